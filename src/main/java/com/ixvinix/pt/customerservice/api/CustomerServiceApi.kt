package com.ixvinix.pt.customerservice.api

import com.ixvinix.pt.customerservice.dashboard.billing.data.model.BillingInfoResponse
import com.ixvinix.pt.customerservice.dashboard.billing.data.model.CheckAutoPaymentResponse
import com.ixvinix.pt.customerservice.dashboard.billing.data.model.GetBnBillNewsListResponse
import com.ixvinix.pt.customerservice.dashboard.billing.data.model.GetBnEcNewsListResponse
import com.ixvinix.pt.customerservice.dashboard.billing.data.model.ServerDateTimeResponse
import com.ixvinix.pt.customerservice.dashboard.myfone.data.model.GetMyfoneOnlineStoreInfoResponse
import com.ixvinix.pt.customerservice.dashboard.myfone.data.model.GetMyfoneParameterResponse
import com.ixvinix.pt.customerservice.dashboard.myfone.data.model.GetPreferentialInfoResponse
import com.ixvinix.pt.customerservice.financial.data.model.GetFinancialActiveInfoResponse
import com.ixvinix.pt.customerservice.financial.data.model.GetFinancialBannerResponse
import com.ixvinix.pt.customerservice.financial.data.model.GetFinancialInfoResponse
import com.ixvinix.pt.customerservice.financial.data.model.GetProjectEveParameterResponse
import com.ixvinix.pt.customerservice.financial.data.model.InsuranceProductListResponse
import com.ixvinix.pt.customerservice.financial.data.model.SetFinancialOrderResponse
import com.ixvinix.pt.customerservice.launch.data.model.GetAppGateStatusResponse
import com.ixvinix.pt.customerservice.launch.data.model.GetAppVersionResponse
import com.ixvinix.pt.customerservice.launch.data.model.GetCrmStatusResponse
import com.ixvinix.pt.customerservice.launch.data.model.GetForceUpdateMessageResponse
import com.ixvinix.pt.customerservice.launch.data.model.GetMsisdnStatusResponse
import com.ixvinix.pt.customerservice.launch.data.model.GetUpdateMessageResponse
import com.ixvinix.pt.customerservice.login.data.model.GetFullScreenAdInfoResponse
import com.ixvinix.pt.customerservice.main.AnnouncementResponse
import com.ixvinix.pt.customerservice.main.ClickRecordResponse
import com.ixvinix.pt.customerservice.member.data.model.AgreeMyMojiTermsResponse
import com.ixvinix.pt.customerservice.member.data.model.CheckMyMojiModelingAvailableResponse
import com.ixvinix.pt.customerservice.member.data.model.GetMyMojiDataResponse
import com.ixvinix.pt.customerservice.member.data.model.GetMyMojiTermsResponse
import com.ixvinix.pt.customerservice.member.data.model.GetMyMojiWhiteListResponse
import com.ixvinix.pt.customerservice.member.data.model.QueryContractResponse
import com.ixvinix.pt.customerservice.member.data.model.QueryMyMojiModelingProgressResponse
import com.ixvinix.pt.customerservice.member.data.model.RegisterMyMojiResponse
import com.ixvinix.pt.customerservice.member.data.model.UpdateMyMojiAvatarResponse
import com.ixvinix.pt.customerservice.member.data.model.UpdateMyMojiTokenResponse
import com.ixvinix.pt.customerservice.service.esim.data.model.VerifyBirthdayResponse
import com.ixvinix.pt.customerservice.service.esim.data.model.VerifyLastIdNumberResponse
import com.ixvinix.pt.customerservice.setting.msisdn.data.model.ApplyDigitalLifeServiceResponse
import com.ixvinix.pt.customerservice.setting.msisdn.data.model.GetSmsSettingParameterResponse
import com.ixvinix.pt.customerservice.setting.msisdn.data.model.HlrProfileQueryResponse
import com.ixvinix.pt.customerservice.setting.msisdn.data.model.ModifyServiceResponse
import com.ixvinix.pt.customerservice.setting.msisdn.data.model.QueryBaseServiceResponse
import com.ixvinix.pt.customerservice.setting.msisdn.data.model.SetBaseServiceResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Each method maps to one server path. Many methods share a path (cs/API/mymoji,
 * cs/API/FinancialMgt, cs/api/Parameter, cs/API/ESIM), so the operation the server performs
 * depends only on what the caller puts in params. Renaming a method changes nothing sent to the
 * server; editing a path string does.
 * (Kotlin form of CustomerServiceApi.java: its suspend functions are what the Kotlin repositories call.)
 */
