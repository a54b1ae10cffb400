/*
 * Hosts the two prepaid tabs for one number. onCreate reads the "number" argument, and
 * onViewCreated then calls loadTabs, which fetches the reservation records for that number. On
 * success it builds a settings tab and a reservation-results tab. Both tabs receive one shared
 * Bundle holding the parsed response and the number, and the tabs are handed to setTabHostData. On
 * any failure no tabs are set and an error alert is shown.
 */
package com.ixvinix.pt.customerservice.Fragment.Prepaid_Management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.basetablayout.TabHostFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.models.ReservationRecordResponse
import com.ixvinix.pt.customerservice.models.TabItem
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import org.json.JSONObject

class PrepaidTabFragment : TabHostFragment() {

    /**
     * The phoneEncoderKey value that PrepaidFeaturesFragment5 put under "number"; it is null if
     * the argument is absent.
     */
    private var number: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = CustomerParam()
        if (CustomerParam.isAbTestEnabled(activity) && !model.isPrepaidUser(activity)) {
            setNewToolBarTitle(getString(R.string.prepaid_management_bt6), false, false, true)
        } else {
            setToolBarTitle(getString(R.string.prepaid_management_bt6))
        }

        // Read in onCreate so it is available when onViewCreated calls loadTabs to build the query
        // URL.
        number=requireArguments().getString("number")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_orange_base_tab_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTabs()
    }

    private fun loadTabs() {
        (activity as CustomActivity).showProgressAlert(false, null)
        val callApi = ReservationRecordResponse()
        ApiClient.getJson(activity, callApi.buildQueryUrl(number), object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                (activity as CustomActivity).dismissProgressAlert()
                callApi.parseRecords(response)

                // The initial capacity is 1, but the list simply grows to hold both tabs.
                val tabs = ArrayList<TabItem>(1)

                // The same Bundle instance becomes the arguments of both tab fragments, so both
                // read the same parsed response object and number.
                val bundle = Bundle()
                // The tab fragments must read the parsed records under this same key.
                bundle.putSerializable("CI0087", callApi)
                bundle.putString("number",number)

                val prepaidSettingFragment: Fragment = PrepaidSettingFragment()
                prepaidSettingFragment.arguments= bundle
                val prepaidReservationFragment: Fragment = PrepaidReservationFragment()
                prepaidReservationFragment.arguments= bundle

                // Tab order is fixed: settings at index 0, reservation results at index 1.
                tabs.add(0, TabItem(activity.resources.getString(R.string.prepaid_management_settinglist_tab), prepaidSettingFragment))
                tabs.add(1, TabItem(activity.resources.getString(R.string.prepaid_management_storeresult_tab), prepaidReservationFragment))

                setTabHostData(tabs)
            }

            // Failures close the progress dialog and show the generic error; setTabHostData is not
            // called, so the tab host gets no tabs.
            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert()
            }

            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert()
            }

        }, PrepaidTabFragment::class.java.simpleName)

    }
}
