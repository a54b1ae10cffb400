/*
 * Shows a customer-service web page for one service item inside a WebView and steers its
 * navigation. onCreate builds the start URL from the fragment arguments, onCreateView sets up the
 * WebView, and onViewCreated loads the page and records the site prefix. PageClient keeps
 * same-site links in the WebView, asks for confirmation before apply-service links, and opens
 * app-store or external links outside it. It also times each page load and sets the toolbar title.
 * The serviceMessageEnabled flag is shared by the link handler, the confirmation dialog, the title
 * logic and back handling.
 */
package com.ixvinix.pt.customerservice.Fragment.benefits;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.firebase.perf.metrics.Trace;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.NetworkUtils;
import com.ixvinix.pt.customerservice.util.PhoneFormatter;
import com.ixvinix.pt.customerservice.util.UrlOpener;

import java.net.HttpURLConnection;
import java.net.URLDecoder;

public class ServiceWebFragment extends BaseFragment {
    private final String tag = ServiceWebFragment.class.getName();
    private WebView webView;
    /**
     * baseUrl is the part of url before "/cs/", set in loadPageUrl; shouldOverrideUrlLoading uses
     * it to tell same-site links from external ones.
     */
    private String title, serviceItem, url, baseUrl;
    private final String marketHost = "market.android.com/";
    private final String playStoreHost = "play.google.com/store/apps/";
    private final String applyPath = "/API/applyValueAddService?";
    private final String marketScheme = "market://";
    /**
     * When true, apply-service links are intercepted and a confirmation is shown. Confirming sets
     * it to false so the link can load, and the title logic in onPageFinished reads it too.
     */
    private boolean serviceMessageEnabled = true;
    /**
     * Holds the performance trace of the current main-frame load between onPageStarted and
     * onPageFinished or an HTTP error.
     */
    private Trace trace = null;
    private CustomerParam settings;

    @Override
    public void onBackPressed() {
        AppLog.logDebug(tag, " onBackPressed");
        // Re-arms the apply-service confirmation so a link opened after going back asks again.
        serviceMessageEnabled = true;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new CustomerParam();
        Bundle extras = getArguments();
        // The arguments are expected to carry "title" and "service_item"; title is dereferenced
        // without a null check, and without arguments url stays null.
        if (extras != null) {

            serviceItem = extras.getString("service_item");
            title = extras.getString("title");

                if (CustomerParam.
                isAbTestEnabled(activity) && !settings.isPrepaidUser(activity)) {
                setNewToolBarTitle(title.replace("\n", ""), false, false, true);
            } else {
                    setToolBarTitle(title.replace("\n", ""));
            }

            url = buildServiceUrl(serviceItem);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        initWebView(view);
        // Resize mode lets the page shrink above the soft keyboard while this view is shown;
        // onDestroyView puts back a no-adjust, always-hidden mode.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After onDestroyView has run, webView is already null, so the WebView is not destroyed
        // twice.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtilsKt.applyInsetsPadding((LinearLayout) view.findViewById(R.id.root),
                StatusBarMode.StatusBarAndActionBar);
        // The view exists by now, so initWebView has set webView and loadPageUrl does not skip the
        // load.
        loadPageUrl(url);
    }

    private void showServiceMessageDialog(String url) {
        // Takes everything after "service_message=", which is 16 characters long, and URL-decodes
        // it as UTF-8. The link is expected to carry that parameter. If decoding fails, the raw
        // text is shown.
        String rtnMsg = url.substring(url.indexOf("service_message=", 0) + 16);
        try {
            rtnMsg = URLDecoder.decode(rtnMsg, "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
        dialog.setDialogTitle("");
        dialog.setContent(rtnMsg);
        dialog.setButtonTexts(new String[]{activity.getString(R.string.sure), activity.getString(R.string.cancel)});
        dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(View v, int which) {
                // Only the first button, "sure", acts. It clears the flag and loads the
                // intercepted URL. Cancel just closes the dialog, so the page does not navigate.
                switch (which) {
                    case 0:
                        serviceMessageEnabled = false;
                        webView.loadUrl(url);
                        break;
                }
            }
        });
        dialog.show();
    }

