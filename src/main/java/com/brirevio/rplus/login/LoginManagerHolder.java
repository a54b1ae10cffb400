/*
 * Wraps one LoginCache reference, which is set once at construction.
 */
package com.brirevio.rplus.login;

public final class LoginManagerHolder {

    public final LoginCache loginManager;

    public LoginManagerHolder(LoginCache loginManager) {
        this.loginManager = loginManager;
    }
}
