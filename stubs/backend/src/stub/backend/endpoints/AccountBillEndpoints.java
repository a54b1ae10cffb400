/*
 * Stand-in backend (tests and local runs only): the feature screens of Fragment/ folders A to M, second half
 * (rates, coin-back, offers, bills, mailbox, questionnaire, roaming rates, basic services),
 * as their code calls them. Everything is computed from the account of the token and kept there
 * (data/p6b.json gives the starting values):
 *   CI0114                      the account's momo coins: momo_binded, momo_balance, baner_img (title, link), img_url
 *   RP0022                      rate plans by query_type (P4G phone/tablet 4G plans, V4G/V5G voice, D4G/D5G data), one
 *                               plan with query_pkg_code: new_pkg_desc [{type, cs_desc}] from p6b.packages
 *   api/IMGInfo                 the picture check of the forms: IMG_INFO IMG0007 gives a key (<result>key</result>),
 *                               IMG0005 + SECURITY_KEY its picture; the code it shows is kept in system.p6b_captcha
 *   CI0049 (satisfactions)      served by MainEndpoints; CI0050 keeps the satisfaction answers (question_<seq>) on the
 *                               account when SECURITY_KEY/SECURITY_CODE match a picture given out
 *   CI0078                      the exclusive offers of an account with a contract (hascampaign, campaigns: content,
 *                               img_path, contentid, url, stepid; seqid); none for the others
 *   CI0030                      the month's offers for everyone (campaignInfo_list: news_subject, news_img, context_url)
 *   API/CustomerInfo SEQ=1      the offers tab's digital value-added offer (ActionOfferFragment: img, url) from
 *                               p6b.action_offer; DashboardEndpoints' "/cs/API" route hands the call here
 *   API/queryInternationalRoaming   the reminder shown before roaming abroad is turned off (alert_msg, while it is on)
 *   API/roamingRevServiceControl    whether roaming abroad is on (status Y/N, account field roaming_abroad)
 *   API/changeInternationalRoaming  action A turns it on, D off (refused when it already is)
 *   api/queryRoamingRateVersion     the version of the roaming rates (version, version_date, data_size): the one the app
 *                                   carries (res/raw), so the lookup reads those
 *   getBillingInfo_New month_list   (served by DashboardEndpoints) the account's bills, newest first (billMonths here)
 *   API/queryBillingDetailByBillNo  one bill's amount due and due date (po_new_amt, po_due_date)
 *   CI0015 / CI0092             one bill's pages as PNG images (po_streams) / the bill as a PDF (po_streams, po_page)
 *                               queryBillingDetailByBillNo and CI0015 also give the older app's fields of the bill
 *                               (bill_period, total_amt, month_fee ... due_date, bill_no, detail_list); CI0015 without
 *                               bill_no (the older MyBill01_1): the newest bill
 *   getNewBillingInfoII bill_*    (served by DashboardEndpoints) the older MyBill01's newest bill (currentBill here)
 *   CI0093                      the signed contract of the account's project (projSeq "1"), as a PDF in po_streams
 */
package stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

import static stub.backend.Store.field;

public final class AccountBillEndpoints implements Endpoints {
    @Override
    public void register(Routes routes, Store store) {
        routes.op("CI0114", this::momoCoins);
        routes.op("CI0093", this::contractPdf);
        routes.op("RP0022", this::ratePlans);
        routes.on("/cs/api/IMGInfo", this::captcha);
        routes.op("CI0050", this::satisfactionAnswers);
        routes.op("CI0078", this::exclusiveOffers);
        routes.op("CI0030", this::monthlyOffers);
        routes.on("/cs/API/queryInternationalRoaming", this::roamingReminder);
        routes.on("/cs/API/queryBillingDetailByBillNo", this::billAmount);
        routes.op("CI0015", this::billPages);
        routes.op("CI0092", this::billPdf);
        routes.on("/cs/api/queryRoamingRateVersion", this::roamingRatesVersion);
        routes.on("/cs/API/roamingRevServiceControl", this::roamingState);
        routes.on("/cs/API/changeInternationalRoaming", this::roamingChange);
    }

