/*
 * Parcelable value type for one usage row made of item, value, valueUnit and tag, all of which the
 * constructor requires to be non-null. writeToParcel writes the four strings in constructor order,
 * and the Creator reads them back by position into the same constructor. The write order and the
 * constructor's parameter order must therefore stay aligned. equals and hashCode use all four
 * fields.
 */
package com.ixvinix.pt.customerservice.home.unbilled.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class CommunicationUsageDetail implements Parcelable {
    public static final Parcelable.Creator<CommunicationUsageDetail> CREATOR = new Creator();
    private final String item;
    /**
     * Stored, compared and parcelled, but no getter exposes it.
     */
    private final String tag;

    private final String value;
    private final String valueUnit;

    public static final class Creator implements Parcelable.Creator<CommunicationUsageDetail> {

        public final CommunicationUsageDetail createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the four reads fill item, value,
            // valueUnit and tag in write order; a null read fails the constructor's checks.
            return new CommunicationUsageDetail(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final CommunicationUsageDetail[] newArray(int size) {
            return new CommunicationUsageDetail[size];
        }
    }

    /**
     * Parameter order differs from field declaration order (tag comes last here), and the Creator
     * depends on this parameter order.
     */
    public CommunicationUsageDetail(String item, String value, String valueUnit, String tag) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(valueUnit, "valueUnit");
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.item = item;
        this.value = value;
        this.valueUnit = valueUnit;
        this.tag = tag;
    }

    public final String getItem() {
        return this.item;
    }

    public final String getValue() {
        return this.value;
    }

    public final String getValueUnit() {
        return this.valueUnit;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommunicationUsageDetail)) {
            return false;
        }
        CommunicationUsageDetail communicationUsageDetail = (CommunicationUsageDetail) obj;
        if (!Intrinsics.areEqual(this.item, communicationUsageDetail.item)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, communicationUsageDetail.value)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.valueUnit, communicationUsageDetail.valueUnit)) {
            return false;
        }
        return Intrinsics.areEqual(this.tag, communicationUsageDetail.tag);
    }

    public int hashCode() {
        // 31-multiplier fold over item, value, valueUnit, tag in that order; e.g. hashes 1, 2, 3,
        // 4 give ((1*31+2)*31+3)*31+4 = 31810, and large values wrap around.
        return ((this.item.hashCode() * 31 + this.value.hashCode()) * 31 + this.valueUnit.hashCode()) * 31 + this.tag.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("CommunicationUsageDetail(item=");
        sb.append(this.item);
        sb.append(", value=");
        sb.append(this.value);
        sb.append(", valueUnit=");
        sb.append(this.valueUnit);
        sb.append(", tag=");
        sb.append(this.tag);
        sb.append(")");
        return sb.toString();
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.item);
        out.writeString(this.value);
        out.writeString(this.valueUnit);
        // Must stay the last write, matching the fourth readString in the Creator.
        out.writeString(this.tag);
    }
}
