/*
 * Exposes methods to page JavaScript, letting web content close the hosting RPlusActivity, report
 * errors to the SDK callback, write log lines, switch to the action-bar web view and open deep
 * links. WebView calls these methods off the main thread. So onError, openWithActionBar and
 * handleDeeplink post their work with runOnUiThread, while eventClose and log run on the calling
 * thread.
 */
package com.brirevio.rplus.webview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.brirevio.rplus.RPlusActivity;
import com.brirevio.rplus.RPlusError;
import com.brirevio.rplus.RPlusSDK;
import com.brirevio.rplus.databinding.ActivityRplusBinding;
import com.brirevio.rplus.utils.LogLevel;
import com.brirevio.rplus.utils.RPlusLogger;

public final class JsBridge {

    public final RPlusActivity activity;

    public JsBridge(RPlusActivity activity) {
        this.activity = activity;
    }

    /**
     * Close RPlus container.
     */
    @JavascriptInterface
    public final void eventClose() {
        RPlusLogger.log(RPlusLogger.INSTANCE, LogLevel.INFO, "RPlus page closed");
        activity.finish();
    }

    /**
     * Error will be passed to caller, decide error action by caller.
     */
    @JavascriptInterface
    public final void onError(String errorCode, String errorMessage, boolean shouldFinish) {
        RPlusLogger.log(RPlusLogger.INSTANCE, LogLevel.INFO, "onError errorCode = " + errorCode + ", errorMessage = " + errorMessage);
        RPlusActivity activity = this.activity;
        activity.runOnUiThread(() -> {
            // The callback runs before finish, so the caller is notified even when shouldFinish is
            // true.
            RPlusSDK.INSTANCE.getOnErrorCallBack().invoke(new RPlusError(errorCode, errorMessage));
            if (shouldFinish) {
                activity.finish();
            }
        });
    }

    /**
     * Inject log to sdk for caller
     */
    @JavascriptInterface
    public final void log(String message) {
        RPlusLogger.log(RPlusLogger.INSTANCE, LogLevel.INFO, message);
    }

    /**
     * Open content in another window with action bar
     */
    @JavascriptInterface
    public final void openWithActionBar(String url) {
        RPlusLogger.log(RPlusLogger.INSTANCE, LogLevel.INFO, "Open with action bar url = " + url);
        RPlusActivity activity = this.activity;
        activity.runOnUiThread(() -> {
            RPlusLogger.log(RPlusLogger.INSTANCE, LogLevel.INFO, "Opening web with action bar, url = " + url);
            ActivityRplusBinding binding = activity.binding;
            View webviewFullScreen = binding.webviewFullScreen;
            // The full-screen view is only set to GONE, not destroyed, so its page stays loaded
            // behind the action-bar container.
            webviewFullScreen.setVisibility(View.GONE);
            View clWebviewWithActionBar = binding.clWebviewWithActionBar;
            clWebviewWithActionBar.setVisibility(View.VISIBLE);
            binding.webviewBelowActionBar.loadUrl(url);
        });
    }

    /**
     * Handle deeplink for webbase.
     */
    @JavascriptInterface
    public final void handleDeeplink(String url) {
        RPlusLogger.log(RPlusLogger.INSTANCE, LogLevel.INFO, "Handle deeplink url = " + url);
        RPlusActivity activity = this.activity;
        activity.runOnUiThread(() -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                // An ACTION_VIEW intent that no app can handle throws ActivityNotFoundException,
                // which is caught here.
                activity.startActivity(intent);
            } catch (Exception e) {
                // Reports the failure as code "-1" with shouldFinish false, so the page stays
                // open. Already on the UI thread, onError's own runOnUiThread runs at once.
                onError(
                    "-1",
                    e.toString(),
                    false
                );
            }
        });
    }
}
