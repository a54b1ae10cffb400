/*
 * Stand-in backend (tests and local runs only): the small-payment quota's
 * last step, UUPON past its entry, VIP store appointment booking, as their code calls them. Computed from the
 * token's account and system.vip_appointment (data/p7v.json):
 *   SB0003 (JSON body, header.type)  the quota raise application: header.msisdn (Base64) must be the account's
 *                               number, creditKind/creditNo/creditQuota filled, at least one image; kept as the
 *                               account's small_payment_quota.application; a second one while one is under
 *                               review: ret_code 1. Answers copywriting
 *   CI0026                      the stores that take bookings (availstorelist: one record per store and day, from
 *                               tomorrow for system.vip_appointment.days days, availtimelist of the free times)
 *   CI0027                      the service types (availservicelist: servicetype, servicetypename)
 *   CI0025                      storeId, reservedDate, reservedTime (hhmm), serviceType, Telephone: books the time
 *                               into vip_reservations (CI0023/CI0024 of PaymentStoreEndpoints list and cancel them);
 *                               errmsg when the account is no VIP, the time is not offered or taken, the account has
 *                               a booking that day, or the phone is no 8-10 digit number
 *   uupon/WaliBridgeGateWay/api/AddMember  JSON {msisdn (Base64), transData {CP_NO, PASSWD, ...}}: makes the number a
 *                               UUPON member (uupon_member, uupon.password; points 0): {"status":"1","desc":"000"};
 *                               already a member: status "0", desc "004"; no password: status "0", desc "002"
 *   uupon/forwarder/TransferReq (PaymentStoreEndpoints' route hands every func_id but IF0170 here) form srv_id UUPON,
 *                               func_id, dataset a=b&c=d: IF0000 the member's (KAIIN_NO) points (ZNDK), IF0400 its
 *                               point history (PT_RIREKI), IF0160 its cards (CARD_INF: CARD_NO, CARD_SBT, BIKO1 name,
 *                               BIKO2 number, MADE_NITIJI, from uupon.cards), BannerList the coupons (JSON code "0",
 *                               BANNER from system.uupon_banners); an unknown member: SYORI_STS 000, SYOSAI_CD 0001;
 *                               sif0150 (memberNo, requestCode 0 add cardExternalNumber + cardName, 2 rename the card
 *                               of that number, 1 unbind cardInternalNumber with requestPassword, the member's UUPON
 *                               password): JSON processStatus "00" / processMessage, kept in uupon.cards; a number
 *                               that is no digits or already added, an unknown card or a wrong password: another
 *                               processStatus with its message; others E999
 *   F0039 (CustomerInfo)        the UUPON service state before the chatbot's UUPON link (OnGoing, NoticeURL: a notice
 *                               page instead of UUPON while system.uupon.notice_url is set)
 *   uupon/WaliBridgeGateWay/api/ExchangePoint  JSON {msisdn (Base64), KAIIN_NO, NINSYO_PASSWD, DISCOUNT_CODE, channel}:
 *                               the member's points for a bill discount (system.uupon.exchange: code -> points,
 *                               amount), once a day; kept in uupon.points/history/bill_discounts; {"status","desc"}
 *                               as ExchangePointModel reads them (0 no member, 2 prepaid, 3 not active, 4 too few
 *                               points, 7 already today). KAIIN_NO and NINSYO_PASSWD come encrypted with the app's key
 *                               (a placeholder in its source): not read
 *   API/UUPONCCHS               the exchange's follow-up (type = the option): counted in uupon.app_opens
 */
package stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

import static stub.backend.Store.field;

public final class VipUuponEndpoints implements Endpoints {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    @Override
    public void register(Routes routes, Store store) {
        routes.op("SB0003", this::quotaApplication);
        routes.op("CI0026", this::bookableStores);
        routes.op("CI0027", call -> Reply.ok().put("availservicelist", booking(call).getAsJsonArray("services").deepCopy()));
        routes.op("CI0025", this::book);
        routes.on("/uupon/WaliBridgeGateWay/api/AddMember", this::addMember);
        routes.op("F0039", this::uuponState);
        routes.on("/uupon/WaliBridgeGateWay/api/ExchangePoint", this::exchangePoint);
        routes.on("/cs/API/UUPONCCHS", call -> {
            JsonObject uupon = call.account().getAsJsonObject("uupon");
            if (uupon != null) {
                uupon.addProperty("app_opens", uupon.has("app_opens") ? uupon.get("app_opens").getAsInt() + 1 : 1);
                call.store().changed();
            }
            return Reply.ok();
        });
    }

