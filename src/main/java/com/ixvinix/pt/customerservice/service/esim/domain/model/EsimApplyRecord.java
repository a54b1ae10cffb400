/*
 * Immutable holder of an apply record's status, message, tid and activationCode, with value
 * equality over all four. hashCode needs status to be non-null; the other three may be null and
 * then hash as 0.
 */
package com.ixvinix.pt.customerservice.service.esim.domain.model;

import java.util.Objects;

public final class EsimApplyRecord {
    private final String status;
    private final String message;
    private final String tid;
    private final String activationCode;

    public EsimApplyRecord(
        String status,
        String message,
        String tid,
        String activationCode
    ) {
        this.status = status;
        this.message = message;
        this.tid = tid;
        this.activationCode = activationCode;
    }

    public final String getActivationCode() {
        return activationCode;
    }

    public final String getMessage() {
        return message;
    }

    public final String getStatus() {
        return status;
    }

    public final String getTid() {
        return tid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The class is final, so only another EsimApplyRecord can be equal.
        if (!(o instanceof EsimApplyRecord)) {
            return false;
        }
        EsimApplyRecord other = (EsimApplyRecord) o;
        if (!Objects.equals(status, other.status)) {
            return false;
        }
        if (!Objects.equals(message, other.message)) {
            return false;
        }
        if (!Objects.equals(tid, other.tid)) {
            return false;
        }
        return Objects.equals(activationCode, other.activationCode);
    }

    @Override
    public int hashCode() {
        // Folds the four hashes with multiplier 31. A status hashing to 1 with the other fields
        // null gives 31, 961, then 29791.
        int result = status.hashCode() * 31;
        result = (result + (message == null ? 0 : message.hashCode())) * 31;
        result = (result + (tid == null ? 0 : tid.hashCode())) * 31;
        return result + (activationCode != null ? activationCode.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "EsimApplyRecord(status=" + status + ", message=" + message + ", tid=" + tid + ", activationCode="
                + activationCode + ")";
    }
}
