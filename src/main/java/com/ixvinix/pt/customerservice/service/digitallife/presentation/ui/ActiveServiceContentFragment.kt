/*
 * Shows the details of one applied digital-life service as a vertical list and turns the view
 * model's events into navigation and dialogs. The service passed in the arguments is handed to
 * ActiveServiceViewModel in onCreate. The view model then publishes a UI state whose list feeds
 * ServiceContentAdapter, and taps on list items come back through OnActionListener into
 * handleAction. The view model answers through four LiveData streams: one opens the eSIM info
 * screen, one opens ID verification, one shows a reminder sheet that can republish the service,
 * and one shows an error alert.
 */
package com.ixvinix.pt.customerservice.service.digitallife.presentation.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD.DigitalLifeServiceFragment
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD.ProjectDIdVerifyFragment
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.api.ApiProvider
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.common.dpToPixels
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.ActiveServiceContentBinding
import com.ixvinix.pt.customerservice.models.AppliedServiceDetail
import com.ixvinix.pt.customerservice.service.digitallife.data.ActiveServiceRepository
import com.ixvinix.pt.customerservice.service.digitallife.presentation.ActiveServiceViewModel
import com.ixvinix.pt.customerservice.service.digitallife.presentation.ActiveServiceViewModelFactory
import com.ixvinix.pt.customerservice.util.FragmentUtils
import kotlinx.coroutines.launch

class ActiveServiceContentFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! uses below hold only while the
     * view exists.
     */
    private var binding: ActiveServiceContentBinding? = null
    /**
     * Created on first access and scoped to this fragment through ViewModelProvider; the factory
     * supplies a repository built on the shared digital-life API.
     */
    private val viewModel by lazy {
        val repo = ActiveServiceRepository(ApiProvider.INSTANCE.digitalLifeApi)
        ViewModelProvider(this, ActiveServiceViewModelFactory(repo))[ActiveServiceViewModel::class.java]
    }
    private val serviceAdapter by lazy {

        // Each item action is passed unchanged to the view model, which decides which of the
        // LiveData streams observed below fires.
        ServiceContentAdapter(object : OnActionListener {
            override fun onAction(
                text: String,
                action: String,
                serviceItem: String,
                serviceID: String,
                channel: String,
                serviceSeq: String
            ) {
                viewModel.handleAction(
                    text,
                    action,
                    serviceItem,
                    serviceID,
                    channel,
                    serviceSeq
                )
            }
        })
    }
    private val itemDecoration: RecyclerView.ItemDecoration by lazy {
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The spacing is converted on each call, so requireContext is only reached while
                // the list is laid out. With DEFAULT_SPACING of 8, two neighbouring middle items
                // end up 16dp apart: 8dp below one and 8dp above the next.
                val spacingPx = dpToPixels(DEFAULT_SPACING, requireContext())
                val position = parent.getChildLayoutPosition(view)
                // The first item gets space only below it and the last only above it, so the list
                // gets no extra gap at its outer edges. A single-item list matches position 0
                // first.
                when (position) {
                    0 -> outRect.set(0, 0, 0, spacingPx)
                    state.itemCount - 1 -> outRect.set(0, spacingPx, 0, 0)
                    else -> outRect.set(0, spacingPx, 0, spacingPx)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.logInfo(TAG, "onCreate")

        // newInstance writes the arguments under the same "DATA" key; without arguments,
        // updateService is never called.
        val bundle = arguments
        if (bundle != null) {
            val data = bundle.getSerializable("DATA") as AppliedServiceDetail?
            viewModel.updateService(data)
        }
        val serviceName = resources.getString(R.string.service_title)
        setNewToolBarTitle(serviceName, false, false, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        AppLog.logInfo(TAG, "onCreateView")
        binding = ActiveServiceContentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.logInfo(TAG, "onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppLog.logInfo(TAG, "onDestroyView")
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When this fragment is shown again after being hidden and either shared flag on
        // DigitalLifeServiceFragment is set, it pops the back stack instead of staying visible.
        if (!hidden && (DigitalLifeServiceFragment.ArgumentKeys.pendingPopBack ||
                    DigitalLifeServiceFragment.ArgumentKeys.needsRefresh)
        ) {
            FragmentUtils.popBackStack(activity.supportFragmentManager, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLog.logInfo(TAG, "onViewCreated")
        binding!!.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)

        binding!!.recyclerView.layoutManager = LinearLayoutManager(view.context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding!!.recyclerView.adapter = serviceAdapter
        binding!!.recyclerView.addItemDecoration(itemDecoration)

        // repeatOnLifecycle starts collecting when the view reaches STARTED and cancels when it
        // drops below, so progress and list updates only reach a started view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    if (state.loading) {
                        (activity as CustomActivity?)?.showProgressAlert(false, null)
                    } else {
                        (activity as CustomActivity?)?.dismissProgressAlert()
                    }
                    // A null list leaves the adapter's current content in place, so a state that
                    // only toggles loading does not clear the list.
                    state.list?.let { list ->
                        serviceAdapter.submitList(list)
                    }
                }
            }
        }

        viewModel.actionLiveData.observe(viewLifecycleOwner) { data ->
            AppLog.logDebug(TAG, "check eSim info - $data")
            // Opens the eSIM info screen in R.id.custom_Layout, built from the action's text and
            // serviceItem.
            val fragment = EsimInfoFragment.factory.newInstance(data.text, data.serviceItem)
            FragmentUtils.hideAndReplaceFragment(
                activity?.supportFragmentManager,
                hideFragment,
                fragment,
                R.id.custom_Layout,
                null,
                true,
                true,
                false
            )
        }

        viewModel.serviceLiveData.observe(viewLifecycleOwner) { data ->
            val bundle = Bundle()
            // Passes three things to the ID verification screen: the service title, an applyStatus
            // of 2, and the whole service item under DigitalLifeServiceFragment's KEY_ITEM key.
            bundle.putString("title", data.innerServiceTitle)
            bundle.putInt("applyStatus", 2)
            bundle.putSerializable(
                DigitalLifeServiceFragment.ArgumentKeys.KEY_ITEM,
                data)
            FragmentUtils.hideAndReplaceFragment(
                activity.supportFragmentManager,
                hideFragment,
                ProjectDIdVerifyFragment(),
                R.id.custom_Layout,
                bundle,
                true,
                true,
                false
            )
        }

        viewModel.messageLiveData.observe(viewLifecycleOwner) { message ->
            val alertBottomSheet = AlertBottomSheet(activity)
            alertBottomSheet.setDialogTitle(resources.getString(R.string.remind_you))
            alertBottomSheet.setContent(message!!)
            alertBottomSheet.setButtonTexts(arrayOf(activity.getString(R.string.sure)))
            // The sheet has a single button, so position 0 is that button, and confirming asks the
            // view model to republish the service.
            alertBottomSheet.setButtonClickListener(object :
                AlertBottomSheet.ButtonActionListener {
                override fun action(view: View, position: Int) {
                    if (position == 0) {
                        viewModel.republishService()
                    }
                }
            })
            alertBottomSheet.show()
        }

        // A non-empty message shows the fixed cancel-failure text rather than the message itself.
        // A null or empty message falls back to the generic error alert.
        viewModel.errorLiveData.observe(viewLifecycleOwner) { message ->
            if (!message.isNullOrEmpty()) {
                (activity as CustomActivity).msgAlert(resources.getString(R.string.confirm_cancel_service_fail), false)
            } else {
                (activity as CustomActivity).errorAlert(false)
            }
        }
    }

    companion object {
        private const val TAG = "ActiveServiceContentFragment"
        private const val DEFAULT_SPACING = 8


        /**
         * The service travels in the argument bundle, so it stays with the fragment when the
         * fragment is recreated and is read back in onCreate.
         */
        fun newInstance(service: AppliedServiceDetail): ActiveServiceContentFragment {
            val fragment = ActiveServiceContentFragment()
            val bundle = Bundle()
            bundle.putSerializable("DATA", service)
            fragment.arguments = bundle

            return fragment
        }
    }
}
