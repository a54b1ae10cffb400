/*
 * Opens the fixed stored-value page in a WebView and hands payment and card app links to
 * CustomerParam instead of loading them. initWebView, called from onCreateView, sets up the
 * WebView and clears cookies; onViewCreated then pads the root for the bars and starts the load.
 * PrepaidWebViewClient shows the host CustomActivity's progress alert during each page load and
 * times the load with a performance trace. PrepaidWebChromeClient turns JavaScript alerts and
 * confirms into app dialogs.
 */
package com.ixvinix.pt.customerservice.Fragment.prepaid;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.firebase.perf.metrics.Trace;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper;

public class PrepaidWebviewFragment extends BaseFragment
{
	private final String TAG = PrepaidWebviewFragment.class.getName();
	private WebView webView;
	private WebSettings webSettings;
	private CustomerParam customerParam;
	/**
	 * Trace for the page load in progress, started in onPageStarted and ended in onPageFinished or
	 * onReceivedHttpError.
	 */
	private Trace firebasePerfTrace = null;

	public PrepaidWebviewFragment() {
		super();
	}

	private void loadWebView()
	{
		// The URL is a constant, and no extra request headers are sent.
		webView.loadUrl(CustomerParam.FAST_STORED_VALUE_URL);
	}

	public void initWebView(View view)
	{
		webView = (WebView) view.findViewById(R.id.webview);
		webView.setWebViewClient(new PrepaidWebViewClient());
		webView.setWebChromeClient(new PrepaidWebChromeClient());
		webView.setScrollbarFadingEnabled(false);
		webView.requestFocus();
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setSupportZoom(false);

		// Clear cookies before loading the stored-value page
		 try{
		 	// removeAllCookies runs asynchronously. The callback gets true when any cookies were
		 	// removed and only logs it.
		 	CookieManager cm = CookieManager.getInstance();
			cm.removeAllCookies(new ValueCallback<Boolean>(){
				@Override
				public void onReceiveValue(Boolean aBoolean) {
					Log.d(TAG, "Cookie removed: " + aBoolean);
				}
			});

		}catch(RuntimeException e){
			// ignored
		}
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		customerParam = new CustomerParam();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// CustomerParam is created in onAttach, which runs before onCreate, so it is non-null
		// here.
		boolean isPrepaid = customerParam.isPrepaidUser(activity);
		// The new toolbar style is used only when the A/B test is on and the user is not prepaid;
		// both branches show the same title string.
		if(CustomerParam.isAbTestEnabled(activity)&& !isPrepaid){
			setNewToolBarTitle(activity.getString(R.string.content_title_fast_stored_value),false,false,true);
		}else {
			setToolBarTitle(activity.getString(R.string.content_title_fast_stored_value));
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_web, container, false);
		initWebView(view);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return view;
	}

	@Override
	public void onDestroy()
	{
		// Also dismisses any progress alert left by onPageStarted, so it does not stay on screen
		// when the fragment goes away during a load; this cast requires a CustomActivity host.
		super.onDestroy();
		((CustomActivity) activity).dismissProgressAlert();
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
        }
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		LinearLayout root_layout = view.findViewById(R.id.root);
		// Pads the root for both the status bar and the action bar before the load starts, so the
		// page begins below them.
		ViewUtilsKt.applyInsetsPadding(root_layout, StatusBarMode.StatusBarAndActionBar);
		loadWebView();
	}

	class PrepaidWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			Log.d(TAG, "shouldOverrideUrlLoading=" + url);

			if(url.contains("intent://pay/payment"))
			{
					customerParam.openLine(activity,url);
					return true;
			}
			else if(url.contains("intent://easycard.page.link"))
			{
				customerParam.openEasyCard(activity,url);
				return  true;
			}

			// Every other URL loads normally in the WebView.
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			Log.d(TAG, "onPageStarted=" + url);
			firebasePerfTrace = PerfTraceHelper.instance.startWebViewTrace(url);
			// A failure to show the alert, such as a host that is not a CustomActivity, is caught
			// so the page load goes on.
			try {
				((CustomActivity) activity).showProgressAlert(false, "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			Log.d(TAG, "onPageFinished=" + url);
			// A trace already ended by onReceivedHttpError is null here, so it is not ended twice.
			if (firebasePerfTrace != null)
				PerfTraceHelper.instance.stopTraceWithCode(firebasePerfTrace, 200);

			try {
				Log.d(TAG, " onPageFinished url : "+url);
				((CustomActivity) activity).dismissProgressAlert();
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
		}

		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
		{
			super.onReceivedHttpError(view, request, errorResponse);
			// Only main-frame errors end the trace and record their status code; errors on
			// sub-resources leave it running.
			if (firebasePerfTrace != null && request.isForMainFrame()) {
				PerfTraceHelper.instance.stopTraceWithCode(firebasePerfTrace, errorResponse.getStatusCode());
				firebasePerfTrace = null;
			}
		}
	}

	class PrepaidWebChromeClient extends WebChromeClient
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
			// Returning true makes the page wait until the single button calls result.confirm.
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
		{
			// The page's message is replaced by a generic system error, or by a network error when
			// there is no active network; button 0 confirms and button 1 cancels.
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
					if(btnId == 0)
					{
						result.confirm();
					}
					else
						if(btnId==1){
						result.cancel();
					}
				}

			});
			bad.show();
			return true;
		}
	}
}
