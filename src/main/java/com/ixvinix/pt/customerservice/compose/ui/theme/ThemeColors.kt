/*
 * Gives role names to colours, mostly by pointing at the constants in Color.kt. Many names are
 * aliases for the same value, so changing one underlying constant moves every alias with it.
 */
package com.ixvinix.pt.customerservice.compose.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Named colours of the parking-fee screens, by role. (Kotlin form of ThemeColors.java: the
 * screens read these as Compose Colors.)
 */
object ThemeColors {
    val background = BackgroundColor
    /**
     * background, screenBackground and inputBackground all resolve to BackgroundColor.
     */
    val screenBackground = BackgroundColor
    val inputBackground = BackgroundColor
    val cityItemBackground = CityItemBackgroundColor
    val white = Color(0xFFFFFFFF)
    val primary = PrimaryColor
    val accent = PrimaryColor
    val plusTint = PrimaryColor
    val loading = ProgressIndicatorColor
    val loadingIndicator = ProgressIndicatorColor
    val primaryText = PrimaryTextColor
    val black = PrimaryTextColor
    val balanceText = PrimaryTextColor
    val secondaryText = SecondaryTextColor
    val textSecondary = SecondaryTextColor
    val grayText = DescriptionTextColor
    val hintText = HintTextColor
    /**
     * brightBlue and blue share a literal that is not defined in Color.kt, so each must be edited
     * here separately.
     */
    val brightBlue = Color(0xFF624BEE)
    val blue = Color(0xFF624BEE)
    val lightGray = Color(0xFFDDDDDD)
    val cardBorder = Color(0xFFDDDDDD)
    val disabled = ButtonDisabledColor
    val red = ErrorTextColor
}
