/*
 * Bundles three lists of filter choices (cities, periods and vehicles) and passes them through an
 * Android Parcel. writeToParcel writes each list as its size followed by each element's own parcel
 * form. The Creator reads the three lists back in the same order, handing each element to
 * City.CREATOR, Period.CREATOR or Vehicle.CREATOR. Equality and hashing compare the lists as
 * wholes.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ParkingPaymentFilters implements Parcelable {
    public static final Parcelable.Creator<ParkingPaymentFilters> CREATOR = new Creator();
    /**
     * The list passed to the constructor is stored as is, not copied.
     */
    private final List cities;
    private final List periods;
    private final List vehicles;

    public static final class Creator implements Parcelable.Creator<ParkingPaymentFilters> {
        public final ParkingPaymentFilters createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The count read first sizes the list and bounds the loop. For two cities the parcel
            // holds 2, then two City encodings, before the period count.
            int cityCount = parcel.readInt();
            ArrayList cities = new ArrayList(cityCount);
            int vehicleIndex = 0;
            for (int cityIndex = 0; cityIndex != cityCount; cityIndex++) {
                cities.add(City.CREATOR.createFromParcel(parcel));
            }
            int periodCount = parcel.readInt();
            ArrayList periods = new ArrayList(periodCount);
            for (int periodIndex = 0; periodIndex != periodCount; periodIndex++) {
                periods.add(Period.CREATOR.createFromParcel(parcel));
            }
            int vehicleCount = parcel.readInt();
            ArrayList vehicles = new ArrayList(vehicleCount);
            // vehicleIndex is declared before the city loop but only counts here, after the cities
            // and periods have been consumed from the parcel.
            while (vehicleIndex != vehicleCount) {
                vehicles.add(Vehicle.CREATOR.createFromParcel(parcel));
                vehicleIndex++;
            }
            return new ParkingPaymentFilters(cities, periods, vehicles);
        }

        public final ParkingPaymentFilters[] newArray(int size) {
            return new ParkingPaymentFilters[size];
        }
    }

    /**
     * All three lists must be non-null. Empty lists are allowed and each one parcels as a single 0
     * count.
     */
    public ParkingPaymentFilters(List cities, List periods, List vehicles) {
        Intrinsics.checkNotNullParameter(cities, "cities");
        Intrinsics.checkNotNullParameter(periods, "periods");
        Intrinsics.checkNotNullParameter(vehicles, "vehicles");
        this.cities = cities;
        this.periods = periods;
        this.vehicles = vehicles;
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParkingPaymentFilters)) {
            return false;
        }
        ParkingPaymentFilters parkingPaymentFilters = (ParkingPaymentFilters) obj;
        if (!Intrinsics.areEqual(this.cities, parkingPaymentFilters.cities)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.periods, parkingPaymentFilters.periods)) {
            return false;
        }
        return Intrinsics.areEqual(this.vehicles, parkingPaymentFilters.vehicles);
    }

    public final int hashCode() {
        // Uses each List's own hashCode, which depends on element order, and combines cities,
        // periods and vehicles with multiplier 31.
        return this.vehicles.hashCode() + ((this.cities.hashCode() * 31 + this.periods.hashCode()) * 31);
    }

    public final String toString() {
        return "ParkingPaymentFilters(cities=" + this.cities + ", periods=" + this.periods + ", vehicles=" + this.vehicles + ")";
    }

    /**
     * Each element is cast to its expected type before writing, so a list holding any other type
     * throws ClassCastException here. The order cities, periods, vehicles must match
     * createFromParcel.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        List cities = this.cities;
        parcel.writeInt(cities.size());
        Iterator cityIterator = cities.iterator();
        while (cityIterator.hasNext()) {
            ((City) cityIterator.next()).writeToParcel(parcel, flags);
        }
        List periods = this.periods;
        parcel.writeInt(periods.size());
        Iterator periodIterator = periods.iterator();
        while (periodIterator.hasNext()) {
            ((Period) periodIterator.next()).writeToParcel(parcel, flags);
        }
        List vehicles = this.vehicles;
        parcel.writeInt(vehicles.size());
        Iterator vehicleIterator = vehicles.iterator();
        while (vehicleIterator.hasNext()) {
            ((Vehicle) vehicleIterator.next()).writeToParcel(parcel, flags);
        }
    }
}
