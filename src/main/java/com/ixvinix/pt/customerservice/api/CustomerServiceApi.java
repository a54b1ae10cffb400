package com.ixvinix.pt.customerservice.api;

import com.ixvinix.pt.customerservice.dashboard.billing.data.model.BillingInfoResponse;
import com.ixvinix.pt.customerservice.dashboard.billing.data.model.CheckAutoPaymentResponse;
import com.ixvinix.pt.customerservice.dashboard.billing.data.model.GetBnBillNewsListResponse;
import com.ixvinix.pt.customerservice.dashboard.billing.data.model.GetBnEcNewsListResponse;
import com.ixvinix.pt.customerservice.dashboard.billing.data.model.ServerDateTimeResponse;
import com.ixvinix.pt.customerservice.dashboard.myfone.data.model.GetMyfoneOnlineStoreInfoResponse;
import com.ixvinix.pt.customerservice.dashboard.myfone.data.model.GetMyfoneParameterResponse;
import com.ixvinix.pt.customerservice.dashboard.myfone.data.model.GetPreferentialInfoResponse;
import com.ixvinix.pt.customerservice.financial.data.model.GetFinancialActiveInfoResponse;
import com.ixvinix.pt.customerservice.financial.data.model.GetFinancialBannerResponse;
import com.ixvinix.pt.customerservice.financial.data.model.GetFinancialInfoResponse;
import com.ixvinix.pt.customerservice.financial.data.model.GetProjectEveParameterResponse;
import com.ixvinix.pt.customerservice.financial.data.model.InsuranceProductListResponse;
import com.ixvinix.pt.customerservice.financial.data.model.SetFinancialOrderResponse;
import com.ixvinix.pt.customerservice.launch.data.model.GetAppGateStatusResponse;
import com.ixvinix.pt.customerservice.launch.data.model.GetAppVersionResponse;
import com.ixvinix.pt.customerservice.launch.data.model.GetCrmStatusResponse;
import com.ixvinix.pt.customerservice.launch.data.model.GetForceUpdateMessageResponse;
import com.ixvinix.pt.customerservice.launch.data.model.GetMsisdnStatusResponse;
import com.ixvinix.pt.customerservice.launch.data.model.GetUpdateMessageResponse;
import com.ixvinix.pt.customerservice.login.data.model.GetFullScreenAdInfoResponse;
import com.ixvinix.pt.customerservice.main.AnnouncementResponse;
import com.ixvinix.pt.customerservice.main.ClickRecordResponse;
import com.ixvinix.pt.customerservice.member.data.model.AgreeMyMojiTermsResponse;
import com.ixvinix.pt.customerservice.member.data.model.CheckMyMojiModelingAvailableResponse;
import com.ixvinix.pt.customerservice.member.data.model.GetMyMojiDataResponse;
import com.ixvinix.pt.customerservice.member.data.model.GetMyMojiTermsResponse;
import com.ixvinix.pt.customerservice.member.data.model.GetMyMojiWhiteListResponse;
import com.ixvinix.pt.customerservice.member.data.model.QueryContractResponse;
import com.ixvinix.pt.customerservice.member.data.model.QueryMyMojiModelingProgressResponse;
import com.ixvinix.pt.customerservice.member.data.model.RegisterMyMojiResponse;
import com.ixvinix.pt.customerservice.member.data.model.UpdateMyMojiAvatarResponse;
import com.ixvinix.pt.customerservice.member.data.model.UpdateMyMojiTokenResponse;
import com.ixvinix.pt.customerservice.service.esim.data.model.VerifyBirthdayResponse;
import com.ixvinix.pt.customerservice.service.esim.data.model.VerifyLastIdNumberResponse;
import com.ixvinix.pt.customerservice.setting.msisdn.data.model.ApplyDigitalLifeServiceResponse;
import com.ixvinix.pt.customerservice.setting.msisdn.data.model.GetSmsSettingParameterResponse;
import com.ixvinix.pt.customerservice.setting.msisdn.data.model.HlrProfileQueryResponse;
import com.ixvinix.pt.customerservice.setting.msisdn.data.model.ModifyServiceResponse;
import com.ixvinix.pt.customerservice.setting.msisdn.data.model.QueryBaseServiceResponse;
import com.ixvinix.pt.customerservice.setting.msisdn.data.model.SetBaseServiceResponse;

import java.util.HashMap;

import oh.s_2;

import rh.t;
import rh.u_2;

/**
 * Each method maps to one server path. Many methods share a path (cs/API/mymoji,
 * cs/API/FinancialMgt, cs/api/Parameter, cs/API/ESIM), so the operation the server performs
 * depends only on what the caller puts in params. Renaming a method changes nothing sent to the
 * server; editing a path string does.
 */
public interface CustomerServiceApi {
    /**
     * Path strings are sent exactly as written. Both "cs/API" and "cs/api" prefixes appear, so
     * keep the case of each one as it stands.
     */
    @rh.f_2("cs/API/Verification")
    Object verifyBirthday(@u_2 HashMap<String, String> params,
                          je.d_2<? super s_2<VerifyBirthdayResponse>> continuation);


