/*
 * Collects an ID number typed one character at a time into four linked input fields, sends the
 * joined value to ServiceViewModel for checking, and then navigates or cancels a service based on
 * the result and on applyStatus. onCreate reads applyStatus and the matching service model from
 * the arguments, so which lateinit model the later handlers may touch depends on that status.
 * onViewCreated connects the LiveData streams to handler methods, and the text watchers and key
 * listeners move focus forward when a character is typed and backward on repeated deletes.
 * refreshSubmitState enables the confirm button when all four fields hold text and disables it
 * otherwise. A confirm click starts verification, and a successful result can lead to a cancel
 * request whose outcome arrives through further observers.
 */
package com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.Repository.ServiceRepository
import com.ixvinix.pt.customerservice.ViewModel.ServiceViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsMargins
import com.ixvinix.pt.customerservice.common.applyInsetsPaddingKeepBottom
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.ProjectDidCheckBinding
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.AppliedServiceDetail
import com.ixvinix.pt.customerservice.models.CsInfoQuery
import com.ixvinix.pt.customerservice.models.ServiceDetail
import com.ixvinix.pt.customerservice.models.RecommendServiceProjInfoItem
import com.ixvinix.pt.customerservice.models.ServiceDetailModel
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.ModelFactory.ProjectDViewModelFactory

/**
 * Collects an ID as four single-character fields, then routes by applyStatus. Statuses 0 and 1
 * read a ServiceDetail from the arguments; every other status reads an
 * AppliedServiceDetail.
 */
class ProjectDIdVerifyFragment : BaseFragment(), View.OnClickListener {

    private lateinit var binding: ProjectDidCheckBinding
    /**
     * Besides choosing the model, this value picks the confirm button label (2 and 4) and decides
     * which tracking events fire. onCreate sets it from the "applyStatus" argument, which defaults
     * to 0 when missing.
     */
    private var applyStatus = 0
    /**
     * Indexes projInfoList in onCreate for statuses 0 and 1, and is reported 1-based in tracking
     * events: position 0 is sent as 1.
     */
    private var itemPosition = 0
    /**
     * Backward-delete flags, one per earlier field. pendingClearOne is armed and consumed by the
     * second field's key listener, pendingClearTwo by the third and pendingClearThree by the
     * fourth. Any typed character in fields two to four resets all three.
     */
    private var pendingClearOne = false
    private var pendingClearTwo = false
    private var pendingClearThree = false

    private lateinit var viewModel: ServiceViewModel
    /**
     * Only one of these two models is initialized, depending on applyStatus. Reading the other one
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var appliedServiceModel: AppliedServiceDetail
    private lateinit var recommendServiceModel: ServiceDetail
    /**
     * Passed to every view-model call made here.
     */
    private val logTag = ProjectDIdVerifyFragment::class.java.simpleName

    private var extraText1 = ""
    private var extraText2 = ""
    private var extraText3 = ""
    private var extraText4 = ""

    private var title: String? = ""
    private lateinit var hostActivity: AppCompatActivity
    /**
     * onCreate sets both from the selected model, and both are appended to every tracking event.
     * Spaces are removed from phoneNumber before it is sent. For statuses 0 and 1, serviceCode
     * holds the projEndDate of the item at itemPosition.
     */
    private var phoneNumber = ""
    private var serviceCode = ""

    /**
     * Created in onAttach, so it exists before onCreate and all later callbacks. It sends tracking
     * events, and its isReady flag picks the keyboard type.
     */
    private lateinit var cpm: CustomerParam

    companion object {
        private const val DEFAULT_VALUE = "1"
    }

    /**
     * Button listener for the verification-failure sheet. Clearing each field fires its text
     * watcher with count 0, so refreshSubmitState disables the confirm button before focus returns
     * to the first field.
     */
    private class ResetFieldsAction(
        private val fragment: ProjectDIdVerifyFragment,
        private val dialog: AlertBottomSheet
    ) : AlertBottomSheet.ButtonActionListener {
        override fun action(view: View?, index: Int) {
            fragment.binding.idNumber1.setText("")
            fragment.binding.idNumber2.setText("")
            fragment.binding.idNumber3.setText("")
            fragment.binding.idNumber4.setText("")
            dialog.dismiss()
            fragment.focusAndShowKeyboard(fragment.binding.idNumber1)
        }
    }

