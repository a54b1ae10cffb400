/*
 * Manages the SQLite database "Kpilog.db" that holds the KPI event log table, at schema version 2.
 * getInstance hands out one shared helper built on the application context. When the database is
 * first opened, the framework calls onCreate for a new file or onUpgrade for an older one.
 * onUpgrade runs applyUpgrade once per version step, so each case there moves the schema forward
 * by exactly one version.
 */
package com.ixvinix.pt.customerservice.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvinix.pt.customerservice.AppLog;

public class KpiLogDbHelper
        extends SQLiteOpenHelper
{
    private static final String TAG = "a";

    /**
     * Volatile so that the unlocked first null check in getInstance never sees a partly built
     * helper.
     */
    private static volatile KpiLogDbHelper instance;

    private KpiLogDbHelper(Context context)
    {
        // Raising this version makes existing installs go through onUpgrade. New installs go
        // straight to onCreate, whose table already has the columns that step 1 adds.
        super(context, "Kpilog.db", null, 2);
    }

    /**
     * unique_id is NOT NULL UNIQUE, so a second row with the same unique_id is rejected and
     * SQLiteDatabase.insert returns -1 for it.
     */
    private void createTable(SQLiteDatabase db)
    {
        AppLog.logInfo(TAG, "createTable");

        // 建立event log所須資訊表格(KpiTable)
        db.execSQL("CREATE TABLE IF NOT EXISTS KpiTable ( event_time DATETIME DEFAULT CURRENT_TIMESTAMP, time_zone TEXT, token TEXT, subid TEXT, url TEXT, api_name TEXT, http_code TEXT, return_code TEXT, return_error_message TEXT, operator_name TEXT, network_type TEXT, indicator TEXT, lte_rsrp INT, gsm_rssi INT, wifi_rssi INT, is_air_mode Text, is_data_network_avalible Text, cell_id TEXT, app_version TEXT, os_version TEXT, phoneBrand TEXT, phoneModel TEXT, errorType TEXT, msisdn TEXT, SourceIP TEXT, DnsIP TEXT, DnsURL TEXT, unique_id TEXT NOT NULL UNIQUE);");
    }

    public static KpiLogDbHelper getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (KpiLogDbHelper.class)
            {
                // With a null context and no instance yet, nothing is built and null is returned.
                if (instance == null && context != null)
                {
                    instance = new KpiLogDbHelper(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        AppLog.logInfo(TAG, "onCreate");
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        AppLog.logInfo(TAG, "onUpgrade oldVersion = " + oldVersion + " newVersion = " + newVersion);

        if (newVersion > oldVersion)
        {
            // Example: an install at version 1 opened with version 2 runs applyUpgrade(db, 1)
            // once.
            for (int version = oldVersion; version < newVersion; version++)
            {
                applyUpgrade(db, version);
            }
        }// end if
    }

    private void applyUpgrade(SQLiteDatabase db, int version)
    {
        switch (version)
        {
            // Step 1 to 2 adds the same three columns that createTable already includes for fresh
            // databases.
            case 1:
                String _AddSourceIP_Column = "alter table KpiTable add SourceIP text";
                db.execSQL(_AddSourceIP_Column);

                String _AddDnsIP_Column =    "alter table KpiTable add DnsIP text";
                db.execSQL(_AddDnsIP_Column);

                String _AddDnsURL_Column =    "alter table KpiTable add DnsURL text";
                db.execSQL(_AddDnsURL_Column);
                break;
        }
    }

}
