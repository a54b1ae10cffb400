/*
 * Builds the DL0001 service-list URL and splits a list response into applied services, service
 * items, recommended services and CRM entries. parseResponse clears each list before refilling it,
 * except that appliedServices takes both the applied_service and the service_items entries, and
 * crmInfos is only cleared when crm_info is present. The getters hand out the live lists, so
 * callers see later parses.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceOverview extends ServiceModel {
    private final String logTag = ServiceOverview.class.getSimpleName();
    private final ArrayList<AppliedServiceDetail> appliedServices = new ArrayList<>();
    private final ArrayList<ServiceDetail> recommendServices = new ArrayList<>();
    private final ArrayList<ServiceItem> serviceItems = new ArrayList<>();
    private final ArrayList<CrmInfo> crmInfos = new ArrayList<>();

    public final ArrayList<AppliedServiceDetail> getAppliedServices() {
        return appliedServices;
    }

    public final ArrayList<CrmInfo> getCrmInfos() {
        return crmInfos;
    }

    public final ArrayList<ServiceDetail> getRecommendServices() {
        return recommendServices;
    }

    public final ArrayList<ServiceItem> getServiceItems() {
        return serviceItems;
    }

    public final String getServiceListUrl() {

        // Appended values are percent-encoded by Uri.Builder.
        Uri.Builder builder = Uri.parse(CustomerParam.SERVICE_URL).buildUpon();
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        builder.appendQueryParameter("token", CustomerParam.token);
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("type", "DL0001");
        Uri uri = builder.build();
        String string = uri.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    /**
     * applied_service, service_items and recommend_service must all be arrays of objects: length()
     * is called on each without a null check, and checkNotNull throws on a non-object entry.
     */
    public void parseResponse(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        AppLog.logDebug(this.logTag, response.toString());
        JSONArray jsonArray = response.optJSONArray("applied_service");

        appliedServices.clear();
        int length1 = jsonArray.length();
        int index;
        for(index = 0; index < length1; ++index) {
            JSONObject o = jsonArray.optJSONObject(index);
            AppliedServiceDetail model = new AppliedServiceDetail();
            Intrinsics.checkNotNull(o);
            model.parseDetail(o);
            this.appliedServices.add(model);
        }
        jsonArray = response.optJSONArray("service_items");
        serviceItems.clear();
        length1 = jsonArray.length();

        // Each service_items entry produces two objects. Example: 2 applied_service entries and 3
        // service_items give appliedServices 5 entries, the last 3 from parseNameSetting with
        // indices 0, 1, 2, and serviceItems 3 entries.
        for(index = 0; index < length1; ++index) {
            JSONObject o = jsonArray.optJSONObject(index);
            AppliedServiceDetail model = new AppliedServiceDetail();
            Intrinsics.checkNotNull(o);
            model.parseNameSetting(o, index);
            this.appliedServices.add(model);
            ServiceItem model1 = new ServiceItem();
            model1.parseJson(o);
            this.serviceItems.add(model1);
        }

        jsonArray = response.optJSONArray("recommend_service");
        recommendServices.clear();
        length1 = jsonArray.length();

        for(index = 0; index < length1; ++index) {
            JSONObject o = jsonArray.optJSONObject(index);
            ServiceDetail model = new ServiceDetail();
            Intrinsics.checkNotNull(o);
            model.parseDetail(o);
            recommendServices.add(model);
        }

        JSONArray jsonArray1 = response.optJSONArray("crm_info");
        // Without crm_info, crmInfos keeps the entries from the previous parse.
        if (jsonArray1 != null) {
            crmInfos.clear();
            int length = jsonArray1.length();

            for (int i = 0; i < length; ++i) {
                JSONObject jsonObject = jsonArray1.optJSONObject(i);

                ArrayList<CrmInfo> arrayList = crmInfos;
                String optString = jsonObject.optString("msgId");
                Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                String optString2 = jsonObject.optString("type");
                Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
                JSONArray optJSONArray = jsonObject.optJSONArray("items");
                String string;
                // The items array is kept as its JSON text, or as empty text when absent or not an
                // array.
                if (optJSONArray == null || (string = optJSONArray.toString()) == null) {
                    string = "";
                }
                // Each CrmInfo gets msgId, type and the items text in that order; missing keys
                // give empty text.
                arrayList.add(new CrmInfo(optString, optString2, string));
            }
        }

    }
}
