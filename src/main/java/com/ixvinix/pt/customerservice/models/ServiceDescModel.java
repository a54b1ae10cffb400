/*
 * Holds a service's description, button text and name, read from one JSON object by parseData.
 * Each field is empty until parsed, or when its key is missing.
 */
package com.ixvinix.pt.customerservice.models;

import org.json.JSONObject;

public final class ServiceDescModel extends ServiceModel {
    private String desc = "";
    private String buttonText = "";
    private String serviceName = "";

    public final String getButtonText() {
        return this.buttonText;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getServiceName() {
        return this.serviceName;
    }

    /**
     * Every call overwrites all three fields, so only the latest object's values remain.
     */
    public void parseData(JSONObject data) {
        this.desc = data.optString("desc");
        this.buttonText = data.optString("button_text");
        this.serviceName = data.optString("service_name");
    }
}
