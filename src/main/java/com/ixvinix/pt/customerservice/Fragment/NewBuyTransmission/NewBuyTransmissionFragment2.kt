/*
 * Shows the screen for buying extra mobile data as a set of tabs, built from a package-list
 * response and topped by an optional promotion banner. The arguments read in onCreate (status
 * flags, limit and purchase date) choose the header texts in onViewCreated and, later, how many
 * tabs exist. onViewCreated shows a progress alert and sends two requests. The banner request
 * fills the promotion fields that the click handler uses. The package request splits the returned
 * lists and calls populateTabs, which hands each tab fragment its own list through a Bundle. Any
 * failure of the package request opens a bottom-sheet error whose button pops the back stack.
 */
package com.ixvinix.pt.customerservice.Fragment.NewBuyTransmission

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.android.volley.VolleyError
import com.google.android.material.tabs.TabLayout
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.customadapter.AbstractListAdapter
import com.ixvinix.pt.customerservice.databinding.NewLtePackageListBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.manager.ImageLoaderHelper
import com.ixvinix.pt.customerservice.purchasequantity.LtePackageItem
import com.ixvinix.pt.customerservice.models.TabItem
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.NetworkUtils
import com.ixvinix.pt.customerservice.util.PhoneFormatter
import com.ixvinix.pt.customerservice.Fragment.basetablayout.TabHostFragment
import org.json.JSONException
import org.json.JSONObject

/**
 * The tab pages go into the container whose id is passed to TabHostFragment. onAttach must run
 * before onCreate, because onCreate already uses customerParam. binding exists only from
 * onCreateView on, and both response listeners rely on it.
 */
class NewBuyTransmissionFragment2 : TabHostFragment(R.id.new_custom_fragment_layout3) {
    private var subId: String? = null
    private lateinit var mActivity: AppCompatActivity
    /**
     * Set to "N" when an arguments Bundle exists but has no "limit" key. It is copied unchanged
     * into every tab's Bundle.
     */
    private var limit: String? = null
    private var poStatus: String? = null
    private var poHotStatus: String? = null
    private var copywriting: String? = null
    /**
     * Read from "new_purchase_date", with 0 when that key is missing. It is forwarded as
     * mTheNewestPurchaseDate to the two NewBuyTransmissionFragment tabs.
     */
    private var theNewestPurchaseDate: Long = 0
    /**
     * True only when the response's isBillingEndDate is exactly "Y". A missing key gives an empty
     * string, so the flag is false.
     */
    private var isBillingEndDate = false
    private var hlrgType: String? = null
    /**
     * Holds both response sections in order, each headed by a marker entry. dpassItems and poItems
     * hold the same entries without the markers, and only those two lists reach the tabs.
     */
    private val items = ArrayList<LtePackageItem>(1)
    private val dpassItems = ArrayList<LtePackageItem>(1)
    private val poItems = ArrayList<LtePackageItem>(1)
    private lateinit var binding: NewLtePackageListBinding

    /**
     * The target of a banner tap. When pageChange is "Y" its "type" query parameter is read;
     * otherwise the link is opened in a browser.
     */
    private var linkUrl: String = ""

    /**
     * Raw JSON array text for the BuyTransmissionListFragment tab. It stays empty unless the
     * response carries one of the two relieved lists.
     */
    private var relievedList = ""

    //Promotion link
    private var seqId: String = ""
    /**
     * Each campaign entry overwrites stepId, linkUrl and pageChange, so the last entry wins. seqId
     * and sessionId come from the top level of the same response, and sendStepRequest sends all
     * three back.
     */
    private var stepId: String = ""
    private var sessionId: String = ""
    private var pageChange: String = ""
    private lateinit var customerParam: CustomerParam
    /**
     * Equals "Y" only when the banner response reports a campaign. The banner is shown only in
     * that case.
     */
    private var hasCampaign: String = ""

    private val adapter: AbstractListAdapter?
        get() = null

