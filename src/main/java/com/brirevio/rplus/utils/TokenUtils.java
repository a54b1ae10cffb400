/*
 * Reads the numeric exp claim from the second dot-separated segment of a token.
 */
package com.brirevio.rplus.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public abstract class TokenUtils {

    /**
     * parse token body and get the expire timestamp, or -1 if it cannot be read
     */
    public static long getTokenExpiry(String token) {
        try {
            String[] parts = token.split("\\.", -1);
            String encodedBody = parts[1];
            // Maps the base64url characters - and _ to + and / so the DEFAULT decoder (flag 0)
            // accepts the segment.
            byte[] decoded = Base64.decode(encodedBody.replace('-', '+').replace('_', '/'), 0);
            String json = new String(decoded, StandardCharsets.UTF_8);
            return new JSONObject(json).getLong("exp");
        } catch (Exception e) {
            RPlusLogger.log(RPlusLogger.INSTANCE, LogLevel.ERROR, "get token expire time error: " + e.getMessage());
            return -1L;
        }
    }
}
