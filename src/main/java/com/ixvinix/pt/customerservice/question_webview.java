package com.ixvinix.pt.customerservice;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;

/**
 * Satisfaction questionnaire page of the older app, opened by CommonActivity.questionAlert.
 * Written from its callers: it shows the page named by the "url" extra under the "title" extra.
 */
public class question_webview extends CommonActivity {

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
		setReturnClass(NewIndexActivity.class);

		myWebView = getMyWebview();
		myWebView.setWebViewClient(new WebViewClient());
		((LinearLayout) findViewById(R.id.content)).addView(myWebView);
		if (bundle.getString("url") != null)
			myWebView.loadUrl(bundle.getString("url"));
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
