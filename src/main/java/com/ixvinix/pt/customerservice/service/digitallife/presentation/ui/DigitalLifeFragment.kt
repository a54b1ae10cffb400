/*
 * Shows the customer's applied services and recommended services as two lists, fed by a
 * DigitalLifeViewModel that is shared across the host activity. onAttach prepares helpers,
 * onCreateView inflates the binding and gets the view model, and onViewCreated draws any cached
 * overview, starts observing, asks for fresh data and wires the expand controls. The view model's
 * uiState drives the progress and error dialogs, while infoLiveData delivers the ServiceOverview
 * that updateUi turns into adapters and visibility states. Row clicks come back through the two
 * adapter callbacks, which record a tracking click and then show a detail fragment that hides this
 * one. When this fragment is shown again, it fetches the data again.
 */
package com.ixvinix.pt.customerservice.service.digitallife.presentation.ui

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.AppliedServiceFragment
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.DigitalLifeDetailFragment2
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.RecommendServiceFragment
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD.DigitalLifeServiceFragment
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD.ServiceDetailFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.adapter.DigitalServiceAdapter
import com.ixvinix.pt.customerservice.adapter.RecommendDigitalServiceAdapter
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.RecommendDigitalServiceBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.AppliedServiceDetail
import com.ixvinix.pt.customerservice.models.ServiceDetail
import com.ixvinix.pt.customerservice.models.ServiceOverview
import com.ixvinix.pt.customerservice.service.digitallife.presentation.DigitalLifeViewModel
import com.ixvinix.pt.customerservice.util.FragmentUtils
import kotlinx.coroutines.launch

/**
 * Acts as the click listener for both lists: the applied-services adapter calls onItemClick2 and
 * the recommended-services adapter calls onItemClick.
 */
