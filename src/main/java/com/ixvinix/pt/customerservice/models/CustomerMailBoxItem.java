/*
 * Packs one fault report's eighteen text fields into a Parcel and rebuilds the report from one, so
 * it can be handed between screens. CREATOR is the entry point Android uses to rebuild it. The
 * field order is the only contract between writing and reading.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One fault report from the customer mailbox: who and how to contact, what went wrong, when and
 * where, the measured speeds and the security code. writeToParcel and the Parcel constructor use
 * the same order.
 */
public final class CustomerMailBoxItem implements Parcelable {
    /**
     * Required by Parcelable; newArray lets Android build typed arrays of reports.
     */
    public static final Parcelable.Creator<CustomerMailBoxItem> CREATOR = new Parcelable.Creator<CustomerMailBoxItem>() {
        @Override
        public CustomerMailBoxItem createFromParcel(Parcel parcel) {
            return new CustomerMailBoxItem(parcel);
        }

        @Override
        public CustomerMailBoxItem[] newArray(int size) {
            return new CustomerMailBoxItem[size];
        }
    };
    /**
     * All fields start as "" so a report built with the no-argument constructor has no null text.
     */
    public String contactName = "";
    public String msisdn = "";
    public String problemStatus = "";
    public String timeOccurrence = "";
    public String obstacleLocation = "";
    public String cityMap = "";
    public String areaMap = "";
    public String addressDetail = "";
    public String conditionDescription = "";
    public String contactTime = "";
    public String contactPhone = "";
    public String contactEmail = "";
    public String phoneModel = "";
    public String uploadSpeed = "";
    public String downloadSpeed = "";
    public String otherText = "";
    public String authenticateCode = "";
    public String authenticateKey = "";

    public CustomerMailBoxItem() {
    }

    /**
     * Reads eighteen strings in writing order. A string written as null comes back null, so these
     * fields are not guaranteed non-null after a round trip. A reordered or missing read shifts
     * every later field; for example, msisdn would receive problemStatus.
     */
    public CustomerMailBoxItem(Parcel parcel) {
        this.contactName = parcel.readString();
        this.msisdn = parcel.readString();
        this.problemStatus = parcel.readString();
        this.timeOccurrence = parcel.readString();
        this.obstacleLocation = parcel.readString();
        this.cityMap = parcel.readString();
        this.areaMap = parcel.readString();
        this.addressDetail = parcel.readString();
        this.conditionDescription = parcel.readString();
        this.contactTime = parcel.readString();
        this.contactPhone = parcel.readString();
        this.contactEmail = parcel.readString();
        this.phoneModel = parcel.readString();
        this.uploadSpeed = parcel.readString();
        this.downloadSpeed = parcel.readString();
        this.otherText = parcel.readString();
        this.authenticateCode = parcel.readString();
        this.authenticateKey = parcel.readString();
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Mirrors the constructor's order, so a new field must be added at the same position on
        // both sides.
        parcel.writeString(this.contactName);
        parcel.writeString(this.msisdn);
        parcel.writeString(this.problemStatus);
        parcel.writeString(this.timeOccurrence);
        parcel.writeString(this.obstacleLocation);
        parcel.writeString(this.cityMap);
        parcel.writeString(this.areaMap);
        parcel.writeString(this.addressDetail);
        parcel.writeString(this.conditionDescription);
        parcel.writeString(this.contactTime);
        parcel.writeString(this.contactPhone);
        parcel.writeString(this.contactEmail);
        parcel.writeString(this.phoneModel);
        parcel.writeString(this.uploadSpeed);
        parcel.writeString(this.downloadSpeed);
        parcel.writeString(this.otherText);
        parcel.writeString(this.authenticateCode);
        parcel.writeString(this.authenticateKey);
    }
}
