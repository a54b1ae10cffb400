/*
 * Builds a three-page screen of charges not yet billed and data usage by chaining JSON requests,
 * each started from the previous one's callback: fetchMsisdn, fetchServerTime,
 * fetchNotSlowDownStatus, fetchFiveGUsage, fetchPostpaidInfo, then fetchCancelStatus unless the
 * not-slow-down flag is set, and finally setupTabs. Every step writes its results into one shared
 * Bundle that fetchServerTime creates, and setupTabs hands that same Bundle to all child pages as
 * their arguments. A progress alert shown in fetchServerTime is dismissed once the tabs are set
 * up, or when a required request fails and an error alert is shown instead. The msisdn and
 * cancel-status requests fall through to the next step on failure. The cancel-status answer
 * decides which fragment fills the first page.
 */
package com.ixvinix.pt.customerservice.Fragment.Not_Out_Detail

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.android.volley.VolleyError
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.newMessageCenter.MessageFragmentAdapter
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.OrangeBaseTabLayoutFragmentBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.BillItem
import com.ixvinix.pt.customerservice.models.DataUsage2
import com.ixvinix.pt.customerservice.models.FiveGUsage
import com.ixvinix.pt.customerservice.models.PostpaidInfo
import com.ixvinix.pt.customerservice.models.TrafficItem
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.ToolbarHelper
import com.ixvinix.pt.customerservice.util.UnitUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import org.json.JSONObject

/**
 * Host fragment: the child pages read everything from the shared Bundle, and this class keeps only
 * the few values setupTabs still needs.
 */
class NotOutDetailFragment2 : Fragment() {

    /**
     * Set in onAttach. Later code also casts it to MainActivity and CustomActivity, so the host
     * must be both or those casts throw ClassCastException.
     */
    private lateinit var mActivity: AppCompatActivity
    private lateinit var binding: OrangeBaseTabLayoutFragmentBinding
    /**
     * Captured in onCreateView and passed to the pager adapter, so the pages are children of this
     * fragment.
     */
    private lateinit var childFragmentManagerVar: FragmentManager
    /**
     * Width in pixels of one tab, computed after layout in setupTabs. Until then it is 0, so the
     * highlight's start margin stays at 9.
     */
    private var tabWidth = 0

    /**
     * Only three of these four are created per setup: fragment1 or fragment3 for the first page,
     * depending on cancelStatus, plus fragment2 and fragment4.
     */
    private lateinit var fragment1: NotOutDetailFragment
    private lateinit var fragment2: NotOutDetailFragment3
    private lateinit var fragment3: NotOutDetailFragment4
    private lateinit var fragment4: BillDetailFragment

    private var pagerAdapter: MessageFragmentAdapter? = null

    private lateinit var customerParam: CustomerParam

    /**
     * Server time in epoch milliseconds from fetchServerTime. It keeps its previous value (0 at
     * first) if parsing fails, and it reaches the children as mCurrentServerTime.
     */
    private var serverTimeMillis: Long = 0

    /**
     * Shared argument Bundle. It is null until fetchServerTime replaces it at the start of each
     * chain, so every bundle!! in the later steps depends on that step having run.
     */
    private var bundle: Bundle? = null

    private var postpaidInfo: PostpaidInfo? = null
    /**
     * Set to "yes" only when the cancel-status reply has status "N". Any other state keeps
     * NotOutDetailFragment on the first page.
     */
    private var cancelStatus = ""

    /**
     * Bundle keys that the child pages read. The strings must match theirs exactly.
     */
    private val errorKey = "is_error"
    private val periodKey = "period"
    private val dataPeriodKey = "data_period"
    private val commListKey = "comm_list"
    private val trafficListKey = "traffic_list"
    private val specialPromoteDescKey = "special_promote_desc"
    private val noNetworkDescKey = "no_network_desc01"
    private val notSlowDownEndDateKey = "not_slow_down_speed_endDate"
    private val notSlowDownKey = "is_not_slow_down_speed"
    private val notSlowDownApiErrorKey = "is_not_slow_down_speed_api_error"
    private val networkTypeKey = "user_network_type"
    private val shareVolumeKey = "share_volumn"
    private val dataTransmitFeeKey = "has_data_transmit_fee"
    private val commTotalDescKey = "comm_total_desc"
    private val commTotalKey = "comm_total"
    private val trafficTotalDescKey = "traffic_total_desc"
    private val trafficTotalKey = "traffic_total"
    private val publicAffairKey = "public_affair"
    /**
     * Values stored under networkTypeKey: the 5G value when hlrgType contains "5G", otherwise the
     * 4G value.
     */
    private val networkType4g = 2
    private val networkType5g = 1

