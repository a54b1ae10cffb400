/*
 * Builds request URLs from values held in CustomerParam, and turns JSON from billing and parameter
 * responses into flat maps, lists, strings and timestamps. The URL builders start from a
 * configured base URL, append query parameters through Uri.Builder, which encodes them, and log
 * the result. buildPaymentMap gathers payment barcodes into a map keyed by group prefix and
 * barcode number. For each barcode it calls formatBarcode for the stored value and describeBarcode
 * for a localized label, both switched on the mode constants. The JSON readers return empty, zero
 * or partial results on JSON or date parse failures instead of throwing.
 */
package com.ixvinix.pt.customerservice.api;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no data between calls apart from the log tag. Each method reads CustomerParam at call
 * time, so the URLs reflect whatever those fields hold at that moment.
 */
public class UrlAndBillingHelper {

    private String tag = UrlAndBillingHelper.class.getSimpleName();
    /**
     * Final fields with constant initializers are constant expressions in Java. That is what lets
     * them serve as case labels in formatBarcode and describeBarcode; without final those switches
     * would not compile.
     */
    private final int modeOne = 1;
    private final int modeTwo = 2;
    private final int modeThree = 3;


    /**
     * Appends token, os, ver and type, in that order, to typedTokenUrl, with Uri.Builder
     * percent-encoding each value. buildTokenUrlCi0120 repeats these steps and differs only in the
     * type value.
     */
    public String buildTokenUrl(String sParams) {
        String buildUrl = "";
        Uri.Builder uriBuilder = Uri.parse(CustomerParam.typedTokenUrl).buildUpon();
        uriBuilder.appendQueryParameter("token", CustomerParam.token);
        uriBuilder
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", "CI0031");
        buildUrl = uriBuilder.build().toString();
        // 不記錄含 token 的完整網址
        AppLog.logDebug(tag, " url=" + CustomerParam.typedTokenUrl);

        return buildUrl;
    }

    /**
     * Adds a single cs_code parameter to parameterUrl; buildCsUrlF0013 repeats this with another
     * code value.
     */
    public String buildCsUrlF0010() {
        String url = "";
        Uri.Builder uriBuilder0010 = Uri.parse(CustomerParam.parameterUrl).buildUpon();
        uriBuilder0010.appendQueryParameter("cs_code", "F0010");
        url = uriBuilder0010.build().toString();
        AppLog.logDebug(tag, " url=" + url);

        return url;
    }

    public String buildCsUrlF0013() {
        String url = "";
        Uri.Builder uriBuilder0010 = Uri.parse(CustomerParam.parameterUrl).buildUpon();
        uriBuilder0010.appendQueryParameter("cs_code", "F0013");
        url = uriBuilder0010.build().toString();
        AppLog.logDebug(tag, " url=" + url);

        return url;
    }

    /**
     * Carries no token, so the full URL is logged here, unlike in the two token builders.
     */
    public String buildOsVerUrl() {
        String buildUrl = "";
        Uri.Builder uriBuilder0010 = Uri.parse(CustomerParam.versionUrl).buildUpon();
        uriBuilder0010.appendQueryParameter("os", "android").appendQueryParameter("ver", CustomerParam.appVersion);
        buildUrl = uriBuilder0010.build().toString();
        AppLog.logDebug(tag, " url=" + buildUrl);

        return buildUrl;
    }

    public String buildTokenUrlCi0120() {
        String buildUrl = "";
        Uri.Builder uriBuilder = Uri.parse(CustomerParam.typedTokenUrl).buildUpon();
        uriBuilder.appendQueryParameter("token", CustomerParam.token);
        uriBuilder.appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", "CI0120");

        buildUrl = uriBuilder.build().toString();
        // 不記錄含 token 的完整網址
        AppLog.logDebug(tag, " url=" + CustomerParam.typedTokenUrl);

        return buildUrl;
    }

