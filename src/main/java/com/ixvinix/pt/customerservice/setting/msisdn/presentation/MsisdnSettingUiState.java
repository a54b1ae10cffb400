/*
 * Immutable state for the MSISDN settings screen: a loading flag, an optional SimAndVoLteService,
 * an optional SmsBaseServiceInfo and a flag for showing an error alert. New states come from copy
 * or copy$default, and the masked constructor provides false or null for omitted arguments.
 * equals, hashCode and toString all walk the four fields in constructor order.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.presentation;

import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.SimAndVoLteService;
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.SmsBaseServiceInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MsisdnSettingUiState {
    private final boolean isLoading;
    private final SimAndVoLteService simAndVoLteService;
    private final boolean showErrorAlert;
    private final SmsBaseServiceInfo smsBaseServiceInfo;

    public MsisdnSettingUiState(boolean isLoading, SimAndVoLteService simAndVoLteService, SmsBaseServiceInfo smsBaseServiceInfo, boolean showErrorAlert) {
        this.isLoading = isLoading;
        this.simAndVoLteService = simAndVoLteService;
        this.smsBaseServiceInfo = smsBaseServiceInfo;
        this.showErrorAlert = showErrorAlert;
    }

    /**
     * Mask bits 1, 2, 4 and 8 keep isLoading, simAndVoLteService, smsBaseServiceInfo and
     * showErrorAlert from the current state. Example: mask 14 with isLoading false yields the same
     * state with only the loading flag cleared.
     */
    public static /* synthetic */ MsisdnSettingUiState copy$default(MsisdnSettingUiState msisdnSettingUiState, boolean isLoading, SimAndVoLteService simAndVoLteService, SmsBaseServiceInfo smsBaseServiceInfo, boolean showErrorAlert, int mask, Object unused) {
        if ((mask & 1) != 0) {
            isLoading = msisdnSettingUiState.isLoading;
        }
        if ((mask & 2) != 0) {
            simAndVoLteService = msisdnSettingUiState.simAndVoLteService;
        }
        if ((mask & 4) != 0) {
            smsBaseServiceInfo = msisdnSettingUiState.smsBaseServiceInfo;
        }
        if ((mask & 8) != 0) {
            showErrorAlert = msisdnSettingUiState.showErrorAlert;
        }
        return msisdnSettingUiState.copy(isLoading, simAndVoLteService, smsBaseServiceInfo, showErrorAlert);
    }

    /**
     * Always allocates a new instance, even for identical arguments, so equals rather than
     * identity tells whether anything changed.
     */
    public final MsisdnSettingUiState copy(boolean isLoading, SimAndVoLteService simAndVoLteService, SmsBaseServiceInfo smsBaseServiceInfo, boolean showErrorAlert) {
        return new MsisdnSettingUiState(isLoading, simAndVoLteService, smsBaseServiceInfo, showErrorAlert);
    }

    public final boolean getShowErrorAlert() {
        return this.showErrorAlert;
    }

    public final SimAndVoLteService getSimAndVoLteService() {
        return this.simAndVoLteService;
    }

    public final SmsBaseServiceInfo getSmsBaseServiceInfo() {
        return this.smsBaseServiceInfo;
    }

    public final boolean getIsLoading() {
        return this.isLoading;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MsisdnSettingUiState)) {
            return false;
        }
        // Both service objects are compared with Intrinsics.areEqual, so null matches only null
        // and non-null values use their own equals.
        MsisdnSettingUiState msisdnSettingUiState = (MsisdnSettingUiState) obj;
        if (this.isLoading != msisdnSettingUiState.isLoading) {
            return false;
        }
        if (!Intrinsics.areEqual(this.simAndVoLteService, msisdnSettingUiState.simAndVoLteService)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.smsBaseServiceInfo, msisdnSettingUiState.smsBaseServiceInfo)) {
            return false;
        }
        return this.showErrorAlert == msisdnSettingUiState.showErrorAlert;
    }

    @Override
    public int hashCode() {
        // Nulls add 0, so the all-default state hashes to ((1237*31)*31)*31+1237 = 36852704.
        int result = Boolean.hashCode(this.isLoading) * 31;
        SimAndVoLteService simAndVoLteService = this.simAndVoLteService;
        result = (result + (simAndVoLteService == null ? 0 : simAndVoLteService.hashCode())) * 31;
        SmsBaseServiceInfo smsBaseServiceInfo = this.smsBaseServiceInfo;
        return ((result + (smsBaseServiceInfo != null ? smsBaseServiceInfo.hashCode() : 0)) * 31) + Boolean.hashCode(this.showErrorAlert);
    }

    @Override
    public String toString() {
        return "MsisdnSettingUiState(isLoading=" + this.isLoading + ", simAndVoLteService=" + this.simAndVoLteService + ", smsBaseServiceInfo=" + this.smsBaseServiceInfo + ", showErrorAlert=" + this.showErrorAlert + ")";
    }

    /**
     * A set bit replaces the argument: false for isLoading and showErrorAlert, and null for both
     * service objects. Mask 15 gives the all-default state whose hash is worked out above.
     */
    public MsisdnSettingUiState(boolean isLoading, SimAndVoLteService simAndVoLteService, SmsBaseServiceInfo smsBaseServiceInfo, boolean showErrorAlert, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : isLoading, (mask & 2) != 0 ? null : simAndVoLteService, (mask & 4) != 0 ? null : smsBaseServiceInfo, (mask & 8) != 0 ? false : showErrorAlert);
    }
}