    /**
     * Enables the field only if it is disabled, so repeated calls have no further effect.
     */
    private fun ensureEnabled(editText: EditText) {
        if (!editText.isEnabled) {
            editText.isEnabled = true
        }
    }

    /**
     * The argument is only used to hide the keyboard once every field is filled. For example,
     * fields "A","1","2","" keep the button disabled, and typing "3" into the fourth enables it
     * and hides the keyboard.
     */
    private fun refreshSubmitState(editText: EditText) {
        if (binding.idNumber1.length() != 0 &&
            binding.idNumber2.length() != 0 &&
            binding.idNumber3.length() != 0 &&
            binding.idNumber4.length() != 0
        ) {
            enableConfirmButton()
            hideKeyboard(editText)
        } else {
            disableConfirmButton()
        }
    }

    /**
     * Background, text colour and enabled/clickable state change together, so the look always
     * matches whether a click is accepted.
     */
    private fun disableConfirmButton() {
        binding.confirmButton.setBackgroundResource(R.drawable.bg_white_border_lightgray_button)
        binding.confirmButton.setTextColor(ContextCompat.getColor(activity, R.color.button_bord))
        binding.confirmButton.isEnabled = false
        binding.confirmButton.isClickable = false
    }

    private fun enableConfirmButton() {
        binding.confirmButton.setBackgroundResource(R.drawable.bg_orange_border_orange_button)
        binding.confirmButton.setTextColor(ContextCompat.getColor(activity, R.color.white))
        binding.confirmButton.isEnabled = true
        binding.confirmButton.isClickable = true
    }

    /**
     * Shows the progress alert before the request. The handlers that observe the view-model
     * results are what dismiss it.
     */
    private fun verifyIdNumber(idNumber: String) {
        (activity as CustomActivity).showProgressAlert(false, null)
        viewModel.fetchItemById(idNumber, logTag)
    }

    /**
     * Sends the applied service's item, name and channel with the fixed code "D" plus the given
     * id. Its outcome reaches handleCancelSuccess through basicResult or handleCancelFailure
     * through errorResult. Only status paths other than 0 and 1 call it, so appliedServiceModel is
     * initialized there.
     */
    private fun cancelService(id: String) {
        (activity as CustomActivity).showProgressAlert(false, null)
        viewModel.fetchBasicInfo(
            appliedServiceModel.serviceItem,
            appliedServiceModel.serviceName,
            "D",
            appliedServiceModel.channel,
            id,
            logTag
        )
    }

    /**
     * Reads the "addServiceItem" argument. If that argument is absent, no progress alert is shown
     * and no request is sent.
     */
    private fun submitAddServiceItem() {
        requireArguments().getString("addServiceItem")?.let {
            (activity as CustomActivity).showProgressAlert(false, null)
            viewModel.sendSwitch(activity, "RD", it, appliedServiceModel.serviceSeq, serviceCode, logTag)
        }
    }

