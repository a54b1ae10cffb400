/*
 * Builds the copywriting request URL from CustomerParam and stores the reply's copywriting and
 * status strings, which the getters expose; both start as "" and parseResponse assigns only
 * checked optString results, so neither is ever null.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * 智能客服文案 ex: ?type=CI0112&token=token&os=android&ver=ver
 */
public final class CopywritingModel extends ServiceModel {

  private final String tag = CopywritingModel.class.getName();

  public final String getCopywriting() {
    return copywriting;
  }

  public final String getStatus() {
    return status;
  }

  private String copywriting = "";
  private String status = "";

  public final String buildCopywritingUrl() {
    String urlString = CustomerParam.CS_URL;
    Uri uri = Uri.parse(urlString);
    Uri.Builder builder = uri.buildUpon();

    // Same parameters as the status check but with type CI0112 placed first; Uri.Builder
    // percent-encodes each value.
    builder.appendQueryParameter("type", "CI0112")
        .appendQueryParameter("token", CustomerParam.token)
        .appendQueryParameter("os", "android")
        .appendQueryParameter("ver", CustomerParam.appVersion);

    uri = builder.build();

    String url = uri.toString();
    Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
    return url;
  }

  public void parseResponse(JSONObject data) {
    // Null data fails this Kotlin check; the whole reply is logged before the fields are read, and
    // a missing field becomes "".
    Intrinsics.checkNotNullParameter(data, "data");

    AppLog.logDebug(tag, "response=" + data);

    String optString = data.optString("copywriting");
    Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
    copywriting = optString;
    String optString2 = data.optString("status");
    Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
    status = optString2;
  }
}
