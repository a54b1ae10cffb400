/*
 * Runs a cache-first login for one set of credentials when invoked. It looks up a saved
 * LoginResult under the credentials' text and reuses it while its authorization token is still
 * valid. Otherwise it calls the login service, saves a successful result and reports it. Outcomes
 * go to the success or error handler, which move the host callbacks onto the activity's UI thread;
 * the lookup and the network call run on whichever thread invokes this action.
 */
package com.brirevio.rplus.login;

import android.content.SharedPreferences;

import com.brirevio.rplus.AuthErrorHandler;
import com.brirevio.rplus.AuthSuccessHandler;
import com.brirevio.rplus.RPlusError;
import com.brirevio.rplus.network.NetworkResult;
import com.brirevio.rplus.utils.LogLevel;
import com.brirevio.rplus.utils.RPlusLogger;
import com.brirevio.rplus.utils.TokenUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class LoginWithCacheAction extends Lambda<Unit> implements Function0<Unit> {
    public final String clientId;
    public final String clientKey;
    public final String userAuth;
    public final LoginCache loginCache;
    public final AuthSuccessHandler successHandler;
    public final AuthErrorHandler errorHandler;

    public LoginWithCacheAction(String clientId, String clientKey, String userAuth, LoginCache loginCache, AuthSuccessHandler successHandler, AuthErrorHandler errorHandler) {
        super(0);
        this.clientId = clientId;
        this.clientKey = clientKey;
        this.userAuth = userAuth;
        this.loginCache = loginCache;
        this.successHandler = successHandler;
        this.errorHandler = errorHandler;
    }

    @Override
    public final Unit invoke() {

        final LoginParams loginParams = new LoginParams(clientId, clientKey, userAuth);
        SharedPreferences preferences = loginCache.sharedPreferences;
        String cacheKey = loginParams.toString();

        LoginResult loginResult = null;
        // Null when nothing is stored under this key.
        String cachedData = preferences.getString(cacheKey, null);
        try {
            loginResult = LoginResponseParser.parseLogin(cachedData);
        } catch (Exception e) {
            // A cache entry that cannot be parsed is only logged and treated as absent, so
            // loginResult stays null and the flow falls through to the network.
            RPlusLogger.log(RPlusLogger.INSTANCE, LogLevel.ERROR, "Parse cache login result error: " + e);
        }

        // getTokenExpiry is in seconds; for an expiry of 1,700,000,100 s the cache is used only
        // while now is before 1,700,000,040,000 ms.
        try {
            // the cached authorization must stay valid for at least another minute
            if (loginResult!=null && TokenUtils.getTokenExpiry(loginResult.authorization) * 1000 > System.currentTimeMillis() + 60000) {
                RPlusLogger.log(RPlusLogger.INSTANCE, LogLevel.INFO, "Auth cache valid, use cache");
                successHandler.onSuccess(loginResult);

            } else {
                RPlusLogger.log(RPlusLogger.INSTANCE, LogLevel.INFO, "No valid auth cache, fetch from remote");
                NetworkResult networkResult = loginCache.loginService.login(loginParams, new DeviceIdStore(loginCache.sharedPreferences));

                if (networkResult.error==null && networkResult.success!=null) {
                    final LoginResult result = networkResult.success;

                    // Saving comes first, so a save that throws skips onSuccess and reports an
                    // error through the catch below instead.
                    LoginCache.save(loginCache, loginParams, result);

                    successHandler.onSuccess(result);
                }
                // This is checked separately, so a result with both fields null reaches neither
                // handler.
                if (networkResult.error != null) {
                    errorHandler.onError(networkResult.error);
                }

            }

        } catch (Exception e) {
            // Exceptions from the expiry check, the login call or the save all become code "-1"
            // with the exception's message.
            errorHandler.onError(new RPlusError("-1", e.getMessage()));
        }
        return Unit.INSTANCE;
    }
}
