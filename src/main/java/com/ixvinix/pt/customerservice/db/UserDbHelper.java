/*
 * Manages the SQLite database "user.db" at schema version 10, whose current user table is
 * New_UserTable. getInstance hands out one shared helper on the application context. A fresh
 * database gets the full table from onCreate, while an older one is walked forward by onUpgrade,
 * which calls applyUpgrade once for each version from oldVersion up to newVersion minus one. Step
 * 1 replaces the old UserTable with New_UserTable and copies part of its rows through copyData.
 * Later steps add a column only when hasColumn does not find it in the table's stored CREATE
 * statement.
 */
package com.ixvinix.pt.customerservice.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.models.UserData;

public class UserDbHelper extends SQLiteOpenHelper
{
    private static final String TAG = "b";

    /**
     * Volatile so the first, unlocked check in getInstance never sees a partly built helper.
     */
    private static volatile UserDbHelper instance;

    private UserDbHelper(Context context)
    {
        // Version 10 means steps 1 through 9 of applyUpgrade can run. A new column needs a higher
        // version here, a matching new case, and the column in createTable for fresh installs.
        super(context, "user.db", null, 10);
    }

    /**
     * Holds the full current schema, the same as the one created in upgrade step 1, so a fresh
     * database never goes through applyUpgrade.
     */
    private void createTable(SQLiteDatabase db)
    {
        AppLogger.logInfo(TAG, "createTable");

        // 建立新的table
        db.execSQL("CREATE TABLE IF NOT EXISTS New_UserTable ( phoneNum TEXT, token TEXT, subID TEXT, uid TEXT, status TEXT, user_kind TEXT, isiplogin TEXT, common_service TEXT, billBanner TEXT, billBannerTime TEXT, ecommerceBanner TEXT, ecommerceBannerTime TEXT, is_mymoji_triggered INTEGER DEFAULT 0, is_do_mymoji_bind INTEGER DEFAULT 0, avatar_id TEXT, last_model_created_time INTEGER DEFAULT 0, mymoji_token TEXT, avatar_list_json TEXT, is_biometrics_enabled INTEGER DEFAULT 0, last_security_code_verified_time INTEGER DEFAULT 0,custId TEXT);");
    }

    private void applyUpgrade(SQLiteDatabase db, int version)
    {
        switch (version)
        {
            // V1 > V2
            case 1:
                // Created with every current column, so when an install starts at version 1 the
                // hasColumn checks in later steps find each column present and add nothing.
                db.execSQL("CREATE TABLE IF NOT EXISTS New_UserTable ( phoneNum TEXT, token TEXT, subID TEXT, uid TEXT, status TEXT, user_kind TEXT, isiplogin TEXT, common_service TEXT, billBanner TEXT, billBannerTime TEXT, ecommerceBanner TEXT, ecommerceBannerTime TEXT, is_mymoji_triggered INTEGER DEFAULT 0, is_do_mymoji_bind INTEGER DEFAULT 0, avatar_id TEXT, last_model_created_time INTEGER DEFAULT 0, mymoji_token TEXT, avatar_list_json TEXT, is_biometrics_enabled INTEGER DEFAULT 0, last_security_code_verified_time INTEGER DEFAULT 0,custId TEXT);");
                // Copies before the drop because copyData reads from UserTable.
                copyData(db);
                // Runs after copyData returns even if copyData stopped early on an exception, so
                // any row it did not reach is not carried over.
                db.execSQL("DROP TABLE UserTable");
                break;

            case 2:
                // Any exception in this step is swallowed and onUpgrade goes on to the next
                // version, so a failed ALTER leaves the column absent without stopping the
                // upgrade.
                try
                {
                    if (!hasColumn(db, "common_service"))
                    {
                        String addColumn = "alter TABLE New_UserTable add column common_service TEXT ";
                        db.execSQL(addColumn);
                    }
                }
                catch (Exception e)
                {
                    // 略過錯誤
                }
                break;

            case 3:
                try
                {
                    // Each of the four columns is checked and added separately, so only missing
                    // ones are added. An exception skips the remaining columns of this step.
                    if (!hasColumn(db, "billBanner"))
                    {
                        String addColumn = "alter TABLE New_UserTable add column billBanner TEXT ";
                        db.execSQL(addColumn);
                    }
                    if (!hasColumn(db, "billBannerTime"))
                    {
                        String addColumn = "alter TABLE New_UserTable add column billBannerTime TEXT ";
                        db.execSQL(addColumn);
                    }
                    if (!hasColumn(db, "ecommerceBanner"))
                    {
                        String addColumn = "alter TABLE New_UserTable add column ecommerceBanner TEXT ";
                        db.execSQL(addColumn);
                    }
                    if (!hasColumn(db, "ecommerceBannerTime"))
                    {
                        String addColumn = "alter TABLE New_UserTable add column ecommerceBannerTime TEXT ";
                        db.execSQL(addColumn);
                    }
                }
                catch (Exception e)
                {
                    // 略過錯誤
                }
                break;

            // 新增Mymoji相關欄位
            case 4:
                try
                {
                    // The new INTEGER columns get DEFAULT 0, so existing rows read 0 in them after
                    // the ALTER.
                    if (!hasColumn(db, "is_mymoji_triggered"))
                    {
                        db.execSQL("ALTER TABLE New_UserTable ADD COLUMN is_mymoji_triggered INTEGER DEFAULT 0");
                    }

                    if (!hasColumn(db, "is_do_mymoji_bind"))
                    {
                        db.execSQL("ALTER TABLE New_UserTable ADD COLUMN is_do_mymoji_bind INTEGER DEFAULT 0");
                    }

                    if (!hasColumn(db, "avatar_id"))
                    {
                        db.execSQL("ALTER TABLE New_UserTable ADD COLUMN avatar_id TEXT ");
                    }

                }
                catch (Exception e)
                {
                    // 略過錯誤
                }
                break;

            case 5:
                try
                {
                    if (!hasColumn(db, "last_model_created_time"))
                    {
                        db.execSQL("ALTER TABLE "
                                + "New_UserTable"
                                + " ADD COLUMN last_model_created_time INTEGER DEFAULT 0");
                    }
                }
                catch (Exception e)
                {
                    // 略過錯誤
                }
                break;

            case 6:
                try
                {
                    if (!hasColumn(db, "mymoji_token"))
                    {
                        db.execSQL("ALTER TABLE New_UserTable ADD COLUMN mymoji_token TEXT");
                    }
                }
                catch (Exception e)
                {
                    // 略過錯誤
                }
                break;

            // 新增生物辨識
            case 7:
                try
                {
                    if (!hasColumn(db, "is_biometrics_enabled"))
                    {
                        db.execSQL("ALTER TABLE "
                                + "New_UserTable"
                                + " ADD COLUMN is_biometrics_enabled INTEGER DEFAULT 0");
                    }

                    if (!hasColumn(db, "last_security_code_verified_time"))
                    {
                        db.execSQL("ALTER TABLE "
                                + "New_UserTable"
                                + " ADD COLUMN last_security_code_verified_time INTEGER DEFAULT 0");
                    }
                }
                catch (Exception e)
                {
                    // 略過錯誤
                }
                break;

            // 增加會員編號欄位
            case 8:
                try
                {
                    if (!hasColumn(db, "custId"))
                    {
                        db.execSQL("ALTER TABLE New_UserTable ADD COLUMN custId TEXT");
                    }
                }
                catch (Exception e)
                {
                    // 略過錯誤
                }
                break;

            // Unlike steps 2 to 8, a failure here is logged rather than silently ignored.
            case 9:
                try
                {
                    if (!hasColumn(db, "avatar_list_json"))
                    {
                        db.execSQL("ALTER TABLE New_UserTable ADD COLUMN avatar_list_json TEXT");
                    }
                }
                catch (Exception e)
                {
                    AppLogger.logException(TAG, e);
                }
                break;

            // Reached only for a version with no case above; the loop in onUpgrade still continues
            // with the next version.
            default:
                AppLogger.logWarningTagged(TAG, "something wrong");
                break;
        }
    }


