/*
 * Shows a web page in a WebView, taking the title, subject and link from the fragment arguments,
 * and steers its navigation. Service-page links carrying a type query open in-app screens or
 * another app when a subscriber id is present, and are blocked when it is not. Links outside the
 * news-detail endpoint go to the external browser. Each page load shows a progress dialog and runs
 * a performance trace that the client's callbacks start and stop. The host activity must be a
 * CustomActivity, because the client casts to it, and the arguments bundle must be present.
 */
package com.ixvinix.pt.customerservice.Fragment.news_banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.firebase.perf.metrics.Trace;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill.BillingStatusFragment;
import com.ixvinix.pt.customerservice.Fragment.Donation.DonationTabFragment;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.Fragment.benefits.ServiceWebFragment;
import com.ixvinix.pt.customerservice.Fragment.payment.BankAccountCreditCardPayment;
import com.ixvinix.pt.customerservice.Fragment.payment.NewTabConvenienceStorePayment;
import com.ixvinix.pt.customerservice.Fragment.payment.Payment_CheckID_Fragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.CouponPageLauncher;
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.PhoneFormatter;
import com.ixvinix.pt.customerservice.util.UrlOpener;

import java.util.ArrayList;

public class NewsWebViewFragment extends BaseFragment {
    /**
     * Set in onAttach, before onCreate and any WebView callback uses it.
     */
    private AppCompatActivity hostActivity;
    protected CustomerParam customerHelper;
    /**
     * Gets one entry per onPageStarted call, so loading the same URL again adds a duplicate.
     */
    private ArrayList history;
    private String subject;
    /**
     * Holds the trace of the current load. It is cleared after a main-frame HTTP error so that
     * onPageFinished does not stop it a second time with status 200.
     */
    private Trace pageTrace;
    private WebView webView ;

    public NewsWebViewFragment(){
        history = new ArrayList();
        pageTrace = null;
    }

