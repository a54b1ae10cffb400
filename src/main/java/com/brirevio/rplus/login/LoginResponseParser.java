/*
 * Turns JSON response text into login model objects. parseConfig reads an envelope with code,
 * message and timestamp around a nested data object. parseLogin reads the data-level fields
 * directly, plus the two authorization tokens. Both copy the configs object into an
 * insertion-ordered map of string values. Both return null for null or blank input, and malformed
 * JSON throws JSONException from the JSONObject constructor.
 */
package com.brirevio.rplus.login;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LoginResponseParser {

    public static final LoginResponse parseConfig(String responseString) throws JSONException {
        Iterator<String> keys = null;
        // Blank text such as "  " gives null rather than a JSONException, so callers must handle a
        // null result.
        if (responseString != null && !isBlank(responseString)) {
            JSONObject root = new JSONObject(responseString);
            // Absent numeric fields (code here, timestamp below) read as 0 through optInt and
            // optLong.
            int code = root.optInt("code");
            String message = root.optString("message");
            JSONObject data = root.optJSONObject("data");
            // With no data object the result still carries a LoginData, with a null webUrl and an
            // empty config map.
            String webUrl = data != null ? data.optString("webUrl") : null;

            JSONObject configs = data != null ? data.optJSONObject("configs") : null;
            if (configs != null) {
                keys = configs.keys();
            }
            LinkedHashMap<String, String> parsedConfigs = new LinkedHashMap<>();
            if (keys != null) {
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns non-string values, such as numbers or nested objects, into
                    // their string form.
                    parsedConfigs.put(key, configs.optString(key));
                }
            }
            long timestamp = root.optLong("timestamp");

            return new LoginResponse(
                code,
                message,
                new LoginData(
                    webUrl,
                    parsedConfigs
                ),
                timestamp
            );
        }

        return null;
    }

    public static final LoginResult parseLogin(String responseString) throws JSONException {
        Iterator<String> keys = null;
        if (responseString != null && !isBlank(responseString)) {
            JSONObject data = new JSONObject(responseString);
            String webUrl = data.optString("webUrl");
            JSONObject configs = data.optJSONObject("configs");
            if (configs != null) {
                keys = configs.keys();
            }
            Map<String, String> parsedConfigs = new LinkedHashMap<>();
            if (keys != null) {
                while (keys.hasNext()) {
                    String key = keys.next();
                    parsedConfigs.put(key, configs.optString(key));
                }
            }
            // optString gives an empty string, not null, when a token field is absent.
            String authorization = data.optString("authorization");
            String refreshAuthorization = data.optString("refreshAuthorization");

            return new LoginResult(
                webUrl,
                parsedConfigs,
                authorization,
                refreshAuthorization
            );
        }

        return null;
    }

    // True when the text is empty or consists only of whitespace characters.
    private static boolean isBlank(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Both checks are needed because some characters count as space characters without
            // counting as Java whitespace.
            if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                return false;
            }
        }
        return true;
    }
}
