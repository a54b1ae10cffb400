/*
 * Keeps the single "copywriting" string from a JSON service response.
 */
package com.ixvinix.pt.customerservice.models;

import org.json.JSONObject;

public final class CopywritingResponse extends ServiceModel {

    private String copywriting = "";

    public void parseResponse(JSONObject response) {
        // A missing key yields an empty string, so the stored value stays non-null after parsing.
        copywriting = response.optString("copywriting");
    }

    /**
     * @return The copywriting
     * String
     */
    public final String getCopywriting() {
        return copywriting;
    }

}
