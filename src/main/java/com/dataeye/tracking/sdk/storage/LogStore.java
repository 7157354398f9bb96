/*
 * Singleton wrapper around a DatabaseHelper that holds two SQLite tables: an agenda log of queued
 * event packets and a history log. Events are serialized through DataCodec on insert and decoded
 * back into DataPacket-based entries on load. loadAgendaLogs appends each row id it reads to the
 * shared static pendingIds list, deleteAgendas removes agenda rows by a list of ids, and
 * clearPendingIds empties the list. init must run before getInstance or getDbHelper return
 * non-null, and every instance method except loadAgendaLogs calls init itself when instance is
 * null.
 */
package com.dataeye.tracking.sdk.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dataeye.tracking.model.AgendaEntry;
import com.dataeye.tracking.model.HistoryEntry;
import com.dataeye.tracking.data.DataCodec;
import com.dataeye.tracking.data.DataEvent;
import com.dataeye.tracking.data.DataPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LogStore {

    private static DatabaseHelper dbHelper;
    private static LogStore instance;

    /**
     * Raw static list shared by all callers. It only grows as agendas load until clearPendingIds
     * runs, so loading twice without clearing adds the same ids again.
     */
    public static ArrayList pendingIds = new ArrayList();

    private LogStore(Context context) {
        // dbHelper is static but set only here, so it stays null until init has run once.
        dbHelper = new DatabaseHelper(context);
    }

    public static LogStore getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new LogStore(context);
        }
    }

    public static void clearPendingIds() {
        pendingIds.clear();
    }

    public static DatabaseHelper getDbHelper() {
        return dbHelper;
    }

    public ArrayList loadAgendaLogs(Context context, SQLiteDatabase db) {

        // Newest rows come first because of the descending _id order; the null column list selects
        // every column.
        Cursor cursor = db.query("dataeye_agenda_log", null, null, null, null, null, " _id desc ",
                null);

        ArrayList entries = new ArrayList();
        try {
            if (cursor.getCount() != 0) {
                // The count check is needed because the do/while reads the current row before
                // calling moveToNext; on an empty table the returned list is empty.
                cursor.moveToFirst();

                do {
                    int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                    // The id is recorded before its row is decoded, so if decoding throws, this id
                    // stays in pendingIds while the loop stops and the partial list is returned.
                    pendingIds.add(_id);
                    String agendaData = cursor.getString(cursor.getColumnIndex("agenda_data"));
                    AgendaEntry entry = new AgendaEntry();
                    entry.setPacket(new DataPacket(DataCodec.convert(agendaData)));
                    entries.add(entry);
                } while (cursor.moveToNext());

            }
        } catch (Throwable e) {
        } finally {
            cursor.close();
        }

        return entries;
    }

    public void insertHistory(Context context, SQLiteDatabase db, DataEvent event) {
        if (instance == null) {
            init(context);
        }
        // The event content is serialized by DataCodec and bound as a query parameter.
        db.execSQL("insert  or replace into dataeye_history_log( history_data )  values( ? )",
                new Object[]{DataCodec.convert(event.getContent())});
    }

    public void deleteHistory(Context context, SQLiteDatabase db, Integer id) {
        if (instance == null) {
            init(context);
        }
        // Example: id 12 formats to "DELETE FROM dataeye_history_log WHERE _id = 12"; a null id
        // formats as "null".
        db.execSQL(String.format("DELETE FROM %s WHERE _id = %s", "dataeye_history_log", id + ""));
    }

    public void deleteAgendas(Context context, SQLiteDatabase db, List ids) {
        if (instance == null) {
            init(context);
        }
        // Example: ids [3, 7, 9] become "DELETE FROM dataeye_agenda_log WHERE _id IN (3,7,9)"; an
        // empty list yields "IN ()".
        db.execSQL(String.format("DELETE FROM %s WHERE _id IN (%s)", "dataeye_agenda_log", TextUtils.join(",",
                ids.toArray())));
    }

    public void insertAgenda(Context context, DataEvent event) {
        if (instance == null) {
            init(context);
        }

        // Unlike the other methods, this one takes no database handle and goes through SqlExecutor
        // instead.
        SqlExecutor.execute("insert  or replace into dataeye_agenda_log(agenda_data)  values(?)",
                new Object[]{DataCodec.convert(event.getContent())});

    }


    public HashMap loadHistoryLogs(Context context, SQLiteDatabase db) {
        if (instance == null) {
            init(context);
        }
        Cursor cursor = db.query("dataeye_history_log", new String[]{"*"}, null, null, null, null, " _id desc ",
                null);
        HashMap entries = new HashMap();
        try {
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                do {
                    int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                    String data = cursor.getString(cursor.getColumnIndex("history_data"));
                    HistoryEntry entry = new HistoryEntry();
                    entry.setPacket(new DataPacket(DataCodec.convert(data)));
                    // Keyed by row id, so a key from this map can be passed straight to
                    // deleteHistory.
                    entries.put(_id, entry);
                } while (cursor.moveToNext());
            }

        } catch (Throwable e) {
        } finally {
            cursor.close();
        }

        return entries;
    }

}
