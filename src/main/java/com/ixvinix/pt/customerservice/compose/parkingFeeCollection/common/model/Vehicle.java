/*
 * Represents a vehicle: its type, its licence plate, and optional bind and automatic-payment
 * flags, carried through an Android Parcel. writeToParcel stores the type by constant name and
 * each optional Boolean as a presence flag followed by 0 or 1. The Creator decodes that sequence
 * in the same order. Equality and hashing cover all four fields.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Vehicle implements Parcelable {
    public static final Parcelable.Creator<Vehicle> CREATOR = new Creator();
    private final VehicleType type;
    private final String licensePlate;
    private final Boolean bindStatus;
    /**
     * The only field not declared final. Both equals and hashCode read it, so its current value
     * decides both.
     */
    private Boolean automaticPayment;

    public static final class Creator implements Parcelable.Creator<Vehicle> {
        public final Vehicle createFromParcel(Parcel parcel) {
            Boolean bindStatus;
            Boolean automaticPayment;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // valueOf needs the exact constant name written by writeToParcel; a string with no
            // matching constant throws IllegalArgumentException.
            VehicleType type = VehicleType.valueOf(parcel.readString());
            String licensePlate = parcel.readString();
            Boolean paymentFlag = null;
            // Flag 0 means null; otherwise the next int is the value, and any non-zero int is read
            // as true.
            if (parcel.readInt() == 0) {
                bindStatus = null;
            } else {
                bindStatus = Boolean.valueOf(parcel.readInt() != 0);
            }
            if (parcel.readInt() == 0) {
                automaticPayment = null;
            } else {
                // Uses the same encoding as bindStatus, and paymentFlag only holds the decoded
                // Boolean.TRUE or Boolean.FALSE.
                if (parcel.readInt() != 0) {
                    paymentFlag = Boolean.TRUE;
                } else {
                    paymentFlag = Boolean.FALSE;
                }
                automaticPayment = paymentFlag;
            }
            return new Vehicle(type, licensePlate, bindStatus, automaticPayment);
        }

        public final Vehicle[] newArray(int size) {
            return new Vehicle[size];
        }
    }

    /**
     * type and licensePlate must be non-null, while either Boolean may be null.
     */
    public Vehicle(VehicleType type, String licensePlate, Boolean bindStatus, Boolean automaticPayment) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(licensePlate, "licensePlate");
        this.type = type;
        this.licensePlate = licensePlate;
        this.bindStatus = bindStatus;
        this.automaticPayment = automaticPayment;
    }

    public final Boolean getAutomaticPayment() {
        return this.automaticPayment;
    }

    public final String getLicensePlate() {
        return this.licensePlate;
    }

    public final VehicleType getType() {
        return this.type;
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Vehicle)) {
            return false;
        }
        Vehicle vehicle = (Vehicle) obj;
        // Enum constants are singletons, so the types are compared by reference.
        if (this.type != vehicle.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.licensePlate, vehicle.licensePlate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bindStatus, vehicle.bindStatus)) {
            return false;
        }
        return Intrinsics.areEqual(this.automaticPayment, vehicle.automaticPayment);
    }

    /**
     * Folds type, licensePlate, bindStatus and automaticPayment with multiplier 31, using 0 for a
     * null Boolean. A true flag contributes 1231 and a false one 1237.
     */
    public final int hashCode() {
        int bindStatusHash;
        int withLicensePlate = (this.type.hashCode() * 31 + this.licensePlate.hashCode()) * 31;
        int automaticPaymentHash = 0;
        Boolean bindStatus = this.bindStatus;
        if (bindStatus == null) {
            bindStatusHash = 0;
        } else {
            bindStatusHash = bindStatus.hashCode();
        }
        int withBindStatus = (withLicensePlate + bindStatusHash) * 31;
        Boolean automaticPayment = this.automaticPayment;
        if (automaticPayment != null) {
            automaticPaymentHash = automaticPayment.hashCode();
        }
        return withBindStatus + automaticPaymentHash;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Vehicle(type=");
        sb.append(this.type);
        sb.append(", licensePlate=");
        sb.append(this.licensePlate);
        sb.append(", bindStatus=");
        sb.append(this.bindStatus);
        sb.append(", automaticPayment=");
        sb.append(this.automaticPayment);
        sb.append(")");
        return sb.toString();
    }

    /**
     * For a CAR with bindStatus true and automaticPayment null, this writes the name CAR, the
     * plate, then 1, 1, 0.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.type.name());
        parcel.writeString(this.licensePlate);
        Boolean bindStatus = this.bindStatus;
        if (bindStatus == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(bindStatus.booleanValue() ? 1 : 0);
        }
        Boolean automaticPayment = this.automaticPayment;
        if (automaticPayment == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(automaticPayment.booleanValue() ? 1 : 0);
        }
    }
}
