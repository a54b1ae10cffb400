/*
 * Bundles four card-related strings as a Parcelable. Each setter fills one positional field that a
 * differently named getter returns: setTotalAmt feeds getCashBack, setCardType feeds
 * getCardNumber, setMsisdn feeds getBindNumber and setCardTypeDesc feeds getCardName.
 * writeToParcel writes first to fourth, and the Parcel constructor, reached through CREATOR, reads
 * them back in the same order.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class CreditCardInfo implements Parcelable {
    public static final Companion COMPANION = new Companion();
    /**
     * Assigned in the static block at the end of the class; the framework reads this field to
     * rebuild instances.
     */
    public static final Parcelable.Creator<CreditCardInfo> CREATOR;
    private String first = "";
    private String second = "";
    private String third = "";
    private String fourth = "";

    public final String getCardNumber() {
        return this.second;
    }

    public final String getBindNumber() {
        return this.third;
    }

    public final String getCardName() {
        return this.fourth;
    }

    public final String getCashBack() {
        return this.first;
    }

    public int describeContents() {
        return 0;
    }

    public final void setCardType(String str) {
        this.second = str;
    }

    public final void setMsisdn(String str) {
        this.third = str;
    }

    public final void setCardTypeDesc(String str) {
        this.fourth = str;
    }

    public final void setTotalAmt(String str) {
        this.first = str;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.first);
        parcel.writeString(this.second);
        parcel.writeString(this.third);
        parcel.writeString(this.fourth);
    }

    /**
     * The read order must match writeToParcel. A field written as null comes back as null, not as
     * the empty default.
     */
    public CreditCardInfo(Parcel parcel) {
        this.first = parcel.readString();
        this.second = parcel.readString();
        this.third = parcel.readString();
        this.fourth = parcel.readString();
    }

    public CreditCardInfo() {
    }

    public static final class Companion {
        private Companion() {
        }
    }

    private static final class ParcelCreator implements Creator<CreditCardInfo> {
        public CreditCardInfo createFromParcel(Parcel parcel) {
            return new CreditCardInfo(parcel);
        }

        public CreditCardInfo[] newArray(int i) {
            return new CreditCardInfo[i];
        }
    }

    static {
        CREATOR = new ParcelCreator();
    }
}
