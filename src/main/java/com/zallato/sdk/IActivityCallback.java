/*
 * Lifecycle hooks that mirror the Activity callbacks. Unlike Activity.onCreate, onCreate here
 * takes no Bundle, while onSaveInstanceState and onActivityResult keep their usual arguments.
 */
package com.zallato.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity生命周期回调
 */
public interface IActivityCallback {

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onBackPressed();

	void onConfigurationChanged(Configuration newConfig);

	void onCreate();

	void onDestroy();

	void onNewIntent(Intent newIntent);

	void onPause();

	void onRestart();

	void onResume();

	void onSaveInstanceState(Bundle outState);

	void onStart();

	void onStop();
}
