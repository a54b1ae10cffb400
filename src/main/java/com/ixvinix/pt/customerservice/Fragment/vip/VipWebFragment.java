/*
 * Loads a link passed in the fragment arguments into a WebView and routes each navigation. URLs
 * containing the Normal.jsp type prefix become native actions: open the contract, open
 * VipAppointmentFragment, or offer a call. One renew URL opens the coupon page, CustomerInfo API
 * URLs load in place, and all other URLs go out through UrlOpener. onPageStarted records whether
 * the current page differs from the initial link, and onBackPressed uses that flag to choose
 * between web history and popping the fragment. The host CustomActivity shows progress, and each
 * load is timed with a performance trace.
 */
package com.ixvinix.pt.customerservice.Fragment.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.google.firebase.perf.metrics.Trace;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.LogFragment;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.common.CouponPageLauncher;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.PhoneFormatter;
import com.ixvinix.pt.customerservice.util.UrlOpener;

public class VipWebFragment extends LogFragment {

    private final String tag = VipWebFragment.class.getName();
    private WebView webView;
    /**
     * Kept so that onPageFinished can turn zoom on after a page finishes; initWebView turns it off
     * at first.
     */
    private WebSettings webSettings;
    private CustomerParam webHelper;
    private String url;
    private int type;
    /**
     * This fragment, kept for the inner client, which passes it as the fragment to hide or return
     * to.
     */
    private Fragment self;
    /**
     * Marker substring: a URL containing it has its type query parameter read to pick a native
     * action.
     */
    String typeUrlPrefix = "/cs/page/Normal.jsp?type=";
    String contractAction = "queryCustomerContract";
    String vipAction = "vip001";
    /**
     * URLs containing this path are loaded inside the WebView instead of being sent to UrlOpener.
     */
    String customerInfoPath = "/cs/API/CustomerInfo?";
    /**
     * True while the page being shown is not the initial link; onBackPressed uses it to decide
     * whether to go back in web history.
     */
    private boolean returnStatus = false;
    private Trace trace = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        self = this;
        webHelper = new CustomerParam();
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // Both branches read link and type the same way, so getArguments must not be null. Only
        // the A/B branch passes 8 (the value of View.GONE) to MainActivity.setlinevisibility, and
        // only the other branch tracks the promo click.
        if (CustomerParam.isAbTestEnabled(activity) && !webHelper.isPrepaidUser(activity)) {
            url = bundle.getString("link");
            type = bundle.getInt("type");
            ((MainActivity) activity).setlinevisibility(8);
        } else {
            url = bundle.getString("link");
            type = bundle.getInt("type");
            trackPromoClick();
            Log.d(tag, "mUrl = " + url);
        }
    }

    private void trackPromoClick() {
        // Types 1, 2 and 3 each log one click URL and one Firebase event. Any other type logs
        // nothing, including 0, which getInt returns when the argument is missing.
        if (type == 1) {
            webHelper.trackClick(activity, "url", "http://csapp.portal.example/UIUXVIPMobilePromo");
            AnalyticsLogger.logFirebaseEvent(activity, "優惠", "我的VIP", "優惠_獨享好康_行動優惠");
        } else if (type == 2) {
            webHelper.trackClick(activity, "url", "http://csapp.portal.example/UIUXVIPActivityPromo");
            AnalyticsLogger.logFirebaseEvent(activity, "優惠", "我的VIP", "優惠_獨享好康_專屬活動");
        } else if (type == 3) {
            webHelper.trackClick(activity, "url", "http://csapp.portal.example/UIUXVIPCoupon");
            AnalyticsLogger.logFirebaseEvent(activity, "優惠", "我的VIP", "優惠_獨享好康_好康優惠券");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_web, container, false);

        initWebView(layout);

        // Resize the layout when the soft keyboard is shown
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(tag, "onDestroy");
        ((CustomActivity) activity).dismissProgressAlert();
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
    }


    @Override
    public void onBackPressed() {
        Log.d(tag, "onBackPressed returnStatus = " + returnStatus);

        // Back goes back in web history only when the user has left the initial link and the
        // history allows it; the bottom navigation is then hidden. Otherwise, with from=notify the
        // activity returns to its home fragment and then pops the stack. With no from argument it
        // pops normally, and any other non-null from value leads to no navigation.
        if (returnStatus && webView.canGoBack()) {
            webView.goBack();
            ((MainActivity) activity).bottomNavView.setVisibility(View.GONE);
        } else {
            if (getArguments().getString("from") != null) {
                if (getArguments().getString("from").equals("notify")) {
                    ((MainActivity) activity).popBackToHomeFragment(activity.getSupportFragmentManager());
                    FragmentUtils.popBackStack(activity.getSupportFragmentManager(), true);
                }
            } else {
                FragmentUtils.popBackStack(activity.getSupportFragmentManager(), false);
            }
        }
    }

    public void initWebView(View view) {
        webView = (WebView) view.findViewById(R.id.webview);
        webView.setWebViewClient(new VipWebViewClient());
        webView.setScrollbarFadingEnabled(false);
        webView.requestFocus();
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(false);

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // webView was created in onCreateView, so the initial link can be loaded here.
        webView.loadUrl(url);
    }

    class VipWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(tag, "shouldOverrideUrlLoading=" + url);

            // The type parameter picks the action. queryCustomerContract opens the contract,
            // vip001 opens VipAppointmentFragment, and any other non-empty value is offered as a
            // number to call. An empty value returns false, so the WebView loads the URL itself.
            if (url.contains(typeUrlPrefix)) {

                String type = PhoneFormatter.getQueryParam(url, "type", false);
                Log.d(tag, "type = " + type);

                if (type.equals(contractAction)) {
                    webHelper.openMyContract(activity, self);
                } else if (type.equals(vipAction)) {
                    FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), self,
                            new VipAppointmentFragment(), R.id.custom_Layout, null, true, true, false);
                } else if (!TextUtils.isEmpty(type)) {
                    callAlert(type);
                } else {
                    return false;
                }
                return true;
            } else if (url.equals("https://csappai.portal.example/appurl/app_renew.jsp")) {
                CouponPageLauncher.instance.showCouponPage((CustomActivity) activity, self, false, "");
                return true;
            } else if (url.contains(customerInfoPath)) {
                return false;
            } else {
                // Every URL not handled above leaves the WebView through UrlOpener, and returning
                // true stops the WebView from loading it too.
                UrlOpener.openUrl(activity, url);
                return true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(tag, "onPageStarted=" + url);

            trace = PerfTraceHelper.instance.startWebViewTrace(url);
            try {
                ((CustomActivity) activity).showProgressAlert(false, "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The comparison uses the fragment's initial link, not the URL passed in. Any page
            // whose URL string differs, including a redirect of the first page, sets returnStatus
            // to true.
            if (url.equals(VipWebFragment.this.url)) {
                returnStatus = false;
            } else {
                returnStatus = true;
            }

        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only main-frame errors end the trace, with the HTTP status. Clearing it keeps
            // onPageFinished from reporting the same load again as 200.
            if (trace != null && request.isForMainFrame()) {
                PerfTraceHelper.instance.stopTraceWithCode(trace, errorResponse.getStatusCode());
                trace = null;
            }
        }

        // 這個事件是 callback function，即當網頁讀完後才會被呼叫，通常我們都在此把 progress bar 關閉
        public void onPageFinished(WebView view, String url) {
            Log.d(tag, "onPageFinished=" + url);

            if (trace != null) {
                PerfTraceHelper.instance.stopTraceWithCode(trace, 200);
            }

            // Zoom is switched on once the first page finishes and stays on for later pages,
            // because nothing turns it off again.
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);

            try {
                Log.d(tag, " onPageFinished url : " + url);
                ((CustomActivity) activity).dismissProgressAlert();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only button 0 acts. It starts ACTION_CALL with a tel: URI built from the given text. Any
     * exception from startActivity is swallowed, including the SecurityException raised when the
     * CALL_PHONE permission is not granted, so the call silently does not happen.
     */
    private void callAlert(final String phoneNumber) {
        ButtonAlertDialog alert = new ButtonAlertDialog(activity);
        alert.setDialogTitle(getResources().getString(R.string.calltitle));
        alert.setContent(getResources().getString(R.string.callcontent) + phoneNumber);
        alert.setButtonTexts(new String[]{getResources().getString(R.string.sure),
                getResources().getString(R.string.cancel)});
        alert.setListener(new ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(View view, int buttonId) {
                if (buttonId == 0) {
                    try {
                        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber));
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            }
        });
        alert.show();
    }


}
