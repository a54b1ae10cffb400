/*
 * Shows one customer's payment records for a single payment type, given by the "type" argument. On
 * first display, onViewCreated calls callAPI, which fetches JSON, flattens each "payments" entry
 * into a string map in records, and then builds the list in setUI. If records already hold data,
 * such as when the view is recreated, onViewCreated restores the list or the empty state from
 * paymentsJson and makes no request. Tapping a row replaces this fragment with
 * PayRecordsDetailFragment, passing fields from the matching map.
 */
package com.ixvinix.pt.customerservice.Fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.MultiTypeListAdapter
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

class PayRecordsFragment : Fragment() {

    /**
     * Set in onAttach from the context, so it is read only after attachment; it is later cast to
     * CustomActivity for the progress and error dialogs.
     */
    private lateinit var activity: AppCompatActivity
    private lateinit var session: CustomerParam
    private lateinit var listView: ListView
    /**
     * One flat map per payment, in the order the server sent them; list positions index straight
     * into it. It is never cleared, so it acts as the cache that decides whether onViewCreated
     * fetches again.
     */
    private val records = ArrayList<Map<String, String>>()
    /**
     * Chosen from the fragment's arguments in onViewCreated; it selects the request type, the
     * empty-state text, the analytics event and each map's "type" entry.
     */
    private var payType = "BT0001"
    private lateinit var explanationText: TextView
    private lateinit var noDataText: TextView
    private lateinit var adapter: MultiTypeListAdapter
    /**
     * The last full response, kept so that a recreated view can tell whether the list or the empty
     * state should show.
     */
    private var paymentsJson: JSONObject? = null
    private lateinit var lineView: View
    private lateinit var infoTitleView: TextView

    protected fun getHostActivity(): AppCompatActivity = activity

    /**
     * Shows a progress alert, then requests this payment type's records; on success it parses and
     * binds the list, and on any failure it shows the error alert. Each callback dismisses the
     * progress alert.
     */
    fun callAPI() {
        (activity as CustomActivity).showProgressAlert(false, null)

        // The query carries the token, a fixed os value, the app version and payType; for example,
        // payType "BT0002" ends the URL with "&type=BT0002".
        val url = "${CustomerParam.CS_BASE_URL}?token=${CustomerParam.token}" +
                "&os=android" +
                "&ver=${CustomerParam.appVersion}" +
                "&type=$payType"

        ApiClient.getJson(activity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                AppLog.logDebug("csapp", response.toString())
                try {
                    // bindPayments catches its own exceptions, so setUI still runs after a parse
                    // error; the outer catch covers only failures in setUI and in the logging.
                    bindPayments(response)
                    setUI()
                } catch (e: Exception) {
                    (getHostActivity() as CustomActivity).errorAlert()
                } finally {
                    (getHostActivity() as CustomActivity).dismissProgressAlert()
                }
            }

            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                (getHostActivity() as CustomActivity).dismissProgressAlert()
                (getHostActivity() as CustomActivity).errorAlert()
            }

