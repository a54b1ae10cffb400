/*
 * Holds the result of a card inquiry and turns its status codes into display messages.
 * parseResponse fills the object from either a JSON reply carrying DS_retcode or an XML reply with
 * status codes and CARD_INF blocks, and each complete block becomes a UuponCard in the cards list.
 * The ok checks and getErrorMessage then read the three code fields that parsing set.
 * getErrorMessage picks which of the three message builders applies, and each builder joins the
 * two fixed apology constants, a code prefix and the code itself. buildRequest and
 * KaiinNoMapFactory put together the request map that is sent before any reply comes back.
 */
package com.ixvinix.pt.customerservice.models;

import android.text.TextUtils;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.ViewModel.UuponViewModel;

public final class UuponCardInquiryResponse extends SerializableModel {
    /**
     * Shared single instance; the private constructor of KaiinNoMapFactory means this field is the
     * only way to reach buildKaiinParams from outside.
     */
    public static final KaiinNoMapFactory kaiinFactory = new KaiinNoMapFactory();

    public static final int MAX_ATTEMPTS = 8;

    // Apology text shown in front of every error code.
    private static final String MAINTENANCE_TEXT = "\u5f88\u62b1\u6b49\uff0c\u76ee\u524d\u7cfb\u7d71\u66ab\u6642\u7121\u6cd5\u8655\u7406\u60a8\u7684\u9700\u6c42\uff0c\u8acb\u7a0d\u5f8c\u518d\u8a66\u3002";
    private static final String MAINTENANCE_HINT = "\u82e5\u4ecd\u7121\u6cd5\u4f7f\u7528\uff0c\u8acb\u8a18\u4e0b\u932f\u8aa4\u4ee3\u78bc\uff0c\u900f\u904e\u300c\u667a\u80fd\u5ba2\u670d\u300d\u8207\u6211\u5011\u806f\u7e6b\u53cd\u6620\u3002";

    /**
     * Card that is being filled between a CARD_INF start tag and its end tag; it is null outside
     * such a block, so card fields that appear elsewhere in the XML are ignored.
     */
    private UuponCard currentCard;
    private String firstCardSetBi;
    private String syosaiCode;
    private String syoriStatus;
    /**
     * Built up by parseResponse and never cleared, so calling parseResponse twice on the same
     * object appends the second reply's cards after the first reply's cards. getCards hands out
     * this same list, not a copy.
     */
    private final ArrayList<UuponCard> cards = new ArrayList<>();
    /**
     * Stays empty for an XML reply; only a JSON reply sets it, and once it is non-empty
     * getErrorMessage reports it ahead of either status code.
     */
    private String dsRetcode = "";

    /**
     * Builds the parameter map for the member lookup; its result is meant to be passed to
     * buildRequest.
     */
    public static final class KaiinNoMapFactory {
        private KaiinNoMapFactory() {
        }

