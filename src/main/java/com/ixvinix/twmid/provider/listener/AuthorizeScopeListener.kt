package com.ixvinix.twmid.provider.listener

/**
 * Implemented by the host activity of AuthorizeScopeFragment: continue (after the license
 * agreement was ticked) or cancel the login.
 */
interface AuthorizeScopeListener {
    fun onLoginContinue(result: Any?)

    fun onLoginCancel()
}
