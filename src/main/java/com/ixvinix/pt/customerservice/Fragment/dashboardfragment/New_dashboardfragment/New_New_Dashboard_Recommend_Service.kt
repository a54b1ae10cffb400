/*
 * Fetches recommended service cards from the backend and shows them in a ViewPager whose pages are
 * narrower than the screen, so neighbouring cards show at the edge. onAttach and onCreate store
 * the host activity and the tracking helper; onViewCreated installs the adapter and starts the
 * request. The response callback passes the parsed list to showRecommendations, which fills the
 * adapter, logs an impression for the first card and attaches a listener that logs later selected
 * pages. Tapping a card tracks the click and then, depending on its action type, opens a link,
 * routes inside the app or launches another app.
 */
package com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.android.volley.VolleyError
import com.squareup.picasso.Picasso
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.RecommendServiceBinding
import com.ixvinix.pt.customerservice.listener.SettingListener
import com.ixvinix.pt.customerservice.models.RecommendServiceResponse
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.UnitUtils
import com.squareup.picasso.Callback
import org.json.JSONObject

/**
 * Fragment class，首頁推薦服務分頁的view
 */
class New_New_Dashboard_Recommend_Service : Fragment() {

    private val tag: String = New_New_Dashboard_Recommend_Service::class.java.simpleName

    private lateinit var binding : RecommendServiceBinding

    private lateinit var recommendViewPagerAdapter: RecommendPagerAdapter
    private var recommendData: RecommendServiceResponse? = null
    private var pageChangeListener: PageChangeListener? = null

    private lateinit var activity: AppCompatActivity

    // The size of one icon adapter item, number in dp.
    private val itemWidth = 226f
    private lateinit var cpm: CustomerParam

