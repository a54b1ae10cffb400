/*
 * Drives an eSIM application screen by running repository calls in viewModelScope and publishing
 * each result through LiveData, or emitting a payload-less failure event when the result is null
 * or empty. Every call raises the shared loading flag before the repository request and lowers it
 * afterwards. The apply number, activation code and SM-DP+ address are cached in private fields,
 * filled by the record fetch, by a reapply or by the setters. The discount and activation-code
 * fetches read the cached apply number, so one of those must run first. The eUICC helpers check
 * whether the device can manage eSIM profiles at all.
 */
package com.ixvinix.pt.customerservice.service.esim.presentation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.telephony.euicc.EuiccManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.Fragment.UUPON.SingleLiveEvent
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.service.esim.domain.EsimRepository
import com.ixvinix.pt.customerservice.service.esim.domain.model.EsimApplyInfo
import com.ixvinix.pt.customerservice.service.esim.domain.model.EsimApplyRecord
import com.ixvinix.pt.customerservice.service.esim.domain.model.EsimDiscountInfo
import kotlinx.coroutines.launch

class ESimViewModel(
    private val repository: EsimRepository
) : ViewModel() {

    /** 重新申請成功通知 */
    val applySuccessLive: LiveData<Any?>
        get() = _applySuccessLive

    /**
     * Receives a fresh Any() on each successful reapply; observers react to the emission itself,
     * since the value carries no data.
     */
    private val _applySuccessLive = MutableLiveData<Any?>()

    /** 申請失敗通知 */
    val failureEvent: LiveData<Any>
        get() = _failureEvent

    /**
     * Each failure emits a new Any() with no payload, so the UI cannot tell from the event which
     * request failed.
     */
    private val _failureEvent = SingleLiveEvent<Any>()

    /** 申請序號 */
    val applyNoValue: String?
        get() = applyNo

    /** SM-DP+ 位址 */
    val smdpAddressValue: String?
        get() = smdpAddress

    /** 激活碼 */
    val activationCodeValue: String?
        get() = activationCode

    /** 啟用狀態通知（已獲取 SM-DP+ 位址） */
    val activationReadyLive: LiveData<Any?>
        get() = _activationReadyLive

    private val _activationReadyLive = MutableLiveData<Any?>()

    /** 未被讀取或寫入 */
    private val _unusedLive = MutableLiveData<Any?>()

    /** SM-DP+ 位址快取 */
    private var smdpAddress: String? = null
    /** 申請序號快取 */
    private var applyNo: String? = null
    /**
     * Cached value exposed through activationCodeValue; a successful reapply resets it to null.
     */
    private var activationCode: String? = null

    /** eSIM 申請流程資訊 */
    val applyInfoLive: LiveData<EsimApplyInfo?>
        get() = _applyInfoLive

    private val _applyInfoLive = MutableLiveData<EsimApplyInfo?>()

    /** eSIM 申請紀錄 */
    val recordLive: LiveData<EsimApplyRecord?>
        get() = _recordLive

    private val _recordLive = MutableLiveData<EsimApplyRecord?>()

    /** eSIM 可用優惠 */
    val discountInfoLive: LiveData<EsimDiscountInfo?>
        get() = _discountInfoLive

    private val _discountInfoLive = MutableLiveData<EsimDiscountInfo?>()

    /** 清除優惠資訊 */
    @SuppressLint("NullSafeMutableLiveData")
    fun clearDiscountInfo() {
        // Launching in viewModelScope sets the value on its main dispatcher, so callers need not
        // be on the main thread.
        viewModelScope.launch { _discountInfoLive.value = null }
    }

    /** 載入中狀態（各非同步操作共用） */
    val loadingState: LiveData<Boolean>
        get() = _loadingState

    /**
     * Shared by every fetch in this class; each coroutine sets it true before its suspend call and
     * false after the call returns, whether or not that call succeeded.
     */
    private val _loadingState = SingleLiveEvent<Boolean>()

    companion object

    /**
     * 取得 eSIM 申請流程資訊。
     */
    fun fetchEsimApplyInfo() {
        AppLogger.logDebug(
            "EsimViewModel",
            "fetchEsimApplyInfo"
        )
        viewModelScope.launch {
            _loadingState.value = true
            val info = repository.fetchApplyInfo()
            _loadingState.value = false

            // A null result is treated as failure, and the previous applyInfoLive value is left
            // unchanged.
            if (info != null) {
                _applyInfoLive.value = info
            } else {
                _failureEvent.value = Any()
            }
        }
    }

    /**
     * 取得 eSIM 申請紀錄。
     */
    fun fetchEsimApplyRecord(serviceType: String) {
        AppLogger.logDebug(
            "EsimViewModel",
            "fetchEsimApplyRecord"
        )
        viewModelScope.launch {
            _loadingState.value = true
            val record = repository.applyEsim(serviceType)
            _loadingState.value = false

            if (record != null) {
                applyNo = record.tid
                activationCode = record.status
                smdpAddress = record.activationCode
                _recordLive.value = record
            } else {
                _failureEvent.value = Any()
            }
        }
    }

    /**
     * 重新申請 eSIM。
     */
    fun reapplyEsim(serviceType: String) {
        AppLogger.logDebug(
            "EsimViewModel",
            "reapplyEsim"
        )
        viewModelScope.launch {
            _loadingState.value = true
            val result = repository.cancelApply(serviceType)
            _loadingState.value = false

            // Both null and "" count as failure; for example, a result of "" emits failureEvent
            // and leaves every cached field as it was.
            if (!result.isNullOrEmpty()) {
                _applySuccessLive.value = Any()
                applyNo = result
                // The cached code and address are cleared so that fetchActivationCode must supply
                // a new address for the new apply number.
                activationCode = null
                smdpAddress = null
            } else {
                _failureEvent.value = Any()
            }
        }
    }

    fun fetchDiscountInfo() {
        AppLogger.logDebug(
            "EsimViewModel",
            "fetchDiscountInfo"
        )
        // With no cached apply number, the failure is emitted at once, no coroutine is launched
        // and the loading flag is never raised.
        val tid = applyNo
        if (tid.isNullOrEmpty()) {
            _failureEvent.value = Any()
            return
        }
        viewModelScope.launch {
            _loadingState.value = true
            val info = repository.verifyEligibility(applyNo!!)
            _loadingState.value = false

            if (info != null) {
                _discountInfoLive.value = info
            } else {
                _failureEvent.value = Any()
            }
        }
    }

    fun fetchActivationCode() {
        AppLogger.logDebug(
            "EsimViewModel",
            "fetchActivationCode"
        )
        val tid = applyNo
        if (tid.isNullOrEmpty()) {
            _failureEvent.value = Any()
            return
        }
        viewModelScope.launch {
            _loadingState.value = true
            val address = repository.queryDiscountInfo(applyNo!!)
            _loadingState.value = false
            // An empty address string is also treated as failure, so activationReadyLive fires
            // only when smdpAddress holds a non-empty value.
            if (!address.isNullOrEmpty()) {
                smdpAddress = address
                _activationReadyLive.value = Any()
            } else {
                _failureEvent.value = Any()
            }
        }
    }

    /**
     * Null or empty input is ignored, so the cached address is kept; setSmdpAddress("") changes
     * nothing.
     */
    fun setSmdpAddress(address: String?) {
        if (!address.isNullOrEmpty()) smdpAddress = address
    }

    /**
     * As with the address setter, null or "" leaves the current apply number in place.
     */
    fun setApplyNo(tid: String?) {
        if (!tid.isNullOrEmpty()) applyNo = tid
    }

    fun getEuiccManager(activity: Activity?): EuiccManager? {
        // EuiccManager is only requested on API 28 (P) or newer and only with a non-null activity;
        // every other case returns null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activity != null) {
            val manager = activity.getSystemService(Context.EUICC_SERVICE) as EuiccManager
            // Even when the service exists, a manager whose isEnabled is false is returned as
            // null, so callers see no manager at all.
            if (manager.isEnabled) manager else null
        } else {
            null
        }
    }

    /**
     * True only when getEuiccManager returns a manager, which means API 28 or newer, a non-null
     * activity and an enabled eUICC.
     */
    fun isEuiccAvailable(activity: Activity?): Boolean = getEuiccManager(activity) != null
}
