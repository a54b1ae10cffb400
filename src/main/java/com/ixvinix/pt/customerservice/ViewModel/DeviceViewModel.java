/*
 * Sends requests through a PaymentRepository and publishes each result type on its own LiveData.
 * Every fetch method creates an anonymous callback and passes it, followed by its own arguments in
 * the order received and the queue tag, to one repository request. The callback then sets the
 * success value, a failure string or an APIError. Failures and API errors from all fetches go to
 * the shared failLiveData and errorLiveData, with one exception. API errors from fetchKeyInfo go
 * to keyErrorLiveData, while its failure strings still reach the shared failLiveData. The class
 * reads no field while fetching, so calls may be repeated in any order.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixvinix.pt.customerservice.Repository.ApiModelListener;
import com.ixvinix.pt.customerservice.Repository.ProfileCallback;
import com.ixvinix.pt.customerservice.Repository.SubscriptionCallback;
import com.ixvinix.pt.customerservice.Repository.BillingResultListener;
import com.ixvinix.pt.customerservice.Repository.BindingCallback;
import com.ixvinix.pt.customerservice.Repository.ServiceCallback2;
import com.ixvinix.pt.customerservice.Repository.InvoiceCallback;
import com.ixvinix.pt.customerservice.Repository.OrderResultCallback;
import com.ixvinix.pt.customerservice.Repository.PaymentRepository;
import com.ixvinix.pt.customerservice.Repository.BirthdayCallback;
import com.ixvinix.pt.customerservice.Repository.PlanListener;
import com.ixvinix.pt.customerservice.Repository.ListListener;
import com.ixvinix.pt.customerservice.Repository.ReceiptCallback;
import com.ixvinix.pt.customerservice.Repository.StatusResultListener;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.AuthorizationData;
import com.ixvinix.pt.customerservice.models.BankAuthorization;
import com.ixvinix.pt.customerservice.models.BankListInfo;
import com.ixvinix.pt.customerservice.models.BindStatusResponse;
import com.ixvinix.pt.customerservice.models.BindingUrl;
import com.ixvinix.pt.customerservice.models.BirthdayCheck;
import com.ixvinix.pt.customerservice.models.ContractInfo;
import com.ixvinix.pt.customerservice.models.CsInfoQuery;
import com.ixvinix.pt.customerservice.models.CspayBinding;
import com.ixvinix.pt.customerservice.models.DcbRecordHistory;
import com.ixvinix.pt.customerservice.models.OtpRequest;
import com.ixvinix.pt.customerservice.models.OtpVerify;
import com.ixvinix.pt.customerservice.models.PaymentData;

public final class DeviceViewModel extends ViewModel {
   /**
    * Supplied by the caller; this class only invokes its request methods.
    */
   private final PaymentRepository repository;
   /**
    * Each LiveData is filled by exactly one fetch method, and the names do not match the
    * repository calls. deviceLiveData, for example, is fed by fetchDeviceInfo through requestAuto.
    */
   private MutableLiveData<BankListInfo> deviceLiveData;
   private MutableLiveData<BindStatusResponse> cardLiveData;
   private MutableLiveData<AuthorizationData> bankLiveData;
   private MutableLiveData<BindingUrl> bindingLiveData;
   private MutableLiveData<PaymentData> serviceLiveData;
   private MutableLiveData<CspayBinding> productLiveData;
   private MutableLiveData<BankAuthorization> bankDetailLiveData;
   private MutableLiveData<DcbRecordHistory> noticeLiveData;
   private MutableLiveData<ContractInfo> planLiveData;
   private MutableLiveData<OtpRequest> keyLiveData;
   private MutableLiveData<OtpVerify> mobileLiveData;
   private MutableLiveData<CsInfoQuery> identityLiveData;
   private MutableLiveData<BirthdayCheck> birthdayLiveData;
   /**
    * Receives API errors only from fetchKeyInfo; that fetch's failure strings still go to
    * failLiveData.
    */
   private MutableLiveData<APIError> keyErrorLiveData;
   /**
    * Shared by every fetch except fetchKeyInfo. LiveData keeps only the latest value, so two
    * failing fetches leave only the later error visible to new observers.
    */
   private MutableLiveData<APIError> errorLiveData;
   private MutableLiveData<String> failLiveData;

   public DeviceViewModel(PaymentRepository repository) {
      super();
      this.repository = repository;
      // All channels start without a value, so observers get nothing until a callback posts.
      this.deviceLiveData = new MutableLiveData();
      this.cardLiveData = new MutableLiveData();
      this.bankLiveData = new MutableLiveData();
      this.bindingLiveData = new MutableLiveData();
      this.serviceLiveData = new MutableLiveData();
      this.productLiveData = new MutableLiveData();
      this.bankDetailLiveData = new MutableLiveData();
      this.noticeLiveData = new MutableLiveData();
      this.planLiveData = new MutableLiveData();
      this.keyLiveData = new MutableLiveData();
      this.mobileLiveData = new MutableLiveData();
      this.identityLiveData = new MutableLiveData();
      this.birthdayLiveData = new MutableLiveData();
      this.keyErrorLiveData = new MutableLiveData();
      this.errorLiveData = new MutableLiveData();
      this.failLiveData = new MutableLiveData();
   }

   public final MutableLiveData<APIError> getKeyErrorLiveData() {
      return this.keyErrorLiveData;
   }

   public final MutableLiveData<OtpVerify> getMobileLiveData() {
      return this.mobileLiveData;
   }

   public final MutableLiveData<CsInfoQuery> getIdentityLiveData() {
      return this.identityLiveData;
   }

   public final MutableLiveData<BirthdayCheck> getBirthdayLiveData() {
      return this.birthdayLiveData;
   }

   /**
    * requestAuto gets the device after the callback; PlanListener reports failures through
    * onSystemError.
    */
   public final void fetchDeviceInfo(String device, String queueTag) {
      this.repository.requestAuto(new PlanListener() {
         @Override
         public void onSuccess(BankListInfo data) {
            // setValue must run on the main thread, so the repository has to deliver callbacks
            // there. DeviceViewModel.this reaches the outer instance from the anonymous class.
            DeviceViewModel.this.getDeviceLiveData().setValue(data);
         }

         @Override
         public void onSystemError(String fail) {
            DeviceViewModel.this.getFailLiveData().setValue(fail);
         }

         @Override
         public void onApiError(APIError error) {
            DeviceViewModel.this.getErrorLiveData().setValue(error);
         }
      }, device, queueTag);
   }

   /**
    * Calls requestRefund with an ApiModelListener; a BindStatusResponse result goes to
    * cardLiveData.
    */
   public final void fetchCardInfo(String device, String queueTag) {
      this.repository.requestRefund(new ApiModelListener() {
         @Override
         public void onSuccess(BindStatusResponse data) {
            DeviceViewModel.this.getCardLiveData().setValue(data);
         }

         @Override
         public void onSystemError(String fail) {
            DeviceViewModel.this.getFailLiveData().setValue(fail);
         }

         @Override
         public void onApiError(APIError error) {
            DeviceViewModel.this.getErrorLiveData().setValue(error);
         }
      }, device, queueTag);
   }

   /**
    * Takes device before bankCode and forwards them to requestBankBinding in that order; an
    * AuthorizationData result goes to bankLiveData.
    */
   public final void fetchBankInfo(String device, String bankCode, String queueTag) {
      this.repository.requestBankBinding(new ProfileCallback() {
         @Override
         public void onSuccess(AuthorizationData data) {
            DeviceViewModel.this.getBankLiveData().setValue(data);
         }

         @Override
         public void onFailure(String fail) {
            DeviceViewModel.this.getFailLiveData().setValue(fail);
         }

         @Override
         public void onApiError(APIError error) {
            DeviceViewModel.this.getErrorLiveData().setValue(error);
         }
      }, device, bankCode, queueTag);
   }

   /**
    * Calls requestBinding with device and bindingaccount; a BindingUrl result goes to
    * bindingLiveData.
    */
   public final void bindAccount(String device, String bindingaccount, String queueTag) {
      this.repository.requestBinding(new BindingCallback() {
         @Override
         public void onSuccess(BindingUrl data) {
            DeviceViewModel.this.getBindingLiveData().setValue(data);
         }

         @Override
         public void onFailure(String fail) {
            DeviceViewModel.this.getFailLiveData().setValue(fail);
         }

         @Override
         public void onApiError(APIError error) {
            DeviceViewModel.this.getErrorLiveData().setValue(error);
         }
      }, device, bindingaccount, queueTag);
   }

   /**
    * The service list arrives as PaymentData through requestQuery with an InvoiceCallback.
    */
   public final void fetchServiceList(String device, String queueTag) {
      // Failures go to the shared channels like every other fetch except fetchKeyInfo.
      this.repository.requestQuery(new InvoiceCallback() {
         @Override
         public void onSuccess(PaymentData data) {
            DeviceViewModel.this.getServiceLiveData().setValue(data);
         }

         @Override
         public void onFailure(String fail) {
            DeviceViewModel.this.getFailLiveData().setValue(fail);
         }

         @Override
         public void onApiError(APIError error) {
            DeviceViewModel.this.getErrorLiveData().setValue(error);
         }
      }, device, queueTag);
   }

   /**
    * Calls requestConfirm with a ServiceCallback2; a CspayBinding result goes to productLiveData.
    */
   public final void fetchProductList(String device, String queueTag) {
      this.repository.requestConfirm(new ServiceCallback2() {
         @Override
         public void onSuccess(CspayBinding data) {
            DeviceViewModel.this.getProductLiveData().setValue(data);
         }

         @Override
         public void onFailure(String fail) {
            DeviceViewModel.this.getFailLiveData().setValue(fail);
         }

         @Override
         public void onApiError(APIError error) {
            DeviceViewModel.this.getErrorLiveData().setValue(error);
         }
      }, device, queueTag);
   }

   /**
    * The argument order is bankcode then device, the reverse of fetchBankInfo, and it is passed
    * unchanged to requestBankCode. Both are Strings, so swapped arguments compile and send the
    * wrong values. A BankAuthorization result goes to bankDetailLiveData.
    */
   public final void fetchBankDetail(String bankcode, String device, String queueTag) {
      this.repository.requestBankCode(new SubscriptionCallback() {
         @Override
         public void onSuccess(BankAuthorization data) {
            DeviceViewModel.this.getBankDetailLiveData().setValue(data);
         }

         @Override
         public void onFailure(String fail) {
            DeviceViewModel.this.getFailLiveData().setValue(fail);
         }

         @Override
         public void onApiError(APIError error) {
            DeviceViewModel.this.getErrorLiveData().setValue(error);
         }
      }, bankcode, device, queueTag);
   }

   /**
    * Calls requestStatus with a ReceiptCallback; a DcbRecordHistory result goes to noticeLiveData.
    */
   public final void fetchNotices(String device, String queueTag) {
      this.repository.requestStatus(new ReceiptCallback() {
         @Override
         public void onSuccess(DcbRecordHistory data) {
            DeviceViewModel.this.getNoticeLiveData().setValue(data);
         }

         @Override
         public void onFailure(String fail) {
            DeviceViewModel.this.getFailLiveData().setValue(fail);
         }

         @Override
         public void onApiError(APIError error) {
            DeviceViewModel.this.getErrorLiveData().setValue(error);
         }
      }, device, queueTag);
   }

   /**
    * Takes binding_type instead of a device and forwards it to requestBindingType.
    * OrderResultCallback reports failure through onMessage, and a ContractInfo result goes to
    * planLiveData.
    */
   public final void fetchPlans(String binding_type, String queueTag) {
      this.repository.requestBindingType(new OrderResultCallback() {
         @Override
         public void onSuccess(ContractInfo data) {
            DeviceViewModel.this.getPlanLiveData().setValue(data);
         }

         @Override
         public void onMessage(String fail) {
            DeviceViewModel.this.getFailLiveData().setValue(fail);
         }

         @Override
         public void onApiError(APIError error) {
            DeviceViewModel.this.getErrorLiveData().setValue(error);
         }
      }, binding_type, queueTag);
   }

   /**
    * msisdn and key_get go to requestMsisdnKey in that order. An OtpRequest result goes to
    * keyLiveData.
    */
   public final void fetchKeyInfo(String msisdn, String key_get, String queueTag) {
      this.repository.requestMsisdnKey(new BillingResultListener() {
         @Override
         public void onSuccess(OtpRequest data) {
            DeviceViewModel.this.getKeyLiveData().setValue(data);
         }

         @Override
         public void onFailure(String fail) {
            DeviceViewModel.this.getFailLiveData().setValue(fail);
         }

         @Override
         public void onError(APIError error) {
            // The only callback that writes to keyErrorLiveData, so observers of errorLiveData
            // never see this request's API errors.
            DeviceViewModel.this.getKeyErrorLiveData().setValue(error);
         }
      }, msisdn, key_get, queueTag);
   }

   /**
    * msisdn and from go to requestMsisdnFrom; an OtpVerify result goes to mobileLiveData, and its
    * errors use the shared channels.
    */
   public final void fetchMobileInfo(String msisdn, String from, String queueTag) {
      this.repository.requestMsisdnFrom(new StatusResultListener() {
         @Override
         public void onSuccess(OtpVerify data) {
            DeviceViewModel.this.getMobileLiveData().setValue(data);
         }

         @Override
         public void onFailure(String fail) {
            DeviceViewModel.this.getFailLiveData().setValue(fail);
         }

         @Override
         public void onError(APIError error) {
            DeviceViewModel.this.getErrorLiveData().setValue(error);
         }
      }, msisdn, from, queueTag);
   }

   /**
    * Calls requestIdentity with a ListListener, whose failures arrive through onSystemError; a
    * CsInfoQuery result goes to identityLiveData.
    */
   public final void fetchIdentity(String id, String queueTag) {
      this.repository.requestIdentity(new ListListener() {
         @Override
         public void onSuccess(CsInfoQuery data) {
            DeviceViewModel.this.getIdentityLiveData().setValue(data);
         }

         @Override
         public void onSystemError(String fail) {
            DeviceViewModel.this.getFailLiveData().setValue(fail);
         }

         @Override
         public void onApiError(APIError error) {
            DeviceViewModel.this.getErrorLiveData().setValue(error);
         }
      }, id, queueTag);
   }

   /**
    * Calls requestBirthday with birthdayCode; a BirthdayCheck result goes to birthdayLiveData.
    */
   public final void fetchBirthdayInfo(String birthdayCode, String queueTag) {
      this.repository.requestBirthday(new BirthdayCallback() {
         @Override
         public void onSuccess(BirthdayCheck data) {
            DeviceViewModel.this.getBirthdayLiveData().setValue(data);
         }

         @Override
         public void onFailure(String fail) {
            DeviceViewModel.this.getFailLiveData().setValue(fail);
         }

         @Override
         public void onApiError(APIError error) {
            DeviceViewModel.this.getErrorLiveData().setValue(error);
         }
      }, birthdayCode, queueTag);
   }

   /**
    * Getters return the MutableLiveData itself, so callers can post to it too. The callbacks above
    * write through these getters rather than through the fields.
    */
   public final MutableLiveData<BankListInfo> getDeviceLiveData() {
      return this.deviceLiveData;
   }

   public final MutableLiveData<BindStatusResponse> getCardLiveData() {
      return this.cardLiveData;
   }

   public final MutableLiveData<AuthorizationData> getBankLiveData() {
      return this.bankLiveData;
   }

   public final MutableLiveData<BindingUrl> getBindingLiveData() {
      return this.bindingLiveData;
   }

   public final MutableLiveData<PaymentData> getServiceLiveData() {
      return this.serviceLiveData;
   }

   public final MutableLiveData<CspayBinding> getProductLiveData() {
      return this.productLiveData;
   }

   public final MutableLiveData<BankAuthorization> getBankDetailLiveData() {
      return this.bankDetailLiveData;
   }

   public final MutableLiveData<DcbRecordHistory> getNoticeLiveData() {
      return this.noticeLiveData;
   }

   public final MutableLiveData<ContractInfo> getPlanLiveData() {
      return this.planLiveData;
   }

   public final MutableLiveData<APIError> getErrorLiveData() {
      return this.errorLiveData;
   }

   /**
    * Collects failure strings from every fetch, fetchKeyInfo included, keeping only the latest.
    */
   public final MutableLiveData<String> getFailLiveData() {
      return this.failLiveData;
   }

   public final MutableLiveData<OtpRequest> getKeyLiveData() {
      return this.keyLiveData;
   }
}
