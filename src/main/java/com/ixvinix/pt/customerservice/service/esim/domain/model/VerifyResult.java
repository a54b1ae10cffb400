/*
 * Immutable pass flag with an optional message; equals and hashCode both accept a null message.
 */
package com.ixvinix.pt.customerservice.service.esim.domain.model;

import java.util.Objects;

public final class VerifyResult {
    private final boolean passed;
    private final String message;

    public VerifyResult(
        boolean passed,
        String message
    ) {
        this.passed = passed;
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }

    public final boolean getPassed() {
        return passed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VerifyResult)) {
            return false;
        }
        VerifyResult other = (VerifyResult) o;
        if (passed != other.passed) {
            return false;
        }
        return Objects.equals(message, other.message);
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so a passed result with a null
        // message hashes to 1231 * 31 = 38161.
        int result = Boolean.hashCode(passed) * 31;
        return result + (message == null ? 0 : message.hashCode());
    }

    @Override
    public String toString() {
        return "VerifyResult(passed=" + passed + ", message=" + message + ")";
    }
}
