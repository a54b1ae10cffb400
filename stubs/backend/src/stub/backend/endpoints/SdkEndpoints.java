/*
 * Stand-in backend (tests and local runs only): the servers of the embedded SDKs that are not
 * the app's own:
 *   idg/pixel1    the ID-graph tracking pixel of com.ixvinix.pt.adp.idgraph.IDGraphTracker (an ad-tracking
 *                 service): GET p1=app id, p2=advertising id, p3=limit-ad-tracking, p4..p6 device, p8=SDK
 *                 version, p9.. extras. Each hit is kept under system.idgraph.hits; the reply's "interval"
 *                 (minutes, system.idgraph.interval, default 15) is how long the SDK waits before the next one.
 */
package stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

public final class SdkEndpoints implements Endpoints {
    @Override
    public void register(Routes routes, Store store) {
        routes.on("/idg/pixel1", this::pixel);
    }

    /** The tracking pixel: records the hit and answers the reporting interval. */
    Reply pixel(Call call) {
        if (call.param("p1", "").isEmpty() || call.param("p2", "").isEmpty()) {
            return Reply.text(400, "p1 and p2 are required");
        }
        JsonObject system = call.store().system();
        if (!system.has("idgraph")) {
            system.add("idgraph", new JsonObject());
        }
        JsonObject idgraph = system.getAsJsonObject("idgraph");
        if (!idgraph.has("hits")) {
            idgraph.add("hits", new JsonArray());
        }
        JsonObject hit = new JsonObject();
        call.params().forEach(hit::addProperty);
        idgraph.getAsJsonArray("hits").add(hit);
        call.store().changed();

        JsonObject body = new JsonObject();
        body.addProperty("interval", idgraph.has("interval") ? idgraph.get("interval").getAsLong() : 15L);
        return Reply.json(body);
    }
}
