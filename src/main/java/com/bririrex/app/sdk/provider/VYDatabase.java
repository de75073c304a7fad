/*
 * Creates the SQLite file behind the provider. It makes the vdev table with a device's network
 * fields, the user table with a user's profile fields, and, for each name in KEY_ONLY_TABLES, a
 * table holding only a TEXT _id. Tables are made once, in onCreate, when the file is new.
 */
package com.bririrex.app.sdk.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database: one table for each path of VYProvider, each keyed by an "_id" that
 * the caller gives.
 */
public class VYDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "vyou.db";
    private static final int DATABASE_VERSION = 1;

    /** Tables that hold no more than their key. */
    private static final String[] KEY_ONLY_TABLES = {"valbum", "vvideo", "vimage", "vconfig", "uuid",
            "track", "trackpoint", "interact", "push", "story", "vupdate", "feedback", "feedbackmsg",
            "boughtrateplan", "appbootscreen", "localsaveuseroptbean", "devuserauthoritymodel",
            "statisticcount", "statisticstatus"};

    public VYDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE vdev (_id TEXT PRIMARY KEY, uuid TEXT, bssid TEXT, ssid TEXT,"
                + " ipaddr TEXT, devtype INTEGER)");
        // UserDao reads and writes these user columns by name, so a rename here must be made there
        // too.
        db.execSQL("CREATE TABLE user (_id TEXT PRIMARY KEY, authtype INTEGER, nickname TEXT,"
                + " sex INTEGER, coverpath TEXT)");
        for (String table : KEY_ONLY_TABLES) {
            db.execSQL("CREATE TABLE " + table + " (_id TEXT PRIMARY KEY)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
