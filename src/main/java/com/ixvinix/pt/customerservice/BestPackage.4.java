package com.ixvinix.pt.customerservice;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class BestPackage extends CommonActivity {
    
    private ProgressDialog myDialog = null;
    private String bestPriPkg_cde;
    private String bestGprsPkg_cde;
    private String ermessage3 = "";
    private JSONObject result = null;
    private JSONObject result3 = null;
    
    // *六個月的圖*// 一共有三條線，所以有三種顏色
    private String color_b_line = "0300FA";// * blue *//
    private String color_p_line = "FA0300";// * red *//
    private String color_g_line = "00DC71";// * green *//
    
    
    /**
     * Voice fields are keyed 0..n-1 by position in the voice array, so size() gives both the month
     * count and the next index.
     */
    private SparseArray<String> month_voice = new SparseArray<String>();
    private SparseArray<Float> po_bill_amt_voice = new SparseArray<Float>(); // 總額
    private SparseArray<String> po_recmmd_pkg_voice = new SparseArray<String>();
    private SparseArray<String> po_recmmd_pkg_nm_voice = new SparseArray<String>();
    private SparseArray<Float> po_recmmd_pkg_pr_voice = new SparseArray<Float>();
    private SparseArray<String> pkg_cdes_voice = new SparseArray<String>();
    private SparseArray<Integer> avgAmounts_voice = new SparseArray<Integer>();
    /**
     * Sorted by code, which fixes the row order in every grid.
     */
    private TreeMap<String, String> pkgCde_Nms_voice = new TreeMap<String, String>();
    private TreeMap<String, String> pkgCde_Fee_voice = new TreeMap<String, String>();
    private SparseArray<HashMap<String, Float>> pkg_prs_voice = new SparseArray<HashMap<String, Float>>();
    
    /**
     * Data fields use the same keying, by position in the data array.
     */
    private SparseArray<String> month_data = new SparseArray<String>();
    private SparseArray<Float> po_bill_amt_data = new SparseArray<Float>(); // 總額
    private SparseArray<String> po_recmmd_pkg_data = new SparseArray<String>();
    private SparseArray<String> po_recmmd_pkg_nm_data = new SparseArray<String>();
    private SparseArray<Float> po_recmmd_pkg_pr_data = new SparseArray<Float>();
    private SparseArray<String> pkg_cdes_data = new SparseArray<String>();
    private SparseArray<Integer> avgAmounts_data = new SparseArray<Integer>();
    private TreeMap<String, String> pkgCde_Nms_data = new TreeMap<String, String>();
    private TreeMap<String, String> pkgCde_Fee_data = new TreeMap<String, String>();
    private SparseArray<HashMap<String, Float>> pkg_prs_data = new SparseArray<HashMap<String, Float>>();
    
    private Bundle bundle;
    private Display display;
    
    private Bitmap mLineBmp01, mLineBmp02;

    /**
     * 
     * handleMessage，整個六個月圖表的處理程序
     * 
     */
    Handler getAllMonthsDataHandlerNew = new Handler() {
        // Builds both the voice and data six-month views from result3. The Handler is bound to the
        // thread that constructs the activity, so the view calls here run on the UI thread. A JSON
        // or parse error not caught inside ends in errorAlert(false), while a missing reply or a
        // non-zero ret_code gives errorAlert(true).
        public void handleMessage(android.os.Message msg) {
	        try {
	            
	            // If ermessage3 is "no" or there is no reply, all parsing is skipped.
	            if (!ermessage3.equals("no") && result3 != null) {
	                
	                if (result3.has("ret_code") && (result3.getString("ret_code").equals("0"))) {
	                    
	                    // Fills result only when nothing has set it earlier.
	                    if (result == null) {
	                        result = result3;
	                    }
	                    
	                    JSONArray voices = null;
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
	
	                        HashMap<String, Float> sub_pkg_prs_voice = new HashMap<String, Float>();
	                        // getJSONArray throws if po_pkg_cur is absent, which aborts the
	                        // handler.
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
	                            // A code that appears in several months keeps the name from the
	                            // last month parsed.
	                            pkgCde_Nms_voice.put(pkg_cde, pkg_nm);
	                            String str_pkg_pr = "";
	                            if (po_pkg_cur.has("pkg_pr")) {
	                                str_pkg_pr = po_pkg_cur.getString("pkg_pr");
	                            }
	                            // A missing pkg_pr leaves an empty string, which parseFloat
	                            // rejects. That exception skips the rest of the handler and ends
	                            // in errorAlert(false).
	                            float pkg_pr = Float.parseFloat(str_pkg_pr);
	                            sub_pkg_prs_voice.put(pkg_cde, pkg_pr); // * 放到該Object
	                                                                    // *//
	                            if (pkg_cde.equals(po_recmmd_pkg)) {
	                                po_recmmd_pkg_pr_voice.put(i, pkg_pr); // * 最佳方案價格
	                                                                       // *//
	                            }
	                            String baseFee = "";
	                            if (po_pkg_cur.has("pkg_bl")) {
	                                baseFee = po_pkg_cur.getString("pkg_bl");
	                            }
	                            // A code with no pkg_bl keeps any fee stored for it from an
	                            // earlier entry.
	                            if (!baseFee.equals("")) {
	                                pkgCde_Fee_voice.put(pkg_cde, baseFee);
	                            }
	                        }
	                        pkg_prs_voice.put(i, sub_pkg_prs_voice);
	                        Set<String> set = pkgCde_Nms_voice.keySet();
	                        int pkg_cdes_index = 0;
	                        // Rebuilt after every month from the sorted TreeMap, so once the loop
	                        // ends indices 0..n-1 hold every code seen in any month in ascending
	                        // code order. The key set only grows, so each rebuild overwrites all
	                        // earlier indices.
	                        for (Iterator<String> it = set.iterator(); it.hasNext();) {
	                            String key = it.next();
	                            pkg_cdes_voice.put(pkg_cdes_index, key);
	                            pkg_cdes_index++;
	                        }
	                    }
	                    
	                    JSONArray datas = result3.getJSONArray("data");
	                    // Declared outside the loop, so afterwards it holds the last data month's
	                    // description, or "" if that month has none.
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
	                            // As with pkg_pr, a missing n_col_02 makes parseFloat throw and
	                            // aborts the whole handler.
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
	                        try {
	                            JSONObject opk_bill_amt = data.getJSONObject("opk_bill_amt");
	                            JSONArray po_bill_curs = opk_bill_amt.getJSONArray("po_bill_cur");
	                            // Only the first po_bill_cur entry is read.
	                            JSONObject po_bill_cur = po_bill_curs.getJSONObject(0);
	                            float int_voice_amt = Float.parseFloat(po_bill_cur.getString("voice_amt"));
	                            // Keyed by position in the data array but read with voice month
	                            // indices, so the voice and data arrays are matched by position.
	                            // If voice_amt fails to parse, data_amt for that month is not
	                            // stored either. The catch still keeps the month's other values,
	                            // and later null checks leave its bill cell unset.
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
	                        float allMonthsAmount = 0;
	                        int monthsCount = 0;
	                        for (int j = 0; j < month_voice.size(); j++) {
	                            if (pkg_prs_voice.get(j).get(pkg_cdes_voice.get(i)) != null) {
	                                monthsCount++;
	                                allMonthsAmount += pkg_prs_voice.get(j).get(pkg_cdes_voice.get(i));
	                            }
	                        }
	                        // Every listed code was priced in at least one month, so monthsCount
	                        // is at least 1. The average uses unfloored prices and then truncates:
	                        // 99.9 and 100.2 give 200.1 / 2 = 100.05, which is stored as 100.
	                        avgAmounts_voice.put(i, (int) (allMonthsAmount / monthsCount));
	                    }
	                    // Strict less-than keeps the first of equal averages in code order. Only
	                    // averages below 999999 can be picked, and bestPriPkg_cde is later
	                    // compared with equals, so it must be set here.
	                    int minsAvgAmount = 999999;
	                    for (int k = 0; k < avgAmounts_voice.size(); k++) {
	                        if (avgAmounts_voice.get(k) < minsAvgAmount) {
	                            minsAvgAmount = avgAmounts_voice.get(k);
	                            bestPriPkg_cde = pkg_cdes_voice.get(k);
	                        }
	                    }
	                    // The title shows the actual number of voice months, which may not be six.
	                    LinearLayout recomm_sixmonths = (LinearLayout) findViewById(R.id.recomm_sixmonths);
	                    ((TextView) recomm_sixmonths.findViewById(R.id.recom_title)).setText("近 " + month_voice.size()
	                            + " \n個月");
	                    String strPrimaryDesc = bundle.getString("strPrimaryDesc");
	                    ((TextView) recomm_sixmonths.findViewById(R.id.recom_desc1_1)).setText(strPrimaryDesc);
	                    ((TextView) recomm_sixmonths.findViewById(R.id.recom_desc1_2)).setText(pkgCde_Nms_voice
	                            .get(bestPriPkg_cde));
	                    ((TextView) recomm_sixmonths.findViewById(R.id.recom_desc2_1)).setText(po_subscr_package_dscr);
	                    
	                    // Built from the voice month count and also used for the data grid below.
	                    String sixmonths_item_text = month_voice.size() + getString(R.string.bestpkg_sixmonths_content6);
	                    LinearLayout voicegridview1_items = (LinearLayout) findViewById(R.id.voicegridview1_items);
	                    ((TextView) voicegridview1_items.findViewById(R.id.sixmonths_item_text))
	                            .setText(sixmonths_item_text);
	                    ((LinearLayout) findViewById(R.id.hsgridview_voice1)).removeAllViews();
	                    // The container was emptied first, so a repeated message does not stack a
	                    // second set of columns. The field maps are never cleared, so codes from
	                    // an earlier reply remain.
	                    for (int i = 0; i < month_voice.size(); i++) {
	                        LinearLayout gridView = (LinearLayout) LayoutInflater.from(BestPackage.this).inflate(
	                                R.layout.bestpackage_gridview_sixmonths_view1_descs, null);
	                        ((TextView) gridView.findViewById(R.id.month)).setText(month_voice.get(i));
	                        ((TextView) gridView.findViewById(R.id.sixmonths_best_pkg)).setText(pkgCde_Nms_voice
	                                .get(bestPriPkg_cde));
	                        if (po_bill_amt_voice.get(i) != null) {
	                            ((TextView) gridView.findViewById(R.id.cur_billing)).setText(""
	                                    + (int) Math.floor(po_bill_amt_voice.get(i)));
	                        }
	                        ((TextView) gridView.findViewById(R.id.onemonth_best_pkg)).setText(po_recmmd_pkg_nm_voice
	                                .get(i));
	                        ((LinearLayout) findViewById(R.id.hsgridview_voice1)).addView(gridView);
	                    }
	                    
	                    // Header column: a title cell followed by one black cell per plan code, in
	                    // the same order as the white cells in each month column.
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
	                            int amount = 0;
	                            // pkg_prs_voice holds a map for every month index, so get(i) is
	                            // non-null. A code absent that month gives null, and amount stays
	                            // 0.
	                            if (pkg_prs_voice.get(i).get(pkg_cdes_voice.get(j)) != null) {
	                                amount = (int) Math.floor(pkg_prs_voice.get(i).get(pkg_cdes_voice.get(j)));
	                            }
	                            // With no bill amount for the month, the plain white cell is kept.
	                            // Otherwise the cell is red when the floored plan price exceeds
	                            // the actual bill and blue when it does not. For example, 399.9
	                            // floors to 399, which is blue against a bill of 399.5.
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
	                            // Yellow marks the plan with the lowest average.
	                            if (bestPriPkg_cde.equals(pkg_cdes_voice.get(j))) {
	                                ((TextView) bestpackage_gridview_sixmonths_voice2_desc_white
	                                        .findViewById(R.id.item_white)).setBackgroundResource(R.drawable.gridview_yellow);
	                            }
	                            // A zero amount, including a plan with no price that month, is
	                            // shown as a single space.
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
	                    // Final column: each plan's total across all voice months.
	                    for (int i = 0; i < pkg_cdes_voice.size(); i++) {
	                        LinearLayout bestpackage_gridview_sixmonths_voice2_desc_white = (LinearLayout) LayoutInflater
	                                .from(BestPackage.this).inflate(R.layout.bestpackage_gridview_sixmonths_view2_desc_white,
	                                        null);
	                        // Missing months add 0, and each month is floored before summing: 99.9
	                        // and 100.2 give 99 + 100 = 199. The average instead works from the
	                        // unfloored prices.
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
	                        // The chart is sized to 90% of screen width and 33% of height; on
	                        // 1080x1920 that is 972x633. The legend colours match the three line
	                        // colours defined above.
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
	                    // Same averaging for data plans. monthsCount is at least 1 for the same
	                    // reason as for voice.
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
	                    // Same tie and ceiling rules as for voice. bestGprsPkg_cde is also
	                    // compared with equals below.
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
	                            // In the data grid, an absent or zero price is shown as an empty
	                            // string.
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
	                    // The sections become visible only after every grid has been filled.
	                    findViewById(R.id.content_sixmonths).setVisibility(View.VISIBLE);
	                    findViewById(R.id.desc).setVisibility(View.VISIBLE);
	                    toggleSixmonthChartData(true);
	                    toggleSixmonthChartVoice(true);
	                    toggleSixmonthData(true);
	                    toggleSixmonthVoice(true);
	                    
	                } else {
	                    errorAlert(true);
	                }
	            } else {
	                errorAlert(true);
	            }
	            
	        } catch (Exception ex) {
	            ex.printStackTrace();
	            errorAlert(false);
	        } finally {
	            // Runs on every path, so myDialog must already be assigned before any message
	            // arrives.
	            myDialog.dismiss();
	        }
	        super.handleMessage(msg);
        }
    };

}
