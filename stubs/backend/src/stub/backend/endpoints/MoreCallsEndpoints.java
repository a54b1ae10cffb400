/*
 * Stand-in backend (tests and local runs only): the calls of built screens nothing served yet
 * (data in data/calls.json):
 *   CI0039 flag Y (FeaturesNtoZEndpoints' route asks discountNotes) the account's "discount_notes" in the month
 *                   asked, as item_type DISC rows; a note's date is days_ago before today, kept in the month
 *   CI0038          the lines of one discount note (item_no): discdata, against the invoice of the note's month
 *   CI0079          a tap on an exclusive offer (stepid, seqid, sessionid): kept in the account's "offer_clicks"
 *   EN0004          the coupon page of push 67 (system.calls.coupon_specific_page; its "&C=" part the app replaces)
 *   FP0010          the family plan's notice page (identified H: creating a group, M: joining one)
 *   RP0064          a monthly data subscription (service_item): action A subscribes, D ends it; account's
 *                   "month_data_subscriptions"; a second change within five minutes: ret_code 1. LTE001
 *                   (FeaturesNtoZEndpoints) lists system.calls.month_data_packages through monthPackages: those
 *                   subscribed (relieved_po_cur_addvol_list, to end), else the others (relieved_apply_list, with their
 *                   prices); the app shows the month tab to a 4G plan whose po_status (plan, DashboardEndpoints) is N
 *   RP0065          may the line take the monthly package service_item (before RP0010 and RP0064 A): a line holds one
 *                   monthly package at a time, so a line already subscribed to one gets ret_code 1 naming it
 *   LG0026          the momo membership page of the momo coins' bind button: the account's binding
 *   DL0008          the eSIMs of a digital-life service of layout O (service_item): the account's digital_life[].esims
 *                   (iccid, details); DigitalLifeMiEndpoints lists such a service with its DL0008 button
 *   DL0009          the history of one of them (service_item, iccid): its "history", rows of columns
 *   DA0006          the check before a layout-D service's plan change (delete_service_item: the service, add_service_item:
 *                   another of its projects): copywriting empty, or a refusal; DA0005 (MemberEsimEndpoints' route asks
 *                   digitalLifeChange first) then makes the change and answers the next page's text (desc, button_text)
 *   ES009           the eSIM application made again after a failed install: a new tid, a new application (status 0)
 */
package stub.backend.endpoints;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

import static stub.backend.Store.field;

public final class MoreCallsEndpoints implements Endpoints {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    @Override
    public void register(Routes routes, Store store) {
        routes.op("CI0038", this::discountNote);
        routes.op("CI0079", this::offerClick);
        routes.op("EN0004", this::specificCouponPage);
        routes.op("FP0010", this::familyNotice);
        routes.op("RP0064", this::monthSubscription);
        routes.op("RP0065", this::monthPackageCheck);
        routes.op("LG0026", this::momoPage);
        routes.op("ES009", this::esimReapply);
        routes.op("DL0008", this::serviceEsims);
        routes.op("DL0009", this::serviceEsimHistory);
        routes.op("DA0006", this::planChangeCheck);
    }

    /** The date of a stored note: days_ago before today, not before this month's first day. */
    private static LocalDate noteDate(JsonObject note) {
        LocalDate today = LocalDate.now();
        LocalDate d = today.minusDays(note.has("days_ago") ? note.get("days_ago").getAsInt() : 0);
        return d.isBefore(today.withDayOfMonth(1)) ? today.withDayOfMonth(1) : d;
    }

    private static JsonArray notes(JsonObject account) {
        return account.has("discount_notes") ? account.getAsJsonArray("discount_notes") : new JsonArray();
    }

