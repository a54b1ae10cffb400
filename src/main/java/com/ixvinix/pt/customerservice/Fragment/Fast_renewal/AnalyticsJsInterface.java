/*
 * Bridges page JavaScript to Firebase Analytics and to navigation of the hosting
 * FastRenewalFragment. Scripts call logEvent with an event name and a JSON object string, which
 * toBundle turns into a Bundle of String, int and double parameters, and setUserProperty passes
 * its pair straight through. callNative ends the flow on "complete" or "timeout" by popping the
 * fragment and returning MainActivity to its home fragment.
 */
package com.ixvinix.pt.customerservice.Fragment.Fast_renewal;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.activity.MainActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsJsInterface {
    private static final String TAG = "AnalyticsWebInterface";

    private FirebaseAnalytics fbAnalytics;
    private FastRenewalFragment fragment;

    public AnalyticsJsInterface(Context context, Fragment fragment) {
        // The cast throws ClassCastException unless the fragment is a FastRenewalFragment, and
        // callNative relies on that fragment's activity field.
        this.fragment = (FastRenewalFragment) fragment;
        this.fbAnalytics = FirebaseAnalytics.getInstance(context);
    }

    // Debug logging is disabled: messages are discarded.
    private void logDebug(String msg) {
    }

    /**
     * Empty or null input and unparsable JSON both give an empty Bundle, so logEvent still logs
     * the event with no parameters. For example, {"plan":"A","months":12,"fee":9.5,"auto":true}
     * gives plan as a String, months as an int and fee as a double, and drops auto with a warning.
     */
    private Bundle toBundle(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return new Bundle();
        }
        Bundle bundle = new Bundle();

        try {
            JSONObject params = new JSONObject(jsonString);
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = params.get(key);
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);

                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);

                } else {
                    // Booleans, nested objects or arrays, JSON null and numbers too large for an
                    // int end up here and are left out of the Bundle.
                    Log.w(TAG, "Value for key " + key + " not one of [String, Integer, Double]");
                }
            }
        } catch (JSONException e) {
            Log.w(TAG, "Failed to parse JSON, returning empty Bundle.", e);
            return new Bundle();
        }
        return bundle;
    }

    @JavascriptInterface
    public void logEvent(String key, String jsonParams) {
        Log.d(TAG, "logEvent:" + key);
        Log.d(TAG, "jsonParams:" + jsonParams);
        fbAnalytics.logEvent(key, toBundle(jsonParams));

    }

    /*
     * Sets a user property to a given value.
     */
    @JavascriptInterface
    public void setUserProperty(String key, String value) {
        logDebug("setUserProperty:" + key);
        fbAnalytics.setUserProperty(key, value);
    }

    @JavascriptInterface
    public void callNative(String cmd,String json) {
        Log.d(TAG,"callNative:"+cmd);
        Log.d(TAG,"jsonParams:"+json);
        // Any other command is only logged.
        if ("complete".equals(cmd) || "timeout".equals(cmd)) {
            //結束
            //彈回首頁
            fragment.getParentFragmentManager().popBackStack();
            ((MainActivity) fragment.activity).popBackToHomeFragment(fragment.activity.getSupportFragmentManager());
            // The bottom navigation is shown again only when isAbTestEnabled is true, because
            // onBackPressed hides it on web back steps.
            if (CustomerParam.isAbTestEnabled(fragment.activity)){
                ((MainActivity) fragment.activity).bottomNavView.setVisibility(View.VISIBLE);
            }
        }
    }
}
