/*
 * Shows a subscriber's roaming data usage and lets them buy add-on data products. onCreate reads
 * the "service_item" argument and sets the toolbar title, and onViewCreated starts
 * loadRoamingData. That request's callback passes the parsed DataUsageInfo3 to bindData through
 * the companion's onDataLoaded. bindData fills in the usage figures, builds the product rows and
 * lists the reminders. Tapping a product row opens a confirmation dialog whose first button calls
 * submitPurchase. On success that request replaces this screen with RoamingPurchaseResultFragment
 * and passes the reminders, name and price in a Bundle.
 */
package com.ixvinix.pt.customerservice.Fragment.roaminghelper

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.databinding.RoamingHelperInternetAlertBinding
import com.ixvinix.pt.customerservice.models.DataUsageInfo3
import com.ixvinix.pt.customerservice.models.ReminderList
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONObject

/**
 * 漫遊數據查詢列表頁
 */

class RoamingDataFragment: BaseFragment() {
    /**
     * Inflated in onCreateView. It must exist before any network callback reaches bindData or
     * toggleProductList.
     */
    private lateinit var binding: RoamingHelperInternetAlertBinding
    /**
     * Only used in onCreate, to pick the toolbar style for prepaid users.
     */
    private lateinit var configManager: CustomerParam
    /**
     * Taken from the "service_item" fragment argument and later used to build the usage query URL.
     */
    private var serviceItem: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configManager = CustomerParam()
        serviceItem = requireArguments().getString("service_item")

