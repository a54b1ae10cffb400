/*
 * Shows a four-tab screen of member offers, and each tab is backed by a web fragment whose URL is
 * built from query parameters. onViewCreated sizes the tab strip, registers a selection listener,
 * builds the tabs and then, after layout, sizes a highlight view. The tabs list is the shared
 * state that maps a tab position to its fragment. It must be filled before the tabs are added,
 * because TabLayout selects the first added tab and that fires the listener. On each selection the
 * title is bolded, the highlight slides under the tab, analytics are logged and the tab's fragment
 * is shown.
 */
package com.ixvinix.pt.customerservice.Fragment.Discount

import android.content.Context
import android.net.Uri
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
import com.google.android.material.tabs.TabLayout
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.Fragment.vip.VipWebFragment
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.FragmentOrangeBaseTabLayout7Binding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.TabItem
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.ToolbarHelper

class DiscountTabFragment : BaseFragment() {
    private lateinit var mActivity: AppCompatActivity
    private lateinit var cpm: CustomerParam
    /**
     * Width of one tab in pixels. It stays 0 until adjustTabIndicator measures the laid-out strip,
     * so a selection before that places the highlight at the first slot.
     */
    private var tabWidth = 0
    private lateinit var binding: FragmentOrangeBaseTabLayout7Binding
    /**
     * Tab items in display order, so a tab's position indexes straight into this list to find its
     * fragment.
     */
    private val tabs = ArrayList<TabItem>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Requires an AppCompatActivity host, and the next line also requires MainActivity. Any
        // other host throws ClassCastException.
        mActivity = context as AppCompatActivity
        cpm = CustomerParam()
        setByToolbarUtil(true,false)
        (activity as MainActivity).setlinevisibility(View.GONE)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOrangeBaseTabLayout7Binding.inflate(inflater, container,false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toolbar Set Up
        ToolbarHelper.setupToolbar(activity, getString(R.string.content_title_member_exclusive))


        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)

        val selectedTabBackground = view.findViewById<View>(R.id.selected_tab_background)
        val tabLayoutParams = binding.tabLayout.layoutParams
        // The strip is forced to the action bar height, whatever the layout file declares.
        tabLayoutParams.height = DisplayUtils.getActionBarHeight(activity)
        binding.tabLayout.layoutParams = tabLayoutParams

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Assumes each tab view is a LinearLayout inside the strip's first child, with the
                // title TextView as its second child. A custom or reordered tab view would break
                // these casts.
                val masterViewChild = binding.tabLayout.getChildAt(0) as ViewGroup
                val ll = masterViewChild.getChildAt(tab.position) as LinearLayout
                val tv = ll.getChildAt(1) as TextView
                tv.typeface = ResourcesCompat.getFont(activity!!, R.font.noto_sans_cjk_tc_regular)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val masterViewChild = binding.tabLayout.getChildAt(0) as ViewGroup
                val ll = masterViewChild.getChildAt(tab.position) as LinearLayout
                val tv = ll.getChildAt(1) as TextView

                tv.typeface = ResourcesCompat.getFont(activity!!, R.font.noto_sans_cjk_tc_bold)

