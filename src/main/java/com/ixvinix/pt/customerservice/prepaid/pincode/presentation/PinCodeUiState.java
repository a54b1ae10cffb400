/*
 * Holds an immutable snapshot of the PIN code screen: loading, success and exception flags and a
 * nullable error message. New states are built with copy, and the static masked copy lets a caller
 * change only some fields. equals and hashCode cover all four fields, so states with equal fields
 * count as equal.
 */
package com.ixvinix.pt.customerservice.prepaid.pincode.presentation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PinCodeUiState {
    private final boolean loading;
    private final boolean success;
    private final boolean exception;
    private final String errMsgDesc;

    public PinCodeUiState(boolean loading, boolean success, boolean exception, String errMsgDesc) {
        this.loading = loading;
        this.success = success;
        this.exception = exception;
        this.errMsgDesc = errMsgDesc;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public PinCodeUiState(boolean loading, boolean success, boolean exception, String errMsgDesc, int mask, DefaultConstructorMarker marker) {
        // For example, mask 12 (4 + 8) keeps the given loading and success values but sets
        // exception to false and errMsgDesc to null.
        this(
                (mask & 1) != 0 ? false : loading,
                (mask & 2) != 0 ? false : success,
                (mask & 4) != 0 ? false : exception,
                (mask & 8) != 0 ? null : errMsgDesc
        );
    }

    // Each set bit in mask keeps the current value of the matching field.
    public static PinCodeUiState copy(PinCodeUiState state, boolean loading, boolean success, boolean exception, String errMsgDesc, int mask, Object unused) {
        // For example, copy(state, false, false, true, "msg", 3, null) keeps the loading and
        // success of state, because bits 1 and 2 are set, and takes exception = true and the
        // message from the arguments.
        return state.copy(
                (mask & 1) != 0 ? state.loading : loading,
                (mask & 2) != 0 ? state.success : success,
                (mask & 4) != 0 ? state.exception : exception,
                (mask & 8) != 0 ? state.errMsgDesc : errMsgDesc
        );
    }

    public final PinCodeUiState copy(boolean loading, boolean success, boolean exception, String errMsgDesc) {
        return new PinCodeUiState(loading, success, exception, errMsgDesc);
    }

    public final String getErrMsgDesc() {
        return this.errMsgDesc;
    }

    public final boolean getException() {
        return this.exception;
    }

    public final boolean getLoading() {
        return this.loading;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PinCodeUiState)) {
            return false;
        }
        PinCodeUiState state = (PinCodeUiState) o;
        if (this.loading != state.loading) {
            return false;
        }
        if (this.success != state.success) {
            return false;
        }
        if (this.exception != state.exception) {
            return false;
        }
        // areEqual compares the messages by value and treats two null messages as equal.
        return Intrinsics.areEqual(this.errMsgDesc, state.errMsgDesc);
    }

    public final boolean getSuccess() {
        return this.success;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(this.loading);
        result = (31 * result) + Boolean.hashCode(this.success);
        result = (31 * result) + Boolean.hashCode(this.exception);
        // A null message adds 0, matching equals, which treats two nulls as equal.
        return (31 * result) + (this.errMsgDesc == null ? 0 : this.errMsgDesc.hashCode());
    }

    @Override
    public String toString() {
        // The labels differ from the field names, for example "isException" is printed for
        // exception.
        return "PrepaidPinCodeUiState(isLoading=" + this.loading + ", isSuccess=" + this.success + ", isException=" + this.exception + ", errMsgDesc=" + this.errMsgDesc + ")";
    }
}
