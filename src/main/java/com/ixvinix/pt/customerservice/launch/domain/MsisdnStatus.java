/*
 * Immutable pair of flags, whether the number is domestic and whether service is disabled,
 * compared by value; unlike the other domain types here it does not implement Parcelable.
 */
package com.ixvinix.pt.customerservice.launch.domain;

public final class MsisdnStatus {
    private final boolean isDisableService;
    private final boolean isDomestic;

    public MsisdnStatus(boolean isDomestic, boolean isDisableService) {
        this.isDomestic = isDomestic;
        this.isDisableService = isDisableService;
    }

    public final boolean isDisableService() {
        return this.isDisableService;
    }

    public final boolean isDomestic() {
        return this.isDomestic;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MsisdnStatus)) {
            return false;
        }
        MsisdnStatus msisdnStatus = (MsisdnStatus) obj;
        return this.isDomestic == msisdnStatus.isDomestic && this.isDisableService == msisdnStatus.isDisableService;
    }

    public int hashCode() {
        // Boolean hashes are 1231 for true and 1237 for false, so isDomestic true with
        // isDisableService false gives 1231*31 + 1237 = 39398.
        return Boolean.valueOf(this.isDisableService).hashCode() + (Boolean.valueOf(this.isDomestic).hashCode() * 31);
    }

    public String toString() {
        return "MsisdnStatus(isDomestic=" + this.isDomestic + ", isDisableService=" + this.isDisableService + ")";
    }
}
