/*
 * Parcelable value type holding a title, a description and a list of DataUsage rows. writeToParcel
 * writes the title, the description, the row count, then each row, and the Creator mirrors that
 * order, rebuilding rows through DataUsage.CREATOR. The title, description and list must be
 * non-null, but the rows may carry null fields because DataUsage allows them.
 */
package com.ixvinix.pt.customerservice.home.unbilled.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DataUsageInfo implements Parcelable {
    public static final Parcelable.Creator<DataUsageInfo> CREATOR = new Creator();
    private final String description;
    /**
     * Elements must be DataUsage, because writeToParcel casts each one.
     */
    private final List list;

    private final String title;

    public static final class Creator implements Parcelable.Creator<DataUsageInfo> {

        public final DataUsageInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String title = parcel.readString();
            String description = parcel.readString();
            // Third value in the stream; a count of 0 gives an empty list, and a negative count
            // makes new ArrayList throw.
            int size = parcel.readInt();
            ArrayList arrayList = new ArrayList(size);
            int i = 0;
            while (i != size) {
                arrayList.add(DataUsage.CREATOR.createFromParcel(parcel));
                i++;
            }
            return new DataUsageInfo(title, description, arrayList);
        }

        @Override
        public final DataUsageInfo[] newArray(int size) {
            return new DataUsageInfo[size];
        }
    }

    public DataUsageInfo(String title, String description, List list) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(list, "list");
        this.title = title;
        this.description = description;
        this.list = list;
    }

    public final String getDescription() {
        return this.description;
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
        if (!(obj instanceof DataUsageInfo)) {
            return false;
        }
        DataUsageInfo dataUsageInfo = (DataUsageInfo) obj;
        if (!Intrinsics.areEqual(this.title, dataUsageInfo.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, dataUsageInfo.description)) {
            return false;
        }
        return Intrinsics.areEqual(this.list, dataUsageInfo.list);
    }

    public int hashCode() {
        // e.g. hashes 1, 2 and 3 for title, description and list give (1*31+2)*31+3 = 1026.
        return (this.title.hashCode() * 31 + this.description.hashCode()) * 31 + this.list.hashCode();
    }

    public String toString() {
        return "DataUsageInfo(title=" + this.title + ", description=" + this.description + ", list=" + this.list + ")";
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.title);
        out.writeString(this.description);
        List list = this.list;
        // Written after both strings so the Creator can read the header fields before looping.
        out.writeInt(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((DataUsage) it.next()).writeToParcel(out, flags);
        }
    }
}
