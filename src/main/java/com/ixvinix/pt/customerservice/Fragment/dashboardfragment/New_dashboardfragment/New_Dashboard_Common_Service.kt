/*
 * Shows a horizontal row of shortcut icons for frequently used services and opens the matching
 * screen when one is tapped. The row's order is stored per phone number in the local user
 * database: it is loaded on resume, adjusted by several feature flags, saved back, and handed to
 * CommonServiceAdapter. On resume, flags are filled by a chain of requests: the F0038 config (only
 * while none is parsed yet) decides projectEve, then the CI0097 status decides fast_plans, then
 * F0041 through ActivityRequestViewModel. The F0041 observer reapplies the flags to serviceOrder
 * and rebuilds the adapter. serviceOrder, fastPlansEnabled, projectEveEnabled and dashboardData
 * are shared state written by callbacks and read when the row is rebuilt, so the flags must be set
 * before F0041 finishes.
 */
package com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.FCM.NotificationHandler
import com.ixvinix.pt.customerservice.Fragment.JointNameCard.CreditCardPagerFragment
import com.ixvinix.pt.customerservice.Fragment.Service.GoodSpeedFragment
import com.ixvinix.pt.customerservice.Fragment.Service.HomeTabFragment
import com.ixvinix.pt.customerservice.Fragment.Service.MsisdnQueryFragment
import com.ixvinix.pt.customerservice.Fragment.payment.NewPaymentAccountFragment
import com.ixvinix.pt.customerservice.Fragment.RepairStatusFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.ViewModel.ActivityRequestViewModel
import com.ixvinix.pt.customerservice.ViewModel.ActivityRequestViewModel.Result.Success
import com.ixvinix.pt.customerservice.ViewModel.WebLinkViewModel
import com.ixvinix.pt.customerservice.ViewModel.WebLinkViewModel.WebLinkResult.WebLinkSuccess as WebLinkSuccess
import com.ixvinix.pt.customerservice.activity.BolttechWebViewActivity
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.activity.MapFragmentActivity
import com.ixvinix.pt.customerservice.activity.ProjectEveWebViewActivity
import com.ixvinix.pt.customerservice.activity.WifiMapFragmentActivity
import com.ixvinix.pt.customerservice.common.CouponPageLauncher
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.ParkingFeeMainFragment
import com.ixvinix.pt.customerservice.customadapter.CommonServiceAdapter
import com.ixvinix.pt.customerservice.databinding.RecommendedServiceBinding
import com.ixvinix.pt.customerservice.db.manager.UserDataManager
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.listener.SettingListener
import com.ixvinix.pt.customerservice.models.CustomerServiceConfig
import com.ixvinix.pt.customerservice.models.DoublePlayInfo
import com.ixvinix.pt.customerservice.service.customer.presentation.ParkingFeeViewModel
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.PhoneFormatter
import com.ixvinix.pt.customerservice.AccountAlertController
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill.BillingStatusFragment
import com.ixvinix.pt.customerservice.Fragment.Donation.DonationTabFragment
import com.ixvinix.pt.customerservice.Fragment.Mymomo.MymomoFragment
import com.ixvinix.pt.customerservice.Fragment.prepaid.PrepaidWebviewFragment
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 常用服務區塊
 */
class New_Dashboard_Common_Service : Fragment(), CommonServiceAdapter.OnItemClickListener {

    /**
     * Assigned in onCreateView and read by the observers and by setupRecyclerAdapter, which checks
     * isAdded before touching it.
     */
    private lateinit var binding: RecommendedServiceBinding

    /**
     * Set in onAttach by casting the context, so the cast throws if the host is not an
     * AppCompatActivity; many handlers further cast it to CustomActivity or MainActivity.
     */
    private lateinit var activity: AppCompatActivity

