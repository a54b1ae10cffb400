/*
 * Keeps one copywriting string taken from a JSON object, which is empty when the key is absent.
 */
package com.ixvinix.pt.customerservice.models;

import org.json.JSONObject;

public final class CopywritingInfo extends ServiceModel {

    private String copywriting = "";

    public final String getCopywriting() {
        return this.copywriting;
    }

    public void parseJson(JSONObject data) {
        this.copywriting = data.optString("copywriting");
    }
}
