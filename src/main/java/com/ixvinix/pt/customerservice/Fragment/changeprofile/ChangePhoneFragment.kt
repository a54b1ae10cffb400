/*
 * Edits up to three phone numbers (mobile, home, other) and submits them to the server. Text
 * watchers keep the confirm button enabled only while at least one field has text. A click gathers
 * the fields into a summary shown in a bottom sheet, and only that sheet's button builds the
 * update URL and queues a Volley GET on a queue this fragment owns. onUpdateResponse reads
 * cs_app.ret_code and either opens AddressResultFragment with the labels of the edited fields or
 * shows an error, while onUpdateError handles request failures. The three field values are shared
 * by these steps, refreshed on each edit and click, and the queue is stopped in onDestroy.
 */
package com.ixvinix.pt.customerservice.Fragment.changeprofile

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.databinding.InputCustomerPersonalDataPhoneBinding
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONException
import org.json.JSONObject

class ChangePhoneFragment : BaseFragment(), View.OnClickListener {
    private lateinit var binding: InputCustomerPersonalDataPhoneBinding

    /**
     * Latest text of the three fields, refreshed by updateSubmitButton and onClick, then read when
     * the URL is built and when the result labels are chosen.
     */
    private var mobilePhone = ""
    private var homePhone = ""
    private var otherPhone = ""

    /**
     * Created lazily in invokeSendRequest and stopped in onDestroy, so its dispatchers do not
     * outlive the fragment.
     */
    private var requestQueue: RequestQueue? = null