    /** F0039: the UUPON service state, in the api/Parameter layout. */
    Reply uuponState(Call call) {
        JsonObject state = call.store().system().getAsJsonObject("uupon");
        JsonObject info = new JsonObject();
        info.addProperty("OnGoing", field(state, "on_going", "Y"));
        info.addProperty("NoticeURL", field(state, "notice_url"));
        JsonObject item = new JsonObject();
        item.addProperty("cs_code", "F0039");
        item.addProperty("cs_status", "Y");
        item.add("cs_info", Reply.array(info));
        return Reply.ok().put("parameter", Reply.array(item));
    }

    /** ExchangePoint: points of the member (by its number) for a bill discount. */
    Reply exchangePoint(Call call) {
        JsonObject body = call.bodyJson().getAsJsonObject();
        String number = new String(java.util.Base64.getMimeDecoder().decode(field(body, "msisdn")), java.nio.charset.StandardCharsets.UTF_8);
        JsonObject account = call.store().account(number);
        JsonObject uupon = account == null ? null : account.getAsJsonObject("uupon");
        JsonObject exchange = call.store().system().getAsJsonObject("uupon").getAsJsonObject("exchange");
        JsonObject rule = exchange.getAsJsonObject(field(body, "DISCOUNT_CODE"));
        String today = LocalDate.now().format(DAY);
        JsonObject reply = new JsonObject();
        if (uupon == null || field(account, "uupon_member").isEmpty() || rule == null) {
            reply.addProperty("status", "0");
            reply.addProperty("desc", uupon == null ? "001" : "002");
        } else if ("prepaid".equals(field(account, "kind"))) {
            reply.addProperty("status", "2");
        } else if (!"ACTV".equals(field(account, "status"))) {
            reply.addProperty("status", "3");
        } else if (today.equals(field(uupon, "last_exchange"))) {
            reply.addProperty("status", "7");
        } else if (uupon.get("points").getAsInt() < rule.get("points").getAsInt()) {
            reply.addProperty("status", "4");
            reply.addProperty("desc", uupon.get("points").getAsString());
        } else {
            int points = rule.get("points").getAsInt();
            uupon.addProperty("points", uupon.get("points").getAsInt() - points);
            uupon.addProperty("last_exchange", today);
            JsonObject used = new JsonObject();
            used.addProperty("TORIHIKI_BI", today);
            used.addProperty("TORIHIKI_TIME", java.time.LocalTime.now().format(DateTimeFormatter.ofPattern("HHmmss")));
            used.addProperty("TORIHIKI_KINGAKU", "0");
            used.addProperty("KMTG_MEI", "範例電信");
            used.addProperty("KMT_MEI", "折抵帳單");
            used.addProperty("TORIHIKI_KBN", "1");
            used.addProperty("FUYO_PT", "0");
            used.addProperty("RIYO_PT", String.valueOf(points));
            used.addProperty("FUYO_RIYU", "點數折抵");
            JsonArray history = Reply.array(used);
            if (uupon.get("history") instanceof JsonArray) {
                history.addAll(uupon.getAsJsonArray("history"));
            }
            uupon.add("history", history);
            if (!(uupon.get("bill_discounts") instanceof JsonArray)) {
                uupon.add("bill_discounts", new JsonArray());
            }
            JsonObject discount = new JsonObject();
            discount.addProperty("date", today);
            discount.add("amount", rule.get("amount"));
            uupon.getAsJsonArray("bill_discounts").add(discount);
            call.store().changed();
            reply.addProperty("status", "1");
            reply.addProperty("desc", "000");
        }
        return Reply.json(reply);
    }

