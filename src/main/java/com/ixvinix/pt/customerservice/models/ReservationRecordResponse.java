/*
 * Builds the query URL for a phone number's reservation history and turns the reply into two lists
 * of string maps, one for reservation records and one for store records. The public static strings
 * serve both as JSON keys and as map keys, so callers read a record with the same constants.
 * parseRecords only appends, so parsing twice on one instance keeps the earlier records as well.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixvinix.pt.customerservice.CustomerParam;

public class ReservationRecordResponse extends ServiceModel {

    /**
     * These constants are not final; reassigning one changes both the JSON key that is read and
     * the map key that is written, for every instance.
     */
    public static String applyDate = "apply_date";
    public static String rechargeType = "recharge_type";
    public static String rechargeValue = "recharge_value";
    public static String svcLabel = "svc_label";
    public static String svcName = "svc_name";
    public static String refillDate = "refill_date";
    public static String mail = "mail";
    public static String storeDate = "store_date";
    public static String phoneNbr = "phone_nbr";
    public static String status = "status";
    public static String failReason = "fail_reason";
    public static String rechargeShow = "recharge_show";
    public List reservationRecords;
    public List storeRecords;

    public ReservationRecordResponse() {
        // Raw-typed lists that receive HashMap entries, each mapping a key constant to its string
        // value.
        reservationRecords = new ArrayList();
        storeRecords = new ArrayList();
    }

    /**
     * @param phoneNbr
     * @return url
     */
    public String buildQueryUrl(String phoneNbr) {

        Uri.Builder uriBuilder = Uri.parse(CustomerParam.reservationUrl).buildUpon();
        uriBuilder.appendQueryParameter("ver", CustomerParam.appVersion);
        uriBuilder.appendQueryParameter("token", CustomerParam.token);
        uriBuilder.appendQueryParameter("os", "android");
        // phoneNbr here is the method parameter, which hides the static key field of the same
        // name.
        uriBuilder.appendQueryParameter("phone_nbr", phoneNbr);
        uriBuilder.appendQueryParameter("type", "CI0087");
        return uriBuilder.build().toString();
    }

    public void parseRecords(JSONObject jsonResponse) {

        JSONArray reservationRecordsArray = jsonResponse.optJSONArray("reservation_records");
        // The null check in the loop condition lets a missing array yield no records.
        for (int i = 0; reservationRecordsArray != null && i < reservationRecordsArray.length(); i++) {

            JSONObject result = reservationRecordsArray.optJSONObject(i);

            HashMap reservationRecord = new HashMap();
            // A reservation record keeps eight keys, and a missing field is stored as an empty
            // string.
            reservationRecord.put(applyDate, result.optString(applyDate));
            reservationRecord.put(rechargeType, result.optString(rechargeType));
            reservationRecord.put(rechargeValue, result.optString(rechargeValue));
            reservationRecord.put(svcLabel, result.optString(svcLabel));
            reservationRecord.put(svcName, result.optString(svcName));
            reservationRecord.put(refillDate, result.optString(refillDate));
            reservationRecord.put(rechargeShow, result.optString(rechargeShow));
            reservationRecord.put(mail, result.optString(mail));
            reservationRecords.add(reservationRecord);

        }
        JSONArray storeRecordsArray = jsonResponse.optJSONArray("store_records");
        for (int idx = 0; storeRecordsArray != null && idx < storeRecordsArray.length(); ++idx) {

            JSONObject entry = storeRecordsArray.optJSONObject(idx);

            HashMap storeRecord = new HashMap();
            // A store record keeps seven keys and shares svc_label, recharge_type and svc_name
            // with reservation records.
            storeRecord.put(storeDate, entry.optString(storeDate));
            storeRecord.put(phoneNbr, entry.optString(phoneNbr));
            storeRecord.put(svcLabel, entry.optString(svcLabel));
            storeRecord.put(rechargeType, entry.optString(rechargeType));
            storeRecord.put(svcName, entry.optString(svcName));
            storeRecord.put(status, entry.optString(status));
            storeRecord.put(failReason, entry.optString(failReason));
            storeRecords.add(storeRecord);
        }
    }
}
