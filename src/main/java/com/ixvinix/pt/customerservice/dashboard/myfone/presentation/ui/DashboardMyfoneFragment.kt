/*
 * Shows a dashboard card with a banner image and several offer buttons, and routes each tap to a
 * web page or a PDF. On view creation it attaches observers to two view models and then asks for
 * the card data. Taps either open a link straight away or ask the presentation view model for a
 * URL, whose answer arrives through an observer. Links that need sign-on go through
 * WebLinkViewModel, and its result observer opens the returned URL or shows an error.
 */
package com.ixvinix.pt.customerservice.dashboard.myfone.presentation.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.squareup.picasso.Picasso
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.ViewModel.WebLinkViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.dashboard.myfone.domain.data.MyfoneInfo
import com.ixvinix.pt.customerservice.dashboard.myfone.presentation.DashboardMyfoneViewModel
import com.ixvinix.pt.customerservice.databinding.DashboardMyfoneBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import org.koin.androidx.viewmodel.ext.android.viewModel

class DashboardMyfoneFragment : Fragment(), View.OnClickListener {

    companion object {
        private val TAG: String = DashboardMyfoneFragment::class.java.simpleName
    }

    private val presentationViewModel: DashboardMyfoneViewModel by viewModel()

    /**
     * Set in onCreateView and cleared in onDestroyView, so the non-null assertions below hold only
     * while the view exists.
     */
    private var binding: DashboardMyfoneBinding? = null
    /**
     * Latest card data from the observer; while it is still null, taps on the card and on
     * myfoneButton open nothing.
     */
    private var myfoneInfo: MyfoneInfo? = null
    private val viewModel: WebLinkViewModel by viewModels()
    private lateinit var cpm: CustomerParam
    /**
     * Set only by a tap on myfone3cButton, so a PDF URL that arrives without a tap (for example,
     * one re-sent when observers re-attach after view recreation) does not open a viewer.
     */
    private var pdfRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here because onClick and the PDF observer call trackClick on it, and both can
        // run only after onCreate.
        cpm = CustomerParam()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppLogger.logInfo(TAG, "onCreateView")
        binding = DashboardMyfoneBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppLogger.logInfo(TAG, "onDestroyView")
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.cardView.setOnClickListener(this)
        binding!!.myfoneButton.setOnClickListener(this)
        binding!!.myfone3cButton.setOnClickListener(this)
        binding!!.contactBenefitButton.setOnClickListener(this)
        binding!!.phoneFreeSelectButton.setOnClickListener(this)
        binding!!.singleNumberButton.setOnClickListener(this)

