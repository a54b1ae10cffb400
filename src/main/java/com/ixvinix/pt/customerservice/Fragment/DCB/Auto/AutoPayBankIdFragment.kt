/*
 * Runs the identity check for setting up an automatic payment: the user enters the last four ID
 * digits plus either a birthday or an SMS code, depending on the verification type in the
 * arguments. Each button tap that passes the local checks starts a DeviceViewModel fetch. The
 * LiveData observer registered in onViewCreated handles the reply and starts the next request, so
 * the steps chain through observers rather than through sequential calls. In birthday mode the
 * chain runs identity, birthday and product list, and ends in BankAutoFragment or DcbAutoFragment.
 * In code mode it runs identity, key info and service list, and ends in DcbWebFragment.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB.Auto

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CustomerServiceApplication
import com.ixvinix.pt.customerservice.Fragment.DCB.DcbAutoPayFragment
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ModelFactory.DcbViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.PaymentRepository
import com.ixvinix.pt.customerservice.ViewModel.DeviceViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.DcbOtpFragmentBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.BirthdayCheck
import com.ixvinix.pt.customerservice.models.CspayBinding
import com.ixvinix.pt.customerservice.models.CsInfoQuery
import com.ixvinix.pt.customerservice.models.OtpRequest
import com.ixvinix.pt.customerservice.models.OtpVerify
import com.ixvinix.pt.customerservice.models.PaymentData
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.FragmentUtils
import kotlin.jvm.internal.Ref

/**
 * Handles clicks for the code button and the next button itself, registered as their listener in
 * onViewCreated.
 */
class AutoPayBankIdFragment : BaseFragment(), View.OnClickListener {

    private lateinit var viewModel: DeviceViewModel
    private lateinit var binding: DcbOtpFragmentBinding

    // Verification type from the arguments
    private var verifyType = 0
    /**
     * False until scheduleFocusEnable's delay elapses; while false, a backspace in an empty month
     * or day field does not move focus back.
     */
    private var focusReady : Boolean =false
    /**
     * Created in onCreate and used only for the click tracking there.
     */
    private var configHelper: CustomerParam? = null
    /**
     * Passed with every view-model fetch; onDestroy cancels requests by the same class simple
     * name, so the two values must stay equal.
     */
    private val tag = AutoPayBankIdFragment::class.java.simpleName

    /**
     * Next value the countdown will show; it counts down from 30 and is reset to 30 only when the
     * display reaches 0.
     */
    private var countdown = 30
    private var displayedSeconds = 30
    /**
     * Message code for the countdown; handleMessage ignores other codes.
     */
    private val tickMessage = 2
    private val tickDelayMs = 1000L

    /**
     * Delay before focusReady turns true again after a focus change or a deletion.
     */
    private var focusDelayMs: Long = 100

