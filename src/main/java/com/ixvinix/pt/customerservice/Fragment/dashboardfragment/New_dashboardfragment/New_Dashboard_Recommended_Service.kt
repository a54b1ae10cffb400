/*
 * Shows a horizontal row of recommended service shortcuts on the dashboard, with items that depend
 * on whether the customer is prepaid. For prepaid users, onViewCreated asks RPlusViewModel for the
 * entry switch, and observeRplusState collects uiState and sdkStartResult while the view is at
 * least STARTED. When loading ends without an error, it rebuilds the icon and label arrays and the
 * adapter. Non-prepaid users get a fixed four-item list when updateRecommendedServices runs. Item
 * clicks go to one of two listeners chosen by isPrepaid; they log analytics, track the click and
 * open a page, a fragment or the RPlus flow. rplusFetchPending ties a refresh request to the next
 * RPlus result, so dashboardListener hears once when that refresh ends.
 */
package com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalFragment
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalManager
import com.ixvinix.pt.customerservice.Fragment.Recommended_Rates.RecommendedRatesFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.customadapter.RecommendedServiceAdapter
import com.ixvinix.pt.customerservice.databinding.RecommendedServiceBinding2
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.listener.SettingListener
import com.ixvinix.pt.customerservice.rplus.presentation.RPlusAlertDialog
import com.ixvinix.pt.customerservice.rplus.presentation.RPlusViewModel
import com.ixvinix.pt.customerservice.rplus.presentation.ui.WanderJoyGuideWebFragment
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.FragmentUtils
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the click listener only for the load-more text; list items use the separate listener
 * properties below.
 */
class New_Dashboard_Recommended_Service : Fragment(), View.OnClickListener {

    /**
     * Used both as the log tag and as the identifier passed to the dashboardListener callbacks.
     */
    private val TAG = New_Dashboard_Recommended_Service::class.java.simpleName
    /**
     * Koin supplies the view model lazily, scoped to this fragment.
     */
    private val rplusViewModel: RPlusViewModel by viewModel()

    private lateinit var binding: RecommendedServiceBinding2
    private lateinit var recommended_Service_Adapter: RecommendedServiceAdapter
    /**
     * imageArray and stringArray are parallel arrays that are always handed to the adapter
     * together; each branch builds both in the same order so every icon stays next to its label.
     */
    private lateinit var imageArray: IntArray
    private lateinit var stringArray: Array<String>
    protected lateinit var cpm: CustomerParam
    /**
     * Read only by item 0 of nonPrepaidUserOnclickListner: when hasEntry is true and statusCode
     * contains "Y", the click starts smart renewal, otherwise it opens RecommendedRatesFragment.
     */
    private var hasEntry: Boolean = false
    private var statusCode: String = ""
    /**
     * Set once in onViewCreated; it picks both the item set and which click listener
     * bindAdapterListener attaches.
     */
    private var isPrepaid: Boolean = false
    /**
     * Set true only by updateRecommendedServices for prepaid users and cleared by the observer on
     * the first error or success that follows. This gives each refresh one onSettingUpdated call,
     * and it also decides whether an error falls back quietly or shows a dialog.
     */
    private var rplusFetchPending: Boolean = false

    private var dashboardListener: SettingListener? = null
    /**
     * Assigned in onAttach; several handlers further cast it to MainActivity or CustomActivity, so
     * the host must be both for those paths to work.
     */
    private lateinit var activity: AppCompatActivity

    fun setDashboardListener(callback: SettingListener) {
        dashboardListener = callback
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not an AppCompatActivity.
        activity = context as AppCompatActivity
    }

