/*
 * Shows a past-billing screen with three tab pages (billing, payment options and invoice
 * fragments) held in a ViewPager2 that a TabLayout drives. onViewCreated reads the "from" argument
 * into sourcePage and then wires the pager, tab listeners and adapter. sourcePage is passed to
 * each child page, picks the opening tab once layout is done, and decides in onDestroyView how the
 * host's back stack is unwound. A background view under the tabs is sized to one tab and slid
 * along as the pager scrolls, using tabWidth shared between adjustIndicatorWidth and the page
 * callback. Selecting a tab makes its label bold and reports an analytics event for that page.
 */
package com.ixvinix.pt.customerservice.Fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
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
import com.ixvinix.pt.customerservice.Fragment.bill.SixBillingFragment
import com.ixvinix.pt.customerservice.Fragment.bill.BillFragment
import com.ixvinix.pt.customerservice.Fragment.newInvoice.NewInvoiceFragment
import com.ixvinix.pt.customerservice.Fragment.newMessageCenter.MessageFragmentAdapter
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.OrangeBaseTabLayoutFragmentBinding
import com.ixvinix.pt.customerservice.util.ToolbarHelper
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger

class PastBillFragment : Fragment() {

    /**
     * View binding set in onCreateView; its layout holds tabLayout, viewPager and the sliding
     * tabBackground view.
     */
    private lateinit var binding: OrangeBaseTabLayoutFragmentBinding
    private lateinit var billFragment: SixBillingFragment
    private lateinit var paymentFragment: PaymentOptionsFragment
    private lateinit var invoiceFragment: NewInvoiceFragment
    private lateinit var mActivity: AppCompatActivity
    private lateinit var pageManager: CustomerParam

    /**
     * Filled from the "from" argument in onViewCreated and compared against "PayRecord", "Invoice"
     * and BillFragment.sourceTag.
     */
    private var sourcePage: String = ""

    private var pagerAdapter: MessageFragmentAdapter? = null
    /**
     * Width of one tab in pixels, written by adjustIndicatorWidth; it stays 0 until that posted
     * call runs, so a page scroll before then puts the background at start margin 9.
     */
    private var tabWidth = 0

    /**
     * Reads the measured tab layout width, so it must run after layout, which is why onViewCreated
     * posts it. Example: a 900 px tab layout with 3 tabs gives tabWidth 300 and a background width
     * of 282, leaving 9 px on each side to match the 9 px margins used while scrolling.
     */
    private fun adjustIndicatorWidth() {
        val intMainWidth = binding.tabLayout.width
        val tabCount = binding.tabLayout.tabCount
        tabWidth = intMainWidth / tabCount
        val params = binding.tabBackground.layoutParams as ConstraintLayout.LayoutParams
        params.width = tabWidth - 18
        binding.tabBackground.layoutParams = params
        // The opening tab is chosen here, after the adapter has been attached; any other
        // sourcePage leaves the pager on page 0.
        if (sourcePage == "PayRecord") {
            selectPage(1)
        } else if (sourcePage == "Invoice") {
            selectPage(2)
        }
    }

    private fun setTabTitle(titles: ArrayList<String>, tab: TabLayout.Tab, position: Int) {
        tab.text = titles[position]
    }

    /**
     * Sets both the pager page and the tab indicator position, so the two stay in step when the
     * page is chosen in code rather than by a tab tap.
     */
    private fun selectPage(position: Int) {
        binding.viewPager.currentItem = position
        binding.tabLayout.setScrollPosition(position, 0f, true) // moves the tab indicator
    }

    /**
     * One Bundle instance is shared as the arguments of all three pages, with "point" fixed at 0
     * and "from" carrying sourcePage, so sourcePage must be read before this runs. The list order
     * sets the positions 0, 1, 2 that selectPage, the tab titles and the analytics switch rely on.
     */
    private fun createFragments(): ArrayList<Fragment> {
        billFragment = SixBillingFragment()
        paymentFragment = PaymentOptionsFragment()

        val bundle = Bundle()
        bundle.putInt("point", 0)
        bundle.putString("from", sourcePage)

        invoiceFragment = NewInvoiceFragment()

        billFragment.arguments = bundle
        paymentFragment.arguments = bundle
        invoiceFragment.arguments = bundle
        return arrayListOf(billFragment, paymentFragment, invoiceFragment)
    }

