package com.ixvinix.pt.customerservice;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows six months of voice and data bills against package prices, picks the code with the lowest
 * average price for each, and draws both as chart images fetched by URL.
 */
public class BestPackage extends CommonActivity {

	/*** activity component ***/

	private ProgressDialog myDialog = null;

	/*** activity variable ***/

	private Display display;

	private Bundle bundle;

	private String ermessage3 = "";
	private JSONObject result = null;
	private JSONObject result3 = null;

	private String urllcApi;

	/**
	 * Colors are hex RRGGBB without "#". The chart URL takes them bare, and the legends add "#"
	 * for Color.parseColor.
	 */
	private String color_b_line = "0300FA"; // line color(blue)
	private String color_p_line = "FA0300"; // line color(red)
	private String color_g_line = "00DC71"; // line color(green)

	// voic & data
	private SparseArray<String> month_voice = new SparseArray<String>();
	private SparseArray<Float> po_bill_amt_voice = new SparseArray<Float>();
	private SparseArray<String> po_recmmd_pkg_voice = new SparseArray<String>();
	private SparseArray<String> po_recmmd_pkg_nm_voice = new SparseArray<String>();
	private SparseArray<Float> po_recmmd_pkg_pr_voice = new SparseArray<Float>();
	private SparseArray<String> pkg_cdes_voice = new SparseArray<String>();
	private SparseArray<Integer> avgAmounts_voice = new SparseArray<Integer>();
	private TreeMap<String, String> pkgCde_Nms_voice = new TreeMap<String, String>();
	private TreeMap<String, String> pkgCde_Fee_voice = new TreeMap<String, String>();
	private SparseArray<HashMap<String, Float>> pkg_prs_voice = new SparseArray<HashMap<String, Float>>();
	private String bestPriPkg_cde;

	private SparseArray<String> month_data = new SparseArray<String>();
	private SparseArray<Float> po_bill_amt_data = new SparseArray<Float>();
	private SparseArray<String> po_recmmd_pkg_data = new SparseArray<String>();
	private SparseArray<String> po_recmmd_pkg_nm_data = new SparseArray<String>();
	private SparseArray<Float> po_recmmd_pkg_pr_data = new SparseArray<Float>();
	private SparseArray<String> pkg_cdes_data = new SparseArray<String>();
	private SparseArray<Integer> avgAmounts_data = new SparseArray<Integer>();
	private TreeMap<String, String> pkgCde_Nms_data = new TreeMap<String, String>();
	private TreeMap<String, String> pkgCde_Fee_data = new TreeMap<String, String>();
	private SparseArray<HashMap<String, Float>> pkg_prs_data = new SparseArray<HashMap<String, Float>>();
	private String bestGprsPkg_cde;

	// builds the six-month voice and data comparison views and line charts
	Handler getAllMonthsDataHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			try {

				// Either condition means there is no usable response, so the error alert is shown
				// and nothing is drawn. The finally block still dismisses the dialog.
				if (ermessage3.equals("no") || result3 == null) {
					errorAlert(true);
					return;
				}

				// ret_code must be present and must be exactly the string "0".
				if (!result3.has("ret_code")|| !result3.getString("ret_code").equals("0")) {
					errorAlert(true);
					return;
				}
				
				// result is filled only when it is still unset, so an earlier value is kept.
				if (result == null) {
					result = result3;
				}

				// init variable
				int j = 0, i = 0;
				int div = 1;
				float rangeY = 0, indexY = 0;
				int minY = 0, maxY = 0;
				float max_voice_3m = 0;
				float min_voice_3m = 0;
				// 999999 is the starting bound, so any average below it can become the best.
				int minsAvgAmount_voice = 999999, minsAvgAmount_data = 999999;

				// voic & data
				SparseArray<String> month_voice = new SparseArray<String>();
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
				for (i = 0; i < jsons.length(); i++) {
					JSONObject jo = jsons.getJSONObject(i);

					// month for 6 months
					String month = "";
					if (jo.has("month")) {
						month = jo.getString("month");
					}
					// Months are keyed by their position in the array; a missing "month" leaves an
					// empty label.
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
					// A month without "po_pkg_cur" makes getJSONArray throw, which also ends the
					// render.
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
						// When several months name the same code, the last month's name wins.
						pkgCde_Nms_voice.put(pkg_cde, pkg_nm);

						String str_pkg_pr = "";
						if (po_pkg_cur.has("pkg_pr")) {
							str_pkg_pr = po_pkg_cur.getString("pkg_pr");
						}
						// A missing pkg_pr leaves the string empty, and parseFloat then throws,
						// ending the whole render in the outer catch.
						float pkg_pr = Float.parseFloat(str_pkg_pr);
						sub_pkg_prs_voice.put(pkg_cde, pkg_pr);
						if (pkg_cde.equals(po_recmmd_pkg)) {
							po_recmmd_pkg_pr_voice.put(i, pkg_pr);
						}

						String baseFee = "";
						if (po_pkg_cur.has("pkg_bl")) {
							baseFee = po_pkg_cur.getString("pkg_bl");
						}
						// Only non-empty base fees are kept. When several months carry one for the
						// same code, the last month's fee wins.
						if (!baseFee.equals("")) {
							pkgCde_Fee_voice.put(pkg_cde, baseFee);
						}
					}
					pkg_prs_voice.put(i, sub_pkg_prs_voice);

					// pkg_cdes
					Set<String> set = pkgCde_Nms_voice.keySet();
					Iterator<String> it = set.iterator();
					int h = 0;
					while (it.hasNext()) {
						String s = it.next();
						pkg_cdes_voice.put(h++, s);
					}
				}

