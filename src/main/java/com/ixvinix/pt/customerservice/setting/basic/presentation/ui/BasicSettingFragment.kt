/*
 * Shows the basic settings screen as a list and sends each row tap to a sub-screen, to a logout
 * prompt, or into a security-code or biometrics flow, logging analytics for most rows.
 * onViewCreated first builds both view models, the activity-result launcher and the adapter
 * through setupViewModels. It then observes BasicSettingViewModel's LiveData for the rows,
 * progress, redirect URL and errors, and collects SecurityViewModel's uiState while the view is at
 * least STARTED. Security actions from that state go through the launcher to SecurityCodeContract,
 * and their results come back to handleSecurityResult. Sub-screens replace this one in the
 * activity's custom_Layout container through showFragment.
 */
package com.ixvinix.pt.customerservice.setting.basic.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvinix.pt.customerservice.AccountAlertController
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.CellGuide.TeachingListFragment
import com.ixvinix.pt.customerservice.Fragment.PushNotifySettingFragment
import com.ixvinix.pt.customerservice.Fragment.SettingFragment.ChangePasswordFragment
import com.ixvinix.pt.customerservice.Fragment.VersionInfoFragment
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.Fragment.changeprofile.ProfileWebFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.FragmentBasicSettingBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.security.domain.BiometricChecker
import com.ixvinix.pt.customerservice.security.domain.SecurityRepository
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeActionResult
import com.ixvinix.pt.customerservice.security.presentation.SecurityAlertDialogs
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeAction
import com.ixvinix.pt.customerservice.security.presentation.SecurityCodeContract
import com.ixvinix.pt.customerservice.security.presentation.SecurityViewModel
import com.ixvinix.pt.customerservice.security.presentation.SecurityViewModelFactory
import com.ixvinix.pt.customerservice.setting.basic.domain.BasicSettingItem
import com.ixvinix.pt.customerservice.setting.basic.domain.BasicSettingRepository
import com.ixvinix.pt.customerservice.setting.basic.presentation.BasicSettingViewModel
import com.ixvinix.pt.customerservice.setting.basic.presentation.BasicSettingViewModelFactory
import com.ixvinix.pt.customerservice.util.FragmentUtils
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class BasicSettingFragment : BaseFragment(), LifecycleEventObserver {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only usable between those two
     * calls and the view tree is not held after the view is destroyed.
     */
    private var binding: FragmentBasicSettingBinding? = null

    /**
     * These three are lateinit and are assigned in setupViewModels, called from onViewCreated;
     * reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: BasicSettingViewModel
    private lateinit var securityViewModel: SecurityViewModel
    private lateinit var launcher: ActivityResultLauncher<SecurityCodeAction>

    /**
     * Built in setupViewModels; its click lambda holds all of the row routing.
     */
    private lateinit var adapter: BasicSettingAdapter

    private lateinit var customerParam: CustomerParam
    /**
     * Created in onCreate from the current activity and the shared customerParam; used only for
     * the logout prompt.
     */
    private lateinit var loginOptions: AccountAlertController

    /**
     * Koin lazy injection: each dependency is resolved on first access, which happens in
     * setupViewModels. The BiometricChecker goes to both view model factories.
     */
    private val securityUseCase by inject<BiometricChecker>()
    private val basicSettingUseCase by inject<BasicSettingRepository>()
    private val securityDomain by inject<SecurityRepository>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the fragment as its own observer so onStateChanged logs each event of the
        // fragment lifecycle, as opposed to the view lifecycle.
        lifecycle.addObserver(this)
        setToolBar(false)
        customerParam = CustomerParam()
        loginOptions = AccountAlertController(activity, customerParam)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val vb = FragmentBasicSettingBinding.inflate(inflater, container, false)
        binding = vb
        return vb.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the observers below, since they use viewModel, securityViewModel,
        // adapter and launcher.
        setupViewModels()

        // Observing with viewLifecycleOwner removes the observers when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
        }

        // The same progress dialog is also driven by the security uiState below, so a false from
        // either source dismisses it.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                (activity as CustomActivity).showProgressAlert(false, "")
            } else {
                (activity as CustomActivity).dismissProgressAlert()
            }
        }

        // Each emitted URL opens ProfileWebFragment with "title" and "link" arguments; the URL is
        // requested by the data management row's click.
        viewModel.redirectUrl.observe(viewLifecycleOwner) { url ->
            val bundle = Bundle().apply {
                putString("title", getString(R.string.twm_user_data_management))
                putString("link", url)
            }
            showFragment(ProfileWebFragment(), bundle)
        }

        // A null or empty message falls back to the generic error alert; any other text is shown
        // as is.
        viewModel.error.observe(viewLifecycleOwner) { message ->
            if (!message.isNullOrEmpty()) {
                (activity as CustomActivity).msgAlert(message, false)
            } else {
                (activity as CustomActivity).errorAlert(false)
            }
        }

        val uiState = securityViewModel.uiState
        val lifecycleOwner = viewLifecycleOwner
        // repeatOnLifecycle(STARTED) starts collecting each time the view reaches STARTED and
        // cancels collection when it drops below, so no state is handled while the screen is
        // stopped.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect { state ->
                    if (state.isLoading) {
                        (activity as CustomActivity).showProgressAlert(false, null)
                    } else {
                        (activity as CustomActivity).dismissProgressAlert()
                    }
                    // The action is marked handled right after launching, so the view model can
                    // clear it and the same action is not launched again on a later emission.
                    state.action?.let {
                        launcher.launch(it)
                        securityViewModel.markActionHandled()
                    }
                    // A pending alert is shown with the launcher, so a choice made in the dialog
                    // can start a security action directly, and the alert is then marked handled.
                    state.alertType?.let {
                        SecurityAlertDialogs.showSecurityAlert(
                            requireContext(),
                            it,
                            securityViewModel,
                            launcher
                        )
                        securityViewModel.markAlertHandled()
                    }
                    // A verified session needs no security-code prompt; it is only logged and
                    // cleared.
                    if (state.isInVerifiedSession){
                        AppLogger.logDebug(TAG, "無需驗證安全碼")
                        securityViewModel.markInVerifiedSessionHandled()
                    }
                }
            }
        }

        // Any biometrics event makes the basic settings view model recompute the biometric row.
        securityViewModel.biometricsEvent.observe(viewLifecycleOwner) {
            //clear 狀態並重新更新可使用狀態
            viewModel.refreshBiometricState()
        }

        // Runs on every view creation; whether a reload actually happens is decided inside the
        // view model.
        viewModel.loadItemsIfNeeded(requireContext())
    }

    private fun setupViewModels() {
        // Both providers are scoped to this fragment, so the view models outlive view recreation
        // and configuration changes; the factories pass in the injected dependencies.
        viewModel = ViewModelProvider(
            this,
            BasicSettingViewModelFactory(securityUseCase, basicSettingUseCase)
        )[BasicSettingViewModel::class.java]
        securityViewModel = ViewModelProvider(
            this,
            SecurityViewModelFactory(securityUseCase, securityDomain)
        )[SecurityViewModel::class.java]
        // The contract takes a SecurityCodeAction as input and returns a nullable
        // SecurityCodeActionResult.
        launcher = registerForActivityResult(SecurityCodeContract()) { result ->
            handleSecurityResult(result)
        }

        binding!!.let { vb ->
            vb.recyclerView.layoutManager = LinearLayoutManager(activity)
            // Rows are matched by comparing item.title with localized string resources, so the
            // title text is the routing key. A title that matches no branch does nothing, and
            // editing one of these strings changes the routing. Most branches record the click
            // with trackClick and a Firebase event before acting.
            adapter = BasicSettingAdapter { item: BasicSettingItem ->
                AppLogger.logDebug(TAG, "click item: $item")

                if (item.title == getString(R.string.twm_user_data_management)) {
                    customerParam.trackClick(
                        activity,
                        "url",
                        "http://service.example/UIUXMyProfile"
                    )
                    AnalyticsLogger.logFirebaseEvent(
                        activity,
                        "設定",
                        "基本設定",
                        "設定_個人資料管理"
                    )
                    // This row does not navigate here; the fetched URL arrives through the
                    // redirectUrl observer, which opens the web screen.
                    viewModel.fetchRedirectUrl()
                } else if (item.title == getString(R.string.content_title_pwd)) {
                    customerParam.trackClick(
                        activity,
                        "url",
                        "http://service.example/UIUXMyPWD"
                    )
                    AnalyticsLogger.logFirebaseEvent(
                        activity,
                        "設定", "基本設定",
                        "設定_變更密碼"
                    )

                    showFragment(
                        ChangePasswordFragment(),
                        null
                    )
                } else if (item.title == getString(R.string.security_code)) {
                    // Only asks the security view model; any resulting action or alert returns
                    // through uiState and is handled in the collector.
                    securityViewModel.setSecurityCode(requireContext(), true, false)
                } else if (item.title == getString(R.string.biometric)) {
                    // Requests the opposite of the row's current biometric state, for example
                    // false when the row shows enabled.
                    securityViewModel.setBiometricsEnabled(!item.isBiometricsEnabled)
                } else if (item.title == getString(R.string.content_title_push)) {
                    customerParam.trackClick(
                        activity,
                        "url",
                        "http://service.example/UIUXNofySetup"
                    )
                    AnalyticsLogger.logFirebaseEvent(
                        activity,
                        "設定", "基本設定",
                        "設定_推播設定"
                    )
                    showFragment(
                        PushNotifySettingFragment(),
                        null
                    )
                } else if (item.title == getString(R.string.content_title_phone_operator_teach_new)) {
                    customerParam.trackClick(
                        activity,
                        "url",
                        "http://service.example/UIUXCellGuide"
                    )
                    AnalyticsLogger.logFirebaseEvent(
                        activity,
                        "設定", "基本設定",
                        "設定_手機操作與教學"
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        "title",
                        getString(R.string.content_title_phone_operator_teach)
                    )
                    showFragment(
                        TeachingListFragment(),
                        bundle
                    )
                } else if (item.title == getString(R.string.content_title_version)) {
                    customerParam.trackClick(
                        activity,
                        "url",
                        "http://service.example/UIUXAppVerInfo"
                    )
                    AnalyticsLogger.logFirebaseEvent(
                        activity,
                        "設定", "基本設定",
                        "設定_APP資訊"
                    )
                    showFragment(
                        VersionInfoFragment(),
                        null
                    )
                } else if (item.title == getString(R.string.content_title_logout)) {
                    customerParam.trackClick(
                        activity,
                        "url",
                        "http://service.example/UIUXLogout"
                    )
                    AnalyticsLogger.logFirebaseEvent(
                        activity,
                        "設定", "基本設定",
                        "設定_登出"
                    )
                    // Logout only shows the confirmation alert; what follows is decided by
                    // AccountAlertController.
                    loginOptions.showLogoutAlert()
                }
            }
            vb.recyclerView.adapter = adapter
        }
    }

    private fun handleSecurityResult(result: SecurityCodeActionResult?) {
        // SetUpSuccess is matched by type with is, while the others are compared by equality with
        // their singleton instance; null and any other result reach else. Only the results that
        // turn on biometrics refresh the biometric row.
        when (result) {
            is SecurityCodeActionResult.SetUpSuccess -> {
                AppLogger.logDebug(TAG, "設定安全碼成功")
            }

            SecurityCodeActionResult.ChangeSuccess.instance -> {
                AppLogger.logDebug(TAG, "變更安全碼成功")
            }

            SecurityCodeActionResult.ResetSuccess.instance -> {
                AppLogger.logDebug(TAG, "重置安全碼成功")
            }

            SecurityCodeActionResult.SetUpAndEnableBiometricsSuccess.instance -> {
                AppLogger.logDebug(TAG, "設定安全碼&開啟生物辨識成功")
                viewModel.refreshBiometricState()
            }

            SecurityCodeActionResult.EnableBiometricsBySetUpSuccess.instance,
            SecurityCodeActionResult.EnableBiometricsByVerifySuccess.instance -> {
                AppLogger.logDebug(TAG, "開啟生物辨識成功")
                viewModel.refreshBiometricState()
            }

            SecurityCodeActionResult.VerifySuccess.instance -> {
                AppLogger.logDebug(TAG, "驗證安全碼成功")
            }

            else -> {
                AppLogger.logWarningTagged(TAG, "result is null or other unknown type")
            }
        }
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // Receives every fragment lifecycle event because of the registration in onCreate.
        AppLogger.logInfo(TAG, event.name)
    }

    private fun showFragment(fragment: Fragment, bundle: Bundle?) {
        // Targets the custom_Layout container in the activity's fragment manager; if the fragment
        // is detached, activity is null and a null manager is passed.
        FragmentUtils.hideAndReplaceFragment(
            activity?.supportFragmentManager,
            this,
            fragment,
            R.id.custom_Layout,
            bundle,
            true,
            true,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding after the view is gone; the view models and adapter stay with the
        // fragment.
        binding = null
    }

    companion object {
        /**
         * Tag shared by every log call in this class.
         */
        private val TAG: String = BasicSettingFragment::class.java.simpleName
    }
}
