/*
 * Immutable holder for the roaming screen's loading flag, error flag and banner list, with
 * data-class style copy, equality, hashing and text. New states come from a constructor or from
 * copy, and copyWithDefaults takes each field flagged in its bit mask from an existing state
 * before delegating to copy.
 */
package com.ixvinix.pt.customerservice.roaming.presentation;

import com.ixvinix.pt.customerservice.roaming.data.model.RoamingBannerResponse;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Represents the UI state for the roaming screen.
 * This data class holds the loading, error and list state of the UI.
 *
 * @property isLoading Indicates whether the UI should show a loading indicator
 * @property isError Indicates whether an error has occurred while loading data
 * @property list The list of items to display in the UI
 */
public final class RoamingUiState {
    private final List<RoamingBannerResponse.RoamingBanner> list;
    private final boolean isError;
    private final boolean isLoading;

    public RoamingUiState(boolean isLoading, boolean isError, List<RoamingBannerResponse.RoamingBanner> list) {
        this.isLoading = isLoading;
        this.isError = isError;
        this.list = list;
    }

    /**
     * Bit 1 forces isLoading to false, bit 2 forces isError to false and bit 4 forces list to
     * null; for example mask 5 keeps only the passed isError.
     */
    public RoamingUiState(boolean isLoading, boolean isError, List list, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : isLoading, (mask & 2) != 0 ? false : isError, (mask & 4) != 0 ? null : list);
    }

    /**
     * Each set mask bit swaps the matching argument for the value already in roamingUiState, so
     * mask 6 keeps the old isError and list with the passed isLoading; obj is not read.
     */
    public static RoamingUiState copyWithDefaults(RoamingUiState roamingUiState, boolean isLoading, boolean isError, List list, int mask, Object obj) {
        if ((mask & 1) != 0) {
            isLoading = roamingUiState.isLoading;
        }
        if ((mask & 2) != 0) {
            isError = roamingUiState.isError;
        }
        if ((mask & 4) != 0) {
            list = roamingUiState.list;
        }
        return roamingUiState.copy(isLoading, isError, list);
    }

    public final RoamingUiState copy(boolean isLoading, boolean isError, List<RoamingBannerResponse.RoamingBanner> list) {
        return new RoamingUiState(isLoading, isError, list);
    }

    public final List<RoamingBannerResponse.RoamingBanner> getList() {
        return this.list;
    }

    public final boolean isError() {
        return this.isError;
    }

    public final boolean isLoading() {
        return this.isLoading;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoamingUiState)) {
            return false;
        }
        RoamingUiState roamingUiState = (RoamingUiState) obj;
        // Intrinsics.areEqual accepts null on either side, so two states whose lists are both null
        // compare equal.
        if (this.isLoading != roamingUiState.isLoading || this.isError != roamingUiState.isError || !Intrinsics.areEqual(this.list, roamingUiState.list)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Hashes the fields in constructor order with the 31 multiplier; a null list adds 0,
        // matching the null-tolerant equals.
        int iHashCode = ((Boolean.hashCode(this.isLoading) * 31) + Boolean.hashCode(this.isError)) * 31;
        List list = this.list;
        return iHashCode + (list == null ? 0 : list.hashCode());
    }

    public String toString() {
        return "RoamingUiState(isLoading=" + this.isLoading + ", isError=" + this.isError + ", list=" + this.list + ")";
    }
}
