/*
 * Holds one payment as five non-null strings and an integer amount. equals, hashCode and toString
 * are all built from the six fields in the same order, so records compare by value.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.presentation;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentRecord {
    private final int amount;
    private final String date;
    private final String licensePlate;
    private final String location;
    private final String transactionDate;
    private final String transactionId;

    /**
     * Every string argument is checked for null before any field is set, so a null throws and
     * nothing is built. amount gets no check and may be zero or negative.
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

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentRecord)) {
            return false;
        }
        PaymentRecord paymentRecord = (PaymentRecord) obj;
        // Strings are compared with Intrinsics.areEqual and amount with ==; two records that
        // differ only in transactionId are unequal.
        return Intrinsics.areEqual(this.date, paymentRecord.date) && Intrinsics.areEqual(this.licensePlate, paymentRecord.licensePlate) && Intrinsics.areEqual(this.location, paymentRecord.location) && Intrinsics.areEqual(this.transactionDate, paymentRecord.transactionDate) && Intrinsics.areEqual(this.transactionId, paymentRecord.transactionId) && this.amount == paymentRecord.amount;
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

    public final String getTransactionId() {
        return this.transactionId;
    }

    @Override
    public int hashCode() {
        // Multiplies by 31 between fields in equals order, with overflow wrapping; no field can be
        // null, so no 0 fallback is needed.
        return (((((((((this.date.hashCode() * 31) + this.licensePlate.hashCode()) * 31) + this.location.hashCode()) * 31) + this.transactionDate.hashCode()) * 31) + this.transactionId.hashCode()) * 31) + Integer.hashCode(this.amount);
    }

    @Override
    public String toString() {
        // Prints the fields in constructor order, with amount as a plain integer such as
        // amount=150.
        return "PaymentRecord(date=" + this.date + ", licensePlate=" + this.licensePlate + ", location=" + this.location + ", transactionDate=" + this.transactionDate + ", transactionId=" + this.transactionId + ", amount=" + this.amount + ")";
    }
}
