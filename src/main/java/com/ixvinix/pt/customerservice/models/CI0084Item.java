/*
 * Holds six strings that travel between Android components as a Parcelable. Public setters and
 * getters map onto the positional fields first to sixth. writeToParcel writes them in that order,
 * and the Parcel constructor, reached through CREATOR, reads them back in the same order. If the
 * two orders ever differ, values land in the wrong fields. All fields start as empty strings, so a
 * default instance returns no nulls until a setter stores one.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class CI0084Item implements Parcelable {
    /**
     * Created once when the class loads; the Companion type has only a private constructor and no
     * members.
     */
    public static final Companion COMPANION = new Companion();
    /**
     * Assigned in the static block at the end of the class. The Android framework reads this
     * public static field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<CI0084Item> CREATOR;
    private String first = "";
    private String second = "";
    private String third = "";
    private String fourth = "";
    private String fifth = "";
    private String sixth = "";

    public final String getImageUrl() {
        return this.third;
    }

    /**
     * Returns the value stored by setLinkUrl.
     */
    public final String getUrl() {
        return this.fourth;
    }

    /**
     * Returns the value stored by setTokenFlag.
     */
    public final String getLoginFlag() {
        return this.sixth;
    }

    public int describeContents() {
        return 0;
    }

    public final String getPageChange() {
        return this.fifth;
    }

    public final void setImageUrl(String str) {
        this.third = str;
    }

    public final void setLinkUrl(String str) {
        this.fourth = str;
    }

    public final void setTokenFlag(String str) {
        this.sixth = str;
    }

    public final void setStepId(String str) {
        this.first = str;
    }

    public final void setPageChange(String str) {
        this.fifth = str;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.first);
        parcel.writeString(this.second);
        parcel.writeString(this.third);
        parcel.writeString(this.fourth);
        parcel.writeString(this.fifth);
        parcel.writeString(this.sixth);
    }

    /**
     * Reads in writeToParcel order. String.valueOf turns a null read into the text "null", so no
     * field is null after this constructor.
     */
    public CI0084Item(Parcel parcel) {
        this.first = String.valueOf(parcel.readString());
        this.second = String.valueOf(parcel.readString());
        this.third = String.valueOf(parcel.readString());
        this.fourth = String.valueOf(parcel.readString());
        this.fifth = String.valueOf(parcel.readString());
        this.sixth = String.valueOf(parcel.readString());
    }

    public CI0084Item() {
    }

    public static final class Companion {
        private Companion() {
        }
    }

    private static final class ParcelCreator implements Creator<CI0084Item> {
        public CI0084Item createFromParcel(Parcel parcel) {
            return new CI0084Item(parcel);
        }

        public CI0084Item[] newArray(int i) {
            return new CI0084Item[i];
        }
    }

    static {
        // Runs at class load, so CREATOR is set before the framework can use it.
        CREATOR = new ParcelCreator();
    }
}
