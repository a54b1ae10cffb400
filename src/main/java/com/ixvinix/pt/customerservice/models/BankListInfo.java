/*
 * Builds a bank-list request URL for a caller-given domain, type and device, and turns the reply's
 * "banks" array into BankData entries held in banks. getBanks returns the internal list itself, so
 * callers see entries added by later parses.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class BankListInfo extends ServiceModel {
   private final String logTag = BankListInfo.class.getSimpleName();
   private final ArrayList<BankData> banks = new ArrayList();

   public final ArrayList<BankData> getBanks() {
      return this.banks;
   }

   public final String buildBankListUrl(String domain, String type, String device) {
      Intrinsics.checkNotNullParameter(domain, "domain");
      Intrinsics.checkNotNullParameter(type, "type");
      Intrinsics.checkNotNullParameter(device, "device");
      // token, os and ver are appended before the caller's type and device. Any query already in
      // the domain is kept by Uri.Builder and extended.
      Uri.Builder builder = Uri.parse(domain).buildUpon();
      builder.appendQueryParameter("token", CustomerParam.token);
      builder.appendQueryParameter("os", "android");
      builder.appendQueryParameter("ver", CustomerParam.appVersion);
      builder.appendQueryParameter("type", type);
      builder.appendQueryParameter("device", device);
      String url = builder.build().toString();
      Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
      return url;
   }

   /**
    * Entries are appended and the list is never cleared, so parsing the same reply twice gives
    * duplicates. A reply without "banks" gives a null array, and length() then throws.
    */
   public void parseResponse(JSONObject response) {
      Intrinsics.checkNotNullParameter(response, "response");
      JSONArray bankArray = response.optJSONArray("banks");
      int length = bankArray.length();

      for(int index = 0; index < length; ++index) {
         // A non-object element gives null from optJSONObject, and the optString call that follows
         // throws.
         JSONObject bank = bankArray.optJSONObject(index);
         BankData data = new BankData();
         String value = bank.optString("bankCode");
         Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
         data.setBankName(value);
         value = bank.optString("bankName");
         Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
         data.setBankCode(value);
         // The account is set only when is_fubon is present; otherwise BankData keeps whatever
         // default it has.
         if (bank.has("is_fubon")) {
            value = bank.optString("is_fubon");
            Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
            data.setAccount(value);
         }

         this.banks.add(data);
      }

   }
}
