/*
 * Shows a terms-agreement screen for setting up a number transfer in one of two modes, pay or
 * receive-only, chosen by an integer read from the fragment arguments in onCreate. Two buttons ask
 * the view model for a document through applyService. The result comes back through the applyData
 * LiveData and opens in a dialog with a WebView, while errors come back through commonError and
 * failData. Both check boxes must be ticked before the next button replaces this screen with that
 * mode's next fragment, passing on the same arguments. A progress alert is shown before each
 * request and dismissed in every observer.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer

import android.app.AlertDialog
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ModelFactory.ItemViewModelFactory
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository2
import com.ixvinix.pt.customerservice.ViewModel.CustomerServiceViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.ProvisionalAlertBinding
import com.ixvinix.pt.customerservice.databinding.SetAccountStep1FragmentBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.SecureRequest
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils

/**
 * The fragment is its own click listener, so one onClick serves all five clickable views by
 * comparing identities.
 */
class NumberTransferFragment6 : BaseFragment(), View.OnClickListener {
    /**
     * Sent as the last argument of every applyService call.
     */
    private val TAG: String = NumberTransferFragment6::class.java.simpleName
    private lateinit var binding: SetAccountStep1FragmentBinding
    private lateinit var viewModel: CustomerServiceViewModel
    /**
     * Stays 0 until onCreate reads the argument, and is compared against payStatus and
     * receiveOnlyStatus.
     */
    private var serviceType = 0
    private lateinit var customerParam: CustomerParam

