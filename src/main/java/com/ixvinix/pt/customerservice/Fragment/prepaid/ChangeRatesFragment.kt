/*
 * Shows a prepaid subscriber's current and proposed package and then submits the change. When the
 * view is created, it fetches package change info into the model field. It then fills the before
 * and after labels and a numbered reminder list, and only after that does it enable the next
 * button. Pressing the button sends a second request built from the model's two package codes. On
 * success it bundles the new description with the returned reminders and replaces this screen with
 * ChangeRatesResultFragment. Both requests show a progress alert first, and every callback
 * dismisses it.
 */
package com.ixvinix.pt.customerservice.Fragment.prepaid

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.PrepaidChangeRateBinding
import com.ixvinix.pt.customerservice.models.PackageChangeInfo2
import com.ixvinix.pt.customerservice.models.PackageReminder
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils

import org.json.JSONException
import org.json.JSONObject

class ChangeRatesFragment : BaseFragment(), View.OnClickListener {

    private lateinit var binding: PrepaidChangeRateBinding
    private val tag = ChangeRatesFragment::class.java.name
    /**
     * Assigned in callAPI and read by sendModifyRequest. That read happens only after
     * updateDetails has attached the click listener, so the model exists by then.
     */
    private lateinit var model: PackageChangeInfo2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set custom toolbar title.
        setToolBarTitle(activity.resources.getString(R.string.change_rates))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        containerGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PrepaidChangeRateBinding.inflate(inflater, containerGroup, false)
        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rootLayout.applyInsetsPadding(
            StatusBarMode.StatusBarAndActionBar
        )
        // The fetch starts here and not in onCreate because updateDetails writes into binding,
        // which exists only after onCreateView.
        callAPI()
    }

    private fun callAPI() {
        (activity as CustomActivity).showProgressAlert(false, null)
        // A fresh model is created for each fetch, and the response is parsed into this instance.
        model = PackageChangeInfo2()
        ApiClient.getJson(
            activity, model.buildUrl(),
            object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    (activity as CustomActivity).dismissProgressAlert()
                    // The response is parsed before updateDetails reads it, so the labels and
                    // reminders reflect this response.
                    model.parseResponse(response)
                    updateDetails(model)
                }

                // Both failure paths show only a generic error alert. updateDetails never runs, so
                // the labels stay empty and the next button gets no listener.
                override fun onError(
                    error: VolleyError,
                    errorCode: String,
                    errorMsg: String,
                    errMSgDesc: String
                ) {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert()
                }

                override fun onFail(error: CsVolleyError) {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert()
                }
            }, tag
        )
    }

    private fun updateDetails(packageChangeInfo2: PackageChangeInfo2) {
        binding.apply {
            nowProgramValue.text = packageChangeInfo2.custPackageDesc
            nowGenerationsValue.text = packageChangeInfo2.custPackageHlrgType
            afterProgramValue.text = packageChangeInfo2.desc
            afterGenerationsValue.text = packageChangeInfo2.netType
        }
        // A null reminderList adds no rows. Each index i becomes a row numbered i+1. For example,
        // three entries give rows "1.", "2." and "3.", with the second one red.
        packageChangeInfo2.reminderList?.let { jsonArray ->
            for (i in 0 until jsonArray.length()) {
                val orderItem = activity.layoutInflater.inflate(
                    R.layout.update_4g_reminder_item, null,
                    false
                )
                // Each row is inflated from update_4g_reminder_item and must contain the order and
                // purchase_reminder TextViews, or the cast fails.
                val orderNum = orderItem.findViewById<View>(R.id.order) as TextView
                val orderContent =
                    orderItem.findViewById<View>(R.id.purchase_reminder) as TextView

                orderNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                orderContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)

                // Only the second row (index 1) is recoloured red; the others keep the layout's
                // colour.
                if (i == 1) {
                    orderContent.setTextColor(ContextCompat.getColor(activity, R.color.red))
                }
                orderNum.text = (i + 1).toString() + "."

                // If getString throws, the row is still added, showing only its number.
                try {
                    orderContent.text = jsonArray.getString(i)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // Rows are appended to remindersLayout in index order.
                binding.remindersLayout.addView(orderItem)
            }
        }
        // The listener is attached only after a successful fetch, so the modify request always has
        // package codes to send.
        binding.nextButton.setOnClickListener(this)
    }

    /**
     * Any click routed here sends the request; only nextButton is registered.
     */
    override fun onClick(v: View) {
        sendModifyRequest()
    }

    private fun sendModifyRequest() {
        (activity as CustomActivity).showProgressAlert(false, null)
        // The reminder model is filled by parseJson on success, and its reminderList is forwarded
        // to the result screen.
        val reminder = PackageReminder()
        ApiClient.getJson(
            activity, reminder.buildUrl(
                model.custPackageCode,
                model.packageCode
            ),
            object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    (activity as CustomActivity).dismissProgressAlert()
                    reminder.parseJson(response)

                    // These keys are the ones ChangeRatesResultFragment reads back in its
                    // onCreate.
                    val bundle = Bundle().apply {
                        putSerializable(PackageChangeInfo2.KEY_DESC, model.desc)
                        putSerializable(PackageReminder.KEY_REMINDER, reminder.reminderList)
                    }

                    // Swaps in the result screen inside R.id.custom_Layout, with the bundle as its
                    // arguments.
                    FragmentUtils.hideAndReplaceFragment(
                        activity.supportFragmentManager,
                        hideFragment,
                        ChangeRatesResultFragment(),
                        R.id.custom_Layout,
                        bundle,
                        true,
                        false,
                        false
                    )
                }

                override fun onError(
                    error: VolleyError,
                    errorCode: String,
                    errorMsg: String,
                    errMSgDesc: String
                ) {
                    (activity as CustomActivity).dismissProgressAlert()
                    // A non-empty server description is shown as is; otherwise the generic modify
                    // error string is used. onFail always uses that generic string.
                    if (TextUtils.isEmpty(errMSgDesc)) {
                        (activity as CustomActivity).msgAlert(
                            activity.resources.getString(R.string.modify_call_details_error_message),
                            false
                        )
                    } else {
                        (activity as CustomActivity).msgAlert(errMSgDesc, false)
                    }
                }

                override fun onFail(error: CsVolleyError) {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).msgAlert(
                        activity.resources
                            .getString(R.string.modify_call_details_error_message), false
                    )
                }
            }, tag
        )
    }


}