    /**
     * One of ten methods on cs/API/mymoji. Their params must differ enough for the server to pick
     * the operation, and each expects its own response type back.
     */
    @rh.f_2("cs/API/mymoji")
    Object agreeMyMojiTerms(@u_2 HashMap<String, String> params,
                            je.d_2<? super s_2<AgreeMyMojiTermsResponse>> continuation);


    @rh.f_2("cs/api/getApVer")
    Object getAppVersion(@u_2 HashMap<String, String> params,
                         je.d_2<? super s_2<GetAppVersionResponse>> continuation);

    @rh.f_2("cs/API/announcement")
    Object getAnnouncement(@u_2 HashMap<String, String> params,
                           je.d_2<? super s_2<AnnouncementResponse>> continuation);

    /**
     * The path decides the endpoint, not the method name: this verification goes to RPProduct, not
     * to Verification.
     */
    @rh.f_2("cs/API/RPProduct")
    Object verifyLastIdNumber(@u_2 HashMap<String, String> params,
                              je.d_2<? super s_2<VerifyLastIdNumberResponse>> continuation);

    /**
     * submitEsim and queryEsim share one path and differ only in their params. Both declare Object
     * as the response type, so callers must handle the response shape themselves.
     */
    @rh.f_2("cs/API/ESIM")
    Object submitEsim(@u_2 HashMap<String, String> params,
                      je.d_2<? super s_2<Object>> continuation);


    @rh.f_2("cs/API/ESIM")
    Object queryEsim(@u_2 HashMap<String, String> params,
                     je.d_2<? super s_2<Object>> continuation);

    @rh.f_2("cs/API/mymoji")
    Object getMyMojiWhiteList(@u_2 HashMap<String, String> params,
                              je.d_2<? super s_2<GetMyMojiWhiteListResponse>> continuation);

    @rh.f_2("cs/API/mymoji")
    Object getMyMojiData(@u_2 HashMap<String, String> params,
                         je.d_2<? super s_2<GetMyMojiDataResponse>> continuation);

    @rh.f_2("cs/API/mymoji")
    Object registerMyMoji(@u_2 HashMap<String, String> params,
                          je.d_2<? super s_2<RegisterMyMojiResponse>> continuation);

    @rh.f_2("cs/API/mymoji")
    Object getMyMojiTerms(@u_2 HashMap<String, String> params,
                          je.d_2<? super s_2<GetMyMojiTermsResponse>> continuation);

    @rh.f_2("cs/API/mymoji")
    Object updateMyMojiToken(@u_2 HashMap<String, String> params,
                             je.d_2<? super s_2<UpdateMyMojiTokenResponse>> continuation);

    @rh.f_2("cs/API/mymoji")
    Object checkMyMojiModelingAvailable(@u_2 HashMap<String, String> params,
                                        je.d_2<? super s_2<CheckMyMojiModelingAvailableResponse>> continuation);


    @rh.f_2("cs/API/mymoji")
    Object updateMyMojiAvatar(@u_2 HashMap<String, String> params,
                              je.d_2<? super s_2<UpdateMyMojiAvatarResponse>> continuation);

    @rh.f_2("cs/API/mymoji")
    Object queryMyMojiModelingProgress(@u_2 HashMap<String, String> params,
                                       je.d_2<? super s_2<QueryMyMojiModelingProgressResponse>> continuation);

    /**
     * One of several methods on cs/api/Parameter that pass a params map. Each one expects a
     * different response type, so the params sent must match the type declared.
     */
    @rh.f_2("cs/api/Parameter")
    Object getMyfoneParameter(@u_2 HashMap<String, String> params,
                              je.d_2<? super s_2<GetMyfoneParameterResponse>> continuation);

    @rh.f_2("cs/api/GetBnEcNewsList")
    Object getBnEcNewsList(@u_2 HashMap<String, String> params,
                           je.d_2<? super s_2<GetBnEcNewsListResponse>> continuation);

    @rh.f_2("cs/api/GetBnBillNewsList")
    Object getBnBillNewsList(@u_2 HashMap<String, String> params,
                             je.d_2<? super s_2<GetBnBillNewsListResponse>> continuation);

    @rh.f_2("cs/api/Parameter")
    Object getMyfoneOnlineStoreInfo(@u_2 HashMap<String, String> params,
                                    je.d_2<? super s_2<GetMyfoneOnlineStoreInfoResponse>> continuation);

    /**
     * The path is matched as spelled, so changing its spelling changes which endpoint is called.
     */
    @rh.f_2("cs/api/InfoPeferential")
    Object getPreferentialInfo(@u_2 HashMap<String, String> params,
                               je.d_2<? super s_2<GetPreferentialInfoResponse>> continuation);

    @rh.f_2("cs/API/queryCustomerContract")
    Object queryCustomerContract(@u_2 HashMap<String, String> params,
                                 je.d_2<? super s_2<QueryContractResponse>> continuation);