    override fun onClick(v: View?) {
        // Compared by identity because loadMoreText is the only view registered with this
        // listener.
        if (v == binding.loadMoreText) {
            //Analytics-------------------------------------------------------------------------
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "Dashboard",
                "我的資費",
                "x8_NDA_推薦服務_更多"
            )
            // After tracking, the click is forwarded to MainActivity's service tab, so the
            // dashboard switches tabs rather than opening a page.
            cpm.trackClick(
                activity, "url", "http://tracking.example/8xServiceMore"
            )
            //-----------------------------------------------------------------------------------
            (activity as MainActivity).getServiceTab().performClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before any view exists, so onViewCreated can read prepaid status from it.
        cpm = CustomerParam()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = RecommendedServiceBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The span colours the first two characters (start 0 inclusive, end 2 exclusive); the
        // string must have at least two characters, or setSpan rejects the range.
        val mySpannable2 =
            SpannableString(activity.resources?.getString(R.string.recommended_service))
        val myColor3 =
            ContextCompat.getColor(requireActivity(), R.color.dashboard_orange)
        mySpannable2.setSpan(
            ForegroundColorSpan(myColor3),
            0,
            2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.let {
            it.recommendedServiceTitle.text = mySpannable2
            val mLayoutManager = LinearLayoutManager(
                activity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            it.recyclerView.layoutManager = mLayoutManager

            //Add dotted line
            val itemDecor =
                DividerItemDecoration(it.recyclerView.context, mLayoutManager.orientation)
            val drawable =
                ContextCompat.getDrawable(requireActivity(), R.drawable.dashboard_recommended_devider)

            itemDecor.setDrawable(drawable!!)
            it.recyclerView.addItemDecoration(itemDecor)

            it.loadMoreText.setOnClickListener(this)
        }

        // Read once per view. Observers start only for prepaid users, so a non-prepaid list
        // appears only after updateRecommendedServices is called.
        isPrepaid = cpm.isPrepaidUser(activity)
        if (isPrepaid) {
            // Fetch RPlus entry switch status from API
            rplusViewModel.fetchRPlusEntrySwitch()
            // Setup UI observers
            observeRplusState()
        }
    }

    /**
     * Shows a progress alert, then asks the FastRenewalManager singleton to check renewal status.
     * Every callback dismisses the progress first, and all failures end in errorAlert(false).
     */
    private fun loadSmartRenewalContract() {
        (activity as CustomActivity).showProgressAlert(false, null)
        FastRenewalManager.getInstance().checkRenewalStatus(activity, object : ApiCallback {
            override fun onComplete(jsonObject: JSONObject?) {
                (activity as CustomActivity).dismissProgressAlert()
                // On success the URL is read from the singleton, not from jsonObject; an empty URL
                // is treated like a failure.
                if (TextUtils.isEmpty(FastRenewalManager.getInstance().fastRenewalUrl)) {
                    (activity as CustomActivity).errorAlert(false)
                } else {
                    val bundle = Bundle()
                    bundle.putString("link", FastRenewalManager.getInstance().fastRenewalUrl)
                    bundle.putString("subject", "智能續約")
                    // Hides MainActivity.nowFragment and puts FastRenewalFragment into
                    // custom_Layout, passing the URL as "link" plus a subject label.
                    FragmentUtils.hideAndReplaceFragment(
                        activity.supportFragmentManager,
                        (activity as MainActivity).nowFragment,
                        FastRenewalFragment(),
                        R.id.custom_Layout, bundle,
                        true, true, false
                    )
                }
            }

            override fun onError(
                error: VolleyError,
                errorCode: String,
                errorMsg: String,
                errMSgDesc: String
            ) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert(false)
            }

            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert(false)
            }
        })
    }

    private var isLocked = false

    private lateinit var mode: String

