/*
 * Stand-in backend (tests and local runs only): the prepaid keeper's functions, computed from the
 * caller's prepaid_keeper (bound numbers, monthly limit, charges, reservations, results; data/prepaid.json) and the
 * bound prepaid lines' accounts (balance and top-up history). Numbers travel Base64-encoded (phone_encoder, phone_nbr).
 *   CI0061   the bound numbers (phone_encoder, subscrid, uid), unbound text, content once the maximum is bound, Reminder
 *   CI0062   action A binds phone_nbr (a prepaid line of the store), D unbinds phone_subid (and drops its reservations)
 *   LG0021   a session token of the prepaid line with that uid (ret_code 9: no prepaid line)
 *   CI0065   the prepaid line's top-up history (token of the line)
 *   CI0066   the top-up products (system.prepaid_products) for the line (token of the line)
 *   CI0067   the monthly-bill top-up is open to a postpaid account with the keeper
 *   CI0068   this month's charged amount and the limit (apply "N" once reached)
 *   CI0069   tops up the bound line by the product's price, charged to the caller's bill (history and charges kept)
 *   CI0086   the options of a regular (R: days of the month) or booked (S: a date within 30 days) top-up
 *   CI0089   a note when the number already has a regular top-up
 *   CI0088   action A adds a reservation (is_duplicated "Y" for the same one), D deletes it
 *   CI0087   the number's reservations and its top-up results
 *   eshop/action/appPrepayTopup.do  the online top-up page: the line of the SSUSD header (or msisdn; else a number
 *            form) with its balance, and the top-up products (system.prepaid_products)
 */
package stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

import static stub.backend.Store.field;

public final class PrepaidKeeperEndpoints implements Endpoints {
    private static final int MAX_NUMBERS = 5;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    @Override
    public void register(Routes routes, Store store) {
        routes.op("CI0061", this::boundNumbers);
        routes.op("CI0062", this::bind);
        routes.op("LG0021", this::lineToken);
        routes.op("CI0065", this::history);
        routes.op("CI0066", this::products);
        routes.on("/cs/API/CloudMessageControl", "CI0066", this::products); // that path has a route of its own
        routes.op("CI0067", this::billTopUpOpen);
        routes.op("CI0068", this::billTopUpLimit);
        routes.op("CI0069", this::billTopUp);
        routes.op("CI0086", this::reservationOptions);
        routes.op("CI0089", this::reservationNote);
        routes.op("CI0088", this::reserve);
        routes.op("CI0087", this::reservations);
        routes.on("/eshop/action/appPrepayTopup.do", this::topUpPage);
    }

