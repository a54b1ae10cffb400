/*
 * Loads the account's package details and purchase data, then builds a two-tab screen: a purchase
 * tab and a purchase-history tab. Control starts in onViewCreated and goes to loadData, then to
 * checkPurchaseEligibility. That method either shows a not-slowed-down dialog or posts a
 * check-type message to a worker HandlerThread. WeakHandler sends the check-type request; its
 * listener stores the limit and posts the history message, and the history listener fills
 * purchasedItems and the billing fields before calling setupViewPager. setupViewPager hands that
 * shared state to the child fragments through argument bundles, so it runs only after the history
 * request succeeds or fails. onDestroy drops pending messages and stops the worker thread.
 */
package com.ixvinix.pt.customerservice.Fragment.NewBuyTransmission

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2

import com.android.volley.VolleyError
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.OrangeBaseTabLayoutBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.listener.BackPressListener
import com.ixvinix.pt.customerservice.purchasequantity.LtePackagePurchaseHistoryItem
import com.ixvinix.pt.customerservice.models.PostpaidInfo
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.NetworkUtils
import com.ixvinix.pt.customerservice.util.ToolbarHelper
import com.ixvinix.pt.customerservice.Fragment.newMessageCenter.MessageFragmentAdapter

import java.lang.ref.WeakReference
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

/**
 * 購買傳輸量頁面，包含加價購買與購買紀錄兩個分頁
 */
class BuyTransmissionFragment5 : Fragment(), BackPressListener, LifecycleEventObserver {

    /**
     * Used both as the log tag and as the request tag passed to ApiClient.getJson.
     */
    private val TAG = BuyTransmissionFragment5::class.java.simpleName
    private lateinit var mActivity: AppCompatActivity
    private lateinit var binding: OrangeBaseTabLayoutBinding

    private var pagerAdapter: MessageFragmentAdapter? = null
    /**
     * Width in pixels of one tab, set by updateTabWidth after layout and used to move the
     * selected-tab background while paging.
     */
    private var tabWidth: Int = 0
    private var hasClickedPurchase = false
    /**
     * Set from the check-type response's "limit" field, which becomes "N" when the field is
     * absent, and passed to the purchase tab; it is null until that response arrives.
     */
    private var limit: String? = null
    /**
     * Latest buy_time among purchase records, in epoch milliseconds; it stays 0 when no record's
     * time parses, and is handed to the purchase tab.
     */
    private var newPurchaseDate: Long = 0

    /**
     * The thread is created in onViewCreated and quit in onDestroy; workerHandler runs on its
     * looper.
     */
    private var workerThread: HandlerThread? = null
    private var workerHandler: Handler? = null

    private var packageInfo: PostpaidInfo? = null
    /**
     * Message.what codes that WeakHandler dispatches on: one for the check-type request and one
     * for the history request.
     */
    private val msgCheckType = 3
    private val msgHistory = 4

    /**
     * Sent as the message payload and appended by createCheckTypeUrl as the checkType query
     * parameter.
     */
    private val checkType = "0001"
    /**
     * Filled by historyListener, relief records first and then purchase records, and handed to the
     * history tab as a parcelable list; the first entry's product_cde becomes the purchase tab's
     * "purchased" argument.
     */
    private val purchasedItems = ArrayList<LtePackagePurchaseHistoryItem>(1)
    private val historyCache = HashMap<Any?, Any?>()
    private lateinit var historyFragment: BuyTransmissionFragment3
    private lateinit var purchaseFragment: NewBuyTransmissionFragment2
    /**
     * Balance and billing-period strings from the history response; they stay empty when the
     * history request fails, and setupViewPager passes them to the history tab.
     */
    private var leftQuantity = ""
    private var poBillingFrom = ""
    private var poBillingEnd = ""
    /**
     * Lets WeakHandler reach this fragment without holding a strong reference to it from the
     * worker thread.
     */
    private val weakSelf: WeakReference<BuyTransmissionFragment5?> = WeakReference(this)

    /**
     * Handles the check-type response by storing the limit and then chaining the history request
     * through the worker handler, so the history call follows a successful check-type call.
     */
    private val limitListener: ApiCallback = object : ApiCallback {
        override fun onComplete(response: JSONObject) {
            try {
                limit = response.optString("limit", "N")
                sendHistoryMessage()
            } catch (e: Exception) {
                e.printStackTrace()
                errorAlert()
            }
        }

        // On failure, no history request is made and no tabs are built; the finally block
        // dismisses the progress alert after errorAlert.
        override fun onError(
            error: VolleyError,
            errorCode: String,
            errorMsg: String,
            errMSgDesc: String
        ) {
            try {
                errorAlert()
            } finally {
                (mActivity as CustomActivity).dismissProgressAlert()
            }
        }

        override fun onFail(error: CsVolleyError) {
            try {
                errorAlert()
            } finally {
                (mActivity as CustomActivity).dismissProgressAlert()
            }
        }
    }

