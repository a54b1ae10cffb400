package com.ixvinix.pt.customerservice.member.data.model;

import lb.c_2;

@java.lang.SuppressWarnings({"RedundantVisibilityModifier"})
public final class UploadMyMojiPicConfirmResponse {
    public static final int $stable = 0;
    // No constructor or setter assigns these fields, so both getters can return null.
    @c_2("ret_code")
    private java.lang.String returnCode;
    @c_2("msg")
    private java.lang.String msg;

    public final java.lang.String getReturnCode() {
        return returnCode;
    }

    public final java.lang.String getMsg() {
        return msg;
    }
}
