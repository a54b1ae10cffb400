/*
 * Shows a confirmation screen for an automatic bank binding and starts the bank authorization
 * request. onCreate builds a DeviceViewModel through DcbViewModelFactory and reads the
 * CspayBinding from the arguments. onViewCreated then fills in the phone number and account fields
 * and observes the view model's three LiveData streams. Ticking the terms box and pressing the
 * first button opens a progress dialog and calls fetchBankDetail. The outcome arrives through
 * those observers: success goes to showPaymentResult, and error or fail results close the dialog
 * and show an alert. onCreate must run before onViewCreated, because both viewModel and
 * dCB007Model are set there.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB.Auto

import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.ixvinix.pt.customerservice.CustomerParam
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
import com.ixvinix.pt.customerservice.databinding.DcbTransferFragmentBinding
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.BankAuthorization
import com.ixvinix.pt.customerservice.models.CspayBinding
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.FragmentUtils

/**
 * Shows the bank account bound from the passed CspayBinding and, after the terms box is ticked,
 * requests bank authorization; the result screen replaces this one.
 */
class DcbAutoFragment : BaseFragment(), View.OnClickListener {

    companion object {
        /**
         * Closes the progress dialog opened in submitPayment, then passes the BankAuthorization to
         * DcbWebFragment under the same model key and type used by AutoPayFragment.
         */
        private fun showPaymentResult(paymentResultFragment: DcbAutoFragment, bankAuthorization: BankAuthorization?) {
            (paymentResultFragment.activity as CustomActivity).dismissProgressAlert()
            val args = Bundle()
            args.putInt(AutoPayFragment.payModeKey, AutoPayFragment.getTypeValue())
            args.putSerializable(AutoPayFragment.getModelKey(), bankAuthorization)
            // This fragment is passed as the one being hidden, and DcbWebFragment takes its place
            // in R.id.custom_Layout.
            FragmentUtils.hideAndReplaceFragment(paymentResultFragment.activity?.supportFragmentManager,
                paymentResultFragment, DcbWebFragment(), R.id.custom_Layout, args,
                true,
                true,
                false
            )

        }
    }

    /**
     * Passed to fetchBankDetail as the tag for the request.
     */
    private val TAG = DcbAutoFragment::class.java.simpleName
	/**
	 * Stays null until onCreate runs; every later use dereferences it with !!, so it relies on
	 * that order.
	 */
	private var dCB007Model: CspayBinding? = null
    /**
     * Assigned in onCreateView; reading it earlier throws an uninitialized-property exception.
     */
    private lateinit var binding: DcbTransferFragmentBinding
    private lateinit var viewModel: DeviceViewModel

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

        val title = activity.getResources()
            .getString(R.string.dcb_bank_auto_title)
        setNewToolBarTitle(title, false, false, true)

        // The host activity must be a MainActivity for this cast to succeed; other methods also
        // cast it to CustomActivity.
        val application = activity as MainActivity
        val repository = PaymentRepository(application)
        val factory = DcbViewModelFactory(repository)
        // The factory is needed because DeviceViewModel is built with a PaymentRepository. Scoping
        // the provider to this fragment keeps the same instance across configuration changes.
        viewModel = ViewModelProvider(this, factory)[DeviceViewModel::class.java]
        // Arguments must hold a CspayBinding under the model key; a missing or null value makes
        // this cast throw.
        dCB007Model = requireArguments().getSerializable(AutoPayFragment.getModelKey()) as CspayBinding
	}

	override fun onCreateView(inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?): View
	{
        binding = DcbTransferFragmentBinding.inflate(inflater,container,false)
        return binding.root
    }

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		// When the fragment becomes visible again and DcbAutoPayFragment reports a pending API
		// call, the back stack is popped instead of showing this screen.
		if (!hidden && DcbAutoPayFragment.isPendingApiCall()) {
            FragmentUtils.popBackStack(activity.supportFragmentManager,false)
        }
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        // Only the value "manual" selects phone_no; any other value, including a missing one,
        // reads sso_phone_no.
        val thisLoginType = PreferenceHelper.getInstance(activity).getString("thisLoginType")
        if(thisLoginType == "manual") {
            binding.phonenum.setText(CustomerParam.decrypt(PreferenceHelper.getInstance(activity).getString("phone_no")))
        }else{
            binding.phonenum.setText(CustomerParam.decrypt(PreferenceHelper.getInstance(activity).getString("sso_phone_no")))
        }
        // Bank code, description and account are joined with no separator before the dash, so code
        // "012", description "Bank" and account "345" give "012Bank-345".
        val x = dCB007Model!!.bankCode
        val y = dCB007Model!!.bankDesc
        val i = "$x$y"
        val j = "$i-${dCB007Model!!.bindingAccount}"
        binding.numberData.setText(j)
        binding.dcbIDTranferBt1.setOnClickListener(this)
        binding.dcbIDTranferBt2.setOnClickListener(this)
        binding.checkBoxLayout.setOnClickListener(this)

        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        // Each bank detail emission navigates to the result screen.
        viewModel.bankDetailLiveData.observe(viewLifecycleOwner) { successMessage ->
            showPaymentResult(this,successMessage)
        }

        viewModel.errorLiveData.observe(viewLifecycleOwner) { error: APIError ->
            (activity as CustomActivity).dismissProgressAlert()

            // TextUtils.isEmpty is true for both null and "", so missing details fall back to the
            // generic errorAlert.
            if (!TextUtils.isEmpty(error.details)) {
                (activity as CustomActivity).msgAlert(error.details, true)
            }else{
                (activity as CustomActivity).errorAlert( true)
            }
        }
        // A fail message is shown as-is after the progress dialog is closed.
        viewModel.failLiveData.observe(viewLifecycleOwner) { failMessage ->
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).msgAlert(failMessage, true)
        }
	}

    override fun onClick(v: View?) {
        if (v == binding.dcbIDTranferBt1) {
            // Without the terms box ticked, a short toast is shown and no request is made.
            if (!binding.checkBox.isChecked) {
                Toast.makeText(
                    activity,
                    "請勾選條款",
                    Toast.LENGTH_SHORT
                ).show()
                return
            } else {
                submitPayment()
            }
        } else if (v == binding.dcbIDTranferBt2) {
            // The current arguments are passed on unchanged, so BankAutoFragment gets the same
            // CspayBinding.
            FragmentUtils.hideAndReplaceFragment(activity?.supportFragmentManager,
                this, BankAutoFragment(), R.id.custom_Layout,requireArguments(),
                true,
                true,
                false
            )

        }else if(v == binding.checkBoxLayout ) {
            // Tapping anywhere on the surrounding layout flips the checkbox, so the whole row
            // works as its touch target.
            binding.checkBox.isChecked = !binding.checkBox.isChecked
        }

    }

    private fun submitPayment() {
        (activity as CustomActivity).showProgressAlert(false, null)
        val bankCode = dCB007Model!!.bankCode
        // The Settings.Secure.ANDROID_ID value is sent along with the bank code.
        val deviceId =
            Settings.Secure.getString((activity as CustomActivity).contentResolver, Settings.Secure.ANDROID_ID)
        viewModel.fetchBankDetail(bankCode, deviceId, TAG)
    }

}
