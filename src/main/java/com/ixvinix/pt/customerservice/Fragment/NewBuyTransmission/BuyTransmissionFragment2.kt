/*
 * Runs a screen where the user types four characters of an ID into four single-character fields,
 * checks them with a backend verification request, and on success sends either a one-time purchase
 * or a monthly-plan request. onAttach reads the arguments into isFromMonth, subscriptionItem and
 * action and sets the toolbar title. onViewCreated records an entry event, wires the confirm
 * button and installs the text and key listeners. These listeners move focus forward and back and
 * keep the button enabled only while all four fields hold text. onClick joins the characters and
 * sends the verification request; a "Y" status starts the purchase, which is handled by
 * plainPurchaseListener or monthPurchaseListener. Those listeners store the purchased code and
 * time and open BuyTransmissionFragment4. onAttach must run before the view callbacks, because
 * hostActivity, configManager and the mode fields are first set there.
 */
package com.ixvinix.pt.customerservice.Fragment.NewBuyTransmission

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.NewLteIdVerifyBinding
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.models.CsInfoQuery
import com.ixvinix.pt.customerservice.models.ProductDetail
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.ToolbarHelper
import org.json.JSONObject

class BuyTransmissionFragment2 : BaseFragment(), View.OnClickListener, LifecycleEventObserver {
    private lateinit var binding: NewLteIdVerifyBinding
    /**
     * Set in onAttach from the attaching context; the callbacks also cast it to CustomActivity for
     * progress and error alerts, so the host must be both an AppCompatActivity and a
     * CustomActivity.
     */
    private lateinit var hostActivity: AppCompatActivity
    /**
     * Created fresh in onAttach; used for click tracking and, through isReady, to choose the
     * keyboard type in setKeyboardType.
     */
    private lateinit var configManager: CustomerParam
    /**
     * Backspace flags, one per field before the last. Pressing delete in an empty field arms the
     * flag for the field before it, and the next delete there clears that earlier field. Each time
     * field two, three or four fills, the forward path resets all three flags.
     */
    private var clearFirstOnBackspace = false
    private var clearSecondOnBackspace = false
    private var clearThirdOnBackspace = false
    /**
     * True when the arguments carry isFromMonth; it then selects the monthly URL, listener,
     * tracking and toolbar title instead of the one-time ones.
     */
    private var isFromMonth = false
    /**
     * Only meaningful in monthly mode; the code tests for "A" (tracking and the default title) and
     * "D" (product-name title, cancel button text, toolbar reset on back).
     */
    private var action: String? = null
    /**
     * The ProductDetail read from the "item" argument in monthly mode; it supplies serviceItem,
     * productName and basicPrice for the request and the success screen. It stays null in one-time
     * mode.
     */
    private var subscriptionItem: ProductDetail? = null
    private val logTag = BuyTransmissionFragment2::class.java.simpleName

