/*
 * Immutable state for a security code screen with ten fields: a loading flag, the page step, the
 * entered code, an error message, an action result, three alert flags and two further flags. code
 * and errorMessage must be non-null, while pageStep and actionResult may be null. Updates go
 * through copy or the mask-driven copy$default, each of which returns a new instance and re-checks
 * the two non-null strings. equals and hashCode cover every field, so two states holding equal
 * values compare as equal.
 */
package com.ixvinix.pt.customerservice.security.presentation;

import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeActionResult;
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodePageStep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SecurityCodeUiState {

    /**
     * May be null; it defaults to null in the mask constructor.
     */
    private final SecurityCodeActionResult actionResult;

    /**
     * Never null: rejected as null by the constructor and copy, and defaults to the empty string.
     */
    private final String code;

    /**
     * Same rule as code: never null, with the empty string as default.
     */
    private final String errorMessage;
    private final boolean isLoading;
    private final boolean showNetworkErrorAlert;
    private final boolean showNetworkTypeErrorAlert;
    private final boolean showLockedAlert;
    private final boolean doIdNumberAuthentication;
    private final boolean doBiometrics;

    /**
     * May be null; it defaults to null in the mask constructor.
     */
    private final SecurityCodePageStep pageStep;

    public SecurityCodeUiState(boolean isLoading, SecurityCodePageStep pageStep, String code, String errorMessage, SecurityCodeActionResult actionResult, boolean showNetworkErrorAlert, boolean showNetworkTypeErrorAlert, boolean showLockedAlert, boolean doIdNumberAuthentication, boolean doBiometrics) {
        // Both checks throw on null, so neither string field can ever hold null.
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        this.isLoading = isLoading;
        this.pageStep = pageStep;
        this.code = code;
        this.errorMessage = errorMessage;
        this.actionResult = actionResult;
        this.showNetworkErrorAlert = showNetworkErrorAlert;
        this.showNetworkTypeErrorAlert = showNetworkTypeErrorAlert;
        this.showLockedAlert = showLockedAlert;
        this.doIdNumberAuthentication = doIdNumberAuthentication;
        this.doBiometrics = doBiometrics;
    }

    // Each set bit of mask makes the matching argument take its default value.
    public SecurityCodeUiState(boolean isLoading, SecurityCodePageStep pageStep, String code, String errorMessage, SecurityCodeActionResult actionResult, boolean showNetworkErrorAlert, boolean showNetworkTypeErrorAlert, boolean showLockedAlert, boolean doIdNumberAuthentication, boolean doBiometrics, int mask, DefaultConstructorMarker marker) {
        // Defaults are false for the six flags, null for pageStep and actionResult, and the empty
        // string for code and errorMessage; mask 1023 (all ten bits) gives an all-default state.
        // The actionResult test is written as == 0 with the branches swapped, which has the same
        // meaning as the other tests.
        this((mask & 1) != 0 ? false : isLoading, (mask & 2) != 0 ? null : pageStep, (mask & 4) != 0 ? "" : code, (mask & 8) != 0 ? "" : errorMessage, (mask & 16) == 0 ? actionResult : null, (mask & 32) != 0 ? false : showNetworkErrorAlert, (mask & 64) != 0 ? false : showNetworkTypeErrorAlert, (mask & 128) != 0 ? false : showLockedAlert, (mask & 256) != 0 ? false : doIdNumberAuthentication, (mask & 512) != 0 ? false : doBiometrics);
    }

    // Each set bit of mask keeps the matching value of the given state.
    public static SecurityCodeUiState copy$default(SecurityCodeUiState state, boolean isLoading, SecurityCodePageStep pageStep, String code, String errorMessage, SecurityCodeActionResult actionResult, boolean showNetworkErrorAlert, boolean showNetworkTypeErrorAlert, boolean showLockedAlert, boolean doIdNumberAuthentication, boolean doBiometrics, int mask, Object unused) {
        // Example: mask 1019 is 1023 without bit 4, so copy$default(s, ..., "1234", ..., 1019,
        // null) keeps every field of s except code, which becomes "1234".
        return state.copy((mask & 1) != 0 ? state.isLoading : isLoading, (mask & 2) != 0 ? state.pageStep : pageStep, (mask & 4) != 0 ? state.code : code, (mask & 8) != 0 ? state.errorMessage : errorMessage, (mask & 16) != 0 ? state.actionResult : actionResult, (mask & 32) != 0 ? state.showNetworkErrorAlert : showNetworkErrorAlert, (mask & 64) != 0 ? state.showNetworkTypeErrorAlert : showNetworkTypeErrorAlert, (mask & 128) != 0 ? state.showLockedAlert : showLockedAlert, (mask & 256) != 0 ? state.doIdNumberAuthentication : doIdNumberAuthentication, (mask & 512) != 0 ? state.doBiometrics : doBiometrics);
    }

    public final SecurityCodeUiState copy(boolean isLoading, SecurityCodePageStep pageStep, String code, String errorMessage, SecurityCodeActionResult actionResult, boolean showNetworkErrorAlert, boolean showNetworkTypeErrorAlert, boolean showLockedAlert, boolean doIdNumberAuthentication, boolean doBiometrics) {
        // Re-checked here, so copy$default with bit 4 or 8 clear and a null string throws instead
        // of building a state.
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        return new SecurityCodeUiState(isLoading, pageStep, code, errorMessage, actionResult, showNetworkErrorAlert, showNetworkTypeErrorAlert, showLockedAlert, doIdNumberAuthentication, doBiometrics);
    }

    public final SecurityCodeActionResult getActionResult() {
        return this.actionResult;
    }

    public final String getCode() {
        return this.code;
    }

    public final boolean getDoBiometrics() {
        return this.doBiometrics;
    }

    public final boolean getDoIdNumberAuthentication() {
        return this.doIdNumberAuthentication;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final SecurityCodePageStep getPageStep() {
        return this.pageStep;
    }

    public final boolean getShowLockedAlert() {
        return this.showLockedAlert;
    }

    public final boolean getShowNetworkErrorAlert() {
        return this.showNetworkErrorAlert;
    }

    public final boolean getShowNetworkTypeErrorAlert() {
        return this.showNetworkTypeErrorAlert;
    }

    public final boolean getIsLoading() {
        return this.isLoading;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SecurityCodeUiState)) {
            return false;
        }
        SecurityCodeUiState securityCodeUiState = (SecurityCodeUiState) other;
        // Intrinsics.areEqual treats two nulls as equal, so states with null pageStep or
        // actionResult on both sides still match.
        return this.isLoading == securityCodeUiState.isLoading && Intrinsics.areEqual(this.pageStep, securityCodeUiState.pageStep) && Intrinsics.areEqual(this.code, securityCodeUiState.code) && Intrinsics.areEqual(this.errorMessage, securityCodeUiState.errorMessage) && Intrinsics.areEqual(this.actionResult, securityCodeUiState.actionResult) && this.showNetworkErrorAlert == securityCodeUiState.showNetworkErrorAlert && this.showNetworkTypeErrorAlert == securityCodeUiState.showNetworkTypeErrorAlert && this.showLockedAlert == securityCodeUiState.showLockedAlert && this.doIdNumberAuthentication == securityCodeUiState.doIdNumberAuthentication && this.doBiometrics == securityCodeUiState.doBiometrics;
    }

    public int hashCode() {
        int hash = Boolean.hashCode(this.isLoading) * 31;
        SecurityCodePageStep securityCodePageStep = this.pageStep;
        // A null pageStep adds 0, matching the null handling in equals.
        int hash2 = (((((hash + (securityCodePageStep == null ? 0 : securityCodePageStep.hashCode())) * 31) + this.code.hashCode()) * 31) + this.errorMessage.hashCode()) * 31;
        SecurityCodeActionResult securityCodeActionResult = this.actionResult;
        // A null actionResult likewise adds 0 before the five remaining flags are folded in with
        // the multiplier 31.
        return ((((((((((hash2 + (securityCodeActionResult != null ? securityCodeActionResult.hashCode() : 0)) * 31) + Boolean.hashCode(this.showNetworkErrorAlert)) * 31) + Boolean.hashCode(this.showNetworkTypeErrorAlert)) * 31) + Boolean.hashCode(this.showLockedAlert)) * 31) + Boolean.hashCode(this.doIdNumberAuthentication)) * 31) + Boolean.hashCode(this.doBiometrics);
    }

    public String toString() {
        return "SecurityCodeUiState(isLoading=" + this.isLoading + ", pageStep=" + this.pageStep + ", code=" + this.code + ", errorMessage=" + this.errorMessage + ", actionResult=" + this.actionResult + ", showNetworkErrorAlert=" + this.showNetworkErrorAlert + ", showNetworkTypeErrorAlert=" + this.showNetworkTypeErrorAlert + ", showLockedAlert=" + this.showLockedAlert + ", doIdNumberAuthentication=" + this.doIdNumberAuthentication + ", doBiometrics=" + this.doBiometrics + ")";
    }
}