    //send action
    private fun sendStepRequest() {
        // Reports a banner tap using the session, step and sequence ids stored by
        // campaignListener. NoOpResponseListener ignores the response, so a failure has no effect
        // on the screen. Unlike the other URLs, this one is not logged.
        val builder = Uri.parse(CustomerParam.API_URL).buildUpon()
        builder.appendQueryParameter("token", CustomerParam.token)
        builder.appendQueryParameter("os", "android")
        builder.appendQueryParameter("ver", CustomerParam.appVersion)
        builder.appendQueryParameter("type", "CI0085")
        builder.appendQueryParameter("sessionid", sessionId)
        builder.appendQueryParameter("stepid", stepId)
        builder.appendQueryParameter("seqid", seqId)
        val url = builder.build().toString()
        ApiClient.getJson(activity, url, NoOpResponseListener(), NewBuyTransmissionFragment2::class.java.simpleName)
    }

    /**
     * Handles the package-list response. It rebuilds the three lists from scratch, so a repeated
     * response does not duplicate entries. It then decides what to show, and the finally block
     * dismisses the progress alert even after a JSON error.
     */
    private val ltePackageListener: ApiCallback = object : ApiCallback {
        override fun onComplete(response: JSONObject) {
            try {
                items.clear()
                dpassItems.clear()
                poItems.clear()
                val result = response.optString("isBillingEndDate")
                isBillingEndDate = ("Y" == result)
                val dpassPoCurAddvolList = response.optJSONArray("dpass_po_cur_addvol_list")
                // A missing or empty array adds neither a marker nor entries. For example, 2 dpass
                // entries and 3 po entries give items of 1+2+1+3 = 7 entries, dpassItems of 2 and
                // poItems of 3.
                if (dpassPoCurAddvolList != null && dpassPoCurAddvolList.length() > 0) {
                    val item = LtePackageItem()
                    // A marker entry with only product_type_name set, "heard1", is put in front of the first
                    // section in items. It is not added to dpassItems.
                    item.product_type_name = "heard1"
                    items.add(item)
                    val len = dpassPoCurAddvolList.length()
                    for (i in 0 until len) {
                        val tmpItem = LtePackageItem()
                        // getJSONObject throws JSONException on an element that is not an object.
                        // The catch below turns that into the generic error sheet. Fields missing
                        // from an element become empty strings through optString.
                        val obj = dpassPoCurAddvolList.getJSONObject(i)
                        tmpItem.period = obj.optString("period")
                        tmpItem.product_cde = obj.optString("product_cde")
                        tmpItem.product_type = obj.optString("product_type")
                        tmpItem.product_type_name = obj.optString("product_type_name")
                        tmpItem.chrg_item = obj.optString("chrg_item")
                        tmpItem.period_type = obj.optString("period_type")
                        tmpItem.product_sub_name = obj.optString("product_sub_name")
                        tmpItem.qty = obj.optString("qty")
                        tmpItem.qty_unit = obj.optString("qty_unit")
                        tmpItem.name = obj.optString("name")
                        tmpItem.chrg_amt = obj.optString("chrg_amt")
                        tmpItem.product_kind = obj.optString("product_kind")
                        tmpItem.hotspot_qty = obj.optString("hotspot_qty")
                        tmpItem.exp_end_date = obj.optString("exp_end_date")
                        items.add(tmpItem)
                        dpassItems.add(tmpItem)
                    }
                }
                val poCurAddvolList = response.optJSONArray("po_cur_addvol_list")
                if (poCurAddvolList != null && poCurAddvolList.length() > 0) {
                    val item = LtePackageItem()
                    // As with the first section, the "heard2" marker goes only into items, not
                    // into poItems.
                    item.product_type_name = "heard2"
                    items.add(item)
                    val len = poCurAddvolList.length()
                    for (i in 0 until len) {
                        val tmpItem = LtePackageItem()
                        val obj = poCurAddvolList.getJSONObject(i)
                        tmpItem.period = obj.optString("period")
                        tmpItem.product_cde = obj.optString("product_cde")
                        tmpItem.product_type = obj.optString("product_type")
                        tmpItem.product_type_name = obj.optString("product_type_name")
                        tmpItem.chrg_item = obj.optString("chrg_item")
                        tmpItem.period_type = obj.optString("period_type")
                        tmpItem.product_sub_name = obj.optString("product_sub_name")
                        tmpItem.qty = obj.optString("qty")
                        tmpItem.qty_unit = obj.optString("qty_unit")
                        tmpItem.name = obj.optString("name")
                        tmpItem.chrg_amt = obj.optString("chrg_amt")
                        tmpItem.product_kind = obj.optString("product_kind")
                        tmpItem.hotspot_qty = obj.optString("hotspot_qty")
                        tmpItem.exp_end_date = obj.optString("exp_end_date")
                        items.add(tmpItem)
                        poItems.add(tmpItem)
                    }
                }

                val relievedPoCurAddvolList = response.optJSONArray("relieved_po_cur_addvol_list")
                if (relievedPoCurAddvolList != null && relievedPoCurAddvolList.length() > 0) {
                    // Both arrays are stored as raw JSON text. When both are present and
                    // non-empty, relieved_apply_list is assigned second and wins. When neither is
                    // present, relievedList keeps whatever it already held.
                    relievedList = (relievedPoCurAddvolList.toString())
                }

                val relievedApplyList = response.optJSONArray("relieved_apply_list")
                if (relievedApplyList != null && relievedApplyList.length() > 0) {
                    relievedList = (relievedApplyList.toString())
                }

                // items is empty only when both sections are missing or empty. In that case a
                // non-empty copywriting also reveals contentText, which keeps the text set in
                // onViewCreated, and then builds the tabs. An empty copywriting shows nothing and
                // builds no tabs. A response without the key falls to the else branch and builds
                // tabs with empty lists.
                if (items.size == 0 && response.has("copywriting")) {
                    copywriting = response.optString("copywriting")
                    if (!TextUtils.isEmpty(copywriting)) {
                        binding.contentText.visibility = View.VISIBLE
                        binding.introduction.visibility = View.VISIBLE
                        binding.line.visibility = View.VISIBLE
                        populateTabs(dpassItems, poItems)
                    }
                } else {
                    binding.introduction.visibility = View.VISIBLE
                    binding.line.visibility = View.VISIBLE
                    adapter

                    populateTabs(dpassItems, poItems)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                showError("", true)
            } finally {
                (activity as? CustomActivity)?.dismissProgressAlert()
            }
        }

        // Both failure callbacks behave like a JSON error: they dismiss the progress alert and
        // show the auto-closing generic error.
        override fun onError(err: VolleyError, code: String, msg: String, objMsg: String) {
            (activity as? CustomActivity)?.dismissProgressAlert()
            showError("", true)
        }

        override fun onFail(err: CsVolleyError) {
            (activity as? CustomActivity)?.dismissProgressAlert()
            showError("", true)
        }
    }

    /**
     * Builds the LTE001 package-list request on LTE_API_URL. The token is appended last, after the
     * fixed os, ver and type parameters.
     */
    private fun buildPackageUrl(): String {
        val builder = Uri.parse(CustomerParam.LTE_API_URL).buildUpon()
        builder.appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("type", "LTE001")
        builder.appendQueryParameter("token", CustomerParam.token)
        val url = builder.build().toString()
        // query (with the token) is left out of the log
        AppLog.logDebug(TAG, " url=" + Uri.parse(url).buildUpon().clearQuery().build().toString())
        return url
    }

    /**
     * Builds the CI0084 banner request for page_type MI1 on API_URL, the same base URL that
     * sendStepRequest uses.
     */
    private fun buildBannerUrl(): String {
        val builder = Uri.parse(CustomerParam.API_URL).buildUpon()
        builder.appendQueryParameter("token", CustomerParam.token)
        builder.appendQueryParameter("os", "android")
        builder.appendQueryParameter("ver", CustomerParam.appVersion)
        builder.appendQueryParameter("type", "CI0084")
        builder.appendQueryParameter("page_type", "MI1")
        val url = builder.build().toString()
        // query (with the token) is left out of the log
        AppLog.logDebug(TAG, " url=" + Uri.parse(url).buildUpon().clearQuery().build().toString())
        return url
    }

    /**
     * One shared listener instance, attached to the banner image for each campaign entry.
     */
    private val clickListener = View.OnClickListener { view -> onBuyClick(view) }

    /**
     * Handles the banner response. Its error callbacks do nothing, so on failure the screen simply
     * shows no banner. It never touches the progress alert; only the package listener dismisses
     * that.
     */
    private val campaignListener: ApiCallback = object : ApiCallback {

        override fun onComplete(response: JSONObject) {
            hasCampaign = response.optString("hascampaign")
            sessionId = response.optString("sessionid")
            seqId = response.optString("seqid")
            // The impression events are logged once per response, before the loop, and only when
            // hascampaign is "Y".
            if (hasCampaign == "Y") {
                AnalyticsLogger.logFirebaseEvent(mActivity, "Dashboard", "未出帳", "UIUX_加價購買傳輸量_廣告圖_曝光")

                customerParam.trackClick(mActivity, "url", "http://csapp.example/UIUXTrafficBuyAdImp")
                val data = response.optJSONArray("campaigns")
                val datalen = data!!.length()
                // Every entry writes to the same image view and fields. With several entries, only
                // the last one stays visible and clickable.
                for (i in 0 until datalen) {
                    val obj = data.optJSONObject(i)
                    val image_url = obj!!.optString("imageurl")
                    linkUrl = obj.optString("linkurl")
                    stepId = obj.optString("stepid")
                    pageChange = obj.optString("pagechange")
                    binding.promotionImageBg.visibility = View.VISIBLE
                    binding.promotionImage.setOnClickListener(clickListener)
                    ImageLoaderHelper.getInstance(activity)
                        .displayImage(image_url, binding.promotionImage, ImageLoaderHelper.displayOptionsStretched, null)
                }
            }
        }

        override fun onError(err: VolleyError, code: String, msg: String, objMsg: String) {
        }

        override fun onFail(err: CsVolleyError) {
        }
    }

    /**
     * On a banner tap, the step is reported first and the analytics events follow. With pageChange
     * "Y" and a link whose type parameter is "TrafficBuy", nothing further happens. Any other type
     * is routed by routeBannerAction from MainActivity's current fragment. Any other pageChange
     * value opens linkUrl in a browser.
     */
    private fun onBuyClick(view: View) {
        sendStepRequest()
        AnalyticsLogger.logFirebaseEvent(mActivity, "Dashboard", "未出帳", "UIUX_加價購買傳輸量_廣告圖")

        customerParam.trackClick(mActivity, "url", "http://csapp.example/UIUXTrafficBuyAd")

        if (pageChange == "Y") {
            val type = PhoneFormatter.getQueryParam(linkUrl, "type", false)
            if (type == "TrafficBuy") {
                return
            }
            customerParam.routeBannerAction(type, mActivity, (mActivity as MainActivity).nowFragment)
        } else {
            (activity as CustomActivity).openBrowserURL(linkUrl)
        }
    }


    /**
     * Returns early when the fragment is no longer added, since the response can arrive after that
     * point. Each list parameter goes into its own Bundle along with the same status fields.
     */
    private fun populateTabs(dpassITems: ArrayList<LtePackageItem>, poItems: ArrayList<LtePackageItem>) {
        if (!isAdded) return

        binding.root.setPadding(0, 0, 0, 0)

        // 選中顯示Bold
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabsContainer = tabLayout.getChildAt(0) as ViewGroup
                val tabsLinear = tabsContainer.getChildAt(tab.position) as LinearLayout
                val tabsTitle = tabsLinear.getChildAt(1) as TextView
                tabsTitle.typeface = ResourcesCompat.getFont(mActivity, R.font.noto_sans_cjk_tc_bold)

                // The position-to-label mapping must match the tab order built below. With
                // hlrgType "4G" and poStatus "N", positions 0, 1 and 2 are the buy_month_qty,
                // buy_day_qty and buy_qty tabs. Otherwise position 0 is buy_day_qty and every
                // other position is buy_qty.
                if (hlrgType == "4G" && poStatus == "N") {
                    when (tab.position) {
                        0 -> customerParam.trackClick(
                            mActivity,
                            "url",
                            "http://csapp.example/UIUXTrafficBuyTab^月訂型"
                        )

                        1 -> customerParam.trackClick(
                            mActivity,
                            "url",
                            "http://csapp.example/UIUXTrafficBuyTab^計日型"
                        )

                        else -> customerParam.trackClick(
                            mActivity,
                            "url",
                            "http://csapp.example/UIUXTrafficBuyTab^計量型"
                        )
                    }
                } else if (tab.position == 0) {
                    customerParam.trackClick(mActivity, "url", "http://csapp.example/UIUXTrafficBuyTab^計日型")
                } else {
                    customerParam.trackClick(mActivity, "url", "http://csapp.example/UIUXTrafficBuyTab^計量型")
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabsContainer = tabLayout.getChildAt(0) as ViewGroup
                val tabsLinear = tabsContainer.getChildAt(tab.position) as LinearLayout
                val tabsTitle = tabsLinear.getChildAt(1) as TextView
                tabsTitle.typeface = ResourcesCompat.getFont(mActivity, R.font.noto_sans_cjk_tc_regular)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // 點選不做動作
            }
        })


