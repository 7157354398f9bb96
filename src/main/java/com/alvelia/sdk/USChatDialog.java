/*
 * Fetches a customer-service QQ number and chat mode from a server and opens a QQ chat with them,
 * either directly or after a confirm dialog. getServiceNumber builds the signed request parameters
 * and a Handler, then posts updateStatus. updateStatus runs the HTTP request on a new thread and
 * writes the number and mode into static fields. start either shows this activity, which displays
 * the stored number and opens the chat on confirm, or goes straight to startQQDialog. All of this
 * state is static and shared between calls, so getServiceNumber has to run before updateStatus can
 * send its parameters or schedule a retry.
 */
package com.alvelia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alvelia.sdk.utils.USHttpReq;
import com.alvelia.sdk.utils.USMakeLog;
import cn.obvifen.sdk.common.utils.ResUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 客服QQ号码确认对话框
 */
public class USChatDialog extends Activity implements View.OnClickListener {
    private static String TAG = USChatDialog.class.getSimpleName();

    private final static String URL = USUrlEnvSet.getSerNumberUrl();
    private final static String AC = "get_qq";

    private static Context mContext;
    /**
     * Default number, used until a response replaces it; start and onCreate read whatever value is
     * current when they run.
     */
    private static String serviceNumber = "800000001";
    /**
     * Chooses between the two chat link styles in startQQDialog; a response sets it false only
     * when its type is "0".
     */
    private static boolean isMKQQ = true;
    private static String ret = null;
    /**
     * Remaining request attempts, shared by every call to updateStatus; the logged attempt number
     * is TOT - count, so the first request logs 1.
     */
    private static int count = 2;
    private static int interval = 1000;
    /**
     * Both are set by getServiceNumber and used to post the first request and any retry.
     */
    private static Handler handler = null;
    private static Runnable runnable = null;
    private static Map<String, String> msgParams = null;

    private static final int TOT = 3;

    private Button btnConfirm;
    private Button btnCancel;
    private TextView textNumber;

    // 开启聊天对话框
    static void start(Context packContext, boolean dialogOrNot) {
        mContext = packContext;
        // 开启对话框前，直接刷新数据
        if (dialogOrNot) {
            // The refresh runs in the background while the dialog starts at once, so the dialog
            // shows the number stored when onCreate runs.
            updateStatus();
            Intent dialogIntent = new Intent();
            // Needed so the activity can be started from a context that is not an Activity.
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dialogIntent.setClass(mContext, USChatDialog.class);
            mContext.startActivity(dialogIntent);

        } else {
            startQQDialog(serviceNumber, isMKQQ);
        }
    }

    static void startQQDialog(String qn, boolean mkqq) {
        boolean isInstallQQ = false;
        PackageManager pm = mContext.getPackageManager();
        // Scans all installed packages for the QQ package name; a null list counts as not
        // installed.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    isInstallQQ = true;
                    break;
                }
            }
        }

        if (isInstallQQ) {
            String qqUrl = "";
            // With QQ installed, mkqq picks the web link, otherwise the mqqwpa scheme that the QQ
            // app opens.
            if (mkqq) {
                qqUrl = "http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=" + qn;
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse(qqUrl)));
            } else {
                qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qn;
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse(qqUrl)));
            }
        } else {
            // Without QQ, only the mkqq mode has a browser fallback; the other mode just shows a
            // toast.
            if (mkqq) {
                String qqUrl = "http://crm2.qq.com/page/portalpage/wpa.php?aty=1&a=0&curl=&ty=1&uin="
                        + qn;
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse(qqUrl)));
            } else {
                Toast.makeText(mContext, "未安装手机QQ，无法打开会话", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    // 更新状态
    static void updateStatus() {
        USMakeLog.d(TAG, "Get Service Number: make request at time " + (TOT - count));
        if (!USHttpReq.isNetworkConnected(mContext)) {
            USMakeLog.e(TAG, "Get Service Number: network error");
        } else {
            // Relaxes the StrictMode policy of the calling thread; the request itself still runs
            // on the new thread below.
            if (Build.VERSION.SDK_INT > 9) {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                        .permitAll().build());
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Trace: count starts at 2, the first request drops it to 1, and a failure
                        // posts one retry after interval ms. The retry drops it to 0, so a second
                        // failure stops. Each call from start also spends one attempt.
                        count--;
                        ret = USHttpReq.doRequest(URL, msgParams);
                        USMakeLog.d(TAG, "get result: " + ret);
                        // A network error, bad JSON or a missing "qq" key lands in the catch and
                        // leaves the old values. If "qq" parses but "type" is missing, the number
                        // is updated while isMKQQ keeps its previous value.
                        JSONObject result = new JSONObject(ret);
                        serviceNumber = result.get("qq").toString().trim();
                        if (result.get("type").toString().trim().equals("0")) {
                            isMKQQ = false;
                        } else {
                            isMKQQ = true;
                        }
                    } catch (Exception e) {
                        USMakeLog.e(TAG, e.toString());
                        if (count > 0) {
                            USMakeLog.d(TAG, "Get Service Number: previous request fail, retry at time " + (TOT - count));
                            handler.postDelayed(runnable, interval);
                        }
                    }
                }
            }).start();
        }
    }

    // 获取客服QQ号码
    static void getServiceNumber(Context packContext) {
        USMakeLog.d(TAG, "Get Service Number: start asking");
        mContext = packContext;
        // A fresh map on each call replaces the parameters of any earlier call.
        msgParams = new HashMap<String, String>();

        String gameID = USUserInfo.output(msgParams, "gameid", "gameid");
        String platformID = USUserInfo.output(msgParams, "pid", "platformid");
        String ditchID = USUserInfo.output(msgParams, "ditchid", "ditchid");
        String key = USUserInfo.output("key");
        USUserInfo.output(msgParams, "sdkver", "SdkVersion");
        // The sign is the MD5 of the three ids and key joined in this order with no separators, so
        // reordering them changes the sign.
        String signSrc = gameID + platformID + ditchID + key;
        String sign = USHttpReq.md5(signSrc);
        msgParams.put("sign", sign);
        msgParams.put("ac", AC);

        USMakeLog.e(TAG, msgParams.toString());

        // A no-argument Handler binds to the Looper of the thread calling getServiceNumber, so the
        // first request and every retry are started from that thread.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    updateStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                    USMakeLog.e(TAG, e.toString());
                }
            }
        };
        handler.postDelayed(runnable, 0);
    }

    @Override
    public void onClick(View v) {
        // Both the confirm button and the number text open the chat; cancel only closes. Every
        // click, cancel included, ends by finishing the activity.
        if (v.getId() == ResUtil.getId(this, "alvelia_dialog_confirm")
                || v.getId() == ResUtil.getId(this, "alvelia_chat_number")) {
            startQQDialog(serviceNumber, isMKQQ);
        }
        // 点击返回
        this.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        USMakeLog.d(TAG, "start");
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtil.getLayoutId(this, "alvelia_confirm_view"));

        // 确认 按钮
        btnConfirm = (Button) findViewById(ResUtil.getId(this,
                "alvelia_dialog_confirm"));
        btnConfirm.setOnClickListener(this);
        // 取消 按钮
        btnCancel = (Button) findViewById(ResUtil.getId(this,
                "alvelia_dialog_cancel"));
        btnCancel.setOnClickListener(this);
        // QQ号码
        textNumber = (TextView) findViewById(ResUtil.getId(this,
                "alvelia_chat_number"));
        textNumber.setText(serviceNumber);
        textNumber.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling the superclass, so back always just closes this dialog.
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        USMakeLog.d(TAG, "closed");
    }
}
