/*
 * Starts each backend request and sends its reply to a typed listener. Each request method creates
 * a new model, lets that model build the URL, logs the URL, and calls ApiClient.getJson with the
 * stored activity, the URL, a matching request listener and the caller's tag. That listener keeps
 * the same model, fills it from the JSON before handing it over, and reads its system error text
 * through this repository's activity. The methods return nothing, so results reach the caller only
 * through the listener.
 */
package com.ixvinix.pt.customerservice.Repository;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.models.AuthorizationData;
import com.ixvinix.pt.customerservice.models.BankAuthorization;
import com.ixvinix.pt.customerservice.models.BankListInfo;
import com.ixvinix.pt.customerservice.models.BindStatusResponse;
import com.ixvinix.pt.customerservice.models.BindingUrl;
import com.ixvinix.pt.customerservice.models.BirthdayCheck;
import com.ixvinix.pt.customerservice.models.ContractInfo;
import com.ixvinix.pt.customerservice.models.CspayBinding;
import com.ixvinix.pt.customerservice.models.CsInfoQuery;
import com.ixvinix.pt.customerservice.models.DcbRecordHistory;
import com.ixvinix.pt.customerservice.models.OtpRequest;
import com.ixvinix.pt.customerservice.models.OtpVerify;
import com.ixvinix.pt.customerservice.models.PaymentData;
import com.ixvinix.pt.customerservice.util.ApiClient;

public final class PaymentRepository {
    /**
     * The simple class name, used as the tag for every debug log line.
     */
    private final String logTag;
    /**
     * The one activity shared by all requests. It is passed to ApiClient.getJson, and the
     * listeners use it through getActivity for resource strings. It is assigned only in the
     * constructor.
     */
    private AppCompatActivity activity;
    public PaymentRepository(AppCompatActivity activity) {
        this.activity =activity;
        logTag=PaymentRepository.class.getSimpleName();
    }

    // Lets the request listeners reach the hosting activity for its resources.
    public static final AppCompatActivity getActivity(PaymentRepository repository) {
        // No null check is made here, and every listener's onFail dereferences the result
        // directly.
        return repository.activity;
    }

    /**
     * Builds the bank-list URL from CustomerParam.DCB_Auto, the code "DCB001" and the device ID.
     * The BankListInfo created here is the object the PlanListener later receives.
     */
    public void requestAuto( PlanListener listener,String deviceID,String tag) {
        BankListInfo model =new BankListInfo();
        String url= model.buildBankListUrl(CustomerParam.DCB_Auto,"DCB001",deviceID);
        AppLog.logDebug(logTag,"url="+url);
        ApiClient.getJson(activity,url,new AutoRequestListener(model,listener,this),tag);

    }

    /**
     * Uses the code "DCB002". RefundRequestListener fills the BindStatusResponse and reports
     * failures to the ApiModelListener through onSystemError.
     */
    public void requestRefund( ApiModelListener listener,String deviceID,String tag) {
        BindStatusResponse model =new BindStatusResponse();
        String url= model.buildUrl(CustomerParam.DCB_Auto,"DCB002",deviceID);
        AppLog.logDebug(logTag,"url="+url);
        ApiClient.getJson(activity,url,new RefundRequestListener(model,listener,this),tag);

    }

    /**
     * The bank code is the last URL argument, after the device ID. Unlike requestBankCode, this
     * method also takes the device ID before the bank code.
     */
    public void requestBankBinding(
            ProfileCallback
                    listener,String deviceID,String bankcode,String tag) {
        AuthorizationData model =new AuthorizationData();
        String url= model.buildUrl(CustomerParam.DCB_Auto,"DCB003",deviceID,bankcode);
        AppLog.logDebug(logTag,"url="+url);
        ApiClient.getJson(activity,url,new BankRequestListener(model,listener,this),tag);

    }


    /**
     * bindingaccount follows the device ID in the call to BindingUrl.buildUrl, with the code
     * "DCB004".
     */
    public void requestBinding(
            BindingCallback
                    listener,String deviceID,String bindingaccount,String tag) {
        BindingUrl model =new BindingUrl();
        String url= model.buildUrl(CustomerParam.DCB_Auto,"DCB004",deviceID,bindingaccount);
        AppLog.logDebug(logTag,"url="+url);
        ApiClient.getJson(activity,url,new BindingRequestListener(model,listener,this),tag);

    }

