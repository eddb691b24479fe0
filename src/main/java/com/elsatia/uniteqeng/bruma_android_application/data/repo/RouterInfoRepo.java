/*
 * Stores Wi-Fi router credentials, keyed by SSID, in the routerinfo SQLite table and reads them
 * back. Every method gets the database from the shared manager singleton, runs one insert, delete
 * or query, and then closes it through the same manager, so no connection or cursor outlives a
 * call. The statement from createTable must have been executed before any other method touches the
 * table, and the column names used below must match it exactly.
 */
package com.elsatia.uniteqeng.bruma_android_application.data.repo;

import static android.content.ContentValues.TAG;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elsatia.uniteqeng.bruma_android_application.data.ElsatiaDBManager;
import com.elsatia.uniteqeng.bruma_android_application.data.model.RouterInfo;
import com.elsatia.uniteqeng.bruma_android_application.model.RouterInfoList;

import java.util.ArrayList;
import java.util.List;

public class RouterInfoRepo {
	private RouterInfo routerInfo = new RouterInfo();

	public RouterInfoRepo() {
	}

	/**
	 * Returns the new rowid cast to int, or -1 when SQLiteDatabase.insert fails. Because
	 * routerssid is the primary key, inserting an SSID that already exists gives -1 instead of
	 * replacing the row, so changing a password means calling delete(ssid) first.
	 */
	public int insert(RouterInfo routerInfo) {
		int insertId = 0;

		// Open and write to the database
		SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

		ContentValues values = new ContentValues();
		values.put("routerssid", routerInfo.getRouterSSID());
		values.put("routerpw", routerInfo.getRouterPW());
		// remember goes into an INTEGER column, but getRouterAllInfo reads it back with getString,
		// so a stored 1 returns as the text "1".
		values.put("remember", routerInfo.getRemember());
		insertId = (int) db.insert("routerinfo", null, values);

		// Close the database
		ElsatiaDBManager.getInstance().closeDatabase();

		return insertId;
	}

	public void delete() {
		// Open and write to the database
		SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

		db.delete("routerinfo", null, null);

		// Close the database
		ElsatiaDBManager.getInstance().closeDatabase();
	}

	public void delete(String routerSSID) {
		// Open and write to the database
		SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

		String arg = "routerssid=?";
		// String.valueOf turns a null SSID into the text "null", so the bound argument is never
		// null; an SSID with no row simply deletes nothing.
		db.delete("routerinfo", arg, new String[]{String.valueOf(routerSSID)});

		// Close the database
		ElsatiaDBManager.getInstance().closeDatabase();
	}

	public boolean hasRouterId(String strRouterSSID) {
		SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

		String selectQuery = "SELECT count(*) FROM routerinfo Where routerssid = ?";
		Log.d(TAG, selectQuery);

		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(strRouterSSID)});
		// count(*) always yields exactly one row, so moveToFirst succeeds and getInt(0) is the
		// match count, 0 or 1 given the primary key.
		cursor.moveToFirst();
		int nCount = cursor.getInt(0);
		cursor.close();

		// Close the database
		ElsatiaDBManager.getInstance().closeDatabase();

		return nCount > 0 ? true : false;
	}

	public String getRouterPw(String strRouterSSID) {
		RouterInfoList routerInfoList = new RouterInfoList();
		ArrayList<RouterInfoList> routerInfoArrayList = new ArrayList<RouterInfoList>();

		SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

		String selectQuery = "SELECT * FROM routerinfo WHERE routerssid=?";

		Log.d(TAG, selectQuery);

		String strRouterPw = null;

		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(strRouterSSID)});
		// An unknown SSID leaves strRouterPw null; because the SSID is the primary key, the first
		// row is the only possible match.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			strRouterPw = cursor.getString(cursor.getColumnIndex("routerpw"));
		}

		cursor.close();

		// Close the database
		ElsatiaDBManager.getInstance().closeDatabase();

		return strRouterPw;
	}

	public List<RouterInfoList> getRouterAllInfo() {
		RouterInfoList routerInfoList = new RouterInfoList();
		ArrayList<RouterInfoList> routerInfoArrayList = new ArrayList<RouterInfoList>();

		SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

		String selectQuery = "SELECT * FROM routerinfo";

		Log.d(TAG, selectQuery);

		Cursor cursor = db.rawQuery(selectQuery, null);

		// The cursor starts before the first row, so this first moveToNext behaves like
		// moveToFirst; an empty table yields an empty list.
		if (cursor.moveToNext()) {
			do {
				routerInfoList = new RouterInfoList();
				routerInfoList.setRouterSSID(cursor.getString(cursor.getColumnIndex("routerssid")));
				routerInfoList.setRouterPW(cursor.getString(cursor.getColumnIndex("routerpw")));
				routerInfoList.setRemember(cursor.getString(cursor.getColumnIndex("remember")));
				routerInfoArrayList.add(routerInfoList);
			} while (cursor.moveToNext());
		}

		cursor.close();

		// Close the database
		ElsatiaDBManager.getInstance().closeDatabase();

		return routerInfoArrayList;
	}

	public static String createTable() {

		String strCreateTable = "CREATE TABLE routerinfo(" + "routerssid TEXT PRIMARY KEY," + "routerpw TEXT,"
				+ "remember INTEGER)";

		return strCreateTable;
	}
}
