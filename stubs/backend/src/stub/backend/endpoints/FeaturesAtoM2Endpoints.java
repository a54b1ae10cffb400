/*
 * Stand-in backend (tests and local runs only): the rest of the feature screens of Fragment/ A to M (Fragment/ FamilyPlan,
 * JointNameCard, My_Charges, customerservice), as their code calls them. Everything is computed from the store
 * and kept there (data/p6d.json gives the starting values; the family group itself, FP0001-FP0004 and the card's
 * CP0001/4/5/7 are FeaturesAtoMEndpoints'):
 *   FP0005                      the papers a relation needs (option: one-key objects, whose paper -> code), from
 *                               p6d.family_papers by the relation's name
 *   FP0006 (multipart POST)     a join application with the photos of those papers: the group (group_id) of the
 *                               leader (header_phone, Base64), the relation, at least one photo; kept on the
 *                               account as family_application (status 審核中), which FP0001 then reports
 *   FP0007                      the leader changes the group password (new_check_key, six letters or digits)
 *   FP0008                      the leader disbands a group nobody else is in
 *   FP0009                      a member leaves the group (taken out of the leader's members)
 *   CP0002                      the co-branded card's application page (open_url: p6d.card_apply_url, the bank's
 *                               page); a card holder is refused
 *   CP0003 / CP0009             the account's card applications (apply_status_info, from card_applications) and
 *                               its digital-account applications (from card_digital_applications; emptyMsg)
 *   RP0022 V4G/V5G/D4G/D5G      the voice and data packages of a VD plan (p6d.vd_packages), asked by My rates
 *                               (FeaturesNtoZEndpoints' RP0022 handler hands these query types here)
 *   SG0001                      the customer mailbox's options (voice, internet, time, site; p6d.mailbox_options)
 *   api/GetSubIdHtype           the network of a number (msisdn, Base64): 4G or 5G by its plan; unknown: refused
 *   SG0002 / SG0003             a voice / internet fault report; with sel_item other than Y (or none, SG0002) the
 *                               picture code (security_key/security_code of api/IMGInfo) must match (ret_code 1);
 *                               kept in system.mailbox_reports
 *   speedTest/speedTest.html    the speed-test page: it times a download from here and goes to the app's marker
 *                               address (api/suggestionWebView?upload=..&dawnload=..)
 */
package stub.backend.endpoints;

import java.nio.charset.StandardCharsets;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

import static stub.backend.Store.field;

public final class FeaturesAtoM2Endpoints implements Endpoints {

    @Override
    public void register(Routes routes, Store store) {
        routes.op("FP0005", this::familyPapers);
        routes.op("FP0006", this::familyApply);
        routes.op("FP0007", this::familyPassword);
        routes.op("FP0008", this::familyDisband);
        routes.op("FP0009", this::familyLeave);
        routes.op("CP0002", this::cardApplyPage);
        routes.op("CP0003", call -> Reply.ok().put("show_msisdn", field(call.account(), "msisdn", ""))
                .put("reminder", field(p6d(call), "card_reminder", ""))
                .put("apply_status_info", list(call.account(), "card_applications")));
        routes.op("CP0009", call -> Reply.ok().put("cust_Id", field(call.account(), "cust_id", ""))
                .put("reminder", field(p6d(call), "card_reminder", ""))
                .put("emptyMsg", field(p6d(call), "card_digital_empty", ""))
                .put("apply_status_info", list(call.account(), "card_digital_applications")));
        routes.op("SG0001", call -> Reply.ok(p6d(call).getAsJsonObject("mailbox_options").deepCopy()));
        routes.on("/cs/api/GetSubIdHtype", this::networkOf);
        routes.op("SG0002", this::faultReport);
        routes.op("SG0003", this::faultReport);
        routes.on("/speedTest/speedTest.html", call -> Reply.html(SPEED_TEST_PAGE));
        routes.on("/speedTest/blob", call -> Reply.bytes("application/octet-stream", new byte[1 << 20]));
    }

    /** FP0005: the papers the relation needs, one photo item each. */
    Reply familyPapers(Call call) {
        call.account();
        JsonElement papers = p6d(call).getAsJsonObject("family_papers").get(call.param("relation", ""));
        if (papers == null) {
            return Reply.fail("1", "查無此親屬關係", "查無此親屬關係，請重新選擇。");
        }
        return Reply.ok().put("option", papers.deepCopy());
    }