        val works = ArrayList<TabItem>(1)
        val bundle = Bundle()
        // "purchased" is forwarded only when the argument exists. toString turns whatever type is
        // stored there into text.
        if (requireArguments()["purchased"] != null) {
            bundle.putString("purchased", requireArguments()["purchased"].toString())
        }
        bundle.putBoolean("mIsBillingEndDate", isBillingEndDate)
        bundle.putLong("mTheNewestPurchaseDate", theNewestPurchaseDate)
        bundle.putString("po_status", poStatus)
        bundle.putString("hlrg_type", hlrgType)
        bundle.putString("limit", limit)
        bundle.putParcelableArrayList("itemList", dpassITems)
        val bundle3 = Bundle()
        if (requireArguments()["purchased"] != null) {
            bundle3.putString("purchased", requireArguments()["purchased"].toString())
        }
        bundle3.putBoolean("mIsBillingEndDate", isBillingEndDate)
        bundle3.putLong("mTheNewestPurchaseDate", theNewestPurchaseDate)
        bundle3.putString("po_status", poStatus)
        bundle3.putString("hlrg_type", hlrgType)
        bundle3.putString("limit", limit)
        bundle3.putParcelableArrayList("itemList", poItems)
        // Both tabs use the same fragment class and differ only in itemList: the dpass entries go
        // to the buy_day_qty tab and the po entries to the buy_qty tab.
        val tabFragment1 = NewBuyTransmissionFragment()
        tabFragment1.arguments = bundle
        val tabFragment2 = NewBuyTransmissionFragment()
        tabFragment2.arguments = bundle3

