package com.ixvinix.pt.customerservice.models;

import android.text.TextUtils;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.util.AesCipher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FavoriteNumbersResponse extends ServiceModel {
    private ArrayList<FavoriteNumber> favoriteNumbers = new ArrayList<>();
    private final String TAG = FavoriteNumbersResponse.class.getSimpleName();

    public final ArrayList<FavoriteNumber> getFavoriteNumbers() {
        return this.favoriteNumbers;
    }

    /**
     * Wraps the device as {"device": ...} and returns the payload encrypted by AesCipher. Any
     * exception, checked or not, reaches the caller unchanged through sneakyThrow.
     */
    public final String encodeDevice(String device) {
        try {
            JSONObject jsonToEncode = new JSONObject();

            jsonToEncode.put("device", device);
            AppLog.logDebug(this.TAG, jsonToEncode.toString());
            String jsonString = jsonToEncode.toString();

            return AesCipher.encryptPayload(jsonString);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * "data" must hold an encrypted JSON array of objects with cust_name, msisdn and nickname. A
     * null root or empty data adds nothing. Entries are appended, so a second call on one instance
     * duplicates them.
     */
    public void parseFavoriteNumbers(JSONObject jsonRoot) {
        try {
            String str = null;
            String str1 = jsonRoot != null ? jsonRoot.optString("data") : null;
            if (!TextUtils.isEmpty(str1)) {
                if (str1 != null) {
                    str = AesCipher.decryptPayload(str1);
                }
                AppLog.logDebug(this.TAG, str);
                JSONArray jSONArray = new JSONArray(str);
                if (jSONArray.length() > 0) {
                    JSONArray favNumsArray = jSONArray;
                    int i = 0;
                    // j fixes the length at loop start, and its j = j update has no effect.
                    for (int j = favNumsArray.length(); i < j; j = j) {
                        JSONObject favNumObj = favNumsArray.optJSONObject(i);
                        FavoriteNumber favNumber = new FavoriteNumber();
                        String str2 = favNumObj.optString("cust_name");
                        favNumber.setCustName(str2);
                        String str3 = favNumObj.optString("msisdn");
                        favNumber.setMsisdn(str3);
                        String str4 = favNumObj.optString("nickname");
                        favNumber.setNickname(str4);
                        this.favoriteNumbers.add(favNumber);
                        i++;
                    }
                    return;
                }
                return;
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
