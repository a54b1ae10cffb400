/*
 * Loads and lists queue status data for a service order search, with each row opening a detail
 * screen. onCreate builds a BbServiceOrderRepository and factory and obtains a
 * QueueStatusViewModel scoped to this fragment. onViewCreated registers observers for the data and
 * error results, then calls callAPI, which shows a progress alert and starts the request. Both
 * observers dismiss that alert, so every request path ends with it closed. The host activity must
 * be a CustomActivity, since several calls cast to it.
 */
package com.ixvinix.pt.customerservice.Fragment.Service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ModelFactory.BbServiceOrderViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.BbServiceOrderRepository
import com.ixvinix.pt.customerservice.ViewModel.QueueStatusViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.adapter.OptionListAdapter
import com.ixvinix.pt.customerservice.databinding.BbOrderlistFragmentBinding
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils

class BBOrderSearchFragment:BaseFragment() {

    /**
     * Passed as the request tag to requestQueueStatus.
     */
    private val tag = BBOrderSearchFragment::class.java.simpleName
    private lateinit var binding: BbOrderlistFragmentBinding
    private lateinit var viewModel : QueueStatusViewModel

    companion object{
        const val DEFAULT_PADDING = 8
    }
    private fun callAPI(){
        (activity as CustomActivity).showProgressAlert(false,null)
        viewModel.requestQueueStatus(tag)
    }

    private fun startFragment(fragment: Fragment?, bundle: Bundle?) {
        // Pushes the fragment into the R.id.custom_Layout container, passing this fragment as the
        // current one and the bundle as its arguments.
        FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager,this,fragment
            , R.id.custom_Layout,bundle,true,true,false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNewToolBarTitle(activity.resources.getString(R.string.content_title_BBOrder_Search),
            false,false,true)

        val repository = BbServiceOrderRepository(activity)
        val factory = BbServiceOrderViewModelFactory(repository)
        viewModel = ViewModelProvider(this,factory).get(QueueStatusViewModel::class.java)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BbOrderlistFragmentBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Top padding is the action bar height plus the status bar height, so the list starts
        // below both.
        binding.root.setPadding(0,DisplayUtils.getActionBarHeight(activity)+
                DisplayUtils.getStatusBarHeight(activity),0,0)
        viewModel.dataResult.observe(viewLifecycleOwner) {
            (activity as CustomActivity).dismissProgressAlert()

            // A fresh adapter is built from the result's keyTimes on every emission, replacing the
            // previous list.
            val adapter = OptionListAdapter(it.keyTimes)
            adapter.setCallback { position ->

                val b = Bundle().apply {
                    putInt("index",position)
                    // Here it is the observed result, not the click, because the inner lambda
                    // names its parameter position; the detail screen gets the whole result plus
                    // the tapped index.
                    putSerializable("item",it)
                }
                startFragment(ServiceFragment(),b)
            }

            binding.recyclerView.adapter = adapter
            binding.recyclerView.setLayoutManager(LinearLayoutManager(activity))
        }

        // Observers are registered before callAPI on the next lines, so the first response has a
        // listener.
        viewModel.apiErrorResult.observe(viewLifecycleOwner) {
            (activity as CustomActivity).dismissProgressAlert()
            // error code 01: show the returned message in place of the list
            if(it.code == "01"){
                // With code "01" the list is hidden and the returned details are shown in the
                // title text instead of an alert; any other code gets the generic errorAlert.
                binding.recyclerView.visibility = View.GONE
                binding.titleText.text = it.details
            }else{
                (activity as CustomActivity).errorAlert(false)
            }
        }
        callAPI()
    }
}
