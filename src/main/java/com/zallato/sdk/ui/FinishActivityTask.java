/*
 * Runnable that, when run, finishes the activity referenced by the given JavaScript interface.
 */
package com.zallato.sdk.ui;

final class FinishActivityTask implements Runnable {
	private WebViewActivity.JavascriptInterface jsInterface; 

	FinishActivityTask(WebViewActivity.JavascriptInterface jsInterface) {
		this.jsInterface = jsInterface;
	}

	public final void run() {
		jsInterface.activity.finish();
	}
}
