/*
 * Shows the customer suggestion mailbox as a web page. The page URL carries handset and network
 * details gathered while the fragment is alive. onCreate registers two telephony listeners: one
 * stores signal strength in rssi and the other stores a network type label. It also starts a
 * worker HandlerThread. onViewCreated shows a progress alert and posts a message to the worker
 * after one second. The worker forwards that message to the main-thread handler, which calls
 * createSuggestRequestUrl and loads the result into the WebView. MyWebViewClient closes the
 * progress alert when a page finishes and ends a performance trace per page load. onDestroy
 * unregisters the listeners, drains both handlers and stops the worker.
 */
package com.ixvinix.pt.customerservice.Fragment.customerservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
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
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

import java.net.HttpURLConnection;

public class CustomerMailBox extends BaseFragment {
    private final String TAG = CustomerMailBox.class.getName();
    private WebView mWebView;
    private CustomerParam customerParam;

    private TelephonyManager mTelephonyManager;
    private PhoneStateListenerRssi mPhoneStateListenerRssi;

    private PhoneStateListenerNetworktype mPhoneStateListenerNetworktype;
    /**
     * Start empty and are filled only by the listener callbacks; if no callback has run when the
     * URL is built, the empty strings are sent.
     */
    private String rssi = "", network_type = "";
    private String operator;
    /**
     * Background thread whose only job here is to relay the delayed load message back to the main
     * handler.
     */
    private HandlerThread mWorker = null;
    private Handler mWorkerHandler = null;
    private Trace firebasePerfTrace = null;

    /**
     * Last visible window height seen by the layout listener. It starts at 0, so the first layout
     * pass always sets the root height.
     */
    private int usableHeightPrevious;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customerParam = new CustomerParam();

        // The A/B toolbar variant is used only when the A/B test is on and the user is not
        // prepaid.
        if (CustomerParam.isAbTestEnabled(activity) && !customerParam.isPrepaidUser(activity)) {
            setNewToolBarTitle(activity.getString(R.string.toolbar_title_customer_mail_box), false, false, true);
        } else {
            setToolBarTitle(activity.getString(R.string.toolbar_title_customer_mail_box));
        }
        this.mTelephonyManager = (TelephonyManager) activity.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        this.mPhoneStateListenerRssi = new PhoneStateListenerRssi();
        this.mPhoneStateListenerNetworktype = new PhoneStateListenerNetworktype();
        // Listeners are registered and the operator name is read only when the telephony service
        // exists; otherwise operator stays null and rssi and network_type stay empty.
        if (this.mTelephonyManager != null) {
            this.mTelephonyManager.listen(mPhoneStateListenerRssi, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            this.mTelephonyManager.listen(mPhoneStateListenerNetworktype, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);

            operator = mTelephonyManager.getNetworkOperatorName();
        }
        // The thread must be started before getLooper is called, because the handler needs a
        // running looper.
        this.mWorker = new HandlerThread("load_data_worker");
        this.mWorker.start();
        mWorkerHandler = new LoadDataHandler(mWorker.getLooper());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        final LinearLayout root = view.findViewById(R.id.root);
        root.setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0);

