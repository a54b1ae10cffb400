/*
 * Shows the last page of group creation, with the message passed in the "copywriting" argument.
 * onCreate reads that argument once, and onViewCreated puts it in the reminder text. Each time the
 * view is created, one analytics event and one tracked click are logged. Both back navigation and
 * the Complete menu item call ApiClient.showFamilyPlanFragment with this fragment's simple class
 * name.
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

class CreateGroupSuccessFragment2 : ToolbarFragment() {
    private var message: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBarTitle(activity.resources.getString(R.string.content_title_familyPlan))
        val a = requireArguments()
        // requireArguments throws if the fragment was created without arguments. A missing key
        // makes getString return null, and toString turns that into the text "null".
        message = a.getString("copywriting").toString()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.creategroupsuccess_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rootLayout: LinearLayout = view.findViewById(R.id.root)
        applyInsetsPadding(rootLayout, StatusBarMode.StatusBarAndActionBar)
        val textView: TextView = view.findViewById(R.id.reminderText)
        textView.text = message


        // This runs on every view creation, so coming back to this page after its view was
        // destroyed logs the event and the click again.
        AnalyticsLogger.logFirebaseEvent(
                activity,
                "服務",
                "好速專區",
                "UIUX_建立群組_3成功頁面"
        )


        val helper = CustomerParam()
        val url = "http://csapp.example/UIUXFPCrtGrpSucPage"
        helper.trackClick(
                activity,
                "url",
                url,
        )
    }

    override fun onBackPressed() {
        /**
         * 處理導覽列返回事件（含系統返回鍵）
         */
        ApiClient.showFamilyPlanFragment(activity, this, this.javaClass.simpleName)

    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Does the same as onBackPressed, for the menu item whose id equals
            // R.string.menu_complete.
            R.string.menu_complete -> {
                ApiClient.showFamilyPlanFragment(activity, this, this.javaClass.simpleName)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
