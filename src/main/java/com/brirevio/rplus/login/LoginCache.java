/*
 * Pairs the preferences store with the login service and writes a successful LoginResult into that
 * store as one JSON string. The entry's key is the LoginParams text, the same key the cache-first
 * login reads. An entry is therefore found again only for the same client id, key and auth token.
 */
package com.brirevio.rplus.login;

import android.content.SharedPreferences;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class LoginCache  {
    public final SharedPreferences sharedPreferences;
    public final LoginService loginService;

    public LoginCache(SharedPreferences sharedPreferences, LoginService loginNetworkCall) {
        super();
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(loginNetworkCall, "loginNetworkCall");
        this.sharedPreferences = sharedPreferences;
        this.loginService = loginNetworkCall;
    }

    public static final void save(LoginCache loginCache, final LoginParams loginParams, final LoginResult result) throws JSONException {
        SharedPreferences.Editor editor = loginCache.sharedPreferences.edit();
        String key = loginParams.toString();
        JSONObject cache = new JSONObject();
        cache.put("webUrl", result.webUrl);
        JSONObject configs = new JSONObject();
        Map<?, ?> webConfigs = result.webConfigs;
        if (webConfigs != null) {
            for (Map.Entry<?, ?> entry : webConfigs.entrySet()) {
                // Keys are cast to String; an entry with a null value is left out, because
                // org.json's put removes the name for null.
                configs.put((String) entry.getKey(), entry.getValue());
            }
        }
        cache.put("configs", configs);
        cache.put("authorization", result.authorization);
        cache.put("refreshAuthorization", result.refreshAuthorization);
        String value = cache.toString();
        Intrinsics.checkNotNullExpressionValue(value, "toString(...)");
        // apply() writes to disk asynchronously and reports no failure back.
        editor.putString(key, value).apply();
    }

}
