/*
 * Shows a member's coin status screen. Each time the fragment resumes or is shown again, it shows
 * a progress dialog and asks ActivityRequestViewModel for a status. A Success result stores two
 * fields and then asks QueueTicketViewModel for queue data, whose MomoInfo drives applyCoinState.
 * applyCoinState switches between a bound layout (balance, banners, action links) and an unbound
 * layout (image and bind button), logging analytics for each. Clicks go through onClick to two
 * JSON lookups (opening a web fragment or the browser), a web view activity, or a
 * NotificationHandler ticket URL.
 */
package com.ixvinix.pt.customerservice.Fragment.Mymomo

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.android.volley.VolleyError
import com.squareup.picasso.Picasso
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.Fragment.changeprofile.ProfileWebFragment
import com.ixvinix.pt.customerservice.FCM.NotificationHandler
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.ActivityQueueRepository
import com.ixvinix.pt.customerservice.ModelFactory.ActivityViewModelFactory
import com.ixvinix.pt.customerservice.ViewModel.ActivityRequestViewModel
import com.ixvinix.pt.customerservice.ViewModel.QueueTicketViewModel
import com.ixvinix.pt.customerservice.activity.AboutMomoWebViewActivity
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.adapter.BannerAdapter
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.AboutMomoFragmentBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.Banner
import com.ixvinix.pt.customerservice.models.CopywritingUrlInfo
import com.ixvinix.pt.customerservice.models.MomoInfo
import com.ixvinix.pt.customerservice.models.OpenUrlModel
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONObject

class MymomoFragment : BaseFragment(), View.OnClickListener {
    /**
     * The fully qualified class name, passed as the request tag to both view models.
     */
    private val TAG = MymomoFragment::class.java.name
    /**
     * Holds csStatus from the latest ActivityRequestViewModel success; only the exact value "Y"
     * makes layoutMomoStore visible, and the success-then-loadData order sets it before
     * applyCoinState reads it.
     */
    private var bindFlag = ""
    /**
     * Holds info1 from the latest ActivityRequestViewModel success and is passed to openTicketUrl
     * when textMomoStore is clicked.
     */
    private var extraParam = ""

    /**
     * Built in onCreate through ActivityViewModelFactory because it needs an
     * ActivityQueueRepository, unlike the ActivityRequestViewModel obtained with viewModels()
     * below.
     */
    private lateinit var viewModel: QueueTicketViewModel
    private lateinit var binding: AboutMomoFragmentBinding
    private lateinit var preferenceManager: CustomerParam

    private val viewModelLazy: ActivityRequestViewModel by viewModels()
    private fun getViewModel(): ActivityRequestViewModel = viewModelLazy

    /**
     * Set only when a bound MomoInfo is rendered and handed to the BannerAdapter created in the
     * same render.
     */
    private lateinit var itemClickListener: BannerAdapter.OnBannerClickListener
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferenceManager = CustomerParam()
        val repository = ActivityQueueRepository(activity)
        val factory = ActivityViewModelFactory(repository)
        // Scoped to this fragment, so observers registered in onViewCreated attach to the same
        // instance each time the view is recreated.
        viewModel = ViewModelProvider(this, factory).get(QueueTicketViewModel::class.java)
        setNewToolBarTitle(activity.getString(R.string.common_service_title_mo2), false, false, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = AboutMomoFragmentBinding.inflate(inflater, container, false)
        // The binding is kept in a field because onViewCreated, applyCoinState and onClick all
        // reach views through it.
        val v = binding.root
        return v
    }

