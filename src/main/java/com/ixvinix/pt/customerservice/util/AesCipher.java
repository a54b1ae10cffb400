/*
 * Encrypts and decrypts strings with AES in several ways. encrypt and decrypt wrap encryptPayload
 * and decryptPayload. These put a freshly generated 32-character key in front of the Base64 cipher
 * text, so one string holds everything decryptAes needs to reverse encryptAes. padKey stretches or
 * cuts any key to an AES length before it becomes key bytes. encryptWithFixedKey instead reads the
 * static aesKey and aesIv, which callers must set first, and encryptCbc takes raw key and IV bytes
 * from its caller.
 */
package com.ixvinix.pt.customerservice.util;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.ixvinix.pt.customerservice.common.AppLogger;
import kotlin.jvm.internal.Intrinsics;

public final class AesCipher {

    public static final AesCipher INSTANCE = new AesCipher();

    /**
     * Shared by encryptAes and decryptAes, so both directions use the same mode and padding;
     * changing it stops earlier payloads from decrypting.
     */
    private static String cipherTransformation = "AES/ECB/PKCS7Padding";

    /**
     * Read only by encryptWithFixedKey; the key must encode to 16, 24 or 32 UTF-8 bytes and the IV
     * to 16, or cipher init throws and that method returns null.
     */
    public static String aesKey = "";
    public static String aesIv = "";
    public static final int $stable = 8;


    private AesCipher() {
    }


    public static String encrypt(String value) {
        final String val;
        // Null or empty input returns an empty string without generating a key.
        if (value != null && value.length() != 0) {
            Intrinsics.checkNotNull(value);
            val = encryptPayload(value);
        } else {
            val = "";
        }
        return val;
    }

    public static String decrypt(String value) {
        // Same rule as encrypt: null or empty input returns an empty string without touching the
        // cipher.
        if (value != null && value.length() != 0) {
            Intrinsics.checkNotNull(value);
            return decryptPayload(value);
        } else {
            return "";
        }
    }

    public static String generateKey() {
        SecureRandom random = new SecureRandom();
        // 64 random bytes encode to 86 URL-safe Base64 characters without padding, so cutting to
        // 32 below never runs short.
        byte bytes[] = new byte[64];

        random.nextBytes(bytes);
        String key = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        Intrinsics.checkNotNull(key);
        // 32 ASCII characters give 32 UTF-8 bytes, so padKey leaves the key as is and the cipher
        // runs as AES-256; decryptPayload relies on this fixed width to split the key off.
        key = key.substring(0, 32);
        Intrinsics.checkNotNullExpressionValue(key, "substring(...)");
        return key;
    }

    // The first 32 characters of the payload are the key, the rest is the Base64 cipher text.
    public static String decryptPayload(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        String key = "";
        // Input shorter than 32 characters cannot hold a key, so it yields an empty string instead
        // of failing in substring.
        if (value.length() < 32) {
            return key;
        }
        key = value.substring(0, 32);
        Intrinsics.checkNotNullExpressionValue(key, "substring(...)");
        AppLogger.logDebug("AES", "value length=" + value.length());
        // Cipher text that fails to decode or decrypt is caught inside decryptAes and comes back
        // as an empty string.
        String cipherText = value.substring(32);
        Intrinsics.checkNotNullExpressionValue(cipherText, "substring(...)");
        return decryptAes(key, cipherText);
    }

    public static String encryptPayload(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        String key = generateKey();
        AppLogger.logDebug("AES", "value length=" + value.length());
        // The key comes first, matching the split in decryptPayload. A 5-character input pads to
        // one 16-byte block, giving 32 key characters followed by 24 Base64 characters.
        return key + encryptAes(key, value);
    }

    public static String decryptAes(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Key bytes are the padded text in UTF-8, so non-ASCII key characters add bytes and can
        // move the length off 16, 24 or 32, failing init inside the try.
        String paddedKey = AesCipher.INSTANCE.padKey(key);
        Charset charset0 = kotlin.text.Charsets.UTF_8;
        byte[] keyBytes = paddedKey.getBytes(charset0);
        Intrinsics.checkNotNullExpressionValue(keyBytes, "getBytes(...)");
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

        try {
            Cipher cipher = Cipher.getInstance(cipherTransformation);
            Intrinsics.checkNotNullExpressionValue(cipher, "getInstance(...)");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            // NO_WRAP matches encryptAes. Bad Base64, a wrong key or bad padding all land in the
            // catch and give an empty string.
            byte[] input = android.util.Base64.decode(value, android.util.Base64.NO_WRAP);
            byte[] decrypted = cipher.doFinal(input);
            Intrinsics.checkNotNullExpressionValue(decrypted, "doFinal(...)");
            Charset charsetUtf = Charset.forName("UTF-8");
            Intrinsics.checkNotNullExpressionValue(charsetUtf, "forName(...)");
            return new String(decrypted, charsetUtf);
        } catch (Exception e) {
            AppLogger.logThrowable(e);
            return "";
        }
    }