            override fun onFail(error: CsVolleyError) {
                (getHostActivity() as CustomActivity).dismissProgressAlert()
                (getHostActivity() as CustomActivity).errorAlert()
            }
        }, PayRecordsFragment::class.java.simpleName)
    }

    /**
     * Each known type gets its own string resource, and BT0002 and BT0003 use nodata3 and nodata2
     * in that order; an unknown type leaves the text unchanged.
     */
    private fun showEmptyMessage(payType: String) {
        if (payType == "BT0001") {
            noDataText.text = resources.getString(R.string.pay_records_nodata1)
        }
        if (payType == "BT0002") {
            noDataText.text = resources.getString(R.string.pay_records_nodata3)
        }
        if (payType == "BT0003") {
            noDataText.text = resources.getString(R.string.pay_records_nodata2)
        }
    }

    /**
     * Stores the response, then either appends one map per payment and shows the header views, or
     * hides the list and shows the no-data views when "payments" is missing or empty.
     */
    private fun bindPayments(response: JSONObject) {
        try {
            paymentsJson = response
            if (response.has("payments") && response.getJSONArray("payments").length() > 0) {
                explanationText.visibility = View.VISIBLE
                infoTitleView.visibility = View.VISIBLE

                val jsonArray = response.getJSONArray("payments")
                for (i in 0 until jsonArray.length()) {
                    val json = jsonArray.getJSONObject(i)
                    val map = HashMap<String, String>()

                    // A missing key becomes an empty string, so each map always holds all nine
                    // fields plus "type"; getString turns numeric JSON values into their text
                    // form.
                    var value: String = if (json.has("unit_nme")) json.getString("unit_nme") else ""
                    map["unit_nme"] = value

                    value = if (json.has("payment_type")) json.getString("payment_type") else ""
                    map["payment_type"] = value

                    value = if (json.has("payment_date")) json.getString("payment_date") else ""
                    map["payment_date"] = value

                    value = if (json.has("bank_post_date")) json.getString("bank_post_date") else ""
                    map["bank_post_date"] = value

                    value = if (json.has("amount")) json.getString("amount") else ""
                    map["amount"] = value

                    value = if (json.has("cadv_amt")) json.getString("cadv_amt") else ""
                    map["cadv_amt"] = value

                    value = if (json.has("cr_user")) json.getString("cr_user") else ""
                    map["cr_user"] = value

                    value = if (json.has("seq_nbr")) json.getString("seq_nbr") else ""
                    map["seq_nbr"] = value

                    value = if (json.has("remark")) json.getString("remark") else ""
                    map["remark"] = value
                    // The current payType is stored with each record so that the detail screen
                    // receives it as "pay_item".
                    map["type"] = payType

                    records.add(map)
                }
            } else {
                listView.visibility = View.GONE
                infoTitleView.visibility = View.GONE
                explanationText.visibility = View.VISIBLE
                noDataText.visibility = View.VISIBLE
                lineView.visibility = View.VISIBLE
                showEmptyMessage(payType)
            }
        } catch (e: Exception) {
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).errorAlert()
        }
    }

    /**
     * position is the list row tapped and indexes records directly. Only six fields go into the
     * bundle, under their own keys, except "type", which is passed as "pay_item". The new fragment
     * replaces this one in R.id.custom_Layout.
     */
    private fun openPaymentDetail(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val fragment = PayRecordsDetailFragment()
        val bundle = Bundle()
        bundle.putString("bank_post_date", records[position]["bank_post_date"])
        bundle.putString("pay_item", records[position]["type"])
        bundle.putString("unit_nme", records[position]["unit_nme"])
        bundle.putString("payment_type", records[position]["payment_type"])
        bundle.putString("amount", records[position]["amount"])
        bundle.putString("payment_date", records[position]["payment_date"])
        FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, this, fragment, R.id.custom_Layout, bundle, true, true, false)
    }

    private fun setUI() {
        // A new adapter wraps the records list itself, so it shows whatever bindPayments has
        // appended; 53 is passed as given.
        adapter = MultiTypeListAdapter(activity, records, 53)
        adapter.setAdapterView(listView)
        listView.adapter = adapter
        listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            openPaymentDetail(parent, view, position, id)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not an AppCompatActivity throws a ClassCastException here.
        activity = context as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = CustomerParam()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.new_payrecords, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no "type" argument the fragment uses "BT0001"; requireArguments throws if no
        // arguments bundle was set at all.
        payType = requireArguments().getString("type", "BT0001")
        // Each known type logs one click track and one analytics event with its own labels; an
        // unknown type logs neither.
        if (payType == "BT0001") {
            session.trackClick(activity, "url", "http://csapp.example/UIUXBillPayRecTel")
            AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "帳單與繳款紀錄", "UIUX_DA_繳款紀錄_電信費用")
        }
        if (payType == "BT0002") {
            session.trackClick(activity, "url", "http://csapp.example/UIUXBillPayRecOtherTel")
            AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "帳單與繳款紀錄", "UIUX_DA_繳款紀錄_專案補貼款")
        }
        if (payType == "BT0003") {
            session.trackClick(activity, "url", "http://csapp.example/UIUXBillPayRecMP")
            AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "帳單與繳款紀錄", "UIUX_DA_繳款紀錄_小額及其他")
        }

        listView = view.findViewById(R.id.pay_record_listV)
        explanationText = view.findViewById(R.id.explanation)
        infoTitleView = view.findViewById(R.id.info_title)
        noDataText = view.findViewById(R.id.pay_nodata)
        lineView = view.findViewById(R.id.line)

        listView.dividerHeight = 0

        // An empty records list, whether on first display or after an empty response, always leads
        // to a new request. Otherwise no request is made, and the saved response decides the view
        // states before setUI rebinds the kept records.
        if (records.size == 0) {
            callAPI()
        } else {
            // Records already loaded: restore the list or the no-data state from the cached response
            try {
                val response = paymentsJson
                // These checks match bindPayments, so the restored screen shows the same branch as
                // the first load. A JSONException is only printed, and setUI still runs.
                if (response != null && response.has("payments") && response.getJSONArray("payments").length() > 0) {
                    listView.visibility = View.VISIBLE
                    explanationText.visibility = View.VISIBLE
                    infoTitleView.visibility = View.VISIBLE
                    noDataText.visibility = View.GONE
                    noDataText.text = ""
                    lineView.visibility = View.GONE
                } else {
                    listView.visibility = View.GONE
                    explanationText.visibility = View.VISIBLE
                    infoTitleView.visibility = View.GONE
                    noDataText.visibility = View.VISIBLE
                    lineView.visibility = View.VISIBLE
                    showEmptyMessage(payType)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            setUI()
        }
    }
}
