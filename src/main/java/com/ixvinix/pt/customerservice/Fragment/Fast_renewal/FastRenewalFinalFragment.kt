/*
 * Shows the final screen of the renewal flow: onCreate sets the toolbar title, and onViewCreated
 * moves the layout below the bars and fills the message text from the arguments.
 */
package com.ixvinix.pt.customerservice.Fragment.Fast_renewal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment
import com.ixvinix.pt.customerservice.util.DisplayUtils

/**
 * 好速續訂完成畫面，顯示傳入的文案
 */
class FastRenewalFinalFragment : ToolbarFragment() {
    private lateinit var successCopywriting: TextView
    private lateinit var serviceHelper: CustomerParam

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        serviceHelper = CustomerParam()
        setToolBarTitle(activity.resources.getString(R.string.content_title_renewal_fast_renewal))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fast_renewal_fragment_final, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Top padding is the action bar height plus the status bar height, so content starts under
        // both bars; for example, 56 + 24 gives 80.
        view.findViewById<RelativeLayout>(R.id.root).setPadding(0,
                DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0,
                0)
        successCopywriting = view.findViewById<TextView>(R.id.success_Copywriting)
        // The arguments must be set, or requireArguments throws; a missing "copywriting" key
        // yields null, which leaves the text empty.
        successCopywriting.text = requireArguments().getString("copywriting")
    }

}
