/*
 * Shows the dashboard's billing card. It observes three view-model streams and renders the current
 * bill, an overdue notice, the amount for each category and one randomly picked marketing or
 * e-commerce banner. Banner lists fetched through the view model are turned into JSON and saved on
 * the matching UserData record with a timestamp. Later renders reuse a record younger than one day
 * instead of reloading it. refreshApi sets whether cached banners may be drawn and calls
 * loadAccountInfo, whose result drives renderBillState, which may in turn call loadNewsList or
 * loadCompanyList.
 */
package com.ixvinix.pt.customerservice.dashboard.billing.presentation.ui

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.activity.TwmPayWebViewActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.dashboard.billing.domain.data.BillingInfo
import com.ixvinix.pt.customerservice.dashboard.billing.domain.data.DashboardBillingInfo
import com.ixvinix.pt.customerservice.dashboard.billing.domain.data.EcommerceBanner
import com.ixvinix.pt.customerservice.dashboard.billing.domain.data.MarketingBanner
import com.ixvinix.pt.customerservice.dashboard.billing.domain.data.PaymentTypeCode
import com.ixvinix.pt.customerservice.dashboard.billing.domain.data.PaymentTypeName
import com.ixvinix.pt.customerservice.dashboard.billing.presentation.DashboardBillingViewModel
import com.ixvinix.pt.customerservice.databinding.DashboardBillingFragmentBinding
import com.ixvinix.pt.customerservice.databinding.PaybillDialogBinding
import com.ixvinix.pt.customerservice.Fragment.bill.BillFragment
import com.ixvinix.pt.customerservice.listener.SettingListener
import com.ixvinix.pt.customerservice.manager.LoginManager
import com.ixvinix.pt.customerservice.models.UserData
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.PhoneFormatter
import com.ixvinix.pt.customerservice.db.manager.UserDataManager
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.google.gson.reflect.TypeToken
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.reflect.Type

/**
 * Acts as the click listener for its own five clickable views, so every tap goes through onClick,
 * which tells the views apart by identity.
 */
class DashboardBillingFragment : Fragment(), View.OnClickListener {

    /**
     * Supplied by Koin's viewModel delegate, so the same instance lives as long as this fragment
     * and outlives view recreation.
     */
    private val viewModel: DashboardBillingViewModel by viewModel()

    /**
     * Set through setCallback. handleCallBack notifies it each time account info arrives, and
     * refreshApi notifies it on each refresh. While it is null, both notifications are skipped.
     */
    private var callback: SettingListener? = null
    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws a
     * NullPointerException outside that window, so anything that touches views must run while the
     * view exists.
     */
    private var _binding: DashboardBillingFragmentBinding? = null
    private val binding: DashboardBillingFragmentBinding
        get() = _binding!!
    /**
     * Created in onCreate. Any tracking call made before onCreate would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var cpm: CustomerParam
    /**
     * Set from refreshApi's isShowCache. When it is false, renderBillState still makes a cached
     * banner visible but draws nothing new into it, so the view keeps whatever image and tag it
     * last held.
     */
    private var cacheEnabled = true

    /**
     * Called before every account-info render and always reports false as the second argument.
     */
    private fun handleCallBack() {
        AppLogger.logDebug(TAG, "handleCallBack")
        callback?.onSettingUpdated(TAG, false)
    }

    /**
     * Both ends are inclusive: (0, 2) can give 0, 1 or 2. For an empty list the call is (0, -1),
     * an empty range, and random() throws NoSuchElementException.
     */
    private fun randomIndex(start: Int, end: Int): Int = (start..end).random()

