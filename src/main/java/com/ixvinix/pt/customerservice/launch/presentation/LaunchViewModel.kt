/*
 * Runs the app's launch sequence as a chain of steps, each started through executeTask and each
 * running in its own viewModelScope coroutine. The A/B-test fetch leads to parameter
 * initialisation, then the line-status check, then the version and system-message check, and ends
 * in either an update signal or an alert. The gate check and the forward-page step are separate
 * entry points. Results reach the screen through five read-only LiveData streams backed by
 * SingleLiveEvent, for loading, alerts, gate blocking, update completion and the next page. Shared
 * values such as the token live in CustomerParam's class-level members, so initParameters must
 * finish before later steps read them.
 */
package com.ixvinix.pt.customerservice.launch.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.FCM.NotificationHandler
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalManager
import com.ixvinix.pt.customerservice.Fragment.UUPON.SingleLiveEvent
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.db.manager.UserDataManager
import com.ixvinix.pt.customerservice.launch.domain.BlockInfo
import com.ixvinix.pt.customerservice.launch.domain.Link2ActionInfo
import com.ixvinix.pt.customerservice.launch.domain.LaunchRepository
import com.ixvinix.pt.customerservice.launch.domain.SystemConfig
import com.ixvinix.pt.customerservice.login.domain.AdLoader
import com.ixvinix.pt.customerservice.login.domain.FullScreenAD
import com.ixvinix.pt.customerservice.util.NetworkChecker
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class LaunchViewModel(
    private val repository: LaunchRepository,
    private val loginRepository: AdLoader
    ) : ViewModel() {

    /**
     * Becomes true only when a token existed and checkLoginTimeout left none behind. It is
     * reported unchanged in ForwardPageInfo, so if getForwardPageInfo runs before initParameters
     * it reports false.
     */
    private var loginRequired = false

    private val loadingState = SingleLiveEvent<Boolean>()
    val loadingLiveData: LiveData<Boolean> get() = loadingState

    private val alertState = SingleLiveEvent<LaunchState>()
    val alertLiveData: LiveData<LaunchState> get() = alertState

    private val gateState = SingleLiveEvent<BlockInfo?>()
    val gateLiveData: LiveData<BlockInfo?> get() = gateState

    /**
     * Carries no data. Any posted value means the version checks are done with nothing to show:
     * the version info was missing, the app is current, or this optional update was already saved
     * as seen.
     */
    private val updateState = SingleLiveEvent<Any>()
    val updateLiveData: LiveData<Any> get() = updateState

    private val forwardState = SingleLiveEvent<ForwardPageInfo>()
    val forwardLiveData: LiveData<ForwardPageInfo> get() = forwardState

    /**
     * This instance is used for the per-call helpers (login timeout, app version, prepaid check,
     * network type). Token, version and flags are read and written through CustomerParam's
     * class-level members instead.
     */
    private val networkHelper = CustomerParam()

    //取得系統設定資訊
    private suspend fun fetchSystemConfig(activity: Activity) {
        AppLogger.logDebug("LaunchViewModel", "getSystemConfig")
        // Each call only queues its feature-status request; the results land in the preferences.
        repository.fetchKbroStatus(activity)
        repository.fetchDcbAutoPayment(activity)
        repository.fetchMsisdnPaymentStatus(activity)
        repository.fetchMomoCoinFeedbackStatus(activity)
        repository.fetchCoBrandedCardStatus(activity)
        repository.fetchSecurityCodeReAuthInterval(activity)
        repository.fetchMomoMemberInfoStatus(activity)
        // Unlike the calls above, its return value drives the next branch. Any value other than
        // "Y", including null, skips the campaign query.
        val loginFlag = repository.fetchCrmStatus()
        // The CRM campaign is queried only when the F0015 status is exactly "Y" and a token is
        // present. initParameters must run first so a saved token is already restored.
        if ("Y" == loginFlag && CustomerParam.hasToken()) {
            repository.fetchCrmCampaignStatus(activity)
        }
    }

    //取得版本資訊並檢查有無系統訊息
    private fun getVersionInfoAndCheckAlert(context: Context) {
        viewModelScope.launch {
            AppLogger.logDebug("LaunchViewModel", "getVersionInfoAndCheckSystemAlert")
            // Loading is cleared here only where an alert is posted. When the chain continues,
            // checkVersion sets loading again itself.
            loadingState.value = true
            val versionInfo = repository.fetchLastVersionInfo()
            AppLogger.logDebug("LaunchViewModel", versionInfo.toString())

            // A null result ends the chain at once with an update signal, so launch continues
            // without any version or message check.
            if (versionInfo == null) {
                updateState.value = Any()
                return@launch
            }

            val systemMsg = versionInfo.systemMessage
            if (systemMsg != null && systemMsg.message.isNotEmpty()) {
                // Missing dates become 0. A missing begin date leaves the window open from the
                // start, while a missing end date makes serverTime < 0 impossible, so the message
                // is never shown.
                val startDate = systemMsg.beginDate?.time ?: 0L
                val endDate = systemMsg.endDate?.time ?: 0L
                val serverTime = repository.fetchServerDateTime()?.time ?: 0L

                // The window is exclusive at both ends, and a missing server time skips the
                // message. Example: with begin 1000 and end 2000, a server time of 1500 shows the
                // alert, while 2000 or 0 falls through to CheckVersion.
                if (serverTime != 0L && serverTime > startDate && serverTime < endDate) {
                    // The full SystemMessage variant is used only when the A/B test is on and the
                    // user is not prepaid. Every other combination gets the prepaid variant,
                    // including a monthly user with the A/B test off.
                    if (CustomerParam.isAbTestEnabled(context) && !networkHelper.isPrepaidUser(context)) {
                        alertState.value = LaunchState.SystemMessage(systemMsg.title, systemMsg.message, versionInfo)
                    } else {
                        alertState.value = LaunchState.PrepaidSystemMessage(systemMsg.title, systemMsg.message, versionInfo)
                    }
                    // Loading stops because the chain pauses on the alert. versionInfo travels
                    // inside the state, and no version check is started from here.
                    loadingState.value = false
                } else {
                    executeTask(LaunchAction.CheckVersion(context, versionInfo))
                }
            } else {
                executeTask(LaunchAction.CheckVersion(context, versionInfo))
            }
        }
    }

    //初始化APP基底變數
    private suspend fun initParameters(activity: Activity) {
        AppLogger.logDebug("LaunchViewModel", "initParameters")

        // A token already in memory is kept. Otherwise the stored "tokenid" is decrypted, and an
        // empty value or the literal "no" is treated as no saved token.
        if (CustomerParam.token.isNullOrEmpty()) {
            val savedToken = repository.getPreferenceString("tokenid")
            if (savedToken.isNotEmpty() && "no" != savedToken) {
                val decryptedToken = CustomerParam.decrypt(savedToken)
                AppLogger.logDebug("LaunchViewModel", "token = ***")
                CustomerParam.token = decryptedToken
            }
        }

        // Comparing hasToken before and after checkLoginTimeout gives loginRequired. It is true
        // only if the timeout check cleared a token that was present; with no token at all it
        // stays false.
        if (CustomerParam.hasToken()) {
            networkHelper.checkLoginTimeout(activity)
            loginRequired = !CustomerParam.hasToken()
        }

        // The app version is filled in only while it is still null or empty, so an existing value
        // is reused.
        if (CustomerParam.appVersion.isNullOrEmpty()) {
            CustomerParam.appVersion = networkHelper.getAppVersion(activity.applicationContext)
        }

        // Subscriber id and uid are restored only when a stored value exists. An empty preference
        // means the setter is not called at all.
        val savedSubscribeId = repository.getPreferenceString("subscrid")
        if (savedSubscribeId.isNotEmpty()) {
            val decryptedSubscr = CustomerParam.decrypt(savedSubscribeId)
            AppLogger.logDebug("LaunchViewModel", "subscribeId = $decryptedSubscr")
            CustomerParam.setSubscrId(decryptedSubscr)
        }

        val savedUid = repository.getPreferenceString("uid")
        if (savedUid.isNotEmpty()) {
            val decryptedUid = CustomerParam.decrypt(savedUid)
            AppLogger.logDebug("LaunchViewModel", "uid = $decryptedUid")
            CustomerParam.setUid(decryptedUid)
        }
    }

    //初始化APP變數
    private fun initSystemParameters(activity: Activity) {
        AppLogger.logDebug("LaunchViewModel", "initSystemParameters")
        // The steps run strictly in sequence inside one coroutine, and each suspend step finishes
        // before the next begins. The line-status check is dispatched only at the end, so it sees
        // the restored token and the fetched configuration flags.
        viewModelScope.launch {
            initParameters(activity)
            fetchSystemConfig(activity)
            sendMsisdnCountLog(activity)
            checkAndRegisterFcmToken(activity.applicationContext)
            checkNetworkType(activity)
            executeTask(LaunchAction.CheckMsisdnStatus(activity.applicationContext))
        }
    }

    /**
     * Sends a usage hit built from the Android ID and the local user count, joined with "^". If
     * reading the ID throws, an empty string is sent in its place.
     */
    private fun sendMsisdnCountLog(activity: Activity) {
        AppLogger.logDebug("LaunchViewModel", "sendMsisdnCountLog")
        val androidId: String = try {
            Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            AppLogger.logTagged("LaunchViewModel", "Error getting Android ID")
            ""
        }
        val userCount = UserDataManager.getInstance(activity).countUsers("isiplogin='0' or '1'")
        CustomerParam().trackClick(
            activity,
            "url",
            "http://service.example/UIUXMsisdnCount^$androidId^$userCount"
        )
    }

    /**
     * Errors from obtaining or registering the token are caught and logged. A failure here
     * therefore does not stop initSystemParameters from moving on to checkNetworkType and the
     * line-status check.
     */
    private suspend fun checkAndRegisterFcmToken(context: Context) {
        AppLogger.logDebug("LaunchViewModel", "checkAndRegisterFcmToken")
        try {
            val token = FirebaseMessaging.getInstance().token.await()
            AppLogger.logDebug("LaunchViewModel", "FCM token = $token")

            // 尚未保存或已變更時，保留舊值並更新
            val currentRegId = repository.getPreferenceString("regId_new")
            // Before "regId_new" is replaced, its current value is copied to "regId_old". Example:
            // stored "A" with new token "B" leaves old "A" and new "B", while stored "B" with
            // token "B" writes nothing.
            if ("no" == currentRegId || currentRegId != token) {
                repository.savePreference("regId_old", currentRegId)
                repository.savePreference("regId_new", token)
            }

            // Server registration runs on every launch that has a non-empty token, whether or not
            // the token changed.
            if (!token.isNullOrEmpty()) {
                repository.registerFcmToken(context, token)
            }
        } catch (e: Exception) {
            AppLogger.logTagged("LaunchViewModel",e.toString())
        }
    }

    //檢查網路並取得APP閘道狀態
    private fun checkAppGateStatus(context: Context) {
        viewModelScope.launch {
            AppLogger.logDebug("LaunchViewModel", "checkAppGateStatus")
            loadingState.value = true

            // Without a validated network the gate request is never made. The screen gets
            // NetworkNotAvailable instead, and loading is cleared.
            if (!NetworkChecker.isValidated(context)) {
                alertState.value = LaunchState.NetworkNotAvailable.INSTANCE
                loadingState.value = false
            } else {
                val status = repository.getAppGateStatus()
                // Both a null status and a status without blockInfo post null.
                gateState.value = status?.blockInfo
            }
        }
    }

    //檢查電信線路是否可連線
    private fun checkMsisdnStatus(context: Context) {
        viewModelScope.launch {
            AppLogger.logDebug("LaunchViewModel", "checkMsisdnStatus")
            val status = repository.fetchMsisdnStatus()
            if (status != null) {
                AppLogger.logDebug("LaunchViewModel", status.toString())
                // ready follows isDomestic. When the status is null, ready keeps its previous
                // value and the chain still moves on.
                CustomerParam.ready = status.isDomestic
                // Only a disabled service stops the chain. A null status and an enabled service
                // both continue to the version and system-message check.
                if (status.isDisableService) {
                    // 服務無法正常使用
                    alertState.value = LaunchState.ServiceNotAvailable.INSTANCE
                    loadingState.value = false
                } else {
                    executeTask(LaunchAction.GetVersionInfoAndCheckSystemAlert(context))
                }
            } else {
                executeTask(LaunchAction.GetVersionInfoAndCheckSystemAlert(context))
            }
        }
    }

    //檢查網路狀態
    private fun checkNetworkType(activity: Activity) {
        AppLogger.logDebug("LaunchViewModel", "checkNetworkType")
        // Runs synchronously inside initSystemParameters' coroutine, after FCM registration and
        // before the line-status check is dispatched.
        val telephonyManager = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        networkHelper.detectNetworkType(activity.applicationContext, telephonyManager)
    }

    /**
     * Decides between finishing launch and prompting an update. It compares the server version
     * with the installed build and with the version stored by saveVersionCode.
     */
    private fun checkVersion(context: Context, versionInfo: SystemConfig) {
        viewModelScope.launch {
            AppLogger.logDebug("LaunchViewModel", "checkVersion")
            loadingState.value = true
            try {
                val appVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // From API 28 the long version code is used and narrowed with toInt, which
                    // keeps only its low 32 bits. Older devices read the deprecated int field.
                    context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toInt()
                } else {
                    @Suppress("DEPRECATION")
                    context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                }
                AppLogger.logDebug("LaunchViewModel", "version = $appVersionCode")

                val serverVersionCode = versionInfo.version

                // An installed build at or above the server version finishes launch with no
                // prompt, whatever forceUpdate says.
                if (serverVersionCode <= appVersionCode) {
                    updateState.value = Any()
                    return@launch
                }

                val prefix = "versioncode"
                // A missing "versioncode" counts as 0. Example: installed 120, server 125, saved
                // 125 and not forced finishes without a prompt, while saved 124 or a forced update
                // shows the alert.
                val savedVersionCode: Int = repository.getPreferenceFlag(prefix) ?: 0
                if (!versionInfo.forceUpdate && serverVersionCode <= savedVersionCode) {
                    updateState.value = Any()

                } else {
                    // A forced update uses the force-update message (F0021), and an optional one the
                    // update message (F0022). Both fall back to R.string.update_ap when null or empty.
                    val remoteMessage = if (versionInfo.forceUpdate) {
                        repository.fetchForceUpdateMessage()
                    } else {
                        repository.fetchUpdateMessage()
                    }
                    val message = if (remoteMessage.isNullOrEmpty()) context.getString(R.string.update_ap) else remoteMessage
                    // Uses the same rule as the system message: the non-prepaid variant appears
                    // only with the A/B test on for a non-prepaid user.
                    if (CustomerParam.isAbTestEnabled(context) && !networkHelper.isPrepaidUser(context)) {
                        alertState.value = LaunchState.AppUpdate(message, versionInfo.forceUpdate, versionInfo.version)
                    } else {
                        alertState.value = LaunchState.PrepaidAppUpdate(message, versionInfo.forceUpdate, versionInfo.version)
                    }
                    loadingState.value = false
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // If the package lookup fails, the error is only logged and no state is posted.
                AppLogger.logTagged("LaunchViewModel", e.toString())
            }
        }
    }

    //取得ABtest設定
    private fun fetchAbTestConfig(activity: Activity) {
        viewModelScope.launch {
            loadingState.value = true
            AppLogger.logDebug("LaunchViewModel", "fetchAbTestConfig")
            // The callback, not this coroutine, continues the chain. The A/B version is only
            // logged, and InitSystemParameters is dispatched when the settings fetch calls back.
            FastRenewalManager.getInstance().fetchAbTestSettings(activity) { version ->
                AppLogger.logDebug("LaunchViewModel", "ABTest version = $version")
                executeTask(LaunchAction.InitSystemParameters(activity))
            }
        }
    }

    /**
     * Builds the next-page decision from three independent sources: an active full-screen ad, a
     * push notification id in the intent extras, and a deep link in the intent data.
     */
    private fun getForwardPageInfo(context: Context, intent: Intent) {
        viewModelScope.launch {
            loadingState.value = true
            AppLogger.logDebug("LaunchViewModel", "getForwardPageInfo")

            var fullScreenAd: FullScreenAD? = null
            // The ad is looked up only when a token is present.
            if (CustomerParam.hasToken()) {
                val adInfo = loginRepository.load()
                AppLogger.logDebug("LaunchViewModel", adInfo.toString())
                if (adInfo != null) {
                    val serverDate = adInfo.serverDate.time
                    val startDate = adInfo.startDate.time
                    val endDate = adInfo.endDate.time
                    // Unlike the system-message window, this range is inclusive, so a serverDate
                    // equal to startDate or endDate still shows the ad.
                    if (serverDate in startDate..endDate) {
                        // Non-prepaid users get monthlyContent and prepaid users get
                        // prepaidContent. If the matching content is null there is no ad, even
                        // when the other content exists.
                        fullScreenAd = if (!networkHelper.isPrepaidUser(context) && adInfo.monthlyContent != null) {
                            FullScreenAD(adInfo.closeAction, adInfo.closeAlert, adInfo.monthlyContent)
                        } else if (networkHelper.isPrepaidUser(context) && adInfo.prepaidContent != null) {
                            FullScreenAD(adInfo.closeAction, adInfo.closeAlert, adInfo.prepaidContent)
                        } else {
                            null
                        }
                    }
                }
            }

            val pushBundle = intent.extras
            // Only the presence of "notyfy_id" is passed on, not its value.
            val hasPushNotifyId = pushBundle?.getString("notyfy_id") != null
            AppLogger.logDebug("LaunchViewModel", "hasPushNotifyId = $hasPushNotifyId")

            var link2ActionInfo: Link2ActionInfo? = null

            val scheme = intent.scheme
            if (scheme != null) {
                val uri = intent.data
                AppLogger.logDebug("LaunchViewModel", "scheme = $scheme, uri = $uri")

                if (uri != null && uri.scheme != null) {
                    val host = uri.host
                    val path = uri.path
                    AppLogger.logDebug("LaunchViewModel", "host = $host, path = $path")

                    // Custom-scheme links count only for the two listed hosts with the path
                    // "/open". Their msg_id query value may be null.
                    if ("twmcsapp" == scheme) {
                        if ("weblink.example" == host ||
                            "assistant.example" == host) {
                            if ("/open" == path) {
                                val msgId = uri.getQueryParameter("msg_id")
                                link2ActionInfo = Link2ActionInfo(msgId, null, null, null, null, null, null)
                                AppLogger.logDebug("LaunchViewModel", "網頁開啟APP, msgId = $msgId")
                            }
                        }
                    } else if ("https" == scheme) {
                        // Branches are tested in order and the first match wins, mostly by
                        // substring. Example: "/roaming/ins" matches "roaming" and gets msgId "30"
                        // before the "ins" test is reached. Any https path matching none leaves
                        // link2ActionInfo null.
                        when {
                            "/csonline/storeTicket/openApp.html" == path -> {
                                val msgId = NotificationHandler.NotificationType.StoreNumber.value
                                val storeQuery = uri.query
                                // The whole raw query string is passed on as the second argument,
                                // not parsed into parameters.
                                link2ActionInfo = Link2ActionInfo(msgId, storeQuery, null, null, null, null, null)
                                AppLogger.logDebug("LaunchViewModel", "網頁開啟APP - 門市取號, msgId = $msgId, storeQuery = $storeQuery")
                            }
                            !path.isNullOrEmpty() && path.contains("momoCoupon") -> {
                                val msgId = NotificationHandler.NotificationType.MomoCoupon.value
                                link2ActionInfo = Link2ActionInfo(msgId, null, null, null, null, null, null)
                                AppLogger.logDebug("LaunchViewModel", "網頁開啟APP - Momo Coupon, msgId = $msgId")
                            }
                            !path.isNullOrEmpty() && path.contains("roaming") -> {
                                val msgId = "30"
                                link2ActionInfo = Link2ActionInfo(msgId, null, null, null, null, null, null)
                                AppLogger.logDebug("LaunchViewModel", "網頁開啟APP - 漫遊, msgId = $msgId")
                            }
                            !path.isNullOrEmpty() && path.contains("ins") -> {
                                val msgId = NotificationHandler.NotificationType.TravelInsurance.value
                                val insType = uri.getQueryParameter("policyType")
                                val insArea = uri.getQueryParameter("countryCode")
                                link2ActionInfo = Link2ActionInfo(msgId, null, null, insType, insArea, null, null)
                                AppLogger.logDebug("LaunchViewModel", "網頁開啟APP - 大哥保, msgId = $msgId, policyType = $insType, countryCode = $insArea")
                            }
                            !path.isNullOrEmpty() && path.contains("/web/portal/member/openApp") -> {
                                val msgId = NotificationHandler.NotificationType.TwmPay.value
                                val page = uri.getQueryParameter("dest")
                                link2ActionInfo = Link2ActionInfo(msgId, null, page, null, null, null, null)
                                AppLogger.logDebug("LaunchViewModel", "網頁開啟APP - CRM SSO跳轉")
                            }
                            !path.isNullOrEmpty() && path.contains("/web/gateway") -> {
                                val service = uri.getQueryParameter("service")
                                val code = uri.getQueryParameter("code")
                                AppLogger.logDebug("LaunchViewModel", "大哥付掃描QRCode轉跳 service=$service, code=$code")
                                link2ActionInfo = Link2ActionInfo(
                                    NotificationHandler.NotificationType.BnplQrCode.value,
                                    null,
                                    null,
                                    null,
                                    null,
                                    service,
                                    code
                                )
                            }
                        }
                    }
                }
            }
            // Posted once all three sources are resolved. loginRequired is read as initParameters
            // left it.
            forwardState.value = ForwardPageInfo(loginRequired, fullScreenAd, hasPushNotifyId, link2ActionInfo)
            loadingState.value = false
        }
    }

    /**
     * Single entry point for every step. Each branch starts its own coroutine and returns at once,
     * so chained calls made inside a step do not wait for the step they start.
     */
    fun executeTask(task: LaunchAction) {
        AppLogger.logDebug("LaunchViewModel", "execute task = $task")
        when(task) {
            is LaunchAction.CheckAppGateStatus -> {
                checkAppGateStatus(task.context)
            }
            is LaunchAction.FetchAbTestConfig -> {
                fetchAbTestConfig(task.activity)
            }
            is LaunchAction.InitSystemParameters -> {
                initSystemParameters(task.activity)
            }
            is LaunchAction.CheckMsisdnStatus -> {
                checkMsisdnStatus(task.context)
            }
            is LaunchAction.GetVersionInfoAndCheckSystemAlert -> {
                getVersionInfoAndCheckAlert(task.context)
            }
            is LaunchAction.CheckVersion -> {
                checkVersion(task.context, task.versionInfo)
            }
            is LaunchAction.GetForwardPageInfo -> {
                getForwardPageInfo(task.context, task.intent)
            }
        }
    }

    /**
     * Stores the version under the same "versioncode" key that checkVersion reads, so later
     * optional updates up to this version are skipped. Forced updates still prompt.
     */
    fun saveVersionCode(versionCode: Int) {
        viewModelScope.launch {
            val prefix = "versioncode"
            repository.savePreferenceInt(prefix, versionCode)
        }
    }

    companion object
}
