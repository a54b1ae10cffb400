/*
 * Shows a vertical list of roaming banners. It uses the list passed to the constructor when that
 * list is non-empty, and otherwise asks RoamingBannerViewModel to load banners and renders what
 * its uiState emits. A click on a banner records a tracking call and then acts on the banner's
 * actionType: it opens a browser, or it replaces this fragment with the continent page or with a
 * BannerImageFragment. The adapter is created only in showBanners, and only once a non-empty list
 * is available.
 */
package com.ixvinix.pt.customerservice.roaming.presentation.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixvinix.pt.customerservice.Fragment.roamingapplication.RoamingContinentFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.RoamingDealsVerticalBinding
import com.ixvinix.pt.customerservice.roaming.data.model.RoamingBannerResponse
import com.ixvinix.pt.customerservice.roaming.presentation.RoamingBannerViewModel
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.ToolbarHelper

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The banners list is not stored in the arguments. A copy of this fragment recreated through the
 * no-argument constructor gets null and falls back to loading from the view model.
 */
class RoamingDealsFragment(private val banners: List<RoamingBannerResponse.RoamingBanner>? = null) : Fragment() {
    private lateinit var adapter: RoamingBannerAdapter
    private lateinit var binding: RoamingDealsVerticalBinding
    private lateinit var mActivity: AppCompatActivity
    /**
     * Created in onAttach and used only by the click handlers to send tracking calls.
     */
    private lateinit var customerParam: CustomerParam

    private val viewModel: RoamingBannerViewModel by viewModel()

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        mActivity = activity as AppCompatActivity
        customerParam = CustomerParam()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ToolbarHelper.setupToolbar(activity as AppCompatActivity, getString(R.string.roaming_deals))

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RoamingDealsVerticalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        // 先用傳進來的資料；若為空，再呼叫 API
        val list = banners
        // A null list and an empty list are treated the same way, and both lead to an API load.
        if (!list.isNullOrEmpty()) {
            showBanners(list)
        } else {
            // The collector is started before loadBanners is called. It is scoped to
            // viewLifecycleOwner, so it ends when the view is destroyed.
            observeUiState()
            viewModel.loadBanners()
        }
    }

    private fun observeUiState() {
        val uiState = viewModel.uiState
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED, and it runs
            // uiState.collect again each time the view returns to STARTED.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect { state ->
                    if (state.isLoading){
                        (activity as CustomActivity).showProgressAlert(false,null)
                    }else{
                       (activity as CustomActivity).dismissProgressAlert()
                        // The error alert and the list are checked in the same non-loading state,
                        // so a state that carries both an error and a list shows the alert and
                        // also renders the list.
                        if (state.isError){
                            (activity as CustomActivity).errorAlert(false)
                            viewModel.onErrorHandled()
                        }
                        // A null or empty list leaves the RecyclerView as it is. Each non-empty
                        // emission builds a new adapter.
                        state.list?.let {
                            if (it.isNotEmpty()) showBanners(it)
                        }
                    }
                }
            }
        }
    }
    /**
     * Each call replaces both the adapter and the layout manager.
     */
    private fun showBanners(list: List<RoamingBannerResponse.RoamingBanner>) {
        // Any actionType other than "0", "1" or "2" does nothing, and no tracking call is sent for
        // it.
        adapter = RoamingBannerAdapter(list) { banner ->
            // "0"：開啟瀏覽器，"1"：漫遊洲別頁，"2"：單張圖片頁
            when (banner.actionType) {
                "0" -> {
                    // The tracking string joins seq, name and sorting with '^'. For example, seq
                    // 3, name "Asia" and sorting 1 end in ^3^Asia^1. All three branches send the
                    // same string.
                    customerParam.trackClick(activity,"url","http://tracking.example/UIUXRoamingBnInside^${banner.seq}^${banner.name}^${banner.sorting}")
                    (activity as? CustomActivity)?.openBrowserURL(banner.openUrl)
                }
                    "1" -> {
                         customerParam.trackClick(activity,"url","http://tracking.example/UIUXRoamingBnInside^${banner.seq}^${banner.name}^${banner.sorting}")
                        replaceFragment(RoamingContinentFragment(), null, true)
                    }
                    "2" -> {
                        customerParam.trackClick(activity,"url","http://tracking.example/UIUXRoamingBnInside^${banner.seq}^${banner.name}^${banner.sorting}")
                        // openUrl is passed on as the image URL that BannerImageFragment loads.
                        replaceFragment(BannerImageFragment(banner.openUrl!!),null,true)
                    }
                }
         }
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Only fragment is forwarded to FragmentUtils. This fragment is passed as the one to hide, and
     * R.id.custom_Layout is the container that receives the new one.
     */
    private fun replaceFragment(fragment: Fragment, bundle: Bundle?, addToBackStack: Boolean) {
        FragmentUtils.hideAndReplaceFragment(
            mActivity.supportFragmentManager,
            this,
            fragment,
            R.id.custom_Layout,
            bundle,
            true,
            true,
            false
        )
    }

}
