/*
 * Shows a service agreement page in a WebView and lets the user confirm it once a checkbox is
 * ticked. On attach it reads a ServiceDetail and an item position from the fragment arguments,
 * builds ServiceViewModel2 over a CustomerServiceRepository3 and sets the toolbar title. The view
 * then wires the observers and loads the agreement URL. Confirming logs a click and asks the view
 * model to load the service item, passing the service sequence as the address. A loaded
 * ServiceDetailModel is put into the same arguments bundle and handed to the next fragment, while
 * errors and failures show alerts; page loads are timed with performance traces and covered by a
 * progress alert.
 */
package com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectP

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.perf.metrics.Trace
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD.ServiceDetailFragment
import com.ixvinix.pt.customerservice.ModelFactory.ProjectDSecondViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository3
import com.ixvinix.pt.customerservice.ViewModel.ServiceViewModel2
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.ApplyServiceTermBinding
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.ServiceDetail
import com.ixvinix.pt.customerservice.models.ServiceDetailModel
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment

class RecommendWebFragment : BaseFragment() {
    private val TAG = RecommendWebFragment::class.java.name
    private lateinit var recommendServiceModel: ServiceDetail
    private var title: String = ""
    private var serviceId: String = ""
    private var serviceName: String = ""
    private var serviceCategory: String = ""
    /**
     * Mirrors both the checkbox image and whether the confirm button is enabled; it starts false
     * and only onCheckboxClicked changes it.
     */
    private var agreeChecked: Boolean = false
    private lateinit var hostActivity: AppCompatActivity
    private lateinit var binding: ApplyServiceTermBinding
    private var itemPosition: Int = 0
    /**
     * Performance trace for the current page load: it is started in onPageStarted and stopped
     * either in onPageFinished or on a main-frame HTTP error, where it is also cleared.
     */
    private var trace: Trace? = null
    private lateinit var cpmHelper: CustomerParam
    private lateinit var viewModel: ServiceViewModel2

