/*
 * Holds the loading flag and masked phone number for an ID information verification screen as an
 * immutable value, with equality, hashing and text form based on those two fields.
 */
package com.ixvinix.pt.customerservice.service.esim.presentation;

import com.ixvinix.pt.customerservice.service.esim.domain.model.EsimState;
import com.ixvinix.pt.customerservice.service.esim.domain.model.EsimStatus;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IdInfoVerificationUiState {
    private final boolean isLoading;
    private final String maskMsisdn;

    // identity issue info and verify result are accepted but not kept
    public IdInfoVerificationUiState(boolean isLoading, String maskMsisdn, EsimState state, EsimStatus result) {
        this.isLoading = isLoading;
        this.maskMsisdn = maskMsisdn;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IdInfoVerificationUiState)) {
            return false;
        }
        IdInfoVerificationUiState other = (IdInfoVerificationUiState) obj;
        // The extra null-to-null checks always pass, so two states are equal exactly when
        // isLoading and maskMsisdn match.
        if (this.isLoading != other.isLoading || !Intrinsics.areEqual(this.maskMsisdn, other.maskMsisdn)
                || !Intrinsics.areEqual((Object) null, (Object) null)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) null, (Object) null)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int i = Boolean.hashCode(this.isLoading) * 31;
        String str = this.maskMsisdn;
        // Multiplying by 961, which is 31 times 31, matches a 31-step hash chain in which the two
        // dropped fields each add zero.
        return (i + (str == null ? 0 : str.hashCode())) * 961;
    }

    public String toString() {
        return "IdInfoVerificationUiState(isLoading=" + this.isLoading + ", maskMsisdn=" + this.maskMsisdn + ", identityIssueInfo=" + null + ", verifyResult=" + null + ")";
    }

    /**
     * Each mask bit swaps its argument for a default: bit 1 sets isLoading to false, and bits 2, 4
     * and 8 set maskMsisdn, state and result to null; mask 15 yields false and null everywhere.
     */
    public IdInfoVerificationUiState(boolean isLoading, String maskMsisdn, EsimState state, EsimStatus result, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? false : isLoading, (mask & 2) != 0 ? null : maskMsisdn, (mask & 4) != 0 ? null : state, (mask & 8) != 0 ? null : result);
    }
}
