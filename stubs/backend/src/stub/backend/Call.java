/*
 * Stand-in backend (tests and local runs only): one request as a handler sees it.
 *
 * Parameters are the query string plus, for form posts, the form body (the app sends GET with query
 * parameters for nearly everything; CSPayManager posts an AES payload as the body). account() resolves the
 * "token" parameter and ends the call with the session error (ret_code 98) when it names no live session.
 */
package stub.backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class Call {
    private final String method;
    private final String path;
    private final String host;
    private final Map<String, String> params;
    private final Map<String, List<String>> every = new LinkedHashMap<>();
    private final Map<String, List<String>> headers;
    private final byte[] body;
    private final Store store;

    Call(String method, String path, String rawQuery, Map<String, List<String>> headers, byte[] body, String host, Store store) {
        this.method = method;
        this.path = path;
        this.host = host;
        this.headers = headers;
        this.body = body;
        this.store = store;
        Map<String, String> all = new LinkedHashMap<>();
        parseForm(rawQuery, all, every);
        String contentType = header("Content-Type");
        if (contentType != null && contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), all, every);
        }
        this.params = Collections.unmodifiableMap(all);
    }

    public String method() {
        return method;
    }

    /** The request path, e.g. "/cs/api/getApVer". */
    public String path() {
        return path;
    }

    /** "https://" + the Host the app called (e.g. "https://127.0.0.1:8443"), for links back to this server. */
    public String baseUrl() {
        return "https://" + host;
    }

    public Store store() {
        return store;
    }

    /** A query (or form) parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null ? fallback : value;
    }

    public Map<String, String> params() {
        return params;
    }

    /** Every value of a parameter, in the order sent (a=1&a=2 gives both; param and params keep the last). */
    public List<String> params(String name) {
        return every.getOrDefault(name, Collections.emptyList());
    }

    /**
     * The operation code: the "type" parameter (LG0017, CI0007, ...), else "cs_code" (F9900, ...), else, for a
     * JSON body, its "type" or "header"."type" (SB0003 posts {"header":{"type":...},...}).
     */
    public String op() {
        String type = params.get("type");
        if (type != null && !type.isEmpty()) {
            return type.trim();
        }
        String csCode = params.get("cs_code");
        return csCode == null || csCode.isEmpty() ? bodyOp() : csCode.trim();
    }

    private String bodyOp() {
        String contentType = header("Content-Type");
        if (contentType == null || !contentType.toLowerCase().startsWith("application/json")) {
            return null;
        }
        try {
            JsonElement json = bodyJson();
            JsonObject object = json.isJsonObject() ? json.getAsJsonObject() : null;
            if (object != null && !object.has("type") && object.get("header") instanceof JsonObject) {
                object = object.getAsJsonObject("header");
            }
            JsonElement type = object == null ? null : object.get("type");
            return type != null && type.isJsonPrimitive() && !type.getAsString().isEmpty() ? type.getAsString().trim() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A Base64-encoded parameter (e.g. msisdn of LG0005/LG0018), decoded; tolerant of the encoder's line break. */
    public String base64Param(String name) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            return new String(Base64.getMimeDecoder().decode(value.trim().replace(' ', '+')), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            return value.trim();
        }
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    public byte[] body() {
        return body;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as JSON. */
    public JsonElement bodyJson() {
        return JsonParser.parseString(bodyText());
    }

    /**
     * The body as the app's encrypting request builders send it: the whole body is an AES payload
     * (a JSON string holding one is accepted too), decrypted and parsed as JSON.
     */
    public JsonElement decryptedBody() {
        String text = bodyText().trim();
        if (text.startsWith("\"")) {
            text = JsonParser.parseString(text).getAsString();
        }
        return JsonParser.parseString(AesPayload.decryptPayload(text));
    }

    /** The account of the "token" parameter; ends the call with ret_code 98 if there is none. */
    public JsonObject account() {
        JsonObject account = optionalAccount();
        if (account == null) {
            throw new Reply.Abort(Reply.sessionExpired());
        }
        return account;
    }

    /** The account of the "token" parameter, or null (guest, or a token that is no longer valid). */
    public JsonObject optionalAccount() {
        return store.accountByToken(param("token"));
    }

    /** Ends the call with this reply (for use inside helper methods). */
    public static Reply.Abort abort(Reply reply) {
        return new Reply.Abort(reply);
    }

    private static void parseForm(String text, Map<String, String> into, Map<String, List<String>> every) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name), decode(value));
            every.computeIfAbsent(decode(name), k -> new ArrayList<>()).add(decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    @Override
    public String toString() {
        return method + " " + path + (params.isEmpty() ? "" : " " + params);
    }
}