class DigitalLifeFragment : BaseFragment(), DigitalServiceAdapter.DigitalItemClickListener,
    RecommendDigitalServiceAdapter.OnItemClickListener {
    companion object {
        const val MAX_ITEMS = 8
    }

    private val TAG = DigitalLifeFragment::class.java.name

    /**
     * Set in onCreateView; every method that touches views relies on it, so none of them may run
     * before the view exists.
     */
    private lateinit var binding: RecommendDigitalServiceBinding

    /**
     * mActivity, cpm and metrics are all assigned in onAttach, so they are ready before any view
     * or click code runs.
     */
    private lateinit var mActivity: AppCompatActivity
    private lateinit var cpm: CustomerParam
    private lateinit var metrics: DisplayMetrics
    /**
     * Assigned only by restoreData or the infoLiveData observer; updateUi and both click handlers
     * read it, and the clicks can only come from adapters that updateUi builds after an
     * assignment.
     */
    private lateinit var digitalLifeModel: ServiceOverview

    /**
     * Obtained from the activity's ViewModelProvider, so it outlives this fragment's view and can
     * still hold the last overview when the view is recreated.
     */
    private lateinit var viewModel: DigitalLifeViewModel

    /**
     * Reads the LiveData's current value directly rather than waiting for an observer callback; a
     * null value means nothing is cached, and the screen is left as inflated.
     */
    private fun restoreData() {
        viewModel.infoLiveData.value?.let {
            digitalLifeModel = it
            updateUi()
        }
    }

    /**
     * moreIcon.isSelected holds the expanded state, and the new text is chosen from the old value.
     * Example: if the list is collapsed (false), the icon becomes selected, the text becomes
     * R.string.less and the applied list turns VISIBLE.
     */
    private fun toggleMore() {
        val currentSelected = binding.moreIcon.isSelected
        binding.moreIcon.isSelected = !currentSelected
        binding.moreText.text = getString(if (currentSelected) R.string.more2 else R.string.less)
        binding.appliedServiceList.visibility =
            if (currentSelected) GONE else VISIBLE
    }

    /**
     * Records the expand/collapse click with both analytics and CustomerParam tracking, then flips
     * the list.
     */
    private fun onMoreClick() {
        AnalyticsLogger.logFirebaseEvent(
            mActivity,
            "服務",
            "數位生活",
            "UIUX_數位生活_已申辦_展開"
        )
        cpm.trackClick(
            mActivity,
            "url", "http://csapp.example/UIUXDigiSubscribedShow"
        )
        toggleMore()
    }

    /**
     * Results do not come back here; they arrive through uiState and infoLiveData, which
     * observeData subscribes to.
     */
    private fun fetchData() {
        viewModel.fetchData(activity)
    }

    private fun setupClicks() {
        binding.moreText.setOnClickListener {
            onMoreClick()
        }
        binding.moreIcon.setOnClickListener {
            onMoreClick()
        }
    }

    /**
     * Two channels are used: the uiState flow controls the dialogs, and the infoLiveData stream
     * carries the content.
     */
    private fun observeData() {
        val uiState = viewModel.uiState
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED. It is cancelled on stop and
            // restarted on start, so no dialogs are shown for a stopped screen.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect { uiState ->
                    if (uiState.isLoading) (activity as CustomActivity).showProgressAlert(
                        false,
                        null
                    ) else (activity as CustomActivity).dismissProgressAlert()

                    if (uiState.isError) {
                        (activity as CustomActivity).errorAlert(false)
                    }
                }
            }
        }
        // Bound to the view lifecycle so the observer is removed with the view. Null values are
        // skipped, which keeps the last drawn model on screen.
        viewModel.infoLiveData.observe(viewLifecycleOwner) {
            it?.let { model ->
                digitalLifeModel = model
                updateUi()
            }
        }
    }

    /**
     * Rebuilds both adapters from digitalLifeModel on every call, then sets the expand controls,
     * divider and section visibility. The isAdded guard prevents requireContext and getString from
     * running on a detached fragment.
     */
    private fun updateUi() {
        if (!isAdded) return
        // The fromGoToCRM entry shows the applied list without the expand controls. The checks
        // below do not show the controls again for this entry.
        if ("fromGoToCRM" == arguments?.getString("from")) {
            binding.moreText.visibility = GONE
            binding.moreIcon.visibility = GONE
            binding.appliedServiceList.visibility =
                VISIBLE
        }
        // A new adapter is created each time, with this fragment as the listener, so its row
        // clicks reach onItemClick2.
        binding.appliedServiceList.adapter =
            DigitalServiceAdapter(
                digitalLifeModel.appliedServices,
                this
            )
        binding.appliedServiceList.layoutManager = LinearLayoutManager(
            mActivity,
            LinearLayoutManager.VERTICAL, false
        )

        // When there are no applied services, the expand controls are hidden and the empty-state
        // text and divider are shown.
        if (digitalLifeModel.appliedServices.size == 0) {
            // 顯示"您目前尚無已申辦服務"
            binding.moreText.visibility = GONE
            binding.moreIcon.visibility =
                GONE
            binding.lineDivider.visibility = VISIBLE
            binding.noAppliedServiceText.visibility = VISIBLE
        } else {
            // The fromGoToCRM check is repeated here because this branch sets the controls'
            // visibility again and would otherwise undo the earlier hiding.
            val fromCrm = "fromGoToCRM" == arguments?.getString("from")
            binding.moreText.visibility = if (fromCrm) GONE else VISIBLE
            binding.moreIcon.visibility =
                if (fromCrm) GONE else VISIBLE
            binding.lineDivider.visibility = GONE
            binding.noAppliedServiceText.visibility = GONE
        }

        // When there are no recommendations, the recommendation section and the expand controls
        // are hidden, even if applied services exist.
        if (digitalLifeModel.recommendServices.size == 0) {
            binding.recommendDigitalServiceLayout.visibility = GONE
            binding.recommendServiceTitleText.visibility = GONE
            binding.moreText.visibility = GONE
            binding.moreIcon.visibility =
                GONE
            // Without recommendations, expand the applied services list
            if (digitalLifeModel.appliedServices.size != 0 && !binding.moreIcon.isSelected) {
                // toggleMore() flips moreIcon's selection rather than setting it, so it is called
                // only while collapsed and the list always ends up expanded.
                toggleMore()
            }
        } else {
            binding.recommendDigitalServiceLayout.visibility = VISIBLE
            binding.recommendServiceTitleText.visibility = VISIBLE
            val data = digitalLifeModel.recommendServices
            // Holds one empty inner list per recommendation, so the list matches data's indices.
            // Example: three recommendations give [[], [], []].
            val dataList: ArrayList<ArrayList<Any>> =
                ArrayList()
            for (i in data.indices) {
                dataList.add(ArrayList<Any>())
            }
            val context = requireContext()
            val adapter =
                RecommendDigitalServiceAdapter(
                    data,
                    dataList,
                    this,
                    context,
                    metrics,
                    cpm
                )
            binding.recommendServiceList.adapter = adapter
            binding.recommendServiceList.layoutManager = LinearLayoutManager(
                mActivity,
                LinearLayoutManager.VERTICAL, false
            )
        }
    }

    /**
     * Opens a recommendation. Any exception, such as an item that is not a ServiceDetail or a
     * position out of range, is printed and the click does nothing. layoutType chooses the screen:
     * "P" opens ServiceDetailFragment, "D"/"R"/"T" open DigitalLifeServiceFragment, and any other
     * value opens RecommendServiceFragment.
     */
    override fun onItemClick(position: Int) {
        try {
            val data = digitalLifeModel.recommendServices[position] as ServiceDetail
            // The tracking label joins serviceType with its spaces removed, serviceItem and the
            // one-based row number with "^". Example: the type "Music Plus" in row index 2 gives
            // "MusicPlus^<item>^3".
            cpm.trackClick(
                activity, "url",
                "http://csapp.example/UIUXDigiServiceView^" + data.serviceType.replace(
                    " ",
                    ""
                ) + "^" + data.serviceItem + "^" + (position + 1)
            )
            val bundle = Bundle()
            when (data.layoutType) {
                "P" -> {
                    bundle.putInt(
                        ServiceDetailFragment.KEY_SOURCE,
                        ServiceDetailFragment.SOURCE_RECOMMEND
                    )
                    bundle.putSerializable(ServiceDetailFragment.KEY_ITEM, data)
                    // This key is one-based, while the "D"/"R"/"T" branch stores a zero-based
                    // "itemPosition". Example: row index 2 stores item_position 3 here and
                    // itemPosition 2 there.
                    bundle.putInt("item_position", position + 1)
                    // hideFragment was set to this fragment in onAttach, so this fragment is
                    // hidden rather than destroyed, and onHiddenChanged runs when it is shown
                    // again.
                    FragmentUtils.hideAndReplaceFragment(
                        activity?.supportFragmentManager,
                        hideFragment,
                        ServiceDetailFragment(),
                        R.id.custom_Layout,
                        bundle,
                        true,
                        true,
                        false
                    )
                }

                "D", "R", "T" -> {
                    bundle.putInt(
                        DigitalLifeServiceFragment.KEY_DATA_FROM,
                        DigitalLifeServiceFragment.TYPE_RECOMMEND
                    )
                    bundle.putSerializable(DigitalLifeServiceFragment.KEY_ITEM, data)
                    bundle.putInt("itemPosition", position)
                    FragmentUtils.hideAndReplaceFragment(
                        activity?.supportFragmentManager,
                        hideFragment,
                        DigitalLifeServiceFragment(),
                        R.id.custom_Layout,
                        bundle,
                        true,
                        true,
                        false
                    )
                }

                else -> {
                    bundle.putSerializable(ServiceDetailFragment.KEY_ITEM, data)
                    bundle.putInt("item_position", position + 1)
                    FragmentUtils.hideAndReplaceFragment(
                        activity?.supportFragmentManager,
                        hideFragment,
                        RecommendServiceFragment(),
                        R.id.custom_Layout,
                        bundle,
                        true,
                        true,
                        false
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens an applied service based on its setting field. "0" opens a detail screen from
     * serviceItems, "1" opens the service's web URL in a browser, and "3" branches on layoutType.
     * Any other setting does nothing, and exceptions are printed and swallowed.
     */
    override fun onItemClick2(position: Int) {
        try {
            when ((digitalLifeModel.appliedServices[position] as AppliedServiceDetail).setting) {
                "0" -> {
                    val item =
                        digitalLifeModel.appliedServices[position] as AppliedServiceDetail
                    // item.position is an index into serviceItems, not into appliedServices, so
                    // the two lists are linked through this field.
                    val data = digitalLifeModel.serviceItems[item.position]
                    cpm.trackClick(
                        activity, "url",
                        "http://csapp.example/UIUXDigiSubscribedView^" + data.desc.replace(
                            " ", ""
                        ) + "^" + data.name
                    )
                    val bundle = Bundle()
                    bundle.putSerializable(
                        ServiceDetailFragment.KEY_ITEM,
                        digitalLifeModel.serviceItems[item.position]
                    )
                    FragmentUtils.hideAndReplaceFragment(
                        activity?.supportFragmentManager,
                        hideFragment,
                        DigitalLifeDetailFragment2(),
                        R.id.custom_Layout,
                        bundle,
                        true,
                        true,
                        false
                    )
                }

                "1" -> {
                    val appliedServiceDetail =
                        digitalLifeModel.appliedServices[position] as AppliedServiceDetail
                    cpm.trackClick(
                        activity,
                        "url",
                        "http://csapp.example/UIUXDigiSubscribedView^" + appliedServiceDetail.title.replace(
                            " ",
                            ""
                        ) + "^" + appliedServiceDetail.serviceName
                    )
                    (activity as CustomActivity).openBrowserURL(appliedServiceDetail.webUrl)
                }

                "3" -> {
                    val appliedService =
                        digitalLifeModel.appliedServices[position] as AppliedServiceDetail
                    cpm.trackClick(
                        activity, "url",
                        "http://csapp.example/UIUXDigiSubscribedView^" + appliedService.serviceType.replace(
                            " ", ""
                        ) + "^" + appliedService.serviceItem
                    )
                    // The logged layoutType is the value the when below branches on.
                    AppLogger.logDebug(TAG, "layout type = " + appliedService.layoutType)
                    when (appliedService.layoutType) {
                        "P" -> {
                            val bundle = Bundle()
                            bundle.putInt(
                                ServiceDetailFragment.KEY_SOURCE,
                                ServiceDetailFragment.SOURCE_APPLIED
                            )
                            bundle.putSerializable(ServiceDetailFragment.KEY_ITEM, appliedService)
                            FragmentUtils.hideAndReplaceFragment(
                                activity?.supportFragmentManager,
                                hideFragment,
                                ServiceDetailFragment(),
                                R.id.custom_Layout,
                                bundle,
                                true,
                                true,
                                false
                            )
                        }

                        "O" -> {
                            // The item goes in through the newInstance factory, which is why the
                            // bundle argument below is null.
                            val appliedData =
                                digitalLifeModel.appliedServices[position] as AppliedServiceDetail
                            FragmentUtils.hideAndReplaceFragment(
                                activity?.supportFragmentManager,
                                hideFragment,
                                ActiveServiceContentFragment.newInstance(appliedData),
                                R.id.custom_Layout,
                                null,
                                true,
                                true,
                                false
                            )
                        }

                        "D", "R", "T" -> {
                            val bundle = Bundle()
                            bundle.putInt(
                                DigitalLifeServiceFragment.KEY_DATA_FROM,
                                DigitalLifeServiceFragment.TYPE_APPLIED
                            )
                            bundle.putSerializable(
                                DigitalLifeServiceFragment.KEY_ITEM,
                                digitalLifeModel.appliedServices[position] as AppliedServiceDetail
                            )
                            FragmentUtils.hideAndReplaceFragment(
                                activity?.supportFragmentManager,
                                hideFragment,
                                DigitalLifeServiceFragment(),
                                R.id.custom_Layout,
                                bundle,
                                true,
                                true,
                                false
                            )
                        }

                        else -> {
                            val bundle = Bundle()
                            bundle.putSerializable(ServiceDetailFragment.KEY_ITEM, appliedService)
                            FragmentUtils.hideAndReplaceFragment(
                                activity?.supportFragmentManager,
                                hideFragment,
                                AppliedServiceFragment(),
                                R.id.custom_Layout,
                                bundle,
                                true,
                                true,
                                false
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Prepares shared helpers before any view exists. hideFragment = this makes the detail screens
     * opened from this fragment hide it while they are shown, and the toolbar is switched off with
     * setToolBar(false).
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        cpm = CustomerParam()
        mActivity = activity as AppCompatActivity
        metrics = cpm.getDisplayMetrics(activity)
        hideFragment = this
        setToolBar(false)
    }

    override fun onBackPressed() {
        AppLogger.logDebug(TAG, "onBackPressed")
        // Pops the back stack of the activity's fragment manager to leave this screen.
        FragmentUtils.popBackStack(mActivity.supportFragmentManager, true)
    }

    /**
     * This is the fragment creation view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment system adds the returned root view to the
        // container itself.
        binding = RecommendDigitalServiceBinding.inflate(inflater, container, false)
        // Scoped to requireActivity() rather than to this fragment, so other fragments in the same
        // activity get the same instance and its cached data.
        viewModel = ViewModelProvider(requireActivity())[DigitalLifeViewModel::class.java]
        return binding.root
    }

    /**
     * Called when hideAndReplaceFragment hides or shows this fragment. When it is shown again
     * after a detail screen, the toolbar and bottom bar are refreshed through MainActivity, and
     * the data is fetched again so the lists reflect any changes.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            (activity as MainActivity).updateToolBarAndBottomBarStatus()
            fetchData()
        }
    }

    /**
     * Draws cached data at once so the screen is not blank while the fetch runs, then starts
     * observing, fetches fresh data and attaches the click listeners for the expand controls.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hasAnyData guard means restoreData only runs when the shared view model already
        // holds results from an earlier view.
        if (viewModel.hasAnyData()) {
            restoreData()
        }
        observeData()
        fetchData()
        setupClicks()
    }
}
