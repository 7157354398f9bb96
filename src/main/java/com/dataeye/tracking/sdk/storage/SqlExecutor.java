/*
 * Runs one write statement with bound arguments on the database held by LogStore's helper.
 */
package com.dataeye.tracking.sdk.storage;

/**
 * 在 SDK 数据库上执行写语句
 */
public class SqlExecutor {

    public static void execute(String sql, Object[] bindArgs) {
        LogStore.getDbHelper().getDatabase().execSQL(sql, bindArgs);
    }
}
