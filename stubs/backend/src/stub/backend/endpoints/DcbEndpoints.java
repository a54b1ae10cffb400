/*
 * Stand-in backend (tests and local runs only): carrier billing (DCB), Fragment/DCB's calls.
 * Computed from the account's "dcb" (data/p5.json: status, using, total, used; data/dcb.json: the MP and
 * Apple switches, the password); without one the account has no carrier billing:
 *   SB0005         may the user open a DCB screen (func dashboard / quota / status): status "Y", else "N" and why
 *   setDCBQuota    set the monthly quota to one of getDCB's levels (levelid "L<amount>"), at most 3 times (set_count)
 *   setDCBPwd      set the MP password (4 to 8 digits)
 *   setDCBStatus   turn one payment method (svcType Google / MP / Apple) on (flag Y) or off (flag N)
 *   API/DCB_Auto RECORD  the account's purchases ("transactions", dated days_ago before today) of one method
 *                        (action GOOGLE / APPLE / MP) from begindate to enddate (yyyy/MM/dd)
 *   API/DCB_Auto DETAIL  one purchase (tid) with its products
 *   API/DCB_Auto STATUS  the three payment methods' switches, monthly limits and what is left (stored-value details)
 * Auto-pay (the account's "dcb"."auto": "binding" = the bank account or card the bill is paid from, "payments" =
 * the deductions made with it; system "dcb_auto": the banks, the terms' copy and contract pages), API/DCB_Auto type:
 *   DCB002  bound or not (with the account, or the introduction copy)      DCB011  terms of binding_type bank / credit
 *   DCB007  the number's mobile-finance account (cspay): bound to a bank?   DCB001  the banks to choose from
 *   DCB003  a bank's authorization page (url on the bank's host, entity, Authorization) for bankcode; kept as "pending"
 *   DCB008  the same for the cspay account's bank                           DCB005  the card acquirer's page (HPPID ...)
 *   DCB004  remove the binding of bindingaccount                            DCB010  the deductions by month
 *   /dcb/contract/<name>.html  the contract pages DCB011 and DCB007 link to
 * The bank's or acquirer's page, not the app, tells the server that the user agreed there; nothing here does it.
 */
package stub.backend.endpoints;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

public final class DcbEndpoints implements Endpoints {
    private static final String NO_DCB = "您的門號未開通小額付費服務";

    @Override
    public void register(Routes routes, Store store) {
        routes.op("SB0005", this::serviceCheck);
        routes.op("setDCBQuota", this::setQuota);
        routes.op("setDCBPwd", this::setPassword);
        routes.op("setDCBStatus", this::setStatus);
        routes.on("/cs/API/DCB_Auto", "RECORD", this::records);
        routes.on("/cs/API/DCB_Auto", "DETAIL", this::detail);
        routes.on("/cs/API/DCB_Auto", "STATUS", this::methods);
        routes.on("/cs/API/DCB_Auto", "DCB001", this::banks);
        routes.on("/cs/API/DCB_Auto", "DCB002", this::autoStatus);
        routes.on("/cs/API/DCB_Auto", "DCB003", c -> authorize(c, false));
        routes.on("/cs/API/DCB_Auto", "DCB004", this::unbind);
        routes.on("/cs/API/DCB_Auto", "DCB005", this::cardPage);
        routes.on("/cs/API/DCB_Auto", "DCB007", this::cspay);
        routes.on("/cs/API/DCB_Auto", "DCB008", c -> authorize(c, true));
        routes.on("/cs/API/DCB_Auto", "DCB010", this::payments);
        routes.on("/cs/API/DCB_Auto", "DCB011", this::terms);
        routes.under("/dcb/contract", this::contract);
    }

    private static final java.util.Map<String, String> CONTRACTS = java.util.Map.of(
            "dcb", "小額代收服務條款", "bank", "銀行帳戶自動扣繳約定條款", "credit", "信用卡自動扣繳約定條款",
            "member", "會員授權條款", "cspay", "手機金融儲值帳戶綁定約定條款");

    /** The contract pages the terms link to (the WebView of the terms dialog loads them). */
    Reply contract(Call call) {
        String name = call.path().replaceAll(".*/", "").replace(".html", "");
        String title = CONTRACTS.get(name);
        if (title == null) {
            return Reply.text(404, "not found");
        }
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>使用者同意依本條款辦理小額代收款項之自動扣繳。</p></body></html>");
    }

