/*
 * Builds the query URL for a bill lookup against CustomerParam.poUrl and reads the reply into
 * public fields. A caller passes buildUrl's string on, then hands the parsed JSON root to
 * parseResponse, after which poPage and poStream hold the result.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillRequest extends ServiceModel {
    public static String billNoKey = "bill_no";
    public static String isTstBillKey = "is_tst_bill";
    public static String issueDateKey = "issue_date";
    public static String poStreamKey = "po_stream";
    public static String poStreamsKey = "po_streams";
    public String poPage = "";
    public String poStream = "";
    /**
     * Sent as the "type" query parameter; it is an instance field, so a caller can change it
     * before calling buildUrl.
     */
    public String type = "CI0092";

    public String buildUrl(String billNo, String issueDate, String isTstBill) {
        Uri baseUri = Uri.parse(CustomerParam.poUrl);
        Uri.Builder uri = baseUri.buildUpon();
        // Uri.Builder percent-encodes each value, so bill numbers or dates with spaces or slashes
        // are escaped in the final string.
        uri.appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("type", this.type)
                .appendQueryParameter(billNoKey, billNo)
                .appendQueryParameter(issueDateKey, issueDate)
                .appendQueryParameter(isTstBillKey, isTstBill);
        Uri built = uri.build();
        return built.toString();
    }

    public void parseResponse(JSONObject jsonRoot) {
        // poPage is overwritten only when the key exists, so a reply without it keeps the previous
        // value, which is "" at first.
        if (jsonRoot.has("po_page")) {
            this.poPage = jsonRoot.optString("po_page");
        }
        JSONArray poStreams = jsonRoot.optJSONArray(poStreamsKey);
        if (poStreams != null) {
            int length = poStreams.length();
            // Each pass overwrites poStream, so with two entries only the second entry's po_stream
            // remains.
            for (int i = 0; i < length; i++) {
                JSONObject poStreamObj = poStreams.optJSONObject(i);
                this.poStream = poStreamObj.optString(poStreamKey);
            }
        }
    }
}
