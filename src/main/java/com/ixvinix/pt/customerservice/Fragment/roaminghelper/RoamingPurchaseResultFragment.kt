/*
 * Shows the result screen after a roaming add-on purchase succeeds. It reads the reminders,
 * product name and price that RoamingDataFragment.submitPurchase put in its arguments. onCreate
 * sets the toolbar title and loads the reminders. onViewCreated pads the layout below the bars,
 * fills in the name and price, and lists the reminders.
 */
package com.ixvinix.pt.customerservice.Fragment.roaminghelper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment
import com.ixvinix.pt.customerservice.databinding.RoamingHelperInternetSuccessBinding
import com.ixvinix.pt.customerservice.models.DataUsageInfo3
import com.ixvinix.pt.customerservice.util.DisplayUtils

/**
 * 漫遊數據查詢-加值商品購買成功
 */

class RoamingPurchaseResultFragment: ToolbarFragment() {

    private lateinit var binding: RoamingHelperInternetSuccessBinding
    private lateinit var configManager: CustomerParam
    /**
     * Replaced in onCreate by the "reminder" argument.
     */
    private var reminders: ArrayList<String> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configManager = CustomerParam()
        setToolBarTitle(activity.getString(R.string.content_title_roaming_data_search).replace("\n", ""))
        // The "reminder" argument is required. A missing entry makes the cast of null to a
        // non-null list throw.
        reminders = requireArguments().getSerializable("reminder") as ArrayList<String>
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RoamingHelperInternetSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rootLinear = view.findViewById<LinearLayout>(R.id.root)
        val paddingTop = DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.getActionBarHeight(activity)
        // Offsets the root by the status bar plus action bar heights so the content starts below
        // them.
        rootLinear.setPadding(0, paddingTop, 0, 0)
        val productName = view.findViewById<TextView>(R.id.product_name)
        val dollar = view.findViewById<TextView>(R.id.dollar)
        productName.text = requireArguments().getString(DataUsageInfo3.ADD_PRODUCT_NAME_KEY)
        // The price string gets the currency text appended, so "199" shows as "199" followed by
        // the yuan string.
        dollar.text = requireArguments().getString(DataUsageInfo3.ADD_PRODUCT_PRICE_KEY) + activity.resources.getString(
                R.string.yuan
            )

        // With no reminders, the layout's existing contents stay as they are. Otherwise the
        // container is cleared before the rows are added.
        if (reminders.isNotEmpty()) {
            binding.subReminderLinear.removeAllViews()
            for (j in reminders.indices) {
                val remindView =
                    LayoutInflater.from(activity).inflate(R.layout.update_4g_reminder_item, null)
                val order = remindView.findViewById<TextView>(R.id.order)
                val reminder = remindView.findViewById<TextView>(R.id.purchase_reminder)
                // Rows are numbered from 1, so the first reminder shows "1.".
                order.text = "${j + 1}."
                reminder.text = reminders[j]
                binding.subReminderLinear.addView(remindView)
            }
        }
    }

}
