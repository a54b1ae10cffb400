/*
 * Drives a six-digit security code screen: it takes digits one at a time, sends each complete code
 * either to a verification request or to a set-then-confirm flow depending on the current
 * SecurityCodeAction, and publishes everything the screen needs through one SecurityCodeUiState
 * flow. setAction must run first, since it stores the action, resets the page history and picks
 * the opening page step. Digit input, biometric callbacks and goBack then read the action and the
 * private counters it leaves behind. Repository calls return flows of ApiResult, and each Loading,
 * Success, Error or Exception emission is merged into the state with copy. One-shot signals such
 * as actionResult, the alert flags, doBiometrics and doIdNumberAuthentication stay set until the
 * screen calls the matching clear or handled method.
 */
package com.ixvinix.pt.customerservice.security.presentation

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.security.domain.BiometricChecker
import com.ixvinix.pt.customerservice.security.domain.SecurityRepository
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeAction
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeActionResult
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodePageStep
import com.ixvinix.pt.customerservice.security.domain.model.VerifyStatus
import com.ixvinix.pt.customerservice.util.NetworkChecker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Takes a BiometricChecker for device biometric capabilities and a SecurityRepository for the code
 * and biometric settings.
 */
class SecurityCodeViewModel2(
    application: Application,
    private val checkUseCase: BiometricChecker,
    private val repository: SecurityRepository
) : AndroidViewModel(application) {

    companion object {
        /**
         * Log tag built from the class name and used by every log call in this class.
         */
        private val TAG: String = SecurityCodeViewModel2::class.java.simpleName
    }

    /**
     * The application context, not an activity, is kept, and it is used for string resources and
     * the network check.
     */
    private val context: Context = application.applicationContext
    /**
     * Single source of UI state; every change goes through update with copy, so fields not named
     * in the copy keep their values.
     */
    private val stateFlow: MutableStateFlow<SecurityCodeUiState> = MutableStateFlow(
        SecurityCodeUiState()
    )
    /**
     * Read-only view of stateFlow for the screen to collect.
     */
    val uiState: StateFlow<SecurityCodeUiState> = stateFlow

    /**
     * Set by setAction and read by every branch that decides what a finished code means; it is
     * null until setAction runs.
     */
    private var securityCodeAction: SecurityCodeAction? = null
    /**
     * Becomes true once the current code passes verification and goes back to false on each
     * setAction; in the Change flow it switches verifyCurrentCode from checking the old code to
     * entering the new one.
     */
    private var codeLocked: Boolean = false
    /**
     * Count of wrong codes over this view model's lifetime; only a successful verification resets
     * it.
     */
    private var verifyFailCount: Int = 0
    /**
     * Taken from errorToleranceCount in the first successful response and never overwritten; while
     * it is null, the Fail branch uses 5.
     */
    private var maxFailCount: Int? = null
    /**
     * Consecutive biometric failures; onBiometricSucceeded resets it.
     */
    private var biometricFailCount: Int = 0
    /**
     * Cleared after two biometric failures, so a later Verify setAction leaves doBiometrics
     * untouched.
     */
    private var biometricsEnabled: Boolean = true
    /**
     * Stack of page steps used by goBack; its last entry matches pageStep in the state.
     */
    private val pageStepHistory: MutableList<SecurityCodePageStep> = mutableListOf()
    /**
     * First entry of a new code, kept until the confirming entry is compared with it; while it is
     * empty, the next complete code counts as the first entry.
     */
    private var inputCode: String = ""

    /**
     * True while a request runs; the screen ignores back presses then.
     */
    val isBusy: Boolean
        get() = stateFlow.value.isLoading

    init {
        AppLogger.logDebug(TAG, "hash code = ${this.hashCode()}")
    }

    /**
     * Add a new page step to the history and update UI state.
     */
    private fun pushPageStep(
        newPageStep: SecurityCodePageStep
    ) {
        // Clearing code here starts each new step with an empty entry, including right after a
        // complete six-digit code caused the step change.
        pageStepHistory.add(newPageStep)
        stateFlow.update { it.copy(pageStep = newPageStep, code = "") }
    }

    private fun isSixDigits(code: String): Boolean {
        // Anchored pattern of exactly six digit characters; for example "123456" matches, while
        // "12a456" and "1234567" do not.
        val pattern = Regex("^\\d{6}$")
        return pattern.matches(code)
    }

    /**
     * Sends the biometric flag and, if given, the entered security code to the repository
     * and handles the verification result.
     *
     * - Success: marks the current code as verified, resets the fail count and continues
     *   based on the current security code action (change code, enable biometrics, verify).
     * - Fail: increments the fail count and shows an error message, or sets the lock if over the limit.
     * - Block: shows the locked alert.
     * - Error/Exception: shows a network error alert and stops loading.
     */
    private fun submitBiometricSetting(isBiometricOn: Boolean, securityCode: String?) {
        // Runs in viewModelScope, so collection stops when the view model is cleared; the
        // repository flow may emit Loading before its final result.
        viewModelScope.launch {
            repository.updateBiometricSetting(isBiometricOn, securityCode).collect { result ->
                when (result) {
                    is ApiResult.Success -> {
                        val resultData = result.data
                        // Only the first successful response sets the limit, so a different
                        // errorToleranceCount in a later response is ignored.
                        if (maxFailCount == null) {
                            maxFailCount = resultData.errorToleranceCount
                        }

                        when (resultData.status) {
                            VerifyStatus.Success.INSTANCE -> {
                                // Records that the current code passed; verifyCurrentCode reads
                                // this flag to send the next complete code into the new-code flow.
                                codeLocked = true
                                verifyFailCount = 0
                                when (securityCodeAction) {
                                    is SecurityCodeAction.Change -> {
                                        stateFlow.update { it.copy(isLoading = false) }
                                        // Change flow: the old code passed, so the screen moves on
                                        // to entering the new code, and the history grows by one
                                        // step.
                                        pushPageStep(SecurityCodePageStep.ChangeCodeInput.INSTANCE)
                                    }

                                    is SecurityCodeAction.EnableBiometricsByVerify -> {
                                        // Stores biometrics as enabled before the success result
                                        // is reported to the screen.
                                        repository.setBiometricEnabled(true)
                                        stateFlow.update {
                                            it.copy(
                                                isLoading = false,
                                                actionResult = SecurityCodeActionResult.EnableBiometricsByVerifySuccess.instance
                                            )
                                        }
                                    }

                                    is SecurityCodeAction.Verify -> {repository.getBiometricSetting()
                                        stateFlow.update {
                                            it.copy(
                                                isLoading = false,
                                                actionResult = SecurityCodeActionResult.VerifySuccess.instance
                                            )
                                        }
                                    }

                                    else -> {}
                                }
                            }

                            VerifyStatus.Fail.INSTANCE -> {
                                // With a limit of 5, whether from this response or the default,
                                // failures one to five show the warning with the current count,
                                // and the sixth goes to the lock branch because 6 is greater than
                                // 5.
                                verifyFailCount++
                                val maxFail = maxFailCount ?: 5
                                AppLogger.logDebug(TAG, "verifyFailCount = $verifyFailCount, max = $maxFail")
                                if (verifyFailCount <= maxFail) {
                                    // Not yet over the limit, show error message
                                    val errorMsg = String.format(
                                        context.getString(R.string.verify_security_code_fail_warning),
                                        verifyFailCount.toString()
                                    )
                                    stateFlow.update {
                                        it.copy(
                                            isLoading = false,
                                            code = "",
                                            errorMessage = errorMsg
                                        )
                                    }
                                } else {
                                    // Over the limit, set the lock and show locked alert
                                    repository.clearSecuritySettings().collect {
                                        // For each emission of the clear-settings call, the lock
                                        // message is shown either way, but the locked alert
                                        // appears only when that call reports Success.
                                        val showLockedAlert = if (it is ApiResult.Success) {
                                            AppLogger.logDebug(TAG, "set lock success")
                                            true
                                        } else {
                                            AppLogger.logWarningTagged(TAG, "set lock fail")
                                            false
                                        }
                                        // Update UI state
                                        stateFlow.update {
                                            it.copy(
                                                isLoading = false,
                                                code = "",
                                                errorMessage = context.getString(R.string.security_code_input_lock),
                                                showLockedAlert = showLockedAlert
                                            )
                                        }
                                    }
                                }
                            }

                            // The response reports the code as already locked, so the alert shows
                            // without changing the fail count.
                            VerifyStatus.Locked.INSTANCE -> {
                                stateFlow.update {
                                    it.copy(
                                        isLoading = false,
                                        code = "",
                                        errorMessage = context.getString(R.string.security_code_input_lock),
                                        showLockedAlert = true
                                    )
                                }
                            }
                        }
                    }

                    is ApiResult.Loading -> {
                        // isBusy reads this flag, so back presses are ignored until a final result
                        // clears it.
                        stateFlow.update { it.copy(isLoading = true) }
                    }

                    is ApiResult.Error -> {
                        // Error and Exception are handled the same way: the entry is cleared and
                        // the network alert is raised, while the fail counters and codeLocked stay
                        // as they were.
                        AppLogger.logDebug(TAG, result.message.toString())
                        // Show network error alert and update UI state
                        stateFlow.update { it.copy(isLoading = false, code = "", showNetworkErrorAlert = true) }
                    }

                    is ApiResult.Exception -> {
                        AppLogger.logDebug(TAG, result.message.toString())
                        // Show network error alert and update UI state
                        stateFlow.update { it.copy(isLoading = false, code = "", showNetworkErrorAlert = true) }
                    }
                }
            }
        }
    }

    /**
     * Validate and submit the new security code input.
     */
    private suspend fun validateCode(inputCode: String) {
        // Validate the entered code and update the security settings
        repository.updateSecuritySetting(inputCode).collect { result ->
            when (result) {
                is ApiResult.Success -> {
                    // Maps the finished action to its success result: SetUp carries whether a
                    // biometric is enrolled, and Reset or any other unlisted action falls through
                    // to ResetSuccess.
                    val successAction = when (securityCodeAction) {
                        is SecurityCodeAction.SetUp -> {SecurityCodeActionResult.SetUpSuccess(checkUseCase.getBiometricInfo().isEnrolled)}

                        is SecurityCodeAction.Change -> {SecurityCodeActionResult.ChangeSuccess.instance}

                        is SecurityCodeAction.EnableBiometricsBySetUp -> {
                            // Stores biometrics as enabled before the combined result is returned.
                            repository.setBiometricEnabled(true)
                            SecurityCodeActionResult.EnableBiometricsBySetUpSuccess.instance
                        }

                        else -> SecurityCodeActionResult.ResetSuccess.instance
                    }

                    // errorMessage is cleared but code is not, because no page step is pushed
                    // after this success.
                    stateFlow.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = "",
                            actionResult = successAction
                        )
                    }
                }

                is ApiResult.Loading -> {
                    stateFlow.update { it.copy(isLoading = true) }
                }

                is ApiResult.Error -> {
                    AppLogger.logDebug(TAG, result.message.toString())
                    // Show network error alert and update UI state
                    stateFlow.update { it.copy(isLoading = false, code = "", showNetworkErrorAlert = true) }
                }

                is ApiResult.Exception -> {
                    AppLogger.logDebug(TAG, result.message.toString())
                    // Show network error alert and update UI state
                    stateFlow.update { it.copy(isLoading = false, code = "", showNetworkErrorAlert = true) }
                }
            }
        }
    }

    /**
     * Submit new code. If first input, go to check step. If confirming, validate code.
     */
    private fun submitNewCode(newCode: String) {
        viewModelScope.launch {
            // An empty inputCode marks the first entry; setAction, and goBack to an input step,
            // empty it again.
            if (inputCode.isEmpty()) {
                // First input, go to check step
                inputCode = newCode
                // SetUp and EnableBiometricsBySetUp share the set-up check step, Change gets its
                // own check step, and any other action gets the reset check step.
                val nextPageStep = when (securityCodeAction) {
                    is SecurityCodeAction.SetUp, is SecurityCodeAction.EnableBiometricsBySetUp -> SecurityCodePageStep.SetUpCodeCheck.INSTANCE
                    is SecurityCodeAction.Change -> SecurityCodePageStep.ChangeCodeCheck.INSTANCE
                    else -> SecurityCodePageStep.ResetCodeCheck.INSTANCE
                }
                pushPageStep(nextPageStep)
            }
            else {
                // Confirm input and validate
                if (inputCode == stateFlow.value.code) {
                    // Reached only when the stored first entry equals the code now in the state,
                    // which is the confirming entry just typed; validateCode suspends, so its
                    // collection runs inside this launch.
                    validateCode(newCode)
                }
                else {
                    // A mismatch clears the entry but keeps inputCode, so the user retypes only
                    // the confirmation; for example, 123456 followed by 123465 ends up here.
                    val errorMsg =
                        context.getString(R.string.security_code_is_different)
                    stateFlow.update { it.copy(code = "", errorMessage = errorMsg) }
                }
            }
        }
    }

    /**
     * Verify the current code and proceed to input new code.
     */
    private fun verifyCurrentCode(newCode: String) {
        // In the Change flow, the first complete code checks the old code through
        // submitBiometricSetting with the biometric flag off; once that succeeds, codeLocked is
        // true and later codes go through the set and confirm steps for the new code.
        AppLogger.logDebug(TAG, "verifyCurrentCodeSuccess = $codeLocked")
        if (codeLocked) {
            submitNewCode(newCode)
        } else {
            submitBiometricSetting(false, newCode)
        }
    }

    /**
     * Called by the screen after it acts on actionResult, so the same result is not handled twice.
     */
    fun clearActionResult() {
        AppLogger.logDebug(TAG, "onActionResultHandled")
        stateFlow.update { it.copy(actionResult = null) }
    }

    /**
     * Resets all three alert flags together once the screen has dealt with an alert.
     */
    fun clearAlertFlags() {
        AppLogger.logDebug(TAG, "onAlertHandled")
        stateFlow.update {
            it.copy(
                showNetworkErrorAlert = false,
                showNetworkTypeErrorAlert = false,
                showLockedAlert = false
            )
        }
    }

    /**
     * Worked example: the first failure is only counted; the second brings the count to 2, turns
     * off the automatic biometric prompt for later Verify setups, clears the entry and reports
     * BiometricsFailOverLimit.
     */
    fun onBiometricFailed(){
        biometricFailCount++
        if (biometricFailCount >= 2) {
            biometricsEnabled = false
            // Over the limit, report the biometric failure
            stateFlow.update {
                it.copy(
                    code = "",
                    actionResult = SecurityCodeActionResult.BiometricsFailOverLimit.instance
                )
            }
        }
    }

    /**
     * A successful biometric check is sent with no code, so its response goes through the same
     * status handling as a typed code.
     */
    fun onBiometricSucceeded(){
        biometricFailCount = 0
        biometricsEnabled = true
        submitBiometricSetting(true, null)
    }

    /**
     * Clears the doBiometrics request once the screen has started the biometric prompt.
     */
    fun onBiometricAuthRequested(){
        AppLogger.logDebug(TAG, "onDoBiometricsHandled")
        stateFlow.update {
            it.copy(
                doBiometrics = false
            )
        }
    }

    /**
     * Clears doIdNumberAuthentication once the screen has navigated.
     */
    fun onNavigated(){
        AppLogger.logDebug(TAG, "onIdNumberAuthenticationHandled")
        stateFlow.update {
            it.copy(
                doIdNumberAuthentication = false
            )
        }
    }

    /**
     * Handle the action from user (setup, change, reset, verify, etc).
     */
    fun setAction(securityCodeAction: SecurityCodeAction) {
        // The action and codeLocked are stored before the branch below, so an action not listed
        // there still replaces the stored one, even though the page step and history stay as they
        // were.
        AppLogger.logDebug(TAG, "action = $securityCodeAction")
        viewModelScope.launch {
            this@SecurityCodeViewModel2.securityCodeAction = securityCodeAction
            codeLocked = false
            // Only Change, EnableBiometricsByVerify and Verify read isLocked; other actions leave
            // this false, which clears any earlier locked alert.
            var showLockedAlert = false
            val nextPageStep =
                when (securityCodeAction) {
                    is SecurityCodeAction.SetUp, is SecurityCodeAction.EnableBiometricsBySetUp -> {
                        SecurityCodePageStep.SetUpCodeInput.INSTANCE
                    }

                    is SecurityCodeAction.Change -> {
                        showLockedAlert = securityCodeAction.isLocked
                        SecurityCodePageStep.ChangeCodeVerify.INSTANCE
                    }

                    is SecurityCodeAction.Reset -> {
                        SecurityCodePageStep.ResetCodeInput.INSTANCE
                    }
                    is SecurityCodeAction.EnableBiometricsByVerify -> {
                        showLockedAlert = securityCodeAction.isLocked
                        // Uses the same four fields as the Verify case below, set to false, false,
                        // false and null.
                        SecurityCodePageStep.VerifyCodeInput(false, false, false, null)
                    }
                    is SecurityCodeAction.Verify -> {
                        showLockedAlert = securityCodeAction.isLocked
                        val biometricInfo = checkUseCase.getBiometricInfo()
                        // A specific label is chosen only when a biometric is enrolled and exactly
                        // one of face, fingerprint and iris is supported; face and fingerprint
                        // together, none of them, or no enrolment all fall back to the generic
                        // label.
                        val biometricTypeJoin = if(biometricInfo.isEnrolled) {
                            if (biometricInfo.hasFaceSupport && !biometricInfo.hasFingerprintSupport && !biometricInfo.hasIrisSupport) {
                                context.getString(R.string.authenticate_by_face_id)
                            } else if (!biometricInfo.hasFaceSupport && biometricInfo.hasFingerprintSupport && !biometricInfo.hasIrisSupport) {
                                context.getString(R.string.authenticate_by_fingerprint)
                            } else if (!biometricInfo.hasFaceSupport && !biometricInfo.hasFingerprintSupport && biometricInfo.hasIrisSupport) {
                                context.getString(R.string.authenticate_by_iris)
                            } else {
                                context.getString(R.string.authenticate_by_biometric)
                            }
                        } else {
                            context.getString(R.string.authenticate_by_biometric)
                        }
                        // The prompt is requested only when the security settings are on and a
                        // biometric is enrolled, and the state is written only while two biometric
                        // failures have not cleared biometricsEnabled.
                        val isSecurityCodeOpen = repository.getSecuritySettings()
                        val doBiometrics = isSecurityCodeOpen && biometricInfo.isEnrolled
                        if(biometricsEnabled) {
                            stateFlow.update {
                                it.copy(doBiometrics = doBiometrics)
                            }
                        }
                        SecurityCodePageStep.VerifyCodeInput(
                            biometricInfo.isAvailable,
                            doBiometrics,
                            biometricInfo.isEnrolled,
                            biometricTypeJoin
                        )
                    }
                    else -> return@launch
                }
            // The history restarts with the opening step, so goBack from that step returns false.
            pageStepHistory.clear()
            pushPageStep(nextPageStep)
            // inputCode is cleared after the push, so the new action starts with no stored first
            // entry.
            inputCode = ""

            // Show locked alert if needed
            AppLogger.logDebug(TAG, "showLockedAlert = $showLockedAlert")
            // Always written, so an earlier locked alert is replaced by this action's isLocked
            // value.
            stateFlow.update { it.copy(showLockedAlert = showLockedAlert) }
        }

    }

    fun abortAction(){
        AppLogger.logDebug(TAG, "abortAction, action = $securityCodeAction")
        // Maps the current action to its fail result for the screen; with no action set,
        // actionResult becomes null.
        val actionResult = when (securityCodeAction) {
            is SecurityCodeAction.SetUp -> SecurityCodeActionResult.SetUpFail.instance
            is SecurityCodeAction.Change -> SecurityCodeActionResult.ChangeFail.instance
            is SecurityCodeAction.Reset -> SecurityCodeActionResult.ResetFail.instance
            is SecurityCodeAction.Verify -> SecurityCodeActionResult.VerifyFail.instance
            is SecurityCodeAction.EnableBiometricsBySetUp,
            is SecurityCodeAction.EnableBiometricsByVerify -> SecurityCodeActionResult.EnableBiometricsFail.instance
            else -> null
        }

        stateFlow.update {
            it.copy(
                actionResult = actionResult
            )
        }
    }

    /**
     *
     * Handle digit input from user.
     * Appends a digit to the current code while it has at most 6 digits.
     * If code reaches 6 digits, validate and proceed based on action type.
     *
     * @param digit The single digit (0-9) to input.
     */
    fun inputDigit(digit: String) {
        // Once the code has six characters, further digits are ignored until handleBackspace
        // shortens it.
        if (stateFlow.value.code.length < 6) {
            stateFlow.update { it.copy(code = it.code + digit) }
            val code = stateFlow.value.code
            // The code itself is a secret, only its length is logged
            AppLogger.logDebug(TAG, "code length = ${code.length}")

            // If the code length reaches 6:
            // - Validate code pattern (must be 6 digits)
            // - If valid, proceed based on action (submit, setup, biometric)
            if (code.length == 6) {
                // The digit argument is not checked when it is added, so a full code holding any
                // non-digit stops here with the six-numeric message and is not submitted.
                if (isSixDigits(code)) {
                    stateFlow.update { it.copy(errorMessage = "") }
                    when (securityCodeAction) {
                        // Submit new code input for SetUp, Reset, EnableBiometricsBySetUp
                        is SecurityCodeAction.SetUp,
                        is SecurityCodeAction.Reset,
                        is SecurityCodeAction.EnableBiometricsBySetUp-> {
                            submitNewCode(code)
                        }
                        // Verify current code and proceed to change code
                        is SecurityCodeAction.Change -> {
                            verifyCurrentCode(code)
                        }
                        // Enable biometrics after code verification
                        is SecurityCodeAction.EnableBiometricsByVerify -> {
                            // EnableBiometricsByVerify and every other action, Verify included,
                            // send the code with the biometric flag off; submitBiometricSetting
                            // uses the stored action to decide what happens on success.
                            submitBiometricSetting(false, code)
                        }
                        // Verify the entered code
                        else -> {
                            submitBiometricSetting(false, code)
                        }
                    }
                }
                else {
                    val errorMsg =
                        context.getString(R.string.security_code_must_be_six_numeric)
                    stateFlow.update { it.copy(errorMessage = errorMsg) }
                }
            }
        }
    }

    /**
     * Remove the last digit from the current input.
     */
    fun handleBackspace() {
        // Dropping the last character of an empty code leaves it empty; the error is cleared so an
        // old message does not stay while the user edits.
        stateFlow.update {
            it.copy(
                code = it.code.dropLast(1),
                errorMessage = ""
            )
        }
    }

    /**
    * Update the biometric enabled state
    */
    fun enableBiometricImmediatelyAfterSetup() {
        // Stores biometrics as enabled and reports the combined set-up result without reading the
        // stored action.
        viewModelScope.launch {
            repository.setBiometricEnabled(true)
            stateFlow.update {
                it.copy(
                    actionResult = SecurityCodeActionResult.SetUpAndEnableBiometricsSuccess.instance,
                )
            }
        }
    }


    /**
     * Go back to the previous page.
     * Returns true if successful, false if at the first page.
     */
    fun goBack(): Boolean {
        AppLogger.logDebug(TAG, "pageStepHistory.size = ${pageStepHistory.size}")
        // A history of one step or none means the screen should be left instead of stepping back.
        if (pageStepHistory.size <= 1) {
            return false
        }
        pageStepHistory.removeAt(pageStepHistory.lastIndex)
        val pageStepAfterPopTop: SecurityCodePageStep? = pageStepHistory.lastOrNull()
        stateFlow.update {
            it.copy(
                pageStep = pageStepAfterPopTop,
                code = "",
                errorMessage = ""
            )
        }
        // Going back to an input step restarts entry of the new code; other steps keep inputCode.
        when(pageStepAfterPopTop) {
            SecurityCodePageStep.SetUpCodeInput.INSTANCE,
            SecurityCodePageStep.ChangeCodeInput.INSTANCE,
            SecurityCodePageStep.ResetCodeInput.INSTANCE -> {
                inputCode = ""
            }
            else -> {}
        }
        return true
    }

    fun handleResetCode() {
        // Only a cellular connection requests ID number authentication; any other network raises
        // the network type alert instead.
        val isCellular = NetworkChecker.isCellular(context)
        if(isCellular) {
            stateFlow.update {
                it.copy(
                    doIdNumberAuthentication = true
                )
            }
        }
        else {
            stateFlow.update { it.copy(showNetworkTypeErrorAlert = true) }
        }
    }
}
