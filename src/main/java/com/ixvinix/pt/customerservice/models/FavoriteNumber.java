/*
 * Stores a phone number, a customer name and a nickname as a Parcelable. setMsisdn and
 * getPhoneNumber share the first field. setCustName fills the second, which has no getter, and
 * setNickname and getNickName share the third. writeToParcel writes the three in order, and the
 * Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class FavoriteNumber implements Parcelable {
    public static final Companion COMPANION = new Companion();
    public static final Parcelable.Creator<FavoriteNumber> CREATOR;
    private String first = "";
    private String second = "";
    private String third = "";

    public final String getNickName() {
        return this.third;
    }

    public final String getPhoneNumber() {
        return this.first;
    }

    /**
     * The name is kept only to be written to and read from the parcel; no getter returns it.
     */
    public final void setCustName(String str) {
        this.second = str;
    }

    public final void setNickname(String str) {
        this.third = str;
    }

    public int describeContents() {
        return 0;
    }

    public final void setMsisdn(String str) {
        this.first = str;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.first);
        parcel.writeString(this.second);
        parcel.writeString(this.third);
    }

    /**
     * Replaces the empty-string defaults with whatever was written, including null.
     */
    public FavoriteNumber(Parcel parcel) {
        this.first = parcel.readString();
        this.second = parcel.readString();
        this.third = parcel.readString();
    }

    public FavoriteNumber() {
    }

    public static final class Companion {
        private Companion() {
        }
    }

    private static final class ParcelCreator implements Creator<FavoriteNumber> {
        public FavoriteNumber createFromParcel(Parcel parcel) {
            return new FavoriteNumber(parcel);
        }

        public FavoriteNumber[] newArray(int i) {
            return new FavoriteNumber[i];
        }
    }

    static {
        // Runs at class load, so CREATOR is set before the framework needs it.
        CREATOR = new ParcelCreator();
    }
}
