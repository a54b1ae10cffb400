package com.ixvinix.pt.customerservice.models;

/**
 * One button_array entry of an applied digital-life service. The parser stores the button text in
 * price, its text color in time and its border color in code; every field starts as "".
 */
public final class AppliedServiceBt_Item extends ServiceModel {
    private String id = "";
    private String name = "";
    private String type = "";
    private String date = "";
    private String price = "";
    private String remark = "";
    private String time = "";
    private String code = "";

    public final void setId(String str) {
        this.id = str;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String str) {
        this.type = str;
    }

    public final String getDate() {
        return this.date;
    }

    public final void setDate(String str) {
        this.date = str;
    }

    public final String getPrice() {
        return this.price;
    }

    public final void setPrice(String str) {
        this.price = str;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final void setRemark(String str) {
        this.remark = str;
    }

    public final String getTime() {
        return this.time;
    }

    public final void setTime(String str) {
        this.time = str;
    }

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String str) {
        this.code = str;
    }
}
