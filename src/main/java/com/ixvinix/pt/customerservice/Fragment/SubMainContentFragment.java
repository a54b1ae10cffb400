/*
 * Builds one list of the main service menu as a RecyclerView and turns each tapped item into a
 * fragment navigation, a browser launch, an activity start or a server request. The arguments give
 * a menu type and a tab index. setupRecyclerView uses them, with whether the user is a VIP, to
 * pick a menu resource array and one of two click listeners; each listener dispatches on the
 * adapter's control id, the item position and the tapped title string. Most targets open through
 * navigateTo, which first sends the user to login when the target needs a token and none is held.
 * Network-backed items show the host's progress alert, call ApiClient or a view model, then
 * dismiss it in the callback and navigate or alert. For menu type 0 the fragment also follows
 * RPlusViewModel state to toggle an extra entry in the group at position 2, and eSIM results come
 * back from ESimViewModel through LiveData observers set up in onViewCreated.
 */
package com.ixvinix.pt.customerservice.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AccountAlertController;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.FCM.NotificationHandler;
import com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill.BillingStatusFragment;
import com.ixvinix.pt.customerservice.Fragment.BillMrgSep.BillMergeFragment;
import com.ixvinix.pt.customerservice.Fragment.CellGuide.TeachingListFragment;
import com.ixvinix.pt.customerservice.Fragment.Donation.DonationTabFragment;
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalFragment;
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalManager;
import com.ixvinix.pt.customerservice.Fragment.JointNameCard.CreditCardPagerFragment;
import com.ixvinix.pt.customerservice.Fragment.My_Charges.ChargesTabFragment;
import com.ixvinix.pt.customerservice.Fragment.SettingFragment.ChangePasswordFragment;
import com.ixvinix.pt.customerservice.Fragment.Small_payment_quota_applicationl.IncreaseQuotaFragment;
import com.ixvinix.pt.customerservice.Fragment.UUPON.UuponFragment;
import com.ixvinix.pt.customerservice.Fragment.UUPON.UuponSignInFragment;
import com.ixvinix.pt.customerservice.Fragment.benefits.ServiceWebFragment;
import com.ixvinix.pt.customerservice.Fragment.benefits.ValueAddWebFragment;
import com.ixvinix.pt.customerservice.Fragment.benefits.OfferTabsFragment;
import com.ixvinix.pt.customerservice.Fragment.changeprofile.EditAddressPhoneFragment;
import com.ixvinix.pt.customerservice.Fragment.customerservice.ContactCustomerServiceFragment;
import com.ixvinix.pt.customerservice.Fragment.customerservice.CustomerMailBox_Step1;
import com.ixvinix.pt.customerservice.Fragment.customerservice.SatisfactionQuestionnaire;
import com.ixvinix.pt.customerservice.Fragment.inquiry_roaming.RoamingRateFragment;
import com.ixvinix.pt.customerservice.Fragment.payment.BankAccountCreditCardPayment;
import com.ixvinix.pt.customerservice.Fragment.payment.CreditCardFragment;
import com.ixvinix.pt.customerservice.Fragment.payment.SmallPaymentListFragment;
import com.ixvinix.pt.customerservice.Fragment.prepaid.ChangeRatesFragment;
import com.ixvinix.pt.customerservice.Fragment.prepaid.PrepaidWebviewFragment;
import com.ixvinix.pt.customerservice.Fragment.roamingapplication.RoamingApplyFragment;
import com.ixvinix.pt.customerservice.Fragment.roamingapplication.RoamingRecordFragment;
import com.ixvinix.pt.customerservice.Fragment.roaminghelper.RoamingDataFragment;
import com.ixvinix.pt.customerservice.Fragment.roaminghelper.RoamingHelperFragment;
import com.ixvinix.pt.customerservice.Fragment.roaminghelper.RoamingVoiceFragment;
import com.ixvinix.pt.customerservice.ModelFactory.UuPonViewModelFactory;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository4;
import com.ixvinix.pt.customerservice.TutorialPopup;
import com.ixvinix.pt.customerservice.ViewModel.UuponViewModel;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.activity.MapFragmentActivity;
import com.ixvinix.pt.customerservice.activity.WanderJoyGuideActivity;
import com.ixvinix.pt.customerservice.activity.WifiMapFragmentActivity;
import com.ixvinix.pt.customerservice.adapter.MainContentAdapter;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.common.CouponPageLauncher;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.ParkingFeeMainFragment;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.listener.ItemActionListener;
import com.ixvinix.pt.customerservice.models.CustomerServiceConfig;
import com.ixvinix.pt.customerservice.models.DoublePlayInfo;
import com.ixvinix.pt.customerservice.models.OpenUrlModel;
import com.ixvinix.pt.customerservice.models.OpenUrlStatus;
import com.ixvinix.pt.customerservice.models.ReminderModel2;
import com.ixvinix.pt.customerservice.models.ServiceItemInfo;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.prepaid.numbersecret.presentation.ui.NumberSecretFragment;
import com.ixvinix.pt.customerservice.rplus.presentation.RPlusAlertDialog;
import com.ixvinix.pt.customerservice.rplus.presentation.RPlusUiState;
import com.ixvinix.pt.customerservice.rplus.presentation.RPlusViewModel;
import com.ixvinix.pt.customerservice.service.esim.domain.model.EsimApplyInfo;
import com.ixvinix.pt.customerservice.service.esim.domain.model.EsimApplyRecord;
import com.ixvinix.pt.customerservice.service.esim.presentation.ESimViewModel;
import com.ixvinix.pt.customerservice.service.esim.presentation.EsimDialogs;
import com.ixvinix.pt.customerservice.service.esim.presentation.ui.EsimActivity;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import org.koin.java.KoinJavaComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds the per-instance state that the two inner listeners and the anonymous callbacks share.
 * Callbacks reach the host through the stored activity field rather than getActivity(). They cast
 * it to CustomActivity for alerts and to MainActivity for the action bar and back-stack calls, so
 * the host must be both.
 */
public class SubMainContentFragment extends Fragment {
    /**
     * Used as the log tag, and also as the request tag for the parking, 8xBB, family-plan and
     * profile requests. The other helpers tag requests with getClass().getSimpleName(), which
     * inside a listener is the listener's class name and inside a fragment method is this
     * fragment's class name.
     */
    private static final String TAG = "g0";
    /**
     * Set from the Context in onAttach and never cleared here. It stays null until attach, so
     * getHostActivity and every callback depend on attach having run first.
     */
    private AppCompatActivity activity;
    /**
     * Created in setupRecyclerView. It is null before the view exists, which is why
     * onRPlusStateChanged and refreshRoamingMenu check it before use.
     */
    private MainContentAdapter adapter;
    /**
     * A fresh CustomerParam is made on each attach. Its instance methods do click tracking,
     * user-type checks and several launches, while tokens and URLs are read from CustomerParam's
     * static members.
     */
    private CustomerParam webHelper;
    /**
     * Built in onCreate from activity and webHelper, so onAttach must run first. Every branch that
     * finds no token calls reLogin on it and returns without doing the action.
     */
    private AccountAlertController loginNavigator;
    private RecyclerView recyclerView;
    /**
     * The typed array for the chosen tab is handed to the adapter, so it is recycled only in
     * onDestroy. The outer menuArray, by contrast, is recycled at the end of setupRecyclerView.
     */
    private TypedArray menuResources;
    /**
     * Replaced with a new DoublePlayInfo on each 8xBB tap. verifyCallback parses into whatever
     * instance this field holds when the response arrives, so a second tap before the first reply
     * makes both replies parse into the newer object.
     */
    private DoublePlayInfo responseModel;

    /**
     * Looked up through Koin in onViewCreated, after setupRecyclerView. The prepaid eSIM branch
     * calls it only on a click, which can only happen once the view and this field exist.
     */
    private ESimViewModel esimViewModel;
    /**
     * Read from "bundle_type" in onCreate. Value 0 selects the prepaid menu array and
     * PrepaidMenuClickListener for non-VIP users, and also turns on the RPlusViewModel fetch and
     * observers.
     */
    private int type;
    /**
     * Read from "bundle_tab_type" in onCreate and used as the index into the chosen menu array to
     * find this list's item resource array.
     */
    private int tabType;
    private boolean isFirstResume = true;
    private boolean isInteractive = true;
    
    // R+
    private RPlusViewModel rPlusViewModel;
    /**
     * Mirrors the view model's prepaid entry flag as last applied to the adapter. It starts false
     * so that the entry stays hidden until a state arrives.
     */
    private boolean showRPlusShop = false;

    /**
     * Shared by the two free-tied items, in the main listener's case 2 and case 3. Both show the
     * progress alert and request customer info with this callback, so every path here starts by
     * dismissing that alert.
     */
    private ApiCallback promoCallback = new ApiCallback() {
        @Override
        public void onComplete(JSONObject response) {
            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
            // optString yields an empty string for a missing key. A reply without the flag, or
            // with any value other than "Y", takes the error branch instead of failing on null.
            String hasCePromo =  response.optString("has_ce_prom");

            if (hasCePromo.equals("Y")) { // Entering free tied service
                Bundle bundle = new Bundle();
                if (response.toString() != null && response.length() > 0) {
                    // The full reply is forwarded as a JSON string under "json", so
                    // FreeTiedFragment parses the same data again rather than receiving parsed
                    // fields.
                    bundle.putString("json", response.toString());
                }
                // Navigation requires login here; the tapping branch already checked the token
                // before sending the request, so the token check in navigateTo normally passes.
                navigateToFragment(SubMainContentFragment.this, new FreeTiedFragment(), bundle, true);
            } else { // No free tied service
                String errorMsgDesc = response.optString("errMsgDesc");

                // A reply without "errMsgDesc" gets the host's generic error alert; otherwise the
                // server's own text is shown.
                if (TextUtils.isEmpty(errorMsgDesc)) {
                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert(false);
                } else {
                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).msgAlert(errorMsgDesc, false);
                }
            }
        }

