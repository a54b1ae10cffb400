/*
 * Holds two public string fields that cross component boundaries as a Parcelable. writeToParcel
 * writes first then second, and the anonymous CREATOR rebuilds an instance through the Parcel
 * constructor, which reads them in the same order.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ContractOfferItem implements Parcelable {
    public static final Creator<ContractOfferItem> CREATOR = new Creator<ContractOfferItem>() {
        public ContractOfferItem createFromParcel(Parcel parcel) {
            return new ContractOfferItem(parcel);
        }

        public ContractOfferItem[] newArray(int i) {
            return new ContractOfferItem[i];
        }
    };
    /**
     * Public and uninitialised, so both are null on a default instance and may be null after
     * unparceling.
     */
    public String first;
    public String second;

    public int describeContents() {
        return 0;
    }

    public ContractOfferItem() {
    }

    public ContractOfferItem(Parcel parcel) {
        this.first = parcel.readString();
        this.second = parcel.readString();
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.first);
        parcel.writeString(this.second);
    }
}
