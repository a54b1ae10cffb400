/*
 * Gathers the configuration and account state the app needs at launch, from the backend and from
 * local preferences. Suspend methods switch to the IO dispatcher, call CustomerServiceApi, map the
 * response into domain objects (AppGateStatus, SystemConfig, MsisdnStatus, Date or a message
 * string) and return null on any failure. The Activity-based methods instead start a request
 * through ApiClient and return at once; their callbacks later write a status string or number into
 * PreferenceHelper, usually keyed by the same code sent in the request. Callers read those results
 * back through getPreferenceString or getPreferenceFlag, so a read made before the callback has
 * fired still sees the earlier stored value.
 */
package com.ixvinix.pt.customerservice.launch.data

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Base64
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.api.CustomerServiceApi
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.dashboard.billing.data.model.ServerDateTimeResponse
import com.ixvinix.pt.customerservice.launch.data.model.GetAppGateStatusResponse
import com.ixvinix.pt.customerservice.launch.data.model.GetAppVersionResponse
import com.ixvinix.pt.customerservice.launch.data.model.GetCrmStatusResponse
import com.ixvinix.pt.customerservice.launch.data.model.GetForceUpdateMessageResponse
import com.ixvinix.pt.customerservice.launch.data.model.GetMsisdnStatusResponse
import com.ixvinix.pt.customerservice.launch.data.model.GetUpdateMessageResponse
import com.ixvinix.pt.customerservice.launch.domain.AppGateStatus
import com.ixvinix.pt.customerservice.launch.domain.BlockInfo
import com.ixvinix.pt.customerservice.launch.domain.LaunchRepository
import com.ixvinix.pt.customerservice.launch.domain.Limiting
import com.ixvinix.pt.customerservice.launch.domain.MsisdnStatus
import com.ixvinix.pt.customerservice.launch.domain.SystemConfig
import com.ixvinix.pt.customerservice.launch.domain.VersionFunction
import com.ixvinix.pt.customerservice.models.CsStatus
import com.ixvinix.pt.customerservice.models.CsStatusModel
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.HttpException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Both dependencies are public vals: apiService backs every suspend network call, and preferences
 * is the shared store that the callback methods write and the getPreference and savePreference
 * helpers read.
 */