    /** SB0005: an account with carrier billing may open its screens; a suspended one or one without may not. */
    Reply serviceCheck(Call call) {
        JsonObject dcb = call.account().getAsJsonObject("dcb");
        if (dcb == null) {
            return Reply.ok().put("status", "N").put("errMsgDesc", NO_DCB);
        }
        return Reply.ok().put("status", "Y").put("errMsgDesc", "");
    }

    /** setDCBQuota: levelid is one of the levels getDCB lists ("L1000", "L3000", "L5000"). */
    Reply setQuota(Call call) {
        JsonObject dcb = call.account().getAsJsonObject("dcb");
        String level = call.param("levelid", "");
        if (dcb == null) {
            return Reply.fail("01", "fail", NO_DCB);
        }
        if (!level.matches("L(1000|3000|5000)")) {
            return Reply.fail("02", "fail", "額度選項錯誤");
        }
        int count = Integer.parseInt(Store.field(dcb, "set_count", "0"));
        if (count >= 3) {
            return Reply.fail("03", "fail", "本月額度設定次數已達上限");
        }
        dcb.addProperty("total", Integer.parseInt(level.substring(1)));
        dcb.addProperty("set_count", String.valueOf(count + 1));
        call.store().changed();
        return Reply.ok();
    }

    /** setDCBPwd: a password of 4 to 8 digits. */
    Reply setPassword(Call call) {
        JsonObject dcb = call.account().getAsJsonObject("dcb");
        String pwd = call.param("pwd", "");
        if (dcb == null) {
            return Reply.fail("01", "fail", NO_DCB);
        }
        if (!pwd.matches("\\d{4,8}")) {
            return Reply.fail("02", "fail", "密碼格式錯誤");
        }
        dcb.addProperty("password", pwd);
        call.store().changed();
        return Reply.ok();
    }