    /**
     * Runs for each CsInfoQuery posted to infoResult. The progress alert is dismissed first
     * because every branch after it either navigates, shows a sheet or starts a new request with
     * its own progress alert.
     */
    private fun handleVerifyIdResult(result: CsInfoQuery) {
        (activity as CustomActivity).dismissProgressAlert()

        if (result.status == "Y") {
            // With status "Y": 4 submits the add-service item; 3 opens the apply screen when
            // needIdAuth is "Y" and cancels otherwise; 0 tracks and opens one of two apply
            // screens; 1 opens the apply screen; every other value, such as 2, cancels the
            // service.
            when (applyStatus) {
                4 -> submitAddServiceItem()
                3 -> {
                    if (appliedServiceModel.needIdAuth == "Y") {
                        // Forwards the same arguments bundle to the next screen. hideFragment, set
                        // to this fragment in onCreate, is passed as the second argument.
                        FragmentUtils.hideAndReplaceFragment(
                            activity.supportFragmentManager,
                            hideFragment,
                            DigitalServiceApplyFragment(),
                            R.id.custom_Layout,
                            requireArguments(),
                            true,
                            true,
                            false
                        )
                    } else {
                        cancelService(appliedServiceModel.serviceSeq)
                    }
                }
                0 -> {
                    cpm.trackClick(
                        activity,
                        "url",
                        "http://analytics.example/UIUXDigiServiceIDCheck^" + phoneNumber.replace(" ", "") + "^" + serviceCode + "^" + (itemPosition + 1)
                    )
                    // ServiceProjectApplyFragment is used only when layoutType is "T" and
                    // cancelDescList is non-empty. A "T" layout with an empty list still goes to
                    // DigitalServiceApplyFragment.
                    if (recommendServiceModel.layoutType == "T" && recommendServiceModel.cancelDescList.size > 0) {
                        FragmentUtils.hideAndReplaceFragment(
                            activity.supportFragmentManager,
                            hideFragment,
                            ServiceProjectApplyFragment(),
                            R.id.custom_Layout,
                            requireArguments(),
                            true,
                            true,
                            false
                        )
                    } else {
                        FragmentUtils.hideAndReplaceFragment(
                            activity.supportFragmentManager,
                            hideFragment,
                            DigitalServiceApplyFragment(),
                            R.id.custom_Layout,
                            requireArguments(),
                            true,
                            true,
                            false
                        )
                    }
                }
                1 -> FragmentUtils.hideAndReplaceFragment(
                    activity.supportFragmentManager,
                    hideFragment,
                    DigitalServiceApplyFragment(),
                    R.id.custom_Layout,
                    requireArguments(),
                    true,
                    true,
                    false
                )
                else -> cancelService(appliedServiceModel.serviceSeq)
            }
        } else {
            // A failed verification is tracked only for status 0, while the error sheet below
            // appears for every status.
            if (applyStatus == 0) {
                cpm.trackClick(
                    activity,
                    "url",
                    "http://analytics.example/UIUXDigiServiceIDCheckFail^" + phoneNumber.replace(" ", "") + "^" + serviceCode + "^" + (itemPosition + 1)
                )
            }
            // Shows the server's text2 as the message. Its single button runs ResetFieldsAction,
            // which clears the four fields and dismisses this same sheet.
            AlertBottomSheet(activity).apply {
                setDialogTitle(this@ProjectDIdVerifyFragment.resources.getString(R.string.verify_id_error))
                setButtonTexts(arrayOf(this@ProjectDIdVerifyFragment.resources.getString(R.string.verify_id_error_btn)))
                setContent(result.text2)
                setButtonClickListener(ResetFieldsAction(this@ProjectDIdVerifyFragment, this))
                show()
            }
        }
    }

    /**
     * Handles a cancel result from basicResult: it tracks the success, dismisses the progress
     * alert, then opens ProjectDFragment2.
     */
    private fun handleCancelSuccess(result: ServiceDetailModel) {
        cpm.trackClick(
            activity,
            "url",
            "http://analytics.example/UIUXDigiSubscribedCancelSuccess^" + phoneNumber.replace(" ", "") + "^" + serviceCode
        )
        (activity as CustomActivity).dismissProgressAlert()
        // apply adds the result to the fragment's own arguments bundle. Since the navigation call
        // passes that same bundle, ProjectDFragment2 receives the result under "DA0001Model".
        requireArguments().apply { putSerializable("DA0001Model", result) }.also {
            FragmentUtils.hideAndReplaceFragment(
                activity.supportFragmentManager,
                hideFragment,
                ProjectDFragment2(),
                R.id.custom_Layout,
                requireArguments(),
                true,
                true,
                false
            )
        }
    }

