package com.ixvinix.pt.customerservice;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.ixvinix.pt.CommonActivity;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BestPackage extends CommonActivity {
    private Bitmap mLineBmp01;
    private Bitmap mLineBmp02;
    private String ermessage3 = "";
    private JSONObject result3 = null;
    private String bestPriPkg_cde; //voice
    private String bestGprsPkg_cde; //data
    private String color_b_line = "0300FA";
    private String color_p_line = "FA0300";
    private String color_g_line = "00DC71";
    private String subid;
    /**
     * These arrays are keyed by month index in the response order. The chart strings assume at
     * most six months.
     */
    private SparseArray<String> month_voice = new SparseArray<String>(); //voice
    private SparseArray<Float> po_bill_amt_voice = new SparseArray<Float>(); //voice
    private SparseArray<String> po_recmmd_pkg_voice = new SparseArray<String>(); //voice
    private SparseArray<String> po_recmmd_pkg_nm_voice = new SparseArray<String>(); //voice
    private SparseArray<Float> po_recmmd_pkg_pr_voice = new SparseArray<Float>(); //voice
    private SparseArray<String> pkg_cdes_voice = new SparseArray<String>(); //voice
    private SparseArray<Integer> avgAmounts_voice = new SparseArray<Integer>(); //voice
    /**
     * The TreeMap keeps package codes sorted, which fixes the index order used by pkg_cdes_voice
     * and avgAmounts_voice.
     */
    private TreeMap<String, String> pkgCde_Nms_voice = new TreeMap<String, String>(); //voice
    private TreeMap<String, String> pkgCde_Fee_voice = new TreeMap<String, String>(); //voice
    private SparseArray<HashMap<String, Float>> pkg_prs_voice = new SparseArray<HashMap<String, Float>>(); //voice
    private SparseArray<String> month_data = new SparseArray<String>(); //data
    private SparseArray<Float> po_bill_amt_data = new SparseArray<Float>(); //data
    private SparseArray<String> po_recmmd_pkg_data = new SparseArray<String>(); //data
    private SparseArray<String> po_recmmd_pkg_nm_data = new SparseArray<String>(); //data
    private SparseArray<Float> po_recmmd_pkg_pr_data = new SparseArray<Float>(); //data
    private SparseArray<String> pkg_cdes_data = new SparseArray<String>(); //data
    private SparseArray<Integer> avgAmounts_data = new SparseArray<Integer>(); //data
    private TreeMap<String, String> pkgCde_Nms_data = new TreeMap<String, String>(); //data
    private TreeMap<String, String> pkgCde_Fee_data = new TreeMap<String, String>(); //data
    private SparseArray<HashMap<String, Float>> pkg_prs_data = new SparseArray<HashMap<String, Float>>(); //data
    private String urllcApi; //linechart api

    // Loads the monthly voice and data package figures and builds both line charts.
    private void getAllMonthsData() {
        // An empty message is sent whether or not parsing succeeded. The handler can tell failure
        // only by ermessage3 being "no".
        Message m = new Message();
        try {
            // The response is cached in result3, so later calls reuse it without another request.
            if (result3 == null) {
                if (!CustomerParam.applifecycle.equals("stage")) {
                    result3 = cpm.connectData_ns(CustomerParam.CustomerInfo+"?token="+CustomerParam.token+"&os=android&ver="+CustomerParam.appVersion+"&type=CI0016", 20);
                } else {
                    // The stage lifecycle sends the DEV token and subid instead of the saved
                    // token, and only this path logs the request URL.
                    result3 = cpm.connectData_ns(CustomerParam.CustomerInfo+"?token=DEV&subid="+subid+"&os=android&ver="+CustomerParam.appVersion+"&type=CI0016", 20);
                    Log.d("csapp", "getAllMonthsData()="+CustomerParam.CustomerInfo+"?token=DEV&subid="+subid+"&os=android&ver="+CustomerParam.appVersion+"&type=CI0016");
                }
            }
            
            if (result3.has("ret_code")) {
                String errcode3 = result3.getString("ret_code");
                if (errcode3.equals("0")) {
                    // The charts are only built while either bitmap is still null. Once both
                    // exist, later calls only send the message.
                    if (mLineBmp01==null || mLineBmp02==null) {
                        /* parse voice the data begin */
                        JSONArray voice = result3.getJSONArray("voice");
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
                                // A missing pkg_pr becomes "", and Float.parseFloat("") throws
                                // NumberFormatException. One incomplete package entry therefore
                                // aborts the whole method and sets ermessage3 to "no".
                                float pkg_pr = Float.parseFloat(str_pkg_pr);
                                sub_pkg_prs_voice.put(pkg_cde, pkg_pr);
                                // The recommended price is recorded only when the recommended code
                                // appears in that month's list. Otherwise index i stays absent and
                                // the green line repeats its previous value.
                                if (pkg_cde.equals(po_recmmd_pkg)) {
                                    po_recmmd_pkg_pr_voice.put(i, pkg_pr);
                                }
                                String baseFee;
                                if (po_pkg_cur.has("pkg_bl")) baseFee = po_pkg_cur.getString("pkg_bl");
                                else baseFee = "";
                                // A code seen in several months keeps the last non-empty base fee
                                // parsed.
                                if (!baseFee.equals(""))pkgCde_Fee_voice.put(pkg_cde, baseFee);
                            }
                            pkg_prs_voice.put(i, sub_pkg_prs_voice);
                            
                            // The index list is rebuilt after every month. The TreeMap only grows
                            // and iterates in sorted key order, so the last pass maps 0..n-1 to
                            // every code seen, in the order avgAmounts_voice uses.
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
                                // In the data list, vc_col_01 is the code, vc_col_02 the name,
                                // n_col_02 the price and n_col_01 the base fee.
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
                            
                            // Bill amounts are guarded per month, so a malformed month only leaves
                            // index i absent. That month is then drawn as -1 and labelled with
                            // empty text, and the other months are unaffected.
                            try {
                                //每月電信費用
                                JSONObject opk_bill_amt = data.getJSONObject(i).getJSONObject("opk_bill_amt");
                                JSONArray po_bill_curs = opk_bill_amt.getJSONArray("po_bill_cur");
                                JSONObject po_bill_cur = po_bill_curs.getJSONObject(0);
                                float int_voice_amt = Float.parseFloat(po_bill_cur.getString("voice_amt"));
                                // Voice bill amounts are read from the data array but stored by
                                // the same index i, so the voice and data arrays are assumed to
                                // list months in the same order.
                                po_bill_amt_voice.put(i, int_voice_amt);
                                float int_data_amount = Float.parseFloat(po_bill_cur.getString("data_amt"));
                                po_bill_amt_data.put(i, int_data_amount);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            
                        }
                        /* parse json the data end */
                        float allMonthsAmount, max_voice, min_voice, max_data, min_data;
                        int monthsCount , max_y, min_y, minsAvgAmount, minsAvgAmount_data, maxY_voice, maxY_data, minY_voice, minY_data, range_voice, range_data, range_index_voice, range_index_data;
                        float index_data, index_voice;

                        //voice
                        for (int i=0; i<pkg_cdes_voice.size(); i++) {
                            allMonthsAmount = monthsCount = 0;
                            for (int j=0; j<month_voice.size(); j++) {
                                // Every month index has a map (set at the end of each month's
                                // parse), so only the code lookup can be null.
                                if (pkg_prs_voice.get(j).get(pkg_cdes_voice.get(i))!=null) {
                                    monthsCount++;
                                    allMonthsAmount += pkg_prs_voice.get(j).get(pkg_cdes_voice.get(i));
                                }
                            }
                            // monthsCount is at least 1 here, because every code in pkg_cdes_voice
                            // was added while parsing some month's price list. The cast truncates,
                            // e.g. prices 100.5 and 101 average to 100.75, stored as 100.
                            avgAmounts_voice.put(i, (int)(allMonthsAmount/monthsCount));
                        }
                        
                        // 999999 is an upper sentinel. The strict < keeps the first code in sorted
                        // order on ties. If there are no codes, bestPriPkg_cde keeps its previous
                        // value.
                        minsAvgAmount = 999999;
                        for (int i=0; i<avgAmounts_voice.size(); i++) {
                            if (avgAmounts_voice.get(i) < minsAvgAmount) {
                                minsAvgAmount = avgAmounts_voice.get(i);
                                bestPriPkg_cde = pkg_cdes_voice.get(i);
                            }
                        }
                        
                        max_voice = 0;
                        for (int i=0; i<po_bill_amt_voice.size(); i++) {
                            if (po_bill_amt_voice.get(i)!=null) {
                                if (po_bill_amt_voice.get(i) > max_voice) {
                                    max_voice = po_bill_amt_voice.get(i);
                                }
                            }
                        }
                        
                        min_voice = 0;
                        for (int i=0; i<po_bill_amt_voice.size(); i++) {
                            if (po_bill_amt_voice.get(i)!=null) {
                                if (po_bill_amt_voice.get(i) < min_voice) {
                                    min_voice = po_bill_amt_voice.get(i);
                                }
                            }
                        }
                        // The axis maximum covers bill amounts and the best package's per-month
                        // price from pkg_prs_voice. min_voice starts at 0, so it only moves for
                        // negative bills.
                        for (int i=0; i<pkg_prs_voice.size(); i++) {
                            if (pkg_prs_voice.get(i).get(bestPriPkg_cde)!=null) {
                                if (pkg_prs_voice.get(i).get(bestPriPkg_cde) > max_voice) {
                                    max_voice = pkg_prs_voice.get(i).get(bestPriPkg_cde);
                                }
                            }
                        }
                        max_y = 0;
                        // Steps are 250 above 1000, 100 above 100, otherwise 10, and the loop
                        // stops at the first multiple strictly above max_voice. E.g. 1234 gives
                        // 1250, 350 gives 400, 100 gives 110, and 0 gives 10.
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
                        // The tick step is re-derived from max_y, not max_voice, so max_voice 100
                        // yields max_y 110 with step 100.
                        index_voice = max_y > 1000 ? 250f : (max_y > 100 ? 100f : 10f);
                        maxY_voice = max_y;
                        range_index_voice = max_y > 1000 ? 250 : (max_y > 100 ? 100 : 10);
                        minY_voice = 0;
                        if (min_voice < 0) {
                            if (index_voice > 0 - min_voice) {
                                min_y = (int)(0 - index_voice);
                                chxp_voice += "," + min_y + ",0";
                            } else {
                                for (int i = (int)((min_voice/index_voice) + 1); i <= 0; i++) {
                                    chxp_voice += "," + (0 - i*index_voice);
                                }
                            }
                            // For a negative minimum, this rounds away from zero to a whole step
                            // below it. E.g. min_voice -30 with step 100 gives (int)(-0.3) = 0, so
                            // min_y = -100.
                            min_y = (int)(0 - ((((int)(min_voice/index_voice)) + 1) * index_voice));
                            minY_voice = min_y;
                            // The range spans both sides of zero, e.g. max_y 400 and min_y -100
                            // give 500. Every percentage below divides by this value.
                            range_voice = max_y - min_y;
                        } else {
                            range_voice = max_y;
                        }
                        boolean keepLoopingVoice = true;
                        // Ticks start at one step and always end with a final tick. E.g. max_y 400
                        // with step 100 appends ",100.0,200.0,300.0,400.0", because Float
                        // concatenation adds ".0".
                        while (keepLoopingVoice) {
                            if (max_y-index_voice>=range_index_voice) {
                                chxp_voice += "," + index_voice;
                                index_voice += range_index_voice;
                            } else {
                                chxp_voice += "," + index_voice;
                                keepLoopingVoice = false;
                            }
                        }
                        // This is the y grid spacing as a percentage of the range, rounded to two
                        // decimals. E.g. 100 / 400 gives 25.0.
                        String chg_voice = Math.round(((float)(range_index_voice) / range_voice) * 100 * 100) / (float)(100) + "";
                        
                        String chxl_voice = "";
                        for (int i=0; i<month_voice.size(); i++) {
                            chxl_voice += month_voice.get(i) + "|";
                        }
                        // Labels are padded to six months, to match the six fixed point markers in
                        // chm below.
                        for (int i=month_voice.size(); i<6; i++) {
                            chxl_voice += "|";
                        }
                        
                        // The series use text encoding with -1 as a missing point. A leading and a
                        // trailing -1 pad the series so that months sit at points 1..6 of 8; the 7
                        // gaps give the 14.3 x grid step (100/7).
                        String chd_b_voice = "t:-1,";
                        String chd_g_voice = "|-1,";
                        String chd_p_voice = "|-1,";
                        String line_b, line_p = "";
                        String line_g = "";
                        for (int i=0; i<month_voice.size(); i++) {
                            if (po_bill_amt_voice.get(i)!=null){
                                // This maps the value to 0..100 of the axis range, rounded to two
                                // decimals. E.g. a bill of 250 with minY 0 and range 400 gives
                                // 62.5.
                                line_b = Math.round(( (float)(po_bill_amt_voice.get(i) - minY_voice) / range_voice) * 100 * 100) / (float)(100) + "";
                                chd_b_voice += line_b+",";
                            } else {
                                chd_b_voice += "-1,";
                            }
                            if (po_recmmd_pkg_pr_voice.get(i)!=null){
                                String oneMonthBestPkgNm = po_recmmd_pkg_nm_voice.get(i);
                                String keyWord = "型以秒計費";
                                // The prefix before the keyword must be a number, and the keyword
                                // must be present. If it is missing, indexOf returns -1 and
                                // substring throws, which aborts both charts through the outer
                                // catch.
                                oneMonthBestPkgNm = oneMonthBestPkgNm.substring(0, oneMonthBestPkgNm.indexOf(keyWord));
                                line_g = Math.round((( (float)(Float.parseFloat(oneMonthBestPkgNm) - minY_voice) / range_voice) * 100 * 100)) / (float)(100) + "";
                                line_g += ",";
                                chd_g_voice += line_g;
                            } else {
                                // A month without a recommended price repeats the previous month's
                                // value, or appends nothing before the first one is found.
                                chd_g_voice += line_g;
                            }
                            
                            if (pkg_prs_voice.get(i).get(bestPriPkg_cde)!=null){
                                // The fee comes from pkg_bl, which is stored only when non-empty.
                                // If the best code never had one, get returns null and
                                // parseFloat(null) throws NullPointerException.
                                line_p = Math.round((( (float)(Float.parseFloat(pkgCde_Fee_voice.get(bestPriPkg_cde)) - minY_voice) / range_voice) * 100 * 100)) / (float)(100) + "";
                                line_p += ",";
                                chd_p_voice += line_p;
                            } else {
                                chd_p_voice += line_p;
                            }
                        }
                        // Months missing from the six slots are filled with -1, so the point
                        // counts stay equal across the three series.
                        for (int i=month_voice.size(); i<6; i++) {
                            chd_b_voice += "-1,";
                            chd_g_voice += "-1,";
                            chd_p_voice += "-1,";
                        }
                        
                        String chm_tb_voice = "", chm_tg_voice = "", chm_tp_voice = "", tag_g = "", tag_p = "";
                        for (int i=0; i<month_voice.size(); i++) {
                            if (po_bill_amt_voice.get(i)!=null){
                                // The label is the floored bill amount. A missing month keeps its
                                // slot with empty text, so the marker indices (i+1) stay aligned
                                // with the points.
                                chm_tb_voice += "|t"+(int)Math.floor((po_bill_amt_voice.get(i)))+","+color_b_line+",0,"+(i+1)+",14";
                            } else {
                                chm_tb_voice += "|t,"+color_b_line+",0,"+(i+1)+",14";
                            }
                            if (po_recmmd_pkg_pr_voice.get(i)!=null){
                                String oneMonthBestPkgNm = po_recmmd_pkg_nm_voice.get(i);
                                tag_g = oneMonthBestPkgNm.substring(0, oneMonthBestPkgNm.indexOf("型以秒計費"));
                                chm_tg_voice += "|t"+tag_g+","+color_g_line+",1,"+(i+1)+",14";
                            } else {
                                // Like the line values, a missing month reuses the previous label
                                // text.
                                chm_tg_voice += "|t"+tag_g+","+color_g_line+",1,"+(i+1)+",14";
                            }
                            
                            if (pkg_prs_voice.get(i).get(bestPriPkg_cde)!=null){
                                tag_p = pkgCde_Fee_voice.get(bestPriPkg_cde);
                                chm_tp_voice += "|t"+tag_p+","+color_p_line+",2,"+(i+1)+",14";
                            } else {
                                chm_tp_voice += "|t"+tag_p+","+color_p_line+",2,"+(i+1)+",14";
                            }
                        }
                        
                        // Axis 1 runs from minY_voice to maxY_voice, and chxp places the tick
                        // labels computed above.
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
                        mLineBmp01 = loadChart(urlRqsLine1);
                        
                        /* voice microchart end */
                        
                        //data
                        for (int i=0; i<pkg_cdes_data.size(); i++) {
                            allMonthsAmount = monthsCount = 0;
                            for (int j=0; j<month_data.size(); j++) {
                                if (pkg_prs_data.get(j).get(pkg_cdes_data.get(i))!=null) {
                                    monthsCount++;
                                    allMonthsAmount += pkg_prs_data.get(j).get(pkg_cdes_data.get(i));
                                }
                            }
                            // As with voice, each code appeared in at least one month's list, so
                            // monthsCount is never 0 here.
                            avgAmounts_data.put(i, (int)(allMonthsAmount/monthsCount));
                        }
                        
                        // This uses the same sentinel and first-in-sorted-order tie rule as the
                        // voice selection.
                        minsAvgAmount_data = 999999;
                        for (int i=0; i<avgAmounts_data.size(); i++) {
                            if (avgAmounts_data.get(i) < minsAvgAmount_data) {
                                minsAvgAmount_data = avgAmounts_data.get(i);
                                bestGprsPkg_cde = pkg_cdes_data.get(i);
                            }
                        }
                        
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
                        max_y = 0;
                        // This uses the same stepping as voice, e.g. max_data 350 gives 400.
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
                        if (min_data < 0) {
                            if (index_data > 0 - min_data) {
                                min_y = (int)(0 - index_data);
                                chxp_data += "," + min_y + ",0";
                            } else {
                                for (int i = (int)((min_data/index_data) + 1); i <= 0; i++) {
                                    chxp_data += "," + (0 - i*index_data);
                                }
                            }
                            // E.g. min_data -30 with step 100 gives -100, as for voice.
                            min_y = (int)(0 - ((((int)(min_data/index_data)) + 1) * index_data));
                            minY_data = min_y;
                            range_data = max_y - min_y;
                        } else {
                            range_data = max_y;
                        }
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
                        // This uses the same grid spacing formula as voice, e.g. 100 / 400 gives
                        // 25.0.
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
                                // The plotted value is the text between the end of the keyword and
                                // the first "型", and it must parse as a float. If either marker is
                                // missing or out of order, substring throws and the data chart is
                                // never loaded.
                                oneMonthBestPkgNm = oneMonthBestPkgNm.substring(oneMonthBestPkgNm.indexOf(keyWord) +keyWord.length(), oneMonthBestPkgNm.indexOf("型"));
                                line_g_data = Math.round((( (float)(Float.parseFloat(oneMonthBestPkgNm) - minY_data) / range_data) * 100 * 100)) / (float)(100) + "";
                                line_g_data += ",";
                                chd_g_data += line_g_data;
                            } else {
                                chd_g_data += line_g_data;
                            }
                            
                            if (pkg_prs_data.get(i).get(bestGprsPkg_cde)!=null){
                                // The fee must be recorded for bestGprsPkg_cde, or
                                // parseFloat(null) throws and the data chart is not loaded.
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
                        mLineBmp02 = loadChart(urlRqsLine2);
                        /* data microchart end */
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ermessage3 = "no";
        }
        // This is reached after both success and caught failure, so the handler always runs
        // exactly once per call.
        getAllMonthsDataHandlerNew.sendMessage(m);
    }

}
