/*
 * Stand-in backend (tests and local runs only): the unbilled-usage detail, the monthly call-detail statements and the
 * count of the holder's numbers, computed from the account of the token (data/bills.json
 * adds the rates, the statement kinds and the fields named below):
 *   API/getNewBillingInfoII     (DashboardEndpoints' route) po_cur_data: the unbilled calls and messages of usage (item_type
 *                               "1": on-net / off-net minutes over the plan's allowance and messages, at system.bills.rates)
 *                               and the charges of the period (item_type "2": the plan's monthly fee, the paid services);
 *                               po_tel_bill their sum
 *   CI0128                      one-number devices (watch, car) and their usage: show_dev_cur_info "Y" with dev_cur_info
 *                               while the account has one_number_devices
 *   CI0054                      (FeaturesNtoZEndpoints' route) an account with a timezone_project: status "N", the zone in
 *                               force (rec_attributes, timezone_id), cr_status "B" (may change) or "C" (a change waits)
 *   CI0055                      the time zones of the account's time-zone project (timezone_project) other than the current
 *   CI0056                      asks for the project's new time zone (proj_seq_nbr, old / new_timezone_id): kept as pending
 *                               (CI0054 then answers cr_status "C", FeaturesNtoZEndpoints)
 *   CI0058                      withdraws the pending request (cr_status "B" again)
 *   API/queryEdetailCode        the kinds of monthly call-detail statement (system.bills.edetail_codes) with the account's
 *                               status of each (call_detail_monthly: "P" asked for, "E" in force, "" none)
 *                               and, for the older app's e-detail screens, merge_bill, ebill, call_detail / data_detail
 *                               and edetail_list (its codes: system.edetail_codes, data/legacy.json)
 *   API/modifyEdetailByCode     action = {"code","status":"A"|"D"} items (in [] or, from the older app, comma-ended):
 *                               asks for ("P") or stops ("") each named statement
 *   API/FamilyPlan FP0011       the numbers held under the caller's ID: accounts of the store with its id_number and the
 *                               account's other_numbers (lines without an app account)
 */
package stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

import static stub.backend.Store.field;

public final class BillsEndpoints implements Endpoints {

    @Override
    public void register(Routes routes, Store store) {
        routes.op("CI0128", this::oneNumberUsage);
        routes.op("CI0055", this::timeZones);
        routes.op("CI0056", this::timeZoneChange);
        routes.op("CI0058", this::timeZoneWithdraw);
        routes.on("/cs/API/queryEdetailCode", this::statementKinds);
        routes.on("/cs/API/modifyEdetailByCode", this::statementChange);
        routes.on("/cs/API/FamilyPlan", "FP0011", this::numbersHeld);
    }

    /** The unbilled rows of the current period (BillItem: bill_item, bill_dscr, bill_amt, volume, unit, item_type). */
    public static JsonArray unbilledItems(JsonObject account, Store store) {
        JsonObject rates = store.system().getAsJsonObject("bills").getAsJsonObject("rates");
        JsonObject usage = account.getAsJsonObject("usage");
        JsonObject plan = account.getAsJsonObject("plan");
        JsonArray items = new JsonArray();
        if (usage == null || plan == null) {
            return items;
        }
        for (String net : new String[]{"onnet", "offnet"}) {
            int used = usage.has("voice_" + net + "_minutes") ? usage.get("voice_" + net + "_minutes").getAsInt() : 0;
            int free = plan.has("voice_" + net + "_minutes") ? plan.get("voice_" + net + "_minutes").getAsInt() : 0;
            int over = free < 0 ? 0 : Math.max(used - free, 0);
            items.add(item("VOICE_" + net.toUpperCase(), ("onnet".equals(net) ? "網內" : "網外") + "通話費",
                    over * rates.get("voice_" + net).getAsInt(), String.valueOf(used), "分", "1"));
        }
        int messages = usage.has("sms_count") ? usage.get("sms_count").getAsInt() : 0;
        items.add(item("SMS", "國內簡訊費", messages * rates.get("sms").getAsInt(), String.valueOf(messages), "則", "1"));
        items.add(item("MRC", "月租費", plan.get("monthly_fee").getAsInt(), "", "", "2"));
        JsonArray services = account.getAsJsonArray("services");
        for (int i = 0; services != null && i < services.size(); i++) {
            JsonObject service = services.get(i).getAsJsonObject();
            if ("on".equals(field(service, "status")) && service.get("fee").getAsInt() > 0) {
                items.add(item(field(service, "code"), field(service, "name"), service.get("fee").getAsInt(), "", "", "2"));
            }
        }
        return items;
    }

