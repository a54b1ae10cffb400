/*
 * Wraps a list of VipAppointmentTime so the whole list can travel in one Parcel or be serialized.
 * writeToParcel and the Parcel constructor write and read the same typed list.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Parcelable list of the available times of one store on one date for the VIP store appointment.
 */
public class AppointmentTimeList implements Parcelable, Serializable {
    /**
     * Created non-null so the Parcel constructor can fill it in place.
     */
    public ArrayList<VipAppointmentTime> items = new ArrayList<>();

    public AppointmentTimeList() {
    }

    public AppointmentTimeList(Parcel p) {
        // Reads back exactly what writeTypedList wrote, rebuilding each entry through
        // VipAppointmentTime.CREATOR.
        p.readTypedList(items, VipAppointmentTime.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeTypedList(items);
    }

    public static final Creator<AppointmentTimeList> CREATOR = new Creator<AppointmentTimeList>() {
        @Override
        public AppointmentTimeList createFromParcel(Parcel p) {
            return new AppointmentTimeList(p);
        }

        @Override
        public AppointmentTimeList[] newArray(int size) {
            return new AppointmentTimeList[size];
        }
    };
}
