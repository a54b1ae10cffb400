/*
 * Shows the user's roaming service application history. After the view is created it logs an
 * analytics event and a click track, shows a reminder with three of its characters in red, and
 * requests type RP0026. The "project_items" array is turned into maps of six string fields and
 * passed to renderList. renderList either fills the ListView through MultiTypeListAdapter or hides
 * the list and shows a no-data message. The progress alert is dismissed on every outcome of the
 * request.
 */
package com.ixvinix.pt.customerservice.Fragment.roamingapplication;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoamingHistoryFragment extends Fragment {
    private static final String TAG = "f";
    public AppCompatActivity activity;
    private TextView reminderText;
    private ListView listView;
    private LinearLayout listContainer;
    private CustomerParam appConfig;
    /**
     * Filled from the API response and cleared at the start of every callAPI, so repeated calls do
     * not append records.
     */
    private List records = new ArrayList();
    private MultiTypeListAdapter adapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        appConfig = new CustomerParam();
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.logInfo(TAG, "onCreate");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.roaming_application_record2, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Analytics and click tracking fire each time the view is created, before any data loads.
        AnalyticsLogger.logFirebaseEvent(activity, "服務", "漫遊", "漫遊服務申辦紀錄查詢");
        appConfig.trackClick(activity, "url", "http://cs.example/UIUXRoamHistoryQuery");
        reminderText = view.findViewById(R.id.tilte);
        listView = view.findViewById(R.id.listV);
        listContainer = view.findViewById(R.id.listLinear);

        setReminderText();
        callAPI();
    }

    private void setReminderText() {
        // Takes the characters at indices 5, 6 and 7 of the reminder text, so the resource must be
        // at least 8 characters long or substring throws. Every occurrence of those three
        // characters is then wrapped in a red font tag.
        String needChangeTo = getResources().getString(R.string.roaming_application_record_reminder2).substring(5, 8);
        String html = getResources().getString(R.string.roaming_application_record_reminder2).replace(needChangeTo, "<font color=\"#C00000\">" + needChangeTo + "</font>");
        // Html.fromHtml ignores plain newlines, so they become <br> to keep the resource's line
        // breaks.
        html = html.replace("\n", "<br>");
        reminderText.setText(Html.fromHtml(html));
    }

    private void renderList(List recordArray) {
        // An empty list replaces the reminder with the no-data message, which is why the non-empty
        // branch sets the reminder again before showing the list.
        if (recordArray.size() == 0) {
            listContainer.setVisibility(View.GONE);
            reminderText.setText(activity.getResources().getString(R.string.record_no_data));
        } else {
            listContainer.setVisibility(View.VISIBLE);
            setReminderText();
            adapter = new MultiTypeListAdapter(activity, recordArray, 34);
            adapter.setAdapterView(listView);
            listView.setAdapter(adapter);
        }
    }

    private void callAPI() {
        records.clear();
        ((CustomActivity) activity).showProgressAlert(false, null);

        String url = CustomerParam.apiUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&type=RP0026";

        ApiClient.getJson(activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject data) {
                try {
                    JSONArray projectItemArray = null;
                    // When the response has no "project_items", the array stays null and the loop
                    // does not run. renderList then receives an empty list and shows the no-data
                    // message.
                    if (data.has("project_items")) {
                        projectItemArray = data.getJSONArray("project_items");
                    }
                    for (int i = 0; projectItemArray != null && i < projectItemArray.length(); i++) {
                        Map service = new HashMap<String, String>();
                        JSONObject obj = projectItemArray.getJSONObject(i);

                        // A missing field is stored as an empty string, so every record map
                        // carries all six keys.
                        String svcItem = obj.has("svc_item") ? obj.getString("svc_item") : "",
                                svc_item_dscr = obj.has("svc_item_dscr") ? obj.getString("svc_item_dscr") : "",
                                eff_time = obj.has("eff_time") ? obj.getString("eff_time") : "",
                                end_time = obj.has("end_time") ? obj.getString("end_time") : "",
                                str_time = obj.has("str_time") ? obj.getString("str_time") : "",
                                cls_time = obj.has("cls_time") ? obj.getString("cls_time") : "";

                        service.put("svc_item", svcItem);
                        service.put("svc_item_dscr", svc_item_dscr);
                        service.put("eff_time", eff_time);
                        service.put("end_time", end_time);
                        service.put("str_time", str_time);
                        service.put("cls_time", cls_time);
                        records.add(service);
                    }
                    // renderList runs inside the try, so the finally block dismisses the progress
                    // alert only after the list has been shown.
                    renderList(records);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((CustomActivity) activity).errorAlert();
                } finally {
                    ((CustomActivity) activity).dismissProgressAlert();
                }
            }

            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError requestError) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }
        }, getClass().getSimpleName());
    }
}
