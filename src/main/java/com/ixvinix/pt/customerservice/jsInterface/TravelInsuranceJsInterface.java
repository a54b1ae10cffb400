/*
 * Exposes closeWebView to page script. It finishes the weakly held activity when that activity is
 * still alive and is a TravelInsuranceWebViewActivity; otherwise the call does nothing.
 */
package com.ixvinix.pt.customerservice.jsInterface;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.activity.TravelInsuranceWebViewActivity;

import java.lang.ref.WeakReference;

/**
 * JS bridge for Travel Insurance WebView.
 * Allows JS to call closeWebView().
 */
public final class TravelInsuranceJsInterface {
    public static final Companion Companion = new Companion();
    /**
     * Held weakly so that the bridge, which the WebView keeps, does not hold a finished activity
     * in memory.
     */
    private WeakReference<AppCompatActivity> activityRef;

    public TravelInsuranceJsInterface(AppCompatActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Finishes the TravelInsuranceWebViewActivity on the UI thread.
     */
    @JavascriptInterface
    public void closeWebView() {

        // Posting to the main looper moves finish() off the bridge thread that the call arrives
        // on.
        new Handler(Looper.getMainLooper()).post(() -> {
            AppCompatActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity instanceof TravelInsuranceWebViewActivity) {
                ((TravelInsuranceWebViewActivity) activity).finish();
            }
        });
    }

    public static final class Companion {
        private Companion() {}
    }
}
