/*
 * Stand-in backend (tests and local runs only): one HTTP reply.
 *
 * The customer-service servers answer {"cs_app":{"ret_code":"0", ...fields}}; "0" is success, other
 * codes carry errMsg/errMsgDesc, and 98 is the session error the app answers with a new login
 * (util.ApiClient sends 97/98/99 to its dialog flow; AccountAlertController.reLoginWithNext for 98).
 */
package stub.backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class Reply {
    /** ret_code of a missing, unknown, expired or logged-out token. */
    public static final String SESSION_EXPIRED = "98";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    final int status;
    final String contentType;
    final Map<String, String> headers = new LinkedHashMap<>();
    private final JsonObject csApp;
    private final byte[] raw;

    private Reply(int status, String contentType, JsonObject csApp, byte[] raw) {
        this.status = status;
        this.contentType = contentType;
        this.csApp = csApp;
        this.raw = raw;
    }

    /** {"cs_app":{"ret_code":"0"}}; add fields with put(). */
    public static Reply ok() {
        JsonObject app = new JsonObject();
        app.addProperty("ret_code", "0");
        return new Reply(200, "application/json; charset=utf-8", app, null);
    }

    /** ok() with every member of fields copied into cs_app. */
    public static Reply ok(JsonObject fields) {
        return ok().putAll(fields);
    }

    /** A business error: HTTP 200 with a ret_code other than "0". */
    public static Reply fail(String retCode, String errMsg, String errMsgDesc) {
        JsonObject app = new JsonObject();
        app.addProperty("ret_code", retCode);
        app.addProperty("errMsg", errMsg == null ? "" : errMsg);
        app.addProperty("errMsgDesc", errMsgDesc == null ? "" : errMsgDesc);
        return new Reply(200, "application/json; charset=utf-8", app, null);
    }

    public static Reply sessionExpired() {
        return fail(SESSION_EXPIRED, "登入逾時，請重新登入", "您的登入已逾時或已登出，請重新登入。");
    }

    /** ok() whose "data" is the AES payload of the given JSON (what the encrypting request builders read). */
    public static Reply encrypted(JsonElement data) {
        return ok().put("data", AesPayload.encryptPayload(GSON.toJson(data)));
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html; charset=utf-8", null, html.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", null, text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, null, body);
    }

    /** A plain JSON body, not wrapped in cs_app (for the few calls whose parsers read the root). */
    public static Reply json(JsonElement body) {
        return new Reply(200, "application/json; charset=utf-8", null, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply redirect(String location) {
        Reply reply = new Reply(302, "text/plain; charset=utf-8", null, new byte[0]);
        reply.headers.put("Location", location);
        return reply;
    }

    /** HTTP 404 with a cs_app body naming the request that nothing serves. */
    static Reply notFound(String what) {
        JsonObject app = new JsonObject();
        app.addProperty("ret_code", "404");
        app.addProperty("errMsg", "stand-in backend: no handler for " + what);
        app.addProperty("errMsgDesc", "");
        return new Reply(404, "application/json; charset=utf-8", app, null);
    }

    static Reply serverError(Throwable t) {
        JsonObject app = new JsonObject();
        app.addProperty("ret_code", "999");
        app.addProperty("errMsg", "系統忙碌中，請稍後再試");
        app.addProperty("errMsgDesc", String.valueOf(t));
        return new Reply(500, "application/json; charset=utf-8", app, null);
    }

    public Reply put(String name, String value) {
        csApp().addProperty(name, value);
        return this;
    }

    public Reply put(String name, Number value) {
        csApp().addProperty(name, value);
        return this;
    }

    public Reply put(String name, JsonElement value) {
        csApp().add(name, value);
        return this;
    }

    public Reply putAll(JsonObject fields) {
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            csApp().add(e.getKey(), e.getValue().deepCopy());
        }
        return this;
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** The cs_app object of a JSON reply (null for HTML, text and redirects). */
    public JsonObject csAppOrNull() {
        return csApp;
    }

    public String retCode() {
        return csApp == null ? null : csApp.get("ret_code").getAsString();
    }

    byte[] body() {
        if (raw != null) {
            return raw;
        }
        JsonObject root = new JsonObject();
        root.add("cs_app", csApp);
        return GSON.toJson(root).getBytes(StandardCharsets.UTF_8);
    }

    private JsonObject csApp() {
        if (csApp == null) {
            throw new IllegalStateException("not a cs_app reply");
        }
        return csApp;
    }

    /** Helpers for building reply fields. */
    public static JsonArray array(JsonElement... items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    public static JsonPrimitive str(String value) {
        return new JsonPrimitive(value == null ? "" : value);
    }

    /** Thrown by handlers (e.g. Call.account()) to end the call with this reply. */
    public static final class Abort extends RuntimeException {
        final Reply reply;

        public Abort(Reply reply) {
            super(reply.retCode() == null ? "abort" : "ret_code " + reply.retCode(), null, false, false);
            this.reply = reply;
        }
    }
}
