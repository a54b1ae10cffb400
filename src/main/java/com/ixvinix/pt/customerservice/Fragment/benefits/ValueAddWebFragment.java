/*
 * Shows a web page of value-added services inside a WebView and keeps control over which links
 * stay in it. onCreate builds the start URL from CustomerParam values; onViewCreated loads it and
 * records its prefix before "/cs/" as baseUrl. ServiceWebViewClient keeps same-site links in the
 * WebView and sends every other link to an installed app, a market URL or UrlOpener. An
 * apply-service link followed from the home page first opens a confirmation dialog. The atHomePage
 * and returnStatus flags are shared by the client callbacks and onBackPressed, and they decide the
 * toolbar title and whether back reloads the start page or leaves the fragment.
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
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.NetworkUtils;
import com.ixvinix.pt.customerservice.util.PhoneFormatter;
import com.ixvinix.pt.customerservice.util.UrlOpener;

import java.net.URLDecoder;

public class ValueAddWebFragment extends BaseFragment {

    private final String TAG = ValueAddWebFragment.class.getName();

    /**
     * The host constants are used both to detect store links and to work out substring offsets in
     * toMarketUrl.
     */
    private final String marketHost = "market.android.com/";
    private final String playStoreHost = "play.google.com/store/apps/";

    /**
     * A link whose text contains this path is treated as a request to apply for a service, and it
     * is confirmed through a dialog before it loads.
     */
    private final String applyServicePath = "/API/applyValueAddService?";
    private final String marketScheme = "market://";

    /**
     * url is the full start address and is built once in onCreate. baseUrl is its prefix before
     * "/cs/", and shouldOverrideUrlLoading uses it to decide whether a link stays in the WebView.
     */
    private String url, baseUrl;
    private WebView webView;
    /**
     * atHomePage chooses the toolbar title and controls the apply dialog. returnStatus is set in
     * onPageStarted and is true while the shown page is not the start URL.
     */
    private boolean atHomePage = true, returnStatus = false;

    private CustomerParam apiHelper;
    /**
     * Holds the trace of the page load in progress. It is replaced on each page start and ended on
     * finish or on a main-frame HTTP error.
     */
    private Trace pageTrace = null;

    public ValueAddWebFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        apiHelper = new CustomerParam();
        // The toolbar style depends on the A/B flag and on the user not being prepaid. Either
        // branch sets the same title text.
        if (CustomerParam.isAbTestEnabled(activity) && !apiHelper.isPrepaidUser(activity)) {
            this.setNewToolBarTitle(activity.getString(R.string.recommended_title), false, false, true);
        } else {
            setToolBarTitle(activity.getString(R.string.recommended_title));
        }
        // The URL has to exist before onViewCreated calls loadPageUrl with it.
        initServiceUrl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_web, container, false);
        initWebView(rootView);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so form fields in the page
        // stay visible. onDestroyView sets a different mode again.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //補上狀態列高度防止被蓋
        LinearLayout rootLayout = (LinearLayout) view.findViewById(R.id.root);
        int statusBarHeight = DisplayUtils.getStatusBarHeight(activity);
        int actionBarHeight = DisplayUtils.getActionBarHeight(activity);
        // The top padding equals the status bar height plus the action bar height, so the page
        // starts below both bars. For example, 24 plus 56 gives 80 pixels.
        rootLayout.setPadding(0, statusBarHeight + actionBarHeight, 0, 0);

        loadPageUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((CustomActivity) activity).dismissProgressAlert();
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores a mode with the keyboard hidden and no resizing for the screens shown after
        // this fragment.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        AppLog.logDebug(TAG, " onBackPressed returnStatus : " + returnStatus);
        // Going back always counts as a return to the home page, so the next finished load shows
        // the recommended title.
        atHomePage = true;
        // When the WebView is off the start page, back reloads the start URL and does not pop the
        // fragment.
        if (returnStatus) {
            setToolBarTitle(activity.getString(R.string.recommended_title));
            setToolBarTitle();
            webView.loadUrl(url);
        } else {
            super.onBackPressed();
        }
    }


    public void initServiceUrl() {
        url = buildServiceUrl();
    }

    public void errorAlert() {
        // Returns early once the fragment is detached, because the dialog needs a live activity.
        if (!isAdded()) {
            return;
        }
        try {
            String warn = activity.getString(R.string.systemerror);
            // The network message replaces the generic system error only when no connection is
            // available.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                warn = activity.getString(R.string.networkerror);
            }

            ButtonAlertDialog warnAlert = new ButtonAlertDialog(activity);
            warnAlert.setDialogTitle("");
            warnAlert.setContent(warn);
            warnAlert.setButtonTexts(new String[]{activity.getString(R.string.sure)});
            warnAlert.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View v, int position) {
                    // Confirming the error closes this fragment by popping the back stack.
                    FragmentUtils.popBackStack(activity.getSupportFragmentManager(), false);
                }
            });
            warnAlert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initWebView(View view) {
        // Destroys a WebView kept from an earlier view before the field is pointed at the new
        // layout's WebView.
        if (webView != null) {
            webView.destroy();
        }
        webView = (WebView) view.findViewById(R.id.webview);
        // Both clients have to be set before the first loadUrl so that link routing, tracing and
        // JS alerts work from the first page.
        webView.setWebViewClient(new ServiceWebViewClient());
        webView.setWebChromeClient(new ServiceWebChromeClient());
        webView.setScrollbarFadingEnabled(false);
        webView.requestFocus();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(false);
    }

    //顯示服務更改訊息
    private void showServiceMessageDialog(final String redirectUrl) {
        final String posi = activity.getString(R.string.sure);
        final String nega = activity.getString(R.string.cancel);

        // Takes everything after "service_message=", a 16-character key, as the message. If
        // decoding fails the raw encoded text is shown.
        String message = redirectUrl.substring(redirectUrl.indexOf("service_message=", 0) + 16);
        try {
            message = URLDecoder.decode(message, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ButtonAlertDialog alertDialog = new ButtonAlertDialog(activity);
        alertDialog.setDialogTitle("");
        alertDialog.setContent(message);
        alertDialog.setButtonTexts(new String[]{posi, nega});
        alertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(final View view, final int whichButton) {
                // Only the first button, the confirm button, loads the link. Cancel just closes
                // the dialog, and atHomePage stays true.
                if (whichButton == 0) {
                    // Leaving the home page makes onPageFinished show the other title.
                    atHomePage = false;
                    webView.loadUrl(redirectUrl);
                }
            }
        });
        alertDialog.show();
    }

    //組成服務Url
    private String buildServiceUrl() {
        // Appends the platform, the app version and the token as query parameters. Uri.Builder
        // encodes each value, so the result is the service URL followed by
        // "?os=android&ver=...&token=...".
        Uri.Builder builder = Uri.parse(CustomerParam.serviceUrl).buildUpon();

        builder.appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token);

        String serviceUrl = builder.build().toString();
        AppLog.logDebug(TAG, " url=" + serviceUrl);
        return serviceUrl;
    }

    private String toMarketUrl(String original) {
        String marketUrl = "";
        if (original.contains(marketHost)) {
            marketUrl = marketScheme + original.substring(original.indexOf(marketHost, 0) + 6 + 13);
        } else if (original.contains(playStoreHost)) {
            marketUrl = marketScheme + original.substring(original.indexOf(playStoreHost, 0) + 8 + 19);
        }
        return marketUrl;
    }


    private boolean isApplyServiceUrl(String url) {
        return (url.contains(applyServicePath));
    }

    private boolean isStoreUrl(String url) {
        return (url.contains(marketHost) || url.contains(playStoreHost));
    }

    private void loadPageUrl(String loadUrl) {
        if (webView != null) {
            // baseUrl is cut at the first "/cs/" in the start URL, so that URL has to contain
            // "/cs/".
            baseUrl = loadUrl.substring(0, url.indexOf("/cs/", 0));
            AppLog.logDebug(TAG, "loadUrl = " + baseUrl);
            webView.loadUrl(loadUrl);
        }
    }

    private void openPage(String redirectUrl) {
        AppLog.logDebug(TAG, "toPage url=" + redirectUrl);
        String marketUrl = toMarketUrl(redirectUrl);
        UrlOpener.open(activity, marketUrl);
    }

    private class ServiceWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView v, String url) {
            AppLog.logDebug(TAG,  " shouldOverrideUrlLoading url : " + url);
            AppLog.logDebug(TAG,  " shouldOverrideUrlLoading loadUrl : " + baseUrl);
            // Any URL that contains the site prefix stays inside the WebView. Returning false lets
            // the WebView load it itself.
            if (url.contains(baseUrl)) {
                //在主頁帶入成功訊息則跳到此服務
                if (atHomePage && isApplyServiceUrl(url)) {
                    showServiceMessageDialog(url);
                    return true;
                }
                // Any other same-site navigation resets the flag to home.
                atHomePage = true;
                return false;
            } else {
                if (isStoreUrl(url)) {
                    // The "id" query value is used as a package name to look for an installed app.
                    String id = PhoneFormatter.getQueryParam(url, "id", false);
                    if (!TextUtils.isEmpty(id)) {
                        try {
                            // getLaunchIntentForPackage returns null when the package is not
                            // installed. addCategory then throws NullPointerException, and that
                            // falls back to opening the store page.
                            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(id);
                            intent.addCategory("android.intent.category.LAUNCHER");
                            startActivity(intent);
                        } catch (NullPointerException e) {
                            openPage(url);
                        } catch (Exception e) {
                            // Any other failure to start the app shows the error dialog.
                            errorAlert();
                        }
                    } else {
                        openPage(url);
                    }
                } else {
                    // Every external link that is not a store link is handed to UrlOpener, and the
                    // WebView keeps the current page.
                    UrlOpener.open(activity, url);
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Starts a new trace for every page load. onPageFinished ends it with 200, and
            // onReceivedHttpError ends it with the real status.
            pageTrace = PerfTraceHelper.instance.startWebViewTrace(url);
            try {
                AppLog.logDebug(TAG,  " onPageStarted url : " + url);
                AppLog.logDebug(TAG, " onPageStarted mUrl : " + ValueAddWebFragment.this.url);
                ((CustomActivity) activity).showProgressAlert(false, "");

                // The check is a substring test against the start URL, so the start URL with extra
                // text after it still counts as the start page.
                if (url.contains(ValueAddWebFragment.this.url)) {
                    returnStatus = false;
                } else {
                    returnStatus = true;
                }

            } catch (Exception e) {
                AppLog.logExceptionWithMessage(TAG, e);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (pageTrace != null) {
                PerfTraceHelper.instance.stopTraceWithCode(pageTrace, 200);
            }
            try {
                AppLog.logDebug(TAG,  " onPageFinished url : " + url);
                ((CustomActivity) activity).dismissProgressAlert();
                // The title follows atHomePage: the recommended title on the home page, the other
                // title after a confirmed apply link.
                if (atHomePage) {
                    setToolBarTitle(activity.getString(R.string.recommended_title));
                } else {
                    setToolBarTitle(activity.getString(R.string.shanghai_title));
                }
                setToolBarTitle();
            } catch (Exception e) {
                AppLog.logExceptionWithMessage(TAG, e);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only main-frame errors end the trace, so failed subresources do not change the
            // page's status. The field is cleared so onPageFinished cannot report 200 for the same
            // trace.
            if (pageTrace != null && request.isForMainFrame()) {
                PerfTraceHelper.instance.stopTraceWithCode(pageTrace, errorResponse.getStatusCode());
                pageTrace = null;
            }
        }
    }


    class ServiceWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {

            try {
                // Shows the page's alert() text in a native dialog with a confirm button.
                new AlertDialog.Builder(view.getContext())
                        .setMessage(message)
                        .setPositiveButton(activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                // The JS result is confirmed right after the dialog is shown, so the page's script
                // continues without waiting for the user.
                result.confirm();

            } catch (Exception e) {
                AppLog.logExceptionWithMessage(TAG, e);
            }
            // Returning true tells the WebView that the alert was handled, even when the dialog
            // failed and was only logged.
            return true;
        }
    }

}
