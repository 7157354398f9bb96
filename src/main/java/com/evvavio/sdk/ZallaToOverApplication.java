/*
 * Forwards the three IApplicationListener lifecycle callbacks to the com.zallato.sdk YHSDK
 * singleton. Each callback first writes an info log line, which appears only when
 * YHLogger.DEBUG_MODES is set.
 */
package com.evvavio.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.zallato.sdk.IApplicationListener;
import com.zallato.sdk.YHLogger;

public class ZallaToOverApplication implements IApplicationListener {

	@Override
	public void onProxyAttachBaseContext(Context context) {
		YHLogger.getInstance().i("onProxyAttachBaseContext");
		// The unqualified YHSDK resolves to the same-package class that supplies the Application.
		// The fully qualified com.zallato.sdk YHSDK is the one that receives the event.
		com.zallato.sdk.YHSDK.getInstance().onAppAttachBaseContext(YHSDK.getInstance().getApplication(), context);
	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {
		YHLogger.getInstance().i("onProxyConfigurationChanged");
		com.zallato.sdk.YHSDK.getInstance().onAppConfigurationChanged(YHSDK.getInstance().getApplication(), newConfig);
	}

	@Override
	public void onProxyCreate() {
		YHLogger.getInstance().i("onProxyCreate");
		com.zallato.sdk.YHSDK.getInstance().onAppCreate(YHSDK.getInstance().getApplication());
	}

}
