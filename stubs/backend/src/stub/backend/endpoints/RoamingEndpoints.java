/*
 * Stand-in backend (tests and local runs only): the roaming application of
 * Fragment/roamingapplication. Countries, plans and fees come from system.roaming_application (data/p9.json);
 * what a number applied for is kept on its account under roaming_plans (services in force, reservations):
 *   RP0016          the roaming countries, one entry per country with its continent (continents)
 *   RP0025          the plans of a country (svcit_info: class_name, class_item with cs_detail); unknown country fails
 *   RP0024          the fee line of a plan (front, project_fee, behind)
 *   RP0018          the notice of an "A" plan (notice)
 *   API/roamingRevServiceControl  the detail page's read mark: AccountBillEndpoints' route answers it
 *   RP0071          can a plan be applied now: canApply "Y", hasService "Y" while a roaming plan is in force
 *   RP0072          the chosen period of a plan (svc_item, action_date, end_date): refused while a reservation of
 *                   the same plan overlaps it (errMsgDesc, button_txt, exit_button_txt)
 *   RP0042          restrictions on the number: none (ok)
 *   RP0019          reserve a plan from action_date to end_date: two work orders (start "A", end "D" referring to it)
 *   RP0066          apply a plan now: in force from the server's time, for the plan's days
 *   RS0003          (on API/queryCustRoamingServiceList) cancel a plan in force (svc_item)
 *   API/roamingRevServiceEndDateChanged  new end date of a plan in force (new_endDate "yyyy/MM/dd HH:mm"),
 *                   within lowerday..upperday days from now, else ret_code 9 with the reason
 *   RP0026          the history tab: plans and reservations cancelled so far (project_items)
 *   RS0001          a shared number of an "E" plan (msisdn, Base64): another active postpaid number of the store
 *   RS0002 / RS0004 (on API/queryCustRoamingServiceList) reserve from action_date / apply now an "E" plan with its
 *                   shared numbers (sub_msisdn, Base64 of "[a, b]"), for the plan's info_2 days
 *   CI0072          the roaming data service item of the account (service_item; none without roaming_data)
 *   CI0073          its usage (all_data = base_mb + the packs' mb, used_data, remaining_data in MB), the data packs
 *                   on sale (add_product, system.roaming_data_packs) and the reminders
 *   RP0046          svc_item = a pack's code, action A: the pack is bought (roaming_data.packs), reminder
 *   CI0021          the roaming data alert page (used): plan 1 the pay-per-use fee, 202 each pack bought
 *   RN002           (on API/ApplyDigitalLifeService, whose other codes are digital life's) auto-renew at the end of
 *                   the plan: action A on / D off (renew_status); refused while no plan of the number renews
 *                   (has_renew, set when a plan whose is_renew is Y is reserved or applied)
 * The list itself (API/queryCustRoamingServiceList without a type: service_list, rev_service_list, renew flags)
 * and the cancel of a reservation (work_order_nbr, action D) are served by MemberEsimEndpoints.baseServices,
 * which owns that path; it calls rows()/cancelReservation() here.
 */
package stub.backend.endpoints;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

import static stub.backend.Store.field;

public final class RoamingEndpoints implements Endpoints {
    private static final String MINUTES = "yyyy/MM/dd HH:mm";

    @Override
    public void register(Routes routes, Store store) {
        routes.op("RP0016", this::countries);
        routes.op("RP0025", this::plans);
        routes.op("RP0024", this::fee);
        routes.op("RP0018", this::notice);
        routes.op("RP0071", this::applyStatus);
        routes.op("RP0072", this::checkPeriod);
        routes.op("RP0042", call -> {
            call.account();
            return Reply.ok();
        });
        routes.op("RP0019", this::reserve);
        routes.op("RP0066", this::applyNow);
        routes.on("/cs/API/queryCustRoamingServiceList", "RS0003", this::cancelService);
        routes.on("/cs/API/roamingRevServiceEndDateChanged", this::changeEndDate);
        routes.op("RP0026", call -> Reply.ok().put("project_items", history(plansOf(call.account()))));
        routes.op("RS0001", this::checkShareNumber);
        routes.on("/cs/API/queryCustRoamingServiceList", "RS0002", this::applyShared);
        routes.on("/cs/API/queryCustRoamingServiceList", "RS0004", this::applyShared);
        routes.op("CI0072", call -> Reply.ok().put("service_item", call.account().has("roaming_data")
                ? Reply.array(Reply.str(field(call.account().getAsJsonObject("roaming_data"), "service_item"))) : new JsonArray()));
        routes.op("CI0073", this::dataUsage);
        routes.op("RP0046", this::buyDataPack);
        routes.op("CI0021", this::dataAlertUsage);
        routes.on("/cs/API/ApplyDigitalLifeService", "RN002", this::renew);
    }

