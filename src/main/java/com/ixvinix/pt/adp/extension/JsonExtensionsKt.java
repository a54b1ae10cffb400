/*
 * Reads a string field from a JSONObject, giving null when the key is absent.
 */
package com.ixvinix.pt.adp.extension;

import org.json.JSONObject;

public abstract class JsonExtensionsKt {
    // JSONException is rethrown without being declared
    public static final String getStringOrNull(JSONObject json, String key) {
        try {
            JSONObject found = json.has(key) ? json : null;
            return found != null ? json.getString(key) : null;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The unchecked generic cast lets checked exceptions such as JSONException escape without a
     * throws clause. The RuntimeException return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
