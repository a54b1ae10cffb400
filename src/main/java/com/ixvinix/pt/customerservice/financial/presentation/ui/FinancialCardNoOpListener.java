package com.ixvinix.pt.customerservice.financial.presentation.ui;

import ee.e0_2;

import re.l_2;
import se.u_2;

/**
 * Default row tap callback, used until setItemClickListener is called; it ignores the position.
 */
final class FinancialCardNoOpListener extends u_2 implements l_2 {
    public static final FinancialCardNoOpListener INSTANCE = new FinancialCardNoOpListener();

    FinancialCardNoOpListener() {
        super(1);
    }

    public final void invoke(int position) {
    }

    @Override
    public Object invoke(Object obj) {
        invoke(((Number) obj).intValue());
        return e0_2.a;
    }
}
