/*
 * Persists timed schedule entries (device id, optional group, channel, function, time string and
 * enable flag) in the scheduleinfo table, addressing each row by its autoincrement num. Rows can
 * be inserted from either model type and located by num, by group, or by the full set of their
 * fields; they can then be deleted, have their enable flag rewritten, or be read back as
 * ScheduleInfoList objects. A null group marks an entry that belongs to no group, which is why
 * several lookups test groups IS NULL or use IS. Every method opens the shared database, runs one
 * statement and closes it again.
 */
package com.elsatia.uniteqeng.bruma_android_application.data.repo;

import static android.content.ContentValues.TAG;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elsatia.uniteqeng.bruma_android_application.data.ElsatiaDBManager;
import com.elsatia.uniteqeng.bruma_android_application.data.model.ScheduleInfo;
import com.elsatia.uniteqeng.bruma_android_application.model.ScheduleInfoList;

import java.util.ArrayList;
import java.util.List;

public class ScheduleInfoRepo {
    private ScheduleInfo scheduleInfo = new ScheduleInfo();

    public ScheduleInfoRepo() {
    }

    /**
     * Returns the num assigned by AUTOINCREMENT as an int, or -1 when the insert fails. Passing
     * "num" as the null-column hack lets even an empty ContentValues insert a row, because a NULL
     * num is replaced by a generated one.
     */
    public int insert(ScheduleInfo scheduleInfo) {
        int insertId = 0;

        // Open and write to the database
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

        ContentValues values = new ContentValues();
        values.put("deviceid", scheduleInfo.getDeviceID());
        values.put("groups", scheduleInfo.getGroup());
        values.put("channel", scheduleInfo.getChannel());
        values.put("function", scheduleInfo.getFunctions());
        values.put("time", scheduleInfo.getTimes());
        values.put("enable", scheduleInfo.getEnable());

        // insert row
        insertId = (int) db.insert("scheduleinfo", "num", values);

        // Close the database
        ElsatiaDBManager.getInstance().closeDatabase();
        return insertId;
    }

    public int insert(ScheduleInfoList scheduleList) {
        ScheduleInfo scheduleInfo = new ScheduleInfo();
        scheduleInfo.setDeviceID(scheduleList.getDeviceId());
        scheduleInfo.setGroup(scheduleList.getGroup());
        // The list model holds channel as a String, which Integer.parseInt converts: "3" becomes
        // 3, which the TEXT channel column stores back as "3". A null, empty or non-numeric
        // channel throws NumberFormatException before anything is written.
        scheduleInfo.setChannel(Integer.parseInt(scheduleList.getChannel()));
        scheduleInfo.setFunctions(scheduleList.getFunction());
        scheduleInfo.setTimes(scheduleList.getTime());
        scheduleInfo.setEnable(scheduleList.getEnable());
        return insert(scheduleInfo);
    }

    public void delete() {
        // Open and write to the database
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

        // A null where clause removes every schedule row.
        db.delete("scheduleinfo", null, null);

        // Close the database
        ElsatiaDBManager.getInstance().closeDatabase();
    }

