/*
 * Models the outcomes of a request to turn on biometrics as a family of result types under one
 * abstract base with no state. EnableBiometricsByVerify is the only outcome that carries data, a
 * lock flag, so a new object is built for each such result. Every other outcome is a stateless
 * singleton reached through its INSTANCE field. Callers tell outcomes apart by type checks or by
 * equals, which compares the class and, for the verify case, also the flag.
 */
package com.ixvinix.pt.customerservice.security.domain.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class EnableBiometricsResult {
    /**
     * The DefaultConstructorMarker argument is ignored, so every subclass below passes null and
     * the call only forwards to the private no-argument constructor.
     */
    public EnableBiometricsResult(DefaultConstructorMarker marker) {
        this();
    }

    private EnableBiometricsResult() {}

    public static final class EnableBiometricsByVerify extends EnableBiometricsResult {
        /**
         * The lock flag is the only field of this outcome, and it alone decides equals, hashCode
         * and toString.
         */
        private final boolean isLocked;

        public EnableBiometricsByVerify(boolean isLocked) {
            super(null);
            this.isLocked = isLocked;
        }

        public final boolean isLocked() {
            return isLocked;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // The instanceof test is also false for null, so equals returns false for null and
            // never throws.
            if (!(other instanceof EnableBiometricsByVerify)) return false;
            EnableBiometricsByVerify that = (EnableBiometricsByVerify) other;
            return isLocked == that.isLocked;
        }

        @Override
        public int hashCode() {
            // Uses the standard Boolean hash, 1231 for true and 1237 for false, so two results
            // with the same flag always share a hash.
            return Boolean.hashCode(isLocked);
        }

        @Override
        public String toString() {
            return "EnableBiometricsByVerify(isLocked=" + isLocked + ")";
        }
    }

    public static final class EnableBiometricsBySetUp extends EnableBiometricsResult {
        /**
         * The one shared instance; the private constructor is called only here.
         */
        public static final EnableBiometricsBySetUp INSTANCE = new EnableBiometricsBySetUp();

        private EnableBiometricsBySetUp() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // Any object of this class counts as equal, which agrees with identity because
            // INSTANCE is the only instance the shown code creates.
            if (!(other instanceof EnableBiometricsBySetUp)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed constant is enough because all instances are equal; each singleton result
            // below follows the same pattern with its own constant.
            return -718418984;
        }

        @Override
        public String toString() {
            return "EnableBiometricsBySetUp";
        }
    }

    public static final class IpAuthenticationError extends EnableBiometricsResult {
        /**
         * A stateless result with no fields, shared through INSTANCE like the set-up case.
         */
        public static final IpAuthenticationError INSTANCE = new IpAuthenticationError();

        private IpAuthenticationError() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof IpAuthenticationError)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -704893031;
        }

        @Override
        public String toString() {
            return "IpAuthenticationError";
        }
    }

    public static final class NetworkError extends EnableBiometricsResult {
        /**
         * A stateless network outcome; the instanceof check in its equals keeps it unequal to
         * NetworkTypeError and to every other result.
         */
        public static final NetworkError INSTANCE = new NetworkError();

        private NetworkError() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof NetworkError)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 1020414122;
        }

        @Override
        public String toString() {
            return "NetworkError";
        }
    }

    public static final class NetworkTypeError extends EnableBiometricsResult {
        public static final NetworkTypeError INSTANCE = new NetworkTypeError();

        private NetworkTypeError() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof NetworkTypeError)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -1915544432;
        }

        @Override
        public String toString() {
            return "NetworkTypeError";
        }
    }

    public static final class NoBiometricEnrolled extends EnableBiometricsResult {
        /**
         * Stateless like the other error outcomes, so callers can compare it by identity or by
         * equals with the same effect.
         */
        public static final NoBiometricEnrolled INSTANCE = new NoBiometricEnrolled();

        private NoBiometricEnrolled() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof NoBiometricEnrolled)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 440133292;
        }

        @Override
        public String toString() {
            return "NoBiometricEnrolled";
        }
    }

    public static final class NoSecurityCode extends EnableBiometricsResult {
        public static final NoSecurityCode INSTANCE = new NoSecurityCode();

        private NoSecurityCode() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof NoSecurityCode)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -1054668322;
        }

        @Override
        public String toString() {
            return "NoSecurityCode";
        }
    }
}
