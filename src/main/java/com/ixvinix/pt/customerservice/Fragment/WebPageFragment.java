/*
 * Shows a course page in a WebView whose URL comes from the "url" argument, and handles the back
 * key. WebPageClient records each page start in urlHistory and marks whether the page is a sub
 * page. It also times page loads with a performance trace and shows the progress dialog until the
 * page finishes. onBackPressed either pops this fragment or reloads the previous URL, depending on
 * the sub-page flag. The back listener is registered in onViewCreated and removed in onDestroy,
 * which also stops and destroys the WebView.
 */
package com.ixvinix.pt.customerservice.Fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.perf.metrics.Trace;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.listener.BackPressListener;
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

import java.util.ArrayList;

public class WebPageFragment extends BaseFragment implements BackPressListener {

    private final String tag = WebPageFragment.class.getName();
    protected CustomerParam appUtil;
    private WebView webView;
    /**
     * URLs in the order their loads started; the last entry is the current page. It grows on every
     * page start, reloads from back navigation included.
     */
    private ArrayList urlHistory = new ArrayList();
    /**
     * False on the starting URL or a page containing "appCourseRegistrationAction2enterPage"; true
     * on every other page. It decides whether back leaves the fragment.
     */
    private boolean inSubPage = false;
    protected AppCompatActivity hostActivity;
    /**
     * Trace for the current main-frame load, started in onPageStarted and stopped on finish or on
     * a main-frame HTTP error.
     */
    private Trace pageTrace = null;

    /**
     * JavaScript and DOM storage are enabled for the loaded pages, and zoom is off. The custom
     * client is what feeds urlHistory and the traces.
     */
    public void initWebView(View view) {
        webView = view.findViewById(R.id.webview);
        webView.setScrollbarFadingEnabled(false);
        webView.setWebViewClient(new WebPageClient());
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setLoadsImagesAutomatically(true);
        setting.setSupportZoom(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (AppCompatActivity) context;
    }

    @Override
    public void onBackPressed() {
        // With history [start, B], back removes B, reads start, removes it too and loads it.
        // onPageStarted then adds it back, giving [start].
        if (!inSubPage) {
            hostActivity.getSupportFragmentManager().popBackStack();
        } else {
            try {
                // Drop the current page and reload the previous one; it is added again when it starts loading
                urlHistory.remove(urlHistory.size() - 1);
                String url = (String) urlHistory.get(urlHistory.size() - 1);
                urlHistory.remove(urlHistory.size() - 1);
                webView.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
                ((CustomActivity)hostActivity).errorAlert();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtil = new CustomerParam();
        if (CustomerParam.isAbTestEnabled(hostActivity) && !appUtil.isPrepaidUser(hostActivity)){
            setNewToolBarTitle(getString(R.string.myfone_lesson).replace("\n",""), false, false, true);
        }else{
            setToolBarTitle(hostActivity.getString(R.string.myfone_lesson).replace("\n",""));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        initWebView(view);
        // Resizes the window for the soft keyboard so form fields in the page stay visible while
        // typing.
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener added in onViewCreated so the activity no longer routes back
        // presses to a destroyed fragment.
        super.onDestroy();
        ((MainActivity)hostActivity).removeOnBackPressedListener(this);
        if (urlHistory != null) {
            urlHistory.clear();
        }
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final LinearLayout root = view.findViewById(R.id.root);
        // Top padding is the status bar plus action bar height, so the page starts below the
        // toolbar.
        root.setPadding(0, DisplayUtils.getStatusBarHeight(hostActivity)+DisplayUtils.getActionBarHeight(hostActivity), 0, 0);

        ((MainActivity)hostActivity).addOnBackPressedListener(this);
        // The fragment requires a "url" argument. The same value is compared in onPageStarted to
        // recognise the starting page.
        webView.loadUrl(getArguments().getString("url"));
    }

    class WebPageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLog.logDebug(tag, "shouldOverrideUrlLoading" + url);
            // Returning false lets the WebView load every link itself, so each navigation passes
            // through onPageStarted and is recorded.
            return false;
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only main-frame errors stop the trace, with the HTTP status. The field is cleared so
            // that call is not repeated, since onPageFinished skips a null trace.
            if (pageTrace != null && request.isForMainFrame()) {
                PerfTraceHelper.instance.stopTrace(pageTrace, errorResponse.getStatusCode());
                pageTrace = null;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            AppLog.logDebug(tag, "onPageFinished");
            if (pageTrace != null) {
                // A finished load is reported with status 200, and the progress dialog shown at
                // page start is dismissed.
                PerfTraceHelper.instance.stopTrace(pageTrace, 200);
            }
            ((CustomActivity)hostActivity).dismissProgressAlert();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AppLog.logDebug(tag, "onPageStarted" + url);
            // A new trace and progress dialog start on each page start, including reloads
            // triggered by onBackPressed.
            pageTrace = PerfTraceHelper.instance.startWebViewTrace(url);
            ((CustomActivity)hostActivity).showProgressAlert(false, null);
            urlHistory.add(url);
            // Back leaves the fragment only from the starting URL or the registration entry page;
            // any other URL counts as a sub page.
            if (url.equals(getArguments().getString("url")) || url.contains("appCourseRegistrationAction2enterPage")) {
                inSubPage = false;
            } else {
                inSubPage = true;
            }
        }
    }

}
