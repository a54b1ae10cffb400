/*
 * Wraps a list of VipAppointmentDate so the whole list can travel in one Parcel or be serialized.
 * writeToParcel and the Parcel constructor write and read the same typed list.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Parcelable list of the available dates of one store for the VIP store appointment.
 */
public class AppointmentDateList implements Parcelable, Serializable {
    /**
     * Created non-null so the Parcel constructor can fill it in place.
     */
    public ArrayList<VipAppointmentDate> items = new ArrayList<>();

    public AppointmentDateList() {
    }

    public AppointmentDateList(Parcel p) {
        // Reads back exactly what writeTypedList wrote, rebuilding each entry through
        // VipAppointmentDate.CREATOR.
        p.readTypedList(items, VipAppointmentDate.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeTypedList(items);
    }

    public static final Creator<AppointmentDateList> CREATOR = new Creator<AppointmentDateList>() {
        @Override
        public AppointmentDateList createFromParcel(Parcel p) {
            return new AppointmentDateList(p);
        }

        @Override
        public AppointmentDateList[] newArray(int size) {
            return new AppointmentDateList[size];
        }
    };
}
