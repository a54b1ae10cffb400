/*
 * Holds a single copywriting string read by parseCopywriting; it is empty until then, or when the
 * key is missing.
 */
package com.ixvinix.pt.customerservice.models;

import org.json.JSONObject;

public final class CopywritingModel2 extends ServiceModel {
    private String copywriting = "";

    public final String getCopywriting() {
        return copywriting;
    }

    public void parseCopywriting(JSONObject data) {
        copywriting = data.optString("copywriting");
    }
}
