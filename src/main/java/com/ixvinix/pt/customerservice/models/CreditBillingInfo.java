/*
 * Keeps four billing strings as a Parcelable, with setters and getters mapped onto positional
 * fields. writeToParcel writes first to fourth, and the Parcel constructor, reached through
 * CREATOR, reads them in that order. The third field behaves differently from the rest:
 * addBillingPeriod appends to it instead of replacing it. The fourth field has no setter or getter
 * but keeps its slot in the parcel.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class CreditBillingInfo implements Parcelable {
    public static final Companion COMPANION = new Companion();
    public static final Parcelable.Creator<CreditBillingInfo> CREATOR;
    private String first = "";
    private String second = "";
    private String third = "";
    private String fourth = "";

    public final String getCreditCardBillTitle() {
        return this.second;
    }

    public final String getTelecomBill() {
        return this.third;
    }

    public final String getCreditCardBill() {
        return this.first;
    }

    /**
     * Stores into the field that getCreditCardBillTitle returns.
     */
    public final void setCardBillPeriodBeg(String str) {
        this.second = str;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Appends str to the text already held. From the empty default, adding "A" and then "B" gives
     * "AB". If the field was unparceled as null, the first append gives "null" followed by str.
     */
    public final void addBillingPeriod(String str) {
        this.third = this.third + str;
    }

    /**
     * Stores into the field that getCreditCardBill returns.
     */
    public final void setCardBillPeriodEnd(String str) {
        this.first = str;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.first);
        parcel.writeString(this.second);
        parcel.writeString(this.third);
        parcel.writeString(this.fourth);
    }

    /**
     * Reads in writeToParcel order. Unlike the empty-string defaults, a field written as null is
     * read back as null.
     */
    public CreditBillingInfo(Parcel parcel) {
        this.first = parcel.readString();
        this.second = parcel.readString();
        this.third = parcel.readString();
        this.fourth = parcel.readString();
    }

    public CreditBillingInfo() {
    }

    public static final class Companion {
        private Companion() {
        }
    }

    private static final class ParcelCreator implements Creator<CreditBillingInfo> {
        public CreditBillingInfo createFromParcel(Parcel parcel) {
            return new CreditBillingInfo(parcel);
        }

        public CreditBillingInfo[] newArray(int i) {
            return new CreditBillingInfo[i];
        }
    }

    static {
        CREATOR = new ParcelCreator();
    }
}
