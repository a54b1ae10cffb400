/*
 * Stand-in backend (tests and local runs only): test-only routes for the tests of the app's support layer
 * (util.ApiClient's reply rules, the AES wrapping of util.AesCipher). They give, on request, the
 * cases the app's own endpoints do not produce on demand; the app itself never calls them:
 *   cs/support/status   a session call (wrong token: 98) answering the ret_code, errMsg and errMsgDesc (or the
 *                       older spelling errMSgDesc) the request names; no ret_code: "0"
 *   cs/support/slow     answers "0" after ms milliseconds (at most 5000): a server too slow for the app's timeout
 *   cs/support/echo     a POST whose body is an AES payload (as the encrypting request builders send it):
 *                       answers its fields, and a "url" built from its "type", AES-wrapped in "data"
 */
package stub.backend.endpoints;

import com.google.gson.JsonObject;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

public final class SupportEndpoints implements Endpoints {
    @Override
    public void register(Routes routes, Store store) {
        routes.on("/cs/support/status", this::status);
        routes.on("/cs/support/slow", this::slow);
        routes.on("/cs/support/echo", this::echo);
    }

    Reply status(Call call) {
        call.account();
        String retCode = call.param("ret_code", "0");
        if ("0".equals(retCode)) {
            return Reply.ok();
        }
        Reply reply = Reply.fail(retCode, call.param("errMsg"), call.param("errMsgDesc"));
        if (call.param("errMSgDesc") != null) {
            reply.put("errMSgDesc", call.param("errMSgDesc"));
        }
        return reply;
    }

    Reply slow(Call call) throws InterruptedException {
        long ms = Math.min(5000L, Long.parseLong(call.param("ms", "0")));
        Thread.sleep(ms);
        return Reply.ok().put("slept", ms);
    }

    Reply echo(Call call) {
        JsonObject fields = call.decryptedBody().getAsJsonObject();
        String type = fields.has("type") ? fields.get("type").getAsString() : "";
        fields.addProperty("url", call.baseUrl() + "/cs/web/" + type);
        return Reply.encrypted(fields);
    }
}
