/*
 * Shows a horizontal row of three fixed service shortcuts on the dashboard and sends a tap to an
 * installed app, a checked web link or an in-app web page. onViewCreated wires everything: it
 * builds the adapter and list, styles the title, and observes three view-model streams. The
 * loading stream redraws the shortcuts through refreshData, and the info stream stores the prepaid
 * data that the second shortcut needs. The link-result stream closes the progress alert and either
 * opens the returned URL or shows an error. The host must be an AppCompatActivity, and it must
 * also be a CustomActivity for the cast taps to work.
 */
package com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.ViewModel.WebLinkViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.WebViewActivity
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.dashboard.myfone.domain.data.MyfoneInfo
import com.ixvinix.pt.customerservice.dashboard.myfone.presentation.DashboardMyfoneViewModel
import com.ixvinix.pt.customerservice.databinding.NewDashboardFreeTrialBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.listener.SettingListener
import com.ixvinix.pt.customerservice.models.ItemKeys
import org.koin.androidx.viewmodel.ext.android.viewModel

class New_Dashboard_Free_Trial: Fragment(), View.OnClickListener {
    private lateinit var binding: NewDashboardFreeTrialBinding
    private lateinit var adapter: RecommendedServiceAdapter

    /**
     * Supplied by Koin rather than the androidx delegate on the next line, so the two view models
     * are created by different factories.
     */
    private val myFoneViewModel by viewModel<DashboardMyfoneViewModel>()
    private val trialViewModel by viewModels<WebLinkViewModel>()

    private lateinit var titleArray: Array<String>
    private lateinit var iconArray: IntArray

    private val logTag = New_Dashboard_Free_Trial::class.java.simpleName

    protected lateinit var hostActivity: AppCompatActivity
    protected lateinit var cpm: CustomerParam

    /**
     * Optional; while it is null, the setting notifications in refreshData and dismissLoading are
     * skipped.
     */
    private var callback: SettingListener? = null

    /**
     * Stays null until the myfoneInfo observer fires, and until then a tap on the second shortcut
     * does nothing.
     */
    private var trialInfo: MyfoneInfo? = null


    fun setCallback(callback: SettingListener) {
        this.callback = callback
    }

    /**
     * Tells the callback about the change, resets the adapter's icons and titles, and then always
     * reports the update finished with false, whatever callApi was.
     */
    fun refreshData(callApi: Boolean) {
        Log.d(logTag, "updateApi")
        callback?.onSettingChanged(logTag, callApi)
        iconArray = intArrayOf(
            R.mipmap.ic_home_myvideo,
            R.mipmap.ic_home_myfone,
            R.mipmap.ic_home_more
        )
        titleArray = arrayOf("0元強片","網路門市","更多服務")

        bindAdapter(iconArray, titleArray)
        bindClickListener()
        callback?.onSettingUpdated(logTag, false)
    }

    /**
     * The ItemKeys argument is not read; the adapter gets the same fixed three shortcuts plus a
     * null item list.
     */
    fun populateItems(it: ItemKeys) {
        iconArray = intArrayOf(
            R.mipmap.ic_home_myvideo,
            R.mipmap.ic_home_myfone,
            R.mipmap.ic_home_more
        )
        titleArray = arrayOf("0元強片","網路門市","更多服務")

        bindItems(iconArray,null)
        bindAdapter(iconArray, titleArray)
        bindClickListener()
        dismissLoading()
    }

    private fun dismissLoading() {
        callback?.onSettingUpdated(logTag, false)
    }

    private fun bindItems(
        icons: IntArray,
        items: ArrayList<Map<String, Any>>?
    ) {
        adapter.setData(icons, items)
    }

    private fun bindAdapter(
        icons: IntArray,
        items: Array<String>
    ) {
        adapter.setStaticData(icons, items)
    }

    private fun bindClickListener() {
        adapter.setItemClickListener(this)
    }