    /**
     * 打開 "個人資料維護"
     */
    private fun openUserDataManagement() {
        (activity as CustomActivity).showProgressAlert(false, "")
        // The same CopywritingUrlInfo builds the request URL from the user's uid and later
        // receives the parsed response, so the callback reads openUrl from it.
        val copywritingUrlInfo = CopywritingUrlInfo()
        val url = copywritingUrlInfo.buildUrl(CustomerParam.getUid())
        ApiClient.getJson(
                activity,
                url,
                object : ApiCallback {
                    override fun onComplete(response: JSONObject) {
                        // The parsed openUrl becomes the "link" argument and the localized title
                        // the "title" argument of the ProfileWebFragment.
                        copywritingUrlInfo.parseJson(response)

                        // 個人資料維護 (網頁)
                        val bundle = Bundle()
                        bundle.putString("title", getString(R.string.twm_user_data_management))
                        bundle.putString("link", copywritingUrlInfo.openUrl)
                        val myAccountFragment = ProfileWebFragment()
                        // Shows ProfileWebFragment in R.id.custom_Layout through FragmentUtils,
                        // passing hideFragment as the fragment to hide.
                        FragmentUtils.hideAndReplaceFragment(
                                activity?.supportFragmentManager,
                                hideFragment, myAccountFragment, R.id.custom_Layout, bundle, true, true, false
                        )
                    }

                    override fun onError(
                            error: VolleyError,
                            errorCode: String,
                            errorMsg: String,
                            errMSgDesc: String
                    ) {
                        // A non-empty server description is shown as it is; otherwise the generic
                        // error alert is used, and in both cases the progress dialog is then
                        // dismissed.
                        if (TextUtils.isEmpty(errMSgDesc)) {
                            (activity as CustomActivity).errorAlert(false)
                        } else {
                            (activity as CustomActivity).msgAlert(errMSgDesc, false)
                        }
                        (activity as CustomActivity).dismissProgressAlert()
                    }

                    // onFail carries no description fields, so only the generic alert is shown.
                    override fun onFail(error: CsVolleyError) {
                        (activity as CustomActivity).dismissProgressAlert()
                        (activity as CustomActivity).errorAlert(false)
                    }
                },
                MymomoFragment::class.java.simpleName)
    }

