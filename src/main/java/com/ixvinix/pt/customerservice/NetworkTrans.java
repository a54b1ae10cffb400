/*
 * Shows the products a subscriber can buy, built from two server queries, and opens the chosen one
 * on the next screen. onCreate shows a progress dialog and schedules runTimeNews on a Timer
 * thread. runTimeNews makes both requests, stores the JSON results in fields and posts a message
 * to myViewUpdateHandler. The handler inflates one row per product into product_list and fills
 * index-keyed SparseArrays. fireButton later reads those arrays by the clicked view's id to fill
 * the shared bundle before starting NetworkTrans_1 or NetworkTransExpired.
 */
package com.ixvinix.pt.customerservice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;

public class NetworkTrans extends CommonActivity {
	private ProgressDialog myDialog = null;
	private Timer showtimer = null;
	
	/**
	 * Set to "no" by runTimeNews when a request throws; the handler then shows the error alert
	 * instead of building the list.
	 */
	private String ermessage = "";
	/**
	 * When this extra is "Y", fireButton shows a reject alert instead of opening a product.
	 */
	private String limit;
	/**
	 * Empty when the extras have no "subid"; a non-empty value switches runTimeNews to the queries
	 * that carry the subid.
	 */
	private String subid;
	private JSONObject result1 = null;
	private JSONObject result2 = null;	
	
	private Bundle bundle;
	private String main_seq_no;
	private String main_product_cde;
	
	/**
	 * Parallel maps keyed by row index, which is also the id given to that row's view, so
	 * fireButton can find a clicked row's data through v.getId().
	 */
	private SparseArray<String> product_cdes;
	private SparseArray<String> product_names;
	private SparseArray<String> product_types;
	private SparseArray<String> chrg_amts;
	private SparseArray<String> product_periods;
	private SparseArray<String> product_qtys;
	private SparseArray<String> product_buy_time;
	
