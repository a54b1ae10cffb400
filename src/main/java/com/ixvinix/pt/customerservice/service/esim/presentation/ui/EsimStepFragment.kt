/*
 * Drives an eSIM application walkthrough of three pages shown in a WebView, followed by a terms
 * agreement and a submit button. Step URLs arrive as fragment arguments and setStepUrls splits
 * them into the pages and a terms URL; stepIndex tracks the page on screen, the next button moves
 * it forward, and the back callback moves it back through WebView history. Reaching the last page
 * swaps the next layout for the submit layout. Submitting checks eSIM support through the
 * activity-scoped ESimViewModel, whose discount, loading and failure LiveData drive the dialogs
 * and the hosting activity's progress alert. The view code assumes the host is an EsimActivity
 * that is also a CustomActivity.
 */
package com.ixvinix.pt.customerservice.service.esim.presentation.ui

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.FragmentEsimApplyServiceBinding
import com.ixvinix.pt.customerservice.service.esim.domain.model.EsimDiscountInfo
import com.ixvinix.pt.customerservice.service.esim.presentation.ESimViewModel
import com.ixvinix.pt.customerservice.service.esim.presentation.EsimDialogs
import com.ixvinix.pt.customerservice.util.UnitUtils

class EsimStepFragment : Fragment() , View.OnClickListener {
    private lateinit var binding: FragmentEsimApplyServiceBinding
    /**
     * Holds exactly three page URLs once setStepUrls accepts input; while it is null, next does
     * nothing and no page loads.
     */
    private var stepUrlList: Array<String>? = null
    /**
     * Index into stepUrlList of the page on screen; next and back keep it between 0 and the last
     * index.
     */
    private var stepIndex = 0
    /**
     * Fourth entry of the argument array, opened in EsimTermsActivity; it stays empty if
     * setStepUrls rejected the input.
     */
    private var termsUrl: String = ""

