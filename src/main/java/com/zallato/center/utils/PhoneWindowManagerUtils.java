/*
 * Reports an activity's display size in pixels through a lazily created shared instance. Each
 * getInstance call replaces the stored static activity, so measurements use the most recently
 * passed one.
 */
package com.zallato.center.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class PhoneWindowManagerUtils {
	private static PhoneWindowManagerUtils phoneWindowManagerUtils;
	private DisplayMetrics dm;
	private static Activity context;

	private PhoneWindowManagerUtils(Activity context) {
		PhoneWindowManagerUtils.context = context;
	}
	
	public static PhoneWindowManagerUtils getInstance(Activity context) {
		PhoneWindowManagerUtils.context = context;
		if (phoneWindowManagerUtils == null) {
			phoneWindowManagerUtils  = new PhoneWindowManagerUtils(context);
		}
		return phoneWindowManagerUtils;
	}
	
	public DisplayMetrics getWindow() {
		if (dm == null) {
			dm = new DisplayMetrics();
		}
		// Refills the single reused DisplayMetrics on every call, so an object returned earlier
		// changes too.
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}
	
	public int getWindowHeight() {
		 return getWindow().heightPixels;
	}
	
	public int getWindowWidth() {
		return getWindow().widthPixels;
	}
	
}
