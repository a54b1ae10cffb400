/*
 * Shows a two-tab carousel of news and promotional banners on the dashboard, fetched as JSON and
 * paged through a ViewPager that advances by itself. Changing the tab selects the mode,
 * loadBanners requests that mode's feed and parses it into Banner items, and it adds a copy of the
 * last item at the front and of the first at the end. showBanners then hands the list to
 * BannerAdapter. The page-change listener jumps off those copies so paging wraps around. A
 * main-looper Handler moves one page every six seconds, and lifecycle and back-stack callbacks
 * start and stop it through the shared resumed flag. Taps route by banner type to tracking, in-app
 * pages, redirect resolution or an external browser.
 */
package com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.android.volley.VolleyError
import com.squareup.picasso.Picasso
import com.ixvinix.pt.adp.view.TWMAdView
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CustomerServiceApplication
import com.ixvinix.pt.customerservice.FCM.NotificationHandler
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.NewDashboardNewsBinding
import com.ixvinix.pt.customerservice.listener.SettingListener
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.PhoneFormatter
import com.ixvinix.pt.customerservice.view.RoundImageView
import com.ixvinix.pt.customerservice.widget.photoviwer.FixedDurationScroller
import com.ixvinix.pt.customerservice.Fragment.news_banner.NewsWebViewFragment
import com.squareup.picasso.Callback

import java.util.LinkedList

import org.json.JSONObject

/**
 * Handles taps on the two tab headers and owns the pager, its adapter and the auto-slide handler.
 */
class New_Dashboard_News : Fragment(), View.OnClickListener {

   private lateinit var binding: NewDashboardNewsBinding
    
    /**
     * Set in onAttach from the attached context, so it is only usable after attachment.
     */
    private lateinit var activity: AppCompatActivity
    /**
     * Created in onCreate and used for window and display measurements.
     */
    private lateinit var cpm: CustomerParam
    private val TAG: String = New_Dashboard_News::class.java.simpleName
    /**
     * Receives onSettingChanged and onSettingUpdated calls from refresh.
     */
    private var listener: SettingListener? = null

    /**
     * Selected tab: 0 for the first tab with the NEWS_URL feed, 1 for the second tab with the
     * NEWS_EN_URL feed and the extra type parameter.
     */
    private var mode = 0

    /**
     * Created on the first non-null showBanners call and reused afterwards through setData.
     */
    private var adapter: BannerAdapter? = null
    /**
     * Single shared page view for entries whose imageUrl is empty, built lazily by
     * inflateBannerLayout.
     */
    private var bannerLayout: View? = null
    private var mAdView: TWMAdView? = null

    /**
     * adContainer and outerContainer are both set to the root of bannerLayout when it is inflated.
     */
    private var adContainer: ViewGroup? = null
    private var outerContainer: ViewGroup? = null

    /**
     * Gate for auto-sliding: set by onResume, showBanners and an empty back stack, and cleared by
     * onPause, onStop and a non-empty back stack.
     */
    private var resumed = false

    /**
     * Parsed banners, including the two wrap-around copies; showBanners passes this same list to
     * the adapter, so clearing it here also changes the adapter's data in place.
     */
    val items = LinkedList<Banner>()


    /**
     * Aspect ratio of 1200 by 627 that sizes pages without an image to the pager height.
     */
    private val ratioWidth = 1200f
    private val ratioHeight = 627f

    /**
     * Message code for one auto-advance step, posted with a delay of 6000 ms.
     */
    private val SLIDE_WHAT = 2
    private val DELAY_TIME: Long = 6000

    private var slideHandler: Handler?

