/*
 * Shows the user's current family-plan group from a FamilyPlanModel passed in the arguments under
 * "data", and lets the user change the group password, disband the group or leave it. onCreate
 * reads the model, onViewCreated binds the views and calls setUI, and onHiddenChanged refetches
 * the model when ModifyPasswordSuccessFragment.getWasDestroyed() returns true, then redraws
 * through setUI. Disband and leave each open a ButtonAlertDialog first, then send a request built
 * by Fp0008Copywriting or Fp0009Copywriting; on success the parsed copywriting is passed under
 * "copywriting" to the matching success fragment. Every network path shows a progress alert on the
 * hosting CustomActivity and dismisses it in each callback.
 */
package com.ixvinix.pt.customerservice.Fragment.FamilyPlan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.customadapter.FamilyPlanMemberAdapter
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.FamilyPlanModel
import com.ixvinix.pt.customerservice.models.Fp0008Copywriting
import com.ixvinix.pt.customerservice.models.Fp0009Copywriting
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment

import org.json.JSONObject

/**
 * Implements View.OnClickListener itself, so all three buttons share onClick and are told apart by
 * view id.
 */
class JoinedGroupFinishFragment : BaseFragment(), View.OnClickListener {

    private lateinit var phoneNumberText: TextView
    private lateinit var identityText: TextView
    private lateinit var groupNumberText: TextView
    private lateinit var groupMembersText: TextView
    private lateinit var groupIntoTimeText: TextView
    private lateinit var groupMemberDiscountText: TextView
    private lateinit var joinGroupPwText: TextView
    private lateinit var joinGroupPwLayout: LinearLayout
    private lateinit var groupLayout: RelativeLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var modifyGroupPwButton: Button
    private lateinit var disbandGroupButton: Button
    private lateinit var leaveGroupButton: Button
    /**
     * Set in onCreate from the arguments and replaced after a successful refresh in
     * onHiddenChanged; setUI and both confirm handlers read it, so its grpId is the id used for
     * disband and leave.
     */
    private lateinit var familyGroup: FamilyPlanModel

    /**
     * Used only in onCreate, to check whether the user is prepaid.
     */
    private lateinit var settingsHelper: CustomerParam

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settingsHelper = CustomerParam()
        // With the A/B test enabled, only non-prepaid users get setNewToolBarTitle; prepaid users
        // and the test-off case both get setToolBarTitle with the same title string.
        if(CustomerParam.isAbTestEnabled(activity)){
            if (!settingsHelper.isPrepaidUser(activity)) {
                setNewToolBarTitle(
                    activity.resources.getString(R.string.content_title_familyPlan),
                    false,
                    false,
                    true
                )
            }
            else {
                setToolBarTitle(activity.resources.getString(R.string.content_title_familyPlan))
            }
        }
        else {
            setToolBarTitle(activity.resources.getString(R.string.content_title_familyPlan))
        }

