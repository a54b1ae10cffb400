/*
 * Shows a prepaid top-up web page in a WebView, using the link and title passed in the fragment
 * arguments and a header that carries the Base64-encoded subscriber id. onCreateView configures
 * the WebView, and onViewCreated starts the load. Starting a load sets the shared `loading` flag
 * and starts a timer thread that sleeps and then posts to a main-thread handler. If the page has
 * not finished by then, the handler stops the load and offers a retry dialog. PageWebViewClient
 * clears the flag, drives the progress overlay and performance trace, and intercepts close and
 * payment URLs. Cookies are wiped on back and on destroy.
 */
package com.ixvinix.pt.customerservice.Fragment.prepaid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.firebase.perf.metrics.Trace;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.NetworkUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class PrepaidTopUpWebViewFragment extends BaseFragment {
    private final String TAG = PrepaidTopUpWebViewFragment.class.getName();
    private String title;
    private String url;
    private WebView webView;
    private WebSettings webSettings;
    private ButtonAlertDialog alertDialog;
    private LinearLayout rootLayout;
    /**
     * Last visible window height seen by the layout listener; it starts at 0, so the first layout
     * pass always sets the root height.
     */
    private int lastVisibleHeight;
    /**
     * Extra request headers, filled in loadWebView and sent again unchanged on each retry.
     */
    private HashMap headers = new HashMap();
    /**
     * Performance trace for the current page load; it is replaced on each page start and set to
     * null after a main-frame HTTP error.
     */
    private Trace trace = null;
    private CustomerParam webHelper;
    /**
     * True from the start of a load until onPageFinished; the timeout handler reads it to decide
     * whether the load has stalled.
     */
    private boolean loading;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onBackPressed() {
        try {
            // Any exception while clearing cookies is swallowed, so the fragment is still popped
            // below.
            CookieSyncManager.createInstance(activity);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
        } catch (Exception e) {
        }
        AppLog.logDebug(TAG, "onBackPressed");
        FragmentUtils.popBackStack(activity.getSupportFragmentManager(), true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webHelper = new CustomerParam();
        Bundle intentBundle = getArguments();

        if (intentBundle != null) {
            url = intentBundle.getString("link");
            title = intentBundle.getString("title");
            // A-B test users who are not prepaid users get the newer toolbar style; everyone else
            // gets the plain title.
            if (CustomerParam.isAbTestEnabled(activity) && !webHelper.isPrepaidUser(activity)) {
                setNewToolBarTitle(title, false, false, true);
            } else {
                setToolBarTitle(title);
            }
            Log.d(TAG, "mUrl = " + url);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prepaidwebview, container, false);

        rootLayout = (LinearLayout) view.findViewById(R.id.root);
        // Pushes the content below the action bar and status bar; onViewCreated applies the same
        // padding to the same root view again.
        rootLayout.setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0);

        initWebView(view);
        // Resize mode makes the soft keyboard shrink the window, which the global layout listener
        // in initWebView then reacts to.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((CustomActivity) activity).dismissProgressAlert();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Clears the cache and cookies, then stops and destroys the WebView so it does not outlive
        // the fragment.
        if (webView != null) {
            webView.clearCache(true);
            CookieSyncManager.createInstance(this.activity);
            CookieManager.getInstance().removeAllCookie();
            webView.stopLoading();
            webView.destroy();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout root = view.findViewById(R.id.root);
        root.setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0);

        loadWebView();
    }

    private void loadWebView() {
        // Base64.DEFAULT inserts line breaks, and a header value must be one line, so the newlines
        // are stripped. The id bytes use the platform default charset.
        headers.put("SSUSD", Base64.encodeToString(CustomerParam.getSubscrId().getBytes(), Base64.DEFAULT).replace("\n", ""));
        webView.loadUrl(url, headers);

        loading = true;
        // The Timer task runs checkTimeoutAfter on the timer's own thread, so the 30-second sleep
        // never blocks the UI thread. A message is always posted when the sleep ends, and the
        // handler decides whether it still matters.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                checkTimeoutAfter(30);
            }
        }, 0);
    }

    /**
     * Bound to the main looper so that the dialog and the WebView are only touched on the UI
     * thread, even though messages come from timer threads.
     */
    Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A message that arrives after onPageFinished has cleared the flag does nothing.
            if (loading) {
                if ((alertDialog != null) && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                if (webView != null) {
                    try {
                        webView.stopLoading();
                    } catch (Exception e) {
                    }
                }

                // The retry dialog is built only while no retry dialog is showing in this
                // fragment.
                if ((alertDialog == null) || !alertDialog.isShowing()) {
                    retryAlert();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Blocks the calling thread for sec seconds, for example 30 gives 30000 ms, then sends an
     * empty message. If the sleep is interrupted, the trace is printed and the message is sent at
     * once.
     */
    private void checkTimeoutAfter(int sec) {
        Message msg = new Message();
        try {
            Thread.sleep(sec * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        timeoutHandler.sendMessage(msg);
    }

    public void initWebView(View view) {
        webView = view.findViewById(R.id.webview);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new AlertChromeClient());
        webView.setScrollbarFadingEnabled(false);
        webView.requestFocus();

        webSettings = webView.getSettings();
        // JavaScript must be on for the page's scripts and for the alert and confirm calls that
        // AlertChromeClient handles.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(false);
        // The same params object is changed in the listener, and the change takes effect when
        // requestLayout runs.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.bottom - r.top;
                // Only a changed height triggers a relayout. Without this check, each
                // requestLayout would fire another global layout pass and loop.
                if (visibleHeight != lastVisibleHeight) {
                    int rootViewHeight = rootLayout.getRootView().getHeight();
                    int heightDifference = rootViewHeight - (r.bottom - r.top);

                    // Both branches give the visible frame height. For example, with a root of
                    // 2000 and a visible frame of 0 to 1200, the difference is 800, which is more
                    // than 500, so the height becomes 2000 − 800 = 1200.
                    if (heightDifference > (rootViewHeight / 4)) {
                        params.height = rootViewHeight - heightDifference;
                    } else {
                        params.height = r.bottom - r.top;
                    }

                    rootLayout.requestLayout();
                    lastVisibleHeight = r.bottom - r.top;
                }
            }
        });
    }

    class PageWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                Log.d(TAG, " onPageFinished url : " + failingUrl);
                ((CustomActivity) activity).dismissProgressAlert();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The newer overload unpacks the request and error and forwards them to the older one,
            // so both paths share the same handling.
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "onPageFinished=" + url);
            // The trace is stopped with 200 whenever it is still present. After a main-frame HTTP
            // error it has already been stopped and set to null, so it is skipped here.
            if (trace != null) {
                PerfTraceHelper.instance.stopTraceWithCode(trace, 200);
            }
            loading = false;

            try {
                Log.d(TAG, " onPageFinished url : " + url);
                ((CustomActivity) activity).dismissProgressAlert();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, "onPageStarted=" + url);
            // Each page start, including redirects, begins a new trace and overwrites the previous
            // reference.
            trace = PerfTraceHelper.instance.startWebViewTrace(url);
            try {
                ((CustomActivity) activity).showProgressAlert(false, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Subresource errors are ignored. Setting the trace to null stops onPageFinished from
            // reporting it again as 200.
            if (trace != null && request.isForMainFrame()) {
                PerfTraceHelper.instance.stopTraceWithCode(trace, errorResponse.getStatusCode());
                trace = null;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading=" + url);
            // URLs that close this page
            if (url.indexOf(CustomerParam.closeWebViewUrl) != -1 || url.indexOf(CustomerParam.exitWebViewUrl) != -1
                    || url.indexOf(CustomerParam.returnAppUrl) != -1) {
                onBackPressed();
                return true;
            } else if (url.contains("intent://pay/payment")) {
                webHelper.openLine(activity, url);
                return true;
            } else if (url.contains("intent://easycard.page.link")) {
                webHelper.openEasyCard(activity, url);
                return true;
            }
            // Returning false lets the WebView load every other URL itself.
            return false;
        }
    }

    public void retryAlert() {
        // The handler can fire after the fragment is detached, and building a dialog then would
        // need an activity the fragment no longer has.
        if (!isAdded()) return;
        try {
            String msg = activity.getString(R.string.systemerror);
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                //網路錯誤
                msg = activity.getString(R.string.networkerror);
            }
            alertDialog = new ButtonAlertDialog(activity);
            alertDialog.setDialogTitle("");
            alertDialog.setContent(msg);
            String buttonNames[] = {activity.getString(R.string.exit), activity.getString(R.string.again)};
            alertDialog.setButtonTexts(buttonNames);
            alertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View view, int idx) {
                    // Button 0 leaves the page. Any other index retries: it sets the flag again,
                    // shows progress, starts a shorter 7-second timeout, and reloads the same URL
                    // with the same headers.
                    if (idx == 0) {
                        onBackPressed();
                    } else {
                        loading = true;
                        ((CustomActivity) activity).showProgressAlert(false, "");
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                checkTimeoutAfter(7);
                            }
                        }, 0);
                        webView.loadUrl(url, headers);
                    }
                }
            });
            alertDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    class AlertChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            ButtonAlertDialog alertDialog = new ButtonAlertDialog(activity);
            alertDialog.setDialogTitle("");
            alertDialog.setContent(message);
            final String[] btnTxt = new String[]{getResources().getString(R.string.sure)};
            alertDialog.setButtonTexts(btnTxt);
            alertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View view, int idx) {
                    result.confirm();
                }
            });
            alertDialog.show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            String msg = activity.getResources().getString(R.string.systemerror);
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is connected.
            if (netInfo == null) {
                //網路錯誤
                msg = getResources().getString(R.string.networkerror);
            }
            ButtonAlertDialog alertDialog = new ButtonAlertDialog(activity);
            alertDialog.setDialogTitle("");
            alertDialog.setContent(msg);
            final String[] btnTxt = new String[]{getResources().getString(R.string.sure), getResources().getString(R.string.cancel)};
            alertDialog.setButtonTexts(btnTxt);
            alertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View view, int idx) {
                    if (idx == 0) {
                        result.confirm();
                    } else if (idx == 1) {
                        result.cancel();
                    }
                }
            });
            alertDialog.show();

            return true;
        }

    }
}