    public static String encryptAes(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");

        String paddedKey = AesCipher.INSTANCE.padKey(key);
        Charset charset0 = kotlin.text.Charsets.UTF_8;
        byte[] keyBytes = paddedKey.getBytes(charset0);
        Intrinsics.checkNotNullExpressionValue(keyBytes, "getBytes(...)");
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

        try {
            Cipher cipher = Cipher.getInstance(cipherTransformation);
            Intrinsics.checkNotNullExpressionValue(cipher, "getInstance(...)");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);

            byte[] bytes = value.getBytes(charset0);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] encrypt = cipher.doFinal(bytes);

            // Output has no line breaks, so it can be appended to the key and split back off by
            // position.
            return android.util.Base64.encodeToString(encrypt, android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when setup or encryption threw; null is returned here, not an empty string.
        return null;
    }

    // Pads the key with digits up to 16, 24 or 32 characters, or cuts it to 32.
    private String padKey(String key) {
        String paddedKey = new String(key);
        int length = paddedKey.length();
        // Appends the last digit of the running length. A 10-character key gains "012345" to reach
        // 16, and a 20-character key gains "0123" to reach 24.
        if (length < 16) {
            while (length < 16) {
                paddedKey += (length % 10);
                length++;
            }
        } else if (length < 24) {
            while (length < 24) {
                paddedKey += (length % 10);
                length++;
            }
        } else if (length < 32) {
            while (length < 32) {
                paddedKey += (length % 10);
                length++;
            }
        } else {
            // Keys of 32 or more characters keep only their first 32, so later characters have no
            // effect.
            paddedKey = key.substring(0, 32);
            Intrinsics.checkNotNullExpressionValue(paddedKey, "substring(...)");
        }
        return paddedKey;
    }

    public static String encryptWithFixedKey(String value) {
        Intrinsics.checkNotNullParameter(value, "value");

        try {
            Charset keyCharset = Charset.forName("UTF-8");
            Intrinsics.checkNotNullExpressionValue(keyCharset, "forName(...)");
            // Key and IV bytes come straight from the static strings with no padKey step.
            byte[] keyBytes = aesKey.getBytes(keyCharset);
            Intrinsics.checkNotNullExpressionValue(keyBytes, "getBytes(...)");

            Charset charsetUtf = Charset.forName("UTF-8");
            Intrinsics.checkNotNullExpressionValue(charsetUtf, "forName(...)");
            byte[] ivBytes = aesIv.getBytes(charsetUtf);
            Intrinsics.checkNotNullExpressionValue(ivBytes, "getBytes(...)");

            // CBC with the shared IV, unlike the ECB transformation in encryptAes, so decryptAes
            // cannot read this output.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(ivBytes));
            Charset valueCharset = Charset.forName("UTF-8");
            Intrinsics.checkNotNullExpressionValue(valueCharset, "forName(...)");
            byte[] valueBytes = value.getBytes(valueCharset);
            Intrinsics.checkNotNullExpressionValue(valueBytes, "getBytes(...)");

            byte[] encrypted = cipher.doFinal(valueBytes);

            // DEFAULT breaks long output into lines and ends it with a newline, unlike the NO_WRAP
            // encoding used elsewhere here.
            String encryptedString = android.util.Base64.encodeToString(encrypted, android.util.Base64.DEFAULT);
            return encryptedString;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public final byte[] encryptCbc(byte[] data, byte[] secretKey, byte[] IV) {

        try {
            // The IV must be 16 bytes and the key 16, 24 or 32 bytes, or this throws and null is
            // returned; on success the result is Base64 text as bytes, not raw cipher output.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(IV);
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            return android.util.Base64.encode(cipher.doFinal(data), android.util.Base64.NO_WRAP);

        } catch (Exception e) {
            return null;
        }
    }
}