    private lateinit var customerParam: CustomerParam
    private lateinit var commonServiceAdapter: CommonServiceAdapter
    /**
     * Replaced by a fresh instance in fetchCi0097Data before each tap-triggered request and filled
     * by ci0097Callback.parse.
     */
    private lateinit var ci0097Model: DoublePlayInfo
    private lateinit var mLoginOptions: AccountAlertController

    /**
     * Notified with TAG by updateApi and by handleCallBack after each CI0097 status response.
     */
    private var callback: SettingListener? = null
    /**
     * Both flags are read only by refreshServiceOrder; they are reset to false before the request
     * that decides them.
     */
    private var fastPlansEnabled = false
    private var projectEveEnabled = false

    /**
     * Zero-based position the tapped service had before moving to the front, or -1 when it was not
     * in the list; it is tracked as one-based, so tapping the third icon reports 3 and an absent
     * service reports 0.
     */
    private var clickedIndex: Int = 0

    /**
     * Null until initCommonHelper runs; onResume treats an empty csStatus on its parsed config as
     * "not fetched yet" and starts from F0038 again.
     */
    private var commonHelper: NotificationHandler? = null
    /**
     * Replaced only on a successful F0041 result, so after a failed request the previous value, or
     * null, still drives the insurance entry and its link.
     */
    private var dashboardData: CustomerServiceConfig? = null

    /**
     * The two AndroidX delegates are fragment-scoped; the parking fee view model comes from Koin,
     * and keeping the delegate lets getCustomerPresentation read the same instance that
     * parkingFeeViewModel delegates to.
     */
    private val serviceViewModelDelegate = viewModels<ActivityRequestViewModel>()
    private val activityRequestViewModel by serviceViewModelDelegate
    private val bolttechViewModelDelegate = viewModels<WebLinkViewModel>()
    private val bolttechViewModel by bolttechViewModelDelegate
    private val presentationDelegate = viewModel<ParkingFeeViewModel>()
    private val parkingFeeViewModel by presentationDelegate

    /**
     * Keyed by the same service ids that appear in serviceOrder; filled once in onCreate.
     */
    private val iconMap = HashMap<String, Int>()
    private val titleMap = HashMap<String, String>()
    /**
     * When no saved order is found, this is set to defaultOrder itself, not a copy, so later
     * inserts and removals also change defaultOrder.
     */
    private var serviceOrder = ArrayList<String>() // 服務順序清單
    /**
     * Twelve ids; refreshServiceOrder drops the last entry once the list holds more than 11.
     */
    private val defaultOrder = arrayListOf(
        "projectEve", "fast_plans", "twmPay", "insurance", "cobranded_card_exclusive",
        "momo_coinback", "roaming", "search_phone_num", "atm_payment", "money_transfer",
        "limited_promotion", "parking_fee_transfer"
    )

