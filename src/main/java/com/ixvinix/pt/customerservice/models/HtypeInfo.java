package com.ixvinix.pt.customerservice.models;

import android.net.Uri;
import android.util.Base64;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

/**
 * Looks up an "htype" value for a phone number: buildUrl sends the number Base64-encoded along
 * with the version and OS, and parseJson stores the returned string.
 */
public class HtypeInfo extends ServiceModel {

    public String htype = "";

    public String buildUrl(String number) {
        // getBytes uses the platform default charset. The Base64 text, including any line
        // terminator that Base64.DEFAULT adds, is then percent-encoded by Uri.Builder.
        String base64MsisdnStr = new String(Base64.encode(number.getBytes(), Base64.DEFAULT));
        Uri.Builder uriBuilder = Uri.parse(CustomerParam.HTYPE_URL).buildUpon();
        uriBuilder.
                appendQueryParameter("ver", CustomerParam.appVersion).
                appendQueryParameter("os", "android").
                appendQueryParameter("msisdn", base64MsisdnStr);
        return uriBuilder.build().toString();
    }

    public void parseJson(JSONObject responseJson) {
        htype = responseJson.optString("htype");
    }
}
