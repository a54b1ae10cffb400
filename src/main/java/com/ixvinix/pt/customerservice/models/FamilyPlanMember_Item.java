/*
 * Pairs a phone number with a date string as a Parcelable. Getters and setters use the first and
 * second fields, and writeToParcel writes them in that order. The Parcel constructor, reached
 * through CREATOR, reads them back the same way. The fields have no initial value, so getters
 * return null on a default instance until a setter runs.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class FamilyPlanMember_Item implements Parcelable {
    public static final Companion COMPANION = new Companion();
    public static final Parcelable.Creator<FamilyPlanMember_Item> CREATOR;
    private String first;
    private String second;

    public final String getCrDate() {
        return this.second;
    }

    public final String getMsisdn() {
        return this.first;
    }

    public final void setCrDate(String str) {
        this.second = str;
    }

    public final void setMsisdn(String str) {
        this.first = str;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.first);
        parcel.writeString(this.second);
    }

    /**
     * The read order must match writeToParcel: first, then second.
     */
    public FamilyPlanMember_Item(Parcel parcel) {
        this.first = parcel.readString();
        this.second = parcel.readString();
    }

    public FamilyPlanMember_Item() {
    }

    public static final class Companion {
        private Companion() {
        }
    }

    private static final class ParcelCreator implements Creator<FamilyPlanMember_Item> {
        public FamilyPlanMember_Item createFromParcel(Parcel parcel) {
            return new FamilyPlanMember_Item(parcel);
        }

        public FamilyPlanMember_Item[] newArray(int i) {
            return new FamilyPlanMember_Item[i];
        }
    }

    static {
        // Runs when the class loads, before the framework can use CREATOR to rebuild instances.
        CREATOR = new ParcelCreator();
    }
}