    private void copyData(SQLiteDatabase db)
    {

        // Reads only rowid, phoneNum and isiplogin from the old table, newest rowid first. Rows
        // therefore go into New_UserTable in reverse of their old order and get new rowids there.
        Cursor cursor = db.query("UserTable", new String[]{"rowid", "phoneNum", "isiplogin"}, null, null, null, null, "rowid DESC");
        try
        {
            while (cursor.moveToNext())
            {
                // 塞進舊資料
                UserData userData = new UserData();
                userData.rowId = cursor.getLong(0);
                userData.phoneNum = cursor.getString(1);    // phoneNum
                userData.isIpLogin = cursor.getString(2);    // isiplogin

                // 給初始值
                userData.token = "";    // token
                userData.subId = "";    // subID
                userData.uid = "";    // uid
                userData.status = "";    // status
                userData.userKind = "";    // user_kind

                // 將舊資料塞進新表
                ContentValues values = new ContentValues();
                values.put("phoneNum", userData.phoneNum);
                values.put("token", userData.token);
                values.put("subID", userData.subId);
                values.put("uid", userData.uid);
                values.put("status", userData.status);
                values.put("user_kind", userData.userKind);
                values.put("isiplogin", userData.isIpLogin);
                // The insert result is not checked, so a rejected row (insert returns -1) does not
                // stop the loop.
                db.insert("New_UserTable", null, values);
            }
        }
        catch (Exception e)
        {
            // Any exception ends the copy after logging; the cursor is still closed in finally.
            AppLog.logError(TAG, e.toString());
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

    }

    public static UserDbHelper getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (UserDbHelper.class)
            {
                // With a null context and no instance yet, nothing is built and null is returned,
                // so callers can receive null.
                if (instance == null && context != null)
                {
                    // The application context keeps the shared helper from holding on to a
                    // shorter-lived context.
                    instance = new UserDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        AppLogger.logInfo(TAG, "onCreate");
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        AppLogger.logInfo(TAG, "onUpgrade oldVersion = " + oldVersion + " newVersion = " + newVersion);

        // Example: upgrading from version 7 to 10 runs steps 7, 8 and 9 in that order. These add
        // is_biometrics_enabled and last_security_code_verified_time, then custId, then
        // avatar_list_json.
        if (newVersion > oldVersion)
        {
            for (int version = oldVersion; version < newVersion; version++)
            {
                applyUpgrade(db, version);
            }
        }
    }

    /**
     * Decides by a plain substring test on the CREATE statement that SQLite keeps for
     * New_UserTable in sqlite_master, not by reading a list of column names.
     */
    private boolean hasColumn(SQLiteDatabase db, String columnName)
    {
        Cursor cursor = null;
        String sql = null;
        try
        {
            // The table name is a fixed constant, so the query always targets New_UserTable
            // whatever column is asked for.
            String checkTableSql = String.format("select sql from sqlite_master where type = 'table' and name = '%s'", "New_UserTable");
            cursor = db.rawQuery(checkTableSql, null);
            // If the table does not exist, no row comes back, sql stays null and the method
            // reports the column as absent.
            if (cursor != null && cursor.moveToFirst())
            {
                sql = cursor.getString(cursor.getColumnIndex("sql"));
            }
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return sql != null && sql.contains(columnName);
    }


}
