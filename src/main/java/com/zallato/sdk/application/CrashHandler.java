/*
 * Installs itself as the process-wide handler for uncaught exceptions, keeping whatever handler
 * was set before it. On a crash it builds a text report of device fields, time, exception type,
 * message and stack traces. It appends the report to a log file on external storage and passes it
 * to ReQueenApi.writeLogRequest. It also starts a LooperThread, waits three seconds and then kills
 * the process. The previous handler runs only when the report step declines the exception.
 */
package com.zallato.sdk.application;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.zallato.sdk.YHLogger;
import com.zallato.sdk.utils.TimeCalcUtils;
import com.zallato.sdk.verify.ReQueenApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误日志 
 */  
public class CrashHandler implements Thread.UncaughtExceptionHandler{  
  
    public static final String TAG = "CrashHandler";  
    /**
     * Both path parts are static, and logFileName is computed once when the class loads, so every
     * crash in one process appends to the same file named by the date at that moment.
     */
    private static final String logDirPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/immqy/log/";
    private static final String logFileName = TimeCalcUtils.getInstance().getCurrentDateString()+"_immy.txt";
    //系统默认的UncaughtException处理类   
    private Thread.UncaughtExceptionHandler mDefaultHandler;  
    //CrashHandler实例  
    private static CrashHandler INSTANCE = new CrashHandler();  
  
      
    /** 保证只有一个CrashHandler实例 */  
    private CrashHandler() {}  
  
    /** 获取CrashHandler实例 ,单例模式 */  
    public static CrashHandler getInstance() {  
        return INSTANCE;  
    }  
      
    public void init(Context ctx) {  
        // The earlier default must be captured before replacing it, otherwise uncaughtException
        // would have nothing to delegate to.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();  
        Thread.setDefaultUncaughtExceptionHandler(this);  
    }  
  
  
    /** 
     * 这个是最关键的函数，当程序中有未被捕获的异常，系统将会自动调用#uncaughtException方法 
     * thread为出现未捕获异常的线程，ex为未捕获的异常，有了这个ex，我们就可以得到异常信息。 
     */  
    @Override  
    public void uncaughtException(Thread thread, Throwable ex) {  
        //导出异常信息到SD卡  
        boolean handle = handleException(ex);  
        // handleException returns false only for a null exception, so in practice the earlier
        // handler is reached only then; every non-null exception ends with this process being
        // killed.
        if(!handle && mDefaultHandler != null) {  
            mDefaultHandler.uncaughtException(thread, ex);
        } else {  
            try {  
                // The pause gives the started LooperThread and the upload time to run before the
                // process is killed; if it is interrupted, the error is only logged and the
                // process still exits.
                Thread.sleep(3000);//如果处理了，让程序继续运行3秒再退出，保证文件保存  
            } catch (InterruptedException e) {
				YHLogger.getInstance().setTesting(4086,4,e.getMessage());
            }  
            //退出程序  
            android.os.Process.killProcess(android.os.Process.myPid());  
            System.exit(1);  
        }  
    }  
  
  
    /** 
     * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成. 
     * @param ex 
     * @return true:如果处理了该异常信息;否则返回false. 
     */  
    private boolean handleException(Throwable ex) {
        if (ex == null) {  
            return false;  
        } else {  
            //异常信息保存到sd卡
    		String crashInfo = saveCrashInfo2File(ex);
    		// The thread is started before the file write, so both run concurrently with the
    		// remaining crash handling.
    		LooperThread looperThread = new LooperThread(this);
    		looperThread.start();
    		writeFileSdcardFile(logDirPath,logFileName,crashInfo,ex.getMessage());
            //如果处理了异常信息返回true;否则返回false.
            return true;  
        }  
    }
            
       
    /** 
     * 收集设备与异常信息 
     *  
     * @param ex 
     * @return  返回错误信息文本 
     */  
    public String saveCrashInfo2File(Throwable ex) {
        
        StringBuilder sb = new StringBuilder();  
        sb.append("生产厂商："+"\n");
        sb.append(Build.MANUFACTURER+"\n\n");
        sb.append("手机型号："+"\n");
        sb.append(Build.MODEL+"\n\n");
        sb.append("系统版本："+"\n");
        sb.append(Build.VERSION.RELEASE+"\n\n");
        sb.append("异常时间："+"\n");
        // dateFormat is an instance field, so it is set when the singleton is built, before any
        // crash. It renders as year-month-day-hour-minute-second joined by hyphens.
        sb.append(dateFormat.format(new Date())+"\n\n");
        sb.append("异常类型："+"\n");
        sb.append(ex.getClass().getName()+"\n\n");
        sb.append("异常信息："+"\n");
        sb.append(ex.getMessage()+"\n\n");
        sb.append("异常堆栈："+"\n");
        Writer writer = new StringWriter();  
        PrintWriter printWriter = new PrintWriter(writer);  
        ex.printStackTrace(printWriter);  
        Throwable cause = ex.getCause();  
        // Walks the cause chain until getCause returns null, printing each cause's trace into the
        // same writer.
        while (cause != null) {  
            cause.printStackTrace(printWriter);  
            cause = cause.getCause();  
        }  
        printWriter.close();  
        String result = writer.toString();  
        sb.append(result);
        return sb.toString();  
    }  
    
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    public void writeFileSdcardFile(String fileSavePath,String fileName,String write_str,String message){
    	
    	try{
    		// 日志目录不存在时先创建
    		new File(fileSavePath).mkdirs();
    		// Append mode keeps earlier reports in the same file. getBytes uses the platform
    		// default charset.
    		FileOutputStream fout = new FileOutputStream(fileSavePath+fileName, true);
    		byte [] bytes = write_str.getBytes();
    		try {
    			fout.write(bytes);
    		} finally {
    			fout.close();
    		}
    		YHLogger.getInstance().setTesting(4086,4,"保存成功"+fileSavePath+fileName);
			// The upload happens only after the local write has succeeded. Any exception from
			// directory creation, writing or uploading is caught below and only logged, never
			// rethrown.
			ReQueenApi.writeLogRequest("崩溃信息:\n" + write_str);
    	}
    	catch(Exception e){
    		YHLogger.getInstance().setTesting(4086,4,e.getMessage());
    	}
    }  
}
