/*
 * Shows one bill as a PDF. The bill number, issue date and an is_tst_bill value come from the
 * arguments, BillRequest builds the request URL, and ApiClient fetches JSON whose Base64 stream is
 * decoded and rendered in pdfView. onCreate reads the arguments and sets the toolbar, and
 * onViewCreated starts fetchBillDetail. That method shows a progress alert which each of the three
 * callbacks dismisses. Success parses into the same BillRequest and draws only while the fragment
 * is added, while onError and onFail both show the host's error alert, which the code casts to
 * CustomActivity.
 */
package com.ixvinix.pt.customerservice.Fragment.bill

import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.BillingPdfDownloadBinding
import com.ixvinix.pt.customerservice.models.BillRequest
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import org.json.JSONObject

class BillDetailFragment : BaseFragment() {

    /**
     * Tags the network request and the PDF render errors in the log.
     */
    private val logTag = BillDetailFragment::class.java.simpleName
    private lateinit var binding: BillingPdfDownloadBinding
    /**
     * These three argument values are nullable and are passed unchanged to BillRequest.buildUrl.
     */
    private var billRefNo: String? = null
    private var billPeriod: String? = null
    private var tstBillFlag: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val customerParam = CustomerParam()
        // The plain toolbar is used when the A/B test is off or the user is prepaid, and the new
        // toolbar otherwise. For example, with the test enabled and a postpaid user,
        // setNewToolBarTitle is called.
        if (!CustomerParam.isAbTestEnabled(activity) || customerParam.isPrepaidUser(activity)) {
            setToolBarTitle(requireArguments().getString("title"))
        } else {
            setNewToolBarTitle(requireArguments().getString("title"), false, false, true)
        }
        hideFragment = this
        billRefNo = requireArguments().getString(BillRequest.billNoKey)
        billPeriod = requireArguments().getString(BillRequest.issueDateKey)
        tstBillFlag = requireArguments().getString("is_tst_bill")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        binding = BillingPdfDownloadBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the PDF view's rendering resources when the fragment is destroyed.
        binding.pdfView.recycle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        // Fetching here, after inflation, means binding exists by the time the response arrives.
        fetchBillDetail()
    }

    private fun fetchBillDetail() {
        (activity as CustomActivity).showProgressAlert(false, null)
        // One instance both builds the URL and, after parseResponse, holds poPage and poStream for
        // the success path.
        val data = BillRequest()
        ApiClient.getJson(
            activity,
            data.buildUrl(billRefNo, billPeriod, tstBillFlag),
            object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    (activity as CustomActivity).dismissProgressAlert()
                    data.parseResponse(response)
                    // The response can arrive after the fragment is detached; the check stops
                    // binding and the colour lookup from running then.
                    if (isAdded) {
                        // A poPage of "2" gives the viewer a light gray background before the PDF
                        // loads.
                        if (data.poPage == "2") {
                            binding.pdfView.setBackgroundColor(
                                ContextCompat.getColor(activity, R.color.light_gray)
                            ) // 設置為灰色背景
                        }

                        loadBase64Image(data.poStream)
                    }
                }

                override fun onError(
                    error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String,
                ) {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert()
                }

                override fun onFail(error: CsVolleyError) {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert()
                }
            },
            logTag
        )
    }

    private fun loadBase64Image(base64Stream: String) {
        // An empty stream draws nothing and leaves the view blank.
        if (!TextUtils.isEmpty(base64Stream)) {
            try {
                val decodedBytes = Base64.decode(base64Stream, Base64.NO_WRAP)
                if (decodedBytes != null) {
                    // The decoded bytes are shown with 4 units of spacing between pages, each page
                    // fitted to the view width, and render errors are only logged.
                    binding.pdfView
                        .fromBytes(decodedBytes)
                        .spacing(4)
                        .pageFitPolicy(com.github.barteksc.pdfviewer.util.FitPolicy.WIDTH)
                        .onError { error -> AppLog.logDebug(logTag, error.message) }
                        .load()
                }
            } catch (e: Exception) {
            }
        }
    }
}
