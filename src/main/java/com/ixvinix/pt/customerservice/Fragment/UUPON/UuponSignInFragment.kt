/*
 * Drives a sign-up screen: it prefills the phone field from stored, decrypted preferences, checks
 * the phone and both password fields when the button is tapped, and asks for confirmation in a
 * dialog. Confirming shows a progress alert and asks the activity-scoped UuponViewModel to load an
 * invoice from the entered account and password. The invoice LiveData feeds PhoneNumberLoader,
 * which registers the member with the stored phone number and attaches result and error handlers.
 * A successful result that carries a member number swaps this fragment for UuponFragment. Errors
 * from either step close the progress alert and show a message.
 */
package com.ixvinix.pt.customerservice.Fragment.UUPON

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ModelFactory.UuPonViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository4
import com.ixvinix.pt.customerservice.ViewModel.UuponViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.databinding.UupponRegisteredDialogBinding
import com.ixvinix.pt.customerservice.databinding.UuponSignInFragmentBinding
import com.ixvinix.pt.customerservice.models.CustomerServiceResponse
import com.ixvinix.pt.customerservice.models.PaymentRequest
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils

class UuponSignInFragment : BaseFragment(), View.OnClickListener
{
    private lateinit var binding: UuponSignInFragmentBinding
    private lateinit var viewModel: UuponViewModel
    private lateinit var phoneHelper: CustomerParam

    private val isSameValue: (String, String) -> Boolean = { a, b -> a == b }

    private val isNonEmpty: (String) -> Boolean = { it.isNotEmpty() }

    private val bothNonEmpty: (String, String) -> Boolean = { a, b -> a.isNotEmpty() && b.isNotEmpty() }

    // Builds the confirmation dialog from its own binding. When the fragment has no host activity,
    // nothing is shown and neither button handler is wired.
    private val showConfirmDialog = { accountName: String, password: String ->
        val dialogBinding = UupponRegisteredDialogBinding.inflate(this@UuponSignInFragment.layoutInflater)
        val hostActivity = activity
        if (hostActivity != null) {
            val dialog = AlertDialog.Builder(hostActivity, R.style.WaliDialogTheme)
                .setView(dialogBinding.root)
                .show()

            // Confirm passes on the values that were already checked. The dialog reference is
            // captured so that submitSignIn can close it first.
            dialogBinding.btnConfirm.setOnClickListener { submitSignIn(dialog, this@UuponSignInFragment, accountName, password, it) }
            dialogBinding.btnCancel.setOnClickListener { dismissDialog(dialog, it) }
        }
    }

