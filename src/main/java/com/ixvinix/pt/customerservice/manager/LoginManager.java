/*
 * Runs the steps that follow a successful authentication and then stores the session. login
 * records the login type and either stops with a "list full" dialog or starts a chain of network
 * checks: msisdn status, then suspend status, then contract status with an optional contract-icon
 * fetch. Each check hands the same LoginInfo to the next, and each network failure in these checks
 * moves on to the next step. completeLogin writes the user rows, preferences and static
 * CustomerParam values, starts the push-token and device-info uploads, and ends by saving VIP
 * status, which is when LoginListener.onSuccess fires. Dialogs that stop the chain report back
 * through onConfirmed or onStatusCode instead.
 */
package com.ixvinix.pt.customerservice.manager;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.CustomerServiceApplication;
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalManager;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.db.manager.UserDataManager;
import com.ixvinix.pt.customerservice.models.LoginInfo;
import com.ixvinix.pt.customerservice.models.SuspendStatus;
import com.ixvinix.pt.customerservice.models.UserData;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.AesCipher;
import com.ixvinix.pt.customerservice.util.DateUtil;
import com.ixvinix.pt.customerservice.util.PhoneFormatter;
import com.ixvinix.pt.customerservice.util.StringResponseCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each progress call casts the stored Activity to CustomActivity, so the Activity passed in must
 * be a CustomActivity or the checks throw ClassCastException. loginType is shared across the
 * asynchronous chain: login sets it and completeLogin reads it again. Entering the chain at
 * checkMsisdnStatus or later without calling login first leaves it null, and completeLogin then
 * throws.
 */
public class LoginManager {

    private final String logTag = this.getClass().getSimpleName();
    /**
     * Written to the thisLoginType preference for every login whose type is not "0", so changing
     * it changes what non-phone logins record.
     */
    public static String defaultLoginType = "auto";  // 0: manual. 1: auto
    /**
     * Declared long so the 30-day timeout in completeLogin is computed in long arithmetic:
     * 86,400,000 × 30 = 2,592,000,000, which is past the int maximum.
     */
    private final long oneDayMillis = 24 * 3600 * 1000;
    private long oneDaySeconds = 24 * 3600;

    private Activity activity;
    private CustomerParam session;
    private PreferenceHelper preferences;
    private LoginListener listener;
    private boolean isPrepay;
    public String loginType;

    public LoginManager(Activity activity, LoginListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.preferences = PreferenceHelper.getInstance(activity);
        this.session = new CustomerParam();
    }

