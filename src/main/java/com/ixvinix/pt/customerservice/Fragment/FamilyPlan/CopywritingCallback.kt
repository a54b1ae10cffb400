/*
 * Handles the result of the group-join upload started by FamilyPlanPhotoFragment. On success it
 * fills the shared GroupInfo from the response and opens CreateGroupSuccessFragment with that
 * object's copywriting text, hiding the fragment's hideFragment. On either failure path it shows a
 * message instead. Every path dismisses the progress alert that the fragment showed before sending
 * the request.
 */
package com.ixvinix.pt.customerservice.Fragment.FamilyPlan

import android.os.Bundle
import android.text.TextUtils
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.models.GroupInfo
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONObject

class CopywritingCallback(
    private val fragment: FamilyPlanPhotoFragment,
    private val groupInfo: GroupInfo,
) : ApiCallback {

    override fun onComplete(response: JSONObject) {
        (fragment.activity as com.ixvinix.pt.customerservice.activity.CustomActivity).dismissProgressAlert()
        // parseJson must run before the bundle is built, because the copywriting value put into it
        // comes from this parse.
        groupInfo.parseJson(response)
        val bundle =
            Bundle().apply {
                apply {
                    putString("copywriting", groupInfo.copywriting)
                }
            }
        FragmentUtils.hideAndReplaceFragment(
            fragment.activity.supportFragmentManager,
            fragment.hideFragment,
            CreateGroupSuccessFragment(),
            R.id.custom_Layout,
            bundle,
            true,
            true,
            false
        )
    }

    override fun onError(
        error: VolleyError,
        errorCode: String,
        errorMsg: String,
        errMSgDesc: String
    ) {
        // A server-supplied description is shown when there is one; an empty or missing one falls
        // back to the generic transaction-failed string.
        if (TextUtils.isEmpty(errMSgDesc)) {
            (fragment.activity as com.ixvinix.pt.customerservice.activity.CustomActivity).msgAlert(
                fragment.activity.resources.getString(R.string.transaction_failed),
                false
            )
        } else {
            (fragment.activity as com.ixvinix.pt.customerservice.activity.CustomActivity).msgAlert(
                errMSgDesc,
                false
            )
        }

        (fragment.activity as com.ixvinix.pt.customerservice.activity.CustomActivity).dismissProgressAlert()
    }

    /**
     * No server text is available on this path, so the generic transaction-failed message is
     * always used.
     */
    override fun onFail(error: CsVolleyError) {
        (fragment.activity as com.ixvinix.pt.customerservice.activity.CustomActivity).dismissProgressAlert()
        (fragment.activity as com.ixvinix.pt.customerservice.activity.CustomActivity).msgAlert(
            fragment.activity.resources.getString(R.string.transaction_failed),
            false
        )
    }
}
