/*
 * Maps an index to mapper(items[index]). An index outside the list throws
 * IndexOutOfBoundsException before the mapper runs.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain

class IndexedItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = mapper(items[index])
}
