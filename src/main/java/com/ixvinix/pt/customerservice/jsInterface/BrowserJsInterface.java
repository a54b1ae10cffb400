package com.ixvinix.pt.customerservice.jsInterface;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

/**
 * JS bridge for CsApp.openBrowser: forwards the URL to the handler and
 * finishes the handler when it is an Activity.
 */
public final class BrowserJsInterface {
    private final WeakReference handlerRef;

    public BrowserJsInterface(BrowserHandler handler) {
        this.handlerRef = new WeakReference<>(handler);
    }

    @JavascriptInterface
    public void openBrowser(final String url) {
        // Posted to the main thread because bridge calls arrive on a WebView background thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            BrowserHandler h = (BrowserHandler) handlerRef.get();
            if (h != null) {
                h.openBrowser(url);
            }
            // An Activity handler is finished after the URL is handed over; a collected handler
            // makes this a no-op.
            if (h instanceof Activity) {((Activity)h).finish();}
        });
    }
}
