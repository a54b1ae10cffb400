/*
 * Parcelable value type pairing a title with a list of CommunicationUsageDetail rows;
 * DeviceCommunicationUsage holds a list of these. writeToParcel writes the title, then the count,
 * then each detail, and the Creator reads in that same order, delegating each row to
 * CommunicationUsageDetail.CREATOR. Because of that shared order, both sides must change together.
 * equals, hashCode and toString cover both fields.
 */
package com.ixvinix.pt.customerservice.home.unbilled.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CommunicationUsage implements Parcelable {
    public static final Parcelable.Creator<CommunicationUsage> CREATOR = new Creator();
    /**
     * Elements must be CommunicationUsageDetail, since writeToParcel casts each one and throws
     * ClassCastException otherwise.
     */
    private final List list;
    private final String title;

    public static final class Creator implements Parcelable.Creator<CommunicationUsage> {

        public final CommunicationUsage createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // readString can return null, and the constructor's check would then throw.
            String title = parcel.readString();
            // Count written by writeToParcel; a count of 0 reads nothing and gives an empty list,
            // while a negative count makes new ArrayList throw before the loop.
            int size = parcel.readInt();
            ArrayList arrayList = new ArrayList(size);
            int i = 0;
            while (i != size) {
                arrayList.add(CommunicationUsageDetail.CREATOR.createFromParcel(parcel));
                i++;
            }
            return new CommunicationUsage(title, arrayList);
        }

        @Override
        public final CommunicationUsage[] newArray(int size) {
            return new CommunicationUsage[size];
        }
    }

    public CommunicationUsage(String title, List list) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(list, "list");
        this.title = title;
        this.list = list;
    }

    public final List getList() {
        return this.list;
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
        if (!(obj instanceof CommunicationUsage)) {
            return false;
        }
        CommunicationUsage communicationUsage = (CommunicationUsage) obj;
        if (!Intrinsics.areEqual(this.title, communicationUsage.title)) {
            return false;
        }
        return Intrinsics.areEqual(this.list, communicationUsage.list);
    }

    public int hashCode() {
        // Equals 31*title + list, e.g. a title hash of 1 and a list hash of 2 give 33; int
        // overflow simply wraps.
        return this.list.hashCode() + (this.title.hashCode() * 31);
    }

    public String toString() {
        return "CommunicationUsage(title=" + this.title + ", list=" + this.list + ")";
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.title);
        List list = this.list;
        // Count goes first so the Creator knows how many rows to read back before the next
        // object's data.
        out.writeInt(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((CommunicationUsageDetail) it.next()).writeToParcel(out, flags);
        }
    }
}
