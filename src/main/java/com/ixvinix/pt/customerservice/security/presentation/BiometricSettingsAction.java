/*
 * Opens the device settings screen for enrolling biometrics, wrapped as a no-argument callback
 * that SecurityAlertDialogs runs from the positive button of its no-biometric-enrolled dialog.
 */
package com.ixvinix.pt.customerservice.security.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BiometricSettingsAction extends Lambda implements Function0 {
    final Context $context;

    BiometricSettingsAction(Context context) {
        super(0);
        this.$context = context;
    }

    public final void perform() {
        Intent intent;
        // API 30 and up get the biometric enroll screen, 28 and 29 the fingerprint enroll screen,
        // and older releases the general security settings.
        if (Build.VERSION.SDK_INT >= 30) {
            intent = new Intent("android.settings.BIOMETRIC_ENROLL");
        } else {
            intent = Build.VERSION.SDK_INT >= 28 ? new Intent("android.settings.FINGERPRINT_ENROLL") : new Intent("android.settings.SECURITY_SETTINGS");
        }
        // Starting only when some activity resolves the intent avoids an ActivityNotFoundException
        // on devices without that screen.
        if (intent.resolveActivity(this.$context.getPackageManager()) != null) {
            this.$context.startActivity(intent);
        }
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }
}
