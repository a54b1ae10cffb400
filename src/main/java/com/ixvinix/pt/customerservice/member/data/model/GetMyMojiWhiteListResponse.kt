/*
 * Holds the parsed whitelist reply: under cs_app come a return code, an optional error message,
 * string flags for whitelist, membership and avatar presence, and optional avatar details. Gson
 * fills app through reflection, so the private setter keeps other code from replacing it. Callers
 * read hasData first and only then look into app and its nested avatar.
 */
package com.ixvinix.pt.customerservice.member.data.model

import com.google.gson.annotations.SerializedName
import com.ixvinix.pt.customerservice.common.AppLogger

class GetMyMojiWhiteListResponse {

    @SerializedName(value = "cs_app")
    var app: App? = null
        private set
    /**
     * Evaluates to false when app is null or returnCode is anything but "0", and each false read
     * writes a debug log with that code.
     */
    val hasData: Boolean
        get() =
            ("0" == app?.returnCode).also {
                if (it != true)
                    AppLogger.logDebug("GetMyMojiWhiteListResponse", "return code = ${app?.returnCode}")
            }

    /**
     * The three flags are kept as raw strings, so callers must compare their text themselves.
     */
    data class App(
        @SerializedName(value = "ret_code")
        val returnCode: String,
        @SerializedName(value = "errMsg")
        val errorMessage: String?,
        @SerializedName(value = "whitelist_flag")
        val isWhitelist: String,
        @SerializedName(value = "isMember_flag")
        val isMember: String,
        @SerializedName(value = "hasAvatar")
        val hasAvatar: String,
        @SerializedName(value = "avatar")
        val avatar: Avatar?
    )

    /**
     * Every field is nullable because the reply may omit any avatar detail; each image URL comes
     * paired with its MD5 value.
     */
    data class Avatar(
        @SerializedName(value = "id")
        val id: String?,

        @SerializedName(value = "updatedTime")
        val updatedTime: Long?,

        @SerializedName(value = "thumbnailUrl")
        val thumbnailUrl: String?,

        @SerializedName(value = "thumbnailMd5")
        val thumbnailMd5: String?,

        @SerializedName(value = "fullbodyImgUrl")
        val fullBodyUrl: String?,

        @SerializedName(value = "fullbodyMd5")
        val fullBodyMd5: String?,

        @SerializedName(value = "systemType")
        val systemType: String?
    )
}
