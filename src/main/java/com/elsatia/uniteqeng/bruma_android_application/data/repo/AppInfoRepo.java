/*
 * Stores one app-settings record (MQTT id and password, short-moving level, last info) in the
 * SQLite table "appinfo", keyed by the MQTT id. Each method that touches data opens the database
 * through the shared ElsatiaDBManager singleton and closes it before returning, so every call is a
 * self-contained open/close pair. Readers and updaters treat the first row the cursor yields from
 * an unordered SELECT as the record. getAppInfoAll and searchAppInfo copy that row into an
 * AppInfoList, or return null on an empty table. updateSmLevel and updateLastInfo first read that
 * row's appmqttid and then update the row with that id.
 */
package com.elsatia.uniteqeng.bruma_android_application.data.repo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elsatia.uniteqeng.bruma_android_application.data.ElsatiaDBManager;
import com.elsatia.uniteqeng.bruma_android_application.data.model.AppInfo;
import com.elsatia.uniteqeng.bruma_android_application.model.AppInfoList;

public class AppInfoRepo {
    private AppInfo appInfo = new AppInfo();
    /**
     * The log tag is the simple name of the AppInfo model class, not of this repository, so these
     * log lines appear under that name.
     */
    private final String TAG = AppInfo.class.getSimpleName();

    public AppInfoRepo (){
    }

    // insert
    public void insert(AppInfo appInfo){

        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

        ContentValues values = new ContentValues();
        // Keys must match the column names in createTable. appmqttid is the primary key, so a
        // second insert with the same id makes SQLiteDatabase.insert return -1, and that value is
        // ignored here. A different id adds a second row instead, and the readers below still look
        // only at the first row.
        values.put("appmqttid",appInfo.getAppMqttId());
        values.put("appmqttpw",appInfo.getAppMqttPw());
        values.put("smlevel", appInfo.getAppShortMovingLevel());
        values.put("appLastInfo", appInfo.getAppLastInfo());

        db.insert("appinfo", null,values);

        ElsatiaDBManager.getInstance().closeDatabase();
    }
    // delete
    public void delete(){
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        // A null where clause removes every row, after which both readers return null and the
        // updaters change nothing.
        db.delete("appinfo", null, null);
        ElsatiaDBManager.getInstance().closeDatabase();
    }


    /**
     * Returns the statement text without running it, e.g. "CREATE TABLE appinfo(appmqttid TEXT
     * PRIMARY KEY, appmqttpw TEXT, appLastInfo TEXT, smlevel INTEGER)".
     */
    public static String createTable() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE appinfo")
                .append("(")
                .append("appmqttid TEXT PRIMARY KEY")
                .append(", appmqttpw TEXT")
                .append(", appLastInfo TEXT")
                .append(", smlevel INTEGER")
                .append(")");

