/*
 * Collects the personal details for a payment quota application: a career choice from three
 * mutually exclusive checked views, a 6-character ID, a company name, a company phone and another
 * phone. Every checkbox click and text edit re-runs validateForm, which shows or hides the next
 * button and adjusts the scroll view's bottom margin. The next button calls submitForm, which
 * checks the ID with a StatusRequest. On status "Y" it logs analytics and opens
 * SmallPaymentQuotaFragment with all form values in a Bundle; otherwise it shows the returned
 * message in a bottom sheet. onCreate must run first, because it creates appConfig and reads
 * subtitle, and the view code uses both.
 */
package com.ixvinix.pt.customerservice.Fragment.Small_payment_quota_applicationl

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckedTextView
import android.widget.RelativeLayout
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.databinding.QuotaApplicationPerInfoBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.ReminderModel2
import com.ixvinix.pt.customerservice.models.StatusRequest
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONObject

class SmallPaymentQuotaFragment2 : BaseFragment(), View.OnClickListener {

    private lateinit var binding: QuotaApplicationPerInfoBinding
    /**
     * Filled in onCreate with GP, MP and AP each set to "Y", then passed whole to the next
     * fragment under itemKey.
     */
    private var parameters: HashMap<String, String>? = HashMap()
    /**
     * Created in onCreate; validateForm dereferences it with !!, so validation cannot run before
     * onCreate.
     */
    private var appConfig: CustomerParam? = null
    /**
     * "A", "B" or "C" from checkListener; it stays null until a box is tapped, and that keeps
     * validateForm false.
     */
    private var selectedType: String? = null
    /**
     * Read from the arguments under ReminderModel2.KEY_MSISDN, shown in numberText and forwarded
     * unchanged.
     */
    private var subtitle: String? = null

    /**
     * The key constants are shared with whatever reads this Bundle; the codes serve as keys in
     * parameters.
     */
    companion object {
        val itemKey = "item"
        val careerKey = "career"
        val organizationKey = "organization"
        val orgPhoneKey = "orgPhone"
        val otherPhoneKey = "otherPhone"
        val mpCode = "MP"
        val gpCode = "GP"
        val apCode = "AP"
    }

