/*
 * Carries an error code and a message, both as strings, for login failures that are reported to
 * the host.
 */
package com.brirevio.rplus;

public final class RPlusError extends Error {
    private final String errorCode;
    private final String errorMessage;

    /**
     * No message is passed to the Error superclass, so getMessage() returns null; read
     * getErrorMessage() instead.
     */
    public RPlusError(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public final String getErrorCode() {
        return this.errorCode;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public String toString() {
        return "RPlusError(errorCode='" + errorCode + "', errorMessage=" + errorMessage + ')';
    }
}
