/*
 * Stand-in backend (tests and local runs only): what the main screen asks for as it opens after a login
 * as MainActivity, models/VersionInfo and QuestionnaireDialog call it:
 *   CI0113                          privacy notice version + page (VersionInfo: version, url)
 *   API/querySatisfactionStatus     questionnaire status of the account: status "0" not answered, "1" answered
 *   CI0049                          the questionnaire (question: [{seq, type, question, answers:[{answer, seq, relation_seq}]}])
 *   CI0108                          the answers (question_<seq>=<answer>): kept on the account, status becomes "1"
 *   cs/web/...                      plain pages for the links the store names (privacy notice, campaign pages)
 */
package stub.backend.endpoints;

import java.util.Map;

import com.google.gson.JsonObject;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

public final class MainEndpoints implements Endpoints {
    @Override
    public void register(Routes routes, Store store) {
        routes.op("CI0113", this::privacyVersion);
        routes.op("CI0049", this::questionnaire);
        routes.op("CI0108", this::questionnaireAnswers);
        routes.on("/cs/API/querySatisfactionStatus", this::questionnaireStatus);
        routes.under("/cs/web", call -> Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + call.path().substring(call.path().lastIndexOf('/') + 1) + "</title></head><body><h1>"
                + call.path() + "</h1></body></html>"));
    }

    /** CI0113: the privacy notice the account is asked to agree to. */
    Reply privacyVersion(Call call) {
        call.account();
        JsonObject privacy = call.store().system().getAsJsonObject("privacy");
        return Reply.ok().putAll((JsonObject) LaunchEndpoints.expand(privacy, call));
    }

    /** Questionnaire status of the current version for the account. */
    Reply questionnaireStatus(Call call) {
        JsonObject account = call.account();
        return Reply.ok().put("status", answers(account, version(call)) == null ? "0" : "1");
    }

    /** CI0049: the questions of the current questionnaire. */
    Reply questionnaire(Call call) {
        call.account();
        JsonObject questionnaire = call.store().system().getAsJsonObject("questionnaire");
        return Reply.ok()
                .put("version", version(call))
                .put("question", questionnaire.get("question").deepCopy())
                .put("satisfactions", call.store().system().getAsJsonObject("p6b").get("satisfactions").deepCopy()); // the older survey (menu)
    }

    /** CI0108: keeps the answers (question_<seq> parameters) of the current version on the account. */
    Reply questionnaireAnswers(Call call) {
        JsonObject account = call.account();
        JsonObject answers = new JsonObject();
        for (Map.Entry<String, String> p : call.params().entrySet()) {
            if (p.getKey().startsWith("question_")) {
                answers.addProperty(p.getKey().substring("question_".length()), p.getValue());
            }
        }
        JsonObject all = account.getAsJsonObject("questionnaire_answers");
        if (all == null) {
            all = new JsonObject();
            account.add("questionnaire_answers", all);
        }
        all.add(version(call), answers);
        call.store().changed();
        return Reply.ok().put("errMsg", "");
    }

    private static String version(Call call) {
        return call.store().system().getAsJsonObject("questionnaire").get("version").getAsString();
    }

    private static JsonObject answers(JsonObject account, String version) {
        JsonObject all = account.getAsJsonObject("questionnaire_answers");
        return all == null || !all.has(version) ? null : all.getAsJsonObject(version);
    }
}
