/*
 * Uploads stored KPI records on an IntentService worker thread, one request at a time.
 * onHandleIntent reads the caller's class and the check flag from the extras, gives up when extras
 * or network are missing, and calls uploadLogs. uploadLogs loads every stored record, sends them
 * in batches of five with two-second pauses, and deletes each batch the server accepts. Failed
 * batches stay stored for a later run.
 */
package com.ixvinix.pt.customerservice.kpilog;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.db.manager.KpiLogManager;
import com.ixvinix.pt.customerservice.models.KpiLog;
import com.ixvinix.pt.customerservice.util.NetworkUtils;

import java.util.ArrayList;

public class KpiLogService extends IntentService {

    private static final String TAG = "KpiLogService";

    public KpiLogService() {
        super(TAG);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        long currentThreadId = Thread.currentThread().getId();
        AppLog.logInfo(TAG, "onCreate in thread id: " + currentThreadId);
    }

    @Override
    public void onDestroy() {
        AppLog.logInfo(TAG, "onDestroy:");
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {
            long currentThreadId = Thread.currentThread().getId();
            AppLog.logInfo(TAG, "onHandleIntent in thread id: " + currentThreadId);

            String fromClassName;
            boolean isCheckKpiLog;

            // An intent without extras is ignored because the flag cannot be read; the flag
            // defaults to false when absent.
            if (intent != null) {
                Bundle b = intent.getExtras();
                if (b != null) {
                    fromClassName = b.getString("bundle_kpi_log_from_class");
                    isCheckKpiLog = b.getBoolean("bundle_is_check_kpi_log",
                            false);
                    AppLog.logDebug(TAG, "kpiLog fromClass = " + fromClassName
                            + " isCheck = " + isCheckKpiLog);
                } else {
                    return;
                }
            } else {
                return;
            }

            // Without a network nothing is read or sent, so the records wait for the next start.
            if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                AppLog.logDebug(TAG, "no network !!!");
                return;
            }

            uploadLogs(isCheckKpiLog);

        } catch (Exception e) {
            AppLog.logException(e);
        }

    }

    @Override
    public void setIntentRedelivery(boolean enabled) {
        super.setIntentRedelivery(enabled);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void uploadLogs(boolean isCheckKpiLog) {
        ArrayList kpiLogList = selectLogs();
        if (kpiLogList == null) {
            return;
        }

        int kpiListSize = kpiLogList.size();
        AppLog.logDebug(TAG, "kpiLogList size= " + kpiListSize);

        if (kpiListSize > 0) {
            // Up to five records go in one request; more are split into batches of five plus a
            // final remainder.
            if (kpiListSize > 5) {
                ArrayList tmpKpiLogList = new ArrayList();

                int count = 0;
                for (Object kpiLog : kpiLogList) {
                    tmpKpiLogList.add(kpiLog);
                    count++;
                    // For example, with 12 records, full batches go at counts 5 and 10, each
                    // followed by a 2 second pause because more remain. The last 2 go at count 12
                    // through the remainder branch below.
                    if (count % 5 == 0) {
                        boolean result = KpiLogSender.getInstance().sendKpiLogs(tmpKpiLogList);
                        if (result) {
                            deleteWithRetry(tmpKpiLogList);
                        }
                        tmpKpiLogList.clear();

                        // With the check flag set, the first rejected full batch ends the run and
                        // later records are left for another time. Without the flag the loop keeps
                        // going.
                        if (isCheckKpiLog && !result) {
                            AppLog.logInfo(TAG, "no response from server , stop it now!!!");
                            return;
                        }

                        if (count < kpiLogList.size()) {
                            sleepMillis(2000);
                        }
                    }

                    // Sends the leftover only after the last record is added. When the total is a
                    // multiple of five, the list was just cleared, so nothing is sent twice.
                    if (count == kpiLogList.size() && !tmpKpiLogList.isEmpty()) {
                        boolean result = KpiLogSender.getInstance().sendKpiLogs(tmpKpiLogList);
                        if (result) {
                            deleteWithRetry(tmpKpiLogList);
                        }
                    }
                }
            } else {
                boolean result = KpiLogSender.getInstance().sendKpiLogs(kpiLogList);
                if (result) {
                    deleteWithRetry(kpiLogList);
                }
            }
            // Clears only the in-memory list, not stored rows.
            kpiLogList.clear();
        }
    }

    /**
     * Collects the z value of each record as a string id and deletes them all in one call.
     */
    private int deleteWithRetry(ArrayList kpiLogList) {
        int kpiListSize = kpiLogList.size();
        String[] ids = new String[kpiListSize];
        for (int i = 0; i < kpiLogList.size(); i++) {
            ids[i] = Long.toString(((KpiLog) kpiLogList.get(i)).z);
        }

        int result = deleteLogs(ids);

        // A result of -1 is retried up to three more times with 100 ms waits, so there are at most
        // four delete calls; any other result ends the retries.
        for (int i = 0; i < 3; i++) {
            if (result == -1) {
                AppLog.logDebug(TAG, "delete fail and retry " + result);
                sleepMillis(100);
                result = deleteLogs(ids);
            }
        }

        AppLog.logDebug(TAG, "delete kpiLog result = " + result);
        return result;
    }

    private void sleepMillis(int delayMillis) {
        try {
            Thread.sleep(delayMillis);
        } catch (InterruptedException e) {
            AppLog.logExceptionWithMessage(TAG, e);
        }
    }

    /**
     * Loads all stored records; a null result skips the upload.
     */
    private ArrayList selectLogs() {
        AppLog.logDebug(TAG, "selectKpiLog");
        return KpiLogManager.getInstance(getApplicationContext()).getAllKpiLogs();
    }

    private int deleteLogs(String[] ids) {
        AppLog.logDebug(TAG, "deleteKpiLogList");
        return KpiLogManager.getInstance(getApplicationContext()).deleteKpiLogs(ids);
    }
}
