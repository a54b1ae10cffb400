/*
 * Immutable value describing one row of the basic settings list: an id, an icon resource, a title,
 * a row type and the biometric switch state. Instances are compared field by field, and copy and
 * copy$default build altered copies instead of mutating, so a list diff can match rows by id and
 * detect changed content through equals.
 */
package com.ixvinix.pt.customerservice.setting.basic.domain;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents an item in the BasicSetting UI
 */
public final class BasicSettingItem {
    private final int id;
    private final int iconResId;
    private final String title;
    private final BasicSettingType type;
    private final boolean isBiometricsEnabled;

    /**
     * Rejects a null title or type; the two ints and the boolean have no range checks.
     */
    public BasicSettingItem(int id, int iconResId, String title, BasicSettingType type, boolean isBiometricsEnabled) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(type, "type");
        this.id = id;
        this.iconResId = iconResId;
        this.title = title;
        this.type = type;
        this.isBiometricsEnabled = isBiometricsEnabled;
    }

    /**
     * Each set bit in mask takes that field from item instead of the argument: 1 id, 2 iconResId,
     * 4 title, 8 type, 0x10 isBiometricsEnabled. For example, mask 0x14 keeps the old title and
     * switch state and uses the passed id, icon and type. marker is not read.
     */
    public static BasicSettingItem copy$default(BasicSettingItem item, int id, int iconResId, String title,
            BasicSettingType type, boolean isBiometricsEnabled, int mask, Object marker) {
        return item.copy((mask & 1) != 0 ? item.id : id, (mask & 2) != 0 ? item.iconResId : iconResId,
                (mask & 4) != 0 ? item.title : title, (mask & 8) != 0 ? item.type : type,
                (mask & 0x10) != 0 ? item.isBiometricsEnabled : isBiometricsEnabled);
    }

    public final BasicSettingItem copy(int id, int iconResId, String title, BasicSettingType type,
            boolean isBiometricsEnabled) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(type, "type");
        return new BasicSettingItem(id, iconResId, title, type, isBiometricsEnabled);
    }

    public final int getIconResId() {
        return iconResId;
    }

    public final int getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * Compares all five fields, including isBiometricsEnabled, so an item whose switch state
     * changed is not equal to the old one.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BasicSettingItem)) {
            return false;
        }
        BasicSettingItem item = (BasicSettingItem) other;
        if (id != item.id) {
            return false;
        }
        if (iconResId != item.iconResId) {
            return false;
        }
        if (!Intrinsics.areEqual(title, item.title)) {
            return false;
        }
        if (type != item.type) {
            return false;
        }
        return isBiometricsEnabled == item.isBiometricsEnabled;
    }

    public final BasicSettingType getType() {
        return type;
    }

    public final boolean isBiometricsEnabled() {
        return isBiometricsEnabled;
    }

    /**
     * Folds the same five fields in declaration order with multiplier 31, so equal items always
     * get equal hashes.
     */
    @Override
    public int hashCode() {
        return (((Integer.hashCode(id) * 31 + Integer.hashCode(iconResId)) * 31 + title.hashCode()) * 31
                + type.hashCode()) * 31 + Boolean.hashCode(isBiometricsEnabled);
    }

    @Override
    public String toString() {
        return "BasicSettingItem(id=" + id + ", iconResId=" + iconResId + ", title=" + title + ", type=" + type
                + ", isBiometricsEnabled=" + isBiometricsEnabled + ")";
    }
}
