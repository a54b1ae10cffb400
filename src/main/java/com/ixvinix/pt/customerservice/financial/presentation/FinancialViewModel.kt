/*
 * Holds the state for the financial-services screen. It loads the service list, banners, insurance
 * product blocks and project info through FinancialRepository inside viewModelScope, and exposes
 * them as read-only LiveData and StateFlow views. Active services from loadFinancialInfo are later
 * merged in place with account details from fetchServiceDetail. The list or the selected item is
 * then reassigned to itself so observers see the changes. Phone-number lookups compare decrypted
 * stored numbers with the decrypted login number, and a profile sync writes customer id and token
 * back to every matching user row.
 */
package com.ixvinix.pt.customerservice.financial.presentation

import android.app.Activity
import android.text.TextUtils
import android.util.Base64

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.Fragment.UUPON.SingleLiveEvent
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.db.dao.UserDao
import com.ixvinix.pt.customerservice.financial.domain.FinancialRepository
import com.ixvinix.pt.customerservice.financial.domain.model.FinancialBannerData
import com.ixvinix.pt.customerservice.financial.domain.model.FinancialServiceData
import com.ixvinix.pt.customerservice.financial.domain.model.InsuranceProductBlock
import com.ixvinix.pt.customerservice.financial.domain.model.InsuranceProductBlockDetail
import com.ixvinix.pt.customerservice.financial.domain.model.ProjectEveInfo
import com.ixvinix.pt.customerservice.financial.presentation.ui.ConfirmCallback
import com.ixvinix.pt.customerservice.manager.LoginManager
import com.ixvinix.pt.customerservice.models.AccountProfile
import com.ixvinix.pt.customerservice.models.UserData
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient

import java.net.URLEncoder

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * repository is the only data source for remote content; getRepository hands the same instance to
 * callers.
 */
