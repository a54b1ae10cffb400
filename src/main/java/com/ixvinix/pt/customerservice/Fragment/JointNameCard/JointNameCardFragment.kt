/*
 * Shows one card-benefits tab: a button whose label and landing URL come from the
 * JointNameCardInfo argument, and a vertical list of banners. onCreate must load that argument
 * before onViewCreated reads it. Clicking the button logs analytics and a tracked click, then
 * opens the URL stored in the button's tag. Clicking a banner either opens its itemName in a
 * browser or builds links on the CS host and shows them in a web-view screen.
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
import com.ixvinix.pt.customerservice.FCM.NotificationHandler
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.CarddiscountFragmentBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.JointNameCardBannerItem
import com.ixvinix.pt.customerservice.models.JointNameCardInfo
import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback
import com.ixvinix.pt.customerservice.Fragment.news_banner.NewsWebViewFragment
import com.ixvinix.pt.customerservice.util.FragmentUtils

class JointNameCardFragment : Fragment(), View.OnClickListener {
    private val tag = JointNameCardFragment::class.java.simpleName
    private lateinit var binding: CarddiscountFragmentBinding
    private lateinit var customerParam: CustomerParam
    private lateinit var data: JointNameCardInfo
    /**
     * Stays null when the fragment has no activity at view creation, in which case no banner
     * listener is set and the list gets no adapter.
     */
    private var adapter: JointNameCardBannerAdapter? = null

    override fun onClick(v: View) {
        when (v) {
            binding.goToDiscount -> {
                // Analytics and click tracking run before the URL check, so they are recorded even
                // when no URL opens.
                AnalyticsLogger.logFirebaseEvent(activity, "優惠", "台灣大哥大用戶獨享", "UIUX_TWM聯名卡_卡片權益_前往索取優惠")
                customerParam.trackClick(activity, "url", "http://csapp.example/UIUXCreditCardGetPromo")
                // The tag holds tab2LandingUrl, set in onViewCreated.
                val url = v.tag as String
                if (TextUtils.isEmpty(url)) {
                    return
                }
                // Requires the host activity to be both a CustomActivity and a MainActivity; the
                // current fragment is taken from MainActivity.
                NotificationHandler(activity as CustomActivity, null, (activity as MainActivity).getNowFragment()).openTicketUrl(url, "")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customerParam = CustomerParam()
        data = requireArguments().getSerializable(CreditCardPagerFragment.dataKey) as JointNameCardInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CarddiscountFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppLog.logDebug(tag, "卡片權益")

        val context = activity

        adapter = if (context != null) {
            JointNameCardBannerAdapter(context, data.tab2Banners)
        } else {
            null
        }

        binding.goToDiscount.text = data.tab2ButtonText
        // The landing URL is kept in the view tag so onClick can read it without another field.
        binding.goToDiscount.tag = data.tab2LandingUrl
        binding.goToDiscount.setOnClickListener(this)

        adapter?.setItemListener(object : ViewClickCallback {
            override fun onClick(v: View) {
                // Each banner view's tag is expected to carry its JointNameCardBannerItem; this
                // local shadows the fragment's data field.
                val data = v.tag as JointNameCardBannerItem
                val description = data.description

                // A description starting with "Y" makes itemName an external URL, and an empty one
                // is ignored. Any other description treats itemName and linkUrl as paths on the CS
                // host.
                if (description.startsWith("Y")) {
                    if (TextUtils.isEmpty(data.itemName)) {
                        return
                    }
                    (activity as CustomActivity).openBrowserURL(data.itemName)
                } else {
                    // The os, ver and token parameters are appended with "&", not "?", so they
                    // join whatever query itemName already holds.
                    val h5Link = "https://" + CustomerParam.getCsHost() + data.itemName + "&os=android&ver=" + CustomerParam.getAppVersion() + "&token=" + CustomerParam.getToken()
                    val connectURL = "https://" + CustomerParam.getCsHost() + data.linkUrl
                    val bundle = Bundle()
                    bundle.putString("link", h5Link)
                    bundle.putString("connectURL", connectURL)
                    // The subject slot carries the banner's imageUrl.
                    bundle.putString("subject", data.imageUrl)
                    bundle.putString("title", activity?.resources?.getString(R.string.content_title_twmcard))
                    // Hides this tab fragment itself and adds the web view to the custom_Layout
                    // container.
                    FragmentUtils.hideAndReplaceFragment(activity?.supportFragmentManager, this@JointNameCardFragment, NewsWebViewFragment(), R.id.custom_Layout, bundle, true, true, false)
                }
            }
        })

        // Init view
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter
    }


}
