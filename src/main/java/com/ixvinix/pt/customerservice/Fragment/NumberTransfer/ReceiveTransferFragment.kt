/*
 * Collects a bank, an account number and a verification code, then asks the view model to bind the
 * account, tagging every request with tag so onDestroy can cancel it. The bank arrives as a
 * BankData fragment result, the code is requested through fetchProfile, and the profile observer
 * starts a 30-second resend countdown driven by countdownHandler. Submitting runs
 * validateAndSubmit, then the confirm dialog, then submitBankTransfer. Each view model LiveData
 * observer dismisses the progress alert that the request methods show. On success it sets
 * AccountPaymentFragment flags and goes back, while error code "8" opens a dialog that can call
 * fetchBalance instead.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.ixvinix.pt.customerservice.CustomerServiceApplication
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ModelFactory.ItemViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository2
import com.ixvinix.pt.customerservice.ViewModel.CustomerServiceViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.BankConfirmDialogBinding
import com.ixvinix.pt.customerservice.databinding.DiffDeviceAlertBinding
import com.ixvinix.pt.customerservice.databinding.OneAccountSetp2FragmentBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.BankData
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils

class ReceiveTransferFragment : BaseFragment(), View.OnClickListener {

    /**
     * Used both as the request tag passed to every view model call and as the key for
     * cancelRequests in onDestroy.
     */
    private val tag = ReceiveTransferFragment::class.java.simpleName

    /**
     * countdown is the running counter and is reset to 30 only when a run reaches zero;
     * secondsRemaining holds the value just shown on the button.
     */
    private var countdown = 30
    private var secondsRemaining = 30

    /**
     * The id the countdown messages carry; removeMessages in the handler and in onDestroy depends
     * on it matching.
     */
    private val MSG_COUNTDOWN = 2
    private val countdownDelayMillis = 1000L
    /**
     * bankRequestKey is the fragment result request key that onViewCreated listens on; bankItemKey
     * is the bundle key for the parcelable BankData inside that result.
     */
    companion object {
        val bankItemKey = "BANKITEM" //綁定銀行
        val bankRequestKey = "BANKREQUEST_KEY" //綁定銀行
    }


    private lateinit var binding : OneAccountSetp2FragmentBinding

    private lateinit var viewModel: CustomerServiceViewModel

    private lateinit var customerParam : CustomerParam
    /**
     * Stays null until a fragment result delivers a bank; submitBankTransfer sends nothing while
     * it is null.
     */
    private var bankData: BankData? = null

    /**
     * Runs on the main looper so it may update the button directly; each message schedules the
     * next one until zero is reached.
     */
    private val countdownHandler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // When the fragment is no longer added, the message is ignored and nothing is
                // rescheduled, so the chain simply stops.
                if (msg.what == MSG_COUNTDOWN && isAdded) {
                    // Decrements countdown and then reads it. Starting from 30, the ticks read 29,
                    // 28, …, 1, 0, one second apart.
                    secondsRemaining = --countdown
                    // At zero the counter is reset for the next run and the button is re-enabled,
                    // restoring its original label and white text.
                    if (secondsRemaining == 0) {
                        countdown = 30
                        removeMessages(MSG_COUNTDOWN)
                        binding.authenticateCodeBt.isEnabled = true
                        binding.authenticateCodeBt.text = activity.resources.getString(R.string.get_authenticate_code)
                        binding.authenticateCodeBt.setTextColor(ContextCompat.getColor(activity, R.color.white));

                    } else {
                        // For example, on the third tick secondsRemaining is 27 and the label ends
                        // with "(27s)".
                        val msg1 = activity.resources.getString(R.string.re_authenticate_code) + "(" + secondsRemaining + "s)"
                        binding.authenticateCodeBt.text = msg1
                        sendEmptyMessageDelayed(MSG_COUNTDOWN, countdownDelayMillis)
                    }
                }
            }
        }


    /**
     * Sends the bank name from bankData rather than its code, together with the ANDROID_ID as the
     * device identifier; the bind or error observer later dismisses the progress alert.
     */
    private fun submitBankTransfer(authenticateCode: String, bankAccount: String) {
        bankData?.let {
            (activity as CustomActivity).showProgressAlert(false, null)
            val androidId =  Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID);
            viewModel.bindAccount(androidId, authenticateCode,  it.getBankName(), bankAccount, tag)
        }
    }

    /**
     * Reached only from the removeAccountButton in showMessageDialog; the getBalanceData observer
     * handles the result.
     */
    private fun confirmBindingRequest() {
        (activity as CustomActivity).showProgressAlert(false, null)
        val androidId =  Settings.Secure.getString(activity?.contentResolver, Settings.Secure.ANDROID_ID);
        viewModel.fetchBalance(androidId, tag)
    }

    /**
     * The getProfileData observer reacts to the reply by showing a toast and starting the
     * countdown.
     */
    private fun requestAuthCode() {
        (activity as CustomActivity).showProgressAlert(false, null)
        val androidId =  Settings.Secure.getString(activity?.contentResolver, Settings.Secure.ANDROID_ID);
        viewModel.fetchProfile(androidId, tag)
    }

    /**
     * Checks fields in order: bank code, then account, then code. The first empty one shows a
     * toast and stops, and isEmpty lets whitespace-only input through.
     */
    private fun validateAndSubmit() {
        val bankCode = binding.bankCode.text.toString()
        val bankAccount = binding.bankAccount.text.toString()
        val authenticateCode = binding.authenticateCode.text.toString()

        if (TextUtils.isEmpty(bankCode)) {
            Toast.makeText(activity, activity.resources.getText(R.string.transfer_bank_code_hint), Toast.LENGTH_SHORT).show()
            return
        }

        if (TextUtils.isEmpty(bankAccount)) {
            Toast.makeText(activity, activity.resources.getText(R.string.transfer_bank_account_hint), Toast.LENGTH_SHORT).show()
            return
        }

        if (TextUtils.isEmpty(authenticateCode)) {
            Toast.makeText(activity, "請輸入認證碼", Toast.LENGTH_SHORT).show()
            return
        }

        // No request is sent yet; binding happens only if the user confirms in the dialog.
        showConfirmDialog(bankAccount, authenticateCode)
    }


    private fun showConfirmDialog(
        bankAccount: String,
        authenticateCode: String
    ) {
        val dialogBinding = BankConfirmDialogBinding.inflate(layoutInflater)

        if (activity != null) {
            val dialog = AlertDialog.Builder(activity, R.style.WaliDialogTheme)
                .setView(dialogBinding.root)
                .show()

            // The dialog text shows the bank name and code followed by the account in parentheses.
            dialogBinding.infoText.text  = "${bankData?.getBankName()} " + "${bankData?.getBankCode()} "+"($bankAccount)"
            dialogBinding.cancelButton.setOnClickListener { dialog.dismiss() }
            // The confirm button logs and tracks the click, submits the bind request, and then
            // closes the dialog.
            dialogBinding.confirmButton.setOnClickListener {
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "服務",
                    "用戶服務",
                    "UIUX_門號收付款_設定_僅收款_3彈跳確定"
                )
                customerParam.trackClick(activity, "url", "http://tracking.example/UIUXCellTransSetupRecReCfm")
                submitBankTransfer(authenticateCode, bankAccount)
                dialog.dismiss()
            }
        }
    }

    private fun showMessageDialog(message: String) {
        val binding = DiffDeviceAlertBinding.inflate(layoutInflater)

        if (activity != null) {
            // Not cancelable, so the user must pick one of the two buttons.
            val dialog = AlertDialog.Builder(activity, R.style.WaliDialogTheme)
                .setCancelable(false)
                .setView(binding.root)
                .show()

            // 設定訊息內容
            binding.message.text = message

            // 設定按鈕點擊事件
            binding.removeAccountButton.setOnClickListener {
                dialog.dismiss()
                confirmBindingRequest()
            }

            binding.cancelButton.setOnClickListener {
                dialog.dismiss()
                // The flag is set before going back; this fragment's onHiddenChanged also reads
                // it.
                AccountPaymentFragment.pendingReturn = true
                onBackPressed()
            }
        }
    }

    /**
     * The view is compared against each button in turn, so at most one branch runs per click.
     */
    override fun onClick(v: View?) {
        if (v == binding.bankCode) {
            val fragment = NumberTransferFragment()
            // Passes this fragment's own arguments on; requireArguments throws if none were set.
            val bundle = requireArguments()
            FragmentUtils.hideAndReplaceFragment(
                activity?.supportFragmentManager,
                hideFragment,
                fragment,
                R.id.custom_Layout, bundle, true, true, false
            )
        }
        if (v == binding.authenticateCodeBt) {
            requestAuthCode()
        }
        if (v == binding.sure) {

            AnalyticsLogger.logFirebaseEvent(
                activity,
                "服務",
                "用戶服務",
                "UIUX_門號收付款_設定_僅收款_2確定"
            )
            customerParam.trackClick(activity, "url", "http://tracking.example/UIUXCellTransSetupRecCFM")
            validateAndSubmit()

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        customerParam = CustomerParam()
        // The new-style toolbar title is used only when the A/B test is enabled and the user is
        // not prepaid; every other case uses setToolBarTitle.
        if(CustomerParam.isAbTestEnabled(activity)){
            if(!customerParam.isPrepaidUser(activity)){
                val title = activity.getString(R.string.set_bank_title)
                setNewToolBarTitle(title, false, false, true)
            }else{
                setToolBarTitle(activity.getString(R.string.set_bank_title))
            }
        }else{
            setToolBarTitle(activity.getString(R.string.set_bank_title))
        }

        val repository  =CustomerServiceRepository2(activity)
        val viewModelFactory = ItemViewModelFactory(repository)
        // Scoped to this fragment, so the view model and its LiveData survive configuration
        // changes.
        viewModel  = ViewModelProvider(this, viewModelFactory)[CustomerServiceViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding  = OneAccountSetp2FragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Hides the soft keyboard if a focused window exists, cancels in-flight tagged requests,
     * removes the back listener, and drops pending countdown messages so none fire after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        val output = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (activity.currentFocus != null && activity.currentFocus?.windowToken != null) {
            output.hideSoftInputFromWindow((activity.currentFocus)!!.windowToken, 0)
        }
        CustomerServiceApplication.getInstance().cancelRequests(tag)
        (activity as MainActivity).removeOnBackPressedListener(this)
        countdownHandler.removeMessages(MSG_COUNTDOWN)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // When shown again while pendingReturn is set, this fragment pops the back stack too;
            // the flag is not cleared here.
            if (AccountPaymentFragment.pendingReturn) {
                FragmentUtils.popBackStack(activity.supportFragmentManager, false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The top padding equals the action bar height plus the status bar height, so content
        // starts below both.
        binding.root.setPadding(
            0,
            DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity),
            0,
            0
        )

        binding.bankCode.setOnClickListener(this)
        binding.authenticateCodeBt.setOnClickListener(this)
        binding.sure.setOnClickListener(this)


        // Registered on the activity's fragment manager with this fragment as lifecycle owner;
        // each result replaces bankData and fills the bank field with its name and code.
        activity.supportFragmentManager.setFragmentResultListener(bankRequestKey, this) { _, bundle ->
            bankData = bundle.getParcelable(bankItemKey)
            if(bankData != null && isAdded) {
                binding.bankCode.setText(
                    "${bankData?.getBankName()} " + "${bankData?.getBankCode()}")
            }
        }
        //綁定帳戶重新查詢餘額
        viewModel.getBindData().observe(viewLifecycleOwner) {
            // A bind success logs and tracks completion, then sets shouldReload before going back.
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "服務",
                "用戶服務",
                "UIUX_門號收付款_設定_僅收款_4完成"
            )
            customerParam.trackClick(activity, "url", "http://tracking.example/UIUXCellTransSetupRecOK")
            (activity as CustomActivity).dismissProgressAlert()
                AccountPaymentFragment.shouldReload = true
                onBackPressed()
        }

        //查詢餘額刷新介面
        viewModel.getBalanceData().observe(viewLifecycleOwner) {
            (activity as CustomActivity).dismissProgressAlert()
                // A balance result sets both refresh and reload flags before going back.
                AccountPaymentFragment.shouldRefresh = true
                AccountPaymentFragment.shouldReload = true
                onBackPressed()
        }

        //請求發送驗證碼
        viewModel.getProfileData().observe(viewLifecycleOwner) {
            (activity as CustomActivity).dismissProgressAlert()
            // Only in the "stage" environment does the toast also include the key value from the
            // response.
            if (CustomerParam.environment == "stage") {
                Toast.makeText(activity, "成功發送驗證碼:" + it.getKeyValue(), Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(activity, "成功發送驗證碼", Toast.LENGTH_SHORT).show()
            }
            //倒數計時開始
            binding.authenticateCodeBt.isEnabled = false
            binding.authenticateCodeBt.setTextColor(ContextCompat.getColor(activity, R.color.gray_text));
            // The initial "(30s)" matches countdown's starting value; the first tick, one second
            // later, shows 29.
            binding.authenticateCodeBt.text = activity.resources.getString(R.string.re_authenticate_code) + "(30s)"
            // The button stays disabled for the whole run, so another tap cannot start a second
            // message chain.
            countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, countdownDelayMillis)
        }

        viewModel.getCommonError().observe(viewLifecycleOwner) {
            (activity as CustomActivity).dismissProgressAlert()
            // Code "8" with details opens the two-choice dialog. Otherwise any details go to
            // msgAlert, and an empty detail, including code "8" without details, falls back to
            // errorAlert.
            if (it.getCode() == "8" && !TextUtils.isEmpty(it.getDetails())) {
                showMessageDialog(it.getDetails())
            }else{
                if (!TextUtils.isEmpty(it.getDetails())) {
                    (activity as CustomActivity).msgAlert(it.getDetails(), false)
                } else {
                    (activity as CustomActivity).errorAlert(false)
                }
            }
        }

        // The failure value is a message shown as-is after the progress alert closes.
        viewModel.getFailData().observe(viewLifecycleOwner) {
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).msgAlert(it, false)
        }
    }
}
