/*
 * Parses the RP0070 trial-plan reply into a list of LowestPricePeriod objects, each holding its
 * LowestPriceProject plans and their ChargeType rows. buildRp0070Url builds the request. parseJson
 * reads the top-level qualification strings, then, for each po_trial_period entry, scans every
 * po_trial_result; for results whose chrg_period_id matches, it walks the plans, charge types and
 * indicators. formatDate shortens the period dates to month and day.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixvinix.pt.customerservice.CustomerParam;

public final class TrialPlanInfo extends ServiceModel {

    private String lowestQual = "";
    /**
     * Raw list of LowestPricePeriod, appended by parseJson and never cleared, so a second parse
     * adds its periods after the first.
     */
    private ArrayList plans = new ArrayList<>();
    private String lowestQualContent = "";
    private String lowestDataBtn = "";

    /**
     * Parses a yyyy/MM/dd string and returns its MMdd form, so a date with month 7 and day 5 gives
     * "0705". Any parse failure, including on the empty string from a missing key, returns an
     * empty string. Both formatters are created per call, so no instance is shared between
     * callers.
     */
    public final String formatDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat frmt = new SimpleDateFormat("MMdd");
        Date d;
        try {
            d = sdf.parse(date);
        } catch (Exception e) {
            return "";
        }

        String formatted = frmt.format(d);
        return formatted;
    }

    public final String getLowestDataBtn() {
        return lowestDataBtn;
    }

    public final String getLowestQual() {
        return lowestQual;
    }

    public final ArrayList getPlans() {
        return plans;
    }

    public final String buildRp0070Url() {
        Uri.Builder builder = Uri.parse(CustomerParam.rpHost).buildUpon()
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", "RP0070");
        String url = builder.build().toString();
        return url;
    }

    public void parseJson(JSONObject data) {
        JSONArray po_trial_period = data.optJSONArray("po_trial_period");
        this.lowestQual = data.optString("lowest_qual");
        this.lowestQualContent = data.optString("lowest_qual_content");
        this.lowestDataBtn = data.optString("lowest_data_btn");
        // Without po_trial_period nothing is added to plans, though the three strings above are
        // still set.
        if (po_trial_period != null) {
            int _i = 0;
            int _c = po_trial_period.length();
            for (int i =_i ; i < _c; i++) {
                JSONObject period = po_trial_period.optJSONObject(i);
                if (period != null) {
                    String chrg_period_id = period.optString("chrg_period_id");
                    String date = period.optString("chrg_eff_date");
                    String start = formatDate(date);
                    String date2 = period.optString("chrg_end_date");
                    String end = formatDate(date2);
                    // po_trial_result is read from the top-level object, not from the period, and
                    // every result is checked against each period's id.
                    JSONArray period_results = data.optJSONArray("po_trial_result");
                    if (period_results != null) {
                        int j = 0;
                        int _c2 = period_results.length();
                        for( ; j < _c2; j++) {
                            JSONObject result = period_results.optJSONObject(j);
                            // A fresh project list is made per result and used only when the id
                            // matches.
                            ArrayList projects = new ArrayList();
                            // Matching is by exact string equality, so an empty period id matches
                            // a result whose id is also missing.
                            if (chrg_period_id.equals(result.optString("chrg_period_id"))) {
                                JSONArray _r = result.optJSONArray("chrg_period_id_results");
                                if (_r != null) {
                                    int k = 0;
                                    int _rc = _r.length();
                                    for( ; k < _rc; k++) {
                                        JSONObject chrg_period_id_results = _r.optJSONObject(k);
                                        String replan_dscr = chrg_period_id_results.optString("replan_dscr");
                                        String best_choice = chrg_period_id_results.optString("best_choice");
                                        ArrayList charges = new ArrayList();
                                        JSONArray _t = chrg_period_id_results.optJSONArray("replan_call_type_results");
                                        // This is reset for each plan; if several TOTAL indicators
                                        // appear, the last one read becomes the plan total.
                                        String chrg_aamt = "";
                                        if (_t != null) {
                                            int l = 0;
                                            int _tc = _t.length();
                                            for( ; l < _tc; l++) {
                                                JSONObject data_type = _t.optJSONObject(l);
                                                String chrg_type_dscr = data_type.optString("chrg_type_dscr");
                                                String chrg_type = data_type.optString("chrg_type");
                                                JSONArray chrg_type_results = data_type.optJSONArray("chrg_type_results");
                                                if (chrg_type_results != null) {
                                                    // Each non-TOTAL charge type first adds a ChargeType
                                                    // holding only its description, ahead of its
                                                    // indicator rows; a type without chrg_type_results
                                                    // adds nothing.
                                                    if (!"TOTAL".equals(chrg_type)) {
                                                        charges.add(new ChargeType(chrg_type_dscr, "", "", ""));
                                                    }
                                                    int m =0;
                                                    int _tri = chrg_type_results.length();
                                                    for( ; m < _tri; m++) {
                                                        JSONObject project = chrg_type_results.optJSONObject(m);
                                                        String chrg_indic_dscr = project.optString("chrg_indic_dscr");
                                                        String chrg_indic =project.optString("chrg_indic");
                                                        String chrg_value = project.optString("chrg_value");
                                                        String unit_dscr = project.optString("unit_dscr");
                                                        // The TOTAL indicator supplies the plan amount
                                                        // instead of a row.
                                                        if ("TOTAL".equals(chrg_indic)) {
                                                            chrg_aamt = chrg_value;
                                                        } else {
                                                            charges.add(new ChargeType(chrg_indic_dscr, chrg_indic, chrg_value, unit_dscr));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // A best choice goes to the front: with plans A(Y), B and
                                        // C(Y) in that order, the list ends as C, A, B.
                                        if ("Y".equals(best_choice)) {
                                            projects.add(0, new LowestPriceProject(replan_dscr, chrg_aamt, charges));
                                        } else {
                                            projects.add(new LowestPriceProject(replan_dscr, chrg_aamt, charges));
                                        }
                                    }
                                }
                                // A period is added once per matching result, so two results with
                                // the same id give the same period twice, each with its own plans.
                                plans.add(new LowestPricePeriod(chrg_period_id, start, end, projects));
                            }
                        }
                    }
                }
            }
        }
    }
}
