/*
 * Hosts a four-tab service screen on top of TabHostFragment. onAttach stores the host activity and
 * a fresh CustomerParam, then adjusts the MainActivity chrome. onViewCreated builds the tab list
 * and installs listeners around setTabHostData, then selects the tab named by the "point"
 * argument. The nested TabSelectionListener makes the selected label bold and the unselected one
 * regular, and records an analytics event plus a tracked click for each tab position. Tab
 * callbacks read mActivity and cpm, so they depend on onAttach having run first.
 */
package com.ixvinix.pt.customerservice.Fragment.Service

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.tabs.TabLayout
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basetablayout.TabHostFragment
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.TabItem
import com.ixvinix.pt.customerservice.service.customer.presentation.CustomerServiceFragment
import com.ixvinix.pt.customerservice.service.digitallife.presentation.ui.DigitalLifeFragment
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils

class HomeTabFragment : TabHostFragment(R.id.custom_fragment_Layout_home) {
    /**
     * Set in onAttach. TabSelectionListener reads it for font lookup and logging, so reading it
     * before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var mActivity: AppCompatActivity

    /**
     * A new instance is created on every attach, so no click-tracking state carries over between
     * attaches.
     */
    private lateinit var cpm: CustomerParam

    /**
     * Taken from the "point" argument in onViewCreated. It stays 0 when there are no arguments,
     * and Bundle.getInt also yields 0 when the key is missing.
     */
    private var initialTabIndex: Int = 0
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the fragment is attached to anything other than an
        // AppCompatActivity.
        mActivity = context as AppCompatActivity
        cpm = CustomerParam()

