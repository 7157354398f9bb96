/*
 * Application base class that forwards its attach, configuration-change and create callbacks to
 * the YHSDK singleton and registers itself as the SDK's application listener. The listener methods
 * echo their input back, apart from the token pair: loadSDKTipListeners computes the token and
 * stores it in a field, and loadSDK reads that field.
 */
package com.zallato.sdk.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zallato.sdk.YHApplicationListener;
import com.zallato.sdk.YHSDK;
import com.zallato.sdk.utils.encrypt.JavaEncryptAppUtils;

public class YHApplicationCast extends Application implements YHApplicationListener {

	@Override
	protected void attachBaseContext(Context base) {
		// The SDK call runs before super.attachBaseContext, so getBaseContext on this application
		// is still unset while the SDK handles the call.
		YHSDK.getInstance().SDKAppAttachBaseContext(this, base);
		super.attachBaseContext(base);
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		YHSDK.getInstance().SDKAppConfigurationChangedSDK(this, newConfig);
		super.onConfigurationChanged(newConfig);
	}



	@Override
	public void onCreate() {
		super.onCreate();
		// Registering the listener before SDKAppCreate means it is already in place during that
		// call.
		YHSDK.getInstance().setYHApplicationListener(this);
		YHSDK.getInstance().SDKAppCreate(this);
	}

	/**
	 * Set only by loadSDKTipListeners; loadSDK returns null before that has run.
	 */
	private String sdkToken;

	@Override
	public String loadSDK() {
		return sdkToken;
	}

	@Override
	public Object loadSDKTipListeners(String oAClass, String oName, String oKey) {
		// The token comes from fixed strings, so the three arguments do not change the result.
		sdkToken = JavaEncryptAppUtils.encodingMD5("com.zallato.sdk.YHApplication", "com.zallato.sdk", "#zs_sdk");
		
		return sdkToken;
	}

	@Override
	public Object toObjectListeners(Object value) {
		return value;
	}

	@Override
	public Object waitTime(String time) {
		return time;
	}
	
}
