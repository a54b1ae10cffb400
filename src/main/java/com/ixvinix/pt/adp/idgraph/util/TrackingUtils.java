/*
 * Helpers for the tracker: a shared toast, the advertising ID lookup, and throttling state, plus
 * building and sending the tracking request. The last-send time and cycle time live in the private
 * "_actracking" preferences, and both default to 0 when unset. requestTrack builds the URL in
 * three parts: the tracking URL, optionally retargeted by manifest meta-data, then the fixed base
 * parameters, then any extra ones. It sends a GET with short timeouts and returns the status code
 * and body in a map. debugEnabled is set by the tracker's init and gates the toasts shown by the
 * tracker.
 */
package com.ixvinix.pt.adp.idgraph.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TrackingUtils {

    /**
     * Shared across calls so a new message replaces the text of the toast already created, instead
     * of stacking a new toast.
     */
    private static Toast toast;

    /**
     * Show Toast
     */
    public static void showToast(Context context, String text) {
        try {
            // throws when there is no toast to reuse yet
            toast.getView().isShown();
            toast.setText(text);
        }catch(Exception ex) {
            // Any failure to reuse the old toast falls back to a fresh long-duration toast. It
            // then becomes the one reused next time.
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        }
        toast.show();
    }

    /**
     * Get advertising info by AdvertisingIdClient
     */
    public static AdvertisingIdClient.Info getAdvertisingInfo(Context context) {
        AdvertisingIdClient.Info info = null;

        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IllegalStateException e) {
            Logger2.error(LOGGER_TAG, e.getMessage());
        } catch (GooglePlayServicesRepairableException e) {
            Logger2.error(LOGGER_TAG, e.getMessage());
        } catch (IOException e) {
            Logger2.error(LOGGER_TAG, e.getMessage());
        } catch (GooglePlayServicesNotAvailableException e) {
            Logger2.error(LOGGER_TAG, e.getMessage());
        } catch (Exception e) {
            Logger2.error(LOGGER_TAG, e.getMessage());
        }

        return info;
    }

    /**
     * Save tracking cycle time to preference.
     */
    public static void saveCycleTime(Context context, long cycleTime) {
        Logger2.debug(LOGGER_TAG, "putTrackingCycleTime invoked!!");
        context.getSharedPreferences("_actracking", Context.MODE_PRIVATE).edit()
                .putLong("_trackingCycleTime", cycleTime).apply();
    }

    /**
     * Get tracking cycle time from preference.
     */
    public static long getCycleTime(Context context) {
        Logger2.debug(LOGGER_TAG, "getTrackingCycleTime invoked!!");
        return context.getSharedPreferences("_actracking", Context.MODE_PRIVATE).getLong("_trackingCycleTime", 0);
    }

    /**
     * Save last trigger time of the tracking action.
     */
    public static void saveLastTriggerTime(Context context, long currentTime) {
        context.getSharedPreferences("_actracking", Context.MODE_PRIVATE).edit()
                .putLong("_lastTriggerTime", currentTime).apply();
    }

    /**
     * Get last trigger time of the tracking action.
     */
    public static long getLastTriggerTime(Context context) {
        return context.getSharedPreferences("_actracking", Context.MODE_PRIVATE).getLong("_lastTriggerTime", 0);
    }

    public static boolean debugEnabled = false;


    /**
     * Sends a GET and returns a map with "return_code" as an Integer and "return_message" as the
     * body text. Connection or read failures throw IOException to the caller.
     */
    public static Map<String, Object> requestTrack(Context context, String applicationId, List<String> params, String advertisingId, boolean limitAdTracking) throws IOException {
        String urlStr = "";
        urlStr = trackingUrl(context) + buildBaseParams(context, applicationId,advertisingId,limitAdTracking);
        // Extra parameters are appended only when the list has entries, so null and empty lists
        // give the same URL.
        if (params != null && params.size() > 0) {
            urlStr = urlStr + buildExtraParams(params);
        }

        Logger2.debug(LOGGER_TAG, "urlStr : " + urlStr);
        // Instrumenting the connection lets Firebase Performance Monitoring record the request.
        // The cast holds because the URL scheme is https.
        HttpURLConnection conn = (HttpURLConnection)FirebasePerfUrlConnection.instrument(new URL(urlStr).openConnection());
        // Timeouts are in milliseconds. Exceeding either one throws an IOException out of
        // requestTrack.
        conn.setConnectTimeout(4500);
        conn.setReadTimeout(6000);

        int returnCode;
        String returnMessage;
        try {
            returnCode = conn.getResponseCode();
            Logger2.debug(LOGGER_TAG, "returnCode : " + returnCode);
            returnMessage = readResponse(conn);
        } finally {
            conn.disconnect();
        }
        Logger2.debug(LOGGER_TAG, "returnMessage : " + returnMessage);
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("return_code", returnCode);
        resultMap.put("return_message", returnMessage);
        return resultMap;
    }

    /**
     * TRACKING_URL, with its scheme and host replaced by the host app's server setting (manifest
     * meta-data com.ixvinix.pt.customerservice.SERVER, e.g. a local stand-in "127.0.0.1:8443") when
     * one is set.
     */
    private static String trackingUrl(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the app declares no meta-data at all.
            Object server = metaData == null ? null : metaData.get("com.ixvinix.pt.customerservice.SERVER");
            if (server != null && server.toString().trim().length() > 0) {
                // The regex matches the scheme and everything up to the first slash, so only
                // scheme and host are swapped. The path is kept, and the result is always https.
                return TRACKING_URL.replaceFirst("^https?://[^/]*", "https://" + server.toString().trim());
            }
        } catch (Exception ex) {
            Logger2.error(LOGGER_TAG, "trackingUrl Exception: " + ex.getMessage());
        }
        return TRACKING_URL;
    }

    /**
     * Returns the URL-encoded "Android <release>" string, or an empty string if encoding fails.
     */
    private static String getOsVersion() {
        try {
            String osVersion = "Android " + Build.VERSION.RELEASE;
            return URLEncoder.encode(osVersion,"UTF-8");
        } catch(UnsupportedEncodingException ex) {
            Logger2.error(LOGGER_TAG, "getTrackingParams UnsupportedEncodingException: " + ex.getMessage());
        } catch(Exception ex) {
            Logger2.error(LOGGER_TAG, "getTrackingParams Exception: " + ex.getMessage());
        }
        return "";
    }


    private static String getModel() {
        try {
            String model = Build.MODEL;
            return URLEncoder.encode(model,"UTF-8");
        } catch (UnsupportedEncodingException ex) {
            Logger2.error(LOGGER_TAG, "getTrackingParams UnsupportedEncodingException: " + ex.getMessage());
        } catch (Exception ex) {
            Logger2.error(LOGGER_TAG, "getTrackingParams Exception: " + ex.getMessage());
        }
        return "";
    }

    private static String getManufacturer() {
        try {
            String manufacturer = Build.MANUFACTURER;
            return URLEncoder.encode(manufacturer,"UTF-8");
        } catch (UnsupportedEncodingException ex) {
            Logger2.error(LOGGER_TAG, "getTrackingParams UnsupportedEncodingException: " + ex.getMessage());
        } catch (Exception ex) {
            Logger2.error(LOGGER_TAG, "getTrackingParams Exception: " + ex.getMessage());
        }
        return "";
    }

    /**
     * Reads the normal stream for 2xx codes and the error stream for all others, so an error body
     * is still returned. Each line gets a trailing newline.
     */
    private static String readResponse(HttpURLConnection conn) throws IOException {

        BufferedReader br;
        if (HttpURLConnection.HTTP_OK <= conn.getResponseCode() && conn.getResponseCode() <= 299) {
            br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        } else {
            br = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
        }

        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = br.readLine()) != null) {
                sb.append(line+"\n");
            }
        } finally {
            br.close();
        }

        return sb.toString();
    }


    /**
     * HashMap order is unspecified, so the keys can appear in the query in any order. Whichever
     * key comes first gets "?" and the rest get "&". p4 to p6 are encoded by their getters, while
     * p1, p2 and p8 are appended as given. A null value becomes an empty "key=".
     */
    private static String buildBaseParams(Context context, String applicationId, String advertisingId, boolean limitAdTracking) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("p1", applicationId);
        params.put("p2", advertisingId);
        params.put("p3", limitAdTracking ? "1" : "0");
        params.put("p4", TrackingUtils.getManufacturer());
        params.put("p5", TrackingUtils.getModel());
        params.put("p6", TrackingUtils.getOsVersion());
        params.put("p8", SDK_VERSION);

        StringBuilder result = new StringBuilder();
        for (String key : params.keySet()) {
            if (result.length() <= 0) {
                result.append("?");
            } else {
                result.append("&");
            }
            result.append(key);
            result.append("=");
            String value = params.get(key);
            if (value != null) {
                result.append(value);
            }
        }

        return result.toString();
    }

    /**
     * Numbers extra values from p9 upward in list order. For example, ["a b", "c"] becomes
     * "&p9=a+b&p10=c". If encoding throws, the raw value is appended, so a null entry appears as
     * the text "null".
     */
    private static String buildExtraParams(List<String> params) {
        if (params != null && params.size() > 0) {
            Iterator<String> iterator =  params.iterator();
            StringBuffer extraParams = new StringBuffer();
            int index = 9;
            while (iterator.hasNext()) {
                String param = iterator.next();
                try {
                    param = URLEncoder.encode(param,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Logger2.error(LOGGER_TAG, "getExtraParams UnsupportedEncodingException: " + e.getMessage());
                } catch (Exception ex) {
                    Logger2.error(LOGGER_TAG, "getExtraParams Exception: " + ex.getMessage());
                }
                extraParams.append("&");
                extraParams.append("p");
                extraParams.append(index ++);
                extraParams.append("=");
                extraParams.append(param);
            }
            return extraParams.toString();
        }

        return "";
    }

    private static String LOGGER_TAG = "Utility";

    /**
     * The default target. trackingUrl may replace its scheme and host.
     */
    private static String TRACKING_URL = "https://tracker.example/idg/pixel1";

    /**
     * Sent as p8. This value is separate from the one returned by TWMMobileAds.getSDKVersion.
     */
    private static String SDK_VERSION = "1.1.3";

}
