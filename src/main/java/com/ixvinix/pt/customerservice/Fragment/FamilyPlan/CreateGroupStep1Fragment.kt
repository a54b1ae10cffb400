/*
 * Shows the family-plan precautions page for creating a group and lets the user continue only
 * after confirming they have read it. onCreate picks the toolbar style, onViewCreated wires the
 * views and loads a web page whose URL is built by buildUrl. onClick keeps the read checkbox and
 * the next button's visibility in step, whether the user taps the checkbox or its label. Tapping
 * next logs analytics and replaces this fragment with CreateGroupStep2Fragment, passing this
 * fragment's own arguments on unchanged.
 */
package com.ixvinix.pt.customerservice.Fragment.FamilyPlan

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils

/**
 * 家庭方案建立群組注意事項頁面
 */
class CreateGroupStep1Fragment : BaseFragment(), View.OnClickListener {
    /**
     * Both are assigned in onViewCreated before any click listener is registered, so onClick can
     * use them without a null check.
     */
    private lateinit var familyReadCheckBox: CheckedTextView
    private lateinit var nextButton: Button

    /**
     * Appends each parameter to CustomerParam.apiUrl through Uri.Builder, which encodes the
     * values; for example identified "H" yields
     * apiUrl?type=FP0010&token=…&os=android&ver=…&identified=H, with token and ver read at call
     * time.
     */
    fun buildUrl(identified: String): String {
        val builder = Uri.parse(CustomerParam.apiUrl).buildUpon()
        builder
            .appendQueryParameter("type", "FP0010")
            .appendQueryParameter("token", CustomerParam.token)
            .appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("identified", identified)
        return builder.build().toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val customerParam = CustomerParam()
        // The new-style toolbar title is used only when the A/B test is on and the user is not
        // prepaid; every other case falls back to setToolBarTitle.
        if (CustomerParam.isAbTestEnabled(activity) && !customerParam.isPrepaidUser(activity)) {
            val title = activity.resources.getString(R.string.content_title_familyPlan)
            setNewToolBarTitle(title, false, false, true)
        } else {
            setToolBarTitle(activity.resources.getString(R.string.content_title_familyPlan))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.creategroupstep1_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = view.findViewById<RelativeLayout>(R.id.root)
        root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        val precautionsWebView = view.findViewById<WebView>(R.id.precautionsWebView)
        familyReadCheckBox = view.findViewById(R.id.familyReadCheckBox)
        val familyRead = view.findViewById<TextView>(R.id.familyRead)
        nextButton = view.findViewById(R.id.nextButton)

        DisplayUtils.fitTextOnLayout(familyRead)
        familyReadCheckBox.setOnClickListener(this)
        familyRead.setOnClickListener(this)
        nextButton.setOnClickListener(this)

        val precautionWebSettings: WebSettings = precautionsWebView.settings
        precautionWebSettings.setSupportZoom(true)
        precautionWebSettings.builtInZoomControls = true
        // JavaScript is turned on only when the host activity is a CustomActivity.
        precautionWebSettings.javaScriptEnabled = activity is CustomActivity
        precautionWebSettings.displayZoomControls = false
        // This page always asks for identified "H".
        precautionsWebView.loadUrl(buildUrl("H"))
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The handler flips the check state itself; INVISIBLE rather than GONE keeps the
            // button's space, so the layout does not shift.
            R.id.familyRead -> run {
                familyReadCheckBox.isChecked = !familyReadCheckBox.isChecked
                if(familyReadCheckBox.isChecked) {
                    nextButton.visibility = View.VISIBLE
                } else {
                    nextButton.visibility = View.INVISIBLE
                }
            }
            // Same toggle as the label branch, so both targets stay in step.
            R.id.familyReadCheckBox -> run {
                familyReadCheckBox.isChecked = !familyReadCheckBox.isChecked
                if(familyReadCheckBox.isChecked) {
                    nextButton.visibility = View.VISIBLE
                } else {
                    nextButton.visibility = View.INVISIBLE
                }
            }
            R.id.nextButton -> run {
                AnalyticsLogger.logFirebaseEvent(activity, "服務", "好速專區", "UIUX_建立群組_1注意事項")
                CustomerParam().trackClick(activity, "url", "http://csapp.example/UIUXFPCrtGrpNote")
                // requireArguments throws if this fragment was created without arguments; the same
                // bundle becomes step 2's arguments.
                FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment, CreateGroupStep2Fragment(), R.id.custom_Layout, requireArguments(), true, true, false)
            }
        }
    }
}