    /**
     * Saves VIP info and then signals success. is_VIP is "Y" only when both flags are true: (true,
     * true) gives "Y", while (false, true) after a parse failure gives "N". This is the last step
     * of completeLogin on both the prepay path and the VIP-request path, so listener.onSuccess
     * fires from here.
     */
    private void updateVipStatus(boolean isUpdate, boolean is_Y, String name, String date, String range, String desc) {
        AppLog.logDebug(logTag, "更新VIP狀態");
        String is_VIP = "N";
        if (is_Y && isUpdate) {
            is_VIP = "Y";
        }
        session.saveVipInfo(activity, is_VIP, date, range, name, desc);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * Single-button dialog used by checkSuspendStatus; pressing its button reports onConfirmed.
     * Nothing is shown once the Activity is finishing, and in that case the listener is not called
     * for this alert.
     */
    private void showAlert(String msg) {
        if (!activity.isFinishing()) {
            ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
            dialog.setContent(msg);
            dialog.setButtonTexts(new String[]{activity.getResources().getString(R.string.sure)});
            dialog.setListener((view, index) -> {
                onAlertButtonClicked(view, index);
            });
            dialog.show();
        }
    }

    /**
     * Returns true only when the saved phone-login list already holds at least
     * CustomerParam.retryLimit rows and none of them decrypts to mobileNbr. If retryLimit were 3
     * and three other numbers were stored, the loop would reach the last index without a match and
     * return true. If any row matches, it returns false at once. A null, empty or short list never
     * enters the loop and returns false.
     */
    private boolean isListFullForNewNumber(String mobileNbr) {
        boolean result = false;
        ArrayList<UserData> datas = UserDataManager.getInstance(activity).queryUsers("", "0");  // loginTye: 0手機登入  1SSO登入

        if (datas != null && datas.size() >= CustomerParam.retryLimit ) {

            for (int i = 0; i < datas.size(); i++) {
                UserData user = datas.get(i);
                String db_phoneNumber = CustomerParam.decrypt(user.phoneNum);
                if (db_phoneNumber.equals(mobileNbr)) {
                    datas.clear();
                    return result;  // not new Number
                } else if (i == datas.size() - 1) {
                    result = true;  // new Number
                }
            }
            datas.clear();
        } else if (datas != null) {
            datas.clear();
        }
        return result;
    }

    private void processLoginResponse(LoginInfo info) {
        // Only an "ACTV" status is copied into the loginstatus preference; any other or empty
        // status leaves the previous value in place.
        if (!TextUtils.isEmpty(info.status) && info.status.equals("ACTV")) {
            preferences.putString("loginstatus", info.status);
        }
        // 手機登入
        if (loginType.equals("0") && isListFullForNewNumber(info.mobileNbr)) {
            showListFullDialog();
        } else {
            checkMsisdnStatus(info);
        }
    }

    /**
     * Used for the device-info query values. Java platforms are required to support UTF-8, so the
     * fallback that returns the raw text is reached only if that encoding lookup fails.
     */
    private String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * CustomerParam.token is static, so the value set here is shared by later URLs built from it,
     * including those in requestVipInfo and updatePushToken.
     */
    private void setToken(String tokenCode) {
        CustomerParam.token = tokenCode;
    }

    private void onAlertButtonClicked(View v, int index) {
        if (listener != null) {
            listener.onConfirmed();
        }
    }

    /**
     * Shown when a new phone number would exceed the saved-list limit. Its only button reports
     * onConfirmed, the same callback showAlert uses.
     */
    private void showListFullDialog() {
        ButtonAlertDialog alertDlg = new ButtonAlertDialog(activity);
        String msg = activity.getResources().getString(R.string.list_full_remind);
        alertDlg.setContent(msg);
        alertDlg.setButtonTexts(new String[]{activity.getResources().getString(R.string.sure)});

        alertDlg.setListener(new ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(View v, int index) {
                if(listener!=null){
                    listener.onConfirmed();
                }
            }
        });
        alertDlg.show();
    }

    /**
     * Blanks subscrid and keep_alive before completeLogin rewrites the session. Because keep_alive
     * becomes empty here, the manual branch of completeLogin then stamps it with today's date.
     */
    private void clearSubscription() {
        if (session == null) {
            session = new CustomerParam();
        }
        preferences.putString("subscrid", "");
        preferences.putString("keep_alive", "");
    }

