/*
 * Holds the add-vehicle screen state as an immutable value: loading, success and error flags, the
 * wording and error text, a cities order list, and an optional UpdateParkingServiceRequest. The
 * primary constructor and copy reject null wording, list or error text; only the request may be
 * null. The mask constructor fills defaults, and copy$default changes some properties while
 * keeping the rest. equals, hashCode and toString all use the same seven properties, so states
 * with equal values compare and hash alike.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.presentation;

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model.UpdateParkingServiceRequest;

import collections.ArraysKt;

import java.util.List;

import internal.DefaultConstructorMarker;
import internal.Intrinsics;

/**
 * isSuccess and addVehicleRequest have no getters; they are read only by equals, hashCode,
 * toString and copy$default.
 */
public final class AddVehicleUiState {
    private final UpdateParkingServiceRequest addVehicleRequest;
    private final String addVehicleWording;
    /**
     * Stored as passed in; the constructor makes no copy of the list.
     */
    private final List citiesOrder;
    private final String errMsgDesc;
    private final boolean isError;
    private final boolean isLoading;
    private final boolean isSuccess;

    /**
     * Every field is final, so a changed state always means a new instance from copy.
     */
    public AddVehicleUiState(boolean isLoading, boolean isSuccess, boolean isError, String addVehicleWording, List citiesOrder, String errMsgDesc, UpdateParkingServiceRequest addVehicleRequest) {
        Intrinsics.checkNotNullParameter(addVehicleWording, "addVehicleWording");
        Intrinsics.checkNotNullParameter(citiesOrder, "citiesOrder");
        Intrinsics.checkNotNullParameter(errMsgDesc, "errMsgDesc");
        this.isLoading = isLoading;
        this.isSuccess = isSuccess;
        this.isError = isError;
        this.addVehicleWording = addVehicleWording;
        this.citiesOrder = citiesOrder;
        this.errMsgDesc = errMsgDesc;
        this.addVehicleRequest = addVehicleRequest;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public AddVehicleUiState(boolean isLoading, boolean isSuccess, boolean isError, String addVehicleWording, List citiesOrder, String errMsgDesc, UpdateParkingServiceRequest addVehicleRequest, int mask, DefaultConstructorMarker marker) {
        // Defaults are false for the flags, an empty string for both texts, an empty list for the
        // cities and null for the request. For example, mask 24 (8 + 16) gives an empty wording
        // and an empty list and takes the rest from the arguments, and mask 127 gives all
        // defaults. The marker is ignored.
        this((mask & 1) != 0 ? false : isLoading, (mask & 2) != 0 ? false : isSuccess, (mask & 4) != 0 ? false : isError, (mask & 8) != 0 ? "" : addVehicleWording, (mask & 16) != 0 ? ArraysKt.emptyList() : citiesOrder, (mask & 32) != 0 ? "" : errMsgDesc, (mask & 64) != 0 ? null : addVehicleRequest);
    }

    // Each set bit in mask keeps the current value of the matching property
    public static AddVehicleUiState copy$default(AddVehicleUiState addVehicleUiState, boolean isLoading, boolean isSuccess, boolean isError, String addVehicleWording, List citiesOrder, String errMsgDesc, UpdateParkingServiceRequest addVehicleRequest, int mask, Object marker) {
        // For example, mask 126 clears only bit 1, so copy$default(state, true, ...) returns a
        // state that differs from state only in isLoading being true. The marker is ignored.
        return addVehicleUiState.copy((mask & 1) != 0 ? addVehicleUiState.isLoading : isLoading, (mask & 2) != 0 ? addVehicleUiState.isSuccess : isSuccess, (mask & 4) != 0 ? addVehicleUiState.isError : isError, (mask & 8) != 0 ? addVehicleUiState.addVehicleWording : addVehicleWording, (mask & 16) != 0 ? addVehicleUiState.citiesOrder : citiesOrder, (mask & 32) != 0 ? addVehicleUiState.errMsgDesc : errMsgDesc, (mask & 64) != 0 ? addVehicleUiState.addVehicleRequest : addVehicleRequest);
    }

    /**
     * Repeats the null checks because callers can reach copy directly without going through the
     * constructor's public entry points.
     */
    public final AddVehicleUiState copy(boolean isLoading, boolean isSuccess, boolean isError, String addVehicleWording, List citiesOrder, String errMsgDesc, UpdateParkingServiceRequest addVehicleRequest) {
        Intrinsics.checkNotNullParameter(addVehicleWording, "addVehicleWording");
        Intrinsics.checkNotNullParameter(citiesOrder, "citiesOrder");
        Intrinsics.checkNotNullParameter(errMsgDesc, "errMsgDesc");
        return new AddVehicleUiState(isLoading, isSuccess, isError, addVehicleWording, citiesOrder, errMsgDesc, addVehicleRequest);
    }

    public final String getAddVehicleWording() {
        return this.addVehicleWording;
    }

    public final List getCitiesOrder() {
        return this.citiesOrder;
    }

    public final String getErrMsgDesc() {
        return this.errMsgDesc;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddVehicleUiState)) {
            return false;
        }
        AddVehicleUiState addVehicleUiState = (AddVehicleUiState) obj;
        // Any single differing property yields false. areEqual compares by equals and accepts a
        // null request on either side.
        if (this.isLoading != addVehicleUiState.isLoading || this.isSuccess != addVehicleUiState.isSuccess || this.isError != addVehicleUiState.isError || !Intrinsics.areEqual(this.addVehicleWording, addVehicleUiState.addVehicleWording) || !Intrinsics.areEqual(this.citiesOrder, addVehicleUiState.citiesOrder) || !Intrinsics.areEqual(this.errMsgDesc, addVehicleUiState.errMsgDesc) || !Intrinsics.areEqual(this.addVehicleRequest, addVehicleUiState.addVehicleRequest)) {
            return false;
        }
        return true;
    }

    public final boolean isError() {
        return this.isError;
    }

    public final boolean isLoading() {
        return this.isLoading;
    }

    public int hashCode() {
        // Folds the non-null properties with multiplier 31 in the same order equals checks them;
        // reordering changes every hash but keeps equals and hashCode consistent.
        int hashCode = (((((Boolean.hashCode(this.isLoading) * 31 + Boolean.hashCode(this.isSuccess)) * 31 + Boolean.hashCode(this.isError)) * 31 + this.addVehicleWording.hashCode()) * 31 + this.citiesOrder.hashCode()) * 31 + this.errMsgDesc.hashCode()) * 31;
        UpdateParkingServiceRequest updateParkingServiceRequest = this.addVehicleRequest;
        // A null request adds 0, matching equals treating two null requests as equal.
        return hashCode + (updateParkingServiceRequest == null ? 0 : updateParkingServiceRequest.hashCode());
    }

    public String toString() {
        // Prints all seven properties, including the two that have no getters.
        return "AddVehicleUiState(isLoading=" + this.isLoading + ", isSuccess=" + this.isSuccess + ", isError=" + this.isError + ", addVehicleWording=" + this.addVehicleWording + ", citiesOrder=" + this.citiesOrder + ", errMsgDesc=" + this.errMsgDesc + ", addVehicleRequest=" + this.addVehicleRequest + ')';
    }
}
