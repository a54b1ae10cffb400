/*
 * Stand-in backend (tests and local runs only): payments, push settings, message centre,
 * UUPON, VIP appointment, store maps, news, as their code calls them. Computed from the token's account
 * (data/p7b.json adds the fields):
 *   API/getAtmCode              the account's ATM payment account (atm_account); none on file: ret_code 1
 *   CloudMessageControl CM0001  the push settings page and the token registration of login/launch (on the log
 *                               host's path, which PushKpiEndpoints serves): keeps new_token (when sent) and answers
 *                               status "0" and new_status [{cm_type, status "0" on / "1" off}]; a guest gets ret_code 0
 *   CI0031                      store barcode payment, from the unpaid bills: the latest is the current period
 *                               (diff_new_amt, diff barcodes), the earlier ones are due (due_amt, due barcodes);
 *                               Code 39 contents: due date (ROC yyMMdd + 3), "00TW01" + number, ROC yyMM + 2 + amount
 *   OTP001                      the small-payment quota's SMS code (4 digits) to the account's own number, kept
 *                               as the account's "otp" (OTP002, MemberEsimEndpoints', checks it)
 *   SB0002                      the quota form's ID check: input_id = the last 6 characters of the ID number
 *   CI0052                      the store/Wi-Fi picker's cities and areas (system.locations: city_order, area, zip)
 *   api/queryAreaId, api/queryWifiAreaId  provinceid = a city: the areas of it that have stores / Wi-Fi spots, as
 *                               area_id_list[].area_id (the store picker) and area_list[].area_name (the older map screens)
 *   api/QueryStore, api/queryWifiPoi  city + area: the stores / Wi-Fi spots there (store_list, from system.stores
 *                               and system.wifi_spots); an empty area gives an empty list. queryWifiPoi also takes
 *                               provinceid + areaid (the older MeteorMap04_1) and answers both store_list and
 *                               wifi_list[] (wifi_id, name, address, longitude, latitude, distance: km from the sent
 *                               longitude/latitude, one decimal, or two spaces when none was sent)
 *   api/queryWifiPoiII          longitude + latitude (the older MeteorMap03's fix): the Wi-Fi spots within 2 km,
 *                               nearest first, as wifi_list; none there gives an empty list
 *   api/IMGInfo                 SEQ=2: the 3C shop page's catalogue image and its download link (other SEQs: 404;
 *                               the route is AccountBillEndpoints', which hands SEQ calls here)
 *   csmail/apis/MessageCenter   M002: the account's messages of mail_type (1 personal, 2 offers), newest first;
 *                               move "up" / "down": those newer / older than mail_date (a rec_date), 10 a page;
 *                               M004: deletes the messages whose rec_date is in mail_date (a JSON array)
 *   csmail/apis/CRMClick        type=3 leadid: the message is read (is_read "Y")
 *   CI0023                      the VIP store appointments of the account (reserveddatalist, from vip_reservations)
 *   CI0024                      reservedId: that appointment is cancelled; an unknown id gets errmsg
 *   F0027 (CustomerInfo)        the UUPON points gateway: info_1 = this server's /uupon
 *   uupon/forwarder/TransferReq form srv_id UUPON, func_id IF0170, dataset CP_NO=<number>: the member lookup, as the
 *                               gateway's XML (SYORI_STS 000, SYOSAI_CD 0000, KAIIN_NO the account's uupon_member or
 *                               empty); other func_ids: VipUuponEndpoints.gateway
 *   CloudMessageControl CM0002  status=0 turns cm_type on, 1 off; the contract notices (0003, 0010) need a contract
 */
package stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

import static stub.backend.Store.field;

public final class PaymentStoreEndpoints implements Endpoints {

