/*
 * Stand-in backend (tests and local runs only): phone-number money transfer, the CSPayManager
 * calls of CustomerServiceRepository2. Bodies are AES payloads (AesPayload), replies carry an AES "data" unless
 * noted. Computed from the store (data/p7m.json): system.money_transfer (banks, purposes, the banks' page host,
 * records) and each account's bank_accounts (what its banks hold, with balances) and money_transfer (the bound
 * account, which FeaturesNtoZEndpoints' AccountStatus reports):
 *   getBankCode        the banks (type "1" receive-only: every bank; "0" pay: those with a pay page)
 *   Account            action bind / forgetpwd / chgpwd at a bank (code or name): the bank's page (url,
 *                      Authorization, entity); the bank is kept as the pending one
 *   BindQuery          type bind: binds the account the user holds at the pending bank for paying and receiving
 *                      (bind_type "PA"); the bank's bind-result page, or an error when the user holds none there
 *   OTP_Verification   a new 6-digit key for the receive-only binding (kept on the account; "key" as a stage server)
 *   ReciveBind         key + bank + account number: binds receive only ("PR"); a wrong key or number is refused
 *   UnBind             removes the binding
 *   GetAgreement       the terms page (type service / personal, apply_type pay / rec) of the set-up's first step
 *   CommonPhone        the numbers paid before (from the records), with their nicknames, less those deleted
 *   UpdateNickname     a paid number's nickname (sent URL-encoded); DeleteCommonPhone: drops it from the list
 *   PaymentOption      the purposes of a payment
 *   CheckRec           the receiver: a number of this carrier with a bound account, else an explaining error
 *   Payment            a bound payer pays a number: the amount leaves the payer's bank balance and reaches the
 *                      receiver's (if bound); a record is kept; the reply is the bank's confirmation page
 *   PayRecRecord       type simple: the records of the last `time` months; type detail: one record (by record_id)
 */
package stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

import static stub.backend.Store.field;

public final class MoneyTransferEndpoints implements Endpoints {
    private static final String BASE = "/CSPayManager/API/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    @Override
    public void register(Routes routes, Store store) {
        routes.on(BASE + "getBankCode", this::banks);
        routes.on(BASE + "Account", this::bankPage);
        routes.on(BASE + "BindQuery", this::bindQuery);
        routes.on(BASE + "OTP_Verification", this::otp);
        routes.on(BASE + "ReciveBind", this::receiveBind);
        routes.on(BASE + "UnBind", this::unbind);
        routes.on(BASE + "CommonPhone", this::favorites);
        routes.on(BASE + "UpdateNickname", this::renameFavorite);
        routes.on(BASE + "DeleteCommonPhone", this::deleteFavorite);
        routes.on(BASE + "GetAgreement", this::terms);
        routes.on(BASE + "PaymentOption", call -> Reply.encrypted(transfer(call).getAsJsonArray("purposes")));
        routes.on(BASE + "CheckRec", this::checkReceiver);
        routes.on(BASE + "Payment", this::payment);
        routes.on(BASE + "PayRecRecord", this::records);
    }

    private static JsonObject transfer(Call call) {
        return call.store().system().getAsJsonObject("money_transfer");
    }

    private static JsonObject body(Call call) {
        return call.decryptedBody().getAsJsonObject();
    }

    /** The bank of a code or a name (the bind screens send the name), or null. */
    static JsonObject bank(Call call, String codeOrName) {
        for (JsonElement e : transfer(call).getAsJsonArray("banks")) {
            JsonObject bank = e.getAsJsonObject();
            if (field(bank, "bankCode").equals(codeOrName) || field(bank, "bankName").equals(codeOrName)) {
                return bank;
            }
        }
        return null;
    }

    private static JsonObject bankAccounts(JsonObject account) {
        if (!account.has("bank_accounts")) {
            account.add("bank_accounts", new JsonObject());
        }
        return account.getAsJsonObject("bank_accounts");
    }

    Reply banks(Call call) {
        call.account();
        boolean receiveOnly = "1".equals(field(body(call), "type"));
        JsonArray banks = new JsonArray();
        for (JsonElement e : transfer(call).getAsJsonArray("banks")) {
            if (receiveOnly || e.getAsJsonObject().has("is_fubon")) {
                banks.add(e);
            }
        }
        return Reply.encrypted(banks);
    }

