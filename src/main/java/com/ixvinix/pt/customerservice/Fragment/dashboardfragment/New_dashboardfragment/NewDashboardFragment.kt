/*
 * Builds a customer dashboard in one of two forms, chosen by the integer read from the arguments:
 * a prepaid layout when it equals prepaidType, otherwise the home layout. onCreate reads the type
 * and sets up the window, onCreateView inflates the matching layout, and onViewCreated fills
 * sortLayout with section layouts. It then finds the section fragments in the activity's
 * supportFragmentManager, registers itself as their callback, starts their first loads and wires
 * pull-to-refresh. Sections report work through onSettingChanged and onSettingUpdated, which share
 * one counter that decides when the loading indicators hide. handleNotifyIntent runs last, and
 * onDestroyView removes the section fragments from the activity's manager.
 */
package com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.AccountAlertController
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.FCM.NotificationHandler
import com.ixvinix.pt.customerservice.Fragment.WebFragment
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.NewVersionDashboardFake
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.common.applyInsetsPaddingKeepBottom
import com.ixvinix.pt.customerservice.common.dpToPixels
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.dashboard.billing.presentation.ui.DashboardBillingFragment
import com.ixvinix.pt.customerservice.dashboard.myfone.presentation.ui.DashboardMyfoneFragment
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.listener.ScrollDirectionListener
import com.ixvinix.pt.customerservice.listener.ScrollThresholdListener
import com.ixvinix.pt.customerservice.listener.SettingListener
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.AesCipher
import com.ixvinix.pt.customerservice.util.DisplayUtils

/**
 * Acts as the SettingListener passed to every section fragment it finds, and observes its own
 * lifecycle only to log each event.
 */
class NewDashboardFragment : Fragment() , SettingListener, LifecycleEventObserver {


  /**
   * transView and transFragmentLayout are static and assigned only by inflateHomeSections, so they
   * hold the most recently inflated home view; reading them before that call throws
   * UninitializedPropertyAccessException.
   */
  companion object {
    private val TAG = NewDashboardFragment::class.java.simpleName

    /**
     * Argument key read in onCreate; the private setters leave these values read-only outside the
     * companion.
     */
    var bundleTypeKey = "bundle_type"
      private set
    /**
     * Compared against type everywhere; because type starts at 0 and Bundle.getInt returns 0 for a
     * missing key, a fragment created without this key gets the prepaid layout.
     */
    var prepaidType = 0
      private set
    /**
     * Not referenced here; any value other than prepaidType selects the home layout.
     */
    var defaultType = 1
      private set
    lateinit var transView: View
    lateinit var transFragmentLayout: FrameLayout
  }

  /**
   * Created in onAttach so it exists before handleNotifyIntent and scrollToRecommended use it.
   */
  private lateinit var customerParam: CustomerParam
  private var refreshLayout: SwipeRefreshLayout? = null
  private var rootScrollView: ScrollView? = null
  private var progressBarPrepaid: LottieAnimationView? = null
  private var progressBar: LottieAnimationView? = null
  /**
   * Sum of action bar and status bar heights, used as the end position of the refresh spinner.
   */
  private var refreshOffset = 0
  private var type = 0

  //    fragment
  var transmissionFragment: New_New_Dashboard_Transmission? = null
    private set
  /**
   * Section references are all looked up in onViewCreated, only for the current type; the others
   * stay null and every call on them goes through ?. so it is skipped.
   */
  private var commonServiceFragment: New_Dashboard_Common_Service? = null
  var freeTrialFragment: New_Dashboard_Free_Trial? = null
    private set
  private var billingFragment: DashboardBillingFragment? = null
  private var recommendedServiceFragment: New_Dashboard_Recommended_Service? = null
  private var newsFragment: New_Dashboard_News? = null
  private var recommendServiceFragment: New_New_Dashboard_Recommend_Service? = null
  private var googlePlayFragment: New_Dashboard_Google_Play? = null
  private var contractRatesFragment: New_Dashboard_Contract_Rates? = null
  private var myfoneFragment: DashboardMyfoneFragment? = null
  private var newNewsFragment: New_Dashboard_News? = null
  /**
   * Unlike the sections, this one lives in childFragmentManager and is told the type through
   * setIndex.
   */
  private var fakeFragment: NewVersionDashboardFake? = null
  private var prepaidFragment: New_Dashboard_Prepaid? = null
  private var travelServiceFragment: DashboardTravelServiceFragment? = null

