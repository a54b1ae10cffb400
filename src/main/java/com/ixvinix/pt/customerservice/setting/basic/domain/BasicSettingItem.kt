package com.ixvinix.pt.customerservice.setting.basic.domain

/**
 * Represents an item in the BasicSetting UI (Kotlin form of BasicSettingItem.java: the view model
 * copies it with named arguments). id is what the adapter's diff callback matches rows by, so each
 * item in one submitted list needs a distinct id.
 */
data class BasicSettingItem(
    val id: Int,
    val iconResId: Int,
    val title: String,
    val type: BasicSettingType,
    val isBiometricsEnabled: Boolean
)
