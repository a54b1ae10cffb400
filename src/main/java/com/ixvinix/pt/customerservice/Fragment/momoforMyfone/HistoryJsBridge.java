/*
 * Exposes one method to JavaScript in a WebView. The method forwards a URL to the fragment's
 * openExternalUrl on the main thread. The fragment is held weakly, so the bridge does not keep it
 * alive. If the fragment is gone or is not a MomoFragment, the call does nothing.
 */
package com.ixvinix.pt.customerservice.Fragment.momoforMyfone;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public final class HistoryJsBridge {
    private WeakReference<Fragment> fragmentRef;
    private AppCompatActivity activity;

    public HistoryJsBridge(AppCompatActivity activity, Fragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
        this.activity = activity;
    }

    @JavascriptInterface
    public final void MoQueryHistory(String url) {
        // JavaScript interface methods are called off the main thread, so the work is posted to
        // the main looper before touching the fragment.
        new Handler(Looper.getMainLooper()).post(() -> loadUrlOnFragment(this, url));
    }

    private static final void loadUrlOnFragment(HistoryJsBridge bridge, String url) {
        Fragment fragment = (Fragment)bridge.fragmentRef.get();

        // A cleared reference yields null, which fails instanceof, so the URL is dropped.
        if(fragment instanceof MomoFragment){
            ((MomoFragment)fragment).openExternalUrl(url);
        }
    }
}
