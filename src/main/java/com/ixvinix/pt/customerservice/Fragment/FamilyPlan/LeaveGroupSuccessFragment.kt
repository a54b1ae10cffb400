/*
 * Shows the page after the user leaves a group. onCreate sets the family plan toolbar title and
 * reads the "copywriting" argument. onViewCreated pads the root layout for the status bar and
 * action bar and puts that text in the reminder view. The class adds no back or menu handling of
 * its own.
 */
package com.ixvinix.pt.customerservice.Fragment.FamilyPlan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode

class LeaveGroupSuccessFragment : ToolbarFragment() {
    private var message: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBarTitle(activity.resources.getString(R.string.content_title_familyPlan))
        val a = requireArguments()
        // requireArguments throws if no bundle was set. A missing key becomes the text "null"
        // through toString.
        message =  a.getString("copywriting").toString()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.leave_group_success_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //Padding
        val rootLayout: LinearLayout = view.findViewById(R.id.root)
        applyInsetsPadding(rootLayout, StatusBarMode.StatusBarAndActionBar)
        val textView: TextView = view.findViewById(R.id.reminderText)
        textView.text = message
    }

}
