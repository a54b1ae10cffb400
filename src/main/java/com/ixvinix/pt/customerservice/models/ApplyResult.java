/*
 * Builds the CI0067 request URL from the shared CustomerParam values and reads the reply's cs_app
 * object into the public fields in stages. parseResponse stops at the first error it finds, so a
 * caller should check errMsgDesc first, then retCode, before reading apply and content.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;
import android.text.TextUtils;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyResult extends ServiceModel {
   public String apply;
   public String content;
   public String errMsg;
   public String errMsgDesc;
   public String retCode;

   public String buildRequestUrl() {
      Uri.Builder builder = Uri.parse(CustomerParam.ciUrl).buildUpon();
      builder.appendQueryParameter("ver", CustomerParam.appVersion);
      builder.appendQueryParameter("token", CustomerParam.token);
      builder.appendQueryParameter("os", "android");
      builder.appendQueryParameter("type", "CI0067");
      return builder.build().toString();
   }

   public void parseResponse(JSONObject response) {
      try {
         JSONObject csApp = response.getJSONObject("cs_app");
         this.errMsgDesc = csApp.optString("errMsgDesc");
         if (!TextUtils.isEmpty(this.errMsgDesc)) {
            return;
         }

         this.retCode = csApp.getString("ret_code");
         // Any ret_code other than the string "0" counts as failure, and apply and content stay
         // unset in that case.
         if (!"0".equals(this.retCode)) {
            this.errMsg = csApp.optString("errMsg");
            return;
         }

         this.apply = csApp.optString("apply");
         // content is read only when apply is "N". For "Y", or for an empty string from a missing
         // key, content keeps its previous value.
         if (this.apply.equals("N")) {
            this.content = csApp.optString("content");
         }
      } catch (JSONException exception) {
         // A JSONException from a missing cs_app or ret_code is only printed. Fields set before
         // the throw remain, and later ones stay unset.
         exception.printStackTrace();
      }

   }
}