	/**
	 * Created with the no-argument constructor while the activity is constructed, so it is bound
	 * to the main thread's Looper and handleMessage may touch views.
	 */
	Handler myViewUpdateHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try {
				
				// Both results must be present and both must have ret_code "0" before any row is
				// built; every other outcome ends in errorAlert.
				if(ermessage.equals("no")|| result1 == null || result2 == null){
					errorAlert();
				}else if(result1.has("ret_code") && result1.getString("ret_code").equals("0") && result2.has("ret_code") && result2.getString("ret_code").equals("0")){
					
					LinearLayout list;
					product_cdes = new SparseArray<String>();
					product_names = new SparseArray<String>();
					product_types = new SparseArray<String>();
					chrg_amts = new SparseArray<String>();
					product_periods = new SparseArray<String>();
					product_qtys = new SparseArray<String>();
					product_buy_time = new SparseArray<String>();
					String product_cde;
					String product_name;
					String product_type;
					String chrg_amt;
					String buy_time;
					JSONObject po_rec_cur;
					JSONObject po_cur_prod;
					JSONObject sub_po_cur_prod;
					JSONArray po_rec_curs;
					JSONArray po_cur_prods;
					JSONArray sub_po_cur_prods;
					main_seq_no = "";
					main_product_cde = "";
					HashMap<String, String> h = new HashMap<String, String>();
					
					// After the loop, main_seq_no and main_product_cde hold the last record's
					// values, while h maps each non-empty product_cde to its buy_time. Example:
					// records {A, t1} then {B, t2} leave main_product_cde "B" and h = {A: t1, B:
					// t2}.
					po_rec_curs = result1.getJSONArray("po_rec_cur");		
					Log.d("csapp", "po_rec_curs.length()=" + po_rec_curs.length() );
					for(int i=0;i<po_rec_curs.length();i++){
						
						po_rec_cur = po_rec_curs.getJSONObject(i);						
						//main_seq_no
						main_seq_no = po_rec_cur.has("main_seq_no") ? po_rec_cur.getString("main_seq_no"):"";
						main_product_cde = po_rec_cur.has("product_cde") ? po_rec_cur.getString("product_cde"):"";
						buy_time = po_rec_cur.has("buy_time") ? po_rec_cur.getString("buy_time"):"";
						if ( !main_product_cde.equals("") )
							h.put(main_product_cde, buy_time);
						
					}
					
					po_cur_prods = result2.getJSONArray("po_cur_prod");
					
					// With a main product known, only the sub-products nested under the matching
					// entry are listed and the queryexpired button is shown; otherwise every
					// top-level product is listed.
					if ( !main_product_cde.equals("") && !main_seq_no.equals("")) {
					   
	       		        for(int j=0;j<po_cur_prods.length();j++){
							po_cur_prod = po_cur_prods.getJSONObject(j);						
							product_cde = po_cur_prod.has("product_cde") ? po_cur_prod.getString("product_cde"):"";
							
							if ( product_cde.equals(main_product_cde) ){
							    sub_po_cur_prods = po_cur_prod.getJSONArray("sub_po_cur_prod");
							    for(int k=0; k< sub_po_cur_prods.length(); k++) {
							    	
							    	sub_po_cur_prod = sub_po_cur_prods.getJSONObject(k);
							    	
							    	list = (LinearLayout) LayoutInflater.from(NetworkTrans.this).inflate(R.layout.networktrans_productlist, null);
									// The row's id is its index k in the sub-array, the same key
									// used for the SparseArrays below.
									list.setId(k);
									
									product_cde = sub_po_cur_prod.getString("product_cde");
									product_name = sub_po_cur_prod.getString("product_name");
									product_type = sub_po_cur_prod.getString("product_type");
									chrg_amt = sub_po_cur_prod.getString("chrg_amt");
									// Every sub-product row takes the buy time of the main
									// product, looked up in h.
									buy_time = h.get(main_product_cde);									
									// The icon comes from the first size string found, checked in
									// the order 500MB, 1GB … 5GB; for example "Plan 2GB" gets the
									// 2GB icon, and a name with none of them gets the "other"
									// icon.
									if(product_name.indexOf("500MB")>=0){
										((ImageView)list.findViewById(R.id.productimg)).setBackgroundResource(R.drawable.trans_product_500m);
									}else if(product_name.indexOf("1GB")>=0){
										((ImageView)list.findViewById(R.id.productimg)).setBackgroundResource(R.drawable.trans_product_1g);
									}else if(product_name.indexOf("2GB")>=0){
										((ImageView)list.findViewById(R.id.productimg)).setBackgroundResource(R.drawable.trans_product_2g);
									}else if(product_name.indexOf("3GB")>=0){
										((ImageView)list.findViewById(R.id.productimg)).setBackgroundResource(R.drawable.trans_product_3g);
									}else if(product_name.indexOf("4GB")>=0){
										((ImageView)list.findViewById(R.id.productimg)).setBackgroundResource(R.drawable.trans_product_4g);
									}else if(product_name.indexOf("5GB")>=0){
										((ImageView)list.findViewById(R.id.productimg)).setBackgroundResource(R.drawable.trans_product_5g);
									}else{
										((ImageView)list.findViewById(R.id.productimg)).setBackgroundResource(R.drawable.trans_product_other);
									}
									
									((TextView)list.findViewById(R.id.item)).setText(product_name);
									((TextView)list.findViewById(R.id.sub_item)).setText(getString(R.string.network_trans_content1) + chrg_amt);
									
									product_cdes.put(k, product_cde);
									product_names.put(k, product_name);
									product_types.put(k, product_type);
									chrg_amts.put(k,chrg_amt);
									product_periods.put(k, sub_po_cur_prod.getString("product_period"));
									// Amount and unit are joined, so "500" and "MB" are stored as
									// "500MB".
									product_qtys.put(k, sub_po_cur_prod.getString("product_qty") + sub_po_cur_prod.getString("product_qty_unit"));
									product_buy_time.put(k, buy_time);
									
									((LinearLayout)findViewById(R.id.product_list)).addView(list);
							    }
							}
	       		        }
					
					    // Only this branch makes the expired-quota entry reachable.
					    findViewById(R.id.queryexpired).setVisibility(View.VISIBLE);
					    
					}else{
						
						for(int j=0;j<po_cur_prods.length();j++){
							po_cur_prod = po_cur_prods.getJSONObject(j);
							
							list = (LinearLayout) LayoutInflater.from(NetworkTrans.this).inflate(R.layout.networktrans_productlist, null);
							// The top-level index j serves as both the view id and the array key.
							list.setId(j);
							
							product_cde = po_cur_prod.getString("product_cde");
							product_name = po_cur_prod.getString("product_name");
							product_type = po_cur_prod.getString("product_type");
							chrg_amt = po_cur_prod.getString("chrg_amt");
							
							if(product_name.indexOf("500MB")>=0){
								((ImageView)list.findViewById(R.id.productimg)).setBackgroundResource(R.drawable.trans_product_500m);
							}else if(product_name.indexOf("1GB")>=0){
								((ImageView)list.findViewById(R.id.productimg)).setBackgroundResource(R.drawable.trans_product_1g);
							}else if(product_name.indexOf("2GB")>=0){
								((ImageView)list.findViewById(R.id.productimg)).setBackgroundResource(R.drawable.trans_product_2g);
							}else if(product_name.indexOf("3GB")>=0){
								((ImageView)list.findViewById(R.id.productimg)).setBackgroundResource(R.drawable.trans_product_3g);
							}else if(product_name.indexOf("4GB")>=0){
								((ImageView)list.findViewById(R.id.productimg)).setBackgroundResource(R.drawable.trans_product_4g);
							}else if(product_name.indexOf("5GB")>=0){
								((ImageView)list.findViewById(R.id.productimg)).setBackgroundResource(R.drawable.trans_product_5g);
							}else{
								((ImageView)list.findViewById(R.id.productimg)).setBackgroundResource(R.drawable.trans_product_other);
							}
							
							((TextView)list.findViewById(R.id.item)).setText(product_name);
							((TextView)list.findViewById(R.id.sub_item)).setText(getString(R.string.network_trans_content1) + chrg_amt);
							
							product_cdes.put(j, product_cde);
							product_names.put(j, product_name);
							product_types.put(j, product_type);
							chrg_amts.put(j,chrg_amt);
							product_periods.put(j, po_cur_prod.getString("product_period"));
							// No buy time is stored in this branch, so fireButton puts null under
							// "product_buy_time" for these rows.
							product_qtys.put(j, po_cur_prod.getString("product_qty") + po_cur_prod.getString("product_qty_unit"));
							
							((LinearLayout)findViewById(R.id.product_list)).addView(list);
							
						}
												
					}
							
				}else{
					errorAlert();
				}
				
			} catch (Exception e) {
				// Any missing key makes getString throw and lands here; rows added before the
				// failure stay on screen.
				errorAlert();						
			}finally{
				// Runs on every path, so the loading dialog opened in onCreate is always closed.
				myDialog.dismiss();
			}		
			
