/*
 * Bridges a page loaded in a WebView to the app: the page calls openLink with a URL, and the
 * bridge hands it to the fragment it was created with. Methods marked @JavascriptInterface are
 * called on a WebView thread, so openLink posts the work to the main looper before touching the
 * fragment. Only a CardApplyFragment2 acts on the URL; any other fragment, or one already
 * garbage-collected, leaves the call with no effect.
 */
package com.ixvinix.pt.customerservice.Fragment.JointNameCard;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class JointNameCardJsInterface {
    private final String tag ;
    /**
     * Held weakly so the bridge does not keep the fragment alive; once it is collected, get
     * returns null and dispatchUrl does nothing.
     */
    private WeakReference fragmentRef;
    private AppCompatActivity activity;
    private CustomerParam customerParam ;

    public JointNameCardJsInterface(AppCompatActivity activity,Fragment f) {
        tag = "JavaScriptInterface";
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(f, "f");
        fragmentRef = new WeakReference<>(f);
        this.activity = activity;
        customerParam =new CustomerParam();
    }

    private static final void dispatchUrl(JointNameCardJsInterface bridge, String url) {
        Intrinsics.checkNotNullParameter(bridge, "bridge");
        Intrinsics.checkNotNullParameter(url, "url");
        Fragment fragment = (Fragment) bridge.fragmentRef.get();
        if (fragment instanceof CardApplyFragment2) {
            ((CardApplyFragment2) fragment).openBrowser(url);
        }
    }

    @JavascriptInterface
    public final void openLink(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        AppLog.logDebug(this.tag,"openLink");
        // Moves the call from the WebView's thread to the main thread, where fragment methods can
        // run.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public final void run() {
                dispatchUrl(JointNameCardJsInterface.this, url);
            }
        });
    }
}
