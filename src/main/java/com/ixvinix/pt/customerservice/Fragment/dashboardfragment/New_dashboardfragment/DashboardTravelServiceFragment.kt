/*
 * Builds the dashboard's travel-service section, which has three entry buttons for roaming
 * countries, roaming deals and RPlus. The RPlus button's visibility and the wording of the two
 * roaming labels come from the RPlusViewModel. onViewCreated first asks the ViewModel for the
 * entry switch, then starts two view-lifecycle collectors. One collector reads uiState to show or
 * hide the RPlus entry, show errors and open the WanderJoy guide. The other reads sdkStartResult
 * to log SDK start outcomes and report failures. Button taps record a click and then either push a
 * new fragment or hand control to the ViewModel.
 */
package com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.roamingapplication.RoamingContinentFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.roaming.presentation.ui.RoamingDealsFragment
import com.ixvinix.pt.customerservice.rplus.presentation.RPlusAlertDialog
import com.ixvinix.pt.customerservice.rplus.presentation.RPlusViewModel
import com.ixvinix.pt.customerservice.rplus.presentation.ui.WanderJoyGuideWebFragment
import com.ixvinix.pt.customerservice.util.FragmentUtils
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Dashboard Travel Service Section Fragment
 * Contains: 其他國家, 輕鬆漫遊包, R+(條件顯示)
 */
class DashboardTravelServiceFragment : Fragment() {

    /**
     * Set in onAttach, so it is only usable from onAttach onward. The unchecked cast there throws
     * ClassCastException if the host is not an AppCompatActivity.
     */
    private lateinit var hostActivity: AppCompatActivity
    /**
     * Fresh instance per fragment, used only to call trackClick before each navigation or RPlus
     * action.
     */
    private var customerParam = CustomerParam()

    /**
     * Resolved lazily through Koin's viewModel delegate, so the instance is scoped to this
     * fragment and survives configuration changes.
     */
    private val rplusViewModel: RPlusViewModel by viewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.hostActivity = context as AppCompatActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the FragmentManager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_dashboard_travel_service, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 查詢 R+ 入口開關，按鈕狀態由 ViewModel 的 uiState 驅動
        rplusViewModel.fetchRPlusEntrySwitch()

        // The fetch is requested before the collectors start. Collection waits until the view
        // lifecycle reaches STARTED, so the button's state depends on what uiState holds at that
        // point.
        observeViewModel(view)

        // 設定按鈕點擊事件
        // 其他國家
        view.findViewById<LinearLayout>(R.id.btn_other_country).setOnClickListener {
            // The click is recorded before navigating, so it is tracked even if the transaction
            // later fails.
            customerParam.trackClick(hostActivity, "url","http://app.example/UIUXOverseasRoam")
            val returnFragment = RoamingContinentFragment()
            // Casts the host to MainActivity to read nowFragment, which is the fragment hidden
            // while RoamingContinentFragment takes custom_Layout. The cast throws if the host is
            // any other activity.
            FragmentUtils.hideAndReplaceFragment(
                requireActivity().supportFragmentManager,
                (hostActivity as MainActivity).nowFragment,
                returnFragment,
                R.id.custom_Layout,
                null, true, true, false
            )
        }

        // 輕鬆漫遊包
        view.findViewById<LinearLayout>(R.id.btn_roaming_promo).setOnClickListener {
            // Same flow as the other-country button, with a different tracking value and
            // RoamingDealsFragment as the target.
            customerParam.trackClick(hostActivity, "url","http://app.example/UIUXOverseasRoamPromo")
            val returnFragment = RoamingDealsFragment()
            FragmentUtils.hideAndReplaceFragment(
                requireActivity().supportFragmentManager,
                (hostActivity as MainActivity).nowFragment,
                returnFragment,
                R.id.custom_Layout,
                null, true, true, false
            )
        }

