/*
 * Shows a subscriber's current bill and mobile data usage, and leads to the plan, purchase and
 * data-package screens. onCreate builds the views, then runs callApi once on a Timer thread.
 * callApi queries server time, an LTE speed package, the subscriber's network type, billing data
 * and product data, and packs every result into one Bundle. mHandler carries that Bundle to the UI
 * thread, where updateUI fills the lists, the 4G usage widget and the description texts, and
 * stores mUserType, mMainSeqNumber and other state that onClick reads later. The best-package
 * button uses the same background-then-handler path through runGetStrPrimaryDesc and
 * changeToBestPackage.
 */
package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.ChTextView;
import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.purchasequantity.BuyExtraNetworkQuantityActivity;
import com.ixvinix.pt.widget.PercentWidget;
import com.ixvinix.pt.widget.PercentWidgetConfig;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the two tab toggles and the action buttons, and
 * onClick branches on the view id. The private methods that fetch data run on Timer threads and
 * only build Bundles; every view change happens in methods reached through mHandler or onClick.
 */
public class BillingAndNetworkUsage extends CommonActivity implements View.OnClickListener {

  /**
   * Bundle keys shared by the writers (callApi, runGetStrPrimaryDesc) and the readers (updateUI,
   * changeToBestPackage), so both sides must use these same constants. This key is set only when
   * the LTE package request throws, and it keeps the speed-slow-down note hidden.
   */
  private static final String KEY_IS_NOT_SLOW_DOWN_SPEED_API_ERROR = "is_not_low_down_speed_api_error";
  /**
   * Set to true only when the LTE package reply has ret_code "0" and status "N". It is false in
   * every other successful case.
   */
  private static final String KEY_IS_NOT_LOW_DOWN_SPEED = "is_not_low_down_speed";
  private static final String KEY_NOT_LOW_DOWN_END_DATE = "not_low_down_speed_endDate";

  /**
   * Charge description from the change-info reply. When it is missing or empty,
   * changeToBestPackage shows errorAlert instead of navigating.
   */
  private static final String KEY_BEST_PACKAGE_PRIMARY_DESC = "primary_desc";
  /**
   * Key for the main_seq_no taken from the product reply. The same string is used as the extra key
   * when starting NetworkTransExpired.
   */
  private static final String KEY_MAIN_SEQ_NUMBER = "main_seq_no";
  /**
   * Set to true for package code "00" and false for "01". For any other code it is absent, so
   * updateUI's getBoolean reads false.
   */
  private static final String KEY_HAS_APPLY_DATA_TRANSMIT = "has_data_transmit_fee";
  private static final String KEY_NO_NETWORK_DESC02 = "no_network_desc02";
  private static final String KEY_NO_NETWORK_DESC01 = "no_network_desc01";

  /**
   * HTML text built from the current package entries. updateUI renders it with Html.fromHtml
   * because it contains font color tags.
   */
  private static final String KEY_TRAFFIC_PAYMENT_DESC = "traffic_pay_desc";

  private static final String KEY_PERIOD = "period";
  private static final String KEY_COMMUNICATE_LIST = "comm_list";
  private static final String KEY_TRAFFIC_LIST = "traffic_list";

  private static final String KEY_TRAFFIC_TOTAL = "traffic_total";
  private static final String KEY_TRAFFIC_TOTAL_DESC = "traffic_total_desc";
  private static final String KEY_COMMUNICATE_TOTAL = "comm_total";
  private static final String KEY_COMMUNICATE_TOTAL_DESC = "comm_total_desc";

  /**
   * Put as true only when the last po_rec_cur entry of the product reply has a non-empty
   * product_cde and a non-empty main_seq_no.
   */
  private static final String KEY_HAS_EXTRA_NETWORK = "no_extra_network";

  private static final String KEY_PUBLIC_AFFAIR_DESC = "public_affair";

  private static final String KEY_SHARE_VOLUMN = "share_volumn";
  private static final String KEY_SPECIAL_PROMOTE_DESC = "special_promote_desc";

  /**
   * Whenever this is true, updateUI shows errorAlert and skips all rendering. changeToBestPackage
   * also checks it.
   */
  private static final String KEY_IS_ERROR = "is_error";

  /**
   * Holds one of the USER_TYPE_ values. When the key is absent, updateUI's getInt returns 0, which
   * is USER_TYPE_3G.
   */
  private static final String KEY_USER_NETWORK_TYPE = "user_network_type";

  /**
   * Message codes for mHandler. MSG_SHOW_UI carries callApi's Bundle to updateUI, and
   * MSG_CHECK_MOST_SUITABLE_PACKAGE carries runGetStrPrimaryDesc's Bundle to changeToBestPackage.
   */
  private static final int MSG_SHOW_UI = 0;
  private static final int MSG_CHECK_MOST_SUITABLE_PACKAGE = 1;

  /**
   * USER_TYPE_3G is 0, so it is both the field default and the value returned for a missing
   * network-type key.
   */
  private static final int USER_TYPE_3G = 0;
  private static final int USER_TYPE_2G = 1;
  private static final int USER_TYPE_4G = 2;

  private LayoutInflater mInflater;

  private View mCommunicationFeeContainer;
  private View mTrafficeContainer;

  private View mLteVisualContainer;

  private PercentWidget mPercentWidget;

  /**
   * Normal colors of the 4G percent widget. The warning pair is passed to PercentWidgetConfig as
   * the triggered colors in playCircleWidget.
   */
  private int mPercentWidgetBackgroundColor = Color.parseColor("#D9F2FC");
  private int mPercentWidgetForegroundColor = Color.parseColor("#00a0e9");
  private int mPercentWidgetWarningForegroundColor = Color.parseColor("#FF0000");
  private int mPercentWidgetWarningBackgroundColor = Color.parseColor("#FFDD00");

  private View mTransmissionDesc;
  private View mCommunicationDesc;

  private View mTrafficNoData;
  private View mCommunicationFeeNoData;

  private ViewGroup m3GTrafficItemList;
  private ViewGroup mCommunicationItemList;

  /**
   * Copied from KEY_HAS_EXTRA_NETWORK in updateUI, and false when that key is absent.
   */
  private boolean mIsMicroScaleNetworkUser;
  /**
   * Set by updateUI from whether the traffic list had any rows.
   */
  private boolean mHasDataTransmitRecord;

  /**
   * Loading dialog. In the stage flow it stays null until a dialog button is pressed, which is why
   * every dismiss and show first checks for null.
   */
  private ProgressDialog mProgressDialog;

  private boolean mHasApplyDataTransmition;

  private View mScroller;

  private ImageView mButtonBuyExtraNetworkQuantity;
  private ImageView mButtonCheckMicroscale;
  private ImageView mButtonCheckSuitableCase;

  /**
   * Server time in epoch milliseconds. It is written on the callApi thread and read later on the
   * UI thread by isShowServerAlert, and it stays 0 if the time request fails.
   */
  private long mCurrentServerTime;

  /**
   * Subid typed into the stage dialog. When it is non-empty, every request in callApi carries it
   * with token=DEV instead of the real token.
   */
  private String mStageTestSubId;

  /**
   * Stays USER_TYPE_3G until updateUI runs, so button taps made before loading finishes take the
   * 3G branches in onClick.
   */
  private int mUserType = USER_TYPE_3G;

  /**
   * Passed to NetworkTransExpired. It is null when the product reply gave no usable entry.
   */
  private String mMainSeqNumber;

  /**
   * Set in onDestroy so that handleMessage drops results that arrive after the activity is gone.
   */
  private boolean mIsDestroyed;
  /**
   * The handler is created while the activity is being constructed, so it is bound to the UI
   * thread's looper. Results posted from Timer threads are therefore handled where views may be
   * touched.
   */
  private Handler mHandler = new Handler(){

    public void handleMessage(android.os.Message msg) {
      if (mIsDestroyed) {
        return;
      }
      // The dismiss sits in finally so the loading dialog does not stay up when updateUI throws.
      if (msg.what == MSG_SHOW_UI) {
        try {
          Bundle data = msg.getData();
          updateUI(data);
        } finally {
          if (mProgressDialog != null) {
            try {
              mProgressDialog.dismiss();
            } catch (Exception exception) {
              exception.printStackTrace();
            }
          }
        }
      } else if (msg.what == MSG_CHECK_MOST_SUITABLE_PACKAGE) {
        try {
          Bundle data = msg.getData();
          changeToBestPackage(data);
        } finally {
          if (mProgressDialog != null) {
            try {
              mProgressDialog.dismiss();
            } catch (Exception exception) {
              exception.printStackTrace();
            }
          }
        }
      }
    };
  };

