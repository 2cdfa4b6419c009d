/*
 * Part of the analytics reporter written for this project (a replacement for the
 * missing reporter classes around com.cocos.analytics.b.a).
 * The store: one SQLite table of records (type, payload) in CAAgent's context.
 */
package com.cocos.analytics.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

final class f {

    private static final String TABLE = "events";
    private static SQLiteDatabase db;

    /** 打开数据库 (不存在则创建) */
    static synchronized void a() {
        try {
            Context context = com.cocos.analytics.CAAgent.sharedInstance().getContext();
            db = context.openOrCreateDatabase("cocos_analytics.db", Context.MODE_PRIVATE, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, payload BLOB)");
        } catch (RuntimeException e) {
            com.cocos.analytics.c.b.a(e);
            db = null;
        }
    }

    static synchronized boolean b() {
        return db != null && db.isOpen();
    }

    /** 记录条数 */
    static synchronized long c() {
        return DatabaseUtils.queryNumEntries(db, TABLE);
    }

    static synchronized void a(String type, byte[] payload) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("payload", payload);
        db.insert(TABLE, null, values);
    }

    /** 全部记录: id -> payload 文本 (payload 为空时为 null) */
    static synchronized Map<Long, String> d() {
        Map<Long, String> records = new LinkedHashMap<>();
        Cursor cursor = db.query(TABLE, new String[]{"_id", "payload"}, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                byte[] payload = cursor.getBlob(1);
                records.put(cursor.getLong(0), payload == null ? null : new String(payload, StandardCharsets.UTF_8));
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    /** 删除给定 id 的记录 */
    static synchronized void a(Collection<Long> ids) {
        db.beginTransaction();
        try {
            for (Long id : ids) {
                db.delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
