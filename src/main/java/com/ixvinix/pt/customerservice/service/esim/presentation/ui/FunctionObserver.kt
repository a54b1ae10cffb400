package com.ixvinix.pt.customerservice.service.esim.presentation.ui

import androidx.lifecycle.Observer
import ee.e_2
import se.n_2

/**
 * 內部觀察者工具類（Wrapper，用來把 lambda 轉成可觀察的函式）
 */
internal class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, n_2 {

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Equality and hash follow the wrapped lambda, so two wrappers of the same lambda count as one
     * observer.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is n_2) return false
        return functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override val functionDelegate: e_2<*>
        get() = function
}