class LaunchRepositoryImpl(
    val apiService: CustomerServiceApi,
    val preferences: PreferenceHelper
) : LaunchRepository {

    /**
     * Every suspend method in this class wraps its body in withContext(scope), so callers may
     * invoke them from the main thread; the callback-based methods do not use it.
     */
    private val scope: CoroutineDispatcher = Dispatchers.IO

    /**
     * Builds the gate status from parameter code F9900, using only the first entry of its info
     * list; yields null when the call fails, the list is empty or the code is absent.
     */
    override suspend fun getAppGateStatus(): AppGateStatus? {
        return withContext(scope) {
            AppLogger.logDebug(TAG, "getAppGateStatus")

            try {
                val response = apiService.getAppGateStatus()
                val body = response.body()
                // All three checks must pass: HTTP success, a parsed body, and the body's own
                // isSuccess flag; otherwise control drops to the null return below without
                // logging.
                if (response.isSuccessful && body != null && body.isSuccess()) {
                    // If app is null here, the !! throws inside the try, and the general Exception
                    // handler turns that into a null result.
                    val app = body.app!!
                    if (app.parameterList.isNotEmpty()) {
                        // associateBy keys parameters by code, so if the server repeats a code,
                        // the last occurrence is the one looked up.
                        val parameter = app.parameterList.associateBy { it.code }["F9900"]
                        if (parameter != null && parameter.infoList.isNotEmpty()) {
                            val status = parameter.status
                            val info = parameter.infoList[0]

                            // Block details exist only when status is exactly "Y"; any other
                            // value, including "y" or an empty string, gives a null blockInfo.
                            val blockInfo = if ("Y" == status) {
                                BlockInfo(
                                    info.closeAction,
                                    info.closeAlert,
                                    info.actType,
                                    info.actLink,
                                    info.msgTitle,
                                    info.msgText
                                )
                            } else null

                            // Limiting is built whatever the status, so a status of "N" still
                            // returns an AppGateStatus carrying limiting data with a null
                            // blockInfo.
                            val apiLimiting = info.limiting
                            val limiting = Limiting(
                                apiLimiting.message,
                                apiLimiting.type,
                                apiLimiting.url
                            )

                            return@withContext AppGateStatus(
                                blockInfo,
                                limiting
                            )
                        }
                        AppLogger.logWarningTagged(TAG, "parameter is null or info list is empty")
                        return@withContext null
                    }
                    AppLogger.logWarningTagged(TAG, "parameter list is empty")
                }

                return@withContext null
            } catch (e: HttpException) {
                // HttpException is caught ahead of the general handler so the HTTP status code is
                // logged; both paths fall through to the null return.
                AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
            } catch (e: Exception) {
                AppLogger.logTagged(TAG, "${e.message ?: "$e"}")
            }

            return@withContext null
        }
    }

    /**
     * Returns the info text of parameter F0021 when its status is "Y"; every other outcome,
     * including a network error, yields null.
     */
    override suspend fun fetchForceUpdateMessage(): String? {
        return withContext(scope) {
            AppLogger.logDebug(TAG, "fetchForceUpdateMessage")

            try {
                // These query values carry app version, token, subscriber id and device details;
                // cs_code names the parameter the response is searched for below.
                val params = HashMap<String, String>().apply {
                    put("os", "android")
                    put("ver", CustomerParam.appVersion)
                    // A null token is sent as an empty string rather than omitted.
                    put("token", CustomerParam.token ?: "")
                    put("subscrid", CustomerParam.getSubscrid())
                    put("cs_code", "F0021")
                    put("device_os", Build.VERSION.RELEASE)
                    put("mode_name", Build.MODEL)
                    put("device_brand", Build.BRAND)
                }

                val response = apiService.getForceUpdateMessage(params)
                val body = response.body()
                if (response.isSuccessful && body != null && body.isSuccess()) {
                    val app = body.app!!
                    if (app.parameterList.isNotEmpty()) {
                        val parameter = app.parameterList.associateBy { it.code }["F0021"]
                        if (parameter != null && parameter.infoList.isNotEmpty()) {
                            val status = parameter.status
                            val info = parameter.infoList[0]

                            // Only the first info entry is used; with status "N", the method
                            // reaches the null return even though a message exists.
                            if ("Y" == status) return@withContext info.info
                        }
                    }
                }

                return@withContext null
            } catch (e: HttpException) {
                AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
            } catch (e: Exception) {
                AppLogger.logTagged(TAG, "${e.message ?: "$e"}")
            }

            return@withContext null
        }
    }

    /**
     * Reads an int preference on the IO dispatcher; the nullable return type comes from
     * PreferenceHelper.getInt.
     */
    override suspend fun getPreferenceFlag(key: String): Int? = withContext(scope) {
        return@withContext preferences.getInt(key)
    }

    /**
     * Returns the raw status string of parameter F0015, or null when the call fails, the list is
     * empty, the code is missing or anything throws.
     */
    override suspend fun fetchCrmStatus(): String? {
        return withContext(scope) {
            AppLogger.logDebug(TAG, "fetchCrmStatus")

            try {
                val response = apiService.getCrmStatus()
                val body = response.body()
                // The nullable chain on app is repeated after the explicit null check, so the
                // isNotEmpty test must equal true to pass.
                if (response.isSuccessful && body != null && body.app != null && body.isSuccess() &&
                    body.app?.parameterList?.isNotEmpty() == true) {
                    return@withContext body.app?.parameterList
                        ?.associateBy { it.code }?.get("F0015")?.status
                }
            } catch (e: Exception) {
                // HttpException is a subclass of Exception, so this single handler also covers
                // HTTP failures.
                AppLogger.logTagged(TAG, "$e")
            }

            return@withContext null
        }
    }

    /**
     * Sends the new push token together with the previously stored one; it is not suspend, and it
     * returns before any response arrives.
     */
    override fun registerFcmToken(context: Context, token: String) {
        AppLogger.logDebug(TAG, "registerFcmToken")

        // The previous token is read from the "regId_old" preference; nothing in this method
        // writes that key.
        val oldToken = preferences.getString("regId_old")

        // The query string is assembled by plain concatenation, so each value is inserted as is,
        // without URL encoding.
        val url = CustomerParam.REGISTER_TOKEN_URL +
                "?token=" + CustomerParam.token +
                "&os=android" +
                "&ver=" + CustomerParam.appVersion +
                "&type=CM0001" +
                "&new_token=$token" +
                "&old_token=$oldToken"

        ApiClient.getJsonAndClearSession(context, url, null, TAG)
    }

    /**
     * Stores an int preference on the IO dispatcher and returns whatever PreferenceHelper.putInt
     * returns.
     */
    override suspend fun savePreferenceInt(key: String, value: Int) = withContext(scope) {
        preferences.putInt(key, value)
    }

    /**
     * Maps the version response into SystemConfig, keeping only the first function entry whose
     * code is F0001.
     */
    override suspend fun fetchLastVersionInfo(): SystemConfig? {
        return withContext(scope) {
            AppLogger.logDebug(TAG, "fetchLastVersionInfo")

            try {
                val params = HashMap<String, String>().apply {
                    put("os", "android")
                    put("ver", CustomerParam.appVersion)
                    put("token", CustomerParam.token ?: "")
                    put("subscrid", CustomerParam.getSubscrid())
                    put("device_os", Build.VERSION.RELEASE)
                    put("mode_name", Build.MODEL)
                    put("device_brand", Build.BRAND)
                }

                val response = apiService.getAppVersion(params)
                val body = response.body()
                if (response.isSuccessful && body != null && body.isSuccess()) {
                    val app = body.app!!
                    // The version string must be a plain integer: "42" yields 42, while "4.2"
                    // throws NumberFormatException and yields 0, as an empty string does.
                    val version: Int = if (app.version.isNotEmpty()) {
                        try {
                            app.version.toInt()
                        } catch (e: NumberFormatException) {
                            AppLogger.logTagged(TAG, "$e")
                            0
                        }
                    } else {
                        0
                    }
                    val versionName: String = app.versionName
                    // Force update is on only for an exact "Y"; any other value reads as false.
                    val forceUpdate: Boolean = "Y" == app.forceUpdate
                    // Entries with other function codes are dropped before mapping, so an empty
                    // result makes the last SystemConfig field null.
                    val functionList: List<GetAppVersionResponse.FunctionInfo> =
                        app.functionList
                            .filter { "F0001" == it.functionCode }

                    val versionFunctions = functionList.map {
                        // A new formatter is created for each entry; the pattern expects text such
                        // as "2020/01/31 23:59:00".
                        val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())

                        var beginDate: Date? = null
                        var endDate: Date? = null
                        // Begin is parsed before end, so if beginDate fails to parse, endDate is
                        // never attempted and both stay null; if only endDate fails, beginDate
                        // keeps its parsed value.
                        try {
                            beginDate = dateFormat.parse(it.beginDate)
                            endDate = dateFormat.parse(it.endDate)
                        } catch (e: ParseException) {
                            AppLogger.logTagged(TAG, "$e")
                        }

                        VersionFunction(
                            it.functionName,
                            it.message,
                            beginDate,
                            endDate
                        )
                    }
                    // getOrNull(0) yields null when no F0001 entry survived the filter.
                    return@withContext SystemConfig(
                        version,
                        versionName,
                        forceUpdate,
                        versionFunctions.getOrNull(0)
                    )
                }
            } catch (e: HttpException) {
                AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
            } catch (e: Exception) {
                AppLogger.logTagged(TAG, "${e.message ?: "$e"}")
            }

            return@withContext null
        }
    }

    /**
     * Reads a string preference on the IO dispatcher; this is how callers pick up the codes
     * written by the callback methods below.
     */
    override suspend fun getPreferenceString(key: String): String = withContext(scope) {
        return@withContext preferences.getString(key)
    }

    /**
     * Requests status F0023 and stores the resulting string under the key "F0023"; both failure
     * callbacks store "N" in its place.
     */
    override fun fetchKbroStatus(activity: Activity) {
        AppLogger.logDebug(TAG, "fetchKbroStatus")

        // The same CsStatus instance builds the URL and, captured by the callback, later parses
        // the response and exposes csStatus.
        val csStatus = CsStatus()
        val url = csStatus.buildUrl("F0023")
        ApiClient.getJsonWithTimeout(
            activity,
            url,
            object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    csStatus.parse(response)
                    val status = csStatus.csStatus
                    AppLogger.logDebug(TAG, "Kbro status = $status")
                    // Written on completion with whatever value parse produced, so the key
                    // reflects the latest successful response.
                    preferences.putString("F0023", status)
                }

                override fun onError(
                    error: VolleyError, errorCode: String,
                    errorMsg: String, errMSgDesc: String
                ) {
                    AppLogger.logWarningTagged(TAG, "error = ${error.message}")
                    AppLogger.logWarningTagged(
                        TAG, "errorCode = $errorCode, errorMsg = $errorMsg, " +
                                "errMSgDesc = $errMSgDesc"
                    )
                    // onError and onFail both fall back to "N", so a failed request overwrites any
                    // earlier stored status.
                    preferences.putString("F0023", "N")
                }

                override fun onFail(error: CsVolleyError) {
                    AppLogger.logWarningTagged(TAG, error.message.toString())
                    preferences.putString("F0023", "N")
                }
            },
            LaunchRepositoryImpl::class.java.simpleName, 3000
        )
    }

    /**
     * Same flow as fetchKbroStatus for code F0036: the parsed status on success, "N" on either
     * failure callback.
     */
    override fun fetchDcbAutoPayment(activity: Activity) {
        AppLogger.logDebug(TAG, "fetchDcbAutoPayment")

        val csStatus = CsStatus()
        val url = csStatus.buildUrl("F0036")
        ApiClient.getJsonWithTimeout(
            activity,
            url,
            object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    csStatus.parse(response)
                    val status = csStatus.csStatus
                    AppLogger.logDebug(TAG, "DcbAutoPayment status = $status")
                    preferences.putString("F0036", status)
                }

                override fun onError(
                    error: VolleyError, errorCode: String,
                    errorMsg: String, errMSgDesc: String
                ) {
                    AppLogger.logWarningTagged(TAG, "error = ${error.message}")
                    AppLogger.logWarningTagged(
                        TAG, "errorCode = $errorCode, errorMsg = $errorMsg, " +
                                "errMSgDesc = $errMSgDesc"
                    )
                    preferences.putString("F0036", "N")
                }

                override fun onFail(error: CsVolleyError) {
                    AppLogger.logWarningTagged(TAG, error.message.toString())
                    preferences.putString("F0036", "N")
                }
            },
            LaunchRepositoryImpl::class.java.simpleName, 3000
        )
    }

    /**
     * Stores a string preference on the IO dispatcher and returns the result of
     * PreferenceHelper.putString.
     */
    override suspend fun savePreference(key: String, value: String) = withContext(scope) {
        preferences.putString(key, value)
    }

    /**
     * Fetches campaign data from CRM_CAMPAIGN_URL and stores the hascampaign value under
     * "iscontract_icon"; every other outcome stores an empty string.
     */
    override fun fetchCrmCampaignStatus(activity: Activity) {
        AppLogger.logDebug(TAG, "fetchCrmCampaignStatus")

        // Uri.Builder percent-encodes each appended query value, unlike the concatenated URL in
        // registerFcmToken.
        val url = Uri.parse(CustomerParam.CRM_CAMPAIGN_URL).buildUpon().apply {
            appendQueryParameter("token", CustomerParam.token)
            appendQueryParameter("os", "android")
            appendQueryParameter("ver", CustomerParam.appVersion)
            appendQueryParameter("type", "CI0084")
            appendQueryParameter("page_type", "RENEW1")
        }.build().toString()

        ApiClient.getJsonLogged(
            activity,
            url,
            object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    val csApp = response.optJSONObject("cs_app")
                    // A missing cs_app object or a ret_code other than "0" counts as no campaign.
                    if (csApp != null && "0" == csApp.optString("ret_code")) {
                        // optString returns an empty string when hascampaign is absent, so a
                        // successful reply without that field also clears the key.
                        val hasCampaign = csApp.optString("hascampaign")
                        preferences.putString("iscontract_icon", hasCampaign)
                    } else {
                        preferences.putString("iscontract_icon", "")
                    }
                }

                override fun onError(
                    error: VolleyError, errorCode: String,
                    errorMsg: String, errMSgDesc: String
                ) {
                    preferences.putString("iscontract_icon", "")
                }

                override fun onFail(error: CsVolleyError) {
                    preferences.putString("iscontract_icon", "")
                }
            },
            LaunchRepositoryImpl::class.java.simpleName
        )
    }

    /**
     * Stores the F0030 status; unlike the similar methods, "N" is written before the request
     * starts instead of in the failure callbacks.
     */
    override fun fetchMsisdnPaymentStatus(activity: Activity) {
        AppLogger.logDebug(TAG, "fetchMsisdnPaymentStatus")

        // Writing "N" up front means the key reads "N" while the request is in flight and stays
        // "N" if the request fails.
        preferences.putString("F0030", "N")
        val csStatus = CsStatus()
        val url = csStatus.buildUrl("F0030")
        ApiClient.getJsonWithTimeout(
            activity,
            url,
            object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    csStatus.parse(response)
                    val status = csStatus.csStatus
                    AppLogger.logDebug(TAG, "MsisdnPayment status = $status")
                    preferences.putString("F0030", status)
                }

                // No preference write here; the "N" preset above is what remains.
                override fun onError(
                    error: VolleyError, errorCode: String,
                    errorMsg: String, errMSgDesc: String
                ) {
                    AppLogger.logWarningTagged(TAG, "error = ${error.message}")
                    AppLogger.logWarningTagged(
                        TAG, "errorCode = $errorCode, errorMsg = $errorMsg, " +
                                "errMSgDesc = $errMSgDesc"
                    )
                }

                override fun onFail(error: CsVolleyError) {
                    AppLogger.logWarningTagged(TAG, error.message.toString())
                }
            },
            LaunchRepositoryImpl::class.java.simpleName, 3000
        )
    }

    /**
     * Chooses which stored number to check, sends it Base64-encoded with type LG0005, and maps the
     * reply to MsisdnStatus; it yields null when no number is chosen or the call fails.
     */
    override suspend fun fetchMsisdnStatus(): MsisdnStatus? {
        return withContext(scope) {
            AppLogger.logDebug(TAG, "fetchMsisdnStatus")

            var step6msisdn = ""
            // Both stored numbers are decrypted only when non-empty; an empty preference becomes
            // an empty string and is then skipped by the isNullOrEmpty checks.
            val phoneNo = preferences.getString("phone_no")!!
            val m_num: String? = if (phoneNo.isNotEmpty()) CustomerParam.decrypt(phoneNo) else ""
            val ssoPhoneNo = preferences.getString("sso_phone_no")!!
            val sso_msisdn: String? = if (ssoPhoneNo.isNotEmpty()) CustomerParam.decrypt(ssoPhoneNo) else ""

            // Selection: "manual" login uses m_num; otherwise, with keep_alive "" or "no", network
            // type "0" uses sso_msisdn and any other type uses m_num; any other keep_alive also
            // uses m_num. A chosen empty value leaves step6msisdn empty.
            val thisLoginType = preferences.getString("thisLoginType")
            if ("manual" == thisLoginType) {
                if (!m_num.isNullOrEmpty()) {
                    step6msisdn = m_num
                }
            } else {
                val keep_alive = preferences.getString("keep_alive")
                if ("" == keep_alive || "no" == keep_alive) {
                    if ("0" == CustomerParam.networkType) {
                        if (!sso_msisdn.isNullOrEmpty()) {
                            step6msisdn = sso_msisdn
                        }
                    } else {
                        if (!m_num.isNullOrEmpty()) {
                            step6msisdn = m_num
                        }
                    }
                } else {
                    if (!m_num.isNullOrEmpty()) {
                        step6msisdn = m_num
                    }
                }
            }

            // An empty selection skips the request entirely and returns null without logging.
            if (step6msisdn.isEmpty().not()) {
                try {
                    val params = HashMap<String, String>().apply {
                        put("os", "android")
                        put("ver", CustomerParam.appVersion)
                        put("type", "LG0005")
                        // Base64.DEFAULT appends a line break, so a 10-character number is sent as
                        // 16 encoded characters plus a trailing newline.
                        put("msisdn", String(
                            Base64.encode(step6msisdn.toByteArray(Charsets.UTF_8), Base64.DEFAULT),
                            Charsets.UTF_8
                        ))
                    }

                    val response = apiService.getMsisdnStatus(params)
                    val body = response.body()
                    val app = body?.app
                    if (response.isSuccessful && body != null && app != null && body.isSuccess()) {
                        // isPersonal is true when either idType is "PID" or gsmbsWt is "DOMESTIC";
                        // isActive requires status exactly "1".
                        val isPersonal: Boolean = "PID" == app.idType || "DOMESTIC" == app.gsmbsWt
                        val isActive: Boolean = "1" == app.status

                        return@withContext MsisdnStatus(isPersonal, isActive)
                    }
                } catch (e: Exception) {
                    AppLogger.logTagged(TAG, "$e")
                }
            }

            return@withContext null
        }
    }

    /**
     * Same flow as fetchKbroStatus for code F0025: the parsed status on success, "N" on either
     * failure callback.
     */
    override fun fetchMomoCoinFeedbackStatus(activity: Activity) {
        AppLogger.logDebug(TAG, "fetchMomoCoinFeedbackStatus")

        val csStatus = CsStatus()
        val url = csStatus.buildUrl("F0025")
        ApiClient.getJsonWithTimeout(
            activity,
            url,
            object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    csStatus.parse(response)
                    val status = csStatus.csStatus
                    AppLogger.logDebug(TAG, "MomoCoinFeedback status = $status")
                    preferences.putString("F0025", status)
                }

                override fun onError(
                    error: VolleyError, errorCode: String,
                    errorMsg: String, errMSgDesc: String
                ) {
                    AppLogger.logWarningTagged(TAG, "error = ${error.message}")
                    AppLogger.logWarningTagged(
                        TAG, "errorCode = $errorCode, errorMsg = $errorMsg, " +
                                "errMSgDesc = $errMSgDesc"
                    )
                    preferences.putString("F0025", "N")
                }

                override fun onFail(error: CsVolleyError) {
                    AppLogger.logWarningTagged(TAG, error.message.toString())
                    preferences.putString("F0025", "N")
                }
            },
            LaunchRepositoryImpl::class.java.simpleName, 3000
        )
    }

    /**
     * Same flow as fetchKbroStatus for code F0031: the parsed status on success, "N" on either
     * failure callback.
     */
    override fun fetchCoBrandedCardStatus(activity: Activity) {
        AppLogger.logDebug(TAG, "fetchCoBrandedCardStatus")

        val csStatus = CsStatus()
        val url = csStatus.buildUrl("F0031")
        ApiClient.getJsonWithTimeout(
            activity,
            url,
            object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    csStatus.parse(response)
                    val status = csStatus.csStatus
                    AppLogger.logDebug(TAG, "CoBrandedCard status = $status")
                    preferences.putString("F0031", status)
                }

                override fun onError(
                    error: VolleyError, errorCode: String,
                    errorMsg: String, errMSgDesc: String
                ) {
                    AppLogger.logWarningTagged(TAG, "error = ${error.message}")
                    AppLogger.logWarningTagged(
                        TAG, "errorCode = $errorCode, errorMsg = $errorMsg, " +
                                "errMSgDesc = $errMSgDesc"
                    )
                    preferences.putString("F0031", "N")
                }

                override fun onFail(error: CsVolleyError) {
                    AppLogger.logWarningTagged(TAG, error.message.toString())
                    preferences.putString("F0031", "N")
                }
            },
            LaunchRepositoryImpl::class.java.simpleName, 3000
        )
    }

    /**
     * Uses CsStatusModel rather than CsStatus and stores its period as an int under
     * "SECURITY_CODE_VERIFIED_DURATION"; the failure callbacks only log, so an earlier stored
     * value is kept.
     */
    override fun fetchSecurityCodeReAuthInterval(activity: Activity) {
        AppLogger.logDebug(TAG, "fetchSecurityCodeReAuthInterval")

        val csStatusModel = CsStatusModel()
        val url = csStatusModel.buildStatusUrl("F0047")
        ApiClient.getJsonWithTimeout(
            activity,
            url,
            object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    csStatusModel.parseStatus(response)
                    val securityCodePeriod = csStatusModel.period
                    AppLogger.logDebug(TAG, "SecurityCode ReAuth period = $securityCodePeriod")
                    preferences.putInt(
                        "SECURITY_CODE_VERIFIED_DURATION",
                        securityCodePeriod!!
                    )
                }

                override fun onError(
                    error: VolleyError, errorCode: String,
                    errorMsg: String, errMSgDesc: String
                ) {
                    AppLogger.logWarningTagged(TAG, "error = ${error.message}")
                    AppLogger.logWarningTagged(
                        TAG, "errorCode = $errorCode, errorMsg = $errorMsg, " +
                                "errMSgDesc = $errMSgDesc"
                    )
                }

                override fun onFail(error: CsVolleyError) {
                    AppLogger.logWarningTagged(TAG, error.message.toString())
                }
            },
            LaunchRepositoryImpl::class.java.simpleName, 3000
        )
    }

    /**
     * Parses the server's current time using the format pattern the server sends alongside it, so
     * a pattern of "yyyyMMddHHmmss" with "20200131235900" gives that instant in the device's
     * locale.
     */
    override suspend fun fetchServerDateTime(): Date? {
        return withContext(scope) {
            AppLogger.logDebug(TAG, "fetchServerDateTime")

            try {
                val response = apiService.getServerDateTime(
                    "android",
                    CustomerParam.appVersion
                )

                val body = response.body()
                // This response is gated on hasData instead of an isSuccess call.
                if (response.isSuccessful && body != null && body.hasData) {
                    val app = body.app!!
                    val format = app.format
                    val dateFormat: DateFormat = SimpleDateFormat(format, Locale.getDefault())
                    val dateTime = app.dateTime
                    AppLogger.logDebug(TAG, "date format = $format, date time = $dateTime")

                    // A value that does not match the supplied pattern throws ParseException,
                    // which the general handler turns into a null result.
                    return@withContext dateFormat.parse(app.dateTime)
                }
            } catch (e: HttpException) {
                AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
            } catch (e: Exception) {
                AppLogger.logTagged(TAG, "${e.message ?: "$e"}")
            }

            return@withContext null
        }
    }

    /**
     * Mirrors fetchForceUpdateMessage for parameter F0022 through getUpdateMessage: the first info
     * text when status is "Y", otherwise null.
     */
    override suspend fun fetchUpdateMessage(): String? {
        return withContext(scope) {
            AppLogger.logDebug(TAG, "fetchUpdateMessage")

            try {
                val params = HashMap<String, String>().apply {
                    put("os", "android")
                    put("ver", CustomerParam.appVersion)
                    put("token", CustomerParam.token ?: "")
                    put("subscrid", CustomerParam.getSubscrid())
                    put("cs_code", "F0022")
                    put("device_os", Build.VERSION.RELEASE)
                    put("mode_name", Build.MODEL)
                    put("device_brand", Build.BRAND)
                }

                val response = apiService.getUpdateMessage(params)
                val body = response.body()
                if (response.isSuccessful && body != null && body.isSuccess()) {
                    val app = body.app!!
                    if (app.parameterList.isNotEmpty()) {
                        val parameter = app.parameterList.associateBy { it.code }["F0022"]
                        if (parameter != null && parameter.infoList.isNotEmpty()) {
                            val info = parameter.infoList[0]
                            // The first info entry is read before the status check, but it is
                            // returned only when status is exactly "Y".
                            if ("Y" == parameter.status) {
                                return@withContext info.info
                            }
                        }
                    }
                }

                return@withContext null
            } catch (e: HttpException) {
                AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
            } catch (e: Exception) {
                AppLogger.logTagged(TAG, "${e.message ?: "$e"}")
            }

            return@withContext null
        }
    }

    /**
     * Same flow as fetchKbroStatus for code F0029: the parsed status on success, "N" on either
     * failure callback.
     */
    override fun fetchMomoMemberInfoStatus(activity: Activity) {
        AppLogger.logDebug(TAG, "fetchMomoMemberInfoStatus")

        val csStatus = CsStatus()
        val url = csStatus.buildUrl("F0029")
        ApiClient.getJsonWithTimeout(
            activity,
            url,
            object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    csStatus.parse(response)
                    val status = csStatus.csStatus
                    AppLogger.logDebug(TAG, "MomoMemberInfo status = $status")
                    preferences.putString("F0029", status)
                }

                override fun onError(
                    error: VolleyError, errorCode: String,
                    errorMsg: String, errMSgDesc: String
                ) {
                    AppLogger.logWarningTagged(TAG, "error = ${error.message}")
                    AppLogger.logWarningTagged(
                        TAG, "errorCode = $errorCode, errorMsg = $errorMsg, " +
                                "errMSgDesc = $errMSgDesc"
                    )
                    preferences.putString("F0029", "N")
                }

                override fun onFail(error: CsVolleyError) {
                    AppLogger.logWarningTagged(TAG, error.message.toString())
                    preferences.putString("F0029", "N")
                }
            },
            LaunchRepositoryImpl::class.java.simpleName, 3000
        )
    }

    companion object {
        /**
         * Logs use the interface's simple name, "LaunchRepository", while the tag argument handed
         * to ApiClient is "LaunchRepositoryImpl".
         */
        private val TAG: String = LaunchRepository::class.java.simpleName
    }
}
