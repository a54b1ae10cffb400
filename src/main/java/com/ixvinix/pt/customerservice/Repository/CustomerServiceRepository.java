/*
 * Starts each customer-service GET request and wires it to a response callback. Every request
 * method builds a fresh model, asks it for the URL, logs the URL (all but requestSummary) and
 * calls ApiClient.getJson. It passes a callback object that keeps that same model, the caller's
 * listener and this repository. The callbacks use getActivity to read error strings, so the
 * activity held here is shared by every callback still in flight.
 */
package com.ixvinix.pt.customerservice.Repository;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.AppLog;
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
import com.ixvinix.pt.customerservice.util.ApiClient;

import kotlin.jvm.internal.Intrinsics;

public final class CustomerServiceRepository {
   /**
    * Used both as the context for ApiClient.getJson and, through getActivity, for resource lookups
    * in the callbacks.
    */
   private AppCompatActivity activity;
   /**
    * Simple class name, used only as the log tag for URL debug output.
    */
   private final String tag;

   public CustomerServiceRepository(AppCompatActivity appCompatActivity) {
      // Throws at once if the activity is null, so every later request and callback can rely on a
      // non-null activity.
      Intrinsics.checkNotNullParameter(appCompatActivity, "activity");
      this.activity = appCompatActivity;
      this.tag = CustomerServiceRepository.class.getSimpleName();
   }

   /**
    * Static accessor so the callback classes in this package can reach the private activity
    * without holding their own reference.
    */
   public static final AppCompatActivity getActivity(CustomerServiceRepository repository) {
      return repository.activity;
   }

   /**
    * The listener is not called here; it is wrapped in ReceiptApiCallback and hears back only when
    * ApiClient delivers a result.
    */
   public final void requestReceipt(ReceiptResultListener listener, String queueTag) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      // queueTag is not interpreted here; it is only checked for null and handed to
      // ApiClient.getJson.
      Intrinsics.checkNotNullParameter(queueTag, "queueTag");
      FilterPeriodResponse model = new FilterPeriodResponse();
      String url = model.buildUrl();
      AppLog.logDebug(this.tag, "url=" + url);
      ApiClient.getJson(activity, url, new ReceiptApiCallback(model, listener, this), queueTag);
   }

   /**
    * The only request method that does not log its URL; the result arrives through
    * SummaryCallback, which uses updateFromJson rather than parseResponse.
    */
   public final void requestSummary(KeyResultCallback listener, String queueTag) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      Intrinsics.checkNotNullParameter(queueTag, "queueTag");
      PromotionData model = new PromotionData();
      String url = model.buildUrl();
      ApiClient.getJson(activity, url, new SummaryCallback(model, listener, this), queueTag);
   }

   /**
    * The parameter named repository is actually the listener; the second argument of each null
    * check is only the name reported if it fails.
    */
   public final void requestPeriod(ServiceResultCallbackJ repository,String param, String queueTag) {
      Intrinsics.checkNotNullParameter(repository, "listener");
      Intrinsics.checkNotNullParameter(param, "card_billing_period");
      Intrinsics.checkNotNullParameter(queueTag, "queueTag");
      CreditCardResponse model = new CreditCardResponse();
      // The caller's param is the only input to the URL; it is not validated beyond the null
      // check.
      String url = model.buildUrl(param);
      AppLog.logDebug(this.tag, "url=" + url);
      ApiClient.getJson(activity, url, new PeriodCallback(model, repository, this), queueTag);
   }

   /**
    * Pairs a JointNameCardInfo model with BillingCallback; unlike buildUrl elsewhere, the URL
    * comes from buildRequestUrl.
    */
   public final void requestBilling(ProjectDResultCallback listener, String queueTag) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      Intrinsics.checkNotNullParameter(queueTag, "queueTag");
      JointNameCardInfo model = new JointNameCardInfo();
      String url = model.buildRequestUrl();
      AppLog.logDebug(this.tag, "url=" + url);
      ApiClient.getJson(activity, url, new BillingCallback(model, listener, this), queueTag);
   }

   /**
    * Despite its name, the repository parameter is the listener, stored in ListCallback as its
    * callback.
    */
   public final void requestList(UuPonResultCallback repository, String queueTag) {
      Intrinsics.checkNotNullParameter(repository, "listener");
      Intrinsics.checkNotNullParameter(queueTag, "queueTag");
      ApplyStatusResponse model = new ApplyStatusResponse();
      String url = model.buildApplyStatusUrl();
      AppLog.logDebug(this.tag, "url=" + url);
      ApiClient.getJson(activity, url, new ListCallback(model, repository, this), queueTag);
   }

   /**
    * Result and errors reach the SettingsResultListener via SettingsApiCallback, whose failure
    * methods are onFailure and onError.
    */
   public final void requestSettings(SettingsResultListener listener, String queueTag) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      Intrinsics.checkNotNullParameter(queueTag, "queueTag");
      DigitalApplyStatusResponse model = new DigitalApplyStatusResponse();
      String url = model.buildUrl();
      AppLog.logDebug(this.tag, "url=" + url);
      ApiClient.getJson(activity, url, new SettingsApiCallback(model, listener, this), queueTag);
   }

   /**
    * The URL comes from CustomerInfo.buildAgreementUrl, and HistoryApiCallback reports back to the
    * SummaryResultListener.
    */
   public final void requestHistory(SummaryResultListener listener, String queueTag) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      Intrinsics.checkNotNullParameter(queueTag, "queueTag");
      CustomerInfo model = new CustomerInfo();
      String url = model.buildAgreementUrl();
      AppLog.logDebug(this.tag, "url=" + url);
      ApiClient.getJson(activity, url, new HistoryApiCallback(model, listener, this), queueTag);
   }

   /**
    * param is reported as page_type if null and becomes part of the URL through
    * CampaignListResponse.buildUrl.
    */
   public final void requestPage(ProfileResultCallback listener ,String param, String queueTag) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      Intrinsics.checkNotNullParameter(param, "page_type");
      Intrinsics.checkNotNullParameter(queueTag, "queueTag");
      CampaignListResponse model = new CampaignListResponse();
      String url = model.buildUrl(param);
      AppLog.logDebug(this.tag, "url=" + url);
      ApiClient.getJson(activity, url, new PageCallback(model, listener, this), queueTag);
   }

   /**
    * DetailApiCallback reports to ClientCallback using onSuccess, onError and onFailure, unlike
    * the onApiError and onMessage used by most siblings.
    */
   public final void requestDetail(ClientCallback listener, String queueTag) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      Intrinsics.checkNotNullParameter(queueTag, "queueTag");
      CardListResponse model = new CardListResponse();
      String url = model.buildCardListUrl();
      AppLog.logDebug(this.tag, "url=" + url);
      ApiClient.getJson(activity, url, new DetailApiCallback(model, listener, this), queueTag);
   }

   /**
    * OpenUrlInfo supplies the URL through getOpenUrlRequest; StatusCallback later fills the model
    * through parseJson.
    */
   public final void requestStatus(ProjectDSecondResultCallback repository, String queueTag) {
      Intrinsics.checkNotNullParameter(repository, "listener");
      Intrinsics.checkNotNullParameter(queueTag, "queueTag");
      OpenUrlInfo model = new OpenUrlInfo();
      String url = model.getOpenUrlRequest();
      AppLog.logDebug(this.tag, "url=" + url);
      ApiClient.getJson(activity, url, new StatusCallback(model, repository, this), queueTag);
   }

}
