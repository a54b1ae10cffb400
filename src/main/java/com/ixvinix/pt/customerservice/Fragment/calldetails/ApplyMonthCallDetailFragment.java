/*
 * Lets the user pick one month from a server-supplied list and request that month's call details,
 * then shows the result page. onViewCreated sets up the list and calls callAPI, which turns the
 * month list into CallDetailItem rows for the adapter. Tapping a row toggles a single selection,
 * and the confirm button is shown only while a row is selected. Confirm posts message 0 to a
 * worker HandlerThread, which sends a CDRCA request and then a CDRDL request for the selected
 * month. Every outcome posts message 0 to uiHandler, which reads allDataLoaded to choose between
 * opening MonthCallDetailResultFragment and showing an error dialog.
 */
package com.ixvinix.pt.customerservice.Fragment.calldetails;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.customadapter.CallDetailsAdapter;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyMonthCallDetailFragment extends BaseFragment {
    private final String logTag = ApplyMonthCallDetailFragment.class.getSimpleName();
    private Button confirmButton;
    private ListView listView;
    private CallDetailsAdapter adapter;
    private CustomerParam appSession;
    private final int defaultCodeA = 0, defaultCodeB = 0;
    private final String csAppKey="cs_app",retCodeKey="ret_code",
            successValue="0",cdrCaType="CDRCA", cdrDlType="CDRDL";
    /**
     * Month rows in the same order as the adapter, so LoadDataHandler can look up the selected
     * adapter position here directly.
     */
    private ArrayList<CallDetailItem> items = new ArrayList<>(1);
    /**
     * Shared between threads: the download callback sets it, and uiHandler reads it and resets it
     * to decide between navigating and showing an error.
     */
    private  boolean allDataLoaded = false;
    /**
     * Confirmation messages handed to the result fragment under the "change_item" key; onDestroy
     * clears them.
     */
    private ArrayList<String> changeItems = new ArrayList<>(1);
    /**
     * Created and started in onCreate and quit in onDestroy, so confirm clicks can only be handled
     * between those two calls.
     */
    private HandlerThread workerThread = null;
    private Handler workerHandler = null;
    /**
     * Bound to the main looper, so the dialog and fragment transaction below run on the UI thread
     * whichever thread posted the message.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            AppLog.logDebug(logTag, "handleMessage = " + msg);
            AppLog.logDebug(logTag, "Message arg1  = " + msg.arg1);
            // Once the fragment is detached, the activity dialogs and fragment manager must not be
            // used, so late messages are dropped.
            if (!isAdded()) {
                return;
            }
            if (msg.what == 0) {
                ((CustomActivity) activity).dismissProgressAlert();
                if (allDataLoaded) {
                    // Reset before navigating, so a later message cannot trigger the transaction a
                    // second time.
                    allDataLoaded = false;

                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("change_item", changeItems);

                    FragmentUtils.hideAndReplaceFragment(
                            activity.getSupportFragmentManager(),
                            hideFragment,
                            new MonthCallDetailResultFragment(),
                            R.id.custom_Layout,
                            bundle,
                            true,
                            true,
                            false
                    );

                    return;
                } else {
                    // Reached on any request failure, because allDataLoaded is still false.
                    errorAlert(activity.getString(R.string.apply_month_call_details_error));
                }
            }
        }
    };
    /**
     * <p>request data format yyyyMM</p>
     * <p>display date format: ROC year/MM</p>
     */
    public class CallDetailItem {
        public String displayDate;
        public String requestData;
        public boolean selected;
        /**
         * Set to true only by the download callback, after both requests have completed.
         */
        public boolean requestOk;
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(100);
            builder.append("displayDate = ").append(displayDate).append(" , requestData = ").append(requestData);
            builder.append(" , isSelected = ").append(selected);
            builder.append(" , isRequestOK = ").append(requestOk);
            return builder.toString();
        }
    }

    /**
     * Example: yyyyMM "202305" with type "CDRCA" gives billingUrl with os, ver, token,
     * billing_period=202305 and type=CDRCA appended as encoded query parameters.
     */
    private String buildRequestUrl(String yyyyMM, String fileType) {
        String url = CustomerParam.billingUrl;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("os", "android").appendQueryParameter("ver", CustomerParam.appVersion).
        appendQueryParameter("token", CustomerParam.token).appendQueryParameter("billing_period",yyyyMM).
        appendQueryParameter("type",fileType);
        url = builder.build().toString();
        AppLog.logDebug(logTag, " url=" + url);
        return url;
    }

    /**
     * Runs on the worker looper and handles only message 0, which confirmClickListener posts.
     */
    class LoadDataHandler extends Handler {
        public LoadDataHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                AppLog.logDebug(logTag, "handleMessage msg = " + msg);
                // Without month rows there is nothing to request; no request is sent.
                if (items == null || items.size() == 0) {
                    return;
                }
                if (msg.what == 0) {
                    // The row the user checked. Exceptions from the lookup or the request are
                    // caught and logged below.
                    int index = adapter.getSelectedPosition();
                    CallDetailItem item = items.get(index);
                    ApiCallback callback = new CallDetailRequestCallback(item);
                    String requestUrl = buildRequestUrl(item.requestData, cdrCaType);
                    // First of two chained requests. Its callback issues the download request for
                    // the same item.
                    ApiClient.getJson(activity, requestUrl, callback, logTag);
                    AppLog.logDebug(logTag, item.toString());
                }
            } catch (Exception ex) {
                AppLog.logException(ex);
            }
        }

        /**
         * Keeps the chosen item so that both the CDRCA and the CDRDL steps use the same billing
         * period, even if the selection changes meanwhile.
         */
        class CallDetailRequestCallback implements ApiCallback {
            final CallDetailItem item;

            CallDetailRequestCallback(CallDetailItem item) {
                this.item = item;
            }

            @Override
            public void onComplete(JSONObject obj) {
                String url = buildRequestUrl(item.requestData, cdrDlType);
                ApiClient.getJson(activity, url, new CallDetailDownloadCallback(), logTag);
            }

            @Override
            public void onError(VolleyError error, String s, String msg, String json) {
                // allDataLoaded is left unchanged, so uiHandler shows the error dialog.
                Message.obtain(uiHandler, 0).sendToTarget();
            }

            @Override
            public void onFail(CsVolleyError error) {
                Message.obtain(uiHandler, 0).sendToTarget();
            }

            class CallDetailDownloadCallback implements ApiCallback {
                @Override
                public void onComplete(JSONObject obj) {
                    item.requestOk = true;
                    allDataLoaded = true;
                    // Formats the displayDate into the item message, e.g. "112/05".
                    String msg = String.format(activity.getString(R.string.apply_month_call_details_item),item.displayDate);
                    changeItems.add(msg);
                    Message.obtain(uiHandler, 0).sendToTarget();
                }

                @Override
                public void onError(VolleyError error, String s, String msg, String json) {
                    Message.obtain(uiHandler, 0).sendToTarget();
                }

                @Override
                public void onFail(CsVolleyError error) {
                    Message.obtain(uiHandler, 0).sendToTarget();
                }
            }
        }
    }
    /**
     * Shows a progress dialog and fetches the month list. onComplete fills items and the adapter,
     * and each failure path shows the activity's error alert.
     */
    private void callAPI(){
        ((CustomActivity)activity).showProgressAlert(false,"");
        String urlStr = CustomerParam.monthListUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion;
        AppLog.logDebug( "699","url=" + urlStr);
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onComplete(JSONObject json) {
                try {
                    JSONObject data;
                    data = json.getJSONObject(csAppKey);
                    String retCode = data.optString(retCodeKey);
                    // Both "2" and "0" count as success. Any other code shows the generic error.
                    if(retCode.equals("2") || retCode.equals("0")){
                        JSONArray jsonArray = data.getJSONArray("month_list");
                        for (int i = 0 ; i< jsonArray.length() ; i++)
                        {
                            JSONObject text = jsonArray.getJSONObject(i);
                            String monthList = text.getString("month");
                            CallDetailItem item = new CallDetailItem();
                            // convert the western year to the ROC year
                            int year = Integer.valueOf(monthList.split("/")[0])-1911;
                            item.displayDate = year+"/"+monthList.split("/")[1];
                            item.requestData = monthList.replace("/","");
                            items.add(item);
                        }
                        // Rows appear only after the whole array has parsed. A JSONException
                        // part-way leaves the adapter untouched.
                        adapter.setItems(items);
                    }else {
                        ((CustomActivity)activity).dismissProgressAlert();
                        ((CustomActivity)activity).errorAlert();
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }finally {
                    // Runs on success and on parse failure, so the progress dialog is dismissed in
                    // either case.
                    try {
                        ((CustomActivity)activity).dismissProgressAlert();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(VolleyError error, String logUrl, String logTag, String json) {
                ((CustomActivity)activity).errorAlert();
                ((CustomActivity)activity).dismissProgressAlert();
            }

            @Override
            public void onFail(CsVolleyError errorType) {
                ((CustomActivity)activity).dismissProgressAlert();
                ((CustomActivity)activity).errorAlert();
            }
        };
        ApiClient.getJsonLogged(activity, urlStr, callback,getClass().getSimpleName());
    }
    /**
     * Shows a one-button dialog, and the button leaves this screen. Nothing happens if the
     * fragment is detached.
     */
    public void errorAlert(String str) {
        if(!isAdded()){
            return;
        }
        try {
            // With an empty message, the system error text is used, or the network error text if
            // no network is available.
            if (TextUtils.isEmpty(str)) {
                str = activity.getString(R.string.systemerror);
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    str = activity.getString(R.string.networkerror);
                }
            }
            ButtonAlertDialog buttonAlertDialog = new ButtonAlertDialog(activity);
            buttonAlertDialog.setDialogTitle("");
            buttonAlertDialog.setContent(str);
            buttonAlertDialog.setButtonTexts(new String[]{activity.getString(R.string.sure)});
            buttonAlertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View v, int index) {

                    // Any button press goes back, so the user cannot retry from this screen.
                    onBackPressed();
                }
            });
            buttonAlertDialog.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appSession = new CustomerParam();
        // The worker must exist before confirm is clicked, because confirmClickListener posts to
        // workerHandler.
        workerThread = new HandlerThread("load_apply_data_worker");
        workerThread.start();
        workerHandler = new LoadDataHandler(workerThread.getLooper());

        // The new toolbar style is used only when the A/B test is on and the user is not prepaid.
        if (CustomerParam.isAbTestEnabled(activity) && !appSession.isPrepaidUser(activity)){
            setNewToolBarTitle(activity.getString(R.string.change_single_month_call_detail), false, false, true);
        }
        else{
            setToolBarTitle(activity.getString(R.string.change_single_month_call_detail));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_month_call_details, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((CustomActivity)activity).dismissProgressAlert();
        if (workerHandler != null) {
            // Pending messages are removed before the thread quits, so no request starts and no UI
            // update runs after destruction.
            workerHandler.removeCallbacksAndMessages(null);
        }
        if (workerThread != null) {
            workerThread.quit();
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (changeItems != null) {
            changeItems.clear();
        }
    }

    /**
     * Single-selection toggle. Checking a row selects its position, and unchecking clears the
     * selection to -1.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CheckedTextView textView = (CheckedTextView) v;
            boolean isChecked = textView.isChecked();
            textView.setChecked(!isChecked);
            // The adapter is expected to tag each row view with its Integer position.
            int position = (Integer) textView.getTag();
            // isChecked holds the state before the toggle, so false means the row has just been
            // checked.
            if (!isChecked) {
                adapter.setSelectedPosition(position);
            } else {
                adapter.setSelectedPosition(-1);
            }
            if (adapter.getSelectedPosition() == -1) {
                confirmButton.setVisibility(View.GONE);
            } else {
                confirmButton.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Shows progress, logs the click, then hands the request to the worker thread instead of
     * starting it on the main thread.
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((CustomActivity)activity).showProgressAlert(false,"");
            appSession.trackClick(activity,"url","http://csapp.example/UIUXApplyCDROneMonthCfm");
            AnalyticsLogger.logFirebaseEvent(activity,
                    "\u5e33\u55ae",
                    "\u7533\u8acb\u901a\u8a71\u660e\u7d30",
                    "UIUX_\u5e33\u55ae_\u7533\u8acb\u901a\u8a71\u660e\u7d30_\u55ae\u6708_\u78ba\u5b9a");
            Message.obtain(workerHandler, 0).sendToTarget();
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout viewById = view.findViewById(R.id.root);
        ViewUtilsKt.applyInsetsPadding(viewById, StatusBarMode.StatusBarAndActionBar);
        confirmButton = (Button) view.findViewById(R.id.comfirm);
        confirmButton.setOnClickListener(confirmClickListener);
        listView = (ListView) view.findViewById(R.id.funcListView);
        listView.setDividerHeight(0);
        // The adapter must exist before callAPI, because its success callback calls
        // adapter.setItems.
        adapter = new CallDetailsAdapter(activity);
        adapter.setOnClickListener(itemClickListener);
        listView.setAdapter(adapter);
        callAPI();
    }

}