    // 一次性購買的回應監聽器
    private val plainPurchaseListener = object : ApiCallback {
        // Called after the one-time purchase request succeeds; the response body is not inspected.
        // Any exception in the block shows the purchase error dialog, and the finally block
        // dismisses the progress alert in both cases.
        override fun onComplete(response: JSONObject) {
            try {
                // requireArguments throws when the fragment has no arguments; that exception lands
                // in the catch below and shows the error dialog instead of navigating.
                if (requireArguments().getBoolean("isPurchased")) {
                    // A purchase started from the last-purchased entry gets an extra suffix on the
                    // tracked event so it can be told apart from a fresh pick.
                    configManager.trackClick(hostActivity, "url", "http://csapp.example/UIUXTrafficBuySuccess^" + requireArguments().getString("productCde") + "^上次購買")
                } else {
                    configManager.trackClick(hostActivity, "url", "http://csapp.example/UIUXTrafficBuySuccess^" + requireArguments().getString("productCde"))
                }

                // 導向購買成功頁面
                val successFragment = BuyTransmissionFragment4()
                // The success screen gets the product name and charge amount taken straight from
                // this fragment's own arguments.
                val successArgs = Bundle()
                successArgs.putString("name", arguments?.getString("productName"))
                successArgs.putString("amount", arguments?.getString("chrgAmt"))
                // Stores the purchase under keys built from the saved subscrid. For subscrid "S1",
                // the code goes to "purchasedS1" and the current epoch milliseconds to
                // "purchasedTimeS1", so each subscriber keeps only the latest purchase.
                val subscrId = PreferenceHelper.getInstance(activity).getString("subscrid")
                PreferenceHelper.getInstance(activity).putString("purchased$subscrId", arguments?.getString("productCde"))
                PreferenceHelper.getInstance(activity).putLong("purchasedTime$subscrId", System.currentTimeMillis())
                // Replaces the content in R.id.custom_Layout with the success screen; this happens
                // after the preference writes, so those values are already saved when the next
                // screen opens.
                FragmentUtils.replaceFragment(hostActivity.supportFragmentManager, successFragment, R.id.custom_Layout, successArgs, true, true, false)
            } catch (e: Exception) {
                showPurchaseErrorDialog()
            } finally {
                (hostActivity as CustomActivity).dismissProgressAlert()
            }
        }

        // errorCode "1" gets its own dialog, whose button clears the back stack and returns home.
        // Every other code shows the generic purchase error, whose button pops one level.
        override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
            (hostActivity as CustomActivity).dismissProgressAlert()
            if (errorCode == "1") {
                val title = hostActivity.resources.getString(R.string.buy_transmission_5min_title)
                val message = hostActivity.resources.getString(R.string.buy_transmission_5min_error)
                showAlertDialog(title, message)
            }
            if (errorCode != "1") {
                showPurchaseErrorDialog()
            }
        }

