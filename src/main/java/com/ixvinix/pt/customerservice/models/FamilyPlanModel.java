package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixvinix.pt.customerservice.CustomerParam;
import kotlin.jvm.internal.Intrinsics;

public final class FamilyPlanModel extends ServiceModel {
    private final LinkedList applyRecords;
    private String grpCnt;
    private String grpCrdate;
    private String grpId;
    private String headMsisdn;
    private String hasApplyRecord;
    private String hasGroupInfo;
    private final LinkedList members;
    private String checkKey = "";
    private String msisdn = "";
    private String grpIdentified = "";
    private String disAmt = "";
    private String imgUrl = "";

    public FamilyPlanModel() {
        this.hasGroupInfo = "";
        this.grpId = "";
        this.hasApplyRecord = "";
        this.grpIdentified = "";
        this.headMsisdn = "";
        this.grpCrdate = "";
        this.grpCnt = "";
        this.disAmt = "";
        this.msisdn = "";
        this.checkKey = "";
        this.members = new LinkedList();
        this.applyRecords = new LinkedList();
        this.imgUrl = "";
    }

    public final String getCheckKey() {
        return this.checkKey;
    }

    public final String getDisAmt() {
        return this.disAmt;
    }

    public final String getGrpCnt() {
        return this.grpCnt;
    }

    public final String getGrpCrdate() {
        return this.grpCrdate;
    }

    public final String getGrpId() {
        return this.grpId;
    }

    public final String getGrpIdentified() {
        return this.grpIdentified;
    }

    public final String getHasApplyRecord() {
        return this.hasApplyRecord;
    }

    public final String getHasGroupInfo() {
        return this.hasGroupInfo;
    }

    public final String getHeadMsisdn() {
        return this.headMsisdn;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final String getMsisdn() {
        return this.msisdn;
    }

    public final LinkedList getMembers() {
        return this.members;
    }

    public final LinkedList getApplyRecords() {
        return this.applyRecords;
    }

    /**
     * The returned URL carries the token in its query.
     */
    public final String buildFamilyUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.familyPlanUrl).buildUpon();
        builder.appendQueryParameter("type", "FP0001")
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion);
        String uri = builder.build().toString();
        return uri;
    }

    /**
     * The three outcomes are exclusive. When has_group_info is "Y", the method returns after the
     * group block, so has_apply_record and img_url are never read. When has_apply_record is "Y",
     * it returns before img_url. So imgUrl is only set when neither flag is "Y".
     */
    public void parseData(JSONObject data) {
        String optString = data.optString("msisdn");
        this.msisdn = optString;
        String optString2 = data.optString("has_group_info");
        this.hasGroupInfo = optString2;
        if (Intrinsics.areEqual(optString2, "Y")) {
            JSONObject optJSONObject = data.optJSONObject("group_info");
            if (optJSONObject != null) {
                String optString3 = optJSONObject.optString("grp_id");
                this.grpId = optString3;
                String optString4 = optJSONObject.optString("grp_identified");
                this.grpIdentified = optString4;
                String optString5 = optJSONObject.optString("head_msisdn");
                this.headMsisdn = optString5;
                String optString6 = optJSONObject.optString("grp_crdate");
                this.grpCrdate = optString6;
                String optString7 = optJSONObject.optString("grp_cnt");
                this.grpCnt = optString7;
                String optString8 = optJSONObject.optString("dis_amt");
                this.disAmt = optString8;
                String optString9 = optJSONObject.optString("check_key");
                this.checkKey = optString9;
                // Members are appended without clearing, so a second parse on the same instance
                // adds them again.
                JSONArray optJSONArray = optJSONObject.optJSONArray("grp_data");
                int length = optJSONArray != null ? optJSONArray.length() : 0;
                for (int i = 0; i < length; i++) {
                    FamilyPlanMember_Item familyPlanMember_Item = new FamilyPlanMember_Item();
                    JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                    familyPlanMember_Item.setMsisdn(optJSONObject2.optString("msisdn"));
                    familyPlanMember_Item.setCrDate(optJSONObject2.optString("cr_date"));
                    this.members.add(familyPlanMember_Item);
                }
                // Returning here also leaves hasApplyRecord and imgUrl at their earlier values.
                return;
            }
            return;
        }
        String optString10 = data.optString("has_apply_record");
        this.hasApplyRecord = optString10;
        if (Intrinsics.areEqual(optString10, "Y")) {
            // Apply records are appended the same way and are never cleared between calls.
            JSONArray optJSONArray2 = data.optJSONArray("apply_records");
            if (optJSONArray2 != null) {
                int length2 = optJSONArray2.length();
                for (int i2 = 0; i2 < length2; i2++) {
                    TeamMembeRreview_Item teamMembeRreview_Item = new TeamMembeRreview_Item();
                    JSONObject optJSONObject3 = optJSONArray2.optJSONObject(i2);
                    teamMembeRreview_Item.applicationDate = optJSONObject3.optString("verify_date");
                    teamMembeRreview_Item.groupNumber = optJSONObject3.optString("header_phone");
                    teamMembeRreview_Item.applicationProgress = optJSONObject3.optString("status");
                    teamMembeRreview_Item.description = optJSONObject3.optString("reason");
                    teamMembeRreview_Item.descriptionDetail = optJSONObject3.optString("remark");
                    this.applyRecords.add(teamMembeRreview_Item);
                }
                return;
            }
            return;
        }
        String optString11 = data.optString("img_url");
        this.imgUrl = optString11;
    }
}
