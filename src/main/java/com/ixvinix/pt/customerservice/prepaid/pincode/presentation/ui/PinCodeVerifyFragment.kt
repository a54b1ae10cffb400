/*
 * Checks a ten-character phone number and a non-empty ID number with VerifyNumberViewModel, then
 * opens PinCodeFragment if the check succeeds. Text watchers on both fields switch the hint labels
 * and turn the Next button on only while both inputs pass. A click sends both strings to the view
 * model, and the result comes back through uiState rather than as a return value. That state is
 * collected while the view is at least STARTED: loading shows the host's progress alert, and any
 * other state dismisses it and handles an error, a rejection or a success. The host activity must
 * be both an AppCompatActivity and a CustomActivity, or the casts throw.
 */
package com.ixvinix.pt.customerservice.prepaid.pincode.presentation.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.PrepaidVerifyNumberBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.prepaid.pincode.presentation.VerifyNumberViewModel
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.ToolbarHelper
import com.ixvinix.pt.customerservice.view.SimpleBottomSheet
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class PinCodeVerifyFragment : Fragment() {

    companion object

    private lateinit var binding: PrepaidVerifyNumberBinding
    private val viewModel by viewModel<VerifyNumberViewModel>()
    /**
     * Assigned only in showErrorDialog, and the confirm listener reads it after that assignment.
     */
    private lateinit var dialog: SimpleBottomSheet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity as AppCompatActivity).let { activity ->
            getString(R.string.prepaid_verify_title).let { title ->
                ToolbarHelper.setupToolbar(activity = activity, title = title)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PrepaidVerifyNumberBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)

        bindListeners()
        observeUiState()
    }

    /**
     * Navigation hides this fragment rather than destroying it, so onCreate does not run again.
     * The toolbar title is restored here when the fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden.not())
            (activity as AppCompatActivity).let { activity ->
                getString(R.string.prepaid_verify_title).let { title ->
                    ToolbarHelper.setupToolbar(activity = activity, title = title)
                }
            }
    }

    /**
     * Collection stops below STARTED, so the collector cannot dismiss an alert left over from a
     * loading state; dismissing it here stops it outliving the screen.
     */
    override fun onStop() {
        super.onStop()
        (activity as CustomActivity).dismissProgressAlert()
    }

    private fun bindListeners() {
        binding.etNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Uses the same length rule as updateSubmitState. With nine characters the hint
                // stays visible, and with exactly ten it is hidden.
                binding.tvNumberHint.visibility =
                    if (s?.length == 10) View.GONE else View.VISIBLE
                // Both watchers call this because the button depends on both fields at once.
                updateSubmitState()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.etIdNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tvIdNumberHint.visibility =
                    if (s?.isNotEmpty() == true) View.GONE else View.VISIBLE
                updateSubmitState()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.btnNext.setOnClickListener {
            viewModel.verifyNumberAndId(
                binding.etNumber.text.toString(),
                binding.etIdNumber.text.toString()
            )
        }
    }

    private fun updateSubmitState() {
        // For example, ten characters in the number field with an empty ID gives false &&
        // false-free check of false, so the button stays disabled.
        val isNumberValid = binding.etNumber.text.length == 10
        val isIdNumberValid = binding.etIdNumber.text.isNotEmpty()
        binding.btnNext.isEnabled = isNumberValid && isIdNumberValid
    }

    private fun observeUiState() {
        val state = viewModel.uiState
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and starts again when it
            // returns.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                state.collect {
                    when {
                        // Loading takes priority, so error and verified are ignored until loading
                        // is false.
                        it.loading -> {
                            (activity as CustomActivity).showProgressAlert(false, null)
                        }

                        else -> {
                            (activity as CustomActivity).dismissProgressAlert()

                            if (it.error) {
                                (activity as CustomActivity).errorAlert(false)
                            }

                            // A null verified means no result yet. True navigates, and false shows
                            // the server's message, or an empty string if there is none.
                            it.verified?.let { verify ->
                                if (verify) {
                                    openNextFragment(
                                        response = viewModel.uiState.value.response?.app?.hlrgType
                                            ?: ""
                                    )
                                    viewModel.clearState()
                                    // Leaves the let block so that a success never falls through
                                    // to the error dialog.
                                    return@let
                                }
                                showErrorDialog(it.response?.app?.errMsgDesc ?: "")
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showErrorDialog(message: String) {
        // Each call builds a new sheet and replaces the previous reference.
        dialog = SimpleBottomSheet.SimpleBottomSheetBuilder()
            .subtitle(
                "${message}"
            )
            .confirmListener {
                // Logs the confirm tap, then expands the same sheet again.
                AnalyticsLogger.logEventWithAction(
                    activity,
                    "showBottomSheet",
                    "confirmButton"
                )
                dialog.expand()
            }
            .build(requireActivity())
        dialog.show()
    }

    private fun openNextFragment(response: String) {
        val bundle = null
        // The entered number and the type reach PinCodeFragment only through newInstance; the
        // bundle passed on is always null.
        val fragment = PinCodeFragment.newInstance(
            binding.etNumber.text.toString(),
            response
        )
        startFragment(fragment, bundle)
    }

    private fun startFragment(fragment: Fragment, bundle: Bundle?) {
        // Hides this fragment and puts the new one in custom_Layout, which is why onHiddenChanged
        // resets the title when the user comes back.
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
}
