/*
 * Lets the user type a mobile number, shows it as 4-3-3 with dashes while typing, and enables the
 * send button only once the field holds 12 characters. On send, the dashes are stripped and the
 * digits are checked, then sent as a GET query. The query's cs_app.ret_code picks one of three
 * messages, shown in a bottom sheet titled with the number. onAttach must run first to set
 * mActivity and customerParam, and onCreateView must run before onViewCreated to create binding.
 * The two dash flags are shared state between successive onTextChanged calls, and msisdn carries
 * the submitted number into tracking and the sheet title.
 */
package com.ixvinix.pt.customerservice.Fragment.Service

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.InquireNumberNewBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient

import org.json.JSONObject

/**
 * Acts as its own TextWatcher for inputNumber; the listener is registered in onViewCreated, and
 * afterTextChanged detaches and reattaches it around its own edits.
 */
class MsisdnQueryFragment : BaseFragment(), TextWatcher {

    /**
     * Assigned in onCreateView; every listener reads it, so touching it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: InquireNumberNewBinding

    private val TAG = MsisdnQueryFragment::class.java.simpleName
    private lateinit var customerParam: CustomerParam
    /**
     * Holds digits only, with dashes removed; it is set on each send click before any message is
     * shown, so the sheet title always shows the latest attempt.
     */
    private var msisdn: String = ""
    /**
     * Set in onAttach; it is cast to CustomActivity for the progress alert, so a host of another
     * type throws ClassCastException.
     */
    private lateinit var mActivity: AppCompatActivity

    /**
     * Set once a dash is appended at length 4, so that one dash is not appended twice; it is
     * cleared when the length returns to 4 or reaches 6 or more.
     */
    private var dashAddedAt4: Boolean = false
    /**
     * Same role for the dash at length 8; it is cleared at length 7 or at 10 or more.
     */
    private var dashAddedAt8: Boolean = false


