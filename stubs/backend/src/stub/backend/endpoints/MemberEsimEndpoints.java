/*
 * Stand-in backend (tests and local runs only): issue 9, the Member tab (MyMoji avatar), eSIM and eKYC, OTP,
 * number settings, prepaid PIN top-up and number privacy, as member/, service/esim/, ekyc/, verification/,
 * setting/ and prepaid/ call them. Everything is read from and written to the store (data/p9.json):
 *   CI0117          prepaid number + ID check: status "Y" when the number is a prepaid account with that ID
 *   RP0067          PIN top-up: a PIN of system.prepaid_pins not yet used adds its amount to the balance
 *   CI0126/CI0127   number privacy (號碼顯示隱藏) status "Y"/"N"; action_type "A" applies, "D" cancels
 */
package stub.backend.endpoints;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import com.google.gson.JsonObject;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

public final class MemberEsimEndpoints implements Endpoints {
    @Override
    public void register(Routes routes, Store store) {
        routes.op("CI0117", this::verifyPrepaidNumber);
        routes.op("RP0067", this::topUp);
        routes.op("CI0126", this::numberSecretStatus);
        routes.op("CI0127", this::setNumberSecret);
    }

    // ---- prepaid ----------------------------------------------------------------------------------

    /** CI0117: pps_id (number) and cust_id (ID number), Base64. */
    Reply verifyPrepaidNumber(Call call) {
        call.account();
        JsonObject target = call.store().account(decode(call.param("pps_id")));
        String id = decode(call.param("cust_id"));
        if (target == null || !"prepaid".equals(str(target, "kind")) || !str(target, "id_number").equalsIgnoreCase(id)) {
            return Reply.ok().put("status", "N").put("hlrg_type", "")
                    .put("status_desc", "門號與證號不符，請重新輸入");
        }
        return Reply.ok().put("status", "Y").put("hlrg_type", str(target, "network_type", "4G"))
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
        pin.addProperty("used_by", str(target, "msisdn", decode(call.param("pps_id"))));
        call.store().changed();
        return Reply.ok();
    }

    Reply numberSecretStatus(Call call) {
        return Reply.ok().put("status", str(call.account(), "number_secret", "N"));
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

    private static String str(JsonObject o, String name) {
        return str(o, name, "");
    }

    private static String str(JsonObject o, String name, String fallback) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : fallback;
    }
}
