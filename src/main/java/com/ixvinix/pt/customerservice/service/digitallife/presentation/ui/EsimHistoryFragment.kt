/*
 * Shows a list of history entries for one service item and one ICCID, both taken from the fragment
 * arguments. onCreate reads the "title", "item" and "iccid" arguments, starts the view model fetch
 * and sets the toolbar title. onViewCreated then sets up the RecyclerView and collects the view
 * model's uiState. From each state it toggles the host activity's progress alert and shows or
 * hides the list container. The binding exists only between onCreateView and onDestroyView, and
 * instances should come from the nested factory so the argument keys match the ones read here.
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
import com.ixvinix.pt.customerservice.databinding.FragmentEsimHistoryBinding
import com.ixvinix.pt.customerservice.service.digitallife.data.ActiveServiceRepository
import com.ixvinix.pt.customerservice.service.digitallife.presentation.EsimInfoViewModelFactory
import com.ixvinix.pt.customerservice.service.digitallife.presentation.IccidServiceViewModel
import kotlinx.coroutines.launch

class EsimHistoryFragment : BaseFragment() {

    private var binding: FragmentEsimHistoryBinding? = null
    /**
     * Throws NullPointerException when used before onCreateView or after onDestroyView, so touch
     * it only while the view exists.
     */
    private val requireBinding get() = binding!!

    /**
     * Runs on first access, which is the fetch call in onCreate; the provider keys the instance to
     * this fragment, and the factory is only used when no instance is already stored.
     */
    private val viewModel: IccidServiceViewModel by lazy {
        val repo = ActiveServiceRepository(ApiProvider.INSTANCE.digitalLifeApi)
        ViewModelProvider(this, EsimInfoViewModelFactory(repo))
            .get(IccidServiceViewModel::class.java)
    }

    /**
     * Created once per fragment instance and reattached to each new RecyclerView in onViewCreated,
     * so it outlives the view.
     */
    private val adapter = HistoryAdapter()

    companion object {

        // @JvmField lets Java callers read this as a static field without going through Companion.
        @JvmField
        val factory = EsimHistoryFragmentFactory()

        private const val LOG_TAG = "EsimHistoryFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.logInfo(LOG_TAG, "onCreate")
        // Stays null when the fragment has no arguments, and null is then passed to
        // setNewToolBarTitle.
        var title: String? = null
        arguments?.let {
            title = it.getString("title")
            val item: String? = it.getString("item")
            val iccid: String? = it.getString("iccid")
            // Missing keys become empty strings, so a fetch is made whenever a bundle exists;
            // onCreate runs again after the fragment is recreated, so the fetch repeats then too.
            viewModel.fetchServiceDetail(item ?: "", iccid ?: "")
        }
        setNewToolBarTitle(title, false, false, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLog.logInfo(LOG_TAG, "onCreateView")
        binding = FragmentEsimHistoryBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.logInfo(LOG_TAG, "onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppLog.logInfo(LOG_TAG, "onDestroyView")
        // Drops the reference to the destroyed view hierarchy; any later requireBinding access
        // throws until onCreateView runs again.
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
        // Tied to viewLifecycleOwner, so collection stops when the view is destroyed.
        // repeatOnLifecycle cancels the collector below STARTED and restarts it on return, so
        // requireBinding inside it always sees a live view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect {
                    // Each state drives the progress alert: loading=true shows it and
                    // loading=false dismisses it.
                    if (it.loading) {
                        // 顯示讀取中狀態
                        (activity as CustomActivity?)?.showProgressAlert(false, null)
                    } else {
                        // 隱藏讀取中狀態
                        (activity as CustomActivity?)?.dismissProgressAlert()
                    }

                    // A null list is handled like an empty one. For example, a state with
                    // list=null hides the container, and the adapter keeps whatever it last
                    // received.
                    val list = it.list ?: emptyList()
                    if (list.isNotEmpty()) {
                        AppLog.logDebug(LOG_TAG, "size = ${list.size}")
                        adapter.submitList(list)
                        requireBinding.layout.visibility = View.VISIBLE
                    } else requireBinding.layout.visibility = View.GONE
                }
            }
        }
    }

    class EsimHistoryFragmentFactory {
        fun newInstance(title: String?, serviceItem: String, iccid: String): EsimHistoryFragment {
            val fragment = EsimHistoryFragment()
            val args = Bundle().apply {
                putString("title", title)
                putString("item", serviceItem)
                putString("iccid", iccid)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