    private String buildServiceUrl(String serviceItem) {
        // Adds os, ver, token and service_item as encoded query parameters to the configured base
        // URL, so the page can identify the caller and the item.
        Uri.Builder b = Uri.parse(CustomerParam.serviceBaseUrl).buildUpon();
        b.appendQueryParameter("os", "android");
        b.appendQueryParameter("ver", CustomerParam.appVersion);
        b.appendQueryParameter("token", CustomerParam.token);
        b.appendQueryParameter("service_item", serviceItem);
        String url = b.build().toString();
        AppLog.logDebug(tag, " url=" + url);
        return url;
    }

    private String toMarketUri(String url) {
        if (url.contains(marketHost)) {
            return marketScheme + url.substring(url.indexOf(marketHost, 0) + 19);
        }
        if (url.contains(playStoreHost)) {
            return marketScheme + url.substring(url.indexOf(playStoreHost, 0) + 27);
        }
        return "";
    }

    private boolean isApplyServiceUrlString(String url) {
        return url.contains(applyPath);
    }

    private boolean containsMarketHost(String url) {
        return url.contains(marketHost) || url.contains(playStoreHost);
    }

    private void loadPageUrl(String url) {
        if (webView != null) {
            // The prefix comes from the url field, not the parameter. It holds only because
            // onViewCreated passes that field. The field must contain "/cs/", because indexOf
            // would give -1 and substring would throw.
            baseUrl = url.substring(0, this.url.indexOf("/cs/", 0));
            AppLog.logDebug(tag, "loadUrl = " + baseUrl);
            webView.loadUrl(url);
        }
    }

    private void openMarketLink(String url) {
        AppLog.logDebug(tag, "toPage url=" + url);
        url = toMarketUri(url);
        UrlOpener.openUrl(activity, url);
    }

