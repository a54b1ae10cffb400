/*
 * Shows and manages a phone-number payment account binding: it starts from an AccountBinding
 * passed in the arguments, then renders either an intro image or the bound account with its action
 * buttons. It refreshes that state through CustomerServiceViewModel using the device's ANDROID_ID.
 * Requests go out through the view model, and answers come back on LiveData observers wired in
 * onViewCreated. Those observers update the shared accountStatusModel, notify the
 * AccountUpdateCallback, show error dialogs, or open ForgetPasswordFragment or
 * NumberTransferFragment6. Most requests show the activity's progress alert first, and the
 * matching observer dismisses it. Companion flags, shared across instances, decide what happens
 * when the fragment is shown again after being hidden.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.squareup.picasso.Picasso
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.ModelFactory.ItemViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository2
import com.ixvinix.pt.customerservice.ViewModel.CustomerServiceViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.ChangeNumberAlertBinding
import com.ixvinix.pt.customerservice.databinding.DiffDeviceAlertBinding
import com.ixvinix.pt.customerservice.databinding.RemoveAccountAlertBinding
import com.ixvinix.pt.customerservice.databinding.SettingAccountBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.AccountBinding
import com.ixvinix.pt.customerservice.models.DeviceRequest
import com.ixvinix.pt.customerservice.models.AuthSession
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.squareup.picasso.Callback
import com.squareup.picasso.Transformation

/**
 * The host activity is cast to both MainActivity and CustomActivity, so it must be both.
 * setCallback must run before any account details arrive.
 */
class AccountPaymentFragment : Fragment() {
    /**
     * Used both as the log tag and as the last argument of every view model request.
     */
    private val tag = AccountPaymentFragment::class.java.simpleName

    private lateinit var viewModel: CustomerServiceViewModel
    private lateinit var binding: SettingAccountBinding
    private lateinit var customerParam: CustomerParam
    /**
     * Current binding state. It is set from the arguments in onCreate and replaced each time
     * account details arrive. It is read for the bank code and when forwarding to
     * ForgetPasswordFragment.
     */
    private lateinit var accountStatusModel: AccountBinding
    /**
     * lateinit with no default, so setCallback has to run before balanceData or a fragment result
     * is delivered; otherwise reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var callback: AccountUpdateCallback

    fun setCallback(callback: AccountUpdateCallback) {
        // 設置回調
        this.callback = callback
    }

    /**
     * Does nothing when isReload is false. Otherwise it shows the progress alert and asks for
     * account details; the reply reaches the balanceData observer through accountDetailsData, or
     * reaches accountStatusError. It throws if the fragment has no activity.
     */
    fun refreshAccountStatus(isReload: Boolean) {
        if (isReload) {
            (activity as CustomActivity?)!!.showProgressAlert(false, null)
            val deviceID =
                Settings.Secure.getString(activity?.contentResolver, Settings.Secure.ANDROID_ID)
            viewModel.fetchAccountDetails(deviceID, tag)
        }
    }

    /**
     * Picks the layout from bindState: the none state shows the intro image, and the pay and
     * receive-only states show the bound account. Any other value leaves the views unchanged. It
     * returns early when the fragment is not added.
     */
    fun updateStatusUI(accountStatusModel: AccountBinding) {
        AppLog.logDebug(tag, "setUI")
        if (!isAdded) {
            return
        }
        if (accountStatusModel.bindState == NumberTransferFragment2.noneStatus()) {
            loadAccountImage(accountStatusModel.imageUrl)
        } else if (accountStatusModel.bindState == NumberTransferFragment2.payStatus()) {
            updateUi(accountStatusModel)
        } else if (accountStatusModel.bindState == NumberTransferFragment2.receiveOnlyStatus()) {
            updateUi(accountStatusModel)
        }
    }

