/*
 * Payment adapter that ignores its activity, passes each pay request straight to the shared
 * ZallaToOverSDK, and reports support for any method name.
 */
package com.evvavio.sdk;

import android.app.Activity;

import com.zallato.sdk.IPay;
import com.zallato.sdk.YHPayParams;

public class ZallaToOverPay implements IPay {

	public ZallaToOverPay(Activity activity) {
	}

	@Override
	public void pay(YHPayParams params) {
		ZallaToOverSDK.getInstance().pay(params);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return true;
	}
}
