/*
 * Keeps login details per user id in the userinfo table: password, zone, and a remember column
 * holding the session state SESSION_ON or SESSION_OFF. insert writes a row, and the update methods
 * then change single fields keyed on userid. Readers either look up one user id or scan the whole
 * table. The table-wide readers getLastUserID, getUserPW and getZone take their value from the
 * last row the cursor returns, so with several users they report only the final one. Every method
 * opens and closes the shared database around its single statement.
 */
package com.elsatia.uniteqeng.bruma_android_application.data.repo;

import static android.content.ContentValues.TAG;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elsatia.uniteqeng.bruma_android_application.data.ElsatiaDBManager;
import com.elsatia.uniteqeng.bruma_android_application.data.model.UserInfo;
import com.elsatia.uniteqeng.bruma_android_application.model.UserInfoList;

import java.util.ArrayList;
import java.util.List;

public class UserInfoRepo {
	private UserInfo userInfo = new UserInfo();

	/**
	 * Values written to the remember column; getUserSession treats only 1 as an active session.
	 */
	public static final int SESSION_ON = 1;
	public static final int SESSION_OFF = 0;

	public UserInfoRepo() {
	}

	/**
	 * Returns the rowid as int, or -1 on failure, which includes inserting a userid that already
	 * exists, because userid is the primary key.
	 */
	public int insert(UserInfo userInfo) {
		int insertId = 0;

		// Open and write to the database
		SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

		ContentValues values = new ContentValues();

		values.put("userid", userInfo.getUserID());
		values.put("userpw", userInfo.getUserPW());
		values.put("remember", userInfo.getRemember());
		values.put("zone", userInfo.getZone());

		// insert row
		insertId = (int) db.insert("userinfo", null, values);
		ElsatiaDBManager.getInstance().closeDatabase();

		return insertId;
	}

	public void updateUserPW() {
	}

	/**
	 * Writes session into remember for that user; an unknown userID updates nothing and raises no
	 * error.
	 */
	public void updateUserSession(String userID, int session){
		SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

		ContentValues values = new ContentValues();

		values.put("remember", session);
		db.update("userinfo", values, "userid=?", new String[]{userID});
		ElsatiaDBManager.getInstance().closeDatabase();
	}

	/**
	 * zone is stored as text, but getZone later parses it with Integer.parseInt, so only numeric
	 * zone strings such as "3" can be read back without a NumberFormatException.
	 */
	public void updateUserZone(String strUserId, String strZone){
		SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

		ContentValues values = new ContentValues();

		values.put("zone", strZone);
        db.update("userinfo", values, "userid=?", new String[]{String.valueOf(strUserId)});
		ElsatiaDBManager.getInstance().closeDatabase();
    }

	public void delete() {
		// Open and write to the database
		SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

		db.delete("userinfo", null, null);

		// Close the database
		ElsatiaDBManager.getInstance().closeDatabase();
	}
	
	public boolean isUserId(String strUserId) {
		SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

		String selectQuery = "SELECT * FROM userinfo WHERE userid=?";

		Log.d(TAG, selectQuery);

		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(strUserId)});

		// With userid as primary key the count is 0 or 1, so any row means the user exists.
		boolean bUserId = cursor != null && cursor.getCount() > 0;
		cursor.close();

		// Close the database
		ElsatiaDBManager.getInstance().closeDatabase();

		return bUserId;
	}

	public boolean getUserSession(String strUserId){
		SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

		String selectQuery = "SELECT remember FROM userinfo WHERE userid=?";
		Log.d(TAG, selectQuery);

		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(strUserId)});

		// The && chain short-circuits, so an unknown user yields false without reading a column,
		// and only a stored value of exactly 1 counts as a session.
		boolean bUserSession = cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()
				&& cursor.getInt(cursor.getColumnIndex("remember")) == SESSION_ON;
		cursor.close();

		// Close the database
		ElsatiaDBManager.getInstance().closeDatabase();

		return bUserSession;
	}

	public String getLastUserID() {
		UserInfoList userInfoList = new UserInfoList();
		String strUserID = "";

		SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

		String selectQuery = "SELECT userid FROM userinfo";
		Log.d(TAG, selectQuery);

		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() != 0) {
			// moveToLast picks the final row of an unordered SELECT; an empty table returns the
			// initial "".
			if (cursor.moveToLast()) {
				strUserID = cursor.getString(cursor.getColumnIndex("userid"));
			}
		}
		cursor.close();

		// Close the database
		ElsatiaDBManager.getInstance().closeDatabase();

		return strUserID;
	}

	public String getUserPW() {
		UserInfoList userInfoList = new UserInfoList();
		String strUserPW = "";

		SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

		String selectQuery = "SELECT userpw FROM userinfo";
		Log.d(TAG, selectQuery);

		Cursor cursor = db.rawQuery(selectQuery, null);

		// Each pass overwrites strUserPW, so the last row's password wins; an empty table returns
		// "".
		if (cursor.moveToFirst()) {
			do {
				strUserPW = cursor.getString(cursor.getColumnIndex("userpw"));
			} while (cursor.moveToNext());
		}
		cursor.close();

		// Close the database
		ElsatiaDBManager.getInstance().closeDatabase();

		return strUserPW;
	}

	public int getZone() {
		UserInfoList userInfoList = new UserInfoList();
		int nZone = 0;

		SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

		String selectQuery = "SELECT zone FROM userinfo";
		Log.d(TAG, selectQuery);

		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				// Parsing takes the zone of the last row; an empty table returns 0, while a NULL
				// or non-numeric zone throws NumberFormatException.
				nZone = Integer.parseInt(cursor.getString(cursor.getColumnIndex("zone")));
			} while (cursor.moveToNext());
		}
		cursor.close();

		// Close the database
		ElsatiaDBManager.getInstance().closeDatabase();

		return nZone;
	}

	public List<UserInfoList> getUserInfo(String user_id) {
		UserInfoList userInfoList = new UserInfoList();
		ArrayList<UserInfoList> userInfoArrayList = new ArrayList<UserInfoList>();

		SQLiteDatabase db = ElsatiaDBManager.getInstance().openDatabase();

		String selectQuery = "SELECT * FROM userinfo Where userid = ?";
		Log.d(TAG, selectQuery);

		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id)});

		// userid is the primary key, so the list holds at most one entry and is empty for an
		// unknown user.
		if (cursor.moveToFirst()) {
			do {
				userInfoList = new UserInfoList();
				userInfoList.setUserID(cursor.getString(cursor.getColumnIndex("userid")));
				userInfoList.setUserPW(cursor.getString(cursor.getColumnIndex("userpw")));
				userInfoList.setUserSession(cursor.getInt(cursor.getColumnIndex("remember")));
				userInfoList.setUserZone(cursor.getString(cursor.getColumnIndex("zone")));

				userInfoArrayList.add(userInfoList);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// Close the database
		ElsatiaDBManager.getInstance().closeDatabase();

		return userInfoArrayList;
	}

	public static String createTable() {

		// remember defaults to 0, which is SESSION_OFF, for rows inserted without that column.
		String strCreateTable = "CREATE TABLE userinfo(" + "userid TEXT PRIMARY KEY,"
				+ "userpw TEXT," + "zone TEXT," + "remember INTEGER  DEFAULT 0)";

		return strCreateTable;
	}
}