        // requireArguments throws if the fragment was created without a bundle, and the cast
        // throws if "data" is missing or holds another type.
        val args = requireArguments()
        familyGroup = args.getSerializable("data") as FamilyPlanModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.joinedgroupfinish_fragment, container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only a change to shown does anything, and only while the flag is set, so coming back
        // from other screens does not refetch.
        if (!hidden) {
            // 回到此頁時刷新資訊
            if (ModifyPasswordSuccessFragment.getWasDestroyed()) {
                // Cleared before the request is sent, so a failed refresh is not retried the next
                // time the fragment is shown.
                ModifyPasswordSuccessFragment.setWasDestroyed(false)
                (activity as CustomActivity).showProgressAlert(false, null)
                // A fresh model is filled from the response; familyGroup is swapped for it only in
                // onComplete, so on failure the old data stays on screen.
                val familyPlanModel = FamilyPlanModel()
                val url = familyPlanModel.buildFamilyUrl()
                ApiClient.getJson(activity, url, object : ApiCallback {
                    override fun onComplete(response: JSONObject) {
                        familyPlanModel.parseData(response)
                        (activity as CustomActivity).dismissProgressAlert()
                        familyGroup = familyPlanModel
                        setUI()
                    }

                    // onFail and onError both leave familyGroup unchanged; onError shows
                    // errMSgDesc when it is non-empty and the generic error alert otherwise.
                    override fun onFail(error: CsVolleyError) {
                        (activity as CustomActivity).dismissProgressAlert()
                        (activity as CustomActivity).errorAlert(false)
                    }

                    override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                        if (android.text.TextUtils.isEmpty(errMSgDesc)) {
                            (activity as CustomActivity).errorAlert(false)
                        }
                        else {
                            (activity as CustomActivity).msgAlert(errMSgDesc, false)
                        }

                        (activity as CustomActivity).dismissProgressAlert()
                    }
                }, JoinedGroupFinishFragment::class.java.simpleName)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the root for both the status bar and the action bar insets.
        view.findViewById<RelativeLayout>(R.id.root)
            .applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        phoneNumberText = view.findViewById<TextView>(R.id.nowPhoneNumber)
        identityText = view.findViewById<TextView>(R.id.identity)
        groupNumberText = view.findViewById<TextView>(R.id.groupNumber)
        groupIntoTimeText = view.findViewById<TextView>(R.id.group_Into_Time)
        groupMembersText = view.findViewById<TextView>(R.id.group_Members)
        groupMemberDiscountText = view.findViewById<TextView>(R.id.group_Member_Discount)
        joinGroupPwText = view.findViewById<TextView>(R.id.joinGroupPw)
        joinGroupPwLayout = view.findViewById<LinearLayout>(R.id.joinGroupPwLayout)
        groupLayout = view.findViewById<RelativeLayout>(R.id.groupLayout)
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        modifyGroupPwButton = view.findViewById<Button>(R.id.modify_group_pw_Button)
        disbandGroupButton = view.findViewById<Button>(R.id.disband_Group_Button)
        leaveGroupButton = view.findViewById<Button>(R.id.leave_Group_Button)

        // Button OnClickListener
        modifyGroupPwButton.setOnClickListener(this)
        disbandGroupButton.setOnClickListener(this)
        leaveGroupButton.setOnClickListener(this)

        // Must run after every lateinit view above is assigned, since setUI reads them and an
        // unassigned one throws UninitializedPropertyAccessException.
        setUI()
    }

    /**
     * Sends the disband request for grpId, which may be null and is passed to buildFp0008Url as
     * is; on success DisbandGroupSuccessFragment replaces this fragment in R.id.custom_Layout with
     * the copywriting in its bundle.
     */
    private fun disbandGroup(grpId: String?) {
        (activity as CustomActivity).showProgressAlert(false, null)
        val fp0008Copywriting = Fp0008Copywriting()
        val url = fp0008Copywriting.buildFp0008Url(grpId)
        ApiClient.getJson(activity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                (activity as CustomActivity).dismissProgressAlert()
                // The progress alert is dismissed before parsing, so it is gone even if
                // parseResponse throws and the screen change below is skipped.
                fp0008Copywriting.parseResponse(response)

                val bundle = Bundle()
                bundle.putString("copywriting", fp0008Copywriting.copywriting)
                FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager,
                    hideFragment, DisbandGroupSuccessFragment(), R.id.custom_Layout, bundle, true, true, false)
            }

