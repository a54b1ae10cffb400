/*
 * Holds an immutable snapshot of the number-secret screen: loading, a nullable function-enabled
 * flag, an init error flag, a setting-in-progress flag and a nullable setting result. New states
 * are built with copy, and the static masked copy lets a caller change only some fields. equals
 * and hashCode compare all five fields, so states with equal fields count as equal.
 */
package com.ixvinix.pt.customerservice.prepaid.numbersecret.presentation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NumberSecretUiState {
    private final boolean loading;
    private final Boolean functionEnabled;
    private final boolean initError;
    private final boolean setting;
    private final Boolean settingResult;

    public NumberSecretUiState(boolean loading, Boolean functionEnabled, boolean initError, boolean setting, Boolean settingResult) {
        this.loading = loading;
        this.functionEnabled = functionEnabled;
        this.initError = initError;
        this.setting = setting;
        this.settingResult = settingResult;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public NumberSecretUiState(boolean loading, Boolean functionEnabled, boolean initError, boolean setting, Boolean settingResult, int mask, DefaultConstructorMarker marker) {

        // For example, mask 18 (2 + 16) keeps the given loading, initError and setting values but
        // sets functionEnabled and settingResult to null.
        this(
                (mask & 1) != 0 ? false : loading,
                (mask & 2) != 0 ? null : functionEnabled,
                (mask & 4) != 0 ? false : initError,
                (mask & 8) != 0 ? false : setting,
                (mask & 16) != 0 ? null : settingResult
        );
    }

    // Each set bit in mask keeps the current value of the matching field.
    public static NumberSecretUiState copy(NumberSecretUiState state, boolean loading, Boolean functionEnabled, boolean initError, boolean setting, Boolean settingResult, int mask, Object unused) {
        // For example, copy(state, true, null, false, false, null, 30, null) keeps the last four
        // fields of state, because bits 2, 4, 8 and 16 are set, and takes only loading = true from
        // the arguments.
        return state.copy(
                (mask & 1) != 0 ? state.loading : loading,
                (mask & 2) != 0 ? state.functionEnabled : functionEnabled,
                (mask & 4) != 0 ? state.initError : initError,
                (mask & 8) != 0 ? state.setting : setting,
                (mask & 16) != 0 ? state.settingResult : settingResult
        );
    }

    public final NumberSecretUiState copy(boolean loading, Boolean isFunctionEnable, boolean initError, boolean setting, Boolean result) {
        return new NumberSecretUiState(loading, isFunctionEnable, initError, setting, result);
    }

    public final boolean getInitError() {
        return initError;
    }

    public final Boolean getSettingResult() {
        return settingResult;
    }

    public final Boolean getFunctionEnabled() {
        return functionEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NumberSecretUiState)) {
            return false;
        }
        NumberSecretUiState other = (NumberSecretUiState) o;
        if (this.loading != other.loading) {
            return false;
        }
        // areEqual treats two nulls as equal, so a null and a FALSE functionEnabled still differ.
        if (!Intrinsics.areEqual(this.functionEnabled, other.functionEnabled)) {
            return false;
        }
        if (this.initError != other.initError) {
            return false;
        }
        if (this.setting != other.setting) {
            return false;
        }
        if (!Intrinsics.areEqual(this.settingResult, other.settingResult)) {
            return false;
        }
        return true;
    }

    public final boolean getLoading() {
        return loading;
    }

    public final boolean getSetting() {
        return setting;
    }

    @Override
    public int hashCode() {
        int hashCode = Boolean.hashCode(this.loading);
        Boolean functionEnabled = this.functionEnabled;
        // Combines the fields in declaration order with a factor of 31, and a null Boolean adds 0,
        // which keeps the hash consistent with equals.
        int result = (((((((hashCode * 31) + (functionEnabled != null ? functionEnabled.hashCode() : 0)) * 31) + Boolean.hashCode(this.initError)) * 31) + Boolean.hashCode(this.setting)) * 31);
        Boolean settingResult = this.settingResult;
        return result + (settingResult != null ? settingResult.hashCode() : 0);
    }

    @Override
    public String toString() {
        boolean loading = this.loading;
        Boolean functionEnabled = this.functionEnabled;
        boolean initError = this.initError;
        boolean setting = this.setting;
        Boolean settingResult = this.settingResult;
        // The labels in this text differ from the field names, for example "isFunctionEnable" is
        // printed for functionEnabled.
        return "PrepaidNumberSecretUiState(isLoading=" + loading + ", isFunctionEnable=" + functionEnabled + ", initError=" + initError + ", isSetting=" + setting + ", settingResult=" + settingResult + ")";
    }
}
