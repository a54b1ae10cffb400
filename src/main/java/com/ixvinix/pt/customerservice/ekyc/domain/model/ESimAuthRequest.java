/*
 * Immutable value holding the outcome of an eSIM auth step: a success flag plus an optional ticket
 * and an optional error text, with value equality over all three fields.
 */
package com.ixvinix.pt.customerservice.ekyc.domain.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ESimAuthRequest {
    private final String errorMessage;
    private final String spTicket;
    private final boolean success;

    public ESimAuthRequest(boolean success, String spTicket, String errorMessage) {
        this.success = success;
        this.spTicket = spTicket;
        this.errorMessage = errorMessage;
    }

    /**
     * Mask bit 2 replaces spTicket with null and bit 4 replaces errorMessage with null. Bit 1 is
     * not tested, so success is always taken as passed; for example, mask 6 yields (success, null,
     * null) whatever strings were given.
     */
    public /* synthetic */ ESimAuthRequest(boolean success, String spTicket, String errorMessage, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(success, (mask & 2) != 0 ? null : spTicket, (mask & 4) != 0 ? null : errorMessage);
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final String getSpTicket() {
        return this.spTicket;
    }

    public final boolean isSuccess() {
        return this.success;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ESimAuthRequest)) {
            return false;
        }
        ESimAuthRequest eSimAuthRequest = (ESimAuthRequest) obj;
        return this.success == eSimAuthRequest.success && Intrinsics.areEqual(this.spTicket, eSimAuthRequest.spTicket) && Intrinsics.areEqual(this.errorMessage, eSimAuthRequest.errorMessage);
    }

    @Override
    public int hashCode() {
        // Combines the fields as a base-31 polynomial in which null counts as 0. For success=true
        // and both strings null this is 1231*31 = 38161, then 38161*31 = 1182991.
        int a2 = Boolean.hashCode(this.success) * 31;
        String str = this.spTicket;
        int hashCode = (a2 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.errorMessage;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ESimAuthRequest(success=" + this.success + ", spTicket=" + this.spTicket + ", errorMessage=" + this.errorMessage + ")";
    }
}
