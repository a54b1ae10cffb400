/*
 * Immutable title and message pair with value equality. hashCode requires both fields to be
 * non-null, although equals accepts nulls.
 */
package com.ixvinix.pt.customerservice.service.esim.domain.model;

import java.util.Objects;

public final class EsimDiscountInfo {
    private final String title;
    private final String message;

    public EsimDiscountInfo(
        String title,
        String message
    ) {
        this.title = title;
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EsimDiscountInfo)) {
            return false;
        }
        EsimDiscountInfo other = (EsimDiscountInfo) o;
        if (!Objects.equals(title, other.title)) {
            return false;
        }
        return Objects.equals(message, other.message);
    }

    @Override
    public int hashCode() {
        // A title hashing to 2 and a message hashing to 3 give 2 * 31 + 3 = 65.
        return title.hashCode() * 31 + message.hashCode();
    }

    @Override
    public String toString() {
        return "EsimDiscountInfo(title=" + title + ", message=" + message + ")";
    }
}
