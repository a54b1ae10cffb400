/*
 * Fetches apply-status settings through ContractViewModel and shows them in a RecyclerView, or
 * shows an HTML empty-state message when the list is empty. onCreate builds the view model from a
 * repository tied to the host activity, so the host must be a MainActivity or the cast throws.
 * onViewCreated sizes the empty layout, registers the result, error and failure observers, then
 * calls loadData. Each observer dismisses the progress alert that loadData shows, and uses the
 * host's CustomActivity alert methods.
 */
package com.ixvinix.pt.customerservice.Fragment.JointNameCard

import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository
import com.ixvinix.pt.customerservice.ViewModel.ContractViewModel
import com.ixvinix.pt.customerservice.ModelFactory.RepositoryViewModelFactory
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.DigitalAccountFragmentBinding
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.DigitalApplyStatusResponse

class JointNameCardFragment6 : Fragment() {
    private val TAG = JointNameCardFragment6::class.java.simpleName
    private lateinit var binding: DigitalAccountFragmentBinding
    private lateinit var viewModel: ContractViewModel

    /**
     * Shows the progress alert before starting the fetch; the result, error and failure observers
     * each dismiss it.
     */
    private fun loadData() {
        (activity as CustomActivity).showProgressAlert(false, null)
        viewModel.fetchSettings(TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider is scoped to this fragment, so the same view model instance is returned
        // across view recreation.
        viewModel = ViewModelProvider(this,
            RepositoryViewModelFactory(CustomerServiceRepository(activity as MainActivity))
        )[ContractViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DigitalAccountFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val displayMetrics = CustomerParam().getDisplayMetrics(activity)
        val width = displayMetrics.widthPixels
        // The empty-state layout takes 90% of the screen width, for example 1080 px wide gives
        // (1080 * 0.9).toInt() = 972 px.
        binding.noDataLayout.layoutParams.width = (width * 0.9).toInt()


        // Observers use viewLifecycleOwner, so they stop receiving values when the view is
        // destroyed.
        viewModel.settingsLiveData.observe(viewLifecycleOwner, UntypedFunctionObserver {
            (activity as CustomActivity).dismissProgressAlert()
            val digitalApplyStatusResponse = it as DigitalApplyStatusResponse
            // An empty applyStatuses list makes the empty-state layout visible; a non-empty list
            // hides it.
            if (digitalApplyStatusResponse.applyStatuses.size == 0) {
                binding.noDataLayout.visibility = View.VISIBLE
                // Unescape the HTML entities of the empty-state message
                val dataText = digitalApplyStatusResponse.emptyMsg.replace("&lt;", "<")
                    .replace("&gt;", ">").replace("&gt", ">")
                    .replace("&quot;", "\"").replace("&quot", "\"")
                // Needed so links in the HTML message respond to taps instead of rendering as
                // plain text.
                binding.noData.movementMethod = LinkMovementMethod.getInstance()
                binding.noData.text = HtmlCompat.fromHtml(dataText, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                binding.noDataLayout.visibility = View.GONE
            }
            // The adapter is built in both branches, including the empty one; it is null if the
            // fragment is no longer attached.
            val adapter = getActivity()?.let { NameCardAdapter(it, digitalApplyStatusResponse) }
            binding.recyclerView.layoutManager =
                LinearLayoutManager(
                    activity,
                )
            binding.recyclerView.adapter = adapter
        })

        viewModel.errorLiveData.observe(viewLifecycleOwner, UntypedFunctionObserver {
            val error = it as APIError
            (activity as CustomActivity).dismissProgressAlert()
            // Shows the server's details text when it is present, otherwise a generic error alert.
            if (!TextUtils.isEmpty(error.details)) {
                (activity as CustomActivity).msgAlert(error.details, false)
            } else {
                (activity as CustomActivity).errorAlert(false)
            }

        })

        viewModel.failLiveData.observe(viewLifecycleOwner, UntypedFunctionObserver {
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).errorAlert(false)
        })

        // Runs on every onViewCreated, so a recreated view triggers a new fetch.
        loadData()
    }
}