    /**
     * Removes one entry matched on all its fields. The query finds the num of the first match, and
     * then only that row is deleted by num, so duplicates with identical fields lose one row per
     * call. The OR means a row with a null group also matches when a group name is given.
     * String.valueOf turns a null Group into the text "null", so for an ungrouped entry it is the
     * IS NULL branch that matches.
     */
    public void deleteSchedule(String Group, String strDeviceID, String channel, String function, String time, int nScheduleState) {
        // Open and write to the database
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

        String selectQuery = "SELECT num FROM scheduleinfo WHERE (groups=?" + " OR groups IS NULL)" + " ";
        selectQuery += " AND deviceid=?";
        selectQuery += " AND channel=?" + " AND function=?" + " AND time=?" + " AND enable=" + nScheduleState;

        Log.d("deleteSchedule", "selectQuery: " + selectQuery);

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(Group), String.valueOf(strDeviceID),
                String.valueOf(channel), String.valueOf(function), String.valueOf(time)});

        // If nothing matches, index stays 0, and because AUTOINCREMENT numbering starts at 1, the
        // delete with num = 0 removes no row.
        int index = 0;
        if (cursor.moveToFirst()) {
            index = cursor.getInt(cursor.getColumnIndex("num"));
            Log.d("deleteSchedule", "from individual index: " + index);
        }
        cursor.close();
        db.delete("scheduleinfo", "num = " + index, null);
        // Close the database
        ElsatiaDBManager.getInstance().closeDatabase();
    }

    /**
     * Deletes the row with that num; an index that does not exist changes nothing.
     */
    public void deleteSchedule(int index) {
        // Open and write to the database
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

        String strArgs = "num = " + index;

        db.delete("scheduleinfo", strArgs, null);

        // Close the database
        ElsatiaDBManager.getInstance().closeDatabase();
    }

    /**
     * groups = ? never matches a NULL group, so ungrouped entries are left alone, and a null Group
     * is bound as the text "null".
     */
    public void deleteSchedule(String Group) {
        // Open and write to the database
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

        String strArgs = "groups = ?";

        db.delete("scheduleinfo", strArgs, new String[]{String.valueOf(Group)});

        // Close the database
        ElsatiaDBManager.getInstance().closeDatabase();
    }

    /**
     * Unlike deleteSchedule, this updates every row that matches, not just the first one. Group is
     * bound without String.valueOf, unlike the other arguments, so a null Group compares as SQL
     * NULL rather than as the text "null".
     */
    public void scheduleUpdateEnable(String Group, String strDeviceID, String channel, String function, String time, int nScheduleState) {
        // Open and write to the database
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

        ContentValues values;

        values = new ContentValues();
        values.put("enable", nScheduleState);
        // "IS" also matches a single alarm, whose group is null
        db.update("scheduleinfo", values,
                "groups IS ?" + " AND deviceid=?" +
                        " AND channel=?" + " AND function=?" +
                        " AND time=?",
                new String[]{Group, String.valueOf(strDeviceID), String.valueOf(channel),
                        String.valueOf(function), String.valueOf(time)});
        Log.d("ScheduleInfoRepo", "group updated: " + Group);
        // Close the database
        ElsatiaDBManager.getInstance().closeDatabase();
    }

    public void scheduleUpdateEnable(String Group, int nScheduleState) {
        // Open and write to the database
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

        ContentValues values;

        values = new ContentValues();
        values.put("enable", nScheduleState);
        // Switches every entry of the group at once; rows with a null group are never touched.
        db.update("scheduleinfo", values, "groups=?", new String[]{String.valueOf(Group)});
        Log.d("ScheduleInfoRepo", "group updated: " + Group);
        // Close the database
        ElsatiaDBManager.getInstance().closeDatabase();
    }

    public void scheduleUpdateEnable(int index, int nScheduleState) {
        // Open and write to the database
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

        ContentValues values;

        values = new ContentValues();
        values.put("enable", nScheduleState);
        // Updates only the row with that num; an unknown index updates nothing.
        db.update("scheduleinfo", values, "num=" + index, null);
        Log.d("ScheduleInfoRepo", "index updated: " + index);
        // Close the database
        ElsatiaDBManager.getInstance().closeDatabase();
    }


    public List<ScheduleInfoList> getSchedule() {
        ScheduleInfoList scheduleInfoList = new ScheduleInfoList();
        ArrayList<ScheduleInfoList> scheduleArrayList = new ArrayList<ScheduleInfoList>();
        // Open the database
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

        // strftime normalises each stored time so rows sort by time of day; for example "18:30"
        // and "07:05" become "18:30:00" and "07:05:00", so the 07:05 entry comes first. A time
        // string SQLite cannot parse yields NULL, and NULLs sort first in ascending order.
        String selectQuery = "SELECT * FROM scheduleinfo ORDER BY strftime('%H:%M:%S',time) ASC ";
        Log.d(TAG, selectQuery);

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                scheduleInfoList = new ScheduleInfoList();
                // Only this reader copies num into the model's index, which the index-based delete
                // and update methods take.
                scheduleInfoList.setIndex(cursor.getInt(cursor.getColumnIndex("num")));
                scheduleInfoList.setChannel(cursor.getString(cursor.getColumnIndex("channel")));
                scheduleInfoList.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceid")));
                scheduleInfoList.setFunction(cursor.getString(cursor.getColumnIndex("function")));
                scheduleInfoList.setTime(cursor.getString(cursor.getColumnIndex("time")));
                scheduleInfoList.setEnable(cursor.getInt(cursor.getColumnIndex("enable")));
                scheduleInfoList.setGroup(cursor.getString(cursor.getColumnIndex("groups")));
                scheduleArrayList.add(scheduleInfoList);
            } while (cursor.moveToNext());
        }

        cursor.close();

        // Close the database
        ElsatiaDBManager.getInstance().closeDatabase();

        return scheduleArrayList;
    }

    /**
     * Despite its name, strUnit is compared against the channel column. The loop keeps the last
     * non-null group the cursor returns, so ungrouped rows never overwrite a group already found.
     * The method returns null when nothing matches or every match is ungrouped.
     */
    public String getGroup(String strUnit, String strFunction, String strTime, int nEnable) {
        String strGroup = null;

        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

        String strQuery = "SELECT groups FROM scheduleinfo WHERE channel=? AND function=? AND time=?"
                + " AND enable=" + nEnable;

        Log.d(TAG, strQuery);

        Cursor cursor = db.rawQuery(strQuery, new String[]{String.valueOf(strUnit), String.valueOf(strFunction),
                String.valueOf(strTime)});

        if (cursor.moveToFirst()) {
            do {
                if (!cursor.isNull(cursor.getColumnIndex("groups"))) {
                    strGroup = cursor.getString(cursor.getColumnIndex("groups"));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Close the database
        ElsatiaDBManager.getInstance().closeDatabase();

        return strGroup;
    }

    /**
     * num is the primary key, so at most one row is read; the result is null when the index does
     * not exist or its deviceid is NULL.
     */
    public String getId(int nIndex) {
        String strDeviceId = null;

        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

        String strQuery = "SELECT deviceid FROM scheduleinfo WHERE num = " + nIndex;

        Log.d(TAG, strQuery);

        Cursor cursor = db.rawQuery(strQuery, null);

        if (cursor.moveToFirst()) {
            do {
                if (!cursor.isNull(cursor.getColumnIndex("deviceid"))) {
                    strDeviceId = cursor.getString(cursor.getColumnIndex("deviceid"));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Close the database
        ElsatiaDBManager.getInstance().closeDatabase();

        return strDeviceId;
    }

    /**
     * An unknown index returns an empty ScheduleInfoList instead of null. The model's index field
     * is not filled here, so callers must keep the index they passed in.
     */
    public ScheduleInfoList getInfoFromIndex(int index) {
        ScheduleInfoList scheduleInfoList = new ScheduleInfoList();
        // Open the database
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

        String selectQuery = "SELECT * FROM scheduleinfo WHERE num = " + index;
        Log.d(TAG, selectQuery);

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null) {
            if (cursor.getCount() != 0) {
                if (cursor.moveToFirst()) {
                    scheduleInfoList.setChannel(cursor.getString(cursor.getColumnIndex("channel")));
                    scheduleInfoList.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceid")));
                    scheduleInfoList.setEnable(cursor.getInt(cursor.getColumnIndex("enable")));
                    scheduleInfoList.setFunction(cursor.getString(cursor.getColumnIndex("function")));
                    scheduleInfoList.setGroup(cursor.getString(cursor.getColumnIndex("groups")));
                    scheduleInfoList.setTime(cursor.getString(cursor.getColumnIndex("time")));
                }
            }
        }
        cursor.close();

        // Close the database
        ElsatiaDBManager.getInstance().closeDatabase();

        return scheduleInfoList;
    }

    public List<ScheduleInfoList> getInfoFromGroup(String strGroup) {
        ScheduleInfoList scheduleInfoList;
        ArrayList<ScheduleInfoList> scheduleInfoArrayList = new ArrayList<>();

        // Open the database
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

        String selectQuery = "SELECT * FROM scheduleinfo WHERE groups=?";
        Log.d(TAG, selectQuery);

        // Ungrouped entries never match groups=?, and no match yields an empty list.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(strGroup)});

        if (cursor != null) {
            if (cursor.getCount() != 0) {
                if (cursor.moveToFirst()) {
                    do {
                        scheduleInfoList = new ScheduleInfoList();
                        scheduleInfoList.setChannel(cursor.getString(cursor.getColumnIndex("channel")));
                        scheduleInfoList.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceid")));
                        scheduleInfoList.setEnable(cursor.getInt(cursor.getColumnIndex("enable")));
                        scheduleInfoList.setFunction(cursor.getString(cursor.getColumnIndex("function")));
                        scheduleInfoList.setGroup(cursor.getString(cursor.getColumnIndex("groups")));
                        scheduleInfoList.setTime(cursor.getString(cursor.getColumnIndex("time")));
                        scheduleInfoArrayList.add(scheduleInfoList);
                    } while (cursor.moveToNext());
                }
            }
        }
        cursor.close();

        // Close the database
        ElsatiaDBManager.getInstance().closeDatabase();

        return scheduleInfoArrayList;
    }

    /**
     * AUTOINCREMENT keeps SQLite from reusing the num of a deleted row, so a num kept by a caller
     * can never end up pointing at a different, newer entry.
     */
    public static String createTable() {

        String strCreateTable = "CREATE TABLE scheduleinfo(" + "num INTEGER PRIMARY KEY AUTOINCREMENT," + "deviceid TEXT,"
                + "groups TEXT," + "channel TEXT," + "function TEXT," + "time TEXT," + "enable INTEGER" +
                ")";

        return strCreateTable;
    }


}
