/*
 * Shows the not-logged-in landing screen, choosing which login buttons appear and where each leads
 * from the network type that CustomerParam detects and an A/B test flag. onCreate wires a
 * FullScreenAdViewModel2 whose loading LiveData toggles a progress alert and whose ad LiveData
 * sends the guest path to FullScreenAdActivity or MainActivity. It then forwards straight to the
 * activity named by "nextCls" when the launching intent asks for auto login. onResume detects the
 * network type again and rebuilds the buttons, so their behavior follows the latest detection each
 * time the screen returns. The login, guest and next-screen routes copy the launching intent's
 * extras onto the intent they start.
 */
package com.ixvinix.pt.customerservice.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.api.ApiProvider
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.db.manager.UserDataManager
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.login.data.FullScreenAdRepository
import com.ixvinix.pt.customerservice.login.domain.FullScreenAD
import com.ixvinix.pt.customerservice.login.presentation.FullScreenAdActivity
import com.ixvinix.pt.customerservice.login.presentation.FullScreenAdViewModel2
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper

/**
 * The lateinit views and helpers are assigned in onCreate before onResume runs, so
 * updateLoginButtons can use them safely in onResume.
 */
class UnLoginActivity : CustomActivity() {
    private lateinit var deviceHelper: CustomerParam
    private lateinit var twmLoginButton: Button
    private lateinit var wifiLoginButton: Button
    private lateinit var twmLoginNewButton: Button
    private lateinit var wifiLoginNewButton: Button
    private lateinit var visitorButton: TextView
    private lateinit var versionText: TextView
    private lateinit var telephonyManager: TelephonyManager
    private lateinit var insideLayout: RelativeLayout
    private var displayDensity: Float = 0f

    /**
     * Shared between the observers set in onCreate and the guest button's click listener, which
     * triggers the ad load those observers react to.
     */
    private lateinit var loginViewModel: FullScreenAdViewModel2

    /**
     * Counts stored users with isiplogin='0'. A multi-account screen opens only when at least one
     * exists and isWifi is true; otherwise OneIDLoginActivity opens. With isWifi false, the OneID
     * screen opens even if ten such users are stored. Both branches clear the "loginMethod"
     * preference, start with REQUEST_CODE_LOGIN and finish this activity.
     */
    private fun startLoginScreen(isWifi: Boolean) {
        Log.d(TAG, "→ 開啟登入畫面")
        val userManager = UserDataManager.getInstance(this@UnLoginActivity)
        val countU = userManager.countUsers("isiplogin='0'")
        if (countU > 0 && isWifi) {
            val multipleIntent =
                if (CustomerParam.isAbTestEnabled(this) && !deviceHelper.isPrepaidUser(this)) {
                    Intent(this, NewMultipleLoginActivity::class.java)
                } else {
                    Intent(this, Multiple_Login_Activity::class.java)
                }
            val extras = this.intent.extras
            extras?.let {
                multipleIntent.putExtras(it)
            }
            PreferenceHelper.getInstance(this@UnLoginActivity).putString("loginMethod", "")

            startActivityForResult(multipleIntent, REQUEST_CODE_LOGIN)
            finish()
        } else {
            val loginIntent = Intent(this, OneIDLoginActivity::class.java)
            this.intent.extras?.let { loginIntent.putExtras(it) }
            // "iswifi" carries the caller's flag, so the OneID screen can tell the local-number
            // button (false) from the other-number route (true).
            loginIntent.putExtra("iswifi", isWifi)
            loginIntent.putExtra("isclick", "isclick")

            PreferenceHelper.getInstance(this@UnLoginActivity).putString("loginMethod", "")
            Log.d(TAG, "[3] startActivityForResult 從Top按下登入")
            startActivityForResult(loginIntent, REQUEST_CODE_LOGIN)
            finish()
        }
    }

