/*
 * Parcelable pair of public name and code strings. Both start null and survive a parcel round
 * trip, because the constructor reads them in the order writeToParcel writes them.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public class VipServiceItem implements Parcelable {
    public String name;
    public String code;

    public VipServiceItem() {
    }

    public VipServiceItem(Parcel p) {
        name = p.readString();
        code = p.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
    }

    /**
     * Android rebuilds instances through this CREATOR, which hands off to the Parcel constructor.
     */
    public static final Creator<VipServiceItem> CREATOR = new Creator<VipServiceItem>() {
        @Override
        public VipServiceItem createFromParcel(Parcel p) {
            return new VipServiceItem(p);
        }

        @Override
        public VipServiceItem[] newArray(int size) {
            return new VipServiceItem[size];
        }
    };
}
