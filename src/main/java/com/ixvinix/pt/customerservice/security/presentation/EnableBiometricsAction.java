/*
 * Callback that launches the security code flow with an EnableBiometricsByVerify action;
 * SecurityAlertDialogs runs it from the positive button of its enable-biometrics dialog.
 */
package com.ixvinix.pt.customerservice.security.presentation;

import androidx.activity.result.ActivityResultLauncher;

import com.ixvinix.pt.customerservice.security.domain.model.EnableBiometricsResult;
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EnableBiometricsAction extends Lambda implements Function0 {
    final ActivityResultLauncher $launcher;
    final EnableBiometricsResult $type;

    EnableBiometricsAction(ActivityResultLauncher launcher, EnableBiometricsResult type) {
        super(0);
        this.$launcher = launcher;
        this.$type = type;
    }

    public final void perform() {
        // The cast needs $type to be an EnableBiometricsByVerify, which SecurityAlertDialogs
        // checks with instanceof before building this action; its isLocked value is carried into
        // the launched action.
        this.$launcher.launch(new SecurityCodeAction.EnableBiometricsByVerify(((EnableBiometricsResult.EnableBiometricsByVerify) this.$type).isLocked()));
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }
}
