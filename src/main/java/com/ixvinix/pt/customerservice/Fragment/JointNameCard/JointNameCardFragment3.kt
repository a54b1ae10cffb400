/*
 * Shows the joint-name card benefits page: a banner list built from the JointNameCardInfo passed
 * in the arguments, a footer button, and two buttons for application progress and applying now.
 * Banner and footer clicks open an external browser or push an in-app web view. Apply-now asks
 * ContractViewModel for the customer status, and its statusLiveData observer moves on to
 * CardApplyFragment with that result; the error observers close the progress dialog and show an
 * alert. The static pendingRefresh flag is set from outside and consumed the next time this
 * fragment is shown, which needs bindCallback to have run first.
 */
package com.ixvinix.pt.customerservice.Fragment.JointNameCard

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository
import com.ixvinix.pt.customerservice.ModelFactory.RepositoryViewModelFactory
import com.ixvinix.pt.customerservice.ViewModel.ContractViewModel
import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback
import com.ixvinix.pt.customerservice.Fragment.news_banner.NewsWebViewFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.CardRightsFragmentBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.JointNameCardInfo
import com.ixvinix.pt.customerservice.models.CustomerInfo
import com.ixvinix.pt.customerservice.models.JointNameCardBannerItem
import com.ixvinix.pt.customerservice.util.FragmentUtils

/**
 * Handles its own two buttons through View.OnClickListener; banner and footer clicks go through
 * ViewClickCallback objects given to the adapter.
 */
class JointNameCardFragment3: Fragment(), View.OnClickListener {

  private val TAG = JointNameCardFragment3::class.java.simpleName

  private lateinit var binding: CardRightsFragmentBinding
  private lateinit var customerParam: CustomerParam
  private lateinit var viewModel: ContractViewModel
  private lateinit var data: JointNameCardInfo

  /**
   * Set only by bindCallback; reading it before then throws UninitializedPropertyAccessException,
   * which onHiddenChanged does when pendingRefresh is true.
   */
  lateinit var callback: JointNameCardCallback