    /** Countdown timer for enabling “resend” button */
    private val tickHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Each tick shows countdown and then decrements it, so the first tick after onAuthCodeSent
        // shows 30s again, then 29s down to 1s. The tick showing 0 resets countdown to 30 and
        // enables the button, about 31 seconds after the code was sent. If the fragment is no
        // longer added, the message is dropped and no further tick is posted.
        override fun handleMessage(msg: Message) {
            if (msg.what == tickMessage && isAdded) {
                displayedSeconds = countdown--
                if (displayedSeconds == 0) {
                    countdown = 30
                    // Drops any tick still queued before the button is re-enabled.
                    removeMessages(tickMessage)
                    binding.authenticateCodeBt.isEnabled = true
                    binding.authenticateCodeBt.text = activity.resources.getString(R.string.get_authenticate_code)
                    binding.authenticateCodeBt.setTextColor(ContextCompat.getColor(activity,R.color.white))
                } else {
                    binding.authenticateCodeBt.text = activity.resources.getString(R.string.re_authenticate_code) + "(" + displayedSeconds + "s)"
                    // Reposts itself, so the countdown is a chain of one-second messages rather
                    // than a repeating timer.
                    sendEmptyMessageDelayed(tickMessage, tickDelayMs)
                }
            }
        }
    }

    /**
     * Last request of the code-mode chain; its reply arrives on serviceLiveData and leads to
     * navigateToNextStep. The ANDROID_ID identifies the device to the request.
     */
    private fun sendVerifyCodeByDevice() {
        (activity as CustomActivity).showProgressAlert(false, null)
        val androidId = Settings.Secure.getString((activity as CustomActivity).contentResolver, Settings.Secure.ANDROID_ID)
        viewModel.fetchServiceList(androidId, tag)
    }

    /**
     * Last request of the birthday-mode chain; its reply arrives on productLiveData and is handled
     * by onAccountResult.
     */
    private fun resendVerifyCodeByDevice() {
        (activity as CustomActivity).showProgressAlert(false, null)
        val androidId = Settings.Secure.getString((activity as CustomActivity).contentResolver, Settings.Secure.ANDROID_ID)
        viewModel.fetchProductList(androidId, tag)
    }

    /**
     * Verify SMS OTP code
     */
    private fun verifyAuthCode(otpCode: String) {
        (activity as CustomActivity).showProgressAlert(false, null)
        // Uses the number setUI filled in from saved preferences, the same number sendAuthCode
        // sent the code to.
        val phoneNumber = this.binding.phoneNum.text.toString()
        // The reply arrives on keyLiveData, handled by onRequestRetry, or on keyErrorLiveData.
        viewModel.fetchKeyInfo(phoneNumber, otpCode, tag)
    }

    /**
     * Verify birthdate (DCB bank)
     * Input param：`birthdayInput` (year+month+day)
     */
    private fun verifyBirthdate(birthdayInput: String) {
        (activity as CustomActivity).showProgressAlert(false, null)
        // The reply arrives on birthdayLiveData, handled by onResendCodeResult.
        viewModel.fetchBirthdayInfo(birthdayInput, tag)
    }

    /**
     * Verify national ID last 4 digits
     * Input param：`idForVerify` (4-digit)
     */
    private fun verifyIdLast4(idForVerify: String) {
        (activity as CustomActivity).showProgressAlert(false, null)
        // First request of the submit chain in both modes; onVerifyResult reads the reply on
        // identityLiveData and decides whether the birthday or the code check follows.
        viewModel.fetchIdentity(idForVerify, tag)
    }

    /**
     * Request to send SMS OTP to user's phone
     */
    private fun sendAuthCode() {
        (activity as CustomActivity).showProgressAlert(false, null)
        val mobileNumber = this.binding.phoneNum.text.toString()
        // The reply on mobileLiveData starts the resend countdown in onAuthCodeSent.
        viewModel.fetchMobileInfo(mobileNumber, "DCB", tag)
    }


    /**
     * Validates locally before any request; each failed check shows a toast and returns without
     * calling the server. Only the ID request is sent here; the birthday or code check is sent
     * later from onVerifyResult, once the ID passes.
     */
    private fun submitVerification() {
        val enteredId4 = binding.idEdit.text.toString()
        val enteredCode = binding.smsOtp.text.toString()
        val yearPart = binding.yearEdit.text
        val monthPart = binding.monthEdit.text
        val dayPart = binding.dayEdit.text
        // Built from the raw, unpadded fields and used only for the length check; onVerifyResult
        // builds the padded form.
        val dateStr = "" + yearPart + monthPart + dayPart

        // Validate ID last 4 digits
        if (TextUtils.isEmpty(enteredId4) || enteredId4.length != 4) {
            Toast.makeText(activity, "請輸入身分證後4碼", Toast.LENGTH_SHORT).show()
            return
        }

        // Validate birthday or OTP based on mode
        if (verifyType == AutoPayFragment.birthdayType) {
            // Example: year 1990, month 1, day 5 gives 199015, six characters, so it passes, and
            // onVerifyResult later sends 19900105. The date fields are not checked in code mode,
            // and the code field is not checked in birthday mode.
            if (dateStr.length < 6) {
                Toast.makeText(activity, "請輸入生日", Toast.LENGTH_SHORT).show()
                return
            }
        } else if (TextUtils.isEmpty(enteredCode)) {
            Toast.makeText(activity, "請輸入認證碼", Toast.LENGTH_SHORT).show()
            return
        }

        verifyIdLast4(enteredId4)
    }

    /**
     * Hands the service result and the verification type to DcbWebFragment in a new bundle, which
     * replaces this fragment in the shared container.
     */
    private fun navigateToNextStep(data: PaymentData) {
        (activity as CustomActivity).dismissProgressAlert()
        val bundle = Bundle().apply {
            putSerializable(AutoPayFragment.payloadKey, data)
            putInt(AutoPayFragment.verifyTypeKey, verifyType)
        }
        FragmentUtils.hideAndReplaceFragment(
            activity?.supportFragmentManager,
            this,
            DcbWebFragment(),
            R.id.custom_Layout,
            bundle,
            true,
            true,
            false
        )
    }

    /** Observer: after SMS OTP sent */
    private fun onAuthCodeSent(data: OtpVerify) {
        (activity as CustomActivity).dismissProgressAlert()
        // The stage environment shows the received key in the toast; other environments show only
        // the success text.
        if (CustomerParam.environment == "stage") {
            Toast.makeText(activity, "成功發送驗證碼:" + data.key, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(activity, "成功發送驗證碼", Toast.LENGTH_SHORT).show()
        }
        // Disables the button and shows the 30s label at once; the first tick follows one second
        // later.
        binding.authenticateCodeBt.isEnabled = false
        binding.authenticateCodeBt.setTextColor(ContextCompat.getColor(activity,R.color.gray_text))
        binding.authenticateCodeBt.text = activity.resources.getString(R.string.re_authenticate_code) + "(30s)"
        tickHandler.sendEmptyMessageDelayed(tickMessage, tickDelayMs)
    }

    /** Observer: after verifying the ID last 4 digits, continue with birthday or OTP */
    private fun onVerifyResult(identityResult: CsInfoQuery) {
        (activity as CustomActivity).dismissProgressAlert()
        // Status Y means the ID digits matched. Any other status shows a bottom sheet with the
        // server's text2 and stops the chain.
        if (identityResult.status == "Y") {
            if (verifyType == AutoPayFragment.birthdayType) {
                AppLog.logDebug(tag, "生日驗證API")
                val y = binding.yearEdit.text
                // Month and day are left-padded to two digits, so 1990/1/5 is sent as 19900105;
                // the year is sent as typed.
                val m = binding.monthEdit.text.toString().padStart(2, '0')
                val d = binding.dayEdit.text.toString().padStart(2, '0')
                verifyBirthdate("" + y + m + d)
            } else {
                val otpInput = binding.smsOtp.text.toString()
                verifyAuthCode(otpInput)
            }
        } else {
            // The sheet is stored in a holder so DialogButtonListener can reach and dismiss it.
            val alertSheetHolder = Ref.ObjectRef<AlertBottomSheet>()
            alertSheetHolder.element = AlertBottomSheet(activity)
            val buttonText = arrayOf(resources.getString(R.string.verify_id_error_btn))
            alertSheetHolder.element.setDialogTitle(resources.getString(R.string.verify_id_error))
            alertSheetHolder.element.setButtonTexts(buttonText)
            alertSheetHolder.element.setContent(identityResult.text2)
            alertSheetHolder.element.setButtonClickListener(DialogButtonListener(alertSheetHolder))
            alertSheetHolder.element.show()
        }
    }

    /** Observer: after the key result, continue with the device request */
    private fun onRequestRetry(deviceKey: OtpRequest) {
        (activity as CustomActivity).dismissProgressAlert()
        // The OtpRequest payload is not read; its arrival only triggers the device request.
        sendVerifyCodeByDevice()
    }

    /** Observer: binding status result */
    private fun onAccountResult(dcpResult: CspayBinding) {
        (activity as CustomActivity).dismissProgressAlert()
        // Status N sends the unchanged arguments to BankAutoFragment. Any other status adds the
        // binding result to the arguments and goes to DcbAutoFragment.
        if (dcpResult.cspayStatus == "N") {
            FragmentUtils.hideAndReplaceFragment(
                activity?.supportFragmentManager,
                this,
                BankAutoFragment(),
                R.id.custom_Layout,
                requireArguments(),
                true,
                true,
                false
            )
        } else {
            // requireArguments returns this fragment's own bundle, so apply writes the result into
            // it before it is passed on.
            val bankArgs = requireArguments().apply {
                putSerializable(AutoPayFragment.payloadKey, dcpResult)
            }
            FragmentUtils.hideAndReplaceFragment(
                activity?.supportFragmentManager,
                this,
                DcbAutoFragment(),
                R.id.custom_Layout,
                bankArgs,
                true,
                true,
                false
            )
        }
    }

    /** Observer: after the birthday result, continue with the device request */
    private fun onResendCodeResult(bdResult: BirthdayCheck) {
        (activity as CustomActivity).dismissProgressAlert()
        // The BirthdayCheck payload is not read; its arrival only triggers the product list
        // request.
        resendVerifyCodeByDevice()
    }

    private fun enableFocusMove() {
        focusReady = true
    }

    /**
     * Earlier tasks are not cancelled, so a task posted before a later call can set the flag true
     * sooner than the later call's own delay.
     */
    private fun scheduleFocusEnable() {
        Handler(Looper.getMainLooper()).postDelayed(
            { enableFocusMove() },
            focusDelayMs
        )
    }

    /**
     * In second field (monthEdit):
     * - If empty and focusReady, move focus to yearEdit
     * - If content exists, block focus moves until the delay has passed
     */
    private fun onBackspaceInSecondField(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // The event action is not checked, so this runs on both key down and key up of one press.
        // On the press that deletes the last character, the field is still non-empty at key down,
        // which clears focusReady. The key up on the now empty field therefore does not jump; only
        // a later backspace, after the delay, moves focus to yearEdit.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            AppLog.logDebug(tag, binding.monthEdit.text.toString())
            if (binding.monthEdit.text.toString().isNotEmpty()) {
                focusReady = false
                scheduleFocusEnable()
            } else if (focusReady) {
                focusReady = false
                binding.yearEdit.requestFocus()
                scheduleFocusEnable()
            }
        }

        // Returning false lets the EditText still handle the key, so the deletion itself is never
        // blocked.
        return false
    }

    /**
     * In third field (dayEdit):
     * - If empty and focusReady, move focus to monthEdit
     * - If content exists, block focus moves until the delay has passed
     */
    private fun onBackspaceInThirdField(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Same rule as the month field, moving back to monthEdit instead.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            AppLog.logDebug(tag, binding.dayEdit.text.toString())
            if (binding.dayEdit.text.toString().isNotEmpty()) {
                focusReady = false
                scheduleFocusEnable()
            } else if (focusReady) {
                focusReady = false
                binding.monthEdit.requestFocus()
                scheduleFocusEnable()
            }
        }
        return false
    }

    private fun setUI(){
        // Login type manual reads phone_no, anything else reads sso_phone_no; the stored value is
        // decrypted before display.
        val isManual = PreferenceHelper.getInstance(activity)
            .getString("thisLoginType") == "manual"
        if (isManual) {
            binding.phoneNum.setText(
                CustomerParam.decrypt(PreferenceHelper.getInstance(activity)
                    .getString("phone_no")
                )
            )
        } else {
            binding.phoneNum.setText(
                CustomerParam.decrypt(PreferenceHelper.getInstance(activity)
                    .getString("sso_phone_no")
                )
            )
        }
        // Only one of the two input layouts is made visible here; the other keeps whatever
        // visibility the layout gives it.
        if (verifyType == AutoPayFragment.birthdayType) {
            this.binding.birthdayLayout.visibility = View.VISIBLE
        } else {
            this.binding.otpLayout.visibility = View.VISIBLE
        }


        binding.yearEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A four-digit year moves focus to the month and starts the delay that arms
                // backspace moves.
                if (binding.yearEdit.text.toString().length == 4) {
                    binding.monthEdit.requestFocus()
                    scheduleFocusEnable()
                }
            }
        })
        binding.monthEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Focus moves on without calling scheduleFocusEnable, so backspace in the day
                // field relies on focusReady as earlier calls left it.
                if (binding.monthEdit.text.toString().length == 2) {
                    binding.dayEdit.requestFocus()
                }
            }
        })

        binding.monthEdit.setOnKeyListener { v, keyCode, event ->
            onBackspaceInSecondField(v, keyCode, event)
        }
        binding.dayEdit.addTextChangedListener(DayTextWatcher())
        binding.dayEdit.setOnKeyListener { v, keyCode, event ->
            onBackspaceInThirdField(v, keyCode, event)
        }
    }

    // —— OnClickListener ——
    override fun onClick(v: View?) {
        // Views are compared by equality, so a click from any other view does nothing.
        when (v) {
            binding.authenticateCodeBt -> sendAuthCode()
            binding.next -> submitVerification()
        }
    }

    // —— Lifecycle Callbacks ——
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configHelper = CustomerParam()
        val model = DcbViewModelFactory(
            PaymentRepository(activity as MainActivity)
        )
        // Scoped to this fragment, so the requests and their LiveData belong to this fragment
        // instance.
        viewModel = ViewModelProvider(this, model).get(DeviceViewModel::class.java)
        // A missing key yields 0 through getInt's default; any value other than birthdayType
        // selects code mode.
        verifyType = requireArguments().getInt(AutoPayFragment.verifyTypeKey)
        // The mode picks the analytics event, the tracked URL and the toolbar title: bank in
        // birthday mode, card otherwise.
        if (verifyType == AutoPayFragment.birthdayType) {
            AnalyticsLogger.logFirebaseEvent(activity, "登入", "DCB",
                "UIUX_帳單代收自動扣繳_設定_銀行_2身分驗證")
            configHelper?.trackClick(
                activity,
                "url",
                "http://app.example/UIUXDCBAutoPaySetupBankID"
            )

            setNewToolBarTitle(activity.resources.getString(R.string.dcb_bank_auto_title), false, false, true)
        } else {
            AnalyticsLogger.logFirebaseEvent(activity, "登入", "DCB",
                "UIUX_帳單代收自動扣繳_設定_信用卡_2身分驗證")
            configHelper?.trackClick(
                activity,
                "url",
                "http://app.example/UIUXDCBAutoPaySetupCardID"
            )
            setNewToolBarTitle(activity.resources.getString(R.string.dcb_card_auto_title), false, false, true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DcbOtpFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        //收合鍵盤
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard only if some view still holds focus with a window token.
        if (activity.currentFocus != null) {
            if (activity.currentFocus?.windowToken != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
            }
        }
        // Cancels outstanding requests tagged with this class's simple name, the same value as
        // tag.
        CustomerServiceApplication.getInstance().cancelRequests(AutoPayBankIdFragment::class.java.simpleName)
        (activity as MainActivity).removeOnBackPressedListener(this)
        // Stops the countdown chain so no later tick reaches the handler.
        tickHandler.removeMessages(tickMessage)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When shown again while DcbAutoPayFragment reports a pending call, this fragment pops the
        // back stack instead of staying visible.
        if (!hidden && DcbAutoPayFragment.isPendingApiCall()) {
            FragmentUtils.popBackStack(activity.supportFragmentManager, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyInsetsPadding(binding.root, StatusBarMode.StatusBarAndActionBar)
        binding.authenticateCodeBt.setOnClickListener(this)
        binding.next.setOnClickListener(this)
        // Observers setup
        viewModel.serviceLiveData.observe(viewLifecycleOwner) {data: PaymentData ->  navigateToNextStep(data)}
        viewModel.mobileLiveData.observe(viewLifecycleOwner) {data: OtpVerify -> onAuthCodeSent(data)}
        viewModel.identityLiveData.observe(viewLifecycleOwner) {data: CsInfoQuery -> onVerifyResult(data)}
        viewModel.keyLiveData.observe(viewLifecycleOwner) {data: OtpRequest -> onRequestRetry(data)}
        viewModel.productLiveData.observe(viewLifecycleOwner) {data: CspayBinding -> onAccountResult(data)}
        viewModel.birthdayLiveData.observe(viewLifecycleOwner) {data: BirthdayCheck -> onResendCodeResult(data)}
        /** ----- keyError ----- */
        viewModel.keyErrorLiveData.observe(viewLifecycleOwner) { err: APIError ->
            (activity as CustomActivity).dismissProgressAlert()
            // Codes 1 and 2 show the error's message; other codes show details, or a generic alert
            // when details are empty.
            if (err.code == "1" || err.code == "2"){
                (activity as CustomActivity).msgAlert(err.message, false)
            }else{
                if (!TextUtils.isEmpty(err.details)) {
                    (activity as CustomActivity).msgAlert(err.details, false)
                } else {
                    // show generic error
                    (activity as CustomActivity).errorAlert(false)
                }
            }

        }
        // Errors from the other requests use details only, falling back to the generic alert.
        viewModel.errorLiveData.observe(viewLifecycleOwner) { err ->
            (activity as CustomActivity).dismissProgressAlert()
            if (!TextUtils.isEmpty(err.details)) {
                (activity as CustomActivity).msgAlert(err.details, false)
            } else {
                // show generic error
                (activity as CustomActivity).errorAlert(false)
            }
        }
        // Like the other observers, dismisses the progress alert that each fetch method showed
        // before starting.
        viewModel.failLiveData.observe(viewLifecycleOwner) { msg ->
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).msgAlert(msg, false)
        }
        // Called after the observers are set; fills the phone number, shows the mode's layout and
        // wires the date field listeners.
        setUI()
    }

    /**
     * Closes the ID-error sheet held in the holder when its button is tapped.
     */
    private class DialogButtonListener(private val holder: Ref.ObjectRef<AlertBottomSheet>) :
        AlertBottomSheet.ButtonActionListener {
        override fun action(view: View, position: Int) {
            // Dismisses the sheet in the holder when any button is tapped; the position is
            // ignored.
            holder.element.dismiss()
        }
    }

    /**
     * A 2-digit day completes the birthday, so the keyboard is closed.
     */
    private inner class DayTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Only hides the keyboard; nothing is submitted until next is tapped.
            if (binding.dayEdit.text.toString().length == 2) {
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(binding.dayEdit.windowToken, 0)
            }
        }
    }
}
