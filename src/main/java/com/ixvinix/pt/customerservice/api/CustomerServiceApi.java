/*
 * Declares the GET endpoints of the customer-service backend for Retrofit, pairing each relative
 * path with the model its JSON body is parsed into. Every method ends in a Continuation and
 * returns Object, the form Retrofit treats as a Kotlin suspend function, so Kotlin callers suspend
 * until the call completes and then receive a Response carrying the HTTP status and the parsed
 * body. Paths resolve against the Retrofit base URL, and most inputs arrive in a query map built
 * by the caller. Several paths serve many methods, so the map alone picks the server operation,
 * while the method only fixes the response model.
 */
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

import kotlin.coroutines.Continuation;
import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit generates the implementation from these annotations, and the interface keeps no state.
 * A method's parsed body type comes only from its Response type argument, so swapping a model
 * class changes how that endpoint's body is read.
 */
public interface CustomerServiceApi {
    /**
     * Each map entry becomes one query parameter. Retrofit rejects a null key or value in a query
     * map with an exception before any request is sent, so callers must fill every entry with a
     * non-null string.
     */
    @GET("cs/API/Verification")
    Object verifyBirthday(@QueryMap HashMap<String, String> params,
                          Continuation<? super Response<VerifyBirthdayResponse>> continuation);


    /**
     * Shares the cs/API/mymoji path with eight other methods in this interface. Only the map's
     * contents tell the server which operation to run, and each of these methods differs just in
     * the model its body is parsed into.
     */
    @GET("cs/API/mymoji")
    Object agreeMyMojiTerms(@QueryMap HashMap<String, String> params,
                            Continuation<? super Response<AgreeMyMojiTermsResponse>> continuation);


    /**
     * Paths are sent exactly as written, including the cs/api versus cs/API casing, so a path
     * copied between methods must keep its case.
     */
    @GET("cs/api/getApVer")
    Object getAppVersion(@QueryMap HashMap<String, String> params,
                         Continuation<? super Response<GetAppVersionResponse>> continuation);

    @GET("cs/API/announcement")
    Object getAnnouncement(@QueryMap HashMap<String, String> params,
                           Continuation<? super Response<AnnouncementResponse>> continuation);

    /**
     * Goes to the RPProduct path; the map alone defines the request, and the body is parsed as
     * VerifyLastIdNumberResponse.
     */
    @GET("cs/API/RPProduct")
    Object verifyLastIdNumber(@QueryMap HashMap<String, String> params,
                              Continuation<? super Response<VerifyLastIdNumberResponse>> continuation);

    /**
     * Declared as Response<Object>, so the body is bound to no model class. Callers get whatever
     * the configured converter builds for a plain Object and must inspect it themselves.
     */
    @GET("cs/API/ESIM")
    Object submitEsim(@QueryMap HashMap<String, String> params,
                      Continuation<? super Response<Object>> continuation);


    /**
     * Sends the same path and parameter form as submitEsim, so the two requests differ only in the
     * map the caller supplies.
     */
    @GET("cs/API/ESIM")
    Object queryEsim(@QueryMap HashMap<String, String> params,
                     Continuation<? super Response<Object>> continuation);

    @GET("cs/API/mymoji")
    Object getMyMojiWhiteList(@QueryMap HashMap<String, String> params,
                              Continuation<? super Response<GetMyMojiWhiteListResponse>> continuation);

    @GET("cs/API/mymoji")
    Object getMyMojiData(@QueryMap HashMap<String, String> params,
                         Continuation<? super Response<GetMyMojiDataResponse>> continuation);

    @GET("cs/API/mymoji")
    Object registerMyMoji(@QueryMap HashMap<String, String> params,
                          Continuation<? super Response<RegisterMyMojiResponse>> continuation);

    @GET("cs/API/mymoji")
    Object getMyMojiTerms(@QueryMap HashMap<String, String> params,
                          Continuation<? super Response<GetMyMojiTermsResponse>> continuation);

