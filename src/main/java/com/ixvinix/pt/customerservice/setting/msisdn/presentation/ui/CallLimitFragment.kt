/*
 * Shows one selected service and its call-limit flags, and turns button taps into view model
 * calls. The service comes in through the fragment arguments and is handed to CallLimitViewModel
 * in onCreate. onViewCreated wires the buttons, collects uiState while the view is at least
 * STARTED, and then asks for the call limit. Each state emission toggles the loading dialog,
 * redraws both cards and the three flag buttons, and may open a result page, return to a detail
 * page or show a failure sheet. After each of those one-off events the fragment calls the matching
 * handled method on the view model.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.presentation.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.FragmentCallLimitBinding
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.BaseService
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.CallLimitViewModel
import com.ixvinix.pt.customerservice.util.hideAndReplaceFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CallLimitFragment : BaseFragment() {
    companion object{
        val TAG: String = CallLimitFragment::class.java.simpleName

        const val GONE_VISIBILITY = View.GONE

        /**
         * The "service" key used here must match the key read back in onCreate, or the fragment
         * falls back to its no-service layout and title.
         */
        fun newInstance(service: BaseService): CallLimitFragment {
            val fragment = CallLimitFragment()
            val bundle = Bundle().apply {
                putParcelable("service", service)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws if it is read
     * outside that window.
     */
    private var binding: FragmentCallLimitBinding? = null
    private val requireBinding: FragmentCallLimitBinding
        get() = binding!!

    private val viewModel: CallLimitViewModel by viewModel()

    /**
     * Each click handler ignores the clicked view and forwards to one view model call; the
     * fragment keeps no state of its own about the result.
     */
    private fun onFirstButtonClick(view: View) {
        viewModel.setService()
    }

    private fun onSecondButtonClick(view: View){
        viewModel.toggleVoiceSendBan()
    }

    /**
     * Wired to receiveButton in onViewCreated, while onFourthButtonClick is wired to
     * internationalButton.
     */
    private fun onThirdButtonClick(view: View){
        viewModel.toggleThirdFlag()
    }

    private fun onFourthButtonClick(view: View){
        viewModel.toggleSecondFlag()
    }

    private fun onFifthButtonClick(view: View){
        viewModel.modifyCallLimit()
    }

    /**
     * Single-button sheet; its listener does nothing, so tapping the button only closes the sheet.
     */
    private fun showModifyFailDialog() {

        val alertBottomSheet = AlertBottomSheet(requireContext()).apply { // 創建 AlertBottomSheet 實例 dialog
            setDialogTitle(getString(R.string.modify_fail)) // 設置標題
            setContent(getString(R.string.v_page1_8))
            setButtonTexts(arrayOf(resources.getString(R.string.sure)))
            setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
                override fun action(view: View, position: Int) {}
            })
        }
        alertBottomSheet.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.logInfo(TAG, "onCreate")

        // API 33 and later use the typed getParcelable overload; older versions must use the
        // deprecated untyped one.
        val service = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("service", BaseService::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<BaseService>("service")
        }

        // The title is the service's name when a service was passed; otherwise it is the generic
        // call-limit string.
        val serviceName: String?

        if (service != null) {
            // Runs in onCreate, so it happens once per fragment instance, not again each time the
            // view is recreated from the back stack.
            viewModel.selectService(service)
            serviceName = service.serviceName
        } else {
            serviceName = getString(R.string.call_limit)
        }

        setNewToolBarTitle(serviceName, false, false, true)
    }

    // 初始化片段的 view ， 可以把 binding(view) 回傳
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppLogger.logInfo(TAG, "onCreateView")
        binding = FragmentCallLimitBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    // view 被移除的時候做的操作
    override fun onDestroyView() {
        super.onDestroyView()
        AppLogger.logInfo(TAG, "onDestroyView")
        // Clearing the binding lets the old view hierarchy be released while the fragment itself
        // stays on the back stack.
        binding = null
    }

    /**
     * 在 onCreateView() 返回後立即調用，但在任何保存的狀態恢復之前調用。
     * 我們該做的事情是對片段的 view 進行任何最終初始化。
     * */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.logInfo(TAG, "onViewCreated")

        requireBinding.root.applyInsetsPadding(
            StatusBarMode.StatusBarAndActionBar
        )

        // Every listener only calls the view model; the screen is redrawn from the next uiState
        // emission, not inside the click.
        requireBinding.run {
            button.setOnClickListener{ onFirstButtonClick(it) }
            callButton.setOnClickListener { onSecondButtonClick(it) }
            receiveButton.setOnClickListener { onThirdButtonClick(it) }
            internationalButton.setOnClickListener { onFourthButtonClick(it) }
            itemSettingButton.setOnClickListener { onFifthButtonClick(it) }
        }

        val uiState = viewModel.uiState
        val lifecycleOwner = viewLifecycleOwner
        // The collection is scoped to viewLifecycleOwner and restarts on each STARTED, so it stops
        // before onDestroyView nulls the binding.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The host activity must be a CustomActivity, because the cast on each emission
                // would otherwise throw.
                uiState.collect { state ->
                    if (state.isLoading) {
                        // 顯示 Loading
                        (activity as CustomActivity).showProgressAlert(false, null)
                        // While loading, the rest of this emission is skipped, so the cards and
                        // any pending events are handled only by a later non-loading state.
                        return@collect
                    } else {
                        (activity as CustomActivity).dismissProgressAlert()
                    }

                    val service = state.service
                    with(requireBinding) {
                        if (service != null) {
                            // Activated means the text reads as applied, the button offers cancel
                            // in gray, and the description is hidden. Otherwise it reads as
                            // unapplied, the button offers apply in orange, and the description is
                            // shown.
                            if (service.isActivated) {
                                serviceStatus.text = getString(R.string.applied)
                                serviceStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.home_text_orange))
                                button.text = getString(R.string.cancel_service)
                                button.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_5C5C5C_gray))
                                button.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_border_black_button)
                                serviceDescriptionLayout.visibility = GONE_VISIBILITY
                            } else {
                                serviceStatus.text = getString(R.string.un_applied)
                                serviceStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_5C5C5C_gray))
                                button.text = getString(R.string.apply_service)
                                button.setTextColor(ContextCompat.getColor(requireContext(), R.color.home_text_orange))
                                button.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_border_orange_button)
                                serviceDescriptionLayout.visibility = View.VISIBLE
                            }

                            serviceCard.visibility = View.VISIBLE
                            settingCard.visibility = View.VISIBLE
                        } else {
                            // Without a service, both the service card and the setting card are
                            // hidden, whatever the other state fields hold.
                            serviceCard.visibility = GONE_VISIBILITY
                            settingCard.visibility = GONE_VISIBILITY
                        }

                        // The flag section is shown only when call-limit data exists. Each
                        // button's activated state mirrors one banned flag, and that activated
                        // state then picks orange text for on and gray for off.
                        val callLimit = state.callLimit
                        if (callLimit != null) {
                            activatedSettingLayout.visibility = View.VISIBLE
                            callButton.isActivated = callLimit.voiceSendBanned
                            callButton.setTextColor(
                                if (callButton.isActivated) {
                                    ContextCompat.getColor(requireContext(), R.color.home_text_orange)
                                } else {
                                    ContextCompat.getColor(requireContext(), R.color.text_5C5C5C_gray)
                                }
                            )

                            receiveButton.isActivated = callLimit.voiceReceiveBanned
                            receiveButton.setTextColor(
                                if (receiveButton.isActivated) {
                                    ContextCompat.getColor(requireContext(), R.color.home_text_orange)
                                } else {
                                    ContextCompat.getColor(requireContext(), R.color.text_5C5C5C_gray)
                                }
                            )

                            internationalButton.isActivated = callLimit.voiceInternationalBanned
                            internationalButton.setTextColor(
                                if (internationalButton.isActivated) {
                                    ContextCompat.getColor(requireContext(), R.color.home_text_orange)
                                } else {
                                    ContextCompat.getColor(requireContext(), R.color.text_5C5C5C_gray)
                                }
                            )

                        } else {
                            activatedSettingLayout.visibility = View.GONE
                        }
                    }

                    // A non-null successAction opens ResultFragment with the service name as
                    // title. For "APPLY" or "CANCEL", the description is the service name, or the
                    // call-limit string when the name is null. Any other action lists the three
                    // flags, for example sent banned, received not banned and international banned
                    // gives item1-enable, item2-disable and item3-enable on three lines. It is an
                    // empty string if there is no callLimit.
                    if (state.successAction != null) {
                        // 成功時，顯示結果頁
                        val serviceName = service?.serviceName
                        val title = serviceName ?: ""
                        val action = state.successAction
                        val description = when (action) {
                            "APPLY", "CANCEL" -> serviceName ?: getString(R.string.call_limit)
                            else -> {
                                state.callLimit?.let {
                                    buildString {
                                        append(getString(R.string.call_limit_setting_item_1))
                                        append("-")
                                        if (it.voiceSendBanned) append(getString(R.string.enable)) else append(getString(R.string.disable))
                                        append("\n")
                                        append(getString(R.string.call_limit_setting_item_2))
                                        append("-")
                                        if (it.voiceReceiveBanned) append(getString(R.string.enable)) else append(getString(R.string.disable))
                                        append("\n")
                                        append(getString(R.string.call_limit_setting_item_3))
                                        append("-")
                                        if (it.voiceInternationalBanned) append(getString(R.string.enable)) else append(getString(R.string.disable))
                                    }
                                } ?: ""
                            }
                        }
                        AppLogger.logDebug(TAG, "title = $title, action = $action, description = $description")

                        // hideFragment is passed in as the fragment to hide, and the new page is
                        // placed in R.id.custom_Layout.
                        activity.supportFragmentManager.hideAndReplaceFragment(
                            hideFragment,
                            ResultFragment.newInstance(title, action ?: "", description),
                            R.id.custom_Layout,
                            null,
                            true,
                            false,
                            false
                        )
                        // Reports the event as consumed so the view model can clear it; the same
                        // state can be collected again after a restart.
                        viewModel.onActionHandled()
                    }

                    // On a partial modify failure, the screen navigates to ServiceDetailFragment
                    // for the service name. The name is empty when no service is loaded.
                    if (state.modifyCallLimitPartialFail) {
                        // 部分失敗時，回到詳情頁
                        val serviceName = service?.serviceName ?: ""
                        activity.supportFragmentManager.hideAndReplaceFragment(
                            hideFragment,
                            ServiceDetailFragment.factory.newInstance(serviceName),
                            R.id.custom_Layout,
                            null,
                            true,
                            false,
                            false
                        )
                        viewModel.onFailHandled()
                    }

                    // Errors show the modify-failure sheet and are then acknowledged, so the sheet
                    // is not shown again for the same state.
                    if (state.hasError) {
                        showModifyFailDialog()
                        viewModel.onErrorHandled()
                    }
                }
            }
        }

        // Called on every view creation, after the collector is launched, so returning from the
        // back stack fetches the call limit again.
        viewModel.getCallLimit()
    }
}