    /** CI0114: the momo coins of a bound account; an account without "momo" is not bound. */
    Reply momoCoins(Call call) {
        JsonObject account = call.account();
        JsonObject momo = account.getAsJsonObject("momo");
        if (momo == null) {
            return Reply.ok().put("momo_binded", "N").put("img_url", call.baseUrl() + "/cs/images/momo_bind.png");
        }
        return Reply.ok().put("momo_binded", "Y").put("momo_balance", field(momo, "balance", "0"))
                .put("baner_img", withBase(call, p6b(call).get("momo_banners")));
    }

    /** The bills of the account for the six-bills list, newest first. */
    static JsonArray billMonths(JsonObject account) {
        JsonArray months = new JsonArray();
        JsonArray bills = account.getAsJsonArray("bills");
        for (int i = bills.size() - 1; i >= 0; i--) {
            JsonObject bill = bills.get(i).getAsJsonObject();
            JsonObject month = new JsonObject();
            month.addProperty("month", field(bill, "period", ""));
            month.addProperty("bill_no", field(bill, "bill_no", ""));
            month.addProperty("is_new_bill", "Y");
            month.addProperty("mp_bill_no", "");
            month.addProperty("rp_bill_no", "");
            month.addProperty("is_tst_bill", "N");
            months.add(month);
        }
        return months;
    }

    private static JsonObject bill(Call call) {
        for (JsonElement e : call.account().getAsJsonArray("bills")) {
            if (field(e.getAsJsonObject(), "bill_no", "").equals(call.param("bill_no", ""))) {
                return e.getAsJsonObject();
            }
        }
        throw Call.abort(Reply.fail("1", "查無此帳單", "查無此帳單"));
    }

    /** queryBillingDetailByBillNo: what is still due on one bill, and by when. */
    Reply billAmount(Call call) {
        JsonObject bill = bill(call);
        return legacyFields(bill, Reply.ok().put("po_new_amt", bill.get("paid").getAsBoolean() ? "0" : String.valueOf(bill.get("amount").getAsInt()))
                .put("po_due_date", field(bill, "due_date", "")));
    }

    /**
     * The older MyBill01's newest bill (getNewBillingInfoII, DashboardEndpoints' route): bill_no, bill_amt (its total) and
     * bill_list, its other fields below as plain values in MyBill01's order; with no bill, amount "0" and an empty list.
     */
    static JsonObject currentBill(JsonObject account) {
        JsonArray bills = account.getAsJsonArray("bills");
        JsonObject fields = bills == null || bills.size() == 0 ? new JsonObject()
                : legacyFields(bills.get(bills.size() - 1).getAsJsonObject(), Reply.ok()).csAppOrNull();
        JsonArray list = new JsonArray();
        for (String name : new String[] {"bill_period", "month_fee", "call_fee", "data_fee", "other_fee", "discount", "tax",
                "pay_date", "due_date", "bill_no"}) {
            if (fields.has(name)) {
                list.add(fields.get(name));
            }
        }
        JsonObject bill = new JsonObject();
        bill.addProperty("bill_no", field(fields, "bill_no"));
        bill.addProperty("bill_amt", field(fields, "total_amt", "0"));
        bill.add("bill_list", list);
        return bill;
    }