    @GET("cs/API/mymoji")
    Object updateMyMojiToken(@QueryMap HashMap<String, String> params,
                             Continuation<? super Response<UpdateMyMojiTokenResponse>> continuation);

    @GET("cs/API/mymoji")
    Object checkMyMojiModelingAvailable(@QueryMap HashMap<String, String> params,
                                        Continuation<? super Response<CheckMyMojiModelingAvailableResponse>> continuation);


    @GET("cs/API/mymoji")
    Object updateMyMojiAvatar(@QueryMap HashMap<String, String> params,
                              Continuation<? super Response<UpdateMyMojiAvatarResponse>> continuation);

    @GET("cs/API/mymoji")
    Object queryMyMojiModelingProgress(@QueryMap HashMap<String, String> params,
                                       Continuation<? super Response<QueryMyMojiModelingProgressResponse>> continuation);

    /**
     * cs/api/Parameter also backs getMyfoneOnlineStoreInfo, getProjectEveParameter,
     * getForceUpdateMessage, getUpdateMessage, getSmsSettingParameter and the three fixed-query
     * methods below. The query that is sent decides which parameter set comes back.
     */
    @GET("cs/api/Parameter")
    Object getMyfoneParameter(@QueryMap HashMap<String, String> params,
                              Continuation<? super Response<GetMyfoneParameterResponse>> continuation);

    /**
     * The two news-list methods differ only in path segment and response model; both take the same
     * free-form map.
     */
    @GET("cs/api/GetBnEcNewsList")
    Object getBnEcNewsList(@QueryMap HashMap<String, String> params,
                           Continuation<? super Response<GetBnEcNewsListResponse>> continuation);

    @GET("cs/api/GetBnBillNewsList")
    Object getBnBillNewsList(@QueryMap HashMap<String, String> params,
                             Continuation<? super Response<GetBnBillNewsListResponse>> continuation);

    @GET("cs/api/Parameter")
    Object getMyfoneOnlineStoreInfo(@QueryMap HashMap<String, String> params,
                                    Continuation<? super Response<GetMyfoneOnlineStoreInfoResponse>> continuation);

    /**
     * The path spelling must match the server route character for character, so keep it as
     * written.
     */
    @GET("cs/api/InfoPeferential")
    Object getPreferentialInfo(@QueryMap HashMap<String, String> params,
                               Continuation<? super Response<GetPreferentialInfoResponse>> continuation);

    @GET("cs/API/queryCustomerContract")
    Object queryCustomerContract(@QueryMap HashMap<String, String> params,
                                 Continuation<? super Response<QueryContractResponse>> continuation);

    /**
     * Its only query parameter is written into the annotation's relative URL, which Retrofit
     * accepts. The method therefore takes just the Continuation, and every call sends an identical
     * request.
     */
    @GET("cs/api/Parameter?cs_code=F9900")
    Object getAppGateStatus(Continuation<? super Response<GetAppGateStatusResponse>> continuation);

    /**
     * Same fixed-query form as getAppGateStatus; only the cs_code value in the annotation differs.
     */
    @GET("cs/api/Parameter?cs_code=F9901")
    Object getFullScreenAdInfo(Continuation<? super Response<GetFullScreenAdInfoResponse>> continuation);


    /**
     * No argument can override the fixed code, so a different code means a different annotation or
     * method.
     */
    @GET("cs/api/Parameter?cs_code=F0015")
    Object getCrmStatus(Continuation<? super Response<GetCrmStatusResponse>> continuation);

    @GET("cs/API/HLRProfileQuery")
    Object queryHlrProfile(@QueryMap HashMap<String, String> params,
                           Continuation<? super Response<HlrProfileQueryResponse>> continuation);

    @GET("cs/API/queryBaseService")
    Object queryBaseService(@QueryMap HashMap<String, String> params,
                            Continuation<? super Response<QueryBaseServiceResponse>> continuation);

    @GET("cs/API/checkAutoPayment")
    Object checkAutoPayment(@QueryMap HashMap<String, String> params,
                            Continuation<? super Response<CheckAutoPaymentResponse>> continuation);

