/*
 * Exposes methods that page JavaScript in a WebView can call. Each call is logged and then posted
 * to the main thread, because these methods run off the UI thread while the fragment methods they
 * reach work with the UI. The fragment is held only weakly. If it has been collected, or is not a
 * DcbWebFragment, the posted task does nothing. Both success calls route to onSetupComplete, both
 * failure calls route to onBackPressed, and openLink routes to openBrowserUrl.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB.Auto;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import com.ixvinix.pt.customerservice.AppLog;

import kotlin.jvm.internal.Intrinsics;

public final class WebJsBridge {
    private AppCompatActivity activity;
    /**
     * Weak so the WebView holding this bridge does not keep the fragment alive. get() returns null
     * once the fragment is collected, and null fails the instanceof test.
     */
    private WeakReference fragmentRef;
    private final String tag;

    public WebJsBridge(AppCompatActivity activity, Fragment f) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(f, "f");

        tag = "JavaScriptInterface";

        fragmentRef = new WeakReference(f);
        this.activity = activity;
    }

    @JavascriptInterface
    public final void openLink(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        AppLog.logDebug(tag, "openLink");
        // A new Handler on the main looper runs the task on the UI thread. By the time it runs,
        // the fragment may already be gone.
        new Handler(Looper.getMainLooper()).post(() -> {
            WeakReference<?> ref = fragmentRef;
            Intrinsics.checkNotNull(ref);

            Fragment fragment = (Fragment) ref.get();
            if (fragment instanceof DcbWebFragment) {
                 ((DcbWebFragment) fragment).openBrowserUrl(url);
            }
        });
    }


    @JavascriptInterface
    public final void bindingAccountSuccess() {
        AppLog.logDebug(tag, "bindingAccountSuccess");
        new Handler(Looper.getMainLooper()).post(() -> {
            WeakReference<?> ref = fragmentRef;
            Intrinsics.checkNotNull(ref);

            Fragment fragment = (Fragment) ref.get();
            if (fragment instanceof DcbWebFragment) {
                ((DcbWebFragment) fragment).onSetupComplete();
            }
        });
    }

    @JavascriptInterface
    public final void bindingAccountFail() {
        AppLog.logDebug(tag, "bindingAccountFail");
        new Handler(Looper.getMainLooper()).post(() -> {
            WeakReference<?> ref = fragmentRef;
            Intrinsics.checkNotNull(ref);
            Fragment fragment = (Fragment) ref.get();
            if (fragment instanceof DcbWebFragment) {
                ((DcbWebFragment) fragment).onBackPressed();
            }
        });
    }


    @JavascriptInterface
    public final void sendRedEnvelopeSuccess() {
        AppLog.logDebug(tag, "sendRedEnvelopeSuccess");
        new Handler(Looper.getMainLooper()).post(() -> {
            WeakReference<?> ref = fragmentRef;
            Intrinsics.checkNotNull(ref);

            Fragment fragment = (Fragment) ref.get();
            if (fragment instanceof DcbWebFragment) {
                ((DcbWebFragment) fragment).onSetupComplete();
            }
        });
    }


    @JavascriptInterface
    public final void sendRedEnvelopeFail() {
        AppLog.logDebug(tag, "sendRedEnvelopeFail");
        new Handler(Looper.getMainLooper()).post(() -> {
            WeakReference<?> ref = fragmentRef;
            Intrinsics.checkNotNull(ref);

            Fragment fragment = (Fragment) ref.get();
            if (fragment instanceof DcbWebFragment) {
                ((DcbWebFragment) fragment).onBackPressed();
            }
        });
    }
}
