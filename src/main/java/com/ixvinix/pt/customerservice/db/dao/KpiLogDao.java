/*
 * Reads and writes rows of KpiTable through the shared KpiLogDbHelper. insert turns one KpiLog
 * into a row and builds its unique_id key, and selectAll reads every row back with its rowid.
 * deleteByRowIds removes rows by rowid, and count reports how many rows are stored. The
 * constructor only fetches the helper; each method opens the database through it when called.
 */
package com.ixvinix.pt.customerservice.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.db.KpiLogDbHelper;
import com.ixvinix.pt.customerservice.models.KpiLog;

import java.util.ArrayList;

public class KpiLogDao
{
    private static final String TAG = "a";

    private KpiLogDbHelper dbHelper = null;

    public KpiLogDao(Context context)
    {
        // The context must be non-null the first time a helper is requested, otherwise dbHelper
        // stays null for this object.
        dbHelper = KpiLogDbHelper.getInstance(context);
    }

    public int deleteByRowIds(String[] rowIds)
    {
        AppLog.logDebug(TAG, "delete rowIdList");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The ids are written into the SQL text, not bound as arguments, so each entry must be a
        // plain rowid number. For example {"3", "7"} becomes "rowid IN (3,7)". The return value is
        // the number of rows deleted.
        int result = db.delete("KpiTable", String.format("rowid IN (%s)", TextUtils.join(",", rowIds)), null);
        AppLog.logDebug(TAG, "delete result = " + result);
        return result;
    }

    public long count()
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        long result = 0;
        try
        {
            // Any exception is logged and 0 is returned, the same value as for an empty table.
            result = DatabaseUtils.queryNumEntries(db, "KpiTable");
        }
        catch (Exception e)
        {
            AppLog.logException(e);
        }
        return result;
    }

    public long insert(KpiLog kpiLog)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // event_time is always put, even as null, so this insert never uses the table default
        // CURRENT_TIMESTAMP.
        values.put("event_time", kpiLog.a);
        values.put("time_zone", kpiLog.b);
        values.put("token", kpiLog.d);
        values.put("subid", kpiLog.e);
        values.put("url", kpiLog.f);
        values.put("api_name", kpiLog.g);
        values.put("http_code", kpiLog.h);
        values.put("return_code", kpiLog.i);
        values.put("return_error_message", kpiLog.j);
        values.put("operator_name", kpiLog.k);
        values.put("network_type", kpiLog.l);
        values.put("indicator", kpiLog.m);
        values.put("lte_rsrp", kpiLog.n);
        values.put("gsm_rssi", kpiLog.o);
        values.put("wifi_rssi", kpiLog.p);
        values.put("is_air_mode", kpiLog.q);
        values.put("is_data_network_avalible", kpiLog.r);
        values.put("cell_id", kpiLog.s);
        values.put("app_version", kpiLog.t);
        values.put("os_version", kpiLog.u);
        values.put("phoneBrand", kpiLog.v);
        values.put("phoneModel", kpiLog.w);
        values.put("errorType", kpiLog.x);
        values.put("msisdn", kpiLog.y);
        values.put("SourceIP", kpiLog.A);
        values.put("DnsIP", kpiLog.B);
        values.put("DnsURL", kpiLog.C);
        // Built from the values written to event_time and api_name, so two logs sharing both clash
        // on the UNIQUE constraint. A null part becomes the text "null" by string concatenation,
        // as in "null_x".
        values.put("unique_id", kpiLog.a + "_" + kpiLog.g);

        // SQLiteDatabase.insert returns the new rowid, or -1 when the row is rejected, such as for
        // a duplicate unique_id.
        long insertResult = db.insert("KpiTable", null, values);
        AppLog.logDebug(TAG, "insert kpiLog result = " + insertResult + " ," + kpiLog.toString());
        return insertResult;
    }

    public ArrayList selectAll()
    {
        AppLog.logDebug(TAG, "selectAll");

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The positions in this column list are the indexes read below, so adding or moving a
        // column means changing both places together.
        Cursor cursor = db.query("KpiTable",
                new String[]{
                        "rowid",
                        "event_time",
                        "time_zone",
                        "token",
                        "subid",
                        "url",
                        "api_name",
                        "http_code",
                        "return_code",
                        "return_error_message",
                        "operator_name",
                        "network_type",
                        "indicator",
                        "lte_rsrp",
                        "gsm_rssi",
                        "wifi_rssi",
                        "is_air_mode",
                        "is_data_network_avalible",
                        "cell_id",
                        "app_version",
                        "os_version",
                        "phoneBrand",
                        "phoneModel",
                        "errorType",
                        "msisdn",
                        "SourceIP",
                        "DnsIP",
                        "DnsURL",
                },
                null, null, null, null, null);

        ArrayList kpiLogList = new ArrayList<>();
        try
        {
            // An exception while reading ends the loop after logging, and the rows read so far are
            // still returned.
            while (cursor.moveToNext())
            {
                KpiLog kpiLog = new KpiLog();
                // Column 0 is rowid, the key deleteByRowIds matches on; it is kept in z.
                kpiLog.z = cursor.getLong(0);
                kpiLog.a = cursor.getString(1);
                kpiLog.b = cursor.getString(2);
                kpiLog.d = cursor.getString(3);
                kpiLog.e = cursor.getString(4);
                kpiLog.f = cursor.getString(5);
                kpiLog.g = cursor.getString(6);
                kpiLog.h = cursor.getString(7);
                kpiLog.i = cursor.getString(8);
                kpiLog.j = cursor.getString(9);
                kpiLog.k = cursor.getString(10);
                kpiLog.l = cursor.getString(11);
                kpiLog.m = cursor.getString(12);
                // These three columns are declared INT in the table and are read with getInt,
                // unlike the text columns around them.
                kpiLog.n = cursor.getInt(13);
                kpiLog.o = cursor.getInt(14);
                kpiLog.p = cursor.getInt(15);
                kpiLog.q = cursor.getString(16);
                kpiLog.r = cursor.getString(17);
                kpiLog.s = cursor.getString(18);
                kpiLog.t = cursor.getString(19);
                kpiLog.u = cursor.getString(20);
                kpiLog.v = cursor.getString(21);
                kpiLog.w = cursor.getString(22);
                kpiLog.x = cursor.getString(23);
                kpiLog.y = cursor.getString(24);
                kpiLog.A = cursor.getString(25);
                kpiLog.B = cursor.getString(26);
                kpiLog.C = cursor.getString(27);

                kpiLogList.add(kpiLog);

                AppLog.logDebug(TAG, kpiLog.toString());
            }// end while
        }// end try
        catch (Exception e)
        {
            AppLog.logExceptionWithMessage(TAG, e);
        }
        finally
        {
            // The cursor is closed on both the normal and the failing path.
            if (cursor != null)
                cursor.close();
        }//end finally

        AppLog.logDebug(TAG, "selectAll finish");
        return kpiLogList;
    }//end selectAll

}