    /** FP0006: a join application to the leader's group, with its photos. */
    Reply familyApply(Call call) {
        JsonObject account = call.account();
        String leader = call.base64Param("header_phone");
        JsonObject group = ownGroup(call.store().account(leader));
        if (group == null || !field(group, "grp_id", "").equals(call.param("group_id", ""))) {
            return Reply.fail("1", "查無此群組", "查無此群組，請確認群組門號。");
        }
        if (p6d(call).getAsJsonObject("family_papers").get(call.param("relation", "")) == null) {
            return Reply.fail("1", "查無此親屬關係", "查無此親屬關係，請重新選擇。");
        }
        int photos = photoCount(call);
        if (photos == 0) {
            return Reply.fail("1", "未收到證件照片", "請上傳證件照片。");
        }
        JsonObject application = new JsonObject();
        application.addProperty("group_id", field(group, "grp_id", ""));
        application.addProperty("header_phone", leader);
        application.addProperty("relation", call.param("relation", ""));
        application.addProperty("photos", photos);
        application.addProperty("verify_date", today());
        application.addProperty("status", "審核中");
        account.add("family_application", application);
        call.store().changed();
        return Reply.ok().put("copywriting", "您的加入申請已送出，審核結果將以簡訊通知。");
    }

    /** FP0007: the leader's new group password. */
    Reply familyPassword(Call call) {
        JsonObject group = ledGroup(call);
        String password = call.param("new_check_key", "");
        if (!password.matches("[0-9A-Za-z]{6}")) {
            return Reply.fail("1", "群組密碼須為6碼英數字", "群組密碼須為6碼英數字");
        }
        group.addProperty("password", password);
        call.store().changed();
        return Reply.ok().put("copywriting", "群組密碼已變更，請將新密碼告知家人。");
    }

    /** FP0008: the leader disbands a group nobody else has joined. */
    Reply familyDisband(Call call) {
        JsonObject group = ledGroup(call);
        if (group.getAsJsonArray("members").size() > 1) {
            return Reply.fail("1", "群組內尚有成員", "群組內尚有成員，無法解散群組。");
        }
        call.account().remove("family_group");
        call.store().changed();
        return Reply.ok().put("copywriting", "群組已解散。");
    }

    /** FP0009: a member leaves the group. */
    Reply familyLeave(Call call) {
        String msisdn = field(call.account(), "msisdn", "");
        JsonObject group = memberGroup(call.store(), msisdn);
        if (group == null || !field(group, "grp_id", "").equals(call.param("group_id", ""))) {
            return Reply.fail("1", "您不是此群組成員", "您不是此群組成員。");
        }
        JsonArray members = group.getAsJsonArray("members");
        for (int i = members.size() - 1; i >= 0; i--) {
            if (msisdn.equals(field(members.get(i).getAsJsonObject(), "msisdn", ""))) {
                members.remove(i);
            }
        }
        call.store().changed();
        return Reply.ok().put("copywriting", "您已退出群組，優惠將於下期帳單停止。");
    }

    /** The group an account leads, or null. */
    static JsonObject ownGroup(JsonObject account) {
        return account != null && account.has("family_group") && account.get("family_group").isJsonObject()
                ? account.getAsJsonObject("family_group") : null;
    }

