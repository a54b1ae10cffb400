/*
 * Fetches a customer's bill and rate-plan product data as JSON and renders them: bill items in two
 * lists with red subtotal rows, a summary total, package and promotion wording, and a
 * shared-volume toggle. Fetches run on Timer threads in runTimeNews or runTimeNews_stage. They
 * store their results in fields and then post an empty Message to myViewUpdateHandler, which reads
 * those fields on the main thread, so the fields must be written before the message is sent. The
 * bestpkg button takes a second path through runGetStrPrimaryDesc and getStrPrimaryDescHandler to
 * BestPackage. onCreate itself forwards to BillingAndNetworkUsage and finishes.
 */
package com.ixvinix.pt.customerservice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyBill02 extends CommonActivity {
	
	/** Is use new page or not? */
	private static final boolean USE_NEW_PAGE = true;
	
	/**
	 * Summary row views filled from po_bill_summary_desc and po_bill_summary; total_amt shows "0"
	 * instead when po_cur_data is empty.
	 */
	private TextView total_dsc = null;
	private TextView total_amt = null;	
	private ProgressDialog myDialog = null;
	/**
	 * Package-private so MyBill02ReloadListener and MyBill02StageReloadListener can assign it;
	 * they schedule one task and drop the reference right away.
	 */
	Timer showtimer = null;
	private Timer showtimer2 = null;
	/**
	 * list1 collects rows for item types 1 and 2, and list2 for types 3, 4 and 5; their child
	 * counts decide whether subtotal rows or no-data panels appear.
	 */
	private LinearLayout list1 = null;
	private LinearLayout list2 = null;
	/**
	 * Scratch references reused for every inflated row; each inflate overwrites the previous
	 * value, so they point only at the latest row built.
	 */
	private LinearLayout item_view1 = null;
	private LinearLayout item_view2 = null;
	private TextView textview1_1 = null;
	private TextView textview1_2 = null;
	private TextView textview2_1 = null;
	private TextView textview2_2 = null;
	/**
	 * Set to "no" when a fetch throws; myViewUpdateHandler then skips rendering and calls
	 * errorAlert.
	 */
	private String ermessage = "";	
	/**
	 * Written by the fetch methods on a Timer thread and read by the handlers on the main thread
	 * once the message is posted.
	 */
	private JSONObject billingInfo = null;
	private JSONObject result = null;
	private JSONObject result2 = null;
	private String strPrimaryDesc = ""; //primary description
	
    /**
     * Package-private so MyBill02StageReloadListener can store the entered text; an empty value
     * makes runTimeNews_stage fall back to CustomerParam.subscrid.
     */
    String subid="";//the entered sub. id
    
    /**
     * For getRPProduct use.
     */
    private String main_seq_no = "";
    
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, so
	 * messages posted from Timer threads are handled on that thread, where views may be changed.
	 */
	Handler myViewUpdateHandler = new Handler() {
		public void handleMessage(Message msg) {
			try{
				// 更新顯示的資料
				if( (! ermessage.equals("no")) && (null != billingInfo) ) {
					// get returns the raw JSON value, so ret_code must be the string "0" to match;
					// package code "99" takes the same error branch as a failed return.
					if("0".equals(billingInfo.get("ret_code")) && ! "99".equals(billingInfo.get("po_cur_package_code"))) {
						JSONArray po_cur_data = billingInfo.getJSONArray("po_cur_data");
						String from = billingInfo.getString("po_nb_billing_from");
						String end = billingInfo.getString("po_nb_billing_end");
						((TextView)findViewById(R.id.date)).setText(from + " ~ " + end);
						
			        	if (po_cur_data.length()>0) {
			        		for (int i=0;i<po_cur_data.length();i++){
			        			JSONObject detail = (JSONObject)po_cur_data.get(i);
			        			
			        			String itemType = detail.getString("item_type");
			        			
			        			String billitem = "";
			        			if(detail.has("bill_item")) { 
			        				billitem = detail.getString("bill_item");
			        			}
			        			// Rows whose bill_item is SUBTL are skipped, because the section
			        			// subtotals come from po_tel_bill and po_gprs_bill instead; a
			        			// missing bill_item counts as a normal row.
			        			if(! "SUBTL".equals(billitem)) 
			        			{
			        				// Item types 1 and 2 go to list1 and types 3, 4 and 5 go to
			        				// list2 below; any other type is dropped.
			        				if("1".equals(itemType) || "2".equals(itemType)) {
					        			item_view1 = (LinearLayout)LayoutInflater.from(MyBill02.this).inflate(
						            			  R.layout.mybill_list, null);
					        			textview1_1 = (TextView)item_view1.findViewById(R.id.textView2_1);
					        			textview1_2 = (TextView)item_view1.findViewById(R.id.textView2_2);
					        			
					        			// Put the part in parentheses on a new line
					        			String str1_1 = detail.getString("bill_dscr");
					        			String str1_2 = detail.getString("bill_amt");
					        			boolean set_1_1 = false;
					        			boolean set_1_2 = false;
					        			
					        			// Splits at "(" so the part in parentheses starts a new
					        			// line; for example, "Voice (peak)" becomes "Voice " and
					        			// then "(peak)" on the next line.
					        			if (str1_1.contains("(")) {
					        				String[] splitStr1 = str1_1.split("\\(");
					        				
					        				textview1_1.setText(splitStr1[0]+"\n"+"("+splitStr1[1]);
					        				set_1_1 = true;
					        			}
					        			
					        			if (str1_2.contains("(")) {
					        				String[] splitStr2 = str1_2.split("\\(");
					        				
					        				textview1_2.setText(splitStr2[0]+"\n"+"("+splitStr2[1]);
					        				set_1_2 = true;
					        			}
					        			
					        			// The flags keep the plain text for any value that had no
					        			// "(" to split.
					        			if (!set_1_1) {
					        				textview1_1.setText(str1_1);
					        			}
					        			if (!set_1_2) {
					        				textview1_2.setText(str1_2);
					        			}
					        			list1.addView(item_view1);
				        			}
				        			
				        			if("3".equals(itemType) || "4".equals(itemType) || "5".equals(itemType)) {
					        			item_view2 = (LinearLayout)LayoutInflater.from(MyBill02.this).inflate(
						            			  R.layout.mybill_list, null);
					        			textview2_1 = (TextView)item_view2.findViewById(R.id.textView2_1);
					        			textview2_2 = (TextView)item_view2.findViewById(R.id.textView2_2);
					        			
					        			// str2_1 always contains "(" because the volume suffix is
					        			// appended, so it is always split; for example, bill_dscr
					        			// "Data" and volume "120" give "Data " and "(120MB)". If
					        			// bill_dscr has its own "(", the line break falls there
					        			// instead.
					        			String str2_1 = detail.getString("bill_dscr") + " (" + detail.getString("volume") + "MB)";
					        			String str2_2 = detail.getString("bill_amt");
					        			boolean set_2_1 = false;
					        			boolean set_2_2 = false;
					        			
					        			if (str2_1.contains("(")) {
					        				String[] splitStr1 = str2_1.split("\\(");
					        				
					        				textview2_1.setText(splitStr1[0]+"\n"+"("+splitStr1[1]);
					        				set_2_1 = true;
					        			}
					        			
					        			if (str2_2.contains("(")) {
					        				String[] splitStr2 = str2_2.split("\\(");
					        				
					        				textview2_2.setText(splitStr2[0]+"\n"+"("+splitStr2[1]);
					        				set_2_2 = true;
					        			}
					        			
					        			if (!set_2_1) {
					        				textview2_1.setText(str2_1);
					        			}
					        			if (!set_2_2) {
					        				textview2_2.setText(str2_2);
					        			}
					        			list2.addView(item_view2);
				        			}				        			
			        			}
			        		}
			        		
			        		// Part 1 subtotal row
			        		if(list1.getChildCount() > 0) {
					        	item_view1 = (LinearLayout)LayoutInflater.from(MyBill02.this).inflate(
				            			  R.layout.mybill_list, null);
					        	item_view1.setPadding(0, 10, 0, 10);
					        	textview1_1 = (TextView)item_view1.findViewById(R.id.textView2_1);
				        		textview1_2 = (TextView)item_view1.findViewById(R.id.textView2_2);
				        		textview1_1.setTextColor(Color.RED);
				        		textview1_1.setText(billingInfo.getString("po_tel_bill_desc"));
				        		textview1_2.setTextColor(Color.RED);
				        		textview1_2.setText(billingInfo.getString("po_tel_bill"));
				        		item_view1.findViewById(R.id.listline).setVisibility(View.GONE);
				        		list1.addView(item_view1);
		        			}
			        		
			        		// Part 2 subtotal row
			        		if(list2.getChildCount() > 0) {
					        	item_view2 = (LinearLayout)LayoutInflater.from(MyBill02.this).inflate(
				            			  R.layout.mybill_list, null);
					        	item_view2.setPadding(0, 10, 0, 10);
					        	textview2_1 = (TextView)item_view2.findViewById(R.id.textView2_1);
				        		textview2_2 = (TextView)item_view2.findViewById(R.id.textView2_2);
				        		textview2_1.setTextColor(Color.RED);
				        		textview2_1.setText(billingInfo.getString("po_gprs_bill_desc"));
				        		textview2_2.setTextColor(Color.RED);
				        		textview2_2.setText(billingInfo.getString("po_gprs_bill"));
				        		item_view2.findViewById(R.id.listline).setVisibility(View.GONE);
				        		list2.addView(item_view2);
		        			}
			        		
			        		total_dsc.setText(billingInfo.getString("po_bill_summary_desc"));
			        		total_amt.setText(billingInfo.getString("po_bill_summary"));		        		
			        	} else {
			        		total_dsc.setText(billingInfo.getString("po_bill_summary_desc"));
			        		total_amt.setText("0");
			        	}
			        	// Part 1 has no data
			        	if(list1.getChildCount() == 0) {
			        		findViewById(R.id.part1).setVisibility(View.GONE);
			        		findViewById(R.id.part1_1).setVisibility(View.VISIBLE);	//無資料時內容
			        		
			        		item_view1 = (LinearLayout)LayoutInflater.from(MyBill02.this).inflate(
			        				R.layout.mybill_nodata, null);
			        		
			        		textview1_1 = (TextView)item_view1.findViewById(R.id.text_nodata);
			        		
			        		LinearLayout rootView = (LinearLayout) findViewById(R.id.listview1_1);
			        		rootView.addView(item_view1);
			        	}
			        	// Part 2 has no data
			        	if(list2.getChildCount() == 0) {
			        		findViewById(R.id.part2).setVisibility(View.GONE);
			        		findViewById(R.id.part2_1).setVisibility(View.VISIBLE);	//無資料時內容
			        		
			        		item_view2 = (LinearLayout)LayoutInflater.from(MyBill02.this).inflate(
			        				R.layout.mybill_nodata, null);
			        		
			        		textview2_1 = (TextView)item_view2.findViewById(R.id.text_nodata);
			        		
			        		LinearLayout rootView = (LinearLayout) findViewById(R.id.listview2_1);
			        		rootView.addView(item_view2);
			        	}
			        	
		        	// Package code "00" builds the current-package wording from po_cur_package;
		        	// every other code uses po_cur_package_message in the else branch.
		        	if("00".equals(billingInfo.get("po_cur_package_code"))) {
		        		TextView desc = (TextView)findViewById(R.id.desc1);
		        		
		            	String po_flag = billingInfo.getString("po_flag");
		            	JSONArray po_cur_package = billingInfo.getJSONArray("po_cur_package");
		            	
		            	// po_flag N lists the package amount, free volume and fee cap; Y shows the
		            	// GPRS package description with label11; any other value leaves desc1
		            	// unchanged.
		            	if("N".equals(po_flag)) {
		            		String package_amt = "";
		            		long freec_qty = 0;
		            		String max_fee = "";
		        			// Each matching entry overwrites the previous value, so the last GPRS
		        			// or FREEC entry of each kind wins.
		        			for (int i=0;i<po_cur_package.length();i++){
		        				JSONObject detail = (JSONObject)po_cur_package.get(i);
		            			if("GPRS".equals(detail.getString("package_type"))) {
		            				package_amt = detail.getString("package_amt");
		            			}
		            			
		        				// FREEC entries with rate_cde L and qty_type D give max_fee. FREEC
		        				// entries with qty_type K hold bytes, which are turned into whole
		        				// MB; for example, 5368709120 / 1024 / 1024 = 5120. Integer
		        				// division turns anything under 1048576 into 0, and a 0 drops the
		        				// free-volume text.
		        				if("FREEC".equals(detail.getString("package_type")) && (detail.has("rate_cde") && "L".equals(detail.getString("rate_cde"))) && "D".equals(detail.getString("qty_type"))){
		        					 max_fee = detail.getString("freec_qty");
		        				} else if("FREEC".equals(detail.getString("package_type")) && "K".equals(detail.getString("qty_type"))) {
		        					// Convert to MB
		        					freec_qty = detail.getLong("freec_qty") / 1024L / 1024L;
		        				}
		        			}
		        			
		        			String str2 = "";
		        			String str3 = "";		        			
		            		String str1 = getString(R.string.mybill02_label07) + " <font color=\"#db474e\">" + package_amt + "型 " + "</font>";
		            		// str2 and str3 appear only when a free volume or fee cap was found;
		            		// str1 always shows, even when package_amt is empty.
		            		if(freec_qty != 0L) str2 = getString(R.string.mybill02_label08) + " <font color=\"#db474e\">" + freec_qty + "MB" + "</font>" + " )";
		            		if(!"".equals(max_fee)) str3 = getString(R.string.mybill02_label09) + " <font color=\"#db474e\">" + max_fee + "</font>" + getString(R.string.mybill02_label10);
		            		// Html.fromHtml turns the font tags into coloured spans.
		            		desc.setText(Html.fromHtml(str1 + str2 + str3));
		            	} else if ("Y".equals(po_flag)){
		            		String package_dscr = "";
		    				for (int i=0;i<po_cur_package.length();i++){
		        				JSONObject detail = (JSONObject)po_cur_package.get(i);
		            			if("GPRS".equals(detail.getString("package_type"))) {
		            				package_dscr = detail.getString("package_dscr");
		            			}
		            		}
		            		desc.setText(Html.fromHtml(getString(R.string.mybill02_label07) + " <font color=\"#db474e\">" 
		            				+ package_dscr + "</font> " + "<br><br>" + " <font color=\"#db474e\">" + getString(R.string.mybill02_label11) + "</font> "));
		            	}
		        			        		
		        		// The promotion box appears when either key exists; the three branches
		        		// show the monthly promotion, the limit promotion, or both.
		        		if(billingInfo.has("po_mon_prom") || billingInfo.has("po_limit_prom")) {
		        			findViewById(R.id.special).setVisibility(View.VISIBLE);
		        			TextView desc2 = (TextView)findViewById(R.id.speicla_desc2);
		        			String str = getString(R.string.mybill02_label12);
		        			if(billingInfo.has("po_mon_prom") && billingInfo.has("po_limit_prom")) {
		        				str += getString(R.string.mybill02_label13) + billingInfo.getString("po_mon_prom") + "元，" 
		        						+ getString(R.string.mybill02_label14) + billingInfo.getString("po_limit_prom") + getString(R.string.mybill02_label10);
		        			} else if(billingInfo.has("po_mon_prom")) {	        				
		        				str += getString(R.string.mybill02_label13) + billingInfo.getString("po_mon_prom") + getString(R.string.mybill02_label10);
		        			} else {	        				
		        				str += getString(R.string.mybill02_label14) + billingInfo.getString("po_limit_prom") + getString(R.string.mybill02_label10);
		        			}
		        			desc2.setText(str);
		        		}
		        		
		        		if(billingInfo.has("is_share_member") && "Y".equals(billingInfo.getString("is_share_member"))) {
		        			findViewById(R.id.share_group).setVisibility(View.VISIBLE);
		        			TextView share_volume = (TextView)findViewById(R.id.share_volume);
		        			ImageView descButton = (ImageView)findViewById(R.id.descbutton);
		        			String str = getString(R.string.mybill02_label15);
		        			
		        			// The red span runs from the end of the label15 prefix to the end of
		        			// the text, covering the volume and " MB". With an empty or missing
		        			// share_volume, the group is shown with no volume text and the toggle
		        			// gets no listener.
		        			if(billingInfo.has("share_volume") && ! "".equals(billingInfo.getString("share_volume"))) {
		        				str += billingInfo.getString("share_volume");
		        				str += " MB";
		        				SpannableString sp = new SpannableString(str);
		        				sp.setSpan(new ForegroundColorSpan(Color.RED), getString(R.string.mybill02_label15).length(), str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);	        				
		        				share_volume.setText(sp);
		        				
		        				// Toggle the share description
		        				descButton.setOnClickListener(new View.OnClickListener() {	    				
		        	        		public void onClick(View v) {
		        				        final LinearLayout shareDesc = (LinearLayout)findViewById(R.id.share_desc);
		        				        ImageView plus = (ImageView)findViewById(R.id.plus);
		        				        ImageView minus = (ImageView)findViewById(R.id.minus);
		        				        // isShown also requires every ancestor to be visible, so
		        				        // under a hidden parent the first tap expands the
		        				        // description.
		        				        if(shareDesc.isShown()) {
		        				        	shareDesc.setVisibility(View.GONE);
		        				        	plus.setVisibility(View.VISIBLE);
		        				        	minus.setVisibility(View.GONE);
		        				        } else {
		        				        	shareDesc.setVisibility(View.VISIBLE);
		        				        	plus.setVisibility(View.GONE);
		        				        	minus.setVisibility(View.VISIBLE);
		        				        }
		        				        
		        	        		}
		        	        	});
		        			}
		        		}
		        	} else {
		        		TextView desc = (TextView)findViewById(R.id.desc1);
		        		TextView desc2 = (TextView)findViewById(R.id.desc2);
		        		String po_cur_package_message = billingInfo.get("po_cur_package_message").toString();
		        		
		        		// Code "01" splits the message at ※. The part before it is shown in black,
		        		// and the part after it in red with ※ put back, so "A※B" gives "A" and
		        		// "※B". A message without ※ makes wordings[1] throw, which ends rendering
		        		// in the outer catch.
		        		if("01".equals(billingInfo.get("po_cur_package_code"))) {
				    		String[] wordings = po_cur_package_message.split("※");
				    		desc.setText(Html.fromHtml(" <font color=\"#000000\">" + wordings[0] + "</font> "));
				    		desc2.setVisibility(View.VISIBLE);
				    		desc2.setText(Html.fromHtml(" <font color=\"#db474e\">※" + wordings[1] + "</font> "));	
		        			
		        			// Reads the product list only for code "01" and only when result2
		        			// returned ret_code "0"; main_seq_no is reset first and ends as the
		        			// last entry's value.
		        			if(result2 != null && result2.has("ret_code") && result2.getString("ret_code").equals("0")) {		        			
		            			JSONArray po_rec_curs = result2.getJSONArray("po_rec_cur");
		            			main_seq_no = "";
			        			for (int i=0;i<po_rec_curs.length();i++){
			        				JSONObject po_rec_cur = po_rec_curs.getJSONObject(i);
			        				main_seq_no = po_rec_cur.has("main_seq_no") ? po_rec_cur.getString("main_seq_no") : "";
			        				if(po_rec_cur.has("product_cde")) {
			        					String product_cde = po_rec_cur.getString("product_cde");
			        	            }
				        		}
				    		}
		        		}
		        		
		        		// Code "02" with GPRS type G4 replaces desc1 with the whole message in
		        		// green; other codes leave desc1 as laid out.
		        		if("02".equals(billingInfo.get("po_cur_package_code")) &&
		        				"G4".equals(billingInfo.get("po_cur_package_gprs_type"))) {
		        			desc.setText(Html.fromHtml(" <font color=\"#008000\">" + po_cur_package_message + "</font> "));
		        		}
		        	}
		        	// Reached only after a successful render, so the best package button becomes
		        	// visible only then.
		        	findViewById(R.id.bestpkg).setVisibility(View.VISIBLE);
		        	myDialog.dismiss();
	            } else {// all others just show the error alert.
	            	myDialog.dismiss();
	                errorAlert();
	            }
			} else {
				myDialog.dismiss();
				errorAlert();
			}
			}catch(Exception e){
				e.printStackTrace();
				myDialog.dismiss();
			}
			super.handleMessage(msg);
		}		
	};
	
	/**
	 * Runs on a Timer thread: fetches the bill and the RP0004/AC product list with the current
	 * token, then posts an empty message whether or not the fetch threw. If the first request
	 * throws, the second is not made and result2 keeps its earlier value.
	 */
	final void runTimeNews() {
    	Message m = new Message();
        try {
        	billingInfo = cpm.connectData(CustomerParam.getNewBillingInfoII + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion);
        	result2 = cpm.connectData(CustomerParam.RPProduct + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&type=RP0004&product_type=AC");
        } catch(Exception e) {
        	ermessage = "no";
        }
        myViewUpdateHandler.sendMessage(m);
    }		
	
	//批副號碼查詢用
	final void runTimeNews_stage() {
    	Message m = new Message();
        try {
        	// Works like runTimeNews but for a given sub id with a fixed token value; an empty
        	// subid falls back to CustomerParam.subscrid, and that fallback is stored back in
        	// subid.
        	subid = (subid.equals(""))   ?  CustomerParam.subscrid   : subid; 
        	
        	billingInfo = cpm.connectData(CustomerParam.getNewBillingInfoII + "?token=DEV&os=android&ver=" + CustomerParam.appVersion + "&subid=" + subid);
        	
        	result2 = cpm.connectData(CustomerParam.RPProduct + "?token=DEV&os=android&ver=" + CustomerParam.appVersion + "&type=RP0004&product_type=AC&subid=" + subid);        	
        } catch(Exception e) {
        	ermessage = "no";
        }
        myViewUpdateHandler.sendMessage(m);
    }
	//批副號碼查詢用 END
	
	/**
	 * For getStrPrimaryDesc API lister.
	 */
	Handler getStrPrimaryDescHandler = new Handler() {
		// Runs on the main thread after runGetStrPrimaryDesc; takes primary.charge_description
		// when ret_code is "0" and otherwise keeps the earlier strPrimaryDesc.
		public void handleMessage(Message msg) {
			try{
				// 更新顯示的資料
				if( (null != result) && result.has("ret_code") && result.getString("ret_code").equals("0") ) {
					JSONObject primary = (result.has("primary")) ? result.getJSONObject("primary") : null;
					if(null != primary) {
						strPrimaryDesc = (primary.has("charge_description")) ? primary.getString("charge_description") : "";
					}
		        }
			} catch(Exception e){
				e.printStackTrace();
			} finally {
		    	// Because this is a finally block, BestPackage opens and this activity finishes
		    	// even when the request or parsing failed, with strPrimaryDesc passed as it
		    	// stands.
		    	myDialog.dismiss();
		    	
				doClickLog("url", "http://service.example/ProposalRatePlan");
				// Go to best package quote page immediately.
		    	Intent intent = new Intent();
				intent.setClass(MyBill02.this, BestPackage.class);
				Bundle bundle = new Bundle();	
				bundle.putString("strPrimaryDesc", strPrimaryDesc);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Loads the primary charge description of the current number,
	 * then opens the best package page.
	 */
	private void runGetStrPrimaryDesc() {
    	Message m = new Message();
        try {
        	// Runs on the Timer thread started by fireButton; on failure result keeps its earlier
        	// value, and the handler is posted anyway without checking ermessage.
        	result = cpm.connectData_ns(CustomerParam.getChangeInfo + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion, 15);
        } catch(Exception e) {
        	e.printStackTrace();
        	ermessage = "no";
        }
        getStrPrimaryDescHandler.sendMessage(m);
    }

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Starts BillingAndNetworkUsage and finishes at once; no layout is set here.
		Intent intent = new Intent(this, BillingAndNetworkUsage.class);
		startActivity( intent );
		finish();
	}
	
	public void fireButton(View v) {
		//Make sure which button was pressed.
		int id = v.getId();
    	switch( id ) {
    	case R.id.bestpkg:
			// A fresh Timer per tap runs the request off the main thread at once, and the task
			// cancels its own timer afterward so the timer thread ends. The final local keeps the
			// timer reachable from the task after showtimer2 is cleared.
			final Timer timer = new Timer();
			showtimer2 = timer;
			showtimer2.schedule(new TimerTask() {
				@Override
				public void run() {
					runGetStrPrimaryDesc();
					timer.cancel();
				}
			}, 0);
			showtimer2 = null;
    		break;
		}		
	}
}
