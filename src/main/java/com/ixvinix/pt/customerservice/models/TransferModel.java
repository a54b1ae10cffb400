package com.ixvinix.pt.customerservice.models;

import android.text.TextUtils;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.util.AesCipher;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * One stored-value transfer: builds the encrypted Payment body and keeps the payment page the
 * reply points to (entity address, reqJson value and Authorization header).
 */
public final class TransferModel extends ServiceModel {
    private final String tag = TransferModel.class.getSimpleName();
    private String authorization = "";
    private String entity = "";
    private String url = "";

    public final String getAuthorization() {
        return this.authorization;
    }

    public final String getEntity() {
        return this.entity;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * The seven values are sent as one JSON object encrypted by AesCipher. Any failure is rethrown
     * unchecked.
     */
    public final String buildRequestPayload(String receivephone, String amount, String transdisplay, String passbooknote,
                                            String device, String nikename, String recNickName) {
        try {
            JSONObject request = new JSONObject();
            request.put("receivephone", receivephone);
            request.put("amount", amount);
            request.put("transdisplay", transdisplay);
            request.put("passbooknote", passbooknote);
            request.put("device", device);
            request.put("nickname", nikename);
            request.put("rec_nickname", recNickName);
            AppLog.logDebug(this.tag, request.toString());
            String json = request.toString();
            Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
            return AesCipher.encryptPayload(json);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * "data" holds an encrypted JSON object. A null reply or empty data leaves the fields unchanged.
     */
    public final void parse(JSONObject jsonResponse) {
        try {
            String encPayload = jsonResponse != null ? jsonResponse.optString("data") : null;
            if (!TextUtils.isEmpty(encPayload)) {
                String decryptPayload = AesCipher.decryptPayload(encPayload);
                AppLog.logDebug(this.tag, decryptPayload);
                JSONObject data = new JSONObject(decryptPayload);
                this.authorization = data.optString("authorization");
                this.entity = data.optString("entity");
                this.url = data.optString("url");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
