/*
 * Shows three settings pages as tabs and gives them to TabHostFragment through setTabHostData. The
 * start tab comes from the "from" argument. On attach it stores the host activity, creates a
 * CustomerParam, hides a line on MainActivity and shows its toolbar layout. A nested listener
 * makes the selected tab's label bold and the unselected one regular. For each of the three
 * positions it also logs an analytics event and a tracking click. The listener reads hostActivity
 * and portalManager from the fragment, so onAttach must run before any tab is selected.
 */
package com.ixvinix.pt.customerservice.Fragment.Setting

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
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.Fragment.basetablayout.TabHostFragment
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.TabItem
import com.ixvinix.pt.customerservice.setting.basic.presentation.ui.BasicSettingFragment
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils

/**
 * Later code casts activity to MainActivity, so this fragment works only inside a MainActivity
 * host.
 */
class SettingTabFragment : TabHostFragment(R.id.custom_fragment_Layout_home) {
    /**
     * Set in onAttach and read by TabSelectionListener for fonts and logging. Because it is
     * lateinit, reading it before attach throws.
     */
    private lateinit var hostActivity: AppCompatActivity
    /**
     * Index passed to setTabSelection. It is 0 by default and becomes 1 only when the "from"
     * argument equals "talkToTalk".
     */
    private var selectedTab = 0
    /**
     * A new instance is created on every attach. The listener uses it for trackClick.
     */
    private lateinit var portalManager: CustomerParam

    /**
     * 綁定 Activity
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the context is not an AppCompatActivity.
        hostActivity = context as AppCompatActivity
        portalManager = CustomerParam()
        (activity as MainActivity).setlinevisibility(View.GONE)
        // Runs after the divider line is hidden and before the toolbar layout is made visible
        // again.
        setToolBar(false)
        (activity as MainActivity).getToolbarLayout().visibility =
            View.VISIBLE
    }

    /**
     * 點返回上鍵（Activity 層級事件）
     */
    override fun onBackPressed() {
        super.onBackPressed()
        (activity as MainActivity).popBackToHomeFragment(activity.supportFragmentManager)
        // After returning MainActivity to its home fragment, this also pops the back stack through
        // FragmentUtils.
        FragmentUtils.popBackStack(activity.supportFragmentManager, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.home_tab_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        // Root padding is cleared; the status bar offset is applied below as the tab bar's top
        // margin instead.
        view.findViewById<View>(R.id.root).setPadding(0, 0, 0, 0)
        //tabLayout 適應狀態列bar
        val params = tabLayout!!.layoutParams as ConstraintLayout.LayoutParams
        //狀態列高度
        params.topMargin = DisplayUtils.getStatusBarHeight(activity)
        // Assigning the params back is what makes the new top margin take effect.
        tabLayout.layoutParams = params
        // The listener is registered before tabs are added and before the initial selection is
        // made.
        tabLayout.addOnTabSelectedListener(TabSelectionListener(tabLayout, this))
        // The order of this list sets tab positions, and the listener's branches 0, 1 and 2 match
        // these indexes.
        val tabItemLists: ArrayList<TabItem> = ArrayList(1)
        val settingFragment = SettingFragment()
        val serviceSettingFragment = ServiceSettingFragment()
        val basicSettingFragment = BasicSettingFragment()

        // Position 0 holds SettingFragment, position 1 ServiceSettingFragment and position 2
        // BasicSettingFragment.
        tabItemLists.add(
            0,
            TabItem(
                activity.resources.getString(R.string.content_title_account),
                settingFragment
            )
        )
        tabItemLists.add(
            1,
            TabItem(
                activity.resources.getString(R.string.content_title_number),
                serviceSettingFragment
            )
        )
        tabItemLists.add(
            2,
            TabItem(
                activity.resources.getString(R.string.content_title_basic),
                basicSettingFragment
            )
        )

        // Hands the three titled fragments to the base class before a tab is selected.
        setTabHostData(tabItemLists)
        if (arguments != null) {
            // requireArguments cannot throw here because arguments was checked for null just
            // above.
            if (requireArguments().getString("from") != null) {
                // Only the exact value "talkToTalk" selects tab 1. A null or any other value keeps
                // tab 0.
                if (requireArguments().getString("from") != "" && requireArguments().getString(
                        "from"
                    ) == "talkToTalk"
                ) {
                    selectedTab = 1
                }
            }
        }

        setTabSelection(selectedTab)
    }

    /**
     * As a nested class it can still read the outer fragment's private fields through the fragment
     * reference.
     */
    private class TabSelectionListener(
        private val tabLayout: TabLayout,
        private val fragment: SettingTabFragment
    ) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Assumes the TabLayout's first child holds one LinearLayout per tab, with the label
            // TextView at child index 1. Any other structure makes these casts throw.
            val tabButtonGroup = tabLayout.getChildAt(0) as ViewGroup
            val tabButton = tabButtonGroup.getChildAt(tab.position) as LinearLayout
            val text = tabButton.getChildAt(1) as TextView
            text.typeface =
                ResourcesCompat.getFont(
                    fragment.hostActivity,
                    R.font.noto_sans_cjk_tc_bold
                )
            // Each position logs its own event name and tracking click. Positions outside 0 to 2
            // log nothing.
            when (tab.position) {
                0 -> {
                    AnalyticsLogger.logFirebaseEvent(
                        fragment.hostActivity,
                        "設定",
                        "設定",
                        "UIUX_設定_帳務設定"
                    )
                    fragment.portalManager.trackClick(
                        fragment.hostActivity, "url",
                        "http://tracking.example/UIUXBillSetting"
                    )
                }

                1 -> {
                    AnalyticsLogger.logFirebaseEvent(
                        fragment.hostActivity,
                        "設定",
                        "設定",
                        "UIUX_設定_門號設定"
                    )
                    fragment.portalManager.trackClick(
                        fragment.hostActivity, "url",
                        "http://tracking.example/UIUXTelSetting"
                    )
                }

                2 -> {
                    AnalyticsLogger.logFirebaseEvent(
                        fragment.hostActivity,
                        "設定",
                        "設定",
                        "UIUX_設定_基本設定"
                    )
                    fragment.portalManager.trackClick(
                        fragment.hostActivity, "url",
                        "http://tracking.example/UIUXBasicSetting"
                    )
                }
            }
        }

        /**
         * Restores the regular font on the label of the tab that lost selection.
         */
        override fun onTabUnselected(tab: TabLayout.Tab) {
            val tabButtonGroup = tabLayout.getChildAt(0) as ViewGroup
            val tabButton = tabButtonGroup.getChildAt(tab.position) as LinearLayout
            val text = tabButton.getChildAt(1) as TextView
            text.typeface =
                ResourcesCompat.getFont(
                    fragment.hostActivity,
                    R.font.noto_sans_cjk_tc_regular
                )
        }

        /**
         * Reselecting a tab changes no font and logs nothing.
         */
        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }
}
