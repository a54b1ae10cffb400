/*
 * Stand-in backend (tests and local runs only): the feature screens of Fragment/ N..Z and home/unbilled,
 * as their code calls them. Everything is computed from the account of the token (data/p7.json adds the fields):
 *   API/PayNotify               payment reminder SMS: status "1" applied / "0" not; action=a applies, d cancels
 *   (API/getChangeInfoII, the primary number, is FeaturesAtoMEndpoints')
 *   LTE005                      the "not slowed down" add-on: status "N" with end_date while p7's not_slow_down_end is set
 *   CI0104                      5G usage of p7's five_g_usage: the 5G add-on's volume (show_5G_advol, ucs_infos_5G), the
 *                               5G day pass (show_5G_dpass, ndayp_free_qty), the relieved 5G volume and its page
 *                               (relieved_5G_qty / relieved_5G_url); none: show_5G_advol / show_5G_dpass "N"
 *   CI0054                      the data add-on state of the unbilled page (status "Y": none stopped, cr_status); an account
 *                               with a time-zone project: BillsEndpoints.timeZoneProject (status "N")
 *   CI0063                      prepaid keeper: service_control "Y" once the account has applied (p7's prepaid_keeper)
 *   CI0060                      keeper agreement: action=A applies (creates prepaid_keeper with no bound lines yet)
 *   PN0001                      the keeper's banners and the monthly / online top-up descriptions (with the bound lines)
 *   CI0064                      keeper promo: apply "Y" (the agreement page) unless the account is prepaid itself
 *   SB0001                      small-payment quota: the current limit (the account's dcb.total, the quota getDCB shows and
 *                               setDCBQuota sets), apply "Y" below the maximum (p7's small_payment_quota.max);
 *                               msisdn in Base64
 *   CI0112                      account-deletion copywriting of the version page: status "Y" (offered) unless suspended
 *   API/PackageFeeRecommend     (no type) the recommended plan per month of p7's usage_months: the cheapest plan of
 *                               system.plans per network whose data covers the month (hlrg_type: the plan's network)
 *   RP0041                      the prepaid line's balance: money and data left, its 4G packages' dates (the account's prepaid block)
 *   RP0047 / RP0048             prepaid plan change: the plan in force and the other plan of system.prepaid_plans; RP0048
 *                               changes old_package_cde to new_package_cde, once a month (p7's plan_changed_month)
 *   API/PayRecords              payment records: BT0001 the paid bills (bills[].paid_date), BT0002 / BT0003 none
 *   CI0039                      e-invoices of begin_date..end_date: flag N one monthly-fee invoice per month of the plan
 *                               (from plan.start_date; nature and carrier from p7's invoice_carrier, none: E and the
 *                               member carrier P; carrier_id2 the invoice's barcode), flag Y the discount notes
 *                               (MoreCallsEndpoints)
 *   buying data (system.data_packages; p7's data_purchases; F0033 names the package page cs/json/traffic_buy.json):
 *   API/CheckGprsBuying         limit "Y" once three packages were bought this month
 *   API/LtePackage LTE001/2/3   the day passes and volume packages (and MoreCallsEndpoints' monthly ones) / a purchase
 *                               (none twice within 5 minutes: ret_code 1)
 *                               / the purchases of this month with the data left
 *   cs/json/traffic_buy.json    each package's title and unit, keyed by product code
 *   RP0010                      the buyer's age check: status "Y" from 18 (birthday)
 *   CI0004                      roaming switches: voice RFGN and data ANLMN from p7's roaming ("A" on / "D" off, default "D")
 *   CI0005 / CI0070             action_type A/D turns voice / data roaming on or off (closing voice closes data; data needs voice)
 *   postpaid plan change (system.plans):
 *   RP0022 on CloudMessageControl and RPProduct (plan pager, contract rates; elsewhere AccountBillEndpoints'): query_pkg_code one plan, else
 *                               every plan (P5G) / the 4G and tablet plans (P4G); cs_desc from system.plan_desc_items and the plan's desc
 *   RP0069 / RP0068             no notice before the change (flag N) / the service list check
 *   PackageFeeRecommend PF0001  the plans by network (5G, 4G; no pad plans); packagename without the network type the
 *                               lists put in front of it (packagetype + packagename)
 *   CI0095                      can_change_flag "N" once the plan was changed this month (p7's plan_changes)
 *   RP0050 / CI0043 / CI0041 / RP0049  no balance to lose, no promotion, no notices, no service items to renew
 *   PackageFeeRecommend PF0003  the change: packageCode becomes the account's plan (its data_gb the plan's and usage's
 *                               data_quota_mb), recorded in plan_changes
 *   API/FeeChangeHistories      the recorded changes (histories: eff_date, package_nme_old, package_nme)
 *   phone-number money transfer (CSPayManager, replies AES-encrypted in data):
 *   AccountStatus               the bound bank account of p7's money_transfer (bind_type "PR" receive only), else bind_status N;
 *                               ret_code 8 when its "device" is not the request's device; is_fubon "Y" for a bank flagged
 *                               "1" in p7m's banks; block_payment / block_payment_message as the binding holds them
 */
package stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

import static stub.backend.Store.field;

public final class FeaturesNtoZEndpoints implements Endpoints {

    @Override
    public void register(Routes routes, Store store) {
        routes.on("/cs/API/PayNotify", this::payNotify);
        routes.op("CI0112", this::accountDeletionCopy);
        routes.op("SB0001", this::smallPaymentQuota);
        routes.op("CI0063", this::prepaidKeeper);
        routes.op("PN0001", this::prepaidKeeperInfo);
        routes.op("CI0064", this::prepaidKeeperPromo);
        routes.op("CI0060", this::prepaidKeeperApply);
        routes.op("LTE005", this::notSlowDown);
        routes.op("CI0104", this::fiveGUsage);
        routes.op("CI0054", this::dataAddOnState);
        routes.on("/cs/API/PackageFeeRecommend", this::packageFee);
        routes.op("RP0041", this::prepaidBalance);
        routes.op("RP0047", this::prepaidPlans);
        routes.op("RP0048", this::prepaidPlanChange);
        routes.on("/cs/API/PayRecords", this::payRecords);
        routes.op("CI0039", this::invoices);
        routes.on("/cs/API/CheckGprsBuying", this::dataBuyingLimit);
        routes.on("/cs/API/LtePackage", "LTE001", this::dataPackages);
        routes.on("/cs/API/LtePackage", "LTE002", this::buyDataPackage);
        routes.on("/cs/API/LtePackage", "LTE003", this::dataPurchases);
        routes.on("/cs/json/traffic_buy.json", this::dataPackagePage);
        routes.op("RP0010", this::buyerAge);
        routes.op("CI0004", this::roamingStatus);
        routes.op("CI0005", call -> roamingSwitch(call, "RFGN"));
        routes.op("CI0070", call -> roamingSwitch(call, "ANLMN"));
        routes.on("/cs/API/CloudMessageControl", "RP0022", this::planDescriptions);
        routes.on("/cs/API/RPProduct", "RP0022", this::planDescriptions);
        routes.op("RP0069", call -> Reply.ok().put("flag", "N"));
        routes.op("RP0068", call -> Reply.ok());
        routes.on("/cs/API/PackageFeeRecommend", "PF0001", this::planFees);
        routes.op("CI0095", call -> Reply.ok().put("can_change_flag", changedThisMonth(call) ? "N" : "Y")
                .put("copywriting", changedThisMonth(call) ? "本月已申請變更資費，請於下個月再申請。" : ""));
        routes.op("RP0050", call -> Reply.ok().put("check_flag", "Y").put("has_balan_qty", "N"));
        routes.op("CI0043", call -> Reply.ok().put("has_ce_prom", "N"));
        routes.op("CI0041", call -> Reply.ok().put("parameter", new JsonArray()).put("show_message", "N"));
        routes.op("RP0049", call -> Reply.ok().put("service_items", new JsonArray()));
        routes.on("/cs/API/PackageFeeRecommend", "PF0003", this::changePlan);
        routes.on("/cs/API/FeeChangeHistories", this::planChanges);
        routes.on("/CSPayManager/API/AccountStatus", this::transferAccount);
    }

    /** PayNotify: without action the status; with action a/d the reminder is applied/cancelled. */
    Reply payNotify(Call call) {
        JsonObject account = call.account();
        String action = call.param("action");
        if ("a".equals(action) || "d".equals(action)) {
            account.addProperty("pay_notify", "a".equals(action));
            call.store().changed();
            return Reply.ok().put("action", action);
        }
        if (action != null) {
            return Reply.fail("1", "參數錯誤", "");
        }
        return Reply.ok().put("status", bool(account, "pay_notify") ? "1" : "0");
    }

    /** CI0112: the account can be deleted in the app unless its app service is suspended. */
    Reply accountDeletionCopy(Call call) {
        JsonObject account = call.account();
        boolean offered = !"A".equals(field(account, "suspend_status"));
        return Reply.ok().put("status", offered ? "Y" : "N")
                .put("copywriting", offered ? "刪除帳號後，您在本 App 的設定與紀錄將一併清除。" : "");
    }

    /** LTE005: "N" (not slowed down until end_date) while the account holds such an add-on. */
    Reply notSlowDown(Call call) {
        JsonObject account = call.account();
        String end = field(account, "not_slow_down_end");
        return end.isEmpty() ? Reply.ok().put("status", "Y") : Reply.ok().put("status", "N").put("end_date", end);
    }

