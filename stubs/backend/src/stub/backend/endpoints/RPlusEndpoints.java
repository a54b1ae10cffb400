/*
 * Stand-in backend (tests and local runs only): the loyalty (R+) server the embedded SDK com.brirevio.rplus
 * logs in to, as its login/LoginService, utils/AesCipher and utils/TokenUtils speak it:
 *   POST opco/login   body {"client_id"}; header Authorization = Base64(AES/CBC/PKCS5(JSON {client_id,
 *                     user_auth, epoch})) with the client's 32-character key (key = characters 8-16 + 24-32,
 *                     IV = characters 0-8 + 16-24). The client must be one of system.rplus.clients, the
 *                     user_auth a live session token of the store. Success: {"code":0, "data":{"webUrl",
 *                     "configs"}} with the response headers authorization / refresh-authorization, two JWTs
 *                     whose payload (standard Base64, which the SDK decodes) carries exp in seconds.
 *                     A header that does not open with the client's key: HTTP 401; an unknown user_auth:
 *                     code 40101.
 *   rplus/...         the loyalty pages the SDK loads into its WebView (placeholder pages)
 *   cs/API/RPlus      the app's own server side (rplus.domain.RPlusRepositoryImpl.getAuthToken): for the
 *                     caller's session, a fresh session token of the same account as authToken, which is the
 *                     user_auth the app hands to the SDK (and opco/login then accepts)
 * The entry switch of the app (cs_code F0051) is a parameter of accounts.json (api/Parameter).
 * Everything else is read from store.system().rplus: clients (id -> key), web_url, configs, token_ttl and
 * refresh_ttl (seconds), max_clock_skew (seconds the epoch may differ from the server clock).
 */
package stub.backend.endpoints;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

public final class RPlusEndpoints implements Endpoints {
    @Override
    public void register(Routes routes, Store store) {
        routes.on("/opco/login", this::login);
        routes.on("/cs/API/RPlus", this::authToken);
        routes.under("/rplus", call -> Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>R+ "
                + call.path().substring(call.path().lastIndexOf('/') + 1) + "</title></head><body><h1>"
                + call.path() + "</h1></body></html>"));
    }

    /** opco/login: checks the client, its encrypted Authorization and the user's session, answers two JWTs. */
    Reply login(Call call) {
        if (!"POST".equals(call.method())) {
            return Reply.text(405, "POST only");
        }
        JsonObject rplus = call.store().system().getAsJsonObject("rplus");
        String clientId;
        try {
            clientId = call.bodyJson().getAsJsonObject().get("client_id").getAsString();
        } catch (RuntimeException e) {
            return Reply.text(400, "client_id is required");
        }
        JsonObject client = rplus.getAsJsonObject("clients").getAsJsonObject(clientId);
        String authorization = call.header("Authorization");
        if (client == null || authorization == null) {
            return Reply.text(401, "unknown client or no Authorization");
        }
        String clientKey = client.get("key").getAsString();
        JsonObject auth;
        try {
            auth = JsonParser.parseString(decrypt(authorization, clientKey)).getAsJsonObject();
        } catch (Exception e) {
            return Reply.text(401, "Authorization does not open with the client's key");
        }
        long now = System.currentTimeMillis() / 1000;
        long skew = rplus.has("max_clock_skew") ? rplus.get("max_clock_skew").getAsLong() : 300L;
        if (!auth.has("client_id") || !clientId.equals(auth.get("client_id").getAsString())
                || !auth.has("epoch") || Math.abs(now - auth.get("epoch").getAsLong()) > skew) {
            return Reply.text(401, "Authorization not valid for this client or out of date");
        }
        JsonObject account = call.store().accountByToken(auth.has("user_auth") ? auth.get("user_auth").getAsString() : null);
        if (account == null) {
            JsonObject body = new JsonObject();
            body.addProperty("code", 40101);
            body.addProperty("message", "user_auth not valid");
            body.addProperty("timestamp", now);
            return Reply.json(body);
        }

        String user = account.has("uid") ? account.get("uid").getAsString() : account.get("msisdn").getAsString();
        JsonObject data = new JsonObject();
        data.add("webUrl", LaunchEndpoints.expand(rplus.get("web_url"), call));
        data.add("configs", rplus.has("configs") ? LaunchEndpoints.expand(rplus.get("configs"), call) : new JsonObject());
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", "success");
        body.add("data", data);
        body.addProperty("timestamp", now);
        return Reply.json(body)
                .header("authorization", jwt(clientId, user, "access", now, now + rplus.get("token_ttl").getAsLong(), clientKey))
                .header("refresh-authorization", jwt(clientId, user, "refresh", now, now + rplus.get("refresh_ttl").getAsLong(), clientKey));
    }

    /** cs/API/RPlus: a user_auth token for the loyalty SDK, bound to the caller's account. */
    Reply authToken(Call call) {
        JsonObject account = call.account();
        String msisdn = account.get("msisdn").getAsString();
        long ttl = call.store().system().getAsJsonObject("rplus").get("token_ttl").getAsLong();
        return Reply.ok()
                .put("authToken", call.store().issueToken(msisdn))
                .put("expireTime", String.valueOf(System.currentTimeMillis() / 1000 + ttl))
                .put("subscrid", account.has("subscr_id") ? account.get("subscr_id").getAsString() : "")
                .put("api_type", call.param("type", ""));
    }

    /** The SDK's AesCipher in reverse: Base64, then AES/CBC/PKCS5 with the key and IV cut from the client key. */
    static String decrypt(String base64, String clientKey) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec((clientKey.substring(8, 16) + clientKey.substring(24, 32)).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec((clientKey.substring(0, 8) + clientKey.substring(16, 24)).getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
    }

    /** A JWT signed HS256 with the client key; its parts in standard Base64 (no padding), as TokenUtils reads them. */
    static String jwt(String clientId, String subject, String use, long issued, long expires, String clientKey) {
        Base64.Encoder encoder = Base64.getEncoder().withoutPadding();
        JsonObject header = new JsonObject();
        header.addProperty("alg", "HS256");
        header.addProperty("typ", "JWT");
        JsonObject payload = new JsonObject();
        payload.addProperty("iss", "rplus-stand-in");
        payload.addProperty("aud", clientId);
        payload.addProperty("sub", subject);
        payload.addProperty("use", use);
        payload.addProperty("iat", issued);
        payload.addProperty("exp", expires);
        String signed = encoder.encodeToString(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(clientKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return signed + "." + encoder.encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