    /** The sum of the unbilled rows. */
    public static String unbilledTotal(JsonArray items) {
        int sum = 0;
        for (JsonElement e : items) {
            sum += Integer.parseInt(e.getAsJsonObject().get("bill_amt").getAsString());
        }
        return String.valueOf(sum);
    }

    private static JsonObject item(String code, String desc, int amount, String volume, String unit, String type) {
        JsonObject item = new JsonObject();
        item.addProperty("bill_item", code);
        item.addProperty("bill_dscr", desc);
        item.addProperty("bill_amt", String.valueOf(amount));
        item.addProperty("volume", volume);
        item.addProperty("unit", unit);
        item.addProperty("item_type", type);
        return item;
    }

    /** CI0128: the usage of the account's one-number devices (watches, cars). */
    Reply oneNumberUsage(Call call) {
        JsonArray devices = call.account().getAsJsonArray("one_number_devices");
        if (devices == null || devices.size() == 0) {
            return Reply.ok().put("show_dev_cur_info", "N");
        }
        JsonObject info = new JsonObject();
        info.addProperty("title", "一號多機通信量");
        info.addProperty("dscr", "與本門號共用號碼的裝置，本期未出帳的通信量。");
        JsonArray watches = new JsonArray();
        JsonArray cars = new JsonArray();
        for (JsonElement e : devices) {
            JsonObject device = e.getAsJsonObject();
            JsonObject usage = new JsonObject();
            usage.addProperty("title", field(device, "name"));
            usage.add("details", device.get("details").deepCopy());
            ("car".equals(field(device, "kind")) ? cars : watches).add(usage);
        }
        info.add("dev_cur_watch_data", watches);
        info.add("dev_cur_car_data", cars);
        return Reply.ok().put("show_dev_cur_info", "Y").put("dev_cur_info", info);
    }

    /** CI0055: the project's time zones a user may move to (not the one in force). */
    Reply timeZones(Call call) {
        JsonObject project = project(call);
        JsonArray zones = new JsonArray();
        for (JsonElement e : call.store().system().getAsJsonObject("bills").getAsJsonArray("time_zones")) {
            if (!field(e.getAsJsonObject(), "timezone_id").equals(field(project, "timezone_id"))) {
                zones.add(e.deepCopy());
            }
        }
        return Reply.ok().put("timezone_ids", zones);
    }

    /** CI0056: the new time zone, asked for the project in force, waits as the pending request. */
    Reply timeZoneChange(Call call) {
        JsonObject project = project(call);
        String wanted = call.param("new_timezone_id", "");
        boolean known = false;
        for (JsonElement e : call.store().system().getAsJsonObject("bills").getAsJsonArray("time_zones")) {
            known |= field(e.getAsJsonObject(), "timezone_id").equals(wanted);
        }
        if (!field(project, "proj_seq_nbr").equals(call.param("proj_seq_nbr"))
                || !field(project, "timezone_id").equals(call.param("old_timezone_id")) || !known) {
            return Reply.fail("1", "時區資料有誤", "時區資料有誤，請重新查詢。");
        }
        if (project.has("pending_timezone_id")) {
            return Reply.fail("2", "已有申請中的變更", "已有申請中的變更，請先取消後再申請。");
        }
        project.addProperty("pending_timezone_id", wanted);
        call.store().changed();
        return Reply.ok();
    }

    /** CI0058: the pending request is withdrawn. */
    Reply timeZoneWithdraw(Call call) {
        JsonObject project = project(call);
        if (project.remove("pending_timezone_id") == null) {
            return Reply.fail("1", "查無申請中的變更", "");
        }
        call.store().changed();
        return Reply.ok();
    }

    /** CI0054 for an account with a time-zone project: the zone in force, and "C" while a change waits ("B": none). */
    public static Reply timeZoneProject(Call call, JsonObject project) {
        String zone = field(project, "timezone_id");
        String zoneName = "";
        for (JsonElement e : call.store().system().getAsJsonObject("bills").getAsJsonArray("time_zones")) {
            zoneName = field(e.getAsJsonObject(), "timezone_id").equals(zone) ? field(e.getAsJsonObject(), "timezone_dscr") : zoneName;
        }
        JsonObject attribute = new JsonObject();
        attribute.addProperty("attribute_name", "TIMEZONE");
        attribute.addProperty("attribute_value", zone);
        attribute.addProperty("attribute_value_dscr", zoneName);
        attribute.addProperty("eff_date", field(project, "eff_date"));
        attribute.addProperty("end_date", "");
        attribute.addProperty("proj_seq_nbr", field(project, "proj_seq_nbr"));
        JsonObject used = new JsonObject();
        used.addProperty("ndayp_free_qty", String.valueOf(project.get("free_used_mb").getAsLong() * 1024L * 1024L));
        JsonObject ucs = new JsonObject();
        ucs.add("po_cur_subscr_usage_info", Reply.array(used));
        return Reply.ok().put("status", "N").put("cr_status", project.has("pending_timezone_id") ? "C" : "B")
                .put("project_cde", field(project, "project_cde")).put("timezone_id", zone)
                .put("info_1", "您目前選擇的時段").put("info_3", field(project, "desc"))
                .put("rec_attributes", Reply.array(attribute)).put("rec_bandctrl", new JsonArray()).put("ucs_infos", ucs);
    }

