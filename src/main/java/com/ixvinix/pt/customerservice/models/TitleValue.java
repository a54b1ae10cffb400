/*
 * Immutable pair of a title string and a value string, both required non-null by the constructor.
 * It defines no equals or hashCode, so instances compare by identity.
 */
package com.ixvinix.pt.customerservice.models;

import kotlin.jvm.internal.Intrinsics;

public final class TitleValue {

    private final String title;
    private final String value;

    public TitleValue(String title, String value) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(value, "value");
        this.title = title;
        this.value = value;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getValue() {
        return this.value;
    }
}
