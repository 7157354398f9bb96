/*
 * Reads a string or a color through the given context for a resource id the caller already holds.
 */
package cn.obvifen.sdk.common.utils;

import android.content.Context;

public class ResourceUtil {

	public static String getStringFromRes(Context context, int resId) {
		return context.getString(resId);
	}
	
	public static int getColorFromRes(Context context, int id) {
		return context.getResources().getColor(id);
	}
	
	
}