    /** CI0039 flag Y: the account's discount notes dated begin_date..end_date. */
    static JsonArray discountNotes(Call call, LocalDate begin, LocalDate end) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : notes(call.account())) {
            JsonObject note = e.getAsJsonObject();
            LocalDate d = noteDate(note);
            if (d.isBefore(begin) || d.isAfter(end)) {
                continue;
            }
            int amount = note.get("amount").getAsInt();
            int untaxed = Math.round(amount / 1.05f);
            JsonObject row = new JsonObject();
            row.addProperty("item_type", "DISC");
            row.addProperty("item_no", field(note, "item_no"));
            row.addProperty("item_date", d.format(DAY));
            row.addProperty("item_status", "0");
            row.addProperty("tot_amount", String.valueOf(amount));
            row.addProperty("untaxed_amt", String.valueOf(untaxed));
            row.addProperty("tax_amt", String.valueOf(amount - untaxed));
            rows.add(row);
        }
        return rows;
    }

    /** CI0038: the note's line against the invoice of its month (as CI0039 flag N numbers it). */
    Reply discountNote(Call call) {
        JsonObject account = call.account();
        for (JsonElement e : notes(account)) {
            JsonObject note = e.getAsJsonObject();
            if (!field(note, "item_no").equals(call.param("item_no", ""))) {
                continue;
            }
            LocalDate d = noteDate(note);
            String subscr = field(account, "subscr_id");
            int amount = note.get("amount").getAsInt();
            int untaxed = Math.round(amount / 1.05f);
            JsonObject line = new JsonObject();
            line.addProperty("original_gui_no", "TW" + d.format(DateTimeFormatter.ofPattern("yyyyMM")) + subscr.substring(subscr.length() - 2));
            line.addProperty("buyer_type", "B2C");
            line.addProperty("gui_date", d.withDayOfMonth(1).plusDays(4).format(DAY));
            line.addProperty("disc_date", d.format(DAY));
            line.addProperty("item_status", "0");
            line.addProperty("tax_flag", "T");
            line.addProperty("disc_tax", String.valueOf(amount - untaxed));
            line.addProperty("item_no", field(note, "item_no"));
            line.addProperty("item_name", field(note, "item_name"));
            line.addProperty("undisc_amt", String.valueOf(untaxed));
            line.addProperty("sub_disc_amt", String.valueOf(amount));
            return Reply.ok().put("discdata", Reply.array(line));
        }
        return Reply.fail("1", "查無折讓單", "查無此折讓單資料");
    }

    /** CI0079: records the tap on an exclusive offer. */
    Reply offerClick(Call call) {
        JsonObject account = call.account();
        if (!account.has("offer_clicks")) {
            account.add("offer_clicks", new JsonArray());
        }
        JsonObject click = new JsonObject();
        click.addProperty("stepid", call.param("stepid", ""));
        click.addProperty("seqid", call.param("seqid", ""));
        click.addProperty("sessionid", call.param("sessionid", ""));
        account.getAsJsonArray("offer_clicks").add(click);
        call.store().changed();
        return Reply.ok();
    }

    /** EN0004: as EN0002, the page of push 67's coupon. */
    Reply specificCouponPage(Call call) {
        call.account();
        String validUntil = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss", java.util.Locale.ROOT)
                .format(new java.util.Date(System.currentTimeMillis() + 30 * 60 * 1000L));
        return Reply.ok().put("url", LaunchEndpoints.expand(calls(call).get("coupon_specific_page"), call))
                .put("date_time", validUntil);
    }

    /** FP0010: the notice page before creating (H) or joining (M) a family group. */
    Reply familyNotice(Call call) {
        JsonObject account = call.account();
        String title = "H".equals(call.param("identified", "")) ? "建立家庭群組注意事項" : "加入家庭群組注意事項";
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>申請門號：" + field(account, "msisdn") + "</p><ul>"
                + "<li>群組成員須為本公司月租型門號</li><li>每一門號僅能加入一個家庭群組</li></ul></body></html>");
    }

    /** LTE001: the monthly data packages, subscribed or not. */
    static Reply monthPackages(Call call, Reply reply) {
        JsonObject account = call.account();
        JsonObject subs = account.has("month_data_subscriptions") ? account.getAsJsonObject("month_data_subscriptions") : new JsonObject();
        JsonArray subscribed = new JsonArray();
        JsonArray offered = new JsonArray();
        for (JsonElement e : calls(call).getAsJsonArray("month_data_packages")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            if (subs.has(field(p, "service_item"))) {
                p.remove("detail_list");
                subscribed.add(p);
            } else {
                offered.add(p);
            }
        }
        // a line holds one monthly package at a time (RP0065): none on offer while it holds one
        return reply.put("relieved_po_cur_addvol_list", subscribed).put("relieved_apply_list", subscribed.size() == 0 ? offered : new JsonArray());
    }

    /** RP0065: whether the line may take the monthly data package; not while it holds one. */
    Reply monthPackageCheck(Call call) {
        JsonObject account = call.account();
        JsonObject subs = account.has("month_data_subscriptions") ? account.getAsJsonObject("month_data_subscriptions") : new JsonObject();
        boolean known = false;
        for (JsonElement e : calls(call).getAsJsonArray("month_data_packages")) {
            JsonObject p = e.getAsJsonObject();
            if (subs.has(field(p, "service_item"))) {
                return Reply.fail("1", "無法申請", "您已訂閱「" + field(p, "product_name") + "」，每門號限訂一項月租型加購方案，請先取消後再申請。");
            }
            known |= field(p, "service_item").equals(call.param("service_item", ""));
        }
        return known ? Reply.ok() : Reply.fail("2", "參數錯誤", "查無此加購方案");
    }

    /** RP0064: subscribes to (A) or ends (D) a monthly data package. */
    Reply monthSubscription(Call call) {
        JsonObject account = call.account();
        String item = call.param("service_item", "");
        String action = call.param("action", "");
        if (!account.has("month_data_subscriptions")) {
            account.add("month_data_subscriptions", new JsonObject());
        }
        JsonObject subs = account.getAsJsonObject("month_data_subscriptions");
        JsonObject sub = subs.has(item) ? subs.getAsJsonObject(item) : null;
        long now = System.currentTimeMillis();
        if (item.isEmpty() || !("A".equals(action) || "D".equals(action)) || ("D".equals(action) && sub == null)) {
            return Reply.fail("2", "參數錯誤", "查無此訂閱項目");
        }
        if (sub != null && now - sub.get("changed").getAsLong() < 5 * 60 * 1000L) {
            return Reply.fail("1", "請稍後再試", "5 分鐘內請勿重複申請");
        }
        if ("D".equals(action)) {
            subs.remove(item);
        } else {
            sub = new JsonObject();
            sub.addProperty("changed", now);
            subs.add(item, sub);
        }
        call.store().changed();
        return Reply.ok();
    }

    /** LG0026: the momo membership page, saying whether the number is bound. */
    Reply momoPage(Call call) {
        JsonObject account = call.account();
        JsonObject momo = account.has("momo") ? account.getAsJsonObject("momo") : null;
        String state = momo == null ? "尚未綁定 momo 會員，綁定後即可以 momo 幣折抵帳單。"
                : "已綁定 momo 會員，momo 幣餘額 " + field(momo, "balance", "0") + " 元。";
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>momo 會員綁定</title></head><body>"
                + "<h1>momo 會員綁定</h1><p>" + field(account, "msisdn") + " " + state + "</p></body></html>");
    }

    /** ES009: a new application after a failed install; serviceType 1 is a prepaid number's. */
    Reply esimReapply(Call call) {
        JsonObject account = call.account();
        if ("1".equals(call.param("serviceType", "")) != "prepaid".equals(field(account, "kind"))) {
            return Reply.fail("1", "申請失敗", "門號類別不符");
        }
        if (!account.has("esim")) {
            account.add("esim", new JsonObject());
        }
        JsonObject e = account.getAsJsonObject("esim");
        int n = e.has("reapplied") ? e.get("reapplied").getAsInt() + 1 : 1;
        String tid = "ES" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + field(account, "msisdn").substring(6) + "R" + n;
        e.addProperty("reapplied", n);
        e.addProperty("tid", tid);
        e.addProperty("status", "0");
        call.store().changed();
        return Reply.ok().put("tid", tid);
    }

    /** The account's digital-life service named by service_item, or a refusal. */
    private static JsonObject service(Call call) {
        JsonArray services = call.account().getAsJsonArray("digital_life");
        for (int i = 0; services != null && i < services.size(); i++) {
            if (field(services.get(i).getAsJsonObject(), "item").equals(call.param("service_item", ""))) {
                return services.get(i).getAsJsonObject();
            }
        }
        throw Call.abort(Reply.fail("1", "查無服務", "查無此數位服務"));
    }

    /** DL0008: the service's eSIMs and what each shows. */
    Reply serviceEsims(Call call) {
        JsonArray list = new JsonArray();
        JsonObject service = service(call);
        for (JsonElement e : service.has("esims") ? service.getAsJsonArray("esims") : new JsonArray()) {
            JsonObject info = new JsonObject();
            info.addProperty("iccid", field(e.getAsJsonObject(), "iccid"));
            info.add("details", e.getAsJsonObject().get("details").deepCopy());
            list.add(info);
        }
        return Reply.ok().put("esim_info", list);
    }

    /** DL0009: the history of one eSIM of the service. */
    Reply serviceEsimHistory(Call call) {
        JsonObject service = service(call);
        for (JsonElement e : service.has("esims") ? service.getAsJsonArray("esims") : new JsonArray()) {
            if (field(e.getAsJsonObject(), "iccid").equals(call.param("iccid", ""))) {
                return Reply.ok().put("esim_info_history", e.getAsJsonObject().get("history").deepCopy());
            }
        }
        return Reply.fail("1", "查無 eSIM", "查無此 eSIM 紀錄");
    }

    /** The account's digital-life service delete_service_item and its project add_service_item, or null. */
    private static JsonObject[] planChange(Call call) {
        JsonArray services = call.account().getAsJsonArray("digital_life");
        for (int i = 0; services != null && i < services.size(); i++) {
            JsonObject s = services.get(i).getAsJsonObject();
            if (!field(s, "item").equals(call.param("delete_service_item", ""))) {
                continue;
            }
            for (JsonElement p : s.getAsJsonArray("projects")) {
                if (field(p.getAsJsonObject(), "code").equals(call.param("add_service_item", "")) && !field(s, "project").equals(field(p.getAsJsonObject(), "code"))) {
                    return new JsonObject[] {s, p.getAsJsonObject()};
                }
            }
            throw Call.abort(Reply.fail("1", "無此方案", "無法變更為此方案"));
        }
        return null;
    }

    /** DA0006: may the service change to the project. */
    Reply planChangeCheck(Call call) {
        if (planChange(call) == null) {
            return Reply.fail("1", "查無服務", "查無此數位服務");
        }
        return Reply.ok().put("copywriting", "");
    }

    /** DA0005 of a digital-life service: the project changes from the next period; null for other items. */
    static Reply digitalLifeChange(Call call) {
        JsonObject[] change = planChange(call);
        if (change == null) {
            return null;
        }
        change[0].addProperty("project", field(change[1], "code"));
        call.store().changed();
        return Reply.ok().put("desc", field(change[0], "title") + "將於下期改為" + field(change[1], "name")).put("button_text", "確定");
    }

    private static JsonObject calls(Call call) {
        return call.store().system().getAsJsonObject("calls");
    }
}