    /**
     * Starts two independent collectors, one for screen state and one for SDK start results. Both
     * are tied to viewLifecycleOwner, so they end with the view, not the fragment.
     */
    private fun observeRplusState() {
        AppLogger.logDebug(TAG, "setupObservers called for prepaid user")
        val uiState = rplusViewModel.uiState

        // Observe UI State
        val uiStateOwner = viewLifecycleOwner
        uiStateOwner.lifecycleScope.launch {
            // repeatOnLifecycle stops collecting when the view drops below STARTED and starts a
            // new collect when it returns, so no adapter or dialog work runs on a stopped view.
            uiStateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect { state ->
                    AppLogger.logDebug(TAG, "uiState changed - isError=${state.isError}, isLoading=${state.isLoading}, prepaidEntryEnabled=${state.prepaidEntryEnabled}")
                    // Branch order matters. An error while a refresh is pending takes the silent
                    // fallback. An error with a non-empty message and nothing pending shows the
                    // dialog. An error with an empty message and nothing pending, or any loading
                    // state, does nothing.
                    when {
                        state.isError && rplusFetchPending -> {
                            AppLogger.logTagged(TAG, "RPlus API error: ${state.errorMsg}")
                            rplusFetchPending = false
                            // Fall back to the prepaid UI without the R+ entry on API failure
                            prepaidUserInitUi()
                            // Reports the pending refresh as finished even though it failed, so
                            // the dashboard is not left waiting.
                            dashboardListener?.onSettingUpdated(TAG, false)
                        }
                        state.isError && !state.errorMsg.isNullOrEmpty() -> {
                            AppLogger.logTagged(TAG, "RPlus error: ${state.errorMsg}")
                            showRplusErrorDialog()
                            // Tells the view model the error was shown, so the next emission does
                            // not reopen the dialog for it.
                            rplusViewModel.onErrorHandled()
                        }
                        !state.isLoading && !state.isError -> {
                            // RPlus API completed successfully (isLoading=false, no error)
                            if (isPrepaid) {
                                // Example: prepaidEntryEnabled true gives three items, the two
                                // prepaid ones plus the R+ entry at index 2; false gives two
                                // items, the same as prepaidUserInitUi.
                                val supportItemImage = mutableListOf(
                                    R.mipmap.ic_home_prepaid_event,
                                    R.mipmap.ic_home_prepaid_family
                                )
                                val supportItemString = mutableListOf("網儲活動", "預付小管家")
                                if (state.prepaidEntryEnabled) {
                                    supportItemImage.add(R.mipmap.service_ic_roaming_shopping)
                                    supportItemString.add("全球旅遊獎勵聯盟")
                                }
                                imageArray = supportItemImage.toIntArray()
                                stringArray = supportItemString.toTypedArray()
                            } else {
                                // Reset to non-prepaid UI
                                imageArray = intArrayOf(R.mipmap.ic_home_usage, R.mipmap.ic_home_myfoneapp, R.mipmap.ic_home_estore, R.mipmap.ic_home_5g)
                                stringArray = arrayOf("用量分析","買3C","網路門市","預約升級5G")
                            }
                            // setupAdapter must come first, because bindAdapterListener reads the
                            // lateinit adapter it creates.
                            setupAdapter(imageArray, stringArray)
                            bindAdapterListener()

                            // Only a success that follows a requested refresh reports completion;
                            // later successes, such as ones after an R+ click, do not call the
                            // listener again.
                            if (dashboardListener != null && isPrepaid && rplusFetchPending) {
                                rplusFetchPending = false
                                dashboardListener?.onSettingUpdated(TAG, false)
                                AppLogger.logDebug(TAG, "updateFinish called after RPlus API success response")
                            }
                            // The guide opens only when the flag is set and the URL is non-empty;
                            // afterwards the view model is told it was shown.
                            if (state.showWanderJoyGuideWeb) {
                                val url = state.wanderJoyGuideUrl
                                if (!url.isNullOrEmpty()) {
                                    AppLogger.logInfo(TAG, "Showing WanderJoy Guide WebView")
                                    showWanderJoyGuide()
                                    rplusViewModel.onWanderJoyGuideShown()
                                }
                            }
                        }
                    }
                }
            }
        }

