/*
 * Application that installs DuMultiDex as soon as its base context is attached.
 */
package com.zallato.sdk.application.multi;

import android.app.Application;
import android.content.Context;

public class DuMultiDexApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);

        DuMultiDex.install(this);
	}
}
