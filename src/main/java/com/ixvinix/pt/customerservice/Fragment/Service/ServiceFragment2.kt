/*
 * Drives a customer service screen that has fixed action buttons and a list of extra services, and
 * sends most taps to other screens, activities or a browser. On view creation it registers
 * observers on three view models and then starts loading a dashboard info object and a financial
 * status. The dashboard info picks a banner image by screen width and supplies the URLs for two
 * buttons. The financial status chooses which set of services the list shows. Offer and PDF
 * requests are started by taps, and their results arrive back through the observers; links that
 * need SSO are resolved through a web-link view model first.
 */
package com.ixvinix.pt.customerservice.Fragment.Service

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.squareup.picasso.Picasso
import com.ixvinix.pt.customerservice.Fragment.RepairStatusFragment
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.Fragment.customerservice.CustomerMailBox_Step1
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.ViewModel.WebLinkViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.activity.MapFragmentActivity
import com.ixvinix.pt.customerservice.activity.ProjectEveWebViewActivity
import com.ixvinix.pt.customerservice.activity.UnLoginActivity
import com.ixvinix.pt.customerservice.activity.WifiMapFragmentActivity
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.dashboard.myfone.domain.data.MyfoneInfo
import com.ixvinix.pt.customerservice.dashboard.myfone.presentation.DashboardMyfoneViewModel
import com.ixvinix.pt.customerservice.databinding.CustomerServiceUnloginBinding
import com.ixvinix.pt.customerservice.financial.data.FinancialRepository
import com.ixvinix.pt.customerservice.financial.presentation.FinancialViewModel
import com.ixvinix.pt.customerservice.financial.presentation.FinancialViewModelFactory
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.api.ApiProvider
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.util.FragmentUtils
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ServiceFragment2 : BaseFragment() {

    /**
     * Passed to openLink as a caller label when an offer needs SSO.
     */
    private val TAG = ServiceFragment2::class.java.simpleName

    /**
     * Set in onAttach and used for navigation and for starting activities, so no handler may run
     * before the fragment is attached.
     */
    private lateinit var mActivity: AppCompatActivity
    private lateinit var customerParam: CustomerParam
    private lateinit var binding: CustomerServiceUnloginBinding

    /**
     * Obtained through Koin, while the two view models below are fragment-scoped through the
     * AndroidX viewModels delegate.
     */
    private val dashboardViewModel: DashboardMyfoneViewModel by viewModel()
    private val myfoneViewModel: WebLinkViewModel by viewModels()
    /**
     * The factory wraps a repository over the shared customer service API; it runs only when the
     * view model is first created.
     */
    private val financialViewModel: FinancialViewModel by viewModels {
        FinancialViewModelFactory(FinancialRepository(ApiProvider.INSTANCE.customerServiceApi))
    }

    /**
     * Latest dashboard info. It stays null until the first emission, and until then the two URL
     * buttons do nothing.
     */
    private var myfoneData: MyfoneInfo? = null
    /**
     * Lets only a tap-initiated load open the PDF. A value the LiveData already holds, delivered
     * again to a new view's observer, is ignored while this is false.
     */
    private var pdfRequested = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both casts throw ClassCastException if the host is not a MainActivity.
        mActivity = context as AppCompatActivity
        customerParam = CustomerParam()
        (context as MainActivity).showToolbar()
        setNewToolBarTitle(context.getString(R.string.app_name), false, false, true)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // With at most one back stack entry this screen is the root, so back leaves to
        // UnLoginActivity and this activity is closed.
        if (activity.supportFragmentManager.backStackEntryCount <=1) {
            UnLoginActivity.start(activity)
            activity.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CustomerServiceUnloginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the root so content clears both the status bar and the action bar.
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)

        // Observers are registered before getData so that the loading and result emissions of the
        // first requests are handled.
        setupObserver()
        setupViewAction()
        getData()
    }

    /**
     * Starts two independent loads. The financial fetch suspends inside the fragment's
     * lifecycleScope, and its result is sent on only when it is non-null.
     */
    private fun getData() {
        dashboardViewModel.loadMyfoneInfo()
        lifecycleScope.launch {
            val res = financialViewModel.fetchProjectEveInfo()
            res?.let {
                financialViewModel.sendProjectEveRequest(it)
            }
        }
    }

    private fun setupObserver() {
        // Both loading sources share one progress dialog and show or dismiss it independently, so
        // the dialog follows whichever source emitted last.
        financialViewModel.getLoadingLiveData().observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                (activity as CustomActivity).showProgressAlert(false, null)
            } else {
                (activity as CustomActivity).dismissProgressAlert()
            }
        }

        // Each emission rebuilds the list adapter from the resource set chosen by this boolean.
        financialViewModel.getResultStatusLiveData().observe(viewLifecycleOwner) {
            setupServiceList(it)
        }

        dashboardViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                (activity as CustomActivity).showProgressAlert(false, null)
            } else {
                (activity as CustomActivity).dismissProgressAlert()
            }
        }

        dashboardViewModel.myfoneInfo.observe(viewLifecycleOwner) { response ->
            myfoneData = response
            // image
            val postPaidSPPic = response?.homePagePicAndroid?.firstOrNull()
            val screenWidth = requireContext().resources.displayMetrics.widthPixels
            // Width in pixels selects the size variant, for example 1000 gives large, exactly 720
            // gives medium and 400 gives extraSmall.
            val picUrl = when {
                screenWidth >= 1080 -> postPaidSPPic?.extraLarge
                screenWidth >= 900 -> postPaidSPPic?.large
                screenWidth >= 720 -> postPaidSPPic?.medium
                screenWidth >= 480 -> postPaidSPPic?.small
                else -> postPaidSPPic?.extraSmall
            }
            // A null or empty URL at the chosen size falls back to the bundled image rather than
            // trying another size.
            if (!picUrl.isNullOrEmpty()) {
                Picasso.get().load(picUrl).into(binding.loginPromptIcon)
            } else {
                Picasso.get().load(R.mipmap.img_dashboard_mfo).into(binding.loginPromptIcon)
            }
        }

        dashboardViewModel.preferentialPdf.observe(viewLifecycleOwner) {
            // The safe-call comparison is true only for a non-null, non-empty string. The flag is
            // cleared first so that a later re-emission does not open the PDF again.
            if (pdfRequested && it?.isNullOrEmpty() == false) {
                pdfRequested = false
                AnalyticsLogger.logFirebaseEvent(mActivity,
                    "服務", "客戶服務", "UIUX_客戶服務_3C購物通")
                customerParam.trackClick(
                    mActivity, "url",
                    "http://tracking.example/UIUX3CShopping")

                // Hands the PDF URL to any app that handles ACTION_VIEW for it.
                val uri = Uri.parse(it)
                val intent = Intent()
                intent.setAction(Intent.ACTION_VIEW)
                intent.setData(uri)
                startActivity(intent)
            }
        }

        dashboardViewModel.offers.observe(viewLifecycleOwner) {
            // SSO offers show a progress dialog while openLink resolves the URL with the user's
            // uid; the result observer below dismisses the dialog. Other offers open their URL at
            // once.
            if (it.needSSO) {
                (activity as CustomActivity).showProgressAlert(false, null)
                myfoneViewModel.openLink(activity as CustomActivity, CustomerParam.getUid(), it.url, TAG)
            }
            else
                (activity as CustomActivity).openBrowserURL(it.url)
        }

        myfoneViewModel.result.observe(viewLifecycleOwner) {
            (activity as CustomActivity).dismissProgressAlert()
            // Only a success result opens its openUrl; every other result type shows an error
            // alert instead.
            if (it is WebLinkViewModel.WebLinkResult.WebLinkSuccess)
                (activity as CustomActivity).openBrowserURL(it.data.openUrl)
            else {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert(false)
            }
        }
    }

    private fun setupViewAction() {
        // Wires each layout view to its handler. Each handler receives the tapped view but does
        // not use it.
        binding.apply {
            secondaryButton.setOnClickListener { onOnlineServiceClick(it) }
            cardView.setOnClickListener { onServiceUrlClick(it) }
            thirdActionLayout.setOnClickListener { onStoreClick(it) }
            actionLayout.setOnClickListener { onMailboxClick(it) }
            contactLayout.setOnClickListener { onPackageDiscountClick(it) }
            footerLayout.setOnClickListener { onPhonePromoClick(it) }
            bottomLayout.setOnClickListener { onMsisdnApplyClick(it) }
            primaryButton.setOnClickListener { onMyfoneRefreshClick(it) }
        }
    }

    /**
     * Titles and icons are parallel arrays indexed by list position, and the boolean picks which
     * pair of resources is used.
     */
    private fun setupServiceList(isSearchMSISDN: Boolean) {
        val titles: Array<String>
        val drawables: TypedArray

        // 依條件取得標題與圖示
        if (isSearchMSISDN) {
            titles = resources.getStringArray(R.array.unlogin_other_service_title)
            drawables = resources.obtainTypedArray(R.array.unlogin_other_service_icon)
        } else {
            titles = resources.getStringArray(R.array.unlogin_other_service_title_without_eve)
            drawables = resources.obtainTypedArray(R.array.unlogin_other_service_icon_without_eve)
        }

        val adapter = TitleIconAdapter(titles, drawables).apply {
            // Dispatch compares the tapped title text with string resources, so those strings must
            // match the array entries exactly. A title that matches none does nothing.
            setOnItemClick { position ->
                val clickedTitle = titles[position]
                when (clickedTitle) {
                    activity.resources.getString(R.string.content_title_other2) -> {
                        AnalyticsLogger.logFirebaseEvent(activity,
                            "服務", "客戶服務", "查詢網內外門號")
                        customerParam.trackClick(
                            activity, "url",
                            "http://tracking.example/UIUXQMSISDN")
                        // Opens the number query screen in the shared container, with no
                        // arguments.
                        navigateTo(MsisdnQueryFragment())
                    }

                    activity.resources.getString(R.string.content_title_micro) -> {
                        AnalyticsLogger.logFirebaseEvent(activity,
                            "服務", "客戶服務", "UIUX_客戶服務_微樂志工")
                        customerParam.trackClick(
                            activity, "url",
                            "http://tracking.example/UIUXiSharing")
                        // NEW_TASK is set on this VIEW intent, and a missing handler is caught and
                        // printed so that no browser does not crash the screen.
                        val interestView = Intent()
                        interestView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        interestView.setAction("android.intent.action.VIEW")
                        interestView.setData(Uri.parse("https://volunteer.example/"))
                        try {
                            startActivity(interestView)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }

                    activity.resources.getString(R.string.content_title_other3) -> {
                        AnalyticsLogger.logFirebaseEvent(activity,
                            "服務", "客戶服務", "查詢維修進度")
                        customerParam.trackClick(
                            activity, "url",
                            "http://tracking.example/UIUXQMaintain")
                        // The repair screen reads the service URL from the "url" argument.
                        val bundle = Bundle().apply {
                            putString("url", CustomerParam.serviceUrl)
                        }
                        navigateTo(RepairStatusFragment(), bundle)
                    }

                    activity.resources.getString(R.string.content_title_hotspot) -> {
                        AnalyticsLogger.logFirebaseEvent(activity,
                            "服務", "客戶服務", "WiFi熱點")
                        customerParam.trackClick(
                            activity, "url",
                            "http://tracking.example/UIUXQWiFi")
                        val intent = Intent()
                        // The WiFi map is a separate activity, started from the held activity
                        // reference.
                        intent.setClass(mActivity, WifiMapFragmentActivity::class.java)
                        mActivity.startActivity(intent)
                    }

                    activity.resources.getString(R.string.content_title_contact) -> {
                        AnalyticsLogger.logFirebaseEvent(activity,
                            "服務", "客戶服務", "服務專線")
                        customerParam.trackClick(
                            activity, "url",
                            "http://tracking.example/UIUXServiceLine")
                        navigateTo(ContactServiceFragment())
                    }

                    activity.resources.getString(R.string.content_title_eve) -> {
                        // Fetches the financial info again on each tap. A null response opens
                        // nothing; otherwise the key and the entrance URL go to the web view as
                        // the "Data" and "url" extras.
                        lifecycleScope.launch {
                            val response = financialViewModel.fetchProjectEveInfo()
                            response?.let {
                                val intent = Intent(activity, ProjectEveWebViewActivity::class.java).apply {
                                    putExtra("Data", it.projectEveKey)
                                    putExtra("url", it.entrance)
                                }
                                activity.startActivity(intent)
                            }
                        }
                    }
                }
            }
        }

        binding.serviceList.apply {
            // A vertical LinearLayoutManager is set on every rebuild together with the new
            // adapter.
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
    }

    /**
     * Hides this fragment and puts the target into custom_Layout with the optional arguments. The
     * three boolean flags are the same for every destination, and resetTitle is not forwarded.
     */
    private fun navigateTo(
        fragment: Fragment,
        bundle:Bundle? = null,
        resetTitle: Boolean = false,
    ) {
        FragmentUtils.hideAndReplaceFragment(
            mActivity.supportFragmentManager,
            this,
            fragment,
            R.id.custom_Layout,
            bundle,
            true,
            true,
            false
        )
    }

    private fun onOnlineServiceClick(v: View) {
        AnalyticsLogger.logFirebaseEvent(mActivity,
            "服務", "客戶服務", "eshop購物")
        customerParam.trackClick(
            mActivity, "url",
            "http://tracking.example/UIUXeshop")
        // Opens the SP homepage only when myfoneData has loaded and isUrlAllowed accepts the URL;
        // otherwise the tap only logs.
        myfoneData?.let {
            if (dashboardViewModel.isUrlAllowed(it.homePageSP))
                (activity as CustomActivity).openBrowserURL(it.homePageSP)
        }
    }

    private fun onStoreClick(v: View) {
        AnalyticsLogger.logFirebaseEvent(activity,
            "服務", "客戶服務", "門市據點")
        customerParam.trackClick(
            activity, "url",
            "http://tracking.example/UIUXQEshop")
        // The store map is a separate activity with no extras.
        val intentGoToMap = Intent()
        intentGoToMap.setClass(mActivity, MapFragmentActivity::class.java)
        mActivity.startActivity(intentGoToMap)
    }

    private fun onMailboxClick(v: View) {
        AnalyticsLogger.logFirebaseEvent(activity,
            "服務", "客戶服務", "客服信箱")
        customerParam.trackClick(
            activity, "url",
            "http://tracking.example/UIUXCSMailbox")
        // The mailbox flow receives the service URL under the same "url" key as the repair screen.
        val bundle = Bundle().apply {
            putString("url", CustomerParam.serviceUrl)
        }
        navigateTo(CustomerMailBox_Step1(), bundle)
    }

    private fun onPhonePromoClick(v: View) {
        AnalyticsLogger.logFirebaseEvent(activity,
            "服務", "客戶服務", "UIUX_客戶服務_手機")
        customerParam.trackClick(
            activity, "url",
            "http://tracking.example/UIUXPhonePromo")
        // Requests the offer under this key; the offer itself comes back through the offers
        // observer, which opens it directly or through SSO.
        dashboardViewModel.selectOffer("FreeChoice", true)
    }

    private fun onMsisdnApplyClick(v: View) {
        AnalyticsLogger.logFirebaseEvent(activity,
            "服務", "客戶服務", "UIUX_客戶服務_單門號")
        customerParam.trackClick(
            activity, "url",
            "http://tracking.example/UIUXAQPromo")
        // Same path as the phone promo, with a different offer key.
        dashboardViewModel.selectOffer("MsisdnApply", true)
    }

    private fun onMyfoneRefreshClick(v: View) {
        // The flag must be set before the load so that the preferentialPdf observer accepts the
        // result.
        pdfRequested = true
        dashboardViewModel.loadPreferentialPdf()
    }

    private fun onServiceUrlClick(v: View) {
        // Same guard as the SP button, applied to the post-paid homepage URL.
        myfoneData?.let {
            if (dashboardViewModel.isUrlAllowed(it.homePagePostPaid))
                (activity as CustomActivity).openBrowserURL(it.homePagePostPaid)
        }
    }

    private fun onPackageDiscountClick(v: View) {
        // Unlike the other offer taps, this one logs no analytics event before requesting the
        // offer.
        dashboardViewModel.selectOffer("PackageDiscount", true)
    }
}
