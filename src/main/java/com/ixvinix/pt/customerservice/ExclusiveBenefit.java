/*
 * Shows exclusive benefit campaigns and leads the user to a contract page. As shown, onCreate
 * forwards straight to NewExclusiveBenefit and finishes, so the rest of the flow runs only if that
 * flag is off. In that flow, runTimeNews fetches data on a worker thread, stores it in result or
 * sets ermessage, then posts to myHandler. The handler parses the response on the UI thread, saves
 * the session and its expiry, fills the campaign arrays and builds a WebView in either single-page
 * or two-tab layout. Tapping the campaign image or the contract button calls callCardTypeApi,
 * which works out the network generation and opens contract_webview.
 */
package com.ixvinix.pt.customerservice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.exclusive.NewExclusiveBenefit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * cpm, errorAlert, doClickLog, logConnectionTimeout and destroyWebView are not declared here, so
 * they come from CommonActivity.
 */
public class ExclusiveBenefit extends CommonActivity {
	// ===== 加入新版專屬優惠 start ===========================================================
	// 設置為true時，使用新版專屬優惠：NewExclusiveBenefit
	private static final boolean USE_NEW_EXCLUSIVE = true;
	// ===== 加入新版專屬優惠 end ===========================================================
	
	private ProgressDialog myDialog = null , mProgressDialog;
	private Timer showtimer = null;
	private String ermessage = "";
	/**
	 * Set by runTimeNews on a worker thread and read by myHandler; null, or ermessage equal to
	 * "no", sends the handler down the error path.
	 */
	private JSONObject result = null;
	WebView myWebView;
	private LinearLayout singleView, privateBenefit, tabView, tabContent;
	private ZoomControls zoom;
	private String singleviewUrl = "";
	private Thread showMutiWebView;
	/**
	 * The three sparse arrays are keyed by campaign index, so the text, image and link of campaign
	 * i share one key; a missing field leaves no entry, and get then returns null.
	 */
	private SparseArray<String> contents;
	private SparseArray<String> linkUrls;
	private boolean isContinue;
	private String sessionId = "";
	private SparseArray<String> imgPaths;
	/**
	 * Copied from a successful response (empty string when a key is absent) and sent back as query
	 * parameters in the request callCardTypeApi makes before opening the contract page.
	 */
	private String log_sessionid, log_webseqid, log_commid, log_stepid, log_offerid, log_url;
	/**
	 * Formats the session expiry stored in shared preferences; only myHandler uses it, so it stays
	 * on one thread.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// ===== 加入新版專屬優惠 start ===========================================================
		// 判斷是否使用新版專屬優惠UI
		if(USE_NEW_EXCLUSIVE){
			Intent intent = new Intent(this, NewExclusiveBenefit.class);
			startActivity(intent);
			// Removes this activity so Back does not return to it; onCreate then returns with no
			// views or fields set up.
			finish();
		}
		// ===== 加入新版專屬優惠 end ===========================================================
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * runTimeNews can post from a worker thread while all view work runs here.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				int i;
				// Checked first so that result.has is never called on a null result.
				if(ermessage.equals("no") || result == null){
					errorAlert();
					myDialog.dismiss();
				}else if(result.has("ret_code") && result.get("ret_code").equals("0")){
					log_sessionid = result.has("sessionid") ? result.getString("sessionid") : "";
					log_webseqid = result.has("webseqid") ? result.getString("webseqid") : "";
					log_commid = result.has("commid") ? result.getString("commid") : "";
					log_stepid = result.has("stepid") ? result.getString("stepid") : "";
					log_offerid = result.has("offerid") ? result.getString("offerid") : "";
					log_url = result.has("url") ? result.getString("url") : "";
					
					String hascampaign = "0";	
					if (result.has("hascampaign")) {
						hascampaign = result.getString("hascampaign");
					}

					// Unlike the log fields, a missing session id is stored as "no" rather than as
					// an empty string.
					sessionId = result.has("sessionid")?result.getString("sessionid"):"no";
					cpm.setSharedPreferences("CRM_sessionid" , sessionId , ExclusiveBenefit.this);
					Calendar c =Calendar.getInstance();
					// Calendar carries overflow into the hour, so 13:55 plus ten minutes becomes
					// 14:05 in the saved expiry.
					c.set(Calendar.MINUTE, c.get(Calendar.MINUTE)+10);					
					cpm.setSharedPreferences("sessionTime" , sdf.format(c.getTime()) , ExclusiveBenefit.this);					
					Log.d("csapp" , "save time=" + c.getTime());
					//解析圖片或文字連結
					if (result.has("campaigns") && result.getJSONArray("campaigns").length() > 0) {						
						// The arrays are rebuilt only when campaigns is non-empty; otherwise the
						// fields keep their previous values.
						imgPaths = new SparseArray<String>();
						contents = new SparseArray<String>();
						linkUrls = new SparseArray<String>();
						JSONArray campaigns = result.getJSONArray("campaigns");
						for (i=0;i<campaigns.length();i++) {
							JSONObject campaign = campaigns.getJSONObject(i);
							// Every backslash is stripped, so a value a\b becomes ab.
							if(campaign.has("img_path"))
								imgPaths.put(i, campaign.getString("img_path").replace("\\", ""));
							if(campaign.has("content"))
								contents.put(i, campaign.getString("content"));
						}
					}
					
					//解析超連結屬性
					if(!hascampaign.equals("0") && result.has("url")) {
						// Both "||" and ";" act as separators: a||b;c becomes a;b;c and splits
						// into three links under keys 0, 1 and 2. This writes into linkUrls, so it
						// relies on the campaigns block having created that array.
						String urls = result.getString("url").replace("\\", "").replace("||", ";");
						Log.d("csapp" , ">>>" + urls);
						String[] stringUrl = urls.split(";");
						for(i=0;i<stringUrl.length;i++) {
							linkUrls.put(i, stringUrl[i]);
							Log.d("csapp" , ">>>" + stringUrl[i]);
						}					
					} 				
					
					myWebView = new WebView(ExclusiveBenefit.this);
					try {
						// Catching Throwable lets setup continue if this call fails, for example
						// with NoSuchMethodError on a platform that lacks it.
						myWebView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					
					myWebView.setScrollbarFadingEnabled(false);
					myWebView.setVerticalScrollBarEnabled(false);
					myWebView.setHorizontalScrollBarEnabled(false);
					WebSettings websettings = myWebView.getSettings();
					websettings.setSupportZoom(true);
					websettings.setJavaScriptEnabled(true);
					websettings.setBuiltInZoomControls(true);
					myWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));

					// The empty anonymous subclass behaves exactly like MyWebViewClient.
					myWebView.setWebViewClient(new MyWebViewClient() {});

					// "0" is also the default when hascampaign is missing, and it selects the
					// single page at singleviewUrl; any other value shows the tabs with the first
					// tab selected and campaign 0 in the native panel.
					if(hascampaign.equals("0")) {

						singleView.setVisibility(View.VISIBLE);//顯示singleview	

						myWebView.loadUrl(singleviewUrl);
						singleView.addView(myWebView);					
					} else {

						tabView.setVisibility(View.VISIBLE);//顯示tabview				
						tabContent.addView(myWebView);
						setTab(R.id.benefit1_unselect);
						setMutiView(0);
					}

				}else{
					errorAlert();
					myDialog.dismiss();
				}
			} catch (Exception e) {
				// Any failure while parsing or building the views, including a JSONException,
				// falls back to the same alert and dismissal as a bad response.
				e.printStackTrace();
				errorAlert();
				myDialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * NewsTimerTask calls this from a Timer thread; the network call must stay off the UI thread,
	 * and the handler then takes the result back to it.
	 */
	final void runTimeNews(){
		Message m = new Message();
		try {
			if(!sessionId.equals(""))
				sessionId = "&sessionid=" + sessionId;
			// If connectData throws, result keeps its earlier value, and ermessage "no" marks the
			// failure for the handler.
			result = cpm.connectData(CustomerParam.CustomerInfo 
					+ "?token=" + CustomerParam.token 
					+ "&os=android&ver=" + CustomerParam.appVersion 
					+ "&type=CI0002&sessionId="
					);

		} catch (Exception e) {
			ermessage = "no";
			e.printStackTrace();
		}
		// The empty message is sent whether or not the call succeeded; it only wakes the handler,
		// which decides from result and ermessage.
		myHandler.sendMessage(m);
	}
	
