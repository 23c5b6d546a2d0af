/*
 * Opens the local SQLite database "message.db" at schema version 2. When the database is first
 * created, a bundled SQL script runs one line at a time. An existing version 1 database gets the
 * local_project table added on upgrade.
 */
package com.melmetec.lemeng.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.util.AssetUtils;

/**
 * 消息本地数据库辅助类
 */
public final class MessageDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "message.db";

    private static final int DATABASE_VERSION = 2;

    public MessageDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        String sql = AssetUtils.readText(AppContext.getContext(), "db.sql");
        // The script is split on newlines and each non-empty line is passed to execSQL by itself,
        // so every statement in db.sql must fit on one line.
        String[] sqls = sql.split("\n");
        for (String s : sqls) {
            if (s != null && !s.isEmpty()) {
                db.execSQL(s);
            }
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the exact step from 1 to 2 is handled; any other version pair leaves the schema
        // unchanged.
        if (oldVersion == 1 && newVersion == 2) {
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE local_project(");
            sb.append("progect_id text ,");
            sb.append("create_time text,");
            sb.append("custom text,");
            sb.append("progect_name text");
            sb.append(");");
            db.execSQL(sb.toString());
        }
    }
}
