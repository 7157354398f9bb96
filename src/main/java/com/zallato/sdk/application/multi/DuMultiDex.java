/*
 * Extends YHApplicationCast, and its lifecycle overrides do nothing beyond calling the superclass.
 * loadSDKTipListeners ignores its three arguments and stores JavaEncryptAppUtils.encodingMD5 of
 * three fixed strings in sdkToken. loadSDK returns that field, which stays null until
 * loadSDKTipListeners has run. toObjectListeners and waitTime return their input unchanged.
 */
package com.zallato.sdk.application.multi;

import android.content.Context;
import android.content.res.Configuration;

import com.zallato.sdk.application.YHApplicationCast;
import com.zallato.sdk.utils.encrypt.JavaEncryptAppUtils;

public class DuMultiDex extends YHApplicationCast{
	
	/**
	 * Called from DuMultiDexApplication; currently does nothing.
	 * @param application
	 */
	public static void install(DuMultiDexApplication application) {
    }

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	private String sdkToken;

	@Override
	public String loadSDK() {
		return sdkToken;
	}

	@Override
	public Object loadSDKTipListeners(String oAClass, String oName, String oKey) {
		sdkToken = JavaEncryptAppUtils.encodingMD5("com.evvavio.sdk.YHApplication", "com.evvavio.sdk", "#zs_sdk");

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
