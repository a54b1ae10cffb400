/*
 * Parcelable wrapper of one public date string. It is null until set and is written and read back
 * as a single string, so it survives a parcel round trip, null included.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public class VipAppointmentDate implements Parcelable {
    public String date;

    public VipAppointmentDate() {
    }

    public VipAppointmentDate(Parcel p) {
        date = p.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeString(date);
    }

    /**
     * Android rebuilds instances through this CREATOR, which hands off to the Parcel constructor.
     */
    public static final Creator<VipAppointmentDate> CREATOR = new Creator<VipAppointmentDate>() {
        @Override
        public VipAppointmentDate createFromParcel(Parcel p) {
            return new VipAppointmentDate(p);
        }

        @Override
        public VipAppointmentDate[] newArray(int size) {
            return new VipAppointmentDate[size];
        }
    };
}
