/*
 * Turns the coupon API response into a web page. It builds a JSON payload with the subscriber ID,
 * a random value and the server's validity time, encrypts it, adds it to the returned URL as
 * parameter C together with tracking parameters, and opens the URL in a web view fragment that
 * replaces the current one. On error or failure it only shows an error alert and closes the
 * progress dialog the launcher opened.
 */
package com.ixvinix.pt.customerservice.common;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.text.StringsKt;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.NewsWebViewFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.AesCipher;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CouponPageCallback implements ApiCallback {
    final CustomActivity activity;
    final Fragment fragment;
    final String subject;
    final boolean toSpecificPage;

    /**
     * Created by CouponPageLauncher.loadCouponPage with the flag and subject given to
     * showCouponPage.
     */
    CouponPageCallback(CustomActivity customActivity, boolean toSpecificPage, String subject, Fragment fragment) {
        this.activity = customActivity;
        this.toSpecificPage = toSpecificPage;
        this.subject = subject;
        this.fragment = fragment;
    }

    @Override
    public void onComplete(JSONObject response) {
        // The launcher opened this dialog before starting the request, so every outcome closes it.
        this.activity.dismissProgressAlert();
        // Only the first 20 characters of the generated key are used as the Rand value.
        String rand = AesCipher.generateKey().substring(0, 20);
        // optString gives an empty string for a missing field, so an absent url leaves the link
        // built on an empty base.
        String encryptDataValidTime = response.optString("date_time");
        String couponUrl = response.optString("url");
        JSONObject obj = new JSONObject();
        try {
            // Putting null removes the key in org.json, so WaliID and PhoneNumber do not appear in
            // the payload.
            obj.put("WaliID", (String) null);
            obj.put("PhoneNumber", (String) null);
            obj.put("SubID", CustomerParam.getSubscrId());
            obj.put("Rand", rand);
            obj.put("EncryptDataValidTime", encryptDataValidTime);
        } catch (JSONException e) {
            AppLogger.logException(CouponPageLauncher.getLogTag(), e);
        }
        String logTag = CouponPageLauncher.getLogTag();
        AppLogger.logDebug(logTag, String.valueOf(obj));
        String encryptWithFixedKey = AesCipher.encryptWithFixedKey(String.valueOf(obj));
        String logTag2 = CouponPageLauncher.getLogTag();
        AppLogger.logDebug(logTag2, "encrypt obj = " + encryptWithFixedKey);
        if (this.toSpecificPage) {
            // Drop the existing C parameter before appending the new one
            couponUrl = StringsKt.substringBefore(couponUrl, "&C=", couponUrl);
        }
        Uri parse = Uri.parse(couponUrl);
        Uri.Builder builderBuildUpon = parse.buildUpon();
        // appendQueryParameter percent-encodes the value, so Base64 characters such as + and /
        // survive in the URL.
        builderBuildUpon.appendQueryParameter("C", encryptWithFixedKey);
        builderBuildUpon.appendQueryParameter("utm_source", "CS");
        builderBuildUpon.appendQueryParameter("utm_medium", "CSapp");
        // The subject and g parameters are added only for the general page and only when the
        // subject is non-empty.
        if (!this.toSpecificPage && this.subject.length() > 0) {
            builderBuildUpon.appendQueryParameter("g", "0");
            builderBuildUpon.appendQueryParameter("s", this.subject);
        }
        String dataUrl = builderBuildUpon.build().toString();
        String logTag3 = CouponPageLauncher.getLogTag();
        AppLogger.logDebug(logTag3, "dataUrl = " + dataUrl);
        Bundle bundle = new Bundle();
        bundle.putString("link", dataUrl);
        // The finished URL reaches NewsWebViewFragment under the link key, and the fragment is
        // placed in R.id.custom_Layout.
        FragmentUtils.hideAndReplaceFragment(this.activity.getSupportFragmentManager(), this.fragment, new NewsWebViewFragment(), R.id.custom_Layout, bundle, true, true, false);
    }

    @Override
    public void onError(VolleyError error, String errorCode, String errorMsg, String errMSgDesc) {
        // An error response and a failed request are handled the same way.
        this.activity.errorAlert(false);
        this.activity.dismissProgressAlert();
    }

    @Override
    public void onFail(CsVolleyError error) {
        this.activity.errorAlert(false);
        this.activity.dismissProgressAlert();
    }
}
