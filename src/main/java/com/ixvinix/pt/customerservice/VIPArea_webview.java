/*
 * Hosts a WebView that loads the "url" extra under the "title" extra, and steers its navigation
 * through MyWebViewClient. Links to Normal.jsp with a type parameter can open the contract or
 * appointment screens or a call dialog. Links outside the CustomerInfo API go to an external
 * viewer, and the rest load in place. Every page start is appended to urls and sets returnStatus,
 * and backButton uses both to walk back through that list, or uses the inherited back once the
 * start URL is showing. A progress dialog is shown on each page start and dismissed when the page
 * finishes.
 */
package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.StringUtil;

import java.util.LinkedList;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;

public class VIPArea_webview extends CommonActivity  {

	private WebView myWebView;
	private WebSettings websettings;
	private ProgressDialog myDialog = null;
	/**
	 * True while the page that last started is not the start URL; backButton checks it to choose
	 * in-page back navigation.
	 */
	private boolean returnStatus = false;
	private Bundle bundle;
	/**
	 * Every started URL is appended, including each reload that backButton triggers; the last
	 * entry is the page that is currently showing.
	 */
	private LinkedList<String> urls = new LinkedList<String>();
	/**
	 * Set to 1 for pages without app_title and to 2 for pages with one; only setBottomView writes
	 * it.
	 */
	private int bottomViewType = 1;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setWebviewContent();
		// The extras must contain "title" and "url", because both are read without a null check on
		// the bundle.
		bundle = this.getIntent().getExtras();

        // Made cancelable so the user can dismiss it while a page is still loading.
        myDialog = ProgressDialog.show(VIPArea_webview.this, "", getString(R.string.loading), true);  
        myDialog.setCancelable(true);  

        // -- set title
        setTitleDesc(bundle.getString("title"));

		setReturnClass(NewIndexActivity.class);
		
        findViewById(R.id.homeButton).setVisibility(View.INVISIBLE);             
                      
		// Logs the start URL as a click before loading begins.
		doClickLog("url", bundle.getString("url"));
		
		LinearLayout content = (LinearLayout) findViewById(R.id.content);
		
		myWebView = getMyWebview();
		websettings = myWebView.getSettings();
     
		// The client has to be installed before loadUrl so that the first page start is recorded
		// in urls.
		myWebView.setWebViewClient(new MyWebViewClient()); 	       

		myWebView.loadUrl(bundle.getString("url"));  		
	    content.addView(myWebView);       
        
