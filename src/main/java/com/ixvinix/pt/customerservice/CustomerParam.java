package com.ixvinix.pt.customerservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.VolleyError;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ixvinix.pt.customerservice.FCM.NotificationHandler;
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.RecommendServiceFragment;
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD.DigitalLifeServiceFragment;
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD.ServiceDetailFragment;
import com.ixvinix.pt.customerservice.Fragment.Discount.DiscountTabFragment;
import com.ixvinix.pt.customerservice.Fragment.Discount.VipDiscountFragment;
import com.ixvinix.pt.customerservice.Fragment.Donation.DonationTabFragment;
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalFragment;
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalManager;
import com.ixvinix.pt.customerservice.Fragment.JointNameCard.CreditCardPagerFragment;
import com.ixvinix.pt.customerservice.Fragment.MI.MiStepOneFragment;
import com.ixvinix.pt.customerservice.Fragment.NewBuyTransmission.BuyTransmissionFragment5;
import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidManagementFragment;
import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidNoServiceFragment;
import com.ixvinix.pt.customerservice.Fragment.Service.HomeTabFragment;
import com.ixvinix.pt.customerservice.Fragment.contract.ContractRateFragment;
import com.ixvinix.pt.customerservice.Fragment.prepaid.PrepaidTopUpWebViewFragment;
import com.ixvinix.pt.customerservice.Fragment.prepaid.PrepaidWebviewFragment;
import com.ixvinix.pt.customerservice.Fragment.roamingapplication.RoamingContinentFragment;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.api.ApiProvider;
import com.ixvinix.pt.customerservice.api.ParkingFeeApi;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.common.CouponPageLauncher;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.ParkingFeeMainFragment;
import com.ixvinix.pt.customerservice.db.manager.UserDataManager;
import com.ixvinix.pt.customerservice.manager.LoginManager;
import com.ixvinix.pt.customerservice.member.presentation.ui.MemberFragment;
import com.ixvinix.pt.customerservice.models.AppliedServiceDetail;
import com.ixvinix.pt.customerservice.models.UserData;
import com.ixvinix.pt.customerservice.models.CrmInfo;
import com.ixvinix.pt.customerservice.models.ServiceOverview;
import com.ixvinix.pt.customerservice.models.ServiceDetail;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.service.customer.data.CustomerServiceRepositoryImpl;
import com.ixvinix.pt.customerservice.service.customer.domain.ParkingFeeFuncStatus;
import com.ixvinix.pt.customerservice.service.customer.presentation.CustomerViewModelFactory;
import com.ixvinix.pt.customerservice.service.customer.presentation.ParkingFeeViewModel;
import com.ixvinix.pt.customerservice.util.AesCipher;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.PhoneFormatter;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerParam {
    /**
     * Endpoint and host strings for the whole app, all filled by the static block below and read
     * directly by other code. token is the session token; hasToken treats it as logged out when it
     * is null or empty. The three *_ENV fields are the values environment is compared against.
     */
    public static String PRODUCTION_ENV, PRODUCTION_UAT_ENV, STAGE_ENV, environment, csAppHost,
            csHost, csMsgHost, token, certFileName, msgCertFileName, appPackageName, myVideoPackage, appVersion,
            smsStatusUrl, modifySmsUrl, applyEveryEdetailUrl, atmCodeUrl,
            queryBaseServiceUrl, cancelPrimaryChargeChangeUrl, checkGprsBuyingUrl,
            modifyBaseServiceUrl, changeInternationalRoamingUrl, queryInternationalRoamingUrl,
            checkMsisdnUrl, newBillingInfoUrl, queryEdetailCodeUrl, modifyEdetailByCodeUrl,
            queryCharityWebViewUrl, donationActionUrl, queryDonationRecordsUrl, queryCustomerContractUrl,
            rollbackZoneIdUrl, packageNoticeUrl, changeInfoUrl, checkCbtSvcitUrl, roamingRevServiceControlUrl,
            ebillListUrl, ebillActionUrl, ebillResonUrl, prepaidAccountDetailsUrl, rpProductUrl,
            parameterUrl, apVerUrl, imgInfoUrl, queryCountriesUrl, queryRoamingRatesUrl, querySmsCostUrl,
            queryCsServerDateTimeUrl, queryLastBillingMonthUrl, queryBillingDetailByBillNoUrl,
            queryHotValueAddServiceUrl, querySatisfactionStatusUrl, queryRoamingRateVersionUrl,
            queryPaymentDatasUrl, queryCustRoamingServiceListUrl, cloudMessageControlUrl,
            customerInfoUrl, customerInfoApiUrl, customerInfoAltUrl, ltePackageUrl, deviceInfoUrl, wifiSettingWebViewUrl, primaryFeeChangeUrl,
            newsListUrl, externalNewsListUrl, wifiPopupMsgUrl, mobileOperationsUrl, feeChangeHistoriesUrl,
            imgInfoApiUrl, imgInfoApi2Url, imgInfoApi3Url, csipLoginUrl, parameterApiUrl, queryStoreUrl, accessTokenUrl,
            changePasswordUrl, queryPoiUrl, queryAreaIdUrl, rpProductApiUrl, queryNewsListUrl, infoPeferentialUrl,
            announcementUrl, billMergerOrDivisionUrl, sBillPaymentUrl, roamingRevServiceEndDateChangedUrl,
            accessFreeUrl, billingInfoNewUrl, externalNewsListApiUrl, fubonCreditUrl, prepaidNewsListUrl,
            appOpenUrlUrl, otpVerificationUrl, tpnsUrl, crmClickUrl, homePromInfoUrl, csLoginUrl, sdkUrl,
            familyPlanUrl, creditCardPromListUrl, homePromInfoIIUrl, digitalLifeQueryUrl, applyDigitalLifeUrl,
            dcbAutoUrl, verificationUrl, momoBindUrl, accountSuspendUrl, checkSimVolteUrl, riskTagUrl, uuponUrl,
            blankUrl1, blankUrl2, blankUrl3, blankUrl4,
    csBasePath, webHost, memberHost, telecomHost, mobileHost;

    /**
     * The DL0001 reply parsed by the latest openDigitalLife call; its onComplete fills it and its
     * finally block reads the matched service from it to build the page arguments.
     */
    private ServiceOverview recommendHolder;
    /**
     * Index of the matched service, set by openDigitalLife. It belongs to the instance, so it
     * keeps the value from an earlier call when nothing matches, and two requests running on one
     * instance share it.
     */
    private int position;
    /**
     * Login state as this class sets it: 1 monthly account, 2 not logged in (saveLoginInfo without
     * a token, setLogout), 3 no active network (detectNetworkType), 4 prepaid account.
     */
    public static int loginType;
    /**
     * The isVIP value last passed to saveVipInfo.
     */
    public static String vipStatus = "";
    /**
     * Static, so isReady gives the same answer on every instance.
     */
    public static boolean ready;
    /**
     * The type last passed to saveLoginInfo, which also stores it unencrypted under "userType".
     */
    public static String userType = "";
    /**
     * Plain subscriber id in memory; while it is empty, getSubscrId loads and decrypts the stored
     * one.
     */
    private static String subscrId = "";
    public static String uid = "";
    /**
     * detectNetworkType writes "0", "1" or "3" here; it stays empty until that runs.
     */
    public static String networkType;
    /**
     * Log tag, also passed as the host-name argument to the ApiClient screen helpers in
     * routeBannerAction.
     */
    private static final String TAG = "com.ixvinix.pt.customerservice.w";

    /**
     * Bundle keys. The EXTRA_* constants and *_KEY fields further down copy these values when the
     * class initialises, so assigning one of these later does not change those copies.
     */
    public static String codeKey = "code";
    public static String schemeKey = "scheme";
    public static String queryKey = "query";
    public static String twmPayUrlKey = "twmPayUrlKey";
    public static String policyTypeKey = "policyTypeKey";
    public static String countryCodeKey = "countryCodeKey";

    /**
     * Plain http, unlike the endpoints built in the static block.
     */
    public static String csAppUrl = "http://api.carrier.example";
    public static String littleMyUrl, littleMyStageUrl;
    public static String logoutUrl, estore3CandUrl;
    public static String estorePhoneUrl, estorePdUrl, estoreDigiUrl, singleNumberUrl, volTeUrl, prepayTopupUatUrl, prepayTopupUrl,
            orderPageUrl, logUrl, suggestionWebViewUrl, queryWifiAreaIdUrl, queryWifiPoiIIUrl, queryWifiPoiUrl, queryExpSubChkUrl,
            roamingRenewUrl, roamingShareUrl, deleteCommonPhoneUrl, updateNicknameUrl, checkRecUrl, paymentOptionUrl,
            msisdnToNameUrl, getAgreementUrl, payRecRecordUrl, paymentUrl, commonPhoneUrl, bindQueryUrl, accountStatusUrl,
            otpVerificationPayUrl, unBindUrl, reciveBindUrl, accountUrl, bankCodeUrl, courseRegistrationUrl,
            mpCreditPrepayUrl, mpDebitPrepayUrl, creditCardPaymentUrl, autoPayApplyUrl, debitCardPaymentUrl,
            applyValueAddServiceConfirmUrl, prepayTopupInputUrl, suggestionProjectUrl, subIdHtypeUrl,
            msisdnStatusUrl, home0001Url, packageFeeRecommendUrl,
            ecsitIndexUrl, telecomIndexUrl, serviceHtmlUrl, officialSiteUrl, prepaid5GUrl, prepaidInternetUrl,
            speedTestUrl, csLoginApiUrl;

    /**
     * The static block assigns the same 5 again.
     */
    public static int retryLimit = 5;
    public static String serviceKey = "service";

    // The names below are the ones callers written against other versions of this class use.
    // Each URL is assigned at the end of the static block, from the URL above that serves it.
    public static String apiUrl, baseUrl, serviceUrl, CustomerInfo, csBaseUrl, API_URL, ciUrl, csServiceUrl,
            CUSTOMER_INFO_URL, CS_URL, PROMO_API_URL, queryApiUrl, ciApiUrl, ciHost, csAppApiUrl, typedTokenUrl,
            serviceBaseUrl, questionnaireBaseUrl, RATE_API_URL, campaignApiUrl, BASE_URL, BILL_INFO_URL, CREDIT_URL,
            CRM_CAMPAIGN_URL, NOTICE_URL, TRACKING_URL, applyUrl, appointmentApiUrl, changePackageUrl, ci0054Url,
            infoUrl, provinceUrl, mainUrl, packageInfoUrl, phoneBindingUrl, poUrl, reservationUrl, serviceStatusUrl,
            updatePhoneUrl, queryCustomerInfo, accountInfoUrl, cityUrl, creditCardUrl,
            RPProduct, apiBaseUrl, rpUrl, rpApiUrl, rpHost, roamingBaseUrl, commonApiUrl, csInfoUrl, idCheckUrl,
            verifyIdUrl, verifyUrl, reportUrl, packageDescUrl, newPackageDescUrl, balanceUrl, prepaidUrl, projectUrl,
            contractUrl, csQueryUrl, csStatusUrl, TRAFFIC_BUY_URL, WHITE_LIST_URL,
            SERVICE_URL, queryUrl, csDigitalLifeUrl, actionUrl, csUrl, SERVICE_DETAIL_URL, SERVICE_ITEM_URL,
            serviceActionUrl, surveySubmitUrl,
            FP_URL, fpApiUrl, groupHost, groupUrl, apiWebUrl,
            loginUrl, LOGIN_URL, loginBaseUrl, clientLinkUrl, LANDING_URL, pageUrl, AUTH_URL, authorizationInfoUrl,
            aboutMomoUrl,
            CloudMessageControl, pushTokenUrl, REGISTER_TOKEN_URL,
            PACKAGE_FEE_URL, rateChangeUrl, getLteFeesProductList, csRecommendUrl, recommendedRatesUrl,
            getLtePackage, LTE_API_URL, lte005Url, purchaseUrl, purchaseHistoryUrl,
            DCB_Auto, detailApiUrl, statusUrl, TRANSACTION_API_URL,
            NEWS_EN_URL, couponApiUrl, NEWS_URL, getLatestNews, newsUrl,
            SERVICE_MENU_URL, faultReportUrl, birthdayUrl, btApiUrl, reminderUrl,
            cardListUrl, csPaymentUrl, joinNameCardUrl, OPEN_URL,
            messageCenterUrl, mailUrl, mailApiUrl, mailBaseUrl, mailDateBaseUrl,
            crmLeadUrl, crmReportUrl, leadApiUrl, reportBaseUrl, messageReadUrl,
            roamingSubUrl, serviceListUrl, workOrderUrl, roamingListUrl, roamingStatusUrl, roamingToggleUrl,
            roamingApplyUrl, changeEndDateUrl, roamingCountriesUrl, roamingRatesUrl, roamingVersionUrl, smsCostsUrl,
            cancelUrl, serviceApplyUrl, csPoEmailUrl, reasonsUrl, cancelReasonsUrl, billingStatusUrl, ebillListIII,
            ebillActionIII, ebillReson,
            AccountStatus, agreement, BindQuery, CheckRec, CommonPhone, DeleteCommonPhone, getAccount, getBankCode,
            OTP_Verification_POST, PayRecRecord, Payment, paymentOption, reciveBind, UnBind, UpdateNickname,
            otpApiUrl, otpHost, CS_APP_TOKEN_URL, HTYPE_URL, SUSPEND_STATUS_URL, csQualificationUrl, updateAPP,
            queryServerTime, serverTimeUrl, timezoneUrl, getChangeInfo, PRIMARY_API_URL, primaryInfoUrl,
            primaryMsisdnUrl, userGetPrimaryUrl, getNewBillingInfoII, bill_url, postpaidInfoUrl, billInfoUrl,
            billDetailUrl, queryBillingDetailByBillNo, billingUrl, callDetailsUrl, monthListUrl, detailsUrl,
            billMergeApiUrl, ATM_API_URL, atmInfoUrl, msisdnUrl, msisdnQueryUrl, queryBaseUrl, CONTRACT_API_URL,
            NOTICE_API_URL, PACKAGE_URL, rateChangeHistoryUrl, rateChangeByPkeyUrl, rateChangeByZoneUrl,
            imageInfoUrl, securityKeyUrl, adsApiUrl, webPageBaseUrl, USE_SETTINGS_URL, GetDeviceInfo, CheckGprsBuying,
            checkTypeUrl, queryHotValueAddService, queryNewsList, queryNewsListWebView, suggestUrl, donateUrl,
            donationPageUrl, questionnaireStatusUrl, versionUrl, wifiSetting, hlrgApiUrl, doublePlayUrl, cellGuideUrl,
            phoneDescApiUrl, fillSatisfactionWebView, queryPromoteService, payActionUrl, payStatusUrl, CS_BASE_URL,
            code_url, chk_bill_url, apply_bill_url, mybill1_url, mybill2_url, mybill3_url, modifyEdetailByCode,
            queryEdetailCode, queryBillingDetail, queryLastBillingMonth, queryLastBillingMonthStage, poi_url,
            poi2_url, queryWifiPoi, queryWifiPoi2, queryWifiAreaId,
            autoPaymentUrl, creditTransferUrl, creditCardTransferLink, creditCardPaymentLink, CREDIT_CARD_PAYMENT_LINK,
            CREDIT_CARD_PAYMENT_URL, bankAccountPaymentLink, smallPaymentCreditCardLink, smallPaymentBankAccountLink,
            onlineStoredBaseUrl, onlineStoredValueUrl, STORED_VALUE_BASE_URL, promoLinkPrefix, onlineStoredUrl,
            stageOnlineStoredValueUrl, STORED_VALUE_URL, promoLinkStage, prepayTopupStageUrl, FAST_STORED_VALUE_URL,
            topupInputUrl, prePayCardUrl, KNOW_PREPAID_URL, prepaidKnowUrl, PREPAID_PRODUCT_URL, prepaidDescUrl,
            cellUrl, tabletUrl, iotUrl, singleGateUrl, freeChoiceUrl, officialWebUrl, lteUrl, courseUrl,
            myfoneLessonUrl, SPEED_TEST_URL, chatBotUrl, stageChatBotUrl, productionLinkUrl, stageLinkUrl,
            repairStatusUrl, repairProgressUrl, trustIndexUrl, aboutHotSpot, BACK_TO_LOGIN_URL, urlGoogleChart,
            api_host, host, domain, imageHost, urlsource, urlsource_cs, urlsource_personal, urlsource_prepayment,
            closeWebViewUrl, exitWebViewUrl, returnAppUrl, urlFilter1, urlFilter2, urlFilter3;

    // Set at run time from the F0027 configuration (info1) by the coupon entries.
    public static String transferReqUrl = "", transferRequestUrl = "", addMemberUrl = "", exchangePointUrl = "",
            F1 = "", G1 = "", H1 = "";

    // State under the names of the older version of this class.
    public static String savetokenid = "", versions = "", version = "", versionName = "", appToken = "",
            subscrid = "", userKind = "", isVIP = "", networktype = "", imsi = "", isAutoLogin = "",
            cs_versionName = "", cs_latestVersionName = "", applifecycle, applifecycle_stage, applifecycle_prod,
            stageEnvironment, STAGING_ENV, videoAppPackage;
    public static int sUserTypeVar;
    public static boolean sIsAccountActive;
    /**
     * Set at the end of the static block: the first group follows debugFlag and the second follows
     * logFlag.
     */
    public static boolean debugLogEnabled, debugMode, logcatEnabled, logEnabled, ENABLE_API_LOG, ENABLE_API_OUTPUT;
    public static boolean ENABLE_GA = true, gaEnabled = true;

    // Filled by connectData(String[], String, int, String[][]): the top-level values in key order,
    // the fields of each row of the list under keys[listIndex], and the plain values of that list.
    public static ArrayList<String> items = new ArrayList<>(), a_items = new ArrayList<>(), v_items = new ArrayList<>();
    /**
     * Key lists for connectData(String[], String, int, String[][]). Each array pairs with an _int
     * field giving the index of its list key (-1 for none) and, for lists of objects, a String[][]
     * whose entry at that index names the fields of each row; queryBillingDetailByBillNos is the
     * same array object as queryBillingDetails.
     */
    public static String[] getcode = {"ret_code", "errMsg", "chk_code", "errMsgDesc"},
            billing1 = {"ret_code", "errMsg", "bill_no", "bill_amt", "bill_list"},
            chk_bill = {"ret_code", "errMsg", "errMsgDesc"},
            apply_bill = {"ret_code", "errMsg", "errMsgDesc"},
            getmybill1 = {"ret_code", "errMsg", "errMsgDesc", "merge_bill", "ebill", "call_detail", "data_detail"},
            getmybill2 = {"ret_code", "errMsg", "errMsgDesc"},
            getmybill3 = {"ret_code", "errMsg", "errMsgDesc"},
            modifyEdetailByCodes = {"ret_code", "errMsg", "errMsgDesc"},
            queryEdetailCodes = {"ret_code", "merge_bill", "ebill", "edetail_list"},
            queryLastBillingMonths = {"ret_code", "errMsg", "status", "message", "month_list"},
            queryBillingDetails = {"ret_code", "errMsg", "status", "bill_period", "total_amt", "month_fee",
                    "call_fee", "data_fee", "other_fee", "discount", "tax", "pay_date", "due_date", "bill_no",
                    "detail_list"},
            queryBillingDetailByBillNos = queryBillingDetails,
            poi = {"poi_list"}, poi2 = {"area_list"}, queryWifiPois = {"wifi_list"}, queryWifiAreaIds = {"area_list"};
    /**
     * The list index for each key array above: billint1 = 4 picks "bill_list" from billing1,
     * queryBillingDetail_int = 14 picks "detail_list" from the 15 keys of queryBillingDetails, and
     * -1 means the reply has no list, so every key goes to items.
     */
    public static int code_int = -1, billint1 = 4, chk_bill_int = -1, apply_bill_int = -1, mybill1_int = -1,
            mybill2_int = -1, mybill3_int = -1, modifyEdetailByCode_int = -1, queryEdetailCode_int = 3,
            queryLastBillingMonth_int = 4, queryBillingDetail_int = 14, queryBillingDetailByBillNo_int = 14,
            poi_int = 0, poi2_int = 0, queryWifiPoi_int = 0, queryWifiAreaId_int = 0;
    /**
     * Field names per row, indexed like the key arrays. billing2 and queryBillingDetaillist start
     * with null entries only, so their rows go to v_items until an entry is set; the static block
     * sets queryBillingDetaillist[14], and queryBillingDetailByBillNollist sees it because it is
     * the same array.
     */
    public static String[][] billing2 = new String[5][],
            queryEdetailCodelist = {null, null, null, {"seq", "edetail_code", "edetail_name", "status"}},
            queryLastBillingMonthlist = {null, null, null, null, {"seq", "bill_month", "amount", "bill_no"}},
            queryBillingDetaillist = new String[15][], queryBillingDetailByBillNollist = queryBillingDetaillist,
            poilist = {{"store_id", "name", "address", "tel", "longitude", "latitude", "type", "open_time"}},
            poi2list = {{"area_name"}},
            queryWifiPoilist = {{"wifi_id", "name", "address", "longitude", "latitude", "distance"}},
            queryWifiAreaIdlist = {{"area_name"}};

    /**
     * These finals read the key fields above during class initialisation, which runs in textual
     * order, so EXTRA_SEARCH_VALUE is "query" and EXTRA_QRCODE is "code".
     */
    public static final String EXTRA_PT_URL = "notify", EXTRA_SEARCH_VALUE = queryKey, EXTRA_SERIAL = policyTypeKey,
            EXTRA_CHECK = countryCodeKey, EXTRA_SHOW_BAR = serviceKey, EXTRA_TITLE = twmPayUrlKey, EXTRA_QRCODE = codeKey,
            EXTRA_LINK_TYPE = "link_type", EXTRA_LINK_PAGE_ID = "link_page_id", EXTRA_LINK_MENU_ID = "link_menu_id",
            EXTRA_LINK_SUB_MENU_ID = "link_sub_menu_id", EXTRA_LINK_URL = "link_url",
            EXTRA_LINK_WEB_URL = "link_web_url", EXTRA_LINK_APP_URL = "link_app_url";
    /**
     * More copies of the same keys, these ones not final; NOTIFY_KEY gets "notify" through
     * EXTRA_PT_URL.
     */
    public static String CODE_KEY = codeKey, TWM_PAY_KEY = twmPayUrlKey, QR_SERVICE_KEY = serviceKey,
            STORE_NUMBER_KEY = queryKey, NOTIFY_KEY = EXTRA_PT_URL, TRAVEL_NAME_KEY = policyTypeKey,
            TRAVEL_PHONE_KEY = countryCodeKey;

    /**
     * Weak, so this static field does not keep the main activity alive after it is destroyed;
     * getMainActivity returns null once the activity has been collected.
     */
    private static java.lang.ref.WeakReference<Activity> mainActivityRef;
    /** "host:port" from the SERVER meta-data, or "" for the hosts named here. */
    private static String serverSetting = "";

    static {
        // Every environment test below compares against this value. With "production" the host
        // branch takes its else arm and the certificate chain its PRODUCTION_ENV arm; the three
        // *_ENV constants are assigned on the next lines, before the first comparison reads them.
        environment = "production";
        networkType = "";

        PRODUCTION_UAT_ENV = "production_uat";
        PRODUCTION_ENV = "production";
        STAGE_ENV = "stage";

        // Reset here and set in the host branch below; logUrl is built from it near the end, so it
        // follows the same choice.
        csAppHost = "";

        certFileName = "";
        msgCertFileName = "";

        // Overwritten by the host branch: the stage arm adds ".dev", the other arm keeps this
        // value.
        appPackageName = "com.ixvinix.wali";
        myVideoPackage = "com.ixvinix.myVideo";

        retryLimit = 5;

        // Session values start empty; hasToken treats the empty token as logged out.
        subscrId = "";
        uid = "";
        token = "";

        csHost = "api.carrier.example";
        csMsgHost = "msg.carrier.example";

        // These assign the blank finals declared after this block. A static initialiser may assign
        // them by simple name before their declaration, once each; the reads at the end use the
        // qualified CustomerParam.debugFlag form, which is how such a forward read has to be
        // written.
        debugFlag = true;
        logFlag = true;
        testFlag = true;

        csBasePath = csHost + "/cs";

        // The stage arm mixes https and plain http hosts; serverUrl turns both forms into https
        // when a SERVER setting is applied.
        if (environment.equals(STAGE_ENV)) {
            webHost = "https://uat-www.operator.example";
            memberHost = "https://member-stage.operator.example";
            telecomHost = "http://sit.store.example";
            mobileHost = "http://uat-m.operator.example";

            csAppHost = "https://stage-log.carrier.example";
            appPackageName = "com.ixvinix.wali.dev";
        } else {
            webHost = "https://www.operator.example";
            memberHost = "https://member.operator.example";
            telecomHost = "https://telecom.operator.example";
            mobileHost = "https://m.operator.example";

            csAppHost = "https://log.carrier.example";
            appPackageName = "com.ixvinix.wali";
        }

        // Three cases: stage takes the stage pair, production the production pair, and anything
        // else, such as production_uat, the UAT server certificate with the production message
        // certificate.
        if (environment.equals(STAGE_ENV)) {
            certFileName = "csapp_stage.cer";
            msgCertFileName = "csappmsgst.cer";
        } else if (environment.equals(PRODUCTION_ENV)) {
            certFileName = "csapp_pro.cer";
            msgCertFileName = "csappmsg.cer";
        } else {
            certFileName = "csapp_uat.cer";
            msgCertFileName = "csappmsg.cer";
        }

        smsStatusUrl = "https://"+csBasePath+"/API/getSmsStatus";
        modifySmsUrl = "https://"+csBasePath+"/API/modifySms";
        applyEveryEdetailUrl = "https://"+csBasePath+"/API/applyEveryEdetail";
        atmCodeUrl = "https://"+csBasePath+"/API/getAtmCode";

        // 商品規格查詢
        queryBaseServiceUrl = "https://"+csBasePath+"/API/queryBaseService";

        // 主資費變更主要資費
        primaryFeeChangeUrl = "https://"+csBasePath+"/API/PrimaryFeeChange";

        // 取消主要資費變更
        cancelPrimaryChargeChangeUrl = "https://"+csBasePath+"/API/cancelPrimaryChargeChange";

        // GPRS上網點選購
        checkGprsBuyingUrl = "https://"+csBasePath+"/API/CheckGprsBuying";

        // 修改門號進階服務商品
        modifyBaseServiceUrl = "https://"+csBasePath+"/API/modifyBaseService";

        // 國際漫遊啟用與停用
        changeInternationalRoamingUrl = "https://"+csBasePath+"/API/changeInternationalRoaming";

        // 國際漫遊啟用與停用狀態查詢
        queryInternationalRoamingUrl = "https://"+csBasePath+"/API/queryInternationalRoaming";

        // 查詢會員所屬門號
        checkMsisdnUrl = "https://"+csBasePath+"/api/checkMsisdn";

        // 最新帳單資訊
        newBillingInfoUrl = "https://"+csBasePath+"/API/getNewBillingInfoII";

        // 查詢客戶個人化統計功能狀態
        queryEdetailCodeUrl = "https://"+csBasePath+"/API/queryEdetailCode";

        // 更改客戶個人化統計功能狀態
        modifyEdetailByCodeUrl = "https://"+csBasePath+"/API/modifyEdetailByCode";

        // 慈善捐贈單位清單
        queryCharityWebViewUrl = "https://"+csBasePath+"/API/queryCharityWebView";

        // 捐贈動作
        donationActionUrl = "https://"+csBasePath+"/API/donationAction";

        // 用戶捐贈清單查詢
        queryDonationRecordsUrl = "https://"+csBasePath+"/API/queryDonationRecords";

        // 查詢合約期限、違約金、合約開始、預計到期日
        queryCustomerContractUrl = "https://"+csBasePath+"/API/queryCustomerContract";

        // 點選執行確認復原
        rollbackZoneIdUrl = "https://"+csBasePath+"/API/rollbackZoneId";

        // 開關與服務異動通知查詢及變更
        packageNoticeUrl = "https://"+csBasePath+"/API/PackageNotice";

        // 最新異動資訊
        changeInfoUrl = "https://"+csBasePath+"/API/getChangeInfoII";

        // 資費行銷資格確認
        checkCbtSvcitUrl = "https://"+csBasePath+"/API/checkCbtSvcit";

        // 國際漫遊限制通知查詢及變更
        roamingRevServiceControlUrl = "https://"+csBasePath+"/API/roamingRevServiceControl";

        // Ebill查詢、明細上網查詢、變更作業
        ebillListUrl = "https://"+csBasePath+"/API/ebillListIII";

        // Ebill申請與取消
        ebillActionUrl = "https://"+csBasePath+"/API/ebillActionIII";

        // Ebill 取消原因送出
        ebillResonUrl = "https://"+csBasePath+"/API/ebillReson";

        // 查詢儲值帳戶ID及餘額
        prepaidAccountDetailsUrl = "https://"+csBasePath+"/API/prepaidAccountDetails";

        // 取得商品資費資訊
        rpProductUrl = "https://"+csBasePath+"/API/RPProduct";

        // 取得常態參數
        parameterUrl = "https://"+csBasePath+"/api/Parameter";

        // Also read through updateAPP and versionUrl.
        apVerUrl = "https://"+csBasePath+"/api/getApVer";

        // 首頁(我的CRM)宣傳資訊
        imgInfoUrl = "https://"+csBasePath+"/API/IMGInfo";

        // 查詢全球各國代碼
        queryCountriesUrl = "https://"+csBasePath+"/api/queryCountries";

        // 查詢各國當日資料漫遊資費
        queryRoamingRatesUrl = "https://"+csBasePath+"/api/queryRoamingRates";

        // 查詢各國節費簡訊資訊
        querySmsCostUrl = "https://"+csBasePath+"/api/querySmsCost";

        // 查詢伺服器時間不含時差(毫秒)
        queryCsServerDateTimeUrl = "https://"+csBasePath+"/api/queryCSServerDateTime";

        // 查詢最後一期帳單月份
        queryLastBillingMonthUrl = "https://"+csBasePath+"/API/queryLastBillingMonth";

        // 查詢單期帳單明細
        queryBillingDetailByBillNoUrl = "https://"+csBasePath+"/API/queryBillingDetailByBillNo";

        // 查詢我的熱門加值服務
        queryHotValueAddServiceUrl = "https://"+csBasePath+"/API/queryHotValueAddService";

        // 查詢服務是否已發送滿意度問卷
        querySatisfactionStatusUrl = "https://"+csBasePath+"/API/querySatisfactionStatus";

        // 查詢各國當日資料漫遊資費版本
        queryRoamingRateVersionUrl = "https://"+csBasePath+"/api/queryRoamingRateVersion";

        // 查詢各國國際電話與簡訊耗資情形
        queryPaymentDatasUrl = "https://"+csBasePath+"/API/queryPaymentDatas";

        // Takes the RSxxxx operations; four roaming aliases in the alias block copy it.
        queryCustRoamingServiceListUrl = "https://"+csBasePath+"/API/queryCustRoamingServiceList";

        // 訊息推播服務開關
        cloudMessageControlUrl = "https://"+csBasePath+"/API/CloudMessageControl";

        // 我的CRM直接顯示客戶資料
        customerInfoUrl = "https://"+csBasePath+"/API/CustomerInfo";
        // The lower-case /api/ form of the same operation; customerInfoAltUrl below holds exactly
        // the customerInfoUrl value.
        customerInfoApiUrl = "https://"+csBasePath+"/api/CustomerInfo";

        // 我的CRM直接顯示客戶資料 for TP/DP
        customerInfoAltUrl = "https://"+csBasePath+"/API/CustomerInfo";

        // LTE套餐推薦
        ltePackageUrl = "https://"+csBasePath+"/API/LtePackage";

        // 取得門號裝置資訊
        deviceInfoUrl = "https://"+csBasePath+"/API/GetDeviceInfo";

        // WIFI優惠
        wifiSettingWebViewUrl = "https://"+csBasePath+"/api/queryWifiSettingWebView";

        // CRM消息列表
        newsListUrl = "https://"+csBasePath+"/API/GetNewsList";

        // 外部優惠消息列表
        externalNewsListUrl = "https://"+csBasePath+"/API/GetExternalNewsList";

        // (戶外)WIFI優惠
        wifiPopupMsgUrl = "https://"+csBasePath+"/api/GetWifiPopupMsg";

        // 手機相關優惠
        mobileOperationsUrl = "https://"+csBasePath+"/api/GetMobileOperations";

        // 取得異動紀錄
        feeChangeHistoriesUrl = "https://"+csBasePath+"/API/FeeChangeHistories";

        // 取得圖檔網址
        imgInfoApiUrl = "https://"+csBasePath+"/api/IMGInfo";

        // imgInfoApiUrl, imgInfoApi2Url and imgInfoApi3Url hold the same URL.
        imgInfoApi2Url = "https://"+csBasePath+"/api/IMGInfo";

        imgInfoApi3Url = "https://"+csBasePath+"/api/IMGInfo";

        // 外部登入 - 前端API連線至CSIP
        csipLoginUrl = "https://"+csBasePath+"/api/CSIPLogin";

        // 取得常態參數
        parameterApiUrl = "https://"+csBasePath+"/api/Parameter";

        // 查詢門市
        queryStoreUrl = "https://"+csBasePath+"/api/QueryStore";

        // AccessToken失效時換發新Token
        accessTokenUrl = "https://"+csBasePath+"/API/accessToken";

        // 重置密碼
        changePasswordUrl = "https://"+csBasePath+"/API/changePassword";

        // 取得查詢門市的ID和名稱
        queryPoiUrl = "https://"+csBasePath+"/api/queryPoi";

        // 取得指定門市ID的ID和名稱
        queryAreaIdUrl = "https://"+csBasePath+"/api/queryAreaId";

        // Same value as rpProductUrl. showMiApply sends RP0011 here, and the csBaseUrl group of
        // aliases copies this field.
        rpProductApiUrl = "https://"+csBasePath+"/API/RPProduct";

        // CRM消息列表
        queryNewsListUrl = "https://"+csBasePath+"/api/queryNewsList";

        // 取得服務優惠資訊
        infoPeferentialUrl = "https://"+csBasePath+"/api/InfoPeferential";

        // 公告/頻寬頻率乙式結算資訊/終端裝置相關資訊
        announcementUrl = "https://"+csBasePath+"/API/announcement";

        // 合併同付查詢/新增/修改/刪除
        billMergerOrDivisionUrl = "https://"+csBasePath+"/API/billMergerOrDivision";

        // 行動帳單繳費
        sBillPaymentUrl = "https://"+csBasePath+"/API/SBillPayment";

        // 國際漫遊限制通知查詢及變更(推播)
        roamingRevServiceEndDateChangedUrl = "https://"+csBasePath+"/API/roamingRevServiceEndDateChanged";

        // MDM 申請免費期間
        accessFreeUrl = "https://"+csBasePath+"/API/Access_Free";

        // 行動帳單明細查詢
        billingInfoNewUrl = "https://"+csBasePath+"/API/getBillingInfo_New";

        // 取得CRM以外的優惠資訊
        externalNewsListApiUrl = "https://"+csBasePath+"/API/GetExternalNewsList";

        // 富邦預借現金
        fubonCreditUrl = "https://"+csBasePath+"/API/fubon_credit";

        // 儲值戶消息查詢
        prepaidNewsListUrl = "https://"+csBasePath+"/API/GetPrepaidNewsList";

        // OpenUrl
        appOpenUrlUrl = "https://"+csBasePath+"/api/QueryAPPOpenUrl";

        // OTP簡訊驗證
        otpVerificationUrl = "https://"+csBasePath+"/API/OTP_Verification";

        // TPNS回覆
        tpnsUrl = "https://"+csMsgHost+"/csmail/apis/tpns-01";

        // CRM點擊來源
        crmClickUrl = "https://"+csMsgHost+"/csmail/apis/CRMClick";

        // 多訂購查詢
        homePromInfoUrl = "https://"+csBasePath+"/api/GetHomePromInfo";

        // 外部進入CS驗證
        csLoginUrl = "https://"+csBasePath+"/api/CSLogin";

        // SDK ( 常用功能按鈕 )
        sdkUrl = "https://"+csBasePath+"/api/twmsdk";

        // 359家庭方案
        familyPlanUrl = "https://"+csBasePath+"/API/FamilyPlan";

        // 信用卡推廣
        creditCardPromListUrl = "https://"+csBasePath+"/API/GetCreditCardPromList";

        // 多訂購查詢
        homePromInfoIIUrl = "https://"+csBasePath+"/api/GetHomePromInfoII";

        // 數位生活查詢
        digitalLifeQueryUrl = "https://"+csBasePath+"/API/QueryDigitalLife";

        // 申請數位生活
        applyDigitalLifeUrl = "https://"+csBasePath+"/API/ApplyDigitalLifeService";

        // 資費-手機DCB自動更新防釣魚機制
        dcbAutoUrl = "https://"+csBasePath+"/API/DCB_Auto";

        // Verification
        verificationUrl = "https://"+csBasePath+"/API/Verification";

        // momo會員綁定
        momoBindUrl = "https://"+csBasePath+"/API/MomoBind";

        // 帳號註銷
        accountSuspendUrl = "https://"+csBasePath+"/API/AccountSuspendController";

        // 檢查是否開通NRSM4G功能
        checkSimVolteUrl = "https://"+csBasePath+"/API/CheckSimVolteController";

        // get user risk tag
        riskTagUrl = "https://"+csBasePath+"/API/GetRiskTag";

        // The four blank URLs are empty strings; serverUrl leaves them untouched because they have
        // no scheme.
        blankUrl1 = "";

        blankUrl2 = "";

        blankUrl3 = "";

        blankUrl4 = "";

        // UUPon轉換API
        uuponUrl = "https://"+csBasePath+"/API/UUPONCCHS";

        // Get bank code
        bankCodeUrl = "https://"+csHost+"/CSPayManager/API/getBankCode";

        // The pay-manager endpoints sit under csHost/CSPayManager, not under csBasePath, so after
        // applyServerSetting they keep that path on the new host.
        accountUrl = "https://"+csHost+"/CSPayManager/API/Account";
        reciveBindUrl = "https://"+csHost+"/CSPayManager/API/ReciveBind";
        unBindUrl = "https://"+csHost+"/CSPayManager/API/UnBind";
        otpVerificationPayUrl = "https://"+csHost+"/CSPayManager/API/OTP_Verification";
        accountStatusUrl = "https://"+csHost+"/CSPayManager/API/AccountStatus";
        bindQueryUrl = "https://"+csHost+"/CSPayManager/API/BindQuery";
        commonPhoneUrl = "https://"+csHost+"/CSPayManager/API/CommonPhone";
        paymentUrl = "https://"+csHost+"/CSPayManager/API/Payment";
        payRecRecordUrl = "https://"+csHost+"/CSPayManager/API/PayRecRecord";
        getAgreementUrl = "https://"+csHost+"/CSPayManager/API/GetAgreement";
        msisdnToNameUrl = "https://"+csHost+"/CSPayManager/API/MsisdnToName";
        paymentOptionUrl = "https://"+csHost+"/CSPayManager/API/PaymentOption";
        checkRecUrl = "https://"+csHost+"/CSPayManager/API/CheckRec";
        updateNicknameUrl = "https://"+csHost+"/CSPayManager/API/UpdateNickname";
        deleteCommonPhoneUrl = "https://"+csHost+"/CSPayManager/API/DeleteCommonPhone";

        // Roaming share and renewal use the same base as the main endpoints.
        roamingShareUrl = "https://"+csBasePath+"/API/roamingShare";
        roamingRenewUrl = "https://"+csBasePath+"/API/RoamingRenew";

        queryExpSubChkUrl = "https://"+csBasePath+"/API/queryExpSubChk";

        queryWifiPoiUrl = "https://"+csBasePath+"/api/queryWifiPoi";
        queryWifiPoiIIUrl = "https://"+csBasePath+"/api/queryWifiPoiII";
        queryWifiAreaIdUrl = "https://"+csBasePath+"/api/queryWifiAreaId";

        suggestionWebViewUrl = "https://"+csBasePath+"/api/suggestionWebView";

        // Web pages built on webHost, whose value already includes the scheme picked in the host
        // branch.
        orderPageUrl = webHost+"/cs/public/appConsumerAction.do?method=orderPage";
        courseRegistrationUrl = webHost+"/cs/public/appCourseRegistrationAction2enterPage.action";
        creditCardPaymentUrl = webHost+"/cs/public/appCreditCardPayment/enterPage.htm";
        debitCardPaymentUrl = webHost+"/cs/public/appDebitCardPayment/enterPage.htm";
        autoPayApplyUrl = webHost+"/cs/public/appAutoPayApplyAction.do?method=enterPage";
        // An API on csBasePath, even though it sits among the web pages.
        applyValueAddServiceConfirmUrl = "https://"+csBasePath+"/API/applyValueAddServiceConfirm";

        // Fixed store links, not built from the host constants, so the environment choice leaves
        // them alone; applyServerSetting still rewrites their host because they start with https.
        estore3CandUrl="https://www.store.example/mfo/estore/wcat/3candappliances";
        estorePhoneUrl="https://telecom.operator.example/eshop/action/newMobile.do?method=showPhoneList&cateId=PHONE_TYPE_NEW_PAD_DATACARD&utm_source=app&utm_medium=contract-checking_index&utm_campaign=estore&utm_content=2nd-block";
        estorePdUrl = "https://telecom.operator.example/eshop/action/newMobile.do?method=showPhoneList&prod_type=PDD&utm_source=app&utm_medium=contract-checking_index&utm_campaign=estore&utm_content=2nd-block";
        estoreDigiUrl = "https://telecom.operator.example/eshop/action/newMobile.do?method=showPhoneList&cateId=PHONE_TYPE_NEW_DIGI&utm_source=app&utm_medium=contract-checking_index&utm_campaign=estore&utm_content=2nd-block";

        singleNumberUrl = "https://www.store.example/mfo/estore/singlenumber";

        volTeUrl ="https://m.operator.example/4g/volTe1.html";

        //線上儲值
        prepayTopupUatUrl ="https://estore-uat.operator.example/eshop/action/appPrepayTopup.do?method=addPrepayData&PAYWAY=1";
        // Ends with "PAYWAY=" so the caller appends the pay-way value; routeBannerAction appends
        // "1", which gives the same query shape as prepayTopupUatUrl on the line above.
        prepayTopupUrl = telecomHost+"/eshop/action/appPrepayTopup.do?method=addPrepayData&PAYWAY=";

        // Plain-http index pages.
        ecsitIndexUrl ="http://sit.store.example/eshop/action/index.do";
        telecomIndexUrl = "http://telecom.operator.example/eshop/action/index.do";

        // 手機網頁
        serviceHtmlUrl = "https://m.operator.example/service.html";
        officialSiteUrl = "https://www.operator.example";

        // 儲值網頁
        prepaid5GUrl = webHost+"/mobile/prepaid/5Gprepaid.html";
        prepaidInternetUrl = webHost+"/mobile/prepaid/internet/index_1.html";
        // Built on telecomHost like prepayTopupUrl, so it follows the host branch.
        prepayTopupInputUrl = telecomHost+"/eshop/action/appPrepayTopup.do?method=showTopupInput";

        // The small-payment prepay pages; the smallPayment*Link aliases copy them.
        mpDebitPrepayUrl = webHost+"/cs/public/appMpDebitPrepayIndex.action";
        mpCreditPrepayUrl = webHost+"/cs/public/appMpCreditPrepayIndex.action";

        //speedTest
        speedTestUrl = "https://log.carrier.example/speedTest/speedTest.html";

        //suggestionProject
        suggestionProjectUrl = "https://"+csBasePath+"/api/SuggestionProject";

        //getSubIdHtype
        subIdHtypeUrl = "https://"+csBasePath+"/api/GetSubIdHtype";

        //logout
        logoutUrl = "https://www.carrier.example/auth//logout_m.jsp?return_url=https://member.operator.example/MemberCenter/memberProfile_Mobile/begin.do";


        // HOME0001 家庭服務架構查詢
        home0001Url = "https://"+csBasePath+"/API/HOME0001";

        // 推薦門號服務資費組合
        packageFeeRecommendUrl = "https://"+csBasePath+"/API/PackageFeeRecommend";

        msisdnStatusUrl = "https://"+csBasePath+"/api/MSISDNStatus";


        //send log
        logUrl = csAppHost+"/cs-log/applog/log-01";

        // Same URL as csLoginUrl; the login alias group copies this field.
        csLoginApiUrl = "https://"+csBasePath+"/api/CSLogin";

        // Both assistant links are fixed for all environments; the alias block sets chatBotUrl
        // from the first and stageChatBotUrl from the second.
        littleMyUrl = "https://assistant.operator.example/?eservice=app";

        littleMyStageUrl = "https://stage.assistant.operator.example/?eservice=app";

        // Other names for the URLs above, grouped by the URL that serves them. The multiplexed
        // endpoints take the operation code the callers send: CIxxxx CustomerInfo, RPxxxx
        // RPProduct, cs_code Fxxxx Parameter, DLxxxx QueryDigitalLife, DAxxxx
        // ApplyDigitalLifeService, FPxxxx FamilyPlan, LGxxxx CSLogin, CMxxxx CloudMessageControl,
        // PFxxxx PackageFeeRecommend, LTExxx LtePackage, DCBxxx DCB_Auto, ENxxxx
        // GetExternalNewsList, PNxxxx GetPrepaidNewsList, NSxxxx GetNewsList, SGxxxx
        // SuggestionProject, CPxxxx GetCreditCardPromList, RSxxxx queryCustRoamingServiceList,
        // SBxxxx SBillPayment, V001 Verification.
        apiUrl = baseUrl = serviceUrl = CustomerInfo = ciUrl = csServiceUrl = CUSTOMER_INFO_URL = CS_URL =
                PROMO_API_URL = queryApiUrl = ciApiUrl = ciHost = csAppApiUrl = typedTokenUrl = serviceBaseUrl =
                questionnaireBaseUrl = RATE_API_URL = campaignApiUrl = BASE_URL = BILL_INFO_URL = CREDIT_URL =
                CRM_CAMPAIGN_URL = NOTICE_URL = TRACKING_URL = applyUrl = appointmentApiUrl = changePackageUrl =
                ci0054Url = infoUrl = mainUrl = packageInfoUrl = phoneBindingUrl = poUrl =
                reservationUrl = serviceStatusUrl = updatePhoneUrl = queryCustomerInfo = customerInfoUrl;
        // API_URL alone points at CloudMessageControl, unlike the CustomerInfo group just above. A
        // chained assignment gives every name the value on its right at this moment, so later
        // changes to the source field are not followed.
        API_URL = cloudMessageControlUrl;
        RPProduct = rpProductUrl;
        // The RPProduct group, all equal to rpProductApiUrl.
        csBaseUrl = apiBaseUrl = rpUrl = rpApiUrl = rpHost = roamingBaseUrl = commonApiUrl = csInfoUrl = idCheckUrl =
                verifyIdUrl = verifyUrl = reportUrl = packageDescUrl = newPackageDescUrl = balanceUrl = prepaidUrl =
                projectUrl = rpProductApiUrl;
        // The Parameter endpoint, which takes the Fxxxx cs_code.
        contractUrl = csQueryUrl = csStatusUrl = TRAFFIC_BUY_URL = WHITE_LIST_URL = parameterApiUrl;
        // Query and apply of digital-life services; openDigitalLife sends DL0001 to
        // digitalLifeQueryUrl itself.
        SERVICE_URL = queryUrl = csDigitalLifeUrl = digitalLifeQueryUrl;
        actionUrl = csUrl = SERVICE_DETAIL_URL = SERVICE_ITEM_URL = serviceActionUrl = surveySubmitUrl = applyDigitalLifeUrl;
        FP_URL = fpApiUrl = groupHost = groupUrl = apiWebUrl = familyPlanUrl;
        // Every login alias, aboutMomoUrl included, points at CSLogin.
        loginUrl = LOGIN_URL = loginBaseUrl = clientLinkUrl = LANDING_URL = pageUrl = AUTH_URL = authorizationInfoUrl =
                aboutMomoUrl = csLoginApiUrl;
        CloudMessageControl = pushTokenUrl = REGISTER_TOKEN_URL = cloudMessageControlUrl;
        PACKAGE_FEE_URL = rateChangeUrl = getLteFeesProductList = csRecommendUrl = recommendedRatesUrl = packageFeeRecommendUrl;
        getLtePackage = LTE_API_URL = lte005Url = purchaseUrl = purchaseHistoryUrl = ltePackageUrl;
        DCB_Auto = detailApiUrl = statusUrl = TRANSACTION_API_URL = dcbAutoUrl;
        NEWS_EN_URL = couponApiUrl = externalNewsListApiUrl;
        NEWS_URL = getLatestNews = newsListUrl;
        newsUrl = prepaidNewsListUrl;
        SERVICE_MENU_URL = faultReportUrl = suggestionProjectUrl;
        birthdayUrl = verificationUrl;
        btApiUrl = prepaidAccountDetailsUrl;
        reminderUrl = sBillPaymentUrl;
        // A few names declared among the CustomerInfo aliases are assigned elsewhere in this
        // block: creditCardUrl here, accountInfoUrl with getChangeInfo, provinceUrl and cityUrl
        // with the area queries.
        cardListUrl = csPaymentUrl = joinNameCardUrl = OPEN_URL = creditCardUrl = creditCardPromListUrl;
        // Message center mails (M002-M004) and the CRM lead reports (type, date_time, leadid)
        // go to the message host.
        messageCenterUrl = mailUrl = mailApiUrl = mailBaseUrl = mailDateBaseUrl = "https://"+csMsgHost+"/csmail/apis/MessageCenter";
        // CRM lead reports and read marks go to CRMClick on the message host.
        crmLeadUrl = crmReportUrl = leadApiUrl = reportBaseUrl = messageReadUrl = crmClickUrl;
        // The roaming service list, RSxxxx.
        roamingSubUrl = serviceListUrl = workOrderUrl = roamingListUrl = queryCustRoamingServiceListUrl;
        roamingStatusUrl = queryInternationalRoamingUrl;
        roamingToggleUrl = changeInternationalRoamingUrl;
        roamingApplyUrl = roamingRevServiceControlUrl;
        changeEndDateUrl = roamingRevServiceEndDateChangedUrl;
        roamingCountriesUrl = queryCountriesUrl;
        roamingRatesUrl = queryRoamingRatesUrl;
        roamingVersionUrl = queryRoamingRateVersionUrl;
        smsCostsUrl = querySmsCostUrl;
        // Bills by SMS or e-mail (service_item TSxxx, action_type) and their cancel reasons.
        cancelUrl = serviceApplyUrl = csPoEmailUrl = ebillActionIII = apply_bill_url = ebillActionUrl;
        // chk_bill_url and mybill2_url are the ebill list under the older names paired with
        // chk_bill and getmybill2.
        billingStatusUrl = ebillListIII = chk_bill_url = mybill2_url = ebillListUrl;
        reasonsUrl = cancelReasonsUrl = ebillReson = ebillResonUrl;
        // The pay-manager endpoints under their older names, one alias each.
        AccountStatus = accountStatusUrl;
        agreement = getAgreementUrl;
        BindQuery = bindQueryUrl;
        CheckRec = checkRecUrl;
        CommonPhone = commonPhoneUrl;
        DeleteCommonPhone = deleteCommonPhoneUrl;
        getAccount = accountUrl;
        getBankCode = bankCodeUrl;
        OTP_Verification_POST = otpVerificationPayUrl;
        PayRecRecord = payRecRecordUrl;
        Payment = paymentUrl;
        paymentOption = paymentOptionUrl;
        reciveBind = reciveBindUrl;
        UnBind = unBindUrl;
        UpdateNickname = updateNicknameUrl;
        // OTP on the main service, separate from the pay-manager OTP held in
        // OTP_Verification_POST.
        otpApiUrl = otpHost = otpVerificationUrl;
        CS_APP_TOKEN_URL = accessTokenUrl;
        HTYPE_URL = subIdHtypeUrl;
        SUSPEND_STATUS_URL = accountSuspendUrl;
        csQualificationUrl = checkCbtSvcitUrl;
        updateAPP = apVerUrl;
        queryServerTime = serverTimeUrl = timezoneUrl = queryCsServerDateTimeUrl;
        // getChangeInfoII carries the "primary" (main rate plan) object.
        getChangeInfo = accountInfoUrl = PRIMARY_API_URL = primaryInfoUrl = primaryMsisdnUrl = userGetPrimaryUrl = changeInfoUrl;
        getNewBillingInfoII = bill_url = postpaidInfoUrl = newBillingInfoUrl;
        billInfoUrl = billingInfoNewUrl;
        billDetailUrl = queryBillingDetailByBillNo = queryBillingDetailByBillNoUrl;
        billingUrl = mybill3_url = applyEveryEdetailUrl;
        detailsUrl = mybill1_url = queryEdetailCode = queryEdetailCodeUrl;
        // The monthly statements are changed by code (action = [{"code","status"}]), as MyBill03_1_1_2 does.
        modifyEdetailByCode = callDetailsUrl = modifyEdetailByCodeUrl;
        // The plain URL; queryLastBillingMonth below is the same URL with a trailing "?".
        monthListUrl = queryLastBillingMonthStage = queryLastBillingMonthUrl;
        // The older callers append "&token=..." to these two, so they already hold a query.
        queryBillingDetail = customerInfoUrl + "?type=CI0015";
        queryLastBillingMonth = queryLastBillingMonthUrl + "?";
        // Entry 14 matches queryBillingDetail_int and the "detail_list" key at index 14 of
        // queryBillingDetails, so connectData adds three fields per detail row to a_items; the
        // ByBillNo list array is the same object and gets this entry too.
        queryBillingDetaillist[14] = new String[]{"seq", "item", "detail"};
        billMergeApiUrl = billMergerOrDivisionUrl;
        ATM_API_URL = atmInfoUrl = atmCodeUrl;
        msisdnUrl = msisdnStatusUrl;
        msisdnQueryUrl = queryBaseUrl = checkMsisdnUrl;
        CONTRACT_API_URL = queryCustomerContractUrl;
        NOTICE_API_URL = announcementUrl;
        PACKAGE_URL = packageNoticeUrl;
        rateChangeHistoryUrl = feeChangeHistoriesUrl;
        rateChangeByPkeyUrl = cancelPrimaryChargeChangeUrl;
        rateChangeByZoneUrl = rollbackZoneIdUrl;
        // Image info under three more names.
        imageInfoUrl = securityKeyUrl = adsApiUrl = imgInfoApiUrl;
        webPageBaseUrl = infoPeferentialUrl;
        USE_SETTINGS_URL = queryStoreUrl;
        GetDeviceInfo = deviceInfoUrl;
        CheckGprsBuying = checkTypeUrl = checkGprsBuyingUrl;
        queryHotValueAddService = queryHotValueAddServiceUrl;
        queryNewsList = queryNewsListUrl;
        suggestUrl = suggestionWebViewUrl;
        donateUrl = donationActionUrl;
        donationPageUrl = queryCharityWebViewUrl;
        questionnaireStatusUrl = querySatisfactionStatusUrl;
        versionUrl = apVerUrl;
        wifiSetting = wifiSettingWebViewUrl;
        poi_url = queryPoiUrl;
        // provinceUrl comes from the POI area query and cityUrl, below, from the Wi-Fi area query.
        poi2_url = provinceUrl = queryAreaIdUrl;
        queryWifiPoi = queryWifiPoiUrl;
        queryWifiPoi2 = queryWifiPoiIIUrl;
        queryWifiAreaId = cityUrl = queryWifiAreaIdUrl;
        // Endpoints that only the newer callers name.
        queryNewsListWebView = "https://"+csBasePath+"/api/queryNewsDetailWebView";
        // Endpoints built here directly, with no separately named base field.
        fillSatisfactionWebView = "https://"+csBasePath+"/api/fillSatisfactionWebView";
        queryPromoteService = "https://"+csBasePath+"/api/queryPromoteService";
        hlrgApiUrl = "https://"+csBasePath+"/API/HLRProfileQuery";
        doublePlayUrl = "https://"+csBasePath+"/API/DoublePlay";
        cellGuideUrl = phoneDescApiUrl = "https://"+csBasePath+"/api/CellGuide";
        payActionUrl = payStatusUrl = "https://"+csBasePath+"/API/PayNotify";
        CS_BASE_URL = "https://"+csBasePath+"/API/PayRecords";
        // getCode, paired with the getcode keys and code_int = -1, so connectData puts every value
        // in items.
        code_url = "https://"+csBasePath+"/API/getCode";
        // Web pages.
        autoPaymentUrl = creditTransferUrl = creditCardTransferLink = autoPayApplyUrl;
        // Payment web pages under their link names.
        creditCardPaymentLink = CREDIT_CARD_PAYMENT_LINK = CREDIT_CARD_PAYMENT_URL = creditCardPaymentUrl;
        bankAccountPaymentLink = debitCardPaymentUrl;
        smallPaymentCreditCardLink = mpCreditPrepayUrl;
        smallPaymentBankAccountLink = mpDebitPrepayUrl;
        onlineStoredBaseUrl = onlineStoredValueUrl = STORED_VALUE_BASE_URL = promoLinkPrefix = prepayTopupUrl;
        // Every stage stored-value name takes the UAT link, which already ends in PAYWAY=1, while
        // the production names on the line above take prepayTopupUrl, which still needs the
        // pay-way value.
        onlineStoredUrl = stageOnlineStoredValueUrl = STORED_VALUE_URL = promoLinkStage = prepayTopupStageUrl = prepayTopupUatUrl;
        FAST_STORED_VALUE_URL = topupInputUrl = prePayCardUrl = prepayTopupInputUrl;
        KNOW_PREPAID_URL = prepaidKnowUrl = prepaid5GUrl;
        PREPAID_PRODUCT_URL = prepaidDescUrl = prepaidInternetUrl;
        cellUrl = estorePhoneUrl;
        tabletUrl = estorePdUrl;
        iotUrl = estoreDigiUrl;
        singleGateUrl = singleNumberUrl;
        // Built on telecomHost, so it follows the host branch.
        freeChoiceUrl = telecomHost+"/eshop/action/newMobile.do?method=showFreeChoice";
        officialWebUrl = officialSiteUrl;
        lteUrl = volTeUrl;
        courseUrl = myfoneLessonUrl = courseRegistrationUrl;
        SPEED_TEST_URL = speedTestUrl;
        // chatBotUrl follows the production assistant link and stageChatBotUrl the stage one,
        // whatever environment holds.
        chatBotUrl = productionLinkUrl = littleMyUrl;
        stageChatBotUrl = stageLinkUrl = littleMyStageUrl;
        // Built on mobileHost, so the stage arm gives the uat host over http.
        repairStatusUrl = repairProgressUrl = mobileHost+"/repair/repairStatus.html";
        trustIndexUrl = webHost+"/cs/public/appTrustIndex.htm";
        aboutHotSpot = mobileHost+"/wifi/aboutHotSpot.html";
        // Built on memberHost.
        BACK_TO_LOGIN_URL = memberHost+"/MemberCenter/backToLogin_Mobile/begin.do";
        // A fixed external URL; applyServerSetting rewrites it along with the rest because it
        // starts with https.
        urlGoogleChart = "https://chart.googleapis.com/chart";
        // Hosts: with and without the scheme, as the callers prepend it or not.
        api_host = "https://www.carrier.example";
        // Host names without a scheme, which serverUrl cannot rewrite, so applyServerSetting
        // reassigns host, domain, imageHost, urlsource and urlsource_cs after its loop.
        host = domain = imageHost = urlsource = csHost;
        urlsource_cs = csBasePath;
        // Unlike the two above, these carry a scheme, so the SERVER rewrite does reach them.
        urlsource_personal = memberHost;
        urlsource_prepayment = telecomHost;
        // Markers a web page navigates to when it wants the app to close it.
        closeWebViewUrl = urlFilter1 = "closeWebView";
        // Plain markers, not URLs, so serverUrl leaves them as they are.
        exitWebViewUrl = urlFilter2 = "exitWebView";
        returnAppUrl = urlFilter3 = "returnApp";

        // Older names, copied last so every value they take is already final for this block.
        applifecycle = environment;
        applifecycle_stage = stageEnvironment = STAGING_ENV = STAGE_ENV;
        applifecycle_prod = PRODUCTION_ENV;
        videoAppPackage = myVideoPackage;
        // These read the blank finals assigned at the top of the block.
        debugLogEnabled = debugMode = ENABLE_API_OUTPUT = CustomerParam.debugFlag;
        logcatEnabled = logEnabled = ENABLE_API_LOG = CustomerParam.logFlag;
    }//static

    /**
     * Assigned in the static block above, where all three are set to true.
     */
    public static final boolean debugFlag, logFlag, testFlag ;

    /**
     * Instances hold only recommendHolder and position, so a fresh instance, as openMyContract
     * creates, carries no session state of its own.
     */
    public CustomerParam() {
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Both null (saveLoginInfo without a token) and "" (the initial value, setLogout) count as
     * logged out.
     */
    public static boolean hasToken() {
        return (token != null && !token.equals(""))? true : false;
    }

    /**
     * Reads the encrypted subscriber id from preferences, not the in-memory subscrId, so it
     * reflects the last saveLoginInfo even before getSubscrId has loaded anything.
     */
    public boolean isPrepaidUser(Context context) {
        String tmpSubscrid = PreferenceHelper.getInstance(context).getString("subscrid");

        if (!TextUtils.isEmpty(tmpSubscrid))
            tmpSubscrid = CustomerParam.decrypt(tmpSubscrid);

        if (tmpSubscrid.startsWith("i") || tmpSubscrid.startsWith("I")) {
            if (tmpSubscrid.startsWith("i0") || tmpSubscrid.startsWith("I0")) {
                return false; // 月租
            } else {
                return true; // 儲值
            }
        } else {
            return false; // 月租
        }
    }

    /**
     * True only with a session token, a monthly account and a stored isVIP other than "no" or "N".
     */
    public boolean isVipUser(Context context) {
        if (hasToken()){
            if (!isPrepaidUser(context)){
                String tmpVIP = PreferenceHelper.getInstance(context).getString("isVIP");

                if (tmpVIP != null && !tmpVIP.equals("no") && !tmpVIP.equals("N")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * All checks must pass: a token, a monthly account, and both iscontract_icon and F0015 set to
     * something other than empty, "no" or "N". isContractUser, isRtUser and isAdEnabled return
     * this same result.
     */
    public boolean isContractIconVisible(Context context){
        if (hasToken()) {
            if (!isPrepaidUser(context)) {
                String tmpContractIcon = PreferenceHelper.getInstance(context).getString("iscontract_icon");

                if (!TextUtils.isEmpty(tmpContractIcon) && !tmpContractIcon.equals("no") && !tmpContractIcon.equals("N")) {
                    String tmpF0015 = PreferenceHelper.getInstance(context).getString("F0015");
                    if (!TextUtils.isEmpty(tmpF0015) && !tmpF0015.equals("no") && !tmpF0015.equals("N")) {
                        return true;
                    }else{
                        return false;
                    }
                }else{
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * trackClick
     * @param type : url, adbanner or another click type
     * @param value : item name, url
     */
    public void trackClick(final Context context, final String type, final String value) {
        // The request runs on a new thread because sendClickLog blocks on the network, which
        // Android does not allow on the main thread; nothing waits for it or reports its outcome.
        AppLog.logDebug("runClickLog", type + ", " + value);
        new Thread(new Runnable() {
            @Override
            public void run() {
                runClickLog(type, value, context);
            }
        }).start();
    }

    /**
     * Stores one login, with "no" standing for an absent value: a missing token sets token to
     * null, while a missing subscrid, uid, type or inService leaves the earlier value in place.
     * tokenid, subscrid and uid are stored through encrypt; userType and inService are stored
     * unencrypted.
     */
    public void saveLoginInfo(Activity activity,
                              String tokenid, String subscrid,
                              String uid, String inService, String type ) {
        if (tokenid!=null && !tokenid.equals("no")) {
            token = tokenid;
            PreferenceHelper.getInstance(activity).putString("tokenid",CustomerParam.encrypt(tokenid));
        } else {
            token = null;
        }
        if (subscrid != null && !subscrid.equals("no")) {
            setSubscrId(subscrid);
            PreferenceHelper.getInstance(activity).putString("subscrid",CustomerParam.encrypt(subscrid));
        }
        if (uid != null && !uid.equals("no")) {
            setUid(uid);
            PreferenceHelper.getInstance(activity).putString("uid", CustomerParam.encrypt(uid));
        }
        if (type != null && !type.equals("no")) {
            userType = type;
            PreferenceHelper.getInstance(activity).putString("userType", type);
        }
        if (inService != null && !inService.equals("no")) {
            PreferenceHelper.getInstance(activity).putString("inService", inService);
        }

        // Runs after the subscrid preference is written, because isPrepaidUser reads it from
        // there. An empty tokenid also gives 2, matching hasToken, which treats it as logged out.
        if(tokenid != null && !tokenid.equals("no") && !tokenid.equals("")) {
            if (isPrepaidUser(activity)) {
                loginType = 4; //儲值戶
            } else {
                loginType = 1; //月租戶
            }
        }else{
            loginType = 2; //未登入
        }
    }

    /**
     * Stores all five values unencrypted; only isVIP is also kept in memory.
     */
    public void saveVipInfo(Activity activity, String isVIP, String vipType, String vipDate, String vipName, String vipDesc) {
        AppLog.logDebug("VIP", isVIP + ", " + vipType + ", " + vipDate + ", " + vipName);
        vipStatus = isVIP;
        PreferenceHelper.getInstance(activity).putString("isVIP", isVIP);
        PreferenceHelper.getInstance(activity).putString("vipType", vipType);
        PreferenceHelper.getInstance(activity).putString("vipDate", vipDate);
        PreferenceHelper.getInstance(activity).putString("vipName", vipName);
        PreferenceHelper.getInstance(activity).putString("vip_desc", vipDesc);
    }

    /**
     * Runs on the thread started by trackClick.
     */
    private void runClickLog(String type, String value, Context context) {
        String urlStr = buildClickLogUrl(type, value, context);
        AppLog.logDebug("runClickLog", urlStr);
        sendClickLog(urlStr);
    }

    /**
     * Sends a GET and reads only the status code, which is what makes the request go out; the body
     * is never read, and any failure is logged and swallowed.
     */
    public void sendClickLog(String urlStr) {
        try {
            // The cast expects an https URL, which buildClickLogUrl produces; instrument wraps the
            // connection for Firebase Performance Monitoring network tracing.
            HttpsURLConnection connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(new URL(urlStr).openConnection());
            connection.setRequestMethod("GET");
            // Only the read timeout is set; the connect timeout keeps the connection's default.
            connection.setReadTimeout(5000);
            AppLog.logDebug("ClickLogconnect", "" + connection.getResponseCode());
        } catch (Exception e) {
            AppLogger.logTagged(TAG, e.getMessage());
        } finally {
            // Runs whether the request succeeded or threw.
            com.ixvinix.pt.customerservice.Fragment.MainTabFragment.lastOpenTime = 0L;
        }
    }

    /**
     * All three forms send subscrid, os and ver to clickLog with the value URL-encoded. Only "url"
     * adds the experiment, section, slice and htype preferences; "adbanner" adds type=AdBanner and
     * any other type adds type=<type>. For type "url" and value "a b" the URL ends with
     * "&htype=<htype>&url=a+b".
     */
    private String buildClickLogUrl(String type, String value, Context context) {
        String experiment = "&experiment=" + PreferenceHelper.getInstance(context).getString("experiment");
        String expSection = "&expSection=" + PreferenceHelper.getInstance(context).getString("exp_section");
        String expSlice = "&expSlice=" + PreferenceHelper.getInstance(context).getString("exp_slice");
        String htype = "&htype=" + PreferenceHelper.getInstance(context).getString("htype");
        String urlStr = "";
        if (type.equals("adbanner")) {
            // replace removes each "no" in the id, so the "no" placeholder gives an empty
            // subscrid; the one-argument URLEncoder.encode uses the platform default charset.
            urlStr = "https://"+csBasePath+"/api/clickLog?subscrid=" +
                    subscrId.replace("no", "") + "&" + "os=android&ver=" + appVersion + "&url="
                    + URLEncoder.encode(value) + "&type=AdBanner";
        } else if(type.equals("url")){
            urlStr = "https://"+csBasePath+"/api/clickLog?subscrid=" +
                    subscrId.replace("no", "") + "&" + "os=android&ver=" + appVersion + experiment + expSection + expSlice
                    + htype + "&url=" + URLEncoder.encode(value);
        }else{
            urlStr = "https://"+csBasePath+"/api/clickLog?subscrid=" +
                    subscrId.replace("no", "") + "&" + "os=android&ver=" + appVersion + "&url="
                    + URLEncoder.encode(value) + "&type=" + type;
        }
        return urlStr;
    }

    /**
     * Opens the traffic purchase page with an empty argument bundle, in place of fragment in the
     * custom_Layout container.
     */
    public void openNewBuy(AppCompatActivity activity, Fragment fragment) {
        Bundle bundle = new Bundle();
        FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), fragment, new BuyTransmissionFragment5(),
                R.id.custom_Layout, bundle, true, true, false);
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, so the catch
     * is the usual way to the install dialog; the null check covers any other empty result.
     */
    public void openEasyCard(AppCompatActivity activity, String url) {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo info 	= pm.getPackageInfo("com.easycard.wallet", 0);

            if( info != null ) {
                openUrl(activity,  url);
            } else {
                showEasyCardInstallDialog(activity);
            }
        } catch ( PackageManager.NameNotFoundException e ) {
            showEasyCardInstallDialog(activity);
        }
    }

    /**
     * The package must be installed with version code 230 or higher; an older install gets the
     * same dialog as a missing one.
     */
    public void openLine(AppCompatActivity activity, String url) {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo info = pm.getPackageInfo("jp.naver.line.android", 0);

            if (info.versionCode >= 230) {
                openUrl(activity, url);
            } else {
                showLineInstallDialog(activity);
            }
        } catch (PackageManager.NameNotFoundException e) {
            showLineInstallDialog(activity);
        }
    }

    /**
     * The token is checked only at the moment of the call: with one the contract page opens,
     * without one AccountAlertController asks for a new login.
     */
    public void openMyContract(AppCompatActivity activity, Fragment fragment) {
        CustomerParam CustomerParam = new CustomerParam();
        AccountAlertController accountAlertController = new AccountAlertController(activity, CustomerParam);

        if (hasToken()) {
            FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), fragment,
                    new ContractRateFragment(), R.id.custom_Layout, null, true, true, false);

        } else {
            accountAlertController.reLogin();
        }
    }

    /**
     * Dispatches a banner action name to its page. Names are compared exactly, case included, and
     * a name not listed here does nothing.
     */
    public void routeBannerAction(String action, AppCompatActivity activity, Fragment fragment){
        if (action.equals("MyContract")) {
            openMyContract(activity, fragment);

        } else if (action.equals("MIApplyCon")) {
            showMiApply(activity, fragment);

        } else if (action.equals("PPRecharge")) {
            Bundle bundle = new Bundle();
            bundle.putString("title", activity.getString(R.string.online_stored_value));
            // Stage uses the UAT link, which already ends in PAYWAY=1; any other environment
            // appends "1" to prepayTopupUrl, giving the same query on the telecom host.
            if (environment.equals(CustomerParam.STAGE_ENV)) {
                bundle.putString("link", prepayTopupUatUrl);
            } else {
                bundle.putString("link", prepayTopupUrl + "1");
            }
            FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), fragment, new PrepaidTopUpWebViewFragment(),
                    R.id.custom_Layout, bundle, true, true, false);

        } else if (action.equals("TrafficBuy")) {
            FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), fragment, new BuyTransmissionFragment5(),
                    R.id.custom_Layout, null, true, true, false);

        } else if (action.equals("RoamModify")) {
            FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), fragment, new RoamingContinentFragment(),
                    R.id.custom_Layout, null, true, true, false);

        } else if (action.equals("Donate")) {
            FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), fragment, new DonationTabFragment(),
                    R.id.custom_Layout, null, true, true, false);

        } else if (action.equals("myMusic")) {
            Bundle bundle = new Bundle();
            bundle.putString("title", activity.getString(R.string.toolbar_content_title_mymusic));
            bundle.putString("service_item", "WSB02");
            FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), fragment, new com.ixvinix.pt.customerservice.Fragment.benefits.ServiceWebFragment(),
                    R.id.custom_Layout, bundle, true, true, false);

        } else if (action.equals("PrepaidPay")) {
            FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), fragment, new PrepaidWebviewFragment(),
                    R.id.custom_Layout, null, true, true, false);

        } else if (action.equals("PPMgmt")) {
            // Monthly accounts are sent with haveToManage true, prepaid accounts with false.
            showCi0063Promo(activity, !isPrepaidUser(activity), fragment);

        } else if (action.equals("VIPExclusivePromo")) {
            // VIP accounts get the discount tab, everyone else the VIP discount page.
            if (isVipUser(activity)) {
                FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), fragment, new DiscountTabFragment(),
                        R.id.custom_Layout, null, true, true, false);
            } else {
                FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), fragment, new VipDiscountFragment(),
                        R.id.custom_Layout, null, true, true, false);
            }

        } else if (action.equals("WaliPromo")) {
            CouponPageLauncher.instance.showCouponPage((CustomActivity) activity, fragment, false, "");

        } else if (action.equals("CSPay")) {
            new NotificationHandler(activity, null, fragment).checkAccountStatus(-1);

        } else if (action.equals("FamilyPlan")) {
            // The family-plan and profile pages open through ApiClient helpers that receive this
            // class's log tag.
            ApiClient.showFamilyPlanFragment(activity, fragment, CustomerParam.TAG);

        } else if (action.equals("PersonalSet")) {
            ApiClient.showProfileFragment(activity, fragment, CustomerParam.TAG);

        } else if (action.equals("FastRenewal")) {
            ((CustomActivity) activity).showProgressAlert(false, null);

            // The progress dialog shown above stays up until one of the three callbacks dismisses
            // it; the page opens only when the check has left a non-empty fastRenewalUrl on the
            // manager.
            FastRenewalManager.getInstance().checkRenewalStatus(activity,
                    new ApiCallback() {
                        @Override
                        public void onComplete(JSONObject json) {
                            ((CustomActivity) activity).dismissProgressAlert();

                            if (TextUtils.isEmpty(FastRenewalManager.getInstance().fastRenewalUrl)) {
                                ((CustomActivity) activity).errorAlert(false);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("link", FastRenewalManager.getInstance().fastRenewalUrl);
                                bundle.putString("subject", "智能續約");
                                FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), fragment, new FastRenewalFragment(),
                                        R.id.custom_Layout, bundle, true, true, false);
                            }
                        }

                        // onError and onFail both end in the generic error alert.
                        @Override
                        public void onError(VolleyError e, String rtnCode, String rtnMsgDesc, String errMsg) {
                            ((CustomActivity) activity).dismissProgressAlert();
                            ((CustomActivity) activity).errorAlert(false);
                        }

                        @Override
                        public void onFail(CsVolleyError e) {
                            ((CustomActivity) activity).dismissProgressAlert();
                            ((CustomActivity) activity).errorAlert(false);
                        }
                    }
            );

        } else if (action.equals("CreditCard")) {
            FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), fragment, new CreditCardPagerFragment(),
                    R.id.custom_Layout, null, true, true, false);

        } else if (action.equals("DCBAutoPay")) {
            // DCBAutoPay, PayLater and Crypto each build a bundle with a fixed notyfy_id and hand
            // it to NotificationHandler; PayLater also marks its source as RecommendedServices.
            Bundle bundle = new Bundle();
            bundle.putString("notyfy_id", "55");
            new NotificationHandler(activity, bundle, fragment).handleNotification();
        } else if (action.equals("Disney")
                || action.equals("56")
                || action.equals("61")
                || action.equals("AppleOne")
                || action.equals("62")
                || action.equals("Xeno")
                || action.equals("63")
                || action.equals("Netflix")
                || action.equals("69")
                || action.equals("HBOMax")
                || action.equals("70")
                || action.equals("CWDigit")
                || action.equals("71")
                || action.equals("AppleMusic")
                || action.equals("72")
                || action.equals("YTPremium")
                || action.equals("73")
                || action.equals("KKBOX")
                || action.equals("74")) {
            // Each digital-life service is accepted by name or by a numeric code, and both go to
            // openDigitalLife with no option, so the match is made through the reply's CRM
            // entries; openDigitalLife also accepts "DigitalLife" itself.
            openDigitalLife(action, "", activity, fragment);

        } else if (action.equals("PayLater")) {
            Bundle bundle = new Bundle();
            bundle.putString("notyfy_id", "60");
            NotificationHandler notificationHandler = new NotificationHandler(activity, bundle, fragment);
            notificationHandler.setTwmPayFrom(NotificationHandler.TwmPayFrom.RecommendedServices);
            notificationHandler.handleNotification();
        } else if (action.equals("Crypto")) {
            Bundle bundle = new Bundle();
            bundle.putString("notyfy_id", "58");
            new NotificationHandler(activity, bundle, fragment).handleNotification();
        } else if (action.equals("ParkingPay")) {
            // A new repository and factory are built on each tap, but ViewModelProvider returns
            // the activity's existing ParkingFeeViewModel when there is one, so the factory is
            // used only the first time.
            ParkingFeeApi parkingFeeApi = ApiProvider.INSTANCE.getBrgApi();
            CustomerServiceRepositoryImpl customerServiceRepository = new CustomerServiceRepositoryImpl(parkingFeeApi);
            CustomerViewModelFactory viewModelFactory = new CustomerViewModelFactory(customerServiceRepository);
            // The ViewModel is scoped to the activity, so it outlives the fragment that triggered
            // it. The loading state drives the progress dialog, and the result is routed through
            // showParkingFee. The observers of an earlier tap are removed first, so each result is
            // handled once, for the fragment of this tap.
            ParkingFeeViewModel parkingFeeViewModel = new ViewModelProvider(activity, viewModelFactory).get(ParkingFeeViewModel.class);
            parkingFeeViewModel.getLoadingLiveData().removeObservers(activity);
            parkingFeeViewModel.getResultLiveData().removeObservers(activity);
            parkingFeeViewModel.getLoadingLiveData().observe(activity, isLoading -> toggleProgressAlert(activity, (Boolean) isLoading));
            parkingFeeViewModel.getResultLiveData().observe(activity, parkingFeeFuncStatus -> showParkingFee(activity, fragment, (ParkingFeeFuncStatus) parkingFeeFuncStatus));
            parkingFeeViewModel.checkParkingFee();
        } else if (action.equals("MyMojiAvatar")) {
            // Both member actions work only from MainActivity: they select bottom tab 3, clear the
            // back stack and add MemberFragment with "PUSH_NOTIFICATION" or "TAB" as its source;
            // from any other activity they do nothing.
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).setBottomNavigationItemSelected(3);
                FragmentUtils.clearBackStack(activity.getSupportFragmentManager());
                FragmentUtils.addFragment(activity.getSupportFragmentManager(),
                        MemberFragment.FACTORY.newInstance("PUSH_NOTIFICATION"),
                        R.id.custom_Layout,
                        null, false, true, false);
            }
        } else if (action.equals("MemberMenu")) {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).setBottomNavigationItemSelected(3);
                FragmentUtils.clearBackStack(activity.getSupportFragmentManager());
                FragmentUtils.addFragment(activity.getSupportFragmentManager(),
                        MemberFragment.FACTORY.newInstance("TAB"),
                        R.id.custom_Layout,
                        null, false, true, false);
            }
        } else if (action.equals("LTPromo")) {
            // Also only from MainActivity: records "limited_promotion" as the most recent common
            // service, then opens the coupon page over the activity's current fragment rather than
            // the one passed in.
            if (activity instanceof MainActivity) {
                MainActivity mainActivity = ((MainActivity) activity);
                mainActivity.toolbarLayout.setVisibility(View.VISIBLE);
                updateRecentItems("limited_promotion", activity);
                CouponPageLauncher.instance.showCouponPage((CustomActivity) activity, mainActivity.getNowFragment(), false, "");
            }
        } else if (action.equals("WanderJoy")) {
            // Handle Wander Joy screen launch from banner click
            com.ixvinix.pt.customerservice.common.AppLogger.logDebug(TAG, "Starting WanderJoy SDK from banner click");
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).startWanderJoyFromBanner();
            } else {
                com.ixvinix.pt.customerservice.common.AppLogger.logTagged(TAG, "WanderJoy banner can only be used in MainActivity");
            }
        }
    }

    /** 數位生活查詢*/
    public void openDigitalLife(String type, String optionIn, AppCompatActivity activity, Fragment fragment) {
        AppLogger.logDebug(TAG, "type = " + type + ", optionIn = " + optionIn);
        // Any type not in this list returns with no request and no progress dialog.
        if (type.equals("DigitalLife")
                || type.equals("Disney")
                || type.equals("56")
                || type.equals("61")
                || type.equals("AppleOne")
                || type.equals("62")
                || type.equals("Xeno")
                || type.equals("63")
                || type.equals("Netflix")
                || type.equals("69")
                || type.equals("HBOMax")
                || type.equals("70")
                || type.equals("CWDigit")
                || type.equals("71")
                || type.equals("AppleMusic")
                || type.equals("72")
                || type.equals("YTPremium")
                || type.equals("73")
                || type.equals("KKBOX")
                || type.equals("74")) {
            // DL0001 returns both the recommended and the applied services, so this one request
            // serves every lookup below.
            String optionAll = digitalLifeQueryUrl + "?token=" + token + "&os=android&ver=" + appVersion + "&type=DL0001";

            ((CustomActivity) activity).showProgressAlert(false, null);
            ApiClient.getJson(activity, optionAll, new ApiCallback() {
                @Override
                public void onComplete(JSONObject json) {
                    boolean isFound = false;
                    boolean isFound2 = false;
                    try {
                        // A new holder for each reply; the finally block reads the matched service
                        // from it.
                        recommendHolder = new ServiceOverview();
                        recommendHolder.parseResponse(json);

                        List<ServiceDetail> recommendDataList = recommendHolder.getRecommendServices();
                        AppLogger.logDebug(TAG, "recommendDataList.size = " + recommendDataList.size());
                        // Finds the first recommended service that matches, comparing a value that
                        // depends on the layout: T and R compare each project's end date, P each
                        // description's price, and any other layout the service item.
                        for (int i=0; i<recommendDataList.size(); i++) {
                            ServiceDetail serviceDetail = recommendDataList.get(i);
                            String layoutType = serviceDetail.getLayoutType();
                            if ("T".equals(layoutType) || "R".equals(layoutType) || "P".equals(layoutType)) {
                                if ("P".equals(layoutType)) {
                                    for (int j = 0; j<serviceDetail.getDescInfoList().size(); j++) {
                                        // With no option, a value matches when some CRM entry has
                                        // this type or this msgId and lists the value among its
                                        // items; with an option, the value must equal it. For type
                                        // "X", a CRM entry of type "X" whose items contain "S1"
                                        // matches a service whose value is "S1".
                                        if (optionIn.isEmpty()) {
                                            List<CrmInfo> crmDatas = recommendHolder.getCrmInfos();
                                            for (int k = 0; k<crmDatas.size(); k++) {
                                                CrmInfo crmData = crmDatas.get(k);
                                                if ((type.equals(crmData.getType()) || (type.equals(crmData.getMsgId())))
                                                        && crmData.getItems().contains(serviceDetail.getDescInfoList().get(j).getPrice())) {
                                                    isFound = true;
                                                }
                                            }
                                        } else {
                                            if (serviceDetail.getDescInfoList().get(j).getPrice().equals(optionIn)) {
                                                isFound = true;
                                            }
                                        }
                                    }
                                } else {
                                    for (int j = 0; j<serviceDetail.getProjInfoList().size(); j++) {
                                        if (optionIn.isEmpty()) {
                                            for (int k = 0; k<recommendHolder.getCrmInfos().size(); k++) {
                                                if ((type.equals(recommendHolder.getCrmInfos().get(k).getType()) || (type.equals(recommendHolder.getCrmInfos().get(k).getMsgId())))
                                                        && recommendHolder.getCrmInfos().get(k).getItems().contains(serviceDetail.getProjInfoList().get(j).getProjEndDate())) {
                                                    isFound = true;
                                                }
                                            }
                                        } else {
                                            if (serviceDetail.getProjInfoList().get(j).getProjEndDate().equals(optionIn)) {
                                                isFound = true;
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (optionIn.isEmpty()) {
                                    for (int k = 0; k<recommendHolder.getCrmInfos().size(); k++) {
                                        if ((type.equals(recommendHolder.getCrmInfos().get(k).getType()) || (type.equals(recommendHolder.getCrmInfos().get(k).getMsgId())))
                                                && recommendHolder.getCrmInfos().get(k).getItems().contains(serviceDetail.getServiceItem())) {
                                            isFound = true;
                                        }
                                    }
                                } else {
                                    if (serviceDetail.getServiceItem().equals(optionIn)) {
                                        isFound = true;
                                    }
                                }
                            }

                            // The inner loops run to their end, but the outer loop stops at the
                            // first service that matched, so position is that service's index.
                            if (isFound) {
                                position = i;
                                break;
                            }
                        }
                        // Applied services are searched only when no recommended service matched;
                        // getJSONArray throws when the reply has no applied_service, and the catch
                        // then leaves isFound2 false.
                        JSONArray jsonArray = json.getJSONArray("applied_service");
                        for (int i = 0; !isFound && i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            String productName = obj.getString("service_item");
                            if (optionIn.isEmpty()) {
                                for (int j = 0; j<recommendHolder.getCrmInfos().size(); j++) {
                                    if ((type.equals(recommendHolder.getCrmInfos().get(j).getType()) || (type.equals(recommendHolder.getCrmInfos().get(j).getMsgId())))
                                            && recommendHolder.getCrmInfos().get(j).getItems().contains(productName)) {
                                        isFound2 = true;
                                    }
                                }
                            } else {
                                if (productName.equals(optionIn)) {
                                    isFound2 = true;
                                }
                            }

                            if (isFound2) {
                                // This is the index in the reply's applied_service array, and it
                                // is used later as an index into getAppliedServices, so the two
                                // must list the services in the same order.
                                position = i;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors are logged and the finally block still runs, so a failed
                        // parse falls through to the home tab unless a match was already found.
                        AppLog.logDebug(TAG, e.toString());
                    } finally {
                        // Runs after the try whether or not it threw, so the progress dialog is
                        // dismissed and a page is chosen here.
                        AppLogger.logDebug(TAG, "position = " + position);

                        // 關閉對話框
                        ((CustomActivity) activity).dismissProgressAlert();

                        Bundle bundle = new Bundle();
                        if (isFound) {
                            String layoutType = recommendHolder.getRecommendServices().get(position).getLayoutType();
                            // D layouts reach here through the service-item branch above and, like
                            // T, R and P, get the whole service serialized with the recommend
                            // flag; P opens the service detail page, the others the digital-life
                            // service page.
                            if ("D".equals(layoutType) || "T".equals(layoutType) || "R".equals(layoutType) || "P".equals(layoutType)) {
                                bundle.putInt(DigitalLifeServiceFragment.ArgumentKeys.getDataFromKey(), DigitalLifeServiceFragment.ArgumentKeys.getTypeRecommend());
                                bundle.putSerializable(DigitalLifeServiceFragment.ArgumentKeys.getItemKey(), (Serializable) recommendHolder.getRecommendServices().get(position));
                                if ("P".equals(layoutType)) {
                                    FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), fragment,
                                            new ServiceDetailFragment(), R.id.custom_Layout, bundle, true, true, false);

                                } else {
                                    FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), fragment, new DigitalLifeServiceFragment(),
                                            R.id.custom_Layout, bundle, true, true, false);
                                }

                            } else {
                                // Other layouts get only the found service's service_item key; the page
                                // fetches the service itself (DL0002).
                                bundle.putString("service_item", recommendHolder.getRecommendServices().get(position).getServiceItem());
                                FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), fragment, new RecommendServiceFragment(),
                                        R.id.custom_Layout, bundle, true, true, false);
                            }
                        } else if (isFound2) {
                            // With an option, the index is looked up again in getAppliedServices
                            // by service item, the last match winning; without one, the index from
                            // the applied_service loop is kept.
                            for (int i=0; i<recommendHolder.getAppliedServices().size(); i++) {
                                AppliedServiceDetail appliedServiceDetail = recommendHolder.getAppliedServices().get(i);
                                if (!optionIn.isEmpty()) {
                                    if (optionIn.equals(appliedServiceDetail.getServiceItem())) {
                                        position = i;
                                    }
                                }
                            }
                            bundle.putInt(DigitalLifeServiceFragment.ArgumentKeys.getDataFromKey(), DigitalLifeServiceFragment.ArgumentKeys.getTypeApplied());
                            bundle.putSerializable(DigitalLifeServiceFragment.ArgumentKeys.getItemKey(), (Serializable) recommendHolder.getAppliedServices().get(position));
                            FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), fragment, new DigitalLifeServiceFragment(),
                                    R.id.custom_Layout, bundle, true, true, false);

                        } else {
                            // Nothing matched: the home tab (index 1) opens with "from" set to
                            // "fromGoToCRM". The cast requires the activity to be a MainActivity
                            // on this path.
                            bundle.putString("from", "fromGoToCRM");
                            ((MainActivity) activity).setBottomNavigationItemSelected(1);
                            FragmentUtils.clearBackStack(activity.getSupportFragmentManager());
                            FragmentUtils.addFragment(activity.getSupportFragmentManager(), new HomeTabFragment(),
                                R.id.custom_Layout, bundle, false, true, false);
                        }
                    }
                }

                @Override
                public void onError(VolleyError e, String rtnCode, String rtnMsgDesc, String errMsg) {
                    ((CustomActivity) activity).dismissProgressAlert();
                }

                @Override
                public void onFail(CsVolleyError e) {
                    ((CustomActivity) activity).dismissProgressAlert();
                }
            }, this.getClass().getSimpleName());
        }
    }

    /**
     * Moves type to the front of the current user's common-service list and keeps its length: with
     * [a, b, c], "b" gives [b, a, c] and "d" gives [d, a, b].
     */
    public void updateRecentItems(String type, Context context) {
        List<UserData> userList = UserDataManager.getInstance(context).queryUsers("", "");
        for (int i=0; i<userList.size(); i++) {
            // The user row is found by comparing decrypted phone numbers with the stored number of
            // the current login: phone_no for a "manual" login, sso_phone_no otherwise.
            if (CustomerParam.decrypt(userList.get(i).phoneNum).equals("manual".equals(PreferenceHelper.getInstance(context).getString("thisLoginType")) ? CustomerParam.decrypt(PreferenceHelper.getInstance(context).getString("phone_no")) : CustomerParam.decrypt(PreferenceHelper.getInstance(context).getString("sso_phone_no")))) {
                String items = userList.get(i).commonService;
                // A user with no stored list is left unchanged.
                if (!TextUtils.isEmpty(items)) {
                    List<String> recentList = PhoneFormatter.parseList(items);
                    if (recentList.contains(type)) {
                        recentList.remove(type);
                        recentList.add(0, type);
                    } else {
                        recentList.add(0, type);
                        recentList.remove(recentList.size()-1);
                    }

                    // Stored back in the List.toString form, such as "[d, a, b]".
                    userList.get(i).commonService = recentList.toString();
                    UserDataManager.getInstance(context).updateUser(userList.get(i));
                }
            }
        }
    }

    /**
     * CI0042 with the current token; the caller's callback and host name go straight to ApiClient.
     */
    public void fetchCustomerInfo(final AppCompatActivity activity, ApiCallback callback, String hostName) {
        ApiClient.getJson(activity,
                CustomerParam.customerInfoUrl + "?" + "token=" +  token + "&" + "os=android&ver=" + CustomerParam.appVersion + "&type=" + "CI0042",
                callback, hostName);
    }

    /**
     * Sends CI0063 and opens PrepaidManagementFragment only when the reply's service_control is
     * "Y" and haveToManage is true; every other completed reply opens PrepaidNoServiceFragment.
     */
    public void showCi0063Promo(final AppCompatActivity activity, final boolean haveToManage, Fragment fragment) {
        ((CustomActivity) activity).showProgressAlert(false, null);
        // The three results are cleared before the request, so a failed request leaves them empty
        // instead of holding an earlier reply.
        PreferenceHelper.getInstance(activity).putString("CI0063", "");
        PreferenceHelper.getInstance(activity).putString("CI0063_url", "");
        PreferenceHelper.getInstance(activity).putString("CI0063_word", "");

        ApiClient.getJson(activity, customerInfoUrl + "?" + "token=" + token + "&" + "os=android&ver=" + appVersion + "&" + "type=CI0063", new ApiCallback() {

                    @Override
                    public void onError(VolleyError e, String rtnCode, String rtnMsgDesc, String errMsg) {
                        if (TextUtils.isEmpty(errMsg)) {
                            ((CustomActivity) activity).errorAlert(false);
                        } else {
                            ((CustomActivity) activity).msgAlert(errMsg, false);
                        }
                        ((CustomActivity) activity).dismissProgressAlert();
                    }

                    @Override
                    public void onComplete(JSONObject json) {
                        ((CustomActivity) activity).dismissProgressAlert();
                        // When service_control is "N", the reply's url field is saved as
                        // CI0063_word; img is saved as CI0063_url in every case.
                        String str = json.optString("service_control");
                        if (str.equals("N")) {
                            String word = json.optString("url");
                            PreferenceHelper.getInstance(activity).putString("CI0063_word", word);
                        }
                        String url = json.optString("img");
                        PreferenceHelper.getInstance(activity).putString("CI0063", str);
                        PreferenceHelper.getInstance(activity).putString("CI0063_url", url);

                        // The decision reads service_control back from preferences, where it was
                        // just written.
                        String ci0063 = PreferenceHelper.getInstance(activity).getString("CI0063");
                        Bundle bundle = new Bundle();
                        if (ci0063.equals("Y")) {
                            if (haveToManage) {
                                FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), fragment, new PrepaidManagementFragment(),
                                        R.id.custom_Layout, bundle, true, true, false);
                            } else {
                                FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), fragment, new PrepaidNoServiceFragment(),
                                        R.id.custom_Layout, bundle, true, true, false);
                            }
                        } else {
                            FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), fragment, new PrepaidNoServiceFragment(),
                                    R.id.custom_Layout, bundle, true, true, false);
                        }
                    }

                    @Override
                    public void onFail(CsVolleyError e) {
                        ((CustomActivity) activity).dismissProgressAlert();
                        ((CustomActivity) activity).errorAlert();
                    }
                }, this.getClass().getSimpleName());
    }

    /**
     * Sends RP0011; a "Y" status passes the whole reply as a JSON string under "json" to the first
     * MI step, and any other status shows errMsgDesc or, when that is empty, the generic error.
     */
    public void showMiApply(final AppCompatActivity activity, Fragment fragment) {
        ((CustomActivity) activity).showProgressAlert(false, null);
        ApiClient.getJson(activity, rpProductApiUrl + "?" + "token=" + token + "&" + "os=android&ver=" + CustomerParam.appVersion + "&" + "type=" + "RP0011", new ApiCallback() {
                    @Override
                    public void onError(VolleyError e, String rtnCode, String rtnMsgDesc, String errMsg) {
                        if (TextUtils.isEmpty(errMsg)) {
                            ((CustomActivity) activity).errorAlert(false);
                        } else {
                            ((CustomActivity) activity).msgAlert(errMsg, false);
                        }
                        ((CustomActivity) activity).dismissProgressAlert();
                    }

                    @Override
                    public void onComplete(JSONObject json) {
                        ((CustomActivity) activity).dismissProgressAlert();
                        if (json.optString("status").equals("Y")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("json", json.toString());
                            FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), fragment, new MiStepOneFragment(),
                                    R.id.custom_Layout, bundle, true, true, false);
                        } else {
                            String RtnErrMsg = json.optString("errMsgDesc");
                            if (TextUtils.isEmpty(RtnErrMsg)) {
                                ((CustomActivity) activity).errorAlert(false);
                            } else {
                                ((CustomActivity) activity).msgAlert(RtnErrMsg, false);
                            }
                        }
                    }

                    @Override
                    public void onFail(CsVolleyError e) {
                        ((CustomActivity) activity).dismissProgressAlert();
                        ((CustomActivity) activity).errorAlert(false);
                    }
                }, this.getClass().getSimpleName());
    }

    /**
     * Logs out when no login timeout is stored (empty or "no"), when the device's raw time-zone
     * offset differs from the one recorded for the login, or when the stored time has passed.
     */
    public void checkLoginTimeout(final Activity activity) {
        String timeout = PreferenceHelper.getInstance(activity).getString("loginTimeout");
        if (timeout != null && !timeout.equals("") && !timeout.equals("no")) {
            // The current offset is the value given for the case where none is stored yet. Raw
            // offsets leave out daylight saving, so a DST change alone does not log out, while
            // moving from UTC+8 (28,800,000 ms) to UTC (0) does.
            int loginRawOffset = PreferenceHelper.getInstance(activity).getOrPutInt("loginRawOffset", Calendar.getInstance().getTimeZone().getRawOffset());

            try {
                Calendar temp = Calendar.getInstance();
                if (temp.getTimeZone().getRawOffset() != loginRawOffset) {
                    logout(activity);
                } else {
                    // Parsed in the device's current zone, which the offset check has just shown
                    // to be the login's zone; the stored text must have the form yyyy-MM-dd
                    // HH:mm:ss.
                    temp.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeout));
                    // Calendar.compareTo gives -1 when the timeout is earlier than now.
                    if (temp.compareTo(Calendar.getInstance()) == -1) {
                        logout(activity);
                    }
                }
            } catch (Exception e) {
                // A timeout that cannot be parsed is logged and does not log out.
                AppLogger.logException(TAG, e);
            }
        } else {
            logout(activity);
        }
    }

    /**
     * networkType becomes "0" for mobile data on the
     * three listed SIM operators, "1" for any other connection, and "3" when there is no active
     * network; in that case loginType is also set to 3.
     */
    public void detectNetworkType(Context context, TelephonyManager phoneMgr) {
        ConnectivityManager cm = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo net = cm.getActiveNetworkInfo();
        if (net != null) {
            if (net.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile data gives "0" only with one of the three listed SIM operator codes; any
                // other operator, Wi-Fi or other connection gives "1".
                if (phoneMgr.getSimOperator().equals("46697") || phoneMgr.getSimOperator().equals("46699") || phoneMgr.getSimOperator().equals("46693")) {
                    networkType = "0";
                } else {
                    networkType = "1";
                }
            } else {
                networkType = "1";
            }
        } else {
            networkType = "3";
            loginType = Integer.valueOf("3");
        }

        AppLog.logDebug(TAG, networkType);
    }

    /**
     * Fills the in-memory id from the encrypted preference when it is empty and the application
     * context exists; decrypt gives "" on failure, so a bad stored value is tried again on the
     * next call.
     */
    public static String getSubscrId() {
        if (CustomerServiceApplication.appContext != null){
            if(subscrId==null || subscrId.isEmpty()){
                subscrId = CustomerParam.decrypt(PreferenceHelper.getInstance(CustomerServiceApplication.appContext).getString("subscrid"));
            }
        }

        return subscrId;
    }
    /**
     * Sets only the copy in memory; saveLoginInfo writes the preference.
     */
    public static void setSubscrId(String subscrId) {
        CustomerParam.subscrId = subscrId;
    }
    /**
     * The same lazy load as getSubscrId, for the stored uid.
     */
    public static String getUid() {
        if (CustomerServiceApplication.appContext != null){
            if(uid==null || uid.isEmpty()) {
                uid = CustomerParam.decrypt(PreferenceHelper.getInstance(CustomerServiceApplication.appContext).getString("uid"));
            }
        }

        return uid;
    }

    public static void setUid(String uid) {
        CustomerParam.uid = uid;
    }

    /**
     * LoginManager performs the logout; this class passes it no listener.
     */
    public void logout(Activity activity) {
        LoginManager loginManager = new LoginManager(activity, null);
        loginManager.logout();
    }

    /**
     * Metrics of the default display; getWindowHeight and getWindowWidth give the window area
     * without system bars on Android 11 and later.
     */
    public DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        return metrics;
    }

    /**
     * When the app's own package cannot be found, this returns the Android release string instead
     * of an app version.
     */
    public String getAppVersion(Context context){
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0 ).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            com.ixvinix.pt.customerservice.common.AppLogger.logTagged(TAG, e.getMessage());
            return Build.VERSION.RELEASE;
        }
    }

    /**
     * The key is appended after the ciphertext, so each stored value carries the key needed to
     * read it; decrypt takes that key as the last 32 characters.
     */
    public static String encrypt(String data) {
        String key = AesCipher.generateKey();
        String encryptValue = AesCipher.encryptAes(key, data);
        return encryptValue + key;
    }

    /**
     * Splits data into ciphertext and the trailing 32-character key. A null input, one shorter
     * than 32 characters, or a failed decryption is logged and gives "".
     */
    public static String decrypt(String data) {
        String canshu="";
        try {
            String key = data.substring(data.length() - 32);
            String value = data.substring(0, data.length() - 32);
            canshu = AesCipher.decryptAes(key, value);
        } catch (Exception e) {
            com.ixvinix.pt.customerservice.common.AppLogger.logException(TAG, e);
            canshu = "";
        }

        return canshu;
    }

    public Bundle getIntentExtras(AppCompatActivity activity) {
        // callers hand the result straight to Intent.putExtras, which takes no null
        Bundle extras = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
        return extras != null ? extras : new Bundle();
    }

    /**
     * On Android 11 and later this is the window bounds minus the system bar insets, counted even
     * while the bars are hidden: bounds of 2400 with a 100 top and 150 bottom inset give 2150.
     * Earlier versions return the display's heightPixels.
     */
    public int getWindowHeight(Activity activity) {
        int height;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            height = windowMetrics.getBounds().height() - insets.top - insets.bottom;
            AppLog.logDebug(TAG, "height=" + height);
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            height = metrics.heightPixels;
        }

        return height;
    }

    /**
     * The same computation across: bounds minus the left and right system bar insets, or the
     * display's widthPixels before Android 11.
     */
    public int getWindowWidth(Activity activity) {
        int width;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            width = windowMetrics.getBounds().width() - insets.left - insets.right;
            AppLog.logDebug(TAG, "width=" + width);
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            width = metrics.widthPixels;
        }

        return width;
    }

    /**
     * Returns true unconditionally, so hasPermission always performs the permission check.
     */
    public static boolean isFeatureEnabled() {
        return true;
    }

    /**
     * True when the permission is granted; the first operand short-circuits only if
     * isFeatureEnabled returns false.
     */
    public static boolean hasPermission(Context context, String permission) {
        return !isFeatureEnabled() || androidx.core.content.ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * parseUri with flags 0 accepts plain URLs and intent URIs alike; a malformed URI or no
     * matching activity is logged and nothing opens.
     */
    private void openUrl(AppCompatActivity activity, String url){
        try {
            Intent intent = Intent.parseUri(url, 0);
            activity.startActivity(intent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
            AppLogger.logTagged(TAG, e.getMessage());
        }
    }

    /**
     * Scans the whole installed-package list without stopping at a match and is true if any entry
     * has this package name; getInstalledPackages lists only the packages visible to the app.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        {
            boolean found = false;
            List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(0);
            if (packs != null) {
                for (int i = 0; i < packs.size(); i++) {
                    PackageInfo p = packs.get(i);
                    if (packageName.equals(p.packageName)) {
                        found = true;
                    }
                }
            }
            return found;
        }
    }

    /**
     * True for any stored ABTest value other than empty and "B".
     */
    public static boolean isAbTestEnabled (Context context) {
        return !PreferenceHelper.getInstance(context).getString("ABTest").isEmpty() && !PreferenceHelper.getInstance(context).getString("ABTest").equals("B");
    }

    /**
     * Button 0 opens the store page of the package that openEasyCard checks; any other button does
     * nothing here.
     */
    private void showEasyCardInstallDialog(AppCompatActivity activity) {
        ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
        dialog.setContent(activity.getResources().getString(R.string.no_install_EasyCard));
        dialog.setButtonTexts(new String[]{activity.getResources().getString(R.string.go_install_Line), activity.getResources().getString(R.string.cancel)});
        dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(View v, int witchButton) {
                if (witchButton == 0) {
                    openUrl(activity,"https://play.google.com/store/apps/details?id=com.easycard.wallet");
                }
            }
        });
        dialog.show();
    }

    private void showLineInstallDialog(AppCompatActivity activity) {
        ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
        dialog.setContent(activity.getResources().getString(R.string.no_install_Line));
        dialog.setButtonTexts(new String[]{activity.getResources().getString(R.string.go_install_Line), activity.getResources().getString(R.string.cancel)});
        dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(View v, int witchButton) {
                if (witchButton == 0) {
                    openUrl(activity, "market://details?id=jp.naver.line.android");
                }
            }
        });
        dialog.show();
    }

    /**
     * Handles each result of the parking-fee check: null shows the generic error, an available
     * status opens the parking-fee page, and an unavailable one shows its error message in a
     * one-button dialog, or the generic error when it has none.
     */
    private static void showParkingFee(AppCompatActivity activity, Fragment fragment, ParkingFeeFuncStatus parkingFeeFuncStatus) {
        if (parkingFeeFuncStatus == null) {
            ((CustomActivity) activity).errorAlert(false);
            return;
        }
        if (parkingFeeFuncStatus.getAvailable()) {
            FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(),
                    fragment,
                    new ParkingFeeMainFragment(),
                    R.id.custom_Layout,
                    null, true, true, false);
        } else {
            String errorMsg = parkingFeeFuncStatus.getErrorMsg();
            if (TextUtils.isEmpty(errorMsg)) {
                ((CustomActivity) activity).errorAlert(false);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View view = LayoutInflater.from(activity).inflate(R.layout.dialog_single_button_alert, null);
                builder.setView(view);
                TextView titleText = view.findViewById(R.id.title);
                titleText.setText(activity.getString(R.string.parking_fee_unavailable));
                TextView descriptionText = view.findViewById(R.id.description);
                descriptionText.setText(errorMsg);
                Button button = view.findViewById(R.id.button);
                button.setText(activity.getString(R.string.ok));

                // The button listener is attached after create so that it can dismiss this dialog
                // object.
                AlertDialog dialog = builder.create();
                button.setOnClickListener(v -> dismissDialog(dialog, v));
                Window window = dialog.getWindow();
                if (window != null) {
                    // A transparent window background lets the inflated layout's own background
                    // show.
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                dialog.show();
            }
        }
    }

    /**
     * Drives the progress dialog from each loading value the ViewModel publishes.
     */
    private static void toggleProgressAlert(AppCompatActivity activity, Boolean isLoading) {
        if (isLoading) {
            ((CustomActivity) activity).showProgressAlert(false, null);
        } else {
            ((CustomActivity) activity).dismissProgressAlert();
        }
    }

    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Returns a context whose configuration has font scale 1.0, so text sized through it ignores
     * the user's font-size setting.
     */
    public static Context withNormalFontScale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.fontScale = 1.0f;
        return context.createConfigurationContext(configuration);
    }

    /**
     * The same test as hasToken.
     */
    public static boolean isLoggedIn() {
        return hasToken();
    }

    public static String getToken() {
        return token;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getCsHost() {
        return csHost;
    }

    /**
     * The lazy-loading getSubscrId under the older name.
     */
    public static String getSubscrid() {
        return getSubscrId();
    }

    /** RP0023 and the other project queries go to RPProduct. */
    public static String getProjectUrl() {
        return projectUrl;
    }

    /** Phone numbers are stored encrypted (encrypt); both names give the plain number. */
    public static String formatPhoneNumber(String phoneNo) {
        return decrypt(phoneNo);
    }

    public static String decodePh(String phoneNo) {
        return decrypt(phoneNo);
    }

    /**
     * Null before setMainActivity has run and after the activity has been collected.
     */
    public static Activity getMainActivity() {
        return mainActivityRef == null ? null : mainActivityRef.get();
    }

    /**
     * Replaces any earlier reference.
     */
    public static void setMainActivity(Activity activity) {
        mainActivityRef = new java.lang.ref.WeakReference<>(activity);
    }

    /**
     * Older names that delegate to the current methods.
     */
    public void trackEvent(Context context, String type, String value) {
        trackClick(context, type, value);
    }

    public DisplayMetrics getMetrics(Activity activity) {
        return getDisplayMetrics(activity);
    }

    /** The contract icon, the contract layouts and the renewal (RT) campaign all follow CI0084 RENEW1. */
    public boolean isContractUser(Context context) {
        return isContractIconVisible(context);
    }

    /**
     * isRtUser and isAdEnabled give the contract-icon result too.
     */
    public boolean isRtUser(Context context) {
        return isContractIconVisible(context);
    }

    public boolean isAdEnabled(Context context) {
        return isContractIconVisible(context);
    }

    /**
     * Both older names run showCi0063Promo unchanged.
     */
    public void showPrepaidManager(AppCompatActivity activity, boolean haveToManage, Fragment fragment) {
        showCi0063Promo(activity, haveToManage, fragment);
    }

    public void openPrepaidKeeper(AppCompatActivity activity, boolean haveToManage, Fragment fragment) {
        showCi0063Promo(activity, haveToManage, fragment);
    }

    /**
     * Gives the app's version name, as getAppVersion(Context) does.
     */
    public String getSDKVersion(Context context) {
        return getAppVersion(context);
    }

    /** Preferences as the older screens read them: a missing value is "no". */
    public String getSharedPreferences(String key, Context context) {
        String value = PreferenceHelper.getInstance(context).getString(key);
        return TextUtils.isEmpty(value) ? "no" : value;
    }

    public void setSharedPreferences(String key, String value, Context context) {
        PreferenceHelper.getInstance(context).putString(key, value);
    }

    /** Counters (errorTimes): the flag only selects this int form. */
    public int getSharedPreferences(String key, boolean asInt, Context context) {
        return PreferenceHelper.getInstance(context).getInt(key);
    }

    public void setSharedPreferences(String key, int value, Context context) {
        PreferenceHelper.getInstance(context).putInt(key, value);
    }

    /** detectNetworkType, with the result also under the older name. */
    public void chkNetwork(Context context, TelephonyManager phoneMgr) {
        detectNetworkType(context, phoneMgr);
        networktype = networkType;
    }

    public String getLogoutURL() {
        return logoutUrl;
    }

    /** Ends the session in memory; the screens that call it clear the stored login themselves. */
    public void setLogout() {
        // hasToken reads "" as logged out, and 2 is the not-logged-in loginType that saveLoginInfo
        // also uses.
        token = "";
        savetokenid = "";
        loginType = 2;
    }

    /** The clickLog URL that trackClick sends, for the callers that send it themselves. */
    public String clickLog(String type, String value) {
        // Needs CustomerServiceApplication.appContext, because the experiment preferences are read
        // through it.
        return buildClickLogUrl(type, value, CustomerServiceApplication.appContext);
    }

    /**
     * Blocking GET, for callers already off the main thread. Returns the reply's cs_app object (or
     * the whole reply when it has none), or null when the request or the parsing fails.
     */
    public JSONObject connectData(String url) {
        return connectData_ns(url, 30);
    }

    /**
     * timeoutSeconds is applied to both connect and read, converted to milliseconds: 30 gives
     * 30000.
     */
    public JSONObject connectData_ns(String url, int timeoutSeconds) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutSeconds * 1000);
            connection.setReadTimeout(timeoutSeconds * 1000);
            // Codes of 400 and above read the error stream, so a JSON error body is still
            // returned; with no stream the body stays empty, which is not valid JSON, so the parse
            // throws and the method returns null.
            java.io.InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads the body 4096 bytes at a time until the end of the stream.
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            connection.disconnect();
            // The body is decoded as UTF-8 and must be a JSON object; any other text ends in the
            // catch.
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            JSONObject csApp = json.optJSONObject("cs_app");
            return csApp != null ? csApp : json;
        } catch (Exception e) {
            AppLogger.logTagged(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * The older list form: items gets the reply's value for each key ("no" when missing). The
     * value under keys[listIndex] is a list: with field names in lists[listIndex] each row adds
     * those fields to a_items, otherwise each entry goes to v_items; an empty list leaves a
     * single "no" in a_items.
     */
    public void connectData(String[] keys, String url, int listIndex, String[][] lists) {
        // Cleared first, so a failed request leaves all three lists empty.
        items.clear();
        a_items.clear();
        v_items.clear();
        JSONObject json = connectData(url);
        if (json == null) {
            return;
        }
        // Each key adds one entry to items, so items.get(i) belongs to keys[i]; the list key adds
        // its row count as a string, or "no" when absent. With queryLastBillingMonths, index 4 and
        // three month_list rows, items holds the four values and "3", and a_items gets 3 × 4 = 12
        // fields.
        for (int i = 0; i < keys.length; i++) {
            if (i != listIndex) {
                items.add(json.optString(keys[i], "no"));
                continue;
            }
            JSONArray rows = json.optJSONArray(keys[i]);
            items.add(rows == null ? "no" : String.valueOf(rows.length()));
            // lists is read only at listIndex, so unless it is null it needs more than listIndex
            // entries; a null entry sends the rows to v_items.
            String[] fields = lists == null ? null : lists[i];
            for (int r = 0; rows != null && r < rows.length(); r++) {
                JSONObject row = rows.optJSONObject(r);
                if (fields != null && row != null) {
                    for (String field : fields) {
                        a_items.add(row.optString(field, "no"));
                    }
                } else {
                    // For an object row with no field names, optString gives the row's JSON text.
                    v_items.add(rows.optString(r, "no"));
                }
            }
            // Also adds "no" when the list key is missing, since no rows were read.
            if (fields != null && a_items.isEmpty()) {
                a_items.add("no");
            }
        }
    }

    /**
     * The com.ixvinix.pt.customerservice.SERVER meta-data of the manifest. Empty (the default)
     * keeps the hosts named above. "host:port" points csHost, csBasePath, csMsgHost and every
     * absolute URL held here (web, member, telecom, mobile and log hosts included) at that
     * server over https, keeping each path and query. The Application calls this first.
     */
    public static void applyServerSetting(Context context) {
        // Reads the meta-data value as text and trims it; a missing bundle or key leaves the
        // setting empty.
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get("com.ixvinix.pt.customerservice.SERVER");
            serverSetting = value == null ? "" : value.toString().trim();
        } catch (PackageManager.NameNotFoundException e) {
            serverSetting = "";
        }
        // Without a setting nothing changes and the values from the static block stay in place.
        if (serverSetting.isEmpty()) {
            return;
        }
        // The message host moves to the same server as the main host.
        csHost = csMsgHost = serverSetting;
        csBasePath = csHost + "/cs";
        for (java.lang.reflect.Field field : CustomerParam.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (field.getType() == String.class && java.lang.reflect.Modifier.isStatic(modifiers)
                    && !java.lang.reflect.Modifier.isFinal(modifiers)) {
                try {
                    field.setAccessible(true);
                    // setAccessible lets the loop write the private fields as well.
                    field.set(null, serverUrl((String) field.get(null)));
                } catch (IllegalAccessException e) {
                    AppLogger.logException(TAG, e);
                }
            }
        }
        // The bare host fields cannot be rewritten by serverUrl, so they are set from the new host
        // here.
        host = domain = imageHost = urlsource = csHost;
        urlsource_cs = csBasePath;
    }

    /** url with its scheme and host replaced by the SERVER setting, when one is set. */
    public static String serverUrl(String url) {
        if (serverSetting.isEmpty() || url == null || !url.matches("(?s)https?://.*")) {
            return url;
        }
        return url.replaceFirst("^https?://[^/?#]*", "https://" + serverSetting);
    }
}
