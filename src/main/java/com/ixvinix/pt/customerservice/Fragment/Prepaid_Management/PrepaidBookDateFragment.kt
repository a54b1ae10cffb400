/*
 * Lets the user pick a booking date for a prepaid plan, limited to the range carried in the plan
 * from the fragment arguments, and passes that date and an email on to PrepaidFeaturesFragment2.
 * onCreate reads the Base64-encoded number and the plan from the arguments, and onViewCreated then
 * calls setUI, which shows the decoded number and the plan's reminders and wires both click
 * handlers. Tapping the date field opens a picker that allows only days from start_date through
 * end_date. Choosing a day writes it as year/month/day and reveals the confirm button. Confirming
 * adds the email and the shown date to the same arguments bundle and hands it to the next
 * fragment.
 */
package com.ixvinix.pt.customerservice.Fragment.Prepaid_Management

import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.PrepaidManagementBookStoredBinding
import com.ixvinix.pt.customerservice.models.ApplyOptions
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar

class PrepaidBookDateFragment : BaseFragment() {
    /**
     * Inflated in onCreateView, so setUI and the click handlers may only touch it after that.
     */
    private lateinit var binding: PrepaidManagementBookStoredBinding

    /**
     * Read from the arguments in onCreate and dereferenced with !! throughout, so the arguments
     * must always carry it.
     */
    private var plan: ApplyOptions? = null
    private var phoneNumber: String? = null
    private lateinit var screenHelper: CustomerParam

    private val onDateFieldClickListener: View.OnClickListener =
        View.OnClickListener { view: View -> onDateFieldClick(view) }

    private fun onDateFieldClick(view: View) {
        // All three plan values are parsed with the plan's own format pattern, so start_date and
        // end_date must match it or parsing throws.
        val startDate = plan!!.start_date
        val endDate = plan!!.end_date
        val dateFormat = plan!!.format

        val AvailableDays = buildDateRange(startDate, endDate, dateFormat).toTypedArray<Calendar>()
        val simpleDateFormat = SimpleDateFormat(plan!!.format)

        val date = simpleDateFormat.parse(plan!!.start_date)
        val calendar = Calendar.getInstance()
        calendar.setTime(date)

        // The picker opens on start_date; Calendar.MONTH is zero-based, which is the month index
        // newInstance takes.
        val datePickerDialog = DatePickerDialog.newInstance(
            onDateSetListener, calendar.get(Calendar.YEAR), calendar.get(
                Calendar.MONTH
            ), calendar.get(Calendar.DAY_OF_MONTH)
        )
        datePickerDialog.setAccentColor(
            ContextCompat.getColor(
                activity,
                R.color.date_dialog_color
            )
        )
        // Only days produced by buildDateRange can be chosen, so days outside the plan's range are
        // disabled.
        datePickerDialog.setSelectableDays(AvailableDays)
        datePickerDialog.setOnDateSetListener(onDateSetListener)

        datePickerDialog.show(activity.supportFragmentManager, "DatePickerDialog")
    }

    private val onDateSetListener =
        DatePickerDialog.OnDateSetListener { view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int ->
            onDateSet(
                view, year, monthOfYear, dayOfMonth
            )
        }

    /**
     * monthOfYear arrives zero-based, so one is added; day and month are zero-padded so the result
     * is always eight digits (four-digit year, two-digit month, two-digit day), which
     * formatDisplayDate slices at fixed offsets. Example: monthOfYear 2 and dayOfMonth 5 give "03"
     * and "05".
     */
    private fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        var day = dayOfMonth.toString()
        var month = (monthOfYear + 1).toString()
        if (dayOfMonth < 10) {
            day = "0$day"
        }
        if ((monthOfYear + 1) < 10) {
            month = "0$month"
        }
        val selectDate = year.toString() + month + day

        binding.bookDateText.setText(formatDisplayDate(selectDate))

