/*
 * Holds six strings about an application as a Parcelable and has no Parcel constructor. Instead,
 * the nested ParcelCreator fills a default instance field by field. Setter and getter names differ
 * for each field: setCustId feeds getApplyId, setApplyStatusText feeds getStatus, setApplyno feeds
 * getCaseNumber, setApplytime feeds getBidTime and setDesc feeds getDescription. setStatus writes
 * the second field, which no getter returns, while getStatus reads the third.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class DigitalApplyStatus implements Parcelable {
    /**
     * The creator's constructor is private, so only this class can create one; this field holds
     * the instance the framework uses.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator();
    private String first = "";
    private String second = "";
    private String third = "";
    private String fourth = "";
    private String fifth = "";
    private String sixth = "";

    /**
     * Returns the text from setApplyStatusText, not the value passed to setStatus.
     */
    public final String getStatus() {
        return this.third;
    }

    public final String getCaseNumber() {
        return this.fourth;
    }

    public final String getBidTime() {
        return this.fifth;
    }

    public final String getApplyId() {
        return this.first;
    }

    public int describeContents() {
        return 0;
    }

    public final String getDescription() {
        return this.sixth;
    }

    public final void setApplyStatusText(String str) {
        this.third = str;
    }

    public final void setApplyno(String str) {
        this.fourth = str;
    }

    public final void setApplytime(String str) {
        this.fifth = str;
    }

    public final void setCustId(String str) {
        this.first = str;
    }

    public final void setDesc(String str) {
        this.sixth = str;
    }

    /**
     * Stores into the second field. The value goes through the parcel, but getStatus does not read
     * it.
     */
    public final void setStatus(String str) {
        this.second = str;
    }

    /**
     * Writes all six fields in order, first to sixth. The creator below reads them back in the
     * same order.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.first);
        parcel.writeString(this.second);
        parcel.writeString(this.third);
        parcel.writeString(this.fourth);
        parcel.writeString(this.fifth);
        parcel.writeString(this.sixth);
    }

    public static final class ParcelCreator implements Creator<DigitalApplyStatus> {
        private ParcelCreator() {
        }

        // Rebuilds an instance from the six strings in the order they were written.
        public DigitalApplyStatus createFromParcel(Parcel parcel) {
            DigitalApplyStatus status = new DigitalApplyStatus();
            status.first = parcel.readString();
            status.second = parcel.readString();
            status.third = parcel.readString();
            status.fourth = parcel.readString();
            status.fifth = parcel.readString();
            status.sixth = parcel.readString();
            return status;
        }

        public DigitalApplyStatus[] newArray(int i) {
            return new DigitalApplyStatus[i];
        }
    }
}