    /** The group an account was taken into (it is one of another account's group members), or null. */
    static JsonObject memberGroup(Store store, String msisdn) {
        for (JsonObject other : store.accounts()) {
            JsonObject group = ownGroup(other);
            if (group != null && !msisdn.equals(field(group, "head_msisdn", ""))) {
                for (JsonElement m : group.getAsJsonArray("members")) {
                    if (msisdn.equals(field(m.getAsJsonObject(), "msisdn", ""))) {
                        return group;
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject ledGroup(Call call) {
        JsonObject group = ownGroup(call.account());
        if (group == null || !field(group, "grp_id", "").equals(call.param("group_id", ""))) {
            throw Call.abort(Reply.fail("1", "您不是此群組的家長", "您不是此群組的家長。"));
        }
        return group;
    }

    /** The file parts of a multipart body (ApiClient.postMultipart writes a filename for each). */
    private static int photoCount(Call call) {
        String body = new String(call.body(), StandardCharsets.ISO_8859_1);
        int count = 0;
        for (int at = body.indexOf("filename="); at >= 0; at = body.indexOf("filename=", at + 1)) {
            count++;
        }
        return count;
    }

    /** CP0002: the bank's application page, for an account that holds no card yet. */
    Reply cardApplyPage(Call call) {
        JsonObject account = call.account();
        if (account.has("cobranded_card") && account.get("cobranded_card").isJsonObject()) {
            return Reply.fail("1", "您已持有聯名卡", "您已持有聯名卡，無須再次申辦。");
        }
        return Reply.ok().put("open_url", field(p6d(call), "card_apply_url", ""));
    }

    /**
     * RP0022 for a VD plan's packages: voice (V4G/V5G) or data (D4G/D5G), by package code. FeaturesNtoZEndpoints'
     * RP0022 handler hands these query types here.
     */
    static Reply vdPackages(Call call) {
        call.account();
        String type = call.param("query_type", "");
        String code = call.param("query_pkg_code", "");
        JsonArray found = new JsonArray();
        for (JsonElement e : p6d(call).getAsJsonArray("vd_packages")) {
            JsonObject pkg = e.getAsJsonObject();
            if (type.equals(field(pkg, "query_type", "")) && code.equals(field(pkg.getAsJsonObject("cs_desc"), "package_code", ""))) {
                JsonObject item = new JsonObject();
                item.addProperty("pkg_code", code);
                item.add("cs_desc", pkg.get("cs_desc").deepCopy());
                found.add(item);
            }
        }
        return Reply.ok().put("new_pkg_desc", found);
    }

    /** api/GetSubIdHtype: the network of one of our numbers, by its plan. */
    Reply networkOf(Call call) {
        JsonObject account = call.store().account(call.base64Param("msisdn"));
        if (account == null || !account.has("plan") || !account.get("plan").isJsonObject()) {
            return Reply.fail("1", "查無此門號", "");
        }
        return Reply.ok().put("htype", field(account.getAsJsonObject("plan"), "code", "").startsWith("5G") ? "5G" : "4G");
    }

    /** SG0002 / SG0003: a fault report, kept when its picture code (if it needs one) is right. */
    Reply faultReport(Call call) {
        boolean internet = "SG0003".equals(call.op());
        if (!internet || !"Y".equals(call.param("sel_item", ""))) {
            JsonObject codes = call.store().system().getAsJsonObject("p6b_captcha");
            String key = call.param("security_key", "");
            boolean ok = codes != null && codes.has(key) && codes.get(key).getAsString().equals(call.param("security_code", ""));
            if (codes != null) {
                codes.remove(key);
            }
            if (!ok) {
                return Reply.fail("1", "驗證碼錯誤", "").put("copywriting", "驗證碼錯誤，請重新輸入。");
            }
        }
        JsonObject report = new JsonObject();
        report.addProperty("type", internet ? "internet" : "voice");
        for (String name : new String[] {"fail_type", "event_time", "location", "others_des", "contact_time",
                "upload", "download", "others_reason", "phone_model"}) {
            report.addProperty(name, call.param(name, ""));
        }
        for (String name : new String[] {"cust_name", "mobile_no", "event_city", "event_town", "event_loc",
                "contact_tel", "contact_email"}) {
            report.addProperty(name, call.base64Param(name) == null ? "" : call.base64Param(name));
        }
        report.addProperty("date", today());
        if (!call.store().system().has("mailbox_reports")) {
            call.store().system().add("mailbox_reports", new JsonArray());
        }
        call.store().system().getAsJsonArray("mailbox_reports").add(report);
        call.store().changed();
        return Reply.ok().put("copywriting", "感謝您的反應，我們將盡快與您聯繫。");
    }

    private static final String SPEED_TEST_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<title>網路測速</title></head><body><p id=\"s\">測速中…</p><script>"
            + "var t0=Date.now();fetch('/speedTest/blob',{cache:'no-store'}).then(function(r){return r.arrayBuffer();})"
            + ".then(function(b){var s=Math.max((Date.now()-t0)/1000,0.001);var down=(b.byteLength*8/s/1e6).toFixed(2);"
            + "var t1=Date.now();return fetch('/speedTest/blob',{method:'POST',body:new Uint8Array(262144)}).then(function(){"
            + "var up=(262144*8/Math.max((Date.now()-t1)/1000,0.001)/1e6).toFixed(2);"
            + "location.href='/cs/api/suggestionWebView?upload='+up+'&dawnload='+down;});})"
            + ".catch(function(){location.href='/cs/api/suggestionWebView?upload=&dawnload=';});"
            + "</script></body></html>";

    private static JsonArray list(JsonObject account, String name) {
        return account.has(name) && account.get(name).isJsonArray() ? account.getAsJsonArray(name).deepCopy() : new JsonArray();
    }

    private static String today() {
        return new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.ROOT).format(new java.util.Date());
    }

    private static JsonObject p6d(Call call) {
        return call.store().system().getAsJsonObject("p6d");
    }
}