    /**
     * The login-type preference picks both the phone-number key and the isIpLogin flag value to
     * match. The getter then scans every stored user and returns the first record whose flag
     * matches and whose decrypted phone number equals the decrypted current number, or null. Each
     * read queries preferences and the database again, so callers read it once into a local.
     */
    private val currentUserData: UserData?
        get() {
            val currentUserNumber: String
            val userType: String
            // The default login type pairs with the sso_phone_no key and flag "1". Any other type
            // pairs with phone_no and flag "0".
            if (PreferenceHelper.getInstance(activity)
                    .getString("thisLoginType") == LoginManager.defaultLoginType
            ) {
                currentUserNumber = PreferenceHelper.getInstance(activity)
                    .getString("sso_phone_no")
                userType = "1"
            } else {
                currentUserNumber = PreferenceHelper.getInstance(activity)
                    .getString("phone_no")
                userType = "0"
            }

            val allUserData =
                UserDataManager.getInstance(activity).queryUsers("", "")

            for (i in allUserData.indices) {
                // Both sides are decrypted before the comparison, so records match on decrypted
                // values rather than on their stored form.
                if (allUserData[i].isIpLogin == userType &&
                    CustomerParam.decrypt(allUserData[i].phoneNum) ==
                    CustomerParam.decrypt(currentUserNumber)
                ) {
                    return allUserData[i]
                }
            }
            return null
        }

    /**
     * Replaces MainActivity's current fragment with the given one inside the custom_Layout
     * container and passes the bundle along. The cast to MainActivity throws ClassCastException if
     * another activity hosts this fragment.
     */
    private fun startFragment(fragment: Fragment, bundle: Bundle?) {
        val fragmentManager = activity?.supportFragmentManager
        val currentFragment = (activity as MainActivity).nowFragment
        FragmentUtils.hideAndReplaceFragment(
            fragmentManager,
            currentFragment,
            fragment,
            R.id.custom_Layout,
            bundle,
            true,
            true,
            false
        )
    }

    /**
     * Three payment codes have their own labels and every other code falls back to the default
     * label. The label follows the "^" in the tracking URL. isImpression picks the impression URL
     * (banner drawn) or the click URL (banner tapped).
     */
    private fun trackBillUrl(isImpression: Boolean, type: PaymentTypeCode) {
        val billType = when (type) {
            PaymentTypeCode.OP_CREDIT_CARD -> PaymentTypeName.OP_CREDIT_CARD.label
            PaymentTypeCode.OP_PAY -> PaymentTypeName.OP_PAY.label
            PaymentTypeCode.COLLECT_WITH_ACCOUNT -> PaymentTypeName.COLLECT_WITH_ACCOUNT.label
            else -> PaymentTypeName.DEFAULT.label
        }

        val urlString = if (isImpression) {
            "http://csapp.catch.net.tw/UIUXBillBNImp^$billType"
        } else {
            "http://csapp.catch.net.tw/UIUXBillBN^$billType"
        }

        cpm.trackClick(activity, "url", urlString)
    }

