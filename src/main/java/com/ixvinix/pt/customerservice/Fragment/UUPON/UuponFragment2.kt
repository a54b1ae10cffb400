/*
 * Shows a notice page in a WebView with a confirm button, then routes the user to the next coupon
 * screen. When the fragment was opened with onGoing "Y", a click decrypts the stored phone number,
 * shows a progress alert and asks the activity-scoped UuponViewModel to load the coupon page. The
 * couponPage observer then replaces this screen with UuponFragment or UuponSignInFragment. Any
 * other onGoing value clears the back stack and returns home. The awaitingCouponPage flag ties
 * each click to one response, and couponError shows the message and clears the activity's
 * ViewModelStore.
 */
package com.ixvinix.pt.customerservice.Fragment.UUPON

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ixvinix.pt.customerservice.ModelFactory.UuPonViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository4
import com.ixvinix.pt.customerservice.ViewModel.UuponViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.databinding.CouponWebviewBinding
import com.ixvinix.pt.customerservice.models.CustomerServiceResponse
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import java.util.HashMap

class UuponFragment2 : BaseFragment(), View.OnClickListener {
    /**
     * Read from the "onGoing" argument; only the exact value "Y" starts the coupon lookup in
     * onClick, while null or any other value goes home.
     */
    private var onGoing: String? = null
    private lateinit var binding: CouponWebviewBinding
    private var noticeUrl: String? = null
    private lateinit var viewModel: UuponViewModel
    /**
     * Set true just before loadCouponPage and cleared by the first response, so a value
     * redelivered when the observer attaches does not navigate.
     */
    private var awaitingCouponPage = false

    /**
     * Replaces into R.id.custom_Layout while hiding hideFragment; the three flags are passed
     * through unchanged.
     */
    private fun startFragment(fragment: Fragment?, bundle: Bundle?) {
        FragmentUtils.hideAndReplaceFragment(
            activity.supportFragmentManager,
            hideFragment,
            fragment,
            R.id.custom_Layout,
            bundle,
            true,
            true,
            false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onGoing = arguments?.getString("onGoing")
        noticeUrl = arguments?.getString("noticeURL")
        val title = activity.getString(R.string.content_title_uupon)
        setNewToolBarTitle(title, false, false, true)
        val repository = CustomerServiceRepository4(activity)
        val factory = UuPonViewModelFactory(repository)
        // With the activity as owner, every fragment of this activity that asks for UuponViewModel
        // gets the same instance, so its LiveData outlives this fragment.
        viewModel = ViewModelProvider(activity, factory)[UuponViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CouponWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Top padding is action bar plus status bar height, e.g. 56 + 24 = 80 px, so content
        // starts below both.
        binding.root.setPadding(
            0, DisplayUtils.getActionBarHeight(activity) +
                    DisplayUtils.getStatusBarHeight(activity), 0, 0
        )
        binding.sureBtn.setOnClickListener(this)
        binding.webView.webViewClient = NoticePageClient()
        // A null noticeUrl leaves the WebView empty.
        noticeUrl?.let { binding.webView.loadUrl(it) }
        viewModel.couponPage.observe(viewLifecycleOwner) { response: CustomerServiceResponse ->
            // The ViewModel is activity-scoped, so a result from an earlier visit is ignored.
            if (!awaitingCouponPage) return@observe
            awaitingCouponPage = false
            (activity as CustomActivity).dismissProgressAlert()
            // Both checks must pass: an ok response with an empty kaiinNo still goes to sign-in.
            if (response.isSyoriOk && !TextUtils.isEmpty(response.kaiinNo)) {
                startFragment(UuponFragment(), null)
            } else {
                startFragment(UuponSignInFragment(), null)
            }
        }
        viewModel.couponError.observe(viewLifecycleOwner) { message: String? ->
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).msgAlert(message, false)
            // Clearing the store drops the activity-scoped view models, so a later request for
            // UuponViewModel builds a new instance.
            activity.viewModelStore.clear() //清除快取
        }
    }

    override fun onClick(v: View?) {
        if (onGoing == "Y") {
            var phoneNo: String
            // "manual" login type reads phone_no, any other reads sso_phone_no; the !! throws
            // NullPointerException if decrypt returns null.
            phoneNo = if (PreferenceHelper.getInstance(activity).getString("thisLoginType") ==
                "manual"
            ) CustomerParam.decrypt(PreferenceHelper.getInstance(activity).getString("phone_no"))!! else CustomerParam.decrypt(
                PreferenceHelper.getInstance(activity).getString("sso_phone_no")
            )!!
            val map = HashMap<String, String>()
            map["CP_NO"] = phoneNo
            (activity as CustomActivity).showProgressAlert(false, null)
            awaitingCouponPage = true
            viewModel.loadCouponPage(map)
        } else {
            // This branch casts the host to MainActivity, while the other branch only needs
            // CustomActivity.
            FragmentUtils.clearBackStack(activity.supportFragmentManager)
            (activity as MainActivity).popBackToHomeFragmentFromBaseFragmentCloseButton(
                activity.supportFragmentManager
            )
        }
    }

    /**
     * Its overrides are empty, but setting any WebViewClient keeps link navigation inside this
     * WebView instead of handing URLs to another app.
     */
    private class NoticePageClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        }

        override fun onPageFinished(view: WebView, url: String) {

        }
    }

    companion object
}
