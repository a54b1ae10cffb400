/*
 * Asks the user to confirm a cancel action and sends it to the server as a single GET request.
 * onCreate sets the toolbar (the new style when the A/B test is on and the user is not prepaid)
 * and reads the action text from the arguments, reshaping it into bracketed form. onViewCreated
 * wires the cancel button. A tap opens a two-button dialog; its first button shows a progress
 * alert and calls ApiClient.getJson with the address from buildUrl. responseListener then either
 * moves on to EveryMonthCallDetailFragment or shows an error alert whose button navigates back.
 * onCreate must run before any click, since the request uses the action it stores.
 */
package com.ixvinix.pt.customerservice.Fragment.calldetails

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.databinding.CancelPageCallDetailsMonthlyBinding
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.NetworkUtils
import org.json.JSONObject

class CallDetailsFragment : BaseFragment(), View.OnClickListener {

    private lateinit var binding: CancelPageCallDetailsMonthlyBinding
    private val tag = CallDetailsFragment::class.java.simpleName
    private var config: CustomerParam? = null
    private var actionString: String? = null
    /**
     * Error code that selects the busy message in onError; any other non-empty code selects the
     * general modify-failure message.
     */
    private val busyCode = "6"
    private var changeItems: ArrayList<String>? = ArrayList(1)
    private var actionItems: ArrayList<String>? = ArrayList(1)

    /**
     * Shared by every cancel request; each callback first dismisses the progress alert opened in
     * onCancelDialogClick.
     */
    private val responseListener: ApiCallback = object : ApiCallback {
        override fun onComplete(response: JSONObject) {
            (activity as CustomActivity).dismissProgressAlert()
            // On success this fragment is hidden and EveryMonthCallDetailFragment takes its place
            // in R.id.custom_Layout, with no arguments passed to it.
            FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment,
                    EveryMonthCallDetailFragment(),
                    R.id.custom_Layout,
                    null,
                    true,
                    true, false)
        }

        override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
            (activity as CustomActivity).dismissProgressAlert()

            // An empty error code falls through to errorAlert(null), which picks a system or
            // network message itself.
            if (!TextUtils.isEmpty(errorCode)) {
                if (errorCode == busyCode) {
                    errorAlert(activity.getString(R.string.modify_call_details_error_message_busy))
                } else {
                    errorAlert(activity.getString(R.string.modify_call_details_error_message))
                }
            } else {
                errorAlert(null)
            }
        }

        override fun onFail(error: CsVolleyError) {
            (activity as CustomActivity).dismissProgressAlert()
            errorAlert(null)
        }
    }

    /**
     * Starts from CustomerParam.callDetailsUrl and adds os, ver, token and action as query
     * parameters; Uri.Builder encodes each value, so the brackets in action are escaped in the
     * result.
     */
    private fun buildUrl(action: String): String {
        AppLog.logDebug(tag, action)
        val builder = Uri.parse(CustomerParam.callDetailsUrl).buildUpon()
        builder.appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("action", action)
        val url = builder.build().toString()
        // The query carries the token, so only the address part is logged
        AppLog.logDebug(tag, " url=${url.substringBefore('?')}")
        return url
    }

    /**
     * Whichever button is pressed in an error alert, the fragment navigates back.
     */
    private fun onBackDialogClick(view: View?, which: Int) {
        onBackPressed()
    }

    private fun onCancelDialogClick(view: View?, which: Int) {
        // Index 0 is the first button text set in onClick; any other index, such as the back
        // button at 1, sends nothing.
        when (which) {
            0 -> {
                (activity as CustomActivity).showProgressAlert(false, null)
                // Kotlin's toString on a null String gives the text "null", so a missing action
                // still produces a request.
                ApiClient.getJson(activity, buildUrl(actionString.toString()), responseListener, tag)
            } else -> return
        }
    }

    fun errorAlert(msg: String?) {
        // Skips the dialog when the fragment is no longer added to its activity.
        if (!isAdded)
            return
        try {
            var msg = msg
            // With no message given, the system-error text is used, replaced by the network-error
            // text when NetworkUtils reports no connection.
            if(TextUtils.isEmpty(msg)){
                msg = activity.getString(R.string.systemerror)
                if(!NetworkUtils.isNetworkAvailable(activity)){
                    msg = activity.getString(R.string.networkerror)
                }
            }
            val buttonAlert = ButtonAlertDialog(activity)
            buttonAlert.setDialogTitle("")
            buttonAlert.setContent(msg)
            buttonAlert.setButtonTexts(arrayOf(activity.getString(R.string.sure)))
            buttonAlert.setListener { view, position -> onBackDialogClick(view, position) }
            buttonAlert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        when (v) {
            // Only the cancel button is handled, and it only asks for confirmation; the request
            // itself waits for the dialog's first button.
            binding.cancelBt -> {
                val buttonAlert = ButtonAlertDialog(activity)
                buttonAlert.setDialogTitle("")
                buttonAlert.setContent(resources.getString(R.string.apply_month_call_pager_cancel_AlertMsg))
                buttonAlert.setButtonTexts(arrayOf(resources.getString(R.string.param_cancel2),
                        resources.getString(R.string.back)))
                buttonAlert.setListener { view, position -> onCancelDialogClick(view, position) }
                buttonAlert.show()
            } else -> return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        config = CustomerParam()
        if (CustomerParam.isAbTestEnabled(activity)&&!config!!.isPrepaidUser(activity)) {
            setNewToolBarTitle(getString(R.string.change_every_month_call_detail).replace("\n", ""),
                    false,false,
                    true)
        } else {
            setToolBarTitle(getString(R.string.change_every_month_call_detail).replace("\n", ""))
        }
        // requireArguments throws if the fragment was created without a Bundle, so callers must
        // supply one.
        val bundle = requireArguments()
        actionString = bundle.getString("action_Sting")

        changeItems = bundle.getStringArrayList("change_item")
        actionItems = bundle.getStringArrayList("action_item")

        // Drops the last character and wraps the rest in square brackets; for example "A,B,"
        // becomes "[A,B]". A null or empty value is left unchanged.
        if (!TextUtils.isEmpty(actionString)) {
            actionString = actionString.toString().substring(0, actionString.toString().length - 1)
            actionString = "[$actionString]"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = CancelPageCallDetailsMonthlyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rootLayout: View = binding.root
        // Pads the root for the status bar and action bar so content is not drawn under them.
        applyInsetsPadding(rootLayout, StatusBarMode.StatusBarAndActionBar)
        binding.cancelBt.setOnClickListener(this)
    }
}
