/*
 * Stand-in backend (tests and local runs only): the parking-fee gateway (api/ParkingFeeApi, base
 * "https://gateway.example"), the security code (api/SecurityCodeApi, cs/API/SecurityCode) and the ID check
 * RP0012 the parking-fee flow asks before binding, computed from the store (data/p8.json):
 *   parkingfee/checkUserStatus  PKF008  ret_code 0 for an account with "parking" data, else 1 + system.parking.unavailable
 *   parkingfee/parkingInfo      PKF001  the bound vehicles; PKF002 (carId, carKind) the detail of one
 *   parkingfee/configs          PKF007  option C: the city order (list); TC / QAURL / ACT: terms, FAQ URL, wording
 *   parkingfee/parkingChargeFilters PKF006  cities, periods (30 / 60 / HY), every vehicle ever bound (status Y/N)
 *   parkingfee/parkingChargeHistory PKF005  the account's records within the period (days before now), filtered by
 *                               productPriceId / carId ("ALL" = any), paged by page/count; credit from the store
 *   POST parkingfee/updateParkingService PKF004  JSON body (token in it); tranCode A binds (at most 5, no duplicate,
 *                               plate [A-Z0-9]{2,4}-[A-Z0-9]{2,4} or 7 letters/digits for kind E), D unbinds,
 *                               U sets autoCharge
 *   cs/API/CustomerInfo RP0012  input_id: the account's ID number or its last 4+ characters -> status Y, else N
 *   cs/API/SecurityCode SPW0001 setting (1 = none set; lock_time while locked), SPW0002 set (security_code,
 *                               encrypted as AesCrypto does), SPW0003 verify (0 / 1 wrong / 2 locked; biometric = 0),
 *                               SPW0004 lock (system.security.lock_minutes), SPW0005 ID check (roc_id, encrypted)
 *   cs/API/FinancialMgt FM0001  the services of system.financial.services: default = the first of the account's
 *                               financial.order, active = the others it has, non_active = those it lacks;
 *                               FM0002 (service_id) active_info of the account's services (used credit from the
 *                               store; the digital-asset service's accounts/deposit/market pages "open_type=3;<page>":
 *                               pages under F0038's Entrance); FM0003 (order) stores the order; FM0004 banners;
 *                               FM0005 insurance products
 */
package stub.backend.endpoints;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static stub.backend.Store.field;

import stub.backend.AesPayload;
import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

public final class ParkingSecurityEndpoints implements Endpoints {
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Override
    public void register(Routes routes, Store store) {
        routes.on("/parkingfee/checkUserStatus", this::userStatus);
        routes.on("/parkingfee/parkingInfo", this::parkingInfo);
        routes.on("/parkingfee/configs", this::configs);
        routes.on("/parkingfee/parkingChargeFilters", this::filters);
        routes.on("/parkingfee/parkingChargeHistory", this::history);
        routes.on("/parkingfee/updateParkingService", this::update);
        routes.on("/cs/API/CustomerInfo", "RP0012", this::idCheck);
        routes.on("/cs/API/SecurityCode", this::securityCode);
        routes.on("/cs/API/FinancialMgt", this::financial);
    }

    private static JsonObject parking(JsonObject account) {
        if (!account.has("parking")) {
            throw Call.abort(Reply.fail("1", "", "no parking data"));
        }
        return account.getAsJsonObject("parking");
    }

    private static JsonObject system(Call call) {
        return call.store().system().getAsJsonObject("parking");
    }

    Reply userStatus(Call call) {
        JsonObject account = call.account();
        if (!account.has("parking")) {
            return Reply.fail("1", "", system(call).get("unavailable").getAsString());
        }
        return Reply.ok().put("errMsgDesc", "");
    }

