/*
 * Shows the progress of card applications as a list fetched through ContractViewModel.
 * onViewCreated sizes the no-data card, registers observers for the terms, error and fail
 * LiveData, and only then calls loadData, which shows a progress alert and starts the fetch. Every
 * observer first dismisses that alert. A terms result fills the RecyclerView and shows the no-data
 * card when the list is empty. An error shows its details or a generic error alert.
 */
package com.ixvinix.pt.customerservice.Fragment.JointNameCard

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.ModelFactory.RepositoryViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository
import com.ixvinix.pt.customerservice.ViewModel.ContractViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.CardProgressBinding
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.ApplyStatusResponse

class JointNameCardFragment2 : Fragment() {

    /**
     * Class name passed to fetchTerms with each request.
     */
    private val tag = JointNameCardFragment2::class.java.simpleName
    private lateinit var binding: CardProgressBinding
    private lateinit var viewModel: ContractViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must be a MainActivity, or this cast throws. Passing this as the owner
        // scopes the view model to this fragment, so it outlives view recreation but not the
        // fragment.
        val factory = RepositoryViewModelFactory(CustomerServiceRepository(activity as MainActivity))
        viewModel = ViewModelProvider(this, factory).get(ContractViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CardProgressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The card is 90% of the screen width, for example 1080 px wide becomes 972 px.
        binding.noDataCard.layoutParams.width = (CustomerParam().getDisplayMetrics(activity).widthPixels * 0.9).toInt()

        // Observers tied to viewLifecycleOwner are removed when the view is destroyed, so
        // recreating the view does not stack duplicates.
        viewModel.termsLiveData.observe(viewLifecycleOwner, FunctionObserver<ApplyStatusResponse> { applyStatus ->
            (activity as CustomActivity).dismissProgressAlert()
            // An empty list still gets an adapter below, which keeps the RecyclerView empty under
            // the visible card.
            if (applyStatus.getApplyStatusList().size==0){
                binding.noDataCard.visibility = View.VISIBLE
                binding.noDataText.text = getActivity()?.resources?.getString(R.string.cardProgress_noData)
            }else{
                binding.noDataCard.visibility = View.GONE
            }
            // If the fragment is detached this is null and the RecyclerView gets no adapter.
            val cardProgressAdapter = getActivity()?.let { ApplyStatusAdapter(it, applyStatus) }
            val layoutManager = LinearLayoutManager(getActivity())
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = cardProgressAdapter
        })

        viewModel.errorLiveData.observe(viewLifecycleOwner, FunctionObserver<APIError> { error ->
            (activity as CustomActivity).dismissProgressAlert()
            // isEmpty is true for both null and "", and either case falls back to the generic
            // alert.
            if (!TextUtils.isEmpty(error.details)) {
                (activity as CustomActivity).msgAlert(error.details, false)
            } else {
                (activity as CustomActivity).errorAlert(false)
            }
        })

        // The failure string is ignored and only the generic alert is shown.
        viewModel.failLiveData.observe(viewLifecycleOwner, FunctionObserver<String> {
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).errorAlert(false)
        })

        loadData()
    }

    /**
     * The progress alert opened here stays up until one of the three observers dismisses it.
     */
    private fun loadData() {
        (activity as CustomActivity).showProgressAlert(false, null)
        viewModel.fetchTerms(tag)
    }
}
