/*
 * Shows the details of one prepaid number. It decodes the Base64 "number" argument and fills
 * labels from the "store_style", "recharge_show" and "svc_name" arguments. It then builds a
 * numbered list of reminders from the JSON array string in "Reminder". Leaving through back or the
 * complete menu item sets PrepaidManagementFragment.skipNextResume and then pops the back stack.
 * PrepaidFeaturesFragment5.onHiddenChanged reads that flag and pops again when it becomes visible.
 */
package com.ixvinix.pt.customerservice.Fragment.Prepaid_Management

import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.CancelSuccessBinding
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONArray
import org.json.JSONException

class PrepaidDetailFragment : ToolbarFragment() {

    protected lateinit var model: CustomerParam
    private lateinit var binding: CancelSuccessBinding
    /**
     * Raw "Reminder" argument, filled by showReminders before it is parsed.
     */
    private var reminderJson: String? = null

    override fun onBackPressed() {
        // Set before popping so a PrepaidFeaturesFragment5 that becomes visible again sees the
        // flag in onHiddenChanged and leaves as well.
        PrepaidManagementFragment.skipNextResume = true
        FragmentUtils.popBackStack(activity.supportFragmentManager, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = CustomerParam()

        setToolBarTitle(getString(R.string.prepaid_management_bt6))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CancelSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The complete menu item exits the same way as back, flag first and then the pop.
        if (item.itemId == R.string.menu_complete) {
            PrepaidManagementFragment.skipNextResume = true
            FragmentUtils.popBackStack(activity.supportFragmentManager, true)
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)

        var number: String? = requireArguments().getString("number")
        // The argument arrives Base64-encoded; it is decoded without line wrapping and read as
        // UTF-8 text before display.
        number = String(Base64.decode(number, Base64.NO_WRAP), Charsets.UTF_8)

        binding.number.text = number

        // Only the exact value "S" picks the reservation-date label; any other value, including a
        // missing one, picks the cycle label. Both branches hide the cycle row and put
        // "recharge_show" in the same field, so only the type label differs.
        if (requireArguments().getString("store_style") == "S") { //儲值模式為儲值預約日時
            binding.prepaidManagementStoredType.text = activity.resources.getString(R.string.stored_reservation_date)
            binding.prepaidManagementStoredCycleLinear.visibility = View.GONE
            binding.storeReservationDate.text = requireArguments().getString("recharge_show")
        } else { //儲值模式為儲值循環期數
            binding.prepaidManagementStoredType.text = activity.resources.getString(R.string.stored_cycle)
            binding.prepaidManagementStoredCycleLinear.visibility = View.GONE
            binding.storeReservationDate.text = requireArguments().getString("recharge_show")
        }

        binding.productName.text = requireArguments().getString("svc_name")

        showReminders()
    }

    /**
     * A null or empty string, or an empty array such as "[]", hides the section. Otherwise each
     * element becomes one row numbered from 1, so ["a","b"] gives "1. a" and "2. b". A string that
     * is not a JSON array throws in the constructor; the error is logged and visibility is left
     * unchanged.
     */
    private fun showReminders() {
        reminderJson = requireArguments().getString("Reminder")

        if (TextUtils.isEmpty(reminderJson)) {
            binding.reminderLinear.visibility = View.GONE
            return
        }

        try {
            val jAry = JSONArray(reminderJson)
            if (jAry.length() == 0) {
                binding.reminderLinear.visibility = View.GONE
                return
            }

            binding.reminderLinear.visibility = View.VISIBLE
            for (i in 0 until jAry.length()) {
                // Shown numbers start at 1 while array indexes start at 0.
                val j = i + 1
                val v = activity.layoutInflater.inflate(R.layout.update_4g_reminder_item, null, false)
                val order = v.findViewById<TextView>(R.id.order)
                val purchaseReminder = v.findViewById<TextView>(R.id.purchase_reminder)
                order.text = j.toString() + "."
                purchaseReminder.text = jAry.getString(i)
                // Rows are appended to the sub-list inside the reminder section, one per array
                // element, in array order.
                binding.subReminderLinear.addView(v)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }
}
