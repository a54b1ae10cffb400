/*
 * Hosts the eSIM screens. It reads status, tid, activation code and URL list from the launching
 * intent and hands tid and activation code to ESimViewModel. The status then decides which first
 * fragment goes into R.id.custom_Layout. Public methods set the toolbar, show an error sheet,
 * start OTP verification and open EsimAuthFragment. The OTP result comes back through otpLauncher
 * to onOtpResult, which opens the auth page only when the result reports success.
 */
package com.ixvinix.pt.customerservice.service.esim.presentation.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.ActivityEsimBinding
import com.ixvinix.pt.customerservice.ekyc.presentation.EsimAuthFragment
import com.ixvinix.pt.customerservice.service.esim.presentation.ESimViewModel
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.verification.OtpVerificationActivity
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.service.esim.presentation.ui.EsimMenuFragment
import com.ixvinix.pt.customerservice.service.esim.presentation.ui.EsimResultFragment
import com.ixvinix.pt.customerservice.service.esim.presentation.ui.EsimStepFragment
import com.ixvinix.pt.customerservice.service.esim.presentation.ui.EsimTitleFragment
import kotlin.collections.last
import org.koin.androidx.viewmodel.ext.android.viewModel

class EsimActivity : CustomActivity() {

    private lateinit var binding: ActivityEsimBinding

    /**
     * Koin resolves the ViewModel lazily on first access, which here happens in onCreate at
     * setApplyNo.
     */
    private val viewModel: ESimViewModel by viewModel<ESimViewModel>()

