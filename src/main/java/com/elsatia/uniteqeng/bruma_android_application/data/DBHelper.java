/*
 * Manages the app's single SQLite file at schema version 6. onConfigure turns on foreign key
 * enforcement for each connection. onCreate builds all six tables from each repository's
 * createTable statement when the file is first made. onUpgrade only logs, so an existing database
 * keeps its tables when the version rises.
 */
package com.elsatia.uniteqeng.bruma_android_application.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.elsatia.uniteqeng.bruma_android_application.data.repo.AppInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.BlockInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.DeviceInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.RouterInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.ScheduleInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.UserInfoRepo;

// 앱에서 이용 될 SQLite를 설정 하기 위한 클래스
public class DBHelper extends SQLiteOpenHelper {
    private static final String TAG = DBHelper.class.getSimpleName().toString();

    private static final String DATABASE_NAME = "brumaElsatia.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade for an existing file instead of
     * onCreate.
     */
    private static final int DATABASE_VERSION = 6;

    // constructor
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // create table
    @Override
    public void onCreate(SQLiteDatabase db){
        // DB_table : device_info
        db.execSQL(DeviceInfoRepo.createTable());
        // DB_table : router_info
        db.execSQL(RouterInfoRepo.createTable());
        // DB_table : schedule_info
        db.execSQL(ScheduleInfoRepo.createTable());
        // DB_table : user_info
        db.execSQL(UserInfoRepo.createTable());
        // DB_table : block_info
        db.execSQL(BlockInfoRepo.createTable());
        // DB_table : app_info
        db.execSQL(AppInfoRepo.createTable());
    }

    // foreign key set enabled on
    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // SQLite leaves foreign key checks off by default, and the setting applies per connection.
        // onConfigure covers this because it runs on each open, before onCreate or onUpgrade.
        db.execSQL("PRAGMA foreign_keys = ON;");
    }

    // upgrade: only logs the version change
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
        Log.d(TAG, String.format("SQLiteDatabase.onUpgrade(%d -> %d)", oldVersion, newVersion));
    }
}