    private static JsonArray history(JsonObject plans) {
        if (!plans.has("history")) {
            plans.add("history", new JsonArray());
        }
        return plans.getAsJsonArray("history");
    }

    /** Keeps a cancelled plan or reservation for the history tab (RP0026). */
    private static void keep(JsonObject plans, JsonObject item, String from, String to) {
        JsonObject h = new JsonObject();
        h.addProperty("svc_item", field(item, "svc_item"));
        h.addProperty("svc_item_dscr", field(item, "svc_item_dscr"));
        h.addProperty("str_time", field(item, "cr_date", from));
        h.addProperty("eff_time", from);
        h.addProperty("end_time", to);
        h.addProperty("cls_time", new SimpleDateFormat(MINUTES, Locale.ROOT).format(new Date()));
        history(plans).add(h);
    }

    private static JsonObject system(Call call) {
        JsonObject s = call.store().system();
        return s.has("roaming_application") ? s.getAsJsonObject("roaming_application") : new JsonObject();
    }

    /** The account's roaming plans (services in force, reservations), made on first use. */
    static JsonObject plansOf(JsonObject account) {
        if (!account.has("roaming_plans")) {
            JsonObject r = new JsonObject();
            r.add("services", new JsonArray());
            r.add("reservations", new JsonArray());
            account.add("roaming_plans", r);
        }
        return account.getAsJsonObject("roaming_plans");
    }

    private static JsonObject plan(Call call, String svcItem) {
        JsonObject plans = system(call).has("plans") ? system(call).getAsJsonObject("plans") : new JsonObject();
        for (String country : plans.keySet()) {
            for (JsonElement c : plans.getAsJsonArray(country)) {
                for (JsonElement ci : c.getAsJsonObject().getAsJsonArray("class_item")) {
                    for (JsonElement d : ci.getAsJsonObject().getAsJsonArray("cs_detail")) {
                        if (field(d.getAsJsonObject(), "svc_item").equals(svcItem)) {
                            JsonObject p = d.getAsJsonObject().deepCopy();
                            p.addProperty("svc_apply_s_day", field(ci.getAsJsonObject(), "svc_apply_s_day"));
                            return p;
                        }
                    }
                }
            }
        }
        return null;
    }

    Reply countries(Call call) {
        call.account();
        return Reply.ok().put("continents", system(call).has("countries") ? system(call).getAsJsonArray("countries") : new JsonArray());
    }

    Reply plans(Call call) {
        call.account();
        JsonObject plans = system(call).has("plans") ? system(call).getAsJsonObject("plans") : new JsonObject();
        String country = call.param("country_cde", "");
        if (!plans.has(country)) {
            return Reply.fail("1", "查無方案", "此國家目前沒有可申請的漫遊方案");
        }
        JsonArray info = plans.getAsJsonArray(country).deepCopy();
        for (JsonElement c : info) {
            for (JsonElement ci : c.getAsJsonObject().getAsJsonArray("class_item")) {
                for (JsonElement d : ci.getAsJsonObject().getAsJsonArray("cs_detail")) {
                    if ("E".equals(field(d.getAsJsonObject(), "action_type"))) {
                        // a shared plan is led by the caller's own number
                        d.getAsJsonObject().addProperty("main_msisdn", field(call.account(), "msisdn"));
                    }
                }
            }
        }
        return Reply.ok().put("svcit_info", info);
    }

    Reply fee(Call call) {
        call.account();
        JsonObject p = plan(call, call.param("project_item", ""));
        if (p == null) {
            return Reply.fail("1", "查無方案", "");
        }
        return Reply.ok().put("front", "每日最高收費 ").put("project_fee", field(p, "fee", "0") + "元").put("behind", "，依實際用量計費");
    }

