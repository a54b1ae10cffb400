package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shop taking appointments. The times are "HHMM-HHMM" text as the server sends them; distance
 * is in metres from the user, 0 until it is measured. writeToParcel and the Parcel constructor use
 * the same order.
 */
public final class StoreItem implements Parcelable {
    public static final Parcelable.Creator<StoreItem> CREATOR = new Parcelable.Creator<StoreItem>() {
        @Override
        public StoreItem createFromParcel(Parcel parcel) {
            return new StoreItem(parcel);
        }

        @Override
        public StoreItem[] newArray(int size) {
            return new StoreItem[size];
        }
    };
    public String id = "";
    public String name = "";
    public String address = "";
    public String tel = "";
    public String weekdayOpenTime = "";
    public String holidayOpenTime = "";
    public float distance;

    public StoreItem() {
    }

    public StoreItem(Parcel parcel) {
        this.id = parcel.readString();
        this.name = parcel.readString();
        this.address = parcel.readString();
        this.tel = parcel.readString();
        this.weekdayOpenTime = parcel.readString();
        this.holidayOpenTime = parcel.readString();
        this.distance = parcel.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.address);
        parcel.writeString(this.tel);
        parcel.writeString(this.weekdayOpenTime);
        parcel.writeString(this.holidayOpenTime);
        parcel.writeFloat(this.distance);
    }
}
