/*
 * Immutable state for the call-limit screen. It pairs a loading flag with an optional BaseService,
 * an optional CallLimit, optional successAction text and two flags, modifyCallLimitPartialFail and
 * hasError. Updates go through copy or copy$default, which build a fresh instance, and the masked
 * constructor fills omitted arguments with false or null. equals and hashCode compare service and
 * callLimit through their own equals and hashCode, so CallLimit's flag-by-flag equality decides
 * whether two states match.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.presentation;

import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.BaseService;
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.CallLimit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CallLimitUiState {
    private final CallLimit callLimit;
    private final boolean hasError;
    private final boolean isLoading;
    private final boolean modifyCallLimitPartialFail;
    private final BaseService service;
    private final String successAction;

    public CallLimitUiState(boolean isLoading, BaseService service, CallLimit callLimit, String successAction, boolean modifyCallLimitPartialFail, boolean hasError) {
        this.isLoading = isLoading;
        this.service = service;
        this.callLimit = callLimit;
        this.successAction = successAction;
        this.modifyCallLimitPartialFail = modifyCallLimitPartialFail;
        this.hasError = hasError;
    }

    /**
     * Set bits choose which parameters come from callLimitUiState instead of the arguments: 1
     * isLoading, 2 service, 4 callLimit, 8 successAction, 16 modifyCallLimitPartialFail, 32
     * hasError. Example: mask 63 returns a copy equal to the original.
     */
    public static /* synthetic */ CallLimitUiState copy$default(CallLimitUiState callLimitUiState, boolean isLoading, BaseService service, CallLimit callLimit, String successAction, boolean modifyCallLimitPartialFail, boolean hasError, int mask, Object unused) {
        if ((mask & 1) != 0) {
            isLoading = callLimitUiState.isLoading;
        }
        if ((mask & 2) != 0) {
            service = callLimitUiState.service;
        }
        if ((mask & 4) != 0) {
            callLimit = callLimitUiState.callLimit;
        }
        if ((mask & 8) != 0) {
            successAction = callLimitUiState.successAction;
        }
        if ((mask & 16) != 0) {
            modifyCallLimitPartialFail = callLimitUiState.modifyCallLimitPartialFail;
        }
        if ((mask & 32) != 0) {
            hasError = callLimitUiState.hasError;
        }
        return callLimitUiState.copy(isLoading, service, callLimit, successAction, modifyCallLimitPartialFail, hasError);
    }

    /**
     * Passes every argument straight through, so all six values must be supplied; copy$default is
     * the path for keeping current values.
     */
    public final CallLimitUiState copy(boolean isLoading, BaseService service, CallLimit callLimit, String successAction, boolean modifyCallLimitPartialFail, boolean hasError) {
        return new CallLimitUiState(isLoading, service, callLimit, successAction, modifyCallLimitPartialFail, hasError);
    }

    public final CallLimit getCallLimit() {
        return this.callLimit;
    }

    public final boolean getHasError() {
        return this.hasError;
    }

    public final boolean getModifyCallLimitPartialFail() {
        return this.modifyCallLimitPartialFail;
    }

    public final BaseService getService() {
        return this.service;
    }

    public final String getSuccessAction() {
        return this.successAction;
    }

    public final boolean getIsLoading() {
        return this.isLoading;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallLimitUiState)) {
            return false;
        }
        // Fields are compared in constructor order. Intrinsics.areEqual makes two null service,
        // callLimit or successAction values equal, while null never equals a non-null value.
        CallLimitUiState callLimitUiState = (CallLimitUiState) obj;
        if (this.isLoading != callLimitUiState.isLoading) {
            return false;
        }
        if (!Intrinsics.areEqual(this.service, callLimitUiState.service)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.callLimit, callLimitUiState.callLimit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.successAction, callLimitUiState.successAction)) {
            return false;
        }
        if (this.modifyCallLimitPartialFail != callLimitUiState.modifyCallLimitPartialFail) {
            return false;
        }
        return this.hasError == callLimitUiState.hasError;
    }

    @Override
    public int hashCode() {
        // Folds the six fields in constructor order with multiplier 31. Each null reference adds
        // 0, so two states that differ only by a null field still hash by their remaining fields.
        int result = Boolean.hashCode(this.isLoading) * 31;
        BaseService service = this.service;
        result = (result + (service == null ? 0 : service.hashCode())) * 31;
        CallLimit callLimit = this.callLimit;
        result = (result + (callLimit == null ? 0 : callLimit.hashCode())) * 31;
        String successAction = this.successAction;
        return ((((result + (successAction != null ? successAction.hashCode() : 0)) * 31) + Boolean.hashCode(this.modifyCallLimitPartialFail)) * 31) + Boolean.hashCode(this.hasError);
    }

    @Override
    public String toString() {
        return "CallLimitUiState(isLoading=" + this.isLoading + ", service=" + this.service + ", callLimit=" + this.callLimit + ", successAction=" + this.successAction + ", modifyCallLimitPartialFail=" + this.modifyCallLimitPartialFail + ", hasError=" + this.hasError + ")";
    }

    /**
     * A set mask bit swaps the argument for its default: false for isLoading,
     * modifyCallLimitPartialFail and hasError, and null for service, callLimit and successAction.
     * Example: mask 6 keeps the flags and successAction but nulls service and callLimit.
     */
    public CallLimitUiState(boolean isLoading, BaseService service, CallLimit callLimit, String successAction, boolean modifyCallLimitPartialFail, boolean hasError, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : isLoading, (mask & 2) != 0 ? null : service, (mask & 4) != 0 ? null : callLimit, (mask & 8) != 0 ? null : successAction, (mask & 16) != 0 ? false : modifyCallLimitPartialFail, (mask & 32) != 0 ? false : hasError);
    }
}