    private static JsonObject project(Call call) {
        JsonObject project = call.account().getAsJsonObject("timezone_project");
        if (project == null) {
            throw Call.abort(Reply.fail("1", "查無時區方案", "您的門號目前沒有可變更時區的方案。"));
        }
        return project;
    }

    /** queryEdetailCode: each kind of monthly statement and whether the account has it. */
    Reply statementKinds(Call call) {
        JsonObject monthly = monthly(call.account());
        JsonArray list = new JsonArray();
        JsonArray kinds = call.store().system().getAsJsonObject("bills").getAsJsonArray("edetail_codes");
        for (int i = 0; i < kinds.size(); i++) {
            JsonObject kind = kinds.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("index", String.valueOf(i + 1));
            item.addProperty("code", field(kind, "code"));
            item.addProperty("desc", field(kind, "desc"));
            item.addProperty("status", field(monthly, field(kind, "code"), ""));
            list.add(item);
        }
        JsonArray legacy = new JsonArray();
        JsonArray codes = call.store().system().getAsJsonArray("edetail_codes");
        for (int i = 0; codes != null && i < codes.size(); i++) {
            JsonObject code = new JsonObject();
            code.addProperty("seq", String.valueOf(i + 1));
            code.addProperty("edetail_code", field(codes.get(i).getAsJsonObject(), "code"));
            code.addProperty("edetail_name", field(codes.get(i).getAsJsonObject(), "name"));
            code.addProperty("status", field(monthly, field(codes.get(i).getAsJsonObject(), "code"), "N"));
            legacy.add(code);
        }
        JsonObject account = call.account();
        JsonObject ebill = account.has("settings") ? account.getAsJsonObject("settings").getAsJsonObject("ebill") : null;
        return Reply.ok().put("data_list", list).put("merge_bill", field(account, "merge_bill", "N"))
                .put("ebill", ebill != null && ebill.get("enabled").getAsBoolean() ? "Y" : "N")
                .put("call_detail", monthly.has("CDRCA") ? monthly.get("CDRCA") : JsonNull.INSTANCE)
                .put("data_detail", monthly.has("CDRDL") ? monthly.get("CDRDL") : JsonNull.INSTANCE)
                .put("edetail_list", legacy);
    }

    /** modifyEdetailByCode: "A" asks for a statement (pending until the next bill), "D" stops it. */
    Reply statementChange(Call call) {
        JsonObject monthly = monthly(call.account());
        JsonArray changes;
        String action = call.param("action", "").trim();
        if (!action.startsWith("[")) {
            // the older app's e-detail screens send the items comma-ended, without []
            action = "[" + action.replaceAll(",$", "") + "]";
        }
        try {
            changes = JsonParser.parseString(action).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.fail("1", "參數錯誤", "");
        }
        for (JsonElement e : changes) {
            String code = field(e.getAsJsonObject(), "code");
            String status = field(e.getAsJsonObject(), "status");
            if ("A".equals(status)) {
                monthly.addProperty(code, "P");
            } else if ("D".equals(status)) {
                monthly.remove(code);
            } else {
                return Reply.fail("1", "參數錯誤", "");
            }
        }
        call.store().changed();
        return Reply.ok();
    }

    private static JsonObject monthly(JsonObject account) {
        JsonObject monthly = account.getAsJsonObject("call_detail_monthly");
        if (monthly == null) {
            monthly = new JsonObject();
            account.add("call_detail_monthly", monthly);
        }
        return monthly;
    }

    /** FP0011: how many numbers the caller's ID holds. */
    Reply numbersHeld(Call call) {
        JsonObject account = call.account();
        int count = 0;
        for (JsonObject other : call.store().accounts()) {
            count += field(other, "id_number").equals(field(account, "id_number")) ? 1 : 0;
        }
        JsonArray others = account.getAsJsonArray("other_numbers");
        count += others == null ? 0 : others.size();
        return Reply.ok().put("title", "名下門號數查詢").put("msisdnCntTitle", "您名下的門號數").put("msisdnCnt", count + " 門");
    }
}
