/*
 * Fetches the stores and appointment slots that can be booked, lists the stores, and opens the
 * booking screen for the store the user taps. onViewCreated creates the list adapter and then
 * starts the request. onComplete parses the reply on a worker thread into dateList (stores),
 * dateMap (store id to its dates) and timeMap (store id plus date to times), then messages the
 * main-thread handler, which hands dateList to the adapter and dismisses the progress dialog shown
 * in onCreate. The parser and onDestroy both lock the fragment instance, so clearing and filling
 * the collections cannot interleave.
 */
package com.ixvinix.pt.customerservice.Fragment.vip;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.customadapter.StoreListAdapter;
import com.ixvinix.pt.customerservice.models.AppointmentDateList;
import com.ixvinix.pt.customerservice.models.AppointmentTimeList;
import com.ixvinix.pt.customerservice.models.StoreItem;
import com.ixvinix.pt.customerservice.models.VipAppointmentDate;
import com.ixvinix.pt.customerservice.models.VipAppointmentTime;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseServiceFragment extends BaseFragment implements ApiCallback {
    private static final String TAG = "com.ixvinix.pt.customerservice.Fragment.vip.j";
    /**
     * Read from the "sub_id" argument in onCreate and forwarded unchanged to the booking screen.
     */
    String subId;
    /**
     * StoreItem objects in the order each store first appears in the reply. This same list
     * instance is handed to the adapter.
     */
    private ArrayList dateList = new ArrayList(1);
    /**
     * Maps a store id to its AppointmentDateList. It uses the same key as StoreItem.id, so a
     * tapped row can find its dates.
     */
    private HashMap dateMap = new HashMap(1);
    /**
     * Keys are the store id joined to the first date of one availtimelist block, e.g. store "A"
     * and date "D" give "AD". The whole map is passed to the booking screen as a Serializable.
     */
    private HashMap timeMap = new HashMap(1);
    private Handler handler;
    private StoreListAdapter adapter;
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            Bundle bundle;
            if (dateMap == null || dateMap.size() == 0) {
                errorAlert(activity.getString(R.string.sale_center_appointment_content_date_error));
            }
            // When no times were parsed, the click stops here, before the row's tag is read.
            if (timeMap == null || timeMap.size() == 0) {
                errorAlert(activity.getString(R.string.sale_center_appointment_content_time_error));
                return;
            }
            // The tag is the StoreItem the adapter attached to the row. Its id selects that
            // store's dates from dateMap.
            StoreItem value = (StoreItem) view.getTag();
            AppointmentDateList appointmentDateItems = (AppointmentDateList) dateMap.get(value.id);
            bundle = new Bundle();
            bundle.putString("sub_id", subId);
            bundle.putParcelable("store_item", value);
            bundle.putParcelableArrayList("date_item", appointmentDateItems.items);
            bundle.putSerializable("time_hashmap", timeMap);
            // Opens the booking screen in R.id.custom_Layout, hiding hideFragment. The bundle
            // built above carries the store, its dates, every parsed time list and subId.
            FragmentUtils.hideAndReplaceFragment(
                    activity.getSupportFragmentManager(),
                    hideFragment,
                    new VipSaleCenterAppointmentFragment(),
                    R.id.custom_Layout,
                    bundle,
                    true,
                    true,
                    false
            );
        }
    };

    public ChooseServiceFragment() {
        // Refreshes the store list on the main thread once parsing is done
        this.handler = new Handler(Looper.getMainLooper()) {
            // Runs on the main thread for the message sent at the end of parsing, whether or not
            // parsing succeeded. The adapter already exists by then, because onViewCreated creates
            // it before loadData starts the request.
            public void handleMessage(Message msg) {
                AppLog.logDebug(TAG, "handleMessage = " + msg);
                AppLog.logDebug(TAG, "Message arg1  = " + msg.arg1);
                adapter.setItems(dateList);
                CustomActivity customActivity = (CustomActivity) activity;
                customActivity.dismissProgressAlert();
            }
        };
    }

    /**
     * Generic failure dialog: it shows the systemerror text, or networkerror when no network is
     * available, and its button pops the back stack, leaving this screen. It shows nothing when
     * the fragment is no longer added, and exceptions thrown while building the dialog are printed
     * and swallowed.
     */
    public void errorAlert() {
        if (!isAdded()) {
            return;
        }
        try {
            String error = activity.getString(R.string.systemerror);
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                error = activity.getString(R.string.networkerror);
            }
            ButtonAlertDialog alert = new ButtonAlertDialog(activity);
            alert.setDialogTitle(activity.getString(R.string.toolbar_title_sale_center_appointment));
            alert.setContent(error);
            alert.setButtonTexts(new String[]{activity.getString(R.string.systemerror_title)});
            alert.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View view, int what) {
                    FragmentUtils.popBackStack(
                            activity.getSupportFragmentManager(),
                            false
                    );
                }
            });
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the given message, falling back to the same system or network text when the message is
     * null or empty. Its button listener does nothing, so the user stays on this screen.
     */
    public void errorAlert(String error) {
        if (!isAdded()) {
            return;
        }
        try {
            String strError = error;
            if (TextUtils.isEmpty(strError)) {
                strError = activity.getString(R.string.systemerror);
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    strError = activity.getString(R.string.networkerror);
                }
            }
            ButtonAlertDialog alert = new ButtonAlertDialog(activity);
            alert.setDialogTitle(activity.getString(R.string.toolbar_title_sale_center_appointment));
            alert.setContent(strError);
            alert.setButtonTexts(new String[]{activity.getString(R.string.sure)});
            alert.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View view, int what) {
                }
            });
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the os, ver, type (CI0026) and token query parameters to the configured base URL, in
     * that order. appendQueryParameter encodes each value.
     */
    private String buildUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.appointmentApiUrl).buildUpon();
        String token = CustomerParam.token;
        builder.appendQueryParameter("os", "android").appendQueryParameter("ver", CustomerParam.appVersion).appendQueryParameter("type", "CI0026");
        builder.appendQueryParameter("token", token);
        String url = builder.build().toString();
        AppLog.logDebug(TAG, " url=" + url);
        return url;
    }

    private void loadData() {
        // The result comes back through this fragment's onComplete, onError or onFail. TAG is
        // passed along with the request.
        ApiClient.getJson(this.activity, buildUrl(), this, TAG);
    }

    /**
     * The reply is parsed on a new thread, which ends by messaging the handler so the list update
     * happens on the main thread.
     */
    public void onComplete(final JSONObject jSonObj) {
        new Thread(new Runnable() {
            public void run() {
                String lastStoreId = "";
                String storeId = "";
                String date = "";
                // Locks the fragment so that onDestroy's clearing waits until this parse finishes,
                // and the other way round.
                synchronized (ChooseServiceFragment.this) {
                try {
                    if (jSonObj != null) {
                        // If availstorelist is missing, optJSONArray returns null and the length
                        // call throws. That exception lands in the catch below and shows the error
                        // dialog.
                        JSONArray storeList = jSonObj.optJSONArray("availstorelist");
                        // Today's date as yyyyMMdd, compared with each availdate as a plain
                        // string.
                        String cal = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());

                        AppointmentDateList appointmentDateList = null;

                        for (int i = 0; i < storeList.length(); ++i) {
                            StoreItem item;
                            JSONObject jobj = storeList.getJSONObject(i);
                            storeId = jobj.optString("storeid");
                            // A new store entry starts only when storeid differs from the previous
                            // entry's id. Consecutive entries with the same id add to the same
                            // date list, so ids A, A, B give two StoreItems.
                            if (!lastStoreId.equals(storeId)) {
                                appointmentDateList = new AppointmentDateList();
                                dateMap.put(storeId, appointmentDateList);
                                AppLog.logDebug(TAG, "Add new store item and create one appointment date list, store id = " + storeId);
                                item = new StoreItem();
                                item.id = storeId;
                                item.name = jobj.optString("storename");
                                item.tel = jobj.optString("contacttel");
                                item.address = jobj.optString("address");
                                item.weekdayOpenTime = jobj.optString("weekday");
                                item.holidayOpenTime = jobj.optString("holiday");
                                dateList.add(item);
                                lastStoreId = storeId;
                            }
                            // getJSONArray throws when availtimelist is missing, which ends the
                            // whole parse. Entries already added stay in the collections and are
                            // still shown.
                            JSONArray dateArry = jobj.getJSONArray("availtimelist");
                            AppointmentTimeList appointmentTimeList = new AppointmentTimeList();
                            AppLog.logDebug(TAG, "create one appointment time list.");
                            date = "";
                            for (int k = 0; k < dateArry.length(); ++k) {
                                String availTime = "";
                                JSONObject datejobj = dateArry.optJSONObject(k);
                                String availDate = datejobj.optString("availdate");
                                // Entries from today's date onwards are not offered
                                if (availDate.equals(cal)) {
                                    break;
                                }
                                availTime = datejobj.optString("availtime");
                                // Only the first slot of each block records a date and sets the
                                // timeMap key. Later slots in the same block add their times under
                                // that key.
                                if (k == 0) {

                                    VipAppointmentDate vipAppointmentDate = new VipAppointmentDate();
                                    vipAppointmentDate.date = availDate;
                                    if (null != appointmentDateList) {
                                        appointmentDateList.items.add(vipAppointmentDate);
                                    }
                                    AppLog.logDebug(TAG, "Add one appointment date = " + vipAppointmentDate.date);
                                    date = storeId + availDate;
                                    AppLog.logDebug(TAG, "Set appointment store id and date = " + date);
                                }

                                VipAppointmentTime vipAppointmentTime = new VipAppointmentTime();
                                vipAppointmentTime.time = availTime;
                                appointmentTimeList.items.add(vipAppointmentTime);
                                AppLog.logDebug(TAG, "availTime = " + availTime + "," + date);
                            }
                            // A block goes into timeMap only if its first slot came before the
                            // cut-off. When the loop breaks at k == 0, date stays empty and the
                            // time list is discarded.
                            if (!TextUtils.isEmpty(date)) {
                                timeMap.put(date, appointmentTimeList);
                                AppLog.logDebug(TAG, "Add appointment time list , store id and date = " + date);
                            } else {
                                appointmentTimeList.items.clear();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The dialog has to be shown from the main looper, so it is posted to the
                    // handler instead of being called on this worker thread.
                    handler.post(new Runnable() {
                        public void run() {
                            errorAlert();
                        }
                    });
                }
                }
                // Sent after success and after failure, so in both cases the progress dialog is
                // dismissed and the adapter gets whatever was parsed.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CustomerParam customerParam = new CustomerParam();
        if (CustomerParam.isAbTestEnabled(activity) && !customerParam.isPrepaidUser(activity)) {
            setNewToolBarTitle(getString(R.string.toolbar_title_sale_center_appointment),
                    false,
                    false,
                    true);
        } else {
            setToolBarTitle(getString(R.string.toolbar_title_sale_center_appointment));
        }

        CustomActivity customActivity = (CustomActivity) activity;
        // The progress dialog stays up until the handler, onError, onFail or onDestroy dismisses
        // it.
        customActivity.showProgressAlert(false, "");
        Bundle bundle = getArguments();
        if (null != bundle) {
            this.subId = bundle.getString("sub_id");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_sale_center_choose_service, null);
    }

    public void onDestroy() {
        super.onDestroy();
        // Clears every nested item list before clearing the maps themselves, under the same lock
        // the parser uses.
        synchronized (this) {
        if (null != this.dateList) {
            this.dateList.clear();
        }
        if (null != this.dateMap) {
            Iterator iterator = this.dateMap.entrySet().iterator();
            while (iterator.hasNext()) {
                ((AppointmentDateList) ((Map.Entry) iterator.next()).getValue()).items.clear();
            }
            this.dateMap.clear();
        }
        if (null != this.timeMap) {
            Iterator iterator = this.timeMap.entrySet().iterator();
            while (iterator.hasNext()) {
                ((AppointmentTimeList) ((Map.Entry) iterator.next()).getValue()).items.clear();
            }
            this.timeMap.clear();
        }
        }
        CustomActivity customActivity = (CustomActivity) this.activity;
        customActivity.dismissProgressAlert();
    }

    /**
     * A network error dismisses the progress dialog and shows the generic dialog, whose button
     * leaves the screen.
     */
    @Override
    public void onError(VolleyError volleyError, String errorCode, String title, String errorMessage) {
        CustomActivity customActivity = (CustomActivity) this.activity;
        customActivity.dismissProgressAlert();
        errorAlert();
    }

    /**
     * Handled the same way as onError: the progress dialog is dismissed and the generic dialog
     * leaves the screen.
     */
    public void onFail(CsVolleyError csError) {
        CustomActivity customActivity = (CustomActivity) this.activity;
        customActivity.dismissProgressAlert();
        errorAlert();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtilsKt.applyInsetsPadding((LinearLayout) view.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);
        ListView listView = (ListView) view.findViewById(R.id.funcListView);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        // The adapter is created before loadData, so the handler always has an adapter to fill.
        this.adapter = new StoreListAdapter(this.activity);
        this.adapter.setOnClickListener(itemClickListener);
        listView.setAdapter(this.adapter);
        loadData();
    }
}