    /**
     * Fetches VIP details (type CI0007) using the static token, so setToken must already have run,
     * as completeLogin ensures. Every outcome ends in updateVipStatus, which is what lets the
     * login report success.
     */
    private void requestVipInfo() {
        AppLog.logDebug(logTag, "VIP CustomerInfo");

        String API_Url = CustomerParam.csBaseUrl + "?" + "token=" + CustomerParam.token + "&os=" + "android" + "&ver=" + CustomerParam.appVersion + "&type=" + "CI0007";

        ApiClient.getJson(activity, API_Url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {

                String retFlag = "";
                String vipType = null;
                String custName = null;
                String startDate = "";
                String endDate = "";
                String dateRange = null;
                String vipDesc = null;

                boolean status = false;
                boolean fromOnErrorResponse = true;
                try {
                    // The Y/N flag is stored in CustomerParam.vipStatus before anything else is
                    // parsed, so it stays set even if a later field is missing.
                    retFlag = CustomerParam.vipStatus = response.getString("po_return_flag");  // Y or N;

                    if (retFlag.equals("Y")) { // 回傳結果為VIP，判斷是否開啟'不可見模式'按鈕功能
                        String type = response.getString("po_vip_type");
                        String name = response.getString("cust_nme");
                        // Keeps only the first ten characters, so a date-time string that begins
                        // with a "yyyy-MM-dd" date keeps just that date. A shorter value throws
                        // and is handled as a parse failure.
                        startDate = response.getString("po_start_date").substring(0, 10);
                        endDate = response.getString("po_end_date").substring(0, 10);
                        vipDesc = response.optString("vip_desc");

                        status = true;
                        // When the isVIPHide preference is "Y", the VIP flag still counts as true,
                        // but type, name and range stay null, so no details are saved.
                        if (!preferences.getString("isVIPHide").equals("Y")) {
                            vipType = type;
                            custName = name;
                            dateRange = startDate + " ~ " + endDate;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, such as a missing po_vip_type, turns isUpdate false, so the
                    // saved VIP flag is "N" even when retFlag was "Y".
                    fromOnErrorResponse = false;
                } finally {
                    // Placed in finally so that success is signalled whether or not parsing
                    // worked.
                    updateVipStatus(fromOnErrorResponse, status, custName, vipType, dateRange, vipDesc);
                }
            }

            @Override
            public void onError(VolleyError error, String url, String transactionId, String message) {
                // Network errors and failures both save a non-VIP state; the empty catch keeps an
                // exception from updateVipStatus inside the callback.
                try {
                    updateVipStatus(false, false, null, null, null, null);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(CsVolleyError error) {
                try {
                    updateVipStatus(false, false, null, null, null, null);
                } catch (Exception e) {

                }
            }
        }, this.getClass().getSimpleName());
    }

    /**
     * Persists the session through CustomerParam. completeLogin passes "no" for isRemember and
     * either "no" or "prepay" for cust_id.
     */
    private void saveLoginData(String tokenID, String subscrID, String uuID, String isRemember, String cust_id) {
        if (session == null) {
            session = new CustomerParam();
        }
        session.saveLoginInfo(activity, tokenID, subscrID, uuID, isRemember, cust_id);
    }

    /**
     * Asks the server (type CI0084, page RENEW1) whether a renewal campaign exists and stores
     * hascampaign in iscontract_icon. The preference is blanked first, so a failure or a non-"0"
     * ret_code leaves it empty. Uri.Builder encodes each query value, unlike the concatenated URLs
     * elsewhere in this class.
     */
    public void fetchContractIcon(LoginInfo loginInfo) {
        PreferenceHelper.getInstance(activity).putString("iscontract_icon", "");
        Uri.Builder builder = Uri.parse(CustomerParam.csBaseUrl).buildUpon();
        builder.appendQueryParameter("token", loginInfo.token);
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        builder.appendQueryParameter("type", "CI0084");
        builder.appendQueryParameter("page_type", "RENEW1");
        String API_Url = builder.build().toString();
        ApiClient.getJsonLogged(activity, API_Url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                try {
                    JSONObject csObj = response.getJSONObject("cs_app");
                    String retCode = csObj.optString("ret_code");
                    if (retCode.equals("0")) {
                        String hasCampaign = csObj.optString("hascampaign");
                        PreferenceHelper.getInstance(activity).putString("iscontract_icon", hasCampaign);
                    }
                } catch (JSONException e) {
                } finally {
                    // Placed in finally so that a missing cs_app object still completes the login.
                    completeLogin(loginInfo);
                }
            }

            @Override
            public void onError(VolleyError error, String url, String transactionId, String message) {
                // Both failure callbacks complete the login and then reset the preference, so the
                // icon flag is left empty after a failed request.
                completeLogin(loginInfo);
                PreferenceHelper.getInstance(activity).putString("iscontract_icon", "");
            }

            @Override
            public void onFail(CsVolleyError error) {
                completeLogin(loginInfo);
                PreferenceHelper.getInstance(activity).putString("iscontract_icon", "");
            }
        }, this.getClass().getSimpleName());
    }

    /**
     * Queries the suspend status (operation "Q") for the login token. A status of "A" shows the
     * server's error message and stops the chain there. Any other status, and every network error
     * or failure, moves on to checkContractStatus unless the Activity is finishing.
     */
    public void checkSuspendStatus(LoginInfo loginInfo) {
        ((CustomActivity) activity).showProgressAlert(false, null);
        SuspendStatus status = new SuspendStatus();

        ApiClient.getJson(activity, status.buildUrl("Q", loginInfo.token), new ApiCallback() {
            @Override
            public void onError(VolleyError error, String url, String transactionId, String message) {
                ((CustomActivity) activity).dismissProgressAlert();
                if (activity.isFinishing()) {
                    return;
                }
                checkContractStatus(loginInfo);
            }

            @Override
            public void onComplete(JSONObject response) {
                ((CustomActivity) activity).dismissProgressAlert();
                // Progress is dismissed before parsing so it is hidden on every path, including
                // the stop on "A".
                status.parseResponse(response);

                if (status.getSuspendStatus().equals("A")) {
                    showAlert(status.getErrMsgDesc());
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                checkContractStatus(loginInfo);
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) activity).dismissProgressAlert();
                if (activity.isFinishing()) {
                    return;
                }
                checkContractStatus(loginInfo);
            }
        }, this.getClass().getSimpleName());
    }


