/*
 * Loads a link in a WebView and sends the subscription id as a Base64 header. When the view is
 * created, loadWebView starts the load with loading set to true. A background timer waits 20
 * seconds and then posts to a main-thread handler. If onPageFinished has not cleared loading by
 * then, the handler stops the load and shows a retry dialog, and a retry reloads the same URL with
 * a 7-second wait. The WebView client handles exit URLs, payment and EasyCard intents, and
 * per-page performance traces, and the chrome client replaces JavaScript alert and confirm boxes
 * with app dialogs. Leaving clears cookies and pops the back stack.
 */
package com.ixvinix.pt.customerservice.Fragment.Prepaid_Management;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.perf.metrics.Trace;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.Fragment.prepaid.PrepaidTopUpWebViewFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.NetworkUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class WebViewFragment extends BaseFragment {
    /**
     * The tag is built from PrepaidTopUpWebViewFragment's class name, not this class, so log lines from
     * both fragments share one tag.
     */
    private final String TAG = PrepaidTopUpWebViewFragment.class.getName();
    private WebView webView;

    private AppCompatActivity parentActivity;
    private WebSettings webSettings;
    private  String url;
    /**
     * Filled once in loadWebView and sent again unchanged on every retry.
     */
    private HashMap headers = new HashMap<>();
    private String subId;

    /**
     * True from the start of a load or retry until onPageFinished; the timeout handler reads it to
     * decide whether to show the retry dialog.
     */
    private boolean loading;
    /**
     * Despite its name, this stores the last visible frame height seen by the layout listener, so
     * the layout runs again only when that height changes.
     */
    private int keyboardHeight ;
    private ButtonAlertDialog errorDialog;
    /**
     * Set on each page start; cleared only by a main-frame HTTP error, so onPageFinished does not
     * stop an already stopped trace.
     */
    private Trace trace = null;
    protected CustomerParam prepaidHelper;

    class CustomWebViewClient extends WebViewClient {
        // Leave on the exit URLs; payment and EasyCard intents are handed to the helper
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading=" + url);
            // Any of the three filter strings anywhere in the URL closes the page, the same way as
            // the back action.
            if (url.indexOf(CustomerParam.urlFilter1) != -1 ||
                    url.indexOf(CustomerParam.urlFilter2) != -1 ||
                    url.indexOf(CustomerParam.urlFilter3) != -1) {
                onBackPressed();
            } else if (url.contains("intent://pay/payment")) {
                prepaidHelper.openLine(activity, url);
            } else if (url.contains("intent://easycard.page.link")) {
                prepaidHelper.openEasyCard(activity, url);
            } else {
                // False lets the WebView load the URL itself, while the handled cases return true
                // so the WebView does not navigate.
                return false;
            }

            return true;
        }

        //網頁載到一半發生錯誤的處理
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only logs and hides the progress dialog; loading stays true, so the timeout still
            // shows the retry dialog later.
            try {
                Log.d(TAG, " onPageFinished url : " + failingUrl);;
                ((CustomActivity) parentActivity).dismissProgressAlert();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @RequiresApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // On API 23 and later, the request-based callback passes its code, description and URL
            // to the older overload, so both paths behave the same.
            onReceivedError(view, error.getErrorCode(),
                    error.getDescription().toString(), request.getUrl().toString());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "onPageFinished=" + url);
            // Reports 200 for any trace still open, whatever the actual outcome.
            if (trace!=null) {
                PerfTraceHelper.instance.stopTrace(trace, 200);
            }
            // Clearing this before the timer fires stops the timeout handler from showing the
            // retry dialog.
            loading = false;
            try {
                Log.d(TAG, " onPageFinished url : " + url);
                ((CustomActivity) parentActivity).dismissProgressAlert();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, "onPageStarted=" + url);
            // Every page start, including redirects, replaces the trace with a new one for its
            // URL.
            trace = PerfTraceHelper.instance.startWebViewTrace(url);
            try {
                ((CustomActivity) parentActivity).showProgressAlert(false, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only main-frame errors end the trace, using the real status code; errors on
            // sub-resources leave it running.
            if (trace!=null && request.isForMainFrame()) {
                PerfTraceHelper.instance.stopTrace(trace, errorResponse.getStatusCode());
                trace = null;
            }
        }
    }

    /**
     * Runs on the main thread, so the dialog and WebView calls are safe from the timer's
     * background thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (loading) {
                if (errorDialog != null && errorDialog.isShowing()) {
                    errorDialog.dismiss();
                }
                errorDialog = null;

                if (webView != null) {
                    try {
                        webView.stopLoading();
                    } catch (Exception ignore) {

                    }
                }

                // errorDialog is cleared above, so every timeout while loading stops the load
                // and shows a new retry dialog.
                if (errorDialog == null) {
                    retryAlert();
                }
            }
            super.handleMessage(msg);
        }
    };

    private void loadWebView() {
        // The header value is the Base64 of subId's bytes with newlines removed, since DEFAULT
        // mode wraps long output with line breaks.
        headers.put("SSUSD",
                Base64.encodeToString(subId.getBytes(), Base64.DEFAULT).replace("\n", ""));
        webView.loadUrl(url, headers);

        // Set after loadUrl is called; the timeout check depends on this flag.
        loading = true;
        final Timer timer = new Timer();
        // A delay of 0 runs the task at once on the Timer's own thread, where runChkTimeout blocks
        // for the wait and the timer then cancels itself.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runChkTimeout(20);
                timer.cancel();
            }
        }, 0);
    }

    /**
     * Blocks the calling thread for sec seconds (for example, 20 gives 20000 ms) and then posts an
     * empty message. Any interrupt only cuts the wait short, and the message is still sent.
     */
    private void runChkTimeout(int sec) {
        final Message handMsg = new Message();
        int sleepTime = sec * 1000;
        try {
            Thread.sleep(sleepTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        handler.sendMessage(handMsg);
    }

    public void initWebView(View view) {
        webView = view.findViewById(R.id.webview);
        // Hardware layer rendering for the WebView.
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new CustomWebViewClient());
        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setScrollbarFadingEnabled(false);
        webView.requestFocus();
        webSettings = webView.getSettings();
        // JavaScript and DOM storage are needed by the loaded pages; zoom is turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        parentActivity = (AppCompatActivity) context;
    }

    /**
     * Called both for the back key and from shouldOverrideUrlLoading on exit URLs. It clears all
     * cookies before leaving, and any exception while clearing is ignored so the fragment still
     * closes.
     */
    @Override
    public void onBackPressed() {
        try {
            CookieSyncManager.createInstance(activity);  //Create a singleton CookieSyncManager within a context
            CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
            cookieManager.setAcceptCookie(true); // Configures the host-application to accept cookies
            cookieManager.removeSessionCookie(); // Removes session cookies， which have no expiration date
            cookieManager.removeAllCookie(); // Removes all cookies.

        } catch (Exception ignore) {

        }
        AppLog.logDebug(TAG, "onBackPressed");
        // Pops the back stack, so the hidden list fragment shows again.
        FragmentUtils.popBackStack(parentActivity.getSupportFragmentManager(), true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepaidHelper = new CustomerParam();
        if (CustomerParam.isAbTestEnabled(activity) && !prepaidHelper.isPrepaidUser(activity)) {
            setNewToolBarTitle(getString(R.string.prepaid_management_features3),
                    false, false, true);
        } else {
            setToolBarTitle(getString(R.string.prepaid_management_features3));
        }
        hideFragment = this;


        // Without arguments, url and subId stay null, and loadWebView needs both.
        Bundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString("link");
            subId = arguments.getString("subid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_web, container, false);
        initWebView(view);
        // Resize mode shrinks the window for the keyboard, and the layout listener in
        // onViewCreated follows that size change.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return view;
    }

    /**
     * Hides any open dialogs, then clears the cache and cookies and destroys the WebView, so
     * nothing from the session remains afterward.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((CustomActivity) parentActivity).dismissProgressAlert();
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        if (webView != null) {
            webView.clearCache(true);
            CookieSyncManager.createInstance(activity);
            CookieManager.getInstance().removeAllCookie();

            webView.stopLoading();
            webView.destroy();
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final LinearLayout root = view.findViewById(R.id.root);
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) root.getLayoutParams();
        // Sizes the root to the visible window area each time that area changes, for example when
        // the keyboard opens or closes.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                if (rect.bottom - rect.top != keyboardHeight) {
                    int rootViewHeight = root.getRootView().getHeight();
                    int rectValue = rect.bottom - rect.top;
                    int heightKeypad = rootViewHeight - rectValue;
                    // Both branches give the visible height; for example, a root of 2000 px and a
                    // visible frame of 1200 px give a pad of 800, which is over 500, so the height
                    // is 2000 − 800 = 1200.
                    if (heightKeypad > rootViewHeight / 4) {
                        params.height = rootViewHeight - heightKeypad;
                    } else {
                        params.height = rect.bottom - rect.top;
                    }
                    root.requestLayout();
                    // Saving the height here stops requestLayout from causing the same work again
                    // on the next layout pass.
                    keyboardHeight = rect.bottom - rect.top;
                }
            }
        });

        // The load starts only after the layout listener is attached.
        loadWebView();
    }

    class CustomWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            ButtonAlertDialog buttonDialog = new ButtonAlertDialog(activity);
            buttonDialog.setDialogTitle("");
            buttonDialog.setContent(message);
            final String[] buttonString = new String[1];
            buttonString[0] = getResources().getString(R.string.sure);
            buttonDialog.setButtonTexts(buttonString);
            buttonDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View v, int pos) {
                    result.confirm();
                }
            });
            buttonDialog.show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            // The page's own message is ignored; the dialog shows the network error text when
            // there is no active network, and the system error text otherwise.
            String content = activity.getResources().getString(R.string.systemerror);
            ConnectivityManager cm = (ConnectivityManager)
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork == null) {
                content = getResources().getString(R.string.networkerror);
            }
            ButtonAlertDialog buttonAlertDialog = new ButtonAlertDialog(activity);
            buttonAlertDialog.setDialogTitle("");
            buttonAlertDialog.setContent(content);
            final String[] buttonStrings = new String[2];
            buttonStrings[0] = getResources().getString(R.string.sure);
            buttonStrings[1] = getResources().getString(R.string.cancel);
            buttonAlertDialog.setButtonTexts(buttonStrings);
            buttonAlertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View v, int pos) {
                    // The first button confirms and the second cancels; each result goes back to
                    // the page's confirm() call.
                    if (pos == 0) {
                        result.confirm();
                    } else if (pos == 1) {
                        result.cancel();
                    }
                }
            });
            buttonAlertDialog.show();
            return true;
        }
    }

    /**
     * Offers exit or retry after a timeout, using the network error text when no network is
     * available.
     */
    public void retryAlert() {
        // The timeout can fire after the fragment is removed, so the dialog is not built then.
        if (!isAdded()) {
            return;
        }

        try {
            String content = activity.getString(R.string.systemerror);
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                content = activity.getString(R.string.networkerror);
            }
            errorDialog = new ButtonAlertDialog(activity);
            errorDialog.setDialogTitle("");
            errorDialog.setContent(content);
            String[] buttonStrings = new String[2];
            buttonStrings[0] = activity.getString(R.string.exit);
            buttonStrings[1] = activity.getString(R.string.again);
            errorDialog.setButtonTexts(buttonStrings);
            errorDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View v, int pos) {
                    // Exit uses the same path as the back action and clears cookies.
                    if(pos == 0){
                        onBackPressed();
                    }else{
                        // Retry sets loading again and starts a shorter 7-second wait, so another
                        // slow load brings back this dialog.
                        loading = true;
                        ((CustomActivity) activity).showProgressAlert(false, null);
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runChkTimeout(7);
                                timer.cancel();
                            }
                        }, 0);
                        // Reuses the same url and headers map, including the header set in
                        // loadWebView.
                        webView.loadUrl(url, headers);
                    }
                }
            });
            errorDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