        // These layout params are changed in place by the listener below and then applied with
        // requestLayout.
        final LinearLayout.LayoutParams frameLayoutParams = (LinearLayout.LayoutParams) root.getLayoutParams();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                // Example: with a root view 2000 px tall and a visible frame of 1200 px, the
                // keyboard estimate is 800, which is above the quarter mark of 500, so the height
                // becomes 2000 − 800 = 1200. With a visible frame of 1900 px, the estimate is 100,
                // so the height becomes 1900. The work runs only when the visible height changes.
                int heightPrevious = r.bottom - r.top;
                if (heightPrevious != usableHeightPrevious) {
                    int rootViewHeight = root.getRootView().getHeight();
                    int keyboardHeight = rootViewHeight - heightPrevious;
                    if (keyboardHeight > (rootViewHeight / 4)) {
                        frameLayoutParams.height = rootViewHeight - keyboardHeight;
                    } else {
                        frameLayoutParams.height = heightPrevious;
                    }
                    root.requestLayout();
                    usableHeightPrevious = r.bottom - r.top;
                }
            }
        });
        initWebView(view);
        // Resize mode makes the window shrink when the keyboard opens, which changes the visible
        // frame the layout listener measures.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(View view) {
        // Caching is off, so every load goes to the network. JavaScript and DOM storage are
        // enabled for the page's own scripts.
        mWebView = view.findViewById(R.id.webview);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setScrollbarFadingEnabled(false);
        mWebView.requestFocus();
        WebSettings settings = mWebView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.logDebug(TAG, "onDestroy");
        ((CustomActivity) activity).dismissProgressAlert();
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }

        if (mTelephonyManager != null) {
            // LISTEN_NONE unregisters each listener so neither keeps writing into this fragment.
            mTelephonyManager.listen(mPhoneStateListenerRssi, PhoneStateListener.LISTEN_NONE);
            mTelephonyManager.listen(mPhoneStateListenerNetworktype, PhoneStateListener.LISTEN_NONE);
        }

        // Pending messages are removed before the worker quits, and the main handler is drained
        // too, so no delayed load reaches a destroyed WebView.
        if (mWorkerHandler != null)
            mWorkerHandler.removeCallbacksAndMessages(null);

        if (mWorker != null)
            mWorker.quit();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    private class PhoneStateListenerRssi extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            AppLog.logDebug(TAG, "signalStrength = " + signalStrength);
            // Converts the GSM signal value to dBm as 2 × value − 113; for example, 20 becomes
            // −73.
            rssi = String.valueOf(signalStrength.getGsmSignalStrength() * 2 - 113);
        }
    }

    private class PhoneStateListenerNetworktype extends PhoneStateListener {
        @Override
        public void onDataConnectionStateChanged(int state, int networkType) {
            super.onDataConnectionStateChanged(networkType);
            AppLog.logDebug(TAG, "networkType = " + networkType);
            // Maps the numeric type codes listed here to readable labels; 0 uses the localized
            // no-internet text, and any other code is stored as its number, for example 20 becomes
            // "20".
            switch (networkType) {
                case 0:
                    network_type = activity.getString(R.string.no_internet);
                    break;
                case 1:
                    network_type = "GPRS";
                    break;
                case 3:
                    network_type = "UMTS";
                    break;
                case 8:
                    network_type = "HSDPA";
                    break;
                case 10:
                    network_type = "HSPA";
                    break;
                case 13:
                    network_type = "LTE";
                    break;
                case 15:
                    network_type = "HSPA+";
                    break;
                default:
                    network_type = Integer.toString(networkType);
            }
        }
    }

    /**
     * Appends query parameters in a fixed order; Uri.Builder encodes each value, and a null
     * operator is passed to it as is.
     */
    private String createSuggestRequestUrl() {
        Uri.Builder buidler = Uri.parse(CustomerParam.suggestUrl).buildUpon();
        buidler.appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("handset_manufacturer", Build.MANUFACTURER)
                .appendQueryParameter("handset_model", Build.MODEL)
                .appendQueryParameter("rssi", rssi)
                .appendQueryParameter("operator", operator)
                .appendQueryParameter("network_type", network_type);

        String url = buidler.build().toString();
        AppLog.logDebug(TAG, " url=" + url);
        return url;
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When the form submits to this path, the progress alert is shown again; returning
            // false lets the WebView load the URL itself.
            if (url.contains("/api/updateSuggestionWebView?")) {//成功送出
                ((CustomActivity) activity).showProgressAlert(false, "");
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            AppLog.logDebug(TAG, "onPageFinished " + url);
            // Stops the current trace with 200. After a main-frame HTTP error the trace has
            // already been cleared, so it is not stopped a second time here.
            if (firebasePerfTrace != null) {
                PerfTraceHelper.instance.stopTraceWithCode(firebasePerfTrace, HttpURLConnection.HTTP_OK);
            }
            ((CustomActivity) activity).dismissProgressAlert();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each page start begins a new trace and replaces the field's previous reference.
            firebasePerfTrace = PerfTraceHelper.instance.startWebViewTrace(url);
            AppLog.logDebug(TAG, "onPageStarted " + url);
        }


        //拿來偵測 http code
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only main-frame errors stop the trace, with the real status code; errors for
            // sub-resources such as images leave it running.
            if (firebasePerfTrace != null && request.isForMainFrame()) {
                PerfTraceHelper.instance.stopTraceWithCode(firebasePerfTrace, errorResponse.getStatusCode());
                firebasePerfTrace = null;
            }
        }
    }

    /**
     * Asks the user whether to continue after an SSL error: the first button calls proceed and any
     * other button calls cancel. The isAdded guard skips the dialog when the fragment has no host.
     */
    public void sslErrorAlert(final SslErrorHandler handler) {
        if (!isAdded()) return;
        try {
            String message = activity.getString(R.string.systemerror);
            ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
            dialog.setDialogTitle("");
            dialog.setContent(message);
            dialog.setButtonTexts(new String[]{activity.getString(R.string.sure), activity.getString(R.string.cancel)});
            dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View v, int index) {
                    if (index == 0) {
                        handler.proceed();
                    } else {
                        handler.cancel();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread because the WebView must be used there. The isAdded check drops a
     * message that arrives once the fragment is detached.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            AppLog.logDebug(TAG, "handleMessage = " + msg);
            AppLog.logDebug(TAG, "Message arg1  = " + msg.arg1);
            if (!isAdded()) return;
            if (mWebView != null) {
                String url = createSuggestRequestUrl();
                mWebView.loadUrl(url);
            }
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((CustomActivity) activity).showProgressAlert(false, "");
        // The one-second delay gives the telephony listeners a chance to fill rssi and
        // network_type before the URL is built.
        Message msg = Message.obtain(mWorkerHandler);
        mWorkerHandler.sendMessageDelayed(msg, 1000);
    }

    private class LoadDataHandler extends Handler {
        public LoadDataHandler() {
            super();
        }

        public LoadDataHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                AppLog.logDebug(TAG, "handleMessage msg = " + msg);
                // Sends an empty message to the main handler, which builds the URL and loads it.
                // Any exception in the relay is logged rather than stopping the worker.
                Message.obtain(handler).sendToTarget();
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    }
}
