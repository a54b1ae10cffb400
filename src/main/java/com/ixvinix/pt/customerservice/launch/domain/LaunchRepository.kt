package com.ixvinix.pt.customerservice.launch.domain

import android.app.Activity
import android.content.Context
import java.util.Date

/**
 * Launch-flow operations. The suspend methods return null when the server call fails. The methods that return
 * nothing queue a request and act on the Activity or Context passed in.
 */
interface LaunchRepository {
    suspend fun getAppGateStatus(): AppGateStatus?

    suspend fun fetchForceUpdateMessage(): String?

    suspend fun getPreferenceFlag(key: String): Int?

    suspend fun fetchCrmStatus(): String?

    fun registerFcmToken(context: Context, token: String)

    suspend fun savePreferenceInt(key: String, value: Int)

    suspend fun fetchLastVersionInfo(): SystemConfig?

    suspend fun getPreferenceString(key: String): String

    fun fetchKbroStatus(activity: Activity)

    fun fetchDcbAutoPayment(activity: Activity)

    suspend fun savePreference(key: String, value: String)

    fun fetchCrmCampaignStatus(activity: Activity)

    fun fetchMsisdnPaymentStatus(activity: Activity)

    suspend fun fetchMsisdnStatus(): MsisdnStatus?

    fun fetchMomoCoinFeedbackStatus(activity: Activity)

    fun fetchCoBrandedCardStatus(activity: Activity)

    fun fetchSecurityCodeReAuthInterval(activity: Activity)

    suspend fun fetchServerDateTime(): Date?

    suspend fun fetchUpdateMessage(): String?

    fun fetchMomoMemberInfoStatus(activity: Activity)
}
