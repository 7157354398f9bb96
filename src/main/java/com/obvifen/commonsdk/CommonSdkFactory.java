/*
 * Builds the channel adapter by reflection from the class name in QD_COMM_SDK, through its
 * (Activity, ICommonCallback) constructor, and caches it. A different Activity gets a fresh
 * adapter. The same Activity gets the cached one, which keeps its first callback.
 */
package com.obvifen.commonsdk;

import android.app.Activity;

/** Makes the channel adapter that the platform configuration names, once for the game's Activity. */
public class CommonSdkFactory {
	private static final String VERSION = "1.0.0";
	private static ICommonSdk sdk;
	private static Activity owner;

	public static ICommonSdk getSdk(Activity activity, ICommonCallback callback) {
		if (sdk == null || owner != activity) {
			try {
				sdk = (ICommonSdk) Class.forName(QdPlatInfo.getCommSdk(activity))
						.getConstructor(Activity.class, ICommonCallback.class).newInstance(activity, callback);
				owner = activity;
			} catch (Exception e) {
				throw new IllegalStateException("common sdk channel: " + QdPlatInfo.getCommSdk(activity), e);
			}
		}
		return sdk;
	}

	public static String getCommonSdkVersion() {
		return VERSION;
	}
}
