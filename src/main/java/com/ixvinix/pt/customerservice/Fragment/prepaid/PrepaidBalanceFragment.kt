/*
 * Shows a prepaid line's balance screen: it loads the subscriber profile, then asks the balance
 * endpoint for the number, remaining credit, expiry, per-item balances and 4G plans, and inflates
 * a row for each. Control runs from onViewCreated to fetchBalance, which shows a progress dialog
 * and starts the profile load in ProfileViewModel. Each profile result, success or not, fills the
 * SIM labels and calls loadData. loadData posts a message to a private HandlerThread, whose
 * handler builds the URL and hands responseListener to ApiClient. The listener fills the views or
 * shows an error dialog, and always dismisses the progress dialog; three buttons open top-up,
 * history and PIN code screens.
 */
package com.ixvinix.pt.customerservice.Fragment.prepaid

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidHistoryFragment
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.ViewModel.ProfileViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.FragmentPrepaidBalanceInquiryStoredBinding
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.prepaid.pincode.presentation.ui.PinCodeFragment
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.NetworkUtils

import org.json.JSONArray
import org.json.JSONObject

class PrepaidBalanceFragment : BaseFragment() {

    /**
     * Used both as the log tag and as the request tag passed to ApiClient.getJson.
     */
    private val tag = PrepaidBalanceFragment::class.java.name

    private lateinit var binding: FragmentPrepaidBalanceInquiryStoredBinding

    /**
     * Filled from CustomerParam.getSubscrId() in buildBalanceUrl when empty; the URL itself takes
     * its token from CustomerParam.token.
     */
    private var cachedToken: String? = null
    /**
     * Starts as an empty string and is replaced by the response's msisdn, so the history screen
     * gets "" if opened before a reply arrives.
     */
    private var msisdn: String? = ""

    /**
     * Display density set in onAttach and used to turn dp sizes into pixels for the 4G dividers.
     */
    private var density = 0f
    private lateinit var customerParam: CustomerParam

    /**
     * Lives from onCreate to onDestroy; each balance request is started from this thread's looper.
     */
    private var workerThread: HandlerThread? = null
    private var workerHandler: WorkerHandler? = null

    private val viewModel: ProfileViewModel by viewModels()

