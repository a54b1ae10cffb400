/*
 * Shows a two-page screen of ImageDisplayFragment pages in a ViewPager2, linked to a TabLayout
 * through TabLayoutMediator. onAttach caches the host activity and a CustomerParam, and
 * onViewCreated then sets up the toolbar, tab height, listeners and adapter. A posted layoutTabs
 * call measures each tab once the tab layout has a width, sizes the highlight view, and may open a
 * starting tab chosen by the "from" argument. Page-scroll callbacks slide that highlight by
 * changing its margin, while tab selection swaps the bold and regular fonts and logs per-tab
 * analytics.
 */
package com.ixvinix.pt.customerservice.Fragment.Discount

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
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.Fragment.newMessageCenter.MessageFragmentAdapter
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.OrangeBaseTabLayoutFragmentBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.ToolbarHelper

class VipDiscountFragment : BaseFragment() {
    /**
     * Stays 0 until layoutTabs runs, so any scroll callback before that computes a translation of
     * 0 and only applies the 9-pixel start inset.
     */
    private var tabWidth = 0
    private var pagerAdapter: MessageFragmentAdapter? = null
    private lateinit var binding: OrangeBaseTabLayoutFragmentBinding
    private lateinit var fragment1: ImageDisplayFragment
    private lateinit var fragment2: ImageDisplayFragment
    private lateinit var cpm: CustomerParam
    private lateinit var mActivity: AppCompatActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        mActivity = context as AppCompatActivity
        cpm = CustomerParam()
        setByToolbarUtil(true, false)
        (activity as MainActivity).setlinevisibility(View.GONE)
    }

    override fun onBackPressed() {
        // When opened with "from" = "notify", back goes to the home fragment and pops the stack
        // instead of taking the normal back path.
        if (arguments?.getString("from") == "notify") {
            (activity as MainActivity).popBackToHomeFragment(mActivity.supportFragmentManager)
            FragmentUtils.popBackStack(
                mActivity.supportFragmentManager,
                true
            )
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        // binding is lateinit, so any use of it before onCreateView throws
        // UninitializedPropertyAccessException.
        binding = OrangeBaseTabLayoutFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ToolbarHelper
            .setupToolbar(activity, getString(R.string.content_title_member_qualifications3))
        applyInsetsPadding(binding.root, StatusBarMode.StatusBarAndActionBar)
        val tabLayoutParams = binding.tabLayout.layoutParams
        // Gives the tab strip the same height as the action bar.
        tabLayoutParams.height = DisplayUtils.getActionBarHeight(mActivity)
        binding.tabLayout.layoutParams = tabLayoutParams

        // Posting defers layoutTabs until after a layout pass, when the tab layout has a real
        // width to divide.
        binding.tabLayout.post {
            layoutTabs()
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Relies on the TabLayout's first child being the strip of tab views, each a
                // LinearLayout whose second child is the title TextView.
                val tabLayout = binding.tabLayout.getChildAt(0) as ViewGroup
                val tabItem = tabLayout.getChildAt(tab.position) as LinearLayout
                val tabTextView = tabItem.getChildAt(1) as TextView
                tabTextView.typeface = ResourcesCompat.getFont(mActivity, R.font.noto_sans_cjk_tc_bold)
                // Only positions 0 and 1 log events; any other position only gets the bold font.
                when (tab.position) {
                    0 -> {
                        AnalyticsLogger.logFirebaseEvent(mActivity, "設定", "我的VIP", "優惠_獨享好康")
                        cpm.trackClick(mActivity, "url", "http://app.example/UIUXExclusivePromo")
                    }

                    1 -> {
                        AnalyticsLogger.logFirebaseEvent(mActivity, "設定", "我的VIP", "優惠_入會資格")
                        cpm.trackClick(mActivity, "url", "http://app.example/UIUXVIPMembership")
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // reset the unselected tab's text to the regular font
                val tabLayout = binding.tabLayout.getChildAt(0) as ViewGroup
                val tabItem = tabLayout.getChildAt(tab.position) as LinearLayout
                val tabTextView = tabItem.getChildAt(1) as TextView
                tabTextView.typeface = ResourcesCompat.getFont(mActivity, R.font.noto_sans_cjk_tc_regular)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Swiping is turned off, so pages change only through tab taps or setCurrentTab.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                with(binding.selectedTabBackground) {
                    val defParams = layoutParams as ConstraintLayout.LayoutParams
                    // Example: with tabWidth 540, position 0 and offset 0.5, translationX is 270,
                    // so marginStart becomes 279.
                    val translationX = (position + positionOffset) * tabWidth
                    if (translationX == 0f) {
                        defParams.marginStart = 9
                    } else {
                        defParams.marginStart = translationX.toInt() + 9
                        defParams.marginEnd = 9
                    }

                    layoutParams = defParams
                }
            }
        })
        val fragments = createFragments()
        // Pages are hosted by childFragmentManager and tied to this fragment's lifecycle.
        pagerAdapter = MessageFragmentAdapter(fragments, childFragmentManager, lifecycle)
        binding.viewPager.adapter = pagerAdapter
        // Title order must match the page order from createFragments, since the mediator indexes
        // this list by page position.
        val tabContents = arrayListOf(
            resources.getString(R.string.content_title_member_qualifications4),
            resources.getString(R.string.content_title_member_qualifications)
        )
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            setTabTitle(tabContents, tab, position)
        }.attach()
    }

    /**
     * Calculate width of a single tab
     * set the width to first tab background view
     */
    private fun layoutTabs() {
        // Integer division: a 1080-pixel tab layout with 2 tabs gives 540, and the highlight
        // becomes 522 wide, leaving 9 pixels on each side to match the margins used while
        // scrolling.
        tabWidth = binding.tabLayout.width / binding.tabLayout.tabCount
        val defParams = binding.selectedTabBackground.layoutParams as ConstraintLayout.LayoutParams
        defParams.width = tabWidth - 18
        binding.selectedTabBackground.layoutParams = defParams
        arguments?.let {
            // "monthlyCoupon" opens the first page and "membership" the second; any other value or
            // a missing argument leaves the pager on its current page.
            when (it.getString("from")) {
                "monthlyCoupon" -> {
                    setCurrentTab(0)
                }

                "membership" -> {
                    setCurrentTab(1)
                }
            }
        }
    }

    private fun setTabTitle(title: List<String>, tab: TabLayout.Tab, position: Int) {
        // position must be within the list; the two titles cover the two pages.
        tab.text = title[position]
    }

    private fun createFragments(): ArrayList<Fragment> {
        fragment1 = ImageDisplayFragment()
        fragment2 = ImageDisplayFragment()
        val args1 = Bundle()
        // The first page receives "seq" "4" and the second "3", so each ImageDisplayFragment is
        // set up with different arguments.
        args1.putString("seq", "4")
        fragment1.arguments = args1
        val args2 = Bundle()
        args2.putString("seq", "3")
        fragment2.arguments = args2
        return arrayListOf(
            fragment1,
            fragment2
        )
    }

    /**
     * Moves the pager and the tab indicator together so the selected tab and the shown page stay
     * in step.
     */
    private fun setCurrentTab(index: Int) = binding.run {
        viewPager.currentItem = index
        // Places the indicator on index at once, with zero offset, and also updates which tab text
        // is shown as selected.
        tabLayout.setScrollPosition(index, 0f, true)
    }
}