    Reply bankPage(Call call) {
        JsonObject account = call.account();
        JsonObject req = body(call);
        String action = field(req, "action");
        JsonObject bank = bank(call, field(req, "bankcode"));
        if (bank == null) {
            return Reply.fail("1", "查無銀行", "查無此銀行，請重新選擇。");
        }
        account.addProperty("money_transfer_pending", field(bank, "bankCode"));
        call.store().changed();
        JsonObject entity = new JsonObject();
        entity.addProperty("msisdn", field(account, "msisdn"));
        entity.addProperty("bankcode", field(bank, "bankCode"));
        entity.addProperty("action", action);
        JsonObject page = new JsonObject();
        page.addProperty("url", field(transfer(call), "bank_host") + "/twmcspay/" + action + ".html");
        page.addProperty("Authorization", "Bearer " + call.param("token"));
        page.addProperty("entity", entity.toString());
        return Reply.encrypted(page);
    }

    Reply bindQuery(Call call) {
        JsonObject account = call.account();
        String bankCode = field(account, "money_transfer_pending");
        JsonObject held = bankAccounts(account).getAsJsonObject(bankCode);
        if (!"bind".equals(field(body(call), "type")) || held == null) {
            return Reply.fail("1", "綁定失敗", "查無您於此銀行的帳戶，請確認後再設定。");
        }
        bind(call, account, "PA", bankCode, field(held, "account"));
        JsonObject page = new JsonObject();
        page.addProperty("url", field(transfer(call), "bank_host") + "/twmcspay/bindResult.html?bankcode=" + bankCode);
        return Reply.encrypted(page);
    }

    private static void bind(Call call, JsonObject account, String type, String bankCode, String number) {
        JsonObject bound = new JsonObject();
        bound.addProperty("bind_type", type);
        bound.addProperty("bankcode", bankCode);
        bound.addProperty("account", number);
        account.add("money_transfer", bound);
        account.remove("money_transfer_pending");
        account.remove("money_transfer_otp");
        call.store().changed();
    }

    Reply otp(Call call) {
        JsonObject account = call.account();
        String key = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        account.addProperty("money_transfer_otp", key);
        call.store().changed();
        return Reply.ok().put("key", key);
    }

    Reply receiveBind(Call call) {
        JsonObject account = call.account();
        JsonObject req = body(call);
        String expected = field(account, "money_transfer_otp");
        if (expected.isEmpty() || !expected.equals(field(req, "key"))) {
            return Reply.fail("1", "認證碼錯誤", "認證碼錯誤，請重新輸入。");
        }
        JsonObject bank = bank(call, field(req, "bankCode"));
        String number = field(req, "bindingAccount");
        if (bank == null || !number.matches("\\d{10,16}")) {
            return Reply.fail("1", "帳號錯誤", "銀行或帳號有誤，請確認後重新輸入。");
        }
        String bankCode = field(bank, "bankCode");
        JsonObject held = bankAccounts(account).getAsJsonObject(bankCode);
        if (held == null || !field(held, "account").equals(number)) {
            held = new JsonObject();
            held.addProperty("account", number);
            held.addProperty("balance", 0);
            bankAccounts(account).add(bankCode, held);
        }
        bind(call, account, "PR", bankCode, number);
        return Reply.ok();
    }

    Reply terms(Call call) {
        call.account();
        JsonObject req = body(call);
        JsonObject page = new JsonObject();
        page.addProperty("url", call.baseUrl() + "/cs/web/twmcspay_" + field(req, "type") + "_" + field(req, "apply_type") + ".html");
        return Reply.encrypted(page);
    }

    Reply unbind(Call call) {
        JsonObject account = call.account();
        account.remove("money_transfer");
        call.store().changed();
        return Reply.ok();
    }

    private static JsonArray allRecords(Call call) {
        JsonObject transfer = transfer(call);
        if (!transfer.has("records")) {
            transfer.add("records", new JsonArray());
        }
        return transfer.getAsJsonArray("records");
    }

