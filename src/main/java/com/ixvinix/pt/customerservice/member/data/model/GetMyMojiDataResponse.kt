package com.ixvinix.pt.customerservice.member.data.model

import com.ixvinix.pt.customerservice.AppLog
import lb.c_2

class GetMyMojiDataResponse {

    @c_2("cs_app")
    var app: App? = null
        private set

    /**
     * True only when app exists and returnCode is exactly "0"; any other value, including null, is
     * logged and gives false.
     */
    val hasData: Boolean
        get(){
            val isSccess = (app?.returnCode == "0")
            if (!isSccess) {
                AppLog.logDebug("GetMyMojiDataResponse", "return code = ${app?.returnCode}")
            }
            return isSccess
        }

    /**
     * hasData does not check avatarList, defaultList or generatingIconURL, so any of them may be
     * null even when it is true.
     */
    data class App(
        @c_2("ret_code")
        val returnCode: String,
        @c_2("errMsg")
        val errorMessage: String?,
        @c_2("access_token")
        val token: String,
        @c_2("count")
        val count: Int,
        @c_2("avatars")
        val avatarList: List<Avatar>?,
        @c_2("defaultHeadShot")
        val defaultList: List<DefaultAvatar>?,
        @c_2("avatarDefault")
        val generatingIconURL: String?

    )

    /**
     * fullBodyMd5 and thumbnailMd5 are nullable here, unlike in DefaultAvatar, where both hashes
     * are non-null.
     */
    data class Avatar(
        @c_2("id")
        val id: String,
        @c_2("metaAvatarId")
        val metaAvatarId: String,
        @c_2("memberId")
        val memberId: String,
        @c_2("fullbodyImgUrl")
        val fullBodyUrl: String,
        @c_2("fullbodyMd5")
        val fullBodyMd5: String?,
        @c_2("thumbnailUrl")
        val thumbnailUrl: String,
        @c_2("thumbnailMd5")
        val thumbnailMd5: String?,
        @c_2("avatarType")
        val type: String,
        @c_2("createdTime")
        val createdTime: Long,
        @c_2("status")
        val status: String
    )

    data class DefaultAvatar(
        @c_2("id")
        val id: String,
        @c_2("sort")
        val sort: Int,
        @c_2("thumbnail")
        val thumbnailUrl: String,
        @c_2("thumbnailMd5")
        val thumbnailMd5: String,
        @c_2("fullbody")
        val fullBodyUrl: String,
        @c_2("fullbodyMd5")
        val fullBodyMd5: String
    )
}
