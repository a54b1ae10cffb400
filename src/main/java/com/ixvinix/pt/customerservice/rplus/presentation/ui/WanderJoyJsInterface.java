/*
 * Bridges WebView script to native code: when the page calls OPENWANDERJOYSDK, the call is logged
 * and handed to the WanderJoyGuideCallback given at construction.
 */
package com.ixvinix.pt.customerservice.rplus.presentation.ui;

import android.webkit.JavascriptInterface;

import com.ixvinix.pt.customerservice.common.AppLogger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * JavaScript interface for handling messages from the WanderJoy Guide HTML page
 */
public final class WanderJoyJsInterface {
    private static final String TAG = WanderJoyJsInterface.class.getSimpleName();
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;


    private final WanderJoyGuideCallback callback;

    public WanderJoyJsInterface(WanderJoyGuideCallback wanderJoyGuideCallback) {
        Intrinsics.checkNotNullParameter(wanderJoyGuideCallback, "callback");
        this.callback = wanderJoyGuideCallback;
    }

    /**
     * The annotation exposes this method to script once the object is added to a WebView; such
     * calls run on a WebView background thread, so the callback runs there too.
     */
    @JavascriptInterface
    public final void OPENWANDERJOYSDK() {
        AppLogger.logDebug(TAG, "JavaScript called: OPENWANDERJOYSDK - Starting WanderJoy SDK");
        this.callback.onStartWanderJoy();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
