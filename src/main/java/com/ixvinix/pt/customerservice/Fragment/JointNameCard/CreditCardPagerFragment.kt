/*
 * Hosts the joint-name card screen: a ViewPager2 with tabs whose pages and titles come from the
 * card info that the view model loads. onViewCreated registers observers on the view model's
 * success, error and fail LiveData, then calls callAPI, which shows a progress alert and starts
 * the fetch; each observer dismisses that alert. Each successful load rebuilds the adapter and
 * tabs in showCardInfo, and the page-change listener logs analytics per page type. shouldLogEntry
 * and pendingRefresh are shared across these paths, so reloads from refreshApplyProgress or from
 * returning to the apply tab skip the entry events.
 */
package com.ixvinix.pt.customerservice.Fragment.JointNameCard

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CustomerServiceApplication
import com.ixvinix.pt.customerservice.ModelFactory.RepositoryViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository
import com.ixvinix.pt.customerservice.ViewModel.ContractViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.JointNameCardHomeBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.JointNameCardInfo

/**
 * Implements JointNameCardCallback; showCardInfo passes this fragment to the adapter's setData,
 * along with the card info.
 */
class CreditCardPagerFragment : BaseFragment(), JointNameCardCallback {
    private lateinit var binding: JointNameCardHomeBinding
    /**
     * Replaced on every successful load and null until the first one, so each read goes through
     * the safe-call operator.
     */
    private var adapter: CardPagerAdapter? = null
    // Set after leaving the apply tab, so that returning to it reloads the card info
    private var pendingRefresh = false
    private lateinit var viewModel: ContractViewModel
    private lateinit var customerParam: CustomerParam
    /**
     * Also the tag handed to fetchQuestions.
     */
    private val logTag = CreditCardPagerFragment::class.java.simpleName
    /**
     * True when the next load should log the entry analytics event; onViewCreated sets it to true,
     * while refreshApplyProgress and the apply-tab reload clear it.
     */
    private var shouldLogEntry = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customerParam = CustomerParam()
        // Scoped to this fragment, so the view model and its LiveData outlive a view recreation
        // but not the fragment itself.
        viewModel = ViewModelProvider(
            this,
            RepositoryViewModelFactory(CustomerServiceRepository(activity))
        ).get(ContractViewModel::class.java)
        val title = activity.getString(R.string.content_title_twmcard)
        setNewToolBarTitle(title, false, false, true)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = JointNameCardHomeBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.logInfo(logTag, "onDestroy:${CreditCardPagerFragment::class.java.simpleName}")
        closeKey()
        // Cancels requests tagged with this class's simple name, which is the same string as
        // logTag.
        CustomerServiceApplication.getInstance()
            .cancelRequests(CreditCardPagerFragment::class.java.simpleName)
        (activity as MainActivity).removeOnBackPressedListener(this)
        // Only a JointNameCardFragment5 at position 0 is stopped; if the adapter was never
        // created, this step is skipped.
        val fragment = adapter?.fragments?.get(0)
        if (fragment is JointNameCardFragment5) {
            fragment.autoScrollHandler.removeMessages(2)
            fragment.autoScrollHandler.removeCallbacksAndMessages(null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyInsetsPadding(binding.root, StatusBarMode.StatusBarAndActionBar)
        // With swiping off, pages change only through tab taps handled by the mediator.
        binding.viewPager.isUserInputEnabled = false

        // Each success rebuilds the whole pager through showCardInfo, not just the visible page.
        viewModel.questionsLiveData.observe(viewLifecycleOwner) { history ->
            (activity as CustomActivity).dismissProgressAlert()
            showCardInfo(history!!)
        }

        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            // shouldLogEntry is false after onSkip or a return to the apply tab, so a reload
            // requested from a page does not log the entry event again.
            if (shouldLogEntry) {
                AnalyticsLogger.logFirebaseEvent(
                    activity, "優惠", "範例電信用戶獨享",
                    "UIUX_DEMO聯名卡_進入_其他"
                )
                customerParam.trackClick(
                    activity,
                    "url",
                    "http://tracking.example/UIUXDEMOCreditCardOther"
                )
            }
            (activity as CustomActivity).dismissProgressAlert()
            // Server details take priority; null or empty details fall back to the generic error
            // alert.
            if (!TextUtils.isEmpty(it.details))
                (activity as CustomActivity).msgAlert(it.details, true)
            else
                (activity as CustomActivity).errorAlert(true)
        }

        viewModel.failLiveData.observe(viewLifecycleOwner) { _ ->
            if (shouldLogEntry) {
                AnalyticsLogger.logFirebaseEvent(
                    activity, "優惠", "範例電信用戶獨享",
                    "UIUX_DEMO聯名卡_進入_其他"
                )
                customerParam.trackClick(
                    activity,
                    "url",
                    "http://tracking.example/UIUXDEMOCreditCardOther"
                )
            }
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).errorAlert(true)
        }
        // Reset on every new view, so the first load after creation or recreation logs the entry
        // event once.
        shouldLogEntry = true
        callAPI()
    }

    private fun showCardInfo(history: JointNameCardInfo) {
        if (shouldLogEntry) {
            // hasCard equal to typeMember logs the member entry event; any other value, typeNone
            // included, logs the non-member one.
            if (history.hasCard == typeMember) {
                AnalyticsLogger.logFirebaseEvent(
                    activity, "優惠", "範例電信用戶獨享",
                    "UIUX_DEMO聯名卡_進入_卡友"
                )
                customerParam.trackClick(
                    activity,
                    "url",
                    "http://tracking.example/UIUXDEMOCreditCardMember"
                )
            } else {
                AnalyticsLogger.logFirebaseEvent(
                    activity, "優惠", "範例電信用戶獨享",
                    "UIUX_DEMO聯名卡_進入_非卡友"
                )
                customerParam.trackClick(
                    activity,
                    "url",
                    "http://tracking.example/UIUXDEMOCreditCardNonMember"
                )
            }
        }
        // A new adapter on each load, so pages are rebuilt from the latest card info rather than
        // updated in place.
        adapter = CardPagerAdapter(activity)
        adapter?.setData(history, this)
        binding.viewPager.adapter = adapter
        // The two false arguments turn off the mediator's auto-refresh on adapter changes and
        // smooth scrolling on tab tap; titles are read by position from tabTitles, so it needs an
        // entry for every page the adapter reports.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, false, false) { tab, position ->
            tab.text = history.tabTitles[position] as String
        }.attach()
        // Unregistering first keeps a single registration even though showCardInfo runs on every
        // reload.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)
    }

    /**
     * Branches on the adapter's selectedType: for members it only logs analytics, while for other
     * users it also drives the pendingRefresh reload cycle.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Looks the page up by position in the adapter's fragments list, so the type checks
            // below see the instance the adapter holds.
            val fragment = adapter?.fragments?.get(position)

            if (adapter?.selectedType == typeMember) {
                if (fragment is JointNameCardFragment) {
                    AnalyticsLogger.logFirebaseEvent(
                        activity, "優惠", "範例電信用戶獨享",
                        "UIUX_DEMO聯名卡_卡片權益"
                    )
                    customerParam.trackClick(
                        activity,
                        "url",
                        "http://tracking.example/UIUXDEMOCreditCardBenefit"
                    )
                    AppLog.logDebug(logTag, "CardDiscountFragment")
                }
                if (fragment is MyMoneyBannerFragment) {
                    // 點擊 myMoney Tab
                    AnalyticsLogger.logFirebaseEvent(
                        activity, "優惠", "範例電信用戶獨享",
                        "UIUX_DEMO聯名卡_myMoney"
                    )
                    customerParam.trackClick(
                        activity,
                        "url",
                        "http://tracking.example/UIUXDEMOCreditCardmyMoney"
                    )
                    AppLog.logDebug(logTag, "SwipeDiscountFragment")
                }
                if (fragment is JointNameCardFragment5) {
                    // 點擊回饋查詢 Tab
                    AnalyticsLogger.logFirebaseEvent(
                        activity, "優惠", "範例電信用戶獨享",
                        "UIUX_DEMO聯名卡_回饋查詢"
                    )
                    customerParam.trackClick(
                        activity,
                        "url",
                        "http://tracking.example/UIUXDEMOCreditCardFeedBack"
                    )
                    AppLog.logDebug(logTag, "FeedbackQueryFragment")
                }

            } else {
                if (fragment is JointNameCardFragment3) {
                    // 點擊 我要辦 Tab
                    AnalyticsLogger.logFirebaseEvent(
                        activity, "優惠", "範例電信用戶獨享",
                        "UIUX_DEMO聯名卡_我要辦卡"
                    )
                    customerParam.trackClick(
                        activity,
                        "url",
                        "http://tracking.example/UIUXDEMOCreditCardApply"
                    )
                    AppLog.logDebug(logTag, "CardRightsFragment")
                    // Example: a non-member opens the benefits tab, which sets pendingRefresh to
                    // true, then taps the apply tab; the flag is cleared, entry logging is turned
                    // off and callAPI fetches the card info again. The isAdded check skips the
                    // reload while the page is not attached.
                    if (fragment.isAdded && pendingRefresh) {
                        pendingRefresh = false
                        shouldLogEntry = false
                        callAPI()
                    }
                }
                if (fragment is JointNameCardFragment) {
                    // 點擊 卡片權益 Tab
                    AnalyticsLogger.logFirebaseEvent(
                        activity, "優惠", "範例電信用戶獨享",
                        "UIUX_DEMO聯名卡_卡片權益"
                    )
                    customerParam.trackClick(
                        activity,
                        "url",
                        "http://tracking.example/UIUXDEMOCreditCardBenefit"
                    )
                    AppLog.logDebug(logTag, "CardDiscountFragment")
                    // Leaving for the benefits tab arms the reload that the next apply-tab
                    // selection performs.
                    pendingRefresh = true
                }
                if (fragment is MyMoneyBannerFragment) {
                    // 點擊 myMoney Tab
                    AnalyticsLogger.logFirebaseEvent(
                        activity, "優惠", "範例電信用戶獨享",
                        "UIUX_DEMO聯名卡_myMoney"
                    )
                    customerParam.trackClick(
                        activity,
                        "url",
                        "http://tracking.example/UIUXDEMOCreditCardmyMoney"
                    )
                    AppLog.logDebug(logTag, "SwipeDiscountFragment")
                    // The myMoney tab arms the same reload as the benefits tab.
                    pendingRefresh = true
                }
            }
        }
    }

    /**
     * Reload reached through JointNameCardCallback; the result replaces the adapter like any other
     * load but does not log the entry analytics.
     */
    override fun refreshApplyProgress() {
        shouldLogEntry = false
        callAPI()
    }

    /**
     * Each call shows a progress alert that only the success, error or fail observer dismisses.
     */
    private fun callAPI() {
        (activity as CustomActivity).showProgressAlert(false, null)
        viewModel.fetchQuestions(logTag)
    }

    companion object {
        /**
         * Compared with JointNameCardInfo.hasCard and the adapter's selectedType; only typeMember
         * is checked in this class.
         */
        val typeNone = 0
        val typeMember = 1
        val itemTag = "Item"
        // Argument key under which the pager's pages and the screens they open pass their model.
        val dataKey = "data"
        var applyHost = "apply.bank.example"
        var applyTestHost = "applytest.bank.example"
    }
}
