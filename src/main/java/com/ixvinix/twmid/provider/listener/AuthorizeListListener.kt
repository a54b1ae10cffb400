package com.ixvinix.twmid.provider.listener

/**
 * Implemented by the host activity of AuthorizeListFragment, the consent screen: the user agreed
 * to or rejected the listed access.
 */
interface AuthorizeListListener {
    fun onAgree()

    fun onReject()
}
