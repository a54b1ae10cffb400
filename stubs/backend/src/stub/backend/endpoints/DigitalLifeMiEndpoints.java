/*
 * Stand-in backend (tests and local runs only): digital-life subscriptions and device-plan (MI) renewal.
 *
 * Digital-life subscriptions, from the account's "digital_life" list (data/p6c.json): a service whose "project" is
 * empty is recommended, one with a project is applied (its page's button: the service's service_button_text and
 * service_url; a recommended one of "layout" T lists its "cancel_desc" notes after the ID check; a recommended one of
 * layout P or another layout (not D, R, T, O) shows its first project as desc_info and applies it by its own item, an
 * applied one cancels with its page's button_action D on its target_service_item). DL0001 itself is
 * DashboardEndpoints' (the Service tab's digital-life page); it adds these services through {@link #addDigitalLife}.
 *   DL0002          the page of the service a banner names (service_item): its DL0001 entry as redirect_service
 *   DL0004          the terms page of an apply / change (agreement_url)
 *   DA0001          apply (action A: the chosen project becomes the service's) or cancel (action D: the project is cleared)
 *   DA0002          a cancel's notice (copywriting; empty: straight to the survey)
 *   DA0003 / DA0004 the cancel survey (system.digital_life_survey) / its answers (question_<id>=<answer id> after the
 *                   URL's own parameters, repeated for each reason; kept, every answer id of a question in a list,
 *                   in the account's "digital_life_survey")
 *   DL0005 / DL0007 the projects a service can change to (every project but the current one)
 *   DL0006          the notice of a change (copywriting, empty)
 *   DA0008 / DA0007 a reserved change ("RA"): the check, then the change (the target becomes the service's project)
 *
 * Device-plan (MI) renewal, from the account's "mi" (data/p6c.json); RP0011 is DashboardEndpoints' and takes the
 * projects through {@link #addMiProjects}.
 *   RP0013          is the project already applied for ("Y": the app stops)
 *   RP0023          the time slots of a project that has them (indic_status "Y")
 *   RP0014          the contract notices of the project
 *   RP0015          the application: stored as "applied" with the mail type and time slot
 */
package stub.backend.endpoints;

import static stub.backend.Store.field;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

public final class DigitalLifeMiEndpoints implements Endpoints {
    @Override
    public void register(Routes routes, Store store) {
        routes.op("DL0002", this::redirect);
        routes.op("DL0004", this::terms);
        routes.op("DA0001", this::applyOrCancel);
        routes.op("DA0002", this::cancelNotice);
        routes.op("DA0003", this::survey);
        routes.op("DA0004", this::surveyAnswers);
        routes.op("DL0005", this::changeProjects);
        routes.op("DL0007", this::changeProjects);
        routes.op("DL0006", call -> {
            service(call, call.param("service_item", ""));
            return Reply.ok().put("copywriting", "");
        });
        routes.op("DA0008", this::changeCheck);
        routes.op("DA0007", this::change);
        routes.op("RP0013", this::miApplied);
        routes.op("RP0023", this::miTimeSlots);
        routes.op("RP0014", this::miNotices);
        routes.op("RP0015", this::miApply);
    }

    // ---- digital life ----

