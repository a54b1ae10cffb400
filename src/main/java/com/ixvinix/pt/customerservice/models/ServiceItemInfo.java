package com.ixvinix.pt.customerservice.models;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceItemInfo extends ServiceModel {

    public String serviceItem;

    /**
     * Values come from static CustomerParam fields, so token, URL and version must be set
     * before calling. The type CI0072 selects this service.
     */
    public String getServiceUrl() {
        return CustomerParam.csServiceUrl +
                "?token=" + CustomerParam.token +
                "&type=CI0072" +
                "&os=android&ver=" + CustomerParam.appVersion;
    }

    public void parseResponse(JSONObject data) {
        // When service_item is missing or not an array, serviceItem keeps its previous value.
        if (data.has("service_item")) {
            JSONArray serviceItemArray = data.optJSONArray("service_item");
            if (serviceItemArray != null) {
                for (int i = 0; i < serviceItemArray.length(); i++) {
                    serviceItem = serviceItemArray.optString(i);
                }
            }
        }
    }
}
