/*
 * Shows a profile web page in a WebView and closes itself when the page flow ends. onCreate reads
 * the link and title from the arguments and clears cookies. onCreateView builds the WebView
 * through initWebView and sets the window to resize for the keyboard. onViewCreated pads the root,
 * adds a listener that resizes the root when the visible frame changes, and then loads the link.
 * The inner PageWebViewClient shows and hides a progress alert, times each main page with a perf
 * trace, and closes the fragment on the login URL or a cancel link. onDestroy clears cookies and
 * cache and destroys the WebView.
 */
package com.ixvinix.pt.customerservice.Fragment.changeprofile;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.firebase.perf.metrics.Trace;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

public class ProfileWebFragment extends BaseFragment {
  private String link;
  private WebView webView;
  private final String tag = ProfileWebFragment.class.getName();

  private CustomerParam sessionHelper;
  /**
   * Set to true when the flow ends through the login URL or a cancel link; here it is only written
   * to the log in onBackPressed.
   */
  private boolean returnStatus = false;
  /**
   * Trace for the current page load. onPageStarted starts it; it is stopped with 200 on finish, or
   * with the HTTP status on a main-frame error, which also sets it back to null.
   */
  private Trace pageTrace = null;

  /**
   * Visible frame height from the previous layout pass. It starts at 0, so the first pass always
   * sets the root height.
   */
  private int lastVisibleHeight;

  /**
   * Must run before onViewCreated, because that method calls loadUrl on the webView assigned here.
   * The client is set so page events reach PageWebViewClient, and JavaScript and DOM storage are
   * enabled for the pages.
   */
  public void initWebView(View view) {
    webView = view.findViewById(R.id.webview);

    // Initial webView setting
    webView.setWebViewClient(new PageWebViewClient());
    webView.setScrollbarFadingEnabled(false);
    webView.requestFocus();
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setLoadsImagesAutomatically(true);
    settings.setSupportZoom(false);
  }

