/*
 * Carries a structured error through Volley's error path: a status code, an error code, a short
 * summary and a longer description, plus two optional extra strings. toString appends the error
 * code to the base VolleyError text.
 */
package com.ixvinix.pt.customerservice;

import com.android.volley.VolleyError;

public class CsVolleyError extends VolleyError {

    private int statusCode;
    private String errorCode;
    private String summary;
    private String description;
    /**
     * Both extras default to empty strings, so the four-argument constructor leaves them as ""
     * rather than null.
     */
    private String extraA = "";
    private String extraB = "";

    public CsVolleyError(int statusCode, String errorCode, String summary, String description) {
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.summary = summary;
        this.description = description;
    }

    public CsVolleyError(int statusCode, String errorCode, String summary, String description, String extraA, String extraB) {
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.summary = summary;
        this.description = description;
        this.extraA = extraA;
        this.extraB = extraB;
    }

    public String getExtraA() {
        return extraA;
    }

    public String getDescription() {
        return description;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getSummary() {
        return summary;
    }

    public String getExtraB() {
        return extraB;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return super.toString() + ", errorCode: " + errorCode;
    }
}
