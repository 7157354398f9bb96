/*
 * Closes the owning WebViewActivity by calling finish on it whenever the dialog it listens to is
 * cancelled.
 */
package cn.obvifen.sdk.pay;

import android.content.DialogInterface;

class WebViewCancelListener implements DialogInterface.OnCancelListener {
	final WebViewActivity activity;

	WebViewCancelListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}

}
