package com.brirevio.rplus.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirevio.rplus.R;

/**
 * Client of the full-screen web view: pages load inside it, and the activity's loading indicator
 * shows while a page loads.
 */
public final class FullScreenWebViewClient extends WebViewClient {

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        setLoadingVisible(view, true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        setLoadingVisible(view, false);
    }

    // The indicator is looked up from the web view's root, so a layout without it is left alone.
    private static void setLoadingVisible(WebView view, boolean visible) {
        View loading = view.getRootView().findViewById(R.id.loading);
        if (loading != null) {
            loading.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
