package com.ixvinix.pt.customerservice.Fragment.UUPON

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CustomerServiceApplication
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ModelFactory.UuPonViewModelFactory
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository4
import com.ixvinix.pt.customerservice.ViewModel.UuponViewModel
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.FragmentUuponHomeBinding
import com.ixvinix.pt.customerservice.models.ServiceResponse2
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils

/**
 * Home screen of the UUPON section.  Hosts a `ViewPager2` and uses
 * `TabLayoutMediator` to page through the tabs defined in
 * `uupon_home_tab_titles`.
 */
class UuponFragment : BaseFragment(), View.OnClickListener {

    private lateinit var binding: FragmentUuponHomeBinding
    private lateinit var adapter: UuponPagerAdapter
    private lateinit var cpm: CustomerParam
    private lateinit var viewModel: UuponViewModel
    private val TAG = UuponFragment::class.java.simpleName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUuponHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        cpm = CustomerParam()
        // The new toolbar is used only when the A/B test is on and the user is not prepaid. Every
        // other case keeps the old toolbar.
        if (CustomerParam.isAbTestEnabled(context)) {
            if (!cpm.isPrepaidUser(context)) {
                setNewToolBarTitle(context?.getString(R.string.content_title_uupon), false, true, true)
            } else {
                setToolBarTitle(activity.getString(R.string.content_title_uupon))
            }
        } else {
            setToolBarTitle(activity.getString(R.string.content_title_uupon))
        }

        val repo = CustomerServiceRepository4(activity)
        val uuponFactory = UuPonViewModelFactory(repo)
        // Scoped to the activity, so other fragments of the same activity share this view model
        // and it outlives this fragment's replacement.
        viewModel = ViewModelProvider(activity, uuponFactory).get(UuponViewModel::class.java)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears items added by the activity or other fragments so that only the UUPON setting
        // menu is shown.
        menu.clear()
        inflater.inflate(R.menu.uupon_setting, menu)
        val settingItem = menu.findItem(R.id.action_setting)
        // A menu item with a custom action view does not reach onOptionsItemSelected by itself, so
        // its clicks are forwarded by hand.
        settingItem.actionView?.setOnClickListener {
            onSettingItemClick(settingItem, it)
        }
    }

    private fun onSettingItemClick(item: MenuItem, v: View) {
        this.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Top padding for the status bar and action bar.
        binding.containerLayout.setPadding(
            0,
            DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity),
            0,
            0
        )

        adapter = UuponPagerAdapter(activity)
        adapter.initFragments()
        binding.viewPager.adapter = adapter
        // Register only after the adapter is set up and initFragments() has run, because the
        // callback reads adapter.fragments as soon as a page is selected.
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)

        val titles = activity.resources.getStringArray(R.array.uupon_home_tab_titles)
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            applyTabTitle(titles, tab, position)
        }.attach()

        // Select the second tab once the pager has been laid out.
        binding.viewPager.post { selectSecondPage() }

        // Load user-specific information and bind to UI elements.
        loadUserData()
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is never touched after that.
        viewModel.usageRecord.observe(viewLifecycleOwner) { result ->
            binding.pointText.text = result.zndk
        }

        binding.uuponBannerIcon.setOnClickListener(this)
    }

    /**
     * Callback invoked whenever the ViewPager's current page changes.  Hands
     * this fragment (and the view model where needed) to the selected page.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Position indexes adapter.fragments directly, so that list must match the pager's
            // pages one for one and in the same order.
            val fragment = adapter.fragments[position]
            if (fragment is BannerListFragment) {
                fragment.loadBanners(this@UuponFragment)
            }
            if (fragment is UuponFragment3) {
                fragment.attach(viewModel, this@UuponFragment)
            }
            if (fragment is CouponListFragment) {
                fragment.bindHiddenFragment(this@UuponFragment)
            }
        }
    }

    /**
     * Assign the tab title based on the array of localized strings.
     */
    private fun applyTabTitle(
        titles: Array<String>,
        tab: TabLayout.Tab,
        position: Int
    ) {
        // Throws if the string array has fewer entries than the pager has pages.
        tab.text = titles[position]
    }

    /**
     * Selects the second page of the ViewPager.
     */
    private fun selectSecondPage() {
        binding.viewPager.setCurrentItem(1)
    }

    /**
     * Requests the usage record for the current member number.
     */
    fun loadUserData() {
        val userData = viewModel.couponPage.value
        // When no coupon page value or member number is loaded, no usage record is requested.
        val kaiinNo = userData?.kaiinNo?.toString() ?: return
        viewModel.loadUsageRecord(ServiceResponse2.kaiinParams.buildParams(kaiinNo))
    }

    /**
     * Helper to open the UUPON App.  Attempts to launch the existing
     * application and falls back to the store page if unavailable.
     */
    fun openUuponApp() {
        val packageName = "com.ddpowers.uupon"
        try {
            // Returns null when the app is not installed. The throw below sends that case to the
            // same store fallback as a failed launch.
            val intent = activity.packageManager.getLaunchIntentForPackage(packageName)
            intent?.let {
                startActivity(it)
            } ?: throw ActivityNotFoundException(packageName)
        } catch (ex: Exception) {
            AppLog.logDebug("openUuponApp", ex.toString())
            try {
                // The market scheme needs a store app. Without one, the web page is opened
                // instead.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (ex: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result: Boolean
        if (item.itemId == R.id.action_setting) {
            FragmentUtils.hideAndReplaceFragment(
                activity.supportFragmentManager,
                this,
                UuponCardFragment(),
                R.id.custom_Layout,
                null,
                true,
                true,
                false
            )
            // Returning true marks the setting item as handled.
            return true
        } else {
            result = super.onOptionsItemSelected(item)
            return result
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.logInfo(TAG, "onDestroy")
        // Cancels the pending requests tagged with this fragment's class name.
        CustomerServiceApplication.getInstance().cancelRequests(TAG)
        (activity as MainActivity).removeOnBackPressedListener(this)
    }

    /**
     * Handler for click events on the banner icon.  Delegates
     * to open the external Uupon app.
     */
    override fun onClick(v: View) {
        openUuponApp()
    }
}
