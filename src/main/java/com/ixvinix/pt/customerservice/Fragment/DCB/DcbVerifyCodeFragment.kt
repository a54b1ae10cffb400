/*
 * Runs a two-step identity check before a DCB setting change. The user types a four-character ID
 * fragment and a six-character SMS code into one-character boxes, and the fragment chains server
 * calls from the results. The send button asks SubscriptionViewModel to text a code to the stored
 * phone number, then starts a main-thread Handler countdown that re-enables the button. The
 * confirm button logs analytics and runs loadDetail on the ID; a "Y" status leads to loadStatus
 * with the code, whose success opens DcbPasswordFragment or calls DcbViewModel to change the quota
 * or the service status, and that success opens DcbResultFragment. Fragment arguments choose the
 * branch.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CustomerServiceApplication
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.ViewModel.DcbViewModel
import com.ixvinix.pt.customerservice.ViewModel.SubscriptionViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.common.applyInsetsMargins
import com.ixvinix.pt.customerservice.common.applyInsetsPaddingKeepBottom
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.DcbSettingStatusBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.PhoneFormatter
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment

class DcbVerifyCodeFragment : BaseFragment(), LifecycleEventObserver {
    /**
     * Set in onCreateView, so any code that reaches into the views runs only after the view
     * exists; the handler and all listeners use it.
     */
    private lateinit var binding: DcbSettingStatusBinding
    /**
     * Created in onAttach, which comes before onViewCreated, so setKeyboardType and the click
     * handlers can rely on it being initialised.
     */
    private lateinit var serviceController: CustomerParam
    /**
     * Passed as the request tag on every view-model call; it equals the simple class name that
     * onDestroy cancels, so in-flight requests from this screen are dropped together.
     */
    private val TAG = DcbVerifyCodeFragment::class.java.simpleName
    /**
     * Each entry box counts as filled only when its text length equals this value, so one
     * character per box.
     */
    private val minDigits = 1
    /**
     * Next value the countdown will show. It is decremented on every tick and reset to 30 once the
     * countdown finishes, so the next send starts over.
     */
    private var countdown = 30
    /**
     * Value shown on the current tick. When it reaches 0, the resend button is re-enabled.
     */
    private var resendInterval = 30
    /**
     * Message id for countdown ticks, so removeMessages can clear only these.
     */
    private val timerWhat = 2
    private val tickDelayMs = 1000L
    private val dcbViewModel: SubscriptionViewModel by viewModels()
    private var phoneNo: String = ""
    /**
     * Runs on the main looper because every tick touches views. The isAdded check makes a tick
     * that arrives after the fragment has left its activity do nothing.
     */
    private var timerHandler: Handler = object: Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == timerWhat && isAdded) {
                // Post-decrement: resendInterval takes the old value. Starting from countdown =
                // 30, successive ticks show 30, 29, ..., 1, and the tick that yields 0 restores
                // the button, about 31 seconds after the first tick was posted.
                resendInterval = countdown--
                if (resendInterval == 0) {
                    countdown = 30
                    // Clears any other queued tick so no further message reschedules the countdown
                    // after it ends.
                    this@DcbVerifyCodeFragment.timerHandler.removeMessages(timerWhat)
                    binding.btSendOtp.isEnabled = true
                    binding.btSendOtp.setTextColor(ContextCompat.getColor(activity, R.color.home_text_orange))
                    binding.btSendOtp.setBackgroundResource(R.drawable.bg_white_border_orange_button)
                    binding.btSendOtp.text = activity.resources.getString(R.string.re_authenticate_code)
                } else {
                    // Each non-final tick shows the remaining seconds, for example "(12s)", and
                    // posts the next tick one second later. This self-rescheduling is the only
                    // thing that keeps the countdown going.
                    binding.btSendOtp.text = activity.resources.getString(R.string.re_authenticate_code) + "(" + resendInterval + "s)"
                    this@DcbVerifyCodeFragment.timerHandler.sendEmptyMessageDelayed(timerWhat,
                        tickDelayMs
                    )
                }
            }
        }
    }

    private val verifyViewModel: DcbViewModel by viewModels()

    /**
     * Shows the progress alert. Its result arrives on verifyViewModel.quota, which dismisses
     * the alert.
     */
    private fun sendVerifyCode(str: String) {
        (activity as CustomActivity).showProgressAlert(false, null)
        // The progress alert stays up until the quota observer dismisses it, whatever the result.
        verifyViewModel.changeQuota(activity, str, TAG)
    }

    /**
     * Same as sendVerifyCode, but the result arrives on verifyViewModel.status. The flag is
     * the "status" argument.
     */
    private fun sendVerifyCodeWithFlag(str: String, z: Boolean) {
        (activity as CustomActivity).showProgressAlert(false, null)
        // z becomes the status argument passed along to updateStatus; the status observer then
        // dismisses the progress alert.
        verifyViewModel.updateStatus(activity, str, z, TAG)
    }

    /**
     * Joins the four ID boxes in order; the leading empty string makes the concatenation build a
     * String from the Editables. For example, boxes "A", "1", "2", "3" give "A123". The progress
     * alert shown here stays up through the detail result into the status request.
     */
    private fun verifyIdentity() {
        val idNumber = "" + binding.editIdNumber1.getText() + binding.editIdNumber2.getText() + binding.editIdNumber3.getText() + binding.editIdNumber4.getText()
        (activity as CustomActivity).showProgressAlert(false, null)
        dcbViewModel.loadDetail(activity, idNumber, TAG)
    }

    /**
     * Joins the six code boxes in order, for example "4", "0", "7", "1", "9", "2" into "407192".
     * It shows no new progress alert, because it runs only from the detail-success path, where the
     * alert from verifyIdentity is still on screen. phoneNo must already have been filled by
     * setUI.
     */
    private fun submitVerifyCode() {
        val verifyCode = "" + binding.editOtpNumber1.getText() + binding.editOtpNumber2.getText() + binding.editOtpNumber3.getText() + binding.editOtpNumber4.getText() + binding.editOtpNumber5.getText() + binding.editOtpNumber6.getText()
        dcbViewModel.loadStatus(activity, phoneNo, verifyCode, TAG)
    }

    /**
     * Asks for a code for phoneNo with the fixed type "DCBONE". The report observer dismisses the
     * alert and starts the countdown on success.
     */
    private fun requestSmsCode() {
        (activity as CustomActivity).showProgressAlert(false, null)
        dcbViewModel.loadReport(activity, phoneNo, "DCBONE", TAG)
    }

    /**
     * Hides the soft keyboard from the window of the currently focused view; if nothing has focus,
     * it does nothing.
     */
    private fun hideKeyboard() {
        val inputMethodManager: InputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (activity.currentFocus != null) {
            if ((if (activity.currentFocus != null) activity.getCurrentFocus()!!
                    .getWindowToken() else null) != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()!!.getWindowToken(), 0)
            }
        }
    }

    /**
     * The confirm button is enabled only when all ten boxes, four ID and six code, hold exactly
     * one character. For example, nine filled boxes and one empty box leave it disabled, and any
     * edit in any box re-runs this check.
     */
    private fun updateSubmitState() {
        if (binding.editIdNumber1.getText().toString().length == minDigits
            && binding.editIdNumber2.getText().toString().length == minDigits
            && binding.editIdNumber3.getText().toString().length == minDigits
            && binding.editIdNumber4.getText().toString().length == minDigits
            && binding.editOtpNumber1.getText().toString().length == minDigits
            && binding.editOtpNumber2.getText().toString().length == minDigits
            && binding.editOtpNumber3.getText().toString().length == minDigits
            && binding.editOtpNumber4.getText().toString().length == minDigits
            && binding.editOtpNumber5.getText().toString().length == minDigits
            && binding.editOtpNumber6.getText().toString().length == minDigits
        ) {
            binding.btConfirm.isEnabled = true
        } else {
            binding.btConfirm.isEnabled = false
        }
    }

    /**
     * Wires the four ID boxes: typing a character moves focus forward, and DEL on boxes 2 to 4
     * steps back. Box 1 has no key listener, so DEL there keeps the default behaviour.
     */
    private fun setupCodeWatchers() {
        binding.editIdNumber1.addTextChangedListener(object : TextWatcher {
            // Filling box 1 moves focus to box 2; submit state is re-checked on every change,
            // including deletions.
            override fun afterTextChanged(editable: Editable?) {
                if (binding.editIdNumber1.getText().toString().length == minDigits
                ) {
                    binding.editIdNumber2.requestFocus()
                }

                updateSubmitState()
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.editIdNumber2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (binding.editIdNumber2.getText().toString().length == minDigits
                ) {
                    binding.editIdNumber3.requestFocus()
                }

                updateSubmitState()

            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // For any key other than DEL key-down, a full box moves focus to the next box and returns
        // false so the view still handles the key. For DEL key-down, a full box is cleared, or an
        // empty box sends focus back and clears the previous box. Returning true consumes DEL so
        // the default deletion does not also run.
        binding.editIdNumber2.setOnKeyListener(View.OnKeyListener { view: View, i: Int, keyEvent: KeyEvent ->
            if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_DEL || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                if (binding.editIdNumber2.getText().toString().length == minDigits) {
                    binding.editIdNumber3.requestFocus()
                    false
                } else false
            } else {
                if (binding.editIdNumber2.getText().toString().length == minDigits) {
                    binding.editIdNumber2.setText("")
                } else if (binding.editIdNumber2.getText().toString().length == 0) {
                    binding.editIdNumber1.requestFocus()
                    binding.editIdNumber1.setText("")
                }
                true
            }
        })

        binding.editIdNumber3.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (binding.editIdNumber3.getText().toString().length == minDigits
                ) {
                    binding.editIdNumber4.requestFocus()
                }

                updateSubmitState()
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        binding.editIdNumber3.setOnKeyListener(View.OnKeyListener { view: View, i: Int, keyEvent: KeyEvent ->
            if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_DEL || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                if (binding.editIdNumber3.getText().toString().length == minDigits) {
                    binding.editIdNumber4.requestFocus()
                    false
                } else false
            } else {
                if (binding.editIdNumber3.getText().toString().length == minDigits) {
                    binding.editIdNumber3.setText("")
                } else if (binding.editIdNumber3.getText().toString().length == 0) {
                    binding.editIdNumber2.requestFocus()
                    binding.editIdNumber2.setText("")
                }
                true
            }
        })

        // Last ID box: no focus change after typing, only the submit-state check.
        binding.editIdNumber4.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                updateSubmitState()
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Same DEL handling as the earlier boxes, except that a full last box keeps focus on
        // itself instead of moving on.
        binding.editIdNumber4.setOnKeyListener(View.OnKeyListener { view: View, i: Int, keyEvent: KeyEvent ->
            if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_DEL || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                if (binding.editIdNumber4.getText().toString().length == minDigits) {
                    binding.editIdNumber4.requestFocus()
                    false
                } else false
            } else {
                if (binding.editIdNumber4.getText().toString().length == minDigits) {
                    binding.editIdNumber4.setText("")
                } else if (binding.editIdNumber4.getText().toString().length == 0) {
                    binding.editIdNumber3.requestFocus()
                    binding.editIdNumber3.setText("")
                }
                true
            }
        })
    }

    /**
     * Wires the six code boxes with the same forward-on-type and back-on-DEL rules as the ID
     * boxes. Box 1 gets only a text watcher, and box 6 gets no forward move.
     */
    private fun setupCodeBoxListeners() {
        binding.editOtpNumber1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (binding.editOtpNumber1.getText().toString().length == minDigits
                ) {
                    binding.editOtpNumber2.requestFocus()
                }

                updateSubmitState()

            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.editOtpNumber2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (binding.editOtpNumber2.getText().toString().length == minDigits
                ) {
                    binding.editOtpNumber3.requestFocus()
                }

                updateSubmitState()

            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // DEL on an empty box 2 clears box 1 and focuses it, so repeated DEL presses walk back one
        // box at a time.
        binding.editOtpNumber2.setOnKeyListener(View.OnKeyListener { view: View, i: Int, keyEvent: KeyEvent ->
            if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_DEL || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                if (binding.editOtpNumber2.getText().toString().length == minDigits) {
                    binding.editOtpNumber3.requestFocus()
                    false
                } else false
            } else {
                if (binding.editOtpNumber2.getText().toString().length == minDigits) {
                    binding.editOtpNumber2.setText("")
                } else if (binding.editOtpNumber2.getText().toString().length == 0) {
                    binding.editOtpNumber1.requestFocus()
                    binding.editOtpNumber1.setText("")
                }
                true
            }
        })

        binding.editOtpNumber3.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (binding.editOtpNumber3.getText().toString().length == minDigits
                ) {
                    binding.editOtpNumber4.requestFocus()
                }

                updateSubmitState()
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        binding.editOtpNumber3.setOnKeyListener(View.OnKeyListener { view: View, i: Int, keyEvent: KeyEvent ->
            if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_DEL || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                if (binding.editOtpNumber3.getText().toString().length == minDigits) {
                    binding.editOtpNumber4.requestFocus()
                    false
                } else false
            } else {
                if (binding.editOtpNumber3.getText().toString().length == minDigits) {
                    binding.editOtpNumber3.setText("")
                } else if (binding.editOtpNumber3.getText().toString().length == 0) {
                    binding.editOtpNumber2.requestFocus()
                    binding.editOtpNumber2.setText("")
                }
                true
            }
        })

        binding.editOtpNumber4.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (binding.editOtpNumber4.getText().toString().length == minDigits
                ) {
                    binding.editOtpNumber5.requestFocus()
                }

                updateSubmitState()
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        binding.editOtpNumber4.setOnKeyListener(View.OnKeyListener { view: View, i: Int, keyEvent: KeyEvent ->
            if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_DEL || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                if (binding.editOtpNumber4.getText().toString().length == minDigits) {
                    binding.editOtpNumber5.requestFocus()
                    false
                } else false
            } else {
                if (binding.editOtpNumber4.getText().toString().length == minDigits) {
                    binding.editOtpNumber4.setText("")
                } else if (binding.editOtpNumber4.getText().toString().length == 0) {
                    binding.editOtpNumber3.requestFocus()
                    binding.editOtpNumber3.setText("")
                }
                true
            }
        })

        binding.editOtpNumber5.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (binding.editOtpNumber5.getText().toString().length == minDigits
                ) {
                    binding.editOtpNumber6.requestFocus()
                }

                updateSubmitState()
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        binding.editOtpNumber5.setOnKeyListener(View.OnKeyListener { view: View, i: Int, keyEvent: KeyEvent ->
            if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_DEL || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                if (binding.editOtpNumber5.getText().toString().length == minDigits) {
                    binding.editOtpNumber6.requestFocus()
                    false
                } else false
            } else {
                if (binding.editOtpNumber5.getText().toString().length == minDigits) {
                    binding.editOtpNumber5.setText("")
                } else if (binding.editOtpNumber5.getText().toString().length == 0) {
                    binding.editOtpNumber4.requestFocus()
                    binding.editOtpNumber4.setText("")
                }
                true
            }
        })

        // Final code box: typing only re-checks the submit state, since there is no next box.
        binding.editOtpNumber6.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                updateSubmitState()
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // A full final box keeps focus on itself; DEL clears it, or if it is already empty, clears
        // box 5 and moves focus there.
        binding.editOtpNumber6.setOnKeyListener(View.OnKeyListener { view: View, i: Int, keyEvent: KeyEvent ->
            if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_DEL || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                if (binding.editOtpNumber6.getText().toString().length == minDigits) {
                    binding.editOtpNumber6.requestFocus()
                    false
                } else false
            } else {
                if (binding.editOtpNumber6.getText().toString().length == minDigits) {
                    binding.editOtpNumber6.setText("")
                } else if (binding.editOtpNumber6.getText().toString().length == 0) {
                    binding.editOtpNumber5.requestFocus()
                    binding.editOtpNumber5.setText("")
                }
                true
            }
        })
    }

    /**
     * The ID boxes accept digits only when serviceController reports ready; otherwise they accept
     * text.
     */
    private fun setKeyboardType() {
        // The visible-password text variation allows letters.
        if (serviceController.isReady()) {
            binding.editIdNumber1.inputType = InputType.TYPE_CLASS_NUMBER
            binding.editIdNumber2.inputType = InputType.TYPE_CLASS_NUMBER
            binding.editIdNumber3.inputType = InputType.TYPE_CLASS_NUMBER
            binding.editIdNumber4.inputType = InputType.TYPE_CLASS_NUMBER
        } else {
            binding.editIdNumber1.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.editIdNumber2.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.editIdNumber3.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.editIdNumber4.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        }
    }

    /**
     * Chooses the stored phone key from the login type: "manual" reads "phone_no", and any other
     * value reads "sso_phone_no". The value is decrypted before use; the !! throws if decrypt
     * returns null. The result feeds both the SMS request and the code submission.
     */
    private fun setUI() {
        phoneNo = if (PreferenceHelper.getInstance(activity).getString("thisLoginType") == "manual") {
            CustomerParam.decrypt(PreferenceHelper.getInstance(activity).getString("phone_no"))!!
        } else {
            CustomerParam.decrypt(PreferenceHelper.getInstance(activity).getString("sso_phone_no"))!!
        }
        // The raw number stays in phoneNo for requests; only the label shows the formatted form.
        binding.textNumber.text = PhoneFormatter.formatPhoneNumber(phoneNo)
    }

    /**
     * Listeners are registered before setUI runs, so the observers are in place before any request
     * can be made. All observers are bound to viewLifecycleOwner, so they stop when the view is
     * destroyed.
     */
    private fun setupViewsAndObservers() {
        setupCodeWatchers()
        setupCodeBoxListeners()

        binding.btSendOtp.setOnClickListener {
            onRequestCodeClick(it)
        }

        binding.btConfirm.setOnClickListener {
            onSubmitClick(it)
        }

        // Handles the ID check. On success, status "Y" goes straight on to the code submission
        // with the progress alert still up; any other status dismisses the alert and shows a
        // bottom sheet whose body is text2 from the response.
        dcbViewModel.detailResult.observe(viewLifecycleOwner) {
            when (it) {
                is SubscriptionViewModel.DetailResult.DetailSuccess-> {
                    if(it.data.status == "Y") {
                        submitVerifyCode()
                    } else {
                        (activity as CustomActivity).dismissProgressAlert()
                        val bottomSheet = AlertBottomSheet(activity)
                        bottomSheet.setDialogTitle(resources.getString(R.string.verify_id_error))
                        bottomSheet.setButtonTexts(arrayOf(resources.getString(R.string.verify_id_error_btn)))
                        bottomSheet.setContent(it.data.text2)
                        bottomSheet.setButtonClickListener{_, _ ->
                            bottomSheet.dismiss()
                        }
                        bottomSheet.show()
                    }
                }
                is SubscriptionViewModel.DetailResult.DetailError-> {
                    (activity as CustomActivity).dismissProgressAlert()
                    // Shows the server message when it is non-empty; otherwise it shows the
                    // generic error alert. The report and status observers follow the same rule.
                    if (!TextUtils.isEmpty(it.apiError.message)) {
                        (activity as CustomActivity).msgAlert(it.apiError.message, false)
                    } else {
                        (activity as CustomActivity).errorAlert(false)
                    }
                }
                else -> {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert(false)
                }
            }
        }

        // Dismisses the progress alert first, so every outcome, success or failure, clears it.
        dcbViewModel.reportResult.observe(viewLifecycleOwner) {
            (activity as CustomActivity).dismissProgressAlert()
            when (it) {
                is SubscriptionViewModel.ReportResult.ReportSuccess-> {
                    // Only in the "stage" environment does the toast include the key returned in
                    // the response; other environments show a shorter message without it.
                    if (CustomerParam.environment.equals("stage")) {
                        val toast = Toast.makeText(
                            activity,
                            "成功發送驗證碼:" + it.data.key,
                            Toast.LENGTH_LONG
                        )
                        toast.show()
                    } else {
                        val toast = Toast.makeText(
                            activity,
                            "成功發送驗證碼",
                            Toast.LENGTH_SHORT
                        )
                        toast.show()
                    }
                    // Disables resend and shows "(30s)" before the first tick posts one second
                    // later, so the button cannot start a second countdown while one is running.
                    this.binding.btSendOtp.isEnabled = false
                    this.binding.btSendOtp.text = activity.resources.getString(R.string.re_authenticate_code) + "(30s)"
                    this.binding.btSendOtp.setTextColor(ContextCompat.getColor(activity, R.color.home_text_black))
                    this.binding.btSendOtp.setBackgroundResource(R.drawable.bg_white_border_lightgray_button)
                    timerHandler.sendEmptyMessageDelayed(timerWhat, tickDelayMs)
                }
                is SubscriptionViewModel.ReportResult.ReportError-> {
                    if (!TextUtils.isEmpty(it.apiError.message)) {
                        (activity as CustomActivity).msgAlert(it.apiError.message, false)
                    } else {
                        (activity as CustomActivity).errorAlert(false)
                    }
                }
                else -> {
                    (activity as CustomActivity).errorAlert(false)
                }
            }
        }

        // Handles the code submission. Each branch dismisses the alert; on success the fragment
        // arguments pick the next step.
        dcbViewModel.statusResult.observe(viewLifecycleOwner) {
            when (it) {
                is SubscriptionViewModel.StatusResult.StatusSuccess-> {
                    (activity as CustomActivity).dismissProgressAlert()
                    // With no arguments bundle, all three flags are null, so the null-safe
                    // comparisons below treat them as not set.
                    val status = arguments?.getBoolean("status", false)
                    val isChangePw = arguments?.getBoolean("isChangePw", false)
                    val isMp = arguments?.getBoolean("isMp", false)
                    // Change-password mode, or isMp with status false, continues to
                    // DcbPasswordFragment with the same arguments. For example, isMp=true and
                    // status=false goes there, while isMp=true and status=true falls through to
                    // the quota or service-status branch.
                    if (isChangePw == true || (isMp == true && status == false)) {
                        FragmentUtils.hideAndReplaceFragment(
                            activity.supportFragmentManager,
                            this,
                            DcbPasswordFragment(),
                            R.id.custom_Layout,
                            arguments,
                            true,
                            true,
                            false
                        )
                    } else {
                        // The quota path needs quotaId and the service path needs svcType. If the
                        // required string is absent, the let is skipped and nothing further
                        // happens after the alert is dismissed.
                        if (arguments?.getBoolean("isSetQuota", false) == true) {
                            arguments?.getString("quotaId")?.let { quotaId ->
                                sendVerifyCode(quotaId)
                            }
                        } else {
                            arguments?.getString("svcType")?.let { svcType ->
                                sendVerifyCodeWithFlag(svcType, status == true)
                            }
                        }
                    }
                }
                is SubscriptionViewModel.StatusResult.StatusCodeError-> {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).msgAlert(it.message, false)
                }
                is SubscriptionViewModel.StatusResult.StatusError-> {
                    (activity as CustomActivity).dismissProgressAlert()
                    if (!TextUtils.isEmpty(it.apiError.message)) {
                        (activity as CustomActivity).msgAlert(it.apiError.message, false)
                    } else {
                        (activity as CustomActivity).errorAlert(false)
                    }
                }
                else -> {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert(false)
                }
            }
        }

        // Any value other than QuotaResult.Success, including null, shows the generic error alert.
        // Success moves to DcbResultFragment with the same arguments.
        verifyViewModel.quota.observe(viewLifecycleOwner) { it: Any? ->
            (activity as CustomActivity).dismissProgressAlert()
            when (it) {
                is DcbViewModel.QuotaResult.Success-> {
                    FragmentUtils.hideAndReplaceFragment(
                        activity.supportFragmentManager,
                        this,
                        DcbResultFragment(),
                        R.id.custom_Layout,
                        arguments,
                        true,
                        true,
                        false
                    )
                }
                else -> {
                    (activity as CustomActivity).errorAlert(false)
                }
            }
        }

        // Mirrors the quota observer for the service-status change: success opens
        // DcbResultFragment, and anything else shows the generic error.
        verifyViewModel.status.observe(viewLifecycleOwner) { it: Any? ->
            (activity as CustomActivity).dismissProgressAlert()
            when (it) {
                is DcbViewModel.StatusResult.Success-> {
                    FragmentUtils.hideAndReplaceFragment(
                        activity.supportFragmentManager,
                        this,
                        DcbResultFragment(),
                        R.id.custom_Layout,
                        arguments,
                        true,
                        true,
                        false
                    )
                }
                else -> {
                    (activity as CustomActivity).errorAlert(false)
                }
            }
        }
    }

    private fun onRequestCodeClick(view: View) {
        requestSmsCode()
    }

    /**
     * Uses the same flag tests as the status observer to label the analytics event and the tracked
     * click for the flow in progress, then starts the ID check. The isMp branch and the final
     * service-status branch log the same event label.
     */
    private fun onSubmitClick(view: View) {
        val status = arguments?.getBoolean("status", false)
        val isChangePw = arguments?.getBoolean("isChangePw", false)
        val isMp = arguments?.getBoolean("isMp", false)
        if (isChangePw == true || (isMp == true && status == false)) {
           if (isChangePw == true) {
               AnalyticsLogger.logFirebaseEvent(
                   activity,
                   "Dashboard",
                   "DCB額度",
                   "UIUX_DCB小額設定密碼_1身分認證"
               )
               serviceController.trackClick(activity, "url", "http://tracking.example/UIUXDCBMPPwdID")

           } else {
               AnalyticsLogger.logFirebaseEvent(
                   activity,
                   "Dashboard",
                   "DCB額度",
                   "UIUX_DCB代收服務開關_1身分認證"
               )
               serviceController.trackClick(activity, "url", "http://tracking.example//UIUXDCBServiceStatusID")
           }
        } else {
            if (arguments?.getBoolean("isSetQuota", false) == true) {
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "Dashboard",
                    "DCB額度",
                    "UIUX_DCB設定額度_2身分認證"
                )
                serviceController.trackClick(activity, "url", "http://tracking.example/UIUXDCBSetQuotaID")
            } else {
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "Dashboard",
                    "DCB額度",
                    "UIUX_DCB代收服務開關_1身分認證"
                )
                serviceController.trackClick(activity, "url", "http://tracking.example/UIUXDCBServiceStatusID")
            }
        }
        verifyIdentity()
    }

    /**
     * Sets the toolbar title from the "title" argument and creates serviceController; both happen
     * before any view is built.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val title = arguments?.getString("title")
        setNewToolBarTitle(title, false, false, true)
        serviceController =  CustomerParam()

    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding = DcbSettingStatusBinding.inflate(layoutInflater, viewGroup, false)
        return binding.root
    }

    /**
     * Hides the keyboard, cancels tagged requests, and removes the back-pressed listener, which
     * requires the host to be a MainActivity. It also drops pending ticks so no countdown message
     * is left in the main looper.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideKeyboard()
        CustomerServiceApplication.getInstance().cancelRequests(DcbVerifyCodeFragment::class.java.simpleName)
        (activity as MainActivity).removeOnBackPressedListener(this)
        this.timerHandler.removeMessages(this.timerWhat)
    }

    /**
     * When this fragment is shown again (z false) while DcbResultFragment reports itself attached,
     * the back stack is popped instead of staying on this screen.
     */
    override fun onHiddenChanged(z: Boolean) {
        super.onHiddenChanged(z)
        if (!z && DcbResultFragment.getAttached()) {
            FragmentUtils.popBackStack(activity.supportFragmentManager, false)
        }
    }

    /**
     * Logs each lifecycle event name under the class name of the owner that raised it.
     */
    override fun onStateChanged(lifecycleOwner: LifecycleOwner, event: Lifecycle.Event) {
        val tag = lifecycleOwner.javaClass.simpleName
        AppLogger.logInfo(tag, event.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window pans when the keyboard opens, so the focused box stays visible above it.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Top insets are applied as padding to the root while the bottom area gets inset margins,
        // so the bottom controls clear the system bars.
        val layout = binding.root
        layout.applyInsetsPaddingKeepBottom(StatusBarMode.StatusBarAndActionBar)
        binding.layoutBottom.applyInsetsMargins()
        // Order matters: listeners and observers are set first, setUI then fills phoneNo, and
        // setKeyboardType runs last because it needs serviceController from onAttach.
        setupViewsAndObservers()
        setUI()
        setKeyboardType()
    }

    companion object {
        const val CODE_LENGTH = 8
    }
}
