package com.ixvinix.pt.customerservice;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BestPackage extends CommonActivity{
	
	private ProgressDialog myDialog = null;
	
	private String urlp3Api;
	private String ermessage2 = "";
	private JSONObject result2 = null;
	
	private boolean noVoice, noData;
	
	private String year_month = "";
	/**
	 * Colors are bare six-digit hex because they go straight into the chart URL. Each
	 * Color.parseColor call adds the leading "#".
	 */
	private String color_b = "00D9DC";
	private String color_y = "F7FA00";
	private String color_p = "FF73B7";
	private String color_g = "00BE61";
	private String color_r = "FA0300";
	
	/**
	 * Runs on the looper of the thread that built the activity, so every view update below happens
	 * there. The message itself is ignored; the handler reads result2 and ermessage2, which must
	 * already be set when the message is posted.
	 */
	Handler getOneMonthDataHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String data_desc_thismonth = "", po_best_subscr_package_dscr = "", po_recmmd_pkg_pr = "";
			JSONObject opk_bill_amt;
			try {
				// "no" in ermessage2 or a missing result both end in the generic error alert.
				if(!ermessage2.equals("no") && result2!=null){
					// ret_code is compared as the string "0". Any other code goes to errorAlert.
					if(result2.has("ret_code") && result2.getString("ret_code").equals("0")){
						
						// year_month needs at least four characters. The title shows the first
						// four, a line break, then the rest followed by 月. A shorter value throws
						// and ends in errorAlert.
						LinearLayout recomm_onemonth = (LinearLayout) findViewById(R.id.recomm_onemonth);
						// year and month title
						((TextView) recomm_onemonth.findViewById(R.id.recom_title)).setText(year_month.subSequence(0, 4)+"\n"+year_month.subSequence(4, year_month.length())+" 月");

						JSONArray voice = null, data = null;
						String po_recmmd_pkg_nm_voice = "";
						JSONObject voiceTemp;
						JSONObject data_json = null;
						
						LinearLayout hide_onemonth_gridview_voice = (LinearLayout) findViewById(R.id.hide_onemonth_gridview_voice);
						// Clearing first keeps repeated messages from stacking several fee grids.
						hide_onemonth_gridview_voice.removeAllViews();
						LinearLayout bestpackage_gridview_recom_fees_voice = (LinearLayout) LayoutInflater.from(BestPackage.this).inflate(R.layout.bestpackage_gridview_recom_fees, null);
						((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_item1)).setText(R.string.bestpkg_content7);
						((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_item2)).setText(R.string.bestpkg_content8);
						((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_item4)).setText(R.string.bestpkg_content9);
						((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_item5)).setText(R.string.bestpkg_content10);
						hide_onemonth_gridview_voice.addView(bestpackage_gridview_recom_fees_voice);
						voice = result2.has("voice") ? result2.getJSONArray("voice"):null;
						
						// A missing or empty voice array still leaves the empty fee grid in place
						// and sets noVoice.
						if(voice !=null && voice.length()>0 ){
							// Only the first voice record is used.
							voiceTemp = voice.getJSONObject(0);
							
							// voice usage part init
							String po_onnet_mins = voiceTemp.has("po_onnet_mins") ? voiceTemp.getString("po_onnet_mins"):"";
							((TextView)findViewById(R.id.row1_1)).setText(po_onnet_mins);
							String po_offnet_mins = voiceTemp.has("po_offnet_mins") ? voiceTemp.getString("po_offnet_mins"):"";
							((TextView)findViewById(R.id.row2_1)).setText(po_offnet_mins);
							String po_fxdnet_mins = voiceTemp.has("po_fxdnet_mins") ? voiceTemp.getString("po_fxdnet_mins"):"";
							((TextView)findViewById(R.id.row3_1)).setText(po_fxdnet_mins);
							
							// A key missing from the voice object leaves an empty string, which
							// Float.parseFloat rejects. Control then jumps to the outer catch and
							// errorAlert, and the rows after this point stay unfilled.
							float total1_1 = Float.parseFloat(po_onnet_mins) + Float.parseFloat(po_offnet_mins) + Float.parseFloat(po_fxdnet_mins);
							((TextView) findViewById(R.id.row4_1)).setText(Html.fromHtml(getString(R.string.bestpkg_row4)+" <font color=\"#db474e\">"+total1_1+"</font> "));
							
							String po_onarea_mins = voiceTemp.has("po_onarea_mins") ? voiceTemp.getString("po_onarea_mins"):"";
							((TextView)findViewById(R.id.row5_1)).setText(po_onarea_mins);
							String po_offarea_mins = voiceTemp.has("po_offarea_mins") ? voiceTemp.getString("po_offarea_mins"):"";
							((TextView)findViewById(R.id.row6_1)).setText(po_offarea_mins);
							
							float total1_2 = Float.parseFloat(po_onarea_mins) + Float.parseFloat(po_offarea_mins);
							((TextView) findViewById(R.id.row4_2)).setText(Html.fromHtml(getString(R.string.bestpkg_row4)+" <font color=\"#db474e\">"+total1_2+"</font> "));
							
							// get chl 1 for voice pie chart
							int chl1_1 = 0, chl1_2 = 0, chl1_3 = 0, chl1_total, max;
							
							if(total1_1>0){
								// The int is divided by a float, so this is floating division.
								// total1_1 > 0 guarantees a nonzero divisor. With no usage, every
								// share stays 0.
								chl1_1 = Math.round(Integer.parseInt(po_onnet_mins)/total1_1 * 100);
								chl1_2 = Math.round(Integer.parseInt(po_offnet_mins)/total1_1 * 100);
								chl1_3 = Math.round(Integer.parseInt(po_fxdnet_mins)/total1_1 * 100);
								chl1_total = chl1_1 + chl1_2 + chl1_3;
								
								// when round making the sum not be 100 in voice part modify one of to make the sum equal 100
								if(chl1_total!=100){
									// Rounding can leave the three shares one off 100. Example: 1,
									// 1 and 1 minutes give 33, 33 and 33 (sum 99). The first share
									// equal to the returned max, checked in the order first,
									// second, third, absorbs the difference, giving 34, 33, 33.
									max = BestPackage.this.getMax(new int[]{chl1_1, chl1_2, chl1_3});
									if(chl1_1==max) chl1_1 = chl1_1 + (100-chl1_total);
									else if(chl1_2==max) chl1_2 = chl1_2 + (100-chl1_total);
									else if(chl1_3==max) chl1_3 = chl1_3 + (100-chl1_total);
								}
							}
							
							// on-area / off-area voice shares
							int chl1_5 = 0, chl1_6 = 0;
							// Same scheme for the on-area and off-area pair.
							if(total1_2>0){
								chl1_5 = Math.round(Integer.parseInt(po_onarea_mins)/total1_2 *100 );
								chl1_6 = Math.round(Integer.parseInt(po_offarea_mins)/total1_2 * 100);
								// This pair is only corrected when the sum goes over 100.
								// Math.round sends .5 upward, so 3 and 5 minutes give 38 and 63
								// (101), and the larger one drops to 62.
								if(chl1_5 + chl1_6 > 100){
									max = BestPackage.this.getMax( new int[]{chl1_5, chl1_6} );
									if(chl1_5==max) chl1_5 = chl1_5 - 1;
									else if(chl1_6==max) chl1_6 = chl1_6 - 1;
								}
							}
							
							// voice pie chart
							Bitmap bmPie1;
							String urlRqsPie1 = CustomerParam.urlGoogleChart + urlp3Api;
							// The chart gets the raw minute counts and scales them itself, so the
							// pie keeps exact proportions while the legends show the rounded
							// percentages. With no usage, a single grey slice of 100 keeps the
							// chart drawable.
							if(total1_1>0) urlRqsPie1 +=  color_b + "|" + color_y + "|" + color_p + "&chd=t:" + po_onnet_mins + "," + po_offnet_mins + "," + po_fxdnet_mins;
							else urlRqsPie1 += "CCCCCC&chd=t:100" ;
		
							Log.d("csapp", "urlRqsPie1=" + urlRqsPie1);
							bmPie1 = loadChart(urlRqsPie1);
							// When no bitmap comes back, only the chart panel is skipped. The
							// table rows below are still filled with the same percentages.
							if(bmPie1!=null){
								LinearLayout piechart_voice = (LinearLayout) findViewById(R.id.piechart_voice);
								((ImageView) piechart_voice.findViewById(R.id.bestpkg_item)).setBackgroundResource(R.drawable.bestpkg_voice);
								((ImageView) piechart_voice.findViewById(R.id.piechart)).setImageBitmap(bmPie1);
								
								piechart_voice.findViewById(R.id.legend_c1).setBackgroundColor(Color.parseColor("#"+color_b));
								((TextView) piechart_voice.findViewById(R.id.legend_1)).setText(chl1_1+"%");
								piechart_voice.findViewById(R.id.legend_c2).setBackgroundColor(Color.parseColor("#"+color_y));
								((TextView) piechart_voice.findViewById(R.id.legend_2)).setText(chl1_2+"%");
								piechart_voice.findViewById(R.id.legend_c3).setBackgroundColor(Color.parseColor("#"+color_p));
								((TextView) piechart_voice.findViewById(R.id.legend_3)).setText(chl1_3+"%");
							}
							findViewById(R.id.row1_2c).setBackgroundColor(Color.parseColor("#"+color_b));
							((TextView) findViewById(R.id.row1_2)).setText(chl1_1+ "%");
							findViewById(R.id.row2_2c).setBackgroundColor(Color.parseColor("#"+color_y));
							((TextView) findViewById(R.id.row2_2)).setText(chl1_2+ "%");
							findViewById(R.id.row3_2c).setBackgroundColor(Color.parseColor("#"+color_p));
							((TextView) findViewById(R.id.row3_2)).setText(chl1_3+ "%");
							findViewById(R.id.row5_2c).setBackgroundColor(Color.parseColor("#"+color_g));
							((TextView) findViewById(R.id.row5_2)).setText(chl1_5+ "%");
							findViewById(R.id.row6_2c).setBackgroundColor(Color.parseColor("#"+color_r));
							((TextView) findViewById(R.id.row6_2)).setText(chl1_6+ "%");
							
							// video usage part
							String po_onnet_vd_mins = voiceTemp.has("po_onnet_vd_mins") ? voiceTemp.getString("po_onnet_vd_mins"):"";
							((TextView)findViewById(R.id.row7_1)).setText(po_onnet_vd_mins);
							String po_offnet_vd_mins = voiceTemp.has("po_offnet_vd_mins") ? voiceTemp.getString("po_offnet_vd_mins"):"";
							((TextView)findViewById(R.id.row8_1)).setText(po_offnet_vd_mins);
							float total2_1 = Float.parseFloat(po_onnet_vd_mins) + Float.parseFloat(po_offnet_vd_mins); 
							((TextView) findViewById(R.id.row9_1)).setText(Html.fromHtml(getString(R.string.bestpkg_row9)+" <font color=\"#db474e\">"+total2_1+"</font> "));
							
							String po_onarea_vd_mins = voiceTemp.has("po_onarea_vd_mins") ? voiceTemp.getString("po_onarea_vd_mins"):"";
							((TextView)findViewById(R.id.row10_1)).setText(po_onarea_vd_mins);
							String po_offarea_vd_mins = voiceTemp.has("po_offarea_vd_mins") ? voiceTemp.getString("po_offarea_vd_mins"):"";
							((TextView)findViewById(R.id.row11_1)).setText(po_offarea_vd_mins);
							float total2_2 = Float.parseFloat(po_onarea_vd_mins) + Float.parseFloat(po_offarea_vd_mins);
							
							((TextView) findViewById(R.id.row9_2)).setText(Html.fromHtml(getString(R.string.bestpkg_row9)+" <font color=\"#db474e\">"+total2_2+"</font> "));
							
							// get chl 1 for video pie chart
							int chl2_1 = 0, chl2_2 = 0,chl2_4=0, chl2_5=0;
							// Two-way version of the voice correction. The larger share absorbs
							// any rounding gap.
							if(total2_1>0){
								chl2_1 = Math.round(Integer.parseInt(po_onnet_vd_mins)/total2_1 * 100);
								chl2_2 = Math.round(Integer.parseInt(po_offnet_vd_mins)/total2_1 * 100);
								chl1_total = chl2_1 + chl2_2;
								// when round making the sum not be 100 modify one of to make the sum equal 100
								if(chl1_total!=100){
									max = BestPackage.this.getMax(new int[]{chl2_1, chl2_2});
									if(chl2_1==max) chl2_1 = chl2_1 + (100-chl1_total);
									else if(chl2_2==max) chl2_2 = chl2_2 + (100-chl1_total);
								}							
							}
							
							// on-area / off-area video shares
							if(total2_2>0){
								// Same over-100 correction as the voice area shares.
								chl2_4 = Math.round(Integer.parseInt(po_onarea_vd_mins)/total2_2 *100 );
								chl2_5 = Math.round(Integer.parseInt(po_offarea_vd_mins)/total2_2 * 100);
								if(chl2_4 + chl2_5 > 100){
									max = BestPackage.this.getMax( new int[]{chl2_4, chl2_5} );
									if(chl2_4==max) chl2_4 = chl2_4 - 1;
									else if(chl2_5==max) chl2_5 = chl2_5 - 1;
								}
							}

							// video pie chart
							Bitmap bmPie2;
							String urlRqsPie2 = CustomerParam.urlGoogleChart + urlp3Api;
							if(total2_1>0) urlRqsPie2 +=  color_b + "|" + color_y + "&chd=t:" + po_onnet_vd_mins + "," + po_offnet_vd_mins ;
							else urlRqsPie2 += "CCCCCC&chd=t:100" ;
		
							Log.d("csapp", "urlRqsPie2=" + urlRqsPie2);
							bmPie2 = loadChart(urlRqsPie2);
							if(bmPie2!=null){
								LinearLayout piechart_video = (LinearLayout) findViewById(R.id.piechart_video);
								((ImageView) piechart_video.findViewById(R.id.bestpkg_item)).setBackgroundResource(R.drawable.bestpkg_video);
								((ImageView) piechart_video.findViewById(R.id.piechart)).setImageBitmap(bmPie2);
								
								piechart_video.findViewById(R.id.legend_c1).setBackgroundColor(Color.parseColor("#"+color_b));
								((TextView) piechart_video.findViewById(R.id.legend_1)).setText(chl2_1+"%");
								piechart_video.findViewById(R.id.legend_c2).setBackgroundColor(Color.parseColor("#"+color_y));
								((TextView) piechart_video.findViewById(R.id.legend_2)).setText(chl2_2+"%");
								// hide third legend
								piechart_video.findViewById(R.id.legend_3rd).setVisibility(View.GONE);
							}
							findViewById(R.id.row7_2c).setBackgroundColor(Color.parseColor("#"+color_b));
							((TextView) findViewById(R.id.row7_2)).setText(chl2_1+"%");
							findViewById(R.id.row8_2c).setBackgroundColor(Color.parseColor("#"+color_y));
							((TextView) findViewById(R.id.row8_2)).setText(chl2_2+"%");
							findViewById(R.id.row10_2c).setBackgroundColor(Color.parseColor("#"+color_p));
							((TextView) findViewById(R.id.row10_2)).setText(chl2_4+"%");
							findViewById(R.id.row11_2c).setBackgroundColor(Color.parseColor("#"+color_g));
							((TextView) findViewById(R.id.row11_2)).setText(chl2_5+"%");
							
							String po_onnet_sms_cnt = voiceTemp.has("po_onnet_sms_cnt") ? voiceTemp.getString("po_onnet_sms_cnt"):"";
							((TextView)findViewById(R.id.row12_1)).setText(po_onnet_sms_cnt);
							String po_offnet_sms_cnt = voiceTemp.has("po_offnet_sms_cnt") ? voiceTemp.getString("po_offnet_sms_cnt"):"";
							((TextView)findViewById(R.id.row13_1)).setText(po_offnet_sms_cnt);
							
							float total3 = Float.parseFloat(po_onnet_sms_cnt) + Float.parseFloat(po_offnet_sms_cnt);
							((TextView) findViewById(R.id.row14)).setText(Html.fromHtml(getString(R.string.bestpkg_row14)+" <font color=\"#db474e\">"+total3+"</font> "));

							// get chl for sms pie chart
							int chl3_1 = 0, chl3_2 = 0;
							// SMS shares follow the same two-way correction as video.
							if(total3>0){
								chl3_1 = Math.round(Integer.parseInt(po_onnet_sms_cnt)/total3 * 100);
								chl3_2 = Math.round(Integer.parseInt(po_offnet_sms_cnt)/total3 * 100);
								
								// when round making the sum not be 100 modify one of to make the sum equal 100
								chl1_total = chl3_1 + chl3_2;
								if(chl1_total!=100){
									max = BestPackage.this.getMax(new int[]{chl3_1, chl3_2});
									if(chl3_1==max) chl3_1 = chl3_1 + (100-chl1_total);
									else if(chl3_2==max) chl3_2 = chl3_2 + (100-chl1_total);
								}							
							}
							// sms pie chart
							Bitmap bmPie3;
							String urlRqsPie3 = CustomerParam.urlGoogleChart + urlp3Api;
							if(total3>0) urlRqsPie3 +=  color_b + "|" + color_y + "&chd=t:" + po_onnet_sms_cnt + "," + po_offnet_sms_cnt ;
							else urlRqsPie3 += "CCCCCC&chd=t:100" ;
		
							Log.d("csapp", "urlRqsPie3=" + urlRqsPie3);
							bmPie3 = loadChart(urlRqsPie3);
							if(bmPie3!=null){
								LinearLayout piechart_sms = (LinearLayout) findViewById(R.id.piechart_sms);
								((ImageView) piechart_sms.findViewById(R.id.bestpkg_item)).setBackgroundResource(R.drawable.bestpkg_sms);
								((ImageView) piechart_sms.findViewById(R.id.piechart)).setImageBitmap(bmPie3);
								
								piechart_sms.findViewById(R.id.legend_c1).setBackgroundColor(Color.parseColor("#"+color_b));
								((TextView) piechart_sms.findViewById(R.id.legend_1)).setText(chl3_1+"%");
								piechart_sms.findViewById(R.id.legend_c2).setBackgroundColor(Color.parseColor("#"+color_y));
								((TextView) piechart_sms.findViewById(R.id.legend_2)).setText(chl3_2+"%");
								// hide third legend
								piechart_sms.findViewById(R.id.legend_3rd).setVisibility(View.GONE);
							}
							
							findViewById(R.id.row12_2c).setBackgroundColor(Color.parseColor("#"+color_b));
							((TextView) findViewById(R.id.row12_2)).setText(chl3_1+"%");
							findViewById(R.id.row13_2c).setBackgroundColor(Color.parseColor("#"+color_y));
							((TextView) findViewById(R.id.row13_2)).setText(chl3_2+"%");
							
							// set recommended package name
							po_recmmd_pkg_nm_voice = voiceTemp.getString("po_recmmd_pkg_nm");
							((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_desc4)).setText(po_recmmd_pkg_nm_voice);
													
							// recommended package code
							String po_recmmd_pkg = voiceTemp.getString("po_recmmd_pkg");
							// look up the recommended package price
							JSONArray po_pkg_curs = voiceTemp.getJSONArray("po_pkg_cur");
							// The loop never breaks, so the last entry whose pkg_cde matches wins.
							// If none matches, po_recmmd_pkg_pr stays empty, and the price line
							// below throws into the outer catch.
							for(int i=0; i<po_pkg_curs.length(); i++){
								JSONObject po_pkg_cur = po_pkg_curs.getJSONObject(i);
								if(po_pkg_cur.getString("pkg_cde").equals(po_recmmd_pkg)){
									po_recmmd_pkg_pr = po_pkg_cur.getString("pkg_pr");
								}
							}
							((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_desc5)).setText("$" + (int) Math.floor(Float.parseFloat(po_recmmd_pkg_pr)));
						}else{
							noVoice = true;
						}
						
						LinearLayout hide_onemonth_gridview_data = (LinearLayout) findViewById(R.id.hide_onemonth_gridview_data);
						hide_onemonth_gridview_data.removeAllViews();
						LinearLayout bestpackage_gridview_recom_fees_data = (LinearLayout) LayoutInflater.from(BestPackage.this).inflate(R.layout.bestpackage_gridview_recom_fees, null);
						((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_item1)).setText(R.string.bestpkg_content15);
						((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_item2)).setText(R.string.bestpkg_content13);
						// Only the data grid turns on the third row (recom_item3).
						bestpackage_gridview_recom_fees_data.findViewById(R.id.thiredrow).setVisibility(View.VISIBLE);
						((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_item3)).setText(R.string.bestpkg_content16);
						((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_item4)).setText(R.string.bestpkg_content17);
						((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_item5)).setText(R.string.bestpkg_content18);

						hide_onemonth_gridview_data.addView(bestpackage_gridview_recom_fees_data);						
						LinearLayout hide_onemonth_chart_data = (LinearLayout) findViewById(R.id.hide_onemonth_chart_data);
						data = result2.has("data") ? result2.getJSONArray("data"):null;

						// A missing or empty data array sets noData, and the data grid keeps only
						// its labels.
						if(data!=null && data.length()>0 ){
							// Only the first data record is used.
							data_json = data.getJSONObject(0);
							
							String po_volume =  data_json.has("po_volume") ? data_json.getString("po_volume"):"";
							if(!po_volume.equals("")){
								// po_volume is divided by 1024 and shown as KB, then divided by
								// 1024 again for MB, rounding up each time. Example: 1500000 gives
								// 1465 KB, shown as 2 MB.
								Double po_volumed = Math.ceil(Float.parseFloat(po_volume) / 1024);
								Double po_volumed_mb = Math.ceil(po_volumed / 1024);
								((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_desc2)).setText(po_volumed.intValue()+"KB\n(相當於"+po_volumed_mb.intValue()+"MB)");
								((TextView)hide_onemonth_chart_data.findViewById(R.id.recom_desc2)).setText(po_volumed.intValue()+"KB\n(相當於"+po_volumed_mb.intValue()+"MB)");
							}
							po_best_subscr_package_dscr =  data_json.has("po_best_subscr_package_dscr") ? data_json.getString("po_best_subscr_package_dscr"):"";
							((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_desc4)).setText(po_best_subscr_package_dscr);

							// A missing or malformed bill block is only logged, and the method
							// carries on. The description and amount rows keep their previous
							// text, and data_desc_thismonth stays empty.
							try {
								opk_bill_amt = data_json.getJSONObject("opk_bill_amt");
								JSONArray po_bill_curs = opk_bill_amt.getJSONArray("po_bill_cur");
								JSONObject po_bill_cur = po_bill_curs.getJSONObject(0);
								// Uses the device locale with at least two decimals, so 1234.5
								// shows as "1,234.50" where a comma groups thousands.
								NumberFormat nf = NumberFormat.getInstance();
								nf.setMinimumFractionDigits(2);
								
								String voice_desc_thismonth = po_bill_cur.getString("voice_desc"); 
								((TextView)recomm_onemonth.findViewById(R.id.recom_desc1_1)).setText(voice_desc_thismonth);							
								((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_desc1)).setText(voice_desc_thismonth);
								
								String voice_amt = po_bill_cur.getString("voice_amt");
								float f_voice_amt = Float.parseFloat(voice_amt)*100/100;
								((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_desc2)).setText("$"+nf.format(f_voice_amt));
								
								data_desc_thismonth = po_bill_cur.getString("data_desc"); 
								((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_desc1)).setText(data_desc_thismonth);
								((TextView)hide_onemonth_chart_data.findViewById(R.id.recom_desc1)).setText(data_desc_thismonth);
								
								String data_amt = po_bill_cur.getString("data_amt");
								float f_data_amount = Float.parseFloat(data_amt)*100 / 100;
								((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_desc3)).setText("$"+nf.format(f_data_amount)); 
								((TextView)hide_onemonth_chart_data.findViewById(R.id.recom_desc3)).setText("$"+nf.format(f_data_amount));
								
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							// This sits outside the inner try. An empty charge fails parsing and
							// reaches errorAlert through the outer catch.
							String po_best_subscr_package_chrg = data_json.has("po_best_subscr_package_chrg") ? data_json.getString("po_best_subscr_package_chrg"):"";
							((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_desc5)).setText("$"+(int) Math.floor(Float.parseFloat(po_best_subscr_package_chrg)));
						}else{
							noData = true;
						}
						
						((TextView)recomm_onemonth.findViewById(R.id.recom_desc1_2)).setText(po_recmmd_pkg_nm_voice);
						((TextView)recomm_onemonth.findViewById(R.id.recom_desc2_1)).setText(data_desc_thismonth);
						((TextView)recomm_onemonth.findViewById(R.id.recom_desc2_2)).setText(po_best_subscr_package_dscr);
												
						// Nothing in this handler clears these flags. Once set by an earlier
						// message, they keep forcing the no-data alert. The content and desc views
						// are only revealed when both voice and data arrived.
						if(noVoice || noData){
							noDataAlert();
						}else{
							findViewById(R.id.content).setVisibility(View.VISIBLE);
							findViewById(R.id.desc).setVisibility(View.VISIBLE);
						}
					}else{
						errorAlert(false);
					}
				} else errorAlert(false);
			} catch (Exception e) {
				e.printStackTrace();
				errorAlert(false);
			}finally{
				// The dialog is dismissed on every path, including errors. myDialog starts null,
				// so it must be shown before any message reaches this handler.
				myDialog.dismiss();
			}
			
			super.handleMessage(msg);
		}
	};

	/**
	 * The voice fields here and the data fields below mirror each other one for one, keyed by int.
	 */
	private SparseArray<String> month_voice = new SparseArray<String>();
	private SparseArray<Float> po_bill_amt_voice = new SparseArray<Float>();
	private SparseArray<String> po_recmmd_pkg_voice = new SparseArray<String>();
	private SparseArray<String> po_recmmd_pkg_nm_voice = new SparseArray<String>();
	private SparseArray<Float> po_recmmd_pkg_pr_voice = new SparseArray<Float>();
	private SparseArray<String> pkg_cdes_voice = new  SparseArray<String>();
	private SparseArray<Integer> avgAmounts_voice = new SparseArray<Integer>();
	private TreeMap<String, String> pkgCde_Nms_voice = new TreeMap<String, String>();
	private TreeMap<String, String> pkgCde_Fee_voice = new TreeMap<String, String>();
	private SparseArray<HashMap<String, Float>> pkg_prs_voice = new SparseArray<HashMap<String, Float>>();
	
	private SparseArray<String> month_data = new SparseArray<String>();
	private SparseArray<Float> po_bill_amt_data = new SparseArray<Float>();
	private SparseArray<String> po_recmmd_pkg_data = new SparseArray<String>();
	private SparseArray<String> po_recmmd_pkg_nm_data = new SparseArray<String>();
	private SparseArray<Float> po_recmmd_pkg_pr_data = new SparseArray<Float>();
	private SparseArray<String> pkg_cdes_data = new  SparseArray<String>();
	private SparseArray<Integer> avgAmounts_data = new SparseArray<Integer>();
	private TreeMap<String, String> pkgCde_Nms_data = new TreeMap<String, String>();
	private TreeMap<String, String> pkgCde_Fee_data = new TreeMap<String, String>();
	private SparseArray<HashMap<String, Float>> pkg_prs_data = new SparseArray<HashMap<String, Float>>();
	
	
}
