package com.ixvinix.pt.customerservice.setting.basic.domain;

/**
 * Defines the types of settings in the BasicSetting screen.
 */
public enum BasicSettingType {
    /**
     * The adapter shows an arrow for NORMAL rows and a switch for BIOMETRIC rows. A new constant
     * needs its own case in bind.
     */
    NORMAL,
    BIOMETRIC
}
