/*
 * Lets page JavaScript report the outcome of a card application to a CardApplyFragment2. The
 * WebView calls applyCardFail and applyCardSuccess on a background thread, so each posts to the
 * main looper. There, backFromFragment calls onBackPressed and refreshFragment calls
 * onApplyCompleted. The fragment is held through a WeakReference, so a callback after it has been
 * collected does nothing.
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

public final class PlccJsInterface {
    private final String tag;
    private WeakReference fragmentRef;
    private AppCompatActivity activity;
    private CustomerParam helper;

    public PlccJsInterface(AppCompatActivity activity, Fragment f) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(f, "f");
        this.tag = "JavaScriptInterface";
        this.fragmentRef = new WeakReference(f);
        this.activity = activity;
        this.helper = new CustomerParam();
    }

    private static final void backFromFragment(PlccJsInterface bridge) {
        Intrinsics.checkNotNullParameter(bridge, "bridge");
        WeakReference ref = bridge.fragmentRef;
        Intrinsics.checkNotNull(ref);
        Fragment f = (Fragment) ref.get();
        // A cleared reference or a fragment of another type fails instanceof, so nothing happens.
        if (f instanceof CardApplyFragment2) {
            ((CardApplyFragment2) f).onBackPressed();
        }
    }

    private static final void refreshFragment(PlccJsInterface bridge) {
        Intrinsics.checkNotNullParameter(bridge, "bridge");
        WeakReference ref = bridge.fragmentRef;
        Intrinsics.checkNotNull(ref);
        Fragment f = (Fragment) ref.get();
        if (f instanceof CardApplyFragment2) {
            ((CardApplyFragment2) f).onApplyCompleted();
        }
    }

    @JavascriptInterface
    public final void applyCardFail() {
        AppLog.logDebug(this.tag, "applyCardFail");
        // Fragment calls must run on the main thread, and JavascriptInterface methods are not
        // called on it.
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(() -> {
            PlccJsInterface.backFromFragment(this);
        });
    }

    @JavascriptInterface
    public final void applyCardSuccess() {
        AppLog.logDebug(this.tag, "applyCardSuccess");
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(() -> {
            PlccJsInterface.refreshFragment(this);
        });
    }
}
