/*
 * Groups four optional billing records into one value: each may be null, none is checked, and each
 * getter returns exactly the reference the constructor received. Equality, hashing and the text
 * form all cover the four slots in the same order, so two instances are equal only when each slot
 * is equal, or null in both.
 */
package com.ixvinix.pt.customerservice.dashboard.billing.domain.data;

import kotlin.jvm.internal.Intrinsics;

public final class UserBillingInfo {
    private final Billing billing;
    private final MicroBilling microBilling;
    private final RepBilling repBilling;
    private final TstBilling tstBilling;

    /**
     * No null checks here, unlike the record classes, so callers must test each getter's result
     * before using it.
     */
    public UserBillingInfo(Billing billing, MicroBilling microBilling, RepBilling repBilling, TstBilling tstBilling) {
        this.billing = billing;
        this.microBilling = microBilling;
        this.repBilling = repBilling;
        this.tstBilling = tstBilling;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserBillingInfo)) {
            return false;
        }
        UserBillingInfo userBillingInfo = (UserBillingInfo) obj;
        // Delegates to the equals of each held record, so the RepBilling and TstBilling slots
        // compare field by field rather than by identity.
        return Intrinsics.areEqual(this.billing, userBillingInfo.billing) && Intrinsics.areEqual(this.microBilling, userBillingInfo.microBilling) && Intrinsics.areEqual(this.repBilling, userBillingInfo.repBilling) && Intrinsics.areEqual(this.tstBilling, userBillingInfo.tstBilling);
    }

    public final Billing getBilling() {
        return this.billing;
    }

    public final MicroBilling getMicroBilling() {
        return this.microBilling;
    }

    public final RepBilling getRepBilling() {
        return this.repBilling;
    }

    public final TstBilling getTstBilling() {
        return this.tstBilling;
    }

    public int hashCode() {
        Billing billing = this.billing;
        // An instance whose four slots are all null hashes to 0, since each step adds 0 and then
        // multiplies by 31.
        int hashCode = (billing == null ? 0 : billing.hashCode()) * 31;
        MicroBilling microBilling = this.microBilling;
        int hashCode2 = (hashCode + (microBilling == null ? 0 : microBilling.hashCode())) * 31;
        RepBilling repBilling = this.repBilling;
        int hashCode3 = (hashCode2 + (repBilling == null ? 0 : repBilling.hashCode())) * 31;
        TstBilling tstBilling = this.tstBilling;
        return hashCode3 + (tstBilling != null ? tstBilling.hashCode() : 0);
    }

    public String toString() {
        return "UserBillingInfo(billing=" + this.billing + ", microBilling=" + this.microBilling + ", repBilling=" + this.repBilling + ", tstBilling=" + this.tstBilling + ')';
    }
}
