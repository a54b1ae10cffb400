/*
 * Performs the remote login and reduces it to a NetworkResult holding either a LoginResult or an
 * RPlusError. It builds request headers from the credentials and device details, picks the
 * endpoint from the host's environment config, and posts the client id. It then checks the HTTP
 * status, the parsed body code, the web URL and the token headers in turn, returning the first
 * failure it finds. Exceptions from the post onward become error results, while a JSONException
 * from building the header or body reaches the caller.
 */
package com.brirevio.rplus.login;

import android.os.Build;

import kotlin.text.StringsKt;

import com.brirevio.rplus.RPlusError;
import com.brirevio.rplus.RPlusSDK;
import com.brirevio.rplus.network.NetworkResult;
import com.brirevio.rplus.network.http.HttpPoster;
import com.brirevio.rplus.network.http.HttpResponse;
import com.brirevio.rplus.utils.AesCipher;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class LoginService  {
    /**
     * Taken once per service from HttpPoster.instance and reused for every login.
     */
    public final HttpPoster httpPoster = (HttpPoster) HttpPoster.instance.getValue();

    public final NetworkResult login(LoginParams loginParams, DeviceIdStore rPlusIdentifier) throws JSONException {
        String bodyPayload;
        Intrinsics.checkNotNullParameter(loginParams, "loginParams");
        Intrinsics.checkNotNullParameter(rPlusIdentifier, "rPlusIdentifier");
        String clientId = loginParams.clientId;
        String userAuth = loginParams.userAuth;
        // Whole seconds since the epoch: 1,700,000,123,456 ms becomes 1,700,000,123 after the long
        // division.
        long nowSecond = System.currentTimeMillis() / (long)1000;

        Intrinsics.checkNotNullParameter(clientId, "clientId");
        Intrinsics.checkNotNullParameter(userAuth, "userAuth");
        // The Authorization header is AesCipher.encrypt applied to a JSON object of client_id,
        // user_auth and epoch, with the client key as the second argument. The other headers carry
        // the content type, the platform, the device id from DeviceIdStore, the OS release and the
        // SDK version.
        Map headers = MapsKt.mapOf(new Pair[]{TuplesKt.to((Object)"Authorization", (Object)AesCipher.encrypt((new JSONObject()).put("client_id", clientId).put("user_auth", userAuth).put("epoch", nowSecond).toString(), loginParams.clientKey)), TuplesKt.to((Object)"content-type", (Object)"application/json; charset=utf-8"), TuplesKt.to((Object)"Device-Type", (Object)"Android"), TuplesKt.to((Object)"Device-Id", (Object)rPlusIdentifier.getDeviceId()), TuplesKt.to((Object)"System-Version", (Object)Build.VERSION.RELEASE), TuplesKt.to((Object)"SDK-Version", (Object)"1.0.2")});
        String payloadClientId = loginParams.clientId;
        Intrinsics.checkNotNullParameter(payloadClientId, "clientId");
        // The body carries only the client id; the auth token travels only inside the
        // Authorization header.
        bodyPayload = (new JSONObject()).put("client_id", payloadClientId).toString();

        Map<String, String> customerConfigs;
        // The prod URL is the default; the environment values "dev_dev_dev", "staging" and "prod"
        // select a host, a value starting with "http" is taken as the server's base URL, and any
        // other value, or none, keeps the default.
        String url = "https://api.loyalty-service.example/opco/login";
        // Read at call time from the static field set by startRPlus, so a null map keeps the
        // default URL.
        customerConfigs = RPlusSDK.INSTANCE.getCustomerConfigs();
        if (customerConfigs != null) {
            String environment = customerConfigs.get("environment");
            if (environment != null) {
                switch (environment) {
                    case "dev_dev_dev": url = "https://api-dev.loyalty-service.example/opco/login"; break;
                    case "staging": url = "https://api-staging.loyalty-service.example/opco/login"; break;
                    case "prod": url = "https://api.loyalty-service.example/opco/login"; break;
                    // The match is case-sensitive, and the suffix is appended as is, so a base URL
                    // that ends in a slash yields a double slash.
                    default: if (environment.startsWith("http")) url = environment + "/opco/login"; break;
                }
            }
        }

        try {
            HttpResponse responsePayload = httpPoster.post(url, headers, bodyPayload);
            // Any 2xx status counts as success. For example, 204 continues to parsing, while 301
            // becomes an error whose code is "301" and whose message is the response message.
            if (200<= responsePayload.code && responsePayload.code < 300) {
                Map responseHeaders = responsePayload.headers;
                String responseBody = responsePayload.body;
                LoginResponse parseResponse = LoginResponseParser.parseConfig(responseBody);
                // A null parse result, or any code other than 0, gives error "40000" with the raw
                // body as its message.
                if (parseResponse != null && parseResponse.code == 0) {
                    LoginData loginData = parseResponse.data;
                    String rPlusUrl = loginData.webUrl;
                    LinkedHashMap configs = loginData.webConfigs;
                    // Header names are tried in lowercase, then capitalised, then in any other case
                    // (HTTP names are case-insensitive; some stacks keep the server's spelling, e.g.
                    // "Refresh-authorization", in keys that match case exactly).
                    List authorizationList = (List) responseHeaders.get("authorization");
                    if (authorizationList == null) {
                        authorizationList = (List) responseHeaders.get("Authorization");
                    }
                    if (authorizationList == null) {
                        authorizationList = headerIgnoringCase(responseHeaders, "authorization");
                    }
                    // Only the first value of a repeated header is used; a missing header or an
                    // empty list gives null.
                    String authorization = authorizationList != null ? (String) CollectionsKt.firstOrNull(authorizationList) : null;

                    List refreshAuthorizationList = (List) responseHeaders.get("refresh-authorization");
                    if (refreshAuthorizationList == null) {
                        refreshAuthorizationList = (List) responseHeaders.get("Refresh-Authorization");
                    }
                    if (refreshAuthorizationList == null) {
                        refreshAuthorizationList = headerIgnoringCase(responseHeaders, "refresh-authorization");
                    }
                    String refreshAuthorization = refreshAuthorizationList != null ? (String) CollectionsKt.firstOrNull(refreshAuthorizationList) : null;
                    // Checks run in the order web URL, authorization, refresh authorization, and
                    // each one fails with code "-1". Blank means empty or whitespace only.
                    if (rPlusUrl != null && !StringsKt.isBlank(rPlusUrl)) {
                        if (authorization != null && !StringsKt.isBlank(authorization)) {
                            if (refreshAuthorization == null || StringsKt.isBlank(refreshAuthorization)) {
                                return new NetworkResult(null, new RPlusError("-1", "Refresh-Authorization not valid."));
                            } else {
                                // configs may be null here and is kept as is in the result.
                                LoginResult loginResult = new LoginResult(rPlusUrl, configs, authorization, refreshAuthorization);
                                return new NetworkResult(loginResult, null);
                            }
                        } else {
                            return new NetworkResult(null, new RPlusError("-1", "Authorization not valid."));
                        }
                    } else {
                        return new NetworkResult(null, new RPlusError("-1", "WebUrl not valid."));
                    }
                } else {
                    return new NetworkResult(null, new RPlusError("40000", responseBody));
                }
            } else {
                return new NetworkResult(null, new RPlusError(String.valueOf(responsePayload.code), responsePayload.message));
            }
        } catch (Exception e) {
            // Network, parsing and cast failures all land here with code "-1"; the message is the
            // exception's own and may be null.
            return new NetworkResult(null, new RPlusError("-1", e.getMessage()));
        }

    }

    // The values of the first header whose name equals name in any case, or null.
    private static List headerIgnoringCase(Map<?, ?> headers, String name) {
        // Returns the first match in the map's iteration order; keys that are not Strings,
        // including a null key, are skipped.
        for (Map.Entry<?, ?> entry : headers.entrySet()) {
            if (entry.getKey() instanceof String && name.equalsIgnoreCase((String) entry.getKey())) {
                return (List) entry.getValue();
            }
        }
        return null;
    }

}
