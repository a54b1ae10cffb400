/*
 * Parcelable wrapper around a list of CommunicationUsage entries; each item in
 * CommunicationUsageInfo's device list is one of these. It writes only the count followed by each
 * entry, and the Creator reads that count and rebuilds each entry through
 * CommunicationUsage.CREATOR. Its equals and hashCode are those of the list.
 */
package com.ixvinix.pt.customerservice.home.unbilled.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceCommunicationUsage implements Parcelable {
    public static final Parcelable.Creator<DeviceCommunicationUsage> CREATOR = new Creator();
    /**
     * Elements must be CommunicationUsage, because writeToParcel casts each one.
     */
    private final List list;

    public static final class Creator implements Parcelable.Creator<DeviceCommunicationUsage> {

        public final DeviceCommunicationUsage createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Only header value; a count of 0 yields an empty list.
            int size = parcel.readInt();
            ArrayList arrayList = new ArrayList(size);
            int i = 0;
            while (i != size) {
                arrayList.add(CommunicationUsage.CREATOR.createFromParcel(parcel));
                i++;
            }
            return new DeviceCommunicationUsage(arrayList);
        }

        @Override
        public final DeviceCommunicationUsage[] newArray(int size) {
            return new DeviceCommunicationUsage[size];
        }
    }

    public DeviceCommunicationUsage(List list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.list = list;
    }

    public final List getList() {
        return this.list;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceCommunicationUsage)) {
            return false;
        }
        return Intrinsics.areEqual(this.list, ((DeviceCommunicationUsage) obj).list);
    }

    public int hashCode() {
        // The list is stored as passed in, so if it is modified later, this hash changes with it.
        return this.list.hashCode();
    }

    public String toString() {
        return "DeviceCommunicationUsage(list=" + this.list + ")";
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        List list = this.list;
        // Count first, then each entry writes its own title, count and details.
        out.writeInt(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((CommunicationUsage) it.next()).writeToParcel(out, flags);
        }
    }
}