    private void showDownloadDialog() {
        String message = getString(R.string.downloadAPP);
        ButtonAlertDialog alert = new ButtonAlertDialog(hostActivity);
        alert.setDialogTitle("");
        alert.setContent(message);
        alert.setButtonTexts(new String[]{getResources().getString(R.string.try_now), getResources().getString(R.string.install_now)});
        // Only position 1, the second button, does anything here; pressing the first button runs
        // no action from this listener.
        alert.setListener(new ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(View v, int position) {
                // second button opens the store page of the app
                if (position == 1) {
                    UrlOpener.openUrl(hostActivity, "market://details?id=com.twm.pt.eccart");
                }
            }
        });
        alert.show();
    }

    private void startFragment(Fragment fragment, Bundle bundle) {
        // Swaps the new fragment into R.id.custom_Layout while hiding hideFragment, which onAttach
        // sets to this fragment; the bundle may be null, as the ebill and donation cases pass.
        FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment,
                fragment, R.id.custom_Layout, bundle, true, true, false);
    }

    public void errorAlert() {
        try {
            // Starts with the generic error text and switches to the no-connection text only when
            // there is no active network.
            String errorText = getResources().getString(R.string.errornwetwork);
            ConnectivityManager connectivityManager = (ConnectivityManager) hostActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager.getActiveNetworkInfo() == null) {
                errorText = getResources().getString(R.string.networkerror);
            }
            ButtonAlertDialog alert = new ButtonAlertDialog(hostActivity);
            alert.setDialogTitle("");
            alert.setContent(errorText);
            final String[] items = new String[1];
            items[0] = getResources().getString(R.string.sure);
            alert.setButtonTexts(items);
            alert.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View v, int position) {
                    // Whichever button is pressed, the back stack is popped, which leaves this
                    // page.
                    hostActivity.getSupportFragmentManager().popBackStack();
                }
            });
            alert.show();
        } catch (Exception e) {
            // Any failure while building the dialog is only printed, so no alert appears.
            e.printStackTrace();
        }
    }

    public void initWebView(View view) {
        // Must run before onViewCreated, which loads the URL through this field; onCreateView
        // calls it first.
        this.webView = view.findViewById(R.id.webview);
        webView.requestFocus();
        // Routes every navigation through NewsWebViewClient so that links can be intercepted.
        webView.setWebViewClient(new NewsWebViewClient());
        // 讀取 JavaScript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 設定啟用 DOM 儲存功能
        webSettings.setDomStorageEnabled(true);
        // 讓 WebView 自動載入圖片
        webSettings.setLoadsImagesAutomatically(true);
        // 讓 WebView 不顯示縮放按鈕與功能
        webSettings.setSupportZoom(false);
        // 設定 WebView 內容的縮放比例符合螢幕大小
        webSettings.setUseWideViewPort(true);
        // Combined with the wide viewport, the page is laid out at its own width and then zoomed
        // out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an AppCompatActivity.
        hostActivity = (AppCompatActivity) context;
        // startFragment and the coupon launcher hide this fragment when they open another screen.
        hideFragment = this;
    }

    @Override
    public void onBackPressed() {
        // With the A/B flag on, back simply pops the back stack; otherwise the base class handles
        // it.
        if(CustomerParam.isAbTestEnabled(hostActivity))
            hostActivity.getSupportFragmentManager().popBackStack();
        else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customerHelper = new CustomerParam();

        // Only A/B-enabled users who are not prepaid get the new toolbar. If there are no
        // arguments, getArguments() is null and this line throws.
        if(CustomerParam.isAbTestEnabled(activity) && !customerHelper.isPrepaidUser(activity)) {
            setNewToolBarTitle(getArguments().getString("title"), false, false, true);
        }else{
            setToolBarTitle(getArguments().getString("title"));
        }

        // Kept for the coupon page, which receives it when a wali link is tapped.
        subject = getArguments().getString("subject");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_webview, container, false);
        initWebView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout root = view.findViewById(R.id.root);
        int statusBarHeight = DisplayUtils.getStatusBarHeight(activity);
        int actionBarHeight = DisplayUtils.getActionBarHeight(activity);
        // Pads the content below the status and action bars; for example, heights of 63 and 147
        // pixels give 210 pixels of top padding.
        root.setPadding(0, actionBarHeight + statusBarHeight, 0, 0);
        String strLink = getArguments().getString("link");
        webView.loadUrl(strLink);
    }

    class NewsWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // After a main-frame HTTP error pageTrace is null, so the trace is stopped once, with
            // the error code, instead of here with 200.
            if (pageTrace != null)
                PerfTraceHelper.instance.stopTrace(pageTrace, 200);
            ((CustomActivity) hostActivity).dismissProgressAlert();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each new load replaces the current trace and shows the progress dialog, which
            // onPageFinished dismisses.
            pageTrace = PerfTraceHelper.instance.startWebViewTrace(url);
            ((CustomActivity) hostActivity).showProgressAlert(false, null);
            history.add(url);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Errors on sub-resources such as images or scripts are ignored; only the main
            // document's status ends the trace.
            if (pageTrace != null && request.isForMainFrame()) {
                PerfTraceHelper.instance.stopTrace(pageTrace, errorResponse.getStatusCode());
                pageTrace = null;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            String type;
            AppLog.logDebug("csapp", "shouldOverrideUrlLoading=" + url);
            // Takes the in-app route only for service-page links when the subscriber id is neither
            // "OUTSIDER" nor empty. A type that matches none of the cases below falls through to
            // return false, and the WebView loads the URL itself.
            if (url.indexOf("/cs/page/Normal.jsp?type=") != -1 && !CustomerParam.getSubscrId().equals("OUTSIDER") && CustomerParam.getSubscrId().length() != 0) {
                PhoneFormatter.getInstance();
                type = PhoneFormatter.getQueryParam(url, "type", false);
                PhoneFormatter.getInstance();
                String action = PhoneFormatter.getQueryParam(url, "action", false);
                if (type.equals("HOT")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", activity.getString(R.string.content_title_hot_recommend));
                    bundle.putString("service_item", action);
                    startFragment(new ServiceWebFragment(), bundle);
                    return true;

                }else if (type.startsWith("MainPromo")) {
                    // MainPromo links are consumed: nothing opens and the current page stays.
                    return true;

                }else if (type.equals("myfone")) {
                    try {
                        Intent launchIntent = new Intent("android.intent.action.MAIN");
                        // getLaunchIntentForPackage returns null when the package is not
                        // installed, so addCategory then throws the NullPointerException that
                        // leads to the download dialog.
                        launchIntent = hostActivity.getPackageManager().getLaunchIntentForPackage("com.twm.pt.eccart");
                        launchIntent.addCategory("android.intent.category.LAUNCHER");
                        startActivity(launchIntent);
                    } catch (NullPointerException e) {
                        // app not installed
                        showDownloadDialog();
                    }  catch (Exception e) {
                        // Any other launch failure shows the error alert, whose button pops this
                        // page off the back stack.
                        errorAlert();
                    }

                    return true;
                }else if (type.equals("creditcard")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("link", CustomerParam.creditCardPaymentLink);
                    bundle.putInt("title_res_id", R.string.check_box_credit_card_payment);
                    startFragment(new BankAccountCreditCardPayment(), bundle);
                    return true;
                }else if (type.equals("atm")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("title_res_id", R.string.check_box_bank_account_payment);
                    startFragment(new Payment_CheckID_Fragment(), bundle);
                    return true;
                }else if (type.equals("ebill")) {
                    startFragment(new BillingStatusFragment(), null);
                    return true;
                }else if (type.equals("donation")) {
                    startFragment(new DonationTabFragment(), null);
                    return true;

                }else if (type.equals("barcode")) {
                    Bundle bundle = new Bundle();
                    startFragment(new NewTabConvenienceStorePayment(), bundle);
                    return true;

                }else if (type.startsWith("wali")) {
                    CouponPageLauncher.instance.showCouponPage((CustomActivity) hostActivity, hideFragment, false, subject);
                    return true;
                }
            } else {
                // A guest or missing subscriber id blocks service-page links entirely: true is
                // returned and nothing loads.
                if (url.indexOf("/cs/page/Normal.jsp?type=") != -1 && (CustomerParam.getSubscrId().equals("OUTSIDER") || CustomerParam.getSubscrId().length() == 0)) {
                    return true;
                }

                // News-detail URLs skip this check and load in the WebView; every other URL opens
                // in the external browser.
                if (url.indexOf("/cs/api/queryNewsDetailWebView?") == -1) {
                    ((CustomActivity)hostActivity).openBrowserURL(url);
                    return  true;
                }
            }

            // Returning false lets the WebView load the URL in place.
            return false;
        }

    }
}
