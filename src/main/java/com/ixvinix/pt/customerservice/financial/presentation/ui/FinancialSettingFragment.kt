/*
 * Lets the user reorder financial services and mark whether the first one is the default, then
 * submits that order as a comma-separated id string. On view creation it reads the default item
 * and the other items from the shared activity view model, puts the default first in the list and
 * records the starting id string in selectedNames. On confirm it rebuilds the string from the
 * adapter's current row order and switch state, and submits it only if it differs. Loading,
 * success and error events from the view model drive the progress dialog, the local order update
 * and the failure alert.
 */
package com.ixvinix.pt.customerservice.financial.presentation.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.FinancialServiceSettingBinding
import com.ixvinix.pt.customerservice.financial.domain.model.FinancialServiceData
import com.ixvinix.pt.customerservice.financial.presentation.FinancialViewModel
import com.ixvinix.pt.customerservice.util.ToolbarHelper
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class FinancialSettingFragment : BaseFragment(), LifecycleEventObserver {
    companion object {
        private val TAG = FinancialSettingFragment::class.java.simpleName
        const val GONE = 8
    }

    private lateinit var binding: FinancialServiceSettingBinding
    private val viewModel: FinancialViewModel by activityViewModel()
    /**
     * Id string built from the view model's state when the view is created, in the same format
     * onConfirmClick produces, so comparing the two detects whether anything changed.
     */
    private var selectedNames = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Assumes the host is an AppCompatActivity; the later casts also need it to be a
        // MainActivity or CustomActivity.
        activity = context as AppCompatActivity
        setByToolbarUtil(true,false)
        (activity as MainActivity).setlinevisibility(GONE)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Puts back the status bar colour used by the previous screen, since onViewCreated
        // switches it to white.
        activity?.window?.statusBarColor = ContextCompat.getColor(activity!!, R.color.reminder_background)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment as its own lifecycle observer, so onStateChanged logs every
        // lifecycle event name.
        lifecycle.addObserver(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FinancialServiceSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        AppLogger.logInfo(TAG, event.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.window?.statusBarColor = ContextCompat.getColor(activity!!, R.color.white)
        ToolbarHelper.setupToolbar(activity!!, getString(R.string.financial_setting_title))
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)

        binding.defaultServiceSwitch.setOnClickListener { view -> onSelectAllClick(view) }
        val itemList = mutableListOf<FinancialServiceData?>()

        // With no default item the string starts with a comma; with a default id A it starts with
        // A, plus a comma only if more items follow.
        if (viewModel.getSelectedItemLiveData().value == null) {
            binding.defaultServiceSwitch.isSelected = false
            selectedNames += ","
        } else {
            binding.defaultServiceSwitch.isSelected = true
            selectedNames += viewModel.getSelectedItemLiveData().value!!.serviceId + if (viewModel.getItemListLiveData().value.isNullOrEmpty()) "" else ","
            itemList.add(viewModel.getSelectedItemLiveData().value)
        }
        if (!viewModel.getItemListLiveData().value.isNullOrEmpty()) {
            for (i in 0 until viewModel.getItemListLiveData().value!!.size) {
                val service = viewModel.getItemListLiveData().value!![i]
                // Example: no default and items B, C give ",B,C"; default A with items B, C gives
                // "A,B,C".
                selectedNames += if (i < viewModel.getItemListLiveData().value!!.size - 1) service?.serviceId + "," else service?.serviceId.toString()
                itemList.add(service)
            }
        }

        // The list order is the default item, if any, followed by the view model's items; dragging
        // changes this order in place.
        val adapter = FinancialServiceAdapter(itemList)
        binding.serviceList.layoutManager = LinearLayoutManager(activity)
        binding.serviceList.adapter = adapter
        binding.change.setOnClickListener { onConfirmClick(it) }

        viewModel.getLoadingLiveData().observe(viewLifecycleOwner) { isLoading ->
                if (isLoading) {
                    (activity as CustomActivity).showProgressAlert(false, null)
                } else {
                    (activity as CustomActivity).dismissProgressAlert()
                }
        }
        viewModel.getSuccessEventLiveData().observe(viewLifecycleOwner) { onSaveResult(it) }
        viewModel.getErrorEventLiveData().observe(viewLifecycleOwner) { onErrorResult(it) }
    }

    private fun onSelectAllClick(view: View?) {
        binding.defaultServiceSwitch.isSelected = !binding.defaultServiceSwitch.isSelected
    }

    private fun onConfirmClick(view: View?) {
        // Comma-separated service ids; a leading comma means no default service
        var finalList = ""
        // Reads the adapter's current data set, so the order reflects any drag the user made.
        val dataSet = binding.serviceList.adapter?.dataSet as List<FinancialServiceData?>

        if (dataSet.isNotEmpty()) {
            // With the switch on, the first row is the default and is written bare; with it off, a
            // leading comma marks that no default is set. Example: rows B, A, C give "B,A,C" when
            // on and ",B,A,C" when off.
            if (binding.defaultServiceSwitch.isSelected) {
                if (dataSet.size > 1) {
                    finalList += dataSet[0]?.serviceId + ","
                } else {
                    finalList +=  dataSet[0]?.serviceId.toString()
                }
            } else {
                 if (dataSet.size > 1) {
                     finalList += "," + dataSet[0]?.serviceId + ","
                } else {
                     finalList += "," + dataSet[0]?.serviceId
                }
            }
            val size = dataSet.size
            for (i in 1 until size) {
                val service = dataSet[i]
                finalList += if (i < dataSet.size - 1) service?.serviceId + "," else service?.serviceId.toString()
            }
        }
        // An empty list, or a string equal to the starting one, closes the screen without sending
        // a request.
        if (finalList.isNullOrEmpty() || finalList == selectedNames) {
            onBackPressed()
        } else {
            viewModel.submitFinancialOrder(finalList)
        }

    }

    /**
     * After a successful save, applies the switch state and the current row order, with null rows
     * dropped, to the view model, then leaves the screen.
     */
    private fun onSaveResult(response: Any?) {
        val changeDefault = binding.defaultServiceSwitch.isSelected
        val changeList: List<FinancialServiceData?> = binding.serviceList.adapter?.dataSet as List<FinancialServiceData?>
        viewModel.changeFinancialOrder(changeDefault, changeList.filterNotNull())
        onBackPressed()
    }

    /**
     * The error payload is not inspected; every failure shows the same alert and the screen stays
     * open.
     */
    private fun onErrorResult(response: Any?) {
        val customActivity = activity as CustomActivity
        customActivity.msgAlert(customActivity.resources.getString(R.string.transaction_failed), false)
    }
}
