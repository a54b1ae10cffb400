/*
 * Routes a push notification, named by the "notyfy_id" string in the Bundle, to the fragment,
 * activity or browser URL it maps to. handleNotification reads the id and checks the user type
 * through a CustomerParam instance. It then swaps a fragment into R.id.custom_Layout, launches an
 * activity, or starts a request whose callback finishes the navigation. Asynchronous routes show
 * the host CustomActivity's progress alert and dismiss it in their callbacks; some observe
 * LiveData on the fragment's view lifecycle and then clear the activity's ViewModelStore. Short
 * links are resolved off the main thread by resolveRedirectUrl and followRedirect, while the
 * 58/EVE route chains requestF0038, callback and handleEventNoAsync through f0027Model.
 */
package com.ixvinix.pt.customerservice.FCM

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.Fragment.DCB.Auto.AutoPayFragment
import com.ixvinix.pt.customerservice.Fragment.DCB.DcbFragment
import com.ixvinix.pt.customerservice.Fragment.Discount.DiscountTabFragment
import com.ixvinix.pt.customerservice.Fragment.Discount.VipDiscountFragment
import com.ixvinix.pt.customerservice.Fragment.Donation.DonationTabFragment
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalFragment
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalManager
import com.ixvinix.pt.customerservice.Fragment.JointNameCard.CreditCardPagerFragment
import com.ixvinix.pt.customerservice.Fragment.Message_Center.MessageCenterFragment3
import com.ixvinix.pt.customerservice.Fragment.NewsWebViewFragment
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.NumberTransferFragment2
import com.ixvinix.pt.customerservice.Fragment.momoforMyfone.MomoFragment
import com.ixvinix.pt.customerservice.Fragment.prepaid.PrepaidTopUpWebViewFragment
import com.ixvinix.pt.customerservice.Fragment.prepaid.PrepaidWebviewFragment
import com.ixvinix.pt.customerservice.Fragment.roamingapplication.RoamingContinentFragment
import com.ixvinix.pt.customerservice.ModelFactory.ItemViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository2
import com.ixvinix.pt.customerservice.ViewModel.CustomerInfoViewModel
import com.ixvinix.pt.customerservice.ViewModel.CustomerServiceViewModel
import com.ixvinix.pt.customerservice.ViewModel.DcbViewModel
import com.ixvinix.pt.customerservice.ViewModel.PolicyViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.activity.ProjectEveWebViewActivity
import com.ixvinix.pt.customerservice.activity.TravelInsuranceWebViewActivity
import com.ixvinix.pt.customerservice.activity.TwmPayWebViewActivity
import com.ixvinix.pt.customerservice.common.CouponPageLauncher
import com.ixvinix.pt.customerservice.databinding.ChangeNumberAlertBinding
import com.ixvinix.pt.customerservice.databinding.DiffDeviceAlertBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper
import com.ixvinix.pt.customerservice.member.presentation.ui.MemberFragment
import com.ixvinix.pt.customerservice.models.CustomerServiceConfig
import com.ixvinix.pt.customerservice.models.OpenUrlData
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.AesCipher
import com.ixvinix.pt.customerservice.util.FragmentUtils
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.json.JSONException
import org.json.JSONObject

/**
 * activity is cast to CustomActivity throughout, so a host that is not one throws
 * ClassCastException on the first alert or browser call. fragment supplies the view lifecycle for
 * every LiveData observer here, and when it is null those observers are never registered. A null
 * arguments yields no id, so handleNotification does nothing.
 */
class NotificationHandler(private val activity: AppCompatActivity, private val arguments: Bundle?, private val fragment: Fragment?) {

    /**
     * Each value is the exact notyfy_id string matched in handleNotification and passed on as
     * notificationId to openTicketUrl and requestStoreTicket, so changing a value changes which
     * pushes match.
     */
    enum class NotificationType(val value: String) {
        StoreNumber("TakeNum"),
        MomoCoupon("MomoCoupon"),
        TwmPay("TwmPay"),
        TravelInsurance("TravelInsurance"),
        BnplQrCode("BnplQrCode")
    }

    /**
     * Chooses which URL from a successful CustomerInfoViewModel load is opened for ids 57 and 60;
     * set through setTwmPayFrom before those ids arrive.
     */
    enum class TwmPayFrom {
        Push,
        RecommendedServices,
        CommonServices,
        CustomerService
    }

    /**
     * Receives the final URL from resolveRedirectUrl on the background thread that resolved it, or
     * an empty string on failure.
     */
    interface UrlCallback {
        fun onResult(result: String)
    }

    /**
     * Receives the raw "result" string from handleEventNoAsync, or an empty string when the
     * response lacks it or the request fails; passing null instead makes the handler drive the UI
     * itself.
     */
    interface UrlCallbackResult {
        fun onResult(result: String)
    }

    /**
     * Filled by parseConfig in the shared callback; requestF0038 replaces it with a fresh
     * CustomerServiceConfig on each call, so using handleEventNoAsync or its response handlers
     * before requestF0038 has run throws UninitializedPropertyAccessException.
     */
    lateinit var f0027Model: CustomerServiceConfig

    /**
     * Read only in the 57/60 branch; if setTwmPayFrom was never called, that read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var twmPayFrom: TwmPayFrom

    /**
     * Used for the prepaid and VIP checks and for the navigation helpers that many ids delegate
     * to.
     */
    private val notifier = CustomerParam()

    /**
     * Copied from the EVE extras and forwarded to ProjectEveWebViewActivity by
     * handleEventResponse; for id 58 they keep their earlier values, which are empty on a new
     * handler.
     */
    private var pushId: String? = ""
    private var campaignId: String? = ""
    private var page: String? = ""

    /**
     * Taken from the StoreNumber extras and inserted raw after "?" in every store ticket URL built
     * below.
     */
    private var storeNumber: String? = ""

