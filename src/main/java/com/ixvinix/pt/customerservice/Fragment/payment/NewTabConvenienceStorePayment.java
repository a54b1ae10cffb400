/*
 * Drives the convenience-store barcode payment screen: it loads payment data through four
 * `CsInfoManager` requests chained in a fixed order, then either shows an alert or builds one or
 * two tabs. Each request is started from a message handled on a private `HandlerThread`, and each
 * callback posts the message for the next step, so the order is parameters, server time, unpaid
 * reminders, then barcode details. A progress alert is shown before the chain starts and is
 * dismissed when the chain ends or fails. Selecting a tab attaches that tab's fragment with the
 * `isTST` flag, and screen brightness is forced to full while the fragment is resumed.
 */
package com.ixvinix.pt.customerservice.Fragment.payment;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.AlertBottomSheet;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.Fragment.basetablayout.TabHostFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.listener.BackPressListener;
import com.ixvinix.pt.customerservice.manager.CsInfoManager;
import com.ixvinix.pt.customerservice.models.TabItem;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.NetworkUtils;
import com.ixvinix.pt.customerservice.CustomerParam;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 便利商店代碼繳費
 * */
public class NewTabConvenienceStorePayment extends TabHostFragment implements BackPressListener {

    private final String TAG = NewTabConvenienceStorePayment.class.getSimpleName();
    private CustomerParam customerParam;
    /**
     * Argument key read in `onCreate`; the same key forwards the flag to each tab fragment.
     */
    public static final String IS_TST = "isTST";
    private boolean isTST;
    /**
     * Message codes handled by `LoadPaymentDataHandler`. The codes are not run in numeric order:
     * the chain runs 0, 1, 3, then 2.
     */
    private final int MSG_NON_UI_LOAD_GET_PARAMETER = 0; //取得繳費參數
    private final int MSG_NON_UI_QUERY_SERVER_TIME = 1;  //查詢伺服器時間
    private final int MSG_NON_UI_LOAD_BAR_CODE = 2; //取得繳費明細/條碼
    private final int MSG_NON_UI_LOAD_REMINDER = 3; //查詢尚未完成繳費的款項
    private CsInfoManager mConvenienceStorePaymentManager;
    /**
     * Receives the manager's info map with `putAll` after the barcode request succeeds, so keys
     * already present are overwritten but never removed.
     */
    private HashMap<String, String> mBarCodeDataHashmap = new HashMap();
    private String subId = "";
    private Boolean isMultipleTab = false;
    private HandlerThread mWorker = null;
    private Handler mWorkerHandler = null;
    /**
     * First step of the chain. Success and error both post the server-time step, so a failed
     * parameter load does not stop the chain or show an error.
     */
    private CsInfoManager.InfoCallback getBarCodeParameterCallback = new CsInfoManager.InfoCallback() {

        @Override
        public void onSuccess() {
            // Posting to `mWorkerHandler` runs the next request on the worker thread rather than
            // on the thread that delivered this callback.
            Message.obtain(mWorkerHandler, MSG_NON_UI_QUERY_SERVER_TIME).sendToTarget();
        }

        @Override
        public void onError(VolleyError error) {
            Message.obtain(mWorkerHandler, MSG_NON_UI_QUERY_SERVER_TIME).sendToTarget();
        }
    };
    /**
     * Second step. Success moves on to the unpaid-payment reminder request; an error ends the
     * chain with the error alert.
     */
    private CsInfoManager.InfoCallback getServerDataTimeCallback = new CsInfoManager.InfoCallback() {

        @Override
        public void onSuccess() {
            Message.obtain(mWorkerHandler, MSG_NON_UI_LOAD_REMINDER).sendToTarget();
        }

        @Override
        public void onError(VolleyError error) {
            // The `finally` block dismisses the progress alert even if `errorAlert` throws.
            try {
                //代表需要提示錯誤訊息
                errorAlert();
            } finally {
                ((CustomActivity) activity).dismissProgressAlert();
            }
        }
    };
    /**
     * Last step. It decides what the screen shows from three values in the merged map, then
     * dismisses the progress alert on every success path.
     */
    private CsInfoManager.InfoCallback getBarCodeDataCallback = new CsInfoManager.InfoCallback() {

        @Override
        public void onSuccess() {
            mBarCodeDataHashmap.putAll(mConvenienceStorePaymentManager.getInfoMapValues());
            String diff_new_amt = mBarCodeDataHashmap.get("diff_new_amt");
            String due_amt = mBarCodeDataHashmap.get("due_amt");
            String hasTempPay = mBarCodeDataHashmap.get("hasTempPay");
            // For example, `diff_new_amt` "0" with no `due_amt` shows the no-payment message,
            // which leaves the screen. `due_amt` "350" with `hasTempPay` "Y" asks for confirmation
            // first. `due_amt` "350" with any other `hasTempPay` builds the tabs directly.
            if ("0".equals(diff_new_amt) && TextUtils.isEmpty(due_amt)) {
                msgAlert(activity.getString(R.string.pay_barcode_msg));
            } else {
                if ("Y".equals(hasTempPay)) {
                    showAlreadyGotPaymentAlert(due_amt);
                } else {
                    setTabHostStatus(due_amt);
                }
            }
            ((CustomActivity) activity).dismissProgressAlert();
        }

        @Override
        public void onError(VolleyError error) {
            try {
                //代表需要提示錯誤訊息
                errorAlert();
            } finally {
                ((CustomActivity) activity).dismissProgressAlert();
            }
        }
    };
    /**
     * Third step. Success starts the barcode request; an error ends the chain with the error
     * alert.
     */
    private CsInfoManager.InfoCallback getReminderDataCallback = new CsInfoManager.InfoCallback() {

        @Override
        public void onSuccess() {
            Message.obtain(mWorkerHandler, MSG_NON_UI_LOAD_BAR_CODE).sendToTarget();
        }

        @Override
        public void onError(VolleyError error) {
            try {
                //代表需要提示錯誤訊息
                errorAlert();
            } finally {
                ((CustomActivity) activity).dismissProgressAlert();
            }
        }
    };

