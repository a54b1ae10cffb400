/*
 * Handles a tap on a financial banner at a list position. It first records a click through the
 * fragment's customerParam, then acts on the banner's actionType. The codes "0" to "3" open a URL
 * externally, route inside the app, launch or browse to another app, or load the in-app web view.
 * A null banner does nothing at all. Any other code gets only the tracking call. The list and
 * fragment are captured at construction and read on every tap.
 */
package com.ixvinix.pt.customerservice.financial.presentation.ui

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.activity.WebViewActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.financial.domain.model.FinancialBannerData
import com.ixvinix.pt.customerservice.util.PhoneFormatter

internal class BannerClick(bannerList: List<FinancialBannerData?>, fragment: FinancialServicesFragment) :
    Function1<Int, Unit> {
    /**
     * Entries may be null; a null entry is skipped without tracking or action.
     */
    private val bannerList: List<FinancialBannerData?>
    private val fragment: FinancialServicesFragment

    init {
        this.bannerList = bannerList
        this.fragment = fragment
    }

    /**
     * Lets the instance serve wherever an (Int) -> Unit callback is expected, the Int being the
     * tapped position.
     */
    override fun invoke(position: Int): Unit {
        return onBannerClick(position)
    }

    fun onBannerClick(position: Int) {
        // The list is indexed directly, so the position must lie within bannerList or the lookup
        // throws.
        val banner: FinancialBannerData? = bannerList[position]
        if (banner != null) {
            // The label is a fixed prefix joined with the banner id, so an id of "42" gives a
            // label ending in "^42".
            val fromUrl: String = "http://app.example/UIUXTeleFinBN^" + banner.id
            this.fragment.customerParam.trackClick(
                this.fragment.activity,
                "url",
                fromUrl
            )


            // Matching is on the exact string, so values outside "0" to "3" fall through with no
            // action.
            val actionType: String = banner.actionType
            when (actionType) {
                // Open the URL in an external viewer
                "0" -> try {
                    val intent: Intent = Intent(
                        "android.intent.action.VIEW",
                        Uri.parse(banner.openUrl)
                    )
                    this.fragment.startActivity(intent)
                } catch (e: Exception) {
                    val tag: String = FinancialServicesFragment.TAG
                    var message: String? = e.message
                    // An exception without a message is logged by its toString, so the warning
                    // text is never null.
                    if (message == null) {
                        message = e.toString()
                    }

                    AppLogger.logWarningTagged(tag, message)
                }

                // Route inside the app by the URL's "type" parameter
                "1" -> {
                    val type: String? =
                        PhoneFormatter.getQueryParam(
                            banner.openUrl,
                            "type",
                            false
                        )
                    // A null or empty type skips routing entirely.
                    if (type != null && type.length != 0) {
                        val customerParam: CustomerParam = this.fragment.customerParam
                        val activity: AppCompatActivity = this.fragment.activity
                        // Routing receives the type, the host activity and that activity's current
                        // nowFragment, which requires the host to be a MainActivity.
                        customerParam.routeBannerAction(
                            type,
                            activity,
                            (activity as MainActivity).nowFragment
                        )
                    }
                }

                // Launch the installed app, otherwise open its scheme in the browser
                "2" -> {
                    val packageName: String = banner.packageName
                    if (CustomerParam.isPackageInstalled(
                            this.fragment.activity,
                            packageName
                        )
                    ) {
                        // getLaunchIntentForPackage can return null even for an installed package,
                        // for example one with no launcher entry; then nothing is started.
                        val launchIntent: Intent? =
                            this.fragment.activity.packageManager.getLaunchIntentForPackage(
                                packageName
                            )
                        if (launchIntent != null) {
                            this.fragment.startActivity(launchIntent)
                        }
                    } else {
                        (this.fragment.activity as CustomActivity).openBrowserURL(banner.scheme)
                    }
                }

                // Show the URL in the in-app web view
                "3" -> if (banner.openUrl.length > 0) {
                    val intent: Intent =
                        Intent(this.fragment.activity, WebViewActivity::class.java)
                    // The URL is handed over through WebViewActivity's companion rather than as an
                    // intent extra, so it has to be set before the activity starts.
                    WebViewActivity.Companion.setUrl(banner.openUrl)
                    this.fragment.activity.startActivity(intent)
                }
            }
        }
    }
}
