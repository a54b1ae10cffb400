/*
 * Loads member state for the avatar feature through the repository, caches it, and reports each
 * outcome through read-only LiveData signals, many of which carry a bare Any() that only marks
 * that something happened. Each public method starts a coroutine in viewModelScope, awaits one or
 * more repository calls in order, and then sets one LiveData value. loadMyMojiMemberData is the
 * shared step that refreshes memberInfo and avatar and recomputes avatarDisplayType. Most
 * branching reads the cached memberInfo, so calling checkUserModel, getAvatar or
 * getAndCheckMyMojiData first decides which path bindMyMoji, triggerMyMoji and handleMemberCheck
 * take.
 */
package com.ixvinix.pt.customerservice.member.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.Fragment.UUPON.SingleLiveEvent
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.member.domain.MyMojiRepository
import com.ixvinix.pt.customerservice.member.domain.model.AvatarType
import com.ixvinix.pt.customerservice.member.domain.model.Gender
import com.ixvinix.pt.customerservice.member.domain.model.ModelingCheck
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiAlert
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiAvatar
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiAvatarData
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiBindDialogData
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiMemberData
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiModelState
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiPicType
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiStatus
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiTerms
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiUploadUrlData
import com.ixvinix.pt.customerservice.util.PhoneFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * MyMoji 會員 ViewModel
 */
class MemberViewModel(val repository: MyMojiRepository) : ViewModel() {

    // ==================== LiveData ====================

    private val loading = SingleLiveEvent<Boolean>()
    /**
     * Only getMyMojiAvatarData toggles avatarLoading, and only checkUserModel toggles loading.
     */
    private val avatarLoading = SingleLiveEvent<Boolean>()
    /**
     * Written by updateAvatarDisplayType, by getMyMojiAvatarData (DEFAULT when unregistered) and
     * by setMyMojiAvatar (MYMOJI after success); as a MutableLiveData it keeps its last value for
     * observers that attach later.
     */
    private val avatarDisplayType = MutableLiveData<MyMojiPicType>()

    /** 相關事件通知 */
    private val modelDataError = SingleLiveEvent<Any>()
    private val modelBindEvent = SingleLiveEvent<MyMojiBindDialogData?>()
    private val errorEvent = SingleLiveEvent<Any?>()
    private val modelStatus = SingleLiveEvent<MyMojiModelState?>()
    private val memberRequiredEvent = SingleLiveEvent<Any>()
    private val modelDataUpdate = SingleLiveEvent<Any?>()
    private val modelBindFailedEvent = SingleLiveEvent<Any>()
    private val modelingResult = SingleLiveEvent<MyMojiAlert?>()
    /**
     * modelState receives either a bare Any() or an ApiResult.Error returnCode (from
     * setMyMojiAvatar and uploadMyMoji), so observers must accept both kinds of value.
     */
    private val modelState = SingleLiveEvent<Any?>()
    private val saveSuccessEvent = SingleLiveEvent<Any>() // 上傳完成通知

    /**
     * Each getter returns the backing object typed as LiveData, so outside callers can observe
     * these values but cannot set them.
     */
    val loadingLiveData: LiveData<Boolean> get() = loading
    val avatarLoadingLiveData: LiveData<Boolean> get() = avatarLoading
    val avatarDisplayTypeLiveData: LiveData<MyMojiPicType> get() = avatarDisplayType
    val modelDataErrorLiveData: LiveData<Any> get() = modelDataError
    val modelBindEventLiveData: LiveData<MyMojiBindDialogData?> get() = modelBindEvent
    val errorEventLiveData: LiveData<Any?> get() = errorEvent
    val modelStatusLiveData: LiveData<MyMojiModelState?> get() = modelStatus
    val memberRequiredEventLiveData: LiveData<Any> get() = memberRequiredEvent
    val modelDataUpdateLiveData: LiveData<Any?> get() = modelDataUpdate
    val modelBindFailedEventLiveData: LiveData<Any> get() = modelBindFailedEvent
    val modelingResultLiveData: LiveData<MyMojiAlert?> get() = modelingResult
    val modelStateLiveData: LiveData<Any?> get() = modelState
    val saveSuccessEventLiveData: LiveData<Any> get() = saveSuccessEvent
    /**
     * The getters refer to maskedMsisdn and avatarBindStatus, which are declared further down;
     * this works because a getter body runs only when it is read, after construction has finished.
     */
    val maskedMsisdnLiveData: LiveData<String> get() = maskedMsisdn
    val avatarBindStatusLiveData: LiveData<Any?> get() = avatarBindStatus


