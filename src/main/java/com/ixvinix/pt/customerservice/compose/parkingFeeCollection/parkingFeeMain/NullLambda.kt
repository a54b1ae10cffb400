/*
 * Single-argument function object that ignores its input and always returns null.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain

object NullLambda : (Any?) -> Nothing? {
    override operator fun invoke(value: Any?): Nothing? = null
}
