/*
 * Lets a user pick a new rate package from a server-supplied list, then opens a detail screen for
 * the chosen package. When the view is created, a fee-list request runs. Its three arrays are
 * parsed into per-category lists and one combined list, and a second request then loads
 * description entries. Only after that is the RecyclerView adapter built, from the list that
 * matches the "type" argument. Tapping an item either shows a toast, when it matches the current
 * package code, or sends a detail request whose response is packed into a Bundle for
 * RatesChangeFragment. Each request shows a progress alert, every outcome dismisses it, and
 * failures show the host's error alert.
 */
package com.ixvinix.pt.customerservice.Fragment.NewRatesChange

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.RateChangeInsideBinding
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Expects arguments holding "old_package_code" and "type", and reads "wca" only to forward it.
 * requireArguments throws if the fragment was given no arguments at all.
 */
class NewRatesChangeFragment : BaseFragment() {

    /**
     * Set in onAttach. The network callbacks cast it to CustomActivity, so the host must also be
     * of that type.
     */
    private lateinit var mActivity: AppCompatActivity
    /**
     * Inflated in onCreateView. setUI reads it, which works because the fetch chain starts in
     * onViewCreated, after inflation.
     */
    private lateinit var binding: RateChangeInsideBinding 
    private var config: CustomerParam? = null
    /**
     * Per-category lists filled by fetchFeeList; setUI hands exactly one of them to the adapter.
     * Nothing in this class clears them, so each completed fetch appends to what is already held.
     */
    private val fourGFees = ArrayList<MutableMap<String, String?>>()
    private val fourGPadFees = ArrayList<MutableMap<String, String?>>()
    private val fiveGFees = ArrayList<MutableMap<String, String?>>()
    /**
     * Holds every parsed entry from all three categories, in 5G, 4G, then pad order. It shares the
     * same map objects as the per-category lists and is passed to RatesChangeFragment as
     * "dataList".
     */
    private val allFees = ArrayList<MutableMap<String, String?>>()
    /**
     * Description entries from the P5G query, each holding "pkg_code" plus desc_2, desc_4, desc_5
     * and desc_6. They go to RateAdapter together with whichever fee list is shown.
     */
    private val pkgDescriptions = ArrayList<MutableMap<String, String>>()
    /**
     * Package code taken from the arguments in onViewCreated. setUI compares tapped items against
     * it to block choosing the current package again.
     */
    private var oldPackageCode: String = ""

