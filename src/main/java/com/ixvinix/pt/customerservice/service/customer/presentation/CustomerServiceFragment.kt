/*
 * Builds the customer-service screen as two icon lists plus three fixed buttons, and sends each
 * tap to a fragment, an activity, a web link or a view-model request. Loading runs in a fixed
 * chain: onViewCreated shows a progress alert and fetches the insurance config with key "F0041".
 * Whatever that fetch returns, requestServiceData then fetches DoublePlayInfo, and
 * progressCallback rebuilds both lists through updateServiceLists and dismisses the alert. Taps on
 * the parking-fee, insurance and eSIM entries start view-model calls, and the observers registered
 * in onViewCreated handle their LiveData results. The host activity must be a CustomActivity,
 * because progress and error alerts are shown through that cast.
 */
package com.ixvinix.pt.customerservice.service.customer.presentation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.FCM.NotificationHandler
import com.ixvinix.pt.customerservice.Fragment.Donation.DonationTabFragment
import com.ixvinix.pt.customerservice.Fragment.Service.BBOrderSearchFragment
import com.ixvinix.pt.customerservice.Fragment.Service.ContactServiceFragment
import com.ixvinix.pt.customerservice.Fragment.Service.GoodSpeedFragment
import com.ixvinix.pt.customerservice.Fragment.Service.MsisdnQueryFragment
import com.ixvinix.pt.customerservice.Fragment.Service.TitleIconAdapter
import com.ixvinix.pt.customerservice.Fragment.RepairStatusFragment
import com.ixvinix.pt.customerservice.Fragment.WebFragment
import com.ixvinix.pt.customerservice.Fragment.benefits.ServiceWebFragment
import com.ixvinix.pt.customerservice.Fragment.customerservice.CustomerMailBox
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.ViewModel.ActivityRequestViewModel
import com.ixvinix.pt.customerservice.ViewModel.WebLinkViewModel
import com.ixvinix.pt.customerservice.activity.BolttechWebViewActivity
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.activity.MapFragmentActivity
import com.ixvinix.pt.customerservice.activity.WifiMapFragmentActivity
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.ParkingFeeMainFragment
import com.ixvinix.pt.customerservice.databinding.CustomerServiceFragmentBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.CustomerServiceConfig
import com.ixvinix.pt.customerservice.models.DoublePlayInfo
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.service.esim.domain.EsimRepository
import com.ixvinix.pt.customerservice.service.esim.presentation.ESimViewModel
import com.ixvinix.pt.customerservice.service.esim.presentation.EsimDialogs
import com.ixvinix.pt.customerservice.service.esim.presentation.EsimViewModelFactory
import com.ixvinix.pt.customerservice.service.esim.presentation.ui.EsimActivity
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Every in-app navigation goes into R.id.custom_Layout through startFragment, and onHiddenChanged
 * reacts when this fragment is shown again.
 */
class CustomerServiceFragment : BaseFragment() {

    /**
     * Captured in onAttach and used as context and fragment-manager owner. After a cast to
     * CustomActivity it also shows the progress and error alerts.
     */
    private lateinit var mActivity: AppCompatActivity

    /**
     * Assigned in onCreateView. The click listeners are set on it in onViewCreated, and both
     * recyclers are filled in updateServiceLists.
     */
    private lateinit var binding: CustomerServiceFragmentBinding
    /**
     * Replaced by a fresh instance on each requestServiceData call and filled by progressCallback.
     * The good-speed entry passes this parsed instance on to GoodSpeedFragment.
     */
    private lateinit var dataModel: DoublePlayInfo
    /**
     * Stays null until the F0041 fetch succeeds. While it is null, or when csStatus is not "Y",
     * the insurance entry is left out of the payment list and its tap has no URL to open.
     */
    private var insuranceModel: CustomerServiceConfig? = null
    /**
     * Created in onAttach and used for click tracking and recent-item bookkeeping.
     */
    private lateinit var customerParam: CustomerParam
    /**
     * Scoped to this fragment by viewModels(). Its result, success or not, starts the second
     * request in the loading chain.
     */
    private val customerViewModel: ActivityRequestViewModel by viewModels()
    /**
     * Opens the insurance web link, and its observer starts BolttechWebViewActivity on success.
     */
    private val mailboxViewModel: WebLinkViewModel by viewModels()
    /**
     * Resolved through Koin. It runs the parking-fee check and exposes its loading and result
     * LiveData.
     */
    private val serviceViewModel: ParkingFeeViewModel by viewModel()
    /**
     * Injected by Koin only to build the eSIM view-model factory in onViewCreated.
     */
    private val esimDomainService: EsimRepository by inject()
    /**
     * Built in onViewCreated, so it is already initialised whenever the eSIM list entry can be
     * tapped, since the lists only exist after that.
     */
    private lateinit var esimViewModel: ESimViewModel