    @Override
    public void register(Routes routes, Store store) {
        routes.on("/cs/API/getAtmCode", this::atmCode);
        routes.on("/cs/API/CloudMessageControl", "CM0001", this::pushSettings);
        routes.on("/cs/API/CloudMessageControl", "CM0002", this::pushSettingChange);
        routes.op("CI0031", this::storeBarcodes);
        routes.op("OTP001", this::quotaOtp);
        routes.op("CI0052", call -> Reply.ok(call.store().system().getAsJsonObject("locations").deepCopy()));
        routes.on("/cs/api/queryAreaId", call -> areas(call, "stores"));
        routes.on("/cs/api/queryWifiAreaId", call -> areas(call, "wifi_spots"));
        routes.on("/csmail/apis/MessageCenter", "M002", this::mails);
        routes.on("/csmail/apis/MessageCenter", "M004", this::deleteMails);
        routes.on("/csmail/apis/CRMClick", this::mailRead);
        routes.op("CI0023", call -> Reply.ok().put("reserveddatalist", reservations(call.account()).deepCopy()));
        routes.op("CI0024", this::cancelReservation);
        routes.op("F0027", this::uuponGateway);
        routes.on("/uupon/forwarder/TransferReq", this::uuponMember);
        routes.on("/cs/api/QueryStore", call -> places(call, "stores"));
        routes.on("/cs/api/queryWifiPoi", this::wifiSpots);
        routes.on("/cs/api/queryWifiPoiII", this::wifiSpotsNear);
        routes.op("SB0002", this::quotaIdCheck);
    }

    /** getAtmCode: the account's ATM account number. */
    Reply atmCode(Call call) {
        String atm = field(call.account(), "atm_account");
        return atm.isEmpty() ? Reply.fail("1", "查無繳款帳號", "") : Reply.ok().put("atm", atm);
    }

    /** CM0001: every push setting of the account (and its push token, when the page sends one). */
    Reply pushSettings(Call call) {
        String token = call.param("token", "");
        if (token.isEmpty() || "no".equals(token)) {
            return Reply.ok(); // a guest's token registration (launcher), as LaunchEndpoints answers it
        }
        JsonObject account = call.account();
        if (!call.param("new_token", "").isEmpty()) {
            account.addProperty("push_token", call.param("new_token"));
            call.store().changed();
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : pushes(account).entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("cm_type", e.getKey());
            item.addProperty("status", e.getValue().getAsString());
            list.add(item);
        }
        return Reply.ok().put("status", "0").put("new_status", list);
    }

    /** CM0002: one setting on (status 0) or off (1); the contract notices only where there is a contract. */
    Reply pushSettingChange(Call call) {
        JsonObject account = call.account();
        String type = call.param("cm_type", "");
        String status = call.param("status", "");
        if (!type.matches("\\d{4}") || !("0".equals(status) || "1".equals(status))) {
            return Reply.fail("1", "參數錯誤", "");
        }
        if (("0003".equals(type) || "0010".equals(type)) && "0".equals(status) && !(account.get("contract") instanceof JsonObject)) {
            return Reply.fail("2", "您的門號無合約，無法設定合約通知", "");
        }
        pushes(account).addProperty(type, status);
        call.store().changed();
        return Reply.ok();
    }

    /** CI0031: the barcodes of the unpaid bills (nothing to pay: diff_new_amt "0" and no due_amt). */
    Reply storeBarcodes(Call call) {
        JsonObject account = call.account();
        java.util.List<JsonObject> unpaid = new java.util.ArrayList<>();
        for (JsonElement e : account.getAsJsonArray("bills")) {
            if (!e.getAsJsonObject().get("paid").getAsBoolean()) {
                unpaid.add(e.getAsJsonObject());
            }
        }
        unpaid.sort(java.util.Comparator.comparing(b -> field(b, "period")));
        String msisdn = field(account, "msisdn", "");
        Reply reply = Reply.ok().put("phone_nbr", msisdn).put("uid", field(account, "uid")).put("hasTempPay", "N");
        if (unpaid.isEmpty()) {
            return reply.put("diff_new_amt", "0").put("due_amt", "");
        }
        JsonObject current = unpaid.remove(unpaid.size() - 1);
        reply.put("po_billing_date", field(current, "issue_date")).put("diff_new_amt", String.valueOf(current.get("amount").getAsInt()))
                .put("diff", barcodes(current, msisdn));
        if (!unpaid.isEmpty()) {
            int due = 0;
            for (JsonObject b : unpaid) {
                due += b.get("amount").getAsInt();
            }
            reply.put("due_amt", String.valueOf(due)).put("due", barcodes(unpaid.get(0), msisdn));
        }
        return reply;
    }

