/*
 * Builds the query URL for a type CI0093 lookup by project sequence against CustomerParam.poUrl,
 * and reads one po_stream value back from the reply's po_streams array.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProjSeqRequest extends ServiceModel {
    public static String poStreamKey;
    public static String poStreamsKey;
    public static String projSeqKey;
    public String poStream = "";
    public String type = "CI0093";

    public ProjSeqRequest() {
    }

    static {
        // These key names are shared statics, so a change here affects every instance.
        poStreamsKey = "po_streams";
        poStreamKey = "po_stream";
        projSeqKey = "projSeq";
    }

    public String buildUrl(String projSeq) {
        Uri baseUri = Uri.parse(CustomerParam.poUrl);
        Uri.Builder uri = baseUri.buildUpon();
        uri.appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", this.type)
                .appendQueryParameter(projSeqKey, projSeq);
        // Uri.Builder percent-encodes projSeq, so characters such as spaces are escaped in the
        // returned string.
        Uri built = uri.build();
        return built.toString();
    }

    public void parseResponse(JSONObject jsonRoot) {
        JSONArray poStreams = jsonRoot.optJSONArray(poStreamsKey);
        if (poStreams != null) {
            int length = poStreams.length();
            // Each element overwrites poStream, so the last entry in the array wins; an absent
            // array leaves poStream at "".
            for (int i = 0; i < length; i++) {
                JSONObject poStreamObj = poStreams.optJSONObject(i);
                this.poStream = poStreamObj.optString(poStreamKey);
            }
        }
    }
}
