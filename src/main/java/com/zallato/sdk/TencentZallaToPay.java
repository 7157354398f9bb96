package com.zallato.sdk;

import android.app.Activity;

public class TencentZallaToPay implements IPay {
	
	public TencentZallaToPay() {
		super();
	}
	
	/**
	 * The Activity argument is not stored or used, so both constructors yield the same object.
	 */
	public TencentZallaToPay(Activity context) {
	}

	@Override
	public boolean isSupportMethod(String methodName) {
	    // Answers true for every name, including null.
	    return true;
	  }

	@Override
	public void pay(YHPayParams data) {
		// Hands the payment to the shared singleton instance.
		TencentZallaToSDK.getInstance().pay(data);
	}

}
