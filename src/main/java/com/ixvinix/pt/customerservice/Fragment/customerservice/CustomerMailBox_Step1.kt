/*
 * First step of the customer mailbox, offering two buttons. Each button logs an analytics event,
 * records a tracked click with its own URL, and then hides this fragment and shows the next screen
 * in custom_Layout. The feedback button leads to CustomerMailBox and the communication-quality
 * button leads to CustomerMailBox_Step2. onCreate must run before any click, because it sets the
 * preferences object that onClick uses.
 */
package com.ixvinix.pt.customerservice.Fragment.customerservice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils

class CustomerMailBox_Step1 : BaseFragment(), View.OnClickListener {
    private lateinit var customer_mail_box_Feedback_bt: Button
    private lateinit var customer_mail_box_Communication_bt: Button
    /**
     * Created in onCreate and used for the prepaid check and for click tracking in onClick.
     */
    private lateinit var preferences: CustomerParam

    /**
     * Matches the clicked view against the two stored buttons by reference; any other view does
     * nothing.
     */
    override fun onClick(v: View?) {
        if (v === customer_mail_box_Feedback_bt) {
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "帳單",
                "本期帳單",
                "客服信箱_意見反應"
            )
            // The "url" key plus the mailbox URL identify this choice in the tracked click.
            preferences.trackClick(
                activity,
                "url",
                "http://mailbox.example/UIUXCSMailboxNormal"
            )
            // The replaced screen is shown in R.id.custom_Layout, with null passed in place of
            // arguments and the three flags true, true and false.
            FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment,
                CustomerMailBox(), R.id.custom_Layout, null, true, true, false)
        } else if (v === customer_mail_box_Communication_bt) {
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "帳單",
                "本期帳單",
                "客服信箱_通訊品質反應"
            )
            preferences.trackClick(
                activity,
                "url",
                "http://mailbox.example/UIUXCSMailboxTelQuality"
            )
            FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment,
                CustomerMailBox_Step2(), R.id.custom_Layout, null, true, true, false)
        }
    }

    /**
     * Same toolbar choice as the web view screen: the new title style is used only when the AB
     * test is on and the user is not prepaid. Every other case falls through to the plain title.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferences = CustomerParam()
        if (CustomerParam.isAbTestEnabled(context)) {
            if (!preferences.isPrepaidUser(context)) {
                setNewToolBarTitle(activity.getString(R.string.toolbar_title_customer_mail_box), false, false, true)
                return
            }
        }
        setToolBarTitle(activity.getString(R.string.toolbar_title_customer_mail_box))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.customermailbox_step1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = view.findViewById<LinearLayout>(R.id.root)
        // Pushes content below the action bar and status bar by the sum of their heights.
        root.setPadding(
            0,
            DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity),
            0,
            0
        )
        customer_mail_box_Feedback_bt =
            view.findViewById<View>(R.id.customer_mail_box_Feedback_bt) as Button
        customer_mail_box_Communication_bt =
            view.findViewById<View>(R.id.customer_mail_box_Communication_bt) as Button
        // Both buttons share this fragment as their listener, and onClick tells them apart.
        customer_mail_box_Feedback_bt.setOnClickListener(this)
        customer_mail_box_Communication_bt.setOnClickListener(this)
    }
}
