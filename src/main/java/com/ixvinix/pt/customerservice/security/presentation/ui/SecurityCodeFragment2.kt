/*
 * Runs a numeric security-code screen: keypad taps and biometric prompt outcomes go to
 * SecurityCodeViewModel2, and the fragment draws each SecurityCodeUiState it emits. For every
 * state it sets the progress dialog, the title and the controls for the current page step, the
 * entered-code dots and the error text. It then handles the one-shot fields (action result,
 * alerts, navigation, biometric request) and calls the matching presenter clear method so the next
 * emission does not repeat them. A finished flow leaves through setResultAndFinish, which returns
 * the result to the hosting activity with RESULT_OK.
 */
package com.ixvinix.pt.customerservice.security.presentation.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.SecurityCodeFragmentBinding
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeAction
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeActionResult
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodePageStep
import com.ixvinix.pt.customerservice.security.presentation.SecurityAlertDialogs
import com.ixvinix.pt.customerservice.security.presentation.SecurityCodeUiState
import com.ixvinix.pt.customerservice.security.presentation.SecurityCodeViewModel2
import com.ixvinix.pt.customerservice.util.FragmentTransactor
import com.ixvinix.pt.customerservice.util.ToolbarHelper
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.concurrent.Executor

/**
 * Also observes its own lifecycle, registered in onCreate, so that each lifecycle event name is
 * written to the log.
 */
class SecurityCodeFragment2 : Fragment(), LifecycleEventObserver {

    companion object {

        /**
         * Stores the action under the key "action", which onCreate reads back with the same key,
         * so both strings must match. Because it travels in the arguments Bundle, the action is
         * still there when the framework re-creates the fragment.
         */
        fun newInstance(action: SecurityCodeAction): SecurityCodeFragment2 {
            val fragment = SecurityCodeFragment2()
            val arguments = Bundle()
            arguments.putParcelable("action", action)
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Same value as TAG, the class's simple name, exposed through a getter; it is also the tag
         * for every log line in this class.
         */
        val tag: String get() = TAG

        val TAG = SecurityCodeFragment2::class.java.simpleName
    }

    /**
     * Koin resolves the view model on first use. It is touched from lifecycle methods, click
     * listeners and the biometric callback, which runs on the main executor.
     */
    private val presenter: SecurityCodeViewModel2 by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SecurityCodeViewModel2>()
    }

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding() and every binding!!
     * throw if used outside that window.
     */
    private var binding: SecurityCodeFragmentBinding? = null

