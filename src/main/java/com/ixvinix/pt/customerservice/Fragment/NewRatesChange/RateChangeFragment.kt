/*
 * Collects a four-character code, one character per input field, and sends it as input_id to
 * CustomerParam.verifyIdUrl. A "Y" status then triggers a second request to
 * CustomerParam.rateChangeUrl for the package code from the arguments, and any completed reply to
 * that request opens RatesChangeDetailFragment. Text watchers and key listeners move focus between
 * the fields and call validateInputs, which enables the confirm button only while all four fields
 * hold text. The progress alert shown in onClick stays up across both requests and is dismissed by
 * whichever callback ends the flow. The three cleared flags are shared by the key handlers so that
 * deleting backwards steps one field at a time.
 */
package com.ixvinix.pt.customerservice.Fragment.NewRatesChange

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.NewLteIdVerifyBinding
import com.ixvinix.pt.customerservice.models.CsInfoQuery
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONObject

/**
 * Acts as the click listener for the confirm button and as a lifecycle observer that only logs
 * events.
 */
class RateChangeFragment : BaseFragment(), View.OnClickListener, LifecycleEventObserver {
    /**
     * Set in onCreateView; the network callbacks and the bottom-sheet listener also read it, so
     * they expect the view to still exist when they run.
     */
    private lateinit var binding: NewLteIdVerifyBinding
    /**
     * Set when DEL reaches an empty second field; the next DEL there consumes it to clear the
     * first field. Typing a character into field 2, 3 or 4 resets it.
     */
    private var clearedFirstField = false
    /**
     * Same two-step role as clearedFirstField, driven by DEL in the third field and clearing the
     * second.
     */
    private var clearedSecondField = false
    /**
     * Same two-step role, driven by DEL in the fourth field and clearing the third.
     */
    private var clearedThirdField = false
    /**
     * Created in onAttach; used for click tracking and, through isReady, to choose the keyboard
     * type in setKeyboardType.
     */
    private lateinit var cpm: CustomerParam
    /**
     * Used in every tracking URL and as the packageCode query parameter of the rate change
     * request.
     */
    private var packageCode: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as MainActivity).setlinevisibility(View.GONE)
        val title = context.resources.getString(R.string.change_rates)
        setNewToolBarTitle(title, false, false, true)
        cpm = CustomerParam()
        // Reads the value through the untyped get, so a missing key gives the four-letter text
        // "null" rather than an exception.
        packageCode = requireArguments().get("package_code").toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is not attached to the container here; the fragment manager adds the
        // returned root itself.
        binding = NewLteIdVerifyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyInsetsPadding(binding.root, StatusBarMode.StatusBarAndActionBar)

        binding.confirmButton.setOnClickListener(this)
        // Focusing the first field and showing the keyboard here lets the user type straight away.
        showKeyboard(binding.idNumber1)
        setupTextWatchers()

        binding.idTypeText.text =
            resources.getString(R.string.verify_id_type_no_company)

        // SetKeyBoardType
        setKeyboardType()
    }

    override fun onClick(view: View) {
        val et1 = binding.idNumber1.text
        val et2 = binding.idNumber2.text
        val et3 = binding.idNumber3.text
        val et4 = binding.idNumber4.text
        // Joins the four field texts in order; for example "1", "2", "3", "4" gives "1234".
        val identity4Number = "$et1$et2$et3$et4"

        // Only the total length is checked, so the tap does nothing unless the four fields
        // together hold exactly four characters.
        if (identity4Number.isNotEmpty() && identity4Number.length == 4) {

            // The button is disabled before the request so a second tap cannot send a duplicate
            // verification. It is turned back on by validateInputs when a field's text or keys
            // change, or when the request fails.
            setButtonDisabled()

            (activity as CustomActivity).run {
                // This progress alert is not dismissed on the "Y" path. It stays visible until a
                // callback of requestPackageInfo dismisses it.
                showProgressAlert(false, null)
            }
            // Only the user input is passed through Uri.encode. Token and version are appended as
            // they are.
            val url =
                CustomerParam.verifyIdUrl +
                        "?token=" +
                        CustomerParam.token +
                        "&os=android" +
                        "&ver=" +
                        CustomerParam.appVersion +
                        "&type=RP0012" +
                        "&input_id=" +
                        Uri.encode(identity4Number)

            ApiClient.getJson(activity, url, object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    try {
                        val bean = CsInfoQuery()
                        bean.parse(response)
                        // Any status other than "Y" or "N" ends in the generic errorAlert.
                        if (bean.status.equals("Y")) {
                            // 回應接取
                            cpm.trackClick(activity, "url", "http://csapp.catch.net.tw/UIUXRateChangeConfirm^$packageCode")
                            // The chained request starts while the confirm button is still
                            // disabled and the progress alert is still showing.
                            requestPackageInfo()

                        } else {
                            (activity as CustomActivity).dismissProgressAlert()
                            // 驗證失敗
                            if (bean.status.equals("N")) {
                                // A "N" status shows the server's text2 in a bottom sheet with a
                                // single button.
                                val dialog = AlertBottomSheet(activity)
                                val buttonTexts: Array<String> =
                                    arrayOf(resources.getString(R.string.verify_id_error_btn))

                                dialog.setDialogTitle(
                                    resources.getString(
                                        R.string.verify_id_error
                                    )
                                )
                                dialog.setButtonTexts(
                                    buttonTexts
                                )
                                dialog.setContent(bean.text2)
                                dialog.setButtonClickListener(
                                    object : AlertBottomSheet.ButtonActionListener {
                                        override fun action(v: View?, buttonInt: Int) {
                                            // Each setText("") fires that field's text watcher
                                            // with count 0, which calls validateInputs and so
                                            // leaves the confirm button disabled until all four
                                            // fields are filled again.
                                            binding.idNumber1.setText("")
                                            binding.idNumber2.setText("")
                                            binding.idNumber3.setText("")
                                            binding.idNumber4.setText("")
                                            dialog.dismiss()
                                            // Focus returns to the first field so the user can
                                            // re-enter the code from the start.
                                            showKeyboard(binding.idNumber1)
                                        }
                                    })
                                dialog.show()
                            } else {
                                (activity as CustomActivity).errorAlert()
                            }
                        }
                    } catch (e: Exception) {
                        (activity as CustomActivity).errorAlert()
                        (activity as CustomActivity).dismissProgressAlert()
                    }
                }

                // onError and onFail both re-enable the button so the user can retry with the same
                // input.
                override fun onError(
                    error: VolleyError,
                    errorCode: String,
                    errorMsg: String,
                    errMSgDesc: String,
                ) {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert()
                    setButtonEnabled()
                }

                override fun onFail(error: CsVolleyError) {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert()
                    setButtonEnabled()
                }
            }, RateChangeFragment::class.java.simpleName)
        }
    }

    /**
     * Copies only desc_3 and desc_2 from this fragment's arguments into the detail fragment's
     * bundle; a missing key is stored as a null string.
     */
    private fun navigateToSuccess() {
        cpm.trackClick(activity, "url", "http://csapp.catch.net.tw/UIUXRateChangeSuccess^$packageCode")
        val bundle = Bundle()
        bundle.putString("desc_3", arguments?.getString("desc_3"))
        bundle.putString("desc_2", arguments?.getString("desc_2"))
        // The detail fragment is placed in R.id.custom_Layout. The three boolean flags are passed
        // through to FragmentUtils unchanged.
        FragmentUtils.hideAndReplaceFragment(
            activity.supportFragmentManager,
            this,
            RatesChangeDetailFragment(),
            R.id.custom_Layout,
            bundle,
            true,
            true,
            false
        )
    }

    private fun requestPackageInfo() {
        // Uri.Builder encodes each query parameter value, so the token, version and package code
        // go out escaped.
        val url =
            Uri.parse(CustomerParam.rateChangeUrl)
                .buildUpon()
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", "PF0003")
                .appendQueryParameter("packageCode", packageCode)
                .build().toString()
        // The message is read now, while the fragment is attached, so the failure callbacks do not
        // need resources later.
        val errorMessage = resources.getString(R.string.nodatafeehall4)

        ApiClient.getJson(getActivity(), url,
            object : ApiCallback {
                // The response body is not inspected; any completed reply counts as success and
                // leads to navigateToSuccess.
                override fun onComplete(response: JSONObject) {
                    try {
                        (activity as CustomActivity).dismissProgressAlert()
                        // Success
                        navigateToSuccess()
                    } catch (e: java.lang.Exception) {
                        (activity as CustomActivity).msgAlert(errorMessage, true)
                        (activity as CustomActivity).dismissProgressAlert()
                    }
                }

                // onError and onFail do the same thing: record the failure URL, show the message
                // alert and close the progress alert. The confirm button stays disabled
                // afterwards.
                override fun onError(
                    error: VolleyError,
                    errorCode: String,
                    errorMsg: String,
                    errMSgDesc: String,
                ) {
                    cpm.trackClick(activity, "url", "http://csapp.catch.net.tw/UIUXRateChangeFail^$packageCode")
                    (activity as CustomActivity).msgAlert(errorMessage, true)
                    (activity as CustomActivity).dismissProgressAlert()
                }

                override fun onFail(error: CsVolleyError) {
                    cpm.trackClick(activity, "url", "http://csapp.catch.net.tw/UIUXRateChangeFail^$packageCode")
                    (activity as CustomActivity).msgAlert(errorMessage, true)
                    (activity as CustomActivity).dismissProgressAlert()
                }
            },
            RateChangeFragment::class.java.simpleName
        )
    }

    /**
     * Changes both the look and the enabled state. setButtonEnabled restores both, and
     * validateInputs switches between the two.
     */
    private fun setButtonDisabled() {
        binding.confirmButton.setBackgroundResource(R.drawable.bg_white_border_lightgray_button)
        binding.confirmButton.setTextColor(ContextCompat.getColor(activity as Context, R.color.button_bord))
        binding.confirmButton.isEnabled = false
        binding.confirmButton.isClickable = false
    }

    private fun setButtonEnabled() {
        binding.confirmButton.setBackgroundResource(R.drawable.bg_orange_border_orange_button)
        binding.confirmButton.setTextColor(ContextCompat.getColor(activity as Context, R.color.white))
        binding.confirmButton.isEnabled = true
        binding.confirmButton.isClickable = true
    }

    /**
     * Each of the first three watchers moves focus to the next field when one character is
     * inserted. The fourth watcher hides the keyboard instead.
     */
    private fun setupTextWatchers() {
        // First EditText
        binding.idNumber1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // count is the number of characters inserted, so pasting several characters or
                // deleting one does not move focus.
                if (count == 1) {
                    binding.idNumber2.requestFocus()
                    enableEditText(binding.idNumber2)
                    showKeyboard(binding.idNumber2) // Focus on idNumber2
                }
                validateInputs(binding.idNumber2)
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Each key listener passes 1 as the expected field length.
        binding.idNumber1.setOnKeyListener { v, keyCode, event ->
            handleFirstFieldKey(1, v, keyCode, event)
        }

        // Second EditText
        binding.idNumber2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count == 1) {
                    binding.idNumber3.requestFocus()
                    showKeyboard(binding.idNumber3) // Focus on idNumber3
                }
                validateInputs(binding.idNumber2)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        binding.idNumber2.setOnKeyListener { v, keyCode, event ->
            handleSecondFieldKey(1, v, keyCode, event)
        }

        // Third EditText
        binding.idNumber3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count == 1) {
                    binding.idNumber4.requestFocus()
                    showKeyboard(binding.idNumber4) // Focus on idNumber4
                }
                validateInputs(binding.idNumber3)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        binding.idNumber3.setOnKeyListener { v, keyCode, event ->
            handleThirdFieldKey(1, v, keyCode, event)
        }

        // Fourth EditText
        binding.idNumber4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Validation runs before the keyboard is hidden, so a complete code enables the
                // button on the same keystroke.
                validateInputs(binding.idNumber4)
                if (count == 1) {
                    hideKeyboard(binding.idNumber4)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        binding.idNumber4.setOnKeyListener { v, keyCode, event ->
            handleFourthFieldKey(1, v, keyCode, event)
        }
    }

    /**
     * Key listeners run before the field applies the key, so the length seen here is the length
     * before the key takes effect. Returning false leaves the key to the field itself.
     */
    private fun handleFirstFieldKey(length: Int, v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (binding.idNumber1.length() == length && event.keyCode != KeyEvent.KEYCODE_DEL) {
            enableEditText(binding.idNumber2)

            validateInputs(binding.idNumber1)
        }

        return false
    }

    /**
     * The key action is not checked, so the down and up events of one press both reach this
     * handler. Example: field 2 holds "5" and DEL is pressed. On the down event the length is
     * still 1, so this branch is skipped and the field deletes the character. On the up event the
     * length is 0, so clearedFirstField is set. The down event of the next DEL then clears field 1
     * and moves focus there.
     */
    private fun handleSecondFieldKey(length: Int, v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Handle the case when the user deletes from EditText2
        if (event.keyCode == KeyEvent.KEYCODE_DEL && binding.idNumber2.length() == 0) {
            if (clearedFirstField) {
                clearedFirstField = false
                binding.idNumber1.setText("")
                enableEditText(binding.idNumber1)
                showKeyboard(binding.idNumber1)
            }
            validateInputs(binding.idNumber2)
            if (binding.idNumber2.length() == 0) {
                clearedFirstField = true // Allow clearing the first field next
            }
            return false
        }

        // A character key while field 2 holds one character re-enables field 3 and resets all
        // three flags, so a later DEL starts the two-step clearing again.
        if (binding.idNumber2.length() == length && event.keyCode != KeyEvent.KEYCODE_DEL) {
            enableEditText(binding.idNumber3)
            showKeyboard(binding.idNumber3)

            validateInputs(binding.idNumber2)
            clearedFirstField = false
            clearedSecondField = false
            clearedThirdField = false
        }

        return false
    }

    /**
     * Follows the same two-step DEL logic as handleSecondFieldKey, one field further along, using
     * clearedSecondField.
     */
    private fun handleThirdFieldKey(length: Int, v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Handle the case when the user deletes from EditText3
        if (event.keyCode == KeyEvent.KEYCODE_DEL && binding.idNumber3.length() == 0) {
            if (clearedSecondField) {
                clearedSecondField = false
                binding.idNumber2.setText("")
                enableEditText(binding.idNumber2)
                showKeyboard(binding.idNumber2)
            }
            validateInputs(binding.idNumber3)
            if (binding.idNumber3.length() == 0) {
                clearedSecondField = true // Allow clearing the second field next
            }
            return false
        }

        if (binding.idNumber3.length() == length && event.keyCode != KeyEvent.KEYCODE_DEL) {
            enableEditText(binding.idNumber4)
            showKeyboard(binding.idNumber4)
            validateInputs(binding.idNumber3)
            clearedFirstField = false
            clearedSecondField = false
            clearedThirdField = false
        }

        return false
    }

    /**
     * Mirrors the other handlers for the last field. A complete entry only revalidates and resets
     * the flags, because there is no following field to enable.
     */
    private fun handleFourthFieldKey(length: Int, v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Handle the case when the user deletes from EditText4
        if (event.keyCode == KeyEvent.KEYCODE_DEL && binding.idNumber4.length() == 0) {
            if (clearedThirdField) {
                clearedThirdField = false
                binding.idNumber3.setText("")
                enableEditText(binding.idNumber3)
                showKeyboard(binding.idNumber3)
            }
            validateInputs(binding.idNumber4)
            if (binding.idNumber4.length() == 0) {
                clearedThirdField = true // Allow clearing the third field next
            }
            return false
        }

        if (binding.idNumber4.length() == length && event.keyCode != KeyEvent.KEYCODE_DEL) {
            validateInputs(binding.idNumber4)
            clearedFirstField = false
            clearedSecondField = false
            clearedThirdField = false
        }

        return false
    }

    /**
     * Only ever turns a field on; nothing in this class disables a field.
     */
    private fun enableEditText(editText: EditText) {
        if (!editText.isEnabled) {
            editText.isEnabled = true
        }
    }

    /**
     * Focus is requested first, because SHOW_IMPLICIT asks for the keyboard on the view that holds
     * focus.
     */
    private fun showKeyboard(editText: EditText) {
        editText.requestFocus()
        val imm =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideKeyboard(editText: EditText) {
        val imm =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The window token is taken from the given field; any field in the same window would close
        // the same keyboard.
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     * The argument only chooses which field's window is used to hide the keyboard. The enabled
     * state always depends on all four fields holding at least one character.
     */
    private fun validateInputs(editText: EditText) {
        if (binding.idNumber1.length() == 0
            || binding.idNumber2.length() == 0
            || binding.idNumber3.length() == 0
            || binding.idNumber4.length() == 0
        ) {
            setButtonDisabled()
        } else {
            setButtonEnabled()
            hideKeyboard(editText)
        }
    }

    /**
     * Logs the owner's simple class name together with the event name, for example "ON_RESUME".
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val TAG: String = source.javaClass.simpleName
        val lifecycleState: String = event.name
        AppLogger.logInfo(TAG, lifecycleState)
    }

    /**
     * Numeric entry is used when cpm reports isReady. Otherwise the fields accept text with the
     * visible-password variation, so letters are allowed as well as digits.
     */
    private fun setKeyboardType() {
        if (cpm.isReady) {
            binding.idNumber1.inputType = InputType.TYPE_CLASS_NUMBER
            binding.idNumber2.inputType = InputType.TYPE_CLASS_NUMBER
            binding.idNumber3.inputType = InputType.TYPE_CLASS_NUMBER
            binding.idNumber4.inputType = InputType.TYPE_CLASS_NUMBER
        } else {
            binding.idNumber1.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.idNumber2.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.idNumber3.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.idNumber4.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        }
    }
}
