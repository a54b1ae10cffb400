/*
 * Stand-in backend (tests and local runs only): the main screen's cards, the Service tab and its screens
 * as the dashboard cards (Fragment/dashboardfragment, dashboard/billing, dashboard/myfone),
 * HomeTabFragment's tabs (service/digitallife, service/customer, RoamingFragment) and Fragment/Service call them.
 * Everything is computed from the account of the token (bills, usage, plan, contract, prepaid, services):
 *   CI0032                      the bill card's totals (DashboardBillingInfoResponse): twm_diff_new_amt the account's
 *                               unpaid bills, diff_new_amt those and its unpaid 原TST bill (tst_bill, data/p5.json: what
 *                               the bill page pays), diff_new_amt_total those and the unpaid TWM Pay instalment;
 *                               registered: the account's twm_pay_registered (a TWM Pay member: the pay button's TWM Pay
 *                               path), with the member's instalment (twm_pay_installment: installmentAmtBill, "0" when
 *                               none is unpaid; billingDueDate; returnStatusMessage)
 *   API/getBillingInfo_New      the latest bill (billing_amount, payment_record) (BillingInfoResponse) and the account's
 *                               原TST bill (tst_billing_amount: po_new_amt, bill_status = its due date, as the bill card
 *                               reads it for its due tip)
 *   API/checkAutoPayment        auto-debit status: pay_method "2" is auto-debit (CheckAutoPaymentResponse)
 *   CI0071                      company account check: "0" for a personal account, "1" where the account is a company's
 *   api/GetBnBillNewsList       bill card news banners, api/GetBnEcNewsList e-commerce banners: none
 *   API/getNewBillingInfoII     data usage of the current period (PostpaidInfo: ucs_infos.po_cur_subscr_usage_info;
 *                               last_defer_qty / ctrl_qty from usage.data_deferred_mb / data_ctrl_mb, none: 0),
 *                               each device's data (show_dev_ucs_info, dev_ucs_info: device_data_usage, data/p5.json),
 *                               the unbilled calls, messages and charges (po_cur_data, po_tel_bill: BillsEndpoints)
 *                               and the newest bill for the older MyBill01 (bill_no, bill_amt, bill_list: AccountBillEndpoints)
 *   CI0033                      the rate plan the contract card shows (primary / gprs, type VD4G/VD5G for VD plans)
 *   API/GetNewsList             the news card (front "news": news[] with isbanner, click_uri, title_img_uri); isbanner
 *                               "N": click_uri is a page of this server (path + query) that the app opens in its news page;
 *                               news[] = system.news of the account's kind, crm_news = the account's CRM banners (linkurl's
 *                               "type" is a CustomerParam.routeBannerAction action when pagechange is "Y") (data/news.json)
 *   API/GetNewsList NS0002      the older home's news tab (home/HomeTabNewsFragment): the same news of the account's kind
 *                               as a bare cs_app[] (cs_seq, news_subject, title_img_uri, click_uri, os_type = the caller's os)
 *   CI0085                      a CRM banner tapped: kept in the account's crm_clicks
 *   API/HLRProfileQuery         the prepaid card: number, network type, balance and its expiry
 *   API/RPProduct (no type)     the contract card's project: po_project[0] from the account's contract (served
 *                               under "/cs/API", the last lookup, so that no type/cs_code handler of the path is
 *                               shadowed; API/CustomerInfo SEQ=1 goes on to AccountBillEndpoints; any other call
 *                               that reaches it is answered 404 as the server does)
 *   RP0043 / RP0011             the contract card's renewal / plan-change status (renewal_campaign "Y": renewal);
 *                               RP0011 also lists the account's MI projects (DigitalLifeMiEndpoints, data/p6c.json)
 *   CI0097                      fast-plans (好速) status: the account's broadband (data/p5.json) lists its offers
 *                               (double_play_info); without broadband "N", with the copywriting the tile shows
 *   DL0001                      the digital-life tab: the account's paid services as applied services, and its
 *                               digital-life services (DigitalLifeMiEndpoints, data/p6c.json), and its crm_info (the
 *                               services a banner or push names by type / msgId alone, data/p6c.json)
 *   NS0006                      roaming deals (RoamingBannerResponse: roaming_banners = system.roaming_banners, data/news.json)
 *   api/checkMsisdn             number query: ret_code "0" on-net (a number of this operator), "20" off-net
 *   RP0060                      broadband orders and repairs of the account (order_data, each with order_info,
 *                               project_info and apply_info, empty where none; reminders); none: ret_code "01"
 *   repair/repairStatus.html    the repair-progress page the WebView loads: a number + ID form; with them, the account's
 *                               repair_cases (data/news.json)
 *   /?eservice=app              the online-service (chatbot) page: an appfun.html?action= link for each action WebFragment
 *                               routes (system.online_service_links, data/news.json)
 *   api/InfoPeferential         the member-discount tab pages (type + parent: system.info_pages, data/news.json); the
 *                               VIP pages name the account's VIP card, others get the notice that they are for VIPs; with
 *                               SEQ (the myfone card's 3C購物通) title, img, url of system.preferential_info[SEQ] (data/news.json)
 *   API/PackageFeeRecommend 0/1 the recommended-services card (recommend_service_info) of postpaid (0) / prepaid (1),
 *                               from system.recommend_services (data/p5.json)
 *   API/checkCbtSvcit           the contract card's qualification: qual_flag from the contract's "qualified" (none: "N")
 *   getDCB                      the carrier-billing card: the account's "dcb" (data/p5.json) quota and what is used
 *                               (google_subscrRemaining: the amount used, as the card reads it; subscrRemaining: what
 *                               remains, as the detail page reads it); its notes (reminder) system.dcb_reminders
 *   LG0022                      a landing page's address for the broadband corner: landing_uri with the user's uid
 *   API/RPProduct SEQ=5         the e-store renewal offer page (網路門市, SubMainContentFragment.openTokenUrl): url =
 *                               system.estore_page (data/p5.json) signed in with the user's uid
 *   EN0002 (GetExternalNewsList) the coupon page (最新優惠 / 我的限定Coupon, CouponPageLauncher): url = system.coupon_page,
 *                               date_time = until when the app's encrypted data is valid (now + 30 minutes)
 *   EN0001 (GetExternalNewsList) the news card's second tab (限時優惠): news[] = system.external_news (data/news.json),
 *                               in GetNewsList's news shape
 *   F0041 (insurance) is a setting of system.parameters (data/p12.json), answered by LaunchEndpoints
 */
