package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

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

    builder.appendQueryParameter("type", "CI0112")
        .appendQueryParameter("token", CustomerParam.token)
        .appendQueryParameter("os", "android")
        .appendQueryParameter("ver", CustomerParam.appVersion);

    uri = builder.build();

    String url = uri.toString();
    se.t.f(url, "toString(...)");
    return url;
  }

  @Override
  public void parseResponse(JSONObject data) {
    se.t.g(data, "data");

    AppLog.logDebug(tag, "response=" + data);

    String optString = data.optString("copywriting");
    se.t.f(optString, "optString(...)");
    copywriting = optString;
    String optString2 = data.optString("status");
    se.t.f(optString2, "optString(...)");
    status = optString2;
  }
}
