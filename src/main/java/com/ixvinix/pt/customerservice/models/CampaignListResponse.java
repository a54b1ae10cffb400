/*
 * Builds the CI0084 campaign-list request URL for a given page type and parses the reply into
 * session strings and a list of CI0084Item entries. parseResponse ignores a null object. Otherwise
 * it overwrites the three flag strings and rebuilds the list, filling it only when hascampaign is
 * exactly "Y".
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * CI0084	取得活動訊息列表
 */
public final class CampaignListResponse extends ServiceModel {
    private final String tag = CampaignListResponse.class.getSimpleName();
    private String hasCampaign = "";
    private String sessionId = "";
    private String seqId = "";
    private final LinkedList<CI0084Item> campaigns = new LinkedList<>();

    public final String buildUrl(String pageType) {
        // Values are encoded by Uri.Builder and appended after any query already on the service
        // URL; the base URL, token and version come from static CustomerParam fields.
        Uri.Builder builder = Uri.parse(CustomerParam.csServiceUrl).buildUpon();
        builder.appendQueryParameter("token", CustomerParam.token);
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        builder.appendQueryParameter("type", "CI0084");
        builder.appendQueryParameter("page_type", pageType);
        String url = builder.build().toString();
        // The url carries the token, so only the page type is logged
        AppLog.logDebug(tag, " page_type=" + pageType);
        return url;
    }

    public final LinkedList<CI0084Item> getCampaigns() {
        return campaigns;
    }

    public void parseResponse(JSONObject data) {
        if(data ==null) return;
        AppLog.logDebug(tag, data.toString());
        hasCampaign = data.optString("hascampaign");
        sessionId = data.optString("sessionid");
        seqId = data.optString("seqid");
        // The list is emptied before the flag check, so a reply whose hascampaign is anything but
        // "Y" leaves it empty.
        campaigns.clear();
        // The comparison is case-sensitive, so "y" or "yes" counts as no campaigns.
        if("Y".equals(hasCampaign)){
            JSONArray optArrayCampaigns = data.optJSONArray("campaigns");
            int length = optArrayCampaigns.length();
            for (int i = 0; i < length; i++) {
                JSONObject campaignJson = optArrayCampaigns.optJSONObject(i);
                CI0084Item campaign_item = new CI0084Item();
                campaign_item.setImageUrl(campaignJson.optString("imageurl"));
                campaign_item.setLinkUrl(campaignJson.optString("linkurl"));
                campaign_item.setStepId(campaignJson.optString("stepid"));
                campaign_item.setPageChange(campaignJson.optString("pagechange"));
                campaign_item.setTokenFlag(campaignJson.optString("tokenflag"));
                campaign_item.setImageUrl(campaignJson.optString("imageurl"));
                campaigns.add(campaign_item);
            }
        }

    }
}