    // ==================== 公開狀態 ====================

    var avatar: MyMojiAvatar? = null
        /**
         * Replaced by every loadMyMojiMemberData call, which can set it to null, and by
         * setMyMojiAvatar after a successful repository call.
         */
        private set
    var selectedIndex: Int = -1
    private val maskedMsisdn = MutableLiveData<String>()
    private val avatarBindStatus = MutableLiveData<Any?>()
    /**
     * Set only in agreeToMyMojiTerms from the success data; a non-null value that is not a String
     * makes the cast throw inside that coroutine.
     */
    var myMojiId: String? = null

    /** 是否為白名單 */
    val isMemberActivated: Boolean
        get() = memberInfo?.isWhitelist ?: false

    // ==================== 快取資料 ====================

    private var memberInfo: MyMojiMemberData? = null
    /**
     * Filled lazily from repository.getMyMojiAvatarData the first time a flow needs it and reused
     * afterwards; nothing here clears it, but a null result leaves it null, so the next flow
     * fetches again.
     */
    private var modelData: MyMojiTerms? = null
    /**
     * Replaced on every getMyMojiAvatarData call, including with null, which getFilteredAvatars
     * and getGeneratingIconURL then read.
     */
    private var avatarList: MyMojiAvatarData? = null


    // ==================== Public Methods ====================

    /**
     * 取得過濾掉 FAIL 狀態模型的大頭貼清單
     */
    fun getFilteredAvatars(): List<MyMojiAvatar>? {
        // A null container, a null list or an empty list all give null, but a non-empty list whose
        // entries are all FAIL gives an empty list.
        val rawList = avatarList ?: return null
        val list = rawList.avatarList ?: return null
        if (list.isEmpty()) return null
        // Filter out failed models
        return list.filterNot { MyMojiStatus.FAIL == it.status }
    }

    /** 取得生成中圖片 URL */
    fun getGeneratingIconURL(): String? = avatarList?.generatingIconURL

    /**
     * 檢查使用者 MyMoji 會員狀態
     */
    fun checkUserModel() {
        AppLogger.logDebug(TAG, "checkUserModel")
        // After the member data loads, loading is cleared and errorEvent fires every time,
        // whatever the load returned.
        viewModelScope.launch {
            loading.value = true
            loadMyMojiMemberData()
            loading.value = false
            errorEvent.value = Any()
        }
    }

    /**
     * Non-whitelisted or missing data gives LOGO; whitelisted but not a member gives DEFAULT; a
     * whitelisted member gives MYMOJI only when avatar is non-null, so isMember true with avatar
     * null still shows DEFAULT.
     */
    private fun updateAvatarDisplayType(data: MyMojiMemberData?) {
        if (data == null || !data.isWhitelist) {
            avatarDisplayType.value = MyMojiPicType.LOGO
        } else {
            avatarDisplayType.value =
                when {
                    data.isMember -> {
                        if (data.avatar == null) MyMojiPicType.DEFAULT else MyMojiPicType.MYMOJI
                    }
                    else -> MyMojiPicType.DEFAULT
                }
        }
    }

    /**
     * 重新取得會員資料，白名單且由 Dashboard 大頭貼進入時再檢查大頭貼資料
     */
    fun getAndCheckMyMojiData(fromDashboardAvatar: Boolean) {
        AppLogger.logDebug(TAG, "getAndCheckMyMojiData fromDashboardAvatar = $fromDashboardAvatar")
        viewModelScope.launch {
            loadMyMojiMemberData()
            // Stops without any event if the refreshed member data is null; modelDataError fires
            // only for a whitelisted user coming from the dashboard avatar when getMyMojiAvatar
            // returns false.
            val data = memberInfo ?: return@launch
            if (data.isWhitelist && fromDashboardAvatar) {
                val hasFail = repository.getMyMojiAvatar()
                if (!hasFail) {
                    modelDataError.value = Any()
                }
            }
        }
    }

    /**
     * 同意服務條款
     */
    fun agreeToMyMojiTerms() {
        AppLogger.logDebug(TAG, "agreeMyMojiTerms")
        viewModelScope.launch {
            // Success stores the returned data as myMojiId and then fires modelBindFailedEvent;
            // Error and Exception fire modelState; other ApiResult subtypes are ignored.
            when (val result = repository.unbindMyMoji()) {
                is ApiResult.Success<*> -> {
                    myMojiId = result.data as String?
                    modelBindFailedEvent.value = Any()
                }
                is ApiResult.Error, is ApiResult.Exception -> {
                    modelState.value = Any()
                }
                else -> {}
            }
        }
    }

