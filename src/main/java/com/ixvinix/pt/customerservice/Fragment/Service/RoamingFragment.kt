/*
 * Builds the roaming menu, the apply button and the deals carousel, and sends taps to the matching
 * roaming screens. onViewCreated first shows the menu without the R+ row. It then creates a
 * main-looper Handler that moves the carousel forward, and launches three coroutines on the view
 * lifecycle that collect the banner state and two R+ streams while the view is at least STARTED.
 * Finally it asks the view models for the entry switch and the banners. The menu rows live in
 * titles and icons, which share indices, and a tap is routed by the row's title. Every destination
 * opens through openFragment into custom_Layout.
 */
package com.ixvinix.pt.customerservice.Fragment.Service

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.inquiry_roaming.RoamingRateFragment
import com.ixvinix.pt.customerservice.Fragment.roamingapplication.RoamingApplyFragment
import com.ixvinix.pt.customerservice.Fragment.roamingapplication.RoamingContinentFragment
import com.ixvinix.pt.customerservice.Fragment.roamingapplication.RoamingRecordFragment
import com.ixvinix.pt.customerservice.Fragment.roaminghelper.RoamingDataFragment
import com.ixvinix.pt.customerservice.Fragment.roaminghelper.RoamingHelperFragment
import com.ixvinix.pt.customerservice.Fragment.roaminghelper.RoamingVoiceFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.WanderJoyGuideActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.RoamingBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.ServiceItemInfo
import com.ixvinix.pt.customerservice.roaming.data.model.RoamingBannerResponse
import com.ixvinix.pt.customerservice.roaming.presentation.RoamingBannerViewModel
import com.ixvinix.pt.customerservice.roaming.presentation.ui.BannerImageFragment
import com.ixvinix.pt.customerservice.roaming.presentation.ui.RoamingBannerPagerAdapter
import com.ixvinix.pt.customerservice.roaming.presentation.ui.RoamingDealsFragment
import com.ixvinix.pt.customerservice.rplus.presentation.RPlusAlertDialog
import com.ixvinix.pt.customerservice.rplus.presentation.RPlusViewModel
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The roaming tab of the Service tab (HomeTabFragment tab 2): the roaming menu (the same rows
 * and routes as the roaming group of the function menu, with the R+ overseas-shop entry shown
 * when its switch is on), the apply button and the roaming deals carousel.
 * The collectors, blocks and view-model providers beside this file do the flow and Koin work.
 */
class RoamingFragment : Fragment() {

    internal val TAG: String = RoamingFragment::class.java.simpleName

    internal lateinit var binding: RoamingBinding
    /**
     * A new instance is made on each attach and is used for the prepaid check and click tracking.
     */
    internal lateinit var customerParam: CustomerParam
    /**
     * Set in onAttach. The cast means the host must be an AppCompatActivity.
     */
    private lateinit var mActivity: AppCompatActivity

