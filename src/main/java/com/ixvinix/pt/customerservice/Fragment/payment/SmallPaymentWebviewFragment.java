/*
 * Shows a payment web page in a WebView, loading the URL passed in the fragment arguments with an
 * SSUSD request header built from the subscriber id. The lifecycle sets the order: onCreate reads
 * the link and title and sets the toolbar, onCreateView pads the root and configures the WebView,
 * and onViewCreated starts the load, so the WebView exists before loadUrl runs. MyWebViewClient
 * times each page load with a performance trace held in firebasePerfTrace. MyWebChromeClient turns
 * JavaScript alerts and confirms into app dialogs and drives the progress bar.
 */
package com.ixvinix.pt.customerservice.Fragment.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.perf.metrics.Trace;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper;

import java.util.HashMap;

public class SmallPaymentWebviewFragment extends BaseFragment
{
	private final String TAG = SmallPaymentWebviewFragment.class.getName();
	private WebView mWebView;
	private WebSettings webSettings;
	private String mUrl;
	private String mTitle;
	/**
	 * Request headers sent with the load; the map lives as long as the fragment and is cleared in
	 * onDestroy.
	 */
	private HashMap<String, String> header = new HashMap<>();

	public String subId;
	private ProgressBar progressBar;
	private AppCompatActivity mActivity;
	private CustomerParam customerParam;
	/**
	 * Trace for the page load in progress: set in onPageStarted, ended by onPageFinished with code
	 * 200 or by onReceivedHttpError with the real status code.
	 */
	private Trace firebasePerfTrace = null;

	public SmallPaymentWebviewFragment() {
		super();
	}

	/**
	 * Argument keys that callers use to pass the page URL and toolbar title to onCreate.
	 */
	public final static String link  = "link";
	public final static String title = "title";

	/**
	 * Needs mWebView from initWebView and mUrl from onCreate, which is why it is called from
	 * onViewCreated.
	 */
	private void loadWebView()
	{
		// The subscriber id is sent Base64-encoded in the SSUSD header
		String SSUSD_Str = com.ixvinix.pt.customerservice.CustomerParam.getSubscrId();
		String SSUSD_Encoded_Str =android.util.Base64.encodeToString(SSUSD_Str.getBytes(),android.util.Base64.DEFAULT);
		// Base64.DEFAULT breaks long output into lines and ends it with a newline, and a header
		// value cannot hold line breaks, so every newline is removed before the value is stored.
		header.put("SSUSD", SSUSD_Encoded_Str.replace("\n",""));
		mWebView.loadUrl(mUrl, header);
	}

