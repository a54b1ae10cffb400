/*
 * Carries the result of a launch gate check: an optional block description plus a required
 * limiting description, passed between Android components as a Parcel. writeToParcel and
 * CREATOR.createFromParcel must stay in step. A presence int comes first, then the BlockInfo
 * fields if present, then the Limiting fields, and each nested type writes and reads its own
 * fields. equals and hashCode compare both parts by value, so a missing block equals only another
 * missing block.
 */
package com.ixvinix.pt.customerservice.launch.domain;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class AppGateStatus implements Parcelable {
    private final BlockInfo blockInfo;
    private final Limiting limiting;

    public static final Creator<AppGateStatus> CREATOR = new Creator<AppGateStatus>() {
        @Override
        public final AppGateStatus createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // A leading 0 means no block was written, so reading goes straight to the Limiting
            // fields; any other value reads a BlockInfo first.
            return new AppGateStatus(parcel.readInt() == 0 ? null : BlockInfo.CREATOR.createFromParcel(parcel),
                    Limiting.CREATOR.createFromParcel(parcel));
        }

        @Override
        public final AppGateStatus[] newArray(int size) {
            return new AppGateStatus[size];
        }
    };

    /**
     * blockInfo may be null, but a null limiting throws here.
     */
    public AppGateStatus(BlockInfo blockInfo, Limiting limiting) {
        Intrinsics.checkNotNullParameter(limiting, "limiting");
        this.blockInfo = blockInfo;
        this.limiting = limiting;
    }

    public final BlockInfo getBlockInfo() {
        return this.blockInfo;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppGateStatus)) {
            return false;
        }
        AppGateStatus appGateStatus = (AppGateStatus) obj;
        return Intrinsics.areEqual((Object) this.blockInfo, (Object) appGateStatus.blockInfo) && Intrinsics.areEqual((Object) this.limiting, (Object) appGateStatus.limiting);
    }

    public int hashCode() {
        BlockInfo blockInfo = this.blockInfo;
        // A null block contributes 0, so the result is then just the limiting hash.
        return this.limiting.hashCode() + ((blockInfo == null ? 0 : blockInfo.hashCode()) * 31);
    }

    public String toString() {
        return "AppGateStatus(blockInfo=" + this.blockInfo + ", limiting=" + this.limiting + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        BlockInfo blockInfo = this.blockInfo;
        if (blockInfo == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            blockInfo.writeToParcel(parcel, flags);
        }
        this.limiting.writeToParcel(parcel, flags);
    }
}
