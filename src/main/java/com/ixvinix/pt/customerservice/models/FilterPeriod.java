/*
 * Pairs a display title with a period value as a Parcelable. setShowValue feeds getTitle through
 * the first field, and setValue feeds getPeriod through the second. writeToParcel writes first
 * then second, and the Parcel constructor, reached through CREATOR, reads them back in that order.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class FilterPeriod implements Parcelable {
    public static final Companion COMPANION = new Companion();
    public static final Parcelable.Creator<FilterPeriod> CREATOR;
    private String first = "";
    private String second = "";

    public final String getTitle() {
        return this.first;
    }

    public final String getPeriod() {
        return this.second;
    }

    public final void setShowValue(String str) {
        this.first = str;
    }

    public final void setValue(String str) {
        this.second = str;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.first);
        parcel.writeString(this.second);
    }

    /**
     * A null written for either field comes back as null, replacing the empty default.
     */
    public FilterPeriod(Parcel parcel) {
        this.first = parcel.readString();
        this.second = parcel.readString();
    }

    public FilterPeriod() {
    }

    public static final class Companion {
        private Companion() {
        }
    }

    private static final class ParcelCreator implements Creator<FilterPeriod> {
        public FilterPeriod createFromParcel(Parcel parcel) {
            return new FilterPeriod(parcel);
        }

        public FilterPeriod[] newArray(int i) {
            return new FilterPeriod[i];
        }
    }

    static {
        // Runs at class load; the framework reads CREATOR to rebuild instances from a Parcel.
        CREATOR = new ParcelCreator();
    }
}
