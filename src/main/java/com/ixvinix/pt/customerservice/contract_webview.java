package com.ixvinix.pt.customerservice;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;

/**
 * Member-data page of the older app, opened from the exclusive-benefit screens; "backTo" ExclusiveBenefit returns there.
 * Written from its callers: it shows the page named by the "link" extra under the "title" extra.
 */
public class contract_webview extends CommonActivity {

	private WebView myWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setWebviewContent();
		Bundle bundle = getIntent().getExtras();
		if (bundle == null)
			bundle = new Bundle();
		if (bundle.getString("title") != null)
			setTitleDesc(bundle.getString("title"));
		setReturnClass("ExclusiveBenefit".equals(bundle.getString("backTo")) ? ExclusiveBenefit.class : NewIndexActivity.class);

		myWebView = getMyWebview();
		myWebView.setWebViewClient(new WebViewClient());
		((LinearLayout) findViewById(R.id.content)).addView(myWebView);
		if (bundle.getString("link") != null)
			myWebView.loadUrl(bundle.getString("link"));
	}

	@Override
	public void backButton() {
		if (myWebView != null && myWebView.canGoBack()) {
			myWebView.goBack();
		} else {
			super.backButton();
		}
	}

	@Override
	protected void onDestroy() {
		destroyWebView(myWebView);
		super.onDestroy();
	}
}