  companion object {
    //再次到此頁要重新更新申辦進度
    private var pendingRefresh = false

    /**
     * The flag lives in the companion object, so one value is shared by every instance of this
     * fragment.
     */
    fun updatePendingRefresh(b: Boolean) {
      pendingRefresh = b
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // onCreate needs the host to be a MainActivity, or the cast throws. It also needs arguments
    // holding a JointNameCardInfo under CreditCardPagerFragment.dataKey; requireArguments throws
    // if there are no arguments.
    customerParam = CustomerParam()

    //取得repository
    val repository = CustomerServiceRepository(activity as MainActivity)
    //為viewModel加入參數
    val factory = RepositoryViewModelFactory(repository)
    //取得需要對應的viewModel
    viewModel = ViewModelProvider(this, factory)[ContractViewModel::class.java]

    //取得上一層傳來資訊
    data = requireArguments().getSerializable(CreditCardPagerFragment.dataKey) as JointNameCardInfo
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Inflated with attachToRoot false because the fragment manager attaches the returned root
    // itself.
    binding = CardRightsFragmentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    // When the page is shown again, the action bar is rebuilt only if the AB test is off or the
    // user is prepaid; otherwise it is left as it is.
    if (!hidden && (!CustomerParam.isAbTestEnabled(activity) || customerParam.isPrepaidUser(
        activity
      ))
    ) {
      (activity as MainActivity).setCustomActionBar(
        activity as MainActivity, R.layout.actionbar_title_left,
        (activity as MainActivity).getString(R.string.content_title_twmcard), Gravity.START, 0, 0,
        R.mipmap.ic_back
      )
    }

    // 已經申辦完成後，再次進入頁面，要更新申辦進度
    if (!hidden && pendingRefresh){
      // Cleared before the callback, so one updatePendingRefresh(true) causes at most one refresh.
      pendingRefresh = false
      callback.refreshApplyProgress()
    }

  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    AppLog.logDebug(TAG, "我要辦卡")

    // The adapter is null if the fragment has no activity; later calls use safe calls, and the
    // RecyclerView then gets a null adapter.
    val adapter = activity?.let { activity ->
      JointNameCardBannerAdapter(activity, data.tab1Banners)
    }

    //設置標題
    adapter?.apply {
      setHasFooter(true)
      // The footer shows tab1ButtonText; the footer listener below reads its URL back from the
      // clicked view's tag.
      setFootButton(data.tab1ButtonText, data.tab1LandingUrl)
    }

    adapter?.setItemListener(object : ViewClickCallback {
      override fun onClick(v: View) {
        // Shadows the fragment's data field; the banner view's tag must be a
        // JointNameCardBannerItem, or the cast throws.
        val data = v.tag as JointNameCardBannerItem
        // A description starting with "Y" opens itemName in the browser, and an empty itemName
        // does nothing. Any other value builds an in-app web view URL instead.
        if (data.description.startsWith("Y")) {
          if (TextUtils.isEmpty(data.itemName)) return
          (activity as CustomActivity).openBrowserURL(data.itemName);
        } else {
          //Banner 連結
          val url = "https://${CustomerParam.csHost}${data.itemName}" +
                  "&os=android" +
                  "&ver=${CustomerParam.appVersion}" +
                  "&token=${CustomerParam.token}"
          //官網連結
          val connectURL = "https://${CustomerParam.csHost}${data.linkUrl}"
          val bundle = Bundle()
          bundle.putString("link", url)
          bundle.putString("connectURL", connectURL)
          bundle.putString("subject", data.imageUrl)
          bundle.putString(
            "title",
            activity?.resources?.getString(R.string.content_title_twmcard)
          )
          // Hides this fragment and puts the web view into custom_Layout with the bundle built
          // above.
          FragmentUtils.hideAndReplaceFragment(
            activity?.supportFragmentManager,
            this@JointNameCardFragment3,
            NewsWebViewFragment(),
            R.id.custom_Layout,
            bundle,
            true,
            true,
            false
          )
        }
      }
    })

    adapter?.setFootListener(object : ViewClickCallback {
      override fun onClick(v: View) {
        AppLog.logDebug(TAG, "了解更多優惠")
        AnalyticsLogger.logFirebaseEvent(
          activity,
          "優惠",
          "示例電信用戶獨享",
          "UIUX_ACME聯名卡_了解更多優惠"
        )

        // Sent through trackClick as the "url" value for this footer click.
        val trackTransactionID = "http://tracking.example/UIUXACMECreditCardReviewPromo"
        customerParam.trackClick(activity, "url",trackTransactionID)

        // The footer tag must be a String; an empty string stops before the browser opens.
        val url = v.tag as String
        if (TextUtils.isEmpty(url)) {
          return
        }
        (activity as CustomActivity).openBrowserURL(url)
      }
    })

    val linearLayoutManager = LinearLayoutManager(activity)
    binding.recyclerView.layoutManager = linearLayoutManager
    binding.recyclerView.adapter = adapter

    // Both buttons share onClick, which tells them apart by view identity.
    binding.cardApplicationProgressButton.setOnClickListener(this)
    binding.cardApplyNowButton.setOnClickListener(this)

    // 取得狀態
    viewModel.statusLiveData.observe(viewLifecycleOwner) {
      // Bound to viewLifecycleOwner, so the observers stop when the view is destroyed, while the
      // ViewModel itself outlives it.
      navigateToResult(it)
    }

    // 錯誤回傳
    viewModel.errorLiveData.observe(viewLifecycleOwner) {
      showApiError(it)
    }

    // 錯誤回傳
    viewModel.failLiveData.observe(viewLifecycleOwner) {
      showError(it)
    }
  }

  /**
   * Shows the progress dialog before the request; navigateToResult, showApiError and showError
   * each dismiss it.
   */
  private fun fetchData() {
    (activity as CustomActivity).showProgressAlert(false, null)
    viewModel.fetchStatus(TAG)
  }

  private fun navigateToResult(data: CustomerInfo) {
    (activity as CustomActivity).dismissProgressAlert()
    val bundle = Bundle()
    bundle.putSerializable(CreditCardPagerFragment.dataKey, data)

    // Both branches open CardApplyFragment with the status. They differ only in which fragment
    // gets hidden: this one, or whatever is on top of the manager.
    if (!CustomerParam.isAbTestEnabled(activity) || customerParam.isPrepaidUser(activity)) {
      FragmentUtils.hideAndReplaceFragment(
        activity?.supportFragmentManager,
        this,
        CardApplyFragment(),
        R.id.custom_Layout,
        bundle,
        true,
        true,
        false
      )
    } else {
      FragmentUtils.hideAndReplaceFragment(
        activity?.supportFragmentManager,
        FragmentUtils.getTopFragment(activity?.supportFragmentManager),
        CardApplyFragment(),
        R.id.custom_Layout,
        bundle,
        true,
        true,
        false
      )
    }
  }

  /**
   * 顯示錯誤提示
   */
  private fun showApiError(error: APIError) {
    (activity as CustomActivity).dismissProgressAlert()

    // Shows the server's details text when there is one, otherwise a generic error alert.
    if (!TextUtils.isEmpty(error.details)) {
      (activity as CustomActivity).msgAlert(error.details, true)
    } else {
      (activity as CustomActivity).errorAlert(true)
    }
  }

  // 顯示錯誤提示
  private fun showError(error: String) {
    (activity as CustomActivity).dismissProgressAlert()
    (activity as CustomActivity).errorAlert(true)
  }

  /**
   * Must be called before this fragment can be shown with pendingRefresh set.
   */
  fun bindCallback(callback: JointNameCardCallback) {
    this.callback = callback
  }

  override fun onClick(v: View) {
    if (v == binding.cardApplicationProgressButton) {
      AnalyticsLogger.logFirebaseEvent(activity, "優惠", "示例電信用戶獨享", "UIUX_ACME聯名卡_辦卡進度")

      val trackTransactionID = "http://tracking.example/UIUXACMECreditCardApplyQuery"
      customerParam.trackClick(activity, "url",trackTransactionID)

      // Opens ApplyFragment with no arguments and hides the current top fragment.
      FragmentUtils.hideAndReplaceFragment(
        activity?.supportFragmentManager,
        FragmentUtils.getTopFragment(activity?.supportFragmentManager),
        ApplyFragment(),
        R.id.custom_Layout,
        null,
        true,
        true,
        false
      )
    } else if (v == binding.cardApplyNowButton) {
      AnalyticsLogger.logFirebaseEvent(activity, "優惠", "示例電信用戶獨享", "UIUX_ACME聯名卡_立即辦卡")

      val trackTransactionID = "http://tracking.example/UIUXACMECreditCardApplyBut"
      customerParam.trackClick(activity, "url",trackTransactionID)

      // The result arrives later through the statusLiveData observer, not as a return value.
      fetchData()
    }
  }
}
