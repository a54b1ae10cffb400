/*
 * Forwards three calls from page script to an EsimWebCallback. The method names are the names the
 * script calls, so renaming one breaks that call.
 */
package com.ixvinix.pt.customerservice.service.esim.presentation.ui;

import android.webkit.JavascriptInterface;

import kotlin.jvm.internal.Intrinsics;

public final class EsimJsBridge {

    private final EsimWebCallback callback;

    public EsimJsBridge(EsimWebCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    /**
     * WebView delivers these calls on a thread other than the main one.
     */
    @JavascriptInterface
    public void CSAPPEKYCSUCCESS() {
        callback.onSuccess();
    }

    @JavascriptInterface
    public void CSAPPEKYCRETRY() {
        callback.onRetry();
    }

    @JavascriptInterface
    public void CSAPPEKYCSTOREINFO() {
        callback.onStoreInfo();
    }
}
