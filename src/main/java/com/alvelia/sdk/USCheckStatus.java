/*
 * Holds the SDK's on/off switch and readiness flag in static fields and fills them from a remote
 * status request. startChecking builds the signed parameters once, then posts a runnable to a
 * Handler. That runnable calls updateStatus, which runs the request on a new thread, parses the
 * JSON status field and sets both flags. A failed request reposts the runnable after a delay while
 * retries remain. Success, exhausted retries or a missing network mark the status ready and notify
 * the listener through the handler, which calls it on the thread that ran startChecking.
 */
package com.alvelia.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;

import com.alvelia.sdk.utils.USHttpReq;
import com.alvelia.sdk.utils.USListener;
import com.alvelia.sdk.utils.USMakeLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class USCheckStatus {
    private static String TAG = USCheckStatus.class.getSimpleName();

    private final static String URL = USUrlEnvSet.getStatusUrl();
    private static Context mContext;
    /**
     * Listener called after each final status outcome; startChecking installs a logging
     * placeholder if none has been set.
     */
    private static USListener desFunc = null;

    private static String ret = null;
    private static Handler handler = null;
    private static Runnable runnable = null;
    private static Map<String, String> msgParams = null;
    private static boolean isOn = false;
    private static boolean isReady = false;

    /**
     * count is decremented before each threaded request, so at most two requests run. The logged
     * attempt is TOT - count: 3-2=1 for the first attempt; after a failure count is 1, the retry
     * logs 2, and a second failure leaves count at 0 and stops.
     */
    private static int count = 2;
    /**
     * Delay in milliseconds before a retry is posted.
     */
    private static int interval = 1000;
    private static final int TOT = 3;
    
    // 获取是否可用
    static boolean getReadyStatus() {
        return isReady;
    }

    // 获取开关状态
    static boolean getSwitchStatus() {
        return isOn;
    }

    static void setCallFunc(USListener callFunc) {
        USMakeLog.d(TAG, "Alvelia Switch: set abstract function");
        desFunc = callFunc;
    }
    
    /**
     * Overrides whatever the remote check set and marks the status ready, but does not call the
     * listener.
     */
    static void setStatus(boolean isOn)
    {
        USCheckStatus.isOn = isOn; 
        isReady = true;
    }

    // 开启请求，获取SDK状态
    static void startChecking(Context packContext) {
        USMakeLog.d(TAG, "Alvelia Switch: start asking");
        mContext = packContext;
        if (desFunc == null) {
            desFunc = new USListener() {
                @Override
                public void qdServiceCallFunc() {
                    USMakeLog.d(TAG, "setCallFunc never called, are you sure you won't need it?");
                }
            };
        }

        msgParams = new HashMap<String, String>();
        String gameID = USUserInfo.output(msgParams, "gameid", "gameid");
        String platformID = USUserInfo.output(msgParams, "pid", "platformid");
        String ditchID = USUserInfo.output(msgParams, "ditchid", "ditchid");
        String key = USUserInfo.output("key");
        USUserInfo.output(msgParams, "sdkver", "SdkVersion");
        // The sign is the MD5 of the game, platform and ditch IDs followed by the key,
        // concatenated in this order, and it is sent as the sign parameter.
        String signSrc = gameID + platformID + ditchID + key;
        String sign = USHttpReq.md5(signSrc);
        msgParams.put("sign", sign);

        // Created without an explicit Looper, so it binds to the calling thread's Looper; both the
        // runnable and the listener callback run there.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 通过handler将信息送回主线程
                desFunc.qdServiceCallFunc();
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
        // 主线程开始循环
        handler.postDelayed(runnable, 0);
    }

    // 更新状态
    static void updateStatus() {
        USMakeLog.d(TAG, "Alvelia Switch: make request at time " + (TOT - count));
        // With no network, the status is marked ready without any request and isOn keeps its
        // current value (false unless setOn changed it).
        if (!USHttpReq.isNetworkConnected(mContext)) {
            USMakeLog.e(TAG, "Alvelia Switch: network error");
            isReady = true;
            handler.sendMessage(new Message());
        } else {
            // Relaxes the StrictMode thread policy of the thread running updateStatus, on API
            // levels above 9.
            if (Build.VERSION.SDK_INT > 9) {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        count--;
                        ret = USHttpReq.doRequest(URL, msgParams);
                        USMakeLog.d(TAG, "get result: " + ret);
                        JSONObject result = new JSONObject(ret);
                        // Only a status string equal to "1" after trimming turns the switch on;
                        // any other value turns it off. A missing field or bad JSON throws and
                        // goes to the retry branch.
                        isOn = result.getString("status").trim().equals("1");
                        isReady = true;
                        handler.sendMessage(new Message());
                    } catch (Exception e) {
                        USMakeLog.e(TAG, e.toString());
                        if (count > 0) {
                            USMakeLog.d(TAG, "Alvelia Switch: previous request fail, retry at time " + (TOT - count));
                            // Reposts the runnable through the handler, so the retry starts again
                            // on the handler's thread after interval milliseconds.
                            handler.postDelayed(runnable, interval);
                        } else {
                            isReady = true;
                            handler.sendMessage(new Message());
                        }
                    }
                }
            }).start();
        }
    }
}
