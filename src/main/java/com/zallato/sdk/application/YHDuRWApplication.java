/*
 * Abstract Application that passes its lifecycle callbacks to the YHSDK singleton and serves as
 * the SDK's application listener. Three string fields (a class name, a package name and a tag) are
 * set by either constructor or by the setters. When loadSDKTipListeners is called, it derives the
 * stored token from their current values. The setonProxy methods send the same SDK calls on behalf
 * of another Application instance, so an app that does not extend this class can still forward its
 * own lifecycle events. Subclasses must implement onNeatTrClass.
 */
package com.zallato.sdk.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zallato.sdk.YHApplicationListener;
import com.zallato.sdk.YHLogger;
import com.zallato.sdk.YHSDK;
import com.zallato.sdk.utils.encrypt.JavaEncryptAppUtils;

public abstract class YHDuRWApplication extends Application  implements YHApplicationListener {

	private String packNameAClass;
	private String packName;
	private String mPackTag;
	/**
	 * 初始化JuHe Application
	 */
	public YHDuRWApplication(){
		packNameAClass = "com.evvavio.sdk.DuDu.class";
		packName = "com.evvavio.sdk";
		mPackTag = "#zhangsan";
		YHLogger.getInstance().i("JuHe Application is OK");
	}

	/**
	 * Takes the token inputs from the caller instead of the defaults, logging each one; nulls are
	 * stored as given.
	 */
	public YHDuRWApplication(String oAClass, String oName, String oKey){
		packName = oName;
		packNameAClass = oAClass;
		mPackTag = oKey;

		YHLogger.getInstance().i("JuHe Application packNameAClass is "+packNameAClass);
		YHLogger.getInstance().i("JuHe Application packName is "+packName);
		YHLogger.getInstance().i("JuHe Application packTag is "+mPackTag);
	}

	public String getPackName() {
		YHLogger.getInstance().i("JuHe Application getPackName is "+packName);
		return packName;
	}
	/**
	 * The log message reuses the getPackName wording.
	 */
	public void setPackName(String packName) {
		YHLogger.getInstance().i("JuHe Application getPackName is "+packName);
		this.packName = packName;
	}
	public String getPackNameAClass() {
		YHLogger.getInstance().i("JuHe Application packNameAClass is "+packNameAClass);
		return packNameAClass;
	}
	public void setPackNameAClass(String packNameAClass) {
		YHLogger.getInstance().i("JuHe Application packNameAClass is "+packNameAClass);
		this.packNameAClass = packNameAClass;
	}
	public String getPackTag() {
		YHLogger.getInstance().i("JuHe Application getPackName is "+mPackTag);
		return mPackTag;
	}
	/**
	 * Changing any of the three fields before loadSDKTipListeners runs changes the token that call
	 * stores; a token already stored is left as it is.
	 */
	public void setPackTag(String packTag) {
		YHLogger.getInstance().i("JuHe Application getPackName is "+packTag);
		this.mPackTag = packTag;
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		// Here the SDK call runs after the base context is attached, the reverse of the order used
		// in YHApplicationCast.
		super.attachBaseContext(base);
		YHSDK.getInstance().SDKAppAttachBaseContext(this, base);
	}


	/**
	 * Passes the given application and context, not this instance, to the SDK.
	 */
	public void setonProxyAttachBaseContext(Application as,Context base) {
		YHLogger.getInstance().i("JuHe Application setonProxyAttachBaseContext "+as);
		YHSDK.getInstance().SDKAppAttachBaseContext(as, base);
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		YHSDK.getInstance().SDKAppConfigurationChangedSDK(this, newConfig);
	}

	public abstract void onNeatTrClass(Context as, Activity base, Object callBack);

	public void setonProxyConfigurationChanged(Application as,Configuration newConfig) {
		YHLogger.getInstance().i("JuHe Application setonProxyConfigurationChanged "+as);
		YHSDK.getInstance().SDKAppConfigurationChangedSDK(as, newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The listener is registered before SDKAppCreate so that it is already set during that
		// call.
		YHSDK.getInstance().setYHApplicationListener(this);
		YHSDK.getInstance().SDKAppCreate(this);
	}

	public void setonProxyCreate(Application as) {
		YHLogger.getInstance().i("JuHe Application setonProxyCreate "+as);
		YHSDK.getInstance().SDKAppCreate(as);
	}

	/**
	 * Stays null until loadSDKTipListeners has run; loadSDK returns whatever value is current.
	 */
	private String sdkToken;

	@Override
	public String loadSDK() {
		return sdkToken;
	}

	@Override
	public Object loadSDKTipListeners(String oAClass, String oName, String oKey) {
		 // The token is built from the instance fields, so the three arguments do not affect the
		 // result.
		 sdkToken = JavaEncryptAppUtils.encodingMD5(getPackNameAClass(), this.packName, this.mPackTag);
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
