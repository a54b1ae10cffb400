/*
 * Builds the LG0019 authorization-info query URL and reads the response into text fields and a
 * list of Authorization objects, one for each entry in the "scopes" array. The URL uses
 * CustomerParam's static URL and app version. parse appends to authorizations without clearing it.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.twmid.provider.bean.Authorization;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthorizationInfo extends ServiceModel {
    public String         authenticated;
    public List         authorizations = new ArrayList();
    public String         title;
    public String         desc;
    public String         serviceUrl;
    public String         icon;
    public String         privacyUrl;

    public AuthorizationInfo() {
    }

    /**
     * clientId must be non-null because it is trimmed. Uri.Builder percent-encodes every appended
     * value.
     */
    public String buildUrl(String clientId, String uid) {
        Uri.Builder builder = Uri.parse(CustomerParam.authorizationInfoUrl).buildUpon();
        builder.appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("type", "LG0019")
                .appendQueryParameter("client_id", clientId.trim())
                .appendQueryParameter("uid", uid);
        return builder.build().toString();
    }

    public void parse(JSONObject data) {
        // optString gives "" for any of these keys that is absent.
        authenticated = data.optString("authenticated");
        title = data.optString("title");
        desc = data.optString("desc");
        serviceUrl = data.optString("service_url");
        icon = data.optString("icon");
        privacyUrl = data.optString("privacy_url");

        JSONArray scopes = data.optJSONArray("scopes");
        // The response must contain a "scopes" array, because its length is read with no null
        // check.
        for(int i=0; i<scopes.length(); i++) {
            JSONObject scope = scopes.optJSONObject(i);
            // value and sort_order use optInt, which gives 0 when a key is missing. The last
            // constructor argument is always "".
            Authorization auth = new Authorization(scope.optString("scope_name"),
                    scope.optInt("value"),
                    scope.optString("mandatory"),
                    scope.optInt("sort_order"),
                    "");
            // Repeated parse calls on one instance add the same scopes again.
            authorizations.add(auth);
        }
    }


}