    private fun submitAgreement() {
        // If either box is unticked, a toast asks the user to tick the terms and nothing
        // navigates.
        if (binding.checkBox1.isChecked && binding.checkBox2.isChecked) {
            // If serviceType matches neither status, nothing happens at all, not even a toast.
            if (serviceType == NumberTransferFragment2.payStatus()) {
                AnalyticsLogger.logFirebaseEvent(activity, "服務", "用戶服務", "UIUX_門號收付款_設定_收付款_1同意條款")
                customerParam.trackClick(activity, "url", "http://service.example/UIUXCellTransSetupPayCF")
                FragmentUtils.hideAndReplaceFragment(
                    activity?.supportFragmentManager,
                    hideFragment,
                    NumberTransferFragment(),
                    R.id.custom_Layout,
                    requireArguments(),
                    true,
                    true,
                    false
                )
            } else if (serviceType == NumberTransferFragment2.receiveOnlyStatus()) {
                AnalyticsLogger.logFirebaseEvent(activity, "服務", "用戶服務", "UIUX_門號收付款_設定_僅收款_1同意條款")
                customerParam.trackClick(activity, "url", "http://service.example/UIUXCellTransSetupRecCF")
                FragmentUtils.hideAndReplaceFragment(
                    activity?.supportFragmentManager,
                    hideFragment,
                    ReceiveTransferFragment(),
                    R.id.custom_Layout,
                    requireArguments(),
                    true,
                    true,
                    false
                )
            }
        } else {
            Toast.makeText(activity, "請勾選條款", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The title comes from the button that matches the request type: "service" uses the first
     * button's label, and any other type uses the second.
     */
    private fun onServiceResult(data: SecureRequest) {
        (activity as CustomActivity).dismissProgressAlert()
        if (data.type == "service") {
            showWebDialog(binding.setBankBt1.text.toString(), data.url)
        } else {
            showWebDialog(binding.setBankBt2.text.toString(), data.url)
        }
    }

    private fun dismissDialog(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * The dialog is shown before its title and URL are set, and nothing is shown when the fragment
     * has no activity.
     */
    fun showWebDialog(title: String, url: String) {
        val bind = ProvisionalAlertBinding.inflate(layoutInflater)
        val rootAlert: View = bind.root
        activity?.let {
            val alert = AlertDialog.Builder(it, R.style.WaliDialogTheme).setView(rootAlert)
            val dialog = alert.show()
            bind.title.text = title
            bind.webView.loadUrl(url)
            bind.close.setOnClickListener {
                dismissDialog(dialog, it)
            }
        }
    }

    override fun onClick(v: View?) {
        if (v === binding.setBankBt1) {
            (activity as CustomActivity).showProgressAlert(false, null)
            if (serviceType == NumberTransferFragment2.payStatus()) {
                // The first argument names the document kind ("service" for the first button,
                // "personal" for the second). The second argument is "pay" only when serviceType
                // equals payStatus, so any other value, including the default 0, requests "rec".
                // The device's ANDROID_ID is passed third.
                val android_id = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
                viewModel.applyService("service", "pay", android_id, TAG)
            } else {
                val android_id = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
                viewModel.applyService("service", "rec", android_id, TAG)
            }
        } else if (v === binding.setBankBt2) {
            (activity as CustomActivity).showProgressAlert(false, null)
            if (serviceType == NumberTransferFragment2.payStatus()) {
                val android_id = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
                viewModel.applyService("personal", "pay", android_id, TAG)
            } else {
                val android_id = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
                viewModel.applyService("personal", "rec", android_id, TAG)
            }
        } else if (v === binding.checkBox1Layout) {
            // Tapping the whole row toggles its box, so the row works as a larger touch target.
            binding.checkBox1.isChecked = !binding.checkBox1.isChecked
        } else if (v === binding.checkBox2Layout) {
            binding.checkBox2.isChecked = !binding.checkBox2.isChecked
        } else if (v === binding.nextButton) {
            submitAgreement()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customerParam = CustomerParam()
        // The new-style toolbar is used only when the AB test is enabled and the user is not
        // prepaid; the other two cases set the same title the old way.
        if (CustomerParam.isAbTestEnabled(activity)) {
            if (!customerParam.isPrepaidUser(activity)) {
                setNewToolBarTitle(
                    activity.getString(R.string.set_bank_title),
                    false,
                    false,
                    true
                )
            } else {
                setToolBarTitle(activity.getString(R.string.set_bank_title))
            }
        } else {
            setToolBarTitle(activity.getString(R.string.set_bank_title))
        }
        // The cast throws ClassCastException unless the host is a MainActivity.
        val repository = CustomerServiceRepository2(activity as MainActivity)
        val factory = ItemViewModelFactory(repository)
        // The view model is scoped to this fragment, and the factory supplies it with the
        // repository.
        viewModel = ViewModelProvider(this, factory).get(CustomerServiceViewModel::class.java)
        // getInt returns 0 when the key is absent, which matches neither mode in submitAgreement.
        serviceType = requireArguments().getInt(NumberTransferFragment2.getTypeKey())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is replaced each time the view is created, so later code reads the current
        // view.
        binding = SetAccountStep1FragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Leave this screen once a refresh or a pending return has been flagged
        if (!hidden && (AccountPaymentFragment.shouldReload || AccountPaymentFragment.shouldRefresh)) {
            FragmentUtils.popBackStack(activity.supportFragmentManager, false)
        } else {
            // This branch runs when the fragment is being hidden or no reload or refresh flag is
            // set. If pendingReturn is set, it pops the back stack in either case and leaves the
            // flag unchanged here.
            if (!AccountPaymentFragment.pendingReturn) return
            FragmentUtils.popBackStack(activity.supportFragmentManager, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The top padding is the action bar height plus the status bar height, so content starts
        // below both bars.
        binding.root.setPadding(
            0,
            DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity),
            0,
            0
        )
        // Only the first button's label depends on the mode; an unmatched type keeps the layout's
        // default text.
        if (serviceType == NumberTransferFragment2.payStatus()) {
            binding.setBankBt1.text = activity.resources.getString(R.string.set_bank_bt1)
        } else if (serviceType == NumberTransferFragment2.receiveOnlyStatus()) {
            binding.setBankBt1.text = activity.resources.getString(R.string.set_bank_bt2)
        }
        binding.setBankBt1.setOnClickListener(this)
        binding.setBankBt2.setOnClickListener(this)
        binding.checkBox1Layout.setOnClickListener(this)
        binding.checkBox2Layout.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)
        // The observers are tied to viewLifecycleOwner, so they go away with the view and are not
        // doubled when the view is recreated.
        viewModel.applyData.observe(viewLifecycleOwner) { data ->
            onServiceResult(data)
        }
        viewModel.commonError.observe(viewLifecycleOwner) { data: APIError ->
            (activity as CustomActivity).dismissProgressAlert()
            // Code "8" with details sets pendingReturn, so the next onHiddenChanged pops this
            // screen, and calls msgAlert with true. Other non-empty details use false, and empty
            // details fall back to errorAlert.
            if (data.code == "8" && !TextUtils.isEmpty(data.details)) {
                AccountPaymentFragment.pendingReturn = true
                (activity as CustomActivity).msgAlert(data.details, true)
            } else if (!TextUtils.isEmpty(data.details)) {
                (activity as CustomActivity).msgAlert(data.details, false)
            } else {
                (activity as CustomActivity).errorAlert(false)
            }
        }

        // The failure payload goes straight to msgAlert as the message.
        viewModel.failData.observe(viewLifecycleOwner) { data ->
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).msgAlert(data, false)
        }
    }
}
