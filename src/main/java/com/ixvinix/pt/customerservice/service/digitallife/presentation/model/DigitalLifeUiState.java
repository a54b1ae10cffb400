/*
 * Immutable pair of flags telling the screen whether the overview is loading and whether the last
 * attempt failed. DigitalLifeViewModel replaces it with copy or copy$default inside compareAndSet
 * loops. MutableStateFlow compares values with equals, so equals here decides when a new value
 * counts as a change, and setting the same flags again emits nothing.
 */
package com.ixvinix.pt.customerservice.service.digitallife.presentation.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DigitalLifeUiState {
    private final boolean isLoading;
    private final boolean isError;

    public DigitalLifeUiState(boolean isLoading, boolean isError) {
        this.isLoading = isLoading;
        this.isError = isError;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public DigitalLifeUiState(boolean isLoading, boolean isError, int mask, DefaultConstructorMarker marker) {
        // Both defaults are false, so mask 3 gives the idle, error-free starting state.
        this((mask & 1) != 0 ? false : isLoading, (mask & 2) != 0 ? false : isError);
    }

    public final boolean isLoading() {
        return isLoading;
    }

    public final boolean isError() {
        return isError;
    }

    // Each set bit in mask keeps the current value of the matching property
    public static DigitalLifeUiState copy$default(DigitalLifeUiState state, boolean isLoading, boolean isError, int mask,
                                                  Object unused) {
        // Mask 2, as used after a successful load, gives the caller's isLoading with
        // state.isError, so only the loading flag is taken from the arguments.
        return state.copy((mask & 1) != 0 ? state.isLoading : isLoading, (mask & 2) != 0 ? state.isError : isError);
    }

    public final DigitalLifeUiState copy(boolean isLoading, boolean isError) {
        return new DigitalLifeUiState(isLoading, isError);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DigitalLifeUiState)) {
            return false;
        }
        DigitalLifeUiState state = (DigitalLifeUiState) other;
        if (isLoading != state.isLoading) {
            return false;
        }
        return isError == state.isError;
    }

    @Override
    public int hashCode() {
        // Example: loading true and no error gives 1231 * 31 + 1237 = 39398.
        return Boolean.hashCode(isLoading) * 31 + Boolean.hashCode(isError);
    }

    @Override
    public String toString() {
        return "DigitalLifeUiState(isLoading=" + isLoading + ", isError=" + isError + ")";
    }
}
