/*
 * Stand-in backend (tests and local runs only): the Member tab (MyMoji avatar), eSIM and eKYC, OTP,
 * number settings, prepaid PIN top-up and number privacy, as member/, service/esim/, ekyc/, verification/,
 * setting/ and prepaid/ call them. Everything is read from and written to the store (data/p9.json):
 *   MM001           MyMoji member data: whitelist_flag, isMember_flag, hasAvatar, avatar (the chosen one)
 *   MM006           MyMoji terms (terms / privacy page URLs)
 *   MM008           join the MyMoji member programme (isMember becomes Y)
 *   MM004           can a model be made now: check false while one is still being made
 *   MM003           a MyMoji access token for the avatar host (Bearer of the upload calls)
 *   /avatar/metaAvatarPicUploadUrl      (avatar host, Bearer) avatarId + gender: a signed upload URL and its metaAvatarId
 *   /avatar/upload/<metaAvatarId>       PUT of the selfie (image/jpeg): kept (size, md5) on the avatar
 *   /avatar/metaAvatarPicUploadConfirm  (Bearer) metaAvatarId: the avatar is being made (MM004 then says so)
 *   MM002           the member's avatars (status "2" made, "1" being made) and the generating icon
 *   MM005           modelling progress of one avatar (statusMeta "3" being made, "4" done: the second query finds it made)
 *   MM011           choose an avatar that is made: MM001 returns it from then on
 *   MM007           agree to the terms of a new model: a new avatarId, kept as the one being made
 *   ES001           the eSIM application record of the number: status "0" none, "1" released (tid), "2" installed
 *   ES006           apply info: userCheck "Y" with the step pages, or "N" with the reason (OEBrejectCde)
 *   ES008           the activation code of a released application (tid): data = AES payload {smdpAddress, matchingId}
 *   ES002           the plan's discount note shown before the OTP (title, msg)
 *   OTP003 / OTP002 send an OTP to the number (kept on the account) / check the one typed (key_get, Base64)
 *   ES010 / ES011   eKYC: a new sp_ticket_id for the QR code / its status while the other device authenticates
 *   RP0012 / V001   eSIM ID check: last digits of the ID number (input_id) / birthday (key, yyyyMMdd)
 *   CI0117          prepaid number + ID check: status "Y" when the number is a prepaid account with that ID
 *   RP0067          PIN top-up: a PIN of system.prepaid_pins not yet used adds its amount to the balance and a
 *                   record to the line's prepaid.history (CI0065's top-up records)
 *   CI0126/CI0127   number privacy (號碼顯示隱藏) status "Y"/"N"; action_type "A" applies, "D" cancels
 *   API/queryCustRoamingServiceList  the roaming application's plans in force and reservations (RoamingEndpoints.rows), and
 *                   the cancel of a reservation (action D, work_order_nbr)
 *   API/modifyBaseService     action "A"/"D" on a base service (VOLTE applies VoLTE); service_list of the result
 *   API/queryBaseService      the number's base services with their names (status "1" on), for the promotional SMS page
 *                   and the number settings' rows (service_id, service_status, reminder)
 *   DA0005          promotional SMS opt-out: add_service_item / delete_service_item (items of F0049) switched on / off
 *                   (a digital-life service's plan change goes to MoreCallsEndpoints.digitalLifeChange)
 *   CI0122          SIM card and VoLTE: sim type/description, VoLTE support, status and whether it can be applied
 *   HL001           call limits (HLRProfileQuery): ban_voice_send / ban_voice_receive / ban_voice_international
 *   MS001           ModifyService: service_item CB006 lifts every limit, CB002/CB003/CB004 set one each; a limit
 *                   the line's base_services lacks is refused (無此服務)
 *   CI0100          the profile page of the caller (uid): open_url with a one-time code
 *   cs/page/AppInfoWanderJoy.jsp   the R+ guide page: its start button calls AppFunc.OPENWANDERJOYSDK()
 */
package stub.backend.endpoints;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

import static stub.backend.Store.field;

