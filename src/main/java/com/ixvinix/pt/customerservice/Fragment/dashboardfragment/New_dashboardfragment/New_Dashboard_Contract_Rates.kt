/*
 * Drives the dashboard's contract-and-rates card. Each refresh clears cached contract preferences
 * and then starts three independent requests. Their callbacks fill shared fields and the bound
 * views. The contract request detects a VD4G/VD5G voice/data plan and builds the default
 * description. The expiry request supplies the end date plus promotion and project descriptions.
 * The renewal request chooses the upgrade button, falling back to a change-plan request when
 * renewal is not offered. Because the responses arrive in any order, updateDescriptionText and
 * setUI use whatever field values exist at that moment. Button clicks open contract details, a
 * fast-renewal page or the plan-change flow, depending on those flags.
 */
package com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.ViewModel.AppInfoViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.NewDashboardContractRatesBinding
import com.ixvinix.pt.customerservice.Fragment.contract.ContractRateFragment
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalFragment
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalManager
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.listener.SettingListener
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.AesCipher
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.UnitUtils
import org.json.JSONObject

class New_Dashboard_Contract_Rates : Fragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView, so any callback that touches a view needs the view to exist first.
     */
    private lateinit var binding: NewDashboardContractRatesBinding
    /**
     * Set in onAttach. Later code casts it to MainActivity or CustomActivity, so the host must be
     * both of those types.
     */
    private lateinit var activity: AppCompatActivity
    protected lateinit var cpm: CustomerParam
    /**
     * Set only through setCallback. While it is null, handleCallBack and updateApi notify nobody.
     */
    private var callback: SettingListener? = null

    /**
     * Reset to false on every refresh and set true only for a VD4G/VD5G response. Every outcome of
     * the contract request copies it to New_New_Dashboard_Transmission.isVDHot.
     */
    private var vdActive = false
    /**
     * Holds three states: null until the change-plan response arrives. setUI and onClick test it
     * with == true, so null behaves like false. A refresh does not reset it, so it keeps the
     * previous result until a new response arrives.
     */
    private var canChangePlan: Boolean? = null
    /**
     * Same three-state rule as canChangePlan. It is set by the renewal-status request.
     */
    private var canRenewPlan: Boolean? = null
    /**
     * Starts as "P4G" and is then replaced by the response's "type". optString yields "" when that
     * key is absent.
     */
    private var networkType = "P4G"


    private val TAG = New_Dashboard_Contract_Rates::class.java.simpleName

    private var gprsShortDesc = ""
    private var gprs_charge_desc = ""
    private var primary_charge_desc = ""
    private var phone_nbr = ""
    private var gprsPackageCode = ""
    private var primaryPackageCode = ""
    /**
     * Holds the errMsgDesc of a renewal response whose status is not "Y".
     */
    private var errorDesc = ""

    /**
     * updateDescriptionText shows promDesc first, then projectDesc, and falls back to this value
     * only when both are empty.
     */
    private var defaultDesc = ""
    private var projectDesc = ""
    private var promDesc = ""

    /**
     * Scoped to this fragment. loadViewModel starts the load, and the observer registered in
     * onViewCreated consumes the result.
     */
    private val viewModel: AppInfoViewModel by viewModels()

    /**
     * Disables toolbar clicks until the contract response's finally block can re-enable them. It
     * also blanks the VD preferences so an error or a non-VD response leaves no stale VD values.
     * The three requests that follow run concurrently, with no ordering between them.
     */
    private fun refreshContractData(needReset: Boolean) {
        MainActivity.isToolBarCanClick = false
        vdActive = false
        PreferenceHelper.getInstance(activity)
            .putString("gprs_prs_short_desc", "")
        PreferenceHelper.getInstance(activity)
            .putString("primary_prs_short_desc", "")
        PreferenceHelper.getInstance(activity)
            .putString("gprs_package_code", "")
        PreferenceHelper.getInstance(activity)
            .putString("primary_package_code", "")
        PreferenceHelper.getInstance(activity).putString("V_D_phone_nbr", "")
        PreferenceHelper.getInstance(activity).putBoolean("isV_D", false)

        // needReset is only passed through, to callUserLogo, in every outcome of this request.
        fetchContractRates(needReset)
        fetchExpiryInfo()
        fetchRenewPlanStatus()

    }

    private fun fetchContractRates(needReset: Boolean) {
        // Uri.Builder encodes each query value, unlike the string concatenation used by the other
        // requests.
        val url = Uri.parse(CustomerParam.customerInfoUrl).buildUpon()
            .appendQueryParameter("token", CustomerParam.token)
            .appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("type", "CI0033")
            .build().toString()

        ApiClient.getJsonWithTimeout(
            activity,
            url,
            object : ApiCallback {

                override fun onComplete(response: JSONObject) {
                    try {

                        // This value is what gets stored under V_D_phone_nbr for VD plans.
                        val phoneNumber = response.optString("phone_nbr")

                        // getJSONObject throws when "gprs" or "primary" is missing. The catch
                        // swallows that, defaultDesc keeps its old value and the finally block
                        // still runs.
                        val gprsJson = response.getJSONObject("gprs")
                        val primaryJson = response.getJSONObject("primary")

                        // A missing key gives "" instead of an exception. The same applies to the
                        // other has()/getString pairs below.
                        val primaryShortDesc = if (primaryJson.has("short_desc")) primaryJson.getString("short_desc") else ""
                        val primaryChargeFee = if (primaryJson.has("charge_fee")) primaryJson.getString("charge_fee") else ""

                        primaryPackageCode = if (primaryJson.has("package_code")) primaryJson.getString("package_code") else ""

                        // The primary package code and charge fee are saved for every plan type,
                        // not only VD plans.
                        PreferenceHelper.getInstance(activity).putString("primary_package_code", primaryPackageCode)
                        PreferenceHelper.getInstance(activity).putString("old_charge_fee", primaryChargeFee)

                        networkType = response.optString("type")
                        PreferenceHelper.getInstance(activity).putString("4G_type", networkType)

                        // Example: type "VD5G" with primary short_desc "A" and gprs short_desc "B"
                        // gives defaultDesc "語音A/數據B". Type "P4G" or an empty type gives just "A".
                        if (!TextUtils.isEmpty(networkType) && (networkType == "VD4G" || networkType == "VD5G")) {

                            vdActive = true

                            gprsShortDesc = if (gprsJson.has("short_desc")) gprsJson.getString("short_desc") else ""
                            gprs_charge_desc = if (gprsJson.has("charge_description")) gprsJson.getString("charge_description") else ""
                            primary_charge_desc = if (primaryJson.has( "charge_description")) primaryJson.getString("charge_description") else ""

                            phone_nbr = response.optString("phone_nbr")
                            gprsPackageCode = gprsJson.optString("package_code")

                            PreferenceHelper.getInstance(activity).putBoolean("isV_D", true)
                            // The preference named with short_desc receives the charge_description
                            // values, not the short_desc ones. The same holds on the next line.
                            PreferenceHelper.getInstance(activity).putString("gprs_prs_short_desc", gprs_charge_desc)
                            PreferenceHelper.getInstance(activity).putString("primary_prs_short_desc", primary_charge_desc)
                            PreferenceHelper.getInstance(activity).putString("gprs_package_code", gprsPackageCode)
                            PreferenceHelper.getInstance(activity).putString("V_D_phone_nbr", phoneNumber)
                            defaultDesc = "語音" + primaryShortDesc + "/" + "數據" + gprsShortDesc
                        } else {
                            defaultDesc = primaryShortDesc
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // Runs after success or a parse failure. The toolbar is re-enabled and the
                        // header rebuilt only when the back stack is empty. Otherwise
                        // isToolBarCanClick stays false from refreshContractData. The header shows
                        // the phone number decrypted from preferences.
                        if (FragmentUtils.getBackStackCount(activity.supportFragmentManager) == 0) {
                            val PhoneNumber = PreferenceHelper.getInstance(activity).getString("phone_number")
                            MainActivity.isToolBarCanClick = true
                            (activity as MainActivity).setCustomActionBar(
                                activity, R.layout.new_actionbar_title, AesCipher.decrypt(PhoneNumber), Gravity.START, 0, R.mipmap.logo, 0
                            )
                        }
                        // Publishes the VD flag before asking MainActivity to refresh the
                        // transmission card, so that card reads the new value.
                        New_New_Dashboard_Transmission.isVDHot = vdActive
                        (activity as MainActivity).refreshDashboardTransmissionData()
                        updateDescriptionText()
                        (activity as MainActivity).callUserLogo(needReset)
                    }

                }

                // On failure vdActive is still false from the refresh, so the transmission flag is
                // cleared. Views are touched only while the fragment is attached.
                override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                    New_New_Dashboard_Transmission.isVDHot = vdActive
                    if (isAdded) {
                        hideViews()
                        (activity as MainActivity).callUserLogo(needReset)
                    }
                }

                override fun onFail(error: CsVolleyError) {
                    New_New_Dashboard_Transmission.isVDHot = vdActive
                    if (isAdded) {
                        hideViews()
                        (activity as MainActivity).callUserLogo(needReset)
                    }
                }
            },
            TAG,
            20000
        )
    }

    /**
     * Plain concatenation, so the token and version values are inserted without URL encoding.
     */
    private fun fetchExpiryInfo() {
        val url = CustomerParam.projectUrl +
                "?token=" + CustomerParam.token +
                "&os=" + "android" +
                "&ver=" + CustomerParam.appVersion +
                "&cchs_flag=" + "N"

        ApiClient.getJsonWithTimeout(
            getActivity(),
            url,
            object : ApiCallback {

                override fun onComplete(response: JSONObject) {
                    try {
                        // The response can arrive after the fragment is detached. In that case no
                        // view is updated, but the finally block still runs.
                        if (isAdded) {

                            val isProject = response.has("po_project")

                            // Only the first element of po_project is read, and any further
                            // entries are ignored.
                            if (isProject && response.getJSONArray("po_project").length() > 0) {

                                val JProject = response.getJSONArray("po_project")[0] as JSONObject

                                // Example: the label string, one space, then the ref_end_date
                                // value. Without a date, only the label is shown.
                                if (JProject.has("ref_end_date")) {
                                    binding.expiryDate.text = activity.resources.getString(
                                        R.string.new_expiry_date
                                    ) + " " +
                                            JProject.getString("ref_end_date")
                                } else {
                                    binding.expiryDate.text = activity.resources.getString(
                                        R.string.new_expiry_date
                                    )
                                }

                                // optString yields "" when the key is absent, which clears the
                                // promotion text. projectDesc, by contrast, is only overwritten
                                // when its key exists.
                                promDesc = JProject.optString("po_prom_dscr")

                                if (JProject.has("po_project_dscr")) {
                                    projectDesc = JProject.getString("po_project_dscr")
                                }

                            } else {
                                // With no project, promDesc and projectDesc keep their previous
                                // values.
                                binding.expiryDate.text = "目前無綁定專案合約"
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // Re-evaluates the description after any outcome of a completed response,
                        // because the promotion or project text may have changed.
                        updateDescriptionText()
                    }
                }

                // An error leaves the views hidden until a later setUI call makes them visible
                // again.
                override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                    if (isAdded) {
                        hideViews()
                    }
                }

                override fun onFail(error: CsVolleyError) {
                    if (isAdded) {
                        hideViews()
                    }
                }
            },
            TAG,
            20000
        )
    }

    /**
     * Called only from the renewal-status response when renewal is not offered. It therefore runs
     * only after fetchRenewPlanStatus completes.
     */
    private fun fetchChangePlanStatus() {
        val url = CustomerParam.serviceUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&type=RP0011"

        ApiClient.getJson(
            activity,
            url,
            object : ApiCallback {

                override fun onComplete(response: JSONObject) {
                    // Only a status of exactly "Y" gives true. A missing status or any other value
                    // gives false. The result is stored as the string "true" or "false".
                    canChangePlan = response.optString("status") == "Y"
                    PreferenceHelper.getInstance(activity).putString("canChangePlan", canChangePlan!!.toString())
                    handleCallBack()
                    // Re-runs setUI now that canChangePlan is known, which may reveal the 換約升級
                    // button.
                    setUI()
                }

                // The listener is notified before the flag is set, and setUI is not re-run. The
                // button state from the earlier setUI call remains.
                override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                    handleCallBack()
                    canChangePlan = false
                }

                override fun onFail(error: CsVolleyError) {
                    handleCallBack()
                    canChangePlan = false
                }
            },
            New_Dashboard_Contract_Rates::class.java.simpleName
        )
    }

    /**
     * Decides between renewal and change-plan. Renewal takes priority, so the change-plan request
     * is skipped when renewal is available.
     */
    private fun fetchRenewPlanStatus() {
        val url = CustomerParam.serviceUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&type=RP0043"

        ApiClient.getJson(
            activity,
            url,
            object : ApiCallback {

                override fun onComplete(response: JSONObject) {
                    // When status is "Y", the listener is notified immediately. Otherwise
                    // notification waits for the chained change-plan response.
                    if ("Y" == response.optString("status")) {
                        canRenewPlan = true
                        handleCallBack()
                    } else {
                        canRenewPlan = false
                        errorDesc = response.optString("errMsgDesc")
                        fetchChangePlanStatus()
                    }
                    PreferenceHelper.getInstance(activity).putString("canRenewPlan", canRenewPlan!!.toString())
                    // When renewal is not offered, this setUI call sees canChangePlan as null or
                    // as the previous refresh's value. The chained request calls setUI again once
                    // its answer arrives.
                    setUI()
                }

                // An error also hides the whole card, not just the upgrade button.
                override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                    handleCallBack()
                    canRenewPlan = false
                    if (isAdded) {
                        hideViews()
                    }
                }

                override fun onFail(error: CsVolleyError) {
                    handleCallBack()
                    canRenewPlan = false
                    if (isAdded) {
                        hideViews()
                    }
                }
            },
            New_Dashboard_Contract_Rates::class.java.simpleName
        )
    }

    /**
     * INVISIBLE rather than GONE, so the card keeps its layout space while empty.
     */
    private fun hideViews() {
        binding.expiryDate.visibility = View.INVISIBLE
        binding.ratesProgram.visibility = View.INVISIBLE
        binding.ratesProgramButton.visibility = View.INVISIBLE
        binding.upgradeProgramButton.visibility = View.INVISIBLE
    }

    /**
     * Re-shows the card views that hideViews may have hidden, then chooses the upgrade button's
     * mode.
     */
    private fun setUI() {
        binding.expiryDate.visibility = View.VISIBLE
        binding.ratesProgram.visibility = View.VISIBLE
        binding.ratesProgramButton.visibility = View.VISIBLE

        // These params make the rates button's width run from the parent start to the upgrade
        // button's start. They are applied only when the upgrade button is shown, so the two
        // buttons share the row.
        val lp = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // Margins in dp: 16 start, 16 top, 4 end, 16 bottom. The 4 dp end margin is the gap before
        // the upgrade button.
        lp.setMargins(UnitUtils.dpToPx(16f), UnitUtils.dpToPx(16f), UnitUtils.dpToPx(4f), UnitUtils.dpToPx(16f))
        lp.endToStart = binding.upgradeProgramButton.id
        lp.topToBottom = binding.cardView.id
        lp.bottomToBottom = binding.constraintLayout.id
        lp.startToStart = binding.constraintLayout.id

        // Renewal wins over change-plan, the same priority that onClick uses. The exposure event
        // and tracking call fire on every setUI pass that reaches a branch.
        if (canRenewPlan == true) {

            AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "合約與資費", "UIUX_DA_智能續約_曝光")
            cpm.trackClick(activity, "url", "http://tracking.example/UIUXDAContractRTImp")

            binding.upgradeProgramButton.visibility = View.VISIBLE
            binding.upgradeProgramButton.text = "智能續約"
            binding.ratesProgramButton.layoutParams = lp
        } else if (canChangePlan == true) {

            AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "合約與資費", "UIUX_DA_換約升級_曝光")
            cpm.trackClick(activity, "url", "http://tracking.example/UIUXDAContractUpgradeImp")

            binding.upgradeProgramButton.visibility = View.VISIBLE
            binding.upgradeProgramButton.text = "換約升級"
            binding.ratesProgramButton.layoutParams = lp
        } else {
            // GONE removes the button from the layout. The rates button's layout params are not
            // touched in this branch.
            binding.upgradeProgramButton.visibility = View.GONE
        }
    }

    /**
     * Always reports false as the second argument, whichever request triggered the call.
     */
    private fun handleCallBack() {
        Log.d(TAG, "handleCallBack")
        callback?.onSettingUpdated(TAG, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast fails unless the host is an AppCompatActivity.
        activity = context as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cpm = CustomerParam()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = NewDashboardContractRatesBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Every resume triggers a full refresh with needReset false, so returning from a pushed screen
     * reloads the card.
     */
    override fun onResume() {
        super.onResume()
        refreshContractData(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ratesProgramButton.setOnClickListener(this)
        binding.upgradeProgramButton.setOnClickListener(this)

        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed. A
        // qualFlag of "Y" logs the move exposure and repositions the risk view. Any other value
        // only logs the not-moved exposure.
        viewModel.successLiveData.observe(viewLifecycleOwner) {
            val isFix = it.qualFlag == "Y"
            if (isFix) {
                AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "合約與資費",
                    "UIUX_DA_合約資費(首頁)_區塊移動_曝光")
                cpm.trackClick(activity, "url", "http://tracking.example/UIUXDAContractMoveImp")

                // Assumes the current fragment is NewDashboardFragment; any other type
                // throws ClassCastException.
                val nowFragment = (activity as MainActivity).nowFragment
                (nowFragment as NewDashboardFragment).repositionRiskView()

            } else {

                AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "合約與資費",
                    "UIUX_DA_合約資費(首頁)_區塊不移動_曝光")
                cpm.trackClick(activity, "url", "http://tracking.example/UIUXDAContractNotMoveImp")
            }
        }

    }

    /**
     * The rates button always opens the details screen. The upgrade button follows the
     * renewal-over-change-plan priority and does nothing when neither flag is true.
     */
    override fun onClick(v: View?) {
        if (v == binding.ratesProgramButton) {
            val bundle = Bundle()
            // Null flags are passed to the details screen as false.
            bundle.putBoolean("canRenewPlan", canRenewPlan ?: false)
            bundle.putBoolean("canChangePlan", canChangePlan ?: false)
            // GA
            AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "合約與資費", "UIUX_DA_合約查詢詳細")
            cpm.trackClick(activity, "url", "http://tracking.example/UIUXMyContractViewDetail")

            FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, (activity as MainActivity).nowFragment, ContractRateFragment(), R.id.custom_Layout, bundle, true, true, false
            )
        } else if (v == binding.upgradeProgramButton) {
            if (canRenewPlan == true) {

                AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "合約與資費", "UIUX_DA_智能續約")
                cpm.trackClick(activity, "url", "http://tracking.example/UIUXDAContractRT")

                (activity as CustomActivity).showProgressAlert(false, null)
                val manager = FastRenewalManager.getInstance()
                manager.checkRenewalStatus(activity, object : ApiCallback {
                    override fun onComplete(response: JSONObject?) {
                        (activity as CustomActivity).dismissProgressAlert()
                        // The check can complete yet leave no URL. That case shows the same error
                        // alert as a failed request.
                        if (TextUtils.isEmpty(FastRenewalManager.getInstance().fastRenewalUrl)) {
                            (activity as CustomActivity).errorAlert(false)
                        } else {
                            val bundle = Bundle()
                            bundle.putString("link", FastRenewalManager.getInstance().fastRenewalUrl)
                            bundle.putString("subject", "智能續約")
                            FragmentUtils.hideAndReplaceFragment(
                                activity.supportFragmentManager,
                                (activity as MainActivity).nowFragment,
                                FastRenewalFragment(),
                                R.id.custom_Layout,
                                bundle,
                                true,
                                true,
                                false
                            )
                        }
                    }

                    override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                        (activity as CustomActivity).dismissProgressAlert()
                        (activity as CustomActivity).errorAlert(false)
                    }

                    override fun onFail(error: CsVolleyError) {
                        (activity as CustomActivity).dismissProgressAlert()
                        (activity as CustomActivity).errorAlert(false)
                    }
                })
            } else if (canChangePlan == true) {

                AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "合約與資費", "UIUX_DA_換約升級")
                cpm.trackClick(activity, "url", "http://tracking.example/UIUXDAContractUpgrade")

                // Change-plan delegates to CustomerParam.showMiApply, passing the fragment
                // currently shown by MainActivity.
                cpm.showMiApply(activity, (activity as MainActivity).nowFragment)
            }
        }
    }

    /**
     * Results reach the observer registered in onViewCreated.
     */
    fun loadViewModel() {
        viewModel.loadAppInfo(activity, TAG)
    }

    fun setCallback(callback: SettingListener) {
        this.callback = callback
    }

    /**
     * Notifies the listener with needReset, then refreshes with the opposite value. Example:
     * updateApi(true) calls refreshContractData(false), which ends with callUserLogo(false).
     */
    fun updateApi(needReset: Boolean) {
        Log.d(TAG, "updateApi")
        callback?.onSettingChanged(TAG, needReset)
        refreshContractData(!needReset)
    }


    // 優先顯示促案說明，其次專案說明，否則顯示預設方案說明
    private fun updateDescriptionText() {
        // TextUtils.isEmpty covers both null and "". projectDesc is compared with "" instead.
        val empty = TextUtils.isEmpty(promDesc)
        if (!empty) {
            binding.ratesProgram.text = promDesc
            binding.ratesProgram.isSelected = true
        } else if (projectDesc != "") {
            // Marking the text view selected is required before TextView marquee text will scroll.
            binding.ratesProgram.text = projectDesc
            binding.ratesProgram.isSelected = true
        } else {
            binding.ratesProgram.text = defaultDesc
        }
    }

}
