package com.brirevio.rplus.login;

public final class LoginManagerHolder {

    public final ILoginCache loginManager;

    public LoginManagerHolder(ILoginCache loginManager) {
        this.loginManager = loginManager;
    }
}
