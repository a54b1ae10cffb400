/*
 * Immutable state for the promotional SMS settings screen: a select-all flag, a list and a
 * reminder list, an apply-button enabled flag, a loading flag and an optional
 * ModifySmsBaseServiceResult. The constructor and copy both make the two lists non-null, and the
 * masked constructor substitutes empty lists for omitted ones. New states come from copy or
 * copy$default, and equals and hashCode use all six fields in constructor order.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.presentation;

import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.ModifySmsBaseServiceResult;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PromotionalSmsSettingUiState {
    private final boolean isEnableApplyButton;
    private final boolean isLoading;
    private final boolean isSelectAllButtonChecked;
    /**
     * Raw List whose contents decide equality and hashing through the list's own equals and
     * hashCode.
     */
    private final List list;
    private final ModifySmsBaseServiceResult modifyResult;
    private final List reminderList;

    public PromotionalSmsSettingUiState(boolean isSelectAllButtonChecked, List list, List reminderList, boolean isEnableApplyButton, boolean isLoading, ModifySmsBaseServiceResult modifyResult) {
        // Both list checks throw on null, which is why hashCode can call list.hashCode and
        // reminderList.hashCode without null guards.
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(reminderList, "reminderList");
        this.isSelectAllButtonChecked = isSelectAllButtonChecked;
        this.list = list;
        this.reminderList = reminderList;
        this.isEnableApplyButton = isEnableApplyButton;
        this.isLoading = isLoading;
        this.modifyResult = modifyResult;
    }

    /**
     * Set bits keep the current value: 1 isSelectAllButtonChecked, 2 list, 4 reminderList, 8
     * isEnableApplyButton, 16 isLoading, 32 modifyResult. Example: mask 47 with isLoading true
     * keeps everything but isLoading, turning the loading flag on.
     */
    public static /* synthetic */ PromotionalSmsSettingUiState copy$default(PromotionalSmsSettingUiState promotionalSmsSettingUiState, boolean isSelectAllButtonChecked, List list, List reminderList, boolean isEnableApplyButton, boolean isLoading, ModifySmsBaseServiceResult modifyResult, int mask, Object unused) {
        if ((mask & 1) != 0) {
            isSelectAllButtonChecked = promotionalSmsSettingUiState.isSelectAllButtonChecked;
        }
        if ((mask & 2) != 0) {
            list = promotionalSmsSettingUiState.list;
        }
        if ((mask & 4) != 0) {
            reminderList = promotionalSmsSettingUiState.reminderList;
        }
        if ((mask & 8) != 0) {
            isEnableApplyButton = promotionalSmsSettingUiState.isEnableApplyButton;
        }
        if ((mask & 16) != 0) {
            isLoading = promotionalSmsSettingUiState.isLoading;
        }
        if ((mask & 32) != 0) {
            modifyResult = promotionalSmsSettingUiState.modifyResult;
        }
        // Goes through copy, so the list null checks also apply on this path.
        return promotionalSmsSettingUiState.copy(isSelectAllButtonChecked, list, reminderList, isEnableApplyButton, isLoading, modifyResult);
    }

    public final PromotionalSmsSettingUiState copy(boolean isSelectAllButtonChecked, List list, List reminderList, boolean isEnableApplyButton, boolean isLoading, ModifySmsBaseServiceResult modifyResult) {
        // Repeats the null checks so a null list fails here, before any instance is built.
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(reminderList, "reminderList");
        return new PromotionalSmsSettingUiState(isSelectAllButtonChecked, list, reminderList, isEnableApplyButton, isLoading, modifyResult);
    }

    public final List getList() {
        return this.list;
    }

    /**
     * May be null; hashCode then adds 0 for it.
     */
    public final ModifySmsBaseServiceResult getModifyResult() {
        return this.modifyResult;
    }

    public final List getReminderList() {
        return this.reminderList;
    }

    public final boolean getIsEnableApplyButton() {
        return this.isEnableApplyButton;
    }

    public final boolean getIsLoading() {
        return this.isLoading;
    }

    public final boolean getIsSelectAllButtonChecked() {
        return this.isSelectAllButtonChecked;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PromotionalSmsSettingUiState)) {
            return false;
        }
        // Intrinsics.areEqual compares the lists by content via List.equals. modifyResult uses
        // ModifySmsBaseServiceResult.equals, so two results match when both success and
        // description match.
        PromotionalSmsSettingUiState promotionalSmsSettingUiState = (PromotionalSmsSettingUiState) obj;
        if (this.isSelectAllButtonChecked != promotionalSmsSettingUiState.isSelectAllButtonChecked) {
            return false;
        }
        if (!Intrinsics.areEqual(this.list, promotionalSmsSettingUiState.list)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reminderList, promotionalSmsSettingUiState.reminderList)) {
            return false;
        }
        if (this.isEnableApplyButton != promotionalSmsSettingUiState.isEnableApplyButton) {
            return false;
        }
        if (this.isLoading != promotionalSmsSettingUiState.isLoading) {
            return false;
        }
        return Intrinsics.areEqual(this.modifyResult, promotionalSmsSettingUiState.modifyResult);
    }

    @Override
    public int hashCode() {
        // Folds the five non-null fields with multiplier 31; only modifyResult needs a null guard.
        int result = ((((((((Boolean.hashCode(this.isSelectAllButtonChecked) * 31) + this.list.hashCode()) * 31) + this.reminderList.hashCode()) * 31) + Boolean.hashCode(this.isEnableApplyButton)) * 31) + Boolean.hashCode(this.isLoading)) * 31;
        ModifySmsBaseServiceResult modifyResult = this.modifyResult;
        return result + (modifyResult == null ? 0 : modifyResult.hashCode());
    }

    @Override
    public String toString() {
        return "PromotionalSmsSettingUiState(isSelectAllButtonChecked=" + this.isSelectAllButtonChecked + ", list=" + this.list + ", reminderList=" + this.reminderList + ", isEnableApplyButton=" + this.isEnableApplyButton + ", isLoading=" + this.isLoading + ", modifyResult=" + this.modifyResult + ")";
    }

    /**
     * Bits follow the same order as in copy$default, but here a set bit means use the default
     * rather than keep a current value.
     */
    public PromotionalSmsSettingUiState(boolean isSelectAllButtonChecked, List list, List reminderList, boolean isEnableApplyButton, boolean isLoading, ModifySmsBaseServiceResult modifyResult, int mask, DefaultConstructorMarker marker) {
        // A set mask bit gives false for a boolean, null for modifyResult and the CollectionsKt.emptyList() result
        // for a list. Example: mask 32 keeps every argument except modifyResult, which becomes
        // null.
        this((mask & 1) != 0 ? false : isSelectAllButtonChecked, (mask & 2) != 0 ? CollectionsKt.emptyList() : list, (mask & 4) != 0 ? CollectionsKt.emptyList() : reminderList, (mask & 8) != 0 ? false : isEnableApplyButton, (mask & 16) != 0 ? false : isLoading, (mask & 32) != 0 ? null : modifyResult);
    }
}
