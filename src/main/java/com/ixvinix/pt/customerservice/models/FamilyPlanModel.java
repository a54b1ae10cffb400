/*
 * Requests and parses a family plan's state. buildFamilyUrl builds the request from CustomerParam,
 * and parseData fills the model from the response for the getters to read. parseData always reads
 * msisdn, then takes exactly one of three paths. It reads group details plus members when
 * has_group_info is Y. Otherwise it reads apply records when has_apply_record is Y. If neither
 * flag is Y, it reads only img_url. The member and record lists are appended to and never cleared.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixvinix.pt.customerservice.CustomerParam;
import kotlin.jvm.internal.Intrinsics;

public final class FamilyPlanModel extends ServiceModel {
    /**
     * TeamMembeRreview_Item entries from apply_records, filled only when has_group_info is not Y
     * and has_apply_record is Y.
     */
    private final LinkedList applyRecords;
    private String grpCnt;
    private String grpCrdate;
    private String grpId;
    private String headMsisdn;
    private String hasApplyRecord;
    private String hasGroupInfo;
    /**
     * FamilyPlanMember_Item entries from grp_data, filled only on the group path.
     */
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

    /**
     * Both list getters return the live lists rather than copies.
     */
    public final LinkedList getMembers() {
        return this.members;
    }

    public final LinkedList getApplyRecords() {
        return this.applyRecords;
    }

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
     * msisdn is read before the branch, so it is set on every path.
     */
    public void parseData(JSONObject data) {
        this.msisdn = data.optString("msisdn");
        String groupInfoFlag = data.optString("has_group_info");
        this.hasGroupInfo = groupInfoFlag;
        // On this path the method returns before reading has_apply_record or img_url, so
        // hasApplyRecord and imgUrl keep their earlier values.
        if (Intrinsics.areEqual(groupInfoFlag, "Y")) {
            JSONObject groupInfo = data.optJSONObject("group_info");
            // If the flag is Y but group_info is missing, only msisdn and hasGroupInfo change.
            if (groupInfo != null) {
                this.grpId = groupInfo.optString("grp_id");
                this.grpIdentified = groupInfo.optString("grp_identified");
                this.headMsisdn = groupInfo.optString("head_msisdn");
                this.grpCrdate = groupInfo.optString("grp_crdate");
                this.grpCnt = groupInfo.optString("grp_cnt");
                this.disAmt = groupInfo.optString("dis_amt");
                this.checkKey = groupInfo.optString("check_key");
                JSONArray memberArray = groupInfo.optJSONArray("grp_data");
                // A missing grp_data counts as zero members.
                int length = memberArray != null ? memberArray.length() : 0;
                for (int i = 0; i < length; i++) {
                    FamilyPlanMember_Item familyPlanMember_Item = new FamilyPlanMember_Item();
                    JSONObject memberObj = memberArray.optJSONObject(i);
                    familyPlanMember_Item.setMsisdn(memberObj.optString("msisdn"));
                    familyPlanMember_Item.setCrDate(memberObj.optString("cr_date"));
                    this.members.add(familyPlanMember_Item);
                }
                return;
            }
            return;
        }
        // Reached only when has_group_info is not Y, which includes an absent key read as an empty
        // string.
        String applyRecordFlag = data.optString("has_apply_record");
        this.hasApplyRecord = applyRecordFlag;
        // For example, has_group_info N with two apply records adds two items to applyRecords, and
        // imgUrl stays empty.
        if (Intrinsics.areEqual(applyRecordFlag, "Y")) {
            JSONArray recordArray = data.optJSONArray("apply_records");
            // When the flag is Y but apply_records is missing, the method still returns without
            // reading img_url.
            if (recordArray != null) {
                int length2 = recordArray.length();
                for (int i2 = 0; i2 < length2; i2++) {
                    TeamMembeRreview_Item teamMembeRreview_Item = new TeamMembeRreview_Item();
                    JSONObject recordObj = recordArray.optJSONObject(i2);
                    teamMembeRreview_Item.applicationDate = recordObj.optString("verify_date");
                    teamMembeRreview_Item.groupNumber = recordObj.optString("header_phone");
                    teamMembeRreview_Item.applicationProgress = recordObj.optString("status");
                    teamMembeRreview_Item.description = recordObj.optString("reason");
                    teamMembeRreview_Item.descriptionDetail = recordObj.optString("remark");
                    this.applyRecords.add(teamMembeRreview_Item);
                }
                return;
            }
            return;
        }
        // Reached only when neither flag is Y.
        this.imgUrl = data.optString("img_url");
    }
}
