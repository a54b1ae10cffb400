/*
 * Collects a group leader's phone number and a group password, asks the server whether this line
 * may join that group, and on success moves to FamilyPlanFragment. onViewCreated shows the
 * caller's msisdn and wires the next button. onClick checks the input and calls requestJoinGroup.
 * requestJoinGroup shows a progress dialog, sends a tagged JSON request through ApiClient and
 * reacts in one of three callbacks. On success the results are added to this fragment's arguments
 * bundle and passed on. onDestroy hides the keyboard and cancels requests filed under this class's
 * tag.
 */
package com.ixvinix.pt.customerservice.Fragment.FamilyPlan

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CustomerServiceApplication
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.RelativesResponse
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import org.json.JSONObject

class JoinGroupStep2Fragment : BaseFragment(), View.OnClickListener {

    /**
     * Bound in onViewCreated; these lateinit fields throw UninitializedPropertyAccessException if
     * read before then.
     */
    private lateinit var nowPhoneNumberView: TextView
    private lateinit var joinGroupPwEdit: EditText
    private lateinit var groupLeaderPhoneEdit: EditText

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.joingroupstep2_fragment, container, false)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val cpmHelper = CustomerParam()
        // The newer toolbar style is used only for non-prepaid users with the A/B test on;
        // otherwise the plain title is set.
        if (CustomerParam.isAbTestEnabled(activity) && !cpmHelper.isPrepaidUser(activity)) {
            setNewToolBarTitle(activity.resources.getString(R.string.content_title_familyPlan),false,false,true)
        } else {
            setToolBarTitle(activity.resources.getString(R.string.content_title_familyPlan))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyInsetsPadding(view.findViewById<View>(R.id.root) as RelativeLayout, StatusBarMode.StatusBarAndActionBar)
        nowPhoneNumberView = view.findViewById<View>(R.id.nowPhoneNumber) as TextView
        joinGroupPwEdit = view.findViewById<View>(R.id.joinGroupPw_Edit) as EditText
        groupLeaderPhoneEdit = view.findViewById<View>(R.id.groupLeaderPhone_Edit) as EditText
        val nextButton = view.findViewById<View>(R.id.nextButton) as Button

        val nowPhone = nowPhoneNumberView.text
        // The layout's label text stays as a prefix and the msisdn from the arguments is appended.
        // If that key is missing, Kotlin string concatenation appends the text null.
        nowPhoneNumberView.text = nowPhone.toString() + requireArguments().getString("msisdn")
        nextButton.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels by the same simple-name tag that requestJoinGroup passes to ApiClient.getJson.
        hideKeyboard()
        CustomerServiceApplication.getInstance()
            .cancelRequests(JoinGroupStep2Fragment::class.java.simpleName)
        (activity as MainActivity).removeOnBackPressedListener(this)
    }

    /**
     * Hides the soft keyboard only when some view in the activity has focus and that view has a
     * window token; with nothing focused it does nothing.
     */
    private fun hideKeyboard() {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val v: View? = activity.getCurrentFocus()
        if (v != null) {
            v.windowToken?.let {
                imm.hideSoftInputFromWindow(
                    activity.getCurrentFocus()?.windowToken,
                    0
                )
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.nextButton -> {
                // Analytics and tracking fire on every tap, before the input check and whatever
                // its outcome.
                AnalyticsLogger.logFirebaseEvent(activity, "服務",
                    "好速專區", "UIUX_加入群組_2確認代號門號")
                CustomerParam().trackClick(
                    activity, "url",
                    "http://tracking.example/UIUXFPApplyGrpChkGrpID"
                )
                val groupLeaderPhone = groupLeaderPhoneEdit.text.toString()
                val password = joinGroupPwEdit.text.toString()
                // Both fields must be non-empty. Whitespace-only input passes, since
                // TextUtils.isEmpty only tests for null or zero length.
                if (!TextUtils.isEmpty(groupLeaderPhone) && !TextUtils.isEmpty(password)) {
                    // primary_package_code comes from stored preferences; the !! below throws
                    // NullPointerException when it is absent.
                    val packageCode = PreferenceHelper.getInstance(activity)
                        .getString("primary_package_code")
                    // The leader's phone is passed both as the lookup phone and as the
                    // groupLeaderPhone forwarded on success.
                    requestJoinGroup(groupLeaderPhone, password, packageCode!!, groupLeaderPhone)
                } else {
                    (activity as CustomActivity).msgAlert("請輸入完整資料", false)
                }
            }
        }
    }

    private fun requestJoinGroup(phone: String, password: String, packageCode: String, groupLeaderPhone: String) {

        //Show progress
        (activity as CustomActivity).showProgressAlert(false, null)
        // One RelativesResponse builds the request URL and later parses the reply, so the
        // callbacks read their parsed state from this same object.
        val relativesResponse = RelativesResponse()
        val url = relativesResponse.buildHeaderUrl(phone, password, packageCode)
        ApiClient.getJson(activity, url,
            object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    (activity as CustomActivity).dismissProgressAlert()
                    relativesResponse.parseResponse(response)
                    // Only the exact flag Y counts as success; any other value, including null,
                    // takes the error branch.
                    if (relativesResponse.checkFlag == "Y") {
                        // The same arguments bundle is extended in place with relativesList,
                        // grp_id and groupLeaderPhone. The msisdn from earlier steps stays in it
                        // for FamilyPlanFragment.
                        val data = requireArguments()
                        data.putSerializable(
                            "relativesList",
                            relativesResponse.headerOptions
                        )
                        data.putString("grp_id", relativesResponse.groupId)
                        data.putString("groupLeaderPhone", groupLeaderPhone)
                        FragmentUtils.hideAndReplaceFragment(
                            activity.getSupportFragmentManager(),
                            hideFragment,
                            FamilyPlanFragment(),
                            R.id.custom_Layout,
                            data,
                            true,
                            true,
                            false
                        )
                    } else {
                        // A server-supplied message is shown when there is one; an empty or null
                        // message falls back to the generic error alert.
                        if (!TextUtils.isEmpty(relativesResponse.errorMessage)) {
                            (activity as CustomActivity).msgAlert(
                                relativesResponse.errorMessage,
                                false
                            )
                        } else {
                            (activity as CustomActivity).errorAlert(false)
                        }
                    }
                }

                override fun onError(
                    error: VolleyError,
                    errorCode: String,
                    errorMsg: String,
                    errMSgDesc: String
                ) {
                    // Shows errMSgDesc when present, else the transaction_failed string. Unlike
                    // the other callbacks, this one dismisses the progress dialog after the alert.
                    if (TextUtils.isEmpty(errMSgDesc)) {
                        (activity as CustomActivity).msgAlert(
                            activity.resources.getString(R.string.transaction_failed),
                            false
                        )
                    } else {
                        (activity as CustomActivity).msgAlert(errMSgDesc, false)
                    }
                    (activity as CustomActivity).dismissProgressAlert()
                }

                // This path never reads the error, so it always shows the generic
                // transaction_failed message.
                override fun onFail(error: CsVolleyError) {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).msgAlert(
                        activity.resources.getString(R.string.transaction_failed),
                        false
                    )
                }
            }, JoinGroupStep2Fragment::class.java.simpleName
        )
    }
}
