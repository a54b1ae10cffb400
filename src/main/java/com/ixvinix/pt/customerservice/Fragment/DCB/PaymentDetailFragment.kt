/*
 * Shows a tabbed screen of three payment channels, each with its status, credit limit and
 * remaining subscription amount. When the view is created, the fragment requests a status JSON and
 * copies each channel's fields into public properties. It then builds the toolbar, tab strip and a
 * non-swipeable ViewPager2 of three DcbFragment pages. The tabs are wired through
 * TabLayoutMediator, and a highlight view is slid under the selected tab as pages scroll. The
 * order is onAttach (activity and tracker), then onCreateView (binding), then onViewCreated
 * (request), then initViews once the response arrives.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB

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
import androidx.viewpager2.widget.ViewPager2
import com.android.volley.VolleyError
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.newMessageCenter.MessageFragmentAdapter
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.OrangeBaseTabLayoutFragmentBinding
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.ToolbarHelper
import com.ixvinix.pt.customerservice.util.UnitUtils
import org.json.JSONObject

class PaymentDetailFragment : Fragment() {
    private lateinit var binding: OrangeBaseTabLayoutFragmentBinding
    private lateinit var mActivity: AppCompatActivity
    private lateinit var cpm: CustomerParam
    /**
     * Width in pixels of one tab, computed after layout by updateTabWidth. It stays 0 until then,
     * so early scroll callbacks place the highlight at the start margin only.
     */
    private var tabWidth: Int = 0

    /**
     * Filled from the response. A limit and remaining value is copied only when its channel's
     * status equals the compared literal; otherwise it stays an empty string and is passed on that
     * way.
     */
    var mpCreditLimit: String = ""
    var mpSubscrRemaining: String = ""
    var googleCreditLimit: String = ""
    var googleSubscrRemaining: String = ""
    var itunesCreditLimit: String = ""
    var itunesSubscrRemaining: String = ""
    var mpStatus: String = ""
    var googleStatus: String = ""
    var itunesStatus: String = ""

    /**
     * The request is started here rather than earlier because its callback ends in initViews,
     * which needs the binding inflated by onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        callAPI()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OrangeBaseTabLayoutFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs before the view callbacks, so mActivity and cpm are ready for callAPI and the tab
     * listeners. The host must be a MainActivity; the later casts also require it to be a
     * CustomActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = getActivity() as AppCompatActivity
        (getActivity() as MainActivity).setlinevisibility(View.GONE)
        cpm = CustomerParam()
    }

    private fun callAPI() {
        (mActivity as CustomActivity).showProgressAlert(false, null)
        // Builds the status query from the shared CustomerParam values with the request type fixed
        // to STATUS. Uri.Builder encodes each parameter.
        val url = Uri.parse(CustomerParam.statusUrl).buildUpon()
            .appendQueryParameter("token", CustomerParam.token)
            .appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("type", "STATUS")
            .build().toString()

        ApiClient.getJson(
            mActivity, url,
            object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    // Any exception during parsing or view setup shows the error alert instead.
                    // The progress alert opened in callAPI is always dismissed in finally.
                    try {
                        // optString returns an empty string for a missing key, so an absent status
                        // never matches and leaves that channel's values empty.
                        mpStatus = response.optString("mp_status")
                        if (mpStatus == "開啟") {
                            mpCreditLimit = response.optString("mp_creditLimit")
                            mpSubscrRemaining = response.optString("mp_subscrRemaining")
                        }
                        googleStatus = response.optString("google_status")
                        if (googleStatus == "開啟") {
                            googleCreditLimit = response.optString("google_creditLimit")
                            googleSubscrRemaining =
                                response.optString("google_subscrRemaining")
                        }
                        itunesStatus = response.optString("itunes_status")
                        if (itunesStatus == "開啟") {
                            itunesCreditLimit = response.optString("itunes_creditLimit")
                            itunesSubscrRemaining =
                                response.optString("itunes_subscrRemaining")
                        }

                        // Runs only after all nine properties are set, because createPageFragments
                        // reads them.
                        initViews()

                    } catch (e: Exception) {
                        (mActivity as CustomActivity).errorAlert()
                    } finally {
                        (mActivity as CustomActivity).dismissProgressAlert()
                    }
                }

                // Transport and server failures both close the progress alert before showing the
                // error, so the two dialogs never stack.
                override fun onError(
                    error: VolleyError,
                    errorCode: String,
                    errorMsg: String,
                    errMSgDesc: String
                ) {
                    (mActivity as CustomActivity).dismissProgressAlert()
                    (mActivity as CustomActivity).errorAlert()
                }

                override fun onFail(error: CsVolleyError) {
                    (mActivity as CustomActivity).dismissProgressAlert()
                    (mActivity as CustomActivity).errorAlert()
                }
            },
            PaymentDetailFragment::class.java.simpleName
        )
    }

    /**
     * Builds the whole tab UI from the parsed response. Listeners are registered before the
     * adapter and mediator are attached, so the first tab selection made by the mediator is seen
     * by the listener.
     */
    private fun initViews() {
        val titleText = getString(R.string.content_title_small_payment_detail)
        ToolbarHelper.setupToolbar(
            mActivity,
            titleText.replace("\n", "")
        )

        // Pushes content below the action bar and status bar, overlapping them by 4.5 dp.
        binding.root.setPadding(
            0,
            DisplayUtils.getActionBarHeight(getActivity()) + DisplayUtils.getStatusBarHeight(
                getActivity()
            ) - UnitUtils.dpToPx(4.5f),
            0,
            0
        )

        // The tab strip is sized to the action bar height so the highlight view lines up with it.
        val params = binding.tabLayout.layoutParams
        params.height = DisplayUtils.getActionBarHeight(getActivity())
        binding.tabLayout.layoutParams = params

        // Swiping is disabled, so pages change only by tapping tabs.
        binding.viewPager.isUserInputEnabled = false

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Relies on TabLayout's internal layout: child 0 is the tab strip, and each tab
                // view is a LinearLayout whose child 1 is the title TextView. The selected title
                // is switched to the bold font.
                val tabViewGroup = binding.tabLayout.getChildAt(0) as ViewGroup
                val tabTextView =
                    (tabViewGroup.getChildAt(tab.position) as LinearLayout).getChildAt(1) as TextView
                tabTextView.typeface = ResourcesCompat.getFont(mActivity, R.font.noto_sans_cjk_tc_bold)
                // Positions follow the page order built in createPageFragments, so each click is
                // logged for the channel shown on that page.
                when( tab.position) {
                    0 -> {
                        cpm.trackClick(
                            getActivity(),
                            "url",
                            "http://service.example/UIUXDCBCategory^GooglePlay"
                        )
                    }
                    1 -> {
                        cpm.trackClick(
                            getActivity(),
                            "url",
                            "http://service.example/UIUXDCBCategory^iTunesStore"
                        )
                    }
                    2 -> {
                        cpm.trackClick(
                            getActivity(),
                            "url",
                            "http://service.example/UIUXDCBCategory^小額付費"
                        )
                    }
                }

            }

            // Restores the regular font on the title that lost selection, so only one title is
            // bold at a time.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabViewGroup = binding.tabLayout.getChildAt(0) as ViewGroup
                val tabTextView =
                    (tabViewGroup.getChildAt(tab.position) as LinearLayout).getChildAt(1) as TextView
                tabTextView.typeface = ResourcesCompat.getFont(mActivity, R.font.noto_sans_cjk_tc_regular)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // Deferred until after layout, when the tab layout has a width and the mediator attached
        // below has added the tabs.
        binding.tabLayout.post {
            updateTabWidth()
        }

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                val layoutParams = binding.selectedTabBackground
                    .layoutParams as ConstraintLayout.LayoutParams
                // The highlight follows the scroll position. For example, with tabWidth 360,
                // position 1 and positionOffset 0.5 give offset 540, so the start margin is 549.
                val offset = tabWidth * (position + positionOffset)
                if (offset == 0f) {
                    layoutParams.setMarginStart(9)
                } else {
                    layoutParams.setMarginStart(9 + offset.toInt())
                    layoutParams.setMarginEnd(9)
                }
                binding.selectedTabBackground.layoutParams = layoutParams
            }
        })

        // The page order is Google, iTunes, then the third channel, and it must stay in step with
        // titleList and the tracking positions.
        val fragments = createPageFragments(mpStatus, googleStatus, itunesStatus, mpCreditLimit, mpSubscrRemaining, googleCreditLimit, googleSubscrRemaining, itunesCreditLimit, itunesSubscrRemaining)
        val adapter = MessageFragmentAdapter(fragments, childFragmentManager, lifecycle)
        binding.viewPager.adapter = adapter

        // Titles are taken in the order tab2, tab3, tab1 so that each label sits over its page in
        // the fragment order above.
        val titleList: ArrayList<String> = arrayListOf(
            resources.getString(R.string.smallpaymentdetail_tab2),
            resources.getString(R.string.smallpaymentdetail_tab3),
            resources.getString(R.string.smallpaymentdetail_tab1)
        )
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab0: TabLayout.Tab, position: Int ->
                setTabTitle(titleList, tab0, position)
            }
        ).attach()
    }

    /**
     * Splits the tab layout evenly among the tabs and narrows the highlight by 18 px, leaving the
     * 9 px margin used in onPageScrolled on each side. For example, a width of 1080 with 3 tabs
     * gives tabWidth 360 and a highlight 342 px wide.
     */
    private fun updateTabWidth() {
        val tabLayoutWidth = binding.tabLayout.width
        val tabCount = binding.tabLayout.tabCount
        tabWidth = tabLayoutWidth / tabCount

        val layoutParams = binding.selectedTabBackground.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = tabWidth - 18
        binding.selectedTabBackground.layoutParams = layoutParams
    }

    private fun setTabTitle(
        titleList: ArrayList<String>,
        tab0: TabLayout.Tab,
        position: Int
    ) {
        // position comes from the mediator and ranges over the adapter's three pages, matching the
        // three titles.
        tab0.text = titleList[position]
    }

    /**
     * Each page gets only its own channel's keys plus a point index of 0 to 2, giving its place in
     * the pager. DcbFragment reads these arguments, so the key names here must match what it looks
     * up.
     */
    private fun createPageFragments(
        mpStatus:String,
        googleStatus: String,
        itunesStatus: String,
        mp_creditLimit: String,
        mp_subscrRemaining: String,
        google_creditLimit: String,
        google_subscrRemaining: String,
        itunes_creditLimit: String,
        itunes_subscrRemaining: String
    ): ArrayList<Fragment> {
        val googleBundle = Bundle().apply {
            putString("point", "0")
            putString("google_status", googleStatus)
            putString("google_creditLimit", google_creditLimit)
            putString("google_subscrRemaining", google_subscrRemaining)
        }

        return arrayListOf<Fragment>(
            DcbFragment().apply { arguments = googleBundle },
            DcbFragment().apply {
                arguments = Bundle().also {
                    it.putString("point", "1")
                    it.putString("itunes_status", itunesStatus)
                    it.putString("itunes_creditLimit", itunes_creditLimit)
                    it.putString("itunes_subscrRemaining", itunes_subscrRemaining)
                }
            },
            DcbFragment().apply {
                arguments = Bundle().also {
                    it.putString("point", "2")
                    it.putString("mp_status", mpStatus)
                    it.putString("mp_creditLimit", mp_creditLimit)
                    it.putString("mp_subscrRemaining", mp_subscrRemaining)
                }
            }
        )
    }
}
