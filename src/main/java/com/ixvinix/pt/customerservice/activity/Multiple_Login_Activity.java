/*
 * Lists the saved login accounts and lets the user log in with one, add another number, or switch
 * to a delete mode that removes accounts. onCreate loads rows from UserDataManager into accounts
 * as string maps, binds them to a MultiTypeListAdapter and sets which buttons show. The deleteMode
 * flag is read by the row click handler, the adapter's action button and the back handling.
 * Logging in, adding a number, or deleting the last account with isiplogin '0' finishes this
 * screen and opens OneIDLoginActivity, passing on this screen's intent extras.
 */
package com.ixvinix.pt.customerservice.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.db.manager.UserDataManager;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.models.MyListView;
import com.ixvinix.pt.customerservice.models.UserData;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Multiple_Login_Activity extends CustomActivity {
    private final String TAG = this.getClass().getSimpleName();

    private Button deleteNumButton;
    private Button loginOtherButton;
    private MultiTypeListAdapter adapter;
    private MyListView numberList;
    private TextView maxNumberText;
    private TextView selectTitleText;
    private TextView titleView;
    private RelativeLayout loginLayout;
    private LinearLayout titleLayout;
    private RelativeLayout otherView;

    /**
     * Holds HashMap<String, String> rows with keys rowid, phoneNum, token and isiplogin; the
     * adapter is given this same list and loadAccounts refills it in place.
     */
    private List accounts = new ArrayList();
    /**
     * When true, row taps are ignored and a row's action button asks to delete that account
     * instead of logging in.
     */
    private boolean deleteMode;
    private int statusBarHeight;
    /**
     * Saved under the thisLoginType preference each time login runs.
     */
    private final String loginType = "manual";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        super.onCreate(savedInstanceState);
        // The toolbar from CustomActivity is hidden; this layout has its own title row in
        // titleLayout.
        toolbar.setVisibility(View.GONE);

        setContentView(R.layout.multiple_login);

        titleView = findViewById(R.id.title);
        selectTitleText = findViewById(R.id.select_loginnum_title);
        loginOtherButton = findViewById(R.id.login_other_num_bt);
        deleteNumButton = (Button) findViewById(R.id.delete_num_bt);
        otherView = findViewById(R.id.other_View);
        numberList = findViewById(R.id.listV);
        maxNumberText = findViewById(R.id.max_number_count);
        titleLayout = findViewById(R.id.title_Linear);

        View lineView = findViewById(R.id.lineView);

        titleLayout.setBackgroundColor(ContextCompat.getColor(Multiple_Login_Activity.this, R.color.white));
        lineView.setVisibility(View.VISIBLE);

        // From Android P on, the login layout is pushed down by the status bar height and the
        // title row is fixed to the action bar height. The title text is inset by 16dp; at density
        // 2.0 that is 32 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            statusBarHeight = DisplayUtils.getStatusBarHeight(mActivity);
            loginLayout = findViewById(R.id.app_login);
            loginLayout.setPadding(0, statusBarHeight, 0, 0);

            int actionBarHeight = DisplayUtils.getActionBarHeight(this);
            RelativeLayout.LayoutParams lpHeader = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, actionBarHeight);
            titleLayout.setLayoutParams(lpHeader);

            float density = cpm.getDisplayMetrics(this).density;
            titleView.setPadding((int) (16 * density), 0, 0, 0);
        }

        // Tapping the title behaves like the back key.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        // Order matters: the adapter is given accounts, so it must be filled first, and
        // updateButtonVisibility reads accounts.size().
        loadAccounts();
        setupListView();
        updateButtonVisibility();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the default finish is replaced by handleBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ---- private methods ----

    private void handleBack() {
        // In delete mode, back only leaves that mode and restores the title and buttons. Otherwise
        // it finishes and starts MainActivity as a new task, clearing any existing one.
        if (deleteMode) {
            selectTitleText.setText(getResources().getString(R.string.select_loginnum_title));
            deleteMode = false;
            adapter.setDeleteMode(false);
            adapter.notifyDataSetChanged();
            updateButtonVisibility();
        } else {
            finish();
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    private void updateButtonVisibility() {
        // Below CustomerParam.retryLimit the add-number button and otherView show; at or above it
        // they hide and maxNumberText shows. If the limit were 5, four accounts would still offer
        // adding a number but five would not. The delete button shows either way.
        if (accounts.size() < CustomerParam.retryLimit) {
            deleteNumButton.setVisibility(View.VISIBLE);
            loginOtherButton.setVisibility(View.VISIBLE);
            otherView.setVisibility(View.VISIBLE);
            maxNumberText.setVisibility(View.GONE);
        } else {
            deleteNumButton.setVisibility(View.VISIBLE);
            maxNumberText.setVisibility(View.VISIBLE);
            loginOtherButton.setVisibility(View.GONE);
            otherView.setVisibility(View.GONE);
        }
    }

    private void loadAccounts() {
        // A null or empty result leaves accounts empty; accounts is cleared first, so rows are
        // never doubled on reload.
        ArrayList<UserData> queryResult = UserDataManager.getInstance(this).queryUsers("", "0");
        accounts.clear();
        if (queryResult != null && queryResult.size() > 0) {
            for (int i = 0; i < queryResult.size(); i++) {
                HashMap<String, String> account = new HashMap<>();
                // rowId becomes a string through concatenation because deleteUsers takes it back
                // as a String.
                account.put("rowid", "" + queryResult.get(i).rowId);
                account.put("phoneNum", queryResult.get(i).phoneNum);
                account.put("token", queryResult.get(i).token);
                account.put("isiplogin", queryResult.get(i).isIpLogin);
                accounts.add(account);
            }
        }
    }

    private void setupListView() {
        numberList.setDividerHeight(0);
        adapter = new MultiTypeListAdapter(this, accounts, 44);
        adapter.setActionClickListener(actionClickListener);
        adapter.setDeleteMode(deleteMode);
        adapter.setAdapterView(numberList);
        numberList.setAdapter(adapter);

        // Row taps log in only outside delete mode; in delete mode rows act only through
        // actionClickListener.
        numberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                if (!deleteMode) {
                    login(position);
                }
            }
        });

        loginOtherButton.setOnClickListener(otherNumberClickListener);
        deleteNumButton.setOnClickListener(deleteSettingClickListener);
    }

    private void login(int position) {
        // The login type and the chosen number are written to preferences before this screen
        // finishes, so the next screen can read them.
        PreferenceHelper.getInstance(this).putString("thisLoginType", loginType);
        // position must be a valid index into accounts; phoneNum is stored as held in the map,
        // without the decrypt used for the delete prompt.
        String phoneNo = (String) ((Map) accounts.get(position)).get("phoneNum");
        PreferenceHelper.getInstance(this).putString("phone_no", phoneNo);

        finish();

        Intent intent = new Intent(mActivity, OneIDLoginActivity.class);
        // Extras from this screen's intent are copied first, so the two flags set below override
        // any same-named keys.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.putExtra("needAutologin", true);
        intent.putExtra("Multiple_login", true);
        startActivity(intent);
    }

    // ---- click listeners ----

    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            int position = (Integer) view.getTag();
            if (deleteMode) {
                ButtonAlertDialog buttonAlertDialog = new ButtonAlertDialog(Multiple_Login_Activity.this);
                // The prompt shows the decrypted phone number after the delete_num_alert text.
                buttonAlertDialog.setContent(getResources().getString(R.string.delete_num_alert) + CustomerParam.decrypt((String) ((Map) accounts.get(position)).get("phoneNum")));
                String[] buttonTexts = new String[]{
                        getResources().getString(R.string.sure),
                        getResources().getString(R.string.cancel)
                };
                buttonAlertDialog.setButtonTexts(buttonTexts);
                buttonAlertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                    @Override
                    public void action(View view, int clickID) {
                        // clickID 0 is the first button, "sure"; any other choice leaves the
                        // account in place.
                        if (clickID == 0) {
                            int deleteResult = UserDataManager.getInstance(Multiple_Login_Activity.this).deleteUsers((String) ((Map) accounts.get(position)).get("rowid"));
                            // Only a result of exactly 1 goes on to count the remaining accounts;
                            // any other result just reloads the list below.
                            if (deleteResult == 1) {
                                long userdataCount = UserDataManager.getInstance(mActivity).countUsers("isiplogin='0'");
                                // When no account with isiplogin '0' remains, the saved phone
                                // number and password are cleared. This screen then finishes and
                                // the login screen opens for a result with REQUEST_CODE_LOGIN.
                                if (userdataCount == 0L) {
                                    PreferenceHelper.getInstance(mActivity).putString("phone_no", "");
                                    PreferenceHelper.getInstance(mActivity).putString("password", "");
                                    finish();
                                    Intent intent = new Intent(mActivity, OneIDLoginActivity.class);
                                    if (getIntent().getExtras() != null) {
                                        intent.putExtras(getIntent().getExtras());
                                    }
                                    intent.putExtra("iswifi", true);
                                    intent.putExtra("isclick", "isclick");
                                    PreferenceHelper.getInstance(mActivity).putString("loginMethod", "");
                                    mActivity.startActivityForResult(intent, REQUEST_CODE_LOGIN);
                                } else {
                                    // Leaves delete mode with a fresh list. updateButtonVisibility
                                    // runs last, so if the count is still at the limit it hides
                                    // the add button and otherView again after they were shown
                                    // here.
                                    selectTitleText.setText(getResources().getString(R.string.select_loginnum_title));
                                    otherView.setVisibility(View.VISIBLE);
                                    loginOtherButton.setVisibility(View.VISIBLE);
                                    deleteNumButton.setVisibility(View.VISIBLE);
                                    loadAccounts();
                                    // Hands the adapter the same list instance that loadAccounts
                                    // just refilled.
                                    adapter.setDataList(accounts);
                                    deleteMode = false;
                                    adapter.setDeleteMode(deleteMode);
                                    adapter.notifyDataSetChanged();
                                    updateButtonVisibility();
                                }
                            } else {
                                // A delete that did not return 1 still refreshes from the
                                // database, so the list reflects whatever rows remain.
                                selectTitleText.setText(getResources().getString(R.string.select_loginnum_title));
                                otherView.setVisibility(View.VISIBLE);
                                loginOtherButton.setVisibility(View.VISIBLE);
                                deleteNumButton.setVisibility(View.VISIBLE);
                                loadAccounts();
                                adapter.setDataList(accounts);
                                deleteMode = false;
                                adapter.setDeleteMode(deleteMode);
                                adapter.notifyDataSetChanged();
                                updateButtonVisibility();
                            }
                        }
                    }
                });
                buttonAlertDialog.show();
            } else {
                login(position);
            }
        }
    };

    /**
     * Logs the analytics event and the click track, then finishes and opens the login screen with
     * the iswifi, Multiple_login and isclick extras. The loginMethod preference is cleared first.
     */
    private View.OnClickListener otherNumberClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            AnalyticsLogger.logFirebaseEvent(Multiple_Login_Activity.this, "\u767b\u5165", "\u767b\u5165\u5176\u4ed6\u9580\u865f", "UIUX_\u767b\u5165_\u767b\u5165\u5176\u4ed6\u9580\u865f");
            cpm.trackClick(Multiple_Login_Activity.this, "url", "http://tracking.example/UIUXMultiOtherLoginBut");
            finish();
            Intent intent = new Intent(mActivity, OneIDLoginActivity.class);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            intent.putExtra("iswifi", true);
            intent.putExtra("Multiple_login", true);
            intent.putExtra("isclick", "isclick");
            PreferenceHelper.getInstance(mActivity).putString("loginMethod", "");
            mActivity.startActivity(intent);
        }
    };

    /**
     * Enters delete mode: changes the title, hides every button and the limit text, and redraws
     * the rows so they show their delete action; back or a completed delete leaves this mode.
     */
    private View.OnClickListener deleteSettingClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            AnalyticsLogger.logFirebaseEvent(Multiple_Login_Activity.this, "\u767b\u5165", "\u522a\u9664\u9580\u865f\u8a2d\u5b9a", "UIUX_\u767b\u5165_\u522a\u9664\u9580\u865f\u8a2d\u5b9a");
            cpm.trackClick(Multiple_Login_Activity.this, "url", "http://tracking.example/UIUXMultiMSISDNDel");
            selectTitleText.setText(getResources().getString(R.string.delete_loginnum_title));
            loginOtherButton.setVisibility(View.GONE);
            deleteNumButton.setVisibility(View.GONE);
            otherView.setVisibility(View.GONE);
            maxNumberText.setVisibility(View.GONE);
            deleteMode = true;
            adapter.setDeleteMode(deleteMode);
            adapter.notifyDataSetChanged();
        }
    };
}
