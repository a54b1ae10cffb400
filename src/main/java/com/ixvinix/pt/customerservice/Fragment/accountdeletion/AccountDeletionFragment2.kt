/*
 * Runs an account deletion screen that checks the user's last four ID digits and birthday before
 * asking the server to delete the account. A click on the account button validates the fields and
 * shows a confirmation sheet. Confirming sends the ID digits. If the identity result's status is
 * "Y", the zero-padded birthday is sent next, and any birthday result then triggers the deletion
 * request. A deletion result replaces this fragment with AccountDeletionDoneFragment. Each request
 * shows a progress alert that every result, error and failure observer dismisses. The
 * allowFocusMove flag is shared by the month and day key listeners and a delayed main-thread
 * callback that sets it back to true.
 */
package com.ixvinix.pt.customerservice.Fragment.accountdeletion

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.ixvinix.pt.customerservice.ModelFactory.DcbViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.PaymentRepository
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.AlertBottomSheet.ButtonActionListener
import com.ixvinix.pt.customerservice.ViewModel.TokenActionViewModel
import com.ixvinix.pt.customerservice.ViewModel.DeviceViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.IdVerificationBinding
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.CsInfoQuery
import com.ixvinix.pt.customerservice.models.BirthdayCheck
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.FragmentUtils