				// init data
				jsons = result3.getJSONArray("data");
				// Declared outside the loop, so the top view shows the last month's current
				// package description.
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

					// A month without bill data only loses its bill amount, and the grids and
					// charts then treat that month as missing. Voice and data bill amounts are
					// both read here from the "data" array, so voice months are matched to them by
					// position only.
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
					// count is at least 1, because every listed code came from some month's price
					// list. The cast truncates, so an average of 199.9 becomes 199.
					avgAmounts_voice.put(i, (int) (allMonthsAmount / count));
				}

				// take out pkg cde with min avg amount
				for (i = 0; i < avgAmounts_voice.size(); i++) {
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
				LinearLayout voicegridview1_items = (LinearLayout) findViewById(R.id.voicegridview1_items);
				((TextView) voicegridview1_items
						.findViewById(R.id.sixmonths_item_text))
						.setText(sixmonths_item_text);

				(((LinearLayout) findViewById(R.id.hsgridview_voice1)))
						.removeAllViews();
				for (i = 0; i < month_voice.size(); i++) {
					LinearLayout gridView = (LinearLayout) LayoutInflater.from(
							BestPackage.this).inflate(
							R.layout.bestpackage_gridview_sixmonths_view1_descs,
							null);
					((TextView) gridView.findViewById(R.id.month))
							.setText(month_voice.get(i));
					((TextView) gridView.findViewById(R.id.sixmonths_best_pkg))
							.setText(pkgCde_Nms_voice.get(bestPriPkg_cde));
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
						if (pkg_prs_voice.get(i).get(pkg_cdes_voice.get(j)) != null) {
							amount = (int) Math.floor(pkg_prs_voice.get(i).get(
									pkg_cdes_voice.get(j)));
						}

						if ((po_bill_amt_voice.get(i) != null)) {
							// When the month has a bill, a package priced above the bill gets the
							// red-word cell and any other gets the blue-word cell. Without a bill,
							// the plain white cell stays.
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

						// bestPriPkg_cde must be set by this point; a null code makes equals
						// throw, and the outer catch shows the error.
						if (bestPriPkg_cde.equals(pkg_cdes_voice.get(j))) {
							((TextView) bestpackage_gridview_sixmonths_voice2_desc_white
									.findViewById(R.id.item_white))
									.setBackgroundResource(R.drawable.gridview_yellow);
						}
						String str_amount = " ";
						// A zero price, or one below 1, is shown as blank rather than 0.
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

					// Each month's price is floored before summing, so 99.6 in each of two months
					// totals 198.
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
				String chd_p_voice = "|-1,";
				String chd_g_voice = "|-1,";
				String chxl_voice = "";
				String chxp_voice = "";
				String chm_tb_voice = "";
				String chm_tp_voice = "";
				String chm_tg_voice = "";
				// select min or max
				for (i = 0; i < po_bill_amt_voice.size(); i++) {
					if (po_bill_amt_voice.get(i) != null) {
						if (po_bill_amt_voice.get(i) > max_voice_3m) {
							max_voice_3m = po_bill_amt_voice.get(i);
						}
					}
				}
				for (i = 0; i < po_bill_amt_voice.size(); i++) {
					if (po_bill_amt_voice.get(i) != null) {
						if (po_bill_amt_voice.get(i) < min_voice_3m) {
							min_voice_3m = po_bill_amt_voice.get(i);
						}
					}
				}
				// The best package's monthly prices also count toward the maximum, so the axis
				// covers them too.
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
					rangeY = 250;
				} else if (maxY > 100) {
					rangeY = 100;
				} else {
					rangeY = 10;
				}
				indexY = rangeY;

				int range_voice = 0;
				int yappend = 0;

				// With no negative bill, min_voice_3m stays 0 and the axis starts at zero. With a
				// small negative bill such as -30 and rangeY 100, the axis starts one step below
				// zero: minY is -100 and the ticks are ",-100,0".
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
					range_voice = maxY;
				}

				// Tick positions run from rangeY up to the first value within one step of maxY.
				// With maxY 200 and rangeY 100 this appends ",100.0,200.0". The gridline value
				// then becomes 100/200*100 = 50.0, so horizontal grid lines fall on the ticks.
				boolean flag = true;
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
				String line_p = "";

				for (i = 0; i < month_voice.size(); i++) {
					// array
					chxl_voice += month_voice.get(i) + "|";
					// data
					if (po_bill_amt_voice.get(i) != null) {
						// Each point is scaled to the 0–100 range the text encoding uses, measured
						// from the axis bottom minY, and rounded to two decimals. With minY 0 and
						// range_voice 200, a bill of 90 becomes 45.0. A month with no bill gets
						// -1, which marks a point with no value.
						chd_b_voice += Float
								.toString((float) Math
										.round((po_bill_amt_voice.get(i) - minY)
												/ range_voice * 100 * 100) / 100)
								+ ",";
					} else {
						chd_b_voice += "-1,";
					}

					// The green point is the number at the start of the month's recommended
					// package name, cut just before the keyword. The name must contain the keyword
					// and begin with a number that parses, or the exception ends the whole render
					// in the outer catch. A month without a recommended price repeats the previous
					// month's point. Before any month has one, nothing is appended.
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

					// The red line plots the best package's base fee, so it stays flat across
					// months. That code needs a base fee, because parsing a missing one throws.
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
					chd_b_voice += "-1,";
					chd_g_voice += "-1,";
					chd_p_voice += "-1,";
					chxl_voice += "|";
				}

				// chm_t
				String color_b = color_b_line;
				String color_p = color_p_line;
				String color_g = color_g_line;
				String tag_g = "";
				String tag_p = "";

				// Text markers take the form "t<label>,color,series,point,size" and put the value
				// above each point. Point i+1 skips the leading blank. A month without a bill gets
				// an empty label, and the green and red labels repeat the last known value.
				for (i = 0; i < month_voice.size(); i++) {
					if (po_bill_amt_voice.get(i) != null) {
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
					chm_tg_voice += "|t" + tag_g + "" + "," + color_g
							+ ",1," + (i + 1) + ",14";
					// color_p
					if (pkg_prs_voice.get(i).get(bestPriPkg_cde) != null) {
						tag_p = pkgCde_Fee_voice.get(bestPriPkg_cde);
					}
					chm_tp_voice += "|t" + tag_p + "" + "," + color_p
							+ ",2,"+ (i + 1) + ",14";
				}

				// The x grid step 14.3 is 100/7, one line per gap between eight points: the
				// leading blank, six months and the trailing blank. chxr sets the y axis to run
				// from minY to maxY, the same bounds used to scale chd.
				String urlRqsLine1 = CustomerParam.urlGoogleChart + urllcApi
						+ "&chxt=x,y" + "&chxr=1," + minY + "," + maxY
						+ "|2,0,70" + "&chxp=1" + chxp_voice + "&chg=14.3,"
						+ chg_voice;
				urlRqsLine1 += "&chxl=0:||" + chxl_voice + "&chco=" + color_b
						+ "," + color_g + "," + color_p + "&chd=";

				// Each series is closed with "-1", and the "|" separators come from the start of
				// chd_g_voice and chd_p_voice. The result reads "t:-1,...,-1|-1,...,-1|-1,...,-1",
				// with one blank point before the months and one after.
				urlRqsLine1 += chd_b_voice + "-1" + chd_g_voice + "-1"
						+ chd_p_voice + "-1";
				// Circle markers are fixed at points 1–6 of each of the three series, whatever the
				// month count.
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
				// If loadChart returns null, the chart image and its legend are left as they were.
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

				// maxY, indexY, rangeY and minY still hold the voice chart's values, and each is
				// reset before the data axis is derived. yappend is reused as it stands, because
				// every path that reads it assigns it first.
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
						chd_b_data += Float.toString((float) Math
								.round((po_bill_amt_data.get(i) - minY)
										/ range_data * 100 * 100) / 100)
								+ ",";
					} else {
						chd_b_data += "-1,";
					}

					if (po_recmmd_pkg_pr_data.get(i) != null) {
						String oneMonthBestPkgNm = po_recmmd_pkg_nm_data
								.get(i);
						// The number is the text between the end of the keyword and the first "型".
						// That slice must parse as a float, or the render ends in the outer catch.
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
					chm_tb_data += color_b_line + "" + ",0," + (i + 1) + ",14";
					// color_g
					if (po_recmmd_pkg_pr_data.get(i) != null) {
						String oneMonthBestPkgNm = po_recmmd_pkg_nm_data
								.get(i);
						// Same slice as the green point, used here as its label.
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

				// The data chart reuses the voice colors and the same fixed URL layout. Only the
				// axis strings and series strings differ.
				String urlRqsLine2 = CustomerParam.urlGoogleChart + urllcApi
						+ "&chxt=x,y" + "&chxr=1," + minY + "," + maxY
						+ "|2,0,70" + "&chxp=1" + chxp_data + "&chg=14.3,"
						+ chg_data;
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
				findViewById(R.id.desc).setVisibility(View.VISIBLE);

			} catch (Exception e) {
				e.printStackTrace();
				errorAlert(false);
			} finally {
				// Runs on every path, including the early returns. myDialog must therefore be set
				// before this message is sent, or dismiss throws from finally.
				myDialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};

}
