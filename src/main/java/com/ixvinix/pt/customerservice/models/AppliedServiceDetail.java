package com.ixvinix.pt.customerservice.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one applied service entry. It is filled either by parseDetail from a full detail object or
 * by parseNameSetting from a short name entry. Every String field starts as an empty string, so
 * getters return "" rather than null before parsing.
 */
public final class AppliedServiceDetail extends ServiceModel {
    private String androidPackageName;
    private String bannerImg;
    private String buttonAction;
    private String buttonText;
    private String buttonUrl;
    private String channel;
    private String colDesc;
    private String colValue;
    private String descImg;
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
    private ArrayList buttons = new ArrayList();
    private ArrayList descItems = new ArrayList();
    private String needIdAuth = "";
    private String serviceSeq = "";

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
     * Top-level keys are always read, and a missing key gives an empty string. The inner_page
     * block is optional: without it, the inner-page fields keep their current values and no
     * buttons or description items are added.
     */
    public void parseDetail(JSONObject data) {
        String optString = data.optString("service_item");
        this.serviceItem = optString;
        String optString2 = data.optString("service_type");
        this.serviceType = optString2;
        String optString3 = data.optString("layout_type");
        this.layoutType = optString3;
        String optString4 = data.optString("channel");
        this.channel = optString4;
        // serviceName takes service_id here, while parseNameSetting fills it from name.
        String optString5 = data.optString("service_id");
        this.serviceName = optString5;
        String optString6 = data.optString("title");
        this.title = optString6;
        String optString7 = data.optString("remark");
        this.remark = optString7;
        String optString8 = data.optString("web_url");
        this.webUrl = optString8;
        String optString9 = data.optString("setting");
        this.setting = optString9;
        String optString10 = data.optString("need_id_auth");
        this.needIdAuth = optString10;
        String optString11 = data.optString("service_seq");
        this.serviceSeq = optString11;
        JSONObject optJSONObject = data.optJSONObject("inner_page");
        if (optJSONObject != null) {
            String optString12 = optJSONObject.optString("banner_img");
            this.bannerImg = optString12;
            String optString13 = optJSONObject.optString("service_title");
            this.innerServiceTitle = optString13;
            String optString14 = optJSONObject.optString("target_service_id");
            this.targetServiceId = optString14;
            String optString15 = optJSONObject.optString("target_service_channel");
            this.targetServiceChannel = optString15;
            String optString16 = optJSONObject.optString("target_service_item");
            this.targetServiceItem = optString16;
            String optString17 = optJSONObject.optString("android_package_name");
            this.androidPackageName = optString17;
            String optString18 = optJSONObject.optString("button_action");
            this.buttonAction = optString18;
            String optString19 = optJSONObject.optString("button_url");
            this.buttonUrl = optString19;
            String optString20 = optJSONObject.optString("button_text");
            this.buttonText = optString20;
            String optString21 = optJSONObject.optString("desc_img");
            this.descImg = optString21;
            String optString22 = optJSONObject.optString("status_text");
            this.statusText = optString22;
            String optString23 = optJSONObject.optString("service_button_text");
            this.serviceButtonText = optString23;
            String optString24 = optJSONObject.optString("service_url");
            this.serviceUrl = optString24;
            String optString25 = optJSONObject.optString("note");
            this.note = optString25;
            // Description items are appended, never cleared, so parsing the same instance twice
            // adds them again.
            JSONArray optJSONArray = optJSONObject.optJSONArray("desc_info");
            int length = optJSONArray == null ? 0 : optJSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                // After the loop, colDesc and colValue hold the last desc_info entry's values.
                String optString26 = optJSONObject2.optString("col_desc");
                this.colDesc = optString26;
                String optString27 = optJSONObject2.optString("col_value");
                this.colValue = optString27;
                AppliedServiceDescInfoItem appliedServiceDescInfoItem = new AppliedServiceDescInfoItem();
                String optString28 = optJSONObject2.optString("col");
                appliedServiceDescInfoItem.setId(optString28);
                String optString29 = optJSONObject2.optString("col_value_color");
                appliedServiceDescInfoItem.setTitle(optString29);
                String optString30 = optJSONObject2.optString("col_value");
                appliedServiceDescInfoItem.setContent(optString30);
                String optString31 = optJSONObject2.optString("show_identity");
                appliedServiceDescInfoItem.setCode(optString31);
                String optString32 = optJSONObject2.optString("serivce_item");
                appliedServiceDescInfoItem.setPrice(optString32);
                String optString33 = optJSONObject2.optString("col_desc");
                appliedServiceDescInfoItem.setTime(optString33);
                String optString34 = optJSONObject2.optString("sort");
                appliedServiceDescInfoItem.setRemark(optString34);
                String optString35 = optJSONObject2.optString("status");
                appliedServiceDescInfoItem.setNote(optString35);
                this.descItems.add(appliedServiceDescInfoItem);
            }
            String optString36 = optJSONObject.optString("service_remark");
            this.serviceRemark = optString36;
            // Buttons are only parsed for layout types D, T, R and O. For any other type the
            // button list stays as it was.
            if (Intrinsics.areEqual("D", this.layoutType) || Intrinsics.areEqual("T", this.layoutType) || Intrinsics.areEqual("R", this.layoutType) || Intrinsics.areEqual("O", this.layoutType)) {
                JSONArray optJSONArray2 = optJSONObject.optJSONArray("button_array");
                int length2 = optJSONArray2 == null ? 0 : optJSONArray2.length();
                for (int i2 = 0; i2 < length2; i2++) {
                    JSONObject optJSONObject3 = optJSONArray2.optJSONObject(i2);
                    AppliedServiceBt_Item appliedServiceBt_Item = new AppliedServiceBt_Item();
                    String optString37 = optJSONObject3.optString("target_service_id");
                    appliedServiceBt_Item.setId(optString37);
                    String optString38 = optJSONObject3.optString("target_service_channel");
                    appliedServiceBt_Item.setName(optString38);
                    String optString39 = optJSONObject3.optString("button_url");
                    appliedServiceBt_Item.setType(optString39);
                    String optString40 = optJSONObject3.optString("target_service_item");
                    appliedServiceBt_Item.setDate(optString40);
                    String optString41 = optJSONObject3.optString("button_text");
                    appliedServiceBt_Item.setPrice(optString41);
                    String optString42 = optJSONObject3.optString("button_action");
                    appliedServiceBt_Item.setRemark(optString42);
                    String optString43 = optJSONObject3.optString("button_color");
                    appliedServiceBt_Item.setTime(optString43);
                    String optString44 = optJSONObject3.optString("button_border_color");
                    appliedServiceBt_Item.setCode(optString44);
                    this.buttons.add(appliedServiceBt_Item);
                }
            }
        }
    }

    /**
     * Fills only the fields a name list needs: title comes from desc, and pos is stored as
     * position. Inner-page fields, buttons and description items are left untouched.
     */
    public final void parseNameSetting(JSONObject data, int pos) {
        String optString = data.optString("name");
        this.serviceName = optString;
        String optString2 = data.optString("desc");
        this.title = optString2;
        String optString3 = data.optString("web_url");
        this.webUrl = optString3;
        String optString4 = data.optString("setting");
        this.setting = optString4;
        this.position = pos;
    }

    public final String getAndroidPackageName() {
        return this.androidPackageName;
    }

    /**
     * Returns the internal list itself, so callers that add or remove items change this object's
     * contents.
     */
    public final ArrayList<AppliedServiceBt_Item> getButtons() {
        return this.buttons;
    }

    /**
     * Also returns the internal list, not a copy.
     */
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