    /** The services of DL0001: recommended (no project) and applied (with one), added to DashboardEndpoints' lists. */
    static void addDigitalLife(JsonObject account, JsonArray applied, JsonArray recommend, String base) {
        JsonArray services = account.getAsJsonArray("digital_life");
        if (services == null) {
            return;
        }
        for (JsonElement e : services) {
            JsonObject s = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("service_item", field(s, "item"));
            item.addProperty("service_id", field(s, "item"));
            item.addProperty("service_type", field(s, "type"));
            item.addProperty("channel", "APP");
            item.addProperty("title", field(s, "title"));
            item.addProperty("need_id_auth", field(s, "need_id_auth", "N"));
            item.addProperty("service_seq", field(s, "seq"));
            JsonObject page = new JsonObject();
            page.addProperty("service_title", field(s, "title"));
            page.addProperty("banner_img", "/cs/images/dl_" + field(s, "item").toLowerCase() + ".png");
            page.addProperty("desc_img", "/cs/images/dl_icon.png");
            String current = field(s, "project");
            if (current.isEmpty()) {
                item.addProperty("layout_type", field(s, "layout", "D"));
                if (s.has("cancel_desc")) {
                    item.add("cancel_svc_desc", s.get("cancel_desc"));
                }
                item.addProperty("intro", field(s, "intro"));
                item.addProperty("apply_status", "NEW");
                item.addProperty("agreement_url", base + "/cs/web/dl_terms.html?item=" + field(s, "item"));
                page.addProperty("status_text", "未申辦");
                JsonArray projects = new JsonArray();
                for (JsonElement p : s.getAsJsonArray("projects")) {
                    JsonObject project = p.getAsJsonObject();
                    JsonArray desc = new JsonArray();
                    desc.add(col("TITLE", field(project, "name"), ""));
                    desc.add(col("PRICE", field(project, "price"), field(project, "code")));
                    JsonObject info = new JsonObject();
                    info.addProperty("button_text", "申辦" + field(project, "name"));
                    info.addProperty("button_action", "A");
                    info.add("proj_desc", desc);
                    projects.add(info);
                }
                page.add("proj_info", projects);
                // layout P and the others (not D, R, T): the plan is the service's first project, in desc_info, whose
                // rows name the service (a banner's option finds a layout P service by it)
                JsonObject plan = s.getAsJsonArray("projects").get(0).getAsJsonObject();
                page.add("desc_info", Reply.array(col("PROJECT", "方案", field(plan, "name"), field(s, "item")),
                        col("PRICE", "費用", field(plan, "price"), field(s, "item"))));
                item.add("inner_page", page);
                recommend.add(item);
            } else {
                JsonObject project = project(s, current);
                item.addProperty("layout_type", field(s, "layout", "R"));
                item.addProperty("setting", "3");
                item.addProperty("remark", field(project, "name") + " " + field(project, "price"));
                page.addProperty("status_text", "使用中");
                page.addProperty("service_remark", "");
                page.addProperty("service_button_text", field(s, "service_button_text"));
                page.addProperty("service_url", field(s, "service_url").replace("${base}", base));
                page.add("desc_info", Reply.array(col("PROJECT", "方案", field(project, "name"), current)));
                // layout P and the others: the page's cancel button (DA0002/DA0003 on the target, then DA0001 with its action)
                page.addProperty("button_text", "取消服務");
                page.addProperty("button_action", "D");
                page.addProperty("target_service_item", field(s, "item"));
                page.addProperty("target_service_id", field(s, "item"));
                page.addProperty("target_service_channel", "APP");
                // layout O (MoreCallsEndpoints): the service's eSIMs (DL0008); layout D changes its plan with "M"
                JsonObject esims = button("eSIM 資訊", "DL0008");
                esims.addProperty("target_service_item", field(s, "item"));
                page.add("button_array", "O".equals(field(s, "layout")) ? Reply.array(esims)
                        : Reply.array(button("變更方案", "D".equals(field(s, "layout")) ? "M" : "RA"), button("取消服務", "D")));
                item.add("inner_page", page);
                applied.add(item);
            }
        }
    }

    private static JsonObject col(String col, String value, String serviceItem) {
        return col(col, "", value, serviceItem);
    }

    private static JsonObject col(String col, String desc, String value, String serviceItem) {
        JsonObject row = new JsonObject();
        row.addProperty("col", col);
        row.addProperty("col_value", value);
        row.addProperty("col_desc", desc);
        row.addProperty("serivce_item", serviceItem);
        return row;
    }

    private static JsonObject button(String text, String action) {
        JsonObject b = new JsonObject();
        b.addProperty("button_text", text);
        b.addProperty("button_action", action);
        return b;
    }

    /** The account's service of this item (or a project's code), else the call ends with "無此服務". */
    private static JsonObject service(Call call, String item) {
        JsonArray services = call.account().getAsJsonArray("digital_life");
        if (services != null) {
            for (JsonElement e : services) {
                JsonObject s = e.getAsJsonObject();
                if (field(s, "item").equals(item) || project(s, item) != null) {
                    return s;
                }
            }
        }
        throw Call.abort(Reply.fail("1", "無此服務", "查無此數位服務：" + item));
    }

