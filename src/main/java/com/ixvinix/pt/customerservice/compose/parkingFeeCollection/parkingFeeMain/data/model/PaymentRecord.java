/*
 * Holds one payment as an immutable value: five non-null strings for the dates, plate, location
 * and transaction id, plus an integer amount. Getters expose each field, and equals, hashCode and
 * toString all cover the same six fields, so records can be compared, used as map keys or logged.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.data.model;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentRecord {

    private final String date;

    private final String licensePlate;

    private final String location;

    private final String transactionDate;

    private final String transactionId;

    private final int amount;

    /**
     * Each string argument is checked before any field is set, so a null throws from the
     * constructor and no record holds a null string; amount has no range check and may be zero or
     * negative.
     */
    public PaymentRecord(String date, String licensePlate, String location, String transactionDate, String transactionId, int amount) {
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(licensePlate, "licensePlate");
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(transactionDate, "transactionDate");
        Intrinsics.checkNotNullParameter(transactionId, "transactionId");
        this.date = date;
        this.licensePlate = licensePlate;
        this.location = location;
        this.transactionDate = transactionDate;
        this.transactionId = transactionId;
        this.amount = amount;
    }

    public final int getAmount() {
        return this.amount;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getLicensePlate() {
        return this.licensePlate;
    }

    public final String getLocation() {
        return this.location;
    }

    public final String getTransactionDate() {
        return this.transactionDate;
    }

    @Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaymentRecord)) {
            return false;
        }
        // Fields are compared in declaration order and the first mismatch returns false; strings
        // compare by content through Intrinsics.areEqual.
        PaymentRecord record = (PaymentRecord) other;
        if (!Intrinsics.areEqual(this.date, record.date)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.licensePlate, record.licensePlate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.location, record.location)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.transactionDate, record.transactionDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.transactionId, record.transactionId)) {
            return false;
        }
        return this.amount == record.amount;
    }

    public final String getTransactionId() {
        return this.transactionId;
    }

    @Override
    public int hashCode() {
        // Folds the six fields with the multiply-by-31 scheme in the same order equals uses; for
        // example, if every string hashed to 0 and amount were 5, the result would be 5.
        // Intermediate products may overflow int and wrap, which is harmless for hashing.
        return ((((((((this.date.hashCode() * 31) + this.licensePlate.hashCode()) * 31) + this.location.hashCode()) * 31) + this.transactionDate.hashCode()) * 31) + this.transactionId.hashCode()) * 31 + Integer.hashCode(this.amount);
    }

    @Override
    public java.lang.String toString() {
        return "PaymentRecord(date=" + this.date + ", licensePlate=" + this.licensePlate + ", location=" + this.location + ", transactionDate=" + this.transactionDate + ", transactionId=" + this.transactionId + ", amount=" + this.amount + ")";
    }

}
