/*
 * Wraps a Kotlin function as a LiveData Observer whose identity is the wrapped function, so two
 * wrappers around one function count as the same observer.
 */
package com.ixvinix.pt.customerservice.Fragment.Service

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Bridge for the `observe(viewLifecycleOwner, Function1)` form — compares/keys by the function. */
internal class FunctionObserver(private val function: (Any?) -> Unit) :
    Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Equal only to another observer that is also a FunctionAdapter delegating to an equal
     * function, matching hashCode below.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    override fun hashCode() = getFunctionDelegate().hashCode()
    override fun onChanged(value: Any?) { function(value) }
}
