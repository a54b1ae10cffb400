/*
 * Collects a four-character DCB password in two rows of single-character boxes, a new row and a
 * confirmation row, checks that the rows match, and submits the result through DcbViewModel.
 * onAttach reads the title, service type, status flag and change-password flag from the fragment
 * arguments. onViewCreated then wires two LiveData observers, the per-box listeners and the
 * confirm button. Confirm compares the two rows and calls changePassword. A successful password
 * result either shows DcbResultFragment at once (change-password mode) or goes on to updateStatus,
 * whose success then shows DcbResultFragment, and the progress dialog opened on submit is
 * dismissed by whichever observer ends this chain.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.SoftKeyboardResizer
import com.ixvinix.pt.customerservice.ViewModel.DcbViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.databinding.DcbSettingPasswordFragmentBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils

class DcbPasswordFragment : BaseFragment() {
    /**
     * Tag passed with every view-model call; it holds the simple class name,
     * "DcbPasswordFragment".
     */
    private val tag = DcbPasswordFragment::class.java.simpleName
    /**
     * Taken from the "svcType" argument and null when that key is absent; a null value makes the
     * password-success branch skip the status update.
     */
    private var svcType: String? = ""
    /**
     * Taken from the "status" argument, defaulting to false when the key is missing; it is null
     * only when the fragment has no arguments bundle at all.
     */
    private var status: Boolean? = false
    /**
     * Number of characters a box must hold to count as filled. With 1, a box of length 1 is full
     * and advances focus, and a box of length 0 is empty.
     */
    private var digitLength = 1
    /**
     * True selects change-password mode: password success goes straight to the result screen, and
     * the confirm click is logged under the password-setting event names.
     */
    private var changePw: Boolean? = false

    /**
     * Assigned in onAttach, which runs before the view and its confirm click listener exist, so
     * the click handler always finds it set.
     */
    private lateinit var urlLauncher: CustomerParam
    private lateinit var binding: DcbSettingPasswordFragmentBinding
    private val viewModel: DcbViewModel by viewModels()

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        // The toolbar title comes from the "title" argument and is set as soon as the fragment
        // attaches, before any view is inflated.
        setNewToolBarTitle(arguments?.getString("title"), false, false, true)
        urlLauncher = CustomerParam()
        status = arguments?.getBoolean("status", false)
        svcType = arguments?.getString("svcType")
        changePw = arguments?.getBoolean("isChangePw", false)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a field because the listener setup methods and the observers all
        // reach the boxes through it after onCreateView returns.
        binding = DcbSettingPasswordFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This fragment is hidden, not removed, when the result screen is shown, so this runs when
        // it becomes visible again; if DcbResultFragment reports it is attached, the form is
        // dropped through FragmentUtils.popBackStack rather than being shown for another entry.
        if (!hidden &&  DcbResultFragment.getAttached()) {
            FragmentUtils.popBackStack(activity.supportFragmentManager, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SoftKeyboardResizer(activity)
        // The top padding equals the status bar height plus the action bar height, so the form
        // starts below the toolbar.
        binding.root.setPadding(
                0,
                DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.getActionBarHeight(activity),
                0,
                0
        )
        // Handles the reply to changePassword. Any result other than Success closes the progress
        // dialog and shows the generic error alert.
        viewModel.password.observe(viewLifecycleOwner) { result ->
            when (result) {
                is DcbViewModel.PasswordResult.Success -> {
                    // Change-password mode ends after this step, so the progress dialog is closed
                    // here, before the result screen is shown.
                    if (changePw == true) {
                        (activity as CustomActivity).dismissProgressAlert()
                        // Hides this fragment and shows a new DcbResultFragment in custom_Layout,
                        // passing this fragment's own arguments bundle, so the result screen gets
                        // the same title, svcType, status and isChangePw values.
                        FragmentUtils.hideAndReplaceFragment(
                                this.activity.supportFragmentManager,
                                this,
                                DcbResultFragment(),
                                R.id.custom_Layout,
                                this.arguments,
                                true,
                                true,
                                false
                        )
                    } else if (svcType != null && status != null) {
                        // In status mode the password step is followed by the status update. The
                        // progress dialog stays open here, and the status observer closes it when
                        // that second reply arrives.
                        requestSend(svcType!!, status!!)
                    }
                }
                else -> {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert(false)
                }
            }
        }
        // Handles the reply to updateStatus. The dialog is closed before branching, so both
        // success and failure end with it dismissed.
        viewModel.status.observe(viewLifecycleOwner) { result ->
            (activity as CustomActivity).dismissProgressAlert()
            when (result) {
                is DcbViewModel.StatusResult.Success -> {
                    FragmentUtils.hideAndReplaceFragment(
                            this.activity.supportFragmentManager,
                            this,
                            DcbResultFragment(),
                            R.id.custom_Layout,
                            this.arguments,
                            true,
                            true,
                            false
                    )
                }
                else -> (activity as CustomActivity).errorAlert(false)
            }
        }
        // Listeners are attached only after both observers exist, so no submission can start
        // before its reply has somewhere to go.
        setupListeners()
        setUI()
    }

    private fun requestSend(svcType: String, status: Boolean) {
        // The result is not returned here; it arrives later through viewModel.status.
        viewModel.updateStatus(activity, svcType, status, tag)
    }

    /**
     * Enables confirm only when all eight new and confirmation boxes hold exactly digitLength
     * characters. The old-password boxes are not part of this check. Example: seven boxes filled
     * and newConfirmPwd4 empty gives false, so the button stays disabled.
     */
    private fun updateSubmitButton() {
        binding.confirmButton.isEnabled = (
                binding.newPwd1.length() == digitLength &&
                binding.newPwd2.length() == digitLength &&
                binding.newPwd3.length() == digitLength &&
                binding.newPwd4.length() == digitLength &&
                binding.newConfirmPwd1.length() == digitLength &&
                binding.newConfirmPwd2.length() == digitLength &&
                binding.newConfirmPwd3.length() == digitLength &&
                binding.newConfirmPwd4.length() == digitLength
        )
    }

    /**
     * Confirmation row. Its first box has no key listener, so backspace in an empty first box gets
     * only the EditText's default handling.
     */
    private fun setupFirstGroupWatchers() {
        // First group (Confirm Password Field)
        // Dealing with the first text box
        binding.newConfirmPwd1.doAfterTextChanged {
            // Filling a box moves focus to the next one. For example, typing 5 into box 1 gives
            // length 1, which equals digitLength, so focus jumps to box 2; the button state is
            // refreshed either way.
            if (binding.newConfirmPwd1.text.toString().length == digitLength)
            {
                binding.newConfirmPwd2.requestFocus()
            }
            updateSubmitButton()
        }
        // Dealing with the second text box
        binding.newConfirmPwd2.doAfterTextChanged {
            if (binding.newConfirmPwd2.text.toString().length == digitLength)
            {
                binding.newConfirmPwd3.requestFocus()
            }
            updateSubmitButton()
        }
        // Dealing with the backspace button
        binding.newConfirmPwd2.setOnKeyListener { v, keyCode, event ->
            if (event.keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                //当前有一位的时候直接清空当前位
                if (binding.newConfirmPwd2.text.toString().length == digitLength)
                {
                    // A backspace on a filled box clears it directly, while focus stays on this
                    // box.
                    binding.newConfirmPwd2.setText("");
                }else if (binding.newConfirmPwd2.text.toString().length == 0)
                { //当前位没有时 清空上一位
                    // A backspace on an empty box steps back and clears the previous box in the
                    // same press, so holding or repeating backspace walks leftwards through the
                    // row.
                    binding.newConfirmPwd1.requestFocus();
                    binding.newConfirmPwd1.setText("");
                }
                // Returning true consumes the DEL key-down, so the EditText does not also apply
                // its own deletion on top of the clearing above.
                true
            }else{
                // Any other key event, including the DEL key-up, moves focus forward when this box
                // is already full. Returning false leaves the event unconsumed.
                if (binding.newConfirmPwd2.text.toString().length == digitLength)
                {
                    binding.newConfirmPwd3.requestFocus();
                }
                false
            }
        }
        // Dealing with the third text box
        binding.newConfirmPwd3.doAfterTextChanged {
            if (binding.newConfirmPwd3.text.toString().length == digitLength)
            {
                binding.newConfirmPwd4.requestFocus()
            }
            updateSubmitButton()
        }
        // Dealing with the backspace button
        binding.newConfirmPwd3.setOnKeyListener { v, keyCode, event ->
            if (event.keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                //当前有一位的时候直接清空当前位
                if (binding.newConfirmPwd3.text.toString().length == digitLength)
                {
                    binding.newConfirmPwd3.setText("")
                }else if (binding.newConfirmPwd3.text.toString().length == 0)
                { //当前位没有时 清空上一位
                    binding.newConfirmPwd2.requestFocus();
                    binding.newConfirmPwd2.setText("");
                }
                true
            }else{
                if (binding.newConfirmPwd3.text.toString().length == digitLength)
                {
                    binding.newConfirmPwd4.requestFocus();
                }
                false
            }
        }
        // Dealing with the last text box
        binding.newConfirmPwd4.doAfterTextChanged {
            // The last box has no box to its right, so its watcher only refreshes the button.
            updateSubmitButton()
        }
        // Dealing with the backspace button
        binding.newConfirmPwd4.setOnKeyListener { v, keyCode, event ->
            if (event.keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                //当前有一位的时候直接清空当前位
                if (binding.newConfirmPwd4.text.toString().length == digitLength)
                {
                    binding.newConfirmPwd4.setText("");
                }else if (binding.newConfirmPwd4.text.toString().length == 0)
                { //当前位没有时 清空上一位
                    binding.newConfirmPwd3.requestFocus();
                    binding.newConfirmPwd3.setText("");
                }
                true
            }else{
                if (binding.newConfirmPwd4.text.toString().length == digitLength)
                {
                    binding.newConfirmPwd4.requestFocus();
                }
                false
            }
        }
    }

    /**
     * Each of the three setup calls attaches listeners to its own four boxes (old, new,
     * confirmation), so the order of these calls does not change behaviour.
     */
    private fun setupListeners() {
        setupThirdGroupWatchers()
        setupSecondGroupWatchers()
        setupFirstGroupWatchers()
        binding.confirmButton.setOnClickListener { _ ->
            if (changePw == true) {
                // The analytics event and the tracked link are chosen by mode. Both are logged on
                // every press before the rows are compared, so presses with mismatched rows are
                // counted too.
                AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "DCB額度","UIUX_DCB小額設定密碼_2小額密碼")
                urlLauncher.trackClick(activity, "url", "http://csapp.example/UIUXDCBMPPwdPwd")
            } else {
                AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "DCB額度","UIUX_DCB代收服務開關_2小額密碼")
                urlLauncher.trackClick(activity, "url", "http://csapp.example/UIUXDCBServiceStatusPwd")
            }
            // Boxes are joined left to right; for example 1, 2, 3, 4 gives "1234".
            val newPassword = binding.newPwd1.text.toString() +
                    binding.newPwd2.text.toString() +
                    binding.newPwd3.text.toString() +
                    binding.newPwd4.text.toString()
            val confirmNewPassword = binding.newConfirmPwd1.text.toString() +
                    binding.newConfirmPwd2.text.toString() +
                    binding.newConfirmPwd3.text.toString() +
                    binding.newConfirmPwd4.text.toString()
            // Example: "1234" against "1243" shows the mismatch message and sends nothing. Only
            // when the two rows match is the new-row string submitted.
            if (newPassword != confirmNewPassword) {
                (activity as CustomActivity).msgAlert(
                        resources.getString(R.string.dcb_pwd_diff),
                        false
                )
            } else {
                // To submit
                submitPassword(newPassword)
            }
        }

    }

    /**
     * New-password row. It follows the same focus-forward and backspace rules as the confirmation
     * row, and its first box likewise has no key listener.
     */
    private fun setupSecondGroupWatchers() {
        // Dealing with the first text box
        binding.newPwd1.doAfterTextChanged {
            // Each box counts as full once its length equals digitLength; at that point focus
            // moves right, and the button state is recomputed after every edit.
            if (binding.newPwd1.text.toString().length == digitLength) {
                binding.newPwd2.requestFocus()
            }
            updateSubmitButton()
        }
        // Dealing with the second text box
        binding.newPwd2.doAfterTextChanged {
            if (binding.newPwd2.text.toString().length == digitLength) {
                binding.newPwd3.requestFocus()
            }
            updateSubmitButton()
        }
        // Dealing with the backspace button
        binding.newPwd2.setOnKeyListener { v, keyCode, event ->
            if (event.keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                //当前有一位的时候直接清空当前位
                if (binding.newPwd2.text.toString().length == digitLength) {
                    binding.newPwd2.setText("");
                } else if (binding.newPwd2.text.toString().length == 0) {
                    //当前位没有时 清空上一位
                    binding.newPwd1.requestFocus();
                    binding.newPwd1.setText("");
                }
                true
            } else {
                if (binding.newPwd2.text.toString().length == digitLength) {
                    binding.newPwd3.requestFocus();
                }
                false
            }
        }
        // Dealing with the third text box
        binding.newPwd3.doAfterTextChanged {
            if (binding.newPwd3.text.toString().length == digitLength) {
                binding.newPwd4.requestFocus()
            }
            updateSubmitButton()
        }
        // Dealing with the backspace button
        binding.newPwd3.setOnKeyListener { v, keyCode, event ->
            if (event.keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                //当前有一位的时候直接清空当前位
                if (binding.newPwd3.text.toString().length == digitLength) {
                    binding.newPwd3.setText("");
                } else if (binding.newPwd3.text.toString().length == 0) {
                    //当前位没有时 清空上一位
                    binding.newPwd2.requestFocus();
                    binding.newPwd2.setText("");
                }
                true
            } else {
                if (binding.newPwd3.text.toString().length == digitLength) {
                    binding.newPwd4.requestFocus();
                }
                false
            }
        }
        // Dealing with the last text box
        binding.newPwd4.doAfterTextChanged {
            updateSubmitButton()
        }
        // Dealing with the backspace button
        binding.newPwd4.setOnKeyListener { v, keyCode, event ->
            if (event.keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                //当前有一位的时候直接清空当前位
                if (binding.newPwd4.text.toString().length == digitLength) {
                    binding.newPwd4.setText("");
                } else if (binding.newPwd4.text.toString().length == 0) {
                    //当前位没有时 清空上一位
                    binding.newPwd3.requestFocus();
                    binding.newPwd3.setText("");
                }
                true;
            } else {
                if (binding.newPwd4.text.toString().length == digitLength) {
                    binding.newPwd4.requestFocus();
                }
                false;
            }
        }
    }

    /**
     * Old-password row, which setUI hides. It follows the same per-box rules, but its boxes do not
     * feed updateSubmitButton's check or the submitted password.
     */
    private fun setupThirdGroupWatchers() {
        // Dealing with the first textbox
        binding.oldPwd1.doAfterTextChanged {
            if (binding.oldPwd1.text.toString().length == digitLength)
            {
                binding.oldPwd2.requestFocus()
            }
            // The button state is recomputed here as in the other rows, even though these boxes
            // are not part of the enable condition.
            updateSubmitButton()
        }
        // Dealing with the second textbox
        binding.oldPwd2.doAfterTextChanged {
            if (binding.oldPwd2.text.toString().length == digitLength)
            {
                binding.oldPwd3.requestFocus()
            }
            updateSubmitButton()
        }
        // Dealing with the second textbox for back pressed
        binding.oldPwd2.setOnKeyListener { v, keyCode, event ->
            if (event.keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                //当前有一位的时候直接清空当前位
                if (binding.oldPwd2.text.toString().length == digitLength)
                {
                    binding.oldPwd2.setText("");
                }else if (binding.oldPwd2.text.toString().length == 0)
                { //当前位没有时 清空上一位
                    binding.oldPwd1.requestFocus();
                    binding.oldPwd1.setText("");
                }
                true
            }else{
                if (binding.oldPwd2.text.toString().length == digitLength)
                {
                    binding.oldPwd3.requestFocus();
                }
                false;
            }
        }
        // Dealing with the third textbox
        binding.oldPwd3.doAfterTextChanged {
            if (binding.oldPwd3.text.toString().length == digitLength)
            {
                binding.oldPwd4.requestFocus()
            }
            updateSubmitButton()
        }
        // Dealing with the third textbox for back pressed
        binding.oldPwd3.setOnKeyListener { v, keyCode, event ->
            if (event.keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                //当前有一位的时候直接清空当前位
                if (binding.oldPwd3.text.toString().length == digitLength)
                {
                    binding.oldPwd3.setText("")
                }else if (binding.oldPwd3.text.toString().length == 0)
                { //当前位没有时 清空上一位
                    binding.oldPwd2.requestFocus()
                    binding.oldPwd2.setText("")
                }
                true
            }else{
                if (binding.oldPwd3.text.toString().length == digitLength)
                {
                    binding.oldPwd4.requestFocus();
                }
                false;
            }
        }
        // Dealing with the last textbox
        binding.oldPwd4.doAfterTextChanged {
            updateSubmitButton()
        }
        // Dealing with the last textbox for back pressed
        binding.oldPwd4.setOnKeyListener { v, keyCode, event ->
            if (event.keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                //当前有一位的时候直接清空当前位
                if (binding.oldPwd4.text.toString().length == digitLength)
                {
                    binding.oldPwd4.setText("")
                }else if (binding.oldPwd4.text.toString().length == 0)
                { //当前位没有时 清空上一位
                    binding.oldPwd3.requestFocus()
                    binding.oldPwd3.setText("")
                }
                true
            }else{
                if (binding.oldPwd4.text.toString().length == digitLength)
                {
                    binding.oldPwd4.requestFocus();
                }
                false;
            }
        }
    }

    /**
     * Opens the progress dialog that the observers later close, then starts the password change.
     * The reply comes back through viewModel.password rather than as a return value.
     */
    private fun submitPassword(newPassword: String) {
        // Progress
        (activity as CustomActivity).showProgressAlert(false, null)
        viewModel.changePassword(activity, newPassword, tag)
    }

    private fun setUI() {
        // Hides the old-password row, so only the new and confirmation rows are shown and only
        // they count toward enabling confirm.
        binding.layoutOldPwd.visibility = View.GONE
    }
}
