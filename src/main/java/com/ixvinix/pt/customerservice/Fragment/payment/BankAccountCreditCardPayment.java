/*
 * Hosts a payment web page in a WebView, sending a request header built from the subscriber id and
 * watching for the load to stall. Arguments give the page address and a toolbar title; initWebView
 * configures the view in onCreateView, then onViewCreated starts loadWebView. Each load sets
 * isTimeOut and starts a timer thread that sleeps seven seconds and posts to chkTimeoutHandler on
 * the main thread; if onPageFinished has not cleared the flag, loading stops and retryAlert offers
 * exit or a reload that repeats the same check. Reaching the environment's cancel page leaves the
 * fragment.
 */
package com.ixvinix.pt.customerservice.Fragment.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ClientCertRequest;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.AlertBottomSheet;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.NetworkUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class BankAccountCreditCardPayment extends BaseFragment {

    /**
     * Log tag; uses the fully qualified class name.
     */
    private final String TAG = BankAccountCreditCardPayment.class.getName();

    /**
     * Argument key holding the page address that is read into URL in onCreate.
     */
    public static final String LINK = "link";
    /**
     * Argument key for the string resource used as the toolbar title.
     */
    public static final String TITLE_RESOURCE_ID = "title_res_id";
    private String URL;

    private WebView mWebView;
    private ProgressBar progressBar;
    private AppCompatActivity mActivity;
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    private ButtonAlertDialog dialog;
    /**
     * Set to true whenever a load or reload starts and cleared by onPageFinished; the delayed
     * check only shows the retry alert while it is still true.
     */
    private boolean isTimeOut;
    private CustomerParam customerParam;

    /**
     * Headers sent with both the first load and every retry, so a reload repeats the same request.
     */
    private HashMap<String,String> header = new HashMap<>();



    public BankAccountCreditCardPayment() {
        // Required empty public constructor
    }

    /**
     * Runs before onCreate, so customerParam already exists when onCreate uses it to choose the
     * toolbar style.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (AppCompatActivity) context;
        customerParam = new CustomerParam();


    }

    /**
     * Reads the fragment arguments; without arguments, URL and the title are left unset.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle bundleData = getArguments();
        if ( bundleData != null){
            URL = bundleData.getString(LINK);
            // If the key is missing, getInt returns 0, which getString would then be asked to
            // resolve.
            int TITLE_RES_ID = bundleData.getInt(TITLE_RESOURCE_ID);

            // The classic toolbar is used when the A/B test is off or the user is prepaid; all
            // other users get the new toolbar. Newlines are removed so a title laid out on two
            // lines for other screens shows on one.
            if( !(CustomerParam.isAbTestEnabled(this.activity)) ||
                    customerParam.isPrepaidUser(this.activity) ){
                setToolBarTitle(getString(TITLE_RES_ID).replace("\n", ""));
            } else {
                setNewToolBarTitle(getString(TITLE_RES_ID).replace("\n", ""), false, false, true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View parent = inflater.inflate(R.layout.fragment_web, container, false);
        initWebView(parent);
        // Adjust-resize lets the window shrink when the keyboard opens, so form fields in the page
        // stay reachable.
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return parent;
    }


    /**
     * Clears the progress alert and any retry dialog, then stops and destroys the WebView so it no
     * longer loads or calls back into this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((CustomActivity) activity).dismissProgressAlert();
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        if (header != null) header.clear();
    }


    /**
     * Loading starts here rather than in onCreateView, after insets are applied to the root layout
     * and initWebView has already assigned mWebView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout layout = view.findViewById(R.id.root);
        ViewUtilsKt.applyInsetsPadding(layout, StatusBarMode.StatusBarAndActionBar);
        loadWebView();
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Clearing the flag makes the pending timeout check do nothing, since the page
            // completed.
            isTimeOut = false;
            ((CustomActivity) activity).dismissProgressAlert();
            AppLog.logDebug(TAG, " onPageFinished url : " + url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            AppLog.logDebug(TAG, "onPageStarted=" + url);
            // Exact string match on the cancel page: the stage environment has its own address,
            // while production UAT and production share one. In any other environment nothing
            // matches and the page stays.
            if ((CustomerParam.environment.equals(CustomerParam.STAGE_ENV) &&
                    "http://stage.payment.example/cs/PaymentCancel.jsp".equals(url)) ||
                    (CustomerParam.environment.equals(CustomerParam.PRODUCTION_UAT_ENV)
                            && "http://www.payment.example/cs/PaymentCancel.jsp".equals(url))||
                    (CustomerParam.environment.equals(CustomerParam.PRODUCTION_ENV)
                            && "http://www.payment.example/cs/PaymentCancel.jsp".equals(url))) {
                // The user cancelled the payment inside the page, so the fragment is left as if
                // Back were pressed.
                onBackPressed();
            }
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            AppLog.logDebug(TAG, "onReceivedClientCertRequest");
            super.onReceivedClientCertRequest(view, request);
        }

        /**
         * Only logs; the retry alert comes from the timeout check, not from this callback.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            AppLog.logInfo(TAG, "onReceivedError=");
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, final int newProgress) {
            AppLog.logDebug(TAG, "newProgress=" + newProgress);
            // Progress bar changes are posted to the UI thread; at 100 the bar is reset to 0 and
            // hidden, otherwise it is shown with the current percentage, e.g. 45 shows a bar at
            // 45.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (newProgress == 100) {
                        progressBar.setProgress(0);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
            });
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Returning false leaves the JavaScript alert to the WebView's default handling; the
         * message is only logged.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.d(TAG, "message=" + message);
            return false;
        }

        /**
         * Same as onJsAlert: the confirm dialog is logged and left to the WebView's default
         * handling.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            Log.d(TAG, "message=" + message);
            return false;
        }
    }

    private void loadWebView() {
        // Base64.DEFAULT wraps lines and ends with a newline, e.g. a three-byte id becomes four
        // characters plus a newline; the replace keeps the header value on one line.
        header.put("SSUSD", Base64.encodeToString(CustomerParam.getSubscrId().getBytes(), Base64.DEFAULT).replace("\n", ""));
        mWebView.loadUrl(URL, header);
        // The flag is set after loadUrl starts; the check sees it seven seconds later unless
        // onPageFinished has cleared it.
        isTimeOut = true;
        Timer timer = new Timer();
        // Delay 0 runs the task at once on the Timer's own thread, which then sleeps; cancelling
        // the timer afterwards ends that thread after its single check.
        timer.schedule(new TimerTask() {
            public void run() {
                runChkTimeout(7);
                timer.cancel();
            }
        }, 0);
    }

    /**
     * Blocks the calling timer thread for second × 1000 ms (7 gives 7000 ms), then sends an empty
     * message so the flag is read on the main thread.
     */
    private void runChkTimeout(int second) {
        Message msg = new Message();
        try {
            Thread.sleep(second * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        chkTimeoutHandler.sendMessage(msg);
    }

    // 顯示後退鍵和重試鍵
    Handler chkTimeoutHandler = new Handler(Looper.getMainLooper()) {

        // Runs on the main looper, so reading isTimeOut and touching the WebView and dialogs
        // happens on the UI thread.
        public void handleMessage(Message msg) {

            if (isTimeOut) {

                // Any earlier retry dialog is dismissed first so repeated timeouts do not stack
                // dialogs.
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                if (mWebView != null) mWebView.stopLoading();
                // A retry alert is built here each time the load times out.
                retryAlert();
            }
            super.handleMessage(msg);
        }
    };

    private Handler progressHandler = new Handler(Looper.getMainLooper());

    /**
     * Shows an exit-or-retry prompt, styled as a dialog or a bottom sheet by the same A/B test and
     * prepaid rule as the toolbar. It does nothing once the fragment is detached, since activity
     * resources would not be reachable.
     */
    public void retryAlert()
    {
        if( !this.isAdded() ){ return; }
        ((CustomActivity) activity).dismissProgressAlert();

        try {
            if( !(CustomerParam.isAbTestEnabled(this.activity)) ||
                customerParam.isPrepaidUser(this.activity) ){
                String errMsg = activity.getString(R.string.systemerror);
		
                // The network-error text replaces the generic system error only when no network is
                // available.
                if( !(NetworkUtils.isNetworkAvailable(activity)) ){
                    errMsg = activity.getString(R.string.networkerror);
                }

                dialog = new ButtonAlertDialog(activity);
                dialog.setDialogTitle("");
                dialog.setContent(errMsg);

                // Button order sets the indices seen by the listener: 0 is exit, 1 is try again.
                final String[] strLicence = {
                        activity.getString(R.string.exit),
                        activity.getString(R.string.again)};
                dialog.setButtonTexts(strLicence);
                dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                    @Override
                    public void action(View view, int which) {
                        if (which == 0) {
                            onBackPressed();
                        } else {
                            // A retry follows the same order as loadWebView: raise the flag, show
                            // the progress alert, start a new seven-second check, then reload with
                            // the stored header.
                            isTimeOut = true;
                            ((CustomActivity) activity).showProgressAlert(false, "");
                            Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                public void run() {
                                    runChkTimeout(7);
                                    timer.cancel();
                                }
                            }, 0);

                            mWebView.loadUrl(URL, header);
                        }
                    }
                });
                dialog.show();
            } else {
                // Bottom-sheet version of the same prompt, with a title and the same exit and
                // retry handling.
                String errMsg = activity.getString(R.string.systemerror);
		
                if( !(NetworkUtils.isNetworkAvailable(activity)) ){
                    errMsg = activity.getString(R.string.networkerror);
                }

                AlertBottomSheet alertBottomSheet = new AlertBottomSheet(activity);
                alertBottomSheet.setDialogTitle(getResources().getString(R.string.systemerror_title));
                alertBottomSheet.setContent(errMsg);
                final String[] strLicence = {
                        activity.getString(R.string.exit),
                        activity.getString(R.string.again)};
                alertBottomSheet.setButtonTexts(strLicence);
                alertBottomSheet.setButtonClickListener(new AlertBottomSheet.ButtonActionListener() {
                    @Override
                    public void action(View view, int which) {
                        if (which == 0) {
                            onBackPressed();
                        } else {
                            isTimeOut = true;
                            ((CustomActivity) activity).showProgressAlert(false, "");
                            Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                public void run() {
                                    runChkTimeout(7);
                                    timer.cancel();
                                }
                            }, 0);
                            mWebView.loadUrl(URL, header);
                        }
                    }
                });
                alertBottomSheet.show();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Asks the user how to handle a certificate error: index 0 (go to the address) calls proceed
     * to continue the load, any other button calls cancel to abort it. Its style follows the same
     * A/B test and prepaid rule.
     */
    public void sslErrorAlert(final SslErrorHandler handler) {
        if( !this.isAdded() ){ return; }

        try {
            if( !(CustomerParam.isAbTestEnabled(this.activity)) ||
                    customerParam.isPrepaidUser(this.activity) ){
                String errMsg = activity.getString(R.string.sslerror);
                ButtonAlertDialog ab = new ButtonAlertDialog(activity);
                ab.setDialogTitle("");
                ab.setContent(errMsg);

                final String[] strLicence = {
                        activity.getString(R.string.go_url),
                        activity.getString(R.string.cancel)};
                ab.setButtonTexts(strLicence);
                ab.setListener(new ButtonAlertDialog.AlertButtonListener() {
                    @Override
                    public void action(View view, int which) {
                        if (which == 0) {
                            handler.proceed();
                        } else {
                            handler.cancel();
                        }
                    }
                });
                ab.show();
            } else {
                String errMsg = activity.getString(R.string.sslerror);
                AlertBottomSheet alertBottomSheet = new AlertBottomSheet(activity);
                alertBottomSheet.setDialogTitle(getResources().getString(R.string.remind_you));
                alertBottomSheet.setContent(errMsg);
        
                final String[] strLicence = {
                        activity.getString(R.string.go_url),
                        activity.getString(R.string.cancel)};
                alertBottomSheet.setButtonTexts(strLicence);
                alertBottomSheet.setButtonClickListener(new AlertBottomSheet.ButtonActionListener() {
                    @Override
                    public void action(View view, int which) {
                        if (which == 0) {
                            handler.proceed();
                        } else {
                            handler.cancel();
                        }
                    }
                });
                alertBottomSheet.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the WebView and progress bar, installs both clients, and enables JavaScript and DOM
     * storage for the payment page. Must run before loadWebView, which uses mWebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(View parent) {
        mWebView = parent.findViewById(R.id.webview);
        progressBar = parent.findViewById(R.id.progressBar);

        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());

        mWebView.setScrollbarFadingEnabled(false);
        mWebView.requestFocus();

        WebSettings mWebviewSetting = mWebView.getSettings();
        mWebviewSetting.setJavaScriptEnabled(true);
        mWebviewSetting.setDomStorageEnabled(true);
        mWebviewSetting.setLoadsImagesAutomatically(true);
        mWebviewSetting.setSupportZoom(false);
        try {
            // Clears every cookie in the app's shared CookieManager so the page starts without an
            // earlier session; the callback only logs whether cookies were removed.
            CookieManager.getInstance().removeAllCookies(
                    new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean aBoolean) {
                            Log.d(TAG, "Cookie removed: " + aBoolean);
                        }
                    }
            );
        } catch (RuntimeException e) {

        }
    }
}
