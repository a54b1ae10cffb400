/*
 * Stand-in backend (tests and local runs only): the feature screens of Fragment/ N..Z and home/unbilled (issue 7),
 * as their code calls them. Everything is computed from the account of the token (data/p7.json adds the fields):
 *   API/PayNotify               payment reminder SMS: status "1" applied / "0" not; action=a applies, d cancels
 *   (API/getChangeInfoII, the primary number, is FeaturesAtoMEndpoints')
 *   LTE005                      the "not slowed down" add-on: status "N" with end_date while p7's not_slow_down_end is set
 *   CI0104                      5G add-on usage: none bought (show_5G_advol / show_5G_dpass "N")
 *   CI0054                      the data add-on state of the unbilled page (status "Y": none stopped, cr_status)
 *   CI0063                      prepaid keeper: service_control "Y" once the account has applied (p7's prepaid_keeper)
 *   CI0060                      keeper agreement: action=A applies (creates prepaid_keeper with no bound lines yet)
 *   PN0001                      the keeper's banners and the monthly / online top-up descriptions (with the bound lines)
 *   CI0064                      keeper promo: apply "Y" (the agreement page) unless the account is prepaid itself
 *   SB0001                      small-payment quota: the current limit (p7's small_payment_quota), apply "Y" below the maximum;
 *                               msisdn in Base64
 *   CI0112                      account-deletion copywriting of the version page: status "Y" (offered) unless suspended
 */
package stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

import static stub.backend.Store.field;

public final class FeaturesNtoZEndpoints implements Endpoints {

    @Override
    public void register(Routes routes, Store store) {
        routes.on("/cs/API/PayNotify", this::payNotify);
        routes.op("CI0112", this::accountDeletionCopy);
        routes.op("SB0001", this::smallPaymentQuota);
        routes.op("CI0063", this::prepaidKeeper);
        routes.op("PN0001", this::prepaidKeeperInfo);
        routes.op("CI0064", this::prepaidKeeperPromo);
        routes.op("CI0060", this::prepaidKeeperApply);
        routes.op("LTE005", this::notSlowDown);
        routes.op("CI0104", this::fiveGUsage);
        routes.op("CI0054", this::dataAddOnState);
    }

    /** PayNotify: without action the status; with action a/d the reminder is applied/cancelled. */
    Reply payNotify(Call call) {
        JsonObject account = call.account();
        String action = call.param("action");
        if ("a".equals(action) || "d".equals(action)) {
            account.addProperty("pay_notify", "a".equals(action));
            call.store().changed();
            return Reply.ok().put("action", action);
        }
        if (action != null) {
            return Reply.fail("1", "參數錯誤", "");
        }
        return Reply.ok().put("status", bool(account, "pay_notify") ? "1" : "0");
    }

    /** CI0112: the account can be deleted in the app unless its app service is suspended. */
    Reply accountDeletionCopy(Call call) {
        JsonObject account = call.account();
        boolean offered = !"A".equals(field(account, "suspend_status"));
        return Reply.ok().put("status", offered ? "Y" : "N")
                .put("copywriting", offered ? "刪除帳號後，您在本 App 的設定與紀錄將一併清除。" : "");
    }

    /** LTE005: "N" (not slowed down until end_date) while the account holds such an add-on. */
    Reply notSlowDown(Call call) {
        JsonObject account = call.account();
        String end = field(account, "not_slow_down_end");
        return end.isEmpty() ? Reply.ok().put("status", "Y") : Reply.ok().put("status", "N").put("end_date", end);
    }

    /** CI0104: no 5G add-on on these accounts. */
    Reply fiveGUsage(Call call) {
        call.account();
        return Reply.ok().put("show_5G_advol", "N").put("show_5G_dpass", "N").put("ucs_infos", new JsonArray());
    }

    /** CI0054: the account's data add-on; status "N" when the user has stopped it. */
    Reply dataAddOnState(Call call) {
        JsonObject account = call.account();
        boolean stopped = bool(account, "data_addon_stopped");
        return Reply.ok().put("status", stopped ? "N" : "Y").put("cr_status", stopped ? "C" : "A")
                .put("project_cde", field(account.getAsJsonObject("plan"), "code"));
    }

