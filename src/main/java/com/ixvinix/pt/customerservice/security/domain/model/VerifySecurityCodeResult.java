/*
 * Pairs a verification status with an error tolerance count, as an immutable value compared by
 * both fields.
 */
package com.ixvinix.pt.customerservice.security.domain.model;

import kotlin.jvm.internal.Intrinsics;

public final class VerifySecurityCodeResult {
    private final VerifyStatus status;
    /**
     * Stored as given with no range check, so zero or negative counts are kept unchanged.
     */
    private final int errorToleranceCount;

    public VerifySecurityCodeResult(VerifyStatus status, int errorToleranceCount) {
        // Throws on a null status, which lets hashCode call status.hashCode() without a null
        // check.
        Intrinsics.checkNotNullParameter(status, "status");
        this.status = status;
        this.errorToleranceCount = errorToleranceCount;
    }

    public final int getErrorToleranceCount() {
        return errorToleranceCount;
    }

    public final VerifyStatus getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VerifySecurityCodeResult)) return false;
        VerifySecurityCodeResult that = (VerifySecurityCodeResult) other;
        if (!Intrinsics.areEqual(status, that.status)) return false;
        return errorToleranceCount == that.errorToleranceCount;
    }

    @Override
    public int hashCode() {
        int result = status.hashCode();
        // Multiplies the status hash by 31 and adds the count's hash, which is the count itself;
        // for a count of 3 the result is 31 times the status hash plus 3, and int overflow wraps.
        return result * 31 + Integer.hashCode(errorToleranceCount);
    }

    @Override
    public String toString() {
        return "VerifySecurityCodeResult(status=" + status + ", errorToleranceCount=" + errorToleranceCount + ")";
    }
}
