/*
 * Immutable pair of a display flag and an optional CommunicationUsageInfo, compared and hashed by
 * both fields. Unlike the info it wraps, it is not Parcelable.
 */
package com.ixvinix.pt.customerservice.home.unbilled.domain.model;

import kotlin.jvm.internal.Intrinsics;

public final class OneNumberUsage {
    private final boolean showInfo;
    /**
     * May be null, since the constructor does no check; hashCode counts null as 0 and equals
     * treats two nulls as equal.
     */
    private final CommunicationUsageInfo usageInfo;

    public OneNumberUsage(boolean showInfo, CommunicationUsageInfo communicationUsageInfo) {
        this.showInfo = showInfo;
        this.usageInfo = communicationUsageInfo;
    }

    public final boolean getShowInfo() {
        return this.showInfo;
    }

    public final CommunicationUsageInfo getUsageInfo() {
        return this.usageInfo;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OneNumberUsage)) {
            return false;
        }
        OneNumberUsage oneNumberUsage = (OneNumberUsage) obj;
        if (this.showInfo != oneNumberUsage.showInfo) {
            return false;
        }
        return Intrinsics.areEqual(this.usageInfo, oneNumberUsage.usageInfo);
    }

    public int hashCode() {
        // e.g. showInfo true (Boolean.hashCode gives 1231) with a null usageInfo yields 1231*31 =
        // 38161.
        int result = Boolean.hashCode(this.showInfo) * 31;
        CommunicationUsageInfo communicationUsageInfo = this.usageInfo;
        return result + (communicationUsageInfo == null ? 0 : communicationUsageInfo.hashCode());
    }

    public String toString() {
        // Output begins with OneNumberCommunicationUsage rather than the class name, so search
        // logs for that prefix.
        return "OneNumberCommunicationUsage(showInfo=" + this.showInfo + ", usageInfo=" + this.usageInfo + ")";
    }
}
