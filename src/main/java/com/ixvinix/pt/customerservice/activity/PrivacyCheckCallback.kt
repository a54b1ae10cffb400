/*
 * Shows the privacy alert when the server's privacy policy version differs from the one last
 * recorded for the current subscriber, whose id is decrypted from preferences. The recorded
 * version is kept in a separate preference store under Privacy_<id>.
 */
package com.ixvinix.pt.customerservice.activity

import android.text.TextUtils
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.models.VersionInfo
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.ApiCallback
import org.json.JSONObject

/**
 * Callback for checking privacy policy version
 */
internal class PrivacyCheckCallback(
    private val versionInfo: VersionInfo,
    private val activity: MainActivity
) : ApiCallback {
    override fun onComplete(response: JSONObject) {
        versionInfo.parseJson(response)
        val subscrId =
            CustomerParam.decrypt(
                PreferenceHelper.getInstance(activity).getString("subscrid")
            )
        val pref: String? =
            com.ixvinix.pt.customerservice.manager.PreferenceHelper
                .instance.readPreference("Privacy_$subscrId")
        // For example, a stored 3 and a server version 4 differ, so 4 is saved before the alert
        // shows. The alert therefore appears once per new version, and nothing is saved while the
        // activity is finishing.
        if ((TextUtils.isEmpty(pref) || pref != versionInfo.getVersion()) && !activity.isFinishing()) {
            com.ixvinix.pt.customerservice.manager.PreferenceHelper
                .instance.writePreference("Privacy_$subscrId", versionInfo.getVersion())
            activity.showPrivacyAlert(versionInfo.getVersion(), versionInfo.getUrl())
        }
    }

    override fun onFail(error: CsVolleyError) {
        // Silently fail
    }

    override fun onError(
        error: VolleyError,
        errorCode: String,
        errorMsg: String,
        errMSgDesc: String
    ) {
        // Silently fail
    }
}
