/*
 * Gives every IActivityCallback lifecycle hook an empty body. A subclass overrides only the events
 * it needs, and the rest are ignored. It holds no state and calls nothing else.
 */
package com.zallato.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity生命周期回调的空实现，按需覆盖
 */
public class ActivityCallbackAdapter implements IActivityCallback {

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onBackPressed() {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onCreate() {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent newIntent) {
	}

	public void onPause() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onStart() {
	}

	public void onStop() {
	}
}