    private lateinit var executor: Executor
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    /**
     * Enabled from creation and attached to the view lifecycle in bindViews. Presses are ignored
     * while the presenter reports it is busy.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (presenter.isBusy) return

            // Log the back stack count
            val backStackCount: Int? = activity?.supportFragmentManager?.backStackEntryCount
            AppLogger.logDebug(TAG, "backStackEntryCount = $backStackCount")

            // With 0 entries this is the first screen, so the presenter aborts the action; with 1
            // or more the top entry is popped. A null count, when no activity is attached, falls
            // to the else branch, where the safe calls do nothing.
            if (backStackCount == 0) {
                AppLogger.logDebug(TAG, "do finish")
                presenter.abortAction()
            } else {
                AppLogger.logDebug(TAG, "do popBackStack")
                activity?.supportFragmentManager?.popBackStack()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes onStateChanged receive every lifecycle event of this fragment.
        lifecycle.addObserver(this)

        // The main executor makes the authentication callbacks below run on the UI thread, so they
        // may call the presenter directly.
        executor = ContextCompat.getMainExecutor(requireContext())
        val biometricPromptCallback = object : BiometricPrompt.AuthenticationCallback() {
            // Errors, which include the user pressing the negative button, are only logged; the
            // presenter is not told.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                AppLogger.logWarning(
                    TAG,
                    "errorCode = $errorCode, errString = $errString"
                )
            }

            // Reports one rejected attempt while the prompt stays open; the presenter decides what
            // follows.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                presenter.onBiometricFailed()
                AppLogger.logWarning(TAG, "onAuthenticationFailed")
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                presenter.onBiometricSucceeded()
                AppLogger.logWarning(TAG, "onAuthenticationSucceeded")
            }
        }
        // The biometric library expects the prompt to be constructed in onCreate or earlier, so it
        // exists before any state can ask for it.
        biometricPrompt =
            BiometricPrompt(this, executor, biometricPromptCallback)

        // Negative button text is required by the builder when device-credential fallback is not
        // allowed; build() throws without it.
        promptInfo =
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.security_code_authentication))
                .setSubtitle(getString(R.string.biometrics_authentication))
                .setNegativeButtonText(getString(R.string.cancel))
                .build()

        // API 33 and later use the typed overload; older versions use the deprecated one. Both
        // give null when there are no arguments.
        val action: SecurityCodeAction? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("action", SecurityCodeAction::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<SecurityCodeAction>("action")
        }
        AppLogger.logDebug(TAG, "action = $action")
        // With no action in the arguments, setAction is skipped and the presenter keeps whatever
        // action it already had.
        action?.let { presenter.setAction(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = SecurityCodeFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets up the host toolbar with an empty title; the screen title is the binding's title
        // view, set per page step.
        ToolbarHelper.setupToolbar(activity as AppCompatActivity, "")

        bindViews()
        observeUiState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the shared callback object so the next view can register it again in bindViews.
        backPressedCallback.remove()
        binding = null
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val stateName = event.name
        AppLogger.logInfo(TAG, stateName)
    }

    /**
     * Throws NullPointerException when called before onCreateView or after onDestroyView.
     */
    private fun requireBinding(): SecurityCodeFragmentBinding = binding!!

