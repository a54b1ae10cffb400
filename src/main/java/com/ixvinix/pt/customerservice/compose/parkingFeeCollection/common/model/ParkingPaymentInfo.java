/*
 * Pairs a required credit summary with a list of payment records and carries both through an
 * Android Parcel. writeToParcel writes the credit's fields, then the record count, then each
 * record. The Creator reads them back in that order through ParkingCredit.CREATOR and
 * ParkingPaymentRecord.CREATOR.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ParkingPaymentInfo implements Parcelable {
    public static final Parcelable.Creator<ParkingPaymentInfo> CREATOR = new Creator();
    private final ParkingCredit parkingCredit;
    private final List parkingPaymentRecords;

    public static final class Creator implements Parcelable.Creator<ParkingPaymentInfo> {
        public final ParkingPaymentInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The credit is read first because writeToParcel writes it before the record count.
            // Reading the count first would misread the credit's presence flags.
            ParkingCredit credit = ParkingCredit.CREATOR.createFromParcel(parcel);
            int recordCount = parcel.readInt();
            // An empty record list arrives as a count of 0 and yields an empty ArrayList.
            ArrayList records = new ArrayList(recordCount);
            for (int i = 0; i != recordCount; i++) {
                records.add(ParkingPaymentRecord.CREATOR.createFromParcel(parcel));
            }
            return new ParkingPaymentInfo(credit, records);
        }

        public final ParkingPaymentInfo[] newArray(int size) {
            return new ParkingPaymentInfo[size];
        }
    }

    public ParkingPaymentInfo(ParkingCredit parkingCredit, List parkingPaymentRecords) {
        Intrinsics.checkNotNullParameter(parkingCredit, "parkingCredit");
        Intrinsics.checkNotNullParameter(parkingPaymentRecords, "parkingPaymentRecords");
        this.parkingCredit = parkingCredit;
        this.parkingPaymentRecords = parkingPaymentRecords;
    }

    public final ParkingCredit getParkingCredit() {
        return this.parkingCredit;
    }

    /**
     * Returns the stored list itself. Its element type is stated only here, since the field and
     * the constructor use a raw List.
     */
    public final List<ParkingPaymentRecord> getParkingPaymentRecords() {
        return this.parkingPaymentRecords;
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * The ParkingCredit shown here overrides neither equals nor hashCode, so this comparison and
     * the hash depend on the credit instance, not on its amounts.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParkingPaymentInfo)) {
            return false;
        }
        ParkingPaymentInfo parkingPaymentInfo = (ParkingPaymentInfo) obj;
        if (!Intrinsics.areEqual(this.parkingCredit, parkingPaymentInfo.parkingCredit)) {
            return false;
        }
        return Intrinsics.areEqual(this.parkingPaymentRecords, parkingPaymentInfo.parkingPaymentRecords);
    }

    public final int hashCode() {
        // Multiplies the credit hash by 31 and adds the hash of the records list.
        return this.parkingPaymentRecords.hashCode() + (this.parkingCredit.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ParkingPaymentInfo(parkingCredit=");
        sb.append(this.parkingCredit);
        sb.append(", parkingPaymentRecords=");
        sb.append(this.parkingPaymentRecords);
        sb.append(")");
        return sb.toString();
    }

    /**
     * For a credit with both values null and two records, the parcel starts 0, 0, 2 before the
     * first record's fields.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        this.parkingCredit.writeToParcel(parcel, flags);
        List parkingPaymentRecords = this.parkingPaymentRecords;
        parcel.writeInt(parkingPaymentRecords.size());
        Iterator it = parkingPaymentRecords.iterator();
        while (it.hasNext()) {
            ((ParkingPaymentRecord) it.next()).writeToParcel(parcel, flags);
        }
    }
}