package stub.backend.endpoints;

import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

import static stub.backend.Store.field;

public final class DashboardEndpoints implements Endpoints {
    private static final long MB = 1024L * 1024L;

    @Override
    public void register(Routes routes, Store store) {
        routes.op("CI0032", this::dashboardBill);
        routes.on("/cs/API/getBillingInfo_New", this::billingInfo);
        routes.on("/cs/API/checkAutoPayment", this::autoPayment);
        routes.op("CI0071", this::userType);
        routes.on("/cs/api/GetBnBillNewsList", this::noBanners);
        routes.on("/cs/api/GetBnEcNewsList", this::noBanners);
        routes.on("/cs/API/getNewBillingInfoII", this::usage);
        routes.op("CI0033", this::ratePlan);
        routes.on("/cs/API/GetNewsList", this::news);
        routes.on("/cs/API/GetNewsList", "NS0002", this::latestNews);
        routes.on("/cs/API/HLRProfileQuery", this::prepaidProfile);
        routes.under("/cs/API", this::project);
        routes.op("RP0043", this::renewStatus);
        routes.op("RP0011", this::changePlanStatus);
        routes.op("CI0097", this::doublePlay);
        routes.op("DL0001", this::digitalLife);
        routes.op("NS0006", this::roamingDeals);
        routes.on("/cs/api/checkMsisdn", this::numberQuery);
        routes.op("RP0060", this::broadbandOrders);
        routes.on("/repair/repairStatus.html", this::repairPage);
        routes.on("/", this::onlineServicePage);
        routes.on("/cs/api/InfoPeferential", this::infoPage);
        routes.op("CI0085", this::crmClick);
        routes.on("/cs/API/PackageFeeRecommend", "0", this::recommendedServices);
        routes.on("/cs/API/PackageFeeRecommend", "1", this::recommendedServices);
        routes.on("/cs/API/checkCbtSvcit", this::qualification);
        routes.op("getDCB", this::carrierBilling);
        routes.op("LG0022", this::landingUrl);
        routes.op("EN0002", this::couponPage);
        routes.op("EN0001", this::externalNews);
    }

    /** PackageFeeRecommend: the recommended services of the user's kind (type 0 postpaid, 1 prepaid). */
    Reply recommendedServices(Call call) {
        JsonObject lists = call.store().system().getAsJsonObject("recommend_services");
        JsonElement list = lists == null ? null : lists.get(call.param("type"));
        return Reply.ok().put("recommend_service_info", list == null ? new JsonArray() : LaunchEndpoints.expand(list, call));
    }

    /** checkCbtSvcit: the account's contract qualification ("qualified": "Y" moves the contract card up; none set = "N"). */
    Reply qualification(Call call) {
        JsonObject account = call.account();
        JsonElement contract = account.get("contract");
        boolean qualified = contract != null && contract.isJsonObject() && "Y".equals(field(contract.getAsJsonObject(), "qualified"));
        return Reply.ok().put("qual_flag", qualified ? "Y" : "N").put("qual_flag_desc", qualified ? "續約優惠開放中" : "");
    }

