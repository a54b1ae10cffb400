/*
 * Displays the outcome of a package change: the new package description and a numbered reminder
 * list. Both come from the arguments bundle that ChangeRatesFragment builds. The arguments are
 * read once in onCreate and rendered in onViewCreated. Rows are built the same way as on the
 * previous screen, with 15sp text and the second row in red.
 */
package com.ixvinix.pt.customerservice.Fragment.prepaid

import android.os.Bundle
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.PrepaidChangeRateSuccessBinding
import com.ixvinix.pt.customerservice.models.PackageChangeInfo2
import com.ixvinix.pt.customerservice.models.PackageReminder

import org.json.JSONException

class ChangeRatesResultFragment : BaseFragment() {

    private lateinit var binding: PrepaidChangeRateSuccessBinding
    private lateinit var desc: String
    /**
     * Starts empty and is replaced in onCreate by the list stored under KEY_REMINDER.
     */
    private var reminderList: ArrayList<String>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set custom toolbar title.
        setToolBarTitle(activity.resources.getString(R.string.change_rates))
        // requireArguments throws if the fragment has no arguments. A missing key yields null,
        // which toString turns into the text "null".
        desc = requireArguments().getString(PackageChangeInfo2.KEY_DESC).toString()
        // The cast requires the key to be present with an ArrayList value, as the previous screen
        // puts it.
        reminderList =
            requireArguments().getSerializable(PackageReminder.KEY_REMINDER) as ArrayList<String>
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        containerGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PrepaidChangeRateSuccessBinding.inflate(inflater, containerGroup, false)
        // The scroll view is the root, and it receives the inset padding below.
        return binding.scrollView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.scrollView.applyInsetsPadding(
            StatusBarMode.StatusBarAndActionBar
        )
        binding.programValueText.text = desc
        // Row i shows "i+1." and list[i]. For example, a two-item list gives "1." and "2.", and
        // the second row is red.
        reminderList?.let { list ->
            for (i in 0 until list.size) {
                val orderItem = activity.layoutInflater.inflate(
                    R.layout.update_4g_reminder_item, null,
                    false
                )
                val orderNum = orderItem.findViewById<View>(R.id.order) as TextView
                val orderContent =
                    orderItem.findViewById<View>(R.id.purchase_reminder) as TextView

                orderNum.setTextSize(COMPLEX_UNIT_SP, 15f)
                orderContent.setTextSize(COMPLEX_UNIT_SP, 15f)

                if (i == 1) {
                    orderContent.setTextColor(ContextCompat.getColor(activity, R.color.red))
                }
                orderNum.text = (i + 1).toString() + "."

                try {
                    orderContent.text = list[i]
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // Rows are appended in list order beneath the description.
                binding.remindersLayout.addView(orderItem)
            }
        }
    }


}
