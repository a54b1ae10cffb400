/*
 * Holds a credit-limit response as plain strings plus two lists. The constructor sets every string
 * to "" and creates empty lists. parseResponse then overwrites each of 17 scalar fields from its
 * top-level key, appends one DcbQuotaItem per oneLevelInfo element and appends one string per
 * reminder element. Values stay as text: nothing here parses numbers or interprets flags, so
 * callers compare the strings themselves. The lists are never cleared, so parsing twice into the
 * same object doubles their contents.
 */
package com.ixvinix.pt.customerservice.models;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public final class CreditLimitResponse extends ServiceModel {

    @NotNull
    private String adjCode;

    @NotNull
    private String adjCodeDesc;

    @NotNull
    private String adjFlag;

    @NotNull
    private String googleCreditLimit;

    @NotNull
    private String googleStatus;

    @NotNull
    private String googleSubscrRemaining;

    @NotNull
    private String indSetCount;

    @NotNull
    private String indTotalAmount;

    @NotNull
    private String itunesCreditLimit;

    @NotNull
    private String itunesStatus;

    @NotNull
    private String itunesSubscrRemaining;

    @NotNull
    private String mpCreditLimit;

    @NotNull
    private String mpStatus;

    @NotNull
    private String mpSubscrRemaining;

    /**
     * Holds one entry per element of the reminder array, in order. Each element is turned into
     * text by optString.
     */
    @NotNull
    private final ArrayList<String> reminders;

    @NotNull
    private String setLimit;

    @NotNull
    private String subscrRemaining;

    /**
     * Filled from oneLevelInfo in array order, with one DcbQuotaItem per element built from that
     * element's totalAmountId and totalAmount strings.
     */
    @NotNull
    private final ArrayList<DcbQuotaItem> totalAmounts;

    @NotNull
    private String usingFlag;

    /**
     * Every string field gets a non-null "" start, so the getters return "" rather than null
     * before parseResponse runs.
     */
    public CreditLimitResponse() {
        this.googleStatus = "";
        this.googleCreditLimit = "";
        this.googleSubscrRemaining = "";
        this.mpStatus = "";
        this.mpCreditLimit = "";
        this.mpSubscrRemaining = "";
        this.itunesStatus = "";
        this.itunesCreditLimit = "";
        this.itunesSubscrRemaining = "";
        this.subscrRemaining = "";
        this.adjFlag = "";
        this.adjCode = "";
        this.usingFlag = "";
        this.indSetCount = "";
        this.setLimit = "";
        this.adjCodeDesc = "";
        this.indTotalAmount = "";
        this.totalAmounts = new ArrayList<>();
        this.reminders = new ArrayList<>();
    }

    /**
     * Returns the adjCode text exactly as received, or "" if the key was missing.
     */
    @NotNull
    public final String getAdjCode() {
        return this.adjCode;
    }

    @NotNull
    public final String getAdjFlag() {
        return this.adjFlag;
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes show up here as well.
     */
    @NotNull
    public final ArrayList<DcbQuotaItem> getTotalAmounts() {
        return this.totalAmounts;
    }

    @NotNull
    public final String getGoogleStatus() {
        return this.googleStatus;
    }

    @NotNull
    public final String getGoogleSubscrRemaining() {
        return this.googleSubscrRemaining;
    }

    /**
     * indSetCount and setLimit are returned as the received text, and callers convert them if they
     * need numbers.
     */
    @NotNull
    public final String getIndSetCount() {
        return this.indSetCount;
    }

    @NotNull
    public final String getIndTotalAmount() {
        return this.indTotalAmount;
    }

    @NotNull
    public final String getItunesStatus() {
        return this.itunesStatus;
    }

    @NotNull
    public final String getMpStatus() {
        return this.mpStatus;
    }

    @NotNull
    public final ArrayList<String> getReminders() {
        return this.reminders;
    }

    @NotNull
    public final String getSetLimit() {
        return this.setLimit;
    }

    @NotNull
    public final String getSubscrRemaining() {
        return this.subscrRemaining;
    }

    @NotNull
    public final String getUsingFlag() {
        return this.usingFlag;
    }

    /**
     * Each optString gives "" for an absent key and turns other JSON values into text; for
     * example, a numeric 500 under setLimit is stored as "500". The key names mix styles, such as
     * google_creditLimit next to plain adjFlag, so a changed key must be matched exactly.
     */
    public void parseResponse(@NotNull JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        String optString = response.optString("google_status");
        Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
        this.googleStatus = optString;
        String optString2 = response.optString("google_creditLimit");
        Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
        this.googleCreditLimit = optString2;
        String optString3 = response.optString("google_subscrRemaining");
        Intrinsics.checkNotNullExpressionValue(optString3, "optString(...)");
        this.googleSubscrRemaining = optString3;
        String optString4 = response.optString("mp_status");
        Intrinsics.checkNotNullExpressionValue(optString4, "optString(...)");
        this.mpStatus = optString4;
        String optString5 = response.optString("mp_creditLimit");
        Intrinsics.checkNotNullExpressionValue(optString5, "optString(...)");
        this.mpCreditLimit = optString5;
        String optString6 = response.optString("mp_subscrRemaining");
        Intrinsics.checkNotNullExpressionValue(optString6, "optString(...)");
        this.mpSubscrRemaining = optString6;
        String optString7 = response.optString("itunes_status");
        Intrinsics.checkNotNullExpressionValue(optString7, "optString(...)");
        this.itunesStatus = optString7;
        String optString8 = response.optString("itunes_creditLimit");
        Intrinsics.checkNotNullExpressionValue(optString8, "optString(...)");
        this.itunesCreditLimit = optString8;
        String optString9 = response.optString("itunes_subscrRemaining");
        Intrinsics.checkNotNullExpressionValue(optString9, "optString(...)");
        this.itunesSubscrRemaining = optString9;
        // subscrRemaining is a separate top-level key, distinct from the three prefixed
        // subscrRemaining values read above it.
        String optString10 = response.optString("subscrRemaining");
        Intrinsics.checkNotNullExpressionValue(optString10, "optString(...)");
        this.subscrRemaining = optString10;
        String optString11 = response.optString("adjFlag");
        Intrinsics.checkNotNullExpressionValue(optString11, "optString(...)");
        this.adjFlag = optString11;
        String optString12 = response.optString("adjCode");
        Intrinsics.checkNotNullExpressionValue(optString12, "optString(...)");
        this.adjCode = optString12;
        String optString13 = response.optString("usingFlag");
        Intrinsics.checkNotNullExpressionValue(optString13, "optString(...)");
        this.usingFlag = optString13;
        String optString14 = response.optString("indSetCount");
        Intrinsics.checkNotNullExpressionValue(optString14, "optString(...)");
        this.indSetCount = optString14;
        String optString15 = response.optString("setLimit");
        Intrinsics.checkNotNullExpressionValue(optString15, "optString(...)");
        this.setLimit = optString15;
        String optString16 = response.optString("adjCodeDesc");
        Intrinsics.checkNotNullExpressionValue(optString16, "optString(...)");
        this.adjCodeDesc = optString16;
        String optString17 = response.optString("indTotalAmount");
        Intrinsics.checkNotNullExpressionValue(optString17, "optString(...)");
        this.indTotalAmount = optString17;
        // The loop bound is read once, and new entries go after anything an earlier parse already
        // put in totalAmounts.
        JSONArray levelInfoArray = response.optJSONArray("oneLevelInfo");
        int length = levelInfoArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject levelInfo = levelInfoArray.optJSONObject(i);
            ArrayList<DcbQuotaItem> arrayList = this.totalAmounts;
            // The DcbQuotaItem constructor takes the id first and the amount second, matching
            // totalAmountId and then totalAmount.
            String amountId = levelInfo.optString("totalAmountId");
            Intrinsics.checkNotNullExpressionValue(amountId, "optString(...)");
            String amount = levelInfo.optString("totalAmount");
            Intrinsics.checkNotNullExpressionValue(amount, "optString(...)");
            arrayList.add(new DcbQuotaItem(amountId, amount));
        }
        // Here reminder is an array of values, and each is stored in its text form through
        // optString(i); for example, a number 3 becomes "3".
        JSONArray reminderArray = response.optJSONArray("reminder");
        int length2 = reminderArray.length();
        for (int i2 = 0; i2 < length2; i2++) {
            this.reminders.add(reminderArray.optString(i2));
        }
    }
}