    /**
     * CI0104: the account's five_g_usage (p7): its 5G add-on's volume (add_on: total_mb, used_mb), its 5G day pass
     * (day_pass_mb) and its relieved 5G volume (relieved_mb, with the relieved page), in bytes as the unbilled page
     * reads them; none: "N".
     */
    Reply fiveGUsage(Call call) {
        JsonObject usage = call.account().getAsJsonObject("five_g_usage");
        if (usage == null) {
            return Reply.ok().put("show_5G_advol", "N").put("show_5G_dpass", "N");
        }
        JsonObject addOn = usage.getAsJsonObject("add_on");
        long totalMb = addOn == null ? 0 : addOn.get("total_mb").getAsLong();
        long usedMb = addOn == null ? 0 : addOn.get("used_mb").getAsLong();
        long passMb = usage.has("day_pass_mb") ? usage.get("day_pass_mb").getAsLong() : 0;
        long relievedMb = usage.has("relieved_mb") ? usage.get("relieved_mb").getAsLong() : 0;
        long mb = 1024L * 1024L;
        JsonObject entry = new JsonObject();
        entry.addProperty("total_qty", String.valueOf(totalMb * mb));
        entry.addProperty("usage_qty", String.valueOf(usedMb * mb));
        entry.addProperty("real_qty", String.valueOf(usedMb * mb));
        entry.addProperty("balance_qty", String.valueOf(Math.max(totalMb - usedMb, 0) * mb));
        entry.addProperty("last_defer_qty", "0");
        entry.addProperty("ctrl_qty", "0");
        entry.addProperty("apday_usg_qty", "0");
        entry.addProperty("ndayp_free_qty", String.valueOf(passMb * mb));
        JsonObject ucs = new JsonObject();
        ucs.addProperty("po_err_cde", "00");
        ucs.add("po_cur_subscr_svc_usage_info", Reply.array(entry));
        return Reply.ok().put("show_5G_advol", addOn == null ? "N" : "Y").put("show_5G_dpass", passMb > 0 ? "Y" : "N")
                .put("ucs_infos_5G", ucs).put("relieved_5G_qty", String.valueOf(relievedMb * mb))
                .put("relieved_5G_url", relievedMb > 0 ? call.baseUrl() + "/cs/web/relieved_5g.html" : "");
    }

    /** CI0054: the account's data add-on; status "N" when the user has stopped it. */
    Reply dataAddOnState(Call call) {
        JsonObject account = call.account();
        if (account.has("timezone_project")) {
            return BillsEndpoints.timeZoneProject(call, account.getAsJsonObject("timezone_project"));
        }
        boolean stopped = bool(account, "data_addon_stopped");
        return Reply.ok().put("status", stopped ? "N" : "Y").put("cr_status", stopped ? "C" : "A")
                .put("project_cde", field(account.getAsJsonObject("plan"), "code"));
    }

    /** CI0063: the keeper serves the account once it has applied. */
    Reply prepaidKeeper(Call call) {
        if (call.account().has("prepaid_keeper")) {
            return Reply.ok().put("service_control", "Y").put("img", "/cs/images/prepaid_keeper.png");
        }
        return Reply.ok().put("service_control", "N").put("url", "預付卡小管家：幫家人的預付卡月租代繳、預約儲值。")
                .put("img", "/cs/images/prepaid_keeper_promo.png");
    }

    /** PN0001: one banner and the descriptions naming how many lines are bound. */
    Reply prepaidKeeperInfo(Call call) {
        JsonArray numbers = keeperNumbers(call.account());
        JsonObject banner = new JsonObject();
        banner.addProperty("title_img_uri", "/cs/images/prepaid_keeper_banner.png");
        banner.addProperty("click_uri", call.baseUrl() + "/cs/web/prepaid_keeper.html");
        return Reply.ok().put("news", Reply.array(banner))
                .put("monthly_desc", "已綁定 " + numbers.size() + " 個預付卡門號，可設定月租代繳")
                .put("online_desc", "線上儲值：信用卡即時入帳");
    }

    /** CI0064: a postpaid account may apply for the keeper; a prepaid one gets the message. */
    Reply prepaidKeeperPromo(Call call) {
        JsonObject account = call.account();
        if ("prepaid".equals(field(account, "kind"))) {
            return Reply.ok().put("apply", "N").put("show_type", "1").put("content", "預付卡門號無法申辦預付卡小管家。");
        }
        return Reply.ok().put("apply", "Y");
    }

    /** CI0060 action=A: the account applies for the keeper (once). */
    Reply prepaidKeeperApply(Call call) {
        JsonObject account = call.account();
        if (!"A".equals(call.param("action"))) {
            return Reply.fail("1", "參數錯誤", "");
        }
        if (!account.has("prepaid_keeper")) {
            JsonObject keeper = new JsonObject();
            keeper.add("numbers", new JsonArray());
            account.add("prepaid_keeper", keeper);
            call.store().changed();
        }
        return Reply.ok().put("Reminder", Reply.array(Reply.str("請於「新增門號」綁定要代管的預付卡門號。")));
    }

    /** SB0001: the account's small-payment limit; a raise can be applied for below the maximum. */
    Reply smallPaymentQuota(Call call) {
        JsonObject account = call.account();
        JsonElement quota = account.get("small_payment_quota");
        JsonElement dcb = account.get("dcb");
        if (quota == null || !quota.isJsonObject() || dcb == null || !dcb.isJsonObject() || !dcb.getAsJsonObject().has("total")) {
            return Reply.ok().put("apply", "N").put("msisdn", msisdn64(account))
                    .put("copywriting", "您的門號目前無法使用小額付費。");
        }
        int limit = dcb.getAsJsonObject().get("total").getAsInt();
        int max = quota.getAsJsonObject().get("max").getAsInt();
        return Reply.ok().put("apply", limit < max ? "Y" : "N").put("msisdn", msisdn64(account))
                .put("copywriting", "目前每月額度 $" + limit + "（最高 $" + max + "）")
                .put("Reminder", Reply.array(Reply.str("申請提高額度需簡訊驗證及身分證核對。")));
    }

