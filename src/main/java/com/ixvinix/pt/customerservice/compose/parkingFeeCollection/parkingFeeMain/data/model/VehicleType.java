/*
 * Lists three vehicle kinds, CAR, MOTOR and ELECTRIC_MOTO, with entries cached once from values().
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.data.model;

public enum VehicleType {

    CAR,

    MOTOR,

    ELECTRIC_MOTO;

    private static final kotlin.enums.EnumEntries<VehicleType> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

}
