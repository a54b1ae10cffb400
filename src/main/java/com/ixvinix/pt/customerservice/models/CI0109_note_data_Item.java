/*
 * Carries four strings between Android components as a Parcelable. Setters fill the positional
 * fields, and writeToParcel writes first to fourth in order. CREATOR rebuilds an instance through
 * the Parcel constructor, which reads in that same order. Getters expose only the second and third
 * fields; the first and fourth still travel through the parcel.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class CI0109_note_data_Item implements Parcelable {
    public static final ParcelCreator CREATOR = new ParcelCreator();
    private String first = "";
    private String second = "";
    private String third = "";
    private String fourth = "";

    /**
     * The read order must match writeToParcel. String.valueOf maps a null read to the text "null",
     * so no field is null after unparceling.
     */
    public CI0109_note_data_Item(Parcel parcel) {
        this.first = String.valueOf(parcel.readString());
        this.second = String.valueOf(parcel.readString());
        this.third = String.valueOf(parcel.readString());
        this.fourth = String.valueOf(parcel.readString());
    }

    public CI0109_note_data_Item() {
    }

    /**
     * Returns the value stored by setItemDscr.
     */
    public final String getDescription() {
        return this.second;
    }

    public final String getNotice() {
        return this.third;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Stores into the field that getDescription returns.
     */
    public final void setItemDscr(String str) {
        this.second = str;
    }

    public final void setItemNo(String str) {
        this.first = str;
    }

    public final void setNotice(String str) {
        this.third = str;
    }

    public final void setSeqNbr(String str) {
        this.fourth = str;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.first);
        parcel.writeString(this.second);
        parcel.writeString(this.third);
        parcel.writeString(this.fourth);
    }

    public static final class ParcelCreator implements Creator<CI0109_note_data_Item> {
        private ParcelCreator() {
        }

        public CI0109_note_data_Item createFromParcel(Parcel parcel) {
            return new CI0109_note_data_Item(parcel);
        }

        public CI0109_note_data_Item[] newArray(int i) {
            return new CI0109_note_data_Item[i];
        }
    }
}