        /**
         * Returns a new mutable map that holds one entry under the key KAIIN_NO. A null argument
         * is stored as a null value, because HashMap accepts null values.
         */
        public final HashMap<String, String> buildKaiinParams(String KAIIN_NO) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("KAIIN_NO", KAIIN_NO);
            return hashMap;
        }
    }

    /**
     * Both codes start empty rather than null, so isSyoriOk and isSyosaiOk report false until a
     * parsed reply sets "000" and "0000".
     */
    public UuponCardInquiryResponse() {
        String EMPTY = "";
        this.syoriStatus = EMPTY;
        this.syosaiCode = EMPTY;
    }

    public final ArrayList<UuponCard> getCards() {
        return this.cards;
    }

    /**
     * TextUtils.equals is null-safe, so a null status simply compares unequal and no exception is
     * thrown.
     */
    public final boolean isSyoriOk() {
        return TextUtils.equals("000", this.syoriStatus);
    }

    /**
     * A detail code of "0000" alone is not enough. For example, syosaiCode "0000" with syoriStatus
     * "050" returns false, and so does "0000" with "099".
     */
    public final boolean isSyosaiOk() {
        return (TextUtils.equals("0000", this.syosaiCode) && !TextUtils.equals("050", this.syoriStatus)) && !TextUtils.equals("099", this.syoriStatus);
    }

    private final boolean isDsRetcodeEmpty() {
        return TextUtils.isEmpty(this.dsRetcode);
    }

    /**
     * Message precedence: a JSON business code wins over everything else; otherwise status "050"
     * defers to the detail code; any other status, "000" included, goes to getSyoriStatusMessage.
     */
    public final String getErrorMessage() {
        // For example, a reply of {"DS_retcode":"ERR003"} leaves both status codes empty, yet this
        // check still routes it to the business message.
        if (!isDsRetcodeEmpty()) {
            return getBusinessErrorMessage();
        }
        // Only "050" routes to the detail code here, even though isSyosaiOk also treats "099" as a
        // failure.
        if (TextUtils.equals("050", this.syoriStatus)) {
            return getSyosaiErrorMessage();
        }
        return getSyoriStatusMessage();
    }

    /**
     * Every branch below produces the same shape: apology text, hint text, the "(B-" prefix, the
     * code and a closing parenthesis. For example, dsRetcode "ERR002" yields the two constants
     * followed by "(B-ERR002)".
     */
    protected final String getBusinessErrorMessage() {
        String str;
        StringBuilder sb;
        // This guard repeats the check in getErrorMessage because the method is protected and can
        // also be called directly; on an empty code it returns null instead of a message.
        if (TextUtils.isEmpty(this.dsRetcode)) {
            return null;
        }
        if (TextUtils.equals(this.dsRetcode, "ERR001")) {
            sb = new StringBuilder();
            sb.append(MAINTENANCE_TEXT);
            sb.append(MAINTENANCE_HINT);
            sb.append("\u932f\u8aa4\u4ee3\u78bc(B-");
            str = "ERR001";
        } else if (TextUtils.equals(this.dsRetcode, "ERR002")) {
            sb = new StringBuilder();
            sb.append(MAINTENANCE_TEXT);
            sb.append(MAINTENANCE_HINT);
            sb.append("\u932f\u8aa4\u4ee3\u78bc(B-");
            str = "ERR002";
        } else if (TextUtils.equals(this.dsRetcode, "ERR003")) {
            sb = new StringBuilder();
            sb.append(MAINTENANCE_TEXT);
            sb.append(MAINTENANCE_HINT);
            sb.append("\u932f\u8aa4\u4ee3\u78bc(B-");
            str = "ERR003";
        } else if (!TextUtils.equals(this.dsRetcode, "ERR009")) {
            StringBuilder sb4 = new StringBuilder();
            sb4.append(MAINTENANCE_TEXT);
            sb4.append(MAINTENANCE_HINT);
            sb4.append("\u932f\u8aa4\u4ee3\u78bc(B-");
            sb4.append(this.dsRetcode);
            sb4.append(')');
            return sb4.toString();
        } else {
            sb = new StringBuilder();
            sb.append(MAINTENANCE_TEXT);
            sb.append(MAINTENANCE_HINT);
            sb.append("\u932f\u8aa4\u4ee3\u78bc(B-");
            str = "ERR009";
        }
        // Shared tail for the four named codes, whose text was chosen in the branches above.
        sb.append(str);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Every code apart from "000" gives the same layout with the "(U-" prefix. Codes that are not
     * listed, such as "013" or "035", reach the final else branch and come out in the same form.
     */
    public final String getSyoriStatusMessage() {
        String str;
        StringBuilder append;
        // "000" is the only status that returns a fixed string without the apology constants.
        if (TextUtils.equals("000", this.syoriStatus)) {
            return "正常 (000)";
        }
        if (TextUtils.equals("001", this.syoriStatus)) {
            StringBuilder sb = new StringBuilder();
            sb.append(MAINTENANCE_TEXT);
            sb.append(MAINTENANCE_HINT);
            sb.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb.append("001");
            str = ")";
        } else if (TextUtils.equals("002", this.syoriStatus)) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(MAINTENANCE_TEXT);
            sb2.append(MAINTENANCE_HINT);
            sb2.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb2.append("002");
            str = ")";
        } else if (TextUtils.equals("003", this.syoriStatus)) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(MAINTENANCE_TEXT);
            sb3.append(MAINTENANCE_HINT);
            sb3.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb3.append("003");
            str = ")";
        } else if (TextUtils.equals("004", this.syoriStatus)) {
            StringBuilder sb4 = new StringBuilder();
            sb4.append(MAINTENANCE_TEXT);
            sb4.append(MAINTENANCE_HINT);
            sb4.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb4.append("004");
            str = ")";
        } else if (TextUtils.equals("005", this.syoriStatus)) {
            StringBuilder sb5 = new StringBuilder();
            sb5.append(MAINTENANCE_TEXT);
            sb5.append(MAINTENANCE_HINT);
            sb5.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb5.append("005");
            str = ")";
        } else if (TextUtils.equals("006", this.syoriStatus)) {
            StringBuilder sb6 = new StringBuilder();
            sb6.append(MAINTENANCE_TEXT);
            sb6.append(MAINTENANCE_HINT);
            sb6.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb6.append("006");
            str = ")";
        } else if (TextUtils.equals("007", this.syoriStatus)) {
            StringBuilder sb7 = new StringBuilder();
            sb7.append(MAINTENANCE_TEXT);
            sb7.append(MAINTENANCE_HINT);
            sb7.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb7.append("007");
            str = ")";
        } else if (TextUtils.equals("008", this.syoriStatus)) {
            StringBuilder sb8 = new StringBuilder();
            sb8.append(MAINTENANCE_TEXT);
            sb8.append(MAINTENANCE_HINT);
            sb8.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb8.append("008");
            str = ")";
        } else if (TextUtils.equals("009", this.syoriStatus)) {
            StringBuilder sb9 = new StringBuilder();
            sb9.append(MAINTENANCE_TEXT);
            sb9.append(MAINTENANCE_HINT);
            sb9.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb9.append("009");
            str = ")";
        } else if (TextUtils.equals("010", this.syoriStatus)) {
            StringBuilder sb10 = new StringBuilder();
            sb10.append(MAINTENANCE_TEXT);
            sb10.append(MAINTENANCE_HINT);
            sb10.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb10.append("010");
            str = ")";
        } else if (TextUtils.equals("011", this.syoriStatus)) {
            StringBuilder sb11 = new StringBuilder();
            sb11.append(MAINTENANCE_TEXT);
            sb11.append(MAINTENANCE_HINT);
            sb11.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb11.append("011");
            str = ")";
        } else if (TextUtils.equals("012", this.syoriStatus)) {
            StringBuilder sb12 = new StringBuilder();
            sb12.append(MAINTENANCE_TEXT);
            sb12.append(MAINTENANCE_HINT);
            sb12.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb12.append("012");
            str = ")";
        } else if (TextUtils.equals("014", this.syoriStatus)) {
            StringBuilder sb13 = new StringBuilder();
            sb13.append(MAINTENANCE_TEXT);
            sb13.append(MAINTENANCE_HINT);
            sb13.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb13.append("014");
            str = ")";
        } else if (TextUtils.equals("015", this.syoriStatus)) {
            StringBuilder sb14 = new StringBuilder();
            sb14.append(MAINTENANCE_TEXT);
            sb14.append(MAINTENANCE_HINT);
            sb14.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb14.append("015");
            str = ")";
        } else if (TextUtils.equals("016", this.syoriStatus)) {
            StringBuilder sb15 = new StringBuilder();
            sb15.append(MAINTENANCE_TEXT);
            sb15.append(MAINTENANCE_HINT);
            sb15.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb15.append("016");
            str = ")";
        } else if (TextUtils.equals("017", this.syoriStatus)) {
            StringBuilder sb16 = new StringBuilder();
            sb16.append(MAINTENANCE_TEXT);
            sb16.append(MAINTENANCE_HINT);
            sb16.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb16.append("017");
            str = ")";
        } else if (TextUtils.equals("018", this.syoriStatus)) {
            StringBuilder sb17 = new StringBuilder();
            sb17.append(MAINTENANCE_TEXT);
            sb17.append(MAINTENANCE_HINT);
            sb17.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb17.append("018");
            str = ")";
        } else if (TextUtils.equals("019", this.syoriStatus)) {
            StringBuilder sb18 = new StringBuilder();
            sb18.append(MAINTENANCE_TEXT);
            sb18.append(MAINTENANCE_HINT);
            sb18.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb18.append("019");
            str = ")";
        } else if (TextUtils.equals("020", this.syoriStatus)) {
            StringBuilder sb19 = new StringBuilder();
            sb19.append(MAINTENANCE_TEXT);
            sb19.append(MAINTENANCE_HINT);
            sb19.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb19.append("020");
            str = ")";
        } else if (TextUtils.equals("021", this.syoriStatus)) {
            StringBuilder sb20 = new StringBuilder();
            sb20.append(MAINTENANCE_TEXT);
            sb20.append(MAINTENANCE_HINT);
            sb20.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb20.append("021");
            str = ")";
        } else if (TextUtils.equals("022", this.syoriStatus)) {
            StringBuilder sb21 = new StringBuilder();
            sb21.append(MAINTENANCE_TEXT);
            sb21.append(MAINTENANCE_HINT);
            sb21.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb21.append("022");
            str = ")";
        } else if (TextUtils.equals("023", this.syoriStatus)) {
            StringBuilder sb22 = new StringBuilder();
            sb22.append(MAINTENANCE_TEXT);
            sb22.append(MAINTENANCE_HINT);
            sb22.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb22.append("023");
            str = ")";
        } else if (TextUtils.equals("024", this.syoriStatus)) {
            StringBuilder sb23 = new StringBuilder();
            sb23.append(MAINTENANCE_TEXT);
            sb23.append(MAINTENANCE_HINT);
            sb23.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb23.append("024");
            str = ")";
        } else if (TextUtils.equals("025", this.syoriStatus)) {
            StringBuilder sb24 = new StringBuilder();
            sb24.append(MAINTENANCE_TEXT);
            sb24.append(MAINTENANCE_HINT);
            sb24.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb24.append("025");
            str = ")";
        } else if (TextUtils.equals("026", this.syoriStatus)) {
            StringBuilder sb25 = new StringBuilder();
            sb25.append(MAINTENANCE_TEXT);
            sb25.append(MAINTENANCE_HINT);
            sb25.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb25.append("026");
            str = ")";
        } else if (TextUtils.equals("027", this.syoriStatus)) {
            StringBuilder sb26 = new StringBuilder();
            sb26.append(MAINTENANCE_TEXT);
            sb26.append(MAINTENANCE_HINT);
            sb26.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb26.append("027");
            str = ")";
        } else if (TextUtils.equals("028", this.syoriStatus)) {
            StringBuilder sb27 = new StringBuilder();
            sb27.append(MAINTENANCE_TEXT);
            sb27.append(MAINTENANCE_HINT);
            sb27.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb27.append("028");
            str = ")";
        } else if (TextUtils.equals("029", this.syoriStatus)) {
            StringBuilder sb28 = new StringBuilder();
            sb28.append(MAINTENANCE_TEXT);
            sb28.append(MAINTENANCE_HINT);
            sb28.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb28.append("029");
            str = ")";
        } else if (TextUtils.equals("030", this.syoriStatus)) {
            StringBuilder sb29 = new StringBuilder();
            sb29.append(MAINTENANCE_TEXT);
            sb29.append(MAINTENANCE_HINT);
            sb29.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb29.append("030");
            str = ")";
        } else if (TextUtils.equals("031", this.syoriStatus)) {
            StringBuilder sb30 = new StringBuilder();
            sb30.append(MAINTENANCE_TEXT);
            sb30.append(MAINTENANCE_HINT);
            sb30.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb30.append("031");
            str = ")";
        } else if (TextUtils.equals("040", this.syoriStatus)) {
            StringBuilder sb31 = new StringBuilder();
            sb31.append(MAINTENANCE_TEXT);
            sb31.append(MAINTENANCE_HINT);
            sb31.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb31.append("040");
            str = ")";
        } else if (TextUtils.equals("050", this.syoriStatus)) {
            StringBuilder sb32 = new StringBuilder();
            sb32.append(MAINTENANCE_TEXT);
            sb32.append(MAINTENANCE_HINT);
            sb32.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb32.append("050");
            str = ")";
        } else if (TextUtils.equals("099", this.syoriStatus)) {
            StringBuilder sb33 = new StringBuilder();
            sb33.append(MAINTENANCE_TEXT);
            sb33.append(MAINTENANCE_HINT);
            sb33.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb33.append("099");
            str = ")";
        } else {
            // Side effect: an empty or null status is overwritten with "999" in the field itself.
            // The message then ends in "(U-999)", and later calls and isSyoriOk see "999" rather
            // than an empty value.
            if (TextUtils.isEmpty(this.syoriStatus)) {
                this.syoriStatus = "999";
            }
            StringBuilder sb34 = new StringBuilder();
            sb34.append(MAINTENANCE_TEXT);
            sb34.append(MAINTENANCE_HINT);
            sb34.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb34.append(this.syoriStatus);
            str = ")";
        }
        // append holds the builder returned by the branch that ran, so closing it here adds the
        // ")" to that message.
        append.append(str);
        return append.toString();
    }

    /**
     * Same layout as getSyoriStatusMessage, but for the four-digit detail code. For example,
     * "0005" yields the constants followed by "(U-0005)".
     */
    public final String getSyosaiErrorMessage() {
        String str;
        StringBuilder append;
        // Only "0000" returns the fixed string without the apology constants.
        if (TextUtils.equals("0000", this.syosaiCode)) {
            return "正常 (0000)";
        }
        if (TextUtils.equals("0001", this.syosaiCode)) {
            StringBuilder sb = new StringBuilder();
            sb.append(MAINTENANCE_TEXT);
            sb.append(MAINTENANCE_HINT);
            sb.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb.append("0001");
            str = ")";
        } else if (TextUtils.equals("0002", this.syosaiCode)) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(MAINTENANCE_TEXT);
            sb2.append(MAINTENANCE_HINT);
            sb2.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb2.append("0002");
            str = ")";
        } else if (TextUtils.equals("0003", this.syosaiCode)) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(MAINTENANCE_TEXT);
            sb3.append(MAINTENANCE_HINT);
            sb3.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb3.append("0003");
            str = ")";
        } else if (TextUtils.equals("0004", this.syosaiCode)) {
            StringBuilder sb4 = new StringBuilder();
            sb4.append(MAINTENANCE_TEXT);
            sb4.append(MAINTENANCE_HINT);
            sb4.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb4.append("0004");
            str = ")";
        } else if (TextUtils.equals("0005", this.syosaiCode)) {
            StringBuilder sb5 = new StringBuilder();
            sb5.append(MAINTENANCE_TEXT);
            sb5.append(MAINTENANCE_HINT);
            sb5.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb5.append("0005");
            str = ")";
        } else if (TextUtils.equals("0006", this.syosaiCode)) {
            StringBuilder sb6 = new StringBuilder();
            sb6.append(MAINTENANCE_TEXT);
            sb6.append(MAINTENANCE_HINT);
            sb6.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb6.append("0006");
            str = ")";
        } else if (TextUtils.equals("0007", this.syosaiCode)) {
            StringBuilder sb7 = new StringBuilder();
            sb7.append(MAINTENANCE_TEXT);
            sb7.append(MAINTENANCE_HINT);
            sb7.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb7.append("0007");
            str = ")";
        } else {
            // Like the status method, this writes "9999" into the field when the code is empty or
            // null, so the change lasts after the call.
            if (TextUtils.isEmpty(this.syosaiCode)) {
                this.syosaiCode = "9999";
            }
            StringBuilder sb8 = new StringBuilder();
            sb8.append(MAINTENANCE_TEXT);
            sb8.append(MAINTENANCE_HINT);
            sb8.append("\u932f\u8aa4\u4ee3\u78bc(U-");
            append = sb8.append(this.syosaiCode);
            str = ")";
        }
        append.append(str);
        return append.toString();
    }

    /**
     * Parses either reply format into this object. A null response throws a NullPointerException,
     * and a malformed JSON reply throws a JSONException. Both are rethrown unchecked through
     * sneakyThrow. XML errors are printed and clear both status codes, so the reply reads as
     * failed. Cards parsed before the error are kept.
     */
    public void parseResponse(String response) {
        // The outer try only exists to pass on whatever the inner catches do not handle, such as
        // JSONException or a NullPointerException, through sneakyThrow.
        try {
            AppLog.logDebug("response", response);
            // The check is a plain substring search over the whole reply, so an XML reply that
            // contains the text DS_retcode anywhere is also treated as JSON.
            if (response.contains("DS_retcode")) {
                // optString returns an empty string when the top-level key is missing. Returning
                // here leaves both status codes empty and adds no cards, so isSyoriOk stays false.
                this.dsRetcode = new JSONObject(response).optString("DS_retcode");
                return;
            }
            Charset UTF_8 = StandardCharsets.UTF_8;
            byte[] bytes = response.getBytes(UTF_8);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
            XmlPullParser xmlPullParser = Xml.newPullParser();
            try {
                // The bytes come from UTF-8 encoding just above, so the parser is told the same
                // encoding to decode them back correctly.
                xmlPullParser.setInput(inputStream, "UTF-8");
                // The event numbers are the XmlPullParser constants: 1 is END_DOCUMENT, 2 is
                // START_TAG and 3 is END_TAG. Text events fall through without any action.
                for (int eventType = xmlPullParser.getEventType(); eventType != 1; eventType = xmlPullParser.next()) {
                    if (eventType != 2) {
                        // A CARD_INF end tag moves the finished card into the list. An end tag
                        // with no open card, for example after nested CARD_INF tags, adds nothing.
                        if (eventType == 3 && TextUtils.equals(xmlPullParser.getName(), "CARD_INF")) {
                            UuponCard uuponCard = this.currentCard;
                            if (uuponCard != null) {
                                this.cards.add(uuponCard);
                                this.currentCard = null;
                            }
                        }
                    } else {
                        // The tag name is captured before any nextText call. nextText moves the
                        // parser onto the matching end tag, and the card-field checks below still
                        // need the start tag's name.
                        String name = xmlPullParser.getName();
                        // The RESPONSE root tag carries no value of its own and is skipped.
                        if (!TextUtils.equals("RESPONSE", name)) {
                            // These three header tags are matched anywhere in the document,
                            // including inside a CARD_INF block. After nextText, getName returns
                            // the same name from the end tag, so a single tag can match only its
                            // own check.
                            if (TextUtils.equals("SYORI_STS", xmlPullParser.getName())) {
                                String nextText = xmlPullParser.nextText();
                                this.syoriStatus = nextText;
                                AppLog.logDebug("SYORI_STS", nextText);
                            }
                            if (TextUtils.equals("SYOSAI_CD", xmlPullParser.getName())) {
                                String nextText2 = xmlPullParser.nextText();
                                this.syosaiCode = nextText2;
                                AppLog.logDebug("SYOSAI_CD", nextText2);
                            }
                            if (TextUtils.equals("FIRST_CARD_SET_BI", xmlPullParser.getName())) {
                                String nextText3 = xmlPullParser.nextText();
                                this.firstCardSetBi = nextText3;
                                AppLog.logDebug("FIRST_CARD_SET_BI", nextText3);
                            }
                            // A new CARD_INF start tag replaces any card still open, so a card
                            // whose end tag never came is dropped without being added to the list.
                            if (TextUtils.equals("CARD_INF", name)) {
                                this.currentCard = new UuponCard();
                            } else {
                                // Each card field is read with nextText, so the loop's next call
                                // steps past that field's end tag. The end-tag branch therefore
                                // only ever sees tags such as CARD_INF that were not read this
                                // way.
                                UuponCard uuponCard2 = this.currentCard;
                                if (uuponCard2 != null) {
                                    // Tag-to-setter mapping: CARD_NO to cardNo, CARD_SBT to
                                    // cardType, BIKO2 to expiry, BIKO1 to holderName, BIKO3 to
                                    // issuer and MADE_NITIJI to status. If a tag repeats inside
                                    // one block, the later value overwrites the earlier one.
                                    if (TextUtils.equals(name, "CARD_NO")) {
                                        uuponCard2.setCardNo(xmlPullParser.nextText());
                                        AppLog.logDebug("IF0160", "CARD_NO=" + uuponCard2.getCardNo());
                                    }
                                    if (TextUtils.equals(name, "CARD_SBT")) {
                                        uuponCard2.setCardType(xmlPullParser.nextText());
                                        AppLog.logDebug("IF0160", "CARD_SBT=" + uuponCard2.getCardType());
                                    }
                                    if (TextUtils.equals(name, "BIKO2")) {
                                        uuponCard2.setExpiry(xmlPullParser.nextText());
                                        AppLog.logDebug("IF0160", "BIKO2=" + uuponCard2.getExpiry());
                                    }
                                    if (TextUtils.equals(name, "BIKO1")) {
                                        uuponCard2.setHolderName(xmlPullParser.nextText());
                                        AppLog.logDebug("IF0160", "BIKO1=" + uuponCard2.getHolderName());
                                    }
                                    if (TextUtils.equals(name, "BIKO3")) {
                                        uuponCard2.setIssuer(xmlPullParser.nextText());
                                        AppLog.logDebug("IF0160", "BIKO3=" + uuponCard2.getIssuer());
                                    }
                                    if (TextUtils.equals(name, "MADE_NITIJI")) {
                                        uuponCard2.setStatus(xmlPullParser.nextText());
                                        AppLog.logDebug("IF0160", "MADE_NITIJI=" + uuponCard2.getStatus());
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (XmlPullParserException e) {
                // Clearing the codes makes isSyoriOk and isSyosaiOk false, and getErrorMessage
                // then reports "(U-999)" because of the empty-status fallback.
                e.printStackTrace();
                this.syoriStatus = "";
                this.syosaiCode = "";
            } catch (IOException e2) {
                e2.printStackTrace();
                this.syoriStatus = "";
                this.syosaiCode = "";
            }
        } catch (Throwable throwable) {
            // The call is written as throw so the compiler knows this path always ends, even
            // though sneakyThrow throws by itself and never returns.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of type erasure, the cast to T is not checked when the program runs, so the
        // original exception object leaves unchanged and keeps its own type and stack trace.
        throw (T) thrown;
    }

    /**
     * The caller's map is not kept or changed; only the dataset string built from it is stored.
     * srv_id and func_id are fixed, and IF0160 is the same tag that parseResponse uses for its
     * card log lines.
     */
    public final Map<String, Object> buildRequest(HashMap<String, String> hashMap) {
        Map<String, Object> all = new HashMap<>();
        all.put("srv_id", "UUPON");
        all.put("func_id", "IF0160");
        // The dataset value is whatever string UuponViewModel.queryParams.toQueryString builds
        // from the given map, for example the map from kaiinFactory.buildKaiinParams.
        all.put("dataset", UuponViewModel.queryParams.toQueryString(hashMap));
        return all;
    }
}
