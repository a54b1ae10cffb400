/*
 * Checks a four-character ID that the user types before the renewal flow continues. Tapping the
 * yes button runs yesAlert. Any other length is rejected with a dialog; otherwise a progress alert
 * is shown and the ID is sent as an RP0012 request through ApiClient. A "Y" status moves on to
 * FastRenewalNoticeFragment with the same arguments, an "N" status shows the server's message, and
 * every other outcome shows a generic error, with the progress alert dismissed on each path. The
 * close menu item and back press both hide the keyboard first, then either clear the whole back
 * stack or pop one entry.
 */
package com.ixvinix.pt.customerservice.Fragment.Fast_renewal

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * "好速續訂"
 */
class FastRenewalIdVerifyFragment : BaseFragment(),View.OnClickListener {
    private lateinit var serviceHelper: CustomerParam
    private lateinit var idInput: EditText
    private lateinit var yesButton : TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        serviceHelper = CustomerParam()
        setToolBarTitle(activity.resources.getString(R.string.content_title_renewal_fast_renewal))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fast_renewal_fragment_step2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RelativeLayout>(R.id.root).setPadding(0,
            DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0,
                0)
        idInput = view.findViewById<EditText>(R.id.user_id_edit) as EditText
        yesButton = view.findViewById<TextView>(R.id.yes) as TextView
        yesButton!!.setOnClickListener(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.action_close) {
            closeKeyB()
            // Clears every back stack entry to leave the flow, then casts the host to MainActivity
            // so it refreshes its toolbar and bottom bar.
            FragmentUtils.clearBackStack(activity.supportFragmentManager)
            (activity as MainActivity).updateToolBarAndBottomBarStatus()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun closeKeyB() {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hiding the keyboard needs a window token, so nothing is done when no view has focus or
        // the focused view has no token.
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus()!!.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()!!.getWindowToken(), 0)
        }
    }

    /**
     * Back pops a single entry instead of clearing the stack, returning to the fragment shown
     * before this one.
     */
    override fun onBackPressed() {
        closeKeyB()
        FragmentUtils.popBackStack(activity.supportFragmentManager, true)
    }

    /**
     * Only the yes button registers this fragment as its listener, which is why the view id is not
     * checked.
     */
    override fun onClick(view: View?) {
        yesAlert()
    }

    private fun yesAlert() {
        val inputId = idInput!!.text.toString()

        // Only exactly four characters pass: "" (0) and "12345" (5) both get the dialog, while
        // "1234" goes on to the request.
        if (inputId.length <= 0 || inputId.length != 4) {
            val dialog = ButtonAlertDialog(activity)
            val copywriting = resources.getString(R.string.mi_id_check_error)
            dialog.setContent(copywriting)
            dialog.setButtonTexts(arrayOf(resources.getString(R.string.sure)))
            dialog.setListener { view, index -> onAlertButtonClicked(view, index) }
            dialog.show()
        } else {
            (activity as CustomActivity).showProgressAlert(false, null)
            // Uri.encode percent-encodes the typed ID, so characters such as & or spaces cannot
            // break the query string.
            val url = CustomerParam.baseUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&type=RP0012&input_id=" + Uri.encode(inputId)
            ApiClient.getJson(activity, url, object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    // The finally block dismisses the progress alert whether navigation happened,
                    // a dialog was shown or an exception was caught.
                    try {
                        // Kotlin == calls equals, so only a String value "Y" matches; a missing or
                        // differently typed status falls through to the "N" check and then the
                        // else branch.
                        if (response.has("status") && response.get("status") == "Y") {
                            val bundle = requireArguments()
                            FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment,
                                FastRenewalNoticeFragment(),
                                R.id.custom_Layout,
                                bundle, true, false, false)
                        } else if (response.has("status") && response.get("status") == "N") {
                            // A missing "parameter" array or "cs_info" field throws JSONException,
                            // which the catch below turns into the generic error.
                            val params = response.getJSONArray("parameter")
                            val length = params.length()
                            var csInfo: JSONArray
                            var csInfoObj: JSONObject
                            var content: String? = null

                            // One dialog is built and shown per parameter entry, so two entries
                            // give two dialogs; when an entry's cs_info array is empty, content
                            // keeps the previous entry's text, or null for the first.
                            for (i in 0 until length) {
                                val jsonObject = params.getJSONObject(i)
                                csInfo = jsonObject.getJSONArray("cs_info")
                                val csInfoLength = csInfo.length()
                                for (a in 0 until csInfoLength) {
                                    csInfoObj = csInfo.getJSONObject(a)
                                    // Only the first cs_info object supplies the message text.
                                    if (a == 0) {
                                        csInfoObj.getString("text1")
                                        content = csInfoObj.getString("text2")
                                    }
                                }
                                val dialog = ButtonAlertDialog(activity)
                                dialog.setDialogTitle(resources.getString(R.string.verify_id_error))
                                dialog.setContent(content)
                                dialog.setButtonTexts(arrayOf(resources.getString(R.string.verify_id_error_btn)))
                                dialog.setListener { view, index -> onAlertButtonClicked(view, index) }
                                dialog.show()
                            }

                        } else {
                            (activity as CustomActivity).errorAlert()
                        }
                    } catch (e: Exception) {
                        (activity as CustomActivity).errorAlert()
                    } finally {
                        (activity as CustomActivity).dismissProgressAlert()
                    }
                }

                // Network errors and service failures end the same way as an unknown status: the
                // progress alert is dismissed and the generic error is shown.
                override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert()
                }

                override fun onFail(error: CsVolleyError) {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert()
                }
            }, FastRenewalIdVerifyFragment::class.java.simpleName)
        }
    }

    companion object {

        private fun onAlertButtonClicked(source: View, position: Int) {

        }
    }


}
