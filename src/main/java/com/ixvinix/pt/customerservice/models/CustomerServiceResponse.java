/*
 * Parses the reply of a service call and turns its status codes into user-facing error text.
 * buildRequestParams builds the request map. parseResponse then fills the fields, either from a
 * JSON body carrying DS_retcode or from an XML body with SYORI_STS, SYOSAI_CD and KAIIN_NO
 * elements, and the other methods read those fields afterwards. getErrorMessage picks which code
 * drives the message: retcode first, then syosaiCd when syoriSts is "050", otherwise syoriSts. The
 * message getters rewrite an empty code to a fallback, so parseResponse must run before them, and
 * calling them changes what later reads see.
 */
package com.ixvinix.pt.customerservice.models;

import android.text.TextUtils;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.ViewModel.UuponViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class CustomerServiceResponse extends SerializableModel {

    public static final Companion Companion = new Companion(null);

    public static final int CODE_LENGTH = 8;

    /**
     * Set only by the JSON branch of parseResponse; while empty, getErrorMessage falls back to the
     * status codes.
     */
    private String retcode = "";

    /**
     * Set from the SYORI_STS element, cleared to empty on an XML parse error, and replaced with
     * "999" by getSyoriMessage when empty.
     */
    private String syoriSts = "";

    /**
     * Set from the SYOSAI_CD element, cleared to empty on an XML parse error, and replaced with
     * "9999" by getSyosaiMessage when empty.
     */
    private String syosaiCd = "";

    /**
     * Set from KAIIN_NO; an XML parse error does not clear it, so it keeps any value read before
     * the error.
     */
    private String kaiinNo = "";

    /**
     * True for both null and an empty retcode, since TextUtils.isEmpty treats them alike.
     */
    private final boolean getHasNoRetcode() {
        return TextUtils.isEmpty(retcode);
    }

    /**
     * Builds a fresh map with fixed srv_id and func_id entries plus a dataset entry made from
     * params by UuponViewModel.queryParams; a null params throws before any map is built.
     */
    public final Map buildRequestParams(HashMap params) {
        Intrinsics.checkNotNullParameter(params, "hashMap");
        Map map = new HashMap();
        map.put("srv_id", "UUPON");
        map.put("func_id", "IF0170");
        map.put("dataset", UuponViewModel.queryParams.toQueryString(params));
        return map;
    }

    /**
     * The result is never null, because the retcode branch runs only when retcode is non-empty,
     * and a success status still yields its normal text. Example: retcode "", syoriSts "050",
     * syosaiCd "0003" gives the detail text ending "(U-0003)", while retcode "ERR002" wins over
     * any status.
     */
    public final String getErrorMessage() {
        if (!getHasNoRetcode()) {
            return getRetcodeErrorMessage();
        }
        return Intrinsics.areEqual("050", this.syoriSts) ? getSyosaiMessage() : getSyoriMessage();
    }

    public final String getKaiinNo() {
        return this.kaiinNo;
    }

    /**
     * Returns null for an empty retcode. The four named codes yield the same text the final
     * concatenation would build; for example, "ERR005" falls through and ends in "(B-ERR005)".
     */
    protected final String getRetcodeErrorMessage() {
        if (TextUtils.isEmpty(this.retcode)) {
            return null;
        }
        if (Intrinsics.areEqual(this.retcode, "ERR001")) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(B-ERR001)";
        }
        if (Intrinsics.areEqual(this.retcode, "ERR002")) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(B-ERR002)";
        }
        if (Intrinsics.areEqual(this.retcode, "ERR003")) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(B-ERR003)";
        }
        if (Intrinsics.areEqual(this.retcode, "ERR009")) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(B-ERR009)";
        }
        return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(B-" + this.retcode + ')';
    }

    /**
     * "000" gives the normal text and each listed code gives the generic text tagged with it. Any
     * other value is appended as is, so "013" ends in "(U-013)". Because an empty status is
     * written back as "999", a later isSyoriOk or getErrorMessage sees that value.
     */
    public final String getSyoriMessage() {
        if (Intrinsics.areEqual("000", this.syoriSts)) {
            return "正常 (000)";
        }
        if (Intrinsics.areEqual("001", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-001)";
        }
        if (Intrinsics.areEqual("002", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-002)";
        }
        if (Intrinsics.areEqual("003", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-003)";
        }
        if (Intrinsics.areEqual("004", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-004)";
        }
        if (Intrinsics.areEqual("005", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-005)";
        }
        if (Intrinsics.areEqual("006", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-006)";
        }
        if (Intrinsics.areEqual("007", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-007)";
        }
        if (Intrinsics.areEqual("008", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-008)";
        }
        if (Intrinsics.areEqual("009", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-009)";
        }
        if (Intrinsics.areEqual("010", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-010)";
        }
        if (Intrinsics.areEqual("011", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-011)";
        }
        if (Intrinsics.areEqual("012", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-012)";
        }
        if (Intrinsics.areEqual("014", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-014)";
        }
        if (Intrinsics.areEqual("015", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-015)";
        }
        if (Intrinsics.areEqual("016", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-016)";
        }
        if (Intrinsics.areEqual("017", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-017)";
        }
        if (Intrinsics.areEqual("018", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-018)";
        }
        if (Intrinsics.areEqual("019", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-019)";
        }
        if (Intrinsics.areEqual("020", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-020)";
        }
        if (Intrinsics.areEqual("021", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-021)";
        }
        if (Intrinsics.areEqual("022", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-022)";
        }
        if (Intrinsics.areEqual("023", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-023)";
        }
        if (Intrinsics.areEqual("024", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-024)";
        }
        if (Intrinsics.areEqual("025", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-025)";
        }
        if (Intrinsics.areEqual("026", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-026)";
        }
        if (Intrinsics.areEqual("027", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-027)";
        }
        if (Intrinsics.areEqual("028", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-028)";
        }
        if (Intrinsics.areEqual("029", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-029)";
        }
        if (Intrinsics.areEqual("030", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-030)";
        }
        if (Intrinsics.areEqual("031", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-031)";
        }
        if (Intrinsics.areEqual("040", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-040)";
        }
        if (Intrinsics.areEqual("050", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-050)";
        }
        if (Intrinsics.areEqual("099", this.syoriSts)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-099)";
        }
        // An empty status is stored as the fallback code
        if (TextUtils.isEmpty(this.syoriSts)) {
            this.syoriSts = "999";
        }
        // With an empty status the text ends in "(U-999)".
        return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-" + this.syoriSts + ')';
    }

    /**
     * Same scheme for the four-digit detail code: "0000" gives the normal text, "0001" to "0007"
     * are listed, and others such as "0012" are appended to give "(U-0012)". An empty code is
     * written back to the field as "9999".
     */
    public final String getSyosaiMessage() {
        if (Intrinsics.areEqual("0000", this.syosaiCd)) {
            return "正常 (0000)";
        }
        if (Intrinsics.areEqual("0001", this.syosaiCd)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-0001)";
        }
        if (Intrinsics.areEqual("0002", this.syosaiCd)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-0002)";
        }
        if (Intrinsics.areEqual("0003", this.syosaiCd)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-0003)";
        }
        if (Intrinsics.areEqual("0004", this.syosaiCd)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-0004)";
        }
        if (Intrinsics.areEqual("0005", this.syosaiCd)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-0005)";
        }
        if (Intrinsics.areEqual("0006", this.syosaiCd)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-0006)";
        }
        if (Intrinsics.areEqual("0007", this.syosaiCd)) {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-0007)";
        }
        // An empty detail code is stored as the fallback code
        if (TextUtils.isEmpty(this.syosaiCd)) {
            this.syosaiCd = "9999";
        }
        return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(U-" + this.syosaiCd + ')';
    }

    /**
     * Only the exact string "000" counts; the "999" fallback written by getSyoriMessage does not.
     */
    public final boolean isSyoriOk() {
        return Intrinsics.areEqual("000", this.syoriSts);
    }

    /**
     * Requires syosaiCd "0000" and rejects syoriSts "050" or "099"; no other status is checked. So
     * syoriSts "000" with "0000" gives true, while "050" with "0000" gives false.
     */
    public final boolean isFullySuccessful() {
        return Intrinsics.areEqual("0000", this.syosaiCd) && !Intrinsics.areEqual("050", this.syoriSts) && !Intrinsics.areEqual("099", this.syoriSts);
    }

    /**
     * The format is chosen by substring. Any reply containing DS_retcode anywhere is read as JSON,
     * and only that key is taken, so the other fields keep their earlier values; everything else
     * is read as XML.
     */
    public void parseResponse(String response) {
        try {
            Intrinsics.checkNotNullParameter(response, "response");
            AppLog.logDebug("IF0170", response);
            if (kotlin.text.StringsKt.contains(response, "DS_retcode", false)) {
                // optString yields an empty string when the key is absent, so a reply that
                // mentions DS_retcode only inside a value still leaves retcode empty. Malformed
                // JSON throws JSONException, which the outer catch passes on.
                this.retcode = new JSONObject(response).optString("DS_retcode");
            } else {
                Charset charset = StandardCharsets.UTF_8;
                Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
                // The reply is encoded to UTF-8 bytes so the parser can read it as a stream with
                // the matching encoding name.
                byte[] bytes = response.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                XmlPullParser parser = Xml.newPullParser();
                try {
                    parser.setInput(stream, "UTF-8");
                    // 1 = END_DOCUMENT, 2 = START_TAG
                    for (int i = parser.getEventType(); i != 1; i = parser.next()) {
                        // The RESPONSE root is skipped, and every other start tag is tested
                        // against the three names.
                        if (i == 2 && !Intrinsics.areEqual("RESPONSE", parser.getName())) {
                            if (Intrinsics.areEqual("SYORI_STS", parser.getName())) {
                                // nextText reads text-only content and leaves the parser on the
                                // matching end tag, so the later name checks fail and the loop's
                                // next() moves past it. An element with child tags makes it throw
                                // XmlPullParserException.
                                String text = parser.nextText();
                                this.syoriSts = text;
                                AppLog.logDebug("SYORI_STS", text);
                            }
                            if (Intrinsics.areEqual("SYOSAI_CD", parser.getName())) {
                                String text = parser.nextText();
                                this.syosaiCd = text;
                                AppLog.logDebug("SYOSAI_CD", text);
                            }
                            // A repeated element overwrites the earlier value, so the last one in
                            // the reply wins.
                            if (Intrinsics.areEqual("KAIIN_NO", parser.getName())) {
                                String text = parser.nextText();
                                this.kaiinNo = text;
                                AppLog.logDebug("KAIIN_NO", text);
                            }
                        }
                    }
                } catch (XmlPullParserException e) {
                    // Parse errors clear both status codes, so a broken reply reads as failed.
                    e.printStackTrace();
                    this.syoriSts = "";
                    this.syosaiCd = "";
                } catch (IOException e) {
                    e.printStackTrace();
                    this.syoriSts = "";
                    this.syosaiCd = "";
                }
            }
        } catch (Throwable thrown) {
            // Any other failure, including a null response or a JSONException, leaves here
            // unchecked with its original type.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown as is. The declared
        // return type only lets callers write throw rethrowUnchecked(...) so the compiler sees the
        // path end.
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
