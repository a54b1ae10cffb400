/*
 * Handles an AlertBottomSheet button press by closing the sheet, then showing the no-network alert
 * again if the device is still offline.
 */
package com.ixvinix.pt.customerservice.activity

import android.view.View
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.util.NetworkUtils

/**
 * Dialog Action Listener for buttons
 */
internal class DialogActionListener(
    private val dialogFragment: AlertBottomSheet,
    private val activity: MainActivity
) : AlertBottomSheet.ButtonActionListener {
    override fun action(view: View?, type: Int) {
        // The view and button type are ignored, so every button dismisses the sheet first.
        dialogFragment.dismiss()
        if (!NetworkUtils.isNetworkAvailable(activity.mActivity)) {
            activity.newNoNetworkAlert(false)
        }
    }
}