    /**
     * 綁定 MyMoji，非會員時先加入會員
     */
    fun bindMyMoji(fromAvatar: Boolean) {
        AppLogger.logDebug(TAG, "bindMyMoji fromAvatar = $fromAvatar")
        viewModelScope.launch {
            // The result of checkModelingStatus is discarded, but the call is awaited before
            // membership is checked; isMember comes from the cached memberInfo, not from a fresh
            // load.
            repository.checkModelingStatus()

            val isMember = memberInfo?.isMember ?: false
            AppLogger.logDebug(TAG, "isMember = $isMember")

            // Because || short-circuits, cancelModeling is only called for a non-member, and its
            // true result takes the same path as being a member.
            if (isMember || repository.cancelModeling()) {
                if (fromAvatar) {
                    errorEvent.value = Any()
                } else {
                    handleMemberCheck()
                }
            } else {
                modelState.value = Any()
            }
        }
    }

    /**
     * 撈大頭貼清單與建模狀態
     */
    fun getMyMojiAvatarData() {
        AppLogger.logDebug(TAG, "getMyMojiAvatarData")
        viewModelScope.launch {
            avatarLoading.value = true

            // The result is cached before the branches, so a null response also clears what
            // getFilteredAvatars returns.
            val result = repository.getMyMojiTerms()
            avatarList = result

            if (result == null) {
                modelState.value = Any()
            } else if (result.isUnregistered) {
                avatarDisplayType.value = MyMojiPicType.DEFAULT
                modelStatus.value = MyMojiModelState.UNREGISTERED
            } else {
                // Example: MODEL avatars with one FAIL and one GENERATING give "fail", which
                // becomes MODEL_CREATE_FAIL; "empty" and "complete" both fall through to DONE.
                val status = computeAvatarListStatus(result.avatarList)
                val mappedStatus = when (status) {
                    "generating" -> MyMojiModelState.MODEL_GENERATING
                    "fail" -> MyMojiModelState.MODEL_CREATE_FAIL
                    else -> MyMojiModelState.DONE
                }
                modelStatus.value = mappedStatus
            }

            avatarLoading.value = false
        }
    }

    /**
     * 建模前檢查白名單、綁定與會員狀態
     */
    fun doModelingPreCheck(fromAvatar: Boolean) {
        AppLogger.logDebug(TAG, "doModelingPreCheck fromAvatar = $fromAvatar")
        viewModelScope.launch {
            // Only the avatar path refreshes member data first; otherwise the cache is used, and a
            // null cache counts as not whitelisted, so the method ends without emitting anything.
            if (fromAvatar) {
                loadMyMojiMemberData()
            }

            val data = memberInfo
            val isWhitelist = data?.isWhitelist ?: false
            AppLogger.logDebug(TAG, "isWhitelist = $isWhitelist")

            if (!isWhitelist) return@launch

            // Member data was captured in data before this await, so isMember reflects the cache
            // at that point, not anything this call might change.
            val isDoMyMojiBind = repository.getMyMojiMemberData()
            val isMember = data?.isMember ?: false

            AppLogger.logDebug(TAG, "isDoMyMojiBind = $isDoMyMojiBind, isMember = $isMember")

            if (isDoMyMojiBind && isMember) {
                if (fromAvatar) {
                    errorEvent.value = Any()
                } else {
                    handleMemberCheck()
                }
            } else {
                if (modelData == null) {
                    modelData = repository.getMyMojiAvatarData()
                }
                // The dialog data may still hold a null modelData if the repository returned null.
                modelBindEvent.value = MyMojiBindDialogData(modelData, fromAvatar)
            }
        }
    }

    /**
     * 觸發 MyMoji 綁定流程
     */
    fun triggerMyMoji() {
        AppLogger.logDebug(TAG, "triggerMyMoji")
        viewModelScope.launch {
            // The result of bindMyMoji is discarded; unlike doModelingPreCheck there is no
            // whitelist check, and the bind dialog always gets fromAvatar = true.
            repository.bindMyMoji()

            val isDoMyMojiBind = repository.getMyMojiMemberData()
            val isMember = memberInfo?.isMember ?: false

            AppLogger.logDebug(TAG, "isDoMyMojiBind = $isDoMyMojiBind, isMember = $isMember")

            // A bound member with an avatar gets errorEvent, a bound member without one gets
            // memberRequiredEvent, and anyone else gets the bind dialog.
            if (isDoMyMojiBind && isMember) {
                val hasAvatar = memberInfo?.hasAvatar() ?: false
                if (hasAvatar) {
                    errorEvent.value = Any()
                } else {
                    memberRequiredEvent.value = Any()
                }
            } else {
                if (modelData == null) {
                    modelData = repository.getMyMojiAvatarData()
                }
                modelBindEvent.value = MyMojiBindDialogData(modelData, true)
            }
        }
    }