    /**
     * Reads the F0015 contract setting. A "Y" status leads to fetchContractIcon, which completes
     * the login itself. Every other result, including errors, JSON problems and a non-"0"
     * ret_code, calls completeLogin directly. F0015 is blanked first so a failed call leaves it
     * empty.
     */
    public void checkContractStatus(LoginInfo loginInfo) {
        ((CustomActivity) activity).showProgressAlert(false, null);
        PreferenceHelper.getInstance(activity).putString("F0015", "");
        Uri.Builder builder = Uri.parse(CustomerParam.contractUrl).buildUpon();
        builder.appendQueryParameter("cs_code", "F0015");
        String API_Url = builder.build().toString();


        ApiClient.getJsonLogged(activity, API_Url,new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                try {
                    JSONObject csObj = response.getJSONObject("cs_app");
                    String retCode = csObj.optString("ret_code");
                    if (retCode.equals("0")) {
                        JSONArray array = csObj.getJSONArray("parameter");
                        // An empty parameter array completes the login without touching F0015. A
                        // missing array makes getJSONArray throw, and the catch below completes
                        // the login.
                        if (array == null | array.length() <= 0) {
                            completeLogin(loginInfo);
                            return;
                        }

                        String csStatus = "";
                        // Each element overwrites F0015, so the last element decides. For
                        // [{"cs_status":"N"},{"cs_status":"Y"}] the stored value is "Y" and the
                        // icon is fetched; a missing cs_status gives "" and a plain completion.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject arrayObj = array.getJSONObject(i);
                            csStatus = arrayObj.optString("cs_status");
                            PreferenceHelper.getInstance(activity).putString("F0015", csStatus);
                        }
                        if (csStatus.equals("Y")) {
                            fetchContractIcon(loginInfo);
                        } else {
                            completeLogin(loginInfo);
                        }
                    } else {
                        completeLogin(loginInfo);
                    }
                } catch (JSONException e) {
                    completeLogin(loginInfo);
                }
            }

            @Override
            public void onError(VolleyError error, String url, String transactionId, String message) {
                PreferenceHelper.getInstance(activity).putString("F0015", "");
                completeLogin(loginInfo);
            }

