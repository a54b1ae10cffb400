/*
 * Shows the remaining quota and end date of one main product, and a list of purchase records,
 * built from two server queries. onCreate reads main_seq_no and an optional subid from the extras,
 * picks the screen to return to and shows a progress dialog. It then runs runTimeNews on a Timer
 * thread, which stores both JSON results in fields and posts to myViewUpdateHandler. The handler
 * fills the views on the main thread and dismisses the dialog. backButton either just finishes or
 * restarts the return screen with the same extras.
 */
package com.ixvinix.pt.customerservice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;

public class NetworkTransExpired extends CommonActivity {
	private ProgressDialog myDialog = null;
	private Timer showtimer = null;
	
	/**
	 * "no" marks a request that threw; the handler then shows the error alert.
	 */
	private String ermessage = "";
	private String subid;
	private JSONObject result1 = null;
	private JSONObject result2 = null;	
	
	private Bundle bundle;
	private String main_seq_no;
	
	/**
	 * Holds only the most recently inflated record row.
	 */
	private LinearLayout list;
	private LinearLayout productListView;
	
	Handler myViewUpdateHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try {
				
				// Both results must be non-null and both must have ret_code "0" for anything to be
				// shown.
				if(ermessage.equals("no")|| result1 == null || result2 == null){
					errorAlert();
				}else if(result1.has("ret_code") && result1.getString("ret_code").equals("0") && result2.has("ret_code") && result2.getString("ret_code").equals("0")){
					
					String balance_qty = "";
					String end_date_normal = "";
					String buy_time = "";
					String product_name = "";
					String ap_user_nme = "";
					
					JSONArray po_result_curs = null;
					if(result1.has("po_result_cur")) po_result_curs = result1.getJSONArray("po_result_cur");
					// Only the last record's balance and end date survive the loop.
					if(po_result_curs != null ){
						for(int i=0;i<po_result_curs.length();i++){
							JSONObject po_result_cur = po_result_curs.getJSONObject(i);
							balance_qty = po_result_cur.has("balance_qty") ? po_result_cur.getString("balance_qty"):"";
							end_date_normal = po_result_cur.has("end_date_normal") ? po_result_cur.getString("end_date_normal"):"";
						}
						// The balance is treated as bytes and cut down to whole megabytes by
						// integer division: 5242880 gives "5 MB" and 1048575 gives "0 MB". A
						// non-numeric value throws and ends in errorAlert.
						if(!balance_qty.equals("")) ((TextView)findViewById(R.id.expired_quota)).setText((Long.parseLong(balance_qty) / 1024 /1024 + " MB"));
						((TextView)findViewById(R.id.expired_date)).setText(end_date_normal);
					}
					
					JSONArray po_rec_curs = null;
					if(result2.has("po_rec_cur")) po_rec_curs = result2.getJSONArray("po_rec_cur");
					
					if(po_rec_curs != null ){

						for(int i=0;i<po_rec_curs.length();i++){
							
							// Layouts alternate: index 0 uses list_odd, index 1 uses list_even,
							// and so on.
							if(i%2 == 1) list = (LinearLayout) LayoutInflater.from(NetworkTransExpired.this).inflate(R.layout.list_even, null);
							else list = (LinearLayout) LayoutInflater.from(NetworkTransExpired.this).inflate(R.layout.list_odd, null);
														
							JSONObject po_rec_cur = po_rec_curs.getJSONObject(i);
												    		    
							buy_time = po_rec_cur.has("buy_time") ? po_rec_cur.getString("buy_time"):"";
							product_name = po_rec_cur.has("product_name") ? po_rec_cur.getString("product_name"):"";
				    	    ap_user_nme = po_rec_cur.has("ap_user_nme") ? po_rec_cur.getString("ap_user_nme"):"";

							((TextView)list.findViewById(R.id.date)).setText(buy_time);
							((TextView)list.findViewById(R.id.product)).setText(product_name);
							((TextView)list.findViewById(R.id.from)).setText(ap_user_nme);
							
							// productListView is looked up in onCreate before the task is
							// scheduled, so it is set when the handler runs.
							productListView.addView(list);
						}
							
					}
							
				}else{
					errorAlert();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				errorAlert();						
			}finally{
				myDialog.dismiss();
			}		
			
			super.handleMessage(msg);
		}  
	};
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 
		 setContentView(R.layout.networktrans_expired);
		 
		 bundle = this.getIntent().getExtras();
		 
		 // The extras flag picks the back target: MyBillIndex when it is true, otherwise
		 // NetworkTrans.
		 boolean isFromBillAndNetworkUsage = bundle.getBoolean("is_from_billing_network_usage", false);
		 
		 if(isFromBillAndNetworkUsage) {
			 setReturnClass(MyBillIndex.class);
		 }
		 else{
			 setReturnClass(NetworkTrans.class);
		 }
		 
		 // An absent subid becomes empty, which selects the session-token queries in runTimeNews.
		 subid = bundle.containsKey("subid")?bundle.getString("subid"):"";	
		 
		 main_seq_no = bundle.getString("main_seq_no");
		 productListView = (LinearLayout)findViewById(R.id.productListView);	
		 		 
		 myDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);		 		
		 showtimer = new Timer();
		 showtimer.schedule(new TimerTask() {
			 @Override
			 public void run() {
				 runTimeNews();
			 }
		 }, 0);
		 showtimer = null;
     }	 
	
	 private void runTimeNews(){
			Message m = new Message();
			
			try {
							

				if(!subid.equals("")){
					result1 = cpm.connectData(CustomerParam.RPProduct + "?" + "token=" + "DEV" + "&os=android&ver=" + CustomerParam.appVersion + "&type=RP0007&subid=" + subid  + "&main_seq_no=" + main_seq_no);
					Log.d("csapp", CustomerParam.RPProduct + "?" + "token=" + "DEV" + "&os=android&ver=" + CustomerParam.appVersion + "&type=RP0007&subid=" + subid  + "&main_seq_no=" + main_seq_no);
					// %25 is the URL-encoded percent sign, sent as the product_type value.
					result2 = cpm.connectData(CustomerParam.RPProduct + "?" + "token=" + "DEV" + "&os=android&ver=" + CustomerParam.appVersion + "&type=RP0004&product_type=%25&subid=" + subid);					
					Log.d("csapp", CustomerParam.RPProduct + "?" + "token=" + "DEV" + "&os=android&ver=" + CustomerParam.appVersion + "&type=RP0004&product_type=%25&subid=" + subid);										
				}else{
					// the session token is masked in the log output
					result1 = cpm.connectData(CustomerParam.RPProduct + "?" + "token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&type=RP0007&main_seq_no=" + main_seq_no);
					Log.d("csapp", CustomerParam.RPProduct + "?" + "token=" + "***" + "&os=android&ver=" + CustomerParam.appVersion + "&type=RP0007&main_seq_no=" + main_seq_no);
					result2 = cpm.connectData(CustomerParam.RPProduct + "?" + "token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&type=RP0004&product_type=%25");				
					Log.d("csapp", CustomerParam.RPProduct + "?" + "token=" + "***" + "&os=android&ver=" + CustomerParam.appVersion + "&type=RP0004&product_type=%25");															
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
				ermessage = "no";
			}
	 	
			// The message is sent even on failure, so the dialog is always dismissed.
			myViewUpdateHandler.sendMessage(m);

	 }	 
	 
	 @Override
		public void backButton() {
			// Only when the return class is NewIndexActivity and the main activity is either
			// absent or not finishing does back just close this screen. Otherwise it starts the
			// return class again with the same extras, so NetworkTrans gets back its limit and
			// subid.
			if(getReturnClass().equals(NewIndexActivity.class) && (CustomerParam.getMainActivity() == null || !CustomerParam.getMainActivity().isFinishing())) {
				finish();
				System.gc();
			} else {
				Intent intent = new Intent();
				intent.setClass(NetworkTransExpired.this, getReturnClass());
				intent.putExtras(bundle);
				finish();
				System.gc();
				startActivity(intent);
			}
				
		}
}
