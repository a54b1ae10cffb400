/*
 * Builds the CI0123 policy request URL from a policy type and a country code on
 * CustomerParam.ciUrl. It keeps four strings from the reply: landingUrl, NoticeDesc and two
 * WebViewEnter values.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class PolicyInfo extends ServiceModel {
   /**
    * All four fields start empty, so the getters return empty strings before any reply is parsed.
    */
   private String landingUrl = "";
   private String noticeDesc = "";
   private String webViewEnterTxt = "";
   private String webViewEnterPic = "";

   public final String getLandingUrl() {
      return this.landingUrl;
   }

   public final String getNoticeDesc() {
      return this.noticeDesc;
   }

   public final String buildPolicyUrl(String policyType, String countryCode) {
      Intrinsics.checkNotNullParameter(policyType, "policyType");
      Intrinsics.checkNotNullParameter(countryCode, "countryCode");
      Uri.Builder builder = Uri.parse(CustomerParam.ciUrl).buildUpon();
      // type is appended first, then token, os, ver and the two caller values. Both caller values
      // must be non-null, and Uri.Builder percent-encodes them.
      builder.appendQueryParameter("type", "CI0123").appendQueryParameter("token", CustomerParam.token).appendQueryParameter("os", "android").appendQueryParameter("ver", CustomerParam.appVersion).appendQueryParameter("policyType", policyType).appendQueryParameter("countryCode", countryCode);
      String url = builder.build().toString();
      Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
      return url;
   }

   public final String getWebViewEnterPic() {
      return this.webViewEnterPic;
   }

   public final String getWebViewEnterTxt() {
      return this.webViewEnterTxt;
   }

   /**
    * The keys mix cases: landingUrl starts lower case and the others start upper case. A key sent
    * in a different case counts as absent and gives an empty string. Each call overwrites all four
    * fields.
    */
   public void parseResponse(JSONObject data) {
      Intrinsics.checkNotNullParameter(data, "data");
      String value = data.optString("landingUrl");
      Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
      this.landingUrl = value;
      value = data.optString("NoticeDesc");
      Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
      this.noticeDesc = value;
      value = data.optString("WebViewEnterTxt");
      Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
      this.webViewEnterTxt = value;
      value = data.optString("WebViewEnterPic");
      Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
      this.webViewEnterPic = value;
   }
}
