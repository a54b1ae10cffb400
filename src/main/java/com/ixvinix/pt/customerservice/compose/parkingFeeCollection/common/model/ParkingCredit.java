/*
 * Holds an optional credit amount and an optional credit limit and moves them through an Android
 * Parcel. Each value is written as a presence flag, 0 for null or 1 followed by the int, and the
 * Creator reads the same sequence back.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ParkingCredit implements Parcelable {
    public static final Parcelable.Creator<ParkingCredit> CREATOR = new Creator();
    private final Integer creditAmount;
    private final Integer creditLimit;

    public static final class Creator implements Parcelable.Creator<ParkingCredit> {
        public final ParkingCredit createFromParcel(Parcel parcel) {
            Integer creditAmount;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            Integer creditLimit = null;
            // A 0 flag means the amount was null and no value follows; any other flag means the
            // next int is the amount.
            if (parcel.readInt() == 0) {
                creditAmount = null;
            } else {
                creditAmount = Integer.valueOf(parcel.readInt());
            }
            if (parcel.readInt() != 0) {
                creditLimit = Integer.valueOf(parcel.readInt());
            }
            return new ParkingCredit(creditAmount, creditLimit);
        }

        public final ParkingCredit[] newArray(int size) {
            return new ParkingCredit[size];
        }
    }

    /**
     * Either value may be null, and nothing here checks range or sign.
     */
    public ParkingCredit(Integer creditAmount, Integer creditLimit) {
        this.creditAmount = creditAmount;
        this.creditLimit = creditLimit;
    }

    public final Integer getCreditAmount() {
        return this.creditAmount;
    }

    public final Integer getCreditLimit() {
        return this.creditLimit;
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * The amount goes before the limit. For example, amount null and limit 500 writes 0, 1, 500,
     * which createFromParcel reads back as null and then 500.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        Integer creditAmount = this.creditAmount;
        if (creditAmount == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(creditAmount.intValue());
        }
        Integer creditLimit = this.creditLimit;
        if (creditLimit == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(creditLimit.intValue());
        }
    }
}
