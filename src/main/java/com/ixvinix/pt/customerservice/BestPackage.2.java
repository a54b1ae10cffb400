package com.ixvinix.pt.customerservice;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;
import java.text.NumberFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class BestPackage extends CommonActivity {
	private ProgressDialog myDialog = null;
	private String ermessage2 = "";
	private JSONObject result2 = null;
	private String year_month = "";
	/**
	 * Legend swatches and table cells take these colors by position, so the first share is always
	 * blue and the second yellow.
	 */
	private String color_b = "00D9DC";// blue
	private String color_y = "F7FA00";// yellow
	private String color_p = "FF73B7";// pink
	private String color_g = "00BE61";// green
	private String color_r = "FA0300";// red
	private Bitmap mPieBmp01;
	private Bitmap mPieBmp02;
	private Bitmap mPieBmp03;
	private boolean noVoice;
	private boolean noData;
	private SparseArray<String> po_recmmd_pkg_nm_voice = new SparseArray<String>();

	/** Fills the one-month view with the voice, video, SMS and data usage figures. */
	Handler getOneMonthDataHandlerNew = new Handler() {
		// Html.fromHtml with a single argument is deprecated, hence the suppression.
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			try {
				// A null result or an ermessage2 of "no" skips all parsing and shows the error
				// alert.
				if (!ermessage2.equals("no") && result2 != null) {
					if (result2.has("ret_code")
							&& result2.getString("ret_code").equals("0")) {

						LinearLayout recomm_onemonth = (LinearLayout) findViewById(R.id.recomm_onemonth);
						TextView recom_title = (TextView) recomm_onemonth
								.findViewById(R.id.recom_title);
						// Assumes year_month has at least four characters. The first four go on
						// one line, and the rest plus 月 on the next. A shorter value throws, and
						// the catch shows the error alert.
						recom_title.setText(year_month.subSequence(0, 4)
								+ "\n"
								+ year_month.subSequence(4, year_month
										.length())
																		 + " 月");
						String strPrimaryDesc = "";
						String data_desc_thismonth = "";
						String data_amt = "";
						String po_best_subscr_package_chrg = "";
						String po_best_subscr_package_dscr = "";
						String voice_amt = "";
						String po_volume = "";
						String po_recmmd_pkg_nm_voice = "";

						// voice
						String po_recmmd_pkg = "";
						
						int chl1_1 = 0, chl1_2 = 0, chl1_3 = 0;
						int chl1_5 = 0, chl1_6 = 0;
						int chl2_1 = 0, chl2_2 = 0;
						int chl2_4 = 0, chl2_5 = 0;
						int chl3_1 = 0, chl3_2 = 0;

						LinearLayout hide_onemonth_gridview_voice = (LinearLayout) findViewById(R.id.hide_onemonth_gridview_voice);
						// The grid is cleared first so a repeated message replaces the fee rows
						// rather than stacking a second copy.
						hide_onemonth_gridview_voice.removeAllViews();
						LinearLayout bestpackage_gridview_recom_fees_voice = (LinearLayout) LayoutInflater.from(BestPackage.this).inflate(R.layout.bestpackage_gridview_recom_fees, null);
						((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_item1)).setText(R.string.bestpkg_content7);
						((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_item2)).setText(R.string.bestpkg_content8);
						((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_item4)).setText(R.string.bestpkg_content9);
						((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_item5)).setText(R.string.bestpkg_content10);
						hide_onemonth_gridview_voice.addView(bestpackage_gridview_recom_fees_voice);
						JSONArray voices = null;
						if(result2.has("voice")) {
							voices = result2.getJSONArray("voice");
						}
						// An absent or empty voice array sets noVoice, and the one-month content
						// then stays hidden.
						if(voices!=null && voices.length()>0) {
							JSONObject voice = voices.getJSONObject(0);
							
							String po_onnet_mins = "", po_offnet_mins = "", po_fxdnet_mins = "", po_onarea_mins = "", po_offarea_mins = "";
							float total1_1 = 0, total1_2 = 0;
							
							po_onnet_mins = voice.has("po_onnet_mins") ? voice.getString("po_onnet_mins") : "";
							((TextView)findViewById(R.id.row1_1)).setText(po_onnet_mins);
							
							po_offnet_mins = voice.has("po_offnet_mins") ? voice.getString("po_offnet_mins") : "";
							((TextView)findViewById(R.id.row2_1)).setText(po_offnet_mins);

							po_fxdnet_mins = voice.has("po_fxdnet_mins") ? voice.getString("po_fxdnet_mins") : "";
							((TextView)findViewById(R.id.row3_1)).setText(po_fxdnet_mins);
		
							// A missing key leaves the field as "", and parseFloat throws on it.
							// The outer catch then shows the error alert instead of a partial
							// screen. Every count in this block is therefore effectively required.
							total1_1 = Float.parseFloat(po_onnet_mins) + Float.parseFloat(po_offnet_mins) + Float.parseFloat(po_fxdnet_mins);
							((TextView)findViewById(R.id.row4_1)).setText(Html.fromHtml(getString(R.string.bestpkg_row4) + " <font color=\"#db474e\">" + total1_1 + "</font> "));

							po_onarea_mins = voice.has("po_onarea_mins") ? voice.getString("po_onarea_mins") : "";
							((TextView)findViewById(R.id.row5_1)).setText(po_onarea_mins);
							
							po_offarea_mins = voice.has("po_offarea_mins") ? voice.getString("po_offarea_mins") : "";
							((TextView)findViewById(R.id.row6_1)).setText(po_offarea_mins);
		
							total1_2 = Float.parseFloat(po_onarea_mins) + Float.parseFloat(po_offarea_mins);
							((TextView)findViewById(R.id.row4_2)).setText(Html.fromHtml(getString(R.string.bestpkg_row4) + " <font color=\"#db474e\">" + total1_2 + "</font> "));
		
							// Shares are computed only when the total is positive. With all zeros
							// the chl values stay 0 and no division by zero happens.
							if(total1_1 > 0){
								// 加總後的百分比
								chl1_1 = Math.round((Integer.parseInt(po_onnet_mins) / total1_1) * 100);
								chl1_2 = Math.round((Integer.parseInt(po_offnet_mins) / total1_1) * 100);
								chl1_3 = Math.round((Integer.parseInt(po_fxdnet_mins) / total1_1) * 100);
								
								int chl_total = chl1_1 + chl1_2 + chl1_3; // 計算 3 個百分比的加總
								// Three rounded shares can total 99 or 101. The difference goes to
								// the entry equal to getMax's result, the first on ties, so the
								// three always total 100. Example: 1, 1 and 1 minutes give 33, 33,
								// 33; the total is 99, so chl1_1 becomes 34.
								if(chl_total != 100){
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
								
								// With two shares the rounded total is only ever 100 or 101,
								// because both go up only when each has an exact .5. So taking one
								// off the larger is enough. Example: 1 and 7 of 8 give 12.5 and
								// 87.5, rounded to 13 and 88; 88 drops to 87.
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
							// Without a bitmap the pie and its legend are left untouched, but the
							// table rows below are still filled.
							if(bmPie1 != null){
								LinearLayout piechart_voice = (LinearLayout) findViewById(R.id.piechart_voice);
								((ImageView)piechart_voice.findViewById(R.id.bestpkg_item)).setBackgroundResource(R.drawable.bestpkg_voice);
								((ImageView)piechart_voice.findViewById(R.id.piechart)).setImageBitmap(bmPie1);
								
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
		
							findViewById(R.id.row5_2c).setBackgroundColor(Color.parseColor("#" + color_g));
							((TextView)findViewById(R.id.row5_2)).setText(chl1_5 + "%");
							
							findViewById(R.id.row6_2c).setBackgroundColor(Color.parseColor("#" + color_r));
							((TextView)findViewById(R.id.row6_2)).setText(chl1_6 + "%");
		
						
							// video
							String po_onnet_vd_mins = "", po_offnet_vd_mins = "", po_onarea_vd_mins = "", po_offarea_vd_mins = "";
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
		
		
							if(total2_1 > 0){
								// 加總後的百分比
								chl2_1 = Math.round((Integer.parseInt(po_onnet_vd_mins) / total2_1) * 100);
								chl2_2 = Math.round((Integer.parseInt(po_offnet_vd_mins) / total2_1) * 100);
								
								int chl_total = chl2_1 + chl2_2;
								// Same correction as the voice split, so the two video shares
								// total 100. Example: 3 and 5 of 8 give 37.5 and 62.5, rounded to
								// 38 and 63; 63 becomes 62.
								if(chl_total != 100){
									int max = getMax(new int[]{ chl2_1, chl2_2 });
									if(chl2_1 == max){
										chl2_1 += 100 - chl_total;
									}else if(chl2_2 == max){
										chl2_2 += 100 - chl_total;
									}
								}
							}
							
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
							if(bmPie2 != null){
								LinearLayout piechart_video = (LinearLayout) findViewById(R.id.piechart_video);
								((ImageView)piechart_video.findViewById(R.id.bestpkg_item)).setBackgroundResource(R.drawable.bestpkg_video);
								((ImageView)piechart_video.findViewById(R.id.piechart)).setImageBitmap(bmPie2);
								
								piechart_video.findViewById(R.id.legend_c1).setBackgroundColor(Color.parseColor("#" + color_b));
								((TextView)piechart_video.findViewById(R.id.legend_1)).setText(chl2_1 + "%");
								
								piechart_video.findViewById(R.id.legend_c2).setBackgroundColor(Color.parseColor("#" + color_y));
								((TextView)piechart_video.findViewById(R.id.legend_2)).setText(chl2_2 + "%");
								
								// Video has only two shares, so the third legend entry is hidden.
								piechart_video.findViewById(R.id.legend_3rd).setVisibility(View.GONE);
							}
							
							// table
							findViewById(R.id.row7_2c).setBackgroundColor(Color.parseColor("#" + color_b));
							((TextView)findViewById(R.id.row7_2)).setText(chl2_1 + "%");
							
							findViewById(R.id.row8_2c).setBackgroundColor(Color.parseColor("#" + color_y));
							((TextView)findViewById(R.id.row8_2)).setText(chl2_2 + "%");
		
							findViewById(R.id.row10_2c).setBackgroundColor(Color.parseColor("#" + color_p));
							((TextView)findViewById(R.id.row10_2)).setText(chl2_4 + "%");
		
							findViewById(R.id.row11_2c).setBackgroundColor(Color.parseColor("#" + color_g));
							((TextView)findViewById(R.id.row11_2)).setText(chl2_5 + "%");
							
		
							// SMS
							String po_onnet_sms_cnt = "", po_offnet_sms_cnt = "";
							float total3 = 0;

							po_onnet_sms_cnt = voice.has("po_onnet_sms_cnt") ? voice.getString("po_onnet_sms_cnt") : "";
							((TextView)findViewById(R.id.row12_1)).setText(po_onnet_sms_cnt);
		
							po_offnet_sms_cnt = voice.has("po_offnet_sms_cnt") ? voice.getString("po_offnet_sms_cnt") : "";
							((TextView)findViewById(R.id.row13_1)).setText(po_offnet_sms_cnt);
		
							total3 = Float.parseFloat(po_onnet_sms_cnt) + Float.parseFloat(po_offnet_sms_cnt);
							((TextView)findViewById(R.id.row14)).setText(Html.fromHtml(getString(R.string.bestpkg_row14) + " <font color=\"#db474e\">" + total3 + "</font> "));
		
		
							if(total3 > 0){
								// 加總後的百分比
								chl3_1 = Math.round((Integer.parseInt(po_onnet_sms_cnt) / total3) * 100);
								chl3_2 = Math.round((Integer.parseInt(po_offnet_sms_cnt) / total3) * 100);
								
								int chl_total = chl3_1 + chl3_2;
								// SMS shares are corrected the same way, so the two legend values
								// always total 100.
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
							if(bmPie3 != null){
								LinearLayout piechart_sms = (LinearLayout) findViewById(R.id.piechart_sms);
								((ImageView)piechart_sms.findViewById(R.id.bestpkg_item)).setBackgroundResource(R.drawable.bestpkg_sms);
								((ImageView)piechart_sms.findViewById(R.id.piechart)).setImageBitmap(bmPie3);
								
								piechart_sms.findViewById(R.id.legend_c1).setBackgroundColor(Color.parseColor("#" + color_b));
								((TextView)piechart_sms.findViewById(R.id.legend_1)).setText(chl3_1 + "%");
								
								piechart_sms.findViewById(R.id.legend_c2).setBackgroundColor(Color.parseColor("#" + color_y));
								((TextView)piechart_sms.findViewById(R.id.legend_2)).setText(chl3_2 + "%");
								
								// SMS also has two shares, so the third legend entry is hidden.
								piechart_sms.findViewById(R.id.legend_3rd).setVisibility(View.GONE);
							}
							
							// table
							findViewById(R.id.row12_2c).setBackgroundColor(Color.parseColor("#" + color_b));
							((TextView)findViewById(R.id.row12_2)).setText(chl3_1 + "%");
							
							findViewById(R.id.row13_2c).setBackgroundColor(Color.parseColor("#" + color_y));
							((TextView)findViewById(R.id.row13_2)).setText(chl3_2 + "%");
		
							// Unlike the guarded fields above, getString throws when the key is
							// absent, which also ends in the error alert.
							po_recmmd_pkg_nm_voice = voice.getString("po_recmmd_pkg_nm");
							((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_desc4)).setText(po_recmmd_pkg_nm_voice);
							
							// voice price;
							po_recmmd_pkg = voice.getString("po_recmmd_pkg");
							String pkg_pr = "";
							JSONArray po_pkg_curs = voice.getJSONArray("po_pkg_cur");
							JSONObject po_pkg_cur = null;
							// The last entry whose pkg_cde matches the recommended package sets
							// the price. If none matches, pkg_pr stays "", and parsing it below
							// throws into the error alert.
							for(int i=0; i<po_pkg_curs.length(); i++) {
								po_pkg_cur = po_pkg_curs.getJSONObject(i);
								if(po_pkg_cur.getString("pkg_cde").equals(po_recmmd_pkg)) {
									pkg_pr = po_pkg_cur.getString("pkg_pr");
								}
							}
							((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_desc5)).setText("$"+(int)Math.floor(Float.parseFloat(pkg_pr)));
						} else {
							noVoice = true;
						}
						

						LinearLayout hide_onemonth_gridview_data = (LinearLayout) findViewById(R.id.hide_onemonth_gridview_data);
						// Cleared for the same reason as the voice grid before the fresh row is
						// added.
						hide_onemonth_gridview_data.removeAllViews();
						LinearLayout bestpackage_gridview_recom_fees_data = (LinearLayout) LayoutInflater.from(BestPackage.this).inflate(R.layout.bestpackage_gridview_recom_fees, null);
						((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_item1)).setText(R.string.bestpkg_content15);
						((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_item2)).setText(R.string.bestpkg_content13);
						// Only the data fee grid uses the third row. The voice grid keeps the
						// layout default.
						bestpackage_gridview_recom_fees_data.findViewById(R.id.thiredrow).setVisibility(View.VISIBLE);
						((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_item3)).setText(R.string.bestpkg_content16);
						((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_item4)).setText(R.string.bestpkg_content17);
						((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_item5)).setText(R.string.bestpkg_content18);
						hide_onemonth_gridview_data.addView(bestpackage_gridview_recom_fees_data);

						LinearLayout hide_onemonth_chart_data = (LinearLayout) findViewById(R.id.hide_onemonth_chart_data);
						
						JSONArray datas = null;
						if(result2.has("data")) {
							datas = result2.getJSONArray("data");
						}
						// An absent or empty data array sets noData, with the same effect as
						// noVoice.
						if(datas!=null && datas.length()>0) {
							JSONObject data = datas.getJSONObject(0);
							po_volume = data.has("po_volume") ? data.getString("po_volume") : "";
							
							if(!po_volume.equals("")) {
								// The first ceil gives the KB figure, and the MB figure is rounded
								// up again from that. Example: 1,500,000 gives 1464.84, shown as
								// 1465 KB, and 1465 / 1024 = 1.43, shown as 2 MB.
								Double po_volumed = Math.ceil(Float.parseFloat(po_volume) / 1024);
								Double po_volumed_mb = Math.ceil(po_volumed / 1024);
								
								((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_desc2)).setText(po_volumed.intValue()+"KB\n(相當於"+po_volumed_mb.intValue()+"MB)");
								((TextView)hide_onemonth_chart_data.findViewById(R.id.recom_desc2)).setText(po_volumed.intValue()+"KB\n(相當於"+po_volumed_mb.intValue()+"MB)");
							}
							
							po_best_subscr_package_dscr = data.has("po_best_subscr_package_dscr") ? data.getString("po_best_subscr_package_dscr") : "";
							((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_desc4)).setText(po_best_subscr_package_dscr);
							
							//取出四項費用
	            			try {
								// This try is separate, so a missing bill object or field stops
								// only the four fee lines. The package charge below is still read,
								// and the unset strings stay "" in the summary texts.
								JSONObject opk_bill_amt = data.getJSONObject("opk_bill_amt");
								
								JSONArray po_bill_curs = opk_bill_amt.getJSONArray("po_bill_cur");
								JSONObject po_bill_cur = po_bill_curs.getJSONObject(0);
								
								NumberFormat nf = NumberFormat.getInstance();
								// At least two decimals are shown, so 12.5 is displayed as
								// "$12.50".
								nf.setMinimumFractionDigits(2);
								strPrimaryDesc = po_bill_cur.getString("voice_desc");
								((TextView)recomm_onemonth.findViewById(R.id.recom_desc1_1)).setText(strPrimaryDesc);
								((TextView)bestpackage_gridview_recom_fees_voice.findViewById(R.id.recom_desc1)).setText(strPrimaryDesc);
								voice_amt = po_bill_cur.getString("voice_amt");
								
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
							
							// A missing charge key gives "", and parsing it throws out to the
							// error alert. Values are floored, so 299.9 shows as "$299".
							po_best_subscr_package_chrg = data.has("po_best_subscr_package_chrg") ? data.getString("po_best_subscr_package_chrg") : "";
							((TextView)bestpackage_gridview_recom_fees_data.findViewById(R.id.recom_desc5)).setText("$"+(int)Math.floor(Float.parseFloat(po_best_subscr_package_chrg)));
						} else {
							noData = true;
						}

						// voice
						((TextView)recomm_onemonth.findViewById(R.id.recom_desc1_2)).setText(po_recmmd_pkg_nm_voice);
						
						// data
						((TextView)recomm_onemonth.findViewById(R.id.recom_desc2_1)).setText(data_desc_thismonth);
						((TextView)recomm_onemonth.findViewById(R.id.recom_desc2_2)).setText(po_best_subscr_package_dscr);
					
						// The content and the four sections are revealed only when both voice and
						// data arrays had an entry. Otherwise the no-data alert replaces them.
						if(noVoice || noData) {
							noDataAlert();
						} else {
							findViewById(R.id.content).setVisibility(View.VISIBLE);
							findViewById(R.id.desc).setVisibility(View.VISIBLE);

							toggleOnemonthChartData(true);
							toggleOnemonthChartVoice(true);
							toggleOnemonthData(true);
							toggleOnemonthVoice(true);
						}
					} else {
						errorAlert(false);
					}
				} else {
					errorAlert(false);
				}
			} catch (Exception ex) {
				// Any exception while reading the response ends here. The user sees the error
				// alert, and the stack trace is printed.
				ex.printStackTrace();
				errorAlert(false);
			} finally {
				// The dialog is dismissed on every path, including exceptions, so myDialog must
				// already be shown before this message is sent.
				myDialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};
}
