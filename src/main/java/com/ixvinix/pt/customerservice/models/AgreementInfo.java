/*
 * Keeps the agreement_url field of a parsed reply; it stays empty before parsing and when the
 * field is absent.
 */
package com.ixvinix.pt.customerservice.models;

import org.json.JSONObject;

public final class AgreementInfo extends ServiceModel {

    private String agreementUrl = "";

    public final String getAgreementUrl() {
        return agreementUrl;
    }

    public void parseResponse(JSONObject data) {
        agreementUrl = data.optString("agreement_url");
    }

}
