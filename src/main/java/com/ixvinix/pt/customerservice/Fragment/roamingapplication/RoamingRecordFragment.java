/*
 * Shows the user's roaming services and reserved roaming work orders as one list, and lets them
 * cancel an entry or switch auto-renewal on or off. loadRecords fetches a ServiceListResponse.
 * buildRecords flattens its two lists into string-keyed maps held in records, and setUI gives that
 * list to a MultiTypeListAdapter whose buttons call back here with the row position stored in the
 * view tag. A cancel passes through the onClick dialog, optionally through doRequestAction to turn
 * renewal off first, then cancelRecord and requestCancelPage; success opens
 * RoamingApplyResultFragment. records is rebuilt on every successful load, so a tagged position is
 * only meaningful for the list currently shown.
 */
package com.ixvinix.pt.customerservice.Fragment.roamingapplication;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.models.ActionRequest;
import com.ixvinix.pt.customerservice.models.MyListView;
import com.ixvinix.pt.customerservice.models.RoamingReserveServiceItem;
import com.ixvinix.pt.customerservice.models.RoamingServiceItem;
import com.ixvinix.pt.customerservice.models.ServiceListResponse;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RoamingRecordFragment extends Fragment implements View.OnClickListener {

    private static final String LOG_TAG = "h";
    private ScrollView titleScroll;
    private MyListView listView;
    protected CustomerParam appConfig;
    private MultiTypeListAdapter adapter;
    /**
     * Rows behind the list, each a raw Map of string values; the "type" key is "service_list",
     * "AD" or "A" depending on which branch of buildRecords made it, and every click handler reads
     * rows by the clicked view's integer tag.
     */
    private List records = new ArrayList();
    /**
     * True only between a successful renewal-off call made as the first step of a cancel and the
     * end of the cancel request that follows; requestCancelPage's failure paths use it to reload
     * the rows, because the renewal change already went through.
     */
    private boolean pendingRenew;
    /**
     * Set by buildRecords when any reserved row has a non-empty expected end date; setUI shows the
     * reminder layout only when it is true.
     */
    private boolean hasEffectiveItems = false;
    private TextView noDataView;
    private LinearLayout reminderLayout;
    /**
     * Taken from the attaching context and later cast to MainActivity and CustomActivity, so the
     * fragment only works inside an activity that is both.
     */
    public AppCompatActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here, before onViewCreated uses it for click tracking.
        appConfig = new CustomerParam();
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.logInfo(LOG_TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout params are not resolved
        // against a container.
        return inflater.inflate(R.layout.roaming_application_record, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs each time the fragment is shown again, such as after the result or date-change page
        // that hid it; it resets the title with newlines stripped and fetches fresh rows so the
        // list matches the server after a cancel or renewal change.
        if (!hidden) {
            ((MainActivity) activity).setCustomActionBar(activity, R.layout.actionbar_title_left,
                    activity.getString(R.string.content_title_roaming_apply2).replace("\n", ""), 3, 0, 0, R.mipmap.ic_back);

            loadRecords();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsLogger.logFirebaseEvent(activity,"服務","漫遊","漫遊服務預約紀錄查詢");
        appConfig.trackClick(activity, "url", "http://service.example/UIUXRoamOrderQuery");
        listView = view.findViewById(R.id.listV);
        titleScroll = view.findViewById(R.id.title_Linear);
        reminderLayout = view.findViewById(R.id.reminder_Linear);
        noDataView = view.findViewById(R.id.nodata);
        // Starts from an empty list before the first fetch; setUI only runs from a successful
        // response, so on failure the views keep their inflated state.
        records.clear();
        loadRecords();
    }

    private void loadRecords() {
        // buildRecords only appends, so the list is emptied when each fetch succeeds to avoid
        // duplicate rows.
        ((CustomActivity) activity).showProgressAlert(false, null);
        // One object both builds the request URL and parses the reply, so it is final and captured
        // by the callback.
        final ServiceListResponse response = new ServiceListResponse();
        AppLogger.logInfo(LOG_TAG, "url=" + response.buildUrl());
        ApiClient.getJson(activity, response.buildUrl(), new ApiCallback() {

            @Override
            public void onComplete(JSONObject resp) {
                ((CustomActivity) activity).dismissProgressAlert();
                response.parseServices(resp);
                records.clear();
                hasEffectiveItems = false;
                buildRecords(response);
            }

            // Both failure paths only close the progress dialog and show the generic error alert,
            // leaving the previous rows and adapter as they were.
            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }
        }, getClass().getSimpleName());
    }


    /**
     * Handles a row's renew button: renew_status "Y" means renewal is on, so the action is "D"
     * (turn off); any other value gives "A" (apply). The dialog text and first button label follow
     * the action, and only the first button (index 0) sends the request, with renewOnly true so
     * success goes straight to the result page without cancelling the service.
     */
    private View.OnClickListener renewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final int position = (Integer) v.getTag();
            String status;
            if (((String) ((Map) records.get(position)).get("renew_status")).equals("Y")) {
                status = "D";
            } else {
                status = "A";
            }
            final String action = status;
            ButtonAlertDialog bad = new ButtonAlertDialog(activity);
            bad.setDialogTitle("");
            String[] options;
            if (action.equals("A")) {
                bad.setContent("是否確定申請「到期後自動續用」。");
                options = new String[]{"確定申請", getResources().getString(R.string.back)};
            } else {
                bad.setContent("即將為您取消「到期後自動續用」。");
                options = new String[]{getResources().getString(R.string.param_cancel2), getResources().getString(R.string.back)};
            }

            bad.setButtonTexts(options);

            bad.setListener(new com.ixvinix.pt.customerservice.ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View v, int index) {
                    if (index == 0) {
                        doRequestAction(action, position, true);
                    }
                }
            });

            bad.show();
        }
    };

    /**
     * Handles a row's cancel button, reached through the adapter's action listener set in setUI.
     * The message depends on two row values: rows whose type is not "service_list" (reserved "A"
     * or "AD" rows) always get a plain content line; service rows get a title instead, using the
     * share-cancel text when is_leader is non-empty, otherwise the active-roaming text when both
     * changed and cancel are "Y", else the three-in-one text.
     */
    @Override
    public void onClick(View v) {
        final int position = (Integer) v.getTag();
        ButtonAlertDialog bad = new ButtonAlertDialog(activity);
        bad.setDialogTitle("");
        if (!TextUtils.isEmpty((String) ((Map) records.get(position)).get("is_leader"))) {
            if (!((String) ((Map) records.get(position)).get("type")).equals("service_list")) {
                bad.setContent("即將為您取消「" + ((String) ((Map) records.get(position)).get("svc_item_dscr")) + "」。");
            } else {
                bad.setDialogTitle(activity.getResources().getString(R.string.share_cancel_msg) + "\n\n是否取消「" + ((String) ((Map) records.get(position)).get("svc_item_dscr")) + "」。\n");
            }
        } else {
            if (!((String) ((Map) records.get(position)).get("type")).equals("service_list")) {
                bad.setContent("即將為您取消「" + ((String) ((Map) records.get(position)).get("svc_item_dscr")) + "」。");
            } else {
                if (((String) ((Map) records.get(position)).get("changed")).equals("Y") && ((String) ((Map) records.get(position)).get("cancel")).equals("Y")) {
                    bad.setDialogTitle(activity.getResources().getString(R.string.cancel_active_roaming_msg) + "\n\n是否取消「" + ((String) ((Map) records.get(position)).get("svc_item_dscr")) + "」。\n");
                } else {
                    bad.setDialogTitle(activity.getResources().getString(R.string.threeinOne_cancel_msg) + "\n\n是否取消「" + ((String) ((Map) records.get(position)).get("svc_item_dscr")) + "」。\n");
                }
            }
        }

        bad.setButtonTexts(new String[]{getResources().getString(R.string.param_cancel2), getResources().getString(R.string.back)});

        bad.setListener(new com.ixvinix.pt.customerservice.ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(View v, int index) {
                // On confirm, when renewal exists and is on (has_renew and renew_status both "Y")
                // it is turned off first with renewOnly false, and that call's success continues
                // into cancelRecord; every other combination, for example has_renew "Y" with
                // renew_status "N", cancels directly.
                if (index == 0) {
                    String hasRenew = (String) ((Map) records.get(position)).get("has_renew");
                    String renewStatus = (String) ((Map) records.get(position)).get("renew_status");
                    if (hasRenew.equals("Y")) {
                        if (renewStatus.equals("Y")) {
                            doRequestAction("D", position, false);
                        } else {
                            cancelRecord(position);
                        }
                    } else {
                        cancelRecord(position);
                    }
                }
            }
        });

        bad.show();
    }

    /**
     * Builds the work-order value for the cancel request. Paired "AD" rows carry work_order_nbr2
     * and send both numbers joined by ";", so "W1" and "W2" become "W1;W2"; other rows send
     * work_order_nbr alone, which service rows never set, but requestCancelPage uses svc_item for
     * those instead.
     */
    private void cancelRecord(int position) {
        String workOrderNbr;
        if (((Map) records.get(position)).get("work_order_nbr2") != null && ((String) ((Map) records.get(position)).get("work_order_nbr2")).length() > 0) {
            workOrderNbr = ((String) ((Map) records.get(position)).get("work_order_nbr")) + ";" + ((String) ((Map) records.get(position)).get("work_order_nbr2"));
        } else {
            workOrderNbr = (String) ((Map) records.get(position)).get("work_order_nbr");
        }
        requestCancelPage(position, workOrderNbr);
    }

    /**
     * Sends a renewal action code, "A" to apply or "D" to cancel, through the URL ActionRequest
     * builds. With renewOnly true, success opens the result page flagged isOnlyRenew along with
     * the action; with false it becomes the first step of a cancel and hands over to cancelRecord.
     * Failures show errorAlert(false) and stop the sequence.
     */
    private void doRequestAction(final String action, final int position, final boolean renewOnly) {
        // Cleared so a value left from an earlier sequence cannot make a later cancel failure
        // reload the list.
        pendingRenew = false;
        ((CustomActivity) activity).showProgressAlert(false, null);
        ActionRequest ar = new ActionRequest();
        ApiClient.getJson(activity, ar.buildActionUrl(action), new ApiCallback() {

            @Override
            public void onComplete(JSONObject resp) {
                ((CustomActivity) activity).dismissProgressAlert();
                if (renewOnly) {
                    Bundle extras = new Bundle();
                    extras.putString("svc_item_dscr", (String) ((Map) records.get(position)).get("svc_item_dscr"));
                    extras.putBoolean("isOnlyRenew", true);
                    extras.putString("action",action);
                    // The record page is only hidden, and onHiddenChanged reloads the list when
                    // the user comes back to it.
                    FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), RoamingRecordFragment.this, new RoamingApplyResultFragment(), R.id.custom_Layout, extras, true, false, false);
                } else {
                    // Set before the cancel request so its failure paths know renewal has already
                    // been switched off.
                    pendingRenew = true;
                    cancelRecord(position);
                }
            }

            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert(false);
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert(false);
            }
        }, getClass().getSimpleName());
    }

    /**
     * Turns the response into rows and then refreshes the views. Each service item becomes a
     * "service_list" row; the day range and image are kept only when changed is "Y". Among
     * reserved items only work orders with action "A" start rows: each other item whose ref
     * work-order number equals that order's number pairs with it as an "AD" row, taking the paired
     * item's action date as end_date, and an "A" order with no match becomes an "A" row ending at
     * its own expected end date. Example: [A#1, D ref 1, A#2] gives an AD row for #1 and an A row
     * for #2. Every row gets the response-wide renew_status and has_renew.
     */
    private void buildRecords(ServiceListResponse response) {
        String renewStatus = response.getRenewStatus();
        String hasRenew = response.getHasRenew();
        List revServiceList = response.getRevServiceList();
        List serviceList = response.getServiceList();

        for (int i = 0; i < serviceList.size(); i++) {
            Map map = new HashMap();
            RoamingServiceItem rsi = (RoamingServiceItem) serviceList.get(i);
            String svcItemDscr = rsi.getSvcItemDscr();
            String effDate = rsi.getEffDate();
            String expectEndDate = rsi.getExpectEndDate();
            String svcItem = rsi.getSvcItem();
            String changed = rsi.getChanged();
            // An empty expected end date labels the row as applying to install; any other value
            // labels it as in effect.
            String actionType = expectEndDate.equals("") ? getString(R.string.apply_install) : getString(R.string.effectiveing);
            map.put("svc_item_dscr", svcItemDscr);
            map.put("eff_date", effDate);
            map.put("expect_end_date", expectEndDate);
            map.put("svc_item", svcItem);
            map.put("action_type", actionType);
            map.put("changed", changed);
            map.put("roaming_country", rsi.getRoamingCountry());
            map.put("svcUrl", rsi.getSvcUrl());
            map.put("svcUrlTitle", rsi.getSvcUrlTitle());
            map.put("cancel", rsi.getCancel());
            map.put("is_leader", rsi.getIsLeader());
            map.put("leader", rsi.getLeader());
            map.put("sub_msisdn", rsi.getSubMsisdn());
            // These three keys exist only on changed rows; detailClickListener reads them and
            // passes null for any other row.
            if (changed.equals("Y")) {
                map.put("lowerday", rsi.getLowerDay());
                map.put("upperday", rsi.getUpperDay());
                map.put("img_url", rsi.getImgUrl());
            }
            map.put("renew_status", renewStatus);
            map.put("has_renew", hasRenew);
            map.put("type", "service_list");
            records.add(map);
        }

        // Items with any other work-order action produce no row of their own; they appear only as
        // the second half of an "AD" row.
        for (int j = 0; j < revServiceList.size(); j++) {
            RoamingReserveServiceItem rrs = (RoamingReserveServiceItem) revServiceList.get(j);
            if (rrs.getWorkOrderAction().equals("A")) {
                boolean hasData = false;
                // Scans the whole list for each "A" order, so two items referencing the same order
                // give two "AD" rows for it.
                for (int k = 0; k < revServiceList.size(); k++) {
                    if (j != k) {
                        RoamingReserveServiceItem rrs2 = (RoamingReserveServiceItem) revServiceList.get(k);
                        if (rrs2.getRefWorkOrderNbr().equals(rrs.getWorkOrderNbr())) {
                            Map map = new HashMap();
                            String svcItemDscr = rrs.getSvcItemDscr();
                            String crDate = rrs.getCrDate();
                            map.put("svc_item_dscr", svcItemDscr);
                            map.put("cr_date", crDate);
                            map.put("type", "AD");
                            map.put("action_date", rrs.getActionDate());
                            map.put("end_date", rrs2.getActionDate());
                            if (rrs.getExpectEndDate() != null && !rrs.getExpectEndDate().isEmpty()) {
                                // Reset on each successful reload. setUI uses it to show the
                                // reminder.
                                hasEffectiveItems = true;
                                map.put("action_type", getString(R.string.effectived));
                            } else {
                                map.put("action_type", getString(R.string.apply_install));
                            }
                            map.put("work_order_nbr", rrs.getWorkOrderNbr());
                            map.put("work_order_nbr2", rrs2.getWorkOrderNbr());
                            map.put("roaming_country", rrs.getRoamingCountry());
                            map.put("svcUrl", rrs.getSvcUrl());
                            map.put("svcUrlTitle", rrs.getSvcUrlTitle());
                            map.put("svc_item", rrs.getSvcItem());
                            map.put("cancel", rrs.getCancel());
                            map.put("is_leader", rrs.getIsLeader());
                            map.put("leader", rrs.getLeader());
                            map.put("sub_msisdn", rrs.getSubMsisdn());
                            map.put("renew_status", renewStatus);
                            map.put("has_renew", hasRenew);
                            records.add(map);
                            hasData = true;
                        }
                    }
                }
                // An "A" order that nothing references is shown alone, with its own expected end
                // date as the end.
                if (!hasData && rrs.getWorkOrderAction().equals("A")) {
                    Map map = new HashMap();
                    String svcItemDscr = rrs.getSvcItemDscr();
                    String crDate = rrs.getCrDate();
                    map.put("svc_item_dscr", svcItemDscr);
                    map.put("cr_date", crDate);
                    map.put("svc_item", rrs.getSvcItem());
                    map.put("action_date", rrs.getActionDate());
                    map.put("end_date", rrs.getExpectEndDate());
                    map.put("type", "A");
                    if (rrs.getExpectEndDate() != null && !rrs.getExpectEndDate().isEmpty()) {
                        hasEffectiveItems = true;
                        map.put("action_type", getString(R.string.effectived));
                    } else {
                        map.put("action_type", getString(R.string.apply_install));
                    }
                    map.put("work_order_nbr", rrs.getWorkOrderNbr());
                    map.put("roaming_country", rrs.getRoamingCountry());
                    map.put("svcUrl", rrs.getSvcUrl());
                    map.put("svcUrlTitle", rrs.getSvcUrlTitle());
                    map.put("cancel", rrs.getCancel());
                    map.put("is_leader", rrs.getIsLeader());
                    map.put("leader", rrs.getLeader());
                    map.put("sub_msisdn", rrs.getSubMsisdn());
                    map.put("renew_status", renewStatus);
                    map.put("has_renew", hasRenew);
                    records.add(map);
                }
            }
        }
        setUI();
    }

    /**
     * Handles a row's change button: both dates have newlines replaced by spaces for display, and
     * the row's change fields go to RoamingChangeRecordDateFragment, which replaces this page the
     * same way the result page does.
     */
    private View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int position = (Integer) v.getTag();
            // Only "service_list" rows set eff_date and expect_end_date.
            String eff_date = ((String) ((Map) records.get(position)).get("eff_date")).replace("\n", " ");
            String expect_end_date = ((String) ((Map) records.get(position)).get("expect_end_date")).replace("\n", " ");

            Bundle extras = new Bundle();
            extras.putString("eff_date", eff_date);
            extras.putString("expect_end_date", expect_end_date);
            extras.putString("svc_item_dscr", (String) ((Map) records.get(position)).get("svc_item_dscr"));
            extras.putString("svc_item", (String) ((Map) records.get(position)).get("svc_item"));
            extras.putString("lowerday", (String) ((Map) records.get(position)).get("lowerday"));
            extras.putString("upperday", (String) ((Map) records.get(position)).get("upperday"));
            extras.putString("img_url", (String) ((Map) records.get(position)).get("img_url"));

            FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), RoamingRecordFragment.this, new RoamingChangeRecordDateFragment(), R.id.custom_Layout, extras, true, false, false);
        }
    };

    /**
     * With no rows the header scroll is hidden and the no-data text shown; otherwise a new adapter
     * is built over records on every load, wiring the cancel button to this fragment's onClick,
     * the change button to detailClickListener and the renew button to renewClickListener.
     */
    private void setUI() {
        if (records.size() == 0) {
            titleScroll.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            titleScroll.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            if (!hasEffectiveItems) {
                reminderLayout.setVisibility(View.GONE);
            } else {
                reminderLayout.setVisibility(View.VISIBLE);
            }
            listView.setDividerHeight(0);
            adapter = new MultiTypeListAdapter(activity, records, 15);
            adapter.setActionClickListener(RoamingRecordFragment.this);
            adapter.setChangeClickListener(detailClickListener);
            adapter.setRenewClickListener(renewClickListener);
            adapter.setAdapterView(listView);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Builds and sends the cancel request. The two is_leader branches build the same URLs, so only
     * the row type matters: reserved rows send the work-order value with action "D" to
     * workOrderUrl, and service rows send svc_item to serviceListUrl with a fixed type parameter.
     * appendQueryParameter percent-encodes each value, so the ";" in "W1;W2" is sent as %3B.
     */
    private void requestCancelPage(final int position, final String workOrderNbr) {
        ((CustomActivity) activity).showProgressAlert(false, null);
        String cancelUrl = null;
        String svcItem = null;
        if (!TextUtils.isEmpty((String) ((Map) records.get(position)).get("is_leader"))) {
            if (!((String) ((Map) records.get(position)).get("type")).equals("service_list")) {
                cancelUrl = Uri.parse(CustomerParam.workOrderUrl).buildUpon()
                        .appendQueryParameter("ver", CustomerParam.appVersion)
                        .appendQueryParameter("token", CustomerParam.token)
                        .appendQueryParameter("os", "android")
                        .appendQueryParameter("work_order_nbr", workOrderNbr)
                        .appendQueryParameter("action", "D").build().toString();
            } else {
                svcItem = (String) ((Map) records.get(position)).get("svc_item");
                cancelUrl = Uri.parse(CustomerParam.serviceListUrl).buildUpon()
                        .appendQueryParameter("ver", CustomerParam.appVersion)
                        .appendQueryParameter("token", CustomerParam.token)
                        .appendQueryParameter("os", "android")
                        .appendQueryParameter("type", "RS0003")
                        .appendQueryParameter("svc_item", svcItem).build().toString();

            }
        } else {
            if (!((String) ((Map) records.get(position)).get("type")).equals("service_list")) {
                cancelUrl = Uri.parse(CustomerParam.workOrderUrl).buildUpon()
                        .appendQueryParameter("ver", CustomerParam.appVersion)
                        .appendQueryParameter("token", CustomerParam.token)
                        .appendQueryParameter("os", "android")
                        .appendQueryParameter("work_order_nbr", workOrderNbr)
                        .appendQueryParameter("action", "D").build().toString();
            } else {
                svcItem = (String) ((Map) records.get(position)).get("svc_item");
                cancelUrl = Uri.parse(CustomerParam.serviceListUrl).buildUpon()
                        .appendQueryParameter("ver", CustomerParam.appVersion)
                        .appendQueryParameter("token", CustomerParam.token)
                        .appendQueryParameter("os", "android")
                        .appendQueryParameter("type", "RS0003")
                        .appendQueryParameter("svc_item", svcItem).build().toString();
            }
        }
        ApiClient.getJson(activity, cancelUrl, new ApiCallback() {

            // The response body is not read; any completed reply counts as success and opens the
            // result page with isOnlyRenew false and the row's renew_status, while finally closes
            // the progress dialog on every path.
            @Override
            public void onComplete(JSONObject resp) {
                try {
                    pendingRenew = false;
                    Bundle extras = new Bundle();
                    extras.putString("svc_item_dscr", (String) ((Map) records.get(position)).get("svc_item_dscr"));
                    extras.putString("renew_status", (String) ((Map) records.get(position)).get("renew_status"));
                    extras.putBoolean("isOnlyRenew", false);
                    FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), RoamingRecordFragment.this, new RoamingApplyResultFragment(), R.id.custom_Layout, extras, true, false, false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ((CustomActivity) activity).errorAlert(false);
                } finally {
                    ((CustomActivity) activity).dismissProgressAlert();
                }
            }

            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                ((CustomActivity) activity).dismissProgressAlert();
                // Renewal was already turned off, so the rows are fetched again to show that
                // change before the error alert.
                if (pendingRenew) {
                    pendingRenew = false;
                    loadRecords();
                }
                ((CustomActivity) activity).errorAlert(false);
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) activity).dismissProgressAlert();
                if (pendingRenew) {
                    pendingRenew = false;
                    loadRecords();
                }
                ((CustomActivity) activity).errorAlert(false);
            }
        }, getClass().getSimpleName());
    }
}
