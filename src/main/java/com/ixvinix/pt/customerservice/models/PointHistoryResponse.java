/*
 * Builds the request map for function IF0400 of the UUPON service and parses the XML reply into
 * point-history records. FACTORY.buildQueryParams produces the HashMap that buildRequest takes,
 * and buildRequest wraps that map as the dataset entry. parseResponse walks the XML with
 * XmlPullParser. Status elements fill processStatus, detailCode and memberNo. Each PT_RIREKI
 * element becomes one IF0400PT_RIREKI, which is held in currentRecord until its end tag moves it
 * into records. isSyoriOk and isDetailOk then judge the reply from the status strings.
 */
package com.ixvinix.pt.customerservice.models;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.ViewModel.UuponViewModel;

public final class PointHistoryResponse extends SerializableModel {

    /**
     * A single shared RequestFactory built in the static block. It holds no state, so one instance
     * serves every caller.
     */
    @NotNull
    public static final RequestFactory FACTORY;

    public static final int size = 8;
    /**
     * The record being filled between a PT_RIREKI start tag and its end tag. It is null outside
     * such an element, so record fields found outside a PT_RIREKI are ignored.
     */
    private IF0400PT_RIREKI currentRecord;

    @NotNull
    private String detailCode;

    @NotNull
    private String memberNo;

    @NotNull
    private String processStatus;

    @NotNull
    private final ArrayList<IF0400PT_RIREKI> records;

    /**
     * The status strings start as "", so isSyoriOk reports false until a reply sets them.
     */
    public PointHistoryResponse() {
        this.processStatus = "";
        this.detailCode = "";
        this.memberNo = "";
        this.records = new ArrayList<>();
    }

    static {
        // The public constructor ignores its DefaultConstructorMarker argument, so passing null is
        // enough.
        RequestFactory requestFactory = new RequestFactory(null);
        FACTORY = requestFactory;
    }

    @NotNull
    public final Map<String, String> buildRequest(@NotNull HashMap<String, String> hashMap) {
        Intrinsics.checkNotNullParameter(hashMap, "hashMap");
        Map map = new HashMap();
        map.put("srv_id", "UUPON");
        map.put("func_id", "IF0400");
        map.put("dataset", UuponViewModel.queryParams.toQueryString(hashMap));
        return map;
    }

    @NotNull
    public final ArrayList<IF0400PT_RIREKI> getRecords() {
        return this.records;
    }

    /**
     * True only when SYORI_STS held exactly "000". A reply with no SYORI_STS leaves "" and gives
     * false.
     */
    public final boolean isSyoriOk() {
        return Intrinsics.areEqual("000", this.processStatus);
    }

    public final boolean isDetailOk() {
        // Requires a detailCode of "0000" and a processStatus other than "050" and "099". For
        // example, detail "0000" with status "000" passes, while the same detail with status "050"
        // fails. It does not require "000" itself, so a status of "" still passes when the detail
        // code matches.
        return Intrinsics.areEqual("0000", this.detailCode) && !Intrinsics.areEqual("050", this.processStatus) && !Intrinsics.areEqual("099", this.processStatus);
    }