    /**
     * Casts the host to MainActivity, so attaching to any other activity throws
     * ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = activity as AppCompatActivity
        (activity as MainActivity).setlinevisibility(View.GONE)
        pageManager = CustomerParam()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.logInfo(TAG, "onCreateView")
        binding = OrangeBaseTabLayoutFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.logInfo(TAG, "onViewCreated")
        //Toolbar Title
        ToolbarHelper.setActionBarTitle(mActivity.supportActionBar!!, getString(R.string.past_bill))

        // Pads the root for the status and action bars, then makes the tab row as tall as the
        // action bar.
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        val tabLayoutParams = binding.tabLayout.layoutParams
        tabLayoutParams.height = DisplayUtils.getActionBarHeight(activity)
        binding.tabLayout.layoutParams = tabLayoutParams

        arguments?.let {
            // If "from" is missing, toString() on null yields the text "null", which matches none
            // of the source checks.
            sourcePage = it.getString("from").toString()
        }

        binding.tabLayout.post { adjustIndicatorWidth() }

        // Swiping is turned off, so pages change only through tab taps or selectPage.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                val params = binding.tabBackground.layoutParams as ConstraintLayout.LayoutParams

                // x is the pixel offset of the current scroll position; with tabWidth 300,
                // position 1 and offset 0.5, x is 450 and the start margin becomes 459.
                var x = tabWidth * (position + positionOffset)
                if (x == 0f) {
                    params.marginStart = 9;
                } else {
                    params.marginStart = x.toInt() + 9
                    params.marginEnd = 9
                }
                binding.tabBackground.layoutParams = params
            }
        })

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Takes the tab strip from the TabLayout and treats child 1 of the tab view as its
                // label to swap the font, so it depends on that child order.
                val tabStrip = binding.tabLayout.getChildAt(0) as ViewGroup
                val tabView = tabStrip.getChildAt(tab.position) as LinearLayout
                val textView = tabView.getChildAt(1) as TextView
                textView.typeface = ResourcesCompat.getFont(
                    mActivity,
                    R.font.noto_sans_cjk_tc_regular
                )
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabStrip = binding.tabLayout.getChildAt(0) as ViewGroup
                val tabView = tabStrip.getChildAt(tab.position) as LinearLayout
                val textView = tabView.getChildAt(1) as TextView
                textView.typeface = ResourcesCompat.getFont(
                    mActivity,
                    R.font.noto_sans_cjk_tc_bold
                )

                // Each position matches one page of the createFragments list and sends its own
                // analytics event plus a tracked click through pageManager.
                when (tab.position) {
                    0 -> {
                        AnalyticsLogger.logFirebaseEvent(
                            mActivity,
                            "Dashboard",
                            "過去帳務",
                            "UIUX_過去帳務_近一年帳單"
                        )
                        pageManager.trackClick(
                            mActivity,
                            "url",
                            "http://analytics.example/UIUXPastBillingRecord"
                        )
                    }
                    1 -> {
                        AnalyticsLogger.logFirebaseEvent(
                            mActivity,
                            "Dashboard",
                            "過去帳務",
                            "UIUX_過去帳務_繳款紀錄"
                        )
                        pageManager.trackClick(
                            mActivity,
                            "url",
                            "http://analytics.example/UIUXPastPaymentRecord"
                        )
                    }
                    2 -> {
                        AnalyticsLogger.logFirebaseEvent(
                            mActivity,
                            "Dashboard",
                            "過去帳務",
                            "UIUX_過去帳務_電子發票/載具"
                        )
                        pageManager.trackClick(
                            mActivity,
                            "url",
                            "http://analytics.example/UIUXPastFapiao"
                        )
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        // Fragments are created anew on each view creation and handed to the adapter with the
        // child fragment manager and this fragment's lifecycle.
        val fragmentList = createFragments()
        pagerAdapter =
            MessageFragmentAdapter(fragmentList, childFragmentManager, lifecycle)
        binding.viewPager.adapter = pagerAdapter

        val tabTitles = arrayListOf(
            resources.getString(R.string.six_billing_title),
            resources.getString(R.string.bill_payment_record),
            resources.getString(R.string.invoicing_title2)
        )
        // Attaching the mediator links tab taps to pager pages and sets each tab's text from
        // tabTitles by position, so the titles must keep the same order as the fragment list.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->

            setTabTitle(tabTitles, tab, position)
        }.attach()
    }

    /**
     * Leaving this view also unwinds the host's back stack. When opened from the source named by
     * BillFragment.sourceTag, it only calls FragmentUtils.popBackStack. Otherwise it first calls
     * the host's popBackToHomeFragment and then pops.
     */
    override fun onDestroyView() {
        AppLogger.logInfo(TAG, "onDestroyView")
        super.onDestroyView()
        if (!TextUtils.isEmpty(sourcePage) && sourcePage == BillFragment.sourceTag) {
            FragmentUtils.popBackStack(mActivity.supportFragmentManager, true)
        } else {
            (activity as MainActivity).popBackToHomeFragment(mActivity.supportFragmentManager)
            FragmentUtils.popBackStack(mActivity.supportFragmentManager, true)
        }

    }

    companion object {
        private val TAG = PastBillFragment::class.java.name
    }
}
