/*
 * Builds an encrypted request body that holds only the device value. The JSON object {"device": …}
 * is logged in plain form through AppLog, then passed to AesCipher.encryptPayload, and the result
 * is returned. handleResponse does nothing with the reply.
 */
package com.ixvinix.pt.customerservice.models;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.util.AesCipher;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceRequest extends ServiceModel {
    private final String tag = DeviceRequest.class.getSimpleName();

    
    public final String buildDeviceRequest(String device) {
        try {
            Intrinsics.checkNotNullParameter(device, "device");
            JSONObject request = new JSONObject();
            request.put("device", device);
            AppLog.logDebug(this.tag, request.toString());
            String json = request.toString();
            Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
            return AesCipher.encryptPayload(json);
        } catch (Throwable thrown) {
            // Any failure, including a JSONException from put, is rethrown unchanged, so the
            // method needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public void handleResponse(JSONObject data) {
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
