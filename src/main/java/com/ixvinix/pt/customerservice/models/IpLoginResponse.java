/*
 * Copies the reply's "code" and "isiplogin" values into public fields, keeping the prior value, ""
 * at first, for any key that is absent.
 */
package com.ixvinix.pt.customerservice.models;

import org.json.JSONObject;

public class IpLoginResponse extends ServiceModel {
    public String code = "";
    public String isIpLogin = "";

    public void parseResponse(JSONObject jsonRoot) {
        if (jsonRoot.has("code")) {
            this.code = jsonRoot.optString("code");
        }

        if (jsonRoot.has("isiplogin")) {
            this.isIpLogin = jsonRoot.optString("isiplogin");
        }
    }
}