    /**
     * Completion handler for requestF0038. It continues to handleEventNoAsync only when csStatus
     * is "Y" and whiteListUrl, data and apiKey are all non-empty, because handleEventNoAsync uses
     * data as the cipher key and apiKey as a header. Any other outcome just closes the progress
     * alert that handleNotification opened.
     */
    private val callback = object : ApiCallback {
        override fun onComplete(response: JSONObject) {

            f0027Model.parseConfig(response)

            if (f0027Model.csStatus == "Y") {

                if (!TextUtils.isEmpty(f0027Model.whiteListUrl) && !TextUtils.isEmpty(f0027Model.data) && !TextUtils.isEmpty(f0027Model.apiKey)) {

                    // A null callback makes handleEventResponse open the web view and close the
                    // progress alert itself.
                    handleEventNoAsync(null)

                } else {

                    (activity as CustomActivity).dismissProgressAlert()

                }
            } else {
                (activity as CustomActivity).dismissProgressAlert()
            }
        }

        // Network errors and service failures both end the flow with the generic error alert.
        override fun onError(e: VolleyError, errorCode: String, errorMsg: String, errMsgDesc: String) {

            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).errorAlert(false)
        }

        override fun onFail(error: CsVolleyError) {
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).errorAlert(false)
        }
    }

    /**
     * Shows the one-button dialog used for account error code 7; its sure button only dismisses
     * the dialog.
     */
    private fun showMessageDialog(message: String) {
        val binding: ChangeNumberAlertBinding = ChangeNumberAlertBinding.inflate(activity.layoutInflater)
        val builder = AlertDialog.Builder(activity, R.style.WaliDialogTheme)
        builder.setView(binding.root)
        val dialog = builder.show()
        binding.msg.text = message
        binding.sure.setOnClickListener { dismissDialog(dialog, it) }
    }

    /**
     * Shows the code-8 dialog. It cannot be cancelled by back or outside taps, so the user must
     * pick removeAccountButton or cancelButton.
     */
    private fun showOptionDialog(viewModel: CustomerServiceViewModel, message: String) {
        val binding: DiffDeviceAlertBinding = DiffDeviceAlertBinding.inflate(activity.layoutInflater)
        val builder = AlertDialog.Builder(activity, R.style.WaliDialogTheme)
        builder.setCancelable(false)
        builder.setView(binding.root)
        val dialog = builder.show()
        binding.message.text = message
        binding.removeAccountButton.setOnClickListener { onOptionConfirm(dialog, viewModel, it) }
        binding.cancelButton.setOnClickListener { onOptionCancel(dialog, it) }
    }

    private fun dismissDialog(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Confirm path: requests the balance with ANDROID_ID as the token. The balanceData observer
     * set up in checkAccountStatus then fetches account details again, so the progress alert shown
     * here stays up until accountDetailsData or an error arrives.
     */
    private fun onOptionConfirm(dialog: AlertDialog, viewModel: CustomerServiceViewModel, view: View) {
        dialog.dismiss()
        (activity as CustomActivity).showProgressAlert(false, null)
        val token = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
        viewModel.fetchBalance(token, TAG)
    }

    /**
     * Cancel path: clearing the store drops the CustomerServiceViewModel that checkAccountStatus
     * obtained, so the next call builds a fresh one through the factory.
     */
    private fun onOptionCancel(dialog: AlertDialog, view: View) {
        dialog.dismiss()
        activity.viewModelStore.clear()
    }

    /**
     * Fetches ticket details for url, then opens data.openUrl according to notificationId: a
     * TravelInsuranceWebViewActivity, a MomoFragment, or the browser for any other id, including
     * the empty id passed by the 53 route. url must be non-null, since url!! throws right after
     * the progress alert is shown.
     */
    fun openTicketUrl(url: String?, notificationId: String) {

        (activity as CustomActivity).showProgressAlert(false, null)

        val data = OpenUrlData()
        val uid = CustomerParam.getUid()
        // buildUrl combines the user's uid with the given url; the request goes to the result, not
        // to url itself.
        val newUrl = data.buildUrl(uid, url!!)

        ApiClient.getJson(activity, newUrl, object : ApiCallback {
            override fun onComplete(response: JSONObject) {

                (activity as CustomActivity).dismissProgressAlert()

                // Fills data from the response so that openUrl holds the address to open.
                data.updateFromJson(response)

                when(notificationId) {

                    NotificationType.TravelInsurance.value -> {
                        val i = Intent(activity, TravelInsuranceWebViewActivity::class.java)
                        // An empty input url sends an empty "url" extra instead of data.openUrl.
                        if (url.isEmpty()) {
                            i.putExtra("url", "")
                        } else {
                            i.putExtra("url", data.openUrl)
                        }
                        activity.startActivity(i)
                    }

                    NotificationType.MomoCoupon.value -> {
                        val args = Bundle()
                        args.putString("url", data.openUrl)
                        FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, fragment, MomoFragment(), R.id.custom_Layout, args, true, true, false)
                    }

                    else -> {
                        (activity as CustomActivity).openBrowserURL(data.openUrl)
                    }
                }
            }

            // TravelInsurance closes the alert silently, StoreNumber falls back to the browser URL
            // built from url and storeNumber, and any other id shows errMsgDesc when present, else
            // the generic error.
            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMsgDesc: String) {

                (activity as CustomActivity).dismissProgressAlert()

                when(notificationId) {
                    NotificationType.TravelInsurance.value -> {}
                    NotificationType.StoreNumber.value -> { (activity as CustomActivity).openBrowserURL("${url}?${storeNumber}&type=app") }
                    else -> {
                        if (!TextUtils.isEmpty(errMsgDesc)) {
                            (activity as CustomActivity).msgAlert(errMsgDesc, false)
                        } else {
                            (activity as CustomActivity).errorAlert(false)
                        }
                    }
                }
            }

            // Same choices as onError, except that other ids get the generic error because no
            // description is supplied.
            override fun onFail(error: CsVolleyError) {

                (activity as CustomActivity).dismissProgressAlert()

                when(notificationId) {
                    NotificationType.TravelInsurance.value -> {}
                    NotificationType.StoreNumber.value -> { (activity as CustomActivity).openBrowserURL("${url}?${storeNumber}&type=app") }
                    else -> { (activity as CustomActivity).errorAlert(false) }
                }
            }
        }, NotificationHandler::class.java.simpleName)
    }

    /**
     * Dispatches on the "notyfy_id" extra; a null or blank id does nothing. The ids are tested in
     * one if/else-if chain, so only the first matching branch runs. Many branches require a
     * non-prepaid user, and since every later branch tests a different id, a prepaid user
     * receiving such an id matches nothing and no screen opens.
     */
    fun handleNotification() {

        val notificationId = arguments?.getString("notyfy_id", "")

        if (!notificationId.isNullOrBlank()) {

            AppLog.logDebug(TAG, "notification=$notificationId")

            if (!notifier.isPrepaidUser(activity) and (notificationId == "buy_extra_quantity")) {

                notifier.openNewBuy(activity, fragment)

            } else if (!notifier.isPrepaidUser(activity) and (notificationId == "25")) {

                notifier.openMyContract(activity, fragment)

            } else if (notificationId == "26") {

                // Id 26 serves both user types; the boolean passed to showCi0063Promo is true only
                // for non-prepaid users.
                if (notifier.isPrepaidUser(activity)) {

                    notifier.showCi0063Promo(activity, false, fragment)

                } else {

                    notifier.showCi0063Promo(activity, true, fragment)
                }
            } else if (!notifier.isPrepaidUser(activity) and (notificationId == "27")) {

                notifier.showMiApply(activity, fragment)

            } else if (notificationId == "28") {

                // Id 28 acts only for prepaid users, the reverse of most branches; a non-prepaid
                // user gets nothing.
                if (notifier.isPrepaidUser(activity)) {

                    val args = Bundle()
                    args.putString("title", activity.getString(R.string.online_stored_value))

                    // Stage builds use STORED_VALUE_URL as is; other environments append "1" to
                    // STORED_VALUE_BASE_URL.
                    if (CustomerParam.environment == CustomerParam.STAGE_ENV) {
                        args.putString("link", CustomerParam.STORED_VALUE_URL)
                    } else {
                        args.putString("link", CustomerParam.STORED_VALUE_BASE_URL + "1")
                    }

                    FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, fragment, PrepaidTopUpWebViewFragment(), R.id.custom_Layout, args, true, true, false)

                }
            } else if (!notifier.isPrepaidUser(activity) and (notificationId == "29")) {

                // Id 29 calls openNewBuy exactly as "buy_extra_quantity" does, under the same
                // non-prepaid condition.
                notifier.openNewBuy(activity, fragment)

            } else if (!notifier.isPrepaidUser(activity) and (notificationId == "30")) {

                FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, fragment, RoamingContinentFragment(), R.id.custom_Layout, null, true, true, false)

            } else if (!notifier.isPrepaidUser(activity) and (notificationId == "31" || notificationId == "32" || notificationId == "33" || notificationId == "34")) {

                // Ids 31 to 34 open the same fragment as 30 but pass the id itself as "msgId".
                val args = Bundle()
                args.putString("msgId", notificationId)
                FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, fragment, RoamingContinentFragment(), R.id.custom_Layout, args, true, true, false)

            } else if (!notifier.isPrepaidUser(activity) and (notificationId == "35")) {

                FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, fragment, DonationTabFragment(), R.id.custom_Layout, null, true, true, false)

            } else if (!notifier.isPrepaidUser(activity) and (notificationId == "40")) {

                FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, fragment, PrepaidWebviewFragment(), R.id.custom_Layout, null, true, true, false)

            } else if (!notifier.isPrepaidUser(activity) and (notificationId == "41")) {

                if (notifier.isVipUser(activity)) {

                    // Both branches empty the back stack first, so the discount page becomes the
                    // only entry. VIP users get the whole extras bundle; others get a bundle
                    // holding only "from" = "notify".
                    FragmentUtils.clearBackStack(activity.supportFragmentManager)
                    FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, fragment, DiscountTabFragment(), R.id.custom_Layout, arguments, true, true, false)

                } else {

                    val args = Bundle()
                    args.putString("from", "notify")

                    FragmentUtils.clearBackStack(activity.supportFragmentManager)
                    FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, fragment, VipDiscountFragment(), R.id.custom_Layout, args, true, true, false)
                }
            } else if (notificationId == "42") {

                // The boolean is false here and true for id 67; both pass an empty string.
                CouponPageLauncher.showCouponPage(activity as CustomActivity, fragment, false, "");

            } else if (notificationId == "43") {

                // Id 43 resolves a short link, appends subscriber data as an encrypted "C" query
                // parameter and opens the result in NewsWebViewFragment; the progress alert covers
                // the background resolution.
                val url = arguments?.getString("url")

                (activity as CustomActivity).showProgressAlert(false, null)

                resolveRedirectUrl(url, object : UrlCallback {
                    override fun onResult(result: String) {

                        AppLog.logDebug(TAG, "真實網址:$result")

                        // The callback arrives on the resolver's background thread, so dismissing
                        // the alert and replacing fragments are posted to the UI thread.
                        activity.runOnUiThread {

                            (activity as CustomActivity).dismissProgressAlert()

                            // An empty result means resolution failed: the alert closes and
                            // nothing opens.
                            if (!TextUtils.isEmpty(result)) {

                                val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                val cal = Calendar.getInstance()
                                val nowDate = Date()

                                cal.time = nowDate
                                // The valid time is ten minutes after now in local time: at
                                // 09:55:00 it reads 10:05:00 the same day, and at 23:55:00
                                // Calendar.add rolls it into the next day at 00:05:00.
                                cal.add(Calendar.MINUTE, 10)

                                //轉成字串型式方便在後面取用
                                val aftertime = dateFormat.format(cal.time)

                                // 封裝 WALI 所需的結構
                                val dataObj = JSONObject()

                                // A JSONException is only logged, and the possibly partial dataObj
                                // is still encrypted and sent.
                                try {
                                    dataObj.put("WaliID", null)
                                    dataObj.put("PhoneNumber", null)
                                    dataObj.put("SubID", CustomerParam.getSubscrId())
                                    // generateKey must return at least 20 characters; a shorter
                                    // string makes substring throw, which the JSONException catch
                                    // does not handle.
                                    val randomKey = AesCipher.generateKey().substring(0, 20)
                                    dataObj.put("Rand", randomKey)
                                    dataObj.put("EncryptDataValidTime", aftertime)
                                } catch (e: JSONException) {
                                    AppLog.logError(TAG, e.toString())
                                }

                                AppLog.logDebug("walidata", dataObj.toString())

                                val encryptedData = AesCipher.encryptWithFixedKey(dataObj.toString())
                                val uriBuilder = Uri.parse(result).buildUpon()

                                // appendQueryParameter percent-encodes the encrypted text and adds
                                // it after any query the resolved URL already carries.
                                uriBuilder.appendQueryParameter("C", encryptedData)

                                val finalUrl = uriBuilder.build().toString()

                                val args = Bundle()

                                args.putString("link", finalUrl)

                                // Same gate as ids 46 and 47: only with the A/B test on and a
                                // non-prepaid user is "popBack" added.
                                if (CustomerParam.isAbTestEnabled(activity) && !notifier.isPrepaidUser(activity)) {
                                    args.putBoolean("popBack", true)
                                }

                                FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, fragment, NewsWebViewFragment(), R.id.custom_Layout, args, true, true, false)
                            }
                        }
                    }
                })

            } else if (!notifier.isPrepaidUser(activity) and (notificationId == "44")) {

                (activity as CustomActivity).showProgressAlert(false, null)

                // On completion the URL is read from the FastRenewalManager singleton rather than
                // from response; an empty value shows the generic error instead of opening
                // FastRenewalFragment.
                FastRenewalManager.getInstance().checkRenewalStatus(activity, object : ApiCallback {
                    override fun onComplete(response: JSONObject?) {

                        (activity as CustomActivity).dismissProgressAlert()

                        if (TextUtils.isEmpty(FastRenewalManager.getInstance().fastRenewalUrl)) {
                            (activity as CustomActivity).errorAlert(false)
                        } else {
                            val args = Bundle()
                            args.putString("link", FastRenewalManager.getInstance().fastRenewalUrl)
                            args.putString("subject", "智能續約")
                            FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, fragment, FastRenewalFragment(), R.id.custom_Layout, args, true, true, false)
                        }
                    }

                    override fun onError(e: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                        (activity as CustomActivity).dismissProgressAlert()
                        (activity as CustomActivity).errorAlert(false)
                    }

                    override fun onFail(error: CsVolleyError) {
                        (activity as CustomActivity).dismissProgressAlert()
                        (activity as CustomActivity).errorAlert(false)
                    }
                });

            } else if (notificationId == "46") {

                // "point" is 0 here and 1 for id 47. With the A/B test on and a non-prepaid user,
                // the newMessageCenter fragment opens; otherwise the imported
                // MessageCenterFragment3 does.
                val bundle = Bundle()
                bundle.putInt("point", 0)
                if (CustomerParam.isAbTestEnabled(activity) && !notifier.isPrepaidUser(activity)) {

                    FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, fragment, com.ixvinix.pt.customerservice.Fragment.newMessageCenter.MessageCenterFragment3(), R.id.custom_Layout, bundle, true, true, false)

                } else {

                    FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, fragment, MessageCenterFragment3(), R.id.custom_Layout, bundle, true, true, false)
                }
            } else if (notificationId == "47") {

                val bundle = Bundle()
                bundle.putInt("point", 1)

                if (CustomerParam.isAbTestEnabled(activity) && !notifier.isPrepaidUser(activity)) {

                    FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, fragment, com.ixvinix.pt.customerservice.Fragment.newMessageCenter.MessageCenterFragment3(), R.id.custom_Layout, bundle, true, true, false)

                } else {

                    FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, fragment, MessageCenterFragment3(), R.id.custom_Layout, bundle, true, true, false)
                }
            } else if (notificationId == "50") {

                FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, fragment, CreditCardPagerFragment(), R.id.custom_Layout, null, true, true, false)

            } else if (notificationId == "51") {

                ApiClient.showFamilyPlanFragment(activity, fragment, TAG);

            } else if (notificationId == "52") {

                ApiClient.showProfileFragment(activity, fragment, TAG);

            } else if (notificationId == "53") {

                // Id 53 resolves the link as 43 does and hands the final URL to openTicketUrl with
                // an empty id, so a successful lookup opens in the browser.
                val url = arguments?.getString("url")

                (activity as CustomActivity).showProgressAlert(false, null)

                resolveRedirectUrl(url, object : UrlCallback {
                    override fun onResult(result: String) {

                        AppLog.logDebug(TAG, "真實網址:$result")

                        activity.runOnUiThread {

                            (activity as CustomActivity).dismissProgressAlert()

                            if (!TextUtils.isEmpty(result)) {

                                openTicketUrl(result, "")
                            }
                        }
                    }
                })
            } else if (notificationId == "54") {

                // Passing 2 selects the mapping without analytics: bindState none gives status 1,
                // any other bindState gives status 2.
                checkAccountStatus(2)
            }
            else if (notificationId == "56" || notificationId == "61" || notificationId == "62" || notificationId == "63") {

                // These ids are handled entirely by openDigitalLife, with an empty second
                // argument.
                CustomerParam().openDigitalLife(notificationId,"",activity, fragment)

            } else if (notificationId == "57" || notificationId == "60") {

                (activity as CustomActivity).showProgressAlert(false, null)

                // The ViewModel is scoped to the activity. Clearing the store at the end of the
                // observer means the next 57/60 gets a new instance, not one whose LiveData still
                // holds the last state and would hand it at once to a new observer.
                val viewModel: CustomerInfoViewModel by activity.viewModels()

                // Both the observer and the load call run only when fragment is non-null.
                fragment?.viewLifecycleOwner?.let {
                    viewModel.result.observe(it) { model ->

                        (activity as CustomActivity).dismissProgressAlert()

                        when (model) {
                            is CustomerInfoViewModel.UiState.SuccessState -> {
                                // twmPayFrom must have been set before this point; each value
                                // picks one of the four URLs in model.data.
                                when (twmPayFrom) {
                                    TwmPayFrom.Push -> TwmPayWebViewActivity.launch(activity, model.data.pushUrl)
                                    TwmPayFrom.RecommendedServices -> TwmPayWebViewActivity.launch(activity, model.data.indexUrl)
                                    TwmPayFrom.CommonServices -> TwmPayWebViewActivity.launch(activity, model.data.commonUrl)
                                    TwmPayFrom.CustomerService -> TwmPayWebViewActivity.launch(activity, model.data.custServiceUrl)
                                }
                            }

                            else -> {
                                (activity as CustomActivity).errorAlert(false)
                            }
                        }

                        activity.viewModelStore.clear()
                    }

                    viewModel.load(activity, TAG, false)
                }

            } else if (notificationId == "58" || notificationId == "EVE") {

                if (notificationId == "EVE") {

                    // A non-empty "webUrl" opens directly in the browser and returns before any
                    // request, so F0038 and the progress alert are skipped.
                    val directUrl = arguments?.getString("webUrl", "")

                    if (!TextUtils.isEmpty(directUrl)) {

                        (activity as CustomActivity).openBrowserURL(directUrl)
                        return
                    }

                    // Stored for handleEventResponse; id 58 never reaches these lines.
                    pushId = arguments?.getString("pushId", "")
                    campaignId = arguments?.getString("campaignId", "")
                    page = arguments?.getString("page", "")
                }

                (activity as CustomActivity).showProgressAlert(false, null)

                // Starts the chain requestF0038, callback, handleEventNoAsync,
                // handleEventResponse, which ends by opening ProjectEveWebViewActivity only when
                // the service answers "true".
                requestF0038(callback)
            }
            else if (notificationId == NotificationType.StoreNumber.value) {

                // storeNumber must be set before requestStoreTicket, because every URL it opens
                // for StoreNumber embeds it; StoreNumber uses service id F0040 and MomoCoupon uses
                // F0042.
                storeNumber = arguments?.getString(CustomerParam.STORE_NUMBER_KEY, "")
                requestStoreTicket("F0040", notificationId)

            } else if (notificationId == NotificationType.MomoCoupon.value) {

                requestStoreTicket("F0042", notificationId)

            } else if (notificationId == "55" || notificationId == "59") {

                val viewModel: DcbViewModel by activity.viewModels()

                fragment?.viewLifecycleOwner?.let {
                    viewModel.service.observe(it) { model ->

                        (activity as CustomActivity).dismissProgressAlert()

                        when (model) {

                            is DcbViewModel.ServiceResult.Success -> {

                                // Status "Y" opens a screen; any other status shows errMsgDesc.
                                // For 55, AutoPayFragment opens only when the saved "F0036"
                                // preference is "Y"; otherwise nothing opens after the alert
                                // closes.
                                if (model.data.status == "Y") {

                                    if (notificationId == "55") {

                                        val value = PreferenceHelper.getInstance(activity).getString("F0036")

                                        if (value == "Y") {
                                            FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, fragment, AutoPayFragment(), R.id.custom_Layout, null, true, true, false)
                                        }
                                    } else {
                                        FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, fragment, DcbFragment(), R.id.custom_Layout, null, true, true, false)
                                    }

                                } else {

                                    (activity as CustomActivity).msgAlert(model.data.errMsgDesc, false)
                                }
                            }

                            else -> {
                                (activity as CustomActivity).errorAlert(false)
                            }
                        }

                        // As in the 57/60 branch, clearing the store gives the next 55/59 a fresh
                        // DcbViewModel.
                        activity.viewModelStore.clear()
                    }
                }

                (activity as CustomActivity).showProgressAlert(false, null)

                viewModel.requestService(activity, DcbViewModel.DcbTab.Dashboard.value, "", TAG)
            } else if (notificationId == NotificationType.TwmPay.value) {
                // launch receives the extra as stored, or an empty string when the key is absent.
                val url = arguments?.getString(CustomerParam.TWM_PAY_KEY, "")

                TwmPayWebViewActivity.launch(activity, url.toString())

            } else if (notificationId == NotificationType.TravelInsurance.value) {

                // Requires a name or a phone; with both empty the branch does nothing.
                val name = arguments?.getString(CustomerParam.TRAVEL_NAME_KEY, "") ?: ""
                val phone = arguments?.getString(CustomerParam.TRAVEL_PHONE_KEY, "") ?: ""

                if (name.isNotEmpty() || phone.isNotEmpty()) {

                    val viewModel: PolicyViewModel by activity.viewModels()

                    fragment?.viewLifecycleOwner?.let {
                        viewModel.result.observe(it) { policyResult ->
                            (activity as CustomActivity).dismissProgressAlert()

                            when (policyResult) {
                                is PolicyViewModel.PolicyResult.PolicySuccess -> {
                                    // A successful policy lookup passes landingUrl to
                                    // openTicketUrl under the TravelInsurance id; any other result
                                    // only closes the alert.
                                    openTicketUrl(policyResult.data.landingUrl, notificationId)
                                }
                                else -> {
                                }
                            }

                            activity.viewModelStore.clear()
                        }
                    }

                    (activity as CustomActivity).showProgressAlert(false, null)

                    viewModel.openPolicy(activity, name, phone, TAG)
                }
            } else if (notificationId == NotificationType.BnplQrCode.value) {
                // 大哥付QR
                (activity as CustomActivity).showProgressAlert(false, null)

                // Customer info is loaded as a gate: on success the QR code from the extras is
                // launched, and service is read only for the log line.
                val viewModel: CustomerInfoViewModel by activity.viewModels()

                fragment?.viewLifecycleOwner?.let {
                    viewModel.result.observe(it) { model ->
                        (activity as CustomActivity).dismissProgressAlert()

                        if (model is CustomerInfoViewModel.UiState.SuccessState) {
                            val service = arguments?.getString(CustomerParam.QR_SERVICE_KEY, "") ?: ""
                            val code = arguments?.getString(CustomerParam.CODE_KEY, "") ?: ""

                            AppLog.logDebug(TAG, "掃描大哥付你分期 QR Code 開啟網頁, service=$service, code=$code")
                            TwmPayWebViewActivity.launchWithScan(activity, code, true, "systemCamera")
                        } else {
                            (activity as CustomActivity).errorAlert(false)
                        }

                        activity.viewModelStore.clear()
                    }
                    viewModel.load(activity, TAG, false)
                }

            } else if (notificationId == "64") {

                CustomerParam().routeBannerAction("ParkingPay", activity, fragment)

            }
            else if (notificationId == "65" || notificationId == "66") {

                // Ids 65 and 66 act only for non-prepaid users when the host is MainActivity: they
                // select bottom item 3, empty the back stack and add MemberFragment with
                // "PUSH_NOTIFICATION" as its source.
                if (!notifier.isPrepaidUser(activity)) {
                    if (activity is MainActivity) {
                        (activity as MainActivity).setBottomNavigationItemSelected(3)
                        FragmentUtils.clearBackStack((activity as MainActivity).supportFragmentManager)
                        FragmentUtils.addFragment((activity as MainActivity).supportFragmentManager, MemberFragment.newInstance("PUSH_NOTIFICATION"), R.id.custom_Layout, null, false, true, false)
                    }
                }

            } else if (notificationId == "67") {

                CouponPageLauncher.showCouponPage(activity as CustomActivity, fragment, true, "");

            } else if (notificationId == "68") {

                // Unlike 65 and 66 there is no prepaid check here, and openDigitalLife runs before
                // the MainActivity steps clear the back stack and add MemberFragment with "TAB".
                CustomerParam().openDigitalLife(notificationId,"",activity, fragment)

                if (activity is MainActivity) {
                    (activity as MainActivity).setBottomNavigationItemSelected(3)
                    FragmentUtils.clearBackStack((activity as MainActivity).supportFragmentManager)
                    FragmentUtils.addFragment((activity as MainActivity).supportFragmentManager, MemberFragment.newInstance("TAB"), R.id.custom_Layout, null, false, true, false)
                }

            } else if (notificationId == "69" || notificationId == "70" || notificationId == "71" || notificationId == "72" || notificationId == "73" || notificationId == "74") {

                CustomerParam().openDigitalLife(notificationId,"",activity, fragment)

            }

        }
    }

    /**
     * Must be called before an id 57 or 60 notification is handled.
     */
    fun setTwmPayFrom(twmPayFrom: TwmPayFrom) {
        this.twmPayFrom = twmPayFrom
    }

    /**
     * Replaces f0027Model with a new config and requests the F0038 URL it builds, delivering the
     * JSON to listener. handleEventNoAsync needs that config filled by parseConfig, which the
     * shared callback does.
     */
    fun requestF0038(listener: ApiCallback) {
        f0027Model = CustomerServiceConfig()
        ApiClient.getJson(activity, f0027Model.buildCsUrl("F0038"), listener, TAG)
    }

    /**
     * Looks up the entrance URL for serviceId and opens it. MomoCoupon goes through openTicketUrl;
     * StoreNumber opens the browser with storeNumber and type=app in the query, plus an encrypted
     * phone number as NBR when there is a token and apiKeySecondary. On failure StoreNumber falls
     * back to an enter page chosen by environment, while MomoCoupon shows the error.
     */
    private fun requestStoreTicket(serviceId: String, notificationId: String) {

        (activity as CustomActivity).showProgressAlert(false, null)

        // A local config, separate from f0027Model, so this flow leaves the 58/EVE state
        // untouched.
        val model = CustomerServiceConfig()

        ApiClient.getJson(activity, model.buildCsUrl(serviceId), object : ApiCallback {
            override fun onComplete(response: JSONObject) {

                (activity as CustomActivity).dismissProgressAlert()

                model.parseConfig(response)

                if (notificationId == NotificationType.MomoCoupon.value) {

                    openTicketUrl(model.entrance, notificationId)

                } else {

                    // Without a token, or with an empty apiKeySecondary, the URL carries no NBR:
                    // entrance E with storeNumber "n=5" gives "E?n=5&type=app".
                    if(CustomerParam.hasToken()) {

                        if (model.apiKeySecondary.isEmpty()) {

                            (activity as CustomActivity).openBrowserURL("${model.entrance}?${storeNumber}&type=app")

                        } else {

                            // The number comes from "phone_no" after a manual login and from
                            // "sso_phone_no" otherwise; decrypt must return non-null, since the !!
                            // below throws.
                            val phoneNo: String?
                            if(PreferenceHelper.getInstance(activity).getString("thisLoginType") == "manual") {
                               phoneNo = CustomerParam.decrypt(PreferenceHelper.getInstance(activity).getString("phone_no"))
                            } else {
                                phoneNo = CustomerParam.decrypt(PreferenceHelper.getInstance(activity).getString("sso_phone_no"))
                            }

                            val data = phoneNo!!
                            val key = model.apiKeySecondary

                            val encryptedData = AesCipher.INSTANCE.encryptCbc(
                                data.toByteArray(StandardCharsets.UTF_8),
                                Base64.decode(key, Base64.NO_WRAP),
                                ByteArray(16)
                            ) // Using empty IV (16 bytes of zeros)

                            // A null from encryptCbc drops NBR and still opens the page rather
                            // than failing.
                            if (encryptedData != null) {

                                // The returned bytes are read as UTF-8 text and URL-encoded so
                                // they form a single query value.
                                val encodedValue = java.net.URLEncoder.encode(
                                    String(encryptedData, Charsets.UTF_8),
                                    StandardCharsets.UTF_8.toString()
                                )

                                (activity as CustomActivity).openBrowserURL("${model.entrance}?${storeNumber}&type=app&NBR=$encodedValue")

                            } else {

                                (activity as CustomActivity).openBrowserURL("${model.entrance}?${storeNumber}&type=app")
                            }
                        }
                    } else {

                        (activity as CustomActivity).openBrowserURL("${model.entrance}?${storeNumber}&type=app")
                    }
                }

            }

            override fun onError(e: VolleyError, errorCode: String, errorMsg: String, errMsgDesc: String) {

                (activity as CustomActivity).dismissProgressAlert()

                if (notificationId == NotificationType.MomoCoupon.value) {

                    (activity as CustomActivity).errorAlert(false)

                } else {

                    // The enter page depends on whether environment equals "stage"; the
                    // storeNumber query is kept so the page still receives it.
                    val enterPage = if (CustomerParam.environment == "stage") {
                        "https://sitecrm-www.carrier.example/cs/public/storeTicket/enterPage.htm"
                    } else {
                        "https://www.carrier.example/cs/public/storeTicket/enterPage.htm"
                    }

                    (activity as CustomActivity).openBrowserURL("${enterPage}?${storeNumber}&type=app")
                }
            }

            override fun onFail(error: CsVolleyError) {

                (activity as CustomActivity).dismissProgressAlert()

                if (notificationId == NotificationType.MomoCoupon.value) {

                    (activity as CustomActivity).errorAlert(false)

                } else {

                    val enterPage = if (CustomerParam.environment == "stage") {
                        "https://sitecrm-www.carrier.example/cs/public/storeTicket/enterPage.htm"
                    } else {
                        "https://www.carrier.example/cs/public/storeTicket/enterPage.htm"
                    }

                    (activity as CustomActivity).openBrowserURL("${enterPage}?${storeNumber}&type=app")
                }
            }
        }, NotificationHandler::class.java.simpleName)

    }

    /**
     * Encrypts {"sub_id": subscriber id} with f0027Model.data as the AES key and sends it
     * URL-encoded as the data parameter of a GET to whiteListUrl, with apiKey in a header and a
     * performance trace around the call. The response goes to handleEventResponse and failures to
     * handleEventError, both with the same trace and callback. f0027Model must already hold
     * whiteListUrl, data and apiKey.
     */
    fun handleEventNoAsync(callback: UrlCallbackResult?) {
        val json = JSONObject()
        json.put("sub_id", CustomerParam.getSubscrId())
        // encryptAes returns Base64 text that can contain "+", "/", "=" and line breaks;
        // URLEncoder escapes them for the query. If encryption fails, an empty value is sent.
        val encodedData = URLEncoder.encode(encryptAes(json.toString(), f0027Model.data), "utf-8")
        val url = f0027Model.whiteListUrl + "?data=" + encodedData
        AppLog.logDebug(TAG, url)
        val trace = PerfTraceHelper.instance.startApiTrace(url)

        // GET request that sends the F0027 api key as header
        val request = object : JsonObjectRequest(
            Request.Method.GET,
            url,
            null,
            Response.Listener<JSONObject> { response -> handleEventResponse(trace, callback, response) },
            Response.ErrorListener { error -> handleEventError(url, trace, callback, error) }
        ) {
            // Replaces Volley's default headers with a map holding only x-api-key.
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["x-api-key"] = f0027Model.apiKey
                return headers
            }
        }

        // Queued through ApiClient under TAG.
        ApiClient.addRequest(request, TAG)
    }

    /**
     * Closes the trace with status 200, then reports "result". With no callback, only the exact
     * text "true" opens ProjectEveWebViewActivity with entrance, data and the campaign fields, and
     * the progress alert closes either way. With a callback the raw string is handed over and the
     * UI is left alone. A response without "result" gives "" to the callback or just closes the
     * alert.
     */
    private fun handleEventResponse(trace: Trace, callback: UrlCallbackResult?, response: JSONObject) {

        PerfTraceHelper.instance.stopTrace(trace, 200)

        AppLog.logDebug(TAG, response.toString())

        if (response.has("result")) {
            val result = response.optString("result")
            if (callback == null) {
                if (result == "true") {
                    val i = Intent(activity, ProjectEveWebViewActivity::class.java)
                    i.putExtra("url", f0027Model.entrance)
                    i.putExtra("Data", f0027Model.data)
                    i.putExtra("pushId", pushId)
                    i.putExtra("campaignId", campaignId)
                    i.putExtra("page", page)
                    activity.startActivity(i)
                }
                (activity as CustomActivity).dismissProgressAlert()
            } else {
                callback.onResult(result)
            }
        } else {
            if (callback == null) {
                (activity as CustomActivity).dismissProgressAlert()
            } else {
                callback.onResult("")
            }
        }
    }

    /**
     * Logs the failure with the user's decrypted phone when a token exists (empty otherwise) and
     * ends the trace. It then either closes the alert and shows the generic error or, with a
     * callback, reports "".
     */
    private fun handleEventError(url: String, trace: Trace, callback: UrlCallbackResult?, e: VolleyError?) {

        val phone = if (CustomerParam.hasToken()) {
            if (PreferenceHelper.getInstance(activity).getString("thisLoginType") == "manual") {
                CustomerParam.decrypt(PreferenceHelper.getInstance(activity).getString("phone_no"))
            } else {
                CustomerParam.decrypt(PreferenceHelper.getInstance(activity).getString("sso_phone_no"))
            }
        } else {
            ""
        }

        ApiClient.logError(e, activity, url, phone, TAG)

        PerfTraceHelper.instance.stopTraceWithError(trace, e)

        PerfTraceHelper.instance.stopTrace(trace, e?.networkResponse?.statusCode)

        if (callback == null) {
            (activity as CustomActivity).dismissProgressAlert()

            (activity as CustomActivity).errorAlert(false)
        } else {
            callback.onResult("")
        }

        // Decodes any error body as UTF-8 for the debug log; the value is null when there is no
        // network response.
        val result = e?.networkResponse?.data?.let { String(it, Charsets.UTF_8) }

        AppLog.logDebug(TAG, result)

        if (!TextUtils.isEmpty(result)) {
            try {
                val json = if (result != null) JSONObject(result) else null
                if (json != null && json.has("message")) {
                    json.optString("message")
                }
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Encrypts text with AES in ECB mode and PKCS7 padding and returns it as Base64.DEFAULT text,
     * which wraps lines and ends with a newline. The UTF-8 bytes of key must be 16, 24 or 32 long
     * for AES; any exception, including a wrong key length, is printed and "" is returned.
     */
    private fun encryptAes(phone: String, key: String): String {
        try {
            val keySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec)
            val encrypt = cipher.doFinal(phone.toByteArray(Charsets.UTF_8))
            return Base64.encodeToString(encrypt, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Makes one GET without following redirects so that each hop can be read. A 301 or 302 passes
     * the Location header to resolveRedirectUrl, which starts a new thread for the next hop; any
     * other status ends with the current URL. Example: A answers 302 with Location B and B answers
     * 200, so the callback gets B once, on B's thread. An IOException, such as a malformed or
     * unreachable URL, gives "".
     */
    private fun followRedirect(initialUrl: String?, callback: UrlCallback) {
        var connection: HttpURLConnection? = null
        try {
            val url = URL(initialUrl)
            connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            connection.requestMethod = "GET"
            connection.instanceFollowRedirects = false

            val responseCode = connection.responseCode

            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {

                // Reads "Location" and falls back to "location" when the first lookup returns
                // null.
                if (connection.getHeaderField("Location") == null) resolveRedirectUrl(connection.getHeaderField("location"), callback)
                else resolveRedirectUrl(connection.getHeaderField("Location"), callback)

            } else {
                callback.onResult(initialUrl ?: "")
            }
        } catch (e: IOException) {
            e.printStackTrace()
            callback.onResult("")
        } finally {
            // Runs after the next hop's thread has been started, so this connection closes without
            // waiting for later hops.
            connection?.disconnect()
        }
    }

    /**
     * Fetches account details and opens NumberTransferFragment2 with a status and the account
     * model. type -1 maps bindState to a status (receive-only 2, none 1, pay 0) and records
     * analytics; any other type gives 1 when bindState is none and type itself otherwise. Error
     * codes 7 and 8 open dialogs, and code 8 offers a balance request that retries the details
     * fetch through balanceData.
     */
    fun checkAccountStatus(type: Int) {
        val model = CustomerServiceRepository2(activity)

        val viewModelFactory = ItemViewModelFactory(model)

        // The provider reuses a CustomerServiceViewModel already in the activity's store and
        // builds one with the repository factory only when none is there, which is why the
        // observers below clear the store when a flow ends.
        val viewModel = ViewModelProvider(activity, viewModelFactory)[CustomerServiceViewModel::class.java]

        (activity as CustomActivity).showProgressAlert(false, null)

        val token = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)

        // The request starts before the observers attach; LiveData hands its latest value to an
        // observer once that observer becomes active, so an early result is not lost.
        viewModel.fetchAccountDetails(token, TAG)

        fragment?.viewLifecycleOwner?.let {
            viewModel.accountDetailsData.observe(it) { accountStatusModel ->

                (activity as CustomActivity).dismissProgressAlert()

                val args = Bundle()

                // With type -1 and a bindState matching none of the three statuses, no status is
                // put into args.
                if (type == -1) {

                    if (accountStatusModel.bindState == NumberTransferFragment2.receiveOnlyStatus()) {
                        AnalyticsLogger.logFirebaseEvent(activity, "服務", "用戶服務", "UIUX_門號收付款_進入_設定僅收款")

                        notifier.trackClick(activity, "url", "http://analytics.example/UIUXCellTransStatusRec")

                        args.putInt(NumberTransferFragment2.statusKey(), 2)
                    }
                    else if (accountStatusModel.bindState == NumberTransferFragment2.noneStatus()) {
                        AnalyticsLogger.logFirebaseEvent(activity, "服務", "用戶服務", "UIUX_門號收付款_進入_設定無")

                        notifier.trackClick(activity, "url", "http://analytics.example/UIUXCellTransStatusNon")

                        args.putInt(NumberTransferFragment2.statusKey(), 1)
                    } else if (accountStatusModel.bindState == NumberTransferFragment2.payStatus()) {
                        AnalyticsLogger.logFirebaseEvent(activity, "服務", "用戶服務", "UIUX_門號收付款_進入_設定收付款")

                        notifier.trackClick(activity, "url", "http://analytics.example/UIUXCellTransStatusPay")

                        args.putInt(NumberTransferFragment2.statusKey(), 0)
                    }

                } else {
                    if (accountStatusModel.bindState == NumberTransferFragment2.noneStatus()) {
                        args.putInt(NumberTransferFragment2.statusKey(), 1)
                    } else {
                        args.putInt(NumberTransferFragment2.statusKey(), type)
                    }
                }

                // The whole account model travels to the fragment as a Serializable extra.
                args.putSerializable(NumberTransferFragment2.accountKey(), accountStatusModel)
                FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, fragment, NumberTransferFragment2(), R.id.custom_Layout, args, true, true, false)

                activity.viewModelStore.clear()
            }
        }

        // Runs when balanceData changes, as after onOptionConfirm's fetchBalance, and requests the
        // account details again, whose result lands in the accountDetailsData observer above.
        fragment?.viewLifecycleOwner?.let {
            viewModel.balanceData.observe(it) {
                val token = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)

                viewModel.fetchAccountDetails(token, TAG)
            }
        }

        // 错误處理
        fragment?.viewLifecycleOwner?.let {
            viewModel.accountDetailsError.observe(it) { error ->
                AnalyticsLogger.logFirebaseEvent(activity, "服務", "用戶服務", "UIUX_門號收付款_進入_其他")
                notifier.trackClick(activity, "url", "http://analytics.example/UIUXCellTransStatusOther")

                (activity as CustomActivity).dismissProgressAlert()

                AppLog.logDebug(TAG, error.code)

                if (!TextUtils.isEmpty(error.code)) {
                    // Code "7" shows the message dialog and "8" the option dialog; neither clears
                    // the store here, so for "8" the ViewModel stays available to onOptionConfirm.
                    when (error.code) {
                        "7" -> {
                            showMessageDialog(error.details)
                        }
                        "8" -> {
                            showOptionDialog(viewModel, error.details)
                        }
                        else -> {
                            if (!TextUtils.isEmpty(error.details)) {
                                (activity as CustomActivity).msgAlert(error.details, false)
                            } else {
                                (activity as CustomActivity).errorAlert(false)
                            }

                            // Other codes, and a missing code, end the flow: details are shown
                            // when present, otherwise the generic error, and the store is cleared.
                            activity.viewModelStore.clear()
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(error.details)) {
                        (activity as CustomActivity).msgAlert(error.details, false)
                    } else {
                        (activity as CustomActivity).errorAlert(false)
                    }

                    activity.viewModelStore.clear()
                }
            }
        }

        // Common errors end the flow with the generic alert and clear the store.
        fragment?.viewLifecycleOwner?.let {
            viewModel.commonError.observe(it) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert(false)

                activity.viewModelStore.clear()
            }
        }

        fragment?.viewLifecycleOwner?.let {
            // failData carries a message that is shown as is, after the same "other" analytics
            // event that accountDetailsError logs.
            viewModel.failData.observe(it) { error ->
                AnalyticsLogger.logFirebaseEvent(activity, "服務", "用戶服務", "UIUX_門號收付款_進入_其他")
                notifier.trackClick(activity, "url", "http://analytics.example/UIUXCellTransStatusOther")
                (activity as CustomActivity).dismissProgressAlert()

                (activity as CustomActivity).msgAlert(error, false)

                activity.viewModelStore.clear()
            }
        }
    }

    /**
     * Logs the input and returns at once. followRedirect runs on a new thread, so the callback is
     * called off the main thread and callers must switch back before touching views.
     */
    fun resolveRedirectUrl(url: String?, callback: UrlCallback) {
        AppLog.logDebug(TAG, "ˇ短網址=$url")
        Thread { followRedirect(url, callback) }.start()
    }

    companion object {

        /**
         * Used as the log tag and as the tag passed to most ApiClient and ViewModel calls;
         * openTicketUrl and requestStoreTicket pass the simple class name instead.
         */
        private val TAG = NotificationHandler::class.java.name
    }
}
