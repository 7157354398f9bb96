/*
 * Timer task that logs a message and then hides the progress dialog through the client activity's
 * baseFunction.
 */
package com.zallato.sdk.ui;

import com.zallato.sdk.YHLogger;

import java.util.TimerTask;

final class ProgressHideTask extends TimerTask {
	private ActivityWebViewClient client;
	ProgressHideTask(ActivityWebViewClient client) {
		super();
		this.client = client;
	}

	public final void run() {
		YHLogger.getInstance().setTesting(4086, 2, "baseFunction进度框在定时器作用下进行隐藏");
		// This runs on the Timer's background thread, not on the UI thread.
		client.activity.baseFunction.hideProgressDialog(this.client.activity);
	}
}
