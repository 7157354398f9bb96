/*
 * Sleeps params[0] milliseconds off the main thread, then hands a fresh InitResult to
 * YHSDK.onInitResults on the main thread. If the sleep is interrupted, the task logs it and still
 * reports.
 */
package com.zallato.sdk;

import android.os.AsyncTask;

/**
 * 延时后回调初始化结果
 */
class InitTask extends AsyncTask<Integer, Void, InitResult> {

	private final YHSDK sdk;

	InitTask(YHSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	protected InitResult doInBackground(Integer... params) {
		try {
			Thread.sleep(params[0]);
		} catch (InterruptedException e) {
			YHLogger.getInstance().e("InitTask:" + e.getMessage());
		}
		return new InitResult();
	}

	@Override
	protected void onPostExecute(InitResult result) {
		sdk.onInitResults(result);
	}
}
