/*
 * Shows one dashboard card for mobile data, refreshed when the host calls updateApi with a
 * SettingListener set through setCallback. updateApi fetches postpaidInfoUrl, parses the reply
 * into PostpaidInfo and draws it with showUsage. A missing token, a failed call or a parse error
 * falls back to showNoData. The companion flag isVDHot is shared with the contract card and is
 * read when the reply is drawn, choosing between a capped gauge and the unlimited view. The
 * buttons open the purchase flow or the usage detail page, and fold or unfold the detail rows.
 */
package com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment

import android.content.Context
import android.os.Bundle
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.Not_Out_Detail.NotOutDetailFragment2
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.TransmissionBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.listener.SettingListener
import com.ixvinix.pt.customerservice.models.DataUsage2
import com.ixvinix.pt.customerservice.models.PostpaidInfo
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONObject
import java.util.Locale

/**
 * 行動上網用量區塊: the data usage of the current billing period (used, remaining, a gauge), read
 * from the postpaid usage API, with the buy-more-data and usage-detail buttons.
 * A VD plan (isVDHot, set by the contract card) has no data cap, so only the used amount is shown.
 */
class New_New_Dashboard_Transmission : Fragment(), View.OnClickListener {

    companion object {
        private val TAG = New_New_Dashboard_Transmission::class.java.simpleName

        /**
         * True while the user's plan is a VD4G/VD5G plan. New_Dashboard_Contract_Rates sets it
         * before asking the host to refresh this card.
         */
        @JvmStatic
        var isVDHot = false

        /**
         * One gibibyte in bytes (1024³ = 1,073,741,824), the divisor formatGb uses.
         */
        private const val GB = 1024.0 * 1024 * 1024
    }

    private var _binding: TransmissionBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that may arrive after the
     * view is gone check _binding instead of using this.
     */
    private val binding get() = _binding!!

    private lateinit var mActivity: AppCompatActivity
    /**
     * An instance is needed for trackClick and openNewBuy, while the URLs and the token are read
     * from CustomerParam's static members.
     */
    private lateinit var customerParam: CustomerParam
    private var callback: SettingListener? = null
    /**
     * Holds the last successfully parsed reply; it is only written here.
     */
    private var postpaidInfo: PostpaidInfo? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
        customerParam = CustomerParam()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TransmissionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.transmissionButton.setOnClickListener(this)
        binding.tansDetailButton.setOnClickListener(this)
        binding.tansDetailButton2.setOnClickListener(this)
        binding.transmissionShowButton.setOnClickListener(this)
        binding.transmissionNoshowButton.setOnClickListener(this)
        // The card starts with the detail section folded.
        showDetail(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets late API replies detect the destroyed view.
        _binding = null
    }

    fun setCallback(callback: SettingListener) {
        this.callback = callback
    }

