/*
 * Shows a card's cash-back page: a looping banner carousel, a billing-period filter, the card's
 * cash-back, bill and reminder details, and status rows that open binding or application screens.
 * onViewCreated wires LiveData observers on a fragment-scoped ContractViewModel, then issues the
 * period and banner-page requests back to back. When periods arrive, the first one is loaded into
 * the billing views. Picking another period in FilterPeriodPopup comes back through onDelete and
 * reloads. The banner list gets its last item prepended and its first appended so the ViewPager2
 * can wrap, and a main-looper Handler advances it every six seconds.
 */
package com.ixvinix.pt.customerservice.Fragment.JointNameCard

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.FCM.NotificationHandler
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository
import com.ixvinix.pt.customerservice.ViewModel.ContractViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.FeedbackQueryFragmentBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.FavoriteNumberListener
import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback
import com.ixvinix.pt.customerservice.ModelFactory.RepositoryViewModelFactory
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.CI0084Item
import com.ixvinix.pt.customerservice.models.CampaignListResponse
import com.ixvinix.pt.customerservice.models.CreditCardResponse
import com.ixvinix.pt.customerservice.models.FavoriteNumber
import com.ixvinix.pt.customerservice.models.FilterPeriod
import com.ixvinix.pt.customerservice.models.FilterPeriodResponse
import com.ixvinix.pt.customerservice.models.JointNameCardInfo
import com.ixvinix.pt.customerservice.util.FragmentUtils
import java.util.ArrayList
import java.util.LinkedList

class JointNameCardFragment5 : Fragment(),FavoriteNumberListener {
    /**
     * Used both as the log tag and as the request tag passed to every ViewModel fetch.
     */
    private val tag: String = JointNameCardFragment5::class.java.simpleName
    private var filterPeriods : ArrayList<FilterPeriod> = arrayListOf()
    /**
     * Carousel items; after setUI it holds n real items plus two wrap copies, so its size is n + 2
     * wherever the page callback reads it.
     */
    private var cardItems : LinkedList<CI0084Item> = LinkedList<CI0084Item>()
    private lateinit var viewModel: ContractViewModel
    private lateinit var binding : FeedbackQueryFragmentBinding
    private lateinit var customerParam: CustomerParam
    /**
     * Index of the chosen filter period, handed to the popup so it can mark the current choice,
     * and updated from onDelete.
     */
    private var selectedPosition: Int = 0
    private lateinit var cardData : JointNameCardInfo

    /**
     * Shows the progress alert, which the billing success or error observers dismiss, then asks
     * for billing data for the given period string.
     */
    private fun loadPeriod(sixMonth: String) {
        (activity as CustomActivity).showProgressAlert(false, null)
        viewModel.fetchCardBillingPeriod(sixMonth, tag)
    }
    /**
     * The fetchBanners result is observed as a FilterPeriodResponse on bannersLiveData and handled
     * by onFilterPeriodsLoaded, which dismisses the progress alert shown here.
     */
    private fun loadData() {
        (activity as CustomActivity).showProgressAlert(false, null)
        viewModel.fetchBanners(tag)

    }
    /**
     * With no periods the error state is shown and no billing request is made. Otherwise the first
     * period becomes the filter title and is loaded. The progress alert is dismissed here and
     * shown again by loadPeriod.
     */
    private fun onFilterPeriodsLoaded(response: FilterPeriodResponse) {
        filterPeriods = response.getFilterPeriods() as ArrayList<FilterPeriod>
        (activity as CustomActivity).dismissProgressAlert()
        if (filterPeriods.size == 0) {
            showErrorState()
            return
        }
        binding.filterTxt.text = filterPeriods[0].getTitle()
        binding.filterBt.setOnClickListener { v -> showFilterPopup(v) }
        filterPeriods[0].getPeriod()?.let { loadPeriod(it) }
    }

    /**
     * Opens the period popup over the activity's decor view with this fragment as the listener;
     * nothing opens when there is no activity or window.
     */
    private fun showFilterPopup(view: View) {
        val popup = activity?.let { FilterPeriodPopup(it) }
        val activityView = activity?.window?.decorView
        if (activityView != null) {
            popup?.show(activityView, null, this@JointNameCardFragment5, filterPeriods, selectedPosition)
        }
    }

