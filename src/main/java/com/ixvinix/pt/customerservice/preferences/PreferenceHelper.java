/*
 * Keeps one shared instance over the app's default SharedPreferences and offers typed reads and
 * writes by key. The getters for int, boolean, long and string catch any read failure, log it and
 * return a fallback, while every write is saved with a blocking commit. The key "subscr_id", in
 * any letter case, is changed to "subscrid" in both getString and putString, so reads and writes
 * of it use the same stored entry. Only the Context passed to the first getInstance call is used;
 * later calls ignore theirs.
 */
package com.ixvinix.pt.customerservice.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixvinix.pt.customerservice.AppLog;

public class PreferenceHelper {
    private static final String TAG = "a";

    /**
     * volatile makes a fully built instance visible to other threads, which the unlocked first
     * check in getInstance relies on.
     */
    private static volatile PreferenceHelper instance = null;
    protected SharedPreferences preferences;

    /**
     * Private so that instances come only from getInstance. A new object always has a null
     * preferences field, so the default store is always loaded here.
     */
    private PreferenceHelper(Context context) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads that both saw null from each building one.
     */
    public static PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceHelper.class) {
                if (instance == null) {
                    instance = new PreferenceHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 both for a missing key and for a failed read, such as a key stored with another
     * type, so callers cannot tell those cases from a stored 0.
     */
    public int getInt(String key) {
        int result = 0;
        try {
            result = preferences.getInt(key, 0);
        } catch (Exception e) {
            AppLog.logError(TAG, "e = " + e);
        }
        return result;
    }

    /**
     * A missing "questionnaireStatus" or "Screenshot" reads as true, and any other missing key
     * reads as false. If the read throws, the result is true for every key.
     */
    public boolean getBoolean(String key) {
        try {
            if (("questionnaireStatus").equals(key) || ("Screenshot").equals(key)) {
                return preferences.getBoolean(key, true);
            } else {
                return preferences.getBoolean(key, false);
            }
        } catch (Exception e) {
            AppLog.logError(TAG, "e = " + e.toString());
        }
        return true;
    }

    public long getLong(String key) {
        try {
            return preferences.getLong(key, 0);
        } catch (Exception e) {
            AppLog.logError(TAG, "e = " + e.toString());
        }
        return 0L;
    }

    /**
     * key must not be null, because equalsIgnoreCase is called on it. For example,
     * getString("SUBSCR_ID") reads the entry "subscrid". A missing key or a failed read gives "".
     */
    public String getString(String key) {

        if (key.equalsIgnoreCase("subscr_id")) {
            key = "subscrid";
        }

        String result = "";
        try {
            result = preferences.getString(key, "");
        } catch (Exception e) {
            AppLog.logError(TAG, "e = " + e.toString());
        }
        return result;
    }

    /**
     * Stores val only when the key is absent, then returns the stored value. getOrPutInt("x", 5)
     * on an empty store saves and returns 5, and a later getOrPutInt("x", 9) still returns 5.
     */
    public int getOrPutInt(String key, int val) {
        if (!preferences.contains(key)) {
            putInt(key, val);
        }
        return preferences.getInt(key, val);
    }

    /**
     * The commit runs even when the key is absent, which then writes nothing.
     */
    public void remove(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        if (preferences.contains(key)) {
            editor.remove(key);
        }
        editor.commit();
    }

    /**
     * commit writes to disk before returning, so it blocks the calling thread.
     */
    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }


    public void putString(String key, String value) {


        // Uses the same key change as getString, so putString("subscr_id", v) is read back by
        // getString("subscr_id").
        if (key.equalsIgnoreCase("subscr_id")) {
            key = "subscrid";
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
}