    /** OTP001: a 4-digit code sent to the account's own number (msisdn in Base64). */
    Reply quotaOtp(Call call) {
        JsonObject account = call.account();
        String number = new String(java.util.Base64.getMimeDecoder().decode(call.param("msisdn", "").trim().replace(' ', '+')),
                java.nio.charset.StandardCharsets.UTF_8).trim();
        if (!number.equals(field(account, "msisdn"))) {
            return Reply.fail("1", "門號錯誤", "僅能傳送驗證碼至登入門號");
        }
        JsonObject otp = new JsonObject();
        otp.addProperty("code", String.format("%04d", new java.security.SecureRandom().nextInt(10_000)));
        otp.addProperty("sent", System.currentTimeMillis());
        account.add("otp", otp);
        call.store().changed();
        return Reply.ok().put("key", "");
    }

    /** SB0002: "Y" when input_id is the last 6 characters of the account's ID number, else "N" with the message. */
    Reply quotaIdCheck(Call call) {
        String id = field(call.account(), "id_number");
        String input = call.param("input_id", "");
        if (input.length() == 6 && id.toUpperCase().endsWith(input.toUpperCase())) {
            return Reply.ok().put("status", "Y");
        }
        return Reply.ok().put("status", "N").put("parameter", "身分證字號後六碼不符，請重新輸入。");
    }