    /**
     * First step of the loading chain. It requests the PF0001 fee list and, if parsing succeeds,
     * starts fetchP5gDescriptions.
     */
    private fun fetchFeeList() {
        (mActivity as CustomActivity).showProgressAlert(false, null)
        // Uri.Builder percent-encodes each appended query value.
        var urlc = Uri.parse(CustomerParam.PACKAGE_FEE_URL).buildUpon()
            .appendQueryParameter("token", CustomerParam.token)
            .appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("type", "PF0001").build().toString()
        ApiClient.getJson(mActivity,urlc, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                try {
                    try {
                        // getJSONArray throws JSONException when a key is missing, so all three
                        // arrays are required. For example, a missing "4GPrimaryFee" keeps the 5G
                        // entries already added, skips the pad array and the description fetch,
                        // and shows the error alert.
                        val fiveGFeeJsonArray = response.getJSONArray("5GPrimaryFee")
                        for (i in 0 until fiveGFeeJsonArray.length()) {
                            val fiveGFeeJsonObject = fiveGFeeJsonArray.getJSONObject(i)
                            // Every key is always present, because an absent field becomes an
                            // empty string. The "type" value stored here is the query_type sent
                            // later with the detail request.
                            var map = hashMapOf<String, String?>(
                                "type" to "P5G",
                                "packagetype" to if (fiveGFeeJsonObject.has("packagetype")) fiveGFeeJsonObject.getString(
                                    "packagetype"
                                ) else "",
                                "cchscode" to if (fiveGFeeJsonObject.has("cchscode")) fiveGFeeJsonObject.getString(
                                    "cchscode"
                                ) else "",
                                "packagename" to if (fiveGFeeJsonObject.has("packagename")) fiveGFeeJsonObject.getString(
                                    "packagename"
                                ) else "",
                                "monthlyfee" to if (fiveGFeeJsonObject.has("monthlyfee")) fiveGFeeJsonObject.getString(
                                    "monthlyfee"
                                ) else "",
                                "packagecode" to if (fiveGFeeJsonObject.has("packagecode")) fiveGFeeJsonObject.getString(
                                    "packagecode"
                                ) else ""
                            )
                            // The same map instance goes into both the category list and the
                            // combined list.
                            fiveGFees.add(map)
                            allFees.add(map)
                        }
                        val fourGFeeJsonArray = response.getJSONArray("4GPrimaryFee")
                        for (i in 0 until fourGFeeJsonArray.length()) {
                            val fourGFeeJsonObject = fourGFeeJsonArray.getJSONObject(i)
                            var map = hashMapOf<String, String?>(
                                "type" to "P4G",
                                "packagetype" to if (fourGFeeJsonObject.has("packagetype")) fourGFeeJsonObject.getString(
                                    "packagetype"
                                ) else "",
                                "cchscode" to if (fourGFeeJsonObject.has("cchscode")) fourGFeeJsonObject.getString(
                                    "cchscode"
                                ) else "",
                                "packagename" to if (fourGFeeJsonObject.has("packagename")) fourGFeeJsonObject.getString(
                                    "packagename"
                                ) else "",
                                "monthlyfee" to if (fourGFeeJsonObject.has("monthlyfee")) fourGFeeJsonObject.getString(
                                    "monthlyfee"
                                ) else "",
                                "packagecode" to if (fourGFeeJsonObject.has("packagecode")) fourGFeeJsonObject.getString(
                                    "packagecode"
                                ) else ""
                            )
                            fourGFees.add(map)
                            allFees.add(map)
                        }
                        val fourGPadFeeJsonArray = response.getJSONArray("4GPadPrimaryFee")
                        for (i in 0 until fourGPadFeeJsonArray.length()) {
                            val fourGPadFeeJsonObject = fourGPadFeeJsonArray.getJSONObject(i)
                            // Pad entries are tagged "P4G" like the 4G entries, so a detail
                            // request for either kind uses that query type.
                            var map = hashMapOf<String, String?>(
                                "type" to "P4G",
                                "packagetype" to if (fourGPadFeeJsonObject.has("packagetype")) fourGPadFeeJsonObject.getString(
                                    "packagetype"
                                ) else "",
                                "cchscode" to if (fourGPadFeeJsonObject.has("cchscode")) fourGPadFeeJsonObject.getString(
                                    "cchscode"
                                ) else "",
                                "packagename" to if (fourGPadFeeJsonObject.has("packagename")) fourGPadFeeJsonObject.getString(
                                    "packagename"
                                ) else "",
                                "monthlyfee" to if (fourGPadFeeJsonObject.has("monthlyfee")) fourGPadFeeJsonObject.getString(
                                    "monthlyfee"
                                ) else "",
                                "packagecode" to if (fourGPadFeeJsonObject.has("packagecode")) fourGPadFeeJsonObject.getString(
                                    "packagecode"
                                ) else ""
                            )
                            fourGPadFees.add(map)
                            allFees.add(map)
                        }
                        // Called here so descriptions load only after all three fee arrays have
                        // parsed. The progress dismiss below runs after this second request has
                        // already been issued.
                        fetchP5gDescriptions()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        (mActivity as CustomActivity).errorAlert()
                    }
                    (mActivity as CustomActivity).dismissProgressAlert()
                } catch (excep: Throwable) {
                    (mActivity as CustomActivity).dismissProgressAlert()
                    // Failures other than JSON errors still dismiss the progress alert before they
                    // propagate.
                    throw excep
                }
            }

            // Network or server errors dismiss the progress alert and show the generic error
            // alert. The error details are not used, and onFail below behaves the same way.
            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc:String) {
                (mActivity as CustomActivity).dismissProgressAlert()
                (mActivity as CustomActivity).errorAlert()
            }

