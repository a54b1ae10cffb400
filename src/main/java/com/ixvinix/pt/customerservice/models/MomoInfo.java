/*
 * Models the MOMO wallet reply. buildMomoUrl builds a CI0114 request from CustomerParam's host,
 * token and version. parseJson stores the binding flag, image URL and balance, and appends a
 * Banner for each baner_img entry. The getters expose these values, and getBanners returns the
 * live list rather than a copy.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;

public final class MomoInfo extends ServiceModel {
    private String momoBinded = "";
    private String imgUrl = "";
    private String momoBalance = "";
    /**
     * Raw list, filled only with Banner objects by parseJson.
     */
    private final ArrayList banners = new ArrayList<>();

    public MomoInfo() {}

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final String getMomoBalance() {
        return this.momoBalance;
    }

    public final ArrayList getBanners() {
        return this.banners;
    }

    public final String getMomoBinded() {
        return momoBinded;
    }

    /**
     * Parameters go out in the order ver, token, os, type; their values are read at call time, so
     * a token set later changes the next URL.
     */
    public final String buildMomoUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.ciHost).buildUpon()
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("type", "CI0114");
        // logged without the token
        AppLog.logDebug("CI0114Model", Uri.parse(CustomerParam.ciHost).buildUpon()
                .appendQueryParameter("type", "CI0114").build().toString());
        String url = builder.build().toString();
        return url;
    }

    public void parseJson(JSONObject data) {
        try {
            JSONObject output = data;
            this.momoBinded = output.optString("momo_binded");
            this.imgUrl = output.optString("img_url");
            this.momoBalance = output.optString("momo_balance");
            JSONArray img = output.optJSONArray("baner_img");
            if (img != null) {

                int start = 0;
                for(int end = img.length() ; start < end; start++) {
                    // Unlike the opt readers, getJSONObject throws when an element is not an
                    // object; that JSONException leaves through sneakyThrow after the earlier
                    // banners have already been added.
                    JSONObject item = img.getJSONObject(start);
                    String title = item.optString("title");
                    String link = item.optString("link");
                    // banners is never cleared, so two parses of a three-item reply leave six
                    // entries.
                    this.banners.add(new Banner(title, link));
                }
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception such as JSONException unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final Factory factory = new Factory();
    public static final int itemLimit = 8;

    public static final class Factory {
        private Factory() {
        }

    }
}