	/**
	 * The first tab hides the WebView and shows the native campaign panel; the second loads
	 * singleviewUrl into the WebView. Any other id does nothing.
	 */
	public void setTab(int id) {		
		switch(id) {
			case R.id.benefit1_unselect:
				setTabContent();
				findViewById(R.id.benefit1_unselect).setVisibility(View.GONE);
				findViewById(R.id.benefit1_selected).setVisibility(View.VISIBLE);
				findViewById(R.id.benefit2_unselect).setVisibility(View.VISIBLE);
				findViewById(R.id.benefit2_selected).setVisibility(View.GONE);
				break;
			case R.id.benefit2_unselect:
				isContinue = false;
				// Interrupts the background thread, if one exists, when the user leaves the
				// campaign tab.
				if(showMutiWebView != null)
					showMutiWebView.interrupt();
				privateBenefit.setVisibility(View.GONE);
				if(myWebView != null) {
					myWebView.loadUrl(singleviewUrl);
					myWebView.setVisibility(View.VISIBLE);
				}
				findViewById(R.id.benefit1_unselect).setVisibility(View.VISIBLE);
				findViewById(R.id.benefit1_selected).setVisibility(View.GONE);
				findViewById(R.id.benefit2_unselect).setVisibility(View.GONE);
				findViewById(R.id.benefit2_selected).setVisibility(View.VISIBLE);
				doClickLog("url", "http://csapp.example/OtherCampaign");
				break;
		}
	}

