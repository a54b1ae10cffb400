/*
 * Parcelable pair of an item label and a data-usage string; DataUsageInfo holds a list of these.
 * Unlike the other usage models it accepts null for both fields: the constructor has no checks,
 * hashCode maps a null field to 0, and equals treats two nulls as equal. The Creator reads the two
 * strings back in the order writeToParcel wrote them.
 */
package com.ixvinix.pt.customerservice.home.unbilled.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class DataUsage implements Parcelable {
    public static final Parcelable.Creator<DataUsage> CREATOR = new Creator();
    private final String dataUsage;
    private final String item;

    public static final class Creator implements Parcelable.Creator<DataUsage> {

        public final DataUsage createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads item then dataUsage, matching both the write order and the constructor's
            // parameter order.
            return new DataUsage(parcel.readString(), parcel.readString());
        }

        @Override
        public final DataUsage[] newArray(int size) {
            return new DataUsage[size];
        }
    }

    /**
     * No null checks, so nulls from the parcel or from callers are kept as-is.
     */
    public DataUsage(String item, String dataUsage) {
        this.item = item;
        this.dataUsage = dataUsage;
    }

    public final String getDataUsage() {
        return this.dataUsage;
    }

    public final String getItem() {
        return this.item;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataUsage)) {
            return false;
        }
        DataUsage dataUsage = (DataUsage) obj;
        if (!Intrinsics.areEqual(this.item, dataUsage.item)) {
            return false;
        }
        return Intrinsics.areEqual(this.dataUsage, dataUsage.dataUsage);
    }

    public int hashCode() {
        String item = this.item;
        // e.g. a null item and a dataUsage hash of 5 give 0*31+5 = 5.
        int result = (item == null ? 0 : item.hashCode()) * 31;
        String dataUsage = this.dataUsage;
        return result + (dataUsage != null ? dataUsage.hashCode() : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("DataUsage(item=");
        sb.append(this.item);
        sb.append(", dataUsage=");
        sb.append(this.dataUsage);
        sb.append(")");
        return sb.toString();
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.item);
        // Second and last write, mirroring the Creator's second readString.
        out.writeString(this.dataUsage);
    }
}