    /**
     * Handles the history response: it rebuilds purchasedItems and the billing fields, then builds
     * the tabs, and it dismisses the progress alert in every branch.
     */
    private val historyListener: ApiCallback = object : ApiCallback {
        override fun onComplete(response: JSONObject) {
            try {
                // Clearing first keeps a repeated response from appending to earlier records.
                purchasedItems.clear()
                leftQuantity = response.optString("balance_qty")
                poBillingFrom = response.optString("po_nb_billing_from")
                poBillingEnd = response.optString("po_nb_billing_end")
                // The pattern is parsed with the device's default locale and time zone.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                // relieved_rec_cur records carry only product_name and are placed ahead of the
                // po_rec_cur records.
                val array1 = response.optJSONArray("relieved_rec_cur")
                if (array1 != null && array1.length() > 0) {
                    for (i in 0 until array1.length()) {
                        val d = array1.getJSONObject(i)
                        val item = LtePackagePurchaseHistoryItem()
                        item.product_name = d.optString("product_name")
                        purchasedItems.add(item)
                    }
                }
                val array = response.optJSONArray("po_rec_cur")
                if (array != null) {
                    for (i in 0 until array.length()) {
                        val d = array.getJSONObject(i)
                        val item = LtePackagePurchaseHistoryItem()
                        item.product_cde = d.optString("product_cde")
                        item.product_type = d.optString("product_type")
                        item.cancel_user = d.optString("cancel_user")
                        item.main_seq_no = d.optString("main_seq_no")
                        item.prod_type_dscr = d.optString("prod_type_dscr")
                        item.qty = d.optString("qty")
                        item.qty_unit = d.optString("qty_unit")
                        item.product_name = d.optString("product_name")
                        item.chrg_amt = d.optString("chrg_amt")
                        item.ap_user = d.optString("ap_user")
                        item.cancel_date = d.optString("cancel_date")
                        item.buy_time = d.optString("buy_time")

                        // A buy_time that fails to parse is printed and left out of the maximum,
                        // but its record is still added below. For example, times that parse to
                        // 1000 and 3000 ms leave newPurchaseDate at 3000.
                        try {
                            val date = sdf.parse(item.buy_time)
                            if (date != null) {
                                val time = date.time
                                if (time > newPurchaseDate) {
                                    newPurchaseDate = time
                                }
                            }
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }

                        purchasedItems.add(item)
                    }
                }
                // The tabs are built only after the list and billing fields are set, because
                // createPagerFragments reads them.
                setupViewPager()
            } catch (e: JSONException) {
                e.printStackTrace()
                errorAlert()
            } finally {
                (mActivity as CustomActivity).dismissProgressAlert()
            }
        }

        // A failed history request still builds the tabs with whatever list and billing values are
        // held, which are empty on a first load.
        override fun onError(
            error: VolleyError,
            errorCode: String,
            errorMsg: String,
            errMSgDesc: String
        ) {
            try {
                setupViewPager()
            } finally {
                (mActivity as CustomActivity).dismissProgressAlert()
            }
        }

        override fun onFail(error: CsVolleyError) {
            try {
                setupViewPager()
            } finally {
                (mActivity as CustomActivity).dismissProgressAlert()
            }
        }
    }

    /**
     * Runs on the worker thread's looper and turns the two message codes into ApiClient requests.
     * It reaches the fragment only through the weak reference, so once get() returns null,
     * messages are dropped.
     */
    private class WeakHandler(
        private val outerRef: WeakReference<BuyTransmissionFragment5?>,
        looper: Looper?
    ) : Handler(looper!!) {

        override fun handleMessage(msg: Message) {
            try {
                AppLog.logDebug(outerRef.get()?.TAG, "handleMessage msg = $msg")
                val checkTypeOuter = outerRef.get()
                if (checkTypeOuter != null && msg.what == checkTypeOuter.msgCheckType) {
                    // msg.obj is the check-type string posted by checkPurchaseEligibility.
                    val before = msg.obj as String
                    ApiClient.getJson(
                        outerRef.get()?.mActivity,
                        outerRef.get()?.createCheckTypeUrl(before),
                        outerRef.get()?.limitListener, outerRef.get()?.TAG
                    )
                } else {
                    val historyOuter = outerRef.get()
                    if (historyOuter != null && msg.what == historyOuter.msgHistory) {
                        ApiClient.getJson(
                            outerRef.get()?.mActivity,
                            outerRef.get()?.createHistoryUrl(), outerRef.get()?.historyListener,
                            outerRef.get()?.TAG
                        )
                    }
                }
            } catch (e: Exception) {
                // Any exception, such as a failed cast of msg.obj, is logged instead of ending the
                // worker thread.
                AppLog.logException(e)
            }
        }
    }