    /**
     * As a property initializer, this registration runs while the activity is being constructed,
     * before it starts, which registerForActivityResult requires.
     */
    private val otpLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onOtpResult(result)
    }

    /**
     * The overloads fill in defaults and funnel into the four-argument version. For example,
     * setToolBarTitle("X") uses a white toolbar, shows back and hides close.
     */
    fun setToolBarTitle(title: String) {
        setToolBarTitle(title, R.color.white)
    }

    fun setToolBarTitle(title: String, toolbarColor: Int) {
        setToolBarTitle(title, toolbarColor, true)
    }

    fun setToolBarTitle(title: String, showBack: Boolean) {
        setToolBarTitle(title, R.color.white, showBack)
    }

    fun setToolBarTitle(
        title: String,
        toolbarColor: Int,
        showBack: Boolean,
        showClose: Boolean = false
    ) {
        binding.toolbarTitle.text = title
        // toolbarColor is passed to setBackgroundResource, so it must be a resource id such as
        // R.color.white, not an ARGB colour value.
        binding.toolbar.setBackgroundResource(toolbarColor)
        if (showBack) {
            binding.backImage.visibility = View.VISIBLE
        } else {
            binding.backImage.visibility = View.GONE
        }
        if (showClose) {
            binding.closeImage.visibility = View.VISIBLE
        } else {
            binding.closeImage.visibility = View.GONE
        }
    }

    private fun onBackClicked(v: View) {
        // Going through the dispatcher lets any enabled back callbacks handle the press first,
        // before the default back behaviour runs.
        this.onBackPressedDispatcher.onBackPressed()
    }

    private fun onCloseClicked(v: View) {
        this.finish()
    }

    /* -------------------------------------------------------------------------- */
    /*  OTP result → open the eSIM auth page on success                           */
    /* -------------------------------------------------------------------------- */
    private fun onOtpResult(result: ActivityResult) {
        // Success needs both RESULT_OK and a true "result_success" extra. Missing data or a
        // missing extra counts as false, and then nothing happens.
        if (result.resultCode == RESULT_OK) {
            val data: Intent? = result.data
            val isSuccess = data?.getBooleanExtra("result_success", false) ?: false

            if (isSuccess) {
                startESimAuthPage()
            }
        }
    }

    /* -------------------------------------------------------------------------- */
    /*  Alert dialog helper                                                       */
    /* -------------------------------------------------------------------------- */
    fun showErrorDialog(
        title: String = getString(R.string.systemerror_title),
        content: String = getString(R.string.systemerror),
        bt: Array<String> = arrayOf(getString(R.string.sure))
    ) {

        // With no arguments, the sheet shows the system error title and message with a single
        // confirm button.
        AlertBottomSheet(this).apply {
            setDialogTitle(title)
            setContent(content)
            setButtonTexts(bt)
            setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
                override fun action(view: View, index: Int) {

                }

            })
        }.show()
    }
    /* -------------------------------------------------------------------------- */
    /*  Lifecycle                                                                 */
    /* -------------------------------------------------------------------------- */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.logInfo(TAG, "onCreate")
        // binding must be set before setStatusBar, because that method pads binding.toolbar.
        binding = ActivityEsimBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setStatusBar()
        binding.backImage.setOnClickListener {
            onBackClicked(it)
        }
        binding.closeImage.setOnClickListener {
            onCloseClicked(it)
        }

        val status = intent.extras?.getString(ESIM_STATUS_BUNDLE_KEY)
        val tid = intent.extras?.getString(ESIM_TID_BUNDLE_KEY)
        val activationCode = intent.extras?.getString(ESIM_ACTIVATION_CODE_BUNDLE_KEY)
        val urlList = intent.extras?.getStringArray(ESIM_URL_LIST_BUNDLE_KEY)

        // A status is always required, and a tid is required unless the status is INSTALLED. For
        // example, status "2" with no tid continues, but status "1" with no tid closes the
        // activity.
        if (status.isNullOrEmpty() || (tid.isNullOrEmpty() && status != INSTALLED)) {
            finish()
            return
        }
        // tid can still be null here, but only when the status is INSTALLED.
        viewModel.setApplyNo(tid)

        viewModel.setSmdpAddress(activationCode)
        // Only NO_RECORD, RELEASED and INSTALLED add a fragment; ERROR ("3") shows an error
        // dialog. Any other status leaves the container empty.
        when (status) {
            NO_RECORD ->
                FragmentUtils.addFragment(
                    supportFragmentManager,
                    EsimStepFragment.newInstance(urlList ?: emptyArray()),
                    R.id.custom_Layout,
                    null,
                    false,
                    true,
                    false
                )

            RELEASED ->
                if (viewModel.isEuiccAvailable(this)) {
                    FragmentUtils.addFragment(
                        supportFragmentManager,
                        EsimMenuFragment.newInstance(),
                        R.id.custom_Layout,
                        null,
                        false,
                        true,
                        false
                    )
                } else {
                    FragmentUtils.addFragment(
                        supportFragmentManager,
                        EsimTitleFragment.newInstance(),
                        R.id.custom_Layout,
                        null,
                        false,
                        true,
                        false
                    )
                }

            INSTALLED -> {
                // For an installed eSIM, the activity goes straight to the result screen in its
                // "success" state.
                FragmentUtils.addFragment(
                    supportFragmentManager,
                    EsimResultFragment.createWithStatus("success"),
                    R.id.custom_Layout,
                    null,
                    false,
                    true,
                    false
                )
            }

            ERROR -> showErrorDialog()
        }

    }


    @Suppress("DEPRECATION")
    fun setStatusBar() {
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        // LAYOUT_FULLSCREEN draws the content under the status bar, and LIGHT_STATUS_BAR switches
        // the status bar icons to dark for a light background.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // Because the content extends under the transparent status bar, the toolbar is padded by
        // the status bar height to keep its title below it.
        binding.toolbar.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0)
    }

    fun startESimAuthPage() {
        // last() throws on an empty list, so this needs at least one added fragment. When the
        // status was ERROR or unknown, no fragment was added.
        val checkFragments = supportFragmentManager.fragments
        // The most recently added fragment is hidden and EsimAuthFragment is placed in the same
        // container.
        FragmentUtils.hideAndReplaceFragment(
            supportFragmentManager,
            checkFragments.last(),
            EsimAuthFragment(),
            R.id.custom_Layout,
            null,
            true,
            true,
            false
        )
    }

    fun startOtpVerification() {
        // The result of this launch returns through otpLauncher to onOtpResult.
        OtpVerificationActivity.launch(otpLauncher, this, "eSIM")
    }

    companion object {

        private val TAG = EsimActivity::class.java.simpleName

        /**
         * 錯誤代碼，需要跳出錯誤訊息
         */
        const val ERROR = "3"

        /**
         * 未下載
         */
        const val NO_RECORD = "0"

        /**
         * 已下載但尚未安裝
         */
        const val RELEASED = "1"

        /**
         * 已安裝
         */
        const val INSTALLED = "2"

        /**
         * 狀態代碼的資料包key
         */
        const val ESIM_STATUS_BUNDLE_KEY = "status"

        /**
         * eSIM申辦序號資料包key
         */
        const val ESIM_TID_BUNDLE_KEY = "tid"

        /**
         * eSIM綁定資料包key
         */
        const val ESIM_ACTIVATION_CODE_BUNDLE_KEY = "activationCode"

        /**
         * 帶有額外說明的URL資料包key
         */
        const val ESIM_URL_LIST_BUNDLE_KEY = "urlList"

    }
}
