/*
 * Gives page script one postMessage entry that acts on a weakly held activity. A non-empty message
 * starting with http, which also matches https, goes to openBrowserURL. The exact text
 * closeWebView finishes the activity. Any other text, or an activity that is gone or of another
 * class, is ignored.
 */
package com.ixvinix.pt.customerservice.jsInterface;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.activity.BolttechWebViewActivity;

import java.lang.ref.WeakReference;

/**
 * JavaScript bridge for BolttechWebViewActivity.
 * A message starting with "http" is opened in the browser, "closeWebView" finishes the activity.
 */
public final class BolttechJsInterface {
    public static final Companion Companion = new Companion();
    private WeakReference<AppCompatActivity> activityRef;

    public BolttechJsInterface(AppCompatActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @JavascriptInterface
    public void postMessage(final String msg) {
        // Bridge calls arrive off the main thread, so the work that touches the activity is posted
        // to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            AppCompatActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity instanceof BolttechWebViewActivity) {
                if (!TextUtils.isEmpty(msg)) {
                    if(msg.startsWith("http"))
                        ((BolttechWebViewActivity) activity).openBrowserURL(msg);
                    else if("closeWebView".equals(msg)){
                        ((BolttechWebViewActivity) activity).finish();
                    }
                }
            }
        });
    }

    public static final class Companion {
        private Companion() {}
    }
}
