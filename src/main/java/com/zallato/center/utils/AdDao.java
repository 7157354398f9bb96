/*
 * Stores how many times each pop-up ad has been shown, and its status, in a one-table SQLite
 * database keyed by ad id.
 */
package com.zallato.center.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 弹窗广告的弹出次数与状态
 */
public class AdDao extends SQLiteOpenHelper {

	public AdDao(Context ctx) {
		super(ctx, "pjsdk_ads.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table ad_data(adId varchar(20) primary key,popCount integer,status integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void updateStatus(String adId, int popCount, int status) {
		ContentValues values = new ContentValues();
		values.put("adId", adId);
		values.put("popCount", popCount);
		values.put("status", status);
		// replace inserts a new row or overwrites the existing row for this adId, so count and
		// status are always written together.
		getWritableDatabase().replace("ad_data", null, values);
	}

	public int queryPopCount(String adId) {
		Cursor cursor = getReadableDatabase().query("ad_data", new String[] {"popCount"}, "adId=?", new String[] {adId}, null, null, null);
		try {
			// An ad that was never recorded reads as 0 pops; the finally block closes the cursor
			// on every path.
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}
}