  /**
   * Number of section loads still running: raised by onSettingChanged, lowered by onSettingUpdated
   * but never below zero, and reset in onDestroy.
   */
  private var updateCount = 0
  /**
   * Set by a scroll in either direction and cleared only in onDestroy, so once any scroll has been
   * seen, shouldHide hides the tab bar every time it is asked.
   */
  private var tabbarHidden = false
  /**
   * Holds the section layouts in display order; both inflate methods clear it first so sections
   * never appear twice.
   */
  private var sortLayout: LinearLayout? = null


  //    floating button
  private var floatingImageView: ImageView? = null
  /**
   * Floating views exist only in the home layout; animateFloatingViews dereferences them with !!,
   * which holds because slideListener is registered only in that branch.
   */
  private var floatingTextView: TextView? = null
  /**
   * Contract rates section view, kept so repositionRiskView can move it; assigned in
   * inflateHomeSections and must be set before that method runs.
   */
  private lateinit var riskView: View

  /**
   * Registered on the root scroll view for both layouts; it drives the activity's tab bar
   * animations.
   */
  private val scrollListener: ScrollDirectionListener =
    object : ScrollDirectionListener() {
      override fun onScrolledDown(dy: Int) {
        tabbarHidden = true
      }

      override fun onScrolledUp(dy: Int) {
        tabbarHidden = true
      }

      // Returns false until a scroll has been reported; after that it hides the tab bar and
      // returns true.
      override fun shouldHide(): Boolean {
        if (!tabbarHidden) {
          return false
        }
        val activity = activity as MainActivity?
        activity?.animationHideTabbar()
        return true
      }

      // Always asks the activity to show the tab bar and reports true.
      override fun shouldShow(): Boolean {
        val activity = activity as MainActivity?
        activity?.animationShowTabbar()
        return true
      }
    }

  /**
   * Home layout only: crossing the threshold in either direction slides the floating button pair.
   */
  private val slideListener: ScrollThresholdListener =
    object : ScrollThresholdListener() {
      override fun onThresholdReached() {
        animateFloatingViews(true)
      }

      override fun onThresholdLeft() {
        animateFloatingViews(false)
      }
    }

