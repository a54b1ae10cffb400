/*
 * Holds the account-binding details from a server reply and builds an encrypted device payload.
 * parseBindingData reads the reply's "data" field, decrypts it with AesCipher.decryptPayload and
 * copies the JSON fields into private state, which the getters then expose. Until a parse
 * succeeds, every string getter returns "" and getBindState returns 0. encodeDevice does not touch
 * that state: it wraps the device string in a one-key JSON object and encrypts it. Checked
 * exceptions from JSON or the cipher reach callers unwrapped through sneakyThrow.
 */
package com.ixvinix.pt.customerservice.models;

import android.text.TextUtils;

import org.json.JSONObject;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.NumberTransferFragment2;
import com.ixvinix.pt.customerservice.util.AesCipher;
import kotlin.jvm.internal.Intrinsics;

public final class AccountBinding extends ServiceModel {


    /**
     * Simple class name, used as the debug log tag.
     */
    private final String TAG = AccountBinding.class.getSimpleName();
    /**
     * Every string field starts as "", so the getters never return null, even before a parse.
     */
    private String bindStatus = "";
    private String bindType = "";
    private String bindingAccount = "";
    private String bankCode = "";
    private String isFubon = "";
    private String imageUrl = "";
    private String blockPayment = "";
    private String blockPaymentMessage = "";
    /**
     * Holds the value of NumberTransferFragment2.Companion getZero, getOne or getTwo, chosen by
     * parseBindingData; it is the int default 0 until then.
     */
    private int bindState;

    public final String getBankCode() {
        return this.bankCode;
    }


    public final String getBindingAccount() {
        return this.bindingAccount;
    }

    public final String getBlockPayment() {
        return this.blockPayment;
    }

    public final String getBlockPaymentMessage() {
        return this.blockPaymentMessage;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Example: device "abc" becomes the plaintext {"device":"abc"}, which is logged and then
     * passed to AesCipher.encryptPayload. A null device is rejected before any work is done.
     */
    public final String encodeDevice(String device) {
        try {
            Intrinsics.checkNotNullParameter(device, "device");
            JSONObject item = new JSONObject();
            item.put("device", device);
            AppLog.logDebug(TAG, item.toString());
            String switchNumberParameter = item.toString();
            Intrinsics.checkNotNullExpressionValue(switchNumberParameter, "toString(...)");
            return AesCipher.encryptPayload(switchNumberParameter);
        } catch (Throwable throwable) {
            // A JSONException from put, or any cipher exception, is rethrown as is, without
            // wrapping.
            throw sneakyThrow(throwable);
        }
    }

    public final int getBindState() {
        return this.bindState;
    }

    public final String getIsFubon() {
        return this.isFubon;
    }

    /**
     * A null object, or a missing or empty "data" value, leaves every field untouched.
     */
    public void parseBindingData(JSONObject object) {
        try {
            String response = object != null ? object.optString("data") : null;
            if (!TextUtils.isEmpty(response)) {
                response = response != null ? AesCipher.decryptPayload(response) : null;
                AppLog.logDebug(this.TAG, response);
                // The decrypted text must be a JSON object. Otherwise the JSONException escapes
                // through sneakyThrow and no field changes.
                JSONObject jsonResponse = new JSONObject(response);
                String imageUrl = jsonResponse.optString("image_url");
                Intrinsics.checkNotNullExpressionValue(imageUrl, "optString(...)");
                // imageUrl is refreshed whether or not the account is bound.
                this.imageUrl = imageUrl;
                this.bindStatus = jsonResponse.optString("bind_status");
                // In the unbound case only bindState changes. bindType, bankCode, bindingAccount,
                // isFubon and the block-payment fields keep whatever an earlier parse stored.
                if (Intrinsics.areEqual(this.bindStatus, "N")) {
                    // 未繫結
                    this.bindState = NumberTransferFragment2.Companion.getZero();
                } else {
                    this.bindType = jsonResponse.optString("bind_type");
                    // Only "PR" selects getOne. Any other bind_type, including a missing one
                    // (which optString turns into ""), selects getTwo.
                    if (Intrinsics.areEqual(this.bindType, "PR")) {
                        this.bindState = NumberTransferFragment2.Companion.getOne();
                    } else {
                        this.bindState = NumberTransferFragment2.Companion.getTwo();
                    }
                    // The account details below are refreshed only for bound replies.
                    String bankCode = jsonResponse.optString("bankcode");
                    Intrinsics.checkNotNullExpressionValue(bankCode, "optString(...)");
                    this.bankCode = bankCode;
                    String bindingAccount = jsonResponse.optString("bindingaccount");
                    Intrinsics.checkNotNullExpressionValue(bindingAccount, "optString(...)");
                    this.bindingAccount = bindingAccount;
                    String isFubon = jsonResponse.optString("is_fubon");
                    Intrinsics.checkNotNullExpressionValue(isFubon, "optString(...)");
                    this.isFubon = isFubon;
                    String blockPayment = jsonResponse.optString("block_payment");
                    Intrinsics.checkNotNullExpressionValue(blockPayment, "optString(...)");
                    this.blockPayment = blockPayment;
                    String blockPaymentMessage = jsonResponse.optString("block_payment_message");
                    Intrinsics.checkNotNullExpressionValue(blockPaymentMessage, "optString(...)");
                    this.blockPaymentMessage = blockPaymentMessage;
                }

            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