    init {
        // Runs on the main looper so it can touch the pager directly; every path that posts
        // SLIDE_WHAT clears older messages first, so at most one advance is pending.
        slideHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // Drops the tick when the fragment is not shown or not resumed; nothing is
                // rescheduled, so sliding stays stopped until onResume, showBanners,
                // onPageSelected or the back-stack listener posts again.
                if (msg.what != SLIDE_WHAT || !isAdded || isDetached || isRemoving || !isVisible || !resumed) return

                // While another fragment sits on the back stack the pager is not advanced, but the
                // tick keeps re-posting itself so sliding resumes once the stack empties.
                if (activity!!.supportFragmentManager.backStackEntryCount > 0) {
                    this.removeMessages(SLIDE_WHAT)
                    this.sendEmptyMessageDelayed(SLIDE_WHAT, DELAY_TIME)
                    return
                }
                // Moves to the next index with animation; when this lands on the trailing copy,
                // onPageSelected jumps back to index 1.
                val item = binding.newsViewPager.currentItem + 1

                binding.newsViewPager.setCurrentItem(item, true)
                this.sendEmptyMessageDelayed(SLIDE_WHAT, DELAY_TIME)
            }
        }
    }

    /**
     * Reports a tap on a CRM banner by sending a GET to the tracking URL with its session, step
     * and sequence ids. appendQueryParameter encodes each value, and the reply is ignored by
     * DefaultResponseListener. The request is tagged with TAG, so onDestroy cancels it if it is
     * still pending.
     */
    private fun sendTrackingEvent(sessionId: String, stepId: String, seqId: String) {
        val builder = Uri.parse(CustomerParam.TRACKING_URL).buildUpon()
        builder.appendQueryParameter("token", CustomerParam.token)
        builder.appendQueryParameter("os", "android")
        builder.appendQueryParameter("ver", CustomerParam.appVersion)
        builder.appendQueryParameter("type", "CI0085")
        builder.appendQueryParameter("sessionid", sessionId)
        builder.appendQueryParameter("stepid", stepId)
        builder.appendQueryParameter("seqid", seqId)
        builder.appendQueryParameter("page_type", "OFFER1")

        val url = builder.build().toString()
        ApiClient.getJson(this.activity, url, DefaultResponseListener(), this.TAG)
    }

    /**
     * Tells the listener that this section finished a refresh, always passing false.
     */
    private fun notifyListenerUpdated() {
        if (listener != null) {
            listener?.onSettingUpdated(TAG, false)
        }
    }

    private val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(i: Int, v: Float, i1: Int) {

        }

        // Any drag or settling scroll cancels the pending auto-advance, so a user swipe is never
        // followed at once by an automatic one; onPageSelected posts a fresh tick.
        override fun onPageScrollStateChanged(i: Int) {
            if (i != ViewPager.SCROLL_STATE_IDLE) {
                slideHandler!!.removeMessages(SLIDE_WHAT)
            }
        }

        // Keeps the selection on real items, given that the adapter holds one copy at each end.
        // With 3 real banners the count is 5: selecting 0 jumps to 3, the real last item, and
        // selecting 4 jumps to 1, the real first item. Indices 1 to 3 stay as they are. The jump
        // is made without animation so the user sees no reverse scroll. The 6-second timer then
        // restarts, but only while the fragment is visible and resumed.
        override fun onPageSelected(i: Int) {
            val pagerAdapter = binding.newsViewPager.getAdapter()
            val size = pagerAdapter!!.count
            // The first and last pages are copies, so jump back to the matching real page
            var rectifySelect = size - 2
            if (i > 0 && i < size - 1) {
                rectifySelect = i
            } else if (i > 0) {
                rectifySelect = 1
            }
            if (i != rectifySelect) {
                binding.newsViewPager.setCurrentItem(rectifySelect, false)
            }

            slideHandler!!.removeMessages(SLIDE_WHAT)
            if ((isAdded) && (!isDetached) && (!isRemoving) && (isVisible) && (resumed)) {
                slideHandler!!.sendEmptyMessageDelayed(SLIDE_WHAT, DELAY_TIME)
            }
        }
    }

    /**
     * Pauses sliding while any back-stack entry whose named fragment is found sits above this one,
     * and restarts the 6-second timer once the stack is empty again.
     */
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = FragmentManager.OnBackStackChangedListener {
        val count: Int = activity!!.supportFragmentManager.backStackEntryCount
        if (count > 0) {
            val topBackStackEntry = activity!!.supportFragmentManager.getBackStackEntryAt(count - 1)
            val topFragment: Fragment? = activity!!.supportFragmentManager.findFragmentByTag(topBackStackEntry.name)
            if (topFragment != null) {
                slideHandler!!.removeCallbacksAndMessages(null)
                resumed = false
            }
        } else {
            resumed = true
            slideHandler!!.removeCallbacksAndMessages(null)
            slideHandler!!.sendEmptyMessageDelayed(SLIDE_WHAT, DELAY_TIME)
        }
    }

    fun setListener(listener: SettingListener) {
        this.listener = listener
    }

    /**
     * Non-empty lists create or update the adapter, attach it and select index 1, the first real
     * banner, since index 0 holds the copy of the last. Auto-sliding then restarts from a clean
     * queue. An empty list still installs the adapter, so old pages disappear, but no slide is
     * scheduled. Nothing happens while the fragment is not added.
     */
    fun showBanners(response: LinkedList<Banner>) {
        val isEmpty = response.isEmpty()

        if (!isEmpty && this.isAdded) {
            if (adapter == null) {
                adapter = BannerAdapter(response)
            } else {
                adapter!!.setData(response)
            }


            binding.newsViewPager.adapter = adapter
            // Each call registers the listener again.
            binding.newsViewPager.addOnPageChangeListener(pageChangeListener)

            binding.newsViewPager.setCurrentItem(1)
            adapter!!.notifyDataSetChanged()

            resumed = true
            slideHandler!!.removeMessages(SLIDE_WHAT)
            slideHandler!!.removeCallbacksAndMessages(null)
            slideHandler!!.sendEmptyMessageDelayed(SLIDE_WHAT, DELAY_TIME)
        } else if (this.isAdded) {
            if (adapter == null) {
                adapter = BannerAdapter(response)
            } else {
                adapter!!.setData(response)
            }
            binding.newsViewPager.setAdapter(adapter)
        }
    }

    /**
     * Builds the feed URL by plain string concatenation, so the token and version are not
     * URL-encoded here.
     */
    private fun loadBanners() {
        val url: String
        if (mode == 0) {
            url = CustomerParam.NEWS_URL + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion
        } else {
            url = CustomerParam.NEWS_EN_URL + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&type=EN0001"
        }
        // The mode at request time is kept, and a response for a tab that is no longer active is
        // dropped.
        val requestMode = mode
        ApiClient.getJson(this.activity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                // The callback compares the mode captured at request time with the current one, so
                // a response from the tab that was left never replaces the active tab's items.
                if (requestMode != mode) return
                try {
                    items.clear()
                    // Ordering depends on the tab and on the "front" field. In mode 0 with front
                    // equal to "news", news items come before crm_news items; in mode 0 otherwise,
                    // crm_news items come first. Mode 1 reads only the news array.
                    if (mode == 0) {
                        if (response.optString("front") == "news") {
                            val news = response.optJSONArray("news")
                            if (news != null && news.length() > 0) {
                                val length = news.length()
                                for (i in 0..<length) {
                                    val banner = Banner()
                                    val newsObject = news.getJSONObject(i)
                                    banner.isCrm = false
                                    // getString throws when isbanner, click_uri or title_img_uri
                                    // is missing. The catch below then stops parsing, and
                                    // showBanners receives whatever was added so far, without the
                                    // wrap copies.
                                    val isBanner = newsObject.getString("isbanner")
                                    val click_uri = newsObject.getString("click_uri")
                                    val imageUri = newsObject.getString("title_img_uri")

                                    banner.link = click_uri
                                    banner.imageUrl = "https://" + CustomerParam.csHost + imageUri

                                    val optcsseq = newsObject.optString("csseq")
                                    banner.csseq = (optcsseq)

                                    val optsubject = newsObject.optString("subject")
                                    banner.subject = (optsubject)

                                    // Removes every run of slashes from the subject, so "A//B/C"
                                    // becomes "ABC".
                                    if (banner.subject.contains("/")) {
                                        val splitter = Regex("/+")
                                        banner.subject = (splitter.replace(banner.subject, ""))
                                    }

                                    val url = "https://" + CustomerParam.csHost + click_uri

                                    // "N" marks an in-app page: the link becomes https, the csHost
                                    // value and click_uri, followed by
                                    // "&os=android&ver=…&token=…". "Y" keeps the raw click_uri and
                                    // marks it external for the browser. Any other value keeps the
                                    // raw click_uri with isExternal false.
                                    if (isBanner == "N") {
                                        val token = CustomerParam.token
                                        banner.link = (url + "&os=android" +
                                                "&ver=" + CustomerParam.appVersion + "&token=" + token)

                                        banner.imageUrl = ("https://" + CustomerParam.csHost + imageUri)
                                        banner.isExternal = (false)
                                    } else if (isBanner == "Y") {
                                        banner.link = (click_uri)
                                        banner.isExternal = (true)
                                    }
                                    items.add(banner)
                                }
                            }
                            // CRM entries use optString, so missing fields become empty strings
                            // and never abort the loop; their imageUrl and link are used exactly
                            // as the server sends them.
                            val crmNews = response.optJSONArray("crm_news")
                            if (crmNews != null && crmNews.length() > 0) {
                                val length = crmNews.length()
                                for (i in 0..<length) {
                                    val banner = Banner()
                                    val news = crmNews.getJSONObject(i)
                                    banner.isCrm = (true)
                                    val imageurl = news.optString("imageurl")
                                    val linkurl = news.optString("linkurl")
                                    val tokenflag = news.optString("tokenflag")
                                    val pagechange = news.optString("pagechange")

                                    val sessionid = news.optString("sessionid")
                                    val stepid = news.optString("stepid")
                                    val seqid = news.optString("seqid")



                                    banner.imageUrl = (imageurl)
                                    banner.link = (linkurl)
                                    banner.tokenFlag = (tokenflag)
                                    banner.pageChange = (pagechange)

                                    banner.sessionId = (sessionid)
                                    banner.stepId = (stepid)
                                    banner.seqId = (seqid)

                                    items.add(banner)
                                }
                            }
                        } else {
                            // Same parsing as the branch above, but CRM items are placed ahead of
                            // the news items.
                            val crmNews = response.optJSONArray("crm_news")
                            if (crmNews != null && crmNews.length() > 0) {
                                val length = crmNews.length()
                                for (i in 0..<length) {
                                    val banner = Banner()
                                    val news = crmNews.getJSONObject(i)

                                    banner.isCrm = (true)
                                    val imageurl = news.optString("imageurl")
                                    val linkurl = news.optString("linkurl")
                                    val tokenflag = news.optString("tokenflag")
                                    val pagechange = news.optString("pagechange")

                                    val sessionId = news.optString("sessionid")
                                    val stepid = news.optString("stepid")
                                    val seqid = news.optString("seqid")

                                    banner.imageUrl = (imageurl)
                                    banner.link = (linkurl)
                                    banner.tokenFlag = (tokenflag)
                                    banner.pageChange = (pagechange)

                                    banner.sessionId = (sessionId)
                                    banner.stepId = (stepid)
                                    banner.seqId = (seqid)

                                    items.add(banner)
                                }
                            }

                            val news = response.optJSONArray("news")
                            if (news != null && news.length() > 0) {
                                val length = news.length()
                                for (i in 0..<length) {
                                    val banner = Banner()
                                    val newsObject = news.getJSONObject(i)
                                    banner.isCrm = (false)
                                    val isBanner = newsObject.getString("isbanner")
                                    val click_uri = newsObject.getString("click_uri")
                                    val imageUri = newsObject.getString("title_img_uri")
                                    banner.link = (click_uri)
                                    banner.imageUrl = ("https://" + CustomerParam.csHost + imageUri)

                                    val optcsseq = newsObject.optString("csseq")
                                    banner.csseq = (optcsseq)

                                    val optsubject = newsObject.optString("subject")
                                    banner.subject = (optsubject)

                                    if (banner.subject.contains("/")) {
                                        val splitter = Regex("/+")
                                        banner.subject = (splitter.replace(banner.subject, ""))
                                    }

                                    val url = "https://" + CustomerParam.csHost + click_uri

                                    if (isBanner == "N") {
                                        val token = CustomerParam.token
                                        banner.link = (url + "&os=android" +
                                                "&ver=" + CustomerParam.appVersion + "&token=" + token)
                                        banner.imageUrl = ("https://" + CustomerParam.csHost + imageUri)
                                        banner.isExternal = (false)
                                    } else if (isBanner == "Y") {
                                        banner.link = (click_uri)
                                        banner.isExternal = (true)
                                    }

                                    items.add(banner)
                                }
                            }
                        }
                    } else {
                        // Second tab: only the news array is read, with the same rules as the
                        // first tab's news entries.
                        val news = response.optJSONArray("news")
                        if (news != null && news.length() > 0) {
                            val length = news.length()
                            for (i in 0..<length) {
                                val banner = Banner()
                                val newsObject = news.getJSONObject(i)
                                banner.isCrm = (false)
                                val isBanner = newsObject.getString("isbanner")
                                val click_uri = newsObject.getString("click_uri")
                                val imageUri = newsObject.getString("title_img_uri")
                                banner.link = (click_uri)
                                banner.imageUrl = ("https://" + CustomerParam.csHost + imageUri)

                                val optcsseq = newsObject.optString("csseq")
                                banner.csseq = (optcsseq)

                                val optsubject = newsObject.optString("subject")
                                banner.subject = (optsubject)

                                if (banner.subject.contains("/")) {
                                    val splitter = Regex("/+")
                                    banner.subject = (splitter.replace(banner.subject, ""))
                                }

                                val url = "https://" + CustomerParam.csHost + click_uri

                                if (isBanner == "N") {
                                    val token = CustomerParam.token
                                    banner.link = (url + "&os=android" +
                                            "&ver=" + CustomerParam.appVersion + "&token=" + token)
                                    banner.imageUrl = ("https://" + CustomerParam.csHost + imageUri)
                                    banner.isExternal = (false)
                                } else if (isBanner == "Y") {
                                    banner.link = (click_uri)
                                    banner.isExternal = (true)
                                }
                                items.add(banner)
                            }
                        }
                    }

                    // Copies at both ends let the pager wrap around
                    val firstNews = items.first
                    // The copy constructor is used, so each end page is a separate object that
                    // still shares the image and link of its source.
                    val first = Banner(firstNews)

                    val lastNews = items.last
                    val last = Banner(lastNews)
                    items.addFirst(last)
                    items.addLast(first)
                } catch (e: Exception) {
                    Log.d(TAG, e.toString())
                }
                showBanners(items)
            }

            // Volley errors and failures are ignored, so the current items stay on screen.
            override fun onError(
                error: VolleyError,
                errorCode: String,
                errorMsg: String,
                errMSgDesc: String
            ) {
            }

            override fun onFail(error: CsVolleyError) {
            }
        }, this.TAG)
    }

    /**
     * Forwards updateApi to the listener, loads banners only while nothing is held yet, and always
     * reports completion. Once items exist, later calls do not refetch; tab changes reload through
     * onClick instead.
     */
    fun refresh(updateApi: Boolean) {
        Log.d(TAG, "updateApi")
        if (listener != null) {
            listener?.onSettingChanged(TAG, updateApi)
        }

        val count = items.size

        if (count == 0) {
            loadBanners()
        }
        notifyListenerUpdated()
    }

    /**
     * Pager adapter over the banner list. It caches page views by position in views and tracks
     * pages currently showing an image in loadedBanners. Banners with an empty imageUrl all share
     * the single bannerLayout page. It also handles taps on the image pages.
     */
    inner class BannerAdapter(data: LinkedList<Banner>) : PagerAdapter(), View.OnClickListener {
        private lateinit var mData: LinkedList<Banner>
        private val loadedBanners = LinkedList<Banner>()
        private var views: SparseArray<View>? = null

        init {
            setData(data)
            views = SparseArray<View>()

            val pager = binding.newsViewPager
            // A limit above the item count keeps every page alive, so the unanimated jumps between
            // copies and real items never need to rebuild a page.
            pager.setOffscreenPageLimit(data.size + 1)
        }

        inner class ImageLoadCallback(
            private val view: ImageView,
            private val news: New_Dashboard_News
        ) : Callback {

            override fun onError(e: Exception?) {
            }

            /**
             * Rescales the loaded bitmap to 79% of the window width, keeping its aspect ratio, and
             * resizes both the pager and the image to match. For example, a window 1080 wide gives
             * a width of 853; a 1200 by 627 image is scaled by about 0.711 to about 853 by 446.
             * The pager also gets a 3 dp left margin. The work is skipped once the fragment is
             * detached.
             */
            override fun onSuccess() {
                val drawable: Drawable = view.drawable
                val bitmap = (drawable as BitmapDrawable).bitmap

                if (news.isAdded) {
                    val dm = news.cpm.getDisplayMetrics(news.activity)
                    val pagerWidth = (news.cpm.getWindowWidth(news.activity) * 0.79).toInt()

                    val imageWidth = bitmap.width.toFloat()
                    val scaleWidth = pagerWidth / imageWidth
                    val matrix = Matrix()
                    matrix.postScale(scaleWidth, scaleWidth) //長寬等比例縮放

                    val bm2 = Bitmap.createBitmap(
                        bitmap, 0, 0,
                        bitmap.width, bitmap.height, matrix, true
                    )
                    val layoutParams = LinearLayout.LayoutParams(
                        pagerWidth,
                        bm2.height
                    )
                    layoutParams.leftMargin = (3 * dm.density).toInt()
                    news.binding.newsViewPager.layoutParams = layoutParams
                    view.layoutParams = LinearLayout.LayoutParams(
                        pagerWidth,
                        bm2.height
                    )
                    view.setImageBitmap(bm2)
                }
            }
        }

        /**
         * Receives the resolved URL from NotificationHandler, possibly off the main thread. It
         * hops to the UI thread to hide the progress dialog shown in onClick and opens the URL
         * only when it is non-empty.
         */
        private inner class LinkActionCallback(
            private val news: New_Dashboard_News,
            private val handler: NotificationHandler
        ) : NotificationHandler.UrlCallback {
            private fun finishLinkAction(
                news: New_Dashboard_News,
                actionUrl: String?,
                link2Action: NotificationHandler
            ) {
                (news.activity as CustomActivity).dismissProgressAlert()
                if (!TextUtils.isEmpty(actionUrl)) {
                    link2Action.openTicketUrl(actionUrl, "")
                }
            }
            override fun onResult(actionUrl: String) {
                //與主執行緒溝通
                news.activity.runOnUiThread {
                    finishLinkAction(news,actionUrl,handler)
                }
            }
        }

        /**
         * In the stage environment a fixed host string in the URL is replaced before Picasso loads
         * it. ImageLoadCallback then resizes the result.
         */
        private fun loadImage(view: ImageView, url: String) {
            var url = url
            if(CustomerParam.environment == CustomerParam.STAGE_ENV) {
                url = url.replace("172.20.33.47", "test-server.example")
            }

            val csLoadCallback = ImageLoadCallback(view, this@New_Dashboard_News)
            Picasso.get().load(url).into(view, csLoadCallback)
        }

        /**
         * Inflates viewpager_tamedia only once and returns the same instance on later calls. Both
         * window-height branches set the container to GONE; the taller branch also gives it
         * centred, full-width layout params.
         */
        private fun inflateBannerLayout(): View {

            val inflater = activity!!.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater

            if (bannerLayout == null) {
                bannerLayout = inflater.inflate(R.layout.viewpager_tamedia, null)
                outerContainer = bannerLayout as? ViewGroup
                adContainer = bannerLayout as? ViewGroup
                outerContainer?.setBackgroundColor(
                    ContextCompat.getColor(activity, android.R.color.transparent)
                )

                val cp = CustomerParam()

                if (cp.getWindowHeight(activity) <= 320) {
                    if (outerContainer != null) {
                        outerContainer?.visibility = View.GONE
                    }

                } else {
                    if (outerContainer != null) {
                        outerContainer?.visibility = View.GONE
                    }

                    val layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.gravity = Gravity.CENTER

                    adContainer?.layoutParams = layoutParams
                }
            }
            return bannerLayout as View
        }

        /**
         * Positions beyond the current data size are skipped, since setData may have shrunk the
         * list. Image pages have their bitmap recycled and cleared before their banner leaves
         * loadedBanners. The shared page's banner is read from the view tag.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val view = views!![position]

            if (view != null) {
                if (position >= mData.size) {
                    return
                }

                container.removeView(view)
                if (mData[position].imageUrl == "") {
                    if (view.tag != null) {
                        val banner = view.tag as Banner
                        loadedBanners.remove(banner)
                    }
                } else {
                    val imageView = view.findViewById<View>(R.id.news_Img) as RoundImageView
                    val image = imageView.drawable
                    if (image is BitmapDrawable) {
                        val bitmap = image.bitmap
                        if (bitmap != null) {
                            bitmap.recycle()
                            imageView.setImageBitmap(null)
                        }
                    }
                    val banner = imageView.tag as Banner
                    loadedBanners.remove(banner)
                }
            }
        }

        override fun getCount(): Int {
            return mData.size
        }

        /**
         * Always returning POSITION_NONE makes notifyDataSetChanged rebuild every page, which
         * setData relies on after swapping the list.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        /**
         * Pages without an image are sized to the 1200 by 627 ratio at the pager's height, as a
         * fraction of the pager's width. For example, height 300 and width 853 give 300 / 627 ×
         * 1200 ≈ 574, which is about 0.67 of a page.
         */
        override fun getPageWidth(position: Int): Float {
            if (mData[position].imageUrl == "") {
                val heightScale = binding.newsViewPager.height / ratioHeight
                val bannerWidth = heightScale * ratioWidth

                return bannerWidth / binding.newsViewPager.width
            } else {
                return super.getPageWidth(position)
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Views are cached per position; a position whose banner has no image caches null,
            // because it is served by the shared bannerLayout below.
            var view = views!![position]
            if (view == null) {
                if (mData[position].imageUrl == "") {
                } else {
                    val inflater = activity!!.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                    ) as LayoutInflater
                    view = inflater.inflate(
                        R.layout.new_dashboard_news_banner_item, null
                    )
                }

                views!!.append(position, view)
            }
            if (mData[position].imageUrl == "") {
                val banner = mData[position]
                bannerLayout = inflateBannerLayout()
                bannerLayout?.tag = banner

                if (mAdView != null && adContainer != null) {
                    val heightScale = binding.newsViewPager.height / ratioHeight
                    val bannerWidth = (heightScale * ratioWidth).toInt()
                    val bannerHeight = binding.newsViewPager.height * 1

                    val layoutParams = LinearLayout.LayoutParams(
                        bannerWidth,
                        bannerHeight
                    )

                    adContainer?.removeAllViews()
                    adContainer?.addView(mAdView, layoutParams)
                }
                // The shared layout is detached before being added, so reusing it for another
                // position does not fail because the view already has a parent.
                container.removeView(bannerLayout)
                container.addView(bannerLayout)

                return bannerLayout as View
            } else {
                val imageView = view?.findViewById<View>(R.id.news_Img) as RoundImageView
                val item = mData[position]
                // The banner is stored as the image view's tag, so onClick and destroyItem can
                // find which item a view belongs to.
                loadedBanners.add(item)

                loadImage(imageView, item.imageUrl)

                imageView.setOnClickListener(this)
                imageView.tag = item
                container.addView(view)
            }

            return view!!
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * CRM banners send a tracking event first. Then pageChange "Y" routes in-app by the link's
         * type parameter, tokenFlag "Y" resolves a redirect behind a progress dialog, and anything
         * else opens the link with ACTION_VIEW. Other banners log a click in mode 1, open external
         * links in a browser, or show internal ones in NewsWebViewFragment.
         */
        override fun onClick(view: View) {
            val cp = CustomerParam()
            val index = binding.newsViewPager.currentItem

            val banner = view.tag as Banner
            var e: Exception? = null
            if (banner.isCrm) {
                sendTrackingEvent(banner.sessionId, banner.stepId, banner.seqId)

                if (banner.pageChange == "Y") {
                    val type = PhoneFormatter.getQueryParam(banner.link, "type", false)

                    cp.routeBannerAction(
                        type,
                        activity, (activity as MainActivity?)!!.nowFragment
                    )
                } else if (banner.tokenFlag == "Y") {
                    (activity as CustomActivity?)!!.showProgressAlert(false, null)
                    val link2Action = NotificationHandler(
                        activity, null,
                        (activity as MainActivity?)!!.nowFragment
                    )
                    link2Action.resolveRedirectUrl(
                        banner.link, LinkActionCallback(
                            this@New_Dashboard_News,
                            link2Action
                        )
                    )
                } else {
                    try {
                        val uri = Uri.parse(banner.link)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        activity!!.startActivity(intent)
                    } catch (ex: Exception) {
                        e = ex
                    }
                }
            } else {
                // On the second tab the click is logged with csseq and subject joined by "^" after
                // a fixed prefix.
                if (mode == 1) {
                    cp.trackClick(
                        activity, "url",
                        "http://app-server.example/UIUXLTPcsseqsubject^" + banner.csseq + "^" + banner.subject
                    )
                }
                if (banner.isExternal) {
                    // External links open only when longer than four characters and starting with
                    // "http"; other links do nothing.
                    if (banner.link.length > 4) {
                        val urlProtocol = banner.link.substring(0, 4)
                        if (urlProtocol == "http") {
                            try {
                                val uri = Uri.parse(banner.link)
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                startActivity(intent)
                            } catch (ex: Exception) {
                                e = ex
                            }
                        }
                    }
                } else {
                    val bundle = Bundle()
                    bundle.putString("link", banner.link)
                    bundle.putString("connectURL", banner.imageUrl)
                    bundle.putString("subject", banner.subject)
                    bundle.putString(
                        "title",
                        activity!!.resources.getString(R.string.content_title_action_preferential)
                    )
                    // Pushes the web view fragment onto the back stack, which makes the back-stack
                    // listener and the slide handler pause auto-sliding.
                    FragmentUtils.hideAndReplaceFragment(
                        activity!!.supportFragmentManager,
                        (activity as MainActivity?)!!.nowFragment, NewsWebViewFragment(), R.id.custom_Layout, bundle, true,
                        true, false
                    )
                }
            }
        }


        /**
         * Drops cached views and loaded-banner records, destroys the ad view if one exists and
         * empties its container; onDestroy calls this before discarding the adapter.
         */
        fun release() {
            AppLog.logDebug(TAG, "release")
            if (views != null) {
                views!!.clear()
            }
            loadedBanners.clear()
            if (mAdView != null) {
                mAdView!!.destroy()
            }
            if (adContainer != null) {
                adContainer?.removeAllViews()
            }
        }

        /**
         * Swapping the list resets the view cache, so pages built for the previous list are not
         * reused for the new positions. It also raises the offscreen limit to cover the new size.
         */
        fun setData(data: LinkedList<Banner>) {
            this.mData = data
            notifyDataSetChanged()
            views = SparseArray<View>()

            val pager = binding.newsViewPager
            pager.setOffscreenPageLimit(this.mData.size + 1)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as AppCompatActivity
    }

    /**
     * Acts only when the tab that is not active is tapped. It updates the text colors and
     * underline, switches mode and reloads, so tapping the active tab does nothing.
     */
    override fun onClick(view: View?) {
        if (mode == 0) {
            if (view === binding.newsTab2Linear) {
                mode = 1

                binding.newsTab1Bt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
                binding.newsTab2Bt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.dashboard_orange))

                binding.newsTab2Line.visibility=View.VISIBLE
                binding.newsTab1Line.visibility=View.INVISIBLE

                loadBanners()
            }
        } else {
            if (view === binding.newsTab1Linear) {
                binding.newsTab1Bt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.dashboard_orange))
                binding.newsTab2Bt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))

                mode = 0

                binding.newsTab1Line.visibility=View.VISIBLE
                binding.newsTab2Line.visibility=View.INVISIBLE

                loadBanners()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cpm = CustomerParam()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding= NewDashboardNewsBinding.inflate(inflater, container, false)
        val rootView = binding.root

        return rootView
    }

    /**
     * Stops and discards the slide handler, releases the adapter, removes the back-stack listener,
     * destroys the ad view and cancels every request tagged with TAG. After this, slideHandler is
     * null.
     */
    override fun onDestroy() {
        Log.i(TAG, "onDestroy")

        super.onDestroy()
        slideHandler!!.removeMessages(SLIDE_WHAT)
        slideHandler!!.removeCallbacksAndMessages(null)
        slideHandler = null

        if (adapter != null) {
            adapter!!.release()
            adapter = null
        }

        if (backStackListener != null) {
            activity!!.supportFragmentManager.removeOnBackStackChangedListener(backStackListener!!)
            backStackListener = null
        }

        if (mAdView != null) {
            mAdView!!.destroy()
        }

        CustomerServiceApplication.getInstance().cancelRequests(this.TAG)
    }

    /**
     * onPause and onStop both clear resumed and drop pending ticks, so no page turns while the
     * fragment is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        Log.i(TAG, "onPause")
        resumed = false

        slideHandler!!.removeCallbacksAndMessages(null)
    }

    /**
     * Restarts the 6-second auto-advance from an empty queue.
     */
    override fun onResume() {
        Log.i(TAG, "onResume")

        super.onResume()
        resumed = true
        slideHandler!!.removeCallbacksAndMessages(null)
        slideHandler!!.sendEmptyMessageDelayed(SLIDE_WHAT, DELAY_TIME)
    }

    override fun onStop() {
        super.onStop()
        Log.i(TAG, "onStop")
        resumed = false
        slideHandler!!.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Replace the pager's internal scroller through reflection
        try {
            // The declared field is looked up by the name shown and set to a
            // FixedDurationScroller. If the lookup or assignment fails, the pager keeps its
            // default scroller.
            val mScroller = ViewPager::class.java.getDeclaredField("j")
            mScroller.setAccessible(true)
            val adViewPager = binding.newsViewPager
            val context = adViewPager.getContext()
            val scroller = FixedDurationScroller(context)
            mScroller.set(binding.newsViewPager, scroller)
        } catch (ignored: NoSuchFieldException) {
        } catch (ignored: IllegalArgumentException) {
        } catch (ignored: IllegalAccessException) {
        }

        // Page margin is 5% of the window width, for example 54 px on a window 1080 wide.
        binding.newsViewPager.setPageMargin(
            (cpm.getWindowWidth(activity) * 0.05).toInt()
        )
        // Forwards touches on the surrounding layout to the pager, so swipes outside the pager's
        // own bounds also turn pages.
        binding.viewPagerLayout.setOnTouchListener { v: View, event: MotionEvent ->
            binding.newsViewPager.dispatchTouchEvent(
                event
            )
        }

        binding.newsTab1Linear.setOnClickListener(this)
        binding.newsTab2Linear.setOnClickListener(this)
    }

    /**
     * One carousel entry. isCrm selects which click path applies. CRM entries use tokenFlag,
     * pageChange and the tracking ids; news entries use csseq, subject and isExternal.
     */
    inner class Banner() {
        var isCrm: Boolean
        var imageUrl: String = ""
        var link: String = ""
        var tokenFlag: String = ""
        var pageChange: String = ""
        var sessionId: String = ""
        var stepId: String = ""
        var seqId: String = ""
        var csseq: String = ""
        var subject: String = ""
        var isExternal: Boolean


        /**
         * Copies the image, link, flags and tracking ids, so a wrap-around copy opens the same
         * link as its source.
         */
        constructor(dest: Banner) : this() {
            imageUrl = dest.imageUrl
            link = dest.link
            pageChange = dest.pageChange
            tokenFlag = dest.tokenFlag
            seqId = dest.seqId
            stepId = dest.stepId
            sessionId = dest.sessionId
            isExternal = dest.isExternal
            isCrm = dest.isCrm
        }

        init {
            this.isExternal = false
            this.isCrm = false
        }
    }

    class DefaultResponseListener : ApiCallback {
        override fun onComplete(response: JSONObject) {
        }

        override fun onError(
            error: VolleyError,
            errorCode: String,
            errorMsg: String,
            errMSgDesc: String
        ) {
        }

        override fun onFail(error: CsVolleyError) {
        }
    }
}