    /**
     * 依 bundle 中的 nextCls 開啟下一個畫面。
     * @param bundle 傳遞參數
     */
    private fun startNextActivity(bundle: Bundle) {
        // If "nextCls" names no loadable class, ClassNotFoundException is caught and printed, and
        // this screen stays open without finishing.
        try {
            val intentStart = Intent(this, Class.forName(bundle.getString("nextCls")))
            intentStart.putExtras(bundle)  //將資料放到Intent物件       
            if (bundle.getBoolean("needAutologin", false)) {
                intentStart.putExtra(
                    "needAutologin",
                    bundle.getBoolean("needAutologin", false)
                ) //將needAutologin放入intent物件
            }
            // A stored requestCode other than -1 is passed on, for example 5 gives
            // startActivityForResult(intent, 5). A missing key or -1 falls back to a plain
            // startActivity.
            if (bundle.containsKey("requestCode") && bundle.getInt("requestCode", -1) != -1) {
                startActivityForResult(intentStart, bundle.getInt("requestCode"))
            } else {
                startActivity(intentStart)
            }
            finish()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Offers two buttons. Index 0 opens the system Wi-Fi settings, and the listener takes no
     * action for index 1. When the user comes back, onResume detects the network type again.
     */
    private fun showNoNetworkDialog() {
        val buttonAlertDialog = ButtonAlertDialog(this@UnLoginActivity)
        buttonAlertDialog.setDialogTitle("")
        buttonAlertDialog.setAutoLinkWeb(false)
        buttonAlertDialog.setUseHtml(false)
        buttonAlertDialog.setContent(getString(R.string.nonetworkalert2))

        val buttonStrings = arrayOf(
            getString(R.string.now_setting),
            getString(R.string.no_setting)
        )
        buttonAlertDialog.setButtonTexts(buttonStrings)

        buttonAlertDialog.setListener { _, which ->
            if (which == 0) {
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                startActivity(intent)
            }
        }
        buttonAlertDialog.show()
    }

    private fun updateLoginButtons() {
        // The stage environment forces the two-button layout whatever networkType holds.
        val isWifi =
            CustomerParam.networkType == "0" || CustomerParam.environment == CustomerParam.STAGE_ENV
        // In this layout the local-number button calls startLoginScreen(false), which always leads
        // to OneID login. The other-number button passes true, which can lead to the multi-account
        // screen.
        if (isWifi) {
            twmLoginButton.text = getString(R.string.phone_number_login)
            wifiLoginButton.visibility = View.VISIBLE
            twmLoginButton.visibility = View.VISIBLE
            twmLoginButton.setOnClickListener {
                Log.d(TAG, "使用本機電話號碼自動登入")
                AnalyticsLogger.logFirebaseEvent(
                    this@UnLoginActivity,
                    "登入",
                    "使用本機門號自動登入",
                    "使用本機門號自動登入"
                )
                deviceHelper.trackClick(this, "url", "http://csapp.catch.net.tw/UIUXAutoLoginBut")
                startLoginScreen(false)
            }

            wifiLoginButton.setOnClickListener {
                Log.d(TAG, "使用其他門號登入")
                AnalyticsLogger.logFirebaseEvent(this, "登入", "使用其他門號登入", "使用其他門號登入")
                deviceHelper.trackClick(
                    this,
                    "url",
                    "http://csapp.catch.net.tw/UIUXOtherLoginBut"
                )
                startLoginScreen(true)
            }
        } else {
            // INVISIBLE hides the second button but keeps its layout space. Both listeners in this
            // branch pass true, and the text is replaced by a fixed label.
            wifiLoginButton.visibility = View.INVISIBLE
            twmLoginButton.visibility = View.VISIBLE
            twmLoginButton.text = "登入"

            twmLoginButton.setOnClickListener {
                Log.d(TAG, "使用本機電話號碼自動登入")
                AnalyticsLogger.logFirebaseEvent(
                    this,
                    "登入",
                    "使用本機門號自動登入",
                    "使用本機門號自動登入"
                )
                deviceHelper.trackClick(
                    this,
                    "url",
                    "http://csapp.catch.net.tw/UIUXOtherLoginBut"
                )
                startLoginScreen(true)
            }
            wifiLoginButton.setOnClickListener {
                Log.d(TAG, "使用其他門號登入")
                AnalyticsLogger.logFirebaseEvent(this, "登入", "使用其他門號登入", "使用其他門號登入")
                deviceHelper.trackClick(
                    this,
                    "url",
                    "http://csapp.catch.net.tw/UIUXOtherLoginBut"
                )
                startLoginScreen(true)
            }
        }

        // Under the A/B test the original buttons are set to GONE so they free their space, and
        // the "New" buttons repeat the same routing. Analytics labels here carry a "UIUX_" prefix.
        // This block runs after the one above, so its visibility settings win.
        if (CustomerParam.isAbTestEnabled(this)) {
            versionText.visibility = View.VISIBLE
            versionText.text =
                "ver " + mActivity.packageManager.getPackageInfo(mActivity.packageName, 0).versionName
            if (isWifi) {
                twmLoginNewButton.text = getString(R.string.phone_number_login)
                twmLoginButton.visibility = View.GONE
                wifiLoginButton.visibility = View.GONE
                wifiLoginNewButton.visibility = View.VISIBLE
                twmLoginNewButton.visibility = View.VISIBLE


                twmLoginNewButton.setOnClickListener {
                    Log.d(TAG, "使用本機電話號碼自動登入")
                    AnalyticsLogger.logFirebaseEvent(
                        this@UnLoginActivity,
                        "登入",
                        "使用本機門號自動登入",
                        "UIUX_使用本機門號自動登入"
                    )
                    deviceHelper.trackClick(
                        this,
                        "url",
                        "http://csapp.catch.net.tw/UIUXAutoLoginBut"
                    )
                    startLoginScreen(false)
                }

                wifiLoginNewButton.setOnClickListener {
                    Log.d(TAG, "使用其他門號登入")
                    AnalyticsLogger.logFirebaseEvent(
                        this,
                        "登入",
                        "使用其他門號登入",
                        "UIUX_使用其他門號登入"
                    )
                    deviceHelper.trackClick(
                        this,
                        "url",
                        "http://csapp.catch.net.tw/UIUXOtherLoginBut"
                    )
                    startLoginScreen(true)
                }
            } else {
                twmLoginNewButton.text = "登入"
                twmLoginButton.visibility = View.GONE
                wifiLoginButton.visibility = View.GONE
                // Outside the Wi-Fi layout only one new button stays visible, and its click passes
                // true just as the original single-button layout does.
                wifiLoginNewButton.visibility = View.GONE
                twmLoginNewButton.visibility = View.VISIBLE

                twmLoginNewButton.setOnClickListener {
                    Log.d(TAG, "使用本機電話號碼自動登入")
                    AnalyticsLogger.logFirebaseEvent(
                        this@UnLoginActivity,
                        "登入",
                        "使用本機門號自動登入",
                        "UIUX_使用本機門號自動登入"
                    )
                    deviceHelper.trackClick(
                        this,
                        "url",
                        "http://csapp.catch.net.tw/UIUXOtherLoginBut"
                    )
                    startLoginScreen(true)
                }

                wifiLoginNewButton.setOnClickListener {
                    Log.d(TAG, "使用其他門號登入")
                    AnalyticsLogger.logFirebaseEvent(
                        this,
                        "登入",
                        "使用其他門號登入",
                        "UIUX_使用其他門號登入"
                    )
                    deviceHelper.trackClick(
                        this,
                        "url",
                        "http://csapp.catch.net.tw/UIUXOtherLoginBut"
                    )
                    startLoginScreen(true)
                }
            }

            // The guest entry exists only under the A/B test. A click does not navigate directly;
            // it starts the ad load, and the ad observer in onCreate chooses the next screen.
            visitorButton.visibility = View.VISIBLE
            visitorButton.setOnClickListener {
                Log.d(TAG, "訪客用")
                AnalyticsLogger.logFirebaseEvent(
                    this,
                    "登入",
                    "訪客用",
                    "UIUX_登入_訪客用"
                )
                deviceHelper.trackClick(
                    this,
                    "url",
                    "http://csapp.catch.net.tw/UIUXGuest"
                )
                loginViewModel.loadFullScreenAd(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.unlogin_activity)

        deviceHelper = CustomerParam()

        // 初始化 Display Density
        val displayMetrics = deviceHelper.getDisplayMetrics(this)
        displayDensity = displayMetrics.density

        val apiService = ApiProvider.INSTANCE.customerServiceApi
        val repository = FullScreenAdRepository(apiService)
        // FullScreenAdViewModel2 takes a repository argument, so a factory is needed.
        // ViewModelProvider runs the initializer only when no instance is kept for this activity,
        // so after a configuration change the new repository goes unused.
        val factory = viewModelFactory { initializer { FullScreenAdViewModel2(repository) } }
        val viewModel = ViewModelProvider(
            this,
            factory
        )[FullScreenAdViewModel2::class.java]
        loginViewModel = viewModel

        // A true value shows the progress alert and false dismisses it, covering the span of the
        // guest ad request.
        loginViewModel.getLoadingLiveData().observe(this) { isLoading: Boolean? ->
            if (isLoading!!) {
                showProgressAlert(false, null)
            } else {
                dismissProgressAlert()
            }
        }

        // A non-null ad goes to FullScreenAdActivity with the launching extras, and null goes to
        // MainActivity. Both cases finish this screen, so the guest path always leaves it.
        loginViewModel.getFullScreenAdLiveData().observe(this) { data: FullScreenAD? ->
            if (data != null) {
                FullScreenAdActivity.start(
                    this,
                    data,
                    true,
                    this.intent.extras
                )
                finish()
            } else {
                MainActivity.start(this, this.intent.extras)
                finish()
            }
        }

        // 初始化 View
        twmLoginButton = findViewById(R.id.twmLogin)
        wifiLoginButton = findViewById(R.id.wifiLogin)
        visitorButton = findViewById(R.id.visitor_button)
        twmLoginNewButton = findViewById(R.id.twmLoginNew)
        wifiLoginNewButton = findViewById(R.id.wifiLoginNew)
        insideLayout = findViewById(R.id.insideLinearLayout)
        versionText = findViewById(R.id.version)

        // 只處理狀態列
        applyInsetsPadding(insideLayout, StatusBarMode.StatusBar)

        // 設定底部 padding
        insideLayout.setPadding(0, 0, 0, 10)

        // 初始化網路類型
        telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Must run before the auto-login check below, which reads CustomerParam.networkType.
        deviceHelper.detectNetworkType(this, telephonyManager)

        // 檢查是否為自動登入
        this.intent.extras?.let { b ->
            if (b.getBoolean("needAutologin", false)) {
                val pref = PreferenceHelper.getInstance(this@UnLoginActivity)
                // For the "auto" login type, networkType "0" forwards to nextCls and "3" stays on
                // this screen. Any other value shows the no-network dialog, for example "1" shows
                // the dialog and keeps the screen open.
                if (pref.getString("thisLoginType") == "auto") {
                    if (CustomerParam.networkType != "0" && CustomerParam.networkType != "3") {
                        showNoNetworkDialog()
                    } else if (CustomerParam.networkType == "3") {
                        // This return leaves onCreate from inside the inline let block, so the
                        // screen stays for manual login with buttons set up in onResume.
                        return
                    } else {
                        startNextActivity(b)
                    }
                } else {
                    // For any other login type, only "3" keeps the screen, and every other value
                    // forwards to nextCls.
                    if (CustomerParam.networkType == "3") {
                        return
                    } else {
                        startNextActivity(b)
                    }
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Detecting again here picks up network changes made while the screen was hidden, such as
        // a change made in Wi-Fi settings. updateLoginButtons then reassigns every listener from
        // the fresh value.
        telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        deviceHelper.detectNetworkType(this, telephonyManager)
        updateLoginButtons()
    }

    companion object {
        /**
         * Used as the request code for both login targets started by startLoginScreen.
         */
        const val REQUEST_CODE_LOGIN = 9999
        fun start(context: Context) {
            val intent = Intent(context, UnLoginActivity::class.java)
            // CLEAR_TASK with NEW_TASK discards the existing task and makes this screen its root,
            // and NEW_TASK also lets callers pass a context that is not an activity.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        private val TAG = UnLoginActivity::class.java.simpleName
    }
}
