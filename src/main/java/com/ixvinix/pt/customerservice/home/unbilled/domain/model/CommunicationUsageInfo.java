/*
 * Parcelable value type for a titled, described block of per-device usage. Its list holds
 * DeviceCommunicationUsage items, each holding CommunicationUsage entries that in turn hold
 * CommunicationUsageDetail rows. Parcelling writes the title, the description, the count and then
 * each device entry, and the Creator rebuilds the nested tree through each level's CREATOR in that
 * same order. OneNumberUsage wraps one of these with a display flag.
 */
package com.ixvinix.pt.customerservice.home.unbilled.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CommunicationUsageInfo implements Parcelable {
    public static final Parcelable.Creator<CommunicationUsageInfo> CREATOR = new Creator();
    private final String description;
    /**
     * Elements must be DeviceCommunicationUsage, because writeToParcel casts each one.
     */
    private final List deviceUsageList;

    private final String title;

    public static final class Creator implements Parcelable.Creator<CommunicationUsageInfo> {

        public final CommunicationUsageInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String title = parcel.readString();
            String description = parcel.readString();
            // Read after both strings because writeToParcel writes the count third; an empty list
            // round-trips as a count of 0.
            int size = parcel.readInt();
            ArrayList arrayList = new ArrayList(size);
            int i = 0;
            while (i != size) {
                // Each device entry reads its own count and nested records, so the parcel position
                // advances by a different amount per element.
                arrayList.add(DeviceCommunicationUsage.CREATOR.createFromParcel(parcel));
                i++;
            }
            return new CommunicationUsageInfo(title, description, arrayList);
        }

        @Override
        public final CommunicationUsageInfo[] newArray(int size) {
            return new CommunicationUsageInfo[size];
        }
    }

    public CommunicationUsageInfo(String title, String description, List deviceUsageList) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(deviceUsageList, "deviceUsageList");
        this.title = title;
        this.description = description;
        this.deviceUsageList = deviceUsageList;
    }

    public final String getDescription() {
        return this.description;
    }

    public final List getDeviceUsageList() {
        return this.deviceUsageList;
    }

    public final String getTitle() {
        return this.title;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommunicationUsageInfo)) {
            return false;
        }
        CommunicationUsageInfo communicationUsageInfo = (CommunicationUsageInfo) obj;
        if (!Intrinsics.areEqual(this.title, communicationUsageInfo.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, communicationUsageInfo.description)) {
            return false;
        }
        return Intrinsics.areEqual(this.deviceUsageList, communicationUsageInfo.deviceUsageList);
    }

    public int hashCode() {
        // e.g. a title hash of 1, a description hash of 2 and a list hash of 3 give (1*31+2)*31+3
        // = 1026.
        return (this.title.hashCode() * 31 + this.description.hashCode()) * 31 + this.deviceUsageList.hashCode();
    }

    public String toString() {
        return "CommunicationUsageInfo(title=" + this.title + ", description=" + this.description + ", deviceUsageList=" + this.deviceUsageList + ")";
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.title);
        out.writeString(this.description);
        List list = this.deviceUsageList;
        // Count precedes the entries so the Creator's loop knows when to stop.
        out.writeInt(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((DeviceCommunicationUsage) it.next()).writeToParcel(out, flags);
        }
    }
}
