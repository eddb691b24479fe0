/*
 * Keeps the set of blocks in the SQLite table "blockinfo", one row per block name, each with a
 * device count stored at insert time. Each data method opens the database through the
 * ElsatiaDBManager singleton and closes it before returning. Writes add, rename or delete rows by
 * block name. Rename skips null or whitespace-only names, and delete-by-name skips null or empty
 * ones. Reads return names or BlockInfoList objects sorted by block ascending, or look up one
 * block's count or presence, using -1 as the not-found marker.
 */
package com.elsatia.uniteqeng.bruma_android_application.data.repo;

import static android.content.ContentValues.TAG;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elsatia.uniteqeng.bruma_android_application.data.ElsatiaDBManager;
import com.elsatia.uniteqeng.bruma_android_application.data.model.BlockInfo;
import com.elsatia.uniteqeng.bruma_android_application.model.BlockInfoList;

import java.util.ArrayList;
import java.util.List;

public class BlockInfoRepo {

    private BlockInfo blockInfo = new BlockInfo();


    public BlockInfoRepo(){}






    // insert
    public void insert(BlockInfo blockInfo){

        // block is the primary key, so inserting an existing name makes insert return -1, which is
        // ignored. No method in this class changes devicecount after insert.
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

        ContentValues values = new ContentValues();
        values.put("block",blockInfo.getBlock());
        values.put("devicecount",blockInfo.getDeviceCount());

        db.insert("blockinfo", null,values);

        ElsatiaDBManager.getInstance().closeDatabase();

    }
    // delete
    public void delete(){
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        // Null where clause: every block row is removed.
        db.delete("blockinfo", null, null);
        ElsatiaDBManager.getInstance().closeDatabase();
    }
    // delete for block name
    public void delete(String blockName) {
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        // Only null and "" are skipped; a name of spaces still reaches delete and matches only a
        // block stored with exactly those spaces.
        if(blockName!=null && !blockName.equals("")) {
            db.delete("blockinfo", "block=?", new String[]{blockName});
        }
        ElsatiaDBManager.getInstance().closeDatabase();
    }
    // update block name
    public void update(String oldBlockName, String newBlockName) {
        // The blank check trims, but the untrimmed arguments are used below, so " A" renames the
        // row stored as " A", not "A".
        if(oldBlockName==null || oldBlockName.trim().equals("") || newBlockName==null || newBlockName.trim().equals(""))
            return;
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("block", newBlockName);
        // Only blockinfo is changed; rows in deviceinfo that carry the old block name are left as
        // they are.
        db.update("blockinfo", values, "block=?", new String[]{oldBlockName});
        ElsatiaDBManager.getInstance().closeDatabase();
    }

    // get All BlockName
    public List<String> getBlockNames(){
        List<String> blockNames = new ArrayList<String>();
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        // SQLite's default BINARY collation orders by character code, so "B" sorts before "a".
        String selectQuery = "SELECT * FROM blockinfo ORDER BY block ASC";
        Log.d(TAG,selectQuery);
        Cursor cursor = db.rawQuery(selectQuery,null);
        // looping through all rows and adding to list
        if(cursor != null && cursor.getCount()!=0) {
            if(cursor.moveToFirst()) {
                do {
                    blockNames.add(cursor.getString(cursor.getColumnIndex("block")));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        ElsatiaDBManager.getInstance().closeDatabase();

        return blockNames;
    }
    // get all block device
    public List<BlockInfoList> getBlockInfo(){
        List<BlockInfoList> blockInfoArrayList = new ArrayList<BlockInfoList>();
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        String selectQuery = "SELECT * FROM blockinfo ORDER BY block ASC";
        Log.d(TAG,selectQuery);
        Cursor cursor = db.rawQuery(selectQuery,null);
        // looping through all rows and adding to list
        if(cursor != null && cursor.getCount()!=0) {
            if(cursor.moveToFirst()) {
                do {
                    // A fresh BlockInfoList per row, so list entries do not share state.
                    BlockInfoList blockinfoList = new BlockInfoList();

                        blockinfoList.setBlock(cursor.getString(cursor.getColumnIndex("block")));
                        blockinfoList.setDeviceCount(cursor.getInt(cursor.getColumnIndex("devicecount")));
                    blockInfoArrayList.add(blockinfoList);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        ElsatiaDBManager.getInstance().closeDatabase();

        return blockInfoArrayList;
    }
    // get Block info for block name
    public int getBlockInfo(String blockName){
        BlockInfoList blockinfoList = new BlockInfoList();

        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        String selectQuery = "SELECT * FROM blockinfo WHERE block=?";
        Log.d(TAG,selectQuery);
        // String.valueOf turns a null name into the string "null", so a null argument looks up a
        // block literally named "null".
        Cursor cursor = db.rawQuery(selectQuery,new String[]{String.valueOf(blockName)});
        int deviceCount = -1;
        if(cursor == null || cursor.getCount()==0) {
            deviceCount = -1;
        }
        else {
            if(cursor.moveToFirst()) {
                deviceCount = cursor.getInt(cursor.getColumnIndex("devicecount"));
            }
        }
        cursor.close();
        ElsatiaDBManager.getInstance().closeDatabase();

        return deviceCount;
    }

    // check whether block exists: 1 if found, -1 otherwise
    public int isBlockExist(String blockName){
        SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();
        String selectQuery = "SELECT * FROM blockinfo WHERE block=?";
        Log.d(TAG,selectQuery);
        Cursor cursor = db.rawQuery(selectQuery,new String[]{String.valueOf(blockName)});
        int isExist = -1;
        // block is the primary key, so at most one row matches and any match yields 1.
        if(cursor != null && cursor.getCount() != 0){
            if(cursor.moveToFirst())
                isExist = 1;
        }
        cursor.close();
        ElsatiaDBManager.getInstance().closeDatabase();

        return isExist;
    }

    /**
     * Returns the statement text without running it, e.g. "CREATE TABLE blockinfo(block TEXT
     * PRIMARY KEY, devicecount INTEGER)".
     */
    public static String createTable() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE blockinfo")
                .append("(")
                .append("block TEXT PRIMARY KEY")
                .append(", devicecount INTEGER")
                .append(")");

        return sb.toString();
    }
}
