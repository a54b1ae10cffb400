/*
 * Immutable state for the active-service screen: a loading flag and a list of ActiveServiceContent
 * that may be null. The masked constructor and copy$default let callers give only some values,
 * filling the rest with defaults or with the current values. equals and hashCode compare by value,
 * so two states with the same contents count as equal.
 */
package com.ixvinix.pt.customerservice.service.digitallife.presentation.model;

import com.ixvinix.pt.customerservice.service.digitallife.domain.model.ActiveServiceContent;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ActiveServiceUiState {
    private final boolean loading;
    private final List<ActiveServiceContent> list;

    public ActiveServiceUiState(boolean loading, List<ActiveServiceContent> list) {
        this.loading = loading;
        this.list = list;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public ActiveServiceUiState(boolean loading, List list, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 keeps the given loading and sets list to null, while mask 3 yields
        // loading false and a null list.
        this((mask & 1) != 0 ? false : loading, (mask & 2) != 0 ? null : list);
    }

    public final boolean getLoading() {
        return loading;
    }

    public final List<ActiveServiceContent> getList() {
        return list;
    }

    // Each set bit in mask keeps the current value of the matching property
    public static ActiveServiceUiState copy$default(ActiveServiceUiState state, boolean loading, List list, int mask,
                                                    Object unused) {
        // Example: copy$default(state, true, anything, 2, null) gives loading true with the list
        // of state unchanged.
        return state.copy((mask & 1) != 0 ? state.loading : loading, (mask & 2) != 0 ? state.list : list);
    }

    public final ActiveServiceUiState copy(boolean loading, List<ActiveServiceContent> list) {
        return new ActiveServiceUiState(loading, list);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActiveServiceUiState)) {
            return false;
        }
        ActiveServiceUiState state = (ActiveServiceUiState) other;
        if (loading != state.loading) {
            return false;
        }
        // Intrinsics.areEqual treats two null lists as equal and otherwise uses List.equals, which
        // compares the elements in order.
        if (!Intrinsics.areEqual(list, state.list)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(loading) * 31;
        List list = this.list;
        // A null list adds 0, so a non-loading state without a list hashes to
        // Boolean.hashCode(false) * 31 = 1237 * 31 = 38347.
        return result + (list == null ? 0 : list.hashCode());
    }

    @Override
    public String toString() {
        return "ActiveServiceUiState(loading=" + loading + ", list=" + list + ")";
    }
}
