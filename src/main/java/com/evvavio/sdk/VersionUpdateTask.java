/*
 * Runs the PJVersionUpdate singleton's updates() call on an AsyncTask background thread and
 * returns no result.
 */
package com.evvavio.sdk;

import android.os.AsyncTask;

import com.evvavio.sdk.plugin.PJVersionUpdate;

final class VersionUpdateTask extends AsyncTask {
	protected final void onPreExecute() {
	}

	protected final Object doInBackground(Object... params) {
		PJVersionUpdate.getInstance().updates();
		return null;
	}
}
