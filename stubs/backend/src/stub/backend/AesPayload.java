/*
 * Stand-in backend (tests and local runs only): the app's payload encryption as the servers speak it.
 *
 * The request builders of the app (models/*Request, util.AesCipher.encryptPayload) send
 * "<32-character key><Base64(AES/ECB/PKCS7(UTF-8 text))>", the key padded with digits to 16/24/32
 * characters (or cut to 32) before use; encrypted replies carry the same form in cs_app.data, which
 * the app opens with AesCipher.decryptPayload. This class is that scheme, written from the app's code.
 */
package stub.backend;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesPayload {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AesPayload() {
    }

    /** A fresh 32-character key, from the URL-safe Base64 alphabet as the app makes its keys. */
    public static String newKey() {
        byte[] bytes = new byte[64];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes).substring(0, 32);
    }

    /** key + Base64(cipher text): what AesCipher.decryptPayload reads. */
    public static String encryptPayload(String plainText) {
        String key = newKey();
        return key + encrypt(key, plainText);
    }

    /** Reads key + Base64(cipher text); throws IllegalArgumentException on anything else. */
    public static String decryptPayload(String payload) {
        if (payload == null) {
            throw new IllegalArgumentException("no payload");
        }
        String value = payload.trim();
        if (value.length() < 32) {
            throw new IllegalArgumentException("payload shorter than its key");
        }
        return decrypt(value.substring(0, 32), value.substring(32));
    }

    public static String encrypt(String key, String plainText) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String key, String base64) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            byte[] input = Base64.getMimeDecoder().decode(base64.replace(' ', '+'));
            return new String(cipher.doFinal(input), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("cannot decrypt payload: " + e.getMessage(), e);
        }
    }

    /** The app's padKey: digits (length % 10) appended up to 16, 24 or 32 characters; longer keys cut to 32. */
    static String padKey(String key) {
        StringBuilder padded = new StringBuilder(key);
        int length = padded.length();
        int target = length < 16 ? 16 : length < 24 ? 24 : 32;
        if (length >= 32) {
            return key.substring(0, 32);
        }
        while (length < target) {
            padded.append(length % 10);
            length++;
        }
        return padded.toString();
    }

    private static SecretKeySpec keySpec(String key) {
        return new SecretKeySpec(padKey(key).getBytes(StandardCharsets.UTF_8), "AES");
    }
}
