package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.Display;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixvinix.pt.CommonActivity;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class BestPackage extends CommonActivity {
	private Timer showtimer = null;
	private ProgressDialog myDialog = null;
	private Display display;
	private String urlp3Api;
	private String urllcApi;
	private String ermessage = "";
	private String ermessage2 = "";
	private JSONObject result = null;
	private JSONObject result2 = null;
	private String year_month = "";
	private Bitmap mPieBmp01;
	private Bitmap mPieBmp02;
	private Bitmap mPieBmp03;
	private Bitmap mLineBmp01;
	private Bitmap mLineBmp02;
	private String subid;
	private String color_b = "00D9DC";
	private String color_y = "F7FA00";
	private String color_p = "FF73B7";
    private Bundle bundle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bestpackage);
        display = getWindowManager().getDefaultDisplay();
        long ptWidth = Math.round((double)display.getWidth() * 0.7d);
        long ptHeight = Math.round((double)display.getHeight() * 0.22d);
        // The chart is sized to 70% of the display width by 22% of its height only while that area
        // stays under 300000 pixels; beyond that a fixed 706x395 is used. For example, a 720x1280
        // display gives 504x282, which is 142128 pixels, so 504x282 is used.
        if(ptWidth * ptHeight < 300000L)
        	urlp3Api = "?cht=p3&chs=" + Math.round((double)display.getWidth() * 0.7d) + "x" + Math.round((double)display.getHeight() * 0.22d) + "&chco=";
        else
        	urlp3Api = "?cht=p3&chs=706x395&chco=";
        urllcApi = "?cht=lc&chs=380x240";
        bundle = getIntent().getExtras();
        init();
}
	protected void onDestroy(){
		super.onDestroy();

		// The chart bitmaps are recycled here, so they must not be drawn after destruction.
		if (mPieBmp01 != null) mPieBmp01.recycle();
		if (mPieBmp02 != null) mPieBmp02.recycle();
		if (mPieBmp03 != null) mPieBmp03.recycle();
		if (mLineBmp01 != null) mLineBmp01.recycle();
		if (mLineBmp02 != null) mLineBmp02.recycle();
	}
	private void init(){

		boolean myisFromBillAndNetworkUsage = bundle.getBoolean("is_from_billing_network_usage", false);
		// The back target depends on whether the screen was opened from the billing and network
		// usage page.
		setReturnClass(myisFromBillAndNetworkUsage?MyBillIndex.class:feesHall_new.class);
		
		// Outside "stage", the request uses the session token. In "stage", a subid is asked for
		// first and the DEV token is sent instead.
		if(!CustomerParam.applifecycle.equals("stage")){
			myDialog = ProgressDialog.show(BestPackage.this,"", BestPackage.this.getString(R.string.bestpkg_loading), true);
			showtimer = new Timer();
			// A delay of 0 runs the fetch at once on the timer's own thread, so the network call
			// stays off the UI thread.
			showtimer.schedule(new TimerTask() {
				@Override
					public void run() {
						getBillingMonths();//取得帳期月份
					}
			}, 0);
			// Dropping the reference does not cancel the task already scheduled.
			showtimer = null;
		}else{

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			final EditText input = new EditText(this);
			input.setInputType(InputType.TYPE_CLASS_PHONE);
			LinearLayout ll=new LinearLayout(this);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.addView(input);
			alert.setView(ll);
			alert.setCancelable(false);
			alert.setMessage("請輸入subid:");
			alert.setPositiveButton("拒絕", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// This button keeps the account's own subscrid and ignores any typed
						// input.
						subid = CustomerParam.subscrid;
						myDialog = ProgressDialog.show(BestPackage.this,"", BestPackage.this.getString(R.string.bestpkg_loading), true);
						showtimer = new Timer();
						showtimer.schedule(new TimerTask() {
							@Override
								public void run() {
									getBillingMonths();//取得帳期月份
								}
						}, 0);
						showtimer = null;
					}
			});
			alert.setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						subid = input.getText().toString().trim();
						// A blank entry falls back to the account's own subscrid.
						if(subid.equals(""))
							subid = CustomerParam.subscrid;

						myDialog = ProgressDialog.show(BestPackage.this,"", BestPackage.this.getString(R.string.bestpkg_loading), true);
						showtimer = new Timer();
						showtimer.schedule(new TimerTask() {
							@Override
								public void run() {
									getBillingMonths();//取得帳期月份
								}
						}, 0);
						showtimer = null;
					}
			});
			alert.show();

		}
	}
	
	private void getBillingMonths() {
		Message m = new Message();
		try {
			// The months result is fetched once and kept. Later calls reuse it until it is
			// cleared.
			if(result==null){
				if(!CustomerParam.applifecycle.equals("stage")){
					result = cpm.connectData_ns(CustomerParam.CustomerInfo +
							"?token=" + CustomerParam.token +
							"&os=android&ver=" + CustomerParam.appVersion +
							"&type=CI0016", 20);
					// the token is masked so it does not end up in the log
					Log.d("csapp","getAllMonths="+CustomerParam.CustomerInfo +
							"?token=***" +
							"&os=android&ver=" + CustomerParam.appVersion +
							"&type=CI0016");
				}else{
					result = cpm.connectData_ns(CustomerParam.CustomerInfo +
							"?token=DEV&subid=" + subid + 
							"&os=android&ver=" + CustomerParam.appVersion +
							"&type=CI0016", 20);
					Log.d("csapp","getAllMonths="+CustomerParam.CustomerInfo +
							"?token=DEV&subid=" + subid + 
							"&os=android&ver=" + CustomerParam.appVersion +
							"&type=CI0016");
				}
			}
		} catch (java.lang.Exception ex) {
			ex.printStackTrace();
			ermessage = "no";
		}
		// The handler is signalled on every path, including failure, so the loading dialog always
		// gets a reply.
		getBillingMonthsHandler.sendMessage(m);
	}

	private void getOneMonthData() {
		JSONArray voices = null;
		Message m = new Message();
		try {
			if(!CustomerParam.applifecycle.equals("stage")){
				result2 = cpm.connectData(CustomerParam.CustomerInfo +
						"?token=" + CustomerParam.token +
						"&os=android&ver=" + CustomerParam.appVersion +
						"&type=CI0017" +
						"&year_month=" + year_month);
			}else{
				result2 = cpm.connectData(CustomerParam.CustomerInfo +
						"?token=DEV&subid=" + subid +
						"&os=android&ver=" + CustomerParam.appVersion +
						"&type=CI0017" +
						"&year_month=" + year_month);
				Log.d("csapp","getOneMonthData()="+CustomerParam.CustomerInfo +
						"?token=DEV&subid=" + subid +
						"&os=android&ver=" + CustomerParam.appVersion +
						"&type=CI0017" +
						"&year_month=" + year_month);
			}
			// Only ret_code "0" leads to charts. Any other code leaves the bitmaps untouched.
			if(result2.has("ret_code") &&
					result2.getString("ret_code").equals("0")){
					
					
					String po_onnet_mins = "";
					String po_offnet_mins = "";
					String po_fxdnet_mins = "";
					String po_onarea_mins = "";
					String po_offarea_mins = "";
					String po_onnet_vd_mins = "";
					String po_offnet_vd_mins = "";
					String po_onnet_sms_cnt = "";
					String po_offnet_sms_cnt = "";
					String urlRqsPie1 = "";
					String urlRqsPie2 = "";
					String urlRqsPie3 = "";
					
					//語音、音精類
					  if(result2.has("voice")){
						  voices = result2.getJSONArray("voice");
					  }else
						  voices = null;
					 // Only the first entry of the voice array is used.
					 if(voices!=null && voices.length()>0){
						JSONObject voice = voices.getJSONObject(0);
						if(voice.has("po_onnet_mins")) po_onnet_mins = voice.getString("po_onnet_mins");
						if(voice.has("po_offnet_mins")) po_offnet_mins = voice.getString("po_offnet_mins");
						if(voice.has("po_fxdnet_mins")) po_fxdnet_mins = voice.getString("po_fxdnet_mins");
						if(voice.has("po_onarea_mins")) po_onarea_mins = voice.getString("po_onarea_mins");
						if(voice.has("po_offarea_mins")) po_offarea_mins = voice.getString("po_offarea_mins");
						
						// A blank field is still "" here, and parseFloat throws on it. The catch
						// then sets ermessage2, and any pie charts not yet loaded stay unset.
						if(Float.parseFloat(po_onarea_mins) + Float.parseFloat(po_offarea_mins) > 0)
							urlRqsPie1 = CustomerParam.urlGoogleChart + urlp3Api + color_b + "|" + color_y + "|" + color_p +
										 "&chd=t:" + po_onnet_mins + "," + po_offnet_mins + "," + po_fxdnet_mins;
						else
							urlRqsPie1 = CustomerParam.urlGoogleChart + urlp3Api + "CCCCCC" +"&chd=t:100";
						Log.d("csapp","urlRqsPie1="+urlRqsPie1);
						mPieBmp01 = loadChart(urlRqsPie1);
						

						if(voice.has("po_onnet_vd_mins")) po_onnet_vd_mins = voice.getString("po_onnet_vd_mins");
						if(voice.has("po_offnet_vd_mins")) po_offnet_vd_mins = voice.getString("po_offnet_vd_mins");
						
						if(Float.parseFloat(po_onnet_vd_mins) + Float.parseFloat(po_offnet_vd_mins) > 0)
							urlRqsPie2 = CustomerParam.urlGoogleChart + urlp3Api + color_b + "|" + color_y + "&chd=t:" + po_onnet_vd_mins + "," + po_offnet_vd_mins;
						else
							urlRqsPie2 = CustomerParam.urlGoogleChart + urlp3Api + "CCCCCC" + "&chd=t:100";
						Log.d("csapp","urlRqsPie2="+urlRqsPie2);
						mPieBmp02 = loadChart(urlRqsPie2);


						if(voice.has("po_onnet_sms_cnt")) po_onnet_sms_cnt = voice.getString("po_onnet_sms_cnt");
						if(voice.has("po_offnet_sms_cnt")) po_offnet_sms_cnt = voice.getString("po_offnet_sms_cnt");
						
						if(Float.parseFloat(po_onnet_sms_cnt) + Float.parseFloat(po_offnet_sms_cnt) > 0)
							urlRqsPie3 = CustomerParam.urlGoogleChart + urlp3Api + color_b + "|" + color_y + "&chd=t:" + po_onnet_sms_cnt + "," + po_offnet_sms_cnt;
						else
							urlRqsPie3 = CustomerParam.urlGoogleChart + urlp3Api + "CCCCCC" + "&chd=t:100";
						Log.d("csapp","urlRqsPie3="+urlRqsPie3);
						mPieBmp03 = loadChart(urlRqsPie3);
					}
				}
		} catch (java.lang.Exception ex) {
			ex.printStackTrace();
			ermessage2 = "no";
		}
		// Sent even when ret_code is not "0" or parsing failed. The handler tells these cases
		// apart through ermessage2 and the bitmaps.
		getOneMonthDataHandlerNew.sendMessage(m);
	}
}
