package com.ixvinix.pt.customerservice.Fragment.JointNameCard

import androidx.lifecycle.Observer

// Observer that forwards to a function and compares equal by that function
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        function(t)
    }

    /**
     * Equality and hash follow the wrapped function, so two wrappers of the same function object
     * count as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is FunctionObserver<*>) {
            this.function == other.function
        } else false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
