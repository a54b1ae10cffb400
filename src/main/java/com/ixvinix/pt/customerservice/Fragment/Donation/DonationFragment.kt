package com.ixvinix.pt.customerservice.Fragment.Donation

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.WebFragmentBinding

/**
 * 捐贈網頁
 */
class DonationFragment : BaseFragment() {
    private lateinit var binding: WebFragmentBinding

    // Read by DonationTabFragment's back handling: urlLoaded is true while the page has history
    // to step back through, and otherPage once a page other than the start page was shown.
    @JvmField var urlLoaded = false
    @JvmField var otherPage = false
    @JvmField var webView: WebView? = null
    private var startUrl: String? = null

    /**
     * Shows a progress alert when each page starts loading and dismisses it when the page
     * finishes. Nothing is shown or dismissed if the host activity is not a CustomActivity.
     */
    inner class ProgressWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
            (activity as? CustomActivity)?.showProgressAlert(false, "")
        }

        override fun onPageFinished(view: WebView, url: String) {
            (activity as? CustomActivity)?.dismissProgressAlert()
            urlLoaded = view.canGoBack()
            otherPage = url != startUrl
        }
    }

    companion object {
        fun newInstance(url: String?): DonationFragment {
            val args = Bundle()
            args.putString("url", url)
            val fragment = DonationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = getString(R.string.donation_title)
        setNewToolBarTitle(title, false, false, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WebFragmentBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        webView = binding.webView
        binding.webView.isScrollbarFadingEnabled = false
        binding.webView.requestFocus()

        val webSettings: WebSettings = binding.webView.settings
        // LOAD_NO_CACHE makes every load come from the network and never from the WebView cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.setSupportZoom(false)
        // JavaScript is on only when the host is a CustomActivity.
        webSettings.javaScriptEnabled = activity is CustomActivity

        // The client is set before loadUrl so the first page start also shows the progress alert.
        binding.webView.setWebViewClient(ProgressWebViewClient())

        // If there are no arguments or neither a "url" nor a "link" entry, nothing loads. newInstance(null) therefore
        // leaves the WebView blank.
        arguments?.let { bundle ->
            startUrl = bundle.getString("url") ?: bundle.getString("link")
            startUrl?.let { binding.webView.loadUrl(it) }
        }
    }
}
