/*
 * Enumerates configuration keys, each tied to the short code string that getCode returns.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model;

public enum ConfigKey {
    AGREE_TERMS("TC"),
    FAQ_URL("QAURL"),
    CITY_RANKING("C"),
    BINDING_VEHICLE_WORDING("ACT");
    
    private static final kotlin.enums.EnumEntries<ConfigKey> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    /**
     * Fixed per constant in the declarations above and not derived from the constant's name.
     */
    private final String code;

    private ConfigKey(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }
}
