/*
 * Shows the code entry screen and hands the typed text to SecurityCodeViewModel. While the view is
 * at least STARTED, it collects the view model's state. It shows or hides a progress dialog, moves
 * to SecurityCodeFragment2 on success, and shows alert dialogs or an inline error. After handling
 * a one-shot flag it calls the view model back to clear it. It also masks or reveals the input,
 * and it pops the back stack or finishes the activity on back.
 */
package com.ixvinix.pt.customerservice.security.presentation.ui

import android.os.Bundle
import android.text.InputFilter
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.IdNumberBinding
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeAction
import com.ixvinix.pt.customerservice.security.presentation.IdNumberUiState
import com.ixvinix.pt.customerservice.security.presentation.SecurityAlertDialogs
import com.ixvinix.pt.customerservice.security.presentation.SecurityCodeViewModel
import com.ixvinix.pt.customerservice.util.FragmentTransactor
import com.ixvinix.pt.customerservice.util.ToolbarHelper
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment observes its own lifecycle only to log each event.
 */
class SecurityCodeFragment : Fragment(), LifecycleEventObserver {

    companion object {
        val TAG: String = SecurityCodeFragment::class.java.simpleName

        fun newInstance() = SecurityCodeFragment()
    }

    @Suppress("ktlint:standard:backing-property-naming")
    private var _binding: IdNumberBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any other access throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Kept on the fragment, not the view, so onViewCreated can restore the mask state when the
     * view is rebuilt.
     */
    private var passwordVisible = false

    private val viewModel: SecurityCodeViewModel by viewModel()

    /**
     * Enabled from creation. It pops one back stack entry when there is one; otherwise it finishes
     * the activity.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (activity?.supportFragmentManager?.backStackEntryCount!! > 0) {
                activity?.supportFragmentManager?.popBackStack()
            } else {
                activity?.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = IdNumberBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the back handler along with the view, then drops the binding so the old view
        // can be released.
        backPressedCallback.remove()
        _binding = null
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        AppLogger.logInfo(source.javaClass.simpleName, event.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ToolbarHelper.setupToolbar(activity as AppCompatActivity, "")

        // Tied to viewLifecycleOwner, so the handler is active only while this view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )

        // Letters are upper-cased as they are typed. For example, "ab12" is entered and submitted
        // as "AB12".
        binding.editText.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        binding.toggle.setOnClickListener {
            passwordVisible = !passwordVisible
            updatePasswordVisibility()
        }
        binding.button.setOnClickListener {
            // The text is sent exactly as shown in the field, with no trimming.
            viewModel.submitIdNumber(binding.editText.text.toString())
        }

        val uiState: StateFlow<IdNumberUiState> = viewModel.uiState

        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return. The StateFlow then replays
            // its latest state, which is why one-shot flags are cleared through the view model
            // after each is handled.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect { state ->
                    val activity = activity as SecurityCodeActivity
                    if (state.isLoading) activity.showProgressDialog() else activity.dismissProgressDialog()
                    if (state.verifySuccess) {
                        // Replaces the current fragment with SecurityCodeFragment2 in reset mode,
                        // using the tag "(Reset)" appended to its TAG. The success flag is cleared
                        // right after, so a later collection does not navigate again.
                        FragmentTransactor.INSTANCE.replaceFragment(activity?.supportFragmentManager, SecurityCodeFragment2.newInstance(SecurityCodeAction.Reset.instance), R.id.fragment_container, SecurityCodeFragment2.TAG+"(Reset)")
                        viewModel.onVerifySuccessHandled()
                    }
                    if (state.showIpErrorAlert) {
                        SecurityAlertDialogs.showIpAuthenticationError(requireContext())
                        viewModel.onAlertHandled()
                    }
                    // Sets only the message text; the visibility line below decides whether it
                    // shows.
                    if (state.authError) binding.errorMessage.setText(getString(R.string.id_number_error))
                    if (state.showNetworkErrorAlert) {
                        SecurityAlertDialogs.showDataAccessError(requireContext())
                        viewModel.onAlertHandled()
                    }
                    // INVISIBLE keeps the message's space in the layout, so the form does not
                    // shift when an error comes and goes.
                    binding.errorMessage.visibility = if (state.authError) View.VISIBLE else View.INVISIBLE
                }

            }
        }

        // Applies the stored mask state to a newly created view.
        updatePasswordVisibility()
    }

    /**
     * A null transformation shows plain text, while the password method masks it. The cursor is
     * moved to the end so editing continues after the last character.
     */
    private fun updatePasswordVisibility() {
        if (passwordVisible) {
            binding.editText.transformationMethod = null
            binding.toggle.setImageResource(R.drawable.ic_eye)  // show the password
        } else {
            binding.editText.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.toggle.setImageResource(R.drawable.ic_eye_off)
        }
        binding.editText.setSelection(binding.editText.text.length)
    }
}
