/*
 * Stand-in backend (tests and local runs only): the KPI log host, the Flutter setting pages' data
 * and the voice bill, as FCM/NotificationHandler, kpilog/KpiLogSender,
 * Fragment/Setting/ServiceSettingFragment and kotlin/VoiceTalkFragment call them:
 *   API/CloudMessageControl         action_id APPLOG0103 (no type): KPI rows (Base64 JSON "log-type:kpi_1") kept in
 *                                   system.kpi_logs, answered {"header":{"ret_code":"0"}}; the path's typed calls
 *                                   (CI0084, CI0085, ...) go to their own handlers
 *   CI0116                          the internet set-up service of the account (internet_setup: svc_item, svc_status)
 *   CI0035                          the mobile data usage service (行動數據使用設定) of the account: status Y when its
 *                                   cellular_usage is Y, else N
 *   cs/public/storeTicket/enterPage.htm
 *                                   the store ticket page (F0040 Entrance): the store's query, and the number that NBR
 *                                   names (AES/CBC, zero IV, with F0040's x-api-key, as NotificationHandler sends it)
 *   CustomerInfo LIST / DETAIL      the voice bill: the account's bills, and the text read aloud for one bill
 *   CI0121                          the mobile-payment (TwmPay) service's pages (system.twm_pay_pages) for every
 *                                   number, and the account's registration (twm_pay), as BillingConfig reads them;
 *                                   "registered":false without one
 *   CI0123                          the travel insurance offer of a policy type (system.travel_policies) for a
 *                                   country: landingUrl carries the country code; an unknown type is an error
 *   eve/api/eligible                the event's eligibility check (F0038 WhiteListURL): header x-api-key and
 *                                   data = AES(F0038 Data key, {"sub_id"}); {"result":"true"} for a known,
 *                                   active subscriber, else "false"
 *   eve/...                         the event's pages (F0038 Entrance)
 */
package stub.backend.endpoints;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stub.backend.AesPayload;
import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