        // The new layout params replace the scroll view's old ones and reserve 56 dp at the bottom
        // for the now visible confirm button; at density 2 that is 112 px.
        val displayMetrics = DisplayMetrics()
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)
        val params: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        params.bottomMargin = (56 * displayMetrics.density).toInt()
        binding.scrollView.setLayoutParams(params)
        binding.changeButton.setVisibility(View.VISIBLE)
    }

    /**
     * Splits an eight-digit string at offsets 4 and 6 and joins the parts with slashes; the day
     * part takes everything after offset 6. An empty input returns an empty string.
     */
    private fun formatDisplayDate(selectDate: String): String {
        var selectDate = selectDate
        if (!TextUtils.isEmpty(selectDate)) {
            val year = selectDate.substring(0, 4)
            val month = selectDate.substring(4, 6)
            val day = selectDate.substring(6, selectDate.length)
            selectDate = "$year/$month/$day"
        } else {
            selectDate = ""
        }
        return selectDate
    }

    private val onConfirmClickListener: View.OnClickListener =
        View.OnClickListener { view: View -> onConfirmClick(view) }

    /**
     * requireArguments returns this fragment's own bundle, so the email and date are added to the
     * arguments this fragment was created with, then passed on. The date is the displayed slash
     * form, or whatever the field holds if no day was picked.
     */
    private fun onConfirmClick(view: View) {
        val bundle: Bundle = requireArguments()
        bundle.putString("email", binding.mailEdit.getText().toString())
        bundle.putString("bookdate", binding.bookDateText.getText().toString())
        FragmentUtils.hideAndReplaceFragment(
            activity.getSupportFragmentManager(),
            hideFragment,
            PrepaidFeaturesFragment2(),
            R.id.custom_Layout,
            bundle,
            true,
            false,
            false
        )
    }

    /**
     * Returns one Calendar per day from startDate to endDate, both ends included. If endDate comes
     * before startDate, the list is empty. Example: an end three days after the start gives four
     * entries.
     */
    private fun buildDateRange(
        startDate: String,
        endDate: String,
        dateFormat: String
    ): ArrayList<Calendar> {
        val dates = ArrayList<Calendar>()
        val sdf = SimpleDateFormat(dateFormat)

        var day = sdf.parse(startDate)
        val dayCal = Calendar.getInstance()
        dayCal.setTime(day)

        val lastDay = sdf.parse(endDate)
        val lastDayCal = Calendar.getInstance()
        lastDayCal.setTime(lastDay)

        while (dayCal.getTime().compareTo(lastDayCal.getTime()) <= 0) {
            sdf.format(day)
            // Each entry is a new Calendar, so stepping dayCal forward later does not change
            // entries already added.
            val entry = Calendar.getInstance()
            entry.setTime(day)
            dates.add(entry)
            dayCal.add(Calendar.DATE, 1)
            day = dayCal.getTime()
        }
        return dates
    }


    private fun setUI() {
        // The number argument is Base64 text; it is decoded without line wrapping and shown as
        // UTF-8.
        val decodedPhone = Base64.decode(phoneNumber, Base64.NO_WRAP)
        binding.numberText.setText(String(decodedPhone, Charsets.UTF_8))
        binding.changeButton.setOnClickListener(onConfirmClickListener)
        binding.bookDateText.setOnClickListener(onDateFieldClickListener)

        if (!plan!!.reminderList.isEmpty()) {
            // Existing children are cleared before the reminder rows are added, and each row is
            // numbered from 1.
            binding.subReminderLinear.removeAllViews()

            val count = plan!!.reminderList.size
            for (i in 0..<count) {
                val item = LayoutInflater.from(activity)
                    .inflate(R.layout.update_4g_reminder_item, null)


                val order = item.findViewById(R.id.order) as TextView
                val reminder = item.findViewById(R.id.purchase_reminder) as TextView

                order.setText((i + 1).toString() + ".")
                reminder.setText(plan!!.reminderList.get(i))
                binding.subReminderLinear.addView(item)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        screenHelper = CustomerParam()

        setToolBarTitle(activity.getString(R.string.prepaid_management_features2))
        // Must run before setUI, which reads phoneNumber and plan and is called from
        // onViewCreated.
        phoneNumber = requireArguments().getString("number")
        plan = requireArguments().getSerializable("CI0086") as ApplyOptions?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = PrepaidManagementBookStoredBinding.inflate(inflater, container, false)


        return binding.root

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When this fragment is shown again while PrepaidManagementFragment.skipNextResume is set,
        // it pops the back stack instead of staying visible.
        if (!hidden && PrepaidManagementFragment.skipNextResume) {
            FragmentUtils.popBackStack(activity.getSupportFragmentManager(), false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the root so content sits below the status bar and action bar.
        applyInsetsPadding(binding.root, StatusBarMode.StatusBarAndActionBar)

        setUI()

    }
}