    private fun submitForm(){
        // The button is only visible when validateForm passes, so this ID has exactly 6
        // characters.
        val number = binding.idEdit.text.toString()
        (activity as CustomActivity).showProgressAlert(false, null)
        val request = StatusRequest();
        ApiClient.getJson(activity, request.buildUrl(number), object :
            ApiCallback {
            override fun onComplete(response: JSONObject) {
                // Must run before status and parameter are read below.
                request.parseResponse(response)
                (activity as CustomActivity).dismissProgressAlert()
                if (request.status == "Y") {
                    appConfig?.trackClick(
                        activity,
                        "url",
                        "http://csapp.example/UIUXMPChgLimitBaseInfoAfter"
                    )
                    // AA, The end node of user applciation the bill payment quota
                    AnalyticsLogger.logFirebaseEvent(
                        activity,
                        "小額及其他費用",
                        "帳單代收額度申請",
                        "UIUX_帳單_帳單代收額度申請_個人資料完成"
                    )
                    // Carries everything the next fragment needs: the code map, the number, the
                    // career letter and the three text fields.
                    val bundle = Bundle()
                    bundle.putSerializable(
                        itemKey,
                        parameters
                    )
                    bundle.putString(ReminderModel2.KEY_MSISDN, subtitle)
                    bundle.putString(careerKey, selectedType)
                    bundle.putString(organizationKey, binding.companyEdit.text.toString())
                    bundle.putString(
                        orgPhoneKey,
                        binding.companyNumberEdit.text.toString()
                    )
                    bundle.putString(
                        otherPhoneKey,
                        binding.otherNumberEdit.text.toString()
                    )
                    // Opens SmallPaymentQuotaFragment in R.id.custom_Layout with the bundle.
                    FragmentUtils.hideAndReplaceFragment(
                        activity.supportFragmentManager, hideFragment,
                        SmallPaymentQuotaFragment(),
                        R.id.custom_Layout,
                        bundle,
                        true,
                        false,
                        false
                    )
                } else {
                    // Any status other than "Y" ends here; the sheet shows request.parameter and
                    // has one button, which only dismisses it.
                    var dialog = AlertBottomSheet(activity)
                    val btn= arrayOf<String>(resources.getString(R.string.verify_id_error_btn))
                    dialog.setDialogTitle(resources.getString(R.string.verify_id_error))
                    dialog.setButtonTexts(btn)
                    dialog.setContent(request.parameter)
                    dialog.setButtonClickListener(
                        object: AlertBottomSheet.ButtonActionListener {
                            override fun action(v: View, i: Int) {
                                dialog.dismiss()
                            }
                        }
                    )
                    dialog.show()
                }
            }

            override fun onError(
                error: VolleyError,
                errorCode: String,
                errorMsg: String,
                errMSgDesc: String
            ) {
                (activity as CustomActivity).let {
                    // Shows the server's description when there is one; an empty description falls
                    // back to the generic error alert.
                    if (TextUtils.isEmpty(errMSgDesc)) {
                        it.errorAlert(false)
                    } else {
                        it.msgAlert(errMSgDesc, false)
                    }
                    it.dismissProgressAlert()
                }
            }

            // No message is available on this path, so only the generic error alert is shown.
            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity).let {
                    it.dismissProgressAlert()
                    it.errorAlert(false)
                }
            }

        }, SmallPaymentQuotaFragment2::class.java.getSimpleName())

    }

    /**
     * Makes the three boxes behave like a radio group. For example, tapping student and then other
     * sets selectedType to "B" and then to "C", and unchecks student.
     */
    private val checkListener = View.OnClickListener { view ->
        val checkedTextView = view as CheckedTextView

        if (checkedTextView == binding.officeWorkerCheckBox) {
            selectedType = "A"
            binding.studentCheckBox.isChecked = false
            binding.otherCheckBox.isChecked = false
        } else if (checkedTextView == binding.studentCheckBox) {
            selectedType = "B"
            binding.officeWorkerCheckBox.isChecked = false
            binding.otherCheckBox.isChecked = false
        } else if (checkedTextView == binding.otherCheckBox) {
            selectedType = "C"
            binding.officeWorkerCheckBox.isChecked = false
            binding.studentCheckBox.isChecked = false
        }

        // Sets the box to checked rather than toggling it, so tapping the selected box again
        // leaves it selected.
        checkedTextView.isChecked = true

        if(validateForm()) {
            binding.nextButton.visibility = View.VISIBLE
        } else {
            binding.nextButton.visibility = View.GONE
        }
    }

    /**
     * Only afterTextChanged does work; it repeats the visibility logic from checkListener for the
     * text fields.
     */
    private val inputWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            if(validateForm()) {
                binding.nextButton.visibility = View.VISIBLE
            } else {
                binding.nextButton.visibility = View.GONE
            }
        }
    }

    /**
     * Returns true only when a career is chosen, the ID is exactly 6 characters, and the company
     * name, company phone and other phone are all non-empty.
     */
    private fun validateForm(): Boolean {
        val isValid = (
                !TextUtils.isEmpty(selectedType) &&
                binding.idEdit.text.toString().length !=0 &&
                        binding.idEdit.text.toString().length == 6 &&
                binding.companyEdit.text.toString().length !=0 &&
                binding.companyNumberEdit.text.toString().length !=0 &&
                binding.otherNumberEdit.text.toString().length >0
         )

        // New full-size params on each call, so the margin always starts at 0 and an invalid form
        // drops any earlier margin.
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        val metrics: DisplayMetrics = appConfig!!.getDisplayMetrics(activity)
        if(isValid) {
            // 56 dp converted to pixels, e.g. density 3.0 gives 168 px, leaving space for the
            // visible next button.
            params.bottomMargin= (56* metrics.density).toInt()
            binding.scrollView.setLayoutParams(params)
        } else {
            binding.scrollView.setLayoutParams(params)
        }
        return isValid
    }

    /**
     * appConfig is null before onCreate, so in that case the null-safe check picks the text
     * branch.
     */
    private fun setKeyboardType() {
        // A numeric keypad when isReady() is true; otherwise a text keyboard with the
        // visible-password variation.
        if (appConfig?.isReady() == true) binding.idEdit.inputType = InputType.TYPE_CLASS_NUMBER
        else binding.idEdit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    }

    /**
     * Only the next button is registered with this listener; any other view is ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.nextButton -> {
                submitForm()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appConfig = CustomerParam()
        // The new toolbar style is used only when the A/B test is enabled and the user is not
        // prepaid; every other case uses setToolBarTitle.
        if (CustomerParam.isAbTestEnabled(activity)) {
            if (!appConfig!!.isPrepaidUser(activity))
                setNewToolBarTitle(
                    activity.getString(R.string.increase_quota_title),
                    false,
                    false,
                    true
                )
            else
                setToolBarTitle(activity.getString(R.string.increase_quota_title))
        } else {
            setToolBarTitle(activity.getString(R.string.increase_quota_title))
        }
        // requireArguments throws if the fragment was created without arguments.
        subtitle = requireArguments().getString(ReminderModel2.KEY_MSISDN)

        parameters!!.put(gpCode, "Y")
        parameters!!.put(mpCode, "Y")
        parameters!!.put(apCode, "Y")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Changes the soft input mode of the whole activity window, not just this fragment.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Binding is assigned here; the listeners and the watcher use it later, so they must not
        // fire before this point.
        binding= QuotaApplicationPerInfoBinding.inflate(inflater, container,false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyInsetsPadding(binding.root, StatusBarMode.StatusBarAndActionBar)

        // Shows the number read in onCreate.
        binding.numberText.text = subtitle
        binding.officeWorkerCheckBox.setOnClickListener(checkListener)
        binding.studentCheckBox.setOnClickListener(checkListener)
        binding.otherCheckBox.setOnClickListener(checkListener)
        binding.nextButton.setOnClickListener(this)
        // Every field that validateForm checks gets the watcher, so the button state follows each
        // edit.
        binding.idEdit.addTextChangedListener(inputWatcher)
        binding.companyEdit.addTextChangedListener(inputWatcher)
        binding.companyNumberEdit.addTextChangedListener(inputWatcher)
        binding.companyEdit.addTextChangedListener(inputWatcher)
        binding.otherNumberEdit.addTextChangedListener(inputWatcher)
        // Runs after onCreate, so appConfig already exists when isReady() is checked.
        setKeyboardType()
    }

}
