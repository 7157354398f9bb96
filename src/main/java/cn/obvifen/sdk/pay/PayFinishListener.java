/*
 * Click handler for the payment success dialog: it dismisses the dialog, passes the stored result
 * to the registered pay callback if there is one, and then closes the PayActivity.
 */
package cn.obvifen.sdk.pay;

import android.view.View;

import cn.obvifen.sdk.pay.entity.PayCallbackInfo;

class PayFinishListener implements View.OnClickListener {

	final PayActivity activity;

	private final PayCallbackInfo info;

	PayFinishListener(PayActivity activity, PayCallbackInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		activity.successDialog.cancel();
		if (PayActivity.getPayCallback() != null) {
			PayActivity.getPayCallback().onPayFinish(info);
		}
		activity.finish();
	}

}
