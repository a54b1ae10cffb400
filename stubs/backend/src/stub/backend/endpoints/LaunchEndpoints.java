/*
 * Stand-in backend (tests and local runs only): the servers' side of the app's start and launch.
 * Paths and fields as the app's code calls and parses them:
 *   cs/api/Parameter?cs_code=Fxxxx   app gate F9900, full-screen ad F9901, A/B fallback F0033, update texts
 *                                    F0021/F0022, CRM F0015, feature flags (CsStatus/CsStatusModel/TrafficBuyInfo,
 *                                    launch/data, login/data) -> {"parameter":[{cs_code,cs_status,cs_desc,cs_info}]}
 *   cs/api/getApVer                  version check and system message (GetAppVersionResponse)
 *   cs/api/queryCSServerDateTime     server clock (ServerDateTimeResponse)
 *   cs/API/announcement              announcement of the user's kind (main/AnnouncementResponse)
 *   cs/API/ClickRecord type=CR001    acknowledgement of the announcement shown (main/ClickRecordResponse)
 *   cs/api/clickLog                  click tracking (CustomerParam.trackClick)
 *   CM0001                           push token registration (LaunchRepositoryImpl, LoginManager)
 *   cs/images/...                    images named by the store (announcement, ad)
 * Everything is read from store.system() (and the caller's account where a token is sent).
 */
package stub.backend.endpoints;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;
import stub.backend.StubServer;

public final class LaunchEndpoints implements Endpoints {
    /** Served for every image the store names: a plain opaque placeholder of a banner's shape (300x100, one colour). */
    private static final String PNG = "data/placeholder_picture.png";

    /** Click-tracking calls (kept in memory only: logs, not account data). */
    private final List<Map<String, String>> clicks = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void register(Routes routes, Store store) {
        routes.on("/cs/api/Parameter", this::parameter);
        // the cs_code URL constants whose path only the server setting names (csStatusUrl, TRAFFIC_BUY_URL,
        // csQueryUrl, contractUrl) answer the same way
        JsonObject parameters = store.system().getAsJsonObject("parameters");
        if (parameters != null) {
            for (String code : parameters.keySet()) {
                routes.op(code, this::parameter);
            }
        }
        routes.on("/cs/api/getApVer", this::appVersion);
        routes.on("/cs/api/queryCSServerDateTime", this::serverDateTime);
        routes.on("/cs/API/announcement", this::announcement);
        routes.on("/cs/API/ClickRecord", "CR001", this::acknowledgeAnnouncement);
        routes.on("/cs/api/clickLog", this::clickLog);
        routes.op("CM0001", this::registerPushToken);
        routes.under("/cs/images", call -> Reply.bytes("image/png", java.nio.file.Files.readAllBytes(StubServer.backendDir().resolve(PNG))));
    }

    /** Click-tracking calls received so far (url, type, subscrid, ...). */
    public List<Map<String, String>> clicks() {
        synchronized (clicks) {
            return new ArrayList<>(clicks);
        }
    }