	public void onTabClick(View v) {
		int id = v.getId();
		setTab(id);
			
	}	
	

	@Override
	public void onDestroy () {
		// The WebView is released before super.onDestroy while the activity is still valid.
		if(myWebView != null)
			destroyWebView(myWebView);
		super.onDestroy();
	}

	/**
	 * Requires myWebView to be set already, which myHandler does before it calls setTab.
	 */
	private void setTabContent() {
		myWebView.stopLoading();
		myWebView.setVisibility(View.GONE);
		privateBenefit.setVisibility(View.VISIBLE);

	}

	/**
	 * Shows campaign idx: sets its text, then downloads its image on the calling thread and
	 * decodes it.
	 */
	private void setMutiView(int idx) {
		TextView v1 = (TextView)findViewById(R.id.privatebenefit_text);
		v1.setText(contents.get(idx));

		final ImageView myImageView = (ImageView)findViewById(R.id.imageview);
		// A missing entry gives null, and new URL(null) throws MalformedURLException, which is
		// caught below; the text is already set and the image stays unchanged.
		String imageFileURL = imgPaths.get(idx);

		InputStream inStream = null;
		try {
			Log.d("csapp" , "imageFileURL=" + imageFileURL);
			URL imageurl = new URL(imageFileURL);
			inStream = imageurl.openStream();
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int len = -1;
			// Copies the stream 1024 bytes at a time until read returns -1 at end of stream.
			while ((len = inStream.read(b, 0, b.length)) != -1)  {                       
				outStream.write(b, 0, len);
				outStream.flush();
			}

			byte[] byteArray = outStream.toByteArray();                    
			// decodeByteArray returns null for data it cannot decode, and setImageBitmap(null)
			// then clears the image.
			Bitmap bm = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
			myImageView.setImageBitmap(bm);
			
			// The click listener is attached only after a successful download; a tap starts the
			// contract flow in redirect mode (retE false).
			myImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callCardTypeApi(false);
				}
			});
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {				
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Runs whether or not the image loaded, so the loading dialog always closes once the panel
		// is filled.
		if(myDialog.isShowing())
			myDialog.dismiss();	
		findViewById(R.id.contractButton).setVisibility(View.VISIBLE);
	}

	class MyWebViewClient extends WebViewClient {

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			Log.d("csapp" , "SSL Error............");
			// Cancelling stops the load, so a page with a certificate error is never shown.
			handler.cancel();
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {
			Log.d("csapp" , "shouldOverrideUrlLoading=" + url);
			// Returning false lets the WebView load every link itself instead of handing it to
			// another app.
			return false;
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			try {				
				Log.d("csapp" , "onPageStarted=" + url);
				
				// Shows the dialog on each page start; exceptions, such as when the window is
				// gone, are swallowed.
				myDialog.show();
			} catch (Exception ex) {				
			}			
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			Log.d("csapp" , "onPageFinished=" + url);
			
			// run() is called directly, so the one-second sleep happens on the callback thread
			// before the dialog is dismissed. Other URLs with "&type=CI0003" but without this
			// suffix leave the dialog open; every other URL dismisses it at once.
			if (url.indexOf("&type=CI0003#&ui-state=dialog") != -1) {
				new Runnable()	{
					public void run() {
						try {
							Log.d("csapp" , "sleep");
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						try {
							myDialog.dismiss();							
						} catch (Exception e) {
							e.printStackTrace();
						}	
					}	
				}.run();
			} else if (url.indexOf("&type=CI0003") == -1){
				 myDialog.dismiss();
			}
		
			
		}
	}

	/**
	 * Contract button path: retE true opens the contract page without a redirect link.
	 */
	public void contractButton(View v) {
		callCardTypeApi(true);
	}
	
	private  void callCardTypeApi(final boolean retE){
		
		// Not cancellable, so the user waits until a listener below dismisses it.
		mProgressDialog = ProgressDialog.show(this,"", getString(R.string.loading) , true);
		mProgressDialog.setCancelable(false);
		
		// Uri.Builder encodes each query value, unlike the string concatenation used for the other
		// requests.
		Uri.Builder builder = Uri.parse(CustomerParam.CustomerInfo).buildUpon();
		String mURL = builder
					.appendQueryParameter("token", CustomerParam.token)
					.appendQueryParameter("os", "android")
					.appendQueryParameter("ver", CustomerParam.appVersion)
					.appendQueryParameter("type", "CI0028")
					.build().toString();
		
		CsJsonObjectRequest myReq = new CsJsonObjectRequest(Request.Method.GET, mURL,
				null, 
				new Response.Listener<JSONObject>() {
					
					@Override
					public void onResponse(JSONObject response) {
						try {
					
							try {

								// Using "0".equals avoids a crash when ret_code is missing or not
								// a string.
								if("0".equals(response.get("ret_code"))){
									
									// Stays "3G" when no entry exists or the deciding type
									// mentions neither 4G nor 2G.
									String generation_type = "3G";
									
									JSONArray subScrJA = response.getJSONArray("po_subscr_info");
									for (int i = 0, size = subScrJA.length(); i < size; i++) {
										
										JSONObject subScrJO = subScrJA.getJSONObject(i);
										String type = subScrJO.getString("hlrg_type");
										if(type == null)
											continue;
										
										// 4G is checked before 2G, so a type such as "2G/4G" gives
										// 4G; the break means only the first entry decides.
										if(type.contains("4G"))
											generation_type = "4G";
										else if(type.contains("2G"))
											generation_type = "2G";
										
										// only the first non-null type decides the generation
										break;
									}
									
									// Both branches log the click, send the same request, open
									// contract_webview and finish this activity; only the click
									// marker and the redirect extras differ.
									if(retE){
										doClickLog("url", "http://csapp.example/MoreCampaign");
										cpm.connectData(
											CustomerParam.CustomerInfo 
											+ "?token=" + CustomerParam.token 
											+ "&os=android&ver="         + CustomerParam.appVersion
											+ "&type=CI0006"             
											+ "&sessionid="              + log_sessionid
											+ "&webseqid="               + log_webseqid  
											+ "&commid="                 + log_commid  
											+ "&stepid="                 + log_stepid  
											+ "&offerid="                + log_offerid 
											+ "&url="                    + log_url
										);								
										Intent it = new Intent();
										Bundle bl = new Bundle();
										it.setClass(ExclusiveBenefit.this, contract_webview.class);						
										bl.putString("title", getString(R.string.contracttitle3));
										String link = CustomerParam.urlsource_prepayment+"/emyfone/action/appMobile.do?method=addMemberData" ;
										bl.putString("link", link);
										bl.putString("subid", CustomerParam.subscrid);
										bl.putString("backTo" , "ExclusiveBenefit");
										bl.putString("generation_type" , generation_type);
										it.putExtras(bl);	
										startActivity(it);
										ExclusiveBenefit.this.finish();
									}else{
										doClickLog("url", "http://csapp.example/ClickCampaign");
										cpm.connectData(
											CustomerParam.CustomerInfo 
											+ "?token=" + CustomerParam.token 
											+ "&os=android&ver="         + CustomerParam.appVersion
											+ "&type=CI0006"             
											+ "&sessionid="              + log_sessionid
											+ "&webseqid="               + log_webseqid  
											+ "&commid="                 + log_commid  
											+ "&stepid="                 + log_stepid  
											+ "&offerid="                + log_offerid 
											+ "&url="                    + log_url
										);								
										
										Intent it = new Intent();
										Bundle bl = new Bundle();
										it.setClass(ExclusiveBenefit.this, contract_webview.class);						
										bl.putString("title", getString(R.string.contracttitle3));
										String link = CustomerParam.urlsource_prepayment+"/emyfone/action/appMobile.do?method=addMemberData" ;
										bl.putString("link", link);
										bl.putBoolean("redirect", true);
										// The first link split from the response url field in
										// myHandler.
										bl.putString("redirectURL", linkUrls.get(0));
										bl.putString("subid", CustomerParam.subscrid);
										bl.putString("backTo" , "ExclusiveBenefit");
										bl.putString("generation_type" , generation_type);
										it.putExtras(bl);	
										startActivity(it);
										ExclusiveBenefit.this.finish();
									}
								}
								}  catch (JSONException e1) {
										e1.printStackTrace();
							    }
						}
						finally{
							// The finally block dismisses the dialog even when parsing throws a
							// JSONException.
							if(mProgressDialog!=null){
								try{mProgressDialog.dismiss();}
								catch(Exception e){e.printStackTrace();}
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The error can lack a cause, so null is passed on rather than
						// dereferenced.
						logConnectionTimeout(error != null ? error.getCause() : null); 
						try {
							errorAlert();
						} finally {
							//最後一定記得把Dialog消掉
							if(mProgressDialog!=null){
								try{	mProgressDialog.dismiss();  }
								catch(Exception e){	e.printStackTrace(); }
							}
						}
					}
				}
			);
			
			// Allows 15 seconds with one retry; a backoff multiplier of 1 adds 15000 × 1, so the
			// retry gets 30 seconds.
			myReq.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1));
			// Turning off the cache makes every tap fetch fresh subscriber data.
			myReq.setShouldCache(false);
			CustomerServiceApplication.getInstance().addRequestToQueue(myReq);
	}
}
