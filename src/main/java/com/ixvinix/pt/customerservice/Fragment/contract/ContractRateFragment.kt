/*
 * Shows a subscriber's contracts, rates, promotions, expiry notices and an optional ad banner. The
 * data arrives through a chain of JSON requests started in onCreate: contracts, then promotions,
 * then notices, then primary line info, then a view-model request. Each callback fills fields on
 * the fragment and starts the next request. The view model's dataResult observer then calls setUI,
 * which reads those fields into the binding, builds tabs when contracts exist, and may fetch ad
 * campaigns. The progress alert shown before the first request is dismissed by the view-model
 * observers or by whichever step of the chain fails.
 */
package com.ixvinix.pt.customerservice.Fragment.contract

import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.volley.VolleyError
import com.google.android.material.tabs.TabLayout
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.ModelFactory.ContractViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.PrivacyRepository
import com.ixvinix.pt.customerservice.ViewModel.QueueDetailViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.adapter.NoticeListAdapter
import com.ixvinix.pt.customerservice.databinding.ContractAndRatesBinding
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalFragment
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalManager
import com.ixvinix.pt.customerservice.Fragment.My_Charges.ChargesTabFragment
import com.ixvinix.pt.customerservice.Fragment.basetablayout.TabHostFragment
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.manager.ImageLoaderHelper
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.ContractItem
import com.ixvinix.pt.customerservice.models.ContractOfferItem
import com.ixvinix.pt.customerservice.models.OpenUrlStatus
import com.ixvinix.pt.customerservice.models.PromNoticeData
import com.ixvinix.pt.customerservice.models.TabItem
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.NetworkUtils
import com.ixvinix.pt.customerservice.util.PhoneFormatter
import com.ixvinix.pt.customerservice.util.UnitUtils

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONObject

/**
 * Tab host whose tab bar lives in frame_layout_contract_rates. setupTabs feeds it one tab for
 * notices, when there are any, plus one tab per contract.
 */