    /** M002: one page of the account's messages of a mail type. */
    Reply mails(Call call) {
        String type = call.param("mail_type", "");
        String move = call.param("move", "");
        String date = call.param("mail_date", "");
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : mailbox(call.account())) {
            JsonObject mail = e.getAsJsonObject();
            String rec = field(mail, "rec_date");
            if (type.equals(field(mail, "mail_type")) && (move.isEmpty() || date.isEmpty()
                    || ("up".equals(move) ? rec.compareTo(date) > 0 : rec.compareTo(date) < 0))) {
                list.add(mail);
            }
        }
        list.sort((a, b) -> field(b, "rec_date").compareTo(field(a, "rec_date")));
        JsonArray page = new JsonArray();
        list.stream().limit(10).forEach(page::add);
        return Reply.ok().put("mail", page);
    }

    /** M004: the messages named by their rec_date are deleted. */
    Reply deleteMails(Call call) {
        JsonArray box = mailbox(call.account());
        JsonArray dates = com.google.gson.JsonParser.parseString(call.param("mail_date", "[]")).getAsJsonArray();
        if (dates.isEmpty()) {
            return Reply.fail("1", "參數錯誤", "");
        }
        for (int i = box.size() - 1; i >= 0; i--) {
            if (dates.contains(box.get(i).getAsJsonObject().get("rec_date"))) {
                box.remove(i);
            }
        }
        call.store().changed();
        return Reply.ok();
    }

    /** CRMClick type 3: the message of leadid is read (the call carries no token; lead ids are unique). */
    Reply mailRead(Call call) {
        String lead = call.param("leadid", "");
        for (JsonObject account : call.store().accounts()) {
            for (JsonElement e : mailbox(account)) {
                if (!lead.isEmpty() && lead.equals(field(e.getAsJsonObject(), "leadid"))) {
                    e.getAsJsonObject().addProperty("is_read", "Y");
                    call.store().changed();
                }
            }
        }
        return Reply.ok();
    }

    private static JsonArray mailbox(JsonObject account) {
        JsonElement box = account.get("mails");
        return box != null && box.isJsonArray() ? box.getAsJsonArray() : new JsonArray();
    }

    /** F0027: the UUPON gateway's base (info_1), in the api/Parameter layout. */
    Reply uuponGateway(Call call) {
        JsonObject info = new JsonObject();
        info.addProperty("info_1", call.baseUrl() + "/uupon");
        JsonObject item = new JsonObject();
        item.addProperty("cs_code", "F0027");
        item.addProperty("cs_status", "Y");
        item.add("cs_info", Reply.array(info));
        return Reply.ok().put("parameter", Reply.array(item));
    }

    /** The UUPON gateway: IF0170 looks the number (CP_NO) up among the members. */
    Reply uuponMember(Call call) {
        if (!"IF0170".equals(call.param("func_id"))) {
            return VipUuponEndpoints.gateway(call);
        }
        String number = "";
        for (String pair : call.param("dataset", "").split("&")) {
            if (pair.startsWith("CP_NO=")) {
                number = pair.substring(6);
            }
        }
        JsonObject account = call.store().account(number);
        String member = account == null ? "" : field(account, "uupon_member");
        return Reply.text(200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><RESPONSE><SYORI_STS>000</SYORI_STS>"
                + "<SYOSAI_CD>0000</SYOSAI_CD><KAIIN_NO>" + member + "</KAIIN_NO></RESPONSE>");
    }

    /** CI0024: the appointment reservedId is cancelled. */
    Reply cancelReservation(Call call) {
        JsonArray list = reservations(call.account());
        String id = call.param("reservedId", "");
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(field(list.get(i).getAsJsonObject(), "reservedid"))) {
                list.remove(i);
                call.store().changed();
                return Reply.ok().put("errmsg", "");
            }
        }
        return Reply.ok().put("errmsg", "查無此預約，請重新查詢。");
    }

    private static JsonArray reservations(JsonObject account) {
        if (!(account.get("vip_reservations") instanceof JsonArray)) {
            account.add("vip_reservations", new JsonArray());
        }
        return account.getAsJsonArray("vip_reservations");
    }

    /** IMGInfo: the 3C shop catalogue (SEQ 2); AccountBillEndpoints' IMGInfo route hands SEQ calls here. */
    static Reply imageInfo(Call call) {
        if (!"2".equals(call.param("SEQ"))) {
            return Reply.text(404, "not served");
        }
        call.account();
        return Reply.ok().put("img", call.baseUrl() + "/cs/images/shop3c_catalog.png")
                .put("url", call.baseUrl() + "/cs/web/shop3c_catalog.pdf");
    }

    /** queryAreaId / queryWifiAreaId: the areas of the city (provinceid) that have stores / Wi-Fi spots, in the city's area order. */
    Reply areas(Call call, String kind) {
        String city = call.param("provinceid", "");
        JsonArray areas = new JsonArray();
        JsonArray names = new JsonArray();
        JsonArray known = call.store().system().getAsJsonObject("locations").getAsJsonObject("area").getAsJsonArray(city);
        for (JsonElement area : known == null ? new JsonArray() : known) {
            if (!placesIn(call, kind, city, area.getAsString()).isEmpty()) {
                JsonObject item = new JsonObject();
                item.addProperty("area_id", area.getAsString());
                areas.add(item);
                JsonObject name = new JsonObject();
                name.addProperty("area_name", area.getAsString());
                names.add(name);
            }
        }
        return Reply.ok().put("province_id", city).put("area_id_list", areas).put("area_list", names);
    }

    /** QueryStore / queryWifiPoi: the places of the kind in city and area. */
    static Reply places(Call call, String kind) {
        return Reply.ok().put("store_list", placesIn(call, kind, call.param("city", ""), call.param("area", "")));
    }

    /** queryWifiPoi: the Wi-Fi spots of city + area (store_list) or of provinceid + areaid (wifi_list), both shapes. */
    Reply wifiSpots(Call call) {
        JsonArray spots = placesIn(call, "wifi_spots", call.param("city", call.param("provinceid", "")),
                call.param("area", call.param("areaid", "")));
        JsonArray rows = new JsonArray();
        for (JsonElement e : spots) {
            rows.add(wifiRow(call, e.getAsJsonObject()));
        }
        return Reply.ok().put("store_list", spots).put("wifi_list", rows);
    }

    /** queryWifiPoiII: the Wi-Fi spots within 2 km of longitude/latitude, nearest first (wifi_list). */
    Reply wifiSpotsNear(Call call) {
        java.util.List<JsonObject> near = new java.util.ArrayList<>();
        for (JsonElement e : call.store().system().getAsJsonArray("wifi_spots")) {
            JsonObject row = wifiRow(call, e.getAsJsonObject());
            if (!field(row, "distance").isBlank() && Double.parseDouble(field(row, "distance")) <= 2.0) {
                near.add(row);
            }
        }
        near.sort(java.util.Comparator.comparingDouble(row -> Double.parseDouble(field(row, "distance"))));
        JsonArray rows = new JsonArray();
        near.forEach(rows::add);
        return Reply.ok().put("wifi_list", rows);
    }

    /** A Wi-Fi spot in the older screens' fields; distance in km from the call's longitude/latitude, "  " without them. */
    private static JsonObject wifiRow(Call call, JsonObject spot) {
        JsonObject row = new JsonObject();
        row.addProperty("wifi_id", field(spot, "id"));
        row.addProperty("name", field(spot, "name"));
        row.addProperty("address", field(spot, "address"));
        row.addProperty("longitude", field(spot, "longitude"));
        row.addProperty("latitude", field(spot, "latitude"));
        String distance = "  ";
        try {
            double lat1 = Math.toRadians(Double.parseDouble(call.param("latitude", "")));
            double lon1 = Math.toRadians(Double.parseDouble(call.param("longitude", "")));
            double lat2 = Math.toRadians(Double.parseDouble(field(spot, "latitude")));
            double lon2 = Math.toRadians(Double.parseDouble(field(spot, "longitude")));
            double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2);
            distance = String.format(java.util.Locale.ROOT, "%.1f", 2 * 6371 * Math.asin(Math.sqrt(h)));
        } catch (NumberFormatException e) {
            // no position sent: no distance
        }
        row.addProperty("distance", distance);
        return row;
    }

    private static JsonArray placesIn(Call call, String kind, String city, String area) {
        JsonArray out = new JsonArray();
        for (JsonElement e : call.store().system().getAsJsonArray(kind)) {
            if (city.equals(field(e.getAsJsonObject(), "city")) && area.equals(field(e.getAsJsonObject(), "area"))) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    private static JsonObject barcodes(JsonObject bill, String msisdn) {
        String[] due = field(bill, "due_date").split("/");
        String[] period = field(bill, "period").split("/");
        String rocDue = String.format("%02d", (Integer.parseInt(due[0]) - 1911) % 100);
        String rocPeriod = String.format("%02d", (Integer.parseInt(period[0]) - 1911) % 100);
        JsonObject codes = new JsonObject();
        codes.addProperty("po_barcode1", rocDue + due[1] + due[2] + "6T1");
        codes.addProperty("po_barcode2", "00TW01" + msisdn.replaceAll("\\D", ""));
        codes.addProperty("po_barcode3", rocPeriod + period[1] + "38" + String.format("%09d", bill.get("amount").getAsInt()));
        return codes;
    }

    private static JsonObject pushes(JsonObject account) {
        if (!account.has("push_settings")) {
            account.add("push_settings", new JsonObject());
        }
        return account.getAsJsonObject("push_settings");
    }
}
