/*
 * Carries a city's id and display name as a value that can pass through an Android Parcel. Both
 * strings are required, and the Creator rebuilds a City by reading them back in the order
 * writeToParcel writes them.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class City implements Parcelable {
    public static final Parcelable.Creator<City> CREATOR = new Creator();
    private final String id;
    private final String name;

    public static final class Creator implements Parcelable.Creator<City> {
        public final City createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads id and then name, matching writeToParcel; if either string comes back null,
            // the constructor's null check throws.
            return new City(parcel.readString(), parcel.readString());
        }

        public final City[] newArray(int size) {
            return new City[size];
        }
    }

    public City(String id, String name) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof City)) {
            return false;
        }
        City city = (City) obj;
        if (!Intrinsics.areEqual(this.id, city.id)) {
            return false;
        }
        return Intrinsics.areEqual(this.name, city.name);
    }

    public final int hashCode() {
        // Multiplies the id hash by 31 and adds the name hash, covering the same two fields equals
        // compares.
        return this.name.hashCode() + (this.id.hashCode() * 31);
    }

    public final String toString() {
        return "City(id=" + this.id + ", name=" + this.name + ")";
    }

    /**
     * Writes id before name, and any change to this order needs the same change in
     * Creator.createFromParcel.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.id);
        parcel.writeString(this.name);
    }
}