        return sb.toString();
    }

    // get table count
    public int getAppInfoRowCount(){

        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

        int count = 0;
        // Counts rows by selecting every column and reading Cursor.getCount, so an empty table
        // yields 0.
        String selectQuery = "SELECT * FROM appinfo";
        Log.d(TAG,selectQuery);

        Cursor cursor = db.rawQuery(selectQuery,null);
        if(cursor != null)
            count = cursor.getCount();

        cursor.close();
        ElsatiaDBManager.getInstance().closeDatabase();
        return count;
    }

    // get All Appinfo
    public AppInfoList getAppInfoAll(){
        AppInfoList appInfoList = new AppInfoList();
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        String selectQuery = "SELECT * FROM appinfo";
        Log.d(TAG,selectQuery);
        Cursor cursor = db.rawQuery(selectQuery,null);
        // only the first row is read
        if(cursor == null || cursor.getCount()==0) {
            // An empty table gives null rather than an empty AppInfoList, so callers must
            // null-check the result.
            appInfoList = null;
            cursor.close();
        }
        else {
            if (cursor.moveToFirst()) {
                // Columns are found by name with getColumnIndex, so their order in the table does
                // not matter.
                appInfoList.setAppMqttId(cursor.getString(cursor.getColumnIndex("appmqttid")));
                appInfoList.setAppMqttPw(cursor.getString(cursor.getColumnIndex("appmqttpw")));
                appInfoList.setAppLastInfo(cursor.getString(cursor.getColumnIndex("appLastInfo")));
                appInfoList.setAppShortMovingLevel(cursor.getInt(cursor.getColumnIndex("smlevel")));
            }
            cursor.close();
        }
        ElsatiaDBManager.getInstance().closeDatabase();
        return appInfoList;
    }

    // search AppInfo
    public AppInfoList searchAppInfo(String item){
        AppInfoList appInfoList = new AppInfoList();
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        String selectQuery = "SELECT * FROM appinfo";
        Log.d(TAG,selectQuery);
        Cursor cursor = db.rawQuery(selectQuery,null);
        // only the requested column of the first row is read
        if(cursor == null || cursor.getCount()==0 || !cursor.moveToFirst()) {
            // Returns null when the table is empty or the cursor cannot move to its first row.
            appInfoList = null;
        }
        else {
            // Only the field named by item is copied. For example, "smlevel" sets just the
            // short-moving level and leaves the others at their defaults. An item matching no case
            // returns a non-null, unfilled AppInfoList. A null item throws NullPointerException
            // from the string switch once a row exists.
            switch (item){
                case "appmqttid":
                    appInfoList.setAppMqttId(cursor.getString(cursor.getColumnIndex("appmqttid")));
                    break;
                case "appmqttpw":
                    appInfoList.setAppMqttPw(cursor.getString(cursor.getColumnIndex("appmqttpw")));
                    break;
                case "appLastInfo":
                    appInfoList.setAppLastInfo(cursor.getString(cursor.getColumnIndex("appLastInfo")));
                    break;
                case "smlevel":
                    appInfoList.setAppShortMovingLevel(cursor.getInt(cursor.getColumnIndex("smlevel")));
                    break;

            }
        }

        cursor.close();
        ElsatiaDBManager.getInstance().closeDatabase();
        return appInfoList;
    }
    // Update Short Move level
    public void updateSmLevel(int level){
        // Stays an empty string when the table is empty, so the update then matches only a row
        // whose id is that empty string; update never creates a row.
        String appMqttId = "";
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        String selectQuery = "SELECT * FROM appinfo";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if(cursor != null && cursor.getCount()!=0) {
            if(cursor.moveToFirst())
                appMqttId = cursor.getString(cursor.getColumnIndex("appmqttid"));
        }
        cursor.close();

        ContentValues values = new ContentValues();
        values.put("smlevel", level);
        // Only the smlevel column is written; the other columns of the matched row keep their
        // values.
        db.update("appinfo", values, "appmqttid=?", new String[]{String.valueOf(appMqttId)});
        ElsatiaDBManager.getInstance().closeDatabase();
    }
    // Update Last Info
    public void updateLastInfo(String lastInfo){
        // Uses the same first-row lookup of appmqttid as updateSmLevel.
        String appMqttId = "";
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        String selectQuery = "SELECT * FROM appinfo";
        Log.d(TAG,selectQuery);
        Cursor cursor = db.rawQuery(selectQuery,null);

        if(cursor != null && cursor.getCount()!=0) {
            if(cursor.moveToFirst())
                appMqttId = cursor.getString(cursor.getColumnIndex("appmqttid"));
        }
        cursor.close();

        ContentValues values = new ContentValues();
        values.put("appLastInfo", lastInfo);
        // Only appLastInfo changes in the row whose appmqttid was read above.
        db.update("appinfo", values, "appmqttid=?", new String[]{String.valueOf(appMqttId)});
        ElsatiaDBManager.getInstance().closeDatabase();
    }

}
