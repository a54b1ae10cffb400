/*
 * Immutable holder of five boolean flags for an ID number check: a loading flag, a success flag
 * and three alert flags. A change is made by copying with some flags replaced, through copy or the
 * mask-driven copy$default, and each copy is a new object. equals and hashCode cover all five
 * flags by value, so two states with the same flags are interchangeable.
 */
package com.ixvinix.pt.customerservice.security.presentation;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IdNumberUiState {
    private final boolean isLoading;
    private final boolean verifySuccess;
    private final boolean showIpErrorAlert;
    private final boolean authError;
    private final boolean showNetworkErrorAlert;

    public IdNumberUiState(boolean isLoading, boolean verifySuccess, boolean showIpErrorAlert, boolean authError, boolean showNetworkErrorAlert) {
        this.isLoading = isLoading;
        this.verifySuccess = verifySuccess;
        this.showIpErrorAlert = showIpErrorAlert;
        this.authError = authError;
        this.showNetworkErrorAlert = showNetworkErrorAlert;
    }

    // Each set bit of mask makes the matching argument take its default value.
    public IdNumberUiState(boolean isLoading, boolean verifySuccess, boolean showIpErrorAlert, boolean authError, boolean showNetworkErrorAlert, int mask, DefaultConstructorMarker marker) {
        // Every default here is false, so mask 31 (all five bits) builds a state with every flag
        // false, and mask 0 keeps every argument as given.
        this((mask & 1) != 0 ? false : isLoading, (mask & 2) != 0 ? false : verifySuccess, (mask & 4) != 0 ? false : showIpErrorAlert, (mask & 8) != 0 ? false : authError, (mask & 16) != 0 ? false : showNetworkErrorAlert);
    }

    // Each set bit of mask keeps the matching value of the given state.
    public static IdNumberUiState copy$default(IdNumberUiState state, boolean isLoading, boolean verifySuccess, boolean showIpErrorAlert, boolean authError, boolean showNetworkErrorAlert, int mask, Object unused) {
        // Example: copy$default(s, false, false, false, false, true, 15, null) keeps the first
        // four flags from s, since 15 is 1+2+4+8, and sets showNetworkErrorAlert to true.
        if ((mask & 1) != 0) {
            isLoading = state.isLoading;
        }
        if ((mask & 2) != 0) {
            verifySuccess = state.verifySuccess;
        }
        if ((mask & 4) != 0) {
            showIpErrorAlert = state.showIpErrorAlert;
        }
        if ((mask & 8) != 0) {
            authError = state.authError;
        }
        if ((mask & 16) != 0) {
            showNetworkErrorAlert = state.showNetworkErrorAlert;
        }
        // The given state is never changed; copy always returns a newly built instance.
        return state.copy(isLoading, verifySuccess, showIpErrorAlert, authError, showNetworkErrorAlert);
    }

    public final IdNumberUiState copy(boolean isLoading, boolean verifySuccess, boolean showIpErrorAlert, boolean authError, boolean showNetworkErrorAlert) {
        return new IdNumberUiState(isLoading, verifySuccess, showIpErrorAlert, authError, showNetworkErrorAlert);
    }

    public final boolean getAuthError() {
        return this.authError;
    }

    public final boolean getShowIpErrorAlert() {
        return this.showIpErrorAlert;
    }

    public final boolean getShowNetworkErrorAlert() {
        return this.showNetworkErrorAlert;
    }

    public final boolean getVerifySuccess() {
        return this.verifySuccess;
    }

    public final boolean getIsLoading() {
        return this.isLoading;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IdNumberUiState)) {
            return false;
        }
        IdNumberUiState idNumberUiState = (IdNumberUiState) other;
        // Flags are compared by value only, so two distinct objects holding the same five flags
        // are equal.
        return this.isLoading == idNumberUiState.isLoading && this.verifySuccess == idNumberUiState.verifySuccess && this.showIpErrorAlert == idNumberUiState.showIpErrorAlert && this.authError == idNumberUiState.authError && this.showNetworkErrorAlert == idNumberUiState.showNetworkErrorAlert;
    }

    public int hashCode() {
        // Folds the five flags with a multiplier of 31 in field order, so states that equals
        // treats as equal always get the same hash.
        return (((((((Boolean.hashCode(this.isLoading) * 31) + Boolean.hashCode(this.verifySuccess)) * 31) + Boolean.hashCode(this.showIpErrorAlert)) * 31) + Boolean.hashCode(this.authError)) * 31) + Boolean.hashCode(this.showNetworkErrorAlert);
    }

    public String toString() {
        return "IdNumberUiState(isLoading=" + this.isLoading + ", verifySuccess=" + this.verifySuccess + ", showIpErrorAlert=" + this.showIpErrorAlert + ", authError=" + this.authError + ", showNetworkErrorAlert=" + this.showNetworkErrorAlert + ")";
    }
}
