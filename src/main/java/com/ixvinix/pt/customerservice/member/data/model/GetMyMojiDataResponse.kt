/*
 * Holds the JSON reply listing a member's avatars, read from "cs_app"; hasData passes only for
 * return code "0", and the payload adds an access token, a count, avatar entries and default
 * headshots, each with thumbnail and full-body URLs.
 */
package com.ixvinix.pt.customerservice.member.data.model

import com.ixvinix.pt.customerservice.AppLog
import com.google.gson.annotations.SerializedName

class GetMyMojiDataResponse {

    @SerializedName("cs_app")
    var app: App? = null
        private set

    val hasData: Boolean
        get(){
            val isSccess = (app?.returnCode == "0")
            if (!isSccess) {
                AppLog.logDebug("GetMyMojiDataResponse", "return code = ${app?.returnCode}")
            }
            return isSccess
        }

    /**
     * count arrives as its own field and nothing here ties it to the avatars list; both lists and
     * the avatarDefault URL may be null when absent from the JSON.
     */
    data class App(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("errMsg")
        val errorMessage: String?,
        @SerializedName("access_token")
        val token: String,
        @SerializedName("count")
        val count: Int,
        @SerializedName("avatars")
        val avatarList: List<Avatar>?,
        @SerializedName("defaultHeadShot")
        val defaultList: List<DefaultAvatar>?,
        @SerializedName("avatarDefault")
        val generatingIconURL: String?

    )

    /**
     * createdTime is a Long, while type and status stay raw strings; only the two MD5 fields are
     * nullable.
     */
    data class Avatar(
        @SerializedName("id")
        val id: String,
        @SerializedName("metaAvatarId")
        val metaAvatarId: String,
        @SerializedName("memberId")
        val memberId: String,
        @SerializedName("fullbodyImgUrl")
        val fullBodyUrl: String,
        @SerializedName("fullbodyMd5")
        val fullBodyMd5: String?,
        @SerializedName("thumbnailUrl")
        val thumbnailUrl: String,
        @SerializedName("thumbnailMd5")
        val thumbnailMd5: String?,
        @SerializedName("avatarType")
        val type: String,
        @SerializedName("createdTime")
        val createdTime: Long,
        @SerializedName("status")
        val status: String
    )

    /**
     * Unlike Avatar, both MD5 values here are non-nullable, as are all other fields.
     */
    data class DefaultAvatar(
        @SerializedName("id")
        val id: String,
        @SerializedName("sort")
        val sort: Int,
        @SerializedName("thumbnail")
        val thumbnailUrl: String,
        @SerializedName("thumbnailMd5")
        val thumbnailMd5: String,
        @SerializedName("fullbody")
        val fullBodyUrl: String,
        @SerializedName("fullbodyMd5")
        val fullBodyMd5: String
    )
}