    /**
     * optString returns an empty string, not null, for a missing field, so each barcode pair is
     * added only when its text is non-empty. A null obj yields an empty map. Keys join a group
     * prefix (diffpo_, duepo_, due_typepo_, due_mppo_) with barcode1 to barcode3. The same key
     * plus desc holds the label from describeBarcode.
     */
    public HashMap buildPaymentMap(Activity activity, JSONObject obj, boolean isBNIMode) {
        HashMap map = new HashMap();

        if (obj != null) {
            map.put("phone_nbr", obj.optString("phone_nbr"));
            map.put("po_billing_date", obj.optString("po_billing_date"));
            map.put("uid", obj.optString("uid"));
            map.put("hasTempPay", obj.optString("hasTempPay"));

            // In this mode the amount and barcodes sit at the top level as billing_amount and
            // barcode1 to barcode3. They are still stored under the diff keys used by the other
            // branch, so readers of the map find them under the same names.
            if (isBNIMode) {
                map.put("diff_new_amt", obj.optString("billing_amount"));

                String barcode1Str = obj.optString("barcode1");
                String barcode2Str = obj.optString("barcode2");
                String barcode3Str = obj.optString("barcode3");
                if (barcode1Str != null && barcode1Str.length() > 0) {
                    map.put("diffpo_barcode1desc", describeBarcode(activity, barcode1Str, modeOne));
                    map.put("diffpo_barcode1", formatBarcode(barcode1Str, modeOne));
                }

                if (barcode2Str != null && barcode2Str.length() > 0) {
                    map.put("diffpo_barcode2desc", describeBarcode(activity, barcode2Str, modeTwo));
                    map.put("diffpo_barcode2", formatBarcode(barcode2Str, modeTwo));
                }

                if (barcode3Str != null && barcode3Str.length() > 0) {
                    map.put("diffpo_barcode3desc", describeBarcode(activity, barcode3Str, modeThree));
                    map.put("diffpo_barcode3", formatBarcode(barcode3Str, modeThree));
                }

                // TstReminderImageUrl is set only in this mode; the other branch never writes it.
                map.put("TstReminderImageUrl", obj.optString("reminder_img"));

            } else {
                map.put("diff_new_amt", obj.optString("diff_new_amt"));

                // optJSONObject gives null when diff is absent or not an object, and an empty
                // object is skipped as well, so neither adds any barcode keys.
                JSONObject diff = obj.optJSONObject("diff");
                if (diff != null && diff.length() > 0) {
                    String barcode1Str = diff.optString("po_barcode1");
                    String barcode2Str = diff.optString("po_barcode2");
                    String barcode3Str = diff.optString("po_barcode3");
                    if (barcode1Str != null && barcode1Str.length() > 0) {
                        map.put("diffpo_barcode1desc", describeBarcode(activity, barcode1Str, modeOne));
                        map.put("diffpo_barcode1", formatBarcode(barcode1Str, modeOne));
                    }

                    if (barcode2Str != null && barcode2Str.length() > 0) {
                        map.put("diffpo_barcode2desc", describeBarcode(activity, barcode2Str, modeTwo));
                        map.put("diffpo_barcode2", formatBarcode(barcode2Str, modeTwo));
                    }

                    if (barcode3Str != null && barcode3Str.length() > 0) {
                        map.put("diffpo_barcode3desc", describeBarcode(activity, barcode3Str, modeThree));
                        map.put("diffpo_barcode3", formatBarcode(barcode3Str, modeThree));
                    }
                }

                // due_amt is always stored, even when empty. The due, due_type and due_mp groups
                // are read only when it is non-empty, so barcodes present under due without a
                // due_amt produce no due keys.
                final String due_amt = obj.optString("due_amt");
                map.put("due_amt", due_amt);
                if (!TextUtils.isEmpty(due_amt)) {
                    JSONObject due = obj.optJSONObject("due");
                    if (due != null && due.length() > 0) {
                        String barcode1Str = due.optString("po_barcode1");
                        String barcode2Str = due.optString("po_barcode2");
                        String barcode3Str = due.optString("po_barcode3");
                        if (barcode1Str != null && barcode1Str.length() > 0) {
                            map.put("duepo_barcode1desc", describeBarcode(activity, barcode1Str, modeOne));
                            map.put("duepo_barcode1", formatBarcode(barcode1Str, modeOne));
                        }

                        if (barcode2Str != null && barcode2Str.length() > 0) {
                            map.put("duepo_barcode2desc", describeBarcode(activity, barcode2Str, modeTwo));
                            map.put("duepo_barcode2", formatBarcode(barcode2Str, modeTwo));
                        }

                        if (barcode3Str != null && barcode3Str.length() > 0) {
                            // The amount is the text after the first six characters, parsed with
                            // leading zeros dropped: a tail of 001250 gives 1250. Any '-' in the
                            // tail leaves the amount at 0. The barcode must be longer than six
                            // characters with a numeric tail, because a shorter string or a
                            // non-numeric tail throws and nothing here catches it.
                            final String amt = barcode3Str.substring(6, barcode3Str.length());
                            int amtdue = 0;
                            if (amt.indexOf("-") == -1) {
                                amtdue = Integer.parseInt(amt);
                            }
                            map.put("due_amtdue", amtdue + "");

                            map.put("duepo_barcode3desc", describeBarcode(activity, barcode3Str, modeThree));
                            map.put("duepo_barcode3", formatBarcode(barcode3Str, modeThree));
                        }
                    }

                    JSONObject due_type = obj.optJSONObject("due_type");
                    if (due_type != null && due_type.length() > 0) {
                        String barcode1Str = due_type.optString("po_barcode1");
                        String barcode2Str = due_type.optString("po_barcode2");
                        String barcode3Str = due_type.optString("po_barcode3");
                        if (barcode1Str != null && barcode1Str.length() > 0) {
                            map.put("due_typepo_barcode1desc", describeBarcode(activity, barcode1Str, modeOne));
                            map.put("due_typepo_barcode1", formatBarcode(barcode1Str, modeOne));
                        }

                        if (barcode2Str != null && barcode2Str.length() > 0) {
                            map.put("due_typepo_barcode2desc", describeBarcode(activity, barcode2Str, modeTwo));
                            map.put("due_typepo_barcode2", formatBarcode(barcode2Str, modeTwo));
                        }

                        if (barcode3Str != null && barcode3Str.length() > 0) {
                            // Same amount rule as the due group, stored under due_amtdue_type; the
                            // due_mp group repeats it as due_amtdue_mp.
                            final String amt = barcode3Str.substring(6, barcode3Str.length());
                            int amtdue = 0;

                            if (amt.indexOf("-") == -1) {
                                amtdue = Integer.parseInt(amt);
                            }

                            map.put("due_amtdue_type", amtdue + "");

                            map.put("due_typepo_barcode3desc", describeBarcode(activity, barcode3Str, modeThree));
                            map.put("due_typepo_barcode3", formatBarcode(barcode3Str, modeThree));
                        }
                    }

                    JSONObject due_mp = obj.optJSONObject("due_mp");
                    if (due_mp != null && due_mp.length() > 0) {
                        String barcode1Str = due_mp.optString("po_barcode1");
                        String barcode2Str = due_mp.optString("po_barcode2");
                        String barcode3Str = due_mp.optString("po_barcode3");
                        if (barcode1Str != null && barcode1Str.length() > 0) {
                            map.put("due_mppo_barcode1desc", describeBarcode(activity, barcode1Str, modeOne));
                            map.put("due_mppo_barcode1", formatBarcode(barcode1Str, modeOne));
                        }

                        if (barcode2Str != null && barcode2Str.length() > 0) {
                            map.put("due_mppo_barcode2desc", describeBarcode(activity, barcode2Str, modeTwo));
                            map.put("due_mppo_barcode2", formatBarcode(barcode2Str, modeTwo));
                        }

                        if (barcode3Str != null && barcode3Str.length() > 0) {
                            final String amt = barcode3Str.substring(6, barcode3Str.length());
                            int amtdue = 0;
                            if (amt.indexOf("-") == -1) {
                                amtdue = Integer.parseInt(amt);
                            }

                            map.put("due_amtdue_mp", amtdue + "");

                            map.put("due_mppo_barcode3desc", describeBarcode(activity, barcode3Str, modeThree));
                            map.put("due_mppo_barcode3", formatBarcode(barcode3Str, modeThree));
                        }
                    }
                }
            }
        }

        return map;
    }

