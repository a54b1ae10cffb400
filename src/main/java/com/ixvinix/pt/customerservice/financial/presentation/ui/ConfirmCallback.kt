package com.ixvinix.pt.customerservice.financial.presentation.ui

/**
 * One card of the insurance row: its image, the link it opens (productId) and its name.
 */
data class ConfirmCallback(
    val imageUrl: String,
    val productId: String,
    val productName: String,
)