    /** setDCBStatus: svcType Google, MP or Apple; flag Y turns it on, N off. */
    Reply setStatus(Call call) {
        JsonObject dcb = call.account().getAsJsonObject("dcb");
        String svcType = call.param("svcType", "");
        String flag = call.param("flag", "");
        String key = "Google".equals(svcType) ? "status" : "MP".equals(svcType) ? "mp_status" : "Apple".equals(svcType) ? "itunes_status" : null;
        if (dcb == null) {
            return Reply.fail("01", "fail", NO_DCB);
        }
        if (key == null || !flag.matches("[YN]")) {
            return Reply.fail("02", "fail", "服務類別錯誤");
        }
        dcb.addProperty(key, "Y".equals(flag) ? "開啟" : "關閉");
        call.store().changed();
        return Reply.ok();
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    private static JsonArray transactions(Call call) {
        JsonObject dcb = call.account().getAsJsonObject("dcb");
        JsonArray list = dcb == null ? null : dcb.getAsJsonArray("transactions");
        return list == null ? new JsonArray() : list;
    }

    private static String date(JsonObject t) {
        return LocalDate.now().minusDays(t.get("days_ago").getAsInt()).format(DAY);
    }

    /** DCB_Auto RECORD: the purchases of one method within the dates, newest first as stored. */
    Reply records(Call call) {
        LocalDate begin;
        LocalDate end;
        try {
            begin = LocalDate.parse(call.param("begindate", ""), DAY);
            end = LocalDate.parse(call.param("enddate", ""), DAY);
        } catch (DateTimeParseException e) {
            return Reply.fail("02", "fail", "查詢日期錯誤");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : transactions(call)) {
            JsonObject t = e.getAsJsonObject();
            LocalDate day = LocalDate.now().minusDays(t.get("days_ago").getAsInt());
            if (Store.field(t, "action").equals(call.param("action", "")) && !day.isBefore(begin) && !day.isAfter(end)) {
                JsonObject row = new JsonObject();
                row.addProperty("tid", Store.field(t, "tid"));
                row.addProperty("orderno", Store.field(t, "orderno"));
                row.addProperty("transactiondate", date(t));
                row.addProperty("totalprice", Store.field(t, "totalprice"));
                out.add(row);
            }
        }
        return Reply.ok().put("transactionlist", out);
    }

    /** DCB_Auto DETAIL: one purchase of the account by tid. */
    Reply detail(Call call) {
        for (JsonElement e : transactions(call)) {
            JsonObject t = e.getAsJsonObject();
            if (Store.field(t, "tid").equals(call.param("tid", ""))) {
                return Reply.ok()
                        .put("orderno", Store.field(t, "orderno"))
                        .put("transactiondate", date(t))
                        .put("totalprice", Store.field(t, "totalprice"))
                        .put("transactionresult", Store.field(t, "result"))
                        .put("paymentreceived", Store.field(t, "received"))
                        .put("productionlist", t.get("products"));
            }
        }
        return Reply.fail("03", "fail", "查無此筆交易");
    }

    /** STATUS: each method's switch ("開啟"/"關閉"); an open one has its monthly limit and what is left of it. */
    Reply methods(Call call) {
        JsonObject dcb = call.account().getAsJsonObject("dcb");
        if (dcb == null) {
            return Reply.fail("01", "fail", NO_DCB);
        }
        int total = dcb.has("total") ? dcb.get("total").getAsInt() : 0;
        int used = dcb.has("used") ? dcb.get("used").getAsInt() : 0;
        Reply reply = Reply.ok();
        String[][] methods = {{"google", "status"}, {"mp", "mp_status"}, {"itunes", "itunes_status"}};
        for (String[] m : methods) {
            String status = Store.field(dcb, m[1], "關閉");
            reply.put(m[0] + "_status", status);
            if ("開啟".equals(status)) {
                reply.put(m[0] + "_creditLimit", String.valueOf(total)).put(m[0] + "_subscrRemaining", String.valueOf(total - used));
            }
        }
        return reply;
    }

    private static JsonObject auto(Call call) {
        JsonObject dcb = call.account().getAsJsonObject("dcb");
        if (dcb == null) {
            throw Call.abort(Reply.fail("01", "fail", NO_DCB));
        }
        if (!dcb.has("auto")) {
            dcb.add("auto", new JsonObject());
        }
        return dcb.getAsJsonObject("auto");
    }

    private static JsonObject settings(Call call) {
        JsonObject s = call.store().system().getAsJsonObject("dcb_auto");
        return s == null ? new JsonObject() : s;
    }

    private static JsonObject bank(Call call, String code) {
        JsonArray banks = settings(call).getAsJsonArray("banks");
        for (JsonElement e : banks == null ? new JsonArray() : banks) {
            if (Store.field(e.getAsJsonObject(), "bankCode").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** DCB002: "Y" with the bound account, else "N" with the introduction. */
    Reply autoStatus(Call call) {
        JsonObject binding = auto(call).getAsJsonObject("binding");
        if (binding == null) {
            return Reply.ok().put("bind_status", "N").put("copywriting", Store.field(settings(call), "intro", ""))
                    .put("img_url", "");
        }
        return Reply.ok().put("bind_status", "Y").put("bankcode", Store.field(binding, "bankcode"))
                .put("bankdesc", Store.field(binding, "bankdesc")).put("bindingaccount", Store.field(binding, "bindingaccount"))
                .put("binding_type", "card".equals(Store.field(binding, "type")) ? "信用卡" : "銀行");
    }

    /** DCB011: the terms of binding a bank account ("bank") or a credit card ("credit"). */
    Reply terms(Call call) {
        auto(call);
        String type = call.param("binding_type", "");
        if (!type.matches("bank|credit")) {
            return Reply.fail("02", "fail", "綁定類別錯誤");
        }
        JsonObject s = settings(call);
        String base = call.baseUrl() + "/dcb/contract/";
        return Reply.ok().put("copywriting", Store.field(s, "terms_" + type, ""))
                .put("DCBContract", base + "dcb.html").put("BindingContract", base + type + ".html")
                .put("UserContract", base + "member.html");
    }

    /** DCB007: the number's mobile-finance (cspay) account and the bank it is bound to, if any. */
    Reply cspay(Call call) {
        auto(call);
        JsonObject cspay = call.account().getAsJsonObject("dcb").getAsJsonObject("cspay");
        if (cspay == null) {
            return Reply.ok().put("cspay_status", "N");
        }
        return Reply.ok().put("cspay_status", "Y").put("bankcode", Store.field(cspay, "bankcode"))
                .put("bankdesc", Store.field(cspay, "bankdesc")).put("bindingaccount", Store.field(cspay, "bindingaccount"))
                .put("AutobindingContract", call.baseUrl() + "/dcb/contract/cspay.html");
    }

    /** DCB001: the banks whose accounts can pay the bill. */
    Reply banks(Call call) {
        auto(call);
        JsonArray banks = settings(call).getAsJsonArray("banks");
        return Reply.ok().put("banks", banks == null ? new JsonArray() : banks);
    }

    /**
     * DCB003 / DCB008: the bank's authorization page for bankcode (DCB008: the cspay account's bank), with the
     * request entity and its Authorization; the request waits as "pending" until the bank reports the user's consent.
     */
    Reply authorize(Call call, boolean cspayBank) {
        JsonObject auto = auto(call);
        String code = call.param("bankcode", "");
        JsonObject bank = bank(call, code);
        if (bank == null) {
            return Reply.fail("02", "fail", "查無此銀行代碼");
        }
        String msisdn = Store.field(call.account(), "msisdn");
        JsonObject cspay = call.account().getAsJsonObject("dcb").getAsJsonObject("cspay");
        JsonObject pending = new JsonObject();
        pending.addProperty("type", "bank");
        pending.addProperty("bankcode", code);
        pending.addProperty("bankdesc", Store.field(bank, "bankName"));
        pending.addProperty("bindingaccount", cspayBank && cspay != null ? Store.field(cspay, "bindingaccount") : "");
        pending.addProperty("order", "A" + Long.toString(System.nanoTime(), 36).toUpperCase(java.util.Locale.ROOT));
        auto.add("pending", pending);
        call.store().changed();
        JsonObject entity = new JsonObject();
        entity.addProperty("orderNo", Store.field(pending, "order"));
        entity.addProperty("bankCode", code);
        entity.addProperty("msisdn", msisdn);
        return Reply.ok().put("url", Store.field(settings(call), "bank_page", ""))
                .put("entity", entity.toString()).put("Authorization", "Bearer " + Store.field(pending, "order"));
    }

    /** DCB005: the card acquirer's page and the codes the app posts to it; the request waits as "pending". */
    Reply cardPage(Call call) {
        JsonObject auto = auto(call);
        JsonObject pending = new JsonObject();
        pending.addProperty("type", "card");
        pending.addProperty("order", "C" + Long.toString(System.nanoTime(), 36).toUpperCase(java.util.Locale.ROOT));
        auto.add("pending", pending);
        call.store().changed();
        return Reply.ok().put("url", Store.field(settings(call), "card_page", "")).put("HPPID", "HPP" + Store.field(pending, "order"))
                .put("MerPerCode", Store.field(settings(call), "merchant", "")).put("TransPerCode", Store.field(pending, "order"));
    }

    /** DCB004: removes the binding whose account is bindingaccount. */
    Reply unbind(Call call) {
        JsonObject auto = auto(call);
        JsonObject binding = auto.getAsJsonObject("binding");
        if (binding == null || !Store.field(binding, "bindingaccount").equals(call.param("bindingaccount", ""))) {
            return Reply.fail("02", "fail", "查無此扣繳帳戶");
        }
        auto.remove("binding");
        call.store().changed();
        return Reply.ok();
    }

    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy/MM");

    /** DCB010: the deductions made with the binding ("payments", dated days_ago), by month, newest month first. */
    Reply payments(Call call) {
        JsonObject auto = auto(call);
        JsonObject binding = auto.getAsJsonObject("binding");
        java.util.TreeMap<String, JsonArray> months = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        java.util.Map<String, Integer> sums = new java.util.HashMap<>();
        JsonArray list = auto.getAsJsonArray("payments");
        for (JsonElement e : binding == null || list == null ? new JsonArray() : list) {
            JsonObject p = e.getAsJsonObject();
            LocalDate day = LocalDate.now().minusDays(p.get("days_ago").getAsInt());
            JsonObject row = new JsonObject();
            row.addProperty("payType", Store.field(p, "payType"));
            row.addProperty("txnSeq", Store.field(p, "txnSeq"));
            row.addProperty("bankdesc", Store.field(binding, "bankdesc"));
            row.addProperty("bindingaccount", Store.field(binding, "bindingaccount"));
            row.addProperty("bankcode", Store.field(binding, "bankcode"));
            row.addProperty("payAmt", Store.field(p, "payAmt"));
            row.addProperty("payDate", day.format(DAY));
            months.computeIfAbsent(day.format(MONTH), k -> new JsonArray()).add(row);
            sums.merge(day.format(MONTH), Integer.parseInt(Store.field(p, "payAmt")), Integer::sum);
        }
        JsonArray records = new JsonArray();
        for (java.util.Map.Entry<String, JsonArray> m : months.entrySet()) {
            JsonObject month = new JsonObject();
            month.addProperty("month", m.getKey());
            month.addProperty("month_pay", String.valueOf(sums.get(m.getKey())));
            month.add("month_records", m.getValue());
            records.add(month);
        }
        return Reply.ok().put("copywriting", Store.field(settings(call), "records_copy", "")).put("records", records);
    }
}
