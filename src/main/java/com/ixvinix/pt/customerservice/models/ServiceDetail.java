/*
 * Parses one service description from JSON into string fields and lists for display. parseDetail
 * always reads the top-level fields and cancel descriptions, then, only if an inner_page object
 * exists, reads page texts and news and picks further parsing by layout_type and apply_status:
 * project info for new D/T/R services, cancel rows and button texts for TOBE_CANCELED, description
 * rows for P and for layouts outside D, P, T and R. The list getters return the internal lists,
 * not copies, and fields no branch reaches keep their empty defaults.
 */
package com.ixvinix.pt.customerservice.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceDetail extends ServiceModel {

    /**
     * Every string field starts as empty text; parseDetail only assigns optString results, which
     * give empty text for missing keys, so no getter returns null.
     */
    private String bannerImg = "";
    private String serviceItem = "";
    private String serviceType = "";
    private String innerServiceType = "";
    private String serviceTitle = "";
    private String layoutType = "";
    private String channel = "";
    private String serviceId = "";
    private String intro = "";
    private String applyStatus = "";
    private String statusText = "";
    private String agreementUrl = "";
    private String title = "";
    private String serviceRemark = "";
    private String buttonAction = "";
    private String buttonText = "";
    private String serviceButtonText = "";
    private String serviceUrl = "";
    private String descImg = "";
    private String note = "";
    /**
     * Raw lists: cancelDescList holds CancelItem, projInfoList RecommendServiceProjInfoItem and
     * descInfoList AppliedServiceDescInfoItem, and the typed getters return them unchecked.
     * parseDetail never clears them, so a second call on the same object appends to the first
     * call's entries.
     */
    private ArrayList cancelDescList = new ArrayList();
    private ArrayList projInfoList = new ArrayList();
    private ArrayList descInfoList = new ArrayList();
    /**
     * The three news lists run in parallel: index i of each comes from the same entry of the news
     * array, so they stay the same length.
     */
    private final ArrayList newsImgs = new ArrayList();
    private final ArrayList newsCsUrls = new ArrayList();
    private final ArrayList newsCsSeqs = new ArrayList();
    private String newLayoutIntro = "";
    private String needIdAuth = "";
    private String serviceSeq = "";

    /**
     * Example: layout_type T, apply_status NEW and an inner_page whose proj_info has one entry
     * with target_serivce_item X and proj_desc rows [col TITLE_A, col_value Plan] and [col B] give
     * one projInfoList item with projType Plan, projId B and projEndDate X, and the method returns
     * right after that loop.
     */
    public void parseDetail(JSONObject data) {
        // data must not be null; the Kotlin check throws before any field changes.
        Intrinsics.checkNotNullParameter(data, "data");
        // These top-level fields are read for every layout, each check throwing only if optString
        // returned null.
        String optString = data.optString("service_item");
        Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
        serviceItem = optString;
        String string = data.optString("layout_type");
        Intrinsics.checkNotNullExpressionValue(string, "optString(...)");
        layoutType = string;
        String string2 = data.optString("service_id");
        Intrinsics.checkNotNullExpressionValue(string2, "optString(...)");
        serviceId = string2;
        String string3 = data.optString("channel");
        Intrinsics.checkNotNullExpressionValue(string3, "optString(...)");
        channel = string3;
        String string4 = data.optString("service_type");
        Intrinsics.checkNotNullExpressionValue(string4, "optString(...)");
        serviceType = string4;
        String string5 = data.optString("intro");
        Intrinsics.checkNotNullExpressionValue(string5, "optString(...)");
        intro = string5;
        String string6 = data.optString("title");
        Intrinsics.checkNotNullExpressionValue(string6, "optString(...)");
        title = string6;
        String string7 = data.optString("new_layout_intro");
        Intrinsics.checkNotNullExpressionValue(string7, "optString(...)");
        newLayoutIntro = string7;
        String string8 = data.optString("need_id_auth");
        Intrinsics.checkNotNullExpressionValue(string8, "optString(...)");
        needIdAuth = string8;
        String string9 = data.optString("service_seq");
        Intrinsics.checkNotNullExpressionValue(string9, "optString(...)");
        serviceSeq = string9;
        // One counter is shared by the cancel loop and the desc_info loops below; each loop resets
        // it to 0.
        int index;

        // A present key whose value is not an array gives null from optJSONArray, counted as
        // length 0, so no items are added.
        if(data.has("cancel_svc_desc")) {
            JSONArray cancelDescList = data.optJSONArray("cancel_svc_desc");
            int length = cancelDescList == null ? 0 : cancelDescList.length();

            for (index = 0; index < length; index++) {
                JSONObject object2 = cancelDescList.optJSONObject(index);
                // Each entry must be an object; its title and content become one CancelItem, in
                // array order.
                this.cancelDescList.add(new CancelItem(object2.optString("title"), object2.optString("content")));
            }
        }

        JSONObject data1;
        // Without an inner_page object, parsing stops here: page texts, news, apply_status,
        // agreement_url and the project and description lists stay at their defaults.
        data1 = data.optJSONObject("inner_page");
        if(data1 != null) {
            // These six page texts come from inner_page, and innerServiceType is kept apart from
            // the top-level serviceType.
            String string10 = data1.optString("banner_img");
            Intrinsics.checkNotNullExpressionValue(string10, "optString(...)");
            bannerImg = string10;
            String string11 = data1.optString("status_text");
            Intrinsics.checkNotNullExpressionValue(string11, "optString(...)");
            statusText = string11;
            String string12 = data1.optString("service_title");
            Intrinsics.checkNotNullExpressionValue(string12, "optString(...)");
            serviceTitle = string12;
            String string13 = data1.optString("desc_img");
            Intrinsics.checkNotNullExpressionValue(string13, "optString(...)");
            descImg = string13;
            String string14 = data1.optString("note");
            Intrinsics.checkNotNullExpressionValue(string14, "optString(...)");
            note = string14;
            String string15 = data1.optString("service_type");
            Intrinsics.checkNotNullExpressionValue(string15, "optString(...)");
            innerServiceType = string15;

            // News is read from the top-level object, not inner_page, yet only when inner_page
            // exists; each entry must be an object.
            JSONArray jsonArray = data.optJSONArray("news");
            if (jsonArray != null) {
                int length = jsonArray.length();
                for (int i = 0; i < length; ++i) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    newsImgs.add(object.optString("img"));
                    newsCsUrls.add(object.optString("cs_url"));
                    newsCsSeqs.add(object.optString("cs_seq"));
                }
            }

            // D, P, T and R read apply_status and agreement_url and branch on them; every other
            // layout only reads desc_info rows in the final else.
            if (Intrinsics.areEqual(layoutType, "D") || Intrinsics.areEqual(layoutType, "P") || Intrinsics.areEqual(layoutType, "T") || Intrinsics.areEqual(layoutType, "R")) {
                // apply_status and agreement_url come from the top-level object, not inner_page.
                String string16 = data.optString("apply_status");
                Intrinsics.checkNotNullExpressionValue(string16, "optString(...)");
                applyStatus = string16;
                String string17 = data.optString("agreement_url");
                Intrinsics.checkNotNullExpressionValue(string17, "optString(...)");
                agreementUrl = string17;

                // Only the NEW status with layout D, T or R reads proj_info; NEW with P falls
                // through to the P branch below.
                if (Intrinsics.areEqual(applyStatus, "NEW")) {
                    if (Intrinsics.areEqual(layoutType, "D") || Intrinsics.areEqual(layoutType, "T") || Intrinsics.areEqual(layoutType, "R")) {
                        // proj_info is read from inner_page; if it is absent the code falls
                        // through to the checks below, where a NEW status with D, T or R matches
                        // nothing, so only the fields read so far are set.
                        jsonArray = data1.optJSONArray("proj_info");
                        if (jsonArray != null) {
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                // One item is built per proj_info entry and added even when
                                // proj_desc is missing; entries must be objects.
                                RecommendServiceProjInfoItem item = new RecommendServiceProjInfoItem();
                                JSONObject projInfo = jsonArray.optJSONObject(i);
                                String projButtonText = projInfo.optString("button_text");
                                String projButtonAction = projInfo.optString("button_action");
                                String targetServiceItem = "";
                                // The target is taken only for layout T and only when the key
                                // exists; otherwise targetServiceItem stays empty.
                                if (Intrinsics.areEqual(layoutType, "T") && projInfo.has("target_serivce_item")) {
                                    String targetItem = projInfo.optString("target_serivce_item");
                                    Intrinsics.checkNotNullExpressionValue(targetItem, "optString(...)");
                                    targetServiceItem = targetItem;
                                }
                                // Rows of proj_desc fill the single item for this entry, so
                                // several rows share and overwrite one item.
                                JSONArray projDescArray = projInfo.optJSONArray("proj_desc");
                                if (projDescArray != null) {
                                    int length2 = projDescArray.length();

                                    for (int i2 = 0; i2 < length2; i2++) {
                                        JSONObject row = projDescArray.optJSONObject(i2);
                                        String col = row.optString("col");
                                        Intrinsics.checkNotNullExpressionValue(col, "optString(...)");
                                        // Case-sensitive substring test: a col of TITLE or
                                        // MAIN_TITLE sets projType from col_value, while title
                                        // does not and is handled as a data row.
                                        if (StringsKt.contains(col, "TITLE", false)) {
                                            String string18 = row.optString("col_value");
                                            Intrinsics.checkNotNullExpressionValue(string18, "optString(...)");
                                            item.setProjType(string18);
                                        } else {
                                            // Each data row overwrites every field below, so the
                                            // last non-title row wins; e.g. rows B then C leave
                                            // projId C. Mapping: col to projId, col_value_color to
                                            // projName, col_value to projDesc, show_identity to
                                            // projStartDate, col_desc to projStatus, sort to
                                            // projPrice, status to projImage.
                                            String col1 = row.optString("col");
                                            Intrinsics.checkNotNullExpressionValue(col1, "optString(...)");
                                            item.setProjId(col1);
                                            String col_value_color = row.optString("col_value_color");
                                            Intrinsics.checkNotNullExpressionValue(col_value_color, "optString(...)");
                                            item.setProjName(col_value_color);
                                            String col_value = row.optString("col_value");
                                            Intrinsics.checkNotNullExpressionValue(col_value, "optString(...)");
                                            item.setProjDesc(col_value);
                                            String isShowID = row.optString("show_identity");
                                            Intrinsics.checkNotNullExpressionValue(isShowID, "optString(...)");
                                            item.setProjStartDate(isShowID);
                                            String prjEndDate;
                                            // An empty target, whether absent or present as empty
                                            // text, falls back to the row's own serivce_item; e.g.
                                            // layout T with target X gives projEndDate X for every
                                            // row.
                                            if (targetServiceItem.length() == 0) {
                                                prjEndDate = row.optString("serivce_item");
                                                Intrinsics.checkNotNullExpressionValue(prjEndDate, "optString(...)");
                                                item.setProjEndDate(prjEndDate);
                                            } else {
                                                item.setProjEndDate(targetServiceItem);
                                            }

                                            // prjEndDate is reused as a scratch variable for the
                                            // next three values.
                                            prjEndDate = row.optString("col_desc");
                                            Intrinsics.checkNotNullExpressionValue(prjEndDate, "optString(...)");
                                            item.setProjStatus(prjEndDate);

                                            prjEndDate = row.optString("sort");
                                            Intrinsics.checkNotNullExpressionValue(prjEndDate, "optString(...)");
                                            item.setProjPrice(prjEndDate);

                                            prjEndDate = row.optString("status");
                                            Intrinsics.checkNotNullExpressionValue(prjEndDate, "optString(...)");
                                            item.setProjImage(prjEndDate);

                                            // The entry's button text and action go onto the item
                                            // only when it has at least one non-title row; a
                                            // title-only entry leaves them unset.
                                            item.setProjLink(projButtonText);
                                            item.setProjCode(projButtonAction);

                                        }
                                    }

                                }
                                // The item is added after its rows are applied, keeping proj_info
                                // order.
                                projInfoList.add(item);
                            }

                            // Returning here skips the TOBE_CANCELED and P handling and the remark
                            // and button fields, which stay empty for NEW D/T/R services.
                            return ;
                        }
                    }
                }
                // For TOBE_CANCELED with D, T or R, desc_info rows are stored as project items and
                // five remark and button fields are read.
                if (Intrinsics.areEqual(applyStatus, "TOBE_CANCELED")
                        && (Intrinsics.areEqual(layoutType, "D")
                        || Intrinsics.areEqual(layoutType, "T")
                        || Intrinsics.areEqual(layoutType, "R"))) {
                    jsonArray = data1.optJSONArray("desc_info");
                    if (jsonArray != null) {
                        int length3 = jsonArray.length();
                        for (int i = 0; i < length3; i++) {
                            JSONObject row = jsonArray.optJSONObject(i);
                            // projInfo returns null for a non-object entry, which is then
                            // skipped.
                            if (row != null) {
                                // Here col_value goes to projType, unlike the proj_desc loop where
                                // it goes to projDesc; no link or code is set.
                                RecommendServiceProjInfoItem item = new RecommendServiceProjInfoItem();
                                String col = row.optString("col");
                                Intrinsics.checkNotNullExpressionValue(col, "optString(...)");
                                item.setProjId(col);
                                String col_value_color = row.optString("col_value_color");
                                Intrinsics.checkNotNullExpressionValue(col_value_color, "optString(...)");
                                item.setProjName(col_value_color);
                                String col_value = row.optString("col_value");
                                Intrinsics.checkNotNullExpressionValue(col_value, "optString(...)");
                                item.setProjType(col_value);
                                String isShowID = row.optString("show_identity");
                                Intrinsics.checkNotNullExpressionValue(isShowID, "optString(...)");
                                item.setProjStartDate(isShowID);
                                String serivce_item = row.optString("serivce_item");
                                Intrinsics.checkNotNullExpressionValue(serivce_item, "optString(...)");
                                item.setProjEndDate(serivce_item);
                                String col_desc = row.optString("col_desc");
                                Intrinsics.checkNotNullExpressionValue(col_desc, "optString(...)");
                                item.setProjStatus(col_desc);
                                String sort = row.optString("sort");
                                Intrinsics.checkNotNullExpressionValue(sort, "optString(...)");
                                item.setProjPrice(sort);
                                String status = row.optString("status");
                                Intrinsics.checkNotNullExpressionValue(status, "optString(...)");
                                item.setProjImage(status);
                                this.projInfoList.add(item);
                            }
                        }
                    }

                    // These five texts are read from inner_page whether or not desc_info was
                    // present.
                    String string19 = data1.optString("service_remark");
                    Intrinsics.checkNotNullExpressionValue(string19, "optString(...)");
                    serviceRemark = string19;
                    String string20 = data1.optString("button_action");
                    Intrinsics.checkNotNullExpressionValue(string20, "optString(...)");
                    buttonAction = string20;
                    String string21 = data1.optString("button_text");
                    Intrinsics.checkNotNullExpressionValue(string21, "optString(...)");
                    buttonText = string21;
                    String string22 = data1.optString("service_button_text");
                    Intrinsics.checkNotNullExpressionValue(string22, "optString(...)");
                    serviceButtonText = string22;
                    String string23 = data1.optString("service_url");
                    Intrinsics.checkNotNullExpressionValue(string23, "optString(...)");
                    serviceUrl = string23;
                } else {
                    String string24;
                    // P reads desc_info rows into descInfoList whatever its apply_status.
                    if (Intrinsics.areEqual(layoutType, "P")) {
                        jsonArray = data1.optJSONArray("desc_info");
                        if (jsonArray != null) {
                            int length3 = jsonArray.length();

                            for (index = 0; index < length3; index++) {
                                // Non-object entries are skipped, as in the TOBE_CANCELED loop.
                                JSONObject row = jsonArray.optJSONObject(index);
                                if (row != null) {
                                    // Mapping: col to id, col_value_color to title, col_value to
                                    // content, show_identity to code, serivce_item to price,
                                    // col_desc to time, sort to remark, status to note.
                                    AppliedServiceDescInfoItem item = new AppliedServiceDescInfoItem();
                                    String col = row.optString("col");
                                    Intrinsics.checkNotNullExpressionValue(col, "optString(...)");
                                    item.setId(col);
                                    String col_value_color = row.optString("col_value_color");
                                    Intrinsics.checkNotNullExpressionValue(col_value_color, "optString(...)");
                                    item.setTitle(col_value_color);
                                    String col_value = row.optString("col_value");
                                    Intrinsics.checkNotNullExpressionValue(col_value, "optString(...)");
                                    item.setContent(col_value);
                                    String show_identity = row.optString("show_identity");
                                    Intrinsics.checkNotNullExpressionValue(show_identity, "optString(...)");
                                    item.setCode(show_identity);
                                    String serivce_item = row.optString("serivce_item");
                                    Intrinsics.checkNotNullExpressionValue(serivce_item, "optString(...)");
                                    item.setPrice(serivce_item);
                                    String col_desc = row.optString("col_desc");
                                    Intrinsics.checkNotNullExpressionValue(col_desc, "optString(...)");
                                    item.setTime(col_desc);
                                    String sort = row.optString("sort");
                                    Intrinsics.checkNotNullExpressionValue(sort, "optString(...)");
                                    item.setRemark(sort);
                                    String status = row.optString("status");
                                    Intrinsics.checkNotNullExpressionValue(status, "optString(...)");
                                    item.setNote(status);
                                    descInfoList.add(item);
                                }
                            }
                        }
                        // P reads only remark, action and text; serviceButtonText and serviceUrl
                        // stay empty.
                        string24 = data1.optString("service_remark");
                        Intrinsics.checkNotNullExpressionValue(string24, "optString(...)");
                        serviceRemark = string24;
                        String string25 = data1.optString("button_action");
                        Intrinsics.checkNotNullExpressionValue(string25, "optString(...)");
                        buttonAction = string25;
                        String string26 = data1.optString("button_text");
                        Intrinsics.checkNotNullExpressionValue(string26, "optString(...)");
                        buttonText = string26;
                    }
                }
            } else {
                // Layouts outside D, P, T and R read only desc_info rows, with the same mapping as
                // the P branch, and no remark or button texts.
                jsonArray = data1.optJSONArray("desc_info");
                if (jsonArray != null) {
                    int length3 = jsonArray.length();

                    for (index = 0; index < length3; index++) {
                        JSONObject row = jsonArray.optJSONObject(index);
                        // Entries that are not objects come back null and are skipped.
                        if (row != null) {
                            AppliedServiceDescInfoItem item = new AppliedServiceDescInfoItem();
                            String col = row.optString("col");
                            Intrinsics.checkNotNullExpressionValue(col, "optString(...)");
                            item.setId(col);
                            String col_value_color = row.optString("col_value_color");
                            Intrinsics.checkNotNullExpressionValue(col_value_color, "optString(...)");
                            item.setTitle(col_value_color);
                            String col_value = row.optString("col_value");
                            Intrinsics.checkNotNullExpressionValue(col_value, "optString(...)");
                            item.setContent(col_value);
                            String show_identity = row.optString("show_identity");
                            Intrinsics.checkNotNullExpressionValue(show_identity, "optString(...)");
                            item.setCode(show_identity);
                            String serivce_item = row.optString("serivce_item");
                            Intrinsics.checkNotNullExpressionValue(serivce_item, "optString(...)");
                            item.setPrice(serivce_item);
                            String col_desc = row.optString("col_desc");
                            Intrinsics.checkNotNullExpressionValue(col_desc, "optString(...)");
                            item.setTime(col_desc);
                            String sort = row.optString("sort");
                            Intrinsics.checkNotNullExpressionValue(sort, "optString(...)");
                            item.setRemark(sort);
                            String status = row.optString("status");
                            Intrinsics.checkNotNullExpressionValue(status, "optString(...)");
                            item.setNote(status);
                            descInfoList.add(item);
                        }
                    }
                }
            }
        }
    }

    /**
     * agreementUrl is only set for layouts D, P, T or R with an inner_page; otherwise it is empty.
     */
    public final String getAgreementUrl() {
        return this.agreementUrl;
    }

    /**
     * Returns the internal list itself, so callers' changes show up in this object; the same holds
     * for every list getter.
     */
    public final ArrayList<CancelItem> getCancelDescList() {
        return this.cancelDescList;
    }

    /**
     * applyStatus stays empty unless inner_page exists and the layout is D, P, T or R.
     */
    public final String getApplyStatus() {
        return this.applyStatus;
    }

    /**
     * Empty unless inner_page was present.
     */
    public final String getBannerImg() {
        return this.bannerImg;
    }

    /**
     * Set in the same cases as serviceRemark.
     */
    public final String getButtonText() {
        return this.buttonText;
    }

    public final String getChannel() {
        return this.channel;
    }

    public final String getDescImg() {
        return this.descImg;
    }

    /**
     * Raw list of image strings, index-aligned with getNewsCsUrls and getNewsCsSeqs.
     */
    public final ArrayList getNewsImgs() {
        return this.newsImgs;
    }

    public final String getIntro() {
        return this.intro;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getLayoutType() {
        return this.layoutType;
    }

    public final String getNeedIdAuth() {
        return this.needIdAuth;
    }

    public final String getNewLayoutIntro() {
        return this.newLayoutIntro;
    }

    public final String getNote() {
        return this.note;
    }

    /**
     * Filled from desc_info for layout P and for layouts outside D, P, T and R.
     */
    public final ArrayList<AppliedServiceDescInfoItem> getDescInfoList() {
        return this.descInfoList;
    }

    /**
     * Filled only for D, T or R: NEW services from proj_info entries, TOBE_CANCELED ones from
     * desc_info rows.
     */
    public final ArrayList<RecommendServiceProjInfoItem> getProjInfoList() {
        return this.projInfoList;
    }

    public final String getServiceSeq() {
        return this.serviceSeq;
    }

    /**
     * Set only in the TOBE_CANCELED branch for D, T or R.
     */
    public final String getServiceButtonText() {
        return this.serviceButtonText;
    }

    public final String getServiceId() {
        return this.serviceId;
    }

    public final String getServiceItem() {
        return this.serviceItem;
    }

    /**
     * Set for TOBE_CANCELED D/T/R and for P; empty otherwise.
     */
    public final String getServiceRemark() {
        return this.serviceRemark;
    }

    public final String getServiceTitle() {
        return this.serviceTitle;
    }

    /**
     * Top-level service_type; the inner_page value is kept separately and has no getter here.
     */
    public final String getServiceType() {
        return this.serviceType;
    }

    /**
     * Set only for TOBE_CANCELED with D, T or R.
     */
    public final String getServiceUrl() {
        return this.serviceUrl;
    }

    /**
     * Raw list of cs_seq strings aligned by index with the other news lists.
     */
    public final ArrayList getNewsCsSeqs() {
        return this.newsCsSeqs;
    }

    public final String getStatusText() {
        return this.statusText;
    }

    public final ArrayList getNewsCsUrls() {
        return this.newsCsUrls;
    }
}
