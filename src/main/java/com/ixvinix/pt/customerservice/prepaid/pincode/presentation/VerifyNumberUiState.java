/*
 * Holds an immutable snapshot of the number-and-id check: loading, a nullable verified flag, an
 * error flag and the nullable server response. New states are built with copy, and the static
 * masked copy lets a caller change only some fields. equals and hashCode include the response, so
 * two states are equal only when their responses are equal by that class's own equals.
 */
package com.ixvinix.pt.customerservice.prepaid.pincode.presentation;

import com.ixvinix.pt.customerservice.prepaid.pincode.data.model.VerifyNumberAndIdResponse;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VerifyNumberUiState {
    private final boolean loading;
    private final Boolean verified;
    private final boolean error;
    private final VerifyNumberAndIdResponse response;

    public VerifyNumberUiState(boolean loading, Boolean verified, boolean error, VerifyNumberAndIdResponse response) {
        this.loading = loading;
        this.verified = verified;
        this.error = error;
        this.response = response;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public VerifyNumberUiState(boolean loading, Boolean verified, boolean error, VerifyNumberAndIdResponse response, int mask, DefaultConstructorMarker marker) {
        // For example, mask 10 (2 + 8) keeps the given loading and error values but sets verified
        // and response to null.
        this(
                (mask & 1) != 0 ? false : loading,
                (mask & 2) != 0 ? null : verified,
                (mask & 4) != 0 ? false : error,
                (mask & 8) != 0 ? null : response
        );
    }

    // Each set bit in mask keeps the current value of the matching field.
    public static VerifyNumberUiState copy(VerifyNumberUiState state, boolean loading, Boolean verified, boolean error, VerifyNumberAndIdResponse response, int mask, Object unused) {
        // For example, copy(state, true, null, false, null, 14, null) keeps verified, error and
        // response from state, because bits 2, 4 and 8 are set, and only changes loading to true.
        return state.copy(
                (mask & 1) != 0 ? state.loading : loading,
                (mask & 2) != 0 ? state.verified : verified,
                (mask & 4) != 0 ? state.error : error,
                (mask & 8) != 0 ? state.response : response
        );
    }

    public final VerifyNumberUiState copy(boolean loading, Boolean verified, boolean error, VerifyNumberAndIdResponse response) {
        return new VerifyNumberUiState(loading, verified, error, response);
    }

    public final VerifyNumberAndIdResponse getResponse() {
        return this.response;
    }

    public final boolean getError() {
        return this.error;
    }

    public final boolean getLoading() {
        return this.loading;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VerifyNumberUiState)) {
            return false;
        }
        VerifyNumberUiState state = (VerifyNumberUiState) o;
        if (this.loading != state.loading) {
            return false;
        }
        if (!Intrinsics.areEqual(this.verified, state.verified)) {
            return false;
        }
        if (this.error != state.error) {
            return false;
        }
        // Compares responses with their own equals, and two null responses count as equal.
        return Intrinsics.areEqual(this.response, state.response);
    }

    /**
     * Verified has three states: TRUE, FALSE and null, and null is the value the masked
     * constructor uses by default.
     */
    public final Boolean getVerified() {
        return this.verified;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(this.loading);
        result = (31 * result) + (this.verified == null ? 0 : this.verified.hashCode());
        result = (31 * result) + Boolean.hashCode(this.error);
        // Null verified and null response each add 0, which keeps the hash consistent with equals.
        return (31 * result) + (this.response != null ? this.response.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The response is printed with its own toString, and the labels differ from the field
        // names.
        return "PrepaidVerifyNumberUiState(isLoading=" + this.loading + ", isVerified=" + this.verified + ", isError=" + this.error + ", response=" + this.response + ")";
    }
}
