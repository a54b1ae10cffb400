package com.ixvinix.pt.customerservice.models;

import org.json.JSONObject;

/**
 * Holds one service entry parsed from a JSON object. Nine string fields are filled, each becoming
 * an empty string when its key is absent, and only desc and name have getters.
 */
public final class ServiceItem extends ServiceModel {

    private String suspend = "";

    private String layoutType = "";

    private String name = "";

    private String serviceId = "";

    private String index = "";

    private String message = "";

    private String spMessage = "";

    private String desc = "";

    private String setting = "";

    public final String getDesc() {
        return desc;
    }

    public final String getName() {
        return name;
    }

    /**
     * Every field is overwritten on each call, so a reused instance never keeps values from an
     * earlier object.
     */
    public void parseJson(JSONObject data) {
        this.suspend = data.optString("suspend");
        this.layoutType = data.optString("layout_type");
        this.name = data.optString("name");
        this.serviceId = data.optString("service_id");
        this.index = data.optString("index");
        this.message = data.optString("message");
        this.spMessage = data.optString("sp_message");
        this.desc = data.optString("desc");
        this.setting = data.optString("setting");
    }
}
