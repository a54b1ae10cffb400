/*
 * Shows the fast renewal flow in a WebView that loads the "link" argument and watches each page
 * load. FastRenewalWebClient times each page with a PerfTraceHelper trace, shows a progress alert
 * while it loads, records history and re-runs updateJsBridge so the two bridges follow the page's
 * host. initWebView must run before onViewCreated or onHiddenChanged, since both call loadUrl on
 * webView, and onCreateView does this. onBackPressed steps back through the web pages until none
 * remain or the last page's URL contains "Success", then pops the fragment.
 */
package com.ixvinix.pt.customerservice.Fragment.Fast_renewal;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.perf.metrics.Trace;
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD.ProjectDJsBridge;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class FastRenewalFragment extends BaseFragment {
    private AppCompatActivity hostActivity;
    private WebView webView;
    /**
     * Holds the trace of the page now loading. It is replaced in each onPageStarted and set to
     * null after a main-frame HTTP error, so onPageFinished does not stop it a second time.
     */
    private Trace pageTrace = null;
    protected CustomerParam helper;
    /**
     * The URLs in the order they started loading, one entry per back-stack step: a URL is not
     * added again right after itself. onBackPressed reads and trims the last entry.
     */
    private ArrayList history = new ArrayList();

    class FastRenewalWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the URL itself. The bridges are switched first
            // so that the page being loaded gets the new set.
            updateJsBridge(url);
            return false;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A trace is started on every page start, including redirects, so an earlier trace
            // that has not finished is replaced.
            pageTrace = PerfTraceHelper.instance.startWebViewTrace(url);
            ((CustomActivity) hostActivity).showProgressAlert(false,null);
            // History steps skip shouldOverrideUrlLoading, so the bridges are reset here too.
            updateJsBridge(url);
            // A URL equal to the last entry is not added again, so the page a back step returns
            // to is not listed twice; a page revisited later is listed again.
            if (history.isEmpty() || !url.equals(history.get(history.size() - 1))) {
                history.add(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (pageTrace != null) {
                // This always reports 200. The HTTP error path below reports the real code and
                // sets the trace to null first, so a failed page is not also recorded as 200.
                PerfTraceHelper.instance.stopTraceWithCode(pageTrace, 200);
            }
            ((CustomActivity) hostActivity).dismissProgressAlert();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only main-frame errors count. A failing image or script on the page leaves the trace
            // running.
            if (pageTrace != null && request.isForMainFrame()) {
                PerfTraceHelper.instance.stopTraceWithCode(pageTrace, errorResponse.getStatusCode());
                pageTrace = null;
            }
        }
    }

    /**
     * Exposes Twmcs and AnalyticsWebInterface only on pages from the two listed hosts (the backend
     * setting's server when one is set), and removes
     * both on any other http(s) host. Each name is removed before it is added, so only one
     * instance per name is ever registered. A URL not starting with "http" leaves the current
     * bridges unchanged.
     */
    private void updateJsBridge(String url) {
        if (!url.startsWith("http")) {
            return;
        }

        try {
            String host = new URL(url).getHost();
            if (host.equals(new URL(CustomerParam.serverUrl("https://pages.example")).getHost())
                    || host.equals(new URL(CustomerParam.serverUrl("https://assistant.example")).getHost())) {
                webView.removeJavascriptInterface("Twmcs");
                // ProjectDJsBridge gets the base-class activity field. AnalyticsJsInterface gets
                // hostActivity as its Context and this fragment, which it casts back to
                // FastRenewalFragment.
                webView.addJavascriptInterface(
                        new ProjectDJsBridge(activity, this),
                        "Twmcs"
                );
                webView.removeJavascriptInterface("AnalyticsWebInterface");
                webView.addJavascriptInterface(new AnalyticsJsInterface(hostActivity, this), "AnalyticsWebInterface");
            } else {
                webView.removeJavascriptInterface("Twmcs");
                webView.removeJavascriptInterface("AnalyticsWebInterface");
            }
        } catch (MalformedURLException e) {
            // A malformed URL is only printed, and the bridges registered before stay in place.
            e.printStackTrace();
        }
    }

    public void openExternalUrl(String url) {
        ((CustomActivity) hostActivity).openBrowserURL(url);
    }

    /**
     * Must run before any loadUrl call; onCreateView calls it before returning the view.
     */
    public void initWebView(View v) {
        webView = (WebView) v.findViewById(R.id.webview);
        webView.setWebViewClient(new FastRenewalFragment.FastRenewalWebClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(false);
        // With wide viewport and overview mode, the page is laid out at its own viewport width and
        // zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws unless the host is an AppCompatActivity. The web client later casts the
        // same object to CustomActivity for the progress alert.
        hostActivity = (AppCompatActivity) context;
        hideFragment = this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new CustomerParam();
        if (CustomerParam.isAbTestEnabled(activity) && !helper.isPrepaidUser(activity)) {
            setNewToolBarTitle(hostActivity.getString(R.string.content_title_renewal_fast_renewal), false, true, true);
        } else {
            setToolBarTitle(hostActivity.getString(R.string.content_title_renewal_fast_renewal));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fast_renewal_webview, container, false);
        LinearLayout root = (LinearLayout) v.findViewById(R.id.root);
        // Pushes the content below the status bar and action bar. onViewCreated sets the same top
        // padding again using the base-class activity.
        root.setPadding(0, DisplayUtils.getStatusBarHeight(hostActivity) + DisplayUtils.getActionBarHeight(hostActivity), 0, 0);
        initWebView(v);
        return v;
    }

    /**
     * When the fragment is shown again, restores the toolbar title and reloads the link.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (CustomerParam.isAbTestEnabled(activity) && !helper.isPrepaidUser(activity)) {
                setNewToolBarTitle();
            } else {
                setToolBarTitle();
            }
            Bundle bundle = getArguments();
            // The arguments must hold a "link" string. A null bundle throws here, and a null link
            // throws in updateJsBridge at startsWith.
            String link = bundle.getString("link");
            updateJsBridge(link);
            // The link is reloaded on each show and history is not cleared, so the link is
            // appended unless it is already the last entry.
            webView.loadUrl(link);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
        root.setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0);
        Bundle bundle = getArguments();
        String link = bundle.getString("link");
        updateJsBridge(link);
        webView.loadUrl(link);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            // When the URL of the last page started contains "Success" (case-sensitive), back
            // closes the fragment instead of stepping the WebView back.
            if (((String) history.get(history.size() - 1)).contains("Success")) {
                activity.getSupportFragmentManager().popBackStack();
            } else {
                // Dropping the last entry before goBack keeps history in line with the WebView's
                // back list. For example, [A, B, C] becomes [A, B], and onPageStarted for B then
                // finds B as the last entry and adds nothing.
                history.remove(history.size() - 1);
                // goBack skips shouldOverrideUrlLoading, so the bridges are set for the page it returns to.
                WebBackForwardList backList = webView.copyBackForwardList();
                // canGoBack was true, so getCurrentIndex() - 1 is at least 0 here.
                updateJsBridge(backList.getItemAtIndex(backList.getCurrentIndex() - 1).getUrl());
                webView.goBack();
                if (CustomerParam.isAbTestEnabled(activity) && !helper.isPrepaidUser(activity)) {
                    setNewToolBarTitle(hostActivity.getString(R.string.content_title_renewal_fast_renewal), false, true, true);
                }
                ((MainActivity) activity).bottomNavView.setVisibility(View.GONE);
            }
        } else {
            // With no web history left, the fragment is popped and the toolbar is set to the
            // content_title_my_contract_my_rate string with its newlines removed.
            activity.getSupportFragmentManager().popBackStack();
            if (CustomerParam.isAbTestEnabled(activity) && !helper.isPrepaidUser(activity)) {
                ((MainActivity) activity).setNewToolBarTitle(R.layout.actionbar_title_right_white,hostActivity.getResources().getString(R.string.content_title_my_contract_my_rate).replace("\n", ""),0);
            }
        }
    }
}
