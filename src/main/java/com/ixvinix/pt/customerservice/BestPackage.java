/*
 * Shows a subscriber's best-priced voice and data packages, either for one chosen billing month or
 * as a summary over all listed months, using JSON responses from CustomerParam.CustomerInfo and
 * chart images requested by URL from CustomerParam.urlGoogleChart. init schedules getBillingMonths
 * on a Timer thread. That method, getOneMonthData and getAllMonthsData do their network work there
 * and then post an empty Message to a Handler field, whose handleMessage fills the views on the
 * thread that created the activity. The CI0016 month list is held in both result and result3, and
 * each handler copies it into the other field when that one is null, so after one successful
 * response neither fetch method requests it again. fireButton routes clicks on the month buttons
 * and the summary button, and the ermessage flags and shared fields are the only channel between
 * the background methods and their handlers.
 */
package com.ixvinix.pt.customerservice;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.widget.Button;

import com.ixvinix.pt.CommonActivity;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.text.NumberFormat;
import android.util.Log;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Iterator;
import java.util.Set;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import java.util.TimerTask;
import android.content.Intent;
import android.graphics.BitmapFactory;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;

/**
 * Uses members it does not declare, such as cpm, setReturnClass, backButton, doClickLog and
 * msgAlert, which come from CommonActivity. There are three load paths: the month list, a single
 * month and the multi-month summary. Each pairs a background method with a Handler field, and they
 * exchange data only through the fields below.
 */
public class BestPackage extends CommonActivity {

	/*** activity component ***/
	private ProgressDialog myDialog = null;
	/**
	 * The three Timer fields refer to a timer only between its creation and the schedule call, and
	 * are set back to null right after. The running task cancels the timer through its own final
	 * local copy, so the null field does not stop it.
	 */
	private Timer showtimer = null;
	private Timer showtimer2 = null;
	private Timer showtimer3 = null;
	/**
	 * Intent extras read in onCreate. init needs is_from_billing_network_usage from it and the
	 * summary header reads strPrimaryDesc, so the launching Intent has to carry extras.
	 */
	private Bundle bundle = null;
	/**
	 * Set to "no" by getBillingMonths when its request or parsing throws, and read by
	 * getBillingMonthsHandler to choose timeoutAlert over rendering. ermessage2 and ermessage3
	 * play the same role for getOneMonthData and getAllMonthsData with their own handlers.
	 */
	private String ermessage = "";
	private String ermessage2 = "";
	private String ermessage3 = "";
	/**
	 * Raised by the one-month handlers when the CI0017 response has no data entry (noData) or no
	 * voice entry (noVoice). Either one makes them show noDataAlert instead of the content. Only
	 * the summary branch of fireButton clears them.
	 */
	private boolean noData = false;
	private boolean noVoice = false;
	/**
	 * CI0016 response used for the month buttons. result3 holds the same kind of response for the
	 * summary view, and each handler copies one into the other when the other is null, so a single
	 * successful request serves both paths.
	 */
	private JSONObject result = null;
	/**
	 * CI0017 response for the month in year_month. It is replaced on every getOneMonthData call
	 * and read by both one-month renderers.
	 */
	private JSONObject result2 = null;
	private JSONObject result3 = null;
	/**
	 * Query prefixes set in onCreate. urllcApi asks the chart service for a fixed-size line chart.
	 * urlp3Api asks for a pie chart and ends in "&chco=", so callers append the slice colours and
	 * then "&chd=t:" with the values.
	 */
	private String urllcApi;
	private String urlp3Api;
	/**
	 * Month key of the selected button with '/' removed. It is sent as year_month to CI0017, and
	 * the one-month title shows its first four characters on one line and the rest on the next.
	 */
	private String year_month = "";
	/**
	 * Package codes with the lowest truncated average price across the months, chosen by the
	 * summary code for voice (bestPriPkg_cde) and data (bestGprsPkg_cde). They decide the yellow
	 * cells, the header names and the third line of each line chart.
	 */
	private String bestPriPkg_cde;
	private String bestGprsPkg_cde;
	/*** activity variable ***/
	private Display display = null;
	/**
	 * Pie images for voice, video and SMS, downloaded by getOneMonthData on the timer thread and
	 * read by getOneMonthDataHandlerNew. A null bitmap means that pie block is left as it was.
	 * onDestroy recycles all five bitmap fields.
	 */
	private Bitmap mPieBmp01=null;
	private Bitmap mPieBmp02=null;
	private Bitmap mPieBmp03=null;
	/**
	 * Colours are six hex digits without '#', so they can go straight into chart URLs; view code
	 * prefixes "#" before Color.parseColor. color_b, color_y and color_p are the first, second and
	 * third pie slices and the matching table swatches.
	 */
	private String color_b = "00D9DC";
    // *六個月的圖*// 一共有三條線，所以有三種顏色
	private String color_b_line = "0300FA";
	private String color_y = "F7FA00";
	private String color_p = "FF73B7";
	private String color_p_line = "FA0300";
	/**
	 * color_g and color_r tint the on-area and off-area voice rows of the one-month table. Those
	 * rows have no pie slice of their own, so their colours appear only in the table.
	 */
	private String color_g = "00BE61";
	private String color_g_line = "00DC71";
	private String color_r = "FA0300";
	
	/**
	 * Line chart images built by getAllMonthsData. While both are non-null, later summary clicks
	 * skip the parsing and the downloads and go straight to the handler, which reuses the stored
	 * fields.
	 */
	private Bitmap mLineBmp01=null;
	private Bitmap mLineBmp02=null;
	/**
	 * Ids of the six month buttons, filled in order by getBillingMonthsHandler. fireButton resets
	 * all of them to the plain background before highlighting the clicked one.
	 */
	int[] buttons = {
			R.id.button1,R.id.button2,R.id.button3,R.id.button4,R.id.button5,R.id.button6
		};
	
	// Fills the month buttons from the "voice" entries of the billing result.
	Handler getBillingMonthsHandler = new Handler() {
		// The Handler is built during field initialisation with no Looper argument, so it binds to
		// the thread that constructs the activity. This method therefore runs on that thread,
		// where views may be touched, even though getBillingMonths sends the message from a timer
		// thread.
		public void handleMessage(Message msg) {
			try {
				// A thrown request (ermessage "no") or a missing response counts as a network
				// failure and leads to timeoutAlert, whose buttons either rerun init or leave the
				// screen.
				if (!ermessage.equals("no") && result != null) {
					// ret_code is compared as a string. Any value other than "0" gives
					// errorAlert(true), which sends the user back to NewIndexActivity.
					if (result.has("ret_code") && result.getString("ret_code").equals("0")) {
						// Sharing the CI0016 response lets getAllMonthsData skip its own request
						// later, because it fetches only while result3 is null.
						if(result3 == null) result3 = result;
						// Keyed by position in the voice array. An entry without "month" still
						// gets a key with an empty label, and therefore a button.
						SparseArray<String> months_list = new SparseArray<String>();
						JSONArray voiceArray = result.getJSONArray("voice");
						for(int i=0; i<voiceArray.length(); i++){
							JSONObject voiceObj = voiceArray.getJSONObject(i);
							months_list.put(i ,(voiceObj.has("month") ? voiceObj.getString("month") : ""));
						}
						// Stored before the loop so the summary button label below shows the full
						// count on every pass.
						int months = months_list.size();
						if (months_list.size() > 0) {
							// j indexes buttons directly, so there is one button per voice entry.
							// A seventh entry would run past the six ids, and the resulting
							// exception would end in errorAlert(true) through the catch below.
							for (int j = 0; j < months_list.size(); j++) {
								String month = months_list.get(j);
								// The label set here is what fireButton later reads back to form
								// year_month for the one-month request.
								Button mb = (Button) findViewById(buttons[j]);
								mb.setText(month);
								mb.setVisibility(View.VISIBLE);
								// The first row container appears with the first button and the
								// second with the fourth, so up to three months show one row and
								// four or more show two.
								if(j==0) findViewById(R.id.buttonview1).setVisibility(View.VISIBLE);
								if(j==3) findViewById(R.id.buttonview2).setVisibility(View.VISIBLE);
								// The summary button is shown as soon as any month exists, and its
								// text embeds the month count computed above.
								findViewById(R.id.sixmonths).setVisibility(View.VISIBLE);
								Button mb7 = (Button) findViewById(R.id.sixmonths);
								mb7.setText("近"+months+"個月份" );
							}
						} else {
							// msgAlert is inherited. It shows the no-data message when the voice
							// array is empty, and no button becomes visible.
							msgAlert(getString(R.string.mybill01_nodata),true);
						}
						

						
					} else {
						errorAlert(true);
					}
				} else {
					timeoutAlert();
				}
				
			} catch (Exception e) {
				// Any JSON or view error while filling the buttons is treated like a bad ret_code
				// and returns the user to the home screen.
				e.printStackTrace();
				errorAlert(true);
			} finally {
				// Dismissing in finally closes the dialog opened in init on every path, including
				// the timeout and error alerts.
				myDialog.dismiss();
			}
			super.handleMessage(msg);
		
		}

	};
	/**
	 * Recommended package name per month index, filled by the summary parsing and read when
	 * building the summary tables. The one-month handlers declare a local String with the same
	 * name, which hides this field inside them.
	 */
	private SparseArray<String> po_recmmd_pkg_nm_voice = new SparseArray<String>();

