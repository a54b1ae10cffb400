/*
 * Shows a product's name, basic price and a two-column tier table, then moves on to the next step
 * when the button is pressed. onAttach reads the product from the "item" argument. onViewCreated
 * fills two parallel lists, titles and amounts, from the product's detail list and binds each list
 * to its own RecyclerView. onClick adds flags to the same arguments bundle and passes it with
 * BuyTransmissionFragment2 to FragmentUtils.replaceFragment. The fragment observes its own
 * lifecycle and logs each event name.
 */
package com.ixvinix.pt.customerservice.Fragment.NewBuyTransmission

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.adapter.ReminderAdapter2
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.MonthlyPackageContentBinding
import com.ixvinix.pt.customerservice.models.ProductDetail
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils

class BuyTransmissionFragment: BaseFragment(), View.OnClickListener,LifecycleEventObserver {
    /**
     * Parallel with amounts: index i in both lists forms one row of the table.
     */
    private val titles: ArrayList<String> = ArrayList()
    private val amounts: ArrayList<String> = ArrayList()
    private var item:ProductDetail?=null

    private lateinit var binding: MonthlyPackageContentBinding
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as MainActivity).setlinevisibility(HIDDEN_VISIBILITY)
        setByToolbarUtil(true,false)
        // Left null when no "item" argument was given; the views then get null text and no rows
        // are built.
        item = arguments?.getSerializable("item") as ProductDetail?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MonthlyPackageContentBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The top padding of status bar height plus action bar height pushes the content below
        // both bars.
        binding.root.setPadding(0,
            DisplayUtils.getStatusBarHeight(activity)+DisplayUtils.getActionBarHeight(activity),
            0,
            0)
        binding.textName.text = item?.productName
        binding.textMoney.text = item?.basicPrice

        // This is zero when item or detailList is null, so the loop is skipped and both lists stay
        // empty, with no header row.
        val detailListSize = item?.detailList?.size ?: 0
        // onViewCreated can run again on the same instance when the view is recreated, so the
        // lists are cleared to avoid duplicate rows.
        titles.clear()
        amounts.clear()
        // The header pair is added only at i == 0. For example, 3 details give 4 entries in each
        // list: the header plus 3 rows.
        for (i in 0..<detailListSize) {
            if (i == 0) {
                titles.add(activity.resources.getString(R.string.buy_transmission_month_accumulation_title))
                amounts.add(activity.resources.getString(R.string.buy_transmission_month_amount_charged_title))
            }
            // A null detail is skipped in both lists alike, so the two columns stay aligned.
            item?.detailList?.get(i)?.let { titles.add(it.qtyRange) }
            item?.detailList?.get(i)?.let { amounts.add(it.price) }
        }
        val titleAdapter = ReminderAdapter2(titles)
        val titleLayoutManager = LinearLayoutManager(activity)
        binding.leftRecyclerView.layoutManager = titleLayoutManager
        binding.leftRecyclerView.adapter = titleAdapter

        val amountAdapter = ReminderAdapter2(amounts)
        val amountLayoutManager = LinearLayoutManager(activity)
        binding.rightRecyclerView.layoutManager = amountLayoutManager
        binding.rightRecyclerView.adapter = amountAdapter
        binding.btNext.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        val addPackageScheduleFragment = BuyTransmissionFragment2()
        // This writes into this fragment's own arguments bundle, which is then handed on. If
        // arguments is null, neither flag is set and null is passed.
        arguments?.run {
            putBoolean("isFromMonth", true)
        }
        arguments?.run {
            putString("action", "A")
        }
        FragmentUtils.replaceFragment(
            activity.supportFragmentManager,
            addPackageScheduleFragment,
            R.id.custom_Layout, arguments, true, true,false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering the fragment as its own observer routes every lifecycle event to
        // onStateChanged for logging.
        this.lifecycle.addObserver(this)

    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        AppLogger.logInfo(TAG, event.name)
    }

    companion object {
        private val TAG=BuyTransmissionFragment::class.java.simpleName
        private const val HIDDEN_VISIBILITY = View.GONE
    }
}