    /** api/Parameter: one entry per requested cs_code (comma-separated codes allowed), from system.parameters. */
    Reply parameter(Call call) {
        String codes = call.param("cs_code");
        if (codes == null || codes.isEmpty()) {
            return Reply.fail("1", "參數錯誤", "cs_code is required");
        }
        JsonArray list = new JsonArray();
        for (String raw : codes.split(",")) {
            String code = raw.trim();
            JsonObject configured = call.store().parameter(code);
            JsonObject entry = new JsonObject();
            entry.addProperty("cs_code", code);
            if (configured == null) {
                // a code the servers hold no setting for: the feature is off
                System.err.println("[stub-backend] cs_code " + code + " has no entry in system.parameters; answering cs_status N");
                entry.addProperty("cs_status", "N");
                entry.addProperty("cs_desc", "");
                entry.add("cs_info", new JsonArray());
            } else {
                for (Map.Entry<String, JsonElement> e : configured.entrySet()) {
                    entry.add(e.getKey(), expand(e.getValue(), call));
                }
            }
            list.add(entry);
        }
        return Reply.ok()
                .put("current_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()))
                .put("parameter", list);
    }

    /** api/getApVer: the latest version, its force flag and the dated messages (F0001 = system message). */
    Reply appVersion(Call call) {
        JsonObject version = call.store().system().getAsJsonObject("app_version");
        return Reply.ok((JsonObject) expand(version, call));
    }

    /** api/queryCSServerDateTime: the server clock and the pattern to read it with. */
    Reply serverDateTime(Call call) {
        String format = "yyyy/MM/dd HH:mm:ss";
        return Reply.ok()
                .put("format", format)
                .put("date_time", new SimpleDateFormat(format, Locale.ROOT).format(new Date()));
    }

    /**
     * API/announcement: the first announcement running today for the caller's kind (postpaid, prepaid, or
     * guest without a valid token). CR_flag asks for an acknowledgement until the account has sent CR001.
     */
    Reply announcement(Call call) {
        JsonObject account = call.optionalAccount();
        JsonObject ann = currentAnnouncement(call.store(), account);
        if (ann == null) {
            return Reply.fail("1", "查無公告", "");
        }
        Reply reply = Reply.ok();
        for (String field : new String[]{"prom_id", "prom_name", "frequency", "type", "start_date", "end_date",
                "page", "url", "img", "button_1_txt", "exit_txt"}) {
            reply.put(field, ann.has(field) ? ann.get(field).getAsString() : "");
        }
        boolean acked = account != null && contains(account.getAsJsonArray("acked_announcements"), ann.get("prom_id").getAsString());
        boolean needAck = ann.has("need_ack") && "Y".equals(ann.get("need_ack").getAsString());
        reply.put("CR_flag", needAck && !acked ? "Y" : "N");
        reply.put("subscrid", account == null ? "" : account.get("subscr_id").getAsString());
        if (account != null && account.has("offer_notices")) {
            reply.put("noticeList", account.get("offer_notices").deepCopy()); // My contract's offers about to end
        }
        return reply;
    }

    /** API/ClickRecord CR001: the account acknowledges the announcement it is shown now; later reads show it. */
    Reply acknowledgeAnnouncement(Call call) {
        JsonObject account = call.account();
        JsonObject ann = currentAnnouncement(call.store(), account);
        if (ann == null) {
            return Reply.fail("1", "查無公告", "");
        }
        JsonArray acked = account.getAsJsonArray("acked_announcements");
        if (acked == null) {
            acked = new JsonArray();
            account.add("acked_announcements", acked);
        }
        String id = ann.get("prom_id").getAsString();
        if (!contains(acked, id)) {
            acked.add(id);
            call.store().changed();
        }
        return Reply.ok().put("errMsg", "");
    }

    /** api/clickLog: the app only reads the HTTP status. */
    Reply clickLog(Call call) {
        clicks.add(call.params());
        return Reply.ok();
    }

    /**
     * CM0001: keeps the push token of the signed-in account (guests send an empty token; a token that names
     * no session gets the session error).
     */
    Reply registerPushToken(Call call) {
        String token = call.param("token");
        if (token == null || token.isEmpty() || "no".equals(token)) {
            return Reply.ok();
        }
        JsonObject account = call.account();
        account.addProperty("push_token", call.param("new_token", ""));
        call.store().changed();
        return Reply.ok();
    }

    static JsonObject currentAnnouncement(Store store, JsonObject account) {
        JsonArray list = store.system().getAsJsonArray("announcements");
        if (list == null) {
            return null;
        }
        String kind = account == null ? "guest" : account.get("kind").getAsString();
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.ROOT).format(new Date());
        for (JsonElement e : list) {
            JsonObject ann = e.getAsJsonObject();
            JsonArray audience = ann.getAsJsonArray("audience");
            if (audience != null && !contains(audience, kind)) {
                continue;
            }
            String start = ann.has("start_date") ? ann.get("start_date").getAsString() : "";
            String end = ann.has("end_date") ? ann.get("end_date").getAsString() : "";
            if ((!start.isEmpty() && today.compareTo(start) < 0) || (!end.isEmpty() && today.compareTo(end) > 0)) {
                continue;
            }
            return ann;
        }
        return null;
    }

    static boolean contains(JsonArray array, String value) {
        if (array == null) {
            return false;
        }
        for (JsonElement e : array) {
            if (e.isJsonPrimitive() && value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** A copy of the stored value with "${base}" in its strings replaced by this server's https://host:port. */
    static JsonElement expand(JsonElement value, Call call) {
        if (value == null || value.isJsonNull()) {
            return value;
        }
        if (value.isJsonPrimitive()) {
            JsonPrimitive p = value.getAsJsonPrimitive();
            return p.isString() && p.getAsString().contains("${base}")
                    ? new JsonPrimitive(p.getAsString().replace("${base}", call.baseUrl())) : p;
        }
        if (value.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement e : value.getAsJsonArray()) {
                copy.add(expand(e, call));
            }
            return copy;
        }
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) {
            copy.add(e.getKey(), expand(e.getValue(), call));
        }
        return copy;
    }
}
