package com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalFragment;

import java.lang.ref.WeakReference;

/**
 * The "Twmcs" bridge of the digital-life service pages and the quick-renewal page. Calls arrive on
 * a WebView thread and are passed to the hosting fragment on the main thread. The fragment is held
 * weakly, so once it is gone the calls do nothing.
 */
public final class ProjectDJsBridge {
    private final String tag = "JavaScriptInterface";
    private final AppCompatActivity activity;
    private final WeakReference<Fragment> fragmentRef;

    public ProjectDJsBridge(AppCompatActivity activity, Fragment f) {
        this.activity = activity;
        this.fragmentRef = new WeakReference<>(f);
    }

    /**
     * Opens the link outside the app.
     */
    @JavascriptInterface
    public void openLink(String url) {
        AppLog.logDebug(tag, "openLink");
        new Handler(Looper.getMainLooper()).post(() -> {
            Fragment f = fragmentRef.get();
            if (f instanceof ServiceWebFragment) {
                ((ServiceWebFragment) f).openBrowser(url);
            } else if (f instanceof FastRenewalFragment) {
                ((FastRenewalFragment) f).openExternalUrl(url);
            }
        });
    }

    /**
     * The page finished its flow: the service page closes and marks the service screen for
     * reloading.
     */
    @JavascriptInterface
    public void bindingAccountSuccess() {
        AppLog.logDebug(tag, "bindingAccountSuccess");
        new Handler(Looper.getMainLooper()).post(() -> {
            Fragment f = fragmentRef.get();
            if (f instanceof ServiceWebFragment) {
                ((ServiceWebFragment) f).closeFragment();
            }
        });
    }

    /**
     * The page gave up: the same as pressing back.
     */
    @JavascriptInterface
    public void bindingAccountFail() {
        AppLog.logDebug(tag, "bindingAccountFail");
        new Handler(Looper.getMainLooper()).post(() -> {
            Fragment f = fragmentRef.get();
            if (f instanceof ServiceWebFragment) {
                ((ServiceWebFragment) f).onBackPressed();
            } else if (f instanceof FastRenewalFragment) {
                ((FastRenewalFragment) f).onBackPressed();
            }
        });
    }
}
