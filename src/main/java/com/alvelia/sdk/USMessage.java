/*
 * Polling runs on a main-thread Handler: each tick starts a worker thread for the request, then
 * schedules itself again INTERVAL later. The worker stores the parsed count in msgNum and posts
 * the listener call back to the main thread. startChecking calls onDestroy first, so only one
 * polling loop is scheduled at a time.
 */
package com.alvelia.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alvelia.sdk.utils.USHttpReq;
import com.alvelia.sdk.utils.USListener;
import com.alvelia.sdk.utils.USMakeLog;

import org.json.JSONObject;

/** Asks the server for the player's unread message count once a minute, and tells the listener on the main thread. */
class USMessage {
	private static final String TAG = USMessage.class.getSimpleName();
	private static final int INTERVAL = 60 * 1000;

	private static USListener desFunc = null;
	private static int msgNum = 0;
	private static Handler handler = null;
	private static Runnable runnable = null;

	static void setCallFunc(USListener callFunc) {
		desFunc = callFunc;
	}

	static int getMsgNum() {
		return msgNum;
	}

	static void startChecking(Context packContext, View btnClick, int menuItemId, int num) {
		onDestroy();
		msgNum = num;
		final Handler main = new Handler(Looper.getMainLooper());
		handler = main;
		runnable = new Runnable() {
			@Override
			public void run() {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							String ret = USHttpReq.doRequest(USUrlEnvSet.getMsgNumUrl(), USUserInfo.signedParams());
							USMakeLog.d(TAG, "get result: " + ret);
							msgNum = new JSONObject(ret).getInt("num");
							main.post(new Runnable() {
								@Override
								public void run() {
									// The handler == main test drops replies from a loop that
									// onDestroy or a newer startChecking call has since replaced.
									if (desFunc != null && handler == main) {
										desFunc.qdServiceCallFunc();
									}
								}
							});
						} catch (Exception e) {
							USMakeLog.e(TAG, e.toString());
						}
					}
				}).start();
				// Rescheduled without waiting for the request, so a slow or failed request never
				// stops polling; failures are only logged.
				main.postDelayed(this, INTERVAL);
			}
		};
		// The first tick is posted at once, not after INTERVAL.
		main.post(runnable);
	}

	static void onDestroy() {
		if (handler != null) {
			handler.removeCallbacks(runnable);
			handler = null;
		}
		msgNum = 0;
	}
}
