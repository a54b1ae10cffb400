/*
 * Decrypts the "data" field of a JSON reply into numbered purpose texts, and encrypts the device
 * request sent for them, both through AesCipher. Each array entry becomes the text
 * "order.content". Decryption or JSON parsing failures leave as unchecked exceptions through
 * rethrow.
 */
package com.ixvinix.pt.customerservice.models;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.util.AesCipher;

public final class PurposeItemResponse extends ServiceModel {
    
    private final String tag = PurposeItemResponse.class.getSimpleName();

    /**
     * Stays null until a parse finds a non-empty array; later parses with empty or absent data
     * keep the previous array.
     */
    public String[] purposeItems;

    public void parseResponse(JSONObject response) {
        try {
            String responseData = null;
            if (response != null) {
                responseData = response.optString("data");
            }
            
            // Covers both a null response and a missing or empty data field; in either case
            // nothing is changed.
            if (!TextUtils.isEmpty(responseData)) {
                String decreptedData = AesCipher.decryptPayload(responseData);
                AppLog.logDebug(tag, decreptedData);
                
                JSONArray array = new JSONArray(decreptedData);
                if (array.length() > 0) {
                    setPurposeItems(new String[array.length()]);
                    
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject object = array.optJSONObject(i);
                        // Order 2 with content Billing gives 2.Billing; a missing key adds an
                        // empty string, so an entry can be just ".".
                        getPurposeItems()[i] = object.optString("order") + "." + object.optString("content");
                    }
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @param device
     * @return The encrypted request
     * String
     */
    public final String buildDeviceRequest(String device) {
        try {
            JSONObject object = new JSONObject();
            object.put("device", device);
            AppLog.logDebug(tag, object.toString());
            
            // Before encryption the plain text is {"device":...}, and this plain form is what
            // AppLog receives.
            return AesCipher.encryptPayload(object.toString());
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * @return the purposeItems
     */
    public final String[] getPurposeItems() {
        return purposeItems;
    }

    /**
     * @param purposeItems the purposeItems to set
     */
    public final void setPurposeItems(String[] purposeItems) {
        this.purposeItems = purposeItems;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
