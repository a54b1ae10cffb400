/*
 * Produces the V001 request URL that carries a birthday code as its key parameter on
 * CustomerParam.birthdayUrl. Its parseResponse only rejects a null reply and stores nothing from
 * it.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class BirthdayCheck extends ServiceModel {
   public final String buildBirthdayUrl(String birthdayCode) {
      Intrinsics.checkNotNullParameter(birthdayCode, "birthdayCode");
      // Parameters go in the order ver, token, os, type, key, and Uri.Builder percent-encodes each
      // value.
      return Uri.parse(CustomerParam.birthdayUrl).buildUpon().appendQueryParameter("ver", CustomerParam.appVersion).appendQueryParameter("token", CustomerParam.token).appendQueryParameter("os", "android").appendQueryParameter("type", "V001").appendQueryParameter("key", birthdayCode).build().toString();
   }

   public void parseResponse(JSONObject response) {
      Intrinsics.checkNotNullParameter(response, "response");
   }
}
