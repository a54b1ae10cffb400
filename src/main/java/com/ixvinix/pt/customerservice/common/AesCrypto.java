/*
 * Encrypts a string with AES under a freshly generated 32-character key and returns that key
 * followed by the Base64 ciphertext. encrypt builds the key with randomKey, passes it to
 * encryptAes and joins the two strings. Any exception inside encryptAes is logged and comes back
 * as a null result.
 */
package com.ixvinix.pt.customerservice.common;

import android.util.Base64;

import kotlin.text.StringsKt;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {
    public static final AesCrypto instance = new AesCrypto();

    private static final String logTag = AesCrypto.class.getSimpleName();

    private AesCrypto() {
    }

    private final String encryptAes(String key, String plainText) {
        String encryptedStr = null;
        try {
            Charset defaultCharset = Charset.defaultCharset();
            byte[] keyBytes = key.getBytes(defaultCharset);

            // A 32-byte key selects AES-256; this throw is caught below, so a wrong length ends in
            // a null return rather than an exception.
            if (keyBytes.length != 32) {
                throw new IllegalArgumentException("Invalid key size. The key must be 32 bytes long.");
            }

            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            Charset defaultCharset2 = Charset.defaultCharset();
            byte[] plainBytes = plainText.getBytes(defaultCharset2);
            // PKCS7 pads to whole 16-byte blocks: 20 plaintext bytes give 32 cipher bytes and 44
            // Base64 characters, and an empty string still gives one 16-byte block.
            byte[] encryptedBytes = cipher.doFinal(plainBytes);
            encryptedStr = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
            String logTag = AesCrypto.logTag;
            AppLogger.logDebug(logTag, "encrypted string = " + encryptedStr);
        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
        return encryptedStr;
    }

    // 32 characters of URL-safe Base64 taken from 64 random bytes
    private final String randomKey() {
        SecureRandom secureRandom = new SecureRandom();
        byte[] aesKey = new byte[64];
        secureRandom.nextBytes(aesKey);
        String encodedKey = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(aesKey);
        // 64 bytes encode to 86 unpadded characters, so taking 32 never runs short, and every
        // character is ASCII, so the key stays 32 bytes in encryptAes.
        return StringsKt.take(encodedKey, 32);
    }

    // The generated key is prefixed to the Base64 ciphertext
    public final String encrypt(String plainText) {
        String key = randomKey();
        String encryptedStr = encryptAes(key, plainText);
        if (encryptedStr != null) {
            // The key part is always 32 characters, so the result can be split at index 32 into
            // key and ciphertext.
            return key + encryptedStr;
        }
        return null;
    }
}
