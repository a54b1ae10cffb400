/*
 * Stand-in backend (tests and local runs only): password, the bill payment pages, My contract's
 * calls, the quick-renewal pages. Every reply is computed from the account of the call:
 *   API/changePassword          old_pwd/new_pwd as CustomerParam.encrypt sends them (cipher text + its 32-character
 *                               key): a wrong current password or a new one that is not 6-12 letters and digits is
 *                               refused ("1", errMsgDesc); an account without an account password gets "2" (the app's
 *                               no-account-password notice); else the password changes (the login then takes it)
 *   cs/public/appAutoPayApplyAction.do, appDebitCardPayment/enterPage.htm, appMpDebitPrepayIndex.action
 *                               pages opened with the SSUSD header (Base64 subscr_id): the account they were opened for
 *   API/GetCreditCardPromList   without a type: the card-extension page of the token's account (CPxxxx stay other parts')
 *   CI0076                      SIMP: the contract notice (renewal open: the contract's end and the renewal), else ""
 *   CI0099                      mo-coin cash-back link: status Y + open_url for a momo member, else the copywriting
 *   CI0106                      the momo offers page (優惠查詢): open_url = system.momo_promo_page (data/settings.json)
 *                               with the caller's uid
 *   fast-renewal/main, verify, notice, mail, apply, Success
 *                               the quick-renewal pages: contract, ID check (last four of the ID), notice, mail, and
 *                               the renewal (contract 30 months on, campaign closed); the pages call the app's
 *                               bridges AnalyticsWebInterface (logEvent, callNative "complete") and Twmcs
 */
package stub.backend.endpoints;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stub.backend.AesPayload;
import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

import static stub.backend.Store.field;

public final class SettingsEndpoints implements Endpoints {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    @Override
    public void register(Routes routes, Store store) {
        routes.on("/cs/API/changePassword", this::changePassword);
        routes.on("/cs/public/appAutoPayApplyAction.do", call -> paymentPage(call, "信用卡自動轉帳申請"));
        routes.on("/cs/public/appDebitCardPayment/enterPage.htm", call -> paymentPage(call, "銀行帳戶繳費"));
        routes.on("/cs/public/appMpDebitPrepayIndex.action", call -> paymentPage(call, "小額付費銀行帳戶預繳"));
        routes.on("/cs/API/GetCreditCardPromList", "", this::cardExtensionPage);
        routes.op("CI0076", this::contractNotice);
        routes.op("CI0099", this::coinBackLink);
        routes.op("CI0106", this::momoOffers);
        routes.on("/fast-renewal/main", call -> renewal(call, "main"));
        routes.on("/fast-renewal/verify", call -> renewal(call, "verify"));
        routes.on("/fast-renewal/notice", call -> renewal(call, "notice"));
        routes.on("/fast-renewal/mail", call -> renewal(call, "mail"));
        routes.on("/fast-renewal/apply", call -> renewal(call, "apply"));
        routes.on("/fast-renewal/Success", call -> renewal(call, "Success"));
    }

    /** API/changePassword. */
    Reply changePassword(Call call) {
        JsonObject account = call.account();
        String password = field(account, "password");
        if (password.isEmpty()) {
            return Reply.fail("2", "尚未設定帳號密碼", "此門號尚未設定帳號密碼。");
        }
        String oldPassword = decrypt(call.param("old_pwd"));
        String newPassword = decrypt(call.param("new_pwd"));
        if (!password.equals(oldPassword)) {
            return Reply.fail("1", "目前密碼錯誤", "目前密碼輸入錯誤，請重新輸入。");
        }
        if (newPassword == null || !newPassword.matches("[0-9A-Za-z]{6,12}")) {
            return Reply.fail("1", "新密碼格式錯誤", "新密碼須為 6 至 12 碼英文字母或數字。");
        }
        account.addProperty("password", newPassword);
        call.store().changed();
        return Reply.ok().put("message", "密碼已變更，下次登入請使用新密碼。");
    }