    public void errorAlert() {
        // The alert needs a hosting activity, so it does nothing once the fragment is detached. A
        // network check picks the message, and OK pops this fragment off the back stack.
        if (isAdded() == false) return;
        try {
            String msg = activity.getString(R.string.systemerror);
            if (NetworkUtils.isNetworkAvailable(activity) == false)
                msg = activity.getString(R.string.networkerror);
            ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
            dialog.setDialogTitle("");
            dialog.setContent(msg);
            dialog.setButtonTexts(new String[]{activity.getString(R.string.sure)});
            dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View v, int which) {
                    FragmentUtils.popBackStack(activity.getSupportFragmentManager(), false);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initWebView(View view) {
        webView = (WebView) view.findViewById(R.id.webview);
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setScrollbarFadingEnabled(false);
        webView.requestFocus();
        WebSettings wSet = webView.getSettings();
        // JavaScript and DOM storage are on because the service pages are script-driven, and zoom
        // is turned off.
        wSet.setJavaScriptEnabled(true);
        wSet.setDomStorageEnabled(true);
        wSet.setLoadsImagesAutomatically(true);
        wSet.setSupportZoom(false);

    }

    private class PageClient extends WebViewClient {
        public PageClient() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Stops the trace with 200. If onReceivedHttpError already closed it with the real
            // status, trace is null and this step is skipped.
            if (trace != null) {
                PerfTraceHelper.instance.stopTraceWithCode(trace, HttpURLConnection.HTTP_OK);
            }

            try {
                AppLog.logDebug(tag, " onPageFinished url : " + url);
                ((CustomActivity) activity).dismissProgressAlert();
                // When the flag is false, an apply-service link was just confirmed. In that case
                // the old toolbar shows a fixed title instead of the page title.
                if (serviceMessageEnabled) {
                    if (CustomerParam.
                        isAbTestEnabled(activity) && !settings.isPrepaidUser(activity)) {
                        setNewToolBarTitle(title.replace("\n", ""), false, false, true);
                    } else {
                        setToolBarTitle(title.replace("\n", ""));
                    }
                } else {
                    if (CustomerParam.
                        isAbTestEnabled(activity) && !settings.isPrepaidUser(activity)) {
                        setNewToolBarTitle(title.replace("\n", ""), false, false, true);
                    } else {
                        setToolBarTitle(activity.getString(R.string.shanghai_title));
                    }
                }

                // This block runs after the flag-based choice on every finished page, so its title
                // call is the last one applied.
                if (CustomerParam.
                    isAbTestEnabled(activity) && !settings.isPrepaidUser(activity)) {
                    setNewToolBarTitle(" ", false, false, true);
                } else {
                    setToolBarTitle();
                }
            } catch (Exception e) {
                AppLog.logExceptionWithMessage(tag, e);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Starts a new trace for each page start. The previous one is replaced, not stopped.
            trace = PerfTraceHelper.instance.startWebViewTrace(url);
            try {
                AppLog.logDebug(tag, " onPageStarted url : " + url);
                AppLog.logDebug(tag, " onPageStarted mUrl : " + ServiceWebFragment.this.url);
                ((CustomActivity) activity).showProgressAlert(false, "");
            } catch (Exception e) {
                AppLog.logExceptionWithMessage(tag, e);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only main-frame errors end the trace, because subresource failures do not mean the
            // page failed. Clearing trace stops onPageFinished from logging a 200 as well.
            if (trace != null && request.isForMainFrame()) {
                PerfTraceHelper.instance.stopTraceWithCode(trace, errorResponse.getStatusCode());
                trace = null;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLog.logDebug(tag, " shouldOverrideUrlLoading url : " + url);
            AppLog.logDebug(tag, " shouldOverrideUrlLoading loadUrl : " + baseUrl);
            // Same-site links return false so the WebView loads them itself. The one exception is
            // an apply-service link while the flag is set: it is held back (true) until the dialog
            // is confirmed.
            if (url.contains(baseUrl)) {
                if (serviceMessageEnabled && isApplyServiceUrlString(url)) {
                    showServiceMessageDialog(url);
                    return true;
                }

                // Any other same-site navigation re-arms the confirmation after a confirmed apply
                // link has gone through.
                serviceMessageEnabled = true;
            } else {
                if (containsMarketHost(url)) {
                    // Tries to launch the installed app named by the link's "id" parameter.
                    // getLaunchIntentForPackage returns null when the package is not installed.
                    // The resulting NullPointerException then falls back to opening the store
                    // link, and any other failure shows the error alert.
                    String pName = PhoneFormatter.getQueryParam(url, "id", false);
                    if (!TextUtils.isEmpty(pName)) {
                        try {
                            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(pName);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            startActivity(intent);
                        } catch (NullPointerException e) {
                            openMarketLink(url);
                        } catch (Exception e) {
                            errorAlert();
                        }
                    } else {
                        openMarketLink(url);
                    }
                } else {
                    ((CustomActivity) activity).openBrowserURL(url);
                }

                // Every external link is handled outside the WebView, so the WebView never loads
                // it itself.
                return true;
            }

            return false;
        }
    }

    class ChromeClient extends WebChromeClient {
        public ChromeClient() {
        }

        @Override
        public boolean onJsAlert(final WebView view, String url, String message,
                                 final JsResult result) {
            try {

                // Shows a native dialog in place of the WebView's own alert. Returning true tells
                // the WebView the alert is handled.
                new AlertDialog.Builder(view.getContext())
                        .setMessage(message)
                        .setPositiveButton(activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                // The result is confirmed right away, not from the button, so the page's script
                // continues without waiting for the user to dismiss the dialog.
                result.confirm();
            } catch (Exception e) {
                AppLog.logExceptionWithMessage(tag, e);
            }
            return true;
        }
    }
}
