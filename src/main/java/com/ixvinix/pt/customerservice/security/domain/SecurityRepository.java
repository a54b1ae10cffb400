package com.ixvinix.pt.customerservice.security.domain;

import kotlin.coroutines.Continuation;

/**
 * Repository interface for security operations.
 */
public interface SecurityRepository {

    /**
     * Gets the current security settings for the user.
     */
    Object getSecuritySettings(Continuation continuation);

    /**
     * Sets whether biometric authentication is enabled.
     * @param enabled whether biometric authentication should be enabled
     */
    Object setBiometricEnabled(boolean enabled, Continuation continuation);

    /**
     * Sets whether PIN-code protection is enabled.
     * @param enabled whether PIN-code protection should be enabled
     */
    Object setPinEnabled(boolean enabled, Continuation continuation);

    /**
     * Verifies a password.
     * @param password the password to verify
     */
    Object verifyPassword(String password, Continuation continuation);

    /**
     * Verifies a PIN; like the other calls, the result returns through the continuation as an
     * untyped Object.
     */
    Object verifyPin(String pin, Continuation continuation);

    Object clearSecuritySettings(Continuation continuation);

    /**
     * Unlike setBiometricEnabled, this also takes a value string along with the flag.
     */
    Object updateBiometricSetting(boolean enabled, String value, Continuation continuation);

    Object getBiometricSetting(Continuation continuation);
}
