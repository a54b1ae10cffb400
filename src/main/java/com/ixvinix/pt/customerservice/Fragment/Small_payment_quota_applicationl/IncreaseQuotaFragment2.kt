/*
 * Runs a one-time-code verification step that sits before the small-payment quota screen. onCreate
 * reads a phone-number string from the fragment arguments, and onViewCreated connects the buttons
 * and the code field to onClick. onClick either asks the server for a new code or submits the
 * typed code, and both go through ApiClient.getJson with a URL built from that number. Each
 * request shows a progress alert and every callback dismisses it, so only one spinner is open per
 * request. A successful submit logs tracking events and moves to SmallPaymentQuotaFragment2,
 * passing the same number on.
 */
package com.ixvinix.pt.customerservice.Fragment.Small_payment_quota_applicationl

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.SmallPaymentSmscodeLayoutBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.EncodedUrlBuilder
import com.ixvinix.pt.customerservice.models.OtpRequest
import com.ixvinix.pt.customerservice.models.ReminderModel2
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils

import org.json.JSONObject

class IncreaseQuotaFragment2 : BaseFragment(), View.OnClickListener {
    /**
     * Passed as the last argument of every ApiClient.getJson call in this fragment.
     */
    private val tag = IncreaseQuotaFragment2::class.java.name
    private lateinit var binding: SmallPaymentSmscodeLayoutBinding
    private var helper: CustomerParam? = null
    /**
     * Phone-number string taken from the arguments in onCreate. It is used in both request URLs
     * and forwarded to the next screen, and it is null if the key was absent.
     */
    private var argument: String? = null
    /**
     * A success only shows the retry_sending message. Both failure paths show the same generic
     * error alert, and the screen stays where it is.
     */
    private fun resendCode() {
        (activity as CustomActivity).showProgressAlert(false, null)
        val encodedUrlBuilder: EncodedUrlBuilder = EncodedUrlBuilder()
        ApiClient.getJson(activity, encodedUrlBuilder.buildEncodedUrl(argument), object : ApiCallback {
            override fun onComplete(rspJson: JSONObject) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).msgAlert(activity.resources.getString(R.string.retry_sending), false)
            }

            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert()
            }

            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert()
            }
        }, tag)
    }

    /**
     * The next button only appears when the field holds exactly 4 characters, so a submit through
     * the UI normally sends a 4-character code.
     */
    private fun submitCode() {
        (activity as CustomActivity).showProgressAlert(false, null)
        val passcode: String = binding.idEdit.text.toString()
        val otpRequest: OtpRequest = OtpRequest()
        ApiClient.getJson(activity, otpRequest.buildOtpUrl(argument, passcode), object : ApiCallback {
            override fun onComplete(rspJson: JSONObject) {
                (activity as CustomActivity).dismissProgressAlert()
                // helper is assigned in onCreate. The safe call skips tracking rather than failing
                // if helper were ever null.
                helper?.trackClick(
                    activity,
                    "url",
                    "http://service.example/UIUXMPChgLimitOTPAfter"
                )
                // UIUX_帳單_帳單代收額度申請_驗證碼通過
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "小額及其他費用",
                    "帳單代收額度申請",
                    "UIUX_帳單_帳單代收額度申請_驗證碼通過"
                )
                // The number is stored under the same key it was read with, so the next fragment
                // can read it the same way this one did.
                val bundle: Bundle = Bundle()
                bundle.putString(ReminderModel2.KEY_MSISDN, argument)
                FragmentUtils.hideAndReplaceFragment(
                    activity.supportFragmentManager,
                    hideFragment,
                    SmallPaymentQuotaFragment2(),
                    R.id.custom_Layout,
                    bundle, true, false, false
                )
            }

            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                (activity as CustomActivity).dismissProgressAlert()
                // For server error codes "1" and "2" the user sees the server's own message. Any
                // other code, for example "3", falls back to the generic alert.
                if (errorCode == "1" || errorCode == "2") {
                    (activity as CustomActivity).msgAlert(errorMsg, false)
                } else {
                    (activity as CustomActivity).errorAlert(false)
                }
            }

            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert(false)
            }
        }, tag)
    }

    override fun onClick(v: View?) {
        // Views are matched by identity against the bound views. A click from any other view does
        // nothing.
        if (v === binding.checkCodeRetryButton) {
            resendCode()
        } else if (v === binding.clearImage) {
            // Clearing the text fires onTextChanged with length 0, which hides the next button
            // again.
            binding.idEdit.setText("")
        } else if (v === binding.nextButton) {
            submitCode()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        helper = CustomerParam()
        // The new-style toolbar is used only when the A/B test is on and the user is not prepaid.
        // The `!!` cannot fail here because helper was assigned just above.
        if (CustomerParam.isAbTestEnabled(activity) && !helper!!.isPrepaidUser(activity)) {
            setNewToolBarTitle(activity.getString(R.string.increase_quota_title),
                false,
                false,
                true
            )
        } else {
            setToolBarTitle(activity.getString(R.string.increase_quota_title))
        }
        // requireArguments throws IllegalStateException if the fragment was created without an
        // arguments bundle.
        argument = requireArguments().getString(ReminderModel2.KEY_MSISDN)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SmallPaymentSmscodeLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        applyInsetsPadding(binding.root, StatusBarMode.StatusBarAndActionBar)

        // The clear icon is connected at the end of this method, so all three buttons route
        // through onClick.
        binding.checkCodeRetryButton.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)
        binding.idEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The next button is shown only while a 4-character code is entered
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (charSequence!!.length == 4) binding.nextButton.setVisibility(View.VISIBLE) else binding.nextButton.setVisibility(View.GONE)
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
        binding.clearImage.setOnClickListener(this)
    }
}
