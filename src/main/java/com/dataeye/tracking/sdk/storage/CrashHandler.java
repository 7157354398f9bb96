/*
 * Installs itself as the process-wide default uncaught-exception handler while keeping the handler
 * that was installed before it. init creates the single instance only when given an Activity, and
 * stores that context for log sending. When a thread dies, uncaughtException records the thread
 * and throwable and then hands both to the earlier handler, so the usual crash behaviour still
 * follows. reportError turns a throwable into a tracked event carrying a timestamp, a one-line
 * title and the full stack trace.
 */
package com.dataeye.tracking.sdk.storage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dataeye.tracking.sdk.core.util.ReportUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

/**
 * 自定义未捕获异常信息收集类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler defaultHandler;
    private Throwable crashThrowable;   // 异常对象
    private Thread crashThread;
    private static CrashHandler instance;
    public CrashHandler(Application application) {
        // Read before the replacement below; reading it afterwards would return this object and
        // the forwarding call would recurse into itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    private static Context context;

    public static void init(Context context) {
        CrashHandler.context = context;
        // A non-Activity context is stored but installs nothing, so a later call with an Activity
        // can still install the handler. Repeated calls only replace the stored context.
        if (instance == null && CrashHandler.context instanceof Activity) {
            Activity activity = (Activity) CrashHandler.context;
            instance = new CrashHandler(activity.getApplication());
        }
    }

    /**
     * 上报系统错误
     */
    private static void reportError(Throwable throwable) {
        HashMap<String, String> params = new HashMap<String, String>();
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        StringBuffer sb = sw.getBuffer();
        // The first printed line is normally "ExceptionClass: message"; index is 0 or -1 only when
        // there is no text before the first newline.
        int index = sb.toString().indexOf("\n");
        params.put("errorTime", "" + ReportUtils.currentTime());
        if (index > 0) {
            params.put("title", ReportUtils.encode(sb.toString().substring(0, index)));
        } else {
            // Fallback for a trace with no usable first line; getMessage may return null here.
            params.put("title", ReportUtils.encode(throwable.getMessage()));
        }
        params.put("content", ReportUtils.encode(sb.toString()));
        EventTracker.track("_DESelf_ErrorReport", params);
        DataEyeLog.debug("Invoke ErrorHandler.fetchErrorReport success!");
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        this.crashThread = thread;
        this.crashThrowable = throwable;
        try {
            if ("ADT".equals("APP")) {
                reportError(throwable);
                LogSender.send(context);
                Thread.sleep(3000);
            }
        } catch (Throwable e) {
            DataEyeLog.debug("Invoke UnCaughtException error，reason:" + e.getMessage(), e);
        }
        // Forwarding is skipped only when no handler existed before this one was installed.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(crashThread, crashThrowable);
        }
    }
}