public final class MemberEsimEndpoints implements Endpoints {
    @Override
    public void register(Routes routes, Store store) {
        routes.op("MM001", this::myMojiMember);
        routes.op("MM006", this::myMojiTerms);
        routes.op("MM008", this::myMojiRegister);
        routes.op("MM004", this::myMojiModelingAvailable);
        routes.op("MM007", this::myMojiNewAvatar);
        routes.op("MM003", this::myMojiToken);
        routes.op("MM002", this::myMojiAvatars);
        routes.op("MM005", this::myMojiProgress);
        routes.op("MM011", this::myMojiChoose);
        routes.on("/avatar/metaAvatarPicUploadUrl", this::avatarUploadUrl);
        routes.under("/avatar/upload", this::avatarUpload);
        routes.on("/avatar/metaAvatarPicUploadConfirm", this::avatarUploadConfirm);
        routes.op("ES001", this::esimRecord);
        routes.op("ES006", this::esimApplyInfo);
        routes.op("ES002", this::esimDiscount);
        routes.op("ES008", this::esimActivationCode);
        routes.op("OTP003", this::sendOtp);
        routes.op("OTP002", this::checkOtp);
        routes.op("ES010", this::ekycTicket);
        routes.op("ES011", this::ekycStatus);
        routes.op("RP0012", this::verifyIdDigits);
        routes.op("V001", this::verifyBirthday);
        routes.op("CI0117", this::verifyPrepaidNumber);
        routes.op("RP0067", this::topUp);
        routes.op("CI0126", this::numberSecretStatus);
        routes.op("CI0127", this::setNumberSecret);
        routes.on("/cs/API/queryCustRoamingServiceList", this::baseServices);
        routes.on("/cs/API/modifyBaseService", this::modifyBaseService);
        routes.on("/cs/API/queryBaseService", this::queryBaseService);
        routes.on("/cs/API/ApplyDigitalLifeService", "DA0005", this::promotionalSms);
        routes.op("CI0122", this::simAndVolte);
        routes.op("CI0100", this::profileRedirect);
        routes.on("/cs/API/HLRProfileQuery", "HL001", this::callLimits);
        routes.op("MS001", this::modifyCallLimits);
        routes.on("/cs/page/AppInfoWanderJoy.jsp", call -> Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>全球旅遊獎勵聯盟</title></head><body><h1>全球旅遊獎勵聯盟</h1><p>出國消費賺點數，點數折抵旅遊優惠。</p>"
                + "<button onclick=\"AppFunc.OPENWANDERJOYSDK()\">開始使用</button></body></html>"));
    }

    // ---- MyMoji -----------------------------------------------------------------------------------

    private static JsonObject myMoji(JsonObject account) {
        if (!account.has("mymoji")) {
            JsonObject m = new JsonObject();
            m.addProperty("whitelist", "N");
            m.addProperty("member", "N");
            account.add("mymoji", m);
        }
        return account.getAsJsonObject("mymoji");
    }

    private static JsonObject avatarById(JsonObject mymoji, String id) {
        if (id == null || !mymoji.has("avatars")) {
            return null;
        }
        for (com.google.gson.JsonElement e : mymoji.getAsJsonArray("avatars")) {
            if (id.equals(field(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    Reply myMojiMember(Call call) {
        JsonObject m = myMoji(call.account());
        JsonObject chosen = avatarById(m, field(m, "avatar_id", null));
        Reply reply = Reply.ok().put("whitelist_flag", field(m, "whitelist", "N")).put("isMember_flag", field(m, "member", "N"))
                .put("hasAvatar", chosen != null ? "Y" : "N");
        if (chosen != null) {
            JsonObject avatar = new JsonObject();
            avatar.addProperty("id", field(chosen, "id"));
            avatar.addProperty("updatedTime", chosen.get("createdTime").getAsLong());
            avatar.addProperty("thumbnailUrl", call.baseUrl() + "/cs/images/mymoji/" + field(chosen, "id") + "_small.png");
            avatar.addProperty("thumbnailMd5", field(chosen, "md5"));
            avatar.addProperty("fullbodyImgUrl", call.baseUrl() + "/cs/images/mymoji/" + field(chosen, "id") + "_large.png");
            avatar.addProperty("fullbodyMd5", field(chosen, "md5"));
            avatar.addProperty("systemType", "MODEL");
            reply.put("avatar", avatar);
        }
        return reply;
    }

    Reply myMojiTerms(Call call) {
        call.account();
        return Reply.ok().put("terms", call.baseUrl() + "/cs/web/mymoji_terms.html")
                .put("privacy", call.baseUrl() + "/cs/web/mymoji_privacy.html");
    }

    Reply myMojiRegister(Call call) {
        JsonObject m = myMoji(call.account());
        if (!"Y".equals(field(m, "whitelist"))) {
            return Reply.fail("16001", "非 MyMoji 白名單用戶", "");
        }
        m.addProperty("member", "Y");
        call.store().changed();
        return Reply.ok().put("access_token", java.util.UUID.randomUUID().toString());
    }

    Reply myMojiModelingAvailable(Call call) {
        JsonObject m = myMoji(call.account());
        if (m.has("generating")) {
            return Reply.ok().put("check", new com.google.gson.JsonPrimitive(false)).put("title", "模型製作中")
                    .put("errMsgDesc", "您的 MyMoji 正在製作中，完成後即可再次建立。").put("button_txt", "我知道了")
                    .put("mymoji_retCode", "16030");
        }
        return Reply.ok().put("check", new com.google.gson.JsonPrimitive(true));
    }

    Reply myMojiNewAvatar(Call call) {
        JsonObject m = myMoji(call.account());
        if (!"Y".equals(field(m, "member"))) {
            return Reply.fail("16002", "尚未加入 MyMoji 會員", "");
        }
        String id = "AV" + Long.toString(System.nanoTime(), 36).toUpperCase(java.util.Locale.ROOT);
        m.addProperty("new_avatar_id", id);
        call.store().changed();
        return Reply.ok().put("avatarId", id);
    }

    Reply myMojiAvatars(Call call) {
        JsonObject m = myMoji(call.account());
        if (!"Y".equals(field(m, "member"))) {
            return Reply.fail("16021", "尚未綁定 MyMoji", "");
        }
        JsonArray avatars = new JsonArray();
        if (m.has("avatars")) {
            for (com.google.gson.JsonElement e : m.getAsJsonArray("avatars")) {
                JsonObject a = e.getAsJsonObject();
                if (!"1".equals(field(a, "status")) && !"2".equals(field(a, "status"))) {
                    continue; // not uploaded yet
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", field(a, "id"));
                item.addProperty("metaAvatarId", field(a, "metaAvatarId"));
                item.addProperty("memberId", field(call.account(), "uid"));
                item.addProperty("fullbodyImgUrl", call.baseUrl() + "/cs/images/mymoji/" + field(a, "id") + "_large.png");
                item.addProperty("fullbodyMd5", field(a, "md5"));
                item.addProperty("thumbnailUrl", call.baseUrl() + "/cs/images/mymoji/" + field(a, "id") + "_small.png");
                item.addProperty("thumbnailMd5", field(a, "md5"));
                item.addProperty("avatarType", "MODEL");
                item.addProperty("createdTime", a.get("createdTime").getAsLong());
                item.addProperty("status", field(a, "status"));
                avatars.add(item);
            }
        }
        return Reply.ok().put("access_token", field(m, "token")).put("count", avatars.size()).put("avatars", avatars)
                .put("defaultHeadShot", new JsonArray()).put("avatarDefault", call.baseUrl() + "/cs/images/mymoji/generating.png");
    }

    Reply myMojiProgress(Call call) {
        JsonObject m = myMoji(call.account());
        JsonObject avatar = avatarById(m, call.param("avatarId"));
        if (avatar == null || !field(avatar, "metaAvatarId").equals(call.param("metaAvatarId", ""))) {
            return Reply.fail("16040", "查無此分身", "");
        }
        if ("1".equals(field(avatar, "status"))) {
            int queries = avatar.has("progress_queries") ? avatar.get("progress_queries").getAsInt() + 1 : 1;
            avatar.addProperty("progress_queries", queries);
            if (queries >= 2) {
                avatar.addProperty("status", "2");
                m.remove("generating");
            }
            call.store().changed();
        }
        return Reply.ok().put("statusMeta", "2".equals(field(avatar, "status")) ? "4" : "3");
    }

    Reply myMojiChoose(Call call) {
        JsonObject m = myMoji(call.account());
        JsonObject avatar = avatarById(m, call.param("avatarId"));
        if (avatar == null || !"2".equals(field(avatar, "status"))) {
            return Reply.fail("16041", "分身尚未完成", "此分身尚未製作完成");
        }
        m.addProperty("avatar_id", field(avatar, "id"));
        call.store().changed();
        return Reply.ok();
    }

    Reply myMojiToken(Call call) {
        JsonObject m = myMoji(call.account());
        if (!"Y".equals(field(m, "member"))) {
            return Reply.fail("16002", "尚未加入 MyMoji 會員", "");
        }
        String token = java.util.UUID.randomUUID().toString();
        m.addProperty("token", token);
        call.store().changed();
        return Reply.ok().put("access_token", token);
    }

    /** The MyMoji data of the Bearer token of the avatar host, or null. */
    private static JsonObject myMojiOfBearer(Call call) {
        String auth = call.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        String token = auth.substring(7).trim();
        for (JsonObject account : call.store().accounts()) {
            if (account.has("mymoji") && token.equals(field(account.getAsJsonObject("mymoji"), "token"))) {
                return account.getAsJsonObject("mymoji");
            }
        }
        return null;
    }

    private static Reply avatarError(int status, int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("ret_code", code);
        body.addProperty("msg", msg);
        return Reply.text(status, body.toString());
    }

    Reply avatarUploadUrl(Call call) {
        JsonObject m = myMojiOfBearer(call);
        if (m == null) {
            return avatarError(401, 11001, "invalid token");
        }
        String avatarId = call.param("avatarId", "");
        if (!avatarId.equals(field(m, "new_avatar_id"))) {
            return avatarError(400, 11038, "avatarId not agreed");
        }
        String metaId = "MA" + Long.toString(System.nanoTime(), 36).toUpperCase(java.util.Locale.ROOT);
        JsonObject avatar = new JsonObject();
        avatar.addProperty("id", avatarId);
        avatar.addProperty("metaAvatarId", metaId);
        avatar.addProperty("gender", call.param("gender", ""));
        avatar.addProperty("createdTime", System.currentTimeMillis() / 1000);
        avatar.addProperty("status", "0");
        if (!m.has("avatars")) {
            m.add("avatars", new JsonArray());
        }
        m.getAsJsonArray("avatars").add(avatar);
        call.store().changed();
        JsonObject body = new JsonObject();
        body.addProperty("ret_code", 0);
        body.addProperty("msg", "ok");
        body.addProperty("metaAvatarPicUploadUrl", call.baseUrl() + "/avatar/upload/" + metaId);
        body.addProperty("metaAvatarId", metaId);
        return Reply.json(body);
    }

    private static JsonObject avatarByMeta(Call call, String metaId) {
        for (JsonObject account : call.store().accounts()) {
            JsonObject m = account.has("mymoji") ? account.getAsJsonObject("mymoji") : null;
            if (m != null && m.has("avatars")) {
                for (com.google.gson.JsonElement e : m.getAsJsonArray("avatars")) {
                    if (metaId.equals(field(e.getAsJsonObject(), "metaAvatarId"))) {
                        return e.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    Reply avatarUpload(Call call) {
        JsonObject avatar = avatarByMeta(call, call.path().substring(call.path().lastIndexOf('/') + 1));
        if (avatar == null || !"PUT".equals(call.method()) || call.body().length == 0) {
            return Reply.text(403, "no such upload");
        }
        avatar.addProperty("size", call.body().length);
        try {
            avatar.addProperty("md5", java.util.HexFormat.of().formatHex(
                    java.security.MessageDigest.getInstance("MD5").digest(call.body())));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        avatar.addProperty("status", "uploaded");
        call.store().changed();
        return Reply.text(200, "");
    }

    Reply avatarUploadConfirm(Call call) {
        JsonObject m = myMojiOfBearer(call);
        if (m == null) {
            return avatarError(401, 11001, "invalid token");
        }
        JsonObject avatar = avatarByMeta(call, call.param("metaAvatarId", ""));
        if (avatar == null || !"uploaded".equals(field(avatar, "status"))) {
            return avatarError(400, 11038, "picture not uploaded");
        }
        avatar.addProperty("status", "1");
        m.addProperty("generating", field(avatar, "id"));
        m.remove("new_avatar_id");
        call.store().changed();
        JsonObject body = new JsonObject();
        body.addProperty("ret_code", 0);
        body.addProperty("msg", "ok");
        return Reply.json(body);
    }

    // ---- eSIM, OTP, eKYC ----------------------------------------------------------------------------

    private static JsonObject esim(JsonObject account) {
        if (!account.has("esim")) {
            JsonObject e = new JsonObject();
            e.addProperty("status", "0");
            account.add("esim", e);
        }
        return account.getAsJsonObject("esim");
    }

    Reply esimRecord(Call call) {
        JsonObject e = esim(call.account());
        if (!e.has("tid")) {
            // a new application gets its number with the first query
            e.addProperty("tid", "ES" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date())
                    + field(call.account(), "msisdn").substring(6));
            call.store().changed();
        }
        return Reply.ok().put("status", field(e, "status", "0")).put("message", field(e, "message"))
                .put("tid", field(e, "tid"));
    }

    Reply esimApplyInfo(Call call) {
        JsonObject account = call.account();
        String base = call.baseUrl() + "/cs/web/esim_";
        boolean ok = !"prepaid".equals(field(account, "kind")) && !"A".equals(field(account, "suspend_status"));
        return Reply.ok().put("eSimUrl", base + "intro.html").put("applicableUrl", base + "applicable.html")
                .put("userCheckUrl", base + "check.html").put("dawnLoadUrl", base + "download.html")
                .put("userCheck", ok ? "Y" : "N")
                .put("msgDesc", ok ? "" : "此門號目前無法申辦 eSIM，請洽門市辦理。")
                .put("OEBrejectCde", ok ? "" : "P01");
    }

    Reply esimActivationCode(Call call) {
        JsonObject e = esim(call.account());
        if (!"1".equals(field(e, "status")) || !field(e, "tid").equals(call.param("tid", ""))) {
            return Reply.fail("1", "查無申辦資料", "查無此筆 eSIM 申辦資料");
        }
        JsonObject code = new JsonObject();
        code.addProperty("smdpAddress", field(e, "smdp", "smdp.esim.example"));
        code.addProperty("matchingId", field(e, "matching_id"));
        return Reply.ok().put("data", stub.backend.AesPayload.encryptPayload(code.toString()));
    }

    Reply esimDiscount(Call call) {
        call.account();
        return Reply.ok().put("hasDiscount", "N").put("title", "eSIM 申辦說明")
                .put("msg", "申辦 eSIM 將收取 SIM 卡費 300 元，將於下期帳單收取。");
    }

    Reply sendOtp(Call call) {
        JsonObject account = call.account();
        String number = decode(call.param("msisdn"));
        if (!number.equals(field(account, "msisdn"))) {
            return Reply.fail("1", "門號錯誤", "僅能傳送驗證碼至登入門號");
        }
        JsonObject otp = new JsonObject();
        otp.addProperty("code", String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000)));
        otp.addProperty("from", call.param("from", ""));
        otp.addProperty("sent", System.currentTimeMillis());
        account.add("otp", otp);
        call.store().changed();
        return Reply.ok().put("msisdn", field(account, "msisdn"));
    }

    Reply checkOtp(Call call) {
        JsonObject account = call.account();
        JsonObject otp = account.getAsJsonObject("otp");
        if (otp == null) {
            return Reply.fail("2", "請先取得驗證碼", "請先取得驗證碼");
        }
        if (!field(otp, "code").equals(decode(call.param("key_get")))) {
            return Reply.fail("1", "驗證碼錯誤，請重新輸入", "驗證碼錯誤，請重新輸入");
        }
        account.remove("otp");
        call.store().changed();
        return Reply.ok();
    }

    Reply ekycTicket(Call call) {
        JsonObject e = esim(call.account());
        String ticket = "SPT" + Long.toString(System.nanoTime(), 36).toUpperCase(java.util.Locale.ROOT);
        e.addProperty("sp_ticket_id", ticket);
        e.addProperty("ekyc_polls", 0);
        call.store().changed();
        return Reply.ok().put("sp_ticket_id", ticket);
    }

    Reply ekycStatus(Call call) {
        JsonObject e = esim(call.account());
        String ticket = call.param("sp_ticket_id", "");
        if (!ticket.equals(field(e, "sp_ticket_id"))) {
            return Reply.fail("2", "認證單號不存在", "");
        }
        e.addProperty("ekyc_polls", e.get("ekyc_polls").getAsInt() + 1);
        call.store().changed();
        return Reply.ok().put("sp_ticket_id", ticket).put("status", "PENDING");
    }

    Reply verifyIdDigits(Call call) {
        JsonObject account = call.account();
        String input = call.param("input_id", "");
        String id = field(account, "id_number");
        if (!input.isEmpty() && id.toUpperCase(java.util.Locale.ROOT).endsWith(input.toUpperCase(java.util.Locale.ROOT))) {
            return Reply.ok().put("status", "Y");
        }
        JsonObject info = new JsonObject();
        info.addProperty("text1", "驗證失敗");
        info.addProperty("text2", "身分證字號末碼與申辦資料不符");
        info.addProperty("type", "1");
        JsonArray infos = new JsonArray();
        infos.add(info);
        JsonObject parameter = new JsonObject();
        parameter.addProperty("cs_code", "RP0012");
        parameter.addProperty("cs_status", "N");
        parameter.addProperty("cs_desc", "");
        parameter.add("cs_info", infos);
        JsonArray parameters = new JsonArray();
        parameters.add(parameter);
        return Reply.ok().put("status", "N").put("parameter", parameters);
    }

    Reply verifyBirthday(Call call) {
        JsonObject account = call.account();
        String birthday = field(account, "birthday").replace("/", "");
        if (birthday.isEmpty() || !birthday.equals(call.param("key", "").replace("/", ""))) {
            return Reply.fail("1", "生日與申辦資料不符", "生日與申辦資料不符");
        }
        return Reply.ok().put("subscrid", field(account, "subscr_id"));
    }

    // ---- prepaid ----------------------------------------------------------------------------------

    /** CI0117: pps_id (number) and cust_id (ID number), Base64. */
    Reply verifyPrepaidNumber(Call call) {
        call.account();
        JsonObject target = call.store().account(decode(call.param("pps_id")));
        String id = decode(call.param("cust_id"));
        if (target == null || !"prepaid".equals(field(target, "kind")) || !field(target, "id_number").equalsIgnoreCase(id)) {
            return Reply.ok().put("status", "N").put("hlrg_type", "")
                    .put("status_desc", "門號與證號不符，請重新輸入");
        }
        return Reply.ok().put("status", "Y").put("hlrg_type", field(target, "network_type", "4G"))
                .put("status_desc", "");
    }

    /** RP0067: pps_id (number, Base64) and act_code (the 14-character PIN). */
    Reply topUp(Call call) {
        call.account();
        JsonObject target = call.store().account(decode(call.param("pps_id")));
        JsonObject pins = call.store().system().getAsJsonObject("prepaid_pins");
        String code = call.param("act_code", "");
        if (target == null || target.get("prepaid") == null || !target.get("prepaid").isJsonObject()) {
            return Reply.fail("2", "非預付卡門號", "此門號非預付卡門號");
        }
        JsonObject pin = pins == null || !pins.has(code) ? null : pins.getAsJsonObject(code);
        if (pin == null) {
            return Reply.fail("1", "儲值密碼錯誤", "儲值密碼錯誤，請確認後重新輸入");
        }
        if (pin.has("used_by")) {
            return Reply.fail("3", "儲值密碼已使用", "此儲值密碼已使用過");
        }
        JsonObject prepaid = target.getAsJsonObject("prepaid");
        prepaid.addProperty("balance", prepaid.get("balance").getAsInt() + pin.get("amount").getAsInt());
        pin.addProperty("used_by", field(target, "msisdn", decode(call.param("pps_id"))));
        JsonObject record = new JsonObject(); // the line's top-up records (CI0065, 儲值紀錄)
        record.addProperty("srvc_label_dscr", "儲值密碼儲值 " + pin.get("amount").getAsInt() + " 元");
        record.addProperty("transaction_time", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")));
        record.addProperty("price", String.valueOf(pin.get("amount").getAsInt()));
        PrepaidKeeperEndpoints.array(prepaid, "history").add(record);
        PrepaidKeeperEndpoints.history(prepaid);
        call.store().changed();
        return Reply.ok();
    }

    Reply numberSecretStatus(Call call) {
        return Reply.ok().put("status", field(call.account(), "number_secret", "N"));
    }

    Reply setNumberSecret(Call call) {
        JsonObject account = call.account();
        String action = call.param("action_type", "");
        if (!"A".equals(action) && !"D".equals(action)) {
            return Reply.fail("1", "參數錯誤", "action_type");
        }
        account.addProperty("number_secret", "A".equals(action) ? "Y" : "N");
        call.store().changed();
        return Reply.ok();
    }

    // ---- number settings --------------------------------------------------------------------------

    private static JsonObject baseServicesOf(JsonObject account) {
        if (!account.has("base_services")) {
            account.add("base_services", new JsonObject());
        }
        return account.getAsJsonObject("base_services");
    }

    Reply baseServices(Call call) {
        JsonObject account = call.account();
        if ("D".equals(call.param("action")) && call.param("work_order_nbr") != null) {
            // The roaming records cancel a reservation (its work orders) on this path
            if (!RoamingEndpoints.cancelReservation(account, call.param("work_order_nbr"))) {
                return Reply.fail("1", "查無預約", "此預約已取消或已生效");
            }
            call.store().changed();
            return Reply.ok();
        }
        JsonArray list = new JsonArray();
        // The roaming plans in force and the reservations (RoamingRecordFragment reads them as its rows; the
        // number settings' base services are queryBaseService's)
        Reply reply = Reply.ok();
        RoamingEndpoints.rows(account, list, reply);
        return reply.put("service_list", list);
    }

    Reply modifyBaseService(Call call) {
        JsonObject account = call.account();
        String id = call.param("service_id", "");
        String action = call.param("action", "");
        if (id.isEmpty() || !("A".equals(action) || "D".equals(action))) {
            return Reply.fail("1", "參數錯誤", "action / service_id");
        }
        if ("VOLTE".equals(id)) {
            if (!"Y".equals(field(account.getAsJsonObject("sim"), "volte_support", "N"))) {
                return Reply.fail("2", "不支援 VoLTE", "您的 SIM 卡不支援 VoLTE");
            }
            setService(account, "VOLTE", "VoLTE 高清語音", "A".equals(action));
        } else {
            baseServicesOf(account).addProperty(id, "A".equals(action) ? "on" : "off");
        }
        call.store().changed();
        return Reply.ok().put("uid", field(account, "uid")).put("subscrid", field(account, "subscr_id"))
                .put("service_list", result(id));
    }

    Reply queryBaseService(Call call) {
        JsonObject account = call.account();
        JsonArray list = new JsonArray();
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : baseServicesOf(account).entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("service_id", e.getKey());
            item.addProperty("service_name", e.getKey());
            item.addProperty("service_status", "on".equals(e.getValue().getAsString()) ? "1" : "0");
            item.addProperty("reminder", "");
            list.add(item);
        }
        return Reply.ok().put("type", "").put("subscrid", field(account, "subscr_id")).put("service_list", list);
    }

    /** The service items the promotional SMS page (parameter F0049) offers. */
    private static java.util.Set<String> smsItems(Call call) {
        java.util.Set<String> items = new java.util.HashSet<>();
        for (com.google.gson.JsonElement info : call.store().parameter("F0049").getAsJsonArray("cs_info")) {
            for (com.google.gson.JsonElement service : info.getAsJsonObject().getAsJsonArray("ServiceList")) {
                items.add(field(service.getAsJsonObject(), "ServiceItem"));
            }
        }
        return items;
    }

    Reply promotionalSms(Call call) {
        Reply planChange = MoreCallsEndpoints.digitalLifeChange(call); // a digital-life service's plan
        if (planChange != null) {
            return planChange;
        }
        JsonObject services = baseServicesOf(call.account());
        java.util.Set<String> allowed = smsItems(call);
        String add = call.param("add_service_item", "");
        String delete = call.param("delete_service_item", "");
        for (String item : (add + "," + delete).split(",")) {
            if (!item.isEmpty() && !allowed.contains(item)) {
                return Reply.fail("9", "無此服務", item);
            }
        }
        for (String item : add.split(",")) {
            if (!item.isEmpty()) {
                services.addProperty(item, "on");
            }
        }
        for (String item : delete.split(",")) {
            if (!item.isEmpty()) {
                services.addProperty(item, "off");
            }
        }
        call.store().changed();
        return Reply.ok().put("desc", "").put("button_text", "");
    }

    Reply profileRedirect(Call call) {
        JsonObject account = call.account();
        if (!field(account, "uid").equals(call.param("uid", ""))) {
            return Reply.fail("1", "帳號資料不符", "請重新登入後再試");
        }
        String code = Long.toString(System.nanoTime(), 36);
        account.addProperty("profile_code", code);
        call.store().changed();
        return Reply.ok().put("open_url", call.baseUrl() + "/cs/web/profile.html?code=" + code).put("copywriting", "");
    }

    Reply simAndVolte(Call call) {
        JsonObject account = call.account();
        JsonObject sim = account.getAsJsonObject("sim");
        boolean support = "Y".equals(field(sim, "volte_support", "N"));
        boolean on = serviceOn(account, "VOLTE");
        return Reply.ok().put("title", "SIM 卡與 VoLTE 服務").put("sim_type", field(sim, "type"))
                .put("sim_Desc", field(sim, "desc")).put("eSim_type", field(sim, "esim", "N"))
                .put("voLte_support", support ? "Y" : "N")
                .put("voLte_support_Desc", support ? "您的 SIM 卡支援 VoLTE 高清語音" : "您的 SIM 卡不支援 VoLTE 高清語音")
                .put("voLte_status", on ? "Y" : "N")
                .put("copywriting", support ? "" : "請至門市更換 4G 以上 SIM 卡")
                .put("voLte_apply_button", support && !on ? "Y" : "N");
    }

    Reply callLimits(Call call) {
        JsonObject limits = baseServicesOf(call.account());
        return Reply.ok().put("ban_voice_send", onFlag(limits, "CB002")).put("ban_voice_receive", onFlag(limits, "CB003"))
                .put("ban_voice_international", onFlag(limits, "CB004"));
    }

    Reply modifyCallLimits(Call call) {
        JsonObject account = call.account();
        JsonObject services = baseServicesOf(account);
        JsonArray list = new JsonArray();
        for (String item : call.param("service_item", "").split(",")) {
            if ("CB006".equals(item)) {
                for (String ban : new String[]{"CB002", "CB003", "CB004"}) {
                    if (services.has(ban)) {
                        services.addProperty(ban, "off");
                    }
                }
            } else if (item.matches("CB00[234]") && services.has(item)) {
                services.addProperty(item, "on");
            } else if (!item.isEmpty()) {
                return Reply.fail("9", "無此服務", item);
            }
            if (!item.isEmpty()) {
                list.addAll(result(item));
            }
        }
        call.store().changed();
        return Reply.ok().put("uid", field(account, "uid")).put("subscrid", field(account, "subscr_id")).put("service_list", list);
    }

    private static String onFlag(JsonObject services, String id) {
        return "on".equals(field(services, id)) ? "Y" : "N";
    }

    private static JsonArray result(String id) {
        JsonObject item = new JsonObject();
        item.addProperty("service_id", id);
        item.addProperty("service_status", "0");
        JsonArray list = new JsonArray();
        list.add(item);
        return list;
    }

    private static boolean serviceOn(JsonObject account, String code) {
        if (account.has("services") && account.get("services").isJsonArray()) {
            for (com.google.gson.JsonElement e : account.getAsJsonArray("services")) {
                if (code.equals(field(e.getAsJsonObject(), "code"))) {
                    return "on".equals(field(e.getAsJsonObject(), "status"));
                }
            }
        }
        return false;
    }

    private static void setService(JsonObject account, String code, String name, boolean on) {
        if (!account.has("services") || !account.get("services").isJsonArray()) {
            account.add("services", new JsonArray());
        }
        for (com.google.gson.JsonElement e : account.getAsJsonArray("services")) {
            if (code.equals(field(e.getAsJsonObject(), "code"))) {
                e.getAsJsonObject().addProperty("status", on ? "on" : "off");
                return;
            }
        }
        JsonObject service = new JsonObject();
        service.addProperty("code", code);
        service.addProperty("name", name);
        service.addProperty("status", on ? "on" : "off");
        service.addProperty("fee", 0);
        account.getAsJsonArray("services").add(service);
    }

    // ---- helpers ----------------------------------------------------------------------------------

    private static String decode(String base64) {
        if (base64 == null) {
            return "";
        }
        try {
            return new String(Base64.getMimeDecoder().decode(base64.trim().replace(' ', '+')), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            return base64.trim();
        }
    }
}
