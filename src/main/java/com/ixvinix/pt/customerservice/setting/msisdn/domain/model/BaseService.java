/*
 * Immutable, parcelable record of a service: id, name, activation flag and an optional reminder
 * URL. writeToParcel and BaseServiceCreator must use the same field order, serviceId, serviceName,
 * isActivated as an int, then reminderUrl, because a Parcel is read back by position.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BaseService implements Parcelable {
    private final boolean isActivated;
    private final String reminderUrl;
    private final String serviceId;
    private final String serviceName;

    public static final Companion Companion = new Companion(null);

    /**
     * Entry point that Parcelable reading uses to rebuild a BaseService; it delegates to
     * BaseServiceCreator.
     */
    public static final Parcelable.Creator<BaseService> CREATOR = new BaseServiceCreator();

    public static final class BaseServiceCreator implements Parcelable.Creator<BaseService> {
        @Override
        public BaseService createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates the arguments left to right, which reproduces the write order. The
            // int becomes a boolean by comparison with zero, and a null id or name read from the
            // parcel fails the constructor check.
            return new BaseService(parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readString());
        }

        @Override
        public BaseService[] newArray(int size) {
            return new BaseService[size];
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * serviceId and serviceName must be non-null; reminderUrl may be null.
     */
    public BaseService(String serviceId, String serviceName, boolean isActivated, String reminderUrl) {
        Intrinsics.checkNotNullParameter(serviceId, "serviceId");
        Intrinsics.checkNotNullParameter(serviceName, "serviceName");
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.isActivated = isActivated;
        this.reminderUrl = reminderUrl;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BaseService)) {
            return false;
        }
        BaseService baseService = (BaseService) other;
        return Intrinsics.areEqual(this.serviceId, baseService.serviceId) && Intrinsics.areEqual(this.serviceName, baseService.serviceName) && this.isActivated == baseService.isActivated && Intrinsics.areEqual(this.reminderUrl, baseService.reminderUrl);
    }

    public final String getReminderUrl() {
        return this.reminderUrl;
    }

    public final String getServiceId() {
        return this.serviceId;
    }

    public final String getServiceName() {
        return this.serviceName;
    }

    /**
     * Combines the four fields with multiplier 31 and counts a null reminderUrl as 0, which
     * matches the null-safe comparison in equals.
     */
    public int hashCode() {
        int hash = ((this.serviceId.hashCode() * 31) + this.serviceName.hashCode()) * 31;
        int hash2 = (hash + Boolean.hashCode(this.isActivated)) * 31;
        String url = this.reminderUrl;
        return hash2 + (url == null ? 0 : url.hashCode());
    }

    public final boolean isActivated() {
        return this.isActivated;
    }

    public String toString() {
        return "BaseService(serviceId=" + this.serviceId + ", serviceName=" + this.serviceName + ", isActivated=" + this.isActivated + ", reminderUrl=" + this.reminderUrl + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.serviceId);
        out.writeString(this.serviceName);
        // The flag is written as 1 or 0 and decoded by readInt() != 0.
        out.writeInt(this.isActivated ? 1 : 0);
        out.writeString(this.reminderUrl);
    }
}
