/*
 * Immutable state for the SIM and VoLTE service screen: an optional SimAndVoLteService, a loading
 * flag and a nullable apply outcome. Instances are replaced through copy or copy$default, and the
 * masked constructor fills omitted values with null or false. equals and hashCode cover all three
 * fields.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.presentation;

import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.SimAndVoLteService;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SimAndVoLteServiceUiState {
    /**
     * A boxed Boolean, so it holds three states: null, TRUE or FALSE. The masked constructor
     * starts it at null.
     */
    private final Boolean isApplySuccess;
    private final boolean isLoading;
    private final SimAndVoLteService simAndVoLteService;

    public SimAndVoLteServiceUiState(SimAndVoLteService simAndVoLteService, boolean isLoading, Boolean isApplySuccess) {
        this.simAndVoLteService = simAndVoLteService;
        this.isLoading = isLoading;
        this.isApplySuccess = isApplySuccess;
    }

    /**
     * Bits 1, 2 and 4 keep simAndVoLteService, isLoading and isApplySuccess from the current
     * state. Example: mask 3 keeps the service and the loading flag and takes the passed
     * isApplySuccess.
     */
    public static /* synthetic */ SimAndVoLteServiceUiState copy$default(SimAndVoLteServiceUiState simAndVoLteServiceUiState, SimAndVoLteService simAndVoLteService, boolean isLoading, Boolean isApplySuccess, int mask, Object unused) {
        if ((mask & 1) != 0) {
            simAndVoLteService = simAndVoLteServiceUiState.simAndVoLteService;
        }
        if ((mask & 2) != 0) {
            isLoading = simAndVoLteServiceUiState.isLoading;
        }
        if ((mask & 4) != 0) {
            isApplySuccess = simAndVoLteServiceUiState.isApplySuccess;
        }
        return simAndVoLteServiceUiState.copy(simAndVoLteService, isLoading, isApplySuccess);
    }

    public final SimAndVoLteServiceUiState copy(SimAndVoLteService simAndVoLteService, boolean isLoading, Boolean isApplySuccess) {
        return new SimAndVoLteServiceUiState(simAndVoLteService, isLoading, isApplySuccess);
    }

    public final SimAndVoLteService getSimAndVoLteService() {
        return this.simAndVoLteService;
    }

    public final Boolean getIsApplySuccess() {
        return this.isApplySuccess;
    }

    public final boolean getIsLoading() {
        return this.isLoading;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SimAndVoLteServiceUiState)) {
            return false;
        }
        SimAndVoLteServiceUiState simAndVoLteServiceUiState = (SimAndVoLteServiceUiState) obj;
        if (!Intrinsics.areEqual(this.simAndVoLteService, simAndVoLteServiceUiState.simAndVoLteService)) {
            return false;
        }
        if (this.isLoading != simAndVoLteServiceUiState.isLoading) {
            return false;
        }
        // Intrinsics.areEqual treats two null apply results as equal, but null never equals FALSE.
        return Intrinsics.areEqual(this.isApplySuccess, simAndVoLteServiceUiState.isApplySuccess);
    }

    @Override
    public int hashCode() {
        SimAndVoLteService simAndVoLteService = this.simAndVoLteService;
        // The hash starts from the nullable service, which adds 0 when null. With a null service,
        // loading false and a null result, the hash is (0*31+1237)*31+0 = 38347.
        int result = (((simAndVoLteService == null ? 0 : simAndVoLteService.hashCode()) * 31) + Boolean.hashCode(this.isLoading)) * 31;
        Boolean isApplySuccess = this.isApplySuccess;
        return result + (isApplySuccess != null ? isApplySuccess.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SimAndVoLteServiceUiState(simAndVoLteService=" + this.simAndVoLteService + ", isLoading=" + this.isLoading + ", isApplySuccess=" + this.isApplySuccess + ")";
    }

    /**
     * Set bits give null for simAndVoLteService and isApplySuccess and false for isLoading; mask 7
     * yields the all-default state.
     */
    public SimAndVoLteServiceUiState(SimAndVoLteService simAndVoLteService, boolean isLoading, Boolean isApplySuccess, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : simAndVoLteService, (mask & 2) != 0 ? false : isLoading, (mask & 4) != 0 ? null : isApplySuccess);
    }
}
