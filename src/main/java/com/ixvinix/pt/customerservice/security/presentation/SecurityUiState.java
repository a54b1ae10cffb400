/*
 * Immutable state with four fields: a loading flag, an optional SecurityCodeAction, an optional
 * EnableBiometricsResult alert type and a verified-session flag. The alert type has the same type
 * that SecurityAlertDialogs.showSecurityAlert takes to choose a dialog. Changes are made by
 * copying through copy or the mask-driven copy$default, and equals and hashCode cover all four
 * fields with null treated as a value.
 */
package com.ixvinix.pt.customerservice.security.presentation;

import com.ixvinix.pt.customerservice.security.domain.model.EnableBiometricsResult;
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeAction;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SecurityUiState {

    private final SecurityCodeAction action;

    private final EnableBiometricsResult alertType;
    private final boolean isInVerifiedSession;
    private final boolean isLoading;

    public SecurityUiState(boolean isLoading, SecurityCodeAction action, EnableBiometricsResult alertType, boolean isInVerifiedSession) {
        this.isLoading = isLoading;
        this.action = action;
        this.alertType = alertType;
        this.isInVerifiedSession = isInVerifiedSession;
    }

    // Each set bit of mask makes the matching argument take its default value.
    public SecurityUiState(boolean isLoading, SecurityCodeAction action, EnableBiometricsResult alertType, boolean isInVerifiedSession, int mask, DefaultConstructorMarker marker) {
        // Defaults are false, null, null and false; mask 15 (all four bits) builds an all-default
        // state.
        this((mask & 1) != 0 ? false : isLoading, (mask & 2) != 0 ? null : action, (mask & 4) != 0 ? null : alertType, (mask & 8) != 0 ? false : isInVerifiedSession);
    }

    // Each set bit of mask keeps the matching value of the given state.
    public static SecurityUiState copy$default(SecurityUiState state, boolean isLoading, SecurityCodeAction action, EnableBiometricsResult alertType, boolean isInVerifiedSession, int mask, Object unused) {
        // Example: mask 11 (1+2+8) keeps isLoading, action and isInVerifiedSession from state and
        // takes the passed alertType, so passing null with mask 11 clears only the alert.
        if ((mask & 1) != 0) {
            isLoading = state.isLoading;
        }
        if ((mask & 2) != 0) {
            action = state.action;
        }
        if ((mask & 4) != 0) {
            alertType = state.alertType;
        }
        if ((mask & 8) != 0) {
            isInVerifiedSession = state.isInVerifiedSession;
        }
        // The given state is never changed; copy always returns a new instance.
        return state.copy(isLoading, action, alertType, isInVerifiedSession);
    }

    public final SecurityUiState copy(boolean isLoading, SecurityCodeAction action, EnableBiometricsResult alertType, boolean isInVerifiedSession) {
        return new SecurityUiState(isLoading, action, alertType, isInVerifiedSession);
    }

    public final SecurityCodeAction getAction() {
        return this.action;
    }

    public final EnableBiometricsResult getAlertType() {
        return this.alertType;
    }

    public final boolean getIsInVerifiedSession() {
        return this.isInVerifiedSession;
    }

    public final boolean getIsLoading() {
        return this.isLoading;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SecurityUiState)) {
            return false;
        }
        SecurityUiState securityUiState = (SecurityUiState) other;
        // Intrinsics.areEqual treats two nulls as equal, so states that both lack an action or
        // alert type still match.
        return this.isLoading == securityUiState.isLoading && Intrinsics.areEqual(this.action, securityUiState.action) && Intrinsics.areEqual(this.alertType, securityUiState.alertType) && this.isInVerifiedSession == securityUiState.isInVerifiedSession;
    }

    public int hashCode() {
        int hash = Boolean.hashCode(this.isLoading) * 31;
        SecurityCodeAction securityCodeAction = this.action;
        int hash2 = (hash + (securityCodeAction == null ? 0 : securityCodeAction.hashCode())) * 31;
        EnableBiometricsResult enableBiometricsResult = this.alertType;
        // Null action and alertType each add 0, keeping the hash consistent with equals.
        return ((hash2 + (enableBiometricsResult != null ? enableBiometricsResult.hashCode() : 0)) * 31) + Boolean.hashCode(this.isInVerifiedSession);
    }

    public String toString() {
        return "SecurityUiState(isLoading=" + this.isLoading + ", action=" + this.action + ", alertType=" + this.alertType + ", isInVerifiedSession=" + this.isInVerifiedSession + ")";
    }
}