  /**
   * Fraction of the 4G quota still left, clamped to 0..1 by updateUI. It is replayed on the
   * percent widget each time the traffic tab is selected.
   */
  private float mTransmissionUsagePercent;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Views are looked up once here. updateUI and onClick use the cached fields and assume the
    // layout contains these ids.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_billing_and_network_usage);
    setReturnClass(MyBillIndex.class);

    mInflater = LayoutInflater.from(this);

    mCommunicationFeeContainer = findViewById(R.id.communication_fee_container);
    mTrafficeContainer = findViewById(R.id.traffic_container);

    View toggleCommunicationFeeContainer =
        findViewById(R.id.btn_toggle_communication_fee_container);
    View toggleTrafficeContainer = findViewById(R.id.btn_toggle_traffic_container);

    mButtonBuyExtraNetworkQuantity = (ImageView) findViewById(R.id.btn_buy_network_quantity);
    mButtonCheckMicroscale = (ImageView) findViewById(R.id.btn_change_to_micorscale_data_usage);
    mButtonCheckSuitableCase = (ImageView) findViewById(R.id.btn_check_suitable_case);

    mCommunicationItemList = (ViewGroup) findViewById(R.id.communication_item_list);
    m3GTrafficItemList = (ViewGroup) findViewById(R.id.traffic_item_list);

    mTransmissionDesc = findViewById(R.id.notify_transmission);
    mCommunicationDesc = findViewById(R.id.notify_communication);
    mTrafficNoData = findViewById(R.id.traffic_no_data);
    mCommunicationFeeNoData = findViewById(R.id.communication_fee_no_data);

    mScroller = findViewById(R.id.scroller);

    // The main-page button is shown only when the layout has it.
    View mainPageButton = (findViewById(R.id.imageButton2));
    if (mainPageButton != null) {
      mainPageButton.setVisibility(View.VISIBLE);
    }

    mLteVisualContainer = findViewById(R.id.lte_usage_visual_container);
    mPercentWidget = (PercentWidget) findViewById(R.id.percent_widget);
    // Sets the widget's resting colors before any data arrives. playCircleWidget later passes the
    // same values again in its config.
    mPercentWidget.setBackgroundColor(mPercentWidgetBackgroundColor);
    mPercentWidget.setForegroundColor(mPercentWidgetForegroundColor);

    toggleCommunicationFeeContainer.setOnClickListener(this);
    toggleTrafficeContainer.setOnClickListener(this);

    mButtonBuyExtraNetworkQuantity.setOnClickListener(this);
    mButtonCheckSuitableCase.setOnClickListener(this);
    mButtonCheckMicroscale.setOnClickListener(this);

    View v = findViewById(R.id.btn_buy_4g_quantity);
    // The 4G purchase button shares onClick with the others and is matched there by its id.
    v.setOnClickListener(this);