  /**
   * Each branch first pins the starting translationX so the 200 ms linear animation always runs
   * between the same two points even if a previous one was interrupted. For example, true moves
   * the image from 0 to 132 px and the text from -1 to 130 px; false runs the same paths back.
   */
  private fun animateFloatingViews(show: Boolean) {
    if (show){
      floatingImageView!!.translationX = 0F
      floatingImageView!!.animate()
        .translationX(132F)
        .setInterpolator(LinearInterpolator())
        .setDuration(200)
        .start()
      floatingTextView!!.translationX = -1F
      floatingTextView!!.animate()
        .translationX(130F)
        .setInterpolator(LinearInterpolator())
        .setDuration(200)
        .start()
    }else{
      floatingImageView!!.translationX = 132F
      floatingImageView!!.animate()
        .translationX(0F)
        .setInterpolator(LinearInterpolator())
        .setDuration(200)
        .start()
      floatingTextView!!.translationX = 130F
      floatingTextView!!.animate()
        .translationX(-1F)
        .setInterpolator(LinearInterpolator())
        .setDuration(200)
        .start()
    }
  }
  /**
   * The parameter object must exist before onViewCreated, which calls handleNotifyIntent.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    customerParam = CustomerParam()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Lets onStateChanged log every lifecycle event of this fragment.
    lifecycle.addObserver(this)

    val window = activity?.window
    if (window != null) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
      val decorView = window.decorView
      // This assignment replaces all system UI flags, so the light status bar flag has to be ORed
      // in afterwards or it would be lost.
      decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      window.statusBarColor = Color.TRANSPARENT
      // 狀態列改用深色圖示
      window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
    (activity as MainActivity?)?.setToolBarBackground(R.color.white, true)
    (activity as MainActivity?)?.toolbarLayout?.visibility = View.VISIBLE

    // Opts the fragment into the options menu callbacks below.
    setHasOptionsMenu(true)
    val args = arguments
    if (args != null) {
      // A missing key yields 0, which equals prepaidType.
      type = args.getInt(bundleTypeKey)
      AppLog.logDebug(TAG, "type = $type")
    }
  }


  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // The prepaid and home layouts provide different section containers, so everything in
    // onViewCreated branches on the same comparison.
    return if (prepaidType == type)
      inflater.inflate(R.layout.fragment_new_dashboard_prepaid, container, false)
    else
      inflater.inflate(R.layout.fragment_new_version_dashboard, container, false)
  }

  /**
   * Reads the notification id from "notyfy_id", or else from CustomerParam.NOTIFY_KEY. With a
   * token it hands the arguments to NotificationHandler; without one it asks the user to log in
   * again. Nothing removes these keys from the arguments, and this runs on every onViewCreated, so
   * a recreated view handles the same notification again.
   */
  private fun handleNotifyIntent() {
    val args = arguments
    if (args != null) {
      // The "" default and TextUtils.isEmpty together treat a missing key and an empty value
      // alike.
      val notifyID = args.getString("notyfy_id", "")
      val activity: FragmentActivity? = activity
      if (activity != null) {
        if (!TextUtils.isEmpty(notifyID)) {
          // Built before the token check but used only when there is no token.
          val accountAlertController = AccountAlertController(activity, customerParam)
          if (CustomerParam.hasToken()) {
            val notificationHandler = NotificationHandler(activity as AppCompatActivity, args,this)
            notificationHandler.setTwmPayFrom(NotificationHandler.TwmPayFrom.Push)
            notificationHandler.handleNotification()
          } else {
            accountAlertController.reLogin()
          }
        }else {
          // notyfy_id が無い場合は別のキーから通知を取得し、notyfy_id として渡す
          val notify = args.getString(CustomerParam.NOTIFY_KEY, "")
          if (!TextUtils.isEmpty(notify)) {
            val accountAlertController: AccountAlertController = AccountAlertController(activity, customerParam)
            if (CustomerParam.hasToken()) {
              // Writes into the fragment's own arguments bundle, so the copied id also stays there
              // for later reads.
              args.putString("notyfy_id", notify)
              val notificationHandler = NotificationHandler(activity as AppCompatActivity, args, this)
              notificationHandler.setTwmPayFrom(NotificationHandler.TwmPayFrom.Push)
              notificationHandler.handleNotification()
            } else {
              accountAlertController.reLogin()
            }
          }
        }
      }
    }
  }


  /**
   * Counter and flag are cleared so a reused instance starts with no pending loads and a visible
   * tab bar state.
   */
  override fun onDestroy() {
    AppLog.logDebug(TAG, "onDestroy")
    super.onDestroy()
    updateCount = 0
    tabbarHidden = false
  }
  /**
   * Section fragments were found in the activity's supportFragmentManager, not
   * childFragmentManager, so they must be removed there; each removal is its own asynchronous
   * commit, and ids that are not found are skipped. Both the home and prepaid ids are checked
   * whatever the type was.
   */
  override fun onDestroyView() {
    super.onDestroyView()

    // 确保在视图销毁时移除 fragment
    (activity as MainActivity?)?.let { mainActivity ->
      val fragmentManager = mainActivity.supportFragmentManager

      fragmentManager.findFragmentById(R.id.billing_fragment)?.let {
        fragmentManager.beginTransaction().remove(it).commit()
      }

      fragmentManager.findFragmentById(R.id.common_service_fragment)?.let {
        fragmentManager.beginTransaction().remove(it).commit()
      }

      fragmentManager.findFragmentById(R.id.travel_service_fragment)?.let {
        fragmentManager.beginTransaction().remove(it).commit()
      }

      fragmentManager.findFragmentById(R.id.transmission_fragment)?.let {
        fragmentManager.beginTransaction().remove(it).commit()
      }

      fragmentManager.findFragmentById(R.id.google_play_fragment)?.let {
        fragmentManager.beginTransaction().remove(it).commit()
      }

      fragmentManager.findFragmentById(R.id.contract_rates_fragment)?.let {
        fragmentManager.beginTransaction().remove(it).commit()
      }

      fragmentManager.findFragmentById(R.id.myfone_fragment)?.let {
        fragmentManager.beginTransaction().remove(it).commit()
      }

      fragmentManager.findFragmentById(R.id.free_trial_fragment)?.let {
        fragmentManager.beginTransaction().remove(it).commit()
      }

      fragmentManager.findFragmentById(R.id.recommend_service_fragment)?.let {
        fragmentManager.beginTransaction().remove(it).commit()
      }

      fragmentManager.findFragmentById(R.id.news_fragment)?.let {
        fragmentManager.beginTransaction().remove(it).commit()
      }

      // The prepaid sections (inflatePrepaidSections) too, or the next dashboard cannot inflate them.
      for (id in intArrayOf(R.id.new_prepaid_fragment, R.id.recommended_service_fragment, R.id.new_Dashboard_News, R.id.official_account_fragment)) {
        fragmentManager.findFragmentById(id)?.let { fragmentManager.beginTransaction().remove(it).commit() }
      }
    }
  }