    /**
     * eshop/action/appPrepayTopup.do: the online top-up page (線上儲值 of the top-up sheet and of the keeper, 快速儲值):
     * the line of the SSUSD header (Base64 subscr_id) or of msisdn with its balance, else a number form; the products.
     */
    Reply topUpPage(Call call) {
        JsonObject line;
        try {
            String ssusd = call.header("SSUSD");
            line = ssusd == null ? null : call.store().accountWith("subscr_id",
                    new String(Base64.getMimeDecoder().decode(ssusd.trim()), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            line = null;
        }
        line = line != null ? line : call.store().account(call.param("msisdn"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>預付卡線上儲值</title>"
                + "</head><body><h1>預付卡線上儲值</h1>");
        if (line == null) {
            html.append("<form action=\"/eshop/action/appPrepayTopup.do\"><input type=\"hidden\" name=\"method\" value=\"addPrepayData\">"
                    + "<label>預付卡門號 <input name=\"msisdn\" maxlength=\"10\"></label><button>下一步</button></form>");
        } else if (prepaid(line) == null) {
            html.append("<p>此門號非預付卡門號。</p>");
        } else {
            html.append("<p>門號：").append(field(line, "msisdn")).append("</p><p>通話餘額：")
                    .append(field(prepaid(line), "balance")).append(" 元</p>");
        }
        html.append("<ul>");
        for (JsonElement p : call.store().system().getAsJsonArray("prepaid_products")) {
            html.append("<li>").append(field(p.getAsJsonObject(), "displayName")).append("（")
                    .append(field(p.getAsJsonObject(), "supplementText")).append("）</li>");
        }
        return Reply.html(html.append("</ul></body></html>").toString());
    }

    /** CI0061: the caller's bound prepaid lines. */
    Reply boundNumbers(Call call) {
        JsonArray numbers = numbers(call.account());
        JsonArray list = new JsonArray();
        for (JsonElement n : numbers) {
            String msisdn = field(n.getAsJsonObject(), "msisdn");
            JsonObject line = call.store().account(msisdn);
            JsonObject phone = new JsonObject();
            phone.addProperty("phone_encoder", b64(msisdn));
            phone.addProperty("subscrid", field(line, "subscr_id"));
            phone.addProperty("uid", field(line, "uid"));
            list.add(phone);
        }
        return Reply.ok().put("phone_nbr_list", list)
                .put("unbound", list.isEmpty() ? "目前沒有綁定的預付卡門號，請於「新增/解除門號綁定」新增。" : "")
                .put("content", list.size() >= MAX_NUMBERS ? "已綁定 " + MAX_NUMBERS + " 個門號，請先刪除門號再新增。" : "")
                .put("Reminder", Reply.array(Reply.str("只能綁定預付卡門號。"), Reply.str("最多可綁定 " + MAX_NUMBERS + " 個門號。")));
    }

    /** CI0062: action A binds phone_nbr, D unbinds the line of phone_subid. */
    Reply bind(Call call) {
        JsonObject keeper = keeper(call.account());
        if (keeper == null) {
            return Reply.fail("1", "請先申請預付卡小管家。", "");
        }
        JsonArray numbers = keeper.getAsJsonArray("numbers");
        if ("A".equals(call.param("action"))) {
            String msisdn = call.base64Param("phone_nbr");
            JsonObject line = msisdn == null ? null : call.store().account(msisdn);
            if (line == null || !"prepaid".equals(field(line, "kind"))) {
                return Reply.fail("2", "此門號不是預付卡門號，無法綁定。", "");
            }
            if (bound(numbers, msisdn) != null) {
                return Reply.fail("3", "此門號已綁定。", "");
            }
            if (numbers.size() >= MAX_NUMBERS) {
                return Reply.fail("4", "最多可綁定 " + MAX_NUMBERS + " 個門號。", "");
            }
            JsonObject number = new JsonObject();
            number.addProperty("msisdn", Store.normalizeMsisdn(msisdn));
            number.addProperty("name", field(line, "name"));
            numbers.add(number);
            call.store().changed();
            return Reply.ok().put("Reminder", Reply.array(Reply.str("已綁定 " + number.get("msisdn").getAsString()
                    + "，可為此門號月租代繳及預約儲值。")));
        }
        if ("D".equals(call.param("action"))) {
            JsonObject number = boundBySubscr(call, numbers, call.param("phone_subid"));
            if (number == null) {
                return Reply.fail("5", "查無此綁定門號。", "");
            }
            numbers.remove(number);
            String msisdn = field(number, "msisdn");
            JsonArray reservations = array(keeper, "reservations");
            for (int i = reservations.size() - 1; i >= 0; i--) {
                if (msisdn.equals(field(reservations.get(i).getAsJsonObject(), "msisdn"))) {
                    reservations.remove(i);
                }
            }
            call.store().changed();
            return Reply.ok().put("Reminder", Reply.array(Reply.str("已解除 " + msisdn + " 的綁定，其預約儲值設定一併刪除。")));
        }
        return Reply.fail("9", "參數錯誤", "");
    }

    /** LG0021: a session of the prepaid line with the uid. */
    Reply lineToken(Call call) {
        JsonObject line = call.store().accountWith("uid", call.param("uid"));
        if (line == null || !"prepaid".equals(field(line, "kind"))) {
            return Reply.fail("9", "查無預付卡資料", "");
        }
        return Reply.ok().put("token", call.store().issueToken(msisdnOf(call.store(), line)));
    }

    /** CI0065: the line's top-ups, newest first. */
    Reply history(Call call) {
        JsonObject prepaid = prepaid(call.account());
        return Reply.ok().put("record_list", prepaid == null ? new JsonArray() : array(prepaid, "history"));
    }

    /** CI0066: the top-up products a prepaid line can take. */
    Reply products(Call call) {
        if (prepaid(call.account()) == null) {
            return Reply.fail("9", "查無預付卡資料", "");
        }
        JsonObject project = new JsonObject();
        project.add("prepayProducts", call.store().system().getAsJsonArray("prepaid_products"));
        return Reply.ok().put("project_list", Reply.array(project));
    }

    /** CI0067: the monthly-bill top-up needs a postpaid account with the keeper. */
    Reply billTopUpOpen(Call call) {
        JsonObject account = call.account();
        if ("prepaid".equals(field(account, "kind"))) {
            return Reply.ok().put("apply", "N").put("content", "此功能僅提供月租型門號使用。");
        }
        if (keeper(account) == null) {
            return Reply.ok().put("apply", "N").put("content", "請先申請預付卡小管家。");
        }
        return Reply.ok().put("apply", "Y");
    }

    /** CI0068: this month's charges against the limit. */
    Reply billTopUpLimit(Call call) {
        JsonObject keeper = keeper(call.account());
        int limit = limit(keeper);
        int amount = chargedThisMonth(keeper);
        Reply reply = Reply.ok().put("apply", amount < limit ? "Y" : "N").put("amt", String.valueOf(amount))
                .put("limit_amt", String.valueOf(limit));
        return amount < limit ? reply : reply.put("content", "本月代繳金額已達上限 " + limit + " 元。");
    }

    /** CI0069: tops up the bound line of phone_subid with the product of chrgItem, charged to the caller's bill. */
    Reply billTopUp(Call call) {
        JsonObject keeper = keeper(call.account());
        JsonObject number = keeper == null ? null : boundBySubscr(call, keeper.getAsJsonArray("numbers"), call.param("phone_subid"));
        if (number == null) {
            return Reply.fail("1", "查無此綁定門號。", "");
        }
        JsonObject product = product(call, "chrgItem", call.param("chrgItem"));
        if (product == null) {
            return Reply.fail("2", "查無此儲值商品。", "");
        }
        int price = product.get("productPrice").getAsInt();
        if (chargedThisMonth(keeper) + price > limit(keeper)) {
            return Reply.fail("3", "本月代繳金額將超過上限 " + limit(keeper) + " 元。", "");
        }
        JsonObject line = call.store().account(field(number, "msisdn"));
        JsonObject prepaid = prepaid(line);
        prepaid.addProperty("balance", prepaid.get("balance").getAsInt() + price);
        JsonObject record = new JsonObject();
        record.addProperty("srvc_label_dscr", field(product, "displayName") + "（月租帳單代繳）");
        record.addProperty("transaction_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")));
        record.addProperty("price", String.valueOf(price));
        array(prepaid, "history").add(record);
        history(prepaid);
        JsonObject charge = new JsonObject();
        charge.addProperty("month", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM")));
        charge.addProperty("msisdn", field(number, "msisdn"));
        charge.addProperty("amount", price);
        array(keeper, "charges").add(charge);
        call.store().changed();
        return Reply.ok().put("Reminder", Reply.array(Reply.str(price + " 元將併入本門號的月租帳單。")));
    }

    /** CI0086: the options of a regular (R) or booked (S) top-up of a bound number. */
    Reply reservationOptions(Call call) {
        JsonObject keeper = keeper(call.account());
        String msisdn = call.base64Param("phone_nbr");
        if (keeper == null || msisdn == null || bound(keeper.getAsJsonArray("numbers"), msisdn) == null) {
            return Reply.ok().put("apply", "N").put("errMsgDesc", "此門號未綁定，無法設定預約儲值。");
        }
        if ("S".equals(call.param("store_style"))) {
            DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyyMMdd");
            return Reply.ok().put("apply", "Y").put("format", "yyyyMMdd")
                    .put("start_date", LocalDate.now().plusDays(1).format(f)).put("end_date", LocalDate.now().plusDays(30).format(f))
                    .put("reminder", Reply.array(Reply.str("可預約 30 天內的一天儲值，費用併入月租帳單。")));
        }
        JsonArray options = new JsonArray();
        for (String day : new String[]{"01", "15", "25"}) {
            JsonObject option = new JsonObject();
            option.addProperty("title", "每月 " + Integer.parseInt(day) + " 日");
            option.addProperty("value", day);
            options.add(option);
        }
        return Reply.ok().put("apply", "Y").put("r_options", options)
                .put("reminder", Reply.array(Reply.str("每月於所選日期自動儲值，費用併入月租帳單。")));
    }

    /** CI0089: tells when the number already has a regular top-up. */
    Reply reservationNote(Call call) {
        JsonObject keeper = keeper(call.account());
        String msisdn = Store.normalizeMsisdn(String.valueOf(call.base64Param("phone_nbr")));
        for (JsonElement r : keeper == null ? new JsonArray() : array(keeper, "reservations")) {
            JsonObject reservation = r.getAsJsonObject();
            if (msisdn.equals(field(reservation, "msisdn")) && "R".equals(field(reservation, "recharge_type"))) {
                return Reply.ok().put("copywriting", "此門號已有定期儲值設定（" + field(reservation, "recharge_show") + "），新設定將另外生效。");
            }
        }
        return Reply.ok().put("copywriting", "");
    }

    /** CI0088: adds (A) or deletes (D) a reservation of a bound number. */
    Reply reserve(Call call) {
        JsonObject keeper = keeper(call.account());
        String msisdn = call.base64Param("phone_nbr");
        if (keeper == null || msisdn == null || bound(keeper.getAsJsonArray("numbers"), msisdn) == null) {
            return Reply.fail("1", "", "此門號未綁定，無法設定預約儲值。");
        }
        msisdn = Store.normalizeMsisdn(msisdn);
        String type = call.param("store_type", "");
        String label = call.param("svc_label", "");
        String period = call.param("period", "");
        JsonArray reservations = array(keeper, "reservations");
        JsonObject same = null;
        for (JsonElement r : reservations) {
            JsonObject reservation = r.getAsJsonObject();
            if (msisdn.equals(field(reservation, "msisdn")) && type.equals(field(reservation, "recharge_type"))
                    && label.equals(field(reservation, "svc_label")) && period.equals(field(reservation, "recharge_value"))) {
                same = reservation;
            }
        }
        if ("D".equals(call.param("action"))) {
            if (same == null) {
                return Reply.fail("3", "", "查無此預約儲值設定。");
            }
            reservations.remove(same);
            call.store().changed();
            return Reply.ok().put("apply", "Y").put("reminder", Reply.array(Reply.str("已刪除此預約儲值設定。")));
        }
        if (same != null) {
            return Reply.fail("2", "", "此門號已有相同的預約儲值設定。").put("is_duplicated", "Y");
        }
        JsonObject product = product(call, "etuServiceLabel", label);
        if (product == null || !type.matches("[RS]") || !period.matches("\\d{2}|\\d{8}")) {
            return Reply.fail("4", "", "預約儲值資料有誤。").put("is_duplicated", "N");
        }
        JsonObject reservation = new JsonObject();
        reservation.addProperty("msisdn", msisdn);
        reservation.addProperty("apply_date", LocalDate.now().format(DAY));
        reservation.addProperty("recharge_type", type);
        reservation.addProperty("recharge_value", period);
        reservation.addProperty("svc_label", label);
        reservation.addProperty("svc_name", field(product, "displayName"));
        LocalDate next;
        if ("S".equals(type)) {
            next = LocalDate.parse(period, DateTimeFormatter.ofPattern("yyyyMMdd"));
            reservation.addProperty("recharge_show", next.format(DAY));
        } else {
            int day = Integer.parseInt(period);
            next = LocalDate.now().withDayOfMonth(day);
            next = next.isAfter(LocalDate.now()) ? next : next.plusMonths(1);
            reservation.addProperty("recharge_show", "每月 " + day + " 日");
        }
        reservation.addProperty("refill_date", next.format(DAY));
        reservation.addProperty("mail", call.param("email", ""));
        reservations.add(reservation);
        call.store().changed();
        return Reply.ok().put("apply", "Y").put("reminder", Reply.array(Reply.str("將於 " + next.format(DAY) + " 為 " + msisdn
                + " 儲值 " + field(product, "displayName") + "，費用併入月租帳單。")));
    }

    /** CI0087: the number's reservations and its top-up results. */
    Reply reservations(Call call) {
        JsonObject keeper = keeper(call.account());
        String msisdn = Store.normalizeMsisdn(String.valueOf(call.base64Param("phone_nbr")));
        JsonArray reservations = new JsonArray();
        JsonArray results = new JsonArray();
        if (keeper != null) {
            for (JsonElement r : array(keeper, "reservations")) {
                if (msisdn.equals(field(r.getAsJsonObject(), "msisdn"))) {
                    reservations.add(r);
                }
            }
            for (JsonElement r : array(keeper, "results")) {
                if (msisdn.equals(field(r.getAsJsonObject(), "phone_nbr"))) {
                    results.add(r);
                }
            }
        }
        return Reply.ok().put("reservation_records", reservations).put("store_records", results);
    }

    private static JsonObject keeper(JsonObject account) {
        JsonElement keeper = account.get("prepaid_keeper");
        if (keeper == null || !keeper.isJsonObject()) {
            return null;
        }
        array(keeper.getAsJsonObject(), "numbers");
        return keeper.getAsJsonObject();
    }

    private static JsonArray numbers(JsonObject account) {
        JsonObject keeper = keeper(account);
        return keeper == null ? new JsonArray() : keeper.getAsJsonArray("numbers");
    }

    private static JsonObject prepaid(JsonObject account) {
        JsonElement prepaid = account == null ? null : account.get("prepaid");
        return prepaid != null && prepaid.isJsonObject() ? prepaid.getAsJsonObject() : null;
    }

    /** The array member, created empty when missing. */
    static JsonArray array(JsonObject object, String name) {
        if (!object.has(name) || !object.get(name).isJsonArray()) {
            object.add(name, new JsonArray());
        }
        return object.getAsJsonArray(name);
    }

    /** Keeps the history newest first (transaction_time sorts as text). */
    static void history(JsonObject prepaid) {
        java.util.List<JsonElement> records = new java.util.ArrayList<>(array(prepaid, "history").asList());
        records.sort((a, b) -> field(b.getAsJsonObject(), "transaction_time").compareTo(field(a.getAsJsonObject(), "transaction_time")));
        JsonArray sorted = new JsonArray();
        records.forEach(sorted::add);
        prepaid.add("history", sorted);
    }

    private static JsonObject bound(JsonArray numbers, String msisdn) {
        for (JsonElement n : numbers) {
            if (Store.normalizeMsisdn(msisdn).equals(field(n.getAsJsonObject(), "msisdn"))) {
                return n.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject boundBySubscr(Call call, JsonArray numbers, String subscrId) {
        for (JsonElement n : numbers) {
            JsonObject line = call.store().account(field(n.getAsJsonObject(), "msisdn"));
            if (subscrId != null && !subscrId.isEmpty() && subscrId.equals(field(line, "subscr_id"))) {
                return n.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject product(Call call, String key, String value) {
        for (JsonElement p : call.store().system().getAsJsonArray("prepaid_products")) {
            if (field(p.getAsJsonObject(), key).equals(value)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    private static int limit(JsonObject keeper) {
        return keeper != null && keeper.has("limit") ? keeper.get("limit").getAsInt() : 1000;
    }

    private static int chargedThisMonth(JsonObject keeper) {
        String month = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM"));
        int amount = 0;
        for (JsonElement c : keeper == null ? new JsonArray() : array(keeper, "charges")) {
            if (month.equals(field(c.getAsJsonObject(), "month"))) {
                amount += c.getAsJsonObject().get("amount").getAsInt();
            }
        }
        return amount;
    }

    private static String msisdnOf(Store store, JsonObject account) {
        for (Map.Entry<String, JsonElement> e : store.root().getAsJsonObject("accounts").entrySet()) {
            if (e.getValue() == account) {
                return e.getKey();
            }
        }
        return "";
    }

    private static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
