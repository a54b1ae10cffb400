/*
 * Copies status, errMsgDesc and reason from a reply, and each missing key becomes "".
 */
package com.ixvinix.pt.customerservice.models;

import org.json.JSONObject;

public final class StatusResponse extends ServiceModel {
    private String errMsgDesc = "";
    private String status = "";
    private String reason = "";

    public final String getErrMsgDesc() {
        return this.errMsgDesc;
    }

    public final String getStatus() {
        return this.status;
    }

    /**
     * All three fields are overwritten on every call, so nothing from an earlier reply survives.
     */
    public void parseResponse(JSONObject response) {
        this.status = response.optString("status");
        this.errMsgDesc = response.optString("errMsgDesc");
        this.reason = response.optString("reason");
    }
}
