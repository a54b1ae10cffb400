/*
 * Builds the JSON body of a payment call and interprets the status reply. PaymentParamsFactory
 * fills a parameter map from a phone number and password; buildRequest copies those entries into a
 * nested "transData" object and adds a Base64 form of CP_NO as "msisdn". Call parseStatus before
 * isSuccess, isRetryable or getMessage: until then status and desc are empty strings, and the
 * message falls into the generic error text.
 */
package com.ixvinix.pt.customerservice.models;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentRequest extends SerializableModel {
    
    public static final int lineGroupSize = 8;
    private static final String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    /**
     * The factory's constructor is private, so this shared instance is how callers reach
     * buildParams.
     */
    public static final PaymentParamsFactory paramsFactory = new PaymentParamsFactory();
    private String status = "";
    private String desc = "";

    /**
     * Standard Base64 over the alphabet above: every 3 bytes become 4 characters, and a remainder
     * of 2 or 1 bytes is padded with one or two '='. The bytes of "Man" (77, 97, 110) give "TWFu",
     * "Ma" gives "TWE=", and an empty array gives an empty string.
     */
    public final String encodeBase64(byte[] data) {
        int byteNum = data.length;
        StringBuffer sb = new StringBuffer(byteNum * 3 / 2);
        int lineLen = 0;
        // end is the last index where a full 3-byte group can still start; for 5 bytes it is 2, so
        // the loop encodes bytes 0-2 and leaves i at 3.
        int end = byteNum - 3;
        int i = 0;

        while (i <= end) {
            int b0 = (data[i + 0] & 0xff);
            int b1 = (data[i + 1] & 0xff);
            int d = (data[i + 2] & 0xff);

            // Packs the three bytes into one 24-bit value, which is read below as four 6-bit
            // alphabet indexes from the high end.
            int d2 = ((b0 << 16) | (b1 << 8) | d);

            sb.append(alphabet.charAt((d2 >> 18) & 0x3f));
            sb.append(alphabet.charAt((d2 >> 12) & 0x3f));
            sb.append(alphabet.charAt((d2 >> 6) & 0x3f));
            sb.append(alphabet.charAt((d2 >> 0) & 0x3f));

            if (lineLen >= 14) {
                sb.append("");
                lineLen = 0;
            } else {
                lineLen++;
            }
            i += 3;
        }

        // i == end + 1 means exactly two bytes remain; this also covers a 2-byte input, where end
        // is -1 and i is 0.
        if (i == end + 1) {
            int b0 = (data[i + 0] & 0xff);

            int d2 = ((b0 << 16) | ((data[i + 1] & 0xff) << 8));
            sb.append(alphabet.charAt((d2 >> 18) & 0x3f));
            sb.append(alphabet.charAt((d2 >> 12) & 0x3f));
            sb.append(alphabet.charAt((d2 >> 6) & 0x3f));
            sb.append("=");
        }

        else if (i == byteNum - 1) {
            // Exactly one byte remains here, giving two characters and two padding signs.
            int b0 = (data[i + 0] & 0xff);

            int d2 = (b0 << 16);
            sb.append(alphabet.charAt((d2 >> 18) & 0x3f));
            sb.append(alphabet.charAt((d2 >> 12) & 0x3f));
            sb.append("==");
        }

        return sb.toString();
    }

    public final JSONObject buildRequest(HashMap<String, String> params) {

        JSONObject transData = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so parameters missing from the map
            // are left out of transData.
            transData.put("CP_NO", params.get("CP_NO"));
            transData.put("KAIIN_STS", params.get("KAIIN_STS"));
            transData.put("PASSWD", params.get("PASSWD"));
            transData.put("NYUKAI_BI", params.get("NYUKAI_BI"));
            transData.put("BIKO8", params.get("BIKO8"));
            transData.put("KMT_ID", params.get("KMT_ID"));
            transData.put("KMTG_ID", params.get("KMTG_ID"));
            transData.put("KMT2G_ID", params.get("KMT2G_ID"));
            transData.put("KMT3G_ID", params.get("KMT3G_ID"));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JSONObject masterData = new JSONObject();
        try {
            byte[] cpNoBytes = null;
            // Only CP_NO is Base64-encoded, from its UTF-8 bytes; transData above still carries it
            // as plain text.
            String cpNo = params.get("CP_NO");
            if (cpNo != null) {
                cpNoBytes = cpNo.getBytes(kotlin.text.Charsets.UTF_8);
                if (cpNoBytes != null) {
                    cpNo = encodeBase64(cpNoBytes);
                } else {
                    cpNo = null;
                }

            }

            masterData.put("msisdn", String.valueOf(cpNo)); // cpNO
            masterData.put("channel", "Android");
            masterData.put("transData", transData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return masterData;
    }

    public final String buildStatusMessage() {
        String message = "";
        if ("0".equals(status)) {
            // Codes 0, 1, 91 and 94 each get a fixed label followed by the status and desc with a
            // U- prefix, e.g. status 1 and desc 000 give 交易成功 (1)(U-000); any other status gives
            // 錯誤：U-desc (status).
            message += "交易失敗 (" + status + ")" + "(U-" + desc + ")";
        } else if ("1".equals(status)) {
            message += "交易成功 (" + status + ")" + "(U-" + desc + ")";
        } else if ("91".equals(status)) {
            message += "UUPON系統錯誤 (" + status + ")" + "(U-" + desc + ")";
        } else if ("94".equals(status)) {
            message += "系統錯誤 (" + status + ")" + "(U-" + desc + ")";
        } else {
            message += "錯誤：U-" + desc + " (" + status + ")";
        }
        return message;
    }

    public final String getMessage() {
        return buildStatusMessage();
    }

    public final boolean isRetryable() {
        // True on success, or when desc equals one of the four listed codes whatever the status
        // is.
        return (isSuccess() || "004".equals(desc) || "014".equals(desc) || "015".equals(desc) || "031".equals(desc));
    }

    public final boolean isSuccess() {
        return "1".equals(status);
    }

    public void parseStatus(String response) {
        
        JSONObject responseJSON;
        try {
            // Malformed JSON raises JSONException, which rethrow passes on unchecked; missing keys
            // leave status or desc as empty strings.
            responseJSON = new JSONObject(response);
            status = responseJSON.optString("status");
            desc = responseJSON.optString("desc");
            
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    public static final class PaymentParamsFactory {
        
        private PaymentParamsFactory() {}
        
        public final HashMap<String, String> buildParams(String msisdn, String pw) {
            
            HashMap<String, String> params = new HashMap<String, String>();
            
            params.put("CP_NO", msisdn);
            params.put("KAIIN_STS", "0");
            params.put("PASSWD", pw);
            params.put("NYUKAI_BI", currentDate());
            params.put("BIKO8", "0-0-0-0-0");
            params.put("KMT_ID", "YOUR_KMT_ID");
            params.put("KMTG_ID", "YOUR_KMTG_ID");
            params.put("KMT2G_ID", "YOUR_KMT2G_ID");
            params.put("KMT3G_ID", "YOUR_KMT3G_ID");

            return params;
        }
        
        public final String currentDate() {

            Date d = new Date(System.currentTimeMillis());
            // Formats the date as eight digits, year then month then day, in the device's default
            // locale; each call builds a new formatter.
            DateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

            return formatter.format(d);
        }
        
    }

}
