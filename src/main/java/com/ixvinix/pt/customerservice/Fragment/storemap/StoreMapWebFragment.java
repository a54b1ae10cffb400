/*
 * Shows a settings web page inside a WifiMapFragmentActivity and lets the page's events drive
 * native UI. The fragment registers as the activity's back-press listener in onCreate and
 * unregisters in onDestroy. It builds the WebView in onCreateView and loads the page in
 * onViewCreated, so the view must exist before the load. The nested WebViewClient shows a progress
 * dialog and starts a performance trace when a page starts, then stops both when the page finishes
 * or the main frame gets an HTTP error. The nested WebChromeClient turns JavaScript alerts into
 * native dialogs.
 */
package com.ixvinix.pt.customerservice.Fragment.storemap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.perf.metrics.Trace;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.activity.WifiMapFragmentActivity;
import com.ixvinix.pt.customerservice.listener.BackPressListener;
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper;
import com.ixvinix.pt.customerservice.util.FragmentUtils2;

public class StoreMapWebFragment extends Fragment implements BackPressListener {

    /**
     * Host activity, cast once in onCreate. Every later cast to WifiMapFragmentActivity throws
     * ClassCastException if the host is a different type.
     */
    private AppCompatActivity activity;
    private final String tag = StoreMapWebFragment.class.getName();
    private WebView webView;
    /**
     * Created lazily by the first showProgress call and then reused for later page loads, so the
     * cancelable flag and message of that first call stay in effect.
     */
    private AlertDialog progressDialog;
    /**
     * Trace for the current page load. onPageStarted sets it, and a main-frame HTTP error clears
     * it after reporting, so onPageFinished does not report that load again as 200.
     */
    private Trace trace = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The reference is cached here because menu, click and dialog code run later and need it.
        // The cast runs before the listener is registered, so a host of another type fails at this
        // point.
        activity = (AppCompatActivity) getActivity();
        ((WifiMapFragmentActivity) activity).addOnBackPressedListener(this);
        // Without this call the framework never calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        CustomerParam customerParam = new CustomerParam();

