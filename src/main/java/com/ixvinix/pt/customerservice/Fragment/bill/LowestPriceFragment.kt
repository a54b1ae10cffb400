/*
 * Loads trial plan prices through a queue view model and shows them as a row of period tabs above
 * a list of projects. onCreate shows a progress alert and starts the request before any view
 * exists. onCreateView registers an observer that dismisses the alert on every result and renders
 * the data on success. onViewCreated sets the tab row's horizontal layout and creates the tab
 * listener, which must exist before showPrices hands it to the tab adapter.
 */
package com.ixvinix.pt.customerservice.Fragment.bill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.ViewModel.QueueViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.databinding.TstLowestPriceBinding
import com.ixvinix.pt.customerservice.models.LowestPricePeriod
import com.ixvinix.pt.customerservice.models.LowestPriceProject
import com.ixvinix.pt.customerservice.models.TrialPlanInfo
import com.ixvinix.pt.customerservice.util.DisplayUtils

class LowestPriceFragment :
  BaseFragment() {
  private lateinit var binding: TstLowestPriceBinding
  private lateinit var lowestPriceTabAdapter: BillOptionAdapter
  private lateinit var lowestPriceAdapter: BillGroupAdapter
  private lateinit var listener: BillOptionAdapter.OptionSelectListener
  private val viewModel: QueueViewModel by viewModels()

  /**
   * The alert shown here is dismissed only by the result observer, whichever result type arrives;
   * the class's simple name is passed as the queue key.
   */
  private fun fetchPrices() {
    (activity as CustomActivity).showProgressAlert(false, null)
    viewModel.openQueue(activity, LowestPriceFragment::class.java.simpleName)
  }

  private fun showPrices(info: TrialPlanInfo?) {
    // A null result leaves the current views untouched.
    info ?: return
    // Tabs start hidden so that a single plan or an empty plan list shows no tab row; with zero
    // plans no project adapter is set either.
    binding.recyclerViewTab.visibility = View.GONE
    // With two or more plans, e.g. three, the tab row gets three options and the project list
    // starts with the projects of plans[0].
    if (info.plans.size > 1) {
      binding.recyclerViewTab.visibility = View.VISIBLE
      lowestPriceTabAdapter = BillOptionAdapter(info.plans as List<LowestPricePeriod>, listener)
      binding.recyclerViewTab.adapter = lowestPriceTabAdapter
      lowestPriceAdapter = BillGroupAdapter((info.plans[0] as LowestPricePeriod).projectList as List<LowestPriceProject>)
      binding.recyclerView.adapter = lowestPriceAdapter
    } else if (info.plans.size == 1) {
      lowestPriceAdapter = BillGroupAdapter((info.plans[0] as LowestPricePeriod).projectList as List<LowestPriceProject>)
      binding.recyclerView.adapter = lowestPriceAdapter
    }
  }

  private fun setupTabListener() {
    // Each tab selection builds a fresh project adapter from that tab's plan; it relies on
    // lowestPriceTabAdapter, which showPrices creates only when tabs are shown.
    listener = object : BillOptionAdapter.OptionSelectListener {
      override fun onOptionSelected(pos: Int) {
        lowestPriceAdapter = BillGroupAdapter(lowestPriceTabAdapter.getItem(pos).projectList as List<LowestPriceProject>)
        binding.recyclerView.adapter = lowestPriceAdapter
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val title = activity.getString(R.string.lowest_price_button)
    setNewToolBarTitle(title, false, false, true)
    fetchPrices()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Inflate the layout for this fragment
    binding = TstLowestPriceBinding.inflate(inflater, container, false)

    // The observer follows the view lifecycle, so results delivered once the view is started find
    // the binding and listener already set.
    viewModel.result.observe(viewLifecycleOwner) {
      when (it) {
        is QueueViewModel.QueueResult.QueueSuccess -> {
          (activity as CustomActivity).dismissProgressAlert()
          showPrices(it.data)
        }
        is QueueViewModel.QueueResult.QueueError -> {
          (activity as CustomActivity).dismissProgressAlert()
        }
        else -> (activity as CustomActivity).dismissProgressAlert()
      }
    }
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Keep the content below the action bar and the status bar
    binding.root.setPadding(
      0, DisplayUtils.getActionBarHeight(activity)
        + DisplayUtils.getStatusBarHeight(activity), 0, 0
    )
    // The horizontal orientation lays the period tabs out in a single row.
    val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
    binding.recyclerViewTab.layoutManager = layoutManager
    setupTabListener()
  }
}
