/*
 * Encrypts a payment-record detail request and decrypts the matching reply into a
 * PayRecDetailData. encryptRequest packs type, record_id and device into a JSON object and hands
 * its text to AesCipher.encryptPayload. parseResponse decrypts the data field with
 * AesCipher.decryptPayload and copies the plain JSON fields into a new PayRecDetailData. Both
 * methods pass any failure on unchanged through sneakyThrow.
 */
package com.ixvinix.pt.customerservice.models;

import android.text.TextUtils;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.util.AesCipher;

import org.json.JSONObject;

public final class PayRecDetailResponse extends ServiceModel {
    public PayRecDetailData payRecDetailData;
    private final String tag = PayRecDetailResponse.class.getSimpleName();

    public final String encryptRequest(String type, String record_id, String device) {
        try {
            JSONObject jsonTxt = new JSONObject();
            jsonTxt.put("type", type);
            jsonTxt.put("record_id", record_id);
            jsonTxt.put("device", device);
            AppLog.logDebug(tag, jsonTxt.toString());
            return AesCipher.encryptPayload(jsonTxt.toString());
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword only lets the compiler see that this
            // path ends.
            throw sneakyThrow(throwable);
        }
    }

    public final PayRecDetailData getPayRecDetailData() {
        return payRecDetailData;
    }

    public void parseResponse(JSONObject data) {
        try {
            String payRecDetailJson = null;
            // A null object, or a missing or empty data field, makes TextUtils.isEmpty true, so
            // the block is skipped and any earlier payRecDetailData is left as it was.
            String encryptedPayload = data != null ? data.optString("data") : null;
            if(!TextUtils.isEmpty(encryptedPayload)){
                if (encryptedPayload != null) {
                    payRecDetailJson = AesCipher.decryptPayload(encryptedPayload);
                }
                AppLog.logDebug(tag, payRecDetailJson);

                // If the decrypted text is not a JSON object, this constructor throws, and the
                // catch below rethrows that exception unchanged.
                JSONObject jobject = new JSONObject(payRecDetailJson);
                // A fresh PayRecDetailData replaces any earlier one before its fields are filled.
                setPayRecDetailData(new PayRecDetailData());
                getPayRecDetailData().setCustomerName(jobject.optString("rec_bankcode"));
                getPayRecDetailData().setCustomerId(jobject.optString("rec_bankname"));
                getPayRecDetailData().setPlanCode(jobject.optString("pay_date"));
                getPayRecDetailData().setPlanName(jobject.optString("amount"));
                getPayRecDetailData().setStartDate(jobject.optString("pay_bankcode"));
                getPayRecDetailData().setEndDate(jobject.optString("pay_bankname"));
                getPayRecDetailData().setMonthlyFee(jobject.optString("transdisplay"));
                getPayRecDetailData().setDiscount(jobject.optString("pay_msisdn"));
                getPayRecDetailData().setTax(jobject.optString("pay_bindingAccount"));
                getPayRecDetailData().setTotalAmount(jobject.optString("rec_msisdn"));
                getPayRecDetailData().setPaymentMethod(jobject.optString("passbooknote"));
                getPayRecDetailData().setPaymentStatus(jobject.optString("rec_date"));
                getPayRecDetailData().setReceiptNo(jobject.optString("rec_bindingAccount"));
                getPayRecDetailData().setInvoiceDate(jobject.optString("charge"));
                getPayRecDetailData().setRemarks(jobject.optString("status"));
                getPayRecDetailData().setBankAccount(jobject.optString("pay_nickname"));
                getPayRecDetailData().setContactPhone(jobject.optString("rec_nickname"));

            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final void setPayRecDetailData(PayRecDetailData payRecDetailData) {
        this.payRecDetailData = payRecDetailData;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T erases at run time, so the original exception object is thrown as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