class FinancialViewModel(
    private val repository: FinancialRepository
) : ViewModel() {

    companion object {
        private const val TAG = "FinancialViewModel"
    }

    /**
     * Several independent coroutines and the project request set this true and false, so its value
     * is the most recent write, not a count of pending work.
     */
    private val loading = SingleLiveEvent<Boolean>()
    /**
     * Filled by fetchProjectEveInfo; a null result leaves it null, so the next call fetches again.
     */
    private var cachedProjectEveInfo: ProjectEveInfo? = null

    /**
     * Becomes null after changeFinancialOrder with isApply false; the refresh methods mutate the
     * held object in place.
     */
    private val selectedItemLiveData = MutableLiveData<FinancialServiceData?>()
    /**
     * Active services; the refresh methods overwrite fields on the listed objects rather than
     * building a new list.
     */
    private val itemListLiveData = MutableLiveData<List<FinancialServiceData>>()
    private val detailListLiveData = MutableLiveData<List<FinancialServiceData>>()
    /**
     * The Any() payload carries no data; only the emission matters, which also holds for
     * errorEventLiveData.
     */
    private val successEventLiveData = SingleLiveEvent<Any?>()
    private val bannerLiveData = MutableLiveData<List<FinancialBannerData>?>()
    private val errorEventLiveData = SingleLiveEvent<Any?>()

    /**
     * Holds the decrypted number; once it is non-null, initPhoneNumber returns without doing
     * anything.
     */
    private val phoneNumberLiveData = MutableLiveData<String?>()
    /**
     * True only when the project request answers with result "true"; false on any request error.
     */
    private val resultStatusLiveData = MutableLiveData<Boolean>()

    /**
     * Holds one ConfirmCallback per product detail, flattened across all insurance blocks.
     */
    private val _itemsLiveData = MutableStateFlow<List<ConfirmCallback>>(emptyList())
    private val items: StateFlow<List<ConfirmCallback>> = _itemsLiveData

    /**
     * Title and subtitle come from the first insurance block only and are reset to empty when no
     * block is returned.
     */
    private val _titleLiveData = MutableStateFlow<String>("")
    private val title: StateFlow<String> = _titleLiveData

    private val _subtitleLiveData = MutableStateFlow<String>("")
    private val subtitle: StateFlow<String> = _subtitleLiveData


    /**
     * 取得對應手機客戶的名稱（加密對比）
     */
    private fun findUserName(activity: Activity): String {
        // Returns the stored, still encrypted phoneNum of the first matching user, or "" when none
        // matches; callers decrypt it themselves.
        val loginName = getPhoneNumber(activity)
        val findUserList = mutableListOf<UserData>()
        getMatchingUsers(activity).forEach {
            // Both sides go through CustomerParam.decrypt, so the comparison is on decrypted
            // values rather than on the stored strings.
            if (CustomerParam.decrypt(it.phoneNum) == CustomerParam.decrypt(loginName)) {
                findUserList.add(it)
            }
        }
        return if (findUserList.isEmpty())
            ""
        else
            findUserList[0].phoneNum
    }

    /**
     * 取得登入的手機號碼（sso或一般登入）
     */
    private fun getPhoneNumber(activity: Activity): String {
        val mPreferenceHelper = PreferenceHelper.getInstance(activity)
        // When the stored "thisLoginType" equals LoginManager.defaultLoginType the SSO number is
        // read; any other value, including a missing one, falls back to phone_no.
        return if (LoginManager.defaultLoginType == mPreferenceHelper.getString("thisLoginType"))
            mPreferenceHelper.getString("sso_phone_no")
        else
            mPreferenceHelper.getString("phone_no")
    }

    /**
     * 取得對應手機客戶 UserData（加密對比）
     */
    private fun getMatchingUsers(activity: Activity): List<UserData> {
        val mPreferenceHelper = PreferenceHelper.getInstance(activity)
        val thisLoginType = LoginManager.defaultLoginType == mPreferenceHelper.getString("thisLoginType")
        val loginName = getPhoneNumber(activity)
        val findUserList = mutableListOf<UserData>()
        // Queries with "1" for the default login type and "0" otherwise, then keeps only rows
        // whose decrypted phone equals the decrypted login number; the result is empty when
        // nothing matches.
        UserDao(activity).queryUsers("", if (thisLoginType) "1" else "0").forEach {
            if (CustomerParam.decrypt(it.phoneNum) == CustomerParam.decrypt(loginName)) {
                findUserList.add(it)
            }
        }
        return findUserList
    }

    /**
     * AES ECB PKCS7Padding 加密
     */
    private fun aesEncrypt(data: String, key: String?): String {
        // Returns Base64 (DEFAULT flags, so line breaks can appear) of the AES/ECB/PKCS7Padding
        // ciphertext. A null key, a key whose UTF-8 length is not 16, 24 or 32 bytes, or an
        // unavailable transformation throws; the stack trace is printed and "" is returned. For
        // example, a 16-byte key gives AES-128, while a 10-byte key fails in init and yields "".
        return try {
            val keyBytes = key?.toByteArray(Charsets.UTF_8)
            val secretKey = SecretKeySpec(keyBytes, "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            val encrypted = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
            Base64.encodeToString(encrypted, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 同步會員資料
     */
    private suspend fun syncUserData(activity: Activity): Unit? {
        // Returns Unit at once when no stored user matches; otherwise it suspends until one of the
        // request callbacks resumes with null. Callers ignore the difference between the two
        // results.
        val mPreferenceHelper = PreferenceHelper.getInstance(activity)
        val thisLoginType = LoginManager.defaultLoginType == mPreferenceHelper.getString("thisLoginType")
        val findUserList = getMatchingUsers(activity)
        val apiManager = AccountProfile()
        if (findUserList.isNullOrEmpty()) return Unit

        // Only the default login type sends the decrypted phone of the first match; other login
        // types send an empty phone.
        val url: String? = if (thisLoginType) {
            apiManager.buildLoginUrl(findUserList[0].uid, CustomerParam.decrypt(findUserList[0].phoneNum))
        } else {
            apiManager.buildLoginUrl(findUserList[0].uid, "")
        }

        // Each callback path resumes exactly once; a second resume on the same continuation would
        // throw IllegalStateException.
        return suspendCoroutine<Unit?> { continuation ->
            ApiClient.getJson(activity, url, object : ApiCallback {
                override fun onError(error: VolleyError, code: String, msg: String, desc: String) {
                    // Request errors and failures both raise the shared error event and end the
                    // suspension without touching stored data.
                    errorEventLiveData.value = Any()
                    continuation.resume(null)
                }
                override fun onComplete(response: JSONObject) {
                    apiManager.parse(response)
                    // Stored data changes only when all four parsed fields are non-empty;
                    // otherwise the response is ignored apart from resuming.
                    if (!TextUtils.isEmpty(apiManager.subscrId)
                        && !TextUtils.isEmpty(apiManager.token)
                        && !TextUtils.isEmpty(apiManager.mobileNbr)
                        && !TextUtils.isEmpty(apiManager.custId)
                    ) {
                        val tokenId = apiManager.token
                        // A token equal to "no" is kept out of CustomerParam and preferences, yet
                        // the row update below still writes apiManager.token.
                        if (tokenId != null && tokenId != "no") {
                            CustomerParam.token = tokenId
                            PreferenceHelper.getInstance(activity).putString("tokenid", CustomerParam.encrypt(tokenId))
                        }
                        // 更新全部符合手機的 user
                        val users = getMatchingUsers(activity)

                        val dao = UserDao(activity)
                        users.forEach { user ->
                            dao.updateCustIdAndToken(
                                user.rowId,
                                CustomerParam.encrypt(apiManager.custId),
                                CustomerParam.encrypt(apiManager.token)
                            )
                        }
                    }
                    continuation.resume(null)
                }
                override fun onFail(error: CsVolleyError) {
                    errorEventLiveData.value = Any()
                    continuation.resume(null)
                }
            }, FinancialViewModel::class.java.simpleName)
        }
    }

    fun initPhoneNumber(activity: Activity) {
        if (phoneNumberLiveData.value != null) return
        // 嘗試優先用快取名稱
        val name = findUserName(activity)
        // A cached match avoids the network, and the stored value is decrypted for display.
        if (name.isNotEmpty()) {
            phoneNumberLiveData.value = CustomerParam.decrypt(name)
        } else {
            // 沒有快取就顯示 Loading
            loading.value = true
            // launch does not wait for syncUserData to finish, so the lookup and the loading reset
            // that follow do not depend on the sync having completed.
            viewModelScope.launch { syncUserData(activity) }
            phoneNumberLiveData.value = CustomerParam.decrypt(findUserName(activity))
            loading.value = false
        }
    }

    fun getSelectedItemLiveData(): LiveData<FinancialServiceData?> = selectedItemLiveData

    fun getResultStatusLiveData(): LiveData<Boolean> = resultStatusLiveData

    fun getPhoneNumberLiveData(): LiveData<String?> = phoneNumberLiveData

    /**
     * 以帳號資訊更新已申請服務清單中對應的服務
     */
    fun refreshFinancialInfoList() {
        // Asks for details with an empty service id and matches each returned entry to active
        // items by exact, case-sensitive serviceId; items without a match keep their old values.
        viewModelScope.launch {
            AppLogger.logDebug(TAG,"getFinancialActiveInfoList")
            loading.value = true
            val accountData=repository.fetchServiceDetail("")
            // Nothing is merged when either list is null or empty, but the list is still
            // reassigned below and loading is cleared.
            if(!itemListLiveData.value.isNullOrEmpty() && !accountData.isNullOrEmpty()){
                itemListLiveData.value!!.forEach{ item ->
                    accountData!!.forEach{
                        if(item?.serviceId.equals(it.serviceId,false)){
                            item?.message=it.message
                            item?.usedCredit=it.usedCredit
                            item?.creditLimit=it.creditLimit
                            item?.accountDetailUrl=it.accountDetailUrl
                            item?.shopUrl=it.shopUrl
                            item?.billingUrl=it.billingUrl
                            item?.eveAccountsPage=it.eveAccountsPage
                            item?.eveMarketPage=it.eveMarketPage
                            item?.eveDepositPage=it.eveDepositPage
                            item?.currencies=it.currencies
                        }
                    }
                }
            }
            // Reassigning the same list instance re-notifies observers of the in-place field
            // changes.
            itemListLiveData.value=itemListLiveData.value
            loading.value = false
        }
    }

    /**
     * 更新指定服務的帳號資訊
     */
    fun refreshServiceInfo(serviceId:String) {
        viewModelScope.launch {
            AppLogger.logDebug(TAG,"getFinancialActiveInfoList")
            loading.value = true
            val info= repository.fetchServiceDetail(serviceId)
            // 服務 2 為目前選中的服務時，只更新選中的服務
            if(serviceId == "2" && selectedItemLiveData.value?.serviceId=="2"){
                if(!info.isNullOrEmpty()){
                    selectedItemLiveData.value?.apply{
                        usedCredit=info[0].usedCredit
                        creditLimit=info[0].creditLimit
                        accountDetailUrl=info[0].accountDetailUrl
                        shopUrl=info[0].shopUrl
                        billingUrl=info[0].billingUrl
                        message=info[0].message
                        eveAccountsPage=info[0].eveAccountsPage
                        eveMarketPage=info[0].eveMarketPage
                        eveDepositPage=info[0].eveDepositPage
                        currencies=info[0].currencies
                    }
                    selectedItemLiveData.value=selectedItemLiveData.value
                }
                // Loading is cleared on this early-return path as well as at the end.
                loading.value = false
                return@launch
            }
            // Otherwise only info[0] is used: its values are copied into every active item whose
            // serviceId equals its serviceId, and the list is re-emitted only when something could
            // be merged.
            if(!itemListLiveData.value.isNullOrEmpty() && !info.isNullOrEmpty()){
                itemListLiveData.value!!.forEach{ it ->
                    if(it?.serviceId.equals(info[0].serviceId)){
                        if(it?.serviceId.equals(info[0].serviceId)){
                            it?.usedCredit=info[0].usedCredit
                            it?.creditLimit=info[0].creditLimit
                            it?.accountDetailUrl=info[0].accountDetailUrl
                            it?.billingUrl=info[0].billingUrl
                            it?.message=info[0].message
                            it?.eveAccountsPage=info[0].eveAccountsPage
                            it?.eveMarketPage=info[0].eveMarketPage
                            it?.eveDepositPage=info[0].eveDepositPage
                            it?.currencies=info[0].currencies
                            it?.shopUrl=info[0].shopUrl
                        }
                    }
                }
                itemListLiveData.value=itemListLiveData.value
            }
            loading.value = false
        }
    }

    fun getBannerLiveData(): LiveData<List<FinancialBannerData>?> = bannerLiveData
    /**
     * 取得輪播Banner資料
     */
    fun loadFinancialBanner() {
        viewModelScope.launch {
            AppLogger.logDebug(TAG,"getFinancialBanner")
            // Does not touch loading; a null repository result is posted as null so observers can
            // tell it from an empty list.
            bannerLiveData.value = repository.fetchBanners()
        }
    }

    fun loadFinancialInfo() {
        viewModelScope.launch {
            AppLogger.logDebug(TAG,"getFinancialInfo")
            loading.value = true
            // A null result leaves every list unchanged and only clears loading; a non-null result
            // must carry both activeList and nonActiveList, or the !! assertions throw.
            val apiContent = repository.fetchServiceList()
            if (apiContent != null) {
                selectedItemLiveData.value=(apiContent.defaultService)
                itemListLiveData.value=(apiContent.activeList!!)
                if(apiContent.activeList?.isNotEmpty() == true){
                    // The merge runs in its own coroutine and clears loading itself. With three
                    // active items loading stays on until that merge ends; with none it is cleared
                    // on the last line.
                    refreshFinancialInfoList()
                }
                detailListLiveData.value=(apiContent.nonActiveList!!)
            }
            if (apiContent?.activeList.isNullOrEmpty()) loading.value = false
        }
    }

    fun getSuccessEventLiveData(): LiveData<Any?> = successEventLiveData
    fun getItems(): StateFlow<List<ConfirmCallback>> = items
    suspend fun fetchServiceList():List<InsuranceProductBlock>{
       // A null repository result is turned into an empty list, so callers never see null.
       return repository.fetchInsuranceProducts() ?: emptyList()
    }
    fun getSubtitle(): StateFlow<String> = subtitle
    fun getTitle(): StateFlow<String>  = title
    fun getLoadingLiveData(): LiveData<Boolean> = loading

    /**
     * 取得使用者未申請服務清單
     */
    fun getDetailListLiveData(): LiveData<List<FinancialServiceData>> = detailListLiveData

    /**
     * 取得剩餘可申請金融服務清單
     */
    fun getItemListLiveData(): LiveData<List<FinancialServiceData>> = itemListLiveData

    fun getRepository(): FinancialRepository = repository

    /**
     * 取得ProjectEveInfo
     */
    suspend fun fetchProjectEveInfo(): ProjectEveInfo? {
        // Only the first successful fetch toggles loading; later calls return the cached object
        // without any request.
        if (cachedProjectEveInfo == null) {
            AppLogger.logDebug(TAG,"getProjectEveInfo")
            loading.value = true
            cachedProjectEveInfo = repository.fetchEveCurrencies()
            loading.value = false
        }
        return cachedProjectEveInfo
    }

    /**
     * 設定申請金融服務
     * @param order 申請金融服務參數
     */
    fun submitFinancialOrder(order: String) {
        viewModelScope.launch {
            AppLogger.logDebug(TAG,"setFinancialOrder")
            loading.value= true
            val orderSuccessful=repository.setFinancialOrder(order)
            // Success raises the success event and Error or Exception raises the error event; any
            // other ApiResult subtype raises neither, though loading is still cleared.
            if (orderSuccessful is ApiResult.Success<*>) {
                successEventLiveData.value = Any()
            } else if (orderSuccessful is ApiResult.Error || orderSuccessful is ApiResult.Exception) {
                errorEventLiveData.value = Any()
            }
            loading.value= false
        }
    }

    /**
     * 設定申請或取消申請服務
     * @param isApply 是否為申請
     * @param dataList 指定服務項目
     */
    fun changeFinancialOrder(isApply: Boolean, dataList: List<FinancialServiceData>) {
        AppLogger.logDebug(TAG,"changeFinancialOrder")
        // An empty list is ignored and leaves both values as they were.
        if (dataList.isNotEmpty()) {
            // Applying promotes the first entry: [A, B, C] gives selected A and list [B, C]. Not
            // applying clears the selection and keeps [A, B, C] whole.
            if (isApply) {
                selectedItemLiveData.value =  dataList[0]
                itemListLiveData.value = dataList.drop(1)
            } else {
                selectedItemLiveData.value = null
                itemListLiveData.value = dataList
            }
        }
    }

    /**
     * 刷新目前已選中的服務（不論是預設還是從清單選取）
     * 會根據 selectedItemLiveData 或 itemListLiveData 中服務 2 的 currencies 欄位是否有資料,
     * 主動呼叫 refreshServiceInfo 來更新最新的餘額與幣別。
     */
    fun refreshSelectedService() {
        // The selected item takes priority; the list is scanned only when the selection is not
        // service "2".
        if(selectedItemLiveData.value?.serviceId == "2"){
            refreshServiceInfo("2")
        }else{
            itemListLiveData.value?.let{
                if (it.isNotEmpty()){
                    // Each listed item with id "2" and non-empty currencies starts its own
                    // refreshServiceInfo call, so two such entries start two refreshes.
                    it.forEach{ item ->
                        if (item?.serviceId == "2"){
                            // 服務 2 有幣別資料時才刷新
                            if (!item?.currencies.isNullOrEmpty()){
                                refreshServiceInfo("2")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 送出 key/data AES 加密專案 API 請求
     */
    fun sendProjectEveRequest(projectEveInfo: ProjectEveInfo) {
        val jsonObject =JSONObject()
        // Sends the subscriber id only when a token exists; otherwise "0" is sent.
        if (CustomerParam.hasToken()) {
            jsonObject.put("sub_id",CustomerParam.getSubscrId())
        }else{
            jsonObject.put("sub_id","0")
        }

        val rawJson = jsonObject.toString()
        // A failed encryption gives "", so the request is still sent with an empty data parameter.
        val dataEnc = aesEncrypt(rawJson, projectEveInfo.projectEveKey)
        // URL encoding escapes the Base64 characters and any line breaks added by Base64.DEFAULT.
        val dataParam = URLEncoder.encode(dataEnc, "utf-8")
        // The query string is appended directly, so whiteListUrl is expected to carry no query of
        // its own.
        val reqUrl = projectEveInfo.whiteListUrl + "?data=" + dataParam

        val request = object : JsonObjectRequest(
            Request.Method.GET, reqUrl, null,
            { response ->
                resultStatusLiveData.value = response.has("result") && response.optString("result") == "true"
                loading.value = false
            },
            {
                // Any Volley error raises the error event, reports false and clears loading.
                errorEventLiveData.value = Any()
                resultStatusLiveData.value = false
                loading.value = false
            }
        ) {
            // Replaces the request headers with a map holding only the x-api-key entry from the
            // project info.
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["x-api-key"] = projectEveInfo.xApiKey
                return headers
            }
        }
        ApiClient.addRequest(request, "FinancialViewModel")
        // Loading is turned on after the request is queued; both response callbacks turn it off.
        loading.value = true
    }

    /**
     * 載入保險商品區塊資料
     */
    fun loadInsuranceProductBlocks(){
        viewModelScope.launch {
            // fetchServiceList already maps a null repository result to an empty list, so only the
            // empty case needs handling.
            val list:List<InsuranceProductBlock> = fetchServiceList()
            if(list.isNotEmpty()){
                _titleLiveData.value = list.firstOrNull()?.productName ?: ""
                _subtitleLiveData.value = list.firstOrNull()?.more ?: ""
                val itemCallbacks = mutableListOf<ConfirmCallback>()
                for(item:InsuranceProductBlock in list){
                    val product:List<InsuranceProductBlockDetail> = item.productDetails
                    for(detail:InsuranceProductBlockDetail in product){
                        var adapterImagePath = detail.imagePath
                        adapterImagePath = adapterImagePath.trim()
                        if(!adapterImagePath.startsWith("http://") && !adapterImagePath.startsWith("https://")){
                            adapterImagePath = "https://" + CustomerParam.csHost + adapterImagePath
                        }
                        itemCallbacks += ConfirmCallback(adapterImagePath, detail.linkUrl, detail.productDetailName)
                    }
                }
                // The flow is replaced with a newly built list rather than mutated, so collectors
                // receive every product detail in block order.
                _itemsLiveData.value = itemCallbacks
            }else{
                // An empty result resets items, subtitle and title together so the screen shows no
                // stale block.
                _itemsLiveData.value = emptyList()
                _subtitleLiveData.value = ""
                _titleLiveData.value = ""
                AppLogger.logDebug("FinancialViewModel","InsuranceProductBlockList is empty or null")
            }
        }
    }


    /**
     * 錯誤事件
     */
    fun getErrorEventLiveData(): LiveData<Any?> = errorEventLiveData

}
