/*
 * Handles a device's saved favorite numbers over an encrypted exchange. encodeDevice wraps the
 * device id in a one-field JSON object and encrypts it with AesCipher. parseFavoriteNumbers
 * decrypts the "data" string of a reply, reads it as a JSON array and appends one FavoriteNumber
 * per element to the list that getFavoriteNumbers returns. Checked exceptions from either method
 * are rethrown through sneakyThrow.
 */
package com.ixvinix.pt.customerservice.models;

import android.text.TextUtils;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.util.AesCipher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FavoriteNumbersResponse extends ServiceModel {
    /**
     * This list is only ever appended to and never cleared, so parsing twice into one instance
     * keeps both batches.
     */
    private ArrayList<FavoriteNumber> favoriteNumbers = new ArrayList<>();
    private final String TAG = FavoriteNumbersResponse.class.getSimpleName();

    public final ArrayList<FavoriteNumber> getFavoriteNumbers() {
        return this.favoriteNumbers;
    }

    public final String encodeDevice(String device) {
        try {
            JSONObject jsonToEncode = new JSONObject();

            // For example, device "abc" becomes {"device":"abc"} before encryption.
            jsonToEncode.put("device", device);
            AppLog.logDebug(this.TAG, jsonToEncode.toString());
            String jsonString = jsonToEncode.toString();

            return AesCipher.encryptPayload(jsonString);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    public void parseFavoriteNumbers(JSONObject jsonRoot) {
        try {
            String decrypted = null;
            String encryptedData = jsonRoot != null ? jsonRoot.optString("data") : null;
            // A null root, or a missing or empty "data" value, skips all parsing and leaves the
            // list as it was.
            if (!TextUtils.isEmpty(encryptedData)) {
                if (encryptedData != null) {
                    decrypted = AesCipher.decryptPayload(encryptedData);
                }
                AppLog.logDebug(this.TAG, decrypted);
                // The decrypted text must be a JSON array; anything else throws a JSONException,
                // which is rethrown unchecked.
                JSONArray favNumsArray = new JSONArray(decrypted);
                if (favNumsArray.length() > 0) {
                    int i = 0;
                    // The loop header never changes j, and i advances at the end of the body, so
                    // each index from 0 to length minus 1 is read once.
                    for (int j = favNumsArray.length(); i < j; j = j) {
                        JSONObject favNumObj = favNumsArray.optJSONObject(i);
                        FavoriteNumber favNumber = new FavoriteNumber();
                        favNumber.setCustName(favNumObj.optString("cust_name"));
                        favNumber.setMsisdn(favNumObj.optString("msisdn"));
                        favNumber.setNickname(favNumObj.optString("nickname"));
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