            @Override
            public void onFail(CsVolleyError error) {
                PreferenceHelper.getInstance(activity).putString("F0015", "");
                completeLogin(loginInfo);
            }
        }, this.getClass().getSimpleName());
    }

    /**
     * First network step of the chain (type LG0005). It sets the static CustomerParam.ready flag
     * and then either stops with a blocking dialog or passes on to checkSuspendStatus. Any error,
     * failure, non-"0" ret_code or JSON problem also passes on, unless the Activity is finishing.
     */
    public void checkMsisdnStatus(LoginInfo loginInfo) {
        ((CustomActivity) activity).showProgressAlert(false, null);

        // The phone number is Base64-encoded without line wraps and then URI-encoded, because
        // Base64 output can contain '+', '/' and '=', which are not literal in a query value.
        String API_Url = CustomerParam.loginUrl + "?os=" + "android" + "&ver=" + CustomerParam.appVersion + "&type=" + "LG0005" + "&msisdn=" + Uri.encode(new String(Base64.encode(loginInfo.mobileNbr.getBytes(), Base64.NO_WRAP)));

        ApiClient.getJsonLogged(activity, API_Url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                ((CustomActivity) activity).dismissProgressAlert();
                try {
                    JSONObject csObj = response.getJSONObject("cs_app");
                    String retCode = csObj.getString("ret_code");
                    if (retCode.equals("0")) {
                        String idType = csObj.optString("id_type");
                        // ready becomes true for a "PID" id_type, or otherwise for a "DOMESTIC"
                        // gsmbs_wt; any other combination sets it false. When ret_code is not "0",
                        // ready keeps its earlier value.
                        if (idType != null & idType.equals("PID")) {
                            CustomerParam.ready = true;
                        } else {
                            String gsmbs_wt = csObj.optString("gsmbs_wt");
                            if (gsmbs_wt != null & gsmbs_wt.equals("DOMESTIC")) {
                                CustomerParam.ready = true;
                            } else {
                                CustomerParam.ready = false;
                            }
                        }

                        // getString throws if msisdn_status is absent; the catch below then passes
                        // on to checkSuspendStatus as for any other status.
                        String msisdn_status = csObj.getString("msisdn_status");
                        // Status "1" stops the login with a fixed message, and confirming the
                        // dialog reports status code "1000" rather than onConfirmed. If the
                        // Activity is finishing, nothing is shown and the listener is not told.
                        if (msisdn_status != null & msisdn_status.equals("1")) {
                            if (!activity.isFinishing()) {
                                ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
                                dialog.setDialogTitle("");
                                dialog.setContent("您已申請暫停使用網站及客服APP服務，故無法登入，如有任何問題請洽客服100，謝謝！");
                                dialog.setButtonTexts(new String[]{activity.getResources().getString(R.string.sure)});
                                dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                                    @Override
                                    public void action(View v, int index) {
                                        if(listener!=null){
                                            listener.onStatusCode("1000");
                                        }
                                    }
                                });
                                dialog.show();
                            }
                        } else {
                            if (activity.isFinishing()) {
                                return;
                            }
                            checkSuspendStatus(loginInfo);
                        }
                    } else {
                        if (activity.isFinishing()) {
                            return;
                        }
                        checkSuspendStatus(loginInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (activity.isFinishing()) {
                        return;
                    }
                    checkSuspendStatus(loginInfo);
                }
            }

            @Override
            public void onError(VolleyError error, String url, String transactionId, String message) {
                ((CustomActivity) activity).dismissProgressAlert();
                if (activity.isFinishing()) {
                    return;
                }
                checkSuspendStatus(loginInfo);
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) activity).dismissProgressAlert();
                if (activity.isFinishing()) {
                    return;
                }
                checkSuspendStatus(loginInfo);
            }
        }, this.getClass().getSimpleName());
    }

    /**
     * Gets the FCM registration token and rotates the stored regId values before uploading them.
     * The Firebase call is started from a new thread and its result arrives in a completion
     * listener. An unsuccessful task leaves both preferences untouched and sends nothing.
     */
    public void fetchPushToken() {
        //FCM 獲取
        new Thread(new Runnable() {
            @Override
            public void run() {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        // Get new FCM registration token
                        String pushToken = (String) task.getResult();
                        String regId_new_record = PreferenceHelper.getInstance(activity).getString("regId_new");
                        // The previous regId_new becomes regId_old whenever it differs from the
                        // new token: stored "A" and new "B" give old "A" and new "B". When they
                        // are equal, regId_old keeps its earlier value.
                        if (regId_new_record.equals("no") || !regId_new_record.equals(pushToken)) {
                            PreferenceHelper.getInstance(activity).putString("regId_old", regId_new_record);
                        } // 須判斷是否有舊的regid重複記錄

                        PreferenceHelper.getInstance(activity).putString("regId_new", pushToken); // 須更新regid
                        updatePushToken();
                    }
                });
            }
        }).start();
    }

    /**
     * Entry point of a login. loginType must be set before processLoginResponse, because both it
     * and completeLogin branch on "0" (phone) versus other types.
     */
    public void login(LoginInfo loginInfo, String loginType) {
        this.loginType = loginType;
        processLoginResponse(loginInfo);
    }

    /**
     * Final step of the chain. It records the login type, saves or updates the local user rows,
     * writes session preferences and static values, starts the push-token and device-info uploads,
     * then resolves VIP status. loginInfo.subscrId must be non-null, since its first letter is
     * tested for the prepay case.
     */
    public void completeLogin(LoginInfo loginInfo) {
        if (!TextUtils.isEmpty(loginInfo.subscrId)) {
            clearSubscription();
        }
        // "0" is recorded as manual and any other type as defaultLoginType, so the manual branch
        // below runs only for phone logins unless defaultLoginType is itself "manual".
        if (loginType.equals("0")) {
            preferences.putString("thisLoginType", "manual");
        } else {
            preferences.putString("thisLoginType", defaultLoginType);
        }
        AppLog.logDebug(logTag, "Login type = " + preferences.getString("thisLoginType").equals("manual"));
        String cust_id = "no";
        if (preferences.getString("thisLoginType").equals("manual")) {
            ArrayList<UserData> datas = UserDataManager.getInstance(activity).queryUsers("", "0");  // loginTye: 0手機登入  1SSO登入
            if (datas != null && datas.size() > 0) {

                // Scans the saved phone-login rows. A row whose decrypted number matches is
                // updated in place, keeping its rowId, stored phoneNum and userKind, and the scan
                // stops there. Rows with an empty number are deleted as they are passed. Reaching
                // the last row without a match adds a new row: with rows [X, Y] and login Z, one
                // row is added; with [X, Z], row Z is updated.
                for (int i = 0; i < datas.size(); i++) {
                    UserData user = datas.get(i);
                    String db_phoneNumber = CustomerParam.decrypt(user.phoneNum);
                    if (!TextUtils.isEmpty(db_phoneNumber) && !TextUtils.isEmpty(loginInfo.mobileNbr) && db_phoneNumber.equals(loginInfo.mobileNbr)) {
                        AppLog.logDebug(logTag, "update user DB");
                        UserData saveUser = new UserData();
                        saveUser.rowId = datas.get(i).rowId;
                        saveUser.phoneNum = datas.get(i).phoneNum;
                        saveUser.token = CustomerParam.encrypt(loginInfo.token);
                        saveUser.isIpLogin = "0";
                        saveUser.subId = CustomerParam.encrypt(loginInfo.subscrId);
                        saveUser.uid = CustomerParam.encrypt(loginInfo.uid);
                        saveUser.status = loginInfo.status;
                        saveUser.userKind = datas.get(i).userKind;
                        saveUser.custId = CustomerParam.encrypt(loginInfo.custId);

                        UserDataManager.getInstance(activity).updateUser(saveUser);
                        break;
                    } else {
                        if (TextUtils.isEmpty(db_phoneNumber)) {
                            UserDataManager.getInstance(activity).deleteUsers(datas.get(i).rowId + "");
                        }
                        // The new row carries no userKind, unlike an updated row, and it is not
                        // added when the login has no mobile number.
                        if (i == datas.size() - 1 && !TextUtils.isEmpty(loginInfo.mobileNbr)) { //No match
                            UserData newUser = new UserData();
                            newUser.phoneNum = CustomerParam.encrypt(loginInfo.mobileNbr);
                            newUser.token = CustomerParam.encrypt(loginInfo.token);
                            newUser.isIpLogin = "0";
                            newUser.subId = CustomerParam.encrypt(loginInfo.subscrId);
                            newUser.uid = CustomerParam.encrypt(loginInfo.uid);
                            newUser.status = loginInfo.status;
                            newUser.custId = CustomerParam.encrypt(loginInfo.custId);
                            UserDataManager.getInstance(activity).addUser(newUser);
                        }
                    }
                }
                datas.clear();
            } else {
                // Add To DB
                UserData user = new UserData();
                // With no saved phone rows, the login is stored as a fresh row with isIpLogin "0".
                user.phoneNum = CustomerParam.encrypt(loginInfo.mobileNbr);
                user.token = CustomerParam.encrypt(loginInfo.token);
                user.isIpLogin = "0";
                user.subId = CustomerParam.encrypt(loginInfo.subscrId);
                user.uid = CustomerParam.encrypt(loginInfo.uid);
                user.status = loginInfo.status;
                user.custId = CustomerParam.encrypt(loginInfo.custId);
                UserDataManager.getInstance(activity).addUser(user);
            }
            // A successful phone login resets errorTimes. The number is stored twice, once
            // encrypted with CustomerParam.encrypt and once formatted and then encrypted with
            // AesCipher.
            preferences.putInt("errorTimes", 0);
            preferences.putString("phone_no", CustomerParam.encrypt(loginInfo.mobileNbr));
            preferences.putString("phone_number", AesCipher.encrypt(PhoneFormatter.formatPhoneNumber(loginInfo.mobileNbr)));

            String keep_alive = preferences.getString("keep_alive");
            // keep_alive is set to today's date in yyyy/MM/dd only when it is empty or "no", so an
            // existing stamp survives repeat logins unless clearSubscription blanked it at the
            // start of this method.
            if (keep_alive.equals("") || keep_alive.equals("no")) {
                Calendar curr = Calendar.getInstance();
                DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                AppLog.logDebug(logTag, "keep_alive = " + df.format(curr.getTime()));
                preferences.putString("keep_alive", df.format(curr.getTime()));
            }

        } else {
            //SSO Login
            preferences.putString("sso_phone_no", CustomerParam.encrypt(loginInfo.mobileNbr));
            // For non-manual logins the number goes to sso_phone_no, while phone_number is written
            // the same way as in the manual branch.
            preferences.putString("phone_number", AesCipher.encrypt(PhoneFormatter.formatPhoneNumber(loginInfo.mobileNbr)));
            ArrayList<UserData> datas = UserDataManager.getInstance(activity).queryUsers("", "1");  // loginTye: 0手機登入  1SSO登入
            if (datas != null && datas.size() > 0) {
                // Each existing SSO row (type "1") is deleted and replaced by one row for the
                // current login that keeps that row's userKind. N old rows therefore become N new
                // rows with identical login data; with none, a single row is added without
                // userKind.
                for (int i = 0; i < datas.size(); i++) {
                    String password = datas.get(i).userKind;
                    UserDataManager.getInstance(activity).deleteUsers(datas.get(i).rowId + "");
                    // Add To DB
                    UserData user = new UserData();
                    user.phoneNum = CustomerParam.encrypt(loginInfo.mobileNbr);
                    user.token = CustomerParam.encrypt(loginInfo.token);
                    user.isIpLogin = "1";
                    user.subId = CustomerParam.encrypt(loginInfo.subscrId);
                    user.uid = CustomerParam.encrypt(loginInfo.uid);
                    user.status = loginInfo.status;
                    user.userKind = password;
                    user.custId = CustomerParam.encrypt(loginInfo.custId);
                    UserDataManager.getInstance(activity).addUser(user);
                }
                datas.clear();
            } else {
                // Add To DB
                UserData user = new UserData();
                user.phoneNum = CustomerParam.encrypt(loginInfo.mobileNbr);
                user.token = CustomerParam.encrypt(loginInfo.token);
                user.isIpLogin = "1";
                user.subId = CustomerParam.encrypt(loginInfo.subscrId);
                user.uid = CustomerParam.encrypt(loginInfo.uid);
                user.status = loginInfo.status;
                user.custId = CustomerParam.encrypt(loginInfo.custId);
                UserDataManager.getInstance(activity).addUser(user);
            }
        }

        // A subscription ID that begins with "I" or "i" marks a prepay account: cust_id becomes
        // "prepay" and the VIP request is skipped. isPrepay is only ever set to true in this
        // class, so it stays true for later calls on the same instance.
        if (loginInfo.subscrId.startsWith("I") || loginInfo.subscrId.startsWith("i")) {
            isPrepay = true;
            cust_id = "prepay";
        }
        saveLoginData(loginInfo.token, loginInfo.subscrId, loginInfo.uid, "no", cust_id);

        fetchPushToken();
        // Session expiry is set 30 days from now, that is now plus 2,592,000,000 ms, formatted as
        // local "yyyy-MM-dd HH:mm:ss". The time zone's raw offset is saved with it.
        String timeOut = DateUtil.formatDate((System.currentTimeMillis() + oneDayMillis * 30), "yyyy-MM-dd HH:mm:ss");
        preferences.putString("loginTimeout", timeOut);
        preferences.putInt("loginRawOffset", Calendar.getInstance().getTimeZone().getRawOffset());

        // Sets the static token that the device-info thread and requestVipInfo read to build their
        // URLs, so it must come before both.
        setToken(loginInfo.token);

        // Reports the device's Android version, model, brand and app version on a background
        // thread. The response is ignored, and any exception, such as a failed package lookup, is
        // only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String releaseVersion = Build.VERSION.RELEASE; //裝置的android版本
                    String model = Build.MODEL;
                    String brand = Build.BRAND;
                    PackageInfo pInfo = null;
                    pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    String version = pInfo.versionName;
                    String deviceInfoUrl = "";
                    // In the stage environment the request carries the literal token "DEV" plus
                    // the subscription ID; otherwise it carries the real static token.
                    if (CustomerParam.STAGE_ENV.equals(CustomerParam.environment)) {
                        deviceInfoUrl = CustomerParam.deviceInfoUrl + "?device_ver=" + urlEncode(releaseVersion)
                                + "&device_type=" + urlEncode(model) + "&device_brand=" + urlEncode(brand)
                                + "&ver=" + version + "&os=" + "android" + "&token=" + "DEV" + "&subid=" + CustomerParam.getSubscrId();
                    } else {
                        deviceInfoUrl = CustomerParam.deviceInfoUrl + "?device_ver=" + urlEncode(releaseVersion)
                                + "&device_type=" + urlEncode(model) + "&device_brand=" + urlEncode(brand) +
                                "&ver=" + version + "&os=" + "android" + "&token=" + CustomerParam.token;
                    }

                    ApiClient.getString2(activity, deviceInfoUrl, new StringResponseCallback() {
                        @Override
                        public void onComplete(String response) {
                        }

                        @Override
                        public void onError(VolleyError error) {
                        }

                        @Override
                        public void onFail(CsVolleyError error) {
                        }
                    }, getClass().getSimpleName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // Both branches end in updateVipStatus and so in onSuccess: prepay accounts save a non-VIP
        // state directly, while the others wait for the VIP request.
        if (isPrepay) {
            updateVipStatus(false, false, null, null, null, null);
        } else {
            requestVipInfo();
        }

    }

    /**
     * 刪除登入token
     */
    public void logout() {
        // Clears the session in memory and in storage: the fast renewal URL, VIP status, the
        // point-platform token, and the token, subscription and uid preferences along with their
        // static copies. loginTimeout becomes "no" rather than empty.
        FastRenewalManager.getInstance().fastRenewalUrl="";
        AppLog.logDebug(logTag, "thisLoginType = " + preferences.getString("thisLoginType"));
        CustomerParam.vipStatus = "";    //登出清空VIP

        preferences.putString("POINT_PLATFORM_TOKEN","");
        preferences.putString("loginTimeout", "no");
        PreferenceHelper.getInstance(activity).putString("tokenid", "");
        PreferenceHelper.getInstance(activity).putString("subscrid", "");
        PreferenceHelper.getInstance(activity).putString("uid", "");

        CustomerParam.token="";
        CustomerParam.setSubscrId("");
        CustomerParam.setUid("");

        // VIP info is reset to "N" with all details null, the same non-VIP state saved for prepay
        // logins.
        session.saveVipInfo(activity, "N", null, null, null, null);

        CustomerServiceApplication.requireInstance().cancelRequests(null);   // 登出取消當前request
    }

    /**
     * Uploads the current and previous FCM tokens (type CM0001) only when a login token exists and
     * regId_new is non-empty. fetchPushToken calls it after each successful token fetch, and the
     * request is sent with no callback.
     */
    public void updatePushToken() {
        if(!CustomerParam.hasToken()){
            return;
        }
        String newToken = PreferenceHelper.getInstance(activity).getString("regId_new");
        String oldToken = PreferenceHelper.getInstance(activity).getString("regId_old");
        if (TextUtils.isEmpty(newToken)) {
            return;
        }
        String API_Url = String.format("%s?token=%s&os=android&ver=%s&type=CM0001&new_token=%s&old_token=%s", CustomerParam.pushTokenUrl, CustomerParam.token, CustomerParam.appVersion, newToken, oldToken);
        AppLog.logDebug(logTag, "update push token");
        ApiClient.getJsonAndClearSession(activity, API_Url, null, this.getClass().getName());
    }

    /**
     * Callbacks to the caller: onSuccess after VIP status is saved, onConfirmed when a stopping
     * alert's button is pressed, and onStatusCode("1000") when msisdn_status is "1".
     */
    public interface LoginListener {
        void onStatusCode(String code);

        void onConfirmed();

        void onSuccess();
    }

}
