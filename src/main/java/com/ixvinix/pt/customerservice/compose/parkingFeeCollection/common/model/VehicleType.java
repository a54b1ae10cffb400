/*
 * Lists the vehicle kinds, each with a short code and the string and drawable resources used to
 * name it and show its icon.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model;

import com.ixvinix.pt.customerservice.R;

public enum VehicleType {
    CAR("C", R.string.vehicle_car, R.drawable.ic_parking_car),
    MOTOR("M", R.string.vehicle_motorcycle, R.drawable.ic_parking_moto),
    MINI_ELECTRIC_VEHICLE("E", R.string.mini_electric_vehicle, R.drawable.ic_parking_electric_moto);
    
    private static final kotlin.enums.EnumEntries<VehicleType> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    /**
     * Vehicle parcels store the constant name, not this code.
     */
    private final String code;
    /**
     * Holds an Android resource id from R.string, while iconRes holds one from R.drawable.
     */
    private final int nameRes;
    private final int iconRes;

    private VehicleType(String code, int nameRes, int iconRes) {
        this.code = code;
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final int getNameRes() {
        return this.nameRes;
    }

    public final String getCode() {
        return this.code;
    }
}
