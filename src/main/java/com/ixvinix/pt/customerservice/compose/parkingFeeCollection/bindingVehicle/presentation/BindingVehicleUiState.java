/*
 * Holds one immutable snapshot of the vehicle-binding screen: four flags for loading, binding
 * success, delete success and error, plus an error description. New states come from copy or
 * copy$default, which leave the current instance untouched. Equality, hashing and toString cover
 * all five fields in declaration order.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.bindingVehicle.presentation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BindingVehicleUiState {
    private final boolean isLoading;
    private final boolean isBindingSuccess;
    private final boolean isDeleteSuccess;
    private final boolean isError;
    /**
     * Never null, because the constructor and copy both reject a null description before storing
     * it.
     */
    private final String errMsgDesc;

    public BindingVehicleUiState(boolean isLoading, boolean isBindingSuccess, boolean isDeleteSuccess, boolean isError, String errMsgDesc) {
        Intrinsics.checkNotNullParameter(errMsgDesc, "errMsgDesc");
        this.isLoading = isLoading;
        this.isBindingSuccess = isBindingSuccess;
        this.isDeleteSuccess = isDeleteSuccess;
        this.isError = isError;
        this.errMsgDesc = errMsgDesc;
    }

    // Each set bit of defaults replaces the matching argument with its default value.
    public BindingVehicleUiState(boolean isLoading, boolean isBindingSuccess, boolean isDeleteSuccess, boolean isError, String errMsgDesc, int defaults, DefaultConstructorMarker marker) {
        // Bit 1 maps to isLoading, 2 to isBindingSuccess, 4 to isDeleteSuccess, 8 to isError and
        // 0x10 to errMsgDesc. The isError test is written the other way round but still yields
        // false when bit 8 is set. For example, defaults 0x0F with isError true gives all four
        // flags false, whatever flags were passed.
        this((defaults & 1) != 0 ? false : isLoading, (defaults & 2) != 0 ? false : isBindingSuccess,
                (defaults & 4) != 0 ? false : isDeleteSuccess, (defaults & 8) == 0 ? isError : false,
                (defaults & 0x10) != 0 ? "" : errMsgDesc);
    }

    /**
     * A set bit here keeps the receiver's own field instead of a fixed default, using the same bit
     * layout as the defaulting constructor. For instance, defaults 0x1E takes only the passed
     * isLoading and copies the other four fields from bindingVehicleUiState.
     */
    public static BindingVehicleUiState copy$default(BindingVehicleUiState bindingVehicleUiState, boolean isLoading, boolean isBindingSuccess, boolean isDeleteSuccess, boolean isError, String errMsgDesc, int defaults, Object marker) {
        return bindingVehicleUiState.copy((defaults & 1) != 0 ? bindingVehicleUiState.isLoading : isLoading,
                (defaults & 2) != 0 ? bindingVehicleUiState.isBindingSuccess : isBindingSuccess,
                (defaults & 4) != 0 ? bindingVehicleUiState.isDeleteSuccess : isDeleteSuccess,
                (defaults & 8) != 0 ? bindingVehicleUiState.isError : isError,
                (defaults & 0x10) != 0 ? bindingVehicleUiState.errMsgDesc : errMsgDesc);
    }

    /**
     * Returns a new instance even when every argument matches the current fields, and equals then
     * reports the two as equal.
     */
    public final BindingVehicleUiState copy(boolean isLoading, boolean isBindingSuccess, boolean isDeleteSuccess, boolean isError, String errMsgDesc) {
        Intrinsics.checkNotNullParameter(errMsgDesc, "errMsgDesc");
        return new BindingVehicleUiState(isLoading, isBindingSuccess, isDeleteSuccess, isError, errMsgDesc);
    }

    public final String getErrMsgDesc() {
        return this.errMsgDesc;
    }

    public final boolean isBindingSuccess() {
        return this.isBindingSuccess;
    }

    public final boolean isDeleteSuccess() {
        return this.isDeleteSuccess;
    }

    public final boolean isError() {
        return this.isError;
    }

    public final boolean isLoading() {
        return this.isLoading;
    }

    /**
     * Compares the four flags first and then the description by value, so two separately built
     * states with the same fields are equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BindingVehicleUiState)) {
            return false;
        }
        BindingVehicleUiState bindingVehicleUiState = (BindingVehicleUiState) obj;
        if (this.isLoading != bindingVehicleUiState.isLoading) {
            return false;
        }
        if (this.isBindingSuccess != bindingVehicleUiState.isBindingSuccess) {
            return false;
        }
        if (this.isDeleteSuccess != bindingVehicleUiState.isDeleteSuccess) {
            return false;
        }
        if (this.isError != bindingVehicleUiState.isError) {
            return false;
        }
        return Intrinsics.areEqual(this.errMsgDesc, bindingVehicleUiState.errMsgDesc);
    }

    /**
     * Folds the flags in declaration order with multiplier 31 and adds the description hash last.
     * Boolean.hashCode gives 1231 for true and 1237 for false, so isLoading true starts the fold
     * at 1231 instead of 1237.
     */
    public final int hashCode() {
        return this.errMsgDesc.hashCode() + ((((Boolean.hashCode(this.isLoading) * 31 + Boolean.hashCode(this.isBindingSuccess)) * 31
                + Boolean.hashCode(this.isDeleteSuccess)) * 31 + Boolean.hashCode(this.isError)) * 31);
    }

    public final String toString() {
        boolean isLoading = this.isLoading;
        boolean isBindingSuccess = this.isBindingSuccess;
        boolean isDeleteSuccess = this.isDeleteSuccess;
        boolean isError = this.isError;
        String errMsgDesc = this.errMsgDesc;
        StringBuilder sb = new StringBuilder("BindingVehicleUiState(isLoading=");
        sb.append(isLoading);
        sb.append(", isBindingSuccess=");
        sb.append(isBindingSuccess);
        sb.append(", isDeleteSuccess=");
        sb.append(isDeleteSuccess);
        sb.append(", isError=");
        sb.append(isError);
        sb.append(", errMsgDesc=");
        sb.append(errMsgDesc);
        sb.append(")");
        return sb.toString();
    }
}
