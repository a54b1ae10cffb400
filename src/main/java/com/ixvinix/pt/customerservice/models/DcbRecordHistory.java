/*
 * Parses a payment record response into a map from month to a list of record items and builds the
 * request URL for that data. The map is a reversed TreeMap, so the greatest month key comes first.
 * fromJson adds to the same map on each call, so months from earlier responses stay unless the
 * same key is put again. Each month's month_pay and month_count are copied into every record of
 * that month.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class DcbRecordHistory extends ServiceModel {
    private final String tag = DcbRecordHistory.class.getSimpleName();
    /**
     * Collections.reverseOrder sorts the keys by descending string order, so "12" comes before
     * "11", and "9" comes before "10" because strings are compared character by character.
     */
    private TreeMap<String, ArrayList<DCBRecordData>> records = new TreeMap(Collections.reverseOrder());
    /**
     * Scratch list for the month being parsed. fromJson gives each month a new list.
     */
    private ArrayList monthRecords = new ArrayList();
    private String monthPay = "";
    private String monthCount = "";
    private String copywriting = "";

    
    public final String getCopywriting() {
        return this.copywriting;
    }

    
    public final TreeMap<String, ArrayList<DCBRecordData>> getRecords() {
        return this.records;
    }

    
    public final String buildRequestUrl(String domain, String type, String device) {
        Intrinsics.checkNotNullParameter(domain, "domain");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(device, "device");
        // Appends token, os, app version, then the caller's type and device to domain, in that
        // order. Uri.Builder encodes each value.
        Uri.Builder builder = Uri.parse(domain).buildUpon();
        builder.appendQueryParameter("token", CustomerParam.token);
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("device", device);
        String uri = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
        return uri;
    }

    
    public void fromJson(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // optString gives "" when copywriting is missing, so the field never becomes null.
        String copywriting = response.optString("copywriting");
        Intrinsics.checkNotNullExpressionValue(copywriting, "optString(...)");
        this.copywriting = copywriting;
        JSONArray recordArray = response.optJSONArray("records");
        // A missing or non-array records key leaves the map as it was.
        if (recordArray != null) {
            int length = recordArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject monthObj = recordArray.optJSONObject(i);
                String month = monthObj.optString("month");
                ArrayList headerList = new ArrayList();
                DCBRecordData dcbRecordData = new DCBRecordData();
                // Set from the month object, or "" when the key is absent, and later copied into
                // each record of this month.
                this.monthPay = monthObj.has("month_pay") ? monthObj.optString("month_pay") : "";
                this.monthCount = monthObj.has("month_count") ? monthObj.optString("month_count") : "";
                // The first entry of each month is a header item.
                dcbRecordData.setHeaderFlag("Y");
                headerList.add(dcbRecordData);
                TreeMap treeMap = this.records;
                Intrinsics.checkNotNull(month);
                treeMap.put(month, headerList);
                JSONArray monthRecordsArr = monthObj.optJSONArray("month_records");
                // A new list for each month, so records of one month are not appended to another
                // month's list.
                this.monthRecords = new ArrayList();
                int length2 = monthRecordsArr.length();
                for (int i2 = 0; i2 < length2; i2++) {
                    JSONObject recordObj = monthRecordsArr.optJSONObject(i2);
                    DCBRecordData recordItem = new DCBRecordData();
                    // Each field comes from its JSON key through optString, so a missing key gives
                    // "".
                    recordItem.setPayType(recordObj.optString("payType"));
                    recordItem.setRecordId(recordObj.optString("txnSeq"));
                    recordItem.setBankName(recordObj.optString("bankdesc"));
                    recordItem.setAccount(recordObj.optString("bindingaccount"));
                    recordItem.setAmount(recordObj.optString("payAmt"));
                    recordItem.setBankCode(recordObj.optString("bankcode"));
                    recordItem.setTime(recordObj.optString("payDate"));
                    recordItem.setMonthlyAmount(this.monthPay);
                    recordItem.setMonthlyCount(this.monthCount);
                    // Regular records carry "N", which marks them apart from the "Y" header item.
                    recordItem.setHeaderFlag("N");
                    this.monthRecords.add(recordItem);
                }
                this.records.put(month, this.monthRecords);
            }
        }
    }
}