	/**
	 * Enables JavaScript and DOM storage for the page, and installs the two client classes that
	 * handle navigation, tracing, dialogs and progress.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView(View view)
	{
		mWebView = view.findViewById(R.id.webview);
		progressBar = view.findViewById(R.id.progressBar);
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new MyWebChromeClient());
		mWebView.setScrollbarFadingEnabled(false);
		mWebView.requestFocus();
		webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setSupportZoom(false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// The host must be an AppCompatActivity or this cast throws; onProgressChanged uses
		// mActivity to post progress bar updates to the UI thread.
		mActivity = (AppCompatActivity) context;
		customerParam = new CustomerParam();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			mUrl = args.getString(link);
			mTitle = args.getString(title);
			// A missing newTitle argument reads as false, which gives the plain toolbar title.
			if(args.getBoolean("newTitle")){
				setNewToolBarTitle(mTitle, false, false, true);
			}else {
				setToolBarTitle(mTitle);
			}
			Log.d(TAG, "mUrl = " + mUrl);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_web, container, false);

		LinearLayout root_layout = view.findViewById(R.id.root);
		int px = 0;
		int actionBarHeight = com.ixvinix.pt.customerservice.util.DisplayUtils.getActionBarHeight(activity);
		int statusBarHeight = com.ixvinix.pt.customerservice.util.DisplayUtils.getStatusBarHeight(activity);

		// Only the top is padded, by the sum of both bar heights; for example, an action bar of 56
		// px and a status bar of 24 px give a top padding of 80 px.
		root_layout.setPadding(px, (actionBarHeight + statusBarHeight), px, 0);


		initWebView(view);
		// With ADJUST_RESIZE the window shrinks when the keyboard opens, so form fields on the
		// page stay visible.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return view;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The null check covers a fragment destroyed before its view was created. The load is
		// stopped before destroy so no request is still running on a destroyed WebView.
		if (mWebView != null) {
			mWebView.stopLoading();
			mWebView.destroy();
		}
		if(header!=null)
		{
			header.clear();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		loadWebView();
	}

	/**
	 * Asks the user whether to continue loading the page despite an SSL error.
	 * @param handler handler of the SSL error
	 */
	public void sslErrorAlert(final SslErrorHandler handler)
	{
		String msg	= "";
		// The dialog needs the activity and its resources, so nothing is shown once the fragment
		// is detached.
		if(!isAdded())
			return;
		try {
			msg = activity.getString(R.string.sslerror);
			ButtonAlertDialog bad = new ButtonAlertDialog(activity);
			bad.setDialogTitle("");
			bad.setContent(msg);
			bad.setButtonTexts(new String[] {	activity.getString(R.string.go_url),
					activity.getString(R.string.cancel)});
			bad.setListener(new ButtonAlertDialog.AlertButtonListener() {

				@Override
				public void action(View view, int btnId) {
					// Button 0 is the go-to-URL choice and continues the load; any other button
					// cancels it.
					if(btnId == 0)
					{
						handler.proceed();
					}
					else
					{
						handler.cancel();
					}
				}

			});
			bad.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class MyWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			Log.d(TAG, "shouldOverrideUrlLoading=" + url);
			// Returning false lets the WebView load every navigation itself.
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			if (firebasePerfTrace != null)
				PerfTraceHelper.instance.stopTraceWithCode(firebasePerfTrace, 200);
			Log.d(TAG, "onPageFinished=" + url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			firebasePerfTrace = PerfTraceHelper.instance.startWebViewTrace(url);
			Log.d(TAG, "onPageStarted=" + url);
		}

		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
		{
			super.onReceivedHttpError(view, request, errorResponse);
			// Only main-frame errors end the trace, so a failed image or script does not. Clearing
			// the field stops onPageFinished from ending the same trace again with 200.
			if (firebasePerfTrace != null && request.isForMainFrame()) {
				PerfTraceHelper.instance.stopTraceWithCode(firebasePerfTrace, errorResponse.getStatusCode());
				firebasePerfTrace = null;
			}
		}
	}

	class MyWebChromeClient extends WebChromeClient
	{
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
		{
			Log.d(TAG, "message=" + message);

			ButtonAlertDialog bad = new ButtonAlertDialog(activity);
			bad.setDialogTitle("");
			bad.setContent(message);
			bad.setButtonTexts(new String[] {	getResources().getString(R.string.sure)});
			bad.setListener(new ButtonAlertDialog.AlertButtonListener() {

				@Override
				public void action(View _view, int btnId) {
					result.confirm();
				}

			});
			bad.show();

			// Returning true tells the WebView the app shows the alert, so the page waits until
			// result.confirm is called from the single button.
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
		{
			// The page's own message is not shown. The dialog shows a generic system error, or a
			// network error when there is no active network.
			String msg = activity.getResources().getString(R.string.systemerror);

			ConnectivityManager conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(conMgr.getActiveNetworkInfo()==null)
				msg = getResources().getString(R.string.networkerror);

			ButtonAlertDialog bad = new ButtonAlertDialog(activity);
			bad.setDialogTitle("");
			bad.setContent(msg);
			bad.setButtonTexts(new String[] {	getResources().getString(R.string.sure),
					getResources().getString(R.string.cancel)});
			bad.setListener(new ButtonAlertDialog.AlertButtonListener() {

				@Override
				public void action(View _view, int btnId) {
					// Buttons are ordered OK then cancel, so index 0 confirms and index 1 cancels.
					if(btnId == 0)
					{
						result.confirm();
					}
					else if(btnId == 1)
					{
						result.cancel();
					}
				}

			});
			bad.show();

			return true;
		}

		@Override
		public void onProgressChanged(WebView view, final int newProgress)
		{
			AppLog.logDebug(TAG, "newProgress=" + newProgress);
			// Updates run on the UI thread. At 100 the bar is reset and hidden; any other value,
			// for example 45, makes the bar visible at 45.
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
	}
}
