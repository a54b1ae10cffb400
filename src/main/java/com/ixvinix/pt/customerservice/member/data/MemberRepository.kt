package com.ixvinix.pt.customerservice.member.data

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.member.data.model.GetMyMojiDataResponse
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiAvatar
import com.ixvinix.pt.customerservice.CustomerParam
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.HttpException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class MemberRepository : IMemberRepository {
    private val apiService = RetrofitInstance.memberInstance
    private val okHttpClient = OkHttpClient()
    private val gson = Gson()
    class AvatarListTypeToken : TypeToken<List<MyMojiAvatar>>()
    /**
     * Failures are logged and swallowed, so callers never see an exception. A non-2xx status
     * throws into the catch, and a null body writes nothing and logs nothing.
     */
    private suspend fun callDownloadFileNewScope(url: String, targetPath: String) {
        try {
            val request = Request.Builder().url(url).build()
            // This is a synchronous call that blocks the calling thread until the response
            // arrives. The Firebase wrapper records it as a network trace.
            val response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))
            if (!response.isSuccessful) {
                throw IOException(
                    "下載失敗，HTTP狀態碼: ${response.code}"
                )
            }

            response.body?.let { body ->
                File(targetPath).apply { parentFile?.mkdirs() }.also{ targetFile ->
                    FileOutputStream(targetFile).use { fileOutputStream ->
                        body.byteStream().use { inputStream ->
                            inputStream.copyTo(fileOutputStream)
                        }
                    }
                }

                AppLogger.logDebug(
                    "MemberRepository",
                    "成功下載圖片: $targetPath"
                )
            }
        } catch (e: Exception) {
            AppLogger.logTagged(
                "MemberRepository",
                "下載圖片失敗: $url, ${e.message}"
            )
        }
    }

    override suspend fun getMyMojiData(
        token: String,
        loadWebsite: Boolean,
        needDefaultAvatars: Boolean,
        needCreatedAvatars: Boolean,
        needPurchasedProducts: Boolean,
        needPurchasedStickers: Boolean,
        needSystemResources: Boolean
    ): GetMyMojiDataToV1Response {
        // The Boolean is sent as "Y" or "N".
        val requestBody = GetMyMojiDataRequest(
            token = token,
            type = "MM007",
            os = "android",
            ver = CustomerParam.appVersion,
            loadWebsite = if (loadWebsite) "Y" else "N"
        )

        try {
            val response = apiService.getMyMojiData(requestBody)
            AppLogger.logWip {
                "getMyMojiData: ${response.body()}"
            }
            // A missing body or missing data returns a failure with _isSuccess false and no
            // errorMsg.
            val data = response.body()?.data ?: return GetMyMojiDataToV1Response(_isSuccess = false)

            // Sections that were not requested come back as empty lists, not null.
            val defaultAvatars = if (needDefaultAvatars) {
                data.defaultAvatars
                    .sortedWith(DefaultAvatarSortComparator())
                    .map { gson.toDefaultAvatar(req = it) }
            } else {
                emptyList()
            }
            val createdAvatars = if (needCreatedAvatars) {
                AppLogger.logWip {
                    "Look at this: ${data.createdAvatars}"
                }
                data.createdAvatars
                    .sortedWith(AvatarCreatedTimeComparator())
                    .map { gson.toCreatedAvatar(req = it) }
            } else {
                emptyList()
            }
            val purchasedProducts = if (needPurchasedProducts) {
                data.purchasedProducts.map { gson.toPurchasedProduct(it) }
            } else {
                emptyList()
            }
            val purchasedStickers = if (needPurchasedStickers) {
                data.purchasedStickers.map { gson.toPurchasedSticker(it) }
            } else {
                emptyList()
            }
            // systemResources is only converted when requested; otherwise the constructor default
            // is used.
            return if (needSystemResources) {
                GetMyMojiDataToV1Response(
                    defaultAvatars = defaultAvatars,
                    systemResources = gson.toSystemResources(data.systemResources),
                    createdAvatars = createdAvatars,
                    purchasedProducts = purchasedProducts,
                    purchasedStickers = purchasedStickers,
                    didFill = data.didFill,
                    _isSuccess = true
                )
            } else {
                GetMyMojiDataToV1Response(
                    defaultAvatars = defaultAvatars,
                    createdAvatars = createdAvatars,
                    purchasedProducts = purchasedProducts,
                    purchasedStickers = purchasedStickers,
                    didFill = data.didFill,
                    _isSuccess = true
                )
            }
        } catch (e: Exception) {
            AppLogger.logException("MemberRepository", e)
            // Falls back to toString when the exception has no message, so errorMsg is never null.
            return GetMyMojiDataToV1Response(errorMsg = e.message ?: e.toString())
        }
    }

    suspend fun queryModelingProgress(
        avatarId: String,
        metaAvatarId: String
    ): String? {
        // Returns status only on an HTTP success with a body, an app block and hasData. Every
        // other outcome, including exceptions, returns null, so callers cannot tell the failure
        // kinds apart.
        return try {
            // The token comes from CustomerParam.token here, whereas getMyMojiData takes it
            // as a parameter.
            val requestBody =
                hashMapOf(
                    "token" to CustomerParam.token,
                    "os" to "android",
                    "ver" to CustomerParam.appVersion,
                    "type" to "MM005",
                    "avatarId" to avatarId,
                    "metaAvatarId" to metaAvatarId
                )
            val response = apiService.queryMyMojiModelingProgress(requestBody)
            val parsedResponse = response.body()
            val app = parsedResponse?.app
            if (response.isSuccessful && parsedResponse != null && app != null) {
                if (parsedResponse.hasData) {
                    app.status
                } else {
                    AppLogger.logWarningTagged(
                        "MemberRepository",
                        "return code = ${app.returnCode}, error msg = ${app.errorMessage}"
                    )
                    null
                }
            } else {
                AppLogger.logTagged("MemberRepository", "response is null")
                null
            }
        } catch (e: HttpException) {
            AppLogger.logTagged(
                "MemberRepository",
                "httpCode(${e.code()}), ${e.message()}"
            )
            null
        } catch (e: Exception) {
            AppLogger.logException("MemberRepository", e)
            null
        }
    }

    class DefaultAvatarSortComparator: Comparator<GetMyMojiDataResponse.DefaultAvatar> {
        override fun compare(
            p0: GetMyMojiDataResponse.DefaultAvatar,
            p1: GetMyMojiDataResponse.DefaultAvatar
        ): Int {
            // Ascending by sort; equal values keep server order because sortedWith is stable.
            return compareValues(p0.sort, p1.sort)
        }
    }

    // Newest avatars first
    class AvatarCreatedTimeComparator: Comparator<GetMyMojiDataResponse.Avatar> {
        override fun compare(
            p0: GetMyMojiDataResponse.Avatar,
            p1: GetMyMojiDataResponse.Avatar
        ): Int {
            // Arguments are swapped so later createdTime sorts first; sortedWith is stable, so
            // avatars with equal times keep the order the server sent.
            return compareValues(p1.createdTime, p0.createdTime)
        }
    }

    // Deletes cached avatar images whose id is not in the given list
    private suspend fun deleteUnusedImages(
        defaultAvatarIds: List<String>,
        files: Array<File>?
    ) {
        try {
            // An empty id list returns early rather than matching nothing, which would otherwise
            // delete every cached image.
            if (defaultAvatarIds.isEmpty() || files.isNullOrEmpty()) { return }
            val filesToRemove = mutableListOf<File>()
            for (file in files) {
                val filename = file.name
                // Only "<id>_small.png" and "<id>_large.png" map to an id, e.g. "abc_large.png"
                // gives "abc"; any other file gets null and is kept.
                val id = when {
                    filename.endsWith("_small.png") -> filename.removeSuffix("_small.png")
                    filename.endsWith("_large.png") -> filename.removeSuffix("_large.png")
                    else -> null
                }
                AppLogger.logDebug(
                    "MemberRepository",
                    "filename = $filename, id = $id"
                )
                id?.let { id ->
                    if (!defaultAvatarIds.contains(id)) {
                        AppLogger.logDebug(
                            "MemberRepository",
                            "to be remove = $filename, id = $id"
                        )
                        filesToRemove.add(file)
                    }
                }
            }
            // Files are only collected during the scan and deleted afterwards; the exists check
            // skips any that vanished in between.
            filesToRemove.forEach { file ->
                if (file.exists()) {
                    file.delete()
                }
            }
        } catch (e: Exception) {
            AppLogger.logException("MemberRepository", e)
        }
    }

    /**
     * Maps outcomes to Success(true) on server success, Error(returnCode, errorMessage) on a
     * server-reported failure, and Exception for a missing body or any thrown error.
     */
    private suspend fun updateAvatar(avatarId: String): ApiResult<Boolean> {
        return try {
            val requestBody =
                hashMapOf<String, String>().apply {
                    put("token", CustomerParam.token)
                    put("os", "android")
                    put("ver", CustomerParam.appVersion)
                    put("type", "MM011")
                    put("avatarId", avatarId)
                }
            val response = apiService.updateMyMojiAvatar(requestBody)
            val parsedResponse = response.body()
            val app = parsedResponse?.app
            if (response.isSuccessful && parsedResponse != null && app != null) {
                if (parsedResponse.isSuccess) {
                    ApiResult.Success(true)
                } else {
                    AppLogger.logWarningTagged(
                        "MemberRepository",
                        "return code = ${app.returnCode}, error msg = ${app.errorMessage}"
                    )
                    ApiResult.Error(app.returnCode, app.errorMessage)
                }
            } else {
                ApiResult.Exception("response is null")
            }
        } catch (e: HttpException) {
            val errorMsg = "httpCode(${e.code()}), ${e.message()}"
            AppLogger.logTagged("MemberRepository", errorMsg)
            ApiResult.Exception(errorMsg)
        } catch (e: Exception) {
            val errorMsg = e.message ?: e.toString()
            AppLogger.logTagged("MemberRepository", errorMsg)
            ApiResult.Exception(errorMsg)
        }
    }
}
