/*
 * Immutable title and content pair with value equality. Two items are equal when both fields
 * match, with nulls compared safely through Objects.equals, and hashCode is built from the same
 * two fields so that equal items hash alike.
 */
package com.ixvinix.pt.customerservice.models;

import java.util.Objects;

public final class CancelItem {

    private final String title;

    private final String content;

    public CancelItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CancelItem)) {
            return false;
        }
        CancelItem cancelItem = (CancelItem) other;
        if (!Objects.equals(this.title, cancelItem.title)) {
            return false;
        }
        if (!Objects.equals(this.content, cancelItem.content)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for null, so an item whose fields are both null hashes to 0.
        // Weighting the title by 31 means swapped values such as ("a","b") and ("b","a") hash
        // differently.
        return (Objects.hashCode(this.title) * 31) + Objects.hashCode(this.content);
    }

    @Override
    public String toString() {
        return "AppleOneCancelItem(title=" + this.title + ", content=" + this.content + ")";
    }
}
