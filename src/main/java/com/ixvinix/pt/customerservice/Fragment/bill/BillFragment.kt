/*
 * Builds a bill page with three actions: a past-bills button, an optional pay button, and a month
 * label filled by a GET to billInfoUrl. The request is started from onViewCreated, so the month is
 * fetched again each time the view is created. A progress alert covers the request, and each
 * callback dismisses it. Errors show only the generic alert and leave the label unchanged.
 */
package com.ixvinix.pt.customerservice.Fragment.bill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.PastBillFragment
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import org.json.JSONObject

/**
 * The bill page opened by the "bill" and "pay" actions and the dashboard's pay button. It shows
 * the month of the latest bill from billInfoUrl, opens the past bills (PastBillFragment, told it
 * came from here) and, when the "pay_bt" preference is "show", offers the payment page.
 */
class BillFragment : BaseFragment() {

    companion object {
        /**
         * The "from" value PastBillFragment gets when opened from this page.
         */
        const val sourceTag = "BillFragment"
    }

    /**
     * Assigned in onViewCreated and written only by the bill request's reply.
     */
    private lateinit var monthText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBarTitle(activity.getString(R.string.past_bill))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bill_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<LinearLayout>(R.id.root).applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        monthText = view.findViewById(R.id.bill_month)
        view.findViewById<TextView>(R.id.past_bill_button).setOnClickListener {
            val bundle = Bundle()
            // This tag is the only argument the past bills page gets from here.
            bundle.putString("from", sourceTag)
            FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, this, PastBillFragment(),
                R.id.custom_Layout, bundle, true, true, false)
        }
        val payButton = view.findViewById<TextView>(R.id.pay_button)
        // Only the exact preference value "show" reveals the button; a missing or different value
        // hides it with GONE, so it takes no space.
        payButton.visibility =
            if (PreferenceHelper.getInstance(activity).getString("pay_bt") == "show") View.VISIBLE else View.GONE
        payButton.setOnClickListener {
            (activity as CustomActivity).openBrowserURL(CustomerParam.creditCardPaymentUrl)
        }
        callAPI()
    }

    private fun callAPI() {
        (activity as CustomActivity).showProgressAlert(false, "")
        // Carries the same token, os and ver parameters as the other account requests, built by
        // string concatenation.
        val url = CustomerParam.billInfoUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion
        ApiClient.getJson(activity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                (activity as CustomActivity).dismissProgressAlert()
                // The progress alert is dismissed first so it never stays up. The label is only
                // touched while the fragment is still added to its activity.
                if (!isAdded) return
                // The first month_list entry is the latest bill, e.g. "2024/05".
                val monthList = response.optJSONArray("month_list")
                // A missing month_list or an empty array gives an empty label; optString likewise
                // yields an empty string when the entry has no month.
                monthText.text = monthList?.optJSONObject(0)?.optString("month") ?: ""
            }

            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert()
            }

            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert()
            }
        }, BillFragment::class.java.simpleName)
    }
}
