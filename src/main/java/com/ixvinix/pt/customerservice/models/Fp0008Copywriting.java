/*
 * Builds the FP0008 request URL for a group id and keeps the reply's copywriting text. That text
 * is empty until parseResponse runs, and also when the key is absent.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class Fp0008Copywriting extends ServiceModel {
   private String copywriting = "";

   public final String getCopywriting() {
      return this.copywriting;
   }

   /**
    * The type is fixed to FP0008, so only group_id varies per call. The base is read from
    * CustomerParam.groupUrl at call time.
    */
   public final String buildFp0008Url(String groupId) {
      // The exception thrown on a null argument names it group_id.
      Intrinsics.checkNotNullParameter(groupId, "group_id");
      Uri.Builder builder = Uri.parse(CustomerParam.groupUrl).buildUpon();
      // Uri.Builder percent-encodes each value, so a group id that contains spaces or an ampersand
      // still stays a single parameter.
      builder.appendQueryParameter("type", "FP0008").appendQueryParameter("token", CustomerParam.token).appendQueryParameter("os", "android").appendQueryParameter("ver", CustomerParam.appVersion).appendQueryParameter("group_id", groupId);
      String url = builder.build().toString();
      Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
      return url;
   }

   /**
    * Each parse overwrites copywriting, and nothing else in the reply is kept. A null argument
    * throws before the field changes.
    */
   public void parseResponse(JSONObject data) {
      Intrinsics.checkNotNullParameter(data, "data");
      String value = data.optString("copywriting");
      Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
      this.copywriting = value;
   }
}
