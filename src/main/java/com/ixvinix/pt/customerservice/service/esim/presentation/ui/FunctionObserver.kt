/*
 * Adapts a lambda taking an untyped value into a LiveData Observer; equality and hash come from
 * the wrapped function, so two wrappers of the same function instance compare equal.
 */
package com.ixvinix.pt.customerservice.service.esim.presentation.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 內部觀察者工具類（Wrapper，用來把 lambda 轉成可觀察的函式）
 */
internal class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Only other function-backed observers can be equal; a plain Observer always gives false.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
