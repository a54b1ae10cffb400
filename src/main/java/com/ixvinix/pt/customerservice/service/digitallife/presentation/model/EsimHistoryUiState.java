/*
 * Immutable state for the eSIM history screen: a loading flag and a list of EsimGroup that may be
 * null. Masked arguments to the constructor and copy$default choose between given values and
 * defaults or current values, and equality and hashing are by value over both fields.
 */
package com.ixvinix.pt.customerservice.service.digitallife.presentation.model;

import com.ixvinix.pt.customerservice.service.digitallife.domain.model.EsimGroup;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EsimHistoryUiState {
    private final boolean loading;
    private final List<EsimGroup> list;

    public EsimHistoryUiState(boolean loading, List<EsimGroup> list) {
        this.loading = loading;
        this.list = list;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public EsimHistoryUiState(boolean loading, List list, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 stands for loading and bit 2 for list; a list left out defaults to null
        // rather than to an empty list, so readers of getList have to allow for null.
        this((mask & 1) != 0 ? false : loading, (mask & 2) != 0 ? null : list);
    }

    public final boolean getLoading() {
        return loading;
    }

    public final List<EsimGroup> getList() {
        return list;
    }

    // Each set bit in mask keeps the current value of the matching property
    public static EsimHistoryUiState copy$default(EsimHistoryUiState state, boolean loading, List list, int mask,
                                                  Object unused) {
        // Mask 1 keeps the current loading and takes the given list, for example to put in new
        // groups without touching the loading flag.
        return state.copy((mask & 1) != 0 ? state.loading : loading, (mask & 2) != 0 ? state.list : list);
    }

    public final EsimHistoryUiState copy(boolean loading, List<EsimGroup> list) {
        return new EsimHistoryUiState(loading, list);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EsimHistoryUiState)) {
            return false;
        }
        EsimHistoryUiState state = (EsimHistoryUiState) other;
        if (loading != state.loading) {
            return false;
        }
        if (!Intrinsics.areEqual(list, state.list)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(loading) * 31;
        List list = this.list;
        // Combines as 31 * hash(loading) + hash(list), with 0 for a null list, which keeps it
        // consistent with equals.
        return result + (list == null ? 0 : list.hashCode());
    }

    @Override
    public String toString() {
        return "EsimHistoryUiState(loading=" + loading + ", list=" + list + ")";
    }
}
