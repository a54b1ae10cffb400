/*
 * Builds and holds the subscriber's roaming services in two lists, one for reserve services and
 * one for opened services. buildUrl adds the token, platform and app version to
 * CustomerParam.serviceListUrl. parseServices reads the has_renew and renew_status flags and turns
 * each object in rev_service_list and service_list into an item. The getters hand out the live
 * lists, so callers see items added by later parses.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServiceListResponse extends ServiceModel {
    private String hasRenew = "";
    private String renewStatus = "";
    /**
     * Filled from rev_service_list; items are appended in array order and never removed.
     */
    private ArrayList<RoamingReserveServiceItem> revServiceList = new ArrayList<>();
    /**
     * Filled from service_list in the same way, with appends only.
     */
    private ArrayList<RoamingServiceItem> serviceList = new ArrayList<>();

    public final String getHasRenew() {
        return this.hasRenew;
    }

    public final String getRenewStatus() {
        return this.renewStatus;
    }

    /**
     * Returns the list itself rather than a copy, so changes a caller makes show up in later
     * reads.
     */
    public final ArrayList<RoamingReserveServiceItem> getRevServiceList() {
        return this.revServiceList;
    }

    public final ArrayList<RoamingServiceItem> getServiceList() {
        return this.serviceList;
    }

    public final String buildUrl() {
        Uri baseUri = Uri.parse(CustomerParam.serviceListUrl);
        Uri.Builder uri = baseUri.buildUpon();
        // Only token, os and ver are added, with no type code, unlike the other URL builders in
        // this package.
        String str = uri.appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .build().toString();
        return str;
    }

    public void parseServices(JSONObject data) {
        JSONArray revServiceArray = data.optJSONArray("rev_service_list");
        JSONArray serviceList = data.optJSONArray("service_list");

        // optString yields "" for an absent key, so both flags are reset to "" rather than keeping
        // older values.
        String hasRenew = data.optString("has_renew");
        this.hasRenew = hasRenew;
        String renewStatus = data.optString("renew_status");
        this.renewStatus = renewStatus;

        // reserve service
        if (revServiceArray != null) {
            // A missing or non-array rev_service_list is skipped, and the opened list is still
            // parsed.
            int count = revServiceArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject item = revServiceArray.optJSONObject(i);
                // Elements that are not JSON objects, such as a number or null, are skipped. For
                // example, [{...}, 5, {...}] yields two items, so the list can be shorter than the
                // array.
                if (item != null) {
                    String svcItem = item.optString("svc_item");
                    String svcItemDscr = item.optString("svc_item_dscr");
                    String workOrderAction = item.optString("work_order_action");
                    String actionType = item.optString("action_type");
                    String crDate = item.optString("cr_date");
                    String workOrderNbr = item.optString("work_order_nbr");
                    String expectEndDate = item.optString("expect_end_date");
                    String actionDate = item.optString("action_date");
                    String actionTypeDscr = item.optString("action_type_dscr");
                    String isLeader = item.optString("is_leader");
                    String leader = item.optString("leader");
                    String subMsisdn = item.optString("sub_msisdn");
                    String cancel = item.optString("cancel");
                    String refWorkOrderNbr = item.optString("ref_work_order_nbr");
                    String roamingCountry = item.optString("roaming_country");
                    String svcUrl = item.optString("svcUrl");
                    String svcUrlTitle = item.optString("svcUrlTitle");

                    // The seventeen arguments are positional and all Strings, so their order must
                    // match RoamingReserveServiceItem's constructor exactly. Swapping two would
                    // still compile but would store values in the wrong fields.
                    RoamingReserveServiceItem reserveItem = new RoamingReserveServiceItem(
                            svcItem, svcItemDscr, workOrderAction, actionType,
                            crDate, workOrderNbr, expectEndDate, actionDate,
                            actionTypeDscr, isLeader, leader, subMsisdn,
                            cancel, refWorkOrderNbr, roamingCountry, svcUrl,
                            svcUrlTitle
                    );
                    this.revServiceList.add(reserveItem);
                }
            }
        }

        // opened service
        if (serviceList != null) {
            int count = serviceList.length();
            for (int i = 0; i < count; i++) {
                JSONObject item = serviceList.optJSONObject(i);
                if (item != null) {
                    // Opened entries carry eff_date, img_url, upperday, lowerday and changed in
                    // place of the work order fields of the reserve entries.
                    String svcItemStr = item.optString("svc_item");
                    String cancelStr = item.optString("cancel");
                    String svcItemDscr = item.optString("svc_item_dscr");
                    String effDateStr = item.optString("eff_date");
                    String imgUrlStr = item.optString("img_url");
                    String expectEndDateStr = item.optString("expect_end_date");
                    String upperDayStr = item.optString("upperday");
                    String lowerDayStr = item.optString("lowerday");
                    String changed = item.optString("changed");
                    String isLeader = item.optString("is_leader");
                    String leader = item.optString("leader");
                    String subMsisdn = item.optString("sub_msisdn");
                    String roamingCountry = item.optString("roaming_country");
                    String svcUrlStr = item.optString("svcUrl");
                    String svcUrlTitle = item.optString("svcUrlTitle");

                    // The same positional rule applies here: fifteen String arguments in the order
                    // of RoamingServiceItem's constructor.
                    RoamingServiceItem serviceItem = new RoamingServiceItem(
                            svcItemStr, cancelStr, svcItemDscr, effDateStr,
                            imgUrlStr, expectEndDateStr, upperDayStr, lowerDayStr,
                            changed,  isLeader, leader,
                            subMsisdn, roamingCountry, svcUrlStr,
                            svcUrlTitle

                    );
                    this.serviceList.add(serviceItem);

                }
            }


        }
    }
}
