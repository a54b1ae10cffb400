/*
 * Holds one parking-history record as twelve string fields and lets Android pass it between
 * components through a Parcel. Setters fill the record. writeToParcel flattens the fields in a
 * fixed sequence, and CREATOR rebuilds a copy through the Parcel constructor, which reads them
 * back in that same sequence. Both sides must keep exactly the same order, because strings in a
 * Parcel carry no field names and are matched only by position.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class HistoryParkingVos implements Parcelable  {
    public static final class Companion {
        private Companion() {}

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultMarker) {
            this();
        }
    }

    /**
     * Shared static holder created with a null marker; within this class it has no fields or
     * methods.
     */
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
    private String status;
    private String receipt;
    private String note;

    /**
     * Starts every field as an empty string, so the getters of a freshly built record return empty
     * text rather than null.
     */
    public HistoryParkingVos() {
        id = "";
        date = "";
        startTime = "";
        endTime = "";
        location = "";
        fee = "";
        plate = "";
        lot = "";
        memo = "";
        status = "";
        receipt = "";
        note = "";
    }


    public static final int MAX_SIZE = 8;
    /**
     * Android calls this to rebuild records from a Parcel; createFromParcel rejects a null source
     * and then delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<HistoryParkingVos> CREATOR = new Parcelable.Creator<HistoryParkingVos>() {
        @Override
        public HistoryParkingVos createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "source");
            return new HistoryParkingVos(source);
        }

        @Override
        public HistoryParkingVos[] newArray(int size) {
            return new HistoryParkingVos[size];
        }
    };

    public HistoryParkingVos(Parcel parcel) {
        // Throws if the parcel is null, before any field is touched.
        Intrinsics.checkNotNullParameter(parcel, "p");

        // These defaults are replaced by the reads below; readString yields null for any field
        // that was written as null, so a parcelled null stays null.
        id = "";
        date = "";
        startTime = "";
        endTime = "";
        location = "";
        fee = "";
        plate = "";
        lot = "";
        memo = "";
        status = "";
        receipt = "";
        note = "";

        // Reads must follow writeToParcel exactly. Here too location comes before endTime and lot
        // before plate, and swapping either pair on only one side would silently put values into
        // the wrong fields.
        id = parcel.readString();
        date = parcel.readString();
        startTime = parcel.readString();
        location = parcel.readString();
        endTime = parcel.readString();
        fee = parcel.readString();
        lot = parcel.readString();
        plate = parcel.readString();
        memo = parcel.readString();
        status = parcel.readString();
        receipt = parcel.readString();
        note = parcel.readString();
    }

    public final String getPlate() {
        return plate;
    }



    public final String getStartTime() {
        return startTime;
    }

    public final String getEndTime() {
        return endTime;
    }

    public final String getReceipt() {
        return receipt;
    }


    /**
     * Zero means the parcel content carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public final String getNote() {
        return note;
    }

    public final String getStatus() {
        return status;
    }

    public final String getDate(){
        return date;
    }

    public final String getFee(){
        return fee;
    }
    public final String getLocation() {
        return location;
    }
    public final String getLot(){
        return lot;
    }

    public final void setPlate(String plate) {
        this.plate = plate;
    }
    public final void setMemo(String par){
        memo = par;
    }
    public final void setStartTime(String s) {
        startTime = s;
    }
    public final void setEndTime(String e) {
        endTime = e;
    }
    public final void setReceipt(String r) {
        receipt = r;
    }

    public final void setNote(String n) {
        note = n;
    }

    public final void setStatus(String s) {
        status = s;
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

    public final void setLocation(String par) {
        location = par;
    }

    public final void setLot(String par) {
        lot = par;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Throws on a null parcel before anything is written; the flags argument is never
        // consulted.
        Intrinsics.checkNotNullParameter(parcel, "p");

        // This write order is the wire format that the Parcel constructor reads back. A new field
        // must be added at the same position on both sides, for example appended after note in
        // each.
        parcel.writeString(id);
        parcel.writeString(date);
        parcel.writeString(startTime);
        parcel.writeString(location);
        parcel.writeString(endTime);
        parcel.writeString(fee);
        parcel.writeString(lot);
        parcel.writeString(plate);
        parcel.writeString(memo);
        parcel.writeString(status);
        parcel.writeString(receipt);
        parcel.writeString(note);
    }

}
