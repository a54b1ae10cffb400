/*
 * Reports the device's biometric support as a BiometricInfo. getBiometricInfo picks the path by OS
 * level: from Android 10 it asks BiometricManager whether strong or weak biometrics can
 * authenticate and adds the declared fingerprint, face and iris features; below that it checks the
 * fingerprint permission, then FingerprintManager hardware and enrollment.
 */
package com.ixvinix.pt.customerservice.security.domain;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.biometric.BiometricManager;
import androidx.core.content.ContextCompat;

import com.ixvinix.pt.customerservice.security.domain.model.BiometricInfo;

import kotlin.jvm.internal.Intrinsics;

public final class BiometricChecker {
    private final Context context;

    public BiometricChecker(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    private final BiometricInfo checkBiometricManager() {
        BiometricManager biometricManager = BiometricManager.from(this.context);
        Intrinsics.checkNotNullExpressionValue(biometricManager, "from(...)");

        // Check for specific biometric types
        PackageManager packageManager = this.context.getPackageManager();
        boolean hasFingerprint = packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
        // FEATURE_FACE and FEATURE_IRIS were added in Android 10, matching the Q gate in
        // getBiometricInfo; these flags show what the device declares, not what is enrolled.
        boolean hasFace = packageManager.hasSystemFeature(PackageManager.FEATURE_FACE);
        boolean hasIris = packageManager.hasSystemFeature(PackageManager.FEATURE_IRIS);

        // Get biometric status
        int status = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG
                | BiometricManager.Authenticators.BIOMETRIC_WEAK);

        // Handle all known status codes
        switch (status) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                // With the default-mask constructor pattern seen in RoamingUiState, 32 sets bit 5,
                // so the sixth argument, the message slot, takes its default instead of the null
                // passed.
                return new BiometricInfo(true, true, hasFingerprint, hasFace, hasIris, null, 32, null);

            // Unavailable hardware, no hardware and any other status all return every flag false,
            // differing only in the message.
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                return new BiometricInfo(false, false, false, false, false,
                        "Biometric hardware currently unavailable");

            // Hardware exists but nothing is enrolled, so the first flag stays true, the second is
            // false and the feature flags are still reported.
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                return new BiometricInfo(true, false, hasFingerprint, hasFace, hasIris,
                        "No biometric credentials enrolled");

            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                return new BiometricInfo(false, false, false, false, false,
                        "No biometric hardware");

            // Catches any status not listed above, such as a required security update or an
            // unsupported configuration.
            default:
                // Handle any other status codes
                return new BiometricInfo(false, false, false, false, false,
                        "Biometric status unknown");
        }
    }

    private final BiometricInfo checkFingerprintManager() {
        // Fallback for API levels below 29
        boolean fingerprintPermissionGranted = ContextCompat.checkSelfPermission(
                this.context,
                android.Manifest.permission.USE_FINGERPRINT
        ) == PackageManager.PERMISSION_GRANTED;

        BiometricInfo biometricInfo;
        // Without USE_FINGERPRINT the manager is never queried and every flag comes back false.
        if (fingerprintPermissionGranted) {
            FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);

            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                boolean hasEnrolledFingerprints = fingerprintManager.hasEnrolledFingerprints();

                // The first and third flags are true, the second follows enrollment, and a message
                // is set only when no fingerprint is enrolled.
                biometricInfo = new BiometricInfo(true, hasEnrolledFingerprints, true, false, false,
                        !hasEnrolledFingerprints ? "No fingerprints enrolled" : null);
            } else {
                biometricInfo = new BiometricInfo(false, false, false, false, false,
                        "No fingerprint hardware or not supported");
            }
        } else {
            biometricInfo = new BiometricInfo(false, false, false, false, false,
                    "Fingerprint permission not granted");
        }

        return biometricInfo;
    }

    public final BiometricInfo getBiometricInfo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return checkBiometricManager();
        } else {
            return checkFingerprintManager();
        }
    }
}
