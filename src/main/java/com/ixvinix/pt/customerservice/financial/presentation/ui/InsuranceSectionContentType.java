/*
 * Gives the content type for each index of the section's plain card row, which is null for every
 * index, after reading that index from the list.
 */
package com.ixvinix.pt.customerservice.financial.presentation.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class InsuranceSectionContentType extends Lambda implements Function1 {
    final List items;

    public InsuranceSectionContentType(List list) {
        super(1);
        items = list;
    }

    public final Object contentType(int index) {
        // The value is dropped; the only effect is that an index outside the list makes List.get
        // throw IndexOutOfBoundsException.
        items.get(index);
        return null;
    }

    @Override
    public Object invoke(Object index) {
        return contentType(((Number) index).intValue());
    }
}