        // Each observer casts the host activity to CustomActivity, so this fragment must be hosted
        // by one.
        presentationViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading!!) {
                (activity as CustomActivity).showProgressAlert(false, null)
            } else {
                (activity as CustomActivity).dismissProgressAlert()
            }
        }

        presentationViewModel.myfoneInfo.observe(viewLifecycleOwner) { data: MyfoneInfo? ->
            myfoneInfo = data
            val picAndroid = data?.homePagePicAndroid

            // Only the first entry is used; a null or empty list leaves givenTes null, so picUrl
            // is null and the bundled image is shown.
            val givenTes = picAndroid?.firstOrNull()

            // Pick the banner image size by screen width in pixels
            var picUrl =
                if (requireContext().resources.displayMetrics.widthPixels >= 1080) {
                    givenTes?.extraLarge
                } else if (requireContext().resources.displayMetrics.widthPixels >= 900) {
                    // A screen 1000 pixels wide fails the 1080 check and takes large; any width
                    // under 480 falls through to extraSmall.
                    givenTes?.large
                } else if (requireContext().resources.displayMetrics.widthPixels >= 720) {
                    givenTes?.medium
                } else if (requireContext().resources.displayMetrics.widthPixels >= 480) {
                    givenTes?.small
                } else {
                    givenTes?.extraSmall
                }

            // This fallback also applies when the size chosen for this screen is missing, even if
            // other sizes are present.
            if (picUrl != null && !picUrl.isEmpty()) {
                Picasso.get().load(picUrl).into(binding!!.buy3cImage)
            } else {
                Picasso.get().load(R.mipmap.img_dashboard_mfo).into(binding!!.buy3cImage)
            }
        }
        presentationViewModel.preferentialPdf.observe(viewLifecycleOwner) { preferentialPdf ->
            if (pdfRequested && preferentialPdf != null && !TextUtils.isEmpty(preferentialPdf)) {
                // Cleared before launching the viewer so later emissions of the same URL are
                // ignored until the next tap.
                pdfRequested = false
                AnalyticsLogger.logFirebaseEvent(activity, "服務", "客戶服務", "UIUX_客戶服務_3C購物通")
                cpm.trackClick(activity, "url", "http://tracking.example/UIUX3CShopping")
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                val content_url = Uri.parse(preferentialPdf)
                intent.data = content_url
                startActivity(intent)
            }
        }
        presentationViewModel.offers.observe(viewLifecycleOwner) { storeInfo ->
            AppLogger.logDebug(TAG, "url = ${storeInfo.url}")
            // Sign-on links show the progress alert here, and the WebLinkViewModel result observer
            // dismisses it; other links open directly with no progress alert.
            if (storeInfo.needSSO) {
                (activity as CustomActivity).showProgressAlert(false, null)
                viewModel.openLink(
                    activity as CustomActivity,
                    CustomerParam.getUid(),
                    storeInfo.url,
                    TAG
                )
            } else {
                (activity as CustomActivity).openBrowserURL(storeInfo.url)
            }
        }

        viewModel.result.observe(viewLifecycleOwner) { result ->
            (activity as CustomActivity).dismissProgressAlert()
            // A WebLinkSuccess opens its openUrl; every other result type ends in the error alert.
            when (result) {
                is WebLinkViewModel.WebLinkResult.WebLinkSuccess -> {
                    AppLogger.logDebug(TAG, "url = ${result.data.openUrl}")
                    (activity as CustomActivity).openBrowserURL(result.data.openUrl)
                }

                else -> {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert(false)
                }
            }
        }
        // Called after all observers are attached, and again each time the view is recreated, so
        // the data is reloaded with every new view.
        presentationViewModel.loadMyfoneInfo()
    }

    /**
     * Picks the action by comparing the tapped view with the bound buttons by reference; a tap
     * after onDestroyView would fail on binding!!.
     */
    override fun onClick(v: View?) {
        if (v == binding!!.cardView) {
            if (myfoneInfo != null) {
                // If the URL is not allowed, the tap does nothing and the user gets no message.
                if (presentationViewModel.isUrlAllowed(myfoneInfo!!.homePagePostPaid)) {
                    (activity as CustomActivity).showProgressAlert(false, null)
                    viewModel.openLink(
                        activity as CustomActivity,
                        CustomerParam.getUid(),
                        myfoneInfo!!.homePagePostPaid,
                        TAG
                    )
                }
            }
        } else if (v == binding!!.contactBenefitButton) {
            AnalyticsLogger.logFirebaseEvent(activity, "服務", "客戶服務", "UIUX_客戶服務_本月精選續約")
            cpm.trackClick(activity, "url", "http://tracking.example/UIUXRTPromo")
            // Only passes an offer key; the URL to open comes back later through the offers
            // observer.
            presentationViewModel.selectOffer("PackageDiscount")
        } else if (v == binding!!.phoneFreeSelectButton) {
            AnalyticsLogger.logFirebaseEvent(activity, "服務", "客戶服務", "UIUX_客戶服務_手機")
            cpm.trackClick(activity, "url", "http://tracking.example/UIUXPhonePromo")
            presentationViewModel.selectOffer("FreeChoice")
        } else if (v == binding!!.singleNumberButton) {
            AnalyticsLogger.logFirebaseEvent(activity, "服務", "客戶服務", "UIUX_客戶服務_單門號")
            cpm.trackClick(activity, "url", "http://tracking.example/UIUXAQPromo")
            presentationViewModel.selectOffer("MsisdnApply")
        } else if (v == binding!!.myfone3cButton) {
            // Must be set before the load so the preferentialPdf observer accepts the answer;
            // analytics for this button are logged only once the URL arrives.
            pdfRequested = true
            presentationViewModel.loadPreferentialPdf()
        } else if (v == binding!!.myfoneButton) {
            // Unlike the card tap, this button logs analytics and tracking before checking
            // myfoneInfo, so they are recorded even when no link opens.
            AnalyticsLogger.logFirebaseEvent(activity, "服務", "客戶服務", "myfone購物")
            cpm.trackClick(activity, "url", "http://tracking.example/UIUXmyfone")
            if (myfoneInfo != null) {
                if (presentationViewModel.isUrlAllowed(myfoneInfo!!.homePagePostPaidSP)) {
                    (activity as CustomActivity).showProgressAlert(false, null)
                    viewModel.openLink(
                        activity as CustomActivity,
                        CustomerParam.getUid(),
                        myfoneInfo!!.homePagePostPaidSP,
                        TAG
                    )
                }
            }
        }
    }
}