    /**
     * Keeps navigation inside the WebView and pairs each page load with a trace and the host's
     * progress alert.
     */
    inner class AgreementWebClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            AppLog.logDebug("csapp", "shouldOverrideUrlLoading=$url")
            // Returning false lets the WebView load every URL itself rather than passing it to
            // another app.
            return false
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            AppLog.logDebug("csapp", "onPageStarted=$url")
            // Replaces any trace still held from an earlier page.
            trace = PerfTraceHelper.instance.startWebViewTrace(url)
            (activity as CustomActivity).showProgressAlert(false, null)
        }

        override fun onPageFinished(view: WebView, url: String) {
            trace?.let {
                // A fixed 200 is reported because onPageFinished gives no status code.
                val httpStatusCode = 200
                PerfTraceHelper.instance.stopTraceWithCode(it, httpStatusCode)
            }
            (activity as CustomActivity).dismissProgressAlert()
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?,
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            // Errors on sub-resources such as images or scripts are ignored, so only the page
            // itself ends the trace with an error code.
            if (request?.isForMainFrame != true) return
            trace?.let {
                val httpStatusCode = errorResponse?.statusCode
                PerfTraceHelper.instance.stopTraceWithCode(it, httpStatusCode)
            }
            // With the trace cleared, a later onPageFinished finds nothing to stop, so the error
            // code stays the recorded result.
            trace = null
        }
    }

    private fun submitAgreement(applyAddress: String) {
        (activity as CustomActivity).showProgressAlert(false, null)
        // The result comes back through viewModel.item, error or failure, observed in
        // onViewCreated; each of those handlers dismisses the progress alert shown here.
        viewModel.loadServiceItem(
            recommendServiceModel.serviceItem,
            recommendServiceModel.serviceId,
            "A",
            recommendServiceModel.channel,
            applyAddress,
            TAG
        )
    }


    private fun onCheckboxClicked(view: View) {

        // The ticked state enables the confirm button with orange styling, and the unticked state
        // disables it with gray styling.
        if (!agreeChecked) {
            binding.checkImage.setImageResource(R.mipmap.checkbox_on)
            binding.confirmButton.isClickable = true
            binding.confirmButton.isEnabled = true
            binding.confirmButton.setBackgroundResource(R.drawable.bg_orange_border_orange_button)
            binding.confirmButton.setTextColor(resources.getColor(R.color.white))
            agreeChecked = true
        } else {
            binding.checkImage.setImageResource(R.mipmap.checkbox_off)
            binding.confirmButton.isClickable = false
            binding.confirmButton.isEnabled = false
            binding.confirmButton.setBackgroundResource(R.drawable.bg_white_border_lightgray_button)
            binding.confirmButton.setTextColor(resources.getColor(R.color.button_bord))
            agreeChecked = false
        }
    }

    private fun onServiceDetailLoaded(model: ServiceDetailModel) {
        (activity as CustomActivity).dismissProgressAlert()

        // The model is stored in this fragment's own arguments, and that whole bundle goes to the
        // next fragment, so it still carries the recommend service and the item position.
        requireArguments().apply {
            putSerializable("DA0001Model", model
            )
        }

        // hideFragment, which onAttach sets to this fragment, is passed along with the new
        // fragment, the container id and the same arguments.
        FragmentUtils.hideAndReplaceFragment(
            activity.supportFragmentManager,
            hideFragment,
            DigitalLifeServiceDetailFragment(),
            R.id.custom_Layout,
            requireArguments(),
            true,
            true,
            false
        )


    }


    private fun showError(it: APIError) {
        (activity as CustomActivity).dismissProgressAlert()
        // A non-empty details message is shown as it is; otherwise a generic error alert appears.
        if (!TextUtils.isEmpty(it.details)) {
            (activity as CustomActivity).msgAlert(it.details, true)
        } else {
            (activity as CustomActivity).errorAlert(true)
        }
    }

    /**
     * The failure text is not shown; a generic error alert is always used.
     */
    private fun showErrorAlert(failure: String) {
        (activity as CustomActivity).dismissProgressAlert()
        (activity as CustomActivity).errorAlert(true)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        cpmHelper = CustomerParam()
        // The host must be an AppCompatActivity or this cast throws.
        hostActivity = context as AppCompatActivity

        // Throws if the arguments are missing or the key holds anything other than a
        // ServiceDetail.
        recommendServiceModel =
            requireArguments().getSerializable(ServiceDetailFragment.recommendServiceKey) as ServiceDetail
        // getInt gives 0 when the key is absent.
        itemPosition = requireArguments().getInt("item_position")

        title = recommendServiceModel.serviceTitle
        serviceId = recommendServiceModel.serviceItem
        serviceName = recommendServiceModel.serviceId
        serviceCategory = recommendServiceModel.channel
        val model = CustomerServiceRepository3(hostActivity)
        val viewModelFactory = ProjectDSecondViewModelFactory(model)
        // Because the view model is scoped to this fragment, it survives the view being recreated
        // but not the fragment being removed.
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(ServiceViewModel2::class.java)


        setNewToolBarTitle(
            title,
            false,
            false,
            true
        )

        // onServiceDetailLoaded reads this when it swaps fragments.
        hideFragment = this


    }

    override fun onBackPressed() {
        // Back steps through the WebView history first; the fragment is popped only when there is
        // no earlier page.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            (activity as MainActivity).getBottomNavView().visibility = View.GONE
        } else {
            hostActivity.supportFragmentManager.popBackStack();
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ApplyServiceTermBinding.inflate(inflater, container, false)
        // The client and settings are set before onViewCreated calls loadUrl, so the first page
        // load is already traced.
        initWebView()
        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = binding.rootLayout
        root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)

        binding.confirmTerm.setOnClickListener { onCheckboxClicked(it) }

        // Observers tied to viewLifecycleOwner stop delivering once the view is destroyed.
        viewModel.item.observe(viewLifecycleOwner) {
            onServiceDetailLoaded(it)
        }
        viewModel.error.observe(viewLifecycleOwner) {
            showError(it)
        }
        viewModel.failure.observe(viewLifecycleOwner) {
            showErrorAlert(it)
        }
        binding.confirmButton.setOnClickListener { onConfirmClicked(it) }
        binding.webView.loadUrl(recommendServiceModel.agreementUrl)
    }

    private fun onConfirmClicked(view: View) {
        // The tracking value joins serviceType with its spaces removed, serviceItem and
        // itemPosition using "^". For example, "Cloud Box", "X1" and 3 end with "^CloudBox^X1^3".
        cpmHelper.trackClick(
            hostActivity,
            "url",
            "http://tracking.example/UIUXDigiServiceAgreement^" + recommendServiceModel.serviceType.replace(
                " ",
                ""
            ) + "^" + recommendServiceModel.serviceItem + "^" + itemPosition
        );
        // serviceSeq becomes the applyAddress argument of loadServiceItem.
        submitAgreement(recommendServiceModel.serviceSeq)

    }


    private fun initWebView() {
        binding.webView.setWebViewClient(AgreementWebClient())
        val webSettings: WebSettings = binding.webView.getSettings()
        binding.webView.setScrollbarFadingEnabled(false)
        // DOM storage supports pages that use localStorage; wide viewport together with overview
        // mode fits the page to the screen width.
        webSettings.domStorageEnabled = true
        webSettings.loadsImagesAutomatically = true
        webSettings.setSupportZoom(false)
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
    }
}