    // Outside the "stage" lifecycle, loading starts at once. In stage, it waits until the subid
    // dialog is answered.
    if (!"stage".equals(CustomerParam.applifecycle)) {

      mProgressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
      // Cancelling the loading dialog leaves the screen through backButton, instead of leaving a
      // half-filled page on display.
      mProgressDialog.setCancelable(true);
      mProgressDialog.setCanceledOnTouchOutside(false);
      mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
          backButton();
        }
      });

      // callApi makes blocking network calls, so it runs on the Timer's own thread. Calling cancel
      // inside run ends that thread after this single run.
      final Timer timer = new Timer();
      timer.schedule(new TimerTask() {

        @Override
        public void run() {
          callApi();
          timer.cancel();
        }
      }, 0);
    } else {

      // Stage-only prompt for a subid. It is not cancelable, so the user has to pick one of the
      // two buttons.
      final AlertDialog.Builder alert = new AlertDialog.Builder(this);
      final EditText input = new EditText(this);
      input.setInputType(InputType.TYPE_CLASS_PHONE);
      LinearLayout ll = new LinearLayout(this);
      ll.setOrientation(LinearLayout.VERTICAL);
      ll.addView(input);

      alert.setView(ll);
      alert.setCancelable(false);
      alert.setMessage("請輸入subid:");

      // This button starts loading without reading the input. mStageTestSubId stays null, so
      // callApi uses the normal token URLs.
      alert.setPositiveButton("拒絕", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {

          mProgressDialog = ProgressDialog.show(BillingAndNetworkUsage.this, "",
              getString(R.string.loading), true);
          mProgressDialog.setCancelable(true);
          mProgressDialog.setCanceledOnTouchOutside(false);
          mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
              backButton();
            }
          });

          final Timer timer = new Timer();
          timer.schedule(new TimerTask() {

            @Override
            public void run() {
              callApi();
              timer.cancel();
            }
          }, 0);
        }
      });

      // This button stores the typed subid before loading, which switches callApi to the token=DEV
      // URLs. An empty entry behaves like the other button, because callApi tests the subid with
      // TextUtils.isEmpty.
      alert.setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {

        public void onClick(DialogInterface dialog, int whichButton) {

          mProgressDialog = ProgressDialog.show(BillingAndNetworkUsage.this, "",
              getString(R.string.loading), true);
          mProgressDialog.setCancelable(true);
          mProgressDialog.setCanceledOnTouchOutside(false);
          mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
              backButton();
            }
          });

          // The subid is assigned before the timer is scheduled, so callApi on the timer thread
          // sees it.
          mStageTestSubId = input.getText().toString();
          final Timer timer = new Timer();
          timer.schedule(new TimerTask() {

            @Override
            public void run() {
              callApi();
              timer.cancel();
            }
          }, 0);
        }
      });

      alert.show();
    }
  }

  @Override
  public void onDestroy() {
    // removeCallbacksAndMessages(null) drops results that are already queued. A callApi still
    // running on its Timer thread can post later, and handleMessage then ignores that message
    // through mIsDestroyed.
    super.onDestroy();
    mIsDestroyed = true;
    mHandler.removeCallbacksAndMessages(null);
  }

  /**
   * True when mCurrentServerTime lies inside the inclusive F002_Begin..F002_End window stored in
   * default preferences. The argument is not read, and both callers pass mCurrentServerTime
   * anyway. If neither key is stored, both bounds are 0, so the result is true only while the
   * server time was never set.
   */
  private boolean isShowServerAlert(long now) {

    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

    long alertBeginTime = settings.getLong("F002_Begin", 0);
    long alertEndTime = settings.getLong("F002_End", 0);

    return mCurrentServerTime <= alertEndTime && mCurrentServerTime >= alertBeginTime;
  }

  /**
   * Shows F002_Msg from default preferences in a plain dialog. When no message is stored, or it is
   * empty, nothing is shown.
   */
  private void showServerAlert() {

    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
    String alertMessage = settings.getString("F002_Msg", null);

    if (!TextUtils.isEmpty(alertMessage)) {

      try {
        // Any exception while building or showing the dialog is printed and ignored.
        new AlertDialog.Builder(this).setMessage(alertMessage)
            .setPositiveButton(R.string.sure, null).show();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Runs off the UI thread. Each request sits in its own try, so one failing request does not stop
   * the later ones. The Bundle is always posted as MSG_SHOW_UI at the end, including on failure,
   * which lets the handler dismiss the loading dialog.
   */
  private void callApi() {

    Bundle data = new Bundle();


    JSONObject po = null;
    JSONObject po2 = null;
    JSONObject po3 = null;
    JSONObject ltePackagePo = null;
    String ltePackageFlag = null;
    boolean isLteUser = false;

    try {

      // The server-time request is the only one sent without a token.
      String url = Uri.parse(CustomerParam.queryServerTime)
          .buildUpon()
          .appendQueryParameter("os", "android")
          .appendQueryParameter("ver", CustomerParam.appVersion)
          .build()
          .toString();

      JSONObject serverTimePo = cpm.connectData(url);

      String currentTime = serverTimePo.getString("date_time");
      String format = serverTimePo.getString("format");

      // The reply supplies its own date pattern. SimpleDateFormat parses the time with the
      // device's default locale and time zone. Any failure leaves mCurrentServerTime at its
      // earlier value.
      SimpleDateFormat formater = new SimpleDateFormat(format);
      mCurrentServerTime = formater.parse(currentTime).getTime();
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    try {

      String checkLowDownSpeedURL = Uri.parse(CustomerParam.getLtePackage)
          .buildUpon()
          .appendQueryParameter("token", CustomerParam.token)
          .appendQueryParameter("os", "android")
          .appendQueryParameter("ver", CustomerParam.appVersion)
          .appendQueryParameter("type", "LTE005")
          .build()
          .toString();

      // With no stage subid the URL built above is used; otherwise a URL with token=DEV and the
      // subid is concatenated by hand.
      if (TextUtils.isEmpty(mStageTestSubId)) {
        ltePackagePo = cpm.connectData(checkLowDownSpeedURL);
      } else {

        ltePackagePo =
            cpm.connectData(CustomerParam.getLtePackage + "?token=DEV&os=android&ver="
                + CustomerParam.appVersion + "&subid=" + mStageTestSubId + "&type=LTE005");
      }

      String status = null;

      // ret_code is compared with the string "0". A numeric 0 in the JSON would not match, so the
      // flag would stay null and the not-slow-down state would be false.
      if ("0".equals(ltePackagePo.get("ret_code"))) {

        ltePackageFlag = "Y";
        status = ltePackagePo.has("status") ? ltePackagePo.getString("status") : null;

        // Status "N" flips the flag and records the optional end date that updateUI puts into the
        // warning text.
        if ("N".equals(status)) {

          ltePackageFlag = "N";
          data.putString(KEY_NOT_LOW_DOWN_END_DATE,
              ltePackagePo.has("end_date") ? ltePackagePo.getString("end_date") : null);
        }
      }

      data.putBoolean(KEY_IS_NOT_LOW_DOWN_SPEED, "N".equals(ltePackageFlag) ? true : false);
    } catch (Exception e) {
      e.printStackTrace();
      // A failed LTE request marks an API error. updateUI then hides the slow-down note rather
      // than treating the user as not slowed down.
      data.putBoolean(KEY_IS_NOT_SLOW_DOWN_SPEED_API_ERROR, true);
    }

    try {

      String url = Uri.parse(CustomerParam.CustomerInfo)
          .buildUpon()
          .appendQueryParameter("token", CustomerParam.token)
          .appendQueryParameter("os", "android")
          .appendQueryParameter("ver", CustomerParam.appVersion)
          .appendQueryParameter("type", "CI0028")
          .build()
          .toString();

      if (TextUtils.isEmpty(mStageTestSubId)) {
        po2 = cpm.connectData(url);
      } else {

        po2 =
            cpm.connectData(CustomerParam.CustomerInfo + "?token=DEV&os=android&ver="
                + CustomerParam.appVersion + "&subid=" + mStageTestSubId + "&type=CI0028");
      }

      String type = null;

      // CI0028 reply: hlrg_type of the subscriber entries decides which network type the screen is
      // built for.
      if ("0".equals(po2.get("ret_code"))) {

        JSONArray ary = po2.getJSONArray("po_subscr_info");

        int length = ary.length();
        // Every path inside the loop ends with break, so only the first element counts. getString
        // throws when hlrg_type is missing, so the null check never skips an element, and the
        // throw lands in the catch that falls back to 3G.
        for (int i = 0; i < length; i++) {

          JSONObject json = ary.getJSONObject(i);

          type = json.getString("hlrg_type");
          if (type != null) {

            // A type containing both "4G" and "2G" counts as 4G, because "4G" is tested first.
            if (type.contains("4G")) {

              data.putInt(KEY_USER_NETWORK_TYPE, USER_TYPE_4G);
              isLteUser = true;
              break;
            } else if (type.contains("2G")) {

              data.putInt(KEY_USER_NETWORK_TYPE, USER_TYPE_2G);
              isLteUser = false;
              break;
            } else {

              data.putInt(KEY_USER_NETWORK_TYPE, USER_TYPE_3G);
              isLteUser = false;
              break;
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure, including a missing po_subscr_info array, falls back to 3G. A non-zero
      // ret_code or an empty array instead puts no key, which updateUI also reads as 3G.
      data.putInt(KEY_USER_NETWORK_TYPE, USER_TYPE_3G);
      isLteUser = false;
    }

    try {

      String url = Uri.parse(CustomerParam.getNewBillingInfoII)
          .buildUpon()
          .appendQueryParameter("token", CustomerParam.token)
          .appendQueryParameter("os", "android")
          .appendQueryParameter("ver", CustomerParam.appVersion)
          .build()
          .toString();

      if (TextUtils.isEmpty(mStageTestSubId)) {
        po = cpm.connectData(url);
      } else {

        po =
            cpm.connectData(CustomerParam.getNewBillingInfoII + "?token=DEV&os=android&ver="
                + CustomerParam.appVersion + "&subid=" + mStageTestSubId);
      }


     // The url variable is reused for the RP0004 product query, which is filtered to product_type
     // AC.
     url = Uri.parse(CustomerParam.RPProduct)
          .buildUpon()
          .appendQueryParameter("token", CustomerParam.token)
          .appendQueryParameter("os", "android")
          .appendQueryParameter("ver", CustomerParam.appVersion)
          .appendQueryParameter("type", "RP0004")
          .appendQueryParameter("product_type", "AC")
          .build()
          .toString();

      if (TextUtils.isEmpty(mStageTestSubId)) {

        po3 = cpm.connectData(url);
      } else {

        po3 =
            cpm.connectData(CustomerParam.RPProduct + "?token=DEV&os=android&ver="
                + CustomerParam.appVersion + "&type=RP0004&product_type=AC&subid="
                + mStageTestSubId);
      }

      // A non-zero ret_code, or package code "99", puts the screen into the error state. po3's own
      // ret_code is checked only later, in the "01" branch.
      if ("0".equals(po.get("ret_code")) && !"99".equals(po.get("po_cur_package_code"))) {

        JSONArray po_cur_data = po.getJSONArray("po_cur_data");

        String from = po.getString("po_nb_billing_from");
        String end = po.getString("po_nb_billing_end");

        // The period line is the label followed by "from~end", for example label +
        // "2024/01/01~2024/01/31".
        String str1 = getString(R.string.mybill02_label01);
        str1 += from;
        str1 += "~";
        str1 += end;

        data.putString(KEY_PERIOD, str1);

        ArrayList<CommunicationItem> communicationItemList = new ArrayList<CommunicationItem>();
        ArrayList<TrafficItem> trafficItemList = new ArrayList<TrafficItem>();

        // Lists and totals are stored only when po_cur_data has entries. The urs_infos handling
        // below may still add a row to trafficItemList and store it.
        if (po_cur_data.length() > 0) {

          for (int i = 0; i < po_cur_data.length(); i++) {

            JSONObject detail = (JSONObject) po_cur_data.get(i);

            String itemType = detail.getString("item_type");

            String billitem = "";
            if (detail.has("bill_item")) {
              billitem = detail.getString("bill_item");
            } else {
              billitem = "";
            }

            // Rows whose bill_item is SUBTL are skipped. item_type 1 or 2 becomes a call-fee row,
            // 3, 4 or 5 becomes a data row, and any other type is dropped.
            if (!"SUBTL".equals(billitem)) {

              if ("1".equals(itemType) || "2".equals(itemType)) {

                String str1_1 = detail.getString("bill_dscr");
                String str1_2 = detail.getString("bill_amt");

                CommunicationItem item = new CommunicationItem();

                // Moves the text from the first "(" onto a new line, so "Voice(peak)" becomes
                // "Voice" and "(peak)" on two lines. Only the first two split parts are used, so
                // anything after a second "(" is dropped.
                if (str1_1.contains("(")) {
                  String[] splitStr1 = str1_1.split("\\(");
                  item.bill_dscr = splitStr1[0] + "\n" + "(" + splitStr1[1];
                } else {
                  item.bill_dscr = str1_1;
                }

                // The amount gets the same line break before its first "(".
                if (str1_2.contains("(")) {
                  String[] splitStr2 = str1_2.split("\\(");
                  item.bill_amt = splitStr2[0] + "\n" + "(" + splitStr2[1];
                } else {
                  item.bill_amt = str1_2;
                }
                communicationItemList.add(item);
              }

              if ("3".equals(itemType) || "4".equals(itemType) || "5".equals(itemType)) {

                String str2_1 = detail.getString("bill_dscr");
                String str2_2 = detail.getString("bill_amt");
                // volume is read with getString, so a data row without it throws and sends the
                // whole billing block to the outer catch, which sets KEY_IS_ERROR.
                String usage = detail.getString("volume");

                TrafficItem item = new TrafficItem();

                if (str2_1.contains("(")) {
                  String[] splitStr1 = str2_1.split("\\(");
                  item.bill_dscr = splitStr1[0] + "\n" + "(" + splitStr1[1];
                } else {
                  item.bill_dscr = str2_1;
                }

                if (str2_2.contains("(")) {
                  String[] splitStr2 = str2_2.split("\\(");
                  item.bill_amt = splitStr2[0] + "\n" + "(" + splitStr2[1];
                } else {
                  item.bill_amt = str2_2;
                }


                item.usage = usage;
                item.type = TrafficItem.TYPE_NEW_BILLING;
                trafficItemList.add(item);
              }
            }
          }

          data.putSerializable(KEY_COMMUNICATE_LIST, communicationItemList);
          data.putSerializable(KEY_TRAFFIC_LIST, trafficItemList);

          // These four getString calls throw when a field is absent. That also ends in the outer
          // catch and in the error state.
          String communicateTotalDescText = po.getString("po_tel_bill_desc");
          data.putString(KEY_COMMUNICATE_TOTAL_DESC, communicateTotalDescText);

          String communicateTotal = po.getString("po_tel_bill");
          data.putString(KEY_COMMUNICATE_TOTAL, communicateTotal);

          String usageTotalDescText = po.getString("po_gprs_bill_desc");
          data.putString(KEY_TRAFFIC_TOTAL_DESC, usageTotalDescText);

          String usageTotal = po.getString("po_gprs_bill");
          data.putString(KEY_TRAFFIC_TOTAL, usageTotal);
        }

        // The message is kept as text because the "01" and "02" branches below build their
        // descriptions from it.
        String po_cur_package_message;
        if (po.has("po_cur_package_message")) {
          po_cur_package_message = po.get("po_cur_package_message").toString();
        } else {
          po_cur_package_message = "";
        }

        // Code "00" means a data package is applied, and po_flag chooses between the detailed
        // description ("N") and the short one ("Y").
        if ("00".equals(po.get("po_cur_package_code"))) {

          data.putBoolean(KEY_HAS_APPLY_DATA_TRANSMIT, true);

          String po_flag = po.getString("po_flag");

          JSONArray po_cur_package = po.getJSONArray("po_cur_package");

          if ("N".equals(po_flag)) {

            String package_amt = "";
            String package_dscr = "";
            double freec_qty = 0;
            String max_fee = "";

            // Every package entry is scanned and later matches overwrite earlier ones. Inside one
            // GPRS entry a non-empty package_dscr wins over package_amt; across entries, the last
            // value of each kind is kept.
            for (int i = 0; i < po_cur_package.length(); i++) {
              JSONObject detail = (JSONObject) po_cur_package.get(i);

              if (detail.has("package_dscr")
                  && !TextUtils.isEmpty(detail.getString("package_dscr"))
                  && "GPRS".equals(detail.getString("package_type"))) {
                package_dscr = detail.getString("package_dscr");
              } else if (detail.has("package_amt") && "GPRS".equals(detail.getString("package_type"))) {
                package_amt = detail.getString("package_amt");
              }

              // A FREEC entry with rate_cde L and qty_type D supplies the fee cap. A FREEC entry
              // with qty_type K supplies the free data amount.
              if (detail.has("package_type") && "FREEC".equals(detail.getString("package_type"))
                  && detail.has("rate_cde") && "L".equals(detail.getString("rate_cde"))
                  && "D".equals(detail.getString("qty_type"))) {
                max_fee = detail.getString("freec_qty");
              } else if (detail.has("package_type") && "FREEC".equals(detail.getString("package_type"))
                  && "K".equals(detail.getString("qty_type"))) {
                // getLong is divided by 1024 in integer arithmetic and then by 1024.0, giving MB.
                // For example, 1610612736 becomes 1572864 and then 1536.0.
                freec_qty = detail.getLong("freec_qty") / 1024L / 1024.0;
              }
            }
            str1 = getString(R.string.mybill02_label07);
            String str2 = "";
            String str3 = "";


            // package_dscr takes priority. package_amt is shown with the 型 suffix only when no
            // description was found.
            if (!TextUtils.isEmpty(package_dscr)) {
              str1 += " <font color=\"#db474e\">" + package_dscr + "</font>";
            } else if (!TextUtils.isEmpty(package_amt)) {
              str1 += " <font color=\"#db474e\">" + package_amt + "型 " + "</font>";
            }

            // When the free data amount is zero, no quota text is added.
            if (freec_qty != 0) {

              if (isLteUser) {

                // For 4G users the MB figure becomes GB. 1536.0 / 1024 = 1.5 is not whole, so it
                // prints as "1.5000"; 5120.0 gives 5.0 and prints as "5".
                freec_qty /= 1024;
                int intFreec_qty = (int) freec_qty;
                String finalResult;

                if (intFreec_qty - freec_qty != 0) {
                  finalResult = String.format("%.4f", freec_qty);
                } else {
                  finalResult = String.valueOf((int) freec_qty);
                }

                str2 =
                    getString(R.string.mybill02_label08) + " <font color=\"#db474e\">" + finalResult
                        + " GB " + "</font>" + " )";
              } else {

                // Other users see whole MB, because the int cast truncates the fraction; 1536.9
                // shows as 1536.
                str2 =
                    getString(R.string.mybill02_label08) + " <font color=\"#db474e\">"
                        + (int) freec_qty + " MB " + "</font>" + " )";
              }
            }

            // The fee-cap sentence is added only when a cap entry was found.
            if (!"".equals(max_fee)) {

              str3 = getString(R.string.mybill02_label09) + " <font color=\"#db474e\">" + max_fee
                  + "</font>" + getString(R.string.mybill02_label10);
            }

            // The parts are joined as HTML with font tags, so updateUI has to render this key
            // through Html.fromHtml.
            String trafficPaymentDesc = str1 + str2 + str3;

            data.putString(KEY_TRAFFIC_PAYMENT_DESC, trafficPaymentDesc);
          } else if ("Y".equals(po_flag)) {

            // In the "Y" case only the last GPRS entry's description is kept. getString on
            // package_type throws for an entry that lacks it.
            String package_dscr = "";

            for (int i = 0; i < po_cur_package.length(); i++) {

              JSONObject detail = (JSONObject) po_cur_package.get(i);

              if ("GPRS".equals(detail.getString("package_type"))) {
                package_dscr = detail.getString("package_dscr");
              }
            }

            String trafficPaymentDesc =
                getString(R.string.mybill02_label07) + " <font color=\"#db474e\">" + package_dscr
                    + "</font> ";

            data.putString(KEY_TRAFFIC_PAYMENT_DESC, trafficPaymentDesc);
          }

          String str;
          // The promotion line lists the monthly promotion, the limit promotion or both, depending
          // on which fields the reply has.
          if (po.has("po_mon_prom") || po.has("po_limit_prom")) {

            str = getString(R.string.mybill02_label12);

            if (po.has("po_mon_prom") && po.has("po_limit_prom")) {

              str =
                  str + getString(R.string.mybill02_label13) + po.getString("po_mon_prom") + "元，"
                      + getString(R.string.mybill02_label14) + po.getString("po_limit_prom")
                      + getString(R.string.mybill02_label10);
            } else if (po.has("po_mon_prom")) {

              str =
                  str + getString(R.string.mybill02_label13) + po.getString("po_mon_prom")
                      + getString(R.string.mybill02_label10);
            } else {

              str =
                  str + getString(R.string.mybill02_label14) + po.getString("po_limit_prom")
                      + getString(R.string.mybill02_label10);
            }

              String speicalDesc = ChTextView.StringFilter(str);
            data.putString(KEY_SPECIAL_PROMOTE_DESC, speicalDesc);
          }

          // The share line is built as label15 + volume + " MB". updateUI depends on this prefix
          // length when it colors the volume.
          if (po.has("is_share_member") && "Y".equals(po.getString("is_share_member"))) {

            str = getString(R.string.mybill02_label15);

            if (po.has("share_volume") && !"".equals(po.getString("share_volume"))) {

              str += po.getString("share_volume");
              str += " MB";

              String shareVolumn = str;
              data.putString(KEY_SHARE_VOLUMN, shareVolumn);
            }
          }
        } else if ("01".equals(po.get("po_cur_package_code"))) {

          // Code "01": no data package is applied, so this branch shows the message and checks
          // whether the product reply offers an extra data package.
          data.putBoolean(KEY_HAS_APPLY_DATA_TRANSMIT, false);

          // split never returns null, so only the length test matters. A message without ※ gives
          // one part, and then no description is stored.
          String[] wordings = po_cur_package_message.split("※");

          if (wordings != null && wordings.length >= 2) {

            String noGPRS01 = " <font color=\"#000000\">" + wordings[0] + "</font> ";
            String s =" <font color=\"#db474e\">※" + wordings[1] + "</font> ";

            data.putString(KEY_NO_NETWORK_DESC01, noGPRS01);
          }

          // The product reply is read only in this branch, and only when its ret_code is the
          // string "0".
          if (po3 != null && po3.has("ret_code") && po3.getString("ret_code").equals("0")) {

            String product_cde = null;
            String main_seq_no = null;

            boolean isExtraNetwork = true;

            JSONArray po_rec_curs = po3.getJSONArray("po_rec_cur");

            // Only the last po_rec_cur entry's values survive the loop. An entry missing either
            // field sets it to empty, and that blocks the flag below.
            for (int i = 0; i < po_rec_curs.length(); i++) {

              JSONObject po_rec_cur = po_rec_curs.getJSONObject(i);

              if (po_rec_cur.has("product_cde")) {
                product_cde = po_rec_cur.getString("product_cde");
              } else {
                product_cde = "";
              }

              if (po_rec_cur.has("main_seq_no")) {
                main_seq_no = po_rec_cur.getString("main_seq_no");
              } else {
                main_seq_no = "";
              }
            }

            if (!TextUtils.isEmpty(product_cde) && !TextUtils.isEmpty(main_seq_no)) {

              data.putBoolean(KEY_HAS_EXTRA_NETWORK, isExtraNetwork);
              data.putString(KEY_MAIN_SEQ_NUMBER, main_seq_no);
            }
          }
        } else if ("02".equals(po.get("po_cur_package_code"))) {

          // Code "02" with gprs type G4 shows the package message in green as a public-affairs
          // note. Other "02" replies add nothing.
          if ("G4".equals(po.get("po_cur_package_gprs_type"))) {

            String publicAffairNumberDesc = " <font color=\"#008000\">" + po_cur_package_message + "</font> ";

            data.putString(KEY_PUBLIC_AFFAIR_DESC, publicAffairNumberDesc);
          }
        }

        // The usage blocks have their own try. A malformed urs_infos or ucs_infos leaves the
        // billing data already in the Bundle intact and does not set KEY_IS_ERROR.
        try {

          if (po.has("urs_infos")) {

            JSONObject subPo = po.getJSONObject("urs_infos");

            String errorCode;
            if (subPo.has("po_err_cde")) {
              errorCode = subPo.getString("po_err_cde");
            } else {
              errorCode = "";
            }

            // When urs_infos reports "00", one extra data row with a fixed label and the MB volume
            // is appended.
            if ("00".equals(errorCode)) {

              String usageInfoStr =
                  subPo.has("po_usage_mb_volume") ? subPo.getString("po_usage_mb_volume") : "";

              TrafficItem item = new TrafficItem();
              item.bill_dscr = "國內3G行動上網傳輸量";
              item.usage = usageInfoStr;
              item.type = TrafficItem.TYPE_URS_UCS;

              trafficItemList.add(item);
              // trafficItemList is stored again so the added row is seen, even when po_cur_data
              // was empty and the list had not been put yet.
              data.putSerializable(KEY_TRAFFIC_LIST, trafficItemList);
            }
          }

          if (po.has("ucs_infos")) {
            JSONObject subPo = po.getJSONObject("ucs_infos");

            String errorCode;
            if (subPo.has("po_err_cde")) {
              errorCode = subPo.getString("po_err_cde");
            } else {
              errorCode = "";
            }

            // The error code is always stored. updateUI treats any value other than "00",
            // including "", as the 4G error case.
            data.putString("4g_po_err_cde", errorCode);

            if ("00".equals(errorCode) && subPo.has("po_cur_subscr_usage_info")) {

              JSONArray usageInfoArray = subPo.getJSONArray("po_cur_subscr_usage_info");

              if (usageInfoArray != null && usageInfoArray.length() > 0) {

                // Only the first usage entry is read, and each missing field becomes an empty
                // string.
                JSONObject usageJson = usageInfoArray.getJSONObject(0);
                String totalVolume;
                if (usageJson.has("total_qty")) {
                  totalVolume = usageJson.getString("total_qty");
                } else {
                  totalVolume = "";
                }

                String leftVolume;
                if (usageJson.has("balance_qty")) {
                  leftVolume = usageJson.getString("balance_qty");
                } else {
                  leftVolume = "";
                }

                String usedVolume;
                if (usageJson.has("usage_qty")) {
                  usedVolume = usageJson.getString("usage_qty");
                } else {
                  usedVolume = "";
                }

                String ctrlVolume;
                if (usageJson.has("ctrl_qty")) {
                  ctrlVolume = usageJson.getString("ctrl_qty");
                } else {
                  ctrlVolume = "";
                }

                String lastTimeLimit;
                if (usageJson.has("last_defer_qty")) {
                  lastTimeLimit = usageJson.getString("last_defer_qty");
                } else {
                  lastTimeLimit = "";
                }

                // The raw strings are stored as they are. updateUI parses them as doubles and
                // treats empty or unparsable values as 0.
                data.putString("total_qty", totalVolume);
                data.putString("balance_qty", leftVolume);
                data.putString("usage_qty", usedVolume);
                data.putString("ctrl_qty", ctrlVolume);
                data.putString("last_defer_qty", lastTimeLimit);
              }
            } else {

              Log.e("BillingAndNetworkUsage", "取得4G使用量資訊出現錯誤, errorCode: " + errorCode);
              // On failure the server's message is kept so that updateUI can show it in the 4G
              // warning view.
              data.putString("4g_po_err_msg", subPo.has("po_err_msg") ? subPo.getString("po_err_msg") : "");
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {

        data.putBoolean(KEY_IS_ERROR, true);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      data.putBoolean(KEY_IS_ERROR, true);
    }

    // A null po or po3, for example when a request threw before assigning it, also forces the
    // error state.
    if (po == null || po3 == null) {
      data.putBoolean(KEY_IS_ERROR, true);
    }

    // Message.obtain targets mHandler, so sendToTarget hands the Bundle to handleMessage on the UI
    // thread.
    Message msg = Message.obtain(mHandler, MSG_SHOW_UI);
    msg.setData(data);
    msg.sendToTarget();
  }

  @Override
  public void onClick(View v) {

    // The two toggles act as tabs. The tapped one's container is shown and the other is hidden,
    // and the communication and transmission notes switch with them.
    if (v.getId() == R.id.btn_toggle_communication_fee_container
        || v.getId() == R.id.btn_toggle_traffic_container) {

      if (mCommunicationFeeContainer == null || mTrafficeContainer == null) {
        return;
      }


      mCommunicationFeeContainer
          .setVisibility(v.getId() == R.id.btn_toggle_communication_fee_container ? View.VISIBLE
              : View.GONE);

      mCommunicationDesc
          .setVisibility(v.getId() == R.id.btn_toggle_communication_fee_container ? View.VISIBLE
              : View.GONE);
      mTransmissionDesc
          .setVisibility(v.getId() == R.id.btn_toggle_communication_fee_container ? View.GONE
              : View.VISIBLE);

      mTrafficeContainer
          .setVisibility(v.getId() == R.id.btn_toggle_traffic_container ? View.VISIBLE : View.GONE);

      // Selecting the traffic tab replays the widget with the stored fraction and checks the
      // server alert window again.
      if (v.getId() == R.id.btn_toggle_traffic_container) {
        playCircleWidget(mTransmissionUsagePercent);

        if (isShowServerAlert(mCurrentServerTime)) {
          showServerAlert();
        }
      }
    } else if (v.getId() == R.id.btn_check_suitable_case) {

      // 4G users get an alert. Other users see the loading dialog again while runGetStrPrimaryDesc
      // runs on a one-shot Timer thread.
      if (mUserType == USER_TYPE_4G) {

        showFourthGenerationUserAlert();
      } else {

        if (mProgressDialog != null) {
          try {
            mProgressDialog.show();
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

          @Override
          public void run() {
            runGetStrPrimaryDesc();
            timer.cancel();
          }
        }, 0);
      }
    } else if (v.getId() == R.id.btn_change_to_micorscale_data_usage) {

      // 4G and 2G users each get their own alert. Any other type opens NetworkTransExpired with
      // the stored main sequence number.
      if (mUserType == USER_TYPE_4G) {

        showFourthGenerationUserAlert();
      } else if (mUserType == USER_TYPE_2G) {

        showSecondGenerationUserAlert();
      } else {

        changeToNetworkTransExpired();
      }
    } else if (v.getId() == R.id.btn_buy_network_quantity) {

      // 2G users get an alert; every other type, including 4G, goes to the purchase screen.
      if (mUserType == USER_TYPE_2G) {

        showSecondGenerationUserAlert();
      } else {

        changeToBuyExtraNetworkQuantity();
      }
    } else if (v.getId() == R.id.btn_buy_4g_quantity) {

      // Uses CustomerParam.sIsAccountActive. changeToBuyExtraNetworkQuantity reads this activity's
      // intent extra instead.
      Bundle bundle = new Bundle();
      bundle.putBoolean("isAccountActive", CustomerParam.sIsAccountActive);

      Intent buyExtraQuantityIntent = new Intent(this, BuyExtraNetworkQuantityActivity.class);
      // The purchase screen also receives this class name as returned_class, and this screen
      // finishes right after starting it.
      buyExtraQuantityIntent.putExtra("returned_class", BillingAndNetworkUsage.class.getName());
      buyExtraQuantityIntent.putExtras(bundle);
      startActivity(buyExtraQuantityIntent);

      finish();
    }
  }

  private void updateUI(Bundle data) {

    // On error only errorAlert is shown. The scroller visibility and the state fields are left
    // untouched.
    boolean isError = data.getBoolean(KEY_IS_ERROR, false);

    if (isError) {
      errorAlert();
    } else {


      // These fields drive later clicks. mUserType also selects every 4G-versus-other branch
      // below.
      mIsMicroScaleNetworkUser = data.getBoolean(KEY_HAS_EXTRA_NETWORK, false);
      mMainSeqNumber = data.getString(KEY_MAIN_SEQ_NUMBER);
      mHasApplyDataTransmition = data.getBoolean(KEY_HAS_APPLY_DATA_TRANSMIT);
      mUserType = data.getInt(KEY_USER_NETWORK_TYPE);

      if (mScroller != null) {
        mScroller.setVisibility(View.VISIBLE);
      }

      if (mLteVisualContainer != null) {
        mLteVisualContainer.setVisibility(mUserType == USER_TYPE_4G ? View.VISIBLE : View.GONE);
      }


      ArrayList<CommunicationItem> commnuicateItemList =
          (ArrayList<CommunicationItem>) data.getSerializable(KEY_COMMUNICATE_LIST);

      TextView period = (TextView) findViewById(R.id.text_period);
      period.setText(data.getString(KEY_PERIOD));

      // The window is checked before rendering, but the alert itself is shown only after all views
      // are filled.
      boolean isShowServerAlert = isShowServerAlert(mCurrentServerTime);

      ArrayList<TrafficItem> trafficItemList =
          (ArrayList<TrafficItem>) data.getSerializable(KEY_TRAFFIC_LIST);

      if (trafficItemList != null && trafficItemList.size() > 0) {

        mTrafficNoData.setVisibility(View.GONE);

        mHasDataTransmitRecord = true;

        float totalUsage = 0;
        // Rows are appended to the container and never replaced, so each call adds a full set of
        // rows.
        for (TrafficItem item : trafficItemList) {

          View itemLayout = mInflater.inflate(R.layout.mybill_list_item, null);

          TextView textview1 = (TextView) itemLayout.findViewById(R.id.textView2_1);
          TextView textview2 = (TextView) itemLayout.findViewById(R.id.textView2_2);

          textview1.setText(item.bill_dscr);
          textview1.setTextColor(Color.BLACK);

          textview2.setText(item.usage + "MB");
          textview2.setTextColor(Color.BLACK);

          try {

            // Usage that is not a number is skipped from the running total; the row is still
            // shown.
            float usage = Float.parseFloat(item.usage);
            totalUsage += usage;
          } catch (Exception ex) {
            ex.printStackTrace();
          }

          m3GTrafficItemList.addView(itemLayout);
        }

        String trafficTotal = data.getString(KEY_TRAFFIC_TOTAL_DESC);
      } else {

        // With no data rows, 4G users get no "no data" note and lose the divider, because the LTE
        // panel stands in that place.
        mTrafficNoData.setVisibility(mUserType == USER_TYPE_4G ? View.GONE : View.VISIBLE);


        if (mUserType == USER_TYPE_4G) {
          View divider = findViewById(R.id.lte_visual_container_bottom_divider);

          if (divider != null) {
            divider.setVisibility(View.GONE);
          }
        }

        mHasDataTransmitRecord = false;
      }

      if (mUserType == USER_TYPE_4G) {

        TextView textViewUsedVolume = (TextView) findViewById(R.id.used_4g_quantity);
        TextView textViewLeftVolume = (TextView) findViewById(R.id.left_4g_quantity);
        TextView textViewTotalVolume = (TextView) findViewById(R.id.total_4g_quantity);

        TextView textViewLastDeferQty = (TextView) findViewById(R.id.lasttime_defer_qty);
        TextView textViewThisTimeTotalQty = (TextView) findViewById(R.id.thistime_total_qty);
        TextView textViewThisTimeCtrlQty = (TextView) findViewById(R.id.thistime_ctrl_qty);
        TextView textViewTotalAmountQty = (TextView) findViewById(R.id.total_amount_qty);

        String strThisTimeTotalQty = data.getString("total_qty");
        String strThisTimeLeftQty = data.getString("balance_qty");
        String strThisTimeUsedQty = data.getString("usage_qty");
        String strThisTimeCtrlQty = data.getString("ctrl_qty");
        String strLastTimeDeferQty = data.getString("last_defer_qty");


        View lteDefaultInfoContainer = findViewById(R.id.lte_usage_visual_container);
        TextView lteErrorWarningTextView = (TextView) findViewById(R.id.error_warning);


        boolean isNotSlowDownSpeed = data.getBoolean(KEY_IS_NOT_LOW_DOWN_SPEED, false);
        boolean isNotSlowDownSpeedAPIError =
            data.getBoolean(KEY_IS_NOT_SLOW_DOWN_SPEED_API_ERROR, false);

        View lteUsageTotalPerspective = findViewById(R.id.total_perspective);
        View lteNotSlowDownWarning = findViewById(R.id.lte_non_slow_speed_warning);
        TextView lteNotSlowDownWarningTopMessage =
            (TextView) findViewById(R.id.not_slow_down_speed_top_warning);
        TextView textViewSpeedSlowDown = (TextView) findViewById(R.id.speed_slow_down_warning);

        // When the LTE package reports that speed is not reduced, the total breakdown is swapped
        // for the not-slow-down warning.
        lteUsageTotalPerspective.setVisibility(isNotSlowDownSpeed ? View.GONE : View.VISIBLE);
        lteNotSlowDownWarning.setVisibility(isNotSlowDownSpeed ? View.VISIBLE : View.GONE);
        lteNotSlowDownWarningTopMessage
            .setVisibility(isNotSlowDownSpeed ? View.VISIBLE : View.GONE);
        textViewSpeedSlowDown.setVisibility((isNotSlowDownSpeed || isNotSlowDownSpeedAPIError) ? View.GONE
            : View.VISIBLE);

        if (isNotSlowDownSpeed) {
          String notLowDownSpeedDate = data.getString(KEY_NOT_LOW_DOWN_END_DATE);
          // The top warning includes the end date only when the package reply supplied one.
          lteNotSlowDownWarningTopMessage
              .setText(TextUtils.isEmpty(notLowDownSpeedDate) ? getString(R.string.lte_package_not_slow_down_speed)
                  : getString(R.string.lte_package_not_slow_down_speed_date, notLowDownSpeedDate));
        }


        String errorCode = data.getString("4g_po_err_cde");


        double thistimeTotalQty = 0;
        double thistimeLeftQty = 0;
        double thistimeUsedQty = 0;
        double thistimeCtrlQty = 0;
        double lasttimeDeferQty = 0;
        // Each quantity is parsed separately, so a null or bad string makes only that value 0.
        try {
          thistimeTotalQty = Double.parseDouble(strThisTimeTotalQty);
        } catch (Exception e) {
          e.printStackTrace();
        }

        try {
          thistimeLeftQty = Double.parseDouble(strThisTimeLeftQty);
        } catch (Exception e) {
          e.printStackTrace();
        }

        try {
          thistimeUsedQty = Double.parseDouble(strThisTimeUsedQty);
        } catch (Exception e) {
          e.printStackTrace();
        }

        try {
          thistimeCtrlQty = Double.parseDouble(strThisTimeCtrlQty);
        } catch (Exception e) {
          e.printStackTrace();
        }

        try {
          lasttimeDeferQty = Double.parseDouble(strLastTimeDeferQty);
        } catch (Exception e) {
          e.printStackTrace();
        }

        // The full quota is the carried-over amount plus the control amount plus this period's
        // total; for example 1 GB + 0 + 10 GB gives 11 GB.
        double totalAmountQty = lasttimeDeferQty + thistimeCtrlQty + thistimeTotalQty;

        // Each value is divided by 1024 three times, multiplied by 100, rounded half-up to 5
        // places by rounding, then divided by 100. For example, 1610612736 gives 150.0, then 1.5,
        // which the "%.4f" below prints as "1.5000".
        float usedVolumeInGB = rounding((thistimeUsedQty / 1024 / 1024 / 1024 * 100), 5) / 100;
        float leftVolumeInGB = rounding((thistimeLeftQty / 1024 / 1024 / 1024 * 100), 5) / 100;
        float totalVolumeInGB = rounding((thistimeTotalQty / 1024 / 1024 / 1024 * 100), 5) / 100;
        float totalAmountInGB = rounding((totalAmountQty / 1024 / 1024 / 1024 * 100), 5) / 100;
        float ctrlInGB = rounding((thistimeCtrlQty / 1024 / 1024 / 1024 * 100), 5) / 100;
        float lastDefterInGB = rounding((lasttimeDeferQty / 1024 / 1024 / 1024 * 100), 5) / 100;

        String strUsedVolume;
        // A zero result is shown as a plain "0" instead of "0.0000".
        if (usedVolumeInGB == 0) {
          strUsedVolume = "0";
        } else {
          strUsedVolume = String.format("%.4f", usedVolumeInGB);
        }

        String strLeftVolume;
        if (leftVolumeInGB == 0) {
          strLeftVolume = "0";
        } else {
          strLeftVolume = String.format("%.4f", leftVolumeInGB);
        }

        String strRealTotalAmount;
        if (totalAmountInGB == 0) {
          strRealTotalAmount = "0";
        } else {
          strRealTotalAmount = String.format("%.4f", totalAmountInGB);
        }

        String strLastDefterVolume;
        if (lastDefterInGB == 0) {
          strLastDefterVolume = "0";
        } else {
          strLastDefterVolume = String.format("%.4f", lastDefterInGB);
        }

        String strTotalVolume;
        if (totalVolumeInGB == 0) {
          strTotalVolume = "0";
        } else {
          strTotalVolume = String.format("%.4f", totalVolumeInGB);
        }

        String strCtrlVolume;
        if (ctrlInGB == 0) {
          strCtrlVolume = "0";
        } else {
          strCtrlVolume = String.format("%.4f", ctrlInGB);
        }

        // On this path the slow-down note ends up hidden, whatever the earlier visibility call
        // chose.
        textViewSpeedSlowDown.setVisibility(View.GONE);

        // The sphere figures shrink their decimals to 70% and the breakdown figures to 90%;
        // getSpannable applies the scaling.
        Spannable spanUsedVolume = getSpannable(strUsedVolume, 0.7f);
        Spannable spanLeftVolume = getSpannable(strLeftVolume, 0.7f);
        Spannable spanRealAmountInSphere = getSpannable(strRealTotalAmount, 0.7f);

        Spannable sapnDeferVolume = getSpannable(strLastDefterVolume, 0.9f);
        Spannable spanCtrlVolume = getSpannable(strCtrlVolume, 0.9f);
        Spannable spanTotalVolume = getSpannable(strTotalVolume, 0.9f);
        Spannable spanRealAmount = getSpannable(strRealTotalAmount, 0.9f);

        if ("00".equals(errorCode)) {

          // When the full quota is zero or negative, the three sphere texts and the widget are
          // left as they were, and only the breakdown below is filled.
          if (totalAmountQty > 0) {

            if (mPercentWidget != null) {
              mPercentWidget.setVisibility(View.VISIBLE);
            }

            // The fraction left is balance over full quota; 2 GB left of 10 gives 0.2. The clamps
            // keep a negative balance at 0 and a balance above the total at 1.
            double targetPercent =
                thistimeLeftQty / (double) ((totalAmountQty <= 0) ? 1 : totalAmountQty);

            if (targetPercent < 0) {
              targetPercent = 0;
            }

            if (targetPercent > 1) {
              targetPercent = 1;
            }

            textViewUsedVolume.setText(spanUsedVolume);
            textViewLeftVolume.setText(spanLeftVolume);
            textViewTotalVolume.setText(spanRealAmountInSphere);

            mTransmissionUsagePercent = (float) targetPercent;
            playCircleWidget((float) targetPercent);
          }

          textViewLastDeferQty.setText(sapnDeferVolume);
          textViewThisTimeTotalQty.setText(spanTotalVolume);
          textViewThisTimeCtrlQty.setText(spanCtrlVolume);
          textViewTotalAmountQty.setText(spanRealAmount);
        } else {

          // In the 4G error case every figure is blanked. The server's message, when present, is
          // shown in the warning view.
          String errorDesc = data.getString("4g_po_err_msg");

          if (lteDefaultInfoContainer != null) {
            lteDefaultInfoContainer.setVisibility(View.VISIBLE);
          }

          mPercentWidget.setVisibility(View.VISIBLE);

          textViewUsedVolume.setText("");
          textViewLeftVolume.setText("");
          textViewTotalVolume.setText("");
          textViewLastDeferQty.setText("");
          textViewThisTimeTotalQty.setText("");
          textViewThisTimeCtrlQty.setText("");
          textViewTotalAmountQty.setText("");

          if (lteErrorWarningTextView != null && !TextUtils.isEmpty(errorDesc)) {
            lteErrorWarningTextView.setText(errorDesc);

            lteErrorWarningTextView.setVisibility(View.VISIBLE);
          }
        }
      } else {

        // Non-4G users never see the LTE usage panel.
        View lteDefaultInfoContainer = findViewById(R.id.lte_usage_visual_container);

        if (lteDefaultInfoContainer != null) {
          lteDefaultInfoContainer.setVisibility(View.GONE);
        }
      }

      if (commnuicateItemList != null && commnuicateItemList.size() > 0) {

        mCommunicationFeeNoData.setVisibility(View.GONE);

        for (CommunicationItem item : commnuicateItemList) {

          View itemLayout = mInflater.inflate(R.layout.mybill_list_item, null);

          TextView textview1 = (TextView) itemLayout.findViewById(R.id.textView2_1);
          TextView textview2 = (TextView) itemLayout.findViewById(R.id.textView2_2);

          textview1.setText(item.bill_dscr);
          textview1.setTextColor(Color.BLACK);

          textview2.setText(item.bill_amt);
          textview2.setTextColor(Color.BLACK);

          mCommunicationItemList.addView(itemLayout);
        }

        String communicationTotalUsageDesc = data.getString("comm_total_desc");
        String communicationTotalUsage = data.getString("comm_total");

        // A final row without a divider line shows the total description and amount. The literal
        // keys match KEY_COMMUNICATE_TOTAL_DESC and KEY_COMMUNICATE_TOTAL.
        View itemLayout = mInflater.inflate(R.layout.mybill_list_item, null);

        itemLayout.setPadding(0, 10, 0, 10);

        TextView textview2_1 = (TextView) itemLayout.findViewById(R.id.textView2_1);
        TextView textview2_2 = (TextView) itemLayout.findViewById(R.id.textView2_2);

        textview2_1.setTextColor(Color.BLACK);
        textview2_1.setText(communicationTotalUsageDesc);

        textview2_2.setTextColor(Color.BLACK);
        textview2_2.setText(communicationTotalUsage);

        itemLayout.findViewById(R.id.listline).setVisibility(View.GONE);
        mCommunicationItemList.addView(itemLayout);
      } else {
        mCommunicationFeeNoData.setVisibility(View.VISIBLE);
      }

      String trafficPaymentDesc = data.getString(KEY_TRAFFIC_PAYMENT_DESC);

      TextView desc = (TextView) findViewById(R.id.desc1);

      if (!TextUtils.isEmpty(trafficPaymentDesc)) {
        desc.setVisibility(View.VISIBLE);
        desc.setText(Html.fromHtml(trafficPaymentDesc));
      } else {
        desc.setVisibility(View.GONE);
      }

      String noGPRS01 = data.getString(KEY_NO_NETWORK_DESC01);
      String noGPRS02 = data.getString(KEY_NO_NETWORK_DESC02);

      // When present, the no-data-package text replaces the payment description, because it is set
      // later in the same view.
      if (!TextUtils.isEmpty(noGPRS01)) {
        desc.setVisibility(View.VISIBLE);
        desc.setText(Html.fromHtml(noGPRS01));
      }

      TextView desc2 = (TextView) findViewById(R.id.desc2);
      if (!TextUtils.isEmpty(noGPRS02)) {
        desc2.setVisibility(View.VISIBLE);
        desc2.setText(Html.fromHtml(noGPRS02));
      }

      String promoteDesc = data.getString(KEY_SPECIAL_PROMOTE_DESC);

      // The promotion and share sections stay in their layout default visibility unless their text
      // is present.
      if (!TextUtils.isEmpty(promoteDesc)) {

        findViewById(R.id.special).setVisibility(View.VISIBLE);

        TextView special_desc = (TextView) findViewById(R.id.special_desc);
        special_desc.setText(promoteDesc);
      }

      String shareDesc = data.getString(KEY_SHARE_VOLUMN);

      if (!TextUtils.isEmpty(shareDesc)) {

        findViewById(R.id.share_group).setVisibility(View.VISIBLE);

        TextView share_volume = (TextView) findViewById(R.id.share_volume);
        ImageView descButton = (ImageView) findViewById(R.id.descbutton);


        // Everything after the label15 prefix, that is the volume and " MB", is colored red. This
        // relies on callApi building the string as label15 + volume + " MB".
        SpannableString sp = new SpannableString(shareDesc);
        sp.setSpan(new ForegroundColorSpan(Color.RED),
            getString(R.string.mybill02_label15).length(), shareDesc.length(),
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        share_volume.setText(sp);

        descButton.setOnClickListener(new View.OnClickListener() {

          public void onClick(View v) {

            LinearLayout shareDesc = (LinearLayout) findViewById(R.id.share_desc);
            ImageView plus = (ImageView) findViewById(R.id.plus);
            ImageView minus = (ImageView) findViewById(R.id.minus);

            // Each tap toggles the share description and swaps the plus and minus icons. isShown
            // is false also while an ancestor is hidden.
            if (shareDesc.isShown()) {

              shareDesc.setVisibility(View.GONE);

              plus.setVisibility(View.VISIBLE);
              minus.setVisibility(View.GONE);
            } else {

              shareDesc.setVisibility(View.VISIBLE);

              plus.setVisibility(View.GONE);
              minus.setVisibility(View.VISIBLE);
            }
          }
        });
      }


      // 4G users lose the whole function list. Others see the buy and best-package buttons, and
      // the microscale button is hidden.
      if (mUserType == USER_TYPE_4G) {
        findViewById(R.id.func_list_container).setVisibility(View.GONE);
      } else {
        mButtonBuyExtraNetworkQuantity.setVisibility(View.VISIBLE);
        mButtonCheckMicroscale.setVisibility(View.GONE);
        mButtonCheckSuitableCase.setVisibility(View.VISIBLE);
      }

      if (isShowServerAlert) {
        showServerAlert();
      }
    }
  }

  /**
   * Builds a BigDecimal from the exact double, rounds it half-up to the given scale, then narrows
   * to float. For example, rounding(12.3456789, 5) gives 12.34568 before the float conversion.
   */
  private float rounding(double num, int decimalPointPosition) {

    BigDecimal bigDecimal = new BigDecimal(num);
    float result = bigDecimal.setScale(decimalPointPosition, BigDecimal.ROUND_HALF_UP).floatValue();

    return result;
  }

  /**
   * Shrinks the digits after the decimal point, and any trailing non-numeric suffix, by scale; the
   * suffix is also colored black. For "1.5000" the span covers indexes 2 to 6, the four fraction
   * digits.
   */
  private Spannable getSpannable(String str, float scale) {

    int length = str.length();

    int decimalPointIndex = -1;
    int nonDigitIndex = -1;

    for (int i = 0; i < length; i++) {

      char c = str.charAt(i);

      // The last '.' seen before the first non-digit marks where the fraction starts.
      if (c == '.') {
        decimalPointIndex = i;
      } else if (c < '/' || c > '9') {
        nonDigitIndex = i;
        break;
      }
    }

    // With no suffix, the whole string counts as numeric.
    if (nonDigitIndex == -1) {
      nonDigitIndex = length;
    }

    SpannableString ss1 = new SpannableString(str);

    // A string that starts with a non-digit gets no spans.
    if (nonDigitIndex > 0) {

      // A '.' at index 0 is not scaled, because the test needs an index above 0.
      if (decimalPointIndex > 0) {

        ss1.setSpan(new RelativeSizeSpan(scale), decimalPointIndex + 1, nonDigitIndex, 0);
      }

      if (nonDigitIndex != length) {

        ss1.setSpan(new ForegroundColorSpan(Color.BLACK), nonDigitIndex, length, 0);
        ss1.setSpan(new RelativeSizeSpan(scale), nonDigitIndex, length, 0);
      }
    }

    return ss1;
  }

  private void playCircleWidget(float targetPercent) {

    // Plays only for 4G users whose widget is visible. Earlier calls, such as a traffic-tab tap
    // before loading, do nothing.
    if (mPercentWidget == null || mPercentWidget.getVisibility() != View.VISIBLE
        || mUserType != USER_TYPE_4G) {
      return;
    }

    PercentWidgetConfig config = new PercentWidgetConfig();
    config.initBackgroundColor = mPercentWidgetBackgroundColor;
    config.initForegroundColor = mPercentWidgetForegroundColor;
    // Non-zero fractions below 0.1 are raised to 0.1, so 0.03 plays to 0.1; exactly 0 stays 0.
    config.stopCondition = (targetPercent != 0 && targetPercent < 0.1f) ? 0.1f : targetPercent;

    config.triggeredBackgroundColor = mPercentWidgetWarningBackgroundColor;
    config.triggeredForegroundColor = mPercentWidgetWarningForegroundColor;

    mPercentWidget.play(config);
  }

  /**
   * Runs on a Timer thread and always posts MSG_CHECK_MOST_SUITABLE_PACKAGE, even after an
   * exception, so the handler still dismisses the loading dialog.
   */
  private void runGetStrPrimaryDesc() {

    Bundle data = new Bundle();
    try {

      JSONObject result =
          cpm.connectData_ns(CustomerParam.getChangeInfo + "?token=" + CustomerParam.token
              + "&os=android&ver=" + CustomerParam.appVersion, 15);

      // A reply without ret_code "0", or without a primary object, leaves the Bundle empty.
      // changeToBestPackage treats that like an error because the description is missing.
      if (result != null && result.has("ret_code") && result.getString("ret_code").equals("0")) {

        JSONObject primary = result.has("primary") ? result.getJSONObject("primary") : null;

        if (primary != null) {

          String strPrimaryDesc =
              primary.has("charge_description") ? primary.getString("charge_description") : "";
          data.putString(KEY_BEST_PACKAGE_PRIMARY_DESC, strPrimaryDesc);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      data.putBoolean(KEY_IS_ERROR, true);
    }

    Message msg = Message.obtain(mHandler, MSG_CHECK_MOST_SUITABLE_PACKAGE);
    msg.setData(data);
    msg.sendToTarget();
  }

  private void changeToBestPackage(Bundle data) {

    String strPrimaryDesc = data.getString(KEY_BEST_PACKAGE_PRIMARY_DESC);
    boolean isError = data.getBoolean(KEY_IS_ERROR, false);

    // Both a request exception and an empty description end in errorAlert, and the user stays on
    // this screen.
    if (isError || TextUtils.isEmpty(strPrimaryDesc)) {
      errorAlert();
      return;
    }

    // The click is logged through doClickLog before BestPackage is opened with the description.
    doClickLog("url", "http://csapp.example/ProposalRatePlan");

    Intent intent = new Intent();
    intent.setClass(BillingAndNetworkUsage.this, BestPackage.class);

    Bundle bundle = new Bundle();
    bundle.putString("strPrimaryDesc", strPrimaryDesc);
    // BestPackage is told the request came from this screen, and this screen finishes after
    // starting it.
    bundle.putBoolean("is_from_billing_network_usage", true);

    intent.putExtras(bundle);
    startActivity(intent);

    BillingAndNetworkUsage.this.finish();
  }

  /**
   * Passes mMainSeqNumber, which may be null when the product reply gave no usable entry, and
   * finishes this screen.
   */
  private void changeToNetworkTransExpired() {

    Bundle bundle = new Bundle();
    bundle.putString(KEY_MAIN_SEQ_NUMBER, mMainSeqNumber);
    bundle.putBoolean("is_from_billing_network_usage", true);

    Intent intent = new Intent(BillingAndNetworkUsage.this, NetworkTransExpired.class);
    intent.putExtras(bundle);
    startActivity(intent);

    BillingAndNetworkUsage.this.finish();
  }

  /**
   * Opens feesHall_new without extras and finishes this screen.
   */
  private void changeToCheckExtraNetworkQuantity() {

    Intent intent = new Intent(BillingAndNetworkUsage.this, feesHall_new.class);
    startActivity(intent);

    BillingAndNetworkUsage.this.finish();
  }

  /**
   * Reads isAccountActive from this activity's own intent, defaulting to true when absent. The 4G
   * purchase button in onClick uses CustomerParam.sIsAccountActive instead.
   */
  private void changeToBuyExtraNetworkQuantity() {

    boolean isAccountActive = getIntent().getBooleanExtra("isAccountActive", true);

    Bundle data = new Bundle();
    data.putBoolean("isAccountActive", isAccountActive);

    Intent intent = new Intent(BillingAndNetworkUsage.this, BuyExtraNetworkQuantityActivity.class);
    intent.putExtras(data);
    startActivity(intent);

    BillingAndNetworkUsage.this.finish();
  }

  /**
   * One call-fee row for updateUI. bill_dscr and bill_amt may contain the line break that callApi
   * inserts before the first "(".
   */
  class CommunicationItem {
    String bill_amt;
    String bill_dscr;
  }

  /**
   * One data row. type records whether the row came from the billing items or from urs_infos, but
   * updateUI renders both alike and shows usage with an "MB" suffix; bill_amt is filled only for
   * billing rows.
   */
  class TrafficItem {

    public static final int TYPE_URS_UCS = 1;
    public static final int TYPE_NEW_BILLING = 2;

    String bill_amt;
    String bill_dscr;
    String usage;
    int type;
  }
}
