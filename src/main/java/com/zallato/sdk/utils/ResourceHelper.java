/*
 * Splits a name such as "R.layout.main" on dots and looks up the name "main" of type "layout" in
 * the app's own package, giving 0 when there is no such resource.
 */
package com.zallato.sdk.utils;

import android.content.Context;

/**
 * 按"R.类型.名字"查找资源ID
 */
public class ResourceHelper {

	public static int getIdentifier(Context context, String name) {
		String[] parts = name.split("\\.");
		return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
	}
}
