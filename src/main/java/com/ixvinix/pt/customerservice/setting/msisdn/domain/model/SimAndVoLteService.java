/*
 * Immutable, parcelable record of a service's SIM and VoLTE details: two identifiers, four display
 * strings and the flags voLteSupport, isVoLteApplied and isEnableApplyVoLteButton. All six strings
 * must be non-null, and the three flags travel through a Parcel as ints. equals, hashCode,
 * toString and both parcel methods each cover all nine fields in the same order, so a new field
 * has to be added to every one of them.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class SimAndVoLteService implements Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them: four strings, voLteSupport,
     * two strings, isVoLteApplied, isEnableApplyVoLteButton. The arguments are evaluated left to
     * right, so their order here is the read order. Swapping two string arguments would compile
     * and silently mix up fields of the same type.
     */
    public static final Parcelable.Creator<SimAndVoLteService> CREATOR = new Parcelable.Creator<SimAndVoLteService>() {
        @Override
        public SimAndVoLteService createFromParcel(final Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new SimAndVoLteService(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0);
        }
        @Override
        public SimAndVoLteService[] newArray(final int size) {
            return new SimAndVoLteService[size];
        }
    };

    /**
     * All fields are final and the class has no setters, so an instance never changes after
     * construction.
     */
    private final String copyWriting;
    private final boolean isEnableApplyVoLteButton;
    private final boolean isVoLteApplied;
    private final String serviceId;
    private final String serviceName;
    private final String simDesc;
    private final String title;
    private final boolean voLteSupport;
    private final String voLteSupportDesc;


    /**
     * Rejects null for every string parameter, so an object read from a Parcel that holds a null
     * string fails here instead of later.
     */
    public SimAndVoLteService(final String serviceId,
                              final String serviceName,
                              final String title,
                              final String simDesc,
                              final boolean voLteSupport,
                              final String voLteSupportDesc,
                              final String copyWriting,
                              final boolean isVoLteApplied,
                              final boolean isEnableApplyVoLteButton) {
        Intrinsics.checkNotNullParameter(serviceId, "serviceId");
        Intrinsics.checkNotNullParameter(serviceName, "serviceName");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(simDesc, "simDesc");
        Intrinsics.checkNotNullParameter(voLteSupportDesc, "voLteSupportDesc");
        Intrinsics.checkNotNullParameter(copyWriting, "copyWriting");
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.title = title;
        this.simDesc = simDesc;
        this.voLteSupport = voLteSupport;
        this.voLteSupportDesc = voLteSupportDesc;
        this.copyWriting = copyWriting;
        this.isVoLteApplied = isVoLteApplied;
        this.isEnableApplyVoLteButton = isEnableApplyVoLteButton;
    }

    public final String getServiceId() {
        return this.serviceId;
    }

    public final String getServiceName() {
        return this.serviceName;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSimDesc() {
        return this.simDesc;
    }

    public final boolean isVoLteSupport() {
        return this.voLteSupport;
    }

    public final String getVoLteSupportDesc() {
        return this.voLteSupportDesc;
    }

    public final String getCopyWriting() {
        return this.copyWriting;
    }

    public final boolean isVoLteApplied() {
        return this.isVoLteApplied;
    }

    public final boolean isEnableApplyVoLteButton() {
        return this.isEnableApplyVoLteButton;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Compares all nine fields, the strings through null-safe Intrinsics.areEqual, although the
     * constructor already guarantees they are non-null.
     */
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof SimAndVoLteService)) return false;
        final SimAndVoLteService that = (SimAndVoLteService) o;
        return Intrinsics.areEqual(this.serviceId, that.serviceId)
            && Intrinsics.areEqual(this.serviceName, that.serviceName)
            && Intrinsics.areEqual(this.title, that.title)
            && Intrinsics.areEqual(this.simDesc, that.simDesc)
            && this.voLteSupport == that.voLteSupport
            && Intrinsics.areEqual(this.voLteSupportDesc, that.voLteSupportDesc)
            && Intrinsics.areEqual(this.copyWriting, that.copyWriting)
            && this.isVoLteApplied == that.isVoLteApplied
            && this.isEnableApplyVoLteButton == that.isEnableApplyVoLteButton;
    }

    /**
     * Folds the nine fields in declaration order with multiplier 31, starting from serviceId's
     * hash. Each string can be dereferenced directly because the constructor forbids null.
     */
    public int hashCode() {
        int result = this.serviceId.hashCode();
        result = result * 31 + this.serviceName.hashCode();
        result = result * 31 + this.title.hashCode();
        result = result * 31 + this.simDesc.hashCode();
        result = result * 31 + Boolean.hashCode(this.voLteSupport);
        result = result * 31 + this.voLteSupportDesc.hashCode();
        result = result * 31 + this.copyWriting.hashCode();
        result = result * 31 + Boolean.hashCode(this.isVoLteApplied);
        result = result * 31 + Boolean.hashCode(this.isEnableApplyVoLteButton);
        return result;
    }

    /**
     * Lists every field in constructor order, the same order equals uses.
     */
    public String toString() {
        return "SimAndVoLteService(" +
            "serviceId=" + this.serviceId +
            ", serviceName=" + this.serviceName +
            ", title=" + this.title +
            ", simDesc=" + this.simDesc +
            ", voLteSupport=" + this.voLteSupport +
            ", voLteSupportDesc=" + this.voLteSupportDesc +
            ", copyWriting=" + this.copyWriting +
            ", isVoLteApplied=" + this.isVoLteApplied +
            ", isEnableApplyVoLteButton=" + this.isEnableApplyVoLteButton +
            ")";
    }

    /**
     * The write order defines the parcel layout that CREATOR reads back: serviceId, serviceName,
     * title, simDesc, voLteSupport as 1 or 0, voLteSupportDesc, copyWriting, then the two
     * remaining flags as 1 or 0. For example, a supported and applied service with the button
     * disabled writes 1, then 1, then 0 at the three flag positions.
     */
    public void writeToParcel(final Parcel out, final int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.serviceId);
        out.writeString(this.serviceName);
        out.writeString(this.title);
        out.writeString(this.simDesc);
        out.writeInt(this.voLteSupport ? 1 : 0);
        out.writeString(this.voLteSupportDesc);
        out.writeString(this.copyWriting);
        out.writeInt(this.isVoLteApplied ? 1 : 0);
        out.writeInt(this.isEnableApplyVoLteButton ? 1 : 0);
    }

}
