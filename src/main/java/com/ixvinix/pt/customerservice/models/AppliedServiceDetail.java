/*
 * Holds one applied service's display data, filled from a JSON object and read back through the
 * getters. parseDetail first reads the top-level fields. Only when an inner_page object is present
 * does it go on to read the page fields, build one description item per desc_info entry and, for
 * layout types D, T, R and O, one button per button_array entry. parseNameSetting fills a smaller
 * set of fields from a name/description record and stores a position. The two item lists are
 * appended to and never cleared, so parsing twice into one instance adds to the items already
 * there.
 */
package com.ixvinix.pt.customerservice.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class AppliedServiceDetail extends ServiceModel {
    private String androidPackageName;
    private String bannerImg;
    private String buttonAction;
    private String buttonText;
    private String buttonUrl;
    private String channel;
    /**
     * Hold the col_desc and col_value of the last desc_info entry read, since every pass of the
     * loop overwrites them; they keep their earlier value when the array is missing or empty.
     */
    private String colDesc;
    private String colValue;
    private String descImg;
    /**
     * Set only by parseNameSetting, so it stays 0 when the model is filled by parseDetail alone.
     */
    private int position;
    private String serviceRemark;
    private String statusText;
    private String targetServiceChannel;
    private String serviceItem = "";
    private String serviceType = "";
    private String layoutType = "";
    private String serviceName = "";
    private String title = "";
    private String remark = "";
    private String webUrl = "";
    private String setting = "";
    private String innerServiceTitle = "";
    private String targetServiceId = "";
    private String targetServiceItem = "";
    private String serviceButtonText = "";
    private String serviceUrl = "";
    private String note = "";
    /**
     * AppliedServiceBt_Item entries built from button_array, added only for layout types D, T, R
     * and O.
     */
    private ArrayList buttons = new ArrayList();
    /**
     * One AppliedServiceDescInfoItem per desc_info entry, in array order.
     */
    private ArrayList descItems = new ArrayList();
    private String needIdAuth = "";
    private String serviceSeq = "";

    /**
     * Together with the inline initialisers, this gives every String field an empty-string start,
     * so no getter returns null before parsing.
     */
    public AppliedServiceDetail() {
        this.bannerImg = "";
        this.targetServiceChannel = "";
        this.androidPackageName = "";
        this.buttonAction = "";
        this.buttonUrl = "";
        this.buttonText = "";
        this.descImg = "";
        this.colDesc = "";
        this.colValue = "";
        this.serviceRemark = "";
        this.channel = "";
        this.statusText = "";
    }

    public final String getTargetServiceId() {
        return this.targetServiceId;
    }

    public final String getTargetServiceItem() {
        return this.targetServiceItem;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getWebUrl() {
        return this.webUrl;
    }

    /**
     * Top-level fields are overwritten on every call, and optString gives an empty string for a
     * missing key. The inner_page fields keep their previous values when inner_page is absent,
     * because that whole block is skipped.
     */
    public void parseDetail(JSONObject data) {
        this.serviceItem = data.optString("service_item");
        this.serviceType = data.optString("service_type");
        this.layoutType = data.optString("layout_type");
        this.channel = data.optString("channel");
        this.serviceName = data.optString("service_id");
        this.title = data.optString("title");
        this.remark = data.optString("remark");
        this.webUrl = data.optString("web_url");
        this.setting = data.optString("setting");
        this.needIdAuth = data.optString("need_id_auth");
        this.serviceSeq = data.optString("service_seq");
        // optJSONObject gives null when inner_page is missing or is not an object, which skips
        // every page field, description item and button.
        JSONObject innerPage = data.optJSONObject("inner_page");
        if (innerPage != null) {
            this.bannerImg = innerPage.optString("banner_img");
            this.innerServiceTitle = innerPage.optString("service_title");
            this.targetServiceId = innerPage.optString("target_service_id");
            this.targetServiceChannel = innerPage.optString("target_service_channel");
            this.targetServiceItem = innerPage.optString("target_service_item");
            this.androidPackageName = innerPage.optString("android_package_name");
            this.buttonAction = innerPage.optString("button_action");
            this.buttonUrl = innerPage.optString("button_url");
            this.buttonText = innerPage.optString("button_text");
            this.descImg = innerPage.optString("desc_img");
            this.statusText = innerPage.optString("status_text");
            this.serviceButtonText = innerPage.optString("service_button_text");
            this.serviceUrl = innerPage.optString("service_url");
            this.note = innerPage.optString("note");
            JSONArray descInfo = innerPage.optJSONArray("desc_info");
            // A missing desc_info counts as zero entries, so the loop body does not run.
            int length = descInfo == null ? 0 : descInfo.length();
            for (int i = 0; i < length; i++) {
                JSONObject descEntry = descInfo.optJSONObject(i);
                // Overwritten on each pass, so after a three-entry array these fields hold the
                // third entry's values.
                this.colDesc = descEntry.optString("col_desc");
                this.colValue = descEntry.optString("col_value");
                AppliedServiceDescInfoItem appliedServiceDescInfoItem = new AppliedServiceDescInfoItem();
                appliedServiceDescInfoItem.setId(descEntry.optString("col"));
                appliedServiceDescInfoItem.setTitle(descEntry.optString("col_value_color"));
                appliedServiceDescInfoItem.setContent(descEntry.optString("col_value"));
                appliedServiceDescInfoItem.setCode(descEntry.optString("show_identity"));
                appliedServiceDescInfoItem.setPrice(descEntry.optString("serivce_item"));
                appliedServiceDescInfoItem.setTime(descEntry.optString("col_desc"));
                appliedServiceDescInfoItem.setRemark(descEntry.optString("sort"));
                appliedServiceDescInfoItem.setNote(descEntry.optString("status"));
                this.descItems.add(appliedServiceDescInfoItem);
            }
            // Read after the description loop, but only inside the inner_page block.
            this.serviceRemark = innerPage.optString("service_remark");
            // Buttons are read only for these four layout codes. For any other layout_type,
            // including an empty one, buttons keeps whatever it already held.
            if (Intrinsics.areEqual("D", this.layoutType) || Intrinsics.areEqual("T", this.layoutType) || Intrinsics.areEqual("R", this.layoutType) || Intrinsics.areEqual("O", this.layoutType)) {
                JSONArray buttonArray = innerPage.optJSONArray("button_array");
                // As with desc_info, a missing button_array means zero iterations.
                int length2 = buttonArray == null ? 0 : buttonArray.length();
                for (int i2 = 0; i2 < length2; i2++) {
                    JSONObject buttonEntry = buttonArray.optJSONObject(i2);
                    AppliedServiceBt_Item appliedServiceBt_Item = new AppliedServiceBt_Item();
                    appliedServiceBt_Item.setId(buttonEntry.optString("target_service_id"));
                    appliedServiceBt_Item.setName(buttonEntry.optString("target_service_channel"));
                    appliedServiceBt_Item.setType(buttonEntry.optString("button_url"));
                    appliedServiceBt_Item.setDate(buttonEntry.optString("target_service_item"));
                    appliedServiceBt_Item.setPrice(buttonEntry.optString("button_text"));
                    appliedServiceBt_Item.setRemark(buttonEntry.optString("button_action"));
                    appliedServiceBt_Item.setTime(buttonEntry.optString("button_color"));
                    appliedServiceBt_Item.setCode(buttonEntry.optString("button_border_color"));
                    this.buttons.add(appliedServiceBt_Item);
                }
            }
        }
    }

    /**
     * Fills serviceName, title, webUrl and setting from a record keyed name, desc, web_url and
     * setting, and stores pos. Every other field keeps its current value.
     */
    public final void parseNameSetting(JSONObject data, int pos) {
        this.serviceName = data.optString("name");
        this.title = data.optString("desc");
        this.webUrl = data.optString("web_url");
        this.setting = data.optString("setting");
        this.position = pos;
    }

    public final String getAndroidPackageName() {
        return this.androidPackageName;
    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it changes this model;
     * getDescItems below behaves the same way.
     */
    public final ArrayList<AppliedServiceBt_Item> getButtons() {
        return this.buttons;
    }

    public final ArrayList<AppliedServiceDescInfoItem> getDescItems() {
        return this.descItems;
    }

    public final String getBannerImg() {
        return this.bannerImg;
    }

    public final String getButtonAction() {
        return this.buttonAction;
    }

    public final String getButtonText() {
        return this.buttonText;
    }

    public final String getButtonUrl() {
        return this.buttonUrl;
    }

    public final String getChannel() {
        return this.channel;
    }

    public final String getColValue() {
        return this.colValue;
    }

    public final String getDescImg() {
        return this.descImg;
    }

    public final int getPosition() {
        return this.position;
    }

    public final String getLayoutType() {
        return this.layoutType;
    }

    public final String getNeedIdAuth() {
        return this.needIdAuth;
    }

    public final String getNote() {
        return this.note;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final String getServiceSeq() {
        return this.serviceSeq;
    }

    public final String getServiceButtonText() {
        return this.serviceButtonText;
    }

    public final String getServiceName() {
        return this.serviceName;
    }

    public final String getServiceItem() {
        return this.serviceItem;
    }

    public final String getServiceRemark() {
        return this.serviceRemark;
    }

    public final String getInnerServiceTitle() {
        return this.innerServiceTitle;
    }

    public final String getServiceType() {
        return this.serviceType;
    }

    public final String getServiceUrl() {
        return this.serviceUrl;
    }

    public final String getSetting() {
        return this.setting;
    }

    public final String getStatusText() {
        return this.statusText;
    }

    public final String getTargetServiceChannel() {
        return this.targetServiceChannel;
    }
}