  /**
   * Order of addView calls is the order shown on screen: billing, common service, travel,
   * transmission, Google Play, contract rates, myfone, recommend service, news. Views inflated
   * with a null parent get sortLayout's default layout params when added.
   */
  private fun inflateHomeSections() {
    sortLayout?.removeAllViews()
    // Needs an attached activity; with a null activity the cast to LayoutInflater throws.
    val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    inflater.inflate(R.layout.dashboard_billing_layout, null).also {
      sortLayout?.addView(it)
    }
    inflater.inflate(R.layout.new_dashboard_common_service_layout, null).also {
      sortLayout?.addView(it)
    }
    inflater.inflate(R.layout.dashboard_travel_service_layout, null).also {
      sortLayout?.addView(it)
    }

    // Stored in the companion so other code can reach the transmission container.
    transView = inflater.inflate(R.layout.new_new_dashboard_trans_layout, null)
    transFragmentLayout = transView.findViewById(R.id.new_trans_fragment_Layout)
    sortLayout?.addView(transView)

    inflater.inflate(R.layout.new_dashboard_google_play_layout, null).also {
      sortLayout?.addView(it)
    }

    riskView = inflater.inflate(R.layout.new_dashboard_contract_rates_layout, null).also {
      sortLayout?.addView(it)
    }

    inflater.inflate(R.layout.dashboard_myfone_layout, null).also {
      sortLayout?.addView(it)
    }

    inflater.inflate(R.layout.new_new_dashboard_recommend_service_layout, null).also {
      sortLayout?.addView(it)
    }
    inflater.inflate(R.layout.new_new_dashboard_news_layout, null).also {
      sortLayout?.addView(it)
    }
  }

  /**
   * Moves riskView to just after the section containing travel_service_fragment. With the home
   * order, removing riskView leaves travel at index 2, so it is reinserted at 3, ahead of the
   * transmission view. If no child holds that id, it goes to index 2, which requires at least two
   * children.
   */
  fun repositionRiskView() {
    (riskView.parent as? ViewGroup)?.removeView(riskView)

    var index = -1
    for (i in 0 until (sortLayout?.childCount ?: 0)) {
      val child = sortLayout?.getChildAt(i)
      // findViewById also matches the child itself, so a layout whose root has this id counts.
      val fragmentContainer = child?.findViewById<View>(R.id.travel_service_fragment)
      if (fragmentContainer != null) {
        index = i
        break
      }
    }

    if (index != -1) {
      sortLayout?.addView(riskView, index + 1)
    } else {
      sortLayout?.addView(riskView, 2)
    }
  }
  /**
   * Prepaid order: prepaid, recommended service, free trial, news, official account.
   */
  private fun inflatePrepaidSections() {
    sortLayout?.removeAllViews()
    val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    inflater.inflate(R.layout.dashboard_new_prepaid_layout, null).also {
      sortLayout?.addView(it)
    }

    inflater.inflate(R.layout.new_dashboard_recommended_service_layout, null).also {
      sortLayout?.addView(it)
    }
    inflater.inflate(R.layout.new_dashboard_free_trial_layout, null).also {
      sortLayout?.addView(it)
    }

    inflater.inflate(R.layout.new_dashboard_news_layout, null).also {
      sortLayout?.addView(it)
    }
    inflater.inflate(R.layout.new_dashboard_official_account_layout, null).also {
      sortLayout?.addView(it)
    }
  }

