/*
 * Returns null for any item, so lists get no per-item key or type.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

object NoKeySelector : Function1<String, Nothing?> {
    override fun invoke(item: String): Nothing? = null
}
