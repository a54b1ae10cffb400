/*
 * Gson-mapped reply to a picture upload request: besides the ret_code and msg pair, it carries an
 * upload URL and an avatar id, read from the JSON keys metaAvatarPicUploadUrl and metaAvatarId.
 */
package com.ixvinix.pt.customerservice.member.data.model;

import com.google.gson.annotations.SerializedName;

@java.lang.SuppressWarnings({"RedundantVisibilityModifier"})
public final class UploadMyMojiPicResponse {
    public static final int $stable = 0;
    @SerializedName("ret_code")
    private java.lang.String returnCode;
    @SerializedName("msg")
    private java.lang.String msg;
    // The Java field names differ from the JSON keys, so only the annotation value decides which
    // key fills the field; renaming the field alone leaves parsing unchanged.
    @SerializedName("metaAvatarPicUploadUrl")
    private java.lang.String uploadUrl;
    @SerializedName("metaAvatarId")
    private java.lang.String avatarId;

    public final java.lang.String getReturnCode() {
        return returnCode;
    }

    public final java.lang.String getMsg() {
        return msg;
    }

    public final java.lang.String getUploadUrl() {
        return uploadUrl;
    }

    public final java.lang.String getAvatarId() {
        return avatarId;
    }
}
