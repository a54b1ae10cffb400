/*
 * Stand-in backend (tests and local runs only): carrier billing (DCB, issue 6 job 4), Fragment/DCB's calls.
 * Computed from the account's "dcb" (data/p5.json: status, using, total, used; data/dcb.json: the MP and
 * Apple switches, the password); without one the account has no carrier billing:
 *   SB0005         may the user open a DCB screen (func dashboard / quota / status): status "Y", else "N" and why
 *   setDCBQuota    set the monthly quota to one of getDCB's levels (levelid "L<amount>"), at most 3 times (set_count)
 *   setDCBPwd      set the MP password (4 to 8 digits)
 *   setDCBStatus   turn one payment method (svcType Google / MP / Apple) on (flag Y) or off (flag N)
 *   API/DCB_Auto RECORD  the account's purchases ("transactions", dated days_ago before today) of one method
 *                        (action GOOGLE / APPLE / MP) from begindate to enddate (yyyy/MM/dd)
 *   API/DCB_Auto DETAIL  one purchase (tid) with its products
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
}