        // Transport errors and CsVolleyError failures both drop the progress alert before showing
        // the no-argument error alert, so the spinner is never left up behind the dialog.
        @Override
        public void onError(VolleyError error, String errorCode, String errorMsg, String errorDesc) {
            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert();
        }

        @Override
        public void onFail(CsVolleyError error) {
            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert();
        }
    };

    /**
     * Handles taps for the VIP menu and for non-VIP menus whose type is not 0. Each branch logs an
     * analytics event and a click-tracking entry, then opens a target or starts a request. The
     * order of the token check against the logging differs per item, so some taps are counted even
     * when they end at the login prompt.
     */
    public class MainMenuClickListener implements ItemActionListener {

        @Override
        public void onItemAction(int controlId, int position, View anchorView, Object data) {
            Fragment fragment;
            // data is cast to String and compared with localized resource strings, so dispatch
            // depends on the tapped item's text as well as its indexes. A title that matches no
            // branch does nothing, and data that is not a String throws ClassCastException here.
            String title = (String) data;
            AppLog.logDebug(TAG, "title = " + title);
            // controlId selects the outer group and position selects the block inside it. Any pair
            // not listed falls through without action, as the default case does.
            switch(controlId) {
                case 0:
                    if (position == 0) {
                        // Comparing through getString on the host means the menu titles and these
                        // checks resolve the same resource in the current locale.
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_phone_number_inquire).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "用戶服務", "查詢網內外門號");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXQMSISDN");
                            fragment = new MsisdnInquiryFragment();
                            // requiresLogin is false, so the inquiry screen opens even without a
                            // token.
                            navigateToFragment(SubMainContentFragment.this, fragment, null, false);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_store).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "用戶服務", "門市據點");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXQMyfone");
                            // The store map and the Wi-Fi hotspot map are separate activities
                            // launched with an explicit Intent, not fragments swapped into the
                            // container.
                            Intent intent = new Intent();
                            intent.setClass(getHostActivity(SubMainContentFragment.this), MapFragmentActivity.class);
                            getHostActivity(SubMainContentFragment.this).startActivity(intent);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_hotspot).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "用戶服務", "WiFi熱點");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXQWiFi");
                            Intent intent = new Intent();
                            intent.setClass(getHostActivity(SubMainContentFragment.this), WifiMapFragmentActivity.class);
                            getHostActivity(SubMainContentFragment.this).startActivity(intent);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_danation).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "用戶服務", "我要捐款");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXDonate");
                            fragment = new DonationTabFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, true);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_NumberTransfer).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "用戶服務", "UIUX_門號收付款");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXCellTrans");
                            // Hands both the host and this fragment to NotificationHandler, which
                            // does the account check with argument -1; no navigation happens in
                            // this method for this item.
                            new NotificationHandler(getHostActivity(SubMainContentFragment.this), null, SubMainContentFragment.this).checkAccountStatus(-1);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.parking_home_title).equals(title)) {
                            // Parking checks the token before logging analytics, so a logged-out
                            // tap sends no event and goes straight to login.
                            if (!CustomerParam.hasToken()) {
                                loginNavigator.reLogin();
                                return;
                            }
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "用戶服務", "UIUX_服務_停車費代收");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXStopPay");
                            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).showProgressAlert(false, null);
                            CustomerServiceConfig customerServiceConfig = new CustomerServiceConfig();
                            // A fresh CustomerServiceConfig builds the request URL and later
                            // parses the reply; the request is tagged with TAG.
                            ApiClient.getJson(getHostActivity(SubMainContentFragment.this), customerServiceConfig.buildCsUrl("F0027"), new ApiCallback() {
                                @Override
                                public void onComplete(JSONObject response) {
                                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
                                    customerServiceConfig.parseConfig(response);
                                    // The static transfer URL is rebuilt from the config before
                                    // ParkingFeeMainFragment opens, so that screen reads the new
                                    // value. For example, an info1 of "X" yields
                                    // "X/forwarder/TransferReq".
                                    CustomerParam.transferRequestUrl = customerServiceConfig.getInfo1() + "/forwarder/TransferReq";
                                    // The parking-fee screen lists the bound vehicles, or offers
                                    // binding one when there are none.
                                    navigateToFragment(SubMainContentFragment.this, new ParkingFeeMainFragment(), null, false);
                                }

                                // Both failure paths end with errorAlert(false) and do not
                                // navigate, so the user stays on this menu.
                                @Override
                                public void onError(VolleyError error, String errorCode, String errorMsg, String errorDesc) {
                                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
                                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert(false);
                                }

                                @Override
                                public void onFail(CsVolleyError error) {
                                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
                                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert(false);
                                }
                            }, TAG);
                        }
                    } else if (position == 1) {
                        // Position 1 holds the help items in this switch: online service, mailbox,
                        // service line and repair status. None of them require login.
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_online_serviece).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXAiChatBotTalkTo");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "用戶服務", "UIUX_服務_智能客服前往");
                            // openLinkPage picks the stage or production link from the configured
                            // environment and opens WebFragment.
                            openLinkPage();
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_customer_mail).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "問題協助與查詢", "客服信箱");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXCSMailbox");
                            fragment = new CustomerMailBox_Step1();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, false);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_contact).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "問題協助與查詢", "服務專線");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXServiceLine");
                            fragment = new ContactCustomerServiceFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, false);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_repair_status_inquire).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "問題協助與查詢", "查詢維修進度");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXQMaintain");
                            Bundle bundle = new Bundle();
                            // The repair URL is read from a static field at tap time, so a value
                            // changed elsewhere after this fragment was created is still picked
                            // up.
                            bundle.putString("url", CustomerParam.repairStatusUrl);
                            fragment = new RepairStatusFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, bundle, false);
                        }
                    } else if (position == 2) {
                        // The 8xBB item logs analytics and tracking before its token check, so
                        // logged-out taps are counted and then redirected.
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_bb).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "問題協助與查詢", "x8_BB服務");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/8xBB");
                            if (!CustomerParam.hasToken()) {
                                loginNavigator.reLogin();
                                return;
                            }
                            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).showProgressAlert(false, null);
                            // The field is replaced before the request so that verifyCallback can
                            // parse into it and pass the same object on to
                            // OnlineMaintenanceFragment.
                            responseModel = new DoublePlayInfo();
                            ApiClient.getJson(getHostActivity(SubMainContentFragment.this), responseModel.buildUrl(), verifyCallback, TAG);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_familyPlan).equals(title)) {
                            if (!CustomerParam.hasToken()) {
                                loginNavigator.reLogin();
                                return;
                            }
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "好速專區", "UIUX_好速省到家");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXFPInto");
                            // ApiClient receives the host, this fragment and TAG, and handles the
                            // family-plan request and the navigation itself.
                            ApiClient.showFamilyPlanFragment(getHostActivity(SubMainContentFragment.this), SubMainContentFragment.this, TAG);
                        }
                    } else if (position == 3) {
                        // Position 3 is the roaming group. Apply and record open with
                        // requiresLogin true; rate and helper open without a token; data usage
                        // checks the token itself before fetching.
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_roaming_apply).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "漫遊", "服務申辦與查詢");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXRoamModify");
                            fragment = new RoamingApplyFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, true);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_roaming_apply2).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "漫遊", "預約/申辦記錄查詢");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXRoamQuery");
                            fragment = new RoamingRecordFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, true);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_roaming_cost_inquire).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "漫遊", "查詢各國漫遊費用");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXRoamQueryRate");
                            fragment = new RoamingRateFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, false);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_roaming_helper).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "漫遊", "漫遊小幫手");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXRoamHelp");
                            Bundle bundle = new Bundle();
                            // The helper receives type 0 from this listener and type 1 from
                            // PrepaidMenuClickListener, which is the only difference between the
                            // two roaming-helper entries.
                            bundle.putInt("type", 0);
                            fragment = new RoamingHelperFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, bundle, false);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_roaming_data_search).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "漫遊", "UIUX_服務_漫遊_上網用量查詢加購");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXRoamUsagePurchase");
                            if (!CustomerParam.hasToken()) {
                                loginNavigator.reLogin();
                                return;
                            }
                            // fetchRoamingHelper shows its own progress alert, so none is shown
                            // here.
                            fetchRoamingHelper();
                        }
                    } else if (position == 4) {
                        // Position 4 opens web-based services. Except for the hot-recommend page,
                        // each branch passes a title and a service_item code to
                        // ServiceWebFragment, which uses them to pick what to load.
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_hot_recommend).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "數位生活", "熱門推薦");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXDigitLifeHot");
                            fragment = new ValueAddWebFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, true);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_myvideo).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "數位生活", "myVideo行動影音");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXmyVideo");
                            // The video, music and book entries use dedicated toolbar title
                            // strings, while the later entries reuse the tapped title itself.
                            Bundle bundle = new Bundle();
                            bundle.putString("title", getHostActivity(SubMainContentFragment.this).getString(R.string.toolbar_content_title_myvideo));
                            bundle.putString("service_item", "myVideo-1");
                            fragment = new ServiceWebFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, bundle, true);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_mymusic).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "數位生活", "myMusic線上音樂");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXmyMusic");
                            Bundle bundle = new Bundle();
                            bundle.putString("title", getHostActivity(SubMainContentFragment.this).getString(R.string.toolbar_content_title_mymusic));
                            bundle.putString("service_item", "WSB02");
                            fragment = new ServiceWebFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, bundle, true);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_mybook).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "數位生活", "myBook線上書城");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXmyBook");
                            Bundle bundle = new Bundle();
                            bundle.putString("title", getHostActivity(SubMainContentFragment.this).getString(R.string.toolbar_content_title_mybook));
                            bundle.putString("service_item", "myBook");
                            fragment = new ServiceWebFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, bundle, true);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_myfone).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "數位生活", "myfone購物");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXmyfone");
                            Bundle bundle = new Bundle();
                            // The tapped title is reused as the toolbar title here, so the screen
                            // shows exactly the menu text.
                            bundle.putString("title", title);
                            bundle.putString("service_item", "myfone");
                            fragment = new ServiceWebFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, bundle, true);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_action_music).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "數位生活", "UIUX_服務_音樂達人行動達鈴");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXRBT");
                            Bundle bundle = new Bundle();
                            bundle.putString("title", title);
                            bundle.putString("service_item", "hot-13");
                            fragment = new ServiceWebFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, bundle, true);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_dcb).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "數位生活", "UIUX_服務_電信帳單付款");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXDCB");
                            Bundle bundle = new Bundle();
                            bundle.putString("title", title);
                            bundle.putString("service_item", "hot-8");
                            fragment = new ServiceWebFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, bundle, true);
                        }
                    } else if (position == 5) {
                        // Position 5 is the prepaid section of the general menu. Two items open
                        // static URLs in the browser, one switches login type, one opens a web
                        // fragment that needs login, and one opens the manager after a token
                        // check.
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_introdution_prepaid_card).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "預付卡專區", "認識預付卡");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXKnowPrepaid");
                            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).openBrowserURL(CustomerParam.prepaidKnowUrl);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_introdution_stored_value_production).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "預付卡專區", "儲值產品介紹");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXPrepaidDesc");
                            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).openBrowserURL(CustomerParam.prepaidDescUrl);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_balance_inquiry).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "預付卡專區", "餘額查詢儲值");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXPrepaidQuery");
                            // With a token the user is first alerted that the login type will
                            // change; without one, login type 0 is applied directly. Both calls
                            // pass 0.
                            if (CustomerParam.hasToken()) {
                                loginNavigator.showLoginTypeChangedAlert(0);
                            } else {
                                loginNavigator.applyLoginType(0);
                            }
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_fast_stored_value).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "預付卡專區", "快速儲值");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXPrepaidPay");
                            fragment = new PrepaidWebviewFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, true);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_monthly_pre_mag).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "預付卡專區", "UIUX_服務_預付卡小管家");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXPPMgmt");
                            if (!CustomerParam.hasToken()) {
                                loginNavigator.reLogin();
                                return;
                            }
                            // Passes true here and false from PrepaidMenuClickListener, so the two
                            // menus open the prepaid manager in different modes.
                            webHelper.showPrepaidManager(getHostActivity(SubMainContentFragment.this), true, SubMainContentFragment.this);
                        }
                    }
                    break;
                // Case 1 holds billing items (position 0), payment items (position 1) and
                // small-payment items (position 2). Most open with requiresLogin true.
                case 1:
                    if (position == 0) {
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_modify_address_phone_number).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXModAddsTel");

                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "帳單", "帳單", "UIUX_帳單_變更帳址/電話");
                            fragment = new EditAddressPhoneFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, true);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_call_detail_apply).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXApplyCDR");

                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "帳單", "帳單", "UIUX_帳單_申請通話明細");
                            // Referenced by its fully qualified name because the calldetails
                            // package is not imported in this file.
                            fragment = new com.ixvinix.pt.customerservice.Fragment.calldetails.ApplyCallDetailsFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, true);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_sms_e_billing).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXApplySMSEmailBill");

                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "帳單", "帳單", "UIUX_帳單_申辦e帳單");
                            fragment = new BillingStatusFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, true);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_billing_open).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXBillMrgSep");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "帳單", "帳單", "UIUX_帳單_設定合併分立");
                            fragment = new BillMergeFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, true);
                        }
                    } else if (position == 1) {
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_payment_remind).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXPayReminder");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "帳單", "繳款", "UIUX_帳單_繳款提醒");
                            fragment = new PayNotifyFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, true);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_payment_account).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXPayAccount");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "帳單", "繳款", "UIUX_帳單_繳款帳號");
                            fragment = new AtmAccountFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, true);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_credit_card_transfer).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXCreditTransfer");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "帳單", "繳款", "UIUX_帳單_申請信用卡轉帳");
                            Bundle bundle = new Bundle();
                            // BankAccountCreditCardPayment receives the URL under "link" and the
                            // title as a resource id under "title_res_id", not as a resolved
                            // string.
                            bundle.putString("link", CustomerParam.creditTransferUrl);
                            bundle.putInt("title_res_id", R.string.content_title_credit_card_transfer);
                            fragment = new BankAccountCreditCardPayment();
                            navigateToFragment(SubMainContentFragment.this, fragment, bundle, true);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_extension).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXCreditExt");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "帳單", "繳款", "UIUX_帳單_信用卡展延");
                            fragment = new CreditCardFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, true);
                        }
                    } else if (position == 2) {
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_small_payment).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXMPpayAdvance");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "帳單", "小額及其他費用", "UIUX_帳單_提前繳款");
                            fragment = new SmallPaymentListFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, true);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_small_payment_Quota_applicationl).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXMPChgLimit");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "帳單", "小額及其他費用", "UIUX_帳單_帳單代收額度申請");
                             // The quota item needs a token before fetchSmallPaymentQuota sends
                             // its request, since that request uses the logged-in account.
                             if (!CustomerParam.hasToken()) {
                                loginNavigator.reLogin();
                                return;
                            }
                            // Shows its own progress alert and opens IncreaseQuotaFragment only
                            // after the reply is parsed.
                            fetchSmallPaymentQuota();
                        }
                    }
                    break;
                // Case 2 handles positions 0 and 2 only; taps in any other position of this group
                // do nothing.
                case 2:
                    if (position == 0) {
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_exclusive_offer).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXMonthPromo");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "優惠", "範例電信用戶獨享", "UIUX_優惠_本月優惠");
                            fragment = new OfferTabsFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, true);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_action_preferential).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXLimitTimePromo");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "優惠", "範例電信用戶獨享", "UIUX_優惠_限時好康");
                            if (!CustomerParam.hasToken()) {
                                loginNavigator.reLogin();
                                return;
                            }
                            // CouponPageLauncher is reached through its shared instance, with
                            // false and an empty string as the extra arguments.
                            CouponPageLauncher.instance.showCouponPage((CustomActivity) getHostActivity(SubMainContentFragment.this), SubMainContentFragment.this, false, "");
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_prepaid_preferential).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXPrepaidPromo");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "優惠", "範例電信用戶獨享", "優惠_預付卡優惠 ");
                           ((CustomActivity) getHostActivity(SubMainContentFragment.this)).openBrowserURL("https://www.telecom.example/events/prepaid/prepaid_activities.html");
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_myfone3c).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUX3CBuy");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "優惠", "範例電信用戶獨享", "優惠_3C購物通");
                            fragment = new Shop3cFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, false);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_benefit_estore).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXEStorePromo");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "優惠", "範例電信用戶獨享", "優惠_網路門市續約優惠");
                            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).showProgressAlert(false, null);
                            // openTokenUrl does not show a progress alert itself but dismisses one
                            // in every callback, so the caller shows it first.
                            openTokenUrl();
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_ic_benefit_loyalcustomer).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXOldCustPromo");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "優惠", "範例電信用戶獨享", "優惠_老客戶專屬優惠");
                            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).openBrowserURL("https://lihi.cc/VEOnm");
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_uupon).equals(title)) {
                            // UUPON checks the token before any logging or view-model setup, so a
                            // logged-out tap does not touch the shared view model.
                            if (!CustomerParam.hasToken()) {
                                loginNavigator.reLogin();
                                return;
                            }
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "優惠", "範例電信用戶獨享", "UIUX_優惠_UUPON點數專區");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXUUPON");
                            // The view model is scoped to the activity's ViewModelStore, so
                            // repeated taps get the same UuponViewModel until that store is
                            // cleared below. The observers from an earlier tap are therefore
                            // removed before new ones attach to that one instance.
                            CustomerServiceRepository4 repository = new CustomerServiceRepository4(getHostActivity(SubMainContentFragment.this));
                            // The factory supplies the repository, because the view model is
                            // constructed with it and the provider cannot build it on its own.
                            UuPonViewModelFactory factory = new UuPonViewModelFactory(repository);
                            // Using the host activity as the ViewModelStoreOwner keeps one
                            // UuponViewModel for the whole activity until that store is cleared.
                            UuponViewModel viewModel = new ViewModelProvider(getHostActivity(SubMainContentFragment.this), factory).get(UuponViewModel.class);
                            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).showProgressAlert(false, null);
                            // removeObservers only removes observers registered with the given
                            // owner, so each LiveData is cleared with the owner used when it was
                            // observed: the view lifecycle for type detail, the activity for the
                            // other two.
                            viewModel.getTypeDetail().removeObservers(getViewLifecycleOwner());
                            viewModel.getCouponPage().removeObservers(getHostActivity(SubMainContentFragment.this));
                            viewModel.getCouponError().removeObservers(getHostActivity(SubMainContentFragment.this));
                            // Values kept from an earlier tap are delivered at once to new
                            // observers, so they are noted here and skipped below.
                            final Object staleTypeDetail = viewModel.getTypeDetail().getValue();
                            final Object staleCouponPage = viewModel.getCouponPage().getValue();
                            // The load starts before the observers attach. If it finishes first,
                            // LiveData still hands the latest value to the new observer, which is
                            // why only the values captured above are skipped.
                            viewModel.loadTypeDetail("F0027");
                            viewModel.getTypeDetail().observe(getViewLifecycleOwner(), new Observer<CustomerServiceConfig>() {
                                @Override
                                public void onChanged(CustomerServiceConfig msg) {
                                    // The check compares by identity, so a fresh object with the
                                    // same contents still counts as new and continues the chain.
                                    if (msg == staleTypeDetail) {
                                        return;
                                    }
                                    // All three URLs share the config's info1 prefix. For an info1
                                    // of "X" they become "X/forwarder/TransferReq",
                                    // "X/WaliBridgeGateWay/api/AddMember" and
                                    // "X/WaliBridgeGateWay/api/ExchangePoint".
                                    CustomerParam.transferRequestUrl = msg.getInfo1() + "/forwarder/TransferReq";
                                    CustomerParam.addMemberUrl = msg.getInfo1() + "/WaliBridgeGateWay/api/AddMember";
                                    CustomerParam.exchangePointUrl = msg.getInfo1() + "/WaliBridgeGateWay/api/ExchangePoint";
                                    String userId ="";
                                    // The stored phone number is chosen by login type: "phone_no"
                                    // for a manual login, "sso_phone_no" for anything else. Both
                                    // are decrypted before use.
                                    if (PreferenceHelper.getInstance(getHostActivity(SubMainContentFragment.this)).getString("thisLoginType").equals("manual")) {
                                        userId = CustomerParam.decrypt(PreferenceHelper.getInstance(getHostActivity(SubMainContentFragment.this)).getString("phone_no"));
                                    } else {
                                        userId = CustomerParam.decrypt(PreferenceHelper.getInstance(getHostActivity(SubMainContentFragment.this)).getString("sso_phone_no"));
                                    }
                                    HashMap<String, String> parameterMap = new HashMap<>();
                                    parameterMap.put("CP_NO", userId);
                                    // Loading the coupon page from inside this observer chains the
                                    // two requests, so the coupon request always follows a fresh
                                    // type-detail result.
                                    viewModel.loadCouponPage(parameterMap);
                                }
                            });
                            // Observed with the activity as owner, so delivery follows the
                            // activity's lifecycle rather than this fragment's view.
                            viewModel.getCouponPage().observe(getHostActivity(SubMainContentFragment.this), moonCouponInfoResponse -> {
                                if (moonCouponInfoResponse == staleCouponPage) {
                                    return;
                                }
                                ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
                                // Both a success flag and a non-empty member number are needed to
                                // open UuponFragment; otherwise the sign-in screen is shown.
                                if(moonCouponInfoResponse.isSyoriOk() && !TextUtils.isEmpty(moonCouponInfoResponse.getKaiinNo())) {
                                    Fragment targetFragment = new UuponFragment();
                                    navigateToFragment(SubMainContentFragment.this, targetFragment, null, true);

                                }else{
                                    // Clearing the activity's ViewModelStore drops UuponViewModel,
                                    // along with every other view model scoped to the activity, so
                                    // the next tap builds a fresh instance with no kept values.
                                    getHostActivity(SubMainContentFragment.this).getViewModelStore().clear();
                                    Fragment targetFragment = new UuponSignInFragment();
                                    navigateToFragment(SubMainContentFragment.this, targetFragment, null, true);

                                }
                            });
                            // On a coupon error the progress alert is dismissed, the error text is
                            // shown, and the store is cleared so that the next tap starts clean.
                            viewModel.getCouponError().observe(getHostActivity(SubMainContentFragment.this), data1 -> {
                                AppLog.logDebug("waliUUPON", "錯誤");
                                ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
                                ((CustomActivity) getHostActivity(SubMainContentFragment.this)).msgAlert(data1, false);
                                getHostActivity(SubMainContentFragment.this).getViewModelStore().clear();

                            });
                        }
                        else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_mo).equals(title)) {
                            // The member-coin item needs a token because fetchServiceLinkUrl
                            // builds its request from the user's uid.
                            if (!CustomerParam.hasToken()) {
                                loginNavigator.reLogin();
                                return;
                            }
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "優惠", "範例電信用戶獨享", "UIUX_優惠_mo幣會員優惠與查詢");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXmomoCoinQueryPromo");
                            fetchServiceLinkUrl();
                        }
                        else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_menu_twmcard).equals(title)){
                            if (!CustomerParam.hasToken()) {
                                loginNavigator.reLogin();
                                return;
                            }
                            // The card pager opens with requiresLogin true, which matches the
                            // token check just above.
                            CreditCardPagerFragment twCreditCard =  new CreditCardPagerFragment();
                            navigateToFragment(SubMainContentFragment.this,twCreditCard,null,true);
                        }
                    }
                    else if (position == 2) {
                        // Position 2 of case 2 has the same free-tied and network items as
                        // position 2 of case 3; here the token check comes first and no analytics
                        // are logged.
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_free_tied).equals(title)) {
                            if (!CustomerParam.hasToken()) {
                                loginNavigator.reLogin();
                                return;
                            }
                            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).showProgressAlert(false, null);
                            // promoCallback handles the reply. Since getClass() here is the
                            // listener's class, the request tag is "MainMenuClickListener".
                            webHelper.fetchCustomerInfo(getHostActivity(SubMainContentFragment.this), promoCallback, getClass().getSimpleName());
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_goodies_network).equals(title)) {
                            if (!CustomerParam.hasToken()) {
                                loginNavigator.reLogin();
                                return;
                            }

                            // showMiApply receives this fragment along with the host, so it can
                            // navigate from this fragment itself.
                            webHelper.showMiApply(getHostActivity(SubMainContentFragment.this), SubMainContentFragment.this);
                        }
                    }
                    break;
                // Case 3 holds contract and rate items (position 0), renewal and device purchase
                // (position 1) and contract-free offers (position 2).
                case 3:
                    if (position == 0) {
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_my_contract).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXMyContract");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "合約", "合約與資費", "UIUX_合約_我的合約");
                            // Contract lookup and the navigation that follows are left to
                            // CustomerParam.openMyContract.
                            webHelper.openMyContract(getHostActivity(SubMainContentFragment.this), SubMainContentFragment.this);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_my_rate).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXMyRatePlan");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "合約", "合約與資費", "UIUX_合約_我的資費");
                            // The rate screen opens only when the "isV_D" preference is true;
                            // otherwise the tap only logs and tracks.
                            if (PreferenceHelper.getInstance(getHostActivity(SubMainContentFragment.this)).getBoolean("isV_D")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("gprs_prs_short_desc", PreferenceHelper.getInstance(getHostActivity(SubMainContentFragment.this)).getString("gprs_prs_short_desc"));
                                bundle.putString("primary_prs_short_desc", PreferenceHelper.getInstance(getHostActivity(SubMainContentFragment.this)).getString("primary_prs_short_desc"));
                                bundle.putString("gprs_package_code", PreferenceHelper.getInstance(getHostActivity(SubMainContentFragment.this)).getString("gprs_package_code"));
                                bundle.putString("primary_package_code", PreferenceHelper.getInstance(getHostActivity(SubMainContentFragment.this)).getString("primary_package_code"));
                                // Preference keys and bundle keys differ here: "V_D_phone_nbr" is
                                // passed as "phone_nbr", and "4G_type" as "type_4G".
                                bundle.putString("phone_nbr", PreferenceHelper.getInstance(getHostActivity(SubMainContentFragment.this)).getString("V_D_phone_nbr"));
                                bundle.putString("type_4G", PreferenceHelper.getInstance(getHostActivity(SubMainContentFragment.this)).getString("4G_type"));
                                fragment = new ChargesTabFragment();
                                navigateToFragment(SubMainContentFragment.this, fragment, bundle, true);
                            }
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_momo).equals(title)) {
                            if (!CustomerParam.hasToken()) {
                                loginNavigator.reLogin();
                                return;
                            }
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXmomoCoinQuery");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "合約", "合約與資費", "UIUX_mo幣多回饋查詢");
                            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).showProgressAlert(false, null);
                            // OpenUrlStatus builds the request URL and then holds the parsed
                            // status, URL and message used below.
                            OpenUrlStatus openUrlStatus = new OpenUrlStatus();
                            ApiClient.getJson(getHostActivity(SubMainContentFragment.this), openUrlStatus.buildUrl(), new ApiCallback() {

                                @Override
                                public void onComplete(JSONObject response) {
                                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
                                    openUrlStatus.parseResponse(response);

                                    // The browser opens only when status is "Y" and a URL is
                                    // present. Any other reply shows the server's copywriting, or
                                    // the generic error when that is empty.
                                    if (openUrlStatus.status.equals("Y") && !TextUtils.isEmpty(openUrlStatus.openUrl)) {
                                        ((CustomActivity) getHostActivity(SubMainContentFragment.this)).openBrowserURL(openUrlStatus.openUrl);
                                    } else {
                                        if (TextUtils.isEmpty(openUrlStatus.copywriting)) {
                                            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert(false);
                                        } else {
                                            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).msgAlert(openUrlStatus.copywriting, false);
                                        }

                                        ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
                                    }
                                }

                                @Override
                                public void onError(VolleyError error, String errorCode, String errorMsg, String errorDesc) {
                                    // An errorDesc from the server is preferred over the generic
                                    // error message when it is present.
                                    if (TextUtils.isEmpty(errorDesc)) {
                                        ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert(false);
                                    } else {
                                        ((CustomActivity) getHostActivity(SubMainContentFragment.this)).msgAlert(errorDesc, false);
                                    }
                                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
                                }

                                @Override
                                public void onFail(CsVolleyError error) {
                                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
                                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert(false);
                                }
                            }, getClass().getSimpleName());
                        }
                    } else if (position == 1) {
                        // Fast renewal checks the token first, then logs analytics and tracking
                        // before showing the progress alert.
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_renewal_fast_renewal).equals(title)) {
                            if (!CustomerParam.hasToken()) {
                                loginNavigator.reLogin();
                                return;
                            }
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXContractRenew");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "合約", "申辦/續約", "UIUX_合約_智能續約");
                            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).showProgressAlert(false, null);
                            // The renewal check runs through the FastRenewalManager singleton,
                            // which keeps its result on itself rather than handing it to this
                            // callback as a parsed value.
                            FastRenewalManager.getInstance().checkRenewalStatus(getHostActivity(SubMainContentFragment.this), new ApiCallback() {
                                @Override
                                public void onComplete(JSONObject response) {
                                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();

                                    // The reply is not read here; success is judged only by
                                    // whether the singleton now holds a non-empty fastRenewalUrl.
                                    if (TextUtils.isEmpty(FastRenewalManager.getInstance().fastRenewalUrl)) {
                                        ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert(false);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("link", FastRenewalManager.getInstance().fastRenewalUrl);
                                        bundle.putString("subject", "智能續約");
                                        // Calls FragmentUtils directly with the same container and
                                        // flags as navigateTo but no token check, which the branch
                                        // already made.
                                        FragmentUtils.hideAndReplaceFragment(getHostActivity(SubMainContentFragment.this).getSupportFragmentManager(), SubMainContentFragment.this, new FastRenewalFragment(), R.id.custom_Layout, bundle, true, true, false);
                                    }
                                }

                                @Override
                                public void onError(VolleyError error, String errorCode, String errorMsg, String errorDesc) {
                                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
                                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert(false);
                                }

                                @Override
                                public void onFail(CsVolleyError error) {
                                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
                                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert(false);
                                }
                            });
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_renewal_phone).equals(title)) {
                            // The renewal device items each open a static URL from CustomerParam
                            // in the browser and need no token.
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXWebCell");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "合約", "申辦/續約", "UIUX_合約_手機");
                            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).openBrowserURL(CustomerParam.cellUrl);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_renewal_pad).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXWebTablet");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "合約", "申辦/續約", "UIUX_合約_平板");
                            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).openBrowserURL(CustomerParam.tabletUrl);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_renewal_free_select).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXWebFreeChoice");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "合約", "申辦/續約", "UIUX_合約_自由選");
                            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).openBrowserURL(CustomerParam.freeChoiceUrl);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_renewal_single_gate).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXWebMSISDN");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "合約", "申辦/續約", "UIUX_合約_單門號");
                            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).openBrowserURL(CustomerParam.singleGateUrl);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_renewal_watch).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXWebIoT");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "合約", "申辦/續約", "UIUX_合約_智慧家電穿戴裝置");
                            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).openBrowserURL(CustomerParam.iotUrl);
                        }
                    } else if (position == 2) {
                        // Unlike the case 2 copy, this branch logs analytics and tracking before
                        // its token check.
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_free_tied_2).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXFreeBindingPromo");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "合約", "申辦/續約", "UIUX_合約_免綁約優惠");
                            if (!CustomerParam.hasToken()) {
                                loginNavigator.reLogin();
                                return;
                            }
                            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).showProgressAlert(false, null);
                            webHelper.fetchCustomerInfo(getHostActivity(SubMainContentFragment.this), promoCallback, getClass().getSimpleName());
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_goodies_network_2).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXMIApplyCon");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "合約", "申辦/續約", "UIUX_合約_超值上網優惠");
                            if (!CustomerParam.hasToken()) {
                                loginNavigator.reLogin();
                                return;
                            }

                            webHelper.showMiApply(getHostActivity(SubMainContentFragment.this), SubMainContentFragment.this);
                        }
                    }
                    break;
                // Case 4 holds settings: profile, password and push (position 0), usage guides
                // (position 1), and other items including version, official site, LTE and logout
                // (position 2).
                case 4:
                    if (position == 0) {
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_personal_data_manager).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXMyProfile");

                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "設定", "設定", "設定_個人資料管理");
                            if (!CustomerParam.hasToken()) {
                                loginNavigator.reLogin();
                                return;
                            }
                            // ApiClient handles the profile request and navigation, given the
                            // host, this fragment and TAG.
                            ApiClient.showProfileFragment(getHostActivity(SubMainContentFragment.this), SubMainContentFragment.this, TAG);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_pwd).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXMyPWD");

                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "設定", "設定", "設定_變更密碼");
                            fragment = new ChangePasswordFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, true);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_push).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXNofySetup");

                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "設定", "設定", "設定_推播設定");
                            fragment = new PushNotifySettingFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, true);
                        }
                    } else if (position == 1) {
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_phone_operator_teach).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXCellGuide");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "設定", "手機使用教學", "設定_手機操作與教學");
                            Bundle bundle = new Bundle();
                            bundle.putString("title", getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_phone_operator_teach));
                            fragment = new TeachingListFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, bundle, false);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_myfone_class).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXComProb");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "設定", "手機使用教學", "設定_myfone學堂");
                            Bundle bundle = new Bundle();
                            bundle.putString("title", getHostActivity(SubMainContentFragment.this).getString(R.string.myfone_lesson));
                            bundle.putString("url", CustomerParam.myfoneLessonUrl);
                            fragment = new WebPageFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, bundle, false);
                        }
                    } else if (position == 2) {
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_satisfaction).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXSatisfi");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "設定", "其他", "設定_滿意度調查");
                            fragment = new SatisfactionQuestionnaire();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, true);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_operating).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXOpDesc");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "設定", "其他", "設定_操作說明");
                            // The tutorial uses getActivity() rather than the stored activity
                            // field; both are the same host while the fragment is attached.
                            TutorialPopup tutorialPopup =  new TutorialPopup(getActivity());
                            tutorialPopup.show(getActivity().getWindow().getDecorView(), null);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_version).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXAppVerInfo");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "設定", "其他", "設定_版本資訊");
                            fragment = new VersionInfoFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, false);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_official_web).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXMobWeb");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "設定", "其他", "設定_前往官網");
                            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).openBrowserURL(CustomerParam.officialWebUrl);
                        }  else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_4g_lte).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "設定", "其他", "4G LTE");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUX4GLTE");
                            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).openBrowserURL(CustomerParam.lteUrl);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_logout).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXLogout");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "設定", "其他", "設定_登出");
                            // Logout only shows the confirmation alert here; the actual sign-out
                            // is left to AccountAlertController.
                            loginNavigator.showLogoutAlert();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Handles taps for non-VIP menus of type 0. It has three groups: services in case 0, offers in
     * case 1 and settings in case 2. It adds the voice-roaming, extra roaming entry, rate change,
     * number-secret and eSIM items, and it clears the "Screenshot" preference on logout.
     */
    public class PrepaidMenuClickListener implements ItemActionListener {
        @Override
        public void onItemAction(int controlId, int position, View anchorView, Object data) {
            Fragment fragment;
            String title = (String) data;
            AppLog.logDebug(TAG, "title = " + title);
            // Cases 0 to 2 are handled; unlike MainMenuClickListener there is no default label, so
            // other control ids fall out of the switch without action.
            switch(controlId) {
                case 0:
                    if (position == 0) {
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_phone_number_inquire).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "用戶服務", "查詢網內外門號");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXQMSISDN");
                            fragment = new MsisdnInquiryFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, false);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_store).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "用戶服務", "門市據點");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXQMyfone");

                            Intent intent = new Intent();

                            intent.setClass(getHostActivity(SubMainContentFragment.this), MapFragmentActivity.class);
                            getHostActivity(SubMainContentFragment.this).startActivity(intent);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_hotspot).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "用戶服務", "WiFi熱點");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXQWiFi");

                            Intent intent = new Intent();

                            intent.setClass(getHostActivity(SubMainContentFragment.this), WifiMapFragmentActivity.class);
                            getHostActivity(SubMainContentFragment.this).startActivity(intent);
                        }
                    } else if (position == 1) {
                        // The same online-service item logs different analytics and tracking
                        // labels here than in MainMenuClickListener.
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_online_serviece).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "問題協助與查詢", "UIUX_服務_智能客服");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXAiChatBot");
                            openLinkPage();
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_customer_mail).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "問題協助與查詢", "客服信箱");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXCSMailbox");
                            fragment = new CustomerMailBox_Step1();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, false);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_contact).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "問題協助與查詢", "服務專線");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXServiceLine");
                            fragment = new ContactCustomerServiceFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, false);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_repair_status_inquire).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "問題協助與查詢", "查詢維修進度");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXQMaintain");
                            Bundle bundle = new Bundle();
                            bundle.putString("url", CustomerParam.repairStatusUrl);
                            fragment = new RepairStatusFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, bundle, false);
                        }
                    } else if (position == 2) {
                        // Position 2 is the roaming group whose entry set RPlusViewModel toggles
                        // through refreshRoamingMenu.
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_roaming_voice).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "漫遊", "PP國際漫遊服務");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXPPRoamService");

                            RoamingVoiceFragment roamingVoiceFragment = new RoamingVoiceFragment();
                            navigateToFragment(SubMainContentFragment.this, roamingVoiceFragment, null, true);
                        }
                        else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_roaming_helper).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "漫遊", "漫遊小幫手");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXRoamHelp");
                            Bundle bundle = new Bundle();
                            // Type 1 tells RoamingHelperFragment that it was opened from this
                            // menu; MainMenuClickListener passes 0.
                            bundle.putInt("type", 1);
                            fragment = new RoamingHelperFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, bundle, false);
                        }
                        else if (getHostActivity(SubMainContentFragment.this).getString(R.string.rplus_shop_prepaid).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "漫遊", "UIUX_預付_漫遊_獎勵聯盟入口");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url",
                                    "http://csapp.example/UIUXPPRoamOverseasShop");
                            // The null check guards a tap that arrives while the view model
                            // reference is missing; the view model takes the host to start its
                            // flow.
                            if (rPlusViewModel != null) {
                                rPlusViewModel.onRPlusClicked(getHostActivity(SubMainContentFragment.this));
                            }
                        }
                    } else if (position == 3) {
                        // Position 3 holds prepaid account items. Every item here checks the token
                        // before acting.
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_monthly_pre_mag).equals(title)) {
                            if (!CustomerParam.hasToken()) {
                                loginNavigator.reLogin();
                                return;
                            }
                            // False selects the prepaid-menu mode of the manager, while
                            // MainMenuClickListener passes true.
                            webHelper.showPrepaidManager(getHostActivity(SubMainContentFragment.this), false, SubMainContentFragment.this);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.change_rates).equals(title)) {
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "服務", "我的預付卡", "x8_NDA_PP服務_變更資費");
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/8xPPRatePlanChg");

                            if (!CustomerParam.hasToken()) {
                                loginNavigator.reLogin();
                                return;
                            }
                            fragment = new ChangeRatesFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, false);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.addtext1_2).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url",
                                    "http://csapp.example/UIUXNumberSecret");
                            if (!CustomerParam.hasToken()) {
                                loginNavigator.reLogin();
                                return;
                            }
                            fragment = new NumberSecretFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, false);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_esim).equals(title)) {
                            // Check user login status
                            if (!CustomerParam.hasToken()) {
                                loginNavigator.reLogin();
                                return;
                            }

                            // Call API to fetch information
                            if (webHelper.isPrepaidUser(getHostActivity(SubMainContentFragment.this))) {
                                // Prepaid users query with "1" and others with "0". The result
                                // arrives through getRecordLive, observed in onViewCreated, and is
                                // handled by handleEsimStatus.
                                esimViewModel.fetchEsimApplyRecord("1");
                            } else {
                                esimViewModel.fetchEsimApplyRecord("0");
                            }
                        }
                    }
                    break;
                // Case 1 repeats the first six offer items of MainMenuClickListener's case 2,
                // without UUPON, coins or the card pager.
                case 1:
                    if (position == 0) {
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_exclusive_offer).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXMonthPromo");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "優惠", "範例電信用戶獨享", "UIUX_優惠_本月優惠");
                            fragment = new OfferTabsFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, true);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_action_preferential).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXLimitTimePromo");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "優惠", "範例電信用戶獨享", "UIUX_優惠_限時好康");
                            if (!CustomerParam.hasToken()) {
                                loginNavigator.reLogin();
                                return;
                            }
                            CouponPageLauncher.instance.showCouponPage((CustomActivity) getHostActivity(SubMainContentFragment.this), SubMainContentFragment.this, false, "");
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_prepaid_preferential).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXPrepaidPromo");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "優惠", "範例電信用戶獨享", "優惠_預付卡優惠 ");
                            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).openBrowserURL("https://www.telecom.example/events/prepaid/prepaid_activities.html");
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_myfone3c).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUX3CBuy");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "優惠", "範例電信用戶獨享", "優惠_3C購物通");
                            fragment = new Shop3cFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, false);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_benefit_estore).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXEStorePromo");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "優惠", "範例電信用戶獨享", "優惠_網路門市續約優惠");
                            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).showProgressAlert(false, null);
                            openTokenUrl();
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_ic_benefit_loyalcustomer).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXOldCustPromo");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "優惠", "範例電信用戶獨享", "優惠_老客戶專屬優惠");
                            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).openBrowserURL("https://lihi.cc/VEOnm");
                        }
                    }
                    break;
                // Case 2 repeats the settings items of MainMenuClickListener's case 4, without the
                // LTE item.
                case 2:
                    if (position == 0) {
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_personal_data_manager).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXMyProfile");

                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "設定", "設定", "設定_個人資料管理");
                            if (!CustomerParam.hasToken()) {
                                loginNavigator.reLogin();
                                return;
                            }
                            ApiClient.showProfileFragment(getHostActivity(SubMainContentFragment.this), SubMainContentFragment.this, TAG);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_pwd).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXMyPWD");

                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "設定", "設定", "設定_變更密碼");
                            fragment = new ChangePasswordFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, true);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_push).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXNofySetup");

                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "設定", "設定", "設定_推播設定");
                            fragment = new PushNotifySettingFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, true);
                        }
                    } else if (position == 1) {
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_phone_operator_teach).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXCellGuide");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "設定", "手機使用教學", "設定_手機操作與教學");
                            Bundle bundle = new Bundle();
                            bundle.putString("title", getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_phone_operator_teach));
                            fragment = new TeachingListFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, bundle, false);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_myfone_class).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXComProb");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "設定", "手機使用教學", "設定_myfone學堂");
                            Bundle bundle = new Bundle();
                            bundle.putString("title", getHostActivity(SubMainContentFragment.this).getString(R.string.myfone_lesson));
                            bundle.putString("url", CustomerParam.myfoneLessonUrl);
                            fragment = new WebPageFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, bundle, false);
                        }
                    } else if (position == 2) {
                        if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_satisfaction).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXSatisfi");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "設定", "其他", "設定_滿意度調查");
                            fragment = new SatisfactionQuestionnaire();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, true);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_operating).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXOpDesc");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "設定", "其他", "設定_操作說明");
                            TutorialPopup tutorialPopup = new TutorialPopup(getActivity());
                            tutorialPopup.show(getActivity().getWindow().getDecorView(), null);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_version).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXAppVerInfo");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "設定", "其他", "設定_版本資訊");
                            fragment = new VersionInfoFragment();
                            navigateToFragment(SubMainContentFragment.this, fragment, null, false);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_official_web).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXMobWeb");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "設定", "其他", "設定_前往官網");
                            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).openBrowserURL(CustomerParam.officialWebUrl);
                        } else if (getHostActivity(SubMainContentFragment.this).getString(R.string.content_title_logout).equals(title)) {
                            webHelper.trackClick(getHostActivity(SubMainContentFragment.this), "url", "http://csapp.example/UIUXLogout");
                            // This menu removes the "Screenshot" preference before the logout
                            // alert; MainMenuClickListener's logout does not.
                            PreferenceHelper.getInstance(getHostActivity(SubMainContentFragment.this)).remove("Screenshot");
                            AnalyticsLogger.logFirebaseEvent(getHostActivity(SubMainContentFragment.this), "設定", "其他", "設定_登出");
                            loginNavigator.showLogoutAlert();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Runs before onCreate, so every field that later steps need from the host is set here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is an AppCompatActivity; any other host fails here with
        // ClassCastException.
        activity = (AppCompatActivity) context;
        webHelper = new CustomerParam();
    }

    /**
     * Reads the menu type and tab, builds the login controller, and gets the RPlusViewModel.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Needs both activity and webHelper, so it must follow onAttach.
        loginNavigator = new AccountAlertController(activity, webHelper);

        if (bundle != null) {
            // getInt returns 0 for a missing key. A fragment made without newInstance therefore
            // gets type 0 and tabType 0, and with a non-VIP user that is the prepaid menu.
            type = bundle.getInt("bundle_type");
            tabType = bundle.getInt("bundle_tab_type");
        }

        // Initialize R+ ViewModel
        rPlusViewModel = (RPlusViewModel) KoinJavaComponent.get(RPlusViewModel.class);
    }

    /**
     * Only inflates the layout; the list is filled in onViewCreated, once the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_main_content, container, false);
        return view;
    }

    /**
     * Recycles the tab's typed array once the adapter and view no longer need it; the null check
     * covers a fragment whose view was never created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (menuResources != null) {
            menuResources.recycle();
        }
    }

    /**
     * Called when a hide-and-replace navigation brings this fragment back. It restores the action
     * bar title and may pop to home.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AppLog.logDebug(TAG, "onHiddenChanged hidden = " + hidden);

        if (!hidden) {
            // The title is reset on every show because the target fragments can change the shared
            // action bar while this one is hidden.
            updateActionBarTitle();
            // When WebFragment return
            if (WebFragment.isUserChanged) {
                ((MainActivity) getHostActivity(SubMainContentFragment.this)).popBackToHomeFragment(getHostActivity(SubMainContentFragment.this).getSupportFragmentManager());
            }
        }
    }

    /**
     * The list is set up first so that the adapter exists before any R+ or eSIM state can arrive.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView(view);
        
        // Only observe R+ ViewModel for prepaid type (type == 0)
        if(type == 0) {
            // The fetch starts before the observers attach; LiveData hands the latest value to
            // them on attach, so an early result is not lost.
            rPlusViewModel.fetchRPlusEntrySwitch();
            observeRPlusViewModel();
        }

        // init esim viewModel
        esimViewModel = (ESimViewModel) KoinJavaComponent.get(ESimViewModel.class);

        // Loading and failure events drive the host's progress alert and generic error alert for
        // the eSIM requests.
        esimViewModel.getLoadingState().observe(getViewLifecycleOwner(), this::updateProgress);
        esimViewModel.getFailureEvent().observe(getViewLifecycleOwner(), this::showLoadError);

        // get eSim apply info result
        esimViewModel.getApplyInfoLive().observe(getViewLifecycleOwner(), this::handleEsimResult);

        // get eSim apply record result
        esimViewModel.getRecordLive().observe(getViewLifecycleOwner(), this::handleEsimStatus);
    }

    /**
     * Chooses the menu array by user kind and type, then takes the tabType entry as this list's
     * resource array. It builds the adapter, applies any known R+ flag and attaches the matching
     * click listener.
     */
    private void setupRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        TypedArray menuArray;
        // VIP users get the full menu with MainMenuClickListener whatever the type; type only
        // matters for other users.
        if (webHelper.isVipUser(activity)) {
            menuArray = activity.getResources().obtainTypedArray(R.array.main_menu_res_content);
        } else {
            if (type == 0) {
                menuArray = activity.getResources().obtainTypedArray(R.array.main_menu_res_content_prepaid);
            } else {
                menuArray = activity.getResources().obtainTypedArray(R.array.main_menu_res_content_not_VIP);
            }
        }

        // tabType must index an entry of the chosen array. For example, tabType 2 takes the third
        // resource id; a missing entry returns -1, which obtainTypedArray cannot resolve.
        int menuResId = menuArray.getResourceId(tabType, -1);
        menuResources = activity.getResources().obtainTypedArray(menuResId);

        AppLogger.logDebug(TAG, "Creating adapter with type=" + type + ", tabType=" + tabType + ", resourceId=" + menuResId);
        adapter = new MainContentAdapter(activity, menuResources, type, tabType);

        // When the view model already holds a state, such as when the view is recreated, its entry
        // flag is applied now instead of waiting for the observer.
        if (type == 0 && rPlusViewModel != null && rPlusViewModel.getUiStateLiveData().getValue() != null) {
            showRPlusShop = rPlusViewModel.getUiStateLiveData().getValue().getPrepaidEntryEnabled();
            adapter.setShowRPlusShop(showRPlusShop);
        } else if (type == 0) {
            // Default to false if ViewModel is not ready
            adapter.setShowRPlusShop(false);
        }

        recyclerView.setAdapter(adapter);

        // The listener choice mirrors the menu-array choice above, so each menu is always paired
        // with the listener whose branches match its titles.
        if (webHelper.isVipUser(activity)) {
            adapter.setItemClickListener(new MainMenuClickListener());
        } else {
            if (type == 0) {
                adapter.setItemClickListener(new PrepaidMenuClickListener());
            } else {
                adapter.setItemClickListener(new MainMenuClickListener());
            }
        }

        // Only the outer array is recycled here; menuResources stays alive for the adapter until
        // onDestroy.
        menuArray.recycle();
    }

    /**
     * Handles the 8xBB service check started from case 0, position 2. On success the parsed
     * responseModel becomes the argument of OnlineMaintenanceFragment.
     */
    private ApiCallback verifyCallback = new ApiCallback() {

        @Override
        public void onComplete(JSONObject response) {
            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
            responseModel.parse(response);

            // Status "N" only shows a dialog with the server's text. Any other status, including
            // an empty one, opens maintenance.
            if (responseModel.status.equals("N")) {
                ButtonAlertDialog buttonAlertDialog = new ButtonAlertDialog(getHostActivity(SubMainContentFragment.this));
                buttonAlertDialog.setDialogTitle("");
                buttonAlertDialog.setAutoLinkWeb(false);
                buttonAlertDialog.setUseHtml(false);
                buttonAlertDialog.setContent(responseModel.copywriting);
                buttonAlertDialog.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
                // The single confirm button has an empty listener, so tapping it only closes the
                // dialog.
                buttonAlertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                    @Override
                    public void action(View view, int which) {
                    }
                });
                buttonAlertDialog.show();
            } else {
                Fragment fragment;
                Bundle bundle = new Bundle();
                // The parsed model travels as a Serializable under the DoublePlayInfo.serviceType
                // key.
                bundle.putSerializable(DoublePlayInfo.serviceType, responseModel);
                fragment = new OnlineMaintenanceFragment();
                navigateToFragment(SubMainContentFragment.this, fragment, bundle, true);
            }
        }

        @Override
        public void onError(VolleyError error, String errorCode, String errorMsg, String errorDesc) {
            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert();
        }

        @Override
        public void onFail(CsVolleyError error) {
            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
            ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert();
        }
    };

    /**
     * Fetches the user's roaming service item and opens RoamingDataFragment for it, or reports
     * that there is no roaming data.
     */
    private void fetchRoamingHelper() {
        ServiceItemInfo serviceItemInfo = new ServiceItemInfo();
        ((CustomActivity) activity).showProgressAlert(false, null);
        ApiClient.getJson(activity, serviceItemInfo.getServiceUrl(), new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                // Parsing and navigation sit in a try block whose finally dismisses the progress
                // alert, so any exception still removes the spinner after the error alert.
                try {
                    serviceItemInfo.parseResponse(response);

                    if (TextUtils.isEmpty(serviceItemInfo.serviceItem)) {
                        ((CustomActivity) getHostActivity(SubMainContentFragment.this)).msgAlert(getHostActivity(SubMainContentFragment.this).getResources().getString(R.string.no_roaming_data), false);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("service_item", serviceItemInfo.serviceItem);
                        navigateToFragment(SubMainContentFragment.this, new RoamingDataFragment(), bundle, true);
                    }
                } catch (Exception e) {
                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert();
                } finally {
                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
                }
            }

            @Override
            public void onError(VolleyError error, String errorCode, String errorMsg, String errorDesc) {
                ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();

                // This callback prefers errorMsg, while the other helpers in this file prefer
                // errorDesc.
                if (TextUtils.isEmpty(errorMsg)) {
                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert();
                } else {
                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).msgAlert(errorMsg, false);
                }
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
                ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert();
            }
        }, getClass().getSimpleName());
    }

    /**
     * Looks up a link for the user's uid and opens it in the browser; an empty link shows the
     * generic error.
     */
    private void fetchServiceLinkUrl() {
        ((CustomActivity) activity).showProgressAlert(false, "");
        OpenUrlModel openUrlModel = new OpenUrlModel();
        // OpenUrlModel builds the request from CustomerParam.getUid(), which is why the caller
        // checks the token first.
        ApiClient.getJson(activity, openUrlModel.buildUidUrl(CustomerParam.getUid()), new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
                openUrlModel.parseOpenUrl(response);
                if (!TextUtils.isEmpty(openUrlModel.getOpenUrl())) {
                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).openBrowserURL(openUrlModel.getOpenUrl());
                } else {
                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert(false);
                }
            }
            @Override
            public void onError(VolleyError error, String errorCode, String errorMsg, String errorDesc) {
                if (TextUtils.isEmpty(errorDesc)) {
                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert(false);
                } else {
                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).msgAlert(errorDesc, false);
                }
                ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
                ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert(false);
            }
        }, getClass().getSimpleName());
    }

    /**
     * Loads the small-payment reminder data and passes it to IncreaseQuotaFragment.
     */
    private void fetchSmallPaymentQuota() {
        ((CustomActivity) activity).showProgressAlert(false, null);
        ReminderModel2 reminderModel = new ReminderModel2();
        ApiClient.getJson(activity, reminderModel.buildUrl(), new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                // The model is passed on without any check of its contents, so any successful
                // reply opens the quota screen.
                reminderModel.parseResponse(response);
                ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", reminderModel);
                navigateToFragment(SubMainContentFragment.this, new IncreaseQuotaFragment(), bundle, true);
            }

            @Override
            public void onError(VolleyError error, String errorCode, String errorMsg, String errorDesc) {
                if (TextUtils.isEmpty(errorDesc)) {
                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert(false);
                } else {
                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).msgAlert(errorDesc, false);
                }
                ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
                ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert(false);
            }
        }, getClass().getSimpleName());
    }

    /**
     * Requests a redirect URL for the online store and opens it in the browser. It relies on its
     * caller having shown the progress alert.
     */
    private void openTokenUrl() {
        // For a token T and version V the request is apiBaseUrl followed by
        // "?token=T&os=android&ver=V&SEQ=5".
        String url = CustomerParam.apiBaseUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&SEQ=5";

        ApiClient.getJson(activity, url, new ApiCallback() {

            @Override
            public void onComplete(JSONObject response) {
                // A reply without "url" gives an empty string from optString and shows the error;
                // the finally block dismisses the alert on every path.
                try {
                    String redirectUrl = response.optString("url");

                    if (TextUtils.isEmpty(redirectUrl)) {
                        ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert(false);
                    } else {
                        ((CustomActivity) getHostActivity(SubMainContentFragment.this)).openBrowserURL(redirectUrl);
                    }
                } catch (Exception e) {
                    AppLog.logDebug("Exception", e.toString());
                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert(false);
                } finally {
                    ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
                }
            }

            @Override
            public void onError(VolleyError error, String errorCode, String errorMsg, String errorDesc) {
                ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
                ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert(false);
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) getHostActivity(SubMainContentFragment.this)).dismissProgressAlert();
                ((CustomActivity) getHostActivity(SubMainContentFragment.this)).errorAlert(false);
            }
        }, getClass().getSimpleName());
    }

    /**
     * Create Fragment instance with specified type and tab type
     * @param type menu type
     * @param tabType Main menu item index
     * @return SubMainContentFragment instance
     */
    public static SubMainContentFragment newInstance(int type, int tabType) {
        SubMainContentFragment fragment = new SubMainContentFragment();
        Bundle bundle = new Bundle();
        // The keys written here are the ones onCreate reads back, so type and tabType survive when
        // the fragment is recreated from its arguments.
        bundle.putInt("bundle_type", type);
        bundle.putInt("bundle_tab_type", tabType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Lets the anonymous callbacks and listeners reach the stored host through the outer instance;
     * it returns null before onAttach.
     */
    private static AppCompatActivity getHostActivity(SubMainContentFragment fragment) {
        return fragment.activity;
    }

    /**
     * Forwards to navigateTo so that code in the listeners and callbacks goes through the same
     * login check and container.
     */
    private static void navigateToFragment(SubMainContentFragment fragment, Fragment targetFragment, Bundle args, boolean requiresLogin) {
        fragment.navigateTo(targetFragment, args, requiresLogin);
    }

    /**
     * Update progress indicator when loading state changes
     */
    private void updateProgress(Boolean loading) {
        // The value is unboxed, and true shows a progress alert that cannot be cancelled; false
        // dismisses it.
        if (loading) {
            ((CustomActivity) activity).showProgressAlert(false, null);
        } else {
            ((CustomActivity) activity).dismissProgressAlert();
        }
    }

    /**
     * Show general load error 
     */
    private void showLoadError(Object error) {
        ((CustomActivity) activity).errorAlert(false);
    }

    /**
     * Navigate to map screen
     *
     * @return Unit type for Kotlin compatibility
     */
    private Unit openMapActivity() {
        // Starts the store map for the eSIM store dialog. It returns Unit so that a Kotlin
        // function type can call it.
        Intent intent = new Intent(activity, MapFragmentActivity.class);
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }

    /**
     * Handle the result of application information query
     */
    private void handleEsimResult(EsimApplyInfo esimApplyInfo) {
        // A null result means the info query gave nothing usable and gets the generic error alert.
        if (esimApplyInfo != null) {
            // Only a user check of "Y" opens EsimActivity; any other value leads to one of the two
            // dialogs below.
            if (esimApplyInfo.getUserCheck().equals("Y")) {
                // The four URLs are passed in this fixed order as "urlList", so EsimActivity reads
                // them by index.
                String[] urlArrays = {esimApplyInfo.getESimUrl(), esimApplyInfo.getApplicableUrl(), esimApplyInfo.getUserCheckUrl(), esimApplyInfo.getDawnLoadUrl()};

                Intent intent = new Intent(activity, EsimActivity.class);
                // Unlike handleEsimStatus, the "status" extra here is filled from
                // getActivationCodeValue(), and "tid" from getApplyNoValue().
                intent.putExtra("status", esimViewModel.getActivationCodeValue());
                intent.putExtra("tid", esimViewModel.getApplyNoValue());
                intent.putExtra("urlList", urlArrays);
                activity.startActivity(intent);
            } else {
                // Reject code "P03" gets a dialog whose store button opens the map; any other
                // reject shows the server's message under a not-supported title.
                if (esimApplyInfo.getOebRejectCode() != null && esimApplyInfo.getOebRejectCode().equals("P03")) {
                    SubMainContentFragment fragment = SubMainContentFragment.this;
                    // The lambda calls openMapActivity and returns Unit.INSTANCE, because the
                    // dialog takes a Kotlin function that has no arguments.
                    Function0<Unit> positive = () -> {
                        fragment.openMapActivity();
                        return Unit.INSTANCE;
                    };
                    EsimDialogs.INSTANCE.showDialogWithDescription(activity, null, ContextCompat.getString(activity, R.string.esim_alert_store_description), ContextCompat.getString(activity, R.string.alert_know), null, ContextCompat.getString(activity, R.string.esim_alert_store), positive, false).show();
                } else {
                    // Failure
                    EsimDialogs.INSTANCE.showDialogWithDescription(activity, ContextCompat.getString(activity, R.string.esim_alert_title_not_support), esimApplyInfo.getMsgDesc(), ContextCompat.getString(activity, R.string.alert_complete), null, null, null, false).show();
                }
            }
        } else {
            ((CustomActivity) activity).errorAlert(false);
        }
    }

    /**
     * Handle the result of application progress query
     */
    private void handleEsimStatus(EsimApplyRecord esimApplyRecord) {
        // A null record gets the generic error alert; a non-null record is routed by its status
        // string.
        if (esimApplyRecord != null) {
            switch (esimApplyRecord.getStatus()) {
                // Status "0" chains a second request whose result arrives at handleEsimResult
                // through getApplyInfoLive.
                case "0":
                    esimViewModel.fetchEsimApplyInfo();
                    break;
                // Statuses "1" and "2" open EsimActivity straight away with the record's status,
                // tid and activation code.
                case "1":
                case "2":
                    Intent intent = new Intent(activity, EsimActivity.class);
                    intent.putExtra("status", esimApplyRecord.getStatus());
                    intent.putExtra("tid", esimApplyRecord.getTid());
                    intent.putExtra("activationCode", esimApplyRecord.getActivationCode());
                    activity.startActivity(intent);
                    break;
                // Status "3" shows the record's message when there is one; any other status is
                // ignored.
                case "3":
                    if (esimApplyRecord.getMessage() != null) {
                            ((CustomActivity) activity).msgAlert(esimApplyRecord.getMessage(), false);
                        }
                    break;
                default:
                    break;
            }
        } else {
            ((CustomActivity) activity).errorAlert(false);
        }
    }

    /**
     * Handle R+ UI state changes
     */
    private void onRPlusStateChanged(RPlusUiState uiState) {
        // Applies a new R+ state. An error with a message shows the error dialog and returns;
        // otherwise it copies the entry flag to the adapter, refreshes the roaming group, and may
        // open the guide.
        AppLogger.logDebug(TAG, "uiState changed: isError=" + uiState.isError() + ", errorMsg=" + uiState.getErrorMsg());
        
        // The error path returns before the entry flag is read, so an error state leaves the
        // current entry visibility as it was.
        if (uiState.isError() && uiState.getErrorMsg() != null && !uiState.getErrorMsg().isEmpty()) {
            AppLogger.logTagged(TAG, "RPlus error: " + uiState.getErrorMsg());
            showRPlusErrorDialog();
            // Tells the view model the error was shown, after the dialog has been started.
            rPlusViewModel.onErrorHandled();
            return;
        }
        
        boolean entrySwitch = uiState.getPrepaidEntryEnabled();
        AppLogger.logInfo(TAG, "Show R+ Entry: " + entrySwitch + ", current showRPlusShop: " + showRPlusShop);
        
        AppLogger.logDebug(TAG, "Force updating RPlus state to: " + entrySwitch);
        // The flag is stored even when the adapter is null, so a later setupRecyclerView call does
        // not depend on it.
        showRPlusShop = entrySwitch;
        
        if (adapter != null) {
            adapter.setShowRPlusShop(entrySwitch);
            AppLogger.logDebug(TAG, "Updated adapter showRPlusShop to: " + entrySwitch);
        }

        // Runs after the adapter flag is set so the rebind shows the new entry state.
        refreshRoamingMenu();

        // The guide opens only when the state asks for it and carries a non-empty URL.
        if (uiState.getShowWanderJoyGuideWeb() && 
            uiState.getWanderJoyGuideUrl() != null && 
            !uiState.getWanderJoyGuideUrl().isEmpty()) {
            AppLogger.logInfo(TAG, "Showing WanderJoy Guide WebView from SubMainContentFragment");
            openWanderJoyGuide();
        }
    }

    /**
     * Handle R+ SDK start results
     */
    private void onSdkStartResult(RPlusViewModel.SdkStartResult result) {
        // A null result is ignored. Success is only logged, Error shows the dialog, and both are
        // then reported back as handled.
        if (result != null) {
            if (result instanceof RPlusViewModel.SdkStartResult.Success) {
                AppLogger.logInfo(TAG, "RPlus SDK started successfully: " + ((RPlusViewModel.SdkStartResult.Success) result).getResult());
            } else if (result instanceof RPlusViewModel.SdkStartResult.Error) {
                AppLogger.logTagged(TAG, "RPlus SDK error: " + ((RPlusViewModel.SdkStartResult.Error) result).getError());
                showRPlusErrorDialog();
            }
            
            rPlusViewModel.onSdkResultHandled();
        }
    }

    /**
     * Observe R+ ViewModel LiveData
     */
    private void observeRPlusViewModel() {
        // Both observers are bound to the view lifecycle, so they stop with the view and are
        // attached again if onViewCreated runs again.
        rPlusViewModel.getUiStateLiveData().observe(getViewLifecycleOwner(), this::onRPlusStateChanged);
        rPlusViewModel.getSdkStartResultLiveData().observe(getViewLifecycleOwner(), this::onSdkStartResult);
    }

    /**
     * Update action bar title
     */
    private void updateActionBarTitle() {
        // Fragment.getString needs an attached context, so a detached fragment falls back to a
        // fixed literal title instead of reading the resource.
        if (isAdded()) {
            ((MainActivity) activity).setCustomActionBar(activity, 
                R.layout.actionbar_title_left,
                getString(R.string.toolbar_title_main_content),
                Gravity.START,
                0, 0, 0);
        } else {
            ((MainActivity) activity).setCustomActionBar(activity, 
                R.layout.actionbar_title_left,
                "範例電信",
                Gravity.START,
                0, 0, 0);
        }
    }

    /**
     * Display R+ error dialog
     */
    private void showRPlusErrorDialog() {
        // Always shows the same resource texts; the error message from the state is logged but not
        // shown.
        AppLogger.logDebug(TAG, "Showing RPlus error dialog with default message");

        // The dialog goes on the parent fragment manager with a title, message and confirm text
        // and a null final argument.
        RPlusAlertDialog.Companion.show(
            getParentFragmentManager(),
            getString(R.string.rplus_error_title),
            getString(R.string.rplus_error_msg),
            getString(R.string.rplus_error_confirm),
            null
        );
    }

    /**
     * Open WanderJoy Guide WebView
     */
    private void openWanderJoyGuide() {
        AppLogger.logDebug(TAG, "Starting WanderJoy Guide Activity from SubMainContentFragment");
        Intent intent = new Intent(activity, WanderJoyGuideActivity.class);
        // The guide is marked as viewed before the activity starts, so a repeated state after
        // returning does not open it again.
        rPlusViewModel.markWanderJoyGuideAsViewed();
        activity.startActivity(intent);
    }

    /**
     * Navigate to fragment
     *
     * @param targetFragment Target fragment
     * @param args Arguments bundle
     * @param requiresLogin Whether a login token is required before navigating
     */
    private void navigateTo(Fragment targetFragment, Bundle args, boolean requiresLogin) {
        // Only targets that need login are blocked when no token is held; reLogin replaces the
        // navigation.
        if (requiresLogin && !CustomerParam.hasToken()) {
            loginNavigator.reLogin();
            return;
        }
        // The target replaces this fragment in the activity's custom_Layout container, with the
        // given arguments.
        FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), this, targetFragment, R.id.custom_Layout, args, true, true, false);
    }

    /**
     * Open online service page
     */
    private void openLinkPage() {
        Bundle args = new Bundle();
        // The environment is compared with STAGE_ENV; any other value, including an unset one,
        // uses the production link.
        if (CustomerParam.environment.equals(CustomerParam.STAGE_ENV)) {
            args.putString("link", CustomerParam.stageLinkUrl);
        } else {
            args.putString("link", CustomerParam.productionLinkUrl);
        }
        // WebFragment opens without a token check. When this fragment is shown again,
        // onHiddenChanged reads WebFragment.isUserChanged.
        navigateTo(new WebFragment(), args, false);
    }

    /**
     * Update roaming menu (position 2) to reflect R+ state change
     */
    private void refreshRoamingMenu() {
        // Only type 0 menus carry the R+ entry, so other types skip the rebind.
        if (type != 0) {
            AppLogger.logDebug(TAG, "Not prepaid type, skipping roaming menu update");
            return;
        }
        
        // A null adapter means the view is not built yet; setupRecyclerView applies the current
        // state when it runs.
        if (adapter != null) {
            AppLogger.logDebug(TAG, "Updating roaming menu at position 2 with showRPlusShop: " + showRPlusShop);
            
            // Update roaming menu item (position 2)
            adapter.notifyItemChanged(2);
            
            AppLogger.logDebug(TAG, "Also calling notifyDataSetChanged() to ensure update");
            // notifyDataSetChanged rebinds every item, including position 2, so the whole list
            // picks up the new state.
            adapter.notifyDataSetChanged();
        } else {
            AppLogger.logWarningTagged(TAG, "mRecyclerAdapter is null, cannot update roaming menu");
        }
    }
}