        // Network-level failure: always the generic purchase error dialog after the progress alert
        // is dismissed.
        override fun onFail(error: CsVolleyError) {
            (hostActivity as CustomActivity).dismissProgressAlert()
            showPurchaseErrorDialog()
        }
    }
    // 月購訂閱的回應監聽器
    private val monthPurchaseListener = object : ApiCallback {
        // Monthly counterpart of plainPurchaseListener's success path. It uses subscriptionItem
        // instead of the arguments, and it also passes isFromMonth and action to the success
        // screen so that screen can tell a subscribe from a cancel.
        override fun onComplete(response: JSONObject) {
            try {
                // Tracking fires only for action "A"; a "D" request completes without a tracked
                // event.
                if (isFromMonth && action == "A") {
                    configManager.trackClick(activity, "url", "http://csapp.example/UIUXTrafficBuySuccess^" + subscriptionItem?.serviceItem)
                }
                // 導向月購訂閱成功頁面
                val successFragment = BuyTransmissionFragment4()
                val successArgs = Bundle()
                successArgs.putString("name", subscriptionItem?.productName)
                // The amount shown on the success screen is the item's basicPrice, not a charge
                // amount from the arguments.
                successArgs.putString("amount", subscriptionItem?.basicPrice)
                successArgs.putBoolean("isFromMonth", isFromMonth)
                successArgs.putString("action", action)
                val subscrId = PreferenceHelper.getInstance(activity).getString("subscrid")
                // Uses the same per-subscriber keys as the one-time path, so a monthly action
                // overwrites any one-time entry for the same subscrid (and the reverse).
                PreferenceHelper.getInstance(activity).putString("purchased$subscrId", subscriptionItem?.serviceItem)
                PreferenceHelper.getInstance(activity).putLong("purchasedTime$subscrId", System.currentTimeMillis())
                FragmentUtils.replaceFragment(hostActivity.supportFragmentManager, successFragment, R.id.custom_Layout, successArgs, true, true, false)
            } catch (e: Exception) {
                // 捕獲任何其他異常
                showPurchaseErrorDialog()
            } finally {
                (hostActivity as CustomActivity).dismissProgressAlert()
            }
        }

        // Same error-code split as the one-time listener: "1" leads to the home-returning dialog,
        // anything else to the back-popping purchase error.
        override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
            (hostActivity as CustomActivity).dismissProgressAlert()
            if (errorCode == "1") {
                val title = hostActivity.resources.getString(R.string.buy_transmission_5min_title)
                val message = hostActivity.resources.getString(R.string.buy_transmission_5min_error)
                showAlertDialog(title, message)
            }
            if (errorCode != "1") {
                showPurchaseErrorDialog()
            }
        }

        override fun onFail(error: CsVolleyError) {
            (hostActivity as CustomActivity).dismissProgressAlert()
            showPurchaseErrorDialog()
        }
    }

    /**
     * Builds the one-time purchase request from purchaseUrl with type LTE002, copying product
     * code, type, charge amount and name from the arguments. Uri.Builder percent-encodes each
     * value, so names with spaces or non-ASCII text are sent intact; the token is appended last.
     */
    private fun buildPlainPurchaseUrl(): String {
        val uriBuilder = Uri.parse(CustomerParam.purchaseUrl).buildUpon()
            .appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("type", "LTE002")
            .appendQueryParameter("productCde", arguments?.getString("productCde"))
            .appendQueryParameter("productType", arguments?.getString("productType"))
            .appendQueryParameter("chrgAmt", arguments?.getString("chrgAmt"))
            .appendQueryParameter("productName", arguments?.getString("productName"))
        uriBuilder.appendQueryParameter("token", CustomerParam.token)

        return uriBuilder.build().toString()
    }

    /**
     * Builds the monthly request on verifyUrl with type RP0064, sending the item's serviceItem and
     * the current action, so the same builder serves both "A" and "D" requests.
     */
    private fun buildMonthPurchaseUrl(): String {
        val uriBuilder = Uri.parse(CustomerParam.verifyUrl).buildUpon()
            .appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("type", "RP0064")
            .appendQueryParameter("service_item", subscriptionItem?.serviceItem)
            .appendQueryParameter("action", action)
        uriBuilder.appendQueryParameter("token", CustomerParam.token)
        return uriBuilder.build().toString()
    }

    /**
     * Greys the button and turns off both enabled and clickable, so repeated taps can't start a
     * second verification while one is running.
     */
    private fun setButtonDisabled() {
        binding.confirmButton.setBackgroundResource(R.drawable.bg_white_border_lightgray_button)
        binding.confirmButton.setTextColor(ContextCompat.getColor(activity, R.color.button_bord))
        binding.confirmButton.isEnabled = false
        binding.confirmButton.isClickable = false
    }

    private fun setButtonEnabled() {
        binding.confirmButton.setBackgroundResource(R.drawable.bg_orange_border_orange_button)
        binding.confirmButton.setTextColor(ContextCompat.getColor(activity, R.color.white))
        binding.confirmButton.isEnabled = true
        binding.confirmButton.isClickable = true
    }

    /**
     * Only writes isEnabled when the field is currently disabled.
     */
    private fun enableEditText(editText: EditText) {
        if (!editText.isEnabled) {
            editText.isEnabled = true
        }
    }

    /**
     * The `as` cast throws if the fragment has no context, because the null from the safe call
     * can't be cast to InputMethodManager.
     */
    private fun hideKeyboard(editText: EditText) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     * Enables the button only when every field has at least one character. Once enabled, it hides
     * the keyboard using the given field's window token; a single empty field disables it again.
     */
    private fun updateConfirmButton(editText: EditText) {
        if (binding.idNumber1.length() == 0 || binding.idNumber2.length() == 0 || binding.idNumber3.length() == 0 || binding.idNumber4.length() == 0) {
            setButtonDisabled()
        } else {
            setButtonEnabled()
            hideKeyboard(editText)
        }
    }

    companion object {
        private val TAG = BuyTransmissionFragment2::class.java.simpleName
    }

    // 設置所有 EditText 的輸入監聽器
    private fun setupInputListeners() {
        // 第一個輸入框的監聽器
        binding.idNumber1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Field one also enables field two before showing the keyboard there. Fields two and
            // three skip that step, because their key handlers enable the next field.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count == 1) {
                    binding.idNumber2.requestFocus()
                    enableEditText(binding.idNumber2)
                    showKeyboard(binding.idNumber2)
                }
                updateConfirmButton(binding.idNumber2)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Each key listener passes 1 as the expected length of a full field and always returns
        // false, so the EditText still handles the key itself.
        binding.idNumber1.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                return handleFirstFieldKey(1, v, keyCode, event)
            }
        })

        // 第二個輸入框的監聽器
        binding.idNumber2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count == 1) {
                    binding.idNumber3.requestFocus()
                    showKeyboard(binding.idNumber3)
                }
                updateConfirmButton(binding.idNumber2)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.idNumber2.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                return handleSecondFieldKey(1, v, keyCode, event)
            }
        })

        // 第三個輸入框的監聽器
        binding.idNumber3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count == 1) {
                    binding.idNumber4.requestFocus()
                    showKeyboard(binding.idNumber4)
                }
                updateConfirmButton(binding.idNumber3)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.idNumber3.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                return handleThirdFieldKey(1, v, keyCode, event)
            }
        })

        // 第四個輸入框的監聽器
        binding.idNumber4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The last field has no next field: it refreshes the button first and then hides
                // the keyboard when a character was typed.
                updateConfirmButton(binding.idNumber4)
                if (count == 1) {
                    hideKeyboard(binding.idNumber4)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.idNumber4.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                return handleFourthFieldKey(1, v, keyCode, event)
            }
        })
    }

    // 處理第一個輸入框的按鍵操作
    private fun handleFirstFieldKey(digits: Int, view: View, keyCode: Int, event: KeyEvent?): Boolean {
        // The non-null assertion on event throws if a null KeyEvent arrives. Unlike the other
        // handlers, this one never touches the backspace flags.
        if (binding.idNumber1.length() == digits && event!!.keyCode != KeyEvent.KEYCODE_DEL) {
            enableEditText(binding.idNumber2)
            updateConfirmButton(binding.idNumber1)
        }
        return false
    }

    // 處理第二個輸入框的按鍵操作
    private fun handleSecondFieldKey(digits: Int, view: View, keyCode: Int, event: KeyEvent?): Boolean {
        // 如果按下了 Backspace 並且第二個輸入框是空的
        if (event!!.keyCode == KeyEvent.KEYCODE_DEL && binding.idNumber2.length() == 0) {
            if (clearFirstOnBackspace) {
                clearFirstOnBackspace = false
                binding.idNumber1.setText("")
                enableEditText(binding.idNumber1)
                showKeyboard(binding.idNumber1)
            }
            updateConfirmButton(binding.idNumber2)
            // Field two is still empty here, so the flag is re-armed right after a clear; another
            // delete in field two clears field one again.
            if (binding.idNumber2.length() == 0) {
                clearFirstOnBackspace = true
            }
            return false
        }

        // A full field two plus a non-delete key enables and focuses field three and resets every
        // flag, so earlier backspace presses can't later clear a filled field.
        if (binding.idNumber2.length() == digits && event.keyCode != KeyEvent.KEYCODE_DEL) {
            enableEditText(binding.idNumber3)
            showKeyboard(binding.idNumber3)
            updateConfirmButton(binding.idNumber2)
            clearFirstOnBackspace = false
            clearSecondOnBackspace = false
            clearThirdOnBackspace = false
        }
        return false
    }

    // 處理第三個輸入框的按鍵操作
    private fun handleThirdFieldKey(digits: Int, view: View, keyCode: Int, event: KeyEvent?): Boolean {
        // 如果按下了 Backspace 並且第三個輸入框是空的
        if (event!!.keyCode == KeyEvent.KEYCODE_DEL && binding.idNumber3.length() == 0) {
            if (clearSecondOnBackspace) {
                clearSecondOnBackspace = false
                binding.idNumber2.setText("")
                enableEditText(binding.idNumber2)
                showKeyboard(binding.idNumber2)
            }
            updateConfirmButton(binding.idNumber3)
            if (binding.idNumber3.length() == 0) {
                clearSecondOnBackspace = true
            }
            return false
        }

        // Reaching a full field three enables field four and resets all flags, as field two's
        // handler does.
        if (binding.idNumber3.length() == digits && event.keyCode != KeyEvent.KEYCODE_DEL) {
            enableEditText(binding.idNumber4)
            showKeyboard(binding.idNumber4)
            updateConfirmButton(binding.idNumber3)
            clearFirstOnBackspace = false
            clearSecondOnBackspace = false
            clearThirdOnBackspace = false
        }
        return false
    }

    // 處理第四個輸入框的按鍵操作
    private fun handleFourthFieldKey(digits: Int, view: View, keyCode: Int, event: KeyEvent?): Boolean {
        // 如果按下了 Backspace 並且第四個輸入框是空的
        if (event!!.keyCode == KeyEvent.KEYCODE_DEL && binding.idNumber4.length() == 0) {
            if (clearThirdOnBackspace) {
                clearThirdOnBackspace = false
                binding.idNumber3.setText("")
                enableEditText(binding.idNumber3)
                showKeyboard(binding.idNumber3)
            }
            updateConfirmButton(binding.idNumber4)
            if (binding.idNumber4.length() == 0) {
                clearThirdOnBackspace = true
            }
            return false
        }

        // A full fourth field refreshes the button and disarms the flags.
        if (binding.idNumber4.length() == digits && event.keyCode != KeyEvent.KEYCODE_DEL) {
            updateConfirmButton(binding.idNumber4)
            clearFirstOnBackspace = false
            clearSecondOnBackspace = false
            clearThirdOnBackspace = false
        }
        return false
    }

    // 顯示鍵盤並自動聚焦指定的 EditText
    private fun showKeyboard(editText: EditText) {
        editText.requestFocus()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    // 根據設定設置輸入框類型
    private fun setKeyboardType() {
        if (configManager.isReady) {
            binding.idNumber1.inputType = InputType.TYPE_CLASS_NUMBER
            binding.idNumber2.inputType = InputType.TYPE_CLASS_NUMBER
            binding.idNumber3.inputType = InputType.TYPE_CLASS_NUMBER
            binding.idNumber4.inputType = InputType.TYPE_CLASS_NUMBER
        } else {
            binding.idNumber1.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.idNumber2.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.idNumber3.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.idNumber4.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        }
    }

    /**
     * Returns early when the fragment is no longer added, since a callback can arrive after it
     * leaves. The single button pops one back-stack entry, and exceptions while building or
     * showing the sheet are only printed.
     */
    fun showPurchaseErrorDialog() {
        if (!isAdded) return
        try {
            val alertBottomSheet = AlertBottomSheet(activity)
            alertBottomSheet.setDialogTitle(activity.getString(R.string.toolbar_title_buy_transmission))
            alertBottomSheet.setContent(activity.getString(R.string.package_purchase_buying_error))
            val arr_btns = arrayOf(activity.getString(R.string.sure))
            alertBottomSheet.setButtonTexts(arr_btns)
            alertBottomSheet.setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
                override fun action(view: View, index: Int) {
                    when (index) {
                        0 -> FragmentUtils.popBackStack(hostActivity.supportFragmentManager, false)
                        else -> {}
                    }
                }
            })
            alertBottomSheet.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Used for the errorCode "1" case. Its button clears the whole back stack and asks
     * MainActivity to return to the home fragment, so the host must be a MainActivity.
     */
    fun showAlertDialog(title: String, message: String) {
        if (!isAdded) return
        val alertBottomSheet = AlertBottomSheet(activity)
        alertBottomSheet.setDialogTitle(title)
        alertBottomSheet.setContent(message)
        val arr_btns = arrayOf(activity.getString(R.string.sure))
        alertBottomSheet.setButtonTexts(arr_btns)
        alertBottomSheet.setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
            override fun action(view: View, index: Int) {
                when (index) {
                    0 -> {
                        // 清空 BackStack 並回到主畫面
                        FragmentUtils.clearBackStack(activity.supportFragmentManager)
                        (activity as MainActivity).popBackToHomeFragmentFromBaseFragmentCloseButton(activity.supportFragmentManager)
                    }
                    else -> {}
                }
            }
        })
        alertBottomSheet.show()
    }

    /**
     * Arguments are read here rather than in onCreateView, so the mode fields are ready before any
     * view callback. Every branch casts context to MainActivity and hides its line; a different
     * host activity would throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setByToolbarUtil(true, false)
        hostActivity = context as AppCompatActivity
        configManager = CustomerParam()
        hideFragment = this
        // 檢查是否來自月方案
        isFromMonth = arguments?.getBoolean("isFromMonth", false) ?: false
        AppLogger.logDebug(logTag, "isFromMonth=$isFromMonth")
        if (isFromMonth) {
            // 月方案來源
            subscriptionItem = arguments?.getSerializable("item") as ProductDetail?
            action = arguments?.getString("action")
            AppLogger.logDebug(logTag, "action=$action")
            // A "D" action titles the toolbar with the item's product name; any other monthly
            // action, and one-time mode, use the generic purchase title.
            if (action == "D") {
                (context as MainActivity).setlinevisibility(View.GONE)
                val actionBar =  (context as MainActivity).supportActionBar
                if (actionBar != null) {
                    ToolbarHelper.setActionBarTitle(
                        actionBar,  // Get actionBar from the activity
                        subscriptionItem?.productName
                    );
                }
            } else {
                (context as MainActivity).setlinevisibility(View.GONE)
                val actionBar =  (context as MainActivity).supportActionBar
                if (actionBar != null) {
                    ToolbarHelper.setActionBarTitle(
                        actionBar,  // Get actionBar from the activity
                        getString(R.string.new_toolbar_title_buy_transmission)
                    );
                }
            }
        } else {
            // 隨買隨用來源
            (context as MainActivity).setlinevisibility(View.GONE)
            val actionBar = (context as MainActivity).supportActionBar
            if (actionBar != null) {
                ToolbarHelper.setActionBarTitle(
                    actionBar,  // Get actionBar from the activity
                    getString(R.string.new_toolbar_title_buy_transmission)
                );
            }
        }
    }

    override fun onBackPressed() {
        Log.d(logTag, "onBackPressed")
        // Leaving a "D" flow first puts back the generic purchase title on the toolbar, undoing
        // the product-name title set in onAttach, and then pops the back stack.
        if (isFromMonth && action == "D") {
            (activity as MainActivity).setNewToolBarTitle(
                R.layout.actionbar_title_right_white,
                activity.resources.getString(R.string.new_toolbar_title_buy_transmission),
                0
            )
        }
        FragmentUtils.popBackStack(activity.supportFragmentManager, true)
    }

    /**
     * Records a purchase-tap event: a last-purchased entry wins first, then monthly "A", then
     * one-time mode; a monthly "D" tap is not tracked. After that it verifies the typed ID.
     */
    override fun onClick(v: View) {
        // 根據 isPurchased 判斷是否為上次購買
        val isPurchased = requireArguments().getBoolean("isPurchased")
        if (isPurchased) {
            configManager.trackClick(hostActivity, "url", "http://csapp.example/UIUXTrafficBuyPurchase^" + requireArguments().getString("productCde") + "^上次購買")
        } else if (isFromMonth && action == "A") {
            configManager.trackClick(activity, "url", "http://csapp.example/UIUXTrafficBuyPurchase^" + subscriptionItem?.serviceItem)
        } else if (!isFromMonth) {
            // 不是從月方案來的，使用商品代碼
            configManager.trackClick(hostActivity, "url", "http://csapp.example/UIUXTrafficBuyPurchase^" + requireArguments().getString("productCde"))
        }

        // 收集 ID 編號
        val idNumber1 = binding.idNumber1.text
        val idNumber2 = binding.idNumber2.text
        val idNumber3 = binding.idNumber3.text
        val idNumber4 = binding.idNumber4.text
        val idNumber = "$idNumber1$idNumber2$idNumber3$idNumber4"

        // Without exactly four characters in total the method returns before any request, leaving
        // the button and progress state unchanged.
        if (idNumber.isEmpty() || idNumber.length != 4) {
            return
        }

        // The button is disabled and a progress alert shown before the request. The error paths
        // below enable the button again, and a "Y" status keeps the progress alert until a
        // purchase listener dismisses it.
        setButtonDisabled()
        (hostActivity as CustomActivity).showProgressAlert(false, null)
        // 構建 API 請求 URL
        val url = (CustomerParam.verifyUrl + "?token=" + CustomerParam.token
                + "&os=android"
                + "&ver=" + CustomerParam.appVersion
                + "&type=RP0012"
                + "&input_id=" + Uri.encode(idNumber))

        // 發送請求到後端
        ApiClient.getJson(hostActivity, url, object : ApiCallback {
            // CsInfoQuery parses the response before the try block, so an exception thrown while
            // parsing is not caught here.
            override fun onComplete(response: JSONObject) {
                val csInfoQuery = CsInfoQuery()
                csInfoQuery.parse(response)
                try {
                    // "Y" chains the purchase request with a 30000 ms timeout; the purchase
                    // listener, not this callback, ends the progress alert.
                    if (csInfoQuery.status == "Y") {
                        // 驗證成功，發送購買請求
                        if (isFromMonth) {
                            // 月方案
                            ApiClient.getJsonWithTimeout(activity, buildMonthPurchaseUrl(), monthPurchaseListener, logTag, 30000)
                        } else {
                            // 隨買隨用
                            ApiClient.getJsonWithTimeout(activity, buildPlainPurchaseUrl(), plainPurchaseListener, logTag, 30000)
                        }
                    } else {
                        // 驗證失敗
                        (hostActivity as CustomActivity).dismissProgressAlert()
                        // "N" shows the service's message (text2). Its button empties all four
                        // fields, which through the watchers disables the button again, and puts
                        // focus back on field one for a new entry. Any other status shows the
                        // host's general error alert.
                        if (csInfoQuery.status == "N") {
                            val dialog = AlertBottomSheet(activity)
                            dialog.setDialogTitle(resources.getString(R.string.verify_id_error))
                            val arr_btns = arrayOf(resources.getString(R.string.verify_id_error_btn))
                            dialog.setButtonTexts(arr_btns)
                            dialog.setContent(csInfoQuery.text2)
                            dialog.setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
                                override fun action(view: View, index: Int) {
                                    // 清空身份證號碼輸入框並關閉對話框
                                    binding.idNumber1.setText("")
                                    binding.idNumber2.setText("")
                                    binding.idNumber3.setText("")
                                    binding.idNumber4.setText("")
                                    dialog.dismiss()
                                    showKeyboard(binding.idNumber1)
                                }
                            })
                            dialog.show()
                        } else {
                            (hostActivity as CustomActivity).errorAlert()
                        }
                    }
                } catch (e: Exception) {
                    (hostActivity as CustomActivity).errorAlert()
                    (hostActivity as CustomActivity).dismissProgressAlert()
                }
            }

            // A failed verification call ends the progress alert, shows the general error and
            // enables the button again so the same ID can be resubmitted without retyping.
            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                (hostActivity as CustomActivity).dismissProgressAlert()
                (hostActivity as CustomActivity).errorAlert()
                setButtonEnabled()
            }

            override fun onFail(error: CsVolleyError) {
                (hostActivity as CustomActivity).dismissProgressAlert()
                (hostActivity as CustomActivity).errorAlert()
                setButtonEnabled()
            }
        }, BuyTransmissionFragment2::class.java.simpleName)
    }

    /**
     * Keeps the binding for the fragment's life; every listener and helper above reads the fields
     * through it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NewLteIdVerifyBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Logs the lifecycle owner's class name and the event name.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        AppLogger.logInfo(source.javaClass.simpleName, event.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Top padding equals the status-bar height plus the action-bar height, so the fields start
        // below both bars.
        binding.root.setPadding(
            0,
            DisplayUtils.getStatusBarHeight(hostActivity) + DisplayUtils.getActionBarHeight(
                hostActivity
            ),
            0,
            0
        )

        // 根據來源記錄日誌
        if (requireArguments().getBoolean("isPurchased")) {
            // 上次購買來源
            configManager.trackClick(
                hostActivity,
                "url",
                "http://csapp.example/UIUXTrafficBuyConfirmID^" + requireArguments().getString(
                    "productCde"
                ) + "^上次購買"
            )
        } else if (isFromMonth && action == "A") {
            // 月方案來源
            configManager.trackClick(
                activity,
                "url",
                "http://csapp.example/UIUXTrafficBuyConfirmID^" + subscriptionItem?.serviceItem
            )
        } else if (!isFromMonth) {
            // 不是從月方案來的，記錄不同的日誌
            configManager.trackClick(
                hostActivity,
                "url",
                "http://csapp.example/UIUXTrafficBuyConfirmID^" + requireArguments().getString(
                    "productCde"
                )
            )
        }
        // In a "D" flow the confirm button gets the cancel label; the click path is the same, and
        // the "D" action is sent through buildMonthPurchaseUrl.
        if (isFromMonth && action == "D") {
            binding.confirmButton.text = activity.resources.getString(R.string.param_cancel2)
        }
        binding.confirmButton.setOnClickListener(this)
        // The keyboard is requested for field one before the listeners are installed and before
        // the input type is set.
        showKeyboard(binding.idNumber1)

        // 設置輸入監聽器
        setupInputListeners()
        setKeyboardType()
    }
}
