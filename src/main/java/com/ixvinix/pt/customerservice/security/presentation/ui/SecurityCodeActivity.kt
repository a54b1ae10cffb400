package com.ixvinix.pt.customerservice.security.presentation.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeAction

/**
 * Hosts the security code screens: SecurityCodeFragment2 (keypad: set, change, reset, verify)
 * starts in fragment_container with the action from the intent, and switches to
 * SecurityCodeFragment for the ID-number check of a reset. The fragment returns the
 * SecurityCodeActionResult under "RESULT_DATA" (see SecurityCodeContract).
 */
class SecurityCodeActivity : CustomActivity() {

    companion object {
        private const val EXTRA_ACTION = "action"

        fun createIntent(context: Context, action: SecurityCodeAction): Intent {
            return Intent(context, SecurityCodeActivity::class.java).putExtra(EXTRA_ACTION, action)
        }
    }

    override fun setContent() {
        setContentView(R.layout.activity_security_code)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the first creation adds the keypad; after recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            val action: SecurityCodeAction? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(EXTRA_ACTION, SecurityCodeAction::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(EXTRA_ACTION)
            }
            if (action == null) {
                finish()
                return
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, SecurityCodeFragment2.newInstance(action), SecurityCodeFragment2.TAG)
                .commit()
        }
    }

    override fun NavigationIconClick() {
        onBackPressedDispatcher.onBackPressed()
    }

    fun showProgressDialog() {
        showProgressAlert(false, "")
    }

    fun dismissProgressDialog() {
        dismissProgressAlert()
    }
}
