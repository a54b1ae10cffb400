package com.ixvinix.pt.customerservice.models;

import android.text.TextUtils;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.util.AesCipher;

import org.json.JSONObject;

/**
 * Builds an AES-encrypted request body and reads a URL out of an encrypted response.
 * buildEncryptedRequest puts device, type and apply_type into a JSON object, logs it and returns
 * AesCipher's encryption of its text. parseEncryptedResponse decrypts the "data" string of a
 * reply, parses it as JSON and stores its "url". Any failure, checked or not, is rethrown
 * unchanged through sneakyThrow.
 */
public final class SecureRequest extends ServiceModel {

    private final String logTag = SecureRequest.class.getSimpleName();

    private String type = "";

    private String url = "";

    public final String buildEncryptedRequest(String type, String apply_type, String device) {
        try {
            JSONObject json = new JSONObject();
            json.put("device", device);
            // The type is remembered on the instance before encryption, so getType reports it even
            // if encryption later throws.
            this.type = type;
            json.put("type", type);
            json.put("apply_type", apply_type);
            AppLog.logDebug(this.logTag, json.toString());
            String jsonMessageData = json.toString();
            return AesCipher.encryptPayload(jsonMessageData);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final String getType() {
        return this.type;
    }

    public final String getUrl() {
        return this.url;
    }

    public void parseEncryptedResponse(JSONObject responseJson) {
        try {
            String decrypted;
            String optString = null;
            // A null response or a missing or empty "data" value skips decryption entirely, so url
            // keeps its earlier value, which is an empty string on a fresh instance.
            String optString2 = responseJson != null ? responseJson.optString("data") : null;
            if (!TextUtils.isEmpty(optString2)) {
                if (optString2 != null) {
                    decrypted = AesCipher.decryptPayload(optString2);
                } else {
                    decrypted = null;
                }
                AppLog.logDebug(this.logTag, decrypted);
                // A decrypted payload that is not valid JSON makes the constructor throw
                // JSONException, which is rethrown to the caller without being declared.
                JSONObject json = new JSONObject(decrypted);
                optString = json.optString("url");
                this.url = optString;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
