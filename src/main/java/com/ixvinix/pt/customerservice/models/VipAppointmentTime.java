/*
 * Parcelable wrapper of one public time string. It is null until set and is written and read back
 * as a single string, so it survives a parcel round trip, null included.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public class VipAppointmentTime implements Parcelable {
    public String time;

    public VipAppointmentTime() {
    }

    public VipAppointmentTime(Parcel p) {
        time = p.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeString(time);
    }

    /**
     * Android rebuilds instances through this CREATOR, which hands off to the Parcel constructor.
     */
    public static final Creator<VipAppointmentTime> CREATOR = new Creator<VipAppointmentTime>() {
        @Override
        public VipAppointmentTime createFromParcel(Parcel p) {
            return new VipAppointmentTime(p);
        }

        @Override
        public VipAppointmentTime[] newArray(int size) {
            return new VipAppointmentTime[size];
        }
    };

}
