package com.ixvinix.pt.customerservice.models;

/**
 * Immutable title/value pair. It does not override equals, so two instances compare by identity.
 */
public final class TitleValue {

    private final String title;
    private final String value;

    public TitleValue(String title, String value) {
        se.t.g(title, "title");
        se.t.g(value, "value");
        this.title = title;
        this.value = value;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getValue() {
        return this.value;
    }
}
