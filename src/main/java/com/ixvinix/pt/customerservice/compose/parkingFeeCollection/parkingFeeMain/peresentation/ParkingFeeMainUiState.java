/*
 * Holds a UI state as one immutable value: a loading flag, an optional credit, two non-null lists,
 * an optional error and a single-payment-vehicle flag. A changed state is produced through copy or
 * copy$default, which start from an existing state and replace only chosen fields, while the
 * bitmask constructor builds a fresh state from fixed defaults. equals and hashCode cover all six
 * fields, so two states with the same content are equal.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.peresentation;

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.ParkingCredit;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model.ErrorType;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ParkingFeeMainUiState {

    private final boolean isLoading;

    private final ParkingCredit parkingCredit;

    private final List bindingVehicles;

    private final List parkingPaymentRecords;

    private final ErrorType errorType;

    private final boolean hasSinglePaymentVehicle;

    /**
     * parkingCredit and errorType may be null; only the two lists are checked, and a null list
     * throws before any field is assigned.
     */
    public ParkingFeeMainUiState(boolean isLoading, ParkingCredit parkingCredit, List bindingVehicles, List parkingPaymentRecords, ErrorType errorType, boolean hasSinglePaymentVehicle) {
        Intrinsics.checkNotNullParameter(bindingVehicles, "bindingVehicles");
        Intrinsics.checkNotNullParameter(parkingPaymentRecords, "parkingPaymentRecords");
        this.isLoading = isLoading;
        this.parkingCredit = parkingCredit;
        this.bindingVehicles = bindingVehicles;
        this.parkingPaymentRecords = parkingPaymentRecords;
        this.errorType = errorType;
        this.hasSinglePaymentVehicle = hasSinglePaymentVehicle;
    }

    /**
     * Bit i selects the default for a parameter. 1 sets isLoading to false, 2 sets parkingCredit
     * to null, 4 and 8 set the lists to CollectionsKt.emptyList(), 16 sets errorType to null, and 32 sets
     * hasSinglePaymentVehicle to false. For example, i = 5 defaults isLoading and bindingVehicles
     * and keeps the rest.
     */
    public ParkingFeeMainUiState(boolean z, ParkingCredit parkingCredit, List list, List list2, ErrorType errorType, boolean z2, int i, DefaultConstructorMarker constructorMarker) {
        this((i & 1) != 0 ? false : z, (i & 2) != 0 ? null : parkingCredit, (i & 4) != 0 ? CollectionsKt.emptyList() : list, (i & 8) != 0 ? CollectionsKt.emptyList() : list2, (i & 16) != 0 ? null : errorType, (i & 32) != 0 ? false : z2);
    }

    /**
     * Unlike the bitmask constructor, a set bit here keeps the value from the given state instead
     * of a fixed default. For example, i = 62 (2+4+8+16+32) keeps every field but isLoading, which
     * takes z; i = 0 uses all arguments as passed.
     */
    public static com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.peresentation.ParkingFeeMainUiState copy$default(com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.peresentation.ParkingFeeMainUiState parkingFeeMainUiState, boolean z, ParkingCredit parkingCredit, List list, List list2, ErrorType errorType, boolean z2, int i, Object obj) {
        if ((i & 1) != 0) {
            z = parkingFeeMainUiState.isLoading;
        }
        if ((i & 2) != 0) {
            parkingCredit = parkingFeeMainUiState.parkingCredit;
        }
        ParkingCredit parkingCredit2 = parkingCredit;
        if ((i & 4) != 0) {
            list = parkingFeeMainUiState.bindingVehicles;
        }
        List list3 = list;
        if ((i & 8) != 0) {
            list2 = parkingFeeMainUiState.parkingPaymentRecords;
        }
        List list4 = list2;
        if ((i & 16) != 0) {
            errorType = parkingFeeMainUiState.errorType;
        }
        ErrorType errorType2 = errorType;
        if ((i & 32) != 0) {
            z2 = parkingFeeMainUiState.hasSinglePaymentVehicle;
        }
        // Delegating to copy reruns the non-null checks, so a list argument that is null with its
        // bit clear throws here.
        return parkingFeeMainUiState.copy(z, parkingCredit2, list3, list4, errorType2, z2);
    }

    /**
     * Returns a new instance even when every argument equals the current field, so identity cannot
     * show whether the state changed.
     */
    public final com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.peresentation.ParkingFeeMainUiState copy(boolean isLoading, ParkingCredit parkingCredit, List bindingVehicles, List parkingPaymentRecords, ErrorType errorType, boolean hasSinglePaymentVehicle) {
        Intrinsics.checkNotNullParameter(bindingVehicles, "bindingVehicles");
        Intrinsics.checkNotNullParameter(parkingPaymentRecords, "parkingPaymentRecords");
        return new ParkingFeeMainUiState(isLoading, parkingCredit, bindingVehicles, parkingPaymentRecords, errorType, hasSinglePaymentVehicle);
    }

    public final List getBindingVehicles() {
        return this.bindingVehicles;
    }

    public final ErrorType getErrorType() {
        return this.errorType;
    }

    public final boolean getHasSinglePaymentVehicle() {
        return this.hasSinglePaymentVehicle;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParkingFeeMainUiState)) {
            return false;
        }
        final ParkingFeeMainUiState parkingFeeMainUiState = (ParkingFeeMainUiState) other;
        // The flag is compared first, before the list comparisons, which go through areEqual and
        // so through each list's own equals.
        if (this.isLoading != parkingFeeMainUiState.isLoading) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parkingCredit, parkingFeeMainUiState.parkingCredit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bindingVehicles, parkingFeeMainUiState.bindingVehicles)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parkingPaymentRecords, parkingFeeMainUiState.parkingPaymentRecords)) {
            return false;
        }
        // errorType is compared by reference, so states match here only when both hold the same
        // ErrorType object or both hold null.
        if (this.errorType != parkingFeeMainUiState.errorType) {
            return false;
        }
        return this.hasSinglePaymentVehicle == parkingFeeMainUiState.hasSinglePaymentVehicle;
    }

    public final ParkingCredit getParkingCredit() {
        return this.parkingCredit;
    }

    public final List getParkingPaymentRecords() {
        return this.parkingPaymentRecords;
    }

    public final boolean isLoading() {
        return this.isLoading;
    }

    @Override
    public int hashCode() {
        final int n = 31;
        // Combines fields in the same order equals checks them, multiplying by 31 between each; a
        // null parkingCredit adds 0, and int overflow simply wraps.
        int result = ((((((Boolean.hashCode(this.isLoading) * n) + (this.parkingCredit == null ? 0 : this.parkingCredit.hashCode())) * n) + this.bindingVehicles.hashCode()) * n) + this.parkingPaymentRecords.hashCode()) * n;
        int i = 0;
        // A null errorType contributes 0, matching how equals treats two null errors as equal.
        if (this.errorType != null) {
            i = this.errorType.hashCode();
        }
        result += i;
        // Two states differing only in hasSinglePaymentVehicle differ in this last term, since
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return result * n + Boolean.hashCode(this.hasSinglePaymentVehicle);
    }

    @Override
    public String toString() {
        return "ParkingFeeMainUiState(isLoading=" + this.isLoading + ", parkingCredit=" + this.parkingCredit + ", bindingVehicles=" + this.bindingVehicles + ", parkingPaymentRecords=" + this.parkingPaymentRecords + ", errorType=" + this.errorType + ", hasSinglePaymentVehicle=" + this.hasSinglePaymentVehicle + ")";
    }

}