    override fun onDestroy() {
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNewToolBarTitle(getString(R.string.toolbar_title_edit_account_phone).replace("\n", ""),
                false,false,
                true)

        // Pan mode shifts the window to keep the focused field visible instead of resizing the
        // layout; onViewCreated sets it again whenever the view is recreated.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = InputCustomerPersonalDataPhoneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        val rootLayout: View = binding.root
        applyInsetsPadding(rootLayout, StatusBarMode.StatusBarAndActionBar)

        // Only the bottom layout receives the system-bar insets, applied as margins by
        // applyWindowInsets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomLayout) { v, insets -> applyWindowInsets(v, insets) }

        // Each of the three watchers reruns updateSubmitButton on every edit, so the button state
        // always follows the current field contents.
        binding.customerDataPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                updateSubmitButton()
            }
        })

        binding.customerDataHomePhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                updateSubmitButton()
            }
        })

        binding.customerDataOtherPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                updateSubmitButton()
            }
        })
    }

    // 送出更新
    private fun invokeSendRequest(url: String) {
        // One request queue is created on first submission and reused until the fragment is destroyed.
        val queue = requestQueue ?: Volley.newRequestQueue(activity.applicationContext).also { requestQueue = it }
        // With a null body JsonObjectRequest issues a GET; success and failure are routed to
        // onUpdateResponse and onUpdateError.
        val jsonObjectRequest: Request<JSONObject> = JsonObjectRequest(url, null,
                { response -> onUpdateResponse(response) },
                { error -> onUpdateError(url, error) })

        // The timeout is raised to 10000 ms, while the retry count and backoff keep Volley's
        // defaults.
        jsonObjectRequest.retryPolicy =
                DefaultRetryPolicy(10000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        // Caching is turned off so that each submission goes to the server.
        jsonObjectRequest.setShouldCache(false)
        queue.add(jsonObjectRequest)
    }

    private fun onUpdateResponse(response: JSONObject) {
        try {
            (activity as CustomActivity).dismissProgressAlert()
            // The reply must contain a cs_app object with a ret_code string; if either is missing,
            // a JSONException is thrown and handled below as a generic error.
            val csApp = response.getJSONObject("cs_app")
            val retCode = csApp.getString("ret_code")

            // A ret_code of "0" counts as success; any other value shows errMsgDesc from cs_app,
            // or a generic error when that text is empty.
            if (retCode == "0") {
                val bundle = Bundle()
                bundle.putString("title", activity.getString(R.string.toolbar_title_edit_account_phone))
                bundle.putString("function_type", activity.getString(R.string.customer_data_edit_phone_title))

                // Collects the label of each non-empty field followed by "、"; with mobile and
                // other set this gives "<mobile label>、<other label>、" before the last separator
                // is cut.
                var editedData = ""

                if (!TextUtils.isEmpty(mobilePhone)) {
                    editedData += activity.resources.getString(R.string.customer_data_phone_title) + "、"
                }
                if (!TextUtils.isEmpty(homePhone)) {
                    editedData += activity.resources.getString(R.string.customer_data_home_phone_title) + "、"
                }
                if (!TextUtils.isEmpty(otherPhone)) {
                    editedData += activity.resources.getString(R.string.customer_data_other_phone_title) + "、"
                }
                // Removes the trailing separator left after the last label.
                editedData = editedData.substring(0, editedData.length - 1)

                bundle.putString("features_type", editedData)

                // The bundle passes title, function_type and features_type to
                // AddressResultFragment, which replaces this fragment in R.id.custom_Layout.
                FragmentUtils.hideAndReplaceFragment(
                        activity.supportFragmentManager,
                        hideFragment,
                        AddressResultFragment(),
                        R.id.custom_Layout,
                        bundle,
                        true,
                        false,
                        false)
            } else {
                val cs_Msg = csApp.optString("errMsgDesc")
                if (TextUtils.isEmpty(cs_Msg)) {
                    (activity as CustomActivity).errorAlert()
                } else {
                    (activity as CustomActivity).msgAlert(cs_Msg, false)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).errorAlert()
        }
    }

    /**
     * Logs the failure together with the request URL through ApiClient, then closes the progress
     * alert and shows a generic error.
     */
    private fun onUpdateError(url: String, error: VolleyError) {
        ApiClient.logError(error, activity, url, "", "")
        (activity as CustomActivity).dismissProgressAlert()
        (activity as CustomActivity).errorAlert()
    }

    /**
     * Reads all three fields and enables the confirm button, with this fragment as its click
     * listener, when at least one field is non-empty; when all are empty it disables the button
     * and changes its color and background to match.
     */
    private fun updateSubmitButton() {
        mobilePhone = binding.customerDataPhone.text.toString()
        homePhone = binding.customerDataHomePhone.text.toString()
        otherPhone = binding.customerDataOtherPhone.text.toString()

        var disableDone = false
        if (TextUtils.isEmpty(mobilePhone)
                && TextUtils.isEmpty(homePhone)
                && TextUtils.isEmpty(otherPhone)) {
            disableDone = true
        }

        if (disableDone) {
            // The listener is removed as well as the button disabled, so taps cannot reach
            // onClick.
            binding.comfirmButton.setOnClickListener(null)
            binding.comfirmButton.setEnabled(false)
            binding.comfirmButton.setTextColor(ContextCompat.getColor(activity, R.color.button_bord))
            binding.comfirmButton.setBackgroundResource(R.drawable.bg_white_border_lightgray_button)
        } else if(!disableDone) {
            binding.comfirmButton.setOnClickListener(this)
            binding.comfirmButton.setEnabled(true)
            binding.comfirmButton.setTextColor(ContextCompat.getColor(activity, R.color.white))
            binding.comfirmButton.setBackgroundResource(R.drawable.bg_orange_border_orange_button)
        }
    }

    /**
     * Each area-code key is sent only together with its matching phone number.
     */
    private val repAreaCodeKey = "rep_area_cde"
    private val contactAreaCodeKey = "contact_area_cde"

    /**
     * Adds token, os, ver and a fixed type to CustomerParam.updatePhoneUrl, then only the pairs
     * whose number is non-empty: rep_* for repPhone, contact_* for contactPhone and oth_ph_nbr for
     * otherNumber. An area-code key goes in with its number even when the code is empty.
     */
    private fun buildUpdateUrl(repAreaCode: String,
                               repPhone: String,
                               contactAreaCode: String,
                               contactPhone: String,
                               otherNumber: String): String {

        val builder = Uri.parse(CustomerParam.updatePhoneUrl).buildUpon()

        builder.appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", "CI0046")

        if (!TextUtils.isEmpty(repPhone)) {
            builder.appendQueryParameter(repAreaCodeKey, repAreaCode)
                    .appendQueryParameter("rep_phone_nbr", repPhone)
        }

        if (!TextUtils.isEmpty(contactPhone)) {
            builder.appendQueryParameter(contactAreaCodeKey, contactAreaCode)
                    .appendQueryParameter("contact_phone_nbr", contactPhone)
        }
        if (!TextUtils.isEmpty(otherNumber)) {
            builder.appendQueryParameter("oth_ph_nbr", otherNumber)
        }

        return builder.build().toString()
    }

    /**
     * A bottom sheet with a single button; pressing it shows the progress alert and sends the
     * update, so no request is made without this confirmation.
     */
    private fun showConfirmDialog(mTitle: String, mContent: String) {
        if (!isAdded) {
            return
        }
        try {
            val buttonAlert = AlertBottomSheet(activity)
            buttonAlert.setDialogTitle(mTitle)
            buttonAlert.setContent(mContent)
            buttonAlert.setButtonTexts(arrayOf(activity.resources.getString(R.string.confirm_to_send)))
            buttonAlert.setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
                override fun action(view: View?, position: Int) {
                    (activity as CustomActivity).showProgressAlert(false, "")
                    // Mobile maps to the rep fields and home to the contact fields, and both area
                    // codes are empty; with only mobile "123" set, the query carries rep_area_cde
                    // with an empty value and rep_phone_nbr=123.
                    var url = buildUpdateUrl("", mobilePhone, "", homePhone, otherPhone)
                    invokeSendRequest(url)
                }
            })
            buttonAlert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gives the view left, right and bottom margins equal to the system-bar insets, then returns
     * CONSUMED so its children receive no insets.
     */
    private fun applyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = insets.left
        layoutParams.bottomMargin = insets.bottom
        layoutParams.rightMargin = insets.right

        v.layoutParams = layoutParams
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Re-reads the fields and builds the dialog text: the confirmation prompt, a blank line, then
     * one "label:「number」" line for each non-empty field.
     */
    override fun onClick(v: View) {
        mobilePhone = binding.customerDataPhone.text.toString()
        homePhone = binding.customerDataHomePhone.text.toString()
        otherPhone = binding.customerDataOtherPhone.text.toString()

        var mContent = activity.resources.getString(R.string.phone_dialog_comfirm) + "\n\n"
        if (!TextUtils.isEmpty(mobilePhone)) {
            mContent +=
                    activity.resources.getString(R.string.customer_data_phone_title) + ":「" + mobilePhone + "」\n"
        }
        if (!TextUtils.isEmpty(homePhone)) {
            mContent +=
                    activity.resources.getString(R.string.customer_data_home_phone_title) + ":「" + homePhone + "」\n"
        }
        if (!TextUtils.isEmpty(otherPhone)) {
            mContent +=
                    activity.resources.getString(R.string.customer_data_other_phone_title) + ":「" + otherPhone + "」\n"
        }
        // Nothing is sent until the dialog's button is pressed.
        showConfirmDialog(activity.resources.getString(R.string.toolbar_title_edit_account_phone), mContent)
    }
}
