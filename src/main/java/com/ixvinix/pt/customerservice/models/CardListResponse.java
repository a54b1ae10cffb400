/*
 * Parses a card-list JSON response into two lists and three message strings, and builds the URL
 * that requests it. buildCardListUrl takes no input from the object and reads only shared
 * CustomerParam values, so those must be set before it is called. parseResponse turns
 * apply_status_info entries into cardInfos, turns nocard_array entries into noCards, and copies
 * three top-level strings. Both lists are created once and only appended to, so each parse adds to
 * whatever an earlier parse left.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import com.ixvinix.pt.customerservice.CustomerParam;

public final class CardListResponse extends ServiceModel {

    /**
     * Holds one CardInfo per apply_status_info element, in array order. The getter hands out this
     * same list, so callers see any later additions.
     */
    @NotNull
    private final ArrayList<CardInfo> cardInfos;

    @NotNull
    private String emptyMsg;

    @NotNull
    private String noCardDesc;

    @NotNull
    private final ArrayList<NoCard> noCards;

    @NotNull
    private String reminder;

    /**
     * Every string starts as "" and both lists start empty, so the getters return non-null values
     * even if parseResponse never runs or a key is missing.
     */
    public CardListResponse() {
        ArrayList<CardInfo> arrayList = new ArrayList<>();
        this.cardInfos = arrayList;
        this.noCardDesc = "";
        this.emptyMsg = "";
        this.reminder = "";
        this.noCards = new ArrayList<>();
    }

    @NotNull
    public final ArrayList<CardInfo> getCardInfos() {
        return this.cardInfos;
    }

    @NotNull
    public final String getEmptyMsg() {
        return this.emptyMsg;
    }

    @NotNull
    public final String getNoCardDesc() {
        return this.noCardDesc;
    }

    @NotNull
    public final ArrayList<NoCard> getNoCards() {
        return this.noCards;
    }

    @NotNull
    public final String getReminder() {
        return this.reminder;
    }

    /**
     * Reads the base URL, version and token from CustomerParam statics each time it is
     * called.
     */
    @NotNull
    public final String buildCardListUrl() {
        // Each appendQueryParameter adds one encoded pair in call order, so ver, token, os=android
        // and type=CP0010 follow any query already present in cardListUrl.
        Uri.Builder buildUpon = Uri.parse(CustomerParam.cardListUrl).buildUpon();
        buildUpon.appendQueryParameter("ver", CustomerParam.appVersion);
        buildUpon.appendQueryParameter("token", CustomerParam.token);
        buildUpon.appendQueryParameter("os", "android");
        buildUpon.appendQueryParameter("type", "CP0010");
        String uri = buildUpon.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
        return uri;
    }

    public void parseResponse(@NotNull JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // optJSONArray yields null for a missing or non-array value, and in that case cardInfos is
        // left unchanged.
        JSONArray applyStatusInfo = response.optJSONArray("apply_status_info");
        if (applyStatusInfo != null) {
            int length = applyStatusInfo.length();
            for (int i = 0; i < length; i++) {
                JSONObject cardObj = applyStatusInfo.optJSONObject(i);
                CardInfo cardInfo = new CardInfo();
                // optString gives "" for a missing key, so a card without card_num is still added,
                // with an empty number.
                String optString = cardObj.optString("card_num");
                Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                cardInfo.setCardNumber(optString);
                String optString2 = cardObj.optString("card_name");
                Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
                cardInfo.setCardName(optString2);
                this.cardInfos.add(cardInfo);
            }
        }
        // These three strings are overwritten on every parse, unlike the lists, which keep
        // growing.
        String optString3 = response.optString("nocard_desc");
        Intrinsics.checkNotNullExpressionValue(optString3, "optString(...)");
        this.noCardDesc = optString3;
        String optString4 = response.optString("emptyMsg");
        Intrinsics.checkNotNullExpressionValue(optString4, "optString(...)");
        this.emptyMsg = optString4;
        String optString5 = response.optString("reminder");
        Intrinsics.checkNotNullExpressionValue(optString5, "optString(...)");
        this.reminder = optString5;
        JSONArray noCardArray = response.optJSONArray("nocard_array");
        if (noCardArray != null) {
            int length2 = noCardArray.length();
            for (int i2 = 0; i2 < length2; i2++) {
                JSONObject noCardObj = noCardArray.optJSONObject(i2);
                NoCard noCard = new NoCard();
                // The title text goes into each NoCard's card-number field and the content text
                // into its card-type field.
                String optString6 = noCardObj.optString("title");
                Intrinsics.checkNotNullExpressionValue(optString6, "optString(...)");
                noCard.setCardNumber(optString6);
                String optString7 = noCardObj.optString("content");
                Intrinsics.checkNotNullExpressionValue(optString7, "optString(...)");
                noCard.setCardType(optString7);
                this.noCards.add(noCard);
            }
        }
    }
}
