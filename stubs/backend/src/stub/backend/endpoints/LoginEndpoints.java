/*
 * Stand-in backend (tests and local runs only): the servers' side of the login flow, as
 * activity/OneIDLoginActivity, manager/LoginManager and their models call it:
 *   LG0016  the login web page the WebView loads (CustomerParam.loginBaseUrl?type=LG0016&isiplogin=..):
 *           number + password form; a good login redirects to <same path>?type=LG0016&ticket=.., the URL the
 *           app intercepts and fetches as JSON {code, isiplogin} (IpLoginResponse)
 *   LG0017  code -> token + user_profile (LoginInfo.buildVerifyUrl/parseLoginResponse)
 *   LG0018  saved number's token -> new token + user_profile (AccountProfile, the saved-numbers login)
 *   LG0024  momo member link (ClientLinkModel): need_link "D" + login for a linked member, else "Y" + link page
 *   LG0027  logout: ends the session (PageUrlModel)
 *   LG0005  MSISDN status (LoginManager.checkMsisdnStatus, launch MSISDN check; also on api/MSISDNStatus)
 *   API/AccountSuspendController action=Q|A|C  app-service suspension (SuspendStatus)
 *   CI0007  VIP information, CI0084 renewal campaign flag, CI0107 browser URL (LoginManager, OneIDLoginActivity);
 *           CI0084 of another page_type (MI1 加購上網量, CBC, ...): the account's crm_campaigns[page_type] (data/news.json)
 *   API/GetDeviceInfo  the device the account signed in with
 * Tokens are random and kept in store "sessions"; a call with a missing or dead token gets ret_code 98.
 */
package stub.backend.endpoints;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

import static stub.backend.Store.field;

public final class LoginEndpoints implements Endpoints {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String SUSPENDED_TEXT = "您已申請暫停使用網站及客服APP服務，故無法登入，如有任何問題請洽客服123，謝謝！";

    /** One-time values of the web login (memory only): ticket -> msisdn|isiplogin, code -> msisdn, momo page code. */
    private final Map<String, String[]> tickets = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Boolean> momoPageCodes = new HashMap<>();

    @Override
    public void register(Routes routes, Store store) {
        routes.op("LG0016", this::loginPage);
        routes.op("LG0017", this::verifyCode);
        routes.op("LG0018", this::savedNumberLogin);
        routes.op("LG0024", this::momoLink);
        routes.op("LG0027", this::logout);
        routes.op("LG0005", this::msisdnStatus);
        routes.on("/cs/api/MSISDNStatus", this::msisdnStatus);
        routes.on("/cs/API/queryCustomerContract", "LG0005", this::msisdnStatus);
        routes.on("/cs/API/AccountSuspendController", this::suspendStatus);
        routes.on("/cs/API/GetDeviceInfo", this::deviceInfo);
        for (String path : new String[]{"/cs/API/CustomerInfo", "/cs/api/CustomerInfo"}) {
            routes.on(path, "CI0007", this::vipInfo);
            routes.on(path, "CI0084", this::renewalCampaign);
            routes.on(path, "CI0107", this::openUrl);
        }
        routes.op("CI0007", this::vipInfo);
        routes.op("CI0084", this::renewalCampaign);
        routes.op("CI0107", this::openUrl);
    }

    // ---- LG0016: the web login -------------------------------------------------------------------

    Reply loginPage(Call call) {
        if (call.param("ticket") != null) {
            return loginCallback(call);
        }
        if ("POST".equals(call.method()) || call.param("password") != null) {
            return submitLogin(call);
        }
        return Reply.html(page(call, ""));
    }

    private Reply submitLogin(Call call) {
        String msisdn = call.param("msisdn", "").trim();
        String password = call.param("password", "");
        JsonObject account = msisdn.isEmpty() ? null : call.store().account(msisdn);
        if (account == null || !password.equals(account.get("password").getAsString())) {
            return Reply.html(page(call, "門號或密碼錯誤，請重新輸入。"));
        }
        String linkMomo = call.param("link_momo", "");
        if (!linkMomo.isEmpty()) {
            account.addProperty("momo_id", linkMomo);
            call.store().changed();
        }
        String ticket = random();
        tickets.put(ticket, new String[]{account.get("msisdn").getAsString(), call.param("isiplogin", "0")});
        return Reply.redirect(call.baseUrl() + call.path() + "?type=LG0016&ticket=" + ticket);
    }

