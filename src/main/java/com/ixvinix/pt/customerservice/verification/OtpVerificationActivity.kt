/*
 * Sends a one-time code to the user's stored phone number, collects it through six single-digit
 * boxes and returns RESULT_OK to the caller once the code is accepted. The caller starts it
 * through launch, which passes the OTP type as an extra. onCreate reads that extra and the phone
 * number, sets up the window, attaches the input listeners and ViewModel observers, and then asks
 * for the first code. A successful send starts a once-per-second countdown on timerHandler and
 * shows the keyboard. Filling all six boxes submits the code, and the status observer finishes the
 * activity or shows an error. The countdown fields are shared between the handler and the send
 * observer, and phoneNumber must be loaded before any request is made.
 */
package com.ixvinix.pt.customerservice.verification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.ViewModel.SubscriptionViewModel
import com.ixvinix.pt.customerservice.ViewModel.SubscriptionViewModel.ReportResult
import com.ixvinix.pt.customerservice.ViewModel.SubscriptionViewModel.StatusResult
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.setStatusBarColor2
import com.ixvinix.pt.customerservice.common.ui.CustomDialogFragment
import com.ixvinix.pt.customerservice.databinding.ActivityOtpVerificationBinding
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.PhoneFormatter
import androidx.activity.result.ActivityResultLauncher

class OtpVerificationActivity : CustomActivity() {

    private lateinit var binding: ActivityOtpVerificationBinding
    /**
     * Created with the application factory and this activity as owner; its reportResult (code
     * sent) and statusResult (code checked) are both observed in bindViewModel.
     */
    private lateinit var checkDataModel: SubscriptionViewModel
    private val TAG = OtpVerificationActivity::class.java.simpleName

    /**
     * A box counts as filled, and focus moves on, only when its text length is exactly this value.
     */
    private val digitsPerBox = 1
    /**
     * countdownSeconds is the counter the handler decrements and resets to 30 when it runs out;
     * remainingSeconds is the value shown on the resend label.
     */
    private var countdownSeconds: Int = 30
    private var remainingSeconds = countdownSeconds
    /**
     * The what-code that tags countdown messages; onDestroy removes it to stop the chain.
     */
    private val tickMessage = 2
    private val tickDelayMillis = 1_000L
    /**
     * Set in loadPhoneNumber before requestOtp and used by both the send and verify calls.
     */
    private var phoneNumber = ""
    private var otpType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOtpVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        checkDataModel = ViewModelProvider(
            this, ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        )[SubscriptionViewModel::class.java]

        loadPhoneNumber()

        // Pan mode shifts the window, rather than resizing it, so the focused box stays visible
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // With LAYOUT_FULLSCREEN the content is drawn under the status bar, so the toolbar is
        // padded by the status bar height just below.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        binding.toolbar.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0)

        this.setStatusBarColor2()

        // Back, whether from the system or from backButton, always ends with RESULT_CANCELED, so
        // the caller's launcher can tell it apart from a verified result.
        this.onBackPressedDispatcher.addCallback(this) {
            this@OtpVerificationActivity.setResult(RESULT_CANCELED)
            this@OtpVerificationActivity.finish()
        }

        binding.backButton.setOnClickListener {
            this@OtpVerificationActivity.onBackPressedDispatcher.onBackPressed()
        }

        // Listeners and observers are attached before requestOtp, so the response to the first
        // send has a handler.
        bindViewModel()

