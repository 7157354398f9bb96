/*
 * Application listener whose three proxy callbacks each record the same message twice: once
 * through YHLogger.setTesting and once through the info log. None of the callbacks reads its
 * argument or does any further work.
 */
package com.zallato.sdk.application;

import android.content.Context;
import android.content.res.Configuration;

import com.zallato.sdk.IApplicationListener;
import com.zallato.sdk.YHLogger;

public class YSDKSYHApplication implements IApplicationListener{

	public YSDKSYHApplication() {
		super();
	}

	@Override
	public void onProxyCreate() {
		YHLogger.getInstance().setTesting(4086,1,"YSDK onProxyCreate()");
		YHLogger.getInstance().i("YSDK onProxyCreate()");
	}

	@Override
	public void onProxyAttachBaseContext(Context base) {
		YHLogger.getInstance().setTesting(4086,1,"YSDK onProxyAttachBaseContext(Context)");
		YHLogger.getInstance().i("YSDK onProxyAttachBaseContext(Context)");
	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {
		YHLogger.getInstance().setTesting(4086,1,"YSDK onProxyConfigurationChanged(Configuration)");
		YHLogger.getInstance().i("YSDK onProxyConfigurationChanged(Configuration)");
	}

}
