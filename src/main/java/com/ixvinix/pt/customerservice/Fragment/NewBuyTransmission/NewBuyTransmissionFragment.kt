/*
 * Shows the data packages a subscriber can buy and takes one chosen package through checks before
 * opening its detail screen. After the view is created, a subscription-info request with a 3000
 * timeout returns a JSON path. A second request fetches the configured products at that path, and
 * the package list from the arguments is filtered down to products that appear as keys in that
 * JSON. Tapping a package shows a progress alert and posts message 0 to a background
 * HandlerThread, which runs the RP0010 request; its reply leads to a warning, to the 24-hour
 * reminder, or to message 1. Message 1 applies the 4G/5G check and then hands the selected package
 * to ProductDetailFragment, and the worker thread and prepared dialogs live until onDestroy.
 */
package com.ixvinix.pt.customerservice.Fragment.NewBuyTransmission

import android.app.Activity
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
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CustomerServiceApplication
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.FragmentNewLtePackageItemBinding
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.NewDashboardFragment
import com.ixvinix.pt.customerservice.purchasequantity.LtePackageItem
import com.ixvinix.pt.customerservice.models.TrafficBuyInfo
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.NetworkUtils
import org.json.JSONObject

class NewBuyTransmissionFragment : Fragment() {
    /**
     * Taken from the application's current activity in onAttach rather than from the context
     * passed in; most UI calls go through it with safe calls, so they are skipped when it is null.
     */
    private var hostActivity: Activity? = null
    /**
     * Created in setupItemList over the filtered package list, so positions sent to the worker and
     * read back in navigateToConfirm index that filtered list, not itemList. Touching it before
     * setupItemList runs throws UninitializedPropertyAccessException.
     */
    private lateinit var customAdapter: PackageListAdapter
    /**
     * Background thread started in onCreate and quit in onDestroy; the RP0010 request and the
     * handling of message 1 run on its looper.
     */
    private lateinit var mWorker: HandlerThread
    private lateinit var mWorkerHandler: Handler

    /**
     * Built in onViewCreated with one confirm button that posts message 1; dismissed in onDestroy
     * if it is showing.
     */
    private var purchaseDialog: AlertBottomSheet? =null
    /**
     * Shown by showCachedDialogOrReload when the newest purchase is under 24 hours old; its first
     * button posts message 1 and its second opens the purchase-history tab.
     */
    private var purchase24Dialog: AlertBottomSheet? =null

    /**
     * Response from the path returned by the subscription-info call; its top-level keys are the
     * product codes that may be bought. It is assigned before setupItemList reads it.
     */
    private lateinit var buyExtraInfo: JSONObject

    /**
     * Argument flag; "Y" makes every package tap show a purchase warning that pops the back stack
     * when confirmed.
     */
    private var limit: String?=null
    /**
     * When true, every RP0010 outcome except a non-"Y" status ends in the billing-end-date warning
     * instead of the purchase flow.
     */
    private var mIsBillingEndDate:Boolean=false
    /**
     * Epoch milliseconds of the newest purchase, from the arguments; a missing key reads as 0,
     * which is far more than 24 hours ago, so the 24-hour reminder is skipped.
     */
    private var mTheMewestPurchaseDate:Long = 0
    /**
     * Together with po_status, the pair "4G" and "N" makes message 1 show the 5G-device reminder
     * first.
     */
    private var hlrg_type: String? = null
    private var po_status: String? = null
    /**
     * Starts as an empty list, so the worker drops every message until setupItemList replaces it
     * with the argument list; after that it is empty only when the arguments carry no packages.
     */
    private var itemList: ArrayList<LtePackageItem>? = ArrayList(1)
    private lateinit var binding: FragmentNewLtePackageItemBinding
    /**
     * A new instance on each attach, used only to send the click-tracking event in
     * navigateToConfirm.
     */
    private lateinit var customerParam: CustomerParam

