/*
 * Bottom-sheet button listener whose action ignores both the tapped view and the button index.
 */
package com.ixvinix.pt.customerservice.Fragment.bill

import android.view.View

import com.ixvinix.pt.customerservice.AlertBottomSheet

class EmptyActionListener : AlertBottomSheet.ButtonActionListener {
    override fun action(view: View?, index: Int) {
    }
}