        // For example, hlrgType "4G" with poStatus "N" gives three tabs: buy_month_qty,
        // buy_day_qty and buy_qty. Any other pair gives two tabs: buy_day_qty and buy_qty. The
        // first tab gets arguments only when relievedList is non-empty; otherwise it has none at
        // all.
        if (hlrgType == "4G" && poStatus == "N") {
            val tabFragment = BuyTransmissionListFragment()
            val bundle2 = Bundle()
            if (!TextUtils.isEmpty(relievedList)) {
                bundle2.putString("data", relievedList)
                bundle2.putBoolean("mIsBillingEndDate", isBillingEndDate)
                bundle2.putString("limit", limit)
                tabFragment.arguments = bundle2
            }
            works.add(0, TabItem(mActivity.resources.getString(R.string.buy_month_qty), tabFragment))
            works.add(1, TabItem(mActivity.resources.getString(R.string.buy_day_qty), tabFragment1))
            works.add(2, TabItem(mActivity.resources.getString(R.string.buy_qty), tabFragment2))
        } else {
            works.add(0, TabItem(mActivity.resources.getString(R.string.buy_day_qty), tabFragment1))
            works.add(1, TabItem(mActivity.resources.getString(R.string.buy_qty), tabFragment2))
        }

        // Hands the tabs to TabHostFragment and then selects the first one.
        setTabHostData(works)
        setTabSelection(0)