    /** The number as SB0001 sends it (Base64, as ReminderModel2 reads it). */
    private static String msisdn64(JsonObject account) {
        return java.util.Base64.getEncoder().encodeToString(field(account, "msisdn").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** API/PackageFeeRecommend: without a type the monthly usage with the recommended plans; typed calls are not served here. */
    Reply packageFee(Call call) {
        if (call.op() != null && !call.op().isEmpty()) {
            // the dashboard's recommended-service card calls this path with a type (and no token): not served here
            return Reply.text(404, "not served: PackageFeeRecommend type " + call.op());
        }
        JsonObject account = call.account();
        JsonArray months = account.has("usage_months") ? account.getAsJsonArray("usage_months") : new JsonArray();
        JsonArray recmds = new JsonArray();
        for (JsonElement m : months) {
            JsonObject month = m.getAsJsonObject();
            int mb = month.get("data_mb").getAsInt();
            JsonObject row = new JsonObject();
            row.addProperty("YEAR_MONTH", month.get("month").getAsString());
            row.addProperty("PO_VOLUME", String.valueOf((long) mb * 1024 * 1024));
            row.addProperty("PO_ONNET_MINS", month.get("onnet").getAsString());
            row.addProperty("PO_OFFNET_MINS", month.get("offnet").getAsString());
            row.addProperty("PO_FXDNET_MINS", month.get("fixed").getAsString());
            row.addProperty("PO_RECMMD_PKG_NM_4G", cheapestPlan(call.store(), "4G", mb));
            row.addProperty("PO_RECMMD_PKG_NM_5G", cheapestPlan(call.store(), "5G", mb));
            recmds.add(row);
        }
        String code = field(account.getAsJsonObject("plan"), "code");
        return Reply.ok().put("hlrg_type", code.startsWith("5G") ? "5G" : "4G").put("recmds", recmds);
    }

    private static String cheapestPlan(Store store, String net, int mb) {
        String best = "";
        int fee = Integer.MAX_VALUE;
        for (JsonElement p : store.system().getAsJsonArray("plans")) {
            JsonObject plan = p.getAsJsonObject();
            int gb = plan.get("data_gb").getAsInt();
            if (net.equals(field(plan, "net")) && (gb < 0 || gb * 1024 >= mb) && plan.get("monthly_fee").getAsInt() < fee) {
                fee = plan.get("monthly_fee").getAsInt();
                best = field(plan, "name");
            }
        }
        return best;
    }

    /** RP0041: the prepaid line's money and data left with their expiry dates; a postpaid line has none. */
    Reply prepaidBalance(Call call) {
        JsonObject account = call.account();
        JsonElement prepaid = account.get("prepaid");
        if (prepaid == null || !prepaid.isJsonObject()) {
            return Reply.fail("1", "非預付卡門號", "此門號不是預付卡門號。");
        }
        JsonObject balance = prepaid.getAsJsonObject();
        JsonObject money = new JsonObject();
        money.addProperty("name", "通話金");
        money.addProperty("value", field(balance, "balance"));
        money.addProperty("unit", "元");
        money.addProperty("expirydate", field(balance, "expiry_date"));
        JsonObject data = new JsonObject();
        data.addProperty("name", "上網量");
        data.addProperty("value", field(balance, "data_remaining_mb"));
        data.addProperty("unit", "MB");
        data.addProperty("expirydate", field(balance, "data_expiry_date"));
        // the 4G packages (product_detail): a title and their dates, "info" a JSON array written as a string
        JsonArray packages = new JsonArray();
        if (balance.has("packages_4g")) {
            for (JsonElement p : balance.getAsJsonArray("packages_4g")) {
                JsonObject item = new JsonObject();
                item.addProperty("title", field(p.getAsJsonObject(), "title"));
                item.addProperty("info", p.getAsJsonObject().get("info").toString());
                packages.add(item);
            }
        }
        return Reply.ok().put("msisdn", field(account, "msisdn")).put("bal_amount", field(balance, "balance"))
                .put("supervision_expirydate", field(balance, "expiry_date")).put("details", Reply.array(money, data))
                .put("product_detail", packages);
    }

    /** RP0047: the prepaid line's plan and the plans it can change to. */
    Reply prepaidPlans(Call call) {
        JsonObject plan = call.account().getAsJsonObject("plan");
        JsonArray offered = new JsonArray();
        for (JsonElement p : call.store().system().getAsJsonArray("prepaid_plans")) {
            JsonObject item = p.getAsJsonObject();
            if (!field(item, "code").equals(field(plan, "code"))) {
                JsonObject offer = new JsonObject();
                offer.addProperty("package_cde", field(item, "code"));
                offer.addProperty("desc", field(item, "desc"));
                offer.addProperty("net_type", field(item, "net_type"));
                offered.add(offer);
            }
        }
        return Reply.ok().put("cust_package_cde", field(plan, "code")).put("cust_package_desc", field(plan, "name"))
                .put("cust_package_hlrg_type", "4G").put("new_package_list", offered)
                .put("reminder", Reply.array(Reply.str("變更資費後，原資費之優惠將不再適用。"), Reply.str("每月限變更一次。")));
    }

    /** RP0048: the change from old_package_cde (the plan in force) to new_package_cde, once a calendar month. */
    Reply prepaidPlanChange(Call call) {
        JsonObject account = call.account();
        JsonObject plan = account.getAsJsonObject("plan");
        String month = java.time.YearMonth.now().toString();
        if (!field(plan, "code").equals(call.param("old_package_cde"))) {
            return Reply.fail("1", "資費已變更", "您的資費已變更，請重新查詢。");
        }
        if (month.equals(field(account, "plan_changed_month"))) {
            return Reply.fail("2", "變更失敗", "本月已變更過資費，請於下個月再申請。");
        }
        for (JsonElement p : call.store().system().getAsJsonArray("prepaid_plans")) {
            JsonObject item = p.getAsJsonObject();
            if (field(item, "code").equals(call.param("new_package_cde")) && !field(item, "code").equals(field(plan, "code"))) {
                plan.addProperty("code", field(item, "code"));
                plan.addProperty("name", field(item, "desc"));
                account.addProperty("plan_changed_month", month);
                call.store().changed();
                return Reply.ok().put("reminder", Reply.array(Reply.str("新資費已生效。"), Reply.str("本月不得再次變更資費。")));
            }
        }
        return Reply.fail("3", "參數錯誤", "查無此資費。");
    }

    /** API/PayRecords: BT0001 lists the account's paid bills; the project subsidies and micropayments have none. */
    Reply payRecords(Call call) {
        JsonObject account = call.account();
        JsonArray payments = new JsonArray();
        if ("BT0001".equals(call.op())) {
            for (JsonElement b : account.getAsJsonArray("bills")) {
                JsonObject bill = b.getAsJsonObject();
                if (bill.get("paid").getAsBoolean()) {
                    JsonObject payment = new JsonObject();
                    payment.addProperty("unit_nme", "門市");
                    payment.addProperty("payment_type", "現金");
                    payment.addProperty("payment_date", field(bill, "paid_date"));
                    payment.addProperty("bank_post_date", field(bill, "paid_date"));
                    payment.addProperty("amount", bill.get("amount").getAsString());
                    payment.addProperty("seq_nbr", field(bill, "bill_no"));
                    payments.add(payment);
                }
            }
        } else if (!"BT0002".equals(call.op()) && !"BT0003".equals(call.op())) {
            return Reply.fail("1", "參數錯誤", "");
        }
        return Reply.ok().put("payments", payments);
    }

    /** CI0039: flag N the monthly-fee invoice of each month from the plan's start in begin_date..end_date; flag Y no discounts. */
    Reply invoices(Call call) {
        JsonObject account = call.account();
        JsonObject plan = account.getAsJsonObject("plan");
        JsonObject carrier = account.getAsJsonObject("invoice_carrier");
        JsonArray items = new JsonArray();
        java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd");
        java.time.LocalDate begin = java.time.LocalDate.parse(call.param("begin_date"), day);
        java.time.LocalDate end = java.time.LocalDate.parse(call.param("end_date"), day);
        java.time.LocalDate start = java.time.LocalDate.parse(field(plan, "start_date", "2000/01/01"), day);
        if ("N".equals(call.param("flag")) && plan.has("monthly_fee")) {
            for (java.time.LocalDate d = begin.withDayOfMonth(5); !d.isAfter(end); d = d.plusMonths(1)) {
                if (d.isBefore(begin) || d.isBefore(start)) {
                    continue;
                }
                int fee = plan.get("monthly_fee").getAsInt();
                int untaxed = Math.round(fee / 1.05f);
                JsonObject sale = new JsonObject();
                sale.addProperty("發票品名", field(plan, "name"));
                sale.addProperty("銷售額(應稅)", String.valueOf(untaxed));
                sale.addProperty("稅額", String.valueOf(fee - untaxed));
                JsonObject item = new JsonObject();
                item.addProperty("item_type", "GUI");
                item.addProperty("item_no", "TW" + d.format(java.time.format.DateTimeFormatter.ofPattern("yyyyMM"))
                        + field(account, "subscr_id").substring(field(account, "subscr_id").length() - 2));
                item.addProperty("item_date", d.format(day));
                item.addProperty("format_item_date", d.format(day));
                item.addProperty("tot_amount", String.valueOf(fee));
                item.addProperty("untaxed_amt", String.valueOf(untaxed));
                item.addProperty("tax_amt", String.valueOf(fee - untaxed));
                item.addProperty("nature_type", field(carrier, "nature_type", "E"));
                item.addProperty("carrier_type", field(carrier, "carrier_type", "P"));
                if (carrier != null && carrier.has("carrier_id1")) {
                    // the carrier's barcode, and the invoice's own: ROC year and month, number, check code
                    String no = item.get("item_no").getAsString();
                    item.addProperty("carrier_id1", field(carrier, "carrier_id1"));
                    item.addProperty("carrier_id2", String.format("%03d%02d%s%04d", d.getYear() - 1911, d.getMonthValue(), no,
                            Math.floorMod(no.hashCode(), 10000)));
                }
                item.addProperty("format_billing_period", d.minusMonths(1).withDayOfMonth(1).format(day) + "~"
                        + d.withDayOfMonth(1).minusDays(1).format(day));
                item.add("receipts_detail", Reply.array(Reply.array(sale)));
                items.add(item);
            }
        } else if ("Y".equals(call.param("flag"))) {
            items = MoreCallsEndpoints.discountNotes(call, begin, end);
        } else {
            return Reply.fail("1", "參數錯誤", "");
        }
        return Reply.ok().put("guidata", items);
    }

    /** CheckGprsBuying: the account may buy on, with the warning ("Y") after three packages this month. */
    Reply dataBuyingLimit(Call call) {
        return Reply.ok().put("limit", thisMonthsPurchases(call.account()).size() >= 3 ? "Y" : "N");
    }

    /** LTE001: the day passes and the volume packages on sale. */
    Reply dataPackages(Call call) {
        call.account();
        JsonArray dpass = new JsonArray();
        JsonArray addvol = new JsonArray();
        for (JsonElement p : call.store().system().getAsJsonArray("data_packages")) {
            JsonObject item = p.getAsJsonObject().deepCopy();
            (("dpass".equals(field(item, "kind"))) ? dpass : addvol).add(item);
        }
        return MoreCallsEndpoints.monthPackages(call, Reply.ok().put("isBillingEndDate", "N").put("dpass_po_cur_addvol_list", dpass)
                .put("po_cur_addvol_list", addvol));
    }

    /** LTE002: buys productCde (stored with its time); a second purchase within five minutes is refused (ret_code 1). */
    Reply buyDataPackage(Call call) {
        JsonObject account = call.account();
        long now = System.currentTimeMillis();
        JsonArray purchases = purchases(account);
        for (JsonElement p : purchases) {
            if (now - p.getAsJsonObject().get("time").getAsLong() < 5 * 60 * 1000L) {
                return Reply.fail("1", "5分鐘內請勿重複購買", "");
            }
        }
        return buy(call, call.param("productCde"), now);
    }

    /** Stores the purchase of data package code (with its time) in the account's data_purchases (LTE002, RP0005). */
    static Reply buy(Call call, String code, long time) {
        for (JsonElement p : call.store().system().getAsJsonArray("data_packages")) {
            JsonObject item = p.getAsJsonObject();
            if (field(item, "product_cde").equals(code)) {
                JsonObject purchase = new JsonObject();
                purchase.addProperty("product_cde", field(item, "product_cde"));
                purchase.addProperty("product_name", field(item, "name"));
                purchase.addProperty("product_type", field(item, "product_type"));
                purchase.addProperty("chrg_amt", field(item, "chrg_amt"));
                purchase.addProperty("time", time);
                purchases(call.account()).add(purchase);
                call.store().changed();
                return Reply.ok();
            }
        }
        return Reply.fail("2", "查無此加購方案", "");
    }

    /** LTE003: this month's purchases, newest last, with the data left of the usage period. */
    Reply dataPurchases(Call call) {
        JsonObject account = call.account();
        JsonObject usage = account.getAsJsonObject("usage");
        JsonArray records = new JsonArray();
        java.time.format.DateTimeFormatter time = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        for (JsonObject p : thisMonthsPurchases(account)) {
            JsonObject record = p.deepCopy();
            record.remove("time");
            record.addProperty("buy_time", java.time.LocalDateTime.ofInstant(
                    java.time.Instant.ofEpochMilli(p.get("time").getAsLong()), java.time.ZoneId.systemDefault()).format(time));
            record.addProperty("ap_user", "APP");
            records.add(record);
        }
        int quota = usage.get("data_quota_mb").getAsInt();
        return Reply.ok().put("po_rec_cur", records)
                .put("balance_qty", quota < 0 ? "無限" : String.valueOf(quota - usage.get("data_used_mb").getAsInt()))
                .put("po_nb_billing_from", field(usage, "period_start")).put("po_nb_billing_end", field(usage, "period_end"));
    }

    /** The package page named by F0033 (a plain JSON file): title and unit of each package, keyed by its code. */
    Reply dataPackagePage(Call call) {
        JsonObject pageJson = new JsonObject();
        for (JsonElement p : call.store().system().getAsJsonArray("data_packages")) {
            JsonObject item = p.getAsJsonObject();
            JsonObject page = new JsonObject();
            page.addProperty("title", field(item, "name"));
            page.addProperty("unit", "GB");
            pageJson.add(field(item, "product_cde"), page);
        }
        return Reply.json(pageJson);
    }

    /** RP0010: buying needs an adult (18 or older by the account's birthday). */
    Reply buyerAge(Call call) {
        String birthday = field(call.account(), "birthday");
        boolean adult = !birthday.isEmpty() && !java.time.LocalDate.parse(birthday.replace('/', '-')).plusYears(18)
                .isAfter(java.time.LocalDate.now());
        return Reply.ok().put("status", adult ? "Y" : "N");
    }

    private static JsonArray purchases(JsonObject account) {
        if (!account.has("data_purchases")) {
            account.add("data_purchases", new JsonArray());
        }
        return account.getAsJsonArray("data_purchases");
    }

    private static java.util.List<JsonObject> thisMonthsPurchases(JsonObject account) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        java.time.YearMonth month = java.time.YearMonth.now();
        for (JsonElement p : purchases(account)) {
            long time = p.getAsJsonObject().get("time").getAsLong();
            if (java.time.YearMonth.from(java.time.Instant.ofEpochMilli(time).atZone(java.time.ZoneId.systemDefault())).equals(month)) {
                out.add(p.getAsJsonObject());
            }
        }
        return out;
    }

    /** CI0004: the account's roaming voice (RFGN) and data (ANLMN) switches, with the charge page and reminders. */
    Reply roamingStatus(Call call) {
        JsonObject roaming = roaming(call.account());
        JsonArray items = new JsonArray();
        for (String code : roaming.keySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("svc_item", code);
            item.addProperty("status", roaming.get(code).getAsString());
            items.add(item);
        }
        return Reply.ok().put("service_item", items).put("charge_desc_url", call.baseUrl() + "/cs/web/roaming_rates.html")
                .put("reminder", Reply.array(Reply.str("開通後於國外使用依漫遊費率計費。")));
    }

    /** CI0005 / CI0070: action_type A opens, D closes; closing voice closes data, and data opens only with voice on. */
    Reply roamingSwitch(Call call, String code) {
        JsonObject roaming = roaming(call.account());
        String action = call.param("action_type");
        if (!"A".equals(action) && !"D".equals(action)) {
            return Reply.fail("1", "參數錯誤", "");
        }
        if ("ANLMN".equals(code) && "A".equals(action) && !"A".equals(roaming.get("RFGN").getAsString())) {
            return Reply.fail("2", "請先開通漫遊語音", "");
        }
        roaming.addProperty(code, action);
        if ("RFGN".equals(code) && "D".equals(action)) {
            roaming.addProperty("ANLMN", "D");
        }
        call.store().changed();
        return Reply.ok().put("action_type", action);
    }

    private static JsonObject roaming(JsonObject account) {
        if (!account.has("roaming")) {
            JsonObject roaming = new JsonObject();
            roaming.addProperty("RFGN", "D");
            roaming.addProperty("ANLMN", "D");
            account.add("roaming", roaming);
        }
        return account.getAsJsonObject("roaming");
    }

    private static JsonArray keeperNumbers(JsonObject account) {
        JsonElement keeper = account.get("prepaid_keeper");
        if (keeper != null && keeper.isJsonObject() && keeper.getAsJsonObject().has("numbers")) {
            return keeper.getAsJsonObject().getAsJsonArray("numbers");
        }
        return new JsonArray();
    }

    private static boolean bool(JsonObject object, String field) {
        return object != null && object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsBoolean();
    }

    /**
     * RP0022: the description of query_pkg_code's plan, else of every plan on query_type's network: P5G (the plan
     * change's one list for its 5G, 4G and tablet tabs) every plan, P4G the 4G and tablet ones. The labels
     * (system.plan_desc_items) and each plan's desc (system.plans) make its cs_desc.
     */
    Reply planDescriptions(Call call) {
        call.account();
        String code = call.param("query_pkg_code", "");
        String net = call.param("query_type", "").replace("P", "");
        if (net.matches("[VD][45]G")) { // a VD plan's voice or data package (My rates)
            return FeaturesAtoM2Endpoints.vdPackages(call);
        }
        JsonArray descs = new JsonArray();
        for (JsonElement p : call.store().system().getAsJsonArray("plans")) {
            JsonObject plan = p.getAsJsonObject();
            if (code.isEmpty() ? "5G".equals(net) || !"5G".equals(field(plan, "net")) : field(plan, "code").equals(code)) {
                JsonObject desc = new JsonObject();
                desc.addProperty("package_code", field(plan, "code"));
                desc.addProperty("package_name", field(plan, "name"));
                desc.addProperty("monthly_fee", plan.get("monthly_fee").getAsString());
                desc.addProperty("package_type", field(plan, "net"));
                desc.addProperty("cchs_code", field(plan, "code"));
                for (JsonObject texts : new JsonObject[]{call.store().system().getAsJsonObject("plan_desc_items"), plan.getAsJsonObject("desc")}) {
                    if (texts != null) {
                        texts.entrySet().forEach(e -> desc.add(e.getKey(), e.getValue().deepCopy()));
                    }
                }
                JsonObject item = new JsonObject();
                item.addProperty("pkg_code", field(plan, "code"));
                item.add("cs_desc", desc);
                descs.add(item);
            }
        }
        return Reply.ok().put("new_pkg_desc", descs);
    }

    /** PF0001: the plans a postpaid line can change to, by network; the "Pad" plans are the tablet list. */
    Reply planFees(Call call) {
        call.account();
        JsonArray fiveG = new JsonArray();
        JsonArray fourG = new JsonArray();
        JsonArray pad = new JsonArray();
        for (JsonElement p : call.store().system().getAsJsonArray("plans")) {
            JsonObject plan = p.getAsJsonObject();
            JsonObject fee = new JsonObject();
            fee.addProperty("packagecode", field(plan, "code"));
            String net = field(plan, "net");
            fee.addProperty("packagename", withoutType(field(plan, "name"), net));
            fee.addProperty("monthlyfee", plan.get("monthly_fee").getAsString());
            fee.addProperty("packagetype", "Pad".equals(net) ? "4G" : net);
            fee.addProperty("cchscode", field(plan, "code"));
            ("5G".equals(net) ? fiveG : "Pad".equals(net) ? pad : fourG).add(fee);
        }
        return Reply.ok().put("5GPrimaryFee", fiveG).put("4GPrimaryFee", fourG).put("4GPadPrimaryFee", pad);
    }

    /** A plan's name without the network type (packagetype) in front of it: "4G 599 上網 20GB" -> " 599 上網 20GB". */
    static String withoutType(String name, String type) {
        return name.startsWith(type) ? name.substring(type.length()) : name;
    }

    /** PF0003: changes the plan to packageCode (one of system.plans) and records the change. */
    Reply changePlan(Call call) {
        JsonObject account = call.account();
        JsonObject target = null;
        for (JsonElement p : call.store().system().getAsJsonArray("plans")) {
            if (field(p.getAsJsonObject(), "code").equals(call.param("packageCode", ""))) {
                target = p.getAsJsonObject();
            }
        }
        if (target == null || changedThisMonth(call)) {
            return Reply.fail("1", "資費變更失敗", "");
        }
        JsonObject plan = account.getAsJsonObject("plan");
        JsonObject change = new JsonObject();
        change.addProperty("eff_date", java.time.LocalDate.now().withDayOfMonth(1).plusMonths(1).toString().replace('-', '/'));
        change.addProperty("month", java.time.YearMonth.now().toString());
        change.addProperty("package_nme_old", field(plan, "name"));
        change.addProperty("package_nme", field(target, "name"));
        if (!account.has("plan_changes")) {
            account.add("plan_changes", new JsonArray());
        }
        account.getAsJsonArray("plan_changes").add(change);
        plan.addProperty("code", field(target, "code"));
        plan.addProperty("name", field(target, "name"));
        plan.addProperty("monthly_fee", target.get("monthly_fee").getAsInt());
        int gb = target.get("data_gb").getAsInt(); // the new plan's volume (negative: unlimited)
        plan.addProperty("data_quota_mb", gb < 0 ? -1 : gb * 1024);
        account.getAsJsonObject("usage").addProperty("data_quota_mb", gb < 0 ? -1 : gb * 1024);
        call.store().changed();
        return Reply.ok();
    }

    /** FeeChangeHistories: the plan changes the account made here. */
    Reply planChanges(Call call) {
        JsonObject account = call.account();
        return Reply.ok().put("histories", account.has("plan_changes") ? account.getAsJsonArray("plan_changes") : new JsonArray());
    }

    private static boolean changedThisMonth(Call call) {
        JsonObject account = call.account();
        if (account.has("plan_changes")) {
            for (JsonElement c : account.getAsJsonArray("plan_changes")) {
                if (java.time.YearMonth.now().toString().equals(field(c.getAsJsonObject(), "month"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** CSPayManager AccountStatus: the account bound for phone-number transfers, or none ("N"). */
    Reply transferAccount(Call call) {
        JsonObject account = call.account();
        JsonObject data = new JsonObject();
        JsonObject bound = account.getAsJsonObject("money_transfer");
        if (bound == null) {
            data.addProperty("bind_status", "N");
        } else if (bound.has("device") && !field(bound, "device").equals(field(call.decryptedBody().getAsJsonObject(), "device"))) {
            return Reply.fail("8", "其他裝置", "此帳戶已於其他裝置設定，是否解除原裝置的帳戶設定？");
        } else {
            data.addProperty("bind_status", "Y");
            data.addProperty("bind_type", field(bound, "bind_type"));
            data.addProperty("bankcode", field(bound, "bankcode"));
            data.addProperty("bindingaccount", field(bound, "account"));
            data.addProperty("is_fubon", "1".equals(field(MoneyTransferEndpoints.bank(call, field(bound, "bankcode")), "is_fubon")) ? "Y" : "N");
            data.addProperty("block_payment", field(bound, "block_payment", "N"));
            if (bound.has("block_payment_message")) {
                data.addProperty("block_payment_message", field(bound, "block_payment_message"));
            }
        }
        return Reply.encrypted(data);
    }
}
