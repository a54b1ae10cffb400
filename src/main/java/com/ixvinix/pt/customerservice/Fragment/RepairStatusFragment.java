/*
 * Shows the page given by the "url" argument in a WebView with JavaScript and DOM storage enabled,
 * and handles the back key itself. onPageStarted records page URLs in urlHistory and sets
 * inWebHistory. onBackPressed then uses both to load the previous page or leave the fragment. Each
 * page load starts a performance trace and a progress alert, which are stopped on finish or on a
 * main-frame HTTP error. JavaScript alert and confirm calls appear as native dialogs. A layout
 * listener resizes the root to the visible window frame when it changes, such as when the keyboard
 * opens. The host must be a MainActivity that is also a CustomActivity.
 */
package com.ixvinix.pt.customerservice.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.perf.metrics.Trace;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.listener.BackPressListener;
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.ArrayList;

public class RepairStatusFragment extends BaseFragment implements
		BackPressListener {

	/**
	 * Log tag used by every AppLog call here.
	 */
	private final String tag = RepairStatusFragment.class.getName();
	private WebView webView;
	protected AppCompatActivity hostActivity;
	/**
	 * URL strings in load order: added by onPageStarted, trimmed by onBackPressed and cleared in
	 * onDestroy.
	 */
	private ArrayList urlHistory = new ArrayList();
	/**
	 * False while the current page is under /cs/public/appConsumerAction.do. In that case back
	 * leaves the fragment instead of going back a page.
	 */
	private boolean inWebHistory = false;
	/**
	 * Trace of the latest page load; replaced on every page start and set to null after a
	 * main-frame HTTP error.
	 */
	private Trace pageTrace = null;
	/**
	 * Last visible frame height. It starts at 0, so the first layout pass always sets the root
	 * height.
	 */
	private int visibleHeight;

	/**
	 * Called from onCreateView, so webView is ready before onViewCreated loads the URL.
	 */
	public void initWebView(View rootView) {
		webView = rootView.findViewById(R.id.webview);
		webView.setWebViewClient(new PageWebViewClient());
		webView.setWebChromeClient(new WebChromeDialogClient());

		webView.setScrollbarFadingEnabled(false);

		WebSettings webSettings = webView.getSettings();
		// Needed for the page's alert and confirm calls that WebChromeDialogClient handles.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setSupportZoom(false);
	}

	private CustomerParam displayInfo;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		hostActivity = (AppCompatActivity) context;
		displayInfo = new CustomerParam();
	}

	// 頁面 /cs/public/appConsumerAction.do?method=orderPage 在第一條則退回手機
	@Override
	public void onBackPressed() {

		// Leaves when the current page is an appConsumerAction.do page or fewer than two URLs are
		// recorded.
		if (!inWebHistory || urlHistory.size() < 2) {
			FragmentUtils.popBackStack(hostActivity.getSupportFragmentManager(), false);
		} else {
			try {
				// Drop the current page, read the previous one, then drop that too, because
				// onPageStarted adds it again on reload. For example, [A, B, C] becomes [A] and B
				// is loaded, which gives [A, B]. With fewer than two entries the fragment is left
				// instead, and any failure here shows the error alert.
				urlHistory.remove(urlHistory.size() - 1);
				String url = (String) urlHistory.get(urlHistory.size() - 1);
				urlHistory.remove(urlHistory.size() - 1);
				webView.loadUrl(url); // 頁面跳轉
			} catch (Exception e) {
				e.printStackTrace();
				((CustomActivity) hostActivity).errorAlert();
			}
		}
	}

	protected CustomerParam deviceInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		deviceInfo = new CustomerParam();

		if (CustomerParam.isAbTestEnabled(activity) && (!deviceInfo.isPrepaidUser(activity))) {
			setNewToolBarTitle(hostActivity.getString(R.string.content_title_repair_status_inquire).replace("\n", ""),
					false, false, true);
		} else {
			setToolBarTitle(hostActivity.getString(R.string.content_title_repair_status_inquire).replace("\n", ""));
		}

		((MainActivity) hostActivity).addOnBackPressedListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_web, container, false);
		initWebView(view);
		// Resize mode shrinks the window for the keyboard, and the layout listener below then
		// picks up the new height.
		hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		((MainActivity) hostActivity).removeOnBackPressedListener(this);

		// Clears the history and stops and destroys the WebView when the fragment is destroyed.
		if (this.urlHistory != null) {
			urlHistory.clear();
		}
		if (this.webView != null) {
			webView.stopLoading();
			webView.destroy();
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LinearLayout root = view.findViewById(R.id.root);
		// Top padding equals the status bar height plus the action bar height, so content starts
		// below both.
		root.setPadding(0,
				DisplayUtils.getStatusBarHeight(hostActivity) +
						DisplayUtils.getActionBarHeight(hostActivity),
				0, 0);
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) root.getLayoutParams();
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				root.getWindowVisibleDisplayFrame(r);

				// Example: root view 2000 px and visible frame 1200 px give heightDiff 800, above
				// 500, so the height becomes 2000 − 800 = 1200. The other branch also uses the
				// visible frame height.
				if (r.bottom - r.top != visibleHeight) {
					int heightDiff = root.getRootView().getHeight() - (r.bottom - r.top);

					if (heightDiff > root.getRootView().getHeight() / 4) {
						params.height = root.getRootView().getHeight() - heightDiff;
					} else {
						params.height = r.bottom - r.top;
					}
					root.requestLayout();
					// Saved so later layout passes with the same frame do nothing.
					visibleHeight = r.bottom - r.top;
				}
			}
		});
		Bundle args = getArguments();
		// The arguments must contain "url"; it is the first page loaded.
		String url = args.getString("url");
		webView.loadUrl(url); // 頁面跳轉
	}

	class PageWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {

			// The trace is stopped with code 200 whenever it is still set, and the progress alert
			// is dismissed.
			AppLog.logDebug(tag, "onPageFinished" + url);

			if(pageTrace!=null){
				PerfTraceHelper.instance.stopTraceWithCode(pageTrace,200);
			}
			((CustomActivity) hostActivity).dismissProgressAlert();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			AppLog.logDebug(tag, "onPageStarted");
			// Each start replaces pageTrace and shows the progress alert, which onPageFinished
			// dismisses.
			pageTrace = PerfTraceHelper.instance.startWebViewTrace(url);
			((CustomActivity) hostActivity).showProgressAlert(false, null);
			// Records every URL except appConsumerAction.do pages whose query does not start with
			// method=orderPage. For example, "...appConsumerAction.do?method=orderPage" is
			// recorded, but "...appConsumerAction.do?method=x" is not.
			if (url.indexOf("/cs/public/appConsumerAction.do") == -1
					|| url.indexOf("?method=orderPage") != -1) {
				urlHistory.add(url);
			}
			if (url.indexOf("/cs/public/appConsumerAction.do") != -1) {
				inWebHistory = false;
			} else {
				inWebHistory = true;
			}
		}

		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			super.onReceivedHttpError(view, request, errorResponse);
			// Only main-frame errors end the trace, using the HTTP status code. Clearing the trace
			// stops onPageFinished from ending it again with 200.
			if(pageTrace!=null && request.isForMainFrame()){
				PerfTraceHelper.instance.stopTraceWithCode(pageTrace,errorResponse.getStatusCode());
				pageTrace = null;
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Returning false lets the WebView load every URL itself.
			boolean retVal = false;

			return retVal;
		}

	}

	// 以原生對話框顯示網頁的 alert 與 confirm
	class WebChromeDialogClient extends WebChromeClient {
		public WebChromeDialogClient() {
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
								 final JsResult result) {
			try {
				// Shows a native dialog and confirms the JavaScript result right away, so the page
				// script continues without waiting for the user. Returning true prevents the
				// WebView's own alert.
				new AlertDialog.Builder(view.getContext())
						.setMessage(message)
						.setPositiveButton(activity.getString(R.string.confirm),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).show();
				result.confirm();
			} catch (Exception e) {
				AppLog.logExceptionWithMessage(tag, e);
			}
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
								   final JsResult result) {
			AppLog.logDebug(tag, "onJsConfirm");
			// Button 0 confirms and button 1 cancels the JavaScript result. Returning true keeps
			// the WebView from showing its own dialog.
			ButtonAlertDialog alert = new ButtonAlertDialog(activity);
			alert.setDialogTitle("");
			alert.setContent(message);
			alert.setButtonTexts(new String[] { getResources().getString(R.string.sure),
					getResources().getString(R.string.cancel) });
			alert.setListener(new ButtonAlertDialog.AlertButtonListener() {
				@Override
				public void action(View v, int which) {
					if (which == 0) {
						result.confirm();
					} else if (which == 1) {
						result.cancel();
					}
				}
			});
			alert.show();
			return true;
		}

	}
}
