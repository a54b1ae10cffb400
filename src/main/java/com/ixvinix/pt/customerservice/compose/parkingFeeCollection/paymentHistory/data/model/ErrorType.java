package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model;

import le.a_2;
import le.b_2;

public enum ErrorType {
    DEFAULT_API_ERROR,
    FILTER_API_ERROR,
    PAYMENT_API_ERROR,
    VEHICLE_API_ERROR,
    NETWORK_ERROR,
    TIMEOUT_ERROR;

    /**
     * Created once from values(), which lists constants in declaration order.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
