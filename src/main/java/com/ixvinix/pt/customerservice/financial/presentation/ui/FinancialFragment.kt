/*
 * Handles the financial page's links and security-code flow. Web links open in
 * TwmPayWebViewActivity, and a collected SecurityUiState drives the progress dialog, navigation
 * launches and alerts. Insurance taps log a click, show progress, store the URL, service name and
 * an action code in pending fields, then ask the link view model to open the link. When the
 * security state reports a verified session, a stored pending URL and page are opened and then
 * cleared. customerParam and securityLauncher are lateinit, so they must be assigned before any
 * path that reads them.
 */
package com.ixvinix.pt.customerservice.financial.presentation.ui

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.Discount.SmoothLinearLayoutManager
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ViewModel.WebLinkViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.TwmPayWebViewActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeAction
import com.ixvinix.pt.customerservice.security.presentation.SecurityAlertDialogs
import com.ixvinix.pt.customerservice.security.presentation.SecurityUiState
import com.ixvinix.pt.customerservice.security.presentation.SecurityViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class FinancialFragment : BaseFragment() {

    private lateinit var customerParam: CustomerParam
    private lateinit var securityLauncher: ActivityResultLauncher<SecurityCodeAction>
    private val productViewModel: WebLinkViewModel by viewModels()
    private val securityViewModel: SecurityViewModel by viewModels()
    /**
     * pendingUrl and pendingPage are read only in the verified-session branch of
     * collectSecurityState, which clears both together.
     */
    private var pendingPage: String? = null
    private var pendingUrl: String? = null
    /**
     * Set to 4 by openInsuranceService and 5 by openInsuranceMore, alongside pendingTitle and
     * pendingSubtitle.
     */
    private var pendingAction = 0
    private var pendingTitle: String? = null
    private var pendingSubtitle: String? = null
    private var bannerPosition = 0

    /**
     * runBlocking makes this return only after the log and launch finish on the calling thread;
     * requireActivity throws if the fragment is detached.
     */
    private fun openUrl(url: String) = runBlocking {
        AppLogger.logDebug(TAG, "openUrl: $url")
        TwmPayWebViewActivity.launch(requireActivity(), url)
    }

    private fun triggerCardAction(url: String, page: String) {
        openUrl(url)
    }

    /**
     * repeatOnLifecycle starts a fresh collection each time the owner reaches state and cancels it
     * when the lifecycle drops below. A non-loading value is handled in a fixed order: dismiss
     * progress, navigation action, alert, verified session. The activity casts throw if the host
     * is not a CustomActivity.
     */
    private fun collectSecurityState(lifecycle: LifecycleOwner, state: Lifecycle.State, flow: Flow<SecurityUiState>) {
        lifecycle.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(state) {
                flow.collect { value ->
                    if (value.isLoading) {
                        (activity as CustomActivity).showProgressAlert(false, null)
                    } else {
                        (activity as CustomActivity).dismissProgressAlert()

                        // 處理導航動作
                        value.action?.let { action ->
                            securityLauncher.launch(action)
                            // Each action or alert is marked handled on the view model right after
                            // it is acted on.
                            securityViewModel.markActionHandled()
                        }

                        // 顯示警告對話框
                        value.alertType?.let { alertType ->
                            SecurityAlertDialogs.showSecurityAlert(
                                requireContext(),
                                alertType,
                                securityViewModel,
                                securityLauncher
                            )
                            securityViewModel.markAlertHandled()
                        }

                        // 檢查是否已驗證
                        if (value.isInVerifiedSession) {
                            AppLogger.logDebug(TAG, "無需驗證安全碼")
                            // 保留 pendingUrl 和 pendingPage 直到執行完成
                            if (!pendingUrl.isNullOrEmpty() && !pendingPage.isNullOrEmpty()) {
                                // Both were just checked non-empty; if only one is set, e.g. a URL
                                // with a null page, nothing opens but both are still cleared
                                // below.
                                triggerCardAction(pendingUrl!!, pendingPage!!)
                            }
                            pendingUrl = null
                            pendingPage = null
                            securityViewModel.markInVerifiedSessionHandled()
                        }
                    }
                }
            }
        }
    }

    private fun openInsuranceService(url: String, serviceName: String) {
        // Tracking happens only for a non-empty name, and the trimmed name follows '^', so " Car "
        // is logged as ...Insurance^Car.
        if (serviceName.length > 0) {
            customerParam.trackClick(
                activity,
                "url",
                "http://app.example/UIUXTelcoFinInsurance^" + serviceName.trim()
            )
        }
        (activity as CustomActivity).showProgressAlert(
            false,
            null
        )
        pendingAction = 4
        pendingTitle = url
        pendingSubtitle = serviceName
        // Progress is shown before the request, and the pending fields are filled first.
        productViewModel.openLink(
            activity,
            CustomerParam.getUid(),
            url,
            TAG
        )
    }

    /**
     * 開啟保險更多頁面
     */
    private fun openInsuranceMore(moreUrl: String) {
        // An empty moreUrl skips everything: no tracking, no progress and no link request.
        if (moreUrl.length > 0) {
            customerParam.trackClick(
                activity,
                "url",
                "http://app.example/UIUXTelcoFinInsuranceMore"
            )
            (activity as CustomActivity).showProgressAlert(false, null)
            pendingAction = 5
            pendingTitle = moreUrl
            // Clearing the subtitle keeps a service name from an earlier openInsuranceService call
            // from lingering.
            pendingSubtitle = null
            productViewModel.openLink(
                activity,
                CustomerParam.getUid(),
                moreUrl,
                TAG
            )
        }
    }

    /**
     * 滾動狀態監聽器 - 處理 RecyclerView 滾動事件
     */
    inner class ScrollStateListener(private val manager: SmoothLinearLayoutManager) : RecyclerView.OnScrollListener() {

        /**
         * newState 0 is RecyclerView.SCROLL_STATE_IDLE; values from findFirstVisibleItemPosition() that are zero or negative
         * leave bannerPosition unchanged.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // 滾動停止後記錄目前 Banner 位置
            if (newState == 0 && manager.findFirstVisibleItemPosition() > 0) {
                // Scrolling back to the first item keeps the last nonzero value, so stopping at 3
                // and then at 0 leaves 3.
                bannerPosition = manager.findFirstVisibleItemPosition()
            }
        }
    }

    companion object {
        /**
         * The same tag labels debug logs and is passed to openLink.
         */
        private val TAG = FinancialFragment::class.java.simpleName
    }
}
