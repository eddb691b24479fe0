/*
 * Stores devices in the SQLite table "deviceinfo", keyed by device id, each with a block name,
 * password, display name, type string and integer config bits. Each data method opens the database
 * via the ElsatiaDBManager singleton and closes it before it returns. Devices are addressed three
 * ways: by id (the primary key), by display name and by block. Name lookups take the first
 * matching row, while name-based updates change every row with that name. Results come back as id
 * or name lists, single strings, or DeviceInfoList objects, and several list queries sort by block
 * and then device name. getDeviceType derives a numeric type from the id's third character, not
 * from the stored devicetype column.
 */
package com.elsatia.uniteqeng.bruma_android_application.data.repo;

import static android.content.ContentValues.TAG;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elsatia.uniteqeng.bruma_android_application.data.ElsatiaDBManager;
import com.elsatia.uniteqeng.bruma_android_application.data.model.DeviceInfo;
import com.elsatia.uniteqeng.bruma_android_application.model.DeviceInfoList;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoRepo {
    private DeviceInfo deviceInfo= new DeviceInfo();

    /**
     * Return codes of getDeviceType: 1 for an id whose third character is 'Z', 0 for 'S'; -1 is
     * returned for anything else.
     */
    public static int ZEBRA_TYPE = 1;
    public static int SHADE_TYPE = 0;

    public DeviceInfoRepo(){}

    // Insert
    public int insert(DeviceInfo deviceInfo){

        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        // Foreign-key enforcement is a setting on the connection, so it stays on for later
        // statements on the same connection too.
        db.setForeignKeyConstraintsEnabled(true);

        ContentValues values = new ContentValues();
        values.put("deviceid",deviceInfo.getDeviceID());
        values.put("block",deviceInfo.getBlock());
        values.put("devicepw", deviceInfo.getDevicePW());
        values.put("devicename", deviceInfo.getDeviceName());
        values.put("devicetype", deviceInfo.getDeviceType());
        values.put("configbit", deviceInfo.getConfigBit());
        // insert returns the new rowid as a long, or -1 on failure such as a duplicate deviceid.
        // That value is cast to int and handed to the caller, so -1 signals the insert did not
        // happen.
        int row = (int)db.insert("deviceinfo", null,values);

        ElsatiaDBManager.getInstance().closeDatabase();
        return row;
    }

    // delete
    public void delete(){
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        db.delete("deviceinfo", null, null);
        ElsatiaDBManager.getInstance().closeDatabase();
    }

    // delete for device_id
    public void delete(String deviceID){
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        db.delete("deviceinfo","deviceid=?",new String[]{deviceID});
        ElsatiaDBManager.getInstance().closeDatabase();
    }
    // delete for block name
    public void deleteFromBlockName(String blockName){
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        // String.valueOf maps a null name to "null", so a null argument deletes devices whose
        // block is the literal text "null".
        db.delete("deviceinfo","block=?",new String[]{String.valueOf(blockName)});
        ElsatiaDBManager.getInstance().closeDatabase();
    }
    // updateDeviceName
    public void deviceNameUpdate(String oldDeviceName, String newDeviceName){
        ContentValues values = new ContentValues();
        values.put("devicename",newDeviceName);

        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        // devicename has no unique constraint, so every device carrying the old name is renamed,
        // not just one.
        db.update("deviceinfo", values, "devicename=?", new String[]{String.valueOf(oldDeviceName)});
        ElsatiaDBManager.getInstance().closeDatabase();
    }

    // update block name
    public void blockUpdate(String deviceName, String blockName){
        ContentValues values = new ContentValues();
        values.put("block", blockName);

        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        // Moves every device with this name to blockName. blockinfo is neither checked nor
        // updated, so the block need not exist there.
        db.update("deviceinfo", values, "devicename=?", new String[]{String.valueOf(deviceName)});
        ElsatiaDBManager.getInstance().closeDatabase();
    }

    // get device names for block name
    public List<String> getDeviceNames(String blockName){
        List<String> deviceNames = new ArrayList<String>();
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        // There is no ORDER BY, so names come back in whatever order SQLite returns them.
        String selectQuery = "SELECT devicename FROM deviceinfo Where block = ?";
        Log.d(TAG,selectQuery);
        Cursor cursor = db.rawQuery(selectQuery,new String[]{String.valueOf(blockName)});
        // looping through all rows and adding to list
        if(cursor != null && cursor.getCount()!=0) {
            if(cursor.moveToFirst()) {
                do {
                    deviceNames.add(cursor.getString(cursor.getColumnIndex("devicename")));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        ElsatiaDBManager.getInstance().closeDatabase();

        return deviceNames;
    }
    // get All devices Id
    public List<String> getAllDevicesId(){
        List<String> deviceIds = new ArrayList<String>();
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        // Same query and result as getDeviceIdAll: all ids, ordered by block ascending and then
        // device name.
        String selectQuery = "SELECT deviceid FROM deviceinfo ORDER BY block, devicename ASC";
        Log.d(TAG,selectQuery);
        Cursor cursor = db.rawQuery(selectQuery,null);
        // looping through all rows and adding to list
        if(cursor != null && cursor.getCount()!=0) {
            if(cursor.moveToFirst()) {
                do {
                    deviceIds.add(cursor.getString(cursor.getColumnIndex("deviceid")));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        ElsatiaDBManager.getInstance().closeDatabase();

        return deviceIds;
    }

    // get All devices Id for BlockName
    public List<String> getDeviceIds(String blockName){
        List<String> deviceIds = new ArrayList<String>();
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        // Ids of a single block, sorted by device name; an unknown block gives an empty list.
        String selectQuery = "SELECT deviceid FROM deviceinfo Where block = ? ORDER BY devicename ASC";
        Log.d(TAG,selectQuery);
        Cursor cursor = db.rawQuery(selectQuery,new String[]{String.valueOf(blockName)});
        // looping through all rows and adding to list
        if(cursor != null && cursor.getCount()!=0) {
            if(cursor.moveToFirst()) {
                do {
                    deviceIds.add(cursor.getString(cursor.getColumnIndex("deviceid")));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        ElsatiaDBManager.getInstance().closeDatabase();

        return deviceIds;
    }
    // get Device Name from deviceID
    public String getDeviceName(String deviceID){
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        // An empty string is returned when no device has this id; compare
        // getBlockNameFromDeviceId, which returns null in that case.
        String deviceName = "";
        String selectQuery = "SELECT devicename FROM deviceinfo Where deviceid = ?";
        Log.d(TAG,selectQuery);
        Cursor cursor = db.rawQuery(selectQuery,new String[]{String.valueOf(deviceID)});
        if(cursor != null && cursor.getCount()!=0) {
            if(cursor.moveToFirst()) {
                deviceName = cursor.getString(cursor.getColumnIndex("devicename"));
            }
        }
        cursor.close();
        ElsatiaDBManager.getInstance().closeDatabase();

        return deviceName;
    }
    // get Device ID from deviceName
    public String getDeviceId(String deviceName){
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        // If several devices share the name, the id of the first row the cursor yields is
        // returned.
        String deviceID = "";
        String selectQuery = "SELECT deviceid FROM deviceinfo Where devicename = ?";
        Log.d(TAG,selectQuery);
        Cursor cursor = db.rawQuery(selectQuery,new String[]{String.valueOf(deviceName)});
        if(cursor != null && cursor.getCount()!=0) {
            if(cursor.moveToFirst()) {
                deviceID = cursor.getString(cursor.getColumnIndex("deviceid"));
            }
        }
        cursor.close();
        ElsatiaDBManager.getInstance().closeDatabase();

        return deviceID;
    }
    // get Device type from the third character of the device id
    public int getDeviceType(String deviceName) {
        DeviceInfoList deviceInfoList = new DeviceInfoList();
        List<DeviceInfoList> deviceInfoArrayList = new ArrayList<DeviceInfoList>();
        String deviceId = "";
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        String selectQuery = "SELECT deviceid FROM deviceinfo Where devicename = ?";
        Log.d(TAG, selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(deviceName)});

        // Only getCount guards the read; with duplicate names the first matching row's id is used.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            deviceId = cursor.getString(cursor.getColumnIndex("deviceid"));
        }
        cursor.close();
        ElsatiaDBManager.getInstance().closeDatabase();

        // A missing device, a NULL id or an id shorter than 3 characters yields -1 before
        // charAt(2) could be reached.
        if (deviceId == null || deviceId.length() < 3)
            return -1;

        // The check is case-sensitive on index 2. For example, "ABS1" gives SHADE_TYPE 0, "ABZ1"
        // gives ZEBRA_TYPE 1, and "ABs1" falls through to -1.
        if (deviceId.charAt(2)=='S')
            return SHADE_TYPE;
        else if (deviceId.charAt(2)=='Z')
            return ZEBRA_TYPE;

        return -1;
    }


    // get Block name from device name
    public String getBlockNameFromDeviceName(String deviceName) {
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        String selectQuery = "SELECT * FROM deviceinfo WHERE devicename=?";
        Log.d(TAG,selectQuery);
        Cursor cursor = db.rawQuery(selectQuery,new String[]{String.valueOf(deviceName)});
        // Stays null when no device has this name, unlike getDeviceName's empty-string default.
        String blockName = null;
        if(cursor.getCount()>0) {
            cursor.moveToFirst();
                blockName = cursor.getString(cursor.getColumnIndex("block"));
        }
        cursor.close();
        ElsatiaDBManager.getInstance().closeDatabase();

        return blockName;
    }
    // get Block name from device id
    public String getBlockNameFromDeviceId(String deviceID) {
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        String selectQuery = "SELECT * FROM deviceinfo WHERE deviceid=?";
        Log.d(TAG,selectQuery);
        Cursor cursor = db.rawQuery(selectQuery,new String[]{String.valueOf(deviceID)});
        // Stays null when the id is unknown; since deviceid is the primary key, at most one row
        // matches.
        String blockName = null;
        if(cursor.getCount()>0) {
            cursor.moveToFirst();
            blockName = cursor.getString(cursor.getColumnIndex("block"));
        }
        cursor.close();
        ElsatiaDBManager.getInstance().closeDatabase();

        return blockName;
    }

    /**
     * Only the keys "block" and "devicename" build a query, and any other key passes an empty
     * query string with null arguments to rawQuery. A null key throws NullPointerException at
     * key.equals.
     */
    public List<DeviceInfoList> getDeviceAllInfoByKey(String key, String value){
        DeviceInfoList deviceInfoList = new DeviceInfoList();
        List<DeviceInfoList> deviceInfoArrayList = new ArrayList<DeviceInfoList>();
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        String selectQuery = "";
        String[] selectionArgs = null;
        if(key.equals("block")) {
            // Block results are sorted by device name; the devicename branch has no ORDER BY.
            selectQuery = "SELECT * FROM deviceinfo Where block = ? ORDER BY devicename ASC";
            selectionArgs = new String[]{String.valueOf(value)};
        } else if(key.equals("devicename")) {
            selectQuery = "SELECT * FROM deviceinfo Where devicename = ?";
            selectionArgs = new String[]{String.valueOf(value)};
        }

        Log.d(TAG,selectQuery);
        Cursor cursor = db.rawQuery(selectQuery,selectionArgs);
        // looping through all rows and adding to list
        if(cursor != null && cursor.getCount()!=0) {
            if(cursor.moveToFirst()) {
                do {
                    // A new DeviceInfoList per row. configbit is stored through setSetting, and
                    // devicetype is kept as a string rather than converted to ZEBRA_TYPE or
                    // SHADE_TYPE.
                    DeviceInfoList myDeviceInfo = new DeviceInfoList();
                        myDeviceInfo.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceid")));
                        myDeviceInfo.setDevicePw(cursor.getString(cursor.getColumnIndex("devicepw")));
                        myDeviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("devicename")));
                        myDeviceInfo.setBlock(cursor.getString(cursor.getColumnIndex("block")));
                        myDeviceInfo.setSetting(cursor.getInt(cursor.getColumnIndex("configbit")));
                        myDeviceInfo.setDeviceType(cursor.getString(cursor.getColumnIndex("devicetype")));
                        // Logs each row's devicetype value under the ContentValues TAG.
                        Log.d(TAG, cursor.getString(cursor.getColumnIndex("devicetype")));
                    deviceInfoArrayList.add(myDeviceInfo);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        ElsatiaDBManager.getInstance().closeDatabase();

        return deviceInfoArrayList;
    }

    // Get all deviceinfo
    public List<DeviceInfoList> getDeviceAllInfo(){
        DeviceInfoList deviceInfoList = new DeviceInfoList();
        List<DeviceInfoList> deviceInfoArrayList = new ArrayList<DeviceInfoList>();
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        // ORDER BY block, devicename: block has no direction so it also sorts ascending, and
        // devices are grouped by block and then ordered by name within each.
        String selectQuery = "SELECT * FROM deviceinfo ORDER BY block, devicename ASC";
        Log.d(TAG,selectQuery);
        Cursor cursor = db.rawQuery(selectQuery,null);
        // looping through all rows and adding to list
        if(cursor != null && cursor.getCount()!=0) {
            if(cursor.moveToFirst()) {
                do {
                    DeviceInfoList myDeviceInfo = new DeviceInfoList();
                        myDeviceInfo.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceid")));
                        myDeviceInfo.setDevicePw(cursor.getString(cursor.getColumnIndex("devicepw")));
                        myDeviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("devicename")));
                        myDeviceInfo.setBlock(cursor.getString(cursor.getColumnIndex("block")));
                        myDeviceInfo.setSetting(cursor.getInt(cursor.getColumnIndex("configbit")));
                        myDeviceInfo.setDeviceType(cursor.getString(cursor.getColumnIndex("devicetype")));
                        Log.d(TAG, cursor.getString(cursor.getColumnIndex("devicetype")));
                    deviceInfoArrayList.add(myDeviceInfo);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        ElsatiaDBManager.getInstance().closeDatabase();

        return deviceInfoArrayList;
    }

    /**
     * Same query and result as getAllDevicesId.
     */
    public List<String> getDeviceIdAll(){
        // get All devices Id
        List<String> deviceIds = new ArrayList<String>();
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        String selectQuery = "SELECT deviceid FROM deviceinfo ORDER BY block, devicename ASC";
        Log.d(TAG,selectQuery);
        Cursor cursor = db.rawQuery(selectQuery,null);
        // looping through all rows and adding to list
        if(cursor != null && cursor.getCount()!=0) {
            if(cursor.moveToFirst()) {
                do {
                    deviceIds.add(cursor.getString(cursor.getColumnIndex("deviceid")));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        ElsatiaDBManager.getInstance().closeDatabase();

        return deviceIds;
    }
    /**
     * Returns the statement text without running it, e.g. "CREATE TABLE deviceinfo(deviceid TEXT
     * PRIMARY KEY,block TEXT,devicepw TEXT,devicename TEXT,devicetype TEXT,configbit INTEGER)".
     * devicename has no unique constraint, which is why the name-based methods can match several
     * rows.
     */
    public static String createTable() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE deviceinfo")
                .append("(")
                .append("deviceid TEXT PRIMARY KEY")
                .append(",block TEXT")
                .append(",devicepw TEXT")
                .append(",devicename TEXT")
                .append(",devicetype TEXT")
                .append(",configbit INTEGER")
                .append(")");

        return sb.toString();
    }

}
