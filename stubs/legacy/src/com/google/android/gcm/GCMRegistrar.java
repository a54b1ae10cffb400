/*
 * Stand-in for com.google.android.gcm.GCMRegistrar (the retired Google Cloud Messaging client library,
 * served by no registry). Only the members the app calls. It keeps the registration id in the
 * library's preferences and asks the Google services framework for one, as the library did; with
 * the service gone, no id arrives and getRegistrationId stays "".
 */
package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class GCMRegistrar {
    static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";
    private static final String PROPERTY_ON_SERVER = "onServer";
    private static final String GSF_PACKAGE = "com.google.android.gsf";
    private static final String INTENT_TO_GCM_REGISTRATION = "com.google.android.c2dm.intent.REGISTER";

    private GCMRegistrar() {
    }

    public static void checkDevice(Context context) {
        // every device the app runs on is accepted; the framework answers (or not) at register time
    }

    public static void checkManifest(Context context) {
        // the manifest is not checked by the stand-in
    }

    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent(INTENT_TO_GCM_REGISTRATION);
        intent.setPackage(GSF_PACKAGE);
        intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        intent.putExtra("sender", TextUtils.join(",", senderIds));
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            // no framework service on this device
        }
    }

    public static String getRegistrationId(Context context) {
        return getPrefs(context).getString(PROPERTY_REG_ID, "");
    }

    public static boolean isRegistered(Context context) {
        return getRegistrationId(context).length() > 0;
    }

    public static boolean isRegisteredOnServer(Context context) {
        return getPrefs(context).getBoolean(PROPERTY_ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        getPrefs(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).apply();
    }

    static void setRegistrationId(Context context, String regId) {
        getPrefs(context).edit().putString(PROPERTY_REG_ID, regId).apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
