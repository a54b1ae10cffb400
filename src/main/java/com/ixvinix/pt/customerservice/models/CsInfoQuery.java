/*
 * Builds the RP0012 inquiry URL from CustomerParam's static URL, version and token plus an input
 * id, and parses the response status and text. Only the status "N" leads to reading the nested
 * parameter and cs_info arrays. Checked JSON exceptions from the getX accessors reach the caller
 * unchecked through sneakyThrow.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CsInfoQuery extends ServiceModel {
    private final String tag = CsInfoQuery.class.getSimpleName();
    private String status = "";
    private String text1 = "";
    private String text2 = "";

    public final String getStatus() {
        return this.status;
    }

    public final String getText2() {
        return this.text2;
    }

    public final String buildInquiryUrl(String id) {
        Uri.Builder builder = Uri.parse(CustomerParam.csInfoUrl).buildUpon();
        // Uri.Builder percent-encodes each value, including the shared token and the caller's id.
        builder.appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("type", "RP0012")
                .appendQueryParameter("input_id", id);
        String uri = builder.build().toString();
        return uri;
    }

    public void parse(JSONObject data) {
        try {
            AppLog.logDebug(this.tag, data.toString());
            String status = data.optString("status");
            this.status = status;
            // Any other status leaves text1 and text2 at their earlier values.
            if ("N".equals(status)) {
                // With status "N", "parameter" must be an array and each entry must be an object
                // holding a "cs_info" array of objects. Otherwise getJSONArray or getJSONObject
                // throws.
                JSONArray parameters = data.getJSONArray("parameter");
                // The loops visit every parameter and every cs_info entry, but only index 0
                // assigns the texts. The texts therefore come from the first cs_info entry of the
                // last parameter whose cs_info is non-empty. For example,
                // [{cs_info:[A,B]},{cs_info:[C]}] leaves the text values of C.
                int lastParameter = parameters.length() - 1;
                if (lastParameter >= 0) {
                    int i = 0;
                    while (true) {
                        int next = i + 1;
                        JSONArray csInfo = parameters.getJSONObject(i).getJSONArray("cs_info");
                        int lastInfo = csInfo.length() - 1;
                        if (lastInfo >= 0) {
                            int j = 0;
                            while (true) {
                                int nextJ = j + 1;
                                JSONObject info = csInfo.getJSONObject(j);
                                if (j == 0) {
                                    // getString throws if text1 or text2 is missing from the first
                                    // entry.
                                    this.text1 = info.getString("text1");
                                    this.text2 = info.getString("text2");
                                }
                                if (nextJ > lastInfo) {
                                    break;
                                }
                                j = nextJ;
                            }
                        }
                        // Returns once the last parameter has been handled. An empty parameter
                        // array skips the loop entirely.
                        if (next > lastParameter) {
                            return;
                        }
                        i = next;
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
