/*
 * Builds the fault-report submission URL from a CustomerMailBoxItem. The item's name, mobile
 * number, city, town, address, contact phone and contact email are Base64-encoded, and its other
 * fields are sent as plain text. isTos picks the type code and whether the speed and sel_item
 * fields are added. selItem decides whether the security code and key are sent. All values are
 * percent-encoded by Uri.Builder.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.ixvinix.pt.customerservice.CustomerParam;

public class FaultReportRequest extends ServiceModel {
    /**
     * Reassigned on every buildReportUrl call, so the initial value is only a default.
     */
    private String typeCode= "SG0002";
    private String custNameKey = "cust_name";
    private String mobileNoKey = "mobile_no";
    private String failTypeKey = "fail_type";
    private String eventTimeKey = "event_time";
    private String locationKey = "location";
    private String eventCityKey = "event_city";
    private String eventTownKey = "event_town";
    private String eventLocKey = "event_loc";
    private String othersDesKey = "others_des";
    private String contactTimeKey = "contact_time";
    private String contactTelKey = "contact_tel";
    private String contactEmailKey = "contact_email";
    private String othersReasonKey = "others_reason";
    private String uploadKey = "upload";
    private String downloadKey = "download";
    private String securityCodeKey = "security_code";
    private String securityKeyName = "security_key";
    private String selItemKey ="sel_item";
    private String phoneModelKey = "phone_model";

    public FaultReportRequest() {}

    /**
     * selItem and every mail field encoded through getBytes must be non-null, since they are
     * dereferenced directly.
     */
    public String buildReportUrl(boolean isTos, CustomerMailBoxItem mail, String selItem) {
        Uri.Builder builder = Uri.parse(CustomerParam.faultReportUrl).buildUpon();
        if(isTos) typeCode = "SG0002";
        else typeCode = "SG0003";

        // Base64.DEFAULT adds a trailing newline and wraps long output, and Uri.Builder then
        // percent-encodes those newlines as %0A inside each encoded value.
        builder.appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("type", typeCode)
                .appendQueryParameter(custNameKey, new String(Base64.encode(mail.contactName.getBytes(), Base64.DEFAULT)))
                .appendQueryParameter(mobileNoKey, new String(Base64.encode(mail.msisdn.getBytes(), Base64.DEFAULT)))
                .appendQueryParameter(failTypeKey, mail.problemStatus)
                .appendQueryParameter(eventTimeKey, mail.timeOccurrence)
                .appendQueryParameter(locationKey, mail.obstacleLocation)
                .appendQueryParameter(eventCityKey, new String(Base64.encode(mail.cityMap.getBytes(), Base64.DEFAULT)))
                .appendQueryParameter(eventTownKey, new String(Base64.encode(mail.areaMap.getBytes(), Base64.DEFAULT)))
                .appendQueryParameter(eventLocKey, new String(Base64.encode(mail.addressDetail.getBytes(), Base64.DEFAULT)))
                .appendQueryParameter(othersDesKey, mail.conditionDescription)
                .appendQueryParameter(contactTimeKey, mail.contactTime)
                .appendQueryParameter(contactTelKey, new String(Base64.encode(mail.contactPhone.getBytes(), Base64.DEFAULT)))
                .appendQueryParameter(contactEmailKey, new String(Base64.encode(mail.contactEmail.getBytes(), Base64.DEFAULT)))
                .appendQueryParameter(phoneModelKey, mail.phoneModel);
        // Only the SG0003 type carries upload, download and sel_item.
        if(!isTos) {
            builder.appendQueryParameter(uploadKey, mail.uploadSpeed);
            builder.appendQueryParameter(downloadKey, mail.downloadSpeed);
            builder.appendQueryParameter(selItemKey, selItem);
        }
        // others_reason is left out when otherText is null or empty.
        if(!TextUtils.isEmpty(mail.otherText)) {
            builder.appendQueryParameter(othersReasonKey, mail.otherText);
        }

        // The security fields depend only on selItem. For example, isTos true with selItem "N"
        // gives type SG0002 with no speed fields or sel_item, but with security_code and
        // security_key.
        if(selItem.equals("N")){
            builder.appendQueryParameter(securityCodeKey, mail.authenticateCode);
            builder.appendQueryParameter(securityKeyName, mail.authenticateKey);
        }

        return builder.build().toString();
    }




}
