/*
 * Shows a list of the customer's promotion entries with an optional footer of numbered reminders.
 * The data comes from the "json" argument when one is given; otherwise it comes from
 * fetchCustomerInfo, whose response is used only when has_ce_prom is "Y". parseResponse turns each
 * entry of ce_prom_datas into a map of strings in items and fills the reminders field.
 * populateReminders then reads that field, adds the footer and binds MultiTypeListAdapter to
 * listView. listView is assigned in onViewCreated before either path runs, because parsing ends by
 * binding the adapter to it.
 */
package com.ixvinix.pt.customerservice.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The toolbar title is set in onCreate, and the list is filled in onViewCreated.
 */
public class FreeTiedFragment extends BaseFragment {

    protected CustomerParam helper;

    private ListView listView;
    private LinearLayout reminderContainer;
    /**
     * Entries are appended on each parse and never cleared here.
     */
    private List<Map<String, String>> items = new ArrayList<>();
    private MultiTypeListAdapter adapter;
    protected AppCompatActivity hostActivity;
    /**
     * Holds the raw JSON, either the response text or the fragment argument.
     */
    private String json;
    /**
     * Set by parseResponse and read by populateReminders; null means no footer.
     */
    private JSONArray reminders;

    private void requestData() {
        ((CustomActivity) hostActivity).showProgressAlert(false, null);
        // The class name is passed along with the request; all three callbacks dismiss the
        // progress alert.
        helper.fetchCustomerInfo(hostActivity, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                String msg = "";
                try {
                    // get throws JSONException when has_ce_prom is missing, which leads to the
                    // generic error alert. Any value other than "Y" shows errMsgDesc, or the
                    // generic alert when that is empty. Example:
                    // {"has_ce_prom":"N","errMsgDesc":"X"} gives msgAlert("X", false).
                    if (response.get("has_ce_prom").equals("Y")) {
                        json = response.toString();
                        if (json != null && json.length() > 0) {
                            // The whole response is parsed again from its string form by the same
                            // routine used for the argument path.
                            parseResponse(json);
                        }
                    } else {
                        msg = response.optString("errMsgDesc");
                        if (TextUtils.isEmpty(msg)) {
                            ((CustomActivity) hostActivity).errorAlert(false);
                        } else {
                            ((CustomActivity) hostActivity).msgAlert(msg, false);
                        }
                    }
                } catch (JSONException e) {
                    ((CustomActivity) hostActivity).errorAlert();
                    e.printStackTrace();
                } finally {
                    ((CustomActivity) hostActivity).dismissProgressAlert();
                }
            }

            @Override
            public void onError(VolleyError ex, String errorCode, String status, String desc) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError csError) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }
        }, getClass().getSimpleName());
    }

    private void parseResponse(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);

            if (jsonObj.has("ret_code")) {
                // get returns the raw value, so only the string "0" matches; a missing or
                // different ret_code leaves the list without an adapter.
                if (jsonObj.get("ret_code").equals("0")) {

                    if (jsonObj.has("reminders")) {
                        // optJSONArray gives null when reminders is not an array, which also means
                        // no footer.
                        reminders = jsonObj.optJSONArray("reminders");
                    } else {
                        reminders = null;
                    }

                    // getJSONArray throws when ce_prom_datas is missing. The catch below then
                    // skips populateReminders, and any entries already added stay in items.
                    JSONArray list = jsonObj.getJSONArray("ce_prom_datas");
                    for (int i = 0; i < list.length(); i++) {
                        Map<String, String> item = new HashMap<>();
                        JSONObject obj = list.getJSONObject(i);
                        // Each known field defaults to "" when absent, so every map has the same
                        // ten keys.
                        String end_date = "";
                        if (obj.has("end_date")) {
                            end_date = obj.getString("end_date");
                        }
                        item.put("end_date", end_date);
                        String ce_prom_cde = "";
                        if (obj.has("ce_prom_cde")) {
                            ce_prom_cde = obj.getString("ce_prom_cde");
                        }
                        item.put("ce_prom_cde", ce_prom_cde);
                        String ce_prom_type_nme = "";
                        if (obj.has("ce_prom_type_nme")) {
                            ce_prom_type_nme = obj.getString("ce_prom_type_nme");
                        }
                        item.put("ce_prom_type_nme", ce_prom_type_nme);
                        String eff_date_normal = "";
                        if (obj.has("eff_date_normal")) {
                            eff_date_normal = obj.getString("eff_date_normal");
                        }
                        item.put("eff_date_normal", eff_date_normal);
                        String eff_date = "";
                        if (obj.has("eff_date")) {
                            eff_date = obj.getString("eff_date");
                        }
                        item.put("eff_date", eff_date);
                        String ce_prom_type = "";
                        if (obj.has("ce_prom_type")) {
                            ce_prom_type = obj.getString("ce_prom_type");
                        }
                        item.put("ce_prom_type", ce_prom_type);
                        String dscr = "";
                        if (obj.has("dscr")) {
                            dscr = obj.getString("dscr");
                        }
                        item.put("dscr", dscr);
                        String end_date_normal = "";
                        if (obj.has("end_date_normal")) {
                            end_date_normal = obj.getString("end_date_normal");
                        }
                        item.put("end_date_normal", end_date_normal);
                        String notice = "";
                        if (obj.has("notice")) {
                            notice = obj.getString("notice");
                        }
                        item.put("notice", notice);
                        String remark = "";
                        if (obj.has("remark")) {
                            remark = obj.getString("remark");
                        }
                        item.put("remark", remark);

                        if (obj.has("dscrs")) {
                            // The null check in the loop covers a dscrs value that is not an
                            // array.
                            JSONArray dscrs = obj.optJSONArray("dscrs");

                            for (int j=0; dscrs != null && j<dscrs.length(); j++) {
                                String dscr1 = "";
                                String dscr2 = "";
                                JSONObject dscrsObj = dscrs.getJSONObject(j);
                                if (dscrsObj.has("dscr1")) {
                                    dscr1 = dscrsObj.getString("dscr1");
                                }
                                if (dscrsObj.has("dscr2")) {
                                    dscr2 = dscrsObj.getString("dscr2");
                                }
                                // dscr1 and dscr2 are overwritten on each pass, so only the last
                                // element's values remain. Example:
                                // [{"dscr1":"a"},{"dscr1":"b","dscr2":"c"}] leaves dscr1 "b" and
                                // dscr2 "c"; a last element without dscr2 leaves it "".
                                item.put("dscr1", dscr1);
                                item.put("dscr2", dscr2);
                            }
                        }
                        items.add(item);
                    }
                    populateReminders();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the reminder footer, if there is one, then binds items to the list.
     */
    private void populateReminders() {
        if (reminders != null) {
            // The footer layout is inflated without a parent; its inner container receives one row
            // per reminder.
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.reminders_linearlayout, null, false);
            reminderContainer = (LinearLayout) view.findViewById(R.id.sub_reminder_linear);
            reminderContainer.removeAllViews();

            for (int i = 0; i < reminders.length(); i++) {
                View reminderView = hostActivity.getLayoutInflater().inflate(R.layout.update_4g_reminder_item, null, false);
                TextView tv_order = (TextView) reminderView.findViewById(R.id.order);
                TextView tv_reminder = (TextView) reminderView.findViewById(R.id.purchase_reminder);
                // Rows are numbered from 1, so three reminders show "1.", "2." and "3.".
                tv_order.setText((i+1)+".");
                tv_reminder.setText(reminders.optString(i));
                reminderContainer.addView(reminderView);
            }
            // The footer is added before setAdapter below, so it is in place when the list is
            // bound.
            listView.addFooterView(view);
        }

        adapter = new MultiTypeListAdapter(hostActivity, items, 30);
        // The adapter is given the list view before being set on it.
        adapter.setAdapterView(listView);
        listView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        hostActivity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new CustomerParam();
        hideFragment = this;

        // The alternative toolbar title is used only when the A/B test is enabled and the user is
        // not prepaid.
        if (CustomerParam.isAbTestEnabled(activity) && !helper.isPrepaidUser(activity)) {
            this.setNewToolBarTitle(getString(R.string.content_title_free_tied), false, false, true);
        } else {
            this.setToolBarTitle(getString(R.string.content_title_free_tied));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.free_tied, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RelativeLayout root = (RelativeLayout) view.findViewById(R.id.root);
        // Top padding equals status bar plus action bar height, e.g. 72+168=240px, so the content
        // starts below both bars.
        root.setPadding(0, DisplayUtils.getStatusBarHeight(hostActivity) + DisplayUtils.getActionBarHeight(hostActivity), 0, 0);
        listView = (ListView) view.findViewById(R.id.listV);
        listView.setDividerHeight(0);

        // A non-null "json" argument skips the network request; the list view is already assigned
        // above, which parsing needs.
        if (getArguments() != null && getArguments().getString("json") != null) {
            json = getArguments().getString("json");
            parseResponse(json);
        } else {
            requestData();
        }
    }
}
