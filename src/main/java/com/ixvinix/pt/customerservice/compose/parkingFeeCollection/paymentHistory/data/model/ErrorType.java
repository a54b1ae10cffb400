/*
 * Enumerates six error kinds, four tied to API calls plus network and timeout, and getEntries
 * returns a list of them built once from values(), in declaration order.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ErrorType {
    DEFAULT_API_ERROR,
    FILTER_API_ERROR,
    PAYMENT_API_ERROR,
    VEHICLE_API_ERROR,
    NETWORK_ERROR,
    TIMEOUT_ERROR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