    /** CustomerParam.encrypt: the cipher text followed by its 32-character key. */
    private static String decrypt(String value) {
        if (value == null || value.length() <= 32) {
            return null;
        }
        try {
            return AesPayload.decrypt(value.substring(value.length() - 32), value.substring(0, value.length() - 32));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A bill payment page: the account of the SSUSD header (Base64 of the subscriber id). */
    Reply paymentPage(Call call, String title) {
        String ssusd = call.header("SSUSD");
        JsonObject account = null;
        try {
            account = ssusd == null ? null : call.store().accountWith("subscr_id",
                    new String(Base64.getMimeDecoder().decode(ssusd.trim()), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            account = null;
        }
        if (account == null) {
            return page(title, "<p>查無用戶資料，請重新登入後再試。</p>");
        }
        int unpaid = 0;
        JsonArray bills = account.getAsJsonArray("bills");
        for (int i = 0; bills != null && i < bills.size(); i++) {
            JsonObject bill = bills.get(i).getAsJsonObject();
            unpaid += bill.has("paid") && !bill.get("paid").getAsBoolean() ? bill.get("amount").getAsInt() : 0;
        }
        return page(title, who(account) + "<p>未繳金額：" + unpaid + " 元</p>");
    }

    /** GetCreditCardPromList without a type: the card-extension page of the token's account. */
    Reply cardExtensionPage(Call call) {
        JsonObject account = call.optionalAccount();
        if (account == null) {
            return page("信用卡展延", "<p>登入逾時，請重新登入。</p>");
        }
        return page("信用卡展延", who(account) + "<p>請輸入展延後的信用卡有效期限。</p>");
    }

    private static String who(JsonObject account) {
        return "<p>門號：" + esc(field(account, "msisdn")) + "</p><p>用戶：" + esc(field(account, "name")) + "</p>";
    }

    /** CI0076: the notice of a contract whose renewal is open; none for the others. */
    Reply contractNotice(Call call) {
        JsonObject contract = contract(call.account());
        boolean open = contract != null && "Y".equals(field(contract, "renewal_campaign"));
        return Reply.ok().put("SIMP", open ? "您的合約將於 " + field(contract, "end_date") + " 到期，現在即可辦理智能續約。" : "");
    }

    /** CI0099: the mo-coin cash-back page for a momo member; the others get the copywriting. */
    Reply coinBackLink(Call call) {
        JsonObject account = call.account();
        if (account.has("momo") && account.get("momo").isJsonObject()) {
            return Reply.ok().put("status", "Y").put("open_url", call.baseUrl() + "/cs/web/momo/coinback?uid=" + field(account, "uid"));
        }
        return Reply.ok().put("status", "N").put("copywriting", "綁定 momo 會員後即可查詢 mo 幣多回饋。");
    }

    /** CI0106: the momo offers page, signed in with the caller's uid. */
    Reply momoOffers(Call call) {
        JsonObject account = call.account();
        String page = LaunchEndpoints.expand(call.store().system().get("momo_promo_page"), call).getAsString();
        return Reply.ok().put("open_url", page + "?uid=" + field(account, "uid"));
    }

    private static JsonObject contract(JsonObject account) {
        JsonElement contract = account.get("contract");
        return contract != null && contract.isJsonObject() ? contract.getAsJsonObject() : null;
    }

    /** The quick-renewal pages; each form carries the token the app opened the flow with. */
    Reply renewal(Call call, String step) {
        JsonObject account = call.optionalAccount();
        if (account == null) {
            return page("智能續約", "<p>登入逾時，請重新登入。</p><button onclick=\"AnalyticsWebInterface.callNative('timeout','{}')\">確定</button>");
        }
        JsonObject contract = contract(account);
        if (contract == null || !("Y".equals(field(contract, "renewal_campaign")) || "Success".equals(step))) {
            return page("智能續約", "<p>您目前無可續約的方案。</p><button onclick=\"Twmcs.bindingAccountFail()\">返回</button>");
        }
        String token = esc(call.param("token"));
        String log = "<script>AnalyticsWebInterface.logEvent('fast_renewal','{\"step\":\"" + step + "\"}')</script>";
        String hidden = "<input type=\"hidden\" name=\"token\" value=\"" + token + "\">";
        String cancel = "<button type=\"button\" onclick=\"Twmcs.bindingAccountFail()\">取消</button>";
        String idLast4 = field(account, "id_number");
        idLast4 = idLast4.substring(Math.max(0, idLast4.length() - 4));
        switch (step) {
            case "verify":
                if (!idLast4.equals(call.param("input_id"))) {
                    return page("身分驗證", log + "<p>身分證字號末四碼不符，請重新輸入。</p>" + idForm(hidden, cancel));
                }
                // fall through: the notice
            case "notice":
                return page("續約須知", log + "<ol><li>續約後合約期間 30 個月，自原合約到期次日起算。</li>"
                        + "<li>續約期間不得降轉低於原資費之方案。</li><li>提前解約須依合約賠償專案補貼款。</li></ol>"
                        + "<p><a href=\"#\" onclick=\"Twmcs.openLink('" + call.baseUrl() + "/cs/web/renewal_terms.html')\">續約條款全文</a></p>"
                        + "<form method=\"post\" action=\"/fast-renewal/mail\">" + hidden
                        + "<label><input type=\"checkbox\" name=\"agree\" value=\"Y\" required>我已閱讀並同意續約須知</label>"
                        + "<button>下一步</button>" + cancel + "</form>");
            case "mail":
                if (!"Y".equals(call.param("agree"))) {
                    return page("續約須知", log + "<p>請先勾選同意續約須知。</p><a href=\"/fast-renewal/notice?token=" + token + "\">返回</a>");
                }
                return page("寄送合約書", log + "<form method=\"post\" action=\"/fast-renewal/apply\">" + hidden
                        + "<label>電子郵件 <input type=\"email\" name=\"email\" value=\"" + esc(field(account, "email")) + "\"></label>"
                        + "<button>確認續約</button>" + cancel + "</form>");
            case "apply":
                String email = call.param("email", "").trim();
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return page("寄送合約書", log + "<p>電子郵件格式錯誤。</p><a href=\"/fast-renewal/mail?agree=Y&token=" + token + "\">返回</a>");
                }
                LocalDate end = LocalDate.parse(field(contract, "end_date"), DATE);
                contract.addProperty("start_date", end.plusDays(1).format(DATE));
                contract.addProperty("end_date", end.plusMonths(30).format(DATE));
                contract.addProperty("renewal_campaign", "N");
                contract.addProperty("contract_mail", email);
                call.store().changed();
                return Reply.redirect(call.baseUrl() + "/fast-renewal/Success?token=" + call.param("token"));
            case "Success":
                return page("續約完成", log + "<p>您的合約已續約至 " + esc(field(contract, "end_date")) + "，合約書將寄至 "
                        + esc(field(contract, "contract_mail")) + "。</p>"
                        + "<button onclick=\"AnalyticsWebInterface.callNative('complete','{}')\">完成</button>");
            default:
                return page("智能續約", log + "<p>門號：" + esc(field(account, "msisdn")) + "</p><p>目前專案："
                        + esc(field(contract, "project_name")) + "</p><p>合約到期日：" + esc(field(contract, "end_date"))
                        + "</p><p>請輸入身分證字號末四碼以進行續約。</p>" + idForm(hidden, cancel));
        }
    }

    private static String idForm(String hidden, String cancel) {
        return "<form method=\"post\" action=\"/fast-renewal/verify\">" + hidden
                + "<label>身分證字號末四碼 <input name=\"input_id\" maxlength=\"4\"></label><button>下一步</button>" + cancel + "</form>";
    }

    private static Reply page(String title, String body) {
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>");
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