            override fun onFail(error: CsVolleyError) {
                (mActivity as CustomActivity).dismissProgressAlert()
                (mActivity as CustomActivity).errorAlert()
            }
        }, NewRatesChangeFragment::class.java.simpleName)
    }

    /**
     * Fetches the detail of a tapped package with RP0022, its query type and its code, then opens
     * RatesChangeFragment with the result. Example: an item from the 5G list with packagecode "A1"
     * produces query_type=P5G&query_pkg_code=A1.
     */
    private fun requestPackageDetail(pkgCode: String, queryType: String) {

        (mActivity as CustomActivity).showProgressAlert(false, null)
        val urlc = CustomerParam.API_URL + "?token=" + CustomerParam.token + "&os=android" +
                "&ver=" + CustomerParam.appVersion +
                "&type=RP0022" + "&query_type=" + queryType +
                "&query_pkg_code=" + pkgCode
        ApiClient.getJson(activity,urlc, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                try {
                    try {
                        // An empty "new_pkg_desc" array opens nothing but still dismisses the
                        // progress alert. With several entries, one fragment replacement is made
                        // for each entry, in array order.
                        val ary = response.getJSONArray("new_pkg_desc")
                        val cnt = ary.length()
                        for (i in 0 until cnt) {
                            val result = ary.getJSONObject(i)
                            // optJSONObject returns null when "cs_desc" is absent. The first
                            // desc.has call then throws, and the Exception catch below shows the
                            // error alert.
                            val desc = result.optJSONObject("cs_desc")
                            val bundle = Bundle()
                            // Forwards the combined list of all categories, not just the one on
                            // screen. "old_package_code" and "wca" are copied unchanged from this
                            // fragment's own arguments.
                            bundle.putSerializable("dataList", allFees)
                            bundle.putString("old_package_code", requireArguments().getString("old_package_code"))
                            bundle.putString("wca", requireArguments().getString("wca"))
                            // Detail fields are numbered 2 through 15, with three parallel keys
                            // for each number. Any missing key is passed on as an empty string.
                            bundle.putString("desc_2", if (desc.has("desc_2")) desc.getString("desc_2") else "")
                            bundle.putString("c_item_2", if (desc.has("c_item_2")) desc.getString("c_item_2") else "")
                            bundle.putString("p_item_2", if (desc.has("p_item_2")) desc.getString("p_item_2") else "")
                            bundle.putString("desc_3", if (desc.has("desc_3")) desc.getString("desc_3") else "")
                            bundle.putString("c_item_3", if (desc.has("c_item_3")) desc.getString("c_item_3") else "")
                            bundle.putString("p_item_3", if (desc.has("p_item_3")) desc.getString("p_item_3") else "")
                            bundle.putString("desc_4", if (desc.has("desc_4")) desc.getString("desc_4") else "")
                            bundle.putString("c_item_4", if (desc.has("c_item_4")) desc.getString("c_item_4") else "")
                            bundle.putString("p_item_4", if (desc.has("p_item_4")) desc.getString("p_item_4") else "")
                            bundle.putString("desc_5", if (desc.has("desc_5")) desc.getString("desc_5") else "")
                            bundle.putString("c_item_5", if (desc.has("c_item_5")) desc.getString("c_item_5") else "")
                            bundle.putString("p_item_5", if (desc.has("p_item_5")) desc.getString("p_item_5") else "")
                            bundle.putString("desc_6", if (desc.has("desc_6")) desc.getString("desc_6") else "")
                            bundle.putString("c_item_6", if (desc.has("c_item_6")) desc.getString("c_item_6") else "")
                            bundle.putString("p_item_6", if (desc.has("p_item_6")) desc.getString("p_item_6") else "")
                            bundle.putString("desc_7", if (desc.has("desc_7")) desc.getString("desc_7") else "")
                            bundle.putString("c_item_7", if (desc.has("c_item_7")) desc.getString("c_item_7") else "")
                            bundle.putString("p_item_7", if (desc.has("p_item_7")) desc.getString("p_item_7") else "")
                            bundle.putString("desc_8", if (desc.has("desc_8")) desc.getString("desc_8") else "")
                            bundle.putString("c_item_8", if (desc.has("c_item_8")) desc.getString("c_item_8") else "")
                            bundle.putString("p_item_8", if (desc.has("p_item_8")) desc.getString("p_item_8") else "")
                            bundle.putString("desc_9", if (desc.has("desc_9")) desc.getString("desc_9") else "")
                            bundle.putString("c_item_9", if (desc.has("c_item_9")) desc.getString("c_item_9") else "")
                            bundle.putString("p_item_9", if (desc.has("p_item_9")) desc.getString("p_item_9") else "")
                            bundle.putString("desc_10", if (desc.has("desc_10")) desc.getString("desc_10") else "")
                            bundle.putString("c_item_10", if (desc.has("c_item_10")) desc.getString("c_item_10") else "")
                            bundle.putString("p_item_10", if (desc.has("p_item_10")) desc.getString("p_item_10") else "")
                            bundle.putString("desc_11", if (desc.has("desc_11")) desc.getString("desc_11") else "")
                            bundle.putString("c_item_11", if (desc.has("c_item_11")) desc.getString("c_item_11") else "")
                            bundle.putString("p_item_11", if (desc.has("p_item_11")) desc.getString("p_item_11") else "")
                            bundle.putString("desc_12", if (desc.has("desc_12")) desc.getString("desc_12") else "")
                            bundle.putString("c_item_12", if (desc.has("c_item_12")) desc.getString("c_item_12") else "")
                            bundle.putString("p_item_12", if (desc.has("p_item_12")) desc.getString("p_item_12") else "")
                            bundle.putString("desc_13", if (desc.has("desc_13")) desc.getString("desc_13") else "")
                            bundle.putString("c_item_13", if (desc.has("c_item_13")) desc.getString("c_item_13") else "")
                            bundle.putString("p_item_13", if (desc.has("p_item_13")) desc.getString("p_item_13") else "")
                            bundle.putString("desc_14", if (desc.has("desc_14")) desc.getString("desc_14") else "")
                            bundle.putString("c_item_14", if (desc.has("c_item_14")) desc.getString("c_item_14") else "")
                            bundle.putString("p_item_14", if (desc.has("p_item_14")) desc.getString("p_item_14") else "")
                            bundle.putString("desc_15", if (desc.has("desc_15")) desc.getString("desc_15") else "")
                            bundle.putString("c_item_15", if (desc.has("c_item_15")) desc.getString("c_item_15") else "")
                            bundle.putString("p_item_15", if (desc.has("p_item_15")) desc.getString("p_item_15") else "")
                            // These package fields come from cs_desc under underscored key names,
                            // not from the fee-list maps.
                            bundle.putString("package_code", if (desc.has("package_code")) desc.getString("package_code") else "")
                            bundle.putString("package_name", if (desc.has("package_name")) desc.getString("package_name") else "")
                            bundle.putString("monthly_fee", if (desc.has("monthly_fee")) desc.getString("monthly_fee") else "")
                            bundle.putString("package_type", if (desc.has("package_type")) desc.getString("package_type") else "")
                            bundle.putString("cchs_code", if (desc.has("cchs_code")) desc.getString("cchs_code") else "")
                            // Navigation happens inside the loop and replaces the parent fragment
                            // in R.id.custom_Layout. requireParentFragment throws if this fragment
                            // has no parent fragment.
                            FragmentUtils.hideAndReplaceFragment(mActivity.supportFragmentManager,requireParentFragment(), RatesChangeFragment(), R.id.custom_Layout, bundle,true, true, false)
                        }
                    } catch (e: Exception) {
                        (mActivity as CustomActivity).errorAlert()
                    }
                    (mActivity as CustomActivity).dismissProgressAlert()
                } catch (excep: Throwable) {
                    (mActivity as CustomActivity).dismissProgressAlert()
                    throw excep
                }
            }

            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc:String) {
                (mActivity as CustomActivity).dismissProgressAlert()
                (mActivity as CustomActivity).errorAlert()
            }

            override fun onFail(error: CsVolleyError) {
                (mActivity as CustomActivity).dismissProgressAlert()
                (mActivity as CustomActivity).errorAlert()
            }
        }, NewRatesChangeFragment::class.java.simpleName)
    }

    /**
     * Second step of the loading chain. It loads P5G description entries, then calls setUI so the
     * adapter receives both fee and description data.
     */
    private fun fetchP5gDescriptions() {
        (mActivity as CustomActivity).showProgressAlert(false, null)
        val url = CustomerParam.API_URL + "?token=" + CustomerParam.token + "&os=android" +
                "&ver=" + CustomerParam.appVersion +
                "&type=RP0022" + "&query_type=P5G"
        ApiClient.getJson(activity,url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                try {
                    try {
                        // Only four description keys are kept per entry. optString already returns
                        // an empty string for absent keys, so the has check gives the same result.
                        val jsonArray = response.getJSONArray("new_pkg_desc")
                        val count = jsonArray.length()
                        for (i in 0 until count) {
                            val item = jsonArray.getJSONObject(i)
                            var map = mutableMapOf<String, String>(
                                "pkg_code" to if (item.has("pkg_code")) item.optString("pkg_code") else ""
                            )
                            // If "cs_desc" is absent, desc is null and the next line throws. The
                            // Exception catch turns that into the error alert.
                            val desc = item.optJSONObject("cs_desc")
                            map["desc_2"] = if (desc.has("desc_2")) desc.optString("desc_2") else ""
                            map["desc_4"] = if (desc.has("desc_4")) desc.optString("desc_4") else ""
                            map["desc_5"] = if (desc.has("desc_5")) desc.optString("desc_5") else ""
                            map["desc_6"] = if (desc.has("desc_6")) desc.optString("desc_6") else ""
                            pkgDescriptions.add(map)
                        }
                        // setUI runs only when this parse succeeds; if it fails, the list is never
                        // shown.
                        setUI()
                    } catch (e: Exception) {
                        (mActivity as CustomActivity).errorAlert()
                    }
                    (mActivity as CustomActivity).dismissProgressAlert()
                } catch (excep: Throwable) {
                    (mActivity as CustomActivity).dismissProgressAlert()
                    throw excep
                }
            }

            // Dismisses the progress alert and shows the error alert, just as the other two
            // requests do.
            override fun onError(
                error: VolleyError,
                errorCode: String,
                errorMsg: String,
                errMSgDesc: String
            ) {
                (mActivity as CustomActivity).dismissProgressAlert()
                (mActivity as CustomActivity).errorAlert()
            }

            override fun onFail(error: CsVolleyError) {
                (mActivity as CustomActivity).dismissProgressAlert()
                (mActivity as CustomActivity).errorAlert()
            }
        }, NewRatesChangeFragment::class.java.simpleName)
    }

    /**
     * Chooses the fee list by the "type" argument. "4G" and "5G" map to their own lists, and any
     * other value, including a missing one, shows the pad list.
     */
    private fun setUI() {
        val type = requireArguments().getString("type")
        val dataList: List<MutableMap<String, String?>> = when (type) {
            "4G" -> fourGFees
            "5G" -> fiveGFees
            else -> fourGPadFees
        }
        val rateAdapter = RateAdapter(dataList, pkgDescriptions)
        // Despite its parameter name, the callback receives a position in dataList. Example: if
        // oldPackageCode is "A1" and the tapped row's packagecode is "A1", only the toast shows.
        // An empty oldPackageCode never blocks a request.
        rateAdapter.setOnItemClick { packagecode ->
            if (!TextUtils.isEmpty(oldPackageCode) && oldPackageCode == dataList.get(packagecode)["packagecode"]) {
                Toast.makeText(mActivity, R.string.samefee, Toast.LENGTH_LONG).show()
            } else {
                // Maps built in fetchFeeList always hold both keys with non-null values, so these
                // throws are not reached for those maps.
                requestPackageDetail(dataList.get(packagecode)["packagecode"] ?: throw IllegalStateException(""), dataList.get(packagecode)["type"] ?: throw IllegalStateException(""))
            }
        }
        binding.recyclerView.adapter = rateAdapter
        rateAdapter.notifyDataSetChanged()
    }

    /**
     * Captures the host activity and sets the toolbar title. The host is cast to MainActivity here
     * and to CustomActivity in the request methods, so it must be both, or a ClassCastException is
     * thrown.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        config = CustomerParam()
        mActivity = context as AppCompatActivity
        ((mActivity) as MainActivity).setlinevisibility(View.GONE)
        val title = mActivity.getString(R.string.change_rates) 
        setNewToolBarTitle(title,false,false,true)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = RateChangeInsideBinding.inflate(inflater, group, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before fetchFeeList starts, so the click check in setUI already has it.
        oldPackageCode = requireArguments().getString("old_package_code").toString()
        fetchFeeList()
    }

}
