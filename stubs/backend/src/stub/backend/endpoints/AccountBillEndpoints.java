/*
 * Stand-in backend (tests and local runs only): the feature screens of Fragment/ folders A to M, second half
 * (issue 6, jobs 13-25: rates, coin-back, offers, bills, mailbox, questionnaire, roaming rates, basic services),
 * as their code calls them. Everything is computed from the account of the token and kept there
 * (data/p6b.json gives the starting values):
 *   CI0114                      the account's momo coins: momo_binded, momo_balance, baner_img (title, link), img_url
 */
package stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

import static stub.backend.Store.field;

public final class AccountBillEndpoints implements Endpoints {
    @Override
    public void register(Routes routes, Store store) {
        routes.op("CI0114", this::momoCoins);
    }

    /** CI0114: the momo coins of a bound account; an account without "momo" is not bound. */
    Reply momoCoins(Call call) {
        JsonObject account = call.account();
        JsonObject momo = account.getAsJsonObject("momo");
        if (momo == null) {
            return Reply.ok().put("momo_binded", "N").put("img_url", call.baseUrl() + "/cs/images/momo_bind.png");
        }
        return Reply.ok().put("momo_binded", "Y").put("momo_balance", field(momo, "balance", "0"))
                .put("baner_img", withBase(call, p6b(call).get("momo_banners")));
    }

    private static JsonElement withBase(Call call, JsonElement value) {
        return JsonParser.parseString(value.toString().replace("${base}", call.baseUrl()));
    }

    private static JsonObject p6b(Call call) {
        return call.store().system().getAsJsonObject("p6b");
    }
}
