/*
 * Represents the status of a security-code check as three stateless singletons, Success, Fail and
 * Locked, under an abstract base with no state. Each is reached through its INSTANCE field. equals
 * matches any object of the same class, and hashCode returns a fixed constant, so each status
 * behaves consistently in equality checks and as a hash key.
 */
package com.ixvinix.pt.customerservice.security.domain.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class VerifyStatus {
    /**
     * The DefaultConstructorMarker argument is ignored; each status passes null and the call only
     * forwards to the private constructor.
     */
    public VerifyStatus(DefaultConstructorMarker marker) {
        this();
    }

    private VerifyStatus() {}

    public static final class Success extends VerifyStatus {
        public static final Success INSTANCE = new Success();

        private Success() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // The instanceof test is false for null and for the other statuses, so Success never
            // equals Fail or Locked.
            if (!(other instanceof Success)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed constant is valid because every Success is equal to every other Success.
            return -1550140200;
        }

        @Override
        public String toString() {
            return "Success";
        }
    }

    public static final class Fail extends VerifyStatus {
        public static final Fail INSTANCE = new Fail();

        private Fail() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // Only another Fail passes this check, which keeps failure distinct from the locked
            // status.
            if (!(other instanceof Fail)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -374435223;
        }

        @Override
        public String toString() {
            return "Fail";
        }
    }

    public static final class Locked extends VerifyStatus {
        public static final Locked INSTANCE = new Locked();

        private Locked() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Locked)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Like the other statuses, the constant hash matches an equals that depends only on
            // the class.
            return 1129531285;
        }

        @Override
        public String toString() {
            return "Locked";
        }
    }
}
