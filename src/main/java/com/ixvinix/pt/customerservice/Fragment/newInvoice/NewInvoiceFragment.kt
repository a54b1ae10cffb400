/*
 * Shows a customer's invoices and discount items for one month, chosen from the current month and
 * the five before it. onCreateView builds the month options first and derives the begin and end
 * dates from the first option. loadInvoices then fetches API type CI0039 once per flag: "N" fills
 * invoiceItems and "Y" fills discountItems, keeping only DISC rows. Each list has its own
 * RecyclerView and its own empty-state view. Tapping a row opens a detail fragment with that row's
 * fields in a Bundle. Errors open one reusable bottom-sheet dialog, and its confirm button leaves
 * the screen.
 */
package com.ixvinix.pt.customerservice.Fragment.newInvoice

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.Fragment.bill.BillFragment
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.NewDashboardFragment
import com.ixvinix.pt.customerservice.databinding.FragmentNewInvoiceBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils

import org.json.JSONObject

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * Holds the fetched lists across view changes, so onResume can redraw from memory instead of
 * fetching again.
 */
class NewInvoiceFragment : BaseFragment() {
    /**
     * Created lazily by showMessage and then reused, so repeated errors share one dialog.
     */
    private var optionDialog: AlertBottomSheet? = null
    private lateinit var binding: FragmentNewInvoiceBinding
    /**
     * Six maps with "year", a two-digit "month" and a "date" label, where index 0 is the current
     * month; indexes match monthLabels and the picker position.
     */
    private val monthOptions = ArrayList<HashMap<String, String>>()
    /**
     * Rows from "N" responses, with every field stored as a string; an empty list makes onResume
     * fetch again.
     */
    private val invoiceItems = ArrayList<HashMap<String, String>>()
    /**
     * Only the rows whose item_type is "DISC" from "Y" responses.
     */
    private val discountItems = ArrayList<HashMap<String, String>>()
    /**
     * Display labels in the same order as monthOptions; the title and the month picker both read
     * them.
     */
    private val monthLabels = ArrayList<String>()
    private lateinit var cpm: CustomerParam
    /**
     * year, month and day describe the selected month, and beginDate and endDate are built from
     * them as yyyy/MM/dd query values; they are written here at start and by MonthPickListener.
     */
    private lateinit var year: String
    private lateinit var month: String
    private lateinit var day: String
    private lateinit var beginDate: String
    private lateinit var endDate: String



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNewInvoiceBinding.inflate(inflater, container, false)
        // Must run before the lines below, which read index 0 and would otherwise throw
        // IndexOutOfBounds.
        initMonthOptions()
        year = monthOptions[0]["year"].toString()
        month = monthOptions[0]["month"].toString()
        // Last day of the selected month; for example, March 2024 gives beginDate 2024/03/01 and
        // endDate 2024/03/31.
        day = computeDaysInMonth(0)
        beginDate = "$year/$month/01"
        endDate = "$year/$month/$day"
        binding.titleText.text = monthLabels[0]
        // Set click listener for the action layout to show the month selection dialog
        binding.actionLayout.setOnClickListener { v: View ->
            onMonthPickClick(
                v
            )
        }
        return binding.root
    }

    /**
     * Runs before onCreateView, so cpm exists before any list click uses it; the cast fails if the
     * host is not a MainActivity.
     */
    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        setByToolbarUtil(true, false)
        (activity as MainActivity).setlinevisibility(View.GONE)
        cpm = CustomerParam()
    }

    override fun onResume() {
        super.onResume()
        // An empty list means it was never loaded or the last reply held nothing, so the data is
        // fetched again; otherwise a new adapter is built from the cached rows, for example when
        // coming back from a detail screen.
        if (invoiceItems.size == 0) {
            loadInvoices("N")
        } else {
            renderInvoiceList()
        }
        // Runs independently of the invoice branch, so on first resume two requests are in flight
        // at once.
        if (discountItems.size == 0) {
            loadInvoices("Y")
        } else {
            renderDiscountList()
        }
    }

    /**
     * Fetches one month's rows for flag "N" (invoices) or "Y" (discounts) and shows the matching
     * list or empty state. Each path of the callback dismisses the progress alert shown here.
     */
    private fun loadInvoices(flag: String) {
        (activity as CustomActivity).showProgressAlert(false, null)
        // The query carries app metadata, the token, the request type and the selected date range.
        val url = Uri.parse(CustomerParam.apiUrl).buildUpon()
            .appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("token", CustomerParam.token)
            .appendQueryParameter("type", "CI0039")
            .appendQueryParameter("begin_date", beginDate)
            .appendQueryParameter("end_date", endDate)
            .appendQueryParameter("flag", flag)
            .build().toString()
        ApiClient.getJson(activity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                AppLog.logDebug("csapp", response.toString())
                try {
                    // optJSONArray gives null when "guidata" is missing or not an array, and that
                    // is handled the same as an empty array.
                    val guiArray = response.optJSONArray("guidata")
                    if (guiArray != null && guiArray.length() > 0) {
                        if (flag == "Y") {
                            // Cleared before refilling so that a new month replaces the old rows.
                            discountItems.clear()
                            for (i in 0 until guiArray.length()) {
                                val item = HashMap<String, String>()
                                // optJSONObject gives null for an element that is not an object;
                                // the has() call below then throws and ends in the catch block.
                                val obj = guiArray.optJSONObject(i)
                                val itemType = obj.optString("item_type")
                                // Rows of any other item_type are dropped, so a non-empty reply
                                // can still leave discountItems empty.
                                if (itemType == "DISC") {
                                    // Each field is copied only when the key exists; missing keys
                                    // become "" so that readers never get a null for a known key.
                                    item["buyer_type"] = if (obj.has("buyer_type")) obj.optString("buyer_type") else ""
                                    item["tran_type"] = if (obj.has("tran_type")) obj.optString("tran_type") else ""
                                    item["item_type"] = if (obj.has("item_type")) obj.optString("item_type") else ""
                                    item["item_no"] = if (obj.has("item_no")) obj.optString("item_no") else ""
                                    item["item_date"] = if (obj.has("item_date")) obj.optString("item_date") else ""
                                    item["item_status"] = if (obj.has("item_status")) obj.optString("item_status") else ""
                                    item["tot_amount"] = if (obj.has("tot_amount")) obj.optString("tot_amount") else ""
                                    item["gui_amt"] = if (obj.has("gui_amt")) obj.optString("gui_amt") else ""
                                    item["untaxed_amt"] = if(obj.has("untaxed_amt")) obj.optString("untaxed_amt") else ""
                                    item["tax_amt"] = if (obj.has("tax_amt")) obj.optString("tax_amt") else ""
                                    item["tax_free_amt"] = if (obj.has("tax_free_amt")) obj.optString("tax_free_amt") else ""
                                    item["carrier_type"] = if (obj.has("carrier_type")) obj.optString("carrier_type") else ""
                                    item["carrier_id1"] = if (obj.has("carrier_id1")) obj.optString("carrier_id1") else ""
                                    item["carrier_id2"] = if (obj.has("carrier_id2")) obj.optString("carrier_id2") else ""
                                    item["nature_type"] = if (obj.has("nature_type")) obj.optString("nature_type") else ""
                                    item["billing_period"] = if (obj.has("billing_period")) obj.optString("billing_period") else ""
                                    item["bill_nbr"] = if (obj.has("bill_nbr")) obj.optString("bill_nbr") else ""
                                    discountItems.add(item)
                                }
                            }
                            // Covers a reply that had rows but no DISC rows.
                            if (discountItems.size > 0) {
                                renderDiscountList()
                            } else {
                                // The discount list uses footerLayout and invoiceList as its empty
                                // and list views; the invoice list uses emptyLayout and itemList.
                                binding.footerLayout.visibility = View.VISIBLE
                                binding.invoiceList.visibility = View.GONE
                            }
                        } else {
                            invoiceItems.clear()
                            // Unlike the discount branch, every row is kept without checking
                            // item_type.
                            for (i in 0 until guiArray.length()) {
                                val item = HashMap<String, String>()
                                val obj = guiArray.optJSONObject(i)
                                item["buyer_type"] = if (obj.has("buyer_type")) obj.optString("buyer_type") else ""
                                item["tran_type"] = if (obj.has("tran_type")) obj.optString("tran_type") else ""
                                item["item_type"] = if (obj.has("item_type")) obj.optString("item_type") else ""
                                item["item_no"] = if (obj.has("item_no")) obj.optString("item_no") else ""
                                item["item_date"] = if (obj.has("item_date")) obj.optString("item_date") else ""
                                item["item_status"] = if(obj.has("item_status")) obj.optString("item_status") else ""
                                item["tot_amount"] = if (obj.has("tot_amount")) obj.optString("tot_amount") else ""
                                item["gui_amt"] = if (obj.has("gui_amt")) obj.optString("gui_amt") else ""
                                item["untaxed_amt"] = if (obj.has("untaxed_amt")) obj.optString("untaxed_amt") else ""
                                item["tax_amt"] = if (obj.has("tax_amt")) obj.optString("tax_amt") else ""
                                item["tax_free_amt"] = if (obj.has("tax_free_amt")) obj.optString("tax_free_amt") else ""
                                item["carrier_type"] = if (obj.has("carrier_type")) obj.optString("carrier_type") else ""
                                item["carrier_id1"] = if (obj.has("carrier_id1")) obj.optString("carrier_id1") else ""
                                item["carrier_id2"] = if (obj.has("carrier_id2")) obj.optString("carrier_id2") else ""
                                item["nature_type"] = if (obj.has("nature_type")) obj.optString("nature_type") else ""
                                item["billing_period"] = if (obj.has("billing_period")) obj.optString("billing_period") else ""
                                item["bill_nbr"] = if (obj.has("bill_nbr")) obj.optString("bill_nbr") else ""
                                item["no_tax_amt"] = if (obj.has("no_tax_amt")) obj.optString("no_tax_amt") else ""
                                item["format_billing_period"] = if (obj.has("format_billing_period")) obj.optString("format_billing_period") else ""
                                item["format_item_date"] = if (obj.has("format_item_date")) obj.optString("format_item_date") else ""
                                // The nested array is kept as its JSON text for the detail screen;
                                // getJSONArray throws if the value is not an array, which ends in
                                // the catch block.
                                item["receipts_detail"] = if (obj.has("receipts_detail")) obj.getJSONArray("receipts_detail").toString() else ""
                                invoiceItems.add(item)
                            }
                            // Reached only with at least one row, because every element is kept.
                            renderInvoiceList()
                        }
                    } else {
                        // With no rows, the list is still cleared, so the previous month's data is
                        // not shown and the next onResume fetches again.
                        if (flag == "Y") {
                            discountItems.clear()
                            binding.footerLayout.visibility = View.VISIBLE
                            binding.invoiceList.visibility = View.GONE
                        } else {
                            invoiceItems.clear()
                            binding.emptyLayout.visibility = View.VISIBLE
                            binding.itemList.visibility = View.GONE
                        }
                    }
                } catch (e: Exception) {
                    if (this@NewInvoiceFragment.isAdded) {
                        val errorMsg = resources.getString(R.string.einvoicing_error)
                        showMessage(errorMsg, true)
                    } else {
                        showMessage("目前無法順利查詢結果，\n請稍後再試!", true)
                    }
                } finally {
                    (activity as CustomActivity).dismissProgressAlert()
                }
            }

            // On error the lists keep their previous contents, so after a month change the old
            // month's rows stay on screen.
            override fun onError(
                error: VolleyError,
                errorCode: String,
                errorMsg: String,
                errMSgDesc: String
            ) {
                (activity as? CustomActivity)?.dismissProgressAlert()
                if (!this@NewInvoiceFragment.isAdded) {
                    showMessage("目前無法順利查詢結果，\\n請稍後再試!", true)
                    return
                }
                val errorStr = activity.resources.getString(R.string.einvoicing_error)
                showMessage(errorStr, true)
            }

            override fun onFail(error: CsVolleyError) {
                (activity as? CustomActivity)?.dismissProgressAlert()
                // Returns without a message when the fragment is detached.
                if (!this@NewInvoiceFragment.isAdded) return
                val errorStr = resources.getString(R.string.einvoicing_error)
                showMessage(errorStr, true)
            }
        }, NewInvoiceFragment::class.java.simpleName)
    }

    /**
     * Appends six entries, the current month and the five before it, wrapping into the previous
     * year. For example, January 2024 gives 113年01月, then 112年12月, 112年11月 and so on down to
     * 112年08月. Calendar months start at 0, hence the +1.
     */
    private fun initMonthOptions() {
        val now = Calendar.getInstance()
        var currentYear = now[Calendar.YEAR]
        var currentMonth = now[Calendar.MONTH] + 1
        for (i in 0..5) {
            // The first entry is the current month, each later one steps back a month
            if (0 != i) {
                // Decrements before the wrap check, so a step back from month 1 reaches 0 and is
                // turned into December of the year before.
                currentMonth--
            }
            if (currentMonth == 0) {
                currentYear--
                currentMonth = 12
            }

            val date = HashMap<String, String>()
            date["year"] = currentYear.toString()
            // Months below 10 get a leading zero, so that "month" matches the "01".."12" keys in
            // computeDaysInMonth and the yyyy/MM/dd query format.
            if (currentMonth < 10) {
                // The label year is the Gregorian year minus 1911, the Republic of China era year;
                // for example, 2024 becomes 113.
                date["date"] = "${(currentYear - 1911)}年0${currentMonth}月"
                date["month"] = "0$currentMonth"
                monthLabels.add("${(currentYear - 1911)}年0${currentMonth}月")
            } else {
                date["date"] = "${(currentYear - 1911)}年${currentMonth}月"
                date["month"] = currentMonth.toString()
                monthLabels.add("${(currentYear - 1911)}年${currentMonth}月")
            }
            monthOptions.add(date)
        }
    }



    /**
     * Maps the two-digit month at index to its last day as a string. Any value outside the two
     * lists, February included, goes to the else branch. There a year divisible by 4 gives "29"
     * (2024 gives 29, 2023 gives 28).
     */
    private fun computeDaysInMonth(index: Int): String {
        val month = monthOptions[index]["month"]
        return when (month) {
            "01", "03", "05", "07", "08", "10", "12" -> "31"
            "04", "06", "09", "11" -> "30"
            else -> {
                // February: check for leap year
                val year = monthOptions[index]["year"]!!.toInt()
                if (year % 4 == 0) "29" else "28"
            }
        }
    }

    /**
     * The picker values come from monthLabels, so the selected position indexes monthOptions
     * directly.
     */
    private fun onMonthPickClick(view: View) {
        val monthDialog = AlertBottomSheet(activity)
        monthDialog.setDialogTitle("請選擇月份")
        monthDialog.setNumberPickerValues(monthLabels.toTypedArray())
        monthDialog.setButtonTexts(arrayOf("選取"))
        monthDialog.setButtonClickListener(MonthPickListener(this, monthDialog))
        monthDialog.show()
    }

    /**
     * A nested class, not an inner one, so it gets the fragment explicitly; Kotlin still lets it
     * reach the outer class's private members.
     */
    class MonthPickListener(
        private val fragment: NewInvoiceFragment,
        private val dialog: AlertBottomSheet
    ) : AlertBottomSheet.ButtonActionListener {
        override fun action(view: View?, index: Int) {
            // Reads the picker's selectedNumber, not the index argument, which is the pressed
            // button's index.
            fragment.binding.titleText.text = fragment.monthLabels[dialog.selectedNumber]
            fragment.year = fragment.monthOptions[dialog.selectedNumber]["year"].toString()
            fragment.month = fragment.monthOptions[dialog.selectedNumber]["month"].toString()
            fragment.day = fragment.computeDaysInMonth(dialog.selectedNumber)
            // Rebuilds the date range in the same form as onCreateView; for example, choosing
            // 113年02月 gives 2024/02/01 to 2024/02/29.
            fragment.beginDate = "${fragment.year}/${fragment.month}/01"
            fragment.endDate = "${fragment.year}/${fragment.month}/${fragment.day}"
            // Both lists are fetched again for the new range, and each replaces its rows only when
            // its own reply arrives.
            fragment.loadInvoices("Y")
            fragment.loadInvoices("N")
        }
    }

    /**
     * Shows the discount list and builds a new adapter over the discountItems list, with a click
     * handler per row.
     */
    private fun renderDiscountList() {
        binding.footerLayout.visibility = View.GONE
        binding.invoiceList.visibility = View.VISIBLE
        val adapter = DiscountListAdapter(discountItems, activity)
        // Logs analytics and a click event, then opens the discount detail screen for the tapped
        // row.
        adapter.setOnItemClickListener { position ->
            AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "過去帳務", "UIUX_過去帳務_折讓單查詢")
            cpm.trackClick(activity, "url", "http://csapp.example/UIUXPastRefundView")
            // The current fragment must be a NewDashboardFragment, or this cast throws. The
            // detail screen is placed in custom_Layout.
            val currentFragment = (activity as MainActivity).nowFragment
            // position indexes discountItems directly, so the adapter must keep the list's order.
            val bundle = buildDiscountArgs(position)
            // When the current fragment is a NewDashboardFragment with a non-null
            // transmissionFragment, that fragment is hidden; otherwise the current fragment itself
            // is passed.
            FragmentUtils.hideAndReplaceFragment(
                activity.supportFragmentManager,
                (currentFragment as? NewDashboardFragment)?.transmissionFragment ?: currentFragment,
                DiscountSubListFragment(),
                R.id.custom_Layout,
                bundle, true, true, false
            )
        }
        binding.invoiceList.layoutManager = LinearLayoutManager(activity)
        binding.invoiceList.adapter = adapter
    }

    /**
     * Copies five fields of one discount row; any of them may be "" if the reply lacked the key.
     */
    private fun buildDiscountArgs(index: Int): Bundle {
        val bundle = Bundle()
        bundle.putString("item_date", discountItems[index]["item_date"])
        bundle.putString("item_no", discountItems[index]["item_no"])
        bundle.putString("tot_amount", discountItems[index]["tot_amount"])
        bundle.putString("untaxed_amt", discountItems[index]["untaxed_amt"])
        bundle.putString("tax_amt", discountItems[index]["tax_amt"])
        return bundle
    }

    /**
     * Copies the fields the invoice detail screen reads, with "title" set to the invoice's
     * item_no.
     */
    private fun buildInvoiceArgs(index: Int): Bundle {
        val bundle = Bundle()
        bundle.putString("nature_type", invoiceItems[index]["nature_type"])
        bundle.putString("item_date", invoiceItems[index]["item_date"])
        bundle.putString("item_no", invoiceItems[index]["item_no"])
        bundle.putString("tot_amount", invoiceItems[index]["tot_amount"])
        bundle.putString("format_billing_period", invoiceItems[index]["format_billing_period"])
        bundle.putString("carrier_type", invoiceItems[index]["carrier_type"])
        bundle.putString("carrier_id1", invoiceItems[index]["carrier_id1"])
        bundle.putString("carrier_id2", invoiceItems[index]["carrier_id2"])
        bundle.putString("gui_amt", invoiceItems[index]["gui_amt"])
        bundle.putString("tax_free_amt", invoiceItems[index]["tax_free_amt"])
        bundle.putString("no_tax_amt", invoiceItems[index]["no_tax_amt"])
        bundle.putString("tax_amt", invoiceItems[index]["tax_amt"])
        bundle.putString("receipts_detail", invoiceItems[index]["receipts_detail"])
        bundle.putString("tot_amount", invoiceItems[index]["tot_amount"])
        bundle.putString("title", invoiceItems[index]["item_no"])
        return bundle
    }

    /**
     * Same flow as renderDiscountList, but over invoiceItems, using the emptyLayout and itemList
     * views and opening InvoiceDetailFragment.
     */
    private fun renderInvoiceList() {
        binding.emptyLayout.visibility = View.GONE
        binding.itemList.visibility = View.VISIBLE

        // The same adapter class serves both lists, because both hold the same map-of-strings
        // rows.
        val adapter = DiscountListAdapter(invoiceItems, activity)
        adapter.setOnItemClickListener { position ->
            AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "過去帳務", "UIUX_過去帳務_電子發票/載具查詢")
            cpm.trackClick(activity, "url", "http://csapp.example/UIUXPastFapiaoView")
            val currentFragment = (activity as MainActivity).nowFragment
            val bundle = buildInvoiceArgs(position)
            FragmentUtils.hideAndReplaceFragment(
                activity.supportFragmentManager,
                (currentFragment as? NewDashboardFragment)?.transmissionFragment ?: currentFragment,
                InvoiceDetailFragment(),
                R.id.custom_Layout,
                bundle, true, true, false
            )
        }
        binding.itemList.layoutManager = LinearLayoutManager(activity)
        binding.itemList.adapter = adapter
    }


    /**
     * Shows msg in the shared bottom sheet when the fragment is attached; pop decides whether its
     * confirm button leaves the screen. Any exception while building the dialog is only printed.
     */
    fun showMessage(msg: String, pop: Boolean) {
        try {
            if (!isAdded) return
            if (optionDialog == null) optionDialog = AlertBottomSheet(activity)
            optionDialog?.setDialogTitle(getString(R.string.remind_you))
            optionDialog?.setContent(msg)

            val btnStr = arrayOf(resources.getString(R.string.sure))
            optionDialog?.setButtonTexts(btnStr)
            // The listener is replaced on each call, so the latest pop value decides what confirm
            // does.
            optionDialog?.setButtonClickListener(PopBackListener(pop, this))
            // Not shown again while already open, so two failing fetches update one dialog instead
            // of stacking two.
            if (optionDialog?.isShowing == false) optionDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the single button of the message dialog; when pop is true, pressing it leaves this
     * screen.
     */
    class PopBackListener(private val pop: Boolean, private val fragment: NewInvoiceFragment) :
        AlertBottomSheet.ButtonActionListener {
        override fun action(dialog: View?, which: Int) {
            when (which) {
                0 -> if (pop) {
                    // requireArguments throws if the fragment was opened without arguments.
                    val from = fragment.requireArguments().getString("from")
                    // Only an exact match with BillFragment.sourceTag takes the single pop; a
                    // null, empty or different "from" takes the home-then-pop path.
                    if (from != null && from.isNotEmpty() && from == BillFragment.sourceTag) {
                        // 從 BillFragment 進入，直接 popBackStack
                        FragmentUtils.popBackStack(fragment.activity.supportFragmentManager, true)
                    } else {
                        // 其餘情況先回到首頁再 popBackStack
                        (fragment.activity as MainActivity).popBackToHomeFragment(fragment.activity.supportFragmentManager)
                        // Runs after popBackToHomeFragment, so the pop applies to the back stack
                        // that call leaves behind.
                        FragmentUtils.popBackStack(fragment.activity.supportFragmentManager, true)
                    }
                }

                else -> {}
            }
        }
    }
}
