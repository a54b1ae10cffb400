/*
 * Shows the result screen of a roaming application, filled from the fragment's arguments, and
 * offers a travel-insurance entry point. onViewCreated copies every argument into fields,
 * registers three LiveData observers, loads the header image and fills the layout; when applyType
 * is 0 and a country code exists it requests a policy for that country. A policy with a landing
 * URL opens a two-button dialog plus a banner; otherwise a page-view request runs, and its success
 * with csStatus "Y" shows a different banner. Confirming a banner or the dialog sets
 * insuranceType, shows progress and asks applyViewModel for a link; the link observer reads
 * insuranceType to pick which web view activity to start, so it must be set before openLink is
 * called.
 */
package com.ixvinix.pt.customerservice.Fragment.roamingapplication

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.AnnouncementDialog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.ViewModel.ActivityRequestViewModel
import com.ixvinix.pt.customerservice.ViewModel.PolicyViewModel
import com.ixvinix.pt.customerservice.ViewModel.PolicyViewModel.PolicyResult
import com.ixvinix.pt.customerservice.ViewModel.PolicyViewModel.PolicyResult.PolicySuccess
import com.ixvinix.pt.customerservice.ViewModel.WebLinkViewModel
import com.ixvinix.pt.customerservice.ViewModel.WebLinkViewModel.WebLinkResult
import com.ixvinix.pt.customerservice.ViewModel.WebLinkViewModel.WebLinkResult.WebLinkSuccess
import com.ixvinix.pt.customerservice.activity.BolttechWebViewActivity
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.TravelInsuranceWebViewActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.RoamingApplicationSuccessBinding
import com.ixvinix.pt.customerservice.models.PolicyInfo
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment

/**
 * All state is copied from requireArguments() in onViewCreated and setUI, so the fragment must be
 * created with an arguments Bundle or those calls throw IllegalStateException.
 */
class RoamingApplicationFragment4 : ToolbarFragment() {
    /**
     * Created in onAttach and used only for trackClick; every call goes through ?., so clicks are
     * not tracked while it is null.
     */
    private var appSession: CustomerParam? = null
    private var headerImageUrl: String? = null
    private var productName: String? = null
    private var countryName: String? = null
    private var info: String? = null
    private var actionType: String? = null
    private var projectFee: String? = null
    private var subType: String? = null
    private var mainMsisdn: String? = null
    private var subMsisdn: String? = null
    private var pkLongDescription: String? = null
    /**
     * isRenew and isRenewSuccess only matter together in setUI: both true shows the renew panel,
     * isRenew alone shows the failure panel, and isRenew false shows neither.
     */
    private var isRenew = false
    private var isRenewSuccess = false
    private var startCountry: String? = null
    private var startLocalDate: String? = null
    private var startDate: String? = null
    private var endCountry: String? = null
    private var endLocalDate: String? = null
    private var endDate: String? = null
    /**
     * Only a non-null value lets onViewCreated start the policy request.
     */
    private var countryCode: String? = null

    // UI
    private lateinit var binding: RoamingApplicationSuccessBinding
    // ViewModel
    private val travelInsuranceViewModel: ActivityRequestViewModel by viewModels()
    /**
     * Its result decides, together with insuranceType, which web view activity is launched.
     */
    private val applyViewModel: WebLinkViewModel by viewModels()
    private val countryViewModel: PolicyViewModel by viewModels()
    /**
     * Read with getInt, so a missing "applyType" key gives 0, which enables both the policy
     * request and the page-view fetch.
     */
    private var applyType = 0
    /**
     * Shared between the click handlers that write it and the applyViewModel observer that reads
     * it; whichever value was written last before the link result arrives chooses the activity.
     */
    private var insuranceType // 1: TravelInsuranceWebViewActivity, 0: BolttechWebViewActivity
            = 0

    companion object {
        private val TAG: String = RoamingApplicationFragment4::class.java.simpleName
    }

    /**
     * Fallback path used when no quote dialog is shown; its result reaches the
     * travelInsuranceViewModel observer, which may show a banner.
     */
    private fun trackPageView() {
        if (applyType == 0) {
            travelInsuranceViewModel.fetchData(activity, "F0041", TAG)
        }
    }

