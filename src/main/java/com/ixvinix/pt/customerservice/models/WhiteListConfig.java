package com.ixvinix.pt.customerservice.models;

import android.net.Uri;
import android.os.Build;

import com.ixvinix.pt.customerservice.CustomerParam;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloads a URL whitelist and keeps it in one static list that every instance shares, read
 * through INSTANCE_COMPANION.getWhiteList(). buildUrl sends the code, the device model, OS release
 * and brand, the subscriber id and the token. parseJson clears the shared list, walks parameter,
 * then cs_info, then WhiteList, and adds each entry's "url". It also records the Entrance value of
 * the last cs_info object it visits.
 */
public final class WhiteListConfig extends ServiceModel {

    /**
     * Static, so each parseJson on any instance replaces what every reader of getWhiteList sees.
     * The getter returns this same list object, not a copy.
     */
    private static final ArrayList whiteList = new ArrayList();

    private final String logTag = WhiteListConfig.class.getSimpleName();

    private String entrance = "";

    public static final Companion INSTANCE_COMPANION = new Companion();

    public static final int STABILITY = 8;

    /**
     * Static access point for the shared list, reached through the single INSTANCE_COMPANION
     * object since its constructor is private.
     */
    public static final class Companion {
        private Companion() {
        }

        public final ArrayList getWhiteList() {
            return WhiteListConfig.whiteList;
        }
    }

    public final String buildUrl(String type) {
        Uri.Builder buildUpon = Uri.parse(CustomerParam.WHITE_LIST_URL).buildUpon();
        buildUpon.appendQueryParameter("cs_code", type);
        buildUpon.appendQueryParameter("cs_code", type);
        // Device details come from android.os.Build at call time: the model, the OS release string
        // and the brand.
        buildUpon.appendQueryParameter("mode_name", Build.MODEL);
        buildUpon.appendQueryParameter("device_os", Build.VERSION.RELEASE);
        buildUpon.appendQueryParameter("device_brand", Build.BRAND);
        buildUpon.appendQueryParameter("subscrid", CustomerParam.getSubscrId());
        buildUpon.appendQueryParameter("token", CustomerParam.token);
        String uri = buildUpon.build().toString();
        return uri;
    }

    public final String getEntrance() {
        return this.entrance;
    }

    public void parseJson(JSONObject data) {
        try {
            // The list is emptied before parsing. If parsing then throws partway, it holds only
            // the URLs added before the failure.
            whiteList.clear();
            // getJSONArray and getJSONObject throw JSONException when "parameter" or "cs_info" is
            // missing or of the wrong type, or when an element is not an object. That exception is
            // rethrown through sneakyThrow.
            JSONArray parameterArray = data.getJSONArray("parameter");
            int paraCount = parameterArray.length();
            for (int i = 0; i < paraCount; i++) {
                JSONObject paraObj = parameterArray.getJSONObject(i);
                JSONArray csInfoArray = paraObj.getJSONArray("cs_info");
                int infoCount = csInfoArray.length();
                for (int j = 0; j < infoCount; j++) {
                    String url = "";
                    JSONObject infoObj = csInfoArray.getJSONObject(j);
                    String optString = infoObj.optString("Entrance");
                    this.entrance = optString;
                    JSONArray whiteListArray = infoObj.optJSONArray("WhiteList");
                    // WhiteList is optional. A missing or non-array value counts as zero entries,
                    // so that cs_info object adds nothing but still sets entrance.
                    int listCount = whiteListArray == null ? 0 : whiteListArray.length();
                    for (int k = 0; k < listCount; k++) {
                        JSONObject listObj = whiteListArray.getJSONObject(k);
                        url = listObj.optString("url");
                        whiteList.add(url);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
