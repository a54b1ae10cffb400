/*
 * Shows the carrier-billing quota dashboard: used versus total quota, per-service payment
 * switches, a reminder list and a date-range search for transaction records. callAPI runs when the
 * view is created and again each time the fragment is shown after being hidden. The dcbInfo
 * observer then stores the switch flags and the CreditLimitResponse, binds the click listeners,
 * builds the status block and fills the quota numbers. Tapping a service switch or the
 * change-quota row first records currentType, serviceType, methodTitle, methodSelected and
 * isMpMethod, then calls requestService. The service observer reads those fields back to choose
 * the next screen, so they must be set before the request goes out. Every navigation goes through
 * FragmentUtils.hideAndReplaceFragment into R.id.custom_Layout, which hides this fragment instead
 * of destroying it.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB

import android.app.DatePickerDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.ViewModel.DcbViewModel
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.Fragment.DCB.Auto.AutoPayFragment
import com.ixvinix.pt.customerservice.Fragment.Small_payment_quota_applicationl.IncreaseQuotaFragment
import com.ixvinix.pt.customerservice.Fragment.payment.Payment_CheckID_Fragment
import com.ixvinix.pt.customerservice.Fragment.payment.SmallPaymentWebviewFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.DcbWebViewActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.adapter.PaymentMethodAdapter
import com.ixvinix.pt.customerservice.adapter.ReminderAdapter
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.DcbDetailFragmentBinding
import com.ixvinix.pt.customerservice.databinding.DcbStatusBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.CreditLimitResponse
import com.ixvinix.pt.customerservice.models.ReminderModel2
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.AesCipher
import com.ixvinix.pt.customerservice.util.FragmentUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/**
 * Implements PaymentItemClickListener so that taps in paymentAdapter's rows in the prepayment
 * bottom sheet come back through onItemClick.
 */
class DcbFragment : BaseFragment(), PaymentMethodAdapter.PaymentItemClickListener {

    // ViewBinding
    private lateinit var mActivity: AppCompatActivity
    /**
     * Inflated in onCreateView; its contentScroll view, not a separate root, is what the fragment
     * returns as its view.
     */
    private lateinit var binding: DcbDetailFragmentBinding

    /**
     * Created in onAttach, so every trackClick call in the listeners below depends on the fragment
     * having been attached first.
     */
    private lateinit var cpm: CustomerParam

    /**
     * The value is stored in currentType before requestService, so the shared service observer can
     * tell whether a quota change or a switch toggle triggered the response.
     */
    enum class PaymentMode(val value: String) {
        Quota("Quota"),
        Switch("switch")
    }

    /**
     * Scratch values for the date pickers, refilled from the parsed field text before each dialog
     * opens; month is zero-based, as Calendar.MONTH returns it.
     */
    private var year = 0
    private var month = 0
    private var dayOfMonth = 0

    // 付款方式開關
    private var mpEnabled = false
    /**
     * Set from the dcbInfo response (true only when the status string equals 開啟), these three
     * flags drive the switch selection, the visibility of the setup links and where
     * updateStatusView places the status block.
     */
    private var googleEnabled = false
    private var appleEnabled = false

    // BottomSheet
    private lateinit var paymentMenu: AlertBottomSheet

    // Adapter
    private lateinit var paymentAdapter: PaymentMethodAdapter

    /**
     * Index into R.array.dcg_search_type; it labels tracking events and is passed on as the
     * "point" argument, as a string, to TransactionRecordFragment.
     */
    private var selectedCategory = 0

    // 狀態
    private var methodSelected = false
    /**
     * Together with methodSelected, this is captured in onPaymentMethodSelected and read only when
     * the service response arrives; methodSelected holds the switch's isSelected state at tap
     * time.
     */
    private var isMpMethod = false

    // VM 與 Model
    private lateinit var dcbQuotaModel: CreditLimitResponse
    /**
     * Scoped to this fragment by viewModels(), so the dcbInfo and service LiveData survive view
     * recreation while the fragment instance lives.
     */
    private val viewModel: DcbViewModel by viewModels()
    /**
     * Nullable because arguments may be absent, in which case the safe call leaves it null instead
     * of false.
     */
    private var isTst: Boolean? = false

    /**
     * These three fields carry context from the tap that started requestService to the service
     * observer, which builds the next screen's arguments from them.
     */
    private var serviceType: String = ""
    private var methodTitle: String = ""
    private var currentType: String = ""