    /**
     * Runs on mWorker's looper. Message 0 starts the RP0010 check, whose reply arrives in
     * responseListener; message 1 carries the selected adapter position as a boxed Int in obj.
     * Exceptions are logged, not rethrown, so a bad message does not end the worker thread.
     */
    private inner class WorkerHandler( looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            try {
                AppLog.logDebug(TAG, "handleMessage msg = $msg")
                // An empty list means either setupItemList has not run or there is nothing to buy,
                // so no request or navigation is attempted; a null list passes through.
                if (itemList != null && itemList!!.size == 0) {
                    return
                }
                when (msg.what) {
                    0 -> {
                        val url = buildRequestUrl()
                        ApiClient.getJson(hostActivity, url, responseListener, TAG)
                    }
                    1 -> {
                        val position = msg.obj as Int
                        AppLog.logDebug(TAG, "hlrg_type = $hlrg_type, po_status = $po_status")
                        if (hlrg_type=="4G" && po_status=="N") {
                            // Dialogs have to be shown on the UI thread, hence the hop from the
                            // worker; the dialog's confirm button continues to navigateToConfirm.
                            hostActivity?.runOnUiThread(Runnable { showFiveGDeviceWarning(position) })
                        } else {
                            navigateToConfirm(position)
                        }
                    }
                }
            } catch (ex: Exception) {
                AppLog.logException(ex)
            }
        }
    }
    /**
     * Reply to the RP0010 request posted by message 0. Only a returned status other than "Y" stops
     * the flow with the age warning; a network error or failure continues the same way as status
     * "Y".
     */
    private val responseListener: ApiCallback = object : ApiCallback {
        override fun onComplete(response: JSONObject) {
            // The reply can arrive after the fragment is detached; resources and dialogs are not
            // touched then.
            if (!isAdded) return
            try {
                if (response.optString("status") == "Y") {
                    if(mIsBillingEndDate){
                        hostActivity?.resources?.getString(R.string.lte_package_purchase_warning_is_billing_end_date)?.let {
                            showErrorDialog(it, false)
                        }
                    }else {
                        showCachedDialogOrReload()
                    }
                } else {
                    val message = hostActivity?.resources?.getString(R.string.age_warning)
                    if (message != null) {
                        showErrorDialog(message, false)
                    }
                }
            } finally {
                (hostActivity as CustomActivity?)?.dismissProgressAlert()
            }
        }

        override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
            if (!isAdded) return
            (hostActivity as CustomActivity?)?.dismissProgressAlert()
            if(mIsBillingEndDate){
                hostActivity?.resources?.getString(R.string.lte_package_purchase_warning_is_billing_end_date)?.let {
                    showErrorDialog(it, false)
                }
            }else {
                showCachedDialogOrReload()
            }
        }

        override fun onFail(error: CsVolleyError) {
            if(!isAdded) return
            (hostActivity as CustomActivity?)?.dismissProgressAlert()
            if(mIsBillingEndDate){
                hostActivity?.resources?.getString(R.string.lte_package_purchase_warning_is_billing_end_date)?.let {
                    showErrorDialog(it, false)
                }
            }else {
                showCachedDialogOrReload()
            }
        }
    }

    /**
     * The cast assumes the current activity is a MainActivity; setlinevisibility(GONE) is called
     * on every attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = CustomerServiceApplication.companion.currentActivity
        if (hostActivity != null) {
            (hostActivity as MainActivity).setlinevisibility(View.GONE)
        }
        customerParam = CustomerParam()
    }

    /**
     * The worker has to exist before any message is posted, and the earliest post comes from the
     * dialogs and list built after onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWorker = HandlerThread("load_apply_lte_data_worker")
        mWorker.start()
        mWorkerHandler = WorkerHandler(mWorker.getLooper())
        // Read here with a false default; the other arguments are read in onViewCreated.
        mIsBillingEndDate = arguments?.getBoolean("mIsBillingEndDate",false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding= FragmentNewLtePackageItemBinding.inflate(inflater,container,false)
        val view = binding.root
        return view
    }

    /**
     * Removing pending messages before quitting keeps queued RP0010 requests or navigations from
     * running once the fragment is gone; the progress alert and both prepared dialogs are closed
     * as well.
     */
    override fun onDestroy() {
        super.onDestroy()
        mWorkerHandler.removeCallbacksAndMessages(null)
        mWorker.quit()
        (hostActivity as CustomActivity?)?.dismissProgressAlert()
        if(purchaseDialog!=null && purchaseDialog!!.isShowing()){
            purchaseDialog!!.dismiss()
        }
        if(purchase24Dialog!=null && purchase24Dialog!!.isShowing()){
            purchase24Dialog!!.dismiss()
        }

    }

    /**
     * Both dialogs are built before the network chain starts, so they exist by the time a package
     * can be tapped. requireArguments throws IllegalStateException if the fragment was created
     * without arguments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTheMewestPurchaseDate=requireArguments().getLong("mTheNewestPurchaseDate")
        limit = requireArguments().getString("limit")
        hlrg_type = requireArguments().getString("hlrg_type")
        po_status = requireArguments().getString("po_status")
        showPurchaseConfirmDialog()
        showPurchase24Dialog()
        requestSubscriptionInfo()
    }

    /**
     * Posts message 1 with the current selection; customAdapter has to be initialized, which holds
     * once the list has been shown.
     */
    private fun sendWorkerMessage() {
        val msg = Message.obtain(mWorkerHandler, 1, customAdapter.selectedPosition)
        msg.sendToTarget()
    }

    /**
     * First step of the load chain. It shows the progress alert, which stays up until
     * fetchPurchaseInfo completes or fails. On success the parsed TrafficBuyInfo supplies the JSON
     * path for the second request; on error or failure only the host's error alert is shown and
     * the list is never built.
     */
    private fun requestSubscriptionInfo(){
        val trafficBuyInfo = TrafficBuyInfo()
        (hostActivity as CustomActivity?)?.showProgressAlert(false, null)

        ApiClient.getJsonWithTimeout(
            hostActivity,
            trafficBuyInfo.buildUrl("F0033"),
            object : ApiCallback{
                override fun onComplete(response: JSONObject) {
                    trafficBuyInfo.parseJson(response)
                    fetchPurchaseInfo(trafficBuyInfo.trafficBuyJsonUrl)
                }

                override fun onError(
                    error: VolleyError,
                    errorCode: String,
                    errorMsg: String,
                    errMSgDesc: String
                ) {
                    (hostActivity as CustomActivity?)?.errorAlert(true)
                }

                override fun onFail(error: CsVolleyError) {
                    (hostActivity as CustomActivity?)?.errorAlert(true)
                }
            },
            TAG,
            3000
        )
    }

    /**
     * Appends os, ver, type=RP0010 and the token to the API base URL, giving
     * base?os=android&ver=<version>&type=RP0010&token=<token>. The token goes last, so cutting the
     * logged URL at "&token=" drops no other parameter.
     */
    private fun buildRequestUrl(): String{
        val urlBuilder = Uri.parse(CustomerParam.apiBaseUrl).buildUpon()
        urlBuilder.appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("type", "RP0010")
        urlBuilder.appendQueryParameter("token", CustomerParam.token)
        val url = urlBuilder.build().toString()
        // the token is left out of the log
        AppLog.logDebug(TAG, " url=" + url.substringBefore("&token="))
        return url
    }

    /**
     * Prepares the single-button confirm sheet without showing it; button index 0 posts message 1
     * for the selected package. An exception while building it is printed and leaves
     * purchaseDialog unchanged.
     */
    private fun showPurchaseConfirmDialog() {
        if (!isAdded) return
        try {
            val alert = hostActivity?.let { AlertBottomSheet(it) }
            alert?.setDialogTitle(hostActivity?.resources?.getString(R.string.remind_you))
            val content = hostActivity?.resources?.getString(R.string.lte_gprs_package_purchase_comfirm)
            if (content != null) {
                alert?.setContent(content)
            }
            val buttons =
                hostActivity?.resources?.let { arrayOf(it.getString(R.string.sure)) }
            if (buttons != null) {
                alert?.setButtonTexts(buttons)
            }
            alert?.setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
                override fun action(key: View, value: Int) {
                    if (value == 0) {
                        sendWorkerMessage()
                    }
                }
            })
            if (alert != null) {
                purchaseDialog = alert
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Prepares the reminder for purchases less than 24 hours apart without showing it. Button 0
     * continues to message 1; any other index opens BuyTransmissionFragment5 with tabPosition 1
     * and hides the host's current fragment.
     */
    private fun showPurchase24Dialog() {
        if (!isAdded) return
        try {
            val alert = hostActivity?.let { AlertBottomSheet(it) }
            alert?.setDialogTitle(hostActivity?.resources?.getString(R.string.remind_you))
            val content: String? = hostActivity?.resources?.getString(R.string.lte_package_purchase_comfirm_24)
            if (content != null) {
                alert?.setContent(content)
            }
            val buttons =
                hostActivity?.resources?.let {
                    arrayOf(
                        it.getString(R.string.sure),
                        it.getString(R.string.buy_transmission_purchase_history_button)
                    )
                }
            if (buttons != null) {
                alert?.setButtonTexts(buttons)
            }
            alert?.setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
                override fun action(key: View, value: Int) {
                    if (value == 0) {
                        sendWorkerMessage()
                    } else {
                        val bundle = Bundle()
                        val buyTransmissionFragment5 = BuyTransmissionFragment5()
                        bundle.putInt("tabPosition", 1)
                        if (hostActivity != null) {
                            FragmentUtils.hideAndReplaceFragment(
                                activity?.supportFragmentManager,
                                (hostActivity as MainActivity).nowFragment,
                                buyTransmissionFragment5,
                                R.id.custom_Layout,
                                bundle,
                                true,
                                true,
                                false
                            )
                        }
                    }
                }
            })
            if (alert != null) {
                purchase24Dialog = alert
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun fetchPurchaseInfo(jsonUrl: String){
        val url = "https://" + CustomerParam.csHost + jsonUrl
        ApiClient.getJsonLogged(hostActivity,
            url,
            object : ApiCallback{
                override fun onComplete(response: JSONObject) {
                    (hostActivity as CustomActivity?)?.dismissProgressAlert()
                    // Has to be stored before setupItemList, which filters packages by this
                    // object's keys.
                    buyExtraInfo = response
                    setupItemList()
                }

                override fun onError(
                    error: VolleyError,
                    errorCode: String,
                    errorMsg: String,
                    errMSgDesc: String
                ) {
                    if (hostActivity != null) {
                        (hostActivity as CustomActivity).dismissProgressAlert()
                        (hostActivity as CustomActivity).errorAlert(true)
                    }
                }

                override fun onFail(error: CsVolleyError) {
                    if (hostActivity != null) {
                        (hostActivity as CustomActivity).dismissProgressAlert()
                        (hostActivity as CustomActivity).errorAlert(true)
                    }
                }
            }, TAG
        )
    }

    /**
     * Decides what follows a passed RP0010 check. A purchase 3 hours ago gives 10,800,000 ms,
     * below 86,400,000, so the 24-hour reminder is shown and the user confirms again; a difference
     * of 90,000,000 ms goes straight to message 1.
     */
    private fun showCachedDialogOrReload() {
        // within 24 hours of the newest purchase
        if(System.currentTimeMillis() - mTheMewestPurchaseDate < 86400000L) {
            try {
                purchase24Dialog?.show()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            sendWorkerMessage()
        }
    }

    /**
     * Works out the last-purchased product code, then fills the grid. The code is cached in
     * preferences per subscription id, with a timestamp; the result goes to the adapter together
     * with buyExtraInfo.
     */
    private fun setupItemList() {
        if (!isAdded) return
        val subscriptionId: String? = PreferenceHelper
            .getInstance(hostActivity).getString("subscrid")
        var purchased = PreferenceHelper
            .getInstance(hostActivity).getString("purchased" + subscriptionId)
        // The preference values "null" and "" both mean nothing is cached. The argument is
        // converted with toString, so a missing argument becomes the string "null" and is not
        // stored.
        if(purchased == "null" || purchased == ""){
            purchased = (requireArguments().get("purchased") as Any?).toString()
            if(purchased != "null"){
                PreferenceHelper.getInstance(hostActivity)
                    .putString("purchased" + subscriptionId, requireArguments().get("purchased")
                        .toString())
                PreferenceHelper.getInstance(hostActivity)
                    .putLong("purchasedTime" + subscriptionId, System.currentTimeMillis())
            }
        } else {
            // the stored purchase is kept for one year (365 days)
            if(PreferenceHelper.getInstance(hostActivity)
                    .getLong("purchasedTime" + subscriptionId) + 31536000000L
                >= System.currentTimeMillis()) {
                purchased!!
            } else {
                // Expired cache: the argument value is used for this screen, but the cache is
                // reset rather than refreshed, so the next visit stores the argument again with a
                // new timestamp.
                purchased = (requireArguments().get("purchased") as Any?).toString()
                PreferenceHelper.getInstance(hostActivity)
                    .putString("purchased" + subscriptionId, "")
                PreferenceHelper.getInstance(hostActivity)
                    .putLong("purchasedTime" + subscriptionId, 0)
            }
        }
        // The full package list comes from the arguments; when it is empty the no-data layout
        // replaces the grid and nothing can be tapped.
        itemList = requireArguments().getParcelableArrayList("itemList")
        if (itemList != null && itemList!!.size == 0) {
            binding.recyclerView.visibility = View.GONE
            binding.noDataLayout.visibility = View.VISIBLE
        }

        // json第一層data有已配置的各類通用流量方案的productCde資料
        // 比對回傳的productCde
        // 有配置的方案，才能購買
        val temp_itemList = ArrayList<LtePackageItem>()
        // For example, packages A, B and C with a JSON holding keys A and C give a two-item grid
        // in which position 1 is C.
        for (i in 0 until (itemList?.size ?: 0)){
            val item = itemList?.get(i)?.product_cde
            if(buyExtraInfo.has(item)){
                itemList?.get(i)?.let { temp_itemList.add(it) }
            }
        }

        customAdapter = PackageListAdapter(temp_itemList, purchased, buyExtraInfo)
        // Each tap records the position, shows the limit warning when limit is "Y", then shows the
        // progress alert and posts message 0. The warning does not stop the request, so the RP0010
        // reply can bring further dialogs on top of it.
        customAdapter.setOnItemClickListener { position ->
            customAdapter.setSelectedPosition(position)

            if ("Y" == limit) {
                val message: String? = hostActivity?.resources?.getString(R.string.package_purchase_buying_warning)
                if (message != null) {
                    showErrorDialog(message, true)
                }
            }
            (hostActivity as CustomActivity?)?.showProgressAlert(false, "")
            Message.obtain(mWorkerHandler, 0).sendToTarget()
        }

        // The spacing uses the same column count, 2, as the GridLayoutManager below; the two have
        // to change together.
        val spaceItemDecoration = GridSpacingItemDecoration()
        spaceItemDecoration.configure(2, 10, true)
        binding.recyclerView.addItemDecoration(spaceItemDecoration)
        binding.recyclerView.setLayoutManager(
            GridLayoutManager(
                hostActivity,
                2
            )
        )

        binding.recyclerView.setAdapter(customAdapter)
    }

    /**
     * With popOnConfirm, button 0 pops the back stack and leaves this screen; otherwise a tap does
     * nothing here.
     */
    private inner class DialogActionListener(private val popOnConfirm: Boolean): AlertBottomSheet.ButtonActionListener{
        override fun action(key: View, value: Int) {
            if(value == 0 && popOnConfirm){
                FragmentUtils.popBackStack(
                    activity?.supportFragmentManager,
                    false
                )
            }
        }
    }

    /**
     * An empty message is replaced by the generic system error, or by the network error when no
     * network is available, so the sheet never shows blank text. Unlike the prepared dialogs, a
     * new sheet is built and shown on every call.
     */
    fun showErrorDialog(errorMessage: String, popOnConfirm: Boolean) {
        if (!isAdded) return
        try {
            var errMsg = errorMessage

            if (TextUtils.isEmpty(errMsg)) {
                errMsg = hostActivity?.resources?.getString(R.string.systemerror).toString()
                if(!NetworkUtils.isNetworkAvailable(hostActivity)) {
                    errMsg = hostActivity?.resources?.getString(R.string.networkerror).toString()
                }
            }
            val alert = hostActivity?.let { AlertBottomSheet(it) }
            hostActivity?.resources?.getString(R.string.toolbar_title_buy_transmission)?.let {
                alert?.setDialogTitle(it)
            }
            alert?.setContent(errMsg)
            hostActivity?.resources?.let {
                alert?.setButtonTexts(arrayOf(it.getString(R.string.sure)))
            }
            alert?.setButtonClickListener(DialogActionListener(popOnConfirm))

            alert?.show()

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Called on the UI thread from message 1 when hlrg_type is "4G" and po_status is "N"; only
     * button 0 continues to the detail screen.
     */
    fun showFiveGDeviceWarning(position: Int) {
        if (!isAdded) return
        try {
            // 提醒視窗
            val alert = hostActivity?.let { AlertBottomSheet(it) }
            alert?.setDialogTitle(hostActivity?.resources?.getString(R.string.remind_you))
            val content: String? = hostActivity?.resources
                ?.getString(R.string.show5GDevice)
            if (content != null) {
                alert?.setContent(content)
            }
            val buttons =
                hostActivity?.resources?.let { arrayOf(it.getString(R.string.sure)) }
            if (buttons != null) {
                alert?.setButtonTexts(buttons)
            }
            alert?.setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
                override fun action(key: View, value: Int) {
                    if (value == 0) {
                        navigateToConfirm(position)
                    }
                }
            })
            alert?.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Looks up the item by its position in the filtered adapter list and marks it as purchased
     * when its code matches the argument or the cached per-subscription code. It then sends a
     * click-tracking event, whose URL gets an extra marker in that case, and opens
     * ProductDetailFragment with the item's fields.
     */
    private fun navigateToConfirm(position: Int) {
        val item = customAdapter.getItem(position)
        val purchasePackageData = item as LtePackageItem?
        val hadPurchased: Boolean
        // The argument and the cache can differ, because setupItemList clears a cache older than
        // 365 days and the argument may be missing while the cache holds a code; a match with
        // either counts.
        if (purchasePackageData!!.product_cde == requireArguments().get("purchased") || purchasePackageData.product_cde ==
            PreferenceHelper.getInstance(hostActivity).getString("purchased" +
                    PreferenceHelper.getInstance(hostActivity).getString("subscrid"))) {
            hadPurchased = true
            customerParam.trackClick(
                hostActivity,
                "url",
                "http://tracking.example/UIUXTrafficBuyConfirm^" +
                        purchasePackageData.product_cde + "^上次購買"
            )
        } else {
            hadPurchased = false
            customerParam.trackClick(
                hostActivity,
                "url",
                "http://tracking.example/UIUXTrafficBuyConfirm^" + purchasePackageData.product_cde
            )

        }
        val packageProductFragment: Fragment = ProductDetailFragment()

        val bundle = Bundle()
        // The product type is put under both product_type and productType.
        bundle.putString("product_type", purchasePackageData.product_type)
        bundle.putString("productCde", purchasePackageData.product_cde)
        bundle.putString("productType", purchasePackageData.product_type)
        bundle.putString("productName", purchasePackageData.name)
        bundle.putString("chrgAmt", purchasePackageData.chrg_amt)
        bundle.putString("expEndDate", purchasePackageData.exp_end_date)
        bundle.putString("prodNetGrp", purchasePackageData.prod_net_grp)
        // The key is absent, not false, for packages not bought before.
        if (hadPurchased)
            bundle.putBoolean("isPurchased", true)
        if (hostActivity != null) {
            // The host's current fragment must be a NewDashboardFragment, otherwise the
            // cast throws ClassCastException.
            val nowFragment = (hostActivity as MainActivity).nowFragment
            // When the current fragment is a NewDashboardFragment, its transmissionFragment is the
            // one hidden; otherwise, or when that is null, the current fragment itself is hidden.
            FragmentUtils.hideAndReplaceFragment(
                activity?.supportFragmentManager,
                (nowFragment as? NewDashboardFragment)?.transmissionFragment ?: nowFragment,
                packageProductFragment,
                R.id.custom_Layout,
                bundle,
                true,
                true,
                false
            )
        }
    }



    companion object {
        /**
         * Used as the log tag and as the request tag for every ApiClient call in this class.
         */
        private val TAG = NewBuyTransmissionFragment::class.java.simpleName
    }

}