    /** getDCB: the account's carrier-billing setting; without one the service is off. */
    Reply carrierBilling(Call call) {
        JsonObject account = call.account();
        JsonObject dcb = account.getAsJsonObject("dcb");
        // the quota levels a user may choose, and the notes shown under them
        JsonArray levels = new JsonArray();
        for (int amount : new int[]{1000, 3000, 5000}) {
            JsonObject level = new JsonObject();
            level.addProperty("totalAmountId", "L" + amount);
            level.addProperty("totalAmount", String.valueOf(amount));
            levels.add(level);
        }
        JsonArray reminders = call.store().system().getAsJsonArray("dcb_reminders");
        if (dcb == null) {
            return Reply.ok().put("google_status", "關閉").put("usingFlag", "N").put("oneLevelInfo", levels).put("reminder", reminders);
        }
        int total = dcb.get("total").getAsInt();
        int used = dcb.get("used").getAsInt();
        return Reply.ok()
                .put("oneLevelInfo", levels)
                .put("reminder", reminders)
                .put("google_status", field(dcb, "status"))
                .put("usingFlag", field(dcb, "using"))
                .put("mp_status", field(dcb, "mp_status", "關閉"))
                .put("itunes_status", field(dcb, "itunes_status", "關閉"))
                .put("adjFlag", "N")
                .put("setLimit", "3")
                .put("indSetCount", field(dcb, "set_count", "0"))
                .put("indTotalAmount", String.valueOf(total))
                .put("google_creditLimit", total + "元")
                .put("google_subscrRemaining", used + "元")
                .put("subscrRemaining", (total - used) + "元");
    }

    /** LG0022: the landing page the user is sent to, signed in with the user's uid. */
    Reply landingUrl(Call call) {
        String landing = call.param("landing_uri", "");
        return Reply.ok().put("url", landing + (landing.contains("?") ? "&" : "?") + "uid=" + call.param("uid", ""));
    }

    /** RPProduct SEQ=5: the e-store's renewal offer page, signed in with the user's uid. */
    private static Reply estorePage(Call call, JsonObject account) {
        String page = LaunchEndpoints.expand(call.store().system().get("estore_page"), call).getAsString();
        return Reply.ok().put("url", page + "?uid=" + field(account, "uid"));
    }

