/*
 * Turns an encrypted reply of transfer records into three month-keyed maps, and builds the
 * encrypted request that asks for them. parseResponse decrypts the data, clears the maps, then
 * files each record under its month in monthGroups and in either payMonthMap or recMonthMap, so
 * each record object is shared by two maps. The getters hand out the live maps, so a later
 * parseResponse changes what callers already hold. Failures inside both public methods leave as
 * unchecked throws of the original exception.
 */
package com.ixvinix.pt.customerservice.models;

import android.text.TextUtils;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.util.AesCipher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Transfer records of a period, grouped by month (newest month first): all records, receipts and
 * payments. A record whose pay_flag is "Y" is a payment; any other is a receipt.
 */
public final class TransactionHistory extends ServiceModel {
    private final String tag = TransactionHistory.class.getSimpleName();
    /**
     * Reverse order puts the largest key first. Six-digit yyyyMM text sorts like the number, so a
     * key ending 12 comes before one ending 11 of the same year.
     */
    private TreeMap<String, ArrayList<TransactionRecordData>> monthGroups = new TreeMap<>(Collections.reverseOrder());
    private TreeMap<String, ArrayList<TransactionRecordData>> recMonthMap = new TreeMap<>(Collections.reverseOrder());
    private TreeMap<String, ArrayList<TransactionRecordData>> payMonthMap = new TreeMap<>(Collections.reverseOrder());

    public final TreeMap<String, ArrayList<TransactionRecordData>> getMonthGroups() {
        return this.monthGroups;
    }

    public final TreeMap<String, ArrayList<TransactionRecordData>> getRecMonthMap() {
        return this.recMonthMap;
    }

    public final TreeMap<String, ArrayList<TransactionRecordData>> getPayMonthMap() {
        return this.payMonthMap;
    }

    /**
     * Encrypts {"type":...,"time":...,"device":...}. Any failure is rethrown unchecked.
     */
    public final String buildRequestPayload(String type, String time, String device) {
        // JSONObject.put declares a checked exception, and the encryption may fail; all of these
        // are caught and rethrown as they are.
        try {
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(time, "time");
            Intrinsics.checkNotNullParameter(device, "device");
            JSONObject request = new JSONObject();
            request.put("type", type);
            request.put("time", time);
            request.put("device", device);
            AppLog.logDebug(this.tag, request.toString());
            String json = request.toString();
            Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
            return AesCipher.encryptPayload(json);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * "data" holds an encrypted JSON object with a "records" array. The three maps are rebuilt on
     * every reply; a null reply or empty data leaves them unchanged. The month key is the first six
     * characters (yyyyMM) of trans_date (yyyyMMddHHmmss).
     */
    public void parseResponse(JSONObject jsonResponse) {
        try {
            String encPayload = jsonResponse != null ? jsonResponse.optString("data") : null;
            if (TextUtils.isEmpty(encPayload)) {
                return;
            }
            // Decrypting before the clears means a decryption failure keeps the previous maps,
            // while a JSON parse failure after the clears leaves them empty.
            String decryptPayload = AesCipher.decryptPayload(encPayload);
            AppLog.logDebug(this.tag, decryptPayload);
            monthGroups.clear();
            recMonthMap.clear();
            payMonthMap.clear();
            JSONArray records = new JSONObject(decryptPayload).optJSONArray("records");
            int length = records != null ? records.length() : 0;
            for (int i = 0; i < length; i++) {
                JSONObject record = records.optJSONObject(i);
                String transDate = record.optString("trans_date");
                // A trans_date shorter than six characters is used whole, so an empty date files
                // the record under the key "".
                String month = transDate.length() >= 6 ? transDate.substring(0, 6) : transDate;
                TransactionRecordData data = new TransactionRecordData();
                data.setChannel(record.optString("record_id"));
                data.setTxnId(record.optString("msisdn"));
                data.setAmount(transDate);
                data.setDate(record.optString("amount"));
                data.setStatus(month);
                data.setBranch(record.optString("status"));
                data.setMemo(record.optString("rec_nickname"));
                data.setAccount(record.optString("pay_nickname"));
                data.setRefNo(record.optString("pay_flag"));
                data.setRemark(record.optString("remark"));
                data.setMerchant(record.optString("merchant"));
                addTo(monthGroups, month, data);
                // This is an exact, case-sensitive match, so "y" or a missing flag counts as a
                // receipt.
                if ("Y".equals(record.optString("pay_flag"))) {
                    addTo(payMonthMap, month, data);
                } else {
                    addTo(recMonthMap, month, data);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Creates the month's list on first use, so a month key exists only when it has at least one
     * record, and records keep reply order within a month.
     */
    private static void addTo(TreeMap<String, ArrayList<TransactionRecordData>> map, String month, TransactionRecordData data) {
        ArrayList<TransactionRecordData> list = map.get(month);
        if (list == null) {
            list = new ArrayList<>();
            map.put(month, list);
        }
        list.add(data);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original exception is thrown unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
        // sees the path end.
        throw (T) thrown;
    }
}
