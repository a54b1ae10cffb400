/*
 * Shows the details of one payment record by reading string values from the fragment's arguments
 * into six TextViews. The host activity is stored in onAttach, and onViewCreated and onDestroyView
 * use it for the action bar and resources, so onAttach must run first. The action bar title is set
 * to pay_content while the view exists and set to past_bill when the view is torn down.
 * requireArguments throws if the fragment was created without arguments.
 */
package com.ixvinix.pt.customerservice.Fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.ToolbarHelper
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment

/**
 *
 *
 * 消費紀錄 Fragment
 */
class PayRecordsDetailFragment : BaseFragment() {

    private var helper: CustomerParam? = null
    private lateinit var activity: AppCompatActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host is not an AppCompatActivity.
        activity = context as AppCompatActivity
        setByToolbarUtil(true, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        helper = CustomerParam()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.logInfo(TAG, "onCreateView")
        // The layout is inflated without a parent, so it is not attached here; the fragment
        // manager adds the returned view to its container.
        return inflater.inflate(R.layout.new_pay_records_detail_fragment, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppLogger.logInfo(TAG, "onDestroyView")
        // 顯示Title
        val actionBar = activity.supportActionBar
        if (actionBar != null) {
            // This swaps the title back to past_bill when the view goes away.
            ToolbarHelper.setActionBarTitle(actionBar, getString(R.string.past_bill))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppLogger.logInfo(TAG, "onViewCreated")

        // 顯示Title
        val actionBar = activity.supportActionBar
        if (actionBar != null) {
            ToolbarHelper.setActionBarTitle(actionBar, getString(R.string.pay_content))
        }

        val mRoot = view.findViewById<View>(R.id.root) as ConstraintLayout
        // The top padding is the status bar height plus the action bar height, so the content
        // starts below them; for example, 24 px plus 56 px gives 80 px.
        mRoot.setPadding(0, DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.getActionBarHeight(activity), 0, 0)

        payDate = view.findViewById<View>(R.id.pay_date) as TextView
        // A missing key gives null, and a TextView shows null text as empty.
        val bank_post_date = requireArguments().getString("bank_post_date")
        payDate!!.text = bank_post_date

        payItem = view.findViewById<View>(R.id.pay_item) as TextView
        val pay_item = requireArguments().getString("pay_item")
        // The block runs even when the value is null; only the codes BT0001, BT0002 and BT0003 set
        // a text, so any other value leaves the layout's default text.
        pay_item.let {

            if(it == "BT0001") payItem!!.text = activity.resources.getString(R.string.telecom_costs)

            if(it == "BT0002") payItem!!.text = activity.resources.getString(R.string.now_rep_money)

            if(it == "BT0003") payItem!!.text = activity.resources.getString(R.string.micropayments2)


        }

        beneficiary = view.findViewById<View>(R.id.beneficiary) as TextView
        val unit_nme = requireArguments().getString("unit_nme")
        beneficiary!!.text = unit_nme

        payWay = view.findViewById<View>(R.id.pay_way) as TextView
        val payment_type = requireArguments().getString("payment_type")
        payWay!!.text = payment_type

        payMoney = view.findViewById<View>(R.id.pay_money) as TextView
        // The amount string is followed by the currency unit, so "150" becomes "150" plus the yuan
        // string.
        val amount = requireArguments().getString("amount") +activity.resources.getString(R.string.yuan)
        payMoney!!.text = amount

        offDate = view.findViewById<View>(R.id.off_date) as TextView
        val payment_date = requireArguments().getString("payment_date")
        offDate!!.text = payment_date

    }



    /**
     * These view references stay null until onViewCreated assigns them.
     */
    private var payDate :TextView? = null
    private var payItem :TextView? = null
    private var beneficiary :TextView? = null
    private var payWay :TextView? = null
    private var payMoney :TextView? = null
    private var offDate :TextView? = null

    companion object {
        /**
         * Tag passed to AppLogger for this fragment's lifecycle logs.
         */
        private val TAG = PayRecordsDetailFragment::class.java.simpleName
    }
}
