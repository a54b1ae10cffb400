package com.ixvinix.pt.customerservice;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;
import com.ixvinix.pt.customerservice.purchasequantity.BuyExtraNetworkQuantityActivity;

/**
 * Offer page of the older app; BuyExtraNetworkQuantityActivity opens it with is_from_buy_extra_quantity, and back returns there.
 * Written from its callers: it shows the page named by the "url" extra under the "title" extra.
 */
public class benefitCase_webview extends CommonActivity {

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
		setReturnClass(bundle.getBoolean("is_from_buy_extra_quantity") ? BuyExtraNetworkQuantityActivity.class : NewIndexActivity.class);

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
