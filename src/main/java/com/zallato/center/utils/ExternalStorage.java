/*
 * Reports whether external storage is mounted for reading and writing.
 */
package com.zallato.center.utils;

import android.os.Environment;

public class ExternalStorage {

	public static boolean isAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