                val layoutParams = selectedTabBackground.layoutParams as ConstraintLayout.LayoutParams
                val startMargin = tabWidth * tab.position
                // The highlight is inset 9 px from the tab edges. Example: a 800 px strip with 4
                // tabs gives tabWidth 200, so tab 2 gets marginStart 409 and, from
                // adjustTabIndicator, width 182.
                if (startMargin == 0) {
                    layoutParams.marginStart = 9
                } else {
                    layoutParams.marginStart = tabWidth * tab.position + 9
                    layoutParams.marginEnd = 9
                }
                selectedTabBackground.layoutParams = layoutParams
                // Each known position logs one event and one click with its own address. A
                // position outside 0 to 3 logs nothing but still shows its fragment.
                when (tab.position) {
                    0 -> {
                        AnalyticsLogger.logFirebaseEvent(
                            mActivity,
                            "\u8a2d\u5b9a",
                            "\u6211\u7684VIP",
                            "\u512a\u60e0_\u7368\u4eab\u597d\u5eb7_\u884c\u52d5\u512a\u60e0"
                        )
                        cpm.trackClick(mActivity, "url", "http://cs.example/UIUXVIPMobilePromo")
                    }
                    1 -> {
                        AnalyticsLogger.logFirebaseEvent(
                            mActivity,
                            "\u8a2d\u5b9a",
                            "\u6211\u7684VIP",
                            "\u512a\u60e0_\u5c08\u5c6c\u670d\u52d9"
                        )
                        cpm.trackClick(mActivity, "url", "http://cs.example/UIUXVIPExclusiveService")
                    }
                    2 -> {
                        AnalyticsLogger.logFirebaseEvent(
                            mActivity,
                            "\u8a2d\u5b9a",
                            "\u6211\u7684VIP",
                            "\u512a\u60e0_\u7368\u4eab\u597d\u5eb7_\u5c08\u5c6c\u6d3b\u52d5"
                        )
                        cpm.trackClick(mActivity, "url", "http://cs.example/UIUXVIPActivityPromo")
                    }
                    3 -> {
                        AnalyticsLogger.logFirebaseEvent(
                            mActivity,
                            "\u8a2d\u5b9a",
                            "\u6211\u7684VIP",
                            "\u512a\u60e0_\u7e8c\u7d04\u56de\u994b"
                        )
                        cpm.trackClick(mActivity, "url", "http://cs.example/UIUXVIPreContract")
                    }
                }
                // parentFragmentManager throws when the fragment is not attached, so the swap is
                // skipped after detach.
                if (isAdded) {
                    FragmentUtils.addFragment(
                        parentFragmentManager,
                        tabs[tab.position].fragment,
                        R.id.custom_fragment_Layout, null, false, false, false
                    )
                }
            }


            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        buildTabs()
        // Posted so that it runs after layout, when the strip's width is known. Before that, width
        // would be 0 and the highlight would collapse.
        binding.tabLayout.post {
            adjustTabIndicator(selectedTabBackground)
        }

    }
    // Sizes the highlight to one tab and preselects the second tab when opened from "benefits"
    private fun adjustTabIndicator(selectedTabBackground: View) {
        // Returning here avoids dividing by zero when no tabs were built.
        if (binding.tabLayout.tabCount == 0) {
            return
        }
        tabWidth = binding.tabLayout.width / binding.tabLayout.tabCount
        val layoutParams = selectedTabBackground.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = tabWidth - 18
        selectedTabBackground.layoutParams = layoutParams

        if (arguments != null) {
            if (arguments?.getString("from") != null) {
                if (arguments?.getString("from") != "") {
                    if (arguments?.getString("from") == "benefits") {
                        // Selecting index 1 fires onTabSelected, which now uses the measured
                        // tabWidth and swaps in the second tab's fragment.
                        binding.tabLayout.getTabAt(1)?.select()
                    }
                }
            }
        }
    }
    /**
     * Builds the four tabs in a fixed order: tabs 0 and 2 are VipWebFragment with types 1 and 2,
     * and tabs 1 and 3 are DiscountWebFragment. Each one receives its own URL plus the forwarded
     * "from" argument.
     */
    private fun buildTabs(){
        val promoteTitleOne = activity!!.getString(R.string.content_title_exclusive_action_favor)
        val promoteTitleTwo = activity!!.getString(R.string.content_title_exclusive_service)
        val promoteTitleThree = activity!!.getString(R.string.content_title_new_exclusive)
        val promoteTitleFour = activity!!.getString(R.string.content_title_renewal_feddback)

        val list = ArrayList<TabItem>()
        var tabIndex = 0
        list.add(tabIndex, TabItem(promoteTitleOne, buildVipFragment(buildWebUrl(promoteTitleOne, "3", "CI0022"), 1)))
        tabIndex++
        val discountWebFragment = DiscountWebFragment()
        val discountTwoBundle = Bundle()
        discountTwoBundle.putString("link", buildWebUrl(promoteTitleTwo, "1", "CI0008"))
        // "from" falls back to "" when the key is missing, but it is null when this fragment has
        // no arguments at all.
        discountTwoBundle.putString("from",arguments?.getString("from",""))
        discountWebFragment.arguments = discountTwoBundle
        list.add(tabIndex, TabItem(promoteTitleTwo, discountWebFragment))
        tabIndex++
        list.add(tabIndex, TabItem(promoteTitleThree, buildVipFragment(buildWebUrl(promoteTitleThree, "2", "CI0008"), 2)))
        tabIndex++
        val discountWebFragment1 = DiscountWebFragment()
        val discountFourBundle = Bundle()
        discountFourBundle.putString("link",buildWebUrl(promoteTitleFour,"4","CI0009"))
        discountFourBundle.putString("from",arguments?.getString("from",""))
        discountWebFragment1.arguments = discountFourBundle
        list.add(tabIndex, TabItem(promoteTitleFour, discountWebFragment1))

        setTabHostData(list)
    }
    /**
     * Packs the URL, the numeric type and the forwarded "from" value into a new VipWebFragment's
     * arguments.
     */
    private fun buildVipFragment(link: String, type: Int): Fragment {
        val bundle = Bundle()
        bundle.putString("link", link)
        bundle.putInt("type", type)
        bundle.putString("from",arguments?.getString("from",""))
        val fragment: Fragment = VipWebFragment()
        fragment.arguments = bundle
        return fragment
    }
    /**
     * Appends the parameters in a fixed order to the base page address. For example, name "X",
     * parent "3" and type "CI0022" give
     * ?os=android&parent=3&app_title=X&type=CI0022&ver=…&token=…, with each value URL-encoded by
     * Uri.Builder.
     */
    private fun buildWebUrl(name: String, parent: String, type: String): String {
        val builder = Uri.parse(CustomerParam.webPageBaseUrl).buildUpon()
        builder.appendQueryParameter("os", "android")
            .appendQueryParameter("parent", parent)
            .appendQueryParameter("app_title", name)
            .appendQueryParameter("type", type)
            .appendQueryParameter("ver", CustomerParam.appVersion)
        // The session token is carried in the query string of every tab URL.
        builder.appendQueryParameter("token", CustomerParam.token)
        return builder.build().toString()
    }
    fun setTabHostData(tabs: ArrayList<TabItem>?) {
        // A null or empty list is ignored, so any tabs already added stay in place.
        if (tabs != null && tabs.size > 0) {
            // The backing list is replaced before any tab is added, because addTab on the first
            // tab selects it and the listener then reads tabs[0].
            this.tabs.clear()
            this.tabs.addAll(tabs)
            var i = 0
            val tabSize = this.tabs.size
            while (i < tabSize) {
                val tabItem = this.tabs[i]
                val tab = binding.tabLayout.newTab()
                // The tab id equals its index, which matches its position as long as tabs are only
                // appended.
                tab.setId(i)
                tab.setText(tabItem.title)
                val icon = tabItem.icon
                // A custom view is inflated only for tabs with an icon. The four tabs built here
                // carry none, so they keep the default tab view the listener casts into.
                if (icon != null) {
                    tab.setIcon(icon)
                    tab
                        .setCustomView(activity!!.layoutInflater.inflate(R.layout.custom_tab_layout, null))
                }
                binding.tabLayout.addTab(tab)
                i++
            }
        }
    }
}