    // Reads the three fields at tap time. The when branches run in order, so an empty field is
    // reported before a mismatch. For example, an empty phone with passwords "abc"/"abc" gives the
    // blank-field alert, while a filled phone with "abc"/"abd" gives the confirm-failed alert.
    override fun onClick(v: View?) {
        val accountName = binding.phoneInput.text.toString()    //手機號碼
        val password = binding.passwordInput.text.toString()    //密碼
        val passwordConfirm = binding.passwordConfirmInput.text.toString()  //驗證密碼

        when {
            !isNonEmpty(accountName) || !bothNonEmpty(password, passwordConfirm) -> {
                (activity as CustomActivity).msgAlert("不能為空白", false)
                return
            }
            !isSameValue(password, passwordConfirm) -> {
                (activity as CustomActivity).msgAlert(activity.resources.getString(R.string.uupon_sign_in_failed_confirm), false)

                return
            }
            else -> {
                // Only reached when all three fields are filled and both passwords are equal.
                showConfirmDialog(accountName, password)
                return
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        phoneHelper = CustomerParam()
        // Only an enabled A/B test for a non-prepaid user gets the new toolbar; both other cases
        // use the plain title.
        if(CustomerParam.isAbTestEnabled(activity))
        {
           if(!phoneHelper.isPrepaidUser(activity))
           {
                setNewToolBarTitle(activity.getString(R.string.uupon_sign_up_button) , false ,false, true)
           }
            else
            {
                setToolBarTitle(activity.getString(R.string.uupon_sign_up_button))
            }
        }
        else {
            setToolBarTitle(activity.getString(R.string.uupon_sign_up_button))
        }
        // Scoped to the activity, so the same UuponViewModel instance and its LiveData values are
        // shared with other fragments of that activity until the activity's store is cleared.
        viewModel = ViewModelProvider(activity, UuPonViewModelFactory(CustomerServiceRepository4(activity))).get(UuponViewModel::class.java)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = UuponSignInFragmentBinding.inflate(inflater , container , false)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            FragmentUtils.popBackStack(activity.supportFragmentManager,false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //依狀態列與標題列高度調整上方留白
        binding.root.setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity) , 0 , 0)
        //assign手機號碼
        if(PreferenceHelper.getInstance(activity).getString("thisLoginType") == "manual")
            // A login type of "manual" reads phone_no. Any other stored value reads sso_phone_no.
            binding.phoneInput.setText(CustomerParam.decrypt(PreferenceHelper.getInstance(activity).getString("phone_no")))
        else
            binding.phoneInput.setText(CustomerParam.decrypt(PreferenceHelper.getInstance(activity).getString("sso_phone_no")))   //手機自動套入
        binding.signUpButton.setOnClickListener(this)

        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are added again by each onViewCreated.
        viewModel.getInvoice().observe(viewLifecycleOwner, Observer(PhoneNumberLoader(this)))
        viewModel.getServiceStatusError().observe(viewLifecycleOwner, Observer(ServiceStatusErrorHandler(this)))
    }

    // Closes the dialog first, then shows a progress alert that stays up until one of the handlers
    // below dismisses it.
    private fun submitSignIn(dialog: AlertDialog , fragment: UuponSignInFragment, accountName: String, password: String, view: View) =
        dialog.dismiss().also {
            (fragment.activity as CustomActivity).showProgressAlert(false , null)
            fragment.viewModel.loadInvoice(PaymentRequest.paramsFactory.buildParams(accountName, password))
        }

    private fun dismissDialog(dialog: AlertDialog, view: View) {
        dialog.dismiss()  // 按鈕點擊後關閉Dialog
    }

    // Runs on each invoice emission. It ignores the payload and reads the phone number from
    // preferences again, not from the input field.
    class PhoneNumberLoader(private val fragment: UuponSignInFragment) : (PaymentRequest) -> Unit {
        override fun invoke(p1: PaymentRequest) {
            // 以登入的手機號碼送出申請，並監聽申請結果與錯誤
            val phoneNumber = if (PreferenceHelper.getInstance(fragment.activity).getString("thisLoginType") == "manual")
                CustomerParam.decrypt(PreferenceHelper.getInstance(fragment.activity).getString("phone_no"))
            else
                CustomerParam.decrypt(PreferenceHelper.getInstance(fragment.activity).getString("sso_phone_no"))
            val params = HashMap<String, String>()
            params["CP_NO"] = phoneNumber!!
            fragment.viewModel.registerMember(params)
            // Removing the old observers before observing keeps one handler per LiveData.
            // Otherwise each invoice emission would add another handler, and a single result would
            // navigate or alert several times.
            fragment.viewModel.getRegisterResult().removeObservers(fragment.viewLifecycleOwner)
            fragment.viewModel.getRegisterResult().observe(fragment.viewLifecycleOwner, Observer(SignInResultHandler(fragment)))
            fragment.viewModel.getRegisterError().removeObservers(fragment.viewLifecycleOwner)
            fragment.viewModel.getRegisterError().observe(fragment.viewLifecycleOwner, Observer(SignInErrorHandler(fragment)))
        }
    }

    class SignInResultHandler(private val fragment: UuponSignInFragment) : (CustomerServiceResponse) -> Unit {
        override fun invoke(response: CustomerServiceResponse) {
            (fragment.activity as CustomActivity).dismissProgressAlert()
            // Navigation needs both an OK status and a non-empty kaiinNo. Otherwise only the
            // progress alert is closed and the screen stays as it is.
            if(response.isSyoriOk() && !TextUtils.isEmpty(response.kaiinNo)) {
                FragmentUtils.hideAndReplaceFragment(
                    fragment.activity.supportFragmentManager,
                    fragment, UuponFragment(), R.id.custom_Layout, null, true, true, false)
            }
        }
    }

    class SignInErrorHandler(private val fragment: UuponSignInFragment) : (String) -> Unit {
        override fun invoke(error: String) {
            AppLog.logDebug("waliUUPON", "錯誤")
            // Clears every ViewModel in the activity's store, so the next ViewModelProvider lookup
            // on that activity builds fresh instances through the factory.
            fragment.activity.viewModelStore.clear()
            (fragment.activity as CustomActivity).dismissProgressAlert()
            (fragment.activity as CustomActivity).msgAlert(error, true)
        }
    }

    // Handles errors from the invoice step. Unlike SignInErrorHandler, it leaves the ViewModels in
    // place and passes false to msgAlert.
    class ServiceStatusErrorHandler(private val fragment: UuponSignInFragment) : (String) -> Unit {
        override fun invoke(error: String) {
            AppLog.logDebug("waliUUPON", "錯誤")
            (fragment.activity as CustomActivity).dismissProgressAlert()
            (fragment.activity as CustomActivity).msgAlert(error, false)
        }
    }
}
