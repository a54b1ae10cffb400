/*
 * Shows a screen that lets the user apply for or cancel a number-hiding service, driven by the
 * view model's UI state. onViewCreated collects that state while the view is started and shows or
 * dismisses progress, error alerts and the status button, then asks the view model for the initial
 * state. updateButtons stores a code in applyState. onClick sends that code to performAction, and
 * a successful result passes it to ResultFragment.
 */
package com.ixvinix.pt.customerservice.prepaid.numbersecret.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.databinding.PrepaidSecretBinding
import com.ixvinix.pt.customerservice.prepaid.numbersecret.presentation.NumberSecretViewModel
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/*
 * 功能說明：號碼顯示隱藏
 * */
class NumberSecretFragment : BaseFragment(), View.OnClickListener {

    /**
     * Starts empty and is set only by updateButtons: "D" when the service is enabled and "A" when
     * it is not. Clicks and ResultFragment both read it.
     */
    private var applyState = ""
    private val viewModel by viewModel<NumberSecretViewModel>()
    private lateinit var binding: PrepaidSecretBinding

    private fun requireViewModel(): NumberSecretViewModel = viewModel

    /**
     * The click listener is attached only here, so onClick cannot run before applyState has been
     * set. Re-attaching the same listener on every call does not stack listeners.
     */
    private fun updateButtons(enabled: Boolean) {
        if (enabled) {
            applyState = "D"
            binding.statusText.text = resources.getString(R.string.modify_content_apply)
            binding.statusText.setTextColor(ContextCompat.getColor(activity, R.color.home_text_orange))
            binding.changeStatusButton.setBackgroundResource(R.drawable.bg_white_border_lightgray_button)
            binding.changeStatusButton.setTextColor(ContextCompat.getColor(activity, R.color.home_text_gary))
            binding.changeStatusButton.text = resources.getString(R.string.cancel_service_bt)
        } else {
            applyState = "A"
            binding.statusText.text = resources.getString(R.string.number_secret_service_not_applied)
            binding.statusText.setTextColor(ContextCompat.getColor(activity, R.color.home_text_gary))
            binding.changeStatusButton.setBackgroundResource(R.drawable.bg_white_border_orange_button)
            binding.changeStatusButton.setTextColor(ContextCompat.getColor(activity, R.color.home_text_orange))
            binding.changeStatusButton.text = resources.getString(R.string.apply_service)
        }
        binding.changeStatusButton.setOnClickListener(this)
    }

    /**
     * Sends the code for the button currently shown. For example, the cancel button sends "D".
     */
    override fun onClick(view: View?) {
        requireViewModel().performAction(applyState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBarTitle(activity.resources.getString(R.string.addtext1_2))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        binding = PrepaidSecretBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Top padding equals the status bar height plus the action bar height, for example 24 + 56
        // = 80 px, so the content starts below both bars.
        binding.root.setPadding(0, DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.getActionBarHeight(activity), 0, 0)

        val viewModel = requireViewModel()
        val uiState = viewModel.uiState
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view leaves STARTED and starts again when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect { state ->
                    if (state.loading) {
                        (activity as CustomActivity).showProgressAlert(false, null)
                        // While loading, only the progress dialog is shown and the rest of this
                        // state is skipped.
                        return@collect
                    }

                    (activity as CustomActivity).dismissProgressAlert()
                    // A null value leaves the status text and button as they are.
                    state.functionEnabled?.let { updateButtons(it) }

                    if (state.initError) {
                        (activity as CustomActivity).errorAlert(true)
                        // Called once the alert is shown, in both error paths and after a
                        // successful result.
                        viewModel.onErrorHandled()
                    }

                    // The setting flag controls the progress dialog on its own, even after the
                    // dismissal a few lines above.
                    if (state.setting) {
                        (activity as CustomActivity).showProgressAlert(false, null)
                    } else {
                        (activity as CustomActivity).dismissProgressAlert()
                    }

                    state.settingResult?.let { result ->
                        if (result) {
                            // The result screen gets the applyState held at the moment this
                            // emission is handled.
                            val fragment = ResultFragment.Companion.newInstance(applyState)
                            FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment, fragment, R.id.custom_Layout, null, true,  false, false)
                            viewModel.onErrorHandled()
                        } else {
                            (activity as CustomActivity).errorAlert(false)
                            viewModel.onErrorHandled()
                        }
                    }
                }
            }
        }

        // Runs after the collector is launched, but collection only begins once the view reaches
        // STARTED.
        viewModel.loadInitialState()
    }
}
