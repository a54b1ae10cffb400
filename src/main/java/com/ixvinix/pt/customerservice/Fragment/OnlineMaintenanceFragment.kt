/*
 * Shows a list of online maintenance options built from a DoublePlayInfo passed in the fragment
 * arguments and handles taps on them. onCreate reads that data and sets up click tracking;
 * onViewCreated gives the data to OnlineMaintenanceAreaAdapter and registers this fragment as its
 * click listener. On each tap, onClick logs an analytics event, tracks a fixed link chosen by
 * position, and, if the tapped item has an open-url key, fetches a landing URL through ApiClient
 * and opens it in the browser. A progress alert stays up while that request runs.
 */
package com.ixvinix.pt.customerservice.Fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.adapter.OnlineMaintenanceAreaAdapter
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.DoublePlayInfo
import com.ixvinix.pt.customerservice.models.LandingUrlInfo
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.CustomerParam
import org.json.JSONObject

class OnlineMaintenanceFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set in onCreate from the arguments stored under DoublePlayInfo.serviceType, so it must be
     * present before onViewCreated or onClick read it.
     */
    private lateinit var data : DoublePlayInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onClick calls this with a safe call, so while it is null the click tracking is skipped.
        browserLauncher = CustomerParam()
        // Removes line breaks so the toolbar title shows on one line.
        setToolBarTitle(activity.getString(R.string.content_title_bb).replace("\n", ""))
        data = arguments?.getSerializable(DoublePlayInfo.serviceType) as DoublePlayInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.online_maintenance_area_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The top padding is the action bar height plus the status bar height, so the list starts
        // below both.
        view.findViewById<LinearLayout>(R.id.root).setPadding(0, (DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity)), 0, 0)

        val mRecyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)

        val onlineMaintenanceAreaAdapter = OnlineMaintenanceAreaAdapter(data, activity)

        // Taps on the adapter's checkboxes come back to this fragment's onClick.
        onlineMaintenanceAreaAdapter.setCheckBoxClickListener(this)

        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRecyclerView.adapter = onlineMaintenanceAreaAdapter
    }

    /**
     * Passed to ApiClient.getJson with each landing-URL request.
     */
    private val tag = OnlineMaintenanceFragment::class.java.simpleName



    private var browserLauncher : CustomerParam? = null
    override fun onClick(v: View?) {
        // The clicked item's tag holds its position in the list
        val position = v?.tag as Int

        // Positions 0 and 1 each get their own analytics label and link. Every other position, 2
        // or higher, uses the third branch.
        when (position) {
            0 -> {
                AnalyticsLogger.logFirebaseEvent(activity, "服務", "問題協助與查詢", "x8_BB服務_申裝服務查詢")
                browserLauncher?.trackClick(activity, "url", "http://csapp.broadband.example/8xBBApplyQuery")
            }
            1 -> {
                AnalyticsLogger.logFirebaseEvent(activity, "服務", "問題協助與查詢", "x8_BB服務_障礙檢測及報修")
                browserLauncher?.trackClick(activity, "url", "http://csapp.broadband.example/8xBBHelpDesk")
            }
            else -> {
                AnalyticsLogger.logFirebaseEvent(activity, "服務", "問題協助與查詢", "x8_BB服務_維修進度查詢")
                browserLauncher?.trackClick(activity, "url", "http://csapp.broadband.example/8xBBHelpDeskQuery")
            }
        }

        // Reads the map at the same position in data.doublePlayInfo and takes its value under
        // DoublePlayInfo.openUrlKey. When that value is null or empty, no request is made and only
        // the tracking above happens.
        val openUrlKey = (data.doublePlayInfo[position] as Map<*, *>)[DoublePlayInfo.openUrlKey] as CharSequence?
        if (!TextUtils.isEmpty(openUrlKey)) {
            // The request is built from this object, and the response is parsed back into it.
            val landingUrlInfo = LandingUrlInfo()
            (activity as CustomActivity).showProgressAlert(false, null)

            ApiClient.getJson(activity, landingUrlInfo.buildUrl(openUrlKey as String?), object : ApiCallback {
                override fun onComplete(obj: JSONObject) {
                    (activity as CustomActivity).dismissProgressAlert()
                    // After parsing, the browser opens only if url is non-empty. Otherwise the
                    // alert is dismissed and nothing else happens.
                    landingUrlInfo.parseJson(obj)
                    if (!TextUtils.isEmpty(landingUrlInfo.url)) {
                        (activity as CustomActivity).openBrowserURL(landingUrlInfo.url)
                    }
                }

                // onError and onFail both dismiss the progress alert and show the same error
                // alert.
                override fun onError(errorCode: VolleyError, errorCatpion: String, host: String, requestUrl: String) {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert()
                }

                override fun onFail(vme: CsVolleyError) {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert()
                }
            }, tag)
        }
    }

}