class AccountDeletionFragment2 : BaseFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView, so it is only usable from that point onward.
     */
    private lateinit var binding: IdVerificationBinding
    /**
     * Built in onCreate through a factory over a PaymentRepository for the hosting activity; it
     * carries the identity and birthday checks.
     */
    private lateinit var dcbViewModel: DeviceViewModel

    companion object {
        /**
         * Used as the log tag and passed as the last argument of every view model request in this
         * fragment.
         */
        private val TAG: String = AccountDeletionFragment2::class.java.simpleName
    }

    /**
     * Performs the final deletion request; its result, API error and message LiveData are observed
     * in onViewCreated.
     */
    private val viewModel by viewModels<TokenActionViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a MainActivity, or this cast throws ClassCastException.
        val mainActivity = activity as MainActivity
        val deviceRepository = PaymentRepository(mainActivity)
        val viewModelProviderFactory = DcbViewModelFactory(deviceRepository)
        // Scoped to this fragment, so the instance lives as long as the fragment does.
        dcbViewModel = ViewModelProvider(this, viewModelProviderFactory)[DeviceViewModel::class.java]

        val yourPath = this@AccountDeletionFragment2.activity.resources.getString(R.string.content_title_accountDelete)
        setNewToolBarTitle(yourPath, false, false, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = IdVerificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rootView: RelativeLayout = binding.root
        // Pads the root for both the status bar and the action bar.
        rootView.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)

        // Handles the ID-digit check started by submitIdDigits.
        dcbViewModel.identityLiveData.observe(
            viewLifecycleOwner,
            Observer { identityResult: CsInfoQuery ->
                var progressAlertDialog = activity as CustomActivity
                // Dismisses the progress alert before branching, so both the success and the
                // failure path leave no spinner.
                progressAlertDialog.dismissProgressAlert()
                // handle success
                if(identityResult.getStatus() == "Y"){
                    AppLog.logDebug(TAG, "生日驗證API")
                    // The birthday is read from the fields again here, when the identity result
                    // arrives, not when the user confirmed.
                    val year = binding.yearEdit.text
                    // Month and day are padded to two digits but the year is not: year "1990",
                    // month "5" and day "7" give "19900507".
                    val month = binding.monthEdit.text.toString().padStart(2, '0')
                    val day = binding.dayEdit.text.toString().padStart(2, '0')
                    val formattedDate = "$year$month$day"
                    submitBirthday(formattedDate)
                }else{
                    // Any status other than "Y" shows a one-button sheet with the server's text2
                    // as content; the button only closes it.
                    var dialog = AlertBottomSheet(activity)
                    val strings =arrayOf(
                        resources.getString(R.string.verify_id_error_btn))
                    val sheet_title: String = resources.getString(R.string.verify_id_error)
                    dialog.setDialogTitle(sheet_title)
                    dialog.setButtonTexts(strings)
                    dialog.setContent(identityResult.getText2())
                    dialog.setButtonClickListener(object : ButtonActionListener {
                        override fun action(clickedView: View, index: Int) {
                            dialog.dismiss()
                        }
                    })
                    dialog.show()
                }
            })

        // The birthday result's content is not inspected; any emission moves straight on to the
        // deletion request.
        dcbViewModel.birthdayLiveData.observe(
            viewLifecycleOwner,
            Observer { birthdayResult: BirthdayCheck ->
                // handle success
                var progressAlertDialog = activity as CustomActivity
                progressAlertDialog.dismissProgressAlert()
                // Third and last request of the chain; it shows its own progress alert again.
                requestAccountDeletion()
            }
        )

        // Shows the API error's details if present, otherwise a generic error alert.
        dcbViewModel.errorLiveData.observe(
            viewLifecycleOwner,
            Observer { error: APIError ->
                var progressAlertDialog = activity as CustomActivity
                progressAlertDialog.dismissProgressAlert()
                if(!TextUtils.isEmpty(error.getDetails())) {
                    (activity as CustomActivity).msgAlert(error.getDetails(), false)
                } else {
                    (activity as CustomActivity).errorAlert(false)
                }
            }
        )

        // Failures arrive as a plain message string shown in an alert.
        dcbViewModel.failLiveData.observe(
            viewLifecycleOwner,
            Observer { error: String ->
                var progressAlertDialog = activity as CustomActivity
                progressAlertDialog.dismissProgressAlert()
                (activity as CustomActivity).msgAlert(error, false)
            }
        )


        // Any emitted value counts as success, and the done fragment takes this fragment's place
        // in R.id.custom_Layout.
        viewModel.getDataResult().observe(viewLifecycleOwner, Observer<Any?> {
            var progressAlertDialog = activity as CustomActivity
            progressAlertDialog.dismissProgressAlert()

            FragmentUtils.hideAndReplaceFragment(
                activity.supportFragmentManager,
                this@AccountDeletionFragment2,
                AccountDeletionDoneFragment(),
                R.id.custom_Layout,
                null,
                true,
                true,
                false
            )
        })

        // Handles the deletion request the same way errorLiveData is handled: details first, else
        // a generic alert.
        viewModel.getApiErrorResult().observe(viewLifecycleOwner, Observer<APIError> {
            var progressAlertDialog = activity as CustomActivity
            progressAlertDialog.dismissProgressAlert()

            if (!TextUtils.isEmpty(it.getDetails())) {
                (activity as CustomActivity).msgAlert(it.getDetails(), false)
            } else {
                (activity as CustomActivity).errorAlert(false)
            }
        })

        // Plain message failures from the deletion request.
        viewModel.getErrorMessage().observe(viewLifecycleOwner, Observer<String> {
            var progressAlertDialog = activity as CustomActivity
            progressAlertDialog.dismissProgressAlert()

            (activity as CustomActivity).msgAlert(it, false)
        })


        // Runs after all observers are registered, so no result can arrive before it is observed.
        setUI()
    }

    /**
     * First request of the chain; it sends only the four ID digits.
     */
    private fun submitIdDigits(idStr: String) {
        var progressAlertDialog = activity as CustomActivity
        progressAlertDialog.showProgressAlert(false, null)
        dcbViewModel.fetchIdentity(idStr, TAG)
    }

    private fun requestAccountDeletion() {
        var progressAlertDialog = activity as CustomActivity
        progressAlertDialog.showProgressAlert(false, null)

        // Sends action "A" with the session token from CustomerParam.
        viewModel.requestAction(activity, "A", CustomerParam.token, TAG)
    }

    private fun submitBirthday(birth: String) {
        var progressAlertDialog = activity as CustomActivity
        progressAlertDialog.showProgressAlert(false, null)
        // Second request, with the date formatted as year followed by padded month and day.
        dcbViewModel.fetchBirthdayInfo(birth, TAG)
    }

    /**
     * Validates input and asks for confirmation; no request is made until the sheet's button is
     * pressed.
     */
    private fun confirmAccountDeletion() {
        // 獲取 EditText 中的值
        val enteredId = binding.idEdit.text.toString()
        val year = binding.yearEdit.text
        val month = binding.monthEdit.text
        val day = binding.dayEdit.text
        // Built from unpadded text and used only for the length check below.
        val formattedDate = "$year$month$day"

        // The ID part must be exactly four characters; whether they are digits is not checked
        // here.
        if (TextUtils.isEmpty(enteredId) || enteredId.length != 4) {
            // 如果身分證後4碼為空或長度不符，顯示提示
            Toast.makeText(activity, "請輸入身分證後4碼", Toast.LENGTH_SHORT).show()
            return
        }

        // 檢查生日欄位是否為空或不符合格式
        if (formattedDate.length < 6) {
            // 如果生日為空或長度不夠，顯示提示
            Toast.makeText(activity, "請輸入生日", Toast.LENGTH_SHORT).show()
            return
        }

        // Confirmation sheet with a single button at index 0.
        val dialog = AlertBottomSheet(activity)
        val sheet_title: String = resources.getString(R.string.remind_you)
        dialog.setDialogTitle(sheet_title)
        val message: String = resources.getString(R.string.account_deletion_msg)
        dialog.setContent(message)

        val strings =arrayOf(
            resources.getString(R.string.sure))

        dialog.setButtonTexts(strings)
        dialog.setButtonClickListener(object : ButtonActionListener {
            override fun action(clickedView: View, index: Int) {
                when(index) {
                    0 -> {
                        // 當點擊 "確認" 按鈕時觸發
                        dialog.dismiss()
                        // The ID digits are captured when validation ran, while the birthday is
                        // read later in the identity observer.
                        submitIdDigits(enteredId)
                    }
                    else -> {}
                }
            }
        })

        dialog.show()
    }

    /**
     * Delay before allowFocusMove is set back to true.
     */
    private var delayMillis: Long = 100L // 設定延遲時間（毫秒）

    private fun allowFocusAfterDelay() {
        // Posted to the main looper, so the flag is changed on the same thread as the key
        // listeners.
        Handler(Looper.getMainLooper()).postDelayed({
            allowFocusMove = true // 延遲後允許焦點移動
        }, delayMillis)
    }

    /**
     * Starts false, so DEL on an empty month or day field does nothing until a DEL on a non-empty
     * field, or an earlier backward move, has scheduled it back to true.
     */
    private var allowFocusMove = false  // 用來控制焦點轉移是否允許的標誌

    private fun setUI() {
        // 檢查 "thisLoginType" 是否為 "manual"
        val isManualLogin = PreferenceHelper.getInstance(activity).getString("thisLoginType") == "manual"

        // 根據登入類型設定 phoneNum
        if (isManualLogin) {
            binding.phonenum.setText(CustomerParam.decrypt(PreferenceHelper.getInstance(activity).getString("phone_no")))
        } else {
            binding.phonenum.setText(CustomerParam.decrypt(PreferenceHelper.getInstance(activity).getString("sso_phone_no")))
        }

        // 設定年份的 TextWatcher，輸入滿4碼時自動轉移到月份
        binding.yearEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 檢查是否達到最大長度
                if (binding.yearEdit.text.toString().length == 4) {
                    binding.monthEdit.requestFocus()  // 自動轉移到下一個欄位
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })


        // 設定月份的 TextWatcher
        binding.monthEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 檢查是否達到最大長度
                if (binding.monthEdit.text.toString().length == 2) {
                    binding.dayEdit.requestFocus()  // 自動轉移到下一個欄位

                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // 設定 monthEdit 的 OnKeyListener 以便處理刪除和自動轉移焦點
        binding.monthEdit.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (binding.monthEdit.text.toString().isNotEmpty()) {
                    allowFocusMove = false  // 禁止自動焦點轉移
                    allowFocusAfterDelay()  // 延遲後允許焦點轉移
                } else if (allowFocusMove) {
                    allowFocusMove = false  // 禁止再次轉移焦點
                    // Backward move only once the field is already empty and the delay has passed.
                    binding.yearEdit.requestFocus()  // 轉移到上一個欄位
                    allowFocusAfterDelay()  // 焦點成功後延遲允許焦點轉移
                }
            }
            // Returning false lets the EditText still process the key, so the deletion itself
            // still happens.
            false
        }

        // 設定日期的 TextWatcher
        binding.dayEdit.addTextChangedListener(DigitWatcher())


        // Mirrors the month listener; an empty day field moves back to the month.
        binding.dayEdit.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (binding.dayEdit.text.toString().isNotEmpty()) {
                    allowFocusMove = false  // 禁止自動焦點轉移
                    allowFocusAfterDelay()  // 延遲後允許焦點轉移
                } else if (allowFocusMove) {
                    allowFocusMove = false  // 禁止再次轉移焦點
                    binding.monthEdit.requestFocus()  // 轉移到上一個欄位
                    allowFocusAfterDelay()  // 焦點成功後延遲允許焦點轉移
                }
            }
            false
        }

        // 設置確認刪除按鈕的監聽器
        binding.accountBt.setOnClickListener(this)
    }


    private class DigitWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {}
    }

    /**
     * Only the account button is handled; clicks on other views are ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.accountBt -> {
                // 調用處理刪除按鈕點擊邏輯的方法
                confirmAccountDeletion()
            }
        }
    }
}