    /** The URL the app intercepts after the page: one-time ticket -> one-time code for LG0017. */
    private Reply loginCallback(Call call) {
        String[] entry = tickets.remove(call.param("ticket"));
        if (entry == null) {
            return Reply.fail("1", "登入逾時，請重新登入", "");
        }
        String code = random();
        codes.put(code, entry[0]);
        return Reply.ok().put("code", code).put("isiplogin", entry[1]);
    }

    private String page(Call call, String message) {
        String isIpLogin = esc(call.param("isiplogin", "0"));
        String momoCode = random();
        momoPageCodes.put(momoCode, Boolean.TRUE);
        String momoUrl = call.baseUrl() + call.path() + "?type=LG0016&memberType=momo&code=" + momoCode;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>會員登入</title></head><body>"
                + "<h1>會員登入</h1>"
                + (message.isEmpty() ? "" : "<p id=\"error\">" + esc(message) + "</p>")
                + "<form id=\"login\" method=\"post\" action=\"" + esc(call.path()) + "\">"
                + "<input type=\"hidden\" name=\"type\" value=\"LG0016\">"
                + "<input type=\"hidden\" name=\"isiplogin\" value=\"" + isIpLogin + "\">"
                + "<input type=\"hidden\" name=\"link_momo\" value=\"" + esc(call.param("link_momo", "")) + "\">"
                + "<label>門號 <input name=\"msisdn\" type=\"tel\" value=\"" + esc(call.param("msisdn", "")) + "\"></label>"
                + "<label>密碼 <input name=\"password\" type=\"password\"></label>"
                + "<button type=\"submit\">登入</button></form>"
                + "<p><a id=\"momo\" href=\"" + esc(momoUrl) + "\">momo 會員登入</a></p>"
                + "</body></html>";
    }

    // ---- token logins ----------------------------------------------------------------------------

    /** LG0017: the one-time code of the web login -> a session. */
    Reply verifyCode(Call call) {
        String msisdn = codes.remove(call.param("code", ""));
        if (msisdn == null) {
            return Reply.fail("1", "登入驗證失敗，請重新登入", "");
        }
        return loginReply(call.store(), call.store().account(msisdn), Reply.ok());
    }

    /** LG0018: a saved number's token (and, for IP login, its Base64 number) -> a new session; the old token ends. */
    Reply savedNumberLogin(Call call) {
        String token = call.param("token");
        JsonObject account = call.store().accountByToken(token);
        if (account == null) {
            return Reply.sessionExpired();
        }
        String msisdn = call.base64Param("msisdn");
        if (msisdn != null && !Store.normalizeMsisdn(msisdn).equals(account.get("msisdn").getAsString())) {
            return Reply.fail("10", "門號與登入資料不符，請重新登入", "");
        }
        call.store().revokeToken(token);
        return loginReply(call.store(), account, Reply.ok());
    }

    /** LG0024: momo member login; a member not yet linked gets the login page that links it. */
    Reply momoLink(Call call) {
        String pageCode = call.param("mc_code", "");
        String momoCode = call.param("momo_code", "");
        if (momoPageCodes.remove(pageCode) == null || momoCode.isEmpty()) {
            return Reply.fail("1", "momo 登入驗證失敗", "");
        }
        JsonObject account = call.store().accountWith("momo_id", momoCode);
        if (account == null) {
            String url = call.baseUrl() + call.path() + "?type=LG0016&isiplogin=0&link_momo=" + momoCode;
            return Reply.ok().put("need_link", "Y").put("url", url);
        }
        return loginReply(call.store(), account, Reply.ok().put("need_link", "D"));
    }

    /** LG0027: ends the session of the token (already ended is fine). */
    Reply logout(Call call) {
        call.store().revokeToken(call.param("token"));
        return Reply.ok();
    }