class ContractRateFragment : TabHostFragment(R.id.frame_layout_contract_rates) {
    private lateinit var customerParam: CustomerParam
    private lateinit var viewModel: QueueDetailViewModel
    /**
     * Set only by the dataResult observer, just before setUI. setupTabs passes it to every
     * contract tab, so setupTabs must not run before the observer has fired.
     */
    private lateinit var contractModel: PromNoticeData
    /**
     * One map per ad campaign, keyed img_path, pagechange, urlLink and stepid. fetchCampaigns
     * clears it and refills it, and the banner click handler reads it by position.
     */
    private var campaignList: ArrayList<HashMap<String, String>> = ArrayList()
    private var msisdn = ""
    private var chargeDescription = ""
    /**
     * Contracts from po_project, keyed by their array index starting at 0, so keys run 0 to
     * size-1. This is why setupTabs can treat itemList[i] as positional.
     */
    private val contractItems = SparseArray<ContractItem>(1)
    /**
     * Expiry notices from noticeList, keyed by array index. Its size decides whether setupTabs
     * adds a leading notice tab and how tab positions map to contract numbers.
     */
    private val noticeItems = SparseArray<ContractOfferItem>(1)
    /**
     * Read in onViewCreated from the arguments or from preferences. setUI reads them to choose
     * between the renew button and the upgrade button.
     */
    private var canChangePlan = false
    private var canRenewPlan = false
    /**
     * Whole raw CI0042 response, kept only when has_ce_prom is "Y". Otherwise it stays empty and
     * setUI skips the promotion list.
     */
    private var promotionJson = ""
    /**
     * Shared with every NoticeListAdapter created here. setUI clears it and refills it through
     * parsePromotionJson before attaching a new adapter.
     */
    private var promotionList: ArrayList<HashMap<String, String>> = ArrayList()
    private var fromPage: String? = null
    private lateinit var binding: ContractAndRatesBinding
    private var displayMetrics: DisplayMetrics? = null
    private val titleKey = "title"
    private val jsonKey = "json"
    private val tag = ContractRateFragment::class.java.simpleName
    /**
     * cust_exp text from the contract response. setUI shows its row only when this text is
     * non-empty.
     */
    private var custExp : String = ""
    /**
     * Builds the view model through a factory that wraps PrivacyRepository, sets the toolbar
     * title, and starts both the data chain and the payment-link check. Both requests are under
     * way before the view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customerParam = CustomerParam()
        displayMetrics = customerParam.getDisplayMetrics(activity)
        val repository = PrivacyRepository(activity)
        val factory = ContractViewModelFactory(repository)
        viewModel = ViewModelProvider(this, factory)[QueueDetailViewModel::class.java]
        setNewToolBarTitle(activity?.getString(R.string.content_title_my_contract_my_rate),
            false,
            false, true
        )
        // Head of the request chain, which ends in the view model. Every later step depends on
        // this one succeeding.
        fetchContractList()
        // Runs separately from the chain. It only decides whether momoCoinbackBtn becomes visible.
        checkPaymentLink()
    }

    /**
     * Each pass of the campaign loop overwrites these fields, so after fetchCampaigns they hold
     * the values of the last campaign in the response.
     */
    private var imageUrl = ""
    private var linkUrl = ""
    /**
     * seqId and sessionId come from the CI0084 campaign response, and fetchStepDetail sends them
     * back with the CI0085 step request.
     */
    private var seqId = ""
    private var stepId = ""
    private var sessionId = ""
    /**
     * Requests campaigns of type CI0084 for page RENEW1. When hascampaign is "Y" it rebuilds
     * campaignList in response order and then loads the first banner. Errors and failures are
     * ignored, so the banner area keeps whatever image it had.
     */
    private fun fetchCampaigns() {
        campaignList.clear()
        val apiUri = Uri.parse(CustomerParam.PROMO_API_URL)
        val builder = apiUri.buildUpon()
        builder.appendQueryParameter("token", CustomerParam.token)
        builder.appendQueryParameter("os", "android")
        builder.appendQueryParameter("ver", CustomerParam.appVersion)
        builder.appendQueryParameter("type", "CI0084")
        builder.appendQueryParameter("page_type", "RENEW1")
        val urlString: String = builder.build().toString()
        ApiClient.getJson(activity, urlString, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                seqId = response.optString("seqid")
                sessionId = response.optString("sessionid")
                val resultObject = response.optString("hascampaign")
                // Any value other than "Y" leaves campaignList empty and loads no image.
                if (resultObject == "Y") {
                    val campaignArray = response.optJSONArray("campaigns")
                    for (i in 0 until campaignArray!!.length()) {
                        val prodMap = HashMap<String, String>()
                        val prodJson = campaignArray.optJSONObject(i)
                        imageUrl = prodJson.optString("imageurl")
                        linkUrl = prodJson.optString("linkurl")
                        stepId = prodJson.optString("stepid")
                        val pagechange = prodJson.optString("pagechange")
                        prodMap["img_path"] = imageUrl
                        prodMap["pagechange"] = pagechange
                        prodMap["urlLink"] = linkUrl
                        prodMap["stepid"] = stepId
                        campaignList.add(prodMap)
                    }
                    // Only the first campaign is drawn. loadCrmImage always uses index 0.
                    loadCrmImage()
                }
            }
            // A failed campaign request does not alert the user, because the banner is optional.
            override fun onError(error: VolleyError, errorCode: String, errorMesg: String, errMSgDesc: String) {
            }

            override fun onFail(error: CsVolleyError) {

            }
        }, ContractRateFragment::class.java.simpleName)
    }

    /**
     * Sends the clicked campaign's step id along with the session and sequence ids from
     * fetchCampaigns as a CI0085 request. The response is not used, so this call only reports the
     * click.
     */
    private fun fetchStepDetail(step: String?) {
        val apiUri = Uri.parse(CustomerParam.PROMO_API_URL)
        val builder = apiUri.buildUpon()
        builder.appendQueryParameter("token", CustomerParam.token)
        builder.appendQueryParameter("os", "android")
        builder.appendQueryParameter("ver", CustomerParam.appVersion)
        builder.appendQueryParameter("type", "CI0085")
        builder.appendQueryParameter("sessionid", sessionId)
        builder.appendQueryParameter("stepid", step)
        builder.appendQueryParameter("seqid", seqId)
        builder.appendQueryParameter("page_type", "RENEW1")
        val urlString: String = builder.build().toString()
        ApiClient.getJson(activity, urlString, object : ApiCallback {
            // The reply is deliberately ignored. Only the act of sending the request matters.
            override fun onComplete(response: JSONObject) {
            }
            override fun onError(error: VolleyError, errorCode: String, errorMesg: String, errMSgDesc: String) {
            }

            override fun onFail(error: CsVolleyError) {

            }
        }, ContractRateFragment::class.java.simpleName)
    }

    /**
     * Draws campaign 0 into crmImage and passes position 0, so a click on the banner acts on the
     * first campaign.
     */
    private fun loadCrmImage() {
        loadImage(binding.crmImage, campaignList[0]["img_path"], 0)
    }

    /**
     * Loads the image for url into iv, scales the bitmap to the window width, and wires the banner
     * click to the campaign at position.
     */
    private fun loadImage(iv: ImageView, url: String?, position:Int) {
        var url = url
        // In the stage environment the host part of the URL is swapped before loading, so the same
        // campaign data works there.
        if (CustomerParam.environment == CustomerParam.STAGE_ENV)
            url = url!!.replace("172.20.33.47", "preprod.example", false)

        ImageLoaderHelper.getInstance(activity).displayImage(url, iv, ImageLoaderHelper.displayOptionsSampled, object : com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
            override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
                // The load finishes asynchronously. If the fragment has already been removed, the
                // result is dropped instead of touching activity.
                if (!isAdded) {
                    return
                }
                val windowwidth: Int = customerParam.getWindowWidth(activity)
                // Scales by the same factor on both axes to fill the window width while keeping
                // the aspect ratio. For example, a window 1080 px wide and an image 540×300 give a
                // factor of 2.0 and a 1080×600 bitmap.
                val scaleWidth: Float = windowwidth.toFloat() / loadedImage.width
                val matrix = Matrix()
                matrix.postScale(scaleWidth, scaleWidth)
                val bmp = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.width, loadedImage.height, matrix, true)
                (view as ImageView).setImageBitmap(bmp)
                view.setOnClickListener {
                    AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "合約與資費", "UIUX_我的合約資費_廣告圖")
                    customerParam.trackClick(activity, "url", "http://analytics.example/UIUXMyContractAd")
                    // Reports the step id first, so the click is recorded even when the link leads
                    // nowhere.
                    fetchStepDetail(campaignList[position]["stepid"])
                    // pagechange "Y" means urlLink is an in-app route named by its type query
                    // parameter. Any other value opens urlLink in the browser.
                    if (campaignList[position]["pagechange"] == "Y") {
                        // The type parameter is read from urlLink. A value of MyContract points at
                        // this page, so the click stops there.
                        val type = PhoneFormatter.getQueryParam(campaignList[position]["urlLink"], "type", false)
                        // already on the contract page
                        if (type == "MyContract") {
                            return@setOnClickListener
                        }
                        // Every other type is handed to routeBannerAction, which does the in-app
                        // navigation, with this fragment passed along.
                        customerParam.routeBannerAction(type, activity, this@ContractRateFragment)
                    } else {
                        (activity as CustomActivity?)!!.openBrowserURL(campaignList[position]["urlLink"])
                    }
                }
            }
        })
    }

    /**
     * Registers a listener that bolds the selected tab label and logs tab switches, then builds
     * the tab list from noticeItems and contractItems and selects tab 0. setUI calls this only
     * when at least one contract was parsed, after contractModel has been set.
     */
    private fun setupTabs() {

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tab views are reached through the TabLayout's first child. The label is
                // assumed to be child 1 of each tab view, and a different tab layout would break
                // these casts.
                val tabs = tabLayout.getChildAt(0) as ViewGroup
                val tabContainer = tabs.getChildAt(tab.position) as LinearLayout
                val tabTextView = tabContainer.getChildAt(1) as TextView
                tabTextView.typeface = ResourcesCompat.getFont(activity, R.font.noto_sans_cjk_tc_bold)
                // Tab positions map to contract numbers differently depending on whether a notice
                // tab sits at position 0.
                if (noticeItems.size() > 0 ) {
                    val tabPosition = tab.position
                    if ((noticeItems.size() > 0  && (tab.position == 0))) {
                        customerParam.trackClick(activity, "url", "http://analytics.example/UIUXMyContractSwitchItem^優惠到期")
                    }
                    else {
                        // With a notice tab present, contract tabs start at position 1, so the
                        // position is already the contract number. For example, position 2 is
                        // contract 2.
                        val contractPosition = tabPosition
                        customerParam.trackClick(activity, "url", "http://analytics.example/UIUXMyContractSwitchItem^合約$contractPosition")
                    }
                } else {
                    // Without notices, contracts start at position 0, so 1 is added. For example,
                    // position 0 is contract 1.
                    val tabPosition = tab.position + 1
                    customerParam.trackClick(activity, "url", "http://analytics.example/UIUXMyContractSwitchItem^合約$tabPosition")
                }
            }

            // Puts the regular font back on the label of the tab that was just left, so only one
            // tab is shown in bold.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabs = tabLayout.getChildAt(0) as ViewGroup
                val tabContainer = tabs.getChildAt(tab.position) as LinearLayout
                val tabTextView = tabContainer.getChildAt(1) as TextView
                tabTextView.typeface = ResourcesCompat.getFont(activity, R.font.noto_sans_cjk_tc_regular)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Tabs are inserted at explicit indexes, so the order is notice tab first, then contracts
        // in key order.
        val tabItems = ArrayList<TabItem>(1)
        // When notices exist, tab 0 gets ContractNoticeFragment with the whole noticeItems array.
        if (noticeItems.size() > 0 ) {
            val fragment1 = ContractNoticeFragment()
            var bundle = Bundle()
            bundle.putSparseParcelableArray(fragment1.offerItemKey, noticeItems)
            fragment1.arguments = bundle
            tabItems.add(0, TabItem(activity?.getString(R.string.tab_title_queryContract_notice), fragment1))
            // With no parsed contract, a single contract tab is still added next to the notice
            // tab, with point 0 and isclick "Y".
            if (contractItems.size() == 0) {
                val fragment2 = ContractRateFragment2()
                bundle = Bundle()
                bundle.putString("from", fromPage)
                bundle.putParcelable(fragment2.itemKey, contractItems[0])
                bundle.putInt("point", 0)
                bundle.putString("isclick", "Y")
                fragment2.arguments = bundle
                tabItems.add(1, TabItem(activity?.getString(R.string.tab_title_queryContract), fragment2))
            } else {
                // One tab per contract, titled with its 1-based number. Each tab gets its
                // contract, contractModel, its index as point, and the page it came from.
                val itemList: SparseArray<ContractItem> = contractItems
                val size = itemList.size()
                for (i in 0 until size) {
                    val fragment2 = ContractRateFragment2()
                    val bundle2 = Bundle()
                    bundle2.putString("from", fromPage)
                    bundle2.putParcelable(fragment2.itemKey, itemList[i])
                    bundle2.putSerializable(fragment2.modelKey, contractModel)
                    // isclick is set only when there are exactly two contracts. With one contract,
                    // or three or more, the key is left out.
                    if(contractItems.size() == 2) {
                        bundle2.putString("isclick", "Y")
                    }
                    bundle2.putInt("point", i)
                    fragment2.arguments = bundle2
                    // The index is offset by one to leave room for the notice tab. For example,
                    // two contracts give tabs at 1 and 2, titled with suffixes 1 and 2.
                    tabItems.add(i + 1, TabItem(activity?.getString(R.string.tab_title_queryContract) + (i + 1), fragment2))
                }
            }
            setTabHostData(tabItems)
        } else {
            // With no notices and no contracts, one tab carries point -1 and isclick "N", and the
            // tab bar is hidden.
            if (contractItems.size() == 0) {
                val fragment1 = ContractRateFragment2()
                val bundle1 = Bundle()
                bundle1.putString("from", fromPage)
                bundle1.putParcelable(fragment1.itemKey, contractItems[0])
                bundle1.putSerializable(fragment1.modelKey, contractModel)
                bundle1.putInt("point", -1)
                bundle1.putString("isclick", "N")
                fragment1.setArguments(bundle1)
                tabItems.add(0, TabItem(activity?.getString(R.string.tab_title_queryContract), fragment1))
                // A single page needs no visible tab bar.
                hideAllTabs()
            } else {
                val itemList: SparseArray<ContractItem> = contractItems!!
                val size = itemList.size()
                for (i in 0..<size) {
                    val fragment1 = ContractRateFragment2()
                    val bundle1 = Bundle()
                    bundle1.putString("from", fromPage)
                    bundle1.putParcelable(fragment1.itemKey, itemList[i])
                    bundle1.putSerializable(fragment1.modelKey, contractModel)
                    if(contractItems.size() == 2) {
                        bundle1.putString("isclick", "Y")
                    }
                    bundle1.putInt("point", i)
                    fragment1.setArguments(bundle1)
                    // Without a notice tab, contract i goes directly at index i.
                    tabItems.add(i, TabItem(activity?.getString(R.string.tab_title_queryContract) + (i + 1), fragment1))
                }
                // Exactly one contract and no notices leaves a single tab, so the tab bar is
                // hidden.
                if (contractItems.size() == 1) {
                    hideAllTabs()
                }
            }
            // Both branches hand the finished list to the host before tab 0 is selected below.
            setTabHostData(tabItems)
        }
        // Selecting tab 0 goes through the listener registered above, so the first label becomes
        // bold.
        setTabSelection(0)

        // This runs after setTabHostData, so the tab views already exist.
        for (i in 0 until tabLayout.tabCount) {
            val tabs = tabLayout.getChildAt(0) as ViewGroup
            val tabItem = tabs.getChildAt(i)
            val layoutParams = tabItem.layoutParams as ViewGroup.MarginLayoutParams
            // setMargins takes pixels, so this is a 20 px gap on the right of each tab, not a dp
            // value.
            layoutParams.setMargins(0,0,20,0)
            tabItem.requestLayout()
        }

    }

    /**
     * Second step of the chain. It requests CI0042 promotions, keeps the raw response when
     * has_ce_prom is "Y", and always continues to fetchNoticeList, whether the request succeeds,
     * fails or throws.
     */
    private fun fetchPromotionInfo() {
        val url = CustomerParam.PROMO_API_URL + "?token=" + CustomerParam.token + "&os=android" + "&ver=" + CustomerParam.appVersion + "&type=CI0042"

        ApiClient.getJson(activity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                try {
                    // The indexed get throws when has_ce_prom is missing. The exception is caught
                    // below, and the chain still goes on in finally.
                    val hasCeProm = response["has_ce_prom"]
                    // The raw JSON is stored in preferences under CI0042 as well as in
                    // promotionJson, so it can be read outside this fragment.
                    if (hasCeProm == "Y") {
                        val promoJson = response.toString()
                        PreferenceHelper.getInstance(activity).putString("CI0042", promoJson)
                        promotionJson = promoJson
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                finally {
                    // In finally, so a parse error does not stop the chain.
                    fetchNoticeList()
                }

            }

            override fun onError(error: VolleyError, errorCode: String, errorMesg: String, errMSgDesc: String) {
                // A promotion failure does not alert the user. The page just shows no promotion
                // list.
                fetchNoticeList()
            }

            override fun onFail(error: CsVolleyError) {
                fetchNoticeList()
            }
        }, ContractRateFragment::class.java.simpleName)
    }

    /**
     * Handles the momoCoinbackBtn tap. It logs the tap, shows progress, requests the open-URL
     * status, and either opens the returned link or shows the server's copywriting or a generic
     * error.
     */
    private fun queryMomoCoin() {
        AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "合約與資費", "UIUX_我的合約資費_mo幣多回饋查詢")
        customerParam.trackClick(activity, "url", "http://analytics.example/UIUXMyContractmomoCoinQuery")
        (activity as CustomActivity).showProgressAlert(
            false,
            null
        )
        // OpenUrlStatus both builds the request URL and parses the reply into status, openUrl and
        // copywriting.
        val openUrlStatus = OpenUrlStatus()
        val url = openUrlStatus.buildUrl()
        ApiClient.getJson(activity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                (activity as CustomActivity).dismissProgressAlert()
                openUrlStatus.parseResponse(response)
                // The link opens only when status is "Y" and openUrl is non-empty. Anything else
                // is treated as unavailable.
                if (openUrlStatus.status == "Y" && !TextUtils.isEmpty(openUrlStatus.openUrl)) {
                    (activity as CustomActivity).openBrowserURL(openUrlStatus.openUrl)
                } else {
                    // The server text is preferred. The generic error is shown only when
                    // copywriting is null or empty.
                    if (openUrlStatus.copywriting.isNullOrEmpty()) {
                        (activity as CustomActivity).errorAlert(false)
                    } else {
                        (activity as CustomActivity).msgAlert(openUrlStatus.copywriting, false)
                    }
                    (activity as CustomActivity).dismissProgressAlert()
                }
            }

            // When errMSgDesc is empty, the generic error alert is shown. Otherwise that
            // description is shown as the message.
            override fun onError(error: VolleyError, errorCode: String, errorMesg: String, errMSgDesc: String) {
                if (TextUtils.isEmpty(errMSgDesc))
                    (activity as CustomActivity).errorAlert(false)
                else
                    (activity as CustomActivity).msgAlert(errMSgDesc, false)
                (activity as CustomActivity).dismissProgressAlert()
            }

            // A transport failure always ends in the generic error alert.
            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert(false)
            }
        }, ContractRateFragment::class.java.simpleName)
    }

    /**
     * Last step of the chain. The result comes back through the dataResult, apiErrorResult or
     * errorMessage observers set up in onViewCreated, and the class name is passed as the request
     * tag.
     */
    private fun refreshViewModel() {
        viewModel.requestQueueDetail(tag)
    }

    /**
     * First step of the chain. It shows progress, rebuilds contractItems from po_project, stores
     * cust_exp, and moves on to fetchPromotionInfo. Any error here stops the chain, shows
     * errorAlert and dismisses progress.
     */
    private fun fetchContractList() {
        (activity as CustomActivity).showProgressAlert(false, "")
        // The token and version are joined into the query string by plain concatenation, with no
        // encoding.
        val url = CustomerParam.CONTRACT_API_URL + "?token=" + CustomerParam.token + "&os=android" + "&ver=" + CustomerParam.appVersion
        ApiClient.getJson(activity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                try {
                    // Cleared before parsing so a repeated response cannot leave stale contracts
                    // behind. A missing or empty po_project leaves the array empty.
                    contractItems.clear()

                    if (response.has("po_project")) {
                        val poProjectArray = response.getJSONArray("po_project")
                        if (poProjectArray.length() > 0) {
                            for (i in 0..<poProjectArray.length()) {
                                val jsonObject = poProjectArray[i] as JSONObject
                                val item = ContractItem().apply {
                                    planName = jsonObject.optString("po_project_dscr")
                                    promNoticeLabel = jsonObject.optString("po_project_cde")
                                    promDesc = jsonObject.optString("po_prom_dscr")
                                    contractDesc = jsonObject.optString("po_contract_dscr")
                                    contractStartDate = jsonObject.optString("restriction_st_date")
                                    contractEndDate = jsonObject.optString("ref_end_date")
                                    consentDesc = jsonObject.optString("consent_dscr")
                                    poProjectSeqNbr = jsonObject.optString("po_project_seq_nbr")
                                    consentFlag = jsonObject.optString("has_letter")
                                }
                                // The key is the array index, so contracts keep response order,
                                // starting at 0.
                                contractItems.put(i, item)
                            }
                        }
                    }
                    // optString yields an empty string when cust_exp is absent, and setUI then
                    // hides that row.
                    custExp = response.optString("cust_exp")
                    // The next step is started only after parsing succeeds. A thrown exception
                    // skips it.
                    fetchPromotionInfo()

                } catch (e: Exception) {
                    // Because the chain stops here, the view-model observers never fire, so
                    // progress is dismissed explicitly.
                    e.printStackTrace()
                    errorAlert()
                    (activity as CustomActivity).dismissProgressAlert()
                }
            }

            // Network and server errors end the chain in the same way as a parse failure.
            override fun onError(error: VolleyError, errorCode: String, errorMesg: String, errMSgDesc: String) {
                errorAlert()
                (activity as CustomActivity).dismissProgressAlert()
            }

            override fun onFail(error: CsVolleyError) {
                errorAlert()
                (activity as CustomActivity).dismissProgressAlert()
            }
        }, ContractRateFragment::class.java.simpleName)
    }

    /**
     * Fourth step. It reads msisdn and charge_description from the primary object, then asks the
     * view model for data. When primary is absent, both fields keep their earlier values, which
     * start out empty.
     */
    private fun fetchPrimaryInfo() {
        val url = CustomerParam.PRIMARY_API_URL + "?token=" + CustomerParam.token + "&os=android" + "&ver=" + CustomerParam.appVersion
        ApiClient.getJson(activity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                try {
                    // has is checked before each get so missing keys fall back to empty values
                    // instead of throwing.
                    val primary = if (response.has("primary")) response.getJSONObject("primary") else null
                    if (primary != null) {
                        msisdn = if (primary.has("msisdn")) primary.getString("msisdn") else ""
                        chargeDescription = if (primary.has("charge_description")) primary.getString("charge_description") else ""
                    }
                    // Called only on success. A failure shows errorAlert and ends the chain.
                    refreshViewModel()
                } catch (e: Exception) {
                    e.printStackTrace()
                    errorAlert()
                    (activity as CustomActivity).dismissProgressAlert()
                }
            }

            override fun onError(error: VolleyError, errorCode: String, errorMesg: String, errMSgDesc: String) {
                errorAlert()
                (activity as CustomActivity).dismissProgressAlert()
            }

            override fun onFail(error: CsVolleyError) {
                errorAlert()
                (activity as CustomActivity).dismissProgressAlert()
            }
        }, ContractRateFragment::class.java.simpleName)
    }

    /**
     * Third step. It rebuilds noticeItems from noticeList, with ini_notice as first and
     * rel_end_date as second, then continues to fetchPrimaryInfo.
     */
    private fun fetchNoticeList() {
        val url = CustomerParam.NOTICE_API_URL + "?token=" + CustomerParam.token + "&os=android" + "&ver=" + CustomerParam.appVersion
        ApiClient.getJson(activity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                try {
                    // Cleared before parsing. No list, or an empty one, leaves noticeItems empty,
                    // and then no notice tab is built.
                    noticeItems.clear()
                    if (response.has("noticeList")) {
                        val noticeArray = response.getJSONArray("noticeList")
                        if (noticeArray.length() > 0) {
                            for (i in 0..<noticeArray.length()) {
                                val jsonObject = noticeArray.getJSONObject(i)
                                val item = ContractOfferItem().apply {
                                    first = jsonObject.optString("ini_notice")
                                    second = jsonObject.optString("rel_end_date")
                                }
                                noticeItems.put(i, item)
                            }
                        }
                    }
                    // Reached only after every notice entry has parsed. A malformed entry throws
                    // and ends the chain with an alert.
                    fetchPrimaryInfo()
                } catch (e: Exception) {
                    e.printStackTrace()
                    errorAlert()
                    (activity as CustomActivity).dismissProgressAlert()
                }
            }

            override fun onError(error: VolleyError, errorCode: String, errorMesg: String, errMSgDesc: String) {
                errorAlert()
                (activity as CustomActivity).dismissProgressAlert()
            }

            override fun onFail(error: CsVolleyError) {
                errorAlert()
                (activity as CustomActivity).dismissProgressAlert()
            }
        }, ContractRateFragment::class.java.simpleName)
    }


    /**
     * Fills the view from all the chain's fields once contractModel has arrived. It shows the
     * number, expiry and rate, builds the promotion list, picks the action buttons and ad banner,
     * and builds tabs only when contracts exist.
     */
    private fun setUI() {
        // Renders msisdn after a fixed label. It is empty when the primary info was missing.
        binding.phoneNo.text = "門號 $msisdn"
        if (custExp.isNotEmpty()) {
            binding.layoutCustExp.visibility = View.VISIBLE
            binding.textCustExp.text = custExp
        } else {
            binding.layoutCustExp.visibility = View.GONE
        }
        binding.contractRate.text = chargeDescription
        // Parsed again from the stored raw string each time this runs. If promotionJson is empty,
        // the offer section keeps its layout default.
        if (!promotionJson.isEmpty()) {
            binding.noBindOfferLayout.visibility = View.VISIBLE
            val promotion = JSONObject(promotionJson)
            // Cleared first so repeated setUI calls do not duplicate entries in the shared list.
            promotionList.clear()
            parsePromotionJson(promotion)
            val contentAdapter = NoticeListAdapter(promotionList, activity)
            binding.noBindOfferList.isNestedScrollingEnabled = false
            binding.noBindOfferList.adapter = contentAdapter
            binding.noBindOfferList.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))
        }
        // With no contracts, the upgrade button is always hidden, the renew button follows
        // canRenewPlan, and the contract and tab section is hidden.
        if (contractItems.size() == 0) {
            binding.changeContractBtn.visibility = View.GONE
            // The renew button's exposure is logged each time it is shown.
            if (canRenewPlan) {
                AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "合約與資費", "UIUX_我的合約資費_智能續約_曝光")
                customerParam.trackClick(activity, "url", "http://analytics.example/UIUXMyContractRTImp")
                binding.smartChangeContractBtn.visibility = View.VISIBLE
            } else {
                binding.smartChangeContractBtn.visibility = View.GONE
            }
            // When ads are enabled, the banner becomes visible and fetchCampaigns supplies its
            // image. When they are disabled, the banner is hidden and the layout below gets fixed
            // margins.
            if (customerParam.isAdEnabled(activity)) {
                AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "合約與資費", "UIUX_我的合約資費_廣告圖_曝光")
                customerParam.trackClick(activity, "url", "http://analytics.example/UIUXMyContractAdImp")
                binding.crmLayout.visibility = View.VISIBLE
                binding.crmImage.visibility = View.VISIBLE
                fetchCampaigns()
            } else {
                binding.crmLayout.visibility = View.GONE
                binding.crmImage.visibility = View.GONE
                // The margins go through dpToPx: 16, 24, 16 and 12 dp for left, top, right and
                // bottom, so spacing keeps its density once the banner is gone.
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins(UnitUtils.dpToPx(16f), UnitUtils.dpToPx(24f), UnitUtils.dpToPx(16f), UnitUtils.dpToPx(12f))
                binding.changePlanLayout.layoutParams = params
            }
            // This branch never calls setupTabs, so no tabs are built without contracts.
            binding.contractAndRatesLayout.visibility = View.GONE
        }
        else {
            // 	UIUXMyContractRTImp
            if (canRenewPlan) {
                // Renew takes priority. When both flags are true, only the smart renew button is
                // shown.
                AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "合約與資費", "UIUX_我的合約資費_智能續約_曝光")
                customerParam.trackClick(activity, "url", "http://analytics.example/UIUXMyContractRTImp")
                binding.smartChangeContractBtn.visibility = View.VISIBLE
                binding.changeContractBtn.visibility = View.GONE
            } else if (canChangePlan) {
                // The upgrade button is used only when renewal is not offered.
                AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "合約與資費", "UIUX_我的合約資費_換約升級_曝光")
                customerParam.trackClick(activity, "url", "http://analytics.example/UIUXMyContractUpgradeImp")
                binding.smartChangeContractBtn.visibility = View.GONE
                binding.changeContractBtn.visibility = View.VISIBLE
            } else {
                binding.smartChangeContractBtn.visibility = View.GONE
                binding.changeContractBtn.visibility = View.GONE
            }
            // Same ad logic as the branch without contracts, repeated here.
            if (customerParam.isAdEnabled(activity)) {
                AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "合約與資費", "UIUX_我的合約資費_廣告圖_曝光")
                customerParam.trackClick(activity, "url", "http://analytics.example/UIUXMyContractAdImp")
                binding.crmLayout.visibility = View.VISIBLE
                binding.crmImage.visibility = View.VISIBLE
                fetchCampaigns()
            } else {
                binding.crmLayout.visibility = View.GONE
                binding.crmImage.visibility = View.GONE
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins(UnitUtils.dpToPx(16f), UnitUtils.dpToPx(24f), UnitUtils.dpToPx(16f), UnitUtils.dpToPx(12f))
                binding.changePlanLayout.layoutParams = params
            }
            // Built last, after contractModel is set, because each contract tab receives it.
            setupTabs()
        }
    }

    /**
     * Uses the same OpenUrlStatus request as queryMomoCoin, but only to show momoCoinbackBtn when
     * a link exists. It writes to binding, so it relies on onCreateView having run before the
     * reply arrives.
     */
    private fun checkPaymentLink() {
        val openUrlStatus = OpenUrlStatus()
        val url = openUrlStatus.buildUrl()
        ApiClient.getJson(activity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                openUrlStatus.parseResponse(response)
                // Without a usable link the button keeps its layout default visibility.
                if (openUrlStatus.status == "Y" && !TextUtils.isEmpty(openUrlStatus.openUrl)) {
                    binding.momoCoinbackBtn.visibility = View.VISIBLE
                }
            }

            // Failures leave the button as it is and show no alert.
            override fun onError(error: VolleyError, errorCode: String, errorMesg: String, errMSgDesc: String) {

            }

            override fun onFail(error: CsVolleyError) {

            }
        }, ContractRateFragment::class.java.simpleName)
    }

    /**
     * Only inflates the binding. All wiring happens in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ContractAndRatesBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Pads for the status and action bars, reads the plan flags, wires every button, and registers
     * the view-model observers that finish the data chain.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        // Flags come from the arguments when there are any, otherwise from preferences.
        if (arguments != null) {
            try {
                // A missing key or a non-Boolean value makes the cast throw. Both flags are then
                // reloaded from preferences, even if one of them had already been read.
                canChangePlan = arguments?.get("canChangePlan") as Boolean
                canRenewPlan = arguments?.get("canRenewPlan") as Boolean
            } catch (e: Exception) {
                // Preferences store these flags as strings. Only the exact string "true" counts as
                // true, and any other value or a missing key gives false.
                canChangePlan = (PreferenceHelper.getInstance(activity).getString("canChangePlan") == "true")
                canRenewPlan = (PreferenceHelper.getInstance(activity).getString("canRenewPlan") == "true")
            }
        } else {
            canChangePlan = (PreferenceHelper.getInstance(activity).getString("canChangePlan") == "true")
            canRenewPlan = (PreferenceHelper.getInstance(activity).getString("canRenewPlan") == "true")
        }
        // Attaches an adapter to the still-empty promotionList so the list has one before setUI
        // fills it.
        val contentAdapter = NoticeListAdapter(promotionList, activity)
        binding.noBindOfferList.isNestedScrollingEnabled = false
        binding.noBindOfferList.adapter = contentAdapter
        binding.noBindOfferList.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))

        // check rate
        binding.checkRateBtn.setOnClickListener {
            // Each button handler logs a Firebase event and a tracked click before it acts.
            AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "合約與資費", "UIUX_我的合約資費_查看費率")
            customerParam.trackClick(activity, "url", "http://analytics.example/UIUXMyContractViewRate")
            val manager = (activity as FragmentActivity?)?.supportFragmentManager
            // The isV_D preference chooses the target. When true, ChargesTabFragment opens with
            // plan and phone values copied from preferences. Otherwise ContractRatesFragment opens
            // with no arguments.
            if (PreferenceHelper.getInstance(activity).getBoolean("isV_D")) {
                val bundle = Bundle()
                bundle.putString(
                    "gprs_prs_short_desc",
                    PreferenceHelper.getInstance(activity).getString("gprs_prs_short_desc")
                )
                bundle.putString(
                    "primary_prs_short_desc",
                    PreferenceHelper.getInstance(activity).getString("primary_prs_short_desc")
                )
                bundle.putString(
                    "gprs_package_code",
                    PreferenceHelper.getInstance(activity).getString("gprs_package_code")
                )
                bundle.putString(
                    "primary_package_code",
                    PreferenceHelper.getInstance(activity).getString("primary_package_code")
                )
                bundle.putString(
                    "phone_nbr",
                    PreferenceHelper.getInstance(activity).getString("V_D_phone_nbr")
                )
                bundle.putString(
                    "type_4G",
                    PreferenceHelper.getInstance(activity).getString("4G_type")
                )
                // Replaces the content in custom_Layout and hides this fragment.
                FragmentUtils.hideAndReplaceFragment(manager, this, ChargesTabFragment(),
                    R.id.custom_Layout, bundle, true,
                    false,
                    false
                )
            } else {
                FragmentUtils.hideAndReplaceFragment(
                    manager,
                    this,
                    ContractRatesFragment(),
                    R.id.custom_Layout,
                    null,
                    true,
                    false,
                    false
                )
            }
        }

        // contract upgrade
        binding.changeContractBtn.setOnClickListener {
            AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "合約與資費", "UIUX_我的合約資費_換約升級")
            customerParam.trackClick(activity, "url", "http://analytics.example/UIUXMyContractUpgrade")
            // showMiApply receives both the activity and this fragment to run the upgrade flow.
            customerParam.showMiApply(activity, this)
        }

        // contract renew
        binding.smartChangeContractBtn.setOnClickListener {
            // Smart renew checks the renewal status first, shows progress while it waits, and
            // needs a renewal URL before it can navigate.
            AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "合約與資費", "UIUX_我的合約資費_智能續約")
            customerParam.trackClick(activity, "url", "http://analytics.example/UIUXMyContractRT")
            (activity as CustomActivity).showProgressAlert(false, null)
            // The callback does not read its response. The URL is taken from the
            // FastRenewalManager singleton, which checkRenewalStatus is expected to have filled.
            FastRenewalManager.getInstance().checkRenewalStatus(activity, object : ApiCallback {
                override fun onComplete(response: JSONObject?) {
                    (activity as CustomActivity).dismissProgressAlert()
                    // An empty URL means renewal is unavailable, and the generic error is shown.
                    if (TextUtils.isEmpty(FastRenewalManager.getInstance().fastRenewalUrl)) {
                        (activity as CustomActivity).errorAlert(false)
                    } else {
                        // FastRenewalFragment gets the renewal link and its subject line through
                        // the bundle.
                        val bundle = Bundle()
                        bundle.putString("link", FastRenewalManager.getInstance().fastRenewalUrl)
                        bundle.putString("subject", "智能續約")
                        FragmentUtils.hideAndReplaceFragment(activity?.supportFragmentManager, hideFragment, FastRenewalFragment(),
                            R.id.custom_Layout, bundle, true,
                            true,
                            false
                        )
                    }
                }

                // Error and failure both dismiss progress and show the generic error.
                override fun onError(error: VolleyError, errorCode: String, errorMesg: String, errMSgDesc: String) {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert(false)
                }

                override fun onFail(error: CsVolleyError) {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert(false)
                }
            })
        }

        binding.momoCoinbackBtn.setOnClickListener { queryMomoCoin() }

        // Final step of the data chain. The observers are tied to viewLifecycleOwner, so results
        // that arrive before this view exists, or after it is destroyed, are not delivered to
        // setUI.
        viewModel.dataResult.observe(viewLifecycleOwner) { data: PromNoticeData? ->
            (activity as CustomActivity).dismissProgressAlert()
            // The data is treated as non-null. Storing it before setUI matters because setupTabs
            // reads contractModel.
            contractModel = data!!
            setUI()
        }
        // Shows the server's details text when there is one, otherwise the generic error, with
        // true as the flag, unlike the false used by the button handlers.
        viewModel.apiErrorResult.observe((viewLifecycleOwner)) { error: APIError? ->
            (activity as CustomActivity).dismissProgressAlert()
            if (!TextUtils.isEmpty(error!!.details)) (activity as CustomActivity).msgAlert(
                error.details,
                true
            )
            else (activity as CustomActivity).errorAlert(true)
        }
        // The message text is not shown. Any error string leads to the generic alert.
        viewModel.errorMessage.observe(viewLifecycleOwner) { errMsg: String? ->
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).errorAlert(true)
        }
    }

    /**
     * Turns each ce_prom_datas entry into one flat string map that NoticeListAdapter can read, and
     * appends it to promotionList. Missing keys become empty strings.
     */
    private fun parsePromotionJson(promotion: JSONObject) {
        if (promotion.has("ret_code")) {
            // The indexed get returns the raw JSON value, so only the string "0" passes. The
            // number 0 is not equal to "0", and then nothing is parsed.
            val status = promotion["ret_code"]
            if (status != "0") return
            val promptList = promotion.getJSONArray("ce_prom_datas")
            for (k in 0 until promptList.length()) {
                val promptMap = HashMap<String, String>()
                val mprompt = promptList.getJSONObject(k)
                // The field names of the JSON are reused as the map keys.
                val end_date = if (mprompt.has("end_date")) mprompt.getString("end_date") else ""
                val ce_prom_cde = if (mprompt.has("ce_prom_cde")) mprompt.getString("ce_prom_cde") else ""
                val type_name = if (mprompt.has("ce_prom_type_nme")) mprompt.getString("ce_prom_type_nme") else ""
                val eff_date_normal = if (mprompt.has("eff_date_normal")) mprompt.getString("eff_date_normal") else ""
                val eff_date = if (mprompt.has("eff_date")) mprompt.getString("eff_date") else ""
                val ce_prom_type = if (mprompt.has("ce_prom_type")) mprompt.getString("ce_prom_type") else ""
                val dscr = if (mprompt.has("dscr")) mprompt.getString("dscr") else ""
                val end_date_normal = if (mprompt.has("end_date_normal")) mprompt.getString("end_date_normal") else ""
                val notice = if (mprompt.has("notice")) mprompt.getString("notice") else ""
                val remark = if (mprompt.has("remark")) mprompt.getString("remark") else ""
                promptMap["end_date"] = end_date
                promptMap["ce_prom_cde"] = ce_prom_cde
                promptMap["ce_prom_type_nme"] = type_name
                promptMap["eff_date_normal"] = eff_date_normal
                promptMap["eff_date"] = eff_date
                promptMap["ce_prom_type"] = ce_prom_type
                promptMap["dscr"] = dscr
                promptMap["end_date_normal"] = end_date_normal
                promptMap["notice"] = notice
                promptMap["remark"] = remark
                // Every dscrs entry writes the same two keys, so the map keeps only the last
                // entry's dscr1 and dscr2. For example, entries A then B leave B's values.
                if (mprompt.has("dscrs")) {
                    val promptList1 = mprompt.optJSONArray("dscrs")
                    for (j in 0..<promptList1.length()) {
                        val sprompt = promptList1.getJSONObject(j)
                        val dscr1 = if (sprompt.has("dscr1")) sprompt.getString("dscr1") else ""
                        val dscr2 = if (sprompt.has("dscr2")) sprompt.getString("dscr2") else ""
                        promptMap["dscr1"] = dscr1
                        promptMap["dscr2"] = dscr2
                    }
                }
                // Entries are appended in response order, so the list shows promotions in the
                // order the server sent them.
                promotionList.add(promptMap)
            }
        }
    }

    /**
     * Shows a one-button bottom sheet with a system-error title. The body says network error when
     * no network is available, otherwise system error.
     */
    fun errorAlert() {
        // A callback can arrive after the fragment has been detached, so the alert is skipped
        // then, because requireActivity would throw.
        if (!isAdded) return
        try {
            var msg = requireActivity().getString(R.string.systemerror)
            // The network check decides only which message is shown. The title is the same in both
            // cases.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                msg = requireActivity().getString(R.string.networkerror)
            }
            // Buttons come from a single-item array, so the sheet has one button.
            val bottomSheetDialog = AlertBottomSheet(activity)
            val title = getString(R.string.systemerror_title)
            bottomSheetDialog.setDialogTitle(title)
            bottomSheetDialog.setContent(msg)
            val buttonTexts = arrayOf<String?>(activity?.getString(R.string.sure))
            bottomSheetDialog.setButtonTexts(buttonTexts)
            // The listener does nothing on a press.
            bottomSheetDialog.setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
                override fun action(csBottomSheetFragment: View, position: Int) {

                }
            })
            // Any exception while building or showing the sheet is printed and swallowed, so an
            // alert cannot crash the page.
            bottomSheetDialog.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