        setBottomView(1);

	}

	private void callAlert(String item) {
		// Holds the number taken from the link's type parameter; it is final so the dialog
		// listener can use it.
		final String tel = item;
		// The positive button is labelled "cancel" and does nothing. The negative "sure" button
		// places the call, and any failure tells that the call permission is needed.
		new AlertDialog.Builder(this)
				.setTitle(R.string.calltitle)
				.setMessage(getString(R.string.callcontent) + tel)
				.setPositiveButton(
						R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						})
				.setNegativeButton(R.string.sure,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								try {
									Intent intentDial = new Intent(
											Intent.ACTION_CALL, Uri
													.parse("tel:" + tel));
									startActivity(intentDial);

									doClickLog("url", "http://cs.example/VIP" + tel);

								} catch (Exception e) {
									e.printStackTrace();
									msgAlert(getString(R.string.run_time_messgae6), false);
								}
							}
						}).show();
	}

	public void backButton() {
		if (!returnStatus) {
			super.backButton();
		} else {
			try {
				// The current page is dropped first. For example, with [A, B, C] showing C, C is
				// removed, B is loaded and removed, and the list becomes [A]; onPageStarted then
				// appends B again, giving [A, B].
				String strCurrentURL = urls.remove(urls.size() - 1);
				Uri currentURL = Uri.parse(strCurrentURL);
				String methodType = currentURL.getQueryParameter("type");
				String productType = currentURL.getQueryParameter("productType");

				boolean isLoading = false;
				
				// For these type and productType pairs, entries are discarded from the end until
				// one of type CI0022 is found, but at least one entry is kept. With [A, X(CI0022),
				// Y] left, Y is dropped and X is loaded; if there is no match, the single
				// remaining entry is loaded.
				if (("CI0019".equals(methodType) || "CI0020".equals(methodType))
						&& ("mybook".equals(productType) || "myvideo"
								.equals(productType))) {

						while (urls.size() > 1) {
							String strLastUrl = urls.removeLast();
							String type = Uri.parse(strLastUrl)
									.getQueryParameter("type");
							if ("CI0022".equals(type)) {
								isLoading = true;
								myWebView.loadUrl(strLastUrl);
								break;
							}
						}
						if (!isLoading) {
							String retURL = urls.get(urls.size() - 1);
							urls.remove(urls.size() - 1);
							myWebView.loadUrl(retURL);
						}
				} else {
					String retURL = urls.get(urls.size() - 1);
					urls.remove(urls.size() - 1);
					myWebView.loadUrl(retURL);
				}
			} catch (Exception e) {
				e.printStackTrace();
				errorAlert();
			}
		}
	}

	private void setBottomView(int type) {
		
			bottomViewType = type;
		
	}

	public void onDestroy() {
		// The WebView is torn down before the superclass's onDestroy.
		if (myWebView != null)
			destroyWebView(myWebView);
		super.onDestroy();
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			Log.d("csapp","shouldOverrideUrlLoading=" + url);

			// The queryCustomerContract and vip001 types open native screens and finish this one.
			// Any other non-empty type is treated as a phone number for callAlert, and an empty
			// type falls through, so the WebView loads the page.
			if (url.indexOf("/cs/page/Normal.jsp?type=") != -1) {
				String type = StringUtil.getInstance().getURLParameterValue(url, "type", false);
				if (type.equals("queryCustomerContract")) {
					Intent intent = new Intent();
					intent.setClass(VIPArea_webview.this, queryContract.class);
					VIPArea_webview.this.startActivity(intent);
					VIPArea_webview.this.finish();
					return true;
				} else if (type.equals("vip001")) {
					Intent intent = new Intent();
					intent.setClass(VIPArea_webview.this, VIPAppointmentService.class);
					VIPArea_webview.this.startActivity(intent);
					VIPArea_webview.this.finish();
					return true;
				} else if(!type.equals("")) {
					
				callAlert(type);
				return true;
				}
			} else if (url.indexOf("/cs/API/CustomerInfo?")==-1) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				VIPArea_webview.this.startActivity(intent);
				return true;
			}
			// Returning false lets the WebView load the URL itself.
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
			Log.d("csapp","onPageStarted=" + url);

			myDialog.show();

			urls.add(url);

			// Only an exact string match with the start URL clears returnStatus; the same page
			// reached through a different URL still counts as a deeper page.
			if (url.equals(bundle.getString("url"))) {
				returnStatus = false;
			} else {
				returnStatus = true;
			}

			// A non-empty app_title replaces the title, shows the home button and selects bottom
			// view type 2; otherwise the start title and type 1 are restored.
			String title = StringUtil.getInstance().getURLParameterValue(url, "app_title", true);
			if (!title.equals("")) {
				setTitleDesc(title);
				findViewById(R.id.homeButton).setVisibility(View.VISIBLE);   
		        setBottomView(2);
			} else {
				setTitleDesc(bundle.getString("title"));
				findViewById(R.id.homeButton).setVisibility(View.INVISIBLE);   
		        setBottomView(1);
			}

			String parent = StringUtil.getInstance().getURLParameterValue(url, "parent", true);
			if (!parent.equals("")) {
				doClickLog("url", "http://cs.example/VIP" + parent);
			}
		}

		public void onPageFinished(WebView view, String url) {
			
			Log.d("csapp","onPageFinished=" + url);
			
			// Zoom is turned off on CI0008 pages and turned on for every other page, so each page
			// load resets it.
			if(StringUtil.getInstance().getURLParameterValue(url, "type", false).equals("CI0008"))
			{
			  	websettings.setSupportZoom(false);
				websettings.setBuiltInZoomControls(false);	 
			}
			else
			{
				websettings.setSupportZoom(true); 
				websettings.setBuiltInZoomControls(true); 	
			}
			
			myDialog.dismiss();
		}
	}

}
