package com.ixvinix.twmid.provider.listener

import com.ixvinix.twmid.provider.bean.Account

/**
 * Implemented by the host activity of AccountListFragment: the user picked a stored account, chose
 * to sign in on the web, or cancelled.
 */
interface SignInListener {
    fun notifySignInByAccount(account: Account)

    fun notifySignInByWeb()

    fun notifySignInCancel()
}
