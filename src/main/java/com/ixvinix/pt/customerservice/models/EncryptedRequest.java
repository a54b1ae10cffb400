/*
 * Wraps a device id and a phone number in a JSON object and passes its text through
 * AesCipher.encryptPayload to make a request body. It also runs a response's data field back
 * through AesCipher.decryptPayload and checks that the result parses as JSON. Both methods throw a
 * JSONException on unchanged, as an unchecked throw, through sneakyThrow.
 */
package com.ixvinix.pt.customerservice.models;

import android.text.TextUtils;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.util.AesCipher;

import org.json.JSONException;
import org.json.JSONObject;

public final class EncryptedRequest extends ServiceModel {
    private final String tag;

    public final String buildEncryptedBody(String number, String device) {
        try {
            JSONObject body = new JSONObject();
            body.put("device", device);
            body.put("msisdn", number);
            AppLog.logDebug(this.tag, body.toString());
            String json = body.toString();
            return AesCipher.encryptPayload(json);
        } catch (JSONException e) {
            // Returning sneakyThrow's result lets this line read as a throw, so the compiler
            // accepts that the method ends here without a return.
            throw sneakyThrow(e);
        }
    }

    public void decryptResponse(JSONObject res) {
        try {
            String data = null;
            if (res != null) {
                data = res.optString("data");
            }

            // A null response, or a missing or empty data field, skips decryption and the JSON
            // check, so the method returns without doing anything.
            if (!TextUtils.isEmpty(data)) {
                data = data != null ? AesCipher.decryptPayload(data) : null;
                AppLog.logDebug(this.tag, data);
                // only checks that the decrypted payload is valid JSON
                new JSONObject(data);
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public EncryptedRequest() {
        this.tag = EncryptedRequest.class.getSimpleName();
    }
}
