/*
 * Builds the request URL for the CP0003 apply-status query and turns its JSON reply into a
 * reminder string, a displayed number string and a list of Apply_Status_Info records.
 * buildApplyStatusUrl reads static CustomerParam values, so they must be set before it runs.
 * parseResponse replaces the list and both strings on each call.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查詢申辦狀態 回應
 */
public final class ApplyStatusResponse extends ServiceModel {
    private final String tag = ApplyStatusResponse.class.getSimpleName();
    private ArrayList<Apply_Status_Info> applyStatusList = new ArrayList<>();
    private String showMsisdn = "";
    private String reminder = "";

    public final ArrayList<Apply_Status_Info> getApplyStatusList() {
        return applyStatusList;
    }

    public final String getReminder() {
        return reminder;
    }

    /**
     * 組成申辦狀態查詢的 Url
     */
    public final String buildApplyStatusUrl() {
        // buildUpon keeps any query already on the payment URL, and each appendQueryParameter
        // encodes its value and adds it after that query.
        Uri.Builder builder = Uri.parse(CustomerParam.csPaymentUrl).buildUpon();
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        builder.appendQueryParameter("token", CustomerParam.token);
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("type", "CP0003");
        return builder.build().toString();
    }

    /**
     * 解析申辦狀態回應
     */
    public void parseResponse(JSONObject data) {
        AppLog.logDebug(tag, data.toString());
        // Clearing first means the list holds only the latest reply rather than growing across
        // calls.
        applyStatusList.clear();

        // optString yields an empty string for a missing key, so these fields are never null after
        // parsing.
        showMsisdn = data.optString("show_msisdn").toString();
        reminder = data.optString("reminder").toString();

        // A response without this array leaves the list empty.
        JSONArray jsonArray = data.optJSONArray("apply_status_info");

        // A missing array gives a length of zero, so the loop is skipped; otherwise each element
        // becomes a new Apply_Status_Info, kept in array order.
        int length = jsonArray == null ? 0 : jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jobject = jsonArray.optJSONObject(i);
            Apply_Status_Info applyStatusInfo = new Apply_Status_Info();
            applyStatusInfo.setApplyNo(jobject.optString("is_apply_flag").toString());
            applyStatusInfo.setStatusText(jobject.optString("msisdn").toString());
            applyStatusInfo.setRemark(jobject.optString("last4no").toString());
            applyStatusInfo.setDate(jobject.optString("apply_status").toString());
            applyStatusInfo.setTime(jobject.optString("apply_status_text").toString());
            applyStatusInfo.setPhone(jobject.optString("identity_code").toString());
            applyStatusInfo.setName(jobject.optString("identity_code_text").toString());
            applyStatusInfo.setStatus(jobject.optString("apply_no").toString());
            applyStatusInfo.setServiceName(jobject.optString("apply_time").toString());
            applyStatusInfo.setServiceType(jobject.optString("cust_Id").toString());
            applyStatusInfo.setAmount(jobject.optString("desc").toString());
            applyStatusList.add(applyStatusInfo);
        }

    }
}
