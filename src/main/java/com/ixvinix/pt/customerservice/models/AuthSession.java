/*
 * Builds an AES-encrypted JSON request and decodes an encrypted response into a url, an
 * Authorization value and an entity. buildEncodedRequest records the action, and getAction returns
 * it. parseResponse fills the fields that getUrl, getAuthorization and getEntity return, so those
 * getters return "" until a response with a non-empty "data" string is parsed. Checked exceptions
 * from JSON handling or AesCipher pass out through sneakyThrow without a throws clause.
 */
package com.ixvinix.pt.customerservice.models;

import android.text.TextUtils;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.util.AesCipher;

import org.json.JSONObject;

public final class AuthSession extends ServiceModel {
    private final String tag = AuthSession.class.getSimpleName();
    private String action = "";
    private String url = "";
    private String authorization = "";
    private String entity = "";

    public final String getAction() {
        return this.action;
    }

    public final String getAuthorization() {
        return this.authorization;
    }

    public final String getEntity() {
        return this.entity;
    }

    public final String buildEncodedRequest(String action, String bankcode, String device) {
        try {
            // The action is stored before the JSON is built, so getAction reflects this call even
            // if building or encryption then throws.
            this.action = action;
            JSONObject request = new JSONObject();
            request.put("device", device);
            request.put("action", action);
            request.put("bankcode", bankcode);
            // The plaintext request JSON, with the keys device, action and bankcode, is logged
            // before it is encrypted.
            AppLog.logDebug(this.tag, request.toString());
            return AesCipher.encryptPayload(request.toString());
        } catch (Throwable thrown) {
            // sneakyThrow throws by itself. The throw here only gives the compiler a statement
            // that ends the method.
            throw sneakyThrow(thrown);
        }
    }

    public final String getUrl() {
        return this.url;
    }

    public void parseResponse(JSONObject data) {
        try {
            String decrypted = null;
            // A null data object, or a missing or empty "data" string, skips the block below and
            // leaves url, authorization and entity unchanged.
            String encryptedData = data != null ? data.optString("data") : null;
            if (!TextUtils.isEmpty(encryptedData)) {
                if (encryptedData != null) {
                    decrypted = AesCipher.decryptPayload(encryptedData);
                }
                // The decrypted text must be a JSON object. If it is not, the JSONException
                // reaches the caller through sneakyThrow.
                JSONObject session = new JSONObject(decrypted);
                // Keys missing from the decrypted object set the matching field to "".
                this.url = session.optString("url");
                this.authorization = session.optString("Authorization");
                this.entity = session.optString("entity");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
