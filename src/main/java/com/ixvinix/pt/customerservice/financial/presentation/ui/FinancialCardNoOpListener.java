/*
 * Default card click callback for FinancialCardAdapter that discards the position. The generic
 * invoke casts its argument to Number, passes the int value on and returns Unit.
 */
package com.ixvinix.pt.customerservice.financial.presentation.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FinancialCardNoOpListener extends Lambda implements Function1 {
    public static final FinancialCardNoOpListener INSTANCE = new FinancialCardNoOpListener();

    FinancialCardNoOpListener() {
        super(1);
    }

    public final void invoke(int position) {
    }

    @Override
    public Object invoke(Object position) {
        invoke(((Number) position).intValue());
        return Unit.INSTANCE;
    }
}
