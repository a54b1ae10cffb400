package com.ixvinix.pt.customerservice.models;

import org.json.JSONObject;

/**
 * One service entry. Only name and desc are exposed through getters.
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
     * Every field is overwritten on each call. A missing key becomes "", and a non-string value is
     * stored in its string form.
     */
    public void parseJson(JSONObject data) {
        String optString = data.optString("suspend");
        this.suspend = optString;
        String optString2 = data.optString("layout_type");
        this.layoutType = optString2;
        String optString3 = data.optString("name");
        this.name = optString3;
        String optString4 = data.optString("service_id");
        this.serviceId = optString4;
        String optString5 = data.optString("index");
        this.index = optString5;
        String optString6 = data.optString("message");
        this.message = optString6;
        String optString7 = data.optString("sp_message");
        this.spMessage = optString7;
        String optString8 = data.optString("desc");
        this.desc = optString8;
        String optString9 = data.optString("setting");
        this.setting = optString9;
    }
}