    /**
     * Shared by every balance request; each of its three paths ends by dismissing the progress
     * dialog that fetchBalance showed.
     */
    private val responseListener = object : ApiCallback {
        override fun onComplete(response: JSONObject) {
            try {
                // A reply without a "details" key counts as a failure and only shows the error
                // dialog.
                if (response.has("details")) {
                    msisdn = response.optString("msisdn")
                    binding.msisdn.text = String.format(activity.getString(R.string.prepaid_msisdn), msisdn)
                    val expiry = response.optString("supervision_expirydate")
                    val balance = response.optString("bal_amount")
                    val line1 = String.format(activity.getString(R.string.prepaid_dollar_left), balance)
                    val line2 = String.format(activity.getString(R.string.prepaid_expired_data), expiry)
                    // trimIndent strips the common leading whitespace and blank first or last
                    // lines from the two joined string resources.
                    binding.information.text = "$line1$line2".trimIndent()
                    // 手機門號餘額資訊
                    var details = response.optJSONArray("details")
                    if (details != null) {
                        for (i in 0 until details.length()) {
                            // 單品金額規格項目餘額
                            var detail = details.optJSONObject(i)
                            if (detail != null) {
                                var item = LayoutInflater.from(activity).inflate(R.layout.prepaid_balance_inquire_stored_list, null) as LinearLayout
                                var name = detail.optString("name")
                                var value = detail.optString("value")
                                var unit = detail.optString("unit")
                                var exp = detail.optString("expirydate")
                                item.findViewById<TextView>(R.id.name).text = name
                                // When unit is empty the dollar TextView keeps whatever text the
                                // row layout gives it, and the value is not shown.
                                if (!TextUtils.isEmpty(unit) )item.findViewById<TextView>(R.id.dollar).text = value + unit
                                item.findViewById<TextView>(R.id.expireDate).text = exp
                                binding.projectContent.addView(item)
                            }
                        }
                    }
                    // 4g優惠方案
                    var product4g = response.optJSONArray("product_detail")
                    if (product4g != null) {
                        for (index in 0 until product4g.length()) {
                            var detail = product4g.optJSONObject(index)
                            if (detail != null) {
                                var item = LayoutInflater.from(activity).inflate(R.layout.prepaid_balance_inquire_stored_4g_list, null) as LinearLayout
                                var title = detail.optString("title")
                                (item.findViewById<TextView>(R.id.name)).text = title
                                var info = detail.optString("info")
                                if (!TextUtils.isEmpty(info)) {
                                    // Here info is a string holding a JSON array; a value that
                                    // does not parse throws, which lands in the catch below, so
                                    // rows already added stay on screen beside the error dialog.
                                    var jsonInfo = JSONArray(info)
                                    for (i in 0 until jsonInfo.length()) {
                                        var detailContent = LayoutInflater.from(activity).inflate(R.layout.prepadi_detail_item, null) as LinearLayout
                                        var jsonObject = jsonInfo.optJSONObject(i)
                                        // Every key writes into the same two TextViews, so a row
                                        // shows only the last key and value of its object.
                                        for (key in jsonObject.keys()) {
                                            val value = jsonObject.optString(key)
                                            detailContent.findViewById<TextView>(R.id.expireTitle).text = key
                                            detailContent.findViewById<TextView>(R.id.expireDate).text = value
                                            // Highlights the last entry only when there are two or
                                            // more; with three entries, index 2 is coloured, and a
                                            // single entry stays plain.
                                            if (i == jsonInfo.length() - 1 && jsonInfo.length() != 1) {
                                                detailContent.findViewById<TextView>(R.id.expireTitle).setTextColor(ContextCompat.getColor(activity, R.color.bt_ok_color))
                                                detailContent.findViewById<TextView>(R.id.expireDate).setTextColor(ContextCompat.getColor(activity, R.color.bt_ok_color))
                                            }
                                        }
                                        item.addView(detailContent)
                                    }
                                }
                                binding.projectContent4g.addView(item)
                                // Dividers go only between plans, so three plans get two dividers.
                                if (index != product4g.length() - 1) {
                                    val split = View(activity)
                                    // A 1dp line with a 20dp top and 16dp left margin; at density
                                    // 2.0 that is 2px high, 40px from the plan above and 32px from
                                    // the left.
                                    val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (1 * density).toInt())
                                    lp.topMargin = (20 * density).toInt()
                                    lp.leftMargin = (16 * density).toInt()
                                    split.setBackgroundColor(ContextCompat.getColor(activity, R.color.main_func_divider_color))
                                    split.layoutParams = lp

                                    binding.projectContent4g.addView(split)
                                }
                            }
                        }
                    }

                } else {
                    errorAlert()
                }

            } catch (e: Exception) {
                e.printStackTrace()
                errorAlert()

            } finally {
                (activity as CustomActivity).dismissProgressAlert()
            }
        }

