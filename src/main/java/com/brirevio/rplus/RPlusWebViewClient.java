/*
 * Closes the web view when a back navigation lands on a blank page. On each page start it consumes
 * the activity's pending-back flag; if the new URL is exactly "about:blank", it calls closeWebview
 * instead of the normal page-start handling.
 */
package com.brirevio.rplus;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;

public final class RPlusWebViewClient extends WebViewClient {
    public final RPlusActivity activity;

    public RPlusWebViewClient(RPlusActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (this.activity.webviewBackPending) {
            this.activity.webviewBackPending = false;
            if (Intrinsics.areEqual(url, "about:blank")) {
                this.activity.closeWebview();
                return;
            }
        }
        super.onPageStarted(view, url, favicon);
    }
}
