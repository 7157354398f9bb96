package com.evvavio.sdk;

import android.app.Activity;

public class ZallaToOverPay implements IPay {

	public ZallaToOverPay(Activity activity) {
	}

	@Override
	public void pay(YHPayParams params) {
		ZallaToOverSDK.getInstance().pay(params);
	}

	@Override
	public boolean isSupportMethod(String s) {
		return true;
	}
}
