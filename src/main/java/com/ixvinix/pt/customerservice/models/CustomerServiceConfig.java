/*
 * Stores the customer-service settings parsed from a server config object, and builds the
 * customer-service page URL. parseConfig walks two levels: a "parameter" array whose items each
 * carry cs_status, cs_code and a "cs_info" array of objects. Recognised keys from those objects
 * are copied into private string fields that the getters expose. Fields start as "" and are only
 * ever overwritten, never reset, so values from an earlier call survive when new data lacks a key.
 * buildCsUrl reads no parsed state: it combines the given code with device properties and
 * CustomerParam values.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;
import android.os.Build;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixvinix.pt.customerservice.CustomerParam;
import kotlin.jvm.internal.Intrinsics;

public final class CustomerServiceConfig extends ServiceModel {

    /**
     * Tag for the single Log.d call at the end of parseConfig.
     */
    private final String TAG = CustomerServiceConfig.class.getSimpleName();
    /**
     * All fields start as "", so getters return non-null strings even if parseConfig never runs or
     * a key never appears.
     */
    private String csStatus = "";
    private String csCode = "";
    private String info1 = "";
    private String onGoing = "";
    private String noticeUrl = "";
    private String noticeDesc = "";
    private String entrance = "";
    private String data = "";
    private String whiteListUrl = "";
    private String apiKey = "";
    private String offnet = "";
    private String webViewEnter = "";
    private String webViewEnterPic = "";
    private String webViewEnterTxt = "";
    private String webViewEnterRoam = "";
    private String apiKeySecondary = "";

    public final String getApiKey() {
        return this.apiKey;
    }

    public final String getCsStatus() {
        return this.csStatus;
    }

    public final String getEntrance() {
        return this.entrance;
    }

    public final String getNoticeUrl() {
        return this.noticeUrl;
    }

    public final String getOnGoing() {
        return this.onGoing;
    }

    public final String getData() {
        return this.data;
    }

    public final String getApiKeySecondary() {
        return this.apiKeySecondary;
    }


    /**
     * Each appended value is percent-encoded by Uri.Builder, so device strings with spaces are
     * safe to pass. A null type is rejected before the URL is built.
     */
    public final String buildCsUrl(String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        Uri.Builder builder = Uri.parse(CustomerParam.CS_URL).buildUpon();
        builder.appendQueryParameter("cs_code", type);
        builder.appendQueryParameter("mode_name", Build.MODEL);
        builder.appendQueryParameter("device_os", Build.VERSION.RELEASE);
        builder.appendQueryParameter("device_brand", Build.BRAND);
        // The subscriber id and token are read from CustomerParam at call time, so the URL
        // reflects their current values.
        builder.appendQueryParameter("subscrid", CustomerParam.getSubscrId());
        builder.appendQueryParameter("token", CustomerParam.token);

        String url = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
        return url;
    }

    public final String getInfo1() {
        return this.info1;
    }

    public final String getWebViewEnter() {
        return this.webViewEnter;
    }

    public final String getWebViewEnterPic() {
        return this.webViewEnterPic;
    }

    public final String getWebViewEnterRoam() {
        return this.webViewEnterRoam;
    }

    public final String getWebViewEnterTxt() {
        return this.webViewEnterTxt;
    }

    public final String getWhiteListUrl() {
        return this.whiteListUrl;
    }

    /**
     * Preconditions: "parameter" must exist and be an array, and each item must hold a "cs_info"
     * array. Otherwise getJSONArray throws a JSONException, which escapes through sneakyThrow.
     * Fields already set before the throw stay set.
     */
    public void parseConfig(JSONObject data) {
        try {
            //parseConfig
            Intrinsics.checkNotNullParameter(data, "data");
            // A missing "parameter" key throws rather than yielding an empty loop.
            JSONArray switchInfo = data.getJSONArray("parameter");
            int switchInfoLength = switchInfo.length();

            for (int i = 0; i < switchInfoLength; ++i) {
                // getJSONObject throws if an element is not an object, which stops the whole
                // parse.
                JSONObject parameterItem = switchInfo.getJSONObject(i);

                JSONArray csInfo = parameterItem.getJSONArray("cs_info");
                // csStatus and csCode are overwritten for every item, so after the loop they hold
                // the last item's values. Example: items with cs_status "Y" then "N" leave
                // getCsStatus returning "N".
                String csStatus = parameterItem.optString("cs_status");
                Intrinsics.checkNotNullExpressionValue(csStatus, "optString(...)");
                this.csStatus = csStatus;
                String csCode = parameterItem.optString("cs_code");
                Intrinsics.checkNotNullExpressionValue(csCode, "optString(...)");
                this.csCode = csCode;
                // An empty cs_info array is allowed and changes none of the fields below.
                int csInfoLength = csInfo.length();

                for (int i1 = 0; i1 < csInfoLength; ++i1) {
                    JSONObject csInfoObj = csInfo.getJSONObject(i1);

                    // Each key is guarded by has(), so an absent key keeps its previous value,
                    // while a key in a later object overrides an earlier one, across items too.
                    // Example: one object holds Entrance "A" and the next holds only Data;
                    // entrance stays "A" and data takes the new value.
                    if (csInfoObj.has("info_1")){
                        String  v=csInfoObj.optString("info_1");
                        Intrinsics.checkNotNullExpressionValue(v, "optString(...)");
                        this.info1 = v;
                    }
                    if (csInfoObj.has("OnGoing")){
                        String   v2=csInfoObj.optString("OnGoing");
                        Intrinsics.checkNotNullExpressionValue(v2, "optString(...)");
                        this.onGoing = v2;
                    }
                    if (csInfoObj.has("NoticeURL")){
                        String   v3=csInfoObj.optString("NoticeURL");
                        Intrinsics.checkNotNullExpressionValue(v3, "optString(...)");
                        this.noticeUrl = v3;
                    }
                    if (csInfoObj.has("NoticeDesc")){
                        String   v4=csInfoObj.optString("NoticeDesc");
                        Intrinsics.checkNotNullExpressionValue(v4, "optString(...)");
                        this.noticeDesc = v4;
                    }
                    if (csInfoObj.has("Entrance")){
                        String   v5=csInfoObj.optString("Entrance");
                        Intrinsics.checkNotNullExpressionValue(v5, "optString(...)");
                        this.entrance = v5;
                    }
                    if (csInfoObj.has("Data")){
                        String   v6=csInfoObj.optString("Data");
                        Intrinsics.checkNotNullExpressionValue(v6, "optString(...)");
                        this.data = v6;
                    }
                    if (csInfoObj.has("WhiteListURL")){
                        String   v7=csInfoObj.optString("WhiteListURL");
                        Intrinsics.checkNotNullExpressionValue(v7, "optString(...)");
                        this.whiteListUrl = v7;
                    }
                    // The key is read with its literal hyphenated name. Since has() is checked
                    // first, a reply without it leaves apiKey as it was.
                    if (csInfoObj.has("x-api-key")){
                        String   v8=csInfoObj.optString("x-api-key");
                        Intrinsics.checkNotNullExpressionValue(v8, "optString(...)");
                        this.apiKey = v8;
                    }
                    if (csInfoObj.has("offnet")){
                        String   v9=csInfoObj.optString("offnet");
                        Intrinsics.checkNotNullExpressionValue(v9, "optString(...)");
                        this.offnet = v9;
                    }
                    // The WebViewEnter family is read the same way, each key set only when
                    // present.
                    if (csInfoObj.has("WebViewEnter")){
                        String   v10=csInfoObj.optString("WebViewEnter");
                        Intrinsics.checkNotNullExpressionValue(v10, "optString(...)");
                        this.webViewEnter = v10;
                    }
                    if (csInfoObj.has("WebViewEnterPic")){
                        String   v11=csInfoObj.optString("WebViewEnterPic");
                        Intrinsics.checkNotNullExpressionValue(v11, "optString(...)");
                        this.webViewEnterPic = v11;
                    }

                    if (csInfoObj.has("WebViewEnterTxt")){
                        String   v12=csInfoObj.optString("WebViewEnterTxt");
                        Intrinsics.checkNotNullExpressionValue(v12, "optString(...)");
                        this.webViewEnterTxt = v12;
                    }

                    if (csInfoObj.has("WebViewEnterRoam")){
                        String   v13=csInfoObj.optString("WebViewEnterRoam");
                        Intrinsics.checkNotNullExpressionValue(v13, "optString(...)");
                        this.webViewEnterRoam = v13;
                    }
                    if (csInfoObj.has("x-api-key")){
                        String   v14=csInfoObj.optString("x-api-key");
                        Intrinsics.checkNotNullExpressionValue(v14, "optString(...)");
                        this.apiKeySecondary = v14;
                    }
                }
            }
            // Logs info1 after all items are processed. It is still "" if no info_1 key appeared.
            Log.d(this.TAG, this.info1);
        } catch (Throwable throwable) {
            // Rethrows the original JSONException unchanged, though the method declares no checked
            // exception.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