    /**
     * Mode one reads the first six characters as a two-digit year, month and day, moves that date
     * four months later, and writes it back in the same form ahead of the unchanged tail. Example:
     * 131120 plus a tail gives year 113, adds 1911, and November plus four months carries into
     * March of the next year. Subtracting 1911 gives 114, and dropping the leading 1 leaves 140320
     * plus the tail. Calendar.add clamps the day, so a 31st moved into a 30-day month becomes the
     * 30th. A ParseException leaves the result empty.
     */
    private String formatBarcode(String value, int mode) {
        String result = "";

        switch (mode) {
            case modeOne:
                try {
                    DateFormat df = new SimpleDateFormat("yyyyMMdd");
                    // Prefixing 1 turns the two digits into a three-digit year before adding 1911,
                    // which covers only years 100 to 199 in that count.
                    final int er = Integer.parseInt("1" + value.substring(0, 2)) + 1911;
                    final String end = er + value.substring(2, 6);
                    Calendar c = Calendar.getInstance();
                    c.setTime(df.parse(end));
                    c.add(Calendar.MONTH, 4);
                    String bufBarcode3Last = df.format(c.getTime());
                    final int endYear = Integer.parseInt(bufBarcode3Last.substring(0, 4)) - 1911;
                    result = endYear + bufBarcode3Last.substring(4, 8) + value.substring(6, value.length());
                    final int NotSubString = 1;
                    result = result.substring(NotSubString);//要拿掉民國年 endYear 的第一位數字
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case modeTwo:
            case modeThree:
                result = value;
                break;
        }

        return result;
    }

    /**
     * Builds the label shown beside a barcode from string resources; the Activity is used only to
     * read them. Mode one shows the due date as 1yy/mm/dd plus the characters at indexes 6 to 8,
     * so the value needs at least nine characters. Mode two skips the first two characters, then
     * splits the rest into an institution code (indexes 2 to 5) and a consumer number.
     */
    private String describeBarcode(Activity activity, String value, int mode) {
        String result = "";

        switch (mode) {
            case modeOne:
                String txtEndDate = activity.getString(R.string.barcode_bill_payment_due_date);
                String barcodeNumber = activity.getString(R.string.barcode_number);
                result = txtEndDate
                        + "1" + value.substring(0, 2)
                        + "/" + value.substring(2, 4)
                        + "/" + value.substring(4, 6)
                        + "  " + barcodeNumber + value.substring(6, 9);
                break;
            case modeTwo:
                String txtInsitutionCode = activity.getString(R.string.institution_code);
                String txtUserCode = activity.getString(R.string.consumer_number);
                result = txtInsitutionCode + value.substring(2, 6)
                        + "  " + txtUserCode + value.substring(6, value.length());
                break;
            case modeThree:
                // Mode three shows 1yy/mm, a proofreading code from indexes 4 and 5, and the
                // amount parsed as in buildPaymentMap. For example, 1303XY001250 gives 113/03,
                // code XY and $1250.
                final String amt = value.substring(6, value.length());
                int amtdue = 0;
                if (amt.indexOf("-") == -1) {
                    amtdue = Integer.parseInt(amt);
                }
                String txtPostDate = activity.getString(R.string.barcode_bill_month);
                String txtProof = activity.getString(R.string.proofreading_code);
                String txtAmount = activity.getString(R.string.pay_barcode_amount);
                result = txtPostDate
                        + "1" + value.substring(0, 2)
                        + "/" + value.substring(2, 4)
                        + "  " + txtProof + value.substring(4, 6)
                        + "  " + txtAmount + "$" + amtdue;
                break;
        }

        return result;
    }

    /**
     * Flattens every cs_info entry of every parameter element into one list, with one map per
     * entry in source order. A txt entry reads info_N, where N is its 1-based position in its own
     * cs_info array, so the third entry reads info_3 and gets an empty info if that key is
     * missing. An img entry copies img_1 to img_4. An entry with any other type, or no type, still
     * adds an empty map, so list positions match the source.
     */
    public List parseCsInfoList(JSONObject obj) {
        List result = new ArrayList();
        try {
            // obj must be non-null. A missing parameter or cs_info array throws JSONException, and
            // the catch then returns the entries gathered so far, so a failure midway yields a
            // partial list.
            JSONArray parameter = obj.getJSONArray("parameter");
            for (int i = 0; i < parameter.length(); i++) {
                JSONObject jsonObject = parameter.getJSONObject(i);
                JSONArray cs_info = jsonObject.getJSONArray("cs_info");
                if (cs_info.length() > 0) {
                    for (int j = 0; j < cs_info.length(); j++) {
                        HashMap map = new HashMap();
                        JSONObject info = cs_info.getJSONObject(j);
                        if (info.has("type") && info.get("type").equals("txt")) {
                            map.put("type", "txt");
                            int number = j + 1;
                            map.put("info", info.has("info_" + number) ? info.get("info_" + number).toString() : "");
                        } else if (info.has("type") && info.get("type").equals("img")) {
                            map.put("type", "img");
                            map.put("img1", info.optString("img_1"));
                            map.put("img2", info.optString("img_2"));
                            map.put("img3", info.optString("img_3"));
                            map.put("img4", info.optString("img_4"));
                        }

                        result.add(map);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    public String findImageUrl(JSONObject obj) {
        String findImgStr = "";
        try {
            JSONArray parameter = obj.getJSONArray("parameter");
            for (int i = 0; i < parameter.length(); i++) {
                JSONObject jsonObject = parameter.getJSONObject(i);
                JSONArray cs_info = jsonObject.getJSONArray("cs_info");
                if (cs_info.length() > 0) {
                    for (int j = 0; j < cs_info.length(); j++) {
                        JSONObject info = cs_info.getJSONObject(j);
                        if (info.has("type") && info.get("type").equals("img")) {
                            findImgStr = "https://" + CustomerParam.imageHost + info.optString("img_1");
                            return findImgStr;
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return findImgStr;
    }

    /**
     * Parses date_time with the pattern the response itself sends in format, and returns epoch
     * milliseconds. It returns 0 when obj is null or parsing fails, including an empty date_time.
     * SimpleDateFormat uses the device's default time zone unless the pattern reads a zone, so
     * results can differ between devices. A format that is not a valid pattern makes the
     * constructor throw IllegalArgumentException, which the catch does not cover.
     */
    public long parseDateTime(JSONObject obj) {
        long timeMillis = 0;
        if (obj != null) {
            String date = obj.optString("date_time");
            String format = obj.optString("format");

            DateFormat df = new SimpleDateFormat(format);
            try {
                Date date1 = df.parse(date);
                timeMillis = date1.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return timeMillis;
    }
}