    /**
     * Requires the host to be a MainActivity; mActivity is later cast to CustomActivity for the
     * progress alert.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // cpm is used only for the click tracking when the history tab is selected.
        this.cpm = CustomerParam()
        mActivity = activity as AppCompatActivity
        (activity as MainActivity).setlinevisibility(View.GONE)
    }

    /**
     * Returns to the home fragment through MainActivity and then pops the back stack; this also
     * serves as the confirm action of the not-slowed-down dialog.
     */
    override fun onBackPressed() {
        (activity as MainActivity).popBackToHomeFragment(mActivity.supportFragmentManager)
        FragmentUtils.popBackStack(mActivity.supportFragmentManager, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the fragment so that onStateChanged logs the name of each lifecycle event.
        lifecycle.addObserver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OrangeBaseTabLayoutBinding.inflate(inflater, container, false)
        // Top padding equal to the status bar plus the action bar height keeps the tab layout
        // below the toolbar.
        binding.root.setPadding(
            0,
            DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.getActionBarHeight(activity), 0, 0
        )
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        (mActivity as CustomActivity).dismissProgressAlert()
        // Removing pending messages before quitting the thread keeps queued requests from starting
        // after the fragment is gone.
        workerHandler?.removeCallbacksAndMessages(null)
        workerThread?.quit()
        purchasedItems.clear()
        historyCache.clear()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        AppLogger.logInfo(TAG, event.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ToolbarHelper
            .setupToolbar(mActivity, getString(R.string.new_toolbar_title_buy_transmission))

        // Any earlier worker thread is quit before a new one is made, so recreating the view does
        // not leave a second thread running.
        workerThread?.quit()
        workerThread = HandlerThread("load_transmission_data_worker")
        workerThread!!.start()
        // The handler must exist before loadData, because the eligibility check and the listeners
        // post messages to it.
        workerHandler = WeakHandler(weakSelf, workerThread!!.looper)
        loadData()
    }

    private fun loadData() {
        AppLog.logDebug(TAG, "loadData")
        (mActivity as CustomActivity).showProgressAlert(false, "")
        val url = CustomerParam.postpaidInfoUrl +
                "?token=" + CustomerParam.token + "&os=android&newGprsData=Y" + "&ver=" + CustomerParam.appVersion

        // On success, the package info is parsed and the eligibility check runs; the progress
        // alert stays shown for the follow-up requests.
        ApiClient.getJson(mActivity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                packageInfo = PostpaidInfo()
                packageInfo!!.fromJson(response)
                checkPurchaseEligibility()
            }

            override fun onError(
                error: VolleyError,
                errorCode: String,
                errorMsg: String,
                errMSgDesc: String
            ) {
                (mActivity as CustomActivity).dismissProgressAlert()
                errorAlert()
            }

            override fun onFail(error: CsVolleyError) {
                (mActivity as CustomActivity).dismissProgressAlert()
                errorAlert()
            }
        }, TAG)
    }

    /**
     * Only when poStatus is "N", hlrgType has no "4G" and the 5G branch did not return is the
     * dialog shown; every other case posts the check-type message. For example, "5G" with poStatus
     * "N" and poHotStatus "Y" skips the 5G branch, fails the 4G test and shows the dialog, while
     * poStatus "Y" always reaches the final else and posts.
     */
    private fun checkPurchaseEligibility() {
        hasClickedPurchase = true
        if (packageInfo!!.hlrgType.contains("5G")) {
            if (packageInfo!!.poStatus == "N" && packageInfo!!.poHotStatus == "N") {
                Message.obtain(
                    workerHandler,
                    msgCheckType,
                    checkType
                ).sendToTarget()
                return
            }
        }

        if (packageInfo!!.poStatus == "N" && packageInfo!!.hlrgType.contains("4G")) {
            Message.obtain(workerHandler, msgCheckType, checkType).sendToTarget()
        } else if (packageInfo!!.poStatus == "N") {
            (mActivity as CustomActivity).dismissProgressAlert()
            showNotSlowDownDialog()
        } else {
            Message.obtain(workerHandler, msgCheckType, checkType).sendToTarget()
        }
    }

