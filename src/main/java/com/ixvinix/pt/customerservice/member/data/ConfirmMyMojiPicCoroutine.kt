/*
 * Confirms a finished MyMoji picture upload by sending the metaAvatarId to the server with a
 * bearer token, and maps the outcome to an ApiResult. A successful HTTP reply is judged by its msg
 * text. A failed reply is judged by its JSON error body. Thrown errors are logged and turned into
 * Exception results rather than rethrown.
 */
package com.ixvinix.pt.customerservice.member.data

import com.google.gson.Gson
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiAPIErrorBody
import retrofit2.HttpException

/**
 * 上傳MyMoji圖片後，將metaAvatarId回傳，確認上傳MyMoji圖片成功
 * @param token String
 * @return ApiResult<Boolean?>
 */
internal suspend fun MemberRepository.confirmMyMojiPicCoroutine(
    token: String,
    metaAvatarId: String,
): ApiResult<Boolean?> {
    return try {
        val header: MutableMap<String, String> = HashMap()
        header["Authorization"] = "Bearer $token"
        val body: MutableMap<String, String> = HashMap()
        body["metaAvatarId"] = metaAvatarId
        val response = myMojiApiService.confirmUpload(header, body)
        val base = response.body()
        if (response.isSuccessful && base != null) {
            // A body whose msg contains "ok" anywhere yields Success(true), whatever its
            // returnCode; any other msg becomes an Error keyed by returnCode as a string.
            if (base.msg.contains("ok")) {
                ApiResult.Success(true)
            } else {
                AppLogger.logWarningTagged(
                    "MemberRepository",
                    "return code = ${base.returnCode}, " +
                            "error msg = ${base.msg}"
                )
                ApiResult.Error(base.returnCode.toString(), base.msg)
            }
        } else {
            // The error body is read only when the call failed or returned no body, and its JSON
            // supplies ret_code and msg for the Error.
            val errorMsg = response.errorBody()?.string()
            if (errorMsg != null) {
                val gson = Gson()
                val error = gson.fromJson(errorMsg, MyMojiAPIErrorBody::class.java)
                ApiResult.Error(error.ret_code.toString(), error.msg)
            } else {
                ApiResult.Exception("response is null")
            }
        }
    } catch (e: HttpException) {
        // A thrown 401 becomes an Exception result such as "httpCode(401), Unauthorized".
        val errorMsg = "httpCode(${e.code()}), ${e.message()}"
        AppLogger.logDebug("MemberRepository", errorMsg)
        ApiResult.Exception(errorMsg)
    } catch (e: Exception) {
        AppLogger.logException("MemberRepository", e)
        ApiResult.Exception(e.message ?: e.toString())
    }
}
