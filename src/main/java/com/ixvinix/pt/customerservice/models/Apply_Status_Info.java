/*
 * A flat record of one application's status row. Each setter stores its argument as given, and
 * each getter returns it unchanged, with no parsing, formatting or checks. Amount, date and time
 * stay plain strings, so any sorting or arithmetic on them must parse them first.
 */
package com.ixvinix.pt.customerservice.models;

/**
 * One row of apply_status_info in ApplyStatusResponse. Every field starts as "" and is set once
 * per row by parseResponse.
 */
public final class Apply_Status_Info extends ServiceModel {
    /**
     * Each field keeps its "" default until its setter runs, so reading a field before it is set
     * gives an empty string rather than null.
     */
    private String applyNo = "";
    private String statusText = "";
    private String remark = "";
    private String date = "";
    private String time = "";
    private String phone = "";
    private String name = "";
    private String status = "";
    private String serviceName = "";
    private String serviceType = "";
    private String amount = "";

    public final void setApplyNo(String str) {
        this.applyNo = str;
    }

    public final String getStatusText() {
        return this.statusText;
    }

    public final void setStatusText(String str) {
        this.statusText = str;
    }

    public final void setRemark(String str) {
        this.remark = str;
    }

    public final void setDate(String str) {
        this.date = str;
    }

    public final String getTime() {
        return this.time;
    }

    public final void setTime(String str) {
        this.time = str;
    }

    public final void setPhone(String str) {
        this.phone = str;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final String getStatus() {
        return this.status;
    }

    /**
     * A null status is stored as given, replacing the "" default, and getStatus then returns null.
     */
    public final void setStatus(String str) {
        this.status = str;
    }

    public final String getServiceName() {
        return this.serviceName;
    }

    public final void setServiceName(String str) {
        this.serviceName = str;
    }

    public final void setServiceType(String str) {
        this.serviceType = str;
    }

    /**
     * Returns the stored text as is, with no currency or number conversion.
     */
    public final String getAmount() {
        return this.amount;
    }

    public final void setAmount(String str) {
        this.amount = str;
    }
}
