/*
 * Immutable state for the eSIM info screen: a loading flag, a list of EsimInfoItem and an alert
 * message, where the list and the alert may each be null. The masked constructor and copy$default
 * let callers supply only some of the three values. equals and hashCode compare all three by
 * value, so identical states count as equal.
 */
package com.ixvinix.pt.customerservice.service.digitallife.presentation.model;

import com.ixvinix.pt.customerservice.service.digitallife.domain.model.EsimInfoItem;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EsimInfoUiState {
    private final boolean loading;
    private final List<EsimInfoItem> list;
    private final String alert;

    public EsimInfoUiState(boolean loading, List<EsimInfoItem> list, String alert) {
        this.loading = loading;
        this.list = list;
        this.alert = alert;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public EsimInfoUiState(boolean loading, List list, String alert, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2 and 4 select loading, list and alert; mask 6, for instance, keeps the given
        // loading and sets both list and alert to null.
        this((mask & 1) != 0 ? false : loading, (mask & 2) != 0 ? null : list, (mask & 4) != 0 ? null : alert);
    }

    public final boolean getLoading() {
        return loading;
    }

    public final List<EsimInfoItem> getList() {
        return list;
    }

    public final String getAlert() {
        return alert;
    }

    // Each set bit in mask keeps the current value of the matching property
    public static EsimInfoUiState copy$default(EsimInfoUiState state, boolean loading, List list, String alert, int mask,
                                               Object unused) {
        // Mask 3 keeps loading and list from state and takes only the new alert, for example to
        // show or clear a message.
        return state.copy((mask & 1) != 0 ? state.loading : loading, (mask & 2) != 0 ? state.list : list,
                (mask & 4) != 0 ? state.alert : alert);
    }

    public final EsimInfoUiState copy(boolean loading, List<EsimInfoItem> list, String alert) {
        return new EsimInfoUiState(loading, list, alert);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EsimInfoUiState)) {
            return false;
        }
        EsimInfoUiState state = (EsimInfoUiState) other;
        if (loading != state.loading) {
            return false;
        }
        if (!Intrinsics.areEqual(list, state.list)) {
            return false;
        }
        // Two null alerts are equal, but a null alert and an empty one are not.
        if (!Intrinsics.areEqual(alert, state.alert)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(loading) * 31;
        List list = this.list;
        int result1 = (result + (list == null ? 0 : list.hashCode())) * 31;
        String alert = this.alert;
        // Folds loading, list and alert in that order, multiplying by 31 between steps and adding
        // 0 for each null field.
        return result1 + (alert != null ? alert.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "EsimInfoUiState(loading=" + this.loading + ", list=" + this.list + ", alert=" + this.alert + ")";
    }
}
