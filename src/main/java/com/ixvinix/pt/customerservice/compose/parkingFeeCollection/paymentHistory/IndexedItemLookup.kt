/*
 * Turns a per-item selector into an index lookup by applying it to items[index]; an index outside
 * the list throws.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

class IndexedItemLookup(
    private val keySelector: (String) -> Any?,
    private val items: List<String>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = keySelector(items[index])
}
