/*
 * Works in two steps. buildRequest encrypts a JSON body holding device and type. fromJson decrypts
 * the reply's "data" field, parses it as JSON and stores its "url" for getUrl.
 */
package com.ixvinix.pt.customerservice.models;

import android.text.TextUtils;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.util.AesCipher;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class UrlRequest extends ServiceModel {
    private final String tag = UrlRequest.class.getSimpleName();
    /**
     * Stays "" until a reply with non-empty data arrives. A later reply without data leaves the
     * earlier url in place.
     */
    private String url = "";

    
    public final String buildRequest(String type, String device) {
        try {
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(device, "device");
            JSONObject request = new JSONObject();
            request.put("device", device);
            request.put("type", type);
            AppLog.logDebug(this.tag, request.toString());
            String json = request.toString();
            Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
            return AesCipher.encryptPayload(json);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    
    public final String getUrl() {
        return this.url;
    }

    
    public void fromJson(JSONObject jsonResponse) {
        try {
            // encPayload is null only when jsonResponse is null.
            String encPayload = jsonResponse != null ? jsonResponse.optString("data") : null;
            // Skips decryption for both null and "".
            if (!TextUtils.isEmpty(encPayload)) {
                String decryptPayload = encPayload != null ? AesCipher.decryptPayload(encPayload) : null;
                AppLog.logDebug(this.tag, decryptPayload);
                // If the decrypted text is not valid JSON, the JSONException propagates. A missing
                // url key gives "".
                String url = new JSONObject(decryptPayload).optString("url");
                Intrinsics.checkNotNullExpressionValue(url, "optString(...)");
                this.url = url;
            }
        } catch (Throwable thrown) {
            // Checked exceptions from decryption or parsing leave unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