    /**
     * Does nothing when the fragment is detached or the url is null or empty, leaving the logo at
     * its layout visibility. Both memory and network caching are disabled, so each call downloads
     * the image again. Each call replaces the click listener, so the most recent caller's text,
     * link and flag win.
     */
    private fun showBanner(titleText: String, url: String?, link: String, isFubon: Boolean) {
        if (isAdded && url != null && url.isNotEmpty()) {
            binding.logo.visibility = View.VISIBLE
            Picasso.get()
                .load(url)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .into(binding.logo)
            binding.logo.setOnClickListener { v: View? ->
                onBannerClicked(
                    isFubon,
                    titleText,
                    link,
                    v
                )
            }
        }
    }

    private fun loadHeaderImage() {
        val url = "https://" + CustomerParam.csHost + headerImageUrl
        Picasso.get()
            .load(url)
            .into(binding.image)
    }

    /**
     * Logs an analytics event and a click whose labels depend on the flag, then shows a one-button
     * bottom sheet with titleText; only pressing that button continues to the link request.
     */
    private fun onBannerClicked(
        isFubon: Boolean,
        titleText: String,
        link: String,
        view: View?
    ) {
        if (isFubon) {
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "服務", "漫遊",
                "UIUX_漫遊申請_保險富邦_富邦banner"
            )
            appSession?.trackClick(
                activity,
                "url",
                "http://tracking.example/UIUXRoamInsuranceFubonBanner"
            )
        } else {
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "服務", "漫遊",
                "UIUX_漫遊申請_保險服務"
            )
            appSession?.trackClick(
                activity,
                "url",
                "http://tracking.example/UIUXRoaminsurance"
            )
        }
        // The sheet's single button, whatever its index, runs the action below.
        val dialog: AlertBottomSheet =
            AlertBottomSheet(activity)
        dialog.setContent(titleText)
        dialog.setButtonTexts(arrayOf<String>(getResources().getString(R.string.sure)))
        dialog.setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
            public override fun action(view: View?, which: Int) {
                // 確定前往
                if (isFubon) {
                    AnalyticsLogger.logFirebaseEvent(
                        activity,
                        "服務", "漫遊",
                        "UIUX_漫遊申請_保險富邦_前往投保"
                    )
                    appSession?.trackClick(
                        activity,
                        "url",
                        "http://tracking.example/UIUXRoamInsuranceFubonCfm"
                    )
                    // Set before openLink so the link observer starts the activity for type 1.
                    insuranceType = 1
                } else {
                    AnalyticsLogger.logFirebaseEvent(
                        activity,
                        "服務", "漫遊",
                        "UIUX_漫遊申請_保險服務_確定前往"
                    )
                    appSession?.trackClick(
                        activity,
                        "url",
                        "http://tracking.example/UIUXRoaminsuranceCfm"
                    )
                    // Type 0 routes the link result to the other web view activity.
                    insuranceType = 0
                }
                (activity as CustomActivity).showProgressAlert(false, null)
                // The response is delivered to the applyViewModel observer, which dismisses the
                // progress alert shown just above.
                applyViewModel.openLink(activity, CustomerParam.getUid(), link, TAG)
            }
        })
        dialog.show()
    }

    /**
     * Shows the policy notice in a dialog that cannot be dismissed without choosing a button;
     * index 0 requests the landing link, and any other index only logs the decline.
     */
    private fun showQuoteDialog(policyInfo: PolicyInfo) {
        AnalyticsLogger.logFirebaseEvent(activity, "服務", "漫遊", "UIUX_漫遊申請_保險富邦_可申辦彈跳")
        appSession?.trackClick(activity, "url", "http://tracking.example/UIUXRoamInsuranceFubonPop")
        val dialog = AnnouncementDialog(activity)
        dialog.setContent(policyInfo.noticeDesc)
        dialog.setButtonTexts(arrayOf<String>(
            activity.getResources().getString(R.string.travelInsurance_alert_bt1),
            activity.getResources().getString(R.string.travelInsurance_alert_bt2)
        ))
        // Hiding the close control and blocking back and outside touches forces a choice between
        // the two buttons.
        dialog.setCloseVisible(false)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setButtonClickListener { v, i ->
            if (i == 0) {
                //前往投保
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "服務", "漫遊",
                    "UIUX_漫遊申請_保險富邦_前往投保"
                )
                appSession?.trackClick(
                    activity,
                    "url",
                    "http://tracking.example/UIUXRoamInsuranceFubonCfm"
                )
                // Same routing as the banner path: type 1 selects the second web view activity.
                insuranceType = 1
                (activity as CustomActivity).showProgressAlert(false, null)
                applyViewModel.openLink(
                    activity,
                    CustomerParam.getUid(),
                    policyInfo.landingUrl,
                    TAG
                )
            } else {
                //再想想
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "服務", "漫遊",
                    "UIUX_漫遊申請_保險富邦_再想想"
                )
                appSession?.trackClick(
                    activity,
                    "url",
                    "http://tracking.example/UIUXRoamInsuranceFubonRej"
                )
            }
        }
        dialog.show()
        // The banner is set up regardless of the dialog choice, so the user can reopen the offer
        // from the logo with the flag true.
        showBanner(
            policyInfo.webViewEnterTxt,
            policyInfo.webViewEnterPic,
            policyInfo.landingUrl,
            true
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A fresh CustomerParam is made on each attach.
        appSession = CustomerParam()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The toolbar title is set before any view exists.
        setToolBarTitle(getString(R.string.roaming_application_title))
        AppLogger.logInfo(TAG, "onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and assigned only here; any code that touches it earlier throws.
        binding = RoamingApplicationSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainContent = binding.root
        // Pads the root so content clears both the status bar and the action bar.
        mainContent.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        // Missing string keys give null and missing boolean keys give false.
        applyType = requireArguments().getInt("applyType")
        startCountry = requireArguments().getString("start_country")
        startLocalDate = requireArguments().getString("start_local_date")
        startDate = requireArguments().getString("start_date")
        endCountry = requireArguments().getString("end_country")
        endLocalDate = requireArguments().getString("end_local_date")
        endDate = requireArguments().getString("end_date")
        headerImageUrl = requireArguments().getString("img_3_url")
        productName = requireArguments().getString("name")
        info = requireArguments().getString("info_3")
        actionType = requireArguments().getString("action_type")
        projectFee = requireArguments().getString("project_fee")
        countryName = requireArguments().getString("country_name")
        subType = requireArguments().getString("subType")
        mainMsisdn = requireArguments().getString("main_msisdn")
        subMsisdn = requireArguments().getString("sub_msisdn")
        pkLongDescription = requireArguments().getString("pk_long_dscr")
        isRenew = requireArguments().getBoolean("isrenew_CheckBox")
        isRenewSuccess = requireArguments().getBoolean("isRn002Success")
        countryCode = requireArguments().getString("country_cde")

        // Only a Success whose data has csStatus "Y" shows the banner, with the flag false; null
        // data shows nothing. Every non-success result dismisses the progress alert.
        travelInsuranceViewModel.getResult().observe(getViewLifecycleOwner(), { result ->
            if (result is ActivityRequestViewModel.Result.Success) {
                val data = result.data
                if (data?.csStatus == "Y") {
                    showBanner(
                        data.webViewEnterTxt,
                        data.webViewEnterPic,
                        data.webViewEnterRoam,
                        false
                    )
                }
            } else {
                (activity as CustomActivity).dismissProgressAlert()
            }
        })

        // The progress alert is dismissed first on any result; an insuranceType other than 0 or 1
        // starts nothing even on success.
        applyViewModel
            .getResult()
            .observe(getViewLifecycleOwner(), Observer { result: WebLinkResult? ->
                (activity as CustomActivity).dismissProgressAlert()
                if (result is WebLinkSuccess) {
                    if (insuranceType == 0) {
                        val intent = Intent(activity, BolttechWebViewActivity::class.java)
                        intent.putExtra("url", result.data.openUrl)
                        startActivity(intent)
                    } else if (insuranceType == 1) {
                        val intent = Intent(activity, TravelInsuranceWebViewActivity::class.java)
                        intent.putExtra("url", result.data.openUrl)
                        startActivity(intent)
                    }
                } else {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert(false)
                }
            })

        // A success with a non-empty landingUrl while still attached shows the quote dialog; any
        // other outcome, including failure, runs trackPageView instead, so the page-view fetch and
        // the quote dialog never both happen for one response.
        countryViewModel
            .getResult()
            .observe(getViewLifecycleOwner(), Observer { result: PolicyResult? ->
                if (result is PolicySuccess) {
                    (activity as CustomActivity).dismissProgressAlert()
                    if (result.data.landingUrl.length > 0 && isAdded()) {
                        showQuoteDialog(result.data)
                    } else {
                        trackPageView()
                    }
                } else {
                    (activity as CustomActivity).dismissProgressAlert()
                    trackPageView()
                }
            })

        // The header image and text are filled before the policy response arrives, so the screen
        // is usable while the request is pending.
        loadHeaderImage()
        setUI()

        // With applyType other than 0, or with a null country code, no policy request is sent, so
        // neither the dialog nor the page-view fetch happens.
        if (applyType == 0) {
            val countryCode = this.countryCode
            if (countryCode != null) {
                countryViewModel.openPolicy(activity, "01", countryCode, TAG)
            }
        }
    }

    /**
     * Branches are tested in order: actionType "D", then subType "BC", then actionType "C" or "E",
     * then the fee fallback. For example actionType "D" with subType "BC" takes only the D branch.
     */
    fun setUI() {
        binding.countryName.setText(countryName)
        binding.cancelProgram.setText(productName)
        // isEmpty treats null and "" alike, hiding the long description in both cases.
        if (TextUtils.isEmpty(pkLongDescription)) {
            binding.pkLongDscrText.setVisibility(View.GONE)
        } else {
            binding.pkLongDscrText.setText(pkLongDescription)
        }
        if (actionType == "D") {
            binding.endDateLinear.setVisibility(View.GONE)
            binding.typeDMoney.setVisibility(View.VISIBLE)
            binding.typeDDay.setVisibility(View.VISIBLE)
            // "day" and "money" are read straight from the arguments rather than from the fields.
            binding.selectDay.setText(requireArguments().getString("day"))
            binding.roamingAlertQueryHaspkgText3.setText(requireArguments().getString("money"))
        } else if (!TextUtils.isEmpty(subType) && subType == "BC") {
            // Requires the "info_3" argument to be present; replace removes every occurrence of
            // the fee label, not just a leading one.
            binding.roamingAlertQueryHaspkgText2.setText(
                info!!.replace(
                    "費用：",
                    ""
                )
            )
        } else if (actionType == "C" || actionType == "E") {
            // 顯示共享組號
            if (actionType == "E") {
                // Only "E" shows the main and shared numbers; "C" shows the fee text alone.
                binding.mainPhonenumLinear.setVisibility(View.VISIBLE)
                binding.sharePhonenumLinear.setVisibility(View.VISIBLE)
                binding.mainPhonenum.setText(mainMsisdn)
                binding.sharePhonenum.setText(subMsisdn)
            }
            binding.roamingAlertQueryHaspkgText2.setText(
                info!!.replace(
                    "費用：",
                    ""
                )
            )
        } else {
            // Prepends a fixed label to projectFee for every remaining action type.
            binding.roamingAlertQueryHaspkgText2.setText("每日最高收費" + projectFee)
        }
        binding.textStartCountry.setText(startCountry)
        binding.textStartLocalDate.setText(startLocalDate)
        binding.textStartDate.setText(startDate)
        binding.textEndCountry.setText(endCountry)
        binding.textEndLocalDate.setText(endLocalDate)
        binding.textEndDate.setText(endDate)
        // Date and country rows are filled for every action type before the renew panels are
        // chosen.
        if (isRenew) {
            if (isRenewSuccess) {
                binding.renewLinear.setVisibility(View.VISIBLE)
            } else {
                binding.roamingRenewFail.setVisibility(View.VISIBLE)
            }
        }
    }
}
