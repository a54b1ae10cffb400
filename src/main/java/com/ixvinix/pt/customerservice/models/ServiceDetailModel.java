/*
 * Builds the service-detail request URL and keeps the description, button text and status flag
 * from its reply for the getters. buildUrl combines the shared version and token from
 * CustomerParam with the caller's service arguments, and parseResponse overwrites all three fields
 * on each call; they start as "" and stay non-null.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * ?type=DA0001&token=token
 * &os=android&ver=ver&service_item=service_item&service_id=service_id&action=action&channel=channel&service_seq=service_seq
 */
public final class ServiceDetailModel extends ServiceModel {

  private final String tag = ServiceDetailModel.class.getSimpleName();

  private String desc = "";
  private String buttonText = "";
  private String checkCbpStatus = "";

  public final String getButtonText() {
    return buttonText;
  }

  public final String getCheckCbpStatus() {
    return checkCbpStatus;
  }

  public final String getDesc() {
    return desc;
  }

  public final String buildUrl(String service_item, String service_id, String action,
    String channel, String serviceSeq) {

    // Each argument must be non-null; an empty string is still sent as an empty value, except for
    // serviceSeq.
    Intrinsics.checkNotNullParameter(service_item, "service_item");
    Intrinsics.checkNotNullParameter(service_id, "service_id");
    Intrinsics.checkNotNullParameter(action, "action");
    Intrinsics.checkNotNullParameter(channel, "channel");
    Intrinsics.checkNotNullParameter(serviceSeq, "serviceSeq");

    String urlString = CustomerParam.SERVICE_DETAIL_URL;
    Uri uri = Uri.parse(urlString);
    Uri.Builder builder = uri.buildUpon();

    builder.appendQueryParameter("ver", CustomerParam.appVersion);
    builder.appendQueryParameter("token", CustomerParam.token);
    builder.appendQueryParameter("os", "android");
    builder.appendQueryParameter("type", "DA0001");

    builder.appendQueryParameter("service_item", service_item);
    builder.appendQueryParameter("service_id", service_id);
    builder.appendQueryParameter("action", action);
    builder.appendQueryParameter("channel", channel);
    // An empty serviceSeq drops the parameter entirely, so the URL ends at channel; e.g. "7"
    // appends service_seq=7.
    if (serviceSeq.length() > 0) {
      builder.appendQueryParameter("service_seq", serviceSeq);
    }

    uri = builder.build();
    String url = uri.toString();
    Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
    return url;
  }

  /**
   * Reply keys are snake_case (button_text, check_cbp_status) while the fields are camelCase;
   * missing keys become "" and the reply is logged under the simple class name.
   */
  public void parseResponse(JSONObject data) {

    Intrinsics.checkNotNullParameter(data, "data");

    AppLog.logDebug(tag, data.toString());

    String optString = data.optString("desc");
    Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
    desc = optString;
    String optString2 = data.optString("button_text");
    Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
    buttonText = optString2;
    String optString3 = data.optString("check_cbp_status");
    Intrinsics.checkNotNullExpressionValue(optString3, "optString(...)");
    checkCbpStatus = optString3;
  }
}
