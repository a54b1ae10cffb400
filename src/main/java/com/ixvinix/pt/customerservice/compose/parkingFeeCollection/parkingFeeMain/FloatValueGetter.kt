/*
 * Float supplier that calls c() on the wrapped source at every invocation and keeps no cached
 * value.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain

import o1.e_2

internal class FloatValueGetter(
    private val source: e_2
) : () -> Float {
    override fun invoke(): Float = source.c()
}