    /**
     * The pay state shows the forget, change and remove buttons; the only other caller case,
     * receive-only, shows just remove.
     */
    private fun updateUi(accountStatus: AccountBinding) {
        binding.noSettingLayout.visibility = View.GONE
        binding.hasSettingLayout.visibility = View.VISIBLE
        if (accountStatus.bindState == NumberTransferFragment2.payStatus()) {
            binding.forgetButton.visibility = View.VISIBLE
            binding.changeButton.visibility = View.VISIBLE
            binding.removeButton.visibility = View.VISIBLE
        } else {
            binding.forgetButton.visibility = View.GONE
            binding.changeButton.visibility = View.GONE
            binding.removeButton.visibility = View.VISIBLE
        }
        binding.accountText.text = accountStatus.bindingAccount
    }

    /**
     * An empty or null URL skips Picasso and shows the local intro image scaled to the view width.
     * The post waits until the ImageView has been laid out, so its width is known. A failed
     * download falls back the same way.
     */
    private fun loadAccountImage(imgUrl: String?) {
        binding.noSettingLayout.visibility = View.VISIBLE
        binding.hasSettingLayout.visibility = View.GONE
        AppLog.logDebug(tag, "img_url=$imgUrl")
        if (TextUtils.isEmpty(imgUrl)) {
            binding.image.post { scaleImageToWidth() }
            return
        }
        // The placeholder is the same intro resource, and the transformation resizes the
        // downloaded bitmap to the ImageView's width.
        Picasso.get().load(imgUrl)
            .placeholder(R.mipmap.twmcspay_intro)
            .transform(createImageTarget(binding.image))
            .into(binding.image, object : Callback {
                override fun onSuccess() {}
                override fun onError(e: Exception) {
                    binding.image.post { scaleImageToWidth() }
                }
            })
    }

    /**
     * Scales the intro resource so its width equals the ImageView's width while keeping its aspect
     * ratio. For example, a 750x1000 bitmap in a 1080-pixel-wide view gives scale 1.44 and height
     * 1440.
     */
    private fun scaleImageToWidth() {
        val desiredWidth = binding.image.width
        val original = BitmapFactory.decodeResource(activity?.resources, R.mipmap.twmcspay_intro)
        val width = original.width
        val height = original.height
        if (width == 0) {
            return
        }
        val scale = desiredWidth.toDouble() / width

        // 根據原始寬高比例 設定
        val targetHeight = (height * scale).toInt()
        // A zero-width view gives scale 0 and so targetHeight 0; returning here avoids
        // Bitmap.createScaledBitmap, which rejects zero sizes.
        if (targetHeight == 0) {
            return
        }
        val result = Bitmap.createScaledBitmap(original, desiredWidth, targetHeight, false)
        // createScaledBitmap may hand back the same bitmap when the size already matches, so the
        // source is recycled only when a distinct one was made.
        if (result != original) {    //release original bitmap
            original.recycle()
        }
        // The runnable is posted, so the fragment may have been detached by the time it runs.
        if (isAdded) {
            binding.image.setImageBitmap(result)
        }
    }

    /**
     * Picasso transformation using the same width-fitting rule as scaleImageToWidth, applied to
     * the downloaded bitmap. The view width is read when Picasso calls it, so a view not yet laid
     * out (width 0) gets the source back unchanged.
     */
    class ImageScaleTransformation(private val view: ImageView) : Transformation {
        override fun transform(source: Bitmap): Bitmap {
            val desiredWidth = view.width
            val original = source
            val width = original.width
            val height = original.height
            if (width == 0) {
                return source
            }
            val scale = desiredWidth.toDouble() / width

            // 根據原始寬高比例 設定
            val targetHeight = (height * scale).toInt()
            if (targetHeight == 0) {
                return source
            }
            val result = Bitmap.createScaledBitmap(original, desiredWidth, targetHeight, false)
            // Picasso expects a transformation that returns a new bitmap to recycle its input, and
            // not to recycle it when the input itself is returned.
            if (result != original) {    //release original bitmap
                source.recycle()
            }
            return result
        }

        /**
         * The key includes the current view width, so each width keeps its own scaled bitmap.
         */
        override fun key(): String {
            return "transformation desiredWidth=" + view.width
        }
    }

    private fun createImageTarget(iv: ImageView): Transformation {
        return ImageScaleTransformation(iv)
    }

    /**
     * Shared by both mode buttons; onSelectModeClick tells them apart.
     */
    private val settingsClickListener = View.OnClickListener { view: View -> onSelectModeClick(view) }

