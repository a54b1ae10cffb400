/*
 * Fetches MyMoji data in one request through RetrofitInstance.memberInstance. Each requested
 * section is converted with a Gson extension function into a GetMyMojiDataToV1Response that
 * carries a success flag or an error message.
 */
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

    override suspend fun getMyMojiData(
        token: String,
        loadWebsite: Boolean,
        needDefaultAvatars: Boolean,
        needCreatedAvatars: Boolean,
        needPurchasedProducts: Boolean,
        needPurchasedStickers: Boolean,
        needSystemResources: Boolean
    ): GetMyMojiDataToV1Response {
        // Only loadWebsite reaches the server, as "Y" or "N". The need* flags decide locally which
        // sections are converted, and unrequested sections become empty lists.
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
            // A missing body or data yields a response with only _isSuccess false and no error
            // message.
            val data = response.body()?.data ?: return GetMyMojiDataToV1Response(_isSuccess = false)

            // Default avatars are ordered with DefaultAvatarSortComparator and created avatars
            // with AvatarCreatedTimeComparator before conversion. Purchased products and stickers
            // keep server order.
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
            // systemResources is passed only when requested; otherwise the response constructor's
            // default for that field applies.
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
            // Any exception, including one thrown by a converter, gives a response whose errorMsg
            // is the exception's message or, when that is null, its toString.
            return GetMyMojiDataToV1Response(errorMsg = e.message ?: e.toString())
        }
    }

}
