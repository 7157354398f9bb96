/*
 * Worker thread that prepares a Looper for itself and then runs its message loop.
 */
package com.zallato.sdk.application;

import android.os.Looper;

final class LooperThread extends Thread {

	LooperThread(CrashHandler crashHandler) {
	}

	/**
	 * Looper.loop blocks until the looper quits, so run returns only then.
	 */
	@Override
	public final void run() {
		Looper.prepare();
		Looper.loop();
	}

}