    private fun openPromoUrl() {
        (activity as CustomActivity).showProgressAlert(false, "")
        // The same OpenUrlModel builds the uid-based request URL and then holds the parsed result.
        val openUrl = OpenUrlModel()
        ApiClient.getJson(
                activity,
                openUrl.buildUidUrl(CustomerParam.getUid()),
                object : ApiCallback {
                    // The progress dialog is dismissed before either the browser or the alert is
                    // opened.
                    override fun onComplete(response: JSONObject) {
                        (activity as CustomActivity).dismissProgressAlert()
                        openUrl.parseOpenUrl(response)
                        // A successful response with an empty or missing openUrl is treated as an
                        // error instead of opening an empty address.
                        if (!TextUtils.isEmpty(openUrl.openUrl)) {
                            (activity as CustomActivity).openBrowserURL(openUrl.openUrl)
                        } else {
                            (activity as CustomActivity).errorAlert(false)
                        }
                    }

                    override fun onError(
                            error: VolleyError,
                            errorCode: String,
                            errorMsg: String,
                            errMSgDesc: String
                    ) {
                        if (TextUtils.isEmpty(errMSgDesc)) {
                            (activity as CustomActivity).errorAlert(false)
                        } else {
                            (activity as CustomActivity).msgAlert(errMSgDesc, false)
                        }
                        (activity as CustomActivity).dismissProgressAlert()
                    }

                    override fun onFail(error: CsVolleyError) {
                        (activity as CustomActivity).dismissProgressAlert()
                        (activity as CustomActivity).errorAlert(false)
                    }
                },
                MymomoFragment::class.java.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = binding.root
        // Pads the root by the window insets for the StatusBarAndActionBar mode.
        root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        // Observers are bound to viewLifecycleOwner, so they stop once the view is destroyed and
        // are not stacked when the view is recreated; this one ends the progress started in
        // refreshStatus and renders the coin state.
        viewModel.dataResult
            .observe(viewLifecycleOwner) {
                (activity as CustomActivity).dismissProgressAlert()
                applyCoinState(it)
            }

        // Errors from the queue request pass true as the alert flag, while errors from the status
        // request and the two click lookups pass false.
        viewModel.apiErrorResult
            .observe(viewLifecycleOwner) { error: APIError ->
                (activity as CustomActivity).dismissProgressAlert()
                if (!TextUtils.isEmpty(error.details)) {
                    (activity as CustomActivity).msgAlert(error.details, true)
                } else {
                    (activity as CustomActivity).errorAlert(true)
                }
            }

        // The message text is ignored; any error message produces the generic alert.
        viewModel.errorMessage
            .observe(viewLifecycleOwner) { msg: String? ->
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert(true)
            }

        // Outcome of the fetchData started in refreshStatus; Success does not dismiss the progress
        // dialog, because loadData starts the second request, whose observers above dismiss it.
        getViewModel().result
            .observe(
                viewLifecycleOwner) { result: ActivityRequestViewModel.Result? ->
                    when (result) {
                        is ActivityRequestViewModel.Result.Error          -> {
                            (activity as CustomActivity).dismissProgressAlert()
                            // Server details are shown when present, otherwise the generic alert.
                            if (!TextUtils.isEmpty(result.error.details)) {
                                (activity as CustomActivity).msgAlert(result.error.details, false)
                            } else {
                                (activity as CustomActivity).errorAlert(false)
                            }
                        }
                        is ActivityRequestViewModel.Result.Success -> {
                            // Both fields are stored before loadData so the render and later
                            // clicks use values from this round; for example csStatus "Y" shows
                            // layoutMomoStore, while "N" hides it.
                            bindFlag = result.data.csStatus
                            extraParam = result.data.info1
                            loadData()
                        }
                        else                                              -> {
                            (activity as CustomActivity).dismissProgressAlert()
                            (activity as CustomActivity).errorAlert(false)
                        }
                    }
        }
    }

    /**
     * Second step of the refresh chain; its outcome arrives through dataResult, apiErrorResult or
     * errorMessage.
     */
    private fun loadData() {
        viewModel.requestQueue(TAG)
    }

    /**
     * Showing a hidden fragment does not call onResume, so becoming visible again also triggers
     * the refresh.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshStatus()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshStatus()
    }

    /**
     * Starts the chain fetchData, then loadData, then applyCoinState; the progress dialog shown
     * here is ended by whichever observer receives the final outcome.
     */
    private fun refreshStatus() {
        (activity as CustomActivity).showProgressAlert(false, null)
        getViewModel().fetchData(activity, "F0042", TAG)
    }

    private fun applyCoinState(momoInfo: MomoInfo?) {
        // Only momoBinded equal to "Y" counts as bound; a null MomoInfo or any other value takes
        // the unbound branch.
        if (momoInfo != null && momoInfo.momoBinded == "Y") {
            // 設置google analytics埋點
            preferenceManager.trackClick(activity, "url", "http://tracking.example/UIUXmomoCoinStatusBind")
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "\u512a\u60e0",
                "\u6211\u7684momo\u5e63",
                "UIUX_\u512a\u60e0_mo\u5e63\u6703\u54e1\u512a\u60e0\u8207\u67e5\u8a62_\u9032\u5165\u5df2\u7d81")

            //已綁定
            binding.layoutNoBind.visibility = View.GONE
            binding.layoutBind.visibility = View.VISIBLE
            // The store link's visibility comes from bindFlag of the status request, not from
            // momoInfo.
            binding.layoutMomoStore.visibility = if ("Y" == bindFlag) {
                View.VISIBLE
            } else {
                View.GONE
            }
            val momoBalance = momoInfo.momoBalance
            // For example, momoBalance "250" shows "$250", and null or "" leaves the text empty.
            binding.textMomoCount.text = if (momoBalance.isNullOrEmpty()) "" else "$" + momoInfo.momoBalance
            // The listeners for the bound links are attached only here, so onClick reaches those
            // branches only after a bound render.
            binding.textMomoStore.setOnClickListener(this)
            binding.textBindManager.setOnClickListener(this)
            binding.textOfferInquiry.setOnClickListener(this)
            itemClickListener = object : BannerAdapter.OnBannerClickListener {
                override fun onBannerSelected(myMomoBanner: Banner) {
                    // A banner whose imageClickUrl is empty ignores the tap.
                    if (myMomoBanner.imageClickUrl.isNotEmpty()) {
                        (activity as CustomActivity).openBrowserURL(myMomoBanner.imageClickUrl)
                    }
                }
            }
            // Nested scrolling is turned off for the banner list.
            binding.recyclerView.isNestedScrollingEnabled = false
            val momoBanner = momoInfo.banners as List<Banner>
            val adapter = BannerAdapter(momoBanner, itemClickListener)
            // A new adapter is set on each bound render, replacing the previous banner list.
            binding.recyclerView.adapter = adapter
        } else {
            // 設置google analytics埋點
            preferenceManager.trackClick(activity, "url", "http://tracking.example/UIUXmomoCoinStatusNon")
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "\u512a\u60e0",
                "\u6211\u7684momo\u5e63",
                "UIUX_\u512a\u60e0_mo\u5e63\u6703\u54e1\u512a\u60e0\u8207\u67e5\u8a62_\u9032\u5165\u672a\u7d81")

            //未綁定
            binding.layoutNoBind.visibility = View.VISIBLE
            binding.layoutBind.visibility = View.GONE
            // Picasso loads imgUrl into imgBanner.
            Picasso.get().load(momoInfo?.imgUrl).into(binding.imgBanner)
            // In the unbound state only the bind button gets a click listener.
            binding.btGoBind.setOnClickListener(this)
        }
    }

    /**
     * The clicked view is matched by identity against binding fields. Each branch sends both
     * tracking calls before acting, and any other view does nothing.
     */
    override fun onClick(view: View?) {
        // Assigned only in the textMomoStore branch.
        val bundle: Bundle
        when (view) {
            binding.textBindManager -> {
                // 設置google analytics埋點
                preferenceManager.trackClick(activity, "url", "http://tracking.example/UIUXmomoCoinMyProfile")
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "\u512a\u60e0",
                    "\u6211\u7684momo\u5e63",
                    "UIUX_\u512a\u60e0_mo\u5e63\u6703\u54e1\u512a\u60e0\u8207\u67e5\u8a62_\u7d81\u5b9a\u7ba1\u7406")

                // Opens the profile page only after its URL has been fetched.
                openUserDataManagement()
            }

            binding.textOfferInquiry -> {
                // 設置google analytics埋點
                preferenceManager.trackClick(activity, "url", "http://tracking.example/UIUXmomoCoinPromo")
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "\u512a\u60e0",
                    "\u6211\u7684momo\u5e63",
                    "UIUX_\u512a\u60e0_mo\u5e63\u6703\u54e1\u512a\u60e0\u8207\u67e5\u8a62_\u512a\u60e0\u67e5\u8a62")
                // Opens the browser at the URL returned for the uid.
                openPromoUrl()
            }

            binding.btGoBind -> {
                // 設置google analytics埋點
                preferenceManager.trackClick(activity, "url", "http://tracking.example/UIUXmomoCoinBind")
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "\u512a\u60e0",
                    "\u6211\u7684momo\u5e63",
                    "UIUX_\u512a\u60e0_mo\u5e63\u6703\u54e1\u512a\u60e0\u8207\u67e5\u8a62_\u524d\u5f80\u7d81\u5b9a")
                // Opens a separate activity rather than running a fragment transaction.
                val intent = Intent(activity, AboutMomoWebViewActivity::class.java)
                startActivity(intent)
            }

            binding.textMomoStore -> {
                // 設置google analytics埋點
                preferenceManager.trackClick(activity, "url", "http://tracking.example/UIUXmomoCoinRedeem")
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "\u512a\u60e0",
                    "\u6211\u7684momo\u5e63",
                    "UIUX_\u512a\u60e0_mo\u5e63\u6703\u54e1\u512a\u60e0\u8207\u67e5\u8a62_\u9580\u5e02\u6298\u62b5")
                bundle = Bundle()
                // The bundle carries the MomoCoupon type under "notyfy_id", and openTicketUrl
                // receives extraParam, the info1 value from the latest status success.
                bundle.putString("notyfy_id", NotificationHandler.NotificationType.MomoCoupon.value)
                NotificationHandler(activity, bundle, hideFragment).openTicketUrl(
                    extraParam,
                    NotificationHandler.NotificationType.MomoCoupon.value)
            }
        }
    }
}
