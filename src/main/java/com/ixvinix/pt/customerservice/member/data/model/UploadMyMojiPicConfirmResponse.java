/*
 * Gson-mapped reply carrying a return code and a message, read from the JSON keys ret_code and
 * msg; a key missing from the JSON leaves its field null.
 */
package com.ixvinix.pt.customerservice.member.data.model;

import com.google.gson.annotations.SerializedName;

@java.lang.SuppressWarnings({"RedundantVisibilityModifier"})
public final class UploadMyMojiPicConfirmResponse {
    public static final int $stable = 0;
    @SerializedName("ret_code")
    private java.lang.String returnCode;
    @SerializedName("msg")
    private java.lang.String msg;

    public final java.lang.String getReturnCode() {
        return returnCode;
    }

    public final java.lang.String getMsg() {
        return msg;
    }
}
