/*
 * Requests promotion notices with type CI0109 and turns the reply's nested arrays into a list of
 * SelectionState objects. Each element of prom_notice_data becomes one SelectionState carrying its
 * copywriting and project_cde. Each element of that entry's note_data becomes a
 * CI0109_note_data_Item in the state's item list. States are appended to promNotices in reply
 * order, and the list is never cleared, so two updateFromJson calls keep both sets.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class PromNoticeData extends ServiceModel {
    private final String tag = PromNoticeData.class.getSimpleName();
    /**
     * getPromNotices returns this same list, so callers also see entries added later.
     */
    private final ArrayList<SelectionState> promNotices = new ArrayList<>();

    public final ArrayList<SelectionState> getPromNotices() {
        return this.promNotices;
    }

    public final String buildUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.ciApiUrl).buildUpon();
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        builder.appendQueryParameter("token", CustomerParam.token);
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("type", "CI0109");
        // The URL is built twice, once for the debug log and once for the return value. Both
        // strings match because nothing changes the builder in between.
        AppLog.logDebug(this.tag, builder.build().toString());
        String payload = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(payload, "toString(...)");
        return payload;
    }

    public void updateFromJson(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        JSONArray promNoticeDataArr = response.optJSONArray("prom_notice_data");
        int sizePromNocice = promNoticeDataArr.length();
        for (int i = 0; i < sizePromNocice; i++) {
            JSONObject noteItem = promNoticeDataArr.optJSONObject(i);
            SelectionState state = new SelectionState();
            String copywriting = noteItem.optString("copywriting");
            Intrinsics.checkNotNullExpressionValue(copywriting, "optString(...)");
            // copywriting is stored as the selected value and project_cde as the selected label.
            state.setSelectedValue(copywriting);
            String project_cde = noteItem.optString("project_cde");
            Intrinsics.checkNotNullExpressionValue(project_cde, "optString(...)");
            state.setSelectedLabel(project_cde);
            JSONArray noteDataArr = noteItem.optJSONArray("note_data");
            int sizeNotice = noteDataArr.length();
            // Notes keep their reply order within each state, and seq_nbr is copied as text with
            // no sorting by it.
            for (int j = 0; j < sizeNotice; j++) {
                JSONObject item = noteDataArr.optJSONObject(j);
                CI0109_note_data_Item noteDataItem = new CI0109_note_data_Item();
                // Each of the four note fields becomes an empty string when its key is absent, and
                // the item_dscr key feeds setItemDscr.
                String item_no = item.optString("item_no");
                Intrinsics.checkNotNullExpressionValue(item_no, "optString(...)");
                noteDataItem.setItemNo(item_no);
                String item_desc = item.optString("item_dscr");
                Intrinsics.checkNotNullExpressionValue(item_desc, "optString(...)");
                noteDataItem.setItemDscr(item_desc);
                String notice = item.optString("notice");
                Intrinsics.checkNotNullExpressionValue(notice, "optString(...)");
                noteDataItem.setNotice(notice);
                String seq_nbr = item.optString("seq_nbr");
                Intrinsics.checkNotNullExpressionValue(seq_nbr, "optString(...)");
                noteDataItem.setSeqNbr(seq_nbr);
                state.getItems().add(noteDataItem);
            }
            this.promNotices.add(state);
        }
    }
}
