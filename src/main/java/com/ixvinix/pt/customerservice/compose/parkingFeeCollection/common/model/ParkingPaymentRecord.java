/*
 * Describes one parking payment: the city, the vehicle, an optional amount, a ticket number, and
 * ticket and transaction dates. Each date is kept both as a nullable Date and as a required
 * preformatted string. The record travels through an Android Parcel, with City and Vehicle writing
 * their own fields inline and the Creator reading everything back in the order writeToParcel uses.
 * Equality and hashing cover all eight fields, and a null amount or date hashes as 0.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class ParkingPaymentRecord implements Parcelable {
    public static final Parcelable.Creator<ParkingPaymentRecord> CREATOR = new Creator();
    private final City city;
    private final Vehicle vehicle;
    /**
     * Nullable, and parcelled as a 0 flag when null or as 1 followed by the value.
     */
    private final Integer amount;
    private final String ticketNum;
    /**
     * May be null; writeSerializable and readSerializable carry it, null included, without a
     * separate flag.
     */
    private final Date ticketDate;
    /**
     * Required even when ticketDate is null, since the constructor rejects only a null string
     * here.
     */
    private final String ticketSimpleDate;
    private final Date transDate;
    private final String transSimpleDate;

    public static final class Creator implements Parcelable.Creator<ParkingPaymentRecord> {
        public final ParkingPaymentRecord createFromParcel(Parcel parcel) {
            Integer amount;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // City and Vehicle are read first because writeToParcel writes them before the amount
            // flag.
            City city = City.CREATOR.createFromParcel(parcel);
            Vehicle vehicle = Vehicle.CREATOR.createFromParcel(parcel);
            if (parcel.readInt() == 0) {
                amount = null;
            } else {
                amount = Integer.valueOf(parcel.readInt());
            }
            // Java evaluates these arguments left to right, so the string and Serializable reads
            // happen in the order writeToParcel wrote ticketNum, ticketDate, ticketSimpleDate,
            // transDate and transSimpleDate. Reordering the arguments would shift every read.
            return new ParkingPaymentRecord(city, vehicle, amount, parcel.readString(), (Date) parcel.readSerializable(), parcel.readString(), (Date) parcel.readSerializable(), parcel.readString());
        }

        public final ParkingPaymentRecord[] newArray(int size) {
            return new ParkingPaymentRecord[size];
        }
    }

    /**
     * city, vehicle, ticketNum and both simple-date strings must be non-null, while amount,
     * ticketDate and transDate may be null.
     */
    public ParkingPaymentRecord(City city, Vehicle vehicle, Integer amount, String ticketNum, Date ticketDate, String ticketSimpleDate, Date transDate, String transSimpleDate) {
        Intrinsics.checkNotNullParameter(city, "city");
        Intrinsics.checkNotNullParameter(vehicle, "vehicle");
        Intrinsics.checkNotNullParameter(ticketNum, "ticketNum");
        Intrinsics.checkNotNullParameter(ticketSimpleDate, "ticketSimpleDate");
        Intrinsics.checkNotNullParameter(transSimpleDate, "transSimpleDate");
        this.city = city;
        this.vehicle = vehicle;
        this.amount = amount;
        this.ticketNum = ticketNum;
        this.ticketDate = ticketDate;
        this.ticketSimpleDate = ticketSimpleDate;
        this.transDate = transDate;
        this.transSimpleDate = transSimpleDate;
    }

    public final Integer getAmount() {
        return this.amount;
    }

    public final City getCity() {
        return this.city;
    }

    public final String getTicketNum() {
        return this.ticketNum;
    }

    public final String getTicketSimpleDate() {
        return this.ticketSimpleDate;
    }

    public final String getTransSimpleDate() {
        return this.transSimpleDate;
    }

    public final Vehicle getVehicle() {
        return this.vehicle;
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Compares city and vehicle with their own equals and then the remaining fields; Date equality
     * compares the time values.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParkingPaymentRecord)) {
            return false;
        }
        ParkingPaymentRecord parkingPaymentRecord = (ParkingPaymentRecord) obj;
        if (!Intrinsics.areEqual(this.city, parkingPaymentRecord.city)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.vehicle, parkingPaymentRecord.vehicle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.amount, parkingPaymentRecord.amount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ticketNum, parkingPaymentRecord.ticketNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ticketDate, parkingPaymentRecord.ticketDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ticketSimpleDate, parkingPaymentRecord.ticketSimpleDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.transDate, parkingPaymentRecord.transDate)) {
            return false;
        }
        return Intrinsics.areEqual(this.transSimpleDate, parkingPaymentRecord.transSimpleDate);
    }

    /**
     * Folds the fields in declaration order with multiplier 31, using 0 for a null amount,
     * ticketDate or transDate. For example, a null amount adds 0 to (vehicleHash + cityHash*31)*31
     * before ticketNum is folded in.
     */
    public final int hashCode() {
        int amountHash;
        int ticketDateHash;
        int hashCode = (this.vehicle.hashCode() + (this.city.hashCode() * 31)) * 31;
        int transDateHash = 0;
        Integer amount = this.amount;
        if (amount == null) {
            amountHash = 0;
        } else {
            amountHash = amount.hashCode();
        }
        int withTicketNum = ((hashCode + amountHash) * 31 + this.ticketNum.hashCode()) * 31;
        Date ticketDate = this.ticketDate;
        if (ticketDate == null) {
            ticketDateHash = 0;
        } else {
            ticketDateHash = ticketDate.hashCode();
        }
        int withTicketSimpleDate = ((withTicketNum + ticketDateHash) * 31 + this.ticketSimpleDate.hashCode()) * 31;
        Date transDate = this.transDate;
        if (transDate != null) {
            transDateHash = transDate.hashCode();
        }
        return this.transSimpleDate.hashCode() + ((withTicketSimpleDate + transDateHash) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ParkingPaymentRecord(city=");
        sb.append(this.city);
        sb.append(", vehicle=");
        sb.append(this.vehicle);
        sb.append(", amount=");
        sb.append(this.amount);
        sb.append(", ticketNum=");
        sb.append(this.ticketNum);
        sb.append(", ticketDate=");
        sb.append(this.ticketDate);
        sb.append(", ticketSimpleDate=");
        sb.append(this.ticketSimpleDate);
        sb.append(", transDate=");
        sb.append(this.transDate);
        sb.append(", transSimpleDate=");
        sb.append(this.transSimpleDate);
        sb.append(")");
        return sb.toString();
    }

    /**
     * An amount of 1500 writes flag 1 and then 1500. A null amount writes only 0, so the next
     * value read is ticketNum's string.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        this.city.writeToParcel(parcel, flags);
        this.vehicle.writeToParcel(parcel, flags);
        Integer amount = this.amount;
        if (amount == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(amount.intValue());
        }
        parcel.writeString(this.ticketNum);
        parcel.writeSerializable(this.ticketDate);
        parcel.writeString(this.ticketSimpleDate);
        parcel.writeSerializable(this.transDate);
        parcel.writeString(this.transSimpleDate);
    }
}