    private fun bindViews() {
        // Bound to viewLifecycleOwner, so the callback is active only while this view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        requireBinding().forgetCode.setOnClickListener {
            presenter.handleResetCode()
        }
        val numGroup = requireBinding().keypad.keypadLayout
        // Each ImageButton child acts as backspace, and each Button child sends its own label text
        // as the digit. Any other child type is left without a listener.
        for (i in 0 until numGroup.childCount) {
            val view = numGroup.getChildAt(i)
            if (view is ImageButton) {
                view.setOnClickListener {
                    presenter.handleBackspace()
                }
            } else if (view is Button) {
                view.setOnClickListener {
                    presenter.inputDigit(view.text.toString())
                }
            }
        }
    }

    /**
     * The intent is started only when some activity can handle it; otherwise nothing happens and
     * the screen stays as it is.
     */
    private fun launchBiometricEnrollSettings(context: Context) {
        // 根據版本選擇最適合的 Action：
        // - Android 11 (API 30) 以上：ACTION_BIOMETRIC_ENROLL（生物辨識等級與方式統一入口）
        // - Android 9-10 (API 28-29)：ACTION_FINGERPRINT_ENROLL（舊機型指紋註冊入口）
        // - 更舊版本：退回 ACTION_SECURITY_SETTINGS（系統安全性總入口）
        val intent = if (Build.VERSION.SDK_INT >= 30) {
            Intent(Settings.ACTION_BIOMETRIC_ENROLL)
        } else if (Build.VERSION.SDK_INT >= 28) {
            Intent(Settings.ACTION_FINGERPRINT_ENROLL)
        } else {
            Intent(Settings.ACTION_SECURITY_SETTINGS)
        }

        // 某些裝置可能沒有對應 Activity，這裡先判斷可解析再 startActivity
        if (intent.resolveActivity(context.packageManager) != null) {
            // Finishes without setResult, so the caller receives the default RESULT_CANCELED after
            // the user is sent to settings.
            context.startActivity(intent)
            activity?.finish()
        }
    }

    private fun observeUiState() {
        // Collection stops when the view drops below STARTED and resumes on the next start, so
        // dialogs and prompts are only triggered while the screen is visible.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The host must be a SecurityCodeActivity, since the progress dialog calls below
                // cast to it and would throw otherwise. Each state is handled top to bottom:
                // layout, dots, error text, result, alerts, navigation, biometrics.
                presenter.uiState.collect { state: SecurityCodeUiState ->

                    AppLogger.logDebug(TAG, "pageStep = ${state.pageStep}")

                    // Handle loading state
                    if (state.isLoading) {
                        (activity as SecurityCodeActivity).showProgressDialog()
                    } else {
                        (activity as SecurityCodeActivity).dismissProgressDialog()
                    }

                    // Update UI based on state
                    when (state.pageStep) {
                        // First entry of a new code; subtitle, forgot-code link and biometric text
                        // are all hidden.
                        SecurityCodePageStep.SetUpCodeInput.INSTANCE -> {
                            binding!!.title.text = getString(R.string.set_security_code_please)
                            binding!!.subtitle.visibility = View.GONE
                            binding!!.forgetCode.visibility = View.GONE
                            binding!!.biometricText.visibility = View.GONE
                        }

                        // All three confirmation steps share one title asking for the code again.
                        SecurityCodePageStep.SetUpCodeCheck.INSTANCE,
                        SecurityCodePageStep.ChangeCodeCheck.INSTANCE,
                        SecurityCodePageStep.ResetCodeCheck.INSTANCE -> {
                            binding!!.title.text = getString(R.string.input_security_code_again)
                            binding!!.subtitle.visibility = View.GONE
                            binding!!.forgetCode.visibility = View.GONE
                            binding!!.biometricText.visibility = View.GONE
                        }

                        // Apart from VerifyCodeInput, this is the only step that shows the
                        // forgot-code link, which calls handleResetCode.
                        SecurityCodePageStep.ChangeCodeVerify.INSTANCE -> {
                            binding!!.title.text = getString(R.string.input_current_security_code)
                            binding!!.subtitle.visibility = View.GONE
                            binding!!.forgetCode.visibility = View.VISIBLE
                            binding!!.biometricText.visibility = View.GONE
                        }

                        // Entry of a replacement code after a change or a reset uses the same
                        // layout.
                        SecurityCodePageStep.ChangeCodeInput.INSTANCE,
                        SecurityCodePageStep.ResetCodeInput.INSTANCE -> {
                            binding!!.title.text = getString(R.string.set_new_security_code)
                            binding!!.subtitle.visibility = View.GONE
                            binding!!.forgetCode.visibility = View.GONE
                            binding!!.biometricText.visibility = View.GONE
                        }

                        is SecurityCodePageStep.VerifyCodeInput -> {
                            binding!!.title.text = getString(R.string.verify_security_code)
                            binding!!.subtitle.visibility = View.VISIBLE
                            binding!!.forgetCode.visibility = View.VISIBLE
                            val verifyStep = state.pageStep as SecurityCodePageStep.VerifyCodeInput
                            // There are three cases. If biometrics are enabled, a tap opens the
                            // prompt. If they are enrolled but not enabled, a tap offers to switch
                            // the action to EnableBiometricsByVerify(false). If nothing is
                            // enrolled, a tap offers to open system settings.
                            if (verifyStep.showBiometric) {
                                binding!!.biometricText.visibility = View.VISIBLE
                                binding!!.biometricText.text = verifyStep.biometricText
                                if (verifyStep.biometricEnabled) {
                                    // setOnClickListener replaces the earlier listener, so
                                    // re-rendering the step never stacks handlers.
                                    binding!!.biometricText.setOnClickListener {
                                        biometricPrompt.authenticate(promptInfo)
                                    }
                                } else {
                                    if (verifyStep.biometricEnrolled) {
                                        binding!!.biometricText.setOnClickListener {
                                            val context = requireContext()
                                            // Confirming swaps the presenter's action to enabling
                                            // biometrics, flag false, while the screen stays on
                                            // code entry.
                                            SecurityAlertDialogs.showSimpleDialog(
                                                context = context,
                                                title = getString(R.string.enable_biometrics),
                                                message = getString(R.string.input_security_code_to_enable_biometrics),
                                                positiveText = getString(R.string.ok),
                                                positiveListener = {
                                                    presenter.setAction(SecurityCodeAction.EnableBiometricsByVerify(false))
                                                },
                                                negativeText = getString(R.string.no_thanks),
                                                negativeListener = null,
                                            ).show()
                                        }
                                    } else {
                                        binding!!.biometricText.setOnClickListener {
                                            val context = requireContext()
                                            SecurityAlertDialogs.showSimpleDialog(
                                                context = context,
                                                title = getString(R.string.need_enable_biometrics_first),
                                                message = getString(R.string.need_enable_biometrics_first_description),
                                                positiveText = getString(R.string.forward_settings),
                                                positiveListener = {
                                                    launchBiometricEnrollSettings(context)
                                                },
                                                negativeText = getString(R.string.no_thanks),
                                                negativeListener = null,
                                            ).show()
                                        }
                                    }
                                }
                            } else {
                                // Hiding the text does not remove its last click listener; only
                                // visibility changes.
                                binding!!.biometricText.visibility = View.GONE
                            }
                        }

                        else -> {
                            // Unknown step
                            AppLogger.logWarning(TAG, "state.pageStep = ${state.pageStep}")
                        }
                    }

                    // Update dots view
                    binding!!.dotsView.setSecurityCode(state.code)

                    // Update error message
                    binding!!.errorMessage.text = state.errorMessage

                    // Handle action result
                    state.actionResult?.let { result: SecurityCodeActionResult ->
                        AppLogger.logDebug(TAG, result.toString())

                        // Cleared before the result is acted on, so a later emission or a
                        // re-collect after restart does not show the same dialog or finish twice.
                        presenter.clearActionResult()

                        // SetUpSuccess is matched by type because it carries isBiometricEnrolled.
                        // The other results are compared by equality with their shared instances,
                        // and any result not listed falls to the else branch.
                        when (result) {
                            is SecurityCodeActionResult.SetUpSuccess -> {
                                val context = requireContext()
                                // The activity finishes only after the dialog is confirmed. If a
                                // biometric is enrolled, the user is first offered to enable it,
                                // for example isBiometricEnrolled = true leads to
                                // showEnableBiometricsDialog instead of returning straight away.
                                SecurityAlertDialogs.showSimpleDialog(
                                    context = context,
                                    title = null,
                                    message = getString(R.string.set_security_code_success),
                                    positiveText = getString(R.string.sure),
                                    positiveListener = {
                                        if (result.isBiometricEnrolled) {
                                            showEnableBiometricsDialog()
                                        } else {
                                            setResultAndFinish(result)
                                        }
                                    },
                                    negativeText = null,
                                    negativeListener = null,
                                ).show()
                            }

                            // Same success message as a plain setup, then the result is returned
                            // as it is.
                            SecurityCodeActionResult.EnableBiometricsBySetUpSuccess.instance -> {
                                val context = requireContext()
                                SecurityAlertDialogs.showSimpleDialog(
                                    context = context,
                                    title = null,
                                    message = getString(R.string.set_security_code_success),
                                    positiveText = getString(R.string.sure),
                                    positiveListener = {
                                        setResultAndFinish(result)
                                    },
                                    negativeText = null,
                                    negativeListener = null,
                                ).show()
                            }
                            // Change and reset share one success message before returning their
                            // result.
                            SecurityCodeActionResult.ChangeSuccess.instance,
                            SecurityCodeActionResult.ResetSuccess.instance -> {
                                val context = requireContext()
                                SecurityAlertDialogs.showSimpleDialog(
                                    context = context,
                                    title = null,
                                    message = getString(R.string.modify_security_code_success),
                                    positiveText = getString(R.string.sure),
                                    positiveListener = {
                                        setResultAndFinish(result)
                                    },
                                    negativeText = null,
                                    negativeListener = null,
                                ).show()
                            }
                            // The prompt is cancelled as soon as this result arrives. The
                            // biometric text is hidden only when the user confirms the dialog.
                            SecurityCodeActionResult.BiometricsFailOverLimit.instance -> {
                                val context = requireContext()
                                SecurityAlertDialogs.showSimpleDialog(
                                    context = context,
                                    title = null,
                                    message = getString(R.string.biometrics_fail_over_limit),
                                    positiveText = getString(R.string.sure),
                                    positiveListener = {
                                        binding!!.biometricText.visibility = View.GONE
                                    },
                                    negativeText = null,
                                    negativeListener = null,
                                ).show()
                                biometricPrompt.cancelAuthentication()
                            }
                            else -> {
                                // Every remaining result is returned to the caller immediately,
                                // with no dialog.
                                setResultAndFinish(result)
                            }
                        }
                    }

                    // Handle alerts
                    if (state.showNetworkErrorAlert) {
                        // Each alert flag is cleared right after its dialog is shown, not when the
                        // dialog closes, so one network error shows one dialog.
                        SecurityAlertDialogs.showDataAccessError(requireContext())
                        presenter.clearAlertFlags()
                    }

                    // Shown when the presenter rejects the current network type; acknowledging it
                    // only closes the dialog.
                    if (state.showNetworkTypeErrorAlert) {
                        val context = requireContext()
                        SecurityAlertDialogs.showSimpleDialog(
                            context = context,
                            title = null,
                            message = getString(R.string.switch_to_cellular_network_please),
                            positiveText = getString(R.string.ok),
                            positiveListener = null,
                            negativeText = null,
                            negativeListener = null,
                        ).show()
                        presenter.clearAlertFlags()
                    }

                    // A locked code offers two ways out: confirming starts the reset flow through
                    // handleResetCode, and cancelling aborts the action.
                    if (state.showLockedAlert) {
                        val context = requireContext()
                        SecurityAlertDialogs.showSimpleDialog(
                            context = context,
                            title = null,
                            message = getString(R.string.unlock_by_authenticate),
                            positiveText = getString(R.string.verify_identity),
                            positiveListener = {
                                presenter.handleResetCode()
                            },
                            negativeText = getString(R.string.cancel),
                            negativeListener = {
                                presenter.abortAction()
                            },
                        ).show()
                        presenter.clearAlertFlags()
                    }

                    // Handle navigation
                    if (state.doIdNumberAuthentication) {
                        // Puts a new SecurityCodeFragment into fragment_container. onNavigated
                        // then drops the flag so the replacement is not repeated on the next
                        // emission.
                        FragmentTransactor.INSTANCE.replaceFragment(
                            activity?.supportFragmentManager,
                            SecurityCodeFragment.newInstance(),
                            R.id.fragment_container,
                            SecurityCodeFragment.TAG,
                        )
                        presenter.onNavigated()
                    }

                    // Handle biometric authentication request
                    if (state.doBiometrics) {
                        // onBiometricAuthRequested is called right after opening the prompt so the
                        // request flag is cleared and the prompt is not opened again on the next
                        // state.
                        biometricPrompt.authenticate(promptInfo)
                        presenter.onBiometricAuthRequested()
                    }
                }
            }
        }
    }

    /**
     * Offered after setup when a biometric is enrolled. Accepting asks the presenter to enable
     * biometrics and keeps the screen open. Declining returns SetUpSuccess(true) straight away, so
     * the caller still learns that a biometric is enrolled.
     */
    private fun showEnableBiometricsDialog() {
        val context = requireContext()
        SecurityAlertDialogs.showSimpleDialog(
            context = context,
            title = getString(R.string.enable_biometrics),
            message = getString(R.string.enable_biometrics_immediately),
            positiveText = getString(R.string.sure),
            positiveListener = {
                presenter.enableBiometricImmediatelyAfterSetup()
            },
            negativeText = getString(R.string.no_thanks),
            negativeListener = {
                setResultAndFinish(SecurityCodeActionResult.SetUpSuccess(true))
            },
        ).show()
    }

    /**
     * The caller reads the result from the "RESULT_DATA" extra. When no activity is attached, both
     * safe calls do nothing and no result is delivered.
     */
    private fun setResultAndFinish(result: SecurityCodeActionResult) {
        val intent = Intent()
        intent.putExtra("RESULT_DATA", result)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }
}
