/*
 * Receives calls from page script and relays each one to an AppFuncHandler that is held only
 * weakly, so the bridge never keeps the handler alive. Once the handler has been collected, every
 * call does nothing.
 */
package com.ixvinix.pt.customerservice.jsInterface;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

/** JS bridge exposed as AppFunc; forwards calls to an AppFuncHandler. */
public final class AppFuncJsInterface {
    /**
     * This is a raw WeakReference, so each method casts the value returned by get() back to
     * AppFuncHandler.
     */
    private final WeakReference handlerRef;

    public AppFuncJsInterface(AppFuncHandler handler) {
        this.handlerRef = new WeakReference<>(handler);
    }

    @JavascriptInterface
    public void launchScanner(String service) {
        AppFuncHandler h = (AppFuncHandler) handlerRef.get();
        // the scanner is only launched when the handler is an Activity, on its UI thread
        if (h != null && h instanceof Activity){
            ((Activity)h).runOnUiThread(() -> {h.launchScanner();});
        }
    }

    /**
     * Unlike launchScanner, this call and the two below run on the thread that invoked the bridge
     * method, not the UI thread, and they accept any handler, not only an Activity.
     */
    @JavascriptInterface
    public void authenticate() {
        AppFuncHandler h =  (AppFuncHandler) handlerRef.get();
        if (h != null) {
            h.authenticate();
        }
    }

    @JavascriptInterface
    public void setupSecCode(final String ipCheckValue) {
        AppFuncHandler h =  (AppFuncHandler) handlerRef.get();
        if (h != null) {
            h.setupSecCode(ipCheckValue);
        }
    }

    @JavascriptInterface
    public void resetSecCode() {
        AppFuncHandler h =  (AppFuncHandler) handlerRef.get();
        if (h != null) {
            h.resetSecCode();
        }
    }
}
