/*
 * Uploads a MyMoji JPEG in two stages. First myMojiApiService is asked, with a bearer token plus
 * avatarId and the gender code, for an upload URL and a server-side avatar id. The bytes are then
 * PUT straight to that URL over HttpsURLConnection. On success the caller gets both values as
 * MyMojiUploadUrlData, whose avatar id is what confirmMyMojiPicCoroutine expects once the upload
 * has finished. Each failure path returns an Error or Exception result rather than throwing.
 */
package com.ixvinix.pt.customerservice.member.data

import com.google.gson.Gson
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.member.domain.model.Gender
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiAPIErrorBody
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiUploadUrlData
import java.io.DataOutputStream
import java.io.IOException
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import retrofit2.HttpException

/**
 * Requests an upload URL for the MyMoji picture, then PUTs the JPEG bytes to it.
 */
internal suspend fun MemberRepository.uploadMyMojiPicCoroutine(
    token: String,
    avatarId: String,
    gender: Gender,
    bytes: ByteArray
): ApiResult<MyMojiUploadUrlData> {
    return try {
        val header: MutableMap<String, String> = HashMap()
        header["Authorization"] = "Bearer $token"

        val params: MutableMap<String, String> = HashMap()
        params["avatarId"] = avatarId
        params["gender"] = gender.code.toString()

        val response = myMojiApiService.requestUploadUrl(header, params)
        val myMojiUploadUrl = response.body()

        // A failed call or an empty body returns early: a JSON error body gives an Error from
        // ret_code and msg, and no error body gives an Exception.
        if (!response.isSuccessful || myMojiUploadUrl == null) {
            val errorMsg = response.errorBody()?.string()
            return if (errorMsg != null) {
                val gson = Gson()
                val error = gson.fromJson(errorMsg, MyMojiAPIErrorBody::class.java)
                ApiResult.Error(error.ret_code.toString(), error.msg)
            } else {
                ApiResult.Exception("response is null")
            }
        }

        val uploadUrl = myMojiUploadUrl.uploadUrl
        val metaAvatarId = myMojiUploadUrl.avatarId

        // The server can answer successfully yet leave out the URL or the id, so either one being
        // null or empty is logged and reported as an Error with the body's returnCode.
        if (metaAvatarId.isNullOrEmpty() || uploadUrl.isNullOrEmpty()) {
            AppLogger.logWarningTagged(
                "MemberRepository",
                "return code = ${myMojiUploadUrl.returnCode}, " +
                        "error msg = ${myMojiUploadUrl.msg}"
            )
            return ApiResult.Error(myMojiUploadUrl.returnCode.toString(), myMojiUploadUrl.msg)
        }

        MyMojiUploadUrlData(uploadUrl, metaAvatarId).let { uploadResult ->
            // upload use http client
            try {
                // A URL that is not https fails this cast, and the inner catch below reports that
                // failure as an upload failure.
                val connection = URL(uploadUrl)
                    .openConnection() as HttpsURLConnection
                connection.requestMethod = "PUT"
                connection.doOutput = true
                connection.doInput = true
                connection.useCaches = false
                // The limits are 10 seconds to connect and 30 seconds to read the reply.
                connection.connectTimeout = 10 * 1000
                connection.readTimeout = 30 * 1000
                connection.setRequestProperty(
                    "Content-Type",
                    "image/jpeg"
                )
                // This Google Cloud Storage header limits the accepted body size to 0 through 5 *
                // 1024 * 1024 = 5,242,880 bytes.
                connection.setRequestProperty(
                    "x-goog-content-length-range",
                    "0,${5 * 1024 * 1024}"
                )

                try {
                    connection.outputStream.use { outputStream ->
                        DataOutputStream(outputStream).use { dataOutputStream ->
                            dataOutputStream.write(bytes)
                            dataOutputStream.flush()
                        }
                    }
                } catch (e: IOException) {
                    // The wrapped IOException is caught by the inner catch and becomes an "上傳失敗"
                    // Exception result.
                    throw RuntimeException(e)
                }

                // Reading responseCode completes the request and waits for the reply, and only 200
                // counts as success, so a 201 or 204 is reported as a failure.
                val responseCode: Int = connection.responseCode
                return if (responseCode == HttpsURLConnection.HTTP_OK) {
                    ApiResult.Success(uploadResult)
                } else {
                    ApiResult.Exception("上傳失敗 response code = $responseCode")
                }
            } catch (e: java.lang.Exception) {
                // This catch takes every error from the PUT stage, so the outer catches only see
                // errors from requesting the URL.
                ApiResult.Exception("上傳失敗 e = $e")
            }
        }
    } catch (e: HttpException) {
        val errorMsg = "httpCode(${e.code()}), ${e.message()}"
        AppLogger.logDebug("MemberRepository", errorMsg)
        ApiResult.Exception(errorMsg)
    } catch (e: Exception) {
        AppLogger.logException("MemberRepository", e)
        ApiResult.Exception(e.message ?: e.toString())
    }
}
