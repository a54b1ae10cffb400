/*
 * Shows a clickable list for one service item and opens EsimHistoryFragment for a tapped row.
 * onCreate reads the "title" and "item" arguments and asks the view model to load that item.
 * onViewCreated wires up the RecyclerView and collects uiState while the view is at least STARTED.
 * Each state drives the progress alert, the visibility of the list container and an error alert
 * whenever the state's alert text is non-empty. A click builds the next fragment through
 * EsimHistoryFragment's factory and hands it to FragmentUtils.hideAndReplaceFragment, targeting
 * R.id.custom_Layout.
 */
package com.ixvinix.pt.customerservice.service.digitallife.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.api.ApiProvider
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.FragmentEsimInfoBinding
import com.ixvinix.pt.customerservice.service.digitallife.data.ActiveServiceRepository
import com.ixvinix.pt.customerservice.service.digitallife.presentation.EsimHistoryViewModelFactory
import com.ixvinix.pt.customerservice.service.digitallife.presentation.EsimInfoViewModel
import com.ixvinix.pt.customerservice.util.FragmentUtils
import kotlinx.coroutines.launch

class EsimInfoFragment : BaseFragment() {

    private var binding: FragmentEsimInfoBinding? = null
    /**
     * Throws NullPointerException outside the onCreateView–onDestroyView window, so use it only
     * while the view exists.
     */
    private val requireBinding get() = binding!!

    /**
     * Created on the first access, which is loadServiceItem in onCreate; the provider scopes the
     * instance to this fragment.
     */
    private val viewModel: EsimInfoViewModel by lazy {
        val repo = ActiveServiceRepository(ApiProvider.INSTANCE.digitalLifeApi)
        ViewModelProvider(this, EsimHistoryViewModelFactory(repo))
            .get(EsimInfoViewModel::class.java)
    }

    /**
     * Built lazily when onViewCreated first attaches it; the anonymous listener captures this
     * fragment, so navigation uses the current activity at click time.
     */
    private val adapter by lazy {
        ClickableListAdapter(object : OnItemClickListener{
            // The row's text becomes the next screen's toolbar title, and serviceItem and iccid
            // become its "item" and "iccid" arguments.
            override fun onItemClick(text: String, serviceItem: String, iccid: String) {
                AppLog.logDebug(LOG_TAG, "text = $text, serviceItem = $serviceItem, iccid = $iccid")
                val fragment = EsimHistoryFragment.factory.newInstance(text, serviceItem, iccid)
                // activity is null once the fragment is detached, so a null fragment manager is
                // passed in that case; the boolean flags are passed through unchanged.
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
        })
    }

    companion object {

        @JvmField
        val factory = EsimInfoFragmentFactory()

        private const val LOG_TAG = "EsimInfoFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.logInfo(LOG_TAG, "onCreate")
        // Stays null without arguments, so the toolbar is then set with a null title.
        var title: String? = null
        arguments?.let {
            title = it.getString("title")
            val item = it.getString("item")
            // A missing "item" key loads the empty string; the load repeats whenever onCreate runs
            // again after recreation.
            viewModel.loadServiceItem(item ?: "")
        }
        setNewToolBarTitle(title, false, false, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLog.logInfo(LOG_TAG, "onCreateView")
        binding = FragmentEsimInfoBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.logInfo(LOG_TAG, "onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppLog.logInfo(LOG_TAG, "onDestroyView")
        // Releases the view hierarchy; requireBinding throws until the next onCreateView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLog.logInfo(LOG_TAG, "onViewCreated")
        requireBinding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        requireBinding.recyclerView.adapter = adapter
        val decoration = DividerDecoration(requireContext(), 1, R.drawable.recycler_view_divider, false)
        requireBinding.recyclerView.apply {
            addItemDecoration(decoration)
            layoutManager = LinearLayoutManager(requireBinding.root.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        }

        val uiState = viewModel.uiState
        // Scoped to the view lifecycle and restarted by repeatOnLifecycle on each return to
        // STARTED, so the binding is valid inside the collector. After a restart the collector can
        // receive the current state again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect {
                    if (it.loading) {
                        // 顯示讀取中狀態
                        (activity as CustomActivity?)?.showProgressAlert(false, null)
                    } else {
                        // 隱藏讀取中狀態
                        (activity as CustomActivity?)?.dismissProgressAlert()
                    }

                    // A null list counts as empty and hides the container; the adapter keeps its
                    // previous rows in that case.
                    val list = it.list ?: emptyList()
                    if (list.isNotEmpty()) {

                        AppLog.logDebug(LOG_TAG, "size = ${list.size}")
                        adapter.submitList(list)
                        requireBinding.layout.visibility = View.VISIBLE
                    } else requireBinding.layout.visibility = View.GONE

                    // The check runs for every state the collector receives. A state that keeps a
                    // non-empty alert can show errorAlert again, for example after the collector
                    // restarts on returning to STARTED.
                    val alert = it.alert
                    if (!alert.isNullOrEmpty()) {
                        (activity as CustomActivity).errorAlert(true)
                    }
                }
            }
        }
    }

    /**
     * Writes "title" and "item" under the same keys onCreate reads; title may be null and then
     * reaches the toolbar as null.
     */
    class EsimInfoFragmentFactory {
        fun newInstance(title: String?, serviceItem: String): EsimInfoFragment {
            val fragment = EsimInfoFragment()
            val args = Bundle().apply {
                putString("title", title)
                putString("item", serviceItem)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