    /**
     * DatePickerDialog reports a zero-based month, hence m + 1; single-digit parts get a leading
     * zero, so month index 2 and day 5 become "/03/05", matching dateFormat's yyyy/MM/dd for later
     * parsing.
     */
    private val startDateListener = DatePickerDialog.OnDateSetListener { _, y, m, d ->
        val monthStr = if ((m + 1).toString().length == 1) "0${m + 1}" else "${m + 1}"
        val dayStr = if (d.toString().length == 1) "0$d" else "$d"
        binding.dcbStatusText.setText("$y/$monthStr/$dayStr")
    }

    /**
     * Same formatting as startDateListener, but writes into the end-date field dcbDateText.
     */
    private val endDateListener = DatePickerDialog.OnDateSetListener { _, y, m, d ->
        val monthStr = if ((m + 1).toString().length == 1) "0${m + 1}" else "${m + 1}"
        val dayStr = if (d.toString().length == 1) "0$d" else "$d"
        binding.dcbDateText.setText("$y/$monthStr/$dayStr")
    }

    /**
     * Used both to format the preset ranges and to parse the field text back in the pickers and
     * the search check, so every value written into the fields must follow yyyy/MM/dd.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN)
    private var startDate: String = ""
    private var endDate: String = ""
    /**
     * Sets the end field to today and the start field to today minus daysBack. The start date
     * comes from DAY_OF_YEAR arithmetic that a lenient Calendar normalizes, so day 10 minus 30
     * lands in the last weeks of the previous year.
     */
    private fun showDateRange(daysBack: Int) {
        val currentDate = Date(System.currentTimeMillis())
        endDate = dateFormat.format(currentDate)
        binding.dcbDateText.setText(endDate)

        val calendar = Calendar.getInstance().apply {
            time = currentDate
            set(Calendar.DAY_OF_YEAR, get(Calendar.DAY_OF_YEAR) - daysBack)
        }
        startDate = dateFormat.format(calendar.time)
        binding.dcbStatusText.setText(startDate)
    }

    /**
     * Runs on every successful dcbInfo result; setOnClickListener replaces any earlier listener,
     * so repeated calls leave one handler per view rather than stacking them.
     */
    private fun bindClickListeners() {
        // DCB 額度明細
        binding.bottomBarLayout.setOnClickListener {
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "Dashboard",
                "DCB額度",
                "UIUX_DCB額度明細查詢_額度提升申請"
            )
            cpm.trackClick(
                activity,
                "url",
                "http://app.example/UIUXDCBInfoApplyRaise"
            )
            // Loads reminder data first and opens IncreaseQuotaFragment only after the request
            // succeeds.
            fetchDataAndOpenResult()
        }

        // 變更額度
        binding.chargeLayout.setOnClickListener {
            AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "DCB額度", "UIUX_DCB設定額度")
            cpm.trackClick(
                activity,
                "url",
                "http://app.example/UIUXDCBSetQuota"
            )

            // Marks this request as a quota change so that a "Y" service response opens
            // QuotaSettingFragment with dcbQuotaModel, which the dcbInfo observer has already set
            // before binding this listener.
            currentType = PaymentMode.Quota.value
            (activity as CustomActivity).showProgressAlert(false, null)