        (activity as MainActivity).setlinevisibility(View.GONE)
        setToolBar(false)
        (activity as MainActivity).getToolbarLayout().visibility = View.VISIBLE
        (activity as MainActivity).setBottomNavigationItemSelected(1)
    }

    /**
     * The base handling runs first, then MainActivity returns to its home fragment, and then one
     * more back-stack pop follows through FragmentUtils.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        (activity as MainActivity).popBackToHomeFragment(activity.supportFragmentManager)
        FragmentUtils.popBackStack(activity.supportFragmentManager, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.home_tab_fragment, container, false)
    }

    /**
     * Holds the TabLayout to reach each tab's label view and the host fragment to reach its
     * mActivity and cpm.
     */
    internal class TabSelectionListener(
        private val tabLayout: TabLayout,
        private val homeFragment: HomeTabFragment
    ) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) { // 當 tab 被選中時的回調
            // Walks from the tab strip (child 0) to the tab view at the tab's position, then to
            // that view's second child, the label. For position 2 this is strip child 2, then its
            // child 1. Any other view structure throws ClassCastException.
            val tabView = tabLayout.getChildAt(0)
                .let { it as ViewGroup }
                .getChildAt(tab.position)
                .let { it as LinearLayout }
                .getChildAt(1)
                .let { it as TextView }
            tabView.typeface = ResourcesCompat.getFont(homeFragment.mActivity, R.font.noto_sans_cjk_tc_bold)
            // Positions follow the order tabs are added in onViewCreated: 0 digital life, 1
            // customer service, 2 roaming, 3 prepaid. Any other position only changes the font.
            when (tab.position) {
                0 -> {
                    AnalyticsLogger.logFirebaseEvent(                                                    //推GA
                        homeFragment.mActivity,
                        "服務",
                        "服務",
                        "UIUX_服務_數位生活"
                    )
                    // Each branch sends a GA event first, then records a click with a "url" type
                    // and a per-tab address.
                    homeFragment.cpm.trackClick(
                        homeFragment.mActivity,
                        "url",
                        "http://service.example/UIUXDigitLife"
                    )

                }

                1 -> {
                    AnalyticsLogger.logFirebaseEvent(                                                    //推GA
                        homeFragment.mActivity,
                        "服務",
                        "服務",
                        "UIUX_服務_客戶服務"
                    )
                    homeFragment.cpm.trackClick(
                        homeFragment.mActivity,
                        "url",
                        "http://service.example/UIUXCustomerService"
                    )

                }

                2 -> {
                    AnalyticsLogger.logFirebaseEvent(                                                    //推GA
                        homeFragment.mActivity,
                        "服務",
                        "服務",
                        "UIUX_服務_漫遊"
                    )
                    homeFragment.cpm.trackClick(
                        homeFragment.mActivity,
                        "url",
                        "http://service.example/UIUXRoaming"
                    )
                }

                3 -> {
                    AnalyticsLogger.logFirebaseEvent(                                                    //推GA
                        homeFragment.mActivity,
                        "服務",
                        "服務",
                        "UIUX_服務_預付卡"
                    )
                    homeFragment.cpm.trackClick(
                        homeFragment.mActivity,
                        "url",
                        "http://service.example/UIUXPrepaid"
                    )
                }
            }
        }

        /**
         * Follows the same view path as onTabSelected to put the label back to regular weight.
         */
        override fun onTabUnselected(tab: TabLayout.Tab) {

            val tabView = tabLayout.getChildAt(0)
                .let { it as ViewGroup }
                .getChildAt(tab.position)
                .let { it as LinearLayout }
                .getChildAt(1)
                .let { it as TextView }
            tabView.typeface = ResourcesCompat.getFont(homeFragment.mActivity, R.font.noto_sans_cjk_tc_regular)
        }

        override fun onTabReselected(tab: TabLayout.Tab) { // 當 tab 被重新選中時的回調

        }
    }

    /**
     * The listener, tab list and initial selection are all set up here, so they are rebuilt each
     * time the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        view.findViewById<View>(R.id.root).setPadding(0, 0, 0, 0)

        // The cast requires the TabLayout's parent to be a ConstraintLayout. Using the status bar
        // height as the top margin keeps the tabs below the status bar.
        val layoutParams = tabLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = DisplayUtils.getStatusBarHeight(activity)
        tabLayout.layoutParams = layoutParams

        // This listener is added once and is never removed by the remove/add pair below. It sees
        // every selection change made after this line.
        tabLayout.addOnTabSelectedListener(TabSelectionListener(tabLayout, this@HomeTabFragment)) // 设置监听器
        if (arguments != null) {
            initialTabIndex = requireArguments().getInt("point")
        }
        // The initial capacity of 1 only sizes the backing array, which grows as tabs are added.
        // Indices 0 to 3 must stay in line with the positions in TabSelectionListener.
        val listTab = ArrayList<TabItem>(1)

        val digitalLifeFragment = DigitalLifeFragment()
        val customerServiceFragment = CustomerServiceFragment()
        val roamingFragment = RoamingFragment()
        val prepaidServiceFragment = PrepaidServiceFragment()
        // Only the digital life tab receives this fragment's arguments.
        if (arguments != null) {
            digitalLifeFragment.arguments = arguments
        }
        listTab.add(0, TabItem(activity.resources.getString(R.string.header_title_digital), digitalLifeFragment))
        listTab.add(1, TabItem(activity.resources.getString(R.string.header_title_customer_service), customerServiceFragment))
        listTab.add(2, TabItem(activity.resources.getString(R.string.header_title_roaming), roamingFragment))
        listTab.add(3, TabItem(activity.resources.getString(R.string.header_title_pp), prepaidServiceFragment))

        // 移除原來的監聽器並設置新的監聽器
        tabLayout.removeOnTabSelectedListener(onTabSelectedListener)
        // The base listener is detached while setTabHostData builds the tabs and is re-attached
        // afterwards.
        setTabHostData(listTab)
        tabLayout.addOnTabSelectedListener(onTabSelectedListener)

        // Runs after both listeners are in place, so a selection change made here reaches them.
        setTabSelection(initialTabIndex) // 在设置监听器之后
        // 在设置监听器之后手动触发一次
        if (tabLayout.getSelectedTabPosition() == initialTabIndex) {
            tabLayout.getTabAt(initialTabIndex)?.let { tab ->
                onTabSelectedListener?.onTabSelected(tab)
            }
        }
    }
}
