/*
 * Reads and writes rows of the SQLite table New_UserTable through databases obtained from
 * UserDbHelper, addressing single rows by SQLite's implicit rowid. The flag and avatar getters
 * query one column through queryUserTable and keep the value from the last matching row. The
 * setters build a ContentValues, send it through updateRows and swallow any exception. insertUser,
 * updateUser, deleteRows, countUsers and queryUsers each open their own transaction and mark it
 * successful before ending it, while queryUserTable and updateRows reassign the static database
 * field on every call, so that handle is shared by all instances.
 */
package com.ixvinix.pt.customerservice.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.db.UserDbHelper;
import com.ixvinix.pt.customerservice.models.UserData;

import java.util.ArrayList;
import java.util.Date;

public class UserDao {
	private static final String tag = "b";
	/**
	 * Shared by every UserDao instance and overwritten each time queryUserTable or updateRows
	 * runs, so it holds only the handle used by the most recent such call.
	 */
	private static SQLiteDatabase database;
	private UserDbHelper dbHelper;
	public static final String[] columns = { "IndexOnIcc", "Timestamp", "Sender", "Msg", "actionStatus",
			"serialNumber", "verifyCode", "expiryDate", "carNumber", "cost", "msgType", "isRead", "userID" };

	public UserDao(Context context) {
		dbHelper = UserDbHelper.getInstance(context);
	}

	/**
	 * Returns the avatar_list_json text of the row with the given rowid, or an empty string when
	 * no row matches; a null rowId is concatenated as the clause rowid = null, which matches no
	 * row in SQL.
	 */
	public String getAvatarListJson(Long rowId) {
		String avatarListJson = "";
		Cursor cursor = null;
		try {
			String[] projection = { "avatar_list_json" };
			cursor = queryUserTable("New_UserTable", projection, "rowid = " + rowId, null, null, null, null, null);
			if (cursor != null) {
				int columnIndex = cursor.getColumnIndex("avatar_list_json");
				// Loops over every match but keeps only the last value; since rowid is unique in
				// SQLite, at most one row comes back.
				while (cursor.moveToNext()) {
					avatarListJson = cursor.getString(columnIndex);
				}
			}
		} finally {
			// Closing in finally releases the cursor even when the query or a read throws.
			if (cursor != null)
				cursor.close();
		}
		return avatarListJson;
	}

	/**
	 * Counts rows matching selection, a raw WHERE clause without the WHERE keyword; a null or
	 * empty selection counts all rows. If the count throws, the exception is logged and 0 is
	 * returned.
	 */
	public long countUsers(String selection) {
		long l = 0L;
		SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
		sqLiteDatabase.beginTransaction();
		try {
			l = DatabaseUtils.queryNumEntries(sqLiteDatabase, "New_UserTable", selection);
		} catch (Exception exception) {
			AppLogger.logThrowable(exception);
		}
		// The transaction is marked successful and ended whether or not the count succeeded.
		sqLiteDatabase.setTransactionSuccessful();
		AppLogger.logDebug(tag, "count = " + l);
		sqLiteDatabase.endTransaction();
		return l;
	}

