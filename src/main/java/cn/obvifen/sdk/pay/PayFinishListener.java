package cn.obvifen.sdk.pay;

import android.view.View;

import cn.obvifen.sdk.pay.entity.PayCallbackInfo;

class PayFinishListener implements View.OnClickListener {

	final PayActivity activity;

	private final PayCallbackInfo callBack;

	PayFinishListener(PayActivity activity, PayCallbackInfo info) {
		this.activity = activity;
		this.callBack = info;
	}

	@Override
	public void onClick(View v) {
		activity.successDialog.cancel();
		if (PayActivity.getPayCallback() != null) {
			PayActivity.getPayCallback().onPayFinish(callBack);
		}
		activity.finish();
	}

}
