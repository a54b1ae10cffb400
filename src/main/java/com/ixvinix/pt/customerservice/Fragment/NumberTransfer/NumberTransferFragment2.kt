/*
 * Hosts a tab screen with three account pages (transfer, account setup and transaction record),
 * backed by a pager whose swiping is turned off so that only tab taps change the page. The account
 * model and start index come in through the arguments in onCreate, and onViewCreated builds the
 * adapter, the tab mediator and the listeners from them. Each tab selection runs openPage, which
 * hands the page the current model and logs analytics. Child pages report back through
 * AccountUpdateCallback, and other screens can switch tabs by posting a fragment result under the
 * transfer request key.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CustomerServiceApplication
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.NumberTransferHomeBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.AccountBinding
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment

class NumberTransferFragment2 : BaseFragment(), AccountUpdateCallback {
    private val tag: String = NumberTransferFragment2::class.java.simpleName
    private lateinit var customerParam :CustomerParam
    private lateinit var binding: NumberTransferHomeBinding
    private lateinit var adapter: AccountPagerAdapter
    private lateinit var accountStatusModel: AccountBinding
    private var initialIndex = 0

    /**
     * Only stores the model, so a page sees the new value the next time its tab is selected.
     */
    override fun onAccountStatusUpdated(updatedModel: AccountBinding) {
        accountStatusModel = updatedModel
    }

    /**
     * Selecting the tab goes through the tab listener, so openPage runs again for that index; an
     * index with no tab does nothing.
     */
    override fun onUpdateFailed(index: Int) {
        binding.tabLayout.getTabAt(index)?.select()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customerParam = CustomerParam()
        // The new toolbar style is used only when the A/B test is on and the user is not prepaid;
        // every other case gets the plain title.
        if (CustomerParam.isAbTestEnabled(activity)) {
            if (!customerParam.isPrepaidUser(activity)) {
                setNewToolBarTitle( activity.resources.getString(R.string.content_title_NumberTransfer), false, false, true)
            }else{
                setToolBarTitle(activity.getString(R.string.content_title_NumberTransfer))
            }
        } else {
            setToolBarTitle(activity.getString(R.string.content_title_NumberTransfer))
        }
        TransactionRecordFragment.setSelectedTab(2)
        // requireArguments throws if the fragment was created without a bundle, so callers must
        // supply both the INFO and index entries.
        accountStatusModel =
            requireArguments().getSerializable(INFO_KEY) as AccountBinding
        initialIndex = requireArguments().getInt(indexKey)
        customerParam = CustomerParam()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = NumberTransferHomeBinding.inflate(inflater, container, false)
        val view: View = binding.root
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.logInfo(
            tag,
            "onDestroy:" + NumberTransferFragment2::class.java.simpleName
        )
        // Clears the secure-window flag on the shared activity window, so screenshots are allowed
        // again once this screen is gone.
        activity.window.clearFlags(
            WindowManager.LayoutParams.FLAG_SECURE
        )
        closeKey()
        // Cancels pending requests tagged with this class's simple name.
        CustomerServiceApplication.getInstance()
            .cancelRequests(NumberTransferFragment2::class.java.simpleName)
        (activity as MainActivity).removeOnBackPressedListener(this)


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 動態設置 padding
        binding.root.setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0)
        // With swiping off, the pager moves only through the tab mediator, so every page change
        // passes through a tab selection.
        binding.viewPager!!.setUserInputEnabled(false)
        val tabTitles = activity.resources.getStringArray(R.array.numberTransfer_home_tab_titles)
        adapter = AccountPagerAdapter(activity)
        // Passing this as the callback lets the pages report model updates and failed updates back
        // here.
        adapter.initFragments(accountStatusModel, this)
        binding.viewPager!!.adapter = adapter
        // Set before the mediator attaches, so the matching tab starts selected; for example,
        // index 1 opens on the second page without animation.
        binding.viewPager!!.setCurrentItem(initialIndex)
        TabLayoutMediator(binding.tabLayout, binding.viewPager, false, false){ tab, position ->
            tab.text = tabTitles[position]
        }.attach()
        // 接收回傳的分頁索引並切換分頁
        activity.supportFragmentManager.setFragmentResultListener(transferRequestKey, this) { key, result ->
            TransactionRecordFragment.setSelectedTab(getTwo())
            val index = result.getInt(indexKey)
            // Guards against a result delivered while the fragment is detached, when the binding
            // may no longer match a live view.
            if (isAdded) {
                binding.tabLayout.getTabAt(index)?.select()
            }
        }
        // Registered after the mediator attaches, so the tab selected during attach does not reach
        // openPage; reselection also calls openPage, so tapping the current tab refreshes it.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = openPage(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) = openPage(tab.position)
        })
    }

    /**
     * The index must be a valid position in the adapter's fragment list, or the lookup throws.
     */
    private fun openPage(index: Int) {
        val fragment = adapter.fragments[index]
        if (fragment is NumberTransferFragment4) {
            // A page that is already added gets the model pushed directly; one not yet added
            // receives it in its arguments and reads it when it is created.
            if (fragment.isAdded) {
                fragment.bindAccountStatus(this@NumberTransferFragment2.accountStatusModel)
            } else {
                val bundle = Bundle()
                bundle.putSerializable(INFO_KEY, this@NumberTransferFragment2.accountStatusModel)
                fragment.arguments = bundle
            }
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "服務",
                "用戶服務",
                "UIUX_門號收付款_付款功能"
            )
            customerParam.trackClick(activity,"url","http://csapp.carrier.example/UIUXCellTransPay")
            AppLog.logDebug(tag, "轉帳功能")
        }
        if (fragment is AccountPaymentFragment) {
            AppLog.logDebug(this@NumberTransferFragment2.tag, "帳戶設定")
            // Unlike the other pages, this one gets no model and is only told to refresh when it
            // is already added.
            if (fragment.isAdded) {
                fragment.refreshAccountStatus(true)
            }
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "服務",
                "用戶服務",
                "UIUX_門號收付款_設定帳戶"
            )
            customerParam.trackClick(activity,"url","http://csapp.carrier.example/UIUXCellTransSetup")
        }
        if (fragment is TransactionRecordFragment) {
            AppLog.logDebug(tag, "交易紀錄")
            if (fragment.isAdded) {
                fragment.loadAccountStatus(this@NumberTransferFragment2.accountStatusModel)
            } else {
                val b = Bundle()
                b.putSerializable(
                    INFO_KEY,
                    this@NumberTransferFragment2.accountStatusModel
                )
                fragment.setArguments(b)
            }

            AnalyticsLogger.logFirebaseEvent(
                activity,
                "服務",
                "用戶服務",
                "UIUX_門號收付款_交易紀錄"
            )
            customerParam.trackClick(activity,"url","http://csapp.carrier.example/UIUXCellTransQuery")
        }
    }

    /**
     * Shared keys and status values used by the pages and callers to build bundles and fragment
     * results for this screen.
     */
    companion object {
        private const val ZERO: Int = 0
        private const val ONE: Int = 1
        private const val TWO: Int = 2

        private val TYPE_KEY: String = "TYPE"
        private val INFO_KEY: String = "INFO"
        /**
         * Private, so only the companion can reassign it; outside code reads it through the
         * getter.
         */
        private var transferRequestKey: String = "TransferrequestKey"
        private var indexKey: String = "index"

        fun getInfoKey(): String {
            return NumberTransferFragment2.INFO_KEY
        }

        fun getIndexKey(): String {
            return indexKey
        }

        fun getZero(): Int {
            return ZERO
        }

        fun getOne(): Int {
            return ONE
        }

        fun getTwo(): Int {
            return TWO
        }

        fun getTypeKey(): String {
            return NumberTransferFragment2.TYPE_KEY
        }

        fun getTransferRequestKey(): String {
            return NumberTransferFragment2.transferRequestKey
        }
        private var cloudHost = "cloud.bank.example"
        private var cloudTestHost = "cloudtest.bank.example"

        fun getCloudHost(): String {
            return cloudHost
        }
        fun getCloudTestHost(): String {
            return cloudTestHost
        }

        /**
         * Names the notification router, the DCB web page and the transfer pages use for the keys,
         * bind states and bank hosts above.
         */
        fun accountKey(): String = INFO_KEY
        /**
         * Returns the same key as getIndexKey, so a status value and a tab index are stored under
         * one bundle key.
         */
        fun statusKey(): String = indexKey
        /**
         * These mirror getZero, getOne and getTwo, so a status of 2 is also the index passed to
         * setSelectedTab.
         */
        fun noneStatus(): Int = ZERO
        fun receiveOnlyStatus(): Int = ONE
        fun payStatus(): Int = TWO
        /**
         * Reads the private host field on each access, so it always matches getCloudHost.
         */
        val primaryHost: String
            get() = cloudHost
        val secondaryHost: String
            get() = cloudTestHost


    }
}
