/*
 * Reports the device's advertising ID to a tracking server at most once per server-set interval.
 * init must run first to store the context and application ID. Each reportTrackLog call then
 * checks the saved last-send time against the saved cycle time, and only if the wait has passed
 * does it start a ReportTask. That task fetches the advertising ID and sends the request in the
 * background. On the main thread it then saves the server's "interval" as the new cycle time. Only
 * an HTTP 200 response updates the last-send time, so failed reports can be retried right away.
 */
package com.ixvinix.pt.adp.idgraph;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ixvinix.pt.adp.idgraph.util.Logger2;
import com.ixvinix.pt.adp.idgraph.util.TrackingUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IDGraphTracker {

    /**
     * Created lazily by getInstance with no synchronization. Calls from several threads at once
     * could build more than one instance.
     */
    public static IDGraphTracker instance;
    /**
     * A weak reference keeps the tracker from holding the context alive. Once it is cleared,
     * reports stop until init is called again.
     */
    private WeakReference<Context> contextRef = null;
    private String applicationId;

    private IDGraphTracker() {
    }

    public static IDGraphTracker getInstance() {
        if (instance == null) {
            Logger2.debug("_Tracker", "C:Status1(instance == null)");
            instance = new IDGraphTracker();
        } else {
            Logger2.debug("_Tracker", "C:Status2(instance != null)");
        }
        return instance;
    }

    /**
     * Calling init again replaces the context and application ID. The debug flag is global in
     * TrackingUtils and turns on toasts there.
     */
    public void init(Context context , String applicationId, boolean debug_enabled) {
        Logger2.debug(LOGGER_TAG, "init invoked!!");
        this.contextRef = new WeakReference<Context>(context);
        this.applicationId = applicationId;
        TrackingUtils.debugEnabled = debug_enabled;
    }

    /**
     * Tracking with no extra params.
     */
    public void reportTrackLog() {
        reportTrackLog(null);
    }

    /**
     * Tracking with extra params.
     * @param extraParams extra params for tracking
     */
    public void reportTrackLog(List<String> extraParams) {

        // An empty reference here means init was never called or the context has been collected.
        if(contextRef == null || contextRef.get() == null) {
            Logger2.error(LOGGER_TAG, "getContext from reference return null(0)");
            return;
        }
        Context context = contextRef.get();
        if(context == null || applicationId == null) {
            Logger2.error(LOGGER_TAG, "getContext from reference return null(1)");
            return;
        }


        // An empty application ID stops the report before any network work, just like a null one.
        if ("".equals(applicationId)) {
            Logger2.error(LOGGER_TAG, "Please input the valid applicationId for tracking.");
            return;
        }
        long lastTime = TrackingUtils.getLastTriggerTime(contextRef.get());
        long cycleTime = TrackingUtils.getCycleTime(contextRef.get());
        long currentTimeMillis = System.currentTimeMillis();
        Logger2.debug(LOGGER_TAG, "lastTime " + lastTime);
        Logger2.debug(LOGGER_TAG, "currentTimeMillis " + currentTimeMillis);
        Logger2.debug(LOGGER_TAG, "cycleTime " + cycleTime);
        // A saved time of 0 means nothing was sent yet. A cycle of 0 means no wait. For example, a
        // last send at 1,000,000 ms with a cycle of 600,000 and now at 1,300,000 is still inside
        // the window, and the debug toast shows 300 seconds.
        if (lastTime != 0) {
            if (lastTime + cycleTime > currentTimeMillis) {
                Logger2.debug(LOGGER_TAG, " still need to wait to send tracking log !!");
                if (TrackingUtils.debugEnabled) {
                    long wait = lastTime + cycleTime - currentTimeMillis;
                    TrackingUtils.showToast(contextRef.get(), "You need to wait " + String.valueOf(wait / 1000) + " seconds");
                }
                return;
            }
        }
        // The advertising id is read in the background task
        new ReportTask(context).execute(extraParams);
    }

    /**
     * An inner class, so it reads the outer applicationId when it runs, not when it is created.
     * doInBackground runs on a worker thread and onPostExecute runs on the main thread.
     */
    private class ReportTask extends AsyncTask<List<String>, Void, Boolean> {

        private WeakReference<Context> contextRef = null;
        /**
         * Written on the worker thread and read in onResult. AsyncTask makes it visible after
         * doInBackground finishes.
         */
        private String returnMessage = null;

        public ReportTask(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        protected Boolean doInBackground(List<String>... params) {
            return sendTrackingLog(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onResult(result);
        }

        protected Boolean sendTrackingLog(List<String>... params) {

            if (contextRef == null || contextRef.get() == null) {
                return false;
            }

            // The advertising ID lookup blocks, which is why it happens inside the background
            // task. A missing or empty ID ends the report as a failure.
            AdvertisingIdClient.Info info = TrackingUtils.getAdvertisingInfo(contextRef.get());

            if (info == null || info.getId() == null || "".equals(info.getId())) {
                return false;
            }

            String advertisingId = info.getId();
            boolean limitAdTracking = info.isLimitAdTrackingEnabled();

            boolean isCancel = false;
            Map<String, Object> resultMap = null;
            try {
                // params[0] is the list given to execute, which may be null. Any network or I/O
                // failure lands in the catch below.
                resultMap = TrackingUtils.requestTrack(contextRef.get(),
                        applicationId, params[0], advertisingId, limitAdTracking);
                int responseCode = (Integer) resultMap.get("return_code");
                returnMessage = (String) resultMap.get("return_message");
                if (responseCode != 200) {
                    isCancel = true;
                } else {
                    // Only a 200 response records the send time and starts the next wait.
                    TrackingUtils.saveLastTriggerTime(contextRef.get(), System.currentTimeMillis());
                }
            } catch (Exception e) {
                Logger2.error(LOGGER_TAG, e.getMessage(), e);
                isCancel = true;
            }
            if (isCancel) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * A success without a response body logs an error and keeps the old cycle time.
         */
        protected void onResult(Boolean isSuccess) {
            if (contextRef == null || contextRef.get() == null) {
                return;
            }
            if (TrackingUtils.debugEnabled) {
                TrackingUtils.showToast(contextRef.get(), "Tracking " + (isSuccess ? "Successful" : "Failed"));
            }
            if(isSuccess) {
                if (contextRef.get() == null || returnMessage == null) {
                    Logger2.error(LOGGER_TAG, "getContext from reference return null");
                    return;
                }

                JSONObject returnJSONObject;
                try {
                    returnJSONObject = new JSONObject(returnMessage);
                    if (returnJSONObject.has("interval")) {
                        // The server gives the interval in minutes, so a value of 10 is stored as
                        // 600,000 ms.
                        long cycleTime = returnJSONObject.getLong("interval") * 60 * 1000;
                        TrackingUtils.saveCycleTime(contextRef.get(), cycleTime);
                    } else {
                        Logger2.debug(LOGGER_TAG, "returnMessage does not contain tracking cycle time.");
                    }
                } catch (JSONException e) {
                    Logger2.error(LOGGER_TAG, e.getMessage());
                    Logger2.error(LOGGER_TAG, "returnMessage: " + returnMessage);
                }
            } else {
                Logger2.error(LOGGER_TAG, "Report To Server Fail.");
            }
        }
    }

    private String LOGGER_TAG = "_Tracker";
}
