/*
 * Runs a financial-services screen that shows up to four subscribed-service cards plus a default
 * service card, a list of unopened services, an auto-scrolling banner carousel and a Compose
 * insurance section, all filled by observers of an activity-scoped view model. Card, banner and
 * insurance taps end in handleCardAction or productViewModel.openLink, and pendingAction records,
 * before openLink is called, how the URL returned to the result observer should be opened.
 * Security-code state is collected while the view is started and launches a verification activity;
 * on success the result handler replays the action held in pendingUrl and pendingPage. Banner
 * auto-scroll is a self-reposting runnable on a main-thread handler, cancelled on refresh, for a
 * single banner and on destroy.
 */
package com.ixvinix.pt.customerservice.financial.presentation.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.Discount.SmoothLinearLayoutManager
import com.ixvinix.pt.customerservice.Fragment.JointNameCard.CreditCardPagerFragment
import com.ixvinix.pt.customerservice.Fragment.Mymomo.MymomoFragment
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.ViewModel.CustomerInfoViewModel
import com.ixvinix.pt.customerservice.ViewModel.WebLinkViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.InsuranceWebViewActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.activity.ProjectEveWebViewActivity
import com.ixvinix.pt.customerservice.activity.WebViewActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.common.applyInsetsPaddingKeepBottom
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.FragmentFinancialBinding
import com.ixvinix.pt.customerservice.financial.domain.model.FinancialBannerData
import com.ixvinix.pt.customerservice.financial.domain.model.FinancialServiceData
import com.ixvinix.pt.customerservice.financial.presentation.FinancialViewModel
import com.ixvinix.pt.customerservice.financial.presentation.model.FinancialOperation
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.BillingConfig
import com.ixvinix.pt.customerservice.scanner.presentation.ui.ScannerActivity
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeActionResult
import com.ixvinix.pt.customerservice.security.presentation.SecurityCodeContract
import com.ixvinix.pt.customerservice.security.presentation.SecurityViewModel
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.PhoneFormatter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FinancialServicesFragment :
    BaseFragment(),
    LifecycleEventObserver {
    /**
     * Inflated in onCreateView; the observers, the auto-scroll runnable and onRefresh all read it,
     * so none of them may run before the view exists.
     */
    private lateinit var binding: FragmentFinancialBinding
    /**
     * Created in onAttach, so it is ready before any view or click code uses it.
     */
    internal lateinit var customerParam: CustomerParam
    /**
     * Index of the banner the auto-scroll moved to last; renderBanners sets its start value and
     * each tick advances it.
     */
    internal var currentPage = 0
    /**
     * Fixed order of the four card slots; renderCards fills them by list index, so services past
     * index 3 are not shown.
     */
    private lateinit var cardViews: Array<FinancialCardView>
    /**
     * After a successful security check, pendingUrl is passed to handleCardAction as the service
     * id and pendingPage as the action; both must be non-empty, and both are cleared afterwards.
     */
    private var pendingUrl: String? = null
    private var pendingPage: String? = null

    /**
     * Put on the WebViewActivity intent only when it is non-null and non-empty.
     */
    private var whiteList: ArrayList<String>? = null

    /**
     * Set by the insurance section's onService callback and cleared after an open type 4 or 5
     * result, or after a failed link result.
     */
    private var pendingTitle: String? = null
    private var pendingSubtitle: String? = null

    /**
     * Kept so renderBanners can remove the previous listener before adding a new one, so listeners
     * do not pile up when banners are rendered again.
     */
    private var bannerScrollListener: RecyclerView.OnScrollListener? = null

    companion object {
        internal val TAG = FinancialServicesFragment::class.java.simpleName
    }

    /**
     * Bound to the main looper so the auto-scroll runnable can touch the RecyclerView directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One snap helper is reused: attached when there are several banners and detached when there
     * is one.
     */
    private val snapHelper = PagerSnapHelper()

    /**
     * Scoped to the hosting activity, so its data outlives this fragment when it is hidden and
     * replaced.
     */
    private val financialViewModel: FinancialViewModel by activityViewModel()

    private val securityViewModel: SecurityViewModel by viewModel()

    private val promoViewModel: CustomerInfoViewModel by viewModels()

    private val productViewModel: WebLinkViewModel by viewModels()

    /**
     * Selects how the next successful link result is opened: -1 none, 0 external ACTION_VIEW, 3
     * WebViewActivity, 4 or 5 InsuranceWebViewActivity; any other value shows an error alert.
     * Reset to -1 after every successful result.
     */
    private var pendingAction: Int = -1

    /**
     * Registered as a property so it exists before the fragment is started, as the Activity Result
     * API requires.
     */
    private val securityLauncher = registerForActivityResult(SecurityCodeContract()) { result ->
        onSecurityResult(result)
    }

    /**
     * Each URL-bearing operation tracks the click and calls handleCardAction with the card's
     * service id only when its URL is non-empty; an empty URL makes the tap do nothing.
     */
    private val cardClickListener: (FinancialOperation, FinancialServiceData) -> Unit =
        { opt: FinancialOperation, data: FinancialServiceData ->
            when (opt) {
                FinancialOperation.AccountDetailOperation.INSTANCE -> {
                    val url = data.accountDetailUrl
                    if (!url.isNullOrEmpty()) {
                        customerParam.trackClick(
                            activity, "url",
                            "http://tracking.example/UIUXTelcoFinSubscrible^${data.serviceName?.trim()}^查看帳戶"
                        )
                        handleCardAction(data.serviceId, url)
                    }
                }

                FinancialOperation.ShopOperation.INSTANCE -> {
                    val url = data.shopUrl
                    if (!url.isNullOrEmpty()) {
                        customerParam.trackClick(
                            activity, "url",
                            "http://tracking.example/UIUXTelcoFinSubscrible^${data.serviceName?.trim()}^首頁"
                        )
                        handleCardAction(data.serviceId, url)
                    }
                }

                FinancialOperation.BillingOperation.INSTANCE -> {
                    val url = data.billingUrl
                    if (!url.isNullOrEmpty()) {
                        customerParam.trackClick(
                            activity, "url",
                            "http://tracking.example/UIUXTelcoFinSubscrible^${data.serviceName?.trim()}^繳款"
                        )
                        handleCardAction(data.serviceId, url)
                    }
                }

                FinancialOperation.EveAccountDetailOperation.INSTANCE -> {
                    val url = data.eveAccountsPage
                    if (!url.isNullOrEmpty()) {
                        customerParam.trackClick(
                            activity, "url",
                            "http://tracking.example/UIUXTelcoFinSubscrible^${data.serviceName?.trim()}"
                        )
                        handleCardAction(data.serviceId, url)
                    }
                }

                FinancialOperation.ScanOperation.INSTANCE -> {
                    // An unregistered user first triggers the promo load; the promo result
                    // observer then opens the scanner on success or shows an error.
                    if (!BillingConfig.INSTANCE.isRegistered()) {
                        promoViewModel.load(activity, TAG, false)
                    } else {
                        openScanner()
                    }
                }

                FinancialOperation.ReloadOperation.INSTANCE -> {
                    // Reloads just this card's service, which the item observers then redraw.
                    financialViewModel.refreshServiceInfo(data.serviceId)
                }

                else -> {}
            }
        }

    /**
     * Shows the toolbar that onAttach hid, then hides this fragment and puts the new one into
     * custom_Layout; onHiddenChanged restores the toolbar and bottom bar when this fragment comes
     * back.
     */
    private fun openFragment(fragment: Fragment) {
        (activity as MainActivity).toolbarLayout.visibility = View.VISIBLE
        FragmentUtils.hideAndReplaceFragment(
            activity.supportFragmentManager, this,
            fragment, R.id.custom_Layout, null,
            true, true, false
        )
    }

    /**
     * Moves one banner forward and reposts itself every 6 seconds until removeCallbacks; with an
     * item count of 30 and currentPage 29 the next target is 0. An empty or missing adapter ends
     * the loop without reposting.
     */
    private val autoScrollRunnable: Runnable = object : Runnable {
        override fun run() {
            val count = binding.bannerList.adapter?.itemCount ?: 0
            if (count == 0) return

            currentPage = (currentPage + 1) % count
            binding.bannerList.smoothScrollToPosition(currentPage)

            handler.postDelayed(this, 6000)
        }
    }

    private fun startAutoScroll() {
        // Removing first keeps repeated calls from queuing two loops that would scroll twice as
        // often.
        handler.removeCallbacks(autoScrollRunnable)
        handler.postDelayed(autoScrollRunnable, 6000)
    }

    /**
     * Casts to MainActivity, so this fragment only works hosted there; it hides the separator line
     * and the toolbar for this screen.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as MainActivity).setlinevisibility(View.GONE)
        (activity as MainActivity).toolbarLayout.visibility = View.GONE
        customerParam = CustomerParam()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observes its own lifecycle only so onStateChanged can log each event.
        lifecycle.addObserver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFinancialBinding.inflate(inflater, container, false)

        // Order here is the slot order renderCards uses.
        cardViews = arrayOf(
            binding.card1View,
            binding.card2View,
            binding.card3View,
            binding.card4View
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyInsetsPaddingKeepBottom(StatusBarMode.StatusBar)
        binding.swipeRefreshLayout.setOnRefreshListener {
            onRefresh()
        }
        binding.swapImage.setOnClickListener { onMoreClick(it) }

        // Handles the link opened by openLink; what happens to the returned openUrl depends on
        // pendingAction, which must be set before openLink is called.
        productViewModel.result.observe(viewLifecycleOwner) { result ->
            (activity as CustomActivity).dismissProgressAlert()

            if (result is WebLinkViewModel.WebLinkResult.WebLinkSuccess) {
                when (pendingAction) {
                    0 -> {
                        try {
                            // Parsing or starting the activity can throw, for example when no app
                            // handles the URI; the error is logged and nothing opens.
                            val uri: Uri = Uri.parse(result.data.openUrl)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                        } catch (ex: Exception) {
                            AppLogger.logWarningTagged(TAG, ex.message ?: ex.toString())
                        }
                    }

                    3 -> {
                        val intent = Intent(activity, WebViewActivity::class.java)
                        if (!whiteList.isNullOrEmpty()) {
                            intent.putExtra("whiteList", whiteList)
                        }
                        // The URL is handed over through WebViewActivity.setUrl, not as an intent
                        // extra, so it must be set before the activity starts.
                        WebViewActivity.setUrl(result.data.openUrl)
                        activity.startActivity(intent)
                    }

                    4, 5 -> {
                        val intent =
                            Intent(requireContext(), InsuranceWebViewActivity::class.java)
                        intent.putExtra("extra_url", result.data.openUrl)
                        startActivity(intent)
                        pendingTitle = null
                        pendingSubtitle = null
                    }

                    else -> {
                        (activity as CustomActivity).errorAlert()
                    }
                }
                /** 動作完成後可重設 pendingAction */
                pendingAction = -1
            } else {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert()
                // A failed result clears the insurance title and URL but leaves pendingAction as
                // it was.
                pendingTitle = null
                pendingSubtitle = null
            }
        }

        // The value is unwrapped with !!, so a null emission throws; false also stops the
        // pull-to-refresh spinner.
        financialViewModel.getLoadingLiveData().observe(viewLifecycleOwner) { loading ->
            if (loading!!) {
                (activity as CustomActivity).showProgressAlert(false, null)
            } else {
                binding.swipeRefreshLayout.isRefreshing = false
                (activity as CustomActivity).dismissProgressAlert()
            }
        }

        // The default card is shown only for an item with a non-empty serviceId; an item with a
        // message gets the reload UI and no click listener, so its operations are not wired up.
        financialViewModel.getSelectedItemLiveData().observe(viewLifecycleOwner) { item ->
            if (item != null && !item.serviceId.isNullOrEmpty()) {
                binding.defaultServiceCard.visibility = View.VISIBLE
                binding.defaultServiceCard.setData(item)
                binding.swapImage.visibility = View.VISIBLE
                if (!item.message.isNullOrEmpty()) {
                    binding.defaultServiceCard.setReloadUI(item)
                } else {
                    binding.defaultServiceCard.setData(item)
                    binding.defaultServiceCard.setOnClickListener(cardClickListener)
                }
            } else {
                binding.defaultServiceCard.visibility = View.GONE
            }
        }

        // The swap icon is hidden only when the list is empty and the default card is not showing;
        // the cards are redrawn in both branches.
        financialViewModel.getItemListLiveData().observe(viewLifecycleOwner) { list ->
            if (list.isNullOrEmpty() && binding.defaultServiceCard.visibility != View.VISIBLE) {
                binding.swapImage.visibility = View.GONE
                renderCards(list!!)
            } else {
                binding.swapImage.visibility = View.VISIBLE
                renderCards(list!!)
            }
        }

        // The unopened-services title follows the list: hidden when empty, shown otherwise.
        financialViewModel.getDetailListLiveData().observe(viewLifecycleOwner) { list ->
            renderHighlights(list!!)
            if (list.isEmpty()) {
                binding.unOpenTitle.visibility = View.GONE
            } else {
                binding.unOpenTitle.visibility = View.VISIBLE
            }
        }

        // A null or empty banner list leaves whatever banners are already shown.
        financialViewModel.getBannerLiveData().observe(viewLifecycleOwner) { items ->
            if (!items.isNullOrEmpty()) {
                renderBanners(items)
            }
        }

        // These loads run every time the view is created, not only on the first visit.
        financialViewModel.loadFinancialInfo()
        financialViewModel.loadFinancialBanner()

        // Collect the security code state only while the view is at least started
        val uiState = securityViewModel.uiState
        val owner = viewLifecycleOwner
        // Collection restarts each time the view returns to STARTED. Every state with an action launches
        // the security-code activity.
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect { state ->
                    state.action?.let { securityLauncher.launch(it) }
                }
            }
        }

        bindClickListeners()

        // Success here follows a Scan tap by an unregistered user, so the scanner opens once the
        // promo load completes.
        promoViewModel.result.observe(viewLifecycleOwner) { result ->
            if (result is CustomerInfoViewModel.UiState.SuccessState) {
                openScanner()
            } else if (result is CustomerInfoViewModel.UiState.ErrorState ||
                result is CustomerInfoViewModel.UiState.FailState
            ) {
                (activity as CustomActivity).errorAlert(false)
            }
        }

        financialViewModel.loadInsuranceProductBlocks()

        // The section is visible only when there are blocks and the subtitle value is non-empty;
        // that subtitle value is the URL opened by onMore, and onService sets pendingAction to 4
        // so the result opens in InsuranceWebViewActivity.
        view.findViewById<ComposeView>(R.id.insurance_compose).setContent {
            val blocks by financialViewModel.getItems().collectAsStateWithLifecycle()
            val deepLink by financialViewModel.getTitle().collectAsStateWithLifecycle()
            val headerTitle by financialViewModel.getSubtitle().collectAsStateWithLifecycle()

            val visible = blocks.isNotEmpty() && headerTitle.isNotEmpty()

            InsuranceSection(
                title = deepLink,
                blocks = blocks,
                onMore = {
                    (activity as CustomActivity).openBrowserURL(headerTitle)
                },
                onService = { url, title ->
                    pendingTitle = title
                    pendingSubtitle = url
                    pendingAction = 4
                    (activity as CustomActivity).showProgressAlert(false, null)
                    productViewModel.openLink(activity, CustomerParam.getUid(), url, TAG)
                },
                visible = visible,
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The status bar color is set on every resume and changed back to white in onDestroy.
        activity?.window?.statusBarColor = ContextCompat.getColor(activity, R.color.reminder_background)
        financialViewModel.refreshSelectedService()
    }

    /**
     * Starts all three reloads, then clears the current cards, banners and list so the observers
     * redraw from fresh data.
     */
    private fun onRefresh() {
        financialViewModel.loadFinancialInfo()
        financialViewModel.loadFinancialBanner()
        financialViewModel.loadInsuranceProductBlocks()

        handler.removeCallbacks(autoScrollRunnable)
        binding.defaultServiceCard.visibility = View.GONE
        binding.bannerList.adapter = null
        binding.nonActiveServices.adapter = null
        binding.unOpenTitle.visibility = View.GONE

        cardViews.forEach { it.visibility = View.GONE }
    }

    /**
     * Any result other than VerifySuccess only logs, and pendingUrl and pendingPage are left
     * unchanged.
     */
    private fun onSecurityResult(result: SecurityCodeActionResult?) {
        if (result == SecurityCodeActionResult.VerifySuccess.instance) {
            AppLogger.logDebug(TAG, "驗證安全碼成功")
            val serviceId = pendingUrl
            val action = pendingPage
            if (!serviceId.isNullOrEmpty() && !action.isNullOrEmpty()) {
                handleCardAction(serviceId, action)
            }
            pendingUrl = null
            pendingPage = null
        } else {
            AppLogger.logWarningTagged(TAG, "result is null or other unknown type")
        }
    }

    /**
     * Every slot is hidden first, so slots with no matching service stay hidden.
     */
    private fun renderCards(cards: List<FinancialServiceData?>) {
        cardViews.forEach { it.visibility = View.GONE }

        // 設置實際資料
        cards.forEachIndexed { index, service ->
            if (index < cardViews.size) {
                val cardView = cardViews[index]

                // A service with a message gets setReloadUI, which this method does not make
                // visible; only services without a message are made visible and given the click
                // listener.
                if (!service?.message.isNullOrEmpty()) {
                    if (service != null) {
                        cardView.setReloadUI(service)
                    }
                } else if (service != null) {
                    cardView.visibility = View.VISIBLE
                    cardView.setData(service)
                    cardView.setOnClickListener(cardClickListener)
                }

            }
        }

        // Called after the card slots change, and toggleCard gets -1.
        binding.servicesList.updateHeight()
        binding.servicesList.toggleCard(-1)
    }

    /**
     * With several banners the list jumps to data.size * 10; with 3 banners it starts at 30 and
     * currentPage becomes 30. startAutoScroll runs first, but its first tick comes 6 seconds later
     * and reads 30, then moves to 31 modulo the adapter's item count.
     */
    private fun renderBanners(data: List<FinancialBannerData>) {
        val adapter = BannerAdapter(data)
        val layoutManager = SmoothLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.bannerList.adapter = adapter
        binding.bannerList.layoutManager = layoutManager
        binding.bannerList.setHasFixedSize(true)
        if (data.size > 1) {
            binding.bannerList.scrollToPosition(data.size * 10)
            startAutoScroll()
            currentPage = data.size * 10
            bannerScrollListener?.let { binding.bannerList.removeOnScrollListener(it) }
            bannerScrollListener = ScrollStateListener(layoutManager, this).also {
                binding.bannerList.addOnScrollListener(it)
            }
            snapHelper.attachToRecyclerView(binding.bannerList)
            binding.bannerList.setOnTouchListener(null)
        } else {
            handler.removeCallbacks(autoScrollRunnable)
            binding.bannerList.scrollToPosition(0)
            // A single banner cannot be flung or snapped, and the touch listener consumes every
            // touch so the user cannot drag it.
            binding.bannerList.onFlingListener = null
            snapHelper.attachToRecyclerView(null)
            binding.bannerList.setOnTouchListener { _, _ -> true }
        }
        // The click handler gets the same list the adapter shows, so positions line up.
        adapter.setItemClickListener(BannerClick(data, this))
    }

    /**
     * A new adapter and layout manager are built on each emission, and the old ones are dropped.
     */
    private fun renderHighlights(data: List<FinancialServiceData>) {
        val adapter = FinancialCardAdapter(data)
        binding.nonActiveServices.adapter = adapter
        binding.nonActiveServices.layoutManager = SmoothLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        adapter.setItemClickListener(NoticeClick(data, this))
    }

    private fun openScanner() {
        // Opens the scanner with the "fintech" source value.
        ScannerActivity.launch(activity, "fintech")
    }

    private fun bindClickListeners() {
        binding.momoLayout.setOnClickListener { onMomoPromoClick(it) }
        binding.twmcardLayout.setOnClickListener { onTwmCardClick(it) }
    }

    /**
     * Logs the analytics event and click tracking, records the item as recently used, then opens
     * the member fragment through openFragment.
     */
    private fun onMomoPromoClick(view: View) {
        AnalyticsLogger.logFirebaseEvent(
            activity, "優惠",
            "範例電信用戶獨享", "UIUX_優惠_mo幣會員優惠與查詢"
        )
        customerParam.trackClick(activity, "url", "http://tracking.example/UIUXmomoCoinQueryPromo")
        customerParam.updateRecentItems("momo_coinback", activity)
        openFragment(MymomoFragment())
    }

    /**
     * Logs click tracking and analytics, then opens the card pager through openFragment.
     */
    private fun onTwmCardClick(view: View) {
        customerParam.trackClick(activity, "url", "http://tracking.example/UIUXEXMCreditCardEntrance")
        AnalyticsLogger.logFirebaseEvent(
            activity, "優惠",
            "範例電信用戶獨享", "UIUX_優惠_EXM聯名卡"
        )
        openFragment(CreditCardPagerFragment())
    }

    /**
     * Logs each lifecycle event under the source's class name.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        AppLogger.logInfo(source.javaClass.simpleName, event.name)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the banner loop so the handler does not keep posting to a dead view.
        handler.removeCallbacks(autoScrollRunnable)
        activity?.window?.statusBarColor = ContextCompat.getColor(activity, R.color.white)
    }

    private fun onMoreClick(view: View) {
        openFragment(FinancialSettingFragment())
    }

    /**
     * openFragment hides this fragment, so this runs when it comes back: the toolbar is hidden
     * again and the bottom navigation is shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            (activity as MainActivity).toolbarLayout.visibility = View.GONE
            (activity as MainActivity).bottomNavView.visibility = View.VISIBLE
        }
    }

    // action has the form "open_type=<type>;<url>"
    internal fun handleCardAction(serviceId: String?, action: String) {
        // Only an action that splits into exactly two trimmed parts is handled, so
        // "open_type=2;com.app" gives type "2" and URL "com.app", while a URL that contains
        // another ';' is ignored.
        val results = action
            .split(";")
            .map { it.trim() }
        if (results.size == 2) {
            val openType = results[0].replace("open_type=", "")
            val openUrl = results[1]
            when (openType) {
                "0" -> {
                    // Open type 0 opens the link through the view model; the result observer then
                    // opens the returned URL with ACTION_VIEW.
                    if (openUrl.isNotEmpty()) {
                        (activity as CustomActivity).showProgressAlert(false, null)
                        pendingAction = 0
                        productViewModel.openLink(activity, CustomerParam.getUid(), openUrl, TAG)
                    }
                }
                "1" -> {
                    // Open type 1 uses the URL's "type" query parameter as the route name and
                    // skips routing when it is missing.
                    val fragmentName = PhoneFormatter.getQueryParam(openUrl, "type", false)
                    if (!fragmentName.isNullOrEmpty())
                        customerParam.routeBannerAction(
                            fragmentName,
                            activity,
                            (activity as MainActivity).nowFragment
                        )
                }
                "2" -> {
                    // Open type 2 treats the URL as a package name: it launches the app if it is
                    // installed, and otherwise opens the value in the browser.
                    if (CustomerParam.isPackageInstalled(activity, openUrl)) {
                        val intent = activity.packageManager.getLaunchIntentForPackage(openUrl)
                        if (intent != null) {
                            startActivity(intent)
                        }
                    } else {
                        (activity as CustomActivity).openBrowserURL(openUrl)
                    }
                }
                "3" -> {
                    // Open type 3 depends on the service id: "1" opens the URL in a coroutine, "2"
                    // fetches the project data first, and any other id does nothing.
                    if (serviceId == "1") {
                        if (openUrl.isNotEmpty()) {
                            lifecycleScope.launch {
                                openUrlSuspend(openUrl, this@FinancialServicesFragment)
                            }
                        }
                    } else if (serviceId == "2") {
                        lifecycleScope.launch {
                            val projectEve = financialViewModel.fetchProjectEveInfo()
                            // A null result means nothing opens; an http URL goes in as the url
                            // extra, otherwise the entrance becomes the url and openUrl is passed
                            // as the page.
                            if (projectEve != null) {
                                val intent = Intent(activity, ProjectEveWebViewActivity::class.java)
                                intent.putExtra("Data", projectEve.projectEveKey)
                                if (openUrl.startsWith("http")) {
                                    intent.putExtra("url", openUrl)
                                } else {
                                    intent.putExtra("url", projectEve.entrance)
                                    intent.putExtra("page", openUrl)
                                }
                                activity.startActivity(intent)
                            }
                        }
                    }
                }
            }
        }
    }

}
