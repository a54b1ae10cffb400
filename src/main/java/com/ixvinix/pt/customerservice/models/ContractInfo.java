/*
 * Builds a binding-contract request URL from a caller-given domain, type and binding_type, then
 * copies four text fields of the reply into private strings exposed by getters. Each field starts
 * as an empty string. After parseResponse it holds the reply's value, or an empty string when the
 * key is absent, because optString never returns null for a missing key.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class ContractInfo extends ServiceModel {
   private final String logTag = ContractInfo.class.getSimpleName();
   private String copywriting = "";
   private String dcbContract = "";
   private String bindingContract = "";
   private String userContract = "";

   public final String getBindingContract() {
      return this.bindingContract;
   }

   public final String getCopywriting() {
      return this.copywriting;
   }

   public final String getDcbContract() {
      return this.dcbContract;
   }

   /**
    * token, os and ver are appended before the caller's type and binding_type. A query already
    * present in the domain is kept by Uri.Builder and extended.
    */
   public final String buildBindingUrl(String domain, String type, String binding_type) {
      Intrinsics.checkNotNullParameter(domain, "domain");
      Intrinsics.checkNotNullParameter(type, "type");
      Intrinsics.checkNotNullParameter(binding_type, "binding_type");
      Uri.Builder builder = Uri.parse(domain).buildUpon();
      builder.appendQueryParameter("token", CustomerParam.token);
      builder.appendQueryParameter("os", "android");
      builder.appendQueryParameter("ver", CustomerParam.appVersion);
      builder.appendQueryParameter("type", type);
      builder.appendQueryParameter("binding_type", binding_type);
      String url = builder.build().toString();
      Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
      return url;
   }

   public final String getUserContract() {
      return this.userContract;
   }

   /**
    * The whole reply is logged at debug level before anything is read. Keys are case sensitive:
    * DCBContract, BindingContract and UserContract start with a capital letter while copywriting
    * does not, so a reply using another case leaves that field empty. Each call overwrites all
    * four fields.
    */
   public void parseResponse(JSONObject response) {
      Intrinsics.checkNotNullParameter(response, "response");
      AppLog.logDebug(this.logTag, response.toString());
      String value = response.optString("copywriting");
      Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
      this.copywriting = value;
      value = response.optString("DCBContract");
      Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
      this.dcbContract = value;
      value = response.optString("BindingContract");
      Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
      this.bindingContract = value;
      value = response.optString("UserContract");
      Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
      this.userContract = value;
   }
}