    // cache response flag
    private var hasLoaded = false
    //call back for updaing every settings
    private var callback : SettingListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast needs an AppCompatActivity host; item clicks further cast it to CustomActivity
        // or MainActivity.
        activity = context as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cpm = CustomerParam()
    }

    class PageChangeListener (private val recommendData: RecommendServiceResponse,private val service: New_New_Dashboard_Recommend_Service) : ViewPager.OnPageChangeListener{

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
            position: Int, positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        /**
         * Impressions use a 1-based position, so selecting page index 2 sends ^3^ followed by that
         * item's id. The list is the one given at construction, so each new response needs a new
         * listener.
         */
        override fun onPageSelected(position: Int) {
            var idStr: String? = recommendData.recommendList[position]["id"] as String?
            service.cpm.trackClick(service.context, "url", "http://csapp.example/UIUXRecommendedImp^" + (position + 1) + "^" + idStr)
        }
    }

    /**
     * Items are string maps read by the keys img_url, name, button_text, id, action_type, open_url
     * and package_name. The adapter keeps its own CustomerParam for click tracking.
     */
    inner class RecommendPagerAdapter(private var activity: AppCompatActivity) : PagerAdapter() {
        private var items = ArrayList<Map<String, String>>()

        private val cpm: CustomerParam = CustomerParam()

        /**
         * Width is a fraction of the screen width. For example, if dpToPx turns 226dp into 678px
         * on a 1080px screen, the page width is about 0.63. The last page uses 236dp to make room
         * for its extra 10dp right padding.
         */
        override fun getPageWidth(position: Int): Float {
            return if(items[position].get("img_url") != "" && items[position].get("img_url") != null) {
                val pageWidthInPixels = resources.displayMetrics.widthPixels.toFloat()
                val itemPx =
                    if (position == count - 1) UnitUtils.dpToPx(itemWidth + 10f) else UnitUtils.dpToPx(
                        itemWidth
                    )
                itemPx / pageWidthInPixels // Set percentage of page in viewpager
            } else {
                // Items with an empty or missing image address fall back to the default full page
                // width.
                super.getPageWidth(position)
            }
        }


        override fun getCount(): Int {
            return items.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater =
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val v: View = inflater.inflate(R.layout.recommend_service_adapter_item, null)
            val itemLayout: ConstraintLayout = v.findViewById<ConstraintLayout>(R.id.item_layout)
            val iconCard: CardView =
                v.findViewById<CardView>(R.id.img_icon_card)
            val iconImage: ImageView =
                v.findViewById<ImageView>(R.id.img_icon)
            val apiErrorImage: ImageView =
                v.findViewById<ImageView>(R.id.img_api_error)
            val nameText: TextView =
                v.findViewById<TextView>(R.id.img_text)
            val buttonText: TextView =
                v.findViewById<TextView>(R.id.btn_text)

            // getCount is items.size, so the pager normally asks for no pages while the list is
            // empty.
            if (items.size > 0) {
                // Checks environment.
                var address: String = "https://" + CustomerParam.csHost + items[position].get("img_url").toString()


                // In the stage environment a fixed substring of the address is replaced by the
                // stage host.
                if (CustomerParam.environment == CustomerParam.STAGE_ENV) {
                    address = address.replace("172.20.33.47", "csappstage.example")
                }

                loadImage(iconImage, iconCard, apiErrorImage, address)
                // Turns literal backslash-n sequences from the response into real line breaks, so
                // "A\nB" shows on two lines.
                nameText.text = (items[position].get("name") as String?)?.replace("\\n", "\n")
                buttonText.text = items[position].get("button_text") as CharSequence?
                itemLayout.tag = position
                // The lambda captures this page's position, so clicks resolve against whatever
                // list items holds at click time.
                itemLayout.setOnClickListener { view: View -> onItemClick(position, view) }

                // This right padding matches the extra 10dp added for the last page in
                // getPageWidth.
                if (position == count - 1) {
                    itemLayout.setPadding(0, 0, UnitUtils.dpToPx(10.0f), 0)
                }

            }

            container.addView(v)
            return v
        }

        private fun loadImage(
            imageView: ImageView,
            cardView: CardView,
            errorImageView: ImageView,
            imageAddress: String
        ) {
            // Picasso loads the image asynchronously, and the callback decides whether the card or
            // the error image is visible.
            Picasso.get().load(imageAddress)
                .into(imageView,
                    ImageLoadCallback(cardView, errorImageView))
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any){
            container.removeView(`object` as View)
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes the pager destroy and recreate every page on
            // notifyDataSetChanged, so a new list is fully redrawn.
            return PagerAdapter.POSITION_NONE
        }

        fun setItems(items: ArrayList<Map<String, String>>) {
            // The given list itself is stored rather than a copy, and the pager is told to
            // rebuild.
            this.items = items
            notifyDataSetChanged()
        }

        inner class ImageLoadCallback(
            private val cardView: CardView,
            private val imageView: ImageView
        ) : Callback {

            override fun onSuccess() {
                cardView.visibility = View.VISIBLE
                imageView.visibility = View.GONE
            }

            override fun onError(e: Exception?) {
                // INVISIBLE keeps the card's space in the layout, so the error image replaces it
                // without shifting the text.
                cardView.visibility = View.INVISIBLE
                imageView.visibility = View.VISIBLE
            }

        }

        private fun onItemClick(position: Int, v: View) {

            // Tracks the click with the same 1-based position and id format as the impressions,
            // then branches on the first character of action_type. Prefixes other than 0, 1 or 2
            // only track.
            var idStr = items[position].get("id") as String?
            cpm.trackClick(activity, "url", "http://csapp.example/UIUXRecommended^" + (position + 1) + "^" + idStr)

            val actionStr = items[position].get("action_type") as String
            if (actionStr.startsWith("0")) {
                val url = items[position].get("open_url") as String?
                (activity as CustomActivity).openBrowserURL(url)
            } else if (actionStr.startsWith("1")) {
                // Banner Downloading Content Type
                val url = items[position].get("open_url") as String
                val bannerUri: Uri = Uri.parse(url)
                val dataQuery: String?= bannerUri.getQueryParameter("type")
                val option: String? = bannerUri.getQueryParameter("option")

                if (option != null) {
                    cpm.openDigitalLife(dataQuery, option, activity, (activity as MainActivity).nowFragment)
                } else {
                    cpm.routeBannerAction(dataQuery, activity, (activity as MainActivity).nowFragment)
                }

            } else if (actionStr.startsWith("2")) {
                // Opening App Content Type
                val packageName = items[position].get("package_name") as String?
                if (CustomerParam.isPackageInstalled(
                        activity,
                        packageName
                    )
                ) {
                    // If the app is installed and has a launch intent, it is started; otherwise
                    // open_url is opened. Any exception while launching is caught and ignored.
                    try {
                        if (!TextUtils.isEmpty(packageName) && activity.packageManager != null) {
                            val intent_off: Intent? =
                                activity.packageManager.getLaunchIntentForPackage(
                                    packageName.toString()
                                )
                            if (intent_off != null) {
                                activity.startActivity(intent_off)
                            } else {
                                (activity as CustomActivity).openBrowserURL(items[position].get("open_url") as String?)
                            }
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    // If the package is not installed, the item's web address is opened instead.
                    val url = items[position].get("open_url") as String?
                    (activity as CustomActivity).openBrowserURL(url)
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        binding = RecommendServiceBinding.inflate(inflater,container,false)

        return binding.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        recommendViewPagerAdapter = RecommendPagerAdapter(
            activity
        )
        binding.recommendViewPager.setAdapter(recommendViewPagerAdapter)

        callAPI()

    }


    private fun requestApi(message: String) {
        recommendData  = RecommendServiceResponse()
        val prePaid: String = if (cpm.isPrepaidUser(activity)) "1" else "0"
        // Each request starts with a fresh response object, and the URL carries "1" for prepaid
        // users and "0" otherwise.
        val url: String = recommendData!!.buildUrl(prePaid, message)

        ApiClient.getJson(
            activity,url,object : ApiCallback{
                override fun onComplete(response: JSONObject) {
                    hasLoaded = true
                    recommendData!!.parseResponse(response)
                    // The response can arrive after the fragment is detached, so views are touched
                    // only while isAdded is true.
                    if (isAdded) {
                        showRecommendations(recommendData)
                    }
                }
                // Both failure paths pass null, which hides the pager and still notifies the
                // callback.
                override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                    hasLoaded = false
                    if (isAdded) {
                        showRecommendations(null)
                    }
                }
                override fun onFail(error: CsVolleyError) {
                    hasLoaded = false
                    if (isAdded) {
                        showRecommendations(null)
                    }
                }

            }
        ,tag)
    }

    private fun notifyCallback(){
        Log.d(tag,"handleCallBack")
        if(callback != null) {
            callback?.onSettingUpdated(tag, false)
        }
    }

    private fun callAPI(){
        val message: String = ""
        requestApi(message)
    }


    fun showRecommendations(recommendData: RecommendServiceResponse?) {

        // A null response or an empty list hides the pager.
        if ((recommendData != null) && (recommendData.recommendList.size > 0)) {
            binding.recommendViewPager.setVisibility(View.VISIBLE)

            recommendViewPagerAdapter.setItems(recommendData.recommendList)

            // Page 1's impression is logged here because the pager raises no selection event for
            // the page shown first.
            val idStr: String? = recommendData.recommendList.get(0).get("id") as String?
            cpm.trackClick(context, "url", "http://csapp.example/UIUXRecommendedImp^1^" + idStr)

            // The old listener is removed first so that a refresh does not log each swipe twice.
            pageChangeListener?.let { binding.recommendViewPager.removeOnPageChangeListener(it) }
            pageChangeListener = PageChangeListener(recommendData,this)
            binding.recommendViewPager.addOnPageChangeListener(pageChangeListener!!)
            binding.recommendViewPager.setClipToPadding(false)
            // With clipToPadding off and a 16dp margin, neighbouring pages show beside the current
            // one.
            binding.recommendViewPager.setPageMargin(UnitUtils.dpToPx(16.0f))
        } else {
            //Hide recommend view.
            binding.recommendViewPager.setVisibility(View.GONE)
        }
        // Runs on both the shown and hidden paths, so the listener always hears onSettingUpdated
        // after a result, with false.
        notifyCallback()
    }

    fun setCallback(callback: SettingListener) {
        this.callback = callback
    }

    /**
     * Tells the listener a change started, passing force, and then re-runs the same request that
     * onViewCreated starts.
     */
    fun refresh(force: Boolean){
        Log.d(tag,"updateApi")
        if (callback != null) {
            callback?.onSettingChanged(tag, force)
        }
        callAPI()
    }
}
