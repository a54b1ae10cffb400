/*
 * Builds the group request URL and reads the copywriting text from the reply. buildGroupUrl adds
 * the FP0006 type, the CustomerParam token and version, the relation, the group id and a Base64
 * form of the leader's phone.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;
import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import com.ixvinix.pt.customerservice.CustomerParam;

public final class GroupInfo extends ServiceModel {
    private String copywriting = "";

    public final String getCopywriting() {
        return this.copywriting;
    }

    public final String buildGroupUrl(String member_flag, String groupId, String groupLeaderPhone) {
        Charset charset = StandardCharsets.UTF_8;
        byte[] phoneBytes = groupLeaderPhone.getBytes(charset);
        Uri.Builder builder = Uri.parse(CustomerParam.groupHost).buildUpon();
        builder.appendQueryParameter("type", "FP0006")
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("relation", member_flag)
                .appendQueryParameter("group_id", groupId);
        // Base64.DEFAULT ends the output with a line break, which Uri.Builder then
        // percent-encodes: "123" becomes "MTIz\n" and is sent as MTIz%0A.
        byte[] base64 = Base64.encode(phoneBytes, Base64.DEFAULT);
        builder.appendQueryParameter("header_phone", new String(base64, charset));
        String url = builder.build().toString();
        return url;
    }

    /**
     * A missing key leaves copywriting empty.
     */
    public void parseJson(JSONObject data) {
        String output = data.optString("copywriting");
        this.copywriting = output;
    }
}
