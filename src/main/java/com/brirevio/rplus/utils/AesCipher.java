package com.brirevio.rplus.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesCipher {

    public static String encrypt(String valueToEncrypt, String encryptKey) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, createKey(encryptKey), createIv(encryptKey));
            byte[] encVal = cipher.doFinal(valueToEncrypt.getBytes(StandardCharsets.UTF_8));
            return new String(Base64.encode(encVal, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    /**
     * Create iv from the first and third 8 characters of encryptKey (characters 0-8 and 16-24),
     * taken as UTF-8 bytes.
     */
    public static IvParameterSpec createIv(String encryptKey) {
        byte[] iv =
            (encryptKey.substring(0, 8) + encryptKey.substring(16, 24)).getBytes(StandardCharsets.UTF_8);
        return new IvParameterSpec(iv);
    }

    /**
     * Create key from the second and fourth 8 characters of encryptKey (characters 8-16 and
     * 24-32), taken as UTF-8 bytes.
     */
    public static SecretKeySpec createKey(String encryptKey) {
        byte[] key =
            (encryptKey.substring(8, 16) + encryptKey.substring(24, 32)).getBytes(StandardCharsets.UTF_8);
        return new SecretKeySpec(key, "AES");
    }
}