        // With the A/B test on and a user who is not prepaid, the menu is only emptied and no
        // close action appears; in every other case the toolbar menu is inflated.
        if (CustomerParam.isAbTestEnabled(activity) && !customerParam.isPrepaidUser(activity)) {
            menu.clear();
        } else {

            if (menu != null) {
                menu.clear();
            }

            inflater.inflate(R.menu.toolbar_menu, menu);

            final MenuItem closeItem = menu.findItem(R.id.action_close);
            // The close item uses a custom action view, and taps on an action view do not reach
            // onOptionsItemSelected by themselves, so the click is forwarded there to share one
            // handler.
            closeItem.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    StoreMapWebFragment.this.onOptionsItemSelected(closeItem);
                }
            });

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_web, container, false);

        // loadPage skips loading while webView is null, so the WebView has to be set up here,
        // before onViewCreated runs.
        initWebView(layout);

        // Resize the layout when the soft keyboard is shown
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return layout;
    }

    @Override
    public void onDestroy() {
        // Any load in flight is stopped before the WebView is destroyed. The progress dialog is
        // dismissed here so it does not stay on screen after the fragment is gone.
        super.onDestroy();
        ((WifiMapFragmentActivity) activity).removeOnBackPressedListener(this);
        dismissProgress();
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        // This undoes the ADJUST_RESIZE set in onCreateView. It applies a fixed mode (no resize,
        // keyboard hidden) rather than restoring whatever mode the window had before.
        super.onDestroyView();
        // revert UI tweaking
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onBackPressed() {
        // The WebView's history is not consulted, so back leaves the fragment at once, even after
        // in-page navigation.
        FragmentUtils2.popBack(getFragmentManager(), false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title TextView belongs to the activity and is shared, so it is set here and again in
        // onHiddenChanged whenever the fragment becomes visible.
        setToolbarTitle(activity.getString(R.string.use_settings));

        loadPage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setToolbarTitle(activity.getString(R.string.use_settings));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Close finishes this activity and starts MainActivity with the extra
        // bundle_pop_fragment=Y. It returns true to mark the item handled; other ids go to the
        // default handling.
        if (id == R.id.action_close) {
            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            intent.putExtra("bundle_pop_fragment", "Y");
            activity.finish();
            activity.startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void setToolbarTitle(String title) {
        ((WifiMapFragmentActivity) activity).toolbarTitle.setText(title);
    }

    private void loadPage() {
        if (webView != null) {
            String url = buildUrl();
            webView.loadUrl(url);
        }
    }

    /**
     * Adds the os and ver query parameters to the base URL. For example, with appVersion "1.2" a
     * base with no query gains ?os=android&ver=1.2. If the base already has a query, the two pairs
     * are added after it with &. Uri.Builder encodes the values.
     */
    private String buildUrl() {
        Uri.Builder ub = Uri.parse(CustomerParam.USE_SETTINGS_URL).buildUpon();

        ub.appendQueryParameter("os", "android").appendQueryParameter("ver", CustomerParam.appVersion);
        String url = ub.build().toString();

        AppLog.logDebug(tag, " url=" + url);

        return url;
    }

    /**
     * Installs the two nested clients, so page events reach the progress dialog and the trace. It
     * also enables JavaScript and DOM storage for the page and turns zoom off.
     */
    public void initWebView(View view) {
        webView = (WebView) view.findViewById(R.id.webview);
        webView.setWebViewClient(new StoreWebViewClient());
        webView.setWebChromeClient(new StoreWebChromeClient());
        webView.setScrollbarFadingEnabled(false);
        webView.requestFocus();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(false);
    }

    /**
     * Does nothing when no dialog exists or it is not showing. Any exception thrown by dismiss is
     * caught and printed instead of being thrown on.
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgress(boolean cancelable, String message) {
        // The dialog is built from the activity, so nothing happens while the fragment is not
        // attached.
        if (!isAdded()) {
            return;
        }

        if (progressDialog == null) {
            createProgressDialog(cancelable, message);
        }

        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the dialog from a custom layout on a transparent window background. The message is
     * set only when it is non-empty, so the empty string passed by onPageStarted keeps the
     * layout's own text. Touches outside the dialog never close it, and the back key closes it
     * only when cancelable is true.
     */
    private void createProgressDialog(boolean cancelable, String message) {
        progressDialog = new AlertDialog.Builder(activity).create();
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.new_progressbar_alert, null);
        Window window = progressDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        if (!TextUtils.isEmpty(message)) {
            TextView msgView = (TextView) v.findViewById(R.id.msg);
            msgView.setText(message);
        }

        progressDialog.setView(v);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    class StoreWebChromeClient extends WebChromeClient {

        public StoreWebChromeClient() {
            super();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            try {
                new AlertDialog.Builder(view.getContext())
                        .setMessage(message)
                        .setPositiveButton(activity.getString(R.string.confirm), new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();

                // The alert is confirmed right after the dialog is shown, not when the user taps
                // the button, so the page's script continues while the dialog is still visible.
                // Returning true tells the WebView the alert was handled.
                result.confirm();
            } catch (Exception e) {
                AppLog.logExceptionWithMessage(tag, e);
            }
            return true;
        }
    }

    private class StoreWebViewClient extends WebViewClient {

        public StoreWebViewClient() {
            super();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLog.logDebug(tag, " shouldOverrideUrlLoading url : " + url);
            // Returning false lets the WebView load every URL itself; the method only logs the
            // URL.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // onPageStarted runs for each main-frame navigation, so each one starts a fresh trace
            // and replaces the field.
            trace = PerfTraceHelper.instance.startWebViewTrace(url);
            try {
                AppLog.logDebug(tag, " onPageStarted url : " + url);
                showProgress(false, "");
            } catch (Exception e) {
                AppLog.logExceptionWithMessage(tag, e);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only main-frame errors end the trace, and they report the real HTTP status; errors
            // from subresources leave the trace running.
            if (trace != null && request.isForMainFrame()) {
                PerfTraceHelper.instance.stopTraceWithCode(trace, errorResponse.getStatusCode());
                trace = null;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // A trace still set here had no main-frame HTTP error, so it is reported with status
            // 200.
            if (trace != null) {
                PerfTraceHelper.instance.stopTraceWithCode(trace, 200);
            }

            try {
                AppLog.logDebug(tag, " onPageFinished url : " + url);
                dismissProgress();
            } catch (Exception e) {
                AppLog.logExceptionWithMessage(tag, e);
            }
        }

    }

}
