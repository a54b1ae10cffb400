/*
 * Shows the current status of one service and lets the user apply for it or cancel it. newInstance
 * stores a BaseService in the arguments, onCreate reads it back, and onViewCreated sets the button
 * and status text, loads the service's reminder page, and starts collecting the view model's UI
 * state. A button click sends selectedAction and the service id to the view model. A successful
 * result replaces this screen with ResultFragment, and a failed one shows a bottom sheet.
 * selectedAction is the state that updateApplyButton, onClick and the collector share.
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
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.FragmentSettingCallForwardingBinding
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.BaseService
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.MsisdnActionViewModel
import com.ixvinix.pt.customerservice.util.FragmentUtils
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MsisdnSettingFragment : BaseFragment(), View.OnClickListener{

    companion object {
        /**
         * The argument key "service" must match the key read in onCreate, or the service comes
         * back null.
         */
        fun newInstance(service: BaseService): MsisdnSettingFragment{
            val args = Bundle()
            args.putParcelable("service", service)
            val fragment = MsisdnSettingFragment()
            fragment.arguments = args
            return fragment
        }

        private val LOG_TAG = MsisdnSettingFragment::class.java.simpleName
    }

    private val viewModel: MsisdnActionViewModel by viewModel()
    private lateinit var binding: FragmentSettingCallForwardingBinding
    private var service: BaseService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.logInfo(LOG_TAG, "onCreate")
        // From Tiramisu on, the typed getParcelable overload is used. Older versions use the
        // untyped one. Either branch yields null when there are no arguments, which leaves the
        // title empty and the button without a listener.
        service = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("service", BaseService::class.java)
        } else {
            arguments?.getParcelable("service")
        }
        setNewToolBarTitle(service?.serviceName, false, false, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so loadWebPage and updateApplyButton may only run after this
        // assignment, which is why both are called from onViewCreated.
        binding = FragmentSettingCallForwardingBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Loads the service's reminder URL into the web view with DOM storage on, images loaded
     * automatically, zoom off and the scrollbar always visible.
     */
    private fun loadWebPage(url: String) {
        binding.webView.isScrollbarFadingEnabled = false
        var setting = binding.webView.settings
        setting.domStorageEnabled = true
        setting.loadsImagesAutomatically = true
        setting.setSupportZoom(false)
        binding.webView.loadUrl(url)
    }

    /**
     * Holds "A" when the next click applies the service and "D" when it cancels it. It stays empty
     * until updateApplyButton runs, which only happens when a service is present.
     */
    var selectedAction = ""
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyInsetsPadding(binding.root, StatusBarMode.StatusBarAndActionBar)

        // Example: isActivated true sets selectedAction to "D" and the button reads as a cancel
        // action. false sets "A" and an apply action.
        service?.let { updateApplyButton(it.isActivated) }
        service?.reminderUrl?.let { loadWebPage(it) }

        val uiState = viewModel.uiState

        // The collection is bound to the view lifecycle, so it stops below STARTED and never
        // touches the binding after the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect { state ->
                    if (state.isLoading) {
                        (activity as CustomActivity).showProgressAlert(false, null)
                    } else {
                        (activity as CustomActivity).dismissProgressAlert()

                        // After showing the error alert, onErrorHandled is called so the view
                        // model can treat this error as handled.
                        if (state.initError) {
                            (activity as CustomActivity).errorAlert(true)
                            viewModel.onErrorHandled()
                        }

                        // isSetting drives the same progress alert as isLoading, so a running
                        // apply or cancel request keeps the spinner up even when loading has
                        // finished.
                        if (state.isSetting) {
                            (activity as CustomActivity).showProgressAlert(false, null)
                        } else {
                            (activity as CustomActivity).dismissProgressAlert()
                        }
                        // null means no apply or cancel result yet. true takes the success path
                        // and false shows the failure dialog.
                        state.settingResult?.let { isSuccessful ->
                            if (isSuccessful) {
                                // Only "A" maps to "APPLY". "D", and also an empty selectedAction,
                                // map to "CANCEL".
                                val operation = if ("A" == selectedAction) "APPLY" else "CANCEL"
                                // A fallback string is used when the service has no name, and it
                                // is passed both as the title and as the service name.
                                val serviceName =
                                    service?.serviceName ?: getString(R.string.addtext1_3)
                                val resultFragment =
                                    ResultFragment.newInstance(serviceName, operation, serviceName)
                                // Replaces this screen inside R.id.custom_Layout with the result
                                // screen, using hideFragment from the base class.
                                FragmentUtils.hideAndReplaceFragment(
                                    activity.supportFragmentManager,
                                    hideFragment,
                                    resultFragment,
                                    R.id.custom_Layout,
                                    null,
                                    true,
                                    false,
                                    false
                                )
                                // Called on both the success and failure branches, so the view
                                // model is told each result has been handled after it is acted on.
                                viewModel.onErrorHandled()
                            } else {
                                // The failure title follows selectedAction: "A" gives the
                                // apply-failed text and anything else the cancel-failed text.
                                showConfirmDialog(
                                    if (selectedAction == "A") getString(R.string.apply_failed) else getString(
                                        R.string.cancel_failed
                                    ),
                                    getString(R.string.v_page1_8),
                                    arrayOf(getString(R.string.sure))
                                )

                                viewModel.onErrorHandled()
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * isApply is the service's current activation. An active service offers cancelling ("D") with
     * orange status text and a grey button. An inactive one offers applying ("A") with grey status
     * text and an orange button.
     */
    private fun updateApplyButton(isApply: Boolean) {
        if (isApply) {
            selectedAction = "D"
            binding.textStatus.text = getString(R.string.modify_content_apply)
            binding.textStatus.setTextColor(
                ContextCompat.getColor(
                    activity, R.color.home_text_orange
                )
            )
            binding.btnChangeStatus.setBackgroundResource(R.drawable.bg_white_border_lightgray_button)
            binding.btnChangeStatus.setTextColor(
                ContextCompat.getColor(
                    activity, R.color.home_text_gary
                )
            )
            binding.btnChangeStatus.text = getString(R.string.cancel_service_bt)
        } else {
            selectedAction = "A"
            binding.textStatus.text = getString(R.string.number_secret_service_not_applied)
            binding.textStatus.setTextColor(
                ContextCompat.getColor(
                    activity, R.color.home_text_gary
                )
            )
            binding.btnChangeStatus.setBackgroundResource(R.drawable.bg_white_border_orange_button)
            binding.btnChangeStatus.setTextColor(
                ContextCompat.getColor(
                    activity, R.color.home_text_orange
                )
            )
            binding.btnChangeStatus.text = getString(R.string.apply_service)
        }

        // The click listener is set only here, so the button reacts only once a service has been
        // read.
        binding.btnChangeStatus.setOnClickListener(this@MsisdnSettingFragment)
    }

    private fun showConfirmDialog(title: String, content: String, buttonLabels: Array<String>) {
        val alert = AlertBottomSheet(requireContext())
        alert.setDialogTitle(title)
        alert.setContent(content)
        alert.setButtonTexts(buttonLabels)
        alert.setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
            override fun action(view: View?, position: Int) {

            }
        })
        alert.show()

    }

    /**
     * Sends nothing when the service or its serviceId is null. Otherwise it passes the current
     * selectedAction, "A" or "D", together with the id.
     */
    override fun onClick(v: View?) {
        service?.serviceId?.let {
            viewModel.performAction(selectedAction, it)
        }
    }

}
