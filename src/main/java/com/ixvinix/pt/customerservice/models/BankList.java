/*
 * Produces the encrypted request body for a bank list and decodes the encrypted reply into
 * BankData entries. buildBankRequest turns a device id and a transfer type into JSON, logs it and
 * passes it through AesCipher.encryptPayload. parseBankList reads the reply's data string,
 * decrypts it with AesCipher.decryptPayload and parses it as a JSON array. It then appends one
 * BankData per element to banks. Checked exceptions from either method pass through
 * rethrowUnchecked unchanged, so callers receive them although neither method declares them.
 */
package com.ixvinix.pt.customerservice.models;

import android.text.TextUtils;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.NumberTransferFragment2;
import com.ixvinix.pt.customerservice.util.AesCipher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class BankList extends ServiceModel {
    private final String tag = BankList.class.getSimpleName();
    /**
     * The list is created once and only grows. getBanks hands out this same instance, so repeated
     * parseBankList calls accumulate entries that callers also see.
     */
    private final ArrayList<BankData> banks = new ArrayList<>();

    public final ArrayList<BankData> getBanks() {
        return this.banks;
    }

    public final String buildBankRequest(String device, int transfer_type) {
        try {
            Intrinsics.checkNotNullParameter(device, "device");
            JSONObject obj = new JSONObject();
            obj.put("device", device);
            // Only a transfer_type equal to NumberTransferFragment2.Companion.getOne() sends type
            // "1". Every other value sends "0".
            if (transfer_type == NumberTransferFragment2.Companion.getOne()) {
                obj.put("type", "1");
            } else {
                obj.put("type", "0");
            }
            AppLog.logDebug(this.tag, obj.toString());
            String request = obj.toString();
            Intrinsics.checkNotNullExpressionValue(request, "toString(...)");
            return AesCipher.encryptPayload(request);
        } catch (Throwable thrown) {
            // rethrowUnchecked itself throws the original exception. The throw keyword here only
            // satisfies Java's rule that the catch block must not fall through.
            throw rethrowUnchecked(thrown);
        }
    }

    public void parseBankList(JSONObject objStr) {
        try {
            String data;
            // A null reply, or one whose data key is absent or empty, leaves banks unchanged and
            // returns without error.
            if (objStr != null) {
                data = objStr.optString("data");
            } else {
                data = null;
            }
            if (!TextUtils.isEmpty(data)) {
                if (data == null) {
                    data = null;
                } else {
                    data = AesCipher.decryptPayload(data);
                }
                AppLog.logDebug(this.tag, data);
                JSONArray jsonArrays = new JSONArray(data);
                int size = jsonArrays.length();
                // Elements are appended in array order. bankCode and bankName become empty strings
                // when their keys are absent.
                for (int i = 0; i < size; i++) {
                    JSONObject item = jsonArrays.optJSONObject(i);
                    BankData banki = new BankData();
                    String bankCode = item.optString("bankCode");
                    Intrinsics.checkNotNullExpressionValue(bankCode, "optString(...)");
                    banki.setBankCode(bankCode);
                    String bankName = item.optString("bankName");
                    Intrinsics.checkNotNullExpressionValue(bankName, "optString(...)");
                    banki.setBankName(bankName);
                    // setAccount is called only when is_fubon is present, so an element without
                    // that key keeps whatever BankData holds by default.
                    if (item.has("is_fubon")) {
                        String isFubon = item.optString("is_fubon");
                        Intrinsics.checkNotNullExpressionValue(isFubon, "optString(...)");
                        banki.setAccount(isFubon);
                    }
                    this.banks.add(banki);
                }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