    /** The older app's fields of one bill (CustomerParam.queryBillingDetails): its fees by item and the item list. */
    private static Reply legacyFields(JsonObject bill, Reply reply) {
        int month = 0, call = 0, data = 0, other = 0, discount = 0;
        JsonArray details = new JsonArray();
        for (JsonElement e : bill.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            String name = field(item, "name", "");
            int amount = item.get("amount").getAsInt();
            if (amount < 0) {
                discount += amount;
            } else if (name.equals("月租費")) {
                month += amount;
            } else if (name.equals("通話費")) {
                call += amount;
            } else if (name.equals("上網費")) {
                data += amount;
            } else {
                other += amount;
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("seq", String.valueOf(details.size() + 1));
            detail.addProperty("item", name);
            detail.addProperty("detail", String.valueOf(amount));
            details.add(detail);
        }
        return reply.put("bill_period", field(bill, "period_start", "") + "~" + field(bill, "period_end", ""))
                .put("total_amt", String.valueOf(bill.get("amount").getAsInt())).put("month_fee", String.valueOf(month))
                .put("call_fee", String.valueOf(call)).put("data_fee", String.valueOf(data)).put("other_fee", String.valueOf(other))
                .put("discount", String.valueOf(discount)).put("tax", "0").put("pay_date", field(bill, "paid_date", ""))
                .put("due_date", field(bill, "due_date", "")).put("bill_no", field(bill, "bill_no", "")).put("detail_list", details);
    }

    /** CI0015: the pages of one bill (one page here), as PNG images. */
    Reply billPages(Call call) {
        JsonArray bills = call.account().getAsJsonArray("bills");
        JsonObject bill = call.param("bill_no") == null ? bills.get(bills.size() - 1).getAsJsonObject() : bill(call);
        JsonObject page = new JsonObject();
        page.addProperty("po_stream", "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        JsonArray pages = new JsonArray();
        pages.add(page);
        return legacyFields(bill, Reply.ok().put("po_streams", pages));
    }

    /** CI0092: one bill as a PDF naming its number, period and amount. */
    Reply billPdf(Call call) {
        JsonObject bill = bill(call);
        JsonObject stream = new JsonObject();
        stream.addProperty("po_stream", pdf("(" + field(bill, "bill_no", "") + " " + field(bill, "period", "") + " " + bill.get("amount").getAsInt() + ")"));
        JsonArray streams = new JsonArray();
        streams.add(stream);
        return Reply.ok().put("po_page", "1").put("po_streams", streams);
    }

    /** A one-page PDF showing text (a PDF string literal), Base64. */
    private static String pdf(String text) {
        String pdf = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 100]/Contents 4 0 R>>endobj\n"
                + "4 0 obj<</Length " + (text.length() + 20) + ">>stream\nBT 10 50 Td " + text + " Tj ET\nendstream endobj\ntrailer<</Root 1 0 R>>\n%%EOF";
        return java.util.Base64.getEncoder().encodeToString(pdf.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
    }

    /** CI0093: the contract document (a one-page PDF naming the project) of the account's contract. */
    Reply contractPdf(Call call) {
        JsonObject account = call.account();
        JsonObject contract = account.has("contract") && account.get("contract").isJsonObject() ? account.getAsJsonObject("contract") : null;
        if (contract == null || !"1".equals(call.param("projSeq")) || !"Y".equals(field(contract, "has_letter", "N"))) {
            return Reply.fail("1", "查無合約書", "查無此合約書");
        }
        String text = "(" + field(contract, "project_code", "") + " " + field(contract, "start_date", "") + "-" + field(contract, "end_date", "") + ")";
        JsonObject stream = new JsonObject();
        stream.addProperty("po_stream", pdf(text));
        JsonArray streams = new JsonArray();
        streams.add(stream);
        return Reply.ok().put("po_streams", streams);
    }

    /** RP0022: the plans of one query type (those shown and those not), or the one plan asked for by code. */
    Reply ratePlans(Call call) {
        call.account();
        String type = call.param("query_type", "");
        String code = call.param("query_pkg_code", "");
        JsonArray plans = new JsonArray();
        for (JsonElement e : p6b(call).getAsJsonArray("packages")) {
            JsonObject plan = e.getAsJsonObject();
            boolean ofType = plan.getAsJsonArray("query_types").contains(new com.google.gson.JsonPrimitive(type));
            if (ofType && (code.isEmpty() || code.equals(field(plan.getAsJsonObject("cs_desc"), "package_code", "")))) {
                JsonObject item = new JsonObject();
                item.addProperty("type", field(plan, "type", ""));
                item.add("cs_desc", plan.get("cs_desc").deepCopy());
                plans.add(item);
            }
        }
        if (plans.isEmpty()) {
            return Reply.fail("1", "查無資費資料", "查無資費資料");
        }
        return Reply.ok().put("new_pkg_desc", plans);
    }

    /** api/IMGInfo: a new picture key (IMG0007), or the picture of a key (IMG0005, IMG0006). */
    Reply captcha(Call call) {
        if (call.param("SEQ") != null) {
            return PaymentStoreEndpoints.imageInfo(call);
        }
        JsonObject codes = captchas(call);
        if ("IMG0007".equals(call.param("IMG_INFO"))) {
            String key = "K" + Long.toString(System.nanoTime(), 36);
            codes.addProperty(key, String.valueOf(1000 + new java.util.Random().nextInt(9000)));
            call.store().changed();
            return Reply.text(200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><info><result>" + key + "</result></info>");
        }
        if (!codes.has(call.param("SECURITY_KEY", ""))) {
            return Reply.text(404, "no such picture");
        }
        return Reply.bytes("image/png", java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
    }

    /** CI0050: the satisfaction answers, kept when the picture's code is right (each key serves once). */
    Reply satisfactionAnswers(Call call) {
        JsonObject account = call.account();
        if (!pictureCodeMatches(call)) {
            return Reply.fail("1", "驗證碼錯誤", "驗證碼錯誤，請重新輸入");
        }
        JsonObject answers = new JsonObject();
        for (java.util.Map.Entry<String, String> p : call.params().entrySet()) {
            if (p.getKey().startsWith("question_")) {
                answers.addProperty(p.getKey(), p.getValue());
            }
        }
        account.add("satisfaction_answers", answers);
        call.store().changed();
        return Reply.ok();
    }

    private static boolean pictureCodeMatches(Call call) {
        JsonObject codes = captchas(call);
        String key = call.param("SECURITY_KEY", "");
        boolean ok = codes.has(key) && codes.get(key).getAsString().equals(call.param("SECURITY_CODE", ""));
        codes.remove(key);
        call.store().changed();
        return ok;
    }

    private static JsonObject captchas(Call call) {
        JsonObject codes = call.store().system().getAsJsonObject("p6b_captcha");
        if (codes == null) {
            codes = new JsonObject();
            call.store().system().add("p6b_captcha", codes);
        }
        return codes;
    }

    /** CI0078: the offers only customers with a contract get. */
    Reply exclusiveOffers(Call call) {
        JsonObject account = call.account();
        boolean contract = account.has("contract") && account.get("contract").isJsonObject();
        return Reply.ok().put("hascampaign", contract ? "Y" : "N").put("seqid", contract ? "1" : "")
                .put("campaigns", contract ? withBase(call, p6b(call).get("exclusive_offers")) : new JsonArray());
    }

    /** CI0030: the offers of the month. */
    Reply monthlyOffers(Call call) {
        call.account();
        return Reply.ok().put("campaignInfo_list", p6b(call).get("monthly_offers").deepCopy());
    }

    /** CustomerInfo SEQ=1 (no type): the value-added offer's picture and the page its button opens. */
    static Reply actionOffer(Call call) {
        call.account();
        JsonObject offer = withBase(call, p6b(call).get("action_offer")).getAsJsonObject();
        return Reply.ok().put("img", field(offer, "img")).put("url", field(offer, "url"));
    }

    /** queryRoamingRateVersion: the version of the roaming rates in force. */
    Reply roamingRatesVersion(Call call) {
        JsonObject rates = p6b(call).getAsJsonObject("roaming_rates");
        return Reply.ok().put("version", field(rates, "version", "")).put("version_date", field(rates, "version_date", ""))
                .put("data_size", rates.get("data_size").getAsInt());
    }

    /** queryInternationalRoaming: the reminder before roaming abroad is turned off. */
    Reply roamingReminder(Call call) {
        JsonObject account = call.account();
        return Reply.ok().put("alert_msg", "Y".equals(field(account, "roaming_abroad", "N"))
                ? "停用後於國外將無法使用語音及上網服務，確定要停用嗎？" : "");
    }

    /** roamingRevServiceControl: whether roaming abroad is on. */
    Reply roamingState(Call call) {
        return Reply.ok().put("status", field(call.account(), "roaming_abroad", "N"));
    }

    /** changeInternationalRoaming: A turns roaming abroad on, D off. */
    Reply roamingChange(Call call) {
        JsonObject account = call.account();
        String action = call.param("action", "");
        String wanted = "A".equals(action) ? "Y" : "D".equals(action) ? "N" : null;
        if (wanted == null || wanted.equals(field(account, "roaming_abroad", "N"))) {
            return Reply.fail("1", "漫遊狀態未變更", "出國漫遊已是" + ("Y".equals(wanted) ? "開啟" : "關閉") + "狀態");
        }
        account.addProperty("roaming_abroad", wanted);
        call.store().changed();
        return Reply.ok();
    }

    private static JsonElement withBase(Call call, JsonElement value) {
        return JsonParser.parseString(value.toString().replace("${base}", call.baseUrl()));
    }

    private static JsonObject p6b(Call call) {
        return call.store().system().getAsJsonObject("p6b");
    }
}
