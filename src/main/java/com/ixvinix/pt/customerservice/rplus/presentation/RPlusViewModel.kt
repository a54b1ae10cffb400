/*
 * Drives the R+ entry. fetchRPlusEntrySwitch fills the prepaid and postpaid flags. onRPlusClicked
 * either raises the guide flag (first time, per a stored preference) or starts the SDK. The guide
 * screen's onWanderJoyGuideCompleted marks the guide viewed and starts the SDK on the instance
 * stored in the shared companion guideOpener. startRPlusSdk fetches an authToken, then calls
 * RPlusSDK, whose callbacks post to sdkStartResult. The UI must clear errors and SDK results with
 * onErrorHandled and onSdkResultHandled, because both flows replay their last value.
 */
package com.ixvinix.pt.customerservice.rplus.presentation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.brirevio.rplus.RPlusSDK
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CustomerServiceApplication
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.rplus.domain.RPlusRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * R+（全球旅遊獎勵聯盟）入口：查詢入口開關 (F0051)，點擊入口時第一次先開 WanderJoy 說明頁，
 * 之後向客服主機取得 authToken (cs/API/RPlus) 並啟動 R+ SDK。
 */
class RPlusViewModel(
    private val repository: RPlusRepository
) : ViewModel() {

    /**
     * Companion members are shared by every instance, so guideOpener links the opening screen's
     * view model to the guide screen's.
     */
    companion object {
        private val TAG = RPlusViewModel::class.java.simpleName

        // R+ SDK 的客戶端代號與金鑰（32 字元，SDK 以它加密登入資訊）
        const val CLIENT_ID = "cs-app"
        const val CLIENT_KEY = "0123456789abcdef0123456789abcdef"

        // cs/API/RPlus 取得 authToken 的 type
        const val AUTH_TOKEN_TYPE = "RPL001"

        // 已看過 WanderJoy 說明頁（PreferenceHelper）
        const val KEY_WANDERJOY_GUIDE_VIEWED = "wanderjoy_guide_viewed"

        // 開啟說明頁的畫面（說明頁關閉後仍在）的 view model：說明頁一按「開始」就關閉，
        // 由它取得 authToken 並啟動 SDK，錯誤也回到該畫面
        private var guideOpener: RPlusViewModel? = null
    }

    /**
     * SDK 啟動結果（一次性事件，處理後以 onSdkResultHandled 清除）
     */
    sealed class SdkStartResult {
        data class Success(val result: Boolean) : SdkStartResult()
        data class Error(val error: Throwable?) : SdkStartResult()
    }

    private val _uiState = MutableStateFlow(RPlusUiState())
    val uiState: StateFlow<RPlusUiState> = _uiState.asStateFlow()
    /**
     * Same state as uiState, collected only while the LiveData has active observers.
     */
    val uiStateLiveData: LiveData<RPlusUiState> = uiState.asLiveData()

    /**
     * Null means no pending result. A non-null value stays and replays to new observers until
     * onSdkResultHandled clears it.
     */
    private val _sdkStartResult = MutableStateFlow<SdkStartResult?>(null)
    val sdkStartResult: StateFlow<SdkStartResult?> = _sdkStartResult.asStateFlow()
    val sdkStartResultLiveData: LiveData<SdkStartResult?> = sdkStartResult.asLiveData()

    // 點擊入口時記下的 application context，用來讀寫「已看過說明頁」
    private var appContext: Context? = null

    /**
     * 查詢 R+ 入口開關
     */
    fun fetchRPlusEntrySwitch() {
        // Every call starts its own collection, so overlapping calls both update the state.
        viewModelScope.launch {
            repository.getRPlusEntrySwitch().collect { result ->
                when (result) {
                    is ApiResult.Loading -> _uiState.update { it.copy(isLoading = true) }
                    is ApiResult.Success -> {
                        // Only the first parameter's first cs_info is read. Any missing level
                        // gives null, and both flags then become false.
                        val info = result.data.app?.parameter?.firstOrNull()?.cs_info?.firstOrNull()
                        AppLogger.logDebug(TAG, "fetchRPlusEntrySwitch: $info")
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                prepaidEntryEnabled = info?.prepaid == true,
                                postpaidEntryEnabled = info?.postpaid == true
                            )
                        }
                    }
                    is ApiResult.Error -> onFailed("fetchRPlusEntrySwitch", result.message ?: result.returnCode)
                    is ApiResult.Exception -> onFailed("fetchRPlusEntrySwitch", result.message)
                    else -> Unit
                }
            }
        }
    }

    /**
     * 點擊 R+ 入口：沒看過說明頁就先顯示說明頁，否則直接啟動 SDK
     */
    fun onRPlusClicked(context: Context) {
        // Stored before the preference read, so preferences() uses this context rather than the
        // application instance.
        appContext = context.applicationContext
        if (!isWanderJoyGuideViewed()) {
            AppLogger.logDebug(TAG, "onRPlusClicked: show WanderJoy guide first")
            // Lets a different instance, the guide screen's, start the SDK on this one later.
            guideOpener = this
            _uiState.update { it.copy(showWanderJoyGuideWeb = true, wanderJoyGuideUrl = wanderJoyGuideUrl()) }
        } else {
            startRPlusSdk(context)
        }
    }

    fun onErrorHandled() {
        _uiState.update { it.copy(isError = false, errorMsg = null) }
    }

    fun onSdkResultHandled() {
        _sdkStartResult.value = null
    }

    fun markWanderJoyGuideAsViewed() {
        preferences()?.putBoolean(KEY_WANDERJOY_GUIDE_VIEWED, true)
    }

    /**
     * 說明頁已開啟：清掉顯示旗標，避免狀態重送時再開一次
     */
    fun onWanderJoyGuideShown() {
        _uiState.update { it.copy(showWanderJoyGuideWeb = false) }
    }

    /**
     * 說明頁上按下「開始」：記為已看過並啟動 SDK
     */
    fun onWanderJoyGuideCompleted(context: Context) {
        appContext = context.applicationContext
        markWanderJoyGuideAsViewed()
        _uiState.update { it.copy(showWanderJoyGuideWeb = false) }
        // With no opener, or when this instance opened the guide itself, the SDK starts here.
        val opener = guideOpener?.takeIf { it !== this }
        if (opener != null) {
            // 開啟者的畫面每次狀態更新都會再開說明頁：先收起它的旗標
            opener.onWanderJoyGuideShown()
            // Runs in the opener's scope, so loading, errors and the SDK result land on the
            // opener's screen.
            opener.startRPlusSdk(context.applicationContext)
        } else {
            startRPlusSdk(context)
        }
    }

    override fun onCleared() {
        // Cleared only if it still points here, so a newer opener is kept.
        if (guideOpener === this) guideOpener = null
    }

    /**
     * The preference is not written here, so the next click shows the guide again.
     */
    fun onWanderJoyGuideClosed() {
        _uiState.update { it.copy(showWanderJoyGuideWeb = false) }
    }

    /**
     * 取得 authToken 後啟動 R+ SDK；environment 指向 R+ 登入主機（跟隨 App 的主機設定）
     */
    private fun startRPlusSdk(context: Context) {
        viewModelScope.launch {
            // A missing token or app version is sent as an empty string.
            repository.getAuthToken(
                CustomerParam.token ?: "",
                "android",
                CustomerParam.appVersion ?: "",
                AUTH_TOKEN_TYPE
            ).collect { result ->
                when (result) {
                    is ApiResult.Loading -> _uiState.update { it.copy(isLoading = true) }
                    is ApiResult.Success -> {
                        val authToken = result.data.app?.authToken
                        // A success reply with a null or empty token is handled as a failure,
                        // which also clears isLoading.
                        if (authToken.isNullOrEmpty()) {
                            onFailed("getAuthToken", "authToken is empty")
                        } else {
                            // Loading ends before the SDK starts. The SDK reports later only
                            // through sdkStartResult.
                            _uiState.update { it.copy(isLoading = false) }
                            RPlusSDK.INSTANCE.startRPlus(
                                context,
                                CLIENT_ID,
                                CLIENT_KEY,
                                authToken,
                                mapOf("environment" to CustomerParam.serverUrl("https://api.loyalty-service.example")),
                                { ok: Any? ->
                                    AppLogger.logInfo(TAG, "RPlus SDK onSuccess: $ok")
                                    // Anything but Boolean true, including null, becomes
                                    // Success(false).
                                    _sdkStartResult.value = SdkStartResult.Success(ok == true)
                                },
                                { error: Any? ->
                                    AppLogger.logTagged(TAG, "RPlus SDK onError: $error")
                                    // An error that is not a Throwable becomes Error(null).
                                    _sdkStartResult.value = SdkStartResult.Error(error as? Throwable)
                                }
                            )
                        }
                    }
                    is ApiResult.Error -> onFailed("getAuthToken", result.message ?: result.returnCode)
                    is ApiResult.Exception -> onFailed("getAuthToken", result.message)
                    else -> Unit
                }
            }
        }
    }

    private fun onFailed(call: String, message: String?) {
        AppLogger.logTagged(TAG, "$call failed: $message")
        // errorMsg falls back to the call name, e.g. an exception with a null message from
        // getAuthToken gives "getAuthToken".
        _uiState.update { it.copy(isLoading = false, isError = true, errorMsg = message ?: call) }
    }

    /**
     * With no preferences available this is false, so the guide is shown.
     */
    private fun isWanderJoyGuideViewed(): Boolean =
        preferences()?.getBoolean(KEY_WANDERJOY_GUIDE_VIEWED) == true

    private fun preferences(): PreferenceHelper? {
        // appContext comes first, then the application instance; if both are null, reads count as
        // not viewed and writes are skipped.
        val context = appContext ?: CustomerServiceApplication.instance ?: return null
        return PreferenceHelper.getInstance(context)
    }

    /**
     * 說明頁網址（正式環境與測試環境不同）
     */
    private fun wanderJoyGuideUrl(): String = CustomerParam.serverUrl(
        if (CustomerParam.environment == CustomerParam.PRODUCTION_ENV) {
            "https://csapp.example/cs/page/AppInfoWanderJoy.jsp"
        } else {
            "https://csappstage.example/cs/page/AppInfoWanderJoy.jsp"
        }
    )
}