        // Both failure paths show the same dialog, whatever the error code or message.
        override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
            try {
                errorAlert()

            } finally {
                (activity as CustomActivity).dismissProgressAlert()
            }
        }

        override fun onFail(error: CsVolleyError) {
            try {
                errorAlert()

            } finally {
                (activity as CustomActivity).dismissProgressAlert()
            }
        }
    }

    /**
     * Runs before onCreate, so density is ready before any response can build dividers.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        customerParam = CustomerParam()
        density = customerParam.getDisplayMetrics(activity).density
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The thread must be started before its looper is read, otherwise looper is null and no
        // handler is made.
        workerThread = HandlerThread("load_prepaid_balance_data_worker")
        workerThread?.start()
        workerHandler = workerThread?.looper?.let { WorkerHandler(it) }

        // Only the case of A/B testing being on for a non-prepaid user uses the new toolbar; all
        // other cases use the plain title, with newlines removed from the resource.
        if (CustomerParam.isAbTestEnabled(activity)) {
            if (!customerParam.isPrepaidUser(activity)) {
                val title = getString(R.string.content_title_balance_inquiry).replace("\n","")
                setNewToolBarTitle(title, false, false, true)
            } else {
                setToolBarTitle(getString(R.string.content_title_balance_inquiry).replace("\n",""))
            }
        } else {
            setToolBarTitle(getString(R.string.content_title_balance_inquiry).replace("\n",""))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPrepaidBalanceInquiryStoredBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Drops queued load messages and stops the worker looper so no new balance request starts
     * after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()

        (activity as CustomActivity).dismissProgressAlert()
        workerHandler?.removeCallbacksAndMessages(null)
        workerThread?.quit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)

        binding.storeValueButton.setOnClickListener(onlineStoredClickListener)
        binding.storeValueRecordButton.setOnClickListener(storeClickListener)
        binding.pingCodeButton.setOnClickListener(pincodeClickListener)

        // Every value the observer receives posts a fresh balance request, whether or not the
        // profile load succeeded.
        viewModel.profileResult.observe(viewLifecycleOwner) {
            if (it is ProfileViewModel.ProfileResult.ProfileSuccess) {
                binding.textSimTitle.text = it.data.title
                // Both labels are cleared only when both strings are empty; with simDesc "4G" and
                // a VoLTE text, the first label reads "4G，", and an empty simDesc alone still
                // shows "，".
                if (it.data.simDesc.isEmpty()
                    && it.data.voLteSupportDesc.isEmpty()) {
                    binding.textSimDesc.text = ""
                    binding.textVoLteSupport.text = ""
                } else {
                    binding.textSimDesc.text = "${it.data.simDesc}，"
                    binding.textVoLteSupport.text = it.data.voLteSupportDesc
                }
                // Only "N" turns the VoLTE text orange; any other value, including an empty one,
                // is grey.
                if (it.data.voLteSupport == "N") {
                    binding.textVoLteSupport.setTextColor(ContextCompat.getColor(activity, R.color.home_text_orange))
                } else {
                    binding.textVoLteSupport.setTextColor(ContextCompat.getColor(activity, R.color.gray_text))
                }
                loadData()
            }
            else {
                binding.textSimTitle.text = ""
                binding.textSimDesc.text = ""
                binding.textVoLteSupport.text = ""
                loadData()
            }
        }

        // Starts the chain: profile load, then the observer above, then loadData.
        fetchBalance()
    }

    private fun fetchBalance() {
        // Returns without showing progress or loading when the fragment has no activity.
        val activity = activity ?: return
        (activity as CustomActivity).showProgressAlert(false, "")
        viewModel.loadProfile(
            activity,
            PrepaidBalanceFragment::class.java.simpleName
        )
    }

    private fun buildBalanceUrl(): String {
        // buildUpon keeps any query already in balanceUrl and appends os, ver and type after it,
        // before the token.
        val baseUrlObject = Uri.parse(CustomerParam.balanceUrl)
        val builder = baseUrlObject.buildUpon()
        builder.appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("type", "RP0041")

        if (TextUtils.isEmpty(cachedToken)) {
            cachedToken = CustomerParam.getSubscrId()
        }
        builder.appendQueryParameter("token", CustomerParam.token)
        val url = builder.build().toString()
        // the token is the last query parameter and is kept out of the log
        AppLog.logDebug(tag, " url=${url.substringBefore("&token=")}")
        return url
    }

    /**
     * Any button on the error dialog leaves this screen by popping the back stack.
     */
    private fun onErrorDialogClick(dialog: View, which: Int) {
        FragmentUtils.popBackStack(activity.supportFragmentManager, false)
    }

    private val onlineStoredClickListener = View.OnClickListener {
        onOnlineStoredClick(it)
    }

    private fun onOnlineStoredClick(view: View) {
        val bundle = Bundle()
        bundle.putString("title", activity.getString(R.string.online_stored_value))
        // On the stage environment the full onlineStoredUrl is used; elsewhere "1" is appended to
        // the base URL.
        if (CustomerParam.environment == CustomerParam.STAGE_ENV) {
            bundle.putString("link", CustomerParam.onlineStoredUrl)
        }
        else {
            bundle.putString("link", CustomerParam.onlineStoredBaseUrl + "1")
        }
        FragmentUtils.hideAndReplaceFragment(
            activity.supportFragmentManager,
            hideFragment,
            PrepaidTopUpWebViewFragment(),
            R.id.custom_Layout,
            bundle,
            true,
            true,
            false
        )
    }

    private val storeClickListener = View.OnClickListener {
        onStoreClick(it)
    }

    /**
     * Passes the number from the last balance reply and the current CustomerParam token to the
     * history screen.
     */
    private fun onStoreClick(view: View) {
        val bundle = Bundle()
        bundle.putString("number", msisdn)
        bundle.putString("token", CustomerParam.token)
        bundle.putString("title", activity.getString(R.string.prepaid_management_features4))
        FragmentUtils.hideAndReplaceFragment(
            activity.supportFragmentManager,
            hideFragment,
            PrepaidHistoryFragment(),
            R.id.custom_Layout,
            bundle,
            true,
            true,
            false
        )
    }

    private val pincodeClickListener = View.OnClickListener {
        onPincodeClick(it)
    }

    private fun onPincodeClick(view: View) {
        // A "manual" login reads the stored phone_no, any other value reads sso_phone_no; the
        // decrypted result and htype are asserted non-null, so a null from either throws here.
        val phone = if (PreferenceHelper.getInstance(activity).getString("thisLoginType") == "manual") {
            CustomerParam.decrypt(PreferenceHelper.getInstance(activity).getString("phone_no"))
        } else {
            CustomerParam.decrypt(PreferenceHelper.getInstance(activity).getString("sso_phone_no"))
        }
        val type = PreferenceHelper.getInstance(activity).getString("htype")
        startFragment(PinCodeFragment.newInstance(phone!!, type!!, true), null)
    }

    private fun loadData() {
        AppLog.logDebug(tag, "loadData")
        // Sends an empty message to the worker handler; messages are handled one at a time in
        // order on the worker looper.
        Message.obtain(workerHandler).sendToTarget()
    }

    /**
     * Bound to the worker looper, so buildBalanceUrl and the ApiClient call are started off the
     * main thread.
     */
    private inner class WorkerHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            try {
                AppLog.logDebug(tag, "handleMessage msg = $msg")
                // An exception from building the URL or starting the request is only logged, so
                // this path shows no error dialog.
                ApiClient.getJson(activity, buildBalanceUrl(), responseListener, tag)

            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }
    }

    /**
     * Same hide-and-replace into custom_Layout that the top-up and history buttons use, with the
     * same flags.
     */
    private fun startFragment(fragment: Fragment, bundle: Bundle?) {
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

    /**
     * Does nothing once the fragment is detached, so a late reply cannot open a dialog on a
     * missing activity.
     */
    fun errorAlert() {
        if (!isAdded) {
            return
        }
        try {
            var message = activity.getString(R.string.systemerror)
            // The network message replaces the generic system error only when no network is
            // available at the moment of the failure.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                message = activity.getString(R.string.networkerror)
            }

            var dialog = ButtonAlertDialog(activity)
            dialog.setDialogTitle("")
            dialog.setContent(message)
            dialog.setButtonTexts(arrayOf(activity.getString(R.string.sure)))
            dialog.setListener { dialog, which -> onErrorDialogClick(dialog, which) }
            dialog.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