    /**
     * Constant true, so the URS and UCS blocks in bindPostpaidData run whenever their info objects
     * are present.
     */
    private val showUcsDetails = true

    private val qtyLimitKey = "qty_limit"
    private val hlrgTypeKey = "hlrg_type"
    private val poStatusKey = "po_status"
    private val poHotStatusKey = "po_hot_status"
    private val tstRealQtyKey = "tstRealQty"
    private val tstBalanceQtyKey = "tstBalanceQty"
    /**
     * Primary number from fetchMsisdn. It stays empty when the reply has no primary object or the
     * request fails.
     */
    private var msisdn: String = ""

    companion object {
        private val TAG: String = NotOutDetailFragment2::class.java.simpleName
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a MainActivity here. The second cast hides a line in it before any data
        // loads.
        mActivity = context as AppCompatActivity
        (mActivity as MainActivity).setlinevisibility(View.GONE)
        // Used only for click tracking in onTabSelected.
        customerParam = CustomerParam()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        AppLogger.logInfo(TAG, "onCreateView")
        binding = OrangeBaseTabLayoutFragmentBinding.inflate(inflater, container, false)

        // initial ChildFragmentManager
        childFragmentManagerVar = childFragmentManager

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.logInfo(TAG, "onViewCreated")

        // get report data
        fetchMsisdn()
    }

