/*
 * Shows the family-plan success page after joining a group, with a fixed success title and
 * reminder text that the caller passes as the "copywriting" argument. onCreate reads the argument
 * and onViewCreated displays it and logs analytics. Both the back key and the complete menu item
 * leave through ApiClient.showFamilyPlanFragment, tagged with this class's simple name.
 */
package com.ixvinix.pt.customerservice.Fragment.FamilyPlan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.util.ApiClient

/**
 * 家庭方案加入群組成功頁面
 */
class CreateGroupSuccessFragment : ToolbarFragment() {
    /**
     * Empty until onCreate fills it from the arguments.
     */
    private var copywriting = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBarTitle(activity.resources.getString(R.string.content_title_familyPlan))
        // requireArguments throws when no bundle was set; if only the key is missing, Kotlin's
        // nullable toString produces the text "null", which reminderText then shows.
        copywriting = requireArguments().getString("copywriting").toString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.creategroupsuccess_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = view.findViewById<LinearLayout>(R.id.root)
        root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)

        val successTitle = view.findViewById<TextView>(R.id.success_title)
        val reminderText = view.findViewById<TextView>(R.id.reminderText)

        successTitle.text = activity.resources.getString(R.string.application_success)
        reminderText.text = copywriting

        // Runs on every view creation, so a recreated view logs the event and the click again.
        AnalyticsLogger.logFirebaseEvent(
            activity,
            "服務",
            "好速專區",
            "UIUX_加入群組_5成功頁面"
        )
        CustomerParam().trackClick(activity, "url", "http://csapp.example/UIUXFPApplyGrpSucPage")
    }

    /**
     * Back does not pop the stack here; it hands navigation to ApiClient.showFamilyPlanFragment.
     */
    override fun onBackPressed() {
        ApiClient.showFamilyPlanFragment(activity, this, CreateGroupSuccessFragment::class.java.simpleName)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Leads to the same navigation as back and returns true to mark the item handled;
            // other items go to the superclass.
            R.string.menu_complete -> {
                ApiClient.showFamilyPlanFragment(activity, this, CreateGroupSuccessFragment::class.java.simpleName)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