            // Failures here show the transaction_failed string rather than errorAlert, unlike the
            // refresh in onHiddenChanged.
            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).msgAlert(activity.resources.getString(R.string.transaction_failed), false)
            }

            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                if (android.text.TextUtils.isEmpty(errMSgDesc)) {
                    (activity as CustomActivity).msgAlert(activity.resources.getString(R.string.transaction_failed), false)
                }
                else {
                    (activity as CustomActivity).msgAlert(errMSgDesc, false)
                }
                (activity as CustomActivity).dismissProgressAlert()
            }
        }, JoinedGroupFinishFragment::class.java.simpleName)
    }

    /**
     * Same flow as disbandGroup, with Fp0009Copywriting building the URL and
     * LeaveGroupSuccessFragment as the next screen.
     */
    private fun leaveGroup(grpId: String?) {
        (activity as CustomActivity).showProgressAlert(false, null)
        val fp0009Copywriting = Fp0009Copywriting()
        val url = fp0009Copywriting.buildFp0009Url(grpId)
        ApiClient.getJson(activity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                (activity as CustomActivity).dismissProgressAlert()
                fp0009Copywriting.parseResponse(response)

                val bundle = Bundle()
                bundle.putString("copywriting", fp0009Copywriting.copywriting)
                FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager,
                    hideFragment, LeaveGroupSuccessFragment(), R.id.custom_Layout, bundle, true, true, false)
            }

            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).msgAlert(activity.resources.getString(R.string.transaction_failed), false)
            }

            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                if (android.text.TextUtils.isEmpty(errMSgDesc)) {
                    (activity as CustomActivity).msgAlert(activity.resources.getString(R.string.transaction_failed), false)
                }
                else {
                    (activity as CustomActivity).msgAlert(errMSgDesc, false)
                }
                (activity as CustomActivity).dismissProgressAlert()
            }
        }, JoinedGroupFinishFragment::class.java.simpleName)
    }

    /**
     * Index 0 is the first text given to setButtonTexts, R.string.sure; index 1, cancel, does
     * nothing. For example, choosing sure while grpId is "G1" calls disbandGroup("G1").
     */
    private fun onDisbandConfirmed(view: View, i: Int) {
        if (i == 0) //是
        {
            disbandGroup(familyGroup.grpId)
        }
    }

    /**
     * Same index rule as onDisbandConfirmed: only index 0 sends the leave request.
     */
    private fun onLeaveConfirmed(view: View, i: Int) {
        if (i == 0) //是
        {
            leaveGroup(familyGroup.grpId)
        }
    }

    private fun setUI() {
        // Does nothing once the fragment is no longer added, as can happen when the refresh in
        // onHiddenChanged completes late.
        if (isAdded) {
            phoneNumberText.text = familyGroup.msisdn

            // 共享方案成員:H成員:M
            if (familyGroup.grpIdentified == "H") {
                // For "H" the group password is shown and leave is hidden; disband shows only when
                // grpCnt is exactly the string "0", so "2" or "00" hide it.
                identityText.text = activity.resources.getString(R.string.FamilyPlane_HEAD)
                joinGroupPwText.text = familyGroup.checkKey
                leaveGroupButton.visibility = View.GONE // 家長加入群組中不可退出群組
                if (familyGroup.grpCnt != "0") {
                    disbandGroupButton.visibility = View.GONE // 群組內有其他人不可解散群組
                }
                else {
                    disbandGroupButton.visibility = View.VISIBLE
                }
            }
            else {
                // A grpIdentified other than "H" or "M" changes no role text or visibility, and
                // views hidden by an earlier call stay hidden because no branch sets them back to
                // VISIBLE.
                if (familyGroup.grpIdentified == "M") {
                    identityText.text = activity.resources.getString(R.string.FamilyPlane_HMEMBER)
                    joinGroupPwLayout.visibility = View.GONE
                    modifyGroupPwButton.visibility = View.GONE
                    disbandGroupButton.visibility = View.GONE //移除解散群組按钮
                }
            }

            // RecyclerView
            if (familyGroup.members.size == 0) {
                // An empty member list hides the whole group section rather than showing an empty
                // list.
                groupLayout.visibility = View.GONE
            }
            else {
                groupLayout.visibility = View.VISIBLE
                // The cast requires members to be a java.util.LinkedList, and any other List
                // implementation throws ClassCastException; a new adapter and layout manager are
                // set on every setUI call.
                val adapter = FamilyPlanMemberAdapter(familyGroup.members as java.util.LinkedList<com.ixvinix.pt.customerservice.models.FamilyPlanMember_Item>)
                val layoutManager = LinearLayoutManager(activity)
                recyclerView.layoutManager = layoutManager
                recyclerView.adapter = adapter
            }

            groupNumberText.text = familyGroup.headMsisdn
            // Values are strings with a unit appended, so grpCnt "3" is shown as "3" followed by
            // R.string.peopleUnit, and disAmt gets R.string.yuan the same way.
            groupMembersText.text = familyGroup.grpCnt + activity.resources.getString(R.string.peopleUnit)
            groupIntoTimeText.text = familyGroup.grpCrdate
            groupMemberDiscountText.text = familyGroup.disAmt + activity.resources.getString(R.string.yuan)
        }
    }

    override fun onBackPressed() {
        // With more than one back-stack entry it calls popBackStackUntil with 1; with one or none
        // it pops once with the flag true.
        if (FragmentUtils.getBackStackCount(activity.supportFragmentManager) > 1) {
            FragmentUtils.popBackStackUntil(activity.supportFragmentManager, 1)
        }
        else {
            FragmentUtils.popBackStack(activity.supportFragmentManager, true)
        }
    }

    override fun onClick(v: View) {
        // Each branch logs an analytics event and a click-tracking call before acting; disband and
        // leave only open a confirmation dialog here, and their requests are sent from the dialog
        // listener.
        when (v.id) {
            R.id.modify_group_pw_Button -> {
                AnalyticsLogger.logFirebaseEvent(activity, "服務", "好速專區", "UIUX_修改群組代號")
                val customerParam = CustomerParam()
                customerParam.trackClick(activity, "url", "http://tracking.example/UIUXFPModGrpID")

                val bundle = Bundle()
                // ModifyGroupPwFragment gets the group id under "grp_id"; coming back here after
                // ModifyPasswordSuccessFragment's flag is set triggers the refresh in
                // onHiddenChanged.
                bundle.putString("grp_id", familyGroup.grpId)
                FragmentUtils.hideAndReplaceFragment(
                    activity.supportFragmentManager,
                    hideFragment, ModifyGroupPwFragment(),
                    R.id.custom_Layout,
                    bundle,
                    true,
                    true,
                    false
                )
            }
            R.id.disband_Group_Button -> {
                AnalyticsLogger.logFirebaseEvent(activity, "服務", "好速專區", "UIUX_解散群組")
                val customerParam = CustomerParam()
                customerParam.trackClick(activity, "url", "http://tracking.example/UIUXFPGrpDismiss")

                val buttonAlertDialog = ButtonAlertDialog(activity)
                buttonAlertDialog.setContent(activity.resources.getString(R.string.disband_Group_alert))
                buttonAlertDialog.setButtonTexts(arrayOf<String>(activity.getString(R.string.sure), activity.getString(R.string.cancel)))
                // The listener gets the index of the tapped button, which onDisbandConfirmed
                // checks against 0.
                buttonAlertDialog.setListener { view, i -> onDisbandConfirmed(view, i) }
                buttonAlertDialog.show()
            }
            R.id.leave_Group_Button -> {
                AnalyticsLogger.logFirebaseEvent(activity, "服務", "好速專區", "UIUX_退出群組")
                val customerParam = CustomerParam()
                customerParam.trackClick(activity, "url", "http://tracking.example/UIUXFPGrpQuit")

                val buttonAlertDialog = ButtonAlertDialog(activity)
                buttonAlertDialog.setContent(activity.resources.getString(R.string.leave_Group_alert))
                buttonAlertDialog.setButtonTexts(arrayOf<String>(activity.getString(R.string.sure), activity.getString(R.string.cancel)))
                // The listener passes the tapped button's index to onLeaveConfirmed, where only 0
                // leaves the group.
                buttonAlertDialog.setListener { view, i -> onLeaveConfirmed(view, i) }
                buttonAlertDialog.show()
            }
        }
    }
}
