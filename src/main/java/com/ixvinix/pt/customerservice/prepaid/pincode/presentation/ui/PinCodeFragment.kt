/*
 * Lets the user enter a prepaid PIN code for a phone number and redeem it. `onCreate` reads the
 * arguments written by `newInstance`. `onCreateView` shows the phone label and watches the PIN
 * field so the next button is enabled only at exactly 14 characters; confirming the dialog that
 * button opens calls `viewModel.redeemPinCode`. `observeUiState` collects the view model's state
 * while the view is started and shows progress, an error or a success sheet, clearing the state
 * after each outcome. The success sheet then either goes back or opens the balance screen,
 * depending on `fromBalance`.
 */
package com.ixvinix.pt.customerservice.prepaid.pincode.presentation.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.Fragment.prepaid.PrepaidBalanceFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.databinding.PinCodeBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.prepaid.pincode.presentation.PincodeRedeemViewModel
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.ToolbarHelper
import com.ixvinix.pt.customerservice.view.SimpleBottomSheet
import com.ixvinix.pt.customerservice.view.TwoButtonBottomSheet
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class PinCodeFragment : BaseFragment() {
    companion object Factory {
        private const val ARG_PHONE_NUMBER = "phone_number"
        private const val ARG_HLRG_TYPE = "hlrg_type"
        /**
         * `fromBalance` defaults to false and is stored under the literal key "from_balance",
         * which must match the key read back in `onCreate`.
         */
        fun newInstance(phoneNumber: String, hlrgType: String, fromBalance: Boolean = false): PinCodeFragment {
            val fragment = PinCodeFragment()
            val bundle = Bundle()
            bundle.putString(ARG_PHONE_NUMBER, phoneNumber)
            bundle.putString(ARG_HLRG_TYPE, hlrgType)
            bundle.putBoolean("from_balance", fromBalance)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: PinCodeBinding
    private val viewModel: PincodeRedeemViewModel by viewModel()

    private lateinit var phoneNumber: String
    private lateinit var hlrgType: String
    /**
     * Chooses where the success sheet's first button navigates: back when true, to a new balance
     * screen when false.
     */
    private var fromBalance: Boolean = false

    // Number of characters still missing from the PIN code
    private var remainingCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments are null, the two lateinit strings stay unset and reading them in
        // `onCreateView` throws, so the fragment must be built through `newInstance`.
        arguments?.let {
            phoneNumber = it.getString(ARG_PHONE_NUMBER, "")
            hlrgType = it.getString(ARG_HLRG_TYPE, "")
            fromBalance = it.getBoolean("from_balance", false)
        }
        // The same toolbar setup is repeated in `onHiddenChanged`, because a hidden fragment that
        // is shown again does not pass through `onCreate`.
        setByToolbarUtil(true, false)
        ToolbarHelper.setupToolbar(
            activity as AppCompatActivity,
            getString(R.string.prepaid_pin_code_title)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PinCodeBinding.inflate(inflater, container, false)
        val view = binding.root
        // The label is the phone number followed by the type in parentheses.
        binding.phoneText.setText("$phoneNumber ($hlrgType)")
        // `afterTextChanged` runs after every edit, so the button and hint are recomputed from the
        // full current text rather than from the change range.
        binding.pinInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateConfirmState()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        binding.nextButton.setOnClickListener {
            // The early return makes a click on a disabled button do nothing.
            if (!binding.nextButton.isEnabled) return@setOnClickListener
            val context = requireContext()
            // The PIN is read again when the user confirms, so the value sent is the field's text
            // at that moment.
            showConfirmDialog(context, phoneNumber, binding.pinInput.text.toString()) { confirmed ->
                if (confirmed) {
                    viewModel.redeemPinCode(phoneNumber, binding.pinInput.text.toString())
                }
            }
        }
        return view
    }

    /**
     * Re-applies the toolbar whenever the fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setByToolbarUtil(true, false)
            ToolbarHelper.setupToolbar(
                activity as AppCompatActivity,
                getString(R.string.prepaid_pin_code_title)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val statusBarHeight = DisplayUtils.getStatusBarHeight(activity)
        val actionBarHeight = DisplayUtils.getActionBarHeight(activity)
        // The top padding is the status bar height plus the action bar height, for example 24 + 56
        // = 80 pixels, so the content starts below both bars.
        binding.root.setPadding(0, statusBarHeight + actionBarHeight, 0, 0)
        observeUiState()
    }

    /**
     * Collection runs on the view lifecycle and restarts each time the view reaches STARTED.
     * Because of this, every outcome is cleared from the view model, so it is not shown again when
     * collection resumes.
     */
    private fun observeUiState() {
        val realUiState = viewModel.uiState
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                realUiState.collect { uiState ->
                    if (uiState.loading) {
                        (activity as CustomActivity).showProgressAlert(false, null)
                    } else {
                        (activity as CustomActivity).dismissProgressAlert()
                        // When loading is false, the progress alert is dismissed first, and then
                        // the exception, error message and success cases are checked in that
                        // order.
                        if (uiState.exception) {
                            (activity as CustomActivity).errorAlert(false)
                            viewModel.clearState()
                        }
                        if (!uiState.errMsgDesc.isNullOrEmpty()) {
                            // The server's error description goes on a new line under the fixed
                            // failure title.
                            displayErrorDialog(getString(R.string.prepaid_pin_code_top_up_fail) + "\n" + uiState.errMsgDesc)
                            viewModel.clearState()
                        }
                        if (uiState.success) {
                            // The message is the phone prefix plus the number, then the success
                            // text on a new line.
                            displaySuccessDialog(getString(R.string.prepaid_pin_code_confirm_dialog_phone) + phoneNumber + "\n" + getString(R.string.prepaid_pin_code_top_up_success))
                            viewModel.clearState()
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a length of exactly 14 enables the button. For example, 10 characters give a
     * `remainingCount` of 4 and the count hint is shown with 4, while empty text shows the plain
     * hint instead.
     */
    private fun updateConfirmState() {
        val pin = binding.pinInput.text.toString()
        // A complete PIN code has 14 characters
        if (pin.length == 14) {
            binding.nextButton.isEnabled = true
            binding.errorText.text = ""
        } else {
            remainingCount = 14 - pin.length
            binding.nextButton.isEnabled = false
            binding.errorText.text = if (pin.isEmpty()) {
                getString(R.string.prepaid_pin_code_error_tip)
            } else {
                getString(R.string.prepaid_pin_code_error_count_tip, remainingCount)
            }
        }
    }

    /**
     * `onResult` is called with false from cancel and true from confirm. Closing the dialog in any
     * other way calls neither.
     */
    fun showConfirmDialog(
        context: Context,
        phone: String,
        pinCode: String,
        onResult: (Boolean) -> Unit
    ) {
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.dialog_pin_code_confirm, null)
        val tvPhone = dialogView.findViewById<TextView>(R.id.tvPhoneValue)
        val tvPinCode = dialogView.findViewById<TextView>(R.id.tvPinCodeValue)
        val btnCancel = dialogView.findViewById<Button>(R.id.btnCancel)
        val btnConfirm = dialogView.findViewById<Button>(R.id.btnConfirm)
        tvPhone.text = phone
        tvPinCode.text = pinCode
        val dialog = AlertDialog.Builder(context)
            .setView(dialogView)
            .create()
        // The window changes are made after `show()`. The width is 80% of the screen width, for
        // example 1080 × 0.8 = 864 pixels.
        dialog.show()
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            setLayout((context.resources.displayMetrics.widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        btnCancel.setOnClickListener {
            dialog.dismiss()
            onResult(false)
        }
        btnConfirm.setOnClickListener {
            dialog.dismiss()
            onResult(true)
        }
    }

    private lateinit var errorDialog: SimpleBottomSheet

    /**
     * A new sheet is built on every call and replaces the previous reference. Its confirm button
     * logs an analytics event and then calls `expand` on the sheet.
     */
    private fun displayErrorDialog(text: String) {
        errorDialog = SimpleBottomSheet.SimpleBottomSheetBuilder().subtitle(text)
            .confirmListener(View.OnClickListener {
                AnalyticsLogger.logEventWithAction(activity, "showBottomSheet", "confirmButton")
                errorDialog.expand()
            })
            .build(requireActivity())
        errorDialog.show()
    }

    private lateinit var successDialog: TwoButtonBottomSheet
    /**
     * A new sheet is built on each success. Both buttons call `expand`, and only the first one
     * also navigates.
     */
    private fun displaySuccessDialog(text: String) {
        successDialog = TwoButtonBottomSheet.TwoButtonBottomSheetBuilder().subtitle(text)
            .firstListener(View.OnClickListener {
                successDialog.expand()
                if (fromBalance) {
                    onBackPressed()
                } else {
                    startFragment(
                        PrepaidBalanceFragment(),
                        null
                    )
                }
            })
            .secondListener(View.OnClickListener {
                successDialog.expand()
            })
            .build(requireActivity())
        successDialog.show()
    }

    private fun startFragment(fragment: Fragment?, bundle: Bundle?) {
        // Switches the activity's `custom_Layout` container to the given fragment, passing this
        // fragment and the bundle to `FragmentUtils`.
        FragmentUtils.hideAndReplaceFragment(activity?.supportFragmentManager, this, fragment, R.id.custom_Layout, bundle, true, true, false )
    }

}