    /**
     * Logs an analytics event and a click track, then swaps the top fragment in custom_Layout for
     * a JointNameCardFragment4 with no arguments.
     */
    private fun onBindCardClicked(view: View) {
        AnalyticsLogger.logFirebaseEvent(activity,"優惠","範例電信用戶獨享","UIUX_ACME聯名卡_範例電信會員綁定卡號")
        customerParam.trackClick(activity, "url", "http://csapp.example/UIUXACMECreditCardFeedBackBind")
        val sm = activity?.supportFragmentManager
        FragmentUtils.hideAndReplaceFragment(sm, FragmentUtils.getTopFragment(sm), JointNameCardFragment4(), R.id.custom_Layout, null, true, true, false)
    }

    private fun onApplyCardClicked(view: View) {
        AnalyticsLogger.logFirebaseEvent(activity,"優惠","範例電信用戶獨享","UIUX_ACME聯名卡_聯名卡申辦")
        customerParam.trackClick(activity, "url", "http://csapp.example/UIUXACMECreditCardFeedBackApply")
        val sm = activity?.supportFragmentManager
        FragmentUtils.hideAndReplaceFragment(sm, FragmentUtils.getTopFragment(sm), ApplyFragment(), R.id.custom_Layout, null, true, true, false)
    }

    /**
     * Targets the same ApplyFragment as onApplyCardClicked, but its bundle sets the fragment's
     * index argument to 1, where the apply row passes no bundle.
     */
    private fun onDigitalAccountClicked(view: View) {
        AnalyticsLogger.logFirebaseEvent(activity,"優惠","範例電信用戶獨享","UIUX_ACME聯名卡_數位帳戶申辦")
        customerParam.trackClick(activity, "url", "http://csapp.example/UIUXACMECreditCardFeedBackDigi")
        val bundle = Bundle().apply {
            putInt(ApplyFragment.getArgIndexKey(), 1)
        }
        val sm = activity?.supportFragmentManager
        FragmentUtils.hideAndReplaceFragment(sm, FragmentUtils.getTopFragment(sm), ApplyFragment(), R.id.custom_Layout, bundle, true, true, false)
    }

    /**
     * Requests the campaign page with key "CBC"; the pageLiveData observer turns the result into
     * cardItems and rebuilds the carousel. No progress alert is shown for this request.
     */
    private fun callAPI(){
        viewModel.fetchPage("CBC", tag)
    }
    /**
     * Switches to the data layout and fills it; card name and number, and bill title and amount,
     * each share one text view split by a newline. Fresh adapters are made on every call, so a new
     * period fully replaces the rebate and reminder lists.
     */
    private fun renderCardInfo(creditCardResponse: CreditCardResponse) {
        binding.creditCardNoData.visibility = View.GONE
        binding.NoDateInfo.visibility = View.GONE
        binding.dataCardView.visibility = View.VISIBLE
        binding.remindersCardView.visibility = View.VISIBLE
        binding.filterBt.visibility = View.VISIBLE
        binding.cashBack.text = "$" + creditCardResponse.creditCardInfo.getCashBack()
        binding.myCard.text = creditCardResponse.creditCardInfo.getCardName()+"\n"+creditCardResponse.creditCardInfo.getCardNumber()
        binding.bindNumber.text = creditCardResponse.creditCardInfo.getBindNumber()
        binding.creditCardBill.text = creditCardResponse.creditBillingInfo.getCreditCardBillTitle()+"\n"+creditCardResponse.creditBillingInfo.getCreditCardBill()
        binding.telecomBill.text = creditCardResponse.creditBillingInfo.getTelecomBill()
        val adapter = activity?.let { NameCardAdapter2(it,  creditCardResponse.rebatesInfo) }
        val layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        val adapters = activity?.let { NumberedTextAdapter(it, creditCardResponse.reminders)}
        val layoutManagers = LinearLayoutManager(activity)
        binding.remindersRw.layoutManager = layoutManagers
        binding.remindersRw.adapter = adapters
    }
    /**
     * Used for a 404 on billing data: the period has no data, but the filter button stays visible
     * so another period can be chosen.
     */
    private fun showEmptyState() {
        binding.dataCardView.visibility = View.GONE
        binding.remindersCardView.visibility = View.GONE
        binding.NoDateInfo.visibility = View.GONE
        binding.filterBt.visibility = View.VISIBLE
        binding.creditCardNoData.visibility = View.VISIBLE
    }
    /**
     * Used when no periods exist: the filter button is hidden too, since there is nothing to
     * choose.
     */
    private fun showErrorState() {
        binding.dataCardView.visibility = View.GONE
        binding.remindersCardView.visibility = View.GONE
        binding.creditCardNoData.visibility = View.GONE
        binding.filterBt.visibility = View.GONE
        binding.NoDateInfo.visibility = View.VISIBLE
    }