    /**
     * Shows the progress alert but never hides it; every outcome in queryMsisdn dismisses it.
     * Token and version go into the query string as they are, and only the number is URI-encoded.
     */
    private fun sendQueryUrl(msisdn1: String) {
        (mActivity as CustomActivity).showProgressAlert(false, null)

        val urlQueryBase = CustomerParam.queryBaseUrl
        val urlPostToken = CustomerParam.token
        val urlPostAppVersion = CustomerParam.appVersion

        // The number is sent as Base64 of its UTF-8 bytes, URL-encoded. "0912345678" becomes
        // "MDkxMjM0NTY3OA%3D%3D".
        @Suppress("SpellCheckingInspection") val encodedBytes =
            Base64.encode(msisdn1.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        @Suppress("SpellCheckingInspection") val urlPostMSISDN = Uri.encode(String(encodedBytes, Charsets.UTF_8))
        val QueryBaseUrl =
            urlQueryBase + "?token=" + urlPostToken + "&os=android&ver=" + urlPostAppVersion + "&msisdn=" + urlPostMSISDN
        queryMsisdn(QueryBaseUrl)
    }


    /**
     * Scans from the last character down and stops at the first non-digit. An empty string returns
     * true, so the caller rejects empty input before calling this.
     */
    private fun isAllDigits(s: String): Boolean {
        var i = s.length
        while (--i >= 0) if (!Character.isDigit(s[i])) return false
        return true
    }

    /**
     * Volley callbacks may arrive off the main thread, so each branch posts its UI work through
     * runOnUiThread. The last argument passes the class name as the request's label.
     */
    fun queryMsisdn(urlString: String) {
        // Captures the fragment itself for use inside the anonymous callback.
        val customActivityRef = this

        ApiClient.getJsonLogged(mActivity, urlString, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                val fragmentRef = customActivityRef
                try {
                    try {
                        // A missing cs_app object or ret_code makes getJSONObject or getString
                        // throw; the catch below turns that into the generic failure message.
                        val cs_appJsonObject = response.getJSONObject("cs_app")
                        val ret_code: String = cs_appJsonObject.getString("ret_code")
                        fragmentRef.mActivity.runOnUiThread {

                            // Matching is on exact strings, so "0" shows the on-net message, "20"
                            // the off-net one, and anything else, such as "00" or "1", falls to
                            // the generic message.
                            if (ret_code != null && ret_code.length > 0 && ret_code == "0") {
                                fragmentRef.customerParam.trackClick(
                                    fragmentRef.mActivity,
                                    "url",
                                    "http://service.example/UIUXQMSISDNresult^" + fragmentRef.msisdn + "^on-net"
                                )
                                AnalyticsLogger.logFirebaseEvent(
                                    fragmentRef.mActivity, "服務", "客戶服務",
                                    "查詢網內外門號_查詢結果"
                                )
                                // Reads strings through the activity's resources rather than the
                                // fragment's getString, so it does not throw while the fragment is
                                // detached.
                                val msg = fragmentRef.mActivity.resources.getString(R.string.msisdn_number_response1)

                                fragmentRef.showMessage(msg, false)
                            } else if (ret_code != null && ret_code.length > 0 && ret_code == "20") {
                                fragmentRef.customerParam.trackClick(
                                    fragmentRef.mActivity,
                                    "url",
                                    "http://service.example/UIUXQMSISDNresult^" + fragmentRef.msisdn + "^off-net"
                                )
                                AnalyticsLogger.logFirebaseEvent(
                                    fragmentRef.mActivity, "服務", "客戶服務",
                                    "查詢網內外門號_查詢結果"
                                )
                                val msg = fragmentRef.mActivity.resources.getString(R.string.msisdn_number_response2)
                                fragmentRef.showMessage(msg, false)
                            } else {
                                val msg = fragmentRef.mActivity.resources.getString(R.string.msisdn_number_response3)
                                fragmentRef.showMessage(msg, false)
                            }
                        }
                    } catch (e: Exception) {
                        fragmentRef.mActivity.runOnUiThread {
                            val msg = fragmentRef.mActivity.resources.getString(R.string.msisdn_number_response3)
                            fragmentRef.showMessage(msg, false)
                        };
                    }
                } finally {
                    // Posted after any message runnable, so on the UI queue the bottom sheet is
                    // shown before the progress alert is dismissed; this holds whether parsing
                    // succeeded or threw.
                    fragmentRef.mActivity.runOnUiThread {
                        try {
                            (fragmentRef.mActivity as CustomActivity).dismissProgressAlert();
                        } catch (exception: Exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }

            // Handles errors with the same branches as onFail: a fixed text when detached,
            // otherwise the generic resource message, and then the progress alert is always
            // dismissed.
            override fun onError(
                error: VolleyError,
                errorCode: String,
                errorMsg: String,
                errMSgDesc: String
            ) {
                val fragmentRef = customActivityRef

                fragmentRef.mActivity.runOnUiThread {
                    try {
                        if (!fragmentRef.isAdded) {
                            // 當Fragment處於未關聯狀態時（detached），呼叫getString()將會丟出
                            // IllegalStateException, "XXXXX not attached to Activity",
                            // 這邊使用mActivity.getResources().getString()來共用mActivity的resources
                            fragmentRef.showMessage(
                                "目前無法查詢，請稍後再行查詢。",
                                false
                            )
                        } else {
                            fragmentRef.showMessage(
                                fragmentRef.mActivity.resources.getString(
                                    R.string.msisdn_number_response3
                                ), false
                            )
                        }
                    } finally {
                        // Kept in a finally block so the progress alert is dismissed even if
                        // building or showing the message throws.
                        try {
                            (fragmentRef.mActivity as CustomActivity).dismissProgressAlert();
                        } catch (exception: Exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }

            override fun onFail(error: CsVolleyError) {
                val fragmentRef = customActivityRef

                fragmentRef.mActivity.runOnUiThread {
                    try {
                        if (!fragmentRef.isAdded) {
                            // 當Fragment處於未關聯狀態時（detached），呼叫getString()將會丟出
                            // IllegalStateException, "XXXXX not attached to Activity",
                            // 這邊使用mActivity.getResources().getString()來共用mActivity的resources
                            fragmentRef.showMessage(
                                "目前無法查詢，請稍後再行查詢。",
                                false
                            )
                        } else {
                            fragmentRef.showMessage(
                                fragmentRef.mActivity.resources.getString(
                                    R.string.msisdn_number_response3
                                ), false
                            )
                        }
                    } finally {
                        try {
                            (fragmentRef.mActivity as CustomActivity).dismissProgressAlert();
                        } catch (exception: Exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }
        }, MsisdnQueryFragment::class.java.simpleName)
    }

    /**
     * The confirm button clears the input and focuses it again. Clearing passes through the text
     * watchers, so the send button goes back to its disabled look. Any failure while building the
     * sheet is printed and swallowed.
     */
    fun showMessage(mssg: String, isShowQRButton: Boolean) {
        try {
            val bottomSheet = AlertBottomSheet(mActivity)
            bottomSheet.setDialogTitle(msisdn)
            bottomSheet.setContent(mssg)
            bottomSheet.setButtonTexts(arrayOf(mActivity.resources.getString(R.string.sure)))
            bottomSheet.setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
                override fun action(context: View?, which: Int) {
                    binding.inputNumber.text.clear()
                    binding.inputNumber.requestFocus()
                }
            })
            bottomSheet.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            // Pasted or autofilled text may hold dashes or spaces in any place; removing both
            // before matching lets "0912 345678" be reformatted too.
            val withoutDashes = s.toString().replace("-", "")
            // 再去除所有空格
            val digits = Regex("\\s+").replace(withoutDashes, "")

            // 若符合10位字首09且都為數字的格式
            if (Regex("^09\\d{8}$").matches(digits)) {
                // 4-3-3
                val prefix = digits.substring(0, 4)
                // Example: "0912345678" gives prefix "0912", middle "345" and suffix "678", so the
                // result is "0912-345-678".
                val middle = digits.substring(4, 7)
                val suffix = digits.substring(7, 10)

                //結合
                val formatted = "$prefix-$middle-$suffix"

                // 解除監聽，避免無窮迴圈
                binding.inputNumber.removeTextChangedListener(this)

                // 將格式化後的字串放回 EditText
                binding.inputNumber.setText(formatted)
                // 游標維持在字串末端
                binding.inputNumber.setSelection(formatted.length)

                // 再次監聽
                binding.inputNumber.addTextChangedListener(this)
            }
        }

        // Runs on every change, including nested ones. Twelve characters means 10 digits plus 2
        // dashes; any other length shows the grey look and turns off clickability.
        if (binding.inputNumber.length() == 12) {
            binding.sendButton.background = binding.sendButton.resources.getDrawable(R.drawable.bg_orange_border_orange_button)
            binding.sendButton.setTextColor(binding.sendButton.resources.getColor(R.color.white))
            binding.sendButton.isClickable = true

        } else {
            binding.sendButton.background = binding.sendButton.resources.getDrawable(R.drawable.bg_white_border_lightgray_button)
            binding.sendButton.setTextColor(binding.sendButton.resources.getColor(R.color.gray_transparent))
            binding.sendButton.isClickable = false
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Reads the title from the activity's resources because the fragment's view does not exist
     * yet; the later callbacks depend on mActivity and customerParam being set here.
     */
    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        mActivity = activity as AppCompatActivity
        customerParam = CustomerParam()
        val titleString = mActivity.resources.getString(R.string.content_title_other2)
        setNewToolBarTitle(titleString, false, false, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The binding is inflated without attaching to the container, and its root is returned as
        // the fragment's view.
        binding = InquireNumberNewBinding.inflate(inflater, container, false)
        return binding.rootLayout
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Example: typing the fourth digit of "0912" rewrites the field as "0912-". The clear and
        // append calls fire this watcher again, at length 0 and then 5, and those nested calls
        // change nothing.
        if (binding.inputNumber.length() == 4 && !dashAddedAt4) {

            val get = binding.inputNumber.text.toString() + "-"
            binding.inputNumber.text.clear()
            binding.inputNumber.append(get)
            dashAddedAt4 = true
        }
        // Example: "0912-345" has length 8 and becomes "0912-345-", so digits 8 to 10 fill the
        // last group.
        if (binding.inputNumber.length() == 8 && !dashAddedAt8) {
            val get = binding.inputNumber.text.toString() + "-"
            binding.inputNumber.text.clear()
            binding.inputNumber.append(get)
            dashAddedAt8 = true
        }
        // Reaching length 4 again, for example after the dash is deleted, clears the flag but does
        // not re-add the dash in the same call, because the add check ran first while the flag was
        // still true.
        if (binding.inputNumber.length() < 6) {
            if (binding.inputNumber.length() == 4) {
                dashAddedAt4 = false
            }
        } else {
            dashAddedAt4 = false
        }

        if (binding.inputNumber.length() < 10) {
            if (binding.inputNumber.length() == 7) {
                dashAddedAt8 = false
            }
        } else {
            dashAddedAt8 = false
        }
        // Example: a 13th character in "0912-345-6789" is cut back to "0912-345-678"; the clear
        // and append run through the watchers again.
        if (binding.inputNumber.length() > 12) {
            val get = binding.inputNumber.text.subSequence(0, 12).toString()
            binding.inputNumber.text.clear()
            binding.inputNumber.append(get)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rootLayout.applyInsetsPadding(
            StatusBarMode.StatusBarAndActionBar
        )

        binding.inputNumber.addTextChangedListener(this)
        // Empty input shows input_number; fewer than 10 digits or any non-digit shows
        // input_phone_number. Only valid input logs analytics, tracks the click and starts the
        // query. The keyboard is hidden in every branch.
        binding.sendButton.setOnClickListener { button ->
            msisdn = binding.inputNumber.text.toString().replace("-", "")
            if ("" == msisdn) {
                showMessage(getString(R.string.input_number), false)
            } else if (msisdn.length < 10 || !isAllDigits(msisdn)) {
                showMessage(getString(R.string.input_phone_number), false)
            } else {
                AnalyticsLogger.logFirebaseEvent(
                    mActivity, "服務", "客戶服務",
                    "服務_查詢網內外門號(執行查詢)"
                )
                customerParam.trackClick(mActivity, "url", "http://service.example/UIUXQMSISDNAction")
                sendQueryUrl(msisdn)
                val mgr = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (mActivity.currentFocus != null && mActivity.currentFocus!!.windowToken != null) {
                    mgr.hideSoftInputFromWindow(mActivity.currentFocus!!.windowToken, 0)
                }
            }
            val mgr1 = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (mActivity.currentFocus != null && mActivity.currentFocus!!.windowToken != null) {
                mgr1.hideSoftInputFromWindow(mActivity.currentFocus!!.windowToken, 0)
            }
        }
        // The action type is not checked, so this runs on both key down and key up. On down,
        // "0912-" loses its trailing dash here, and returning false lets the default delete remove
        // the digit before it, leaving "091".
        binding.inputNumber.setOnKeyListener { _, KeyCode, event ->
            if (KeyCode == KeyEvent.KEYCODE_DEL) {
                // A text of one character is left to the default delete.
                if (binding.inputNumber.text.length >= 2) {
                    val lastNum = binding.inputNumber.text.subSequence(
                        binding.inputNumber.text.length - 1,
                        binding.inputNumber.text.length
                    ).toString()
                    if ("-" == lastNum) {
                        val newString = binding.inputNumber.text.subSequence(
                            0,
                            binding.inputNumber.text.length - 1
                        )
                            .toString()
                        binding.inputNumber.text.clear()
                        binding.inputNumber.append(newString)
                    }
                }
            }
            return@setOnKeyListener false
        }
    }
}