interface CustomerServiceApi {
    /**
     * Path strings are sent exactly as written. Both "cs/API" and "cs/api" prefixes appear, so
     * keep the case of each one as it stands.
     */
    @GET("cs/API/Verification")
    suspend fun verifyBirthday(
        @QueryMap params: HashMap<String, String>
    ): Response<VerifyBirthdayResponse>

    /**
     * One of ten methods on cs/API/mymoji. Their params must differ enough for the server to pick
     * the operation, and each expects its own response type back.
     */
    @GET("cs/API/mymoji")
    suspend fun agreeMyMojiTerms(
        @QueryMap params: HashMap<String, String>
    ): Response<AgreeMyMojiTermsResponse>

    @GET("cs/api/getApVer")
    suspend fun getAppVersion(
        @QueryMap params: HashMap<String, String>
    ): Response<GetAppVersionResponse>

    @GET("cs/API/announcement")
    suspend fun getAnnouncement(
        @QueryMap params: HashMap<String, String>
    ): Response<AnnouncementResponse>

    /**
     * The path decides the endpoint, not the method name: this verification goes to RPProduct, not
     * to Verification.
     */
    @GET("cs/API/RPProduct")
    suspend fun verifyLastIdNumber(
        @QueryMap params: HashMap<String, String>
    ): Response<VerifyLastIdNumberResponse>

    /**
     * submitEsim and queryEsim share one path and differ only in their params. Both declare Object
     * as the response type, so callers must handle the response shape themselves.
     */
    @GET("cs/API/ESIM")
    suspend fun submitEsim(
        @QueryMap params: HashMap<String, String>
    ): Response<Any>

    @GET("cs/API/ESIM")
    suspend fun queryEsim(
        @QueryMap params: HashMap<String, String>
    ): Response<Any>

    @GET("cs/API/mymoji")
    suspend fun getMyMojiWhiteList(
        @QueryMap params: HashMap<String, String>
    ): Response<GetMyMojiWhiteListResponse>

    @GET("cs/API/mymoji")
    suspend fun getMyMojiData(
        @QueryMap params: HashMap<String, String>
    ): Response<GetMyMojiDataResponse>

    @GET("cs/API/mymoji")
    suspend fun registerMyMoji(
        @QueryMap params: HashMap<String, String>
    ): Response<RegisterMyMojiResponse>

    @GET("cs/API/mymoji")
    suspend fun getMyMojiTerms(
        @QueryMap params: HashMap<String, String>
    ): Response<GetMyMojiTermsResponse>

    @GET("cs/API/mymoji")
    suspend fun updateMyMojiToken(
        @QueryMap params: HashMap<String, String>
    ): Response<UpdateMyMojiTokenResponse>

    @GET("cs/API/mymoji")
    suspend fun checkMyMojiModelingAvailable(
        @QueryMap params: HashMap<String, String>
    ): Response<CheckMyMojiModelingAvailableResponse>

    @GET("cs/API/mymoji")
    suspend fun updateMyMojiAvatar(
        @QueryMap params: HashMap<String, String>
    ): Response<UpdateMyMojiAvatarResponse>

    @GET("cs/API/mymoji")
    suspend fun queryMyMojiModelingProgress(
        @QueryMap params: HashMap<String, String>
    ): Response<QueryMyMojiModelingProgressResponse>

    /**
     * One of several methods on cs/api/Parameter that pass a params map. Each one expects a
     * different response type, so the params sent must match the type declared.
     */
    @GET("cs/api/Parameter")
    suspend fun getMyfoneParameter(
        @QueryMap params: HashMap<String, String>
    ): Response<GetMyfoneParameterResponse>

    @GET("cs/api/GetBnEcNewsList")
    suspend fun getBnEcNewsList(
        @QueryMap params: HashMap<String, String>
    ): Response<GetBnEcNewsListResponse>

    @GET("cs/api/GetBnBillNewsList")
    suspend fun getBnBillNewsList(
        @QueryMap params: HashMap<String, String>
    ): Response<GetBnBillNewsListResponse>

    @GET("cs/api/Parameter")
    suspend fun getMyfoneOnlineStoreInfo(
        @QueryMap params: HashMap<String, String>
    ): Response<GetMyfoneOnlineStoreInfoResponse>

    /**
     * The path is matched as spelled, so changing its spelling changes which endpoint is called.
     */
    @GET("cs/api/InfoPeferential")
    suspend fun getPreferentialInfo(
        @QueryMap params: HashMap<String, String>
    ): Response<GetPreferentialInfoResponse>