        //tab style
        for (i in 0 until tabLayout.tabCount) {
            val tabsContainer = tabLayout.getChildAt(0) as ViewGroup
            val tabChild = tabsContainer.getChildAt(i)
            val lp = tabChild.layoutParams as ViewGroup.MarginLayoutParams
            lp.setMargins(0, 0, 20, 0)
            tabChild.requestLayout()
        }
    }

    /**
     * An empty error picks systemerror, or networkerror when NetworkUtils reports no network; any
     * other text is shown as given. The method does nothing once the fragment is detached, and
     * exceptions while building the dialog are only printed.
     */
    fun showError(error: String, autoClose: Boolean) {
        if (!isAdded) return

        try {
            var errorMsg = error
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = mActivity.getString(R.string.systemerror)
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    errorMsg = mActivity.getString(R.string.networkerror)
                }
            }
            val dialog = AlertBottomSheet(activity)
            dialog.setDialogTitle(mActivity.getString(R.string.toolbar_title_buy_transmission))
            dialog.setContent(errorMsg)
            dialog.setButtonTexts(arrayOf(mActivity.getString(R.string.sure)))
            dialog.setButtonClickListener(DialogActionListener(autoClose, this))
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the context as an AppCompatActivity, so a host that is not one throws
     * ClassCastException here. It creates the CustomerParam that onCreate and every tracking call
     * use, and it casts the host to MainActivity to hide its line.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity

        customerParam = CustomerParam()
        setByToolbarUtil(true, false)
        (activity as MainActivity).setlinevisibility(View.GONE)
    }

    /**
     * After the base handling, a back press returns to MainActivity's home fragment and then pops
     * the back stack with true.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        (activity as MainActivity).popBackToHomeFragment(mActivity.supportFragmentManager)
        FragmentUtils.popBackStack(mActivity.supportFragmentManager, true)
    }

    /**
     * Without an arguments Bundle, all these fields keep their defaults: null, and 0 for the date.
     * The page-view tracking call relies on customerParam, which onAttach creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Get arguments and save
        if (arguments != null) {
            subId = requireArguments().getString("sub_id")
            limit = requireArguments().getString("limit", "N")
            poStatus = requireArguments().getString("po_status")
            poHotStatus = requireArguments().getString("po_hot_status")
            hlrgType = requireArguments().getString("hlrg_type")
            theNewestPurchaseDate = requireArguments().getLong("new_purchase_date", 0)
        }
        customerParam.trackClick(activity, "url", "http://csapp.example/UIUXTrafficBuy4GList")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = NewLtePackageListBinding.inflate(inflater, container, false)

        return binding.getRoot()
    }

    /**
     * Dismisses any progress alert still showing, for example when the user leaves before the
     * package response arrives, and clears the combined list.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as CustomActivity).dismissProgressAlert()
        items.clear()
    }

    /**
     * Button handler for the error sheet. Only position 0, the single button, acts, and only when
     * autoClose is set; it then pops the back stack with false through the fragment's activity.
     */
    private class DialogActionListener internal constructor(
        private val autoClose: Boolean,
        private val fragment: NewBuyTransmissionFragment2
    ) : AlertBottomSheet.ButtonActionListener {
        override fun action(view: View, position: Int) {
            if (position == 0) {
                if (autoClose) {
                    (fragment.mActivity).let {
                        FragmentUtils.popBackStack(
                            it.supportFragmentManager, false
                        )
                    }
                }
            }
        }
    }

    /**
     * Header texts are chosen in priority order, and poStatus "N" with poHotStatus "N" wins even
     * for 4G. For example, hlrgType "4G" with poStatus "N" and poHotStatus "N" gives hint3 and
     * hint4, while poHotStatus "Y" gives hint5 and hint6. Both requests then go out under the
     * progress alert; they are independent and may finish in either order.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (poStatus == "N" && poHotStatus == "N") {
            binding.titleText.text = mActivity.resources.getString(R.string.lte_package_purchase_hint3)
            binding.contentText.text = mActivity.resources.getString(R.string.lte_package_purchase_hint4)
        } else if (hlrgType == "4G" && poStatus == "N") {
            binding.titleText.text = mActivity.resources.getString(R.string.lte_package_purchase_hint5)
            binding.contentText.text = mActivity.resources.getString(R.string.lte_package_purchase_hint6)
        } else {
            binding.titleText.text = mActivity.resources.getString(R.string.lte_package_purchase_hint1)
            binding.contentText.text = mActivity.resources.getString(R.string.lte_package_purchase_hint2)
        }


        (activity as CustomActivity).showProgressAlert(false, "")
        val bannerUrl = buildBannerUrl()
        ApiClient.getJson(activity, bannerUrl, campaignListener, TAG)
        val packeUrl = buildPackageUrl()
        ApiClient.getJson(activity, packeUrl, ltePackageListener, TAG)
    }

    /**
     * A callback that ignores every outcome, used for the fire-and-forget step report.
     */
    class NoOpResponseListener : ApiCallback {
        override fun onComplete(response: JSONObject) {
        }

        override fun onError(err: VolleyError, code: String, msg: String, objMsg: String) {
        }

        override fun onFail(err: CsVolleyError) {
        }
    }

    companion object {
        /**
         * Tag for the debug logs and for the two requests sent from onViewCreated.
         */
        private val TAG = NewBuyTransmissionFragment2::class.java.simpleName
    }
}
