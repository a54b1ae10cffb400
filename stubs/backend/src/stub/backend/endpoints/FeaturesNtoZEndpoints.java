/*
 * Stand-in backend (tests and local runs only): the feature screens of Fragment/ N..Z and home/unbilled (issue 7),
 * as their code calls them. Everything is computed from the account of the token (data/p7.json adds the fields):
 *   API/PayNotify               payment reminder SMS: status "1" applied / "0" not; action=a applies, d cancels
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

public final class FeaturesNtoZEndpoints implements Endpoints {

    @Override
    public void register(Routes routes, Store store) {
        routes.on("/cs/API/PayNotify", this::payNotify);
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

    private static boolean bool(JsonObject object, String field) {
        return object != null && object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsBoolean();
    }

    private static String string(JsonObject object, String field) {
        return object == null || !object.has(field) || object.get(field).isJsonNull() ? "" : object.get(field).getAsString();
    }
}
