/*
 * Immutable value describing a simple ID verification screen: a loading flag, a masked number, a
 * nullable verification result, separate error messages for ID and birthday, and whether an alert
 * is shown. Changes are made by building a new instance through copy or copy$default. Equality and
 * hashing cover all six fields, so two states with the same values compare equal.
 */
package com.ixvinix.pt.customerservice.service.esim.presentation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SimpleIdVerificationUiState {
    private final String birthdayErrorMsg;
    private final String idErrorMsg;
    private final boolean isLoading;
    private final String maskMsisdn;
    private final boolean showAlert;
    /**
     * Nullable Boolean, so it can hold no value as well as true or false.
     */
    private final Boolean verifyResult;

    public SimpleIdVerificationUiState(boolean isLoading, String maskMsisdn, Boolean verifyResult, String idErrorMsg, String birthdayErrorMsg, boolean showAlert) {
        this.isLoading = isLoading;
        this.maskMsisdn = maskMsisdn;
        this.verifyResult = verifyResult;
        this.idErrorMsg = idErrorMsg;
        this.birthdayErrorMsg = birthdayErrorMsg;
        this.showAlert = showAlert;
    }

    public final boolean isLoading() {
        return this.isLoading;
    }

    public final String getMaskMsisdn() {
        return this.maskMsisdn;
    }

    public final Boolean getVerifyResult() {
        return this.verifyResult;
    }

    public final String getIdErrorMsg() {
        return this.idErrorMsg;
    }

    public final String getBirthdayErrorMsg() {
        return this.birthdayErrorMsg;
    }

    public final boolean getShowAlert() {
        return this.showAlert;
    }

    /**
     * Starts from the loading flag's hash and, for each later field in declaration order,
     * multiplies by 31 and adds that field's hash, with a null field adding zero.
     */
    public int hashCode() {
        int i = Boolean.hashCode(this.isLoading) * 31;
        String str = this.maskMsisdn;
        int i2 = 0;
        int i3 = (i + (str == null ? 0 : str.hashCode())) * 31;
        Boolean bool = this.verifyResult;
        int i4 = (i3 + (bool == null ? 0 : bool.hashCode())) * 31;
        String str2 = this.idErrorMsg;
        int i5 = (i4 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.birthdayErrorMsg;
        if (str3 != null) {
            i2 = str3.hashCode();
        }
        return ((i5 + i2) * 31) + Boolean.hashCode(this.showAlert);
    }

    /**
     * Compares fields in the same order as the hash and returns false at the first mismatch;
     * strings and the Boolean are compared null-safely.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SimpleIdVerificationUiState)) {
            return false;
        }
        SimpleIdVerificationUiState other = (SimpleIdVerificationUiState) obj;

        if (this.isLoading != other.isLoading) {
            return false;
        }
        if (!Intrinsics.areEqual(this.maskMsisdn, other.maskMsisdn)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.verifyResult, other.verifyResult)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.idErrorMsg, other.idErrorMsg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.birthdayErrorMsg, other.birthdayErrorMsg)) {
            return false;
        }
        return this.showAlert == other.showAlert;
    }

    public String toString() {
        return "SimpleIdVerificationUiState(isLoading=" + this.isLoading + ", maskMsisdn=" + this.maskMsisdn + ", verifyResult=" + this.verifyResult + ", idErrorMsg=" + this.idErrorMsg + ", birthdayErrorMsg=" + this.birthdayErrorMsg + ", showAlert=" + this.showAlert + ")";
    }


    /**
     * Takes every value from its arguments, so the receiver's own values are not used here.
     */
    public final SimpleIdVerificationUiState copy(boolean isLoading, String maskMsisdn, Boolean verifyResult, String idErrorMsg, String birthdayErrorMsg, boolean showAlert) {
        return new SimpleIdVerificationUiState(isLoading, maskMsisdn, verifyResult, idErrorMsg, birthdayErrorMsg, showAlert);
    }

    // Each set bit in the mask keeps the corresponding current value
    public static SimpleIdVerificationUiState copy$default(SimpleIdVerificationUiState state, boolean z, String str, Boolean bool, String str2, String str3, boolean z2, int i, Object obj) {
        // Bits are 1 isLoading, 2 maskMsisdn, 4 verifyResult, 8 idErrorMsg, 16 birthdayErrorMsg
        // and 32 showAlert; mask 33 keeps isLoading and showAlert from state and takes the other
        // four from the arguments.
        return state.copy((i & 1) != 0 ? state.isLoading : z, (i & 2) != 0 ? state.maskMsisdn : str, (i & 4) != 0 ? state.verifyResult : bool, (i & 8) != 0 ? state.idErrorMsg : str2, (i & 16) != 0 ? state.birthdayErrorMsg : str3, (i & 32) != 0 ? state.showAlert : z2);
    }

    public SimpleIdVerificationUiState(boolean z, String str, Boolean bool, String str2, String str3, boolean z2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Each set bit selects a default instead of the argument, false for the two flags and null
        // for the rest; mask 63 gives a fully empty, non-loading state.
        this((i & 1) != 0 ? false : z, (i & 2) != 0 ? null : str, (i & 4) != 0 ? null : bool, (i & 8) != 0 ? null : str2, (i & 16) != 0 ? null : str3, (i & 32) != 0 ? false : z2);
    }
}