    /** AddMember: the number joins UUPON with its password. */
    Reply addMember(Call call) {
        JsonObject body = call.bodyJson().getAsJsonObject();
        JsonObject data = body.getAsJsonObject("transData");
        JsonObject account = call.store().account(field(data, "CP_NO"));
        JsonObject reply = new JsonObject();
        if (account == null || field(data, "PASSWD").isEmpty()) {
            reply.addProperty("status", "0");
            reply.addProperty("desc", "002");
        } else if (!field(account, "uupon_member").isEmpty()) {
            reply.addProperty("status", "0");
            reply.addProperty("desc", "004");
        } else {
            account.addProperty("uupon_member", "U" + field(account, "subscr_id"));
            JsonObject uupon = new JsonObject();
            uupon.addProperty("password", field(data, "PASSWD"));
            uupon.addProperty("points", 0);
            uupon.addProperty("joined", field(data, "NYUKAI_BI"));
            account.add("uupon", uupon);
            call.store().changed();
            reply.addProperty("status", "1");
            reply.addProperty("desc", "000");
        }
        return Reply.json(reply);
    }

    /** The UUPON gateway's functions other than the member lookup (IF0170, PaymentStoreEndpoints'). */
    static Reply gateway(Call call) {
        java.util.Map<String, String> dataset = new java.util.HashMap<>();
        for (String pair : call.param("dataset", "").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                dataset.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String func = call.param("func_id", "");
        if ("BannerList".equals(func)) {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", "0");
            reply.add("BANNER", LaunchEndpoints.expand(call.store().system().getAsJsonArray("uupon_banners"), call));
            return Reply.text(200, reply.toString());
        }
        if ("sif0150".equals(func)) {
            return cardRequest(call, dataset);
        }
        if (!"IF0000".equals(func) && !"IF0400".equals(func) && !"IF0160".equals(func)) {
            return Reply.text(200, "{\"DS_retcode\":\"E999\"}");
        }
        JsonObject member = call.store().accountWith("uupon_member", dataset.getOrDefault("KAIIN_NO", ""));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><RESPONSE><SYORI_STS>000</SYORI_STS>");
        if (member == null) {
            return Reply.text(200, xml.append("<SYOSAI_CD>0001</SYOSAI_CD></RESPONSE>").toString());
        }
        JsonObject uupon = member.getAsJsonObject("uupon");
        xml.append("<SYOSAI_CD>0000</SYOSAI_CD><KAIIN_NO>").append(field(member, "uupon_member")).append("</KAIIN_NO>");
        if ("IF0000".equals(func)) {
            xml.append("<ZNDK>").append(uupon == null ? 0 : uupon.get("points").getAsInt()).append("</ZNDK>");
        } else {
            // IF0400 the point history, IF0160 the cards
            String row = "IF0400".equals(func) ? "PT_RIREKI" : "CARD_INF";
            JsonElement history = uupon == null ? null : uupon.get("IF0400".equals(func) ? "history" : "cards");
            for (JsonElement e : history instanceof JsonArray ? history.getAsJsonArray() : new JsonArray()) {
                xml.append('<').append(row).append('>');
                for (java.util.Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    String text = f.getValue().getAsString().replace("&", "&amp;").replace("<", "&lt;");
                    xml.append('<').append(f.getKey()).append('>').append(text).append("</").append(f.getKey()).append('>');
                }
                xml.append("</").append(row).append('>');
            }
        }
        return Reply.text(200, xml.append("</RESPONSE>").toString());
    }

    /** sif0150: adds (requestCode 0), unbinds (1) or renames (2) a card of the member; JSON as ServiceResponse reads it. */
    static Reply cardRequest(Call call, java.util.Map<String, String> dataset) {
        JsonObject member = call.store().accountWith("uupon_member", dataset.getOrDefault("memberNo", ""));
        JsonObject uupon = member == null ? null : member.getAsJsonObject("uupon");
        if (uupon == null) {
            return processed("01", "查無 UUPON 會員資料。");
        }
        if (!(uupon.get("cards") instanceof JsonArray)) {
            uupon.add("cards", new JsonArray());
        }
        JsonArray cards = uupon.getAsJsonArray("cards");
        String code = dataset.getOrDefault("requestCode", "");
        String number = dataset.getOrDefault("cardExternalNumber", "");
        String name = dataset.getOrDefault("cardName", "");
        // add and rename name the card by its number (BIKO2), unbind by its internal number (CARD_NO)
        JsonObject card = null;
        long last = 7100000000000000L;
        for (JsonElement e : cards) {
            JsonObject c = e.getAsJsonObject();
            last = Math.max(last, Long.parseLong(field(c, "CARD_NO")));
            if ("1".equals(code) ? field(c, "CARD_NO").equals(dataset.get("cardInternalNumber")) : field(c, "BIKO2").equals(number)) {
                card = c;
            }
        }
        String message;
        if ("0".equals(code)) {
            if (!number.matches("\\d+") || name.isEmpty()) {
                return processed("02", "請輸入卡片名稱及數字卡號。");
            }
            if (card != null) {
                return processed("03", "卡片編號已加過");
            }
            card = new JsonObject();
            card.addProperty("CARD_NO", String.valueOf(last + 1));
            card.addProperty("CARD_SBT", dataset.getOrDefault("cardType", "01"));
            card.addProperty("BIKO1", name);
            card.addProperty("BIKO2", number);
            card.addProperty("MADE_NITIJI", java.time.LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
            cards.add(card);
            message = "卡片新增成功";
        } else if (card == null || !"1".equals(code) && !"2".equals(code)) {
            return processed("04", "查無此卡片。");
        } else if ("2".equals(code)) {
            if (name.isEmpty()) {
                return processed("02", "卡片名稱不能為空白");
            }
            card.addProperty("BIKO1", name);
            message = "卡片名稱修改成功";
        } else if (!field(uupon, "password").equals(dataset.getOrDefault("requestPassword", ""))) {
            return processed("05", "UUPON 密碼錯誤，請重新輸入。");
        } else {
            cards.remove(card);
            message = "卡片解除綁定成功";
        }
        call.store().changed();
        return processed("00", message);
    }

    private static Reply processed(String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("processStatus", status);
        reply.addProperty("processMessage", message);
        return Reply.text(200, reply.toString());
    }

    /** SB0003: the quota raise application (the last step of the form). */
    Reply quotaApplication(Call call) {
        JsonObject account = call.account();
        JsonObject body = call.bodyJson().getAsJsonObject();
        JsonObject header = body.getAsJsonObject("header");
        JsonArray images = body.getAsJsonArray("image");
        String number = new String(java.util.Base64.getDecoder().decode(field(header, "msisdn")), java.nio.charset.StandardCharsets.UTF_8);
        if (!Store.normalizeMsisdn(number).equals(field(account, "msisdn"))) {
            return Reply.fail("1", "門號不符", "申請門號與登入門號不符。");
        }
        if (field(header, "creditKind").isEmpty() || field(header, "creditNo").isEmpty()
                || field(header, "creditQuota").isEmpty() || images == null || images.isEmpty()) {
            return Reply.fail("1", "資料不完整", "請填寫證明文件資料並上傳證明文件。");
        }
        JsonObject quota = account.getAsJsonObject("small_payment_quota");
        if (quota.has("application")) {
            return Reply.fail("1", "審核中", "您的額度調整申請審核中，請勿重複申請。");
        }
        JsonObject application = header.deepCopy();
        application.remove("type");
        application.remove("os");
        application.addProperty("images", images.size());
        application.addProperty("date", LocalDate.now().format(DAY));
        quota.add("application", application);
        call.store().changed();
        return Reply.ok().put("copywriting", "您的小額付費額度調整申請已送出，審核結果將以簡訊通知。");
    }

    /** CI0026: the bookable stores with their free times, one record per store and day. */
    Reply bookableStores(Call call) {
        call.account();
        JsonObject booking = booking(call);
        JsonArray list = new JsonArray();
        for (JsonElement id : booking.getAsJsonArray("stores")) {
            JsonObject store = store(call, id.getAsString());
            for (String day : days(booking)) {
                JsonArray times = new JsonArray();
                for (JsonElement time : booking.getAsJsonArray("times")) {
                    if (!taken(call, id.getAsString(), day, time.getAsString())) {
                        JsonObject slot = new JsonObject();
                        slot.addProperty("availdate", day);
                        slot.addProperty("availtime", time.getAsString());
                        times.add(slot);
                    }
                }
                if (times.isEmpty()) {
                    continue;
                }
                JsonObject record = new JsonObject();
                record.addProperty("storeid", id.getAsString());
                record.addProperty("storename", field(store, "name"));
                record.addProperty("contacttel", field(store, "tel"));
                record.addProperty("address", field(store, "address"));
                record.addProperty("weekday", field(store, "weekday_open_time"));
                record.addProperty("holiday", field(store, "holiday_open_time"));
                record.add("availtimelist", times);
                list.add(record);
            }
        }
        return Reply.ok().put("availstorelist", list);
    }

    /** CI0025: books a time at a store. */
    Reply book(Call call) {
        JsonObject account = call.account();
        JsonObject booking = booking(call);
        String storeId = call.param("storeId", "");
        String day = call.param("reservedDate", "");
        String hhmm = call.param("reservedTime", "");
        String phone = call.param("Telephone", "");
        if (!account.has("vip")) {
            return Reply.ok().put("errmsg", "門市預約服務限 VIP 會員使用。");
        }
        String time = null;
        for (JsonElement t : booking.getAsJsonArray("times")) {
            if (t.getAsString().startsWith(hhmm) && hhmm.length() == 4) {
                time = t.getAsString();
            }
        }
        if (time == null || !booking.getAsJsonArray("stores").contains(new com.google.gson.JsonPrimitive(storeId))
                || !days(booking).contains(day) || taken(call, storeId, day, time)) {
            return Reply.ok().put("errmsg", "此時段已無法預約，請重新選擇。");
        }
        JsonArray mine = reservations(account);
        for (JsonElement r : mine) {
            if (day.equals(field(r.getAsJsonObject(), "reserveddate"))) {
                return Reply.ok().put("errmsg", "您當日已有預約。");
            }
        }
        if (!phone.matches("\\d{8,10}")) {
            return Reply.ok().put("errmsg", "聯絡電話格式錯誤，請重新輸入。");
        }
        String serviceName = "";
        for (JsonElement s : booking.getAsJsonArray("services")) {
            if (call.param("serviceType", "").equals(field(s.getAsJsonObject(), "servicetype"))) {
                serviceName = field(s.getAsJsonObject(), "servicetypename");
            }
        }
        if (serviceName.isEmpty()) {
            return Reply.ok().put("errmsg", "請選擇預約項目。");
        }
        JsonObject r = new JsonObject();
        r.addProperty("reservedid", "R" + day + storeId + hhmm);
        r.addProperty("storeid", storeId);
        r.addProperty("storename", field(store(call, storeId), "name"));
        r.addProperty("reserveddate", day);
        r.addProperty("reservedtime", time);
        r.addProperty("reservedtimedscr", time.replace('-', '~'));
        r.addProperty("servicetype", call.param("serviceType"));
        r.addProperty("servicetypename", serviceName);
        r.addProperty("telephone", phone);
        mine.add(r);
        call.store().changed();
        return Reply.ok().put("errmsg", "");
    }

    private static JsonObject booking(Call call) {
        return call.store().system().getAsJsonObject("vip_appointment");
    }

    /** The bookable days: from tomorrow on (the app offers no time of today). */
    private static java.util.List<String> days(JsonObject booking) {
        java.util.List<String> days = new java.util.ArrayList<>();
        for (int i = 1; i <= booking.get("days").getAsInt(); i++) {
            days.add(LocalDate.now().plusDays(i).format(DAY));
        }
        return days;
    }

    private static JsonObject store(Call call, String id) {
        for (JsonElement e : call.store().system().getAsJsonArray("stores")) {
            if (id.equals(field(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** A time is taken when any account has booked it at that store and day. */
    private static boolean taken(Call call, String storeId, String day, String time) {
        for (JsonObject account : call.store().accounts()) {
            JsonElement list = account.get("vip_reservations");
            for (JsonElement r : list instanceof JsonArray ? list.getAsJsonArray() : new JsonArray()) {
                JsonObject o = r.getAsJsonObject();
                if (storeId.equals(field(o, "storeid")) && day.equals(field(o, "reserveddate")) && time.equals(field(o, "reservedtime"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonArray reservations(JsonObject account) {
        if (!(account.get("vip_reservations") instanceof JsonArray)) {
            account.add("vip_reservations", new JsonArray());
        }
        return account.getAsJsonArray("vip_reservations");
    }
}
