/*
 * Adds no overrides, so every callback keeps default WebViewClient behavior.
 */
package com.brirevio.rplus.webview;

import android.webkit.WebViewClient;

public final class RPlusWebViewClient extends WebViewClient {}
