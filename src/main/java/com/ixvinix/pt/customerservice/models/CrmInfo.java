/*
 * Immutable holder of three strings, with field-by-field equality, a matching hash and a readable
 * toString.
 */
package com.ixvinix.pt.customerservice.models;

import java.util.Objects;

public final class CrmInfo {
    private final String msgId;
    private final String type;
    private final String items;

    public final String getItems() {
        return this.items;
    }

    public final String getMsgId() {
        return this.msgId;
    }

    public final String getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object other) {
        // Compares all three fields with Objects.equals, so two instances with nulls in the same
        // fields are equal. Null, or an object of any other type, gives false.
        if (this == other) {
            return true;
        } else if (!(other instanceof CrmInfo)) {
            return false;
        } else {
            CrmInfo that = (CrmInfo)other;
            if (!Objects.equals(this.msgId, that.msgId)) {
                return false;
            } else if (!Objects.equals(this.type, that.type)) {
                return false;
            } else {
                if (!Objects.equals(this.items, that.items)) {
                    return false;
                }
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields as (msgId * 31 + type) * 31 + items, using each String's own hash,
        // so equal objects get equal hashes. All three fields must be non-null here, because a
        // null field throws NullPointerException.
        return (this.msgId.hashCode() * 31 + this.type.hashCode()) * 31 + this.items.hashCode();
    }

    @Override
    public String toString() {
        return "CrmInfo(msgId=" + this.msgId + ", type=" + this.type + ", items=" + this.items + ")";
    }

    public CrmInfo(String msgId, String type, String items) {
        this.msgId = msgId;
        this.type = type;
        this.items = items;
    }
}
