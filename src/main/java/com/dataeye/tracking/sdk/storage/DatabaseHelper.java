/*
 * Opens a per-app SQLite database with two single-column text tables, an agenda log and a history
 * log. The file name embeds the app id, so each app id gets its own database file. Creating the
 * database, or upgrading it from any version below 12, drops and recreates both tables. Callers
 * get a writable handle from getDatabase, which may return null, and release it with
 * closeDatabase.
 */
package com.dataeye.tracking.sdk.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dataeye.tracking.sdk.core.SdkConfig;

/**
 * 数据库管理类
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * %1$s is replaced by the app id from SdkConfig.
     */
    private static String dbNameFormat = "dataeye_tracking_database_%1$s.db";

    /*-------------------- 需要持久化的数据表：事件日志 ---------------------*/
    private final String dropAgendaTableSql = "DROP TABLE IF EXISTS dataeye_agenda_log";
    private final String createAgendaTableSql = "CREATE TABLE dataeye_agenda_log  (_id INTEGER PRIMARY KEY AUTOINCREMENT, agenda_data TEXT not null default ''   )";

    /*-------------------- 需要持久化的数据表：事件历史日志 ---------------------*/
    private final String dropHistoryTableSql = "DROP TABLE IF EXISTS dataeye_history_log";
    private final String createHistoryTableSql = "CREATE TABLE dataeye_history_log  (_id INTEGER PRIMARY KEY AUTOINCREMENT, history_data VARCHAR not null default ''   )";


    public DatabaseHelper(Context context) {
        // Schema version 12: opening a file stored with a lower version runs onUpgrade.
        super(context, //
                String.format(dbNameFormat, SdkConfig.getAppId(context)), //
                null, //
                12);
    }

    /**
     * 删除事件日志表 & 再次创建事件日志表
     */
    private void resetAgendaTable(SQLiteDatabase db) {
        // Dropping first lets the same method serve both fresh creation and wiping an existing
        // table.
        db.execSQL(dropAgendaTableSql);
        db.execSQL(createAgendaTableSql);
    }

    /**
     * 删除事件历史记录表 & 再次创建事件历史记录表
     */
    private void resetHistoryTable(SQLiteDatabase db) {
        db.execSQL(dropHistoryTableSql);
        db.execSQL(createHistoryTableSql);
    }

    /**
     * 获取 SQLiteDatabase 对象
     */
    public SQLiteDatabase getDatabase() {
        SQLiteDatabase db = null;
        try {
            // Any exception while opening is logged and swallowed, so callers must handle a null
            // result.
            db = getWritableDatabase();
        } catch (Exception e) {
            DataEyeLog.debug("Invoke getSQLiteDatabase error, reason:" + e.getMessage(), e);
        }
        return db;
    }

    public void closeDatabase(SQLiteDatabase sqLiteDatabase) {
        if (null != sqLiteDatabase) {
            sqLiteDatabase.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        resetAgendaTable(sqLiteDatabase);
        resetHistoryTable(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldDBVer, int newDBVer) {
        // Older schemas are rebuilt, not migrated, so their stored rows are lost; versions 12 and
        // above are left untouched.
        if (oldDBVer < 12) {
            resetAgendaTable(sqLiteDatabase);
            resetHistoryTable(sqLiteDatabase);
        }
    }
}
