/*
 * Abstract read-only view of a status: its completion, success and error message.
 */
package com.ixvinix.pt.customerservice.ekyc.domain.model;

public abstract class EkycStatus {
    public abstract String getErrorMessage();

    public abstract boolean isCompleted();

    public abstract boolean isSuccess();
}
