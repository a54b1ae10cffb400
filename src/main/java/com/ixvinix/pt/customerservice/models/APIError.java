package com.ixvinix.pt.customerservice.models;

/**
 * A server-side failure reported by an API call: the ret_code, the error message and its details.
 * Each field is "" until a callback sets it.
 */
public class APIError {
    private String code = "";
    private String message = "";
    private String details = "";

    public APIError() {}

    public String getCode() { return code; }
    public void setCode(String c) { code = c; }
    public String getMessage() { return message; }
    public void setMessage(String m) { message = m; }
    public String getDetails() { return details; }
    public void setDetails(String d) { details = d; }
}
