/*
 * Shows a list of purchasable data packages parsed from a JSON array passed in the arguments, and
 * on tap either runs two chained server checks or opens a detail screen. onCreate reads the
 * arguments, onViewCreated fills items and binds ProductListAdapter, and the click handler
 * branches on each item's detailList. For items with details the chain is requestPurchase, then
 * checkBillingStatus, then showConfirmDialog, then openConfirmFragment, with one progress alert
 * kept open across both requests. The host activity is cast to CustomActivity for alerts and to
 * MainActivity for navigation.
 */
package com.ixvinix.pt.customerservice.Fragment.NewBuyTransmission

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.adapter.ProductListAdapter
import com.ixvinix.pt.customerservice.databinding.LtePackageMonthFragmentBinding
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.NewDashboardFragment
import com.ixvinix.pt.customerservice.models.ProductDetail
import com.ixvinix.pt.customerservice.models.ServiceItemUrl
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONArray
import org.json.JSONObject

class BuyTransmissionListFragment : Fragment() {
    private lateinit var binding: LtePackageMonthFragmentBinding
    /**
     * Filled only in onViewCreated and handed to the adapter by reference; cleared first so a
     * recreated view does not append the same products twice.
     */
    private val items = ArrayList<ProductDetail>(1)
    private var data: String? = null
    /**
     * When true, every billing-check outcome that would open the confirm dialog shows the
     * billing-end-date warning instead.
     */
    private var isBillingEndDate = false
    /**
     * Only the value "Y" matters: it adds a warning alert, but the purchase request still goes
     * ahead.
     */
    private var limit: String? = null
    private lateinit var customerParam: CustomerParam
    /**
     * Listener for a single-button error sheet, so tapping the button only closes the sheet.
     */
    class NoOpActionListener : AlertBottomSheet.ButtonActionListener {
        override fun action(position: View?, Index: Int) {
            // No-op
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customerParam = CustomerParam()
        // Without arguments, data and limit stay null and isBillingEndDate stays false, which
        // yields an empty list.
        arguments?.apply {
            data = getString("data")
            isBillingEndDate = getBoolean("mIsBillingEndDate", false)
            limit = getString("limit")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LtePackageMonthFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        items.clear()
        // Null or empty data skips parsing entirely; a non-empty string that is not a JSON array
        // makes the JSONArray constructor throw.
        data?.takeIf { it.isNotEmpty() }?.let { jsonString ->
            JSONArray(jsonString).let { jsonArray ->
                val len = jsonArray.length()
                for (i in 0 until len) {
                    val jsonObject = jsonArray.optJSONObject(i)
                    // Each entry becomes a fresh ProductDetail appended in array order, so adapter
                    // position i matches JSON index i.
                    ProductDetail().also { it.parse(jsonObject!!) }
                        .also { items.add(it) }
                }
            }

        }

        val adapter = ProductListAdapter(items)
        val linearLayoutManager = LinearLayoutManager(activity)
        binding.recyclerView.apply {
            layoutManager = linearLayoutManager
            this.adapter = adapter
        }
        // Items with a non-empty detailList go through the purchase checks; all others open
        // BuyTransmissionFragment2 directly.
        adapter.setOnItemClickListener { item ->
            if (item.detailList.isNotEmpty()) {
                // The click is tracked before any request, so it is recorded even if the checks
                // later fail.
                customerParam.trackClick(activity,"url","http://csapp.example/UIUXTrafficBuyConfirm^"+item.serviceItem)
                if ("Y" == limit) {
                    (activity as CustomActivity)
                        .msgAlert(activity?.resources?.getString(R.string.package_purchase_buying_warning), false)
                }
                // The progress alert opened here is closed by requestPurchase's failure callbacks
                // or by any checkBillingStatus callback.
                requestPurchase(item)
            } else {
                (activity as MainActivity).getNowFragment()
                    .let { (it as? NewDashboardFragment)?.transmissionFragment ?: it }
                    .let {
                        // This assumes the host is MainActivity. transmissionFragment (when the
                        // dashboard is in view, else the screen in view) is hidden behind the new one.
                        FragmentUtils.hideAndReplaceFragment(
                            activity?.supportFragmentManager,
                            it,
                            BuyTransmissionFragment2(),
                            R.id.custom_Layout,
                            Bundle().apply {
                                putSerializable("item", item)
                                putBoolean("isFromMonth", true)
                                putString("action", "D")
                            },
                            true,
                            true,
                            false
                        )
                    }
            }
        }
    }
    /**
     * The first request calls the item's own URL; success does not dismiss the progress alert but
     * hands straight to checkBillingStatus.
     */
    private fun requestPurchase(item: ProductDetail) {
        (activity as CustomActivity).showProgressAlert(false,"")
        val itemUrl = ServiceItemUrl()
        ApiClient.getJson(
            activity,
            itemUrl.buildUrl(item.serviceItem),
            object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    checkBillingStatus(item)
                }

                override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                    (activity as CustomActivity).dismissProgressAlert()

                    // Only errorCode "1" with a non-empty description shows the server's text;
                    // every other error shows the generic errorAlert.
                    if (errorCode == "1") {
                        if (!TextUtils.isEmpty(errMSgDesc)) {
                            val dialog = activity?.let { AlertBottomSheet(it) }
                            dialog?.setDialogTitle(activity?.resources?.getString(R.string.application_not_completed))
                            dialog?.setContent(errMSgDesc)
                            val buttonTexts = activity?.resources?.let { arrayOf(it.getString(R.string.sure)) }
                            if (buttonTexts != null) {
                                dialog?.setButtonTexts(buttonTexts)
                                dialog?.setButtonClickListener(NoOpActionListener())
                                dialog?.show()
                            }
                        } else {
                            (activity as CustomActivity).errorAlert(false)
                        }
                    } else {
                        (activity as CustomActivity).errorAlert(false)
                    }
                }

                override fun onFail(error: CsVolleyError) {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert(false)
                }
            },
            TAG
        )
    }

    /**
     * Outcomes: status "Y" with no billing end date opens the confirm dialog, status "Y" with a
     * billing end date shows its warning, and any other status shows the age warning. onError and
     * onFail skip the status test and behave as if it were "Y".
     */
    private fun checkBillingStatus(item: ProductDetail) {
        ApiClient.getJson(
            activity,
            buildRequestUrl(),
            object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    // This return comes before the try, so the finally block does not run and the
                    // progress alert is not dismissed here.
                    if (activity == null) {
                        return
                    }
                    // finally dismisses the progress alert even if building an alert throws.
                    try {
                        // optString returns an empty string when "status" is absent, which leads
                        // to the age warning.
                        if (response.optString("status") == "Y") {
                            if (isBillingEndDate) {
                                (activity as CustomActivity).msgAlert(
                                    activity?.resources?.getString(R.string.lte_package_purchase_warning_is_billing_end_date),
                                    false
                                )
                            } else {
                                showConfirmDialog(item)
                            }
                        } else {
                            (activity as CustomActivity).msgAlert(
                                activity?.resources?.getString(R.string.age_warning),
                                false
                            )
                        }
                    } finally {
                        (activity as CustomActivity).dismissProgressAlert()
                    }
                }

                override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                    (activity as CustomActivity).dismissProgressAlert()
                    if (isBillingEndDate) {
                        (activity as CustomActivity).msgAlert(
                            activity?.resources?.getString(R.string.lte_package_purchase_warning_is_billing_end_date),
                            false
                        )
                    } else {
                        showConfirmDialog(item)
                    }
                }

                override fun onFail(error: CsVolleyError) {
                    (activity as CustomActivity).dismissProgressAlert()
                    if (isBillingEndDate) {
                        (activity as CustomActivity).msgAlert(
                            activity?.resources?.getString(R.string.lte_package_purchase_warning_is_billing_end_date),
                            false
                        )
                    } else {
                        showConfirmDialog(item)
                    }
                }
            },
            TAG
        )
    }

    /**
     * appendQueryParameter encodes each value, and the token is appended last, so cutting at
     * "&token=" drops only it; for example "…?os=android&ver=1.0&type=RP0010&token=abc" is logged
     * as "…?os=android&ver=1.0&type=RP0010".
     */
    private fun buildRequestUrl(): String {
        return Uri.parse(CustomerParam.baseUrl).buildUpon().apply {
            appendQueryParameter("os", "android")
            appendQueryParameter("ver", CustomerParam.appVersion)
            appendQueryParameter("type", "RP0010")
            appendQueryParameter("token", CustomerParam.token)
        }.build().toString().also {
            // the token is kept out of the log
            AppLog.logDebug(TAG, " url=" + it.substringBefore("&token="))
        }
    }

    /**
     * The fragment that gets hidden is whatever MainActivity reports as current, not necessarily
     * this one; only the item is passed on.
     */
    private fun openConfirmFragment(item: ProductDetail) {
        FragmentUtils.hideAndReplaceFragment(
            activity?.supportFragmentManager,
            (activity as MainActivity).getNowFragment(),
            BuyTransmissionFragment(),
            R.id.custom_Layout,
            Bundle().apply {
                putSerializable("item", item)
            },
            true,
            true,
            false
        )
    }


    private fun showConfirmDialog(item: ProductDetail) {
        // Network callbacks can arrive after the fragment has been detached; without this check
        // the dialog would be built against a detached fragment.
        if (!isAdded) {
            return
        }

        // Any exception while building the sheet is printed and swallowed, so no navigation
        // happens.
        try {
            val dialog = activity?.let { AlertBottomSheet(it) }
            dialog?.setDialogTitle(activity?.resources?.getString(R.string.remind_you))
            activity?.resources?.getString(R.string.show5GDevice)?.let { dialog?.setContent(it) }
            val buttonTexts = activity?.resources?.let { arrayOf(it.getString(R.string.sure)) }
            if (buttonTexts != null) {
                dialog?.setButtonTexts(buttonTexts)
                dialog?.setButtonClickListener(AlertBottomSheet.ButtonActionListener { position, Index ->
                    if (Index == 0) {
                        openConfirmFragment(item)
                    }
                })
                dialog?.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Tags both network requests and the URL debug log.
         */
        private val TAG: String = BuyTransmissionListFragment::class.java.simpleName
    }
}
