/*
 * Builds the contact menu request URL, which unlike the other requests carries no token, and
 * splits the reply into four sections, each with a display text from "multi" and an option array.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONArray;
import org.json.JSONObject;

/* * 聯絡我們選單
 * 	?ver=ver&os=android&type=SG0001
 */
public class ServiceMenuModel extends ServiceModel {

    public JSONArray voiceOptions;
    public JSONArray siteOptions;
    public JSONArray timeOptions;
    public JSONArray internetOptions;

    public String voiceText;
    public String siteText;
    public String timeText;
    public String internetText;

    public String buildUrl() {
        Uri uri = Uri.parse(CustomerParam.SERVICE_MENU_URL);
        Uri.Builder buider = uri.buildUpon();

        buider.appendQueryParameter("ver", CustomerParam.appVersion);
        buider.appendQueryParameter("os", "android");
        buider.appendQueryParameter("type", "SG0001");

        uri = buider.build();

        return uri.toString();
    }

    /**
     * Sections are read in the order voice, site, time, internet; a missing section makes
     * optJSONObject return null and the next optString throw NullPointerException, leaving the
     * earlier sections set. A missing option array leaves that field null.
     */
    public void parseOptions(JSONObject data) {
        JSONObject json;

        json = data.optJSONObject("voice");
        voiceText = json.optString("multi");
        voiceOptions = json.optJSONArray("option");

        json = data.optJSONObject("site");
        siteText = json.optString("multi");
        siteOptions = json.optJSONArray("option");

        json = data.optJSONObject("time");
        timeText = json.optString("multi");
        timeOptions = json.optJSONArray("option");

        json = data.optJSONObject("internet");
        internetText = json.optString("multi");
        internetOptions = json.optJSONArray("option");
    }
}
