/*
 * Builds an encrypted request body holding device, msisdn and nickname. handleResponse only logs
 * the reply's "data" field, first encrypted and then decrypted, and stores nothing.
 */
package com.ixvinix.pt.customerservice.models;

import android.text.TextUtils;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.util.AesCipher;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class NicknameRequest extends ServiceModel {
    private final String tag = NicknameRequest.class.getSimpleName();

    
    /**
     * Unlike the other request builders, a JSONException from put is declared here instead of
     * being rethrown through a helper.
     */
    public final String buildNicknameRequest(String msisdn, String nickname, String device) throws JSONException {
        Intrinsics.checkNotNullParameter(msisdn, "msisdn");
        Intrinsics.checkNotNullParameter(nickname, "nickname");
        Intrinsics.checkNotNullParameter(device, "device");
        JSONObject request = new JSONObject();
        request.put("device", device);
        request.put("msisdn", msisdn);
        request.put("nickname", nickname);
        AppLog.logDebug(this.tag, request.toString());
        String json = request.toString();
        Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
        return AesCipher.encryptPayload(json);
    }

    
    public void handleResponse(JSONObject keyJson) {
        // encPayload is null only when keyJson is null. A missing data field gives "".
        String encPayload = keyJson != null ? keyJson.optString("data") : null;
        AppLog.logDebug(this.tag, encPayload);
        // TextUtils.isEmpty is true for both null and "", so decryption runs only for a non-empty
        // payload.
        if (!TextUtils.isEmpty(encPayload)) {
            AppLog.logDebug(this.tag, encPayload != null ? AesCipher.decryptPayload(encPayload) : null);
        }
    }
}
