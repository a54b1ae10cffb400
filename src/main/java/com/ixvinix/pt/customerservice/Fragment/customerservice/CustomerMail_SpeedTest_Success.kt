/*
 * Shown after a speed test with a download value of 5 or more; it holds the mail box item that now
 * carries both speeds. The finish button shows progress, sends a report built from the item and
 * routes on the ret_code in the reply's cs_app object. The other button stores both speeds in
 * preferences and pops the back stack down to the mail box step 2 screen. Each request callback
 * dismisses the progress dialog before it acts.
 */
package com.ixvinix.pt.customerservice.Fragment.customerservice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout

import androidx.fragment.app.FragmentManager

import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.models.CustomerMailBoxItem
import com.ixvinix.pt.customerservice.models.FaultReportRequest
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils

import org.json.JSONObject

class CustomerMail_SpeedTest_Success : BaseFragment(), View.OnClickListener {


    private lateinit var cpm: CustomerParam
    private lateinit var customerMailBoxItem: CustomerMailBoxItem
    private lateinit var customer_mail_box_finish_Bt: Button
    private lateinit var customer_mail_box_next_Bt: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        cpm = CustomerParam()

        // Same toolbar choice as the speed test screen: the new style title only for non-prepaid
        // users with the AB test enabled.
        if (CustomerParam.isAbTestEnabled(activity)) {

            if (!cpm.isPrepaidUser(activity)) {
                setNewToolBarTitle(activity.getString(R.string.toolbar_title_customer_mail_box), false, false, true);

            } else {
                setToolBarTitle(activity.getString(R.string.toolbar_title_customer_mail_box));
            }

        } else
            setToolBarTitle(activity.getString(R.string.toolbar_title_customer_mail_box));


        // The item comes from the speed test screen with uploadSpeed and downloadSpeed set; a
        // missing argument throws at !!.
        customerMailBoxItem = requireArguments().getParcelable<CustomerMailBoxItem>("data")!!

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.customermail_speedtest_success, container, false)

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val root: LinearLayout = view.findViewById(R.id.root)

        root.setPadding(
            0,
            DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0
        )


        customer_mail_box_finish_Bt = view.findViewById(R.id.customer_mail_box_finish_bt)
        customer_mail_box_next_Bt = view.findViewById(R.id.customer_mail_box_next_bt)

        // Both buttons share this fragment's onClick, which tells them apart by comparing the view
        // reference.
        customer_mail_box_finish_Bt.setOnClickListener(this)
        customer_mail_box_next_Bt.setOnClickListener(this)

    }


    override fun onClick(v: View?) {
        // Any view other than the finish button takes the else branch, which in this layout is the
        // next button.
        if (v == customer_mail_box_finish_Bt) {


            (activity as CustomActivity).showProgressAlert(false, null)


            val api: FaultReportRequest = FaultReportRequest()
            // The report URL is built from the item that carries the speed values; the last
            // argument to getJsonLogged is this class's simple name.
            val url: String = api.buildReportUrl(false, customerMailBoxItem, "Y")
            ApiClient.getJsonLogged(
                activity,
                url,
                object : ApiCallback {

                    override fun onComplete(response: JSONObject) {
                        (activity as CustomActivity).dismissProgressAlert()

                        // getJSONObject throws JSONException when cs_app is absent; optString
                        // returns "" for a missing ret_code, which falls through to the generic
                        // error alert.
                        val cs_app = response.getJSONObject("cs_app")
                        val ret_code: String = cs_app.optString("ret_code")


                        // "0" opens the internet success screen and passes this class's name under
                        // "from".
                        if (ret_code == "0") {
                            val bundle = Bundle()
                            bundle.putString("from", "CustomerMail_SpeedTest_Success")
                            FragmentUtils
                                .hideAndReplaceFragment(
                                    activity.getSupportFragmentManager(),
                                    hideFragment, CustomerMail_Internet_Success(), R.id.custom_Layout,
                                    bundle,
                                    true,
                                    true,
                                    false
                                )

                        } else if (ret_code == "2") {

                            // On "2" the server text in copywriting is shown in a one-button
                            // dialog whose listener is empty.
                            val copywriting: String = cs_app.optString("copywriting")

                            val dialog = ButtonAlertDialog(activity)
                            dialog.setDialogTitle("")
                            dialog.setContent(copywriting)
                            dialog.setButtonTexts(arrayOf<String>(resources.getString(R.string.sure)))
                            dialog.setListener { v, which -> }
                            dialog.show()

                        } else {
                            (activity as CustomActivity).errorAlert(false)
                        }

                    }


                    // Both failure callbacks close the progress dialog and show the same error
                    // alert.
                    override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                        (activity as CustomActivity).dismissProgressAlert()
                        (activity as CustomActivity).errorAlert(false)
                    }


                    override fun onFail(error: CsVolleyError) {
                        (activity as CustomActivity).dismissProgressAlert()
                        (activity as CustomActivity).errorAlert(false)
                    }

                },
                CustomerMail_SpeedTest_Success::class.java.simpleName
            )


        } else {


            // Both speeds go under the same keys the speed test screen writes, so the step 2
            // screen can read them.
            PreferenceHelper.getInstance(activity).putString("CustomerMail_upload", customerMailBoxItem.uploadSpeed);
            PreferenceHelper.getInstance(activity).putString("CustomerMail_download", customerMailBoxItem.downloadSpeed);


            // pop the back stack until the mail box step 2 screen is on top
            while ((activity.supportFragmentManager.backStackEntryCount != 0)) {
                try {
                    // Each pass reads the top entry and stops when its name contains
                    // "CustomerMailBox_Step2". If no entry matches, the loop ends when the stack
                    // is empty.
                    val backStack: FragmentManager.BackStackEntry =
                        activity.supportFragmentManager.getBackStackEntryAt(activity.supportFragmentManager.backStackEntryCount - 1)

                    val tag: String? = backStack.name

                    if (tag!!.contains("CustomerMailBox_Step2")) {
                        break
                    } else {
                        // popBackStackImmediate runs at once, so the count in the while condition
                        // drops before the next check.
                        activity.supportFragmentManager.popBackStackImmediate()
                    }
                } catch (e: RuntimeException) {

                }

            }


        }
    }


}
