/*
 * Confirmation screen for a submitted mailbox message. It reads the "from" argument in onCreate
 * and uses it in onViewCreated to choose its text. Coming from CustomerMailBox_Step2 keeps both
 * titles from the layout. Any other source hides the second title, puts the third title string in
 * the first, and fits it to the layout.
 */
package com.ixvinix.pt.customerservice.Fragment.customerservice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment
import com.ixvinix.pt.customerservice.util.DisplayUtils

class CustomerMail_Internet_Success : ToolbarFragment() {
    private var from: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBarTitle(activity.getString(R.string.toolbar_title_customer_mail_box))

        // requireArguments throws if the fragment was created without arguments. A missing "from"
        // key leaves from as null.
        from = requireArguments().getString("from")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.customermail_internet_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = view.findViewById<LinearLayout>(R.id.root)

        root.setPadding(
            0,
            DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity),
            0,
            0
        )
        val title1 = view.findViewById<TextView>(R.id.customer_mail_box_internet_title1)
        val title2 = view.findViewById<TextView>(R.id.customer_mail_box_internet_title2)

        // Kotlin's equals on a nullable String returns false for null, so a missing "from" takes
        // the else branch.
        if (from.equals("CustomerMailBox_Step2")) {
            DisplayUtils.fitTextOnLayout(title1)
        } else {
            title2.visibility = View.GONE
            title1.text =
                activity.resources.getString(R.string.customer_mail_box_internet_title3)
            DisplayUtils.fitTextOnLayout(title1)
        }
    }
}
