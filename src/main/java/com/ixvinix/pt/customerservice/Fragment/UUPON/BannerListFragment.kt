/*
 * Shows a list of banners that UuponViewModel fetches, and opens a detail screen when one is
 * tapped. A UuponFragment calls loadBanners, which stores that fragment and starts the request.
 * Results arrive through the uuponBalance LiveData into updateBanners. updateBanners creates the
 * adapter on the first success and refreshes it after that. onHiddenChanged relies on loadBanners
 * having run first, because hiddenFragment is lateinit.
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
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository4
import com.ixvinix.pt.customerservice.ViewModel.UuponViewModel
import com.ixvinix.pt.customerservice.databinding.UuponBannerBinding
import com.ixvinix.pt.customerservice.models.BannerList
import com.ixvinix.pt.customerservice.util.FragmentUtils

class BannerListFragment : Fragment() {
    private lateinit var viewModel: UuponViewModel
    private lateinit var binding: UuponBannerBinding
    private var adapter: UuponBannerAdapter? = null
    private var latestBannerList: BannerList? = null
    private lateinit var hiddenFragment: UuponFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val repository = CustomerServiceRepository4(activity as AppCompatActivity)
        val factory = UuPonViewModelFactory(repository)
        // The ViewModel is scoped to the activity, so the loaded data outlives this fragment's
        // view. It is also shared with any fragment that asks the activity's provider for
        // UuponViewModel.
        viewModel = ViewModelProvider(activity as AppCompatActivity, factory)[UuponViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UuponBannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * When the fragment becomes visible again, it asks the stored UuponFragment to reload. This
     * throws UninitializedPropertyAccessException if loadBanners was never called.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            hiddenFragment.loadUserData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter // a page the pager made anew shows the list loaded before
        viewModel.uuponBalance.observe(viewLifecycleOwner) { bannerList: BannerList -> this.updateBanners(bannerList) }
        // An error only hides the progress bar. Whatever the list already showed stays as it was.
        viewModel.uuponBalanceError.observe(viewLifecycleOwner) { errorMsg: String? ->
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * The caller is kept for the reload in onHiddenChanged, and the request always uses the
     * default parameters.
     */
    fun loadBanners(hiddenFragment: UuponFragment) {
        this.hiddenFragment = hiddenFragment
        viewModel.loadUuponBalance(BannerList.defaults.getDefaultParams())
    }

    private fun updateBanners(bannerList: BannerList) {
        // An unsuccessful result is ignored here, so the progress bar stays visible.
        if (bannerList.isSuccess) {
            binding!!.progressBar.visibility = View.GONE
            // The click handler reads this field, so a tap uses the newest list rather than the
            // one the adapter was first built with.
            latestBannerList = bannerList
            if (adapter == null) {
                adapter = UuponBannerAdapter(bannerList.getBanners())
                adapter!!.setOnItemClickListener(object : ViewClickCallback {
                    override fun onClick(v: View) {
                        // The row's adapter position indexes the current banner list; for example,
                        // the third row gives 2.
                        val location = binding!!.recyclerView.getChildAdapterPosition(v)
                        val intent = Bundle()
                        intent.putParcelable(getBannerItemKey(), latestBannerList!!.getBanners().get(location))
                        FragmentUtils.hideAndReplaceFragment(
                            activity?.supportFragmentManager, this@BannerListFragment,
                            UuponDetailFragment(), R.id.custom_Layout, intent, true, true, false
                        )
                    }
                })
                binding!!.recyclerView.adapter = adapter
            } else {
                // Later results reuse the same adapter and its click listener.
                adapter!!.updateBanners(bannerList.getBanners())
            }
        }
    }

    companion object {
        /**
         * The bundle key under which the tapped banner is passed to UuponDetailFragment, exposed
         * through getBannerItemKey.
         */
        private const val BANNER_ITEM_KEY = "intent_banner_item"
        fun getBannerItemKey(): String {
            return BANNER_ITEM_KEY
        }
    }
}
