/*
 * Shows whether an auto-pay account is bound and lets the user start a bank or credit-card setup
 * or remove the existing binding. onCreate builds a fragment-scoped DeviceViewModel over a
 * PaymentRepository, and onViewCreated subscribes four LiveData streams. callAPI and unbindAccount
 * show a progress alert and send the device's ANDROID_ID to the view model, and every observer
 * dismisses that alert when a result, error or failure arrives. A status result is rendered by
 * bindStatus and forwarded to the DCBCallback. A finished unbind triggers callAPI again, so the
 * screen reloads. The static pendingApiCall flag lets other code ask for a reload the next time
 * this fragment is unhidden.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.squareup.picasso.Picasso
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.DCB.Auto.AutoPayFragment
import com.ixvinix.pt.customerservice.Fragment.DCB.Auto.DCBCallback
import com.ixvinix.pt.customerservice.Fragment.DCB.Auto.DcbAutoSetupFragment
import com.ixvinix.pt.customerservice.ModelFactory.DcbViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.PaymentRepository
import com.ixvinix.pt.customerservice.ViewModel.DeviceViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.DcbSettingBinding
import com.ixvinix.pt.customerservice.databinding.RemoveAccountAlertBinding
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.BindStatusResponse
import com.ixvinix.pt.customerservice.models.BindingUrl
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.squareup.picasso.Callback
import com.squareup.picasso.Transformation

class DcbAutoPayFragment : Fragment(), View.OnClickListener {
    /**
     * Used as the log tag and passed as the caller tag on every view-model request.
     */
    private val TAG = DcbAutoPayFragment::class.java.simpleName
    private lateinit var binding: DcbSettingBinding
    private lateinit var viewModel: DeviceViewModel
    /**
     * Must be set through setCallback before the first status arrives, because statusObserver
     * reads this lateinit field without a check.
     */
    private lateinit var callback: DCBCallback
    /**
     * Created in onCreate; nullable, so every tracking call goes through ?.
     */
    private var tracker: CustomerParam? = null
    /**
     * Holds the bound account only after a status with a binding has been rendered, and
     * unbindAccount sends this value to the server.
     */
    private var accountInfo = ""

    /**
     * Companion state is static, so one flag is shared by all instances of this fragment in the
     * process.
     */
    companion object {
        // Set when the status has to be reloaded the next time this fragment is shown
        private var pendingApiCall = false
        fun isPendingApiCall(): Boolean {
            return pendingApiCall
        }

        /**
         * Other code sets this to true; onHiddenChanged clears it and reloads when the fragment
         * becomes visible.
         */
        fun setPendingApiCall(flag: Boolean) {
            pendingApiCall = flag
        }
    }

    // Scales the bitmap to the view's width, keeping its aspect ratio
    private class DesiredWidthTransformation(private val view: ImageView) : Transformation {
        override fun transform(source: Bitmap): Bitmap {
            val targetWidth: Int = view.width
            if (source.width == 0) {
                return source
            }
            // Example: a view 1080 wide and a 540x300 source give ratio 2.0 and target height 600.
            // If the view is not laid out yet, its width is 0, the height works out to 0 and the
            // source is returned unscaled.
            val aspectRatio = targetWidth.toDouble() / source.width.toDouble()
            val targetHeight: Int = (source.height.toDouble() * aspectRatio).toInt()
            if (targetHeight == 0) {
                return source
            }
            val result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false)
            // createScaledBitmap can return the same object when no resize is needed, and
            // recycling it then would free the bitmap being returned.
            if (result !== source) {
                source.recycle()
            }
            return result
        }

        /**
         * Picasso uses this key to cache the transformed bitmap. It includes the view width.
         */
        override fun key(): String {
            // Each view width gets its own cache entry, so a bitmap scaled for one width is not
            // reused at another width.
            return "transformation desiredWidth ${view.width}"
        }
    }

    private fun createIntroTransformation(imageV: ImageView): Transformation {
        return DesiredWidthTransformation(imageV)
    }

    private fun scaleIntroImageLater() {
        // Posting defers scaling until the view has been laid out and has a real width.
        binding.imageV.post { scaleIntroImage() }
    }

    private fun scaleIntroImage() {
        // Decodes the bundled intro image and scales it to the view's width the same way the
        // Picasso transformation does. For example, a 720-wide view and a 360x200 image give a
        // 720x400 bitmap.
        val desiredWidth = binding.imageV.width
        val original =
            BitmapFactory.decodeResource(activity?.resources, R.mipmap.dcbautopay_intro)
        if (original.width == 0) {
            return
        }

        val aspectRatio = desiredWidth.toDouble() / original.width.toDouble()
        val newHeight = (original.height * aspectRatio).toInt()
        if (newHeight == 0) {
            return
        }
        val scaled: Bitmap = Bitmap.createScaledBitmap(original, desiredWidth, newHeight, false)
        if (scaled !== original) {
            original.recycle()
        }
        // The posted runnable may run after the fragment is detached, so the bitmap is set only
        // while the fragment is still added.
        if (isAdded) {
            binding.imageV.setImageBitmap(scaled)
        }
    }

    private fun bindStatus(update: BindStatusResponse) {
        // "N" selects the not-bound layout; any other value is treated as bound and shows the
        // account details.
        if (update.bindStatus == "N") {
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "登入",
                "DCB",
                "UIUX_帳單代收自動扣繳_進入_設定無"
            )
            tracker?.trackClick(
                activity,
                "url",
                "http://tracking.example/UIUXDCBAutoPayStatusNon"
            )
            binding.noSettingLayout.visibility = View.VISIBLE
            binding.hasSettingLayout.visibility = View.GONE
            // Without an image URL, or when loading it fails, the bundled intro image is scaled
            // and shown. Picasso shows that same resource as a placeholder while loading.
            if (TextUtils.isEmpty(update.imgUrl)) {
                scaleIntroImageLater()
            } else {
                Picasso.get()
                    .load(update.imgUrl)
                    .placeholder(R.mipmap.dcbautopay_intro)
                    .transform(createIntroTransformation(binding.imageV))
                    .into(binding.imageV, object : Callback {
                        override fun onError(e: Exception) {
                            scaleIntroImageLater()
                        }

                        override fun onSuccess() {
                        }
                    })

                // The copy arrives HTML-escaped; unescape it before rendering
                val html = update.copywriting.replace("&lt;", "<")
                    .replace("&gt;", ">").replace("&gt", ">")
                    .replace("&quot;", "\"").replace("&quot", "\"")
                // A malformed "</br>" tag is rewritten to "<br/>", so the HTML parser renders a
                // line break.
                val content = html.replace("</br>", "<br/>")
                binding.caption.text = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        } else {
            accountInfo = update.bindingAccount
            binding.noSettingLayout.visibility = View.GONE
            binding.hasSettingLayout.visibility = View.VISIBLE
            // The first line is the bank code followed by its description, and the second line is
            // the account itself.
            binding.account.text =
                update.bankCode + update.bankDesc + "\n" + update.bindingAccount
            // Any bindingType other than this literal is handled as a credit card.
            if (update.bindingType == "銀行") {
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "登入",
                    "DCB",
                    "UIUX_帳單代收自動扣繳_進入_設定銀行"
                )
                tracker?.trackClick(
                    activity,
                    "url",
                    "http://tracking.example/UIUXDCBAutoPayStatusBank"
                )
                binding.dcbHasAccountTitle.text = "銀行帳戶設定完成"
            } else {
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "登入",
                    "DCB",
                    "UIUX_帳單代收自動扣繳_進入_設定信用卡"
                )
                tracker?.trackClick(
                    activity,
                    "url",
                    "http://tracking.example/UIUXDCBAutoPayStatusCard"
                )
                binding.dcbHasAccountTitle.text = "信用卡設定完成"
            }
        }
    }

    fun callAPI() {
        // The host must be a CustomActivity, and the cast throws otherwise. The result arrives
        // through cardLiveData and statusObserver, which dismisses the progress alert shown here.
        val custom = activity as CustomActivity
        custom.showProgressAlert(false, null)
        val id: String =
            Settings.Secure.getString((activity as CustomActivity).contentResolver, Settings.Secure.ANDROID_ID)
        viewModel.fetchCardInfo(id, TAG)
    }

    private fun unbindAccount() {
        val custom = activity as CustomActivity
        custom.showProgressAlert(false, null)
        val id: String = Settings.Secure.getString(activity?.contentResolver, Settings.Secure.ANDROID_ID)
        // The success reply arrives in bindingObserver, which then reloads the status.
        viewModel.bindAccount(id, accountInfo, TAG)
    }

    private fun showDismissDialog() {
        // Inflates a separate binding for the dialog layout; inside this method it shadows the
        // fragment's own binding field.
        val binding: RemoveAccountAlertBinding = RemoveAccountAlertBinding.inflate(layoutInflater)
        binding.title.text = activity?.resources?.getText(R.string.dcb_remove_alert_title)
        binding.message.text = activity?.resources?.getText(R.string.dcb_remove_alert_msg)
        binding.cancelButton.setText(activity?.resources?.getText(R.string.dcb_remove_alert_cancel))
        binding.confirmButton.setText(activity?.resources?.getText(R.string.dcb_remove_alert_confirm))
        activity?.apply {
            // The click listeners are attached after show(), and both use the returned dialog to
            // close it.
            val builder: AlertDialog = AlertDialog.Builder(this, R.style.WaliDialogTheme)
                .setView(binding.getRoot()).show()
            binding.cancelButton.setOnClickListener { v: View? ->
                builder.dismiss()
            }
            binding.confirmButton.setOnClickListener { v: View? ->
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "登入",
                    "DCB",
                    "UIUX_帳單代收自動扣繳_帳戶_解除扣繳設定_彈跳確認"
                )
                tracker?.trackClick(
                    activity,
                    "url",
                    "http://tracking.example/UIUXDCBAutoPaySetupDismissCfm"
                )
                // The dialog is dismissed right after the request is sent, while the progress
                // alert from unbindAccount stays up until a response arrives.
                unbindAccount()
                builder.dismiss()
            }
        }
    }

    fun setCallback(callback: DCBCallback) {
        this.callback = callback
    }

    /**
     * One listener serves all three buttons and tells them apart by comparing the clicked view
     * with each binding view.
     */
    override fun onClick(v: View) {
        if (v == binding.setBankAccountBt) {
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "登入",
                "DCB",
                "UIUX_帳單代收自動扣繳_設定_銀行"
            )
            tracker?.trackClick(
                activity,
                "url",
                "http://tracking.example/UIUXDCBAutoPaySetupBank"
            )
            val bundle = Bundle()
            // The setup fragment receives the chosen setup type under AutoPayFragment.itemKey. The
            // credit-card branch does the same with cardType.
            bundle.putInt(AutoPayFragment.itemKey, AutoPayFragment.bankType)
            // Swaps in the setup fragment inside R.id.custom_Layout and passes this fragment as
            // the one to hide, so onHiddenChanged runs when the user comes back.
            FragmentUtils.hideAndReplaceFragment(
                activity?.supportFragmentManager,
                this,
                DcbAutoSetupFragment(),
                R.id.custom_Layout,
                bundle,
                true,
                true, false
            )
        } else if (v == binding.setCreditCardBt) {
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "登入",
                "DCB",
                "UIUX_帳單代收自動扣繳_設定_信用卡"
            )
            tracker?.trackClick(
                activity,
                "url",
                "http://tracking.example/UIUXDCBAutoPaySetupCard"
            )
            val bundle = Bundle()
            bundle.putInt(AutoPayFragment.itemKey, AutoPayFragment.cardType)
            FragmentUtils.hideAndReplaceFragment(
                activity?.supportFragmentManager,
                this,
                DcbAutoSetupFragment(),
                R.id.custom_Layout,
                bundle,
                true,
                true, false
            )
        } else if (v == binding.removeBt) {
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "登入",
                "DCB",
                "UIUX_帳單代收自動扣繳_帳戶_解除扣繳設定"
            )
            tracker?.trackClick(
                activity,
                "url",
                "http://tracking.example/UIUXDCBAutoPaySetupDismiss"
            )
            showDismissDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.logDebug(TAG, "onCreate")
        tracker = CustomerParam()
        // Unlike the other methods, which cast to CustomActivity, this one requires the host to be
        // a MainActivity.
        val activity: MainActivity = activity as MainActivity
        val repository: PaymentRepository = PaymentRepository(activity)
        val factory =
            DcbViewModelFactory(repository)
        // The provider is keyed to this fragment, so the view model and its LiveData survive view
        // recreation but not removal of the fragment.
        viewModel = ViewModelProvider(this, factory).get(DeviceViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DcbSettingBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Every time the fragment is shown again, it restores the white toolbar and the action-bar
        // title with its line breaks removed.
        if (!hidden) {
            val activity = activity as MainActivity
            activity.setToolBarBackground(R.color.white, true)
            val title = activity.getString(R.string.content_title_dcb_auto)
            activity.setCustomActionBar(
                activity,
                R.layout.actionbar_title_right_black,
                title.replace("\n", ""), 16, 0, 0, 0
            )
            if (pendingApiCall) {
                // The flag is cleared before the request, so one pending reload causes exactly one
                // call.
                pendingApiCall = false
                callAPI()
            }
        }
    }

    /**
     * Each observer below dismisses the progress alert first, whether it handles a result, an
     * unbind success, an API error or a failure code.
     */
    private val statusObserver: Observer<BindStatusResponse>
        get() = Observer { update ->
            (activity as CustomActivity).dismissProgressAlert()
            bindStatus(update)
            // The view is updated first, and then the same response is passed on to the registered
            // callback.
            callback.onBindStatus(update)
        }
    private val bindingObserver: Observer<BindingUrl>
        get() = Observer { update ->
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "登入",
                "DCB",
                "UIUX_帳單代收自動扣繳_帳戶_解除扣繳設定_完成"
            )
            tracker?.trackClick(
                activity,
                "url",
                "http://tracking.example/UIUXDCBAutoPaySetupDismissOK"
            )
            (activity as CustomActivity).dismissProgressAlert()
            // Reloads the status after an unbind, so bindStatus shows the not-bound layout.
            callAPI()
        }
    private val errorObserver: Observer<APIError>
        get() = Observer { update ->
            (activity as CustomActivity).dismissProgressAlert()
            // Shows the server's detail text when there is any, and a generic error alert
            // otherwise. In both cases it logs the "other" status event.
            if (!TextUtils.isEmpty(update.getDetails())) {
                (activity as CustomActivity).msgAlert(update.getDetails(), true)
            } else {
                (activity as CustomActivity).errorAlert(true)
            }
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "登入",
                "DCB",
                "UIUX_帳單代收自動扣繳_進入_其他"
            )
            tracker?.trackClick(
                activity,
                "url",
                "http://tracking.example/UIUXDCBAutoPayStatusOther"
            )
        }
    private val failObserver: Observer<String>
        get() = Observer { code ->
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).msgAlert(code, true)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLog.logDebug(TAG, "onViewCreated")
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // they cannot touch a dead binding.
        viewModel.cardLiveData.observe(viewLifecycleOwner, statusObserver)
        viewModel.bindingLiveData.observe(viewLifecycleOwner, bindingObserver)
        viewModel.errorLiveData.observe(viewLifecycleOwner, errorObserver)
        viewModel.failLiveData.observe(viewLifecycleOwner, failObserver)
        // All three buttons route to onClick on this fragment.
        binding.setBankAccountBt.setOnClickListener(this)
        binding.setCreditCardBt.setOnClickListener(this)
        binding.removeBt.setOnClickListener(this)
    }
}