    Reply favorites(Call call) {
        String me = field(call.account(), "msisdn");
        Map<String, String> paid = new LinkedHashMap<>();
        for (JsonElement e : allRecords(call)) {
            JsonObject r = e.getAsJsonObject();
            if (me.equals(field(r, "pay_msisdn"))) {
                paid.putIfAbsent(field(r, "rec_msisdn"), field(r, "rec_nickname"));
            }
        }
        JsonObject edits = favoriteEdits(call.account());
        for (String msisdn : edits.keySet()) {
            JsonObject edit = edits.getAsJsonObject(msisdn);
            if (edit.has("deleted")) {
                paid.remove(msisdn);
            } else if (paid.containsKey(msisdn)) {
                paid.put(msisdn, field(edit, "nickname"));
            }
        }
        JsonArray list = new JsonArray();
        paid.forEach((msisdn, nickname) -> {
            JsonObject item = new JsonObject();
            item.addProperty("msisdn", msisdn);
            item.addProperty("nickname", nickname);
            item.addProperty("cust_name", nickname);
            list.add(item);
        });
        return Reply.encrypted(list);
    }

    /** The account's changes to its list of paid numbers: msisdn -> {nickname} or {deleted}. */
    private static JsonObject favoriteEdits(JsonObject account) {
        if (!account.has("money_transfer_favorites")) {
            account.add("money_transfer_favorites", new JsonObject());
        }
        return account.getAsJsonObject("money_transfer_favorites");
    }

    Reply renameFavorite(Call call) {
        JsonObject req = body(call);
        String nickname = java.net.URLDecoder.decode(field(req, "nickname"), java.nio.charset.StandardCharsets.UTF_8);
        if (nickname.isEmpty()) {
            return Reply.fail("1", "暱稱錯誤", "請輸入暱稱。");
        }
        JsonObject edit = new JsonObject();
        edit.addProperty("nickname", nickname);
        favoriteEdits(call.account()).add(field(req, "msisdn"), edit);
        call.store().changed();
        return Reply.ok();
    }

    Reply deleteFavorite(Call call) {
        JsonObject edit = new JsonObject();
        edit.addProperty("deleted", true);
        favoriteEdits(call.account()).add(field(body(call), "msisdn"), edit);
        call.store().changed();
        return Reply.ok();
    }

    /** The receiver's account, or the reply that refuses the number. */
    private static JsonObject receiver(Call call, JsonObject payer, String number) {
        if (!number.matches("09\\d{8}")) {
            throw Call.abort(Reply.fail("1", "門號錯誤", "收款門號格式錯誤，請輸入10碼手機門號。"));
        }
        if (number.equals(field(payer, "msisdn"))) {
            throw Call.abort(Reply.fail("1", "門號錯誤", "無法付款給自己的門號。"));
        }
        return call.store().account(number);
    }

    Reply checkReceiver(Call call) {
        JsonObject payer = call.account();
        JsonObject receiver = receiver(call, payer, field(body(call), "receivephone"));
        if (receiver == null || !receiver.has("money_transfer")) {
            return Reply.fail("1", "對方尚未設定收款帳戶", "對方尚未設定收款帳戶，款項將於對方設定後入帳。");
        }
        return Reply.ok();
    }

