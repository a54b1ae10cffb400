package com.ixvinix.pt.customerservice.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * The plans a digital-life service can be changed to (DL0005): an intro text and one
 * ProjectDChange per plan, in reply order.
 */
public final class ProjectList extends ServiceModel {
    private String layoutIntro = "";
    private final ArrayList<ProjectDChange> projects = new ArrayList<>();

    public final String getLayoutIntro() {
        return this.layoutIntro;
    }

    public final ArrayList<ProjectDChange> getProjects() {
        return this.projects;
    }

    /**
     * Replaces the intro and the plan list. A missing "projects" array leaves the list empty.
     */
    public final void parse(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        this.layoutIntro = response.optString("layout_intro");
        this.projects.clear();
        JSONArray array = response.optJSONArray("projects");
        int length = array != null ? array.length() : 0;
        for (int i = 0; i < length; i++) {
            JSONObject item = array.optJSONObject(i);
            this.projects.add(new ProjectDChange(item.optString("project_name"), item.optString("price"),
                    item.optString("project_desc"), item.optString("reminder"), item.optString("remarks"),
                    item.optString("target_service_item")));
        }
    }
}
