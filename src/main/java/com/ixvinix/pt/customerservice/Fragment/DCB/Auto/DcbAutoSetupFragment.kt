/*
 * Shows the auto-pay terms screen for either a bank account or a credit card, chosen by an int in
 * the fragment arguments. onCreate reads that type, logs an analytics event and a click track, and
 * sets the toolbar title. onViewCreated wires the listeners, observes three LiveData streams on a
 * DeviceViewModel and then asks it for plans with "bank" or "credit". The ContractInfo that
 * arrives supplies the copy text and three contract URLs, which open in a dialog, and the user can
 * move on only with both checkboxes ticked.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB.Auto

import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.DCB.DcbAutoPayFragment
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ModelFactory.DcbViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.PaymentRepository
import com.ixvinix.pt.customerservice.ViewModel.DeviceViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.DcbtermsFragmentBinding
import com.ixvinix.pt.customerservice.databinding.ProvisionalAlertBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.ContractInfo
import com.ixvinix.pt.customerservice.util.FragmentUtils

class DcbAutoSetupFragment : BaseFragment(), View.OnClickListener {

    private val tag = DcbAutoSetupFragment::class.java.simpleName
    /**
     * Stays 0 until onCreate reads the arguments; only AutoPayFragment.bankType selects the bank
     * path, and any other value is treated as a credit card.
     */
    private var payType = 0
    /**
     * Null until planLiveData emits, so onClick passes null URLs to the dialog before then.
     */
    private var paymentInfo: ContractInfo? = null
    private lateinit var viewModel: DeviceViewModel
    private lateinit var binding: DcbtermsFragmentBinding

    private var webTracker: CustomerParam? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        webTracker = CustomerParam()

        // The cast throws ClassCastException when the host is not a MainActivity, so this fragment
        // only works inside that activity.
        val activity = this.activity as MainActivity
        val paymentRepository = PaymentRepository(activity)
        val deviceViewModelFactory = DcbViewModelFactory(paymentRepository)
        viewModel = ViewModelProvider(this, deviceViewModelFactory)[DeviceViewModel::class.java]
        // requireArguments throws IllegalStateException when no arguments were set; getInt returns
        // 0 when the key is missing, which leads to the credit-card branch.
        val bundle = requireArguments()
        payType = bundle.getInt(AutoPayFragment.itemKey)
        // 依照不同金融帳戶發送登入事件
        if (payType == AutoPayFragment.bankType) {
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "登入",
                "DCB",
                "UIUX_帳單代收自動扣繳_設定_銀行_1同意條款"
            )

            webTracker?.trackClick(activity, "url", "http://app.example/UIUXDCBAutoPaySetupBankCF")


            val title = activity.resources.getString(R.string.dcb_bank_auto_title)
            setNewToolBarTitle(title, false, false, true)
        } else {
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "登入",
                "DCB",
                "UIUX_帳單代收自動扣繳_設定_信用卡_1同意條款"
            )

            webTracker?.trackClick(activity, "url", "http://app.example/UIUXDCBAutoPaySetupCardCF")


            val title = activity.resources.getString(R.string.dcb_card_auto_title)
            setNewToolBarTitle(title, false, false, true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DcbtermsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment is shown again while DcbAutoPayFragment reports a pending API call,
        // this screen is popped instead of staying visible.
        if (!hidden && DcbAutoPayFragment.isPendingApiCall()) {
            FragmentUtils.popBackStack(activity.supportFragmentManager, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyInsetsPadding(binding.root, StatusBarMode.StatusBarAndActionBar)

        //1.勾選實體頁面網址
        binding.checkBox1Layout.setOnClickListener(this)
        //2.勾選底部開啟文件
        binding.checkBox2Layout.setOnClickListener(this)


        //下一步
        binding.nextButton.setOnClickListener(this)


        // Observers are bound to viewLifecycleOwner, so they stop delivering once the view is
        // destroyed, even though the fragment itself may remain.
        viewModel.planLiveData.observe(viewLifecycleOwner) { model ->
            (activity as CustomActivity).dismissProgressAlert()

            paymentInfo = model

            AppLog.logDebug(tag, model.copywriting)
            var copywriting = model.copywriting
            // Entity text becomes HTML. Example: "&lt;b&gt;x&lt;/b&gt;" gives "<b>x</b>". Any real
            // semicolon in the copy is kept.
            copywriting = copywriting.replace("&lt;", "<").replace("&gt;", ">").replace("&gt", ">")
                .replace("&quot;", "\"").replace("&quot", "\"")
            binding.copywriting.text = HtmlCompat.fromHtml(copywriting, HtmlCompat.FROM_HTML_MODE_LEGACY)

            //3.DCB合約展開連結網址
            binding.dcbTermsBt1.setOnClickListener(this)
            //4.手機金融儲值帳戶連結綁定合約
            binding.dcbTermsBt2.setOnClickListener(this)
            //5.會員授權條款網址
            binding.dcbTermsBt3.setOnClickListener(this)


        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            (activity as CustomActivity).dismissProgressAlert()
            // isEmpty covers both null and "", and either case falls back to the generic error
            // alert.
            if (!TextUtils.isEmpty(error.details)) {
                (activity as CustomActivity).msgAlert(error.details, true)
            } else {
                (activity as CustomActivity).errorAlert(true)
            }
        }

        viewModel.failLiveData.observe(viewLifecycleOwner) { msg ->
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).msgAlert(msg, true)
        }

        // The request runs last, after every observer is registered, so its result, error or
        // failure is always handled.
        if (payType == AutoPayFragment.bankType) {
            requestAutoPay("bank")
        } else {
            requestAutoPay("credit")
        }
    }

    /**
     * Shows a progress alert that one of the three observers dismisses, then passes the type
     * string and the log tag to fetchPlans.
     */
    private fun requestAutoPay(type: String) {
        (activity as CustomActivity).showProgressAlert(false, null)
        viewModel.fetchPlans(type, tag)
    }

    //連結開啟網址時，要顯示如文字介面的簡單file文件窗

    override fun onClick(view: View?) {
        // Each view is compared by identity with the binding's views; taps from unlisted views do
        // nothing.
        if (view == binding.dcbTermsBt1) {
            //3.DCB合約展開連結網址
            val text = binding.dcbTermsBt1.text.toString()
            val url: String? = paymentInfo?.dcbContract
            showDetailDialog(text, url)
        } else if (view == binding.dcbTermsBt2) {
            //4.手機金融儲值帳戶連結綁定合約
            val text = binding.dcbTermsBt2.text.toString()
            val url: String? = paymentInfo?.bindingContract
            showDetailDialog(text, url)
        } else if (view == binding.dcbTermsBt3) {
            //5.會員授權條款網址
            val text = binding.dcbTermsBt3.text.toString()
            val url: String? = paymentInfo?.userContract
            showDetailDialog(text, url)
        } else if (view == binding.checkBox1Layout) {
            //1.勾選實體頁面網址
            binding.checkBox1.isChecked = !binding.checkBox1.isChecked
        } else if (view == binding.checkBox2Layout) {
            //2.勾選底部開啟文件
            binding.checkBox2.isChecked = !binding.checkBox2.isChecked
        } else if (view == binding.nextButton) {
            goNext()
        }
    }


    /**
     * Opens a dialog with the given title and loads the URL into its WebView, and the close button
     * dismisses it.
     */
    fun showDetailDialog(title: String, url: String?) {
        val new_alert = ProvisionalAlertBinding.inflate(
            layoutInflater
        )

        val activity = this.activity
        // When the fragment is no longer attached, no dialog is shown and the inflated binding is
        // simply discarded.
        if (activity != null) {
            val alertDialog: AlertDialog = AlertDialog.Builder(activity, R.style.WaliDialogTheme)
                .setView(new_alert.root)
                .show()

            new_alert.title.text = title
            // With a null URL the dialog opens with only its title and an empty WebView.
            if (url != null) {
                new_alert.webView.loadUrl(url)
            }
            new_alert.close.setOnClickListener { alertDialog.dismiss() }
        }
    }

    private fun goNext() {
        // Both boxes must be ticked; if either is unticked, a toast appears and navigation stops.
        if (!binding.checkBox1.isChecked || !binding.checkBox2.isChecked) {
            Toast.makeText(activity, "請勾選條款", Toast.LENGTH_SHORT).show()
            return
        }

        val bundle = Bundle()
        // Passes payType on under the same key, so the next screen sees the same bank or card
        // choice that this one read.
        bundle.putInt(AutoPayFragment.itemKey, payType)
        // 參數依序為：加入返回堆疊、使用動畫、是否為第一頁
        FragmentUtils.hideAndReplaceFragment(
            activity?.supportFragmentManager,
            this,
            AutoPayBankIdFragment(),
            R.id.custom_Layout,
            bundle,
            true,
            true,
            false
        )
    }
}