        // Observe SDK Start Result
        val sdkStartResult = rplusViewModel.sdkStartResult
        val sdkResultOwner = viewLifecycleOwner
        sdkResultOwner.lifecycleScope.launch {
            sdkResultOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null results are ignored; either non-null result is handled once and then
                // acknowledged with onSdkResultHandled.
                sdkStartResult.collect { result ->
                    if (result != null) {
                        when (result) {
                            is RPlusViewModel.SdkStartResult.Success -> {
                                AppLogger.logInfo(TAG, "RPlus SDK started successfully: ${result.result}")
                            }
                            is RPlusViewModel.SdkStartResult.Error -> {
                                AppLogger.logTagged(TAG, "RPlus SDK error: ${result.error}")
                                // Uses the same fixed error dialog as uiState errors; result.error
                                // is only logged.
                                showRplusErrorDialog()
                            }
                        }
                        rplusViewModel.onSdkResultHandled()
                    }
                }
            }
        }
    }

    /**
     * Fallback list for prepaid users without the R+ entry: the two default prepaid items, bound
     * with the prepaid listener.
     */
    private fun prepaidUserInitUi() {
        imageArray = intArrayOf(R.mipmap.ic_home_prepaid_event, R.mipmap.ic_home_prepaid_family)
        stringArray = arrayOf("網儲活動", "預付小管家")
        setupAdapter(imageArray, stringArray)
        bindAdapterListener()

    }

    /**
     * Creates and attaches the adapter on first use; later calls only swap data in with setData,
     * so the RecyclerView keeps the same adapter instance.
     */
    private fun setupAdapter(imageArray: IntArray, stringArray: Array<String>) {
        if (!::recommended_Service_Adapter.isInitialized) {
            recommended_Service_Adapter =
                RecommendedServiceAdapter(activity, imageArray, stringArray)
            binding.recyclerView.adapter = recommended_Service_Adapter
        } else {
            recommended_Service_Adapter.setData(imageArray,stringArray)
        }
    }


    /**
     * Must run after setupAdapter; the prepaid listener is the one with the R+ branch at tag 2.
     */
    private fun bindAdapterListener() {
        if(isPrepaid){
            recommended_Service_Adapter.setClickListener(rplusUserOnClickListner)
        }else{
            recommended_Service_Adapter.setClickListener(nonPrepaidUserOnclickListner)
        }
    }

    /**
     * Always shows the fixed title, message and button strings from resources, whatever the
     * underlying error was.
     */
    private fun showRplusErrorDialog() {
        AppLogger.logDebug(TAG, "Showing RPlus error dialog with default message")
        RPlusAlertDialog.show(
            parentFragmentManager,
            getString(R.string.rplus_error_title),
            getString(R.string.rplus_error_msg),
            getString(R.string.rplus_error_confirm)
        )

    }

    /**
     * Dispatches on the clicked view's tag cast to Int; a non-Int tag throws ClassCastException.
     * Tags with no matching branch do nothing.
     */
    private val nonPrepaidUserOnclickListner = View.OnClickListener { v -> when (v.tag as Int) {
        0 ->{
            if (isLocked) {
                // mode is never assigned, so reading it throws UninitializedPropertyAccessException
                mode
            }
            // Both fallbacks below log the same analytics event and open RecommendedRatesFragment
            // with no arguments, in the same way.
            if (hasEntry) {
                if (statusCode.contains("Y")) {
                    /** [Analytics Log] */
                    AnalyticsLogger.logFirebaseEvent(
                        activity,
                        "Dashboard",
                        "未出帳",
                        "UIUX_DA_智能續約"
                    )
                    cpm.trackClick(
                        activity,
                        "url",
                        "http://tracking.example/UIUXDARenew"
                    )
                    // This path also logs the renewal event before the network check runs.
                    loadSmartRenewalContract()
                } else {
                    /** [Analytics Log] */
                    AnalyticsLogger.logFirebaseEvent(
                        activity,
                        "Dashboard",
                        "未出帳",
                        "UIUX_DA_資費推薦"
                    )
                    cpm.trackClick(
                        activity,
                        "url",
                        "http://tracking.example/UIUXNonBillRateGood"
                    )

                    // Hides the current fragment and shows the rates screen in custom_Layout with
                    // a null bundle.
                    FragmentUtils.hideAndReplaceFragment(
                        activity.supportFragmentManager,
                        (activity as MainActivity).nowFragment,
                        RecommendedRatesFragment(),
                        R.id.custom_Layout, null,
                        true, true, false
                    )
                }
            }
            else {
                /** [Analytics Log] */
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "Dashboard",
                    "未出帳",
                    "UIUX_DA_資費推薦"
                )
                cpm.trackClick(
                    activity,
                    "url",
                    "http://tracking.example/UIUXNonBillRateGood"
                )

                FragmentUtils.hideAndReplaceFragment(
                    activity.supportFragmentManager,
                    (activity as MainActivity).nowFragment,
                    RecommendedRatesFragment(),
                    R.id.custom_Layout, null,
                    true, true, false
                )
            }
            return@OnClickListener
        }
        // Tags 1 to 3 only record analytics and tracking; this listener opens no screen for them.
        1 -> {
            /** [Analytics Log] */
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "Dashboard",
                "推薦服務",
                "UIUX_首頁推薦服務A版位"
            )
            cpm.trackClick(
                activity,
                "url",
                "http://tracking.example/8xServiceA"
            )
        }
        2->{
            /** [Analytics Log] */
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "Dashboard",
                "推薦服務",
                "UIUX_首頁推薦服務B版位"
            )
            cpm.trackClick(
                activity,
                "url",
                "http://tracking.example/8xServiceB"
            )
        }
        3->{
            /** [Analytics Log] */
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "Dashboard",
                "推薦服務",
                "UIUX_首頁推薦服務C版位"
            )
            cpm.trackClick(
                activity,
                "url",
                "http://tracking.example/8xServiceC"
            )
        }

    }
        // mode is never assigned, so reading it throws UninitializedPropertyAccessException
        if (isLocked) {
            mode
        }
    }

    /**
     * Listener for prepaid users: tag 0 opens a browser page, tag 1 shows a promo through cpm over
     * MainActivity.nowFragment, and tag 2 hands the click to the R+ view model.
     */
    private val rplusUserOnClickListner = View.OnClickListener {  v-> when (v.tag as Int) {
            0-> {
                AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "我的資費", "x8_NDA_PP推薦服務_網儲活動")

                cpm.trackClick(
                    activity,
                    "url",
                    "http://tracking.example/8xPPTopUpPromo"
                )

                (activity as CustomActivity).openBrowserURL("https://lihi1.cc/VK8s0")
            }
            1-> {
                AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "我的資費", "x8_NDA_PP推薦服務_預付卡小管家")
                cpm.trackClick(
                    activity,
                    "url",
                    "http://tracking.example/8xPPMgmt"
                )

                // Passes MainActivity.nowFragment as the fragment the promo is shown from, so the
                // host must be a MainActivity.
                cpm.showCi0063Promo(
                    activity, false,(activity as MainActivity).nowFragment)
            }
            2->{
                AppLogger.logDebug(TAG, "R+ clicked in prepaidUserOnclickListner, tag=${v.tag as Int}")
                AnalyticsLogger.logFirebaseEvent(activity,"Dashboard","我的資費","UIUX_預付首頁_獎勵聯盟入口")

                cpm.trackClick(
                    activity,
                    "url",
                    "http://tracking.example/UIUXPPOverseasShop"
                )

                // requireContext() throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                rplusViewModel.onRPlusClicked(requireContext())
            }
        }
    }


    /**
     * Show WanderJoy Guide WebFragment on top of android.R.id.content
     */
    private fun showWanderJoyGuide() {
        AppLogger.logDebug(TAG, "Starting WanderJoy Guide WebFragment")

        // Use unique tag for WanderJoy Guide
        val fragmentTag = "wanderjoy_guide"
        // The tag check stops repeated uiState emissions from stacking more than one guide
        // fragment.
        if (parentFragmentManager.findFragmentByTag(fragmentTag) != null) {
            AppLogger.logDebug(TAG, "WanderJoy Guide WebFragment already exists, skipping")
            return
        }

        val wanderJoyFragment = WanderJoyGuideWebFragment.newInstance()

        try {
            // The guide is added over android.R.id.content instead of replacing anything, and the
            // back stack entry lets Back remove it. A commit after state is saved throws, and that
            // error is caught and only logged.
            parentFragmentManager.beginTransaction()
                .add(android.R.id.content, wanderJoyFragment, fragmentTag)
                .addToBackStack(fragmentTag)
                .commit()
            AppLogger.logDebug(TAG, "WanderJoy Fragment added successfully using SubMainContentFragment approach")
        } catch (e: Exception) {
            AppLogger.logTagged(TAG, "Error adding WanderJoy Fragment: ${e.message}")
        }
    }

    /**
     * Tells dashboardListener that a refresh started. Prepaid users finish asynchronously through
     * the observer; non-prepaid users are rebuilt and reported finished right away. It must run
     * after onViewCreated, because it relies on isPrepaid and the binding.
     */
    fun updateRecommendedServices(isFinish: Boolean) {
        Log.d(TAG, "updateApi")
        dashboardListener?.onSettingChanged(TAG, isFinish)

        if (isPrepaid) {
            // Setting the flag before fetching makes sure the result of this fetch, success or
            // error, is treated as the end of the refresh.
            rplusFetchPending = true
            rplusViewModel.fetchRPlusEntrySwitch()
        } else {
            imageArray = intArrayOf(R.mipmap.ic_home_usage, R.mipmap.ic_home_myfoneapp, R.mipmap.ic_home_estore, R.mipmap.ic_home_5g)
            stringArray = arrayOf("用量分析","買3C","網路門市","預約升級5G")
            setupAdapter(imageArray, stringArray)
            bindAdapterListener()
            // Finish is reported synchronously here, because the non-prepaid list needs no network
            // call.
            dashboardListener?.onSettingUpdated(TAG, false)
        }
    }
}
