/*
 * Holds app colours as opaque ARGB constants (the leading 0xFF is full alpha), read by the dialogs
 * and by ThemeColors. Several roles share one value: 0xFFFF6700 backs the primary, enabled-button,
 * progress and selected colours.
 */
package com.ixvinix.pt.customerservice.compose.ui.theme

import androidx.compose.ui.graphics.Color

// Template palette (kept from the project template)
val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)
val Purple40 = Color(0xFF6650A4)
val PurpleGrey40 = Color(0xFF625B71)
val Pink40 = Color(0xFF7D5260)

// Parking-fee screens
val BackgroundColor = Color(0xFFF5F5F5)
val ContentBackgroundColor = Color(0xFFF5F5F5)
/**
 * CustomDialog uses this for button fills, the outlined border and the cancel label. Changing it
 * also recolours ThemeColors.primary, accent and plusTint.
 */
val PrimaryColor = Color(0xFFFF6700)
val PrimaryTextColor = Color(0xFF393939)
val SecondaryTextColor = Color(0xFF7E7E7E)
val TitleTextColor = Color(0xFF393939)
val DescriptionTextColor = Color(0xFF676767)
val HintTextColor = Color(0xFFAEAEAE)
val ErrorTextColor = Color(0xFFF73503)
val ButtonEnabledColor = Color(0xFFFF6700)
val ButtonDisabledColor = Color(0xFFC6C6C6)
val ProgressIndicatorColor = Color(0xFFFF6700)
val CityItemBackgroundColor = Color(0xFFFFFFFF)
val CityItemTextColor = Color(0xFF393939)
val SelectedBorderColor = Color(0xFFFF6700)
val SelectedContentColor = Color(0xFFFF6700)
val UnselectedContentColor = Color(0xFF969696)
