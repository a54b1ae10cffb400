/*
 * Holds a description and a button label read from a JSON object; both start as empty strings, and
 * parseJson sets each to an empty string when its key is absent.
 */
package com.ixvinix.pt.customerservice.models;

import org.json.JSONObject;

public final class ButtonInfo extends ServiceModel {

    private String desc = "";

    private String buttonText = "";

    public final String getButtonText() {
        return buttonText;
    }

    public final String getDesc() {
        return desc;
    }

    public void parseJson(JSONObject data) {
        this.desc = data.optString("desc");
        this.buttonText = data.optString("button_text");
    }
}