  @Override
  public void onBackPressed() {
    AppLog.logDebug(tag, "onBackPressed returnStatus = " + returnStatus);
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    sessionHelper = new CustomerParam();
    // The first branch reads the arguments without a null check; the else branch reads them only
    // when they are present.
    if (CustomerParam.isAbTestEnabled(activity) && !sessionHelper.isPrepaidUser(activity)) {
      link = getArguments().getString("link");
      String title = getArguments().getString("title");
      setNewToolBarTitle(title, false, false, true);
    } else {
      if (getArguments() != null) {
        link = getArguments().getString("link");
        setToolBarTitle(getArguments().getString("title"));
      }
    }
    AppLog.logDebug(tag, "now SubId = " + CustomerParam.getSubscrId());
    AppLog.logDebug(tag, "clean cookie");
    // Cookies are removed at creation so the page starts without an earlier session. The removal
    // is asynchronous and its result is logged in the callback. Any RuntimeException is ignored,
    // so creation goes on.
    try {
      CookieManager.getInstance()
          .removeAllCookies(
              new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                  AppLog.logDebug(tag, "Cookie removed: " + value);
                }
              });
    } catch (RuntimeException e) {
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_web, container, false);
    initWebView(view);
    // With adjust-resize the window shrinks when the keyboard opens, and the layout listener in
    // onViewCreated reacts to that.
    activity
        .getWindow()
        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ((MainActivity) activity).removeOnBackPressedListener(this);
    ((CustomActivity) activity).dismissProgressAlert();
    // Cleanup runs only if the view was created. destroy is called last, because the WebView
    // cannot be used afterwards.
    if (webView != null) {
      try {
        CookieManager.getInstance()
            .removeAllCookies(
                new ValueCallback<Boolean>() {
                  @Override
                  public void onReceiveValue(Boolean value) {
                    AppLog.logDebug(tag, "Cookie removed: " + value);
                  }
                });
      } catch (RuntimeException e) {
      }
      webView.clearCache(true);
      webView.stopLoading();
      webView.destroy();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    LinearLayout root = view.findViewById(R.id.root);
    root.setPadding(
        0, 0 + DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0);

    // These are the root's own layout params, so changing their height and calling requestLayout
    // resizes the root.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) root.getLayoutParams();

    root.getViewTreeObserver()
        .addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                // Runs on every layout pass. Acting only when the height changes keeps the layout
                // requested here from resizing the root again and again.
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                // make sure visible frame size is different from last time
                if (r.bottom - r.top != lastVisibleHeight) {
                  int heightDiff = root.getRootView().getHeight() - (r.bottom - r.top);
                  // Example: a root view height of 2000 and a visible frame of 1200 give a
                  // difference of 800, which is over 500, so the height becomes 2000 - 800 = 1200.
                  // A visible frame of 1900 gives 100, so the height becomes 1900.
                  if (heightDiff > root.getRootView().getHeight() / 4) {
                    // soft mode
                    params.height = root.getRootView().getHeight() - heightDiff;
                  } else {
                    // normal mode
                    params.height = r.bottom - r.top;
                  }
                  root.requestLayout();
                  lastVisibleHeight = r.bottom - r.top;
                }
              }
            });
    AppLog.logDebug(tag, "loadUrl:" + link);
    // The link is loaded after the listener is added. It is null if no arguments were given.
    webView.loadUrl(link);
  }

  class PageWebViewClient extends WebViewClient {
    @Override
    public void onPageFinished(WebView webView, String url) {
      // A finished page is traced with code 200. If a main-frame error already stopped the trace,
      // it is null and is skipped here.
      if (pageTrace != null) {
        PerfTraceHelper.instance.stopTraceWithCode(pageTrace, 200);
      }
      // Reaching the login URL ends the flow: session and all cookies are removed and the fragment
      // is closed. onPageStarted redirects to this URL.
      if (url.contains(CustomerParam.BACK_TO_LOGIN_URL)) {
        AppLog.logDebug(tag, "");
        returnStatus = true;
        CookieSyncManager.createInstance(activity);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        onBackPressed();
      }
      // The progress alert is dismissed after each finished page; a failed cast to CustomActivity
      // is only printed.
      try {
        AppLog.logDebug(tag, " onPageFinished url : " + url);
        ((CustomActivity) activity).dismissProgressAlert();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap facIcon) {
      AppLog.logDebug(tag, " onPageStarted url:" + url);
      // Each started page gets a new trace, which replaces the previous one.
      pageTrace = PerfTraceHelper.instance.startWebViewTrace(url);
      try {
        ((CustomActivity) activity).showProgressAlert(false, "");
      } catch (Exception ex) {
        ex.printStackTrace();
      }

      // The password-change start page or a backToLoginPage=Y flag stops the load and opens the
      // login URL instead, which onPageFinished then handles.
      if (url.contains("/MemberCenter/changePassword_Mobile/begin.do")
          || url.contains("backToLoginPage=Y")) {
        webView.stopLoading();
        webView.loadUrl(CustomerParam.BACK_TO_LOGIN_URL);
        AppLog.logDebug(tag, "");
      }
    }

    @Override
    public void onReceivedHttpError(
        WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
      super.onReceivedHttpError(view, request, errorResponse);
      // Only main-frame errors stop the trace; errors on subresources leave it running. It is set
      // to null so onPageFinished does not stop it again.
      if (pageTrace != null && request.isForMainFrame()) {
        PerfTraceHelper.instance.stopTraceWithCode(pageTrace, errorResponse.getStatusCode());
        pageTrace = null;
      }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // URL dispatch
      AppLog.logDebug(tag, "shouldOverrideUrlLoading:" + url);
      // A cancel=1 link closes the fragment. Because false is still returned, the WebView also
      // starts loading the URL.
      if(url.contains("cancel=1")){
        returnStatus = true;
        onBackPressed();
      }
      return false;
    }
  }
}
