/*
 * Shows a family-plan notice page in a WebView and holds back the next step until the user ticks
 * an acknowledgement. onCreate picks the toolbar style. onViewCreated binds the views, wires the
 * clicks and loads the page URL from buildUrl. onClick flips the acknowledgement and shows or
 * hides the next button. Tapping next logs analytics and tracking events, then swaps in
 * JoinGroupStep2Fragment. It hands that fragment this fragment's own arguments bundle, so values
 * such as msisdn carry forward.
 */
package com.ixvinix.pt.customerservice.Fragment.FamilyPlan

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment

class CreateGroupStep1Fragment2 : BaseFragment(), View.OnClickListener {

    /**
     * Bound in onViewCreated; reading these lateinit views before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var precautionsWebView: WebView
    private lateinit var familyReadCheckBox: CheckedTextView
    private lateinit var nextButton: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.creategroupstep1_fragment, container, false)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val cpmHelper = CustomerParam()
        // The newer toolbar style is used only when the A/B test is on and the user is not
        // prepaid; if either condition fails, the plain title is set instead.
        if (CustomerParam.isAbTestEnabled(activity) && !cpmHelper.isPrepaidUser(activity)) {
            setNewToolBarTitle(activity.resources.getString(R.string.content_title_familyPlan),false,false,true)
        } else {
            setToolBarTitle(activity.resources.getString(R.string.content_title_familyPlan))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyInsetsPadding(view.findViewById<View>(R.id.root) as RelativeLayout, StatusBarMode.StatusBarAndActionBar)
        precautionsWebView =  view.findViewById<View>(R.id.precautionsWebView) as WebView
        familyReadCheckBox =  view.findViewById<View>(R.id.familyReadCheckBox) as CheckedTextView
        val familyRead = view.findViewById<View>(R.id.familyRead) as TextView
        nextButton =  view.findViewById<View>(R.id.nextButton) as Button

        DisplayUtils.fitTextOnLayout(familyRead)

        familyReadCheckBox.setOnClickListener(this)
        // The label and the check box share one handler, so tapping either one toggles the same
        // checked state.
        familyRead.setOnClickListener(this)
        nextButton.setOnClickListener(this)

        val settings = precautionsWebView.settings
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        // Scripts run in the page only when the host activity is a CustomActivity; any other host
        // loads the page with JavaScript off.
        settings.javaScriptEnabled = activity is CustomActivity
        settings.displayZoomControls = false

        precautionsWebView.loadUrl(buildUrl("M"))
    }

    /**
     * Appends five query parameters to CustomerParam.apiWebUrl, and Uri.Builder percent-encodes
     * each value. For identified = M the result ends with
     * type=FP0010&token=<token>&os=android&ver=<appVersion>&identified=M. The parameters follow
     * any query the base URL already has.
     */
    fun buildUrl(identified: String): String {
        val uri = Uri.parse(CustomerParam.apiWebUrl).buildUpon()
            .appendQueryParameter("type","FP0010")
            .appendQueryParameter("token", CustomerParam.token)
            .appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("identified", identified)
        return uri.build().toString()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.familyRead -> {
                // Toggle first, then read the new state: checked shows the next button, while
                // unchecked makes it INVISIBLE, which keeps its layout space.
                familyReadCheckBox.isChecked = !familyReadCheckBox.isChecked
                if (familyReadCheckBox.isChecked) {
                    nextButton.visibility = View.VISIBLE
                } else {
                    nextButton.visibility = View.INVISIBLE
                }
            }
            R.id.familyReadCheckBox -> {
                // Same toggle as the label branch, so both paths keep the check box and the button
                // in step.
                familyReadCheckBox.isChecked = !familyReadCheckBox.isChecked
                if (familyReadCheckBox.isChecked) {
                    nextButton.visibility = View.VISIBLE
                } else {
                    nextButton.visibility = View.INVISIBLE
                }
            }
            R.id.nextButton -> {
                // Analytics and click tracking fire on every tap, before navigation.
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "服務",
                    "好速專區",
                    "UIUX_加入群組_1注意事項"
                )
                CustomerParam().trackClick(
                    activity, "url",
                    "http://tracking.example/UIUXFPApplyGrpNote"
                )
                // requireArguments() throws IllegalStateException if this fragment was created
                // without arguments. The same bundle is passed on, and JoinGroupStep2Fragment
                // reads msisdn from it.
                FragmentUtils.hideAndReplaceFragment(
                    activity.getSupportFragmentManager(),
                    hideFragment,
                    JoinGroupStep2Fragment(),
                    R.id.custom_Layout,
                    requireArguments(),
                    true,
                    true,
                    false
                )
            }
        }
    }
}
