/*
 * Shows a contract document as a PDF for the project sequence number passed in the arguments.
 * onCreate sets the toolbar title and reads the number. onViewCreated pads the layout and starts
 * the request, and the reply's Base64 stream is decoded and loaded into the PDF view. A progress
 * alert covers the request, and both failure callbacks replace it with an error alert. The binding
 * is created in onCreateView and used until onDestroy recycles the viewer.
 */
package com.ixvinix.pt.customerservice.Fragment.contract

import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.databinding.BillingPdfDownloadBinding
import com.ixvinix.pt.customerservice.models.ProjSeqRequest
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.DisplayUtils
import org.json.JSONObject

class ContractDetailFragment : BaseFragment() {

    private val tag = ContractDetailFragment::class.java.simpleName
    private lateinit var projectSeqNbr: String
    private lateinit var binding: BillingPdfDownloadBinding
    private lateinit var appConfig: CustomerParam

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appConfig = CustomerParam()
        // The new-style toolbar is used only when the A/B test is on and the user is not prepaid;
        // both other cases get the plain title.
        if(CustomerParam.isAbTestEnabled(activity)) {
            if (!appConfig.isPrepaidUser(activity)) {
                setNewToolBarTitle(getString(R.string.content_title_my_contract), false, false, true)
            } else {
                setToolBarTitle(activity.getString(R.string.content_title_my_contract))
            }
        } else {
            setToolBarTitle(activity.getString(R.string.content_title_my_contract))
        }
        hideFragment = this
        // String.valueOf turns a missing argument into the text "null", so the lateinit field is
        // always set, and that text is what reaches buildUrl.
        projectSeqNbr = java.lang.String.valueOf(
            requireArguments()
                .getString("po_project_seq_nbr")
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        binding = BillingPdfDownloadBinding.inflate(inflater, container, false)

        return binding.getRoot()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the pages the viewer has rendered; binding is lateinit, so this relies on
        // onCreateView having run.
        binding.pdfView.recycle()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Top padding is the status bar height plus the action bar height, e.g. 24 + 56 = 80, so
        // the content is pushed down by both bars together.
        binding.rootLayout.setPadding(
            0,
            DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.getActionBarHeight(activity),
            0,
            0
        )
        requestPdf(projectSeqNbr)
    }

    private fun requestPdf(projSeqNbr: String?) {
        (activity as CustomActivity).showProgressAlert(false, null)
        val request = ProjSeqRequest()
        val url = request.buildUrl(projSeqNbr)
        ApiClient.getJson(activity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                (activity as CustomActivity).dismissProgressAlert()
                request.parseResponse(response)
                // The reply can arrive after the fragment is detached; loading only while it is
                // added keeps the viewer untouched in that case.
                if (isAdded) {
                    showHtml(request.poStream)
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
        }, tag)
    }

    /**
     * The input is Base64 text of PDF bytes, rendered with pages fitted to the view height; an
     * empty string loads nothing.
     */
    private fun showHtml(encodedHtml: String) {
        if (!TextUtils.isEmpty(encodedHtml)) {
            try {
                val decodedBytes: ByteArray? =
                    Base64.decode(encodedHtml, Base64.NO_WRAP)
                if (decodedBytes != null) {
                    binding.pdfView.fromBytes(decodedBytes)
                        .pageFitPolicy(FitPolicy.HEIGHT)
                        .onError { t: Throwable -> logLoadError(t) }
                        .load()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Render failures reported by the viewer end here and are only written to the debug log.
     */
    private fun logLoadError(t: Throwable) {
        AppLog.logDebug(tag, t.message)
    }
}
