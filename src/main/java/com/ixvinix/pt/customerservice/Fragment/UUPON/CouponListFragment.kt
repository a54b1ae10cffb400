/*
 * Shows a member's point history as a list. onCreate gets a UuponViewModel scoped to the host
 * activity. bindHiddenFragment reads the member number from the view model's coupon page and asks
 * it to load the service status. The observer registered in onViewCreated fills the list from that
 * response, and the adapter field outlives the view, so it is created once and then refreshed in
 * place.
 */
package com.ixvinix.pt.customerservice.Fragment.UUPON

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvinix.pt.customerservice.ModelFactory.UuPonViewModelFactory
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository4
import com.ixvinix.pt.customerservice.ViewModel.UuponViewModel
import com.ixvinix.pt.customerservice.databinding.FragmentUuponHistoryBinding
import com.ixvinix.pt.customerservice.models.CustomerServiceResponse
import com.ixvinix.pt.customerservice.models.PointHistoryResponse

class CouponListFragment : Fragment() {
    private lateinit var binding: FragmentUuponHistoryBinding
    private lateinit var viewModel: UuponViewModel
    private lateinit var hiddenFragment: UuponFragment
    /**
     * Null until the first accepted response. It is kept across view re-creation, so later
     * responses update the same adapter.
     */
    private var adapter: UuponHistoryAdapter? = null

    /**
     * Must be called after onCreate, which sets viewModel. If the coupon page has no member
     * number, no query is sent.
     */
    fun bindHiddenFragment(hiddenFragment: UuponFragment) {
        this.hiddenFragment = hiddenFragment
        // Reads the coupon page's current value once, without observing it. If that value or its
        // member number is null, the method returns after only storing hiddenFragment.
        val kaiinNo = (viewModel.getCouponPage().value as CustomerServiceResponse?)?.getKaiinNo() ?: return
        viewModel.loadServiceStatus(PointHistoryResponse.FACTORY.buildQueryParams(kaiinNo.toString()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is keyed to the host activity, so it outlives this fragment's view, and
        // any owner asking that activity's provider for UuponViewModel gets the same instance. The
        // casts require the host to be an AppCompatActivity.
        val repository = CustomerServiceRepository4(activity as AppCompatActivity)
        viewModel = ViewModelProvider(
            (activity as AppCompatActivity),
            UuPonViewModelFactory(repository)
        ).get(
            UuponViewModel::class.java
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentUuponHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // On first creation adapter is still null. On a re-created view this reattaches the
        // adapter kept from earlier responses.
        binding.recyclerView.adapter = adapter
        viewModel.getServiceStatus().observe(viewLifecycleOwner) { pointHistoryResponse ->
            val pointHistoryResponse = pointHistoryResponse as PointHistoryResponse
            // Responses that fail isDetailOk leave the progress bar showing and the list
            // unchanged.
            if (pointHistoryResponse.isDetailOk()) {
                binding.progressBar.visibility = View.GONE
                if (adapter == null) {
                    adapter = UuponHistoryAdapter(activity, pointHistoryResponse.getRecords())
                    binding.recyclerView.adapter = adapter
                } else {
                    adapter!!.setItems(pointHistoryResponse.getRecords())
                }
            }
        }
    }
}