    public void parseResponse(@NotNull String response) {
        Intrinsics.checkNotNullParameter(response, "response");
        AppLog.logDebug("IF0400", response);
        // A reply containing the text DS_retcode anywhere (case-sensitive) is not parsed at all,
        // so the statuses keep their previous values and records is unchanged.
        if (StringsKt.contains(response, "DS_retcode", false)) {
            return;
        }
        Charset charset = StandardCharsets.UTF_8;
        Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
        // The reply is encoded as UTF-8 bytes and the parser is told UTF-8, so both sides agree on
        // how non-ASCII text is encoded.
        byte[] bytes = response.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        XmlPullParser newPullParser = Xml.newPullParser();
        try {
            newPullParser.setInput(byteArrayInputStream, "UTF-8");
            // The loop uses XmlPullParser's numeric event types: 1 ends the document, 2 is a start
            // tag and 3 is an end tag. Text and all other events fall through to next().
            int eventType = newPullParser.getEventType();
            while (true) {
                if (eventType == 1) {
                    break;
                } else if (eventType != 2) {
                    // Closing a PT_RIREKI moves the finished record into records and clears
                    // currentRecord, so the next record starts fresh.
                    if (eventType == 3 && Intrinsics.areEqual(newPullParser.getName(), "PT_RIREKI")) {
                        IF0400PT_RIREKI record = this.currentRecord;
                        if (record != null) {
                            this.records.add(record);
                            this.currentRecord = null;
                        }
                    }
                } else if (!Intrinsics.areEqual("RESPONSE", newPullParser.getName())) {
                    String name = newPullParser.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                    if (Intrinsics.areEqual("SYORI_STS", name)) {
                        // nextText returns the element's text and leaves the parser on that
                        // element's end tag, so the next() at the bottom of the loop moves past
                        // the element.
                        this.processStatus = newPullParser.nextText();
                        AppLog.logDebug("IF0400", this.processStatus);
                    }
                    if (Intrinsics.areEqual("SYOSAI_CD", name)) {
                        this.detailCode = newPullParser.nextText();
                        AppLog.logDebug("IF0400", this.detailCode);
                    }
                    if (Intrinsics.areEqual("KAIIN_NO", name)) {
                        this.memberNo = newPullParser.nextText();
                        AppLog.logDebug("IF0400", "KAIIN_NO" + this.memberNo);
                    }
                    // A PT_RIREKI start tag opens a new record. Because of the else branch, the
                    // child checks below only run for tags inside an open record.
                    if (Intrinsics.areEqual("PT_RIREKI", name)) {
                        this.currentRecord = new IF0400PT_RIREKI();
                    } else if (this.currentRecord != null) {
                        // Each child element's text goes into exactly one record setter, paired as
                        // the code below shows. For example, TORIHIKI_BI goes to setPayType and
                        // TORIHIKI_TIME goes to setCode, so the setter names do not mirror the
                        // element names.
                        if (Intrinsics.areEqual(name, "TORIHIKI_BI")) {
                            IF0400PT_RIREKI record = this.currentRecord;
                            if (record != null) {
                                record.setPayType(newPullParser.nextText());
                            }
                            IF0400PT_RIREKI loggedRecord = this.currentRecord;
                            AppLog.logDebug("IF0400", "TORIHIKI_BI=" + (loggedRecord == null ? null : loggedRecord.getPayType()));
                        }
                        if (Intrinsics.areEqual(name, "TORIHIKI_TIME")) {
                            IF0400PT_RIREKI record = this.currentRecord;
                            if (record != null) {
                                record.setCode(newPullParser.nextText());
                            }
                            IF0400PT_RIREKI loggedRecord = this.currentRecord;
                            AppLog.logDebug("IF0400", "TORIHIKI_TIME=" + (loggedRecord == null ? null : loggedRecord.getCode()));
                        }
                        if (Intrinsics.areEqual(name, "TORIHIKI_KINGAKU")) {
                            IF0400PT_RIREKI record = this.currentRecord;
                            if (record != null) {
                                record.setCategory(newPullParser.nextText());
                            }
                            IF0400PT_RIREKI loggedRecord = this.currentRecord;
                            AppLog.logDebug("IF0400", "TORIHIKI_KINGAKU=" + (loggedRecord == null ? null : loggedRecord.getCategory()));
                        }
                        if (Intrinsics.areEqual(name, "KMTG_MEI")) {
                            IF0400PT_RIREKI record = this.currentRecord;
                            if (record != null) {
                                record.setInvoiceNo(newPullParser.nextText());
                            }
                            IF0400PT_RIREKI loggedRecord = this.currentRecord;
                            AppLog.logDebug("IF0400", "KMTG_MEI=" + (loggedRecord == null ? null : loggedRecord.getInvoiceNo()));
                        }
                        if (Intrinsics.areEqual(name, "KMT_MEI")) {
                            IF0400PT_RIREKI record = this.currentRecord;
                            if (record != null) {
                                record.setStatus(newPullParser.nextText());
                            }
                            IF0400PT_RIREKI loggedRecord = this.currentRecord;
                            AppLog.logDebug("IF0400", "KMT_MEI=" + (loggedRecord == null ? null : loggedRecord.getStatus()));
                        }
                        if (Intrinsics.areEqual(name, "TORIHIKI_KBN")) {
                            IF0400PT_RIREKI record = this.currentRecord;
                            if (record != null) {
                                record.setCustomerName(newPullParser.nextText());
                            }
                            IF0400PT_RIREKI loggedRecord = this.currentRecord;
                            AppLog.logDebug("IF0400", "TORIHIKI_KBN=" + (loggedRecord == null ? null : loggedRecord.getCustomerName()));
                        }
                        if (Intrinsics.areEqual(name, "FUYO_PT")) {
                            IF0400PT_RIREKI record = this.currentRecord;
                            if (record != null) {
                                record.setDate(newPullParser.nextText());
                            }
                            IF0400PT_RIREKI loggedRecord = this.currentRecord;
                            AppLog.logDebug("IF0400", "FUYO_PT=" + (loggedRecord == null ? null : loggedRecord.getDate()));
                        }
                        if (Intrinsics.areEqual(name, "RIYO_PT")) {
                            IF0400PT_RIREKI record = this.currentRecord;
                            if (record != null) {
                                record.setNote(newPullParser.nextText());
                            }
                            IF0400PT_RIREKI loggedRecord = this.currentRecord;
                            AppLog.logDebug("IF0400", "RIYO_PT=" + (loggedRecord == null ? null : loggedRecord.getNote()));
                        }
                        // FUYO_RIYU goes into the amount field; it is the last of the nine child
                        // elements handled, and children with any other name are skipped.
                        if (Intrinsics.areEqual(name, "FUYO_RIYU")) {
                            IF0400PT_RIREKI record = this.currentRecord;
                            if (record != null) {
                                record.setAmount(newPullParser.nextText());
                            }
                            IF0400PT_RIREKI loggedRecord = this.currentRecord;
                            AppLog.logDebug("IF0400", "FUYO_RIYU=" + (loggedRecord == null ? null : loggedRecord.getAmount()));
                        }
                    }
                }
                eventType = newPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // On malformed XML both status strings are reset to "", so both status checks return
            // false. Records completed before the error stay in records.
            e.printStackTrace();
            this.processStatus = "";
            this.detailCode = "";
        } catch (IOException e2) {
            // An IOException leaves whatever statuses and records were read so far untouched.
            e2.printStackTrace();
        }
    }

    public static final class RequestFactory {
        public RequestFactory(DefaultConstructorMarker marker) {
            this();
        }

        private RequestFactory() {
        }

        @NotNull
        public final HashMap<String, String> buildQueryParams(@NotNull String KAIIN_NO) {
            Intrinsics.checkNotNullParameter(KAIIN_NO, "KAIIN_NO");
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("KAIIN_NO", KAIIN_NO);
            hashMap.put("KENSU", "100");
            hashMap.put("SORT_JOKEN", "0");
            hashMap.put("KMT_ID", "TWM00000");
            hashMap.put("KMTG_ID", "97176270");
            hashMap.put("KMT2G_ID", "97176270");
            hashMap.put("KMT3G_ID", "54665897");
            return hashMap;
        }
    }
}