    /**
     * The cs_code is fixed in the path string, so these three methods take no params map, unlike
     * the other cs/api/Parameter methods.
     */
    @rh.f_2("cs/api/Parameter?cs_code=F9900")
    Object getAppGateStatus(je.d_2<? super s_2<GetAppGateStatusResponse>> continuation);

    @rh.f_2("cs/api/Parameter?cs_code=F9901")
    Object getFullScreenAdInfo(je.d_2<? super s_2<GetFullScreenAdInfoResponse>> continuation);


    @rh.f_2("cs/api/Parameter?cs_code=F0015")
    Object getCrmStatus(je.d_2<? super s_2<GetCrmStatusResponse>> continuation);

    @rh.f_2("cs/API/HLRProfileQuery")
    Object queryHlrProfile(@u_2 HashMap<String, String> params,
                           je.d_2<? super s_2<HlrProfileQueryResponse>> continuation);

    @rh.f_2("cs/API/queryBaseService")
    Object queryBaseService(@u_2 HashMap<String, String> params,
                            je.d_2<? super s_2<QueryBaseServiceResponse>> continuation);

    @rh.f_2("cs/API/checkAutoPayment")
    Object checkAutoPayment(@u_2 HashMap<String, String> params,
                            je.d_2<? super s_2<CheckAutoPaymentResponse>> continuation);

    @rh.f_2("cs/API/modifyBaseService")
    Object setBaseService(@u_2 HashMap<String, String> params,
                          je.d_2<? super s_2<SetBaseServiceResponse>> continuation);

    @rh.f_2("cs/API/ModifyService")
    Object modifyService(@u_2 HashMap<String, String> params,
                         je.d_2<? super s_2<ModifyServiceResponse>> continuation);

    @rh.f_2("cs/API/ApplyDigitalLifeService")
    Object applyDigitalLifeService(@u_2 HashMap<String, String> params,
                                   je.d_2<? super s_2<ApplyDigitalLifeServiceResponse>> continuation);

    /**
     * Five methods share cs/API/FinancialMgt. Only the params decide whether info, active info,
     * products, an order or a banner is handled.
     */
    @rh.f_2("cs/API/FinancialMgt")
    Object getFinancialInfo(@u_2 HashMap<String, String> params,
                            je.d_2<? super s_2<GetFinancialInfoResponse>> continuation);

    @rh.f_2("cs/api/Parameter")
    Object getProjectEveParameter(@u_2 HashMap<String, String> params,
                                  je.d_2<? super s_2<GetProjectEveParameterResponse>> continuation);

    @rh.f_2("cs/API/FinancialMgt")
    Object getFinancialActiveInfo(@u_2 HashMap<String, String> params,
                                  je.d_2<? super s_2<GetFinancialActiveInfoResponse>> continuation);

    @rh.f_2("cs/API/FinancialMgt")
    Object getInsuranceProductList(@u_2 HashMap<String, String> params,
                                   je.d_2<? super s_2<InsuranceProductListResponse>> continuation);

    @rh.f_2("cs/API/FinancialMgt")
    Object setFinancialOrder(@u_2 HashMap<String, String> params,
                             je.d_2<? super s_2<SetFinancialOrderResponse>> continuation);

    @rh.f_2("cs/API/FinancialMgt")
    Object getFinancialBanner(@u_2 HashMap<String, String> params,
                              je.d_2<? super s_2<GetFinancialBannerResponse>> continuation);

    @rh.f_2("cs/api/MSISDNStatus")
    Object getMsisdnStatus(@u_2 HashMap<String, String> params,
                           je.d_2<? super s_2<GetMsisdnStatusResponse>> continuation);

    @rh.f_2("cs/api/Parameter")
    Object getForceUpdateMessage(@u_2 HashMap<String, String> params,
                                 je.d_2<? super s_2<GetForceUpdateMessageResponse>> continuation);

    @rh.f_2("cs/api/Parameter")
    Object getUpdateMessage(@u_2 HashMap<String, String> params,
                            je.d_2<? super s_2<GetUpdateMessageResponse>> continuation);

    @rh.f_2("cs/api/Parameter")
    Object getSmsSettingParameter(@u_2 HashMap<String, String> params,
                                  je.d_2<? super s_2<GetSmsSettingParameterResponse>> continuation);

    /**
     * os and ver are passed as two named values instead of a map. These are the same names
     * buildOsVerUrl uses.
     */
    @rh.f_2("cs/api/queryCSServerDateTime")
    Object getServerDateTime(@t("os") String os,
                             @t("ver") String ver,
                             je.d_2<? super s_2<ServerDateTimeResponse>> continuation);


    @rh.f_2("cs/API/getBillingInfo_New")
    Object getBillingInfo(@u_2 HashMap<String, String> params,
                          je.d_2<? super s_2<BillingInfoResponse>> continuation);



    /**
     * Despite its name, this method uses the same request annotation and parameter form as every
     * other method here.
     */
    @rh.f_2("cs/API/ClickRecord")
    Object postClickRecord(@u_2 HashMap<String, String> params,
                           je.d_2<? super s_2<ClickRecordResponse>> continuation);

}
