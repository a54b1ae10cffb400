/*
 * Shows a customer's bills month by month and lets them request call details for one month.
 * onViewCreated binds the views and dialogs and then calls callAPI, which fills monthList and
 * monthLabels and shows the first month at once. showBillSections hides the section layouts and
 * sends one fetchBillAmount request for each non-empty bill number it handles; each reply fills
 * and reveals its section, unless the user has since picked another month. Choosing a month in the
 * picker updates selectedIndex, selectedMonth and the date label, and detail buttons open
 * ImageBillFragment for that month. Applying for call details posts to a worker-thread
 * BillDataHandler, which chains two billing requests; the outcome reaches resultHandler on the
 * main thread, which opens CallDetailsResultFragment or shows an error.
 */
package com.ixvinix.pt.customerservice.Fragment.bill;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AlertBottomSheet;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.FCM.NotificationHandler;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.Fragment.calldetails.CallDetailsResultFragment;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.NewDashboardFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.NetworkUtils;
import com.ixvinix.pt.customerservice.CustomerParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SixBillingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Assigned in onAttach from the attaching context; requests and dialogs use it, alongside the
     * activity field inherited from BaseFragment.
     */
    protected AppCompatActivity hostActivity;
    /**
     * Created in onCreate and used here only to record click tracking.
     */
    protected CustomerParam prefs;
    private final String logTag = getClass().getSimpleName();
    /**
     * Overwritten by every callAPI and fetchBillAmount call, so it only holds the most recently
     * built request.
     */
    private String requestUrl;
    private View smallAmountBillLayout;
    private View planSubsidyBillLayout;
    private View phoneBillLayout;
    private View noPhoneBillLayout;
    /**
     * Both the bill-info reply and each bill-amount reply write this, so it holds whichever reply
     * was processed last.
     */
    private String retCode = "";
    /**
     * Set from the bill-info reply with optString, so it is empty when the key is absent;
     * openOfficialUrl opens it from the call-details dialog shown for TST months.
     */
    private String openUrl = "";
    private View buttonLayout;
    private TextView phoneBillCurrentBill;
    private TextView smallAmountCurrentBill;
    private TextView planSubsidyCurrentBill;
    private TextView phoneBillDueDate;
    private TextView smallAmountDueDate;
    private TextView planSubsidyDueDate;
    /**
     * One map per entry of the server's month_list, in server order, with the string keys year,
     * month, month_only, bill_no, new_bill, mp_bill_no, rp_bill_no and is_tst_bill; absent
     * optional keys get the defaults set in callAPI.
     */
    private final List<Map<String, String>> monthList = new ArrayList<>(); // 存儲月份數據
    /**
     * Kept parallel to monthList: label i describes map i, so the picker's selected position can
     * index monthList directly.
     */
    private final ArrayList<String> monthLabels = new ArrayList<>();
    /**
     * Index into monthList and monthLabels; every read checks it against monthList.size() first.
     */
    private Integer selectedIndex = 0; // 默認選擇第一個月份索引
    /**
     * The selected month with its slash removed, for example "2024/05" becomes "202405"; it stays
     * empty until callAPI loads a month, and both dialogs in onClick stay closed while it is
     * empty.
     */
    private String selectedMonth = "";
    private final int initialStatus = 0, initialCode = 0;
    /**
     * Becomes true only after both call-detail requests succeed on the worker thread;
     * submitCallDetailsApplication resets it before each attempt, and resultHandler reads it to
     * choose between navigating and showing an error.
     */
    private Boolean cdrReady = false;
    /**
     * Bound to the looper of the worker thread started in onCreate; onDestroy quits that looper.
     */
    private Handler loadHandler = null;
    /**
     * True when the selected month's is_tst_bill is "Y"; onClick uses it to choose which
     * call-details dialog to show.
     */
    private Boolean isTstBill = false;
    private View tstPhoneLayout, tstMpLayout;
    private TextView tstPhoneCurrent, tstPhoneDueDate, tstMpCurrent, tstMpDueDate;

    private TextView billDateText;

    /**
     * Its picker entries are replaced by monthLabels once callAPI succeeds, and its button calls
     * onSelectMonth.
     */
    private AlertBottomSheet monthPickerDialog;
    /**
     * Loads the list of bill months, fills monthList and monthLabels, and shows the first month
     * immediately through showBillSections. The progress alert shown here is dismissed on every
     * path: in onComplete's finally block, and in the finally blocks of onError and onFail.
     */
    private void callAPI() {
        ((CustomActivity) activity).showProgressAlert(false, "");
        requestUrl = CustomerParam.billInfoUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion;
        ApiClient.getJsonLogged(hostActivity, requestUrl, new ApiCallback() {

            @Override
            public void onComplete(JSONObject response)
            {
                try
                {
                    JSONObject cs_app = response.getJSONObject("cs_app");
                    retCode = cs_app.getString("ret_code");
                    openUrl = cs_app.optString("open_url");
                   // Only ret_code "2" or "0" counts as having bills; any other code falls through
                   // to the branch that shows the no-bill layout.
                   if(retCode.equals("2")||retCode.equals("0")) {
                       JSONArray month_list = cs_app.getJSONArray("month_list");
                       for (int i = 0; i < month_list.length(); i++) {
                           Map<String, String> month_map = new HashMap<>();
                           JSONObject monthObj = month_list.getJSONObject(i);
                           String month = monthObj.getString("month");
                           String billNo = "";
                           if (monthObj.has("bill_no")) {
                               billNo = monthObj.getString("bill_no");
                           }
                           String isNewBill = "N";
                           if (monthObj.has("is_new_bill")) {
                               isNewBill = monthObj.getString("is_new_bill");
                           }
                           String mpBillNo = "";
                           if (monthObj.has("mp_bill_no")) {
                               mpBillNo = monthObj.getString("mp_bill_no");
                           }
                           String rpBillNo = "";
                           if (monthObj.has("rp_bill_no")) {
                               rpBillNo = monthObj.getString("rp_bill_no");
                           }
                           // This local shares its name with the isTstBill field, so the field is
                           // assigned below through SixBillingFragment.this.
                           String isTstBill = "";
                           if (monthObj.has("is_tst_bill")) {
                               isTstBill = monthObj.getString("is_tst_bill");
                           }

                           // month is expected in "yyyy/MM" form; for example "2024/05" gives year
                           // "113" from 2024 - 1911 and month_only "05", so the label becomes
                           // "113年05月".
                           String year = String.valueOf(Integer.parseInt(month.substring(0, 4)) - 1911);
                           String monthOnly = month.split("/")[1];
                           month_map.put("year", year);
                           month_map.put("month", month);
                           month_map.put("month_only", monthOnly);
                           month_map.put("bill_no", billNo);
                           month_map.put("new_bill", isNewBill);
                           month_map.put("mp_bill_no", mpBillNo);
                           month_map.put("rp_bill_no", rpBillNo);
                           month_map.put("is_tst_bill", isTstBill);

                           monthList.add(month_map);
                           String midMonthLabel = year + "年" + monthOnly + "月";
                           monthLabels.add(midMonthLabel);


                           // Only the first entry drives the initial display, so the date label,
                           // section requests and selectedMonth reflect the first month the server
                           // lists.
                           if (i == 0) {
                               if (isTstBill.equals("Y")) {
                                   SixBillingFragment.this.isTstBill = true;
                               } else {
                                   SixBillingFragment.this.isTstBill = false;
                               }
                               SixBillingFragment.this.billDateText.setText(midMonthLabel);
                               showBillSections(billNo, mpBillNo, rpBillNo, isTstBill);

                               // selectedIndex is 0 at this point and one map has just been added,
                               // so this check passes and selectedMonth becomes, for example,
                               // "202405".
                               if (selectedIndex < monthList.size()) {
                                   selectedMonth = monthList.get(selectedIndex).get("month").toString().replace("/", "");
                               }
                           }
                       }
                       // The picker gets its real labels and its listener only after the loop, so
                       // a selection always maps onto a filled monthList.
                       monthPickerDialog.setNumberPickerValues(monthLabels.toArray(new String[0]));
                       monthPickerDialog.setButtonClickListener((view, index) -> onSelectMonth(view,index));

                   }
                   else {
                       // No bills for this customer: every bill section and the button row are
                       // hidden, and only the no-bill layout is shown.
                       smallAmountBillLayout.setVisibility(View.GONE);
                       planSubsidyBillLayout.setVisibility(View.GONE);
                       phoneBillLayout.setVisibility(View.GONE);
                       buttonLayout.setVisibility(View.GONE);
                       tstPhoneLayout.setVisibility(View.GONE);
                       tstMpLayout.setVisibility(View.GONE);
                       noPhoneBillLayout.setVisibility(View.VISIBLE);
                   }
                   ((CustomActivity) activity).dismissProgressAlert();

                } catch (JSONException e) {
                    // Raised when a required key such as cs_app, ret_code, month_list or month is
                    // missing; only two sections are hidden, and any months parsed before the
                    // error stay in monthList.
                    e.printStackTrace();
                    smallAmountBillLayout.setVisibility(View.GONE);
                    planSubsidyBillLayout.setVisibility(View.GONE);

                } finally {
                    // Runs after both success and a parse error, so the confirm dialog gets a
                    // title like "申請113年05月通話明細" whenever at least one month was parsed.
                    if(monthList.size()!=0){
                        if (selectedIndex < monthList.size()) {
                            String dialogMessage = "申請" + monthList.get(selectedIndex).get("year") + "年" + monthList.get(selectedIndex).get("month_only") + "月通話明細";
                            confirmDialog.setDialogTitle(dialogMessage);
                        }
                    }
                    // Dismissing again is wrapped because the progress alert may already have been
                    // dismissed in the try block above.
                    try {
                        ((CustomActivity) activity).dismissProgressAlert();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(VolleyError error, String s1, String s2, String caller) {
                // On a network error the error alert comes first; the finally block still hides
                // two sections and dismisses the progress alert, even if errorAlert throws.
                try {
                    ((CustomActivity) hostActivity).errorAlert();
                }
                finally {
                    smallAmountBillLayout.setVisibility(View.GONE);
                    planSubsidyBillLayout.setVisibility(View.GONE);
                    try {
                        ((CustomActivity) activity).dismissProgressAlert();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(CsVolleyError error) {
                try {
                    ((CustomActivity) hostActivity).errorAlert();
                }
                finally {
                    smallAmountBillLayout.setVisibility(View.GONE);
                    planSubsidyBillLayout.setVisibility(View.GONE);
                    try {
                        ((CustomActivity) activity).dismissProgressAlert();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, getClass().getSimpleName());

    }
    /**
     * The selected position is read from the picker rather than from the index argument; an
     * out-of-range value leaves the current display unchanged.
     */
    private void onSelectMonth(View view, int index) {
        selectedIndex = monthPickerDialog.getSelectedNumber();
        if (selectedIndex < monthList.size()) {
            String thisIsTst = monthList.get(selectedIndex).get("is_tst_bill").toString();
            if (thisIsTst.equals("Y")) {
                isTstBill = true;
            } else {
                isTstBill = false;
            }
            String billNo = monthList.get(selectedIndex).get("bill_no").toString();
            String mpBillNo = monthList.get(selectedIndex).get("mp_bill_no").toString();
            String rpBillNo = monthList.get(selectedIndex).get("rp_bill_no").toString();
            // Re-runs the per-section requests for the chosen month, so the amounts shown belong
            // to the new month and not the previous one.
            showBillSections(billNo, mpBillNo, rpBillNo, thisIsTst);
            String Ymonth = monthList.get(selectedIndex).get("year").toString();
            String Mmonth = monthList.get(selectedIndex).get("month_only").toString();
            String dialogMessage = "申請" + Ymonth + "年" + Mmonth + "月通話明細";
            confirmDialog.setDialogTitle(dialogMessage);
            String showMonthSelect = Ymonth + "年" + Mmonth + "月";
            billDateText.setText(showMonthSelect);
            // Keeps the yyyyMM value in step with the label, because BillDataHandler builds its
            // call-detail requests from selectedMonth.
            selectedMonth = monthList.get(selectedIndex).get("month").toString().replace("/", "");
        }
    }

    /**
     * Requests the amount and due date for one bill number and fills the section that type names
     * ("phone", "mp" or "rp"). isTstBill decides whether the TST widgets or the regular widgets
     * are filled.
     */
    private void fetchBillAmount(String billNo, String type, String isTstBill) {
        ((CustomActivity) activity).showProgressAlert(false, "");
        // Captures the selection at request time, so a reply that arrives after the user picks
        // another month can be recognised.
        final Integer requestIndex = selectedIndex;
        requestUrl = CustomerParam.billDetailUrl
                + "?token=" + CustomerParam.token
                + "&os=android"
                + "&ver=" + CustomerParam.appVersion
                + "&bill_no=" + billNo
                + "&is_tst_bill=" + isTstBill;

        ApiClient.getJsonLogged(this.hostActivity, requestUrl, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                try {
                    // A response for a month that is no longer selected is ignored.
                    if (!requestIndex.equals(selectedIndex)) {
                        return;
                    }
                    // If cs_app is missing, optJSONObject returns null; the resulting exception is
                    // caught below and the section stays hidden.
                    JSONObject cs_app = response.optJSONObject("cs_app");
                    retCode = cs_app.optString("ret_code");
                    if (retCode.equals("2") || retCode.equals("0")) {
                        String amt = cs_app.optString("po_new_amt");
                        String d;
                        // The server's "-1" amount is shown as blank text; any other value is
                        // shown with a leading "$ ", for example "$ 599".
                        if (amt.equals("-1")) {
                            d = "";
                        } else {
                            d = "$ " + cs_app.optString("po_new_amt");
                        }
                        String dueDateString = cs_app.optString("po_due_date");

                        // TST months have only phone and mp sections, so an "rp" reply for a TST
                        // month changes nothing; any type not listed in a switch is also ignored.
                        if (isTstBill.equals("Y")) {
                            switch (type) {
                                case "phone":
                                    tstPhoneCurrent.setText(d);
                                    tstPhoneDueDate.setText(dueDateString);
                                    tstPhoneLayout.setVisibility(View.VISIBLE);
                                    break;
                                case "mp":
                                    tstMpCurrent.setText(d);
                                    tstMpDueDate.setText(dueDateString);
                                    tstMpLayout.setVisibility(View.VISIBLE);
                                    break;
                            }
                        } else {
                            switch (type) {
                                case "phone":
                                    phoneBillCurrentBill.setText(d);
                                    phoneBillDueDate.setText(dueDateString);
                                    phoneBillLayout.setVisibility(View.VISIBLE);
                                    break;
                                case "mp":
                                    smallAmountCurrentBill.setText(d);
                                    smallAmountDueDate.setText(dueDateString);
                                    smallAmountBillLayout.setVisibility(View.VISIBLE);
                                    break;
                                case "rp":
                                    planSubsidyCurrentBill.setText(d);
                                    planSubsidyDueDate.setText(dueDateString);
                                    planSubsidyBillLayout.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    } else {
                        ((CustomActivity) hostActivity).errorAlert();
                    }



                } catch (Exception e) {
                    // Any parse or view failure is only logged, so the section stays hidden.
                    e.printStackTrace();

                } finally {
                    // The progress alert is dismissed by the first reply to arrive, even while
                    // other section requests for the same month are still pending.
                    try {
                        ((CustomActivity) activity).dismissProgressAlert();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(VolleyError error, String s1, String s2, String caller) {
                try {
                    ((CustomActivity) hostActivity).errorAlert();
                } finally {

                    try {
                        ((CustomActivity) activity).dismissProgressAlert();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(CsVolleyError error) {
                try {
                    ((CustomActivity) hostActivity).errorAlert();
                } finally {

                    try {
                        ((CustomActivity) activity).dismissProgressAlert();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, getClass().getSimpleName());
    }

    /**
     * Hides the section layouts of the other mode, and hides each layout of the current mode until
     * its own reply makes it visible. It sends one fetchBillAmount request per non-empty bill
     * number: up to two for TST months (phone and mp) and up to three otherwise. rpBillNo is
     * ignored for TST months.
     */
    private void showBillSections(String billNo, String mpBillNo, String rpBillNo, String thisIsTst) {
        if (thisIsTst.equals("Y")) {
            phoneBillLayout.setVisibility(View.GONE);
            smallAmountBillLayout.setVisibility(View.GONE);
            planSubsidyBillLayout.setVisibility(View.GONE);

            if (!billNo.equals("")) {
                tstPhoneLayout.setVisibility(View.GONE); // 先隱藏
                fetchBillAmount(billNo, "phone",thisIsTst);
            } else {
                tstPhoneLayout.setVisibility(View.GONE);
            }

            if (!mpBillNo.equals("")) {
                tstMpLayout.setVisibility(View.GONE); // 先隱藏
                fetchBillAmount(mpBillNo, "mp",thisIsTst);
            } else {
                tstMpLayout.setVisibility(View.GONE);
            }

        } else {
            tstPhoneLayout.setVisibility(View.GONE);
            tstMpLayout.setVisibility(View.GONE);

            if (!billNo.equals("")) {
                phoneBillLayout.setVisibility(View.GONE); // 先隱藏
                fetchBillAmount(billNo, "phone",thisIsTst);
            } else {
                phoneBillLayout.setVisibility(View.GONE);
            }

            if (!mpBillNo.equals("")) {
                smallAmountBillLayout.setVisibility(View.GONE); // 先隱藏
                fetchBillAmount(mpBillNo, "mp",thisIsTst);
            } else {
                smallAmountBillLayout.setVisibility(View.GONE);
            }

            if (!rpBillNo.equals("")) {
                planSubsidyBillLayout.setVisibility(View.GONE); // 先隱藏
                fetchBillAmount(rpBillNo, "rp",thisIsTst);
            } else {
                planSubsidyBillLayout.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Runs on the worker thread's looper. A what value of 0 starts the two chained call-detail
     * requests; every outcome posts what 0 to resultHandler, which does the UI work on the main
     * thread.
     */
    private class BillDataHandler extends Handler {
            public BillDataHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                try {
                    AppLogger.logDebug(logTag, "handleMessage msg = " + msg);
                    // 確保 selectedMonth 有值
                    if (selectedMonth == null || selectedMonth.equals("")) {
                        return;
                    }
                    // The "CDRCA" request is sent first, and the "CDRDL" request is sent only once
                    // it completes; each request reads selectedMonth at the moment it is built.
                    if (msg.what == 0) {
                                ApiClient.getJson(activity, buildBillingUrl(selectedMonth, "CDRCA"), new ApiCallback() {
                                    @Override
                                    public void onComplete(JSONObject response) {
                                        ApiClient.getJson(activity, buildBillingUrl(selectedMonth, "CDRDL"), new ApiCallback() {
                                            @Override
                                            public void onComplete(JSONObject response) {
                                                // Success logic
                                                cdrReady = true;
                                                // This is the only place cdrReady becomes true, and
                                                // it is set before the message is posted, so
                                                // resultHandler sees it.
                                                Message.obtain(resultHandler, 0).sendToTarget();
                                            }

                                            @Override
                                            public void onError(VolleyError error, String errorType, String errorMessage, String caller) {
                                                // Failures still post what 0 so resultHandler
                                                // dismisses the progress alert and shows the error
                                                // message.
                                                Message.obtain(resultHandler, 0).sendToTarget();
                                            }

                                            @Override
                                            public void onFail(CsVolleyError error) {
                                                Message.obtain(resultHandler, 0).sendToTarget();
                                            }
                                        }, logTag);
                                    }

                                    @Override
                                    public void onError(VolleyError error, String errorType, String errorMessage, String caller) {
                                        // A failure of the first request skips the second one and
                                        // reports straight to resultHandler, leaving cdrReady
                                        // false.
                                        Message.obtain(resultHandler, 0).sendToTarget();
                                    }

                                    @Override
                                    public void onFail(CsVolleyError error) {
                                        Message.obtain(resultHandler, 0).sendToTarget();
                                    }
                                }, logTag);

                    }
                } catch (Exception e) {
                    AppLogger.logException(logTag, e);
                }
            }
        }


    // Helper method to build billing URL
    private String buildBillingUrl(String billingPeriod, String type) {
        // Uri.Builder encodes each query value, so for period "202405" and type "CDRCA" the result
        // is billingUrl with os, ver, token, billing_period=202405 and type=CDRCA appended in that
        // order.
        Uri billingUri = Uri.parse(CustomerParam.billingUrl);
        Uri.Builder builder = billingUri.buildUpon();
        builder.appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("billing_period", billingPeriod)
                .appendQueryParameter("type", type);

        String url = builder.build().toString();
        AppLogger.logDebug(logTag, "url=" + url);
        return url;
    }

    // UI Handler to process results on the main thread
    Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Replies can arrive after the fragment has been removed, so the UI is only touched
            // while it is still added.
            if (isAdded()) {  // Make sure Fragment is still active
                if (msg.what == 0) {
                    ((CustomActivity) activity).dismissProgressAlert();  // Dismiss progress dialog
                    // cdrReady is true only when both chained requests succeeded; otherwise the
                    // call-details error message is shown.
                    if (cdrReady) {
                        // Both CDR data are ready, proceed to next fragment
                        Fragment n = ((MainActivity) activity).getNowFragment();
                        Bundle bundle = new Bundle();
                        // Passes the shown month label with "份" appended, for example "113年05月份",
                        // as the result screen's date text.
                        bundle.putString("call_details_date", billDateText.getText() + "份");
                        FragmentUtils.hideAndReplaceFragment(
                                activity.getSupportFragmentManager(),
                                n,
                                new CallDetailsResultFragment(),
                                R.id.custom_Layout,
                                bundle,
                                true,
                                true,
                                false
                        );
                    } else {
                        errorAlert(activity.getString(R.string.apply_month_call_details_error));
                    }
                }
            }
        }
    };

    // 顯示錯誤提示
    public void errorAlert(String message) {
        if (!isAdded()) {  // 確保 Fragment 已添加到 Activity
            return;
        }

        try {
            // An empty message is replaced by the system-error text, or by the network-error text
            // when NetworkUtils reports no connection.
            if (TextUtils.isEmpty(message)) {
                message = activity.getString(R.string.systemerror);  // 預設的錯誤訊息
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    message = activity.getString(R.string.networkerror);  // 網路錯誤提示
                }
            }

            AlertBottomSheet alertBottomSheet = new AlertBottomSheet(activity);
            alertBottomSheet.setDialogTitle(getResources().getString(R.string.systemerror_title));

            alertBottomSheet.setContent(message);
            alertBottomSheet.setButtonTexts(new String[]{activity.getString(R.string.sure)});
            alertBottomSheet.setButtonClickListener(new AlertBottomSheet.ButtonActionListener() {
                @Override
                public void action(View v, int btnIndex) {
                    // The alert's only button takes the user back from this screen rather than
                    // just closing the alert.
                    onBackPressed();
                }
            });
            alertBottomSheet.show();
        } catch (Exception e) {
            // Failures while building or showing the alert are logged and swallowed, so no error
            // escapes to the caller.
            AppLogger.logException(logTag, e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, and the line below also casts activity to
        // MainActivity; any other host throws ClassCastException here.
        hostActivity = (AppCompatActivity) context;
        hideFragment = this;
        setByToolbarUtil(true, false);
        ((MainActivity) activity).setlinevisibility(View.GONE);
    }

    private AlertBottomSheet confirmDialog;
    @Override
    public void onClick(View v) {
        // Every listener set in onViewCreated routes here, and the view id chooses the action.
        int viewId = v.getId();
        if (viewId == R.id.apply_call_details) {
            AnalyticsLogger.logFirebaseEvent(hostActivity, "帳單", "帳單", "UIUX_帳單_申請通話明細_單月");
            prefs.trackClick(hostActivity, "url", "http://tracking.example/UIUXApplyCDROneMonth");
            // For TST months no call-details request is offered; the dialog instead links to the
            // web page in openUrl.
            if(isTstBill) {
                AlertBottomSheet alertBottomSheet = new AlertBottomSheet(activity);
                alertBottomSheet.setDialogTitle(getResources().getString(R.string.tst_CDR_title));

                alertBottomSheet.setContent(getResources().getString(R.string.tst_CDR_msg));
                alertBottomSheet.setButtonTexts(new String[]{getResources().getString(R.string.content_title_official_web)});
                alertBottomSheet.setButtonClickListener((view, index) -> {
                    openOfficialUrl(view, index);
                });
                alertBottomSheet.show();
            }
            else{
                // The confirm dialog opens only after callAPI has loaded at least one month and
                // set selectedMonth.
                if (monthList.size() != 0) {
                    if (!selectedMonth.equals("")) {
                        confirmDialog.show();
                    }
                }
            }
        }else if(viewId == R.id.bill_date){
            // The picker opens under the same condition as the confirm dialog, so it never shows
            // before monthLabels has been loaded into it.
            if (monthList.size() != 0) {
                if(!selectedMonth.equals("")) {
                    monthPickerDialog.show();
                }
            }
        }else if(viewId == R.id.phone_bill_view_details || viewId == R.id.bt_tst_phone_detail){
            // Each button records its own tracking label, then the regular and TST buttons share
            // one detail type: "1" for phone and "2" for mp.
            if(viewId == R.id.phone_bill_view_details) {
                prefs.trackClick(activity, "url", "http://tracking.example/UIUXPastBillRecordView^電信費");
            }
            if(viewId == R.id.bt_tst_phone_detail) {
                prefs.trackClick(activity, "url", "http://tracking.example/UIUXPastBillRecordView^原TST電信");
            }
            openBillDetail("1");
        }else if(viewId == R.id.small_amount_bill_view_details || viewId == R.id.bt_tst_mp_detail){
            if(viewId == R.id.small_amount_bill_view_details) {
                prefs.trackClick(activity, "url", "http://tracking.example/UIUXPastBillRecordView^小額及其他");
            }
            if(viewId == R.id.bt_tst_mp_detail) {
                prefs.trackClick(activity, "url", "http://tracking.example/UIUXPastBillRecordView^原TST代收");
            }
            openBillDetail("2");
        }else if(viewId == R.id.plan_subsidy_bill_view_details){
            prefs.trackClick(activity, "url", "http://tracking.example/UIUXPastBillRecordView^專案補貼款");
            openBillDetail("3");
        }
    }

    /**
     * Opens the open_url value from the last bill-info reply; the button arguments are not used.
     */
    private void openOfficialUrl(View v, int btnIndex) {
        NotificationHandler notificationHandler =
                new NotificationHandler(activity, null, null);
        notificationHandler.openTicketUrl(openUrl, ""); // 開啟網頁

    }

    /**
     * Opens the bill image screen for the selected month. It does nothing unless the month's
     * new_bill is "Y" and selectedIndex is in range.
     */
    private void openBillDetail(String s) {
        if(selectedIndex < monthList.size()) {
            if (Objects.equals(monthList.get(selectedIndex).get("new_bill"), "Y")) {
                Bundle bundle = new Bundle();
                // For example, a month stored as "2024/05" gets the title "113年05月 帳單明細" and
                // bill_Month "202405".
                bundle.putString("title", monthList.get(selectedIndex).get("year") + "年" + monthList.get(selectedIndex).get("month_only") + "月 帳單明細");
                bundle.putString("bill_Month", monthList.get(selectedIndex).get("month").toString().replace("/",""));
                // Type "1" sends bill_no, "2" sends mp_bill_no and "3" sends rp_bill_no; any other
                // value leaves bill_no out of the bundle.
                switch (s) {
                    case "1":
                        bundle.putString("bill_no", monthList.get(selectedIndex).get("bill_no"));
                        break;
                    case "2":
                        bundle.putString("bill_no", monthList.get(selectedIndex).get("mp_bill_no"));
                        break;
                    case "3":
                        bundle.putString("bill_no", monthList.get(selectedIndex).get("rp_bill_no"));
                        break;
                }
                bundle.putString("from", "six");
                bundle.putString("type", s);
                bundle.putString("is_tst_bill", monthList.get(selectedIndex).get("is_tst_bill"));

                Fragment n = ((MainActivity) activity).getNowFragment();
                FragmentUtils.hideAndReplaceFragment(
                        hostActivity.getSupportFragmentManager(),
                        n,
                        new ImageBillFragment(),
                        R.id.custom_Layout,
                        bundle,
                        true,
                        true,
                        false
                );
            }
        }

    }

    /**
     * Confirm-button handler: it shows the progress alert that resultHandler later dismisses, and
     * hands the work to the worker thread so the requests are not started from the click itself.
     */
    private void submitCallDetailsApplication(View v, int btnIndex) {
        ((CustomActivity) activity).showProgressAlert(false, "");
        prefs.trackClick(activity, "url", "http://tracking.example/UIUXApplyCDROneMonthCfm");
        AnalyticsLogger.logFirebaseEvent(activity, "帳單", "帳單", "UIUX_帳單_申請通話明細_單月_確定");
        // Cleared before posting so a success from an earlier application cannot make this attempt
        // look successful.
        cdrReady = false;
        Message.obtain(loadHandler, 0).sendToTarget();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Each fragment instance starts its own worker thread here and stops it in onDestroy.
        super.onCreate(savedInstanceState);
        prefs = new CustomerParam();

        // Initialize the worker thread with looper
        HandlerThread thread = new HandlerThread("load_apply_data_worker");
        // The thread must be started before getLooper below, because getLooper waits until the
        // started thread has created its looper.
        thread.start();
        loadHandler = new BillDataHandler(thread.getLooper());
    }

    @Override
    public void onDestroy() {
        // quitSafely stops the worker thread once the messages already due have been handled; a
        // reply that arrives later is discarded by resultHandler's isAdded check.
        loadHandler.getLooper().quitSafely();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.logInfo(logTag, "onCreateView");
        // Inflating with a null parent means the layout's root layout parameters are not applied
        // against the container.
        View view = inflater.inflate(R.layout.new_sixbilling_fragment, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLogger.logInfo(logTag, "onViewCreated");
        LinearLayout rootLayout = view.findViewById(R.id.six_root);
        rootLayout.setPadding(0,0,0,0);

        phoneBillLayout = view.findViewById(R.id.phone_bill);
        smallAmountBillLayout = view.findViewById(R.id.small_amount_bill);
        planSubsidyBillLayout = view.findViewById(R.id.plan_subsidy_bill);
        buttonLayout = view.findViewById(R.id.button_view);
        noPhoneBillLayout = view.findViewById(R.id.no_phone_bill);
        phoneBillCurrentBill = view.findViewById(R.id.phone_bill_current_bill);
        smallAmountCurrentBill = view.findViewById(R.id.small_amount_bill_current_bill);
        planSubsidyCurrentBill = view.findViewById(R.id.plan_subsidy_bill_current_bill);
        phoneBillDueDate = view.findViewById(R.id.phone_bill_current_bill_due_date);
        smallAmountDueDate = view.findViewById(R.id.small_amount_bill_current_bill_due_date);
        planSubsidyDueDate = view.findViewById(R.id.plan_subsidy_bill_current_bill_due_date);
        // Initialize TST phone and mp layouts and their widgets
        tstPhoneLayout = view.findViewById(R.id.layout_tst_phone);
        tstMpLayout = view.findViewById(R.id.layout_tst_mp);
        tstPhoneCurrent = view.findViewById(R.id.text_tst_phone_current);
        tstPhoneDueDate = view.findViewById(R.id.text_tst_phone_due_date);
        tstMpCurrent = view.findViewById(R.id.text_tst_mp_current);
        tstMpDueDate = view.findViewById(R.id.text_tst_mp_due_date);

        Button btnCallDetails = view.findViewById(R.id.apply_call_details);
        billDateText = view.findViewById(R.id.bill_date);
        Button btnPhoneBillDetails = view.findViewById(R.id.phone_bill_view_details);
        Button btnSmallAmountBillDetails = view.findViewById(R.id.small_amount_bill_view_details);
        Button btnPlanSubsidyBillDetails = view.findViewById(R.id.plan_subsidy_bill_view_details);
        Button btnTstPhoneDetail = view.findViewById(R.id.bt_tst_phone_detail);
        Button btnTstMpDetail = view.findViewById(R.id.bt_tst_mp_detail);

        btnCallDetails.setOnClickListener(this);
        billDateText.setOnClickListener(this);
        btnPhoneBillDetails.setOnClickListener(this);
        btnSmallAmountBillDetails.setOnClickListener(this);
        btnPlanSubsidyBillDetails.setOnClickListener(this);
        btnTstPhoneDetail.setOnClickListener(this);
        btnTstMpDetail.setOnClickListener(this);

        // Only the content and button are set here; the title is set once a month is known, in
        // callAPI and onSelectMonth.
        confirmDialog = new AlertBottomSheet(hostActivity);
        confirmDialog.setContent("確認是否要申請單月通話明細？");
        confirmDialog.setButtonTexts(new String[]{"確定送出"});
        confirmDialog.setButtonClickListener((v, btnIndex) -> {
            submitCallDetailsApplication(v,btnIndex);
        });


        monthPickerDialog = new AlertBottomSheet(hostActivity);
        monthPickerDialog.setDialogTitle("請選擇月份");
        monthPickerDialog.setButtonTexts(new String[]{"選取"});
        // The picker starts with a single entry, which callAPI replaces with monthLabels when the
        // month list loads.
        monthPickerDialog.setNumberPickerValues(new String[]{"0年0月"});


        // Called last because its callbacks write to the views and both dialogs bound above.
        callAPI();

    }

}
