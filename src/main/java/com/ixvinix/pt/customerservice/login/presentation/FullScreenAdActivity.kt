package com.ixvinix.pt.customerservice.login.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.FullScreenAdActivityBinding
import com.ixvinix.pt.customerservice.login.domain.FullScreenAD
import com.squareup.picasso.Picasso

/**
 * Shows the full-screen ad (F9901) before the main screen. The button follows the ad (a web link,
 * or an in-app page handed to the main screen as push extras); closing goes on to the main screen,
 * after the ad's close alert when it has one.
 */
class FullScreenAdActivity : AppCompatActivity() {
    private lateinit var binding: FullScreenAdActivityBinding
    private var ad: FullScreenAD? = null
    private var fromUnlogin: Boolean = false

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CustomerParam.withNormalFontScale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FullScreenAdActivityBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        ad = intent.getParcelableExtra(EXTRA_ADVERTISEMENT)
        fromUnlogin = intent.getBooleanExtra(EXTRA_FROM_UNLOGIN, false)
        val content = ad?.content
        // Without an ad there is nothing to show: straight on to the main screen.
        if (content == null) {
            goToMain(null)
            return
        }

        binding.title.text = content.title
        binding.content.text = content.content
        binding.title.visibility = if (TextUtils.isEmpty(content.title)) View.GONE else View.VISIBLE
        binding.content.visibility = if (TextUtils.isEmpty(content.content)) View.GONE else View.VISIBLE
        if (!TextUtils.isEmpty(content.image)) {
            Picasso.get().load(content.image).into(binding.adImage)
        }
        binding.button.setOnClickListener { onAdClick() }
        binding.adImage.setOnClickListener { onAdClick() }
        binding.close.setOnClickListener { onCloseClick() }
    }

    override fun onBackPressed() {
        onCloseClick()
    }

    /**
     * A service type opens that page in the main screen (as push extras: notyfy_id, url, webUrl,
     * pushId, campaignId, page); otherwise the link opens in the browser.
     */
    private fun onAdClick() {
        val content = ad?.content ?: return
        AppLogger.logDebug(TAG, "ad click, type = " + content.type + ", serviceType = " + content.serviceType)
        if (!TextUtils.isEmpty(content.serviceType)) {
            val extras = Bundle()
            extras.putString("notyfy_id", content.serviceType)
            extras.putString("url", content.serviceParamUrl)
            extras.putString("webUrl", content.serviceParamWebUrl)
            extras.putString("pushId", content.serviceParamPushId)
            extras.putString("campaignId", content.serviceParamCampaignId)
            extras.putString("page", content.serviceParamPage)
            goToMain(extras)
        } else if (!TextUtils.isEmpty(content.link)) {
            val browser = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(content.link))
            try {
                startActivity(browser)
            } catch (e: Exception) {
                AppLogger.logException(TAG, e)
            }
            goToMain(null)
        }
    }

    /**
     * With a close alert the user confirms first; "cancel" stays on the ad.
     */
    private fun onCloseClick() {
        val closeAlert = ad?.closeAlert
        if (TextUtils.isEmpty(closeAlert) || isFinishing) {
            goToMain(null)
            return
        }
        val dialog = ButtonAlertDialog(this)
        dialog.setDialogTitle("")
        dialog.setContent(closeAlert)
        dialog.setButtonTexts(arrayOf(getString(R.string.sure), getString(R.string.cancel)))
        dialog.setListener { _, which ->
            if (which == 0) {
                goToMain(null)
            }
        }
        dialog.show()
    }

    /**
     * The main screen gets the extras this screen was started with (push, link, login extras),
     * plus the ad's own when its button was used.
     */
    private fun goToMain(adExtras: Bundle?) {
        val extras = Bundle()
        intent.extras?.let { extras.putAll(it) }
        extras.remove(EXTRA_ADVERTISEMENT)
        extras.remove(EXTRA_FROM_UNLOGIN)
        adExtras?.let { extras.putAll(it) }
        AppLogger.logDebug(TAG, "goToMain, fromUnlogin = $fromUnlogin")
        MainActivity.start(this, extras)
        finish()
    }

    companion object {
        private val TAG = FullScreenAdActivity::class.java.simpleName
        const val EXTRA_ADVERTISEMENT = "advertisement"
        const val EXTRA_FROM_UNLOGIN = "fromUnlogin"

        /**
         * fromUnlogin: the ad was loaded for a guest (the visitor button of the not-logged-in
         * screen). extras are handed on to the main screen.
         */
        @JvmStatic
        fun start(context: Context, ad: FullScreenAD, fromUnlogin: Boolean, extras: Bundle?) {
            val intent = Intent(context, FullScreenAdActivity::class.java)
            extras?.let { intent.putExtras(it) }
            intent.putExtra(EXTRA_ADVERTISEMENT, ad)
            intent.putExtra(EXTRA_FROM_UNLOGIN, fromUnlogin)
            context.startActivity(intent)
        }
    }
}
