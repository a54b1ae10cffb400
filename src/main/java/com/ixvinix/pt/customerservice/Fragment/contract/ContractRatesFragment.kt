/*
 * Shows the customer's contract rates and lets them open the rate change history or start a rate
 * change. Loading is a chain of three GET requests started from onViewCreated. Account info
 * supplies the phone number, the charge description and the WCA flag; package info then supplies
 * the package code; that code is used to fetch the rate descriptions that fill the voice, message,
 * image, discount and reminder groups. One progress alert is shown at the start of the chain, and
 * either the failing step or, on success, the last step dismisses it. A rate change request first
 * fetches a notice whose flag decides between a bottom sheet with a link and the rates pager.
 */
package com.ixvinix.pt.customerservice.Fragment.contract

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.ViewModel.WebLinkViewModel
import com.ixvinix.pt.customerservice.Fragment.NewRatesChange.ChangeRecordFragment
import com.ixvinix.pt.customerservice.Fragment.NewRatesChange.RatesPagerFragment
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.NewMyCharges4gBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.NoticeInfo
import com.ixvinix.pt.customerservice.models.ServiceListUrl
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.UnitUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each network callback reaches the host through a cast of activity to CustomActivity with a
 * non-null assertion, so the fragment expects to be hosted by a CustomActivity while requests are
 * in flight.
 */
class ContractRatesFragment : BaseFragment() {
    /**
     * Passed as the tag to viewModel.openLink when a notice link is opened.
     */
    private val TAG: String = ContractRatesFragment::class.java.getName()
    private lateinit var binding: NewMyCharges4gBinding
    private lateinit var customerParam: CustomerParam
    /**
     * Sent as the type parameter of the rate description request in queryNewPackageDesc.
     */
    private val productCode = "RP0022"
    /**
     * Read from the "4G_type" preference in onAttach and sent as query_type in
     * queryNewPackageDesc, so it must be set before that request is built.
     */
    private var queryType = ""
    /**
     * Filled from primary.msisdn by loadAccountInfo. It is empty when the field is missing and is
     * trimmed before display.
     */
    private var msisdn = ""
    /**
     * Filled from primary.charge_description. An empty value hides the description view, and the
     * value is later passed to the rates pager as strGprsDesc.
     */
    private var chargeDescription = ""
    /**
     * Becomes "WCA" only when some entry of service_list has that service_id; otherwise it keeps
     * its previous value, which starts as empty. It is passed to the rates pager under the key
     * "wca".
     */
    private var serviceId = ""
    /**
     * Set by loadPackageCode and both used for the description query and forwarded to the rates
     * pager. The local packageCode inside the description loop shadows this field and does not
     * change it.
     */
    private var packageCode = ""
    /**
     * Scoped to this fragment. Its result LiveData is observed in onViewCreated and fed by
     * openLink from the notice bottom sheet.
     */
    private val viewModel by viewModels<WebLinkViewModel>()

