/*
 * A plain data holder filled one setter at a time. Each setter assigns its argument unchanged, and
 * each getter returns the field exactly as stored. Nothing is validated, trimmed, copied or
 * combined between fields.
 */
package com.ixvinix.pt.customerservice.models;

/**
 * One desc_info row of a digital-life service. The parsers store col_desc in time and col_value
 * in content; every field starts as "".
 */
public final class AppliedServiceDescInfoItem extends ServiceModel {
    /**
     * The "" starting values mean that a field read before its setter runs gives an empty string,
     * not null.
     */
    private String id = "";
    private String title = "";
    private String content = "";
    private String code = "";
    private String price = "";
    private String time = "";
    private String remark = "";
    private String note = "";

    public final void setId(String str) {
        this.id = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getContent() {
        return this.content;
    }

    /**
     * A null argument is stored as given and replaces the "" default, so getContent can then
     * return null.
     */
    public final void setContent(String str) {
        this.content = str;
    }

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String str) {
        this.code = str;
    }

    public final String getPrice() {
        return this.price;
    }

    public final void setPrice(String str) {
        this.price = str;
    }

    public final String getTime() {
        return this.time;
    }

    public final void setTime(String str) {
        this.time = str;
    }

    public final void setRemark(String str) {
        this.remark = str;
    }

    public final void setNote(String str) {
        this.note = str;
    }
}
