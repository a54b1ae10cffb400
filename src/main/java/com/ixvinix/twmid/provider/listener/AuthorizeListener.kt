package com.ixvinix.twmid.provider.listener

/**
 * Implemented by the host activity of AuthorizeFragment: the user agreed or refused.
 */
interface AuthorizeListener {
    fun authorizeSuccess()

    fun authorizeFail()
}
