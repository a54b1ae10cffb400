package com.ixvinix.pt.customerservice.security.presentation;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SecurityCodeResetAction extends Lambda implements Function0 {
    final Context $context;
    final SecurityViewModel $securityViewModel;

    SecurityCodeResetAction(SecurityViewModel securityViewModel, Context context) {
        super(0);
        this.$securityViewModel = securityViewModel;
        this.$context = context;
    }

    public final void perform() {
        // Differs from SecurityCodeVerifyAction only in the last argument, false here and true
        // there.
        this.$securityViewModel.setSecurityCode(this.$context, true, false);
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }
}
