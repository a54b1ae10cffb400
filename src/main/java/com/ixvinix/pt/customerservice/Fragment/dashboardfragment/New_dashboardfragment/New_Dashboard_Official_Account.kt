/*
 * Shows a horizontal row of four official account icons under a title whose first two characters
 * are tinted, and opens the matching account page when one is tapped. onAttach stores the host
 * activity and onCreate creates the CustomerParam used for tracking; both must have run before
 * onViewCreated builds the adapter and before onClick fires. The clicked view's Int tag is an
 * index that picks the analytics event, the tracked link and the address to open.
 */
package com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.customadapter.OfficialAccountAdapter
import com.ixvinix.pt.customerservice.databinding.NewDashboardOfficialAccountBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger

/**
 * Fragment class，首頁官方帳號分頁的view
 */
class New_Dashboard_Official_Account : Fragment(), View.OnClickListener {

    private val tag: String = New_Dashboard_Free_Trial::class.java.simpleName
    private lateinit var binding : NewDashboardOfficialAccountBinding

    /**
     * These four addresses are kept in the same order as the icon array in onViewCreated and the
     * cases in onClick, so each index from 0 to 3 means the same account everywhere.
     */
    private var facebookUrl : String = "https://www.facebook.com/example/"
    private var instagramUrl : String = "https://www.instagram.com/example_official/"
    private var lineUrl : String = "https://line.me/R/ti/p/%40exampleline"
    private var youtubeUrl : String = "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"

    private lateinit var activity: AppCompatActivity
    protected lateinit var cpm: CustomerParam

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is not an AppCompatActivity, and onClick
        // further needs the host to be a CustomActivity.
        activity = context as AppCompatActivity
    }

    /**
     * Each tap logs an analytics event and a tracked link, then opens the account address. The tag
     * indexes the array directly, so it must be an Int from 0 to 3; for example, tag 2 logs the
     * third account's event and opens lineUrl.
     */
    override fun onClick(view: View) {
        val officialAccountUrl: Array<String> =
            arrayOf(facebookUrl, instagramUrl, lineUrl, youtubeUrl)

        val intValue: Int = view.tag as Int
        when (intValue) {
            0 -> {
                AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "我的資費", "x8_NDA_PP關注我們_Facebook")
                cpm.trackClick(activity, "url", "http://csapp.example/8xPPFacebook")
            }
            1 -> {
                AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "我的資費", "x8_NDA_PP關注我們_Instagram")
                cpm.trackClick(activity, "url", "http://csapp.example/8xPPInstagram")
            }
            2 -> {
                AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "我的資費", "x8_NDA_PP關注我們_Line")
                cpm.trackClick(activity, "url", "http://csapp.example/8xPPLine")
            }
            3 -> {
                AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "我的資費", "x8_NDA_PP關注我們_Youtube")
                cpm.trackClick(activity, "url", "http://csapp.example/8xPPYoutube")
            }
        }

        (activity as CustomActivity).openBrowserURL(officialAccountUrl[intValue])
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cpm = CustomerParam()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = NewDashboardOfficialAccountBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val getOriginalValue: IntArray = intArrayOf(R.mipmap.ic_home_fb, R.mipmap.ic_home_ig, R.mipmap.ic_home_line, R.mipmap.ic_home_youtube)
        // 設置各官方帳號的文字與圖片
        val officialAccountAdapter = OfficialAccountAdapter(activity, getOriginalValue)
        officialAccountAdapter.setClickListener(this)
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,  false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = officialAccountAdapter

        // 更改"關注我們文字"字體顏色
        val text = activity.resources.getString(R.string.official_account)
        val redText = SpannableString(text)
        val foregroundColor = ForegroundColorSpan(ContextCompat.getColor(activity, R.color.dashboard_orange))
        // The span covers indices 0 up to but not including 2, so only the first two characters
        // are coloured, and the title string needs at least two characters.
        redText.setSpan(foregroundColor, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.officialAccountTitle.text = redText
    }
}