    /**
     * With LazyThreadSafetyMode.NONE the first access is not synchronised, so these view models
     * must only be read from the main thread, as every use in this class does.
     */
    internal val roamingViewModel: RoamingBannerViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        RoamingViewModelProvider(this, null, OwnerFragmentProvider(this), null, null)
    )
    internal val rplusViewModel: RPlusViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        RPlusViewModelProvider(this, null, ParentFragmentProvider(this), null, null)
    )

    /** The menu rows: titles and icons at the same index. */
    private val titles = ArrayList<String>()
    /**
     * Nullable because ContextCompat.getDrawable returns a nullable drawable for the appended R+
     * icon.
     */
    private val icons = ArrayList<Drawable?>()

    /** Moves the deals carousel one page on every message, then queues the next one. */
    internal var autoScrollHandler: Handler? = null
    internal val autoScrollMessage = 1
    /**
     * Each handled message queues the next one after this many milliseconds, so the carousel moves
     * one page every 3 seconds while the chain runs.
     */
    internal val autoScrollDelay = 3000L

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
        customerParam = CustomerParam()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RoamingBinding.inflate(inflater, container, false)
        return binding.scrollView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created once per view. The check on the captured view's window attachment stops the
        // chain: once that view leaves the window, a message moves nothing and queues no next
        // message.
        autoScrollHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == autoScrollMessage && view.isAttachedToWindow) {
                    val pager = binding.roamingDealsViewPager
                    // Always steps forward one page. bindBannersFor maps the growing index back to
                    // a banner with modulo for the indicator.
                    pager.currentItem = pager.currentItem + 1
                    sendEmptyMessageDelayed(autoScrollMessage, autoScrollDelay)
                }
            }
        }

        // The menu is shown at once without the R+ entry; the entry switch adds it.
        updateItemsFor(false)
        renderTitleItemsFor()
        // Hidden here; bindBannersFor does not change this visibility.
        binding.roamingDealsLayout.visibility = View.GONE

        // The apply button opens the continent list, the same screen as banner action "1".
        binding.applyButtonLayout.setOnClickListener {
            AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "漫遊", "漫遊申請")
            customerParam.trackClick(mActivity, "url", "http://service.example/UIUXRoamApply")
            openFragment(RoamingContinentFragment(), null)
        }

        // The coroutines use the view's lifecycle, not the fragment's, so they are cancelled when
        // the view is destroyed, just as the handler is cleared in onDestroyView.
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycleBlock(lifecycleOwner, Lifecycle.State.STARTED, roamingViewModel.uiState, this@RoamingFragment)
        }
        lifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle restarts the block each time the view reaches STARTED and cancels
            // it on STOP, so collection pauses while the screen is in the background.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectRPlusUiStateBlock(this@RoamingFragment)
            }
        }
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectSdkStartResultBlock(this@RoamingFragment)
            }
        }

        // These calls only start the loads. Nothing here reads their results; they come back
        // through the view models' streams.
        rplusViewModel.fetchRPlusEntrySwitch()
        roamingViewModel.loadBanners()
    }

    override fun onDestroyView() {
        // Removes pending carousel messages and drops the handler before the binding's views go
        // away, so no queued page step is left waiting on them.
        autoScrollHandler?.removeCallbacksAndMessages(null)
        autoScrollHandler = null
        super.onDestroyView()
    }

    /**
     * Rebuilds the menu rows for the user type: the postpaid or prepaid roaming group, with the R+
     * overseas-shop row only when showEntry is true.
     */
    internal fun updateItemsFor(showEntry: Boolean) {
        // Prepaid users get the prepaid roaming group; all others get the postpaid group.
        val group = if (customerParam.isPrepaidUser(activity)) {
            R.array.mm_sec_prepaid_service_roaming
        } else {
            R.array.mm_sec_service_roaming
        }
        // Each group array holds two resource references: index 0 an icon array, index 1 a title
        // string array, matched by position.
        val groupArray = resources.obtainTypedArray(group)
        val iconArray = resources.obtainTypedArray(groupArray.getResourceId(0, 0))
        val titleArray = resources.getStringArray(groupArray.getResourceId(1, 0))
        val rplusTitle = getString(R.string.rplus_shop_prepaid)
        titles.clear()
        icons.clear()
        for (i in titleArray.indices) {
            // When the entry is off, the R+ title from the resource list is skipped. Its icon is
            // skipped with it, so titles and icons stay aligned.
            if (titleArray[i] == rplusTitle && !showEntry) continue
            titles.add(titleArray[i])
            icons.add(iconArray.getDrawable(i))
        }
        // When the entry is on but the group lacks the R+ row, the row is appended last with its
        // own icon. For example, five titles without it become six.
        if (showEntry && !titles.contains(rplusTitle)) {
            titles.add(rplusTitle)
            icons.add(ContextCompat.getDrawable(requireContext(), R.mipmap.service_ic_roaming_shopping))
        }
        // Both typed arrays are released after the icons are read, as TypedArray use requires.
        iconArray.recycle()
        groupArray.recycle()
    }

    /** Shows the current rows; a tap is routed by the row's title. */
    internal fun renderTitleItemsFor() {
        // Copies titles and icons into arrays, so the rows shown change only when this runs again.
        // The click lambda, however, reads the live titles list.
        val adapter = TitleIconAdapter(titles.toTypedArray(), null, icons.toTypedArray())
        adapter.setOnItemClick { position: Int ->
            onItemSelected(titles[position])
        }
        binding.applicationRecyclerView.layoutManager = LinearLayoutManager(mActivity)
        binding.applicationRecyclerView.adapter = adapter
    }

    private fun onItemSelected(title: String) {
        // Titles are compared with localized string resources, so a row's text must match the
        // resource text exactly. A title that matches none does nothing.
        when (title) {
            getString(R.string.content_title_roaming_apply) -> {
                AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "漫遊", "服務申辦與查詢")
                customerParam.trackClick(mActivity, "url", "http://service.example/UIUXRoamModify")
                openFragment(RoamingApplyFragment(), null)
            }

            getString(R.string.content_title_roaming_apply2) -> {
                AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "漫遊", "預約/申辦記錄查詢")
                customerParam.trackClick(mActivity, "url", "http://service.example/UIUXRoamQuery")
                openFragment(RoamingRecordFragment(), null)
            }

            getString(R.string.content_title_roaming_cost_inquire) -> {
                AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "漫遊", "查詢各國漫遊費用")
                customerParam.trackClick(mActivity, "url", "http://service.example/UIUXRoamQueryRate")
                openFragment(RoamingRateFragment(), null)
            }

            getString(R.string.content_title_roaming_helper) -> {
                AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "漫遊", "漫遊小幫手")
                customerParam.trackClick(mActivity, "url", "http://service.example/UIUXRoamHelp")
                val bundle = Bundle()
                // 0 for the postpaid roaming group, 1 for the prepaid one, as in the function menu.
                bundle.putInt("type", if (customerParam.isPrepaidUser(activity)) 1 else 0)
                openFragment(RoamingHelperFragment(), bundle)
            }

            getString(R.string.content_title_roaming_data_search) -> {
                AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "漫遊", "UIUX_服務_漫遊_上網用量查詢加購")
                customerParam.trackClick(mActivity, "url", "http://service.example/UIUXRoamUsagePurchase")
                // Without a token, no request is sent and the generic error alert shows.
                if (!CustomerParam.hasToken()) {
                    (activity as CustomActivity).errorAlert(false)
                    return
                }
                fetchRoamingServiceItem()
            }

            getString(R.string.content_title_roaming_voice) -> {
                AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "漫遊", "PP國際漫遊服務")
                customerParam.trackClick(mActivity, "url", "http://service.example/UIUXPPRoamService")
                openFragment(RoamingVoiceFragment(), null)
            }

            getString(R.string.rplus_shop_prepaid) -> {
                AnalyticsLogger.logFirebaseEvent(mActivity, "服務", "漫遊", "UIUX_服務_漫遊_獎勵聯盟入口")
                customerParam.trackClick(mActivity, "url", "http://service.example/UIUXRoamOverseasShop")
                rplusViewModel.onRPlusClicked(requireContext())
            }
        }
    }

    /** CI0072: the roaming data service item; an empty one means there is no roaming data. */
    private fun fetchRoamingServiceItem() {
        // One ServiceItemInfo per request: it supplies the URL and then parses the reply into
        // serviceItem.
        val serviceItemInfo = ServiceItemInfo()
        (activity as CustomActivity).showProgressAlert(false, null)
        ApiClient.getJson(mActivity, serviceItemInfo.serviceUrl, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                (activity as CustomActivity?)?.dismissProgressAlert()
                serviceItemInfo.parseResponse(response)
                // A null or empty serviceItem both count as no roaming data.
                if (TextUtils.isEmpty(serviceItemInfo.serviceItem)) {
                    (activity as CustomActivity?)?.msgAlert(getString(R.string.no_roaming_data), false)
                } else {
                    val bundle = Bundle()
                    bundle.putString("service_item", serviceItemInfo.serviceItem)
                    openFragment(RoamingDataFragment(), bundle)
                }
            }

            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMsgDesc: String) {
                (activity as CustomActivity?)?.dismissProgressAlert()
                // An error with an empty message falls back to the generic alert. Otherwise the
                // server's message is shown.
                if (TextUtils.isEmpty(errorMsg)) {
                    (activity as CustomActivity?)?.errorAlert(false)
                } else {
                    (activity as CustomActivity?)?.msgAlert(errorMsg, false)
                }
            }

            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity?)?.dismissProgressAlert()
                (activity as CustomActivity?)?.errorAlert(false)
            }
        }, TAG)
    }

    /**
     * Shows the deals carousel (one dot per banner) and its "more" link to the vertical deals list.
     * A banner opens the browser ("0"), the continent list ("1") or the banner image ("2").
     */
    internal fun bindBannersFor(list: List<RoamingBannerResponse.RoamingBanner>) {
        val pager = binding.roamingDealsViewPager
        // pager.width is 0 if the pager has not been laid out yet.
        pager.adapter = RoamingBannerPagerAdapter(list, pager.width.toFloat()) { banner ->
            onBannerClicked(banner)
        }
        val indicator: LinearLayout = binding.roamingDealsIndicator
        indicator.removeAllViews()
        // A single banner gets no dots, no start offset and no page listener.
        if (list.size > 1) {
            for (i in list.indices) {
                val dot = ImageView(mActivity)
                // The dot at index 0 starts with circle and all others with circle_full.
                // onPageSelected later moves circle to the selected banner.
                dot.setBackgroundResource(if (i == 0) R.mipmap.circle else R.mipmap.circle_full)
                indicator.addView(dot)
            }
            // The adapter repeats the banners, so the page index is taken modulo the list size.
            pager.setCurrentItem(list.size * 100, false)
            pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // The start page list.size * 100 is a multiple of the size, so it maps to
                    // banner 0 and leaves room to swipe back. With 4 banners the pager starts at
                    // page 400, and page 401 lights dot 401 % 4 = 1.
                    for (i in 0 until indicator.childCount) {
                        indicator.getChildAt(i).setBackgroundResource(
                            if (i == position % list.size) R.mipmap.circle else R.mipmap.circle_full
                        )
                    }
                }
            })
        }
        binding.roamingMoreLayout.setOnClickListener {
            customerParam.trackClick(mActivity, "url", "http://service.example/UIUXRoamingBnMore")
            // The more link passes the same list that feeds the carousel.
            openFragment(RoamingDealsFragment(list), null)
        }
    }

    private fun onBannerClicked(banner: RoamingBannerResponse.RoamingBanner) {
        // The tracking value joins seq, name and sorting with ^ so each banner's clicks can be
        // told apart.
        customerParam.trackClick(mActivity, "url", "http://tracking.example/UIUXRoamingBn^${banner.seq}^${banner.name}^${banner.sorting}")
        // Any other action type does nothing, and type "2" with a null openUrl does nothing too.
        when (banner.actionType) {
            "0" -> (activity as? CustomActivity)?.openBrowserURL(banner.openUrl)
            "1" -> openFragment(RoamingContinentFragment(), null)
            "2" -> banner.openUrl?.let { openFragment(BannerImageFragment(it), null) }
        }
    }

    internal fun showRPlusErrorFor() {
        AppLogger.logDebug(TAG, "Showing RPlus error dialog with default message")
        // Shown on the parent fragment manager with fixed resource strings, not a message from the
        // server.
        RPlusAlertDialog.show(
            parentFragmentManager,
            getString(R.string.rplus_error_title),
            getString(R.string.rplus_error_msg),
            getString(R.string.rplus_error_confirm)
        )
    }

    internal fun openWanderJoyGuideFor() {
        AppLogger.logDebug(TAG, "Starting WanderJoy Guide Activity")
        // Marked as viewed first, so the guide is not offered again on the next emission.
        rplusViewModel.markWanderJoyGuideAsViewed()
        startActivity(android.content.Intent(mActivity, WanderJoyGuideActivity::class.java))
    }

    private fun openFragment(fragment: Fragment, bundle: Bundle?) {
        // Every destination goes through here, with this fragment as the one hidden and
        // custom_Layout as the container. bundle may be null when the screen needs no arguments.
        FragmentUtils.hideAndReplaceFragment(
            mActivity.supportFragmentManager,
            this,
            fragment,
            R.id.custom_Layout,
            bundle,
            true,
            true,
            false
        )
    }
}