    private val pageChangeListener: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Keeps the dots in step and performs the wrap. With 3 real items the list is [c3, c1, c2,
        // c3, c1], so dotcount is 5 and dots 0..2 map to positions 1..3. Landing on 0 jumps
        // without animation to 3, and landing on 4 jumps to 1. The jump fires this callback again,
        // which lights the right dot.
        override fun onPageSelected(position: Int) {

            val dotcount = cardItems.size
            for (i in 0 until dotcount-2) {
                (binding.pageIndicator.getChildAt(i) as ImageView).setImageResource(if (i == position-1) R.drawable.select_on else R.drawable.select_off)
            }
            // the first and last pages are copies; jump to the matching real page
            var initialPosition = position
            if(position == 0){
                initialPosition = dotcount - 2
            }else if(position == dotcount-1){
                initialPosition = 1
            }
            if (position != initialPosition) {
                binding.viewPager.setCurrentItem(initialPosition, false)
            }
            // Restarting the timer here means a manual swipe or a wrap jump resets the six-second
            // wait instead of stacking messages; it is only rescheduled while the fragment is
            // added and visible.
            autoScrollHandler.removeMessages(AUTO_SCROLL_MESSAGE)
            if (isAdded() && !isDetached && !isRemoving && isVisible()) {
                autoScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL_MESSAGE, AUTO_SCROLL_DELAY)
            }
        }
    }
    private val AUTO_SCROLL_MESSAGE = 2
    private val AUTO_SCROLL_DELAY: Long = 6000
    /**
     * Runs on the main thread, advancing one page with animation every AUTO_SCROLL_DELAY ms and
     * reposting itself. Once the fragment is no longer added or visible, the chain stops until
     * onPageSelected or setUI schedules it again.
     */
    val autoScrollHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == AUTO_SCROLL_MESSAGE) {
                if (isAdded() && !isDetached && !isRemoving && isVisible()) {
                    val page = binding.viewPager.currentItem
                    binding.viewPager.setCurrentItem(page + 1, true)
                    sendEmptyMessageDelayed(AUTO_SCROLL_MESSAGE, AUTO_SCROLL_DELAY)
                }
            }
        }
    }
    /**
     * Builds the carousel from cardItems and adds the wrap copies to that list in place, so it
     * relies on the pageLiveData observer supplying a new list each time.
     */
    private fun setUI() {
        binding.pageIndicator.removeAllViews() //先清空

        // With no items the pager gets an adapter over the empty list, the top section is hidden,
        // and no auto-scroll is scheduled.
        if (cardItems.size == 0) {
            val emptyAdapter = activity?.let { CardImageAdapter(it, cardItems) }
            binding.viewPager.adapter = emptyAdapter
            binding.top.visibility = View.GONE
            return
        }

        // 頭尾各多複製一張以便循環輪播
        binding.top.visibility = View.VISIBLE
        // Read before inserting, so the prepended item is the original last and the appended one
        // the original first; a single item a yields [a, a, a].
        val first = cardItems.first
        val last = cardItems.last
        cardItems.addFirst(last)
        cardItems.addLast(first)

        val bannerAdapter = activity?.let { CardImageAdapter(it, cardItems) }
        //Set 輪播點點
        val indicatorWidth = LinearLayout.LayoutParams.WRAP_CONTENT
        val indicatorHeight = LinearLayout.LayoutParams.MATCH_PARENT
        val indicatorParams = LinearLayout.LayoutParams(indicatorWidth, indicatorHeight)

        // Runs over indexes 0..n-1 of the enlarged list, one dot per real item, with the first lit
        // to match the start on position 1.
        for (index in 0..(cardItems.size-3)) {
            val indicator = ImageView(activity)
            indicator.setImageResource(if (index == 0) R.drawable.select_on else R.drawable.select_off)
            indicator.layoutParams = indicatorParams
            binding.pageIndicator.addView(indicator)
        }

        bannerAdapter?.setItemClickListener(object : ViewClickCallback {
            override fun onClick(view: View) {
                // The adapter puts each item in its clicked view's tag.
                val bannerInfo = view.tag as CI0084Item

                if(TextUtils.isEmpty(bannerInfo.getUrl())) {
                    return
                }
                // Only flag "Y" goes through NotificationHandler to resolve a redirect URL first;
                // other items open their stored URL in the browser.
                if("Y".equals(bannerInfo.getLoginFlag())) {
                    (activity as CustomActivity).showProgressAlert(false, null)
                    val handler = NotificationHandler(activity as CustomActivity, null, (activity as MainActivity).getNowFragment())
                    handler.resolveRedirectUrl(bannerInfo.getUrl(), object : NotificationHandler.UrlCallback {
                        // Moves to the UI thread before dismissing the progress alert and opening
                        // the resolved URL; an empty result only closes the alert.
                        override fun onResult(url: String) {
                            (activity as MainActivity).runOnUiThread {
                                dismissAndLink(this@JointNameCardFragment5, url, handler)
                            }
                        }

                        private fun dismissAndLink(fragment: JointNameCardFragment5, url: String?, link2Action: NotificationHandler) {
                            (fragment.activity as CustomActivity).dismissProgressAlert()
                            if (!TextUtils.isEmpty(url)) {
                                link2Action.openTicketUrl(url, "")
                            }
                        }
                    })
                }else {
                    (activity as CustomActivity).openBrowserURL(bannerInfo.getUrl())
                }
            }
        })

        binding.viewPager.offscreenPageLimit = 1
        // The ViewPager2's inner RecyclerView is its first child; right padding with clipToPadding
        // off lets the next page show at the edge.
        val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
        val padding = activity?.resources?.getDimensionPixelOffset(R.dimen.RecyclerView_Padding)
        if (padding != null) {
            recyclerView.setPadding(0, 0, padding, 0)
        }
        recyclerView.setClipToPadding(false)
        binding.viewPager.adapter = bannerAdapter
        // Unregistering first keeps a repeated setUI call from registering the same callback
        // twice.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)
        // Starts on position 1, the first real item, since position 0 is the copy of the last.
        binding.viewPager.setCurrentItem(1)

        // Clears every pending message so exactly one new auto-scroll is scheduled.
        autoScrollHandler.removeMessages(AUTO_SCROLL_MESSAGE)
        autoScrollHandler.removeCallbacksAndMessages(null)
        autoScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL_MESSAGE, AUTO_SCROLL_DELAY)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customerParam = CustomerParam()
        // The hosting activity must be an AppCompatActivity; the ViewModel is scoped to this
        // fragment through the repository-backed factory.
        val repository = CustomerServiceRepository(activity as AppCompatActivity)
        val factory = RepositoryViewModelFactory(repository)
        viewModel = ViewModelProvider(this, factory).get(ContractViewModel::class.java)

        // requireArguments throws if the fragment was created without arguments; the card info is
        // read under CreditCardPagerFragment.dataKey.
        cardData = requireArguments().getSerializable(CreditCardPagerFragment.dataKey) as JointNameCardInfo
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FeedbackQueryFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLog.logDebug(tag, "回饋查詢頁面")

        val cardLayoutParams = binding.cardCardView.layoutParams
        val filterLayoutParams = binding.filterBt.layoutParams
        val dataCardLayoutParams = binding.dataCardView.layoutParams
        val remindersLayoutParams = binding.remindersCardView.layoutParams
        // Each of the four panels is sized to 90% of the screen width, e.g. 1080 px gives 972 px.
        cardLayoutParams.width = (CustomerParam().getDisplayMetrics(activity).widthPixels * 0.9).toInt()
        filterLayoutParams.width = (CustomerParam().getDisplayMetrics(activity).widthPixels * 0.9).toInt()
        dataCardLayoutParams.width = (CustomerParam().getDisplayMetrics(activity).widthPixels * 0.9).toInt()
        remindersLayoutParams.width = (CustomerParam().getDisplayMetrics(activity).widthPixels * 0.9).toInt()

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again with a new view.
        viewModel.getCardBillingLiveData().observe(viewLifecycleOwner) { response: CreditCardResponse ->
            (activity as CustomActivity).dismissProgressAlert()
            renderCardInfo(response)
        }
        viewModel.bannersLiveData.observe(viewLifecycleOwner) { response: FilterPeriodResponse ->
            onFilterPeriodsLoaded(response)
        }
        // A new LinkedList per emission gives setUI a clean list to add its wrap copies to.
        viewModel.getPageLiveData().observe(viewLifecycleOwner) { response: CampaignListResponse ->
            cardItems = LinkedList(response.getCampaigns())
            setUI()
        }

        viewModel.getCardBillingErrorLiveData().observe(viewLifecycleOwner) { error: APIError ->
            (activity as CustomActivity).dismissProgressAlert()
            // Code "404" means no billing data for the period and shows the empty state instead of
            // an alert.
            if("404" == error.code){
                showEmptyState()
            }else if (!TextUtils.isEmpty(error.details)) {
                (activity as CustomActivity).msgAlert(error.details, true)
            } else {
                (activity as CustomActivity).errorAlert(true)
            }
        }
        viewModel.getCardBillingFailLiveData().observe(viewLifecycleOwner) { error: String? ->
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).errorAlert(true)
        }

        // Errors from the other requests: a non-empty details message is shown as is, otherwise a
        // generic error alert.
        viewModel.getErrorLiveData().observe(viewLifecycleOwner) { error: APIError ->
            (activity as CustomActivity).dismissProgressAlert()
            if (!TextUtils.isEmpty(error.details)) {
                (activity as CustomActivity).msgAlert(error.details, true)
            } else {
                (activity as CustomActivity).errorAlert(true)
            }
        }
        viewModel.getFailLiveData().observe(viewLifecycleOwner) { error: String? ->
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).errorAlert(true)
        }

        binding.layoutTwmNumber.setOnClickListener { v -> onBindCardClicked(v) }
        binding.layoutCardApply.setOnClickListener { v -> onApplyCardClicked(v) }
        binding.layoutDigitalAccount.setOnClickListener { v -> onDigitalAccountClicked(v) }

        // With all three statuses empty, the title and status card are hidden entirely, but both
        // requests still run.
        if(TextUtils.isEmpty(cardData.getCardStatus()) && TextUtils.isEmpty(cardData.getCaaStatus())&& TextUtils.isEmpty(cardData.getTwmBindCard())){
            binding.textTwmTilte.visibility = View.GONE
            binding.cardCardView.visibility = View.GONE
            loadData()
            callAPI()
            return
        }

        if (TextUtils.isEmpty(cardData.getTwmBindCard())) {
            binding.layoutTwmNumber.visibility = View.GONE
        } else {
            binding.textCardStatus.text = cardData.getTwmBindCard()
        }
        if (TextUtils.isEmpty(cardData.getCardStatus())) {
            binding.layoutCardApply.visibility = View.GONE
        } else {
            binding.textCardApply.text = cardData.getCardStatus()
        }
        if (TextUtils.isEmpty(cardData.getCaaStatus())) {
            // INVISIBLE keeps the separator's space in the layout, unlike the rows set to GONE.
            binding.viewCardApplyLine.visibility = View.INVISIBLE
            binding.layoutDigitalAccount.visibility = View.GONE
        } else {
            binding.textDigitalAccount.text = cardData.getCaaStatus()
        }
        loadData()
        callAPI()
    }

    /**
     * Called from FilterPeriodPopup with the chosen index. It records the index, updates the title
     * and reloads billing for that period, skipping the load when its period is null.
     */
    override fun onDelete(index: Int) {
        selectedPosition = index
        binding.filterTxt.text = filterPeriods[index].getTitle()
        filterPeriods[index].getPeriod()?.let { loadPeriod(it) }
    }

    override fun onSelect(favoriteNumber: FavoriteNumber) {
    }

}