    companion object {
        /**
         * Simple class name, passed as the tag argument of each request made here.
         */
        private val TAG = CustomerServiceFragment::class.java.simpleName
    }

    /**
     * Receives the DoublePlayInfo response, and every path dismisses the progress alert shown at
     * the end of onViewCreated. The lists are rebuilt only while the fragment is still added,
     * because updateServiceLists reads the fragment's resources.
     */
    private val progressCallback = object : ApiCallback {
        override fun onComplete(response: JSONObject) {
            dataModel.parse(response)
            // Status "N" builds the no-broadband variant of the second list. Any other status
            // builds the variant whose first entry is the good-speed header.
            if (dataModel.status == "N") {
                if (isAdded) {
                    updateServiceLists(false)
                }
            } else {
                if (isAdded) {
                    updateServiceLists(true)
                }
            }
            (mActivity as CustomActivity).dismissProgressAlert()
        }

        // Network errors fall back to the no-service variant, so the screen still shows both
        // lists.
        override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
            (mActivity as CustomActivity).dismissProgressAlert()
            if (isAdded) {
                updateServiceLists(false)
            }
        }

        // A failure object takes the same fallback as onError.
        override fun onFail(error: CsVolleyError) {
            (mActivity as CustomActivity).dismissProgressAlert()
            if (isAdded) {
                updateServiceLists(false)
            }
        }
    }

    /**
     * A fresh model per request keeps no parsed state from an earlier call, and the model itself
     * supplies the URL.
     */
    private fun requestServiceData() {
        dataModel = DoublePlayInfo()
        ApiClient.getJson(mActivity, dataModel.buildUrl(), progressCallback, TAG)
    }

    /**
     * Rebuilds both recycler adapters from string and icon resources. Each run installs new layout
     * managers, adapters and click handlers, replacing those of an earlier run.
     */
    private fun updateServiceLists(hasService: Boolean) {
        if (!isAdded) return

        // Defaults to the full payment arrays, in which titles and icons are paired by index.
        var detailsArray = mActivity.resources.getStringArray(R.array.payment_service_title)
        var iconsTypedArray = mActivity.resources.obtainTypedArray(R.array.payment_service_icon)

        // When preference F0030 equals "N", both the title and icon arrays switch to the
        // noBankPayment variants.
        if (PreferenceHelper.getInstance(activity).getString("F0030").equals("N")) {
            detailsArray = mActivity.resources.getStringArray(R.array.payment_service_title_noBankPayment)
            iconsTypedArray = mActivity.resources.obtainTypedArray(R.array.payment_service_icon_noBankPayment)
        }

        // The insurance entry is only listed when the insurance service is enabled
        val filteredList = mutableListOf<String>()
        val iconsList = mutableListOf<Drawable>()

        // Walks titles and icons together by index, so a kept title takes the icon at the same
        // position. For example, titles [A, insurance, B] with csStatus not "Y" become [A, B],
        // with the icons from positions 0 and 2.
        for (i in detailsArray.indices) {
            if (mActivity.resources.getString(R.string.content_title_insurance) == detailsArray[i]) {
                if (insuranceModel?.csStatus == "Y") {
                    filteredList += detailsArray[i]
                    iconsTypedArray.getDrawable(i)?.let {
                        iconsList += it
                    }
                }
            } else {
                filteredList += detailsArray[i]
                iconsTypedArray.getDrawable(i)?.let {
                    iconsList += it
                }
            }
        }

        // From here detailsArray holds the filtered titles, which the click handler below indexes
        // with adapter positions.
        detailsArray = filteredList.toTypedArray()
        val icons = iconsList.toTypedArray()

        val adapter = TitleIconAdapter(detailsArray, iconsTypedArray, icons)
        binding.secondRecycler.layoutManager = LinearLayoutManager(mActivity)
        // Dispatches by the title at the tapped position, not by the position itself. Entries can
        // therefore move in resources as long as their text equals these strings, and a title that
        // matches no branch does nothing.
        adapter.setOnItemClick { pos: Int ->
            when (detailsArray[pos]) {
                resources.getString(R.string.twmPayTitle) -> {
                    // Notification id "60" goes to a NotificationHandler that is marked as started
                    // from customer service.
                    val bundle = Bundle()
                    bundle.putString("notyfy_id", "60")
                    val notificationHandler = NotificationHandler(mActivity, bundle, this)
                    notificationHandler.setTwmPayFrom(NotificationHandler.TwmPayFrom.CustomerService)
                    notificationHandler.handleNotification()
                }

                resources.getString(R.string.content_title_insurance) -> {
                    AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "客戶服務", "UIUX_客戶服務_保險服務")
                    customerParam.trackClick(mActivity, "url", "http://tracking.example/UIUXinsurance")
                    // Shows a progress alert that the mailboxViewModel observer dismisses when the
                    // link result arrives. Without webViewEnter, nothing is opened and no alert is
                    // shown.
                    insuranceModel?.webViewEnter?.let { url ->
                        (mActivity as CustomActivity).showProgressAlert(false, null)
                        mailboxViewModel.openLink(
                            mActivity, CustomerParam.getUid(),
                            url,
                            TAG
                        )
                    }
                }

                mActivity.resources.getString(R.string.content_title_payment2) -> {
                    AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "客戶服務", "UIUX_門號收付款")
                    customerParam.trackClick(mActivity, "url", "http://tracking.example/UIUXCellTrans")
                    val notificationHandler = NotificationHandler(mActivity, null, this)
                    notificationHandler.checkAccountStatus(-1)
                    customerParam.updateRecentItems("money_transfer", mActivity)
                }

                mActivity.resources.getString(R.string.content_title_danation) -> {
                    AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "客戶服務", "我要捐款")
                    customerParam.trackClick(mActivity, "url", "http://tracking.example/UIUXDonate")
                    customerParam.updateRecentItems("donate_new", mActivity)
                    startFragment(DonationTabFragment(), null)
                }
            }
        }
        binding.secondRecycler.adapter = adapter

        // Builds the second list, which is shown in firstRecycler; the broadband response decides
        // its first entry.
        var otherDetailsArray = resources.getStringArray(R.array.other_service_title)
        var otherIconsTypedArray = resources.obtainTypedArray(R.array.other_service_icon)

        // With service, only the first title is replaced by the good-speed header and the icon
        // array stays the same. Without service, the noBBService arrays are used instead.
        if (hasService) {
            otherDetailsArray[0] = resources.getString(R.string.header_title_goodSpeed)
        } else {
            otherDetailsArray = resources.getStringArray(R.array.other_service_noBBService_title)
            otherIconsTypedArray = resources.obtainTypedArray(R.array.other_service_noBBService_icon)
        }

        // This adapter takes the typed icon array directly, so its titles and icons stay aligned
        // by resource index.
        val otherAdapter = TitleIconAdapter(otherDetailsArray, otherIconsTypedArray)
        otherAdapter.setOnItemClick { pos: Int ->
            when (otherDetailsArray[pos]) {
                resources.getString(R.string.header_title_goodSpeed) -> {
                    AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "好速專區", "x8_BB服務")
                    customerParam.trackClick(mActivity, "url", "http://tracking.example/8xBB")
                    customerParam.updateRecentItems("fast_plans", mActivity)
                    val bundle = Bundle()
                    // The parsed DoublePlayInfo goes under the key DoublePlayInfo.serviceType, so
                    // GoodSpeedFragment receives the same data that chose this list.
                    val mDataModelKey = DoublePlayInfo.serviceType
                    bundle.putSerializable(mDataModelKey, dataModel)
                    startFragment(GoodSpeedFragment(), bundle)
                }

                resources.getString(R.string.content_title_familyPlan) -> {
                    AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "好速專區", "UIUX_好速省到家")
                    customerParam.trackClick(mActivity, "url", "http://tracking.example/UIUXFPInto")
                    ApiClient.showFamilyPlanFragment(mActivity, this, TAG)
                }

                resources.getString(R.string.content_title_BBOrder_Search) -> {
                    AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "好速專區", "UIUX_好速專案APP訂單查詢")
                    customerParam.trackClick(mActivity, "url", "http://tracking.example/UIUXBBOrderQuery")
                    startFragment(BBOrderSearchFragment(), null)
                }

                resources.getString(R.string.content_title_other2) -> {
                    AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "客戶服務", "查詢網內外門號")
                    customerParam.trackClick(mActivity, "url", "http://tracking.example/UIUXQMSISDN")
                    customerParam.updateRecentItems("search_phone_num", mActivity)
                    startFragment(MsisdnQueryFragment(), null)
                }

                resources.getString(R.string.content_title_micro) -> {
                    AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "客戶服務", "UIUX_客戶服務_微樂志工")
                    customerParam.trackClick(mActivity, "url", "http://tracking.example/UIUXiSharing")
                    val intent = Intent()
                    // The link opens in an external viewer as a new task. If no app can handle it,
                    // the ActivityNotFoundException is only logged and the tap has no visible
                    // effect.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse("https://volunteer.example/")
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }

                resources.getString(R.string.content_title_other3) -> {
                    AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "客戶服務", "查詢維修進度")
                    customerParam.trackClick(mActivity, "url", "http://tracking.example/UIUXQMaintain")
                    customerParam.updateRecentItems("repair_progress", mActivity)
                    val bundle = Bundle()
                    // The repair status page gets its URL from CustomerParam under the key "url".
                    bundle.putString("url", CustomerParam.repairProgressUrl)
                    startFragment(RepairStatusFragment(), bundle)
                }

                resources.getString(R.string.content_title_other4) -> {
                    AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "數位生活", "UIUX_服務_音樂達人行動達鈴")
                    customerParam.trackClick(mActivity, "url", "http://tracking.example/UIUXRBT")
                    val bundle = Bundle()
                    bundle.putString("title", mActivity.getString(R.string.content_title_other4))
                    // ServiceWebFragment is given a title and the service item key "hot-13"
                    // instead of a URL.
                    bundle.putString("service_item", "hot-13")
                    startFragment(ServiceWebFragment(), bundle)
                }

                resources.getString(R.string.content_title_hotspot) -> {
                    AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "客戶服務", "WiFi熱點")
                    customerParam.trackClick(mActivity, "url", "http://tracking.example/UIUXQWiFi")
                    customerParam.updateRecentItems("wifi_hotspot", mActivity)
                    val intent = Intent()
                    intent.setClass(mActivity, WifiMapFragmentActivity::class.java)
                    mActivity.startActivity(intent)
                }

                resources.getString(R.string.content_title_contact) -> {
                    AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "客戶服務", "服務專線")
                    customerParam.trackClick(mActivity, "url", "http://tracking.example/UIUXServiceLine")
                    startFragment(ContactServiceFragment(), null)
                }

                mActivity.resources.getString(R.string.content_title_payment3) -> {
                    AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "客戶服務", "UIUX_服務_停車費代收")
                    customerParam.trackClick(mActivity, "url", "http://tracking.example/UIUXStopPay")
                    customerParam.updateRecentItems("parking_fee_transfer", mActivity)
                    // The check's outcome arrives through resultLiveData, which is observed in
                    // onViewCreated.
                    serviceViewModel.checkParkingFee()
                }

                mActivity.resources.getString(R.string.content_title_esim) -> {
                    // Prepaid users query with "1" and all others with "0", and the record comes
                    // back through recordLive.
                    if (customerParam.isPrepaidUser(activity)){
                        esimViewModel.fetchEsimApplyRecord("1")
                    }else{
                        esimViewModel.fetchEsimApplyRecord("0")
                    }
                }
            }
        }
        binding.firstRecycler.layoutManager = LinearLayoutManager(mActivity)
        binding.firstRecycler.adapter = otherAdapter
    }

    /**
     * Opens the chat bot in a WebFragment, passing its address under the key "link".
     */
    private fun onChatBotClick(view: View) {
        customerParam.trackClick(mActivity, "url", "http://tracking.example/UIUXAiChatBotTalkTo")
        AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "客戶服務", "UIUX_服務_智能客服前往")
        val bundle = Bundle()
        // The stage environment uses the stage chat-bot URL, and every other environment uses the
        // production one.
        if (CustomerParam.environment == CustomerParam.STAGE_ENV) {
            bundle.putString("link", CustomerParam.stageChatBotUrl)
        } else {
            bundle.putString("link", CustomerParam.chatBotUrl)
        }
        startFragment(WebFragment(), bundle)
    }

    /**
     * Opens the store map in its own activity and records the entry as a recent item.
     */
    private fun onStoreLocationClick(view: View) {
        AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "客戶服務", "門市據點")
        customerParam.trackClick(mActivity, "url", "http://tracking.example/UIUXQMyfone")
        customerParam.updateRecentItems("store_location", mActivity)
        val intent = Intent()
        intent.setClass(mActivity, MapFragmentActivity::class.java)
        mActivity.startActivity(intent)
    }

    private fun onMailboxClick(view: View) {
        AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "客戶服務", "客服信箱")
        customerParam.trackClick(mActivity, "url", "http://tracking.example/UIUXCSMailbox")
        startFragment(CustomerMailBox(), null)
    }

    /**
     * Every eSIM failure event shows the same generic error alert, and the error value is not
     * inspected.
     */
    private fun onEsimError(error: Any?) {
        (mActivity as CustomActivity).errorAlert(false)
    }

    /**
     * Single path for in-app navigation: the new fragment goes into R.id.custom_Layout of the
     * activity's supportFragmentManager, with the optional bundle.
     */
    private fun startFragment(fragment: Fragment, bundle: Bundle?) {
        FragmentUtils.hideAndReplaceFragment(
            mActivity.supportFragmentManager, this,
            fragment, R.id.custom_Layout, bundle, true, true, false,
        )
    }

    /**
     * Runs before onCreateView, so mActivity and customerParam are ready for every later callback.
     * The cast throws if the host is not an AppCompatActivity.
     */
    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        mActivity = activity as AppCompatActivity
        customerParam = CustomerParam()
        setToolBar(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is not attached to the container here, because the fragment manager adds the
        // returned root.
        binding = CustomerServiceFragmentBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    /**
     * When the fragment is shown again after WebFragment flagged a user change, this sends the
     * user to the home tab and its phone list. That step requires the host to be a MainActivity.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && WebFragment.isUserChanged){
            (activity as MainActivity).bottomNavView.setSelectedItemId(R.id.navigation_home)
            (activity as MainActivity).showPhoneList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built through a factory because the view model needs the injected repository. A
        // ViewModelProvider scoped to this fragment returns the same instance when the view is
        // recreated.
        esimViewModel =
            ViewModelProvider(this, EsimViewModelFactory(esimDomainService)).get(ESimViewModel::class.java)
        // Initialises the lateinit dataModel as soon as the view exists, before any request
        // replaces it.
        dataModel = DoublePlayInfo()
        binding.bottomLayout.setOnClickListener { onChatBotClick(it) }
        binding.footerLayout.setOnClickListener { onStoreLocationClick(it) }
        binding.topLayout.setOnClickListener { onMailboxClick(it) }

        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered again for each new view.
        serviceViewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it) (activity as CustomActivity).showProgressAlert(false, null)
            else (activity as CustomActivity).dismissProgressAlert()
        }
        // A null result shows a generic error, and an available result opens the parking-fee
        // screen. Otherwise a non-empty errorMsg is shown in a single-button dialog, and an empty
        // one falls back to the generic error.
        serviceViewModel.resultLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it.available) {
                    startFragment(ParkingFeeMainFragment(), Bundle())
                } else {
                    val msg = it.errorMsg
                    if (!msg.isNullOrEmpty()) {
                        AlertDialog.Builder(requireContext()).also { builder ->
                            val view = layoutInflater.inflate(R.layout.dialog_single_button_alert, null)
                            builder.setView(view)
                            view.findViewById<TextView>(R.id.title).text = getString(R.string.parking_fee_unavailable)
                            view.findViewById<TextView>(R.id.description).text = msg
                            val btn = view.findViewById<Button>(R.id.button)
                            btn.text = getString(R.string.ok)
                            val dialog = builder.create()
                            btn.setOnClickListener { dialog.dismiss() }
                            // The transparent window background leaves only the inflated layout's
                            // own background visible.
                            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                            dialog.show()
                        }
                    } else  {
                        (activity as CustomActivity).errorAlert(false)
                    }
                }
            } else {
                (activity as CustomActivity).errorAlert(false)
            }
        }

        // Success and failure both go on to requestServiceData, but only success stores the
        // insurance config. The insurance entry therefore depends on this fetch, while the rest of
        // the screen loads either way.
        customerViewModel.result.observe(viewLifecycleOwner) {
            if (it is ActivityRequestViewModel.Result.Success) {
                insuranceModel = it.data
                requestServiceData()
            } else {
                requestServiceData()
            }
        }

        // Closes the progress alert opened by the insurance tap. On success the returned openUrl
        // is shown in BolttechWebViewActivity; otherwise a generic error appears.
        mailboxViewModel.result.observe(viewLifecycleOwner) {
            (activity as CustomActivity).dismissProgressAlert()
            if (it is WebLinkViewModel.WebLinkResult.WebLinkSuccess) {
                val intent = Intent(activity, BolttechWebViewActivity::class.java)
                intent.putExtra("url", it.data.openUrl)
                startActivity(intent)
            } else {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert(false)
            }
        }

        // eSIM loading drives the same shared progress alert that the parking-fee loading state
        // uses.
        esimViewModel.loadingState.observe(viewLifecycleOwner) {
            if (it) (activity as CustomActivity).showProgressAlert(false, null)
            else (activity as CustomActivity).dismissProgressAlert()
        }

        esimViewModel.failureEvent.observe(viewLifecycleOwner) {
            onEsimError(it)
        }

        // Apply info with userCheck "Y" opens EsimActivity with the four URLs in this fixed order,
        // plus the view model's activation code and apply number. Otherwise, reject code "P03"
        // offers a store-location button, any other code shows msgDesc under a not-supported
        // title, and null shows a generic error.
        esimViewModel.applyInfoLive.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it.userCheck == "Y") {
                    val urlList = arrayOf(it.eSimUrl, it.applicableUrl, it.userCheckUrl, it.dawnLoadUrl)
                    val intent = Intent(activity, EsimActivity::class.java)
                    intent.putExtra("status", esimViewModel.activationCodeValue)
                    intent.putExtra("tid", esimViewModel.applyNoValue)
                    intent.putExtra("urlList", urlList)
                    activity?.startActivity(intent)
                } else {
                    if (it.oebRejectCode == "P03") {
                        EsimDialogs.INSTANCE.showDialogWithDescription(activity as AppCompatActivity, null, ContextCompat.getString(activity, R.string.esim_alert_store_description),
                            ContextCompat.getString(activity, R.string.alert_know), null, ContextCompat.getString(activity, R.string.esim_alert_store),
                            {
                                // The dialog's store button opens the same map activity as the
                                // footer store-location button.
                                val intent = Intent()
                                intent.setClass(mActivity, MapFragmentActivity::class.java)
                                mActivity.startActivity(intent)
                            }, false).show()
                    } else {
                        EsimDialogs.INSTANCE.showDialogWithDescription(activity as AppCompatActivity, ContextCompat.getString(activity, R.string.esim_alert_title_not_support), it.msgDesc,
                            ContextCompat.getString(activity, R.string.alert_complete), null, null, null,
                            false).show()
                    }
                }
            } else {
                (mActivity as CustomActivity).errorAlert(false)
            }
        }

        // Record status "1" or "2" opens EsimActivity with the record's status, tid and activation
        // code, and "0" goes on to fetchEsimApplyInfo. Status "3" shows the record's message, any
        // other status is ignored, and a null record shows a generic error.
        esimViewModel.recordLive.observe(viewLifecycleOwner) {
            if (it != null) {
                when (it.status) {
                    "1", "2" -> {
                        val intent = Intent(activity, EsimActivity::class.java)
                        intent.putExtra("status", it.status)
                        intent.putExtra("tid", it.tid)
                        intent.putExtra("activationCode", it.activationCode)
                        activity?.startActivity(intent)
                    }
                    "0" -> {
                        esimViewModel.fetchEsimApplyInfo()
                    }
                    "3" -> (mActivity as CustomActivity).msgAlert(it.message, false)
                    else -> return@observe
                }
            } else {
                (mActivity as CustomActivity).errorAlert(false)
            }
        }

        (mActivity as CustomActivity).showProgressAlert(false, null)
        // Starts the loading chain. The progress alert shown just above stays up until
        // progressCallback dismisses it after the second request finishes.
        customerViewModel.fetchData(mActivity, "F0041", TAG)
    }
}