    /**
     * Shown for error code 7. Confirming closes the dialog and pops the back stack, leaving this
     * screen. With no activity the builder is null, so no dialog appears.
     */
    private fun showPayDialog(msg: String?) {
        val builder = activity?.let { AlertDialog.Builder(it, R.style.WaliDialogTheme) }
        val viewInflated = ChangeNumberAlertBinding.inflate(layoutInflater)
        val dialog = builder?.setView(viewInflated.root)?.show()
        viewInflated.msg.text = msg
        viewInflated?.sure?.setOnClickListener(View.OnClickListener {
            dialog?.dismiss()
            FragmentUtils.popBackStack(activity?.supportFragmentManager, true)
        })
    }

    /**
     * Non-cancelable, so the user must choose. The remove button runs queryAccountStatus, the same
     * request as the remove confirmation; cancel just closes.
     */
    private fun showDismissDialog(msg: String?) {
        val builder = activity?.let { AlertDialog.Builder(it, R.style.WaliDialogTheme) }
        val viewInflated =  DiffDeviceAlertBinding.inflate(layoutInflater)
        val dialog = builder?.setCancelable(false)?.setView(viewInflated.root)?.show()
        viewInflated.message.text = msg
        viewInflated.removeAccountButton.setOnClickListener(View.OnClickListener {
            dialog?.dismiss()
            queryAccountStatus()
        })
        viewInflated.cancelButton.setOnClickListener(View.OnClickListener { dialog?.dismiss() })
    }

    private val dismissClickListener = View.OnClickListener { view: View -> onDismissButton(view) }

    private val actionClickListener = View.OnClickListener{ view: View -> onButtonClick(view) }

