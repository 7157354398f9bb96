package com.zallato.center.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zallato.center.ZallaToSDK;

/**
 * Every per-user query and update is scoped to the game id read once at construction, so all rows
 * written here carry that id.
 */
public class NoticeDao {
	private NoticeHelper helper;
	private String mGameId;

	public NoticeDao(Context ctx) {
		helper = new NoticeHelper(ctx);
		mGameId = String.valueOf(ZallaToSDK.getAppId());
	}

	/**
	 * Returns false when SQLite rejects the insert (insert returns -1). New rows always start with
	 * status "0".
	 */
	public boolean add(String userName, String noticeId, String navId,String time) {

		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("userName", userName);
		values.put("gameId", mGameId);
		values.put("noticeId", noticeId);
		values.put("time", time);
		values.put("navId", navId);
		values.put("status", "0");
		long rowid = db.insert("notice_data", null, values);
		db.close();
		return rowid == -1 ? false : true;
	}

	public int delAll() {
		SQLiteDatabase db = helper.getWritableDatabase();
		int rowID = db.delete("notice_data", null, null);
		db.close();
		return rowID;
	}

	/**
	 * Removes only rows still at status "0"; rows already moved to "1" by updateStatus stay.
	 */
	public void delete(String userName, String noticeId, String navId,
			String time) {
		SQLiteDatabase db = helper.getWritableDatabase();

		db.delete("notice_data",
				"userName=? and noticeId=? and navId=? and time=? and status=? and gameId=?",
				new String[] { userName, noticeId, navId, time, "0",mGameId });
		db.close();
	}

	/**
	 * Counts every row in the table, across all users and game ids.
	 */
	public int getCount() {
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from notice_data", null);
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}

	/**
	 * Counts this user's status "0" rows for the current game id; 0 if the cursor is null.
	 */
	public int query(String userName) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("notice_data", null,
				"userName=? and status=? and gameId=?", new String[] { userName,
						"0", mGameId }, null, null, null);
		int count = 0;
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		db.close();
		return count;
	}

	public int query(String userName, String navId) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("notice_data", null,
				"userName=? and navId=? and status=? and gameId=?",
				new String[] { userName, navId, "0", mGameId }, null, null,
				null);
		int count = 0;
		if (cursor != null) {
			count = cursor.getCount();
			ZallaToLogger.getInstance().setTesting(4086, 2,
					"----》NoticeDao_query ：" + cursor.getCount());
			cursor.close();
		}
		db.close();
		return count;
	}

	/**
	 * Unlike the other queries, this one ignores status, so a row counts whether it is at "0" or
	 * "1".
	 */
	public int query(String userName, String navId, String noticeId, String time) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db
				.query("notice_data", null,
						"userName=? and navId=? and noticeId=? and time=? and gameId=?",
						new String[] { userName, navId, noticeId, time,
								mGameId }, null, null, null);
		int count = 0;
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		db.close();
		return count;
	}

	/**
	 * Moves every matching row to status "1"; true only if at least one row changed.
	 */
	public boolean updateStatus(String userName, String navId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("status", "1");
		long num = db.update("notice_data", values,
				"userName=? and navId=? and gameId=?", new String[] { userName,
						navId, mGameId });
		db.close();
		return num > 0;
	}
}