    Reply parkingInfo(Call call) {
        JsonObject parking = parking(call.account());
        JsonArray out = new JsonArray();
        String carId = call.param("carId");
        for (JsonElement e : parking.getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (!"Y".equals(v.get("status").getAsString()) || (carId != null && !carId.equals(v.get("carId").getAsString()))) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String k : new String[] {"carId", "carKind", "autoCharge", "status", "registDate"}) {
                item.add(k, v.get(k));
            }
            item.addProperty("productPriceId", "ALL");
            item.addProperty("productPriceName", "全部縣市");
            item.addProperty("startDate", v.get("registDate").getAsString());
            out.add(item);
        }
        return Reply.ok().put("errMsgDesc", "").put("data", out);
    }

    Reply configs(Call call) {
        call.account();
        JsonObject configs = system(call).getAsJsonObject("configs");
        String option = call.param("option", "");
        if (!configs.has(option)) {
            return Reply.fail("1", "", "unknown option " + option);
        }
        return Reply.ok().put("errMsgDesc", "").put("data", LaunchEndpoints.expand(configs.get(option), call));
    }

    Reply filters(Call call) {
        JsonObject parking = parking(call.account());
        JsonObject data = new JsonObject();
        data.add("cities", system(call).get("cities"));
        data.add("period", system(call).get("periods"));
        JsonArray cars = new JsonArray();
        JsonObject any = new JsonObject();
        any.addProperty("carId", "ALL");
        any.addProperty("carKind", "");
        any.addProperty("status", "");
        cars.add(any);
        for (JsonElement e : parking.getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject car = new JsonObject();
            car.add("carId", v.get("carId"));
            car.add("carKind", v.get("carKind"));
            car.add("status", v.get("status"));
            car.addProperty("autoCharge", "Y".equals(v.get("autoCharge").getAsString()));
            cars.add(car);
        }
        data.add("cars", cars);
        return Reply.ok().put("errMsgDesc", "").put("data", data);
    }

    Reply history(Call call) {
        JsonObject parking = parking(call.account());
        String period = call.param("period", "HY");
        int days = "60".equals(period) ? 60 : "HY".equals(period) ? 180 : 30;
        String city = call.param("productPriceId", "ALL");
        String car = call.param("carId", "ALL");
        int page = Integer.parseInt(call.param("page", "1"));
        int count = Integer.parseInt(call.param("count", "1000"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long now = System.currentTimeMillis();
        JsonArray all = new JsonArray();
        for (JsonElement e : parking.getAsJsonArray("records")) {
            JsonObject r = e.getAsJsonObject();
            int daysAgo = r.get("days_ago").getAsInt();
            if (daysAgo > days || (!"ALL".equals(city) && !city.equals(r.get("productPriceId").getAsString()))
                    || (!"ALL".equals(car) && !car.equals(r.get("carId").getAsString()))) {
                continue;
            }
            JsonObject vo = r.deepCopy();
            vo.remove("days_ago");
            vo.addProperty("productPriceName", cityName(call, r.get("productPriceId").getAsString()));
            vo.addProperty("ticketDate", format.format(new Date(now - daysAgo * DAY - 2 * DAY)));
            vo.addProperty("transDate", format.format(new Date(now - daysAgo * DAY)));
            all.add(vo);
        }
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * count; i < all.size() && i < page * count; i++) {
            pageItems.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("period", period);
        data.addProperty("avaibleCredit", parking.get("available_credit").getAsString());
        data.addProperty("maxCredit", parking.get("max_credit").getAsString());
        data.add("parkingVos", pageItems);
        return Reply.ok().put("errMsgDesc", "").put("data", data);
    }

    private static String cityName(Call call, String id) {
        for (JsonElement c : system(call).getAsJsonArray("cities")) {
            if (id.equals(c.getAsJsonObject().get("productPriceId").getAsString())) {
                return c.getAsJsonObject().get("productPriceName").getAsString();
            }
        }
        return id;
    }

    Reply update(Call call) {
        if (!"POST".equals(call.method())) {
            return Reply.text(405, "POST only");
        }
        JsonObject body = call.bodyJson().getAsJsonObject();
        JsonObject account = call.store().accountByToken(body.has("token") ? body.get("token").getAsString() : null);
        if (account == null) {
            return Reply.sessionExpired();
        }
        JsonArray vehicles = parking(account).getAsJsonArray("vehicles");
        for (JsonElement e : body.getAsJsonArray("parkingVos")) {
            JsonObject vo = e.getAsJsonObject();
            String carId = vo.get("carId").getAsString();
            String kind = vo.get("carKind").getAsString();
            JsonObject known = null;
            int bound = 0;
            for (JsonElement v : vehicles) {
                if ("Y".equals(v.getAsJsonObject().get("status").getAsString())) {
                    bound++;
                }
                if (carId.equals(v.getAsJsonObject().get("carId").getAsString())) {
                    known = v.getAsJsonObject();
                }
            }
            switch (vo.get("tranCode").getAsString()) {
                case "A":
                    if (!carId.matches("E".equals(kind) ? "[A-Z0-9]{7}" : "[A-Z0-9]{2,4}-[A-Z0-9]{2,4}")) {
                        return Reply.fail("PKF0041", "", "車牌號碼格式錯誤：" + carId);
                    }
                    if (known != null && "Y".equals(known.get("status").getAsString())) {
                        return Reply.fail("PKF0042", "", "此車牌已綁定：" + carId);
                    }
                    if (bound >= 5) {
                        return Reply.fail("PKF0043", "", "最多綁定 5 輛車");
                    }
                    if (known == null) {
                        known = new JsonObject();
                        known.addProperty("carId", carId);
                        vehicles.add(known);
                    }
                    known.addProperty("carKind", kind);
                    known.addProperty("status", "Y");
                    known.addProperty("autoCharge", vo.get("autoCharge").getAsString());
                    known.addProperty("registDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
                    break;
                case "D":
                    if (known == null) {
                        return Reply.fail("PKF0044", "", "查無此車牌：" + carId);
                    }
                    known.addProperty("status", "N");
                    break;
                default:
                    if (known == null) {
                        return Reply.fail("PKF0044", "", "查無此車牌：" + carId);
                    }
                    known.addProperty("autoCharge", vo.get("autoCharge").getAsString());
            }
        }
        call.store().changed();
        return Reply.ok().put("errMsgDesc", "");
    }

    Reply idCheck(Call call) {
        JsonObject account = call.account();
        String input = call.param("input_id", "").trim().toUpperCase(Locale.ROOT);
        if (input.length() >= 4 && account.get("id_number").getAsString().toUpperCase(Locale.ROOT).endsWith(input)) {
            return Reply.ok().put("status", "Y");
        }
        JsonObject info = new JsonObject();
        info.addProperty("text1", "身分驗證失敗");
        info.addProperty("text2", "輸入的身分證字號與本門號申辦資料不符。");
        JsonObject parameter = new JsonObject();
        parameter.add("cs_info", Reply.array(info));
        return Reply.ok().put("status", "N").put("parameter", Reply.array(parameter));
    }

    Reply securityCode(Call call) {
        JsonObject account = call.account();
        JsonObject sc = account.has("security_code") ? account.getAsJsonObject("security_code") : null;
        JsonObject conf = call.store().system().getAsJsonObject("security");
        long now = System.currentTimeMillis();
        boolean locked = sc != null && sc.has("unlock_time") && sc.get("unlock_time").getAsLong() > now;
        String type = call.param("type", "");
        switch (type) {
            case "SPW0001":
                if (sc == null || !sc.has("code")) {
                    return Reply.fail("1", "尚未設定安全碼", "");
                }
                Reply setting = Reply.ok();
                if (locked) {
                    setting.put("lock_time", sc.get("lock_time").getAsString()).put("unlock_time", String.valueOf(sc.get("unlock_time").getAsLong()));
                }
                return setting;
            case "SPW0002": {
                String code = decrypt(call.param("security_code"));
                if (code == null || !code.matches("\\d{6}")) {
                    return Reply.fail("3", "安全碼格式錯誤", "");
                }
                if (sc == null) {
                    sc = new JsonObject();
                    account.add("security_code", sc);
                }
                sc.addProperty("code", code);
                sc.addProperty("errors", 0);
                sc.remove("lock_time");
                sc.remove("unlock_time");
                call.store().changed();
                return Reply.ok();
            }
            case "SPW0003": {
                int tolerance = conf.get("tolerance").getAsInt();
                if (sc == null || !sc.has("code")) {
                    return Reply.fail("3", "尚未設定安全碼", "");
                }
                if (locked) {
                    return Reply.fail("2", "安全碼已鎖定", "").put("lock_time", sc.get("lock_time").getAsString())
                            .put("unlock_time", String.valueOf(sc.get("unlock_time").getAsLong())).put("number_errors", tolerance);
                }
                if ("biometric".equals(call.param("security_method"))
                        || sc.get("code").getAsString().equals(decrypt(call.param("security_code")))) {
                    sc.addProperty("errors", 0);
                    call.store().changed();
                    return Reply.ok().put("number_errors", tolerance);
                }
                sc.addProperty("errors", sc.get("errors").getAsInt() + 1);
                call.store().changed();
                return Reply.fail("1", "安全碼錯誤", "").put("number_errors", tolerance);
            }
            case "SPW0004": {
                if (sc == null) {
                    return Reply.fail("3", "尚未設定安全碼", "");
                }
                long unlock = now + conf.get("lock_minutes").getAsLong() * 60_000L;
                sc.addProperty("lock_time", new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(new Date(now)));
                sc.addProperty("unlock_time", unlock);
                call.store().changed();
                return Reply.ok().put("lock_time", sc.get("lock_time").getAsString()).put("unlock_time", String.valueOf(unlock));
            }
            case "SPW0005": {
                String id = decrypt(call.param("roc_id"));
                if (id != null && id.trim().equalsIgnoreCase(account.get("id_number").getAsString())) {
                    return Reply.ok();
                }
                return Reply.fail("1", "身分證字號錯誤", "");
            }
            default:
                return Reply.fail("9", "unknown type " + type, "");
        }
    }

    Reply financial(Call call) {
        JsonObject account = call.account();
        JsonObject conf = call.store().system().getAsJsonObject("financial");
        JsonObject mine = account.has("financial") ? account.getAsJsonObject("financial") : new JsonObject();
        JsonArray order = mine.has("order") ? mine.getAsJsonArray("order") : new JsonArray();
        switch (call.param("type", "")) {
            case "FM0001": {
                JsonArray active = new JsonArray();
                JsonArray nonActive = new JsonArray();
                JsonObject first = null;
                for (JsonElement id : order) {
                    JsonObject service = service(call, conf, mine, id.getAsString());
                    if (first == null) {
                        first = service;
                    } else {
                        active.add(service);
                    }
                }
                for (JsonElement e : conf.getAsJsonArray("services")) {
                    String id = e.getAsJsonObject().get("service_id").getAsString();
                    if (!order.contains(new JsonPrimitive(id))) {
                        nonActive.add(service(call, conf, mine, id));
                    }
                }
                Reply reply = Reply.ok().put("active", active).put("non_active", nonActive);
                return first == null ? reply : reply.put("default", first);
            }
            case "FM0002": {
                String only = call.param("service_id", "");
                JsonArray info = new JsonArray();
                for (JsonElement id : order) {
                    if (only.isEmpty() || only.equals(id.getAsString())) {
                        JsonObject service = service(call, conf, mine, id.getAsString());
                        service.addProperty("need_security_code", "Y".equals(field(service, "need_security_code", "N")));
                        info.add(service);
                    }
                }
                return Reply.ok().put("active_info", info);
            }
            case "FM0003": {
                JsonArray stored = new JsonArray();
                for (String id : call.param("order", "").split(",")) {
                    if (order.contains(new JsonPrimitive(id.trim()))) {
                        stored.add(id.trim());
                    }
                }
                if (stored.size() != order.size()) {
                    return Reply.fail("1", "服務順序錯誤", "");
                }
                mine.add("order", stored);
                call.store().changed();
                return Reply.ok();
            }
            case "FM0004":
                return Reply.ok().put("news", LaunchEndpoints.expand(conf.get("banners"), call));
            case "FM0005":
                return Reply.ok().put("product", LaunchEndpoints.expand(conf.get("insurance"), call));
            default:
                return Reply.fail("9", "unknown type " + call.param("type", ""), "");
        }
    }

    /** One service of system.financial.services with the account's used credit (active ones). */
    private static JsonObject service(Call call, JsonObject conf, JsonObject mine, String id) {
        for (JsonElement e : conf.getAsJsonArray("services")) {
            if (id.equals(e.getAsJsonObject().get("service_id").getAsString())) {
                JsonObject service = LaunchEndpoints.expand(e, call).getAsJsonObject();
                JsonObject used = mine.has("used_credit") ? mine.getAsJsonObject("used_credit") : new JsonObject();
                service.addProperty("used_credit", field(used, id, "0"));
                return service;
            }
        }
        throw Call.abort(Reply.fail("1", "unknown service " + id, ""));
    }

    private static String decrypt(String value) {
        try {
            return value == null ? null : AesPayload.decryptPayload(value.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