    public NewTabConvenienceStorePayment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customerParam = new CustomerParam();
        // Newlines are stripped because the same string resource is shown on more than one line
        // elsewhere, while the toolbar needs a single line.
        String actionBarTitle = getString(R.string.check_box_barcode_payment).replace("\n", "");
        setNewToolBarTitle(actionBarTitle, false, false, true);
        setFragmentLayoutId(R.id.new_custom_fragment_layout3);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, or without this key, `isTST` stays false.
            isTST = bundle.getBoolean(IS_TST, false);
        }
        mConvenienceStorePaymentManager = CsInfoManager.getInstance(activity);
        // The worker must be started before `getLooper` is called, and the handler must exist
        // before `loadData` posts the first message.
        mWorker = new HandlerThread("load_payment_data_worker");
        mWorker.start();
        mWorkerHandler = new LoadPaymentDataHandler(mWorker.getLooper());
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_fragment_orange_base_tab_layout3, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.tabLayout);
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    @Override
    public void onDestroy() {
        // Pending messages are removed before the worker quits, so no queued request starts after
        // the fragment is gone. The manager's info map, items and current code are then cleared.
        super.onDestroy();
        ((CustomActivity) activity).dismissProgressAlert();
        if (mWorkerHandler != null) {
            mWorkerHandler.removeCallbacksAndMessages(null);
        }
        if (mWorker != null) {
            mWorker.quit();
        }
        mConvenienceStorePaymentManager.clearInfoMap();
        mConvenienceStorePaymentManager.clearItems();
        mConvenienceStorePaymentManager.clearCurrentCode();
    }

    private void callGetBarCodeParameterApi() {
        AppLog.logDebug(TAG, "callGetBarCodeParameterApi");
        mConvenienceStorePaymentManager.loadItems(getBarCodeParameterCallback);
    }

    private void callGetServerDataTimeApi() {
        AppLog.logDebug(TAG, "callGetServerDataTimeApi");
        //呼叫API
        mConvenienceStorePaymentManager.loadHideExpireTime(getServerDataTimeCallback);
    }

    private void callBarCodeDataApi() {
        AppLog.logDebug(TAG, "callBarCodeDataApi");
        //呼叫API
        mConvenienceStorePaymentManager.loadInfoMap(subId, getBarCodeDataCallback, isTST);
    }

    private void callReminderDataApi() {
        AppLog.logDebug(TAG, "callReminderDataApi");
        //呼叫API
        mConvenienceStorePaymentManager.loadCurrentCode(getReminderDataCallback);
    }

    /**
     * 取得繳費明細/條碼 & 查詢尚未完成繳費的款項
     */
    private void loadData() {
        AppLog.logDebug(TAG, "loadData");
        ((CustomActivity) activity).showProgressAlert(false, "");
        Message.obtain(mWorkerHandler, MSG_NON_UI_LOAD_GET_PARAMETER).sendToTarget();
    }

    /**
     * Builds the tab list from the amount due and always selects the first tab, which attaches its
     * fragment through the selection listener.
     */
    private void setTabHostStatus(String due_amt) {
        NewBarcodePaymentCurrentPeriodFragment firstTabLayoutItemList = new NewBarcodePaymentCurrentPeriodFragment();
        ArrayList<TabItem> tabs2 = new ArrayList<>();
        // With nothing due, only the current-period tab is created and the tab strip is hidden.
        // With an amount due, an expired-payment tab is added and `isMultipleTab` changes the
        // bundle that tab selection sends.
        if (TextUtils.isEmpty(due_amt)) {
            tabs2.add(0, new TabItem(activity.getString(R.string.tab_urrent_period), firstTabLayoutItemList));
            setTabHostData(tabs2);
            //隱藏tab
            hideAllTabs();
        } else {
            tabs2.add(0, new TabItem(activity.getString(R.string.tab_urrent_period), firstTabLayoutItemList));
            tabs2.add(1, new TabItem(activity.getString(R.string.tab_expired_payment), new NewBarcodePaymentExpiredFragment()));
            setTabHostData(tabs2);
            isMultipleTab = true;
        }
        setTabSelection(0);

        // Child 0 of the `TabLayout` is its tab strip, and each child of the strip is one tab
        // view. Each tab gets a 20-pixel right margin, and `requestLayout` makes the change take
        // effect.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(0, 0, 20, 0);
            tab.requestLayout();
        }
    }

    private void showAlreadyGotPaymentAlert(final String due_amt) {
        try {
            AlertBottomSheet alertBottomSheet = new AlertBottomSheet(activity);
            alertBottomSheet.setDialogTitle(getString(R.string.remind_you));
            alertBottomSheet.setContent(getResources().getString(R.string.payment_barcode_already_pay_warning));
            alertBottomSheet.setButtonTexts(new String[]{getResources().getString(R.string.confirm), getResources().getString(R.string.cancel)});
            // Position 0 (confirm) builds the tabs anyway; position 1 (cancel) pops this fragment
            // off the back stack.
            alertBottomSheet.setButtonClickListener((view, position) -> {
                if (position == 0) {
                    setTabHostStatus(due_amt);
                } else if (position == 1) {
                    FragmentUtils.popBackStack(activity.getSupportFragmentManager(), false);
                }
            });
            alertBottomSheet.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void errorAlert() {
        // Skips the alert when the fragment is no longer attached, for example when a callback
        // arrives after the user has left.
        if (!isAdded()) {
            return;
        }
        try {
            String message = activity.getString(R.string.systemerror);
            // The generic system-error text is replaced by the network-error text when no network
            // is available.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                message = activity.getString(R.string.networkerror);
            }
            AlertBottomSheet alertBottomSheet = new AlertBottomSheet(activity);
            alertBottomSheet.setDialogTitle(getString(R.string.systemerror_title));
            alertBottomSheet.setContent(message);
            alertBottomSheet.setButtonTexts(new String[]{activity.getString(R.string.sure)});
            // The only button leaves the screen, because no payment data could be shown.
            alertBottomSheet.setButtonClickListener((view, position) -> {
                FragmentUtils.popBackStack(activity.getSupportFragmentManager(), false);
            });
            alertBottomSheet.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void msgAlert(String message) {
        try {
            AlertBottomSheet alertBottomSheet = new AlertBottomSheet(activity);
            alertBottomSheet.setDialogTitle(getString(R.string.remind_you));
            alertBottomSheet.setContent(message);
            alertBottomSheet.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
            // Like `errorAlert`, the button pops the back stack; this method does not check
            // `isAdded`.
            alertBottomSheet.setButtonClickListener((view, position) -> {
                FragmentUtils.popBackStack(activity.getSupportFragmentManager(), false);
            });
            alertBottomSheet.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 調整螢幕亮度
     */
    private void setScreenBrightness(float screenBrightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // `screenBrightness` takes values from 0 to 1. A negative value hands brightness back to
        // the system setting.
        lp.screenBrightness = screenBrightness;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the user's brightness as soon as the screen is no longer in front.
        setScreenBrightness(-1F);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces full brightness every time the fragment resumes.
        setScreenBrightness(1F);
    }

    private void onTabSelectedFunction(TabLayout.Tab tab) {
        int tabPosition = tab.getPosition();
        if (isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(IS_TST, isTST);
            // Both branches attach the selected tab's fragment into `frameLayoutId`. With two
            // tabs, the bundle also carries a top margin of 16.
            if (isMultipleTab) {
                bundle.putInt("fragmentTopMargin", 16);
                FragmentUtils.addFragment(getParentFragmentManager(), baseTabLayoutItemList.get(tabPosition).fragment, frameLayoutId, bundle,
                    false, false, false);
            } else {
                FragmentUtils.addFragment(getParentFragmentManager(), baseTabLayoutItemList.get(tabPosition).fragment, frameLayoutId, bundle,
                    false, false, false);
            }
        }
        // set bold font style
        ViewGroup mLinearLayout = (ViewGroup) tabLayout.getChildAt(0);
        // The tab view is cast to `LinearLayout`, and its child at index 1 is taken to be the
        // label `TextView`. The selected tab is bold and the other tabs are regular.
        LinearLayout mChildLinearLayout = (LinearLayout) mLinearLayout.getChildAt(tab.getPosition());
        TextView tabTextView = (TextView) mChildLinearLayout.getChildAt(1);
        tabTextView.setTypeface(ResourcesCompat.getFont(activity, R.font.noto_sans_cjk_tc_bold));
    }

    /**
     * Reselecting a tab runs the same attach-and-bold logic as selecting it.
     */
    public TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            NewTabConvenienceStorePayment.this.onTabSelectedFunction(tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // set regular font style
            ViewGroup mLinearLayout = (ViewGroup) tabLayout.getChildAt(0);
            // Uses the same child indexes as `onTabSelectedFunction` to reset the label to the
            // regular font.
            LinearLayout mChildLinearLayout = (LinearLayout) mLinearLayout.getChildAt(tab.getPosition());
            TextView tabTextView = (TextView) mChildLinearLayout.getChildAt(1);
            tabTextView.setTypeface(ResourcesCompat.getFont(activity, R.font.noto_sans_cjk_tc_regular));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            NewTabConvenienceStorePayment.this.onTabSelectedFunction(tab);
        }
    };

    /**
     * 便利商店代碼繳費 - handler
     */
    private class LoadPaymentDataHandler extends Handler {

        public LoadPaymentDataHandler() {}

        /**
         * Built on the worker's looper, so each `call…Api` method runs on that thread.
         */
        public LoadPaymentDataHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Exceptions are logged and swallowed. A failure inside a call therefore ends the
            // chain without dismissing the progress alert.
            try {
                AppLog.logDebug(TAG, "handleMessage msg = " + msg);
                if (msg.what == MSG_NON_UI_LOAD_GET_PARAMETER) {
                    callGetBarCodeParameterApi();
                } else if (msg.what == MSG_NON_UI_QUERY_SERVER_TIME) {
                    callGetServerDataTimeApi();
                } else if (msg.what == MSG_NON_UI_LOAD_BAR_CODE) {
                    callBarCodeDataApi();
                } else if (msg.what == MSG_NON_UI_LOAD_REMINDER) {
                    callReminderDataApi();
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    }

}
