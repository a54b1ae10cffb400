/*
 * Immutable pair of a non-null status and a nullable Integer amount, with value equality and
 * hashing over both fields.
 */
package com.ixvinix.pt.customerservice.dashboard.billing.domain.data;

import kotlin.jvm.internal.Intrinsics;

public final class TstBilling {
    private final String status;

    private final Integer amount;

    public TstBilling(String status, Integer amount) {
        // Throws on a null status before any assignment; the amount is left unchecked and may be
        // null.
        Intrinsics.checkNotNullParameter(status, "status");
        this.status = status;
        this.amount = amount;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TstBilling)) {
            return false;
        }
        TstBilling tstBilling = (TstBilling) obj;
        return Intrinsics.areEqual(this.status, tstBilling.status) && Intrinsics.areEqual(this.amount, tstBilling.amount);
    }

    public final Integer getAmount() {
        return this.amount;
    }

    public final String getStatus() {
        return this.status;
    }

    public int hashCode() {
        int hashCode = this.status.hashCode() * 31;
        Integer amount = this.amount;
        // For example status "A" (hash 65) with amount null gives 65 * 31 + 0 = 2015.
        return hashCode + (amount == null ? 0 : amount.hashCode());
    }

    public String toString() {
        return "TstBilling(status=" + this.status + ", amount=" + this.amount + ')';
    }
}