	/**
	 * True only when the stored is_biometrics_enabled integer is exactly 1; 0, any other number,
	 * or no matching row gives false.
	 */
	public boolean isBiometricsEnabled(Long rowId) {
		Cursor cursor = null;
		boolean bool = false;
		try {
			String[] projection = { "is_biometrics_enabled" };
			cursor = queryUserTable("New_UserTable", projection, "rowid = " + rowId, null, null, null, null,
					null);
			if (cursor != null) {
				int i = cursor.getColumnIndex("is_biometrics_enabled");
				while (cursor.moveToNext())
					bool = (1 == cursor.getInt(i));
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return bool;
	}

	/**
	 * Same single-column read as isBiometricsEnabled, applied to is_do_mymoji_bind.
	 */
	public boolean isDoMymojiBind(Long rowId) {
		Cursor cursor = null;
		boolean bool = false;
		try {
			String[] projection = { "is_do_mymoji_bind" };
			cursor = queryUserTable("New_UserTable", projection, "rowid = " + rowId, null, null, null, null,
					null);
			if (cursor != null) {
				int i = cursor.getColumnIndex("is_do_mymoji_bind");
				while (cursor.moveToNext())
					bool = (1 == cursor.getInt(i));
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return bool;
	}

	/**
	 * Same single-column read, applied to is_mymoji_triggered; it is true only after
	 * setMymojiTriggered has written 1 for that rowid.
	 */
	public boolean isMymojiTriggered(Long rowId) {
		Cursor cursor = null;
		boolean bool = false;
		try {
			String[] projection = { "is_mymoji_triggered" };
			cursor = queryUserTable("New_UserTable", projection, "rowid = " + rowId, null, null, null, null,
					null);
			if (cursor != null) {
				int i = cursor.getColumnIndex("is_mymoji_triggered");
				while (cursor.moveToNext())
					bool = (1 == cursor.getInt(i));
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return bool;
	}

	/**
	 * Refreshes the shared database field with a readable handle, then delegates to
	 * SQLiteDatabase.query; the caller owns the returned Cursor and must close it, as the getters
	 * here do in their finally blocks.
	 */
	public Cursor queryUserTable(String table, String[] projection, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy,
			String limit) {
		database = dbHelper.getReadableDatabase();
		return database.query(table, projection, selection, selectionArgs, groupBy,
				having, orderBy, limit);
	}

	/**
	 * Stores the flag as 1 or 0 so that the getter's 1 == check reads it back; a null enabled
	 * throws on unboxing, the empty catch swallows it, and the row is left unchanged.
	 */
	public void setBiometricsEnabled(Long rowId, Boolean enabled) {
		try {
			ContentValues values = new ContentValues();
			if (enabled) {
				Integer value = Integer.valueOf(1);
				values.put("is_biometrics_enabled", value);
			} else {
				Integer value = Integer.valueOf(0);
				values.put("is_biometrics_enabled", value);
			}

			String[] selectionArgs = new String[1];
			// The rowid is bound as a ? argument here; String.valueOf turns a null rowId into the
			// text "null", which matches no row.
			String whereClause = "rowid" + " = ?";
			selectionArgs[0] = String.valueOf(rowId);
			int i = updateRows("New_UserTable", values, whereClause, selectionArgs);
			// Zero changed rows means no row has that rowid, and nothing is logged.
			if (i > 0)
				AppLogger.logDebug(tag, "update row number = " + i);
		} catch (Exception e) {
		}
	}

	/**
	 * Overwrites custId and token together in a single update; null arguments are stored as SQL
	 * NULL.
	 */
	public void updateCustIdAndToken(Long rowId, String custId, String token) {
		try {
			ContentValues values = new ContentValues();
			values.put("custId", custId);
			values.put("token", token);

			String[] selectionArgs = new String[1];
			String whereClause = "rowid" + " = ?";
			selectionArgs[0] = String.valueOf(rowId);
			int i = updateRows("New_UserTable", values, whereClause, selectionArgs);
			if (i > 0)
				AppLogger.logDebug(tag, "update row number = " + i);
		} catch (Exception e) {
		}
	}

	/**
	 * Uses the same 1 or 0 encoding as setBiometricsEnabled, which is the form isDoMymojiBind
	 * expects.
	 */
	public void setDoMymojiBind(Long rowId, Boolean bind) {
		try {
			ContentValues values = new ContentValues();
			if (bind) {
				Integer value = Integer.valueOf(1);
				values.put("is_do_mymoji_bind", value);
			} else {
				Integer value = Integer.valueOf(0);
				values.put("is_do_mymoji_bind", value);
			}

			String[] selectionArgs = new String[1];
			String whereClause = "rowid" + " = ?";
			selectionArgs[0] = String.valueOf(rowId);
			int i = updateRows("New_UserTable", values, whereClause, selectionArgs);
			if (i > 0)
				AppLogger.logDebug(tag, "update row number = " + i);
		} catch (Exception e) {
		}
	}

	/**
	 * Stores the time as epoch milliseconds; a null verifiedTime is written as 0 rather than NULL.
	 */
	public void setLastSecurityCodeVerifiedTime(Long rowId, Date verifiedTime) {
		try {
			ContentValues values = new ContentValues();
			long l = 0L;
			if (null != verifiedTime) {
				l = verifiedTime.getTime();
				AppLogger.logDebug(tag, "time=" + l + ", verifiedTime = " + verifiedTime);
			}
			values.put("last_security_code_verified_time", Long.valueOf(l));

			String[] selectionArgs = new String[1];
			String whereClause = "rowid" + " = ?";
			selectionArgs[0] = String.valueOf(rowId);
			int i = updateRows("New_UserTable", values, whereClause, selectionArgs);
			if (i > 0)
				AppLogger.logDebug(tag, "update row number = " + i);
		} catch (Exception e) {
		}
	}

	/**
	 * The text written here is what getAvatarListJson returns for the same rowid.
	 */
	public void setAvatarListJson(Long rowId, String avatarListJson) {
		try {
			ContentValues values = new ContentValues();
			values.put("avatar_list_json", avatarListJson);

			String[] selectionArgs = new String[1];
			String whereClause = "rowid" + " = ?";
			selectionArgs[0] = String.valueOf(rowId);
			int i = updateRows("New_UserTable", values, whereClause, selectionArgs);
			if (i > 0)
				AppLogger.logDebug(tag, "update row number = " + i);
		} catch (Exception e) {
		}
	}

	/**
	 * Only writes 1, and no method in this class resets is_mymoji_triggered to 0.
	 */
	public void setMymojiTriggered(Long rowId) {
		try {
			ContentValues values = new ContentValues();
			Integer value = Integer.valueOf(1);
			values.put("is_mymoji_triggered", value);

			String[] selectionArgs = new String[1];
			String whereClause = "rowid" + " = ?";
			selectionArgs[0] = String.valueOf(rowId);
			int i = updateRows("New_UserTable", values, whereClause, selectionArgs);
			if (i > 0)
				AppLogger.logDebug(tag, "update row number = " + i);
		} catch (Exception e) {
		}
	}

	/**
	 * Refreshes the shared database field with a writable handle and returns the number of rows
	 * changed.
	 */
	public int updateRows(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		database = dbHelper.getWritableDatabase();
		return database.update(table, values, whereClause, whereArgs);
	}

	/**
	 * A null or empty rowId deletes every row of New_UserTable; otherwise only the row whose rowid
	 * equals the string is deleted. For example, "" clears the table and "3" removes row 3.
	 * Returns the count of deleted rows.
	 */
	public int deleteRows(String rowId) {
		int i = 0;
		AppLogger.logDebug(tag, "delete rowIdList");
		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		sqLiteDatabase.beginTransaction();
		if (TextUtils.isEmpty(rowId)) {
			i = sqLiteDatabase.delete("New_UserTable", null, null);
		} else {
			i = sqLiteDatabase.delete("New_UserTable", "rowid" + "=?", new String[] { rowId });
		}
		sqLiteDatabase.setTransactionSuccessful();
		AppLogger.logDebug(tag, "delete result = " + i);
		sqLiteDatabase.endTransaction();
		return i;
	}

	/**
	 * Returns the new rowid, or -1 when SQLiteDatabase.insert fails; user_kind is always written
	 * as an empty string, and the banner columns are not set here.
	 */
	public long insertUser(UserData userData) {
		long l = 0L;
		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		sqLiteDatabase.beginTransaction();
		ContentValues values = new ContentValues();
		values.put("phoneNum", userData.phoneNum);
		values.put("token", userData.token);
		values.put("subID", userData.subId);
		values.put("uid", userData.uid);
		values.put("status", userData.status);
		values.put("user_kind", "");
		values.put("isiplogin", userData.isIpLogin);
		values.put("common_service", userData.commonService);
		values.put("custId", userData.custId);

		l = sqLiteDatabase.insert("New_UserTable", null, values);
		sqLiteDatabase.setTransactionSuccessful();
		AppLogger.logDebug(tag, "insert kpiLog result = " + l + " ," + userData.toString());
		sqLiteDatabase.endTransaction();
		return l;
	}

	/**
	 * Filters on whichever of isIpLogin and phoneNum are non-empty. Both give isiplogin= ? AND
	 * phoneNum= ?, while ("555", null) gives phoneNum= ? with args {"555"}. Neither leaves
	 * selection empty, which returns every row. Rows come newest rowid first.
	 */
	public ArrayList<UserData> queryUsers(String phoneNum, String isIpLogin) {
		String selection = "";
		String[] selectionArgs = null;
		SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
		sqLiteDatabase.beginTransaction();
		// The single & evaluates both isEmpty calls; with boolean operands the result is the same
		// as &&.
		if (!TextUtils.isEmpty(isIpLogin) & !TextUtils.isEmpty(phoneNum)) {
			selectionArgs = new String[] { isIpLogin, phoneNum };
			selection = "isiplogin" + "= ? AND " + "phoneNum" + "= ?";
		} else if (!TextUtils.isEmpty(isIpLogin)) {
			selectionArgs = new String[] { isIpLogin };
			selection = "isiplogin" + "= ?";
		} else if (!TextUtils.isEmpty(phoneNum)) {
			selectionArgs = new String[] { phoneNum };
			selection = "phoneNum" + "= ?";
		}
		// This order fixes the column indexes 0 to 13 read below, so adding or moving a column
		// means shifting every matching getX index.
		String[] projection = { "rowid", "phoneNum", "token", "subID", "uid", "status", "user_kind", "isiplogin",
				"common_service", "billBanner", "billBannerTime", "ecommerceBanner", "ecommerceBannerTime", "custId" };
		Cursor cursor = sqLiteDatabase.query("New_UserTable", projection, selection, selectionArgs, null, null,
				"rowid DESC");
		// Marked successful before any row is read; the finally block closes the cursor and then
		// ends the transaction.
		sqLiteDatabase.setTransactionSuccessful();
		ArrayList<UserData> users = new ArrayList<>();
		try {
			while (cursor.moveToNext()) {
				UserData userData = new UserData();
				userData.rowId = cursor.getLong(0);
				userData.phoneNum = cursor.getString(1);
				userData.token = cursor.getString(2);
				userData.subId = cursor.getString(3);
				userData.uid = cursor.getString(4);
				userData.status = cursor.getString(5);
				userData.userKind = cursor.getString(6);
				userData.isIpLogin = cursor.getString(7);
				userData.commonService = cursor.getString(8);
				userData.billBanner = cursor.getString(9);
				userData.billBannerTime = cursor.getString(10);
				userData.ecommerceBanner = cursor.getString(11);
				userData.ecommerceBannerTime = cursor.getString(12);
				userData.custId = cursor.getString(13);
				users.add(userData);
			}
		} catch (Exception ex) {
			// Any error while reading rows returns null instead of a partial list, so callers must
			// handle null as well as an empty list.
			AppLogger.logTagged(tag, ex.toString());
			return null;
		} finally {
			if(cursor != null) {
				cursor.close();
			}
			sqLiteDatabase.endTransaction();
		}

		AppLogger.logDebug(tag, "userData select finish");
		return users;
	}

	/**
	 * Updates the row named by userData.rowId; phoneNum and isiplogin are never written, and
	 * user_kind is reset to an empty string. Zero changed rows is only logged.
	 */
	public void updateUser(UserData userData) {
		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		sqLiteDatabase.beginTransaction();
		ContentValues values = new ContentValues();
		values.put("token", userData.token);
		values.put("subID", userData.subId);
		values.put("uid", userData.uid);
		values.put("status", userData.status);
		values.put("user_kind", "");
		values.put("common_service", userData.commonService);
		values.put("billBanner", userData.billBanner);
		values.put("billBannerTime", userData.billBannerTime);
		values.put("ecommerceBanner", userData.ecommerceBanner);
		values.put("ecommerceBannerTime", userData.ecommerceBannerTime);
		values.put("custId", userData.custId);

		String[] selectionArgs = new String[1];
		String whereClause = "rowid" + "= ?";
		selectionArgs[0] = String.valueOf(userData.rowId);
		int i = sqLiteDatabase.update("New_UserTable", values, whereClause, selectionArgs);
		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();
		AppLogger.logDebug(tag, "update result = " + i);
	}
}