    /**
     * Query order is os, ver, checkType, then token; the same builder is built twice, so the
     * returned URL is the logged URL with the token appended.
     */
    private fun createCheckTypeUrl(type: String): String {
        val builder = Uri.parse(CustomerParam.checkTypeUrl).buildUpon()
        builder.appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("checkType", type)
        // 記錄用網址不含 token
        val logUrl = builder.build().toString()
        builder.appendQueryParameter("token", CustomerParam.token)
        val url = builder.build().toString()
        AppLog.logDebug(TAG, " url=$logUrl")
        return url
    }

    /**
     * Uses the same two-step build as createCheckTypeUrl, with the type fixed to LTE003.
     */
    private fun createHistoryUrl(): String {
        val builder = Uri.parse(CustomerParam.purchaseHistoryUrl).buildUpon()
        builder.appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion).appendQueryParameter(
            "type",
            "LTE003"
        )
        // 記錄用網址不含 token
        val logUrl = builder.build().toString()
        builder.appendQueryParameter("token", CustomerParam.token)
        val url = builder.build().toString()
        AppLog.logDebug(TAG, " url=$logUrl")
        return url
    }

    /**
     * Posting to the worker handler keeps the history request off the callback's thread and after
     * the check-type response.
     */
    private fun sendHistoryMessage() {
        Message.obtain(workerHandler, msgHistory).sendToTarget()
    }

    /**
     * Creates new child fragments on each call and returns them in tab order, purchase at index 0
     * and history at 1, which matches the titles list and the position 1 check in onTabSelected.
     */
    private fun createPagerFragments(
        leftQuantity: String?,
        startDate: String?,
        endDate: String?
    ): ArrayList<Fragment> {
        purchaseFragment = NewBuyTransmissionFragment2()
        historyFragment = BuyTransmissionFragment3()
        var bundle = Bundle()
        // "from" is forwarded only when it is non-empty.
        if (arguments != null && !TextUtils.isEmpty(requireArguments().getString("from"))) {
            bundle.putString("from", requireArguments().getString("from"))
        }
        // "purchased" is set only when at least one record exists, and it takes the first entry.
        if (!purchasedItems.isEmpty()) {
            bundle.putString("purchased", purchasedItems[0].product_cde)
        }
        bundle.putString("po_status", packageInfo!!.poStatus)
        bundle.putString("po_hot_status", packageInfo!!.poHotStatus)
        bundle.putString("limit", limit)
        bundle.putLong("new_purchase_date", newPurchaseDate)
        bundle.putString("hlrg_type", packageInfo!!.hlrgType)
        purchaseFragment.setArguments(bundle)

        // A fresh bundle, so the history tab gets none of the purchase-tab keys.
        bundle = Bundle()
        bundle.putString("left_quantity", leftQuantity)
        bundle.putString("start_date", startDate)
        bundle.putString("end_date", endDate)
        bundle.putParcelableArrayList("item_list", purchasedItems)
        historyFragment.setArguments(bundle)

        return arrayListOf<Fragment>(purchaseFragment, historyFragment)
    }

    private fun selectTab(position: Int) {
        binding.viewPager.currentItem = position
        // Moves the tab indicator together with the page so the two stay in step.
        binding.tabLayout.setScrollPosition(position, 0f, true)
    }

    /**
     * Returns early when the fragment is detached, because the network callbacks can arrive after
     * it leaves its activity.
     */
    private fun setupViewPager() {
        if (!isAdded) return
        // Posted so that the width is read after the tab layout has been measured.
        binding.tabLayout.post { this.updateTabWidth() }
        // Swiping is off, so pages change only through the tabs.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                val layoutParams =
                    binding.selectedTabBackground.layoutParams as ConstraintLayout.LayoutParams
                // For example, with tabWidth 500, position 0 and offset 0.5 give 250, so
                // marginStart becomes 259; at rest on the first tab only the 9-pixel inset
                // remains.
                val scrollDistance = (positionOffset + position) * tabWidth
                if (scrollDistance == 0f) {
                    layoutParams.marginStart = 9
                } else {
                    layoutParams.marginStart = scrollDistance.toInt() + 9
                    layoutParams.marginEnd = 9
                }
                binding.selectedTabBackground.layoutParams = layoutParams
            }
        })

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Reaches the tab label through the TabLayout's child views: child 0 holds the tab
                // views, and child 1 of a tab view is cast to TextView, so a different hierarchy
                // throws ClassCastException.
                val textView =
                    (((binding.tabLayout.getChildAt(0) as ViewGroup).getChildAt(tab.position) as LinearLayout).getChildAt(
                        1
                    ) as TextView)
                textView.typeface = ResourcesCompat.getFont(mActivity, R.font.noto_sans_cjk_tc_bold)
                // Position 1 is the history tab; selecting it sends an analytics event and a click
                // track through cpm.
                if (tab.position == 1) {
                    AnalyticsLogger.logFirebaseEvent(
                        mActivity,
                        "Dashboard",
                        "未出帳",
                        "UIUX_加價購買傳輸量_購買紀錄"
                    )
                    cpm.trackClick(
                        mActivity,
                        "url",
                        "http://app.example/UIUXTrafficBuyHistory"
                    )
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val textView =
                    (((binding.tabLayout.getChildAt(0) as ViewGroup).getChildAt(tab.position) as LinearLayout).getChildAt(
                        1
                    ) as TextView)
                textView.typeface = ResourcesCompat.getFont(mActivity, R.font.noto_sans_cjk_tc_regular)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // The adapter uses the child fragment manager and this fragment's lifecycle, so the pages
        // are owned by this fragment.
        pagerAdapter = MessageFragmentAdapter(
            createPagerFragments(leftQuantity, poBillingFrom, poBillingEnd),
            getChildFragmentManager(),
            lifecycle
        )
        binding.viewPager.adapter = pagerAdapter
        val titles = arrayOf<String?>(
            requireContext().getResources()
                .getString(R.string.buy_transmission_purchase),
            requireContext().getResources()
                .getString(R.string.buy_transmission_record)
        ).toCollection(ArrayList())
        // titles[position] needs one title per page; both lists hold two entries.
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                tab.setText(
                    titles[position]
                )
            }).attach()
        // After 1500 ms, this selects the tab given by the "tabPosition" argument; getInt returns
        // 0 when the key is absent, so the purchase tab is chosen.
        Handler().postDelayed({
            if (arguments != null) {
                selectTab(requireArguments().getInt("tabPosition"))
            }
        }, 1500)
    }

    private fun updateTabWidth() {
        val tabLayoutWidth = binding.tabLayout.width
        // For example, a 1000-pixel tab layout with two tabs gives tabWidth 500 and a 482-pixel
        // background, which leaves 9 pixels on each side.
        tabWidth = tabLayoutWidth / binding.tabLayout.tabCount
        val layoutParams =
            binding.selectedTabBackground.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = (tabWidth - 9 * 2)
        binding.selectedTabBackground.layoutParams = layoutParams
    }

    /**
     * Only button 0 leaves the screen, through onBackPressed; the finally block dismisses the
     * progress alert even if showing the sheet throws.
     */
    private fun showNotSlowDownDialog() {
        if (!isAdded) return
        val alertBottomSheet = AlertBottomSheet(mActivity)
        alertBottomSheet.setDialogTitle(resources.getString(R.string.remind_you))
        alertBottomSheet.setContent(resources.getString(R.string.lte_package_purchase_warning_not_slow_down_speed))
        alertBottomSheet.setButtonTexts(arrayOf<String?>(resources.getString(R.string.sure)))
        alertBottomSheet.setButtonClickListener(object :
            AlertBottomSheet.ButtonActionListener {
            override fun action(view: View, which: Int) {
                if (which == 0)
                    onBackPressed()
            }
        })
        try {
            alertBottomSheet.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            (mActivity as CustomActivity).dismissProgressAlert()
        }
    }

    private lateinit var cpm: CustomerParam

    /**
     * An empty errorMsg is replaced by the network-error or system-error string, depending on
     * whether a network is available. Confirming pops the back stack, and any exception while
     * building or showing the sheet is only printed.
     */
    fun errorAlert(errorMsg: String = "") {
        if (!isAdded) return
        try {
            var msg = errorMsg
            if (msg.isEmpty()) {
                msg = if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                    mActivity!!.getString(R.string.networkerror)
                } else {
                    mActivity!!.getString(R.string.systemerror)
                }
            }
            val alertBottomSheet = AlertBottomSheet(mActivity!!)
            alertBottomSheet.setDialogTitle(mActivity!!.getString(R.string.systemerror_title))
            alertBottomSheet.setContent(msg)
            alertBottomSheet.setButtonTexts(arrayOf<String?>(mActivity!!.getString(R.string.sure)))
            alertBottomSheet.setButtonClickListener(object :
                AlertBottomSheet.ButtonActionListener {
                override fun action(view: View?, which: Int) {
                    if (which == 0) {
                        FragmentUtils.popBackStack(
                            mActivity!!.supportFragmentManager,
                            false
                        )
                    }
                }
            })
            alertBottomSheet.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