        // R+
        view.findViewById<LinearLayout>(R.id.btn_rplus).setOnClickListener {
            // Firebase: 出國專區 > 獎勵聯盟入口
            AnalyticsLogger.logFirebaseEvent(
                hostActivity,
                "首頁",
                "出國專區",
                "UIUX_出國專區_獎勵聯盟入口"
            )
            // The Firebase event and this click record are both sent before the ViewModel handles
            // the tap.
            customerParam.trackClick(hostActivity, "url","http://app.example/UIUXOverseasShop")
            // The outcome of the tap arrives asynchronously through uiState or sdkStartResult,
            // which the collectors below consume.
            rplusViewModel.onRPlusClicked(requireContext())
        }
    }

    /**
     * 訂閱 ViewModel 的 UI 狀態，驅動 R+ 按鈕顯隱及文字更新
     */
    private fun observeViewModel(rootView: View) {
        // Launched on the view's lifecycle scope so the collection ends with the view, not with
        // the fragment, and so does not touch a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collector on STOP and restarts it on the next START,
            // so every restart collects the flow again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                rplusViewModel.uiState.collect { state ->
                    AppLogger.logDebug(
                        "DashboardTravelServiceFragment",
                        "uiState changed: isError=${state.isError}, errorMsg=${state.errorMsg}"
                    )

                    // 如果有錯誤訊息，顯示錯誤對話框
                    if (state.isError && !state.errorMsg.isNullOrEmpty()) {
                        AppLogger.logTagged("DashboardTravelServiceFragment", "RPlus error: ${state.errorMsg}")
                        // Shows fixed string resources; the errorMsg text is only logged.
                        showRPlusErrorDialog()
                        // Tells the ViewModel the error was consumed, then return@collect skips
                        // this emission's visibility and label updates, so the previous ones stay
                        // on screen.
                        rplusViewModel.onErrorHandled()
                        return@collect
                    }

                    // 根據 postpaidEntryEnabled 決定 R+ 顯隱
                    val isPostpaidEnabled = state.postpaidEntryEnabled
                    AppLogger.logInfo("DashboardTravelServiceFragment", "Show R+ Entry: $isPostpaidEnabled")

                    // R+ 及其分隔線
                    val visibility = if (isPostpaidEnabled) View.VISIBLE else View.GONE
                    // The divider and the button share one visibility value so they always appear
                    // or disappear together. For example, postpaidEntryEnabled false gives GONE
                    // for both, and the labels switch to their non-two-words strings.
                    rootView.findViewById<View>(R.id.divider_before_btn_rplus).visibility = visibility
                    rootView.findViewById<LinearLayout>(R.id.btn_rplus).visibility = visibility

                    // 依 isPostpaidEnabled 更新漫遊文字標籤
                    updateRoamingLabels(rootView, isPostpaidEnabled)

                    // 顯示 WanderJoy Guide WebView
                    if (state.showWanderJoyGuideWeb && !state.wanderJoyGuideUrl.isNullOrEmpty()) {
                        AppLogger.logInfo("DashboardTravelServiceFragment", "Showing WanderJoy Guide WebView")
                        // Runs on each emission where the flag is set and the URL is non-empty.
                        // The URL is not passed here, because newInstance takes no arguments.
                        openWanderJoyGuide()
                    }
                }
            }
        }

        // 監聽 SDK 啟動結果
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each result is handled once and then acknowledged through onSdkResultHandled.
                rplusViewModel.sdkStartResult.collect { result ->
                    when (result) {
                        is RPlusViewModel.SdkStartResult.Success -> {
                            AppLogger.logInfo("DashboardTravelServiceFragment", "RPlus SDK started successfully: ${result.result}")
                        }
                        is RPlusViewModel.SdkStartResult.Error -> {
                            AppLogger.logTagged("DashboardTravelServiceFragment", "RPlus SDK error: ${result.error}")
                            showRPlusErrorDialog()
                        }
                        // A null result exits before onSdkResultHandled, so only Success and Error
                        // are acknowledged.
                        null -> return@collect // 無 SDK 結果事件
                    }
                    rplusViewModel.onSdkResultHandled()
                }
            }
        }
    }

    /**
     * 顯示 R+ 功能錯誤對話框
     */
    private fun showRPlusErrorDialog() {
        // The dialog text always comes from the three rplus_error string resources, whichever path
        // triggered it.
        AppLogger.logDebug("DashboardTravelServiceFragment", "Showing RPlus error dialog with default message")
        val title = getString(R.string.rplus_error_title)
        val message = getString(R.string.rplus_error_msg)
        val confirmText = getString(R.string.rplus_error_confirm)

        // Shown through parentFragmentManager, the manager that holds this fragment.
        RPlusAlertDialog.show(
            parentFragmentManager,
            title,
            message,
            confirmText
        )
    }

    /**
     * 開啟 WanderJoy Guide WebFragment
     */
    private fun openWanderJoyGuide() {
        AppLogger.logDebug("DashboardTravelServiceFragment", "Starting WanderJoy Guide WebFragment")
        // Inside MainActivity the guide is added on top of custom_Layout, not replaced into it.
        // Any other host gets a replace of android.R.id.content under the back-stack name
        // wanderjoy_guide, so Back returns here.
        val webFragment = WanderJoyGuideWebFragment.newInstance()
        
        if (hostActivity is MainActivity) {
            FragmentUtils.addFragment(
                hostActivity.supportFragmentManager,
                webFragment,
                R.id.custom_Layout,
                null,
                true,
                true,
                false
            )
        } else {
            parentFragmentManager.beginTransaction()
                .replace(android.R.id.content, webFragment)
                .addToBackStack("wanderjoy_guide")
                .commit()
        }
    }

    /**
     * 根據 R+ 開關狀態一次更新所有相關文字標籤
     *
     * @param rootView 根 View
     * @param isRPlusEnabled R+ 功能是否啟用
     */
    private fun updateRoamingLabels(rootView: View, isRPlusEnabled: Boolean) {
        // Views are looked up again on each call instead of being cached, so the current rootView
        // is always used.
        val tvRoamingApplication = rootView.findViewById<TextView>(R.id.tv_roaming_application)
        val tvRoamingDeals = rootView.findViewById<TextView>(R.id.tv_roaming_deals)

        // Both labels are switched together so they never mix the two sets of strings; enabled
        // selects the resources named with _two_words.
        if (isRPlusEnabled) {
            tvRoamingApplication.text = getString(R.string.roaming_application_two_words)
            tvRoamingDeals.text = getString(R.string.roaming_deals_two_words)
            AppLogger.logDebug("DashboardTravelServiceFragment", "Updated text for RPlus enabled: roaming_application_two_words, roaming_deals_two_words")
        } else {
            tvRoamingApplication.text = getString(R.string.roaming_application)
            tvRoamingDeals.text = getString(R.string.roaming_deals)
            AppLogger.logDebug("DashboardTravelServiceFragment", "Updated text for RPlus disabled: roaming_application, roaming_deals")
        }
    }

    companion object {
        const val COUNT = 8
    }
}