    /** CI0063: the keeper serves the account once it has applied. */
    Reply prepaidKeeper(Call call) {
        if (call.account().has("prepaid_keeper")) {
            return Reply.ok().put("service_control", "Y").put("img", "/cs/images/prepaid_keeper.png");
        }
        return Reply.ok().put("service_control", "N").put("url", "預付卡小管家：幫家人的預付卡月租代繳、預約儲值。")
                .put("img", "/cs/images/prepaid_keeper_promo.png");
    }

    /** PN0001: one banner and the descriptions naming how many lines are bound. */
    Reply prepaidKeeperInfo(Call call) {
        JsonArray numbers = keeperNumbers(call.account());
        JsonObject banner = new JsonObject();
        banner.addProperty("title_img_uri", "/cs/images/prepaid_keeper_banner.png");
        banner.addProperty("click_uri", call.baseUrl() + "/cs/web/prepaid_keeper.html");
        return Reply.ok().put("news", Reply.array(banner))
                .put("monthly_desc", "已綁定 " + numbers.size() + " 個預付卡門號，可設定月租代繳")
                .put("online_desc", "線上儲值：信用卡即時入帳");
    }

    /** CI0064: a postpaid account may apply for the keeper; a prepaid one gets the message. */
    Reply prepaidKeeperPromo(Call call) {
        JsonObject account = call.account();
        if ("prepaid".equals(field(account, "kind"))) {
            return Reply.ok().put("apply", "N").put("show_type", "1").put("content", "預付卡門號無法申辦預付卡小管家。");
        }
        return Reply.ok().put("apply", "Y");
    }

    /** CI0060 action=A: the account applies for the keeper (once). */
    Reply prepaidKeeperApply(Call call) {
        JsonObject account = call.account();
        if (!"A".equals(call.param("action"))) {
            return Reply.fail("1", "參數錯誤", "");
        }
        if (!account.has("prepaid_keeper")) {
            JsonObject keeper = new JsonObject();
            keeper.add("numbers", new JsonArray());
            account.add("prepaid_keeper", keeper);
            call.store().changed();
        }
        return Reply.ok().put("Reminder", Reply.array(Reply.str("請於「新增門號」綁定要代管的預付卡門號。")));
    }

    /** SB0001: the account's small-payment limit; a raise can be applied for below the maximum. */
    Reply smallPaymentQuota(Call call) {
        JsonObject account = call.account();
        JsonElement quota = account.get("small_payment_quota");
        if (quota == null || !quota.isJsonObject()) {
            return Reply.ok().put("apply", "N").put("msisdn", msisdn64(account))
                    .put("copywriting", "您的門號目前無法使用小額付費。");
        }
        int limit = quota.getAsJsonObject().get("limit").getAsInt();
        int max = quota.getAsJsonObject().get("max").getAsInt();
        return Reply.ok().put("apply", limit < max ? "Y" : "N").put("msisdn", msisdn64(account))
                .put("copywriting", "目前每月額度 $" + limit + "（最高 $" + max + "）")
                .put("Reminder", Reply.array(Reply.str("申請提高額度需簡訊驗證及身分證核對。")));
    }

    /** The number as SB0001 sends it (Base64, as ReminderModel2 reads it). */
    private static String msisdn64(JsonObject account) {
        return java.util.Base64.getEncoder().encodeToString(field(account, "msisdn").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static JsonArray keeperNumbers(JsonObject account) {
        JsonElement keeper = account.get("prepaid_keeper");
        if (keeper != null && keeper.isJsonObject() && keeper.getAsJsonObject().has("numbers")) {
            return keeper.getAsJsonObject().getAsJsonArray("numbers");
        }
        return new JsonArray();
    }

    private static boolean bool(JsonObject object, String field) {
        return object != null && object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsBoolean();
    }
}
