/*
 * Sends contract-related requests through a CustomerServiceRepository and publishes each kind of
 * result on its own LiveData. Every fetch method builds an anonymous callback and passes it to one
 * repository request together with the queue tag. That callback then writes the success value, a
 * failure string or an APIError to the matching LiveData. All fetches except
 * fetchCardBillingPeriod report problems on the shared failLiveData and errorLiveData, so those
 * two hold only the latest problem from whichever request reported last. The class reads none of
 * its fields while fetching, so fetches may be repeated or made in any order.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixvinix.pt.customerservice.Repository.ClientCallback;
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository;
import com.ixvinix.pt.customerservice.Repository.KeyResultCallback;
import com.ixvinix.pt.customerservice.Repository.ProfileResultCallback;
import com.ixvinix.pt.customerservice.Repository.ProjectDResultCallback;
import com.ixvinix.pt.customerservice.Repository.ProjectDSecondResultCallback;
import com.ixvinix.pt.customerservice.Repository.ReceiptResultListener;
import com.ixvinix.pt.customerservice.Repository.ServiceResultCallbackJ;
import com.ixvinix.pt.customerservice.Repository.SettingsResultListener;
import com.ixvinix.pt.customerservice.Repository.SummaryResultListener;
import com.ixvinix.pt.customerservice.Repository.UuPonResultCallback;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.ApplyStatusResponse;
import com.ixvinix.pt.customerservice.models.CampaignListResponse;
import com.ixvinix.pt.customerservice.models.CardListResponse;
import com.ixvinix.pt.customerservice.models.CreditCardResponse;
import com.ixvinix.pt.customerservice.models.CustomerInfo;
import com.ixvinix.pt.customerservice.models.DigitalApplyStatusResponse;
import com.ixvinix.pt.customerservice.models.FilterPeriodResponse;
import com.ixvinix.pt.customerservice.models.JointNameCardInfo;
import com.ixvinix.pt.customerservice.models.OpenUrlInfo;
import com.ixvinix.pt.customerservice.models.PromotionData;

public final class ContractViewModel extends ViewModel {
   /**
    * Supplied by the caller; this class only calls its request methods and never creates one.
    */
   private final CustomerServiceRepository repository;
   /**
    * Field names do not follow the repository methods. Each LiveData is paired with one fetch
    * method: questionsLiveData is filled by fetchQuestions, which calls requestBilling.
    */
   private MutableLiveData<JointNameCardInfo> questionsLiveData;
   private MutableLiveData<OpenUrlInfo> menuLiveData;
   private MutableLiveData<ApplyStatusResponse> termsLiveData;
   private MutableLiveData<CreditCardResponse> cardBillingLiveData;
   private MutableLiveData<CustomerInfo> statusLiveData;
   private MutableLiveData<FilterPeriodResponse> bannersLiveData;
   private MutableLiveData<CampaignListResponse> pageLiveData;
   private MutableLiveData<DigitalApplyStatusResponse> settingsLiveData;
   private MutableLiveData<CardListResponse> newsLiveData;
   /**
    * Used only by fetchCardBillingPeriod, so its failures stay apart from the shared channels
    * below.
    */
   private MutableLiveData<APIError> cardBillingErrorLiveData;
   private MutableLiveData<String> cardBillingFailLiveData;
   private MutableLiveData<PromotionData> contactsLiveData;
   /**
    * Shared by every other fetch. LiveData keeps only the latest value, so if fetchNews and then
    * fetchStatus fail, an observer that subscribes afterwards sees only the fetchStatus error.
    */
   private MutableLiveData<APIError> errorLiveData;
   private MutableLiveData<String> failLiveData;

   public ContractViewModel(CustomerServiceRepository repository) {
      super();
      this.repository = repository;
      // All channels start with no value, so an observer receives nothing until the first callback
      // posts.
      this.questionsLiveData = new MutableLiveData();
      this.menuLiveData = new MutableLiveData();
      this.termsLiveData = new MutableLiveData();
      this.cardBillingLiveData = new MutableLiveData();
      this.statusLiveData = new MutableLiveData();
      this.bannersLiveData = new MutableLiveData();
      this.pageLiveData = new MutableLiveData();
      this.settingsLiveData = new MutableLiveData();
      this.newsLiveData = new MutableLiveData();
      this.cardBillingErrorLiveData = new MutableLiveData();
      this.cardBillingFailLiveData = new MutableLiveData();
      this.contactsLiveData = new MutableLiveData();
      this.errorLiveData = new MutableLiveData();
      this.failLiveData = new MutableLiveData();
   }

   /**
    * page_type goes to requestPage after the callback; a CampaignListResponse lands on
    * pageLiveData.
    */
   public final void fetchPage(String page_type, String queueTag) {
      this.repository.requestPage(new ProfileResultCallback() {
         @Override
         public void onSuccess(CampaignListResponse data) {
            // ContractViewModel.this is needed because the anonymous callback has its own this.
            // setValue must run on the main thread, so the repository has to deliver callbacks
            // there.
            ContractViewModel.this.getPageLiveData().setValue(data);
         }

         @Override
         public void onMessage(String fail) {
            ContractViewModel.this.getFailLiveData().setValue(fail);
         }

         @Override
         public void onApiError(APIError error) {
            ContractViewModel.this.getErrorLiveData().setValue(error);
         }
      }, page_type, queueTag);
   }

   /**
    * Calls requestSummary with a KeyResultCallback; a PromotionData result goes to
    * contactsLiveData.
    */
   public final void fetchContacts(String queueTag) {
      this.repository.requestSummary(new KeyResultCallback() {
         @Override
         public void onSuccess(PromotionData data) {
            ContractViewModel.this.getContactsLiveData().setValue(data);
         }

         @Override
         public void onMessage(String fail) {
            ContractViewModel.this.getFailLiveData().setValue(fail);
         }

         @Override
         public void onApiError(APIError error) {
            ContractViewModel.this.getErrorLiveData().setValue(error);
         }
      }, queueTag);
   }

   /**
    * Calls requestBilling; a JointNameCardInfo result goes to questionsLiveData.
    */
   public final void fetchQuestions(String queueTag) {
      this.repository.requestBilling(new ProjectDResultCallback() {
         @Override
         public void onSuccess(JointNameCardInfo data) {
            ContractViewModel.this.getQuestionsLiveData().setValue(data);
         }

         @Override
         public void onMessage(String fail) {
            ContractViewModel.this.getFailLiveData().setValue(fail);
         }

         @Override
         public void onApiError(APIError error) {
            ContractViewModel.this.getErrorLiveData().setValue(error);
         }
      }, queueTag);
   }

   /**
    * ClientCallback names its methods onFailure and onError rather than onMessage and onApiError.
    * They still feed the same shared fail and error channels. A CardListResponse goes to
    * newsLiveData.
    */
   public final void fetchNews(String queueTag) {
      this.repository.requestDetail(new ClientCallback() {
         @Override
         public void onSuccess(CardListResponse data) {
            ContractViewModel.this.getNewsLiveData().setValue(data);
         }

         @Override
         public void onFailure(String fail) {
            ContractViewModel.this.getFailLiveData().setValue(fail);
         }

         @Override
         public void onError(APIError error) {
            ContractViewModel.this.getErrorLiveData().setValue(error);
         }
      }, queueTag);
   }

   /**
    * Calls requestStatus; an OpenUrlInfo result goes to menuLiveData.
    */
   public final void fetchMenu(String queueTag) {
      this.repository.requestStatus(new ProjectDSecondResultCallback() {
         @Override
         public void onSuccess(OpenUrlInfo data) {
            ContractViewModel.this.getMenuLiveData().setValue(data);
         }

         @Override
         public void onMessage(String fail) {
            ContractViewModel.this.getFailLiveData().setValue(fail);
         }

         @Override
         public void onApiError(APIError error) {
            ContractViewModel.this.getErrorLiveData().setValue(error);
         }
      }, queueTag);
   }

   /**
    * Calls requestList; an ApplyStatusResponse result goes to termsLiveData.
    */
   public final void fetchTerms(String queueTag) {
      this.repository.requestList(new UuPonResultCallback() {
         @Override
         public void onSuccess(ApplyStatusResponse data) {
            ContractViewModel.this.getTermsLiveData().setValue(data);
         }

         @Override
         public void onMessage(String fail) {
            ContractViewModel.this.getFailLiveData().setValue(fail);
         }

         @Override
         public void onApiError(APIError error) {
            ContractViewModel.this.getErrorLiveData().setValue(error);
         }
      }, queueTag);
   }

   /**
    * The only fetch whose failure string and APIError go to dedicated cardBilling channels, so
    * observers of the shared errorLiveData never see its errors. card_billing_period is passed to
    * requestPeriod right after the callback.
    */
   public final void fetchCardBillingPeriod(String card_billing_period, String queueTag) {
      this.repository.requestPeriod(new ServiceResultCallbackJ() {
         @Override
         public void onSuccess(CreditCardResponse data) {
            ContractViewModel.this.getCardBillingLiveData().setValue(data);
         }

         @Override
         public void onMessage(String fail) {
            // Written to cardBillingFailLiveData, not failLiveData; a screen that watches only the
            // shared channel misses this failure.
            ContractViewModel.this.getCardBillingFailLiveData().setValue(fail);
         }

         @Override
         public void onApiError(APIError error) {
            ContractViewModel.this.getCardBillingErrorLiveData().setValue(error);
         }
      }, card_billing_period, queueTag);
   }

   /**
    * Calls requestHistory with a SummaryResultListener; a CustomerInfo result goes to
    * statusLiveData.
    */
   public final void fetchStatus(String queueTag) {
      this.repository.requestHistory(new SummaryResultListener() {
         @Override
         public void onSuccess(CustomerInfo data) {
            ContractViewModel.this.getStatusLiveData().setValue(data);
         }

         @Override
         public void onFailure(String fail) {
            ContractViewModel.this.getFailLiveData().setValue(fail);
         }

         @Override
         public void onError(APIError error) {
            ContractViewModel.this.getErrorLiveData().setValue(error);
         }
      }, queueTag);
   }

   /**
    * Calls requestReceipt; a FilterPeriodResponse result goes to bannersLiveData.
    */
   public final void fetchBanners(String queueTag) {
      this.repository.requestReceipt(new ReceiptResultListener() {
         @Override
         public void onSuccess(FilterPeriodResponse data) {
            ContractViewModel.this.getBannersLiveData().setValue(data);
         }

         @Override
         public void onFailure(String fail) {
            ContractViewModel.this.getFailLiveData().setValue(fail);
         }

         @Override
         public void onError(APIError error) {
            ContractViewModel.this.getErrorLiveData().setValue(error);
         }
      }, queueTag);
   }

   /**
    * Calls requestSettings; a DigitalApplyStatusResponse result goes to settingsLiveData.
    */
   public final void fetchSettings(String queueTag) {
      this.repository.requestSettings(new SettingsResultListener() {
         @Override
         public void onSuccess(DigitalApplyStatusResponse data) {
            ContractViewModel.this.getSettingsLiveData().setValue(data);
         }

         @Override
         public void onFailure(String fail) {
            ContractViewModel.this.getFailLiveData().setValue(fail);
         }

         @Override
         public void onError(APIError error) {
            ContractViewModel.this.getErrorLiveData().setValue(error);
         }
      }, queueTag);
   }

   /**
    * The getters return the MutableLiveData itself, so any caller can also post values. The
    * callbacks above write through these getters rather than through the fields.
    */
   public final MutableLiveData<CampaignListResponse> getPageLiveData() {
      return this.pageLiveData;
   }

   public final MutableLiveData<PromotionData> getContactsLiveData() {
      return this.contactsLiveData;
   }

   public final MutableLiveData<JointNameCardInfo> getQuestionsLiveData() {
      return this.questionsLiveData;
   }

   public final MutableLiveData<OpenUrlInfo> getMenuLiveData() {
      return this.menuLiveData;
   }

   public final MutableLiveData<ApplyStatusResponse> getTermsLiveData() {
      return this.termsLiveData;
   }

   public final MutableLiveData<CreditCardResponse> getCardBillingLiveData() {
      return this.cardBillingLiveData;
   }

   public final MutableLiveData<APIError> getCardBillingErrorLiveData() {
      return this.cardBillingErrorLiveData;
   }

   public final MutableLiveData<String> getCardBillingFailLiveData() {
      return this.cardBillingFailLiveData;
   }

   public final MutableLiveData<CustomerInfo> getStatusLiveData() {
      return this.statusLiveData;
   }

   public final MutableLiveData<FilterPeriodResponse> getBannersLiveData() {
      return this.bannersLiveData;
   }

   public final MutableLiveData<DigitalApplyStatusResponse> getSettingsLiveData() {
      return this.settingsLiveData;
   }

   public final MutableLiveData<CardListResponse> getNewsLiveData() {
      return this.newsLiveData;
   }

   /**
    * Fed by every fetch except fetchCardBillingPeriod, so the value carries no hint of which
    * request produced it.
    */
   public final MutableLiveData<APIError> getErrorLiveData() {
      return this.errorLiveData;
   }

   /**
    * Holds failure strings from every fetch except fetchCardBillingPeriod; only the most recent
    * one is kept.
    */
   public final MutableLiveData<String> getFailLiveData() {
      return this.failLiveData;
   }
}
