/*
 * Keeps a per-app key and IV in encrypted shared preferences and lets callers read stored values
 * back by name. Every call opens the "TASharedPref" store again, protected by an AES-256-GCM
 * master key under the "_androidx_security_master_key_" alias. init writes both KEY and IV only
 * when KEY is missing or empty, so later calls keep the first pair. Read and init failures are
 * printed and swallowed, and reads then give null. The outer class's static methods only forward
 * to the single Companion instance.
 */
package com.ixvinix.pt.adp;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.ixvinix.pt.util.Utils;

public final class TWMMobileAds {

    public static final Companion Companion = new Companion();

    @Keep
    public static final class Companion {

        /**
         * Returns null instead of throwing when the master key or encrypted store cannot be built.
         * Callers must check for null.
         */
        private final SharedPreferences openSharedPreference(Context context) {
            SharedPreferences sharedPreferences;
            try {
                MasterKey masterKey = new MasterKey.Builder(context, "_androidx_security_master_key_").setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
                sharedPreferences = EncryptedSharedPreferences.create(context.getApplicationContext(), "TASharedPref", masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            } catch (Exception e) {
                e.printStackTrace();
                sharedPreferences = null;
            }
            return sharedPreferences;
        }

        /**
         * Returns null when the store cannot be opened or the name has no string stored under it.
         */
        public final String getAttribute(Context context, String attribute) {
            SharedPreferences openSharedPreference = openSharedPreference(context);
            if (openSharedPreference != null) {
                return openSharedPreference.getString(attribute, null);
            }
            return null;
        }

        public final String getSDKVersion() {
            return "8.0.4";
        }

        public final void init(Context context) {
            try {
                SharedPreferences openSharedPreference = openSharedPreference(context);
                if (openSharedPreference != null) {
                    CharSequence keyValue = openSharedPreference.getString(PreferenceKey.KEY.name(), null);
                    // Only a missing or empty KEY triggers generation, so an existing pair is
                    // never overwritten. IV is rewritten together with KEY so the two always come
                    // from the same run.
                    if (keyValue == null || keyValue.length() == 0) {
                        SharedPreferences.Editor edit = openSharedPreference.edit();
                        edit.putString(PreferenceKey.KEY.name(), Utils.generateKey());
                        edit.putString(PreferenceKey.IV.name(), Utils.generateIv());
                        edit.apply();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private Companion() {
        }
    }

    public static final String getAttribute(Context context, String attribute) {
        return Companion.getAttribute(context, attribute);
    }

    public static final void init(Context context) {
        Companion.init(context);
    }

    public enum PreferenceKey {
        KEY,
        IV;

        /**
         * Returns a new array on each call, in the order KEY then IV.
         */
        public static final PreferenceKey[] allKeys() {
            return new PreferenceKey[]{KEY, IV};
        }
    }
}