    /**
     * Last request before the tabs, sent only when the not-slow-down flag is false. It stores the
     * raw reply under "CI0054" and sets cancelStatus when status is "N". On every outcome,
     * including a failed request or a parse exception, it goes on to setupTabs and dismisses the
     * progress alert.
     */
    private fun fetchCancelStatus() {
        val url = Uri.parse(CustomerParam.ci0054Url).buildUpon()
            .appendQueryParameter("token", CustomerParam.token).appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("type", "CI0054").build().toString()
        ApiClient.getJson(mActivity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                try {
                    bundle!!.putString("CI0054", response.toString())
                    // Indexing the reply throws if status is missing. The exception is swallowed
                    // and finally still sets up the tabs.
                    if ("N" == response["status"]) {
                        cancelStatus = "yes"
                    }
                } catch (ignored: Exception) {
                } finally {
                    setupTabs()
                    (mActivity as CustomActivity).dismissProgressAlert()
                }
            }

            override fun onError(
                error: VolleyError,
                errorCode: String,
                errorMsg: String,
                errMSgDesc: String
            ) {
                setupTabs()
                (mActivity as CustomActivity).dismissProgressAlert()
            }

            override fun onFail(error: CsVolleyError) {
                setupTabs()
                (mActivity as CustomActivity).dismissProgressAlert()
            }
        }, TAG)
    }

    /**
     * Third step. With ret_code "0" it reads status; "N" marks the not-slow-down state and stores
     * end_date, which is null when absent. Any other ret_code, or a parse exception, sets the API
     * error flag. In all those cases finally moves on to fetchFiveGUsage, but a transport error or
     * failure ends the chain with an error alert.
     */
    private fun fetchNotSlowDownStatus() {
        val url = Uri.parse(CustomerParam.lte005Url).buildUpon()
            .appendQueryParameter("token", CustomerParam.token).appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("type", "LTE005").build().toString()
        ApiClient.getJson(mActivity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                try {
                    var status: String? = null
                    // The value must equal the string "0". A missing key throws and is caught
                    // below.
                    if ("0" == response["ret_code"]) {
                        status = if (response.has("status")) response.getString("status") else null
                        if ("N" == status) {
                            var endDate: String? = null
                            if (response.has("end_date")) {
                                endDate = response.getString("end_date")
                            }
                            bundle!!.putString(notSlowDownEndDateKey, endDate)
                        }
                    } else {
                        bundle!!.putBoolean(notSlowDownApiErrorKey, true)
                    }
                    // Written for every parsed reply. When ret_code is not "0", status is still
                    // null, so this stores false. If an exception skips this line, getBoolean
                    // later also reads false.
                    bundle!!.putBoolean(notSlowDownKey, "N" == status)
                } catch (e: Exception) {
                    e.printStackTrace()
                    bundle!!.putBoolean(notSlowDownApiErrorKey, true)
                } finally {
                    fetchFiveGUsage()
                }
            }

            // Without this reply the chain stops: the progress alert is dismissed and an error
            // alert replaces the tabs.
            override fun onError(
                error: VolleyError,
                errorCode: String,
                errorMsg: String,
                errMSgDesc: String
            ) {
                (mActivity as CustomActivity).dismissProgressAlert()
                (mActivity as CustomActivity).errorAlert()
            }

            override fun onFail(error: CsVolleyError) {
                (mActivity as CustomActivity).dismissProgressAlert()
                (mActivity as CustomActivity).errorAlert()
            }
        }, TAG)
    }

    /**
     * First step. Failures of any kind still go on to fetchServerTime, so the chain continues with
     * an empty msisdn.
     */
    private fun fetchMsisdn() {
        val queryString = CustomerParam.primaryMsisdnUrl + "?token=" + CustomerParam.token +
                "&os=android&ver=" + CustomerParam.appVersion
        ApiClient.getJson(mActivity, queryString, object : ApiCallback {

            override fun onComplete(response: JSONObject) {
                try {
                    var primary: JSONObject? = null
                    // A reply without a primary object leaves msisdn unchanged.
                    if (response.has("primary"))
                        primary = response.getJSONObject("primary")
                    if (primary != null) {
                        msisdn = if (primary.has("msisdn")) primary.getString("msisdn") else ""
                    }
                } catch (ignored: Exception) {
                } finally {
                    fetchServerTime()

                }
            }

            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                fetchServerTime()
            }

            override fun onFail(error: CsVolleyError) {
                fetchServerTime()
            }
        }, TAG)
    }

    /**
     * Fifth step. On success it parses the reply into a fresh PostpaidInfo, records the network
     * type, PO status, hot status and quantity limit, and fills the rest of the Bundle through
     * bindPostpaidData. It then either asks for the cancel status or, when not-slow-down is on,
     * sets up the tabs at once. Request errors end the chain with an error alert.
     */
    private fun fetchPostpaidInfo() {
        val queryString = CustomerParam.postpaidInfoUrl + "?token=" + CustomerParam.token +
                "&os=android&newGprsData=Y&ver=" + CustomerParam.appVersion
        ApiClient.getJson(mActivity, queryString, object : ApiCallback {

            override fun onComplete(response: JSONObject) {

                postpaidInfo = PostpaidInfo()
                postpaidInfo?.let { curPostpaidInfo ->
                    curPostpaidInfo.fromJson(response)

                    // Any hlrgType containing "5G" stores networkType5g (1). Everything else, an
                    // empty string included, stores networkType4g (2).
                    if (curPostpaidInfo.hlrgType.contains("5G")) {
                        bundle!!.putInt(networkTypeKey, networkType5g)
                    } else {
                        bundle!!.putInt(networkTypeKey, networkType4g)
                    }

                    bundle!!.putString(poStatusKey, curPostpaidInfo.poStatus)
                    bundle!!.putString(poHotStatusKey, curPostpaidInfo.poHotStatus)
                    bundle!!.putString(qtyLimitKey, curPostpaidInfo.qtyLimit)
                }

                bindPostpaidData()

                // getBoolean gives false when the key was never written, so a not-slow-down reply
                // that failed to parse also leads to fetchCancelStatus. With the flag set, the
                // cancel check is skipped and cancelStatus keeps its current value.
                if (!bundle!!.getBoolean(notSlowDownKey)) {
                    fetchCancelStatus()
                }else{
                    setupTabs()
                    (mActivity as CustomActivity).dismissProgressAlert()
                }
            }

            override fun onError(
                error: VolleyError,
                errorCode: String,
                errorMsg: String,
                errMSgDesc: String
            ) {
                (mActivity as CustomActivity).dismissProgressAlert()
                (mActivity as CustomActivity).errorAlert()
            }

            override fun onFail(error: CsVolleyError) {
                (mActivity as CustomActivity).dismissProgressAlert()
                (mActivity as CustomActivity).errorAlert()
            }
        }, TAG)
    }

    /**
     * Turns postpaidInfo into Bundle entries for the child pages. Package code "99" only sets the
     * error flag and returns, because return inside the inline let leaves bindPostpaidData itself.
     * An exception in the main part also sets the error flag, while one in the inner usage block
     * is only printed, so entries written before it remain.
     */
    private fun bindPostpaidData() {
        postpaidInfo?.let { info ->
            if ("99" == info.poCurPackageCode) {
                bundle!!.putBoolean(errorKey, true)
                return
            }
            try {
                // init bundle
                val period =
                    info.usageCalFrom + "起" + "\n" +
                            info.usageCalEnd + "迄"
                val dataPeriod =
                    info.poNbBillingFrom + "起" + "\n" +
                            info.poNbBillingEnd + "迄"
                bundle!!.putString(dataPeriodKey, period)
                bundle!!.putString(periodKey, dataPeriod)
                bundle!!.putString(hlrgTypeKey, info.hlrgType)
                val commList = ArrayList<BillItem>()

                val trafficList = ArrayList<TrafficItem>()
                // The two lists and four totals are written only when poCurData has rows.
                // Otherwise the children find no traffic list unless the URS block below adds one.
                if (info.poCurData.size > 0) {
                    for (billItem in info.poCurData) {
                        // Rows whose billItem is "SUBTL" go into neither list.
                        if ("SUBTL" == billItem.billItem) {
                            // skip SUBTL rows
                        } else {
                            // Moves each parenthesised part onto its own line, so "Fee(tax)"
                            // becomes "Fee\n(tax)". The row in poCurData is changed in place.
                            if (billItem.billDesc.contains("(")) {
                                billItem.billDesc = billItem.billDesc.replace("(", "\n(")
                            }
                            if (billItem.billAmt.contains("(")) {
                                billItem.billAmt = billItem.billAmt.replace("(", "\n(")
                            }

                            // Item types 1 and 2 go into the communication list as they are. Types
                            // 3, 4 and 5 become TrafficItem rows of type 2. Any other type is
                            // dropped.
                            if ("1" == billItem.itemType || "2" == billItem.itemType) {
                                commList.add(billItem)
                            } else if ("3" == billItem.itemType || "4" == billItem.itemType || "5" == billItem.itemType) {
                                val traffic = TrafficItem()
                                traffic.amount = billItem.billAmt
                                traffic.description = billItem.billDesc
                                traffic.volume = billItem.volume
                                traffic.type = 2
                                trafficList.add(traffic)
                            }
                        }
                    }
                    bundle!!.putSerializable(commListKey, commList)
                    bundle!!.putSerializable(trafficListKey, trafficList)
                    // The totals come straight from the info fields; they are not summed from the
                    // lists.
                    bundle!!.putString(commTotalDescKey, info.poTelBillDesc)
                    bundle!!.putString(commTotalKey, info.poTelBill)
                    bundle!!.putString(trafficTotalDescKey, info.poGprsBillDesc)
                    bundle!!.putString(trafficTotalKey, info.poGprsBill)
                }
                // Package code "00" marks a data transmission fee and may add a promotion text and
                // a shared volume. "01" clears the fee flag and keeps the first part of the
                // package message. "02" keeps the whole message, but only for G4.
                if ("00" == info.poCurPackageCode) {
                    bundle!!.putBoolean(dataTransmitFeeKey, true)

                    if (!TextUtils.isEmpty(info.poMonProm) || !TextUtils.isEmpty(info.poLimitProm)) {
                        val publicAffair = getString(R.string.mybill02_label12)
                        // When both amounts are present, they are joined with a fixed separator.
                        // When only one is present, it forms a single clause. Each case ends with
                        // label10.
                        val promotion =
                            if (!TextUtils.isEmpty(info.poMonProm) && !TextUtils.isEmpty(info.poLimitProm)) {
                                getString(R.string.mybill02_label13) + info.poMonProm + "元，" +
                                        getString(R.string.mybill02_label14) + info.poLimitProm +
                                        getString(R.string.mybill02_label10)
                            } else if (!TextUtils.isEmpty(info.poMonProm)) {
                                getString(R.string.mybill02_label13) + info.poMonProm +
                                        getString(R.string.mybill02_label10)
                            } else {
                                getString(R.string.mybill02_label14) + info.poLimitProm +
                                        getString(R.string.mybill02_label10)
                            }
                        // normalizeText turns the full-width punctuation of the combined text into
                        // ASCII; for example, "，" becomes ", ".
                        val text = normalizeText(publicAffair + promotion)
                        bundle!!.putString(specialPromoteDescKey, text)
                    }

                    if (info.isShareMember) {
                        val shareVolume = getString(R.string.mybill02_label15)
                        if (!TextUtils.isEmpty(info.shareVolume)) {
                            // Only for share members. A shareVolume of "500" stores label15
                            // followed by "500 MB"; an empty value stores nothing.
                            val volume = "$shareVolume${info.shareVolume}" + " MB"
                            bundle!!.putString(shareVolumeKey, volume)
                        }
                    }

                } else if ("01" == info.poCurPackageCode) {
                    bundle!!.putBoolean(dataTransmitFeeKey, false)
                    // Split on "※". With fewer than two parts nothing is stored. For "A※B", the
                    // first part "A" is stored inside a font tag with a space on each side.
                    val checks = info.poCurPackageMessage.split("※").toTypedArray()
                    if (checks.size >= 2) {
                        val part1 = " <font color=\"#000000\">" + checks[0] + "</font> "
                        val part2 = checks[1]
                        bundle!!.putString(noNetworkDescKey, part1)
                    }
                } else if ("02" == info.poCurPackageCode) {
                    if ("G4" == info.poCurPackageGprsType) {
                        val part = " <font color=\"#008000\">" + info.poCurPackageMessage + "</font> "
                        bundle!!.putString(publicAffairKey, part)
                    }
                }

                // Failures from here on are only printed, so the error flag stays unset and the
                // entries already written remain.
                try {
                    if (showUcsDetails) {
                        info.ursInfo?.let { urs ->
                            val resultCode = urs.poErrCde
                            // Only URS code "00" adds data. With source "UCS" it also copies the
                            // quantity fields.
                            if ("00" == resultCode) {
                                if ("UCS" == urs.poDataSource) {
                                    bundle!!.putString("po_total_qty", urs.poTotalQty)
                                    bundle!!.putString("po_last_defer_qty", urs.poLastDefferQty)
                                    bundle!!.putString("po_ctrl_qty", urs.poCtrlQty)
                                    bundle!!.putString("po_usage_qty", urs.poUsageQty)
                                    bundle!!.putString("po_balance_qty", urs.poBalanceQty)
                                    bundle!!.putString("po_data_source", urs.poDataSource)
                                    bundle!!.putString("po_err_cde", urs.poDataSource)
                                }
                                // Adds one TrafficItem of type 1 after the type 2 billing rows and
                                // stores the list again. The list therefore exists even when
                                // poCurData was empty and the earlier put was skipped.
                                val traffic = TrafficItem()
                                val desc = getString(R.string.internet_transmission)
                                traffic.description = desc
                                traffic.volume = urs.poUsageVolume
                                traffic.type = 1
                                trafficList.add(traffic)

                                bundle!!.putSerializable(trafficListKey, trafficList)
                                // Written after the UCS-only block, so po_err_cde ends up as the
                                // URS result code in every case.
                                bundle!!.putString("po_err_cde", resultCode)
                                bundle!!.putString("po_real_qty", urs.poRealQty)
                            }
                        }
                        info.ucsInfo?.let { ucs ->
                            // 取得4G使用量資訊
                            val errorCode = ucs.errCode
                            // The 4G error code is stored whether or not usage rows exist.
                            bundle!!.putString(
                                "4g_po_err_cde", errorCode
                            )
                            // Only the first usage entry is read. If it is not a DataUsage2 the
                            // cast throws, the inner catch absorbs it, and the four entries
                            // written after this block are skipped.
                            if (ucs.usageList.size > 0) {
                                val usage = ucs.usageList[0] as DataUsage2

                                bundle!!.putString("total_qty", usage.totalQty)
                                bundle!!.putString("balance_qty", usage.balanceQty)
                                bundle!!.putString("usage_qty", usage.usageQty)
                                bundle!!.putString("real_qty", usage.realQty)
                                bundle!!.putString("ctrl_qty", usage.ctrlQty)
                                bundle!!.putString("last_defer_qty", usage.lastDeferQty)
                                bundle!!.putString("hs_last_defer_qty", usage.hsLastDeferQty)
                                bundle!!.putString("hs_ctrl_qty", usage.hsCtrlQty)
                                bundle!!.putString("hs_total_qty", usage.hsTotalQty)
                                bundle!!.putString("hs_real_qty", usage.hsRealQty)
                                bundle!!.putString("hs_usage_qty", usage.hsUsageQty)
                                bundle!!.putString("ndayp_free_qty", usage.ndaypFreeQty)
                                bundle!!.putString("hs_balance_qty", usage.hsBalanceQty)
                            } else {
                                // With no usage rows, the error is logged and its message is
                                // stored for the children.
                                AppLogger.logTagged(
                                    "BillingAndNetworkUsage",
                                    "取得4G使用量資訊出現錯誤, errorCode: $errorCode"
                                )
                                bundle!!.putString("4g_po_err_msg", ucs.errMsg)
                            }
                        }
                    }
                    bundle!!.putString(tstRealQtyKey, info.realQty)
                    bundle!!.putString(tstBalanceQtyKey, info.balanceQty)
                    bundle!!.putBoolean("show_dev_ucs_info", info.showDevUcsInfo)
                    bundle!!.putParcelable("dev_ucs_info", info.devUcsInfo)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } catch (e: Exception) {
                bundle!!.putBoolean(errorKey, true)
            }
        }
        // The children show an error state when no info was parsed. Within one Bundle this flag is
        // only ever set, never cleared.
        if (postpaidInfo == null) {
            bundle!!.putBoolean(errorKey, true)
        }
    }

    /**
     * Fourth step. FiveGUsage builds the URL and parses the reply. With ret_code "0" it stores the
     * add-on volume block when show_5G_advol is "Y", the day-pass free quantity when show_5G_dpass
     * is "Y", and the relief quantity and URL. Parse errors are printed and fetchPostpaidInfo
     * still runs; request errors end the chain.
     */
    private fun fetchFiveGUsage() {
        val fiveGUsage = FiveGUsage()
        ApiClient.getJson(
            mActivity,
            fiveGUsage.buildUrl(),
            object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    try {
                        fiveGUsage.parseJson(response)
                        if ("0" == response["ret_code"]) {
                            if (response.has("show_5G_advol") &&
                                "Y" == response.getString("show_5G_advol")
                            ) {
                                // All six conversions run before any put, so one non-numeric value
                                // throws NumberFormatException and none of this block is stored,
                                // not even the flag.
                                val usageQty4gBuy5gData =
                                    fiveGUsage.usageQty.toDouble()
                                val realQty4gBuy5gData = fiveGUsage.realQty.toDouble()
                                val balanceQty4gBuy5gData =
                                    fiveGUsage.balanceQty.toDouble()
                                val ctrlQty4gBuy5gData = fiveGUsage.ctrlQty.toDouble()
                                val totalQty4gBuy5gData = fiveGUsage.totalQty.toDouble()
                                val lastDefer4gBuy5gData =
                                    fiveGUsage.lastDeferQty.toDouble()

                                bundle!!.putString("show_5G_advol", "Y")
                                bundle!!.putDouble(
                                    "usageQty4gBuy5gData",
                                    usageQty4gBuy5gData
                                )
                                bundle!!.putDouble(
                                    "realQty4gBuy5gData",
                                    realQty4gBuy5gData
                                )
                                bundle!!.putDouble(
                                    "balanceQty4gBuy5gData",
                                    balanceQty4gBuy5gData
                                )
                                bundle!!.putDouble(
                                    "ctrlQty4gBuy5gData",
                                    ctrlQty4gBuy5gData
                                )
                                bundle!!.putDouble(
                                    "totalQty4gBuy5gData",
                                    totalQty4gBuy5gData
                                )
                                bundle!!.putDouble(
                                    "lastDefer4gBuy5gData",
                                    lastDefer4gBuy5gData
                                )
                            }
                            if (response.has("show_5G_dpass") &&
                                "Y" == response.getString("show_5G_dpass")
                            ) {
                                // A non-numeric value skips this block and also the relief entries
                                // below, because the exception leaves the try.
                                val ndaypFreeQty4gBuy5gData =
                                    fiveGUsage.ndaypFreeQty.toDouble()

                                bundle!!.putString("show_5G_dpass", "Y")
                                bundle!!.putDouble(
                                    "ndaypFreeQty4gBuy5gData",
                                    ndaypFreeQty4gBuy5gData
                                )
                            }
                            // Stored whenever ret_code is "0" and nothing above has thrown.
                            bundle!!.putString("relieved_5G_qty", fiveGUsage.relievedQty)
                            bundle!!.putString("relieved_5G_url", fiveGUsage.relievedUrl)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        fetchPostpaidInfo()
                    }
                }

                override fun onError(
                    error: VolleyError,
                    errorCode: String,
                    errorMsg: String,
                    errMSgDesc: String
                ) {
                    (mActivity as CustomActivity).dismissProgressAlert()
                    (mActivity as CustomActivity).errorAlert()
                }

                override fun onFail(error: CsVolleyError) {
                    (mActivity as CustomActivity).dismissProgressAlert()
                    (mActivity as CustomActivity).errorAlert()
                }
            },
            TAG)
    }

    /**
     * Second step, and the start of the Bundle: it replaces bundle with a new empty one, so
     * results from an earlier chain are dropped, and it shows the progress alert that later steps
     * dismiss.
     */
    private fun fetchServerTime() {

        bundle = Bundle()

        (mActivity as CustomActivity).showProgressAlert(false, null)

        val url = Uri.parse(CustomerParam.serverTimeUrl).buildUpon()
            .appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion).build().toString()

        ApiClient.getJson(mActivity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                try {
                    val dateTime = response.getString("date_time")
                    val format = response.getString("format")

                    // The reply supplies its own SimpleDateFormat pattern, which is applied in the
                    // device's default locale and time zone. A bad pattern or date is printed and
                    // serverTimeMillis keeps its prior value. For example, format "yyyy/MM/dd
                    // HH:mm:ss" with a matching date_time yields that moment in epoch
                    // milliseconds.
                    val formatter: DateFormat = SimpleDateFormat(format)
                    serverTimeMillis = formatter.parse(dateTime).time
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Runs even when parsing failed, so only a request error stops the chain at
                    // this step.
                    fetchNotSlowDownStatus()
                }
            }

            override fun onError(
                error: VolleyError,
                errorCode: String,
                errorMsg: String,
                errMSgDesc: String
            ) {
                (mActivity as CustomActivity).dismissProgressAlert()
                (mActivity as CustomActivity).errorAlert()
            }

            override fun onFail(error: CsVolleyError) {
                (mActivity as CustomActivity).dismissProgressAlert()
                (mActivity as CustomActivity).errorAlert()
            }

        }, TAG)
    }

    /**
     * Final step. It adds msisdn, server time and isV_D to the Bundle, styles the toolbar and tab
     * row, and attaches three child pages through the pager. It returns early when the fragment is
     * no longer added, because requireArguments, getString and resources would throw once it is
     * detached.
     */
    private fun setupTabs() {
        AppLogger.logDebug(TAG, "setTabFragment")

        if (!isAdded) return

        bundle!!.putString("msisdn", msisdn)
        bundle!!.putLong("mCurrentServerTime", serverTimeMillis)
        // requireArguments throws if the fragment was created without arguments. A missing isV_D
        // reads as false.
        bundle!!.putBoolean("isV_D", requireArguments().getBoolean("isV_D"))

        // Setup title
        ToolbarHelper.setupToolbar(mActivity, getString(R.string.not_out_detail))

        // Adjust UI components
        val actionBarHeight = DisplayUtils.getActionBarHeight(mActivity)
        val statusHeight = DisplayUtils.getStatusBarHeight(mActivity)
        val extra = UnitUtils.dpToPx(4.5f)

        // The top padding clears the action bar and status bar minus 4.5 dp, so the content starts
        // slightly under them.
        binding.root.setPadding(
            0,
            (actionBarHeight + statusHeight - extra),
            0,
            0
        )

        // Sets the tab row to the action bar height and assigns the params back so the change is
        // applied.
        binding.tabLayout.layoutParams.apply {
            height = DisplayUtils.getActionBarHeight(mActivity)
        }.run {
            binding.tabLayout.layoutParams = this
        }

        // Posted, so it runs after layout and after the mediator below has created the tabs;
        // tabCount is then 3. For example, a 1080 px row gives tabWidth 360 and a highlight 342 px
        // wide, leaving 9 px on each side.
        binding.tabLayout.post {
            val tabLayoutWidth = binding.tabLayout.width
            tabWidth = tabLayoutWidth / binding.tabLayout.tabCount

            val bgLayoutParams = binding.selectedTabBackground.layoutParams as ConstraintLayout.LayoutParams
            bgLayoutParams.width = (tabWidth - 18)
            binding.selectedTabBackground.layoutParams = bgLayoutParams
        }

        // Swiping is off, so pages change only by tapping tabs. The scroll callback still fires
        // during that animated change.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                val bgLayoutParams = binding.selectedTabBackground.layoutParams as ConstraintLayout.LayoutParams
                // Slides the highlight along with the page. For example, position 1, offset 0.5
                // and tabWidth 360 give 540, so marginStart becomes 549. Exactly on the first
                // page, the start margin is 9 and the end margin is left unchanged.
                val newMargin = (position + positionOffset) * tabWidth

                if (newMargin == 0f) {
                    bgLayoutParams.setMarginStart(9)
                } else {
                    val updatedMarginStart = 9 + newMargin.toInt()
                    bgLayoutParams.setMarginStart(updatedMarginStart)
                    bgLayoutParams.setMarginEnd(9)
                }

                binding.selectedTabBackground.layoutParams = bgLayoutParams
            }
        })

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Relies on TabLayout's view order: child 0 is the tab strip, each tab view is a
                // LinearLayout, and its child 1 is the title TextView. A different internal layout
                // makes these casts throw.
                val tabStripViewGroup = binding.tabLayout.getChildAt(0) as ViewGroup
                val tabContainer = tabStripViewGroup.getChildAt(tab.position) as LinearLayout
                val textView = tabContainer.getChildAt(1) as TextView
                textView.typeface = ResourcesCompat.getFont(
                    mActivity, R.font.noto_sans_cjk_tc_bold
                )

                // ga & firebase
                when (tab.position) {
                    0 -> {
                        AnalyticsLogger.logFirebaseEvent(
                            mActivity,
                            "Dashboard",
                            "未出帳",
                            "UIUX_DA_未出帳明細_傳輸量查詢"
                        )
                        customerParam.trackClick(
                            mActivity, "url", "http://cs.example/UIUXNonBillDetailData"
                        )
                    }

                    1 -> {
                        AnalyticsLogger.logFirebaseEvent(
                            mActivity,
                            "Dashboard",
                            "未出帳",
                            "UIUX_DA_未出帳明細_通信量"
                        )
                        customerParam.trackClick(
                            mActivity,
                            "url",
                            "http://cs.example/UIUXNonBillDetailTelOnly"
                        )
                    }

                    2 -> {
                        AnalyticsLogger.logFirebaseEvent(
                            mActivity,
                            "Dashboard",
                            "未出帳",
                            "UIUX_DA_未出帳明細_通信費查詢"
                        )
                        customerParam.trackClick(
                            mActivity, "url", "http://cs.example/UIUXNonBillDetailTel"
                        )
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Restores the regular font on the title of the tab being left, using the same
                // view lookup as onTabSelected.
                val tabStripViewGroup = binding.tabLayout.getChildAt(0) as ViewGroup
                val tabContainer = tabStripViewGroup.getChildAt(tab.position) as LinearLayout
                val textView = tabContainer.getChildAt(1) as TextView
                textView.typeface = ResourcesCompat.getFont(
                    mActivity, R.font.noto_sans_cjk_tc_regular
                )
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // All pages receive the same Bundle instance, so each of them reads every value the chain
        // wrote.
        fragment2 = NotOutDetailFragment3().apply { arguments = bundle }
        fragment4 = BillDetailFragment().apply { arguments = bundle }

        // A pending cancellation puts NotOutDetailFragment4 in as the first page. The other two
        // pages and all three titles stay the same.
        if (cancelStatus == "yes") {
            fragment3 = NotOutDetailFragment4().apply { arguments = bundle }
            pagerAdapter = MessageFragmentAdapter(
                arrayListOf(fragment3, fragment2, fragment4),
                childFragmentManagerVar,
                lifecycle
            )
        } else {
            fragment1 = NotOutDetailFragment().apply { arguments = bundle }
            pagerAdapter = MessageFragmentAdapter(
                arrayListOf(
                    fragment1,
                    fragment2,
                    fragment4
                ), childFragmentManagerVar, lifecycle
            )
        }

        binding.viewPager.adapter = pagerAdapter

        val titles = arrayListOf<String>(
            resources.getString(R.string.new_not_out_detail_tab1),
            resources.getString(R.string.new_not_out_detail_tab2),
            resources.getString(R.string.new_not_out_detail_tab3),
        )
        // Titles are taken by position from the fixed list of three, which matches the three-page
        // adapter.
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { tab, position -> tab.text = titles[position] }.attach()

    }

    /**
     * Replaces full-width brackets, exclamation mark, percent sign, enumeration comma and comma
     * with ASCII forms, drops the corner quotes, then trims characters up to space from both ends.
     * Each single-character regex matches that character literally. For example, "【A】，B！ " becomes
     * "[A], B!".
     */
    fun normalizeText(str: String): String {
        var text = str
        text = text.replace("【".toRegex(), "[")
        text = text.replace("】".toRegex(), "]")
        text = text.replace("！".toRegex(), "!")
        text = text.replace("％".toRegex(), "%")
        text = text.replace("、".toRegex(), ", ")
        text = text.replace("，".toRegex(), ", ")
        text = text.replace("[\u300e\u300f]".toRegex(), "") // remove '『' and '』'
        return text.trim { it <= ' ' }
    }

}