    /**
     * Reloads the usage. The host's loading indicator follows isChangePage, and every call reports
     * back through onSettingUpdated once the reply (or the failure) arrives.
     */
    fun updateApi(isChangePage: Boolean) {
        AppLog.logDebug(TAG, "updateApi")
        callback?.onSettingChanged(TAG, isChangePage)
        // Without a token, no request is made; the card shows no data, and the host is still told
        // the update finished, unsuccessfully.
        if (!CustomerParam.hasToken()) {
            showNoData()
            callback?.onSettingUpdated(TAG, false)
            return
        }
        val url = CustomerParam.postpaidInfoUrl + "?token=" + CustomerParam.token +
                "&os=android&newGprsData=Y&ver=" + CustomerParam.appVersion
        ApiClient.getJson(mActivity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                // The reply can arrive after the view is destroyed; then nothing is drawn, but the
                // host is still notified.
                if (_binding != null) {
                    // Any exception while parsing or drawing, including a first usage entry of
                    // another type, ends in showNoData rather than a crash.
                    try {
                        val info = PostpaidInfo()
                        info.fromJson(response)
                        postpaidInfo = info
                        showUsage(info)
                    } catch (e: Exception) {
                        AppLog.logDebug(TAG, "parse failed: " + e.message)
                        showNoData()
                    }
                }
                // Reported as true whenever a reply arrived, even if parsing then failed and the
                // card shows no data.
                callback?.onSettingUpdated(TAG, true)
            }

            override fun onError(error: VolleyError, errorCode: String, title: String, errorMessage: String) {
                if (_binding != null) showNoData()
                callback?.onSettingUpdated(TAG, false)
            }

            override fun onFail(error: CsVolleyError) {
                if (_binding != null) showNoData()
                callback?.onSettingUpdated(TAG, false)
            }
        }, TAG)
    }

    private fun showUsage(info: PostpaidInfo) {
        binding.transmissionTitle.text = getString(R.string.internet_transmission)
        binding.transmissionNoConnect.visibility = View.GONE
        // The billing period line is only rewritten when both dates are present; otherwise it
        // keeps its previous text.
        if (!TextUtils.isEmpty(info.poNbBillingFrom) && !TextUtils.isEmpty(info.poNbBillingEnd)) {
            binding.billingPeriod.text = info.poNbBillingFrom + " - " + info.poNbBillingEnd
        }

        // Only the first usage entry is read, as on the usage detail page.
        val usage = info.ucsInfo?.usageList?.firstOrNull() as DataUsage2?
        if (usage == null) {
            showNoData()
            return
        }
        // usageQty is treated as bytes; a missing or non-numeric value counts as 0.
        val used = usage.usageQty?.toDoubleOrNull() ?: 0.0
        binding.networkQuantityUsedText.text = getString(R.string.period_usedata2)
        binding.networkQuantityUsed.text = formatGb(used)

        if (isVDHot) {
            // No cap: the infinite gauge replaces the remaining amount.
            binding.transmissionInfinite.visibility = View.VISIBLE
            binding.transmissionProgress.visibility = View.GONE
            binding.remainingUsageValue.text = getString(R.string.no_limit)
            binding.overQuantityUsedText.visibility = View.GONE
        } else {
            binding.transmissionInfinite.visibility = View.GONE
            binding.transmissionProgress.visibility = View.VISIBLE
            // The cap is usage.sumQuantities(). For example, a cap of 10 GB with 2.5 GB used gives
            // remaining "7.50GB" and a gauge at 25. Using 6 GB of a 5 GB cap gives "0.00GB", shows
            // the over-quota text and clamps the gauge from 120 to 100.
            val total = usage.sumQuantities()
            val remaining = total - used
            binding.remainingUsageValue.text = formatGb(if (remaining > 0) remaining else 0.0)
            binding.overQuantityUsedText.visibility = if (total > 0 && remaining < 0) View.VISIBLE else View.GONE
            binding.transmissionProgress.max = 100
            // A zero cap skips the division and leaves the gauge empty, and the over-quota text
            // stays hidden.
            binding.transmissionProgress.progress = if (total > 0) ((used * 100) / total).toInt().coerceIn(0, 100) else 0
        }

        // po_status "N" with a hot status means the speed is being slowed down.
        val slowedDown = "N" == info.poStatus && !TextUtils.isEmpty(info.poHotStatus)
        // Exactly one of the slowdown notice and the normal-speed text is visible.
        binding.transmissionDecrease.visibility = if (slowedDown) View.VISIBLE else View.GONE
        binding.notDownText.visibility = if (slowedDown) View.GONE else View.VISIBLE
    }

    private fun showNoData() {
        // Leaves the used-amount label and the over-quota text as they were, and zeroes the gauge
        // without hiding it.
        binding.transmissionTitle.text = getString(R.string.internet_transmission)
        binding.networkQuantityUsed.text = getString(R.string.network_fee_nodata_in_tab)
        binding.remainingUsageValue.text = ""
        binding.transmissionProgress.progress = 0
        binding.transmissionInfinite.visibility = View.GONE
        binding.transmissionDecrease.visibility = View.GONE
        binding.transmissionNoConnect.visibility = View.VISIBLE
    }

    /**
     * Locale.US keeps the decimal point a dot on every device; e.g. 1,610,612,736 bytes format as
     * "1.50GB".
     */
    private fun formatGb(bytes: Double): String = String.format(Locale.US, "%.2fGB", bytes / GB)

    /** The call-time rows and the collapse button show only while the detail is open. */
    private fun showDetail(show: Boolean) {
        binding.detailLayout.visibility = if (show) View.VISIBLE else View.GONE
        binding.transmissionCallView.visibility = if (show) View.VISIBLE else View.GONE
        binding.transmissionShowButton.visibility = if (show) View.GONE else View.VISIBLE
        binding.transmissionNoshowButton.visibility = if (show) View.VISIBLE else View.GONE
        binding.transmissionArrowDown.visibility = if (show) View.GONE else View.VISIBLE
        binding.transmissionArrowUp.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View) {
        // Views are compared with the bound buttons, so a click from any other view does nothing.
        when (v) {
            binding.transmissionButton -> {
                // Each tap logs an analytics event and a click track before navigating.
                AnalyticsLogger.logFirebaseEvent(mActivity, "Dashboard", "行動上網用量", "UIUX_DA_加購上網")
                customerParam.trackClick(mActivity, "url", "http://app.example/UIUXDataBuy")
                customerParam.openNewBuy(mActivity, hideFragment())
            }

            binding.tansDetailButton, binding.tansDetailButton2 -> {
                AnalyticsLogger.logFirebaseEvent(mActivity, "Dashboard", "行動上網用量", "UIUX_DA_用量明細")
                customerParam.trackClick(mActivity, "url", "http://app.example/UIUXDataDetail")
                FragmentUtils.hideAndReplaceFragment(
                    mActivity.supportFragmentManager,
                    hideFragment(),
                    NotOutDetailFragment2(),
                    R.id.custom_Layout,
                    Bundle().apply { putBoolean("isV_D", PreferenceHelper.getInstance(mActivity).getBoolean("isV_D")) },
                    true,
                    true,
                    false
                )
            }

            binding.transmissionShowButton -> showDetail(true)
            binding.transmissionNoshowButton -> showDetail(false)
        }
    }

    /** The screen to hide when a new one opens: the dashboard itself. */
    private fun hideFragment(): Fragment = (mActivity as? MainActivity)?.nowFragment ?: this
}
