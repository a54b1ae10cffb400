/*
 * Builds the CP0004 credit-card billing request for one billing period and parses the reply into
 * card details, billing details, rebate records and reminder strings. parseResponse creates fresh
 * CreditCardInfo and CreditBillingInfo objects through the setters on every call. The rebate and
 * reminder lists are kept and cleared before refilling. Each rebate entry parses itself through
 * RebatesInfo.parseResponse.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CreditCardResponse extends ServiceModel {
    public CreditCardInfo creditCardInfo;
    public CreditBillingInfo creditBillingInfo;
    private final String tag = CreditCardResponse.class.getSimpleName();
    private ArrayList<RebatesInfo> rebatesInfo = new ArrayList<>();
    // 提醒
    private ArrayList<String> reminders = new ArrayList<>();

    public final CreditBillingInfo getCreditBillingInfo() {
        return creditBillingInfo;
    }

    public final CreditCardInfo getCreditCardInfo() {
        return creditCardInfo;
    }

    public final ArrayList<RebatesInfo> getRebatesInfo() {
        return rebatesInfo;
    }

    public final ArrayList<String> getReminders() {
        return reminders;
    }

    /**
     * 組成信用卡帳單期別查詢的 Url
     */
    public final String buildUrl(String cardBillingPeriod) {
        // cardBillingPeriod is passed through exactly as the caller gives it, and Uri.Builder
        // encodes it along with the fixed ver, token, os and type values.
        Uri.Builder builder = Uri.parse(CustomerParam.csPaymentUrl).buildUpon();
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        builder.appendQueryParameter("token", CustomerParam.token);
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("type", "CP0004");
        builder.appendQueryParameter("card_billing_period", cardBillingPeriod);
        return builder.build().toString();
    }

    public void parseResponse(JSONObject data) {
        AppLog.logDebug(tag, data.toString());
        JSONObject creditCardJson = data.optJSONObject("credit_card_info");
        // A new CreditCardInfo replaces the previous one, so no values from an earlier reply carry
        // over.
        setCreditCardInfo(new CreditCardInfo());
        getCreditCardInfo().setTotalAmt(creditCardJson.optString("total_amt"));
        getCreditCardInfo().setCardType(creditCardJson.optString("card_type"));
        getCreditCardInfo().setMsisdn(creditCardJson.optString("msisdn"));
        getCreditCardInfo().setCardTypeDesc(creditCardJson.optString("card_type_desc"));

        JSONObject billingInfoJson = data.optJSONObject("billing_info");
        // Billing periods below are added to this new object, not to the one from an earlier call.
        setCreditBillingInfo(new CreditBillingInfo());
        getCreditBillingInfo().setCardBillPeriodEnd(billingInfoJson.optString("card_bill_period_end"));
        getCreditBillingInfo().setCardBillPeriodBeg(billingInfoJson.optString("card_bill_period_beg"));

        JSONArray billingPeriodJson = billingInfoJson.optJSONArray("billing_period");
        if (billingPeriodJson != null&&billingPeriodJson.length() > 0) {
            int length = billingPeriodJson.length();
            for (int i = 0; i < length; i++) {
                JSONObject billingPeriodItem = billingPeriodJson.optJSONObject(i);
                // Each period becomes one string of begin, newline, end, newline; for example
                // begin "A" and end "B" give "A\nB\n".
                getCreditBillingInfo().addBillingPeriod(billingPeriodItem.optString("bill_period_beg") + "\n"
                        + billingPeriodItem.optString("bill_period_end") + "\n");
            }
        }

        // Cleared first so that a repeated parse replaces the rebates instead of appending to
        // them.
        rebatesInfo.clear();
        JSONArray rebatesInfoJson = data.optJSONArray("rebates_info");
        int rebatesLength = rebatesInfoJson.length();
        for (int i = 0; i < rebatesLength; i++) {
            JSONObject rebatesInfoItem = rebatesInfoJson.optJSONObject(i);
            // The local name shadows the list field, which is why the add goes through
            // this.rebatesInfo.
            RebatesInfo rebatesInfo = new RebatesInfo();
            rebatesInfo.parseResponse(rebatesInfoItem);
            this.rebatesInfo.add(rebatesInfo);
        }

        reminders.clear();
        JSONArray jsonArray = data.optJSONArray("reminder");
        int reminderLength = jsonArray.length();
        for (int i = 0; i < reminderLength; i++) {
            // optString turns each element, numbers included, into a string, and reminders keep
            // the array order.
            String reminderItem = jsonArray.optString(i);
            reminders.add(reminderItem);
        }
    }

    public final void setCreditBillingInfo(CreditBillingInfo creditBillingInfo) {
        this.creditBillingInfo = creditBillingInfo;
    }

    public final void setCreditCardInfo(CreditCardInfo creditCardInfo) {
        this.creditCardInfo = creditCardInfo;
    }
}
