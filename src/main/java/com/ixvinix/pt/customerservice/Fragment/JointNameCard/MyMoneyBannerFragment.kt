/*
 * Lists the tab3Banners of a JointNameCardInfo passed in the fragment arguments and reacts to taps
 * on them. onCreate reads the data, and onViewCreated builds a BannerAdapter with a click listener
 * and attaches it to the RecyclerView. The listener reads the tapped item from the view's tag and
 * records a tracking click. It then either opens itemName in a browser or pushes
 * NewsWebViewFragment with links built from csHost, the app version and the token.
 */
package com.ixvinix.pt.customerservice.Fragment.JointNameCard

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback
import com.ixvinix.pt.customerservice.Fragment.news_banner.NewsWebViewFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.databinding.SwipeDiscountBinding
import com.ixvinix.pt.customerservice.models.JointNameCardInfo
import com.ixvinix.pt.customerservice.models.JointNameCardBannerItem
import com.ixvinix.pt.customerservice.util.FragmentUtils

/**
 * Lists tab3Banners from the JointNameCardInfo in the arguments. A click opens the item either in a
 * browser or in NewsWebViewFragment.
 */
class MyMoneyBannerFragment : Fragment() {

    /**
     * Used as the log tag.
     */
    private val tag = MyMoneyBannerFragment::class.java.simpleName
    private lateinit var data: JointNameCardInfo
    private lateinit var binding: SwipeDiscountBinding
    private var adapter: BannerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when no arguments were set, and the cast fails if the key is
        // missing or holds another type.
        data = requireArguments().getSerializable(CreditCardPagerFragment.dataKey) as JointNameCardInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SwipeDiscountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays null when no activity is attached, leaving the list without an adapter.
        adapter = getActivity()?.let { BannerAdapter(it, data.tab3Banners) }
        adapter?.setItemClickListener(object : ViewClickCallback {
            override fun onClick(view: View) {
                // The adapter must store the bound JointNameCardBannerItem in the clicked view's
                // tag, or this cast throws.
                val item = view.tag as JointNameCardBannerItem
                // The tracking label joins price and imageUrl with '^'.
                CustomerParam().trackClick(getActivity(),"url", "http://tracking.example/UIUXCreditCardmyMoneyPromo^" + item.price + "^" + item.imageUrl)
                // Only an exact "Y" opens the browser, because ignoreCase is false.
                if (item.description.equals("Y", false)) {
                    // The click has already been tracked when an empty itemName stops here.
                    if (TextUtils.isEmpty(item.itemName)) return
                    (activity as CustomActivity).openBrowserURL(item.itemName)
                } else {
                    var link: String = "https://" + CustomerParam.csHost + item.itemName
                    link += "&os=android&ver=" + CustomerParam.appVersion + "&token=" + CustomerParam.token
                    val connectURL: String = "https://" + CustomerParam.csHost + item.linkUrl
                    val args = Bundle()
                    args.putString("link", link)
                    args.putString("connectURL", connectURL)
                    // imageUrl is passed as the subject, as it was in the tracking label.
                    args.putString("subject", item.imageUrl)
                    args.putString("title", getActivity()?.getResources()?.getString(R.string.content_title_twmcard))
                    // Hides this fragment and places the web view fragment in custom_Layout.
                    FragmentUtils.hideAndReplaceFragment(activity?.supportFragmentManager, this@MyMoneyBannerFragment, NewsWebViewFragment(), R.id.custom_Layout, args, true, true, false)
                }
            }
        })
        // Vertical list, the LinearLayoutManager default.
        val layoutManager = LinearLayoutManager(getActivity())
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.setAdapter(adapter)

        AppLog.logDebug(tag, "myMoney")
    }
}