  /**
   * Logs the analytics and click events, then scrolls to a vertical offset equal to sortLayout's
   * height; for a 2400 px sortLayout the view scrolls to y = 2400.
   */
  private fun scrollToRecommended(view: View) {
    AnalyticsLogger.logFirebaseEvent(
      activity,
      "Dashboard",
      "推薦服務",
      "UIUX_推薦服務快速紐"
    )
    customerParam.trackClick(activity, "url", "http://app.example/UIUXEQuickButton")
    val headerHeight = sortLayout!!.height
    val rootScrollView = view.findViewById<ScrollView>(R.id.rootScrollView)
    rootScrollView.scrollTo(0, headerHeight)
  }

  /**
   * Hide and show do not recreate the view, so the window and toolbar setup from onCreate is
   * repeated each time the fragment becomes visible again.
   */
  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    if (!hidden) {
      val window = activity?.window
      if (window != null) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // 狀態列改用深色圖示
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
      }
      (activity as MainActivity?)?.setToolBarBackground(R.color.white, true)
      // When WebFragment reports a user change, the activity's phone list is shown.
      if (WebFragment.isUserChanged) {
        (activity as MainActivity?)?.showPhoneList()
      }
    }
  }
  /**
   * Order matters: action bar, scroll listeners, refresh layout, section inflation, fragment
   * lookup and callbacks, first loads, refresh wiring, then notification handling.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val act = activity as MainActivity?
    if (act != null) {
      // The stored phone number is decrypted before it is shown as the action bar title.
      val phone = PreferenceHelper.getInstance(act).getString("phone_number")
      if (prepaidType == type) {
        act.setCustomActionBar(
          act,
          R.layout.actionbar_title,
          AesCipher.decrypt(phone),
          Gravity.START,
          0,
          R.mipmap.ic_logo,
          0
        )
      }else{
        act.setCustomActionBar(
          act,
          R.layout.new_actionbar_title,
          AesCipher.decrypt(phone),
          Gravity.START,
          0,
          R.mipmap.logo,
          0
        )
        // Only the home layout asks the activity to rebuild its options menu.
        act.invalidateOptionsMenu()
      }
    }

    rootScrollView = view.findViewById(R.id.rootScrollView)
    if (rootScrollView != null) {
      // The scroll view is handed to the listener before the listener is attached to the view
      // tree.
      scrollListener.setScrollView(rootScrollView!!)
      rootScrollView!!.viewTreeObserver?.addOnScrollChangedListener(scrollListener)
    }
    sortLayout = view.findViewById(R.id.dashboardSortLayout)
    refreshOffset = DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity)
    refreshLayout = view.findViewById(R.id.refresh_layout)
    if (refreshLayout != null) {
      refreshLayout?.setColorSchemeResources(
        android.R.color.holo_red_light,
        android.R.color.holo_blue_light,
        android.R.color.holo_green_light,
        android.R.color.holo_orange_light
      )
      // With start 0 and end refreshOffset, the spinner comes to rest below the status and action
      // bars.
      refreshLayout?.setProgressViewOffset(false, 0, refreshOffset)
      // Prepaid uses full insets padding; the home layout keeps its bottom padding.
      if (prepaidType == type) {
        applyInsetsPadding(refreshLayout!!, StatusBarMode.StatusBarAndActionBar)
      } else{
        applyInsetsPaddingKeepBottom(refreshLayout!!, StatusBarMode.StatusBarAndActionBar)
      }
    }
    fakeFragment = childFragmentManager.findFragmentById(R.id.fake_fragment) as NewVersionDashboardFake?
    fakeFragment?.setIndex(type)
    if (prepaidType == type) {
      progressBarPrepaid = view.findViewById(R.id.progressBar)
      inflatePrepaidSections()
      val activity = activity as MainActivity?
      val tabbarPrepaid = activity?.bottomTabBar
      tabbarPrepaid?.setVisibility(View.VISIBLE)
      val tabarNew = activity?.bottomNavView
      tabarNew?.setVisibility(View.GONE)
      // 需要在 View 被放置在螢幕上後執行，因為只有在此時才會知道 View 的實際大小。
      if (activity?.bottomTabBar != null) {
        activity.bottomTabBar.post {
          val constraintHeight = activity.bottomTabBar.height
          sortLayout!!.setPadding(0, 0, 0, constraintHeight)
        }
      } else {
        sortLayout!!.setPadding(0, 0, 0, 0)
      }

      // Lookups must follow inflatePrepaidSections, because the container ids exist only in those
      // layouts.
      prepaidFragment =
        activity?.supportFragmentManager?.findFragmentById(R.id.new_prepaid_fragment) as New_Dashboard_Prepaid?
      recommendedServiceFragment =
        activity?.supportFragmentManager?.findFragmentById(R.id.recommended_service_fragment) as New_Dashboard_Recommended_Service

      freeTrialFragment =
        activity?.supportFragmentManager?.findFragmentById(R.id.free_trial_fragment) as New_Dashboard_Free_Trial?
      newsFragment =
        activity?.supportFragmentManager?.findFragmentById(R.id.new_Dashboard_News) as New_Dashboard_News?

      prepaidFragment?.setCallback(this)
      // Initial loads pass true; the same methods are called with false from pull-to-refresh.
      prepaidFragment?.updateData(true)
      recommendedServiceFragment?.setDashboardListener(this)
      recommendedServiceFragment?.updateRecommendedServices(true)
      freeTrialFragment?.setCallback(this)
      freeTrialFragment?.refreshData(true)
      newsFragment?.setListener(this)
      newsFragment?.refresh(true)

      refreshLayout?.setOnRefreshListener {
        prepaidFragment?.updateData(false)
        recommendedServiceFragment?.updateRecommendedServices(false)
        freeTrialFragment?.refreshData(false)
        newsFragment?.refresh(false)
      }
    } else {
      progressBar = view.findViewById(R.id.progressBar)

      // Home layout only, registered on the same scroll view as scrollListener.
      slideListener.setScrollView(rootScrollView)
      rootScrollView?.viewTreeObserver?.addOnScrollChangedListener(slideListener)

      floatingImageView = view.findViewById(R.id.floatingImageView)
      floatingImageView!!.setOnClickListener {
        scrollToRecommended(view)
      }
      floatingTextView = view.findViewById(R.id.floatingTextView)
      floatingTextView!!.setOnClickListener {
        scrollToRecommended(view)
      }

      (floatingImageView!!.parent as? ViewGroup)?.let { parent ->
        ViewCompat.setOnApplyWindowInsetsListener(parent) { v, insets ->
          val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
          val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
          layoutParams.bottomMargin = 100.dpToPixels(requireContext()) + systemBarsInsets.bottom
          v.layoutParams = layoutParams
          insets
        }
      }

      // Must precede the lookups below, which find sections by container ids these layouts
      // provide.
      inflateHomeSections()

      val activity = activity as MainActivity?
      val tabarNew = activity?.bottomTabBar
      tabarNew?.setVisibility(View.GONE)
      val tabbarNew = (activity as MainActivity?)?.bottomNavView
      tabbarNew?.setVisibility(View.VISIBLE)

      billingFragment =
        activity?.supportFragmentManager?.findFragmentById(R.id.billing_fragment) as DashboardBillingFragment?
      commonServiceFragment =
        activity?.supportFragmentManager?.findFragmentById(R.id.common_service_fragment) as New_Dashboard_Common_Service?
      travelServiceFragment =
        activity?.supportFragmentManager?.findFragmentById(R.id.travel_service_fragment) as DashboardTravelServiceFragment?
      transmissionFragment =
        activity?.supportFragmentManager?.findFragmentById(R.id.transmission_fragment) as New_New_Dashboard_Transmission?
      googlePlayFragment =
        activity?.supportFragmentManager?.findFragmentById(R.id.google_play_fragment) as New_Dashboard_Google_Play?
      contractRatesFragment =
        activity?.supportFragmentManager?.findFragmentById(R.id.contract_rates_fragment) as New_Dashboard_Contract_Rates?
      myfoneFragment =
        activity?.supportFragmentManager?.findFragmentById(R.id.myfone_fragment) as DashboardMyfoneFragment?
      recommendServiceFragment =
        activity?.supportFragmentManager?.findFragmentById(R.id.recommend_service_fragment) as New_New_Dashboard_Recommend_Service?
      newNewsFragment =
        activity?.supportFragmentManager?.findFragmentById(R.id.news_fragment) as New_Dashboard_News?


      billingFragment?.setCallback(this)
      billingFragment?.refreshApi(true)
      commonServiceFragment?.setCallback(this)
      transmissionFragment?.setCallback(this)
      transmissionFragment?.updateApi(true)
      googlePlayFragment?.setCallback(this)
      googlePlayFragment?.updateApi(true)
      contractRatesFragment?.setCallback(this)
      contractRatesFragment?.loadViewModel()
      recommendServiceFragment?.setCallback(this)
      newNewsFragment?.setListener(this)
      newNewsFragment?.refresh(true)

      // Every home section with a callback is asked to reload; billing is the only call with a
      // second argument.
      refreshLayout!!.setOnRefreshListener {
        billingFragment?.refreshApi(false, true)
        commonServiceFragment?.updateApi(false)
        transmissionFragment?.updateApi(false)
        googlePlayFragment?.updateApi(false)
        contractRatesFragment?.updateApi(false)
        recommendServiceFragment?.refresh(false)
        newNewsFragment?.refresh(false)
      }
    }

    // Runs after the sections are wired, so a notification is handled on a fully built dashboard.
    handleNotifyIntent()
  }

  /**
   * Only logs, and does not call super.
   */
  override fun onPrepareOptionsMenu(menu: Menu) {
    AppLog.logDebug(TAG, "onPrepareOptionsMenu")
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    AppLog.logDebug(TAG, "onOptionsItemSelected")
    return super.onOptionsItemSelected(item)
  }

  /**
   * Synchronized with onSettingUpdated so both see one counter value. Indicators show only when
   * progressing is true, but the counter rises on every call either way.
   */
  override fun onSettingChanged(tag: String, progressing: Boolean) {
    synchronized(this) {
      if (progressing) {
        if (progressBarPrepaid != null) progressBarPrepaid!!.visibility = View.VISIBLE
        if (progressBar != null) progressBar!!.visibility = View.VISIBLE
        val loadingOverlay: ConstraintLayout? = view?.findViewById(R.id.loading_overlay)
        loadingOverlay?.visibility = View.VISIBLE
      }
      updateCount++
      AppLog.logDebug(TAG, "$tag: updateCount = $updateCount")
    }
  }

  /**
   * Indicators and the refresh spinner clear only when the counter reaches zero. For example,
   * three sections start, giving 3; two finish, giving 1; the third brings it to 0 and everything
   * hides. An extra update at 0 stays at 0 and hides again.
   */
  override fun onSettingUpdated(tag: String, completed: Boolean) {
    synchronized(this) {
      AppLog.logDebug(TAG, "$tag: updateCount = $updateCount")
      if (updateCount > 0) {
        updateCount--
      }
      if (updateCount == 0) {
        if(progressBarPrepaid!=null){
          AppLog.logDebug(TAG, "progressBarPrepaid")
          progressBarPrepaid!!.visibility = View.GONE
        }
        if(progressBar!=null){
          AppLog.logDebug(TAG, "progressBar")
          progressBar!!.visibility = View.GONE
        }
        val loadingOverlay: ConstraintLayout? = view?.findViewById(R.id.loading_overlay)
        loadingOverlay?.visibility = View.GONE
        refreshLayout?.isRefreshing = false
      }
    }
  }

  /**
   * Logs only the event name; no state changes here.
   */
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    val name = event.name
    AppLogger.logInfo(TAG, name)
  }

}