    /**
     * 檢查是否可建模
     */
    fun checkModelingAvailable() {
        AppLogger.logDebug(TAG, "checkModelingAvailable")
        viewModelScope.launch {
            // Error and Exception are logged and fire modelState; other ApiResult subtypes are
            // ignored.
            when (val result = repository.getContractData()) {
                is ApiResult.Error -> {
                    AppLogger.logDebug(TAG, "returnCode = ${result.returnCode}, error msg = ${result.message}")
                    modelState.value = Any()
                }
                is ApiResult.Exception -> {
                    AppLogger.logDebug(TAG, "error msg = ${result.message}")
                    modelState.value = Any()
                }
                is ApiResult.Success<*> -> {
                    // Success data is cast to ModelingCheck. When modeling is unavailable, the
                    // alert is shown only if both description and buttonText are non-empty;
                    // otherwise the generic modelState fires. When it is available, the cached or
                    // lazily fetched modelData is sent through modelDataUpdate.
                    val data = result.data as ModelingCheck
                    if (!data.isAvailable) {
                        if (data.description.isNullOrEmpty() || data.buttonText.isNullOrEmpty()) {
                            modelState.value = Any()
                        } else {
                            modelingResult.value = MyMojiAlert(
                                data.myMojiReturnCode,
                                data.title,
                                data.description,
                                data.buttonText
                            )
                        }
                    } else {
                        if (modelData == null) {
                            modelData = repository.getMyMojiAvatarData()
                        }
                        modelDataUpdate.value = modelData
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * 取得合約資料
     */
    fun fetchContractData() {
        AppLogger.logDebug(TAG, "fetchContractData")
        viewModelScope.launch {
            // Whatever confirmMyMojiPic returns, including null, is forwarded unchanged to
            // avatarBindStatus.
            val data = repository.confirmMyMojiPic()
            avatarBindStatus.value = data
        }
    }

    /**
     * 取得is_member和is_whitelist
     */
    fun getAvatar(foreUpdate: Boolean) {
        AppLogger.logDebug(TAG, "getAvatar foreUpdate = $foreUpdate")

        // A forced update or an empty cache starts a new coroutine and returns before the data
        // arrives; with a cache, the display type is recomputed at once on the calling thread,
        // which must be the main thread because it sets LiveData.value.
        if (foreUpdate) {
            fetchMyMojiMemberData()
        } else {
            val cached = memberInfo
            if (cached != null) {
                AppLogger.logDebug(TAG, cached.toString())
                updateAvatarDisplayType(cached)
            } else {
                fetchMyMojiMemberData()
            }
        }
    }

    /**
     * 撈取遮罩號碼
     */
    fun getMaskMsisdn() {
        AppLogger.logDebug(TAG, "getMaskMSISDN")
        viewModelScope.launch {
            val msisdn = repository.getMyMojiUploadUrl()

            // The value from getMyMojiUploadUrl is masked as the phone number; null or empty posts
            // "", so observers always get a value.
            val maskedValue = if (!msisdn.isNullOrEmpty()) {
                PhoneFormatter.maskMiddle(msisdn)
            } else {
                ""
            }

            maskedMsisdn.value = maskedValue
        }
    }

    /**
     * 設定 MyMoji 大頭貼
     */
    fun setMyMojiAvatar(avatar: MyMojiAvatar) {
        AppLogger.logDebug(TAG, "setMyMojiAvatar")
        viewModelScope.launch {
            val result = repository.fetchAvatarById(avatar.id)
            
            // The avatar field and display type change only on Success; Error forwards its
            // returnCode to modelState, and other subtypes are ignored.
            when (result) {
                is ApiResult.Success<*> -> {
                    this@MemberViewModel.avatar = avatar
                    avatarDisplayType.value = MyMojiPicType.MYMOJI
                }
                is ApiResult.Error -> {
                    AppLogger.logDebug(TAG, "returnCode = ${result.returnCode}, error msg = ${result.message}")
                    modelState.value = result.returnCode
                }
                is ApiResult.Exception -> {
                    AppLogger.logDebug(TAG, "error msg = ${result.message}")
                    modelState.value = Any()
                }
                else -> {}
            }
        }
    }

    /**
     * 上傳建模照片，取得上傳網址後再回報上傳結果
     */
    fun uploadMyMoji(avatarId: String, gender: Gender, data: ByteArray) {
        viewModelScope.launch {
            // The same alert value is passed to both the upload call and agreeMyMojiTerms, so it
            // is fetched once before either.
            val alert = repository.getMyMojiAlert()

            when (val uploadResult = repository.uploadMyMojiPic(alert, avatarId, gender, data)) {
                is ApiResult.Success<*> -> {
                    // Success data is cast to MyMojiUploadUrlData; a null uploadUrl ends the flow
                    // with the generic modelState instead of calling the second step.
                    val uploadData = uploadResult.data as MyMojiUploadUrlData
                    val uploadUrl = uploadData.uploadUrl

                    if (uploadUrl != null) {
                        // saveSuccessEvent fires only after both calls succeed; an Error at either
                        // step forwards its returnCode, and an Exception sends a bare Any().
                        val agreeResult = repository.agreeMyMojiTerms(alert, uploadUrl)
                        when (agreeResult) {
                            is ApiResult.Success<*> -> {
                                saveSuccessEvent.value = Any()
                            }
                            is ApiResult.Error -> {
                                modelState.value = agreeResult.returnCode
                            }
                            is ApiResult.Exception -> {
                                modelState.value = Any()
                            }
                            else -> {}
                        }
                    } else {
                        modelState.value = Any()
                    }
                }
                is ApiResult.Error -> {
                    AppLogger.logDebug(TAG, "returnCode = ${uploadResult.returnCode}, error msg = ${uploadResult.message}")
                    modelState.value = uploadResult.returnCode
                }
                is ApiResult.Exception -> {
                    AppLogger.logDebug(TAG, "error msg = ${uploadResult.message}")
                    modelState.value = Any()
                }
                else -> {}
            }
        }
    }


    // ==================== Private Methods ====================

    private fun handleMemberCheck() {
        // Runs on the caller's coroutine without suspending; with an avatar it hands off to
        // checkModelingAvailable, which starts its own coroutine.
        val hasAvatar = memberInfo?.hasAvatar() ?: false
        if (hasAvatar) {
            checkModelingAvailable()
        } else {
            memberRequiredEvent.value = Any()
        }
    }

    /**
     * Runs on Dispatchers.Default. Returns one of "empty", "fail", "generating" or
     * "complete".
     */
    private suspend fun computeAvatarListStatus(avatarList: List<MyMojiAvatar>?): String = withContext(Dispatchers.Default) {
        // The work runs on Dispatchers.Default, and withContext returns the string to the caller's
        // dispatcher, so getMyMojiAvatarData sets modelStatus back on the main thread.
        AppLogger.logDebug(TAG, "checkAvatarListStatus, avatarList.size = ${avatarList?.size}")

        val status = if (avatarList.isNullOrEmpty()) {
            "empty"
        } else {
            var hasFail = false
            var hasGenerating = false
            
            for (avatar in avatarList) {
                // Only MODEL entries are counted and FAIL wins over GENERATING; a list that holds
                // only non-MODEL entries therefore gives "complete".
                if (AvatarType.MODEL == avatar.type) {
                    if (MyMojiStatus.FAIL == avatar.status) {
                        hasFail = true
                    } else if (MyMojiStatus.GENERATING == avatar.status) {
                        hasGenerating = true
                    }
                }
            }
            
            if (hasFail) {
                "fail"
            } else if (hasGenerating) {
                "generating"
            } else {
                "complete"
            }
        }
        
        AppLogger.logDebug(TAG, "status = $status")
        status
    }

    /**
     * Starts the load without waiting for it, so a caller cannot tell when memberInfo has been
     * updated.
     */
    private fun fetchMyMojiMemberData() {
        viewModelScope.launch {
            loadMyMojiMemberData()
        }
    }

    private suspend fun loadMyMojiMemberData() {
        AppLogger.logDebug(TAG, "getMyMojiMemberData")
        // A null result is stored too, which clears avatar and makes the display type LOGO.
        val data = repository.getModelingCheck()
        AppLogger.logDebug(TAG, data.toString())
        memberInfo = data
        avatar = data?.avatar

        updateAvatarDisplayType(data)
    }

    companion object {
        private const val TAG = "MemberViewModel"
    }
}
