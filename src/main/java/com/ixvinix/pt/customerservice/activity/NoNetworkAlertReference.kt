package com.ixvinix.pt.customerservice.activity

/**
 * Reference callback for showing no network alert
 */
internal class NoNetworkAlertReference(
    private val activity: MainActivity
) : (Boolean) -> Unit {
    override fun invoke(data: Boolean) {
        // Passes the flag straight through to the activity's no-network alert.
        activity.newNoNetworkAlert(data)
    }
}