            // Passes the Quota tab with an empty service type; the progress dialog shown above is
            // dismissed by the service observer.
            viewModel.requestService(
                activity,
                DcbViewModel.DcbTab.Quota.value,
                "", DcbFragment::class.java.simpleName
            )
        }

        // 本月優惠
        binding.actionLayout.setOnClickListener {
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "Dashboard",
                "DCB額度",
                "UIUX_DCB額度明細查詢_本月優惠"
            )
            cpm.trackClick(
                activity,
                "url",
                "http://app.example/UIUXDCBInfoPromo"
            )
            // Opens the promotion page in an external handler; when no app can handle ACTION_VIEW,
            // the exception is printed and nothing else happens.
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://pse.is/ND66G")
                }
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        // 提前繳款
        binding.middleRowLayout.setOnClickListener {
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "Dashboard",
                "DCB額度",
                "UIUX_DCB提前繳款_內頁"
            )
            cpm.trackClick(
                activity,
                "url",
                "http://app.example/UIUXDCBInfoPrepay"
            )
            // paymentMenu is built in onViewCreated, before any listener is bound; the chosen row
            // comes back through onItemClick.
            paymentMenu.show()
        }

        // 最近 1 個月
        binding.cancelButton.setOnClickListener {
            cpm.trackClick(
                activity,
                "url",
                "http://app.example/UIUXDCBFilter^近1個月"
            )
            // The three range buttons act as a single-choice group: the tapped one gets the orange
            // background, white text and bold font, and the other two are reset to the bordered,
            // regular style.
            binding.cancelButton.run {
                setBackgroundResource(R.drawable.bg_orange_no_border_radius100)
                setTextColor(ContextCompat.getColor(activity, R.color.white))
                typeface = ResourcesCompat.getFont(mActivity, R.font.noto_sans_cjk_tc_bold)
            }
            binding.submitButton.run {
                setBackgroundResource(R.drawable.bg_white_border_lightgary_redius100)
                setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.home_text_black
                    )
                )
                typeface = ResourcesCompat.getFont(mActivity, R.font.noto_sans_cjk_tc_regular)
            }
            binding.retryButton.run {
                setBackgroundResource(R.drawable.bg_white_border_lightgary_redius100)
                setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.home_text_black
                    )
                )
                typeface = ResourcesCompat.getFont(mActivity, R.font.noto_sans_cjk_tc_regular)
            }

            // A 30-day preset; bindQuotaData also triggers this through performClick to set the
            // default range.
            showDateRange(30)

        }

        // 最近 3 個月
        binding.submitButton.setOnClickListener {
            cpm.trackClick(
                activity,
                "url",
                "http://app.example/UIUXDCBFilter^近3個月"
            )
            binding.submitButton.run {
                setBackgroundResource(R.drawable.bg_orange_no_border_radius100)
                setTextColor(ContextCompat.getColor(mActivity, R.color.white))
                typeface = ResourcesCompat.getFont(mActivity, R.font.noto_sans_cjk_tc_bold)
            }
            binding.cancelButton.run {
                setBackgroundResource(R.drawable.bg_white_border_lightgary_redius100)
                setTextColor(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.home_text_black
                    )
                )
                typeface = ResourcesCompat.getFont(mActivity, R.font.noto_sans_cjk_tc_regular)
            }
            binding.retryButton.run {
                setBackgroundResource(R.drawable.bg_white_border_lightgary_redius100)
                setTextColor(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.home_text_black
                    )
                )
                typeface = ResourcesCompat.getFont(mActivity, R.font.noto_sans_cjk_tc_regular)
            }
            // A 90-day preset, applied after the same restyling of the three buttons.
            showDateRange(90)

        }

        // 最近 6 個月
        binding.retryButton.setOnClickListener {
            cpm.trackClick(
                activity,
                "url",
                "http://app.example/UIUXDCBFilter^近6個月"
            )
            binding.retryButton.run {
                setBackgroundResource(R.drawable.bg_orange_no_border_radius100)
                setTextColor(ContextCompat.getColor(activity, R.color.white))
                typeface = ResourcesCompat.getFont(mActivity, R.font.noto_sans_cjk_tc_bold)
            }
            binding.submitButton.run {
                setBackgroundResource(R.drawable.bg_white_border_lightgary_redius100)
                setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.home_text_black
                    )
                )
                typeface = ResourcesCompat.getFont(mActivity, R.font.noto_sans_cjk_tc_regular)
            }
            binding.cancelButton.run {
                setBackgroundResource(R.drawable.bg_white_border_lightgary_redius100)
                setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.home_text_black
                    )
                )
                typeface = ResourcesCompat.getFont(mActivity, R.font.noto_sans_cjk_tc_regular)
            }
            // A 180-day preset; the search check still rejects dates older than 183 days before
            // today.
            showDateRange(180)

        }

        // 查詢類別
        binding.infoRowLayout.setOnClickListener {
            // Builds a new bottom sheet each time; its picker shows the same string array used for
            // tracking labels and for the category text.
            val searchTypes = activity.resources.getStringArray(R.array.dcg_search_type)
            val searchDialog = AlertBottomSheet(activity)
            searchDialog.setDialogTitle(getString(R.string.dcb_search_alert_title))
            searchDialog.setNumberPickerValues(searchTypes)
            searchDialog.setButtonTexts(arrayOf(getString(R.string.confirm)))
            searchDialog.setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
                override fun action(view: View, position: Int) {
                    cpm.trackClick(
                        activity,
                        "url",
                        "http://app.example/UIUXDCBCategory^" + searchTypes[searchDialog.getSelectedNumber()]
                    )
                    // The picker index is saved for the search and also indexes searchTypes for
                    // the visible label, so the array and the stored index must stay in step.
                    selectedCategory = searchDialog.getSelectedNumber()
                    binding.errorHintText.text = searchTypes[searchDialog.getSelectedNumber()]
                }
            })
            searchDialog.show()
        }

        // 開始日期
        binding.dcbStatusText.setOnClickListener {
            // The picker opens at the date currently shown in the field; if the text doesn't
            // parse, the exception is printed and no dialog appears.
            val calendar = Calendar.getInstance()
            try {
                val date = dateFormat.parse(binding.dcbStatusText.text.toString())
                if (date != null) {
                    calendar.time = date
                    year = calendar.get(Calendar.YEAR)
                    month = calendar.get(Calendar.MONTH)
                    dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                    DatePickerDialog(mActivity, startDateListener, year, month, dayOfMonth).show()
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        // 結束日期
        binding.dcbDateText.setOnClickListener {
            // Mirrors the start-date handler but reads and updates dcbDateText through
            // endDateListener.
            try {
                val calendar = Calendar.getInstance()
                val date = dateFormat.parse(binding.dcbDateText.text.toString())
                if (date != null) {
                    calendar.time = date
                    year = calendar.get(Calendar.YEAR)
                    month = calendar.get(Calendar.MONTH)
                    dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                    DatePickerDialog(mActivity, endDateListener, year, month, dayOfMonth).show()
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        // 查詢：起訖日須在近 183 天內、起日不晚於訖日、且不晚於今天
        binding.confirmButton.setOnClickListener {
            // selectedCategory indexes the same array the category picker showed, so the tracking
            // label matches the chosen category.
            val searchTypes = activity.resources.getStringArray(R.array.dcg_search_type)
            cpm.trackClick(
                activity,
                "url",
                "http://app.example/UIUXDCBSearchSubmit^" + searchTypes[selectedCategory]
            )
            // Both fields must be non-empty; otherwise control falls through to the
            // select_date_error alert below.
            if (!TextUtils.isEmpty(binding.dcbStatusText.text.toString()) &&
                !TextUtils.isEmpty(binding.dcbDateText.text.toString())
            ) {
                val today = Calendar.getInstance()
                val earliest = Calendar.getInstance()
                val startCalendar = Calendar.getInstance()
                val endCalendar = Calendar.getInstance()
                val latestEnd = Calendar.getInstance()
                try {
                    // If parse returns null, the matching calendar keeps the current time it was
                    // created with.
                    val start = dateFormat.parse(binding.dcbStatusText.text.toString())
                    val end = dateFormat.parse(binding.dcbDateText.text.toString())
                    if (start != null) {
                        startCalendar.time = start
                    }
                    if (end != null) {
                        endCalendar.time = end
                    }
                    latestEnd.time = startCalendar.time
                    latestEnd.set(Calendar.DAY_OF_YEAR, latestEnd.get(Calendar.DAY_OF_YEAR) + 183)
                    // earliest is 183 days before now. In the condition below, compareTo != 1
                    // means "not after", so both start and end must fall on or after that limit; a
                    // start 200 days back fails and shows select_date_error2.
                    earliest.set(Calendar.DAY_OF_YEAR, earliest.get(Calendar.DAY_OF_YEAR) - 183)
                    if (earliest.compareTo(startCalendar) != 1 && earliest.compareTo(endCalendar) != 1) {
                        // A start later than the end is reported with errortime3 before the check
                        // against today.
                        if (startCalendar.compareTo(endCalendar) == 1) {
                            (mActivity as CustomActivity).msgAlert(getString(R.string.errortime3), false)
                        } else if (startCalendar.compareTo(today) != 1 && endCalendar.compareTo(today) != 1) {
                            // Only when neither date is after the current moment are the raw field
                            // strings and category index handed to TransactionRecordFragment; a
                            // future date shows select_date_error2.
                            val startText = binding.dcbStatusText.text.toString()
                            val endText = binding.dcbDateText.text.toString()
                            val bundle = Bundle().apply {
                                putString("date_start_value", startText)
                                putString("date_end_value", endText)
                                putString("point", selectedCategory.toString())
                            }
                            FragmentUtils.hideAndReplaceFragment(
                                mActivity.supportFragmentManager,
                                this,
                                TransactionRecordFragment(),
                                R.id.custom_Layout,
                                bundle,
                                true,
                                false,
                                false
                            )
                        } else {
                            (mActivity as CustomActivity).msgAlert(getString(R.string.select_date_error2), false)
                        }
                    } else {
                        (mActivity as CustomActivity).msgAlert(getString(R.string.select_date_error2), false)
                    }
                } catch (e: ParseException) {
                    // On a parse failure the exception is printed and no alert is shown, because
                    // the return below still runs.
                    e.printStackTrace()
                }
                // Leaves the listener so the empty-field alert under this block is shown only when
                // a field was empty.
                return@setOnClickListener
            }
            (mActivity as CustomActivity).msgAlert(getString(R.string.select_date_error), false)
        }

        // 活動說明
        binding.footerLayout.setOnClickListener {
            // DcbWebViewActivity chooses its content from the "type" extra; this button sends
            // "event", while quotaInfo in the status block sends "payment".
            val intent = Intent(activity, DcbWebViewActivity::class.java).apply {
                putExtra("type", "event")
            }
            startActivity(intent)
        }
    }

    /**
     * Inflates a fresh DcbStatusBinding on every call and wires its own listeners, then places it
     * in one of two containers; removeAllViews keeps repeated fetches from stacking several status
     * blocks.
     */
    private fun updateStatusView() {
        val statusBinding = DcbStatusBinding.inflate(LayoutInflater.from(activity))

        // UI
        statusBinding.imgGoogleSwitch.isSelected = googleEnabled
        statusBinding.imgAppleSwitch.isSelected = appleEnabled
        statusBinding.imgMpSwitch.isSelected = mpEnabled

        // The setup link under the switch is shown only while that service is enabled; textMpPwd
        // follows mpEnabled in the same way.
        if (googleEnabled) {
            statusBinding.textGoogleStore.visibility = View.VISIBLE
        } else {
            statusBinding.textGoogleStore.visibility = View.GONE
        }

        if (mpEnabled) {
            statusBinding.textMpPwd.visibility = View.VISIBLE
        } else {
            statusBinding.textMpPwd.visibility = View.GONE
        }

        // Any exception while logging, tracking or starting the external view intent is swallowed,
        // so a tap with no handler does nothing.
        statusBinding.textGoogleStore.setOnClickListener {
            try {
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "Dashboard",
                    "DCB額度",
                    "UUX_DCB點此設定"
                )
                cpm.trackClick(
                    activity,
                    "url",
                    "http://app.example/UIUXDCBSetup"
                )
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://pse.is/NY5KD")
                }
                startActivity(intent)
            } catch (_: Exception) {
            }
        }

        statusBinding.textMpPwd.setOnClickListener {
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "Dashboard",
                "DCB額度",
                "UIUX_DCB小額設定密碼"
            )
            cpm.trackClick(
                activity,
                "url",
                "http://app.example/UIUXDCBMPPwd"
            )

            // Opens the verification screen in password-change mode for the Mp service, passing
            // the current mpEnabled state as "status".
            val bundle = Bundle().apply {
                putString("title", resources.getString(R.string.dcb_mp_title))
                putBoolean("status", mpEnabled)
                putBoolean("isMp", true)
                putBoolean("isChangePw", true)
            }
            FragmentUtils.hideAndReplaceFragment(
                activity.supportFragmentManager,
                this,
                DcbVerifyCodeFragment(),
                R.id.custom_Layout,
                bundle,
                true,
                true,
                false
            )
        }

        statusBinding.quotaInfo.setOnClickListener {
            val intent = Intent(activity, DcbWebViewActivity::class.java).apply {
                putExtra("type", "payment")
            }
            startActivity(intent)
        }

        // Each switch only logs its own tracking label; the shared onPaymentMethodSelected decides
        // from the clicked view which service is meant.
        statusBinding.imgGoogleSwitch.setOnClickListener { view ->
            cpm.trackClick(
                activity,
                "url",
                "http://app.example/UIUXDCBServiceStatus^GooglePlay"
            )
            onPaymentMethodSelected(statusBinding, view)
        }
        statusBinding.imgAppleSwitch.setOnClickListener { view ->
            cpm.trackClick(
                activity,
                "url",
                "http://app.example/UIUXDCBServiceStatus^Apple服務"
            )
            onPaymentMethodSelected(statusBinding, view)
        }
        statusBinding.imgMpSwitch.setOnClickListener { view ->
            cpm.trackClick(
                activity,
                "url",
                "http://app.example/UIUXDCBServiceStatus^小額付費"
            )
            onPaymentMethodSelected(statusBinding, view)
        }

        // 依準則決定區塊擺放位置
        if (googleEnabled) {
            // When googleEnabled is true the block goes into totalLayout and both the discount
            // area and the footer actions are hidden; otherwise it takes discountLayout's place
            // and the footer is shown.
            binding.totalLayout.run {
                removeAllViews()
                addView(statusBinding.root)
                visibility = View.VISIBLE
            }
            binding.discountLayout.visibility = View.GONE
            binding.footerActionLayout.visibility = View.GONE
        } else {
            binding.discountLayout.run {
                removeAllViews()
                addView(statusBinding.root)
                visibility = View.VISIBLE
            }
            binding.totalLayout.visibility = View.GONE
            binding.footerActionLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Picks the service by comparing the clicked view to the binding's switch views; any view
     * other than the Google and Apple switches falls to the Mp branch, the only one that sets
     * isMpMethod. The switch's isSelected state is read but not changed here, so methodSelected is
     * the state before the toggle.
     */
    private fun onPaymentMethodSelected(statusBinding: DcbStatusBinding, clickedView: View) {
        currentType = PaymentMode.Switch.value
        isMpMethod = false

        val svcType: String
        val title: String
        when (clickedView) {
            statusBinding.imgGoogleSwitch -> {
                svcType = DcbViewModel.PaymentMethod.Google.value
                serviceType = svcType
                methodSelected = statusBinding.imgGoogleSwitch.isSelected
                title = resources.getString(R.string.dcb_google_title)
            }

            statusBinding.imgAppleSwitch -> {
                svcType = DcbViewModel.PaymentMethod.Apple.value
                serviceType = svcType
                methodSelected = statusBinding.imgAppleSwitch.isSelected
                title = resources.getString(R.string.dcb_apple_title)
            }

            else -> {
                svcType = DcbViewModel.PaymentMethod.Mp.value
                serviceType = svcType
                methodSelected = statusBinding.imgMpSwitch.isSelected
                isMpMethod = true
                title = resources.getString(R.string.dcb_mp_title)
            }
        }

        methodTitle = title

        (activity as CustomActivity).showProgressAlert(false, null)

        // Sends the Status tab with the chosen service type; the service observer later reads the
        // fields stored above.
        viewModel.requestService(
            activity,
            DcbViewModel.DcbTab.Status.value,
            svcType,
            DcbFragment::class.java.simpleName
        )
    }

    /**
     * Fills the quota widgets. subscrRemaining has its 元 suffix stripped, and both it and
     * indTotalAmount must convert with toInt for used = total − remaining to be computed.
     */
    private fun bindQuotaData(quotaModel: CreditLimitResponse) = with(binding) {
        loadingProgress.secondaryProgress = 100
        // Sets the default 30-day range; the cancelButton performClick further down applies it
        // again along with the button styling.
        showDateRange(30)

        val total = quotaModel.indTotalAmount.toInt()
        val remaining = quotaModel.subscrRemaining.replace("元", "").toInt()
        val used = total - remaining
        dcbTitleText.text = used.toString()
        dcbAmountText.text = " / " + quotaModel.indTotalAmount

        // Small non-zero usage is raised to a visible 3%. For a total of 1000 with 990 remaining,
        // used is 10, 10*100/1000 = 1 < 3, so progress becomes 3. With 500 remaining, progress is
        // toPercent(500, 1000) = 50.
        if (used > 0 && (used * 100 / quotaModel.indTotalAmount.toInt() < 3)) {
            loadingProgress.progress = toPercent(3, 100)
        } else {
            loadingProgress.progress = toPercent(used, quotaModel.indTotalAmount.toInt())
        }

        // 調額中狀態
        if (quotaModel.totalAmounts.size != 0 && (quotaModel.adjFlag != "N" || quotaModel.adjCode == "P")) {
            // The adjusting-quota notice appears when totalAmounts has entries and either adjFlag
            // isn't "N" or adjCode is "P"; it shows the first entry's quotaMoney.
            errorText.visibility = View.VISIBLE
            errorText.text = resources.getString(
                R.string.dcb_high_quota,
                quotaModel.totalAmounts[0].quotaMoney
            )
        } else {
            errorText.visibility = View.GONE
        }

        // Resets the search category to the first entry each time fresh data arrives, replacing
        // any earlier choice.
        val list = activity.resources.getStringArray(R.array.dcg_search_type)
        errorHintText.text = list[0]
        selectedCategory = 0
        // performClick runs the full 30-day handler, so it also styles the range buttons and sends
        // that button's trackClick event.
        cancelButton.performClick()

        // A new adapter is created from the response's reminders on every bind.
        itemRecyclerView.adapter = ReminderAdapter(quotaModel.reminders)
    }

    /**
     * Shows a progress dialog that the dcbInfo observer dismisses on both success and failure.
     */
    private fun callAPI() {
        (activity as CustomActivity).showProgressAlert(false, null)
        viewModel.fetchDcbInfo(activity, DcbFragment::class.java.simpleName)
    }

    /**
     * Builds its request URL from a new ReminderModel2 and fills that same object in onComplete,
     * then passes it on serialized under "data".
     */
    private fun fetchDataAndOpenResult() {
        (activity as CustomActivity).showProgressAlert(false, null)

        val reminderModel = ReminderModel2()
        ApiClient.getJson(
            activity,
            reminderModel.buildUrl(),
            object : ApiCallback {
                // The progress dialog is dismissed on all three callback paths: after parsing
                // here, after the alert in onError, and before the alert in onFail.
                override fun onComplete(json: JSONObject) {
                    reminderModel.parseResponse(json)
                    (activity as CustomActivity).dismissProgressAlert()

                    val bundle = Bundle().apply {
                        putSerializable("data", reminderModel)
                    }

                    FragmentUtils.hideAndReplaceFragment(
                        activity.supportFragmentManager,
                        this@DcbFragment,
                        IncreaseQuotaFragment(),
                        R.id.custom_Layout,
                        bundle,
                        true,
                        true,
                        false
                    )
                }

                override fun onError(
                    error: VolleyError,
                    code: String,
                    errMsg: String,
                    errMsgDesc: String
                ) {
                    // A server-supplied errMsgDesc is shown as is; an empty description falls back
                    // to the generic error alert.
                    if (TextUtils.isEmpty(errMsgDesc)) {
                        (activity as CustomActivity).errorAlert(false)
                    } else {
                        (activity as CustomActivity).msgAlert(errMsgDesc, false)
                    }
                    (activity as CustomActivity).dismissProgressAlert()
                }

                override fun onFail(csVolleyError: CsVolleyError) {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert(false)
                }
            },
            DcbFragment::class.java.simpleName
        )
    }

    /**
     * Casts the host to AppCompatActivity, sets the toolbar title and calls
     * DcbResultFragment.setAttached(false); the later casts to CustomActivity and MainActivity
     * assume the host is also one of those.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        mActivity = context as AppCompatActivity
        setNewToolBarTitle(getString(R.string.content_title_small_payment_detail), false, false, true)
        DcbResultFragment.setAttached(false)

        cpm = CustomerParam()

        // Stays null when no arguments were supplied, because of the safe call.
        isTst = arguments?.getBoolean("isTST", false)
    }

    /**
     * After the base handling, restores the main action bar with the phone number decrypted from
     * preferences, then clears the whole back stack.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        val number: String = PreferenceHelper.getInstance(activity).getString("phone_number")
        (activity as MainActivity).setlinevisibility(View.GONE)
        (activity as MainActivity).setCustomActionBar(
            mActivity, R.layout.new_actionbar_title, AesCipher.decrypt(number), 3, 0, R.mipmap.logo, 0
        )

        FragmentUtils.clearBackStack(mActivity.supportFragmentManager)
    }

    /**
     * Inflates with attachToParent false; the fragment's view is binding.contentScroll.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DcbDetailFragmentBinding.inflate(inflater, container, false)
        return binding.contentScroll
    }

    /**
     * Hidden-and-replaced navigation keeps this fragment alive, so becoming visible again, for
     * example after returning from a settings screen, triggers a new fetch.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            callAPI()
        }
    }

    /**
     * Steps run in this order: insets, payment menu, both observers, the first fetch, then the
     * auto-transfer row. The menu must exist before any listener can call paymentMenu.show().
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyInsetsPadding(binding.contentScroll, StatusBarMode.StatusBarAndActionBar)

        val menuArray = activity.resources.getStringArray(R.array.sub_menu_res_dcb)
        // The menu labels and icons come from two parallel resource arrays that
        // PaymentMethodAdapter pairs up.
        val iconArray = activity.resources.obtainTypedArray(R.array.dcb_methods_icons)
        paymentMenu = AlertBottomSheet(activity)
        paymentAdapter = PaymentMethodAdapter(menuArray, iconArray, this)

        paymentMenu.apply {
            setDialogTitle(getString(R.string.payment_method))
            setAdapter(paymentAdapter)
        }

        // Tied to viewLifecycleOwner, so results are not delivered while the view is destroyed;
        // any non-Success result shows errorAlert(true).
        viewModel.dcbInfo.observe(viewLifecycleOwner) { result ->
            (activity as CustomActivity).dismissProgressAlert()

            when (result) {
                is DcbViewModel.InfoResult.Success -> {
                    // Only the exact string 開啟 counts as enabled; any other value, including an
                    // empty one, disables the switch.
                    mpEnabled = result.data.mpStatus == "開啟"
                    googleEnabled = result.data.googleStatus == "開啟"
                    appleEnabled = result.data.itunesStatus == "開啟"
                    // Stored before the listeners are bound so the change-quota flow can put it in
                    // QuotaSettingFragment's arguments.
                    dcbQuotaModel = result.data
                    // Listeners are bound before the views are filled, because bindQuotaData
                    // triggers cancelButton through performClick.
                    bindClickListeners()
                    updateStatusView()
                    bindQuotaData(result.data)
                }

                else -> {
                    (activity as CustomActivity).errorAlert(true)
                }
            }
        }

        // Handles the response for both requestService callers; status "Y" continues to a screen,
        // any other status shows the server's errMsgDesc, and a non-Success result shows the
        // generic error.
        viewModel.service.observe(viewLifecycleOwner) { result ->
            (activity as CustomActivity).dismissProgressAlert()

            when (result) {
                is DcbViewModel.ServiceResult.Success -> {
                    if (result.data.status == "Y") {
                        // Routing depends on currentType: Quota opens QuotaSettingFragment with
                        // the stored quota model, and every other value opens
                        // DcbVerifyCodeFragment with the fields saved by onPaymentMethodSelected.
                        if (currentType == PaymentMode.Quota.value) {
                            val bundle = Bundle().apply {
                                putString(
                                    "title",
                                    resources.getString(R.string.google_play_button_set_quota)
                                )
                                putBoolean("isSetQuota", true)
                                putSerializable("quotaList", dcbQuotaModel)
                            }
                            FragmentUtils.hideAndReplaceFragment(
                                activity.supportFragmentManager,
                                this,
                                QuotaSettingFragment(),
                                R.id.custom_Layout,
                                bundle,
                                true,
                                true,
                                false
                            )
                        } else {
                            val bundle = Bundle().apply {
                                putString("title", methodTitle)
                                putBoolean("status", methodSelected)
                                putBoolean("isMp", isMpMethod)
                                putString("svcType", serviceType)
                            }
                            FragmentUtils.hideAndReplaceFragment(
                                activity.supportFragmentManager,
                                this,
                                DcbVerifyCodeFragment(),
                                R.id.custom_Layout,
                                bundle,
                                true,
                                true,
                                false
                            )
                        }
                    } else {
                        (activity as CustomActivity).msgAlert(
                            result.data.errMsgDesc, false
                        )
                    }
                }

                else -> {
                    (activity as CustomActivity).errorAlert(false)
                }
            }
        }

        // Called after both observers are registered, so the response arrives at a live observer.
        callAPI()

        // 自動轉帳
        if (PreferenceHelper.getInstance(activity)
                .getString("F0036") != "Y"
        ) {
            // The auto-transfer row stays hidden unless the stored flag F0036 is exactly "Y"; when
            // shown, it opens AutoPayFragment without arguments.
            binding.topRowLayout.visibility = View.GONE
        } else {
            binding.topRowLayout.setOnClickListener {
                FragmentUtils.hideAndReplaceFragment(
                    activity.supportFragmentManager,
                    this,
                    AutoPayFragment(),
                    R.id.custom_Layout,
                    null,
                    true,
                    true,
                    false
                )
            }
        }
    }

    /**
     * Both options get "newTitle" true. Position 0 opens the credit-card web page with its link,
     * position 1 opens the ID-check screen flagged isSmall, and any other position only closes the
     * menu.
     */
    override fun onItemClick(position: Int) {
        val bundle = Bundle().apply { putBoolean("newTitle", true) }
        paymentMenu.dismiss()

        when (position) {
            0 -> {
                bundle.putString("title", activity.getString(R.string.check_box_credit_card_payment))
                bundle.putString("link", CustomerParam.CREDIT_CARD_PAYMENT_LINK)
                FragmentUtils.hideAndReplaceFragment(
                    activity.supportFragmentManager,
                    this,
                    SmallPaymentWebviewFragment(),
                    R.id.custom_Layout,
                    bundle,
                    true,
                    true,
                    false
                )
            }

            1 -> {
                bundle.putBoolean("isSmall", true)
                bundle.putInt("title_res_id", R.string.check_box_bank_account_payment)
                FragmentUtils.hideAndReplaceFragment(
                    activity.supportFragmentManager,
                    this,
                    Payment_CheckID_Fragment(),
                    R.id.custom_Layout,
                    bundle,
                    true,
                    true,
                    false
                )
            }
        }
    }

    /**
     * Truncates toward zero after the double division, so toPercent(3, 100) is 3 and toPercent(1,
     * 3) is 33.
     */
    private fun toPercent(num: Int, total: Int): Int = (num / total.toDouble() * 100).toInt()

    companion object
}