        // Only the A/B-test branch for non-prepaid users gets the newer toolbar. Every other case
        // uses the plain title. All branches strip line breaks from the same title string.
        if (CustomerParam.isAbTestEnabled(activity)) {
            if (!configManager.isPrepaidUser(activity)) {
                setNewToolBarTitle(activity.getString(R.string.content_title_roaming_data_search).replace("\n", ""), false, false, true)
            } else {
                setToolBarTitle(activity.getString(R.string.content_title_roaming_data_search).replace("\n", ""))
            }
        } else {
            setToolBarTitle(activity.getString(R.string.content_title_roaming_data_search).replace("\n", ""))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RoamingHelperInternetAlertBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the top by the action bar height plus the status bar height, so the content starts
        // below both bars.
        binding.root.setPadding(0,
            DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity),
            0, 0)
        // The load starts here rather than in onCreate, because the response handler writes into
        // binding. If the argument was absent, toString() turns null into the text "null".
        loadRoamingData(serviceItem.toString())
    }

    /**
     * Static helpers that take the fragment explicitly, so dialog and click lambdas reach its
     * members through that parameter.
     */
    companion object {

        fun onDataLoaded(fragment: RoamingDataFragment, info: DataUsageInfo3) {
            fragment.bindData(info)
        }

        private fun onProductClicked(dataList: List<Map<String, String>>, fragment: RoamingDataFragment, view: View) {
            // The tag holds the row's position set in populateProductList. It selects the matching
            // map, so row 2 reads dataList[2].
            val i = view.tag as Int  // index
            val productCode = dataList[i][DataUsageInfo3.ADD_PRODUCT_CODE_KEY]
            val productName = dataList[i][DataUsageInfo3.ADD_PRODUCT_NAME_KEY]
            val price = dataList[i][DataUsageInfo3.ADD_PRODUCT_PRICE_KEY]

            val alert = ButtonAlertDialog(fragment.activity)
            alert.setAutoLinkWeb(false)
            alert.setUseHtml(false)
            // Builds a three-line message of confirm text, product name, then amount label, price
            // and currency. For example, a price of "199" ends the last line with ":199" followed
            // by the yuan string.
            alert.setContent(fragment.activity.resources.getString(R.string.Confirm_purchase)
                        + "\n" + productName + "\n"
                        + fragment.activity.resources.getString(R.string.buy_transmission_purchase_amount) + ":" + price +
                        fragment.activity.resources.getString(R.string.yuan))
            alert.setButtonTexts(arrayOf(fragment.resources.getString(R.string.sure),
                fragment.resources.getString(R.string.cancel)))
            // The listener forwards the captured product fields along with the clicked index.
            alert.setListener { v, i ->  onPurchaseConfirmed(fragment, productName, price, productCode, v, i)  }
            alert.show()
        }
        private fun onPurchaseConfirmed(fragment: RoamingDataFragment, productName: String?, price: String?, productCode: String?, v: View, i: Int) {
            // Index 0 is the first entry given to setButtonTexts, the "sure" button, so only that
            // starts the purchase. Cancel does nothing. A null field reaches submitPurchase as the
            // text "null".
            if (i == 0){
                fragment.submitPurchase(productName.toString(), price.toString(), productCode.toString())
            }
        }
        /**
         * Used as the listener for the single-button error dialog, where a click needs no action.
         */
        private fun ignoreDialogClick(v: View, i: Int) {
            // Do nothing
        }

        private fun toggleProductList(fragment: RoamingDataFragment, view: View) {
            // Flips between collapsed and expanded. The arrow icon points down while layoutShare
            // is hidden and up while it shows.
            if (fragment.binding.layoutShare.isShown) {
                fragment.binding.textUseData.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_arrowdown_01, 0, 0, 0)
                fragment.binding.layoutShare.visibility = View.GONE
            } else {
                fragment.binding.textUseData.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_arrowup_01, 0, 0, 0)
                fragment.binding.layoutShare.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows a blocking progress alert, then fetches usage with the URL that DataUsageInfo3 builds
     * from the service item.
     */
    private fun loadRoamingData(item_service: String) {
        val req = DataUsageInfo3()
        (activity as CustomActivity).showProgressAlert(false, null)
        ApiClient.getJson(
            activity,
            req.buildUrl(item_service),
            object : ApiCallback {
                override fun onComplete(output: JSONObject) {
                    try {
                        // Parsing fills req itself, and that same object is then bound. A parse or
                        // bind exception shows the generic error instead of a half-filled screen.
                        req.parseResponse(output)
                        onDataLoaded(this@RoamingDataFragment, req)
                    } catch (e: Exception) {
                        (activity as CustomActivity).errorAlert()
                    } finally {
                        (activity as CustomActivity).dismissProgressAlert()
                    }
                }

                override fun onError(
                    error: VolleyError,
                    errorCode: String,
                    errorMsg: String,
                    errMSgDesc: String
                ) {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert()
                }

                override fun onFail(error: CsVolleyError) {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert()
                }
            },
            RoamingDataFragment::class.java.simpleName
        )
    }

    /**
     * Requests the purchase with a fresh ReminderList. Its URL combines the product code with that
     * object's own code value.
     */
    private fun submitPurchase(productName: String, price: String, productCode: String) {
        val req = ReminderList()
        (activity as CustomActivity).showProgressAlert(false, null)
        ApiClient.getJson(
            activity,
            req.buildUrl(productCode, req.code),
            object : ApiCallback {
                override fun onComplete(output: JSONObject) {
                    try {
                        req.parse(output)

                        val bundle = Bundle()
                        // These keys match what RoamingPurchaseResultFragment reads back in
                        // onCreate and onViewCreated.
                        bundle.putSerializable("reminder", req.reminders)
                        bundle.putString(DataUsageInfo3.ADD_PRODUCT_NAME_KEY, productName)
                        bundle.putString(DataUsageInfo3.ADD_PRODUCT_PRICE_KEY, price)
                        FragmentUtils.hideAndReplaceFragment(
                            activity.supportFragmentManager,
                            hideFragment,
                            RoamingPurchaseResultFragment(),
                            R.id.custom_Layout,
                            bundle,
                            true, false, false
                        )
                    } catch (e: Exception) {
                        (activity as CustomActivity).errorAlert()
                    } finally {
                        (activity as CustomActivity).dismissProgressAlert()
                    }
                }

                override fun onError(
                    error: VolleyError,
                    errorCode: String,
                    errorMsg: String,
                    errMSgDesc: String
                ) {
                    (activity as CustomActivity).dismissProgressAlert()
                    // A non-empty server description is shown through this fragment's errorAlert.
                    // Otherwise the activity's generic error alert is shown.
                    if (errMSgDesc.isNullOrEmpty()) {
                        (activity as CustomActivity).errorAlert()
                    } else {
                        errorAlert(errMSgDesc)
                    }
                }

                override fun onFail(error: CsVolleyError) {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert()
                }
            },
            RoamingDataFragment::class.java.simpleName
        )
    }

    /**
     * An empty list hides the whole add-on section. Otherwise the old rows are cleared first, so a
     * later call does not duplicate products.
     */
    private fun populateProductList(data: List<Map<String, String>>) {
        if (data.isEmpty()) {
            binding.roamingAddDataLinear.visibility = View.GONE
        } else {
            binding.roamingAddDataLinear.visibility = View.VISIBLE
            binding.productListLinear.removeAllViews()
            val count = data.size
            for (i in 0 until count) {
                val view = LayoutInflater.from(activity).inflate(R.layout.roaming_product_item, null)
                val productName = view.findViewById<TextView>(R.id.product_name)
                val price = view.findViewById<TextView>(R.id.dollar)
                productName.text = data[i][DataUsageInfo3.ADD_PRODUCT_NAME_KEY]
                val dollars = data[i][DataUsageInfo3.ADD_PRODUCT_PRICE_KEY]
                val yuan = activity.resources.getString(R.string.yuan)
                // The price text is the raw value with the currency string appended, e.g. "199"
                // becomes "199" plus yuan.
                price.text = "$dollars$yuan"
                // The loop index is stored for onProductClicked to look up this row's map.
                view.tag = i
                binding.productListLinear.addView(view)
                view.setOnClickListener { view -> onProductClicked(data, this, view) }
            }
        }
    }

    private fun bindData(req: DataUsageInfo3) {

        binding.nopkgDesc1.text = req.name
        binding.nopkgDesc2.text = req.usedBeginDatetime
        binding.nopkgDesc3.text = req.usedEndDatetime

        // An empty noneData means usage figures exist. A non-empty one is treated as a message to
        // show instead of those figures.
        if (TextUtils.isEmpty(req.noneData)) {
            if (!TextUtils.isEmpty(req.allData)) {
                // Each total is shown only when present, with "MB" appended, e.g. "500" becomes
                // "500MB". Its row is made visible only then.
                binding.allDataTxt.text = req.allData + "MB"
                binding.roamingAlertQueryAllDataLinear.visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(req.remainingData)) {
                binding.remainingDataTxt.text = req.remainingData + "MB"
                binding.roamingAlertQueryRemainingDataLinear.visibility = View.VISIBLE
            }

            if (!TextUtils.isEmpty(req.usedData)) {
                binding.textUseData.text = req.usedData + "MB"
            }
            // On a shared plan, the used-data text becomes a tap target that expands the
            // personal/others breakdown, starting with the down arrow.
            if (req.isShare == "Y") {
                binding.textUseData
                    .setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_arrowdown_01, 0, 0, 0)
                binding.textUseData.setOnClickListener { view -> toggleProductList(this, view) }
                binding.textPersonData.text = req.personalUsedData + "MB"
                binding.textOtherData.text = req.othersUsedData + "MB"
                // On a shared plan only the leader gets the product list
                if (req.isLeader == "Y") { populateProductList(req.addProducts) }

            }
            else{
                populateProductList(req.addProducts)
            }
        } else {    // No data
            // With no data, all usage panels are hidden and only the message is shown. Products
            // are still offered regardless of sharing or leader status.
            binding.layoutRoamingInternetTraffic.visibility = View.GONE
            binding.roamingAlertQueryAllDataLinear.visibility = View.GONE
            binding.roamingAlertQueryRemainingDataLinear.visibility = View.GONE
            binding.roamingAlertUseRemainingDataLinear.visibility = View.GONE

            binding.noneData.text = req.noneData
            binding.noneDataLinear.visibility = View.VISIBLE

            populateProductList(req.addProducts)
        }

        // Populate reminders
        if (req.reminders.isNotEmpty()) {
            binding.subReminderLinear.removeAllViews()
            for (j in req.reminders.indices) {
                val remindView = LayoutInflater.from(activity).inflate(R.layout.update_4g_reminder_item, null)
                val order = remindView.findViewById<TextView>(R.id.order)
                val reminder = remindView.findViewById<TextView>(R.id.purchase_reminder)
                // Numbering starts at 1, so index 0 is shown as "1.".
                order.text = "${j + 1}."
                reminder.text = req.reminders[j]
                binding.subReminderLinear.addView(remindView)
            }
        }
    }

    /**
     * Shows a server-supplied error description with a single OK button, rendered as HTML with
     * only phone links made clickable.
     */
    fun errorAlert(errMSgDesc: String) {
        val connectManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var message = errMSgDesc
        // When no active network is reported, the server text is replaced with the generic network
        // error string.
        if (connectManager.activeNetworkInfo == null) {
            message = resources.getString(R.string.networkerror)
        }
        val alert = ButtonAlertDialog(activity)
        alert.setDialogTitle("")
        alert.setAutoLinkWeb(false)
        alert.setUseHtml(true)
        alert.setPhoneLinkOnly(true)
        alert.setContent(message)
        alert.setButtonTexts(arrayOf(resources.getString(R.string.sure)))
        alert.setListener { v, i ->  ignoreDialogClick(v, i) }
        alert.show()
    }
}