    private Reply loginReply(Store store, JsonObject account, Reply reply) {
        if (account == null) {
            return Reply.fail("1", "查無此門號", "");
        }
        String token = store.issueToken(account.get("msisdn").getAsString());
        JsonObject profile = new JsonObject();
        profile.addProperty("subscr_id", field(account, "subscr_id"));
        profile.addProperty("uid", field(account, "uid"));
        profile.addProperty("status", field(account, "status"));
        profile.addProperty("mobilenbr", field(account, "msisdn"));
        profile.addProperty("csapp_flag", account.has("csapp_flag") ? field(account, "csapp_flag") : "Y");
        profile.addProperty("pay_method", field(account, "pay_method"));
        profile.addProperty("cust_id", field(account, "cust_id"));
        JsonObject transfer = account.getAsJsonObject("transfer_notice");
        if (transfer != null) {
            for (Map.Entry<String, JsonElement> e : transfer.entrySet()) {
                profile.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return reply.put("token", token).put("user_profile", profile);
    }

    // ---- account checks of the login chain -------------------------------------------------------

    /** LG0005: line status of a number (Base64 "msisdn"): msisdn_status "1" = service suspended. */
    Reply msisdnStatus(Call call) {
        String msisdn = call.base64Param("msisdn");
        JsonObject account = msisdn == null ? call.optionalAccount() : call.store().account(msisdn);
        if (account == null) {
            return Reply.fail("1", "查無此門號", "");
        }
        return Reply.ok()
                .put("msisdn_status", field(account, "msisdn_status"))
                .put("status_msg", "1".equals(field(account, "msisdn_status")) ? SUSPENDED_TEXT : "")
                .put("id_type", field(account, "id_type"))
                .put("gsmbs_wt", field(account, "gsmbs_wt"));
    }

    /** API/AccountSuspendController: action Q reads, A applies, C cancels the app-service suspension. */
    Reply suspendStatus(Call call) {
        JsonObject account = call.account();
        String action = call.param("action", "Q");
        if ("A".equals(action) || "C".equals(action)) {
            account.addProperty("suspend_status", "A".equals(action) ? "A" : "N");
            call.store().changed();
        } else if (!"Q".equals(action)) {
            return Reply.fail("1", "參數錯誤", "action " + action);
        }
        String status = field(account, "suspend_status");
        return Reply.ok()
                .put("suspend_status", status)
                .put("errMsgDesc", "A".equals(status) ? SUSPENDED_TEXT : "");
    }

    /** CI0007: VIP level and period (po_* dates as "yyyy-MM-dd HH:mm:ss"). */
    Reply vipInfo(Call call) {
        JsonObject account = call.account();
        JsonObject vip = account.has("vip") && account.get("vip").isJsonObject() ? account.getAsJsonObject("vip") : null;
        Reply reply = Reply.ok().put("po_return_flag", vip == null ? "N" : "Y");
        if (vip != null) {
            reply.put("po_vip_type", field(vip, "type"))
                    .put("cust_nme", field(account, "name"))
                    .put("po_start_date", field(vip, "start_date"))
                    .put("po_end_date", field(vip, "end_date"))
                    .put("vip_desc", field(vip, "desc"));
        }
        return reply;
    }

    /** CI0084 (page_type RENEW1): whether a contract renewal campaign is open for the account; other pages: its crm_campaigns. */
    Reply renewalCampaign(Call call) {
        JsonObject account = call.account();
        String page = call.param("page_type", "RENEW1");
        if (!"RENEW1".equals(page)) {
            JsonObject pages = account.getAsJsonObject("crm_campaigns");
            JsonObject c = pages != null && pages.has(page) ? pages.getAsJsonObject(page) : null;
            return Reply.ok().put("hascampaign", c == null ? "N" : "Y")
                    .put("campaigns", c == null ? new JsonArray() : LaunchEndpoints.expand(c.get("campaigns"), call))
                    .put("seqid", field(c, "seqid")).put("sessionid", field(c, "sessionid"));
        }
        JsonObject contract = account.has("contract") && account.get("contract").isJsonObject() ? account.getAsJsonObject("contract") : null;
        boolean open = contract != null && "Y".equals(field(contract, "renewal_campaign"));
        JsonObject p6b = call.store().system().getAsJsonObject("p6b");
        JsonElement campaigns = com.google.gson.JsonParser.parseString(open && p6b != null
                ? p6b.get("renewal_campaigns").toString().replace("${base}", call.baseUrl()) : "[]");
        return Reply.ok().put("hascampaign", open ? "Y" : "N").put("campaigns", campaigns)
                .put("seqid", open ? "1" : "").put("sessionid", open ? field(account, "subscr_id") : "");
    }

    /** CI0107: the page to open in the browser for a signed-in account. */
    Reply openUrl(Call call) {
        call.account();
        return Reply.ok().put("open_url", call.param("url", ""));
    }

    /** API/GetDeviceInfo: records the device of the signed-in account (the app reads no reply fields). */
    Reply deviceInfo(Call call) {
        JsonObject account = call.account();
        JsonObject device = new JsonObject();
        device.addProperty("device_brand", call.param("device_brand", ""));
        device.addProperty("device_type", call.param("device_type", ""));
        device.addProperty("device_ver", call.param("device_ver", ""));
        device.addProperty("app_ver", call.param("ver", ""));
        JsonArray devices = account.getAsJsonArray("devices");
        if (devices == null) {
            devices = new JsonArray();
            account.add("devices", devices);
        }
        if (!devices.contains(device)) {
            devices.add(device);
            call.store().changed();
        }
        return Reply.ok();
    }


    private static String random() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
