/*
 * Builds the reminder URL from CustomerParam values and type SB0001, and reads copywriting, apply,
 * msisdn and a Reminder array from the reply.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixvinix.pt.customerservice.CustomerParam;

public class ReminderModel2 extends ServiceModel {

    /**
     * These key names are public, static and non-final, so every instance uses whatever value they
     * hold at call time.
     */
    public static String KEY_APPLY = "apply";
    public static String KEY_COPYWRITING = "copywriting";
    public static String KEY_MSISDN = "msisdn";
    public static String KEY_REMINDER = "Reminder";
    public static String TYPE_CODE = "SB0001";
    public String apply;
    public String copywriting;
    public String msisdn;
    public JSONArray reminders;

    public String buildUrl() {
        Uri.Builder buildUpon = Uri.parse(CustomerParam.reminderUrl).buildUpon();
        // The pairs appear in the URL in append order: token, os, ver, then type.
        buildUpon.appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", TYPE_CODE);

        return buildUpon.build().toString();
    }

    public void parseResponse(JSONObject response) {
        this.copywriting = response.optString(KEY_COPYWRITING);
        this.apply = response.optString(KEY_APPLY);
        String optString = response.optString(KEY_MSISDN);
        this.msisdn = optString;
        // Only a non-empty msisdn is decoded, and an absent key leaves "". The decoded bytes
        // become a String in the platform default charset.
        if (!TextUtils.isEmpty(optString)) {
            // The msisdn arrives Base64 encoded (NO_WRAP)
            this.msisdn = new String(Base64.decode(this.msisdn, Base64.NO_WRAP));
        }
        // Null when Reminder is missing. optJSONArray also gives null when the value is not an
        // array.
        this.reminders = response.has(KEY_REMINDER) ? response.optJSONArray(KEY_REMINDER) : null;
    }
}
