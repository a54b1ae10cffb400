/*
 * Parses a postpaid account JSON object into public fields. Most strings are copied one to one
 * with optString, "Y" flags become booleans, and nested arrays and objects become lists and child
 * models through their own parse methods. Optional child models stay null when their object is
 * absent or empty, so callers must check ursInfo, ucsInfo and devUcsInfo before use. The class
 * implements Serializable, so Java serialization succeeds only if the objects held in its fields
 * are serializable too.
 */
package com.ixvinix.pt.customerservice.models;

import android.text.TextUtils;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.home.unbilled.domain.model.DataUsage;
import com.ixvinix.pt.customerservice.home.unbilled.domain.model.DataUsageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostpaidInfo extends ServiceModel implements Serializable {
    public String balanceQty;
    public String hlrgType;
    public boolean isShareMember;
    public boolean poFlag;
    public String poBillSummaryDesc;
    public String poGprsBillDesc;
    public int poCatchVolume;
    public String poCurPackageCode;
    public String poCurPackageGprsType;
    public String poCurPackageMessage;
    public String poHotStatus;
    public String poStatus;
    public String realQty;
    public String retCode;
    public String subscrId;
    public String uid;
    public String qtyLimit;
    public String poMonProm;
    public String poLimitProm;
    public String poNbBillingFrom;
    public String poNbBillingEnd;
    public String poBillSummary;
    public String poGprsBill;
    public String poTelBill;
    public String poTelBillDesc;
    public String usageCalFrom;
    public String usageCalEnd;
    public String shareVolume;
    /**
     * Starts empty and is replaced by a new list on each fromJson call.
     */
    public ArrayList<BillItem> poCurData = new ArrayList<>();
    /**
     * Raw list that fromJson fills with PackageInfo2 items.
     */
    public ArrayList poCurPackage = new ArrayList<>();
    public SubscriberUsage ucsInfo;
    public DataUsageInfo2 ursInfo;
    public DataUsageInfo devUcsInfo;
    /**
     * Set from show_dev_ucs_info, separately from whether devUcsInfo gets built.
     */
    public boolean showDevUcsInfo = false;

    
    
    public void fromJson(JSONObject data) {
        // Logs the whole response before parsing.
        AppLog.logDebug(getClass().getSimpleName(), data.toString());
        this.retCode = data.optString("ret_code");
        this.uid = data.optString("uid");
        this.subscrId = data.optString("subscrid");
        this.qtyLimit = data.optString("qty_limit");
        this.hlrgType = data.optString("hlrg_type");
        // equalsIgnoreCase accepts "y" and "Y". A missing key gives "", which yields false.
        this.poFlag = data.optString("po_flag").equalsIgnoreCase("Y");
        this.poMonProm = data.optString("po_mon_prom");
        this.poLimitProm = data.optString("po_limit_prom");
        this.isShareMember = data.optString("is_share_member").equalsIgnoreCase("Y");
        this.shareVolume = data.optString("share_volume");
        this.poNbBillingFrom = data.optString("po_nb_billing_from");
        this.poNbBillingEnd = data.optString("po_nb_billing_end");
        this.poBillSummary = data.optString("po_bill_summary");
        this.poBillSummaryDesc = data.optString("po_bill_summary_desc");
        this.poGprsBill = data.optString("po_gprs_bill");
        this.poGprsBillDesc = data.optString("po_gprs_bill_desc");
        this.poTelBill = data.optString("po_tel_bill");
        this.poTelBillDesc = data.optString("po_tel_bill_desc");
        // optInt gives 0 when the key is missing or not numeric.
        this.poCatchVolume = data.optInt("po_catch_volume");
        this.poCurPackageCode = data.optString("po_cur_package_code");
        this.poCurPackageGprsType = data.optString("po_cur_package_gprs_type");
        this.poCurPackageMessage = data.optString("po_cur_package_message");
        this.poStatus = data.optString("po_status");
        this.usageCalFrom = data.optString("usage_cal_from");
        this.usageCalEnd = data.optString("usage_cal_end");
        // po_hot_status is kept only when po_status is exactly "N", a case-sensitive check unlike
        // po_flag. Any other status, including "" for a missing key, clears it.
        if (this.poStatus.equals("N")) {
            this.poHotStatus = data.optString("po_hot_status");
        } else {
            this.poHotStatus = "";
        }
        // A fresh list on each call, so items from an earlier response are not kept.
        this.poCurData = new ArrayList<>();
        JSONArray po_cur_data = data.optJSONArray("po_cur_data");
        if (po_cur_data != null) {
            for (int i = 0; i < po_cur_data.length(); i++) {
                JSONObject itemObject = po_cur_data.optJSONObject(i);
                BillItem item = new BillItem();
                // Each element is parsed by BillItem.parseJson and appended in array order.
                item.parseJson(itemObject);
                this.poCurData.add(item);
            }
        }
        this.poCurPackage = new ArrayList<>();
        JSONArray poCurPackageJson = data.optJSONArray("po_cur_package");
        if (poCurPackageJson != null) {
            for (int i2 = 0; i2 < poCurPackageJson.length(); i2++) {
                JSONObject itemObject2 = poCurPackageJson.optJSONObject(i2);
                PackageInfo2 item2 = new PackageInfo2();
                item2.parseResponse(itemObject2);
                this.poCurPackage.add(item2);
            }
        }
        JSONObject urs_infos = data.optJSONObject("urs_infos");
        // An empty object {} is treated like a missing one. In that case ursInfo keeps whatever it
        // held before, which is null on the first call.
        if (urs_infos != null && urs_infos.length() > 0) {
            this.ursInfo = new DataUsageInfo2();
            this.ursInfo.parseResponse(urs_infos);
        }
        JSONObject ucs_infos = data.optJSONObject("ucs_infos");
        if (ucs_infos != null && ucs_infos.length() > 0) {
            this.ucsInfo = new SubscriberUsage();
            this.ucsInfo.parseJson(ucs_infos);
        }
        // realQty and balanceQty are set only when tst_qtyUsage is non-empty. Otherwise they keep
        // their earlier values.
        JSONObject tst_qtyUsage = data.optJSONObject("tst_qtyUsage");
        if (tst_qtyUsage != null && tst_qtyUsage.length() > 0) {
            this.realQty = tst_qtyUsage.optString("real_qty");
            this.balanceQty = tst_qtyUsage.optString("balance_qty");
        }
        // Exact match, so "y" gives false here.
        this.showDevUcsInfo = "Y".equals(data.optString("show_dev_ucs_info"));
        JSONObject dev_ucs_info = data.optJSONObject("dev_ucs_info");
        if (dev_ucs_info != null) {
            List<DataUsage> dataUsages = new ArrayList<>();
            JSONArray dev_ucs_data = dev_ucs_info.optJSONArray("dev_ucs_data");
            if (dev_ucs_data != null) {
                for (int i3 = 0; i3 < dev_ucs_data.length(); i3++) {
                    JSONObject itemObject3 = dev_ucs_data.optJSONObject(i3);
                    String col = itemObject3.optString("col");
                    String realQty = itemObject3.optString("realQty");
                    // Rows that lack col or realQty are dropped. For example, a row with col "A"
                    // and no realQty adds nothing.
                    if (!TextUtils.isEmpty(col) && !TextUtils.isEmpty(realQty)) {
                        dataUsages.add(new DataUsage(col, realQty));
                    }
                }
            }
            String title = dev_ucs_info.optString("title");
            String desc = dev_ucs_info.optString("dscr");
            // devUcsInfo is built only if at least one row passed the check; title and dscr alone
            // are not enough.
            if (!dataUsages.isEmpty()) {
                this.devUcsInfo = new DataUsageInfo(title, desc, dataUsages);
            }
        }
    }
}