    /**
     * The cast throws ClassCastException if the host is not an AppCompatActivity, and every later
     * use of hostActivity depends on this assignment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = context as AppCompatActivity
    }

    override fun onClick(v: View?) {
        // The index comes from the clicked view's tag, so the adapter must store an Int there; a
        // null view or a non-Int tag throws.
        val position = v!!.tag as Int

        when(position) {
            0 -> {
                //0元強片
                AnalyticsLogger.logFirebaseEvent(hostActivity,"Dashboard","我的資費", "x8_NDA_免費體驗_myVideoHome")
                cpm.trackClick(hostActivity,"url","http://csapp.example/8xmyVideoHome")
                val myVideo = CustomerParam.videoAppPackage
                // If the video app is installed, its launch intent is started, and a null intent
                // is silently ignored; otherwise the fixed site opens in a browser.
                if (CustomerParam.isPackageInstalled(
                        hostActivity,
                        myVideo
                    )
                ) {
                    val intent = hostActivity.packageManager.getLaunchIntentForPackage(myVideo)
                    if (intent != null) {
                        startActivity(intent)
                    }
                } else {
                    (hostActivity as CustomActivity).openBrowserURL("https://www.video.example/")
                }

            }
            1 -> {
                //網路門市
                AnalyticsLogger.logFirebaseEvent(hostActivity,"Dashboard","我的資費", "x8_NDA_免費體驗_myMusicHome")
                cpm.trackClick(hostActivity,"url","http://csapp.example/8xmyMusicHome")
                trialInfo?.let {
                    // The link opens only if the view model accepts the prepaid home-page URL; the
                    // progress alert shown here is closed by the result observer in onViewCreated.
                    val allowed = myFoneViewModel.isUrlAllowed(it.homePagePrepaid)
                    if (allowed){
                        (hostActivity as CustomActivity).showProgressAlert(false, null)
                        trialViewModel.openLink(hostActivity as CustomActivity, CustomerParam.getUid(),it.homePagePrepaid,logTag)
                    }
                }
            }
            2 -> {
                //更多服務
                AnalyticsLogger.logFirebaseEvent(hostActivity,"Dashboard","我的資費", "x8_NDA_免費體驗_myBookHome")
                cpm.trackClick(hostActivity,"url","http://csapp.example/8xmyBookHome")
                val intent = Intent(hostActivity, WebViewActivity::class.java)
                // The URL goes through WebViewActivity's static setter, not the intent, so it must
                // be set before the activity starts.
                WebViewActivity.setUrl("https://www.telecom.example/app/index.html")
                intent.putExtra("title", "更多服務")
                hostActivity.startActivity(intent)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created here so the onClick handlers, which run after the view exists, can call
        // trackClick.
        cpm = CustomerParam()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NewDashboardFreeTrialBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //refresh items when the loading state changes
        myFoneViewModel.loading.observe(viewLifecycleOwner){
            if (it){
                refreshData(true)
            }else{
                refreshData(false)
            }
        }

        //set Data
        myFoneViewModel.myfoneInfo.observe(viewLifecycleOwner){
            trialInfo = it
        }

        // Called after the observers are registered, so the loading and info results it produces
        // reach them.
        myFoneViewModel.loadMyfoneInfo()

        //open link
        trialViewModel.result.observe(viewLifecycleOwner){
            (hostActivity as CustomActivity).dismissProgressAlert()
            // Any result other than success, including failure types, ends in the error alert.
            when(it){
                is WebLinkViewModel.WebLinkResult.WebLinkSuccess -> {
                    (hostActivity as CustomActivity).openBrowserURL(it.data.openUrl)
                }
                else -> {
                    (hostActivity as CustomActivity).dismissProgressAlert()
                    (hostActivity as CustomActivity).errorAlert(false)
                }
            }
        }

        iconArray = intArrayOf(
            R.mipmap.ic_home_myvideo,
            R.mipmap.ic_home_myfone,
            R.mipmap.ic_home_more
        )
        titleArray = arrayOf("0元強片","網路門市","更多服務")
        // The adapter starts with the same three icons and titles that refreshData and
        // populateItems later reapply.
        adapter = RecommendedServiceAdapter(hostActivity, iconArray, titleArray)
        val layoutManager = LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        //add decoration
        val mDividerItemDecoration = DividerItemDecoration(
            binding.recyclerView.context,
            layoutManager.orientation
        )
        // Throws if the divider drawable cannot be resolved.
        mDividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(
                hostActivity,
                R.drawable.dashboard_trial_devider
            )!!
        )

        binding.recyclerView.addItemDecoration(mDividerItemDecoration)

        //change title style
        val text = hostActivity.resources.getString(R.string.free_trial)
        val spannable = SpannableString(text)
        val textColor = ContextCompat.getColor(hostActivity,R.color.dashboard_orange)
        // Colours characters 0 and 1 of the title orange, so for a five-character title only the
        // first two change; a title shorter than two characters makes setSpan throw.
        spannable.setSpan(ForegroundColorSpan(textColor),0,2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.freeTrialTitle.text = spannable
    }
}
