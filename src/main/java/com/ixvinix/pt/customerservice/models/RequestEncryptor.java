/*
 * Puts a receiving phone number and a device string into a two-key JSON object and returns that
 * object's text encrypted by AesCipher.encryptPayload. parseResponse reads nothing from a reply.
 */
package com.ixvinix.pt.customerservice.models;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.util.AesCipher;

public final class RequestEncryptor extends ServiceModel {

    @NotNull
    private final String tag = RequestEncryptor.class.getSimpleName();

    @NotNull
    public final String encryptRequest(@NotNull String receivephone, @NotNull String device) {
        try {
            // These null checks run inside the try, but what they throw is not a JSONException, so
            // the catch does not handle it.
            Intrinsics.checkNotNullParameter(receivephone, "receivephone");
            Intrinsics.checkNotNullParameter(device, "device");
            JSONObject request = new JSONObject();
            request.put("device", device);
            request.put("receivephone", receivephone);
            AppLog.logDebug(this.tag, request.toString());
            String json = request.toString();
            Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
            return AesCipher.encryptPayload(json);
        } catch (JSONException e) {
            // Rethrown unchecked, without declaring it
            throw sneakyThrow(e);
        }
    }

    public void parseResponse(JSONObject response) {
    }

    /**
     * The cast is erased, so the original exception object is thrown unchanged. The
     * RuntimeException return type lets callers write throw before the call, so the compiler
     * treats that path as ending there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
