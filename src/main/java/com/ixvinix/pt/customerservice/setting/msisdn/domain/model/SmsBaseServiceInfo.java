/*
 * Parcelable pair of lists, SMS services and their reminders, stored in a Parcel as two
 * length-prefixed runs. writeToParcel writes the service count, each service, the reminder count
 * and each reminder. CREATOR reads the same sequence back and hands each element to the element
 * type's CREATOR, so both element formats must stay in step with this layout.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SmsBaseServiceInfo implements Parcelable {

    public static final Parcelable.Creator<SmsBaseServiceInfo> CREATOR = new Parcelable.Creator<SmsBaseServiceInfo>() {
        @Override
        public SmsBaseServiceInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The count fixes how many SmsBaseService records follow, and reading stops there so
            // the next int is the reminder count. With 2 services and 1 reminder, the parcel holds
            // 2, two services, 1, one reminder.
            int size = parcel.readInt();
            ArrayList services = new ArrayList(size);
            for (int index = 0; index != size; index++) {
                services.add(SmsBaseService.CREATOR.createFromParcel(parcel));
            }
            int reminderSize = parcel.readInt();
            ArrayList reminders = new ArrayList(reminderSize);
            for (int index = 0; index != reminderSize; index++) {
                reminders.add(SmsBaseServiceReminder.CREATOR.createFromParcel(parcel));
            }
            return new SmsBaseServiceInfo(services, reminders);
        }
        @Override
        public SmsBaseServiceInfo[] newArray(int size) {
            return new SmsBaseServiceInfo[size];
        }
    };

    private final List<SmsBaseService> list;
    private final List<SmsBaseServiceReminder> reminderList;

    /**
     * Both lists must be non-null and may be empty. The references are kept as given and the
     * getters return them directly, so changes made through either list affect this object,
     * including its equals and hashCode.
     */
    public SmsBaseServiceInfo(List<SmsBaseService> list, List<SmsBaseServiceReminder> reminderList) {
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(reminderList, "reminderList");
        this.list = list;
        this.reminderList = reminderList;
    }

    public final List<SmsBaseService> getList() {
        return this.list;
    }

    public final List<SmsBaseServiceReminder> getReminderList() {
        return this.reminderList;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SmsBaseServiceInfo)) {
            return false;
        }
        SmsBaseServiceInfo that = (SmsBaseServiceInfo) other;
        return Intrinsics.areEqual(this.list, that.list) && Intrinsics.areEqual(this.reminderList, that.reminderList);
    }

    /**
     * Combines List.hashCode of both lists with multiplier 31, consistent with the list equality
     * in equals.
     */
    public int hashCode() {
        return (this.list.hashCode() * 31) + this.reminderList.hashCode();
    }

    public String toString() {
        return "SmsBaseServiceInfo(list=" + this.list + ", reminderList=" + this.reminderList + ")";
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        List services = this.list;
        out.writeInt(services.size());
        Iterator serviceIterator = services.iterator();
        while (serviceIterator.hasNext()) {
            ((SmsBaseService) serviceIterator.next()).writeToParcel(out, flags);
        }
        List reminders = this.reminderList;
        out.writeInt(reminders.size());
        Iterator reminderIterator = reminders.iterator();
        while (reminderIterator.hasNext()) {
            ((SmsBaseServiceReminder) reminderIterator.next()).writeToParcel(out, flags);
        }
    }

}
