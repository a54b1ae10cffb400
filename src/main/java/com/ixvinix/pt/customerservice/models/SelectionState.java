/*
 * Holds a selected value and a selected label, both starting as "", together with a raw ArrayList
 * of items that callers fill through the getter.
 */
package com.ixvinix.pt.customerservice.models;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SelectionState extends ServiceModel {

    @NotNull
    private String selectedLabel;

    @NotNull
    private String selectedValue;

    /**
     * Raw-typed and final, so the reference never changes. getItems returns this same list, so its
     * contents are whatever callers add.
     */
    @NotNull
    private final ArrayList items = new ArrayList<>();

    public SelectionState() {
        this.selectedValue = "";
        this.selectedLabel = "";
    }

    @NotNull
    public final String getSelectedValue() {
        return this.selectedValue;
    }

    @NotNull
    public final ArrayList getItems() {
        return this.items;
    }

    @NotNull
    public final String getSelectedLabel() {
        return this.selectedLabel;
    }

    /**
     * Rejects null, so the value always stays non-null.
     */
    public final void setSelectedValue(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.selectedValue = value;
    }

    public final void setSelectedLabel(@NotNull String label) {
        Intrinsics.checkNotNullParameter(label, "<set-?>");
        this.selectedLabel = label;
    }
}
