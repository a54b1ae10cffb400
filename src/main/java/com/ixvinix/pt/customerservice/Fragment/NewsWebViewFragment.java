/*
 * Shows a web page in a WebView whose address comes from the "link" argument, under a toolbar
 * title chosen by the A/B test flag and the prepaid state. Each page load opens the host's
 * progress alert and a performance trace in onPageStarted. onPageFinished closes both, and a
 * main-frame HTTP error closes the trace early. Back presses step back through the WebView history
 * first and pop the fragment back stack only when no history is left. initWebView runs in
 * onCreateView and assigns the webView field, which onViewCreated then uses for loadUrl.
 */
package com.ixvinix.pt.customerservice.Fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

public class NewsWebViewFragment extends BaseFragment {
    private static String logTag = "d";

    private WebView webView;
    /**
     * Trace for the page load in progress; it is replaced on each onPageStarted and cleared after
     * a main-frame HTTP error.
     */
    private Trace loadTrace = null;
    private AppCompatActivity hostActivity;

    protected CustomerParam preferenceHelper;

    public NewsWebViewFragment() {
    }

    /**
     * JavaScript and DOM storage are enabled. The wide viewport with overview mode fits the page
     * to the screen width, and zoom is turned off.
     */
    public void initWebView(View view) {
        webView = view.findViewById(R.id.webview);
        webView.setWebViewClient(new PageLoadClient());

        WebSettings settings = webView.getSettings();
        webView.setScrollbarFadingEnabled(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);

        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);      //自適應螢幕
    }

    class PageLoadClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLog.logDebug("csapp", "shouldOverrideUrlLoading=" + url);
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AppLog.logDebug("csapp", "onPageStarted=" + url);
            // Each start opens a new trace and replaces the reference to any earlier one.
            loadTrace = PerfTraceHelper.instance.startWebViewTrace(url);
            ((CustomActivity) hostActivity).showProgressAlert(false, null);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // On finish the trace is closed with code 200. On a main-frame HTTP error it is closed
            // with the response's status code.
            if (loadTrace != null)
                PerfTraceHelper.instance.stopTrace(loadTrace, 200);
            ((CustomActivity) hostActivity).dismissProgressAlert();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

            // Subresource errors are ignored; only a main-frame error ends the trace.
            if (loadTrace != null && request.isForMainFrame()) {
                PerfTraceHelper.instance.stopTrace(loadTrace, errorResponse.getStatusCode());
                // Clearing the reference keeps onPageFinished from stopping the same trace a
                // second time with 200.
                loadTrace = null;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (AppCompatActivity) context;

        // Registers this instance in the base class's hideFragment field.
        hideFragment = this;
    }

    /**
     * While the WebView has history, it goes back a page and keeps the bottom navigation hidden.
     * Otherwise, when the popBack argument is true, the toolbar background, line and centered
     * white title are restored before the back stack is popped. getBoolean yields false when the
     * key is absent, while requireArguments throws if no arguments were given.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            ((MainActivity)activity).bottomNavView.setVisibility(View.GONE);
        } else {
        	if( requireArguments().getBoolean("popBack") ){
            	((MainActivity)activity).setToolBarBackground(R.mipmap.bg_topbar, false);
            	((MainActivity)activity).setlinevisibility(View.GONE);
            	((MainActivity)activity).setNewToolBarTitle(R.layout.actionbar_title_center_white,hostActivity.getString(R.string.inbox_Title), R.mipmap.icon_left_white);
            }
            FragmentUtils.popBackStack(activity.getSupportFragmentManager(), true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppLogger.logInfo(logTag, "onCreate");
        preferenceHelper = new CustomerParam();

        // With the A/B test enabled for a non-prepaid user, the title is set through
        // setNewToolBarTitle; otherwise it goes through setToolBarTitle.
        if(CustomerParam.isAbTestEnabled(activity) && ! preferenceHelper.isPrepaidUser(activity)){
    		if(CustomerParam.isAbTestEnabled(activity) && ! preferenceHelper.isPrepaidUser(activity)){
    			setNewToolBarTitle(hostActivity.getString(R.string.content_title_action_preferential), false, false, true);
    		}else{
    			setNewToolBarTitle(activity.getString(R.string.content_title_action_preferential), false, false, true);
    		}
        }else{
    		setToolBarTitle(hostActivity.getString(R.string.content_title_action_preferential));
    	}
        
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppLogger.logInfo(logTag, "onCreateView");
        View view = inflater.inflate(R.layout.news_webview, container, false);
        initWebView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout rootWrapper = view.findViewById(R.id.root);
        ViewUtilsKt.applyInsetsPadding(rootWrapper, StatusBarMode.StatusBarAndActionBar);

        // The link is loaded only after the view and its insets are set up. The load starts the
        // progress alert and trace through PageLoadClient.
        String bannerLink = getArguments().getString("link");
        webView.loadUrl(bannerLink);
    }
}