    /**
     * Bound to the modifyBaseService path. Like every method here it uses GET, so all values being
     * set travel in the query string.
     */
    @GET("cs/API/modifyBaseService")
    Object setBaseService(@QueryMap HashMap<String, String> params,
                          Continuation<? super Response<SetBaseServiceResponse>> continuation);

    @GET("cs/API/ModifyService")
    Object modifyService(@QueryMap HashMap<String, String> params,
                         Continuation<? super Response<ModifyServiceResponse>> continuation);

    @GET("cs/API/ApplyDigitalLifeService")
    Object applyDigitalLifeService(@QueryMap HashMap<String, String> params,
                                   Continuation<? super Response<ApplyDigitalLifeServiceResponse>> continuation);

    /**
     * First of five methods on cs/API/FinancialMgt, ending with getFinancialBanner. As with the
     * mymoji group, the map selects the operation and the method fixes the response model.
     */
    @GET("cs/API/FinancialMgt")
    Object getFinancialInfo(@QueryMap HashMap<String, String> params,
                            Continuation<? super Response<GetFinancialInfoResponse>> continuation);

    @GET("cs/api/Parameter")
    Object getProjectEveParameter(@QueryMap HashMap<String, String> params,
                                  Continuation<? super Response<GetProjectEveParameterResponse>> continuation);

    @GET("cs/API/FinancialMgt")
    Object getFinancialActiveInfo(@QueryMap HashMap<String, String> params,
                                  Continuation<? super Response<GetFinancialActiveInfoResponse>> continuation);

    @GET("cs/API/FinancialMgt")
    Object getInsuranceProductList(@QueryMap HashMap<String, String> params,
                                   Continuation<? super Response<InsuranceProductListResponse>> continuation);

    @GET("cs/API/FinancialMgt")
    Object setFinancialOrder(@QueryMap HashMap<String, String> params,
                             Continuation<? super Response<SetFinancialOrderResponse>> continuation);

    @GET("cs/API/FinancialMgt")
    Object getFinancialBanner(@QueryMap HashMap<String, String> params,
                              Continuation<? super Response<GetFinancialBannerResponse>> continuation);

    /**
     * Because the declared type is Response, a non-2xx status reaches the caller as a Response
     * instead of an exception. In that case the body is null and the error body holds the server's
     * reply; only transport failures are thrown.
     */
    @GET("cs/api/MSISDNStatus")
    Object getMsisdnStatus(@QueryMap HashMap<String, String> params,
                           Continuation<? super Response<GetMsisdnStatusResponse>> continuation);

    @GET("cs/api/Parameter")
    Object getForceUpdateMessage(@QueryMap HashMap<String, String> params,
                                 Continuation<? super Response<GetForceUpdateMessageResponse>> continuation);

    @GET("cs/api/Parameter")
    Object getUpdateMessage(@QueryMap HashMap<String, String> params,
                            Continuation<? super Response<GetUpdateMessageResponse>> continuation);

    @GET("cs/api/Parameter")
    Object getSmsSettingParameter(@QueryMap HashMap<String, String> params,
                                  Continuation<? super Response<GetSmsSettingParameterResponse>> continuation);

    @GET("cs/api/queryCSServerDateTime")
    Object getServerDateTime(@Query("os") String os,
                             @Query("ver") String ver,
                             Continuation<? super Response<ServerDateTimeResponse>> continuation);


    @GET("cs/API/getBillingInfo_New")
    Object getBillingInfo(@QueryMap HashMap<String, String> params,
                          Continuation<? super Response<BillingInfoResponse>> continuation);



    /**
     * Also a GET despite the post prefix: the click data goes out as query parameters, and the
     * reply is parsed into ClickRecordResponse.
     */
    @GET("cs/API/ClickRecord")
    Object postClickRecord(@QueryMap HashMap<String, String> params,
                           Continuation<? super Response<ClickRecordResponse>> continuation);

}
