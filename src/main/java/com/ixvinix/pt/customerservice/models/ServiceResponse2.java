/*
 * Holds the status codes of one service reply and turns them into user-facing text. A caller
 * builds the request map with buildRequest, passes the raw reply to parseResponse, and then asks
 * resolveMessage or the success checks about it. parseResponse fills retcode from a JSON reply, or
 * syoriSts, syosaiCd and zndk from an XML reply. resolveMessage picks one of three message
 * builders from those fields. Every string field starts empty and is written only by parseResponse
 * and by the builders that default an empty code, so each query reads whatever the last parse
 * left.
 */
package com.ixvinix.pt.customerservice.models;

import android.text.TextUtils;
import android.util.Xml;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.ViewModel.UuponViewModel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ServiceResponse2 extends SerializableModel {
    /**
     * Shared instance of the nested helper, built through its marker constructor with a null
     * marker.
     */
    public static final kaiinParams kaiinParams = new kaiinParams(null);
    public static final int defaultLimit = 8;

    /**
     * Set only from a JSON reply; a non-empty value makes resolveMessage report it ahead of both
     * XML codes.
     */
    private String retcode = "";

    private String syoriSts = "";

    private String syosaiCd = "";

    private String message = "";

    /**
     * Raw text of the ZNDK element, exposed unchanged through getZndk; failed XML parsing does not
     * clear it.
     */
    private String zndk = "";

    private final boolean isRetcodeEmpty() {
        return TextUtils.isEmpty(retcode);
    }

    /**
     * Wraps the caller's parameters in a fixed envelope with constant srv_id and func_id values.
     * The parameters travel only inside dataset, as the single string that toQueryString builds
     * from the map.
     */
    public final Map buildRequest(HashMap hashMap) {
        Map hashMap2 = new HashMap<>();
        hashMap2.put("srv_id", "UUPON");
        hashMap2.put("func_id", "IF0000");
        hashMap2.put("dataset", UuponViewModel.queryParams.toQueryString(hashMap));
        return hashMap2;
    }

    /**
     * Precedence is retcode, then the detail code, then the processing code. For example, retcode
     * "ERR005" gives the B-ERR005 text whatever the XML fields hold, while an empty retcode with
     * syoriSts "050" and syosaiCd "0003" gives the U-0003 text.
     */
    public final String resolveMessage() {
        if (!isRetcodeEmpty()) {
            return getRetcodeMessage();
        }

        // Only status "050" sends the lookup to syosaiCd; every other status, "099" included, is
        // described by getSyoriMessage.
        if (Intrinsics.areEqual("050", syoriSts)) {
            return getSyosaiMessage();
        }

        return getSyoriMessage();
    }

    /**
     * Only "000" gets its own short text. Every other code gets the shared apology text ending in
     * "錯誤代碼(U-" plus the code plus ")", so a listed code such as "007" and an unlisted one such as
     * "013" end up in the same format.
     */
    public final String getSyoriMessage() {
        if (Intrinsics.areEqual("000", syoriSts)) {
            return "正常 (000)";
        }

        if (Intrinsics.areEqual("001", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-001)";
        }

        if (Intrinsics.areEqual("002", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-002)";
        }

        if (Intrinsics.areEqual("003", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-003)";
        }

        if (Intrinsics.areEqual("004", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-004)";
        }

        if (Intrinsics.areEqual("005", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-005)";
        }

        if (Intrinsics.areEqual("006", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-006)";
        }

        if (Intrinsics.areEqual("007", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-007)";
        }

        if (Intrinsics.areEqual("008", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-008)";
        }

        if (Intrinsics.areEqual("009", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-009)";
        }

        if (Intrinsics.areEqual("010", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-010)";
        }

        if (Intrinsics.areEqual("011", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-011)";
        }

        if (Intrinsics.areEqual("012", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-012)";
        }

        if (Intrinsics.areEqual("014", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-014)";
        }

        if (Intrinsics.areEqual("015", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-015)";
        }

        if (Intrinsics.areEqual("016", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-016)";
        }

        if (Intrinsics.areEqual("017", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-017)";
        }

        if (Intrinsics.areEqual("018", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-018)";
        }

        if (Intrinsics.areEqual("019", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-019)";
        }

        if (Intrinsics.areEqual("020", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-020)";
        }

        if (Intrinsics.areEqual("021", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-021)";
        }

        if (Intrinsics.areEqual("022", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-022)";
        }

        if (Intrinsics.areEqual("023", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-023)";
        }

        if (Intrinsics.areEqual("024", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-024)";
        }

        if (Intrinsics.areEqual("025", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-025)";
        }

        if (Intrinsics.areEqual("026", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-026)";
        }

        if (Intrinsics.areEqual("027", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-027)";
        }

        if (Intrinsics.areEqual("028", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-028)";
        }

        if (Intrinsics.areEqual("029", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-029)";
        }

        if (Intrinsics.areEqual("030", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-030)";
        }

        if (Intrinsics.areEqual("031", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-031)";
        }

        if (Intrinsics.areEqual("040", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-040)";
        }

        if (Intrinsics.areEqual("050", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-050)";
        }

        if (Intrinsics.areEqual("099", syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-099)";
        }

        // An empty status is replaced with "999" in the field itself, not just in the returned
        // text. Later calls, and isSyoriSuccess, then see "999".
        if (TextUtils.isEmpty(syoriSts)) {
            syoriSts = "999";
        }

        // Fallback for any code without its own branch; it appends the raw field value, so an
        // unexpected value appears verbatim in the code suffix.
        return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-" + syoriSts + ")";
    }

    /**
     * Returns null for an empty retcode, which resolveMessage never passes through because it
     * checks emptiness first. Codes use the "B-" prefix to keep them apart from the "U-" codes of
     * the XML fields.
     */
    protected final String getRetcodeMessage() {
        if (TextUtils.isEmpty(retcode)) {
            return null;
        }

        if (Intrinsics.areEqual(retcode, "ERR001")) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(B-ERR001)";
        }

        if (Intrinsics.areEqual(retcode, "ERR002")) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(B-ERR002)";
        }

        if (Intrinsics.areEqual(retcode, "ERR003")) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(B-ERR003)";
        }

        if (Intrinsics.areEqual(retcode, "ERR009")) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(B-ERR009)";
        }

        // Any other retcode, for example "ERR010", yields the same text with "B-ERR010" in the
        // suffix.
        return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(B-" + retcode + ")";
    }

    public final String getZndk() {
        return zndk;
    }

    /**
     * Same scheme as getSyoriMessage but for the four-digit detail code: "0000" has its own short
     * text and everything else carries the code in a U- suffix.
     */
    public final String getSyosaiMessage() {
        if (Intrinsics.areEqual("0000", syosaiCd)) {
            return "正常 (0000)";
        }

        if (Intrinsics.areEqual("0001", syosaiCd)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-0001)";
        }

        if (Intrinsics.areEqual("0002", syosaiCd)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-0002)";
        }

        if (Intrinsics.areEqual("0003", syosaiCd)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-0003)";
        }

        if (Intrinsics.areEqual("0004", syosaiCd)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-0004)";
        }

        if (Intrinsics.areEqual("0005", syosaiCd)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-0005)";
        }

        if (Intrinsics.areEqual("0006", syosaiCd)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-0006)";
        }

        if (Intrinsics.areEqual("0007", syosaiCd)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-0007)";
        }

        // As with syoriSts, an empty detail code is stored back as "9999", so after this call the
        // field is no longer empty.
        if (TextUtils.isEmpty(syosaiCd)) {
            syosaiCd = "9999";
        }

        return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(U-" + syosaiCd + ")";
    }

    /**
     * True for status "000" alone; an empty status, or one replaced by "999", is false.
     */
    public final boolean isSyoriSuccess() {
        return Intrinsics.areEqual("000", syoriSts);
    }

    /**
     * Requires detail code "0000" and rejects only statuses "050" and "099". It ignores retcode,
     * so syoriSts "001" with syosaiCd "0000" still counts as success.
     */
    public final boolean isSuccess() {
        return Intrinsics.areEqual("0000", syosaiCd) && !Intrinsics.areEqual("050", syoriSts) && !Intrinsics.areEqual("099", syoriSts);
    }

    /**
     * Decides the format by a case-sensitive search for the text "DS_retcode" anywhere in the
     * reply. It does not reset fields first, so a field keeps its previous value when the reply
     * lacks it.
     */
    public void parseResponse(String response) {
        AppLog.logDebug("IF0000", response);
        if (StringsKt.contains(response, "DS_retcode", false)) {
            try {
                // optString yields an empty string when the key is missing. The JSON branch never
                // touches syoriSts, syosaiCd or zndk.
                retcode = new JSONObject(response).optString("DS_retcode");
            } catch (JSONException jsonException) {
                // The JSON error escapes unchecked, while the XML errors below are printed and
                // clear both status codes, so a broken XML reply reads as failed.
                throw sneakyThrow(jsonException);
            }
        } else {
            // The string is re-encoded to UTF-8 bytes so that the stream matches the encoding
            // declared to the parser in setInput.
            Charset charset = StandardCharsets.UTF_8;
            byte[] bytes = response.getBytes(charset);
            ByteArrayInputStream responseStream = new ByteArrayInputStream(bytes);
            XmlPullParser xmlPullParser = Xml.newPullParser();
            try {
                xmlPullParser.setInput(responseStream, "UTF-8");
                int eventType = xmlPullParser.getEventType();

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        // The RESPONSE wrapper is skipped. Any other start tag, at any depth, is
                        // matched by name alone, so a repeated tag overwrites the earlier value.
                        if (!Intrinsics.areEqual("RESPONSE", xmlPullParser.getName())) {
                            if (Intrinsics.areEqual("SYORI_STS", xmlPullParser.getName())) {
                                // nextText reads the element's text and leaves the parser on its
                                // end tag, so the next() below moves on past this element.
                                syoriSts = xmlPullParser.nextText();
                                AppLog.logDebug("SYORI_STS", syoriSts);
                            }

                            if (Intrinsics.areEqual("SYOSAI_CD", xmlPullParser.getName())) {
                                syosaiCd = xmlPullParser.nextText();
                                AppLog.logDebug("SYOSAI_CD", syosaiCd);
                            }

                            if (Intrinsics.areEqual("ZNDK", xmlPullParser.getName())) {
                                zndk = xmlPullParser.nextText();
                                AppLog.logDebug("ZNDK", zndk);
                            }
                        }
                    }

                    eventType = xmlPullParser.next();
                }
            } catch (XmlPullParserException xmlPullParserException) {
                xmlPullParserException.printStackTrace();
                // A malformed document or a read failure clears both status codes. The message
                // builders then default them to "999" and "9999", and both success checks return
                // false. zndk and retcode keep their values.
                syoriSts = "";
                syosaiCd = "";
            } catch (IOException iOException) {
                iOException.printStackTrace();
                syoriSts = "";
                syosaiCd = "";
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no ClassCastException occurs and the original exception
        // object propagates. Declaring a RuntimeException return type lets the caller write throw,
        // which the compiler needs to treat the catch block as ending.
        throw (T) thrown;
    }

    /**
     * Holds no state; its only use is the static buildParams.
     */
    public static final class kaiinParams {
        private kaiinParams() {
        }

        /**
         * Only delegates to the private constructor, which lets the outer class create its shared
         * instance.
         */
        public kaiinParams(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns a new map on each call with the member number from the caller and five fixed
         * values. HashMap accepts null values, so a null number is stored as a null entry. The
         * result has the HashMap type that buildRequest takes.
         */
        public static HashMap buildParams(String KAIIN_NO) {
            HashMap params = new HashMap();
            params.put("KAIIN_NO", KAIIN_NO);
            params.put("TUKA_ID", "01");
            params.put("KMT_ID", "YOUR_KMT_ID");
            params.put("KMTG_ID", "YOUR_KMTG_ID");
            params.put("KMT2G_ID", "YOUR_KMT2G_ID");
            params.put("KMT3G_ID", "YOUR_KMT3G_ID");
            return params;
        }
    }
}