    /** EN0002: the coupon page and until when the data the app encrypts for it is valid. */
    Reply couponPage(Call call) {
        call.account();
        String validUntil = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ROOT)
                .format(new java.util.Date(System.currentTimeMillis() + 30 * 60 * 1000L));
        return Reply.ok()
                .put("url", LaunchEndpoints.expand(call.store().system().get("coupon_page"), call))
                .put("date_time", validUntil);
    }

    /** EN0001: the limited-time offers of the news card's second tab (system.external_news). */
    Reply externalNews(Call call) {
        call.account();
        JsonArray news = call.store().system().getAsJsonArray("external_news");
        return Reply.ok().put("news", news == null ? new JsonArray() : LaunchEndpoints.expand(news, call));
    }

    /** CI0032: what is still to pay over the account's unpaid bills, its 原TST bill and its TWM Pay instalment. */
    Reply dashboardBill(Call call) {
        JsonObject account = call.account();
        int unpaid = unpaid(account);
        int bill = unpaid + owed(account, "tst_bill");
        boolean registered = account.has("twm_pay_registered") && account.get("twm_pay_registered").getAsBoolean();
        int installment = registered ? owed(account, "twm_pay_installment") : 0;
        Reply reply = Reply.ok()
                .put("twm_diff_new_amt", String.valueOf(unpaid))
                .put("diff_new_amt", String.valueOf(bill))
                .put("diff_new_amt_total", String.valueOf(bill + installment))
                .put("registered", new JsonPrimitive(registered));
        if (registered) {
            JsonObject owed = account.has("twm_pay_installment") ? account.getAsJsonObject("twm_pay_installment") : null;
            reply.put("installmentAmtBill", String.valueOf(installment))
                    .put("billingDueDate", field(owed, "due_date"))
                    .put("returnStatusMessage", owed == null ? "" : installment > 0 ? "待繳款" : "無需繳款");
        }
        return reply
                .put("payBill1Url", call.baseUrl() + "/cs/web/paybill.html")
                .put("payBill2Url", call.baseUrl() + "/cs/web/paybill.html");
    }

    /** getBillingInfo_New: the account's latest bill and the last payment. */
    Reply billingInfo(Call call) {
        JsonObject account = call.account();
        JsonObject latest = latestBill(account);
        if (latest == null) {
            return Reply.fail("1", "查無帳單資料", "");
        }
        JsonObject previous = previousBill(account);
        int amount = latest.get("amount").getAsInt();
        boolean paid = latest.get("paid").getAsBoolean();
        JsonObject billing = new JsonObject();
        billing.addProperty("bill_status", paid ? "無需繳款" : "待繳款");
        billing.addProperty("billing_date", latest.get("due_date").getAsString());
        billing.addProperty("po_billing_date", latest.get("period_start").getAsString() + "~" + latest.get("period_end").getAsString());
        billing.addProperty("po_chrg_amt", String.valueOf(amount));
        billing.addProperty("po_chrg_amt_title", "本期費用");
        billing.addProperty("po_last_amt", previous == null ? "0" : String.valueOf(previous.get("amount").getAsInt()));
        billing.addProperty("po_last_amt_title", "上期金額");
        billing.addProperty("po_paid_amt", previous != null && previous.get("paid").getAsBoolean() ? String.valueOf(previous.get("amount").getAsInt()) : "0");
        billing.addProperty("po_paid_amt_title", "已繳金額");
        billing.addProperty("po_new_amt", paid ? "0" : String.valueOf(amount));
        billing.addProperty("po_new_amt_title", "本期應繳");
        billing.addProperty("bill_no", latest.get("bill_no").getAsString());
        billing.addProperty("issue_date", latest.get("issue_date").getAsString());
        billing.addProperty("is_new_bill", paid ? "N" : "Y");
        billing.addProperty("is_chk_date", "N");
        billing.addProperty("chk_date_info", "");
        Reply reply = Reply.ok()
                .put("uid", account.get("uid").getAsString())
                .put("subscrid", account.get("subscr_id").getAsString())
                .put("msisdn", account.get("msisdn").getAsString())
                .put("billing_amount", billing);
        if (account.has("tst_bill")) {
            JsonObject tst = new JsonObject();
            tst.addProperty("po_new_amt", String.valueOf(owed(account, "tst_bill")));
            tst.addProperty("bill_status", field(account.getAsJsonObject("tst_bill"), "due_date"));
            reply.put("tst_billing_amount", tst);
        }
        if (previous != null && previous.get("paid").getAsBoolean()) {
            JsonObject payment = new JsonObject();
            payment.addProperty("payment_date", previous.get("paid_date").getAsString());
            payment.addProperty("amount", String.valueOf(previous.get("amount").getAsInt()));
            payment.addProperty("unit_nme", "門市");
            reply.put("payment_record", payment);
        }
        return reply.put("month_list", AccountBillEndpoints.billMonths(account)); // the past bills (SixBillingFragment)
    }

    /** checkAutoPayment: auto-debit for pay_method "2". */
    Reply autoPayment(Call call) {
        JsonObject account = call.account();
        boolean auto = "2".equals(field(account, "pay_method"));
        return Reply.ok()
                .put("errMsg", "")
                .put("autoPay", auto ? "Y" : "N")
                .put("autoPayDesc", auto ? "已申請自動扣繳" : "")
                .put("api_name", "checkAutoPayment");
    }

    /** CI0071: "0" for a personal account; "1" for a company's (account field "company": true). */
    Reply userType(Call call) {
        JsonObject account = call.account();
        if (!account.has("company") || !account.get("company").getAsBoolean()) {
            return Reply.ok().put("subscrid", account.get("subscr_id").getAsString());
        }
        return Reply.fail("1", "企業戶", "").put("subscrid", account.get("subscr_id").getAsString());
    }

    Reply noBanners(Call call) {
        call.account();
        return Reply.fail("1", "查無資料", "").put("news", new JsonArray()).put("api_name", call.path().substring(call.path().lastIndexOf('/') + 1));
    }

    /** getNewBillingInfoII: the usage of the current period; a negative quota means unlimited data. */
    Reply usage(Call call) {
        JsonObject account = call.account();
        JsonObject usage = account.getAsJsonObject("usage");
        JsonObject plan = account.getAsJsonObject("plan");
        long quotaMb = usage.get("data_quota_mb").getAsLong();
        long usedMb = usage.get("data_used_mb").getAsLong();
        long deferredMb = usage.has("data_deferred_mb") ? usage.get("data_deferred_mb").getAsLong() : 0; // 上期遞延量
        long ctrlMb = usage.has("data_ctrl_mb") ? usage.get("data_ctrl_mb").getAsLong() : 0; // 本期管控量
        JsonObject entry = new JsonObject();
        entry.addProperty("total_qty", String.valueOf(Math.max(quotaMb, 0) * MB));
        entry.addProperty("usage_qty", String.valueOf(usedMb * MB));
        entry.addProperty("real_qty", String.valueOf(usedMb * MB));
        entry.addProperty("balance_qty", String.valueOf(quotaMb < 0 ? 0 : Math.max(quotaMb + deferredMb + ctrlMb - usedMb, 0) * MB));
        entry.addProperty("last_defer_qty", String.valueOf(deferredMb * MB));
        entry.addProperty("ctrl_qty", String.valueOf(ctrlMb * MB));
        JsonObject ucs = new JsonObject();
        ucs.addProperty("po_err_cde", "00");
        ucs.addProperty("po_err_msg", "");
        JsonArray list = new JsonArray();
        list.add(entry);
        ucs.add("po_cur_subscr_usage_info", list);
        String code = field(plan, "code");
        JsonArray unbilled = BillsEndpoints.unbilledItems(account, call.store()); // the calls, messages and charges
        return Reply.ok()
                .put("uid", account.get("uid").getAsString())
                .put("subscrid", account.get("subscr_id").getAsString())
                .put("hlrg_type", code.startsWith("5G") ? "5G" : "4G")
                .put("po_nb_billing_from", usage.get("period_start").getAsString())
                .put("po_nb_billing_end", usage.get("period_end").getAsString())
                .put("usage_cal_from", usage.get("period_start").getAsString())
                .put("usage_cal_end", usage.get("period_end").getAsString())
                .put("po_status", field(plan, "po_status", "Y"))
                .put("po_flag", quotaMb < 0 ? "Y" : "N")
                .put("qty_limit", quotaMb < 0 ? "N" : "Y")
                .put("po_cur_package_code", code)
                .put("po_cur_data", unbilled)
                .put("po_tel_bill_desc", "未出帳金額合計")
                .put("po_tel_bill", BillsEndpoints.unbilledTotal(unbilled))
                .put("po_gprs_bill_desc", "上網費合計") // data is in the plan: no unbilled data rows
                .put("po_gprs_bill", "0")
                .put("po_cur_package", new JsonArray())
                .put("ucs_infos", ucs)
                .putAll(deviceDataUsage(account))
                .putAll(AccountBillEndpoints.currentBill(account)); // the older MyBill01's bill_no, bill_amt, bill_list
    }

    /** The data each of the account's devices used this period (device_data_usage: device, used_mb); none: "N". */
    private static JsonObject deviceDataUsage(JsonObject account) {
        JsonObject fields = new JsonObject();
        JsonArray devices = account.getAsJsonArray("device_data_usage");
        fields.addProperty("show_dev_ucs_info", devices == null || devices.size() == 0 ? "N" : "Y");
        if (devices != null && devices.size() > 0) {
            JsonArray data = new JsonArray();
            for (JsonElement e : devices) {
                JsonObject row = new JsonObject();
                row.addProperty("col", field(e.getAsJsonObject(), "device"));
                row.addProperty("realQty", String.format("%.4f GB", e.getAsJsonObject().get("used_mb").getAsLong() / 1024.0));
                data.add(row);
            }
            JsonObject info = new JsonObject();
            info.addProperty("title", "各裝置上網用量");
            info.addProperty("dscr", "本期各裝置已使用的上網傳輸量。");
            info.add("dev_ucs_data", data);
            fields.add("dev_ucs_info", info);
        }
        return fields;
    }

    /** CI0033: the rate plan (voice and data are one package, unless the plan is a VD plan with its own gprs package). */
    Reply ratePlan(Call call) {
        JsonObject account = call.account();
        JsonObject plan = account.getAsJsonObject("plan");
        JsonObject primary = new JsonObject();
        primary.addProperty("short_desc", field(plan, "name"));
        primary.addProperty("charge_fee", String.valueOf(plan.get("monthly_fee").getAsInt()));
        primary.addProperty("package_code", field(plan, "code"));
        primary.addProperty("charge_description", field(plan, "name"));
        JsonObject gprs = plan.has("gprs") ? plan.getAsJsonObject("gprs").deepCopy() : primary.deepCopy(); // a VD plan's own data package
        String code = field(plan, "code");
        return Reply.ok()
                .put("phone_nbr", account.get("msisdn").getAsString())
                .put("type", plan.has("vd_type") ? field(plan, "vd_type") : code.startsWith("5G") ? "5G" : "4G")
                .put("primary", primary)
                .put("gprs", gprs);
    }

    /** GetNewsList: the news of the account's kind (system.news) and the account's CRM banners (crm_news). */
    Reply news(Call call) {
        JsonElement crm = call.account().get("crm_news");
        return Reply.ok().put("front", "news").put("news", kindNews(call))
                .put("crm_news", crm == null ? new JsonArray() : LaunchEndpoints.expand(crm, call));
    }

    /** GetNewsList NS0002 (the older home's news tab): the same news as a bare cs_app[] in the older fields. */
    Reply latestNews(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : kindNews(call)) {
            JsonObject item = e.getAsJsonObject();
            JsonObject banner = new JsonObject();
            banner.addProperty("cs_seq", field(item, "csseq"));
            banner.addProperty("news_subject", field(item, "subject"));
            banner.addProperty("title_img_uri", field(item, "title_img_uri"));
            banner.addProperty("click_uri", field(item, "click_uri"));
            banner.addProperty("os_type", call.param("os", ""));
            list.add(banner);
        }
        JsonObject body = new JsonObject();
        body.add("cs_app", list);
        return Reply.json(body);
    }

    /** system.news of the account's kind, without their kinds. */
    private static JsonArray kindNews(Call call) {
        String kind = field(call.account(), "kind");
        JsonArray news = new JsonArray();
        JsonArray all = call.store().system().getAsJsonArray("news");
        for (JsonElement e : all == null ? new JsonArray() : all) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (item.getAsJsonArray("kinds").contains(new JsonPrimitive(kind))) {
                item.remove("kinds");
                news.add(item);
            }
        }
        return news;
    }

    /** CI0085: a CRM banner was tapped (its session, step and seq), kept in the account's crm_clicks. */
    Reply crmClick(Call call) {
        JsonObject account = call.account();
        JsonObject click = new JsonObject();
        for (String name : new String[]{"sessionid", "stepid", "seqid", "page_type"}) {
            click.addProperty(name, call.param(name, ""));
        }
        if (!account.has("crm_clicks")) {
            account.add("crm_clicks", new JsonArray());
        }
        account.getAsJsonArray("crm_clicks").add(click);
        call.store().changed();
        return Reply.ok();
    }

    /** HLRProfileQuery: the number's profile; for a prepaid number also the balance and its expiry. */
    Reply prepaidProfile(Call call) {
        JsonObject account = call.account();
        String code = field(account.getAsJsonObject("plan"), "code");
        Reply reply = Reply.ok()
                .put("msisdn", account.get("msisdn").getAsString())
                .put("hlrg_type", code.startsWith("5G") ? "5G" : "4G");
        JsonElement prepaid = account.get("prepaid");
        if (prepaid != null && prepaid.isJsonObject()) {
            reply.put("bal_amount", String.valueOf(prepaid.getAsJsonObject().get("balance").getAsInt()))
                    .put("supervision_expirydate", prepaid.getAsJsonObject().get("expiry_date").getAsString());
        }
        return reply;
    }

    /** RPProduct: the account's contract project (the contract card reads the first entry). */
    Reply project(Call call) {
        if ("/cs/API/CustomerInfo".equalsIgnoreCase(call.path()) && call.op() == null && "1".equals(call.param("SEQ"))) {
            return AccountBillEndpoints.actionOffer(call);
        }
        if (!"/cs/API/RPProduct".equalsIgnoreCase(call.path()) || call.op() != null) {
            return Reply.text(404, "stand-in backend: no handler for " + call);
        }
        JsonObject account = call.account();
        if ("5".equals(call.param("SEQ"))) {
            return estorePage(call, account);
        }
        JsonElement contract = account.get("contract");
        if (contract == null || !contract.isJsonObject()) {
            return Reply.ok().put("po_project", new JsonArray());
        }
        JsonObject c = contract.getAsJsonObject();
        JsonObject project = new JsonObject();
        project.addProperty("po_project_code", field(c, "project_code"));
        project.addProperty("po_project_dscr", field(c, "project_name"));
        project.addProperty("po_prom_dscr", field(c, "prom_name"));
        project.addProperty("ref_start_date", field(c, "start_date"));
        project.addProperty("ref_end_date", field(c, "end_date"));
        JsonArray list = new JsonArray();
        list.add(project);
        return Reply.ok().put("po_project", list);
    }

    /** RP0043: renewal is open while the contract's renewal campaign is. */
    Reply renewStatus(Call call) {
        JsonObject account = call.account();
        JsonElement contract = account.get("contract");
        boolean open = contract != null && contract.isJsonObject() && "Y".equals(field(contract.getAsJsonObject(), "renewal_campaign"));
        return open ? Reply.ok().put("status", "Y") : Reply.ok().put("status", "N").put("errMsgDesc", "目前無續約資格");
    }

    /** RP0011: a plan change is open to accounts without a contract. */
    Reply changePlanStatus(Call call) {
        JsonObject account = call.account();
        JsonElement contract = account.get("contract");
        Reply reply = Reply.ok().put("status", contract == null || !contract.isJsonObject() ? "Y" : "N");
        DigitalLifeMiEndpoints.addMiProjects(account, reply);
        return reply;
    }

    /** CI0097: an account with broadband (data/p5.json) gets its offers; the others the copywriting. */
    Reply doublePlay(Call call) {
        JsonObject account = call.account();
        JsonElement broadband = account.get("broadband");
        if (broadband == null || !broadband.isJsonObject()) {
            return Reply.ok().put("status", "N").put("copywriting", "您的地址目前無好速方案可申辦。");
        }
        JsonArray offers = new JsonArray();
        for (JsonElement e : broadband.getAsJsonObject().getAsJsonArray("offers")) {
            JsonObject offer = new JsonObject();
            offer.addProperty("desc", field(e.getAsJsonObject(), "desc"));
            offer.addProperty("open_url", call.baseUrl() + field(e.getAsJsonObject(), "page"));
            offers.add(offer);
        }
        return Reply.ok().put("status", "Y").put("double_play_info", offers);
    }

    /** DL0001: the paid services of the account are its applied digital-life services; crm_info is the account's. */
    Reply digitalLife(Call call) {
        JsonObject account = call.account();
        JsonArray applied = new JsonArray();
        for (JsonElement e : account.getAsJsonArray("services")) {
            JsonObject service = e.getAsJsonObject();
            if ("on".equals(field(service, "status")) && service.get("fee").getAsInt() > 0) {
                JsonObject item = new JsonObject();
                item.addProperty("service_item", field(service, "code"));
                item.addProperty("service_id", field(service, "code"));
                item.addProperty("service_type", "D");
                item.addProperty("layout_type", "D");
                item.addProperty("channel", "APP");
                item.addProperty("title", field(service, "name"));
                item.addProperty("remark", "月租 $" + service.get("fee").getAsInt());
                item.addProperty("setting", "0");
                item.addProperty("need_id_auth", "N");
                item.addProperty("service_seq", field(service, "code"));
                applied.add(item);
            }
        }
        JsonArray recommend = new JsonArray();
        DigitalLifeMiEndpoints.addDigitalLife(account, applied, recommend, call.baseUrl());
        return Reply.ok()
                .put("applied_service", applied)
                .put("service_items", new JsonArray())
                .put("recommend_service", recommend)
                .put("crm_info", account.has("crm_info") ? account.get("crm_info") : new JsonArray());
    }

    /** NS0006: the roaming deals carousel (system.roaming_banners; action_type 0 browser, 1 continents, 2 an image). */
    Reply roamingDeals(Call call) {
        call.account();
        JsonElement banners = call.store().system().get("roaming_banners");
        return Reply.ok().put("roaming_banners", banners == null ? new JsonArray() : LaunchEndpoints.expand(banners, call));
    }

    /** checkMsisdn: a number of one of the accounts here is on-net ("0"), any other number off-net ("20"). */
    Reply numberQuery(Call call) {
        String msisdn = call.base64Param("msisdn");
        if (msisdn == null || !Store.normalizeMsisdn(msisdn).matches("09\\d{8}")) {
            return Reply.fail("1", "門號格式錯誤", "");
        }
        if (call.store().account(msisdn) != null) {
            return Reply.ok();
        }
        return Reply.fail("20", "", "");
    }

    /**
     * RP0060: the account's broadband orders and repairs (broadband.orders, data/settings.json); none: "01". Every
     * order carries order_info, project_info and apply_info (empty where it has none): the app keeps one list per
     * array and reads them all by the order's index.
     */
    Reply broadbandOrders(Call call) {
        JsonObject broadband = call.account().getAsJsonObject("broadband");
        JsonArray orders = broadband == null ? null : broadband.getAsJsonArray("orders");
        if (orders == null || orders.isEmpty()) {
            return Reply.fail("01", "查無寬頻訂單", "目前查無您的寬頻申裝或維修紀錄。");
        }
        JsonArray served = new JsonArray();
        for (JsonElement e : orders) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            JsonObject order = item.has("order") && item.get("order").isJsonObject() ? item.getAsJsonObject("order") : new JsonObject();
            for (String name : new String[]{"order_info", "project_info", "apply_info"}) {
                if (!order.has(name) || !order.get(name).isJsonArray()) {
                    order.add(name, new JsonArray());
                }
            }
            item.add("order", order);
            served.add(item);
        }
        return Reply.ok().put("order_data", served).put("reminders", broadband.get("reminders"));
    }

    /** The repair-progress page: a form asking number and ID; with both, the repair cases of that account. */
    Reply repairPage(Call call) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>報修進度查詢</title></head>"
                + "<body><h1>報修進度查詢</h1><form method=\"get\" action=\"/repair/repairStatus.html\">"
                + "門號 <input name=\"msisdn\"> 身分證字號 <input name=\"id\"> <button type=\"submit\">查詢</button></form>");
        String msisdn = call.param("msisdn");
        if (msisdn != null) {
            JsonObject account = call.store().account(msisdn);
            JsonArray cases = account == null ? null : account.getAsJsonArray("repair_cases");
            if (account == null || !field(account, "id_number").equalsIgnoreCase(call.param("id", ""))) {
                html.append("<p>門號與身分證字號不符，請重新輸入。</p>");
            } else if (cases == null || cases.size() == 0) {
                html.append("<p>目前沒有處理中的報修案件。</p>");
            } else {
                html.append("<table><tr><th>案件編號</th><th>維修項目</th><th>受理日期</th><th>受理門市</th><th>狀態</th><th>進度</th></tr>");
                for (JsonElement e : cases) {
                    html.append("<tr>");
                    for (String name : new String[]{"case_no", "item", "accepted", "store", "status", "progress"}) {
                        html.append("<td>").append(field(e.getAsJsonObject(), name)).append("</td>");
                    }
                    html.append("</tr>");
                }
                html.append("</table>");
            }
        }
        return Reply.html(html.append("</body></html>").toString());
    }

    /** The online-service page: a link for each appfun action the app turns into its own screen (WebFragment). */
    Reply onlineServicePage(Call call) {
        if (call.param("eservice") == null) {
            return Reply.text(404, "not found");
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>線上客服</title></head><body><h1>線上客服</h1><ul>");
        for (JsonElement e : call.store().system().getAsJsonArray("online_service_links")) {
            html.append(String.format(Locale.ROOT, "<li><a href=\"%s/appfun.html?action=%s\">%s</a></li>", call.baseUrl(),
                    field(e.getAsJsonObject(), "action"), field(e.getAsJsonObject(), "text")));
        }
        return Reply.html(html.append("</ul></body></html>").toString());
    }

    /** InfoPeferential: the member-discount page of type + parent with its links; VIP pages only for a VIP. */
    Reply infoPage(Call call) {
        if (call.param("SEQ") != null) { // the myfone card's 3C購物通: its catalogue (system.preferential_info by SEQ)
            JsonObject infos = call.store().system().getAsJsonObject("preferential_info");
            JsonElement info = infos == null ? null : infos.get(call.param("SEQ"));
            return info == null ? Reply.fail("1", "查無資料", "") : Reply.ok(LaunchEndpoints.expand(info, call).getAsJsonObject());
        }
        JsonObject account = call.optionalAccount();
        JsonElement page = call.store().system().getAsJsonObject("info_pages").get(call.param("type", "") + "-" + call.param("parent", ""));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        if (account == null || page == null) {
            return Reply.html(html.append("會員優惠</title></head><body><p>")
                    .append(account == null ? "請重新登入後再試。" : "查無此頁面。").append("</p></body></html>").toString());
        }
        JsonObject p = LaunchEndpoints.expand(page, call).getAsJsonObject();
        html.append(field(p, "title")).append("</title></head><body><h1>").append(field(p, "title")).append("</h1>");
        JsonElement vip = account.get("vip");
        if (p.has("vip") && (vip == null || !vip.isJsonObject())) {
            return Reply.html(html.append("<p>此服務限 VIP 會員使用。</p></body></html>").toString());
        }
        if (vip != null && vip.isJsonObject()) {
            html.append("<p>").append(field(vip.getAsJsonObject(), "type")).append("會員，效期至 ")
                    .append(field(vip.getAsJsonObject(), "end_date")).append("</p>");
        }
        html.append("<p>").append(field(p, "text")).append("</p><ul>");
        for (JsonElement e : p.getAsJsonArray("links")) {
            html.append("<li><a href=\"").append(field(e.getAsJsonObject(), "href")).append("\">")
                    .append(field(e.getAsJsonObject(), "text")).append("</a></li>");
        }
        return Reply.html(html.append("</ul></body></html>").toString());
    }

    private static int unpaid(JsonObject account) {
        int sum = 0;
        JsonArray bills = account.getAsJsonArray("bills");
        if (bills != null) {
            for (JsonElement e : bills) {
                if (!e.getAsJsonObject().get("paid").getAsBoolean()) {
                    sum += e.getAsJsonObject().get("amount").getAsInt();
                }
            }
        }
        return sum;
    }

    /** The amount of the account's bill named (tst_bill, twm_pay_installment) still to pay; none or paid: 0. */
    private static int owed(JsonObject account, String name) {
        JsonObject bill = account.has(name) ? account.getAsJsonObject(name) : null;
        return bill == null || bill.get("paid").getAsBoolean() ? 0 : bill.get("amount").getAsInt();
    }

    private static JsonObject latestBill(JsonObject account) {
        JsonArray bills = account.getAsJsonArray("bills");
        return bills == null || bills.size() == 0 ? null : bills.get(bills.size() - 1).getAsJsonObject();
    }

    private static JsonObject previousBill(JsonObject account) {
        JsonArray bills = account.getAsJsonArray("bills");
        return bills == null || bills.size() < 2 ? null : bills.get(bills.size() - 2).getAsJsonObject();
    }
}
