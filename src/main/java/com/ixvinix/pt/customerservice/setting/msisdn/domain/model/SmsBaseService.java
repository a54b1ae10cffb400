/*
 * Parcelable record of an SMS service with an id, a name, an optional description and an
 * activation flag. isActivated can change through setActivated, and because equals and hashCode
 * include it, changing it changes the object's equality and hash. copy and copy$default build new
 * instances with chosen fields replaced.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SmsBaseService implements Parcelable {

    public static final Parcelable.Creator<SmsBaseService> CREATOR = new Parcelable.Creator<SmsBaseService>() {
        @Override
        public SmsBaseService createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads id, name and description, then the flag as readInt() != 0, mirroring
            // writeToParcel; a null id or name fails the constructor check.
            return new SmsBaseService(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
        }
        @Override
        public SmsBaseService[] newArray(int size) {
            return new SmsBaseService[size];
        }
    };

    private final String description;
    private final String id;

    /**
     * Not final, so setActivated can flip it after construction; an object already stored in a
     * hash-based collection hashes differently afterwards.
     */
    private boolean isActivated;
    private final String name;



    public SmsBaseService(String id, String name, String description, boolean isActivated) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.description = description;
        this.isActivated = isActivated;
    }

    /**
     * Fills in defaults for omitted arguments: bit 4 of mask sets description to null and bit 8
     * sets isActivated to false, while id and name are always used as passed. For example, mask 12
     * with id "a" and name "b" gives a service with no description that is not activated.
     */
    public SmsBaseService(String id, String name, String description, boolean isActivated, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(id, name, (mask & 4) != 0 ? null : description, (mask & 8) != 0 ? false : isActivated);
    }

    public final SmsBaseService copy(String id, String name, String description, boolean isActivated) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        return new SmsBaseService(id, name, description, isActivated);
    }

    /**
     * Each set mask bit keeps that field from smsBaseService instead of the argument: 1 id, 2
     * name, 4 description, 8 isActivated. Mask 7, for instance, keeps every field except
     * isActivated and yields a copy with a new flag while the original stays unchanged. marker is
     * not read.
     */
    public static SmsBaseService copy$default(SmsBaseService smsBaseService, String id, String name, String description, boolean isActivated, int mask, Object marker) {
        if ((mask & 1) != 0) {
            id = smsBaseService.id;
        }
        if ((mask & 2) != 0) {
            name = smsBaseService.name;
        }
        if ((mask & 4) != 0) {
            description = smsBaseService.description;
        }
        if ((mask & 8) != 0) {
            isActivated = smsBaseService.isActivated;
        }
        return smsBaseService.copy(id, name, description, isActivated);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SmsBaseService)) {
            return false;
        }
        SmsBaseService smsBaseService = (SmsBaseService) other;
        return Intrinsics.areEqual(this.id, smsBaseService.id) && Intrinsics.areEqual(this.name, smsBaseService.name) && Intrinsics.areEqual(this.description, smsBaseService.description) && this.isActivated == smsBaseService.isActivated;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Multiplies by 31 between fields and counts a null description as 0, which matches the
     * null-safe comparison in equals.
     */
    public int hashCode() {
        int hash = ((this.id.hashCode() * 31) + this.name.hashCode()) * 31;
        String description = this.description;
        int hash2 = (hash + (description == null ? 0 : description.hashCode())) * 31;
        return hash2 + Boolean.hashCode(this.isActivated);
    }

    public final boolean isActivated() {
        return this.isActivated;
    }

    public final void setActivated(boolean isActivated) {
        this.isActivated = isActivated;
    }

    public String toString() {
        String id = this.id;
        String name = this.name;
        String description = this.description;
        boolean isActivated = this.isActivated;
        return "SmsBaseService(id=" + id + ", name=" + name + ", description=" + description + ", isActivated=" + isActivated + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.id);
        out.writeString(this.name);
        out.writeString(this.description);
        out.writeInt(this.isActivated ? 1 : 0);
    }

}
