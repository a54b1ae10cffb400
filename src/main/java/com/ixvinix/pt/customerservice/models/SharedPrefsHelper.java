/*
 * Wraps the app's SecurePreferences store behind static put and get calls. put picks the editor
 * method from the value's runtime type and commits at once, and getString and getBoolean read
 * values back with fixed defaults. When the store is null, writes do nothing and reads return null
 * or false.
 */
package com.ixvinix.pt.customerservice.models;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixvinix.pt.customerservice.common.SecurePreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SharedPrefsHelper {
    public static final SharedPrefsHelper INSTANCE = new SharedPrefsHelper();
    public static final int maxEntries;

    private static SharedPreferences prefs;

    private SharedPrefsHelper() {
    }

    static {
        // This runs once, when the class is first used, so a store that SecurePreferences returns
        // later is not picked up.
        prefs = SecurePreferences.getPreferences();
        maxEntries = 8;
    }

    public static final void put(String mKey, Object mValue) {
        SharedPreferences sharedPreferences = prefs;
        SharedPreferences.Editor edit = sharedPreferences != null ? sharedPreferences.edit() : null;

        // The types are checked in this order. A value that matches none of them, such as a
        // Double, writes nothing, though commit still runs.
        if (mValue instanceof String) {
            if (edit != null) {
                edit.putString(mKey, (String) mValue);
            }
        } else if (mValue instanceof Integer) {
            if (edit != null) {
                edit.putInt(mKey, ((Number) mValue).intValue());
            }
        } else if (mValue instanceof Long) {
            if (edit != null) {
                edit.putLong(mKey, ((Number) mValue).longValue());
            }
        } else if (mValue instanceof Boolean) {
            if (edit != null) {
                edit.putBoolean(mKey, ((Boolean) mValue).booleanValue());
            }
        } else if (mValue instanceof Set) {
            if (edit != null) {
                edit.putStringSet(mKey, (Set) mValue);
            }
        } else if (mValue instanceof Float) {
            if (edit != null) {
                edit.putFloat(mKey, ((Number) mValue).floatValue());
            }
        } else if (mValue instanceof List) {
            if (edit != null) {
                // A list is flattened into one comma-joined string; for example, ["a","b"] is
                // stored as "a,b" and comes back as that string through getString.
                edit.putString(mKey, TextUtils.join(",", (ArrayList) mValue));
            }
        } else if (mValue == null && edit != null) {
            // A null value removes the key instead of storing anything.
            edit.remove(mKey);
        }

        if (edit != null) {
            // commit writes synchronously on the calling thread and returns only after the write
            // has finished.
            edit.commit();
        }
    }

    public static final String getString(String mKey) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences != null) {
            // A missing key gives "", while a null store gives null, so callers must handle both.
            return sharedPreferences.getString(mKey, "");
        }
        return null;
    }

    public static final boolean getBoolean(String mKey) {
        SharedPreferences sharedPreferences = prefs;
        // Returns false both when the key is missing and when the store is null.
        return sharedPreferences != null && sharedPreferences.getBoolean(mKey, false);
    }
}
