/*
 * Hands all repositories one writable SQLite database, counting opens and closes so that the last
 * close shuts it. initializeInstance must run before getInstance, which throws otherwise.
 */
package com.elsatia.uniteqeng.bruma_android_application.data;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Shares one writable database among the repositories; it is closed when the last opener closes it.
public class ElsatiaDBManager {

    private static ElsatiaDBManager instance;
    private static SQLiteOpenHelper dbHelper;
    private int openCounter;
    private SQLiteDatabase database;

    // Each start of the application hands in its own helper, with no database open yet.
    static public synchronized void initializeInstance(SQLiteOpenHelper helper) {
        // A fresh manager starts with no database and a count of 0.
        instance = new ElsatiaDBManager();
        dbHelper = helper;
    }

    public static synchronized ElsatiaDBManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(ElsatiaDBManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Example: two openers raise the count to 2 and share one database; the first close leaves
        // 1 and keeps it open, and the second reaches 0 and closes it.
        openCounter++;
        if (openCounter == 1) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        openCounter--;
        if (openCounter == 0) {
            database.close();
        }
    }
}
