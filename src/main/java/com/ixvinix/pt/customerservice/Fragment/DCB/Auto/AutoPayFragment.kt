/*
 * Hosts the auto-pay section as a tab screen. A ViewPager2 gets its pages from DCBPagerAdapter,
 * and TabLayoutMediator links it to tab titles from a string array. Swiping is off, so pages
 * change only through tabs or code. Each page selection logs analytics and asks the setup or
 * records page to reload, and the first bind-status callback may jump to the setup tab. The
 * companion holds the Bundle keys and type codes the section's screens share, and onDestroy undoes
 * window, request and back-listener state.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB.Auto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CustomerServiceApplication
import com.ixvinix.pt.customerservice.Fragment.DCB.DcbAutoPayFragment
import com.ixvinix.pt.customerservice.Fragment.DCB.DcbRecordsFragment
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ModelFactory.DcbViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.PaymentRepository
import com.ixvinix.pt.customerservice.ViewModel.DeviceViewModel
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.DcbHomeFragmentBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.BindStatusResponse

//手機代收 自動扣繳 主單
class AutoPayFragment: BaseFragment(), DCBCallback {
    private lateinit var viewModel: DeviceViewModel
    private lateinit var binding: DcbHomeFragmentBinding
    private lateinit var adapter: DCBPagerAdapter
    private var cpm: CustomerParam? = null
    /**
     * Gates onBindStatus so only its first call can switch tabs; it is cleared after that call
     * whatever the status.
     */
    private var firstResume = true


    companion object {
        var itemKey = "item"
        val tabSetup = 1
        val tabQuery = 2
        val tabHistory = 3

        val typeKey = "TYPE"

        var epgHost = "epg.taipeifubon.com.tw"
        var epgTestHost = "epgt.taipeifubon.com.tw"

        // The pay type chosen on the setup tab travels under itemKey to the screens after it. A
        // bank account is checked with the birthday, a credit card with an SMS code.
        val bankType = 1
        val cardType = 2
        /**
         * birthdayType and payModeBank are both 1 and payModeCard is 2, so one int read under
         * itemKey serves as both pay mode and verify type.
         */
        val birthdayType = bankType
        val payModeBank = bankType
        val payModeCard = cardType
        /**
         * verifyTypeKey, modeKey and payModeKey are getters, so they read itemKey on each access
         * and follow it if that var is reassigned, while dataKey and authorizationKey below were
         * copied from payloadKey once.
         */
        val verifyTypeKey: String
            get() = itemKey
        val modeKey: String
            get() = itemKey
        val payModeKey: String
            get() = itemKey
        // The result of each step is handed to the next one under this key.
        val payloadKey = "data"
        /**
         * dataKey, authorizationKey and getModelKey() all equal payloadKey, so values put under
         * two of them in one Bundle overwrite each other.
         */
        val dataKey = payloadKey
        val authorizationKey = payloadKey
        fun getModelKey() = payloadKey
        // The third pay mode: the bank authorization returned for an account already bound.
        fun getTypeValue() = 3
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cpm = CustomerParam()

        setNewToolBarTitle(activity.resources.getString(R.string.content_title_dcb_auto), false, false, true)
        val viewModelStoreOwner = activity as MainActivity
        val paymentRepository = PaymentRepository(viewModelStoreOwner)
        val viewModelFactory = DcbViewModelFactory(paymentRepository)
        // ViewModelProvider(this) scopes the model to this fragment, not the activity; the factory
        // is built on the host cast to MainActivity, so any other host throws here.
        viewModel = ViewModelProvider(this, viewModelFactory).get(DeviceViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DcbHomeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // FLAG_SECURE is a flag on the host activity's window, so it must be cleared here or it
        // would stay set for the screens shown after this one.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        closeKey()
        // Pending requests tagged with this class's simple name are cancelled along with the
        // fragment.
        CustomerServiceApplication.getInstance().cancelRequests(AutoPayFragment::class.java.simpleName)
        (activity as MainActivity).removeOnBackPressedListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        // With swiping off, pages change only through tab taps or code such as onBindStatus.
        binding.viewPager.isUserInputEnabled = false
        val tabName = activity.resources.getStringArray(R.array.dcb_home_tab_titles)
        adapter = DCBPagerAdapter(activity)
        // The order of adapter.fragments must match the tab title array, since the mediator and
        // pageListener both read them by position.
        adapter.setupFragments(this)
        binding.viewPager.adapter = adapter
        // autoRefresh and smoothScroll are false, so tabs are not rebuilt on adapter changes and a
        // tap jumps straight to the page.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, false, false) { tab, position ->
            tab.text = tabName[position]
        }.attach()
        binding.viewPager.registerOnPageChangeCallback(pageListener)
    }

    private val pageListener: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Runs on every page change. Only the setup and records pages react, and their reload call
        // is skipped unless that fragment is added.
        override fun onPageSelected(i: Int) {
            val fragment = adapter.fragments[i]
            if (fragment is DcbAutoPayFragment) {
                AnalyticsLogger.logFirebaseEvent(activity, "登入", "DCB", "UIUX_帳單代收自動扣繳_扣繳設定")
                cpm?.trackClick(activity,"url","http://app.example/UIUXDCBAutoPaySetup")
                if (fragment.isAdded) fragment.callAPI()
            }
            if (fragment is DcbRecordsFragment) {
                AnalyticsLogger.logFirebaseEvent(activity, "登入", "DCB", "UIUX_帳單代收自動扣繳_交易查詢")
                cpm?.trackClick(activity,"url","http://app.example/UIUXDCBAutoPayQuery")
                if (fragment.isAdded) fragment.checkBindingStatus()
            }
        }
    }

    override fun onBindStatus(dcbStatusModel: BindStatusResponse) {
        // Only the first callback can act. For example, a first call with bindStatus "N" stays on
        // the current tab, firstResume then turns false, and a later "Y" no longer switches. The
        // isAdded check keeps a detached fragment from touching the tabs.
        if (isAdded && firstResume && dcbStatusModel.bindStatus == "Y") {
            binding.tabLayout.getTabAt(tabSetup)?.select()
        }
        firstResume = false
    }

}