			super.handleMessage(msg);
		}  
	};
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 
		 setContentView(R.layout.networktrans);
		 setReturnClass(NewIndexActivity.class);
		 
		 bundle = this.getIntent().getExtras();

		 limit = bundle.getString("limit");		
		subid = bundle!=null && bundle.containsKey("subid")?bundle.getString("subid"):"";			 
				 
		((ImageView)findViewById(R.id.product_info)).setImageResource(R.drawable.trans_product_info);
		// The dialog is created before the task is scheduled, so myDialog is set by the time the
		// handler dismisses it.
		myDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);		 		
		showtimer = new Timer();
		// A zero delay runs runTimeNews at once on the Timer's own thread, which keeps the network
		// calls off the main thread.
		showtimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runTimeNews();
			}
		}, 0);
		// Dropping the reference does not cancel the task already scheduled.
		showtimer = null;

     }	 
	 
	 
	 private void runTimeNews(){
			Message m = new Message();
			
			try {
							
				// With a subid, both queries send it with a fixed token value; without one, they
				// send the session token CustomerParam.token.
				if(!subid.equals("")){
					// The two requests run in sequence; if the first throws, the second is skipped
					// and ermessage becomes "no".
					result1 = cpm.connectData(CustomerParam.RPProduct + "?" + "token=" + "DEV" + "&os=android&ver=" + CustomerParam.appVersion + "&type=RP0004&product_type=AC&subid=" + subid);					
					result2 = cpm.connectData(CustomerParam.RPProduct + "?" + "token=" + "DEV" + "&os=android&ver=" + CustomerParam.appVersion + "&type=RP0001&subid=" + subid);					
				}else{
					result1 = cpm.connectData(CustomerParam.RPProduct + "?" + "token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&type=RP0004&product_type=AC");				
					result2 = cpm.connectData(CustomerParam.RPProduct + "?" + "token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&type=RP0001");				
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
				ermessage = "no";
			}
	 	
			// The message is sent even after a failure, so the handler always runs and closes the
			// dialog.
			myViewUpdateHandler.sendMessage(m);
			
	 }	
	 
	 public void fireButton(View v) {
			int id = v.getId();
			Intent  intent = new  Intent ();
			
			// This writes into the activity's own extras bundle before either branch, so both next
			// screens get the main_seq_no left by the handler.
			bundle.putString("main_seq_no", main_seq_no);
			
			switch(id){ 			    
				// Opens the expired-quota screen with the shared bundle and closes this one.
				case R.id.queryexpired:
					doClickLog("url","http://csapp.example/MicroscaleQuery");
					intent.setClass(NetworkTrans.this, NetworkTransExpired.class);							
					intent.putExtras(bundle);	
					startActivity(intent);	
					finish();
					break;
				// Any other id is treated as a row index into the SparseArrays filled by the
				// handler.
				default:
					bundle.putString("productCode", product_cdes.get(id));
					bundle.putString("productName", product_names.get(id));
					bundle.putString("productType", product_types.get(id));
					bundle.putString("chrg_amt", chrg_amts.get(id));
					bundle.putString("product_period", product_periods.get(id));
					bundle.putString("product_qty", product_qtys.get(id));
					bundle.putString("product_buy_time", product_buy_time.get(id));
					
					intent.setClass(NetworkTrans.this, NetworkTrans_1.class);	
				    
					// With limit "Y" the screen stays open, although the bundle already holds the
					// clicked product's values.
					if(limit.equals("Y")){
						rejectAlert(getString(R.string.reject_GprsBuying), false);
					}else{
					    intent.putExtras(bundle);
						startActivity(intent);	
						finish();
					}
					break;
			}
			
	}		 	
}
