/*
 * Forwards the Android application lifecycle to the YHSDK singleton, which covers base-context
 * attachment, creation and configuration changes. Each override calls the framework superclass
 * first, then logs, then hands the event to the SDK. Any exception from the SDK is printed and
 * swallowed, so the app keeps starting.
 */
package com.obvifen.platinfo.api;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.zallato.sdk.IApplicationListener;
import com.evvavio.sdk.YHSDK;

public class QdCommonSDKApplication extends Application implements IApplicationListener {

    /**
     * The proxy callbacks from IApplicationListener only log; they do not reach YHSDK.
     */
    @Override
    public void onProxyCreate() {
        Log.e("evvavio", "onProxyCreate");
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
        Log.e("evvavio", "onProxyAttachBaseContext");
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        Log.e("evvavio", "onProxyConfigurationChanged");
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The superclass runs first so this Application already has its base context when the SDK
        // receives it.
        super.attachBaseContext(base);
        Log.e("evvavio", "attachBaseContext");
        try {
            YHSDK.getInstance().onAppAttachBaseContext(this, base);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("evvavio", "onCreate");
        try {
            YHSDK.getInstance().onAppCreate(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("evvavio", "onConfigurationChanged");
        try {
            YHSDK.getInstance().onConfigurationChanged(newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