    /**
     * Receives the F0038 config. Project Eve is enabled only when csStatus is "Y", the three
     * fields are non-empty and handleEventNoAsync answers "true". Every branch then starts the
     * CI0097 status request, so the row is rebuilt whether or not this call succeeded.
     */
    private val helperCallback = object : ApiCallback {
        override fun onComplete(response: JSONObject) {
            commonHelper?.f0027Model?.parseConfig(response)
            if (commonHelper?.f0027Model?.csStatus == "Y" &&
                !TextUtils.isEmpty(commonHelper?.f0027Model?.whiteListUrl) &&
                !TextUtils.isEmpty(commonHelper?.f0027Model?.data) &&
                !TextUtils.isEmpty(commonHelper?.f0027Model?.apiKey)) {
                // The handler reports its outcome as a string; only the exact text "true" enables
                // Project Eve.
                commonHelper?.handleEventNoAsync(object  : NotificationHandler.UrlCallbackResult{
                    override fun onResult(result: String) {
                        setProjectEveEnabled(result == "true")
                        reloadCi0097Status()
                    }
                })
            } else {
                setProjectEveEnabled(false)
                reloadCi0097Status()
            }
        }
        override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
            setProjectEveEnabled(false)
            reloadCi0097Status()
        }
        override fun onFail(error: CsVolleyError) {
            setProjectEveEnabled(false)
            reloadCi0097Status()
        }
    }

    /**
     * Handles the CI0097 call made when fast_plans is tapped, unlike requestCi0097Status, which
     * only sets a flag. Status "N" logs the event and shows the family plan flow over the current
     * fragment; any other status opens GoodSpeedFragment with the parsed model. Both failure paths
     * close the progress dialog and show the generic error.
     */
    private val ci0097Callback = object : ApiCallback {
        override fun onComplete(response: JSONObject) {
            (activity as CustomActivity).dismissProgressAlert()
            ci0097Model.parse(response)
            if (ci0097Model.status == "N") {
                AnalyticsLogger.logFirebaseEvent(activity, "服務", "好速專區","UIUX_好速省到家")
                customerParam.trackClick(activity, "url",  "http://csapp.example/UIUXFPInto")
                ApiClient.showFamilyPlanFragment(
                    activity, (activity as MainActivity).getNowFragment(),
                    TAG
                )
            } else {
                val data = Bundle()
                // The whole parsed model is passed as a Serializable under the key
                // DoublePlayInfo.serviceType.
                data.putSerializable(DoublePlayInfo.serviceType, ci0097Model)
                openFragmentFromService(
                    GoodSpeedFragment(),
                    data
                )
            }
        }
        override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).errorAlert()
        }
        override fun onFail(error: CsVolleyError) {
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).errorAlert()
        }
    }

    fun setCallback(callback: SettingListener) {
        this.callback = callback
    }
    /**
     * Called from outside when the login state changes: notifies the listener, reloads the order
     * for the now-current number, and restarts the chain at CI0097 without repeating F0038.
     */
    fun updateApi(isLogin: Boolean) {
        Log.d(TAG, "updateApi")
        callback?.onSettingChanged(TAG, isLogin)
        loadServiceOrder()
        requestCi0097Status()
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Later steps such as onCreate use this field, so it must be set before anything else in
        // the lifecycle.
        activity = context as AppCompatActivity
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // customerParam is created first because the AccountAlertController needs it;
        // initIconsAndTitles uses getString, which works here because the fragment is already
        // attached.
        customerParam = CustomerParam()
        mLoginOptions = AccountAlertController(activity, customerParam)
        ci0097Model = DoublePlayInfo()
        initIconsAndTitles()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecommendedServiceBinding.inflate(inflater, container, false)
        return binding.root
    }
    /**
     * The saved order is loaded first so that the flag results modify the current user's list.
     * TextUtils.isEmpty is true for null, so a missing helper or an unparsed config sends control
     * through initCommonHelper, whose callback then calls requestCi0097Status; otherwise CI0097 is
     * requested directly.
     */
    override fun onResume() {
        super.onResume()
        loadServiceOrder()
        if (TextUtils.isEmpty(commonHelper?.f0027Model?.csStatus)) {
            initCommonHelper()
        } else {
            requestCi0097Status()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.layoutManager = layoutManager
        // Both branches refresh and rebuild the row; only Success replaces dashboardData, whose
        // csStatus decides whether insurance is shown.
        activityRequestViewModel.result.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Success -> {
                    dashboardData = result.data
                    refreshServiceOrder()
                    setupRecyclerAdapter()
                }
                else -> {
                    refreshServiceOrder()
                    setupRecyclerAdapter()
                }
            }
        }
        // Answers the openLink call made by the insurance tap: on success the returned openUrl is
        // opened in BolttechWebViewActivity, otherwise the generic error is shown.
        bolttechViewModel.result.observe(viewLifecycleOwner) { result ->
            (activity as CustomActivity).dismissProgressAlert()
            when (result) {
                is WebLinkSuccess -> {
                val intent = Intent(activity, BolttechWebViewActivity::class.java)
                intent.putExtra("url", result.data.openUrl)
                startActivity(intent)
            } else -> {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert(false)
                }
            }
        }
        // Shows the progress dialog while checkParkingFee is running and hides it once loading
        // ends.
        parkingFeeViewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                (activity as CustomActivity).showProgressAlert(false, null)
            } else {
                (activity as CustomActivity).dismissProgressAlert()
            }
        }
        // A null result shows the generic error; an available result opens ParkingFeeMainFragment
        // with an empty bundle; otherwise a one-button dialog shows the server's errorMsg, or the
        // generic error when that message is empty.
        parkingFeeViewModel.resultLiveData.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                if (result.available) {
                    openFragmentFromService(ParkingFeeMainFragment(), Bundle())
                } else {
                    val errorMsg = result.errorMsg
                    if (!errorMsg.isNullOrEmpty()) {
                        val validateDialogBuilder = AlertDialog.Builder(requireContext())
                        val validateDialogView = layoutInflater.inflate(R.layout.dialog_single_button_alert, null)
                        validateDialogBuilder.setView(validateDialogView)
                        validateDialogView.findViewById<TextView>(R.id.title).text = getString(R.string.parking_fee_unavailable)
                        val descriptionTextView = validateDialogView.findViewById<TextView>(R.id.description)
                        descriptionTextView.text = errorMsg
                        val confirmButton = validateDialogView.findViewById<Button>(R.id.button)
                        confirmButton.text = getString(R.string.ok)
                        val dialog = validateDialogBuilder.create()
                        confirmButton.setOnClickListener { dialog.dismiss() }
                        // The window background is made transparent so only the custom layout's
                        // own background is visible.
                        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                        dialog.show()
                    } else {
                        (activity as CustomActivity).errorAlert(false)
                    }
                }
            } else {
                (activity as CustomActivity).errorAlert(false)
            }
        }
    }
    /**
     * Reads every stored user and keeps the commonService of each whose formatted number equals
     * the current login number, taken from "phone_no" for manual logins and "sso_phone_no"
     * otherwise; when several match, the last one wins. With no match or an empty value, the
     * default order is used. The stored text is what saveServiceOrder writes with
     * ArrayList.toString, such as "[twmPay, roaming]". The !! throws if PhoneFormatter.parseList
     * returns null.
     */
    private fun loadServiceOrder() {
        val db = UserDataManager.getInstance(activity)
        val users = db.queryUsers("", "")
        val userListSize = users.size
        var msisdnOrderList: String? = null
        for (i in 0 until userListSize) {
            val user = users[i]
            val phoneNo = CustomerParam.formatPhoneNumber(user.phoneNum)
            val userPhoneNo = if (PreferenceHelper.getInstance(activity).getString("thisLoginType") == "manual")
                CustomerParam.formatPhoneNumber(PreferenceHelper.getInstance(activity).getString("phone_no"))
            else
                CustomerParam.formatPhoneNumber(PreferenceHelper.getInstance(activity).getString("sso_phone_no"))
            if (phoneNo == userPhoneNo) {
                msisdnOrderList = user.commonService
            }
        }
        serviceOrder = if (TextUtils.isEmpty(msisdnOrderList)) defaultOrder
        else PhoneFormatter.parseList(msisdnOrderList)!!
    }
    /**
     * Reads the Koin delegate directly, which returns the same view model that parkingFeeViewModel
     * uses.
     */
    private fun getCustomerPresentation() = presentationDelegate.value
    /**
     * Runs on every CI0097 status response, whether it succeeded or not, before F0041 is
     * requested.
     */
    private fun handleCallBack() {
        Log.d(TAG, "handleCallBack")
        callback?.onSettingUpdated(TAG, false)
    }
    /**
     * 初始化圖示與標題。
     */
    private fun initIconsAndTitles() {
        // 圖示
        iconMap["e_bill"] = R.mipmap.ic_e_bill                                     // 電子帳單
        iconMap["prepaid_keeper"] =  R.mipmap.ic_prepaid_keeper                    // 預付卡小管家
        iconMap["fast_plans"] = R.mipmap.ic_fast_plans                             // 好速省到家
        iconMap["momo_coinback"] = R.mipmap.ic_momo_coinback                       // momo幣加碼回饋
        iconMap["cobranded_card_exclusive"] = R.mipmap.ic_cobranded_card_exclusive2// 聯名卡限定
        iconMap["money_transfer"] = R.mipmap.ic_money_transfer                     // 轉號碼
        iconMap["limited_promotion"] = R.mipmap.ic_limited_promotion               // 我的限定Coupon
        iconMap["store_location"] = R.mipmap.ic_store_location                     // 門市據點
        iconMap["search_phone_num"] = R.mipmap.ic_search_phone_num                 // 查詢門號
        iconMap["donate_new"] = R.mipmap.ic_donate_new                             // 公益平台
        iconMap["atm_payment"] = R.mipmap.ic_atm_payment                           // ATM繳費
        iconMap["wifi_hotspot"] = R.mipmap.ic_wifi_hotspot                         // WiFi熱點
        iconMap["repair_progress"] = R.mipmap.ic_repair_progress                   // 報修進度查詢
        iconMap["roaming"] = R.mipmap.ic_roaming                                   // 漫遊
        iconMap["prepaid_card_top_up"] = R.mipmap.ic_prepaid_topup                 // 預付卡儲值
        iconMap["parking_fee_transfer"] = R.mipmap.ic_parking_fee_transfer         // 停車費
        iconMap["projectEve"] = R.mipmap.ic_opcryptoex
        iconMap["twmPay"] = R.mipmap.ic_common_twmpay                              // twm Pay
        iconMap["insurance"] = R.mipmap.ic_common_insurance                        // 保險
        // 標題
        titleMap["e_bill"] = getString(R.string.common_service_title_sms_e_billing2)
        titleMap["prepaid_keeper"] = getString(R.string.common_service_title_pp)
        titleMap["fast_plans"] = getString(R.string.common_service_title_goodSpeed)
        titleMap["momo_coinback"] = getString(R.string.common_service_title_mo2)
        titleMap["cobranded_card_exclusive"] = getString(R.string.common_service_title_twmcard)
        titleMap["money_transfer"] = getString(R.string.common_service_title_NumberTransfer)
        titleMap["limited_promotion"] = getString(R.string.common_service_title_action_preferential)
        titleMap["store_location"] = getString(R.string.common_service_title_store)
        titleMap["search_phone_num"] = getString(R.string.common_service_title_check_network)
        titleMap["donate_new"] = getString(R.string.common_service_title_danation)
        titleMap["atm_payment"] = getString(R.string.common_service_title_atm_payment)
        titleMap["wifi_hotspot"] = getString(R.string.common_service_title_hotspot)
        titleMap["repair_progress"] = getString(R.string.common_service_title_other3)
        titleMap["roaming"] = getString(R.string.common_service_title_roaming)
        titleMap["prepaid_card_top_up"] = getString(R.string.common_service_title_pp_stored)
        titleMap["parking_fee_transfer"] = getString(R.string.common_service_title_parking_payment3)
        titleMap["projectEve"] = getString(R.string.project_eve_Honmetitle)
        titleMap["twmPay"] = this.resources.getString(R.string.common_service_title_twmPay)
        titleMap["insurance"] = this.resources.getString(R.string.common_service_title_insurance)
    }
    /**
     * 依各服務旗標調整排序清單並儲存。
     */
    private fun refreshServiceOrder() {
        // 保險由 dashboardData 的 status 判斷
        if(dashboardData?.csStatus == "Y"){
            // Each id is inserted at the front only when absent, so repeated refreshes never
            // create duplicates.
            if (!serviceOrder.contains("insurance")) serviceOrder.add(0, "insurance")
        }
        else {
            serviceOrder.remove("insurance")
        }
        // twmPay is always put back when missing. Because every insert goes to index 0, an order
        // that lacks all four ids ends up starting projectEve, fast_plans, twmPay, insurance,
        // provided their flags allow them.
        if (!serviceOrder.contains("twmPay")) serviceOrder.add(0, "twmPay")
        if (fastPlansEnabled) {
            if (!serviceOrder.contains("fast_plans")) serviceOrder.add(0, "fast_plans")
        } else serviceOrder.remove("fast_plans")

        if (projectEveEnabled) {
            if (!serviceOrder.contains("projectEve")) serviceOrder.add(0, "projectEve")
        } else {
            serviceOrder.remove("projectEve")
        }
        // Only one entry is removed per call. For example, the 12-entry default order with all
        // four ids already present and both flags on stays at 12 and loses its last id,
        // parking_fee_transfer, leaving 11.
        if (serviceOrder.size > 11) serviceOrder.removeAt(serviceOrder.size - 1)
        saveServiceOrder()
    }
    /**
     * Keeps the list length: tapping c in [a, b, c] gives index 2 and [c, a, b]; an id that is not
     * in the list is put at the front and the last entry is dropped.
     */
    private fun moveServiceToTop(serviceName: String) {
        if (serviceOrder.contains(serviceName)) {
            clickedIndex = serviceOrder.indexOf(serviceName)
            serviceOrder.remove(serviceName)
            serviceOrder.add(0, serviceName)
        } else {
            clickedIndex = -1
            serviceOrder.add(0, serviceName)
            // 移除最後一筆，維持清單長度不變
            serviceOrder.removeAt(serviceOrder.size - 1)
        }
        saveServiceOrder()
    }
    private fun setupRecyclerAdapter() {
        // Returns without touching the binding when the fragment is not attached to its host.
        if (!isAdded) return
        // 依 F0030 設定決定是否顯示 money_transfer
        val f0030 = PreferenceHelper.getInstance(activity).getString("F0030")
        // The removal changes serviceOrder itself, so the next saveServiceOrder also stores the
        // list without money_transfer.
        if (f0030 == "N") {
            serviceOrder.remove("money_transfer")
        }
        // A new adapter is built on every refresh and is handed the live serviceOrder list.
        commonServiceAdapter = CommonServiceAdapter(this, iconMap, titleMap, serviceOrder)
        binding.recyclerView.adapter = commonServiceAdapter
    }
    /**
     * Writes serviceOrder as its toString text into every stored user whose formatted number
     * matches the current login number, using the same number choice as loadServiceOrder.
     */
    private fun saveServiceOrder() {
        val db = UserDataManager.getInstance(activity)
        val users = db.queryUsers("", "")
        val userListSize = users.size
        for (i in 0 until userListSize) {
            val user = users[i]
            val phoneNo = CustomerParam.formatPhoneNumber(user.phoneNum)
            val userPhoneNo = if(PreferenceHelper.getInstance(activity).getString("thisLoginType") == "manual") {
                CustomerParam.formatPhoneNumber(PreferenceHelper.getInstance(activity).getString("phone_no"))
            } else {
                CustomerParam.formatPhoneNumber(PreferenceHelper.getInstance(activity).getString("sso_phone_no"))
            }
            if (phoneNo == userPhoneNo) {
                user.commonService = serviceOrder.toString()
                val updata = UserDataManager.getInstance(activity)
                updata.updateUser(user)
            }
        }
    }

    /**
     * Moves the tapped id to the front and saves it, then reloads the saved order, reapplies the
     * flags and rebuilds the row before tracking. The tracked value has the one-based former
     * position and the title looked up by id. After that, the id is routed to its screen; an id
     * with no branch only changes the order.
     */
    override fun onItemClick(clickedService: String) {
        moveServiceToTop(clickedService)
        loadServiceOrder()
        refreshServiceOrder()
        setupRecyclerAdapter()
        val ga_id = titleMap[clickedService]
        customerParam.trackClick(activity, "url",  "http://csapp.example/UIUXFrequentUsed^"+(clickedIndex + 1)+"^"+ga_id)
        when (clickedService) {
            "store_location" -> {
                val intent = Intent()
                intent.setClass(activity, MapFragmentActivity::class.java)
                activity.startActivity(intent)
            }
            "wifi_hotspot" -> {
                val intent = Intent()
                intent.setClass(activity, WifiMapFragmentActivity::class.java)
                activity.startActivity(intent)
            }
            "e_bill" -> {
                openFragmentFromService(BillingStatusFragment(), null)
            }
            "donate_new" -> {
                openFragmentFromService(DonationTabFragment(), null)
            }
            "repair_progress" -> {
                val data = Bundle()
                data.putString("url", CustomerParam.repairProgressUrl)
                openFragmentFromService(RepairStatusFragment(), data)
            }
            "prepaid_card_top_up" -> {
                openFragmentFromService(PrepaidWebviewFragment(), null)
            }
            "money_transfer" -> {
                // A new handler with no bundle checks the account status and handles the
                // number-transfer flow from the current fragment.
                val notificationHandler = NotificationHandler(activity, null, (activity as MainActivity).getNowFragment())
                notificationHandler.checkAccountStatus(-1)
            }
            "prepaid_keeper" -> {
                // prepaid_keeper and limited_promotion ask for a new login when the user is not
                // logged in.
                if (!CustomerParam.isLoggedIn()) {
                    mLoginOptions.reLogin()
                } else {
                    customerParam.showCi0063Promo(activity, true, (activity as MainActivity).getNowFragment())
                }
            }
            "search_phone_num" -> {
                openFragmentFromService(MsisdnQueryFragment(),null)
            }
            "fast_plans" -> {
                // Opens a progress dialog and fetches CI0097 again; ci0097Callback decides which
                // screen follows.
                fetchCi0097Data()
            }
            "roaming" -> {
                val param = Bundle()
                param.putInt("point", 2)
                // Roaming clears the back stack and then adds HomeTabFragment with point set to 2,
                // both as its arguments and as the bundle passed to addFragment.
                FragmentUtils.clearBackStack((activity as MainActivity).getSupportFragmentManager())

                FragmentUtils.addFragment(
                    (activity as MainActivity).getSupportFragmentManager(),
                    HomeTabFragment().apply { arguments = param },
                    R.id.custom_Layout,
                    param,
                    false,
                    true,
                    false
                )
            }
            "limited_promotion" -> {
                if (!CustomerParam.isLoggedIn()) {
                    mLoginOptions.reLogin()
                } else {
                    CouponPageLauncher.showCouponPage(activity as CustomActivity, (activity as MainActivity).getNowFragment(), false, "")
                }
            }
            "twmPay" -> {
                val data = Bundle()
                // The handler is driven by a notification-style bundle whose "notyfy_id" is "60",
                // and it is marked as started from the common services row.
                data.putString("notyfy_id", "60")
                val helper =
                    NotificationHandler(
                            activity,
                            data, (activity as MainActivity).getNowFragment()
                    )
                helper.setTwmPayFrom(NotificationHandler.TwmPayFrom.CommonServices)
                helper.handleNotification()
            }
            "momo_coinback" -> {
                openFragmentFromService(MymomoFragment(), null)
            }
            "cobranded_card_exclusive" -> {
                    FragmentUtils.hideAndReplaceFragment(
                        (activity as FragmentActivity).supportFragmentManager,
                        (activity as MainActivity).getNowFragment(),
                        CreditCardPagerFragment(),
                        R.id.custom_Layout, null, true, true, false
                    )
            }
            "projectEve" -> {
                val intent = Intent(activity, ProjectEveWebViewActivity::class.java)
                // Entrance and data come from the F0038 config, so both extras are null when
                // commonHelper was never created.
                intent.putExtra("url", commonHelper?.f0027Model?.entrance)
                intent.putExtra("Data", commonHelper?.f0027Model?.data)
                startActivity(intent)
            }
            "parking_fee_transfer" -> {
                getCustomerPresentation().checkParkingFee()
            }
            "insurance" -> {
                // Nothing but reordering happens when dashboardData has no webViewEnter; otherwise
                // the progress dialog opened here is closed by the bolttech observer.
                dashboardData?.webViewEnter?.let { bid ->
                    (activity as CustomActivity).showProgressAlert(false, null)
                    val uid = CustomerParam.getUid()
                    bolttechViewModel.openLink(activity, uid, bid, TAG)
                }
            }
            "atm_payment" -> {
                val data = Bundle()
                data.putInt("title_res_id", R.string.check_box_atm_payment)
                openFragmentFromService(NewPaymentAccountFragment(), data)
            }
        }
    }
    /**
     * Resets the flag and builds the status URL from the token, platform, app version and type
     * CI0097. Every outcome calls handleCallBack and then requests F0041, so the row is always
     * rebuilt after this call returns. fast_plans is enabled only when the response has "status"
     * equal to "Y".
     */
    private fun requestCi0097Status() {
        // CI0097 → 決定是否插入好速省到家至 serviceOrder
        fastPlansEnabled = false
        val l_param: String = CustomerParam.serviceStatusUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion +"&type=" + "CI0097"
        ApiClient.getJson(activity, l_param, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                handleCallBack()
                setFastPlansEnabled(response.has("status") && response["status"] == "Y")
                // CI0097 請求完成後，再繼續 F0041 請求（並在 F0041 完成後呼叫 UI 更新）
                proceedF0041Request()
            }
            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                handleCallBack()
                setFastPlansEnabled(false)
                proceedF0041Request()
            }
            override fun onFail(error: CsVolleyError) {
                handleCallBack()
                setFastPlansEnabled(false)
                proceedF0041Request()
            }
        }, TAG)
    }
    private fun setFastPlansEnabled(enabled: Boolean) {
        fastPlansEnabled = enabled
    }
    private fun setProjectEveEnabled(enabled: Boolean) {
        projectEveEnabled = enabled
    }
    /**
     * Hides MainActivity's current fragment and shows the new one in custom_Layout with the given
     * arguments, which may be null.
     */
    private fun openFragmentFromService(fragment: Fragment, data: Bundle?) {
        FragmentUtils.hideAndReplaceFragment(
            (activity as FragmentActivity).supportFragmentManager,
            (activity as MainActivity).getNowFragment(),
            fragment,
            R.id.custom_Layout, data, true, true, false
        )
    }
    /**
     * Called from every branch of helperCallback, which links the F0038 step to the CI0097 step.
     */
    private fun reloadCi0097Status() {
        requestCi0097Status()
    }
    /**
     * Called from every branch of requestCi0097Status, which links the CI0097 step to the F0041
     * step whose result the observer in onViewCreated consumes.
     */
    private fun proceedF0041Request() {
        requestF0041Check()
    }
    private fun requestF0041Check() {
        activityRequestViewModel.fetchData(activity, "F0041", TAG)
    }
    /**
     * Clears the Project Eve flag, creates a handler with no bundle or fragment and requests
     * F0038; the chain continues in helperCallback.
     */
    private fun initCommonHelper() {
        projectEveEnabled = false
        commonHelper = NotificationHandler(activity, null, null)
        commonHelper!!.requestF0038(helperCallback)
    }
    private fun fetchCi0097Data() {
        (activity as CustomActivity).showProgressAlert(false, null)
        // A fresh model is created for each tap so that fields from an earlier response are not
        // carried over; its own buildUrl supplies the request address.
        ci0097Model = DoublePlayInfo()
        ApiClient.getJson(activity, ci0097Model.buildUrl(), ci0097Callback, TAG)
    }
    companion object {
        /**
         * Used as the log tag, the listener key and the request tag passed to ApiClient and the
         * view models.
         */
        private val TAG: String = New_Dashboard_Common_Service::class.java.simpleName
    }
}
