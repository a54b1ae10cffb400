/*
 * Backs the two-button dialog shown when camera permission is denied. Both buttons end the
 * WebFragment's pending upload, and only the first also opens RuntimeMap_Activity.
 */
package com.ixvinix.pt.customerservice.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.activity.RuntimeMap_Activity;

/** 相機權限被拒時, 權限提示對話框按鈕的監聽.
 */
class ChooserActionListener implements ButtonAlertDialog.AlertButtonListener {

    final WebFragment fragment;

    /** 建構子.
     *
     * @param fragment 呼叫的父類別
     */
    ChooserActionListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void action(View v, int position) {
        // The WebView's file request is answered with an empty array before it is cleared, so the
        // page's upload ends.
        if (fragment.filePathCallback != null)
            fragment.filePathCallback.onReceiveValue(new Uri[]{});
        fragment.filePathCallback = null;

        if (position == 0) {
            Intent i = new Intent(fragment.hostActivity, RuntimeMap_Activity.class);
            fragment.startActivity(i);
        }
    }

}