        binding.phoneNumberText.text = PhoneFormatter.formatPhoneNumber(phoneNumber)
        // A code is requested as soon as the screen opens; the user does not need to press resend
        // first.
        requestOtp()
    }

    override fun onDestroy() {
        super.onDestroy()
        hideKeyboard()
        // Drops any queued tick so the handler does not update the binding after the activity is
        // gone.
        timerHandler.removeMessages(tickMessage)
    }

    // Ticks once per second to count down the resend button until it can be used again.
    private val timerHandler = object : Handler(Looper.getMainLooper()) {
        // Each tick shows the current count and reposts itself after one second until zero is
        // reached, then enables the resend label in orange.
        override fun handleMessage(msg: Message) {
            if (msg.what == tickMessage) {
                // Post-decrement: on the first tick remainingSeconds becomes 30 and
                // countdownSeconds 29. The label therefore shows 30 down to 1, and the tick that
                // reads 0 ends the countdown.
                remainingSeconds = countdownSeconds--
                if (remainingSeconds == 0) {
                    // Resets the counter so the next successful send counts from 30 again.
                    countdownSeconds = 30
                    removeMessages(tickMessage)
                    binding.sendOtpText.isEnabled = true
                    binding.sendOtpText.setTextColor(
                        ContextCompat.getColor(
                            this@OtpVerificationActivity, R.color.orange_ff6700
                        )
                    )
                    binding.sendOtpText.text = resources.getString(R.string.otp_resend)
                } else {
                    binding.sendOtpText.setTextColor(
                        ContextCompat.getColor(
                            this@OtpVerificationActivity, R.color.gray_393939
                        )
                    )
                    binding.sendOtpText.text = resources.getString(
                        R.string.otp_resend_countdown, remainingSeconds.toString()
                    )
                    // Reposting happens only on this branch, so the chain stops on its own once
                    // the count reaches zero.
                    sendEmptyMessageDelayed(tickMessage, tickDelayMillis)
                }
            }
        }
    }

    // Moves focus between the six OTP boxes as digits are typed or deleted.
    private fun attachOtpInputWatchers() {
        // Each watcher works the same way: after every edit it moves focus to the next box if this
        // one holds one character, then checks whether all six are filled.
        binding.otpDigit1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (binding.otpDigit1.text.toString().length == digitsPerBox) {
                    binding.otpDigit2.requestFocus()
                }
                verifyOtpIfComplete()
            }
        })

        binding.otpDigit2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (binding.otpDigit2.text.toString().length == digitsPerBox) {
                    binding.otpDigit3.requestFocus()
                }
                verifyOtpIfComplete()
            }
        })
        // On a DEL key-down, a box holding a digit is cleared in place. An empty box instead sends
        // focus back to the previous box and clears that one. The key-down is consumed, so the
        // default delete does not also run.
        binding.otpDigit2.setOnKeyListener { _, _, event ->
            if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (binding.otpDigit2.text.toString().length == digitsPerBox) {
                        binding.otpDigit2.setText("")
                    } else {
                        if (binding.otpDigit2.text.toString().isEmpty()) {
                            binding.otpDigit1.requestFocus()
                            binding.otpDigit1.setText("")
                        }
                    }
                    return@setOnKeyListener true
                }
            }
            // Any other key event, including the DEL key-up, moves focus forward when this box
            // already holds a digit; returning false leaves the event for default handling.
            if (binding.otpDigit2.text.toString().length == digitsPerBox) {
                binding.otpDigit3.requestFocus()
            }
            false
        }

        binding.otpDigit3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (binding.otpDigit3.text.toString().length == digitsPerBox) {
                    binding.otpDigit4.requestFocus()
                }
                verifyOtpIfComplete()
            }
        })
        binding.otpDigit3.setOnKeyListener { _, _, event ->
            if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (binding.otpDigit3.text.toString().length == digitsPerBox) {
                        binding.otpDigit3.setText("")
                    } else {
                        if (binding.otpDigit3.text.toString().isEmpty()) {
                            binding.otpDigit2.requestFocus()
                            binding.otpDigit2.setText("")
                        }
                    }
                    return@setOnKeyListener true
                }
            }
            if (binding.otpDigit3.text.toString().length == digitsPerBox) {
                binding.otpDigit4.requestFocus()
            }
            false
        }

        binding.otpDigit4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (binding.otpDigit4.text.toString().length == digitsPerBox) {
                    binding.otpDigit5.requestFocus()
                }
                verifyOtpIfComplete()
            }
        })
        binding.otpDigit4.setOnKeyListener { _, _, event ->
            if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (binding.otpDigit4.text.toString().length == digitsPerBox) {
                        binding.otpDigit4.setText("")
                    } else {
                        if (binding.otpDigit4.text.toString().isEmpty()) {
                            binding.otpDigit3.requestFocus()
                            binding.otpDigit3.setText("")
                        }
                    }
                    return@setOnKeyListener true
                }
            }
            if (binding.otpDigit4.text.toString().length == digitsPerBox) {
                binding.otpDigit5.requestFocus()
            }
            false
        }

        binding.otpDigit5.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (binding.otpDigit5.text.toString().length == digitsPerBox) {
                    binding.otpDigit6.requestFocus()
                }
                verifyOtpIfComplete()
            }
        })
        binding.otpDigit5.setOnKeyListener { _, _, event ->
            if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (binding.otpDigit5.text.toString().length == digitsPerBox) {
                        binding.otpDigit5.setText("")
                    } else {
                        if (binding.otpDigit5.text.toString().isEmpty()) {
                            binding.otpDigit4.requestFocus()
                            binding.otpDigit4.setText("")
                        }
                    }
                    return@setOnKeyListener true
                }
            }
            if (binding.otpDigit5.text.toString().length == digitsPerBox) {
                binding.otpDigit6.requestFocus()
            }
            false
        }

        binding.otpDigit6.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Being the last box, it has no box to move focus to, so it only checks for a
                // complete code.
                verifyOtpIfComplete()
            }
        })
        binding.otpDigit6.setOnKeyListener { _, _, event ->
            if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (binding.otpDigit6.text.toString().length == digitsPerBox) {
                        binding.otpDigit6.setText("")
                    } else {
                        if (binding.otpDigit6.text.toString().isEmpty()) {
                            binding.otpDigit5.requestFocus()
                            binding.otpDigit5.setText("")
                        }
                    }
                    return@setOnKeyListener true
                }
            }
            if (binding.otpDigit6.text.toString().length == digitsPerBox) {
                binding.otpDigit6.requestFocus()
            }
            false
        }
    }

    /**
     * After 200 ms on the main looper, focuses the first box and asks for the soft keyboard with
     * SHOW_IMPLICIT.
     */
    private fun postShowKeyboard() {
        Handler(Looper.getMainLooper()).postDelayed({
            binding.otpDigit1.requestFocus()
            val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.otpDigit1, InputMethodManager.SHOW_IMPLICIT)
        }, 200)
    }

    /**
     * Submits only when all six boxes are non-empty, joining them in order, so boxes 1 to 6
     * holding 4,0,7,2,9,1 send "407291". It runs on every edit and on forceNextPageText, so
     * changing any box of a complete code submits it again.
     */
    private fun verifyOtpIfComplete() {
        if (binding.otpDigit1.text.toString().isNotEmpty() && binding.otpDigit2.text.toString()
                .isNotEmpty() && binding.otpDigit3.text.toString()
                .isNotEmpty() && binding.otpDigit4.text.toString()
                .isNotEmpty() && binding.otpDigit5.text.toString()
                .isNotEmpty() && binding.otpDigit6.text.toString().isNotEmpty()
        ) {
            val otpText = binding.otpDigit1.text.toString() + binding.otpDigit2.text.toString() +
                    binding.otpDigit3.text.toString() + binding.otpDigit4.text.toString() +
                    binding.otpDigit5.text.toString() + binding.otpDigit6.text.toString()
            // The outcome is delivered through statusResult, handled in bindViewModel.
            checkDataModel.loadStatus(this, phoneNumber, otpText, TAG)
        }
    }

    private fun showErrorDialog(error: String) {
        // A dialog with no title, a centered message and a single confirm button with a null
        // listener.
        CustomDialogFragment.Builder().hideTitle().message(error).centerMessage().hideNegative()
            .positiveButton(getString(R.string.confirm), null).build().show(
                supportFragmentManager, CustomDialogFragment.TAG
            )
    }

    private fun loadPhoneNumber() {
        // A missing extra becomes an empty string, which is still passed to loadReport.
        otpType = intent.getStringExtra(EXTRA_OTP_TYPE) ?: ""
        // The stored login type picks the preference key: "manual" reads phone_no, and any other
        // value reads sso_phone_no. Both values are passed through CustomerParam.decrypt, and the
        // !! throws if that returns null.
        phoneNumber = if (PreferenceHelper.getInstance(this)
                .getString("thisLoginType") == "manual"
        ) {
            CustomerParam.decrypt(
                PreferenceHelper.getInstance(
                    this
                ).getString("phone_no")
            )!!
        } else {
            CustomerParam.decrypt(
                PreferenceHelper.getInstance(
                    this
                ).getString("sso_phone_no")
            )!!
        }
    }

    private fun requestOtp() {
        // The progress alert shown here is dismissed by the reportResult observer, whatever the
        // outcome.
        showProgressAlert(false, null)
        checkDataModel.loadReport(this, phoneNumber, otpType, TAG)
    }

    private fun hideKeyboard() {
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard only when a focused view with a window token exists.
        if (currentFocus != null && currentFocus?.windowToken != null) {
            inputManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
    }

    private fun bindViewModel() {

        attachOtpInputWatchers()

        // Resend works only after the countdown has ended, because the label stays disabled from a
        // successful send until the final tick.
        binding.sendOtpText.setOnClickListener {
            requestOtp()
        }

        binding.forceNextPageText.setOnClickListener {
            // Submits nothing unless all six boxes are filled.
            verifyOtpIfComplete()
        }

        // Every send outcome first dismisses the progress alert that requestOtp showed.
        checkDataModel.reportResult.observe(this) { result ->
            dismissProgressAlert()
            when (result) {
                is ReportResult.ReportSuccess -> {
                    // The label is disabled and greyed before the countdown starts. The text set
                    // here is replaced by the immediate first tick, which shows 30.
                    binding.sendOtpText.isEnabled = false
                    binding.sendOtpText.text = resources.getString(
                        R.string.otp_resend_countdown, remainingSeconds.toString()
                    )
                    binding.sendOtpText.setTextColor(
                        ContextCompat.getColor(
                            this, R.color.gray_393939
                        )
                    )
                    // Sent without delay, so the first tick runs as soon as the main queue reaches
                    // it, and later ticks follow at one-second intervals.
                    timerHandler.sendEmptyMessage(tickMessage)
                    postShowKeyboard()
                }

                is ReportResult.ReportError -> {
                    // Shows the server message when it is non-empty; otherwise shows the generic
                    // error alert.
                    if (!TextUtils.isEmpty(result.apiError.message)) {
                        showErrorDialog(result.apiError.message)
                    } else {
                        errorAlert(false)
                    }
                }

                else -> errorAlert(false)
            }
        }

        // Each verification outcome dismisses the progress alert. Only success closes the screen;
        // errors leave the boxes in place so the code can be edited and submitted again.
        checkDataModel.statusResult.observe(this) { result ->
            when (result) {
                is StatusResult.StatusSuccess -> {
                    dismissProgressAlert()
                    // The caller receives RESULT_OK with RESULT_EXTRA_SUCCESS set to true, unlike
                    // the back path, which returns RESULT_CANCELED with no data.
                    setResult(RESULT_OK, Intent().apply { putExtra(RESULT_EXTRA_SUCCESS, true) })
                    finish()
                }

                is StatusResult.StatusCodeError -> {
                    dismissProgressAlert()
                    showErrorDialog(result.message)
                }

                is StatusResult.StatusError -> {
                    dismissProgressAlert()
                    if (!TextUtils.isEmpty(result.apiError.message)) {
                        showErrorDialog(result.apiError.message)
                    } else {
                        errorAlert(false)
                    }
                }

                else -> {
                    dismissProgressAlert()
                    errorAlert(false)
                }
            }
        }
    }

    companion object {
        /**
         * Extra key for the OTP type that launch writes and loadPhoneNumber reads.
         */
        const val EXTRA_OTP_TYPE = "otp_type"
        /**
         * Result-intent key that is set to true only on successful verification.
         */
        const val RESULT_EXTRA_SUCCESS = "result_success"

        /**
         * Builds the explicit intent carrying otpType and starts it through the caller's launcher,
         * so the result comes back to that launcher's callback.
         */
        fun launch(
            launcher: ActivityResultLauncher<Intent>,
            context: Context,
            otpType: String
        ) {
            val intent = Intent(context, OtpVerificationActivity::class.java)
            intent.putExtra(EXTRA_OTP_TYPE, otpType)
            launcher.launch(intent)
        }
    }

}
