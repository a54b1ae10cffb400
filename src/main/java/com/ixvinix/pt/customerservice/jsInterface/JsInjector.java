package com.ixvinix.pt.customerservice.jsInterface;

import android.webkit.WebView;

import com.ixvinix.pt.customerservice.common.AppLogger;

/** Injects the two JS bridges (CsApp, AppFunc) into a WebView and evaluates scripts in it. */
public final class JsInjector {
    public void addCsAppInterface(WebView webView, BrowserHandler handler) {
        // The name is the global object page script calls, as in CsApp.openBrowser(url).
        webView.addJavascriptInterface(new BrowserJsInterface(handler), "CsApp");
    }

    public void addAppFuncInterface(WebView webView, AppFuncHandler handler) {
        webView.addJavascriptInterface(new AppFuncJsInterface(handler), "AppFunc");
    }

    public void evaluateScript(WebView webView, String js) {
        AppLogger.logDebug("JSInjector", "evaluate - javascript:" + js);
        // The result callback is null, so any value the script returns is discarded.
        webView.evaluateJavascript("javascript:" + js, null);
    }
}
