/*
 * Shows a credit card payment page in a WebView and offers a phone call when the page links to a
 * call page. onCreateView inflates the layout and configures the WebView, then onViewCreated loads
 * a URL built from the static CustomerParam fields. MyWebViewClient shows the host activity's
 * progress dialog when each page starts and dismisses it when the page finishes. Some URLs are
 * intercepted to go back or to open the call dialog. onDestroy dismisses any remaining progress
 * dialog and tears down the WebView.
 */
package com.ixvinix.pt.customerservice.Fragment.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;

public class CreditCardFragment
        extends BaseFragment
{
    private final String TAG = CreditCardFragment.class.getName();

    private WebView mWebView;
    private AppCompatActivity mActivity;
    private CustomerParam customerParam;

    /**
     * Asks the user to confirm calling the given number, which is appended to the callcontent
     * string. Only button index 0 acts; other indexes do nothing in this listener.
     */
    private void callAlert(final String no)
    {
        ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
        dialog.setDialogTitle("");
        dialog.setContent(getResources().getString(R.string.callcontent) + no);
        dialog.setButtonTexts(new String[]{getResources().getString(R.string.sure), getResources().getString(R.string.cancel)});
        dialog.setListener(new ButtonAlertDialog.AlertButtonListener()
        {
            @Override
            public void action(View v, int index)
            {
                if (index == 0)
                {
                    try
                    {
                        // ACTION_CALL dials at once. Android throws a SecurityException when the
                        // CALL_PHONE permission is not granted, which sends control to the catch
                        // below.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + no));
                        startActivity(intent);
                    }
                    catch (Exception e)
                    {
                        AppLog.logDebug(TAG, "call failed: " + e);
                        try
                        {
                            // Falls back to ACTION_DIAL, which only opens the dialer with the
                            // number filled in and needs no permission. A failure here is only
                            // printed.
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + no)));
                        }
                        catch (Exception e2)
                        {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Builds the page URL from the base credit card URL plus os=android, token and ver query
     * parameters. appendQueryParameter percent-encodes each value, so a token containing & or =
     * cannot break the query string.
     */
    private String createCreditCardRequestUrl()
    {
        Uri.Builder uriBuilder = Uri.parse(CustomerParam.creditCardUrl)
                .buildUpon();
        uriBuilder.appendQueryParameter("os", "android")
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("ver", CustomerParam.appVersion);
        String requestUrl = uriBuilder.build()
                .toString();
        AppLog.logDebug(TAG, " url=" + requestUrl);
        return requestUrl;
    }

    /**
     * Must run before onViewCreated, because that method calls loadUrl on mWebView. onCreateView
     * makes the call, so that order holds.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(View view)
    {
        mWebView = (WebView) view.findViewById(R.id.webview);
        // Without a custom client, link clicks would go to an external browser and the progress
        // and URL hooks below would never fire.
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setScrollbarFadingEnabled(false);
        mWebView.requestFocus();

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and DOM storage are turned on because the loaded payment page runs in this
        // WebView.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(false);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mActivity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        customerParam = new CustomerParam();
        // The new-style toolbar is used only when the A/B test is enabled and the user is not
        // prepaid. Every other case gets the plain title.
        if (CustomerParam.isAbTestEnabled(activity) && !customerParam.isPrepaidUser(activity))
        {
            // Newlines in the resource string are removed so the title fits on a single toolbar
            // line.
            setNewToolBarTitle(getString(R.string.content_title_extension).replace("\n", ""), Boolean.FALSE, Boolean.FALSE, Boolean.TRUE);
        }
        else
        {
            setToolBarTitle(getString(R.string.content_title_extension).replace("\n", ""));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        initWebView(view);
        // With adjust-resize, the soft keyboard shrinks the window instead of covering the page's
        // input fields.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return view;
    }

    @Override
    public void onDestroy()
    {
        // The progress dialog is dismissed here as well because a page may have started loading
        // without ever finishing.
        super.onDestroy();
        ((CustomActivity) activity).dismissProgressAlert();
        if (mWebView != null)
        {
            // Loading is stopped before destroy so no more client callbacks run against a fragment
            // that is going away.
            mWebView.stopLoading();
            mWebView.destroy();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ViewUtilsKt.applyInsetsPadding((LinearLayout) view.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);
        // The view has been inflated and initWebView has run by this point, so mWebView is
        // non-null.
        mWebView.loadUrl(createCreditCardRequestUrl());
    }

    class MyWebViewClient
            extends WebViewClient
    {

        @Override
        public void onPageFinished(WebView view, String url)
        {
            AppLog.logDebug(TAG, " onPageFinished url : " + url);
            ((CustomActivity) activity).dismissProgressAlert();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap avatar)
        {
            AppLog.logDebug(TAG, "onPageStarted=" + url);
            ((CustomActivity) activity).showProgressAlert(false, "");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // indexOf > 0 is true when the text appears after the first character of the URL. This
            // branch does not return, so the WebView still loads the URL unless the check below
            // also matches.
            if (url.indexOf("queryExpSubChk?") > 0)
            {
                onBackPressed();
            }
            // Returning true stops the WebView from loading the call page and shows the call
            // dialog instead.
            if (url.indexOf("/85292.jsp") > 0)
            {
                callAlert("85292");
                return true;
            }
            // false lets the WebView load every other URL itself.
            return false;
        }

    }

    /**
     * Returns early when the fragment is no longer attached, since activity strings and dialogs
     * need a live host. The listener calls cancel whatever the button index, so the request with
     * the certificate error is abandoned.
     */
    public void sslErrorAlert(final SslErrorHandler handler)
    {
        if (!this.isAdded())
        {
            return;
        }
        try
        {
            String message = activity.getString(R.string.sslerror);
            ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
            dialog.setDialogTitle("");
            dialog.setContent(message);
            dialog.setButtonTexts(new String[]{activity.getString(R.string.go_url), activity.getString(R.string.cancel)});
            dialog.setListener(new ButtonAlertDialog.AlertButtonListener()
            {
                @Override
                public void action(View v, int index)
                {
                    handler.cancel();
                }
            });
            dialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