    /**
     * Handles only the forget and change buttons; any other view is ignored.
     */
    private fun onButtonClick(view: View) {
        if (view == binding.forgetButton) {
            // Firebase ga埋點
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "服務",
                "用戶服務", "UIUX_門號收付款_帳戶_忘記支付密碼"
            )
            customerParam.trackClick(
                activity,
                "url",
                "http://tracking.example/UIUXCellTransSetupForgetPwd"
            )
            // Both buttons go through navigateToCustomPage; only the type string sent to
            // updateBank differs.
            navigateToCustomPage(forgetPasswordType)
        } else if (view == binding.changeButton) {
            // Firebase ga埋點
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "服務",
                "用戶服務", "UIUX_門號收付款_帳戶_變更支付密碼"
            )
            customerParam.trackClick(
                activity,
                "url",
                "http://tracking.example/UIUXCellTransSetupChgPwd"
            )
            navigateToCustomPage(changePasswordType)
        }
    }


    /**
     * Code 8 with details offers the remove-account dialog, and code 5 reloads the account status
     * without a message. Anything else shows the details or a generic error, so code 8 without
     * details ends up in the generic branch.
     */
    private val commonError = Observer<APIError> { commonError: APIError ->
        (activity as CustomActivity?)!!.dismissProgressAlert()
        if (commonError.code == "8" && !TextUtils.isEmpty(commonError.details)) {
            showDismissDialog(commonError.details)
            return@Observer
        }
        if (commonError.code == "5") {
            refreshAccountStatus(true)
            return@Observer
        }
        if (!TextUtils.isEmpty(commonError.details)) {
            (activity as CustomActivity?)!!.msgAlert(commonError.details, true)
        } else {
            (activity as CustomActivity?)!!.errorAlert(true)
        }
    }

    /**
     * Handles errors from the account details request. Code 7 shows the dialog that leaves the
     * screen, and code 8 with details shows the remove dialog. Every other case, including a null
     * or empty code, falls through to the details message or the generic error.
     */
    private val accountStatusError = Observer<APIError> { commonError: APIError ->
        (activity as CustomActivity?)!!.dismissProgressAlert()
        if (!TextUtils.isEmpty(commonError.code)) {
            when (commonError.code) {
                "7" -> {
                    showPayDialog(commonError.details)
                    return@Observer
                }
                "8" -> {
                    if (!TextUtils.isEmpty(commonError.details)) {
                        showDismissDialog(commonError.details)
                        return@Observer
                    }
                }
                else -> {}
            }
            if (!TextUtils.isEmpty(commonError.details)) {
                (activity as CustomActivity?)!!.msgAlert(commonError.details, true)
            } else {
                (activity as CustomActivity?)!!.errorAlert(true)
            }
        } else {
            if (!TextUtils.isEmpty(commonError.details)) {
                (activity as CustomActivity?)!!.msgAlert(commonError.details, true)
            } else {
                (activity as CustomActivity?)!!.errorAlert(true)
            }
        }
    }

    /**
     * Each message from viewModel.failData is shown as an alert after the progress alert closes.
     */
    private val messageData = Observer { message: String ->
        (activity as CustomActivity?)!!.dismissProgressAlert()
        (activity as CustomActivity?)!!.msgAlert(message, true)
    }

    /**
     * Sends the chosen password action with the bank code of the current accountStatusModel; the
     * reply arrives in bankData, which opens ForgetPasswordFragment.
     */
    private fun navigateToCustomPage(changePwd: String) {
        (activity as CustomActivity?)!!.showProgressAlert(false, null)
        val bankCode = accountStatusModel.bankCode
        val deviceID =
            Settings.Secure.getString((activity as CustomActivity?)!!.contentResolver, Settings.Secure.ANDROID_ID)
        viewModel.updateBank(changePwd, bankCode, deviceID, tag)
    }

    /**
     * Called from both remove confirmations. It requests fetchBalance, and the value emitted on
     * viewModel.balanceData is handled by failData, which treats it as a completed removal and
     * reloads the status.
     */
    private fun queryAccountStatus() {
        (activity as CustomActivity?)!!.showProgressAlert(false, null)
        val deviceID =
            Settings.Secure.getString(activity?.contentResolver, Settings.Secure.ANDROID_ID)
        viewModel.fetchBalance(deviceID, tag)
    }

    /**
     * Receives account details, since it observes accountDetailsData. It notifies the callback and
     * stores the new model, so later clicks use its bank code. Then it redraws the views and
     * closes the progress alert.
     */
    private val balanceData = Observer<AccountBinding> { status: AccountBinding ->
        callback.onAccountStatusUpdated(status)

        // 更新全局的 accountStatusModel
        accountStatusModel = status

        // 更新 UI
        updateStatusUI(accountStatusModel)
        (activity as CustomActivity?)!!.dismissProgressAlert()
    }

    /**
     * Passes the session, the current AccountBinding and the session's action string to
     * ForgetPasswordFragment, which FragmentUtils places in custom_Layout in place of this
     * fragment.
     */
    private val bankData = Observer { item: AuthSession ->
        (activity as CustomActivity?)!!.dismissProgressAlert()
        val bundle = Bundle()
        bundle.putSerializable(accountItemKey, item)
        bundle.putSerializable(
            NumberTransferFragment2.accountKey(),
            accountStatusModel
        )
        bundle.putString(actionKey, item.action)
        FragmentUtils.hideAndReplaceFragment(
            activity?.supportFragmentManager, this,
            ForgetPasswordFragment(),
            R.id.custom_Layout, bundle, true, true, false
        )
    }

    /**
     * Handles a result set under changeRequestKey. The index defaults to 0 if absent, and it
     * reaches the callback only while the fragment is added.
     */
    private fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val errorIndex = bundle.getInt(indexKey)
        if (isAdded) {
            callback!!.onUpdateFailed(errorIndex)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.logDebug(tag, "onCreate")
        // The arguments must hold an AccountBinding under accountKey; a missing bundle or entry
        // throws here.
        accountStatusModel= requireArguments().getSerializable(
            NumberTransferFragment2.accountKey()
        ) as AccountBinding
        // The host must be a MainActivity. The factory supplies the repository, and the view model
        // is scoped to this fragment.
        val repo = CustomerServiceRepository2((activity as MainActivity))
        val factory = ItemViewModelFactory(repo)
        viewModel = ViewModelProvider(this, factory).get(CustomerServiceViewModel::class.java)
        customerParam = CustomerParam()
        // The flags live in the companion object and so outlive any one instance; each new
        // fragment starts with them cleared.
        shouldReload = false
        shouldRefresh = false
        pendingReturn = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingAccountBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLog.logDebug(tag, "onViewCreated")
        // Draws from the argument model first, so the screen has content before any refresh
        // returns.
        updateStatusUI(accountStatusModel)
        binding.setAllAccountButton.setOnClickListener(settingsClickListener)
        binding.setOneAccountButton.setOnClickListener(settingsClickListener)
        binding.removeButton.setOnClickListener(dismissClickListener)
        binding.forgetButton.setOnClickListener(actionClickListener)
        binding.changeButton.setOnClickListener(actionClickListener)
        // Registered on the activity's fragment manager with this fragment as lifecycle owner, so
        // results under changeRequestKey reach onFragmentResult only while this fragment's
        // lifecycle allows delivery.
        activity?.supportFragmentManager?.setFragmentResultListener(
            changeRequestKey,
            this
        ) { fragmentId: String?, result: Bundle ->
            onFragmentResult(
                fragmentId!!,
                result
            )
        }
        // Each observer is paired by what it does. balanceData values finish a removal,
        // accountDetailsData updates the state, bankData opens the password page, and failData
        // messages become alerts. Using viewLifecycleOwner removes them when the view is
        // destroyed.
        viewModel.balanceData.observe(viewLifecycleOwner, failData)
        viewModel.accountDetailsData.observe(viewLifecycleOwner, balanceData)
        viewModel.bankData.observe(viewLifecycleOwner, bankData)
        viewModel.commonError.observe(viewLifecycleOwner, commonError)
        viewModel.accountDetailsError.observe(viewLifecycleOwner, accountStatusError)
        viewModel.failData.observe(viewLifecycleOwner, messageData)

        // Only a bound account is refreshed from the server; the none state keeps the intro image
        // without a request.
        if (accountStatusModel!!.bindState != NumberTransferFragment2.noneStatus()) {
            refreshAccountStatus(true)
        }
    }

    /**
     * Runs on both hide and show; only the shown case acts.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // pendingReturn, when set while this fragment was hidden, makes it leave instead of
            // restoring its titles.
            if (pendingReturn) {
                scheduleRefresh()
            } else {
                (activity as MainActivity?)!!.setCustomActionBar(    // set title
                    activity as MainActivity?,
                    R.layout.actionbar_title_left,
                    (activity as MainActivity?)!!.getString(R.string.set_bank_title),
                    Gravity.START,
                    0,
                    0,
                    R.mipmap.ic_back
                )
                if (CustomerParam.isAbTestEnabled(activity) && !customerParam.isPrepaidUser(
                        activity
                    )
                ) {
                    (activity as MainActivity?)!!.setCustomActionBar(    // set title
                        activity as MainActivity?,
                        R.layout.actionbar_title_right_black,
                        (activity as MainActivity?)!!.getString(R.string.content_title_NumberTransfer),
                        Gravity.CENTER_VERTICAL,
                        0,
                        0,
                        0
                    )
                } else {
                    (activity as MainActivity?)!!.setCustomActionBar(    // set title
                        activity as MainActivity?,
                        R.layout.actionbar_title_left,
                        (activity as MainActivity?)!!.getString(R.string.content_title_NumberTransfer),
                        Gravity.START,
                        0,
                        0,
                        R.mipmap.ic_back
                    )
                }
                // Reloads only if shouldReload was set while the fragment was hidden, then clears
                // all three flags for the next return.
                refreshAccountStatus(shouldReload)
                shouldReload = false
                shouldRefresh = false
                pendingReturn = false
            }
        }
    }

    /**
     * Posts showNoticeOnMain to the main looper, so the back-stack pop runs after onHiddenChanged
     * has returned.
     */
    private fun scheduleRefresh() {
        Handler(Looper.getMainLooper()).post { showNoticeOnMain() }
    }

    /**
     * Leaves this screen by popping the activity's back stack.
     */
    private fun showNoticeOnMain() {
        FragmentUtils.popBackStack(activity?.supportFragmentManager, true)
    }

    /**
     * setAllAccountButton picks the pay state, and any other view (the listener is only on
     * setOneAccountButton besides it) picks receive-only. The chosen state goes to
     * NumberTransferFragment6 under getTypeKey.
     */
    private fun onSelectModeClick(view: View) {
        val bundle = Bundle()
        if (view === binding.setAllAccountButton) {
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "服務",
                "用戶服務", "UIUX_門號收付款_設定_收付款"
            )
            customerParam.trackClick(
                activity,
                "url",
                "http://tracking.example/UIUXCellTransSetupPay"
            )
            bundle.putInt(
                NumberTransferFragment2.getTypeKey(),
                NumberTransferFragment2.payStatus()
            )
        } else {
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "服務",
                "用戶服務", "UIUX_門號收付款_設定_僅收款"
            )
            customerParam.trackClick(
                activity,
                "url",
                "http://tracking.example/UIUXCellTransSetupRec"
            )
            bundle.putInt(
                NumberTransferFragment2.getTypeKey(),
                NumberTransferFragment2.receiveOnlyStatus()
            )
        }
        FragmentUtils.hideAndReplaceFragment(
            activity?.supportFragmentManager, this,
            NumberTransferFragment6(),
            R.id.custom_Layout, bundle, true, true, false
        )
    }

    /**
     * Asks for confirmation before removing. Only the confirm button logs the confirmation event
     * and starts queryAccountStatus, whose reply ends in onDismissSuccess.
     */
    private fun onDismissButton(view: View) {
        AnalyticsLogger.logFirebaseEvent(
            activity,
            "服務",
            "用戶服務", "UIUX_門號收付款_帳戶_解除帳戶設定"
        )
        customerParam.trackClick(
            activity,
            "url",
            "http://tracking.example/UIUXCellTransSetupDismiss"
        )
        val check = RemoveAccountAlertBinding.inflate(layoutInflater)
        val builder = activity?.let { AlertDialog.Builder(it, R.style.WaliDialogTheme) }
        val dialog = builder?.setView(check.root)?.show()
        check.cancelButton.setOnClickListener(View.OnClickListener { v: View? -> dialog?.dismiss() })
        check.confirmButton.setOnClickListener(View.OnClickListener {
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "服務",
                "用戶服務", "UIUX_門號收付款_帳戶_解除帳戶設定_彈跳確認"
            )
            customerParam.trackClick(
                activity,
                "url",
                "http://tracking.example/UIUXCellTransSetupDismissCfm"
            )
            queryAccountStatus()
            dialog?.dismiss()
        })
    }

    /**
     * Logs the completed removal, closes the progress alert and reloads the status with a new
     * account details request.
     */
    private fun onDismissSuccess(response: DeviceRequest) {
        // Firebase ga埋點
        AnalyticsLogger.logFirebaseEvent(
            activity,
            "服務",
            "用戶服務", "UIUX_門號收付款_帳戶_解除帳戶設定_完成"
        )
        customerParam.trackClick(
            activity,
            "url",
            "http://tracking.example/UIUXCellTransSetupDismissOK"
        )
        (activity as CustomActivity?)!!.dismissProgressAlert()
        refreshAccountStatus(true)
    }

    /**
     * Observes viewModel.balanceData, so every value it emits counts as a finished removal.
     */
    private val failData = Observer { response: DeviceRequest ->
        onDismissSuccess(response)
    }

    /**
     * Shared mutable state and bundle keys. The three flags are public and static, so any code can
     * set them before this fragment is shown again; onHiddenChanged reads and clears them, and
     * onCreate resets them.
     */
    companion object {
        var shouldReload = false
        var pendingReturn = false
        var shouldRefresh = false
        /**
         * Type strings sent to updateBank for the change and forget password actions.
         */
        private val changePasswordType: String = "chgpwd"
        val forgetPasswordType: String = "forgetpwd"
        val accountItemKey: String = "accountItem"
        /**
         * Key the result listener is registered under; indexKey names the int read from that
         * result.
         */
        val changeRequestKey: String = "changeREQUEST_KEY"
        val indexKey: String = "index"
        val actionKey: String = "action"
    }
}
