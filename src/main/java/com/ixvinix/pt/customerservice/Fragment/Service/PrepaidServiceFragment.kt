/*
 * Shows the prepaid service page, with three fixed rows in code plus a menu list built from
 * resources. Each entry logs an analytics event and a click track before acting; some also record
 * a recent-item key. Menu entries open web pages in the browser through the host CustomActivity.
 * Fixed rows either show a promo through CustomerParam or swap in a new fragment through
 * startFragment.
 */
package com.ixvinix.pt.customerservice.Fragment.Service

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.databinding.FragmentPrepaidBinding
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.Fragment.prepaid.PrepaidWebviewFragment
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.prepaid.pincode.presentation.ui.PinCodeVerifyFragment
import com.ixvinix.pt.customerservice.util.FragmentUtils

/**
 * 預付卡專區
 */
class PrepaidServiceFragment : BaseFragment() {

    private lateinit var binding: FragmentPrepaidBinding
    private lateinit var mActivity: AppCompatActivity
    private lateinit var customerParam: CustomerParam

    /**
     * Needs an AppCompatActivity host, since mActivity supplies the fragment manager in
     * startFragment. customerParam is created here, before any click handler can use it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
        customerParam = CustomerParam()
        setToolBar(false)
    }

    /**
     * Every in-app screen change on this page goes through here, targeting the custom_Layout
     * container with the same fixed flags. This fragment is passed as the one to hide.
     */
    private fun startFragment(fragment: Fragment, data: Bundle?) {
        FragmentUtils.hideAndReplaceFragment(
            mActivity.supportFragmentManager,
            this,
            fragment,
            R.id.custom_Layout,
            data,
            true,
            true,
            false
        )
    }

    /**
     * Titles and icons come from two parallel resource arrays that the adapter is expected to pair
     * by index. The click handler acts on positions 0 to 2 only, so any extra title has no action.
     */
    private fun setupPrepaidMenu() {
        val titleArray = resources.getStringArray(R.array.service_prepaid_title)
        val iconArray = resources.obtainTypedArray(R.array.service_prepaid_icon)
        val adapter = TitleIconAdapter(titleArray, iconArray)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(activity)
        // Each handled position casts the activity to CustomActivity to open a browser URL, so
        // this page must be hosted by that activity type, or a tap throws ClassCastException.
        adapter.setOnItemClick { position ->
            when (position) {
                0 -> {
                    AnalyticsLogger.logFirebaseEvent(activity, "服務", "預付卡專區", "認識預付卡")
                    customerParam.trackClick(
                        activity,
                        "url",
                        "http://tracking.example/UIUXKnowPrepaid"
                    )
                    (activity as CustomActivity).openBrowserURL(CustomerParam.KNOW_PREPAID_URL)
                }
                1 -> {
                    AnalyticsLogger.logFirebaseEvent(activity, "服務", "預付卡專區", "儲值產品介紹")
                    customerParam.trackClick(
                        activity,
                        "url",
                        "http://tracking.example/UIUXPrepaidDesc"
                    )
                    (activity as CustomActivity).openBrowserURL(CustomerParam.PREPAID_PRODUCT_URL)
                }
                2 -> {
                    AnalyticsLogger.logFirebaseEvent(activity, "服務", "預付卡專區", "UIUX_預付卡_預付卡優惠 ")
                    customerParam.trackClick(
                        activity,
                        "url",
                        "http://tracking.example/UIUXPPPromo"
                    )
                    (activity as CustomActivity).openBrowserURL("https://www.carrier.example/events/prepaid/prepaid_activities.html")
                }
            }
        }
        binding.recyclerView.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPrepaidBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Click handlers are set only after the view exists because they touch binding views;
     * setupPrepaidMenu runs last to fill the list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //預付卡小管家
        binding.footerLayout.setOnClickListener {
            AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "預付卡專區", "UIUX_服務_預付卡小管家")
            customerParam.trackClick(
                mActivity,
                "url",
                "http://tracking.example/UIUXPPMgmt"
            )
            // The promo is shown before the recent-item key is recorded, so the recent list
            // updates even though the promo call comes first.
            customerParam.showCi0063Promo(mActivity, true, this)
            customerParam.updateRecentItems(
                "prepaid_keeper",
                mActivity
            )
        }//快速儲值
        binding.contentLayout.setOnClickListener {
            AnalyticsLogger.logFirebaseEvent(activity, "服務", "預付卡專區", "快速儲值")
            customerParam.trackClick(
                activity,
                "url",
                "http://tracking.example/UIUXPrepaidPay"
            )
            customerParam.updateRecentItems(
                "prepaid_card_top_up",
                mActivity
            )
            // Recorded as a recent item before the web fragment replaces this one; no arguments
            // are passed.
            startFragment(PrepaidWebviewFragment(), null)

        } //儲值卡驗證
        // Unlike the other two rows, this one sends no analytics or tracking event and records no
        // recent item before opening the PIN verification screen.
        binding.itemLayout.setOnClickListener { startFragment(PinCodeVerifyFragment(), null) }
        setupPrepaidMenu()
    }
}