    /**
     * Runs before any view exists, so everything set here (activity, hideFragment, queryType) is
     * ready by the time onViewCreated starts the request chain.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        customerParam = CustomerParam()

        // Stores the host in the activity property used by every later call. The cast throws if
        // the context is not an AppCompatActivity.
        activity = context as AppCompatActivity
        // FragmentUtils.hideAndReplaceFragment receives hideFragment as the fragment to hide when
        // the pager or change record screen replaces this one.
        this@ContractRatesFragment.hideFragment = this@ContractRatesFragment

        // Sets the toolbar to the rates title as soon as the fragment attaches.
        setNewToolBarTitle(activity.getString(R.string.my_rates_title), false, false, true)

        // Caches the 4G type preference for the rate description query.
        PreferenceHelper.getInstance(activity!!).getString("4G_type").also { type -> this.queryType = type }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching. The fragment manager attaches the returned root to the
        // container.
        binding = NewMyCharges4gBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same root that onCreateView returned, taken from the binding.
        val rootView: View = binding.getRoot()

        // Pads the root so its content is not drawn under the status bar and action bar.
        rootView.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        // Starts the three-step loading chain. The progress alert it shows stays up until the
        // chain ends.
        loadAccountInfo()

        // Tied to the view lifecycle, so results that arrive after the view is destroyed are not
        // delivered. Every result first dismisses the progress alert.
        viewModel.getResult().observe(getViewLifecycleOwner()) { result: WebLinkViewModel.WebLinkResult ->
            (activity as CustomActivity?)!!.dismissProgressAlert()
            // Only a success result opens its openUrl in the browser. Any other result shows the
            // generic error alert.
            if (result is WebLinkViewModel.WebLinkResult.WebLinkSuccess) {
                (activity as CustomActivity?)!!.openBrowserURL((result as WebLinkViewModel.WebLinkResult.WebLinkSuccess).data.openUrl)
            } else {
                (activity as CustomActivity?)!!.errorAlert(false)
            }
        }
    }

    /**
     * First step of the chain. It fills msisdn, chargeDescription and serviceId, updates the
     * header views, then calls loadPackageCode. The progress alert is dismissed here only on
     * failure.
     */
    private fun loadAccountInfo() {
        (activity as CustomActivity?)!!.showProgressAlert(false, "")
        // The token, platform and app version are appended as plain query parameters, with no
        // encoding step.
        val url = CustomerParam.accountInfoUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion
        ApiClient.getJson(activity, url, object : ApiCallback {
            // A response without "primary" is not an error here: the fields keep their current
            // values, the header still shows the prefix with an empty number, and the chain goes
            // on to loadPackageCode.
            override fun onComplete(response: JSONObject) {
                try {
                    var jData: JSONObject? = null
                    if (response.has("primary")) {
                        jData = response.getJSONObject("primary")
                    }
                    if (jData != null) {
                        msisdn = if (jData.has("msisdn")) {
                            jData.getString("msisdn")
                        } else {
                            ""
                        }

                        chargeDescription = if (jData.has("charge_description")) {
                            jData.getString("charge_description")
                        } else {
                            ""
                        }

                        // Scans every entry. Only a service_id exactly equal to "WCA" sets the
                        // flag, and later entries never clear it. For example, ids
                        // ["ABC","WCA","XYZ"] leave serviceId as "WCA".
                        if (jData.has("service_list")) {
                            val jsonArray = jData.getJSONArray("service_list")
                            val length = jsonArray.length()
                            for (i in 0..<length) {
                                val itemData = jsonArray.getJSONObject(i)

                                val serviceIdValue = if (itemData.has("service_id")) {
                                    itemData.getString("service_id")
                                } else {
                                    ""
                                }
                                if (serviceIdValue == "WCA") {
                                    serviceId = "WCA"
                                }
                            }
                        }
                    }

                    binding.contractRateDesc.text = chargeDescription
                    // The number is shown after a fixed prefix and a space. Trimming removes
                    // padding that the server may send.
                    val strMsisdn = "門號 " + msisdn.trim()
                    binding.phoneNo.text = strMsisdn

                    // A description set to an empty string (for example, when the field is
                    // missing) collapses the description view and re-lays out the phone number
                    // instead.
                    if (chargeDescription != "") {
                        binding.contractRateDesc.text = chargeDescription
                    } else {
                        binding.contractRateDesc.visibility = View.GONE
                        // These LinearLayout params replace whatever phoneNo had, so its parent
                        // must be a LinearLayout.
                        val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // Gives the phone number 16 dp above and below so it keeps some spacing
                        // when the description view is gone.
                        params.setMargins(0, UnitUtils.dpToPx(16f), 0, UnitUtils.dpToPx(16f))
                        binding.phoneNo.setLayoutParams(params)
                    }

                    // Called only after the header views are set. Any exception thrown before this
                    // line skips the rest of the chain and shows an error instead.
                    loadPackageCode()
                } catch (e: Exception) {
                    (activity as CustomActivity?)!!.errorAlert()
                    (activity as CustomActivity?)!!.dismissProgressAlert()
                }
            }

            // Network and server failures end the chain here: the progress alert is dismissed and
            // a generic error is shown.
            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                (activity as CustomActivity?)!!.dismissProgressAlert()
                (activity as CustomActivity?)!!.errorAlert()
            }

            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity?)!!.dismissProgressAlert()
                (activity as CustomActivity?)!!.errorAlert()
            }
        }, ContractRatesFragment::class.java.simpleName)
    }

    /**
     * Second step of the chain. It fetches the package code and, only when that code is non-empty,
     * continues to queryNewPackageDesc. Every other outcome ends the chain with an error alert and
     * dismisses the progress alert.
     */
    private fun loadPackageCode() {
        // Same base query parameters as the account request, plus a fixed type value.
        val url =
            CustomerParam.packageInfoUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&type=" + "CI0033"
        ApiClient.getJson(getActivity(), url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                try {
                    // Unlike loadAccountInfo, a missing "primary" object makes getJSONObject
                    // throw, which the catch below turns into an error alert.
                    val jData = response.getJSONObject("primary")
                    packageCode = if (jData.has("package_code")) {
                        jData.getString("package_code")
                    } else {
                        ""
                    }

                    // The package code is required for the description query. Without it the chain
                    // stops here.
                    if (!TextUtils.isEmpty(packageCode)) {
                        queryNewPackageDesc(packageCode)
                    } else {
                        (activity as CustomActivity?)!!.errorAlert()
                        (activity as CustomActivity?)!!.dismissProgressAlert()
                    }
                } catch (e: Exception) {
                    // Logs the parse failure before alerting.
                    e.printStackTrace()
                    (activity as CustomActivity?)!!.errorAlert()
                    (activity as CustomActivity?)!!.dismissProgressAlert()
                }
            }

            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                (activity as CustomActivity?)!!.errorAlert()
                (activity as CustomActivity?)!!.dismissProgressAlert()
            }

            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity?)!!.errorAlert()
                (activity as CustomActivity?)!!.dismissProgressAlert()
            }
        }, ContractRatesFragment::class.java.simpleName)
    }

    /**
     * Last step of the chain. It fetches the rate descriptions for the given package code and
     * hands them to populateDescriptions. The finally block dismisses the progress alert after
     * both success and parse failure.
     */
    private fun queryNewPackageDesc(code: String) {
        // Adds the fixed product type, the cached 4G type and the package code to the base query
        // parameters.
        val url =
            CustomerParam.newPackageDescUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&type=" + productCode + "&query_type=" + queryType +
                    "&query_pkg_code=" + code
        ApiClient.getJson(
            getActivity(),
            url,
            object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    try {
                        // new_pkg_desc must be an array. If it is missing, getJSONArray throws and
                        // the catch shows an error.
                        val jData: JSONArray =
                            response.getJSONArray("new_pkg_desc")
                        // Every iteration writes the same fixed set of keys, so each plan
                        // overwrites the previous one's values and the map holds the values of the
                        // last plan. An empty array leaves the map empty.
                        val rateData = HashMap<String, String>()
                        var jPlan: JSONObject
                        val length: Int = jData.length()
                        for (i in 0..<length) {
                            run {
                                // jPlan is reassigned on every pass and is used only to reach its
                                // cs_desc object.
                                jPlan = jData.getJSONObject(i)
                                // optJSONObject returns null when cs_desc is absent or not an
                                // object. Assigning that to the non-null JSONObject type throws,
                                // so the catch shows an error alert.
                                val jDesc: JSONObject =
                                    jPlan.optJSONObject("cs_desc")
                                // Each description field follows one pattern: a missing key is
                                // stored as an empty string, and for a present key optString
                                // returns its value as text. The desc, c_item and p_item keys run
                                // from 2 to 15.
                                val desc_2: String =
                                    if (jDesc.has("desc_2")) jDesc.optString("desc_2") else ""
                                rateData.put("desc_2", desc_2)
                                val c_item_2: String =
                                    if (jDesc.has("c_item_2")) jDesc.optString("c_item_2") else ""
                                rateData.put("c_item_2", c_item_2)
                                val p_item_2: String =
                                    if (jDesc.has("p_item_2")) jDesc.optString("p_item_2") else ""
                                rateData.put("p_item_2", p_item_2)
                                val desc_3: String =
                                    if (jDesc.has("desc_3")) jDesc.optString("desc_3") else ""
                                rateData.put("desc_3", desc_3)
                                val c_item_3: String =
                                    if (jDesc.has("c_item_3")) jDesc.optString("c_item_3") else ""
                                rateData.put("c_item_3", c_item_3)
                                val p_item_3: String =
                                    if (jDesc.has("p_item_3")) jDesc.optString("p_item_3") else ""
                                rateData.put("p_item_3", p_item_3)
                                val desc_4: String =
                                    if (jDesc.has("desc_4")) jDesc.optString("desc_4") else ""
                                rateData.put("desc_4", desc_4)
                                val c_item_4: String =
                                    if (jDesc.has("c_item_4")) jDesc.optString("c_item_4") else ""
                                rateData.put("c_item_4", c_item_4)
                                val p_item_4: String =
                                    if (jDesc.has("p_item_4")) jDesc.optString("p_item_4") else ""
                                rateData.put("p_item_4", p_item_4)
                                val desc_5: String =
                                    if (jDesc.has("desc_5")) jDesc.optString("desc_5") else ""
                                rateData.put("desc_5", desc_5)
                                val c_item_5: String =
                                    if (jDesc.has("c_item_5")) jDesc.optString("c_item_5") else ""
                                rateData.put("c_item_5", c_item_5)
                                val p_item_5: String =
                                    if (jDesc.has("p_item_5")) jDesc.optString("p_item_5") else ""
                                rateData.put("p_item_5", p_item_5)
                                val desc_6: String =
                                    if (jDesc.has("desc_6")) jDesc.optString("desc_6") else ""
                                rateData.put("desc_6", desc_6)
                                val c_item_6: String =
                                    if (jDesc.has("c_item_6")) jDesc.optString("c_item_6") else ""
                                rateData.put("c_item_6", c_item_6)
                                val p_item_6: String =
                                    if (jDesc.has("p_item_6")) jDesc.optString("p_item_6") else ""
                                rateData.put("p_item_6", p_item_6)
                                val desc_7: String =
                                    if (jDesc.has("desc_7")) jDesc.optString("desc_7") else ""
                                rateData.put("desc_7", desc_7)
                                val c_item_7: String =
                                    if (jDesc.has("c_item_7")) jDesc.optString("c_item_7") else ""
                                rateData.put("c_item_7", c_item_7)
                                val p_item_7: String =
                                    if (jDesc.has("p_item_7")) jDesc.optString("p_item_7") else ""
                                rateData.put("p_item_7", p_item_7)
                                val desc_8: String =
                                    if (jDesc.has("desc_8")) jDesc.optString("desc_8") else ""
                                rateData.put("desc_8", desc_8)
                                val c_item_8: String =
                                    if (jDesc.has("c_item_8")) jDesc.optString("c_item_8") else ""
                                rateData.put("c_item_8", c_item_8)
                                val p_item_8: String =
                                    if (jDesc.has("p_item_8")) jDesc.optString("p_item_8") else ""
                                rateData.put("p_item_8", p_item_8)
                                val desc_9: String =
                                    if (jDesc.has("desc_9")) jDesc.optString("desc_9") else ""
                                rateData.put("desc_9", desc_9)
                                val c_item_9: String =
                                    if (jDesc.has("c_item_9")) jDesc.optString("c_item_9") else ""
                                rateData.put("c_item_9", c_item_9)
                                val p_item_9: String =
                                    if (jDesc.has("p_item_9")) jDesc.optString("p_item_9") else ""
                                rateData.put("p_item_9", p_item_9)
                                val desc_10: String =
                                    if (jDesc.has("desc_10")) jDesc.optString("desc_10") else ""
                                rateData.put("desc_10", desc_10)
                                val c_item_10: String =
                                    if (jDesc.has("c_item_10")) jDesc.optString("c_item_10") else ""
                                rateData.put("c_item_10", c_item_10)
                                val p_item_10: String =
                                    if (jDesc.has("p_item_10")) jDesc.optString("p_item_10") else ""
                                rateData.put("p_item_10", p_item_10)
                                val desc_11: String =
                                    if (jDesc.has("desc_11")) jDesc.optString("desc_11") else ""
                                rateData.put("desc_11", desc_11)
                                val c_item_11: String =
                                    if (jDesc.has("c_item_11")) jDesc.optString("c_item_11") else ""
                                rateData.put("c_item_11", c_item_11)
                                val p_item_11: String =
                                    if (jDesc.has("p_item_11")) jDesc.optString("p_item_11") else ""
                                rateData.put("p_item_11", p_item_11)
                                val desc_12: String =
                                    if (jDesc.has("desc_12")) jDesc.optString("desc_12") else ""
                                rateData.put("desc_12", desc_12)
                                val c_item_12: String =
                                    if (jDesc.has("c_item_12")) jDesc.optString("c_item_12") else ""
                                rateData.put("c_item_12", c_item_12)
                                val p_item_12: String =
                                    if (jDesc.has("p_item_12")) jDesc.optString("p_item_12") else ""
                                rateData.put("p_item_12", p_item_12)
                                val desc_13: String =
                                    if (jDesc.has("desc_13")) jDesc.optString("desc_13") else ""
                                rateData.put("desc_13", desc_13)
                                val c_item_13: String =
                                    if (jDesc.has("c_item_13")) jDesc.optString("c_item_13") else ""
                                rateData.put("c_item_13", c_item_13)
                                val p_item_13: String =
                                    if (jDesc.has("p_item_13")) jDesc.optString("p_item_13") else ""
                                rateData.put("p_item_13", p_item_13)
                                val desc_14: String =
                                    if (jDesc.has("desc_14")) jDesc.optString("desc_14") else ""
                                rateData.put("desc_14", desc_14)
                                val c_item_14: String =
                                    if (jDesc.has("c_item_14")) jDesc.optString("c_item_14") else ""
                                rateData.put("c_item_14", c_item_14)
                                val p_item_14: String =
                                    if (jDesc.has("p_item_14")) jDesc.optString("p_item_14") else ""
                                rateData.put("p_item_14", p_item_14)
                                val desc_15: String =
                                    if (jDesc.has("desc_15")) jDesc.optString("desc_15") else ""
                                rateData.put("desc_15", desc_15)
                                val c_item_15: String =
                                    if (jDesc.has("c_item_15")) jDesc.optString("c_item_15") else ""
                                rateData.put("c_item_15", c_item_15)
                                val p_item_15: String =
                                    if (jDesc.has("p_item_15")) jDesc.optString("p_item_15") else ""
                                rateData.put("p_item_15", p_item_15)

                                // These plan-level fields are stored beside the numbered
                                // descriptions. This local packageCode is separate from the
                                // fragment's field of the same name.
                                val packageCode: String =
                                    if (jDesc.has("package_code")) jDesc.optString("package_code") else ""
                                rateData.put("package_code", packageCode)
                                val packageName: String =
                                    if (jDesc.has("package_name")) jDesc.optString("package_name") else ""
                                rateData.put("package_name", packageName)
                                val monthlyFee: String =
                                    if (jDesc.has("monthly_fee")) jDesc.optString("monthly_fee") else ""
                                rateData.put("monthly_fee", monthlyFee)
                                val packageType: String =
                                    if (jDesc.has("package_type")) jDesc.optString("package_type") else ""
                                rateData.put("package_type", packageType)
                                val cchsCode: String =
                                    if (jDesc.has("cchs_code")) jDesc.optString("cchs_code") else ""
                                rateData.put("cchs_code", cchsCode)
                            }
                        }

                        // Runs on the main callback path before the finally block dismisses the
                        // progress alert. An exception thrown inside it is also caught and shown
                        // as an error.
                        populateDescriptions(rateData)
                    } catch (e: Exception) {
                        (activity as CustomActivity?)!!.errorAlert()
                    } finally {
                        (activity as CustomActivity?)!!.dismissProgressAlert()
                    }
                }

                // Request failures dismiss the progress alert and show a generic error without
                // touching the views.
                override fun onError(
                    error: VolleyError,
                    errorCode: String,
                    errorMsg: String,
                    errMSgDesc: String
                ) {
                    (activity as CustomActivity?)!!.dismissProgressAlert()
                    (activity as CustomActivity?)!!.errorAlert()
                }

                override fun onFail(error: CsVolleyError) {
                    (activity as CustomActivity?)!!.dismissProgressAlert()
                    (activity as CustomActivity?)!!.errorAlert()
                }
            },
            ContractRatesFragment::class.java.simpleName
        )
    }

    /**
     * Shows each rate group only when all of its description fields are non-empty, and leaves the
     * other groups in the visibility set by the layout. The two action buttons are wired here, so
     * they respond only after the description request has completed successfully.
     */
    private fun populateDescriptions(rateData: HashMap<String, String>) {
        // An empty map, which happens when new_pkg_desc is an empty array, skips every group but
        // still wires the buttons below.
        if (rateData.size > 0) {
            // Voice rates need desc_4, desc_5 and desc_6, and the gray divider is shown with them.
            // If any of the three is empty, both stay in their layout state.
            if (!TextUtils.isEmpty(rateData.get("desc_4")) &&
                !TextUtils.isEmpty(rateData.get("desc_5")) &&
                !TextUtils.isEmpty(rateData.get("desc_6"))
            ) {
                binding.voiceRateGroup.visibility = View.VISIBLE
                binding.grayBar1.visibility = View.VISIBLE
                binding.voiceRateInterCall.text = rateData.get("desc_4")
                binding.voiceRateOuterCall.text = rateData.get("desc_5")
                binding.voiceRateLocalCall.text = rateData.get("desc_6")
            }

            // Message rates need desc_7 through desc_9.
            if (!TextUtils.isEmpty(rateData.get("desc_7")) &&
                !TextUtils.isEmpty(rateData.get("desc_8")) &&
                !TextUtils.isEmpty(rateData.get("desc_9"))
            ) {
                binding.messageRateGroup.visibility = View.VISIBLE
                binding.messageRateInterMessage.text = rateData.get("desc_7")
                binding.messageRateOuterMessage.text = rateData.get("desc_8")
                binding.messageRateInternationalMessage.text = rateData.get("desc_9")
            }

            // Image rates use only two fields, desc_10 and desc_11.
            if (!TextUtils.isEmpty(rateData.get("desc_10")) &&
                !TextUtils.isEmpty(rateData.get("desc_11"))
            ) {
                binding.imageRateGroup.visibility = View.VISIBLE
                binding.imageRateInterImage.text = rateData.get("desc_10")
                binding.imageRateOuterImage.text = rateData.get("desc_11")
            }

            // Monthly discounts need desc_12, desc_13 and desc_14.
            if (!TextUtils.isEmpty(rateData.get("desc_12")) &&
                !TextUtils.isEmpty(rateData.get("desc_13")) &&
                !TextUtils.isEmpty(rateData.get("desc_14"))
            ) {
                binding.monthlyDiscountGroup.visibility = View.VISIBLE
                binding.monthlyDiscountInterCall.text = rateData.get("desc_12")
                binding.monthlyDiscountOuterCall.text = rateData.get("desc_13")
                binding.monthlyDiscountData.text = rateData.get("desc_14")
            }

            // The reminder depends on desc_15 alone.
            if (!TextUtils.isEmpty(rateData.get("desc_15"))) {
                binding.reminderGroup.visibility = View.VISIBLE
                var text = rateData.get("desc_15")
                if (text != null) {
                    // Doubles every line break to put a blank line between paragraphs. For
                    // example, "a\nb" becomes "a\n\nb".
                    text = text.replace("\n", "\n\n", false)
                }
                binding.reminderText.text = text
            }
        }
        // The click handlers ignore the view they receive beyond the non-null assertion.
        binding.changeRecordButton.setOnClickListener { view: View? -> this.openRateChangeHistory(view!!) }
        binding.changePlanButton.setOnClickListener { view: View? -> this.openRateChangeRequest(view!!) }
    }

    /**
     * Fetches a notice before a rate change. Flag "Y" shows a one-button bottom sheet with the
     * notice title and text, and flag "N" moves on to navigateToRateDetail. Any other flag only
     * dismisses the progress alert.
     */
    private fun confirmRateChange() {
        val noticeInfo = NoticeInfo()

        (activity as CustomActivity?)!!.showProgressAlert(false, "")
        // The request URL is built by NoticeInfo itself, and the response is parsed back into the
        // same instance.
        ApiClient.getJson(getActivity(), noticeInfo.buildRp0069Url(), object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                (activity as CustomActivity?)!!.dismissProgressAlert()

                noticeInfo.parseJson(response)

                // The comparison is exact and case-sensitive, so "y" matches neither branch.
                if (noticeInfo.flag == "Y") {
                    val bottomSheetAlertDialog = AlertBottomSheet(activity)
                    bottomSheetAlertDialog.setDialogTitle(noticeInfo.title)
                    bottomSheetAlertDialog.setContent(noticeInfo.flagDesc)
                    val textArray = arrayOf<String?>(getString(R.string.sure))
                    bottomSheetAlertDialog.setButtonTexts(textArray)

                    bottomSheetAlertDialog.setButtonClickListener(object :
                        AlertBottomSheet.ButtonActionListener {
                        override fun action(view: View, position: Int) {
                            // The only button opens the notice URL through the view model, with
                            // the session uid and TAG. With an empty URL, pressing it does nothing
                            // beyond what AlertBottomSheet itself does. The outcome arrives in the
                            // observer set up in onViewCreated.
                            if (noticeInfo.url.length > 0) {
                                val mSessionId = CustomerParam.getUid()
                                val url = noticeInfo.url
                                viewModel.openLink(activity!!, mSessionId, url, TAG)
                            }
                        }
                    })
                    bottomSheetAlertDialog.show()
                } else if (noticeInfo.flag == "N") {
                    navigateToRateDetail()
                }
            }

            // Dismisses the progress alert first. Error code "1" then suppresses every alert;
            // otherwise the server's description is shown when present, and the generic error when
            // it is empty.
            override fun onError(
                error: VolleyError,
                errorCode: String,
                errorMsg: String,
                errMSgDesc: String
            ) {
                (activity as CustomActivity?)!!.dismissProgressAlert()

                if (errorCode != "1") {
                    if (errMSgDesc.length == 0) {
                        (activity as CustomActivity?)!!.errorAlert()
                    } else {
                        (activity as CustomActivity?)!!.msgAlert(errMSgDesc, false)
                    }
                }
            }

            // Failures that reach onFail always show the generic error.
            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity?)!!.dismissProgressAlert()
                (activity as CustomActivity?)!!.errorAlert()
            }
        }, ContractRatesFragment::class.java.simpleName)
    }

    /**
     * Performs the service list request and, on any successful completion, replaces this fragment
     * with RatesPagerFragment. The pager gets the charge description, the package code and the WCA
     * flag gathered during loading.
     */
    private fun navigateToRateDetail() {
        val serviceListUrl = ServiceListUrl()

        (activity as CustomActivity?)!!.showProgressAlert(false, "")
        // The request URL comes from ServiceListUrl.buildUrl. No rate data is read from the
        // response in this callback.
        ApiClient.getJson(getActivity(), serviceListUrl.buildUrl(), object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                (activity as CustomActivity?)!!.dismissProgressAlert()

                val bundle = arguments
                val from = bundle?.getString("from")

                // The keys here must match the ones RatesPagerFragment reads: strGprsDesc,
                // package_code and wca.
                val args = Bundle()
                args.putString("strGprsDesc", chargeDescription)
                args.putString("package_code", packageCode)
                args.putString("wca", serviceId)
                // Hides this fragment (hideFragment was set in onAttach) and shows the pager in
                // the custom_Layout container.
                FragmentUtils.hideAndReplaceFragment(
                    activity.supportFragmentManager,
                    hideFragment,
                    RatesPagerFragment(),
                    R.id.custom_Layout,
                    args,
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
                (activity as CustomActivity?)!!.dismissProgressAlert()

                // Uses the server's error description when present and the generic error
                // otherwise. Unlike confirmRateChange, no error code is exempt.
                if (errMSgDesc.length == 0) {
                    (activity as CustomActivity?)!!.errorAlert()
                } else {
                    (activity as CustomActivity?)!!.msgAlert(errMSgDesc, false)
                }
            }

            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity?)!!.dismissProgressAlert()
                (activity as CustomActivity?)!!.errorAlert()
            }
        }, ContractRatesFragment::class.java.simpleName)
    }

    /**
     * Logs the click to analytics and to click tracking, then replaces this fragment with
     * ChangeRecordFragment, which gets no arguments.
     */
    private fun openRateChangeHistory(view: View) {
        AnalyticsLogger.logFirebaseEvent(
            activity,
            "Dashboard",
            "合約與資費",
            "UIUX_我的合約資費_變更資費紀錄"
        )
        customerParam.trackClick(
            activity,
            "url",
            "http://app.example/UIUXRateChangeHistory"
        )

        FragmentUtils.hideAndReplaceFragment(
            activity.supportFragmentManager,
            hideFragment,
            ChangeRecordFragment(),
            R.id.custom_Layout,
            null,
            true,
            true,
            false
        )
    }

    /**
     * Logs the click the same way as the history button, but with its own event label and tracking
     * URL.
     */
    private fun openRateChangeRequest(view: View) {
        AnalyticsLogger.logFirebaseEvent(
            activity,
            "Dashboard",
            "合約與資費",
            "UIUX_我的合約資費_變更資費"
        )
        customerParam.trackClick(
            activity,
            "url",
            "http://app.example/UIUXRateChange"
        )
        // The actual screen change depends on the notice flag returned by confirmRateChange.
        confirmRateChange()
    }
}