    /**
     * Uses the code "DCB005". QueryRequestListener fills the PaymentData with updateFromJson
     * before InvoiceCallback.onSuccess.
     */
    public void requestQuery( InvoiceCallback
                                      listener,String deviceID,String tag) {
        PaymentData model =new PaymentData();
        String url= model.buildUrl(CustomerParam.DCB_Auto,"DCB005",deviceID);
        AppLog.logDebug(logTag,"url="+url);
        ApiClient.getJson(activity,url,new QueryRequestListener(model,listener,this),tag);

    }


    public void requestConfirm( ServiceCallback2
                                        listener,String deviceID,String tag) {
        CspayBinding model =new CspayBinding();
        String url= model.buildBindingUrl(CustomerParam.DCB_Auto,"DCB007",deviceID);
        AppLog.logDebug(logTag,"url="+url);
        ApiClient.getJson(activity,url,new ConfirmRequestListener(model,listener,this),tag);

    }


    /**
     * The parameters take bankcode before deviceID, but buildBankUrl receives deviceID first, so
     * callers must pass the bank code as the second argument.
     */
    public void requestBankCode( SubscriptionCallback listener,
                               String bankcode,String deviceID,String tag) {
        BankAuthorization model = new BankAuthorization();
        String url= model.buildBankUrl(CustomerParam.DCB_Auto,"DCB008",deviceID,bankcode);
        AppLog.logDebug(logTag,"url="+url);
        ApiClient.getJson(activity,url,new BankCodeRequestListener(model,listener,this),tag);

    }

    /**
     * Uses the code "DCB010". The DcbRecordHistory builds the URL and is later filled by fromJson.
     */
    public void requestStatus( ReceiptCallback
                                       listener,String deviceID,String tag) {
        DcbRecordHistory model =new DcbRecordHistory();
        String url= model.buildRequestUrl(CustomerParam.DCB_Auto,"DCB010",deviceID);
        AppLog.logDebug(logTag,"url="+url);
        ApiClient.getJson(activity,url,new StatusRequestListener(model,listener,this),tag);

    }

    /**
     * Takes a binding type where the other DCB methods take a device ID, and passes it as the
     * third argument to buildBindingUrl with the code "DCB011".
     */
    public void requestBindingType( OrderResultCallback
                                            listener,String binding_type,String tag) {
        ContractInfo model =new ContractInfo();
        String url= model.buildBindingUrl(CustomerParam.DCB_Auto,"DCB011",binding_type);
        AppLog.logDebug(logTag,"url="+url);
        ApiClient.getJson(activity,url,new BindingTypeRequestListener(model,listener,this),tag);

    }
    /**
     * Unlike the DCB methods, the URL is built only from msisdn and key_get, with no
     * CustomerParam.DCB_Auto or request code.
     */
    public void requestMsisdnKey( BillingResultListener
                                          listener,String msisdn,String key_get,String tag) {
        OtpRequest model =new OtpRequest();
        String url= model.buildOtpUrl(msisdn,key_get);
        AppLog.logDebug(logTag,"url="+url);
        ApiClient.getJson(activity,url,new MsisdnKeyRequestListener(model,listener,this),tag);

    }

    /**
     * Builds a URL of the same kind as requestMsisdnKey, but through OtpVerify from msisdn and
     * from. Errors reach StatusResultListener.onError rather than onApiError.
     */
    public void requestMsisdnFrom( StatusResultListener
                                           listener,String msisdn,String from,String tag) {
        OtpVerify model =new OtpVerify();
        String url= model.buildOtpUrl(msisdn,from);
        AppLog.logDebug(logTag,"url="+url);
        ApiClient.getJson(activity,url,new MsisdnFromRequestListener(model,listener,this),tag);

    }

    /**
     * The inquiry URL is built from id alone.
     */
    public void requestIdentity( ListListener listener,String id,String tag) {
        CsInfoQuery model =new CsInfoQuery();
        String url= model.buildInquiryUrl(id);
        AppLog.logDebug(logTag,"url="+url);
        ApiClient.getJson(activity,url,new IdentityRequestListener(model,listener,this),tag);

    }

    /**
     * Builds the URL from id alone and returns a BirthdayCheck through the BirthdayCallback.
     */
    public void requestBirthday( BirthdayCallback
                                         listener,String id,String tag) {
        BirthdayCheck model =new BirthdayCheck();
        String url= model.buildBirthdayUrl(id);
        AppLog.logDebug(logTag,"url="+url);
        ApiClient.getJson(activity,url,new BirthdayRequestListener(model,listener,this),tag);

    }
}
