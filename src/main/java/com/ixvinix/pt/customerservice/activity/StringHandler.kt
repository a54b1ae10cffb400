package com.ixvinix.pt.customerservice.activity

/**
 * Callback for string messages, which are ignored
 */
internal object StringHandler : (String?) -> Unit {
    /**
     * The message, including null, is dropped with no effect.
     */
    override fun invoke(message: String?) {
    }
}
