/*
 * Draws one card of the section's single-pass lazy row. For an index, it takes the ConfirmCallback
 * at that position in items and hands it, with onCardClick, to InsuranceSectionKt.InsuranceCard. h
 * unboxes the index and changed arguments before calling content and returns Unit.INSTANCE.
 */
package com.ixvinix.pt.customerservice.financial.presentation.ui;

import kotlin.Unit;

import java.util.List;

import q1.l_2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Lambda;

import z0.c_2;

public final class InsuranceSectionItemContent extends Lambda implements Function4 {
    final List items;
    final Function2 onCardClick;

    public InsuranceSectionItemContent(List list, Function2 cardClick) {
        super(4);
        items = list;
        onCardClick = cardClick;
    }

    public final void content(c_2 itemScope, int index, l_2 composer, int changed) {
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.R(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.i(index) ? 32 : 16;
        }
        // The card is skipped only if dirty & 0x93 is 146 and composer.t() is true. With changed
        // 0, dirty can only be 18, 20, 34 or 36, and all of them fail that test, so skipping needs
        // the 128 bit from the caller.
        if ((dirty & 0x93) == 146 && composer.t()) {
            composer.z();
        } else {
            if (q1.o_2.H()) {
                q1.o_2.Q(-1091073711, dirty, -1,
                        "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)");
            }
            // Every element must be a ConfirmCallback for this cast. Passing changed 0 leaves
            // InsuranceCard to run both of its own change checks.
            InsuranceSectionKt.InsuranceCard((ConfirmCallback) items.get(index), onCardClick, composer, 0);
            if (q1.o_2.H()) {
                q1.o_2.P();
            }
        }
    }

    @Override
    public Object h(Object itemScope, Object index, Object composer, Object changed) {
        content((c_2) itemScope, ((Number) index).intValue(), (l_2) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