	/** Fills the one-month view with the voice, video, SMS and data usage figures. */
	Handler getOneMonthDataHandlerNew = new Handler() {
		// Fills the one-month view from result2 and the three pie bitmaps that getOneMonthData
		// already fetched, so no network call happens on this thread. The suppression covers the
		// one-argument Html.fromHtml used for the highlighted total rows.
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			try {
				// Both failure branches here end in errorAlert(false), whose OK button reruns init
				// rather than leaving the screen.
				if (!ermessage2.equals("no") && result2 != null) {
					if (result2.has("ret_code")
							&& result2.getString("ret_code").equals("0")) {

						LinearLayout recomm_onemonth = (LinearLayout) findViewById(R.id.recomm_onemonth);
						TextView recom_title = (TextView) recomm_onemonth
								.findViewById(R.id.recom_title);
						// year_month needs at least four characters. A value of the form "YYYYMM"
						// becomes "YYYY" on the first line and "MM 月" on the second; a shorter
						// value throws and falls into the outer catch.
						recom_title.setText(year_month.subSequence(0, 4)
								+ "\n"
								+ year_month.subSequence(4, year_month
										.length())
																		 + " 月");
						// These summary strings start empty and stay empty when their section or
						// the bill block is missing, so the rows written at the end show blanks.
						String strPrimaryDesc = "";
						String data_desc_thismonth = "";
						String data_amt = "";
						String po_best_subscr_package_chrg = "";
						String po_best_subscr_package_dscr = "";
						String voice_amt = "";
						String po_volume = "";
						// Local String that hides the SparseArray field of the same name. Writes
						// here never reach the summary data.
						String po_recmmd_pkg_nm_voice = "";

						// voice
						String po_recmmd_pkg = "";
						
						// Percentages default to 0, which is what the table and legend show when a
						// group's total is zero.
						int chl1_1 = 0, chl1_2 = 0, chl1_3 = 0;
						int chl1_5 = 0, chl1_6 = 0;
						int chl2_1 = 0, chl2_2 = 0;
						int chl2_4 = 0, chl2_5 = 0;
						int chl3_1 = 0, chl3_2 = 0;

						LinearLayout hide_onemonth_gridview_voice = (LinearLayout) findViewById(R.id.hide_onemonth_gridview_voice);
						// Clearing the container before adding a newly inflated fee grid keeps
						// repeated month clicks from stacking grids. The inflated view is kept in
						// a local because the bill block further down fills its recom_desc1 and
						// recom_desc2.
						hide_onemonth_gridview_voice.removeAllViews();
						LinearLayout bestpackage_gridview_recom_fees_voice = (LinearLayout) LayoutInflater.from(BestPackage.this).inflate(R.layout.bestpackage_gridview_recom_fees, null);
						((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_item1)).setText(R.string.bestpkg_content7);
						((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_item2)).setText(R.string.bestpkg_content8);
						((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_item4)).setText(R.string.bestpkg_content9);
						((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_item5)).setText(R.string.bestpkg_content10);
						hide_onemonth_gridview_voice.addView(bestpackage_gridview_recom_fees_voice);
						// Only the first element of the voice array is read. An absent or empty
						// array sets noVoice instead of filling the voice rows.
						JSONArray voices = null;
						if(result2.has("voice")) {
							voices = result2.getJSONArray("voice");
						}
						if(voices!=null && voices.length()>0) {
							JSONObject voice = voices.getJSONObject(0);
							
							// A missing key leaves its string empty, and Float.parseFloat rejects
							// that with NumberFormatException. Every usage field that enters a
							// total must therefore be present, or the outer catch shows
							// errorAlert(false).
							String po_onnet_mins = "", po_offnet_mins = "", po_fxdnet_mins = "", po_onarea_mins = "", po_offarea_mins = "";
							float total1_1 = 0, total1_2 = 0;
							
							po_onnet_mins = voice.has("po_onnet_mins") ? voice.getString("po_onnet_mins") : "";
							((TextView)findViewById(R.id.row1_1)).setText(po_onnet_mins);
							
							po_offnet_mins = voice.has("po_offnet_mins") ? voice.getString("po_offnet_mins") : "";
							((TextView)findViewById(R.id.row2_1)).setText(po_offnet_mins);

							po_fxdnet_mins = voice.has("po_fxdnet_mins") ? voice.getString("po_fxdnet_mins") : "";
							((TextView)findViewById(R.id.row3_1)).setText(po_fxdnet_mins);
		
							// The total is a float and prints with a decimal part: counts 10, 5
							// and 0 show as 15.0 inside the highlighted font tag.
							total1_1 = Float.parseFloat(po_onnet_mins) + Float.parseFloat(po_offnet_mins) + Float.parseFloat(po_fxdnet_mins);
							((TextView)findViewById(R.id.row4_1)).setText(Html.fromHtml(getString(R.string.bestpkg_row4) + " <font color=\"#db474e\">" + total1_1 + "</font> "));

							po_onarea_mins = voice.has("po_onarea_mins") ? voice.getString("po_onarea_mins") : "";
							((TextView)findViewById(R.id.row5_1)).setText(po_onarea_mins);
							
							po_offarea_mins = voice.has("po_offarea_mins") ? voice.getString("po_offarea_mins") : "";
							((TextView)findViewById(R.id.row6_1)).setText(po_offarea_mins);
		
							// On-area and off-area minutes form a second, independent split that
							// is shown only in the table.
							total1_2 = Float.parseFloat(po_onarea_mins) + Float.parseFloat(po_offarea_mins);
							((TextView)findViewById(R.id.row4_2)).setText(Html.fromHtml(getString(R.string.bestpkg_row4) + " <font color=\"#db474e\">" + total1_2 + "</font> "));
		
							// The guard avoids dividing by zero and leaves all three shares at 0.
							// Each count goes through Integer.parseInt, so a decimal string here
							// throws. Dividing the int by the float total gives a float ratio, not
							// integer division.
							if(total1_1 > 0){
								// 加總後的百分比
								chl1_1 = Math.round((Integer.parseInt(po_onnet_mins) / total1_1) * 100);
								chl1_2 = Math.round((Integer.parseInt(po_offnet_mins) / total1_1) * 100);
								chl1_3 = Math.round((Integer.parseInt(po_fxdnet_mins) / total1_1) * 100);
								
								int chl_total = chl1_1 + chl1_2 + chl1_3; // 計算 3 個百分比的加總
								// Rounding three shares can give 99 or 101. Example: counts 1, 1
								// and 1 give 33.33 each, rounded to 33, sum 99. The largest share
								// takes the difference, and because the first tie wins, the result
								// is 34, 33, 33.
								if(chl_total != 100){
									// getMax returns the largest value. The checks below test the
									// shares in order, so on a tie the earlier share takes the
									// whole correction.
									int max = getMax(new int[]{ chl1_1, chl1_2, chl1_3 }); // 挑出最大比例作為可以減量的對象
									if(chl1_1 == max){
										chl1_1 += 100 - chl_total;
									}else if(chl1_2 == max){
										chl1_2 += 100 - chl_total;
									}else if(chl1_3 == max){
										chl1_3 += 100 - chl_total;
									}
								}
							}
							
							if(total1_2 > 0){
								// 加總後的百分比
								chl1_5 = Math.round((Integer.parseInt(po_onarea_mins) / total1_2) * 100);
								chl1_6 = Math.round((Integer.parseInt(po_offarea_mins) / total1_2) * 100);
								
								// With two shares the rounded sum is normally 100, or 101 when
								// both end in exactly .5, so only the over-100 case is corrected,
								// by lowering the larger share by one. Example: 1 and 7 minutes
								// give 12.5 and 87.5, rounded to 13 and 88, and 88 drops to 87.
								if(chl1_5 + chl1_6 > 100){
									int max = getMax(new int[]{ chl1_5, chl1_6 }); // 挑出最大比例作為可以減量的對象
									if(chl1_5 == max){
										chl1_5--;
									}else if(chl1_6 == max){
										chl1_6--;
									}
								}
							}
		
							// pie chart
							Bitmap bmPie1 = mPieBmp01;
							// The bitmap was downloaded in getOneMonthData. When it is null the
							// pie and legend stay untouched, but the percentage table below is
							// still filled.
							if(bmPie1 != null){
								LinearLayout piechart_voice = (LinearLayout) findViewById(R.id.piechart_voice);
								((ImageView)piechart_voice.findViewById(R.id.bestpkg_item)).setBackgroundResource(R.drawable.bestpkg_voice);
								((ImageView)piechart_voice.findViewById(R.id.piechart)).setImageBitmap(bmPie1);
								
								// Legend swatches follow the slice order of the pie URL: color_b,
								// color_y and color_p for on-net, off-net and fixed-network
								// minutes.
								piechart_voice.findViewById(R.id.legend_c1).setBackgroundColor(Color.parseColor("#" + color_b));
								((TextView)piechart_voice.findViewById(R.id.legend_1)).setText(chl1_1 + "%");
								
								piechart_voice.findViewById(R.id.legend_c2).setBackgroundColor(Color.parseColor("#" + color_y));
								((TextView)piechart_voice.findViewById(R.id.legend_2)).setText(chl1_2 + "%");
								
								piechart_voice.findViewById(R.id.legend_c3).setBackgroundColor(Color.parseColor("#" + color_p));
								((TextView)piechart_voice.findViewById(R.id.legend_3)).setText(chl1_3 + "%");
							}
							
							// table
							findViewById(R.id.row1_2c).setBackgroundColor(Color.parseColor("#" + color_b));
							((TextView)findViewById(R.id.row1_2)).setText(chl1_1 + "%");
							
							findViewById(R.id.row2_2c).setBackgroundColor(Color.parseColor("#" + color_y));
							((TextView)findViewById(R.id.row2_2)).setText(chl1_2 + "%");
		
							findViewById(R.id.row3_2c).setBackgroundColor(Color.parseColor("#" + color_p));
							((TextView)findViewById(R.id.row3_2)).setText(chl1_3 + "%");
		
							// The on-area and off-area rows use colours that appear in no pie,
							// because that split exists only in the table.
							findViewById(R.id.row5_2c).setBackgroundColor(Color.parseColor("#" + color_g));
							((TextView)findViewById(R.id.row5_2)).setText(chl1_5 + "%");
							
							findViewById(R.id.row6_2c).setBackgroundColor(Color.parseColor("#" + color_r));
							((TextView)findViewById(R.id.row6_2)).setText(chl1_6 + "%");
		
						
							// video
							String po_onnet_vd_mins = "", po_offnet_vd_mins = "", po_onarea_vd_mins = "", po_offarea_vd_mins = "";
							// Video has two two-way splits: on-net against off-net for the pie,
							// and on-area against off-area for the table only.
							float total2_1 = 0, total2_2 = 0;
							
							po_onnet_vd_mins = voice.has("po_onnet_vd_mins") ? voice.getString("po_onnet_vd_mins") : "";
							((TextView)findViewById(R.id.row7_1)).setText(po_onnet_vd_mins);
		
							po_offnet_vd_mins = voice.has("po_offnet_vd_mins") ? voice.getString("po_offnet_vd_mins") : "";
							((TextView)findViewById(R.id.row8_1)).setText(po_offnet_vd_mins);
		
							total2_1 = Float.parseFloat(po_onnet_vd_mins) + Float.parseFloat(po_offnet_vd_mins);
							((TextView)findViewById(R.id.row9_1)).setText(Html.fromHtml(getString(R.string.bestpkg_row9) + " <font color=\"#db474e\">" + total2_1 + "</font> "));
		
							po_onarea_vd_mins = voice.has("po_onarea_vd_mins") ? voice.getString("po_onarea_vd_mins") : "";
							((TextView)findViewById(R.id.row10_1)).setText(po_onarea_vd_mins);
							
							po_offarea_vd_mins = voice.has("po_offarea_vd_mins") ? voice.getString("po_offarea_vd_mins") : "";
							((TextView)findViewById(R.id.row11_1)).setText(po_offarea_vd_mins);
		
							total2_2 = Float.parseFloat(po_onarea_vd_mins) + Float.parseFloat(po_offarea_vd_mins);
							((TextView)findViewById(R.id.row9_2)).setText(Html.fromHtml(getString(R.string.bestpkg_row9) + " <font color=\"#db474e\">" + total2_2 + "</font> "));
		
		
							// Same correction as the three-way voice split, adding the signed
							// difference. A 101 total takes one from the larger share, and a 99
							// total would add one to it.
							if(total2_1 > 0){
								// 加總後的百分比
								chl2_1 = Math.round((Integer.parseInt(po_onnet_vd_mins) / total2_1) * 100);
								chl2_2 = Math.round((Integer.parseInt(po_offnet_vd_mins) / total2_1) * 100);
								
								int chl_total = chl2_1 + chl2_2;
								if(chl_total != 100){
									int max = getMax(new int[]{ chl2_1, chl2_2 });
									if(chl2_1 == max){
										chl2_1 += 100 - chl_total;
									}else if(chl2_2 == max){
										chl2_2 += 100 - chl_total;
									}
								}
							}
							
							// Only the over-100 case is handled here, as for the on-area voice
							// split. Lowering the larger share by one brings a 101 total back to
							// 100.
							if(total2_2 > 0){
								// 加總後的百分比
								chl2_4 = Math.round((Integer.parseInt(po_onarea_vd_mins) / total2_2) * 100);
								chl2_5 = Math.round((Integer.parseInt(po_offarea_vd_mins) / total2_2) * 100);
								
								if((chl2_4 + chl2_5) > 100){
									int max = getMax(new int[]{ chl2_4, chl2_5 }); // 挑出最大比例作為可以減量的對象
									if(chl2_4 == max){
										chl2_4--;
									}else if(chl2_5 == max){
										chl2_5--;
									}
								}
							}
		
							// pie chart
							Bitmap bmPie2 = mPieBmp02;
							// The video pie has two slices, so the third legend entry is hidden
							// below.
							if(bmPie2 != null){
								LinearLayout piechart_video = (LinearLayout) findViewById(R.id.piechart_video);
								((ImageView)piechart_video.findViewById(R.id.bestpkg_item)).setBackgroundResource(R.drawable.bestpkg_video);
								((ImageView)piechart_video.findViewById(R.id.piechart)).setImageBitmap(bmPie2);
								
								piechart_video.findViewById(R.id.legend_c1).setBackgroundColor(Color.parseColor("#" + color_b));
								((TextView)piechart_video.findViewById(R.id.legend_1)).setText(chl2_1 + "%");
								
								piechart_video.findViewById(R.id.legend_c2).setBackgroundColor(Color.parseColor("#" + color_y));
								((TextView)piechart_video.findViewById(R.id.legend_2)).setText(chl2_2 + "%");
								
								piechart_video.findViewById(R.id.legend_3rd).setVisibility(View.GONE);
							}
							
							// table
							findViewById(R.id.row7_2c).setBackgroundColor(Color.parseColor("#" + color_b));
							((TextView)findViewById(R.id.row7_2)).setText(chl2_1 + "%");
							
							findViewById(R.id.row8_2c).setBackgroundColor(Color.parseColor("#" + color_y));
							((TextView)findViewById(R.id.row8_2)).setText(chl2_2 + "%");
		
							// In the video rows the on-area and off-area swatches use color_p and
							// color_g, not the color_g and color_r of the voice rows.
							findViewById(R.id.row10_2c).setBackgroundColor(Color.parseColor("#" + color_p));
							((TextView)findViewById(R.id.row10_2)).setText(chl2_4 + "%");
		
							findViewById(R.id.row11_2c).setBackgroundColor(Color.parseColor("#" + color_g));
							((TextView)findViewById(R.id.row11_2)).setText(chl2_5 + "%");
							
		
							// SMS
							String po_onnet_sms_cnt = "", po_offnet_sms_cnt = "";
							// SMS uses on-net and off-net counts only and has no area split.
							float total3 = 0;

							po_onnet_sms_cnt = voice.has("po_onnet_sms_cnt") ? voice.getString("po_onnet_sms_cnt") : "";
							((TextView)findViewById(R.id.row12_1)).setText(po_onnet_sms_cnt);
		
							po_offnet_sms_cnt = voice.has("po_offnet_sms_cnt") ? voice.getString("po_offnet_sms_cnt") : "";
							((TextView)findViewById(R.id.row13_1)).setText(po_offnet_sms_cnt);
		
							total3 = Float.parseFloat(po_onnet_sms_cnt) + Float.parseFloat(po_offnet_sms_cnt);
							((TextView)findViewById(R.id.row14)).setText(Html.fromHtml(getString(R.string.bestpkg_row14) + " <font color=\"#db474e\">" + total3 + "</font> "));
		
		
							// Two-way correction with the signed difference, as for video: 1 and 7
							// messages give 13 and 88, and the larger becomes 87.
							if(total3 > 0){
								// 加總後的百分比
								chl3_1 = Math.round((Integer.parseInt(po_onnet_sms_cnt) / total3) * 100);
								chl3_2 = Math.round((Integer.parseInt(po_offnet_sms_cnt) / total3) * 100);
								
								int chl_total = chl3_1 + chl3_2;
								if(chl_total != 100){
									int max = getMax(new int[]{ chl3_1, chl3_2 });
									if(chl3_1 == max){
										chl3_1 += 100 - chl_total;
									}else if(chl3_2 == max){
										chl3_2 += 100 - chl_total;
									}
								}
							}
		
							// pie chart
							Bitmap bmPie3 = mPieBmp03;
							// Like the video pie, two slices and no third legend entry.
							if(bmPie3 != null){
								LinearLayout piechart_sms = (LinearLayout) findViewById(R.id.piechart_sms);
								((ImageView)piechart_sms.findViewById(R.id.bestpkg_item)).setBackgroundResource(R.drawable.bestpkg_sms);
								((ImageView)piechart_sms.findViewById(R.id.piechart)).setImageBitmap(bmPie3);
								
								piechart_sms.findViewById(R.id.legend_c1).setBackgroundColor(Color.parseColor("#" + color_b));
								((TextView)piechart_sms.findViewById(R.id.legend_1)).setText(chl3_1 + "%");
								
								piechart_sms.findViewById(R.id.legend_c2).setBackgroundColor(Color.parseColor("#" + color_y));
								((TextView)piechart_sms.findViewById(R.id.legend_2)).setText(chl3_2 + "%");
								
								piechart_sms.findViewById(R.id.legend_3rd).setVisibility(View.GONE);
							}
							
							// table
							findViewById(R.id.row12_2c).setBackgroundColor(Color.parseColor("#" + color_b));
							((TextView)findViewById(R.id.row12_2)).setText(chl3_1 + "%");
							
							findViewById(R.id.row13_2c).setBackgroundColor(Color.parseColor("#" + color_y));
							((TextView)findViewById(R.id.row13_2)).setText(chl3_2 + "%");
		
							// Read with getString and no has() check, so a response without
							// po_recmmd_pkg_nm throws into the outer catch.
							po_recmmd_pkg_nm_voice = voice.getString("po_recmmd_pkg_nm");
							((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_desc4)).setText(po_recmmd_pkg_nm_voice);
							
							// voice price;
							po_recmmd_pkg = voice.getString("po_recmmd_pkg");
							// Stays empty when no entry of po_pkg_cur has the recommended code;
							// the parse further down then throws into the outer catch. A found
							// price is floored for display, so "199.5" shows as "$199".
							String pkg_pr = "";
							JSONArray po_pkg_curs = voice.getJSONArray("po_pkg_cur");
							JSONObject po_pkg_cur = null;
							// Every entry is compared and a later match overwrites an earlier one,
							// so with duplicate codes the last price wins.
							for(int i=0; i<po_pkg_curs.length(); i++) {
								po_pkg_cur = po_pkg_curs.getJSONObject(i);
								if(po_pkg_cur.getString("pkg_cde").equals(po_recmmd_pkg)) {
									pkg_pr = po_pkg_cur.getString("pkg_pr");
								}
							}
							((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_desc5)).setText("$"+(int)Math.floor(Float.parseFloat(pkg_pr)));
						} else {
							// Set instead of rendering the voice rows. The data section still
							// runs, and the alert is chosen at the end.
							noVoice = true;
						}
						

						LinearLayout hide_onemonth_gridview_data = (LinearLayout) findViewById(R.id.hide_onemonth_gridview_data);
						// Same clear-and-inflate pattern as the voice grid. The data grid makes
						// its third row visible and labels five items instead of four.
						hide_onemonth_gridview_data.removeAllViews();
						LinearLayout bestpackage_gridview_recom_fees_data = (LinearLayout) LayoutInflater.from(BestPackage.this).inflate(R.layout.bestpackage_gridview_recom_fees, null);
						((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_item1)).setText(R.string.bestpkg_content15);
						((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_item2)).setText(R.string.bestpkg_content13);
						bestpackage_gridview_recom_fees_data.findViewById(R.id.thiredrow).setVisibility(View.VISIBLE);
						((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_item3)).setText(R.string.bestpkg_content16);
						((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_item4)).setText(R.string.bestpkg_content17);
						((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_item5)).setText(R.string.bestpkg_content18);
						hide_onemonth_gridview_data.addView(bestpackage_gridview_recom_fees_data);

						// This chart block is not cleared. Its recom_desc1 to recom_desc3 fields
						// are overwritten in place with the same values as the data grid.
						LinearLayout hide_onemonth_chart_data = (LinearLayout) findViewById(R.id.hide_onemonth_chart_data);
						
						JSONArray datas = null;
						if(result2.has("data")) {
							datas = result2.getJSONArray("data");
						}
						// As with voice, only the first data entry is read. An absent or empty
						// array sets noData.
						if(datas!=null && datas.length()>0) {
							JSONObject data = datas.getJSONObject(0);
							// Volume is optional. Without it, the volume text keeps whatever it
							// showed before.
							po_volume = data.has("po_volume") ? data.getString("po_volume") : "";
							
							if(!po_volume.equals("")) {
								// Two ceiling divisions by 1024: 1,500,000 gives 1464.84, shown as
								// 1465 KB, and then 1465 / 1024 = 1.43, shown as 2 MB.
								Double po_volumed = Math.ceil(Float.parseFloat(po_volume) / 1024);
								Double po_volumed_mb = Math.ceil(po_volumed / 1024);
								
								((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_desc2)).setText(po_volumed.intValue()+"KB\n(相當於"+po_volumed_mb.intValue()+"MB)");
								((TextView)hide_onemonth_chart_data.findViewById(R.id.recom_desc2)).setText(po_volumed.intValue()+"KB\n(相當於"+po_volumed_mb.intValue()+"MB)");
							}
							
							// Description of the best data package. It is also written to the
							// summary row at the end.
							po_best_subscr_package_dscr = data.has("po_best_subscr_package_dscr") ? data.getString("po_best_subscr_package_dscr") : "";
							((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_desc4)).setText(po_best_subscr_package_dscr);
							
							//取出四項費用
	            			try {
								// The bill figures are optional. Any failure in this block is only
								// logged, so fields not yet reached keep their earlier text and
								// strPrimaryDesc or data_desc_thismonth stay empty.
								JSONObject opk_bill_amt = data.getJSONObject("opk_bill_amt");
								
								JSONArray po_bill_curs = opk_bill_amt.getJSONArray("po_bill_cur");
								JSONObject po_bill_cur = po_bill_curs.getJSONObject(0);
								
								// Default-locale NumberFormat with at least two decimals, so
								// 1234.5 appears as "1,234.50" in a locale that groups digits with
								// commas.
								NumberFormat nf = NumberFormat.getInstance();
								nf.setMinimumFractionDigits(2);
								strPrimaryDesc = po_bill_cur.getString("voice_desc");
								((TextView)recomm_onemonth.findViewById(R.id.recom_desc1_1)).setText(strPrimaryDesc);
								((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_desc1)).setText(strPrimaryDesc);
								voice_amt = po_bill_cur.getString("voice_amt");
								
								// Multiplying by 100 and dividing by 100 gives back the parsed
								// value; the two decimals come from nf.
								float f_voice_amt = Float.parseFloat(voice_amt) * 100 / 100;
								((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_desc2)).setText("$"+nf.format(f_voice_amt));
								
								data_desc_thismonth = po_bill_cur.getString("data_desc");
								((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_desc1)).setText(data_desc_thismonth);
								((TextView)hide_onemonth_chart_data.findViewById(R.id.recom_desc1)).setText(data_desc_thismonth);

								data_amt = po_bill_cur.getString("data_amt");
								
								float f_data_amount = Float.parseFloat(data_amt) * 100 / 100;
								((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_desc3)).setText("$"+nf.format(f_data_amount));
								((TextView)hide_onemonth_chart_data.findViewById(R.id.recom_desc3)).setText("$"+nf.format(f_data_amount));

							} catch (Exception e) {
								e.printStackTrace();
							}
							
							// Unlike the volume, a missing charge leaves an empty string that
							// Float.parseFloat rejects, sending control to the outer catch. A
							// present charge is floored, so "299.9" shows as "$299".
							po_best_subscr_package_chrg = data.has("po_best_subscr_package_chrg") ? data.getString("po_best_subscr_package_chrg") : "";
							((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_desc5)).setText("$"+(int)Math.floor(Float.parseFloat(po_best_subscr_package_chrg)));
						} else {
							// Marks the data section missing. The summary rows are still written,
							// with empty strings.
							noData = true;
						}

						// voice
						((TextView)recomm_onemonth.findViewById(R.id.recom_desc1_2)).setText(po_recmmd_pkg_nm_voice);
						
						// data
						((TextView)recomm_onemonth.findViewById(R.id.recom_desc2_1)).setText(data_desc_thismonth);
						((TextView)recomm_onemonth.findViewById(R.id.recom_desc2_2)).setText(po_best_subscr_package_dscr);
					
						// Either missing section replaces the content with noDataAlert, whose OK
						// button reruns init and so rebuilds the month buttons from the cached
						// response.
						if(noVoice || noData) {
							noDataAlert();
						} else {
							// Reveals the one-month content and expands all four sections, because
							// passing true to a toggle shows the section body together with its
							// hide control.
							findViewById(R.id.content).setVisibility(View.VISIBLE);
							findViewById(R.id.desc).setVisibility(View.VISIBLE);

							toggleOnemonthChartData(true);
							toggleOnemonthChartVoice(true);
							toggleOnemonthData(true);
							toggleOnemonthVoice(true);
						}
					} else {
						// A non-zero ret_code gets the same errorAlert(false) as a failed request,
						// so the user can retry from init.
						errorAlert(false);
					}
				} else {
					errorAlert(false);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				errorAlert(false);
			} finally {
				// The dialog shown by fireButton is closed on every path.
				myDialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * One-month renderer for result2 that downloads the three pies itself, through loadChart
	 * inside handleMessage on the thread that owns this Handler, instead of reading mPieBmp01 to
	 * mPieBmp03. It shows the content at the end but does not expand the sections.
	 */
	Handler getOneMonthDataHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Defaults for values written to the summary rows after both sections. A missing
			// section or bill block leaves them empty.
			String data_desc_thismonth = "", po_best_subscr_package_dscr = "", po_recmmd_pkg_pr = "";
			JSONObject opk_bill_amt;
			try {
				if(!ermessage2.equals("no") && result2!=null){
					if(result2.has("ret_code") && result2.getString("ret_code").equals("0")){
						
						LinearLayout recomm_onemonth = (LinearLayout) findViewById(R.id.recomm_onemonth);
						// year and month title
						((TextView) recomm_onemonth.findViewById(R.id.recom_title)).setText(year_month.subSequence(0, 4)+"\n"+year_month.subSequence(4, year_month.length())+" 月");

						JSONArray voice = null, data = null;
						String po_recmmd_pkg_nm_voice = "";
						JSONObject voiceTemp;
						JSONObject data_json = null;
						
						// Cleared and refilled on each call, so the container holds exactly one
						// fee grid.
						LinearLayout hide_onemonth_gridview_voice = (LinearLayout) findViewById(R.id.hide_onemonth_gridview_voice);
						hide_onemonth_gridview_voice.removeAllViews();
						LinearLayout bestpackage_gridview_recom_fees_voice = (LinearLayout) LayoutInflater.from(BestPackage.this).inflate(R.layout.bestpackage_gridview_recom_fees, null);
						((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_item1)).setText(R.string.bestpkg_content7);
						((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_item2)).setText(R.string.bestpkg_content8);
						((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_item4)).setText(R.string.bestpkg_content9);
						((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_item5)).setText(R.string.bestpkg_content10);
						hide_onemonth_gridview_voice.addView(bestpackage_gridview_recom_fees_voice);
						// An absent or empty voice array skips straight to noVoice.
						voice = result2.has("voice") ? result2.getJSONArray("voice"):null;
						
						if(voice !=null && voice.length()>0 ){
							voiceTemp = voice.getJSONObject(0);
							
							// voice usage part init
							String po_onnet_mins = voiceTemp.has("po_onnet_mins") ? voiceTemp.getString("po_onnet_mins"):"";
							((TextView)findViewById(R.id.row1_1)).setText(po_onnet_mins);
							// As in the other renderer, a missing key leaves an empty string that
							// makes the total below throw into the outer catch.
							String po_offnet_mins = voiceTemp.has("po_offnet_mins") ? voiceTemp.getString("po_offnet_mins"):"";
							((TextView)findViewById(R.id.row2_1)).setText(po_offnet_mins);
							String po_fxdnet_mins = voiceTemp.has("po_fxdnet_mins") ? voiceTemp.getString("po_fxdnet_mins"):"";
							((TextView)findViewById(R.id.row3_1)).setText(po_fxdnet_mins);
							
							// Float total of the three network-type counts. It also guards the
							// percentage split and picks the pie colours.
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
							
							// Shares are rounded percentages of the float total. Counts 1, 1 and 1
							// give 33, 33 and 33, and then the first largest becomes 34 so the
							// legend adds up to 100.
							if(total1_1>0){
								chl1_1 = Math.round(Integer.parseInt(po_onnet_mins)/total1_1 * 100);
								chl1_2 = Math.round(Integer.parseInt(po_offnet_mins)/total1_1 * 100);
								chl1_3 = Math.round(Integer.parseInt(po_fxdnet_mins)/total1_1 * 100);
								chl1_total = chl1_1 + chl1_2 + chl1_3;
								
								// when round making the sum not be 100 in voice part modify one of to make the sum equal 100
								if(chl1_total!=100){
									// Calling through BestPackage.this reaches the activity's
									// getMax from inside the anonymous Handler subclass.
									max = BestPackage.this.getMax(new int[]{chl1_1, chl1_2, chl1_3});
									if(chl1_1==max) chl1_1 = chl1_1 + (100-chl1_total);
									else if(chl1_2==max) chl1_2 = chl1_2 + (100-chl1_total);
									else if(chl1_3==max) chl1_3 = chl1_3 + (100-chl1_total);
								}
							}
							
							// on-area / off-area voice shares
							int chl1_5 = 0, chl1_6 = 0;
							// Only an over-100 sum is lowered, by one from the larger share. This
							// covers the two-way case where both shares end in exactly .5.
							if(total1_2>0){
								chl1_5 = Math.round(Integer.parseInt(po_onarea_mins)/total1_2 *100 );
								chl1_6 = Math.round(Integer.parseInt(po_offarea_mins)/total1_2 * 100);
								if(chl1_5 + chl1_6 > 100){
									max = BestPackage.this.getMax( new int[]{chl1_5, chl1_6} );
									if(chl1_5==max) chl1_5 = chl1_5 - 1;
									else if(chl1_6==max) chl1_6 = chl1_6 - 1;
								}
							}
							
							// voice pie chart
							Bitmap bmPie1;
							// The pie URL lists the slice colours separated by '|' and then the
							// raw counts, and the chart service turns the counts into slice sizes.
							// Example: "00D9DC|F7FA00|FF73B7&chd=t:10,5,0". With a zero total it
							// asks for a single grey slice of value 100 instead.
							String urlRqsPie1 = CustomerParam.urlGoogleChart + urlp3Api;
							if(total1_1>0) urlRqsPie1 +=  color_b + "|" + color_y + "|" + color_p + "&chd=t:" + po_onnet_mins + "," + po_offnet_mins + "," + po_fxdnet_mins;
							else urlRqsPie1 += "CCCCCC&chd=t:100" ;
		
							Log.d("csapp", "urlRqsPie1=" + urlRqsPie1);
							// Blocking download on the handler's own thread. A null result leaves
							// the pie area unchanged.
							bmPie1 = loadChart(urlRqsPie1);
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
							// The table swatches and percentages are filled even when the pie
							// download fails.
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
							// Video counts follow the same rule: both keys must be present for the
							// sum.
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
							// chl1_total and max are reused for the video and SMS corrections.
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
								// Only a 101 sum is lowered here, as in the on-area voice split.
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
							// Two slices for video. The zero-total case uses the same grey
							// single-slice request as voice.
							if(total2_1>0) urlRqsPie2 +=  color_b + "|" + color_y + "&chd=t:" + po_onnet_vd_mins + "," + po_offnet_vd_mins ;
							else urlRqsPie2 += "CCCCCC&chd=t:100" ;
		
							Log.d("csapp", "urlRqsPie2=" + urlRqsPie2);
							// A second blocking download within the same handleMessage call.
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
							// The table rows use the same colours as in the other renderer.
							findViewById(R.id.row7_2c).setBackgroundColor(Color.parseColor("#"+color_b));
							((TextView) findViewById(R.id.row7_2)).setText(chl2_1+"%");
							findViewById(R.id.row8_2c).setBackgroundColor(Color.parseColor("#"+color_y));
							((TextView) findViewById(R.id.row8_2)).setText(chl2_2+"%");
							findViewById(R.id.row10_2c).setBackgroundColor(Color.parseColor("#"+color_p));
							((TextView) findViewById(R.id.row10_2)).setText(chl2_4+"%");
							findViewById(R.id.row11_2c).setBackgroundColor(Color.parseColor("#"+color_g));
							((TextView) findViewById(R.id.row11_2)).setText(chl2_5+"%");
							
							// SMS counts feed a two-slice pie with no area split.
							String po_onnet_sms_cnt = voiceTemp.has("po_onnet_sms_cnt") ? voiceTemp.getString("po_onnet_sms_cnt"):"";
							((TextView)findViewById(R.id.row12_1)).setText(po_onnet_sms_cnt);
							String po_offnet_sms_cnt = voiceTemp.has("po_offnet_sms_cnt") ? voiceTemp.getString("po_offnet_sms_cnt"):"";
							((TextView)findViewById(R.id.row13_1)).setText(po_offnet_sms_cnt);
							
							float total3 = Float.parseFloat(po_onnet_sms_cnt) + Float.parseFloat(po_offnet_sms_cnt);
							((TextView) findViewById(R.id.row14)).setText(Html.fromHtml(getString(R.string.bestpkg_row14)+" <font color=\"#db474e\">"+total3+"</font> "));

							// get chl for sms pie chart
							int chl3_1 = 0, chl3_2 = 0;
							// Rounded shares with the signed correction, so 1 and 7 messages end
							// as 13 and 87.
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
							// Third chart URL. All three downloads finish before this handler
							// returns.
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
							// The last entry whose pkg_cde equals the recommended code supplies
							// the price. If none matches, po_recmmd_pkg_pr stays empty and the
							// parse after the loop throws.
							for(int i=0; i<po_pkg_curs.length(); i++){
								JSONObject po_pkg_cur = po_pkg_curs.getJSONObject(i);
								if(po_pkg_cur.getString("pkg_cde").equals(po_recmmd_pkg)){
									po_recmmd_pkg_pr = po_pkg_cur.getString("pkg_pr");
								}
							}
							((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_desc5)).setText("$" + (int) Math.floor(Float.parseFloat(po_recmmd_pkg_pr)));
						}else{
							// No voice entry. The data section is still parsed before the alert is
							// chosen.
							noVoice = true;
						}
						
						LinearLayout hide_onemonth_gridview_data = (LinearLayout) findViewById(R.id.hide_onemonth_gridview_data);
						hide_onemonth_gridview_data.removeAllViews();
						// The data grid gets the extra third row and five labels, as in the other
						// renderer.
						LinearLayout bestpackage_gridview_recom_fees_data = (LinearLayout) LayoutInflater.from(BestPackage.this).inflate(R.layout.bestpackage_gridview_recom_fees, null);
						((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_item1)).setText(R.string.bestpkg_content15);
						((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_item2)).setText(R.string.bestpkg_content13);
						bestpackage_gridview_recom_fees_data.findViewById(R.id.thiredrow).setVisibility(View.VISIBLE);
						((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_item3)).setText(R.string.bestpkg_content16);
						((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_item4)).setText(R.string.bestpkg_content17);
						((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_item5)).setText(R.string.bestpkg_content18);

						hide_onemonth_gridview_data.addView(bestpackage_gridview_recom_fees_data);						
						LinearLayout hide_onemonth_chart_data = (LinearLayout) findViewById(R.id.hide_onemonth_chart_data);
						// Only the first data entry is used.
						data = result2.has("data") ? result2.getJSONArray("data"):null;

						if(data!=null && data.length()>0 ){
							data_json = data.getJSONObject(0);
							
							String po_volume =  data_json.has("po_volume") ? data_json.getString("po_volume"):"";
							if(!po_volume.equals("")){
								// Same KB and MB rounding: 1,500,000 gives 1465 KB and 2 MB.
								Double po_volumed = Math.ceil(Float.parseFloat(po_volume) / 1024);
								Double po_volumed_mb = Math.ceil(po_volumed / 1024);
								((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_desc2)).setText(po_volumed.intValue()+"KB\n(相當於"+po_volumed_mb.intValue()+"MB)");
								((TextView)hide_onemonth_chart_data.findViewById(R.id.recom_desc2)).setText(po_volumed.intValue()+"KB\n(相當於"+po_volumed_mb.intValue()+"MB)");
							}
							po_best_subscr_package_dscr =  data_json.has("po_best_subscr_package_dscr") ? data_json.getString("po_best_subscr_package_dscr"):"";
							((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_desc4)).setText(po_best_subscr_package_dscr);

							// Optional bill block. Errors are logged, and the remaining fields
							// keep their earlier text.
							try {
								opk_bill_amt = data_json.getJSONObject("opk_bill_amt");
								JSONArray po_bill_curs = opk_bill_amt.getJSONArray("po_bill_cur");
								JSONObject po_bill_cur = po_bill_curs.getJSONObject(0);
								// At least two decimal places, with grouping from the default
								// locale.
								NumberFormat nf = NumberFormat.getInstance();
								nf.setMinimumFractionDigits(2);
								
								String voice_desc_thismonth = po_bill_cur.getString("voice_desc"); 
								((TextView)recomm_onemonth.findViewById(R.id.recom_desc1_1)).setText(voice_desc_thismonth);							
								((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_desc1)).setText(voice_desc_thismonth);
								
								String voice_amt = po_bill_cur.getString("voice_amt");
								// Scaling by 100 and back leaves the parsed amount; nf adds the
								// two decimals.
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
							
							// A missing charge yields an empty string that fails the parse in the
							// next step and lands in the outer catch.
							String po_best_subscr_package_chrg = data_json.has("po_best_subscr_package_chrg") ? data_json.getString("po_best_subscr_package_chrg"):"";
							((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_desc5)).setText("$"+(int) Math.floor(Float.parseFloat(po_best_subscr_package_chrg)));
						}else{
							noData = true;
						}
						
						((TextView)recomm_onemonth.findViewById(R.id.recom_desc1_2)).setText(po_recmmd_pkg_nm_voice);
						((TextView)recomm_onemonth.findViewById(R.id.recom_desc2_1)).setText(data_desc_thismonth);
						((TextView)recomm_onemonth.findViewById(R.id.recom_desc2_2)).setText(po_best_subscr_package_dscr);
												
						// Either flag triggers the alert. Otherwise the content is shown, with its
						// sections left in their current state.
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
				// JSON, parse and view errors all end in errorAlert(false), which lets the user
				// rerun init.
				e.printStackTrace();
				errorAlert(false);
			}finally{
				myDialog.dismiss();
			}
			
			super.handleMessage(msg);
		}
	};

    /**
     * Voice fields are keyed 0..n-1 by position in the voice array, so size() gives both the month
     * count and the next index.
     */
	// voic & data
	private SparseArray<String> month_voice = new SparseArray<String>();
	/**
	 * Voice charge per month index, filled while walking the data array from each entry's
	 * opk_bill_amt. Voice row i therefore shows the bill of data entry i, and a month whose bill
	 * block fails has no key here.
	 */
	private SparseArray<Float> po_bill_amt_voice = new SparseArray<Float>();
	/**
	 * Recommended voice code per month index, taken from po_recmmd_pkg. The price lookup during
	 * parsing compares each offered code against it.
	 */
	private SparseArray<String> po_recmmd_pkg_voice = new SparseArray<String>();
	/**
	 * Price of that month's recommended code, present only when the code appears in that month's
	 * po_pkg_cur. Its presence decides whether series 1 of the voice line chart gets a new point.
	 */
	private SparseArray<Float> po_recmmd_pkg_pr_voice = new SparseArray<Float>();
	/**
	 * Package codes by column position, rebuilt from pkgCde_Nms_voice after every month, so
	 * indexes 0 to n-1 always follow the TreeMap's sorted key order.
	 */
	private SparseArray<String> pkg_cdes_voice = new  SparseArray<String>();
	/**
	 * Truncated average price per column index of pkg_cdes_voice, used to pick bestPriPkg_cde.
	 */
	private SparseArray<Integer> avgAmounts_voice = new SparseArray<Integer>();
	/**
	 * Code to name. The TreeMap keeps the codes sorted, which fixes the column order of the grids,
	 * and a later month's name replaces an earlier one for the same code.
	 */
	private TreeMap<String, String> pkgCde_Nms_voice = new TreeMap<String, String>();
	/**
	 * Code to the pkg_bl string, stored only when non-empty. The third line of the voice chart
	 * plots and labels this value for the best code.
	 */
	private TreeMap<String, String> pkgCde_Fee_voice = new TreeMap<String, String>();
	/**
	 * Per month index, a map from code to that month's price. A code missing from a month has no
	 * entry, which the averages skip and the grids show as zero.
	 */
	private SparseArray<HashMap<String, Float>> pkg_prs_voice = new SparseArray<HashMap<String, Float>>();
	
	/**
	 * Data counterparts of the voice fields above, filled from the data array. Codes, names,
	 * prices and base fees come from vc_col_01, vc_col_02, n_col_02 and n_col_01.
	 */
	private SparseArray<String> month_data = new SparseArray<String>();
	private SparseArray<Float> po_bill_amt_data = new SparseArray<Float>();
	private SparseArray<String> po_recmmd_pkg_data = new SparseArray<String>();
	/**
	 * Recommended data package description per month, from po_best_subscr_package_dscr. The chart
	 * code cuts a number out of it.
	 */
	private SparseArray<String> po_recmmd_pkg_nm_data = new SparseArray<String>();
	private SparseArray<Float> po_recmmd_pkg_pr_data = new SparseArray<Float>();
	private SparseArray<String> pkg_cdes_data = new  SparseArray<String>();
	private SparseArray<Integer> avgAmounts_data = new SparseArray<Integer>();
	private TreeMap<String, String> pkgCde_Nms_data = new TreeMap<String, String>();
	private TreeMap<String, String> pkgCde_Fee_data = new TreeMap<String, String>();
	private SparseArray<HashMap<String, Float>> pkg_prs_data = new SparseArray<HashMap<String, Float>>();

    /**
     * 
     * handleMessage，整個六個月圖表的處理程序
     * 
     */
    Handler getAllMonthsDataHandlerNew = new Handler() {
        // Renders the summary from result3 and the line bitmaps that getAllMonthsData prepared. It
        // parses result3 again into the shared fields. SparseArray and TreeMap puts on the same
        // keys overwrite, so the fields end up with the same content as after the background
        // parse.
        public void handleMessage(android.os.Message msg) {
	        try {
	            
	            // Request failure or a missing response: errorAlert(true) returns to
	            // NewIndexActivity.
	            if (!ermessage3.equals("no") && result3 != null) {
	                
	                if (result3.has("ret_code") && (result3.getString("ret_code").equals("0"))) {
	                    
	                    // Sharing back lets a later getBillingMonths call skip its request.
	                    if (result == null) {
	                        result = result3;
	                    }
	                    
	                    JSONArray voices = null;
	                    // getJSONArray throws when the key is absent, so, unlike the one-month
	                    // handlers, a missing voice array goes to the catch.
	                    voices = result3.getJSONArray("voice");
	                    for (int i = 0; i < voices.length(); i++) {
	                        JSONObject voice = voices.getJSONObject(i);
	                        String month = "";
	                        if (voice.has("month")) {
	                            month = voice.getString("month");
	                        }
	                        month_voice.put(i, month);
	                        String po_recmmd_pkg = "";
	                        if (voice.has("po_recmmd_pkg")) {
	                            po_recmmd_pkg = voice.getString("po_recmmd_pkg");
	                        }
	                        po_recmmd_pkg_voice.put(i, po_recmmd_pkg);
	                        String po_recmmd_pkg_nm = "";
	                        if (voice.has("po_recmmd_pkg_nm")) {
	                            po_recmmd_pkg_nm = voice.getString("po_recmmd_pkg_nm");
	                        }
	                        po_recmmd_pkg_nm_voice.put(i, po_recmmd_pkg_nm);
	
	                        // A fresh map per month, so each month knows only the codes in its own
	                        // po_pkg_cur.
	                        HashMap<String, Float> sub_pkg_prs_voice = new HashMap<String, Float>();
	                        JSONArray po_pkg_curs = voice.getJSONArray("po_pkg_cur");
	                        for (int j = 0; j < po_pkg_curs.length(); j++) {
	                            JSONObject po_pkg_cur = po_pkg_curs.getJSONObject(j);
	                            String pkg_cde = "";
	                            if (po_pkg_cur.has("pkg_cde")) {
	                                pkg_cde = po_pkg_cur.getString("pkg_cde");
	                            }
	                            String pkg_nm = "";
	                            if (po_pkg_cur.has("pkg_nm")) {
	                                pkg_nm = po_pkg_cur.getString("pkg_nm");
	                            }
	                            // The TreeMap gathers codes across all months. A repeated code
	                            // keeps the name from the latest month.
	                            pkgCde_Nms_voice.put(pkg_cde, pkg_nm);
	                            String str_pkg_pr = "";
	                            if (po_pkg_cur.has("pkg_pr")) {
	                                str_pkg_pr = po_pkg_cur.getString("pkg_pr");
	                            }
	                            // Every price entry needs a parsable pkg_pr. An absent one leaves
	                            // an empty string that throws here.
	                            float pkg_pr = Float.parseFloat(str_pkg_pr);
	                            sub_pkg_prs_voice.put(pkg_cde, pkg_pr); // * 放到該Object
	                                                                    // *//
	                            if (pkg_cde.equals(po_recmmd_pkg)) {
	                                po_recmmd_pkg_pr_voice.put(i, pkg_pr); // * 最佳方案價格
	                                                                       // *//
	                            }
	                            // Only non-empty base fees are kept, so a later month cannot blank
	                            // out a fee already stored.
	                            String baseFee = "";
	                            if (po_pkg_cur.has("pkg_bl")) {
	                                baseFee = po_pkg_cur.getString("pkg_bl");
	                            }
	                            if (!baseFee.equals("")) {
	                                pkgCde_Fee_voice.put(pkg_cde, baseFee);
	                            }
	                        }
	                        pkg_prs_voice.put(i, sub_pkg_prs_voice);
	                        // Rebuilt after every month from the sorted key set, overwriting keys
	                        // from 0. Example: codes B and A in month 0 and C in month 1 end as 0
	                        // to A, 1 to B and 2 to C.
	                        Set<String> set = pkgCde_Nms_voice.keySet();
	                        int pkg_cdes_index = 0;
	                        for (Iterator<String> it = set.iterator(); it.hasNext();) {
	                            String key = it.next();
	                            pkg_cdes_voice.put(pkg_cdes_index, key);
	                            pkg_cdes_index++;
	                        }
	                    }
	                    
	                    JSONArray datas = result3.getJSONArray("data");
	                    // Assigned on every pass, so after the loop it holds the description of
	                    // the last data entry, or empty if that entry lacks it. It fills the
	                    // current data package row of the header.
	                    String po_subscr_package_dscr = "";
	                    for (int i = 0; i < datas.length(); i++) {
	                        JSONObject data = datas.getJSONObject(i);
	                        String month = "";
	                        if (data.has("month")) {
	                            month = data.getString("month");
	                        }
	                        month_data.put(i, month);
	                        String po_best_subscr_package = "";
	                        if (data.has("po_best_subscr_package")) {
	                            po_best_subscr_package = data.getString("po_best_subscr_package");
	                        }
	                        po_recmmd_pkg_data.put(i, po_best_subscr_package);
	                        String po_best_subscr_package_dscr = "";
	                        if (data.has("po_best_subscr_package_dscr")) {
	                            po_best_subscr_package_dscr = data.getString("po_best_subscr_package_dscr");
	                        }
	                        po_recmmd_pkg_nm_data.put(i, po_best_subscr_package_dscr);
	                        if (data.has("po_subscr_package_dscr")) {
	                            po_subscr_package_dscr = data.getString("po_subscr_package_dscr");
	                        } else {
	                            po_subscr_package_dscr = "";
	                        }
	
	                        HashMap<String, Float> sub_pkg_prs_data = new HashMap<String, Float>();
	                        JSONArray po_pkg_curs = data.getJSONArray("po_pkg_cur");
	                        for (int j = 0; j < po_pkg_curs.length(); j++) {
	                            JSONObject po_pkg_cur = po_pkg_curs.getJSONObject(j);
	                            String pkg_cde = "";
	                            // Data price entries use generic column names: vc_col_01 is taken
	                            // as the code, vc_col_02 as the name, n_col_02 as the price and
	                            // n_col_01 as the base fee.
	                            if (po_pkg_cur.has("vc_col_01")) {
	                                pkg_cde = po_pkg_cur.getString("vc_col_01");
	                            }
	                            String pkg_nm = "";
	                            if (po_pkg_cur.has("vc_col_02")) {
	                                pkg_nm = po_pkg_cur.getString("vc_col_02");
	                            }
	                            pkgCde_Nms_data.put(pkg_cde, pkg_nm);
	                            String str_pkg_pr = "";
	                            if (po_pkg_cur.has("n_col_02")) {
	                                str_pkg_pr = po_pkg_cur.getString("n_col_02");
	                            }
	                            // The price parse has the same empty-string failure as the voice
	                            // loop.
	                            float pkg_pr = Float.parseFloat(str_pkg_pr);
	                            sub_pkg_prs_data.put(pkg_cde, pkg_pr); // * 放到該Object
	                                                                   // *//
	                            if (pkg_cde.equals(po_best_subscr_package)) {
	                                po_recmmd_pkg_pr_data.put(i, pkg_pr); // * 最佳方案價格
	                                                                      // *//
	                            }
	                            String baseFee = "";
	                            if (po_pkg_cur.has("n_col_01")) {
	                                baseFee = po_pkg_cur.getString("n_col_01");
	                            }
	                            if (!baseFee.equals("")) {
	                                pkgCde_Fee_data.put(pkg_cde, baseFee);
	                            }
	                        }
	                        pkg_prs_data.put(i, sub_pkg_prs_data);
	                        Set<String> set = pkgCde_Nms_data.keySet();
	                        int pkg_cdes_index = 0;
	                        for (Iterator<String> it = set.iterator(); it.hasNext();) {
	                            String key = it.next();
	                            pkg_cdes_data.put(pkg_cdes_index, key);
	                            pkg_cdes_index++;
	                        }
	                        // Both bill amounts come from this data entry. On failure, key i stays
	                        // unset, and the grids show no current bill for that month.
	                        try {
	                            JSONObject opk_bill_amt = data.getJSONObject("opk_bill_amt");
	                            JSONArray po_bill_curs = opk_bill_amt.getJSONArray("po_bill_cur");
	                            JSONObject po_bill_cur = po_bill_curs.getJSONObject(0);
	                            float int_voice_amt = Float.parseFloat(po_bill_cur.getString("voice_amt"));
	                            po_bill_amt_voice.put(i, int_voice_amt);
	                            float int_data_amount = Float.parseFloat(po_bill_cur.getString("data_amt"));
	                            po_bill_amt_data.put(i, int_data_amount);
	                        } catch (Exception e) {
	                            e.printStackTrace();
	                        }
	                    }
	                    
	                    /**
	                     * **在此，我們算出六個月中每個方案的平均金額，找出最低的方案**
	                     */
	                    
	                    for (int i = 0; i < pkg_cdes_voice.size(); i++) {
	                        // Average price of code i over the months where it was offered; months
	                        // without it do not count. Example: 300.5 and 299 over two months give
	                        // 599.5 / 2 = 299.75, truncated to 299.
	                        float allMonthsAmount = 0;
	                        int monthsCount = 0;
	                        for (int j = 0; j < month_voice.size(); j++) {
	                            if (pkg_prs_voice.get(j).get(pkg_cdes_voice.get(i)) != null) {
	                                monthsCount++;
	                                allMonthsAmount += pkg_prs_voice.get(j).get(pkg_cdes_voice.get(i));
	                            }
	                        }
	                        // Every code came from some month's list, so monthsCount is at least 1
	                        // while the fields hold a single response.
	                        avgAmounts_voice.put(i, (int) (allMonthsAmount / monthsCount));
	                    }
	                    // 999999 is the starting ceiling. Strict < keeps the earlier code on ties,
	                    // which is the one that sorts first.
	                    int minsAvgAmount = 999999;
	                    for (int k = 0; k < avgAmounts_voice.size(); k++) {
	                        if (avgAmounts_voice.get(k) < minsAvgAmount) {
	                            minsAvgAmount = avgAmounts_voice.get(k);
	                            bestPriPkg_cde = pkg_cdes_voice.get(k);
	                        }
	                    }
	                    LinearLayout recomm_sixmonths = (LinearLayout) findViewById(R.id.recomm_sixmonths);
	                    ((TextView) recomm_sixmonths.findViewById(R.id.recom_title)).setText("近 " + month_voice.size()
	                            + " \n個月");
	                    // The primary voice description comes from the Intent extras, not from the
	                    // response.
	                    String strPrimaryDesc = bundle.getString("strPrimaryDesc");
	                    ((TextView) recomm_sixmonths.findViewById(R.id.recom_desc1_1)).setText(strPrimaryDesc);
	                    ((TextView) recomm_sixmonths.findViewById(R.id.recom_desc1_2)).setText(pkgCde_Nms_voice
	                            .get(bestPriPkg_cde));
	                    ((TextView) recomm_sixmonths.findViewById(R.id.recom_desc2_1)).setText(po_subscr_package_dscr);
	                    
	                    // Header text with the month count, reused for the data grid below.
	                    String sixmonths_item_text = month_voice.size() + getString(R.string.bestpkg_sixmonths_content6);
	                    LinearLayout voicegridview1_items = (LinearLayout) findViewById(R.id.voicegridview1_items);
	                    ((TextView) voicegridview1_items.findViewById(R.id.sixmonths_item_text))
	                            .setText(sixmonths_item_text);
	                    ((LinearLayout) findViewById(R.id.hsgridview_voice1)).removeAllViews();
	                    // One column per month: the month label, the overall best package name,
	                    // the current bill floored to an integer, and that month's own
	                    // recommendation.
	                    for (int i = 0; i < month_voice.size(); i++) {
	                        LinearLayout gridView = (LinearLayout) LayoutInflater.from(BestPackage.this).inflate(
	                                R.layout.bestpackage_gridview_sixmonths_view1_descs, null);
	                        ((TextView) gridView.findViewById(R.id.month)).setText(month_voice.get(i));
	                        ((TextView) gridView.findViewById(R.id.sixmonths_best_pkg)).setText(pkgCde_Nms_voice
	                                .get(bestPriPkg_cde));
	                        // A month whose bill block failed keeps the template's billing text.
	                        if (po_bill_amt_voice.get(i) != null) {
	                            ((TextView) gridView.findViewById(R.id.cur_billing)).setText(""
	                                    + (int) Math.floor(po_bill_amt_voice.get(i)));
	                        }
	                        ((TextView) gridView.findViewById(R.id.onemonth_best_pkg)).setText(po_recmmd_pkg_nm_voice
	                                .get(i));
	                        ((LinearLayout) findViewById(R.id.hsgridview_voice1)).addView(gridView);
	                    }
	                    
	                    // Leading column: a label cell followed by one name cell per code, in the
	                    // same sorted order as the price cells.
	                    LinearLayout bestpackage_gridview_sixmonths_voice2_item = (LinearLayout) LayoutInflater
	                            .from(BestPackage.this).inflate(R.layout.bestpackage_gridview_sixmonths_view2_item, null);
	                    ((TextView) bestpackage_gridview_sixmonths_voice2_item.findViewById(R.id.item_orange))
	                            .setText(R.string.bestpkg_sixmonths_content10);
	                    for (int i = 0; i < pkg_cdes_voice.size(); i++) {
	                        LinearLayout bestpackage_gridview_sixmonths_voice2_desc_black = (LinearLayout) LayoutInflater
	                                .from(BestPackage.this).inflate(
	                                        R.layout.bestpackage_gridview_sixmonths_view2_desc_black, null);
	                        ((TextView) bestpackage_gridview_sixmonths_voice2_desc_black.findViewById(R.id.item_black))
	                                .setText(pkgCde_Nms_voice.get(pkg_cdes_voice.get(i)));
	                        bestpackage_gridview_sixmonths_voice2_item.addView(bestpackage_gridview_sixmonths_voice2_desc_black);
	                    }
	                    ((LinearLayout) findViewById(R.id.bestpackage_gridview_sixmonths_voice2)).removeAllViews();
	                    ((LinearLayout) findViewById(R.id.bestpackage_gridview_sixmonths_voice2))
	                            .addView(bestpackage_gridview_sixmonths_voice2_item);
	                    // *白色區塊產生*//
	                    ((LinearLayout) findViewById(R.id.hsgridview_voice2)).removeAllViews();

	                    // One column per month with one cell per code, aligned with the name
	                    // column above.
	                    for (int i = 0; i < month_voice.size(); i++) {
	                        LinearLayout bestpackage_gridview_sixmonths_voice2_desc_item = (LinearLayout) LayoutInflater
	                                .from(BestPackage.this).inflate(R.layout.bestpackage_gridview_sixmonths_view2_item,
	                                        null);
	                        ((TextView) bestpackage_gridview_sixmonths_voice2_desc_item.findViewById(R.id.item_orange))
	                                .setText(month_voice.get(i));
	                        for (int j = 0; j < pkg_cdes_voice.size(); j++) {
	                            LinearLayout bestpackage_gridview_sixmonths_voice2_desc_white = (LinearLayout) LayoutInflater
	                                    .from(BestPackage.this).inflate(
	                                            R.layout.bestpackage_gridview_sixmonths_view2_desc_white, null);
	                            // Floored price. A code the month does not offer stays 0 and is
	                            // shown as blank.
	                            int amount = 0;
	                            if (pkg_prs_voice.get(i).get(pkg_cdes_voice.get(j)) != null) {
	                                amount = (int) Math.floor(pkg_prs_voice.get(i).get(pkg_cdes_voice.get(j)));
	                            }
	                            // The cell is re-inflated from a red layout when the package would
	                            // cost more than the month's bill, and from a blue layout
	                            // otherwise. With no bill, the plain white cell is kept.
	                            if (po_bill_amt_voice.get(i) != null) {
	                                if (amount > po_bill_amt_voice.get(i)) {
	                                    bestpackage_gridview_sixmonths_voice2_desc_white = (LinearLayout) LayoutInflater
	                                            .from(BestPackage.this)
	                                            .inflate(
	                                                    R.layout.bestpackage_gridview_sixmonths_view2_desc_white_red_word,
	                                                    null);
	                                } else {
	                                    bestpackage_gridview_sixmonths_voice2_desc_white = (LinearLayout) LayoutInflater
	                                            .from(BestPackage.this).inflate(
	                                                    R.layout.bestpackage_gridview_sixmonths_view2_desc_white_blue_word,
	                                                    null);
	                                }
	                            }
	                            // The best code's cell is highlighted in every month.
	                            if (bestPriPkg_cde.equals(pkg_cdes_voice.get(j))) {
	                                ((TextView) bestpackage_gridview_sixmonths_voice2_desc_white
	                                        .findViewById(R.id.item_white)).setBackgroundResource(R.drawable.gridview_yellow);
	                            }
	                            // In the voice grid, a single space rather than an empty string is
	                            // shown for zero.
	                            String str_amount = " ";
	                            if (amount != 0) {
	                                str_amount = amount + "";
	                            }
	                            ((TextView) bestpackage_gridview_sixmonths_voice2_desc_white
	                                    .findViewById(R.id.item_white)).setText(str_amount);
	                            bestpackage_gridview_sixmonths_voice2_desc_item
	                                    .addView(bestpackage_gridview_sixmonths_voice2_desc_white);
	                        }
	                        ((LinearLayout) findViewById(R.id.hsgridview_voice2))
	                                .addView(bestpackage_gridview_sixmonths_voice2_desc_item);
	                    }
	                    
	                    // *綜合*//
	                    LinearLayout bestpackage_gridview_sixmonths_voice2_desc_item_total = (LinearLayout) LayoutInflater
	                            .from(BestPackage.this).inflate(R.layout.bestpackage_gridview_sixmonths_view2_item, null);
	                    ((TextView) bestpackage_gridview_sixmonths_voice2_desc_item_total.findViewById(R.id.item_orange))
	                            .setText(R.string.bestpkg_sixmonths_content11);
	                    for (int i = 0; i < pkg_cdes_voice.size(); i++) {
	                        LinearLayout bestpackage_gridview_sixmonths_voice2_desc_white = (LinearLayout) LayoutInflater
	                                .from(BestPackage.this).inflate(R.layout.bestpackage_gridview_sixmonths_view2_desc_white,
	                                        null);
	                        // Sum of floored monthly prices, with absent months adding 0: 299.9
	                        // and 300.2 give 299 + 300 = 599.
	                        int totalAmount = 0;
	                        for (int j = 0; j < month_voice.size(); j++) {
	                            int amount = 0;
	                            if (pkg_prs_voice.get(j).get(pkg_cdes_voice.get(i)) != null) {
	                                amount = (int) Math.floor(pkg_prs_voice.get(j).get(pkg_cdes_voice.get(i)));
	                            }
	                            totalAmount += amount;
	                        }
	                        ((TextView) bestpackage_gridview_sixmonths_voice2_desc_white.findViewById(R.id.item_white))
	                                .setText("" + totalAmount);
	                        if (bestPriPkg_cde.equals(pkg_cdes_voice.get(i))) {
	                            ((TextView) bestpackage_gridview_sixmonths_voice2_desc_white.findViewById(R.id.item_white))
	                                    .setBackgroundResource(R.drawable.gridview_yellow);
	                        }
	                        bestpackage_gridview_sixmonths_voice2_desc_item_total
	                                .addView(bestpackage_gridview_sixmonths_voice2_desc_white);
	                    }
	                    ((LinearLayout) findViewById(R.id.hsgridview_voice2))
	                            .addView(bestpackage_gridview_sixmonths_voice2_desc_item_total);
	                    // * line chart *//
	                    if (mLineBmp01 != null) {
	                        // The image view is sized to 90% of the display width and 33% of its
	                        // height, while the requested image is 380x240.
	                        LinearLayout linechart_voice = (LinearLayout) findViewById(R.id.linechart_voice);
	                        ((ImageView) linechart_voice.findViewById(R.id.linechart)).setLayoutParams(new LinearLayout.LayoutParams(
	                                (int) (display.getWidth() * 0.9), (int) (display.getHeight() * 0.33)));
	                        ((ImageView) linechart_voice.findViewById(R.id.linechart)).setImageBitmap(mLineBmp01);
	                        linechart_voice.findViewById(R.id.legend_c1).setBackgroundColor(
	                                Color.parseColor("#" + color_b_line));
	                        ((TextView) linechart_voice.findViewById(R.id.legend_1))
	                                .setText(R.string.bestpkg_sixmonths_content2_1);
	                        linechart_voice.findViewById(R.id.legend_c2).setBackgroundColor(
	                                Color.parseColor("#" + color_g_line));
	                        ((TextView) linechart_voice.findViewById(R.id.legend_2))
	                                .setText(R.string.bestpkg_sixmonths_content2_2);
	                        linechart_voice.findViewById(R.id.legend_c3).setBackgroundColor(
	                                Color.parseColor("#" + color_p_line));
	                        ((TextView) linechart_voice.findViewById(R.id.legend_3)).setText(month_voice.size()
	                                + getString(R.string.bestpkg_sixmonths_content2_3));
	                    }
	                    // Same averaging and minimum search as voice, over the data codes.
	                    for (int i = 0; i < pkg_cdes_data.size(); i++) {
	                        float allMonthsAmount = 0;
	                        int monthsCount = 0;
	                        for (int j = 0; j < month_data.size(); j++) {
	                            if (pkg_prs_data.get(j).get(pkg_cdes_data.get(i)) != null) {
	                                monthsCount++;
	                                allMonthsAmount += pkg_prs_data.get(j).get(pkg_cdes_data.get(i));
	                            }
	                        }
	                        avgAmounts_data.put(i, (int) (allMonthsAmount / monthsCount));
	                    }
	                    // Ties keep the first code in sort order.
	                    int minsAvgAmount_data = 999999;
	                    for (int k = 0; k < avgAmounts_data.size(); k++) {
	                        if (avgAmounts_data.get(k) < minsAvgAmount_data) {
	                            minsAvgAmount_data = avgAmounts_data.get(k);
	                            bestGprsPkg_cde = pkg_cdes_data.get(k);
	                        }
	                    }
	                    ((TextView) recomm_sixmonths.findViewById(R.id.recom_desc2_2)).setText(pkgCde_Nms_data
	                            .get(bestGprsPkg_cde));
	                    LinearLayout datagridview1_items = (LinearLayout) findViewById(R.id.datagridview1_items);
	                    ((TextView) datagridview1_items.findViewById(R.id.sixmonths_item_text))
	                            .setText(sixmonths_item_text);
	                    ((LinearLayout) findViewById(R.id.hsgridview_data1)).removeAllViews();
	                    // Month columns for data, filled like the voice columns.
	                    for (int i = 0; i < month_data.size(); i++) {
	                        LinearLayout gridView = (LinearLayout) LayoutInflater.from(BestPackage.this).inflate(
	                                R.layout.bestpackage_gridview_sixmonths_view1_descs, null);
	                        ((TextView) gridView.findViewById(R.id.month)).setText(month_data.get(i));
	                        ((TextView) gridView.findViewById(R.id.sixmonths_best_pkg)).setText(pkgCde_Nms_data
	                                .get(bestGprsPkg_cde));
	                        if (po_bill_amt_data.get(i) != null) {
	                            ((TextView) gridView.findViewById(R.id.cur_billing)).setText(""
	                                    + (int) Math.floor(po_bill_amt_data.get(i)));
	                        }
	                        ((TextView) gridView.findViewById(R.id.onemonth_best_pkg)).setText(po_recmmd_pkg_nm_data
	                                .get(i));
	                        ((LinearLayout) findViewById(R.id.hsgridview_data1)).addView(gridView);
	                    }
	                    
	                    // Name column for the data grid, in pkg_cdes_data order.
	                    LinearLayout bestpackage_gridview_sixmonths_data2_item = (LinearLayout) LayoutInflater.from(
	                            BestPackage.this).inflate(R.layout.bestpackage_gridview_sixmonths_view2_item, null);
	                    ((TextView) bestpackage_gridview_sixmonths_data2_item.findViewById(R.id.item_orange))
	                            .setText(R.string.bestpkg_sixmonths_content10);
	                    for (int i = 0; i < pkg_cdes_data.size(); i++) {
	                        LinearLayout bestpackage_gridview_sixmonths_data2_desc_black = (LinearLayout) LayoutInflater
	                                .from(BestPackage.this).inflate(
	                                        R.layout.bestpackage_gridview_sixmonths_view2_desc_black, null);
	                        ((TextView) bestpackage_gridview_sixmonths_data2_desc_black.findViewById(R.id.item_black))
	                                .setText(pkgCde_Nms_data.get(pkg_cdes_data.get(i)));
	                        bestpackage_gridview_sixmonths_data2_item.addView(bestpackage_gridview_sixmonths_data2_desc_black);
	                    }
	                    ((LinearLayout) findViewById(R.id.bestpackage_gridview_sixmonths_data2)).removeAllViews();
	                    ((LinearLayout) findViewById(R.id.bestpackage_gridview_sixmonths_data2))
	                            .addView(bestpackage_gridview_sixmonths_data2_item);
	                    
	                    // *白色區塊產生*//
	                    ((LinearLayout) findViewById(R.id.hsgridview_data2)).removeAllViews();

	                    // Price cells for data. The red or blue choice compares against the data
	                    // bill.
	                    for (int i = 0; i < month_data.size(); i++) {
	                        LinearLayout bestpackage_gridview_sixmonths_data2_desc_item = (LinearLayout) LayoutInflater
	                                .from(BestPackage.this).inflate(R.layout.bestpackage_gridview_sixmonths_view2_item,
	                                        null);
	                        ((TextView) bestpackage_gridview_sixmonths_data2_desc_item.findViewById(R.id.item_orange))
	                                .setText(month_data.get(i));
	                        for (int j = 0; j < pkg_cdes_data.size(); j++) {
	                            LinearLayout bestpackage_gridview_sixmonths_data2_desc_white = (LinearLayout) LayoutInflater
	                                    .from(BestPackage.this).inflate(
	                                            R.layout.bestpackage_gridview_sixmonths_view2_desc_white, null);
	                            int amount = 0;
	                            if (pkg_prs_data.get(i).get(pkg_cdes_data.get(j)) != null) {
	                                amount = (int) Math.floor(pkg_prs_data.get(i).get(pkg_cdes_data.get(j)));
	                            }
	                            if (po_bill_amt_data.get(i) != null) {
	                                if (amount > po_bill_amt_data.get(i)) {
	                                    bestpackage_gridview_sixmonths_data2_desc_white = (LinearLayout) LayoutInflater
	                                            .from(BestPackage.this)
	                                            .inflate(
	                                                    R.layout.bestpackage_gridview_sixmonths_view2_desc_white_red_word,
	                                                    null);
	                                } else {
	                                    bestpackage_gridview_sixmonths_data2_desc_white = (LinearLayout) LayoutInflater
	                                            .from(BestPackage.this).inflate(
	                                                    R.layout.bestpackage_gridview_sixmonths_view2_desc_white_blue_word,
	                                                    null);
	                                }
	                            }
	                            if (bestGprsPkg_cde.equals(pkg_cdes_data.get(j))) {
	                                ((TextView) bestpackage_gridview_sixmonths_data2_desc_white
	                                        .findViewById(R.id.item_white)).setBackgroundResource(R.drawable.gridview_yellow);
	                            }
	                            // In the data grid, zero prices show as an empty string.
	                            String str_amount = "";
	                            if (amount != 0) {
	                                str_amount = amount + "";
	                            }
	                            ((TextView) bestpackage_gridview_sixmonths_data2_desc_white
	                                    .findViewById(R.id.item_white)).setText(str_amount);
	                            bestpackage_gridview_sixmonths_data2_desc_item
	                                    .addView(bestpackage_gridview_sixmonths_data2_desc_white);
	                        }
	                        ((LinearLayout) findViewById(R.id.hsgridview_data2))
	                                .addView(bestpackage_gridview_sixmonths_data2_desc_item);
	                    }
	                    
	                    // *綜合*//
	                    LinearLayout bestpackage_gridview_sixmonths_data2_desc_item_total = (LinearLayout) LayoutInflater
	                            .from(BestPackage.this).inflate(R.layout.bestpackage_gridview_sixmonths_view2_item, null);
	                    ((TextView) bestpackage_gridview_sixmonths_data2_desc_item_total.findViewById(R.id.item_orange))
	                            .setText(R.string.bestpkg_sixmonths_content11);
	                    // Totals row for data, summing floored prices per code.
	                    for (int i = 0; i < pkg_cdes_data.size(); i++) {
	                        LinearLayout bestpackage_gridview_sixmonths_data2_desc_white = (LinearLayout) LayoutInflater
	                                .from(BestPackage.this).inflate(R.layout.bestpackage_gridview_sixmonths_view2_desc_white,
	                                        null);
	                        int totalAmount = 0;
	                        for (int j = 0; j < month_data.size(); j++) {
	                            int amount = 0;
	                            if (pkg_prs_data.get(j).get(pkg_cdes_data.get(i)) != null) {
	                                amount = (int) Math.floor(pkg_prs_data.get(j).get(pkg_cdes_data.get(i)));
	                            }
	                            totalAmount += amount;
	                        }
	                        ((TextView) bestpackage_gridview_sixmonths_data2_desc_white.findViewById(R.id.item_white))
	                                .setText("" + totalAmount);
	                        if (bestGprsPkg_cde.equals(pkg_cdes_data.get(i))) {
	                            ((TextView) bestpackage_gridview_sixmonths_data2_desc_white.findViewById(R.id.item_white))
	                                    .setBackgroundResource(R.drawable.gridview_yellow);
	                        }
	                        bestpackage_gridview_sixmonths_data2_desc_item_total
	                                .addView(bestpackage_gridview_sixmonths_data2_desc_white);
	                    }
	                    ((LinearLayout) findViewById(R.id.hsgridview_data2))
	                            .addView(bestpackage_gridview_sixmonths_data2_desc_item_total);
	                    // *line chart *//
	                    if (mLineBmp02 != null) {
	                        // Same sizing as the voice chart.
	                        LinearLayout linechart_data = (LinearLayout) findViewById(R.id.linechart_data);
	                        ((ImageView) linechart_data.findViewById(R.id.linechart)).setLayoutParams(new LinearLayout.LayoutParams(
	                                (int) (display.getWidth() * 0.9), (int) (display.getHeight() * 0.33)));
	                        ((ImageView) linechart_data.findViewById(R.id.linechart)).setImageBitmap(mLineBmp02);
	                        linechart_data.findViewById(R.id.legend_c1).setBackgroundColor(
	                                Color.parseColor("#" + color_b_line));
	                        ((TextView) linechart_data.findViewById(R.id.legend_1))
	                                .setText(R.string.bestpkg_sixmonths_content14);
	                        linechart_data.findViewById(R.id.legend_c2).setBackgroundColor(
	                                Color.parseColor("#" + color_g_line));
	                        ((TextView) linechart_data.findViewById(R.id.legend_2))
	                                .setText(R.string.bestpkg_sixmonths_content15);
	                        linechart_data.findViewById(R.id.legend_c3).setBackgroundColor(
	                                Color.parseColor("#" + color_p_line));
	                        ((TextView) linechart_data.findViewById(R.id.legend_3)).setText(month_data.size()
	                                + getString(R.string.bestpkg_sixmonths_content16));
	                    }
	                    // Reveals the summary and expands all four of its sections.
	                    findViewById(R.id.content_sixmonths).setVisibility(View.VISIBLE);
	                    findViewById(R.id.desc).setVisibility(View.VISIBLE);
	                    toggleSixmonthChartData(true);
	                    toggleSixmonthChartVoice(true);
	                    toggleSixmonthData(true);
	                    toggleSixmonthVoice(true);
	                    
	                } else {
	                    // Both validation failures return home through errorAlert(true), while the
	                    // catch below uses errorAlert(false) and retries instead.
	                    errorAlert(true);
	                }
	            } else {
	                errorAlert(true);
	            }
	            
	        } catch (Exception ex) {
	            ex.printStackTrace();
	            // Parse or view errors lead to errorAlert(false), which reruns init.
	            errorAlert(false);
	        } finally {
	            myDialog.dismiss();
	        }
	        super.handleMessage(msg);
        }
    };

	// builds the six-month voice and data comparison views and line charts
	Handler getAllMonthsDataHandler = new Handler() {

		// Self-contained summary renderer. It parses result3 into local collections that hide the
		// same-named fields, so nothing it builds persists. It also computes and downloads both
		// line charts inside handleMessage, on this Handler's thread.
		@Override
		public void handleMessage(Message msg) {

			try {

				// The early returns still pass through finally, so the dialog closes, but
				// super.handleMessage is skipped.
				if (ermessage3.equals("no") || result3 == null) {
					errorAlert(true);
					return;
				}

				if (!result3.has("ret_code")|| !result3.getString("ret_code").equals("0")) {
					errorAlert(true);
					return;
				}
				
				if (result == null) {
					result = result3;
				}

				// init variable
				int j = 0, i = 0;
				// div is the step used to grow maxY, rangeY is the axis tick step, and indexY
				// walks through the tick positions.
				int div = 1;
				float rangeY = 0, indexY = 0;
				int minY = 0, maxY = 0;
				// Both start at 0, so only a negative bill can move the axis bottom below zero.
				float max_voice_3m = 0;
				float min_voice_3m = 0;
				int minsAvgAmount_voice = 999999, minsAvgAmount_data = 999999;

				// voic & data
				SparseArray<String> month_voice = new SparseArray<String>();
				// These locals hide the fields of the same names for the rest of this method.
				SparseArray<Float> po_bill_amt_voice = new SparseArray<Float>();
				SparseArray<String> po_recmmd_pkg_voice = new SparseArray<String>();
				SparseArray<String> po_recmmd_pkg_nm_voice = new SparseArray<String>();
				SparseArray<Float> po_recmmd_pkg_pr_voice = new SparseArray<Float>();
				SparseArray<String> pkg_cdes_voice = new SparseArray<String>();
				SparseArray<Integer> avgAmounts_voice = new SparseArray<Integer>();
				TreeMap<String, String> pkgCde_Nms_voice = new TreeMap<String, String>();
				TreeMap<String, String> pkgCde_Fee_voice = new TreeMap<String, String>();
				SparseArray<HashMap<String, Float>> pkg_prs_voice = new SparseArray<HashMap<String, Float>>();
				SparseArray<String> month_data = new SparseArray<String>();
				SparseArray<Float> po_bill_amt_data = new SparseArray<Float>();
				SparseArray<String> po_recmmd_pkg_data = new SparseArray<String>();
				SparseArray<String> po_recmmd_pkg_nm_data = new SparseArray<String>();
				SparseArray<Float> po_recmmd_pkg_pr_data = new SparseArray<Float>();
				SparseArray<String> pkg_cdes_data = new SparseArray<String>();
				SparseArray<Integer> avgAmounts_data = new SparseArray<Integer>();
				TreeMap<String, String> pkgCde_Nms_data = new TreeMap<String, String>();
				TreeMap<String, String> pkgCde_Fee_data = new TreeMap<String, String>();
				SparseArray<HashMap<String, Float>> pkg_prs_data = new SparseArray<HashMap<String, Float>>();

				// init voice
				JSONArray jsons = result3.getJSONArray("voice");
				// Same parsing rules as the other summary code: missing keys fall back to empty
				// strings, and a missing or unparsable price throws.
				for (i = 0; i < jsons.length(); i++) {
					JSONObject jo = jsons.getJSONObject(i);

					// month for 6 months
					String month = "";
					if (jo.has("month")) {
						month = jo.getString("month");
					}
					month_voice.put(i, month);

					String po_recmmd_pkg = "";
					if (jo.has("po_recmmd_pkg")) {
						po_recmmd_pkg = jo.getString("po_recmmd_pkg");
					}
					po_recmmd_pkg_voice.put(i, po_recmmd_pkg);

					String po_recmmd_pkg_nm = "";
					if (jo.has("po_recmmd_pkg_nm")) {
						po_recmmd_pkg_nm = jo.getString("po_recmmd_pkg_nm");
					}
					po_recmmd_pkg_nm_voice.put(i, po_recmmd_pkg_nm);

					// pkg_prs
					HashMap<String, Float> sub_pkg_prs_voice = new HashMap<String, Float>();
					// A missing po_pkg_cur array throws from getJSONArray and ends in the catch.
					JSONArray po_pkg_curs = jo.getJSONArray("po_pkg_cur");
					for (j = 0; j < po_pkg_curs.length(); j++) {
						JSONObject po_pkg_cur = po_pkg_curs.getJSONObject(j);

						String pkg_cde = "";
						if (po_pkg_cur.has("pkg_cde")) {
							pkg_cde = po_pkg_cur.getString("pkg_cde");
						}

						String pkg_nm = "";
						if (po_pkg_cur.has("pkg_nm")) {
							pkg_nm = po_pkg_cur.getString("pkg_nm");
						}
						pkgCde_Nms_voice.put(pkg_cde, pkg_nm);

						String str_pkg_pr = "";
						if (po_pkg_cur.has("pkg_pr")) {
							str_pkg_pr = po_pkg_cur.getString("pkg_pr");
						}
						float pkg_pr = Float.parseFloat(str_pkg_pr);
						sub_pkg_prs_voice.put(pkg_cde, pkg_pr);
						if (pkg_cde.equals(po_recmmd_pkg)) {
							po_recmmd_pkg_pr_voice.put(i, pkg_pr);
						}

						String baseFee = "";
						if (po_pkg_cur.has("pkg_bl")) {
							baseFee = po_pkg_cur.getString("pkg_bl");
						}
						if (!baseFee.equals("")) {
							pkgCde_Fee_voice.put(pkg_cde, baseFee);
						}
					}
					pkg_prs_voice.put(i, sub_pkg_prs_voice);

					// pkg_cdes
					Set<String> set = pkgCde_Nms_voice.keySet();
					// The code list is rebuilt from key 0 after each month, from the sorted
					// TreeMap.
					Iterator<String> it = set.iterator();
					int h = 0;
					while (it.hasNext()) {
						String s = it.next();
						pkg_cdes_voice.put(h++, s);
					}
				}

				// init data
				jsons = result3.getJSONArray("data");
				// Ends up with the last data entry's description.
				String po_subscr_package_dscr = "";
				for (i = 0; i < jsons.length(); i++) {
					JSONObject jo = jsons.getJSONObject(i);

					// month for 6 months
					String month = "";
					if (jo.has("month")) {
						month = jo.getString("month");
					}
					month_data.put(i, month);

					String po_best_subscr_package = "";
					if (jo.has("po_best_subscr_package")) {
						po_best_subscr_package = jo
								.getString("po_best_subscr_package");
					}
					po_recmmd_pkg_data.put(i, po_best_subscr_package);

					String po_best_subscr_package_dscr = "";
					if (jo.has("po_best_subscr_package_dscr")) {
						po_best_subscr_package_dscr = jo
								.getString("po_best_subscr_package_dscr");
					}
					po_recmmd_pkg_nm_data.put(i, po_best_subscr_package_dscr);

					if (jo.has("po_subscr_package_dscr")) {
						po_subscr_package_dscr = jo
								.getString("po_subscr_package_dscr");
					} else {
						po_subscr_package_dscr = "";
					}

					// pkg_prs
					HashMap<String, Float> sub_pkg_prs_data = new HashMap<String, Float>();
					JSONArray po_pkg_curs = jo.getJSONArray("po_pkg_cur");
					for (j = 0; j < po_pkg_curs.length(); j++) {
						JSONObject po_pkg_cur = po_pkg_curs.getJSONObject(j);

						String pkg_cde = "";
						if (po_pkg_cur.has("vc_col_01")) {
							pkg_cde = po_pkg_cur.getString("vc_col_01");
						}

						String pkg_nm = "";
						if (po_pkg_cur.has("vc_col_02")) {
							pkg_nm = po_pkg_cur.getString("vc_col_02");
						}
						pkgCde_Nms_data.put(pkg_cde, pkg_nm);

						String str_pkg_pr = "";
						if (po_pkg_cur.has("n_col_02")) {
							str_pkg_pr = po_pkg_cur.getString("n_col_02");
						}
						float pkg_pr = Float.parseFloat(str_pkg_pr);
						sub_pkg_prs_data.put(pkg_cde, pkg_pr);
						if (pkg_cde.equals(po_best_subscr_package)) {
							po_recmmd_pkg_pr_data.put(i, pkg_pr);
						}

						String baseFee = "";
						if (po_pkg_cur.has("n_col_01")) {
							baseFee = po_pkg_cur.getString("n_col_01");
						}
						if (!baseFee.equals("")) {
							pkgCde_Fee_data.put(pkg_cde, baseFee);
						}
					}
					pkg_prs_data.put(i, sub_pkg_prs_data);

					// pkg_cdes
					Set<String> set = pkgCde_Nms_data.keySet();
					Iterator<String> it = set.iterator();
					int h = 0;
					while (it.hasNext()) {
						String s = it.next();
						pkg_cdes_data.put(h++, s);
					}

					// Bill block for month i. A failure only leaves key i unset.
					try {
						// po_bill_amt
						JSONObject opk_bill_amt = jo.getJSONObject("opk_bill_amt");
						JSONArray po_bill_curs = opk_bill_amt.getJSONArray("po_bill_cur");
						JSONObject po_bill_cur = po_bill_curs.getJSONObject(0);

						float int_voice_amt = Float.parseFloat(po_bill_cur.getString("voice_amt"));
						po_bill_amt_voice.put(i, int_voice_amt);

						float int_data_amount = Float.parseFloat(po_bill_cur.getString("data_amt"));
						po_bill_amt_data.put(i, int_data_amount);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// -------------------voice--------------------------
				// calculate the average of all month for each recommended pkg
				// cde
				for (i = 0; i < pkg_cdes_voice.size(); i++) {
					// Average over the months offering the code. Every code comes from at least
					// one month, so count is never 0 here.
					float allMonthsAmount = 0;
					int count = 0;
					for (j = 0; j < month_voice.size(); j++) {
						if (pkg_prs_voice.get(j).get(pkg_cdes_voice.get(i)) != null) {
							float tmpFloat = pkg_prs_voice.get(j).get(
									pkg_cdes_voice.get(i));
							count++;
							allMonthsAmount += tmpFloat;
						}
					}
					avgAmounts_voice.put(i, (int) (allMonthsAmount / count));
				}

				// take out pkg cde with min avg amount
				for (i = 0; i < avgAmounts_voice.size(); i++) {
					// Strict comparison keeps the earliest code among equal averages.
					if (avgAmounts_voice.get(i) < minsAvgAmount_voice) {
						minsAvgAmount_voice = avgAmounts_voice.get(i);
						bestPriPkg_cde = pkg_cdes_voice.get(i);
					}
				}

				// ---------------------
				// -------
				// Top View
				// -------
				// ---------------------
				LinearLayout recomm_sixmonths = (LinearLayout) findViewById(R.id.recomm_sixmonths);

				// Title
				TextView tv = (TextView) (((TextView) recomm_sixmonths
						.findViewById(R.id.recom_title)));
				// 近六個月
				tv.setText("近 " + month_voice.size() + " \n個月");

				// Desc1
				String strPrimaryDesc = bundle.getString("strPrimaryDesc");
				((TextView) recomm_sixmonths.findViewById(R.id.recom_desc1_1))
						.setText(strPrimaryDesc);
				((TextView) recomm_sixmonths.findViewById(R.id.recom_desc1_2))
						.setText(pkgCde_Nms_voice.get(bestPriPkg_cde));

				// Desc2
				((TextView) recomm_sixmonths.findViewById(R.id.recom_desc2_1))
						.setText(po_subscr_package_dscr);

				// ---------------------
				// -------
				// Middle View
				// -------
				// ---------------------
				String sixmonths_item_text = month_voice.size()
						+ getString(R.string.bestpkg_sixmonths_content6);
				// Header text of the voice grid.
				LinearLayout voicegridview1_items = (LinearLayout) findViewById(R.id.voicegridview1_items);
				((TextView) voicegridview1_items
						.findViewById(R.id.sixmonths_item_text))
						.setText(sixmonths_item_text);

				(((LinearLayout) findViewById(R.id.hsgridview_voice1)))
						.removeAllViews();
				// One column per month.
				for (i = 0; i < month_voice.size(); i++) {
					LinearLayout gridView = (LinearLayout) LayoutInflater.from(
							BestPackage.this).inflate(
							R.layout.bestpackage_gridview_sixmonths_view1_descs,
							null);
					((TextView) gridView.findViewById(R.id.month))
							.setText(month_voice.get(i));
					((TextView) gridView.findViewById(R.id.sixmonths_best_pkg))
							.setText(pkgCde_Nms_voice.get(bestPriPkg_cde));
					// Floored bill, skipped when the month has none.
					if (po_bill_amt_voice.get(i) != null) {
						((TextView) gridView.findViewById(R.id.cur_billing))
								.setText(Integer.toString(
										(int) Math.floor(po_bill_amt_voice
												.get(i))).toString());
					}
					((TextView) gridView.findViewById(R.id.onemonth_best_pkg))
							.setText(po_recmmd_pkg_nm_voice.get((i)));
					(((LinearLayout) findViewById(R.id.hsgridview_voice1)))
							.addView(gridView);
				}

				// --------------------------------------------------------------------------------

				LinearLayout bestpackage_gridview_sixmonths_voice2_item = (LinearLayout) LayoutInflater
						.from(BestPackage.this).inflate(
								R.layout.bestpackage_gridview_sixmonths_view2_item,
								null);

				TextView tv_item = (TextView) (((TextView) bestpackage_gridview_sixmonths_voice2_item
						.findViewById(R.id.item_orange)));
				tv_item.setText(R.string.bestpkg_sixmonths_content10);

				// One name cell per code.
				for (int p = 0; p < pkg_cdes_voice.size(); p++) {
					LinearLayout bestpackage_gridview_sixmonths_voice2_desc_black = (LinearLayout) LayoutInflater
							.from(BestPackage.this)
							.inflate(
									R.layout.bestpackage_gridview_sixmonths_view2_desc_black,
									null);
					((TextView) bestpackage_gridview_sixmonths_voice2_desc_black
							.findViewById(R.id.item_black))
							.setText(pkgCde_Nms_voice.get(pkg_cdes_voice.get(p)));
					bestpackage_gridview_sixmonths_voice2_item
							.addView(bestpackage_gridview_sixmonths_voice2_desc_black);
				}

				(((LinearLayout) findViewById(R.id.bestpackage_gridview_sixmonths_voice2)))
						.removeAllViews();
				((LinearLayout) findViewById(R.id.bestpackage_gridview_sixmonths_voice2))
						.addView(bestpackage_gridview_sixmonths_voice2_item);
				(((LinearLayout) findViewById(R.id.hsgridview_voice2)))
						.removeAllViews();

				// Month columns of prices.
				for (i = 0; i < month_voice.size(); i++) {
					LinearLayout bestpackage_gridview_sixmonths_voice2_desc_item = (LinearLayout) LayoutInflater
							.from(BestPackage.this)
							.inflate(
									R.layout.bestpackage_gridview_sixmonths_view2_item,
									null);

					TextView tv_item_desc = (TextView) (((TextView) bestpackage_gridview_sixmonths_voice2_desc_item
							.findViewById(R.id.item_orange)));
					tv_item_desc.setText(month_voice.get(i));

					for (j = 0; j < pkg_cdes_voice.size(); j++) {
						LinearLayout bestpackage_gridview_sixmonths_voice2_desc_white = (LinearLayout) LayoutInflater
								.from(BestPackage.this)
								.inflate(
										R.layout.bestpackage_gridview_sixmonths_view2_desc_white,
										null);

						int amount = 0;
						// The null check avoids unboxing a missing Float.
						if (pkg_prs_voice.get(i).get(pkg_cdes_voice.get(j)) != null) {
							amount = (int) Math.floor(pkg_prs_voice.get(i).get(
									pkg_cdes_voice.get(j)));
						}

						// Red when the package costs more than the bill, blue otherwise.
						if ((po_bill_amt_voice.get(i) != null)) {
							if (amount > po_bill_amt_voice.get(i)) {
								bestpackage_gridview_sixmonths_voice2_desc_white = (LinearLayout) LayoutInflater
										.from(BestPackage.this)
										.inflate(
												R.layout.bestpackage_gridview_sixmonths_view2_desc_white_red_word,
												null);
							} else {
								bestpackage_gridview_sixmonths_voice2_desc_white = (LinearLayout) LayoutInflater
										.from(BestPackage.this)
										.inflate(
												R.layout.bestpackage_gridview_sixmonths_view2_desc_white_blue_word,
												null);
							}
						}

						if (bestPriPkg_cde.equals(pkg_cdes_voice.get(j))) {
							((TextView) bestpackage_gridview_sixmonths_voice2_desc_white
									.findViewById(R.id.item_white))
									.setBackgroundResource(R.drawable.gridview_yellow);
						}
						// Zero is shown as a single space.
						String str_amount = " ";
						if (amount != 0) {
							str_amount = Integer.toString(amount).toString();
						}
						((TextView) bestpackage_gridview_sixmonths_voice2_desc_white
								.findViewById(R.id.item_white))
								.setText(str_amount);
						bestpackage_gridview_sixmonths_voice2_desc_item
								.addView(bestpackage_gridview_sixmonths_voice2_desc_white);

					}

					(((LinearLayout) findViewById(R.id.hsgridview_voice2)))
							.addView(bestpackage_gridview_sixmonths_voice2_desc_item);
				}

				LinearLayout bestpackage_gridview_sixmonths_voice2_desc_item_total = (LinearLayout) LayoutInflater
						.from(BestPackage.this).inflate(
								R.layout.bestpackage_gridview_sixmonths_view2_item,
								null);
				TextView tv_item_desc = (TextView) (((TextView) bestpackage_gridview_sixmonths_voice2_desc_item_total
						.findViewById(R.id.item_orange)));
				tv_item_desc.setText(R.string.bestpkg_sixmonths_content11);
				for (i = 0; i < pkg_cdes_voice.size(); i++) {
					LinearLayout bestpackage_gridview_sixmonths_voice2_desc_white = (LinearLayout) LayoutInflater
							.from(BestPackage.this)
							.inflate(
									R.layout.bestpackage_gridview_sixmonths_view2_desc_white,
									null);

					// Per-code totals over all months.
					int tmp_amount = 0;
					int total_amount = 0;
					for (j = 0; j < month_voice.size(); j++) {
						tmp_amount = 0;
						if (pkg_prs_voice.get(j).get(pkg_cdes_voice.get(i)) != null) {
							tmp_amount = (int) Math.floor(pkg_prs_voice.get(j)
									.get(pkg_cdes_voice.get(i)));
						}
						total_amount += tmp_amount;
					}

					((TextView) bestpackage_gridview_sixmonths_voice2_desc_white
							.findViewById(R.id.item_white)).setText(Integer
							.toString(total_amount).toString());
					if (bestPriPkg_cde.equals(pkg_cdes_voice.get(i))) {
						((TextView) bestpackage_gridview_sixmonths_voice2_desc_white
								.findViewById(R.id.item_white))
								.setBackgroundResource(R.drawable.gridview_yellow);
					}
					bestpackage_gridview_sixmonths_voice2_desc_item_total
							.addView(bestpackage_gridview_sixmonths_voice2_desc_white);
				}
				(((LinearLayout) findViewById(R.id.hsgridview_voice2)))
						.addView(bestpackage_gridview_sixmonths_voice2_desc_item_total);

				// line chart
				String chd_b_voice = "t:-1,";
				// The series strings use the chart service's text encoding: the first starts with
				// "t:", later series with the '|' separator. Each begins with -1, a gap at x
				// position 0, so the months plot at positions 1 to 6.
				String chd_p_voice = "|-1,";
				String chd_g_voice = "|-1,";
				// chxl collects the month labels, chxp the y tick positions, and the three chm
				// strings the value labels for each series.
				String chxl_voice = "";
				String chxp_voice = "";
				String chm_tb_voice = "";
				String chm_tp_voice = "";
				String chm_tg_voice = "";
				// select min or max
				for (i = 0; i < po_bill_amt_voice.size(); i++) {
					// Largest bill among the months that have one.
					if (po_bill_amt_voice.get(i) != null) {
						if (po_bill_amt_voice.get(i) > max_voice_3m) {
							max_voice_3m = po_bill_amt_voice.get(i);
						}
					}
				}
				// Smallest bill, never above 0 because the minimum starts at 0.
				for (i = 0; i < po_bill_amt_voice.size(); i++) {
					if (po_bill_amt_voice.get(i) != null) {
						if (po_bill_amt_voice.get(i) < min_voice_3m) {
							min_voice_3m = po_bill_amt_voice.get(i);
						}
					}
				}
				// The best package's monthly prices also count toward the maximum, so its line
				// fits inside the axis.
				for (i = 0; i < pkg_prs_voice.size(); i++) {
					if(pkg_prs_voice.get(i).get(bestPriPkg_cde)!=null){
						if (pkg_prs_voice.get(i).get(bestPriPkg_cde) > max_voice_3m) {
							max_voice_3m = pkg_prs_voice.get(i).get(bestPriPkg_cde);
						}
					}
				}
				// final maxY
				while (maxY <= max_voice_3m) {
					if (max_voice_3m > 1000) {
						div = 250;
					} else if (max_voice_3m > 100) {
						div = 100;
					} else {
						div = 10;
					}
					maxY = maxY + div;
				}

				// chxp
				if (maxY > 1000) {
					// The tick step follows maxY, not the maximum: a maximum of 100 gives maxY 110
					// and a single tick at 100.
					rangeY = 250;
				} else if (maxY > 100) {
					rangeY = 100;
				} else {
					rangeY = 10;
				}
				indexY = rangeY;

				int range_voice = 0;
				int yappend = 0;

				// A negative minimum extends the axis below zero. Example: -50 with a step of 100
				// takes the first branch, so minY is -100 and ticks at -100 and 0 are added.
				if (min_voice_3m < 0) {
					if (rangeY > 0 - min_voice_3m) {
						minY = (int) (0 - rangeY);
						chxp_voice += "," + minY + ",0";
					} else {
						yappend = (int) ((min_voice_3m / rangeY) + 1);
						for (i = yappend; i <= 0; i = i + 1) {
							chxp_voice += "," + (0 - i * rangeY);
						}
					}
					yappend = ((int) (min_voice_3m / rangeY)) + 1;

					minY = (int) (0 - (yappend * rangeY));
					range_voice = maxY - minY;
				} else {
					// With no negative bill, minY stays 0 and the range equals maxY.
					range_voice = maxY;
				}

				boolean flag = true;
				// Adds tick positions from one step up to maxY. Example: maxY 500 with step 100
				// adds 100.0, 200.0, 300.0, 400.0 and finally 500.0; the floats print with '.0'.
				while (flag) {
					if (maxY - indexY >= rangeY) {
						chxp_voice += "," + indexY;
						indexY = indexY + rangeY;
					} else {
						chxp_voice += "," + indexY;
						flag = false;
					}
				}

				// chg
				String chg_voice = Float.toString(((float) Math.round((rangeY
						/ range_voice * 100) * 100) / 100));

				// factch string(chxl,chd)
				// sixmonth
				String line_g = "";
				// line_g and line_p keep the last point written. A month without a value repeats
				// the previous point, or adds nothing if no value has been seen yet.
				String line_p = "";

				for (i = 0; i < month_voice.size(); i++) {
					// array
					chxl_voice += month_voice.get(i) + "|";
					// data
					if (po_bill_amt_voice.get(i) != null) {
						// Each value becomes a percentage of the axis span with two decimals. A
						// bill of 450 with minY 0 and range 500 gives 0.9 × 100 = 90.0.
						chd_b_voice += Float
								.toString((float) Math
										.round((po_bill_amt_voice.get(i) - minY)
												/ range_voice * 100 * 100) / 100)
								+ ",";
					} else {
						// -1 leaves a gap in the bill line for a month without a bill.
						chd_b_voice += "-1,";
					}

					// Series 1 plots the number that starts the month's recommended package name.
					// The text before the keyword below is parsed as a float, so the name has to
					// contain the keyword and begin with a number.
					if (po_recmmd_pkg_pr_voice.get(i) != null) {
						String oneMonthBestPkgNm = po_recmmd_pkg_nm_voice
								.get(i);
						String keyWord = "型以秒計費";
						oneMonthBestPkgNm = oneMonthBestPkgNm.substring(0,
								oneMonthBestPkgNm.indexOf(keyWord));
						line_g = Float
								.toString((float) Math.round((Float.parseFloat(oneMonthBestPkgNm) - minY)
										/ range_voice * 100 * 100) / 100)
								+ ",";
						chd_g_voice += line_g;
					} else {
						chd_g_voice += line_g;
					}

					// Series 2 plots the best package's base fee for each month in which that
					// package is offered: a horizontal line at one value.
					if (pkg_prs_voice.get(i).get(bestPriPkg_cde) != null) {
						line_p = Float
								.toString((float) Math.round((Float.parseFloat(pkgCde_Fee_voice
										.get(bestPriPkg_cde)) - minY)
										/ range_voice * 100 * 100) / 100)
								+ ",";
						chd_p_voice += line_p;
					} else {
						chd_p_voice += line_p;
					}
				}

				// add
				for (i = month_voice.size(); i < 6; i++) {
					// Pads every series and the label list to six months so the x positions stay
					// fixed.
					chd_b_voice += "-1,";
					chd_g_voice += "-1,";
					chd_p_voice += "-1,";
					chxl_voice += "|";
				}

				// chm_t
				String color_b = color_b_line;
				// These locals hide the pie colour fields, so from here on color_b, color_p and
				// color_g mean the line colours, including in the data chart further down.
				String color_p = color_p_line;
				String color_g = color_g_line;
				// Label text carried over from an earlier month when the current one has no value.
				String tag_g = "";
				String tag_p = "";

				for (i = 0; i < month_voice.size(); i++) {
					if (po_bill_amt_voice.get(i) != null) {
						// A value label of the form |t<text>,<colour>,<series>,<point>,<size>.
						// point is i + 1 because point 0 is the leading gap, and 14 is the label
						// size.
						chm_tb_voice += "|t"
								+ (int) Math.floor(po_bill_amt_voice
										.get(i)) + ",";
					} else {
						chm_tb_voice += "|t" + ",";
					}

					chm_tb_voice += color_b_line + "" + ",0," + (i + 1) + ",14";
					// color_g
					if (po_recmmd_pkg_pr_voice.get(i) != null) {
						String oneMonthBestPkgNm = po_recmmd_pkg_nm_voice
								.get(i);
						tag_g = oneMonthBestPkgNm.substring(0,
								oneMonthBestPkgNm.indexOf("型以秒計費"));
					}
					// The series 1 label repeats tag_g, which holds the last parsed number.
					chm_tg_voice += "|t" + tag_g + "" + "," + color_g
							+ ",1," + (i + 1) + ",14";
					// color_p
					if (pkg_prs_voice.get(i).get(bestPriPkg_cde) != null) {
						tag_p = pkgCde_Fee_voice.get(bestPriPkg_cde);
					}
					// The series 2 label shows the best package's base fee text.
					chm_tp_voice += "|t" + tag_p + "" + "," + color_p
							+ ",2,"+ (i + 1) + ",14";
				}

				// x and y axes, and chxr sets the y axis from minY to maxY. In chg, 14.3 is about
				// 100/7, one step between eight evenly spaced x positions. chg_voice is the tick
				// step as a percentage of the span with two decimals: step 100 over range 500
				// gives 20.0.
				String urlRqsLine1 = CustomerParam.urlGoogleChart + urllcApi
						+ "&chxt=x,y" + "&chxr=1," + minY + "," + maxY
						+ "|2,0,70" + "&chxp=1" + chxp_voice + "&chg=14.3,"
						+ chg_voice;
				// The label list starts with an empty label for the leading gap point.
				urlRqsLine1 += "&chxl=0:||" + chxl_voice + "&chco=" + color_b
						+ "," + color_g + "," + color_p + "&chd=";

				// Each series ends with another -1, giving eight points: the leading gap, six
				// months (padded) and a trailing gap.
				urlRqsLine1 += chd_b_voice + "-1" + chd_g_voice + "-1"
						+ chd_p_voice + "-1";
				// Circle markers of size 6 on points 1 to 6 of each series, drawn in the series
				// colour.
				urlRqsLine1 += "&chls=3,1,0|3,1,0|3,1,0&chm=o," + color_b
						+ ",0,1,6|" + "o," + color_b + ",0,2,6|" + "o,"
						+ color_b + ",0,3,6|" + "o," + color_b + ",0,4,6|"
						+ "o," + color_b + ",0,5,6|" + "o," + color_b
						+ ",0,6,6|";

				urlRqsLine1 += "o," + color_g + ",1,1,6|" + "o," + color_g
						+ ",1,2,6|" + "o," + color_g + ",1,3,6|" + "o,"
						+ color_g + ",1,4,6|" + "o," + color_g + ",1,5,6|"
						+ "o," + color_g + ",1,6,6|";

				urlRqsLine1 += "o," + color_p + ",2,1,6|" + "o," + color_p
						+ ",2,2,6|" + "o," + color_p + ",2,3,6|" + "o,"
						+ color_p + ",2,4,6|" + "o," + color_p + ",2,5,6|" + "o,"
						+ color_p + ",2,6,6"+ chm_tb_voice + chm_tg_voice + chm_tp_voice;

				Log.d("csapp", "urlRqsLine1=" + urlRqsLine1);

				// loadChart
				Bitmap bmLine1 = loadChart(urlRqsLine1);
				// A failed download leaves the voice chart area as it was. The grid above is
				// already filled.
				if (bmLine1 != null) {
					LinearLayout linechart_voice = (LinearLayout) findViewById(R.id.linechart_voice);

					((ImageView) linechart_voice.findViewById(R.id.linechart))
							.setLayoutParams(new LinearLayout.LayoutParams(
									(int) (display.getWidth() * 0.9),
									(int) (display.getHeight() * 0.33)));
					((ImageView) linechart_voice.findViewById(R.id.linechart))
							.setImageBitmap(bmLine1);

					// Legend
					// b_line
					linechart_voice.findViewById(R.id.legend_c1)
							.setBackgroundColor(
									Color.parseColor("#" + color_b_line));
					((TextView) (linechart_voice.findViewById(R.id.legend_1)))
							.setText(R.string.bestpkg_sixmonths_content2_1);
					// g_line
					linechart_voice.findViewById(R.id.legend_c2)
							.setBackgroundColor(
									Color.parseColor("#" + color_g_line));
					((TextView) (linechart_voice.findViewById(R.id.legend_2)))
							.setText(R.string.bestpkg_sixmonths_content2_2);
					// p_line
					linechart_voice.findViewById(R.id.legend_c3)
							.setBackgroundColor(
									Color.parseColor("#" + color_p_line));
					((TextView) (linechart_voice.findViewById(R.id.legend_3)))
							.setText(month_voice.size()
									+ getString(R.string.bestpkg_sixmonths_content2_3));
				}

				// ---------------data-----------------
				// calculate the average of all month for each recommended
				// pkg
				// cde
				for (i = 0; i < pkg_cdes_data.size(); i++) {
					// Same averaging for the data codes.
					float allMonthsAmount = 0;
					int count = 0;
					for (j = 0; j < month_data.size(); j++) {
						if (pkg_prs_data.get(j).get(pkg_cdes_data.get(i)) != null) {
							float tmpFloat = pkg_prs_data.get(j).get(
									pkg_cdes_data.get(i));
							count++;
							allMonthsAmount += tmpFloat;
						}
					}
					avgAmounts_data.put(i, (int) (allMonthsAmount / count));
				}

				// take out pkg cde with min avg amount
				for (i = 0; i < avgAmounts_data.size(); i++) {
					// Picks the data code with the lowest truncated average.
					if (avgAmounts_data.get(i) < minsAvgAmount_data) {
						minsAvgAmount_data = avgAmounts_data.get(i);
						bestGprsPkg_cde = pkg_cdes_data.get(i);
					}
				}
				// bestGprsPkg
				((TextView) recomm_sixmonths.findViewById(R.id.recom_desc2_2))
						.setText(pkgCde_Nms_data.get(bestGprsPkg_cde));

				// Middle
				LinearLayout datagridview1_items = (LinearLayout) findViewById(R.id.datagridview1_items);
				((TextView) datagridview1_items
						.findViewById(R.id.sixmonths_item_text))
						.setText(sixmonths_item_text);

				(((LinearLayout) findViewById(R.id.hsgridview_data1)))
						.removeAllViews();

				// Data month columns.
				for (i = 0; i < month_data.size(); i++) {
					LinearLayout gridView = (LinearLayout) LayoutInflater.from(
							BestPackage.this).inflate(
							R.layout.bestpackage_gridview_sixmonths_view1_descs,
							null);
					((TextView) gridView.findViewById(R.id.month))
							.setText(month_data.get(i));
					((TextView) gridView.findViewById(R.id.sixmonths_best_pkg))
							.setText(pkgCde_Nms_data.get(bestGprsPkg_cde));
					if (po_bill_amt_data.get(i) != null) {
						((TextView) gridView.findViewById(R.id.cur_billing))
								.setText(Integer.toString(
										(int) Math.floor(po_bill_amt_data
												.get(i))).toString());
					}
					((TextView) gridView.findViewById(R.id.onemonth_best_pkg))
							.setText(po_recmmd_pkg_nm_data.get((i)));
					(((LinearLayout) findViewById(R.id.hsgridview_data1)))
							.addView(gridView);
				}

				LinearLayout bestpackage_gridview_sixmonths_data2_item = (LinearLayout) LayoutInflater
						.from(BestPackage.this).inflate(
								R.layout.bestpackage_gridview_sixmonths_view2_item,
								null);

				TextView tv_data_item = (TextView) (((TextView) bestpackage_gridview_sixmonths_data2_item
						.findViewById(R.id.item_orange)));
				tv_data_item.setText(R.string.bestpkg_sixmonths_content10);

				// Data name column.
				for (int p = 0; p < pkg_cdes_data.size(); p++) {
					LinearLayout bestpackage_gridview_sixmonths_data2_desc_black = (LinearLayout) LayoutInflater
							.from(BestPackage.this)
							.inflate(
									R.layout.bestpackage_gridview_sixmonths_view2_desc_black,
									null);
					((TextView) bestpackage_gridview_sixmonths_data2_desc_black
							.findViewById(R.id.item_black))
							.setText(pkgCde_Nms_data.get(pkg_cdes_data.get(p)));
					bestpackage_gridview_sixmonths_data2_item
							.addView(bestpackage_gridview_sixmonths_data2_desc_black);
				}

				(((LinearLayout) findViewById(R.id.bestpackage_gridview_sixmonths_data2)))
						.removeAllViews();
				((LinearLayout) findViewById(R.id.bestpackage_gridview_sixmonths_data2))
						.addView(bestpackage_gridview_sixmonths_data2_item);
				(((LinearLayout) findViewById(R.id.hsgridview_data2)))
						.removeAllViews();

				// Data price cells.
				for (i = 0; i < month_data.size(); i++) {
					LinearLayout bestpackage_gridview_sixmonths_data2_desc_item = (LinearLayout) LayoutInflater
							.from(BestPackage.this)
							.inflate(
									R.layout.bestpackage_gridview_sixmonths_view2_item,
									null);

					TextView tv_data_item_desc = (TextView) (((TextView) bestpackage_gridview_sixmonths_data2_desc_item
							.findViewById(R.id.item_orange)));
					tv_data_item_desc.setText(month_data.get(i));

					for (j = 0; j < pkg_cdes_data.size(); j++) {
						LinearLayout bestpackage_gridview_sixmonths_data2_desc_white = (LinearLayout) LayoutInflater
								.from(BestPackage.this)
								.inflate(
										R.layout.bestpackage_gridview_sixmonths_view2_desc_white,
										null);

						int amount = 0;
						if (pkg_prs_data.get(i).get(pkg_cdes_data.get(j)) != null) {
							amount = (int) Math.floor(pkg_prs_data.get(i).get(
									pkg_cdes_data.get(j)));
						}

						if ((po_bill_amt_data.get(i) != null)) {
							if (amount > po_bill_amt_data.get(i)) {
								bestpackage_gridview_sixmonths_data2_desc_white = (LinearLayout) LayoutInflater
										.from(BestPackage.this)
										.inflate(
												R.layout.bestpackage_gridview_sixmonths_view2_desc_white_red_word,
												null);
							} else {
								bestpackage_gridview_sixmonths_data2_desc_white = (LinearLayout) LayoutInflater
										.from(BestPackage.this)
										.inflate(
												R.layout.bestpackage_gridview_sixmonths_view2_desc_white_blue_word,
												null);
							}
						}

						if (bestGprsPkg_cde.equals(pkg_cdes_data.get(j))) {
							((TextView) bestpackage_gridview_sixmonths_data2_desc_white
									.findViewById(R.id.item_white))
									.setBackgroundResource(R.drawable.gridview_yellow);
						}
						// Zero shows as an empty string in the data grid.
						String str_amount = "";
						if (amount != 0) {
							str_amount = Integer.toString(amount).toString();
						}
						((TextView) bestpackage_gridview_sixmonths_data2_desc_white
								.findViewById(R.id.item_white))
								.setText(str_amount);
						bestpackage_gridview_sixmonths_data2_desc_item
								.addView(bestpackage_gridview_sixmonths_data2_desc_white);

					}

					(((LinearLayout) findViewById(R.id.hsgridview_data2)))
							.addView(bestpackage_gridview_sixmonths_data2_desc_item);
				}

				LinearLayout bestpackage_gridview_sixmonths_data2_desc_item_total = (LinearLayout) LayoutInflater
						.from(BestPackage.this).inflate(
								R.layout.bestpackage_gridview_sixmonths_view2_item,
								null);
				TextView tv_data_item_desc = (TextView) (((TextView) bestpackage_gridview_sixmonths_data2_desc_item_total
						.findViewById(R.id.item_orange)));
				tv_data_item_desc.setText(R.string.bestpkg_sixmonths_content11);
				// Data totals.
				for (i = 0; i < pkg_cdes_data.size(); i++) {
					LinearLayout bestpackage_gridview_sixmonths_data2_desc_white = (LinearLayout) LayoutInflater
							.from(BestPackage.this)
							.inflate(
									R.layout.bestpackage_gridview_sixmonths_view2_desc_white,
									null);

					int tmp_amount = 0;
					int total_amount = 0;
					for (j = 0; j < month_data.size(); j++) {
						tmp_amount = 0;
						if (pkg_prs_data.get(j).get(pkg_cdes_data.get(i)) != null) {
							tmp_amount = (int) Math.floor(pkg_prs_data.get(j)
									.get(pkg_cdes_data.get(i)));
						}
						total_amount += tmp_amount;
					}

					((TextView) bestpackage_gridview_sixmonths_data2_desc_white
							.findViewById(R.id.item_white)).setText(Integer
							.toString(total_amount).toString());
					if (bestGprsPkg_cde.equals(pkg_cdes_data.get(i))) {
						((TextView) bestpackage_gridview_sixmonths_data2_desc_white
								.findViewById(R.id.item_white))
								.setBackgroundResource(R.drawable.gridview_yellow);
					}
					bestpackage_gridview_sixmonths_data2_desc_item_total
							.addView(bestpackage_gridview_sixmonths_data2_desc_white);
				}
				(((LinearLayout) findViewById(R.id.hsgridview_data2)))
						.addView(bestpackage_gridview_sixmonths_data2_desc_item_total);

				// Fresh minimum and maximum for the data chart.
				float max_data_3m = 0;
				float min_data_3m = 0;

				// select min or max
				for (i = 0; i < po_bill_amt_data.size(); i++) {
					if (po_bill_amt_data.get(i) != null) {
						if (po_bill_amt_data.get(i) > max_data_3m) {
							max_data_3m = po_bill_amt_data.get(i);
						}
					}
				}
				for (i = 0; i < po_bill_amt_data.size(); i++) {
					if (po_bill_amt_data.get(i) != null) {
						if (po_bill_amt_data.get(i) < min_data_3m) {
							min_data_3m = po_bill_amt_data.get(i);
						}
					}
				}
				for (i = 0; i < pkg_prs_data.size(); i++) {
					if(pkg_prs_data.get(i).get(bestGprsPkg_cde)!=null){
						if (pkg_prs_data.get(i).get(bestGprsPkg_cde) > max_data_3m) {
							max_data_3m = pkg_prs_data.get(i).get(bestGprsPkg_cde);
						}
					}
				}

				// maxY carries over from the voice chart, so it restarts at 0 before growing.
				maxY = 0;
				// final maxY
				while (maxY <= max_data_3m) {
					if (max_data_3m > 1000) {
						div = 250;
					} else if (max_data_3m > 100) {
						div = 100;
					} else {
						div = 10;
					}
					maxY = maxY + div;
				}

				// chxp
				String chxp_data = "";
				if (maxY > 1000) {
					rangeY = 250;
				} else if (maxY > 100) {
					rangeY = 100;
				} else {
					rangeY = 10;
				}
				indexY = rangeY;

				// minY likewise restarts at 0 before the negative-minimum check.
				minY = 0;

				int range_data = 0;

				if (min_data_3m < 0) {
					if (rangeY > (0 - min_data_3m)) {
						minY = (int) (0 - rangeY);
						chxp_data += "," + minY + ",0";
					} else {
						yappend = (int) ((min_data_3m / rangeY) + 1);
						for (i = yappend; i <= 0; i = i + 1) {
							chxp_data += "," + (0 - i * rangeY);
						}
					}
					yappend = ((int) (min_data_3m / rangeY)) + 1;
					minY = (int) (0 - (yappend * rangeY));
					range_data = maxY - minY;
				} else {
					range_data = maxY;
				}
				flag = true;
				while (flag) {
					if (maxY - indexY >= rangeY) {
						chxp_data += "," + indexY;
						indexY = indexY + rangeY;
					} else {
						chxp_data += "," + indexY;
						flag = false;
					}
				}

				// chg
				String chg_data = Float.toString(((float) Math
						.round((rangeY / range_data * 100) * 100) / 100));

				// chxl,chd
				// sixmonth
				String chd_b_data = "t:-1,";
				// Data series strings, started with the same leading gap.
				String chd_g_data = "|-1,";
				String chd_p_data = "|-1,";
				String chxl_data = "";

				String line_g_data = "";
				String line_p_data = "";

				String chm_tb_data = "";
				String chm_tg_data = "";
				String chm_tp_data = "";
				String tag_g_data = "";
				String tag_p_data = "";

				for (i = 0; i < month_data.size(); i++) {
					// array
					chxl_data += month_data.get(i) + "|";
					// data
					if (po_bill_amt_data.get(i) != null) {
						// Scaled like the voice bill.
						chd_b_data += Float.toString((float) Math
								.round((po_bill_amt_data.get(i) - minY)
										/ range_data * 100 * 100) / 100)
								+ ",";
					} else {
						chd_b_data += "-1,";
					}

					// The data name is cut between the end of the first keyword and the first
					// occurrence of the marker character, and that piece is parsed as the series 1
					// value. Both must be present, in that order, or substring throws.
					if (po_recmmd_pkg_pr_data.get(i) != null) {
						String oneMonthBestPkgNm = po_recmmd_pkg_nm_data
								.get(i);
						String keyWord = "行動上網";
						int startIndex = oneMonthBestPkgNm.indexOf(keyWord)+ keyWord.length();
						int endIndex = oneMonthBestPkgNm.indexOf("型");
						oneMonthBestPkgNm = oneMonthBestPkgNm.substring(startIndex, endIndex);
						line_g_data = (Float.toString((float) Math
								.round((Float.parseFloat(oneMonthBestPkgNm) - minY)
										/ range_data * 100 * 100) / 100)) + ",";
						chd_g_data += line_g_data;
					} else {
						chd_g_data += line_g_data;
					}

					// Base fee line for the best data package.
					if (pkg_prs_data.get(i).get(bestGprsPkg_cde) != null) {
						line_p_data = (Float.toString((float) Math
								.round((Float.parseFloat(pkgCde_Fee_data.get(bestGprsPkg_cde)) - minY)
										/ range_data * 100 * 100) / 100)) + ",";
						chd_p_data += line_p_data;
					} else {
						chd_p_data += line_p_data;
					}
				}

				// add
				for (i = month_data.size(); i < 6; i++) {
					// Padding to six months.
					chd_b_data += "-1,";
					chd_g_data += "-1,";
					chd_p_data += "-1,";
					chxl_data += "|";
				}

				// Text
				for (i = 0; i < month_data.size(); i++) {
					if (po_bill_amt_data.get(i) != null) {
						chm_tb_data += "|t"
								+ (int) Math.floor(po_bill_amt_data
										.get(i)) + ",";
					} else {
						chm_tb_data += "|t" + ",";
					}
					// Value label for the data bill line at point i + 1.
					chm_tb_data += color_b_line + "" + ",0," + (i + 1) + ",14";
					// color_g
					if (po_recmmd_pkg_pr_data.get(i) != null) {
						// The same cut of the description supplies the label text.
						String oneMonthBestPkgNm = po_recmmd_pkg_nm_data
								.get(i);
						String keyWord = "行動上網";
						tag_g_data = oneMonthBestPkgNm.substring(
								oneMonthBestPkgNm.indexOf(keyWord) + keyWord.length(),
								oneMonthBestPkgNm.indexOf("型"));
					}
					chm_tg_data += "|t" + tag_g_data + "" + "," + color_g_line
							+ ",1," + (i + 1) + ",14";
					// color_p
					if (pkg_prs_data.get(i).get(bestGprsPkg_cde) != null) {
						tag_p_data = pkgCde_Fee_data.get(bestGprsPkg_cde);
					}
					chm_tp_data += "|t" + tag_p_data + "" + "," + color_p_line
							+ ",2," + (i + 1) + ",14";
				}

				// Assembled like the voice URL, with the data axis values.
				String urlRqsLine2 = CustomerParam.urlGoogleChart + urllcApi
						+ "&chxt=x,y" + "&chxr=1," + minY + "," + maxY
						+ "|2,0,70" + "&chxp=1" + chxp_data + "&chg=14.3,"
						+ chg_data;
				// color_b, color_g and color_p here are the locals set to the line colours.
				urlRqsLine2 += "&chxl=0:||" + chxl_data + "&chco=" + color_b
						+ "," + color_g + "," + color_p + "&chd=";

				urlRqsLine2 += chd_b_data + "-1" + chd_g_data + "-1"
						+ chd_p_data + "-1";
				urlRqsLine2 += "&chls=3,1,0|3,1,0|3,1,0&chm=o," + color_b
						+ ",0,1,6|" + "o," + color_b + ",0,2,6|" + "o,"
						+ color_b + ",0,3,6|" + "o," + color_b + ",0,4,6|"
						+ "o," + color_b + ",0,5,6|" + "o," + color_b
						+ ",0,6,6|";

				urlRqsLine2 += "o," + color_g + ",1,1,6|" + "o," + color_g
						+ ",1,2,6|" + "o," + color_g + ",1,3,6|" + "o,"
						+ color_g + ",1,4,6|" + "o," + color_g + ",1,5,6|"
						+ "o," + color_g + ",1,6,6|";

				urlRqsLine2 += "o," + color_p + ",2,1,6|" + "o," + color_p
						+ ",2,2,6|" + "o," + color_p + ",2,3,6|" + "o,"
						+ color_p + ",2,4,6|" + "o," + color_p + ",2,5,6|" + "o,"
						+ color_p + ",2,6,6"+ chm_tb_data + chm_tg_data + chm_tp_data;

				Log.d("csapp", "urlRqsLine2=" + urlRqsLine2);

				// loadChart
				Bitmap bmLine2 = loadChart(urlRqsLine2);
				// A failed download leaves the data chart area unchanged.
				if (bmLine2 != null) {
					LinearLayout linechart_data = (LinearLayout) findViewById(R.id.linechart_data);

					((ImageView) linechart_data.findViewById(R.id.linechart))
							.setLayoutParams(new LinearLayout.LayoutParams(
									(int) (display.getWidth() * 0.9),
									(int) (display.getHeight() * 0.33)));
					((ImageView) linechart_data.findViewById(R.id.linechart))
							.setImageBitmap(bmLine2);

					// Legend
					// b_line
					linechart_data.findViewById(R.id.legend_c1)
							.setBackgroundColor(
									Color.parseColor("#" + color_b_line));
					((TextView) (linechart_data.findViewById(R.id.legend_1)))
							.setText(R.string.bestpkg_sixmonths_content14);
					// g_line
					linechart_data.findViewById(R.id.legend_c2)
							.setBackgroundColor(
									Color.parseColor("#" + color_g_line));
					((TextView) (linechart_data.findViewById(R.id.legend_2)))
							.setText(R.string.bestpkg_sixmonths_content15);
					// p_line
					linechart_data.findViewById(R.id.legend_c3)
							.setBackgroundColor(
									Color.parseColor("#" + color_p_line));
					((TextView) (linechart_data.findViewById(R.id.legend_3)))
							.setText(month_data.size()
									+ getString(R.string.bestpkg_sixmonths_content16));
				}

				// show results
				findViewById(R.id.content_sixmonths).setVisibility(View.VISIBLE);
				// The summary becomes visible. Its sections keep their current open or closed
				// state.
				findViewById(R.id.desc).setVisibility(View.VISIBLE);

			} catch (Exception e) {
				e.printStackTrace();
				errorAlert(false);
			} finally {
				myDialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Subscriber id entered in stage mode. It is sent with token=DEV in every request built in
	 * that mode.
	 */
	private String subid;

	/**
	 * Sets the layout, prepares the chart request sizes, reads the Intent extras and then starts
	 * loading through init.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bestpackage);
        display = getWindowManager().getDefaultDisplay();
        // The pie size is 70% of the width by 22% of the height while that area stays below 300000
        // pixels, and otherwise a fixed 706x395 (278,870 pixels). A 720x1280 display gives 504x282
        // = 142,128, so the scaled size is used.
        long ptWidth = Math.round((double)display.getWidth() * 0.7d);
        long ptHeight = Math.round((double)display.getHeight() * 0.22d);
        if(ptWidth * ptHeight < 300000L)
        	urlp3Api = "?cht=p3&chs=" + Math.round((double)display.getWidth() * 0.7d) + "x" + Math.round((double)display.getHeight() * 0.22d) + "&chco=";
        else
        	urlp3Api = "?cht=p3&chs=706x395&chco=";
        // Line charts are always requested at 380x240, and the image views set their own size.
        urllcApi = "?cht=lc&chs=380x240";
        // init reads from bundle directly.
        bundle = getIntent().getExtras();
        init();
}
	protected void onDestroy(){
		super.onDestroy();

		// Recycling releases the pixel data. The fields still reference the bitmaps, which must
		// not be drawn afterwards.
		if (mPieBmp01 != null) mPieBmp01.recycle();
		if (mPieBmp02 != null) mPieBmp02.recycle();
		if (mPieBmp03 != null) mPieBmp03.recycle();
		if (mLineBmp01 != null) mLineBmp01.recycle();
		if (mLineBmp02 != null) mLineBmp02.recycle();
	}
	/**
	 * Chooses where the back action returns and starts loading the month list, directly in normal
	 * mode or after a subid prompt when CustomerParam.applifecycle is "stage".
	 */
	private void init(){

		// Returns to MyBillIndex when opened from the billing and network usage screen, otherwise
		// to feesHall_new.
		boolean myisFromBillAndNetworkUsage = bundle.getBoolean("is_from_billing_network_usage", false);
		setReturnClass(myisFromBillAndNetworkUsage?MyBillIndex.class:feesHall_new.class);
		
		if(!CustomerParam.applifecycle.equals("stage")){
			// The dialog must exist before the task runs, because getBillingMonthsHandler
			// dismisses it.
			myDialog = ProgressDialog.show(BestPackage.this,"", BestPackage.this.getString(R.string.bestpkg_loading), true);
			// The task captures this final local because showtimer is set to null right after
			// scheduling.
			final Timer timer = new Timer();
			showtimer = timer;
			// A zero delay runs getBillingMonths at once, but on the timer's thread rather than
			// the UI thread.
			showtimer.schedule(new TimerTask() {
				@Override
					public void run() {
						getBillingMonths();//取得帳期月份
						// Cancelling after the single run ends the timer's background thread.
						timer.cancel();
					}
			}, 0);
			showtimer = null;
		}else{

			// Stage mode: a non-cancelable prompt for the subscriber id, so loading starts only
			// after a button press.
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			final EditText input = new EditText(this);
			// The phone input type keeps the keyboard numeric.
			input.setInputType(InputType.TYPE_CLASS_PHONE);
			LinearLayout ll=new LinearLayout(this);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.addView(input);
			alert.setView(ll);
			alert.setCancelable(false);
			alert.setMessage("請輸入subid:");
			// The positive button ignores the input and uses CustomerParam.subscrid.
			alert.setPositiveButton("拒絕", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						subid = CustomerParam.subscrid;
						myDialog = ProgressDialog.show(BestPackage.this,"", BestPackage.this.getString(R.string.bestpkg_loading), true);
						final Timer timer = new Timer();
						showtimer = timer;
						showtimer.schedule(new TimerTask() {
							@Override
								public void run() {
									getBillingMonths();//取得帳期月份
									timer.cancel();
								}
						}, 0);
						showtimer = null;
					}
			});
			// The negative button, labelled with R.string.sure, uses the typed id and falls back
			// to CustomerParam.subscrid when the field is blank.
			alert.setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						subid = input.getText().toString().trim();
						if(subid.equals(""))
							subid = CustomerParam.subscrid;

						myDialog = ProgressDialog.show(BestPackage.this,"", BestPackage.this.getString(R.string.bestpkg_loading), true);
						final Timer timer = new Timer();
						showtimer = timer;
						showtimer.schedule(new TimerTask() {
							@Override
								public void run() {
									getBillingMonths();//取得帳期月份
									timer.cancel();
								}
						}, 0);
						showtimer = null;
					}
			});
			// Nothing loads until one of the two buttons is pressed.
			alert.show();

		}
	}
	
	/**
	 * Runs on a timer thread. It requests the CI0016 month list only while result is null, so
	 * reruns of init from the alerts reuse the cached response.
	 */
	private void getBillingMonths() {
		// An empty message; the handler reads the fields instead.
		Message m = new Message();
		try {
			if(result==null){
				// Normal mode sends CustomerParam.token and masks it in the log. Stage mode sends
				// token=DEV with subid.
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
			// The flag tells the handler to show timeoutAlert.
			ermessage = "no";
		}
		// Sent on success and failure alike, so the handler always runs and always dismisses the
		// dialog.
		getBillingMonthsHandler.sendMessage(m);
	}

	/**
	 * Runs on a timer thread. It fetches CI0017 for year_month into result2 and, when the voice
	 * section is present, downloads the three pie images so that getOneMonthDataHandlerNew only
	 * has to draw them.
	 */
	private void getOneMonthData() {
		JSONArray voices = null;
		Message m = new Message();
		try {
			// The one-month request passes only the URL to connectData, unlike the CI0016 calls.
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
			// Pies are built only for ret_code "0" with a non-empty voice array. Otherwise the
			// bitmap fields keep their previous images, and the handler reports the problem.
			if(result2.has("ret_code") &&
					result2.getString("ret_code").equals("0")){
					
					
					// The strings start empty. A missing key leaves an empty string that makes the
					// sums below throw, which is caught at the end.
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
					 if(voices!=null && voices.length()>0){
						JSONObject voice = voices.getJSONObject(0);
						if(voice.has("po_onnet_mins")) po_onnet_mins = voice.getString("po_onnet_mins");
						if(voice.has("po_offnet_mins")) po_offnet_mins = voice.getString("po_offnet_mins");
						if(voice.has("po_fxdnet_mins")) po_fxdnet_mins = voice.getString("po_fxdnet_mins");
						if(voice.has("po_onarea_mins")) po_onarea_mins = voice.getString("po_onarea_mins");
						if(voice.has("po_offarea_mins")) po_offarea_mins = voice.getString("po_offarea_mins");
						
						// The first pie is drawn from the three network-type counts when on-area
						// plus off-area minutes is positive; otherwise it is a single grey slice.
						if(Float.parseFloat(po_onarea_mins) + Float.parseFloat(po_offarea_mins) > 0)
							urlRqsPie1 = CustomerParam.urlGoogleChart + urlp3Api + color_b + "|" + color_y + "|" + color_p +
										 "&chd=t:" + po_onnet_mins + "," + po_offnet_mins + "," + po_fxdnet_mins;
						else
							urlRqsPie1 = CustomerParam.urlGoogleChart + urlp3Api + "CCCCCC" +"&chd=t:100";
						Log.d("csapp","urlRqsPie1="+urlRqsPie1);
						// Downloaded here on the timer thread. A failure leaves null, which the
						// handler checks.
						mPieBmp01 = loadChart(urlRqsPie1);
						

						if(voice.has("po_onnet_vd_mins")) po_onnet_vd_mins = voice.getString("po_onnet_vd_mins");
						if(voice.has("po_offnet_vd_mins")) po_offnet_vd_mins = voice.getString("po_offnet_vd_mins");
						
						// The video pie uses its own two counts for the zero check.
						if(Float.parseFloat(po_onnet_vd_mins) + Float.parseFloat(po_offnet_vd_mins) > 0)
							urlRqsPie2 = CustomerParam.urlGoogleChart + urlp3Api + color_b + "|" + color_y + "&chd=t:" + po_onnet_vd_mins + "," + po_offnet_vd_mins;
						else
							urlRqsPie2 = CustomerParam.urlGoogleChart + urlp3Api + "CCCCCC" + "&chd=t:100";
						Log.d("csapp","urlRqsPie2="+urlRqsPie2);
						mPieBmp02 = loadChart(urlRqsPie2);


						if(voice.has("po_onnet_sms_cnt")) po_onnet_sms_cnt = voice.getString("po_onnet_sms_cnt");
						if(voice.has("po_offnet_sms_cnt")) po_offnet_sms_cnt = voice.getString("po_offnet_sms_cnt");
						
						// The SMS pie does the same with its two counts.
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
			// Any failure, including an unparsable number, is reported through ermessage2 and
			// leads to errorAlert(false).
			ermessage2 = "no";
		}
		// Always posted to getOneMonthDataHandlerNew.
		getOneMonthDataHandlerNew.sendMessage(m);
	}

    // Loads the monthly voice and data package figures and builds both line charts.
    private void getAllMonthsData() {
        // Empty message; the handler reads result3 and the fields.
        Message m = new Message();
        try {
            // Reuses result3 when getBillingMonthsHandler or an earlier summary load already
            // stored it.
            if (result3 == null) {
                if (!CustomerParam.applifecycle.equals("stage")) {
                    result3 = cpm.connectData_ns(CustomerParam.CustomerInfo+"?token="+CustomerParam.token+"&os=android&ver="+CustomerParam.appVersion+"&type=CI0016", 20);
                } else {
                    result3 = cpm.connectData_ns(CustomerParam.CustomerInfo+"?token=DEV&subid="+subid+"&os=android&ver="+CustomerParam.appVersion+"&type=CI0016", 20);
                    Log.d("csapp", "getAllMonthsData()="+CustomerParam.CustomerInfo+"?token=DEV&subid="+subid+"&os=android&ver="+CustomerParam.appVersion+"&type=CI0016");
                }
            }
            
            // A response without ret_code, or with a non-zero one, skips all work here. The
            // handler repeats the check and shows the error.
            if (result3.has("ret_code")) {
                String errcode3 = result3.getString("ret_code");
                if (errcode3.equals("0")) {
                    // Parsing and chart downloads run only while a line bitmap is missing.
                    // Otherwise the stored fields and images are reused.
                    if (mLineBmp01==null || mLineBmp02==null) {
                        /* parse voice the data begin */
                        JSONArray voice = result3.getJSONArray("voice");
                        // Fills the shared voice fields by month index. Keys are overwritten on a
                        // repeat, so the data does not grow with each click.
                        for (int i=0; i<voice.length(); i++) {
                            //parse json
                            JSONObject oneMonthDataVC = voice.getJSONObject(i);
                            String month;
                            if (oneMonthDataVC.has("month")) month = oneMonthDataVC.getString("month");
                            else month = "";
                            month_voice.put(i, month);
                            String po_recmmd_pkg;
                            if (oneMonthDataVC.has("po_recmmd_pkg")) po_recmmd_pkg = oneMonthDataVC.getString("po_recmmd_pkg");
                            else po_recmmd_pkg = "";
                            po_recmmd_pkg_voice.put(i, po_recmmd_pkg);
                            String po_recmmd_pkg_nm;
                            if (oneMonthDataVC.has("po_recmmd_pkg_nm")) po_recmmd_pkg_nm = oneMonthDataVC.getString("po_recmmd_pkg_nm");
                            else po_recmmd_pkg_nm = "";
                            po_recmmd_pkg_nm_voice.put(i, po_recmmd_pkg_nm);
                            // A new map per month holding that month's code-to-price pairs.
                            HashMap<String, Float> sub_pkg_prs_voice = new HashMap<String, Float>();
                            JSONArray po_pkg_curs = oneMonthDataVC.getJSONArray("po_pkg_cur");
                            for(int j=0; j<po_pkg_curs.length(); j++) {
                                JSONObject po_pkg_cur = po_pkg_curs.getJSONObject(j);
                                String pkg_cde;
                                if (po_pkg_cur.has("pkg_cde")) pkg_cde = po_pkg_cur.getString("pkg_cde");
                                else pkg_cde = "";
                                String pkg_nm;
                                if (po_pkg_cur.has("pkg_nm")) pkg_nm = po_pkg_cur.getString("pkg_nm");
                                else pkg_nm = "";
                                pkgCde_Nms_voice.put(pkg_cde, pkg_nm);
                                String str_pkg_pr;
                                if (po_pkg_cur.has("pkg_pr")) str_pkg_pr = po_pkg_cur.getString("pkg_pr");
                                else str_pkg_pr = "";
                                // An empty price string throws here and is caught at the end.
                                float pkg_pr = Float.parseFloat(str_pkg_pr);
                                sub_pkg_prs_voice.put(pkg_cde, pkg_pr);
                                if (pkg_cde.equals(po_recmmd_pkg)) {
                                    po_recmmd_pkg_pr_voice.put(i, pkg_pr);
                                }
                                String baseFee;
                                if (po_pkg_cur.has("pkg_bl")) baseFee = po_pkg_cur.getString("pkg_bl");
                                else baseFee = "";
                                // Empty base fees are skipped, which keeps any fee stored earlier.
                                if (!baseFee.equals(""))pkgCde_Fee_voice.put(pkg_cde, baseFee);
                            }
                            pkg_prs_voice.put(i, sub_pkg_prs_voice);
                            
                            // Recomputed from the sorted code set after every month.
                            Set<String> set = pkgCde_Nms_voice.keySet();
                            Iterator<String> it = set.iterator();
                            int pkg_cdes_index = 0; //index
                            while(it.hasNext()){
                                String key = it.next();
                                pkg_cdes_voice.put(pkg_cdes_index, key);
                                pkg_cdes_index++;
                            }
                            
                        }
                        /* parse voicejson the data end */
                        
                        /* parse data the data begin */
                        JSONArray data = result3.getJSONArray("data");
                        // Data entries fill the data fields and both bill arrays.
                        for (int i=0; i<data.length(); i++) {
                            //parse json
                            JSONObject oneMonthDataVC = data.getJSONObject(i);
                            String month;
                            if (oneMonthDataVC.has("month")) month = oneMonthDataVC.getString("month");
                            else month = "";
                            month_data.put(i, month);
                            String po_best_subscr_package;
                            if (oneMonthDataVC.has("po_best_subscr_package")) po_best_subscr_package = oneMonthDataVC.getString("po_best_subscr_package");
                            else po_best_subscr_package = "";
                            po_recmmd_pkg_data.put(i, po_best_subscr_package);
                            String po_best_subscr_package_dscr;
                            if (oneMonthDataVC.has("po_best_subscr_package_dscr")) po_best_subscr_package_dscr = oneMonthDataVC.getString("po_best_subscr_package_dscr");
                            else po_best_subscr_package_dscr = "";
                            po_recmmd_pkg_nm_data.put(i, po_best_subscr_package_dscr);
                            HashMap<String, Float> sub_pkg_prs_data = new HashMap<String, Float>();
                            JSONArray po_pkg_curs = oneMonthDataVC.getJSONArray("po_pkg_cur");
                            for(int j=0; j<po_pkg_curs.length(); j++) {
                                JSONObject po_pkg_cur = po_pkg_curs.getJSONObject(j);
                                String pkg_cde;
                                if (po_pkg_cur.has("vc_col_01")) pkg_cde = po_pkg_cur.getString("vc_col_01");
                                else pkg_cde = "";
                                String pkg_nm;
                                if (po_pkg_cur.has("vc_col_02")) pkg_nm = po_pkg_cur.getString("vc_col_02");
                                else pkg_nm = "";
                                pkgCde_Nms_data.put(pkg_cde, pkg_nm);
                                String str_pkg_pr;
                                if (po_pkg_cur.has("n_col_02")) str_pkg_pr = po_pkg_cur.getString("n_col_02");
                                else str_pkg_pr = "";
                                float pkg_pr = Float.parseFloat(str_pkg_pr);
                                sub_pkg_prs_data.put(pkg_cde, pkg_pr);
                                if (pkg_cde.equals(po_best_subscr_package)) {
                                    po_recmmd_pkg_pr_data.put(i, pkg_pr);
                                }
                                String baseFeeData;
                                if (po_pkg_cur.has("n_col_01")) baseFeeData = po_pkg_cur.getString("n_col_01");
                                else baseFeeData = "";
                                if (!baseFeeData.equals(""))pkgCde_Fee_data.put(pkg_cde, baseFeeData);
                            }
                            pkg_prs_data.put(i, sub_pkg_prs_data);
                            
                            Set<String> set = pkgCde_Nms_data.keySet();
                            Iterator<String> it = set.iterator();
                            int pkg_cdes_index = 0; //index
                            while(it.hasNext()){
                                String key = it.next();
                                pkg_cdes_data.put(pkg_cdes_index, key);
                                pkg_cdes_index++;
                            }
                            
                            // Bill block. A failure leaves key i unset in both bill arrays.
                            try {
                                //每月電信費用
                                JSONObject opk_bill_amt = data.getJSONObject(i).getJSONObject("opk_bill_amt");
                                JSONArray po_bill_curs = opk_bill_amt.getJSONArray("po_bill_cur");
                                JSONObject po_bill_cur = po_bill_curs.getJSONObject(0);
                                float int_voice_amt = Float.parseFloat(po_bill_cur.getString("voice_amt"));
                                po_bill_amt_voice.put(i, int_voice_amt);
                                float int_data_amount = Float.parseFloat(po_bill_cur.getString("data_amt"));
                                po_bill_amt_data.put(i, int_data_amount);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            
                        }
                        /* parse json the data end */
                        float allMonthsAmount, max_voice, min_voice, max_data, min_data;
                        // Locals for the two charts. The _voice and _data pairs keep the axis
                        // values of each chart apart.
                        int monthsCount , max_y, min_y, minsAvgAmount, minsAvgAmount_data, maxY_voice, maxY_data, minY_voice, minY_data, range_voice, range_data, range_index_voice, range_index_data;
                        float index_data, index_voice;

                        //voice
                        for (int i=0; i<pkg_cdes_voice.size(); i++) {
                            // The chained assignment zeroes both accumulators for each code.
                            allMonthsAmount = monthsCount = 0;
                            for (int j=0; j<month_voice.size(); j++) {
                                if (pkg_prs_voice.get(j).get(pkg_cdes_voice.get(i))!=null) {
                                    monthsCount++;
                                    allMonthsAmount += pkg_prs_voice.get(j).get(pkg_cdes_voice.get(i));
                                }
                            }
                            // Truncated average. Each code appears in at least one month's map.
                            avgAmounts_voice.put(i, (int)(allMonthsAmount/monthsCount));
                        }
                        
                        // Strict < keeps the first code in sort order on ties.
                        minsAvgAmount = 999999;
                        for (int i=0; i<avgAmounts_voice.size(); i++) {
                            if (avgAmounts_voice.get(i) < minsAvgAmount) {
                                minsAvgAmount = avgAmounts_voice.get(i);
                                bestPriPkg_cde = pkg_cdes_voice.get(i);
                            }
                        }
                        
                        // Largest bill, starting from 0.
                        max_voice = 0;
                        for (int i=0; i<po_bill_amt_voice.size(); i++) {
                            if (po_bill_amt_voice.get(i)!=null) {
                                if (po_bill_amt_voice.get(i) > max_voice) {
                                    max_voice = po_bill_amt_voice.get(i);
                                }
                            }
                        }
                        
                        // Smallest bill, starting from 0, so it goes negative only with a negative
                        // bill.
                        min_voice = 0;
                        for (int i=0; i<po_bill_amt_voice.size(); i++) {
                            if (po_bill_amt_voice.get(i)!=null) {
                                if (po_bill_amt_voice.get(i) < min_voice) {
                                    min_voice = po_bill_amt_voice.get(i);
                                }
                            }
                        }
                        // The best code's monthly prices can raise the axis top.
                        for (int i=0; i<pkg_prs_voice.size(); i++) {
                            if (pkg_prs_voice.get(i).get(bestPriPkg_cde)!=null) {
                                if (pkg_prs_voice.get(i).get(bestPriPkg_cde) > max_voice) {
                                    max_voice = pkg_prs_voice.get(i).get(bestPriPkg_cde);
                                }
                            }
                        }
                        max_y = 0;
                        // Same axis growth as the handler version: a maximum of 450 gives max_y
                        // 500 in steps of 100.
                        while(max_y <= max_voice) {
                            if (max_voice > 1000) {
                                max_y += 250;
                            } else if (max_voice > 100) {
                                max_y += 100;
                            } else {
                                max_y += 10;
                            }
                        }
                        String chxp_voice = "";
                        // Tick start and step come from max_y: above 1000 gives 250, above 100
                        // gives 100, otherwise 10.
                        index_voice = max_y > 1000 ? 250f : (max_y > 100 ? 100f : 10f);
                        maxY_voice = max_y;
                        range_index_voice = max_y > 1000 ? 250 : (max_y > 100 ? 100 : 10);
                        minY_voice = 0;
                        // A negative minimum moves the axis bottom below zero: -50 with step 100
                        // gives min_y -100.
                        if (min_voice < 0) {
                            if (index_voice > 0 - min_voice) {
                                min_y = (int)(0 - index_voice);
                                chxp_voice += "," + min_y + ",0";
                            } else {
                                for (int i = (int)((min_voice/index_voice) + 1); i <= 0; i++) {
                                    chxp_voice += "," + (0 - i*index_voice);
                                }
                            }
                            min_y = (int)(0 - ((((int)(min_voice/index_voice)) + 1) * index_voice));
                            minY_voice = min_y;
                            range_voice = max_y - min_y;
                        } else {
                            range_voice = max_y;
                        }
                        // Tick positions from one step up to max_y. max_y 500 with step 100 yields
                        // 100.0 through 500.0.
                        boolean keepLoopingVoice = true;
                        while (keepLoopingVoice) {
                            if (max_y-index_voice>=range_index_voice) {
                                chxp_voice += "," + index_voice;
                                index_voice += range_index_voice;
                            } else {
                                chxp_voice += "," + index_voice;
                                keepLoopingVoice = false;
                            }
                        }
                        // Grid step as a rounded percentage: step 100 over range 500 gives 20.0.
                        String chg_voice = Math.round(((float)(range_index_voice) / range_voice) * 100 * 100) / (float)(100) + "";
                        
                        // Month labels, padded with empty labels up to six.
                        String chxl_voice = "";
                        for (int i=0; i<month_voice.size(); i++) {
                            chxl_voice += month_voice.get(i) + "|";
                        }
                        for (int i=month_voice.size(); i<6; i++) {
                            chxl_voice += "|";
                        }
                        
                        // Each series starts with the -1 gap for x position 0.
                        String chd_b_voice = "t:-1,";
                        String chd_g_voice = "|-1,";
                        String chd_p_voice = "|-1,";
                        // line_g and line_p carry the last point into months without a value.
                        String line_b, line_p = "";
                        String line_g = "";
                        for (int i=0; i<month_voice.size(); i++) {
                            if (po_bill_amt_voice.get(i)!=null){
                                // A bill of 450 with minY_voice 0 and range 500 is written as
                                // 90.0.
                                line_b = Math.round(( (float)(po_bill_amt_voice.get(i) - minY_voice) / range_voice) * 100 * 100) / (float)(100) + "";
                                chd_b_voice += line_b+",";
                            } else {
                                chd_b_voice += "-1,";
                            }
                            // The leading number of the recommended name, cut before the keyword,
                            // is plotted.
                            if (po_recmmd_pkg_pr_voice.get(i)!=null){
                                String oneMonthBestPkgNm = po_recmmd_pkg_nm_voice.get(i);
                                String keyWord = "型以秒計費";
                                oneMonthBestPkgNm = oneMonthBestPkgNm.substring(0, oneMonthBestPkgNm.indexOf(keyWord));
                                line_g = Math.round((( (float)(Float.parseFloat(oneMonthBestPkgNm) - minY_voice) / range_voice) * 100 * 100)) / (float)(100) + "";
                                line_g += ",";
                                chd_g_voice += line_g;
                            } else {
                                chd_g_voice += line_g;
                            }
                            
                            // Base fee of the best voice package, the same point for each month in
                            // which it is offered.
                            if (pkg_prs_voice.get(i).get(bestPriPkg_cde)!=null){
                                line_p = Math.round((( (float)(Float.parseFloat(pkgCde_Fee_voice.get(bestPriPkg_cde)) - minY_voice) / range_voice) * 100 * 100)) / (float)(100) + "";
                                line_p += ",";
                                chd_p_voice += line_p;
                            } else {
                                chd_p_voice += line_p;
                            }
                        }
                        // Padding to six months.
                        for (int i=month_voice.size(); i<6; i++) {
                            chd_b_voice += "-1,";
                            chd_g_voice += "-1,";
                            chd_p_voice += "-1,";
                        }
                        
                        String chm_tb_voice = "", chm_tg_voice = "", chm_tp_voice = "", tag_g = "", tag_p = "";
                        for (int i=0; i<month_voice.size(); i++) {
                            if (po_bill_amt_voice.get(i)!=null){
                                // Value label for each bill point. The text is empty when the
                                // month has no bill.
                                chm_tb_voice += "|t"+(int)Math.floor((po_bill_amt_voice.get(i)))+","+color_b_line+",0,"+(i+1)+",14";
                            } else {
                                chm_tb_voice += "|t,"+color_b_line+",0,"+(i+1)+",14";
                            }
                            // The series 1 label reuses tag_g from an earlier month when this one
                            // has no recommended price.
                            if (po_recmmd_pkg_pr_voice.get(i)!=null){
                                String oneMonthBestPkgNm = po_recmmd_pkg_nm_voice.get(i);
                                tag_g = oneMonthBestPkgNm.substring(0, oneMonthBestPkgNm.indexOf("型以秒計費"));
                                chm_tg_voice += "|t"+tag_g+","+color_g_line+",1,"+(i+1)+",14";
                            } else {
                                chm_tg_voice += "|t"+tag_g+","+color_g_line+",1,"+(i+1)+",14";
                            }
                            
                            if (pkg_prs_voice.get(i).get(bestPriPkg_cde)!=null){
                                tag_p = pkgCde_Fee_voice.get(bestPriPkg_cde);
                                chm_tp_voice += "|t"+tag_p+","+color_p_line+",2,"+(i+1)+",14";
                            } else {
                                chm_tp_voice += "|t"+tag_p+","+color_p_line+",2,"+(i+1)+",14";
                            }
                        }
                        
                        // Same chart parameters as the handler version, with the line colour
                        // fields named directly.
                        String urlRqsLine1 = CustomerParam.urlGoogleChart + urllcApi + "&chxt=x,y"
                        + "&chxr=1,"+minY_voice+","+maxY_voice+"|2,0,70"
                            + "&chxp=1"+chxp_voice + "&chg=14.3,"+chg_voice
                            + "&chxl=0:||" + chxl_voice+"&chco="+color_b_line+","+color_g_line+","+color_p_line+"&chd="+chd_b_voice+"-1"+chd_g_voice+"-1"+chd_p_voice+"-1"
                            + "&chls=3,1,0|3,1,0|3,1,0" //線
                            + "&chm=o,"+color_b_line+",0,1,6|o,"+color_b_line+",0,2,6|o,"+color_b_line+",0,3,6|o,"+color_b_line+",0,4,6|o,"+color_b_line+",0,5,6|o,"+color_b_line+",0,6,6" //點1
                        + "|o,"+color_g_line+",1,1,6|o,"+color_g_line+",1,2,6|o,"+color_g_line+",1,3,6|o,"+color_g_line+",1,4,6|o,"+color_g_line+",1,5,6|o,"+color_g_line+",1,6,6" //點2
                        + "|o,"+color_p_line+",2,1,6|o,"+color_p_line+",2,2,6|o,"+color_p_line+",2,3,6|o,"+color_p_line+",2,4,6|o,"+color_p_line+",2,5,6|o,"+color_p_line+",2,6,6" //點3
                        + chm_tb_voice+chm_tg_voice+chm_tp_voice //標籤
                        ;
                        Log.d("csapp", "urlRqsLine1="+urlRqsLine1);
                        // Downloaded on this timer thread. A null result means the guard above
                        // parses and downloads again on the next summary click.
                        mLineBmp01 = loadChart(urlRqsLine1);
                        
                        /* voice microchart end */
                        
                        //data
                        for (int i=0; i<pkg_cdes_data.size(); i++) {
                            // Data averages per code.
                            allMonthsAmount = monthsCount = 0;
                            for (int j=0; j<month_data.size(); j++) {
                                if (pkg_prs_data.get(j).get(pkg_cdes_data.get(i))!=null) {
                                    monthsCount++;
                                    allMonthsAmount += pkg_prs_data.get(j).get(pkg_cdes_data.get(i));
                                }
                            }
                            avgAmounts_data.put(i, (int)(allMonthsAmount/monthsCount));
                        }
                        
                        // Best data code by lowest truncated average.
                        minsAvgAmount_data = 999999;
                        for (int i=0; i<avgAmounts_data.size(); i++) {
                            if (avgAmounts_data.get(i) < minsAvgAmount_data) {
                                minsAvgAmount_data = avgAmounts_data.get(i);
                                bestGprsPkg_cde = pkg_cdes_data.get(i);
                            }
                        }
                        
                        // Largest data bill, starting from 0.
                        max_data = 0;
                        for (int i=0; i<po_bill_amt_data.size(); i++) {
                            if (po_bill_amt_data.get(i)!=null) {
                                if (po_bill_amt_data.get(i) > max_data) {
                                    max_data = po_bill_amt_data.get(i);
                                }
                            }
                        }
                        
                        min_data = 0;
                        for (int i=0; i<po_bill_amt_data.size(); i++) {
                            if (po_bill_amt_data.get(i)!=null) {
                                if (po_bill_amt_data.get(i) < min_data) {
                                    min_data = po_bill_amt_data.get(i);
                                }
                            }
                        }
                        for (int i=0; i<pkg_prs_data.size(); i++) {
                            if (pkg_prs_data.get(i).get(bestGprsPkg_cde)!=null) {
                                if (pkg_prs_data.get(i).get(bestGprsPkg_cde) > max_data) {
                                    max_data = pkg_prs_data.get(i).get(bestGprsPkg_cde);
                                }
                            }
                        }
                        // Axis growth for the data chart.
                        max_y = 0;
                        while(max_y <= max_data) {
                            if (max_data > 1000) {
                                max_y += 250;
                            } else if (max_data > 100) {
                                max_y += 100;
                            } else {
                                max_y += 10;
                            }
                        }
                        String chxp_data = "";
                        index_data = max_y > 1000 ? 250f : (max_y > 100 ? 100f : 10f);
                        maxY_data = max_y;
                        range_index_data = max_y > 1000 ? 250 : (max_y > 100 ? 100 : 10);
                        minY_data = 0;
                        // A negative data minimum moves the axis bottom below zero, as for voice.
                        if (min_data < 0) {
                            if (index_data > 0 - min_data) {
                                min_y = (int)(0 - index_data);
                                chxp_data += "," + min_y + ",0";
                            } else {
                                for (int i = (int)((min_data/index_data) + 1); i <= 0; i++) {
                                    chxp_data += "," + (0 - i*index_data);
                                }
                            }
                            min_y = (int)(0 - ((((int)(min_data/index_data)) + 1) * index_data));
                            minY_data = min_y;
                            range_data = max_y - min_y;
                        } else {
                            range_data = max_y;
                        }
                        // Data tick positions.
                        boolean keepLoopingData = true;
                        while (keepLoopingData) {
                            if (max_y-index_data>=range_index_data) {
                                chxp_data += "," + index_data;
                                index_data += range_index_data;
                            } else {
                                chxp_data += "," + index_data;
                                keepLoopingData = false;
                            }
                        }
                        // Data grid step as a rounded percentage.
                        String chg_data = Math.round((((float)(range_index_data) / range_data) * 100 * 100)) / (float)(100) + "";
                        
                        String chxl_data = "";
                        for (int i=0; i<month_data.size(); i++) {
                            chxl_data += month_data.get(i) + "|";
                        }
                        for (int i=month_data.size(); i<6; i++) {
                            chxl_data += "|";
                        }
                        
                        String chd_b_data = "t:-1,";
                        String chd_g_data = "|-1,";
                        String chd_p_data = "|-1,";
                        String line_b_data, line_g_data = "", line_p_data = "";
                        // Data series points, scaled to the data range.
                        for (int i=0; i<month_data.size(); i++) {
                            if (po_bill_amt_data.get(i)!=null){
                                line_b_data = Math.round((( (float)(po_bill_amt_data.get(i) - minY_data) / range_data) * 100 * 100)) / (float)(100) + "";
                                chd_b_data += line_b_data+",";
                            } else {
                                chd_b_data += "-1,";
                            }
                            if (po_recmmd_pkg_pr_data.get(i)!=null){
                                String oneMonthBestPkgNm = po_recmmd_pkg_nm_data.get(i);
                                String keyWord = "行動上網";
                                // Number cut from the description between the keyword and the
                                // marker character.
                                oneMonthBestPkgNm = oneMonthBestPkgNm.substring(oneMonthBestPkgNm.indexOf(keyWord) +keyWord.length(), oneMonthBestPkgNm.indexOf("型"));
                                line_g_data = Math.round((( (float)(Float.parseFloat(oneMonthBestPkgNm) - minY_data) / range_data) * 100 * 100)) / (float)(100) + "";
                                line_g_data += ",";
                                chd_g_data += line_g_data;
                            } else {
                                chd_g_data += line_g_data;
                            }
                            
                            // Base fee of the best data package.
                            if (pkg_prs_data.get(i).get(bestGprsPkg_cde)!=null){
                                line_p_data = Math.round((( (float)(Float.parseFloat(pkgCde_Fee_data.get(bestGprsPkg_cde)) - minY_data) / range_data) * 100 * 100)) / (float)(100) + "";
                                line_p_data += ",";
                                chd_p_data += line_p_data;
                            } else {
                                chd_p_data += line_p_data;
                            }
                        }
                        for (int i=month_data.size(); i<6; i++) {
                            chd_b_data += "-1,";
                            chd_g_data += "-1,";
                            chd_p_data += "-1,";
                        }

                        // Data value labels.
                        String chm_tb_data = "", chm_tg_data = "", chm_tp_data = "", tag_g_data = "", tag_p_data = "";
                        for (int i=0; i<month_data.size(); i++) {
                            if (po_bill_amt_data.get(i)!=null){
                                chm_tb_data += "|t"+(int)Math.floor((po_bill_amt_data.get(i)))+","+color_b_line+",0,"+(i+1)+",14";
                            } else {
                                chm_tb_data += "|t,"+color_b_line+",0,"+(i+1)+",14";
                            }
                            if (po_recmmd_pkg_pr_data.get(i)!=null){
                                String oneMonthBestPkgNm = po_recmmd_pkg_nm_data.get(i);
                                String keyWord = "行動上網";
                                tag_g_data = oneMonthBestPkgNm.substring(oneMonthBestPkgNm.indexOf(keyWord) +keyWord.length(), oneMonthBestPkgNm.indexOf("型"));
                                chm_tg_data += "|t"+tag_g_data+","+color_g_line+",1,"+(i+1)+",14";
                            } else {
                                chm_tg_data += "|t"+tag_g_data+","+color_g_line+",1,"+(i+1)+",14";
                            }
                            
                            if (pkg_prs_data.get(i).get(bestGprsPkg_cde)!=null){
                                tag_p_data = pkgCde_Fee_data.get(bestGprsPkg_cde);
                                chm_tp_data += "|t"+tag_p_data+","+color_p_line+",2,"+(i+1)+",14";
                            } else {
                                chm_tp_data += "|t"+tag_p_data+","+color_p_line+",2,"+(i+1)+",14";
                            }
                        }
                        // Data chart URL.
                        String urlRqsLine2 = CustomerParam.urlGoogleChart + urllcApi + "&chxt=x,y"
                        + "&chxr=1,"+minY_data+","+maxY_data+"|2,0,70"
                            + "&chxp=1"+chxp_data + "&chg=14.3,"+chg_data
                            + "&chxl=0:||" + chxl_data+"&chco="+color_b_line+","+color_g_line+","+color_p_line+"&chd="+chd_b_data+"-1"+chd_g_data+"-1"+chd_p_data+"-1"
                            + "&chls=3,1,0|3,1,0|3,1,0" //線
                            + "&chm=o,"+color_b_line+",0,1,6|o,"+color_b_line+",0,2,6|o,"+color_b_line+",0,3,6|o,"+color_b_line+",0,4,6|o,"+color_b_line+",0,5,6|o,"+color_b_line+",0,6,6" //點1
                            + "|o,"+color_g_line+",1,1,6|o,"+color_g_line+",1,2,6|o,"+color_g_line+",1,3,6|o,"+color_g_line+",1,4,6|o,"+color_g_line+",1,5,6|o,"+color_g_line+",1,6,6" //點2
                            + "|o,"+color_p_line+",2,1,6|o,"+color_p_line+",2,2,6|o,"+color_p_line+",2,3,6|o,"+color_p_line+",2,4,6|o,"+color_p_line+",2,5,6|o,"+color_p_line+",2,6,6" //點3
                            + chm_tb_data+chm_tg_data+chm_tp_data //標籤
                        ;
                        Log.d("csapp", "urlRqsLine2="+urlRqsLine2);
                        // Second line chart.
                        mLineBmp02 = loadChart(urlRqsLine2);
                        /* data microchart end */
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Reported to the handler through ermessage3.
            ermessage3 = "no";
        }
        // Always posted, so the dialog is always dismissed.
        getAllMonthsDataHandlerNew.sendMessage(m);
    }

	/**
	 * Returns the largest value in the array, starting from 0, so an all-negative array returns 0.
	 * On equal values, the caller's comparison order decides which share matches first.
	 */
	private int getMax(int[] num) {
		int max = 0;
		for (int i=0; i < num.length; i++)
			if (num[i] > max)
				max = num[i];
		return max;
	}
	
	// Downloads a chart image and decodes it into a bitmap
	private Bitmap loadChart(String urlRqs)	{
		// Every exception is caught and logged; callers check for null.
		Bitmap bm = null;
		try {
			// Can be null when the server does not answer 200, and close() on null then throws
			// into the catch.
			InputStream inputStream = OpenHttpConnection(urlRqs);
			bm = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;
	}
	
	/**
	 * Opens a GET connection and returns its body stream only on HTTP 200; other codes and
	 * connection errors give null. A malformed URL or an openConnection failure propagates as
	 * IOException to loadChart.
	 */
	private InputStream OpenHttpConnection(String strURL) throws IOException {
		InputStream inputStream = null;
		URL url = new URL(strURL);
		URLConnection conn = url.openConnection();
		try{
			// A non-HTTP connection fails this cast and is caught here too.
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setRequestMethod("GET");
			httpConn.connect();
			if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inputStream = httpConn.getInputStream();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return inputStream;
	}
	
	/**
	 * onClick target for the month and summary buttons. It resets every button to its idle
	 * background, highlights the clicked one and starts the matching background load.
	 */
	public void fireButton(View view) {
		// set default value
		((TextView)findViewById(R.id.button1)).setBackgroundResource(R.drawable.button_blue_short);
		((TextView)findViewById(R.id.button2)).setBackgroundResource(R.drawable.button_blue_short);
		((TextView)findViewById(R.id.button3)).setBackgroundResource(R.drawable.button_blue_short);
		((TextView)findViewById(R.id.button4)).setBackgroundResource(R.drawable.button_blue_short);
		((TextView)findViewById(R.id.button5)).setBackgroundResource(R.drawable.button_blue_short);
		((TextView)findViewById(R.id.button6)).setBackgroundResource(R.drawable.button_blue_short);
		((TextView)findViewById(R.id.sixmonths)).setBackgroundResource(R.drawable.button_blue);
		
		switch (view.getId()) {
		case R.id.sixmonths:
			// Logs the click through the inherited doClickLog.
			doClickLog("url","http://service.example/ProposalRatePlan6Month");
			myDialog = ProgressDialog.show(this, "", getString(R.string.bestpkg_loading), true);
			((TextView)findViewById(R.id.sixmonths)).setBackgroundResource(R.drawable.button_orange);
			// Hides the one-month content so that only the summary appears when it is ready.
			findViewById(R.id.content).setVisibility(View.GONE);
			findViewById(R.id.desc).setVisibility(View.GONE);
			// Clears the one-month missing flags.
			noVoice = false;
			noData = false;
			final Timer timer = new Timer();
			showtimer3 = timer;
			// The summary load starts after a 500 ms delay on its own timer thread.
			showtimer3.schedule(new TimerTask() {
				public void run() {
					// Logs the id of the timer thread that performs the load.
					Log.i("API","tid "+android.os.Process.myTid());
					getAllMonthsData();
					timer.cancel();
				}
			}, 500);
			showtimer3 = null;
			break;
		// Any other id is a month button, whose label supplies year_month.
		default:
			((TextView)findViewById(view.getId())).setBackgroundResource(R.drawable.button_orange_short);
			findViewById(R.id.content_sixmonths).setVisibility(View.GONE);
			findViewById(R.id.desc).setVisibility(View.GONE);
			// A label of the form "YYYY/MM" becomes "YYYYMM".
			year_month = ((TextView)findViewById(view.getId())).getText().toString().trim().replace("/", "");
			// Dialog for the one-month load, dismissed by getOneMonthDataHandlerNew.
			myDialog = ProgressDialog.show(this, "", getString(R.string.bestpkg_loading), true);
			final Timer monthtimer = new Timer();
			showtimer2 = monthtimer;
			showtimer2.schedule(new TimerTask() {
				public void run() {
					getOneMonthData();
					monthtimer.cancel();
				}
			}, 0);
			showtimer2 = null;
		}
	}
	
	/**
	 * Opens the voice or data package change screen and finishes this activity.
	 */
	public void changeButton(View view) {
		int viewId = view.getId();
		Intent toPage = new Intent();
		switch (viewId) {
		case R.id.tochange_pri:
			toPage.setClass(this, feesHall02_1.class);
			break;
		case R.id.tochange_gprs:
			toPage.setClass(this, feesHall02_2.class);
			break;
		default:
		}
		startActivity(toPage);		
		// finish() removes this screen, so back from the change screen does not return here.
		finish();
	}
	
	/**
	 * Each toggle shows or hides one section. true shows the section body and the hide control and
	 * hides the show control; false does the reverse.
	 */
	private void toggleSixmonthVoice(boolean status) {
		findViewById(R.id.sixmonths_gridview_voice_show).setVisibility(status ? View.GONE : View.VISIBLE);
		findViewById(R.id.sixmonths_gridview_voice_hide).setVisibility(status ? View.VISIBLE : View.GONE);
		findViewById(R.id.hide_sixmonths_gridview_voice).setVisibility(status ? View.VISIBLE : View.GONE);
	}
	private void toggleSixmonthData(boolean status) {
		findViewById(R.id.sixmonths_gridview_data_show).setVisibility(status ? View.GONE : View.VISIBLE);
		findViewById(R.id.sixmonths_gridview_data_hide).setVisibility(status ? View.VISIBLE : View.GONE);
		findViewById(R.id.hide_sixmonths_gridview_data).setVisibility(status ? View.VISIBLE : View.GONE);
	}
	private void toggleSixmonthChartVoice(boolean status) {
		findViewById(R.id.sixmonths_chart_voice_show).setVisibility(status ? View.GONE : View.VISIBLE);
		findViewById(R.id.sixmonths_chart_voice_hide).setVisibility(status ? View.VISIBLE : View.GONE);
		findViewById(R.id.hide_sixmonths_chart_voice).setVisibility(status ? View.VISIBLE : View.GONE);
	}
	private void toggleSixmonthChartData(boolean status) {
		findViewById(R.id.sixmonths_chart_data_show).setVisibility(status ? View.GONE : View.VISIBLE);
		findViewById(R.id.sixmonths_chart_data_hide).setVisibility(status ? View.VISIBLE : View.GONE);
		findViewById(R.id.hide_sixmonths_chart_data).setVisibility(status ? View.VISIBLE : View.GONE);
	}
	private void toggleOnemonthVoice(boolean status) {
		findViewById(R.id.onemonth_gridview_voice_show).setVisibility(status ? View.GONE : View.VISIBLE);
		findViewById(R.id.onemonth_gridview_voice_hide).setVisibility(status ? View.VISIBLE : View.GONE);
		findViewById(R.id.hide_onemonth_gridview_voice).setVisibility(status ? View.VISIBLE : View.GONE);
	}
	private void toggleOnemonthData(boolean status) {
		findViewById(R.id.onemonth_gridview_data_show).setVisibility(status ? View.GONE : View.VISIBLE);
		findViewById(R.id.onemonth_gridview_data_hide).setVisibility(status ? View.VISIBLE : View.GONE);
		findViewById(R.id.hide_onemonth_gridview_data).setVisibility(status ? View.VISIBLE : View.GONE);
	}
	private void toggleOnemonthChartVoice(boolean status) {
		findViewById(R.id.onemonth_chart_voice_show).setVisibility(status ? View.GONE : View.VISIBLE);
		findViewById(R.id.onemonth_chart_voice_hide).setVisibility(status ? View.VISIBLE : View.GONE);
		findViewById(R.id.hide_onemonth_chart_voice).setVisibility(status ? View.VISIBLE : View.GONE);
	}
	private void toggleOnemonthChartData(boolean status) {
		findViewById(R.id.onemonth_chart_data_show).setVisibility(status ? View.GONE : View.VISIBLE);
		findViewById(R.id.onemonth_chart_data_hide).setVisibility(status ? View.VISIBLE : View.GONE);
		findViewById(R.id.hide_onemonth_chart_data).setVisibility(status ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * onClick for the section headers. Each passes whether its show control is visible, so a
	 * collapsed section opens and an open one collapses.
	 */
	public void descButton(View view) {
		int viewId = view.getId();
		// The show control is looked up inside the clicked header.
		LinearLayout descbutton = (LinearLayout)findViewById(viewId);
		switch (viewId) {
		case R.id.descbutton_onemonth_gridview_voice:
			toggleOnemonthVoice(descbutton.findViewById(R.id.onemonth_gridview_voice_show).getVisibility() == View.VISIBLE);
			break;
		case R.id.descbutton_onemonth_gridview_data:
			toggleOnemonthData(descbutton.findViewById(R.id.onemonth_gridview_data_show).getVisibility() == View.VISIBLE);
			break;
		case R.id.descbutton_onemonth_chart_voice:
			toggleOnemonthChartVoice(descbutton.findViewById(R.id.onemonth_chart_voice_show).getVisibility() == View.VISIBLE);
			break;
		case R.id.descbutton_onemonth_chart_data:
			toggleOnemonthChartData(descbutton.findViewById(R.id.onemonth_chart_data_show).getVisibility() == View.VISIBLE);
			break;
		case R.id.descbutton_sixmonths_gridview_voice:
			toggleSixmonthVoice(descbutton.findViewById(R.id.sixmonths_gridview_voice_show).getVisibility() == View.VISIBLE);
			break;
		case R.id.descbutton_sixmonths_gridview_data:
			toggleSixmonthData(descbutton.findViewById(R.id.sixmonths_gridview_data_show).getVisibility() == View.VISIBLE);
			break;
		case R.id.descbutton_sixmonths_chart_voice:
			toggleSixmonthChartVoice(descbutton.findViewById(R.id.sixmonths_chart_voice_show).getVisibility() == View.VISIBLE);
			break;
		case R.id.descbutton_sixmonths_chart_data:
			toggleSixmonthChartData(descbutton.findViewById(R.id.sixmonths_chart_data_show).getVisibility() == View.VISIBLE);
			break;
		default:
		}
	}

	/**
	 * Alert for a month with no voice or data entry. OK reruns init, which redraws the month
	 * buttons from the cached response.
	 */
	private void noDataAlert() {
		new AlertDialog.Builder(this).
		setTitle("").
		setMessage(R.string.bestpkg_nodata).
		setCancelable(false).
		setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				init();
			}
		}).show();
	}
	/**
	 * Network failure alert offering a retry or an exit.
	 */
	private void timeoutAlert() {
		new AlertDialog.Builder(this).
		setTitle("").
		setMessage(R.string.errornwetwork).
		setCancelable(false).
		setPositiveButton("\u91cd\u8a66", new DialogInterface.OnClickListener() {
			// Retry reruns init, which repeats the request while result is still null.
			public void onClick(DialogInterface dialog, int which) {
				init();
			}
		}).
		setNegativeButton("\u96e2\u958b", new DialogInterface.OnClickListener() {			
			// Exit sets NewIndexActivity as the return target before backButton.
			public void onClick(DialogInterface dialog, int which) {
				setReturnClass(NewIndexActivity.class);
				backButton();
			}
		}).show();
	}
	/**
	 * Shows the network error message. With back true the OK button returns to NewIndexActivity;
	 * with false it reruns init.
	 */
	public void errorAlert(final boolean back) {
		new AlertDialog.Builder(this).
		setTitle("").
		setMessage(R.string.errornwetwork).
		setCancelable(false).
		setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (back) {
					setReturnClass(NewIndexActivity.class);
					backButton();
				}
				else
					init();
			}
		}).show();
		
	}
}