public final class PushKpiEndpoints implements Endpoints {
    @Override
    public void register(Routes routes, Store store) {
        routes.on("/cs/API/CloudMessageControl", "", this::cloudMessage);
        routes.op("CI0116", this::internetSetup);
        routes.op("CI0035", this::cellularUsage);
        routes.on("/cs/public/storeTicket/enterPage.htm", this::storeTicketPage);
        routes.on("/cs/API/CustomerInfo", "LIST", this::voiceBills);
        routes.on("/cs/API/CustomerInfo", "DETAIL", this::voiceBill);
        routes.op("CI0121", this::mobilePayment);
        routes.op("CI0123", this::travelPolicy);
        routes.on("/eve/api/eligible", this::eventEligible);
        routes.under("/eve", call -> Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>活動</title>"
                + "</head><body><h1>" + call.path() + "</h1></body></html>"));
    }

    /** The log host: APPLOG0103. */
    Reply cloudMessage(Call call) {
        if (!"APPLOG0103".equals(call.param("action_id"))) {
            return Reply.fail("1", "unknown action_id " + call.param("action_id"), "");
        }
        String json = new String(Base64.getDecoder().decode(call.param("message", "").trim().replace(' ', '+')),
                StandardCharsets.UTF_8);
        JsonArray rows = JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("log-type:kpi_1");
        JsonArray logs = list(call.store().system(), "kpi_logs");
        for (JsonElement row : rows) {
            logs.add(row);
        }
        call.store().changed();
        JsonObject header = new JsonObject();
        header.addProperty("ret_code", "0");
        header.addProperty("retMsg", "received " + rows.size());
        JsonObject body = new JsonObject();
        body.add("header", header);
        return Reply.json(body);
    }

    /** CI0116: the account's internet set-up service. */
    Reply internetSetup(Call call) {
        JsonObject setup = call.account().getAsJsonObject("internet_setup");
        if (setup == null) {
            return Reply.fail("1", "查無上網功能設定", "查無上網功能設定");
        }
        return Reply.ok(setup.deepCopy());
    }

    /** CI0035: whether the account has the mobile data usage service. */
    Reply cellularUsage(Call call) {
        JsonObject account = call.account();
        return Reply.ok().put("status", "Y".equals(Store.field(account, "cellular_usage")) ? "Y" : "N");
    }

    /** The store ticket page: the store the link named and the number NBR carries, encrypted with F0040's key. */
    Reply storeTicketPage(Call call) {
        JsonObject info = call.store().parameter("F0040").getAsJsonArray("cs_info").get(0).getAsJsonObject();
        String who = "<p>請輸入門號後取號。</p>";
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                    Base64.getDecoder().decode(info.get("x-api-key").getAsString()), "AES"), new javax.crypto.spec.IvParameterSpec(new byte[16]));
            String msisdn = new String(cipher.doFinal(Base64.getDecoder().decode(call.param("NBR", "").replace(' ', '+'))), StandardCharsets.UTF_8);
            JsonObject account = call.store().account(msisdn);
            who = account == null ? who : "<p>門號：" + Store.field(account, "msisdn") + "</p><p>" + Store.field(account, "name") + " 您好，請按取號。</p>";
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            // no NBR, or not this key's: the page asks for the number
        }
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>門市取號</title></head><body><h1>門市取號</h1>"
                + "<p>門市：" + call.param("storeId", "").replace("<", "&lt;") + "</p>" + who + "<button>取號</button></body></html>");
    }

    /** CI0121: the service's pages, and the account's mobile-payment registration. */
    Reply mobilePayment(Call call) {
        JsonObject pay = call.account().getAsJsonObject("twm_pay");
        Reply reply = Reply.ok(call.store().system().getAsJsonObject("twm_pay_pages"));
        return pay == null ? reply.put("registered", "false") : reply.putAll(pay);
    }

    /** CI0123: the travel insurance offer of policyType, for countryCode. */
    Reply travelPolicy(Call call) {
        call.account();
        JsonObject policies = call.store().system().getAsJsonObject("travel_policies");
        JsonObject policy = policies == null ? null : policies.getAsJsonObject(call.param("policyType", ""));
        if (policy == null) {
            return Reply.fail("1", "查無保險方案", "查無此保險方案");
        }
        Reply reply = Reply.ok(policy.deepCopy());
        return reply.put("landingUrl", policy.get("landingUrl").getAsString() + "?countryCode=" + call.param("countryCode", ""));
    }

    /** LIST: the bills of the account, as the voice bill lists them. */
    Reply voiceBills(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : bills(call.account())) {
            JsonObject bill = e.getAsJsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("issue_date", bill.get("issue_date").getAsString());
            info.addProperty("bill_no", bill.get("bill_no").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("title", bill.get("period").getAsString() + " 帳單");
            item.add("billing_info", info);
            list.add(item);
        }
        return Reply.ok().put("billing_list", list);
    }

    /** DETAIL: the text read aloud for one bill (bill_no + issue_date). */
    Reply voiceBill(Call call) {
        for (JsonElement e : bills(call.account())) {
            JsonObject bill = e.getAsJsonObject();
            if (bill.get("bill_no").getAsString().equals(call.param("bill_no"))
                    && bill.get("issue_date").getAsString().equals(call.param("issue_date"))) {
                String text = bill.get("period").getAsString() + " 帳單金額 " + bill.get("amount").getAsString()
                        + " 元，繳費期限 " + bill.get("due_date").getAsString() + "，"
                        + (bill.get("paid").getAsBoolean() ? "已繳費。" : "尚未繳費。");
                return Reply.ok().put("po_streams", text);
            }
        }
        return Reply.fail("1", "查無帳單", "查無此期帳單");
    }

    /** The event's eligibility check, as the F0038 setting names it. */
    Reply eventEligible(Call call) {
        JsonObject info = call.store().parameter("F0038").getAsJsonArray("cs_info").get(0).getAsJsonObject();
        if (!info.get("x-api-key").getAsString().equals(call.header("x-api-key"))) {
            return Reply.text(403, "{\"message\":\"Forbidden\"}");
        }
        String subId = JsonParser.parseString(AesPayload.decrypt(info.get("Data").getAsString(), call.param("data", "")))
                .getAsJsonObject().get("sub_id").getAsString();
        JsonObject account = call.store().accountWith("subscr_id", subId);
        JsonObject result = new JsonObject();
        result.addProperty("result", String.valueOf(account != null && "ACTV".equals(account.get("status").getAsString())));
        return Reply.json(result);
    }

    private static JsonArray bills(JsonObject account) {
        JsonArray bills = account.getAsJsonArray("bills");
        return bills == null ? new JsonArray() : bills;
    }

    private static JsonArray list(JsonObject owner, String name) {
        JsonArray list = owner.getAsJsonArray(name);
        if (list == null) {
            list = new JsonArray();
            owner.add(name, list);
        }
        return list;
    }
}
