/*
 * Encrypts a device-only request body the same way the other request models do, and keeps the
 * "key" string from the reply for getKeyValue.
 */
package com.ixvinix.pt.customerservice.models;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.util.AesCipher;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class KeyInfo extends ServiceModel {
    private final String tag = AuthSession.class.getSimpleName();
    private String keyValue = "";

    
    public final String buildRequest(String device) {
        try {
            Intrinsics.checkNotNullParameter(device, "device");
            JSONObject request = new JSONObject();
            request.put("device", device);
            // The request is logged in plain form before it is encrypted.
            AppLog.logDebug(this.tag, request.toString());
            String json = request.toString();
            Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
            return AesCipher.encryptPayload(json);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    
    public final String getKeyValue() {
        return this.keyValue;
    }

    
    public void fromJson(JSONObject jsonResponse) {
        // A null response and a missing key both give "", so getKeyValue always returns a non-null
        // string.
        this.keyValue = jsonResponse != null ? jsonResponse.optString("key") : "";
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the caught throwable leaves as it is.
        throw (T) thrown;
    }
}
