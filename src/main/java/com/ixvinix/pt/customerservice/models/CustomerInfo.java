package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * The applicant's number, ID and birth date, and the agreement page shown before a co-branded
 * card application. Every field is "" until parse has read a reply.
 */
public final class CustomerInfo extends ServiceModel {
   private final String logTag = CustomerInfo.class.getSimpleName();
   private String msisdn = "";
   private String custId = "";
   private String birthDate = "";
   private String agreementUrl = "";

   public final String getMsisdn() {
      return this.msisdn;
   }

   public final String getCustId() {
      return this.custId;
   }

   public final String getBirthDate() {
      return this.birthDate;
   }

   public final String getAgreementUrl() {
      return this.agreementUrl;
   }

   public final String buildAgreementUrl() {
      Uri.Builder builder = Uri.parse(CustomerParam.joinNameCardUrl).buildUpon();
      builder.appendQueryParameter("ver", CustomerParam.appVersion);
      builder.appendQueryParameter("token", CustomerParam.token);
      builder.appendQueryParameter("os", "android");
      builder.appendQueryParameter("type", "CP0005");
      String url = builder.build().toString();
      Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
      return url;
   }

   /**
    * A missing key yields "", so a partial reply never leaves a field null.
    */
   public final void parse(JSONObject response) {
      Intrinsics.checkNotNullParameter(response, "response");
      AppLog.logDebug(logTag, response.toString());
      this.msisdn = response.optString("msisdn");
      this.custId = response.optString("cust_id");
      this.birthDate = response.optString("birth_date");
      this.agreementUrl = response.optString("agreement_url");
   }
}
