/*
 * Immutable snapshot of the call-forwarding screen: loading and setting-in-progress flags, an
 * initial-load error flag, a nullable setting result and a nullable service list. New states come
 * from copy or copy$default instead of mutation, and the masked constructor supplies defaults for
 * omitted values. equals, hashCode and toString cover all five fields in constructor order.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.presentation;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CallForwardingUiState {
    private final boolean initError;
    private final boolean isLoading;
    private final boolean isSetting;
    /**
     * Raw, nullable List. equals and hashCode defer to the list's own implementations, so the list
     * contents, not its identity, decide equality.
     */
    private final List serviceList;
    /**
     * Boxed and nullable, so it carries three states; the masked constructor starts it as null.
     */
    private final Boolean settingResult;

    public CallForwardingUiState(boolean isLoading, boolean initError, boolean isSetting, Boolean settingResult, List serviceList) {
        this.isLoading = isLoading;
        this.initError = initError;
        this.isSetting = isSetting;
        this.settingResult = settingResult;
        this.serviceList = serviceList;
    }

    /**
     * Each set mask bit keeps the current state's value for that parameter instead of the passed
     * one: 1 isLoading, 2 initError, 4 isSetting, 8 settingResult, 16 serviceList. Example: mask
     * 30 with isLoading true copies everything except isLoading, which becomes true.
     */
    public static /* synthetic */ CallForwardingUiState copy$default(CallForwardingUiState callForwardingUiState, boolean isLoading, boolean initError, boolean isSetting, Boolean settingResult, List serviceList, int mask, Object unused) {
        if ((mask & 1) != 0) {
            isLoading = callForwardingUiState.isLoading;
        }
        if ((mask & 2) != 0) {
            initError = callForwardingUiState.initError;
        }
        if ((mask & 4) != 0) {
            isSetting = callForwardingUiState.isSetting;
        }
        if ((mask & 8) != 0) {
            settingResult = callForwardingUiState.settingResult;
        }
        if ((mask & 16) != 0) {
            serviceList = callForwardingUiState.serviceList;
        }
        return callForwardingUiState.copy(isLoading, initError, isSetting, settingResult, serviceList);
    }

    public final CallForwardingUiState copy(boolean isLoading, boolean initError, boolean isSetting, Boolean settingResult, List serviceList) {
        return new CallForwardingUiState(isLoading, initError, isSetting, settingResult, serviceList);
    }

    public final boolean getInitError() {
        return this.initError;
    }

    public final Boolean getSettingResult() {
        return this.settingResult;
    }

    public final boolean getIsLoading() {
        return this.isLoading;
    }

    public final boolean getIsSetting() {
        return this.isSetting;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallForwardingUiState)) {
            return false;
        }
        CallForwardingUiState callForwardingUiState = (CallForwardingUiState) obj;
        if (this.isLoading != callForwardingUiState.isLoading) {
            return false;
        }
        if (this.initError != callForwardingUiState.initError) {
            return false;
        }
        if (this.isSetting != callForwardingUiState.isSetting) {
            return false;
        }
        if (!Intrinsics.areEqual(this.settingResult, callForwardingUiState.settingResult)) {
            return false;
        }
        return Intrinsics.areEqual(this.serviceList, callForwardingUiState.serviceList);
    }

    @Override
    public int hashCode() {
        // Hashes the fields in constructor order with multiplier 31. A null settingResult or
        // serviceList contributes 0.
        int result = ((((Boolean.hashCode(this.isLoading) * 31) + Boolean.hashCode(this.initError)) * 31) + Boolean.hashCode(this.isSetting)) * 31;
        Boolean settingResult = this.settingResult;
        result = (result + (settingResult == null ? 0 : settingResult.hashCode())) * 31;
        List serviceList = this.serviceList;
        return result + (serviceList != null ? serviceList.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CallForwardingUiState(isLoading=" + this.isLoading + ", initError=" + this.initError + ", isSetting=" + this.isSetting + ", settingResult=" + this.settingResult + ", serviceList=" + this.serviceList + ")";
    }

    /**
     * A set mask bit replaces the argument with its default: false for the booleans and null for
     * settingResult and serviceList. Mask 31 yields the all-default state whatever the other
     * arguments are.
     */
    public CallForwardingUiState(boolean isLoading, boolean initError, boolean isSetting, Boolean settingResult, List serviceList, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : isLoading, (mask & 2) != 0 ? false : initError, (mask & 4) != 0 ? false : isSetting, (mask & 8) != 0 ? null : settingResult, (mask & 16) != 0 ? null : serviceList);
    }
}
