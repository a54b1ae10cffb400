/*
 * Single-method callback that receives the View that was clicked.
 */
package com.ixvinix.pt.customerservice.Fragment.UUPON;

import android.view.View;

public interface ViewClickCallback {
    void onClick(View view);
}