    @GET("cs/API/queryCustomerContract")
    suspend fun queryCustomerContract(
        @QueryMap params: HashMap<String, String>
    ): Response<QueryContractResponse>

    /**
     * The cs_code is fixed in the path string, so these three methods take no params map, unlike
     * the other cs/api/Parameter methods.
     */
    @GET("cs/api/Parameter?cs_code=F9900")
    suspend fun getAppGateStatus(): Response<GetAppGateStatusResponse>

    @GET("cs/api/Parameter?cs_code=F9901")
    suspend fun getFullScreenAdInfo(): Response<GetFullScreenAdInfoResponse>

    @GET("cs/api/Parameter?cs_code=F0015")
    suspend fun getCrmStatus(): Response<GetCrmStatusResponse>

    @GET("cs/API/HLRProfileQuery")
    suspend fun queryHlrProfile(
        @QueryMap params: HashMap<String, String>
    ): Response<HlrProfileQueryResponse>

    @GET("cs/API/queryBaseService")
    suspend fun queryBaseService(
        @QueryMap params: HashMap<String, String>
    ): Response<QueryBaseServiceResponse>

    @GET("cs/API/checkAutoPayment")
    suspend fun checkAutoPayment(
        @QueryMap params: HashMap<String, String>
    ): Response<CheckAutoPaymentResponse>

    @GET("cs/API/modifyBaseService")
    suspend fun setBaseService(
        @QueryMap params: HashMap<String, String>
    ): Response<SetBaseServiceResponse>

    @GET("cs/API/ModifyService")
    suspend fun modifyService(
        @QueryMap params: HashMap<String, String>
    ): Response<ModifyServiceResponse>

    @GET("cs/API/ApplyDigitalLifeService")
    suspend fun applyDigitalLifeService(
        @QueryMap params: HashMap<String, String>
    ): Response<ApplyDigitalLifeServiceResponse>

    /**
     * Five methods share cs/API/FinancialMgt. Only the params decide whether info, active info,
     * products, an order or a banner is handled.
     */
    @GET("cs/API/FinancialMgt")
    suspend fun getFinancialInfo(
        @QueryMap params: HashMap<String, String>
    ): Response<GetFinancialInfoResponse>

    @GET("cs/api/Parameter")
    suspend fun getProjectEveParameter(
        @QueryMap params: HashMap<String, String>
    ): Response<GetProjectEveParameterResponse>

    @GET("cs/API/FinancialMgt")
    suspend fun getFinancialActiveInfo(
        @QueryMap params: HashMap<String, String>
    ): Response<GetFinancialActiveInfoResponse>

    @GET("cs/API/FinancialMgt")
    suspend fun getInsuranceProductList(
        @QueryMap params: HashMap<String, String>
    ): Response<InsuranceProductListResponse>

    @GET("cs/API/FinancialMgt")
    suspend fun setFinancialOrder(
        @QueryMap params: HashMap<String, String>
    ): Response<SetFinancialOrderResponse>

    @GET("cs/API/FinancialMgt")
    suspend fun getFinancialBanner(
        @QueryMap params: HashMap<String, String>
    ): Response<GetFinancialBannerResponse>

    @GET("cs/api/MSISDNStatus")
    suspend fun getMsisdnStatus(
        @QueryMap params: HashMap<String, String>
    ): Response<GetMsisdnStatusResponse>

    @GET("cs/api/Parameter")
    suspend fun getForceUpdateMessage(
        @QueryMap params: HashMap<String, String>
    ): Response<GetForceUpdateMessageResponse>

    @GET("cs/api/Parameter")
    suspend fun getUpdateMessage(
        @QueryMap params: HashMap<String, String>
    ): Response<GetUpdateMessageResponse>

    @GET("cs/api/Parameter")
    suspend fun getSmsSettingParameter(
        @QueryMap params: HashMap<String, String>
    ): Response<GetSmsSettingParameterResponse>

    /**
     * os and ver are passed as two named values instead of a map. These are the same names
     * buildOsVerUrl uses.
     */
    @GET("cs/api/queryCSServerDateTime")
    suspend fun getServerDateTime(
        @Query("os") os: String,
        @Query("ver") ver: String
    ): Response<ServerDateTimeResponse>

    @GET("cs/API/getBillingInfo_New")
    suspend fun getBillingInfo(
        @QueryMap params: HashMap<String, String>
    ): Response<BillingInfoResponse>

    /**
     * Despite its name, this method uses the same request annotation and parameter form as every
     * other method here.
     */
    @GET("cs/API/ClickRecord")
    suspend fun postClickRecord(
        @QueryMap params: HashMap<String, String>
    ): Response<ClickRecordResponse>
}