    Reply payment(Call call) {
        JsonObject payer = call.account();
        JsonObject req = body(call);
        JsonObject bound = payer.getAsJsonObject("money_transfer");
        if (bound == null || "PR".equals(field(bound, "bind_type"))) {
            return Reply.fail("5", "尚未設定付款帳戶", "您尚未設定付款帳戶。");
        }
        String number = field(req, "receivephone");
        JsonObject receiver = receiver(call, payer, number);
        long amount;
        try {
            amount = Long.parseLong(field(req, "amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        JsonObject from = bankAccounts(payer).getAsJsonObject(field(bound, "bankcode"));
        if (amount <= 0 || from == null || from.get("balance").getAsLong() < amount) {
            return Reply.fail("1", "餘額不足", "付款帳戶餘額不足，請確認金額後重新輸入。");
        }
        from.addProperty("balance", from.get("balance").getAsLong() - amount);
        JsonObject to = receiver == null ? null : receiver.getAsJsonObject("money_transfer");
        String now = LocalDateTime.now().format(TIME);
        JsonObject r = new JsonObject();
        r.addProperty("record_id", "T" + now + String.format("%03d", allRecords(call).size()));
        r.addProperty("pay_msisdn", field(payer, "msisdn"));
        r.addProperty("pay_nickname", field(req, "nickname"));
        r.addProperty("pay_bankcode", field(bound, "bankcode"));
        r.addProperty("pay_account", field(bound, "account"));
        r.addProperty("rec_msisdn", number);
        r.addProperty("rec_nickname", field(req, "rec_nickname"));
        r.addProperty("amount", String.valueOf(amount));
        r.addProperty("transdisplay", field(req, "transdisplay"));
        r.addProperty("passbooknote", field(req, "passbooknote"));
        r.addProperty("pay_date", now);
        r.addProperty("charge", "0");
        if (to != null) {
            JsonObject in = bankAccounts(receiver).getAsJsonObject(field(to, "bankcode"));
            in.addProperty("balance", in.get("balance").getAsLong() + amount);
            r.addProperty("rec_bankcode", field(to, "bankcode"));
            r.addProperty("rec_account", field(to, "account"));
            r.addProperty("rec_date", now);
            r.addProperty("status", "交易成功");
        } else {
            r.addProperty("status", "待對方設定帳戶");
        }
        allRecords(call).add(r);
        call.store().changed();
        // what TransferModel reads: the page in "entity", its request in "url" (NumberTransferFragment5 joins them)
        JsonObject reqJson = new JsonObject();
        reqJson.addProperty("record_id", field(r, "record_id"));
        JsonObject page = new JsonObject();
        page.addProperty("authorization", "Bearer " + call.param("token"));
        page.addProperty("entity", field(transfer(call), "bank_host") + "/twmcspay/pay.html");
        page.addProperty("url", reqJson.toString());
        return Reply.encrypted(page);
    }

    /** A record's time: pay_date, or (seed records) days_ago days before now. */
    private static LocalDateTime time(JsonObject r) {
        String date = field(r, "pay_date");
        return date.isEmpty() ? LocalDateTime.now().minusDays(r.get("days_ago").getAsLong()).withNano(0)
                : LocalDateTime.parse(date, TIME);
    }

    Reply records(Call call) {
        String me = field(call.account(), "msisdn");
        JsonObject req = body(call);
        if ("detail".equals(field(req, "type"))) {
            for (JsonElement e : allRecords(call)) {
                JsonObject r = e.getAsJsonObject();
                if (field(r, "record_id").equals(field(req, "record_id"))
                        && (me.equals(field(r, "pay_msisdn")) || me.equals(field(r, "rec_msisdn")))) {
                    return Reply.encrypted(detail(call, r));
                }
            }
            return Reply.fail("1", "查無交易紀錄", "查無此筆交易紀錄。");
        }
        LocalDateTime since = LocalDateTime.now().minusMonths(Long.parseLong(field(req, "time", "4")));
        JsonArray list = new JsonArray();
        for (JsonElement e : allRecords(call)) {
            JsonObject r = e.getAsJsonObject();
            boolean paid = me.equals(field(r, "pay_msisdn"));
            if ((paid || me.equals(field(r, "rec_msisdn"))) && time(r).isAfter(since)) {
                JsonObject item = new JsonObject();
                item.addProperty("record_id", field(r, "record_id"));
                item.addProperty("trans_date", time(r).format(TIME));
                item.addProperty("msisdn", paid ? field(r, "rec_msisdn") : field(r, "pay_msisdn"));
                item.addProperty("amount", field(r, "amount"));
                item.addProperty("status", field(r, "status"));
                item.addProperty("rec_nickname", field(r, "rec_nickname"));
                item.addProperty("pay_nickname", field(r, "pay_nickname"));
                item.addProperty("pay_flag", paid ? "Y" : "N");
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("records", list);
        return Reply.encrypted(data);
    }

    private static JsonObject detail(Call call, JsonObject r) {
        JsonObject d = new JsonObject();
        for (String side : new String[] {"pay", "rec"}) {
            String code = field(r, side + "_bankcode");
            JsonObject bank = code.isEmpty() ? null : bank(call, code);
            d.addProperty(side + "_msisdn", field(r, side + "_msisdn"));
            d.addProperty(side + "_nickname", field(r, side + "_nickname"));
            d.addProperty(side + "_bankcode", code);
            d.addProperty(side + "_bankname", bank == null ? "" : field(bank, "bankName"));
            d.addProperty(side + "_bindingAccount", field(r, side + "_account"));
        }
        d.addProperty("pay_date", time(r).format(TIME));
        d.addProperty("rec_date", field(r, "rec_date").isEmpty() && r.has("days_ago") ? time(r).format(TIME) : field(r, "rec_date"));
        d.addProperty("amount", field(r, "amount"));
        d.addProperty("transdisplay", field(r, "transdisplay"));
        d.addProperty("passbooknote", field(r, "passbooknote"));
        d.addProperty("charge", field(r, "charge"));
        d.addProperty("status", field(r, "status"));
        return d;
    }
}
