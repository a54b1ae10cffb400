/*
 * Holds a point-exchange reply and builds its request: CryptoHelper.buildRequestParams
 * Base64-encodes the msisdn and AES-encrypts the member number and password, buildRequestJson
 * copies that map into JSON, and parseResponse stores the reply's status and desc for
 * buildErrorMessage and isSuccess. The session token and password are static, shared by every
 * instance and the one helper, and must be set before buildRequestParams, which uses them to
 * derive its IV.
 */
package com.ixvinix.pt.customerservice.models;

import android.text.TextUtils;

import com.ixvinix.pt.customerservice.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class ExchangePointModel extends SerializableModel {

  public static final CryptoHelper helper = new CryptoHelper(null);

  private String status = "";
  private String desc = "";

  /**
   * Static like sessionPassword below; the pair is the key and IV with which buildRequestParams
   * decrypts its fixed ciphertext.
   */
  private static String sessionToken = "";
  private static String sessionPassword = "";

  public static final int segmentSize = 8;

  /**
   * Indexed 0 to 63 by encodeBase64; decodeBase64Char inverts this mapping arithmetically.
   */
  private static final String BASE64_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
  public static final String getBase64Alphabet() {
    return BASE64_ALPHABET;
  }

  /**
   * Prefix of both the AES key and the IV built in buildRequestParams.
   */
  private static String secretKey = "YOUR_KEY_PART";
  public static final String getSecretKey() {
    return secretKey;
  }

  public static final String getSessionToken() {
    return sessionToken;
  }

  public static final String getSessionPassword() {
    return sessionPassword;
  }

  public static final void setSessionToken(String value) {
    sessionToken = value;
  }

  public static final void setSessionPassword(String value) {
    sessionPassword = value;
  }

  /**
   * Reads the keys written by buildRequestParams; a missing key gives null, and Android's
   * JSONObject.put drops a name whose value is null, so that field is omitted. On JSONException
   * the trace is printed and the partly filled object is returned.
   */
  public final JSONObject buildRequestJson(HashMap hashMap) {
    Intrinsics.checkNotNullParameter(hashMap, "hashMap");

    JSONObject json = new JSONObject();
    try {
      json.put("msisdn", hashMap.get("msisdn"));
      json.put("KAIIN_NO", hashMap.get("KAIIN_NO"));
      json.put("NINSYO_PASSWD", hashMap.get("NINSYO_PASSWD"));
      json.put("DISCOUNT_CODE", hashMap.get("DISCOUNT_CODE"));
      json.put("channel", hashMap.get("channel"));

    } catch (JSONException e) {
      e.printStackTrace();
    }

    return json;
  }


  /**
   * Message for the current status; status "1" means success.
   */
  public final String getErrorMessage() {

    String cmd = buildErrorMessage();
    return cmd;
  }


  /**
   * Codes 0, 4, 5 and any unlisted code also show desc. An empty status is rewritten to "99" in
   * the field itself, so later calls see "99"; e.g. status "" with desc "x" gives the generic text
   * ending "(TB-99)(x)".
   */
  public final String buildErrorMessage() {

    String cmd;

    if (Intrinsics.areEqual("0", status)) {
      cmd = "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(TB-0)(" + desc + ")";
    } else if (Intrinsics.areEqual("1", status)) {
      cmd = "兌換成功。";
    } else if (Intrinsics.areEqual("2", status)) {
      cmd = "本服務僅供範例電信月租型用戶使用。錯誤代碼(TB-2)";
    } else if (Intrinsics.areEqual("3", status)) {
      cmd = "您的門號狀態非正常使用中。錯誤代碼(TB-3)";
    } else if (Intrinsics.areEqual("4", status)) {
      cmd = "您的UUPON點數不足。錯誤代碼(TB-4)(" + desc + ")";
    } else if (Intrinsics.areEqual("5", status)) {
      cmd = "兌換失敗。如果您忘記UUPON密碼，請點選忘記密碼重新設定。錯誤代碼(TB-5)(" + desc + ")";
    } else if (Intrinsics.areEqual("6", status)) {
      cmd = "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(TB-6)";
    } else if (Intrinsics.areEqual("7", status)) {
      cmd = "每日限兌換一次，請隔天再試。錯誤代碼(TB-7)";
    } else if (Intrinsics.areEqual("8", status)) {
      cmd = "很抱歉，目前系統暫時無法處理您的需求，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(TB-8)";
    } else if (Intrinsics.areEqual("91", status)) {
      cmd = "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(TB-91)";
    } else if (Intrinsics.areEqual("92", status)) {
      cmd = "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(TB-92)";
    } else if (Intrinsics.areEqual("93", status)) {
      cmd = "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(TB-93)";
    } else if (Intrinsics.areEqual("94", status)) {
      cmd = "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。" + "錯誤代碼(TB-94)";
    } else {
      if (TextUtils.isEmpty(status)) {
        status = "99";
      }
      cmd = "很抱歉，目前系統暫時無法處理您的需求，請稍後再試。若仍無法使用，請記下錯誤代碼，透過「智能客服」與我們聯繫反映。錯誤代碼(TB-" + status + ")(" + desc + ")";
    }

    return cmd;
  }

  /**
   * False before parseResponse, since status starts as "".
   */
  public final boolean isSuccess() {
    return Intrinsics.areEqual("1", status);
  }

  /**
   * optString gives "" for a missing field, so neither field becomes null. Malformed text makes
   * the JSONObject constructor throw JSONException, which sneakyThrow rethrows undeclared, leaving
   * the old status and desc in place.
   */
  public void parseResponse(String response) {
    try {
      Intrinsics.checkNotNullParameter(response, "response");
      AppLog.logDebug("ExchangePoint", response);

      JSONObject json = new JSONObject(response);

      status = json.optString("status");
      desc = json.optString("desc");
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Rethrows a checked exception such as JSONException without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Base64 and AES helpers.
   */
  public static final class CryptoHelper {

    public CryptoHelper(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
    }

    private CryptoHelper() {
    }

    /**
     * 'A'-'Z' map to 0-25, 'a'-'z' to 26-51 ('a' is 97-71), '0'-'9' to 52-61 ('0' is 48+4), then
     * '+' 62 and '/' 63; the bounds '[', '{' and ':' are the characters just past 'Z', 'z' and
     * '9'. Padding '=' counts as 0; anything else, including a space, throws.
     */
    private final int decodeBase64Char(char ch) {

      int ret;
      if ('A' <= ch && ch < '[')
        ret = ch - 65;
      else if ('a' <= ch && ch < '{')
        ret = ch - 71;
      else if ('0' <= ch && ch < ':')
        ret = ch + 4;
      else if (ch == '+')
        ret = 62;
      else if (ch == '/')
        ret = 63;
      else if (ch == '=')
        ret = 0;
      else {
        throw new RuntimeException("unexpected code: " + ch);
      }
      return ret;
    }

    /**
     * Whitespace and control characters are skipped only before a group of four digits, not inside
     * one, and a group cut short by the string's end makes charAt throw
     * StringIndexOutOfBoundsException.
     */
    private final void decodeBase64(String str, OutputStream outputStream) throws IOException {

      int len = str.length();

      int i = 0;
      while (true) {
        while ((i < len) && (Intrinsics.compare(str.charAt(i), 32) <= 0)) {
          ++i;
        }

        if (i == len)
          return;

        // Packs four 6-bit values into 24 bits: for "TWE=" the digits 19, 22, 4 and 0 give
        // 5071104, whose top two bytes 77 and 97 are "Ma".
        int tri = (decodeBase64Char(str.charAt(i)) << 18) +
          (decodeBase64Char(str.charAt(i + 1)) << 12) +
          (decodeBase64Char(str.charAt(i + 2)) << 6) +
          (decodeBase64Char(str.charAt(i + 3)));

        Intrinsics.checkNotNull(outputStream);

        outputStream.write((tri >> 16) & 255);

        // '=' in the third place means one byte in this group, in the fourth place two; either
        // ends decoding, so anything after it is ignored.
        if (str.charAt(i + 2) == '=')
          break;

        outputStream.write((tri >> 8) & 255);
        if (str.charAt(i + 3) == '=')
          break;

        outputStream.write(tri & 255);

        i += 4;
      }
    }

    /**
     * A bad digit or short group propagates unchecked from decodeBase64; an IOException becomes a
     * RuntimeException with no message.
     */
    public final byte[] decodeBase64ToBytes(String s) {

      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

      try {
        decodeBase64(s, outputStream);
      } catch (IOException ioe) {
        throw new RuntimeException();
      }

      byte[] bytesOut = outputStream.toByteArray();

      try {
        outputStream.close();
      } catch (IOException ioe) {
        System.err.println("Error while decoding BASE64: " + ioe.toString());
      }

      return bytesOut;
    }

    /**
     * Key and IV are the UTF-8 bytes of seed and iv, and AES needs a 16, 24 or 32 byte key and a
     * 16 byte IV. A wrong length, bad padding, bad Base64 or any other Exception is printed and
     * gives null, as does null encrypted; Base64 decoding runs inside the try, so its errors also
     * end in null.
     */
    public final String decryptAes(String seed, String iv, String encrypted) {

      Intrinsics.checkNotNullParameter(seed, "key");
      Intrinsics.checkNotNullParameter(iv, "initVector");

      if (null == encrypted) {
        return null;
      }

      try {

        Charset utf8 = Charset.forName("UTF-8");
        IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes(utf8));

        Charset utf80 = Charset.forName("UTF-8");
        SecretKeySpec keyspec = new SecretKeySpec(seed.getBytes(utf80), "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

        byte[] original = cipher.doFinal(decodeBase64ToBytes(encrypted));

        return new String(original, kotlin.text.Charsets.UTF_8);

      } catch (Exception ex) {
        ex.printStackTrace();
      }

      return null;
    }

    /**
     * Full three-byte groups become four digits; a leftover of two bytes gives three digits and
     * "=", one byte two digits and "==". For "Ma" (77, 97) end is -1, so the loop is skipped and
     * the two-byte branch emits "TWE="; an empty array gives "".
     */
    public final String encodeBase64(byte[] v) {
      Intrinsics.checkNotNullParameter(v, "data");

      int len = v.length;

      StringBuffer sb = new StringBuffer(len * 3 / 2);
      int end = len - 3;

      int i = 0;
      int marker = 0;
      while (i <= end) {
        int i0 = v[i++] & 255;
        int i1 = v[i++] & 255;
        int i2 = v[i++] & 255;

        int i3 = (i0 << 16) | (i1 << 8) | i2;

        sb.append(getBase64Alphabet().charAt((i3 >> 18) & 63));
        sb.append(getBase64Alphabet().charAt((i3 >> 12) & 63));
        sb.append(getBase64Alphabet().charAt((i3 >> 6) & 63));
        sb.append(getBase64Alphabet().charAt(i3 & 63));

        marker++;

        if (marker >= 14) {
          sb.append("");
          marker = 0;
        }
      }
      if (i == len - 2) {
        int i0 = (v[i++] & 255) << 16;

        int i1 = (v[i] & 255) << 8;
        int i3 = i0 | i1;

        sb.append(getBase64Alphabet().charAt((i3 >> 18) & 63));
        sb.append(getBase64Alphabet().charAt((i3 >> 12) & 63));
        sb.append(getBase64Alphabet().charAt((i3 >> 6) & 63));
        sb.append("=");
      } else if (i == len - 1) {
        int i0 = (v[i] & 255) << 16;

        sb.append(getBase64Alphabet().charAt((i0 >> 18) & 63));
        sb.append(getBase64Alphabet().charAt((i0 >> 12) & 63));
        sb.append("==");
      }

      String encodeStr = sb.toString();
      Intrinsics.checkNotNullExpressionValue(encodeStr, "toString(...)");
      return encodeStr;
    }

    /**
     * Same key and IV rules as decryptAes, returning null on null src or any Exception. PKCS5
     * padding rounds up to 16-byte blocks, so a 10-byte src gives 16 bytes and 24 Base64
     * characters.
     */
    public final String encryptAes(String seed, String iv, String src) {

      Intrinsics.checkNotNullParameter(seed, "key");
      Intrinsics.checkNotNullParameter(iv, "initVector");

      if (null == src) {
        return null;
      }

      try {

        Charset utf8 = Charset.forName("UTF-8");
        IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes(utf8));

        Charset utf80 = Charset.forName("UTF-8");
        SecretKeySpec keyspec = new SecretKeySpec(seed.getBytes(utf80), "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);

        byte[] original = cipher.doFinal(src.getBytes(kotlin.text.Charsets.UTF_8));

        String encoded = encodeBase64(original);

        return encoded;
      } catch (Exception ex) {
        ex.printStackTrace();
      }

      return null;
    }

    public final String getSessionToken() {
      return ExchangePointModel.getSessionToken();
    }

    /**
     * Writes the static field, so every instance sees it; null fails the Kotlin check.
     */
    public final void setSessionToken(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      ExchangePointModel.setSessionToken(value);
    }

    public final String getSessionPassword() {
      return ExchangePointModel.getSessionPassword();
    }

    public final void setSessionPassword(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      ExchangePointModel.setSessionPassword(value);
    }

    public final String getBase64Alphabet() {
      return ExchangePointModel.getBase64Alphabet();
    }

    public final String getSecretKey() {
      return ExchangePointModel.getSecretKey();
    }

    /**
     * msisdn is only Base64 encoded; KAIIN_NO and NINSYO_PASSWD are AES encrypted.
     */
    public final HashMap<String, String> buildRequestParams(String msisdn, String kaiinNo,
      String pwd, int discountCode) {

      Intrinsics.checkNotNullParameter(msisdn, "msisdn");
      Intrinsics.checkNotNullParameter(kaiinNo, "kaiinNo");
      Intrinsics.checkNotNullParameter(pwd, "pwd");

      HashMap<String, String> hashMap = new HashMap<String, String>();

      hashMap.put("msisdn", encodeBase64(msisdn.getBytes(kotlin.text.Charsets.UTF_8)));
      // The key is secretKey plus "@201611"; the IV is the fixed ciphertext decrypted with the
      // session token and password, followed by secretKey and "2016". A null from decryptAes joins
      // the IV as the text "null", and a null from encryptAes is stored as "null" by
      // String.valueOf.
      hashMap.put("KAIIN_NO", String.valueOf(ExchangePointModel.helper.encryptAes(getSecretKey() + "@201611",
        ExchangePointModel.helper.decryptAes(this.getSessionToken(), this.getSessionPassword(), "fTeG/pVQ7UDjWQp9um6DxB==")
          + getSecretKey() + "2016", kaiinNo)));
      hashMap.put("NINSYO_PASSWD", String.valueOf(ExchangePointModel.helper.encryptAes(getSecretKey() + "@201611",
        ExchangePointModel.helper.decryptAes(this.getSessionToken(), this.getSessionPassword(), "fTeG/pVQ7UDjWQp9um6DxB==")
          + getSecretKey() + "2016", pwd)));
      // Sent as decimal text, e.g. 5 becomes "5"; channel is always the same literal.
      hashMap.put("DISCOUNT_CODE", String.valueOf(discountCode));
      hashMap.put("channel", "waliApp");

      return hashMap;
    }
  }
}
