/*
 * Interprets a service reply in one of two JSON shapes and turns the result into a success flag
 * and a user-facing message; it also assembles request maps for a card service. parseResponse
 * picks a shape by substring. A reply containing DS_retcode sets errorCode, one containing
 * processMessage sets processStatus and processMessage, and anything else goes to an XML pull
 * parser. isSuccess and getErrorMessage read those three fields, and a non-empty errorCode takes
 * priority over the process status. CardRequestFactory, reached through the static factory, builds
 * the parameter HashMap that buildRequestMap wraps with srv_id, func_id and dataset.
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
import kotlin.text.StringsKt;

public final class ServiceResponse extends SerializableModel {

    /**
     * The one shared instance. The nested class's private constructor means only this class can
     * create it.
     */
    public static final CardRequestFactory factory = new CardRequestFactory();
    public static final int STABILITY = 8;

    /**
     * Empty means "no error". hasNoErrorCode, isSuccess and getErrorMessage all test for
     * emptiness, not null.
     */
    private String errorCode = "";
    private String processMessage;
    private String processStatus;

    /**
     * Both fields start as "", so isSuccess is false until "00" is parsed, and getErrorMessage
     * returns "" rather than null before any parse.
     */
    public ServiceResponse() {
        processStatus = "";
        processMessage = "";
    }


    /**
     * Returns a new three-entry map and does not keep hashMap. toQueryString is called twice, once
     * for the debug log and once for the dataset value.
     */
    public final Map buildRequestMap(HashMap hashMap) {
        Intrinsics.checkNotNullParameter(hashMap, "hashMap");
        Map map = new HashMap();
        map.put("srv_id", "UUPON");
        map.put("func_id", "sif0150");
        UuponViewModel.QueryParams companion = UuponViewModel.queryParams;
        AppLog.logDebug("sif0150", companion.toQueryString(hashMap));
        map.put("dataset", companion.toQueryString(hashMap));

        return map;
    }


    public static final class CardRequestFactory {

        private CardRequestFactory() {
        }

        /**
         * Rejects any null argument, then returns a fresh map. KAIIN_NO goes in as memberNo, the
         * card number and name go in as given, and cardType and the store fields are fixed
         * literals.
         */
        public final HashMap buildCardExternalRequest(String KAIIN_NO, String cardExternalNumber, String cardName, String requestCode) {
            Intrinsics.checkNotNullParameter(KAIIN_NO, "KAIIN_NO");
            Intrinsics.checkNotNullParameter(cardExternalNumber, "cardExternalNumber");
            Intrinsics.checkNotNullParameter(cardName, "cardName");
            Intrinsics.checkNotNullParameter(requestCode, "requestCode");
            HashMap map = new HashMap();
            map.put("memberNo", KAIIN_NO);
            map.put("requestCode", requestCode);
            map.put("cardType", "01");
            map.put("cardExternalNumber", cardExternalNumber);
            map.put("cardName", cardName);
            map.put("store2gid", "97176270");
            map.put("store3gid", "54665897");
            map.put("storeGid", "97176270");
            map.put("storeId", "TWM00000");
            return map;
        }

        /**
         * Unlike the external variant, this one sends cardInternalNumber and puts cipherCode under
         * requestPassword instead of sending a card name.
         */
        public final HashMap buildCardInternalRequest(String KAIIN_NO, String internalNumber, String cipherCode, String requestCode) {
            Intrinsics.checkNotNullParameter(KAIIN_NO, "KAIIN_NO");
            Intrinsics.checkNotNullParameter(internalNumber, "internalNumber");
            Intrinsics.checkNotNullParameter(cipherCode, "cipherCode");
            Intrinsics.checkNotNullParameter(requestCode, "requestCode");
            HashMap map = new HashMap();
            map.put("memberNo", KAIIN_NO);
            map.put("requestCode", requestCode);
            map.put("cardType", "01");
            map.put("cardInternalNumber", internalNumber);
            map.put("requestPassword", cipherCode);
            map.put("store2gid", "97176270");
            map.put("store3gid", "54665897");
            map.put("storeGid", "97176270");
            map.put("storeId", "TWM00000");
            return map;
        }

        /**
         * Fills the same keys with the same values as buildCardExternalRequest, so a change to one
         * does not carry over to the other.
         */
        public final HashMap buildCardExternalAltRequest(String KAIIN_NO, String cardExternalNumber, String cardName, String requestCode) {
            Intrinsics.checkNotNullParameter(KAIIN_NO, "KAIIN_NO");
            Intrinsics.checkNotNullParameter(cardExternalNumber, "cardExternalNumber");
            Intrinsics.checkNotNullParameter(cardName, "cardName");
            Intrinsics.checkNotNullParameter(requestCode, "requestCode");
            HashMap map = new HashMap();
            map.put("memberNo", KAIIN_NO);
            map.put("requestCode", requestCode);
            map.put("cardType", "01");
            map.put("cardExternalNumber", cardExternalNumber);
            map.put("cardName", cardName);
            map.put("store2gid", "97176270");
            map.put("store3gid", "54665897");
            map.put("storeGid", "97176270");
            map.put("storeId", "TWM00000");
            return map;
        }
    }
    //getErrorMessage
    public final String getErrorMessage() {
        // Example: errorCode "ERR002" returns the built text. An empty errorCode returns
        // processMessage, which is "" if no processMessage reply was parsed.
        return !this.hasNoErrorCode() ? this.buildErrorMessage() : this.processMessage;
    }

    public final String getProcessMessage() {
        return this.processMessage;
    }

    /**
     * Returns null only for an empty code. Every other code yields the fixed apology text ending
     * in 錯誤代碼(B-<code>), e.g. "X12" gives ...(B-X12). The four named codes produce exactly what
     * the final branch would build for them.
     */
    protected final String buildErrorMessage() {
        if (TextUtils.isEmpty((CharSequence) this.errorCode)) {
            return null;
        } else if (Intrinsics.areEqual(this.errorCode, "ERR001")) {
            StringBuilder sb;
            sb = new StringBuilder();
            return sb.append("很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。")
                    .append("錯誤代碼(B-ERR001)").toString();
        } else if (Intrinsics.areEqual(this.errorCode, "ERR002")) {
            StringBuilder sb;
            sb = new StringBuilder();
            return sb.append("很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。")
                    .append("錯誤代碼(B-ERR002)").toString();
        } else if (Intrinsics.areEqual(this.errorCode, "ERR003")) {
            StringBuilder sb;
            sb = new StringBuilder();
            return sb.append("很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。")
                    .append("錯誤代碼(B-ERR003)").toString();
        } else if (Intrinsics.areEqual(this.errorCode, "ERR009")) {
            StringBuilder sb;
            sb = new StringBuilder();
            return sb.append("很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。")
                    .append("錯誤代碼(B-ERR009)").toString();
        } else {
            return "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(B-" + this.errorCode + ')';
        }
    }

    public final boolean isSuccess() {
        // Both conditions are needed. Because parseResponse never resets fields, an errorCode left
        // by an earlier call keeps this false even after a later reply sets processStatus "00".
        return this.hasNoErrorCode() && Intrinsics.areEqual(this.processStatus, "00");
    }

    protected final boolean hasNoErrorCode() {
        return TextUtils.isEmpty((CharSequence) this.errorCode);
    }

    /**
     * Fields are never cleared here; each branch overwrites only its own fields.
     */
    public void parseResponse(String response) {
        try {
            Intrinsics.checkNotNullParameter(response, "response");

            String tagName;
            AppLog.logDebug("SIF015", response);

            // This check runs first and is case-sensitive, so a reply that contains both
            // DS_retcode and processMessage sets only errorCode. The text must then be a valid
            // JSON object, or a JSONException escapes through sneakyThrow.
            if (StringsKt.contains(response, "DS_retcode", false)) {
                this.errorCode = (new JSONObject(response)).optString("DS_retcode");
                return;
            }
            if (StringsKt.contains(response, "processMessage", false)) {

                JSONObject resObj = new JSONObject(response);
                // A missing processStatus becomes "", which makes isSuccess false.
                this.processStatus = resObj.optString("processStatus");
                this.processMessage = resObj.optString("processMessage");
                return;
            }

            else {
                // The string is encoded as UTF-8 bytes, and the same encoding is given to
                // setInput, so the parser decodes what was written.
                Charset charset = StandardCharsets.UTF_8;
                Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
                byte[] bytes = response.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                ByteArrayInputStream content = new ByteArrayInputStream(bytes);
                XmlPullParser parser = Xml.newPullParser();

                try {
                    parser.setInput(content, "UTF-8");

                    // Steps through parser events until END_DOCUMENT, the XmlPullParser constant
                    // with value 1.
                    for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                        switch (eventType) {
                            case XmlPullParser.START_TAG:
                                tagName = parser.getName();
                                if (Intrinsics.areEqual("RESPONSE", tagName)) {
                                }
                        }

                    }
                } catch (XmlPullParserException e) {
                    // Malformed XML is only printed here, not rethrown, so this branch always
                    // returns normally.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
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
