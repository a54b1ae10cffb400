/*
 * Runs an identity check on four single-character inputs, then continues one of three flows chosen
 * by the "fromKey" argument. That argument is "5" for applying for a recommended service, "4" for
 * cancelling an applied service through the view model, and "6" for cancelling a service item
 * through a direct request. onCreate reads the service model that matches the action into fields
 * that later steps read. The confirm button sends the joined characters to the ID check endpoint.
 * On a "Y" status the code either navigates, calls the view model, or sends a cancel request. View
 * model results come back through the LiveData observers registered in onViewCreated.
 */
package com.ixvinix.pt.customerservice.Fragment.DigitalLife

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD.ServiceDetailFragment
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectP.DigitalLifeServiceDetailFragment
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectP.RecommendWebFragment
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository3
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsMargins
import com.ixvinix.pt.customerservice.common.applyInsetsPaddingKeepBottom
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.DigitalServiceIdVerifyBinding
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.AppliedServiceDescInfoItem
import com.ixvinix.pt.customerservice.models.CsInfoQuery
import com.ixvinix.pt.customerservice.models.ServiceDetail
import com.ixvinix.pt.customerservice.models.ServiceDetailModel
import com.ixvinix.pt.customerservice.models.ServiceItem
import com.ixvinix.pt.customerservice.models.AppliedServiceDetail
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.ModelFactory.ProjectDSecondViewModelFactory
import com.ixvinix.pt.customerservice.ViewModel.ServiceViewModel2
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.AppliedServiceFragment
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.DigitalLifeDetailFragment
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.DigitalLifeDetailFragment3
import com.ixvinix.pt.customerservice.AlertBottomSheet
import org.json.JSONArray
import org.json.JSONObject

/**
 * A fragment that also handles its own confirm-button clicks. Only one of the three lateinit
 * service models is set, the one chosen by actionType. Any code path that reads a different model
 * throws, because a lateinit property cannot be read before it is set.
 */
class IdVerifyFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set in onCreateView and replaced each time the view is recreated, so it must only be read
     * between onCreateView and the view's destruction.
     */
    private lateinit var binding: DigitalServiceIdVerifyBinding

    /**
     * Holds the attaching context, which onAttach casts. It is cast again to CustomActivity
     * wherever progress or error alerts are shown.
     */
    private lateinit var mActivity: AppCompatActivity
    /**
     * Used for click tracking and for the isReady check that picks the keyboard type.
     */
    private lateinit var cpm: CustomerParam
    /**
     * Set only when actionType is "5".
     */
    private lateinit var recommendServiceModel: ServiceDetail
    /**
     * Set only when actionType is "4".
     */
    private lateinit var appliedServiceModel: AppliedServiceDetail
    /**
     * Set only when actionType is "6".
     */
    private lateinit var serviceItemModel: ServiceItem
    /**
     * Read from the "item_position" argument and appended to the tracking labels for the
     * recommended-service flow.
     */
    private var itemPosition: Int = 0
    /**
     * Scoped to this fragment by onAttach. loadServiceItem reports its outcome through getItem,
     * getError and getFailure.
     */
    private lateinit var viewModel: ServiceViewModel2

    /**
     * Each flag means "the next backspace on this empty field also clears the field before it". A
     * flag is set after a backspace lands on its empty field. All three flags are reset when a
     * character key is handled in the second, third or fourth field.
     */
    private var clearSecondPending: Boolean = false
    private var clearThirdPending: Boolean = false
    private var clearFourthPending: Boolean = false

    /**
     * Also passed as the request tag to loadServiceItem.
     */
    private val logTag: String = IdVerifyFragment::class.java.simpleName
    /**
     * Stays null if the argument is missing. In that case none of the models are set, and onClick
     * falls through to requestCancelService.
     */
    private var actionType: String? = ""
    private var titleText: String = ""
    /**
     * These four keep their empty-string start unless actionType is "4" or "5".
     * callSubmitVerification asserts them non-null with !!.
     */
    private var orderNo: String? = ""
    private var serviceId: String? = ""
    private var categoryCode: String? = ""
    private var categoryName: String? = ""
    /**
     * Taken from the content of the model's first description item and sent onward as the plan
     * text.
     */
    private var serviceDesc: String = ""

    /**
     * The cast throws if the host is not an AppCompatActivity. The repository is built from that
     * activity, and the factory is needed because the view model takes the repository as a
     * constructor argument.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mActivity = context as AppCompatActivity
        this.cpm = CustomerParam()
        val repository: CustomerServiceRepository3 = CustomerServiceRepository3(this.mActivity)
        val factory: ProjectDSecondViewModelFactory = ProjectDSecondViewModelFactory(repository)
        this.viewModel = ViewModelProvider(this, factory).get(ServiceViewModel2::class.java)
    }

    /**
     * Pops this fragment off the activity's back stack instead of using the default back handling.
     */
    override fun onBackPressed() {
        Log.d(logTag, "onBackPressed")
        FragmentUtils.popBackStack(activity.supportFragmentManager, true)
    }

    /**
     * The only click source bound to this listener is the confirm button.
     */
    override fun onClick(v: View) {
        // Joins the four fields in order. With one character per field, "1", "2", "3", "4" gives
        // "1234".
        val idNumber: String = "" + binding.idNumber1?.text + binding.idNumber2?.text + binding.idNumber3?.text + binding.idNumber4.text
        // Requires exactly four characters, so nothing is sent unless all four fields hold one
        // character each.
        if (idNumber.length > 0 && idNumber.length == 4) {
            // This blocks a second tap while the check runs. updateButtonState turns the button
            // back on when a field changes or a key is handled, and a failed request does too.
            setButtonDisabled()
            (mActivity as CustomActivity).showProgressAlert(false, null)
            // These values are joined straight into the query, the ID encoded. requestCancelService
            // builds its URL with Uri.Builder instead.
            var apiUrl: String = CustomerParam.idCheckUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&type=RP0012&input_id=" + Uri.encode(idNumber)
            // The class name is the request tag, the same tag requestCancelService uses.
            ApiClient.getJson(mActivity, apiUrl, object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    // CsInfoQuery pulls the status and the message text out of the JSON. getText2
                    // is shown to the user on a failed match.
                    val csInfo: CsInfoQuery = CsInfoQuery()
                    csInfo.parse(response)
                    // Any exception below ends in errorAlert, including reading a model that
                    // onCreate left unset. The progress alert is dismissed before any branch runs,
                    // so callSubmitVerification or requestCancelService can show their own.
                    (mActivity as CustomActivity).dismissProgressAlert()
                    try {
                        // "Y" is a match, "N" is a mismatch, and any other status gets the generic
                        // error alert.
                        if (csInfo.getStatus() == "Y") {
                            if (actionType == "5") {
                                // The tracking label joins the service type with its spaces
                                // removed, the item and the list position, separated by "^".
                                cpm.trackClick(activity, "url", "http://tracking.example/UIUXDigiServiceIDCheck^" + recommendServiceModel.serviceType.replace(" ", "") + "^" + recommendServiceModel.serviceItem + "^" + itemPosition)
                                // For layout "P" no submit is made here. The fragment's own
                                // argument bundle is handed to the web fragment, and this fragment
                                // is hidden.
                                if (recommendServiceModel.layoutType == "P") {
                                    FragmentUtils.hideAndReplaceFragment(mActivity.supportFragmentManager, hideFragment, RecommendWebFragment(), R.id.custom_Layout, arguments, true, true, false)
                                } else {
                                    // The agreement URL is what goes into loadServiceItem's
                                    // id_number parameter here; the typed ID is not sent.
                                    callSubmitVerification(recommendServiceModel.agreementUrl)
                                }
                            } else if (actionType == "4") {
                                cpm.trackClick(activity, "url", "http://tracking.example/UIUXDigiSubscribedCancelIDConfirm^" + appliedServiceModel.serviceType.replace(" ", "") + "^" + appliedServiceModel.serviceItem)
                                // For a cancel, the applied service's sequence value fills the
                                // id_number parameter.
                                callSubmitVerification(appliedServiceModel.getServiceSeq())
                            } else {
                                cpm.trackClick(activity, "url", "http://tracking.example/UIUXDigiSubscribedCancelIDConfirm^" + serviceItemModel.getDesc().replace(" ", "") + "^" + serviceItemModel.getName())
                                // Reached for "6" and for any other actionType. Cancellation goes
                                // through a direct request rather than the view model.
                                requestCancelService()
                            }
                        } else if (csInfo.getStatus() == "N") {
                            // A mismatch is tracked only for the recommended-service flow.
                            if (actionType == "5") {
                                cpm.trackClick(activity, "url", "http://tracking.example/UIUXDigiServiceIDCheckFail^" + recommendServiceModel.serviceType.replace(" ", "") + "^" + recommendServiceModel.serviceItem + "^" + itemPosition)
                            }
                            // Single-button sheet whose body text is the server's message.
                            var dialog: AlertBottomSheet = AlertBottomSheet(activity)
                            dialog.setDialogTitle(resources.getString(R.string.verify_id_error))
                            dialog.setButtonTexts(arrayOf<String>(resources.getString(R.string.verify_id_error_btn)))
                            dialog.setContent(csInfo.getText2())
                            dialog.setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
                                // Clearing the fields runs their text watchers with count 0. Focus
                                // does not jump, and updateButtonState keeps the button disabled
                                // until all four characters are entered again.
                                override fun action(view: View, number: Int) {
                                    binding.idNumber1.setText("")
                                    binding.idNumber2.setText("")
                                    binding.idNumber3.setText("")
                                    binding.idNumber4.setText("")
                                    dialog.dismiss()
                                    // Returns focus and the soft keyboard to the first field so
                                    // the user can retype from the start.
                                    showKeyboard(binding.idNumber1)
                                }
                            })
                            dialog.show()
                        } else {
                            (mActivity as CustomActivity).errorAlert()
                        }
                    } catch (e: Exception) {
                        (mActivity as CustomActivity).errorAlert()
                    }
                }

                // Transport errors and server failures give the same generic error, and turn the
                // button back on for a retry.
                override fun onError(error: VolleyError, code: String, msg: String, desc: String) {
                    (mActivity as CustomActivity).dismissProgressAlert()
                    (mActivity as CustomActivity).errorAlert()
                    setButtonEnabled()
                }

                override fun onFail(error: CsVolleyError) {
                    (mActivity as CustomActivity).dismissProgressAlert()
                    (mActivity as CustomActivity).errorAlert()
                    setButtonEnabled()
                }
            }, IdVerifyFragment::class.java.getSimpleName())
        }
    }

    /**
     * Shows a progress alert that one of the three handlers dismisses when the view model
     * publishes a result. The !! assertions throw if onCreate stored null in any of these fields.
     */
    private fun callSubmitVerification(id_number: String) {
        (activity as CustomActivity).showProgressAlert(false, null)
        viewModel.loadServiceItem(orderNo!!, serviceId!!, categoryName!!, categoryCode!!, id_number, logTag)
    }

    /**
     * Changes both the look and the enabled and clickable state, so a disabled button cannot start
     * another ID check.
     */
    private fun setButtonDisabled() {
        binding.confirmButton?.setBackgroundResource(R.drawable.bg_white_border_lightgray_button)
        binding.confirmButton?.setTextColor(ContextCompat.getColor(activity, R.color.button_bord))
        binding.confirmButton?.setEnabled(false)
        binding.confirmButton?.setClickable(false)
    }

    /**
     * The exact reverse of setButtonDisabled.
     */
    private fun setButtonEnabled() {
        binding.confirmButton?.setBackgroundResource(R.drawable.bg_orange_border_orange_button)
        binding.confirmButton?.setTextColor(ContextCompat.getColor(activity, R.color.white))
        binding.confirmButton?.setEnabled(true)
        binding.confirmButton?.setClickable(true)
    }

    /**
     * Only ever turns a field on; nothing in this class turns one off.
     */
    private fun enableEditText(editText: EditText) {
        if (!editText.isEnabled) {
            editText.isEnabled = true
        }
    }

    /**
     * Needs an attached context. With none, the cast of the null result fails. Only the view's
     * window token is used, so any field in the same window works.
     */
    private fun hideKeyboard(editText: EditText) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText?.getWindowToken(), 0)
    }

    /**
     * Dismisses the progress alert, then navigates by action. Any actionType other than "4" or "5"
     * only dismisses the alert.
     */
    private fun handleSubmitSuccess(result: ServiceDetailModel) {
        (activity as CustomActivity).dismissProgressAlert()
        // Carries the service name and plan to the DigitalLifeDetailFragment3 and
        // DigitalLifeDetailFragment screens.
        var args: Bundle = Bundle()
        args.putString(AppliedServiceFragment.serviceNameKey, titleText)
        args.putString(AppliedServiceFragment.servicePlanKey, serviceDesc)
        if (actionType == "4") {
            cpm.trackClick(activity, "url", "http://tracking.example/UIUXDigiSubscribedCancelSuccess^" + appliedServiceModel.serviceType.replace(" ", "") + "^" + appliedServiceModel.serviceItem)
            if (appliedServiceModel.layoutType == "P") {
                // This args names the fragment's own argument bundle. requireArguments returns
                // that same bundle, so the result model and position written here are what the
                // service detail fragment receives.
                var args: Bundle = requireArguments()
                args.putSerializable("DA0001Model", result)
                args.putInt(ServiceDetailFragment.positionKey, ServiceDetailFragment.positionValue)
                FragmentUtils.hideAndReplaceFragment(mActivity.supportFragmentManager, hideFragment, DigitalLifeServiceDetailFragment(), R.id.custom_Layout, requireArguments(), true, true, false)
            } else {
                // An applied service whose layout is not "P" gets the result screen with only the
                // name and plan.
                FragmentUtils.hideAndReplaceFragment(mActivity.supportFragmentManager, hideFragment, DigitalLifeDetailFragment3(), R.id.custom_Layout, args, true, true, false)
            }
        } else if (actionType == "5") {
            cpm.trackClick(activity, "url", "http://tracking.example/UIUXDigiServiceApplySuccess^" + recommendServiceModel.serviceType.replace(" ", "") + "^" + recommendServiceModel.serviceItem + "^" + itemPosition)
            FragmentUtils.hideAndReplaceFragment(mActivity.supportFragmentManager, hideFragment, DigitalLifeDetailFragment(), R.id.custom_Layout, args, true, true, false)
        }
    }

    /**
     * Dismisses progress and picks a message by error code. A code containing either of two
     * resource strings gets the error_message3 text. Any other non-empty code gets the plain error
     * alert. An empty code gets errorAlert(true). Failure is then tracked for the cancel flow when
     * actionType is "4", and for the apply flow otherwise.
     */
    private fun handleApiError(error: APIError) {
        (activity as CustomActivity).dismissProgressAlert()
        if (!TextUtils.isEmpty(error.code)) {
            if (error.code.contains(resources.getString(R.string.error_message))) {
                (activity as CustomActivity).msgAlert(resources.getString(R.string.error_message3), true)
            } else if (error.code.contains(resources.getString(R.string.error_message2))) {
                (activity as CustomActivity).msgAlert(resources.getString(R.string.error_message3), true)
            } else {
                (activity as CustomActivity).errorAlert()
            }
        } else {
            (activity as CustomActivity).errorAlert(true)
        }
        if (actionType == "4") {
            cpm.trackClick(activity, "url", "http://tracking.example/UIUXDigiSubscribedCancelFail^" + appliedServiceModel.serviceType.replace(" ", "") + "^" + appliedServiceModel.serviceItem)
        } else {
            // Reached for every actionType except "4", so recommendServiceModel must be set on
            // this path.
            cpm.trackClick(activity, "url", "http://tracking.example/UIUXDigiServiceApplyFail^" + recommendServiceModel.serviceType.replace(" ", "") + "^" + recommendServiceModel.serviceItem + "^" + itemPosition)
        }
    }

    /**
     * Every failure gets the same errorAlert(true), whatever the failure value holds. The tracking
     * split is the same as in handleApiError.
     */
    private fun handleSubmitFailure(what: String) {
        (activity as CustomActivity).dismissProgressAlert()
        (activity as CustomActivity).errorAlert(true)
        if (actionType == "4") {
            cpm.trackClick(activity, "url", "http://tracking.example/UIUXDigiSubscribedCancelFail^" + appliedServiceModel.serviceType.replace(" ", "") + "^" + appliedServiceModel.serviceItem)
        } else {
            cpm.trackClick(activity, "url", "http://tracking.example/UIUXDigiServiceApplyFail^" + recommendServiceModel.serviceType.replace(" ", "") + "^" + recommendServiceModel.serviceItem + "^" + itemPosition)
        }
    }

    /**
     * Sends the cancel action "D" for serviceId, which onCreate took from the service item's name.
     * appendQueryParameter encodes each value.
     */
    private fun requestCancelService() {
        (mActivity as CustomActivity).showProgressAlert(false, null)
        val uri_builder: Uri.Builder = Uri.parse(CustomerParam.csUrl).buildUpon()
        uri_builder.appendQueryParameter("token", CustomerParam.token).appendQueryParameter("os", "android").appendQueryParameter("ver", CustomerParam.appVersion).appendQueryParameter("service_id", serviceId).appendQueryParameter("action", "D")
        val api_url: String = uri_builder.build().toString()
        ApiClient.getJson(mActivity, api_url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                try {
                    // Success is tracked as soon as any response body arrives, before
                    // service_status is checked.
                    cpm.trackClick(activity, "url", "http://tracking.example/UIUXDigiSubscribedCancelSuccess^" + serviceItemModel.getDesc().replace(" ", "") + "^" + serviceItemModel.getName())
                    // A response without service_list shows no alert. The finally block still
                    // removes the progress alert.
                    var service_list: JSONArray? = if (response.has("service_list")) response.getJSONArray("service_list") else null
                    if (service_list != null) {
                        // Only the first list entry is checked, and "0" counts as cancelled. An
                        // empty list makes getJSONObject(0) throw, which ends in the error alert.
                        if (service_list.getJSONObject(0).getString("service_status") == "0") {
                            var args: Bundle = Bundle()
                            args.putString(AppliedServiceFragment.serviceNameKey, titleText)
                            // The result screen for this flow gets the service name but no plan
                            // text.
                            FragmentUtils.hideAndReplaceFragment(mActivity.supportFragmentManager, hideFragment, DigitalLifeDetailFragment3(), R.id.custom_Layout, args, true, true, false)
                        } else {
                            (mActivity as CustomActivity).errorAlert()
                        }
                    }
                } catch (e: Exception) {
                    (mActivity as CustomActivity).errorAlert()
                } finally {
                    (mActivity as CustomActivity).dismissProgressAlert()
                }
            }

            // Tracks the cancel failure before clearing progress and showing the generic error. No
            // path here turns the confirm button back on.
            override fun onError(error: VolleyError, code: String, errorCode: String, errorMsg: String) {
                cpm.trackClick(activity, "url", "http://tracking.example/UIUXDigiSubscribedCancelFail^" + serviceItemModel.getDesc().replace(" ", "") + "^" + serviceItemModel.getName())
                (mActivity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert()
            }

            override fun onFail(error: CsVolleyError) {
                cpm.trackClick(activity, "url", "http://tracking.example/UIUXDigiSubscribedCancelFail^" + serviceItemModel.getDesc().replace(" ", "") + "^" + serviceItemModel.getName())
                (mActivity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert()
            }
        }, IdVerifyFragment::class.java.getSimpleName())
    }

    /**
     * Enables the button only when all four fields are non-empty. For example, "1", "2" and "3"
     * with the fourth empty stays disabled, and typing the fourth character enables it and hides
     * the keyboard. The view argument only supplies the window token to hideKeyboard.
     */
    private fun updateButtonState(view: EditText) {
        if (binding.idNumber1.length() == 0 || binding.idNumber2.length() == 0 || binding.idNumber3.length() == 0 || binding.idNumber4.length() == 0) {
            setButtonDisabled()
        } else {
            setButtonEnabled()
            hideKeyboard(view)
        }
    }

    /**
     * Wires each field to move focus forward when a character is entered and to re-check the
     * button. The key listeners also handle backspace across fields.
     */
    private fun bindInputWatchers() {
        binding.idNumber1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A count of 1 means one character was inserted in this change. Deletions and the
                // setText("") resets give 0, so they never move focus.
                if (count == 1) {
                    binding.idNumber2.requestFocus()
                    // Only the first field's watcher enables the next field. Later fields are
                    // enabled by the key handlers.
                    enableEditText(binding.idNumber2)
                    showKeyboard(binding.idNumber2)
                }
                updateButtonState(binding.idNumber2)
            }

            override fun afterTextChanged(s: Editable) { }
        })
        // Every key handler receives 1 as the one-character length a full field must have.
        binding.idNumber1.setOnKeyListener(View.OnKeyListener { v, keyCode, event -> onFirstFieldKey(1, v, keyCode, event) })
        binding.idNumber2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (count == 1) {
                    binding.idNumber3.requestFocus()
                    showKeyboard(binding.idNumber3)
                }
                updateButtonState(binding.idNumber2)
            }

            override fun afterTextChanged(s: Editable) { }
        })
        binding.idNumber2.setOnKeyListener(View.OnKeyListener { v, keyCode, event -> onSecondFieldKey(1, v, keyCode, event) })
        binding.idNumber3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (count == 1) {
                    binding.idNumber4.requestFocus()
                    showKeyboard(binding.idNumber4)
                }
                updateButtonState(binding.idNumber3)
            }

            override fun afterTextChanged(s: Editable) { }
        })
        binding.idNumber3.setOnKeyListener(View.OnKeyListener { v, keyCode, event -> onThirdFieldKey(1, v, keyCode, event) })
        binding.idNumber4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The button state is updated before the keyboard is hidden. A fourth character
                // completes the ID, so no further field takes focus.
                updateButtonState(binding.idNumber4)
                if (count == 1) {
                    hideKeyboard(binding.idNumber4)
                }
            }

            override fun afterTextChanged(s: Editable) { }
        })
        binding.idNumber4.setOnKeyListener(View.OnKeyListener { v, keyCode, event -> onFourthFieldKey(1, v, keyCode, event) })
    }

    /**
     * Has no backspace branch, since no field comes before the first. Returning false here and in
     * the other handlers lets the EditText still process the key.
     */
    private fun onFirstFieldKey(maxLength: Int, v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (binding.idNumber1.length() == maxLength && event.keyCode != KeyEvent.KEYCODE_DEL) {
            enableEditText(binding.idNumber2)
            updateButtonState(binding.idNumber1)
        }
        return false
    }

    // A backspace on an already empty field clears the previous field and moves focus back to it.
    private fun onSecondFieldKey(maxLength: Int, v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_DEL && binding.idNumber2.length() == 0) {
            if (clearSecondPending) {
                clearSecondPending = false
                binding.idNumber1.setText("")
                enableEditText(binding.idNumber1)
                showKeyboard(binding.idNumber1)
            }
            updateButtonState(binding.idNumber2)
            if (binding.idNumber2.length() == 0) {
                clearSecondPending = true
            }
        } else if (binding.idNumber2.length() == maxLength && event.keyCode != KeyEvent.KEYCODE_DEL) {
            enableEditText(binding.idNumber3)
            showKeyboard(binding.idNumber3)
            updateButtonState(binding.idNumber2)
            clearSecondPending = false
            clearThirdPending = false
            clearFourthPending = false
        }
        return false
    }

    /**
     * Same backspace and advance logic as onSecondFieldKey, one field further on.
     */
    private fun onThirdFieldKey(maxLength: Int, v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_DEL && binding.idNumber3.length() == 0) {
            if (clearThirdPending) {
                clearThirdPending = false
                binding.idNumber2.setText("")
                enableEditText(binding.idNumber2)
                showKeyboard(binding.idNumber2)
            }
            updateButtonState(binding.idNumber3)
            if (binding.idNumber3.length() == 0) {
                clearThirdPending = true
            }
        } else if (binding.idNumber3.length() == maxLength && event.keyCode != KeyEvent.KEYCODE_DEL) {
            enableEditText(binding.idNumber4)
            showKeyboard(binding.idNumber4)
            updateButtonState(binding.idNumber3)
            clearSecondPending = false
            clearThirdPending = false
            clearFourthPending = false
        }
        return false
    }

    /**
     * The last field has no next field to enable. A character key only re-checks the button and
     * resets the pending flags.
     */
    private fun onFourthFieldKey(maxLength: Int, v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_DEL && binding.idNumber4.length() == 0) {
            if (clearFourthPending) {
                clearFourthPending = false
                binding.idNumber3.setText("")
                enableEditText(binding.idNumber3)
                showKeyboard(binding.idNumber3)
            }
            updateButtonState(binding.idNumber4)
            if (binding.idNumber4.length() == 0) {
                clearFourthPending = true
            }
        } else if (binding.idNumber4.length() == maxLength && event.keyCode != KeyEvent.KEYCODE_DEL) {
            updateButtonState(binding.idNumber4)
            clearSecondPending = false
            clearThirdPending = false
            clearFourthPending = false
        }
        return false
    }

    /**
     * Gives a numeric keyboard when cpm.isReady() is true. Otherwise it gives a text keyboard with
     * the visible-password variation, so letters can be entered and are not masked.
     */
    private fun setKeyboardType() {
        val inputType: Int = if (cpm.isReady()) {
            InputType.TYPE_CLASS_NUMBER
        } else {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        }
        binding.idNumber1?.inputType = inputType
        binding.idNumber2?.inputType = inputType
        binding.idNumber3?.inputType = inputType
        binding.idNumber4?.inputType = inputType
    }

    /**
     * Focus is requested first so the input method shows the keyboard for this field.
     * SHOW_IMPLICIT is used rather than a forced show.
     */
    private fun showKeyboard(editText: EditText) {
        editText.requestFocus()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Fills the fields later steps read from the model that matches actionType. Each model is cast
     * from the same itemKey argument. For "4" and "5", the first description item is read, so an
     * empty description list throws here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.actionType = requireArguments().getString(AppliedServiceFragment.fromKey)
        if (this.actionType == "6") {
            this.serviceItemModel = requireArguments().getSerializable(ServiceDetailFragment.itemKey) as ServiceItem
            this.titleText = this.serviceItemModel.getDesc()
            this.serviceId = this.serviceItemModel.getName()
        }
        if (this.actionType == "4") {
            this.appliedServiceModel = requireArguments().getSerializable(ServiceDetailFragment.itemKey) as AppliedServiceDetail
            this.titleText = this.appliedServiceModel.getInnerServiceTitle()
            this.serviceId = this.appliedServiceModel.serviceName
            this.orderNo = this.appliedServiceModel.serviceItem
            this.categoryCode = this.appliedServiceModel.channel
            this.categoryName = this.appliedServiceModel.buttonAction
            // The applied flow maps serviceName to serviceId, serviceItem to orderNo, channel to
            // categoryCode and buttonAction to categoryName.
            this.serviceDesc = (this.appliedServiceModel.getDescItems().get(0) as AppliedServiceDescInfoItem).content
        }
        if (this.actionType == "5") {
            this.recommendServiceModel = requireArguments().getSerializable(ServiceDetailFragment.itemKey) as ServiceDetail
            this.titleText = this.recommendServiceModel.serviceTitle
            this.serviceId = this.recommendServiceModel.serviceId
            this.orderNo = this.recommendServiceModel.serviceItem
            this.categoryCode = this.recommendServiceModel.channel
            // The recommended flow always sends "A" as the category name.
            this.categoryName = "A"
            this.serviceDesc = (this.recommendServiceModel.getDescInfoList().get(0) as AppliedServiceDescInfoItem).content
        }
        // Bundle.getInt returns 0 when "item_position" is absent.
        itemPosition = requireArguments().getInt("item_position")
        setNewToolBarTitle(titleText, false, false, true)
        // Marks this fragment as the one every navigation call here hides before adding the next
        // screen.
        hideFragment = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DigitalServiceIdVerifyBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Applies system-bar insets: the root gets top padding and the confirm row gets margins. The
     * text of the button is then set, and the input handlers and view model observers are
     * registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var base_view: ConstraintLayout = binding.root as ConstraintLayout
        applyInsetsPaddingKeepBottom(base_view, StatusBarMode.StatusBarAndActionBar)
        var base_btn_view: LinearLayout = binding.confirmLayout as LinearLayout
        applyInsetsMargins(base_btn_view)
        // Both cancel flows relabel the button; the apply flow keeps the layout's text.
        if (actionType == "4" || actionType == "6") {
            binding.confirmButton.text = resources.getString(R.string.param_cancel2)
        }
        binding.confirmButton.setOnClickListener(this)
        bindInputWatchers()
        // The observers are tied to the view's lifecycle. LiveData redelivers its latest value to
        // a new observer, so each handled result is cleared; a recreated view does not handle it
        // again.
        viewModel.getItem().observe(viewLifecycleOwner, Observer { result ->
            if (result != null) {
                // handleSubmitSuccess dismisses the progress alert that callSubmitVerification
                // opened, then navigates.
                handleSubmitSuccess(result)
                viewModel.getItem().value = null
            }
        })
        viewModel.getError().observe(viewLifecycleOwner, Observer { error ->
            if (error != null) {
                handleApiError(error)
                viewModel.getError().value = null
            }
        })
        viewModel.getFailure().observe(viewLifecycleOwner, Observer { what ->
            if (what != null) {
                handleSubmitFailure(what)
                viewModel.getFailure().value = null
            }
        })
        // Runs after the watchers are bound, so it sets the input type on fields that already have
        // their handlers.
        setKeyboardType()
    }
}
