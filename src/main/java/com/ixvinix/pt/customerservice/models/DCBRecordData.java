/*
 * Holds eleven strings for one record as a Parcelable, with setters and getters mapped by name
 * onto positional fields first to eleventh. writeToParcel writes all eleven in order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that order. Adding or moving a
 * field therefore means editing both lists together. The second field, filled by setPayType, has
 * no getter. The ninth has neither a setter nor a getter, yet both still travel through the parcel
 * and keep their slots.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class DCBRecordData implements Parcelable {
    public static final Companion COMPANION = new Companion();
    /**
     * Set inline rather than in a static block; the framework reads this public static field to
     * rebuild instances from a Parcel.
     */
    public static final Creator<DCBRecordData> CREATOR = new ParcelCreator();
    private String first = "";
    private String second = "";
    private String third = "";
    private String fourth = "";
    private String fifth = "";
    private String sixth = "";
    private String seventh = "";
    private String eighth = "";
    /**
     * Touched only by the parcel code. It stays empty on a default instance but still occupies the
     * ninth slot.
     */
    private String ninth = "";
    private String tenth = "";
    private String eleventh = "";

    /**
     * Returns the value from setBankCode, held in the seventh field.
     */
    public final String getBankCode() {
        return this.seventh;
    }

    public final String getBankName() {
        return this.fourth;
    }

    public final String getAccount() {
        return this.fifth;
    }

    public final String getMonthlyCount() {
        return this.eleventh;
    }

    public int describeContents() {
        return 0;
    }

    public final String getMonthlyAmount() {
        return this.tenth;
    }

    public final String getAmount() {
        return this.sixth;
    }

    public final String getTime() {
        return this.eighth;
    }

    public final String getRecordId() {
        return this.third;
    }

    public final String getHeaderFlag() {
        return this.first;
    }

    public final void setBankCode(String str) {
        this.seventh = str;
    }

    public final void setBankName(String str) {
        this.fourth = str;
    }

    public final void setAccount(String str) {
        this.fifth = str;
    }

    public final void setHeaderFlag(String str) {
        this.first = str;
    }

    public final void setMonthlyCount(String str) {
        this.eleventh = str;
    }

    public final void setMonthlyAmount(String str) {
        this.tenth = str;
    }

    public final void setAmount(String str) {
        this.sixth = str;
    }

    public final void setTime(String str) {
        this.eighth = str;
    }

    public final void setPayType(String str) {
        this.second = str;
    }

    public final void setRecordId(String str) {
        this.third = str;
    }

    /**
     * This order defines the parcel layout: slot n holds field n. Dropping the ninth write would
     * shift tenth and eleventh into the wrong fields on read.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.first);
        parcel.writeString(this.second);
        parcel.writeString(this.third);
        parcel.writeString(this.fourth);
        parcel.writeString(this.fifth);
        parcel.writeString(this.sixth);
        parcel.writeString(this.seventh);
        parcel.writeString(this.eighth);
        parcel.writeString(this.ninth);
        parcel.writeString(this.tenth);
        parcel.writeString(this.eleventh);
    }

    /**
     * Reads in the same slot order as writeToParcel. A field written as null comes back as null
     * rather than the empty default.
     */
    public DCBRecordData(Parcel parcel) {
        this.first = parcel.readString();
        this.second = parcel.readString();
        this.third = parcel.readString();
        this.fourth = parcel.readString();
        this.fifth = parcel.readString();
        this.sixth = parcel.readString();
        this.seventh = parcel.readString();
        this.eighth = parcel.readString();
        this.ninth = parcel.readString();
        this.tenth = parcel.readString();
        this.eleventh = parcel.readString();
    }

    public DCBRecordData() {
    }

    public static final class Companion {
        private Companion() {
        }
    }

    private static final class ParcelCreator implements Creator<DCBRecordData> {
        public DCBRecordData createFromParcel(Parcel parcel) {
            return new DCBRecordData(parcel);
        }

        public DCBRecordData[] newArray(int i) {
            return new DCBRecordData[i];
        }
    }
}
