package com.ixvinix.pt.customerservice.models;
// TEMP for P5b checks only (the real one is written by another helper)
public class APIError {
    private String code, message, details;
    public APIError() {}
    public APIError(String code, String message) { this.code = code; this.message = message; }
    public String getCode() { return code; }
    public void setCode(String c) { code = c; }
    public String getMessage() { return message; }
    public void setMessage(String m) { message = m; }
    public String getDetails() { return details; }
    public void setDetails(String d) { details = d; }
}
