/*
 * Singleton that opens a payment web page by starting WebViewActivity from the SDK's context,
 * passing the page URL and a type code as intent extras.
 */
package com.zallato.sdk.plugin;

import android.content.Intent;

import com.zallato.sdk.YHPayParams;
import com.zallato.sdk.YHSDK;
import com.zallato.sdk.ui.WebViewActivity;

public class EvvaVioDuWebPay {
    private static final ThreadLocal guard = new ThreadLocal();
    private static EvvaVioDuWebPay instance;

    private EvvaVioDuWebPay(){

    }

    /**
     * The thread-local guard marks threads that have already passed the locked null check. Each
     * thread therefore enters the synchronized block at most once, and its later calls return the
     * shared instance without locking.
     */
    public static EvvaVioDuWebPay getInstance() {
        if (guard.get() == null) {
            synchronized (EvvaVioDuWebPay.class) {
                if (instance == null) {
                    instance = new EvvaVioDuWebPay();
                }
            }
            guard.set(guard);
        }
        return instance;
    }

    public void payByMSDKForMyself(String url,int type) {
        Intent loaddingIntent = new Intent(YHSDK.getInstance().getContext(), WebViewActivity.class);
        // NEW_TASK is required because the SDK context may not be an Activity, and Android refuses
        // to start an activity from a non-Activity context without this flag.
        loaddingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The receiving activity must read these extras under exactly the keys urlMSDK and type.
        loaddingIntent.putExtra("urlMSDK", url);
        loaddingIntent.putExtra("type",type);
        YHSDK.getInstance().getContext().startActivity(loaddingIntent);
    }

    public void payByMSDKForOthers() {

    }

    public void payByMSDKForMyself(final YHPayParams params, final String json) {
    }
}