    // 以所屬 Activity 作為擁有者，延遲取得 ViewModel
    private val viewModelLazy = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelLazyFactory(this, null, ActivityProvider(this), null, null)
    )
    private val viewModel: ESimViewModel
        get() = viewModelLazy.value as ESimViewModel

    override fun onClick(v: View) {
        when (v) {
            binding.nextButton -> {
                // Advances only while a later page exists: with three URLs, index 0 goes to 1,
                // then 1 goes to 2 and the submit layout replaces the next layout; at 2 the click
                // is ignored.
                if (!stepUrlList.isNullOrEmpty() && stepIndex < stepUrlList!!.size - 1) {
                    stepIndex += 1
                    if (stepIndex < stepUrlList!!.size) {
                        binding.webView.loadUrl(stepUrlList!![stepIndex])
                    }
                    if (stepIndex == stepUrlList!!.size - 1) {
                        binding.nextLayout.visibility = View.GONE
                        binding.submitLayout.visibility = View.VISIBLE
                    }
                }
            }
            // The positive button of the unsupported dialog also calls fetchDiscountInfo, so both
            // paths end in the discountInfoLive observer.
            binding.submitButton -> if (viewModel.getEuiccManager(activity as AppCompatActivity) != null) viewModel.fetchDiscountInfo() else showUnsupportedDialog()
            binding.esimChecked -> {
                binding.esimChecked.isChecked = binding.esimChecked.isChecked.not()
                // The submit button is clickable only while the agreement box is checked, and its
                // background follows the same state.
                if (binding.esimChecked.isChecked) {
                    binding.submitButton.isClickable = true
                    binding.submitButton.background = ContextCompat.getDrawable(activity as AppCompatActivity, R.drawable.bg_orange_border_orange_button)
                } else {
                    binding.submitButton.isClickable = false
                    binding.submitButton.background = ContextCompat.getDrawable(activity as AppCompatActivity, R.drawable.bg_c0c2c4_gray_border_c0c2c4_gray_button)
                }
            }
            binding.esimCheckedText -> {
                // termsUrl is empty if the step arguments had fewer than four entries.
                activity?.startActivity(Intent(activity, EsimTermsActivity::class.java).apply {
                    putExtra("URL", termsUrl)
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.logInfo(TAG, "onCreate")
        // The fragment framework keeps arguments, so the URLs are parsed again whenever the
        // fragment is recreated.
        arguments?.getStringArray(ARG_STEP_URLS)?.let { setStepUrls(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentEsimApplyServiceBinding.inflate(inflater, container, false)
        activity?.window?.statusBarColor = ContextCompat.getColor(activity as AppCompatActivity, R.color.gray_f5f5f5)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Re-applies the status bar colour and the toolbar each time the fragment becomes visible
        // again.
        if (!isHidden) {
            activity?.window?.statusBarColor = ContextCompat.getColor(activity as AppCompatActivity, R.color.gray_f5f5f5)
            (activity as EsimActivity).setToolBarTitle("", R.color.gray_f5f5f5)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as EsimActivity).setToolBarTitle("", R.color.gray_f5f5f5)
        // Tied to viewLifecycleOwner, so the callback is removed with the view; at the first page,
        // with no WebView history left, it finishes the activity.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
                // The index never drops below 0, and the next layout comes back because any step
                // back leaves the last page.
                if (stepIndex > 0) stepIndex -= 1
                binding.nextLayout.visibility = View.VISIBLE
                binding.submitLayout.visibility = View.GONE
            } else {
                activity?.finish()
            }
        }

        binding.webView.webViewClient = StepWebViewClient()
        binding.webView.webChromeClient = WebChromeClient()

        viewModel.failureEvent.observe(viewLifecycleOwner) { onErrorReceived(it) }
        // FunctionObserver delivers untyped values, so each one is cast; true shows the progress
        // alert and false dismisses it.
        viewModel.loadingState.observe(viewLifecycleOwner, FunctionObserver { isLoading ->
            if (isLoading as Boolean) (activity as CustomActivity).showProgressAlert(false, null) else (activity as CustomActivity).dismissProgressAlert()
        })
        // A null value shows nothing; otherwise the title and message of the info fill the detail
        // dialog.
        viewModel.discountInfoLive.observe(viewLifecycleOwner, FunctionObserver { info ->
            (info as EsimDiscountInfo?)?.let { showDetailDialog(it.title, it.message) }
        })

        binding.nextButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.submitButton.isClickable = false
        binding.esimChecked.setOnClickListener(this)
        binding.esimCheckedText.setOnClickListener(this)

        // Loads the first page only when the WebView has no URL yet, so a page already on screen
        // is not reloaded.
        stepUrlList?.takeIf { it.isNotEmpty() }?.let { list ->
            if (binding.webView.url.isNullOrEmpty()) binding.webView.loadUrl(list[0])
        }
    }

    /**
     * The error value is ignored, and every failure shows the same error dialog from the activity.
     */
    private fun onErrorReceived(error: Any?) {
        (activity as EsimActivity).showErrorDialog()
    }

    /**
     * Next is disabled and the progress alert is shown while a page loads, so next cannot move
     * stepIndex in the middle of a load.
     */
    inner class StepWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            AppLogger.logDebug(TAG, "onPageFinished=" + url)
            (activity as CustomActivity).dismissProgressAlert()
            binding.nextButton.isClickable = true
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            AppLogger.logDebug(TAG, "onPageStarted=" + url)
            (activity as CustomActivity).showProgressAlert(false, null)
            binding.nextButton.isClickable = false
        }
    }

    /**
     * Used as the cancel action of the unsupported dialog.
     */
    fun resetAgreementState() {
        binding.esimChecked.isChecked = false
        binding.submitButton.isClickable = false
        binding.submitButton.background = ContextCompat.getDrawable(activity as AppCompatActivity, R.drawable.bg_c0c2c4_gray_border_c0c2c4_gray_button)
    }

    fun setStepUrls(urlList: Array<String>) {
        // Input with fewer than four entries is ignored and leaves earlier values in place; extra
        // entries are dropped, so five URLs give three pages plus the terms URL at index 3.
        if (urlList.isEmpty() || urlList.size < 4) return
        stepUrlList = arrayOf(urlList[0], urlList[1], urlList[2])
        termsUrl = urlList[3]
    }

    /**
     * Confirming clears the discount info and starts OTP verification in EsimActivity; cancelling
     * finishes the activity.
     */
    fun showDetailDialog(title: String, description: String) {
        EsimDialogs.INSTANCE.showDialogWithDescription(
            activity as AppCompatActivity,
            title,
            description,
            ContextCompat.getString(activity as AppCompatActivity, R.string.alert_know),
            {
                viewModel.clearDiscountInfo()
                (activity as EsimActivity).startOtpVerification()
            },
            ContextCompat.getString(activity as AppCompatActivity, R.string.alert_cancel),
            { (activity as AppCompatActivity).finish() },
            false
        ).show()
    }

    fun showUnsupportedDialog() {
        val title = ContextCompat.getString(activity as AppCompatActivity, R.string.esim_not_Supported_title)
        val raw = ContextCompat.getString(activity as AppCompatActivity, R.string.esim_not_Supported_description)
        val styled = SpannableString(raw).apply {
            // Bullets cover fixed character ranges of the description resource, 25 to 57 and 58 to
            // its end, so the text must be at least 58 characters long, and any edit to it shifts
            // the bullets.
            setSpan(BulletSpan(UnitUtils.dpToPx(4f)), 25, 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(BulletSpan(UnitUtils.dpToPx(4f)), 58, raw.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Confirming still fetches the discount info, while cancelling unchecks the agreement and
        // disables submit.
        EsimDialogs.INSTANCE.showDialog(
            activity as AppCompatActivity,
            title,
            styled,
            ContextCompat.getString(activity as AppCompatActivity, R.string.alert_know),
            { viewModel.fetchDiscountInfo() },
            ContextCompat.getString(activity as AppCompatActivity, R.string.alert_cancel),
            { resetAgreementState() },
            false
        ).show()
    }

    companion object {
        private val TAG = EsimStepFragment::class.java.simpleName
        private const val ARG_STEP_URLS = "step_urls"

        /**
         * Stores the URL array in the arguments so that onCreate can pass it to setStepUrls,
         * including after recreation.
         */
        fun newInstance(urlList: Array<String>): EsimStepFragment = EsimStepFragment().apply {
            arguments = Bundle().apply { putStringArray(ARG_STEP_URLS, urlList) }
        }
    }
}
