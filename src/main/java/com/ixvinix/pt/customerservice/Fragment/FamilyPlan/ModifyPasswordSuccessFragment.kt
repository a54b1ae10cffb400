/*
 * Shows the page after a password change, with the text from the "copywriting" argument. Back
 * navigation and the Complete menu item both refresh the main activity's toolbar and bottom bar,
 * in that order, before popping the back stack. When any instance is destroyed, it records this in
 * a process-wide flag that other code can read and reset through the companion functions.
 */
package com.ixvinix.pt.customerservice.Fragment.FamilyPlan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.util.FragmentUtils

class ModifyPasswordSuccessFragment : ToolbarFragment() {
    private var message: String = ""

    companion object {
        /**
         * Lives in the companion object, so all instances share it and it outlasts each one. This
         * class only ever sets it to true, and only setWasDestroyed can clear it.
         */
        private var wasDestroyed = false

        fun getWasDestroyed(): Boolean {
            return wasDestroyed
        }

        fun setWasDestroyed(was_Destroyed: Boolean) {
            wasDestroyed = was_Destroyed
        }
    }

    /**
     * The cast requires the host to be MainActivity; any other host throws ClassCastException.
     */
    override fun onBackPressed() {
        (activity as MainActivity).updateToolBarAndBottomBarStatus()
        FragmentUtils.popBackStack(
            activity.supportFragmentManager, true
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBarTitle(activity.resources.getString(R.string.content_title_familyPlan))
        val a = requireArguments()
        // A missing key becomes the text "null" through toString.
        message =  a.getString("copywriting").toString()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.modifypw_success_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rootLayout: LinearLayout = view.findViewById(R.id.root)
        applyInsetsPadding(rootLayout, StatusBarMode.StatusBarAndActionBar)

        val textView: TextView = view.findViewById(R.id.reminderText)
        textView.text = message
    }

    override fun onDestroy() {
        super.onDestroy()
        // Set to true on every destruction of any instance, whatever the reason, after the base
        // class has finished its own teardown.
        wasDestroyed = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.string.menu_complete -> {
                (activity as MainActivity).updateToolBarAndBottomBarStatus()
                FragmentUtils.popBackStack(
                    activity.supportFragmentManager, true
                )
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
