package com.ixvinix.pt.customerservice.common;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * The app's encrypted preferences file. The Application opens it once in onCreate; until then, and when the
 * keystore cannot be opened, getPreferences returns null and callers treat that as "no storage". Key names are
 * encrypted with AES256-SIV and values with AES256-GCM.
 */
public final class SecurePreferences {
    private static final String FILE_NAME = "secure_preferences";
    private static SharedPreferences preferences;

    private SecurePreferences() {
    }

    public static void init(Context context) {
        try {
            MasterKey masterKey = new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
            preferences = EncryptedSharedPreferences.create(context.getApplicationContext(), FILE_NAME, masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (GeneralSecurityException | IOException e) {
            AppLogger.logException("SecurePreferences", e);
            preferences = null;
        }
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }
}