    Reply notice(Call call) {
        call.account();
        JsonObject p = plan(call, call.param("svc_item", ""));
        return p == null ? Reply.fail("1", "查無方案", "") : Reply.ok().put("notice", field(p, "info_1"));
    }

    Reply applyStatus(Call call) {
        JsonObject r = plansOf(call.account());
        return Reply.ok().put("canApply", "Y").put("hasService", r.getAsJsonArray("services").size() > 0 ? "Y" : "N")
                .put("copywriting", "").put("button_txt", "").put("exit_button_txt", "");
    }

    private static Date parse(String text) {
        try {
            return new SimpleDateFormat(MINUTES, Locale.ROOT).parse(text.trim());
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    Reply checkPeriod(Call call) {
        JsonObject r = plansOf(call.account());
        String svcItem = call.param("svc_item", "");
        Date from = parse(call.param("action_date", ""));
        Date to = parse(call.param("end_date", ""));
        if (from == null || to == null || !from.before(to)) {
            return Reply.fail("1", "時間錯誤", "申請時間有誤，請重新選擇");
        }
        for (JsonElement e : r.getAsJsonArray("reservations")) {
            JsonObject o = e.getAsJsonObject();
            Date a = parse(field(o, "action_date")), b = parse(field(o, "end_date"));
            if (field(o, "svc_item").equals(svcItem) && a != null && b != null && a.before(to) && from.before(b)) {
                return Reply.fail("2", "時間重疊", "此期間已預約相同方案，請查看申辦記錄")
                        .put("button_txt", "返回").put("exit_button_txt", "查看記錄");
            }
        }
        return Reply.ok().put("button_txt", "").put("exit_button_txt", "");
    }

    private static String minutes(String value) {
        return value.length() >= 16 ? value.substring(0, 16) : value;
    }

    Reply reserve(Call call) {
        JsonObject account = call.account();
        JsonObject p = plan(call, call.param("svc_item", ""));
        if (p == null) {
            return Reply.fail("1", "查無方案", "");
        }
        JsonObject r = plansOf(account);
        int next = r.has("next_order") ? r.get("next_order").getAsInt() : 1;
        r.addProperty("next_order", next + 2);
        JsonObject o = new JsonObject();
        o.addProperty("work_order_nbr", "W" + next);
        o.addProperty("work_order_action", "A");
        o.addProperty("svc_item", field(p, "svc_item"));
        o.addProperty("svc_item_dscr", field(p, "name"));
        o.addProperty("roaming_country", call.base64Param("country_name"));
        o.addProperty("cr_date", new SimpleDateFormat(MINUTES, Locale.ROOT).format(new Date()));
        o.addProperty("action_date", minutes(call.param("action_date", "")));
        o.addProperty("expect_end_date", "");
        o.addProperty("end_date", minutes(call.param("end_date", "")));
        o.addProperty("end_order_nbr", "W" + (next + 1));
        o.addProperty("cancel", "Y");
        r.getAsJsonArray("reservations").add(o);
        renews(r, p);
        call.store().changed();
        return Reply.ok().put("work_order_nbr", "W" + next);
    }

    Reply applyNow(Call call) {
        JsonObject account = call.account();
        JsonObject p = plan(call, call.param("svc_item", ""));
        if (p == null) {
            return Reply.fail("1", "查無方案", "");
        }
        Calendar c = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat(MINUTES, Locale.ROOT);
        JsonObject s = new JsonObject();
        s.addProperty("svc_item", field(p, "svc_item"));
        s.addProperty("svc_item_dscr", field(p, "name"));
        s.addProperty("roaming_country", call.base64Param("country_name"));
        s.addProperty("eff_date", f.format(c.getTime()));
        c.add(Calendar.DAY_OF_YEAR, Integer.parseInt(field(p, "svc_apply_s_day", "1")));
        s.addProperty("expect_end_date", call.param("end_date") != null ? minutes(call.param("end_date")) : f.format(c.getTime()));
        s.addProperty("changed", "Y");
        s.addProperty("lowerday", "1");
        s.addProperty("upperday", "30");
        s.addProperty("cancel", "Y");
        plansOf(account).getAsJsonArray("services").add(s);
        renews(plansOf(account), p);
        call.store().changed();
        return Reply.ok();
    }

    /** A plan that renews (is_renew Y) lets the number's auto-renew be set (has_renew). */
    private static void renews(JsonObject plans, JsonObject plan) {
        if ("Y".equals(field(plan, "is_renew"))) {
            plans.addProperty("has_renew", "Y");
        }
    }

    /** RN002: auto-renew at the end of the plan on (A) or off (D). */
    Reply renew(Call call) {
        JsonObject r = plansOf(call.account());
        String action = call.param("action", "");
        if (!"A".equals(action) && !"D".equals(action)) {
            return Reply.fail("1", "參數錯誤", "action");
        }
        if (!"Y".equals(field(r, "has_renew", "N"))) {
            return Reply.fail("2", "無法申請", "您的漫遊方案不提供到期後自動續用");
        }
        r.addProperty("renew_status", "A".equals(action) ? "Y" : "N");
        call.store().changed();
        return Reply.ok();
    }

    Reply cancelService(Call call) {
        JsonArray services = plansOf(call.account()).getAsJsonArray("services");
        for (int i = 0; i < services.size(); i++) {
            JsonObject s = services.get(i).getAsJsonObject();
            if (field(s, "svc_item").equals(call.param("svc_item", ""))) {
                keep(plansOf(call.account()), s, field(s, "eff_date"), field(s, "expect_end_date"));
                services.remove(i);
                call.store().changed();
                return Reply.ok();
            }
        }
        return Reply.fail("1", "查無服務", "此方案目前未生效");
    }

    /** Cancels the reservation whose work orders are named in work_order_nbr ("W1" or "W1;W2"); false when none is found. */
    static boolean cancelReservation(JsonObject account, String workOrderNbrs) {
        JsonArray reservations = plansOf(account).getAsJsonArray("reservations");
        boolean found = false;
        for (String nbr : workOrderNbrs.split(";")) {
            for (int i = 0; i < reservations.size(); i++) {
                JsonObject o = reservations.get(i).getAsJsonObject();
                if (field(o, "work_order_nbr").equals(nbr.trim()) || field(o, "end_order_nbr").equals(nbr.trim())) {
                    keep(plansOf(account), o, field(o, "action_date"), field(o, "end_date"));
                    reservations.remove(i);
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /** The list rows of the account: plans in force (service_list), reservations (rev_service_list). */
    static void rows(JsonObject account, JsonArray serviceList, Reply reply) {
        JsonObject r = plansOf(account);
        for (JsonElement e : r.getAsJsonArray("services")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("service_id", field(s, "svc_item"));
            s.addProperty("service_status", "1");
            s.addProperty("reminder", "");
            serviceList.add(s);
        }
        JsonArray rev = new JsonArray();
        for (JsonElement e : r.getAsJsonArray("reservations")) {
            // a reservation is two work orders: the start (action "A") and the end (action "D") that refers to it
            JsonObject start = e.getAsJsonObject().deepCopy();
            start.remove("end_date");
            start.remove("end_order_nbr");
            rev.add(start);
            JsonObject end = start.deepCopy();
            end.addProperty("work_order_nbr", field(e.getAsJsonObject(), "end_order_nbr"));
            end.addProperty("work_order_action", "D");
            end.addProperty("ref_work_order_nbr", field(start, "work_order_nbr"));
            end.addProperty("action_date", field(e.getAsJsonObject(), "end_date"));
            rev.add(end);
        }
        reply.put("rev_service_list", rev).put("has_renew", field(r, "has_renew", "N")).put("renew_status", field(r, "renew_status", "N"));
    }

    Reply changeEndDate(Call call) {
        JsonObject account = call.account();
        Date newEnd = parse(call.param("new_endDate", ""));
        for (JsonElement e : plansOf(account).getAsJsonArray("services")) {
            JsonObject s = e.getAsJsonObject();
            if (!field(s, "svc_item").equals(call.param("serviceItem", ""))) {
                continue;
            }
            Calendar low = Calendar.getInstance();
            low.add(Calendar.DAY_OF_YEAR, Integer.parseInt(field(s, "lowerday", "0")) - 1);
            Calendar high = Calendar.getInstance();
            high.add(Calendar.DAY_OF_YEAR, Integer.parseInt(field(s, "upperday", "0")) + 1);
            if (newEnd == null || newEnd.before(low.getTime()) || newEnd.after(high.getTime())) {
                return Reply.fail("9", "日期錯誤", "新的結束日期不在可變更的範圍內");
            }
            s.addProperty("expect_end_date", new SimpleDateFormat(MINUTES, Locale.ROOT).format(newEnd));
            call.store().changed();
            return Reply.ok().put("img_url", field(s, "img_url"));
        }
        return Reply.fail("9", "查無服務", "此方案目前未生效");
    }

    /** RS0001: a number to share an "E" plan with: another active postpaid number. */
    Reply checkShareNumber(Call call) {
        JsonObject account = call.account();
        String number = call.base64Param("msisdn");
        JsonObject other = number == null ? null : call.store().account(number);
        if (other == null || field(other, "msisdn").equals(field(account, "msisdn"))) {
            return Reply.fail("1", "門號不符", "此門號無法加入共享，請確認門號後重新輸入。");
        }
        if (!"ACTV".equals(field(other, "status")) || "prepaid".equals(field(other, "kind"))) {
            return Reply.fail("2", "門號不符", "共享門號須為使用中的月租型門號。");
        }
        return Reply.ok();
    }

    /** RS0002 (reserve from action_date) / RS0004 (now): an "E" plan for the caller and the shared numbers. */
    Reply applyShared(Call call) {
        JsonObject account = call.account();
        JsonObject p = plan(call, call.param("svc_item", ""));
        String shared = call.base64Param("sub_msisdn");
        if (p == null || !"E".equals(field(p, "action_type")) || shared == null) {
            return Reply.fail("1", "查無方案", "").put("button_txt", "").put("exit_button_txt", "");
        }
        JsonArray numbers = new JsonArray();
        for (String n : shared.replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (!n.isEmpty()) {
                numbers.add(n);
            }
        }
        boolean reserve = "RS0002".equals(call.op());
        SimpleDateFormat f = new SimpleDateFormat(MINUTES, Locale.ROOT);
        Date from = reserve ? parse(call.param("action_date", "")) : new Date();
        if (from == null || numbers.isEmpty()) {
            return Reply.fail("1", "資料不完整", "請輸入共享門號及開始時間").put("button_txt", "").put("exit_button_txt", "");
        }
        Calendar end = Calendar.getInstance();
        end.setTime(from);
        end.add(Calendar.DAY_OF_YEAR, Integer.parseInt(field(p, "info_2", "1")));
        JsonObject o = new JsonObject();
        o.addProperty("svc_item", field(p, "svc_item"));
        o.addProperty("svc_item_dscr", field(p, "name"));
        o.addProperty("roaming_country", call.base64Param("country_name"));
        o.add("sub_msisdn", numbers); // the records list reads it as JSON array text
        o.addProperty("is_leader", "Y");
        o.addProperty("leader", field(account, "msisdn"));
        o.addProperty("cancel", "Y");
        JsonObject r = plansOf(account);
        if (reserve) {
            int next = r.has("next_order") ? r.get("next_order").getAsInt() : 1;
            r.addProperty("next_order", next + 2);
            o.addProperty("work_order_nbr", "W" + next);
            o.addProperty("work_order_action", "A");
            o.addProperty("cr_date", f.format(new Date()));
            o.addProperty("action_date", f.format(from));
            o.addProperty("expect_end_date", "");
            o.addProperty("end_date", f.format(end.getTime()));
            o.addProperty("end_order_nbr", "W" + (next + 1));
            r.getAsJsonArray("reservations").add(o);
        } else {
            o.addProperty("eff_date", f.format(from));
            o.addProperty("expect_end_date", f.format(end.getTime()));
            o.addProperty("changed", "N");
            r.getAsJsonArray("services").add(o);
        }
        call.store().changed();
        return Reply.ok();
    }

    private static JsonObject roamingData(Call call) {
        JsonObject data = call.account().getAsJsonObject("roaming_data");
        if (data == null) {
            throw Call.abort(Reply.fail("1", "查無資料", "目前沒有漫遊上網用量資料"));
        }
        if (!data.has("packs")) {
            data.add("packs", new JsonArray());
        }
        return data;
    }

    private static JsonArray dataPacks(Call call) {
        JsonArray packs = call.store().system().getAsJsonArray("roaming_data_packs");
        return packs == null ? new JsonArray() : packs;
    }

    /** CI0073: the usage of the roaming data service item, with the packs on sale. */
    Reply dataUsage(Call call) {
        JsonObject data = roamingData(call);
        if (!field(data, "service_item").equals(call.param("service_item", ""))) {
            return Reply.fail("1", "查無資料", "查無此漫遊上網服務");
        }
        int all = Integer.parseInt(field(data, "base_mb", "0"));
        for (JsonElement e : data.getAsJsonArray("packs")) {
            all += e.getAsJsonObject().get("mb").getAsInt();
        }
        int used = Integer.parseInt(field(data, "used_mb", "0"));
        JsonArray products = new JsonArray();
        for (JsonElement e : dataPacks(call)) {
            JsonObject p = new JsonObject();
            for (String k : new String[]{"add_product_code", "add_product_name", "add_product_price"}) {
                p.addProperty(k, field(e.getAsJsonObject(), k));
            }
            products.add(p);
        }
        JsonElement reminders = call.store().system().get("roaming_data_reminders");
        return Reply.ok().put("name", field(data, "name")).put("used_begin_datetime", field(data, "used_begin_datetime"))
                .put("used_end_datetime", field(data, "used_end_datetime")).put("all_data", String.valueOf(all))
                .put("used_data", String.valueOf(used)).put("remaining_data", String.valueOf(Math.max(0, all - used)))
                .put("is_share", "N").put("is_leader", "N").put("none_data", "").put("add_product", products)
                .put("reminder", reminders == null ? new JsonArray() : reminders.deepCopy());
    }

    /** RP0046: buys the data pack svc_item (action A) for the roaming data service. */
    Reply buyDataPack(Call call) {
        JsonObject data = roamingData(call);
        for (JsonElement e : dataPacks(call)) {
            JsonObject p = e.getAsJsonObject();
            if (field(p, "add_product_code").equals(call.param("svc_item", "")) && "A".equals(call.param("action"))) {
                Calendar c = Calendar.getInstance();
                SimpleDateFormat f = new SimpleDateFormat(MINUTES, Locale.ROOT);
                JsonObject pack = new JsonObject();
                pack.addProperty("code", field(p, "add_product_code"));
                pack.addProperty("name", field(p, "add_product_name"));
                pack.addProperty("price", field(p, "add_product_price"));
                pack.add("mb", p.get("mb"));
                pack.addProperty("eff_date", f.format(c.getTime()));
                c.add(Calendar.DAY_OF_YEAR, Integer.parseInt(field(p, "days", "7")));
                pack.addProperty("end_date", f.format(c.getTime()));
                data.getAsJsonArray("packs").add(pack);
                call.store().changed();
                return Reply.ok().put("reminder", Reply.array(Reply.str("加購的上網量 " + field(p, "mb") + "MB 已生效，效期至 "
                        + field(pack, "end_date") + "。")));
            }
        }
        return Reply.fail("1", "加購失敗", "查無此加購方案，請重新選擇。");
    }

    /** CI0021: the roaming data usage of the alert service: the pay-per-use fee (plan 1) and each pack bought (202). */
    Reply dataAlertUsage(Call call) {
        JsonArray used = new JsonArray();
        JsonObject data = call.account().getAsJsonObject("roaming_data");
        if (data != null) {
            JsonObject fee = new JsonObject();
            fee.addProperty("rate_plan_id", "1");
            fee.addProperty("name", field(data, "name"));
            fee.addProperty("used_fin", field(data, "fee", "0"));
            fee.addProperty("used_begin_datetime", field(data, "used_begin_datetime"));
            fee.addProperty("used_end_datetime", field(data, "used_end_datetime"));
            used.add(fee);
            JsonElement packs = data.get("packs");
            for (JsonElement e : packs == null ? new JsonArray() : packs.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("rate_plan_id", "202");
                row.addProperty("name", field(p, "name"));
                row.addProperty("price", field(p, "price") + "元");
                row.addProperty("used_data", field(p, "used_mb", "0") + "MB / " + field(p, "mb") + "MB");
                row.addProperty("eff_date", field(p, "eff_date"));
                row.addProperty("end_date", field(p, "end_date"));
                used.add(row);
            }
        }
        return Reply.ok().put("used", used);
    }
}