    /**
     * Shows the server's details text when it is non-empty, and the generic error alert otherwise.
     */
    private fun handleCancelFailure(error: APIError) {
        cpm.trackClick(
            activity,
            "url",
            "http://analytics.example/UIUXDigiSubscribedCancelFail^" + phoneNumber.replace(" ", "") + "^" + serviceCode
        )
        (activity as CustomActivity).dismissProgressAlert()
        if (!TextUtils.isEmpty(error.details)) {
            (activity as CustomActivity).msgAlert(error.details, true)
        } else {
            (activity as CustomActivity).errorAlert(true)
        }
    }

    /**
     * Handles failResult by dismissing the progress alert and showing the generic error alert.
     */
    private fun handleServiceError(message: String) {
        (activity as CustomActivity).dismissProgressAlert()
        (activity as CustomActivity).errorAlert(true)
    }

    /**
     * Forward movement: a change that inserts exactly one character (count == 1) moves focus to
     * the next field. A multi-character change or a deletion has a count other than 1, so focus
     * stays, but the submit state is still refreshed.
     */
    private fun setupTextWatchers() {
        binding.idNumber1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count == 1) {
                    binding.idNumber2.requestFocus()
                    ensureEnabled(binding.idNumber2)
                    focusAndShowKeyboard(binding.idNumber2)
                }
                // The second field is passed here, and it is only used for the window token when
                // the keyboard is hidden.
                refreshSubmitState(binding.idNumber2)
            }
            override fun afterTextChanged(s: Editable?) = Unit
        })
        // When the first field already holds one character and a non-delete key arrives, this
        // enables the second field and refreshes the button. Returning false lets the EditText
        // still handle the key.
        binding.idNumber1.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (binding.idNumber1.length() == 1 && event.keyCode != KeyEvent.KEYCODE_DEL) {
                ensureEnabled(binding.idNumber2)
                refreshSubmitState(binding.idNumber1)
            }
            false
        })

        binding.idNumber2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count == 1) {
                    binding.idNumber3.requestFocus()
                    focusAndShowKeyboard(binding.idNumber3)
                }
                refreshSubmitState(binding.idNumber2)
            }
            override fun afterTextChanged(s: Editable?) = Unit
        })
        // A delete on an empty field arms a flag; the next delete clears and focuses the previous field
        binding.idNumber2.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            val hasDeleteWhileEmpty = event.keyCode == KeyEvent.KEYCODE_DEL && binding.idNumber2.length() == 0
            if (hasDeleteWhileEmpty) {
                // Trace: the second field is empty and the flag is false, so the first delete only
                // arms the flag. With the flag set, the next delete clears the first field and
                // moves focus to it.
                if (pendingClearOne) {
                    pendingClearOne = false
                    binding.idNumber1.setText("")
                    ensureEnabled(binding.idNumber1)
                    focusAndShowKeyboard(binding.idNumber1)
                }
                refreshSubmitState(binding.idNumber2)
                // After clearing, the second field is still empty, so the flag is re-armed rather
                // than left false.
                pendingClearOne = binding.idNumber2.length() == 0
                return@OnKeyListener false
            }
            // A typed character in a filled field moves focus ahead and resets every flag, so any
            // later backward clear again needs two deletes.
            if (binding.idNumber2.length() == 1 && event.keyCode != KeyEvent.KEYCODE_DEL) {
                ensureEnabled(binding.idNumber3)
                focusAndShowKeyboard(binding.idNumber3)
                refreshSubmitState(binding.idNumber2)
                pendingClearOne = false
                pendingClearTwo = false
                pendingClearThree = false
            }
            false
        })

        binding.idNumber3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count == 1) {
                    binding.idNumber4.requestFocus()
                    focusAndShowKeyboard(binding.idNumber4)
                }
                refreshSubmitState(binding.idNumber3)
            }
            override fun afterTextChanged(s: Editable?) = Unit
        })
        // Same two-step delete and forward logic as the second field, shifted one place:
        // pendingClearTwo clears the second field, and typing moves focus to the fourth.
        binding.idNumber3.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            val hasDeleteWhileEmpty = event.keyCode == KeyEvent.KEYCODE_DEL && binding.idNumber3.length() == 0
            if (hasDeleteWhileEmpty) {
                if (pendingClearTwo) {
                    pendingClearTwo = false
                    binding.idNumber2.setText("")
                    ensureEnabled(binding.idNumber2)
                    focusAndShowKeyboard(binding.idNumber2)
                }
                refreshSubmitState(binding.idNumber3)
                pendingClearTwo = binding.idNumber3.length() == 0
                return@OnKeyListener false
            }
            if (binding.idNumber3.length() == 1 && event.keyCode != KeyEvent.KEYCODE_DEL) {
                ensureEnabled(binding.idNumber4)
                focusAndShowKeyboard(binding.idNumber4)
                refreshSubmitState(binding.idNumber3)
                pendingClearOne = false
                pendingClearTwo = false
                pendingClearThree = false
            }
            false
        })

        binding.idNumber4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                refreshSubmitState(binding.idNumber4)
                // The last field has no next field, so a single typed character hides the keyboard
                // instead of moving focus.
                if (count == 1) hideKeyboard(binding.idNumber4)
            }
            override fun afterTextChanged(s: Editable?) = Unit
        })
        // Mirrors the earlier key listeners with pendingClearThree clearing the third field.
        // Typing only refreshes the button, since there is no field to move to.
        binding.idNumber4.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            val hasDeleteWhileEmpty = event.keyCode == KeyEvent.KEYCODE_DEL && binding.idNumber4.length() == 0
            if (hasDeleteWhileEmpty) {
                if (pendingClearThree) {
                    pendingClearThree = false
                    binding.idNumber3.setText("")
                    ensureEnabled(binding.idNumber3)
                    focusAndShowKeyboard(binding.idNumber3)
                }
                refreshSubmitState(binding.idNumber4)
                pendingClearThree = binding.idNumber4.length() == 0
                return@OnKeyListener false
            }
            if (binding.idNumber4.length() == 1 && event.keyCode != KeyEvent.KEYCODE_DEL) {
                refreshSubmitState(binding.idNumber4)
                pendingClearOne = false
                pendingClearTwo = false
                pendingClearThree = false
            }
            false
        })
    }

    /**
     * SHOW_IMPLICIT asks for the soft keyboard after focus moves, because requestFocus alone does
     * not always open it.
     */
    private fun focusAndShowKeyboard(editText: EditText) {
        editText.requestFocus()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * When cpm.isReady is true, all four fields use the numeric keypad. Otherwise they use a text
     * keyboard in visible-password variation, so letters can be entered and stay visible.
     */
    private fun setKeyboardType() {
        if (cpm.isReady) {
            binding.idNumber1.inputType = InputType.TYPE_CLASS_NUMBER
            binding.idNumber2.inputType = InputType.TYPE_CLASS_NUMBER
            binding.idNumber3.inputType = InputType.TYPE_CLASS_NUMBER
            binding.idNumber4.inputType = InputType.TYPE_CLASS_NUMBER
        } else {
            binding.idNumber1.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.idNumber2.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.idNumber3.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.idNumber4.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        }
    }

    private fun hideKeyboard(editText: EditText) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     * The cast throws ClassCastException if the host is not an AppCompatActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = context as AppCompatActivity
        cpm = CustomerParam()
    }

    /**
     * Statuses 0 and 1 send no confirm event; all others do. The four field texts are joined in
     * order, so "A","1","2","3" is sent as "A123".
     */
    override fun onClick(v: View?) {
        when (applyStatus) {
            0, 1 -> Unit
            else -> cpm.trackClick(
                activity,
                "url",
                "http://analytics.example/UIUXDigiSubscribedCancelIDConfirm^" + phoneNumber.replace(" ", "") + "^" + serviceCode
            )
        }

        val part1 = binding.idNumber1.text
        val part2 = binding.idNumber2.text
        val part3 = binding.idNumber3.text
        val part4 = binding.idNumber4.text
        verifyIdNumber("$part1$part2$part3$part4")
    }

    /**
     * requireArguments throws IllegalStateException when the fragment was created without
     * arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireArguments().run {
            applyStatus = getInt("applyStatus")
            title = getString("title")
            itemPosition = getInt("itemPosition")
            // The argument under DigitalLifeServiceFragment.itemKey must be an
            // AppliedServiceDetail for these statuses and a ServiceDetail for 0 and 1, otherwise
            // the cast throws. For example, status 0 with itemPosition 2 takes the projEndDate of
            // projInfoList[2].
            if (applyStatus != 0 && applyStatus != 1) {
                appliedServiceModel = getSerializable(DigitalLifeServiceFragment.itemKey) as AppliedServiceDetail
                phoneNumber = appliedServiceModel.serviceType
                serviceCode = appliedServiceModel.serviceItem
            } else {
                recommendServiceModel = getSerializable(DigitalLifeServiceFragment.itemKey) as ServiceDetail
                phoneNumber = recommendServiceModel.serviceType
                serviceCode = (recommendServiceModel.projInfoList[itemPosition] as RecommendServiceProjInfoItem).projEndDate
            }
        }

        val repository = ServiceRepository(activity)
        val factory = ProjectDViewModelFactory(repository)
        // The factory passes the repository to the view model. Because the ViewModelProvider is
        // scoped to this fragment, the view model is kept across view re-creation.
        viewModel = ViewModelProvider(this, factory)[ServiceViewModel::class.java]

        setNewToolBarTitle(title, false, false, true)
        hideFragment = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProjectDidCheckBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * When this fragment is shown again and either DigitalLifeServiceFragment flag is set, it pops
     * the back stack instead of staying on screen.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && (DigitalLifeServiceFragment.pendingPopBack || DigitalLifeServiceFragment.needsRefresh)) {
            FragmentUtils.popBackStack(activity.supportFragmentManager, false)
        }
    }

    /**
     * Observers are registered before the click and input listeners are attached. setKeyboardType
     * runs last, after the watchers are set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyInsetsPaddingKeepBottom(StatusBarMode.StatusBarAndActionBar)
        binding.confirmLayout.applyInsetsMargins()

        // Statuses 2 and 4 label the confirm button with param_cancel2; other statuses keep the
        // layout's label.
        if (applyStatus == 2 || applyStatus == 4) {
            binding.confirmButton.text = activity.resources.getString(R.string.param_cancel2)
        }

        viewModel.infoResult.observe(viewLifecycleOwner) { result -> handleVerifyIdResult(result) }
        viewModel.basicResult.observe(viewLifecycleOwner) { result -> handleCancelSuccess(result) }
        viewModel.errorResult.observe(viewLifecycleOwner) { error -> handleCancelFailure(error) }
        viewModel.failResult.observe(viewLifecycleOwner) { message -> handleServiceError(message) }
        // On success, the description, button text and service name are stored in the shared
        // arguments bundle before ProjectDFragment2 opens, so that screen reads them from the same
        // bundle. Error and fail states only show a message and leave this screen in place.
        viewModel.removeResult.observe(viewLifecycleOwner) { state ->
            (activity as CustomActivity).dismissProgressAlert()
            if (state is ServiceViewModel.RemoveResult.SuccessState) {
                requireArguments().putString("changeDesc", state.data.desc)
                requireArguments().putString("changeButtonText", state.data.buttonText)
                requireArguments().putString("cancelReserveServiceName", state.data.serviceName)
                FragmentUtils.hideAndReplaceFragment(
                    activity.supportFragmentManager,
                    hideFragment,
                    ProjectDFragment2(),
                    R.id.custom_Layout,
                    requireArguments(),
                    true,
                    true,
                    false
                )
            } else if (state is ServiceViewModel.RemoveResult.ErrorState) {
                if (state.error.details.isNotEmpty()) {
                    (activity as CustomActivity).msgAlert(state.error.details, false)
                } else {
                    (activity as CustomActivity).errorAlert(false)
                }
            } else if (state is ServiceViewModel.RemoveResult.FailState) {
                (activity as CustomActivity).msgAlert(state.message, false)
            }
        }

        binding.confirmButton.setOnClickListener(this)
        setupTextWatchers()
        setKeyboardType()
    }
}
