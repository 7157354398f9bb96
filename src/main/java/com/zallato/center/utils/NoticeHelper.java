/*
 * Opens the SQLite file pjsdk_notices.db at version 1 and creates the notice_data table, whose six
 * columns are all text, when the file is first created.
 */
package com.zallato.center.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NoticeHelper extends SQLiteOpenHelper {
	public NoticeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	public NoticeHelper(Context ctx) {
		super(ctx, "pjsdk_notices.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table notice_data(userName varchar(25),gameId varchar(50),noticeId varchar(20),time varchar(20),navId varchar(10),status varchar(2))");
	}

	/**
	 * Does nothing, so raising the version leaves the existing table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
