/*
 * Immutable, parcelable pairing of an int number with a non-null reminder string. The parcel
 * layout is the int followed by the string, and CREATOR reads them back in that order;
 * SmsBaseServiceInfo places this layout after its reminder count.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class SmsBaseServiceReminder implements Parcelable {

    public static final Parcelable.Creator<SmsBaseServiceReminder> CREATOR = new Parcelable.Creator<SmsBaseServiceReminder>() {
        @Override
        public SmsBaseServiceReminder createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // readString may return null here, and the constructor rejects it.
            return new SmsBaseServiceReminder(parcel.readInt(), parcel.readString());
        }
        @Override
        public SmsBaseServiceReminder[] newArray(int size) {
            return new SmsBaseServiceReminder[size];
        }
    };

    private final int number;
    private final String reminder;


    public SmsBaseServiceReminder(int number, String reminder) {
        Intrinsics.checkNotNullParameter(reminder, "reminder");
        this.number = number;
        this.reminder = reminder;
    }

    public final int getNumber() {
        return number;
    }

    public final String getReminder() {
        return reminder;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SmsBaseServiceReminder)) {
            return false;
        }
        SmsBaseServiceReminder smsBaseServiceReminder = (SmsBaseServiceReminder) other;
        // Equal only when both the number and the reminder text match.
        return this.number == smsBaseServiceReminder.number && Intrinsics.areEqual(this.reminder, smsBaseServiceReminder.reminder);
    }

    /**
     * The number's hash times 31 plus the reminder's hash; reminder is never null, so no null case
     * is needed.
     */
    public int hashCode() {
        return (Integer.hashCode(this.number) * 31) + this.reminder.hashCode();
    }

    public String toString() {
        return "SmsBaseServiceReminder(number=" + this.number + ", reminder=" + this.reminder + ")";
    }

    /**
     * Must keep the order createFromParcel reads: number first, then reminder.
     */
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.number);
        out.writeString(this.reminder);
    }

}
