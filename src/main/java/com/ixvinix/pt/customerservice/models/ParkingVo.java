/*
 * Holds one parking record as nine string fields and moves it across Android components through a
 * Parcel. writeToParcel writes the fields in declaration order. CREATOR rebuilds a copy through
 * the Parcel constructor, which reads them in that same order, so any change on one side must be
 * mirrored on the other.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class ParkingVo implements Parcelable  {
    public static final class Companion {
        private Companion() {}

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultMarker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    private String id;
    private String date;
    private String startTime;
    private String endTime;
    private String location;
    private String fee;
    private String plate;
    private String lot;
    private String memo;

    /**
     * Empty strings, so an unfilled record never returns null from its getters.
     */
    public ParkingVo() {
        id = "";
        date = "";
        startTime = "";
        endTime = "";
        location = "";
        fee = "";
        plate = "";
        lot = "";
        memo = "";
    }


    public static final int MAX_SIZE = 8;
    /**
     * Android uses this to rebuild instances; a null source is rejected before the Parcel
     * constructor runs.
     */
    public static final Parcelable.Creator<ParkingVo> CREATOR = new Parcelable.Creator<ParkingVo>() {
        @Override
        public ParkingVo createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "source");
            return new ParkingVo(source);
        }

        @Override
        public ParkingVo[] newArray(int size) {
            return new ParkingVo[size];
        }
    };

    public ParkingVo(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "p");

        // Overwritten by the reads below; a string written as null comes back null from
        // readString.
        id = "";
        date = "";
        startTime = "";
        endTime = "";
        location = "";
        fee = "";
        plate = "";
        lot = "";
        memo = "";

        // Each read takes the next string in the parcel, so this sequence must match writeToParcel
        // one for one. Reading plate and lot in swapped order, for example, would silently
        // exchange their values.
        id = parcel.readString();
        date = parcel.readString();
        startTime = parcel.readString();
        endTime = parcel.readString();
        location = parcel.readString();
        fee = parcel.readString();
        plate = parcel.readString();
        lot = parcel.readString();
        memo = parcel.readString();
    }

    public final String getMemo() {
        return memo;
    }

    public final String getStartTime() {
        return startTime;
    }



    public final String getLocation() {
        return location;
    }

    public final String getDate(){
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getEndTime() {
        return endTime;
    }


    public final void setMemo(String par){
        memo = par;
    }
    public final void setStartTime(String s){
        startTime = s;
    }
    public final void setLocation(String par) {
        location = par;
    }

    public final void setLot(String par) {
        lot = par;
    }

    public final void setId(String par) {
        id = par;
    }

    public final void setDate(String par) {
        date = par;
    }

    public final void setFee(String par) {
        fee = par;
    }

    public final void setPlate(String par) {
        plate = par;
    }

    public final void setEndTime(String par) {
        endTime = par;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Throws on a null parcel before anything is written.
        Intrinsics.checkNotNullParameter(parcel, "p");

        // These nine strings, in this fixed order, make up the whole parcel; the flags argument is
        // not consulted.
        parcel.writeString(id);
        parcel.writeString(date);
        parcel.writeString(startTime);
        parcel.writeString(endTime);
        parcel.writeString(location);
        parcel.writeString(fee);
        parcel.writeString(plate);
        parcel.writeString(lot);
        parcel.writeString(memo);
    }

}