    /**
     * Creating cpm here rather than in onCreateView keeps one instance per fragment across view
     * recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cpm = CustomerParam()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        AppLogger.logInfo(TAG, "onCreateView")
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = DashboardBillingFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppLogger.logInfo(TAG, "onDestroyView")
        // Dropping the binding releases the view hierarchy. From here until the next onCreateView,
        // binding must not be read.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All five views share this fragment as their listener, and onClick matches v against each
        // binding view.
        binding.textViewBilling.setOnClickListener(this)
        binding.layoutBillAmount.setOnClickListener(this)
        binding.btPayBill.setOnClickListener(this)
        binding.imgMarketing.setOnClickListener(this)
        binding.imgEcommerceBanner.setOnClickListener(this)

        // Observers are tied to viewLifecycleOwner, so they stop at onDestroyView and binding is
        // valid inside each handler. Account info first notifies the callback, then renders.
        viewModel.accountInfo.observe(viewLifecycleOwner) { it ->
            handleCallBack()
            renderBillState(it)
        }

        viewModel.newsList.observe(viewLifecycleOwner) { it ->
            renderTextList(it)
        }

        viewModel.companyList.observe(viewLifecycleOwner) { it ->
            renderBannerList(it)
        }
    }

    /**
     * A value of 0 shows the reminder string in black on a yellow background with the block icon
     * and a gray amount border. A value of 1 shows the overdue string in red with the red icon and
     * a red border. Null or any other value hides the notice. Every branch sets the amount border,
     * so a red border from an earlier render is always reset.
     */
    private fun updateOverdueStatus(tipsType: Int?) {
        when (tipsType) {
            0 -> {
                binding.textBillOverdue.visibility = View.VISIBLE
                binding.textBillOverdue.text =
                    resources.getString(R.string.bill_is_will_overdue)
                binding.textBillOverdue.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.dashboard_billing_black_text
                    )
                )
                binding.textBillOverdue.setBackgroundResource(R.drawable.dashboard_billing_remind_yellow_bg)
                binding.textBillOverdue.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.ic_dashboard_billing_remind_block,
                    0,
                    0,
                    0
                )
                binding.layoutBillAmount.setBackgroundResource(R.drawable.dashboard_billing_amount_gray_stroke_bg)
            }

            1 -> {
                binding.textBillOverdue.visibility = View.VISIBLE
                binding.textBillOverdue.text =
                    resources.getString(R.string.bill_is_overdue)
                binding.textBillOverdue.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.dashboard_billing_remind_red_bg_stroke
                    )
                )
                binding.textBillOverdue.setBackgroundResource(R.drawable.dashboard_billing_remind_red_bg)
                binding.textBillOverdue.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.ic_dashboard_billing_remind_red,
                    0,
                    0,
                    0
                )
                binding.layoutBillAmount.setBackgroundResource(R.drawable.dashboard_billing_amount_red_stroke_bg)
            }

            else -> {
                binding.textBillOverdue.visibility = View.GONE
                binding.layoutBillAmount.setBackgroundResource(R.drawable.dashboard_billing_amount_gray_stroke_bg)
            }
        }
    }

    /**
     * Works in two modes chosen by isHideBillInfo. The hidden mode shows only billTitle and the
     * e-commerce banner. The shown mode shows amounts, the overdue notice and the marketing
     * banner. Each mode ends by drawing a cached banner list or asking the view model for a fresh
     * one, whose observer then draws and stores it.
     */
    private fun renderBillState(accountInfo: BillingInfo) {
        if (accountInfo.isHideBillInfo) {
            binding.layoutBilling.visibility = View.GONE
            binding.textMoneyTitle.visibility = View.GONE
            binding.textMoney.visibility = View.GONE
            if (accountInfo.billTitle.isNotEmpty()) {
                binding.textNoPayment.visibility = View.VISIBLE
                binding.textNoPayment.text = accountInfo.billTitle
            } else {
                binding.textNoPayment.visibility = View.GONE
            }

            // Read once because each access of the getter queries the database.
            val userData = currentUserData

            // With no stored list or no timestamp, fetching is the only option. renderBannerList
            // then draws the result and writes both fields.
            if (userData?.ecommerceBanner.isNullOrEmpty() || userData?.ecommerceBannerTime.isNullOrEmpty()) {
                viewModel.loadCompanyList()
                return
            }

            try {
                // The timestamp is stored as a millisecond string by renderBannerList. A
                // non-numeric value makes toLong throw NumberFormatException, which the catch
                // below absorbs. For example, a list saved 1,000,000 ms ago gives updateTime
                // 1,000,000, which is under one day, so the cache is used.
                val updateTime =
                    System.currentTimeMillis() - (userData?.ecommerceBannerTime?.toLong() ?: 0)
                // 60 × 60 × 24 × 1000 = 86,400,000 ms, one day. Only a cache older than this is
                // reloaded.
                val fullTime = (60 * 60 * 24 * 1000).toLong()

                if (updateTime > fullTime) {
                    viewModel.loadCompanyList()
                } else {
                    // This runs before the cacheEnabled check, so with caching off the banner view
                    // is still shown with its previous content.
                    binding.imgEcommerceBanner.visibility = View.VISIBLE

                    if (!cacheEnabled) {
                        return
                    }

                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds EcommerceBanner objects rather than untyped maps.
                    val dataListType: Type =
                        object : TypeToken<ArrayList<EcommerceBanner>>() {}.type
                    val dataList: List<EcommerceBanner> =
                        Gson().fromJson(userData?.ecommerceBanner, dataListType)

                    // With three stored entries the index is 0, 1 or 2. An empty stored list
                    // throws here and lands in the catch below.
                    val bannerData: EcommerceBanner =
                        dataList[randomIndex(0, dataList.size - 1)]
                    val iconUrl =
                        "https://" + CustomerParam.csHost + bannerData.imgURL
                    Picasso.get().load(iconUrl).into(binding.imgEcommerceBanner)
                    // The tag carries the chosen banner to onClick, which reads it back to decide
                    // what a tap does.
                    binding.imgEcommerceBanner.tag = bannerData
                    // An impression is logged with the banner id every time a cached banner is
                    // drawn, as in renderBannerList.
                    cpm.trackClick(
                        activity,
                        "url",
                        "http://csapp.catch.net.tw/UIUXBillBrandingBNImp^" + bannerData.id
                    )
                }
            } catch (ex: Exception) {
                // Any parse, index or number failure leaves the banner as it was and only prints
                // the stack trace.
                ex.printStackTrace()
            }
        } else {
            // These visibilities are reset on every render because a previous render may have
            // hidden them.
            binding.layoutBilling.visibility = View.VISIBLE
            binding.textMoneyTitle.visibility = View.VISIBLE
            binding.textMoney.visibility = View.VISIBLE

            binding.imgEcommerceBanner.visibility = View.GONE

            updateOverdueStatus(accountInfo.tipsType)

            val dashboardBillingInfo = accountInfo.dashboardBillingInfo

            // Without dashboard billing info there is no total and nothing to pay, so the total
            // and the pay button are hidden.
            if (dashboardBillingInfo == null) {
                binding.textMoneyTitle.visibility = View.GONE
                binding.textMoney.visibility = View.GONE
                binding.layoutTwmPayBill.visibility = View.GONE
                binding.btPayBill.visibility = View.GONE
            } else {
                binding.textMoneyTitle.visibility = View.VISIBLE
                binding.textMoney.visibility = View.VISIBLE
                binding.layoutTwmPayBill.visibility = View.VISIBLE
                binding.btPayBill.visibility = View.VISIBLE
                // onClick reads this tag to choose the pay flow.
                binding.btPayBill.tag = dashboardBillingInfo
                binding.textMoney.text = PhoneFormatter.formatThousands(dashboardBillingInfo.totalAmount)
                // The op-pay row appears only when hasOpPay is true and opPayAmount is non-null.
                // Either condition failing hides it.
                if (dashboardBillingInfo.hasOpPay) {
                    val payBill = dashboardBillingInfo.opPayAmount
                    payBill?.let {
                        binding.layoutTwmPayBill.visibility = View.VISIBLE
                        binding.textTwmPayBillMoney.text =
                            "$" + PhoneFormatter.formatThousands(it)
                    } ?: run {
                        binding.layoutTwmPayBill.visibility = View.GONE
                    }
                } else {
                    binding.layoutTwmPayBill.visibility = View.GONE
                }
            }

            val userBillingInfo = accountInfo.userBillingInfo

            if (userBillingInfo == null) {
                binding.layoutTelecomBill.visibility = View.GONE
                binding.layoutTstBill.visibility = View.GONE
            } else {
                if (userBillingInfo.billing == null &&
                    userBillingInfo.microBilling == null &&
                    userBillingInfo.repBilling == null
                ) {
                    binding.layoutTelecomBill.visibility = View.GONE
                } else {
                    // Missing parts count as 0. For example, billing 500, microBilling null and
                    // repBilling 120 give 620, shown as "$" followed by the formatted 620.
                    val billingAmount = userBillingInfo.billing?.amount ?: 0
                    val microBillingAmount = userBillingInfo.microBilling?.amount ?: 0
                    val repBillingAmount = userBillingInfo.repBilling?.amount ?: 0
                    val totalAmount = billingAmount + microBillingAmount + repBillingAmount

                    binding.layoutTelecomBill.visibility = View.VISIBLE
                    binding.textTelecomBillMoney.text =
                        "$" + PhoneFormatter.formatThousands(totalAmount)
                }

                // The tst amount is shown in its own row and is not added to the telecom total.
                if (userBillingInfo.tstBilling == null) {
                    binding.layoutTstBill.visibility = View.GONE
                } else {
                    val tstBillingAmount = userBillingInfo.tstBilling.amount
                    binding.layoutTstBill.visibility = View.VISIBLE
                    binding.textTstBillMoney.text =
                        "$" + PhoneFormatter.formatThousands(tstBillingAmount)
                }
            }

            // If either part is missing, every amount row and the pay button are hidden,
            // overriding the choices made above. Amounts therefore appear only when both parts are
            // present, while layoutBilling itself stays visible.
            if (accountInfo.dashboardBillingInfo == null ||
                accountInfo.userBillingInfo == null
            ) {
                binding.textMoneyTitle.visibility = View.GONE
                binding.textMoney.visibility = View.GONE
                binding.layoutTwmPayBill.visibility = View.GONE
                binding.layoutTelecomBill.visibility = View.GONE
                binding.layoutTstBill.visibility = View.GONE
                binding.btPayBill.visibility = View.GONE
            }

            // The marketing banner follows the same cache rule as the e-commerce banner, using
            // billBanner, billBannerTime, loadNewsList and renderTextList.
            val userData = currentUserData

            if (userData?.billBanner.isNullOrEmpty() ||
                userData?.billBannerTime.isNullOrEmpty()
            ) {
                viewModel.loadNewsList()
                return
            }

            try {
                val updateTime =
                    System.currentTimeMillis() - (userData?.billBannerTime?.toLong() ?: 0)
                val fullTime = (60 * 60 * 24 * 1000).toLong()

                if (updateTime > fullTime) {
                    viewModel.loadNewsList()
                } else {
                    // Shown before the cacheEnabled check, with the same effect as in the
                    // e-commerce branch.
                    binding.imgMarketing.visibility = View.VISIBLE

                    if (!cacheEnabled) {
                        return
                    }

                    val dataListType: Type =
                        object : TypeToken<ArrayList<MarketingBanner>>() {}.type
                    val dataList: List<MarketingBanner> =
                        Gson().fromJson(userData?.billBanner, dataListType)

                    val textData: MarketingBanner =
                        dataList[randomIndex(0, dataList.size - 1)]
                    val iconUrl =
                        "https://" + CustomerParam.csHost + textData.imgURL
                    Picasso.get().load(iconUrl).into(binding.imgMarketing)
                    // The replacements run in this order. "&lt;", "&gt;" and "&quot;" are
                    // matched with their semicolons ("&gt" and "&quot" also without one), and a
                    // real ";" in the plain text is kept. "</br>" is rewritten to "<br/>" before
                    // the HTML is parsed.
                    val content = textData.description
                        .replace("&lt;", "<")
                        .replace("&gt;", ">").replace("&gt", ">")
                        .replace("&quot;", "\"").replace("&quot", "\"")
                        .replace("</br>", "<br/>")
                        .trim()

                    // FROM_HTML_MODE_COMPACT separates block-level elements with single line
                    // breaks.
                    val styleText = HtmlCompat.fromHtml(
                        content,
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )

                    // Trimming '\n' removes leading and trailing newlines from the parsed text so
                    // the banner text has no blank edges.
                    binding.textMarketing.text = styleText.trim('\n')
                    binding.imgMarketing.tag = textData
                    // Logs an impression whose label depends on the banner's imgType.
                    trackBillUrl(true, textData.imgType)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * An empty list makes the image INVISIBLE, which keeps its layout space, unlike GONE in
     * renderBannerList. A null list changes nothing. Otherwise one random entry is drawn and
     * logged, and the whole list is saved as JSON with the current time, which renderBillState
     * reads as its cache.
     */
    private fun renderTextList(textList: List<MarketingBanner>?) {
        if (textList?.isEmpty() == true) {
            binding.imgMarketing.visibility = View.INVISIBLE
        } else {
            // For a null list the range is 0..0, so random() still has a value to return.
            val index = randomIndex(0, if (textList != null) textList.size - 1 else 0)
            if (textList != null) {
                val textData: MarketingBanner = textList[index]
                val json = Gson().toJson(textList)

                json?.let {
                    binding.imgMarketing.visibility = View.VISIBLE
                    val iconUrl =
                        "https://" + CustomerParam.csHost + textData.imgURL
                    Picasso.get().load(iconUrl).into(binding.imgMarketing)
                    val content = textData.description
                        .replace("&lt;", "<")
                        .replace("&gt;", ">").replace("&gt", ">")
                        .replace("&quot;", "\"").replace("&quot", "\"")
                        .replace("</br>", "<br/>")
                        .trim()

                    val styleText = HtmlCompat.fromHtml(
                        content,
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )

                    binding.textMarketing.text = styleText.trim('\n')
                    binding.imgMarketing.tag = textData
                    trackBillUrl(true, textData.imgType)

                    val userData = currentUserData
                    // When no user record matches, userData is null and the ?. assignments are
                    // skipped.
                    userData?.billBanner = json
                    userData?.billBannerTime = System.currentTimeMillis().toString()

                    UserDataManager.getInstance(activity).updateUser(userData)
                }
            }
        }
    }

    /**
     * Does the same as renderTextList for e-commerce banners. An empty list hides the image with
     * GONE, and the saved fields are ecommerceBanner and ecommerceBannerTime.
     */
    private fun renderBannerList(bannerList: List<EcommerceBanner>?) {
        if (bannerList?.isEmpty() == true) {
            binding.imgEcommerceBanner.visibility = View.GONE
        } else {
            val index = randomIndex(0, if (bannerList != null) bannerList.size - 1 else 0)
            if (bannerList != null) {
                val bannerData: EcommerceBanner = bannerList[index]
                val json = Gson().toJson(bannerList)

                json?.let {
                    binding.imgEcommerceBanner.visibility = View.VISIBLE
                    val iconUrl = "https://" + CustomerParam.csHost + bannerData.imgURL
                    Picasso.get().load(iconUrl).into(binding.imgEcommerceBanner)
                    binding.imgEcommerceBanner.tag = bannerData
                    cpm.trackClick(
                        activity,
                        "url",
                        "http://csapp.catch.net.tw/UIUXBillBrandingBNImp^" + bannerData.id
                    )

                    val userData = currentUserData
                    userData?.ecommerceBanner = json
                    userData?.ecommerceBannerTime = System.currentTimeMillis().toString()

                    UserDataManager.getInstance(activity).updateUser(userData)
                }
            }
        }
    }

    /**
     * The dialog is shown first and its button texts are filled in afterwards. The local binding
     * shadows the fragment's binding, so every view referenced here belongs to the dialog.
     */
    private fun showPayDialog(billAmount: Int, payBillAmount: Int, payBillUrl: String) {
        val binding = PaybillDialogBinding.inflate(requireActivity().layoutInflater)
        val builder = AlertDialog.Builder(requireActivity(), R.style.WaliDialogTheme)

        val dialog = builder.setView(binding.root).show()

        binding.btBill.text =
            resources.getString(R.string.pay_bill_dialog_bt1, billAmount.toString())
        binding.btTwmPay.text =
            resources.getString(R.string.pay_bill_dialog_bt2, payBillAmount.toString())

        binding.btBill.setOnClickListener {
            dialog.dismiss()
            val bundle = Bundle()
            bundle.putString("from", "pay_bt")
            // The same "from" value and preference pair are written by onClick's payType 0 branch,
            // so both paths open the bill screen in the same state.
            PreferenceHelper.getInstance(activity).putString("pay_bt", "show")
            startFragment(BillFragment(), bundle)
        }

        binding.btTwmPay.setOnClickListener {
            dialog.dismiss()
            // Dismissing before launching keeps the dialog from being left open behind the started
            // activity.
            TwmPayWebViewActivity.launch(requireActivity(), payBillUrl)
        }

        binding.dismissImage.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Only one listener is kept. Each call replaces the previous one.
     */
    fun setCallback(callback: SettingListener) {
        this.callback = callback
    }

    /**
     * Passing isShowCache = false stops cached banners from being drawn on the renders that follow
     * until another refresh sets it back. The callback is notified before the load starts.
     */
    fun refreshApi(isChangePage: Boolean, isShowCache: Boolean = true) {
        AppLogger.logDebug(TAG, "updateApi")
        cacheEnabled = isShowCache
        callback?.onSettingChanged(TAG, isChangePage)
        viewModel.loadAccountInfo()
    }

    override fun onClick(v: View) {
        when {
            v == binding.textViewBilling || v == binding.layoutBillAmount -> {
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "Dashboard",
                    "帳單與繳款紀錄",
                    "UIUX_DA_本期帳單"
                )
                cpm.trackClick(
                    activity,
                    "url",
                    "http://csapp.catch.net.tw/UIUXBillDetail"
                )
                startFragment(BillFragment(), null)
            }

            v == binding.btPayBill -> {
                // The tag is set only when dashboardBillingInfo is non-null, which is also the
                // only case in which this button is visible.
                val billingInfo = v.tag as DashboardBillingInfo
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "Dashboard",
                    "帳單與繳款紀錄",
                    "UIUX_DA_立即繳費"
                )
                cpm.trackClick(
                    activity,
                    "url",
                    "http://csapp.catch.net.tw/UIUXPay"
                )
                // 0 opens the bill screen with from = pay_bt. 1 opens the web-view activity with
                // payBillURL. 2 shows the dialog offering msisdnAmount or opPayAmount, with null
                // treated as 0. Any other value only does the tracking above.
                when (billingInfo.payType) {
                    0 -> {
                        val bundle = Bundle()
                        bundle.putString("from", "pay_bt")
                        PreferenceHelper.getInstance(activity)
                            .putString("pay_bt", "show")
                        startFragment(BillFragment(), bundle)
                    }

                    1 -> {
                        TwmPayWebViewActivity.launch(requireActivity(), billingInfo.payBillURL)
                    }

                    2 -> {
                        showPayDialog(
                            billingInfo.msisdnAmount,
                            billingInfo.opPayAmount ?: 0,
                            billingInfo.payBillURL
                        )
                    }
                }
            }

            v == binding.imgMarketing -> {
                // A null tag means no banner has been drawn yet, so the tap returns before any
                // tracking.
                val bannerData = v.tag as MarketingBanner? ?: return
                trackBillUrl(false, bannerData.imgType)
                // Dispatch uses the enum constant's name, so any name not listed here does nothing
                // after the click is tracked.
                when (bannerData.actionType.name) {
                    "UNKNOWN" -> return
                    "BROWSER" -> (activity as CustomActivity).openBrowserURL(
                        bannerData.openURL
                    )

                    "THIRD_PARTY_APP" -> DisplayUtils.launchApp(
                        activity as CustomActivity, bannerData.packageName
                    )

                    "FUNCTION" -> {
                        // For FUNCTION banners, only the "type" query parameter of openURL is
                        // passed on, together with MainActivity's current fragment.
                        val type = PhoneFormatter.getQueryParam(
                            bannerData.openURL,
                            "type",
                            true
                        )
                        cpm.routeBannerAction(
                            type,
                            activity as CustomActivity,
                            (activity as MainActivity).nowFragment
                        )
                    }
                }
            }

            v == binding.imgEcommerceBanner -> {
                // E-commerce clicks are logged by banner id, while marketing clicks are logged by
                // payment-type label through trackBillUrl.
                val bannerData = v.tag as EcommerceBanner? ?: return
                cpm.trackClick(
                    activity,
                    "url",
                    "http://csapp.catch.net.tw/UIUXBillBrandingBN^" + bannerData.id
                )
                when (bannerData.actionType.name) {
                    "UNKNOWN" -> return
                    "BROWSER" -> (activity as CustomActivity).openBrowserURL(
                        bannerData.openURL
                    )

                    "THIRD_PARTY_APP" -> DisplayUtils.launchApp(
                        activity as CustomActivity, bannerData.packageName
                    )

                    "FUNCTION" -> {
                        val type = PhoneFormatter.getQueryParam(
                            bannerData.openURL,
                            "type",
                            true
                        )
                        cpm.routeBannerAction(
                            type,
                            activity as CustomActivity,
                            (activity as MainActivity).nowFragment
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Used as the log tag and as the identifier passed to the callback.
         */
        private val TAG: String = DashboardBillingFragment::class.java.simpleName
    }
}