    private static JsonObject project(JsonObject service, String code) {
        for (JsonElement p : service.getAsJsonArray("projects")) {
            if (field(p.getAsJsonObject(), "code").equals(code)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** DL0002: the service named by service_item (or one of its projects), as DL0001 lists it. */
    Reply redirect(Call call) {
        String item = field(service(call, call.param("service_item", "")), "item");
        JsonArray applied = new JsonArray();
        JsonArray recommend = new JsonArray();
        addDigitalLife(call.account(), applied, recommend, call.baseUrl());
        recommend.addAll(applied);
        for (JsonElement e : recommend) {
            if (item.equals(field(e.getAsJsonObject(), "service_item"))) {
                return Reply.ok().put("redirect_service", e);
            }
        }
        return Reply.fail("1", "無此服務", "查無此數位服務：" + item);
    }

    /** DL0004: the terms page; a change needs a project other than the current one. */
    Reply terms(Call call) {
        JsonObject s = service(call, call.param("service_item", ""));
        String target = call.param("target_service_item", "");
        if (!target.isEmpty() && (project(s, target) == null || target.equals(field(s, "project")))) {
            return Reply.fail("1", "無此方案", "無法變更為此方案");
        }
        return Reply.ok().put("agreement_url", call.baseUrl() + "/cs/web/dl_terms.html?item=" + field(s, "item"));
    }

    /** DA0001: A applies the project named by service_item; D cancels the service (its seq must match). */
    Reply applyOrCancel(Call call) {
        String item = call.param("service_item", "");
        JsonObject s = service(call, item);
        String action = call.param("action", "");
        if ("A".equals(action) || "CA".equals(action)) {
            if (!field(s, "project").isEmpty()) {
                return Reply.fail("1", "已申辦", "您已申辦" + field(s, "title"));
            }
            // the service's own item (layout P and the others, one plan each): its first project
            JsonObject project = item.equals(field(s, "item")) ? s.getAsJsonArray("projects").get(0).getAsJsonObject() : project(s, item);
            if (project == null) {
                return Reply.fail("1", "無此方案", "請選擇方案");
            }
            s.addProperty("project", field(project, "code"));
            s.addProperty("seq", field(s, "item") + "-" + System.currentTimeMillis() % 100000);
            call.store().changed();
            return Reply.ok().put("desc", "您已完成" + field(s, "title") + field(project, "name") + "申辦")
                    .put("button_text", "完成").put("check_cbp_status", "N");
        }
        if ("D".equals(action)) {
            if (field(s, "project").isEmpty() || !field(s, "seq").equals(call.param("service_seq", ""))) {
                return Reply.fail("1", "無此申辦", "查無此申辦紀錄");
            }
            s.addProperty("project", "");
            s.addProperty("seq", "");
            call.store().changed();
            return Reply.ok().put("desc", field(s, "title") + "將於本期結束後停止").put("button_text", "完成");
        }
        return Reply.fail("1", "錯誤的動作", action);
    }

    /** DA0002: the notice before a cancel: none for a service in use. */
    Reply cancelNotice(Call call) {
        JsonObject s = service(call, call.param("service_item", ""));
        if (field(s, "project").isEmpty()) {
            return Reply.fail("1", "無此申辦", "查無此申辦紀錄");
        }
        return Reply.ok().put("copywriting", "");
    }

    /** DA0003: the cancel survey of system.digital_life_survey. */
    Reply survey(Call call) {
        service(call, call.param("service_item", ""));
        JsonObject survey = call.store().system().getAsJsonObject("digital_life_survey");
        return Reply.ok().putAll(survey.deepCopy());
    }

    /** DA0004: the survey's answers (parameters question_<id>=<answer id>, one for each reason), kept in the account. */
    Reply surveyAnswers(Call call) {
        JsonObject account = call.account();
        JsonObject answer = new JsonObject();
        answer.addProperty("service_item", call.param("service_item", ""));
        answer.addProperty("question_ver", call.param("question_ver", ""));
        JsonObject answers = new JsonObject();
        call.params().forEach((name, value) -> {
            if (name.startsWith("question_") && !name.equals("question_ver")) {
                JsonArray ids = new JsonArray();
                call.params(name).forEach(ids::add);
                answers.add(name.substring("question_".length()), ids);
            }
        });
        answer.add("answers", answers);
        if (!account.has("digital_life_survey")) {
            account.add("digital_life_survey", new JsonArray());
        }
        account.getAsJsonArray("digital_life_survey").add(answer);
        call.store().changed();
        return Reply.ok();
    }

    /** DL0005 / DL0007: the projects an applied service can change to. */
    Reply changeProjects(Call call) {
        JsonObject s = service(call, call.param("service_item", ""));
        JsonArray projects = new JsonArray();
        for (JsonElement p : s.getAsJsonArray("projects")) {
            JsonObject project = p.getAsJsonObject();
            if (!field(project, "code").equals(field(s, "project"))) {
                JsonObject change = new JsonObject();
                change.addProperty("project_name", field(project, "name"));
                change.addProperty("price", field(project, "price"));
                change.addProperty("project_desc", field(s, "title") + field(project, "name"));
                change.addProperty("reminder", "下期生效");
                change.addProperty("remarks", "");
                change.addProperty("target_service_item", field(project, "code"));
                projects.add(change);
            }
        }
        return Reply.ok().put("layout_intro", "請選擇要變更的方案").put("projects", projects);
    }

    private static JsonObject changeTarget(Call call, JsonObject s) {
        String target = call.param("target_service_item", "");
        if (field(s, "project").isEmpty() || !field(s, "seq").equals(call.param("service_seq", ""))) {
            throw Call.abort(Reply.fail("1", "無此申辦", "查無此申辦紀錄"));
        }
        JsonObject project = project(s, target);
        if (project == null || target.equals(field(s, "project"))) {
            throw Call.abort(Reply.fail("1", "無此方案", "無法變更為此方案"));
        }
        return project;
    }

    /** DA0008: a reserved change may go on (no notice). */
    Reply changeCheck(Call call) {
        JsonObject s = service(call, call.param("service_item", ""));
        changeTarget(call, s);
        return Reply.ok().put("copywriting", "");
    }

    /** DA0007: the change: the target becomes the service's project. */
    Reply change(Call call) {
        JsonObject s = service(call, call.param("service_item", ""));
        JsonObject project = changeTarget(call, s);
        s.addProperty("project", field(project, "code"));
        call.store().changed();
        return Reply.ok().put("desc", field(s, "title") + "將於下期改為" + field(project, "name"))
                .put("button_text", "完成").put("service_name", field(project, "name"));
    }

    // ---- device-plan (MI) renewal ----

    /** RP0011 (DashboardEndpoints): the account's MI projects, added to a "Y" answer. */
    static void addMiProjects(JsonObject account, Reply reply) {
        JsonObject mi = account.getAsJsonObject("mi");
        if (mi == null) {
            return;
        }
        reply.put("hlrg_type", field(mi, "hlrg_type")).put("subscrid", field(account, "subscr_id", field(mi, "subscrid")))
                .put("hlrg_desc_url", "/cs/images/mi_desc.png");
        JsonArray g4 = new JsonArray();
        JsonArray g5 = new JsonArray();
        for (JsonElement e : mi.getAsJsonArray("projects")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.remove("notices");
            p.remove("time_slots");
            ("5G".equals(field(p, "network")) ? g5 : g4).add(p);
        }
        reply.put("project_info", g4).put("project_info_5G", g5);
    }

    private static JsonObject miProject(Call call) {
        JsonObject mi = call.account().getAsJsonObject("mi");
        String code = call.param("project_cde", "");
        if (mi != null) {
            for (JsonElement e : mi.getAsJsonArray("projects")) {
                if (field(e.getAsJsonObject(), "project_cde").equals(code)) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw Call.abort(Reply.fail("1", "無此專案", "查無此專案：" + code));
    }

    /** RP0013: "Y" when this project has been applied for already. */
    Reply miApplied(Call call) {
        JsonObject project = miProject(call);
        JsonObject applied = call.account().getAsJsonObject("mi").getAsJsonObject("applied");
        boolean done = applied != null && field(applied, "project_cde").equals(field(project, "project_cde"));
        return Reply.ok().put("status", done ? "Y" : "N");
    }

    /** RP0023: the project's time slots. */
    Reply miTimeSlots(Call call) {
        JsonObject project = miProject(call);
        JsonArray slots = project.getAsJsonArray("time_slots");
        if (slots == null || slots.size() == 0) {
            return Reply.ok().put("indic_status", "N");
        }
        return Reply.ok().put("indic_status", "Y").put("timezone_ids", slots.deepCopy());
    }

    /** RP0014: the project's contract notices. */
    Reply miNotices(Call call) {
        JsonObject project = miProject(call);
        return Reply.ok().put("contract_notice", project.getAsJsonArray("notices").deepCopy());
    }

    /** RP0015: the application; a project with time slots needs one of them. */
    Reply miApply(Call call) {
        JsonObject project = miProject(call);
        String slot = call.param("timezone_id", "");
        JsonArray slots = project.getAsJsonArray("time_slots");
        if (slots != null && slots.size() > 0 && !slots.toString().contains("\"" + slot + "\"")) {
            return Reply.fail("1", "請選擇時段", "請選擇門市取貨時段");
        }
        JsonObject applied = new JsonObject();
        applied.addProperty("project_cde", field(project, "project_cde"));
        applied.addProperty("mail_type", call.param("mail_type", ""));
        applied.addProperty("timezone_id", slot);
        call.account().getAsJsonObject("mi").add("applied", applied);
        call.store().changed();
        return Reply.ok().put("copywriting", "您的" + field(project, "project_name") + "申請已受理，專人將於3個工作天內與您聯繫。");
    }
}
